/*
 * Error information, identifier 19, reporting that an input parameter received an illegal value.
 */
package se.elnolia.cello.configurationversion.main.event.actionresult;

public class IllegalValueReceivedInInputParameterInformation extends ActionInformationResultErrorInformation
{
    public IllegalValueReceivedInInputParameterInformation()
    {
        super(19, "An input parameter has been assigned an illegal value.");
    }
}
