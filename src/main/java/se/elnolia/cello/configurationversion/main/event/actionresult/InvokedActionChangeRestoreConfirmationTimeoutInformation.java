/*
 * Fixed result value for changeRestoreConfirmationTimeout that passes code -1, the action name and
 * its description to the base class.
 */
package se.elnolia.cello.configurationversion.main.event.actionresult;

public class InvokedActionChangeRestoreConfirmationTimeoutInformation extends CV_ActionResultDataTypeOfInvokedActionValue
{
  public InvokedActionChangeRestoreConfirmationTimeoutInformation()
  {
    super(-1, "changeRestoreConfirmationTimeout", "Changes the restore confirmation deadline timer.");
  }
}
