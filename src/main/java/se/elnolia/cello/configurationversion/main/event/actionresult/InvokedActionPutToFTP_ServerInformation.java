/*
 * Fixed result value for the putToFtpServer remote-backup action that passes code 3, its name and
 * a description.
 */
package se.elnolia.cello.configurationversion.main.event.actionresult;

public class InvokedActionPutToFTP_ServerInformation extends CV_ActionResultDataTypeOfInvokedActionValue
{
  public InvokedActionPutToFTP_ServerInformation()
  {
    super(3, "putToFtpServer", "Creates a remote backup of a CV existing on the node");
  }
}
