/*
 * Info result with identifier 16. The unspecified error and warning classes share this identifier
 * and differ only by base class.
 */
package se.elnolia.cello.configurationversion.main.event.actionresult;

public class UnspecifiedInformation extends ActionInformationResultInformation
{
  public UnspecifiedInformation()
  {
    super(16,
        "A not specified info message has been detected (see additional info for further details)."
        );
  }
}
