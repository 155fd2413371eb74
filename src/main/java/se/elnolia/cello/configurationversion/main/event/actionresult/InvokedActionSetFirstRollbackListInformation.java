/*
 * Fixed result value for setFirstRollbackList that passes code -1, the action name and a
 * description to the base class.
 */
package se.elnolia.cello.configurationversion.main.event.actionresult;

public class InvokedActionSetFirstRollbackListInformation extends CV_ActionResultDataTypeOfInvokedActionValue
{
  public InvokedActionSetFirstRollbackListInformation()
  {
    super(-1, "setFirstRollbackList", "Sets a CV (Configuration Version) first in rollback list in the node");
  }
}
