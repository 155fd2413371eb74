/*
 * Fixed result value for the delete action that passes code -1, its name and a description.
 */
package se.elnolia.cello.configurationversion.main.event.actionresult;

public class InvokedActionDeleteInformation extends CV_ActionResultDataTypeOfInvokedActionValue
{
  public InvokedActionDeleteInformation()
  {
    super(-1, "delete", "Deletes a CV (Configuration Version) on the node");
  }
}
