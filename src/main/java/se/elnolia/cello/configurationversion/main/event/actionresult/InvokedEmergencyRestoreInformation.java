/*
 * Fixed result value for emergencyRestore that passes code -1 to the base class; its description
 * says the system starts this action.
 */
package se.elnolia.cello.configurationversion.main.event.actionresult;

public class InvokedEmergencyRestoreInformation extends CV_ActionResultDataTypeOfInvokedActionValue
{
  public InvokedEmergencyRestoreInformation()
  {
    super(-1,
        "emergencyRestore", "Executes emergency restore (automatically initiated by system uder certain circumstainses)");
  }
}
