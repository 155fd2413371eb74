/*
 * Declares operations on load module managed objects. These include membership checks over arrays
 * and collections, creating, reserving and force-deleting load modules, and lookups by product
 * number and revision or by LDN. Further methods filter by installed or file state, read OSE
 * program and loader data, check SU version support, and update load module data at install time.
 * Every method except setIsLoadModuleMoMapToBeUsed and isPredefined_eNodeB_FilePath declares a
 * checked exception. Most use LoadModuleMO_HandlerException, while creation, reservation and
 * identifier extraction have their own types. Many parameters and results are raw Collections, so
 * element types are fixed only by implementations.
 */
package se.elnolia.cello.upgradepackage.util.mohandler.loadmodule;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.sudom.extif.eq.suaccess.sudom.ProductNumberAndRevisionInterface;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumberAndRevision;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumbersAndRevisions;
import se.elnolia.cello.sudom.proxy.DocumentObjectProxyInterface;
import se.elnolia.cello.sudom.proxy.loadmodule.LoadModulesProxyInterface;
import se.elnolia.cello.swmanagement.suaccess.LoadModuleMoSU_Access;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.upgradepackage.util.enumer.LoadModuleState;
import se.elnolia.cello.upgradepackage.util.mohandler.repertoire.LoadModuleInformation;
import se.elnolia.cello.upgradepackage.util.mohandler.repertoire.LoadModuleRefLDN_Information;

public interface LoadModuleMO_HandlerInterface
{
    /**
     * contains is overloaded four ways. They differ in whether the first argument is one MO or an
     * MO array, and whether the second is a LoadModuleMoSU_Access array, a ManagedObject array or
     * a raw Collection.
     */
    boolean contains
    (
        LoadModuleMoSU_Access[] aLoadModuleMoSU_Access1,
        LoadModuleMoSU_Access[] aLoadModuleMoSU_Access2
    )
    throws LoadModuleMO_HandlerException;

    boolean contains
    (
        LoadModuleMoSU_Access   aLoadModuleMoSU_Access,
        LoadModuleMoSU_Access[] aLoadModuleMoSU_AccessArray
    )
    throws LoadModuleMO_HandlerException;

    boolean contains
    (
        LoadModuleMoSU_Access aLoadModuleMoSU_Access,
        ManagedObject[] aLoadModuleMO_Array
    )
    throws LoadModuleMO_HandlerException;

    boolean contains
    (
        LoadModuleMoSU_Access[] aLoadModuleMoSU_Access1,
        Collection              aLoadModuleMO_Collection
    )
    throws LoadModuleMO_HandlerException;

    /**
     * Creates a new Load Module.
     *
     * @param aProductNumberAndRevision    ProductNumber And Revision
     * @param aDocumentProxy               DocumentProxy
     * @param aFileName                    FileName
     *
     * @throws CreateLoadModuleException  When it fails.
     */
    public void createLoadModule
    (
        ProductNumberAndRevision                                aProductNumberAndRevision,
        se.elnolia.cello.sudom.proxy.DocumentObjectProxyInterface  aDocumentProxy,
        String                                                  aFileName
    )
    throws CreateLoadModuleException;

    /**
     * Returns a raw Collection, as most queries here do; callers cast elements to whatever the
     * implementation stores.
     */
    Collection getAllLoadModuleMOs()
    throws LoadModuleMO_HandlerException;

    /**
     * Paired with the no-argument getNotInstalledLoadModules declared further down.
     */
    Collection getNotInstalledLoadModules(Collection aListOfLoadModules)
    throws LoadModuleMO_HandlerException;

    Collection getInstalledLoadModules(Collection aListOfLoadModules)
    throws LoadModuleMO_HandlerException;

    /**
     * Takes a collection of product numbers and revisions rather than load modules, unlike
     * getNotInstalledLoadModules with an argument.
     */
    Collection getNotInstalledLMs(Collection aCollectionOfProdNumAndRev)
    throws LoadModuleMO_HandlerException;

    /**
     * Uses Vector for input and result and throws its own exception type, unlike the
     * Collection-based queries around it.
     */
    Vector extractIdentifiersOfNonExistingLoadModules(Vector aProdNmbersAndRevisionsToCheckForExistingLoadModules)
    throws ExtractIdentifiersOfNonExistingLoadModulesException;

    Collection extractRefsToMatchingLoadModules
    (
        Collection aProductNumberAndRevisionCollection,
        Collection aLoadModulesMoCollection
    )
    throws LoadModuleMO_HandlerException;

    Collection getFilePathsForLoadModules(Collection aLoadModules)
    throws LoadModuleMO_HandlerException;

    /**
     * Overloaded with a variant that adds a search start path string. Both return a raw Collection
     * of file paths, and both take the same int type code as getLoadModulesOfType.
     */
    public Collection getFilePathsForLoadModulesOfType
    (
        ManagedObject[] aCurrentLoadModulesMO_Array,
        int aRequestedLoadModuleType
    )
    throws LoadModuleMO_HandlerException;


