/*
 * Error information, identifier 5, reporting that the downloaded backup holds a CV whose name
 * already exists on the node.
 */
package se.elnolia.cello.configurationversion.main.event.actionresult;

public class CV_NameAlreadyExistsInformation extends ActionInformationResultErrorInformation
{
    public CV_NameAlreadyExistsInformation()
    {
        super(5, "The downloaded backup CV contains a CV with a name that is identical to a CV already existing on the node.");
    }
}
