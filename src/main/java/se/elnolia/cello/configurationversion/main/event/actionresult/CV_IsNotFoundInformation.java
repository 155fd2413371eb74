/*
 * Error information, identifier 6, reporting that the requested CV does not exist.
 */
package se.elnolia.cello.configurationversion.main.event.actionresult;

public class CV_IsNotFoundInformation extends ActionInformationResultErrorInformation
{
    public CV_IsNotFoundInformation()
    {
        super(6, "The CV does not exist.");
    }
}
