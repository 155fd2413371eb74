// Stand-in for the node platform's access interface SSW_UpgradeablePlugInUnit (the node's SSW_UpgradeablePlugInUnit MO).
package se.elnolia.cello.equipment;

import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.transaction.Coordinator;

/**
 * Stand-in for the node platform's access interface SSW_UpgradeablePlugInUnit (the node's SSW_UpgradeablePlugInUnit MO):
 * only the members the project calls.
 */
public interface SSW_UpgradeablePlugInUnit extends GenericUpgradeablePlugInUnit {
    int getSignatureValidationService(Coordinator aCoordinator) throws MoAccessException;
}
