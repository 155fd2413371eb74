// Stand-in for the node platform's access interface GenericProgramBase (the node's GenericProgramBase MO).
package se.elnolia.cello.equipment;

import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.transaction.Coordinator;

/**
 * Stand-in for the node platform's access interface GenericProgramBase (the node's GenericProgramBase MO):
 * only the members the project calls.
 */
public interface GenericProgramBase extends ManagedObject {
    ManagedObject getLoadModule(Coordinator aCoordinator) throws MoAccessException;

    int getOperationalState(Coordinator aCoordinator) throws MoAccessException;

    int getStartState(Coordinator aCoordinator) throws MoAccessException;

    boolean getIsUpgradePersistent(Coordinator aCoordinator) throws MoAccessException;

    void setStartState(int aInt0, Coordinator aCoordinator) throws MoAccessException;

    void setIsUpgradePersistent(boolean aBoolean0, Coordinator aCoordinator) throws MoAccessException;

    void actionStartImmediate(Coordinator aCoordinator) throws MoAccessException;

    void actionStopImmediate(Coordinator aCoordinator) throws MoAccessException;
}
