package se.elnolia.cello.sudom.proxy.repertoire;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.sudom.parser.dom.repertoire.LoadModuleRef;
import se.elnolia.cello.sudom.parser.dom.repertoire.PiuTypeLoadList;
import se.elnolia.cello.sudom.parser.dom.repertoire.PiuTypeRef;
import se.elnolia.cello.sudom.parser.dom.repertoire.Repertoire;
import se.elnolia.cello.swmanagement.suaccess.RepertoireMoSU_Access;

/**
 * Read access to one parsed Repertoire. The RepertoireMoSU_Access parameters are never used by
 * these methods.
 */
public class RepertoireProxy implements RepertoireProxyInterface {

    /**
     * Internal repertoire.
     */
    private Repertoire myRepertoire = null;

    /**
     * Constructor.
     * 
     * @param aName
     *            the repertoire.
     */
    public RepertoireProxy(final Repertoire aName) {
        // The repertoire is held as given and never null-checked. Most methods then dereference it
        // and throw if it is null.
        myRepertoire = aName;
    }

    /**
     * Get the internal repertoire.
     */
    public Repertoire getRepertoire() {
        return myRepertoire;
    }

    public boolean isJavaHeapSizeSpecifiedInAnyPiuTypeRef() {
        if (UpgradeTrace.valid(this.getClass(), 29)) {
            UpgradeTrace.debug(this.getClass(), 29, "isJavaHeapSizeSpecifiedInAnyPiuTypeRef()");
        }

        PiuTypeRef theTempPiuTypeRef = null;

        // The set comes from the load lists' PiuTypeRefs, so the result is only as current as the
        // repertoire at the time of the call.
        Collection thePiuTypeRefs = this.getAllPiuTypeRefInformations();

        // Go through all PiuTypeRefs belonging to this Repertoire object and look if one (1) of them
        // have a java heap size specified, it that case we are happy and return true!
        for (Iterator i = thePiuTypeRefs.iterator(); i.hasNext();) {
            // The cast assumes getPiuTypeRefs holds only PiuTypeRef elements.
            theTempPiuTypeRef = (PiuTypeRef) i.next();

            // Returns at the first PiuTypeRef with a heap size; a repertoire without PiuTypeRefs
            // gives false.
            if (theTempPiuTypeRef.getJavaHeapSize() != null) {
                return true;
            }

        }

        return false;
    }

    public int getNumberOfPiuTypeLoadLists(final RepertoireMoSU_Access aRepertoireMoSU_Access) {
        if (UpgradeTrace.valid(this.getClass(), 29)) {
            UpgradeTrace.debug(this.getClass(), 29, new StringBuffer().append("getNumberOfPiuTypeLoadLists() - Name: ").append(myRepertoire.getName()).append(" Size: ").append(
                    myRepertoire.getPiuTypeLoadLists().size()).toString());
        }

        // Counts load lists, not PiuTypeRefs. The access argument is ignored.
        return myRepertoire.getPiuTypeLoadLists().size();
    }

    public Collection getPiuTypeRefInformations(final String aProductNumber, final String aRevision) {
        if (UpgradeTrace.valid(this.getClass(), 29)) {
            // The trace test uses level 29 but writes at level 25, and it names getJavaHeap rather
            // than this method.
            UpgradeTrace.debug(this.getClass(), 25, "getJavaHeap(String aProductNumber, String aRevision)", new StringBuffer().append("aProductNumber: ").append(aProductNumber).append("\n\taRevision: ")
                    .append(aRevision).toString());
        }

        Iterator theTempPiuTypeLoadListsIterator = null;
        Iterator theTempPiuTypeRefsIterator = null;

        PiuTypeLoadList theTempPiuTypeLoadList = null;
        PiuTypeRef theTempPiuTypeRef = null;

        // A LinkedList keeps duplicates, so a PiuTypeRef that sits in several load lists appears
        // once per list, in scan order.
        Collection thePiuTypeRefInfromations = new LinkedList();

        // Checks all PiuTypeLoadLists belonging to this Repertoire object and there
        // could be several PiuTypeRefs within each of them.
        for (theTempPiuTypeLoadListsIterator = myRepertoire.getPiuTypeLoadLists().iterator(); theTempPiuTypeLoadListsIterator.hasNext();) {
            theTempPiuTypeLoadList = (PiuTypeLoadList) theTempPiuTypeLoadListsIterator.next();

            // Checks all PiuTypeRefs belonging to this PiuTypeLoadList object and there could be only
            // one PiuTypeRef here (normal in real world to have 2 or more).
            for (theTempPiuTypeRefsIterator = theTempPiuTypeLoadList.getPiuTypeRefs().iterator(); theTempPiuTypeRefsIterator.hasNext();) {
                theTempPiuTypeRef = (PiuTypeRef) theTempPiuTypeRefsIterator.next();

                // getProductNumber and getRevision are dereferenced, so a PiuTypeRef with a null
                // product number or revision throws here. A null argument simply matches nothing.
                if ((theTempPiuTypeRef.getProductNumber().equals(aProductNumber)) && (theTempPiuTypeRef.getRevision().equals(aRevision)) == true) {

                    thePiuTypeRefInfromations.add(theTempPiuTypeRef);
                }

            }
        }

        if (UpgradeTrace.valid(this.getClass(), 29)) {
            UpgradeTrace.debug(this.getClass(), 25, "getJavaHeap(String aProductNumber, String aRevision)", new StringBuffer().append("RETURNS - thePiuTypeRefInfromations: ").append(thePiuTypeRefInfromations).toString());
        }

        return thePiuTypeRefInfromations;
    }

