// Stand-in for the node platform's access interface UpgradeablePlugInUnit3 (the node's UpgradeablePlugInUnit3 MO).
package se.elnolia.cello.equipment;

import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.transaction.Coordinator;

/**
 * Stand-in for the node platform's access interface UpgradeablePlugInUnit3 (the node's UpgradeablePlugInUnit3 MO):
 * only the members the project calls.
 */
public interface UpgradeablePlugInUnit3 extends GenericUpgradeablePlugInUnit {
    ManagedObject[] getSwAllocations(Coordinator aCoordinator) throws MoAccessException;
}
