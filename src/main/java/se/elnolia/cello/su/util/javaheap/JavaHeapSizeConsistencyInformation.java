package se.elnolia.cello.su.util.javaheap;

/**
 * Collects the java heap sizes specified for one PiuType across several usages and tracks the
 * smallest, the largest, and whether any usage left the size out.
 */
public class JavaHeapSizeConsistencyInformation {

// -----------------------------------------------------------------
// ATTIRBUTES
// -----------------------------------------------------------------

    private Integer mySelectedJavaHeapSize = null;
    private Integer myMaxSpecifiedJavaHeapSize = null;

    private String myPiuTypeProductNumber = null;
    private String myPiuTypeProductRevision = null;

    /**
     * This starts true and only ever turns false: one usage without a size makes it false for
     * good.
     */
    private boolean myIsJavaHeapSizeAlwaysSpecified = true;

    private String myRepertoireName = null;

    /**
     * This keeps its default of true when the repertoire-name constructor is used.
     */
    private boolean myIsJavaHeapSizeAlwaysRequired = true;


    // -----------------------------------------------------------------
    // CONSTRUCTORS
    // -----------------------------------------------------------------

    /**
     * Constructor where it is given whether the java heap size is always required.
     *
     * @param aPiuTypeProductNumber
     * @param aPiuTypeProductRevision
     * @param aSelectedJavaHeapSize - may be null meaning that its not supposed to be configured.
     * In this case the JavaHeapSizeSpecification is considered to be consistent!
     * @param isJavaHeapSizeAlwaysRequired - this flag represents the optionality of provisioning
     * JavaHeapSize for a PIU Type or not.
     */
    public JavaHeapSizeConsistencyInformation(String aPiuTypeProductNumber,
                                        String aPiuTypeProductRevision,
                                        Integer aSelectedJavaHeapSize,
                                        boolean isJavaHeapSizeAlwaysRequired) {

        myPiuTypeProductNumber = aPiuTypeProductNumber;
        myPiuTypeProductRevision = aPiuTypeProductRevision;

        myIsJavaHeapSizeAlwaysRequired = isJavaHeapSizeAlwaysRequired;

        // The first size is both the smallest and the largest seen so far, so the two start out
        // equal.
        if (aSelectedJavaHeapSize != null) {
            mySelectedJavaHeapSize = aSelectedJavaHeapSize;
            myMaxSpecifiedJavaHeapSize = mySelectedJavaHeapSize;
        }
        else {
            myIsJavaHeapSizeAlwaysSpecified = false;
        }
    }

    /**
     * Constructor for a PIU Type added to a Repertoire of an Upgrade Package.
     *
     * @param aPiuTypeProductNumber
     * @param aPiuTypeProductRevision
     * @param aSelectedJavaHeapSize - may be null
     * @param aRepertoireName
     */
    public JavaHeapSizeConsistencyInformation(String aPiuTypeProductNumber,
                                        String aPiuTypeProductRevision,
                                        Integer aSelectedJavaHeapSize,
                                        String aRepertoireName) {

        myPiuTypeProductNumber = aPiuTypeProductNumber;
        myPiuTypeProductRevision = aPiuTypeProductRevision;

        myRepertoireName = aRepertoireName;

        if (aSelectedJavaHeapSize != null) {
            mySelectedJavaHeapSize = aSelectedJavaHeapSize;
            myMaxSpecifiedJavaHeapSize = mySelectedJavaHeapSize;
        }
        else {
            myIsJavaHeapSizeAlwaysSpecified = false;
        }
    }

// -----------------------------------------------------------------
// PUBLIC METHODS
// -----------------------------------------------------------------

    public boolean isJavaHeapSizeAlwaysRequired() {
        return myIsJavaHeapSizeAlwaysRequired;
    }

    public String getRepertoireName() {
        return myRepertoireName;
    }

    public Integer getSelectedJavaHeapSize() {
        return mySelectedJavaHeapSize;
    }

    public Integer getMaxSpecifiedJavaHeapSize() {
        return myMaxSpecifiedJavaHeapSize;
    }

    public String getPiuTypeProductNumber() {
        return myPiuTypeProductNumber;
    }

    public String getPiuTypeRevision() {
        return myPiuTypeProductRevision;
    }

