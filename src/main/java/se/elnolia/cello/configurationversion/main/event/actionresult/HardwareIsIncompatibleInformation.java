/*
 * Warning information, identifier 10, reporting a board or slot mismatch between the node and the
 * downloaded backup CV.
 */
package se.elnolia.cello.configurationversion.main.event.actionresult;

public class HardwareIsIncompatibleInformation extends ActionInformationResultWarningInformation
{
    public HardwareIsIncompatibleInformation()
    {
        super(10, "Mismatch detected in the node board/slot configuration compared to the downloaded backup CV.");
    }
}
