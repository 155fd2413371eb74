// Stand-in for the node's product inventory.
package se.elnolia.cello.productinventory;

import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.transaction.Coordinator;

/**
 * Stand-in for the node's product inventory: the product data of an upgrade package, as the
 * product repository reads it (implemented by the project's UpgradePackageMoImpl).
 */
public interface UpgradePackageProductData {

    UpStatus PARTIALLY_INSTALLED = new UpStatus("PARTIALLY_INSTALLED");

    UpStatus INSTALLED = new UpStatus("INSTALLED");

    UpStatus SYSTEMUSED = new UpStatus("SYSTEMUSED");

    UpStatus EXECUTING = new UpStatus("EXECUTING");

    UpStatus ONLYDELETABLE = new UpStatus("ONLYDELETABLE");

    BasedOnData getBasedOnData(Coordinator aCoordinator) throws MoAccessException;

    UpSwData[] getUpSwList(Coordinator aCoordinator) throws MoAccessException;

    UpStatus getUpStatus(Coordinator aCoordinator) throws MoAccessException;

    /** The status of an upgrade package in the product inventory. */
    final class UpStatus {

        private final String myName;

        private UpStatus(String aName) {
            myName = aName;
        }

        public String toString() {
            return myName;
        }
    }
}
