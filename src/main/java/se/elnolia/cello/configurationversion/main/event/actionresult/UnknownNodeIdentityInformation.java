/*
 * Warning with identifier 15: the node identity or site in a downloaded backup CV differs from the
 * node's own.
 */
package se.elnolia.cello.configurationversion.main.event.actionresult;

public class UnknownNodeIdentityInformation extends ActionInformationResultWarningInformation
{
  public UnknownNodeIdentityInformation()
  {
    super(15,
        "The node identity/site in the downloaded backup CV doesn't match the existing node identity/site."
        );
  }
}
