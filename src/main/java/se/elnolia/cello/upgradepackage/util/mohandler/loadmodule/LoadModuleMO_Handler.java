/*
 * Maps load module identities (product number and revision, LDN strings, repertoire information
 * objects or the MOs themselves) to LoadModule MOs in the MO repository, and creates, reads,
 * updates and deletes those MOs. Most collection methods pass each element through
 * resolveLoadModuleMo or getIdentity and then getLoadModule, which scans every LoadModule MO with
 * a LoadModuleFilter unless setIsLoadModuleMoMapToBeUsed(true) has switched lookups to a cached
 * map; MO creation, deletion and that setter drop the cache so it is rebuilt at the next lookup.
 * Writes run in transactions opened by Transaction.create, committed at the end and rolled back on
 * failure. Attribute values for creation and update come from the load module's entry in the UCF
 * through a document proxy, with the signed software attributes added only where SU_3 is
 * supported. Failures are traced and rethrown as the handler's checked exceptions carrying the
 * method name and the cause's text.
 */
package se.elnolia.cello.upgradepackage.util.mohandler.loadmodule;

import java.io.File;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

import se.elnolia.cello.mao.AttrListImpl;
import se.elnolia.cello.mao.SingletonMoFactory;
import se.elnolia.cello.managedelement.suaccess.SU_ConditionalAccess;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoFactory;
import se.elnolia.cello.moframework.MoFactoryMgr;
import se.elnolia.cello.moframework.MoIterator;
import se.elnolia.cello.moframework.MoRepository;
import se.elnolia.cello.moframework.StructImpl;
import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.LoaderName;
import se.elnolia.cello.su.extsuif.upgradepackage.util.helpers.StringHandler;
import se.elnolia.cello.su.util.versionhandler.SU_AccessVersionHandler;
import se.elnolia.cello.sudom.extif.eq.suaccess.sudom.ProductNumberAndRevisionInterface;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumberAndRevision;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumbersAndRevisions;
import se.elnolia.cello.sudom.extsuif.util.enumer.OseProgramLoadClassName;
import se.elnolia.cello.sudom.proxy.DocumentObjectProxyInterface;
import se.elnolia.cello.sudom.proxy.UCF_ParserFacade;
import se.elnolia.cello.sudom.proxy.loadmodule.InstallSMInterface;
import se.elnolia.cello.sudom.proxy.loadmodule.LoadModuleProxyInterface;
import se.elnolia.cello.sudom.proxy.loadmodule.LoadModulesProxyInterface;
import se.elnolia.cello.sudom.proxy.repertoire.LoadModuleProgramBaseInterface;
import se.elnolia.cello.sudom.util.datacontainer.InstallLM_Container;
import se.elnolia.cello.swmanagement.suaccess.LoadModuleMoSU_Access;
import se.elnolia.cello.transaction.Control;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.enumer.LoadModuleState;
import se.elnolia.cello.upgradepackage.util.handler.LoadModuleProgramInformation;
import se.elnolia.cello.upgradepackage.util.library.SuLib;
import se.elnolia.cello.upgradepackage.util.mohandler.base.MO_HandlerBase;
import se.elnolia.cello.upgradepackage.util.mohandler.factory.MO_HandlerFactoryInterface;
import se.elnolia.cello.upgradepackage.util.mohandler.repertoire.LoadModuleInformation;
import se.elnolia.cello.upgradepackage.util.mohandler.repertoire.LoadModuleRefLDN_Information;
import se.elnolia.cello.upgradepackage.util.mohandler.repertoire.LoaderTypeConverter;
import se.elnolia.cello.upgradepackage.util.transaction.Transaction;

/**
 * This class is responsible for handling of the LoadModule MOs, e.g. creating them when the load
 * module files are installed, finding them by product number and revision or LDN, reading and
 * updating their attributes and file state.
 */
public class LoadModuleMO_Handler extends MO_HandlerBase implements LoadModuleMO_HandlerInterface
{
    /**
     * MO type (and RDN attribute name) of the load module MOs.
     */
    private static final String LOAD_MODULE = "LoadModule";

    /**
     * Loader type value of load modules of the type "Other".
     */
    private static final int LOADER_TYPE_OTHER = 99;

    /**
     * Value returned for an OSE program load class that is not defined.
     */
    private static final int NOT_DEFINED = -1;

    /**
     * System property naming the predefined eNodeB file paths (path prefixes separated by ',' or
     * ';'). A configured LM file path below one of them is not reported as a path mismatch. The code
     * base names no such paths; this setting (unset: none) is this project's own choice.
     */
    public static final String PREDEFINED_ENODEB_FILE_PATHS_PROPERTY = "se.elnolia.cello.su.predefinedENodeBFilePaths";

    /**
     * The OSE program load class names in the order of their integer value in the LoadModule MO
     * attribute oseProgramLoadClass. Value 5 is crlCertificate, which SignedSW_ValidationDataHandler
     * uses to find the CRL and certificate load modules. Only that value is given by the code base;
     * the order of the other names is this project's own choice.
     */
    private static final String[] OSE_PROGRAM_LOAD_CLASSES = {
        OseProgramLoadClassName.CoreOS.getValue(),
        OseProgramLoadClassName.CoreDevice.getValue(),
        OseProgramLoadClassName.CoreLLP.getValue(),
        OseProgramLoadClassName.CoreEarly.getValue(),
        OseProgramLoadClassName.CoreLate.getValue(),
        OseProgramLoadClassName.CrlCertificate.getValue(),
        OseProgramLoadClassName.NCH.getValue(),
        OseProgramLoadClassName.Application.getValue(),
        OseProgramLoadClassName.Upgrade.getValue(),
        OseProgramLoadClassName.CoreDeviceTest0.getValue(),
        OseProgramLoadClassName.CoreDeviceTest1.getValue(),
        OseProgramLoadClassName.CoreDeviceTest2.getValue(),
        OseProgramLoadClassName.CoreDeviceTest3.getValue(),
        OseProgramLoadClassName.CoreDeviceTest4.getValue(),
        OseProgramLoadClassName.CoreDeviceTest5.getValue(),
        OseProgramLoadClassName.CoreDeviceTest6.getValue(),
        OseProgramLoadClassName.CoreDeviceTest7.getValue(),
        OseProgramLoadClassName.CoreDeviceTest8.getValue(),
        OseProgramLoadClassName.CoreDeviceTest9.getValue(),
        OseProgramLoadClassName.NchHwInit.getValue(),
        OseProgramLoadClassName.ApplicationHwInit.getValue(),
        OseProgramLoadClassName.UpgradeEarly.getValue(),
        OseProgramLoadClassName.NchLate.getValue(),
        OseProgramLoadClassName.ApplicationLate.getValue(),
        OseProgramLoadClassName.CoreBoot.getValue(),
        OseProgramLoadClassName.CoreMedium.getValue() };

    /**
     * The loader names that LoaderTypeConverter translates to the loaderType values of the MOs.
     */
    private static final LoaderName[] LOADER_NAMES = {
        LoaderName.OSE_Loader,
        LoaderName.SPM_Loader,
        LoaderName.SPM_FPGA_Loader,
        LoaderName.JVM,
        LoaderName.Webserver,
        LoaderName.Other,
        LoaderName.XP_Loader,
        LoaderName.DeviceLoader };

    /**
     * Whether the lookups by product number and revision go through myLoadModulesMoMap.
     */
    private boolean myIsLoadModuleMoMapToBeUsed = false;

    /**
     * The cached map from product number and revision to load module MO; built at the first
     * lookup after setIsLoadModuleMoMapToBeUsed(true), null otherwise.
     */
    private LoadModulesMoMap myLoadModulesMoMap = null;

