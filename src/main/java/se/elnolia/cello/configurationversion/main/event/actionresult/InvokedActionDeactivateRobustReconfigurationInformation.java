/*
 * Fixed result value for deactivateRobustReconfiguration that passes code 7, its name and a
 * description to the base class.
 */
package se.elnolia.cello.configurationversion.main.event.actionresult;

public class InvokedActionDeactivateRobustReconfigurationInformation extends CV_ActionResultDataTypeOfInvokedActionValue
{
  public InvokedActionDeactivateRobustReconfigurationInformation()
  {
    super(7, "deactivateRobustReconfiguration", "Deactivates the robust reconfiguration function.");
  }
}
