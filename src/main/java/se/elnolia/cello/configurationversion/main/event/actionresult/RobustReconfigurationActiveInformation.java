/*
 * Fixed result value robustReconfigurationActive with code -1, its name and a description.
 */
package se.elnolia.cello.configurationversion.main.event.actionresult;

public class RobustReconfigurationActiveInformation extends CV_ActionResultDataTypeOfInvokedActionValue
{
  public RobustReconfigurationActiveInformation()
  {
    super(-1, "robustReconfigurationActive", "Robust reconfiguration is active.");
  }
}
