/*
 * Answers three read-only queries over the PiuTypeLoadList objects of one repertoire. The first
 * finds every list that names a piu type with a given product number and revision, and merges
 * those lists' load module refs into one HashSet. The other two walk every list and pass the
 * product number and revision of each load module ref, or of each piu type ref, to addIfNotExist
 * on a new ProductNumbersAndRevisionsOpt. The methods share no state and build a new result on
 * every call. Trace text is built only when UpgradeTrace.valid accepts the level.
 */
package se.elnolia.cello.sudom.proxy.repertoire;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Vector;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumbersAndRevisionsOpt;
import se.elnolia.cello.sudom.parser.dom.repertoire.LoadModuleRef;
import se.elnolia.cello.sudom.parser.dom.repertoire.PiuTypeLoadList;
import se.elnolia.cello.sudom.parser.dom.repertoire.PiuTypeRef;

public class OptimizedPiuTypeLoadListsProxy extends PiuTypeLoadListsProxy implements OptimizedPiuTypeLoadListsProxyInterface {

    /**
     * Constructor
     * 
     */
    public OptimizedPiuTypeLoadListsProxy() {
        // The constructor sets no fields of its own and only traces at level 25.
        if (UpgradeTrace.valid(this.getClass(), 25)) {
            UpgradeTrace.debug(this.getClass(), 25, "OptimizedPiuTypeLoadListsProxy()");
        }
    }

    /**
     * Returns all LoadModuleRefs connected to PiuTypeRefs, which matches the productNumber and revision.
     * 
     * @param aProductNumberOfPiuType
     * @param aProductRevisionOfPiuType
     * @param anExistingPiuTypeLoadListsForOneRepertoire
     * @return
     */
    @Override
    public Collection getLoadModuleRefsConnectedToPiuTypesOpt(String aProductNumberOfPiuType, String aProductRevisionOfPiuType,
            Collection anExistingPiuTypeLoadListsForOneRepertoire) {
        if (UpgradeTrace.valid(this.getClass(), 25)) {
            UpgradeTrace
                    .debug(this.getClass(), 25, "getLoadModuleRefsConnectedToPiuTypesOpt(String aProductNumberOfPiuType, String aProductRevisionOfPiuType, Collection anExistingPiuTypeLoadListsForOneRepertoire)",
                            new StringBuffer().append("aProductNumberOfPiuType: ").append(aProductNumberOfPiuType).append("\n\taProductRevisionOfPiuType: ").append(aProductRevisionOfPiuType).append("\n\tanExistingPiuTypeLoadListsForOneRepertoire: ").append(anExistingPiuTypeLoadListsForOneRepertoire).toString());
        }

        Iterator theTempIterator = null;

        PiuTypeLoadList theTempPiuTypeLoadList = null;
        PiuTypeRef theTempPiuTypeRef = null;

        // A set is used so that a load module ref listed in two matching lists is returned once,
        // as far as its equals allows.
        Collection theConnectedLoadModulesForOneRepertoire = new HashSet();

        // A null collection fails here with a NullPointerException.
        theTempIterator = anExistingPiuTypeLoadListsForOneRepertoire.iterator();

        while (theTempIterator.hasNext() == true) {
            theTempPiuTypeLoadList = (PiuTypeLoadList) theTempIterator.next();

            // The cast assumes getPiuTypeRefs returns a Vector of PiuTypeRef; any other type fails
            // at runtime with a ClassCastException.
            for (PiuTypeRef theTempPiuTypeRef2 : (Vector<PiuTypeRef>) theTempPiuTypeLoadList.getPiuTypeRefs()) {
                theTempPiuTypeRef = theTempPiuTypeRef2;
                // The arguments are on the left, so a ref with a null number or revision simply
                // does not match, but null arguments throw. Example: for "ABC" and "R1", a list
                // holding (ABC,R2) and (ABC,R1) matches on its second ref.
                if (aProductNumberOfPiuType.equals(theTempPiuTypeRef.getProductNumber()) && aProductRevisionOfPiuType.equals(theTempPiuTypeRef.getRevision())) {
                    theConnectedLoadModulesForOneRepertoire.addAll(theTempPiuTypeLoadList.getLoadModuleRefs());
                    // One match is enough to take the whole list, so the rest of its piu type refs
                    // are skipped and the outer loop moves on to the next list.
                    break;
                }
            }

        }

        // The exit trace uses level 26, so results can be traced apart from entry.
        if (UpgradeTrace.valid(this.getClass(), 26)) {
            UpgradeTrace.debug(this.getClass(), 26, "getLoadModuleRefsConnectedToPiuTypesOpt(String aProductNumberOfPiuType, String aProductRevisionOfPiuType, Collection anExistingPiuTypeLoadListsForOneRepertoire)", new StringBuffer()
                    .append("RETURNS - theConnectedLoadModulesForOneRepertoire: ").append(theConnectedLoadModulesForOneRepertoire).toString());
        }

        // When the input is empty or nothing matches, the result is an empty set, never null.
        return theConnectedLoadModulesForOneRepertoire;
    }

