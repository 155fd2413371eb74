/*
 * Error information, identifier 9, reporting an unreachable FTP server; its slogan spans several
 * tab-indented lines listing possible causes.
 */
package se.elnolia.cello.configurationversion.main.event.actionresult;

public class FTP_ServerIsNotAccessibleInformation extends ActionInformationResultErrorInformation
{
    public FTP_ServerIsNotAccessibleInformation()
    {
        super(9, "FTP server is not accessible. This reason may be one or several of the following:\n\t- Erroneous IP address, username or password\n\t- IP communication with the FTP server is down\n\t- The FTP server itself is malfunctioning.");
    }

}
