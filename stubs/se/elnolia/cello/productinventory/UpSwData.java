// Stand-in for the node's product inventory.
package se.elnolia.cello.productinventory;

/**
 * Stand-in for the node's product inventory: one software product (load module) of an
 * upgrade package.
 */
public class UpSwData {

    public String productNumber;

    public String revision;

    public UpSwData(String aProductNumber, String aRevision) {
        productNumber = aProductNumber;
        revision = aRevision;
    }
}
