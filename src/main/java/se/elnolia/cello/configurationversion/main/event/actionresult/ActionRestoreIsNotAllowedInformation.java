/*
 * Main information, identifier 26, filed under main informations, stating that a restore is not
 * allowed.
 */
package se.elnolia.cello.configurationversion.main.event.actionresult;

public class ActionRestoreIsNotAllowedInformation extends ActionInformationResultMainInformation
{
    public ActionRestoreIsNotAllowedInformation()
    {
        super(26, "The verify restore action has determined that action restore is not allowed");
    }
}
