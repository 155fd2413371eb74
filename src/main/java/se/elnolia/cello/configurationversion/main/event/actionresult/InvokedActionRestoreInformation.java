/*
 * Fixed result value for the restore action with code 4; forcedRestore uses code 1 instead.
 */
package se.elnolia.cello.configurationversion.main.event.actionresult;

public class InvokedActionRestoreInformation extends CV_ActionResultDataTypeOfInvokedActionValue
{
  public InvokedActionRestoreInformation()
  {
    super(4, "restore", "Restores the node to a previously downloaded backup CV.");
  }
}
