/*
 * Error information, identifier 1, reporting that the CV backup is missing on the FTP server.
 */
package se.elnolia.cello.configurationversion.main.event.actionresult;

public class CV_BackupNotFoundInformation extends ActionInformationResultErrorInformation
{
    public CV_BackupNotFoundInformation()
    {
        super(1, "The CV backup was not found on the FTP server.");
    }
}
