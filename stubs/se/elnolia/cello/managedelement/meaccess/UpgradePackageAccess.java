// Stand-in for the managed element's access to an UpgradePackage MO (implemented by the project's UpgradePackageMoImpl) (node platform, not served anywhere).
package se.elnolia.cello.managedelement.meaccess;

import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.transaction.Coordinator;

/**
 * Stand-in for the managed element's access to an UpgradePackage MO (implemented by the project's UpgradePackageMoImpl) of the node platform (not served anywhere):
 * only the members the project calls.
 */
public interface UpgradePackageAccess {

    String getUpgradePackageDocumentIdForME(Coordinator aCoordinator) throws MoAccessException;
}
