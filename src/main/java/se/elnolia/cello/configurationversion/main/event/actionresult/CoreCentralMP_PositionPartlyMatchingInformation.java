/*
 * Warning information, identifier 29, reporting that one core central MP position differs from the
 * downloaded backup CV.
 */
package se.elnolia.cello.configurationversion.main.event.actionresult;

public class CoreCentralMP_PositionPartlyMatchingInformation extends ActionInformationResultWarningInformation
{
    public CoreCentralMP_PositionPartlyMatchingInformation()
    {
        super(29, "One node Core central MP position is not the same as in the downloaded backup CV.");
    }
}
