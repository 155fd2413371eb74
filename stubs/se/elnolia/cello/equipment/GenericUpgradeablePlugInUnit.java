// Stand-in for the node platform's access interface GenericUpgradeablePlugInUnit (the node's GenericUpgradeablePlugInUnit MO).
package se.elnolia.cello.equipment;

import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.transaction.Coordinator;

/**
 * Stand-in for the node platform's access interface GenericUpgradeablePlugInUnit (the node's GenericUpgradeablePlugInUnit MO):
 * only the members the project calls.
 */
public interface GenericUpgradeablePlugInUnit extends ManagedObject {
    ManagedObject getPiuType(Coordinator aCoordinator) throws MoAccessException;

    int getAdministrativeState(Coordinator aCoordinator) throws MoAccessException;

    ManagedObject getSwAllocation(Coordinator aCoordinator) throws MoAccessException;

    int getResourceId(Coordinator aCoordinator) throws MoAccessException;

    int getOperationalState(Coordinator aCoordinator) throws MoAccessException;

    void actionReconfigureProgramPrepare(Coordinator aCoordinator) throws MoAccessException;

    void actionRemoveDisabledPrograms(Coordinator aCoordinator) throws MoAccessException;

    void setAdministrativeState(int aInt0, Coordinator aCoordinator) throws MoAccessException;

    void setPiuTypeForSwUpgrade(ManagedObject aPiuTypeMo, Coordinator aCoordinator) throws MoAccessException;

    int getShutDownTimer(Coordinator aCoordinator) throws MoAccessException;

    void setAdministrativeStateSwitch(int aInt0, int aInt1, Coordinator aCoordinator) throws MoAccessException;

    void setShutDownTimer(int aInt0, Coordinator aCoordinator) throws MoAccessException;
}
