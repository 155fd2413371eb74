/*
 * Warning result with identifier 16 for warning messages of no specific kind, pointing to the
 * additional info for details.
 */
package se.elnolia.cello.configurationversion.main.event.actionresult;

public class UnspecifiedWarningInformation extends ActionInformationResultWarningInformation
{
  public UnspecifiedWarningInformation()
  {
    super(16,
        "A not specified warning message has been detected (see additional info for further details)."
        );
  }
}
