// Stand-in for the node platform's access interface UpgradeablePlugInUnit (the node's UpgradeablePlugInUnit MO).
package se.elnolia.cello.equipment;

import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.transaction.Coordinator;

/**
 * Stand-in for the node platform's access interface UpgradeablePlugInUnit (the node's UpgradeablePlugInUnit MO):
 * only the members the project calls.
 */
public interface UpgradeablePlugInUnit extends GenericUpgradeablePlugInUnit {
    void actionRestart(int aRestartRank, int aRestartType, Coordinator aCoordinator) throws MoAccessException;
}
