/*
 * Error information, identifier 23, reporting that the CV has no connected upgrade package.
 */
package se.elnolia.cello.configurationversion.main.event.actionresult;

public class CV_IsNotConnectedToAnUpgradePackageInformation extends ActionInformationResultErrorInformation
{
    public CV_IsNotConnectedToAnUpgradePackageInformation()
    {
        super(23, "The CV is not connected to an upgrade package");
    }
}
