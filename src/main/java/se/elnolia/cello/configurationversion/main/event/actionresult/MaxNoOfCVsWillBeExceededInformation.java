/*
 * Error result with identifier 13, reported when the requested action would take the number of CVs
 * over the allowed maximum.
 */
package se.elnolia.cello.configurationversion.main.event.actionresult;

public class MaxNoOfCVsWillBeExceededInformation extends ActionInformationResultErrorInformation
{
  public MaxNoOfCVsWillBeExceededInformation()
  {
    super(13,
        "The maximum number of allowed CVs will be exceeded if the required action is executed."
        );
  }
}
