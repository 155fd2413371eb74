/*
 * Error information, identifier 21, reporting too little disk space on the FTP server.
 */
package se.elnolia.cello.configurationversion.main.event.actionresult;

public class InsufficientDiskspaceOnFTP_ServerInformation extends ActionInformationResultErrorInformation
{
    public InsufficientDiskspaceOnFTP_ServerInformation()
    {
        super(21, "There are not enough with disk space on the FTP server.");
    }
}
