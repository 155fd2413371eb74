/*
 * Holds an ordered, Vector-backed list of product number and revision entries, with add, lookup,
 * remove and set-style comparisons against other collections of such entries. Entries come in
 * through the constructor or the addElement and addRawElement overloads, which store concrete
 * entries as given and wrap other interface implementations in new objects. The bulk adders skip
 * entries that are already present. Lookups scan the list from the start and stop at the first
 * match. The lookup and comparison methods cast stored entries to ProductNumberAndRevision, so
 * they rely on every stored entry being one. getElements hands out the live vector, so changes
 * made through it are seen by every method.
 */
package se.elnolia.cello.sudom.extsuif.util.datacontainer;

import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Vector;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.sudom.extif.eq.suaccess.sudom.ProductNumberAndRevisionInterface;
import se.elnolia.cello.sudom.extif.eq.suaccess.sudom.ProductNumberAndRevisionRawInterface;
import se.elnolia.cello.sudom.extsuif.proxy.exceptions.InvalidProductRevisionFormatException;

/**
 * Collection extended with add-functions. Object is used for containing data read from
 * SUDOM before and after update execution This object may contain from zero to N Product
 * Number and/or Revision resources.
 * 
 */
public class ProductNumbersAndRevisions {

    /**
     * Backing store, created with capacity one. The Vector constructor may replace it with the
     * caller's own vector, in which case both share the same list.
     */
    private Vector myProductNumberAndRevisions = new Vector(1);

    public ProductNumbersAndRevisions() {
        super();
    }

    /**
     * Takes over the given vector if it holds ProductNumberAndRevision entries, otherwise
     * copies the entries as new ProductNumberAndRevision objects.
     *
     * @param aProductNumberAndRevisions
     */
    public ProductNumbersAndRevisions(Vector aProductNumberAndRevisions) {
        super();
        Object aVectorEntry = null;
        // An empty argument leaves the fresh, empty backing store in place.
        Iterator anIterator = aProductNumberAndRevisions.iterator();
        while (anIterator.hasNext()) {
            aVectorEntry = anIterator.next();
            // At the first entry that is already a ProductNumberAndRevision, the caller's vector
            // itself becomes the backing store and the loop ends, so no later entries are
            // converted.
            if (aVectorEntry instanceof ProductNumberAndRevision) {
                myProductNumberAndRevisions = aProductNumberAndRevisions;
                break;
            }
            // Any other entry must implement ProductNumberAndRevisionInterface, otherwise the cast
            // throws ClassCastException. Only its product number and revision are carried into the
            // new entry.
            myProductNumberAndRevisions.add(new ProductNumberAndRevision(
                    ((ProductNumberAndRevisionInterface)aVectorEntry).getProductNumber()
                    , ((ProductNumberAndRevisionInterface)aVectorEntry).getRevision()));
        }
    }

    /**
     * @param aProductNumberAndRevision 
     */
    public void addElement(ProductNumberAndRevision aProductNumberAndRevision) {
        myProductNumberAndRevisions.addElement(aProductNumberAndRevision);
    }

    /**
     * @param aProductNumberAndRevisionInterface
     */
    public void addElement(ProductNumberAndRevisionInterface aProductNumberAndRevisionInterface) {
        // A concrete entry is stored as the same object, so later changes to it are visible here.
        // Other implementations are copied into a new ProductNumberAndRevision holding only
        // product number and revision.
        if (aProductNumberAndRevisionInterface instanceof ProductNumberAndRevision) {
            myProductNumberAndRevisions.addElement(aProductNumberAndRevisionInterface);
            return;
        }
        myProductNumberAndRevisions.addElement(new ProductNumberAndRevision(
                aProductNumberAndRevisionInterface.getProductNumber()
                , aProductNumberAndRevisionInterface.getRevision()));
    }

    /**
     * @param aProductNumber 
     * @param aRevision 
     * @param aUniquePartOfDuName 
     */
    public void addElement(String aProductNumber, String aRevision, String aUniquePartOfDuName) {
        // Appends without any duplicate check, unlike the bulk adders further down.
        myProductNumberAndRevisions.addElement(
                new ProductNumberAndRevision(aProductNumber, aRevision, aUniquePartOfDuName));
    }

