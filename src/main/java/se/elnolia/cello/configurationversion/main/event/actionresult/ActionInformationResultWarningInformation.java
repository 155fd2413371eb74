/*
 * Marks an information as a warning, so ActionAdditionalResultDatas.add stores and counts it among
 * the warnings.
 */
package se.elnolia.cello.configurationversion.main.event.actionresult;

public class ActionInformationResultWarningInformation extends ActionInformationResultInformation
{
    public ActionInformationResultWarningInformation(int anIdentifier, String aSlogan)
	{
        super(anIdentifier, aSlogan);
    }
}
