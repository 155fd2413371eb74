// Stand-in for the node platform's access interface JvmMoSU_Access (the node's Jvm MO).
package se.elnolia.cello.equipment.suaccess;

import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.transaction.Coordinator;

/**
 * Stand-in for the node platform's access interface JvmMoSU_Access (the node's Jvm MO):
 * only the members the project calls.
 */
public interface JvmMoSU_Access extends ManagedObject {
    String getClasspath(Coordinator aCoordinator) throws MoAccessException;

    ManagedObject getReservedSwAllocationMo(Coordinator aCoordinator) throws MoAccessException;

    ManagedObject[] getAdmClasspath(Coordinator aCoordinator) throws MoAccessException;

    String getOptions(Coordinator aCoordinator) throws MoAccessException;

    ManagedObject getReliableProgramUniter(Coordinator aCoordinator) throws MoAccessException;

    void actionForcedRestart(Coordinator aCoordinator) throws MoAccessException;

    void setAdmClasspath(ManagedObject[] aManagedobject0, Coordinator aCoordinator) throws MoAccessException;

    void setAdmOptions(String[] aString0, Coordinator aCoordinator) throws MoAccessException;
}
