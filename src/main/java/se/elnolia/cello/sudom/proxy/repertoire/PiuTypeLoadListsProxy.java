package se.elnolia.cello.sudom.proxy.repertoire;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Vector;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.LoaderName;
import se.elnolia.cello.su.extsuif.upgradepackage.util.programhandler.ProgramInstance;
import se.elnolia.cello.su.extsuif.upgradepackage.util.programhandler.ProgramInstances;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumberAndRevision;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumbersAndRevisions;
import se.elnolia.cello.sudom.parser.dom.repertoire.LoadModuleRef;
import se.elnolia.cello.sudom.parser.dom.repertoire.PiuTypeLoadList;
import se.elnolia.cello.sudom.parser.dom.repertoire.PiuTypeRef;
import se.elnolia.cello.sudom.parser.dom.repertoire.ProgramInstanceRecordException;
import se.elnolia.cello.sudom.parser.dom.repertoire.ProgramInstancesValue;
import se.elnolia.cello.sudom.util.datacontainer.LoadModuleHeapAndPoolSizeContainer;

/**
 * Works on repertoires held as Vectors of PiuTypeLoadList. Each list pairs PiuTypeRefs with the
 * LoadModuleRefs that go with them. The class keeps no state of its own. Every change is made in
 * place on the Vectors that the PiuTypeLoadLists return, so callers see the changes through the
 * objects they passed in.
 */
public class PiuTypeLoadListsProxy implements PiuTypeLoadListsProxyInterface {

    
    /** Constructor for PiuTypeLoadListsProxy */

