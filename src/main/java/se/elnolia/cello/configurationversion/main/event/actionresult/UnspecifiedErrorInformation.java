/*
 * Error result with identifier 16 for error messages of no specific kind; details go in the
 * additional info.
 */
package se.elnolia.cello.configurationversion.main.event.actionresult;

public class UnspecifiedErrorInformation extends ActionInformationResultErrorInformation
{
  public UnspecifiedErrorInformation()
  {
    super(16,
        "A not specified error message has been detected (see additional info for further details)."
        );
  }
}
