/*
 * Error information, identifier 3, reporting that some CV files are missing.
 */
package se.elnolia.cello.configurationversion.main.event.actionresult;

public class CV_IsIncompleteInformation extends ActionInformationResultErrorInformation
{
    public CV_IsIncompleteInformation()
    {
        super(3, "Some CV files are missing.");
    }
}
