/*
 * Fixed result value for forcedRestore with code 1. It differs from restore (code 4) in that it
 * goes ahead even when warnings are detected.
 */
package se.elnolia.cello.configurationversion.main.event.actionresult;

public class InvokedActionForcedRestoreInformation extends CV_ActionResultDataTypeOfInvokedActionValue
{
  public InvokedActionForcedRestoreInformation()
  {
    super(1, "forcedRestore", "Restores the node to a previously downloaded backup CV irrespective if warnings are detected or not.");
  }
}