    /**
     * @param aProductNumberAndRevisionRawInterface
     */
    public void addRawElement(
            ProductNumberAndRevisionRawInterface aProductNumberAndRevisionRawInterface) {
        // Follows the same pattern as the interface overload: an existing
        // ProductNumberAndRevisionRaw is stored as is, and any other implementation is rebuilt
        // from its four getters.
        if (aProductNumberAndRevisionRawInterface instanceof ProductNumberAndRevisionRaw) {
            myProductNumberAndRevisions.addElement(
                    aProductNumberAndRevisionRawInterface);
            return;
        }
        myProductNumberAndRevisions.addElement(new ProductNumberAndRevisionRaw(
                aProductNumberAndRevisionRawInterface.getProductNumber()
                , aProductNumberAndRevisionRawInterface.getRevision()
                , aProductNumberAndRevisionRawInterface.getProductNumberRaw()
                , aProductNumberAndRevisionRawInterface.getRevisionRaw()));
    }

    /**
     * @param aProductNumber 
     * @param aRevision 
     * @param aProductNumberRaw 
     * @param aRevisionRaw 
     * @param aProductNumberSsw 
     */
    public void addRawElement(String aProductNumber, String aRevision, String aProductNumberRaw
            , String aRevisionRaw, String aProductNumberSsw) {
        myProductNumberAndRevisions.addElement(
                new ProductNumberAndRevisionRaw(aProductNumber, aRevision
                        , aProductNumberRaw, aRevisionRaw, aProductNumberSsw));
    }

    /**
     * @param aProductNumber 
     * @param aRevision 
     * @param aProductNumberRaw
     * @param aRevisionRaw 
     * @param aProductNumberSsw 
     * @param aPreviousPnrHasExistOnNode 
     */
    public void addRawElement(String aProductNumber, String aRevision, String aProductNumberRaw
            , String aRevisionRaw, String aProductNumberSsw, boolean aPreviousPnrHasExistOnNode) {
        // This overload stores a ProductNumberAndRevisionSSW built from the product number,
        // revision, SSW product number and flag.
        myProductNumberAndRevisions.addElement(new ProductNumberAndRevisionSSW(aProductNumber
                , aRevision, aProductNumberSsw, aPreviousPnrHasExistOnNode));
    }

    /**
     * @param aProductNumbersAndRevisions
     */
    public void addElements(ProductNumbersAndRevisions aProductNumbersAndRevisions) {

        ProductNumberAndRevision aPnr = null;

        // Reads the other container's live vector and appends each entry only if no equal entry is
        // held yet, so the same objects end up shared by both containers. For example, this holds
        // A/1 and the argument holds A/1, B/2, B/2; afterwards this holds A/1, B/2.
        Vector tempPnrs = aProductNumbersAndRevisions.getElements();
        Iterator anIterator = tempPnrs.iterator();
        while (anIterator.hasNext()) {
            aPnr = (ProductNumberAndRevision)anIterator.next();
            if (!contains(aPnr)) {
                myProductNumberAndRevisions.add(aPnr);
            }
        }
    }

    /**
     * @param aCollectionOfProductNumberAndRevisionInterfaces
     */
    public void addInterfacesAsElements(Collection aCollectionOfProductNumberAndRevisionInterfaces) {
        ProductNumberAndRevisionInterface aPnri = null;
        Iterator anIterator = aCollectionOfProductNumberAndRevisionInterfaces.iterator();
        while (anIterator.hasNext()) {
            aPnri = (ProductNumberAndRevisionInterface)anIterator.next();
            // The static type is the interface, so the interface overload of contains is used,
            // matching on product number and revision only. Entries that get added are new copies.
            if (!contains(aPnri)) {
                myProductNumberAndRevisions.add(new ProductNumberAndRevision(
                        aPnri.getProductNumber(), aPnri.getRevision()));
            }
        }
    }

