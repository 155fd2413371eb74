/*
 * Wraps a collection of parsed SubrackProdTypeReplacement elements and reshapes it on demand.
 * getSubrackProdTypeReplacements turns each replacement into a SubrackProdTypeReplacementContainer
 * that holds a list of old and a list of new ProductNumberAndRevision objects, in the order the
 * iterators yield them. The two other public methods instead gather either the new or the old
 * types of every replacement into one ProductNumbersAndRevisions. Every method walks the stored
 * collection again on each call, so nothing is cached, and the collection must not be null because
 * each method iterates it without a check.
 */
package se.elnolia.cello.sudom.proxy.explicitreplacement;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumberAndRevision;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumbersAndRevisions;
import se.elnolia.cello.sudom.parser.dom.explicitreplacement.NewSubrackProdType;
import se.elnolia.cello.sudom.parser.dom.explicitreplacement.OldSubrackProdType;
import se.elnolia.cello.sudom.parser.dom.explicitreplacement.SubrackProdTypeReplacement;
import se.elnolia.cello.sudom.util.datacontainer.SubrackProdTypeReplacementContainer;

/**
 * Proxy for a collection of
 * se.elnolia.cello.sudom.parser.dom.explicitreplacement.SubrackProdTypeReplacement .
 * 
 */

public class SubrackProdTypeReplacementsProxy implements SubrackProdTypeReplacementsProxyInterface {

    /**
     * Holds the reference passed to the constructor rather than a copy, so later changes the
     * caller makes to that collection show up in the results of every following call.
     */
    private Collection mySubrackProdTypeReplacements = null;

