/*
 * Error information, identifier 8, reporting a failure during FTP file access or transfer.
 */
package se.elnolia.cello.configurationversion.main.event.actionresult;

public class FTP_AccessOrTransferFailedInformation extends ActionInformationResultErrorInformation
{
    public FTP_AccessOrTransferFailedInformation()
    {
        super(8, "An error was encountered during FTP file access or transfer.");
    }
}