    public PiuTypeLoadListsProxy() {
        // Trace level 25 marks method entry throughout this class. Levels 26 and 27 are used for
        // the returned values.
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(), 25,
                    "PiuTypeLoadListsProxy( )");
        }
    }

    /**
     * Adds a set of PiuTypeLoadList(s) to an existing set of PiuTypeLoadList(s).
     * 
     * @param aKeyPiuTypeRef a key PiuTypeRef for which new PiuTypeLoadList(s) are added to an
     *            existing set of PiuTypeLoadList(s) (i.e. sudom), the aNewPiuTypeLoadLists are added
     *            to if the aKeyPiuTypeRef is found in a existing PiuTypeLoadList. May be null e.g.
     *            in case of a SUDOM supplied missing Repertoire anExistingPiuTypeLoadListsForOneRepertoire,
     *            then aNewPiuTypeLoadLists are added to anExistingPiuTypeLoadListsForOneRepertoire
     *            independent of aKeyPiuTypeLoadList.
     * @param aNewPiuTypeLoadLists the set of new PiuTypeLoadList(s) to be added.
     * @param anExistingPiuTypeLoadListsForOneRepertoire the existing set of PiuTypeLoadList(s).
     */
    public void addPiuTypeLoadLists(final PiuTypeRef aKeyPiuTypeRef,
            final Vector aNewPiuTypeLoadLists,
            final Vector anExistingPiuTypeLoadListsForOneRepertoire) {

        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(
                    getClass(),
                    25,
                    "addPiuTypeLoadLists(PiuTypeRef aKeyPiuTypeRef, Vector aNewPiuTypeLoadLists, Vector anExistingPiuTypeLoadListsForOneRepertoire)",
                    "aKeyPiuTypeRef: " + aKeyPiuTypeRef
                            + "\n\taNewPiuTypeLoadLists: "
                            + aNewPiuTypeLoadLists
                            + "\n\tanExistingPiuTypeLoadListsForOneRepertoire: "
                            + anExistingPiuTypeLoadListsForOneRepertoire);
        }

        // Either we add new PiuTypeLoadList independent of keyPiuTypeLoadList (SUDOM)
        // or we add new PiuTypeLoadList who contain PiuTypeRef in a PiuTypeLoadList
        if (aKeyPiuTypeRef == null
                || getFirstPiuTypeLoadListContainingPiuTypeRef(
                        aKeyPiuTypeRef, anExistingPiuTypeLoadListsForOneRepertoire) != null) {
            // keyPiuTypeRef was found in one PiuTypeLoadList
            final Iterator newPiuTypeLoadListsIt = aNewPiuTypeLoadLists
                    .iterator();

            // The new lists are appended as the same objects, in their given order, with no
            // duplicate check. Adding the same list twice gives two entries that share one object.
            while (newPiuTypeLoadListsIt.hasNext()) {
                // Add new PiuTypeLoadList
                anExistingPiuTypeLoadListsForOneRepertoire
                        .addElement((PiuTypeLoadList) newPiuTypeLoadListsIt
                                .next());
            }
        }
    }

    /**
     * Adds PiuTypeRef(s) and LoadModuleRef(s) to existing PiuTypeLoadList(s) for each
     * PiuTypeLoadList where aKeyPiuTypeRef is a member.
     * 
     * @param aKeyPiuTypeRef a PiuTypeRef in every PiuTypeLoadList to which aNewPiuTypeRefs and
     *            aNewLoadModuleRefs will be added.
     * @param aNewPiuTypeRefs a Vector of new PiuTypeRef to be added to the existing
     *            PiuTypeLoadLists.
     * @param aNewLoadModuleRefs a Vector of new LoadModuleRef to be added to the existing
     *            PiuTypeLoadLists.
     * @param anExistingPiuTypeLoadListsForOneRepertoire a Vector of existing PiuTypeLoadList(s) for
     *            one Repertoire; PiuTypeRef(s) and LoadModuleRef(s) are added to the one
     *            Repertoire.
     */
    public void addReferencesInPiuTypeLoadLists(final PiuTypeRef aKeyPiuTypeRef,
            final Vector aNewPiuTypeRefs, final Vector aNewLoadModuleRefs,
            final Vector anExistingPiuTypeLoadListsForOneRepertoire) {

        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(
                    getClass(),
                    25,
                    "addReferencesInPiuTypeLoadLists(PiuTypeRef aKeyPiuTypeRef, Vector aNewPiuTypeRefs, Vector aNewLoadModuleRefs, Vector anExistingPiuTypeLoadListsForOneRepertoire)",
                    "aKeyPiuTypeRef: " + aKeyPiuTypeRef + "\n\taNewPiuTypeRefs: "
                            + aNewPiuTypeRefs + "\n\taNewLoadModuleRefs: "
                            + aNewLoadModuleRefs
                            + "\n\tanExistingPiuTypeLoadListsForOneRepertoire: "
                            + anExistingPiuTypeLoadListsForOneRepertoire);
        }

        // piuTypeLoadList is declared and set to null but is never used below.
        final Iterator iterator1;
        final PiuTypeLoadList piuTypeLoadList;

        iterator1 = anExistingPiuTypeLoadListsForOneRepertoire.iterator();
        piuTypeLoadList = null;

        while (iterator1.hasNext()) {
            final PiuTypeLoadList piuTypeLoadList2 = (PiuTypeLoadList) iterator1
                    .next();

            // A null key puts the new references into every list of the repertoire. A non-null key
            // puts them only into the lists that contain it, matched on product number and
            // revision.
            if (aKeyPiuTypeRef == null
                    || getIndexOfPiuTypeRef(aKeyPiuTypeRef, piuTypeLoadList2
                            .getPiuTypeRefs()) >= 0) {
                // aKeyPiuTypeRef is null or a member of piuTypeLoadList2
                addPiuTypeRefsInPiuTypeLoadList(aNewPiuTypeRefs,
                        piuTypeLoadList2);
                // PiuTypeRefs are added before LoadModuleRefs. Both helpers skip entries that are
                // already present, so repeating the call changes nothing.
                addLoadModuleRefsInPiuTypeLoadList(aNewLoadModuleRefs,
                        piuTypeLoadList2);
            }
        }
    }


    /**
     * Checks if an existing Repertoire contains at least one of a list of LoadModuleRef. The
     * existing Repertoire is represented by an existing set of PiuTypeLoadList(s) for the existing
     * Repertoire.
     * 
     * @param aProductNumbersAndRevisionsOfLMs a collection of ProductNumbersAndRevisions.
     * @param anExistingPiuTypeLoadListsForOneRepertoire a vector of existing PiuTypeLoadList(s) for
     *            one Repertoire.
     * @return true if anExistingPiuTypeLoadListsForOneRepertoire contains at least one of
     *         aProductNumbersAndRevisionsOfLMs, otherwise false.
     */
    public boolean containsLoadModuleRef(final ProductNumbersAndRevisions aProductNumbersAndRevisionsOfLMs,
            final Vector anExistingPiuTypeLoadListsForOneRepertoire) {

        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(
                    getClass(),
                    25,
                    "containsLoadModuleRef(ProductNumbersAndRevisions aProductNumbersAndRevisionsOfLMs, Vector anExistingPiuTypeLoadListsForOneRepertoire)",
                    "aProductNumbersAndRevisionsOfLMs: "
                            + aProductNumbersAndRevisionsOfLMs
                            + "\n\taPiuTypeLoadListsForOneRepertoire: "
                            + anExistingPiuTypeLoadListsForOneRepertoire);
        }

        final Iterator piuTypeLoadListIterator = anExistingPiuTypeLoadListsForOneRepertoire
                .iterator();
        PiuTypeLoadList piuTypeLoadList = null;
        Iterator loadModuleRefIterator = null;
        LoadModuleRef loadModuleRef = null;

        // Returns on the first hit. An empty repertoire, or lists without LoadModuleRefs, give
        // false.
        while (piuTypeLoadListIterator.hasNext()) {
            piuTypeLoadList = (PiuTypeLoadList) piuTypeLoadListIterator.next();

            loadModuleRefIterator = piuTypeLoadList.getLoadModuleRefs()
                    .iterator();

            while (loadModuleRefIterator.hasNext()) {
                loadModuleRef = (LoadModuleRef) loadModuleRefIterator.next();

                // Matches on product number and revision only. The tag is not compared.
                if (aProductNumbersAndRevisionsOfLMs.contains(loadModuleRef
                        .getProductNumber(), loadModuleRef.getRevision())) {
                    // matching loadModuleRef has been found
                    return true;
                }
            }
        }

        return false;
    }


    /**
     * Checks if an existing Repertoire contains at least one LoadModuleRef which is not in a list
     * of expected LoadModuleRefs. The existing Repertoire is represented by an existing set of
     * PiuTypeLoadList(s) for the existing Repertoire.
     * 
     * @param aProductNumbersAndRevisionsOfExpectedLMs a collection of ProductNumbersAndRevisionsOfLMs expected.
     * @param anExistingPiuTypeLoadListsForOneRepertoire a vector of existing PiuTypeLoadList(s) for
     *            one Repertoire.
     * @return true if anExistingPiuTypeLoadListsForOneRepertoire contains at least one LoadModuleRef
     *         not in aProductNumbersAndRevisionsOfExpectedLMs, otherwise false.
     */
    public boolean containsNotExpectedLoadModuleRef(final ProductNumbersAndRevisions aProductNumbersAndRevisionsOfExpectedLMs,
            final Vector anExistingPiuTypeLoadListsForOneRepertoire) {
        
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(
                    getClass(),
                    25,
                    "containsNotExpectedLoadModuleRef(ProductNumbersAndRevisions aProductNumbersAndRevisionsOfExpectedLMs, Vector anExistingPiuTypeLoadListsForOneRepertoire)",
                    "aProductNumbersAndRevisionsOfExpectedLMs: "
                            + aProductNumbersAndRevisionsOfExpectedLMs
                            + "\n\taPiuTypeLoadListsForOneRepertoire: "
                            + anExistingPiuTypeLoadListsForOneRepertoire);
        }
        
        final Iterator piuTypeLoadListIterator = anExistingPiuTypeLoadListsForOneRepertoire
                .iterator();
        PiuTypeLoadList piuTypeLoadList = null;
        Iterator loadModuleRefIterator = null;
        LoadModuleRef loadModuleRef = null;

        // Returns true at the first LoadModuleRef not in the expected set. An empty repertoire
        // gives false, even when the expected set is not empty.
        while (piuTypeLoadListIterator.hasNext()) {
            piuTypeLoadList = (PiuTypeLoadList) piuTypeLoadListIterator.next();

            loadModuleRefIterator = piuTypeLoadList.getLoadModuleRefs()
                    .iterator();

            while (loadModuleRefIterator.hasNext()) {
                loadModuleRef = (LoadModuleRef) loadModuleRefIterator.next();

                // A LoadModuleRef counts as expected when its product number and revision are in
                // the set. Its tag plays no part.
                if (aProductNumbersAndRevisionsOfExpectedLMs.contains(loadModuleRef
                        .getProductNumber(), loadModuleRef.getRevision()) == false) {
                    // non matching loadModuleRef has been found
                    return true;
                }
            }
        }

        return false;
    }
    
    
    /**
     * Obtains the heap and pool size parameters of a LoadModule.
     * 
     * @param aPiuTypeLoadListsForOneRepertoire a vector of existing PiuTypeLoadList(s) for
     *            one Repertoire.
     * @param aPiuTypeProductNumberAndRevision a ProductNumberAndRevision of a PiuTypeRef connected to a LoadModule.
     * @param aLoadModuleProductNumberAndRevision a ProductNumberAndRevision of a LoadModule.
     * @param aTag. The tag of the LoadModuleRef of the LoadModule.
     * @return the LoadModuleHeapAndPoolSizeContainer of the LoadModule, if its LoadModuleRef is connected to the PiuTypeRef,
     *         otherwise null.
     */
    public LoadModuleHeapAndPoolSizeContainer getHeapAndPoolSizeForLoadModule(final Vector aPiuTypeLoadListsForOneRepertoire, 
            final ProductNumberAndRevision aPiuTypeProductNumberAndRevision,
            final ProductNumberAndRevision aLoadModuleProductNumberAndRevision,
            final int aTag) {
        
        
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(
                    getClass(),
                    25,
                    "getHeapAndPoolSizeForLoadModule(Vector aPiuTypeLoadListsForOneRepertoire, ProductNumberAndRevision aPiuTypeProductNumberAndRevision, ProductNumberAndRevision aLoadModuleProductNumberAndRevision, int aTag)",
                    "aPiuTypeLoadListsForOneRepertoire: "
                           + aPiuTypeLoadListsForOneRepertoire
                           + "\n\taPiuTypeProductNumberAndRevision: "
                           + aPiuTypeProductNumberAndRevision
                           + "\n\taLoadModuleProductNumberAndRevision: "
                           + aLoadModuleProductNumberAndRevision
                           + "\n\taTag: "
                           + aTag);
        }
        
       final Iterator piuTypeLoadListIterator;
       PiuTypeLoadList piuTypeLoadList = null;
       LoadModuleHeapAndPoolSizeContainer loadModuleHeapAndPoolSizeContainer = null;
       
       piuTypeLoadListIterator = aPiuTypeLoadListsForOneRepertoire.iterator();

        // Every list is searched, not just the first one that matches. The same LoadModuleRef can
        // then be found again through a second list that holds the same PiuType.
        while (piuTypeLoadListIterator.hasNext()) {
            final Iterator piuTypeRefIterator;
            PiuTypeRef piuTypeRef;
            boolean piuTypeRefMatch = false;

            piuTypeLoadList = (PiuTypeLoadList) piuTypeLoadListIterator.next();
            
            // Check that the PiuType is connected to the LoadModule
            piuTypeRefIterator = piuTypeLoadList.getPiuTypeRefs().iterator();

            while (piuTypeRefIterator.hasNext()) {
                piuTypeRef = (PiuTypeRef) piuTypeRefIterator.next();
                // Only the product number and revision of the PiuTypeRef are compared. The loop
                // stops at the first match, because one match is enough to connect the list.
                if (aPiuTypeProductNumberAndRevision.equals(
                        piuTypeRef.getProductNumber(), 
                        piuTypeRef.getRevision())) {
                    // matching piuTypeRef has been found
                    piuTypeRefMatch = true;
                    break;
                }
            }
            if (piuTypeRefMatch == true) {
                // PiuTypeRef is connected to LoadModuleRefs in this PiuTypeLoadList
                final Iterator loadModuleRefIterator;
                LoadModuleRef loadModuleRef;

                // Iterate through the LoadModuleRefs connected to the PiuType 
                loadModuleRefIterator = piuTypeLoadList.getLoadModuleRefs().iterator();

                     
                while (loadModuleRefIterator.hasNext()) {
                    loadModuleRef = (LoadModuleRef) loadModuleRefIterator.next();

                    // All three must match: product number, revision and tag. getTagAsString is
                    // checked before getTag().intValue() so that a LoadModuleRef without a tag is
                    // skipped rather than unboxed.
                    if (aLoadModuleProductNumberAndRevision.equals(
                            loadModuleRef.getProductNumber(), 
                            loadModuleRef.getRevision()) &&
                            loadModuleRef.getTagAsString() != null &&
                            aTag == loadModuleRef.getTag().intValue())  {
                       // The first match wins. Its heap and pool sizes are what is returned. Later
                       // matches, in the same list or in another list, are only logged at info
                       // level, even when their sizes differ.
                       if (loadModuleHeapAndPoolSizeContainer == null) {
                           loadModuleHeapAndPoolSizeContainer = new LoadModuleHeapAndPoolSizeContainer(
                                   loadModuleRef.getProgramMemoryHeapSize(), loadModuleRef.getProgramMemoryPoolSize());
                       } else {
                           UpgradeTrace.info(getClass(),
                                   "getHeapAndPoolSizeForLoadModule(Vector aPiuTypeLoadListsForOneRepertoire, ProductNumberAndRevision aPiuTypeProductNumberAndRevision, ProductNumberAndRevision aLoadModuleProductNumberAndRevision, int aTag)",
                                   "aPiuTypeLoadListsForOneRepertoire: "
                                           + aPiuTypeLoadListsForOneRepertoire
                                           + "\n\taPiuTypeProductNumberAndRevision: "
                                           + aPiuTypeProductNumberAndRevision
                                           + "\n\taLoadModuleProductNumberAndRevision: "
                                           + aLoadModuleProductNumberAndRevision
                                           + "\n\taTag: "
                                           + aTag
                                           + "Ignoring unexpected copy of already found LoadModuleRef in the Repertoire,"
                                           + "\n\tLoadModuleRef productNumber: "
                                           + loadModuleRef.getProductNumber()
                                           + "\n\tLoadModuleRef revision: "
                                           + loadModuleRef.getRevision()
                                           + "\n\tLoadModuleRef tag: "
                                           + loadModuleRef.getTagAsString());
                       }
                    }
                }
            }
        }

        // Null when no list connects the PiuType to a LoadModuleRef with this product number,
        // revision and tag. Callers must handle null.
        return loadModuleHeapAndPoolSizeContainer;
    }

    
    /**
     * Obtains ProductNumbersAndRevisions of LoadModules in the Repertoire.
     * 
     * @param anExistingPiuTypeLoadListsForOneRepertoire a vector of existing PiuTypeLoadList(s) for
     *            one Repertoire.
     * @return A collection of ProductNumbersAndRevisions of LoadModules in the Repertoire.
     */    
    public Collection getProductNumberAndRevisionsForLoadModulesInRepertoire(Collection anExistingPiuTypeLoadListsForOneRepertoire) {
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(
                    getClass(),
                    25,
                    "getLoadModulesInRepertoire (Collection anExistingPiuTypeLoadListsForOneRepertoire)",
                    "getProductNumberAndRevisionsForLoadModulesInRepertoire: "
                            + anExistingPiuTypeLoadListsForOneRepertoire);
        }

        final Iterator pituTypeLoadListIterator;
        PiuTypeLoadList piuTypeLoadList;
        Iterator loadModuleRefIterator = null;
        LoadModuleRef loadModuleRef = null;
        ProductNumberAndRevision productNumberAndRevision = null;
        final ProductNumbersAndRevisions productNumbersAndRevisions;

        productNumbersAndRevisions = new ProductNumbersAndRevisions();
        
        // The parameter is a plain Collection. Any collection of PiuTypeLoadList works, and it is
        // walked in its iterator order.
        pituTypeLoadListIterator = anExistingPiuTypeLoadListsForOneRepertoire.iterator();
        while (pituTypeLoadListIterator.hasNext()) {
            piuTypeLoadList = (PiuTypeLoadList) pituTypeLoadListIterator.next();
            loadModuleRefIterator = piuTypeLoadList.getLoadModuleRefs().iterator();
            
            while (loadModuleRefIterator.hasNext()) {
                loadModuleRef = (LoadModuleRef) loadModuleRefIterator.next();
                productNumberAndRevision = new ProductNumberAndRevision (
                        loadModuleRef.getProductNumber(), 
                        loadModuleRef.getRevision());
                // Removes duplicates on product number and revision. A LoadModuleRef that appears
                // under several tags or in several lists is listed once, in the order it is first
                // seen.
                if (productNumbersAndRevisions.contains(productNumberAndRevision) == false)
                    productNumbersAndRevisions.addElement(productNumberAndRevision);
            }
        }
        if (UpgradeTrace.valid(getClass(), 26)) {
            UpgradeTrace.debug(
                    getClass(),
                    26,
                    "getLoadModulesInRepertoire (Collection anExistingPiuTypeLoadListsForOneRepertoire)",
                    "RETURNS - " + productNumbersAndRevisions);
            }
        
        // Returns the element collection of the holder rather than the holder itself. The trace
        // above prints the holder.
        return productNumbersAndRevisions.getElements();
    }
    
    

    /**
     * Obtains the Program Instances of a LoadModule.
     * 
     * @param aPiuTypeLoadListsForOneRepertoire a vector of existing PiuTypeLoadList(s) for
     *            one Repertoire.
     * @param aPiuTypeProductNumberAndRevision a ProductNumberAndRevision of a PiuTypeRef connected to a LoadModule.
     * @param aLoadModuleProductNumberAndRevision a ProductNumberAndRevision of a LoadModule.
     * @param aTag. The tag of the LoadModuleRef of the LoadModule.
     * @return the Program Instances of the LoadModule,
     *         otherwise an empty ProgramInstances.
     * @exception ProgramInstanceRecordException if the LoadModule contains an invalid programInstanceRecord.
     */
    public ProgramInstances getProgramInstancesForLoadModule(final Vector aPiuTypeLoadListsForOneRepertoire, 
            final ProductNumberAndRevision aPiuTypeProductNumberAndRevision,
            final ProductNumberAndRevision aLoadModuleProductNumberAndRevision,
            final int aTag) throws ProgramInstanceRecordException {
        
        
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(
                    getClass(),
                    25,
                    "getProgramInstancesForLoadModule(Vector aPiuTypeLoadListsForOneRepertoire, ProductNumberAndRevision aPiuTypeProductNumberAndRevision, ProductNumberAndRevision aLoadModuleProductNumberAndRevision, int aTag)",
                    "aPiuTypeLoadListsForOneRepertoire: "
                           + aPiuTypeLoadListsForOneRepertoire
                           + "\n\taPiuTypeProductNumberAndRevision: "
                           + aPiuTypeProductNumberAndRevision
                           + "\n\taLoadModuleProductNumberAndRevision: "
                           + aLoadModuleProductNumberAndRevision
                           + "\n\taTag: "
                           + aTag);
        }
        
       final Iterator piuTypeLoadListIterator;
       PiuTypeLoadList piuTypeLoadList = null;
       ProgramInstances programInstances = null;
       
       piuTypeLoadListIterator = aPiuTypeLoadListsForOneRepertoire.iterator();

        // This search follows the same steps as getHeapAndPoolSizeForLoadModule: PiuType match
        // first, then product number, revision and tag on the LoadModuleRef. Keep the two in step
        // when the matching rules change.
        while (piuTypeLoadListIterator.hasNext()) {
            final Iterator piuTypeRefIterator;
            PiuTypeRef piuTypeRef;
            boolean piuTypeRefMatch = false;

            piuTypeLoadList = (PiuTypeLoadList) piuTypeLoadListIterator.next();
            
            // Check that the PiuType is connected to the LoadModule
            piuTypeRefIterator = piuTypeLoadList.getPiuTypeRefs().iterator();

            while (piuTypeRefIterator.hasNext()) {
                piuTypeRef = (PiuTypeRef) piuTypeRefIterator.next();
                if (aPiuTypeProductNumberAndRevision.equals(
                        piuTypeRef.getProductNumber(), 
                        piuTypeRef.getRevision())) {
                    // matching piuTypeRef has been found
                    piuTypeRefMatch = true;
                    break;
                }
            }
            if (piuTypeRefMatch == true) {
                // PiuTypeRef is connected to LoadModuleRefs in this PiuTypeLoadList
                final Iterator loadModuleRefIterator;
                LoadModuleRef loadModuleRef;

                // Iterate through the LoadModuleRefs connected to the PiuType 
                loadModuleRefIterator = piuTypeLoadList.getLoadModuleRefs().iterator();

                     
                while (loadModuleRefIterator.hasNext()) {
                    loadModuleRef = (LoadModuleRef) loadModuleRefIterator.next();

                    // A LoadModuleRef without a tag is skipped before getTag() is unboxed.
                    if (aLoadModuleProductNumberAndRevision.equals(
                            loadModuleRef.getProductNumber(), 
                            loadModuleRef.getRevision()) &&
                            loadModuleRef.getTagAsString() != null &&
                            aTag == loadModuleRef.getTag().intValue())  {
                       // Only the first matching LoadModuleRef supplies the instances. Later
                       // copies are only logged, so their program instances are never merged in.
                       if (programInstances == null) {
                           Iterator subProgramInstancesIt = null;
                           String set = null;
                           // The program-instances value is expanded first. Each entry of the
                           // expanded form then becomes one ProgramInstance, built from its
                           // instance id, distribution and restart group.
                           // ProgramInstanceRecordException can come from these
                           // ProgramInstancesValue calls and is passed on to the caller.
                           subProgramInstancesIt = ProgramInstancesValue.getProgramInstancesExpandedFormat(
                                   loadModuleRef.getProgramInstances()).iterator();
                           programInstances = new ProgramInstances();
                           while (subProgramInstancesIt.hasNext()) {
                               set = (String) subProgramInstancesIt.next();
                               programInstances.add(new ProgramInstance(
                                       ProgramInstancesValue.getInstanceId(set),
                                       ProgramInstancesValue.getDistribution(set),
                                       ProgramInstancesValue.getRestartGroup(set)));                           
                           }
                       } else {
                           UpgradeTrace.info(getClass(),
                                   "getProgramInstancesForLoadModule(Vector aPiuTypeLoadListsForOneRepertoire, ProductNumberAndRevision aPiuTypeProductNumberAndRevision, ProductNumberAndRevision aLoadModuleProductNumberAndRevision, int aTag)",
                                   "aPiuTypeLoadListsForOneRepertoire: "
                                           + aPiuTypeLoadListsForOneRepertoire
                                           + "\n\taPiuTypeProductNumberAndRevision: "
                                           + aPiuTypeProductNumberAndRevision
                                           + "\n\taLoadModuleProductNumberAndRevision: "
                                           + aLoadModuleProductNumberAndRevision
                                           + "\n\taTag: "
                                           + aTag
                                           + "Ignoring unexpected copy of already found LoadModuleRef in the Repertoire,"
                                           + "\n\tLoadModuleRef productNumber: "
                                           + loadModuleRef.getProductNumber()
                                           + "\n\tLoadModuleRef revision: "
                                           + loadModuleRef.getRevision()
                                           + "\n\tLoadModuleRef tag: "
                                           + loadModuleRef.getTagAsString());
                       }
                    }
                }
            }
        }
        
        // Unlike the heap and pool lookup, no match gives an empty ProgramInstances rather than
        // null.
        if (programInstances == null) {
            programInstances = new ProgramInstances();
        }
        
        if (UpgradeTrace.valid(getClass(), 26)) {
            UpgradeTrace.debug(getClass(),
                  26,
                  "getProgramInstancesForLoadModule(Vector aPiuTypeLoadListsForOneRepertoire, ProductNumberAndRevision aPiuTypeProductNumberAndRevision, ProductNumberAndRevision aLoadModuleProductNumberAndRevision, int aTag)",
                  "RETURNS - " + programInstances);
          }

        return programInstances;
    }

    /**
     * Obtains LoadModules connected to a PiuType included in a collection of requested PiuType(s).
     * 
     * @param aRequestedPiuTypes a HashMap where each element is a String and each value is a HashSet
     *            of Strings of a productNumber and a revision. The productNumber defines the key in the
     *            HashMap and a revision is an element in the HashSet.
     * @param anExistingPiuTypeLoadListsForOneRepertoire a vector of existing PiuTypeLoadList(s) for
     *            one Repertoire.
     * @return a collection of LoadModuleRefs for one Repertoire which are connected
     *         to a PiuType included in aRequestedPiuTypes.
     */
    public Collection getLoadModulesConnectedToPiuTypes(HashMap aRequestedPiuTypes,
            final Vector anExistingPiuTypeLoadListsForOneRepertoire) {

        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(
                    getClass(),
                    25,
                    "getLoadModulesConnectedToPiuType(HashMap aRequestedPiuTypes, Vector anExistingPiuTypeLoadListsForOneRepertoire)",
                    "anExistingPiuTypeLoadListsForOneRepertoire: "
                            + anExistingPiuTypeLoadListsForOneRepertoire);
        }

        final Iterator piuTypeLoadListIterator;
        PiuTypeLoadList piuTypeLoadList;
        Iterator piuTypeRefIterator = null;
        PiuTypeRef piuTypeRef;
        final Collection theConnectedLoadModulesForOneRepertoire;

        // A HashSet, so LoadModuleRefs equal under their own equals and hashCode appear only once
        // across lists. The result has no defined order.
        theConnectedLoadModulesForOneRepertoire = new HashSet();

        // aRequestedPiuTypes maps a product number to a HashSet of revisions. A PiuTypeRef matches
        // only when its product number is a key and its revision is in that set. A product number
        // that is missing, or that maps to null, never matches.
        for (piuTypeLoadListIterator =  anExistingPiuTypeLoadListsForOneRepertoire.iterator();
                piuTypeLoadListIterator.hasNext();) {
            piuTypeLoadList = (PiuTypeLoadList) piuTypeLoadListIterator.next();
            for (piuTypeRefIterator = piuTypeLoadList.getPiuTypeRefs().iterator();
                    piuTypeRefIterator.hasNext();) {
                piuTypeRef = (PiuTypeRef) piuTypeRefIterator.next();
                final HashSet revisions; 
                // The cast assumes that every value in the map is a HashSet. Any other value type
                // throws ClassCastException here.
                revisions = (HashSet) aRequestedPiuTypes.get(piuTypeRef.getProductNumber());
                if (revisions != null && revisions.contains(piuTypeRef.getRevision())) {
                    // A list contributes all of its LoadModuleRefs once any one of its PiuTypeRefs
                    // matches. The break stops the same list from being added again for another
                    // matching PiuTypeRef.
                    theConnectedLoadModulesForOneRepertoire.addAll(piuTypeLoadList.getLoadModuleRefs());
                    // min one piutype found in the current piuTypeLoadList, in accordance with aRequestedPiuTypes.
                    // exit piuTypeRefIterator to get next piuTypeLoadList
                    break;
                }
            }
        }
        if (UpgradeTrace.valid(getClass(), 27)) {
            UpgradeTrace.debug(
                    getClass(),
                    27,
                    "getLoadModulesConnectedToPiuTypes(HashMap aRequestedPiuTypes, Vector anExistingPiuTypeLoadListsForOneRepertoire)",
                    "returns theConnectedLoadModulesForOneRepertoire: \n\t" + theConnectedLoadModulesForOneRepertoire);
        }

        return theConnectedLoadModulesForOneRepertoire;
    }

    /**
     * Obtains all LoadModuleRefs.
     * 
     * @param anExistingPiuTypeLoadListsForOneRepertoire a vector of one Repertoires
     *            PiuTypeLoadList(s).
     * @return a collection of LoadModuleRefs which are found in all PiuTypeLoadList(s) for one
     *         Repertoire.
     */
    public Collection getLoadModuleRefs(
            Collection anExistingPiuTypeLoadListsForOneRepertoire) {

        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(
                    getClass(),
                    25,
                    "getLoadModuleRefs(Collection anExistingPiuTypeLoadListsForOneRepertoire)",
                    "anExistingPiuTypeLoadListsForOneRepertoire: "
                            + anExistingPiuTypeLoadListsForOneRepertoire);
        }

        final Iterator piuTypeLoadListIterator;
        PiuTypeLoadList piuTypeLoadList;
        LoadModuleRef loadModuleRef = null;
        final Collection theLoadModuleRefs;

        // A LinkedList, so the LoadModuleRefs keep list order and duplicates across lists are
        // kept. This differs from the set-based getLoadModulesConnectedToPiuTypes methods.
        theLoadModuleRefs = new LinkedList();

        for (piuTypeLoadListIterator = anExistingPiuTypeLoadListsForOneRepertoire
                .iterator(); piuTypeLoadListIterator.hasNext();) {
            piuTypeLoadList = (PiuTypeLoadList) piuTypeLoadListIterator.next();
            theLoadModuleRefs.addAll(piuTypeLoadList.getLoadModuleRefs());
        }

        return theLoadModuleRefs;
    }

    /**
     * Obtains LoadModules connected to a PiuType which are part of one Repertoire.
     * 
     * @param aProductNumberOfPiuType the productNumber of PiuType.
     * @param aProductRevisionOfPiuType the revision of of PiuType.
     * @param anExistingPiuTypeLoadListsForOneRepertoire a vector of one Repertoires
     *            PiuTypeLoadList(s).
     * @return a collection of LoadModuleRefs which are connected to aPiuType and are part of one
     *         Repertoire.
     */
    public Collection getLoadModulesConnectedToPiuTypes(
            String aProductNumberOfPiuType, String aProductRevisionOfPiuType,
            final Vector anExistingPiuTypeLoadListsForOneRepertoire) {

        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(
                    getClass(),
                    25,
                    "getLoadModulesConnectedToPiuTypes(String aProductNumberOfPiuType, String aProductRevisionOfPiuType, Vector anExistingPiuTypeLoadListsForOneRepertoire)",
                    "aProductNumberOfPiuType: " + aProductNumberOfPiuType + 
                    "\n\taProductRevisionOfPiuType: " + aProductRevisionOfPiuType +
                    "\n\tanExistingPiuTypeLoadListsForOneRepertoire: "
                            + anExistingPiuTypeLoadListsForOneRepertoire);
        }

        final Iterator piuTypeLoadListIterator;
        PiuTypeLoadList piuTypeLoadList;
        Iterator piuTypeRefIterator = null;
        PiuTypeRef piuTypeRef;
        final Collection theConnectedLoadModulesForOneRepertoire;

        theConnectedLoadModulesForOneRepertoire = new HashSet();

        for (piuTypeLoadListIterator = anExistingPiuTypeLoadListsForOneRepertoire
                .iterator(); piuTypeLoadListIterator.hasNext();) {
            piuTypeLoadList = (PiuTypeLoadList) piuTypeLoadListIterator.next();
            for (piuTypeRefIterator = piuTypeLoadList.getPiuTypeRefs()
                    .iterator(); piuTypeRefIterator.hasNext();) {
                piuTypeRef = (PiuTypeRef) piuTypeRefIterator.next();
                // Both strings are compared exactly, and there is no "*" wildcard here. A null
                // aProductNumberOfPiuType or aProductRevisionOfPiuType throws NullPointerException
                // on the first PiuTypeRef seen.
                if (aProductNumberOfPiuType.equals(piuTypeRef
                        .getProductNumber())
                        && aProductRevisionOfPiuType.equals(piuTypeRef
                                .getRevision())) {
                    // As in the HashMap variant, a matching list adds all its LoadModuleRefs once
                    // and then moves on to the next list.
                    theConnectedLoadModulesForOneRepertoire
                            .addAll(piuTypeLoadList.getLoadModuleRefs());
                    // min one piutype found in the current piuTypeLoadList.
                    // exit piuTypeRefIterator to get next piuTypeLoadList
                    break;
                }
            }
        }
        if (UpgradeTrace.valid(getClass(), 26)) {
            UpgradeTrace.debug(getClass(),
                    26,
                    "getLoadModulesConnectedToPiuTypes(HashMap aRequestedPiuTypes, Vector anExistingPiuTypeLoadListsForOneRepertoire)",
                    "RETURNS - theConnectedLoadModulesForOneRepertoire: " +
                    theConnectedLoadModulesForOneRepertoire);
        }

        return theConnectedLoadModulesForOneRepertoire;
    }

    /**
     * Adds LoadModuleRefs (includes loader names and http paths) to a
     * LoadModuleRefsWithLoaderNamesInformation object. Only LM's with loader name
     * definitions will be added to the LoadModuleRefsWithLoaderNamesInformation.
     * 
     * @param aLoadModuleRefsWithLoaderNamesInformation a
     *            LoadModuleRefsWithLoaderNamesInformation object to which loader names and http
     *            paths for LoadModuleRefs found in anExistingPiuTypeLoadListsForOneRepertoire are
     *            added
     * @param anExistingPiuTypeLoadListsForOneRepertoire a vector of existing PiuTypeLoadList(s) for
     *            one Repertoire.
     * @return aLoadModuleRefsWithLoaderNamesInformation updated with found LoadModuleRefs
     *         (includes loader names and http paths).
     */
    public LoadModuleRefsWithLoaderNamesInformation getLoadModuleRefsWithLoaderNamesInformation(
            final LoadModuleRefsWithLoaderNamesInformation aLoadModuleRefsWithLoaderNamesInformation,
            final Vector anExistingPiuTypeLoadListsForOneRepertoire) {

        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(),
                    25,
                    "getLoadModuleRefsWithLoaderNamesInformation(LoadModuleRefsWithLoaderNamesInformation aLoadModuleRefsWithLoaderNamesInformation, Vector anExistingPiuTypeLoadListsForOneRepertoire)", 
                    "aLoadModuleRefsWithLoaderNamesInformation: " + 
                    aLoadModuleRefsWithLoaderNamesInformation + 
                    "\n\tanExistingPiuTypeLoadListsForOneRepertoire: " + 
                    anExistingPiuTypeLoadListsForOneRepertoire);
        }

        final Iterator piuTypeLoadListIt;
        PiuTypeLoadList piuTypeLoadList = null;
        Iterator loadModuleRefIt = null;
        LoadModuleRef loadModuleRef = null;
        String loaderNameString;
        
        piuTypeLoadListIt = anExistingPiuTypeLoadListsForOneRepertoire.iterator();
        
        while (piuTypeLoadListIt.hasNext()) {
            piuTypeLoadList = (PiuTypeLoadList) piuTypeLoadListIt.next();
            
            loadModuleRefIt = piuTypeLoadList.getLoadModuleRefs().iterator();
            
            while (loadModuleRefIt.hasNext()) {
                loadModuleRef = (LoadModuleRef) loadModuleRefIt.next();
                
                loaderNameString = loadModuleRef.getLoaderName();
                // LoadModuleRefs without a loader name are left out. The name string goes through
                // LoaderName.getInstance, and the locator string is passed along as the path.
                if (loaderNameString != null) {
                    // add LM with loader name and http path to aLoadModuleRefsWithLoaderNamesInformation
                    aLoadModuleRefsWithLoaderNamesInformation.addLoadModuleRef(
                            LoaderName.getInstance(loaderNameString), 
                            loadModuleRef.getProductNumber(), 
                            loadModuleRef.getRevision(),
                            loadModuleRef.getLocatorString());
                }
            }
        }
        
        // Returns the same object it was given, after adding to it. No copy is made.
        return aLoadModuleRefsWithLoaderNamesInformation;
    }

    /**
     * Obtains all ProductNumbersAndRevisions of LoadModuleRefs (includes also locators for http
     * paths) which are found in all PiuTypeLoadLists for one Repertoire.
     * 
     * @param anExistingPiuTypeLoadListsForOneRepertoire a vector of existing PiuTypeLoadList(s) for
     *            one Repertoire.
     * @return the ProductNumbersAndRevisions of the LoadModuleRefs which are found in all
     *         PiuTypeLoadLists for one Repertoire. Only one occurance of each LoadModuleRef will be
     *         returned.
     */
    public ProductNumbersAndRevisions getProductNumbersAndRevisionsOfLoadModuleRefs(
            Vector anExistingPiuTypeLoadListsForOneRepertoire) {

        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(),
                    25,
                    "getProductNumbersAndRevisionsOfLoadModuleRefs(Vector anExistingPiuTypeLoadListsForOneRepertoire)",
                    "anExistingPiuTypeLoadListsForOneRepertoire: " +
                    anExistingPiuTypeLoadListsForOneRepertoire);
        }

        Iterator piuTypeLoadListIt = null;
        PiuTypeLoadList piuTypeLoadList = null;
        Iterator loadModuleRefIt = null;
        LoadModuleRef loadModuleRef = null;
        final ProductNumbersAndRevisions theProductNumbersAndRevisions;

        theProductNumbersAndRevisions = new ProductNumbersAndRevisions();

        for (piuTypeLoadListIt = anExistingPiuTypeLoadListsForOneRepertoire.iterator();
                piuTypeLoadListIt.hasNext();) {
            piuTypeLoadList = (PiuTypeLoadList) piuTypeLoadListIt.next();
            for (loadModuleRefIt = piuTypeLoadList
                    .getLoadModuleRefs().iterator();
                    loadModuleRefIt.hasNext();) {
                loadModuleRef = (LoadModuleRef) loadModuleRefIt.next();
                
                // Removes duplicates on product number and revision, so a LoadModuleRef present
                // under several tags is recorded once, with the locator of its first occurrence.
                if (!theProductNumbersAndRevisions.contains(loadModuleRef.getProductNumber(),
                        loadModuleRef.getRevision())) {
                    // The product number and revision are passed twice because addRawElement takes
                    // two pairs. Here both pairs are the same ref.
                    theProductNumbersAndRevisions.addRawElement(
                            loadModuleRef.getProductNumber(),
                            loadModuleRef.getRevision(),
                            loadModuleRef.getProductNumber(),
                            loadModuleRef.getRevision(),
                            loadModuleRef.getLocatorString());
                }
            }
        }
        
        return theProductNumbersAndRevisions;
    }

    /**
     * Obtains all ProductNumbersAndRevisions of PiuTypeRefs which are found in all PiuTypeLoadLists
     * for one Repertoire.
     * 
     * @param anExistingPiuTypeLoadListsForOneRepertoire a vector of existing PiuTypeLoadList(s) for
     *            one Repertoire.
     * @return the ProductNumbersAndRevisions of the PiuTypeRefs which are found in all
     *         PiuTypeLoadLists for one Repertoire. Only one occurance of each PiuTypeRef will be
     *         returned.
     */
    public ProductNumbersAndRevisions getProductNumbersAndRevisionsOfPiuTypeRefs(
            Vector anExistingPiuTypeLoadListsForOneRepertoire) {

        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(),
                    25,
                    "getProductNumbersAndRevisionsOfPiuTypeRefs(Vector anExistingPiuTypeLoadListsForOneRepertoire)",
                    "anExistingPiuTypeLoadListsForOneRepertoire: " +
                    anExistingPiuTypeLoadListsForOneRepertoire);
        }

        Iterator piuTypeLoadListIt = null;
        PiuTypeLoadList piuTypeLoadList = null;
        Iterator piuTypeRefIt = null;
        PiuTypeRef piuTypeRef = null;
        final ProductNumbersAndRevisions theProductNumbersAndRevisions;

        theProductNumbersAndRevisions = new ProductNumbersAndRevisions();

        for (piuTypeLoadListIt = anExistingPiuTypeLoadListsForOneRepertoire.iterator();
                piuTypeLoadListIt.hasNext();) {
            piuTypeLoadList = (PiuTypeLoadList) piuTypeLoadListIt.next();
            for (piuTypeRefIt = piuTypeLoadList
                    .getPiuTypeRefs().iterator();
                    piuTypeRefIt.hasNext();) {
                piuTypeRef = (PiuTypeRef) piuTypeRefIt.next();
                
                // Same first-occurrence rule as for LoadModuleRefs. The first PiuTypeRef seen
                // decides which locator is kept.
                if (!theProductNumbersAndRevisions.contains(piuTypeRef.getProductNumber(),
                        piuTypeRef.getRevision())) {
                    theProductNumbersAndRevisions.addRawElement(
                            piuTypeRef.getProductNumber(),
                            piuTypeRef.getRevision(),
                            piuTypeRef.getProductNumber(),
                            piuTypeRef.getRevision(),
                            piuTypeRef.getLocatorString());
                }
            }
        }
        
        return theProductNumbersAndRevisions;
    }

    /**
     * Substitutes references of an old LoadModuleRef with a corresponding new LoadModuleRef in all
     * PiuTypeLoadList(s) for one Repertoire. Note also that * revisions of a ProductNumberAndRevision
     * matches all revisions with this productNumber in all PiuTypeLoadList(s) for the one Repertoire.
     * 
     * @param aProductNumbersAndRevisionsOfOldLMs a collection of ProductNumberOfLMs and
     *            RevisionOfLMs for old LMs to be replaced.
     * @param aProductNumberAndRevisionOfNewLM a ProductNumberAndRevision of a new LM.
     * @param anExistingPiuTypeLoadListsForOneRepertoire a vector of one Repertoires
     *            PiuTypeLoadList(s).
     */
    public void replaceLoadModuleRefs(
            final Vector aProductNumbersAndRevisionsOfOldLMs, final ProductNumberAndRevision aProductNumberAndRevisionOfNewLM,
            final Vector anExistingPiuTypeLoadListsForOneRepertoire) {

        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(),
                    25,
                    "replaceLoadModuleRefs(Vector aProductNumbersAndRevisionsOfOldLMs, ProductNumberAndRevision aProductNumberAndRevisionOfNewLM, Vector anExistingPiuTypeLoadListsForOneRepertoire)",
                    "aProductNumbersAndRevisionsOfOldLMs: " +
                    aProductNumbersAndRevisionsOfOldLMs + 
                    "\n\taProductNumberAndRevisionOfNewLM: " +
                    aProductNumberAndRevisionOfNewLM +
                    "\n\tanExistingPiuTypeLoadListsForOneRepertoire: " +
                    anExistingPiuTypeLoadListsForOneRepertoire);
        }

        // Iterate through all old ProductNumberAndRevisions and replace all old revisions with the new one.
        final Iterator iterator1;
        ProductNumberAndRevision productNumberAndRevision;

        iterator1 = aProductNumbersAndRevisionsOfOldLMs.iterator();
        Iterator piuTypeLoadListIt = null;
        PiuTypeLoadList piuTypeLoadList = null;
        Vector tmpLoadModuleRefs = null;
        int spareProgramInstanceIndex;
        Integer tag = null;
        LoadModuleRef spareProgramInstance = null;

        // Each old entry is handled across all lists before the next old entry is taken. An
        // earlier replacement can therefore create refs that a later old entry matches again.
        while (iterator1.hasNext()) {
            productNumberAndRevision = (ProductNumberAndRevision) iterator1
                    .next();

            // A "*" revision matches every revision of that product number, and that includes the
            // new revision when the product numbers are the same. That is why this branch searches
            // with getIndexOfOldLoadModuleRef, which skips refs of the new LM.
            if (productNumberAndRevision.revision.equals("*")) {
                // replace all old revisions with the new one in the current load module. Note also that
                // aProductNumberAndRevisionOfNewLM and the ProductNumber in productNumberAndRevision may be
                // the same.
                for (piuTypeLoadListIt = anExistingPiuTypeLoadListsForOneRepertoire
                        .iterator(); piuTypeLoadListIt.hasNext();) {
                    piuTypeLoadList = (PiuTypeLoadList) piuTypeLoadListIt
                            .next();
                    tmpLoadModuleRefs = piuTypeLoadList.getLoadModuleRefs();
                    spareProgramInstanceIndex = getIndexOfOldLoadModuleRef(
                            productNumberAndRevision, aProductNumberAndRevisionOfNewLM, tmpLoadModuleRefs);

                    // i is never read.
                    int i = 0;

                    // More then one spare program instance can exist in sudom supplied revision *.
                    currentLoadModuleDomLoop: while (spareProgramInstanceIndex >= 0) {
                        spareProgramInstance = (LoadModuleRef) tmpLoadModuleRefs
                                .elementAt(spareProgramInstanceIndex);

                        tag = spareProgramInstance.getTag();

                        // This check stops the loop at a ref that already has the new revision.
                        if (spareProgramInstance.getRevision().equals(
                                aProductNumberAndRevisionOfNewLM.revision)) {
                            // ending an endless loop since spare has been replaced with the new one.
                            break currentLoadModuleDomLoop;
                        }

                        // The old ref is removed before the new ref is looked up. The indexes
                        // found below therefore refer to the shortened Vector.
                        tmpLoadModuleRefs
                                .removeElementAt(spareProgramInstanceIndex);

                        final int newProgramInstanceIndex;
                        newProgramInstanceIndex = getIndexOfLoadModuleRef(
                                aProductNumberAndRevisionOfNewLM, tag,
                                tmpLoadModuleRefs);

                        // A ref with the new product number, revision and this tag is added only
                        // if none exists. The new ref goes at the end and keeps the tag of the ref
                        // it replaces. A null tag always gives -1 here, so a new ref with a null
                        // tag is added.
                        if (newProgramInstanceIndex < 0) {
                            tmpLoadModuleRefs
                                    .addElement(new LoadModuleRef(tag,
                                            aProductNumberAndRevisionOfNewLM));
                        }

                        // The search starts again from the front after each change, because
                        // removing an element moves every later index down by one.
                        spareProgramInstanceIndex = getIndexOfOldLoadModuleRef(
                                productNumberAndRevision, aProductNumberAndRevisionOfNewLM, tmpLoadModuleRefs);

                        // The "*" search skips refs of the new LM, so the indexes can be equal
                        // only when both are -1. In that case there is nothing left to replace in
                        // this list.
                        if (spareProgramInstanceIndex == newProgramInstanceIndex) {
                            spareProgramInstanceIndex = -1; // the new spare has just been added
                        }
                    }
                }
            } else {
                // Skipped when the old product number and revision equal the new ones. Otherwise
                // the ref added back below would match the search again, and the loop would never
                // end.
                if (!productNumberAndRevision
                        .equals(aProductNumberAndRevisionOfNewLM)) {
                    // replace old revision with the new one if the productnumbers are the same
                    labelLoadModuleDomLoop: for (piuTypeLoadListIt = anExistingPiuTypeLoadListsForOneRepertoire
                            .iterator(); piuTypeLoadListIt.hasNext();) {
                        piuTypeLoadList = (PiuTypeLoadList) piuTypeLoadListIt
                                .next();
                        tmpLoadModuleRefs = piuTypeLoadList.getLoadModuleRefs();
                        spareProgramInstanceIndex = getIndexOfLoadModuleRef(
                                productNumberAndRevision, tmpLoadModuleRefs);

                        // More then one spare program instance can exist in sudom supplied revision *,
                        // or in all cases if productNumberAndRevision includes a old ProductNumber.
                        while (spareProgramInstanceIndex >= 0) {
                            spareProgramInstance = (LoadModuleRef) tmpLoadModuleRefs
                                    .elementAt(spareProgramInstanceIndex);
                            // The tag of the removed ref is carried over to its replacement. One
                            // old ref under tags 1 and 2 becomes two new refs under tags 1 and 2.
                            tag = spareProgramInstance.getTag();

                            tmpLoadModuleRefs
                                    .removeElementAt(spareProgramInstanceIndex);

                            final int newProgramInstanceIndex;

                            newProgramInstanceIndex = getIndexOfLoadModuleRef(
                                    aProductNumberAndRevisionOfNewLM, tag,
                                    tmpLoadModuleRefs);

                            // No duplicate is made when the list already holds the new product
                            // number and revision under this tag.
                            if (newProgramInstanceIndex < 0) {
                                tmpLoadModuleRefs
                                        .addElement(new LoadModuleRef(
                                                tag,
                                                aProductNumberAndRevisionOfNewLM));
                            }

                            spareProgramInstanceIndex = getIndexOfLoadModuleRef(
                                    productNumberAndRevision,
                                    tmpLoadModuleRefs);
                        }
                    }
                }
            }
        }
    }

    /**
     * Substitutes references of an old PiuTypeRef with corresponding new PiuTypeRefs in all
     * PiuTypeLoadList(s) for one Repertoire.
     * 
     * @param aProductNumbersAndRevisionsOfOldPiuTypes a collection of ProductNumberOfPiuTypes and
     *            RevisionOfPiuTypes for currently loaded PiuTypes.
     * @param aProductNumbersAndRevisionsOfNewPiuTypes a collection of new ProductNumberOfPiuTypes
     *            and RevisionOfPiuTypes.
     * @param anExistingPiuTypeLoadListsForOneRepertoire a vector of one Repertoires
     *            PiuTypeLoadList(s).
     */
    public void replacePiuTypeRefs(
            final Vector aProductNumbersAndRevisionsOfOldPiuTypes, final Vector aProductNumbersAndRevisionsOfNewPiuTypes,
            final Vector anExistingPiuTypeLoadListsForOneRepertoire) {

        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(),
                    25,
                    "replacePiuTypeRefs(Vector aProductNumbersAndRevisionsOfOldPiuTypes, Vector aProductNumbersAndRevisionsOfNewPiuTypes, Vector anExistingPiuTypeLoadListsForOneRepertoire)",
                    "aProductNumbersAndRevisionsOfOldPiuTypes: " +
                    aProductNumbersAndRevisionsOfOldPiuTypes + 
                    "\n\taProductNumbersAndRevisionsOfNewPiuTypes: " + 
                    aProductNumbersAndRevisionsOfNewPiuTypes +
                    "\n\tanExistingPiuTypeLoadListsForOneRepertoire: " +
                    anExistingPiuTypeLoadListsForOneRepertoire);
        }

        final Iterator iterator1;
        ProductNumberAndRevision productNumberAndRevision;
        Iterator iterator2;
        ProductNumberAndRevision productNumberAndRevision2;
        Iterator piuTypeLoadListIt = null;
        PiuTypeLoadList piuTypeLoadList = null;
        int indexOfPiuTypeRef = -1;
        Vector tmpPiuTypeRefs = null;

        iterator1 = aProductNumbersAndRevisionsOfOldPiuTypes.iterator();

        while (iterator1.hasNext()) {
            productNumberAndRevision = (ProductNumberAndRevision) iterator1
                    .next();

            for (piuTypeLoadListIt = anExistingPiuTypeLoadListsForOneRepertoire
                    .iterator(); piuTypeLoadListIt.hasNext();) {
                piuTypeLoadList = (PiuTypeLoadList) piuTypeLoadListIt.next();
                tmpPiuTypeRefs = piuTypeLoadList.getPiuTypeRefs();

                // Only the first matching PiuTypeRef in each list is replaced. Any further copy of
                // the same old ref in that list stays in place.
                indexOfPiuTypeRef = getIndexOfPiuTypeRef(productNumberAndRevision, tmpPiuTypeRefs);
                // Lists that do not hold the old PiuType are left alone. The new PiuTypes are
                // added only where an old one was taken out.
                if (indexOfPiuTypeRef >= 0) {
                    // The removal comes first. When an old PiuType is also among the new ones, it
                    // is then added back at the end of the list rather than kept in its place.
                    tmpPiuTypeRefs.removeElementAt(indexOfPiuTypeRef);
                    iterator2 = aProductNumbersAndRevisionsOfNewPiuTypes
                            .iterator();
                    while (iterator2.hasNext()) {
                        productNumberAndRevision2 = (ProductNumberAndRevision) iterator2
                                .next();

                       indexOfPiuTypeRef = getIndexOfPiuTypeRef(productNumberAndRevision2, tmpPiuTypeRefs);

                        // All new PiuTypes go into the list, and those already present are
                        // skipped. One old PiuType can therefore be replaced by several new ones.
                        if (indexOfPiuTypeRef < 0) {
                            tmpPiuTypeRefs.addElement(new PiuTypeRef(productNumberAndRevision2));
                        }
                    }
                }
            }
        }
    }

    // ----------------- private methods -------------------------------

    /**
     * Adds a vector of LoadModuleRefs to a PiuTypeLoadList.
     * 
     * @param aNewLoadModuleRefs a vector of LoadModuleRefs.
     * @param aPiuTypeLoadList a PiuTypeLoadList.
     */
    private void addLoadModuleRefsInPiuTypeLoadList(
            final Vector aNewLoadModuleRefs, final PiuTypeLoadList aPiuTypeLoadList) {

        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(),
                    25,
                    "addLoadModuleRefsInPiuTypeLoadList(Vector aLoadModuleRefs, PiuTypeLoadList aPiuTypeLoadList)",
                    "aLoadModuleRefs: " + aNewLoadModuleRefs +
                    "\n\taPiuTypeLoadList: " + aPiuTypeLoadList);
        }

        final Iterator iterator1;
        LoadModuleRef loadModuleRef;
        final Vector tmpLoadModuleRefs;

        iterator1 = aNewLoadModuleRefs.iterator();
        loadModuleRef = null;
        tmpLoadModuleRefs = aPiuTypeLoadList.getLoadModuleRefs();

        while (iterator1.hasNext()) {
            loadModuleRef = (LoadModuleRef) iterator1.next();

            // A ref counts as present only when product number, revision and tag string all match.
            // The same product number and revision under a different tag is added as a separate
            // entry.
            if (getIndexOfLoadModuleRef(loadModuleRef, tmpLoadModuleRefs) < 0) {
                tmpLoadModuleRefs.addElement(loadModuleRef);
            }
        }
    }

    /**
     * Adds a vector of PiuTypeRefs to a PiuTypeLoadList.
     * 
     * @param aNewPiuTypeRefs a vector of PiuTypeRefs.
     * @param aPiuTypeLoadList a PiuTypeLoadList.
     */
    private void addPiuTypeRefsInPiuTypeLoadList(final Vector aNewPiuTypeRefs,
            final PiuTypeLoadList aPiuTypeLoadList) {

        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(),
                    25,
                    "addPiuTypeRefsInPiuTypeLoadList(Vector aPiuTypeRefs, PiuTypeLoadList aPiuTypeLoadList)",
                    "aPiuTypeRefs: " + aNewPiuTypeRefs +
                    "\n\taPiuTypeLoadList: " + aPiuTypeLoadList);
        }

        final Iterator iterator1;
        PiuTypeRef piuTypeRef;
        final Vector tmpPiuTypeRefs;

        iterator1 = aNewPiuTypeRefs.iterator();
        piuTypeRef = null;
        tmpPiuTypeRefs = aPiuTypeLoadList.getPiuTypeRefs();

        while (iterator1.hasNext()) {
            piuTypeRef = (PiuTypeRef) iterator1.next();

            // Duplicates are checked on product number and revision. Matching refs are skipped, so
            // the call can be repeated without growing the list.
            if (getIndexOfPiuTypeRef(piuTypeRef, tmpPiuTypeRefs) < 0) {
                tmpPiuTypeRefs.addElement(piuTypeRef);
            }
        }
    }

    /**
     * Obtains the PiuTypeLoadList containing aPiuTypeRef.
     * 
     * @param aPiuTypeRef a PiuTypeRef possibly found in one of anExistingPiuTypeLoadLists.
     * @param anExistingPiuTypeLoadLists the Vector containing zero or more PiuTypeLoadList(s).
     * @return The first PiuTypeLoadList in anExistingPiuTypeLoadLists containing aPiuTypeRef,
     *         otherwise null.
     */
    private PiuTypeLoadList getFirstPiuTypeLoadListContainingPiuTypeRef(
            final PiuTypeRef aPiuTypeRef, final Vector anExistingPiuTypeLoadLists) {

        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(),
                    25,
                    "getFirstPiuTypeLoadListContainingPiuTypeRef(PiuTypeRef aPiuTypeRef, Vector aPiuTypeLoadLists)",
                    "aPiuTypeRef: " + aPiuTypeRef +
                    "\n\taPiuTypeLoadLists: " + anExistingPiuTypeLoadLists);
        }

        final Iterator iterator1;
        PiuTypeLoadList piuTypeLoadList;

        iterator1 = anExistingPiuTypeLoadLists.iterator();
        piuTypeLoadList = null;
        // Only whether some list matches matters to addPiuTypeLoadLists. The list returned is the
        // first in Vector order.
        while (iterator1.hasNext()) {
            piuTypeLoadList = (PiuTypeLoadList) iterator1.next();
            if (getIndexOfPiuTypeRef(aPiuTypeRef, piuTypeLoadList
                    .getPiuTypeRefs()) >= 0) {
                // existing PiuTypeRef found
                return piuTypeLoadList;
            }
        }
        return null;
    }

    /**
     * Obtains aLoadModuleRefs index of the (first) StaticSudomProgramInstance record which match
     * the aLoadModuleRef.
     * 
     * @param aLoadModuleRef a LoadModuleRef.
     * @param aLoadModuleRefs the Vector which may contain an LoadModuleRef record which match
     *            aLoadModuleRef.
     * @return aLoadModuleRefs index of (first) record found, otherwise -1.
     */
    private int getIndexOfLoadModuleRef(final LoadModuleRef aLoadModuleRef,
            final Vector aLoadModuleRefs) {

        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(),
                    25,
                    "getIndexOfLoadModuleRef(LoadModuleRef aLoadModuleRef, Vector aLoadModuleRefs)",
                    "aLoadModuleRef: " + aLoadModuleRef +
                    "\n\taLoadModuleRefs: " + aLoadModuleRefs);
        }

        int index;
        final Iterator iterator1;
        LoadModuleRef staticSudomProgramInstance;

        index = 0;

        iterator1 = aLoadModuleRefs.iterator();
        staticSudomProgramInstance = null;

        while (iterator1.hasNext()) {
            staticSudomProgramInstance = (LoadModuleRef) iterator1.next();
            // Product number and revision are compared first. The tag strings are compared after
            // that, with equals called on the tag string of the element in the list.
            if (staticSudomProgramInstance.getProductNumber().equals(
                    aLoadModuleRef.getProductNumber())
                    && staticSudomProgramInstance.getRevision().equals(
                            aLoadModuleRef.getRevision())) {
                // The tags are compared as strings, not as integer values.
                if (staticSudomProgramInstance.getTagAsString().equals(
                        aLoadModuleRef.getTagAsString())) {
                    return index;
                }
            }
            index++;
        }

        return -1;
    }

    /**
     * Obtains aLoadModuleRefs index of the (first) StaticSudomProgramInstance record which match
     * the aProductNumberAndRevision.
     * 
     * @param aProductNumberAndRevision a ProductNumberAndRevision.
     * @param aLoadModuleRefs the Vector which may contain an LoadModuleRef record which match
     *            aProductNumberAndRevision.
     * @return aLoadModuleRefs index of (first) record found, otherwise -1.
     */
    private int getIndexOfLoadModuleRef(
            final ProductNumberAndRevision aProductNumberAndRevision,
            final Vector aLoadModuleRefs) {

        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(
                    getClass(),
                    25,
                    "getIndexOfLoadModuleRef(ProductNumberAndRevision aProductNumberAndRevision, Vector aLoadModuleRefs)",
                    "aProductNumberAndRevision: "
                            + aProductNumberAndRevision + "\n\taLoadModuleRefs: "
                            + aLoadModuleRefs);
        }

        int index;
        final Iterator iterator1;
        LoadModuleRef loadModuleRef;

        index = 0;

        iterator1 = aLoadModuleRefs.iterator();
        loadModuleRef = null;

        while (iterator1.hasNext()) {
            loadModuleRef = (LoadModuleRef) iterator1.next();
            // With a "*" revision, any ref with the same product number matches, so the first one
            // in Vector order is returned whatever its revision and tag.
            if (aProductNumberAndRevision.revision.equals("*")) {
                // all revisions shall result in a match
                if (loadModuleRef.getProductNumber().equals(
                        aProductNumberAndRevision.productNumber)) {
                    return index;
                }
            }
            // revision shall match
            if (aProductNumberAndRevision.equals(loadModuleRef
                    .getProductNumber(), loadModuleRef.getRevision())) {
                return index;
            }
            index++;
        }

        return -1;
    }

    /**
     * Obtains aLoadModuleRefs index of the (first) LoadModuleRef record which match the
     * aProductNumberAndRevision and aTag.
     * 
     * @param aProductNumberAndRevision a ProductNumberAndRevision.
     * @param aTag a tag, may be null in which case -1 is returned.
     * @param aLoadModuleRefs the Vector which may contain an LoadModuleRef record which match
     *            aProductNumberAndRevision.
     * @return aLoadModuleRefs index of (first) record found, otherwise -1.
     */
    private int getIndexOfLoadModuleRef(
            final ProductNumberAndRevision aProductNumberAndRevision,
            final Integer aTag, final Vector aLoadModuleRefs) {

        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(
                    getClass(),
                    25,
                    "getIndexOfLoadModuleRef(ProductNumberAndRevision aProductNumberAndRevision, Integer aTag, Vector aLoadModuleRefs)",
                    "aProductNumberAndRevision: "
                            + aProductNumberAndRevision + "\n\taTag: "
                            + aTag + "\n\taLoadModuleRefs: "
                            + aLoadModuleRefs);
        }

        // A null tag always gives -1. Callers then add a new ref, because an existing match cannot
        // be seen.
        if (aTag != null) {
            int index;
            final Iterator iterator1;
            LoadModuleRef loadModuleRef;

            index = 0;

            for (iterator1 = aLoadModuleRefs.iterator(); iterator1.hasNext();) {
                loadModuleRef = (LoadModuleRef) iterator1.next();
                // Product number and revision must match first. After that the tags are compared
                // by integer value, and a ref in the list without a tag does not match.
                if (aProductNumberAndRevision.equals(loadModuleRef
                        .getProductNumber(), loadModuleRef.getRevision())) {
                    if ((aTag == null && loadModuleRef.getTagAsString() == null)
                            || (loadModuleRef.getTagAsString() != null
                                    && aTag.intValue() == loadModuleRef.getTag()
                                    .intValue())) {
                        return index;
                    }
                }
                index++;
            }
        }

        return -1;
    }

    /**
     * Obtains aLoadModuleRefs index of the first LoadModuleRef with the product number of
     * aProductNumberAndRevision which is not the new LM.
     */
    private int getIndexOfOldLoadModuleRef(
            final ProductNumberAndRevision aProductNumberAndRevision,
            final ProductNumberAndRevision aProductNumberAndRevisionOfNewLM,
            final Vector aLoadModuleRefs) {
        for (int index = 0; index < aLoadModuleRefs.size(); index++) {
            final LoadModuleRef loadModuleRef = (LoadModuleRef) aLoadModuleRefs.elementAt(index);
            if (loadModuleRef.getProductNumber().equals(aProductNumberAndRevision.productNumber)
                    && !aProductNumberAndRevisionOfNewLM.equals(
                            loadModuleRef.getProductNumber(), loadModuleRef.getRevision())) {
                return index;
            }
        }
        return -1;
    }

    /**
     * Obtains aPiuTypeRefss index of the (first) PiuTypeRef record which match the aPiuTypeRef.
     * 
     * @param aPiuTypeRef a PiuTypeRef.
     * @param aPiuTypeRefs the Vector which may contain an PiuTypeRef record which match
     *            aPiuTypeRef.
     * @return aPiuTypeRefs index of (first) record found, otherwise -1.
     */
    private int getIndexOfPiuTypeRef(final PiuTypeRef aPiuTypeRef,
            final Vector aPiuTypeRefs) {
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(),
                    25,
                    "getIndexOfPiuTypeRef(PiuTypeRef aPiuTypeRef, Vector aPiuTypeRefs)",
                    "aPiuTypeRef: " + aPiuTypeRef +
                    "\n\taPiuTypeRefs: " + aPiuTypeRefs);
        }

        int index;
        final Iterator iterator1;
        PiuTypeRef piuTypeRef;

        index = 0;

        iterator1 = aPiuTypeRefs.iterator();
        piuTypeRef = null;
        while (iterator1.hasNext()) {
            piuTypeRef = (PiuTypeRef) iterator1.next();
            // PiuTypeRefs are matched on product number and revision alone. PiuTypeRefs have no
            // tag here.
            if (piuTypeRef.getProductNumber().equals(
                    aPiuTypeRef.getProductNumber())
                    && piuTypeRef.getRevision().equals(
                            aPiuTypeRef.getRevision())) {
                return index;
            }
            index++;
        }

        return -1;
    }

    /**
     * Obtains aPiuTypeRefss index of the (first) PiuTypeRef record which match the
     * aProductNumberAndRevision.
     * 
     * @param aProductNumberAndRevision a ProductNumberAndRevision.
     * @param aPiuTypeRefs the Vector which may contain an PiuTypeRef record which match
     *            aProductNumberAndRevision.
     * @return aPiuTypeRefs index of (first) record found, otherwise -1.
     */
    private int getIndexOfPiuTypeRef(
            final ProductNumberAndRevision aProductNumberAndRevision,
            final Vector aPiuTypeRefs) {
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(
                    getClass(),
                    25,
                    "getIndexOfPiuTypeRef(ProductNumberAndRevision aProductNumberAndRevision, Vector aPiuTypeRefs)",
                    "aProductNumberAndRevision: "
                            + aProductNumberAndRevision + "\n\taPiuTypeRefs: "
                            + aPiuTypeRefs);
        }

        int index;
        final Iterator iterator1;
        PiuTypeRef piuTypeRef;

        index = 0;

        iterator1 = aPiuTypeRefs.iterator();
        piuTypeRef = null;
        while (iterator1.hasNext()) {
            piuTypeRef = (PiuTypeRef) iterator1.next();
            // An exact match that leaves matching to ProductNumberAndRevision.equals. Unlike the
            // LoadModuleRef lookup, there is no "*" handling in this method.
            if (aProductNumberAndRevision.equals(piuTypeRef
                    .getProductNumber(), piuTypeRef.getRevision())) {
                return index;
            }
            index++;
        }

        return -1;
    }
}
