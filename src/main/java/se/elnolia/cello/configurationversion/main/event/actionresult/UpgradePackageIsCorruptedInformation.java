/*
 * Warning with identifier 17: an upgrade package referenced in a downloaded backup CV is corrupted
 * on the node. The class offers four ready slogans for callers to choose from, but the constructor
 * accepts any text.
 */
package se.elnolia.cello.configurationversion.main.event.actionresult;

public class UpgradePackageIsCorruptedInformation extends ActionInformationResultWarningInformation
{
  /**
   * The four constants cover two module kinds (load or signature) and two states: missing or not
   * installed, or failing the checksum check.
   */
  public final static String lmsMissingString = "Upgrade package referenced in the downloaded backup CV is corrupted in the node.\n" +
  "\tOne or several load modules are missing or not installed.\n" +
  "\tSee also attribute 'corruptedUpgradePackages'.";

  public final static String smsMissingString = "Upgrade package referenced in the downloaded backup CV is corrupted in the node.\n" +
  "\tOne or several signature modules are missing or not installed.\n" +
  "\tSee also attribute 'corruptedUpgradePackages'.";

  /**
   * Only the checksum variants add the line about fixing the problem with a forced install of the
   * upgrade package.
   */
  public final static String lmsCorruptedString = "Upgrade package referenced in the downloaded backup CV is corrupted in the node.\n" +
  "\tOne or several load modules are corrupted (checksum errors detected).\n" +
  "\tThe checksum errors can be corrected by requesting forced install on the upgrade package.\n" +
  "\tSee also attribute 'corruptedUpgradePackages'.";

  public final static String smsCorruptedString = "Upgrade package referenced in the downloaded backup CV is corrupted in the node.\n" +
  "\tOne or several signature modules are corrupted (checksum errors detected).\n" +
  "\tThe checksum errors can be corrected by requesting forced install on the upgrade package.\n" +
  "\tSee also attribute 'corruptedUpgradePackages'.";


  /**
   * The slogan is passed through unchanged, so the caller decides the message, while the
   * identifier stays fixed at 17.
   */
  public UpgradePackageIsCorruptedInformation(String slogan)
  {
    super(17, slogan);
  }
}
