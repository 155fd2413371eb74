/*
 * Main information, identifier 25, filed under main informations, stating that a restore is
 * allowed.
 */
package se.elnolia.cello.configurationversion.main.event.actionresult;

public class ActionRestoreIsAllowedInformation extends ActionInformationResultMainInformation
{
    public ActionRestoreIsAllowedInformation()
    {
        super(25, "The verify restore action has determined that action restore is allowed");
    }
}
