package se.elnolia.cello.upgradepackage.util.datacontainer;

import se.elnolia.cello.su.extsuif.upgradepackage.util.helpers.StringHandler;
import se.elnolia.cello.sudom.extif.eq.suaccess.sudom.ProductNumberAndRevisionInterface;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumberAndRevision;
import se.elnolia.cello.upgradepackage.trace.Trace;

/**
 * SlotDataContainer This class represents the SlotData from the CHAP-file.
 * 
 */
public class SlotDataContainer {
    /** mimics DnGlobStructData.DeviceGroupIndicator *Type* */
    private String myType = null;

    /** Here is the LDN */
    private String myLdn = null;

    /** Switch Module Number */
    private Integer mySmn = null;

    /** Ascci port number */
    private Integer myApn = null;

    /**
     * Held in normalized form: spaces removed and upper case, as produced by optimize(); null when
     * no value was supplied.
     */
    private ProductNumberAndRevision myOperProductNumberAndRevision = null;

    /**
     * Only the seven-argument constructor sets this; the six-argument one leaves it null, which
     * makes getProductNumberAndRevisionInterface() fall back to the oper value.
     */
    private ProductNumberAndRevision myPiuTypeProductNumberAndRevision = null;

    /**
     * Containes trusted PIU information
     * <li>true if this container contains trusted PIU information</li> </br>
     * <li>false if this container does not contain trusted PIU information</li> </br>
     */
    private boolean myContainsTrusedPIU;

    /**
     * </b> for the Upgrade Package it is important to know if it works towards
     * a trusted PIU (Switching regime).
     * 
     * @param aType
     * @param aLdn
     * @param aSmn
     * @param anApn
     * @param anOperProductNumberAndRevision
     * @param aContainsTrustedPIU
     */
    public SlotDataContainer(String aType, String aLdn, Integer aSmn,
        Integer anApn,
        ProductNumberAndRevisionInterface anOperProductNumberAndRevision,
        boolean aContainsTrustedPIU
    ) {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(
                this.getClass(),
                20,
                "SlotDataContainer(String aType, String aLdn, Integer aSmn, Integer anApn, "
                    +
                    "ProductNumberAndRevisionInterface anOperProductNumberAndRevision, boolean aConstainsTrustedPIU)",
                "aType: " + aType +
                    "\n\taLdn: " + aLdn +
                    "\n\taSmn: " + aSmn +
                    "\n\tanApn: " + anApn +
                    "\n\tanOperProductNumberAndRevision: " + anOperProductNumberAndRevision +
                    "\n\taContainsTrustedPIU: " + aContainsTrustedPIU);
        }
        myType = aType;
        myLdn = aLdn;

        mySmn = aSmn;
        myApn = anApn;

