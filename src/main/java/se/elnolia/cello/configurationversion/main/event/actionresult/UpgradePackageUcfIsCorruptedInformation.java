/*
 * Error result with identifier 32 for software integrity problems in the UCF of the upgrade
 * package tied to the configuration version.
 */
package se.elnolia.cello.configurationversion.main.event.actionresult;

public class UpgradePackageUcfIsCorruptedInformation extends ActionInformationResultErrorInformation
{
  public UpgradePackageUcfIsCorruptedInformation()
  {
    super(32,
        "Software integrity problems detected in the UCF for UP that is associated to the configuration version.");
  }
}