    /**
     * Constructor
     * 
     * @param aSubrackProdTypeReplacements
     *            Collection
     */
    public SubrackProdTypeReplacementsProxy(Collection aSubrackProdTypeReplacements) {
        // The debug text concatenates the whole collection, so it is only built when tracing at
        // level 25 is valid for this class.
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(), 25, "SubrackProdTypeReplacementsProxy(Collection aSubrackProdTypeReplacements)",
                    "aSubrackProdTypeReplacements: " + aSubrackProdTypeReplacements);
        }
        mySubrackProdTypeReplacements = aSubrackProdTypeReplacements;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * se.elnolia.cello.sudom.proxy.explicitreplacement.SubrackProdTypeReplacementsProxyInterface
     * #getSubrackProdTypeReplacements()
     */
    public Collection getSubrackProdTypeReplacements() {
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(), 25, "getSubrackProdTypeReplacements( )");
        }

        Iterator replacements = mySubrackProdTypeReplacements.iterator();
        SubrackProdTypeReplacement r = null;
        LinkedList subrackProdTypeReplacements = new LinkedList();

        Collection oldSubrackTypes = null;
        LinkedList oldProductNumberAndRevisionSet = null;
        Collection newSubrackTypes = null;
        LinkedList newProductNumberAndRevisionSet = null;

        OldSubrackProdType tempOld = null;
        NewSubrackProdType tempNew = null;

        // An empty collection skips the loop and yields an empty list, never null.
        while (replacements.hasNext()) {
            // Each element must be a SubrackProdTypeReplacement, otherwise this cast throws
            // ClassCastException and no list is returned.
            r = (SubrackProdTypeReplacement) replacements.next();
            oldSubrackTypes = r.getOldSubrackProdTypes();
            // A fresh list is made for each replacement so that every container owns its own old
            // list; reusing one list would mix types from different replacements into every
            // container.
            oldProductNumberAndRevisionSet = new LinkedList();

            for (Iterator oldTypes = oldSubrackTypes.iterator(); oldTypes.hasNext();) {
                tempOld = (OldSubrackProdType) oldTypes.next();
                // Each old type is copied into a new ProductNumberAndRevision carrying product
                // number, revision and locator string, but not the raw values.
                oldProductNumberAndRevisionSet.add(new ProductNumberAndRevision(tempOld.getProductNumber(), tempOld.getRevision(), tempOld.getLocatorString()));
            }

            newSubrackTypes = r.getNewSubrackProdTypes();
            // Same per-replacement reset as for the old list, for the same reason.
            newProductNumberAndRevisionSet = new LinkedList();

            for (Iterator newTypes = newSubrackTypes.iterator(); newTypes.hasNext();) {
                tempNew = (NewSubrackProdType) newTypes.next();
                newProductNumberAndRevisionSet.add(new ProductNumberAndRevision(tempNew.getProductNumber(), tempNew.getRevision(), tempNew.getLocatorString()));
            }

            // For example, a replacement with two old types and one new type gives one container
            // whose lists hold two and one entries, added in input order.
            subrackProdTypeReplacements.add(new SubrackProdTypeReplacementContainer(oldProductNumberAndRevisionSet, newProductNumberAndRevisionSet));
        }
        return subrackProdTypeReplacements;
    }

    /**
     * getProductNumberAndRevisionOfNewSubrackProdTypes( ) collects all
     * <code>newSubrackProdType</code> available in the
     * <code>SubrackProdTypeReplacements</code>
     * 
     * @return collection of all <code>newSubrackProdType</code>
     */
    public ProductNumbersAndRevisions getProductNumberAndRevisionOfNewSubrackProdTypes() {
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(), 25, "getProductNumberAndRevisionOfNewSubrackProdTypes( )");
        }

        // One container gathers the new types of all replacements, so types from different
        // replacements are no longer told apart in the result.
        ProductNumbersAndRevisions subrackTypes = new ProductNumbersAndRevisions();
        SubrackProdTypeReplacement currSubrackProdTypeReplacement = null;

        Collection newSubrackProdTypes = null;
        Iterator currSubrackProdTypeReplacements = mySubrackProdTypeReplacements.iterator();
        Iterator currNewSubrackProdType = null;

        NewSubrackProdType currNewTypeReplacement = null;

        while (currSubrackProdTypeReplacements.hasNext()) {
            currSubrackProdTypeReplacement = (SubrackProdTypeReplacement) currSubrackProdTypeReplacements.next();

            newSubrackProdTypes = currSubrackProdTypeReplacement.getNewSubrackProdTypes();
            currNewSubrackProdType = newSubrackProdTypes.iterator();

            while (currNewSubrackProdType.hasNext()) {
                currNewTypeReplacement = (NewSubrackProdType) currNewSubrackProdType.next();
                // New types are added with their raw product number and raw revision as well as
                // the plain values and locator string, unlike the old types below.
                subrackTypes.addRawElement(currNewTypeReplacement.getProductNumber(), currNewTypeReplacement.getRevision(), currNewTypeReplacement.getProductNumberRaw(),
                        currNewTypeReplacement.getRevisionRaw(), currNewTypeReplacement.getLocatorString());
            }

        }
        return subrackTypes;
    }

    /**
     * getProductNumberAndRevisionOfOldSubrackProdTypes( ) collects all
     * <code>oldSubrackProdType</code> available in the
     * <code>SubrackProdTypeReplacements</code>
     * 
     * @return collection of all <code>oldSubrackProdType</code>
     */
    public ProductNumbersAndRevisions getProductNumberAndRevisionOfOldSubrackProdTypes() {
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(), 25, "getProductNumberAndRevisionOfOldSubrackProdTypes( )");
        }

        // As for the new types, a single container collects the old types of every replacement,
        // and an empty collection returns an empty container.
        ProductNumbersAndRevisions subrackTypes = new ProductNumbersAndRevisions();
        SubrackProdTypeReplacement currSubrackProdTypeReplacement = null;

        Collection oldSubrackProdTypes = null;
        Iterator currSubrackProdTypeReplacements = mySubrackProdTypeReplacements.iterator();
        Iterator currOldSubrackProdType = null;

        OldSubrackProdType currOldTypeReplacement = null;

        while (currSubrackProdTypeReplacements.hasNext()) {
            currSubrackProdTypeReplacement = (SubrackProdTypeReplacement) currSubrackProdTypeReplacements.next();

            oldSubrackProdTypes = currSubrackProdTypeReplacement.getOldSubrackProdTypes();
            currOldSubrackProdType = oldSubrackProdTypes.iterator();

            while (currOldSubrackProdType.hasNext()) {
                currOldTypeReplacement = (OldSubrackProdType) currOldSubrackProdType.next();
                // Old types go in through addElement with only product number, revision and
                // locator string, so no raw values are kept for them.
                subrackTypes.addElement(currOldTypeReplacement.getProductNumber(), currOldTypeReplacement.getRevision(), currOldTypeReplacement.getLocatorString());
            }

        }
        return subrackTypes;
    }
}
