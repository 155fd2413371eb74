// Stand-in for the node platform's access interface MultipleSwAllocationsAllowed (MultipleSwAllocationsAllowed).
package se.elnolia.cello.equipment;

import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.transaction.Coordinator;

/**
 * Stand-in for the node platform's access interface MultipleSwAllocationsAllowed (MultipleSwAllocationsAllowed):
 * only the members the project calls.
 */
public interface MultipleSwAllocationsAllowed extends GenericUpgradeablePlugInUnit {
    ManagedObject[] getSwAllocations(Coordinator aCoordinator) throws MoAccessException;
}