    public int getOseProgramLoadClassIntValue(String aLDN, boolean aMandatoryFlag)
        throws LoadModuleMO_HandlerException;
    
    public Collection getFilePathsForLoadModulesOfType
    (
        ManagedObject[] aCurrentLoadModulesMO_Array,
        int aRequestedLoadModuleType,
        String aSearchStartPath
    )
    throws LoadModuleMO_HandlerException;

    /**
     * Heap size and pool size are both read per MO under a caller-supplied Coordinator and
     * returned as int.
     */
    public int getOseProgramHeapSize(LoadModuleMoSU_Access aLoadModuleMo,
                                      Coordinator aCoordinator)
    throws LoadModuleMO_HandlerException;

    public int getOseProgramPoolSize(LoadModuleMoSU_Access aLoadModuleMo,
                                      Coordinator aCoordinator)
    throws LoadModuleMO_HandlerException;

    /**
     * getLoadModule is overloaded on separate number and revision strings, on
     * ProductNumberAndRevisionInterface and on ProductNumberAndRevision.
     */
    public LoadModuleMoSU_Access getLoadModule(String aProductNumber, String aProductRevision)
                throws LoadModuleMO_HandlerException;

    public LoadModuleMoSU_Access
    getLoadModule(ProductNumberAndRevisionInterface aProductNumberAndRevision)
            throws LoadModuleMO_HandlerException;
    
    public LoadModuleMoSU_Access[] getLoadModuleMosArray(Collection aLoadModuleMO_Collection)
    throws LoadModuleMO_HandlerException;

    /**
     * A HashMap argument binds to the HashMap overload of getLoadModules below, because HashMap
     * does not implement Collection.
     */
    public Collection getLoadModules(Collection aProdNmbrAndRevCollectionBeingALoadModule)
                    throws LoadModuleMO_HandlerException;

    public Collection getLoadModuleMos(Collection aProdNumAndRevCollection)
                      throws LoadModuleMO_HandlerException;

    public Collection getLoadModules(HashMap aProdNmbrAndRevCollectionBeingALoadModule)
                        throws LoadModuleMO_HandlerException;
    
    /**
     * The returned LoadModulesStates maps product-number-and-revision strings to LoadModuleState
     * values.
     */
    public LoadModulesStates getLoadModulesStates()
    throws LoadModuleMO_HandlerException;

    /**
     * Receives a handler of this same interface type and a map keyed by LDN as explicit arguments,
     * alongside the string to resolve and a start LDN.
     */
    public String getLoadModuleLDN_Value
    (
        String aProdNumAndRev,
        String aStartLDN,
        LoadModuleMO_HandlerInterface aLoadModuleMO_Handler,
        Map aLdnToLMMap
    )
            throws LoadModuleMO_HandlerException;

    /**
     * getLoadModuleMo resolves one MO from an LDN string or from either of two repertoire
     * information types.
     */
    public LoadModuleMoSU_Access getLoadModuleMo(String aLDN) throws LoadModuleMO_HandlerException;
    
    public LoadModuleMoSU_Access getLoadModuleMo
    (
        LoadModuleInformation aLoadModuleInformation
    )
    throws LoadModuleMO_HandlerException;

    public LoadModuleMoSU_Access getLoadModuleMo
    (
        LoadModuleRefLDN_Information aLoadModuleRefLDN_Information
    )
    throws LoadModuleMO_HandlerException;

    /**
     * Returns a ManagedObject array, while the overload with a search start path returns a raw
     * Collection.
     */
    public ManagedObject[] getLoadModulesOfType
    (
        ManagedObject[] aCurrentLoadModulesMO_Array,
        int aRequestedLoadModuleType
    )
    throws LoadModuleMO_HandlerException;
    
    public Collection getLoadModulesOfType
    (
        ManagedObject[] aCurrentLoadModulesMO_Array,
        int aRequestedLoadModuleType,
        String aSearchStartPath
    )
    throws LoadModuleMO_HandlerException;

    Collection getProductNumberAndRevisionsForLoadModules(Collection aLoadModules)
    throws LoadModuleMO_HandlerException;

    /**
     * The loader type can be read from an MO under a Coordinator or looked up from an LDN string.
     */
    public int getLoaderType(LoadModuleMoSU_Access aLoadModuleMo, Coordinator aCoordinator)
    throws LoadModuleMO_HandlerException;

    public int getLoaderType(String aLoadModuleLDN)
    throws LoadModuleMO_HandlerException;

    public String getDeviceLoaderName(LoadModuleMoSU_Access aLoadModuleMo, Coordinator aCoordinator)
    throws LoadModuleMO_HandlerException;

    public String getDeviceLoaderInformation(LoadModuleMoSU_Access aLoadModuleMo, Coordinator aCoordinator)
    throws LoadModuleMO_HandlerException;
    
    public Collection getRP_LabelsForLM_MOs(Collection aLM_MOs)
                    throws LoadModuleMO_HandlerException;

    /**
     * Takes LDNs and an int file state and returns the load modules whose file state does not
     * satisfy it.
     */
    public Collection getLMsWhereFileStateNotIsCorrect
    (
        Collection aCollectionOfLDNs,
        int aFileState
    )
    throws LoadModuleMO_HandlerException;