    public boolean isJavaHeapSizeSpecified() {
        if (mySelectedJavaHeapSize != null) {
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Indicate the javaheapsize specification inconsistency.
     * If {@link #myIsJavaHeapSizeAlwaysRequired} is true then inconsistency means either
     * inconsistent Java Heap size values, or a specified java heap size while at least one
     * occurance did not specify it ({@link #myIsJavaHeapSizeAlwaysSpecified} is false).
     * If {@link #myIsJavaHeapSizeAlwaysRequired} is false then inconsistency means inconsistent
     * Java Heap size values.
     */
    public boolean isJavaHeapSizeSpecificationInconsistent() {

        if (myIsJavaHeapSizeAlwaysRequired) {

            // Reference comparison of Integer: the two fields are the same object only while no
            // different value has been recorded, because setSpecifiedJavaHeapSize assigns one
            // instance to both. Two equal values from separate boxes still count as inconsistent
            // here.
            if (mySelectedJavaHeapSize != myMaxSpecifiedJavaHeapSize) {
                return true;
            }
            else if ((mySelectedJavaHeapSize != null) && !myIsJavaHeapSizeAlwaysSpecified) {
                return true;
            }
            else {
                // mySelectedJavaHeapSize == myMaxSpecifiedJavaHeapSize are both null
                // mySelectedJavaHeapSize == myMaxSpecifiedJavaHeapSize have the same integer values
                return false;
            }
        }
        else {
            if (mySelectedJavaHeapSize != myMaxSpecifiedJavaHeapSize) {
                return true;
            }
            else {
                return false;
            }
        }
    }

    /**
     * Indicate if java heap size specification has been provided for all interested PIU Type
     * usages or not.
     * Prereq: If JavaHeapSizeConsistencyInformation has been constructed with null as java heap
     * size value then the specification is never assumed to have been provided.
     */
    public boolean isJavaHeapSizeAlwaysSpecified() {
        return myIsJavaHeapSizeAlwaysSpecified;
    }

    /**
     * A null call marks a missing usage but keeps earlier values. A non-null call keeps the
     * smallest in mySelectedJavaHeapSize and the largest in myMaxSpecifiedJavaHeapSize. Example:
     * 512 then 256 gives selected 256 and max 512.
     */
    public void setSpecifiedJavaHeapSize(Integer aJavaHeapSize) {
        if (aJavaHeapSize == null) {
            myIsJavaHeapSizeAlwaysSpecified = false;
        }
        else if (mySelectedJavaHeapSize == null) {
            mySelectedJavaHeapSize = aJavaHeapSize;
            myMaxSpecifiedJavaHeapSize = aJavaHeapSize;
        }
        else {
            // When the new size is smaller, the old selected size becomes a candidate for the max
            // before it is replaced.
            if (mySelectedJavaHeapSize.intValue() > aJavaHeapSize.intValue()) {
                defineMaxSpecified(mySelectedJavaHeapSize);

                mySelectedJavaHeapSize = aJavaHeapSize;
            }
            else {
                defineMaxSpecified(aJavaHeapSize);
            }
        }
    }

    private void defineMaxSpecified(Integer anSpecifiedJavaHeapSize) {
        if (myMaxSpecifiedJavaHeapSize != null) {
            if (myMaxSpecifiedJavaHeapSize.intValue() < anSpecifiedJavaHeapSize.intValue()) {
                myMaxSpecifiedJavaHeapSize = anSpecifiedJavaHeapSize;
            }
        }
        else {
            myMaxSpecifiedJavaHeapSize = anSpecifiedJavaHeapSize;
        }
    }

    public String toString() {
        return "\n\tmySelectedJavaHeapSize: " + mySelectedJavaHeapSize +
                "\n\tmyPiuTypeProductNumber: " + myPiuTypeProductNumber +
                "\n\tmyPiuTypeProductRevision: " + myPiuTypeProductRevision +
                "\n\tmyMaxSpecifiedJavaHeapSize: " + myMaxSpecifiedJavaHeapSize +
                "\n\tmyIsJavaHeapSizeAlwaysSpecified: " + myIsJavaHeapSizeAlwaysSpecified +
                "\n\tmyIsJavaHeapSizeAlwaysRequired: " + myIsJavaHeapSizeAlwaysRequired;
    }
}
