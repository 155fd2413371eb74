/*
 * Invoked-action descriptor with number 6 and name "activateRobustReconfiguration", describing
 * activation of robust reconfiguration.
 */
package se.elnolia.cello.configurationversion.main.event.actionresult;

public class InvokedActionActivateRobustReconfigurationInformation extends CV_ActionResultDataTypeOfInvokedActionValue
{
    public InvokedActionActivateRobustReconfigurationInformation()
    {
        super(6, "activateRobustReconfiguration", "Activates the robust reconfiguration function.");
    }
}
