// Stand-in for the node platform's access interface UpgradeablePlugInUnit2 (the node's UpgradeablePlugInUnit2 MO).
package se.elnolia.cello.equipment;

import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.transaction.Coordinator;

/**
 * Stand-in for the node platform's access interface UpgradeablePlugInUnit2 (the node's UpgradeablePlugInUnit2 MO):
 * only the members the project calls.
 */
public interface UpgradeablePlugInUnit2 extends GenericUpgradeablePlugInUnit {
    void systemInitiatedRestart(int aRestartRank, int aReason, String anInfo, Coordinator aCoordinator) throws MoAccessException;
}
