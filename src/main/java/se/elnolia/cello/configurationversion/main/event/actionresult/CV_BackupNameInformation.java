/*
 * Main information, identifier 20, giving the backed-up CV's name on the FTP server.
 */
package se.elnolia.cello.configurationversion.main.event.actionresult;

public class CV_BackupNameInformation extends ActionInformationResultMainInformation
{
    public CV_BackupNameInformation()
    {
        super(20, "The name of the backed up CV on the FTP server.");
    }
}
