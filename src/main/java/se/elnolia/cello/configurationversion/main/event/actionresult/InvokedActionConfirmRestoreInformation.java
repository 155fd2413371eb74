/*
 * Fixed result value for confirmRestore with code 0, the same code that cancelRestore passes.
 */
package se.elnolia.cello.configurationversion.main.event.actionresult;

public class InvokedActionConfirmRestoreInformation extends CV_ActionResultDataTypeOfInvokedActionValue
{
  public InvokedActionConfirmRestoreInformation()
  {
    super(0, "confirmRestore", "Makes the restore permanent.");
  }
}
