package se.elnolia.cello.sudom.proxy.repertoire;

import java.util.Collection;
import java.util.Vector;

import se.elnolia.cello.su.extsuif.upgradepackage.util.programhandler.ProgramInstances;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumberAndRevision;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumbersAndRevisions;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumbersAndRevisionsOpt;
import se.elnolia.cello.sudom.parser.dom.repertoire.ProgramInstanceRecordException;
import se.elnolia.cello.sudom.util.datacontainer.LoadModuleHeapAndPoolSizeContainer;
import se.elnolia.cello.sudom.verify.LoadModuleRefInformationData;
import se.elnolia.cello.sudom.verify.TagAndLoadModuleRefInformation;

/**
 * This is the interface to the RepertoiresProxy class.
 */
public interface RepertoiresProxyInterface {
    /**
     * Repertoires whose names already exist are replaced, not duplicated.
     */
    void addOrReplaceRepertoires(Vector aRepertoireNames);

    void addPiuTypeLoadLists(Vector aPiuTypeLoadLists);

    void addReferencesInPiuTypeLoadLists(Vector aPiuTypeLoadLists);

    /**
     * Collect the names of the repertoires containing override attributes.
     * 
     * @return Collection of repertoire names.
     */
    Collection collectRepertoireNamesContainingOverrideAttributes();

    /**
     * Returns those of the given repertoires that reference load modules outside the expected set.
     */
    Collection extractRepertoiresReferencingNotExpectedLMs(Collection aRepertoireNames, ProductNumbersAndRevisions anExpectedProductNumbersAndRevisionsOfLoadModuleRefs);

    /**
     * Method that gets all piuTypes belonging to the given repertoires and is matching a given PiuType (on productnumber and revision)
     * 
     * @param aRepertoireNames
     *            names of the repertoires to search within.
     * @param aProductNumber
     *            product number of the piuType.
     * @param aRevision
     *            revision number of the piuType.
     * @return a collection of PiuTypeRefs belonging to the repertoires and which are matching the piuType.
     */
    Collection getPiuTypeRefInformations(Collection aRepertoireNames, String aProductNumber, String aRevision);

    /**
     * The load module comes before the PiuType in the argument order, the reverse of
     * PiuTypeLoadListsProxyInterface.
     */
    LoadModuleHeapAndPoolSizeContainer getHeapAndPoolSizeForLoadModule(String aRepertoireName, ProductNumberAndRevision aLoadModuleInformation, ProductNumberAndRevision aPiuTypeRefInformation, int aHeapOrPoolSize);

    /**
     * Same argument order as getHeapAndPoolSizeForLoadModule; throws when the program instance
     * record cannot be read.
     */
    ProgramInstances getProgramInstancesForLoadModule(String aRepertoireName, ProductNumberAndRevision aLoadModuleInformation, ProductNumberAndRevision aPiuTypeRefInformation, int aHeapOrPoolSize)
            throws ProgramInstanceRecordException;

    /**
     * Get all LoadModules belonging to the piuTypes in a given collection.
     * 
     * @param aCollectionOfPiuType
     *            collection of piuTypes that the load modules should belong to.
     * @return a collection of LoadModuleRefs with LoadModuleRef objects.
     */
    Collection getLoadModulesConnectedToPiuTypes(Collection aCollectionOfPiuType);

    /**
     * The LoadModules of every load list in which this PiuType, matched on product number and
     * revision, appears.
     */
    Collection getLoadModulesConnectedToPiuType(String aProductNumberOfPiuType, String aRevisionOfPiuType);

    /**
     * Like the two-argument form, but keeps only LoadModules with one of the given tags.
     */
    Collection getLoadModulesConnectedToPiuType(String aProductNumberOfPiuType, String aRevisionOfPiuType, Collection aTags);

    /**
     * Throws RepertoiresProxyException when the lookup across repertoires fails.
     */
    TagAndLoadModuleRefInformation getLoadModuleRefsConnectedToPiuType(final String aProductNumberOfPiuType, String aProductRevisionOfPiuType, Collection aTagsToIncludeAndForWhichReturnFilteredResult)
            throws RepertoiresProxyException;

    /**
     * Get all LoadModuleRef Informations, which includes the LoadModuleRef and the loader names for that load module.
     * 
     * @return LoadModuleRefsWithLoaderNamesInformation.
     */
    LoadModuleRefsWithLoaderNamesInformation getLoadModuleRefsWithLoaderNamesInformation();

    /**
     * Get all LoadModuleRef Informations, which includes the LoadModuleRef and the loader names for that load module.
     * 
     * @param aRepertoireNames
     * @return LoadModuleRefsWithLoaderNamesInformation.
     */
    LoadModuleRefsWithLoaderNamesInformation getLoadModuleRefsWithLoaderNamesInformation(Collection aRepertoireNames);

