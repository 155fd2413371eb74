// Stand-in for se.elnolia.cello.equipment.ProgramHeapAndPoolSizeInterfaceBase (node platform service, not served anywhere).
package se.elnolia.cello.equipment;

import se.elnolia.cello.moframework.MoAccessException;

import se.elnolia.cello.transaction.Coordinator;

/**
 * Stand-in for se.elnolia.cello.equipment.ProgramHeapAndPoolSizeInterfaceBase (node platform service, not served anywhere):
 * only the members the project calls.
 */
public interface ProgramHeapAndPoolSizeInterfaceBase {

    int getPoolSize(Coordinator aCoordinator) throws MoAccessException;

    int getHeapSize(Coordinator aCoordinator) throws MoAccessException;
}
