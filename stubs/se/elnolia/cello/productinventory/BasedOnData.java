// Stand-in for the node's product inventory.
package se.elnolia.cello.productinventory;

/**
 * Stand-in for the node's product inventory: the product (number and revision) an upgrade
 * package is based on.
 */
public class BasedOnData {

    public String documentNumber;

    public String revision;

    public BasedOnData(String aDocumentNumber, String aRevision) {
        documentNumber = aDocumentNumber;
        revision = aRevision;
    }
}
