/*
 * Turns an upgrade package's control file into the control file used to install its load modules,
 * and reports which load modules belong to the result. prepareControlFile first deletes a leftover
 * temporary file and then branches. Delta requests go to handleDeltaUCF, which merges the delta
 * file with the file of the last based-on package, validates the merge and writes it. Other
 * requests go to handleCompleteUCF, which copies the original file or reduces it selectively.
 * handleDeltaUCF_AtVerify merges and validates in the same way for verification, but writes
 * straight to the final path and records the checksum. Parsed document objects are held in the
 * shared parser factory under a document number and revision, so most paths remove them again with
 * removeDocumentObjects, largely in finally blocks.
 */
package se.elnolia.cello.upgradepackage.install;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.LinkedList;

import se.elnolia.cello.configurationversion.util.mohandler.upgradepackage.UpgradePackageMO_HandlerException;
import se.elnolia.cello.configurationversion.verify.base.VerifyException;
import se.elnolia.cello.configurationversion.verify.ucf.UCF_ChecksumInformation;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumbersAndRevisions;
import se.elnolia.cello.sudom.parser.MainElementHolder;
import se.elnolia.cello.sudom.parser.MainElementNames;
import se.elnolia.cello.sudom.parser.ParserFactoryException;
import se.elnolia.cello.sudom.parser.ParserKeyInformation;
import se.elnolia.cello.sudom.parser.UpgradeControlFileNotFoundException;
import se.elnolia.cello.sudom.parser.UpgradeControlFileParserFactory;
import se.elnolia.cello.sudom.parser.dom.DocumentObjectUpgradePackage;
import se.elnolia.cello.sudom.proxy.DocumentObjectProxy;
import se.elnolia.cello.sudom.proxy.DocumentObjectProxyInterface;
import se.elnolia.cello.sudom.proxy.exceptions.UCF_ValidationException;
import se.elnolia.cello.sudom.proxy.exceptions.UpgradeControlFileParserException;
import se.elnolia.cello.sudom.proxy.validators.DocumentObjectValidator;
import se.elnolia.cello.sudom.util.datacontainer.ProductDataContainer;
import se.elnolia.cello.support.servloc.ServiceLocatorFacade;
import se.elnolia.cello.upgradepackage.main.UpgradePackageMoImpl;
import se.elnolia.cello.upgradepackage.main.interfaces.UpgradePackageMoExtended;
import se.elnolia.cello.upgradepackage.proxy.ProxySelectorInterface;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.enumer.RequestedTypeOfUP;
import se.elnolia.cello.upgradepackage.util.file.FileHandler;
import se.elnolia.cello.upgradepackage.util.library.SuLib;
import se.elnolia.cello.upgradepackage.util.servicefinder.ServiceFinder;
import se.elnolia.cello.upgradepackage.verify.ChecksumHandler;
import se.elnolia.cello.upgradepackage.verify.ChecksumHandlerException;

/**
 * <p />The UpgradePackageControlFileTransformer performs needed
 * transformations according to info in the Upgrade Control File (UCF) before
 * Load Modules within a software package (UP) are installed.
 * 
 * <p />The transformation types are Adapted, Complete and Delta&Selective in combination with the 
 * requestedTypeOfUP attribute.
 */
public class UpgradePackageControlFileTransformer {

    /**
     * Suffix added to a control file path to name the temporary copy or print that installation
     * reads. For example, a target path ending in up.xml gets a temporary file ending in
     * up.xmlTmp. prepareControlFile deletes the file formed from the FTP server path plus this
     * suffix before anything new is made.
     */
    private static final String TMP = "Tmp";