    @SuppressWarnings("unchecked")
	public Collection getAllUniquePiuTypeRefs(final RepertoireMoSU_Access aRepertoireMoSU_Access) {
        if (UpgradeTrace.valid(this.getClass(), 29)) {
            UpgradeTrace.debug(this.getClass(), 25, new StringBuffer().append("getAllUniquePiuTypeRefs() - Name: ").append(myRepertoire.getName()).toString());
        }

        Iterator theTempPiuTypeLoadListsIterator = null;
        Iterator theTempPiuTypeRefsIterator = null;

        PiuTypeLoadList theTempPiuTypeLoadList = null;
        PiuTypeRef theTempPiuTypeRef = null;

        // Keyed on product number and revision joined by an underscore. For example, number AB1
        // with revision R2 gives the key AB1_R2.
        HashMap thePiuTypeRefsMap = new HashMap();

        // Checks all PiuTypeLoadLists belonging to this Repertoire object and there
        // could be several PiuTypeRefs within each of them.
        for (theTempPiuTypeLoadListsIterator = myRepertoire.getPiuTypeLoadLists().iterator(); theTempPiuTypeLoadListsIterator.hasNext();) {
            theTempPiuTypeLoadList = (PiuTypeLoadList) theTempPiuTypeLoadListsIterator.next();

            // Checks all PiuTypeRefs belonging to this PiuTypeLoadList object and there could be only
            // one PiuTypeRef here (normal in real world to have 2 or more).
            for (theTempPiuTypeRefsIterator = theTempPiuTypeLoadList.getPiuTypeRefs().iterator(); theTempPiuTypeRefsIterator.hasNext();) {
                theTempPiuTypeRef = (PiuTypeRef) theTempPiuTypeRefsIterator.next();

                // Put the current PiuTypeRef in the PiuTypeRefsMap, replacing any earlier one with the same key.
                // It seems that the PiuTypeRef (not LoadModuleRef) could occur 2 or more times in 2 or more
                // PiuTypeLoadList within one Repertoire. We are now only interested of unique PiuTypeRef
                // objects so we use a HashMap for that purpose. And also we combine the pruduct number with
                // the revision as such and is used as a key in the HashMap.
                thePiuTypeRefsMap.put(new StringBuffer().append(theTempPiuTypeRef.getProductNumber()).append("_").append(theTempPiuTypeRef.getRevision()).toString(), theTempPiuTypeRef);
            }
        }

        if (UpgradeTrace.valid(this.getClass(), 25)) {
            UpgradeTrace.debug(this.getClass(), 25, "getAllUniquePiuTypeRefs()", new StringBuffer().append("RETURNS - thePiuTypeRefsMap.values(): ").append(thePiuTypeRefsMap.values())
                .append("theKeys(): ").append(thePiuTypeRefsMap.keySet()).toString());
        }
        return thePiuTypeRefsMap.values();
    }

    public String getInformation(final RepertoireMoSU_Access aRepertoireMoSU_Access) {
        if (UpgradeTrace.valid(this.getClass(), 29)) {
            UpgradeTrace.debug(this.getClass(), 25, new StringBuffer().append("getInformation() - Information: ").append(myRepertoire.getInformation()).toString());
        }

        return myRepertoire.getInformation();
    }

    public String getName(final RepertoireMoSU_Access aRepertoireMoSU_Access) {
        if (UpgradeTrace.valid(this.getClass(), 29)) {
            UpgradeTrace.debug(this.getClass(), 25, new StringBuffer().append("getName() - Name: ").append(myRepertoire.getName()).toString());
        }

        return myRepertoire.getName();
    }

    public Collection getAllLoadModuleRefInformations() {
        // Passes null, which is safe because the access argument is never read.
        return getAllLoadModuleRefInformations(null);
    }

