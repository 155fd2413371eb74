// Stand-in for the node's product inventory.
package se.elnolia.cello.productinventory;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the node's product inventory: the repository of the upgrade packages whose
 * product data the inventory reads.
 */
public final class ProductRepository {

    private static final ProductRepository theInstance = new ProductRepository();

    private final List myUps = new ArrayList();

    private ProductRepository() {
    }

    public static ProductRepository instance() {
        return theInstance;
    }

    public synchronized void registerUp(UpgradePackageProductData anUp) {
        if (!myUps.contains(anUp)) {
            myUps.add(anUp);
        }
    }

    public synchronized void deregisterUp(UpgradePackageProductData anUp) {
        myUps.remove(anUp);
    }
}