    /**
     * Names the repertoires that reference any of the given load module pairs.
     */
    Collection getNamesOfRepertoiresReferencingLMs(ProductNumbersAndRevisions aProductNumbersAndRevisions);

    /**
     * Restricted to the named repertoires.
     */
    Collection getProductNumberAndRevisionsOfAllLoadModulesConnectedToRepertoires(final Collection aRepertoireNames);

    /**
     * Get all unique product numbers and revisions of all LoadModuleRefs in all repertoires.
     * 
     * @return ProductNumbersAndRevisions containing unique LoadModuleRefs in respect to product numbers and revisions.
     */
    ProductNumbersAndRevisions getProductNumbersAndRevisionsOfLoadModuleRefs();

    /**
     * Get product numbers and revisions of all unique LoadModuleRefs within in all repertoires.
     * 
     * @param aRepertoireNames
     *            names of repertoires to get information about in respect to LoadModuleRefs.
     * @return ProductNumbersAndRevisions containing unique LoadModuleRefs in respect to product numbers and revisions.
     */
    ProductNumbersAndRevisions getProductNumbersAndRevisionsOfLoadModuleRefs(Collection aRepertoireNames);

    /**
     * Get all unique product numbers and revisions of all PiuTypeRefs in all repertoires.
     * 
     * @return ProductNumbersAndRevisions containing unique PiuTypeRefs in respect to product numbers and revisions.
     */
    ProductNumbersAndRevisions getProductNumbersAndRevisionsOfPiuTypeRefs();

    /**
     * Get product numbers and revisions of all unique PiuTypeRefs within in all repertoires.
     * 
     * @param aRepertoireNames
     *            names of repertoires to get information about in respect to PiuTypeRefs.
     * @return ProductNumbersAndRevisions containing unique PiuTypeRefs in respect to product numbers and revisions.
     */
    ProductNumbersAndRevisions getProductNumbersAndRevisionsOfPiuTypeRefs(Collection aRepertoireNames);

    RepertoireProxyInterface getRepertoireProxyInterface(String aRepertoireName);

    Collection getLoadModuleRefInformations(String aRepertoireName);

    Vector getRepertoireNames();

    Collection getRepertoires();

    /**
     * True as soon as one repertoire has a PiuTypeRef with a java heap size.
     */
    boolean isJavaHeapSizeSpecifiedInAnyPiuTypeRef();

    void removeRepertoires(Collection aRepertoireNames);

    /**
     * Replaces the load module part in all repertoires.
     * 
     * @param aLoadModuleRef
     */
    void replaceLoadModuleRefs(Vector aLoadModuleRef);

    /**
     * Replaces the PiuType part in all repertoires.
     * 
     * @param aPiuTypeRefs
     */
    void replacePiuTypeRefs(Vector aPiuTypeRefs);

    /**
     * Only the named repertoire is read, unlike the Collection overload.
     */
    ProductNumbersAndRevisions getProductNumbersAndRevisionsOfPiuTypeRefs(String aRepertoireName);

    /**
     * Throws RepertoiresProxyException when a repertoire cannot be read.
     */
    LoadModuleRefInformationData getLoadModuleRefInformationOfAllLMsConnectedToRepertoires(Collection aRepertoires) throws RepertoiresProxyException;

    /**
     * Takes repertoire names and returns the Opt container in place of ProductNumbersAndRevisions.
     */
    ProductNumbersAndRevisionsOpt getProductNumbersAndRevisionsOfPiuTypeRefsOpt(Collection aRepertoireNames);

    /**
     * Takes repertoire names and returns the Opt container in place of ProductNumbersAndRevisions.
     */
    ProductNumbersAndRevisionsOpt getProductNumbersAndRevisionsOfLoadModuleRefsOpt(Collection aRepertoireNames);

    //*** Optimized methods - begin
    /**
     * Get all LoadModules belonging to the specific piuTypeRef in a given collection of repertoires.
     * 
     * @param aProductNumberOfPiuType
     *            product number of the piuType.
     * @param aProductRevisionOfPiuType
     *            revision of the piuType.
     * @param aTagsToIncludeAndForWhichReturnFilteredResult
     * @return TagAndLoadModuleRefInformation with the connected LoadModuleRefs.
     */
    TagAndLoadModuleRefInformation getLoadModuleRefsConnectedToPiuTypeOpt(final String aProductNumberOfPiuType, String aProductRevisionOfPiuType, Collection aTagsToIncludeAndForWhichReturnFilteredResult)
            throws RepertoiresProxyException;
}
