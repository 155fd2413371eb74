package se.elnolia.cello.sudom.extsuif.util.datacontainer;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

// $JMAKE$

/**
 * Product Numbers And Revisions - Optimized.
 * Class to be used to reduce the possibility for duplicated entries in general.
 */

public class ProductNumbersAndRevisionsOpt {

    public ProductNumbersAndRevisionsOpt() {
        // Keyed by product number and revision joined with UNDERSCORE; the first entry stored
        // under a key is kept.
        myProductNumberAndRevisions = new HashMap();
    }

    /**
     * Adds the entry unless one with the same product number and revision already exists.
     *
     * @param aProductNumberAndRevision
     *            ProductNumberAndRevision
     */
    public void addIfNotExist(ProductNumberAndRevision aProductNumberAndRevision) {
        // For example, product number "A" with revision "B" gives the key "A_B"; a null part
        // becomes the text "null", and values that themselves contain an underscore can produce
        // the same key for different pairs.
        String aKey = new StringBuffer().append(aProductNumberAndRevision.productNumber)
            .append(UNDERSCORE).append(aProductNumberAndRevision.revision).toString();
        if (!myProductNumberAndRevisions.containsKey(aKey)) {
            myProductNumberAndRevisions.put(aKey, aProductNumberAndRevision);
        }
    }// addIfNotExist

    /**
     * Adds a new entry unless one with the same product number and revision already exists.
     *
     * @param aProductNumber
     * @param aRevision
     */
    public void addIfNotExist(String aProductNumber,String aRevision) {
        String aKey = new StringBuffer().append(aProductNumber).append(UNDERSCORE)
            .append(aRevision).toString();
        if (!myProductNumberAndRevisions.containsKey(aKey)) {
            myProductNumberAndRevisions.put(aKey, 
                    new ProductNumberAndRevision(aProductNumber, aRevision));
        }
    }// addIfNotExist

    /**
     * @return Collection
     */
    public Collection getProductNumberAndRevisions() {
        // The values view has no fixed order and tracks later additions.
        return myProductNumberAndRevisions.values();
    }

    /**
     * @return Iterator
     */
    public Iterator getProductNumberAndRevisionsIterator() {
        return myProductNumberAndRevisions.values().iterator();
    }
    /**
     * @return String
     */
    public String toString() {
        return getProductNumberAndRevisions().toString();
    }

    // Attribute Definition Section

    /**
     * Object is used for controlling duplicated PNRs to be created
     */
    private HashMap myProductNumberAndRevisions = null;

    // Constant Definition Section
    public static final String UNDERSCORE = "_"; 
    
    
} // End class ProductNumbersAndRevisionsOpt