    /**
     * Get product numbers and revisions of all LoadModuleRefs in the collection.
     * 
     * @param anExistingPiuTypeLoadListsForOneRepertoire
     *            PiuTypeLoadList of a repertoire.
     * @return ProductNumbersAndRevisionsOpt, which contains product numbers and revisions of LoadModuleRefs.
     */
    @Override
    public ProductNumbersAndRevisionsOpt getProductNumbersAndRevisionsOfLoadModuleRefsOpt(Collection anExistingPiuTypeLoadListsForOneRepertoire) {
        if (UpgradeTrace.valid(this.getClass(), 25)) {
            UpgradeTrace.debug(this.getClass(), 25, "getProductNumbersAndRevisionsOfLoadModuleRefsOpt(Collection anExistingPiuTypeLoadListsForOneRepertoire)",
                    new StringBuffer().append("anExistingPiuTypeLoadListsForOneRepertoire: ").append(anExistingPiuTypeLoadListsForOneRepertoire).toString());
        }

        // Each call builds a fresh container, so results from different repertoires are never
        // merged here.
        ProductNumbersAndRevisionsOpt theNumbers = new ProductNumbersAndRevisionsOpt();
        Iterator theIterator = anExistingPiuTypeLoadListsForOneRepertoire.iterator();

        while (theIterator.hasNext() == true) {
            PiuTypeLoadList theTempPiuTypeLoadList = (PiuTypeLoadList) theIterator.next();

            // Only the load module side of each list is read; the piu type refs of the list play
            // no part in this result.
            Vector<LoadModuleRef> theReferredToLoadModuleRefs = (Vector<LoadModuleRef>) theTempPiuTypeLoadList.getLoadModuleRefs();

            for (LoadModuleRef theTempLoadModuleRefs : theReferredToLoadModuleRefs) {
                theNumbers.addIfNotExist(theTempLoadModuleRefs.getProductNumber(), theTempLoadModuleRefs.getRevision());
            }
        }

        // This method has no exit trace, unlike the first one.
        return theNumbers;
    }

    /**
     * Get product numbers and revisions of all PiuTypeRefs in the collection.
     * 
     * @param anExistingPiuTypeLoadListsForOneRepertoire
     *            PiuTypeLoadList of a repertoire.
     * @return ProductNumbersAndRevisionsOpt, which contains product numbers and revisions of PiuTypeRefs.
     */
    @Override
    public ProductNumbersAndRevisionsOpt getProductNumbersAndRevisionsOfPiuTypeRefsOpt(Collection anExistingPiuTypeLoadListsForOneRepertoire) {
        if (UpgradeTrace.valid(this.getClass(), 25)) {
            UpgradeTrace.debug(this.getClass(), 25, "getProductNumbersAndRevisionsOfPiuTypeRefsOpt(Collection anExistingPiuTypeLoadListsForOneRepertoire)",
                    new StringBuffer().append("anExistingPiuTypeLoadListsForOneRepertoire: ").append(anExistingPiuTypeLoadListsForOneRepertoire).toString());
        }

        ProductNumbersAndRevisionsOpt theNumbers = new ProductNumbersAndRevisionsOpt();
        Iterator theIterator = anExistingPiuTypeLoadListsForOneRepertoire.iterator();

        while (theIterator.hasNext() == true) {
            PiuTypeLoadList theTempPiuTypeLoadList = (PiuTypeLoadList) theIterator.next();

            // This mirrors the load module query but reads the piu type side of each list.
            Vector<PiuTypeRef> theReferredToPiuTypeRefs = (Vector<PiuTypeRef>) theTempPiuTypeLoadList.getPiuTypeRefs();

            for (PiuTypeRef theTempPiuTypeRefs : theReferredToPiuTypeRefs) {
                theNumbers.addIfNotExist(theTempPiuTypeRefs.getProductNumber(), theTempPiuTypeRefs.getRevision());
            }
        }

        // An empty input gives an empty container rather than null.
        return theNumbers;
    }
}
