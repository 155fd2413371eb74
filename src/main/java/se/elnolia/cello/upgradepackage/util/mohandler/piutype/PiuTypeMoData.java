/*
 * Mutable record of one PiuType MO's product number, revision and LDN value, which can be linked
 * to a plug-in unit afterwards. The fields are public, so callers may read or change them
 * directly.
 */
package se.elnolia.cello.upgradepackage.util.mohandler.piutype;

import se.elnolia.cello.equipment.GenericUpgradeablePlugInUnit;
import se.elnolia.cello.sudom.extif.eq.suaccess.sudom.ProductNumberAndRevisionInterface;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumberAndRevision;

public class PiuTypeMoData {

    public String productNumber = null;

    public String productRevision = null;

    public String ldnValue = null;

    public GenericUpgradeablePlugInUnit plugInUnit = null;

    /**
     * plugInUnit stays null until setPlugInUnit is called.
     */
    public PiuTypeMoData( final String productNumber,
            final String productRevision,
            final String ldnValue ) {
        this.productNumber = productNumber;
        this.productRevision = productRevision;
        this.ldnValue = ldnValue;
    }

    /**
     * Builds a new ProductNumberAndRevision from the current field values on each call, so later
     * changes to the fields show up in later results.
     */
    public ProductNumberAndRevisionInterface getProductNumberAndRevisionInterface() {
        return new ProductNumberAndRevision(
                productNumber,
                productRevision );
    }

    public void setPlugInUnit( final GenericUpgradeablePlugInUnit plugInUnit ) {
        this.plugInUnit = plugInUnit;
    }

    /**
     * Prints plugInUnit through its own toString, or "null" when none was set.
     */
    public String toString() {
        return "\n\tProduct number: " + productNumber +
               "\n\tProduct revision: " + productRevision +
               "\n\tLDN value: " + ldnValue +
               "\n\tPlugInUnit: " + plugInUnit;
    }
}
