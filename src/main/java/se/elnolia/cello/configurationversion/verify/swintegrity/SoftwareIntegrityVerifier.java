/*
 * Works out, after a restore, which LoadModules of the executing UP are missing or fail their
 * checksum, and which UP each one must be restored from. getCorruptedLoadModules drives the flow.
 * It reads the UP list, parses the executing UP's UCF, and picks the LoadModules to check from the
 * activation type, minus those of missing UPs and excluded ones. The set is checksummed and
 * checked for existence, and the two results are merged. The original UCFs of the executing and
 * Based On UPs then map each faulty LoadModule to its UP, giving one UP_LM_Relation per UP. Parsed
 * UCF documents are released by UP number and revision afterwards.
 */
package se.elnolia.cello.configurationversion.verify.swintegrity;

import java.io.File;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

import se.elnolia.cello.configurationversion.file.dependency.proxy.UP_ListProxy;
import se.elnolia.cello.configurationversion.main.exception.ConfigurationVersionException;
import se.elnolia.cello.configurationversion.util.file.factory.BackupRestoreDomProxyFactory;
import se.elnolia.cello.configurationversion.verify.base.VerifyException;
import se.elnolia.cello.configurationversion.verify.base.VerifyProperties;
import se.elnolia.cello.su.signedsw.SignedSoftwareUtils;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumberAndRevision;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumbersAndRevisions;
import se.elnolia.cello.sudom.parser.dom.loadmodule.MoDataLM_OseProgramLoadClassValue;
import se.elnolia.cello.sudom.proxy.DocumentObjectProxyInterface;
import se.elnolia.cello.sudom.proxy.UCF_ParserFacade;
import se.elnolia.cello.sudom.proxy.loadmodule.LM_AndSM_DestFilePathInformation;
import se.elnolia.cello.sudom.proxy.loadmodule.LoadModuleProxyInterface;
import se.elnolia.cello.sudom.proxy.loadmodule.LoadModulesProxyInterface;
import se.elnolia.cello.sudom.util.datacontainer.ProductDataContainer;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.datacontainer.UpgradePackageDataContainer;
import se.elnolia.cello.upgradepackage.util.enumer.ActivatedTypeOfUP;
import se.elnolia.cello.upgradepackage.util.file.FileHandler;
import se.elnolia.cello.upgradepackage.util.hwsensitive.HW_SensitiveAdapter;
import se.elnolia.cello.upgradepackage.util.hwsensitive.HW_SensitiveAdapterException;
import se.elnolia.cello.upgradepackage.util.library.SuLib;
import se.elnolia.cello.upgradepackage.util.mohandler.upgradeable.UpgradeablePIU_HandlerException;
import se.elnolia.cello.upgradepackage.util.servicefinder.ServiceFinder;

/**
 * The class has no fields, and every call builds its own lists and maps. The only state that
 * reaches across calls is what UCF_ParserFacade keeps for parsed documents. The methods here add
 * to it by parsing UCFs and release it again through removeDocumentObjectForUpgradePackage, keyed
 * by UP number and revision or by the document proxy.
 */
public class SoftwareIntegrityVerifier {

