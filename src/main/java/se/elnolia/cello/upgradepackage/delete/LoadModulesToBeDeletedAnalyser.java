/*
 * Works out, for one upgrade package being removed, which load module MOs and which load module
 * and SM files on the master and replicated sides may go. It parses that package's upgrade control
 * file, or a sibling with an Original suffix, and keys each load module entry by product number
 * plus revision. It then parses the control file of every other UpgradePackage MO the same way,
 * and drops or downgrades the entries those packages still share. The pruned data object drives
 * two separate collectors: one fills a file holder, the other looks up LoadModule MOs in the MO
 * repository. A second public entry point starts from an already parsed document proxy and returns
 * only load module information.
 */
package se.elnolia.cello.upgradepackage.delete;

import java.io.File;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Vector;

import se.elnolia.cello.moframework.MoIterator;
import se.elnolia.cello.moframework.MoRepository;
import se.elnolia.cello.su.extsuif.upgradepackage.util.constants.SystemUpgradeConstantsInterface;
import se.elnolia.cello.su.extsuif.upgradepackage.util.helpers.FilepathHandler;
import se.elnolia.cello.su.extsuif.upgradepackage.util.helpers.StringHandler;
import se.elnolia.cello.su.util.versionhandler.SU_AccessVersionHandler;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumberAndRevision;
import se.elnolia.cello.sudom.parser.MainElementHolder;
import se.elnolia.cello.sudom.parser.ParserKeyInformation;
import se.elnolia.cello.sudom.parser.UpgradeControlFileParserFactory;
import se.elnolia.cello.sudom.parser.dom.DocumentObjectUpgradePackage;
import se.elnolia.cello.sudom.proxy.DocumentObjectProxy;
import se.elnolia.cello.sudom.proxy.DocumentObjectProxyInterface;
import se.elnolia.cello.sudom.proxy.loadmodule.LoadModulesProxyInterface;
import se.elnolia.cello.sudom.proxy.loadmodule.UpLmDataRemove;
import se.elnolia.cello.support.servloc.ServiceLocatorFacade;
import se.elnolia.cello.swmanagement.suaccess.LoadModuleMoSU_Access;
import se.elnolia.cello.upgradepackage.main.exception.UpgradePackageDeleteException;
import se.elnolia.cello.upgradepackage.main.interfaces.UpgradePackageMoExtended;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.servicefinder.ServiceFinder;

/**
 * <h1>LoadModulesToBeDeletedAnalyser</h1> This class contains the means to
 * analyze the data about a load modules and its load module file and to state
 * which the data and file that should be removed from the node.
 */
public class LoadModulesToBeDeletedAnalyser {

    /**
     * The constant class in which all constant data used by this class is
     * stored.
     */
    private SystemUpgradeConstantsInterface                        mySystemUpgradeConstantsInterface = (SystemUpgradeConstantsInterface) ServiceLocatorFacade.getRepository()
                                                                                                 .getService(sysUpgradeConstantsInterfaceClass == null ? (sysUpgradeConstantsInterfaceClass = classForName("se.elnolia.cello.su.extsuif.upgradepackage.util.constants.SystemUpgradeConstantsInterface")) : sysUpgradeConstantsInterfaceClass);
    /**
     * Cache for the Class of the constants interface, filled through classForName by the first
     * instance's field initializer. Later constructions still ask the service locator for the
     * service each time, but they skip the by-name class load.
     */
    static Class                                                    sysUpgradeConstantsInterfaceClass;

