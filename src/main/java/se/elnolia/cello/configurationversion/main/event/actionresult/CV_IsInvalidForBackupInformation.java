/*
 * Error information, identifier 4, reporting that the CV type cannot be used for a remote backup.
 */
package se.elnolia.cello.configurationversion.main.event.actionresult;

public class CV_IsInvalidForBackupInformation extends ActionInformationResultErrorInformation
{
    public CV_IsInvalidForBackupInformation()
    {
        super(4, "The CV type is invalid for creation of a remote backup.");
    }
}
