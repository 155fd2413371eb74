/*
 * Fixed result value for the setStartable action that passes code -1, its name and a description.
 */
package se.elnolia.cello.configurationversion.main.event.actionresult;

public class InvokedActionSetStartableInformation extends CV_ActionResultDataTypeOfInvokedActionValue
{
  public InvokedActionSetStartableInformation()
  {
    super(-1, "setStartable", "Sets a CV (Configuration Version) as startable on the node");
  }
}