    /**
     * This is the constructor of the
     * <code>se.elnolia.cello.upgradepackage.delete.LoadModulesToBeDeletedAnalyser</code>
     * class.
     */
    public LoadModulesToBeDeletedAnalyser() {

        // The field initializer has already fetched the constants service before this body runs,
        // so any exception from that lookup comes out of the constructor itself; the body only
        // traces.
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "LoadModulesToBeDeletedAnalyser( )");
        }
    }

    /**
     * This method collects the data about load modules that may be deleted from
     * the node.
     */
    @SuppressWarnings("unchecked")
    public Collection collectLMsDataThatMayBeDeleted(DocumentObjectProxyInterface aDocumentObjectProxyInterface,
                    String aProductNumber, String aProductRevision) throws LoadModulesToBeDeletedAnalyserException {

        // Every trace call in this class sits behind Trace.valid, so the long message strings are
        // only concatenated when that trace level is on.
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "collectLMsDataThatMayBeDeleted(" + "DocumentObjectProxyInterface aDocumentObjectProxyInterface, String aProductNumber, String aProductRevision)",
                            "aDocumentObjectProxyInterface: " + aDocumentObjectProxyInterface + "\n\taProductNumber: " + aProductNumber + "\n\taProductRevision: " + aProductRevision);
        }
        try {
            // The load modules proxy is taken once and used twice below: to build the removal data
            // and to fetch the LoadModuleInformation of each surviving entry. Both steps therefore
            // see the same parsed document.
            LoadModulesProxyInterface loadModulesProxyInterface = aDocumentObjectProxyInterface
                            .getLoadModulesProxyInterface();
            // Uses the proxy overload, so this package's entries come straight from the proxy
            // without parsing a file. The other packages' control files are still parsed from
            // disk, so a missing or unparsable one makes this call fail.
            DataOfLoadModulesToBeDeleted dataOfLoadModulesToBeDeleted = collectDataOfLoadModulesToBeDeleted(
                            loadModulesProxyInterface, aProductNumber, aProductRevision); // No
            // Trace:
            // Already
            // traced
            // inside
            // LoadModulesToBeDeletedAnalyser
            Hashtable loadModulesToBeDeletedData = dataOfLoadModulesToBeDeleted.getLoadModulesToBeDeletedData();
            // Only entries still in the main table are converted here. Entries moved to the
            // LM-MO-only or SM-only lists in the pruning step are not reported by this method.
            Collection theProdNoRev = getProductNumberAndRevisionsOfLMsToDelete(loadModulesToBeDeletedData); // No
            // Trace:
            // Already
            // traced
            // inside
            // LoadModulesToBeDeletedAnalyser
            ProductNumberAndRevision theCurrPNAR = null;
            Collection theNotrequiredLoadModuleInformations = new LinkedList();
            // The result follows the enumeration order of the Hashtable, which has no defined
            // order, so callers must not rely on the sequence of the returned list.
            Iterator theIterator = theProdNoRev.iterator();
            while (theIterator.hasNext()) {
                theCurrPNAR = (ProductNumberAndRevision) theIterator.next();
                // Each pair is looked up again through the same proxy that produced it, so the
                // information object comes from the same document as the removal data.
                theNotrequiredLoadModuleInformations
                                .add(loadModulesProxyInterface.getLoadModuleProxyInterface(theCurrPNAR)
                                                .getLoadModuleInformation());
            }
            if (Trace.valid(this.getClass(), 21)) {
                Trace.debug(this.getClass(), 21, "collectLMsDataThatMayBeDeleted(" + "DocumentObjectProxyInterface aDocumentObjectProxyInterface, String aProductNumber, String aProductRevision)",
                                "RETURNS - theNotrequiredLoadModuleInformations: " + theNotrequiredLoadModuleInformations);
            }
            return theNotrequiredLoadModuleInformations;
        } catch (LoadModulesToBeDeletedAnalyserException p_Exception) {
            // An analyser exception is rethrown as it is, so its message is not wrapped a second
            // time. Anything else, including runtime exceptions and errors, is traced with its
            // stack and rewrapped; the new exception carries only the original's toString in its
            // message.
            throw p_Exception;
        } catch (Throwable p_Throwable) {
            Trace.error(this.getClass(), "collectLMsDataThatMayBeDeleted(" + "DocumentObjectProxyInterface aDocumentObjectProxyInterface, String aProductNumber, String aProductRevision)",
                            "Throwable caught.\n\taDocumentObjectProxyInterface: " + aDocumentObjectProxyInterface + "\n\taProductNumber: " + aProductNumber + "\n\taProductRevision: " + aProductRevision, p_Throwable);
            throw new LoadModulesToBeDeletedAnalyserException("Class name: " + getClass().getName() + //
                            "\n\tMethod: " + "collectLMsDataThatMayBeDeleted(" + "DocumentObjectProxyInterface aDocumentObjectProxyInterface, String aProductNumber, String aProductRevision)" + //
                            "\n\tThrowable caught." + //
                            "\n\tOrigin Throwable: " + p_Throwable);
        }
    }

    /**
     * Collects the load module MOs and the load module files to be deleted for
     * the given upgrade control file.
     */
    public LoadModuleMOsAndFilesToBeDeleted collectLoadModuleMOsAndFilesToBeDeleted(String aControlFileName,
                    File aControlFile, String aProductNumber, String aProductRevision)
                    throws LoadModulesToBeDeletedAnalyserException {

        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "collectLoadModuleMOsAndFilesToBeDeleted(" + "String aControlFileName, File aControlFile, String aProductNumber, String aProductRevision)",
                            "aControlFileName: " + aControlFileName + "\n\taControlFile: " + aControlFile.getPath() + "\n\taProductNumber: " + aProductNumber + "\n\taProductRevision: " + aProductRevision);
        }
        try {
            // When the control file is missing, a sibling named by appending Original to its
            // absolute path is tried; for example /x/up.xml becomes /x/up.xmlOriginal.
            // aControlFile is reassigned, so the parse and the error trace below use the path
            // actually chosen.
            if (!aControlFile.exists()) {
                aControlFile = new File(aControlFile.getAbsoluteFile() + "Original");
                if (!aControlFile.exists()) {
                    Trace.info(this.getClass(),
                                    "collectDataOfLoadModulesToBeDeleted(String aControlFileName, File aControlFile)",
                                    "Not possible to delete the UP since no UCF file exists for it");
                    // Unless this is itself a LoadModulesToBeDeletedAnalyserException, it falls
                    // into the Throwable branch below and comes back wrapped as one.
                    throw new UpgradePackageDeleteException("Not possible to delete the UP since no UCF file exists for it");
                }
                // Reached only when the fallback file exists; the log records which file replaced
                // the missing one.
                Trace.log1(this.getClass(),
                                "collectDataOfLoadModulesToBeDeleted(String aControlFileName, File aControlFile)",
                                "Using the UCF file " + aControlFile.getAbsoluteFile() + " since the .xml file is missing");
            }
            // The product number and revision passed here play two roles. They key the parse of
            // this control file, and they exclude this same package when the other packages are
            // gathered for comparison.
            DataOfLoadModulesToBeDeleted theDataOfLoadModulesToBeDeleted = collectDataOfLoadModulesToBeDeleted(
                            aControlFile.getAbsolutePath(), aProductNumber, aProductRevision); // No
            // Trace:
            // Already
            // traced
            // inside
            // LoadModulesToBeDeletedAnalyser
            UpgradePackageLoadModuleFileHolder theUpgradePackageLoadModuleFilesToBeDeleted = collectLoadModuleFilesToBeDeleted(
                            theDataOfLoadModulesToBeDeleted, aControlFileName); // No
            // Trace:
            // Already
            // traced
            // inside
            // LoadModulesToBeDeletedAnalyser
            Vector theLoadModuleMOsToBeDeleted = collectLoadModuleMOsToBeDeleted(theDataOfLoadModulesToBeDeleted); // No
            // Trace:
            // Already
            // traced
            // inside
            // LoadModulesToBeDeletedAnalyser
            return new LoadModuleMOsAndFilesToBeDeleted(theLoadModuleMOsToBeDeleted, theUpgradePackageLoadModuleFilesToBeDeleted);
        } catch (LoadModulesToBeDeletedAnalyserException p_Exception) {
            // Both collectors read the same pruned data object, so the files and the MOs chosen
            // are always consistent with one pruning pass.
            throw p_Exception;
        } catch (Throwable p_Throwable) {
            Trace.error(this.getClass(), "collectDataOfLoadModulesToBeDeleted(" + "String aControlFileName, File aControlFile, String aProductNumber, String aProductRevision)",
                            "Throwable caught.\n\taControlFileName: " + aControlFileName + "\n\taControlFile: " + aControlFile.getPath() + "\n\taProductNumber: " + aProductNumber + "\n\taProductRevision: " + aProductRevision, p_Throwable);
            throw new LoadModulesToBeDeletedAnalyserException("Class name: " + getClass().getName() + //
                            "\n\tMethod: " + "collectDataOfLoadModulesToBeDeleted(" + "String aControlFileName, File aControlFile, String aProductNumber, String aProductRevision)" + //
                            "\n\tThrowable caught." + //
                            "\n\tOrigin Throwable: " + p_Throwable);
        }
    }

    /**
     * This method takes a load module file path as input, finds the load
     * module's name and checks if the it exists on the master and replicated
     * side.
     * 
     * @param anUpgradePackageLoadModuleFileHolder
     *            the object containing the load modules
     * @param aLoadModuleFilePath
     *            the path to the file containing the load module
     * @return anUpgradePackageLoadModuleFileHolder
     * 
     */
    private UpgradePackageLoadModuleFileHolder addLoadModuleFileIfItExists(
                    UpgradePackageLoadModuleFileHolder anUpgradePackageLoadModuleFileHolder, String aLoadModuleFilePath) {

        // Paths outside the node default root are only traced and nothing is added. For paths
        // inside it, the master file is added only if it exists on disk. The replicated path is
        // added from the prefix rules alone, without any existence check, so it can be listed even
        // when the master file is absent.
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "addLoadModuleFileIfItExists( " + "UpgradePackageLoadModuleFileHolder anUpgradePackageLoadModuleFileHolder, String aLoadModuleFilePath)",
                            "anUpgradePackageLoadModuleFileHolder: " + anUpgradePackageLoadModuleFileHolder + "\n\taLoadModuleFilePath: " + aLoadModuleFilePath);
        }
        try {
            // The default root is read once and reused both for the prefix test and for the
            // substring cut in two of the branches below.
            String theDefaultRootPath = mySystemUpgradeConstantsInterface
                            .getNodeDefaultRootPath();
            /*
             * Checks so that the node default root path is part of the load
             * module file name
             */
            if (aLoadModuleFilePath.startsWith(theDefaultRootPath)) {
                // The master entry is stored as a File, while every replicated entry below is
                // stored as a built string.
                File theLoadModuleFile = new File(aLoadModuleFilePath);
                if (theLoadModuleFile.exists()) {
                    anUpgradePackageLoadModuleFileHolder
                                    .addMasterLoadModuleFilePath(theLoadModuleFile);
                }
                // Install-LM paths are mapped to the replicated side by swapping the default root
                // prefix. With path = defaultRoot + "loadmodules/a_R1", the added string is
                // replicatedRoot + "loadmodules/a_R1". The test is on the install-LM root, but the
                // cut uses the default root length.
                if (aLoadModuleFilePath.startsWith(mySystemUpgradeConstantsInterface
                                .getNodeDefaultInstallLmRootPath())) {
                    anUpgradePackageLoadModuleFileHolder
                                    .addReplicatedLoadModuleFilePath(mySystemUpgradeConstantsInterface
                                                    .getNodeReplicatedRootPath()
                                                    + aLoadModuleFilePath
                                                                    .substring(theDefaultRootPath
                                                                                    .length()));
                } else {
                    // Paths under the XB install root lose the whole XB install prefix and gain
                    // the XB replicated subpath. For example, xbInstallRoot + "f" becomes
                    // replicatedRoot + xbReplicatedPath + "f".
                    if (aLoadModuleFilePath.startsWith(mySystemUpgradeConstantsInterface
                                    .getXbInstallLmRootPath())) {
                        anUpgradePackageLoadModuleFileHolder
                                        .addReplicatedLoadModuleFilePath(mySystemUpgradeConstantsInterface
                                                        .getNodeReplicatedRootPath()
                                                        + mySystemUpgradeConstantsInterface
                                                                        .getXbReplicatedFilePath()
                                                        + aLoadModuleFilePath
                                                                        .substring(mySystemUpgradeConstantsInterface
                                                                                        .getXbInstallLmRootPath()
                                                                                        .length()));
                    } else if (SU_AccessVersionHandler.getInstance().isCurrentlySupported("SU_2", mySystemUpgradeConstantsInterface) && aLoadModuleFilePath.startsWith(mySystemUpgradeConstantsInterface.getCertCrlInstallLmRootPath())) { // SU_2
                        // Taken only when the version handler reports SU_2 as supported and the
                        // path lies under the getCertCrlInstallLmRootPath root; the mapping is
                        // then the same as in the install-LM case. A path under the default root
                        // that matches none of the three prefixes gets a master entry at most, and
                        // no replicated one.
                        anUpgradePackageLoadModuleFileHolder
                                        .addReplicatedLoadModuleFilePath(mySystemUpgradeConstantsInterface
                                                        .getNodeReplicatedRootPath()
                                                        + aLoadModuleFilePath
                                                                        .substring(theDefaultRootPath
                                                                                        .length()));
                    }
                }
            } else {
                // The holder comes back unchanged for such a path, and the caller is not told
                // apart from this trace.
                Trace.error(this.getClass(), "addLoadModuleFileIfItExists( "
                                + "UpgradePackageLoadModuleFileHolder anUpgradePackageLoadModuleFileHolder, String aLoadModuleFilePath)",
                                "The root path for load module " + aLoadModuleFilePath + " did not start with the path " + mySystemUpgradeConstantsInterface.getNodeDefaultRootPath() + ".");
            }
        } catch (Throwable p_Throwable) {
            // Any throwable, for example from the constants service or from the holder, is traced
            // and swallowed, so one bad path never stops the caller's loop. The holder may then
            // hold a master entry without its matching replicated entry.
            Trace.error(this.getClass(), "addLoadModuleFileIfItExists( "
                            + "UpgradePackageLoadModuleFileHolder anUpgradePackageLoadModuleFileHolder, String aLoadModuleFilePath)",
                            "The root path for load module " + aLoadModuleFilePath, p_Throwable);
        }
        if (Trace.valid(this.getClass(), 21)) {
            Trace.debug(this.getClass(), 21, "addLoadModuleFileIfItExists( "
                            + "UpgradePackageLoadModuleFileHolder anUpgradePackageLoadModuleFileHolder, String aLoadModuleFilePath)",
                            "Returning - anUpgradePackageLoadModuleFileHolder: " + anUpgradePackageLoadModuleFileHolder);
        }
        // The holder passed in is the one returned, so a caller that ignores the result still sees
        // every addition.
        return anUpgradePackageLoadModuleFileHolder;
    }

    /**
     * This method takes a SuppoertedModule file path as input, finds the
     * SuppoertedModule's name and checks if the it exists on the master and
     * replicated side.
     */
    private UpgradePackageLoadModuleFileHolder addSMFileIfItExists(
                    UpgradePackageLoadModuleFileHolder anUpgradePackageLoadModuleFileHolder, String aSMFilePath) {

        // Mirrors addLoadModuleFileIfItExists but writes to the SM lists of the holder. It has no
        // getCertCrlInstallLmRootPath branch and no catch, so any exception propagates to the
        // calling collector, which wraps it as an analyser exception.
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "addSMFileIfItExists( "
                            + "UpgradePackageLoadModuleFileHolder anUpgradePackageLoadModuleFileHolder, String aSMFilePath)",
                            "anUpgradePackageLoadModuleFileHolder: " + anUpgradePackageLoadModuleFileHolder + "\n\taSMFilePath: " + aSMFilePath);
        }
        // The same default-root prefix test gates both the master and the replicated SM entry.
        String theDefaultRootPath = mySystemUpgradeConstantsInterface
                        .getNodeDefaultRootPath();
        /*
         * Checks so that the node default root path is part of the load module
         * file name
         */
        if (aSMFilePath.startsWith(theDefaultRootPath)) {
            File theSMFile = new File(aSMFilePath);
            // exists() is also true for a directory, which is how the directory case in the
            // collector gets recorded here as an SM entry.
            if (theSMFile.exists()) {
                anUpgradePackageLoadModuleFileHolder.addMasterSMFilePath(theSMFile);
            }
            if (aSMFilePath.startsWith(mySystemUpgradeConstantsInterface
                            .getNodeDefaultInstallLmRootPath())) {
                // Same prefix swap as for load module files: defaultRoot + "p" becomes
                // replicatedRoot + "p".
                anUpgradePackageLoadModuleFileHolder
                                .addReplicatedSMFilePath(mySystemUpgradeConstantsInterface
                                                .getNodeReplicatedRootPath()
                                                + aSMFilePath.substring(theDefaultRootPath
                                                                .length()));
            } else {
                if (aSMFilePath.startsWith(mySystemUpgradeConstantsInterface
                                .getXbInstallLmRootPath())) {
                    // XB paths again drop the XB install prefix and gain the XB replicated subpath
                    // between the replicated root and the rest of the path.
                    anUpgradePackageLoadModuleFileHolder
                                    .addReplicatedSMFilePath(mySystemUpgradeConstantsInterface
                                                    .getNodeReplicatedRootPath()
                                                    + mySystemUpgradeConstantsInterface
                                                                    .getXbReplicatedFilePath()
                                                    + aSMFilePath.substring(mySystemUpgradeConstantsInterface
                                                                    .getXbInstallLmRootPath().length()));
                }
            }
        } else {
            // An SM path outside the default root adds nothing and is only traced.
            Trace.error(this.getClass(), "addLoadModuleFileIfItExists( "
                            + "UpgradePackageLoadModuleFileHolder anUpgradePackageLoadModuleFileHolder, String aLoadModuleFilePath)",
                            "The root path for load module " + aSMFilePath + " did not start with the path " + mySystemUpgradeConstantsInterface.getNodeDefaultRootPath() + ".");
        }
        return anUpgradePackageLoadModuleFileHolder;
    }

    /**
     * Front end for a package known only by its control file. It builds the key table from a parse
     * of that file, then hands the table to the Hashtable overload for pruning.
     */
    private DataOfLoadModulesToBeDeleted collectDataOfLoadModulesToBeDeleted(
                    String anAbsolutePathToControlFile, String aProductNumber, String aProductRevision)
                    throws LoadModulesToBeDeletedAnalyserException {

        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "collectDataOfLoadModulesToBeDeleted("
                            + "String anAbsolutePathToControlFile, String aProductNumber, String aProductRevision)",
                            "anAbsolutePathToControlFile: " + anAbsolutePathToControlFile + "\n\taProductNumber: " + aProductNumber + "\n\taProductRevision: " + aProductRevision);
        }
        // The table returned here is freshly built, so the in-place pruning in the Hashtable
        // overload changes no shared state.
        Hashtable theLM_InfoForUP_ToBeDeleted = collectLM_InfoForUP_ToBeDeleted(
                        anAbsolutePathToControlFile, aProductNumber, aProductRevision); // No
        // Trace:
        // Already
        // traced
        // inside
        // LoadModulesToBeDeletedAnalyser
        return collectDataOfLoadModulesToBeDeleted(theLM_InfoForUP_ToBeDeleted,
                        aProductNumber, aProductRevision); // No Trace: Already
        // traced inside
        // LoadModulesToBeDeletedAnalyser
    }

    /**
     * Front end for a package the caller has already parsed. It differs from the path overload
     * only in where the key table comes from; the pruning against other packages is identical.
     */
    private DataOfLoadModulesToBeDeleted collectDataOfLoadModulesToBeDeleted(
                    LoadModulesProxyInterface aLoadModulesProxyInterface, String aProductNumber, String aProductRevision)
                    throws LoadModulesToBeDeletedAnalyserException {

        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "collectDataOfLoadModulesToBeDeleted("
                            + "LoadModulesProxyInterface aLoadModulesProxyInterface, String aProductNumber, String aProductRevision)",
                            "aLoadModulesProxyInterface: " + aLoadModulesProxyInterface + "\n\taProductNumber: " + aProductNumber + "\n\taProductRevision: " + aProductRevision);
        }
        // The proxy overload wraps any read failure in an analyser exception, so an error here
        // reaches the caller as one.
        Hashtable theLM_InfoForUP_ToBeDeleted = collectLM_InfoForUP_ToBeDeleted(aLoadModulesProxyInterface); // No
        // Trace:
        // Already
        // traced
        // inside
        // LoadModulesToBeDeletedAnalyser
        return collectDataOfLoadModulesToBeDeleted(theLM_InfoForUP_ToBeDeleted,
                        aProductNumber, aProductRevision); // No Trace: Already
        // traced inside
        // LoadModulesToBeDeletedAnalyser
    }

    /**
     * Prunes the table in place against every other package and returns it with two side lists. A
     * key also present in another package is removed, and goes to the SM-only list only if this
     * package installs an SM for it while the other does not. A key unique to this package whose
     * single destination path equals another package's is removed and goes to the LM-MO-only list,
     * so its MO is deleted but its file kept.
     */
    private DataOfLoadModulesToBeDeleted collectDataOfLoadModulesToBeDeleted(
                    Hashtable anLM_InfoForUP_ToBeDeleted, String aProductNumber, String aProductRevision)
                    throws LoadModulesToBeDeletedAnalyserException {

        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "collectDataOfLoadModulesToBeDeleted("
                            + "Hashtable anLM_InfoForUP_ToBeDeleted, String aProductNumber, String aProductRevision)",
                            "anLM_InfoForUP_ToBeDeleted: " + anLM_InfoForUP_ToBeDeleted + "\n\taProductNumber: " + aProductNumber + "\n\taProductRevision: " + aProductRevision);
        }
        try {
            // Gathered once per call and reused for every key, both for the key lookup and,
            // through values(), for the destination path comparison.
            Hashtable theLM_InfoForOtherUPs = collectLM_InfoForOtherUPs(
                            aProductNumber, aProductRevision); // No Trace:
            // Already traced
            // inside
            // LoadModulesToBeDeletedAnalyser
            Enumeration theLoadModulesInformations = anLM_InfoForUP_ToBeDeleted
                            .keys();
            String theKey = null;
            // These two hold the current entry of this package and the matching entry of another
            // package, if one exists.
            UpLmDataRemove theLoadModuleDataForLM_ToBeRemoved = null;
            UpLmDataRemove theLoadModuleDataForOtherLM = null;

            // This list will contain only SM installation file to be removed
            Collection theSM_FilesOnlyToBeDeleted = new LinkedList();
            // This list will contain only load modules to be removed
            Collection theLM_MOsOnlyToBeDeleted = new LinkedList();

            // Keys are removed from the same Hashtable while its key Enumeration is being walked.
            // Hashtable enumerations do not check for concurrent modification, so this does not
            // throw.
            while (theLoadModulesInformations.hasMoreElements()) {
                theKey = (String) theLoadModulesInformations.nextElement();
                // Keys are product number concatenated with revision, for example "ABC101" + "R2A"
                // gives "ABC101R2A", so a hit means another package lists the same load module.
                theLoadModuleDataForOtherLM = (UpLmDataRemove) theLM_InfoForOtherUPs
                                .get(theKey);

                // A shared key removes the entry from the main table, so neither its MO nor its
                // load module file is collected.
                if (theLoadModuleDataForOtherLM != null) {
                    /*
                     * The load module is used by another UP, so its load
                     * module file is not deleted
                     */
                    theLoadModuleDataForLM_ToBeRemoved = (UpLmDataRemove) anLM_InfoForUP_ToBeDeleted
                                    .remove(theKey);

                    // If this package has hasInstallSM true and the other package's entry has it
                    // false, only the SM files are queued. If both are true, or this one is false,
                    // nothing at all is queued for the key.
                    if (theLoadModuleDataForLM_ToBeRemoved.hasInstallSM
                                    && !theLoadModuleDataForOtherLM.hasInstallSM) {
                        /*
                         * Only the SM installation files are to be deleted
                         */
                        theSM_FilesOnlyToBeDeleted
                                        .add(theLoadModuleDataForLM_ToBeRemoved);
                    }
                } else {
                    // get, not remove, is used here, so the entry stays in the table unless the
                    // path check below finds another package using the same file.
                    theLoadModuleDataForLM_ToBeRemoved = (UpLmDataRemove) anLM_InfoForUP_ToBeDeleted
                                    .get(theKey);
                    // Entries with more than one destination path skip the path check and stay in
                    // the table, so their MOs and all their files are collected.
                    if (!hasMultiDestPath(theLoadModuleDataForLM_ToBeRemoved)) {

                        // A single non-empty destination path from the control file is used as it
                        // is. With no path, or a single empty one, this returns null and
                        // generateDestPath supplies a loadmodules/ name instead.
                        String theDestinationPathOfLM = getDestionationPathForLoadModule(
                                        theKey, theLoadModuleDataForLM_ToBeRemoved); // No
                        // Trace:
                        // Already
                        // traced
                        // inside
                        // LoadModulesToBeDeletedAnalyser
                        if (theDestinationPathOfLM == null) {
                            theDestinationPathOfLM = generateDestPath(theLoadModuleDataForLM_ToBeRemoved); // No
                            // Trace:
                            // Already
                            // traced
                            // inside
                            // LoadModulesToBeDeletedAnalyser
                        }
                        // The key differs from every other package's key but the file path is the
                        // same, so the MO of this load module can go while the file stays.
                        if (isLoadModuleDestinationPathUsedByOtherUPs(
                                        theDestinationPathOfLM, theLM_InfoForOtherUPs.values())) {
                            // Removing the key keeps the file collector from seeing this entry;
                            // the LM-MO-only list keeps only its MO for deletion.
                            anLM_InfoForUP_ToBeDeleted.remove(theKey);
                            theLM_MOsOnlyToBeDeleted
                                            .add(theLoadModuleDataForLM_ToBeRemoved);
                        }
                    }
                }
            }

            // The first argument is the input table after pruning, not a copy of it.
            return new DataOfLoadModulesToBeDeleted(anLM_InfoForUP_ToBeDeleted,
                            theLM_MOsOnlyToBeDeleted, theSM_FilesOnlyToBeDeleted);
        } catch (LoadModulesToBeDeletedAnalyserException p_Exception) {
            throw p_Exception;
        } catch (Throwable p_Throwable) {
            Trace.error(this.getClass(), "collectDataOfLoadModulesToBeDeleted("
                            + "Hashtable anLM_InfoForUP_ToBeDeleted, String aProductNumber, String aProductRevision)",
                            "Throwable caught.\n\tanLM_InfoForUP_ToBeDeleted: " + anLM_InfoForUP_ToBeDeleted + "\n\taProductNumber: " + aProductNumber + "\n\taProductRevision: " + aProductRevision, p_Throwable);
            throw new LoadModulesToBeDeletedAnalyserException("Class name: " + getClass().getName() + //
                            "\n\tMethod: " + "collectDataOfLoadModulesToBeDeleted("
                            + "Hashtable anLM_InfoForUP_ToBeDeleted, String aProductNumber, String aProductRevision)" + //
                            "\n\tThrowable caught." + //
                            "\n\tOrigin Throwable: " + p_Throwable);
        }
    }

    /**
     * The product number and revision are only the parse key here. The returned table is new, and
     * the caller then prunes it.
     */
    private Hashtable collectLM_InfoForUP_ToBeDeleted(String anAbsolutePathToControlFile,
                    String aProductNumber, String aProductRevision) throws LoadModulesToBeDeletedAnalyserException {

        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "collectLM_InfoForUP_ToBeDeleted("
                            + "String anAbsolutePathToControlFile, String aProductNumber, String aProductRevision)",
                            "anAbsolutePathToControlFile: " + anAbsolutePathToControlFile + "\n\taProductNumber: " + aProductNumber + "\n\taProductRevision: " + aProductRevision);
        }
        // This helper returns null instead of throwing on any parse problem, so the branch below
        // has to test for it.
        LoadModulesProxyInterface theLoadModulesProxyInterface = getLoadModulesProxyInterface(
                        anAbsolutePathToControlFile, aProductNumber, aProductRevision); // No
        // Trace:
        // Already
        // traced
        // inside
        // LoadModulesToBeDeletedAnalyser
        if (theLoadModulesProxyInterface != null) {
            return collectLM_InfoForUP_ToBeDeleted(theLoadModulesProxyInterface); // No
            // Trace:
            // Already
            // traced
            // inside
            // LoadModulesToBeDeletedAnalyser
        } else {
            return new Hashtable();
        }
    }

    /**
     * Builds a fresh table from every removal entry of the proxy. Two entries with the same
     * product number and revision collapse to one key, and the later one in
     * getAllUpLmDataRemoveData's order wins.
     */
    private Hashtable collectLM_InfoForUP_ToBeDeleted(
                    LoadModulesProxyInterface aLoadModulesProxyInterface)
                    throws LoadModulesToBeDeletedAnalyserException {

        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "collectLM_InfoForUP_ToBeDeleted("
                            + "LoadModulesProxyInterface aLoadModulesProxyInterface)",
                            "aLoadModulesProxyInterface: " + aLoadModulesProxyInterface);
        }
        try {
            Hashtable theLM_InfoForUP_ToBeDeleted = new Hashtable();
            Iterator theUpLmDataRemoveDataIterator = aLoadModulesProxyInterface.getAllUpLmDataRemoveData()
                            .iterator();
            UpLmDataRemove theUpLmDataRemove = null;
            while (theUpLmDataRemoveDataIterator.hasNext()) {
                theUpLmDataRemove = (UpLmDataRemove) theUpLmDataRemoveDataIterator
                                .next();
                // The table of the other packages is keyed the same way, product number then
                // revision with nothing between, so the lookups in the pruning step can match the
                // two tables key for key.
                theLM_InfoForUP_ToBeDeleted.put(theUpLmDataRemove.productNumber
                                + theUpLmDataRemove.productRevision, theUpLmDataRemove);
            }
            return theLM_InfoForUP_ToBeDeleted;
        } catch (Throwable p_Throwable) {
            Trace.error(this.getClass(), "collectLM_InfoForUP_ToBeDeleted("
                            + "LoadModulesProxyInterface aLoadModulesProxyInterface)",
                            "Throwable caught.\n\taLoadModulesProxyInterface: " + aLoadModulesProxyInterface, p_Throwable);
            throw new LoadModulesToBeDeletedAnalyserException("Class name: " + getClass().getName() + //
                            "\n\tMethod: " + "collectLM_InfoForUP_ToBeDeleted("
                            + "LoadModulesProxyInterface aLoadModulesProxyInterface)" + //
                            "\n\tThrowable caught." + //
                            "\n\tOrigin Throwable: " + p_Throwable);
        }
    }

    /**
     * Merges the removal entries of all other packages into one table with the same
     * product-number-plus-revision key. One unreadable package makes the whole merge fail.
     */
    private Hashtable collectLM_InfoForOtherUPs(String aProductNumber, String aProductRevision)
                    throws LoadModulesToBeDeletedAnalyserException  {

        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "collectLM_InfoForOtherUPs("
                            + "String aProductNumber, String aProductRevision)", //
                            "\n\taProductNumber: " + aProductNumber + "\n\taProductRevision: " + aProductRevision);
        }
        try {
            Hashtable theLM_InfoForOtherUPs = new Hashtable();
            // The package being deleted is left out by matching both its document number and its
            // revision, so its own entries never count as use by another package.
            Collection theUP_MOs = getAllUP_MOsExludingIndicated(aProductNumber,
                            aProductRevision); // No Trace: Already traced inside
            // LoadModulesToBeDeletedAnalyser
            Iterator theUP_MOs_Iterator = theUP_MOs.iterator();
            Collection theLoadModulesProxyInterfaces = null;
            UpgradePackageMoExtended theCurrUP_Mo = null;
            Iterator theUpLmDataRemoveDataIterator = null;
            UpLmDataRemove theUpLmDataRemove = null;
            String theKey = null;
            UpLmDataRemove theUpLmDataRemoveFromNoneConnectedUP = null;

            while (theUP_MOs_Iterator.hasNext()) {
                // The cast assumes every MO of type UpgradePackage implements
                // UpgradePackageMoExtended; a failed cast ends in the wrapping catch below.
                theCurrUP_Mo = (UpgradePackageMoExtended) theUP_MOs_Iterator.next();
                // Check whether there is any LM info in UPs.
                theLoadModulesProxyInterfaces = collectLM_InfoForOtherUP(theCurrUP_Mo); // No
                // Trace:
                // Already
                // traced
                // inside
                // LoadModulesToBeDeletedAnalyser
                theUpLmDataRemoveDataIterator = theLoadModulesProxyInterfaces
                                .iterator();
                while (theUpLmDataRemoveDataIterator.hasNext()) {
                    theUpLmDataRemove = (UpLmDataRemove) theUpLmDataRemoveDataIterator
                                    .next();
                    // Built exactly like the keys of the table being pruned, so both tables can be
                    // looked up with the same string.
                    theKey = theUpLmDataRemove.productNumber
                                    + theUpLmDataRemove.productRevision;
                    theUpLmDataRemoveFromNoneConnectedUP = (UpLmDataRemove) theLM_InfoForOtherUPs
                                    .get(theKey);
                    // A later package overwrites an earlier one for a key unless the stored entry
                    // has hasInstallSM set. Example: package A stores X without an SM, package B
                    // with an SM replaces it, and package C without one leaves B's entry. The
                    // SM-only decision in the pruning step thus sees true whenever any other
                    // package installs the SM.
                    if (theUpLmDataRemoveFromNoneConnectedUP == null
                                    || !theUpLmDataRemoveFromNoneConnectedUP.hasInstallSM) {
                        theLM_InfoForOtherUPs.put(theKey, theUpLmDataRemove);
                    }
                }
            }
            // With no other packages the table is empty, and nothing is pruned from the package
            // being deleted.
            return theLM_InfoForOtherUPs;
        } catch (LoadModulesToBeDeletedAnalyserException p_Exception) {
            throw p_Exception;
        } catch (Throwable p_Throwable) {
            Trace.error(this.getClass(), "collectLM_InfoForOtherUPs("
                            + "String aProductNumber, String aProductRevision)", //
                            "Throwable caught.\n\taProductNumber: " + aProductNumber + "\n\taProductRevision: " + aProductRevision, p_Throwable);
            throw new LoadModulesToBeDeletedAnalyserException("Class name: " + getClass().getName() + //
                            "\n\tMethod: " + "collectLM_InfoForOtherUPs("
                            + "String aProductNumber, String aProductRevision)" + //
                            "\n\tThrowable caught." + //
                            "\n\tOrigin Throwable: " + p_Throwable);
        }
    }

    private Collection collectLM_InfoForOtherUP(UpgradePackageMoExtended anUpgradePackageMo)
                    throws LoadModulesToBeDeletedAnalyserException {

        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "collectLM_InfoForOtherUP("
                            + "UpgradePackageMoExtended anUpgradePackageMo)",
                            "anUpgradePackageMo: " + anUpgradePackageMo);
        }
        try {
            // The control file path and the parse key both come from the MO itself, so each other
            // package is parsed under its own number and revision.
            String theControlFileName = anUpgradePackageMo.getUpgradeControlFilePath(null);
            String theProductNumber = anUpgradePackageMo.getDocumentNumber(null);
            String theProductRevision = anUpgradePackageMo.getDocumentRevision(null);
            File theControlFile = new File(theControlFileName);

            // Same Original-suffix fallback as for the package being deleted, but here it is
            // appended to the path string from the MO rather than to an absolute path.
            if (!theControlFile.exists()) {
                theControlFile = new File(theControlFileName + "Original");
                if (!theControlFile.exists()) {
                    Trace.info(this.getClass(),
                                    "collectDataOfLoadModulesToBeDeleted(String aControlFileName, File aControlFile)",
                                    "Not possible to delete the UP since no UCF file exists for it");
                    // A missing control file of any other package aborts the whole analysis: the
                    // exception is wrapped by the catch below and propagates through
                    // collectLM_InfoForOtherUPs.
                    throw new UpgradePackageDeleteException("Not possible to delete the UP since no UCF file exists for it");
                }
                Trace.log1(this.getClass(),
                                "collectDataOfLoadModulesToBeDeleted(String aControlFileName, File aControlFile)",
                                "Using the UCF file " + theControlFile.getAbsoluteFile() + " since the .xml file is missing");
            }

            // Each call parses the file again and removes the parsed document from the factory
            // afterwards, so nothing is kept between packages.
            LoadModulesProxyInterface theLoadModulesProxyInterface = getLoadModulesProxyInterface(
                            theControlFile.getAbsolutePath(), theProductNumber, theProductRevision); // No
            // Trace:
            // Already
            // traced
            // inside
            // LoadModulesToBeDeletedAnalyser
            if (theLoadModulesProxyInterface != null) {
                // Check whether there is any LM info in UPs.
                return theLoadModulesProxyInterface.getAllUpLmDataRemoveData();
            } else {
                // Returning an empty collection here would let this package's shared load modules
                // look unused to the pruning step.
                throw new UpgradePackageDeleteException("Not possible to delete the UP since the UCF file of another UP could not be parsed");
            }
        } catch (Throwable p_Throwable) {
            Trace.error(this.getClass(), "collectLM_InfoForOtherUP("
                            + "UpgradePackageMoExtended anUpgradePackageMo)",
                            "Throwable caught.\n\tanUpgradePackageMo: " + anUpgradePackageMo, p_Throwable);
            throw new LoadModulesToBeDeletedAnalyserException("Class name: " + getClass().getName() + //
                            "\n\tMethod: " + "collectLM_InfoForOtherUP("
                            + "UpgradePackageMoImpl anUpgradePackageMo)" + //
                            "\n\tThrowable caught." + //
                            "\n\tOrigin Throwable: " + p_Throwable);
        }
    }

    /**
     * Runs the file collector twice into one holder. The first pass covers the pruned main table
     * with LM files enabled. The second covers the SM-only list with anIsOnlySM_FilesToBeAdded
     * true, so only SM paths are added. The LM-MO-only list is never passed here, so the files of
     * those load modules stay on the node.
     */
    private UpgradePackageLoadModuleFileHolder collectLoadModuleFilesToBeDeleted(
                    DataOfLoadModulesToBeDeleted aDataOfLoadModulesToBeDeleted, String aControlFileName)
                    throws LoadModulesToBeDeletedAnalyserException {

        if (Trace.valid(this.getClass(), 22)) {
            Trace.debug(this.getClass(), 22, "collectLoadModuleFilesToBeDeleted("
                            + "Hashtable aDataOfLoadModulesToBeDeleted, String aControlFileName)",
                            "aDataOfLoadModulesToBeDeleted: " + aDataOfLoadModulesToBeDeleted + "\n\taControlFileName: " + aControlFileName);
        }
        try {
            /*
             * Collection containing the load modules and the SW to be deleted
             */
            Collection theLoadModulesToBeDeletedData = aDataOfLoadModulesToBeDeleted
                            .getLoadModulesToBeDeletedData().values();
            boolean theIsInitUP = false;
            // Only an exact, case-sensitive initUP.xml marks the initial package. This is the name
            // given by the caller, not the file actually opened, which may carry the Original
            // suffix. A null name throws here, and the exception is wrapped below.
            if (aControlFileName.equals("initUP.xml")) {
                theIsInitUP = true;
            }
            boolean theIsOnlySM_FilesToBeAdded = false;
            // The holder is created once and threaded through both passes, so the second pass adds
            // to the entries of the first.
            UpgradePackageLoadModuleFileHolder theUpgradePackageLoadModuleFilesToBeDeleted = new UpgradePackageLoadModuleFileHolder();
            theUpgradePackageLoadModuleFilesToBeDeleted = collectLoadModuleFilesToBeDeleted(
                            theLoadModulesToBeDeletedData, theIsInitUP,
                            theUpgradePackageLoadModuleFilesToBeDeleted, theIsOnlySM_FilesToBeAdded);
            /*
             * In this case only add the SM_files
             */
            Collection theSM_FilesOnlyToBeDeleted = aDataOfLoadModulesToBeDeleted
                            .getSM_FilesOnlyToBeDeleted();
            // The flag must change between the passes: the first pass needs false so the load
            // module files themselves are added.
            theIsOnlySM_FilesToBeAdded = true;
            theUpgradePackageLoadModuleFilesToBeDeleted = collectLoadModuleFilesToBeDeleted(
                            theSM_FilesOnlyToBeDeleted, theIsInitUP,
                            theUpgradePackageLoadModuleFilesToBeDeleted, theIsOnlySM_FilesToBeAdded);

            if (Trace.valid(this.getClass(), 21)) {
                Trace.debug(this.getClass(), 21, "collectLoadModuleFilesToBeDeleted("
                                + "DataOfLoadModulesToBeDeleted aDataOfLoadModulesToBeDeleted, String aControlFileName)",
                                "RETURNS - theUpgradePackageLoadModuleFilesToBeDeleted: " + theUpgradePackageLoadModuleFilesToBeDeleted);
            }
            // Counted after both passes, so the logged sizes include the SM-only additions.
            logNumberOfFilePathsToBeDeleted(theUpgradePackageLoadModuleFilesToBeDeleted);
            return theUpgradePackageLoadModuleFilesToBeDeleted;
        } catch (Throwable p_Throwable) {
            Trace.error(this.getClass(), "collectLoadModuleFilesToBeDeleted("
                            + "DataOfLoadModulesToBeDeleted aDataOfLoadModulesToBeDeleted, String aControlFileName)",
                            "Throwable caught.\n\taDataOfLoadModulesToBeDeleted: " + aDataOfLoadModulesToBeDeleted + "\n\taControlFileName: " + aControlFileName, p_Throwable);
            throw new LoadModulesToBeDeletedAnalyserException("Class name: " + getClass().getName() + //
                            "\n\tMethod: " + "collectLoadModuleFilesToBeDeleted("
                            + "DataOfLoadModulesToBeDeleted aDataOfLoadModulesToBeDeleted, String aControlFileName)" + //
                            "\n\tThrowable caught." + //
                            "\n\tOrigin Throwable: " + p_Throwable);
        }
    }

    /**
     * @method : collectLoadModuleFilesToBeDeleted
     * @discription : This method does not collect only files to be deleted.
     *               This methods also collects directories.
     */
    private UpgradePackageLoadModuleFileHolder collectLoadModuleFilesToBeDeleted(
                    Collection aLoadModulesToBeDeletedData, boolean anIsInitUP,
                    UpgradePackageLoadModuleFileHolder anUpgradePackageLoadModuleFilesToBeDeleted,
                    boolean anIsOnlySM_FilesToBeAdded) throws LoadModulesToBeDeletedAnalyserException {

        // Two layouts are handled per entry. Without destination paths, the file name is derived
        // from the raw product number and revision under the install-LM root. With destination
        // paths, each path is mapped under the node default root. In both layouts SM entries
        // follow either the LM file name plus SMExtension or the destinationPathsRef list, and LM
        // files are skipped when anIsOnlySM_FilesToBeAdded is true.
        if (Trace.valid(this.getClass(), 22)) {
            Trace.debug(this.getClass(), 22, "collectLoadModuleFilesToBeDeleted("
                            + "Collection aLoadModulesToBeDeletedData, boolean anIsInitUP, "
                            + "UpgradePackageLoadModuleFileHolder anUpgradePackageLoadModuleFilesToBeDeleted, "
                            + "boolean anIsOnlySM_FilesToBeAdded)",
                            "aLoadModulesToBeDeletedData: " + aLoadModulesToBeDeletedData + "\n\tanIsInitUP: " + anIsInitUP + "\n\tanUpgradePackageLoadModuleFilesToBeDeleted: " + anUpgradePackageLoadModuleFilesToBeDeleted + "\n\t" + "anIsOnlySM_FilesToBeAdded: " + anIsOnlySM_FilesToBeAdded);
        }
        try {
            Iterator theLoadModulesDataToBeDeletedIterator = aLoadModulesToBeDeletedData
                            .iterator();
            UpLmDataRemove theLoadmoduleToBeRemoved = null;
            // Declared outside the loop because the SM name built after the destination-path loop
            // reuses whatever value the last iteration left here.
            String theFilePathName = "";
            Enumeration theEnum = null;
            String theCurrentDestionationPath = null;
            while (theLoadModulesDataToBeDeletedIterator.hasNext()) {
                theLoadmoduleToBeRemoved = (UpLmDataRemove) theLoadModulesDataToBeDeletedIterator
                                .next();
                // An entry rejected here adds no files at all, neither LM nor SM, though its MO is
                // still collected by the separate MO collector.
                if (isRequiredLoadModuleFileDataAvailable(anIsInitUP,
                                theLoadmoduleToBeRemoved)) {
                    // Without destination paths the file is in the default install LM root path
                    if (theLoadmoduleToBeRemoved.destinationPaths.isEmpty()) {
                        // Example: rawProductNumber "ABC 101/2" and rawProductRevision "R1A" give
                        // "ABC 101/2_R1A", then "ABC 101%2_R1A" once both kinds of slash become %.
                        // The name therefore contains no path separator.
                        theFilePathName = new StringBuffer()
                                        .append(theLoadmoduleToBeRemoved.rawProductNumber)
                                        .append("_")
                                        .append(theLoadmoduleToBeRemoved.rawProductRevision)
                                        .toString().replace('/', '%').replace('\\', '%');
                        // The raw fields are used for this file name, whereas generateDestPath
                        // builds its comparison name from productNumber and productRevision.
                        theFilePathName = mySystemUpgradeConstantsInterface
                                        .getNodeDefaultInstallLmRootPath()
                                        + theFilePathName;
                        // With an SM and no reference paths, the SM file sits next to the LM file;
                        // for SMExtension "ext" it is installRoot + "ABC 101%2_R1A.ext". Otherwise
                        // every reference path is taken as an SM path under the default root. This
                        // also happens when hasInstallSM is false but references exist.
                        if (theLoadmoduleToBeRemoved.hasInstallSM
                                        && theLoadmoduleToBeRemoved.destinationPathsRef
                                                        .isEmpty()) {
                            anUpgradePackageLoadModuleFilesToBeDeleted = addSMFileIfItExists(
                                            anUpgradePackageLoadModuleFilesToBeDeleted,
                                            theFilePathName
                                                            + "."
                                                            + theLoadmoduleToBeRemoved.SMExtension); // No
                            // Trace:
                            // Already
                            // traced
                            // inside
                            // LoadModulesToBeDeletedAnalyser
                        } else {
                            // Add the reference paths
                            theEnum = theLoadmoduleToBeRemoved.destinationPathsRef
                                            .elements();
                            while (theEnum.hasMoreElements()) {
                                theCurrentDestionationPath = (String) theEnum.nextElement();
                                // Reference paths here are prefixed whole with the default root,
                                // without the /c/ cut used in the destination-path layout.
                                anUpgradePackageLoadModuleFilesToBeDeleted = addSMFileIfItExists(
                                                anUpgradePackageLoadModuleFilesToBeDeleted,
                                                mySystemUpgradeConstantsInterface
                                                                .getNodeDefaultRootPath()
                                                                + theCurrentDestionationPath); // No
                                // Trace:
                                // Already
                                // traced
                                // inside
                                // LoadModulesToBeDeletedAnalyser
                            }
                        }
                        // In the SM-only pass the LM file name is still computed above, but only
                        // to place the SM file.
                        if (!anIsOnlySM_FilesToBeAdded) {
                            anUpgradePackageLoadModuleFilesToBeDeleted = addLoadModuleFileIfItExists(
                                            anUpgradePackageLoadModuleFilesToBeDeleted,
                                            theFilePathName); // No Trace: Already traced inside
                            // LoadModulesToBeDeletedAnalyser
                        }
                    } else {
                        // Each listed destination path is mapped and handled on its own, so a load
                        // module with several paths yields several LM entries.
                        theEnum = theLoadmoduleToBeRemoved.destinationPaths.elements();
                        while (theEnum.hasMoreElements()) {
                            theCurrentDestionationPath = (String) theEnum.nextElement();
                            // Everything up to and including the first /c/ is cut:
                            // "/c/loadmodules/x" gives "loadmodules/x", which then gets the
                            // default root prepended. A path without /c/ is prefixed whole.
                            int theIndex = theCurrentDestionationPath.indexOf("/c/");
                            if (theIndex != -1) {
                                theFilePathName = theCurrentDestionationPath
                                                .substring(theIndex + 3);
                            } else {
                                theFilePathName = theCurrentDestionationPath;
                            }

                            theFilePathName = mySystemUpgradeConstantsInterface
                                            .getNodeDefaultRootPath()
                                            + theFilePathName;
                            // In the SM-only pass all LM-file work for a path is skipped,
                            // including the directory and Java-install checks below.
                            // theFilePathName is still updated, so the SM name after the loop uses
                            // the last path.
                            if (!anIsOnlySM_FilesToBeAdded) {
                                anUpgradePackageLoadModuleFilesToBeDeleted = addLoadModuleFileIfItExists(
                                                anUpgradePackageLoadModuleFilesToBeDeleted,
                                                theFilePathName); // No Trace: Already traced inside
                                // LoadModulesToBeDeletedAnalyser

                                // Delete SM dir which is same with load dir
                                if (theLoadmoduleToBeRemoved.hasInstallSM
                                                && !theLoadmoduleToBeRemoved.destinationPathsRef
                                                                .isEmpty()) {
                                    // When the load module has an SM with reference paths and the
                                    // destination path is a directory on disk, that directory is
                                    // also recorded as an SM entry, so it ends up in both the LM
                                    // and the SM lists.
                                    File theSmFile = new File(theFilePathName);
                                    if (theSmFile.exists() && theSmFile.isDirectory()) {
                                        addSMFileIfItExists(
                                                        anUpgradePackageLoadModuleFilesToBeDeleted,
                                                        theFilePathName); // No Trace:
                                        // Already
                                        // traced
                                        // inside
                                        // LoadModulesToBeDeletedAnalyser
                                    }
                                }

                                // Java load modules also have a file in the install directory
                                if (theFilePathName
                                                .startsWith(mySystemUpgradeConstantsInterface
                                                                .getNodeJavaRootPath())) {
                                    // Paths under the node Java root get a second LM entry, with
                                    // the install directory added by FilepathHandler; that variant
                                    // then goes through the same existence and prefix rules.
                                    anUpgradePackageLoadModuleFilesToBeDeleted = addLoadModuleFileIfItExists(
                                                    anUpgradePackageLoadModuleFilesToBeDeleted,
                                                    FilepathHandler
                                                                    .addInstallDirectoryToLoadModulePath(theFilePathName)); // No Trace: Already traced inside
                                    // LoadModulesToBeDeletedAnalyser
                                }
                            }
                        }
                        // The SM installation file is named after the last load module file path
                        if (theLoadmoduleToBeRemoved.hasInstallSM
                                        && theLoadmoduleToBeRemoved.destinationPathsRef
                                                        .isEmpty()) {
                            // Example: last mapped path root + "loadmodules/x" and SMExtension
                            // "ext" give root + "loadmodules/x.ext".
                            String theSM_Filename = theFilePathName + "."
                                            + theLoadmoduleToBeRemoved.SMExtension;
                            anUpgradePackageLoadModuleFilesToBeDeleted = addSMFileIfItExists(
                                            anUpgradePackageLoadModuleFilesToBeDeleted,
                                            theSM_Filename); // No Trace: Already traced inside
                            // LoadModulesToBeDeletedAnalyser

                            if (theSM_Filename
                                            .startsWith(mySystemUpgradeConstantsInterface
                                                            .getNodeJavaRootPath())) {
                                // Java-root SM files get a second entry in the install directory,
                                // in the same way as the LM file case inside the loop.
                                theSM_Filename = FilepathHandler
                                                .addInstallDirectoryToLoadModulePath(theSM_Filename);
                                anUpgradePackageLoadModuleFilesToBeDeleted = addSMFileIfItExists(
                                                anUpgradePackageLoadModuleFilesToBeDeleted,
                                                theSM_Filename);
                            }
                        } else {
                            // With reference paths, each one is cut at /c/ and rooted the same way
                            // as destination paths. With hasInstallSM false, no SM entry is added
                            // in this layout, unlike the layout without destination paths.
                            if (theLoadmoduleToBeRemoved.hasInstallSM
                                            && !theLoadmoduleToBeRemoved.destinationPathsRef
                                                            .isEmpty()) {
                                theEnum = theLoadmoduleToBeRemoved.destinationPathsRef
                                                .elements();
                                while (theEnum.hasMoreElements()) {
                                    theCurrentDestionationPath = (String) theEnum
                                                    .nextElement();
                                    int theIndex = theCurrentDestionationPath.indexOf("/c/");
                                    if (theIndex != -1) {
                                        theFilePathName = theCurrentDestionationPath
                                                        .substring(theIndex + 3);
                                    } else {
                                        theFilePathName = theCurrentDestionationPath;
                                    }
                                    anUpgradePackageLoadModuleFilesToBeDeleted = addSMFileIfItExists(
                                                    anUpgradePackageLoadModuleFilesToBeDeleted,
                                                    mySystemUpgradeConstantsInterface
                                                                    .getNodeDefaultRootPath()
                                                                    + theFilePathName); // No
                                    // Trace:
                                    // Already
                                    // traced
                                    // inside
                                    // LoadModulesToBeDeletedAnalyser
                                }
                            }
                        }
                    }
                }
            }
            // The holder returned is the same instance that was passed in, now extended.
            return anUpgradePackageLoadModuleFilesToBeDeleted;
        } catch (Throwable p_Throwable) {
            Trace.error(this.getClass(), "collectLoadModuleFilesToBeDeleted("
                            + "Collection aLoadModulesToBeDeletedData, boolean anIsInitUP, "
                            + "UpgradePackageLoadModuleFileHolder anUpgradePackageLoadModuleFilesToBeDeleted, "
                            + "boolean anIsOnlySM_FilesToBeAdded)",
                            "Throwable caught.\n\taLoadModulesToBeDeletedData: " + aLoadModulesToBeDeletedData + "\n\tanIsInitUP: " + anIsInitUP + "\n\t" + "anUpgradePackageLoadModuleFilesToBeDeleted: " + anUpgradePackageLoadModuleFilesToBeDeleted + "\n\t" + "anIsOnlySM_FilesToBeAdded: " + anIsOnlySM_FilesToBeAdded, p_Throwable);
            throw new LoadModulesToBeDeletedAnalyserException("Class name: " + getClass().getName() + //
                            "\n\tMethod: " + "collectLoadModuleFilesToBeDeleted("
                            + "Collection aLoadModulesToBeDeletedData, boolean anIsInitUP, "
                            + "UpgradePackageLoadModuleFileHolder anUpgradePackageLoadModuleFilesToBeDeleted, "
                            + "boolean anIsOnlySM_FilesToBeAdded)" + //
                            "\n\tThrowable caught." + //
                            "\n\tOrigin Throwable: " + p_Throwable);
        }
    }

    /**
     * Since all data of load modules to be removed exists inside a UCF, only
     * the LoadModuleMO to be deleted must be stated.
     * 
     * @param aDataOfLoadModulesToBeDeleted
     *            the data about the load modules to be removed from the node
     *            and their files.
     * @return theLoadModuleMOsToBeDeleted
     */
    @SuppressWarnings("unchecked")
    private Vector collectLoadModuleMOsToBeDeleted(
                    DataOfLoadModulesToBeDeleted aDataOfLoadModulesToBeDeleted)
                    throws LoadModulesToBeDeletedAnalyserException {

        // MOs come from two sources, the pruned main table and the LM-MO-only list. SM-only
        // entries are not looked up, so those load modules keep their MOs.
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "collectLoadModuleMOsToBeDeleted("
                            + "DataOfLoadModulesToBeDeleted aDataOfLoadModulesToBeDeleted)",
                            "aDataOfLoadModulesToBeDeleted: " + aDataOfLoadModulesToBeDeleted);
        }
        // A Vector is returned, and duplicates are possible if two entries resolve to the same MO,
        // since nothing here checks for them.
        Vector theLoadModuleMOsToBeDeleted = new Vector();
        UpLmDataRemove theDataOfLoadmoduleToBeDeleted = null;
        LoadModuleMoSU_Access theLoadModuleMO = null;
        try {
            for (Enumeration theEnum = aDataOfLoadModulesToBeDeleted
                            .getLoadModulesToBeDeletedData().elements(); theEnum
                            .hasMoreElements();) {
                theDataOfLoadmoduleToBeDeleted = (UpLmDataRemove) theEnum
                                .nextElement();
                theLoadModuleMO = null;
                // Each lookup scans the whole LoadModule MO type, so this loop costs one
                // repository scan per entry.
                theLoadModuleMO = getLoadModuleMO(
                                theDataOfLoadmoduleToBeDeleted.productNumber,
                                theDataOfLoadmoduleToBeDeleted.productRevision); // No
                // Trace:
                // Already
                // traced
                // in
                // LoadModulesToBeDeletedAnalyser.
                if (theLoadModuleMO != null) {
                    // A missing MO is only traced. The files of the entry are collected
                    // separately, so files can be listed for a load module that has no MO.
                    theLoadModuleMOsToBeDeleted.addElement(theLoadModuleMO);
                } else {
                    if (Trace.valid(this.getClass(), 22)) {
                        Trace.debug(this.getClass(), 22, "collectLoadModuleMOsToBeDeleted("
                                        + "DataOfLoadModulesToBeDeleted aLoadModulesToBeDeleted)",
                                        "No Load Module MO found for load module information." + "\n\t" + "theDataOfLoadmoduleToBeDeleted: "
                                                        + theDataOfLoadmoduleToBeDeleted);
                    }
                }
            }
            // Entries whose file is shared with another package contribute only their MO here, and
            // an absent MO is skipped without a trace.
            if (!aDataOfLoadModulesToBeDeleted.getLM_MOsOnlyToBeDeleted()
                            .isEmpty()) {
                Iterator theLM_MOsOnlyToBeDeletedIterator = aDataOfLoadModulesToBeDeleted
                                .getLM_MOsOnlyToBeDeleted().iterator();

                while (theLM_MOsOnlyToBeDeletedIterator.hasNext()) {
                    theDataOfLoadmoduleToBeDeleted = (UpLmDataRemove) theLM_MOsOnlyToBeDeletedIterator
                                    .next();
                    theLoadModuleMO = null;
                    theLoadModuleMO = getLoadModuleMO(
                                    theDataOfLoadmoduleToBeDeleted.productNumber,
                                    theDataOfLoadmoduleToBeDeleted.productRevision); // No
                    // Trace:
                    // Already
                    // traced
                    // in
                    // LoadModulesToBeDeletedAnalyser.
                    if (theLoadModuleMO != null) {
                        if (Trace.valid(this.getClass(), 22)) {
                            Trace.debug(this.getClass(), 22, "collectLoadModuleMOsToBeDeleted("
                                            + "DataOfLoadModulesToBeDeleted aDataOfLoadModulesToBeDeleted)",
                                            "Adding the load module for deletion of its LM MO (its file will not be deleted): \n\ttheLoadModuleMo: " + theLoadModuleMO);
                        }
                        theLoadModuleMOsToBeDeleted.addElement(theLoadModuleMO);
                    }
                }
            }
            if (Trace.valid(this.getClass(), 21)) {
                Trace.debug(this.getClass(), 21, "collectLoadModuleMOsToBeDeleted("
                                + "DataOfLoadModulesToBeDeleted aDataOfLoadModulesToBeDeleted)",
                                "RETURNS - theLoadModuleMOsToBeDeleted: " + theLoadModuleMOsToBeDeleted);
            }
            // The logged count covers both sources added above.
            logNumberOfLoadModuleMOsToBeDeleted(theLoadModuleMOsToBeDeleted);
            return theLoadModuleMOsToBeDeleted;
        } catch (Throwable p_Throwable) {
            Trace.error(this.getClass(), "collectLoadModuleMOsToBeDeleted("
                            + "DataOfLoadModulesToBeDeleted aDataOfLoadModulesToBeDeleted)",
                            "Throwable caught.\n\taDataOfLoadModulesToBeDeleted: " + aDataOfLoadModulesToBeDeleted + "\n\t" + "theLoadModuleMOsToBeDeleted: " + theLoadModuleMOsToBeDeleted + "\n\t" + "theDataOfLoadmoduleToBeDeleted: " + theDataOfLoadmoduleToBeDeleted, p_Throwable);
            throw new LoadModulesToBeDeletedAnalyserException("Class name: " + getClass().getName() + //
                            "\n\tMethod: " + "collectLoadModuleMOsToBeDeleted("
                            + "DataOfLoadModulesToBeDeleted aDataOfLoadModulesToBeDeleted)" + //
                            "\n\tThrowable caught." + //
                            "\n\tOrigin Throwable: " + p_Throwable);
        }
    }

    /**
     * generateDestPath.
     * 
     * @param anUpLmDataRemove
     *            UpLmDataRemove
     * @return String
     */
    private String generateDestPath(UpLmDataRemove anUpLmDataRemove) {

        // Example: productNumber "ABC 101/2" and productRevision "R1A" give "ABC 101/2_R1A", then
        // "ABC 101%2_R1A", then "loadmodules/ABC 101%2_R1A". The result is relative, and is
        // compared as exact text with destination paths read from control files.
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "generateDestPath("
                            + "UpLmDataRemove anUpLmDataRemove)",
                            "anUpLmDataRemove: " + anUpLmDataRemove);
        }
        String theDestinationFileName = anUpLmDataRemove.productNumber
                        + "_"
                        + anUpLmDataRemove.productRevision;
        theDestinationFileName = theDestinationFileName.replace('/', '%');
        theDestinationFileName = theDestinationFileName.replace('\\', '%');
        theDestinationFileName = "loadmodules/" + theDestinationFileName;
        return theDestinationFileName;
    }

    private Collection getAllUP_MOsExludingIndicated(String aProductNumber, String aProductRevision)
                    throws LoadModulesToBeDeletedAnalyserException {

        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "getAllUP_MOsExludingIndicated("
                            + "String aProductNumber, String aProductRevision)",
                            "aProductNumber: " + aProductNumber + "\n\taProductRevision: " + aProductRevision);
        }
        Collection theMOs = new LinkedList();
        try {
            // Every MO of type UpgradePackage is visited; an MO is excluded only when both its
            // document number and its revision equal the arguments, so a match on just one of them
            // still counts as another package.
            MoIterator theIterator = MoRepository.instance().lookupType("UpgradePackage");
            UpgradePackageMoExtended theUPmo = null;
            // A null iterator is treated as an error, not as no other packages, so deletion does
            // not go ahead with sharing unchecked.
            if (theIterator != null) {

                while (theIterator.hasMoreElements()) {
                    theUPmo = (UpgradePackageMoExtended) theIterator.nextMo();
                    // Null MOs from the iterator are skipped; a null document number would throw
                    // on equals and be wrapped below.
                    if (theUPmo != null) {
                        if (!(theUPmo.getDocumentNumber(null).equals(aProductNumber) && theUPmo
                                        .getDocumentRevision(null).equals(aProductRevision))) {
                            theMOs.add(theUPmo);
                        }
                    }
                }
            } else {
                Trace.error(this.getClass(), "getAllUP_MOsExludingIndicated("
                                + "String aProductNumber, String aProductRevision)",
                                "No MO of type UpgradePackage found." + "aProductNumber: " + aProductNumber + "\n\t" + "aProductRevision: " + aProductRevision);
                throw new LoadModulesToBeDeletedAnalyserException("Class name: " + getClass().getName() + //
                                "\n\tMethod: " + "getAllUP_MOsExludingIndicated("
                                + "String aProductNumber, String aProductRevision)" + //
                                "\n\tNo MO of type UpgradePackage found.");
            }
        } catch (LoadModulesToBeDeletedAnalyserException p_Exception) {
            throw p_Exception;
        } catch (Throwable p_Throwable) {
            Trace.error(this.getClass(), "getAllUP_MOsExludingIndicated("
                            + "String aProductNumber, String aProductRevision)",
                            "Throwable caught.\n\taProductNumber: " + aProductNumber + "\n\taProductRevision: " + aProductRevision, p_Throwable);
            throw new LoadModulesToBeDeletedAnalyserException("Class name: " + getClass().getName() + //
                            "\n\tMethod: " + "getAllUP_MOsExludingIndicated("
                            + "String aProductNumber, String aProductRevision)" + //
                            "\n\tThrowable caught." + //
                            "\n\tOrigin Throwable: " + p_Throwable);
        }
        return theMOs;
    }

    private LoadModuleMoSU_Access getLoadModuleMO(String aProductNumber, String aProductRevision) {

        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "getLoadModuleMO("
                            + "String aProductNumber, String aProductRevision)",
                            "aProductNumber: " + aProductNumber + "\n\taProductRevision: " + aProductRevision);
        }
        try {
            LoadModuleMoSU_Access theMO = null;
            // Linear scan over every LoadModule MO, returning the first whose product number and
            // revision match after StringHandler.optimize is applied to the arguments.
            MoIterator theIterator = MoRepository.instance().lookupType("LoadModule");
            if (theIterator != null) {
                String theOptimizedPN = StringHandler.optimize(aProductNumber);
                String theOptimizedPR = StringHandler.optimize(aProductRevision);
                // When SU_5 is reported as supported, the MO's own getProductNumberOpt and
                // getProductRevisionOpt values are compared directly. Otherwise the MO's plain
                // values are optimized anew on each iteration.
                if (ServiceFinder.getLoadModuleMO_HandlerInterface().isSU_VersionSupported("SU_5")) {
                    while (theIterator.hasMoreElements()) {
                        theMO = (LoadModuleMoSU_Access) theIterator.nextMo();
                        if (theMO.getProductNumberOpt(null).equals(theOptimizedPN)
                                        && theMO.getProductRevisionOpt(null).equals(
                                                        theOptimizedPR)) {
                            return theMO;
                        }
                    }
                } else {
                    while (theIterator.hasMoreElements()) {
                        theMO = (LoadModuleMoSU_Access) theIterator.nextMo();
                        if (StringHandler.optimize(theMO.getProductNumber(null)).equals(
                                        theOptimizedPN)
                                        && StringHandler.optimize(theMO.getProductRevision(null))
                                                        .equals(theOptimizedPR)) {
                            return theMO;
                        }
                    }
                }
            }
        } catch (Throwable p_Throwable) {
            // Any failure, such as a cast failure or a null getter result, is traced and reported
            // as no MO, so callers cannot tell a lookup error from an absent MO.
            Trace.error(this.getClass(), "getLoadModuleMO(" + "String aProductNumber, String aProductRevision)",
                            "aProductNumber: " + aProductNumber + "\n\taProductRevision: " + aProductRevision + "\n\t" + "Throwable caught.", p_Throwable);
        }
        return null;
    }

    /**
     * Returns the destination path only when exactly one is listed and it is non-empty. Zero
     * paths, several paths or a null list give null, and the caller then falls back to
     * generateDestPath. The key argument is only traced.
     */
    private String getDestionationPathForLoadModule(
                    String aLoadModuleKeyToBeRemoved,
                    UpLmDataRemove aLoadModuleDataForLM_ToBeRemoved) {

        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "getDestionationPathForLoadModule("
                            + "String aLoadModuleKeyToBeRemoved, UpLmDataRemove aLoadModuleDataForLM_ToBeRemoved)",
                            "aLoadModuleKeyToBeRemoved: " + aLoadModuleKeyToBeRemoved + "\n\taLoadModuleDataForLM_ToBeRemoved: " + aLoadModuleDataForLM_ToBeRemoved);
        }
        try {
            String theDestinationPathOfLoadModule = null;
            if (aLoadModuleDataForLM_ToBeRemoved.destinationPaths != null
                            && aLoadModuleDataForLM_ToBeRemoved.destinationPaths.size() == 1) {
                theDestinationPathOfLoadModule = (String) aLoadModuleDataForLM_ToBeRemoved.destinationPaths
                                .elementAt(0);
                if (theDestinationPathOfLoadModule != null
                                && !theDestinationPathOfLoadModule.equals("")) {
                    if (Trace.valid(this.getClass(), 22)) {
                        Trace.debug(this.getClass(), 22, "getDestionationPathForLoadModule("
                                        + "String aLoadModuleKeyToBeRemoved, UpLmDataRemove aLoadModuleDataForLM_ToBeRemoved)",
                                        "The load module file do have a destination path defined in the UCF." + "\n\t"
                                                        + "Destination path of the LM is: " + theDestinationPathOfLoadModule);
                    }
                    return theDestinationPathOfLoadModule;
                } else {
                    return null;
                }
            } else {
                return null;
            }
        } catch (Throwable p_Throwable) {
            Trace.error(this.getClass(), "getDestionationPathForLoadModule("
                            + "String aLoadModuleKeyToBeRemoved, UpLmDataRemove aLoadModuleDataForLM_ToBeRemoved)",
                            "aLoadModuleKeyToBeRemoved: " + aLoadModuleKeyToBeRemoved + "\n\taLoadModuleDataForLM_ToBeRemoved: " + aLoadModuleDataForLM_ToBeRemoved + "\n\t" + "Throwable caught.", p_Throwable);
        }
        return null;
    }

    private LoadModulesProxyInterface getLoadModulesProxyInterface(String anAbsolutePathToControlFile,
                    String aProductNumber, String aProductRevision) {

        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "getLoadModulesProxyInterface("
                            + "String anAbsolutePathToControlFile, String aProductNumber, String aProductRevision)",
                            "anAbsolutePathToControlFile: " + anAbsolutePathToControlFile + "\n\taProductNumber: " + aProductNumber + "\n\taProductRevision: " + aProductRevision);
        }
        ParserKeyInformation theParserKeyInformation = null;
        try {
            // Only the LoadModule main element is put in the holder. The parse result is keyed by
            // a ParserKeyInformation built from the product number and revision, and the finally
            // block uses the same pair to drop it.
            UpgradeControlFileParserFactory theFactory = UpgradeControlFileParserFactory.instance();
            MainElementHolder theMainElements = new MainElementHolder();
            theMainElements.add("LoadModule");
            theParserKeyInformation = theFactory.parseMainElements(
                            new ParserKeyInformation(aProductNumber, aProductRevision),
                            anAbsolutePathToControlFile, theMainElements, false);
            DocumentObjectUpgradePackage theDocumentObjectUpgradePackage = theFactory
                            .getDocumentObjectForUpgradePackage(theParserKeyInformation);
            // The proxy wraps the parsed document object; only its load modules proxy is handed
            // back.
            DocumentObjectProxyInterface theDocumentObjectProxyInterface = new DocumentObjectProxy(
                            theDocumentObjectUpgradePackage);
            return theDocumentObjectProxyInterface.getLoadModulesProxyInterface();
        } catch (Throwable p_Throwable) {
            if (Trace.valid(this.getClass(), 22)) {
                Trace.debug(this.getClass(), 22, "getLoadModulesProxyInterface("
                                + "String anAbsolutePathToControlFile, String aProductNumber, String aProductRevision)",
                                "Throwable caught." + "\n\t" + "Indicating parsing of UCF failed by returning 'null'." + "\n\t" + "Throwable: " + p_Throwable);
            }
            // A parse failure is reported as null rather than thrown. For the UP being deleted
            // this is treated as no load module data; for another UP the analysis fails.
            return null;
        } finally {
            // The finally block runs after the return value is built. The document object is
            // removed only if parseMainElements returned; if it threw, the variable is still null
            // and no removal is tried. The removal uses the arguments rather than the returned key
            // information.
            if (theParserKeyInformation != null) {
                UpgradeControlFileParserFactory.instance().removeDocumentObjectForUpgradePackage(
                                aProductNumber, aProductRevision);
            }
        }
    }

    private Collection getProductNumberAndRevisionsOfLMsToDelete(Hashtable aDataOfLoadModulesToBeDeleted) {

        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "getProductNumberAndRevisionsOfLMsToDelete("
                            + "Hashtable aDataOfLoadModulesToBeDeleted)",
                            "aDataOfLoadModulesToBeDeleted: " + aDataOfLoadModulesToBeDeleted);
        }
        // One pair is created per remaining entry, in the Hashtable's unspecified order. An empty
        // table gives an empty list.
        Enumeration theLoadModulesDataToBeDeletedEnum = aDataOfLoadModulesToBeDeleted
                        .elements();
        UpLmDataRemove theLoadmoduleToBeRemoved = null;
        Collection theProdNoRev = new LinkedList();
        while (theLoadModulesDataToBeDeletedEnum.hasMoreElements()) {
            theLoadmoduleToBeRemoved = (UpLmDataRemove) theLoadModulesDataToBeDeletedEnum
                            .nextElement();
            theProdNoRev.add(new ProductNumberAndRevision(
                            theLoadmoduleToBeRemoved.productNumber,
                            theLoadmoduleToBeRemoved.productRevision));
        }
        if (Trace.valid(this.getClass(), 21)) {
            Trace.debug(this.getClass(), 21, "getProductNumberAndRevisionsOfLMsToDelete("
                            + "Hashtable aDataOfLoadModulesToBeDeleted)",
                            "RETURNS - theProdNoRev: " + theProdNoRev);
        }
        return theProdNoRev;
    }

    /**
     * hasMultiDestPath.
     * 
     * @param anUpLmDataRemove
     *            with the UCF data about the UP whose load module and file is
     *            to be removed from the node.
     * 
     * @return boolean : true if destinationPaths is more than one
     */
    private boolean hasMultiDestPath(UpLmDataRemove anUpLmDataRemove) {

        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "hasMultiDestPath("
                            + "UpLmDataRemove anUpLmDataRemove)",
                            "anUpLmDataRemove: " + anUpLmDataRemove);
        }
        // A null list counts as not multi-destination, as do an empty list and a one-element list.
        if (anUpLmDataRemove.destinationPaths != null
                        && anUpLmDataRemove.destinationPaths.size() > 1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * isLoadModuleDestinationPathUsedByOtherUPs : true if the destination path
     * exist in other UPs except the UP will be deleted.
     * 
     * @param aDestinationPathOfLM
     *            the destination path of the load module to be removed from
     *            the node.
     * @param aLoadModulesDataForOtherUpgradePackages
     *            Collection with the UCF data about other UPs that
     *            UpGradePackageMO may contain.
     * @return boolean
     */
    private boolean isLoadModuleDestinationPathUsedByOtherUPs(
                    String aDestinationPathOfLM,
                    Collection aLoadModulesDataForOtherUpgradePackages) {

        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "isLoadModuleDestinationPathUsedByOtherUPs("
                            + "Collection aLoadModulesDataForOtherUpgradePackages)", //
                            "aDestinationPathOfLM: " + aDestinationPathOfLM + "\n\t"
                                            + "aLoadModulesDataForOtherUpgradePackages: " + aLoadModulesDataForOtherUpgradePackages);
        }
        // Multi-destination entries of other packages are ignored. For the rest, the compared name
        // is their single listed path, or generateDestPath when they list none. Comparison is
        // exact text, with no /c/ cut or root prefix applied, and returns at the first equal
        // string.
        try {
            String theDestinationFileName = null;
            Iterator theIterator = aLoadModulesDataForOtherUpgradePackages
                            .iterator();

            UpLmDataRemove theOtherLoadModuleData = null;
            while (theIterator.hasNext()) {
                theOtherLoadModuleData = (UpLmDataRemove) theIterator.next();
                /*
                 * Only use the non multi destination files for this
                 */
                if (!hasMultiDestPath(theOtherLoadModuleData)) {
                    if ((theOtherLoadModuleData.destinationPaths != null && theOtherLoadModuleData.destinationPaths
                                    .size() == 1)) {
                        theDestinationFileName = (String) theOtherLoadModuleData.destinationPaths
                                        .elementAt(0);
                        if (Trace.valid(this.getClass(), 22)) {
                            Trace.debug(this.getClass(), 22, "isLoadModuleDestinationPathUsedByOtherUPs("
                                            + "Collection aLoadModulesDataForOtherUpgradepackages)",
                                            "theDestinationFileName: " + theDestinationFileName);
                        }

                    } else {
                        theDestinationFileName = generateDestPath(theOtherLoadModuleData); // No
                        // Trace:
                        // Already
                        // traced
                        // in
                        // LoadModulesToBeDeletedAnalyser.
                    }
                    if (aDestinationPathOfLM.equals(theDestinationFileName)) {
                        if (Trace.valid(this.getClass(), 22)) {
                            Trace.debug(this.getClass(), 22, "isLoadModuleDestinationPathUsedByOtherUPs("
                                            + "Collection aLoadModulesDataForOtherUpgradepackages)",
                                            "The load module file of UP to be removed is used by other Upgrade Packages." + "\n\t" + "aDestinationPathOfLM: " + aDestinationPathOfLM);
                        }
                        return true;
                    }
                }
            }
            return false;
        } catch (Throwable p_Throwable) {
            Trace.error(this.getClass(), "isLoadModuleDestinationPathUsedByOtherUPs("
                            + "Collection aLoadModulesDataForOtherUpgradepackages)", //
                            "aLoadModulesDataForOtherUpgradePackages: " + aLoadModulesDataForOtherUpgradePackages + "\n\t" + "Throwable caught: " + p_Throwable.toString(), p_Throwable);
            // A failure is traced and returns false, which leaves the entry in the main table.
            return false;
        }
    }

    /**
     * isRequiredLoadModuleFileDataAvailable: false for web server load modules
     * of the initial UP, true otherwise.
     */
    private boolean isRequiredLoadModuleFileDataAvailable(boolean anIsInitUP, UpLmDataRemove aDataOfLoadmoduleToBeRemoved)
                    throws LoadModulesToBeDeletedAnalyserException {

        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "isRequiredLoadModuleFileDataAvailable("
                            + "boolean anIsInitUP, UpLmDataRemove aDataOfLoadmoduleToBeRemoved)",
                            "anIsInitUP: " + anIsInitUP + "\n\t" + "aDataOfLoadmoduleToBeRemoved: " + aDataOfLoadmoduleToBeRemoved);
        }
        try {
            // Outside the initial package every entry passes, without an MO lookup.
            if (!anIsInitUP) {
                return true;
            }
            // A missing MO also passes, so the files of such an entry are still collected.
            LoadModuleMoSU_Access theLoadModuleMO = getLoadModuleMO(
                            aDataOfLoadmoduleToBeRemoved.productNumber,
                            aDataOfLoadmoduleToBeRemoved.productRevision); // No
            // Trace:
            // Already
            // traced
            // in
            // LoadModulesToBeDeletedAnalyser.
            // Loader type 3 is the web server loader
            if (theLoadModuleMO != null
                            && theLoadModuleMO.getLoaderType(null) == 3) {
                if (Trace.valid(this.getClass(), 22)) {
                    Trace.debug(this.getClass(), 22, "isRequiredLoadModuleFileDataAvailable("
                                    + "boolean anIsInitUP, UpLmDataRemove aDataOfLoadmoduleToBeRemoved)",
                                    "For initUP, WebServer MO's files can not be deleted\n"
                                                    + " since serveral layer directory and initUp.xml can not include enough information");
                }
                return false;
            }
            return true;
        } catch (Throwable p_Throwable) {
            Trace.error(this.getClass(), "isRequiredLoadModuleFileDataAvailable("
                            + "boolean anIsInitUP, UpLmDataRemove aDataOfLoadmoduleToBeRemoved)",
                            "Throwable caught.\n\t" + "anIsInitUP: " + anIsInitUP + "\n\t" + "aDataOfLoadmoduleToBeRemoved: " + aDataOfLoadmoduleToBeRemoved, p_Throwable);
            // getLoadModuleMO swallows its own failures, so this catch is reached mainly from
            // getLoaderType.
            throw new LoadModulesToBeDeletedAnalyserException("Class name: " + getClass().getName() + //
                            "\n\tMethod: " + "isRequiredLoadModuleFileDataAvailable("
                            + "boolean anIsInitUP, UpLmDataRemove aDataOfLoadmoduleToBeRemoved)" + //
                            "\n\tThrowable caught." + //
                            "\n\tOrigin Throwable: " + p_Throwable);
        }
    }

    private void logNumberOfFilePathsToBeDeleted(
                    UpgradePackageLoadModuleFileHolder anUpgradePackageLoadModuleFilesToBeDeleted) {

        // Reports the sizes of the four path lists of the holder; nothing is computed unless that
        // trace level is on.
        if (Trace.valid(this.getClass(), 40)) {
            Trace.debug(this.getClass(), 40, "logNumberOfFilePathsToBeDeleted("
                            + "UpgradePackageLoadModuleFileHolder anUpgradePackageLoadModuleFilesToBeDeleted)",
                            "Number of MasterLoadModuleFilePaths to be deleted: "
                                            + anUpgradePackageLoadModuleFilesToBeDeleted.getMasterLoadModuleFilePaths()
                                                            .size() + "\n\t"
                                            + "Number of ReplicatedLoadModuleFilePaths to be deleted: "
                                            + anUpgradePackageLoadModuleFilesToBeDeleted.getReplicatedLoadModuleFilePaths()
                                                            .size() + "\n\t"
                                            + "Number of MasterSMFilePaths to be deleted: "
                                            + anUpgradePackageLoadModuleFilesToBeDeleted.getMasterSMFilePaths()
                                                            .size() + "\n\t"
                                            + "Number of ReplicatedSMFilePaths to be deleted: "
                                            + anUpgradePackageLoadModuleFilesToBeDeleted.getReplicatedSMFilePaths()
                                                            .size());
        }
    }

    private void logNumberOfLoadModuleMOsToBeDeleted(Collection aLoadModuleMOsToBeDeleted) {

        // Reports how many MOs were gathered from both sources together.
        if (Trace.valid(this.getClass(), 40)) {
            Trace.debug(this.getClass(), 40, "logNumberOfLoadModuleMOsToBeDeleted("
                            + "Collection aLoadModuleMOsToBeDeleted)",
                            "Number of LoadModuleMOs to be deleted: "
                                            + aLoadModuleMOsToBeDeleted.size());
        }
    }

    /**
     * Resolves a class by name for the cached sysUpgradeConstantsInterfaceClass. The checked
     * ClassNotFoundException becomes an unchecked NoClassDefFoundError with the original as its
     * cause, which lets the call sit in a field initializer of a constructor that declares no
     * exceptions.
     */
    static Class classForName(String p0) {
        try {
            return Class.forName(p0);
        } catch (ClassNotFoundException ex) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(ex);
        }
    }
}
