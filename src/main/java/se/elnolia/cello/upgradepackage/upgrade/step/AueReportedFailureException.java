/*
 * Signals that the AUE reported a failure during an upgrade operation, as a kind of
 * ExecuteableOperationException. The message given at construction is kept so that toString shows
 * that message alone.
 */
package se.elnolia.cello.upgradepackage.upgrade.step;

import se.elnolia.cello.upgradepackage.install.ExecuteableOperationException;

/**
   UpgradePackageNode upgrade operation failure exception.

   This exception is thrown when the AUE reports failure.
 */
public class AueReportedFailureException extends
                                         ExecuteableOperationException 
{
  // -------------------------------------------------------------------
  private String myMessage = null;

  // -------------------------------------------------------------------

  public AueReportedFailureException (String theMessage)
  {
    super (theMessage);
    myMessage = theMessage;
  }

  // -------------------------------------------------------------------

  public String toString ()
  {
    // With a null message this falls back to the inherited Throwable form, which gives the class
    // name.
    if (myMessage != null)
    {
      return myMessage;
    }
    return super.toString ();
  }

  // -------------------------------------------------------------------
}
