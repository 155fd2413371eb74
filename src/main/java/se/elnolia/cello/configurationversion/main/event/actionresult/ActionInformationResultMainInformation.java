/*
 * Concrete information that ActionAdditionalResultDatas.add stores and counts among the main
 * informations; subclasses fix the identifier and slogan.
 */
package se.elnolia.cello.configurationversion.main.event.actionresult;

public class ActionInformationResultMainInformation extends ActionInformationResultInformation
{
    public ActionInformationResultMainInformation(int anIdentifier, String aSlogan)
    {
        super(anIdentifier, aSlogan);
    }
}