    @SuppressWarnings("unchecked")
	public Collection getAllLoadModuleRefInformations(final RepertoireMoSU_Access aRepertoireMoSU_Access) {
        if (UpgradeTrace.valid(this.getClass(), 29)) {
            UpgradeTrace.debug(this.getClass(), 25, new StringBuffer().append("getAllLoadModuleRefInformations() - Repertoire name: ").append(myRepertoire.getName()).toString());
        }

        final Iterator thePiuTypeLoadListIterator = myRepertoire.getPiuTypeLoadLists().iterator();
        PiuTypeLoadList theTempPiuTypeLoadList = null;

        // A HashSet merges LoadModuleRefs that occur in several load lists, as far as their equals
        // allows.
        final Collection theLoadModuleRefInformations = new HashSet();

        while (thePiuTypeLoadListIterator.hasNext() == true) {
            theTempPiuTypeLoadList = (PiuTypeLoadList) thePiuTypeLoadListIterator.next();

            theLoadModuleRefInformations.addAll(theTempPiuTypeLoadList.getLoadModuleRefs());

        }
        return theLoadModuleRefInformations;
    }

    @SuppressWarnings("unchecked")
	public Collection getAllPiuTypeRefInformations() {
        if (UpgradeTrace.valid(this.getClass(), 29)) {
            UpgradeTrace.debug(this.getClass(), 25, "getAllPiuTypeRefInformations()");
        }

        final Iterator thePiuTypeLoadListIterator = myRepertoire.getPiuTypeLoadLists().iterator();
        PiuTypeLoadList theTempPiuTypeLoadList = null;

        // Set semantics follow PiuTypeRef.equals/hashCode; equal refs from different lists
        // collapse to one.
        final Collection thePiuTypeRefInformations = new HashSet(); // Used a HashSet since there are no reason to have a list of multiple PiuTypeRefs.

        while (thePiuTypeLoadListIterator.hasNext() == true) {
            theTempPiuTypeLoadList = (PiuTypeLoadList) thePiuTypeLoadListIterator.next();

            thePiuTypeRefInformations.addAll(theTempPiuTypeLoadList.getPiuTypeRefs());

        }
        return thePiuTypeRefInformations;
    }

    public Collection getLoadModuleRefInformations(final RepertoireMoSU_Access aRepertoireMoSU_Access, final String aPiuTypeProductNumber, final String aPiuTypeRevision) {
        if (UpgradeTrace.valid(this.getClass(), 29)) {
            UpgradeTrace.debug(this.getClass(), 29,
                    new StringBuffer().append("getLoadModuleRefInformations(String aPiuTypeProductNumber, String aPiuTypeRevision) - Repertoire name: ").append(myRepertoire.getName()).toString(),
                    new StringBuffer().append("aPiuTypeProductNumber: ").append(aPiuTypeProductNumber).append("\n\taPiuTypeRevision: ").append(
                            aPiuTypeRevision).toString());
        }
        // Passes false, so a PiuType that is not found gives an empty set rather than null.
        return getLoadModuleRefInformations(aRepertoireMoSU_Access, aPiuTypeProductNumber, aPiuTypeRevision, false);
    }

