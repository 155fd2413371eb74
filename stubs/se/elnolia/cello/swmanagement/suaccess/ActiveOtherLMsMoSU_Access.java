package se.elnolia.cello.swmanagement.suaccess;

import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.transaction.Coordinator;

/**
 * Stand-in for the node platform's access interface ActiveOtherLMsMoSU_Access (the node's ActiveOtherLMs MO):
 * only the members the project calls.
 */
public interface ActiveOtherLMsMoSU_Access extends ManagedObject {
    ManagedObject getReservedSwAllocationMo(Coordinator aCoordinator) throws MoAccessException;
}
