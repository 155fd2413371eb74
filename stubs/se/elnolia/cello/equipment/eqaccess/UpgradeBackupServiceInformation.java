package se.elnolia.cello.equipment.eqaccess;

/**
 * Stand-in for se.elnolia.cello.equipment.eqaccess.UpgradeBackupServiceInformation (node platform service, not served anywhere):
 * only the members the project calls.
 */
public class UpgradeBackupServiceInformation {
}