    /**
     * Takes a Vector of product numbers and revisions, returns a typed MO array and throws
     * ReserveLoadModulesException instead of the handler exception.
     */
    LoadModuleMoSU_Access[] reserveLoadModules(Vector aCollectionOfProductNumbersAndRevisions)
    throws ReserveLoadModulesException;

    /**
     * Takes only a boolean switch and declares no checked exception.
     */
    void setIsLoadModuleMoMapToBeUsed(boolean anIsLoadModuleMoMapToBeUsedBool);

    void createShadowLoadModules
            (
                ProductNumberAndRevision aProdNmbrAndRev,
                    String                   aFullUP_PathName,
             Collection               aCollectionOfProductNumbersAndRevisionsForShadowLMs
            )
            throws LoadModuleMO_HandlerException;

    public LoadModuleMoSU_Access getLoadModule(ProductNumberAndRevision aProductNumberAndRevision)
    throws LoadModuleMO_HandlerException;

    LoadModuleState getLoadModuleState (LoadModuleMoSU_Access aLoadModuleMoSU_Access, Coordinator aCoordinator)
                throws LoadModuleMO_HandlerException;

    /**
     * This getInstalledLoadModules overload returns a Vector from a ProductNumbersAndRevisions and
     * an MO collection; the other filters a single raw Collection.
     */
    Vector getInstalledLoadModules(ProductNumbersAndRevisions aProductNumbersAndRevisions, Collection aLoadModulesMO_Collection)
                throws LoadModuleMO_HandlerException;

    Collection getNotInstalledLoadModules()
    throws LoadModuleMO_HandlerException;


    /**
     * Works on product numbers and revisions together with a LoadModuleState, as does
     * isLoadModuleMatchingState for a single entry.
     */
    Collection extractIdentifiersOfLoadModulesWithState(Collection aInteractiveProductNumbersAndRevisions,
                                                         LoadModuleState aLoadModuleState)
    throws LoadModuleMO_HandlerException;

    boolean isLoadModuleMatchingState(ProductNumberAndRevision aInteractiveProductNumberAndRevision,
                                       LoadModuleState aLoadModuleState)
    throws LoadModuleMO_HandlerException;

    boolean isLoadModulePresent(ProductNumberAndRevision aLoadModulePNAR)
    throws LoadModuleMO_HandlerException;

    boolean isPredefined_eNodeB_FilePath(String aSearchStartPath);

    /**
     * LoadModuleFilter calls this single-string form with SU_5 on every accept call to pick its
     * comparison rule.
     */
    public boolean isSU_VersionSupported( String aSU_Version )
        throws LoadModuleMO_HandlerException; 

    /**
     * Further overloads narrow the version check to a given MO collection or to one MO.
     */
    boolean isSU_VersionSupported(String aSU_Version,
                                  Collection aLoadModulesMO_Collection)
    throws LoadModuleMO_HandlerException;

    boolean isSU_VersionSupported(String aSU_Version,
                                  LoadModuleMoSU_Access aLoadModuleMO)
    throws LoadModuleMO_HandlerException;

    boolean isUpgradeEnabler(Collection aLoadModulePnars)
    throws LoadModuleMO_HandlerException;

    boolean isSignedSW(Collection aLoadModulePnars)
    throws LoadModuleMO_HandlerException;

    /**
     * updateFileStateInLM takes either one product number and revision or a Collection.
     */
    void updateFileStateInLM( ProductNumberAndRevision aProdNmbrAndRev )
    throws LoadModuleMO_HandlerException;

    void updateFileStateInLM(Collection aLoadModuleMO_Array)
    throws LoadModuleMO_HandlerException;

    void updateLoadModuleAtInstall
    (
        ProductNumberAndRevision aLDN_ProdNoAndRev,
        DocumentObjectProxyInterface aReplyToDO
    )
    throws LoadModuleMO_HandlerException;

    void updateLoadModuleAtInstallOfActiveUP
    (
        ProductNumberAndRevision aActiveUP_ProdNoAndRev,
        DocumentObjectProxyInterface aDocumentProxy
    )
    throws LoadModuleMO_HandlerException;

    /**
     * The boolean parameter's name states that true means a normal upgrade and false an upgrade
     * package install.
     */
    void updateLoadModuleMOsWithDataFromUCF
    (
        LoadModulesProxyInterface aLoadModulesProxy,
        boolean aNormalUpgradeIsTrueFalseIsUpgradePackageInstall
    )
    throws LoadModuleMO_HandlerException;

    /**
     * Two forced delete methods, both taking raw Collections; they differ only in name and
     * parameter name.
     */
    void forcedDeleteOfLoadModules(Collection aLoadModulesMO_Collection)
    throws LoadModuleMO_HandlerException;

    void forcedDeleteLoadModules(Collection aLM_Collection)
    throws LoadModuleMO_HandlerException;

    Collection getLoadModuleProgramInformations(Collection aLM_FileNamesAndIdentities)
    throws LoadModuleMO_HandlerException;
}
