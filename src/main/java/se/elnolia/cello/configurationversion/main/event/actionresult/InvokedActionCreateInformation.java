/*
 * Fixed result value for the create action that passes code -1, its name and a description.
 */
package se.elnolia.cello.configurationversion.main.event.actionresult;

public class InvokedActionCreateInformation extends CV_ActionResultDataTypeOfInvokedActionValue
{
  public InvokedActionCreateInformation()
  {
    super(-1, "create", "Creates a CV (Configuration Version) on the node");
  }
}