    /**
     * Creates an instance of LoadModuleMO_Handler.
     *
     * @param aMO_HandlerFactoryInterface
     *            The MO_Handler factory which this MO_Handler will use, if needed.
     */
    public LoadModuleMO_Handler(MO_HandlerFactoryInterface aMO_HandlerFactoryInterface)
    {
        super();

        // Throughout the class level 20 traces method entry, level 21 the returned value and level
        // 22 inner steps; each call sits behind Trace.valid so the message strings are only
        // concatenated when that level is on.
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "LoadModuleMO_Handler (MO_HandlerFactoryInterface aMO_HandlerFactoryInterface)");
        }
    }

    //--------------------------------------------------------------------------
    // contains
    //--------------------------------------------------------------------------

    /**
     * Returns true if every LM MO in aLoadModuleMoSU_Access2 is also in aLoadModuleMoSU_Access1.
     */
    public boolean contains(LoadModuleMoSU_Access[] aLoadModuleMoSU_Access1, LoadModuleMoSU_Access[] aLoadModuleMoSU_Access2)
        throws LoadModuleMO_HandlerException
    {
        final String METHOD_NAME = "contains(LoadModuleMoSU_Access[] aLoadModuleMoSU_Access1, LoadModuleMoSU_Access[] aLoadModuleMoSU_Access2)";

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, METHOD_NAME, "aLoadModuleMoSU_Access1: " + SuLib.toString(aLoadModuleMoSU_Access1) + "\n\t"
                        + "aLoadModuleMoSU_Access2: " + SuLib.toString(aLoadModuleMoSU_Access2));
        }

        // Starts true, so an empty aLoadModuleMoSU_Access2 gives true; that array must not be
        // null, as its length is read without a check.
        boolean theIsContained = true;

        for (int i = 0; i < aLoadModuleMoSU_Access2.length; i++) {
            // Goes through the ManagedObject[] overload, so an element matches by object identity
            // or equal LDN; a null first array makes every lookup false, e.g. a null first and a
            // one-element second array give false.
            if (!contains(aLoadModuleMoSU_Access2[i], aLoadModuleMoSU_Access1)) {
                theIsContained = false;
                break;
            }
        }

        if (Trace.valid(getClass(), 21)) {
            Trace.debug(getClass(), 21, METHOD_NAME, "RETURNS - theIsContained: " + theIsContained);
        }

        return theIsContained;
    }

    /**
     * Returns true if the LM MO is in the array (the same MO, or an MO with the same LDN).
     */
    public boolean contains(LoadModuleMoSU_Access aLoadModuleMoSU_Access, LoadModuleMoSU_Access[] aLoadModuleMoSU_AccessArray)
        throws LoadModuleMO_HandlerException
    {
        // Array covariance lets the LoadModuleMoSU_Access[] be passed as ManagedObject[] without
        // copying; the cast only selects the overload.
        return contains(aLoadModuleMoSU_Access, (ManagedObject[]) aLoadModuleMoSU_AccessArray);
    }

    /**
     * Returns true if the LM MO is in the array (the same MO, or an MO with the same LDN).
     */
    public boolean contains(LoadModuleMoSU_Access aLoadModuleMoSU_Access, ManagedObject[] aLoadModuleMO_Array)
        throws LoadModuleMO_HandlerException
    {
        final String METHOD_NAME = "contains(LoadModuleMoSU_Access aLoadModuleMoSU_Access, ManagedObject[] aLoadModuleMO_Array)";

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, METHOD_NAME, "aLoadModuleMoSU_Access: " + aLoadModuleMoSU_Access + "\n\t"
                        + "aLoadModuleMO_Array: " + SuLib.toString(aLoadModuleMO_Array));
        }

        try {
            boolean theIsContained = false;

            // A null MO or a null array gives false instead of an exception.
            if (aLoadModuleMoSU_Access != null && aLoadModuleMO_Array != null) {
                for (int i = 0; i < aLoadModuleMO_Array.length; i++) {
                    // isSameMo also accepts two distinct objects whose LDNs are equal, so an array
                    // holding another instance of the same MO still counts.
                    if (isSameMo(aLoadModuleMoSU_Access, aLoadModuleMO_Array[i])) {
                        theIsContained = true;
                        break;
                    }
                }
            }

            if (Trace.valid(getClass(), 21)) {
                Trace.debug(getClass(), 21, METHOD_NAME, "RETURNS - theIsContained: " + theIsContained);
            }

            return theIsContained;
        }
        catch (Throwable t) {
            // Any Throwable from the comparison, such as one raised while reading an LDN, is
            // traced and turned into the checked handler exception; the new exception gets only
            // the cause's text, not the cause object.
            Trace.error(getClass(), METHOD_NAME, "Throwable caught.", t);
            throw new LoadModuleMO_HandlerException(METHOD_NAME + "\n\tThrowable caught: " + t);
        }
    }

    /**
     * Returns true if every load module of the collection is in aLoadModuleMoSU_Access1. The
     * collection may hold LM MOs or identities of load modules (product number and revision,
     * e.g. the SU load modules of the upgrade logic).
     */
    public boolean contains(LoadModuleMoSU_Access[] aLoadModuleMoSU_Access1, Collection aLoadModuleMO_Collection)
        throws LoadModuleMO_HandlerException
    {
        final String METHOD_NAME = "contains(LoadModuleMoSU_Access[] aLoadModuleMoSU_Access1, Collection aLoadModuleMO_Collection)";

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, METHOD_NAME, "aLoadModuleMoSU_Access1: " + SuLib.toString(aLoadModuleMoSU_Access1) + "\n\t"
                        + "aLoadModuleMO_Collection: " + aLoadModuleMO_Collection);
        }

        try {
            // Starts true, so an empty collection gives true; the loop condition ends the search
            // at the first element not found.
            boolean theIsContained = true;
            Iterator theIterator = aLoadModuleMO_Collection.iterator();

            while (theIterator.hasNext() && theIsContained) {
                Object theElement = theIterator.next();

                // An MO element is matched by identity or LDN; the cast to LoadModuleMoSU_Access
                // throws ClassCastException for any other MO type, which the Throwable catch below
                // wraps.
                if (theElement instanceof ManagedObject) {
                    theIsContained = contains((LoadModuleMoSU_Access) theElement, (ManagedObject[]) aLoadModuleMoSU_Access1);
                }
                else {
                    // Any other element is reduced to product number and revision by getIdentity,
                    // which throws for types it does not know; the filter built from them is then
                    // offered each MO of the array.
                    String[] theIdentity = getIdentity(theElement);
                    LoadModuleFilter theFilter = new LoadModuleFilter(theIdentity[0], theIdentity[1], this);

                    // Reset before the search, so an element that no array member accepts leaves
                    // false and stops the outer loop.
                    theIsContained = false;
                    for (int i = 0; i < aLoadModuleMoSU_Access1.length; i++) {
                        if (theFilter.accept(aLoadModuleMoSU_Access1[i])) {
                            theIsContained = true;
                            break;
                        }
                    }
                }
            }

            if (Trace.valid(getClass(), 21)) {
                Trace.debug(getClass(), 21, METHOD_NAME, "RETURNS - theIsContained: " + theIsContained);
            }

            return theIsContained;
        }
        catch (LoadModuleMO_HandlerException e) {
            // The handler's own exception, for example from getIdentity, passes through as it is
            // instead of being wrapped a second time by the Throwable catch; the same pattern
            // recurs in the methods below.
            throw e;
        }
        catch (Throwable t) {
            Trace.error(getClass(), METHOD_NAME, "Throwable caught.", t);
            throw new LoadModuleMO_HandlerException(METHOD_NAME + "\n\tThrowable caught: " + t);
        }
    }

    //--------------------------------------------------------------------------
    // Creation
    //--------------------------------------------------------------------------

    /**
     * Creates the LoadModule MO of an installed load module from its definition in the UCF. The
     * MO gets fileState Installed.
     */
    public void createLoadModule(ProductNumberAndRevision aProductNumberAndRevision, DocumentObjectProxyInterface aDocumentProxy,
                                 String aFileName)
        throws CreateLoadModuleException
    {
        final String METHOD_NAME = "createLoadModule(ProductNumberAndRevision aProductNumberAndRevision, "
            + "DocumentObjectProxyInterface aDocumentProxy, String aFileName)";

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, METHOD_NAME, "aProductNumberAndRevision: " + aProductNumberAndRevision + "\n\t"
                        + "aDocumentProxy: " + aDocumentProxy + "\n\t" + "aFileName: " + aFileName);
        }

        try {
            // createLoadModuleMo commits its own transaction and drops the cached map; apart from
            // the Installed state this is the path createShadowLoadModules takes for each missing
            // MO.
            createLoadModuleMo(aProductNumberAndRevision, aDocumentProxy, LoadModuleState.Installed);
        }
        catch (Throwable t) {
            // Every failure, a load module missing from the UCF included, becomes a
            // CreateLoadModuleException; aFileName is reported here and in the message alongside
            // the identity.
            Trace.error(getClass(), METHOD_NAME, "Throwable caught.\n\taProductNumberAndRevision: " + aProductNumberAndRevision
                        + "\n\taFileName: " + aFileName, t);
            throw new CreateLoadModuleException("Class name: " + getClass().getName() + "\n\t" + METHOD_NAME + "\n\t"
                                                + "aProductNumberAndRevision: " + aProductNumberAndRevision + "\n\t"
                                                + "aFileName: " + aFileName + "\n\t" + "Throwable caught: " + t);
        }
    }

    /**
     * Creates a LoadModule MO with fileState NotInstalled for each given load module of the
     * (hardware sensitive) upgrade package that has no MO yet. The data is read from the UCF.
     */
    public void createShadowLoadModules(ProductNumberAndRevision aProdNmbrAndRev, String aFullUP_PathName,
                                        Collection aCollectionOfProductNumbersAndRevisionsForShadowLMs)
        throws LoadModuleMO_HandlerException
    {
        final String METHOD_NAME = "createShadowLoadModules(ProductNumberAndRevision aProdNmbrAndRev, String aFullUP_PathName, "
            + "Collection aCollectionOfProductNumbersAndRevisionsForShadowLMs)";

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, METHOD_NAME, "aProdNmbrAndRev: " + aProdNmbrAndRev + "\n\t" + "aFullUP_PathName: " + aFullUP_PathName
                        + "\n\t" + "aCollectionOfProductNumbersAndRevisionsForShadowLMs: " + aCollectionOfProductNumbersAndRevisionsForShadowLMs);
        }

        // A null or empty collection returns before the UCF is parsed, so no file is read for it.
        if (aCollectionOfProductNumbersAndRevisionsForShadowLMs == null || aCollectionOfProductNumbersAndRevisionsForShadowLMs.isEmpty()) {
            return;
        }

        try {
            // The package's UCF is parsed once, with LOAD_MODULE as the element to parse, and the
            // same proxy serves every shadow MO created in the loop.
            DocumentObjectProxyInterface theDocumentProxy =
                UCF_ParserFacade.parseMainElement(aProdNmbrAndRev.getProductNumber(), aProdNmbrAndRev.getRevision(), aFullUP_PathName, LOAD_MODULE);

            Iterator theIterator = aCollectionOfProductNumbersAndRevisionsForShadowLMs.iterator();

            while (theIterator.hasNext()) {
                String[] theIdentity = getIdentity(theIterator.next());
                ProductNumberAndRevision theLM = new ProductNumberAndRevision(theIdentity[0], theIdentity[1]);

                // Load modules that already have an MO, in any state, are skipped, so a repeated
                // call with the same collection creates nothing twice; each creation commits on
                // its own, so a failure part way leaves the MOs created before it in place.
                if (getLoadModule(theIdentity[0], theIdentity[1]) == null) {
                    createLoadModuleMo(theLM, theDocumentProxy, LoadModuleState.NotInstalled);
                }
                else if (Trace.valid(getClass(), 22)) {
                    Trace.debug(getClass(), 22, METHOD_NAME, "A LoadModule MO already exists, no shadow MO is created for: " + theLM);
                }
            }
        }
        catch (LoadModuleMO_HandlerException e) {
            // See the pass-through note in contains above; only other Throwables are wrapped with
            // the class and method name.
            throw e;
        }
        catch (Throwable t) {
            Trace.error(getClass(), METHOD_NAME, "Throwable caught.\n\taProdNmbrAndRev: " + aProdNmbrAndRev + "\n\taFullUP_PathName: "
                        + aFullUP_PathName, t);
            throw new LoadModuleMO_HandlerException("Class name: " + getClass().getName() + "\n\t" + METHOD_NAME + "\n\t"
                                                    + "Throwable caught: " + t);
        }
    }

    //--------------------------------------------------------------------------
    // Collections of LM MOs
    //--------------------------------------------------------------------------

    public Collection getAllLoadModuleMOs() throws LoadModuleMO_HandlerException
    {
        final String METHOD_NAME = "getAllLoadModuleMOs()";

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, METHOD_NAME);
        }

        try {
            Collection theLoadModuleMos = new LinkedList();
            // Every MO of type LoadModule in the repository, in the iterator's order; a null
            // iterator yields an empty list rather than null.
            MoIterator theMoIterator = MoRepository.instance().lookupType(LOAD_MODULE);

            if (theMoIterator != null) {
                while (theMoIterator.hasMoreElements()) {
                    theLoadModuleMos.add(theMoIterator.nextMo());
                }
            }

            if (Trace.valid(getClass(), 21)) {
                Trace.debug(getClass(), 21, METHOD_NAME, "RETURNS - theLoadModuleMos: " + theLoadModuleMos);
            }

            return theLoadModuleMos;
        }
        catch (Throwable t) {
            Trace.error(getClass(), METHOD_NAME, "Throwable caught.", t);
            // Unlike most methods here, the wrap keeps only the cause's text, without the method
            // name.
            throw new LoadModuleMO_HandlerException(t.toString());
        }
    }

    /**
     * Returns the LM MOs of the collection whose fileState is NotInstalled.
     */
    public Collection getNotInstalledLoadModules(Collection aListOfLoadModules) throws LoadModuleMO_HandlerException
    {
        // Elements may be MOs, LDNs, repertoire information or identities, as resolveLoadModuleMo
        // accepts; elements without an MO are left out, not reported.
        return getLoadModuleMosWithState(aListOfLoadModules, LoadModuleState.NotInstalled);
    }

    /**
     * Returns the LM MOs of the collection whose fileState is Installed.
     */
    public Collection getInstalledLoadModules(Collection aListOfLoadModules) throws LoadModuleMO_HandlerException
    {
        // Same as the NotInstalled variant above; states are compared with == against the
        // LoadModuleState constant.
        return getLoadModuleMosWithState(aListOfLoadModules, LoadModuleState.Installed);
    }

    /**
     * Returns all LM MOs of the node whose fileState is NotInstalled.
     */
    public Collection getNotInstalledLoadModules() throws LoadModuleMO_HandlerException
    {
        // Reads every LoadModule MO and then each MO's fileState, so the cost grows with the
        // number of LM MOs on the node.
        return getLoadModuleMosWithState(getAllLoadModuleMOs(), LoadModuleState.NotInstalled);
    }

    /**
     * Returns the product numbers and revisions (ProductNumberAndRevision) of those of the given
     * identities whose load module has no MO or an MO whose fileState is not Installed.
     */
    public Collection getNotInstalledLMs(Collection aCollectionOfProdNumAndRev) throws LoadModuleMO_HandlerException
    {
        final String METHOD_NAME = "getNotInstalledLMs(Collection aCollectionOfProdNumAndRev)";

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, METHOD_NAME, "aCollectionOfProdNumAndRev: " + aCollectionOfProdNumAndRev);
        }

        try {
            Collection theNotInstalledLMs = new LinkedList();
            Iterator theIterator = aCollectionOfProdNumAndRev.iterator();

            while (theIterator.hasNext()) {
                Object theElement = theIterator.next();
                // getIdentity accepts identity objects and LM MOs only; an LDN string throws here,
                // unlike in methods that go through resolveLoadModuleMo.
                String[] theIdentity = getIdentity(theElement);
                LoadModuleMoSU_Access theLoadModuleMo = getLoadModule(theIdentity[0], theIdentity[1]);

                // A missing MO counts as not installed, and so does any state other than
                // Installed: an identity whose MO is NotInstalled and one with no MO both end up
                // in the result.
                if (theLoadModuleMo == null || getLoadModuleState(theLoadModuleMo, null) != LoadModuleState.Installed) {
                    // A new ProductNumberAndRevision is added instead of the caller's element, so
                    // the result has that type whatever type came in.
                    theNotInstalledLMs.add(new ProductNumberAndRevision(theIdentity[0], theIdentity[1]));
                }
            }

            if (Trace.valid(getClass(), 21)) {
                Trace.debug(getClass(), 21, METHOD_NAME, "RETURNS - theNotInstalledLMs: " + theNotInstalledLMs);
            }

            return theNotInstalledLMs;
        }
        catch (LoadModuleMO_HandlerException e) {
            throw e;
        }
        catch (Throwable t) {
            Trace.error(getClass(), METHOD_NAME, "Throwable caught.", t);
            throw new LoadModuleMO_HandlerException(METHOD_NAME + "\n\tThrowable caught: " + t);
        }
    }

    /**
     * Returns, in a new Vector, those of the given product numbers and revisions that have no
     * LoadModule MO.
     */
    public Vector extractIdentifiersOfNonExistingLoadModules(Vector aProdNmbersAndRevisionsToCheckForExistingLoadModules)
        throws ExtractIdentifiersOfNonExistingLoadModulesException
    {
        final String METHOD_NAME = "extractIdentifiersOfNonExistingLoadModules(Vector aProdNmbersAndRevisionsToCheckForExistingLoadModules)";

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, METHOD_NAME, "aProdNmbersAndRevisionsToCheckForExistingLoadModules: "
                        + aProdNmbersAndRevisionsToCheckForExistingLoadModules);
        }

        try {
            Vector theNonExisting = new Vector();
            Iterator theIterator = aProdNmbersAndRevisionsToCheckForExistingLoadModules.iterator();

            while (theIterator.hasNext()) {
                Object theElement = theIterator.next();
                String[] theIdentity = getIdentity(theElement);

                // Only a missing MO counts here; an MO in any state means the load module exists.
                if (getLoadModule(theIdentity[0], theIdentity[1]) == null) {
                    // Unlike getNotInstalledLMs, the caller's own element is kept in the result.
                    theNonExisting.add(theElement);
                }
            }

            if (Trace.valid(getClass(), 21)) {
                Trace.debug(getClass(), 21, METHOD_NAME, "RETURNS - theNonExisting: " + theNonExisting);
            }

            return theNonExisting;
        }
        catch (Throwable t) {
            Trace.error(getClass(), METHOD_NAME, "Throwable caught.", t);
            // Every failure, the handler's own exceptions included, leaves as
            // ExtractIdentifiersOfNonExistingLoadModulesException, since this method has no
            // pass-through catch.
            throw new ExtractIdentifiersOfNonExistingLoadModulesException(METHOD_NAME + "\n\tThrowable caught: " + t);
        }
    }

    /**
     * Returns those of the given identities whose load module is one of the LM MOs in
     * aLoadModulesMoCollection.
     */
    public Collection extractRefsToMatchingLoadModules(Collection aProductNumberAndRevisionCollection, Collection aLoadModulesMoCollection)
        throws LoadModuleMO_HandlerException
    {
        final String METHOD_NAME = "extractRefsToMatchingLoadModules(Collection aProductNumberAndRevisionCollection, Collection aLoadModulesMoCollection)";

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, METHOD_NAME, "aProductNumberAndRevisionCollection: " + aProductNumberAndRevisionCollection + "\n\t"
                        + "aLoadModulesMoCollection: " + aLoadModulesMoCollection);
        }

        try {
            Collection theMatchingRefs = new LinkedList();
            Iterator theRefIterator = aProductNumberAndRevisionCollection.iterator();

            while (theRefIterator.hasNext()) {
                Object theRef = theRefIterator.next();
                String[] theIdentity = getIdentity(theRef);
                // One filter per identity is offered the MOs until the first match, so the cost is
                // identities times MOs: 10 identities against 200 MOs take up to 2000 accept
                // calls.
                LoadModuleFilter theFilter = new LoadModuleFilter(theIdentity[0], theIdentity[1], this);
                Iterator theMoIterator = aLoadModulesMoCollection.iterator();

                while (theMoIterator.hasNext()) {
                    // Every element of aLoadModulesMoCollection must be a ManagedObject; anything
                    // else throws ClassCastException, which is wrapped below.
                    if (theFilter.accept((ManagedObject) theMoIterator.next())) {
                        // The caller's element is added at most once thanks to the break, but
                        // duplicates in aProductNumberAndRevisionCollection remain duplicates in
                        // the result.
                        theMatchingRefs.add(theRef);
                        break;
                    }
                }
            }

            if (Trace.valid(getClass(), 21)) {
                Trace.debug(getClass(), 21, METHOD_NAME, "RETURNS - theMatchingRefs: " + theMatchingRefs);
            }

            return theMatchingRefs;
        }
        catch (LoadModuleMO_HandlerException e) {
            throw e;
        }
        catch (Throwable t) {
            Trace.error(getClass(), METHOD_NAME, "Throwable caught.", t);
            throw new LoadModuleMO_HandlerException(METHOD_NAME + "\n\tThrowable caught: " + t);
        }
    }

    //--------------------------------------------------------------------------
    // File paths and types
    //--------------------------------------------------------------------------

    /**
     * Returns the file paths of the given load modules (LM MOs or identities of existing LMs).
     */
    public Collection getFilePathsForLoadModules(Collection aLoadModules) throws LoadModuleMO_HandlerException
    {
        final String METHOD_NAME = "getFilePathsForLoadModules(Collection aLoadModules)";

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, METHOD_NAME, "aLoadModules: " + aLoadModules);
        }

        try {
            Collection theFilePaths = new LinkedList();
            Iterator theIterator = aLoadModules.iterator();

            while (theIterator.hasNext()) {
                // Elements without an MO are skipped, so the result may be shorter than the input
                // and its positions do not line up with it.
                LoadModuleMoSU_Access theLoadModuleMo = resolveLoadModuleMo(theIterator.next());

                if (theLoadModuleMo != null) {
                    // getFilePath picks the SU_4 attribute when the MO supports that version; a
                    // null path is added as null.
                    theFilePaths.add(getFilePath(theLoadModuleMo));
                }
            }

            if (Trace.valid(getClass(), 21)) {
                Trace.debug(getClass(), 21, METHOD_NAME, "RETURNS - theFilePaths: " + theFilePaths);
            }

            return theFilePaths;
        }
        catch (LoadModuleMO_HandlerException e) {
            throw e;
        }
        catch (Throwable t) {
            Trace.error(getClass(), METHOD_NAME, "Throwable caught.", t);
            throw new LoadModuleMO_HandlerException(METHOD_NAME + "\n\tThrowable caught: " + t);
        }
    }

    public Collection getFilePathsForLoadModulesOfType(ManagedObject[] aCurrentLoadModulesMO_Array, int aRequestedLoadModuleType)
        throws LoadModuleMO_HandlerException
    {
        // With no search path every MO of the type is kept.
        return getFilePathsForLoadModulesOfType(aCurrentLoadModulesMO_Array, aRequestedLoadModuleType, null);
    }

    public Collection getFilePathsForLoadModulesOfType(ManagedObject[] aCurrentLoadModulesMO_Array, int aRequestedLoadModuleType,
                                                       String aSearchStartPath)
        throws LoadModuleMO_HandlerException
    {
        // Selects by type and path first, then maps the selected MOs to their paths through
        // getFilePathsForLoadModules.
        return getFilePathsForLoadModules(getLoadModulesOfType(aCurrentLoadModulesMO_Array, aRequestedLoadModuleType, aSearchStartPath));
    }

    /**
     * Returns the LM MOs of the array with the requested loaderType.
     */
    public ManagedObject[] getLoadModulesOfType(ManagedObject[] aCurrentLoadModulesMO_Array, int aRequestedLoadModuleType)
        throws LoadModuleMO_HandlerException
    {
        Collection theLoadModules = getLoadModulesOfType(aCurrentLoadModulesMO_Array, aRequestedLoadModuleType, null);

        // The collection is turned into an array sized exactly to the selection.
        return (ManagedObject[]) theLoadModules.toArray(new ManagedObject[theLoadModules.size()]);
    }

    /**
     * Returns the LM MOs of the array with the requested loaderType. A non-null aSearchStartPath
     * limits the result to the LMs whose file path lies under it; for loader type Other it also
     * selects the LMs whose other loader name equals it (e.g. "ViewFile").
     */
    public Collection getLoadModulesOfType(ManagedObject[] aCurrentLoadModulesMO_Array, int aRequestedLoadModuleType, String aSearchStartPath)
        throws LoadModuleMO_HandlerException
    {
        final String METHOD_NAME = "getLoadModulesOfType(ManagedObject[] aCurrentLoadModulesMO_Array, int aRequestedLoadModuleType, String aSearchStartPath)";

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, METHOD_NAME, "aCurrentLoadModulesMO_Array: " + SuLib.toString(aCurrentLoadModulesMO_Array) + "\n\t"
                        + "aRequestedLoadModuleType: " + aRequestedLoadModuleType + "\n\t" + "aSearchStartPath: " + aSearchStartPath);
        }

        try {
            Collection theLoadModules = new LinkedList();

            // A null array gives an empty result.
            for (int i = 0; aCurrentLoadModulesMO_Array != null && i < aCurrentLoadModulesMO_Array.length; i++) {
                // Elements that are not LoadModule MOs, null included, are skipped without notice.
                if (!(aCurrentLoadModulesMO_Array[i] instanceof LoadModuleMoSU_Access)) {
                    continue;
                }

                LoadModuleMoSU_Access theLoadModuleMo = (LoadModuleMoSU_Access) aCurrentLoadModulesMO_Array[i];

                // loaderType is read with a null coordinator, as are all MO reads in this class
                // that are not handed a coordinator.
                if (theLoadModuleMo.getLoaderType(null) != aRequestedLoadModuleType) {
                    continue;
                }

                // The branches are tried in order and an MO is added at most once: with type 99
                // and path "ViewFile" an MO whose otherLoaderName is "ViewFile" is kept by the
                // second branch, and a type 99 MO with another name is still kept if its file path
                // starts with "ViewFile".
                if (aSearchStartPath == null) {
                    theLoadModules.add(theLoadModuleMo);
                }
                else if (aRequestedLoadModuleType == LOADER_TYPE_OTHER && aSearchStartPath.equals(theLoadModuleMo.getOtherLoaderName(null))) {
                    theLoadModules.add(theLoadModuleMo);
                }
                else if (getFilePath(theLoadModuleMo) != null && getFilePath(theLoadModuleMo).startsWith(aSearchStartPath)) {
                    theLoadModules.add(theLoadModuleMo);
                }
            }

            if (Trace.valid(getClass(), 21)) {
                Trace.debug(getClass(), 21, METHOD_NAME, "RETURNS - theLoadModules: " + theLoadModules);
            }

            return theLoadModules;
        }
        catch (Throwable t) {
            Trace.error(getClass(), METHOD_NAME, "Throwable caught.", t);
            throw new LoadModuleMO_HandlerException(METHOD_NAME + "\n\tThrowable caught: " + t);
        }
    }

    /**
     * Returns true if the path lies under one of the predefined eNodeB file paths, which are
     * configured in the system property PREDEFINED_ENODEB_FILE_PATHS_PROPERTY.
     */
    public boolean isPredefined_eNodeB_FilePath(String aSearchStartPath)
    {
        final String METHOD_NAME = "isPredefined_eNodeB_FilePath(String aSearchStartPath)";

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, METHOD_NAME, "aSearchStartPath: " + aSearchStartPath);
        }

        boolean theIsPredefined = false;
        // The property is read on every call, so a change takes effect at once; when it is unset
        // no path is predefined.
        String thePredefinedPaths = System.getProperty(PREDEFINED_ENODEB_FILE_PATHS_PROPERTY);

        if (aSearchStartPath != null && thePredefinedPaths != null) {
            // Both ',' and ';' separate entries; StringTokenizer returns no empty tokens between
            // adjacent separators, and tokens blank after trim are skipped below.
            StringTokenizer theTokenizer = new StringTokenizer(thePredefinedPaths, ",;");

            while (theTokenizer.hasMoreTokens()) {
                String thePredefinedPath = theTokenizer.nextToken().trim();

                // A text prefix test: with the property set to "/c/a;/c/b", "/c/b/x" gives true
                // and "/c/c" gives false.
                if (thePredefinedPath.length() > 0 && aSearchStartPath.startsWith(thePredefinedPath)) {
                    theIsPredefined = true;
                    break;
                }
            }
        }

        if (Trace.valid(getClass(), 21)) {
            Trace.debug(getClass(), 21, METHOD_NAME, "RETURNS - theIsPredefined: " + theIsPredefined);
        }

        return theIsPredefined;
    }

    //--------------------------------------------------------------------------
    // Attributes of one LM MO
    //--------------------------------------------------------------------------

    /**
     * Translates an OSE program load class name (e.g. "coreOS") to its integer value in the
     * LoadModule MO. A missing or unknown name gives -1, or an exception when aMandatoryFlag is
     * set.
     */
    public int getOseProgramLoadClassIntValue(String aLDN, boolean aMandatoryFlag) throws LoadModuleMO_HandlerException
    {
        final String METHOD_NAME = "getOseProgramLoadClassIntValue(String aLDN, boolean aMandatoryFlag)";

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, METHOD_NAME, "aLDN: " + aLDN + "\n\t" + "aMandatoryFlag: " + aMandatoryFlag);
        }

        // The result is the index of the name in OSE_PROGRAM_LOAD_CLASSES, so reordering that
        // array changes the values written to and read from the MOs.
        int theLoadClass = NOT_DEFINED;

        // The name is trimmed but compared case-sensitively; a null name skips the loop and counts
        // as missing.
        for (int i = 0; aLDN != null && i < OSE_PROGRAM_LOAD_CLASSES.length; i++) {
            if (OSE_PROGRAM_LOAD_CLASSES[i].equals(aLDN.trim())) {
                theLoadClass = i;
                break;
            }
        }

        // Only with aMandatoryFlag does a missing name fail; otherwise -1 tells the caller to
        // leave the attribute out, which getLoadModuleAttributes does.
        if (theLoadClass == NOT_DEFINED && aMandatoryFlag) {
            Trace.error(getClass(), METHOD_NAME, "Unexpected OSE program load class: " + aLDN);
            throw new LoadModuleMO_HandlerException("Class name: " + getClass().getName() + "\n\t" + METHOD_NAME + "\n\t"
                                                    + "Unexpected OSE program load class: " + aLDN);
        }

        if (Trace.valid(getClass(), 21)) {
            Trace.debug(getClass(), 21, METHOD_NAME, "RETURNS - theLoadClass: " + theLoadClass);
        }

        return theLoadClass;
    }

    /**
     * This and the following single-attribute getters read through the given coordinator and turn
     * any failure into a LoadModuleMO_HandlerException through attributeReadFailed.
     */
    public int getOseProgramHeapSize(LoadModuleMoSU_Access aLoadModuleMo, Coordinator aCoordinator) throws LoadModuleMO_HandlerException
    {
        try {
            return aLoadModuleMo.getOseProgramHeapSize(aCoordinator);
        }
        catch (Throwable t) {
            // attributeReadFailed only traces and builds the exception; this throw is what leaves
            // the method.
            throw attributeReadFailed("getOseProgramHeapSize(LoadModuleMoSU_Access aLoadModuleMo, Coordinator aCoordinator)", aLoadModuleMo, t);
        }
    }

    public int getOseProgramPoolSize(LoadModuleMoSU_Access aLoadModuleMo, Coordinator aCoordinator) throws LoadModuleMO_HandlerException
    {
        try {
            return aLoadModuleMo.getOseProgramPoolSize(aCoordinator);
        }
        catch (Throwable t) {
            throw attributeReadFailed("getOseProgramPoolSize(LoadModuleMoSU_Access aLoadModuleMo, Coordinator aCoordinator)", aLoadModuleMo, t);
        }
    }

    public int getLoaderType(LoadModuleMoSU_Access aLoadModuleMo, Coordinator aCoordinator) throws LoadModuleMO_HandlerException
    {
        try {
            return aLoadModuleMo.getLoaderType(aCoordinator);
        }
        catch (Throwable t) {
            throw attributeReadFailed("getLoaderType(LoadModuleMoSU_Access aLoadModuleMo, Coordinator aCoordinator)", aLoadModuleMo, t);
        }
    }

    /**
     * Returns the loaderType of the LM MO with the LDN; a string that names no LM MO is taken as
     * a loader name (e.g. "OSEloader") and translated to its loaderType value.
     */
    public int getLoaderType(String aLoadModuleLDN) throws LoadModuleMO_HandlerException
    {
        final String METHOD_NAME = "getLoaderType(String aLoadModuleLDN)";

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, METHOD_NAME, "aLoadModuleLDN: " + aLoadModuleLDN);
        }

        try {
            // The string is first tried as an LDN in the repository.
            ManagedObject theMo = MoRepository.instance().lookup(aLoadModuleLDN);

            // Only a LoadModule MO counts; an LDN that names an MO of another type falls through
            // and is converted as if it were a loader name.
            if (theMo instanceof LoadModuleMoSU_Access) {
                return ((LoadModuleMoSU_Access) theMo).getLoaderType(null);
            }

            // Whatever LoaderTypeConverter returns for the string is returned unchanged, and
            // anything it throws is traced and wrapped below.
            return LoaderTypeConverter.convertToInt(aLoadModuleLDN);
        }
        catch (Throwable t) {
            Trace.error(getClass(), METHOD_NAME, "Throwable caught.\n\taLoadModuleLDN: " + aLoadModuleLDN, t);
            throw new LoadModuleMO_HandlerException(METHOD_NAME + "\n\taLoadModuleLDN: " + aLoadModuleLDN + "\n\tThrowable caught: " + t);
        }
    }

    public String getDeviceLoaderName(LoadModuleMoSU_Access aLoadModuleMo, Coordinator aCoordinator) throws LoadModuleMO_HandlerException
    {
        try {
            return aLoadModuleMo.getDeviceLoaderName(aCoordinator);
        }
        catch (Throwable t) {
            throw attributeReadFailed("getDeviceLoaderName(LoadModuleMoSU_Access aLoadModuleMo, Coordinator aCoordinator)", aLoadModuleMo, t);
        }
    }

    public String getDeviceLoaderInformation(LoadModuleMoSU_Access aLoadModuleMo, Coordinator aCoordinator) throws LoadModuleMO_HandlerException
    {
        try {
            return aLoadModuleMo.getDeviceLoaderInformation(aCoordinator);
        }
        catch (Throwable t) {
            throw attributeReadFailed("getDeviceLoaderInformation(LoadModuleMoSU_Access aLoadModuleMo, Coordinator aCoordinator)", aLoadModuleMo, t);
        }
    }

    public LoadModuleState getLoadModuleState(LoadModuleMoSU_Access aLoadModuleMoSU_Access, Coordinator aCoordinator)
        throws LoadModuleMO_HandlerException
    {
        try {
            // The raw fileState int is mapped to a LoadModuleState; the == comparisons throughout
            // this class assume getInstance returns the shared constants.
            return LoadModuleState.getInstance(aLoadModuleMoSU_Access.getFileState(aCoordinator));
        }
        catch (Throwable t) {
            throw attributeReadFailed("getLoadModuleState(LoadModuleMoSU_Access aLoadModuleMoSU_Access, Coordinator aCoordinator)",
                                      aLoadModuleMoSU_Access, t);
        }
    }

    //--------------------------------------------------------------------------
    // Lookups
    //--------------------------------------------------------------------------

    /**
     * Returns the LM MO with the product number and revision, or null if there is none.
     */
    public LoadModuleMoSU_Access getLoadModule(String aProductNumber, String aProductRevision) throws LoadModuleMO_HandlerException
    {
        final String METHOD_NAME = "getLoadModule(String aProductNumber, String aProductRevision)";

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, METHOD_NAME, "aProductNumber: " + aProductNumber + "\n\t" + "aProductRevision: " + aProductRevision);
        }

        try {
            LoadModuleMoSU_Access theLoadModuleMo = null;

            // Two lookup modes: the cached map when enabled, otherwise a linear scan of every
            // LoadModule MO with the filter.
            if (myIsLoadModuleMoMapToBeUsed) {
                if (myLoadModulesMoMap == null) {
                    // The map is built on the first lookup after enabling and reused until
                    // something sets it to null, so it holds the MOs of that moment only.
                    myLoadModulesMoMap = buildLoadModulesMoMap();
                }
                // Keys are optimized on both sides: with StringHandler.optimize here, and with
                // getProductNumberAndRevision's optimized values when the map is built.
                theLoadModuleMo = myLoadModulesMoMap.get(StringHandler.optimize(aProductNumber), StringHandler.optimize(aProductRevision));
            }
            else {
                LoadModuleFilter theFilter = new LoadModuleFilter(aProductNumber, aProductRevision, this);
                MoIterator theMoIterator = MoRepository.instance().lookupType(LOAD_MODULE);

                // A null iterator means no LM MOs, and the result stays null.
                while (theMoIterator != null && theMoIterator.hasMoreElements()) {
                    ManagedObject theMo = theMoIterator.nextMo();

                    if (theFilter.accept(theMo)) {
                        theLoadModuleMo = (LoadModuleMoSU_Access) theMo;
                        // The scan stops at the first accepted MO; a second MO with the same
                        // identity is never returned.
                        break;
                    }
                }
            }

            if (Trace.valid(getClass(), 21)) {
                Trace.debug(getClass(), 21, METHOD_NAME, "RETURNS - theLoadModuleMo: " + theLoadModuleMo);
            }

            return theLoadModuleMo;
        }
        catch (Throwable t) {
            Trace.error(getClass(), METHOD_NAME, "Throwable caught.\n\taProductNumber: " + aProductNumber + "\n\taProductRevision: " + aProductRevision, t);
            throw new LoadModuleMO_HandlerException(METHOD_NAME + "\n\taProductNumber: " + aProductNumber + "\n\taProductRevision: "
                                                    + aProductRevision + "\n\tThrowable caught: " + t);
        }
    }

    public LoadModuleMoSU_Access getLoadModule(ProductNumberAndRevisionInterface aProductNumberAndRevision) throws LoadModuleMO_HandlerException
    {
        // A null argument throws NullPointerException from the getter before any lookup, outside
        // the handler's exception types.
        return getLoadModule(aProductNumberAndRevision.getProductNumber(), aProductNumberAndRevision.getRevision());
    }

    public LoadModuleMoSU_Access getLoadModule(ProductNumberAndRevision aProductNumberAndRevision) throws LoadModuleMO_HandlerException
    {
        return getLoadModule(aProductNumberAndRevision.getProductNumber(), aProductNumberAndRevision.getRevision());
    }

    public LoadModuleMoSU_Access[] getLoadModuleMosArray(Collection aLoadModuleMO_Collection) throws LoadModuleMO_HandlerException
    {
        try {
            // A presized typed array is filled; an element that is not a LoadModuleMoSU_Access
            // makes toArray throw ArrayStoreException, which is wrapped below.
            return (LoadModuleMoSU_Access[]) aLoadModuleMO_Collection.toArray(new LoadModuleMoSU_Access[aLoadModuleMO_Collection.size()]);
        }
        catch (Throwable t) {
            Trace.error(getClass(), "getLoadModuleMosArray(Collection aLoadModuleMO_Collection)", "Throwable caught.", t);
            throw new LoadModuleMO_HandlerException("getLoadModuleMosArray(Collection aLoadModuleMO_Collection)\n\tThrowable caught: " + t);
        }
    }

    /**
     * Returns, in the order of the given identities, the existing LM MOs of those load modules.
     */
    public Collection getLoadModules(Collection aProdNmbrAndRevCollectionBeingALoadModule) throws LoadModuleMO_HandlerException
    {
        final String METHOD_NAME = "getLoadModules(Collection aProdNmbrAndRevCollectionBeingALoadModule)";

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, METHOD_NAME, "aProdNmbrAndRevCollectionBeingALoadModule: " + aProdNmbrAndRevCollectionBeingALoadModule);
        }

        try {
            Collection theLoadModuleMos = new LinkedList();
            Iterator theIterator = aProdNmbrAndRevCollectionBeingALoadModule.iterator();

            while (theIterator.hasNext()) {
                // Missing MOs are dropped, so the result keeps input order but may be shorter; an
                // LDN naming another MO type throws through getLoadModuleMo.
                LoadModuleMoSU_Access theLoadModuleMo = resolveLoadModuleMo(theIterator.next());

                if (theLoadModuleMo != null) {
                    theLoadModuleMos.add(theLoadModuleMo);
                }
            }

            if (Trace.valid(getClass(), 21)) {
                Trace.debug(getClass(), 21, METHOD_NAME, "RETURNS - theLoadModuleMos: " + theLoadModuleMos);
            }

            return theLoadModuleMos;
        }
        catch (LoadModuleMO_HandlerException e) {
            throw e;
        }
        catch (Throwable t) {
            Trace.error(getClass(), METHOD_NAME, "Throwable caught.", t);
            throw new LoadModuleMO_HandlerException(METHOD_NAME + "\n\tThrowable caught: " + t);
        }
    }

    public Collection getLoadModuleMos(Collection aProdNumAndRevCollection) throws LoadModuleMO_HandlerException
    {
        // Same result as getLoadModules(Collection), elements accepted as there.
        return getLoadModules(aProdNumAndRevCollection);
    }

    /**
     * Returns the existing LM MOs of the load modules held as values of the map.
     */
    public Collection getLoadModules(HashMap aProdNmbrAndRevCollectionBeingALoadModule) throws LoadModuleMO_HandlerException
    {
        // Only the map's values are used; HashMap values have no defined order, so neither has the
        // result.
        return getLoadModules(aProdNmbrAndRevCollectionBeingALoadModule.values());
    }

    /**
     * Returns the file state of every LM MO, keyed by the LDN of the MO.
     */
    public LoadModulesStates getLoadModulesStates() throws LoadModuleMO_HandlerException
    {
        final String METHOD_NAME = "getLoadModulesStates()";

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, METHOD_NAME);
        }

        // No try block here: the handler's exceptions from getAllLoadModuleMOs and
        // getLoadModuleState leave unchanged.
        LoadModulesStates theLoadModulesStates = new LoadModulesStates();
        Iterator theIterator = getAllLoadModuleMOs().iterator();

        while (theIterator.hasNext()) {
            // The cast assumes every repository MO of type LoadModule is a LoadModuleMoSU_Access;
            // another type throws ClassCastException.
            LoadModuleMoSU_Access theLoadModuleMo = (LoadModuleMoSU_Access) theIterator.next();

            theLoadModulesStates.addLoadModuleState(theLoadModuleMo.getLocalDistinguishedName(), getLoadModuleState(theLoadModuleMo, null));
        }

        if (Trace.valid(getClass(), 21)) {
            Trace.debug(getClass(), 21, METHOD_NAME, "RETURNS - theLoadModulesStates: " + theLoadModulesStates);
        }

        return theLoadModulesStates;
    }

    /**
     * Returns the LDN of the LM MO with the product number (aProdNumAndRev) and revision
     * (aStartLDN). The map from "number_revision" to LM MO is used first; the handler is asked
     * when the map has no such MO. Null if there is no such MO.
     */
    public String getLoadModuleLDN_Value(String aProdNumAndRev, String aStartLDN, LoadModuleMO_HandlerInterface aLoadModuleMO_Handler,
                                         Map aLdnToLMMap)
        throws LoadModuleMO_HandlerException
    {
        final String METHOD_NAME = "getLoadModuleLDN_Value(String aProdNumAndRev, String aStartLDN, "
            + "LoadModuleMO_HandlerInterface aLoadModuleMO_Handler, Map aLdnToLMMap)";

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, METHOD_NAME, "aProdNumAndRev: " + aProdNumAndRev + "\n\t" + "aStartLDN: " + aStartLDN);
        }

        LoadModuleMoSU_Access theLoadModuleMo = null;

        if (aLdnToLMMap != null) {
            // The key joins both strings with UNDERSCORE and is not optimized, so it must match
            // how the caller built aLdnToLMMap exactly.
            theLoadModuleMo = (LoadModuleMoSU_Access) aLdnToLMMap.get(aProdNumAndRev + UNDERSCORE + aStartLDN);
        }

        if (theLoadModuleMo == null) {
            // Falls back to the given handler, or to this one when none is given; a null map, a
            // missing key and a null value all lead to this lookup.
            theLoadModuleMo = (aLoadModuleMO_Handler != null ? aLoadModuleMO_Handler : this).getLoadModule(aProdNumAndRev, aStartLDN);
        }

        // Null when neither source finds the MO.
        String theLDN_Value = (theLoadModuleMo == null) ? null : theLoadModuleMo.getLocalDistinguishedName();

        if (Trace.valid(getClass(), 21)) {
            Trace.debug(getClass(), 21, METHOD_NAME, "RETURNS - theLDN_Value: " + theLDN_Value);
        }

        return theLDN_Value;
    }

    /**
     * Returns the LM MO with the LDN, or null if there is none.
     */
    public LoadModuleMoSU_Access getLoadModuleMo(String aLDN) throws LoadModuleMO_HandlerException
    {
        final String METHOD_NAME = "getLoadModuleMo(String aLDN)";

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, METHOD_NAME, "aLDN: " + aLDN);
        }

        // A null result from the repository means no such MO and is returned as null.
        ManagedObject theMo = MoRepository.instance().lookup(aLDN);

        // An LDN naming an MO of another type is an error, not a miss: resolveLoadModuleMo and the
        // other callers get an exception rather than null.
        if (theMo != null && !(theMo instanceof LoadModuleMoSU_Access)) {
            Trace.error(getClass(), METHOD_NAME, "The MO is not a LoadModule MO: " + theMo);
            throw new LoadModuleMO_HandlerException(METHOD_NAME + "\n\tThe MO with the LDN '" + aLDN + "' is not a LoadModule MO: " + theMo);
        }

        if (Trace.valid(getClass(), 21)) {
            Trace.debug(getClass(), 21, METHOD_NAME, "RETURNS - theMo: " + theMo);
        }

        // Only null or a LoadModuleMoSU_Access reaches this cast, so it cannot fail.
        return (LoadModuleMoSU_Access) theMo;
    }

    public LoadModuleMoSU_Access getLoadModuleMo(LoadModuleInformation aLoadModuleInformation) throws LoadModuleMO_HandlerException
    {
        // Delegates by the LDN the information object carries; the overload below does the same
        // for LoadModuleRefLDN_Information.
        return getLoadModuleMo(aLoadModuleInformation.getLDN());
    }

    public LoadModuleMoSU_Access getLoadModuleMo(LoadModuleRefLDN_Information aLoadModuleRefLDN_Information) throws LoadModuleMO_HandlerException
    {
        return getLoadModuleMo(aLoadModuleRefLDN_Information.getLDN());
    }

    /**
     * Returns the product number and revision of each LM MO, in the order of the collection.
     */
    public Collection getProductNumberAndRevisionsForLoadModules(Collection aLoadModules) throws LoadModuleMO_HandlerException
    {
        final String METHOD_NAME = "getProductNumberAndRevisionsForLoadModules(Collection aLoadModules)";

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, METHOD_NAME, "aLoadModules: " + aLoadModules);
        }

        try {
            Collection theProductNumberAndRevisions = new LinkedList();
            Iterator theIterator = aLoadModules.iterator();

            while (theIterator.hasNext()) {
                // Every element must be an LM MO; an identity or LDN throws ClassCastException,
                // which is wrapped. The output has one entry per input element, duplicates
                // included.
                theProductNumberAndRevisions.add(getProductNumberAndRevision((LoadModuleMoSU_Access) theIterator.next()));
            }

            if (Trace.valid(getClass(), 21)) {
                Trace.debug(getClass(), 21, METHOD_NAME, "RETURNS - theProductNumberAndRevisions: " + theProductNumberAndRevisions);
            }

            return theProductNumberAndRevisions;
        }
        catch (LoadModuleMO_HandlerException e) {
            throw e;
        }
        catch (Throwable t) {
            Trace.error(getClass(), METHOD_NAME, "Throwable caught.", t);
            throw new LoadModuleMO_HandlerException(METHOD_NAME + "\n\tThrowable caught: " + t);
        }
    }

    /**
     * Returns the reliable program labels (non-empty ones, once each) of the LM MOs.
     */
    public Collection getRP_LabelsForLM_MOs(Collection aLM_MOs) throws LoadModuleMO_HandlerException
    {
        final String METHOD_NAME = "getRP_LabelsForLM_MOs(Collection aLM_MOs)";

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, METHOD_NAME, "aLM_MOs: " + aLM_MOs);
        }

        try {
            Collection theRP_Labels = new LinkedList();
            Iterator theIterator = aLM_MOs.iterator();

            while (theIterator.hasNext()) {
                String theLabel = ((LoadModuleMoSU_Access) theIterator.next()).getReliableProgramLabel(null);

                // Null and empty labels are dropped and repeats kept once in first-seen order:
                // three MOs labelled "x", "" and "x" give a list with just "x".
                if (theLabel != null && theLabel.length() > 0 && !theRP_Labels.contains(theLabel)) {
                    theRP_Labels.add(theLabel);
                }
            }

            if (Trace.valid(getClass(), 21)) {
                Trace.debug(getClass(), 21, METHOD_NAME, "RETURNS - theRP_Labels: " + theRP_Labels);
            }

            return theRP_Labels;
        }
        catch (Throwable t) {
            Trace.error(getClass(), METHOD_NAME, "Throwable caught.", t);
            throw new LoadModuleMO_HandlerException(METHOD_NAME + "\n\tThrowable caught: " + t);
        }
    }

    /**
     * Returns the LM MOs, named by LDN, whose file state is not the given one.
     */
    public Collection getLMsWhereFileStateNotIsCorrect(Collection aCollectionOfLDNs, int aFileState) throws LoadModuleMO_HandlerException
    {
        final String METHOD_NAME = "getLMsWhereFileStateNotIsCorrect(Collection aCollectionOfLDNs, int aFileState)";

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, METHOD_NAME, "aCollectionOfLDNs: " + aCollectionOfLDNs + "\n\t" + "aFileState: " + aFileState);
        }

        try {
            Collection theLoadModuleMos = new LinkedList();
            Iterator theIterator = aCollectionOfLDNs.iterator();

            while (theIterator.hasNext()) {
                // Elements must be LDN strings; an LDN without an MO is skipped, and one naming
                // another MO type throws.
                LoadModuleMoSU_Access theLoadModuleMo = getLoadModuleMo((String) theIterator.next());

                // The test of the int state is left to the MO's own isFileStateCorrect.
                if (theLoadModuleMo != null && !theLoadModuleMo.isFileStateCorrect(aFileState, null)) {
                    theLoadModuleMos.add(theLoadModuleMo);
                }
            }

            if (Trace.valid(getClass(), 21)) {
                Trace.debug(getClass(), 21, METHOD_NAME, "RETURNS - theLoadModuleMos: " + theLoadModuleMos);
            }

            return theLoadModuleMos;
        }
        catch (LoadModuleMO_HandlerException e) {
            throw e;
        }
        catch (Throwable t) {
            Trace.error(getClass(), METHOD_NAME, "Throwable caught.", t);
            throw new LoadModuleMO_HandlerException(METHOD_NAME + "\n\tThrowable caught: " + t);
        }
    }

    /**
     * Returns the LM MOs of the given identities. Throws ReserveLoadModulesException if any of
     * them has no LM MO.
     */
    public LoadModuleMoSU_Access[] reserveLoadModules(Vector aCollectionOfProductNumbersAndRevisions) throws ReserveLoadModulesException
    {
        final String METHOD_NAME = "reserveLoadModules(Vector aCollectionOfProductNumbersAndRevisions)";

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, METHOD_NAME, "aCollectionOfProductNumbersAndRevisions: " + aCollectionOfProductNumbersAndRevisions);
        }

        try {
            Vector theLoadModuleMos = new Vector();
            // Missing elements are collected instead of failing at the first, so the exception
            // names all of them.
            Collection theMissing = new LinkedList();
            Iterator theIterator = aCollectionOfProductNumbersAndRevisions.iterator();

            while (theIterator.hasNext()) {
                Object theElement = theIterator.next();
                LoadModuleMoSU_Access theLoadModuleMo = resolveLoadModuleMo(theElement);

                if (theLoadModuleMo == null) {
                    theMissing.add(theElement);
                }
                else if (!theLoadModuleMos.contains(theLoadModuleMo)) {
                    theLoadModuleMos.add(theLoadModuleMo);
                }
            }

            // Nothing is returned unless every element resolves; the method only resolves and
            // checks and writes nothing to any MO.
            if (!theMissing.isEmpty()) {
                Trace.error(getClass(), METHOD_NAME, "No LoadModule MO exists for: " + theMissing);
                throw new ReserveLoadModulesException(METHOD_NAME + "\n\tNo LoadModule MO exists for: " + theMissing);
            }

            LoadModuleMoSU_Access[] theReserved = new LoadModuleMoSU_Access[theLoadModuleMos.size()];
            theLoadModuleMos.copyInto(theReserved);

            if (Trace.valid(getClass(), 21)) {
                Trace.debug(getClass(), 21, METHOD_NAME, "RETURNS - theReserved: " + SuLib.toString(theReserved));
            }

            return theReserved;
        }
        catch (ReserveLoadModulesException e) {
            // ReserveLoadModulesException passes on as thrown; any other Throwable, the handler's
            // own exceptions included, is wrapped into a ReserveLoadModulesException.
            throw e;
        }
        catch (Throwable t) {
            Trace.error(getClass(), METHOD_NAME, "Throwable caught.", t);
            throw new ReserveLoadModulesException(METHOD_NAME + "\n\tThrowable caught: " + t);
        }
    }

    /**
     * Switching the mode either way discards the cache, so turning it off and on again forces a
     * rebuild at the next lookup.
     */
    public void setIsLoadModuleMoMapToBeUsed(boolean anIsLoadModuleMoMapToBeUsedBool)
    {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "setIsLoadModuleMoMapToBeUsed(boolean anIsLoadModuleMoMapToBeUsedBool)",
                        "anIsLoadModuleMoMapToBeUsedBool: " + anIsLoadModuleMoMapToBeUsedBool);
        }

        myIsLoadModuleMoMapToBeUsed = anIsLoadModuleMoMapToBeUsedBool;
        // The map is built again at the next lookup, so it shows the MOs of that moment.
        myLoadModulesMoMap = null;
    }

    /**
     * Returns, in a new Vector, the product numbers and revisions (ProductNumberAndRevision) of
     * those elements of aProductNumbersAndRevisions that are in aLoadModulesMO_Collection and
     * whose LM is installed.
     */
    public Vector getInstalledLoadModules(ProductNumbersAndRevisions aProductNumbersAndRevisions, Collection aLoadModulesMO_Collection)
        throws LoadModuleMO_HandlerException
    {
        final String METHOD_NAME = "getInstalledLoadModules(ProductNumbersAndRevisions aProductNumbersAndRevisions, Collection aLoadModulesMO_Collection)";

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, METHOD_NAME, "aProductNumbersAndRevisions: " + aProductNumbersAndRevisions + "\n\t"
                        + "aLoadModulesMO_Collection: " + aLoadModulesMO_Collection);
        }

        try {
            Vector theInstalled = new Vector();
            Iterator theIterator = aProductNumbersAndRevisions.getElements().iterator();

            while (theIterator.hasNext()) {
                ProductNumberAndRevisionInterface theElement = (ProductNumberAndRevisionInterface) theIterator.next();
                // A fresh ProductNumberAndRevision is made from each element, so the result holds
                // that type and its equals(String, String) can be used in the check below.
                ProductNumberAndRevision theIdentity = new ProductNumberAndRevision(theElement.getProductNumber(), theElement.getRevision());

                // Both tests must pass: the identity must match an element of
                // aLoadModulesMO_Collection by exact strings, and its MO, found again by
                // getLoadModule, must be Installed; the collection test runs first, so an element
                // outside it costs no MO lookup.
                if (isIdentityInCollection(theIdentity, aLoadModulesMO_Collection)
                    && isLoadModuleMatchingState(theIdentity, LoadModuleState.Installed)) {
                    theInstalled.add(theIdentity);
                }
            }

            if (Trace.valid(getClass(), 21)) {
                Trace.debug(getClass(), 21, METHOD_NAME, "RETURNS - theInstalled: " + theInstalled);
            }

            return theInstalled;
        }
        catch (LoadModuleMO_HandlerException e) {
            throw e;
        }
        catch (Throwable t) {
            Trace.error(getClass(), METHOD_NAME, "Throwable caught.", t);
            throw new LoadModuleMO_HandlerException(METHOD_NAME + "\n\tThrowable caught: " + t);
        }
    }

    /**
     * Returns those of the given identities whose LM MO exists and has the given state.
     */
    public Collection extractIdentifiersOfLoadModulesWithState(Collection aInteractiveProductNumbersAndRevisions, LoadModuleState aLoadModuleState)
        throws LoadModuleMO_HandlerException
    {
        final String METHOD_NAME = "extractIdentifiersOfLoadModulesWithState(Collection aInteractiveProductNumbersAndRevisions, LoadModuleState aLoadModuleState)";

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, METHOD_NAME, "aInteractiveProductNumbersAndRevisions: " + aInteractiveProductNumbersAndRevisions + "\n\t"
                        + "aLoadModuleState: " + aLoadModuleState);
        }

        // No try block: the handler's exceptions and any runtime exception leave unwrapped.
        Collection theMatching = new LinkedList();
        Iterator theIterator = aInteractiveProductNumbersAndRevisions.iterator();

        while (theIterator.hasNext()) {
            Object theElement = theIterator.next();
            LoadModuleMoSU_Access theLoadModuleMo = resolveLoadModuleMo(theElement);

            // An element without an MO never matches, whatever state is asked for; the caller's
            // element, not the MO, is added.
            if (theLoadModuleMo != null && getLoadModuleState(theLoadModuleMo, null) == aLoadModuleState) {
                theMatching.add(theElement);
            }
        }

        if (Trace.valid(getClass(), 21)) {
            Trace.debug(getClass(), 21, METHOD_NAME, "RETURNS - theMatching: " + theMatching);
        }

        return theMatching;
    }

    /**
     * Returns true if the LM MO exists and has the given state.
     */
    public boolean isLoadModuleMatchingState(ProductNumberAndRevision aInteractiveProductNumberAndRevision, LoadModuleState aLoadModuleState)
        throws LoadModuleMO_HandlerException
    {
        LoadModuleMoSU_Access theLoadModuleMo = getLoadModule(aInteractiveProductNumberAndRevision);

        // False for a missing MO too, so a caller cannot tell a missing MO from one in another
        // state.
        return theLoadModuleMo != null && getLoadModuleState(theLoadModuleMo, null) == aLoadModuleState;
    }

    public boolean isLoadModulePresent(ProductNumberAndRevision aLoadModulePNAR) throws LoadModuleMO_HandlerException
    {
        // Only existence is tested; the MO's file state plays no part.
        return getLoadModule(aLoadModulePNAR) != null;
    }

    //--------------------------------------------------------------------------
    // SU access versions
    //--------------------------------------------------------------------------

    /**
     * Checks if a specific SU version of the LoadModule MO access is supported by the LoadModule
     * MO factory.
     */
    public boolean isSU_VersionSupported(String aSU_Version) throws LoadModuleMO_HandlerException
    {
        // Asks about the LoadModule MO factory rather than one MO, so createLoadModuleMo can
        // decide on SU_3 attributes before the MO exists, and getProductNumberAndRevision reads
        // all MOs the same way.
        MoFactory theLoadModuleMO_Factory = MoFactoryMgr.instance().lookup(LOAD_MODULE);

        boolean theIsSupported = SU_AccessVersionHandler.getInstance().isSupported(aSU_Version, theLoadModuleMO_Factory);

        if (Trace.valid(getClass(), 21)) {
            Trace.debug(getClass(), 21, "isSU_VersionSupported(String aSU_Version)", "aSU_Version: " + aSU_Version + "\n\t"
                        + "RETURNS - theIsSupported: " + theIsSupported);
        }

        return theIsSupported;
    }

    /**
     * Checks if every LM MO of the collection supports the SU version; for an empty collection
     * the LoadModule MO factory is asked.
     */
    public boolean isSU_VersionSupported(String aSU_Version, Collection aLoadModulesMO_Collection) throws LoadModuleMO_HandlerException
    {
        // A null or empty collection falls back to the factory's answer instead of returning true
        // for want of MOs.
        if (aLoadModulesMO_Collection == null || aLoadModulesMO_Collection.isEmpty()) {
            return isSU_VersionSupported(aSU_Version);
        }

        Iterator theIterator = aLoadModulesMO_Collection.iterator();

        while (theIterator.hasNext()) {
            // Stops at the first MO without support; elements must be LM MOs, otherwise the cast
            // throws ClassCastException uncaught.
            if (!isSU_VersionSupported(aSU_Version, (LoadModuleMoSU_Access) theIterator.next())) {
                return false;
            }
        }

        return true;
    }

    /**
     * Checks if the LM MO supports the SU version.
     */
    public boolean isSU_VersionSupported(String aSU_Version, LoadModuleMoSU_Access aLoadModuleMO) throws LoadModuleMO_HandlerException
    {
        // Asks the version handler about this MO's access, as opposed to the factory.
        boolean theIsSupported = SU_AccessVersionHandler.getInstance().isSupported(aSU_Version, aLoadModuleMO);

        if (Trace.valid(getClass(), 21)) {
            Trace.debug(getClass(), 21, "isSU_VersionSupported(String aSU_Version, LoadModuleMoSU_Access aLoadModuleMO)", "aSU_Version: "
                        + aSU_Version + "\n\taLoadModuleMO: " + aLoadModuleMO + "\n\tRETURNS - theIsSupported: " + theIsSupported);
        }

        return theIsSupported;
    }

    /**
     * Returns true if any of the LM MOs is an upgrade enabler version: its access supports SU_3,
     * but SU_3 is not currently supported on the node.
     */
    public boolean isUpgradeEnabler(Collection aLoadModulePnars) throws LoadModuleMO_HandlerException
    {
        final String METHOD_NAME = "isUpgradeEnabler(Collection aLoadModulePnars)";

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, METHOD_NAME, "aLoadModulePnars: " + aLoadModulePnars);
        }

        try {
            boolean theIsUpgradeEnabler = false;
            Iterator theIterator = aLoadModulePnars.iterator();

            // Ends at the first enabler found or when the elements run out, so an empty collection
            // gives false.
            while (theIterator.hasNext() && !theIsUpgradeEnabler) {
                LoadModuleMoSU_Access theLoadModuleMo = resolveLoadModuleMo(theIterator.next());

                // The instanceof test comes first, so the version handler is only asked about MOs
                // that are SU_ConditionalAccess; a missing MO resolves to null and fails that
                // test.
                if (theLoadModuleMo instanceof SU_ConditionalAccess
                    && SU_AccessVersionHandler.getInstance().isSupported("SU_3", theLoadModuleMo)
                    && !SU_AccessVersionHandler.getInstance().isCurrentlySupported("SU_3", theLoadModuleMo)) {
                    theIsUpgradeEnabler = true;
                }
            }

            if (Trace.valid(getClass(), 21)) {
                Trace.debug(getClass(), 21, METHOD_NAME, "RETURNS - theIsUpgradeEnabler: " + theIsUpgradeEnabler);
            }

            return theIsUpgradeEnabler;
        }
        catch (LoadModuleMO_HandlerException e) {
            throw e;
        }
        catch (Throwable t) {
            Trace.error(getClass(), METHOD_NAME, "Throwable caught.", t);
            throw new LoadModuleMO_HandlerException(METHOD_NAME + "\n\tThrowable caught: " + t);
        }
    }

    /**
     * Returns true if there are load modules, all of them have an LM MO supporting SU_3, and every
     * such MO is signed software.
     */
    public boolean isSignedSW(Collection aLoadModulePnars) throws LoadModuleMO_HandlerException
    {
        final String METHOD_NAME = "isSignedSW(Collection aLoadModulePnars)";

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, METHOD_NAME, "aLoadModulePnars: " + aLoadModulePnars);
        }

        try {
            // Starts false for an empty collection, so having no load modules never counts as
            // signed software.
            boolean theIsSignedSW = !aLoadModulePnars.isEmpty();
            Iterator theIterator = aLoadModulePnars.iterator();

            while (theIterator.hasNext() && theIsSignedSW) {
                LoadModuleMoSU_Access theLoadModuleMo = resolveLoadModuleMo(theIterator.next());

                // Each element sets the flag anew and the loop stops once it is false; the &&
                // order reads isSignedSw only for existing MOs with SU_3, e.g. three elements
                // where the second has no MO give false after two lookups.
                theIsSignedSW = theLoadModuleMo != null && isSU_VersionSupported("SU_3", theLoadModuleMo) && theLoadModuleMo.getIsSignedSw(null);
            }

            if (Trace.valid(getClass(), 21)) {
                Trace.debug(getClass(), 21, METHOD_NAME, "RETURNS - theIsSignedSW: " + theIsSignedSW);
            }

            return theIsSignedSW;
        }
        catch (LoadModuleMO_HandlerException e) {
            throw e;
        }
        catch (Throwable t) {
            Trace.error(getClass(), METHOD_NAME, "Throwable caught.", t);
            throw new LoadModuleMO_HandlerException(METHOD_NAME + "\n\tThrowable caught: " + t);
        }
    }

    //--------------------------------------------------------------------------
    // Updates
    //--------------------------------------------------------------------------

    /**
     * Sets the fileState of the LM MO from the presence of its load module file.
     */
    public void updateFileStateInLM(ProductNumberAndRevision aProdNmbrAndRev) throws LoadModuleMO_HandlerException
    {
        LoadModuleMoSU_Access theLoadModuleMo = getLoadModule(aProdNmbrAndRev);

        // A missing MO is logged at info level and ignored, not reported as an error.
        if (theLoadModuleMo == null) {
            Trace.info(getClass(), "updateFileStateInLM(ProductNumberAndRevision aProdNmbrAndRev)", "No LoadModule MO exists for: " + aProdNmbrAndRev);
            return;
        }

        // Wrapped in a one-element list so the single MO goes through the same transaction code as
        // a batch.
        Collection theLoadModuleMos = new LinkedList();
        theLoadModuleMos.add(theLoadModuleMo);
        updateFileStateInLM(theLoadModuleMos);
    }

    /**
     * Sets the fileState of each LM MO from the presence of its load module file.
     */
    public void updateFileStateInLM(Collection aLoadModuleMO_Array) throws LoadModuleMO_HandlerException
    {
        final String METHOD_NAME = "updateFileStateInLM(Collection aLoadModuleMO_Array)";

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, METHOD_NAME, "aLoadModuleMO_Array: " + aLoadModuleMO_Array);
        }

        Control theControl = null;

        try {
            theControl = Transaction.create();
            Coordinator theCoordinator = Transaction.getCoordinator(theControl);
            Iterator theIterator = aLoadModuleMO_Array.iterator();

            while (theIterator.hasNext()) {
                LoadModuleMoSU_Access theLoadModuleMo = (LoadModuleMoSU_Access) theIterator.next();
                // The real path is read inside the transaction and the file checked on the local
                // file system; a null path counts as not installed.
                String theFilePath = theLoadModuleMo.getRealLoadModuleFilePath(theCoordinator);
                // An MO whose real path names an existing file becomes Installed, one whose file
                // is gone becomes NotInstalled, whatever it held before.
                LoadModuleState theState = (theFilePath != null && new File(theFilePath).exists()) ? LoadModuleState.Installed : LoadModuleState.NotInstalled;

                if (Trace.valid(getClass(), 22)) {
                    Trace.debug(getClass(), 22, METHOD_NAME, "theLoadModuleMo: " + theLoadModuleMo + "\n\ttheFilePath: " + theFilePath
                                + "\n\ttheState: " + theState);
                }

                // The state is stored as its Integer value through the generic setAttribute by
                // attribute name.
                theLoadModuleMo.setAttribute("fileState", new Integer(theState.getValue()), theCoordinator);
            }

            // One commit covers every MO: a failure on any MO undoes the states already set for
            // the earlier ones.
            Transaction.commit(theControl);
        }
        catch (Throwable t) {
            // Any failure, a ClassCastException for an element that is not an LM MO included,
            // rolls the whole batch back before the wrap.
            Transaction.rollback(theControl);
            Trace.error(getClass(), METHOD_NAME, "Throwable caught.", t);
            throw new LoadModuleMO_HandlerException(METHOD_NAME + "\n\tThrowable caught: " + t);
        }
    }

    /**
     * Updates an existing LM MO when its load module files have been installed: the fileState
     * becomes Installed and, from SU_3, the signed software data is taken from the UCF.
     */
    public void updateLoadModuleAtInstall(ProductNumberAndRevision aLDN_ProdNoAndRev, DocumentObjectProxyInterface aReplyToDO)
        throws LoadModuleMO_HandlerException
    {
        final String METHOD_NAME = "updateLoadModuleAtInstall(ProductNumberAndRevision aLDN_ProdNoAndRev, DocumentObjectProxyInterface aReplyToDO)";

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, METHOD_NAME, "aLDN_ProdNoAndRev: " + aLDN_ProdNoAndRev + "\n\t" + "aReplyToDO: " + aReplyToDO);
        }

        Control theControl = null;

        try {
            // Both lookups run before the transaction starts, so a missing MO or a load module
            // absent from the UCF fails without opening one.
            LoadModuleMoSU_Access theLoadModuleMo = getExistingLoadModule(aLDN_ProdNoAndRev, METHOD_NAME);
            LoadModuleProxyInterface theLoadModuleProxy = getLoadModuleProxy(aLDN_ProdNoAndRev, aReplyToDO, METHOD_NAME);

            // Only fileState, plus isSignedSw and signatureFileNameExtension with SU_3; the MO's
            // other UCF data stays as it was.
            AttrListImpl theAttributes = new AttrListImpl(3);
            theAttributes.addElement("fileState", new Integer(LoadModuleState.Installed.getValue()));
            // The SU_3 test is made on this MO, whereas creation asks the factory.
            if (isSU_VersionSupported("SU_3", theLoadModuleMo)) {
                addSignedSW_Attributes(theAttributes, theLoadModuleProxy);
            }

            theControl = Transaction.create();
            setAttributes(theLoadModuleMo, theAttributes, Transaction.getCoordinator(theControl));
            Transaction.commit(theControl);
        }
        catch (LoadModuleMO_HandlerException e) {
            // The rollback also covers a failure inside setAttributes or the commit.
            Transaction.rollback(theControl);
            throw e;
        }
        catch (Throwable t) {
            Transaction.rollback(theControl);
            Trace.error(getClass(), METHOD_NAME, "Throwable caught.\n\taLDN_ProdNoAndRev: " + aLDN_ProdNoAndRev, t);
            throw new LoadModuleMO_HandlerException(METHOD_NAME + "\n\taLDN_ProdNoAndRev: " + aLDN_ProdNoAndRev + "\n\tThrowable caught: " + t);
        }
    }

    /**
     * Updates an existing LM MO with the data of the load module in the UCF of the active
     * (current) upgrade package; the file state is left as it is.
     */
    public void updateLoadModuleAtInstallOfActiveUP(ProductNumberAndRevision aActiveUP_ProdNoAndRev, DocumentObjectProxyInterface aDocumentProxy)
        throws LoadModuleMO_HandlerException
    {
        final String METHOD_NAME = "updateLoadModuleAtInstallOfActiveUP(ProductNumberAndRevision aActiveUP_ProdNoAndRev, DocumentObjectProxyInterface aDocumentProxy)";

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, METHOD_NAME, "aActiveUP_ProdNoAndRev: " + aActiveUP_ProdNoAndRev + "\n\t" + "aDocumentProxy: " + aDocumentProxy);
        }

        Control theControl = null;

        try {
            LoadModuleMoSU_Access theLoadModuleMo = getExistingLoadModule(aActiveUP_ProdNoAndRev, METHOD_NAME);
            LoadModuleProxyInterface theLoadModuleProxy = getLoadModuleProxy(aActiveUP_ProdNoAndRev, aDocumentProxy, METHOD_NAME);

            // The full UCF attribute set is written, file path included since the document proxy
            // is passed, but no fileState, which getLoadModuleAttributes never adds.
            AttrListImpl theAttributes = getLoadModuleAttributes(theLoadModuleProxy, aDocumentProxy, isSU_VersionSupported("SU_3", theLoadModuleMo));

            theControl = Transaction.create();
            setAttributes(theLoadModuleMo, theAttributes, Transaction.getCoordinator(theControl));
            Transaction.commit(theControl);
        }
        catch (LoadModuleMO_HandlerException e) {
            Transaction.rollback(theControl);
            throw e;
        }
        catch (Throwable t) {
            Transaction.rollback(theControl);
            Trace.error(getClass(), METHOD_NAME, "Throwable caught.\n\taActiveUP_ProdNoAndRev: " + aActiveUP_ProdNoAndRev, t);
            throw new LoadModuleMO_HandlerException(METHOD_NAME + "\n\taActiveUP_ProdNoAndRev: " + aActiveUP_ProdNoAndRev + "\n\tThrowable caught: " + t);
        }
    }

    /**
     * Updates every existing LM MO of the load modules in the UCF with their UCF data. When the
     * flag is set the file state of the updated MOs is refreshed as well.
     */
    public void updateLoadModuleMOsWithDataFromUCF(LoadModulesProxyInterface aLoadModulesProxy, boolean aNormalUpgradeIsTrueFalseIsUpgradePackageInstall)
        throws LoadModuleMO_HandlerException
    {
        final String METHOD_NAME = "updateLoadModuleMOsWithDataFromUCF(LoadModulesProxyInterface aLoadModulesProxy, boolean aNormalUpgradeIsTrueFalseIsUpgradePackageInstall)";

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, METHOD_NAME, "aLoadModulesProxy: " + aLoadModulesProxy + "\n\t"
                        + "aNormalUpgradeIsTrueFalseIsUpgradePackageInstall: " + aNormalUpgradeIsTrueFalseIsUpgradePackageInstall);
        }

        Control theControl = null;

        try {
            Collection theUpdatedMos = new LinkedList();

            theControl = Transaction.create();
            Coordinator theCoordinator = Transaction.getCoordinator(theControl);
            // Each load module of the UCF is looked up by the proxy's product number and revision;
            // those without an MO are skipped and no MO is created.
            Iterator theIterator = aLoadModulesProxy.getLoadModuleProxyInterfaces().iterator();

            while (theIterator.hasNext()) {
                LoadModuleProxyInterface theLoadModuleProxy = (LoadModuleProxyInterface) theIterator.next();
                LoadModuleMoSU_Access theLoadModuleMo = getLoadModule(theLoadModuleProxy.getProductNumber(), theLoadModuleProxy.getProductRevision());

                if (theLoadModuleMo != null) {
                    // No document proxy is passed, so loadModuleFilePath is not written and the MO
                    // keeps its path; the SU_3 data is decided per MO.
                    setAttributes(theLoadModuleMo, getLoadModuleAttributes(theLoadModuleProxy, null, isSU_VersionSupported("SU_3", theLoadModuleMo)),
                                  theCoordinator);
                    theUpdatedMos.add(theLoadModuleMo);
                }
            }

            // All MOs are updated in one transaction, committed before any file state is
            // refreshed.
            Transaction.commit(theControl);

            // The refresh runs in a second transaction of its own, so if it fails the UCF data
            // committed above stays.
            if (aNormalUpgradeIsTrueFalseIsUpgradePackageInstall) {
                updateFileStateInLM(theUpdatedMos);
            }
        }
        catch (LoadModuleMO_HandlerException e) {
            Transaction.rollback(theControl);
            throw e;
        }
        catch (Throwable t) {
            Transaction.rollback(theControl);
            Trace.error(getClass(), METHOD_NAME, "Throwable caught.", t);
            throw new LoadModuleMO_HandlerException(METHOD_NAME + "\n\tThrowable caught: " + t);
        }
    }

    //--------------------------------------------------------------------------
    // Deletion
    //--------------------------------------------------------------------------

    /**
     * Deletes the LM MOs of the collection in one transaction, whatever their state.
     */
    public void forcedDeleteOfLoadModules(Collection aLoadModulesMO_Collection) throws LoadModuleMO_HandlerException
    {
        final String METHOD_NAME = "forcedDeleteOfLoadModules(Collection aLoadModulesMO_Collection)";

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, METHOD_NAME, "aLoadModulesMO_Collection: " + aLoadModulesMO_Collection);
        }

        Control theControl = null;

        try {
            theControl = Transaction.create();
            Coordinator theCoordinator = Transaction.getCoordinator(theControl);
            // Every element must be an LM MO; identities and LDNs go through
            // forcedDeleteLoadModules.
            Iterator theIterator = aLoadModulesMO_Collection.iterator();

            while (theIterator.hasNext()) {
                ((LoadModuleMoSU_Access) theIterator.next()).deleteMO(theCoordinator);
            }

            // All deletions commit together or are rolled back together; the cache is dropped only
            // after a successful commit, since after a rollback the MOs still exist.
            Transaction.commit(theControl);

            // A cached map may hold deleted MOs.
            myLoadModulesMoMap = null;
        }
        catch (Throwable t) {
            Transaction.rollback(theControl);
            Trace.error(getClass(), METHOD_NAME, "Throwable caught.", t);
            throw new LoadModuleMO_HandlerException(METHOD_NAME + "\n\tThrowable caught: " + t);
        }
    }

    /**
     * Deletes the existing LM MOs of the given load modules (LM MOs or identities).
     */
    public void forcedDeleteLoadModules(Collection aLM_Collection) throws LoadModuleMO_HandlerException
    {
        // Resolves first and skips elements without an MO; an empty result still opens and commits
        // an empty transaction.
        forcedDeleteOfLoadModules(getLoadModules(aLM_Collection));
    }

    /**
     * Returns the program information (product data, loader, load class and file path) of each
     * LM MO, as used for the signed software validation.
     */
    public Collection getLoadModuleProgramInformations(Collection aLM_FileNamesAndIdentities) throws LoadModuleMO_HandlerException
    {
        final String METHOD_NAME = "getLoadModuleProgramInformations(Collection aLM_FileNamesAndIdentities)";

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, METHOD_NAME, "aLM_FileNamesAndIdentities: " + aLM_FileNamesAndIdentities);
        }

        try {
            Collection theProgramInformations = new LinkedList();
            Iterator theIterator = aLM_FileNamesAndIdentities.iterator();

            while (theIterator.hasNext()) {
                // Elements without an MO are skipped.
                LoadModuleMoSU_Access theLoadModuleMo = resolveLoadModuleMo(theIterator.next());

                if (theLoadModuleMo == null) {
                    continue;
                }

                ProductNumberAndRevision theProductNumberAndRevision = getProductNumberAndRevision(theLoadModuleMo);
                // An out-of-range load class, -1 included, gives an empty string below; 5 maps
                // back to the sixth name of OSE_PROGRAM_LOAD_CLASSES.
                int theLoadClass = theLoadModuleMo.getOseProgramLoadClass(null);
                Collection theFilePaths = new LinkedList();
                // One path per MO, put in a collection because the information type takes a
                // collection.
                theFilePaths.add(getFilePath(theLoadModuleMo));

                // The loader name is found by converting each known name and comparing with the
                // MO's loaderType, as getLoaderName does.
                theProgramInformations.add(new LoadModuleProgramInformation(
                    theLoadModuleMo.getDeviceLoaderInformation(null),
                    theLoadModuleMo.getDeviceLoaderName(null),
                    getLoaderName(theLoadModuleMo.getLoaderType(null)),
                    theProductNumberAndRevision.getProductNumber(),
                    theProductNumberAndRevision.getRevision(),
                    new Integer(0),
                    (theLoadClass >= 0 && theLoadClass < OSE_PROGRAM_LOAD_CLASSES.length) ? OSE_PROGRAM_LOAD_CLASSES[theLoadClass] : EMPTY_STRING,
                    theFilePaths));
            }

            if (Trace.valid(getClass(), 21)) {
                Trace.debug(getClass(), 21, METHOD_NAME, "RETURNS - theProgramInformations: " + theProgramInformations);
            }

            return theProgramInformations;
        }
        catch (LoadModuleMO_HandlerException e) {
            throw e;
        }
        catch (Throwable t) {
            Trace.error(getClass(), METHOD_NAME, "Throwable caught.", t);
            throw new LoadModuleMO_HandlerException(METHOD_NAME + "\n\tThrowable caught: " + t);
        }
    }

    //--------------------------------------------------------------------------
    // Private helpers
    //--------------------------------------------------------------------------

    /**
     * Creates the LM MO of the load module under SwManagement, with the data from the UCF and the
     * given file state.
     */
    private LoadModuleMoSU_Access createLoadModuleMo(ProductNumberAndRevision aProductNumberAndRevision, DocumentObjectProxyInterface aDocumentProxy,
                                                     LoadModuleState aFileState)
        throws MoAccessException
    {
        final String METHOD_NAME = "createLoadModuleMo(ProductNumberAndRevision aProductNumberAndRevision, "
            + "DocumentObjectProxyInterface aDocumentProxy, LoadModuleState aFileState)";

        // The UCF entry is required: getLoadModuleProxy throws when the document does not define
        // this load module.
        LoadModuleProxyInterface theLoadModuleProxy = getLoadModuleProxy(aProductNumberAndRevision, aDocumentProxy, METHOD_NAME);

        // SU_3 is asked of the factory because the MO does not exist yet.
        AttrListImpl theAttributes = getLoadModuleAttributes(theLoadModuleProxy, aDocumentProxy, isSU_VersionSupported("SU_3"));
        // fileState and userLabel are added after the UCF attributes, so creation always sets
        // both.
        theAttributes.addElement("fileState", new Integer(aFileState.getValue()));
        theAttributes.addElement("userLabel", USER_LABEL);

        // The MO is created under the singleton SwManagement MO, which is passed as both the
        // parent and the fourth createMo argument.
        ManagedObject theSwManagementMO = ((SingletonMoFactory) MoFactoryMgr.instance().lookup("SwManagement")).getMo();
        // The RDN value is derived from the number and revision in the UCF entry, not from
        // aProductNumberAndRevision, by the base class's calculateRDN_Value.
        String theIdentity = calculateRDN_Value(theLoadModuleProxy.getProductNumber(), theLoadModuleProxy.getProductRevision(), LOAD_MODULE,
                                                theSwManagementMO.getLocalDistinguishedName());

        if (Trace.valid(getClass(), 22)) {
            Trace.debug(getClass(), 22, METHOD_NAME, "Creating a LoadModule MO with LDN value '" + theIdentity + "'.\n\ttheAttributes: "
                        + SuLib.toString(theAttributes));
        }

        Control theControl = null;

        try {
            // A transaction per MO: the creation commits, or is rolled back on MoAccessException.
            theControl = Transaction.create();
            LoadModuleMoSU_Access theLoadModuleMo = (LoadModuleMoSU_Access) MoFactoryMgr.instance().lookup(LOAD_MODULE).createMo(
                theSwManagementMO, theAttributes, theIdentity, theSwManagementMO, Transaction.getCoordinator(theControl));
            Transaction.commit(theControl);

            // A cached map no longer holds every MO.
            myLoadModulesMoMap = null;

            return theLoadModuleMo;
        }
        catch (MoAccessException e) {
            Transaction.rollback(theControl);
            throw e;
        }
    }

    /**
     * The attributes of an LM MO as defined by the load module in the UCF. The file path is only
     * included when the document proxy is given; the signed software data only with SU_3.
     */
    private AttrListImpl getLoadModuleAttributes(LoadModuleProxyInterface aLoadModuleProxy, DocumentObjectProxyInterface aDocumentProxy,
                                                 boolean anIsSU_3_Supported)
        throws MoAccessException
    {
        AttrListImpl theAttributes = new AttrListImpl(16);

        // Keys and values of the struct are matched by position, so both arrays must keep the same
        // order.
        String[] theProductDataKeys = { "productName", "productNumber", "productRevision", "productionDate", "productInfo" };
        // Number and revision are the UCF's raw values, unlike the optimized ones used for
        // lookups; the text fields get an empty string for null.
        Object[] theProductDataValues = {
            nonNull(aLoadModuleProxy.getProductName()),
            aLoadModuleProxy.getProductNumberRaw(),
            aLoadModuleProxy.getProductRevisionRaw(),
            nonNull(aLoadModuleProxy.getProductDate()),
            nonNull(aLoadModuleProxy.getProductInformation()) };
        theAttributes.addElement("productData", new StructImpl(theProductDataKeys, theProductDataValues));

        // Optional attributes are added only when the UCF gives a value, so an update leaves the
        // MO's old value for those, while string attributes are always written, null as empty.
        if (aLoadModuleProxy.getLoaderName() != null) {
            theAttributes.addElement("loaderType", new Integer(LoaderTypeConverter.convertToInt(aLoadModuleProxy.getLoaderName())));
        }
        theAttributes.addElement("otherLoaderName", nonNull(aLoadModuleProxy.getOtherLoaderName()));
        theAttributes.addElement("deviceLoaderName", nonNull(aLoadModuleProxy.getDeviceLoaderName()));
        theAttributes.addElement("deviceLoaderInformation", nonNull(aLoadModuleProxy.getDeviceLoaderInformation()));
        theAttributes.addElement("reliableProgramLabel", nonNull(aLoadModuleProxy.getReliableProgramLabel()));
        theAttributes.addElement("dynamicClassName", nonNull(aLoadModuleProxy.getDynamicClassName()));

        // An unknown or missing load class is not an error here (flag false); the attribute is
        // simply left out.
        int theLoadClass = getOseProgramLoadClassIntValue(aLoadModuleProxy.getOseProgramLoadClass(true), false);
        if (theLoadClass != NOT_DEFINED) {
            theAttributes.addElement("oseProgramLoadClass", new Integer(theLoadClass));
        }
        if (aLoadModuleProxy.getProgramMemoryHeapSize() != null) {
            theAttributes.addElement("oseProgramHeapSize", aLoadModuleProxy.getProgramMemoryHeapSize());
        }
        if (aLoadModuleProxy.getProgramMemoryPoolSize() != null) {
            theAttributes.addElement("oseProgramPoolSize", aLoadModuleProxy.getProgramMemoryPoolSize());
        }
        if (aLoadModuleProxy.getRestartCounterLimit() != null) {
            theAttributes.addElement("restartCounterLimit", aLoadModuleProxy.getRestartCounterLimit());
        }
        if (aLoadModuleProxy.getRestartTimer() != null) {
            theAttributes.addElement("restartTimer", aLoadModuleProxy.getRestartTimer());
        }

        // With no document proxy, as in updateLoadModuleMOsWithDataFromUCF, no file path is
        // written.
        if (aDocumentProxy != null) {
            String theFilePath = getDestinationFilePath(aLoadModuleProxy, aDocumentProxy);
            if (theFilePath != null) {
                theAttributes.addElement("loadModuleFilePath", theFilePath);
            }
        }

        if (anIsSU_3_Supported) {
            addSignedSW_Attributes(theAttributes, aLoadModuleProxy);
        }

        return theAttributes;
    }

    /**
     * Adds isSignedSw and the signature file name extension (of the first InstallSM) of the load
     * module in the UCF.
     */
    private void addSignedSW_Attributes(AttrListImpl anAttributes, LoadModuleProxyInterface aLoadModuleProxy)
    {
        // Unlike the other attributes, both signed software attributes are always written when
        // this is called.
        anAttributes.addElement("isSignedSw", Boolean.valueOf(aLoadModuleProxy.isSigned()));

        // Only the first InstallSM gives the extension; with none, or a null extension, an empty
        // string is written.
        Collection theInstallSMs = aLoadModuleProxy.getInstallSMs();
        String theExtension = EMPTY_STRING;
        if (theInstallSMs != null && !theInstallSMs.isEmpty()) {
            theExtension = nonNull(((InstallSMInterface) theInstallSMs.iterator().next()).getExtension());
        }
        anAttributes.addElement("signatureFileNameExtension", theExtension);
    }

    /**
     * The absolute destination path of the first file (not directory) of the load module.
     */
    private String getDestinationFilePath(LoadModuleProxyInterface aLoadModuleProxy, DocumentObjectProxyInterface aDocumentProxy)
    {
        Iterator theIterator = aLoadModuleProxy.getInstallDatas().iterator();

        while (theIterator.hasNext()) {
            InstallLM_Container theInstallLM_Container = (InstallLM_Container) theIterator.next();

            // Directory entries are skipped and the first file entry decides; the document proxy
            // resolves its destination from the raw number and revision.
            if (!theInstallLM_Container.isDirectory()) {
                return aDocumentProxy.selectLoadModuleDestinationAbsolutePath(theInstallLM_Container.getDestFilePathName(),
                                                                              aLoadModuleProxy.getProductNumberRaw(),
                                                                              aLoadModuleProxy.getProductRevisionRaw());
            }
        }

        // No file entry gives null, and getLoadModuleAttributes then omits loadModuleFilePath.
        return null;
    }

    /**
     * Splits the list into parallel name and value arrays, index by index, so the MO gets all
     * attributes in one call within the coordinator's transaction.
     */
    private void setAttributes(LoadModuleMoSU_Access aLoadModuleMo, AttrListImpl anAttributes, Coordinator aCoordinator) throws MoAccessException
    {
        String[] theNames = new String[anAttributes.size()];
        Object[] theValues = new Object[anAttributes.size()];

        for (int i = 0; i < anAttributes.size(); i++) {
            theNames[i] = anAttributes.getName(i);
            theValues[i] = anAttributes.getValue(i);
        }

        aLoadModuleMo.setAttributes(theNames, theValues, aCoordinator);
    }

    private LoadModuleMoSU_Access getExistingLoadModule(ProductNumberAndRevision aProductNumberAndRevision, String aMethodName)
        throws LoadModuleMO_HandlerException
    {
        // Turns a null lookup into an exception for the update methods, which need the MO to
        // exist.
        LoadModuleMoSU_Access theLoadModuleMo = getLoadModule(aProductNumberAndRevision);

        if (theLoadModuleMo == null) {
            Trace.error(getClass(), aMethodName, "No LoadModule MO exists for: " + aProductNumberAndRevision);
            throw new LoadModuleMO_HandlerException(aMethodName + "\n\tNo LoadModule MO exists for: " + aProductNumberAndRevision);
        }

        return theLoadModuleMo;
    }

    private LoadModuleProxyInterface getLoadModuleProxy(ProductNumberAndRevision aProductNumberAndRevision, DocumentObjectProxyInterface aDocumentProxy,
                                                        String aMethodName)
        throws LoadModuleMO_HandlerException
    {
        // Asks the document's load module list for this identity; aDocumentProxy must not be null.
        LoadModuleProxyInterface theLoadModuleProxy = aDocumentProxy.getLoadModulesProxyInterface().getLoadModuleProxyInterface(aProductNumberAndRevision);

        if (theLoadModuleProxy == null) {
            Trace.error(getClass(), aMethodName, "The load module is not defined in the UCF: " + aProductNumberAndRevision);
            throw new LoadModuleMO_HandlerException(aMethodName + "\n\tThe load module is not defined in the UCF: " + aProductNumberAndRevision);
        }

        return theLoadModuleProxy;
    }

    /**
     * The LM MOs of the collection (LM MOs or identities of existing LMs) with the given state.
     */
    private Collection getLoadModuleMosWithState(Collection aLoadModules, LoadModuleState aLoadModuleState) throws LoadModuleMO_HandlerException
    {
        Collection theLoadModuleMos = new LinkedList();
        Iterator theIterator = aLoadModules.iterator();

        while (theIterator.hasNext()) {
            LoadModuleMoSU_Access theLoadModuleMo = resolveLoadModuleMo(theIterator.next());

            // Same skip-missing rule as the public collection methods; the state is compared with
            // ==.
            if (theLoadModuleMo != null && getLoadModuleState(theLoadModuleMo, null) == aLoadModuleState) {
                theLoadModuleMos.add(theLoadModuleMo);
            }
        }

        if (Trace.valid(getClass(), 21)) {
            Trace.debug(getClass(), 21, "getLoadModuleMosWithState(Collection aLoadModules, LoadModuleState aLoadModuleState)",
                        "aLoadModuleState: " + aLoadModuleState + "\n\tRETURNS - theLoadModuleMos: " + theLoadModuleMos);
        }

        return theLoadModuleMos;
    }

    /**
     * The LM MO that an element of a caller's collection stands for: the MO itself, an LDN, a
     * repertoire load module information or an identity (product number and revision). Null when
     * no such MO exists.
     */
    private LoadModuleMoSU_Access resolveLoadModuleMo(Object anElement) throws LoadModuleMO_HandlerException
    {
        // The checks run in this order, so an MO is returned as it is, and a String is always
        // taken as an LDN, never as a product number.
        if (anElement instanceof LoadModuleMoSU_Access) {
            return (LoadModuleMoSU_Access) anElement;
        }
        else if (anElement instanceof String) {
            return getLoadModuleMo((String) anElement);
        }
        else if (anElement instanceof LoadModuleInformation) {
            return getLoadModuleMo((LoadModuleInformation) anElement);
        }
        else if (anElement instanceof LoadModuleRefLDN_Information) {
            return getLoadModuleMo((LoadModuleRefLDN_Information) anElement);
        }

        // Anything else must be an identity type getIdentity knows, or the call throws.
        String[] theIdentity = getIdentity(anElement);

        return getLoadModule(theIdentity[0], theIdentity[1]);
    }

    /**
     * The product number and revision of an identity element.
     */
    private String[] getIdentity(Object anElement) throws LoadModuleMO_HandlerException
    {
        // Returns two elements, number at index 0 and revision at 1, which every caller indexes
        // directly.
        if (anElement instanceof ProductNumberAndRevisionInterface) {
            ProductNumberAndRevisionInterface theIdentity = (ProductNumberAndRevisionInterface) anElement;
            return new String[] { theIdentity.getProductNumber(), theIdentity.getRevision() };
        }
        else if (anElement instanceof LoadModuleProgramBaseInterface) {
            LoadModuleProgramBaseInterface theIdentity = (LoadModuleProgramBaseInterface) anElement;
            return new String[] { theIdentity.getProductNumber(), theIdentity.getRevision() };
        }
        else if (anElement instanceof LoadModuleMoSU_Access) {
            // For an MO the optimized values of getProductNumberAndRevision are used, so the pair
            // compares like the map keys.
            ProductNumberAndRevision theIdentity = getProductNumberAndRevision((LoadModuleMoSU_Access) anElement);
            return new String[] { theIdentity.getProductNumber(), theIdentity.getRevision() };
        }

        // Any other type, null included, is an error rather than a skipped element.
        Trace.error(getClass(), "getIdentity(Object anElement)", "Not a load module identity: " + anElement);
        throw new LoadModuleMO_HandlerException("getIdentity(Object anElement)\n\tNot a load module identity: " + anElement);
    }

    /**
     * True if the identity matches an element (LM MO or identity) of the collection.
     */
    private boolean isIdentityInCollection(ProductNumberAndRevision anIdentity, Collection aLoadModules) throws LoadModuleMO_HandlerException
    {
        Iterator theIterator = aLoadModules.iterator();

        while (theIterator.hasNext()) {
            String[] theIdentity = getIdentity(theIterator.next());

            // Exact string comparison; an element of unknown type throws from getIdentity instead
            // of counting as no match.
            if (anIdentity.equals(theIdentity[0], theIdentity[1])) {
                return true;
            }
        }

        return false;
    }

    /**
     * The product number and revision of the LM MO: the optimized attributes with SU_5, otherwise
     * the optimized raw values.
     */
    private ProductNumberAndRevision getProductNumberAndRevision(LoadModuleMoSU_Access aLoadModuleMo) throws LoadModuleMO_HandlerException
    {
        try {
            // The SU_5 choice is made on the factory, so all MOs are read the same way: with SU_5
            // the MO's optimized attributes, otherwise the raw ones optimized here.
            if (isSU_VersionSupported("SU_5")) {
                return new ProductNumberAndRevision(aLoadModuleMo.getProductNumberOpt(null), aLoadModuleMo.getProductRevisionOpt(null));
            }

            return new ProductNumberAndRevision(StringHandler.optimize(aLoadModuleMo.getProductNumber(null)),
                                                StringHandler.optimize(aLoadModuleMo.getProductRevision(null)));
        }
        catch (LoadModuleMO_HandlerException e) {
            // The handler's own exception, such as from the SU_5 check, passes through unwrapped.
            throw e;
        }
        catch (Throwable t) {
            throw attributeReadFailed("getProductNumberAndRevision(LoadModuleMoSU_Access aLoadModuleMo)", aLoadModuleMo, t);
        }
    }

    /**
     * A map of all LM MOs keyed by their (optimized) product number and revision.
     */
    private LoadModulesMoMap buildLoadModulesMoMap() throws LoadModuleMO_HandlerException
    {
        LoadModulesMoMap theMap = new LoadModulesMoMap();
        // Reads every LM MO and its identity once; a failure on any MO fails the build and leaves
        // the cache null, so the next lookup tries again.
        Iterator theIterator = getAllLoadModuleMOs().iterator();

        while (theIterator.hasNext()) {
            LoadModuleMoSU_Access theLoadModuleMo = (LoadModuleMoSU_Access) theIterator.next();
            ProductNumberAndRevision theIdentity = getProductNumberAndRevision(theLoadModuleMo);

            // The first MO of a product number and revision is kept, as a filtered search finds it.
            if (theMap.get(theIdentity.getProductNumber(), theIdentity.getRevision()) == null) {
                theMap.put(theIdentity.getProductNumber(), theIdentity.getRevision(), theLoadModuleMo);
            }
        }

        return theMap;
    }

    /**
     * The file path of the LM MO: the SU path when the MO supports SU_4.
     */
    private String getFilePath(LoadModuleMoSU_Access aLoadModuleMo) throws MoAccessException
    {
        // SU_4 is tested per MO; other MOs give the plain loadModuleFilePath attribute.
        if (isSU_VersionSupported("SU_4", aLoadModuleMo)) {
            return aLoadModuleMo.getLoadModuleFilePathSU(null);
        }

        return aLoadModuleMo.getLoadModuleFilePath(null);
    }

    /**
     * The loader name of a loaderType value, as LoaderTypeConverter translates them.
     */
    private String getLoaderName(int aLoaderType) throws MoAccessException
    {
        // Reverse lookup: each listed name is converted and compared with the value, so the first
        // name converting to it wins; a value no name converts to gives an empty string.
        for (int i = 0; i < LOADER_NAMES.length; i++) {
            if (LoaderTypeConverter.convertToInt(LOADER_NAMES[i].getValue()) == aLoaderType) {
                return LOADER_NAMES[i].getValue();
            }
        }

        return EMPTY_STRING;
    }

    private boolean isSameMo(ManagedObject aFirstMo, ManagedObject aSecondMo)
    {
        // Identity first, so two nulls count as the same; otherwise both must be non-null with
        // equal LDNs.
        return aFirstMo == aSecondMo
            || (aFirstMo != null && aSecondMo != null && aFirstMo.getLocalDistinguishedName().equals(aSecondMo.getLocalDistinguishedName()));
    }

    private static String nonNull(String aString)
    {
        // Lets string attributes always be written with a value.
        return aString == null ? EMPTY_STRING : aString;
    }

    /**
     * Traces and builds the exception but does not throw it; callers throw the returned value, so
     * the compiler sees each of those methods end there.
     */
    private LoadModuleMO_HandlerException attributeReadFailed(String aMethodName, LoadModuleMoSU_Access aLoadModuleMo, Throwable aThrowable)
    {
        Trace.error(getClass(), aMethodName, "Throwable caught.\n\taLoadModuleMo: " + aLoadModuleMo, aThrowable);

        return new LoadModuleMO_HandlerException("Class name: " + getClass().getName() + "\n\t" + aMethodName + "\n\t" + "aLoadModuleMo: "
                                                 + aLoadModuleMo + "\n\t" + "Throwable caught: " + aThrowable);
    }
}