        // The argument is not kept; a new normalized object is stored, so later changes to the
        // caller's object are not seen here.
        myOperProductNumberAndRevision = optimize(anOperProductNumberAndRevision);
        myContainsTrusedPIU = aContainsTrustedPIU;
    }

    /**
     * </b> for the Upgrade Package it is important to know if it works towards
     * a trusted PIU (Switching regime).
     * 
     * @param aType
     * @param aLdn
     * @param aSmn
     * @param anApn
     * @param anOperProductNumberAndRevision
     * @param aPiuTypeProductNumberAndRevision
     * @param aContainsTrustedPIU
     */
    public SlotDataContainer(String aType, String aLdn, Integer aSmn, Integer anApn,
        ProductNumberAndRevisionInterface anOperProductNumberAndRevision,
        ProductNumberAndRevisionInterface aPiuTypeProductNumberAndRevision,
        boolean aContainsTrustedPIU
    ) {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20,
                "SlotDataContainer(String aType, String aLdn, Integer aSmn, Integer anApn, "
                    +
                    "ProductNumberAndRevisionInterface anOperProductNumberAndRevision, "
                    +
                    "ProductNumberAndRevisionInterface aPiuTypeProductNumberAndRevision, "
                    +
                    "boolean aContainsTrustedPIU)",
                "aType: " + aType +
                    "\n\taLdn: " + aLdn +
                    "\n\taSmn: " + aSmn +
                    "\n\tanApn: " + anApn +
                    "\n\tanOperProductNumberAndRevision: " + anOperProductNumberAndRevision +
                    "\n\taPiuTypeProductNumberAndRevision: " + aPiuTypeProductNumberAndRevision +
                    "\n\taContainsTrustedPIU: " + aContainsTrustedPIU);
        }
        myType = aType;
        myLdn = aLdn;

        mySmn = aSmn;
        myApn = anApn;

        // Both values are normalized the same way, so comparisons between them or against other
        // normalized values are not thrown off by case or spacing.
        myOperProductNumberAndRevision = optimize(anOperProductNumberAndRevision);
        myPiuTypeProductNumberAndRevision = optimize(aPiuTypeProductNumberAndRevision);
        myContainsTrusedPIU = aContainsTrustedPIU;
    }

    /**
     * @return String containing the type. An Example could be:<BR>
     *         <BR>
     *         <TT>DIS</TT>
     */
    public String getType() {
        return myType;
    }

    /**
     * @return String containg the full LDN. An example could be:<BR>
     *         <BR>
     *         <TT>BDI</TT><BR>
     *         or<BR>
     *         <TT>SMT</TT>
     */
    public String getLdn() {
        return myLdn;
    }

    /**
     * @return Integer containing the SwitchModuleNumber
     */
    public Integer getSmn() {
        return mySmn;
    }

    /**
     * @return Integer containing the ASCII PortNumber
     */
    public Integer getApn() {
        return myApn;
    }

    /**
     * @return where PIU type information exists the PIU type
     *         ProductNumberAndRevision is returned otherwise the oper
     *         ProductNumberAndRevision is returned instead.<br>
     *         Return value can be null
     */
    public ProductNumberAndRevisionInterface getProductNumberAndRevisionInterface() {
        // PIU type wins over oper when both are present; null only when neither was given.
        if (myPiuTypeProductNumberAndRevision != null) {
            return myPiuTypeProductNumberAndRevision;
        }
        if (myOperProductNumberAndRevision != null) {
            return myOperProductNumberAndRevision;
        }
        return null;
    }

    /**
     * Will return true if this container contains trusted PIU information
     * 
     * @return true if this container contains trusted PIU information
     */
    public boolean containsTrustedPIU() {
        return myContainsTrusedPIU;
    }

    /**
     * @return the myOperProductNumberAndRevision
     */
    public ProductNumberAndRevisionInterface getOperProductNumberAndRevision() {
        return myOperProductNumberAndRevision;
    }

    /**
     * @return the myPiuTypeProductNumberAndRevision
     */
    public ProductNumberAndRevisionInterface getPiuTypeProductNumberAndRevision() {
        return myPiuTypeProductNumberAndRevision;
    }

    /**
     * Will return true if both Smn and Apn are presented.
     */
    public boolean containsSmnAndApn() {
        // Both must be non-null; a value of zero or -1 still counts as present, since only null is
        // tested.
        if (mySmn != null && myApn != null) {
            return true;
        }
        return false;
    }

    /**
     * Overrides the toString() in the object.
     */
    public String toString() {
        String myToString = "\n\tmyLdn: " + myLdn +
            "\n\tmyType: " + myType +
            "\n\tmySmn: " + mySmn +
            "\n\tmyApn: " + myApn;

        // Each product value is printed as number and revision joined by a space, or as "null"
        // when absent, so toString() never dereferences a missing value.
        if (myOperProductNumberAndRevision != null) {
            myToString += "\n\tmyOperProductNumberAndRevision: " +
                myOperProductNumberAndRevision.getProductNumber() +
                " " + myOperProductNumberAndRevision.getRevision();
        } else {
            myToString += "\n\tmyOperProductNumberAndRevision: " +
                myOperProductNumberAndRevision;
        }

        if (myPiuTypeProductNumberAndRevision != null) {
            myToString += "\n\tmyPiuTypeProductNumberAndRevision: " +
                myPiuTypeProductNumberAndRevision.getProductNumber() +
                " " + myPiuTypeProductNumberAndRevision.getRevision();
        } else {
            myToString += "\n\tmyPiuTypeProductNumberAndRevision: " +
                myPiuTypeProductNumberAndRevision;
        }

        myToString += "\n\tmyContainsTrusedPIU: " + myContainsTrusedPIU;

        return myToString;
    }

    /**
     * Normalizes the product number and revision by removing any spaces and
     * converting them to upper case.
     * 
     * @param productNumberAndRevision
     * @return a <code>ProductNumberAndRevision</code> having product number and
     *         revision without any spaces and all of them are upper case.
     */
    private ProductNumberAndRevision optimize(ProductNumberAndRevisionInterface productNumberAndRevision) {
        ProductNumberAndRevision result = null;
        if (null != productNumberAndRevision) {
            // Assumes getProductNumber() and getRevision() return non-null strings; the input
            // object itself may be null, which yields null. Example: "crh 109 123" with revision
            // "r1a" becomes "CRH109123" and "R1A".
            String productNumber = StringHandler.removeWhiteSpaces(productNumberAndRevision.getProductNumber()).toUpperCase();
            String revision = StringHandler.removeWhiteSpaces(productNumberAndRevision.getRevision()).toUpperCase();
            result = new ProductNumberAndRevision(productNumber, revision);
        }
        return result;
    }
}
