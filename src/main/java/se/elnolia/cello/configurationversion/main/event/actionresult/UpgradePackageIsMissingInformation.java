/*
 * Warning with identifier 18: an upgrade package referenced in a downloaded backup CV is absent
 * from the node. Three prepared slogans are offered, and the caller passes the one that fits.
 */
package se.elnolia.cello.configurationversion.main.event.actionresult;

public class UpgradePackageIsMissingInformation extends ActionInformationResultWarningInformation
{
  /**
   * Use this slogan when no modules already on the node are corrupted.
   */
  public final static String noCorruptedLMsString = "Upgrade package referenced in the downloaded backup CV is not present in the node.\n" +
  "\tSee also attribute 'missingUpgradePackages'.";

  /**
   * These two variants cover load modules or signature modules already on the node that fail their
   * checksum, and they name forced install as the remedy.
   */
  public final static String corruptedLMsString = "Upgrade package referenced in the downloaded backup CV is not present in the node.\n" +
  "\tOne or several load modules already existing in the node are corrupted (checksum errors detected).\n" +
  "\tThe checksum errors can be corrected by requesting forced install on the upgrade package.\n" +
  "\tSee also attribute 'missingUpgradePackages'.";

  public final static String corruptedSMsString = "Upgrade package referenced in the downloaded backup CV is not present in the node.\n" +
  "\tOne or several signature modules already existing in the node are corrupted (checksum errors detected).\n" +
  "\tThe checksum errors can be corrected by requesting forced install on the upgrade package.\n" +
  "\tSee also attribute 'missingUpgradePackages'.";

  /**
   * Any slogan string is accepted and passed on to the base class as is.
   */
  public UpgradePackageIsMissingInformation(String slogan)
  {
    super(18, slogan);
  }
}
