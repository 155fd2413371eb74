// Stand-in for the node platform's access interface SwAllocationMoSU_Access (the node's SwAllocation MO).
package se.elnolia.cello.swmanagement.suaccess;

import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.transaction.Coordinator;

/**
 * Stand-in for the node platform's access interface SwAllocationMoSU_Access (the node's SwAllocation MO):
 * only the members the project calls.
 */
public interface SwAllocationMoSU_Access extends ManagedObject {
    ManagedObject[] getSlotList(Coordinator aCoordinator) throws MoAccessException;

    ManagedObject[] getRepertoireList(Coordinator aCoordinator) throws MoAccessException;

    String getRole(Coordinator aCoordinator) throws MoAccessException;

    void actionAddRepertoire(ManagedObject aMo, Coordinator aCoordinator) throws MoAccessException;

    void actionDeleteAllRepertoires(Coordinator aCoordinator) throws MoAccessException;

    boolean containsRepertoire(ManagedObject aRepertoireMo, Coordinator aCoordinator) throws MoAccessException;

    void actionDeleteRepertoire(ManagedObject aRepertoireMo, Coordinator aCoordinator) throws MoAccessException;

    void actionAddSlot(ManagedObject aMo, Coordinator aCoordinator) throws MoAccessException;

}
