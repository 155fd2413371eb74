/*
 * Fixed result value for verifyRestore that passes code 5, the action name and a description of
 * the check.
 */
package se.elnolia.cello.configurationversion.main.event.actionresult;

public class InvokedActionVerifyRestoreInformation extends CV_ActionResultDataTypeOfInvokedActionValue
{
  public InvokedActionVerifyRestoreInformation()
  {
    super(5, "verifyRestore", "Verifies whether or not a restore of a downloaded backup CV is possible.");
  }
}
