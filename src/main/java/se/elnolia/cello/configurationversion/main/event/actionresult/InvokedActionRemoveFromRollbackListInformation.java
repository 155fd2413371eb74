/*
 * Fixed result value for removeFromRollbackList that passes code -1, the action name and a
 * description to the base class.
 */
package se.elnolia.cello.configurationversion.main.event.actionresult;

public class InvokedActionRemoveFromRollbackListInformation extends CV_ActionResultDataTypeOfInvokedActionValue
{
  public InvokedActionRemoveFromRollbackListInformation()
  {
    super(-1, "removeFromRollbackList", "Removes a CV (Configuration Version) from the rollback list in the node");
  }
}
