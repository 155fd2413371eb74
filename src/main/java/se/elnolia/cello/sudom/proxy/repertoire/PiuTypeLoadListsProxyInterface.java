package se.elnolia.cello.sudom.proxy.repertoire;

import java.util.Collection;
import java.util.HashMap;
import java.util.Vector;

import se.elnolia.cello.su.extsuif.upgradepackage.util.programhandler.ProgramInstances;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumberAndRevision;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumbersAndRevisions;
import se.elnolia.cello.sudom.parser.dom.repertoire.PiuTypeRef;
import se.elnolia.cello.sudom.parser.dom.repertoire.ProgramInstanceRecordException;
import se.elnolia.cello.sudom.util.datacontainer.LoadModuleHeapAndPoolSizeContainer;

public interface PiuTypeLoadListsProxyInterface {
    /**
     * The call to this method will actually, not the intention with this proxy, modify the Vector of the PiuTypeLoadLists parameter.
     * The method assumes that PiuTypeLoadLists with no tags has more PiuTypeRefs/LoadModuleRefs than PiuTypeLoadLists with tags and
     * thus, if there are more elements in the aPiuTypeLoadLists, elements with no tags are added with the PiuTypeRefs/LoadModuleRefs
     * as in the parameters aPiuTypeRefs/aLoadModuleRefs.
     * 
     * @param aPiuTypeRef
     * @param aLoadModuleRefs
     * @param aPiuTypeLoadLists
     */
    public void addPiuTypeLoadLists(PiuTypeRef aPiuTypeRef, Vector aLoadModuleRefs, Vector aPiuTypeLoadLists);

    /**
     * Method that adds a PiuType/LoadModule into an existing PiuTypeLoadList, where the load module already is referenced.
     * 
     * @param aPiuTypeRef
     * @param aLoadModuleRefs
     * @param aPiuTypeLoadLists
     * @param aPiuTypeRefListToSearchIn
     */
    public void addReferencesInPiuTypeLoadLists(PiuTypeRef aPiuTypeRef, Vector aLoadModuleRefs, Vector aPiuTypeLoadLists, Vector aPiuTypeRefListToSearchIn);

    /**
     * Tells whether the given load lists reference any of the given product number and revision
     * pairs.
     */
    public boolean containsLoadModuleRef(final ProductNumbersAndRevisions aProductNumbersAndRevisions, final Vector aPiuTypeLoadLists);

    /**
     * Tells whether the load lists reference a load module outside the given expected pairs.
     */
    public boolean containsNotExpectedLoadModuleRef(final ProductNumbersAndRevisions aProductNumbersAndRevisions, final Vector thePiuTypeLoadLists);

    /**
     * aHeapOrPoolSize chooses which size is looked up for the load module under the given PiuType.
     */
    LoadModuleHeapAndPoolSizeContainer getHeapAndPoolSizeForLoadModule(final Vector aPiuTypeLoadLists, final ProductNumberAndRevision aPiuTypeRefInformation, final ProductNumberAndRevision aLoadModuleInformation,
            final int aHeapOrPoolSize);

    /**
     * Can throw ProgramInstanceRecordException when a program instance record cannot be read.
     */
    ProgramInstances getProgramInstancesForLoadModule(final Vector aPiuTypeLoadLists, ProductNumberAndRevision aPiuTypeRefInformation, ProductNumberAndRevision aLoadModuleInformation, final int aHeapOrPoolSize)
            throws ProgramInstanceRecordException;

    /**
     * Get all LoadModuleRefs belonging to the given PiuTypeLoadLists.
     * 
     * @param aPiuTypeLoadLists
     * @return
     */
    Collection getLoadModuleRefs(Collection aPiuTypeLoadLists);

    /**
     * Adds to the existing container passed in and returns the result; the lists of one repertoire
     * are scanned.
     */
    LoadModuleRefsWithLoaderNamesInformation getLoadModuleRefsWithLoaderNamesInformation(final LoadModuleRefsWithLoaderNamesInformation anExistingLoadModuleRefsWithLoaderNamesInformation,
            final Vector thePiuTypeLoadListsInOneRepertoire);

    /**
     * Get all product numbers and revisions for LoadModuleRefs in the given collection.
     * 
     * @param thePiuTypeLoadListsOfRepertoires
     *            PiuTypeLoadListsOfRepertoires is a Collection which contains PiuTypeLoadLists (containing LoadModules and piuTypes) in each repertoire.
     * @return Collection containing ProductNumberAndRevision
     */
    Collection getProductNumberAndRevisionsForLoadModulesInRepertoire(Collection thePiuTypeLoadListsOfRepertoires);

    /**
     * Get product numbers and revisions of all LoadModuleRefs in the collection.
     * 
     * @param aPiuTypeLoadLists
     *            PiuTypeLoadList of one repertoire.
     * @return ProductNumbersAndRevisions, which contains product numbers and revisions of LoadModuleRefs.
     */
    ProductNumbersAndRevisions getProductNumbersAndRevisionsOfLoadModuleRefs(Vector aPiuTypeLoadLists);

    /**
     * Get product numbers and revisions of all PiuTypeRefs in the collection.
     * 
     * @param anExistingPiuTypeLoadListsForOneRepertoire
     *            PiuTypeLoadList of a repertoire.
     * @return ProductNumbersAndRevisions, which contains product numbers and revisions of PiuTypeRefs.
     */
    ProductNumbersAndRevisions getProductNumbersAndRevisionsOfPiuTypeRefs(Vector anExistingPiuTypeLoadListsForOneRepertoire);

    /**
     * Get all LoadModuleRefs connected to PiuTypeLoadLists, which are connected to the given PiuType.
     * 
     * @param aProductNumberOfPiuType
     * @param aProductRevisionOfPiuType
     * @param anExistingPiuTypeLoadListsForOneRepertoire
     * @return
     */
    Collection getLoadModulesConnectedToPiuTypes(String aProductNumberOfPiuType, String aProductRevisionOfPiuType, Vector anExistingPiuTypeLoadListsForOneRepertoire);

    /**
     * Checks the PiuTypes in the given PiuTypeLoadLists list if they exist in piuTypeMap. If they exists, the LoadModules connected to the PiuType are collected in a
     * Collection which is returned.
     * 
     * @param aPiuTypeMap
     *            key=String (piuTypeRefAsString(prodNo_rev)), value=PiuTypeRef
     * @param anExistingPiuTypeLoadListsForOneRepertoire
     *            Vector PiuTypeLoadLists
     * @return Collection of LoadModuleRef.
     */
    Collection getLoadModulesConnectedToPiuTypes(HashMap aPiuTypeMap, Vector anExistingPiuTypeLoadListsForOneRepertoire);

    /**
     * Replaces the load module part in PiuTypeLoadLists.
     * 
     * @param aLoadModuleRefs
     * @param aLoadModuleRef
     * @param aPiuTypeLoadLists
     *            - is modified inside the method (passed by reference)
     */
    void replaceLoadModuleRefs(Vector aLoadModuleRefs, ProductNumberAndRevision aLoadModuleRef, Vector aPiuTypeLoadLists);

    /**
     * Replaces the piuType part in PiuTypeLoadLists.
     * 
     * @param aPiuTypeRefs
     * @param aPiuTypeRef
     * @param aPiuTypeLoadLists
     *            - is modified inside the method (passed by reference)
     */
    void replacePiuTypeRefs(Vector aPiuTypeRefs, Vector aPiuTypeRef, Vector aPiuTypeLoadLists);
}
