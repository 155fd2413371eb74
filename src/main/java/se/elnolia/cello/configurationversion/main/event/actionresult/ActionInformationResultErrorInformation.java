/*
 * Marks an information as an error, so ActionAdditionalResultDatas.add stores and counts it among
 * the errors.
 */
package se.elnolia.cello.configurationversion.main.event.actionresult;

public class ActionInformationResultErrorInformation extends ActionInformationResultInformation
{

    public ActionInformationResultErrorInformation(int anIdentifier, String aSlogan)
	{
		super(anIdentifier, aSlogan);
	}
}
