/*
 * Fixed result value for the getFromFtpServer download action that passes code 2, its name and a
 * description.
 */
package se.elnolia.cello.configurationversion.main.event.actionresult;

public class InvokedActionGetFromFTP_ServerInformation extends CV_ActionResultDataTypeOfInvokedActionValue
{
  public InvokedActionGetFromFTP_ServerInformation()
  {
    super(2, "getFromFtpServer", "Downloads a remote backup of a CV to the node.");
  }
}