    /**
     * The constructor only traces, so no setup is needed before getCorruptedLoadModules is called,
     * and one instance can serve repeated calls.
     */
    public SoftwareIntegrityVerifier() {

        // The Trace.valid guard keeps the debug text from being built when that trace level is
        // off. Every method in this class repeats the same pattern before calling Trace.debug.
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "SoftwareIntegrityVerifier()");
        }
    }

    /**
     * Verifies the software integrity for all restored UPs.
     * The operation is performed by checksum all of LoadModules for each restored UP,
     * except the LoadModules that may already have been backup-ed/restored.
     *
     * @param aPathToRestoreFiles -
     * @param aCV_TmpPath -
     * @param aMissingUPs - UPs whose LoadModules are excluded from the check.
     *                      The collection contains instances of UpgradePackageDataContainer.
     * @param aLoadModulesBeExculded - Collection contains instances of ProductNumberAndRevision.
     * @return Collection of UPs that need to be restored because of LoadModules being missing
     *         or corrupt on the system. The collection may be empty. Instances of UP_LM_Relation.
     * @throws VerifyException
     */
    public Collection getCorruptedLoadModules(String aPathToRestoreFiles, String aCV_TmpPath, Collection aMissingUPs, Collection aLoadModulesBeExculded)
            throws VerifyException {

        // The result is a collection of UP_LM_Relation objects, one per UP that holds a faulty
        // LoadModule, or an empty collection when every checked LoadModule is intact. aCV_TmpPath
        // is only used to locate the checksum file in checkSoftwareIntegrity. aPathToRestoreFiles
        // is the directory where every UCF is read from.
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20,
                    "getCorruptedLoadModules(String aPathToRestoreFiles, String aCV_TmpPath, Collection aMissingUPs, " +
                    " Collection aLoadModulesBeExculded)",
                    "aPathToRestoreFiles: " + aPathToRestoreFiles + "\n\t" +
                    "aCV_TmpPath: " + aCV_TmpPath + "\n\t" +
                    "aMissingUPs: " + aMissingUPs);
        }

        // Declared outside the try so that the finally block can see it. It stays null if reading
        // the UP list or the executing UP fails, and then the finally block skips the document
        // removal.
        ProductDataContainer theProductDataContainer = null;
        Object theOriginalDocumentObject = null;

        try {

            // The UP list is built from the restore directory through the singleton factory. The
            // executing UP supplies both the product data, used as the parse key, and the
            // activation type that decides which LoadModules are checked. The Based On UPs from
            // the same proxy are used later by parseAllUCFs.
            UP_ListProxy theUP_ListProxy = BackupRestoreDomProxyFactory.getInstance().getUP_ListProxy(aPathToRestoreFiles);
            // The product data is used when accessing all of the dom structure
            theProductDataContainer = theUP_ListProxy.getExecutingUP().getProductDataContainer();
            // The activation type is read once here and reused for choosing the LoadModule set. It
            // is also passed on to identifyUPsForEachListedLM, where it is stored in each new
            // UP_LM_Relation.
            ActivatedTypeOfUP theActivatedTypeOfUP = theUP_ListProxy.getExecutingUP().getActivatedTypeOfUP();
            if (Trace.valid(getClass(), 20)) {
                Trace.debug(getClass(), 20,
                        "getCorruptedLoadModules(String aPathToRestoreFiles, String aCV_TmpPath, Collection aMissingUPs, " +
                        " Collection aLoadModulesBeExculded)",
                        "theActivatedTypeOfUP: " + theActivatedTypeOfUP);
            }

            // The UCF path is used when parsing the UCF (full path).
            String theUCF_FileName = SuLib.getUpgradeControlFileName(theProductDataContainer.getNumber(), theProductDataContainer.getRevision());
            // The UCF path is the restore directory and the file name joined with "/". For
            // example, directory d and file name F give d/F.
            String theUCF_Path = aPathToRestoreFiles + "/" + theUCF_FileName;
            // The document is parsed under the executing UP's number and revision, limited to the
            // "LoadModule" element. It is the document that checkSoftwareIntegrity checksums
            // against. The finally block removes it again under the same number and revision.
            DocumentObjectProxyInterface theDocumentObjectProxyInterface =
                UCF_ParserFacade.parseMainElement(theProductDataContainer.getNumber(),
                    theProductDataContainer.getRevision(),
                    theUCF_Path,
                    "LoadModule");
            // The set starts empty. The selective or adapted branch replaces it with the UCF's
            // full LoadModule list. The HW-sensitive branch appends to it, and any other
            // activation type leaves it empty.
            ProductNumbersAndRevisions theProductNumbersAndRevisions = new ProductNumbersAndRevisions();
            LoadModulesProxyInterface theLoadModulesProxyInterface =
                theDocumentObjectProxyInterface.getLoadModulesProxyInterface();

            // For selective or adapted UPs, every LoadModule listed in the UCF is checked. This
            // test comes before isHW_Sensitive, so a type that reports both takes this branch.
            if (theActivatedTypeOfUP.isSelective() || theActivatedTypeOfUP.isAdapted()) {
                theProductNumbersAndRevisions = theLoadModulesProxyInterface.getProductNumberAndRevisionOfLoadModules();
            } else {
                // For HW-sensitive UPs, only the LoadModules that HW_SensitiveAdapter reports as
                // required are checked; it reads the UCF file directly and gets the delta flag.
                // For any other type, the error is traced and processing continues with an empty
                // set. Then nothing of the executing UP is checksummed or checked for existence,
                // and the result is normally empty.
                if (theActivatedTypeOfUP.isHW_Sensitive()) {
                    // The delta flag of the activation type is passed on to getRequiredLoadModules
                    // along with the UCF file and the UP number and revision.
                    Collection theProductNumbersAndRevisions_Collection =
                        (new HW_SensitiveAdapter()).getRequiredLoadModules(new File(theUCF_Path), theProductDataContainer.getNumber(),
                            theProductDataContainer.getRevision(),
                            theActivatedTypeOfUP.isDelta());
                    ProductNumberAndRevision theProductNumberAndRevision = null;
                    // The adapter returns a plain Collection of ProductNumberAndRevision. The
                    // later steps need the ProductNumbersAndRevisions container for removeElement
                    // and getElements, so each element is copied in one at a time.
                    Iterator i = theProductNumbersAndRevisions_Collection.iterator();
                    while (i.hasNext()) {
                        theProductNumberAndRevision = (ProductNumberAndRevision)i.next();
                        theProductNumbersAndRevisions.addElement(theProductNumberAndRevision);
                    }
                } else {
                    // Error, should have either been ADP, SLP or HWT.
                    Trace.error(getClass(), "getCorruptedLoadModules(String aPathToRestoreFiles, String aCV_TmpPath, Collection aMissingUPs, " +
                            " Collection aLoadModulesBeExculded)",
                            "\n\t" +
                            "theActivatedTypeOfUP might be wrong. \n\t" +
                            "theActivatedTypeOfUP: " + theActivatedTypeOfUP + "\n\t" +
                            "ProductNumbersAndRevisions: " + theProductNumbersAndRevisions);
                }
            }

            // The trace shows the set chosen for the activation type before any missing or
            // excluded LoadModules are taken out.
            if (Trace.valid(getClass(), 20)) {
                Trace.debug(getClass(), 20,
                        "getCorruptedLoadModules(String aPathToRestoreFiles, String aCV_TmpPath, Collection aMissingUPs,  Collection aLoadModulesBeExculded)",
                        "\n\t" +
                        "theActivatedTypeOfUP: " + theActivatedTypeOfUP + "\n\t" +
                        "theProductNumbersAndRevisions; " + theProductNumbersAndRevisions);
            }

            ProductDataContainer theMissingUP_ProductDataContainer = null;
            String theUP_ControlFileName_Original = null;
            String theUP_ControlFileNameBeingParsed_Original_WithPath = null;
            DocumentObjectProxyInterface theMissingUP_DocumentObjectProxyInterface_Original = null;
            LoadModulesProxyInterface theMissingUP_LoadModulesProxyInterface = null;
            Collection theLoadModuleProxyInterfaces_Collection = null;
            LoadModuleProxyInterface theLoadModuleProxyInterface = null;
            // Each entry of aMissingUPs must be an UpgradePackageDataContainer. A
            // ClassCastException here is caught by the Throwable handler and rethrown as a
            // VerifyException.
            Iterator i = aMissingUPs.iterator();

            while (i.hasNext()) {
                theMissingUP_ProductDataContainer = ((UpgradePackageDataContainer)i.next()).getProductDataContainer();
                theUP_ControlFileName_Original = SuLib.getUpgradeControlFileName(theMissingUP_ProductDataContainer.getNumber(),
                        theMissingUP_ProductDataContainer.getRevision());
                // A missing UP's file is found by appending "Original" to its UCF file name. For
                // example, directory d and file name F give d/FOriginal. The two-argument
                // parseMainElement is used, which takes no UP number or revision.
                theUP_ControlFileNameBeingParsed_Original_WithPath = aPathToRestoreFiles + "/" + theUP_ControlFileName_Original + "Original";
                theMissingUP_DocumentObjectProxyInterface_Original =
                    UCF_ParserFacade.parseMainElement(theUP_ControlFileNameBeingParsed_Original_WithPath, "LoadModule");
                theMissingUP_LoadModulesProxyInterface = theMissingUP_DocumentObjectProxyInterface_Original.getLoadModulesProxyInterface();
                // Every LoadModule declared in the missing UP's file is collected, whatever that
                // UP's activation type is.
                theLoadModuleProxyInterfaces_Collection = theMissingUP_LoadModulesProxyInterface.getLoadModuleProxyInterfaces();
                for (Iterator j = theLoadModuleProxyInterfaces_Collection.iterator(); j.hasNext(); ) {
                    theLoadModuleProxyInterface = (LoadModuleProxyInterface)j.next();
                    // Each LoadModule of a missing UP is removed from the set to check. A
                    // LoadModule that the executing UP shares with a missing UP is therefore not
                    // checksummed either. A new ProductNumberAndRevision is built from the proxy's
                    // number and revision for the removal.
                    theProductNumbersAndRevisions.removeElement(new ProductNumberAndRevision(theLoadModuleProxyInterface.getProductNumber(),
                            theLoadModuleProxyInterface.getProductRevision()));
                }
            }

            // The explicitly excluded LoadModules are removed after those of missing UPs. Both
            // loops only remove, so their order does not change the final set.
            for (Iterator j = aLoadModulesBeExculded.iterator(); j.hasNext(); ) {
                theProductNumbersAndRevisions.removeElement((ProductNumberAndRevision)j.next());
            }

            // The "omitted" count in this trace is only the size of aLoadModulesBeExculded. It
            // leaves out the LoadModules removed for missing UPs and counts excluded entries even
            // if they were not in the set.
            if (Trace.valid(getClass(), 40)) {
                Trace.debug(getClass(), 40,
                        "getCorruptedLoadModules(String aPathToRestoreFiles, String aCV_TmpPath, Collection aMissingUPs,  Collection aLoadModulesBeExculded)",
                        "FOR UP " + theProductDataContainer.getNumber() + "_" + theProductDataContainer.getRevision() + ": " +
                        theProductNumbersAndRevisions.getElements().size() +
                        " LoadModule(s) need to be checksum and " + aLoadModulesBeExculded.size() + " LoadModule(s) are omitted.");
                Trace.debug(getClass(), 40,
                        "getCorruptedLoadModules(String aPathToRestoreFiles, String aCV_TmpPath, Collection aMissingUPs,  Collection aLoadModulesBeExculded)",
                        "LoadModules need to be checksum: " + theProductNumbersAndRevisions.getElements().size() + "\n\t" +
                        "LoadModules need to be checksum: " + theProductNumbersAndRevisions);
            }

            // Checksum LoadModules for the Executing UP. The method below will return the LoadModules where checksum have failed
            // or where the LM or SM files are missing.
            Collection theChecksumErrorLoadModuleInformations = checkSoftwareIntegrity(theDocumentObjectProxyInterface, theProductNumbersAndRevisions, theProductDataContainer, aCV_TmpPath);
            // The trace shows the merged checksum and existence findings before they are mapped to
            // UPs.
            if (Trace.valid(getClass(), 20)) {
                Trace.debug(getClass(), 20,
                        "getCorruptedLoadModules(String aPathToRestoreFiles)",
                        "\n\t" + "theChecksumErrorLoadModuleInformations: " + theChecksumErrorLoadModuleInformations);
            }

            // Parse the Executing UP and all Based On UPs. Parsing all the documents relevant for the UP is
            // only done once (not for each LM).
            HashMap theUP_LMsInformations = parseAllUCFs(aPathToRestoreFiles, theProductDataContainer, theUP_ListProxy.getBasedOnUPs());

            // Get a list of UP_LM_Relations for the UPs which will need to be restored. If more than 1
            // LoadModule needs to be restored for any UP then only one instance will be returned.
            Collection theUP_LM_Relations = identifyUPsForEachListedLM(aPathToRestoreFiles, theUP_LMsInformations, theChecksumErrorLoadModuleInformations, theActivatedTypeOfUP, theProductDataContainer);
            // The release must come after identifyUPsForEachListedLM, because getLM_Data parses
            // each UP's original UCF while the relations are built. releaseSU_DOM removes the
            // documents for every UP key in the map. If the release throws, its VerifyException
            // propagates and the computed relations are not returned.
            releaseSU_DOM(theUP_LMsInformations);
            // The returned collection is the values view of the HashMap built in
            // identifyUPsForEachListedLM, with one UP_LM_Relation per UP that needs restoring.
            return theUP_LM_Relations;

        } catch (VerifyException caughtVerifyException) {
            // A VerifyException from an inner method passes through unchanged, so its message is
            // not wrapped a second time by the generic handler below.
            throw caughtVerifyException;
        } catch (HW_SensitiveAdapterException caughtHW_SensitiveAdapterException) {
            // A HW_SensitiveAdapterException from getRequiredLoadModules is turned into a
            // VerifyException. Only its toString text is carried over.
            throw new VerifyException(caughtHW_SensitiveAdapterException.toString());
        } catch (ConfigurationVersionException caughtConfigurationVersionException) {
            // A ConfigurationVersionException, such as one from reading the UP list, is likewise
            // turned into a VerifyException carrying only its toString text.
            throw new VerifyException(caughtConfigurationVersionException.toString());
        } catch (Throwable theThrowable) {
            // Any other Throwable, runtime exceptions and Errors included, is traced with its
            // stack and rethrown as a VerifyException. Callers therefore only ever see
            // VerifyException from this method.
            Trace.error(getClass(), "getCorruptedLoadModules(String aPathToRestoreFiles",
                    "\n\t" +
                    "aPathToRestoreFiles: " + aPathToRestoreFiles +
                    "Throwable caught.", theThrowable);
            throw new VerifyException("Class name: " + getClass().getName() + "\n\t" +
                    "getCorruptedLoadModules(String aPathToRestoreFiles" + "\n\t" +
                    "aPathToRestoreFiles: " + aPathToRestoreFiles + "\n\t" +
                    "Throwable caught." + "\n\t" +
                    "Throwable: " + theThrowable + "\n\t" +
                    "Throwable data: " + theThrowable.toString());
        } finally {
            // This runs on both success and failure. It removes the executing UP's parsed document
            // under its number and revision, and only if the product data was obtained. Exceptions
            // from the removal are swallowed so they cannot replace the returned collection or the
            // exception already in flight.
            if (theProductDataContainer != null) {
                // Remove the parsed document for the UP from the dom proxy.
                try {
                    UCF_ParserFacade.removeDocumentObjectForUpgradePackage(theProductDataContainer.getNumber(),
                            theProductDataContainer.getRevision());
                } catch (Throwable theThrowable) {}
            }
        }
    }

    /**
     * Add a LoadModule to the collection of corrupt or missing LoadModules.
     *
     * @param anUP_LM_RelationsMap - contains the UP number and revision as key and
     *                               UP_LM_Relation as value.
     * @param anUP_productData - the UP that the corrupted LoadModule belongs to.
     * @param aCorruptedLM_Data -
     * @param aChecksumErrorLoadModuleInformation -
     * @param anActivatedTypeOfUP -
     * @param anIsExecutingUP -
     * @return HashMap - contains the UP number and revision as key and
     *                   UP_LM_Relation as value.
     * @throws VerifyException
     */
    private HashMap addLM_ToUP_LM_Relations(HashMap anUP_LM_RelationsMap, ProductDataContainer anUP_productData,
            LM_Data aCorruptedLM_Data, ChecksumErrorLoadModuleInformation aChecksumErrorLoadModuleInformation,
            ActivatedTypeOfUP anActivatedTypeOfUP, boolean anIsExecutingUP)
            throws VerifyException {

        // This overload finds or creates the UP's UP_LM_Relation in the map. It then hands the
        // LoadModule and its error flags to the three-argument overload, which decides between the
        // missing and corrupted lists.
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20,
                    "addLM_ToUP_LM_Relations(HashMap anUP_LM_RelationsMap, " +
                    "ProductDataContainer anUP_productData, " +
                    "LM_Data aCorruptedLM_Data, " +
                    "ChecksumErrorLoadModuleInformation aChecksumErrorLoadModuleInformation, " +
                    "ActivatedTypeOfUP anActivatedTypeOfUP, " +
                    "boolean anIsExecutingUP)",
                    "anUP_LM_RelationsMap: " + anUP_LM_RelationsMap + "\n\t" +
                    "anUP_productData: " + anUP_productData + "\n\t" +
                    "aCorruptedLM_Data: " + aCorruptedLM_Data + "\n\t" +
                    "aChecksumErrorLoadModuleInformation: " + aChecksumErrorLoadModuleInformation + "\n\t" +
                    "anActivatedTypeOfUP: " + anActivatedTypeOfUP + "\n\t" +
                    "anIsExecutingUP: " + anIsExecutingUP);
        }

        try {

            // The map key is the UP number and revision joined as one string. For example, number
            // "ABC" and revision "R2" give the key "ABCR2", and identifyUPsForEachListedLM builds
            // its map with the same keys.
            UP_LM_Relation theUP_LM_Relation = (UP_LM_Relation)anUP_LM_RelationsMap.get(anUP_productData.getNumber() + anUP_productData.getRevision());
            // An existing relation is reused, so several LoadModules of one UP end up in a single
            // UP_LM_Relation. The activation type and the executing-UP flag only apply when a
            // relation is created, so the first LoadModule seen for a UP fixes them.
            if (theUP_LM_Relation != null) {
                addLM_ToUP_LM_Relations(theUP_LM_Relation, aCorruptedLM_Data, aChecksumErrorLoadModuleInformation);
            } else {
                UP_LM_Relation theNewUP_LM_Relation = new UP_LM_Relation(anUP_productData, anActivatedTypeOfUP, anIsExecutingUP);
                addLM_ToUP_LM_Relations(theNewUP_LM_Relation, aCorruptedLM_Data, aChecksumErrorLoadModuleInformation);
                // The new relation is stored only after its first LoadModule was added. If that
                // add throws, the map is left without an entry for this UP.
                anUP_LM_RelationsMap.put(anUP_productData.getNumber() + anUP_productData.getRevision(), theNewUP_LM_Relation);
            }
            // The map passed in is changed in place and returned. The caller's reassignment
            // therefore keeps pointing to the same HashMap.
            return anUP_LM_RelationsMap;
        } catch (Throwable theThrowable) {
            // Any failure, including UpgradeablePIU_HandlerException from the inner overload, is
            // traced and rethrown as a VerifyException with every argument in its message.
            Trace.error(getClass(), "addLM_ToUP_LM_Relations(HashMap anUP_LM_RelationsMap, " +
                    "ProductDataContainer anUP_productData, " +
                    "LM_Data aCorruptedLM_Data, " +
                    "ChecksumErrorLoadModuleInformation aChecksumErrorLoadModuleInformation, " +
                    "ActivatedTypeOfUP anActivatedTypeOfUP, " +
                    "boolean anIsExecutingUP)",
                    "anUP_LM_RelationsMap: " + anUP_LM_RelationsMap + "\n\t" +
                    "anUP_productData: " + anUP_productData + "\n\t" +
                    "aCorruptedLM_Data: " + aCorruptedLM_Data + "\n\t" +
                    "aChecksumErrorLoadModuleInformation: " + aChecksumErrorLoadModuleInformation + "\n\t" +
                    "anActivatedTypeOfUP: " + anActivatedTypeOfUP + "\n\t" +
                    "anIsExecutingUP: " + anIsExecutingUP + "Throwable caught.", theThrowable);
            throw new VerifyException("Class name: " + getClass().getName() + "\n\t" +
                    "addLM_ToUP_LM_Relations(HashMap anUP_LM_RelationsMap, " +
                    "ProductDataContainer anUP_productData, " +
                    "LM_Data aCorruptedLM_Data, " +
                    "ChecksumErrorLoadModuleInformation aChecksumErrorLoadModuleInformation, " +
                    "ActivatedTypeOfUP anActivatedTypeOfUP, " +
                    "boolean anIsExecutingUP)" + "\n\t" +
                    "anUP_LM_RelationsMap: " + anUP_LM_RelationsMap + "\n\t" +
                    "anUP_productData: " + anUP_productData + "\n\t" +
                    "aCorruptedLM_Data: " + aCorruptedLM_Data + "\n\t" +
                    "aChecksumErrorLoadModuleInformation: " + aChecksumErrorLoadModuleInformation + "\n\t" +
                    "anActivatedTypeOfUP: " + anActivatedTypeOfUP + "\n\t" +
                    "anIsExecutingUP: " + anIsExecutingUP  + "\n\t" +
                    "Throwable caught." + "\n\t" +
                    "Throwable: " + theThrowable + "\n\t" +
                    "Throwable data: " + theThrowable.toString());
        }
    }

    /**
     * Specify that the LoadModule should be included in the UP to be restored.
     * The information about the UP and the corresponding LoadModule is
     * stored in anUP_LM_Relation.
     *
     * @param anUP_LM_Relation -
     * @param aCorruptedLM_Data -
     * @param aChecksumErrorLoadModuleInformation -
     * @throws UpgradeablePIU_HandlerException
     */
    private void addLM_ToUP_LM_Relations(UP_LM_Relation anUP_LM_Relation,
            LM_Data aCorruptedLM_Data,
            ChecksumErrorLoadModuleInformation aChecksumErrorLoadModuleInformation)
            throws UpgradeablePIU_HandlerException {

        // This overload sorts one faulty LoadModule into the relation's LM and SM lists, missing
        // or corrupted. The isCriticalForRestore flag of the SM entry may be cleared first.
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20,
                    "addLM_ToUP_LM_Relations(UP_LM_Relation anUP_LM_Relation, " +
                    "LM_Data aCorruptedLM_Data, " +
                    "ChecksumErrorLoadModuleInformation aChecksumErrorLoadModuleInformation)",
                    "anUP_LM_Relation: " + anUP_LM_Relation + "\n\t" +
                    "aCorruptedLM_Data: " + aCorruptedLM_Data + "\n\t" +
                    "aChecksumErrorLoadModuleInformation: " + aChecksumErrorLoadModuleInformation);
        }

        // Clear LM_Data.isCriticalForRestore when the following conditions are fulfilled:
        //   - There are no signed upgradeable plug-in units
        //   - The SM file is missing or corrupt
        LM_Data theLM_Data = aCorruptedLM_Data;
        // The ServiceFinder query only runs when the data is critical and the SM file is missing
        // or corrupt, because && stops at the first false operand. An empty list of signed
        // upgradeable plug-in units is the third requirement for clearing.
        if (aCorruptedLM_Data.isCriticalForRestore &&
                ((aChecksumErrorLoadModuleInformation.getIsSM_FileMissing() ||
                        aChecksumErrorLoadModuleInformation.getIsSM_ChecksumErrorDetected()) &&
                        (ServiceFinder.getUpgradeablePIU_HandlerInterface().getSignedUpgradeablePlugInUnits().isEmpty()))) {
            // When the LM file is also bad, the SM entries get a new LM_Data with the flag false,
            // while the LM entry keeps the original critical data. For example, with LM missing,
            // SM corrupt and no signed units, addMissingLM gets critical data and the SM list gets
            // the non-critical copy.
            if ((aChecksumErrorLoadModuleInformation.getIsLM_FileMissing()  ||
                    aChecksumErrorLoadModuleInformation.getIsLM_ChecksumErrorDetected())) {
                // The LM file is also missing or corrupt: only the SM entry gets a non-critical copy,
                // the LM entry keeps the original data.
                theLM_Data = new LM_Data(aCorruptedLM_Data.productNumberAndRevision, false, aCorruptedLM_Data.installLMsDestFilePath, aCorruptedLM_Data.installSMsDestFilePath);
            } else {
                // When the LM file itself is fine, no LM entry is added below. Clearing the flag
                // in place therefore only affects the SM entry, which receives this same object as
                // theLM_Data.
                aCorruptedLM_Data.isCriticalForRestore = false;
            }
        }

        // A missing LM file takes priority over an LM checksum error, and no existence check is
        // made in that case. With neither flag set, no LM entry is added at all.
        if (aChecksumErrorLoadModuleInformation.getIsLM_FileMissing()) {
            anUP_LM_Relation.addMissingLM(aCorruptedLM_Data);
        } else {
            if (aChecksumErrorLoadModuleInformation.getIsLM_ChecksumErrorDetected()) {
                // An LM checksum error whose destination files no longer exist is recorded as
                // missing rather than corrupted. Only when the installed files are present does it
                // count as corrupted.
                if (FileHandler.doesFilesExist(aCorruptedLM_Data.installLMsDestFilePath)) {
                    anUP_LM_Relation.addCorruptedLM(aCorruptedLM_Data);
                } else {
                    anUP_LM_Relation.addMissingLM(aCorruptedLM_Data);
                }
            }
        }

        // SM files follow the same rules as LM files, but they use theLM_Data, which may be the
        // non-critical copy. Existence is checked against installSMsDestFilePath.
        if (aChecksumErrorLoadModuleInformation.getIsSM_FileMissing()) {
            anUP_LM_Relation.addMissingSM(theLM_Data);
        } else {
            if (aChecksumErrorLoadModuleInformation.getIsSM_ChecksumErrorDetected()) {
                if (FileHandler.doesFilesExist(theLM_Data.installSMsDestFilePath)) {
                    anUP_LM_Relation.addCorruptedSM(theLM_Data);
                } else {
                    anUP_LM_Relation.addMissingSM(theLM_Data);
                }
            }
        }
    }

    /**
     * Checks that the LM and SM file exists for all LMs in the document object that does not
     * have checksum specified in the UCF.
     *
     * @param aDocumentObjectProxyInterface -
     * @param aProductNumberAndRevisionOfLoadModules -
     * @return Collection of ChecksumErrorLoadModuleInformations if any error was detected.
     * @throws VerifyException
     */
     private Collection checkLMsExistsWhenNoChecksumSpecifiedInUCF(DocumentObjectProxyInterface aDocumentObjectProxyInterface, Collection aProductNumberAndRevisionOfLoadModules)
             throws VerifyException {

        // Covers the LoadModules that have no checksum in the UCF, which the checksum pass cannot
        // judge. For them, only the presence of the LM and SM files is checked.
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20,
                    "checkLMsExistsWhenNoChecksumSpecifiedInUCF(DocumentObjectProxyInterface aDocumentObjectProxyInterface, " +
                    "Collection aProductNumberAndRevisionOfLoadModules)",
                    "aDocumentObjectProxyInterface: " + aDocumentObjectProxyInterface + "\n\t" +
                    "aProductNumberAndRevisionOfLoadModules: " + aProductNumberAndRevisionOfLoadModules);
        }

        try {

            // A fresh list is returned. It stays empty when every checked file exists or when none
            // of the given LoadModules lacks a checksum.
            Collection theChecksumErrorLoadModuleInformations = new LinkedList();

            LM_AndSM_DestFilePathInformation theLM_AndSM_DestFilePathInformation = null;
            ChecksumErrorLoadModuleInformation theChecksumErrorLoadModuleInformation = null;
            // The LoadModules proxy returns destination path information only for those among the
            // given LoadModules that have no checksum specified. Each entry carries the LM and SM
            // destination names and the LoadModule proxy.
            Iterator i = aDocumentObjectProxyInterface.getLoadModulesProxyInterface().getDestPathsOfLM_AndSM_FilesWithNoChecksumSpecified(aProductNumberAndRevisionOfLoadModules).iterator();
            while (i.hasNext()) {
                theLM_AndSM_DestFilePathInformation = (LM_AndSM_DestFilePathInformation)i.next();
                theChecksumErrorLoadModuleInformation = checkLM_AndSM_FilesExists(aDocumentObjectProxyInterface, theLM_AndSM_DestFilePathInformation);
                // A null result means both the LM and SM files exist, so only LoadModules with at
                // least one missing file are listed.
                if (theChecksumErrorLoadModuleInformation != null) {
                    theChecksumErrorLoadModuleInformations.add(theChecksumErrorLoadModuleInformation);
                }
            }
            return theChecksumErrorLoadModuleInformations;
        } catch (VerifyException caughtVerifyException) {
            throw caughtVerifyException;
        } catch (Throwable theThrowable) {
             Trace.error(getClass(), "checkLMsExistsWhenNoChecksumSpecifiedInUCF(DocumentObjectProxyInterface aDocumentObjectProxyInterface, " +
                     "Collection aProductNumberAndRevisionOfLoadModules)",
                     "\n\t" +
                     "aDocumentObjectProxyInterface: " + aDocumentObjectProxyInterface + "\n\t" +
                     "aProductNumberAndRevisionOfLoadModules: " + aProductNumberAndRevisionOfLoadModules + "Throwable caught.", theThrowable);
             throw new VerifyException("Class name: " + getClass().getName() + "\n\t" +
                     "checkLMsExistsWhenNoChecksumSpecifiedInUCF(DocumentObjectProxyInterface aDocumentObjectProxyInterface, " +
                     "Collection aProductNumberAndRevisionOfLoadModules)" + "\n\t" +
                     "aDocumentObjectProxyInterface: " + aDocumentObjectProxyInterface + "\n\t" +
                     "aProductNumberAndRevisionOfLoadModules: " + aProductNumberAndRevisionOfLoadModules + "\n\t" +
                     "Throwable caught." + "\n\t" +
                     "Throwable: " + theThrowable);
        }
    }

     /**
      * Checks that the LM and SM file exists for the load module described by aLM_AndSM_DestFilePathInformation.
      *
      * @param aDocumentObjectProxyInterface
      * @param aLM_AndSM_DestFilePathInformation
      * @return ChecksumErrorLoadModuleInformation - null if no file is missing.
      * @throws VerifyException
      */
     private ChecksumErrorLoadModuleInformation checkLM_AndSM_FilesExists(DocumentObjectProxyInterface aDocumentObjectProxyInterface, LM_AndSM_DestFilePathInformation aLM_AndSM_DestFilePathInformation)
             throws VerifyException {

         if (Trace.valid(getClass(), 20)) {
             Trace.debug(getClass(), 20,
                     "checkLM_AndSM_FilesExists(DocumentObjectProxyInterface aDocumentObjectProxyInterface, " +
                     "LM_AndSM_DestFilePathInformation aLM_AndSM_DestFilePathInformation)",
                     "aDocumentObjectProxyInterface: " + aDocumentObjectProxyInterface + "\n\t" +
                     "aLM_AndSM_DestFilePathInformation: " + aLM_AndSM_DestFilePathInformation);
         }

         try {

             // The result object is created only when a file is missing. A LoadModule with both
             // files present gives null and no allocation.
             ChecksumErrorLoadModuleInformation aChecksumErrorLoadModuleInformation = null;

             // Obtain the LM destination file (installation paths) and check that it exists.
             if (!FileHandler.doesFilesExist(getLM_OrSM_DestAbsoluteFilePaths(aDocumentObjectProxyInterface, aLM_AndSM_DestFilePathInformation, false))) {
                 // The LM check passes false to getLM_OrSM_DestAbsoluteFilePaths, which selects
                 // the LM destination names. The new object is keyed by the LoadModule's product
                 // number and revision.
                 aChecksumErrorLoadModuleInformation = new ChecksumErrorLoadModuleInformation(aLM_AndSM_DestFilePathInformation.getProductNumberAndRevision());
                 aChecksumErrorLoadModuleInformation.setLM_FileIsMissing();
             }

             // The SM check passes true, so the SM destination names are used with the extension
             // added.
             if (!FileHandler.doesFilesExist(getLM_OrSM_DestAbsoluteFilePaths(aDocumentObjectProxyInterface, aLM_AndSM_DestFilePathInformation, true))) {
                 // The object is reused when the LM file was already missing, so one object
                 // carries both flags. For example, LM present and SM absent give a new object
                 // with only the SM flag set.
                 if (aChecksumErrorLoadModuleInformation == null) {
                     aChecksumErrorLoadModuleInformation = new ChecksumErrorLoadModuleInformation(aLM_AndSM_DestFilePathInformation.getProductNumberAndRevision());
                 }
                 aChecksumErrorLoadModuleInformation.setSM_FileIsMissing();
             }
             // The returned object only ever has missing-file flags, never checksum-error flags.
             // mergeChecksumErrorLoadModuleInformations depends on this when it copies flags
             // across.
             return aChecksumErrorLoadModuleInformation;
         } catch (VerifyException caughtVerifyException) {
             throw caughtVerifyException;
         } catch (Throwable theThrowable) {
             Trace.error(getClass(), "checkLM_AndSM_FilesExists(DocumentObjectProxyInterface aDocumentObjectProxyInterface, " +
                     "LM_AndSM_DestFilePathInformation aLM_AndSM_DestFilePathInformation)",
                     "\n\t" +
                     "aDocumentObjectProxyInterface: " + aDocumentObjectProxyInterface + "\n\t" +
                     "aLM_AndSM_DestFilePathInformation: " + aLM_AndSM_DestFilePathInformation + "Throwable caught.", theThrowable);
             throw new VerifyException("Class name: " + getClass().getName() + "\n\t" +
                     "checkLM_AndSM_FilesExists(DocumentObjectProxyInterface aDocumentObjectProxyInterface, " +
                     "LM_AndSM_DestFilePathInformation aLM_AndSM_DestFilePathInformation)" + "\n\t" +
                     "aDocumentObjectProxyInterface: " + aDocumentObjectProxyInterface + "\n\t" +
                     "aLM_AndSM_DestFilePathInformation: " + aLM_AndSM_DestFilePathInformation + "\n\t" +
                     "Throwable caught." + "\n\t" +
                     "Throwable: " + theThrowable);
         }
    }

    /**
     * Obtain the destination absolute file paths.
     *
     * @param aDocumentObjectProxyInterface -
     * @param aLM_AndSM_DestFilePathInformation -
     * @param anIsSM_FileAbsolutePathsToBeRetreived -
     * @return Collection - contains instances of String (absolute paths to the SM or LM file).
     * @throws VerifyException
     */
    private Collection getLM_OrSM_DestAbsoluteFilePaths(DocumentObjectProxyInterface aDocumentObjectProxyInterface,
            LM_AndSM_DestFilePathInformation aLM_AndSM_DestFilePathInformation,
            boolean anIsSM_FileAbsolutePathsToBeRetreived)
            throws VerifyException {

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20,
                    "getLM_OrSM_DestAbsoluteFilePaths(DocumentObjectProxyInterface aDocumentObjectProxyInterface, " +
                    "LM_AndSM_DestFilePathInformation aLM_AndSM_DestFilePathInformation, " +
                    "boolean anIsSM_FileAbsolutePathsToBeRetreived)",
                    "aDocumentObjectProxyInterface: " + aDocumentObjectProxyInterface + "\n\t" +
                    "aLM_AndSM_DestFilePathInformation: " + aLM_AndSM_DestFilePathInformation + "\n\t" +
                    "anIsSM_FileAbsolutePathsToBeRetreived: " + anIsSM_FileAbsolutePathsToBeRetreived);
        }

        try {

            // Each call returns a new list. It is empty when the LoadModule has no destination
            // names of the requested kind.
            Collection theDestAbsoluteFileName_Collection = new LinkedList();
            Collection theDestFileName_Collection = null;
            String theExtension = null;
            LoadModuleProxyInterface theLoadModuleProxyInterface = null;
            String theDestAbsoluteFileName = null;

            // Use the DestFileName information in the LM proxy to obtain the absolute paths. The destination file names
            // may lack the extension for the SM files.
            if (!anIsSM_FileAbsolutePathsToBeRetreived) {
                // LM destination names are used as given. theExtension stays null on this path and
                // is only read for SM files.
                theDestFileName_Collection = aLM_AndSM_DestFilePathInformation.getLM_DestFilePaths();
            } else {
                theDestFileName_Collection = aLM_AndSM_DestFilePathInformation.getSM_DestFilePaths();
                // SM destination names may lack the file extension, so the extension is read here
                // and added after the path is resolved.
                theExtension = aLM_AndSM_DestFilePathInformation.getSM_Extension();
            }

            if (!theDestFileName_Collection.isEmpty()) {
                Iterator i = theDestFileName_Collection.iterator();
                String theDestFileName = null;
                // The LoadModule proxy provides the raw product number and revision used to
                // resolve each destination name.
                theLoadModuleProxyInterface = aLM_AndSM_DestFilePathInformation.getLoadModuleProxyInterface();
                while (i.hasNext()) {
                    theDestFileName = (String)i.next();
                    // The document proxy turns each destination name into an absolute path, using
                    // the LoadModule's raw product number and revision.
                    theDestAbsoluteFileName =
                        aDocumentObjectProxyInterface.selectLoadModuleDestinationAbsolutePath(theDestFileName,
                            theLoadModuleProxyInterface.getProductNumberRaw(),
                            theLoadModuleProxyInterface.getProductRevisionRaw());
                    if (anIsSM_FileAbsolutePathsToBeRetreived) {
                        // Add the extension in case of SM files.
                        if (!theDestAbsoluteFileName.endsWith("." + theExtension)) {
                            theDestAbsoluteFileName = theDestAbsoluteFileName + "." + theExtension;
                        }
                    }
                    // Paths are kept in the order of the destination names.
                    theDestAbsoluteFileName_Collection.add(theDestAbsoluteFileName);
                }
            }
            return theDestAbsoluteFileName_Collection;
        } catch (Throwable theThrowable) {
            Trace.error(getClass(), "getLM_OrSM_DestAbsoluteFilePaths(DocumentObjectProxyInterface aDocumentObjectProxyInterface, " +
                    "LM_AndSM_DestFilePathInformation aLM_AndSM_DestFilePathInformation, " +
                    "boolean anIsSM_FileAbsolutePathsToBeRetreived)",
                    "\n\t" +
                    "aDocumentObjectProxyInterface: " + aDocumentObjectProxyInterface + "\n\t" +
                    "aLM_AndSM_DestFilePathInformation: " + aLM_AndSM_DestFilePathInformation + "\n\t" +
                    "anIsSM_FileAbsolutePathsToBeRetreived: " + anIsSM_FileAbsolutePathsToBeRetreived + "Throwable caught.", theThrowable);
            throw new VerifyException("Class name: " + getClass().getName() + "\n\t" +
                    "getLM_OrSM_DestAbsoluteFilePaths(DocumentObjectProxyInterface aDocumentObjectProxyInterface, " +
                    "LM_AndSM_DestFilePathInformation aLM_AndSM_DestFilePathInformation, " +
                    "boolean anIsSM_FileAbsolutePathsToBeRetreived)" + "\n\t" +
                    "aDocumentObjectProxyInterface: " + aDocumentObjectProxyInterface + "\n\t" +
                    "aLM_AndSM_DestFilePathInformation: " + aLM_AndSM_DestFilePathInformation + "\n\t" +
                    "anIsSM_FileAbsolutePathsToBeRetreived: " + anIsSM_FileAbsolutePathsToBeRetreived + "\n\t" +
                    "Throwable caught." + "\n\t" +
                    "Throwable: " + theThrowable);
        }
   }

    /**
     * Checksum all of the LoadModules that are specified in the Executing UP.
     *
     * @param aDocumentObjectProxyInterface -
     * @param aProductNumbersAndRevisionsOfLoadModules - LoadModules that need to be checksummed.
     * @param aProductDataOfUP -
     * @param aCV_TmpPath -
     * @return Collection - contains instances of ChecksumErrorLoadModuleInformation.
     * @throws VerifyException
     */
    private Collection checkSoftwareIntegrity(DocumentObjectProxyInterface aDocumentObjectProxyInterface,
            ProductNumbersAndRevisions aProductNumbersAndRevisionsOfLoadModules,
            ProductDataContainer aProductDataOfUP,
            String aCV_TmpPath)
            throws VerifyException {

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20,
                    "checkSoftwareIntegrity(DocumentObjectProxyInterface aDocumentObjectProxyInterface, " +
                    "ProductNumbersAndRevisions aProductNumbersAndRevisionsOfLoadModules, " +
                    "ProductDataContainer aProductDataOfUP, " +
                    "String aCV_TmpPath)",
                    "aDocumentObjectProxyInterface: " + aDocumentObjectProxyInterface + "\n\t" +
                    "aProductNumbersAndRevisionsOfLoadModules: " + aProductNumbersAndRevisionsOfLoadModules + "\n\t" +
                    "aProductDataOfUP: " + aProductDataOfUP + "\n\t" +
                    "aCV_TmpPath: " + aCV_TmpPath);
        }

        try {
            // The checksum file name comes from a new VerifyProperties on each call. The file is
            // expected directly under the configuration-version temp path.
            VerifyProperties aVerifyProperties = new VerifyProperties();
            // The path is the temp path and the file name joined with "/". For example, temp path
            // t and name N give t/N.
            String theAbsoluteChecksumFileName_WithPath = aCV_TmpPath + "/" + aVerifyProperties.checksumFileName;

            // The list of corrupted LoadModules. One entry per LoadModule
            // that has been detected with a checksum error.
            Collection theCheckSumErrorLoadModulesInformation =
                (new ChecksumController()).checksumLoadModules(aDocumentObjectProxyInterface,
                aProductNumbersAndRevisionsOfLoadModules.
                getElements(),
                aProductDataOfUP,
                theAbsoluteChecksumFileName_WithPath);
            // Both checks get the same LoadModule list. ChecksumController reports checksum
            // failures, while the existence check covers only the LoadModules without a checksum
            // in the UCF.
            Collection theMissingLmOrSmFiles = checkLMsExistsWhenNoChecksumSpecifiedInUCF(aDocumentObjectProxyInterface, aProductNumbersAndRevisionsOfLoadModules.getElements());

            // Merging makes sure a LoadModule reported by both checks appears once, with its
            // missing-file flags combined.
            return mergeChecksumErrorLoadModuleInformations(theCheckSumErrorLoadModulesInformation, theMissingLmOrSmFiles);
        } catch (VerifyException caughtVerifyException) {
            throw caughtVerifyException;
        } catch (Throwable theThrowable) {
            Trace.error(getClass(), "checkSoftwareIntegrity(DocumentObjectProxyInterface aDocumentObjectProxyInterface, " +
                    "ProductNumbersAndRevisions aProductNumbersAndRevisionsOfLoadModules, " +
                    "ProductDataContainer aProductDataOfUP, " +
                    "String aCV_TmpPath)",
                    "aDocumentObjectProxyInterface: " + aDocumentObjectProxyInterface + "\n\t" +
                    "aProductNumbersAndRevisionsOfLoadModules: " + aProductNumbersAndRevisionsOfLoadModules + "\n\t" +
                    "aProductDataOfUP: " + aProductDataOfUP + "\n\t" +
                    ":aCV_TmpPath: " + aCV_TmpPath + "Throwable caught.", theThrowable);
            throw new VerifyException("Class name: " + getClass().getName() + "\n\t" +
                    "checkSoftwareIntegrity(DocumentObjectProxyInterface aDocumentObjectProxyInterface, " +
                    "ProductNumbersAndRevisions aProductNumbersAndRevisionsOfLoadModules, " +
                    "ProductDataContainer aProductDataOfUP, " +
                    "String aCV_TmpPath)" + "\n\t" +
                    "aDocumentObjectProxyInterface: " + aDocumentObjectProxyInterface + "\n\t" +
                    "aProductNumbersAndRevisionsOfLoadModules: " + aProductNumbersAndRevisionsOfLoadModules + "\n\t" +
                    "aProductDataOfUP: " + aProductDataOfUP + "\n\t" +
                    "aCV_TmpPath: " + aCV_TmpPath + "\n\t" +
                    "Throwable caught." + "\n\t" +
                    "Throwable: " + theThrowable);
        }
    }

    /**
     * Merges the two ChecksumErrorLoadModuleInformations collections. In case duplicates exist,
     * then only one of them will be included in the resulting Collection.
     *
     * @param aChecksumErrorLoadModuleInformations -
     * @param anAdditionalChecksumErrorLoadModuleInformations -
     * @return Collection - contains instances of ChecksumErrorLoadModuleInformations.
     */
    private Collection mergeChecksumErrorLoadModuleInformations(Collection aChecksumErrorLoadModuleInformations,
            Collection anAdditionalChecksumErrorLoadModuleInformations)
            throws VerifyException {

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20,
                    "mergeChecksumErrorLoadModuleInformations(Collection aChecksumErrorLoadModuleInformations, " +
                    "Collection anAdditionalChecksumErrorLoadModuleInformations)",
                    "aChecksumErrorLoadModuleInformations: " + aChecksumErrorLoadModuleInformations + "\n\t" +
                    "anAdditionalChecksumErrorLoadModuleInformations: " + anAdditionalChecksumErrorLoadModuleInformations);
        }

        try {

            // If either collection is empty, the other one is returned as the same object rather
            // than a copy, and no flags are merged.
            if (aChecksumErrorLoadModuleInformations.isEmpty()) {
                return anAdditionalChecksumErrorLoadModuleInformations;
            }
            if (anAdditionalChecksumErrorLoadModuleInformations.isEmpty()) {
                return aChecksumErrorLoadModuleInformations;
            }

            // The merged list holds each entry of the first collection, then the entries of the
            // second collection that matched nothing in the first.
            Collection theMergedChecksumErrorLoadModuleInformations = new LinkedList();

            ChecksumErrorLoadModuleInformation theChecksumErrorLoadModuleInformation = null;
            ChecksumErrorLoadModuleInformation theAdditionalChecksumErrorLoadModuleInformation = null;
            ProductNumberAndRevision theProductNumberAndRevision = null;
            ProductNumberAndRevision theAdditionalProductNumberAndRevision = null;
            ProductNumberAndRevision theProductNumberAndRevisionForExceptedLoadModules = null;
            Iterator j = null;
            // This records the LoadModules already merged into an entry of the first collection,
            // so the second loop does not add them again.
            ProductNumbersAndRevisions theExceptedLoadModules = new ProductNumbersAndRevisions();

            for (Iterator i = aChecksumErrorLoadModuleInformations.iterator(); i.hasNext(); ) {

                 theChecksumErrorLoadModuleInformation = (ChecksumErrorLoadModuleInformation)i.next();
                 theProductNumberAndRevision = theChecksumErrorLoadModuleInformation.getProductNumberAndRevision();
                 // Every entry of the first collection is compared with every entry of the second,
                 // so the work grows with the product of their sizes.
                 for (j = anAdditionalChecksumErrorLoadModuleInformations.iterator(); j.hasNext(); ) {

                     theAdditionalChecksumErrorLoadModuleInformation = (ChecksumErrorLoadModuleInformation)j.next();
                     theAdditionalProductNumberAndRevision = theAdditionalChecksumErrorLoadModuleInformation.getProductNumberAndRevision();
                     // Entries match when their ProductNumberAndRevision values are equal under
                     // equals, not by object identity.
                     if (theAdditionalProductNumberAndRevision.equals(theProductNumberAndRevision)) {
                         // Only the missing-file flags are copied across, and they are written
                         // into the first collection's entry in place. The second collection comes
                         // from checkLM_AndSM_FilesExists, which sets no checksum flags, so
                         // nothing else needs copying.
                         if (theAdditionalChecksumErrorLoadModuleInformation.getIsLM_FileMissing()) {
                             theChecksumErrorLoadModuleInformation.setLM_FileIsMissing();
                         }
                         if (theAdditionalChecksumErrorLoadModuleInformation.getIsSM_FileMissing()) {
                             theChecksumErrorLoadModuleInformation.setSM_FileIsMissing();
                         }

                         // Add to the list of LoadModules that will not be added again from the
                         // additional collection.
                         theExceptedLoadModules.addElement(theAdditionalProductNumberAndRevision);
                     }
                 }
                 // Each entry of the first collection is added exactly once, whether or not it
                 // matched. Duplicates inside the first collection are kept as they are.
                 theMergedChecksumErrorLoadModuleInformations.add(theChecksumErrorLoadModuleInformation);
             }

            // Add the LMs that only exist in
            // anAdditionalChecksumErrorLoadModuleInformations
            for (Iterator i = anAdditionalChecksumErrorLoadModuleInformations.iterator(); i.hasNext(); ) {
                theChecksumErrorLoadModuleInformation = (ChecksumErrorLoadModuleInformation)i.next();
                // For example, first {A: LM checksum error} and second {A: SM missing, B: LM
                // missing} give A with both the LM checksum error and SM missing, followed by B
                // with LM missing.
                if (!theExceptedLoadModules.contains(theChecksumErrorLoadModuleInformation.getProductNumberAndRevision())) {
                    theMergedChecksumErrorLoadModuleInformations.add(theChecksumErrorLoadModuleInformation);
                }
            }

            return theMergedChecksumErrorLoadModuleInformations;
        } catch (Throwable theThrowable) {
             Trace.error(getClass(), "mergeChecksumErrorLoadModuleInformations(Collection aChecksumErrorLoadModuleInformations, " +
                     "Collection anAdditionalChecksumErrorLoadModuleInformations)",
                     "aChecksumErrorLoadModuleInformations: " + aChecksumErrorLoadModuleInformations + "\n\t" +
                     "anAdditionalChecksumErrorLoadModuleInformations: " + anAdditionalChecksumErrorLoadModuleInformations + "\n\t" +
                     "Throwable caught.", theThrowable);
             throw new VerifyException("Class name: " + getClass().getName() + "\n\t" +
                     "mergeChecksumErrorLoadModuleInformations(Collection aChecksumErrorLoadModuleInformations, " +
                     "Collection anAdditionalChecksumErrorLoadModuleInformations)" + "\n\t" +
                     "aChecksumErrorLoadModuleInformations: " + aChecksumErrorLoadModuleInformations + "\n\t" +
                     "anAdditionalChecksumErrorLoadModuleInformations: " + anAdditionalChecksumErrorLoadModuleInformations + "\n\t" +
                     "Throwable caught." + "\n\t" +
                     "Throwable: " + theThrowable);
        }
    }

    /**
     * Collects all of the LoadModules that need to be checked for the UP
     * specified using the aProductNumberOfUP and aProductRevisionOfUP.
     * The file specified by anUCF_Path is only parsed for the LoadModules.
     *
     * @param anUCF_Path
     * @param aProductNumberOfUP
     * @param aProductRevisionOfUP
     * @return ProductNumbersAndRevisions
     * @throws VerifyException
     */
    private ProductNumbersAndRevisions collectAllLoadModules(String anUCF_Path,
            String aProductNumberOfUP,
            String aProductRevisionOfUP)
            throws VerifyException {

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20,
                    "collectAllLoadModules (String anUCF_Path, String aProductNumberOfUP, String aProductRevisionOfUP)",
                    "anUCF_Path: " + anUCF_Path + "\n\t" +
                    "aProductNumberOfUP: " + aProductNumberOfUP + "\n\t" +
                    "aProductRevisionOfUP: " + aProductRevisionOfUP);
        }

        // Declared outside the try so the finally block can hand the parsed document back for
        // removal.
        DocumentObjectProxyInterface theDocumentObjectProxyInterface = null;

        try {
            // The UCF is parsed under the UP's number and revision, limited to the "LoadModule"
            // element.
            theDocumentObjectProxyInterface =
                UCF_ParserFacade.parseMainElement(aProductNumberOfUP,
                    aProductRevisionOfUP,
                    anUCF_Path,
                    "LoadModule");
            // Only the list of LoadModules survives. The finally block removes the parsed document
            // before the caller gets the list.
            return theDocumentObjectProxyInterface.getLoadModulesProxyInterface().getProductNumberAndRevisionOfLoadModules();
        } catch (Throwable theThrowable) {
            Trace.error(getClass(), "collectAllLoadModules(String anUCF_Path)",
                    "anUCF_Path: " + anUCF_Path + "\n\t" +
                    "Throwable caught.", theThrowable);
            throw new VerifyException("Class name: " + getClass().getName() + "\n\t" +
                    "collectAllLoadModules(String anUCF_Path)" + "\n\t" +
                    "anUCF_Path: " + anUCF_Path + "\n\t" +
                    "Throwable caught." + "\n\t" +
                    "Throwable: " + theThrowable  + "\n\t" +
                    "Throwable data: " + theThrowable.toString());
        } finally {
            // Remove the parsed document from the dom proxy.
            try {
                // The removal is done by document proxy rather than by number and revision. Any
                // exception from it is swallowed, so it cannot replace the returned list or the
                // VerifyException.
                UCF_ParserFacade.removeDocumentObjectForUpgradePackage(theDocumentObjectProxyInterface);
            } catch (Throwable theThrowable){}
        }
    }

    /**
     * Obtains required LM and SM information about the specified LoadModule.
     *
     * @param aPathToRestoreFiles - where the UCF (file) and corresponding zip-files are located.
     * @param anUP_productData - information about the UP that contains the LoadModule.
     * @param aProductNumberAndRevision - the LoadModule for which data is required.
     * @return LM_Data - information about the LoadModule.
     * @throws VerifyException
     */
    private LM_Data getLM_Data(String aPathToRestoreFiles, ProductDataContainer anUP_productData,
            ProductNumberAndRevision aProductNumberAndRevision) throws VerifyException {

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20,
                    "getLM_Data(String aPathToRestoreFiles, ProductDataContainer anUP_productData, " +
                    "ProductNumberAndRevision aProductNumberAndRevision)",
                    "aPathToRestoreFiles: " + aPathToRestoreFiles + "\n\t" +
                    "anUP_productData: " + anUP_productData + "\n\t" +
                    "aProductNumberAndRevision: " + aProductNumberAndRevision);
        }

        try {

            // The original UCF file name is used here, the same one parseAllUCFs reads for the
            // UP's LoadModule list. The executing UP's checksum pass used the file from
            // getUpgradeControlFileName instead.
            String theUCF_FileName = SuLib.getOriginalUpgradeControlFileName(anUP_productData.getNumber(),
                    anUP_productData.getRevision());

            String theUCF_Path = aPathToRestoreFiles + "/" + theUCF_FileName;
            // The document is parsed under the UP's number and revision on each call and is not
            // removed here. releaseSU_DOM removes it afterwards, through the same UP keys of the
            // map built by parseAllUCFs.
            DocumentObjectProxyInterface theDocumentObjectProxyInterface =
                UCF_ParserFacade.parseMainElement(anUP_productData.getNumber(),
                    anUP_productData.getRevision(),
                    theUCF_Path,
                    "LoadModule");
            LoadModuleProxyInterface theLoadModuleProxyInterface =
                theDocumentObjectProxyInterface.getLoadModulesProxyInterface().getLoadModuleProxyInterface(aProductNumberAndRevision);

            // Only the CoreOS and CoreDevice load classes mark a LoadModule as critical for
            // restore. Every other load class leaves the flag false.
            boolean theIsCriticalForRestore = false;
            if (theLoadModuleProxyInterface.getOseProgramLoadClass().equals(MoDataLM_OseProgramLoadClassValue.CoreOS) ||
                    theLoadModuleProxyInterface.getOseProgramLoadClass().equals(MoDataLM_OseProgramLoadClassValue.CoreDevice)) {
                theIsCriticalForRestore = true;
            }

            // Obtain the list where the LM and SM files will be installed.
            Collection theDestFilePaths_Collection =
                SignedSoftwareUtils.getDestinationFilePaths(theDocumentObjectProxyInterface, theLoadModuleProxyInterface, aProductNumberAndRevision);

            // Obtain the list of signed files
            Collection theSignedLoadModuleFilePaths_Collection =
                SignedSoftwareUtils.getSignedLoadModuleFilePaths(theDocumentObjectProxyInterface, theLoadModuleProxyInterface, aProductNumberAndRevision);

            // The destination paths take the third constructor position and the signed file paths
            // the fourth. These are the positions that addLM_ToUP_LM_Relations fills from
            // installLMsDestFilePath and installSMsDestFilePath, so the signed file paths are the
            // ones checked for SM existence.
            return new LM_Data(aProductNumberAndRevision,
                    theIsCriticalForRestore,
                    theDestFilePaths_Collection,
                    theSignedLoadModuleFilePaths_Collection);
        } catch (Throwable theThrowable) {
            Trace.error(getClass(), "getLM_Data(String aPathToRestoreFiles, ProductDataContainer anUP_productData, " +
                    "ProductNumberAndRevision aProductNumberAndRevision)",
                    "aPathToRestoreFiles: " + aPathToRestoreFiles + "\n\t" +
                    "anUP_productData: " + anUP_productData + "\n\t" +
                    "aProductNumberAndRevision: " + aProductNumberAndRevision + "\n\t" +
                    "Throwable caught.", theThrowable);
            throw new VerifyException("Class name: " + getClass().getName() + "\n\t" +
                    "getLM_Data(ProductDataContainer anUP_productData, ProductNumberAndRevision aProductNumberAndRevision)" + "\n\t" +
                    "aPathToRestoreFiles: " + aPathToRestoreFiles + "\n\t" +
                    "anUP_productData: " + anUP_productData + "\n\t" +
                    "aProductNumberAndRevision: " + aProductNumberAndRevision + "\n\t" +
                    "Throwable caught." + "\n\t" +
                    "Throwable: " + theThrowable  + "\n\t" +
                    "Throwable data: " + theThrowable.toString());
        }
    }

    /**
     * Find the UP for the corruptedLMs. The UP will be returned as an instance
     * of ProductDataContainer.
     *
     * @param anUP_LMsInformations -
     * @param aCorruptedLMsProductNumberAndRevision -
     * @return ProductDataContainer (the UP that contains the corrupted LoadModule)
     * @throws VerifyException
     */
    private ProductDataContainer getUP_ContainingLM(HashMap anUP_LMsInformations, ProductNumberAndRevision aCorruptedLMsProductNumberAndRevision)
            throws VerifyException {

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20,
                    "getUP_ContainingLM(HashMap anUP_LMsInformations, " +
                    "ProductNumberAndRevision aCorruptedLMsProductNumberAndRevision)",
                    "anUP_LMsInformations: " + anUP_LMsInformations + "\n\t" +
                    "aCorruptedLMsProductNumberAndRevision: " + aCorruptedLMsProductNumberAndRevision);
        }

        try {
            // The result is the first UP whose LoadModule list contains the given LoadModule.
            ProductDataContainer theUP_ProductDataContainer = null;
            // HashMap iteration order is not defined. If a LoadModule is listed in more than one
            // UP, which of them is returned is therefore not fixed, and the executing UP gets no
            // priority.
            Iterator i = anUP_LMsInformations.keySet().iterator();
            while (i.hasNext()) {
                theUP_ProductDataContainer = (ProductDataContainer)i.next();
                if (((ProductNumbersAndRevisions)anUP_LMsInformations.get(theUP_ProductDataContainer)).contains(aCorruptedLMsProductNumberAndRevision)) {
                    return theUP_ProductDataContainer;
                }
            }

            // Error, there should always be an UP containing the corrupted LM.
            throw new VerifyException("Class name: " + getClass().getName() + "\n\t" +
                    "getUP_ContainingLM(HashMap anUP_LMsInformations, ProductNumberAndRevision aCorruptedLMsProductNumberAndRevision)" + "\n\t" +
                    "Failed to locate an UP where the corrupted LM isa present (should not happen)." + "\n\t" +
                    "anUP_LMsInformations: " + anUP_LMsInformations + "\n\t" +
                     "aCorruptedLMsProductNumberAndRevision: " + aCorruptedLMsProductNumberAndRevision);
        } catch (VerifyException caughtVerifyException) {
            // The VerifyException for a LoadModule found in no UP is rethrown as it is, not
            // wrapped by the generic handler.
            throw caughtVerifyException;
        } catch (Throwable theThrowable) {
             Trace.error(getClass(), "getUP_ContainingLM(HashMap anUP_LMsInformations, ProductNumberAndRevision aCorruptedLMsProductNumberAndRevision)",
                     "\n\t" +
                     "anUP_LMsInformations: " + anUP_LMsInformations + "\n\t" +
                     "aCorruptedLMsProductNumberAndRevision: " + aCorruptedLMsProductNumberAndRevision +
                     "Throwable caught.", theThrowable);
             throw new VerifyException("Class name: " + getClass().getName() + "\n\t" +
                     "getUP_ContainingLM(HashMap anUP_LMsInformations, ProductNumberAndRevision aCorruptedLMsProductNumberAndRevision)" + "\n\t" +
                     "anUP_LMsInformations: " + anUP_LMsInformations + "\n\t" +
                     "aCorruptedLMsProductNumberAndRevision: " + aCorruptedLMsProductNumberAndRevision + "\n\t" +
                     "Throwable caught." + "\n\t" +
                     "Throwable: " + theThrowable  + "\n\t" +
                     "Throwable data: " + theThrowable.toString());
        }
    }

    /**
     * For each listed corrupted or missing LM an instance will created that contains
     * information about the UP and the corrupted LM. If more than one LM needs to be
     * removed for an UP, then one instance of UP_LM_Relation will be created that
     * contains a collection of all of the LMs.
     *
     * @param aPathToRestoreFiles - where all the UCFs and corresponding zip-files are located.
     * @param anUP_LMsInformations - parsed UCFs for the Executing UP and all Based On UPs.
     * @param aChecksumErrorLoadModuleInformations - checksum information about all LoadModules.
     * @param anActivatedTypeOfUP -
     * @param aProductDataOfExecutingUP -
     * @return Collection - contains instances of UP_LM_Relation (one entry per UP).
     * @throws VerifyException
     */
    private Collection identifyUPsForEachListedLM(String aPathToRestoreFiles, HashMap anUP_LMsInformations, Collection aChecksumErrorLoadModuleInformations, ActivatedTypeOfUP anActivatedTypeOfUP, ProductDataContainer aProductDataOfExecutingUP)
            throws VerifyException {

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20,
                    "identifyUPsForEachListedLM(String aPathToRestoreFiles, HashMap anUP_LMsInformations, Collection " +
                    "aChecksumErrorLoadModuleInformations, ActivatedTypeOfUP anActivatedTypeOfUP, ProductDataContainer aProductDataOfExecutingUP)",
                    "aPathToRestoreFiles: " + aPathToRestoreFiles + "\n\t" +
                    "anUP_LMsInformations: " + anUP_LMsInformations + "\n\t" +
                    "aChecksumErrorLoadModuleInformations: " + aChecksumErrorLoadModuleInformations + "\n\t" +
                    "anActivatedTypeOfUP: " + anActivatedTypeOfUP + "\n\t" +
                    "aProductDataOfExecutingUP: " + aProductDataOfExecutingUP);
        }

        try {

            // Relations are keyed by the UP number and revision joined as one string, which is the
            // key addLM_ToUP_LM_Relations reads and writes.
            HashMap theUP_LM_RelationsMap = new HashMap();
            ProductDataContainer theUP_productData = null;
            LM_Data theLM_Data = null;
            ChecksumErrorLoadModuleInformation theChecksumErrorLoadModuleInformation = null;
            Iterator i = aChecksumErrorLoadModuleInformations.iterator();
            // Each faulty LoadModule causes one UP lookup, one getLM_Data call that parses that
            // UP's original UCF, and one addition to the map.
            while (i.hasNext()) {

                theChecksumErrorLoadModuleInformation = (ChecksumErrorLoadModuleInformation)i.next();
                theUP_productData =
                    getUP_ContainingLM(anUP_LMsInformations,
                    theChecksumErrorLoadModuleInformation.getProductNumberAndRevision());
                theLM_Data =
                    getLM_Data(aPathToRestoreFiles, theUP_productData, theChecksumErrorLoadModuleInformation.getProductNumberAndRevision());
                // The executing-UP flag compares only number and revision. It is used only when
                // the first LoadModule of that UP creates the relation.
                theUP_LM_RelationsMap =
                    addLM_ToUP_LM_Relations(theUP_LM_RelationsMap, theUP_productData, theLM_Data, theChecksumErrorLoadModuleInformation, anActivatedTypeOfUP,
                        isTheSameUP(theUP_productData, aProductDataOfExecutingUP));
            }
            if (Trace.valid(getClass(), 21)) {
                Trace.debug(getClass(), 21,
                        "identifyUPsForEachListedLM(String aPathToRestoreFiles, HashMap anUP_LMsInformations, Collection " +
                        "aChecksumErrorLoadModuleInformations, ActivatedTypeOfUP anActivatedTypeOfUP, ProductDataContainer aProductDataOfExecutingUP)",
                        "Returning - theUP_LM_RelationsMap.values(): " + theUP_LM_RelationsMap.values());
            }
            // values() returns a view backed by the map, not a copy. It is empty when no
            // LoadModule had an error.
            return theUP_LM_RelationsMap.values();
        } catch (VerifyException caughtVerifyException) {
            throw caughtVerifyException;
        } catch (Throwable theThrowable) {
            Trace.error(getClass(), "identifyUPsForEachListedLM(String aPathToRestoreFiles, HashMap anUP_LMsInformations, Collection " +
                    "aChecksumErrorLoadModuleInformations, ActivatedTypeOfUP anActivatedTypeOfUP, ProductDataContainer aProductDataOfExecutingUP)",
                    "aPathToRestoreFiles: " + aPathToRestoreFiles + "\n\t" +
                    "anUP_LMsInformations: " + anUP_LMsInformations + "\n\t" +
                    "aChecksumErrorLoadModuleInformations: " + aChecksumErrorLoadModuleInformations + "\n\t" +
                    "anActivatedTypeOfUP: " + anActivatedTypeOfUP + "\n\t" +
                    "aProductDataOfExecutingUP: " + aProductDataOfExecutingUP + "Throwable caught.", theThrowable);
            throw new VerifyException("Class name: " + getClass().getName() + "\n\t" +
                    "identifyUPsForEachListedLM(String aPathToRestoreFiles, HashMap anUP_LMsInformations, Collection " +
                    "aChecksumErrorLoadModuleInformations, ActivatedTypeOfUP anActivatedTypeOfUP, ProductDataContainer aProductDataOfExecutingUP)" + "\n\t" +
                    "aPathToRestoreFiles: " + aPathToRestoreFiles + "\n\t" +
                    "anUP_LMsInformations: " + anUP_LMsInformations + "\n\t" +
                    "aChecksumErrorLoadModuleInformations: " + aChecksumErrorLoadModuleInformations + "\n\t" +
                    "anActivatedTypeOfUP: " + anActivatedTypeOfUP + "\n\t" +
                    "aProductDataOfExecutingUP: " + aProductDataOfExecutingUP + "\n\t" +
                    "Throwable caught." + "\n\t" +
                    "Throwable: " + theThrowable  + "\n\t" +
                    "Throwable data: " + theThrowable.toString());
        }
    }

    /**
     * Determine if the UPs are the same (based on UP number and UP revision).
     *
     * @param anUP1
     * @param anUP2
     * @return boolean (true if the UPs are the same)
     */
    private boolean isTheSameUP(ProductDataContainer anUP1, ProductDataContainer anUP2) {

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20,
                    "isTheSameUP(ProductDataContainer anUP1, ProductDataContainer anUP2)",
                    "anUP1: " + anUP1 + "\n\t" +
                    "anUP2: " + anUP2);
        }

        // Only the number and revision strings are compared. Any other data held in
        // ProductDataContainer is ignored.
        if (anUP1.getNumber().equals(anUP2.getNumber()) &&
                anUP1.getRevision().equals(anUP2.getRevision())) {
            return true;
        }
        return false;
    }

    /**
     * RELEASE the space that was consumed by the dom document proxys!
     *
     * @param anUP_LMsInformations
     * @throws VerifyException
     */
    private void releaseSU_DOM (HashMap anUP_LMsInformations) throws VerifyException {

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20,
                    "releaseSU_DOM (HashMap anUP_LMsInformations)",
                    "anUP_LMsInformations: " + anUP_LMsInformations);
        }

        try {

            ProductDataContainer pdc = null;
            // Every UP key is released, including the executing UP. Its number and revision also
            // reach the removal in getCorruptedLoadModules' finally block.
            for (Iterator i = anUP_LMsInformations.keySet().iterator(); i.hasNext(); ) {
                pdc = (ProductDataContainer)i.next();
                UCF_ParserFacade.removeDocumentObjectForUpgradePackage(pdc.getNumber(), pdc.getRevision());
            }
            return;
        } catch (Throwable theThrowable) {
            // The first failed removal ends the loop, so the UPs after it are not released. The
            // failure is rethrown as a VerifyException.
            Trace.error(getClass(), "releaseSU_DOM (HashMap anUP_LMsInformations)",
                    "anUP_LMsInformations: " + anUP_LMsInformations + "Throwable caught.", theThrowable);
            throw new VerifyException("Class name: " + getClass().getName() + "\n\t" +
                    "releaseSU_DOM (HashMap anUP_LMsInformations)" + "\n\t" +
                    "anUP_LMsInformations: " + anUP_LMsInformations + "\n\t" +
                    "Throwable caught." + "\n\t" +
                    "Throwable: " + theThrowable  + "\n\t" +
                    "Throwable data: " + theThrowable.toString());
        }
    }

    /**
     * Parsing all the documents relevant for the UP (the Executing UP and Based On UPs).
     *
     * @param aPathToRestoreFiles - the directory where all of the zip-files and UCFs are located.
     * @param aProductDataOfExecutingUP - the Executing UP.
     * @param anUpgradePackageDatasOfBasedOnUPs - the Based On UPs (instances of UpgradePackageDataContainer).
     * @return HashMap - One entry per UP that will be handled. The key of the HashMap will be an UP (instance of
     *                   ProductDataContainer) and the value of the HashMap will be the LoadModules
     *                   for the UP (instance of ProductNumbersAndRevisions).
     * @throws VerifyException
     */
    private HashMap parseAllUCFs(String aPathToRestoreFiles,
            ProductDataContainer aProductDataOfExecutingUP,
            Collection anUpgradePackageDatasOfBasedOnUPs)
            throws VerifyException {

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20,
                    "parseAllUCFs(String aPathToRestoreFiles, ProductDataContainer aProductDataOfExecutingUP, " +
                    "Collection anUpgradePackageDatasOfBasedOnUPs)",
                    "aPathToRestoreFiles: " + aPathToRestoreFiles + "\n\t" +
                    "aProductDataOfExecutingUP: " + aProductDataOfExecutingUP + "\n\t" +
                    "anUpgradePackageDatasOfBasedOnUPs: " + anUpgradePackageDatasOfBasedOnUPs);
        }

        try {

            ProductDataContainer theProductDataOfUP = null;
            // Keys are the ProductDataContainer objects themselves, and values are each UP's full
            // LoadModule list from its original UCF.
            HashMap theUP_LMsInformations = new HashMap();

            // Parse the Executing UP and insert the list of LMs that are part of the UP.
            String theUCF_FileName = SuLib.getOriginalUpgradeControlFileName(aProductDataOfExecutingUP.getNumber(), aProductDataOfExecutingUP.getRevision());
            // The executing UP is entered first, so its original UCF is read even if no Based On
            // UP exists.
            theUP_LMsInformations.put(aProductDataOfExecutingUP, collectAllLoadModules(aPathToRestoreFiles + "/" + theUCF_FileName, aProductDataOfExecutingUP.getNumber(), aProductDataOfExecutingUP.getRevision()));

            // Parse the UCF for all Based On UPs
            for (Iterator i = anUpgradePackageDatasOfBasedOnUPs.iterator(); i.hasNext(); ) {
                // Each Based On UP entry must be an UpgradePackageDataContainer. A key equal to
                // one already present replaces that key's LoadModule list, as HashMap put does.
                theProductDataOfUP = ((UpgradePackageDataContainer)i.next()).getProductDataContainer();
                theUCF_FileName = SuLib.getOriginalUpgradeControlFileName(theProductDataOfUP.getNumber(), theProductDataOfUP.getRevision());
                theUP_LMsInformations.put(theProductDataOfUP, collectAllLoadModules(aPathToRestoreFiles + "/" + theUCF_FileName, theProductDataOfUP.getNumber(), theProductDataOfUP.getRevision()));
            }
            // No parsed document stays behind from this method, because collectAllLoadModules
            // removes each one after reading its list.
            return theUP_LMsInformations;
        } catch (VerifyException caughtVerifyException) {
            throw caughtVerifyException;
        } catch (Throwable theThrowable) {
            Trace.error(getClass(), "parseAllUCFs(String aPathToRestoreFiles, ProductDataContainer aProductDataOfExecutingUP, " +
                    "Collection anUpgradePackageDatasOfBasedOnUPs)",
                    "aPathToRestoreFiles: " + aPathToRestoreFiles + "\n\t" +
                    "aProductDataOfExecutingUP: " + aProductDataOfExecutingUP + "\n\t" +
                    "anUpgradePackageDatasOfBasedOnUPs: " + anUpgradePackageDatasOfBasedOnUPs + "\n\t" +
                    "Throwable caught.", theThrowable);
            throw new VerifyException("Class name: " + getClass().getName() + "\n\t" +
                    "parseAllUCFs(String aPathToRestoreFiles, ProductDataContainer aProductDataOfExecutingUP, " +
                    "Collection anUpgradePackageDatasOfBasedOnUPs)" + "\n\t" +
                    "aPathToRestoreFiles: " + aPathToRestoreFiles + "\n\t" +
                    "aProductDataOfExecutingUP: " + aProductDataOfExecutingUP + "\n\t" +
                    "anUpgradePackageDatasOfBasedOnUPs: " + anUpgradePackageDatasOfBasedOnUPs + "\n\t" +
                    "Throwable caught." + "\n\t" +
                    "Throwable: " + theThrowable  + "\n\t" +
                    "Throwable data: " + theThrowable.toString());
        }
    }
}
