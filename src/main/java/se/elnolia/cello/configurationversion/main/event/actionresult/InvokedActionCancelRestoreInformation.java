/*
 * Fixed result value for the cancelRestore action: code 0 (also used by confirmRestore), its name
 * and a description.
 */
package se.elnolia.cello.configurationversion.main.event.actionresult;

public class InvokedActionCancelRestoreInformation extends CV_ActionResultDataTypeOfInvokedActionValue
{
  public InvokedActionCancelRestoreInformation()
  {
    super(0, "cancelRestore", "Cancels an ongoing restore.");
  }
}