    @SuppressWarnings("unchecked")
	public Collection getLoadModuleRefInformations(final RepertoireMoSU_Access aRepertoireMoSU_Access, final String aPiuTypeProductNumber, final String aPiuTypeRevision,
            final boolean aReturnNullIfRequestedPiuTypeNotFound) {
        if (UpgradeTrace.valid(this.getClass(), 29)) {
            UpgradeTrace
                    .debug(this.getClass(), 25,
                            new StringBuffer().append("getLoadModuleRefInformations(String aPiuTypeProductNumber, String aPiuTypeRevision, boolean aReturnNullIfRequestedPiuTypeNotFound) - Repertoire name: ")
                                    .append(myRepertoire.getName()).toString(),
                            new StringBuffer().append("aPiuTypeProductNumber: ").append(aPiuTypeProductNumber).append("\n\taPiuTypeRevision: ").append(aPiuTypeRevision).append(
                                    "\n\taReturnNullIfRequestedPiuTypeNotFound: ").append(aReturnNullIfRequestedPiuTypeNotFound).toString());
        }

        final Iterator thePiuTypeLoadListIterator = myRepertoire.getPiuTypeLoadLists().iterator();
        Iterator theTempPiuTypeRefsIterator = null;

        PiuTypeLoadList theTempPiuTypeLoadList = null;
        PiuTypeRef theTempPiuTypeRef = null;

        // Kept apart from theLoadModuleRefs being empty, since a matching load list may hold no
        // LoadModuleRefs and still counts as found.
        boolean theSpecifiedLoadModuleFound = false;
        final Collection theLoadModuleRefs = new HashSet();

        // Checks all PiuTypeLoadLists belonging to this Repertoire object and there
        // could be several PiuTypeRefs within each of them.
        while (thePiuTypeLoadListIterator.hasNext() == true) {
            theTempPiuTypeLoadList = (PiuTypeLoadList) thePiuTypeLoadListIterator.next();

            // Checks whether the given PiuTypeRef is found in any of the PiuTypeLoadList objects.
            for (theTempPiuTypeRefsIterator = theTempPiuTypeLoadList.getPiuTypeRefs().iterator(); theTempPiuTypeRefsIterator.hasNext();) {
                theTempPiuTypeRef = (PiuTypeRef) theTempPiuTypeRefsIterator.next();

                // If there is a match on both product number and revision, request is fulfilled.
                if ((theTempPiuTypeRef.equals(aPiuTypeProductNumber, aPiuTypeRevision)) == true) {
                    theSpecifiedLoadModuleFound = true;

                    theLoadModuleRefs.addAll(theTempPiuTypeLoadList.getLoadModuleRefs());

                    // Stops at the first match in this load list; the other load lists are still
                    // scanned.
                    break;
                }

            }
        }

        // Null is returned only when the caller asked for it and no PiuTypeRef matched. An empty
        // set from a match is still returned as a set.
        if ((aReturnNullIfRequestedPiuTypeNotFound) && (theSpecifiedLoadModuleFound == false)) {
            return null;
        } else {
            return theLoadModuleRefs;
        }
    }

    @SuppressWarnings("unchecked")
	public Collection getLoadModuleRefInformations(final RepertoireMoSU_Access aRepertoireMoSU_Access, final String aPiuTypeProductNumber, final String aPiuTypeRevision, final Collection aTags) {
        if (UpgradeTrace.valid(this.getClass(), 29)) {
            UpgradeTrace.debug(this.getClass(), 25,
                    new StringBuffer().append("getLoadModuleRefInformations(String aPiuTypeProductNumber, String aPiuTypeRevision, Collection aTags) - Repertoire name: ").append(myRepertoire.getName())
                            .toString(), new StringBuffer().append("aPiuTypeProductNumber: ").append(aPiuTypeProductNumber).append("\n\taPiuTypeRevision: ").append(aPiuTypeRevision).append("\n\taTags: ").append(
                            aTags).toString());
        }

        // A matching load list contributes only its LoadModuleRefs whose tag is in aTags. An empty
        // aTags therefore always gives an empty set.
        final Iterator thePiuTypeLoadListIterator = myRepertoire.getPiuTypeLoadLists().iterator();
        Iterator theTempPiuTypeRefsIterator = null;
        Iterator theTempLoadModuleRefsIterator = null;

        PiuTypeLoadList theTempPiuTypeLoadList = null;
        PiuTypeRef theTempPiuTypeRef = null;

        LoadModuleRef theTempLoadModuleRef = null;

        final Collection theLoadModuleRefs = new HashSet();

        // Checks all PiuTypeLoadLists belonging to this Repertoire object and there
        // could be several PiuTypeRefs within each of them.
        while (thePiuTypeLoadListIterator.hasNext() == true) {
            theTempPiuTypeLoadList = (PiuTypeLoadList) thePiuTypeLoadListIterator.next();

            // Checks whether the given PiuTypeRef is found in any of the PiuTypeLoadList objects.
            for (theTempPiuTypeRefsIterator = theTempPiuTypeLoadList.getPiuTypeRefs().iterator(); theTempPiuTypeRefsIterator.hasNext();) {
                theTempPiuTypeRef = (PiuTypeRef) theTempPiuTypeRefsIterator.next();

                // If there is a match on both product number and revision, only the LoadModuleRefs with a requested tag are collected.
                if ((theTempPiuTypeRef.equals(aPiuTypeProductNumber, aPiuTypeRevision)) == true) {
                    for (theTempLoadModuleRefsIterator = theTempPiuTypeLoadList.getLoadModuleRefs().iterator(); theTempLoadModuleRefsIterator.hasNext();) {
                        theTempLoadModuleRef = (LoadModuleRef) theTempLoadModuleRefsIterator.next();

                        // Matches the tag's string form. A null aTags throws here, but only once a
                        // matching PiuType has been reached.
                        if (aTags.contains(theTempLoadModuleRef.getTagAsString().toString())) {
                            theLoadModuleRefs.add(theTempLoadModuleRef);
                        }
                    }
                    // The first matching PiuTypeRef settles this load list, so each matching list
                    // is filtered at most once.
                    break;
                }
            }
        }

        return theLoadModuleRefs;
    }
}
