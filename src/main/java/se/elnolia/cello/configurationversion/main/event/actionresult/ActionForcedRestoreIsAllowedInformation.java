/*
 * Main information, identifier 27, filed under main informations, stating that a forced restore is
 * allowed.
 */
package se.elnolia.cello.configurationversion.main.event.actionresult;

public class ActionForcedRestoreIsAllowedInformation extends ActionInformationResultMainInformation
{
    public ActionForcedRestoreIsAllowedInformation()
    {
        super(27, "The verify restore action has determined that action forced restore is allowed");
    }
}
