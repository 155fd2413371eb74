// Stand-in for the equipment's access to the software management's service controller (implemented by the project) (node platform, not served anywhere).
package se.elnolia.cello.equipment.eqaccess;

/**
 * Stand-in for the equipment's access to the software management's service controller (implemented by the project) of the node platform (not served anywhere):
 * only the members the project calls.
 */
public interface ServiceControllerAccess {

    boolean isAnyUpgradeBackupServiceInExecution();

    UpgradeBackupServiceInformation getExecutingUpgradeBackupServiceInformation();

    boolean isBusy();

    boolean isIdle();
}
