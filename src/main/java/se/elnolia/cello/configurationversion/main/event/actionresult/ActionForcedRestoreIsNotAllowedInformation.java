/*
 * Main information, identifier 28, filed under main informations, stating that a forced restore is
 * not allowed.
 */
package se.elnolia.cello.configurationversion.main.event.actionresult;

public class ActionForcedRestoreIsNotAllowedInformation extends ActionInformationResultMainInformation
{
    public ActionForcedRestoreIsNotAllowedInformation()
    {
        super(28, "The verify restore action has determined that action forced restore is not allowed");
    }
}