    /**
     * <p />Prepares the UCF <b>before</b> the Load Modules are installed.
     * This includes generating the UCF that shall be used for installing the
     * Load Modules within the UP according to the requested type of the UP 
     * merge operation, and to collect information of what Load Modules shall 
     * be installed.
     * 
     * @param anUpgradePackageDocumentNumber
     *            String
     * @param anUpgradePackageDocumentRevision
     *            String
     * @param aProductNameOfUP
     *            String
     * @param aProductionDateOfUP
     *            String
     * @param anUpgradePackageOriginalUCF_Path
     *            String containing the absolute file path to the original UCF
     * @param anUpgradePackageUCF_Path
     *            String containing the absolute file path of the generated UCF
     * @param anUpgradePackageMO
     *            UpgradePackageMoImpl
     * @param aRequestedTypeOfUP
     *            RequestedTypeOfUP
     * @param aFTP_ServerUCF_path
     *            String
     * 
     * @return UP_AndLM_Information
     * 
     * @throws InstallException
     * @throws MergeControlFileException
     * @throws MoAccessException
     */
    public UP_AndLM_Information prepareControlFile(String anUpgradePackageDocumentNumber, String anUpgradePackageDocumentRevision,
            String aProductNameOfUP, String aProductionDateOfUP, String anUpgradePackageOriginalUCF_Path, String anUpgradePackageUCF_Path,
            UpgradePackageMoImpl anUpgradePackageMO, RequestedTypeOfUP aRequestedTypeOfUP, String aFTP_ServerUCF_path) throws InstallException,
            MergeControlFileException, MoAccessException {
        // Trace.valid is checked first, so the long argument text is only built when level 20
        // tracing is on; the same guard pattern is used at every trace call in this class.
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "prepareControlFile(String anUpgradePackageDocumentNumber, "
                    + "String anUpgradePackageDocumentRevision, String aProductNameOfUP, String aProductionDateOfUP, "
                    + "String anUpgradePackageOriginalUCF_Path, String anUpgradePackageUCF_Path, UpgradePackageMoImpl anUpgradePackageMO, "
                    + "RequestedTypeOfUP aRequestedTypeOfUP, TypeOfUCF aTypeOfOriginalUCF, String aFTP_ServerUCF_path)", ""
                    + "\n\tanUpgradePackageDocumentNumber: " + anUpgradePackageDocumentNumber + "\n\tanUpgradePackageDocumentRevision: "
                    + anUpgradePackageDocumentRevision + "\n\taProductNameOfUP: " + aProductNameOfUP + "\n\taProductionDateOfUP: "
                    + aProductionDateOfUP + "\n\tanUpgradePackageOriginalUCF_Path: " + anUpgradePackageOriginalUCF_Path
                    + "\n\tanUpgradePackageUCF_Path: " + anUpgradePackageUCF_Path + "\n\tanUpgradePackageMO: " + anUpgradePackageMO
                    + "\n\taRequestedTypeOfUP: " + aRequestedTypeOfUP + "\n\taFTP_ServerUCF_path: " + aFTP_ServerUCF_path);
        }

        // Any file at the FTP server path plus TMP is deleted before branching, for delta and
        // non-delta requests alike, so a file from an earlier run is not left next to the new
        // work.
        File myFile = new File(aFTP_ServerUCF_path + UpgradePackageControlFileTransformer.TMP);
        FileHandler.removeFile(myFile);

        // isDelta selects the strategy. Delta requests need a based-on package and a merge. The
        // FTP server path goes only to this branch, because it is used there for cross-reference
        // validation of the merged file.
        if (aRequestedTypeOfUP.isDelta()) {
            return handleDeltaUCF(anUpgradePackageDocumentNumber, anUpgradePackageDocumentRevision, anUpgradePackageOriginalUCF_Path,
                    anUpgradePackageUCF_Path, anUpgradePackageMO, aRequestedTypeOfUP, aFTP_ServerUCF_path, aProductNameOfUP, aProductionDateOfUP);
        } else {
            // Non-delta requests need no parent file, so only the original path, the target path,
            // the MO and the product data are passed on.
            return handleCompleteUCF(anUpgradePackageDocumentNumber, anUpgradePackageDocumentRevision, aProductNameOfUP, aProductionDateOfUP,
                    anUpgradePackageOriginalUCF_Path, anUpgradePackageUCF_Path, anUpgradePackageMO, aRequestedTypeOfUP);
        }

    }

    /**
     * Verification-time counterpart of handleDeltaUCF. When the package is not the active one, it
     * merges the delta file with the file of the last based-on package, validates the result,
     * overwrites anUpgradePackageUCF_Path and stores the new file's checksum on the MO. There is
     * no fallback to the original file. A missing base MO, a null merge or a failed validation
     * each throw VerifyException, and any other exception is wrapped into one. The parser keys of
     * both packages are removed in finally.
     */
    public void handleDeltaUCF_AtVerify(UpgradePackageMoImpl anUpgradePackageMO, String anUpgradePackageOriginalUCF_Path,
            String anUpgradePackageUCF_Path, String anUpgradePackageDocumentNumber, String anUpgradePackageDocumentRevision,
            RequestedTypeOfUP aRequestedTypeOfUP, String aFTP_ServerUCF_path) throws VerifyException {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "handleDeltaUCF_AtVerify(UpgradePackageMoImpl anUpgradePackageMO, "
                    + "String anUpgradePackageOriginalUCF_Path, String anUpgradePackageUCF_Path, "
                    + "String anUpgradePackageDocumentNumber, String anUpgradePackageDocumentRevision, "
                    + "RequestedTypeOfUP aRequestedTypeOfUP, String aFTP_ServerUCF_path)", "anUpgradePackageMO: "
                    + anUpgradePackageMO + "\n\tanUpgradePackageOriginalUCF_Path: " + anUpgradePackageOriginalUCF_Path
                    + "\n\tanUpgradePackageUCF_Path: " + anUpgradePackageUCF_Path + "\n\tanUpgradePackageDocumentNumber: "
                    + anUpgradePackageDocumentNumber + "\n\tanUpgradePackageDocumentRevision: " + anUpgradePackageDocumentRevision
                    + "\n\taRequestedTypeOfUP: " + aRequestedTypeOfUP + "\n\taFTP_ServerUCF_path: " + aFTP_ServerUCF_path);
        }

        // Declared before the try so the finally block can read the parent's number and revision,
        // which are only set once the parent MO has been found.
        UpgradePackageMoExtended theActiveUP = null;
        UpgradePackageMoExtended myUpgradePackageMO = null;
        ProductDataContainer basedOnUP = null;
        String theBaseUpDocumentNumber = null;
        String theBaseUpDocumentRevision = null;

        DocumentObjectUpgradePackage anUpgradePackageDocumentObject = null;
        try {
            // The active package is read from the configuration version handler; it decides
            // whether a merge may happen at all.
            theActiveUP = ServiceFinder.getConfigurationVersionMO_HandlerInterface().getCurrentUpgradePackage(null);

            // A delta package that is already the active one keeps its merged file. Verification
            // returns without merging, validating or writing anything.
            if ((theActiveUP != null) && theActiveUP.equals(anUpgradePackageMO)) {
                Trace.info(getClass(),
                        "handleDeltaUCF_AtVerify(String anUpgradePackageDocumentNumber, String anUpgradePackageDocumentRevision, String anUpgradePackageOriginalUCF_Path, String anUpgradePackageUCF_Path, UpgradePackageMoImpl anUpgradePackageMO, RequestedTypeOfUP aRequestedTypeOfUP, String aFTP_ServerUCF_path, String aProductNameOfUP, String aProductionDateOfUP)",
                        "An origin delta UP is verified when it is the Current Active UP. "
                                + "In this case it is not allowed to execute a re-merge of the Delta UCF i.e. "
                                + "no merge and validation of the merged UCF is required." + "\n\ttheActiveUP: " + theActiveUP
                                + "\n\tanUpgradePackageMO: " + anUpgradePackageMO);
                // The finally block still runs on this early return and removes the document
                // objects under the package's own number and revision.
                return;
            }

            // The delta document object, read from the original UCF.
            anUpgradePackageDocumentObject = getDocumentObjectForUP(anUpgradePackageOriginalUCF_Path, anUpgradePackageDocumentNumber,
                    anUpgradePackageDocumentRevision);

            // The based-on list is copied into a LinkedList so getLast can be used. With based-on
            // packages A, B, C the parent is C, the last one, and A and B are not read here. An
            // empty list skips the whole block and reaches the MergeControlFileException further
            // down.
            LinkedList theAllBasedOnUpgradePackages = new LinkedList(anUpgradePackageMO.getBasedOnUpgradePackagesAsProductDatas(null));
            if (theAllBasedOnUpgradePackages.isEmpty() == false) {
                // Get last element, but don't remove it.
                basedOnUP = (ProductDataContainer) theAllBasedOnUpgradePackages.getLast();

                // The parent MO is looked up by the number and revision stored in the based-on
                // entry. Its own number and revision, read next, are the key removed in finally.
                myUpgradePackageMO = ServiceFinder.getUpgradePackageMO_HandlerInterface().getUpgradePackageMo(basedOnUP.getNumber(),
                        basedOnUP.getRevision());

                // A based-on entry without a matching MO stops verification. The VerifyException
                // passes the VerifyException catch below unchanged, so its text reaches the caller
                // as written here.
                if (myUpgradePackageMO == null) {
                    Trace.warning(getClass(),
                            "handleDeltaUCF(String anUpgradePackageDocumentNumber, String anUpgradePackageDocumentRevision, String anUpgradePackageOriginalUCF_Path, String anUpgradePackageUCF_Path, String aBaseUP_UCF_Path, UpgradePackageMoImpl anUpgradePackageMO, RequestedTypeOfUP aRequestedTypeOfUP, String aFTP_ServerUCF_path)",
                            "No current upgrade package is set in Configuration Version MO "
                                    + "i.e. since this is a non existing case the verify request will be aborted.");
                    throw new VerifyException("No current upgrade package is set in Configuration Version MO "
                            + "i.e. since this is a non existing case the verify request will be aborted.");
                }

                // Set only after the MO is found. If an exception comes earlier, both values are
                // still null when the finally block runs.
                theBaseUpDocumentNumber = myUpgradePackageMO.getDocumentNumber(null);
                theBaseUpDocumentRevision = myUpgradePackageMO.getDocumentRevision(null);

                // The parent is parsed from the UCF path stored on its MO, through the
                // one-argument overload that parses without saving. Unlike handleDeltaUCF, no
                // checksum check is made on that file before the merge here.
                String anUpgradePackageCurrentUCF_Path = myUpgradePackageMO.getUpgradeControlFilePath(null);

                // The parent document object, read from the UCF of the based on UP.
                DocumentObjectUpgradePackage theParentDocumentObject = getDocumentObjectForUP(anUpgradePackageCurrentUCF_Path);

                if (Trace.valid(getClass(), 22)) {
                    Trace.debug(getClass(), 22,
                            "prepareDelta(String anUpgradePackageDocumentNumber, String anUpgradePackageDocumentRevision, "
                                    + "String anUpgradePackageOriginalUCF_Path, String anUpgradePackageUCF_Path, UpgradePackageMoExtended anUpgradePackageMO, "
                                    + "DocumentObjectUpgradePackage aParentDocumentObjectUpgradePackage, "
                                    + "DocumentObjectUpgradePackage aDeltaDocumentObjectUpgradePackage, String aFTP_ServerUCF_path)",
                            "Merging of the Delta UCF with the Master UCF.");
                }
                // prepareDelta builds the merger from the parent MO's data and returns the merged
                // document. A Throwable in the merge becomes MergeControlFileException, which the
                // generic catch below turns into VerifyException.
                DocumentObjectUpgradePackage theTransformedDocumentObjectUpgradePackage = prepareDelta(anUpgradePackageDocumentNumber,
                        anUpgradePackageDocumentRevision, anUpgradePackageOriginalUCF_Path, anUpgradePackageUCF_Path, myUpgradePackageMO,
                        theParentDocumentObject, anUpgradePackageDocumentObject, aRequestedTypeOfUP);

                // mergeFiles can return null without throwing. That case is reported as its own
                // VerifyException rather than being written.
                if (theTransformedDocumentObjectUpgradePackage == null) {
                    Trace.warning(getClass(),
                            "handleDeltaUCF_AtVerify(UpgradePackageMoImpl anUpgradePackageMO, String anUpgradePackageOriginalUCF_Path, String anUpgradePackageUCF_Path, "
                                    + "String anUpgradePackageDocumentNumber, String anUpgradePackageDocumentRevision, RequestedTypeOfUP aRequestedTypeOfUP, String aFTP_ServerUCF_path)",
                            "Merge of delta UCF failed, not possible to continue the verification.");
                    throw new VerifyException("Merge of delta UCF failed.");
                }

                // Validation runs the document's own check and then the cross-reference check
                // against aFTP_ServerUCF_path. Any failure comes back as false, not as an
                // exception.
                if (validateMergedUCF(theTransformedDocumentObjectUpgradePackage, aFTP_ServerUCF_path) == false) {
                    Trace.warning(getClass(),
                            "handleDeltaUCF_AtVerify(UpgradePackageMoImpl anUpgradePackageMO, String anUpgradePackageOriginalUCF_Path, String anUpgradePackageUCF_Path, "
                                    + "String anUpgradePackageDocumentNumber, String anUpgradePackageDocumentRevision, RequestedTypeOfUP aRequestedTypeOfUP, String aFTP_ServerUCF_path)",
                            "Problems detected at validation of merged UCF, not possible to continue the verification.");
                    throw new VerifyException("Problems detected at validation of merged UCF.");
                }

                // The two-argument printSU_DOM_ToFile writes to anUpgradePackageUCF_Path itself,
                // not to a TMP file, and sets no generation mode on the document before printing.
                File myFile = printSU_DOM_ToFile(theTransformedDocumentObjectUpgradePackage, anUpgradePackageUCF_Path);

                // Save checksum information about the current merged UCF.
                ChecksumHandler myChecksumHandler = new ChecksumHandler();
                // The checksum is taken from the file just written and stored on the delta
                // package's MO. Later calls to checkChecksumForFile on this package and path
                // compare against it.
                myChecksumHandler.setCurrentUcfChecksumInUp(anUpgradePackageMO, myFile.getAbsolutePath());

                if (Trace.valid(getClass(), 22)) {
                    Trace.debug(
                            getClass(),
                            22,
                            "handleDeltaUCF_AtVerify(UpgradePackageMoImpl anUpgradePackageMO, String anUpgradePackageOriginalUCF_Path, String anUpgradePackageUCF_Path, "
                                    + "String anUpgradePackageDocumentNumber, String anUpgradePackageDocumentRevision, RequestedTypeOfUP aRequestedTypeOfUP, String aFTP_ServerUCF_path)",
                            "The merged UCF has successfully been saved to file.");
                }

                // Success path. The finally block still removes the document objects of both
                // packages.
                return;
            }

            if (Trace.valid(getClass(), 22)) {
                Trace.debug(
                        getClass(),
                        22,
                        "handleDeltaUCF(String anUpgradePackageDocumentNumber, String anUpgradePackageDocumentRevision, String anUpgradePackageOriginalUCF_Path, String anUpgradePackageUCF_Path, String aBaseUP_UCF_Path, UpgradePackageMoImpl anUpgradePackageMO, RequestedTypeOfUP aRequestedTypeOfUP, String aFTP_ServerUCF_path)",
                        "No based on UPs are found (merge of delta UCF not possible).");
            }
            // Reached only when the based-on list is empty. It is thrown inside the try, so it
            // falls into the generic Exception catch below and reaches the caller as a
            // VerifyException whose text contains this message.
            throw new MergeControlFileException("No based on UPs are found (merge of delta UCF not possible)");
        } catch (VerifyException ve) {
            // Rethrown as it is, so messages from the checks above are not wrapped a second time
            // by the generic catch.
            throw ve;
        } catch (Exception e) {
            Trace.error(
                    getClass(),
                    "handleDeltaUCF_AtVerify(UpgradePackageMoImpl anUpgradePackageMO, String anUpgradePackageOriginalUCF_Path, String anUpgradePackageUCF_Path, "
                            + "String anUpgradePackageDocumentNumber, String anUpgradePackageDocumentRevision, RequestedTypeOfUP aRequestedTypeOfUP, String aFTP_ServerUCF_path)",
                    "Merge of delta UCF failed, exception caught. Not possible to continue the verification.", e);
            // Every other exception is logged with its stack and turned into VerifyException
            // carrying its toString. This includes parser, MO handler, checksum and merge
            // failures.
            throw new VerifyException("Merge of delta UCF failed, exception caught: " + e.toString());
        } finally {
            // Always remove the document objects!
            removeDocumentObjects(anUpgradePackageDocumentNumber, anUpgradePackageDocumentRevision);
            // When the parent MO was never reached, both values are still null here and are passed
            // on as they are.
            removeDocumentObjects(theBaseUpDocumentNumber, theBaseUpDocumentRevision);
        }
    }

    /**
     * @param anUpgradePackageDocumentNumber
     * @param anUpgradePackageDocumentRevision
     * @param anUpgradePackageOriginalUCF_Path
     * @param anUpgradePackageUCF_Path
     * @param anUpgradePackageMO
     * @param aRequestedTypeOfUP
     * @param aFTP_ServerUCF_path
     * @param aProductNameOfUP
     * @param aProductionDateOfUP
     * @return UP_AndLM_Information
     * @throws InstallException
     * @throws ChecksumHandlerException
     */
    public UP_AndLM_Information handleDeltaUCF(String anUpgradePackageDocumentNumber, String anUpgradePackageDocumentRevision,
            String anUpgradePackageOriginalUCF_Path, String anUpgradePackageUCF_Path, UpgradePackageMoImpl anUpgradePackageMO,
            RequestedTypeOfUP aRequestedTypeOfUP, String aFTP_ServerUCF_path, String aProductNameOfUP, String aProductionDateOfUP)
            throws InstallException, ChecksumHandlerException {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "handleDeltaUCF(String anUpgradePackageDocumentNumber, "
                    + "String anUpgradePackageDocumentRevision, String anUpgradePackageOriginalUCF_Path, "
                    + "String anUpgradePackageUCF_Path, UpgradePackageMoImpl anUpgradePackageMO, "
                    + "RequestedTypeOfUP aRequestedTypeOfUP, String aFTP_ServerUCF_path, String aProductNameOfUP, String aProductionDateOfUP)", ""
                    + "\n\tanUpgradePackageDocumentNumber: " + anUpgradePackageDocumentNumber + "\n\tanUpgradePackageDocumentRevision: "
                    + anUpgradePackageDocumentRevision + "\n\tanUpgradePackageOriginalUCF_Path: " + anUpgradePackageOriginalUCF_Path
                    + "\n\tanUpgradePackageUCF_Path: " + anUpgradePackageUCF_Path + "\n\tanUpgradePackageMO: " + anUpgradePackageMO
                    + "\n\taRequestedTypeOfUP: " + aRequestedTypeOfUP);
        }

        // Install-time delta handling. For the active package it keeps the already merged file and
        // re-merges only when the stored checksum says the file is corrupt. Otherwise it merges
        // with the last based-on package, validates, and writes a TMP file according to the delta
        // type. The result holds load module relations for three views: the file to install, the
        // original delta file and the parent file. With DeltaAdapted, a failed merge or validation
        // falls back to a copy of the original delta file; other delta types turn it into
        // InstallException.
        UpgradePackageMoExtended theActiveUP = null;
        UpgradePackageMoExtended myUpgradePackageMO = null;
        ProductDataContainer basedOnUP = null;
        String theBaseUpDocumentNumber = null;
        String theBaseUpDocumentRevision = null;

        File myFile = null;
        DocumentObjectUpgradePackage anUpgradePackageDocumentObject = null;
        // Set true when the original delta file is copied in place of a merged one. It becomes the
        // last argument of UP_AndLM_Information.
        boolean isUsedOriginalUCF = false;

        // One handler serves both checksum checks below: the active package's merged file and the
        // parent's file.
        ChecksumHandler myChecksumHandler = new ChecksumHandler();
        try {
            theActiveUP = ServiceFinder.getConfigurationVersionMO_HandlerInterface().getCurrentUpgradePackage(null);

            // For the active package, the merged file at anUpgradePackageUCF_Path is checked
            // against its stored checksum. The last argument to checkChecksumForFile is false in
            // every call in this class.
            if ((theActiveUP != null) && theActiveUP.equals(anUpgradePackageMO)) {
                // Check if the merged Delta UCF of the active UP is corrupt.
                UCF_ChecksumInformation upChecksumInformation = myChecksumHandler.checkChecksumForFile(anUpgradePackageMO,
                        anUpgradePackageUCF_Path, false);

                // Only a corrupt file is re-merged; a file whose checksum matches is reused
                // unchanged. remergeActiveDeltaUCF overwrites anUpgradePackageUCF_Path and stores
                // a new checksum, or throws ChecksumException.
                if (upChecksumInformation.isUCF_Corrupt()) {
                    // Re-merge of the UCF.
                    remergeActiveDeltaUCF(anUpgradePackageOriginalUCF_Path, anUpgradePackageDocumentNumber,
                            anUpgradePackageDocumentRevision, anUpgradePackageMO, anUpgradePackageUCF_Path, aRequestedTypeOfUP,
                            aFTP_ServerUCF_path);

                    // Reopen the SUDOM after the re-merge.
                    ProxySelectorInterface theProxySelector = (ProxySelectorInterface) ServiceLocatorFacade.getRepository().getService(
                            ProxySelectorInterface.class);
                    // The SUDOM is reopened through the proxy selector service only after a
                    // re-merge has rewritten the file. With an intact file it is left as it is.
                    theProxySelector.reopenSUDOM();
                }

                // Both a reused and a re-merged file lead here, and useActiveDeltaUCF never merges
                // again. A MergeControlFileException from it is caught below, so DeltaAdapted then
                // falls back to the original delta file.
                return useActiveDeltaUCF(anUpgradePackageOriginalUCF_Path, anUpgradePackageDocumentNumber, anUpgradePackageDocumentRevision,
                        anUpgradePackageMO, anUpgradePackageUCF_Path, aRequestedTypeOfUP, aFTP_ServerUCF_path, theActiveUP, aProductNameOfUP,
                        aProductionDateOfUP);
            }
            // From here on the package is not the active one, so a fresh merge with its parent is
            // made.
            Trace.log1(
                    getClass(),
                    "handleDeltaUCF(String anUpgradePackageDocumentNumber, String anUpgradePackageDocumentRevision, String anUpgradePackageOriginalUCF_Path, String anUpgradePackageUCF_Path, UpgradePackageMoImpl anUpgradePackageMO, RequestedTypeOfUP aRequestedTypeOfUP, String aFTP_ServerUCF_path, String aProductNameOfUP, String aProductionDateOfUP)",
                    "Merge of Delta UCF is performed");

            // Belonging to anUpgradePackageDocumentNumber and anUpgradePackageDocumentRevision.
            anUpgradePackageDocumentObject = getDocumentObjectForUP(anUpgradePackageOriginalUCF_Path, anUpgradePackageDocumentNumber,
                    anUpgradePackageDocumentRevision);

            // The parent is chosen as at verification: with based-on packages A, B, C only C is
            // merged with. An empty list jumps to the MergeControlFileException at the end of the
            // try.
            LinkedList theAllBasedOnUpgradePackages = new LinkedList(anUpgradePackageMO.getBasedOnUpgradePackagesAsProductDatas(null));
            if (theAllBasedOnUpgradePackages.isEmpty() == false) {
                // Get last element, but don't remove it.
                basedOnUP = (ProductDataContainer) theAllBasedOnUpgradePackages.getLast();

                myUpgradePackageMO = ServiceFinder.getUpgradePackageMO_HandlerInterface().getUpgradePackageMo(basedOnUP.getNumber(),
                        basedOnUP.getRevision());

                // A based-on entry with no MO throws MergeControlFileException. The catch below
                // turns it into InstallException, or into the original-file fallback for
                // DeltaAdapted.
                if (myUpgradePackageMO == null) {
                    if (Trace.valid(getClass(), 22)) {
                        Trace.debug(getClass(), 22,
                                "handleDeltaUCF(String anUpgradePackageDocumentNumber, String anUpgradePackageDocumentRevision, String anUpgradePackageOriginalUCF_Path, String anUpgradePackageUCF_Path, String aBaseUP_UCF_Path, UpgradePackageMoImpl anUpgradePackageMO, RequestedTypeOfUP aRequestedTypeOfUP, String aFTP_ServerUCF_path)",
                                "No current upgrade package is set in Configuration Version MO "
                                        + "i.e. since this is a non existing case the installation request will be aborted.");
                    }
                    throw new MergeControlFileException(
                            "No current upgrade package is set in Configuration Version MO i.e. since this is a non existing case the installation request will be aborted.");
                }
                // Kept in the outer variables so the finally clause can remove the parent's
                // document objects. That removal is skipped while either value is null.
                theBaseUpDocumentNumber = myUpgradePackageMO.getDocumentNumber(null);
                theBaseUpDocumentRevision = myUpgradePackageMO.getDocumentRevision(null);

                String anUpgradePackageCurrentUCF_Path = myUpgradePackageMO.getUpgradeControlFilePath(null);

                // Check if the Base UP UCF is corrupt!
                UCF_ChecksumInformation upChecksumInformation = myChecksumHandler.checkChecksumForFile(myUpgradePackageMO,
                        anUpgradePackageCurrentUCF_Path, false);

                // A parent file whose content no longer matches its stored checksum is not merged
                // with. The stored and calculated checksums, the path, and the parent's number and
                // revision are logged and put into the exception.
                if (upChecksumInformation.isUCF_Corrupt()) {
                    Trace.info(
                            getClass(),
                            "handleDeltaUCF(String anUpgradePackageDocumentNumber, String anUpgradePackageDocumentRevision, String anUpgradePackageOriginalUCF_Path, String anUpgradePackageUCF_Path, UpgradePackageMoImpl anUpgradePackageMO, RequestedTypeOfUP aRequestedTypeOfUP, String aFTP_ServerUCF_path, String aProductNameOfUP, String aProductionDateOfUP)",
                            "The UCF for parent UP is corrupt i.e aborting the merge of the Delta UPChecksum in DB: "
                                    + upChecksumInformation.getUCF_ChecksumInDB() + "\n\tCalculated checksum: "
                                    + upChecksumInformation.getUCF_ChecksumCalculated() + "\n\tUCF: " + upChecksumInformation.getUCF_FilePath()
                                    + "\n\tParent UP prod no: " + upChecksumInformation.getProdNoOfUP() + "\n\tParent UP rev: "
                                    + upChecksumInformation.getProdRevOfUP());

                    // The message names this case as a delta package that is not active, which
                    // tells it apart from the corrupt-parent message thrown inside
                    // remergeActiveDeltaUCF.
                    throw new ChecksumException(
                            "The UCF for parent UP is corrupt i.e aborting the merge of the Delta UP (delta not active UP)"
                                    + "\n\tChecksum in DB: " + upChecksumInformation.getUCF_ChecksumInDB() + "\n\tCalculated checksum: "
                                    + upChecksumInformation.getUCF_ChecksumCalculated() + "\n\tUCF: "
                                    + upChecksumInformation.getUCF_FilePath() + "\n\tParent UP prod no: "
                                    + upChecksumInformation.getProdNoOfUP() + "\n\tParent UP rev: "
                                    + upChecksumInformation.getProdRevOfUP());
                }

                // The parent document object, read from the UCF of the based on UP.
                DocumentObjectUpgradePackage theParentDocumentObject = getDocumentObjectForUP(anUpgradePackageCurrentUCF_Path);

                if (Trace.valid(getClass(), 22)) {
                    Trace.debug(getClass(), 22,
                            "prepareDelta(String anUpgradePackageDocumentNumber, String anUpgradePackageDocumentRevision, "
                                    + "String anUpgradePackageOriginalUCF_Path, String anUpgradePackageUCF_Path, UpgradePackageMoExtended anUpgradePackageMO, "
                                    + "DocumentObjectUpgradePackage aParentDocumentObjectUpgradePackage, "
                                    + "DocumentObjectUpgradePackage aDeltaDocumentObjectUpgradePackage, String aFTP_ServerUCF_path)",
                            "Merging of the Delta UCF with the Master UCF.");
                }
                // Parent document first, delta second; the merger is built from the parent MO's
                // product data and the requested type. A Throwable in the merge becomes
                // MergeControlFileException and goes straight to the catch below, skipping the
                // null handling that follows.
                DocumentObjectUpgradePackage theTransformedDocumentObjectUpgradePackage = prepareDelta(anUpgradePackageDocumentNumber,
                        anUpgradePackageDocumentRevision, anUpgradePackageOriginalUCF_Path, anUpgradePackageUCF_Path, myUpgradePackageMO,
                        theParentDocumentObject, anUpgradePackageDocumentObject, aRequestedTypeOfUP);

                // A null result means the merge of the Delta UCF failed; with DELTA_ADAPTED
                // only the original UCF of the UP is then used.
                if (theTransformedDocumentObjectUpgradePackage != null) {
                    // The delta flag is always true on this path. The selective flag stays false
                    // except for DeltaSelective, which passes true directly.
                    boolean isPrepareDeltaPerformed = true;
                    boolean isPrepareSelectivePerformed = false;

                    // Only a validated merge is written. The three delta types below write
                    // anUpgradePackageUCF_Path plus TMP; any other requested type writes nothing
                    // and leaves myFile null.
                    if (validateMergedUCF(theTransformedDocumentObjectUpgradePackage, aFTP_ServerUCF_path)) {
                        // DeltaAdapted and DeltaHW_Sensitive print the merge unchanged with only
                        // the delta generation mode set. The two branches differ only in their
                        // trace text.
                        if (aRequestedTypeOfUP.equals(RequestedTypeOfUP.DeltaAdapted.getValue())) {
                            myFile = printSU_DOM_ToTempFile(theTransformedDocumentObjectUpgradePackage, anUpgradePackageUCF_Path,
                                    isPrepareDeltaPerformed, isPrepareSelectivePerformed);
                            if (Trace.valid(getClass(), 22)) {
                                Trace.debug(getClass(), 22,
                                        "prepareDelta(String anUpgradePackageDocumentNumber, String anUpgradePackageDocumentRevision, "
                                                + "String anUpgradePackageOriginalUCF_Path, String anUpgradePackageUCF_Path, UpgradePackageMoExtended anUpgradePackageMO, "
                                                + "DocumentObjectUpgradePackage aParentDocumentObjectUpgradePackage, "
                                                + "DocumentObjectUpgradePackage aDeltaDocumentObjectUpgradePackage, String aFTP_ServerUCF_path)",
                                        "The merged UCF is saved.");
                            }
                        } else if (aRequestedTypeOfUP.equals(RequestedTypeOfUP.DeltaHW_Sensitive.getValue())) {
                            myFile = printSU_DOM_ToTempFile(theTransformedDocumentObjectUpgradePackage, anUpgradePackageUCF_Path,
                                    isPrepareDeltaPerformed, isPrepareSelectivePerformed);
                            if (Trace.valid(getClass(), 22)) {
                                Trace.debug(getClass(), 22,
                                        "prepareDelta(String anUpgradePackageDocumentNumber, String anUpgradePackageDocumentRevision, "
                                                + "String anUpgradePackageOriginalUCF_Path, String anUpgradePackageUCF_Path, UpgradePackageMoExtended anUpgradePackageMO, "
                                                + "DocumentObjectUpgradePackage aParentDocumentObjectUpgradePackage, "
                                                + "DocumentObjectUpgradePackage aDeltaDocumentObjectUpgradePackage)",
                                        "The merged UCF is saved.");
                            }
                        } else if (aRequestedTypeOfUP.equals(RequestedTypeOfUP.DeltaSelective.getValue())) {
                            // DeltaSelective also filters the merged document with
                            // ControlFileElementSelector before printing. It prints with both
                            // generation modes set, so the result depends on both the merge and
                            // the current configuration.
                            theTransformedDocumentObjectUpgradePackage = prepareSelective(theTransformedDocumentObjectUpgradePackage,
                                    aRequestedTypeOfUP);
                            myFile = printSU_DOM_ToTempFile(theTransformedDocumentObjectUpgradePackage, anUpgradePackageUCF_Path,
                                    isPrepareDeltaPerformed, true);
                            if (Trace.valid(getClass(), 22)) {
                                Trace.debug(getClass(), 22,
                                        "prepareDelta(String anUpgradePackageDocumentNumber, String anUpgradePackageDocumentRevision, "
                                                + "String anUpgradePackageOriginalUCF_Path, String anUpgradePackageUCF_Path, UpgradePackageMoExtended anUpgradePackageMO, "
                                                + "DocumentObjectUpgradePackage aParentDocumentObjectUpgradePackage, "
                                                + "DocumentObjectUpgradePackage aDeltaDocumentObjectUpgradePackage)",
                                        "The merged UCF is saved.");
                            }
                        }
                    } else {
                        // A failed validation is tolerated only for DeltaAdapted. The original
                        // delta file is copied to the TMP path, and its document object stands in
                        // for the merge when the load modules are read below.
                        if (aRequestedTypeOfUP.equals(RequestedTypeOfUP.DeltaAdapted.getValue())) {
                            Trace.warning(getClass(),
                                    "handleDeltaUCF(String anUpgradePackageDocumentNumber, String anUpgradePackageDocumentRevision, String anUpgradePackageOriginalUCF_Path, String anUpgradePackageUCF_Path, String aBaseUP_UCF_Path, UpgradePackageMoImpl anUpgradePackageMO, RequestedTypeOfUP aRequestedTypeOfUP)",
                                    "Merge of a Delta UP failed. This will result in an install of neccessary Load Modules from the Delta UP only.");
                            // Temporarily reuse of UCF attributes (name and path).
                            myFile = copyUCF(anUpgradePackageOriginalUCF_Path, anUpgradePackageUCF_Path + UpgradePackageControlFileTransformer.TMP);

                            // Marks that the installed file is the unmerged original; the caller
                            // receives this as the last value of UP_AndLM_Information.
                            isUsedOriginalUCF = true;

                            // Reuse the delta document object.
                            theTransformedDocumentObjectUpgradePackage = anUpgradePackageDocumentObject;
                        } else {
                            if (Trace.valid(getClass(), 22)) {
                                Trace.debug(getClass(), 22,
                                        "handleDeltaUCF(String anUpgradePackageDocumentNumber, String anUpgradePackageDocumentRevision, String anUpgradePackageOriginalUCF_Path, String anUpgradePackageUCF_Path, String aBaseUP_UCF_Path, UpgradePackageMoImpl anUpgradePackageMO, RequestedTypeOfUP aRequestedTypeOfUP)",
                                        "Problems detected at validation of merged UCF (no Load Modules will be installed).");
                            }
                            throw new MergeControlFileException(
                                    "The merge of the UCF has failed (no Load Modules has been installed)." + "\n\tTo enable installation of neccessary Load Modules from the Delta UP only,"
                                            + "\n\tchange attribute requestedTypeOfUP (by using action setRequestedTypeOfUP) to DELTA_ADAPTED and try to install the Delta UP again.");
                        }
                    }
                } else {
                    // A null merge result follows the same rule as a failed validation:
                    // DeltaAdapted copies the original delta file to TMP, and every other type
                    // stops.
                    if (aRequestedTypeOfUP.equals(RequestedTypeOfUP.DeltaAdapted.getValue())) {
                        Trace.warning(getClass(),
                                "handleDeltaUCF(String anUpgradePackageDocumentNumber, String anUpgradePackageDocumentRevision, String anUpgradePackageOriginalUCF_Path, String anUpgradePackageUCF_Path, String aBaseUP_UCF_Path, UpgradePackageMoImpl anUpgradePackageMO, RequestedTypeOfUP aRequestedTypeOfUP)",
                                "Merge of a Delta UP failed. This will result in an install of neccessary Load Modules from the Delta UP only.");
                        myFile = copyUCF(anUpgradePackageOriginalUCF_Path, anUpgradePackageUCF_Path + UpgradePackageControlFileTransformer.TMP);

                        isUsedOriginalUCF = true;

                        // Reuse the delta document object.
                        theTransformedDocumentObjectUpgradePackage = anUpgradePackageDocumentObject;
                    } else {
                        if (Trace.valid(getClass(), 22)) {
                            Trace.debug(getClass(), 22,
                                    "handleDeltaUCF(String anUpgradePackageDocumentNumber, String anUpgradePackageDocumentRevision, String anUpgradePackageOriginalUCF_Path, String anUpgradePackageUCF_Path, String aBaseUP_UCF_Path, UpgradePackageMoImpl anUpgradePackageMO, RequestedTypeOfUP aRequestedTypeOfUP)",
                                    "Merge of a Delta UP failed (no Load Modules will be installed).");
                        }
                        // Thrown inside the try, so the MergeControlFileException catch below
                        // converts it to InstallException with the same advice text for types
                        // other than DeltaAdapted.
                        throw new MergeControlFileException(
                                "The merge of the UCF has failed (no Load Modules has been installed)."
                                        + "\n\tTo enable installation of neccessary Load Modules from the Delta UP only,"
                                        + "\n\tchange attribute requestedTypeOfUP (by using action setRequestedTypeOfUP) to DELTA_ADAPTED and try to install the Delta UP again.");
                    }
                }

                // The relation for the file to install is read from the merged or fallback
                // document through a new proxy and tied to the TMP file's absolute path.
                // getUP_LM_Relation looks up the delta MO for the product name and production
                // date, and throws InstallException if that MO is missing.
                UP_LoadModulesRelationInformation anUP_AndLM_Information = getUP_LM_Relation(new DocumentObjectProxy(
                        theTransformedDocumentObjectUpgradePackage), anUpgradePackageDocumentNumber, anUpgradePackageDocumentRevision,
                        myFile.getAbsolutePath());

                // Reset.
                removeDocumentObjects(anUpgradePackageDocumentNumber, anUpgradePackageDocumentRevision);
                // The delta key is removed and the variable cleared before the parent and original
                // files are parsed again with a limited element set under the same keys.
                anUpgradePackageDocumentObject = null;

                // The Parent's document objects
                removeDocumentObjects(theBaseUpDocumentNumber, theBaseUpDocumentRevision);

                // Read the install and load module elements of the parent UP.
                MainElementHolder anOriginalMainElementHolder = null;
                // Only the InstallUp and LoadModule main elements are requested for the two
                // remaining relations. The holder is filled before the parse that uses it.
                MainElementHolder aMainElementHolder = null;
                aMainElementHolder = new MainElementHolder();
                aMainElementHolder.add(MainElementNames.get("InstallUp"));
                aMainElementHolder.add(MainElementNames.get("LoadModule"));

                // The parent file is parsed again under the parent's key. Its relation is tied to
                // the parent's own UCF path, not to a copy, and the key is removed right after.
                DocumentObjectUpgradePackage theBaseDocumentObject = getDocumentObjectForUP(anUpgradePackageCurrentUCF_Path,
                        theBaseUpDocumentNumber, theBaseUpDocumentRevision, aMainElementHolder);

                // The parent MO is looked up again inside getUP_LM_Relation, which supplies the
                // parent's product name and production date for this relation.
                UP_LoadModulesRelationInformation anUP_AndLM_Information1 = getUP_LM_Relation(new DocumentObjectProxy(
                        theBaseDocumentObject), theBaseUpDocumentNumber, theBaseUpDocumentRevision, anUpgradePackageCurrentUCF_Path);

                // Reset.
                removeDocumentObjects(theBaseUpDocumentNumber, theBaseUpDocumentRevision);

                // Read the install and load module elements of the original delta UP.
                anOriginalMainElementHolder = new MainElementHolder();
                anOriginalMainElementHolder.add(MainElementNames.get("InstallUp"));
                anOriginalMainElementHolder.add(MainElementNames.get("LoadModule"));

                // The original delta file is parsed again in the same limited way, so the caller
                // also gets the load modules the delta package lists before any merge.
                anUpgradePackageDocumentObject = getDocumentObjectForUP(anUpgradePackageOriginalUCF_Path, anUpgradePackageDocumentNumber,
                        anUpgradePackageDocumentRevision, anOriginalMainElementHolder);

                UP_LoadModulesRelationInformation anUP_AndLM_InformationOrigin = getUP_LM_Relation(new DocumentObjectProxy(
                        anUpgradePackageDocumentObject), anUpgradePackageDocumentNumber, anUpgradePackageDocumentRevision,
                        anUpgradePackageOriginalUCF_Path);

                // Reset.
                removeDocumentObjects(anUpgradePackageDocumentNumber, anUpgradePackageDocumentRevision);

                // Argument order: relation of the file to install, relation of the original delta
                // file, relation of the parent file, fallback flag. For example, a DeltaAdapted
                // merge that failed validation gives the TMP copy of the original, the original,
                // the parent, and true.
                return new UP_AndLM_Information(anUP_AndLM_Information, anUP_AndLM_InformationOrigin, anUP_AndLM_Information1,
                        isUsedOriginalUCF);
            }
            if (Trace.valid(getClass(), 22)) {
                Trace.debug(
                        getClass(),
                        22,
                        "handleDeltaUCF(String anUpgradePackageDocumentNumber, String anUpgradePackageDocumentRevision, String anUpgradePackageOriginalUCF_Path, String anUpgradePackageUCF_Path, String aBaseUP_UCF_Path, UpgradePackageMoImpl anUpgradePackageMO, RequestedTypeOfUP aRequestedTypeOfUP, String aFTP_ServerUCF_path)",
                        "No based on UPs are found (merge of delta UCF not possible).");
            }
            // Reached when the package has no based-on packages. Like every
            // MergeControlFileException thrown in this try, it is handled by the catch below.
            throw new MergeControlFileException("No based on UPs are found (merge of delta UCF not possible)");
        } catch (MergeControlFileException e) {
            // Every merge failure in the try arrives here: no based-on packages, a missing parent
            // MO, a throwing merger, a rejected merge for non-adapted types, or a failure in
            // useActiveDeltaUCF. Only DeltaAdapted continues. All other types get InstallException
            // advising a switch to DELTA_ADAPTED.
            if (!aRequestedTypeOfUP.equals(RequestedTypeOfUP.DeltaAdapted.getValue())) {
                throw new InstallException("The merge of the UCF has failed (no Load Modules has been installed)."
                        + "\n\tTo enable installation of neccessary Load Modules from the Delta UP only,"
                        + "\n\tchange attribute requestedTypeOfUP (by using action setRequestedTypeOfUP) to DELTA_ADAPTED and try to install the Delta UP again.");
            }
            // The fallback copies the original delta file to the TMP path, whatever state the
            // merged file was left in. A missing original file makes copyUCF throw
            // InstallException, which leaves this catch to the caller.
            myFile = copyUCF(anUpgradePackageOriginalUCF_Path, anUpgradePackageUCF_Path + UpgradePackageControlFileTransformer.TMP);

            boolean isPrepareDeltaPerformed = true;
            UP_LoadModulesRelationInformation anUP_AndLM_Information = getUP_LM_Relation(new DocumentObjectProxy(
                    anUpgradePackageDocumentObject), anUpgradePackageDocumentNumber, anUpgradePackageDocumentRevision,
                    myFile.getAbsolutePath());
            // One relation, built from the delta document object held at this point, is passed as
            // both the installed and the original view. No parent relation is given, and the last
            // argument is true.
            return new UP_AndLM_Information(anUP_AndLM_Information, anUP_AndLM_Information, null, isPrepareDeltaPerformed);
        } catch (InstallException ie) {
            throw ie;
        } catch (ChecksumHandlerException cfe) {
            // Rewrapped with the caught exception's text, so the caller gets a
            // ChecksumHandlerException as declared.
            throw new ChecksumHandlerException(cfe.toString());
        } catch (UpgradeControlFileParserException upe) {
            // Parser failures while reading a control file become InstallException with the
            // parser's message.
            throw new InstallException(upe.toString());
        } catch (Throwable t) {
            Trace.error(
                    getClass(),
                    "handleDeltaUCF(String anUpgradePackageDocumentNumber, String anUpgradePackageDocumentRevision, String anUpgradePackageOriginalUCF_Path, String anUpgradePackageUCF_Path, String aBaseUP_UCF_Path, UpgradePackageMoImpl anUpgradePackageMO, RequestedTypeOfUP aRequestedTypeOfUP",
                    "Throwable caught.\n\tanUpgradePackageDocumentNumber: " + anUpgradePackageDocumentNumber
                            + "\n\tanUpgradePackageDocumentRevision: " + anUpgradePackageDocumentRevision
                            + "\n\tanUpgradePackageOriginalUCF_Path: " + anUpgradePackageOriginalUCF_Path
                            + "\n\tanUpgradePackageUCF_Path: " + anUpgradePackageUCF_Path + "\n\tanUpgradePackageMO: " + anUpgradePackageMO
                            + "\n\taRequestedTypeOfUP: " + aRequestedTypeOfUP, t);
            // Any other Throwable is logged with its stack and reported as InstallException that
            // lists the call's arguments. The original exception's text appears only in the trace.
            throw new InstallException("Class name: " + this.getClass().getName()
                    + "\n\tMethod: handleDeltaUCF(String anUpgradePackageDocumentNumber, String anUpgradePackageDocumentRevision, "
                    + "String anUpgradePackageOriginalUCF_Path, String anUpgradePackageUCF_Path, String aBaseUP_UCF_Path, "
                    + "UpgradePackageMoImpl anUpgradePackageMO, RequestedTypeOfUP aRequestedTypeOfUP" + "\n\tanUpgradePackageDocumentNumber: "
                    + anUpgradePackageDocumentNumber + "\n\tanUpgradePackageDocumentRevision: " + anUpgradePackageDocumentRevision
                    + "\n\tanUpgradePackageOriginalUCF_Path: " + anUpgradePackageOriginalUCF_Path + "\n\tanUpgradePackageUCF_Path: "
                    + anUpgradePackageUCF_Path + "\n\tanUpgradePackageMO: " + anUpgradePackageMO + "\n\taRequestedTypeOfUP: "
                    + aRequestedTypeOfUP);
        } finally {
            // The origin document object (delta UP).
            removeDocumentObjects(anUpgradePackageDocumentNumber, anUpgradePackageDocumentRevision);

            // The Parent's document objects
            if ((theBaseUpDocumentNumber != null) && (theBaseUpDocumentRevision != null)) {
                // Guarded because the parent's number and revision are set only once its MO has
                // been found.
                removeDocumentObjects(theBaseUpDocumentNumber, theBaseUpDocumentRevision);
            }
        }
    }

    /**
     * Install path for a delta package that is already active; no merge is made. The merged file
     * at anUpgradePackageUCF_Path is copied to the TMP path and parsed, and its load modules form
     * the installed view. The InstallUp and LoadModule elements of the parent file and of the
     * original delta file give the other two views. The fallback flag is always false here, and
     * failures become MergeControlFileException, which handleDeltaUCF then handles according to
     * the requested type.
     */
    private UP_AndLM_Information useActiveDeltaUCF(String anUpgradePackageOriginalUCF_Path, String anUpgradePackageDocumentNumber,
            String anUpgradePackageDocumentRevision, UpgradePackageMoImpl anUpgradePackageMO, String anUpgradePackageUCF_Path,
            RequestedTypeOfUP aRequestedTypeOfUP, String aFTP_ServerUCF_path, UpgradePackageMoExtended theActiveUP,
            String aProductNameOfUP, String aProductionDateOfUP) throws MergeControlFileException {

        if (Trace.valid(getClass(), 40)) {
            Trace.debug(getClass(), 40, "useActiveDeltaUCF(String anUpgradePackageOriginalUCF_Path, "
                    + "String anUpgradePackageDocumentNumber, String anUpgradePackageDocumentRevision, "
                    + "UpgradePackageMoImpl anUpgradePackageMO, String anUpgradePackageUCF_Path, RequestedTypeOfUP aRequestedTypeOfUP, "
                    + "String aFTP_ServerUCF_path, UpgradePackageMoExtended anActiveUP, "
                    + "String aProductNameOfUP, String aProductionDateOfUP)",
                    "anUpgradePackageOriginalUCF_Path: " + anUpgradePackageOriginalUCF_Path + "\n\tanUpgradePackageDocumentNumber: "
                            + anUpgradePackageDocumentNumber + "\n\tanUpgradePackageDocumentRevision: " + anUpgradePackageDocumentRevision
                            + "\n\tanUpgradePackageMO: " + anUpgradePackageMO + "\n\tanUpgradePackageUCF_Path: " + anUpgradePackageUCF_Path
                            + "\n\taRequestedTypeOfUP: " + aRequestedTypeOfUP + "\n\taFTP_ServerUCF_path: " + aFTP_ServerUCF_path
                            + "\n\tanActiveUP: " + theActiveUP + "\n\taProductNameOfUP: " + aProductNameOfUP + "\n\taProductionDateOfUP: "
                            + aProductionDateOfUP);
        }

        try {
            Trace.log1(
                    getClass(),
                    "useActiveDeltaUCF(String anUpgradePackageOriginalUCF_Path, String anUpgradePackageDocumentNumber, String anUpgradePackageDocumentRevision, UpgradePackageMoImpl anUpgradePackageMO, String anUpgradePackageUCF_Path, RequestedTypeOfUP aRequestedTypeOfUP, String aFTP_ServerUCF_path, UpgradePackageMoExtended anActiveUP, String aProductNameOfUP, String aProductionDateOfUP)",
                    "A delta UP is installed when it is the Current Active UP. "
                            + "In this case it is not allowed to execute a re-merge of the Delta UCF. Instead the already merged UCF shall be used."
                            + "\n\ttheActiveUP: " + theActiveUP + "\n\tanUpgradePackageMO: " + anUpgradePackageMO);

            File myFile = null;
            boolean isUsedOriginalUCF = false;

            // Temporarily reuse of UCF attributes (name and path).
            myFile = copyUCF(anUpgradePackageUCF_Path, anUpgradePackageUCF_Path + UpgradePackageControlFileTransformer.TMP);
            // The TMP copy is parsed, not the merged file itself, through the overload that parses
            // without saving in the parser factory.
            DocumentObjectUpgradePackage myTransformedDocumentObjectUpgradePackage = getDocumentObjectForUP(
                    anUpgradePackageUCF_Path + UpgradePackageControlFileTransformer.TMP);

            DocumentObjectProxyInterface myDocumentObjectProxyInterface = new DocumentObjectProxy(myTransformedDocumentObjectUpgradePackage);
            // The installed view is built directly rather than through getUP_LM_Relation. The
            // product name and production date come from the arguments, not from an MO lookup, and
            // the last two container fields are empty strings.
            ProductNumbersAndRevisions myLoadModuleForInstall = myDocumentObjectProxyInterface.getLoadModulesProxyInterface()
                    .getProductNumberAndRevisionOfLoadModules();

            UP_LoadModulesRelationInformation anUP_AndLM_Information = new UP_LoadModulesRelationInformation(myFile, new ProductDataContainer(
                    anUpgradePackageDocumentNumber, anUpgradePackageDocumentRevision, aProductNameOfUP, aProductionDateOfUP, "", ""),
                    myLoadModuleForInstall.getElements());

            // The parent is again the last based-on package. An empty list ends in
            // MergeControlFileException after the block.
            LinkedList theAllBasedOnUpgradePackages = new LinkedList(anUpgradePackageMO.getBasedOnUpgradePackagesAsProductDatas(null));
            if (theAllBasedOnUpgradePackages.isEmpty() == false) {
                // Get last element, but don't remove it.
                ProductDataContainer basedOnUP = (ProductDataContainer) theAllBasedOnUpgradePackages.getLast();

                UpgradePackageMoExtended theBaseUpPackage = ServiceFinder.getUpgradePackageMO_HandlerInterface().getUpgradePackageMo(
                        basedOnUP.getNumber(), basedOnUP.getRevision());

                // A missing parent MO aborts installation of the active delta package.
                if (theBaseUpPackage == null) {
                    if (Trace.valid(getClass(), 22)) {
                        Trace.debug(getClass(), 22,
                                "useActiveDeltaUCF(String anUpgradePackageOriginalUCF_Path, String anUpgradePackageDocumentNumber, String anUpgradePackageDocumentRevision, UpgradePackageMoImpl anUpgradePackageMO, String anUpgradePackageUCF_Path, RequestedTypeOfUP aRequestedTypeOfUP, String aFTP_ServerUCF_path, UpgradePackageMoExtended anActiveUP, String aProductNameOfUP, String aProductionDateOfUP)",
                                "No current upgrade package is set in Configuration Version MO "
                                        + "i.e. since this is a non existing case the installation request will be aborted.");
                    }
                    throw new MergeControlFileException(
                            "No current upgrade package is set in Configuration Version MO i.e. since this is a non existing case the installation request will be aborted.");
                }

                // The parent's UCF path is read from its MO; the parent file is used as stored,
                // and no checksum check is made on it here.
                String anUpgradePackageBaseUCF_Path = theBaseUpPackage.getUpgradeControlFilePath(null);

                MainElementHolder anBaseMainElementHolder = new MainElementHolder();
                anBaseMainElementHolder.add(MainElementNames.get("InstallUp"));
                anBaseMainElementHolder.add(MainElementNames.get("LoadModule"));

                // The parent file is parsed with the restricted element set under the parent's
                // key. That key is removed right after its relation is read.
                DocumentObjectUpgradePackage anUpgradePackageDocumentObject = getDocumentObjectForUP(anUpgradePackageBaseUCF_Path, theBaseUpPackage.getDocumentNumber(null), theBaseUpPackage.getDocumentRevision(null), anBaseMainElementHolder);

                UP_LoadModulesRelationInformation anUP_AndLM_Information1 = getUP_LM_Relation(
                        new DocumentObjectProxy(anUpgradePackageDocumentObject), theBaseUpPackage.getDocumentNumber(null), theBaseUpPackage.getDocumentRevision(null),
                        anUpgradePackageBaseUCF_Path);

                removeDocumentObjects(theBaseUpPackage.getDocumentNumber(null), theBaseUpPackage.getDocumentRevision(null));

                MainElementHolder anOriginalMainElementHolder = new MainElementHolder();
                anOriginalMainElementHolder.add(MainElementNames.get("InstallUp"));
                anOriginalMainElementHolder.add(MainElementNames.get("LoadModule"));

                // The original delta file is parsed without saving, so there is no
                // removeDocumentObjects call for it. The boolean passed to
                // getDocumentObjectForUP_NoSave is only traced.
                anUpgradePackageDocumentObject = getDocumentObjectForUP_NoSave(anUpgradePackageOriginalUCF_Path, anOriginalMainElementHolder, false);

                UP_LoadModulesRelationInformation anUP_AndLM_Information2 = getUP_LM_Relation(
                        new DocumentObjectProxy(anUpgradePackageDocumentObject), anUpgradePackageDocumentNumber, anUpgradePackageDocumentRevision,
                        anUpgradePackageOriginalUCF_Path);

                // Relations in order: the installed TMP copy, the original delta file, the parent
                // file, and false because the merged file is used rather than the original.
                return new UP_AndLM_Information(anUP_AndLM_Information, anUP_AndLM_Information2, anUP_AndLM_Information1, isUsedOriginalUCF);
            }
            if (Trace.valid(getClass(), 22)) {
                Trace.debug(
                        getClass(),
                        22,
                        "useActiveDeltaUCF(String anUpgradePackageOriginalUCF_Path, String anUpgradePackageDocumentNumber, String anUpgradePackageDocumentRevision, UpgradePackageMoImpl anUpgradePackageMO, String anUpgradePackageUCF_Path, RequestedTypeOfUP aRequestedTypeOfUP, String aFTP_ServerUCF_path, UpgradePackageMoExtended anActiveUP, String aProductNameOfUP, String aProductionDateOfUP)",
                        "No based on UPs are found (Not possible to execute installation of Delta UP).");
            }
            // Reached when the active package has no based-on packages; the Throwable catch below
            // does not see it because the MergeControlFileException is thrown directly.
            throw new MergeControlFileException("No based on UPs are found (installation of delta UCF not possible)");
        } catch (UpgradePackageMO_HandlerException upde) {
            // Each checked failure is rewrapped by its text into MergeControlFileException, the
            // only exception this method declares.
            throw new MergeControlFileException(upde.toString());
        } catch (InstallException ie) {
            throw new MergeControlFileException(ie.toString());
        } catch (UpgradeControlFileParserException upe) {
            throw new MergeControlFileException(upe.toString());
        } catch (Throwable t) {
            Trace.error(
                    getClass(),
                    "useActiveDeltaUCF(String anUpgradePackageOriginalUCF_Path, String anUpgradePackageDocumentNumber, String anUpgradePackageDocumentRevision, UpgradePackageMoImpl anUpgradePackageMO, String anUpgradePackageUCF_Path, RequestedTypeOfUP aRequestedTypeOfUP, String aFTP_ServerUCF_path, UpgradePackageMoExtended anActiveUP, String aProductNameOfUP, String aProductionDateOfUP)",
                    "Throwable caught" + "anUpgradePackageOriginalUCF_Path: " + anUpgradePackageOriginalUCF_Path + "\n\tanUpgradePackageDocumentNumber: "
                            + anUpgradePackageDocumentNumber + "\n\tanUpgradePackageDocumentRevision: " + anUpgradePackageDocumentRevision
                            + "\n\tanUpgradePackageMO: " + anUpgradePackageMO + "\n\tanUpgradePackageUCF_Path: " + anUpgradePackageUCF_Path
                            + "\n\taRequestedTypeOfUP: " + aRequestedTypeOfUP + "\n\taFTP_ServerUCF_path: " + aFTP_ServerUCF_path, t);
            throw new MergeControlFileException(t.toString());
        }
    }

    /**
     * Rebuilds the merged file of the active delta package after its checksum check failed. It
     * parses the original delta file and the file of the last based-on package, refuses a parent
     * whose own checksum is wrong, merges, validates, and overwrites anUpgradePackageUCF_Path
     * according to the delta type. It then stores the new checksum on the delta MO. Every failure
     * surfaces as ChecksumException, including a null merge or a failed validation; this method
     * has no DeltaAdapted fallback.
     */
    private DocumentObjectUpgradePackage remergeActiveDeltaUCF(String anUpgradePackageOriginalUCF_Path, String anUpgradePackageDocumentNumber,
            String anUpgradePackageDocumentRevision, UpgradePackageMoImpl anUpgradePackageMO, String anUpgradePackageUCF_Path,
            RequestedTypeOfUP aRequestedTypeOfUP, String aFTP_ServerUCF_path) throws ChecksumException {

        if (Trace.valid(getClass(), 40)) {
            Trace.debug(getClass(), 40, "remergeActiveDeltaUCF(String anUpgradePackageOriginalUCF_Path, "
                    + "String anUpgradePackageDocumentNumber, String anUpgradePackageDocumentRevision, UpgradePackageMoImpl anUpgradePackageMO)",
                    "anUpgradePackageOriginalUCF_Path: " + anUpgradePackageOriginalUCF_Path + "\n\tanUpgradePackageDocumentNumber: "
                            + anUpgradePackageDocumentNumber + "\n\tanUpgradePackageDocumentRevision: " + anUpgradePackageDocumentRevision
                            + "\n\tanUpgradePackageMO: " + anUpgradePackageMO + "\n\tanUpgradePackageUCF_Path: " + anUpgradePackageUCF_Path
                            + "\n\taRequestedTypeOfUP: " + aRequestedTypeOfUP + "\n\taFTP_ServerUCF_path: " + aFTP_ServerUCF_path);
        }

        try {
            Trace.log1(
                    getClass(),
                    "remergeActiveDeltaUCF(String anUpgradePackageOriginalUCF_Path, String anUpgradePackageDocumentNumber, String anUpgradePackageDocumentRevision, UpgradePackageMoImpl anUpgradePackageMO, String anUpgradePackageUCF_Path, RequestedTypeOfUP aRequestedTypeOfUP, String aFTP_ServerUCF_path)",
                    "The Delta merged UCF for active UP (.xml) is corrupt i.e. it needs to be re-merged before calculating the LMs to be installed");

            UpgradePackageMoExtended myUpgradePackageMO = null;
            ProductDataContainer basedOnUP = null;

            ChecksumHandler myChecksumHandler = new ChecksumHandler();

            DocumentObjectUpgradePackage anUpgradePackageDocumentObject = null;

            // Belonging to anUpgradePackageDocumentNumber and anUpgradePackageDocumentRevision.
            anUpgradePackageDocumentObject = getDocumentObjectForUP(anUpgradePackageOriginalUCF_Path);

            // A second reference keeps the original delta document, because the variable above is
            // reused for the parent document further down and the merge needs both.
            DocumentObjectUpgradePackage anUpgradePackageOriginalDocumentObject = anUpgradePackageDocumentObject;

            // With based-on packages A, B, C the merge uses C. No based-on package means
            // ChecksumException after the block.
            LinkedList theAllBasedOnUpgradePackages = new LinkedList(anUpgradePackageMO.getBasedOnUpgradePackagesAsProductDatas(null));
            if (theAllBasedOnUpgradePackages.isEmpty() == false) {
                // Get last element, but don't remove it.
                basedOnUP = (ProductDataContainer) theAllBasedOnUpgradePackages.getLast();

                myUpgradePackageMO = ServiceFinder.getUpgradePackageMO_HandlerInterface().getUpgradePackageMo(basedOnUP.getNumber(),
                        basedOnUP.getRevision());

                if (myUpgradePackageMO == null) {
                    if (Trace.valid(getClass(), 22)) {
                        Trace.debug(getClass(), 22,
                                "remergeActiveDeltaUCF(String anUpgradePackageOriginalUCF_Path, String anUpgradePackageDocumentNumber, String anUpgradePackageDocumentRevision, UpgradePackageMoImpl anUpgradePackageMO, String anUpgradePackageUCF_Path, RequestedTypeOfUP aRequestedTypeOfUP, String aFTP_ServerUCF_path)",
                                "No current upgrade package is set in Configuration Version MO "
                                        + "i.e. since this is a non existing case the installation request will be aborted.");
                    }
                    throw new ChecksumException(
                            "No current upgrade package is set in Configuration Version MO i.e. since this is a non existing case the installation request will be aborted.");
                }

                // The parent's control file path comes from its MO, as in the other merge paths.
                String anUpgradePackageParentUCF_Path = myUpgradePackageMO.getUpgradeControlFilePath(null);

                // Check if the Parent UP UCF is corrupt!
                UCF_ChecksumInformation upChecksumInformation = myChecksumHandler.checkChecksumForFile(myUpgradePackageMO,
                        anUpgradePackageParentUCF_Path, false);

                // The parent's file is checked against its stored checksum before it is parsed, as
                // in handleDeltaUCF, and is refused if corrupt.
                if (upChecksumInformation.isUCF_Corrupt()) {
                    Trace.info(
                            getClass(),
                            "remergeActiveDeltaUCF(String anUpgradePackageOriginalUCF_Path, String anUpgradePackageDocumentNumber, String anUpgradePackageDocumentRevision, UpgradePackageMoImpl anUpgradePackageMO, String anUpgradePackageUCF_Path, RequestedTypeOfUP aRequestedTypeOfUP, String aFTP_ServerUCF_path)",
                            "The UCF for parent UP is corrupt i.e aborting the merge of the Delta UP (active Delta UP)"
                                    + "\n\tChecksum in DB: " + upChecksumInformation.getUCF_ChecksumInDB() + "\n\tCalculated checksum: "
                                    + upChecksumInformation.getUCF_ChecksumCalculated() + "\n\tUCF: " + upChecksumInformation.getUCF_FilePath()
                                    + "\n\tDelta UP prod no: " + upChecksumInformation.getProdNoOfUP() + "\n\tDelta UP rev: "
                                    + upChecksumInformation.getProdRevOfUP());

                    throw new ChecksumException(
                            "The UCF for parent UP is corrupt i.e aborting the merge of the Delta UP (active Delta UP)"
                                    + "\n\tChecksum in DB: " + upChecksumInformation.getUCF_ChecksumInDB() + "\n\tCalculated checksum: "
                                    + upChecksumInformation.getUCF_ChecksumCalculated() + "\n\tUCF: "
                                    + upChecksumInformation.getUCF_FilePath() + "\n\tParent UP prod no: "
                                    + upChecksumInformation.getProdNoOfUP() + "\n\tParent UP rev: "
                                    + upChecksumInformation.getProdRevOfUP());
                }

                // The parent document object, read from the UCF of the based on UP.
                anUpgradePackageDocumentObject = getDocumentObjectForUP(anUpgradePackageParentUCF_Path);

                if (Trace.valid(getClass(), 22)) {
                    Trace.debug(getClass(), 22,
                            "remergeActiveDeltaUCF(String anUpgradePackageOriginalUCF_Path, String anUpgradePackageDocumentNumber, "
                                    + "String anUpgradePackageDocumentRevision, UpgradePackageMoImpl anUpgradePackageMO, "
                                    + "String anUpgradePackageUCF_Path, RequestedTypeOfUP aRequestedTypeOfUP, "
                                    + "String aFTP_ServerUCF_path)", "Merging of the Delta UCF with the Master UCF.");
                }

                // The parent document is passed through the reused variable and the delta through
                // the saved reference. The order, parent then delta, matches the other merge
                // calls.
                DocumentObjectUpgradePackage theTransformedDocumentObjectUpgradePackage = prepareDelta(anUpgradePackageDocumentNumber,
                        anUpgradePackageDocumentRevision, anUpgradePackageOriginalUCF_Path, anUpgradePackageUCF_Path, myUpgradePackageMO,
                        anUpgradePackageDocumentObject, anUpgradePackageOriginalDocumentObject, aRequestedTypeOfUP);

                // A null result means the merge of the Delta UCF failed.
                if (theTransformedDocumentObjectUpgradePackage == null) {
                    throw new ChecksumException(
                            "Problems detected at merge of the delta UCF with parent UCF (no Load Modules will be installed).");
                }

                boolean isPrepareDeltaPerformed = true;
                boolean isPrepareSelectivePerformed = false;

                // A merge that fails validation is not written, so nothing at
                // anUpgradePackageUCF_Path is changed and the caller gets ChecksumException.
                if (!validateMergedUCF(theTransformedDocumentObjectUpgradePackage, aFTP_ServerUCF_path)) {
                    throw new ChecksumException("Problems detected at validation of merged UCF (no Load Modules will be installed).");
                }

                // All three delta types overwrite anUpgradePackageUCF_Path directly. The checksum
                // below is always taken from anUpgradePackageUCF_Path, whichever branch ran.
                if (aRequestedTypeOfUP.equals(RequestedTypeOfUP.DeltaAdapted.getValue())) {
                    // The four-argument printSU_DOM_ToFile writes directly to
                    // anUpgradePackageUCF_Path, not to a TMP file, with the delta generation mode
                    // set.
                    printSU_DOM_ToFile(theTransformedDocumentObjectUpgradePackage, anUpgradePackageUCF_Path,
                            isPrepareDeltaPerformed, isPrepareSelectivePerformed);

                    if (Trace.valid(getClass(), 22)) {
                        Trace.debug(getClass(), 22,
                                "remergeActiveDeltaUCF(String anUpgradePackageOriginalUCF_Path, String anUpgradePackageDocumentNumber, "
                                        + "String anUpgradePackageDocumentRevision, UpgradePackageMoImpl anUpgradePackageMO, "
                                        + "String anUpgradePackageUCF_Path, RequestedTypeOfUP aRequestedTypeOfUP, "
                                        + "String aFTP_ServerUCF_path)", "The merged UCF is saved.");
                    }
                } else if (aRequestedTypeOfUP.equals(RequestedTypeOfUP.DeltaHW_Sensitive.getValue())) {
                    printSU_DOM_ToFile(theTransformedDocumentObjectUpgradePackage, anUpgradePackageUCF_Path,
                            isPrepareDeltaPerformed, isPrepareSelectivePerformed);

                    if (Trace.valid(getClass(), 22)) {
                        Trace.debug(getClass(), 22,
                                "remergeActiveDeltaUCF(String anUpgradePackageOriginalUCF_Path, String anUpgradePackageDocumentNumber, "
                                        + "String anUpgradePackageDocumentRevision, UpgradePackageMoImpl anUpgradePackageMO, "
                                        + "String anUpgradePackageUCF_Path, RequestedTypeOfUP aRequestedTypeOfUP, "
                                        + "String aFTP_ServerUCF_path)", "The merged UCF is saved.");
                    }
                } else if (aRequestedTypeOfUP.equals(RequestedTypeOfUP.DeltaSelective.getValue())) {
                    // DeltaSelective filters the merged document before printing it with both
                    // generation modes set. The filtered document is also what this method
                    // returns.
                    theTransformedDocumentObjectUpgradePackage = prepareSelective(theTransformedDocumentObjectUpgradePackage, aRequestedTypeOfUP);
                    printSU_DOM_ToFile(theTransformedDocumentObjectUpgradePackage, anUpgradePackageUCF_Path,
                            isPrepareDeltaPerformed, true);

                    if (Trace.valid(getClass(), 22)) {
                        Trace.debug(getClass(), 22,
                                "remergeActiveDeltaUCF(String anUpgradePackageOriginalUCF_Path, String anUpgradePackageDocumentNumber, "
                                        + "String anUpgradePackageDocumentRevision, UpgradePackageMoImpl anUpgradePackageMO, "
                                        + "String anUpgradePackageUCF_Path, RequestedTypeOfUP aRequestedTypeOfUP, "
                                        + "String aFTP_ServerUCF_path)", "The merged UCF is saved.");
                    }
                }

                // Save checksum information about the current merged UCF.
                myChecksumHandler.setChecksum(anUpgradePackageMO, anUpgradePackageUCF_Path);

                // Returned to handleDeltaUCF, which goes on with useActiveDeltaUCF and reads the
                // rewritten file from disk rather than this object.
                return theTransformedDocumentObjectUpgradePackage;
            }
            if (Trace.valid(getClass(), 22)) {
                Trace.debug(
                        getClass(),
                        22,
                        "remergeActiveDeltaUCF(String anUpgradePackageOriginalUCF_Path, String anUpgradePackageDocumentNumber, String anUpgradePackageDocumentRevision, UpgradePackageMoImpl anUpgradePackageMO)",
                        "No based on UPs are found (merge of delta UCF not possible).");
            }

            // Reached when the active package has no based-on packages; it passes the
            // ChecksumException catch below unchanged.
            throw new ChecksumException("No based on UPs are found (merge of delta UCF not possible)");
        } catch (UpgradePackageMO_HandlerException upde) {
            throw new ChecksumException(upde.toString());
        } catch (ChecksumException ce) {
            // Rethrown unchanged, so its message is not wrapped again by the generic catch below.
            throw ce;
        } catch (InstallException ie) {
            throw new ChecksumException(ie.toString());
        } catch (ChecksumHandlerException ce) {
            throw new ChecksumException(ce.toString());
        } catch (UpgradeControlFileParserException upe) {
            throw new ChecksumException(upe.toString());
        } catch (Throwable t) {
            Trace.error(
                    getClass(),
                    "remergeActiveDeltaUCF(String anUpgradePackageOriginalUCF_Path, String anUpgradePackageDocumentNumber, String anUpgradePackageDocumentRevision, UpgradePackageMoImpl anUpgradePackageMO, String anUpgradePackageUCF_Path, RequestedTypeOfUP aRequestedTypeOfUP, String aFTP_ServerUCF_path)",
                    "Throwable caught" + "anUpgradePackageOriginalUCF_Path: " + anUpgradePackageOriginalUCF_Path + "\n\tanUpgradePackageDocumentNumber: "
                            + anUpgradePackageDocumentNumber + "\n\tanUpgradePackageDocumentRevision: " + anUpgradePackageDocumentRevision
                            + "\n\tanUpgradePackageMO: " + anUpgradePackageMO + "\n\tanUpgradePackageUCF_Path: " + anUpgradePackageUCF_Path
                            + "\n\taRequestedTypeOfUP: " + aRequestedTypeOfUP + "\n\taFTP_ServerUCF_path: " + aFTP_ServerUCF_path, t);
            // Other Throwables are logged with the call's arguments and rethrown as
            // ChecksumException carrying their text.
            throw new ChecksumException(t.toString());
        }
    }

    /**
     * Validates the merged UCF, both generically and by cross-reference.
     * 
     * @param aTransformedDocumentObjectUpgradePackage
     * @param aFTP_ServerUCF_path
     * @return true if the validation succeeded
     */
    private boolean validateMergedUCF(DocumentObjectUpgradePackage aTransformedDocumentObjectUpgradePackage, String aFTP_ServerUCF_path) {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20,
                    "validateMergedUCF(DocumentObjectUpgradePackage aTransformedDocumentObjectUpgradePackage, String aFTP_ServerUCF_path)",
                    "\n\taTransformedDocumentObjectUpgradePackage: " + aTransformedDocumentObjectUpgradePackage + "\n\taFTP_ServerUCF_path: "
                            + aFTP_ServerUCF_path);
        }

        try {
            if (Trace.valid(getClass(), 22)) {
                Trace.debug(getClass(), 22,
                        "validateMergedUCF(DocumentObjectUpgradePackage aTransformedDocumentObjectUpgradePackage, String aFTP_ServerUCF_path)",
                        "Generic validation of the merged UCF is started.");
            }
            // The document's own validate runs first. The cross-reference validation through a
            // proxy runs only if that passes, and it receives aFTP_ServerUCF_path.
            aTransformedDocumentObjectUpgradePackage.validate();
            DocumentObjectValidator myDocumentObjectValidator = new DocumentObjectValidator();
            if (Trace.valid(getClass(), 22)) {
                Trace.debug(getClass(), 22,
                        "validateMergedUCF(DocumentObjectUpgradePackage aTransformedDocumentObjectUpgradePackage, String aFTP_ServerUCF_path)",
                        "Cross-reference validation of the merged UCF is started.");
            }
            myDocumentObjectValidator.validate(new DocumentObjectProxy(aTransformedDocumentObjectUpgradePackage), aFTP_ServerUCF_path);

            if (Trace.valid(getClass(), 22)) {
                Trace.debug(getClass(), 22,
                        "validateMergedUCF(DocumentObjectUpgradePackage aTransformedDocumentObjectUpgradePackage, String aFTP_ServerUCF_path)",
                        "The validation is successfully finished.");
            }

            // true is returned only after both validations have finished without throwing.
            return true;
        } catch (UCF_ValidationException uce) {
            // The validation failed.
        } catch (Throwable t) {
            // Any other type of exception is captured and interpreted as an unsuccesful validation.
            Trace.warning(
                    getClass(),
                    "validateMergedUCF(DocumentObjectUpgradePackage aTransformedDocumentObjectUpgradePackage, String aFTP_ServerUCF_path)",
                    "Throwable caught.\n\taTransformedDocumentObjectUpgradePackage: " + aTransformedDocumentObjectUpgradePackage
                            + "\n\taFTP_ServerUCF_path: " + aFTP_ServerUCF_path + "\n\tThrowable data: " + t);
        }

        // Reached after a UCF_ValidationException, which is dropped without a trace line, or after
        // any other Throwable, which is traced as a warning first.
        return false;
    }

    /**
     * @param anUpgradePackageDocumentNumber
     * @param anUpgradePackageDocumentRevision
     * @param aProductNameOfUP
     * @param aProductionDateOfUP
     * @param anUpgradePackageOriginalUCF_Path
     * @param anUpgradePackageUCF_Path
     * @param anUpgradePackageMO
     * @param aRequestedTypeOfUP
     * @return UP_AndLM_Information
     * @throws InstallException
     */
    public UP_AndLM_Information handleCompleteUCF(String anUpgradePackageDocumentNumber, String anUpgradePackageDocumentRevision,
            String aProductNameOfUP, String aProductionDateOfUP, String anUpgradePackageOriginalUCF_Path, String anUpgradePackageUCF_Path,
            UpgradePackageMoImpl anUpgradePackageMO, RequestedTypeOfUP aRequestedTypeOfUP) throws InstallException {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "handleCompleteUCF(String anUpgradePackageDocumentNumber, "
                    + "String anUpgradePackageDocumentRevision, String aProductNameOfUP, String aProductionDateOfUP, "
                    + "String anUpgradePackageOriginalUCF_Path, String anUpgradePackageUCF_Path, UpgradePackageMoImpl anUpgradePackageMO, "
                    + "RequestedTypeOfUP aRequestedTypeOfUP)", ""
                    + "\n\tanUpgradePackageDocumentNumber: " + anUpgradePackageDocumentNumber + "\n\tanUpgradePackageDocumentRevision: "
                    + anUpgradePackageDocumentRevision + "\n\taProductNameOfUP: " + aProductNameOfUP + "\n\taProductionDateOfUP: "
                    + aProductionDateOfUP + "\n\tanUpgradePackageOriginalUCF_Path: " + anUpgradePackageOriginalUCF_Path
                    + "\n\tanUpgradePackageUCF_Path: " + anUpgradePackageUCF_Path + "\n\tanUpgradePackageMO: " + anUpgradePackageMO
                    + "\n\taRequestedTypeOfUP: " + aRequestedTypeOfUP);
        }
        // Non-delta handling. The original file is parsed under the package's key. Depending on
        // the requested type it is copied to the TMP path, or filtered and printed there. Its load
        // modules then form the only relation in the result, and the key is removed in finally on
        // every outcome.
        File theCurrentInternalVersionOfUCF = null;
        DocumentObjectUpgradePackage theTransformedDocumentObjectUpgradePackage = null;
        // Passed as the flag of UP_AndLM_Information. It is true only when the selective filter
        // was applied and printed in this call.
        boolean selectivePrepared = false;
        
        try {
            // Belonging to anUpgradePackageDocumentNumber and anUpgradePackageDocumentRevision.
            DocumentObjectUpgradePackage aFromDocumentObjectUpgradePackage = getDocumentObjectForUP(anUpgradePackageOriginalUCF_Path,
                    anUpgradePackageDocumentNumber, anUpgradePackageDocumentRevision);

            // Adapted and HW_Sensitive take the original file unchanged. It is copied to
            // anUpgradePackageUCF_Path plus TMP, and the parsed document is used as the
            // transformed one.
            if (aRequestedTypeOfUP.equals(RequestedTypeOfUP.Adapted.getValue())) {
                theCurrentInternalVersionOfUCF = copyUCF(anUpgradePackageOriginalUCF_Path, anUpgradePackageUCF_Path
                        + UpgradePackageControlFileTransformer.TMP);
                theTransformedDocumentObjectUpgradePackage = aFromDocumentObjectUpgradePackage;
            } else if (aRequestedTypeOfUP.equals(RequestedTypeOfUP.HW_Sensitive.getValue())) {
                theCurrentInternalVersionOfUCF = copyUCF(anUpgradePackageOriginalUCF_Path, anUpgradePackageUCF_Path
                        + UpgradePackageControlFileTransformer.TMP);
                theTransformedDocumentObjectUpgradePackage = aFromDocumentObjectUpgradePackage;
            } else if (aRequestedTypeOfUP.equals(RequestedTypeOfUP.Selective.getValue())) {
                // check if Complete selective is newly installed UP or it is active UP that is being re-installed.   
                UpgradePackageMoExtended theActiveUCF = ServiceFinder.getConfigurationVersionMO_HandlerInterface().getCurrentUpgradePackage(null);
                // A Selective package that is already active is not filtered again and no file is
                // written. theCurrentInternalVersionOfUCF stays null in this branch and is passed
                // on as null.
                if ((theActiveUCF != null) && theActiveUCF.equals(anUpgradePackageMO)) {
                    theTransformedDocumentObjectUpgradePackage = aFromDocumentObjectUpgradePackage;
                } else {
                    // For a Selective package that is not active, ControlFileElementSelector
                    // adapts the document to the current configuration. The result is printed to
                    // the TMP path with only the selective generation mode set.
                    theTransformedDocumentObjectUpgradePackage = prepareSelective(aFromDocumentObjectUpgradePackage, aRequestedTypeOfUP);
                    // Both the print here and the LM list below use the prepareSelective result.
                    theCurrentInternalVersionOfUCF = printSU_DOM_ToTempFile(theTransformedDocumentObjectUpgradePackage, anUpgradePackageUCF_Path, false,
                            true);
                    selectivePrepared = true;
                }
            }

            // Load modules are read through a new proxy from whichever document was chosen above:
            // the original for Adapted, HW_Sensitive and an active Selective package, the filtered
            // one otherwise.
            ProductNumbersAndRevisions myLoadModuleForInstall = new DocumentObjectProxy(theTransformedDocumentObjectUpgradePackage)
                    .getLoadModulesProxyInterface().getProductNumberAndRevisionOfLoadModules();

            UP_LoadModulesRelationInformation anUP_AndLM_Information = new UP_LoadModulesRelationInformation(theCurrentInternalVersionOfUCF,
                    new ProductDataContainer(anUpgradePackageDocumentNumber, anUpgradePackageDocumentRevision, aProductNameOfUP,
                            aProductionDateOfUP, "", ""), myLoadModuleForInstall.getElements());

            // The two-argument constructor is used, so no original or parent relation is passed,
            // unlike the delta paths.
            return new UP_AndLM_Information(anUP_AndLM_Information, selectivePrepared);
        } catch (InstallException ie) {
            // InstallException from copyUCF, prepareSelective or printing passes through
            // unchanged; other Throwables are logged and wrapped below.
            throw ie;
        } catch (Throwable t) {
            Trace.error(
                    getClass(),
                    "handleCompleteUCF(String anUpgradePackageDocumentNumber, String anUpgradePackageDocumentRevision, String anUpgradePackageOriginalUCF_Path, String anUpgradePackageUCF_Path, String aBaseUP_UCF_Path, UpgradePackageMoImpl anUpgradePackageMO, RequestedTypeOfUP aRequestedTypeOfUP)",
                    "Throwable caught." + "\n\tanUpgradePackageDocumentNumber: " + anUpgradePackageDocumentNumber
                            + "\n\tanUpgradePackageDocumentRevision: " + anUpgradePackageDocumentRevision
                            + "\n\tanUpgradePackageOriginalUCF_Path: " + anUpgradePackageOriginalUCF_Path + "\n\tanUpgradePackageUCF_Path: "
                            + anUpgradePackageUCF_Path + "\n\tanUpgradePackageMO: " + anUpgradePackageMO + "\n\taRequestedTypeOfUP: "
                            + aRequestedTypeOfUP, t);
            throw new InstallException("Class name: " + this.getClass().getName()
                    + "\n\tMethod: handleCompleteUCF(String anUpgradePackageDocumentNumber, String anUpgradePackageDocumentRevision, "
                    + "String anUpgradePackageOriginalUCF_Path, String anUpgradePackageUCF_Path, String aBaseUP_UCF_Path, "
                    + "UpgradePackageMoImpl anUpgradePackageMO, RequestedTypeOfUP aRequestedTypeOfUP)" + "\n\tanUpgradePackageDocumentNumber: "
                    + anUpgradePackageDocumentNumber + "\n\tanUpgradePackageDocumentRevision: " + anUpgradePackageDocumentRevision
                    + "\n\tanUpgradePackageOriginalUCF_Path: " + anUpgradePackageOriginalUCF_Path + "\n\tanUpgradePackageUCF_Path: "
                    + anUpgradePackageUCF_Path + "\n\tanUpgradePackageMO: " + anUpgradePackageMO + "\n\taRequestedTypeOfUP: "
                    + aRequestedTypeOfUP);
        } finally {
            // Remove the document object of the UP.
            removeDocumentObjects(anUpgradePackageDocumentNumber, anUpgradePackageDocumentRevision);
        }
    }

    /**
     * Prints the document to exactly anUpgradePackageUCF_Path, replacing any existing content,
     * without touching the document's generation modes; handleDeltaUCF_AtVerify uses it. Any
     * Throwable becomes InstallException, and the stream is closed in finally whether printing
     * worked or not.
     */
    private File printSU_DOM_ToFile(DocumentObjectUpgradePackage aDocumentObjectUpgradePackage, String anUpgradePackageUCF_Path)
            throws InstallException {

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "printSU_DOM_ToFile(DocumentObjectUpgradePackage "
                    + "aDocumentObjectUpgradePackage, String anUpgradePackageUCF_Path)", "" + "aDocumentObjectUpgradePackage: "
                    + aDocumentObjectUpgradePackage + "\n\tanUpgradePackageUCF_Path: " + anUpgradePackageUCF_Path);
        }
        PrintStream anOutputPrintStream = null;
        try {
            // Opening the FileOutputStream truncates an existing file at this path before the
            // document is printed into it.
            File myFile = new File(anUpgradePackageUCF_Path);
            anOutputPrintStream = new PrintStream(new FileOutputStream(myFile));
            aDocumentObjectUpgradePackage.print(anOutputPrintStream, "");
            return myFile;
        } catch (Throwable t) {
            Trace.error(getClass(), "printSU_DOM_ToFile(DocumentObjectUpgradePackage "
                    + "aDocumentObjectUpgradePackage, String anUpgradePackageUCF_Path)",
                    "Throwable caught when trying to print a merged UCF.", t);
            throw new InstallException("Class name: " + this.getClass().getName() + "\n\tMethod: "
                    + "printSU_DOM_ToFile(DocumentObjectUpgradePackage "
                    + "aDocumentObjectUpgradePackage, String anUpgradePackageUCF_Path)" + "\n\tThrowable caught when trying to print a merged UCF."
                    + "\n\taDocumentObjectUpgradePackage: " + aDocumentObjectUpgradePackage + "\n\tanUpgradePackageUCF_Path: "
                    + anUpgradePackageUCF_Path + "\n\tOrigin exception: " + t);
        } finally {
            // The stream is null if opening the file failed, so only an opened stream is closed. A
            // failure while closing is logged and does not replace the method's result or
            // exception.
            if (anOutputPrintStream != null) {
                try {
                    anOutputPrintStream.close();
                } catch (Throwable t1) {
                    Trace.error(getClass(), "printSU_DOM_ToFile(DocumentObjectUpgradePackage "
                            + "aDocumentObjectUpgradePackage, String anUpgradePackageUCF_Path)",
                            "Throwable caught when trying to close a hande to a file (merged result UCF). "
                                    + "This might result in new errors due to this error.", t1);
                }

            }

        }
    }

    /**
     * Works like printSU_DOM_ToFile but writes to anUpgradePackageUCF_Path plus TMP, and first
     * switches on the generation modes named by the flags. handleDeltaUCF and handleCompleteUCF
     * use the returned File as the file to install.
     */
    private File printSU_DOM_ToTempFile(DocumentObjectUpgradePackage aDocumentObjectUpgradePackage, String anUpgradePackageUCF_Path,
            boolean anIsPrepareDeltaPerformed, boolean anIsPrepareSelectivePerformed) throws InstallException {

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "printSU_DOM_ToTempFile(DocumentObjectUpgradePackage "
                    + "aDocumentObjectUpgradePackage, String anUpgradePackageUCF_Path, boolean anIsPrepareDeltaPerformed, "
                    + "boolean anIsPrepareSelectivePerformed)", "" + "aDocumentObjectUpgradePackage: " + aDocumentObjectUpgradePackage
                    + "\n\tanUpgradePackageUCF_Path: " + anUpgradePackageUCF_Path + "\n\tanIsPrepareDeltaPerformed: "
                    + anIsPrepareDeltaPerformed + "\n\tanIsPrepareSelectivePerformed: " + anIsPrepareSelectivePerformed);
        }
        PrintStream anOutputPrintStream = null;
        try {
            // A flag set to false leaves the document's mode as it is rather than switching it
            // off, so a mode set earlier on the same object stays in effect.
            if (anIsPrepareDeltaPerformed) {
                aDocumentObjectUpgradePackage.setDeltaGenerationMode(anIsPrepareDeltaPerformed);
            }
            if (anIsPrepareSelectivePerformed) {
                aDocumentObjectUpgradePackage.setSelectiveGenerationMode(anIsPrepareSelectivePerformed);
            }
            // For example, a target of up.xml is written as up.xmlTmp, and the final path itself
            // is left untouched.
            File myFile = new File(anUpgradePackageUCF_Path + UpgradePackageControlFileTransformer.TMP);
            anOutputPrintStream = new PrintStream(new FileOutputStream(myFile));
            aDocumentObjectUpgradePackage.print(anOutputPrintStream, "");
            return myFile;
        } catch (Throwable t) {
            Trace.error(getClass(), "printSU_DOM_ToTempFile(DocumentObjectUpgradePackage "
                    + "aDocumentObjectUpgradePackage, String anUpgradePackageUCF_Path, boolean anIsPrepareDeltaPerformed, "
                    + "boolean anIsPrepareSelectivePerformed)", "Throwable caught when trying to print a merged UCF.", t);
            throw new InstallException("Class name: " + this.getClass().getName() + "\n\tMethod: "
                    + "printSU_DOM_ToTempFile(DocumentObjectUpgradePackage "
                    + "aDocumentObjectUpgradePackage, String anUpgradePackageUCF_Path, boolean anIsPrepareDeltaPerformed, "
                    + "boolean anIsPrepareSelectivePerformed)" + "\n\tThrowable caught when trying to print a merged UCF."
                    + "\n\taDocumentObjectUpgradePackage: " + aDocumentObjectUpgradePackage + "\n\tanUpgradePackageUCF_Path: "
                    + anUpgradePackageUCF_Path + "\n\tanIsPrepareDeltaPerformed: " + anIsPrepareDeltaPerformed
                    + "\n\tanIsPrepareSelectivePerformed: " + anIsPrepareSelectivePerformed + "\n\tOrigin exception: " + t);
        } finally {
            if (anOutputPrintStream != null) {
                try {
                    anOutputPrintStream.close();
                } catch (Throwable t1) {
                    Trace.error(getClass(), "printSU_DOM_ToTempFile(DocumentObjectUpgradePackage "
                            + "aDocumentObjectUpgradePackage, String anUpgradePackageUCF_Path, boolean anIsPrepareDeltaPerformed, "
                            + "boolean anIsPrepareSelectivePerformed)",
                            "Throwable caught when trying to close a hande to a file (merged result UCF). "
                                    + "This might result in new errors due to this error.", t1);
                }

            }

        }
    }

    /**
     * Writes to anUpgradePackageUCF_Path itself with the generation modes from the flags.
     * remergeActiveDeltaUCF uses it to overwrite the active package's merged file in place.
     */
    private File printSU_DOM_ToFile(DocumentObjectUpgradePackage aDocumentObjectUpgradePackage, String anUpgradePackageUCF_Path, boolean anIsPrepareDeltaPerformed, boolean anIsPrepareSelectivePerformed) throws InstallException {

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "printSU_DOM_ToFile(DocumentObjectUpgradePackage "
                    + "aDocumentObjectUpgradePackage, String anUpgradePackageUCF_Path, boolean anIsPrepareDeltaPerformed, "
                    + "boolean anIsPrepareSelectivePerformed)", "" + "aDocumentObjectUpgradePackage: " + aDocumentObjectUpgradePackage
                    + "\n\tanUpgradePackageUCF_Path: " + anUpgradePackageUCF_Path + "\n\tanIsPrepareDeltaPerformed: "
                    + anIsPrepareDeltaPerformed + "\n\tanIsPrepareSelectivePerformed: " + anIsPrepareSelectivePerformed);
        }
        PrintStream anOutputPrintStream = null;
        try {
            // As in the TMP variant, false flags leave the modes unchanged.
            if (anIsPrepareDeltaPerformed) {
                aDocumentObjectUpgradePackage.setDeltaGenerationMode(anIsPrepareDeltaPerformed);
            }
            if (anIsPrepareSelectivePerformed) {
                aDocumentObjectUpgradePackage.setSelectiveGenerationMode(anIsPrepareSelectivePerformed);
            }
            // No suffix is added, so the file whose checksum is stored afterwards is this very
            // path.
            File myFile = new File(anUpgradePackageUCF_Path);
            anOutputPrintStream = new PrintStream(new FileOutputStream(myFile));
            aDocumentObjectUpgradePackage.print(anOutputPrintStream, "");
            return myFile;
        } catch (Throwable t) {
            Trace.error(getClass(), "printSU_DOM_ToFile(DocumentObjectUpgradePackage "
                    + "aDocumentObjectUpgradePackage, String anUpgradePackageUCF_Path, boolean anIsPrepareDeltaPerformed, "
                    + "boolean anIsPrepareSelectivePerformed)", "Throwable caught when trying to print a merged UCF.", t);
            throw new InstallException("Class name: " + this.getClass().getName() + "\n\tMethod: "
                    + "printSU_DOM_ToTempFile(DocumentObjectUpgradePackage "
                    + "aDocumentObjectUpgradePackage, String anUpgradePackageUCF_Path, boolean anIsPrepareDeltaPerformed, "
                    + "boolean anIsPrepareSelectivePerformed)" + "\n\tThrowable caught when trying to print a merged UCF."
                    + "\n\taDocumentObjectUpgradePackage: " + aDocumentObjectUpgradePackage + "\n\tanUpgradePackageUCF_Path: "
                    + anUpgradePackageUCF_Path + "\n\tanIsPrepareDeltaPerformed: " + anIsPrepareDeltaPerformed
                    + "\n\tanIsPrepareSelectivePerformed: " + anIsPrepareSelectivePerformed + "\n\tOrigin exception: " + t);
        } finally {
            if (anOutputPrintStream != null) {
                try {
                    anOutputPrintStream.close();
                } catch (Throwable t1) {
                    Trace.error(getClass(), "printSU_DOM_ToFile(DocumentObjectUpgradePackage "
                            + "aDocumentObjectUpgradePackage, String anUpgradePackageUCF_Path, boolean anIsPrepareDeltaPerformed, "
                            + "boolean anIsPrepareSelectivePerformed)",
                            "Throwable caught when trying to close a hande to a file (merged result UCF). "
                                    + "This might result in new errors due to this error.", t1);
                }

            }

        }
    }

    /**
     * @param anUpgradePackageDocumentNumber
     *            String
     * @param anUpgradePackageDocumentRevision
     *            String
     * @param anUpgradePackageOriginalUCF_Path
     *            String
     * @param anUpgradePackageUCF_Path
     *            String
     * @param aCurrentUpgradePackageMO
     *            UpgradePackageMoExtended
     * @param aParentDocumentObjectUpgradePackage
     *            DocumentObjectUpgradePackage
     * @param aDeltaDocumentObjectUpgradePackage
     *            DocumentObjectUpgradePackage
     * @param aRequestedTypeOfUP
     *            RequestedTypeOfUP
     * @return DocumentObjectUpgradePackage
     * @throws MergeControlFileException
     * @throws UpgradeControlFileParserException
     */
    private DocumentObjectUpgradePackage prepareDelta(String anUpgradePackageDocumentNumber, String anUpgradePackageDocumentRevision,
            String anUpgradePackageOriginalUCF_Path, String anUpgradePackageUCF_Path, UpgradePackageMoExtended aCurrentUpgradePackageMO,
            DocumentObjectUpgradePackage aParentDocumentObjectUpgradePackage, DocumentObjectUpgradePackage aDeltaDocumentObjectUpgradePackage,
            RequestedTypeOfUP aRequestedTypeOfUP) throws MergeControlFileException, UpgradeControlFileParserException {

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "prepareDeltaUP(String anUpgradePackageDocumentNumber, "
                    + "String anUpgradePackageDocumentRevision, String anUpgradePackageOriginalUCF_Path, "
                    + "String anUpgradePackageUCF_Path, String aBaseUP_UCF_Path, UpgradePackageMoExtended aCurrentUpgradePackageMO"
                    + "RequestedTypeOfUP aRequestedTypeOfUP)", "" + "\n\tanUpgradePackageDocumentNumber: "
                    + anUpgradePackageDocumentNumber + "\n\tanUpgradePackageDocumentRevision: " + anUpgradePackageDocumentRevision
                    + "\n\tanUpgradePackageOriginalUCF_Path: " + anUpgradePackageOriginalUCF_Path + "\n\tanUpgradePackageUCF_Path: "
                    + anUpgradePackageUCF_Path + "\n\taCurrentUpgradePackageMO: " + aCurrentUpgradePackageMO
                    + "\n\taParentDocumentObjectUpgradePackage: " + aParentDocumentObjectUpgradePackage
                    + "\n\taDeltaDocumentObjectUpgradePackage: " + aDeltaDocumentObjectUpgradePackage + "\n\taRequestedTypeOfUP: "
                    + aRequestedTypeOfUP);
        }

        // The merger receives the based-on package's number, revision, product name, production
        // date, product information and its own based-on list, plus the requested type. mergeFiles
        // then combines the parent document with the delta document. A null result is passed to
        // the caller, which decides on a fallback. Every Throwable, including MO read errors,
        // becomes MergeControlFileException without the cause's text; the cause appears only in
        // the level-22 trace.
        try {
            DeltaPackageControlFileMerger anDeltaPackageControlFileMerger = new DeltaPackageControlFileMerger(
                    aCurrentUpgradePackageMO.getDocumentNumber(null), aCurrentUpgradePackageMO.getDocumentRevision(null),
                    aCurrentUpgradePackageMO.getProductName(null), aCurrentUpgradePackageMO.getProductionDate(null),
                    aCurrentUpgradePackageMO.getProductInformation(null), aCurrentUpgradePackageMO.getBasedOnUpgradePackagesAsProductDatas(null),
                    aRequestedTypeOfUP);

            // Parent first, delta second. The returned document may be null, and every caller
            // checks for that.
            DocumentObjectUpgradePackage theTransformedDocumentObjectUpgradePackage = anDeltaPackageControlFileMerger.mergeFiles(
                    aParentDocumentObjectUpgradePackage, aDeltaDocumentObjectUpgradePackage);

            return theTransformedDocumentObjectUpgradePackage;
        } catch (Throwable t) {
            if (Trace.valid(getClass(), 22)) {
                Trace.debug(getClass(), 22, "prepareDelta(String anUpgradePackageDocumentNumber, "
                        + "String anUpgradePackageDocumentRevision, String anUpgradePackageOriginalUCF_Path, "
                        + "String anUpgradePackageUCF_Path, UpgradePackageMoExtended anUpgradePackageMO, "
                        + "DocumentObjectUpgradePackage aParentDocumentObjectUpgradePackage, "
                        + "DocumentObjectUpgradePackage aDeltaDocumentObjectUpgradePackage)",
                        "The merge of the Delta UCF with the Master UCF failed due to a Throwable was caught." + "Throwable data: " + t);
            }

            throw new MergeControlFileException(
                    "The merge of the Delta UCF with the Master UCF failed due to a Throwable was caught."
                            + "\n\tNOTE. The installation of the UP will be executed but the UP will probably NOT be upgradeable.");
        }
    }

    /**
     * <p />Copy the UCF from the location where the UCF is shipped to another location
     * where is can be further adapted according to what Load Modules should be installed.
     * 
     * @param anUpgradePackageOriginalUCF_Path
     *            String
     * @param anUpgradePackageUCF_Path
     *            String
     * @return File
     * @throws InstallException
     */
    private File copyUCF(String anUpgradePackageOriginalUCF_Path, String anUpgradePackageUCF_Path) throws InstallException {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "copyUCF(String anUpgradePackageOriginalUCF_Path, "
                    + "String anUpgradePackageUCF_Path)", "\n\tanUpgradePackageOriginalUCF_Path: " + anUpgradePackageOriginalUCF_Path
                    + "\n\tanUpgradePackageUCF_Path: " + anUpgradePackageUCF_Path);
        }

        // Copies the original file to the target path with SuLib.copyUCF and returns the target
        // File. A missing source is reported as InstallException before anything is copied. That
        // exception, and any Throwable from the copy, end in the catch, which logs it and throws a
        // new InstallException naming both paths, so the missing-file text reaches only the trace.
        try {
            File originalUCF = new File(anUpgradePackageOriginalUCF_Path);

            // Checked before copying, so a missing source is named at trace level 22 rather than
            // surfacing as a copy error.
            if (originalUCF.exists() == false) {
                if (Trace.valid(getClass(), 22)) {
                    Trace.debug(getClass(), 22, "copyUCF(String anUpgradePackageDocumentNumber, "
                            + "String anUpgradePackageDocumentRevision, String anUpgradePackageOriginalUCF_Path, "
                            + "String anUpgradePackageUCF_Path)", "The UCF original file is missing for any reason. Couldn't perform "
                            + "the copy operation of original UCF to the  real UCF."
                            + "\n\tanUpgradePackageOriginalUCF_Path: " + anUpgradePackageOriginalUCF_Path + "\n\tanUpgradePackageUCF_Path: "
                            + anUpgradePackageUCF_Path);
                }
                throw new InstallException("The UCF original file is missing for any reason. Couldn't perform the copy "
                        + "operation of original UCF to the  real UCF." + "\n\tAborting the transformation of the UCF."
                        + "\n\tanUpgradePackageOriginalUCF_Path: " + anUpgradePackageOriginalUCF_Path + "\n\tanUpgradePackageUCF_Path: "
                        + anUpgradePackageUCF_Path);
            }

            File realCurrentUCF = new File(anUpgradePackageUCF_Path);
            // SuLib.copyUCF does the copy. The target File is returned whether or not it existed
            // before.
            SuLib.copyUCF(originalUCF, realCurrentUCF);

            return realCurrentUCF;
        } catch (Throwable t) {
            Trace.error(getClass(), "copyUCF(String anUpgradePackageDocumentNumber, "
                    + "String anUpgradePackageDocumentRevision, String anUpgradePackageOriginalUCF_Path, "
                    + "String anUpgradePackageUCF_Path)", "Standard install was requested when Throwable was caught.", t);
            // The new exception lists both paths but not the caught Throwable, which is only in
            // the error trace above.
            throw new InstallException("Class name: " + this.getClass().getName() + "\n\tMethod: "
                    + "copyUCF(String anUpgradePackageDocumentNumber, "
                    + "String anUpgradePackageDocumentRevision, String anUpgradePackageOriginalUCF_Path, "
                    + "String anUpgradePackageUCF_Path)" + "\n\tanUpgradePackageOriginalUCF_Path: " + anUpgradePackageOriginalUCF_Path
                    + "\n\tanUpgradePackageUCF_Path: " + anUpgradePackageUCF_Path);

        }
    }

    /**
     * @param anAbsolutePathToControlFile
     *            String
     * @param aProductNumber
     *            String
     * @param aProductRevision
     *            String
     * @return DocumentObjectUpgradePackage
     * @throws UpgradeControlFileParserException, UpgradeControlFileNotFoundException, ParserFactoryException
     */
    private DocumentObjectUpgradePackage getDocumentObjectForUP(String anAbsolutePathToControlFile, String aProductNumber,
            String aProductRevision) throws UpgradeControlFileParserException, UpgradeControlFileNotFoundException, ParserFactoryException {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "getDocumentObjectForUP()",
                    "anAbsolutePathToControlFile: " + anAbsolutePathToControlFile + "\n\taProductNumber: " + aProductNumber
                            + "\n\taProductRevision: " + aProductRevision);
        }

        // Parses the whole file under a ParserKeyInformation built from number and revision, then
        // fetches the resulting document object from the factory. Because it is kept under that
        // key, callers remove it with removeDocumentObjects using the same number and revision.
        UpgradeControlFileParserFactory myUpgradeControlFileParserFactory = UpgradeControlFileParserFactory.instance();
        return myUpgradeControlFileParserFactory.getDocumentObjectForUpgradePackage(myUpgradeControlFileParserFactory.parseControlFile(
                new ParserKeyInformation(aProductNumber, aProductRevision), anAbsolutePathToControlFile, false));
    }

    /**
     * Parses the control file without saving it in the parser factory.
     * 
     * @param anAbsolutePathToControlFile
     *            String
     * @return DocumentObjectUpgradePackage
     * @throws UpgradeControlFileParserException, UpgradeControlFileNotFoundException, ParserFactoryException
     */
    private DocumentObjectUpgradePackage getDocumentObjectForUP(String anAbsolutePathToControlFile)
            throws UpgradeControlFileParserException, UpgradeControlFileNotFoundException, ParserFactoryException {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "getDocumentObjectForUP()",
                    "anAbsolutePathToControlFile: " + anAbsolutePathToControlFile);
        }

        // Parses through parseMainElementsNoSave with only the path. No number or revision is
        // given, so removeDocumentObjects has no key for this object.
        UpgradeControlFileParserFactory myUpgradeControlFileParserFactory = UpgradeControlFileParserFactory.instance();
        return myUpgradeControlFileParserFactory.parseMainElementsNoSave(anAbsolutePathToControlFile, false);
    }

    /**
     * @param anAbsolutePathToControlFile
     *            String
     * @param aProductNumber
     *            String
     * @param aProductRevision
     *            String
     * @param aMainElementHolder
     *            MainElementHolder
     * @return DocumentObjectUpgradePackage
     * @throws UpgradeControlFileParserException, UpgradeControlFileNotFoundException, ParserFactoryException
     */
    private DocumentObjectUpgradePackage getDocumentObjectForUP(String anAbsolutePathToControlFile, String aProductNumber,
            String aProductRevision, MainElementHolder aMainElementHolder) throws UpgradeControlFileParserException,
            UpgradeControlFileNotFoundException, ParserFactoryException {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20,
                    "getDocumentObjectForUP(String anAbsolutePathToControlFile, String aProductNumber, String aProductRevision, MainElementHolder aMainElementHolder)",
                    "anAbsolutePathToControlFile: " + anAbsolutePathToControlFile + "\n\taProductNumber: " + aProductNumber
                            + "\n\taProductRevision: " + aProductRevision + "\n\taMainElementHolder: " + aMainElementHolder);
        }

        // Like the three-argument overload, but parses only the main elements named in
        // aMainElementHolder, such as InstallUp and LoadModule, under the number and revision key.
        UpgradeControlFileParserFactory myUpgradeControlFileParserFactory = UpgradeControlFileParserFactory.instance();
        return myUpgradeControlFileParserFactory.getDocumentObjectForUpgradePackage(myUpgradeControlFileParserFactory.parseMainElements(
                new ParserKeyInformation(aProductNumber, aProductRevision), anAbsolutePathToControlFile, aMainElementHolder, false));
    }

    /**
     * @param anAbsolutePathToControlFile
     *            String
     * @param aMainElementHolder
     *            MainElementHolder
     * @param anIsToBeSavedInParserFactory
     *            boolean (only traced)
     * @return DocumentObjectUpgradePackage
     * @throws UpgradeControlFileParserException, UpgradeControlFileNotFoundException, ParserFactoryException
     */
    private DocumentObjectUpgradePackage getDocumentObjectForUP_NoSave(String anAbsolutePathToControlFile, MainElementHolder aMainElementHolder,
            boolean anIsToBeSavedInParserFactory) throws UpgradeControlFileParserException, UpgradeControlFileNotFoundException,
            ParserFactoryException {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20,
                    "getDocumentObjectForUP_NoSave(String anAbsolutePathToControlFile, MainElementHolder aMainElementHolder, boolean anIsToBeSavedInParserFactory)",
                    "anAbsolutePathToControlFile: " + anAbsolutePathToControlFile + "\n\taMainElementHolder: " + aMainElementHolder
                            + "\n\tanIsToBeSavedInParserFactory: " + anIsToBeSavedInParserFactory);
        }

        // anIsToBeSavedInParserFactory is not forwarded; the factory call always receives false as
        // its last argument.
        UpgradeControlFileParserFactory myUpgradeControlFileParserFactory = UpgradeControlFileParserFactory.instance();
        return myUpgradeControlFileParserFactory.parseMainElementsNoSave(anAbsolutePathToControlFile, aMainElementHolder, false);
    }

    /**
     * <p />Selective install is prepared to call the ControlFileElementSelector.
     * 
     * @param aDocumentObjectUpgradePackage
     *            DocumentObjectUpgradePackage
     * @param aRequestedTypeOfUP
     *            RequestedTypeOfUP
     * @throws InstallException
     * @return DocumentObjectUpgradePackage
     */
    private DocumentObjectUpgradePackage prepareSelective(DocumentObjectUpgradePackage aDocumentObjectUpgradePackage,
            RequestedTypeOfUP aRequestedTypeOfUP) throws InstallException {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20,
                    "prepareSelective(DocumentObjectUpgradePackage aDocumentObjectUpgradePackage, RequestedTypeOfUP aRequestedTypeOfUP)",
                    "aDocumentObjectUpgradePackage: " + aDocumentObjectUpgradePackage + "\n\taRequestedTypeOfUP: " + aRequestedTypeOfUP);
        }

        try {
            // Filtering is done by ControlFileElementSelector against the current configuration,
            // with null as the third argument.
            ControlFileElementSelector controlSelector = new ControlFileElementSelector();

            DocumentObjectUpgradePackage theTransformedDocumentObjectUpgradePackage = controlSelector.adaptFileToCurrentConfiguration(
                    aDocumentObjectUpgradePackage, aRequestedTypeOfUP, null);

            return theTransformedDocumentObjectUpgradePackage;
        } catch (Throwable t) {
            Trace.error(getClass(),
                    "prepareSelective(DocumentObjectUpgradePackage aDocumentObjectUpgradePackage, RequestedTypeOfUP aRequestedTypeOfUP)",
                    "A selective merged failed due to a Throwable was caught." + "\n\taDocumentObjectUpgradePackage: "
                            + aDocumentObjectUpgradePackage + "\n\taRequestedTypeOfUP: " + aRequestedTypeOfUP, t);
            // The message includes the Throwable's text and the arguments, and the stack is traced
            // just above.
            throw new InstallException("Class name: " + this.getClass().getName() + "\n\tMethod: "
                    + "prepareSelective(DocumentObjectUpgradePackage aDocumentObjectUpgradePackage, RequestedTypeOfUP aRequestedTypeOfUP)"
                    + "\n\tSelective install was requested when a Throwable was caught." + t + "\n\taDocumentObjectUpgradePackage: "
                    + aDocumentObjectUpgradePackage + "\n\taRequestedTypeOfUP: " + aRequestedTypeOfUP);
        }
    }

    /**
     * <p />Get the UP_LoadModulesRelationInformation.
     * 
     * @param theDocumentObjectProxyInterface
     *            DocumentObjectProxyInterface
     * @param anUpgradePackageDocumentNumber
     *            String
     * @param anUpgradePackageDocumentRevision
     *            String
     * @param anUCF
     *            String
     * @return UP_LoadModulesRelationInformation
     */
    private UP_LoadModulesRelationInformation getUP_LM_Relation(DocumentObjectProxyInterface theDocumentObjectProxyInterface,
            String anUpgradePackageDocumentNumber, String anUpgradePackageDocumentRevision, String anUCF) throws InstallException {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "getUP_LM_Relation ( DocumentObjectProxyInterface theDocumentObjectProxyInterface, "
                    + "String anUpgradePackageDocumentNumber, String anUpgradePackageDocumentRevision, String anUCF)",
                    "theDocumentObjectProxyInterface: " + theDocumentObjectProxyInterface + "\n\tanUpgradePackageDocumentNumber: "
                            + anUpgradePackageDocumentNumber + "\n\tanUpgradePackageDocumentRevision: " + anUpgradePackageDocumentRevision
                            + "\n\tanUCF: " + anUCF);
        }

        try {
            // Get the Load Modules using the proxy object.
            ProductNumbersAndRevisions myLoadModuleForInstall = theDocumentObjectProxyInterface.getLoadModulesProxyInterface()
                    .getProductNumberAndRevisionOfLoadModules();

            // The load modules come from the given proxy, while the product name and production
            // date come from the MO found by number and revision. The file is built from anUCF as
            // given, so the caller decides whether it is a TMP copy, the original or a parent
            // file.
            UpgradePackageMoExtended theUP_MO = ServiceFinder.getUpgradePackageMO_HandlerInterface().getUpgradePackageMo(
                    anUpgradePackageDocumentNumber, anUpgradePackageDocumentRevision);

            // Without an MO for this number and revision there is no product name or date, so
            // InstallException is thrown; the catch below lets it through unchanged.
            if (theUP_MO == null) {
                Trace.error(getClass(), "getUP_LM_Relation ( DocumentObjectProxyInterface theDocumentObjectProxyInterface, "
                        + "String anUpgradePackageDocumentNumber, String anUpgradePackageDocumentRevision, String anUCF)",
                        "theDocumentObjectProxyInterface: " + theDocumentObjectProxyInterface + "\n\tanUpgradePackageDocumentNumber: "
                                + anUpgradePackageDocumentNumber + "\n\tanUpgradePackageDocumentRevision: " + anUpgradePackageDocumentRevision
                                + "\n\tanUCF: " + anUCF + "\n\ttheUP_MO: " + theUP_MO);

                throw new InstallException("Class name: " + this.getClass().getName() + "\n\t"
                        + "getUP_LM_Relation ( DocumentObjectProxyInterface theDocumentObjectProxyInterface, "
                        + "String anUpgradePackageDocumentNumber, String anUpgradePackageDocumentRevision, String anUCF)"
                        + "theDocumentObjectProxyInterface: " + theDocumentObjectProxyInterface + "\n\tanUpgradePackageDocumentNumber: "
                        + anUpgradePackageDocumentNumber + "\n\tanUpgradePackageDocumentRevision: " + anUpgradePackageDocumentRevision
                        + "\n\tanUCF: " + anUCF + "\n\ttheUP_MO: " + theUP_MO);
            }

            // The last two container fields are empty strings, as in every ProductDataContainer
            // built in this class.
            return new UP_LoadModulesRelationInformation(new File(anUCF), new ProductDataContainer(anUpgradePackageDocumentNumber,
                    anUpgradePackageDocumentRevision, theUP_MO.getProductName(null), theUP_MO.getProductionDate(null), "", ""),
                    myLoadModuleForInstall.getElements());
        } catch (InstallException e) {
            throw e;
        } catch (Throwable t) {
            Trace.error(
                    getClass(),
                    "getUP_LM_Relation ( DocumentObjectProxyInterface theDocumentObjectProxyInterface, String anUpgradePackageDocumentNumber, String anUpgradePackageDocumentRevision, String anUCF)",
                    "Throwable caught." + "\n\ttheDocumentObjectProxyInterface: " + theDocumentObjectProxyInterface
                            + "\n\tanUpgradePackageDocumentNumber: " + anUpgradePackageDocumentNumber
                            + "\n\tanUpgradePackageDocumentRevision: " + anUpgradePackageDocumentRevision + "\n\tanUCF: " + anUCF, t);
            // All other Throwables, such as errors from the MO handler or the proxy, are logged
            // and wrapped with their text.
            throw new InstallException("Class name: " + this.getClass().getName() + "\n\t"
                    + "getUP_LM_Relation ( DocumentObjectProxyInterface theDocumentObjectProxyInterface, "
                    + "String anUpgradePackageDocumentNumber, String anUpgradePackageDocumentRevision, String anUCF)" + "Throwable caught."
                    + t + "\n\ttheDocumentObjectProxyInterface: " + theDocumentObjectProxyInterface + "\n\tanUpgradePackageDocumentNumber: "
                    + anUpgradePackageDocumentNumber + "\n\tanUpgradePackageDocumentRevision: " + anUpgradePackageDocumentRevision
                    + "\n\tanUCF: " + anUCF);
        }
    }

    /**
     * @param aDocumentNumber
     *            String
     * @param aDocumentRevision
     *            String
     * @return boolean
     */
    public boolean removeDocumentObjects(String aDocumentNumber, String aDocumentRevision) {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "removeDocumentObjects()", "aDocumentNumber: " + aDocumentNumber
                    + "\n\taDocumentRevision: " + aDocumentRevision);
        }

        // Removes the parser factory's document objects stored under this number and revision.
        // Callers also reach it in finally blocks with keys that were never parsed, or with nulls,
        // and the factory handles those.
        UpgradeControlFileParserFactory myUpgradeControlFileParserFactory = UpgradeControlFileParserFactory.instance();
        myUpgradeControlFileParserFactory.removeDocumentObjectForUpgradePackage(aDocumentNumber, aDocumentRevision);

        // Always true; no failure is reported through the result.
        return true;
    }

}
