/*
 * Warning that the IP network configuration does not match the data in a downloaded backup CV.
 * getIdentifier, getSlogan and toString report identifier 30 and the IP-only slogan only when the
 * software management handler supports "MOM_5". Otherwise they fall back to identifier 14 and the
 * older IP/ATM slogan. The support check runs on first use and its answer is cached on the
 * instance.
 */
package se.elnolia.cello.configurationversion.main.event.actionresult;

import se.elnolia.cello.upgradepackage.util.servicefinder.ServiceFinder;

public class NetworkConfigurationMismatchForIP_Information extends ActionInformationResultWarningInformation
{
  /**
   * Null means the support check has not run yet. Once set, the value is not changed, so this
   * instance does not see a later change in MOM support.
   */
  private Boolean myIsIdentifierSupportedByMOM = null;

  private final static int OLD_IDENTIFIER = 14;
  private final static String OLD_SLOGAN = "Mismatch detected when comparing the node network configuration for IP/ATM with corresponding data in the downloaded backup CV.";

  public NetworkConfigurationMismatchForIP_Information()
  {
    super(
        30,
        "Mismatch detected when comparing the node network configuration for IP with corresponding data in the downloaded backup CV."
        );
  }

  @Override
  public int getIdentifier()
  {
    if (getIsIdentifierSupportedByMOM()) {
      return super.getIdentifier();
    }
    return OLD_IDENTIFIER;
  }

  @Override
  public String getSlogan()
  {
    if (getIsIdentifierSupportedByMOM()) {
      return super.getSlogan();
    }
    return OLD_SLOGAN;
  }

  @Override
  public String toString()
  {
    if (getIsIdentifierSupportedByMOM()) {
      return super.toString();
    }
    return "\n\tmyOldIdentifier: "+OLD_IDENTIFIER +
           "\n\tmyOldSlogan: " + OLD_SLOGAN;
  }

  // Lazily checks whether the node's MOM version supports the newer identifier
  private boolean getIsIdentifierSupportedByMOM() {
    if (myIsIdentifierSupportedByMOM == null) {
      if (ServiceFinder.getSwManagementMO_HandlerInterface().isSU_VersionSupported("MOM_5")) {
        myIsIdentifierSupportedByMOM = new Boolean(true);
      }
      else {
        myIsIdentifierSupportedByMOM = new Boolean(false);
      }
    }
    return myIsIdentifierSupportedByMOM;
  }

}
