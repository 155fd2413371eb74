/*
 * Fixed result value robustReconfigurationActiveAfterRecovery that passes code -1, its name and a
 * description to the base class.
 */
package se.elnolia.cello.configurationversion.main.event.actionresult;

public class RobustReconfigurationActiveAfterRecoveryInformation extends CV_ActionResultDataTypeOfInvokedActionValue
{
  public RobustReconfigurationActiveAfterRecoveryInformation()
  {
    super(-1, "robustReconfigurationActiveAfterRecovery", "Robust reconfiguration is active after recovery.");
  }
}
