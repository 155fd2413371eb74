/*
 * Result value built from the caller's invokedActionName and changedValue, with code -1 fixed by
 * the constructor.
 */
package se.elnolia.cello.configurationversion.main.event.actionresult;

public class InvokedCountdownActivatedInformation extends CV_ActionResultDataTypeOfInvokedActionValue
{
  public InvokedCountdownActivatedInformation(final String invokedActionName, final String changedValue)
  {
    super(-1, invokedActionName, changedValue);
  }
}