    /**
     * @param aCollectionOfProductNumberAndRevisionRawInterfaces
     */
    public void addRawInterfacesAsElements(
            Collection aCollectionOfProductNumberAndRevisionRawInterfaces) {
        ProductNumberAndRevisionRawInterface aPnri = null;
        Iterator anIterator = aCollectionOfProductNumberAndRevisionRawInterfaces.iterator();
        while (anIterator.hasNext()) {
            aPnri = (ProductNumberAndRevisionRawInterface)anIterator.next();
            // This call compiles only against the interface overload of contains, so duplicates
            // are judged by product number and revision alone. Two raw entries that differ only in
            // their raw values count as the same.
            if (!contains(aPnri)) {
                myProductNumberAndRevisions.add(new ProductNumberAndRevisionRaw(
                        aPnri.getProductNumber()
                        , aPnri.getRevision()
                        , aPnri.getProductNumberRaw()
                        , aPnri.getRevisionRaw()));
            }
        }
    }

    /**
     * @param aProductNumberAndRevision
     * @return true if an equal entry exists, false otherwise
     */
    public boolean contains(ProductNumberAndRevision aProductNumberAndRevision) {
        // Each stored entry is cast and compared with its own equals method, and the first match
        // ends the scan. An empty container returns false.
        Enumeration anEnumeration = myProductNumberAndRevisions.elements();
        while (anEnumeration.hasMoreElements()) {
            if (((ProductNumberAndRevision)anEnumeration.nextElement()).equals(aProductNumberAndRevision)) {
                    return true;
            }
        }
        return false;
    }

