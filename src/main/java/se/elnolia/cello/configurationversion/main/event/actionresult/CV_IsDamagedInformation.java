/*
 * Error information, identifier 2, reporting that the CV is damaged and unusable.
 */
package se.elnolia.cello.configurationversion.main.event.actionresult;

public class CV_IsDamagedInformation extends ActionInformationResultErrorInformation
{
    public CV_IsDamagedInformation()
    {
        super(2, "The CV is damaged (not useable).");
    }
}
