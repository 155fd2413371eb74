/*
 * Holds, without setters, a PiuType MO together with the product number and revision it is filed
 * under; PiuTypeInformations builds and stores these.
 */
package se.elnolia.cello.upgradepackage.util.mohandler.piutype;

import se.elnolia.cello.swmanagement.suaccess.PiuTypeMoSU_Access;

public class PiuTypeInformation {

    private PiuTypeMoSU_Access myPiuTypeMo = null;

    private String myProductNumber = null;

    private String myProductRevision = null;

    /**
     * No argument is checked, so any of the three may be null and is then returned as null and
     * printed as "null".
     */
    public PiuTypeInformation( final PiuTypeMoSU_Access piuTypeMo,
            final String productNumber,
            final String productRevision ) {
        myPiuTypeMo = piuTypeMo;
        myProductNumber = productNumber;
        myProductRevision = productRevision;
    }

    public PiuTypeMoSU_Access getPiuTypeMo() {
        return myPiuTypeMo;
    }

    public String getProductNumber() {
        return myProductNumber;
    }

    public String getProductRevision() {
        return myProductRevision;
    }

    /**
     * Puts each field on its own tab-indented line so the text nests inside the map printout of
     * PiuTypeInformations.
     */
    public String toString() {
        return "\n\tmyPiuTypeMo: " + myPiuTypeMo +
               "\n\tmyProductNumber: " + myProductNumber +
               "\n\tmyProductRevision: " + myProductRevision;
    }
}
