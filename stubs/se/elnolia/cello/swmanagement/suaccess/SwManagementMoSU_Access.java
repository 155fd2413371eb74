// Stand-in for the node platform's access interface SwManagementMoSU_Access (the node's SwManagement MO).
package se.elnolia.cello.swmanagement.suaccess;

import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.transaction.Coordinator;

/**
 * Stand-in for the node platform's access interface SwManagementMoSU_Access (the node's SwManagement MO):
 * only the members the project calls.
 */
public interface SwManagementMoSU_Access extends ManagedObject {
    void actionLastUpPiChange(Coordinator aCoordinator) throws MoAccessException;
}
