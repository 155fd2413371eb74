/*
 * Error information, identifier 22, reporting that the CV type cannot be restored.
 */
package se.elnolia.cello.configurationversion.main.event.actionresult;

public class CV_IsInvalidForRestoreInformation extends ActionInformationResultErrorInformation
{
    public CV_IsInvalidForRestoreInformation()
    {
        super(22, "The CV type is invalid for restore.");
    }
}
