/*
 * Warning information, identifier 11, reporting node boards that the UCF(s) do not support.
 */
package se.elnolia.cello.configurationversion.main.event.actionresult;

public class HardwareSoftwareIsIncompatibleInformation extends ActionInformationResultWarningInformation
{
    public HardwareSoftwareIsIncompatibleInformation()
    {
        super(11, "Boards in the node are not supported by the UCF(s).");
    }
}
