// Stand-in for the software management's report of the upgrade or backup service it runs (node platform, not served anywhere).
package se.elnolia.cello.equipment.eqaccess;

/**
 * Stand-in for the software management's report of the upgrade or backup service it runs of the node platform (not served anywhere):
 * only the members the project calls.
 */
public class UpgradeBackupServiceInformation {

    private final boolean myIsBusy;

    private final String myServiceType;

    private final String myServiceSubType;

    public UpgradeBackupServiceInformation(boolean anIsBusy, String aServiceType, String aServiceSubType) {
        myIsBusy = anIsBusy;
        myServiceType = aServiceType;
        myServiceSubType = aServiceSubType;
    }
}
