/*
 * Error information, identifier 0, reporting that the core central MP position differs from the
 * downloaded backup CV.
 */
package se.elnolia.cello.configurationversion.main.event.actionresult;

public class CoreCentralMpPositionNotMatchingInformation extends ActionInformationResultErrorInformation
{
    public CoreCentralMpPositionNotMatchingInformation()
    {
        super(0, "The node core central MP position is not the same as in the downloaded backup CV.");
    }
}