    /**
     * @param aProductNumberAndRevisionInterface
     * @return true if an entry with the same product number and revision exists, false otherwise
     */
    public boolean contains(ProductNumberAndRevisionInterface aProductNumberAndRevisionInterface) {
        Enumeration anEnumeration = myProductNumberAndRevisions.elements();
        while (anEnumeration.hasMoreElements()) {
            // Only the argument's product number and revision reach the two-argument equals of
            // each stored entry.
            if (((ProductNumberAndRevision)anEnumeration.nextElement()).equals(
                    aProductNumberAndRevisionInterface.getProductNumber()
                    , aProductNumberAndRevisionInterface.getRevision())) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * @param aProductNumberAndRevision
     * @return true if the entry was removed successfully, false otherwise
     */
    public boolean removeElement(ProductNumberAndRevision aProductNumberAndRevision) {
        // Scans a copy. Nothing changes before the removal, so index i in the copy is the same
        // position in the live vector. Only the first equal entry is removed.
        Vector tempPnrVector = (Vector)myProductNumberAndRevisions.clone();
        for (int i = 0 ; i < tempPnrVector.size(); ++i) {
                if (((ProductNumberAndRevision)tempPnrVector.get(i)).equals(aProductNumberAndRevision)) {
                    myProductNumberAndRevisions.remove(i);
                    return true;
                }
            }
        return false;
    }
    
    

    /**
     * @param aProductNumber 
     * @param aRevision 
     * @return true if entry exist, false otherwise
     */
    public boolean contains(String aProductNumber, String aRevision) {

        Enumeration anEnumeration = myProductNumberAndRevisions.elements();
        while (anEnumeration.hasMoreElements()) {
            // Uses the same matching as the interface overload, but takes the two values directly.
            if (((ProductNumberAndRevision)anEnumeration.nextElement()).equals(aProductNumber, aRevision)) {
                return true;
            }
        }
        return false;
    }

    /**
     * @param aProductNumber
     *            String
     * @param aRevision
     *            String
     * @return boolean
     */
    public boolean containsWithAnyRevisionRuleForIn(String aProductNumber
            , String aRevision) throws InvalidProductRevisionFormatException {

        Enumeration anEnumeration = myProductNumberAndRevisions.elements();
        Object aNextElement = null;
        while (anEnumeration.hasMoreElements()) {
            // The matching rule lives in each entry's equalsAnyRevisionRuleForIn. An
            // InvalidProductRevisionFormatException thrown for any entry ends the scan and reaches
            // the caller.
            if (((ProductNumberAndRevision)anEnumeration.nextElement())
                    .equalsAnyRevisionRuleForIn(aProductNumber, aRevision)) {
                return true;
            }
        }

        return false;
    }// containsWithAnyRevisionRuleForIn

    /**
     * @param aProductNumber
     *            String
     * @param aRevision
     *            String
     * @return boolean
     */
    public boolean containsWithAnyRevisionRule(String aProductNumber
            , String aRevision) throws InvalidProductRevisionFormatException {

        Enumeration anEnumeration = myProductNumberAndRevisions.elements();
        Object aNextElement = null;
        while (anEnumeration.hasMoreElements()) {
            // The matching rule lives in each entry's equalsAnyRevisionRule. Its
            // InvalidProductRevisionFormatException ends the scan and propagates.
            if (((ProductNumberAndRevision)anEnumeration.nextElement())
                    .equalsAnyRevisionRule(aProductNumber, aRevision)) {
                return true;
            }
        }

        return false;
    }// containsWithAnyRevisionRule

    /**
     * @return Vector
     */
    public Vector getElements() {
        // Returns the backing vector itself, so adding or removing through it changes this
        // container.
        return myProductNumberAndRevisions;
    }

    /**
     * @return boolean
     */
    public boolean isEmpty() {
        return myProductNumberAndRevisions.isEmpty();
    }
    /**
     * @return String
     */
    public String toString() {
        return myProductNumberAndRevisions.toString();
    }

    /**
     * @param aProductNumbersAndRevisions
     *            Collection
     * @return ProductNumberAndRevisionInterface
     */
    public ProductNumberAndRevisionInterface getFirstNotIncludedElement(
            Collection aProductNumbersAndRevisions) {
        // Returns the first element of the argument, in its iteration order, that matches no held
        // entry by product number and revision. It returns null when every element matches or the
        // argument is empty. For example, with A/1 held and the argument A/1, B/2, C/3, the result
        // is B/2.
        Iterator anIt = aProductNumbersAndRevisions.iterator();
        ProductNumberAndRevisionInterface theFirstNotIncludedElement = null;
        while (anIt.hasNext()) {
            theFirstNotIncludedElement = (ProductNumberAndRevisionInterface)anIt.next();
            if (contains(theFirstNotIncludedElement)) {
                theFirstNotIncludedElement = null;
            } else {
                break;
            }

        }

        // The trace text, which calls toString on the result, is built only when
        // UpgradeTrace.valid returns true for this class and level.
        if (UpgradeTrace.valid(this.getClass(), 26)) {
            UpgradeTrace.debug(this.getClass(), 26
                    , "getFirstNotIncludedElement(Collection aProductNumbersAndRevisions)"
                    , "RETURNS - theFirstNotIncludedElement: " + theFirstNotIncludedElement);
        }

        return theFirstNotIncludedElement;
    }// getFirstNotIncludedElement

    /**
     * @param aProductNumberAndRevisionRawInterfaces
     *            Collection
     * @return ProductNumberAndRevisionRawInterface
     */
    public ProductNumberAndRevisionRawInterface getFirstNotIncludedRawElement(
            Collection aProductNumberAndRevisionRawInterfaces) {
        Iterator anIt = aProductNumberAndRevisionRawInterfaces.iterator();
        ProductNumberAndRevisionRawInterface theFirstNotIncludedRawElement = null;
        while (anIt.hasNext()) {
            theFirstNotIncludedRawElement = (ProductNumberAndRevisionRawInterface)anIt.next();
            // Raw elements go through the interface overload of contains, so their raw values play
            // no part in deciding what counts as included.
            if (contains(theFirstNotIncludedRawElement)) {
                theFirstNotIncludedRawElement = null;
            } else {
                break;
            }

        }

        if (UpgradeTrace.valid(this.getClass(), 26)) {
            UpgradeTrace.debug(this.getClass(), 26
                    , "getFirstNotIncludedRawElement(Collection aProductNumberAndRevisionRawInterfaces)"
                    , "RETURNS - theFirstNotIncludedRawElement: " + theFirstNotIncludedRawElement);
        }

        return theFirstNotIncludedRawElement;
    }// getFirstNotIncludedRawElement

    /**
     * @param anAllProductNumberAndRevisionList
     *            Collection
     * @return Collection
     */
    public Collection getNotIncludedElements(Collection anAllProductNumberAndRevisionList) {
        Iterator anIt = anAllProductNumberAndRevisionList.iterator();
        Collection theNotIncludedElements = new LinkedList();
        ProductNumberAndRevision aPnr = null;
        while (anIt.hasNext()) {
            // Every element must be a ProductNumberAndRevision, or the cast throws. The result
            // keeps input order and repeats. For example, with A/1 held and the input B/2, A/1,
            // B/2, the result is [B/2, B/2].
            aPnr = (ProductNumberAndRevision)anIt.next();
            if (!contains(aPnr)) {
                theNotIncludedElements.add(aPnr);
            }
        }

        if (UpgradeTrace.valid(this.getClass(), 26)) {
            UpgradeTrace.debug(this.getClass(), 26
                    , "getNotIncludedElements(Collection anAllProductNumberAndRevisionList)"
                    , "RETURNS - theNotIncludedElements: " + theNotIncludedElements);
        }
        return theNotIncludedElements;
    }
    /**
     * NotIncluded = NodeProductNumbersAndRevisions - (full)AllProductNumbersAndRevisions
     * @param aProductNumbersAndRevisions ProductNumbersAndRevisions
     * @return ProductNumbersAndRevisions
     */
    public ProductNumbersAndRevisions getNotIncludedElements(
            ProductNumbersAndRevisions aProductNumbersAndRevisions) {
        Iterator anIt = aProductNumbersAndRevisions.getElements().iterator();
        // Results go into a new container through addElement, which does no duplicate check.
        // Repeated entries in the argument therefore appear repeatedly, as the argument's own
        // objects.
        ProductNumbersAndRevisions theNotIncludedElements = new ProductNumbersAndRevisions();
        ProductNumberAndRevision aPnr = null;
        while (anIt.hasNext()) {
            aPnr = (ProductNumberAndRevision)anIt.next();
            if (!contains(aPnr)) {
                theNotIncludedElements.addElement(aPnr);
            }
        }
        if (UpgradeTrace.valid(this.getClass(), 26)) {
            UpgradeTrace.debug(this.getClass(), 26
                    , "getNotIncludedElements(ProductNumbersAndRevisions productNumbersAndRevisions)"
                    , "RETURNS - notIncludedElements: " + theNotIncludedElements);
        }
        return theNotIncludedElements;
    }

    /**
     * Included = (full)AllProductNumbersAndRevisions and NodeProductNumbersAndRevisions
     * @param aProductNumbersAndRevisions ProductNumbersAndRevisions
     * @return ProductNumbersAndRevisions
     */
    public ProductNumbersAndRevisions getIncludedElements(
            ProductNumbersAndRevisions aProductNumbersAndRevisions) {
        Iterator anIt = aProductNumbersAndRevisions.getElements().iterator();
        // The intersection keeps the argument's order and the argument's objects, not the equal
        // ones held here.
        ProductNumbersAndRevisions theIncludedElements = new ProductNumbersAndRevisions();
        ProductNumberAndRevision aPnr = null;
        while (anIt.hasNext()) {
            aPnr = (ProductNumberAndRevision)anIt.next();
            if (contains(aPnr)) {
                theIncludedElements.addElement(aPnr);
            }
        }
        if (UpgradeTrace.valid(this.getClass(), 26)) {
            UpgradeTrace.debug(this.getClass(), 26
                    , "getIncludedElements(ProductNumbersAndRevisions productNumbersAndRevisions)"
                    , "RETURNS - includedElements: " + theIncludedElements);
        }
        return theIncludedElements;
    }

    /**
     * Removes the first entry of the given container that is also held here.
     *
     * @param aProductNumbersAndRevisions
     * @return true if an entry was removed, false otherwise
     */
    public boolean containsAndRemove(ProductNumbersAndRevisions aProductNumbersAndRevisions){

        // Tries the argument's entries in order against this container.
        Enumeration anEnumeration = aProductNumbersAndRevisions.getElements().elements();

        while (anEnumeration.hasMoreElements()) {
        	ProductNumberAndRevision aPnr = (ProductNumberAndRevision)anEnumeration.nextElement();

        	// Vector.contains and Vector.remove match with equals(Object), and remove drops only
        	// the first equal entry held here. At most one entry is removed per call, after which
        	// it returns true.
        	if (myProductNumberAndRevisions.contains(aPnr)) {
        		if (myProductNumberAndRevisions.remove(aPnr)){
        			return true;
        		}
        	}


        }


    	// Reached when the argument is empty or none of its entries is held here.
    	return false;
    }    
    
} //End class ProductNumbersAndRevisions
