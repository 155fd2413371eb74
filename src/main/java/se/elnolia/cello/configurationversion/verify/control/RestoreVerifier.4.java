package se.elnolia.cello.configurationversion.verify.control;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

import se.elnolia.cello.configurationversion.base.CV_SubFunctionController;
import se.elnolia.cello.configurationversion.main.event.actionresult.ActionAdditionalResultData;
import se.elnolia.cello.configurationversion.main.event.actionresult.CertificateOrSignatureProblemInformation;
import se.elnolia.cello.configurationversion.main.event.actionresult.NetworkConfigurationMismatchForIP_Information;
import se.elnolia.cello.configurationversion.main.event.actionresult.UpgradePackageIsMissingInformation;
import se.elnolia.cello.configurationversion.verify.backuprestoreinfo.BackupRestore_DiffInformation;
import se.elnolia.cello.configurationversion.verify.base.VerifyException;
import se.elnolia.cello.configurationversion.verify.ip.ComparedIP_Info;
import se.elnolia.cello.configurationversion.verify.ip.MasterIP_Info;
import se.elnolia.cello.configurationversion.verify.subrackinfo.SubrackInfo_DiffInformation;
import se.elnolia.cello.configurationversion.verify.swintegrity.UP_LM_Relation;
import se.elnolia.cello.su.froproxy.swinstall.OsaVerifySswConfErrorIndInformation;
import se.elnolia.cello.sudom.util.datacontainer.ProductDataContainer;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.datacontainer.UpgradePackageDataContainer;
import se.elnolia.cello.upgradepackage.verify.ssw.SSW_ValidationInformation;

public class RestoreVerifier extends CV_SubFunctionController implements Runnable {
    /**
     * Appends one NetworkConfigurationMismatchForIP_Information entry for each recognised IP
     * difference in anIP_DiffInformation, in iteration order. Each entry's text is built from
     * aSlogan followed by the element and attribute names. An empty collection adds nothing and
     * changes no flag.
     */
    private void addIP_InfoToVerificationResult(Collection aCollectedAdditionalResultDataVerificationResultInformation, String aSlogan,
                                                String aMasterValueLocation, Collection anIP_DiffInformation,
                                                RestoreVariantActionsAllowed anRestoreVariantActionsAllowed) throws VerifyException {
        // Building the trace text is skipped unless level 20 tracing is enabled for this class, so
        // the string concatenation is not paid for when tracing is off.
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "addIP_InfoToVerificationResult(Collection aCollectedAdditionalResultDataVerificationResultInformation, String aSlogan, Collection anIP_DiffInformation, RestoreVariantActionsAllowed anRestoreVariantActionsAllowed)", "aCollectedAdditionalResultDataVerificationResultInformation: " + aCollectedAdditionalResultDataVerificationResultInformation + "\n\taSlogan: " + aSlogan + "\n\tanIP_DiffInformation: " + anIP_DiffInformation + "\n\tanRestoreVariantActionsAllowed: " + anRestoreVariantActionsAllowed);
        }

        try {
            // The local alias only reads the caller's collection. It is not copied, so changing
            // the collection while this runs would disturb the iterator.
            Collection theIP_DiffInformation = anIP_DiffInformation;
            Iterator theIter = theIP_DiffInformation.iterator();
            Object theIPDiffInfo = null;
            ComparedIP_Info theComparedIP_Info = null;
            MasterIP_Info theMasterIP_Info = null;

            while (theIter.hasNext()) {
                theIPDiffInfo = theIter.next();

                // Elements are told apart by runtime type. ComparedIP_Info carries both the CV
                // value and the node value. MasterIP_Info carries only the master value, and its
                // location is named by aMasterValueLocation.
                if (theIPDiffInfo instanceof ComparedIP_Info) {
                    // Store Information about incorrect configuration in the
                    // Node
                    theComparedIP_Info = (ComparedIP_Info) theIPDiffInfo;
                    aCollectedAdditionalResultDataVerificationResultInformation
                        .add(new ActionAdditionalResultData(new NetworkConfigurationMismatchForIP_Information(),
                                                            aSlogan + "\n\tXML Element: " +
                                                            theComparedIP_Info.typeMaster.getValue() + "\n\tAttribute: " +
                                                            theComparedIP_Info.nameMaster.getValue() + "\n\tValue in CV: " +
                                                            theComparedIP_Info.valueMaster + "\n\tValue in Node: " +
                                                            theComparedIP_Info.valueCompared));

                    // Clearing the flag only when it is still set keeps this a one-way switch:
                    // once any IP difference has turned plain restore off, nothing in this loop
                    // turns it back on. Forced restore is left untouched, so an IP mismatch alone
                    // still leaves forced restore possible.
                    if (anRestoreVariantActionsAllowed.isActionRestoreAllowed() == true) {
                        anRestoreVariantActionsAllowed.isActionRestoreAllowed(false);
                    }
                } else if (theIPDiffInfo instanceof MasterIP_Info) {
                    // Store information about incorrect configuration in the CV
                    theMasterIP_Info = (MasterIP_Info) theIPDiffInfo;
                    aCollectedAdditionalResultDataVerificationResultInformation
                        .add(new ActionAdditionalResultData(new NetworkConfigurationMismatchForIP_Information(),
                                                            aSlogan + "\n\tXML Element: " +
                                                            theMasterIP_Info.typeMaster.getValue() + "\n\tAttribute: " +
                                                            theMasterIP_Info.nameMaster.getValue() + "\n\tValue " +
                                                            aMasterValueLocation +
                                                            ": " + theMasterIP_Info.valueMaster));

                    // A difference recorded only on the CV side blocks plain restore in the same
                    // way as a node-side mismatch. Forced restore stays as it was.
                    if (anRestoreVariantActionsAllowed.isActionRestoreAllowed() == true) {
                        anRestoreVariantActionsAllowed.isActionRestoreAllowed(false);
                    }
                } else {
                    // Elements of any other type are logged and skipped. They add no result entry
                    // and leave both flags unchanged.
                    Trace.warning(this.getClass(),
                                  "addIP_InfoToVerificationResult(Collection aCollectedAdditionalResultDataVerificationResultInformation, String aSlogan, Collection anIP_DiffInformation, RestoreVariantActionsAllowed anRestoreVariantActionsAllowed)",
                                  "An unexpected type of IP Diff information has been detected (IGNORED).\n\taCollectedAdditionalResultDataVerificationResultInformation: " +
                                  aCollectedAdditionalResultDataVerificationResultInformation + "\n\taSlogan: " + aSlogan +
                                  "\n\tanIP_DiffInformation: " + anIP_DiffInformation +
                                  "\n\tanRestoreVariantActionsAllowed: " + anRestoreVariantActionsAllowed +
                                  "\n\ttheIPDiffInfo: " + theIPDiffInfo);
                }
            }
        } catch (Throwable e) {
            Trace.error(this.getClass(),
                        "addIP_InfoToVerificationResult(Collection aCollectedAdditionalResultDataVerificationResultInformation, String aSlogan, Collection anIP_DiffInformation, RestoreVariantActionsAllowed anRestoreVariantActionsAllowed)",
                        "aCollectedAdditionalResultDataVerificationResultInformation: " +
                        aCollectedAdditionalResultDataVerificationResultInformation + "\n\taSlogan: " + aSlogan +
                        "\n\tanIP_DiffInformation: " + anIP_DiffInformation + "\n\tanRestoreVariantActionsAllowed: " +
                        anRestoreVariantActionsAllowed + "Throwable caught.", e);

            // Any Throwable, including a ClassCastException or a NullPointerException from a null
            // argument, is logged and rethrown as VerifyException. Result entries added before the
            // failure stay in the caller's collection.
            throw new VerifyException("Class name: " + this.getClass().getName() +
                                      "\n\taddIP_InfoToVerificationResult(Collection aCollectedAdditionalResultDataVerificationResultInformation, String aSlogan, Collection anIP_DiffInformation, RestoreVariantActionsAllowed anRestoreVariantActionsAllowed)" +
                                      "\n\taCollectedAdditionalResultDataVerificationResultInformation: " +
                                      aCollectedAdditionalResultDataVerificationResultInformation + "\n\taSlogan: " +
                                      aSlogan + "\n\tanIP_DiffInformation: " + anIP_DiffInformation +
                                      "\n\tanRestoreVariantActionsAllowed: " + anRestoreVariantActionsAllowed +
                                      "\n\tThrowable caught." + "\n\tThrowable: " + e + "\n\tThrowable data: " + e.toString());
        }
    }

    /**
     * Appends one UpgradePackageIsMissingInformation entry for each package in aMissingUPs. Load
     * and signature module problems are taken from the matching entry in aCorruptedUPs, if one
     * exists. The ActionAdditionalResultData built here gets a true argument, which the IP and
     * signed-software entries do not pass.
     */
    private void addMissingUPsToVerificationResult(Collection aCollectedAdditionalResultDataVerificationResultInformation,
                                                   Collection aMissingUPs, Collection aCorruptedUPs, RestoreVariantActionsAllowed anRestoreVariantActionsAllowed)
        throws VerifyException {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "addMissingUPsToVerificationResult(Collection aCollectedAdditionalResultDataVerificationResultInformation, Collection aMissingUPs, Collection aCorruptedUPs, RestoreVariantActionsAllowed anRestoreVariantActionsAllowed)", "aCollectedAdditionalResultDataVerificationResultInformation: " + aCollectedAdditionalResultDataVerificationResultInformation + "\n\taMissingUPs: " + aMissingUPs + "\n\taCorruptedUPs: " + aCorruptedUPs + "\n\tanRestoreVariantActionsAllowed: " + anRestoreVariantActionsAllowed);
        }

        try {
            String theActivatedUPType = null;
            ProductDataContainer theProductDataContainer = null;
            Iterator theIter = aMissingUPs.iterator();
            Object theCorruptedUPLM = null;
            Collection theMissingLoadModuleNames = null;
            Collection theCorruptedLoadModuleNames = null;
            Collection theMissingSignatureModuleNames = null;
            Collection theCorruptedSignatureModuleNames = null;
            // Created once per call and used as the shared empty value when a package has no
            // corruption record.
            Collection theEmptyLoadModuleNamesList = new LinkedList();
            UpgradePackageIsMissingInformation theUP_IsMissingInfo = null;
            UpgradePackageDataContainer theMissingUP = null;

            while (theIter.hasNext()) {
                // Each element of aMissingUPs must be an UpgradePackageDataContainer. A different
                // element type throws ClassCastException, and the whole call then fails through
                // the catch block.
                theMissingUP = (UpgradePackageDataContainer) theIter.next();
                // The activated-type text is computed before the corruption lookup. It is appended
                // at the end of this package's entry.
                theActivatedUPType = getActivatedTypeOfUPInfo(theMissingUP.getActivatedTypeOfUP());
                theProductDataContainer = theMissingUP.getProductDataContainer();
                theCorruptedUPLM =
                        getMatchingCorruptedUP(theProductDataContainer, aCorruptedUPs);

                // When no corrupted entry matches this package, all four name lists point to the
                // same empty list. It is created once before the loop and only read, so it can be
                // shared between the fields and across iterations.
                if (theCorruptedUPLM == null) {
                    // Use an empty list if no corrupted UP being found
                    theMissingLoadModuleNames = theEmptyLoadModuleNamesList;
                    theCorruptedLoadModuleNames = theEmptyLoadModuleNamesList;
                    theMissingSignatureModuleNames = theEmptyLoadModuleNamesList;
                    theCorruptedSignatureModuleNames = theEmptyLoadModuleNamesList;
                } else {
                    // The matching entry is cast to UP_LM_Relation here, so aCorruptedUPs must
                    // hold only that type. Any other element type throws ClassCastException, which
                    // the catch below turns into a VerifyException.
                    theMissingLoadModuleNames = ((UP_LM_Relation) theCorruptedUPLM).missingLoadModules;
                    theCorruptedLoadModuleNames = ((UP_LM_Relation) theCorruptedUPLM).corruptedLoadModules;
                    theMissingSignatureModuleNames =
                            ((UP_LM_Relation) theCorruptedUPLM).missingSignatureModules;
                    theCorruptedSignatureModuleNames =
                            ((UP_LM_Relation) theCorruptedUPLM).corruptedSignatureModules;
                }

                // Corrupted load modules take precedence: when any are present, the slogan speaks
                // of load modules even if signature modules are also corrupted. Signature modules
                // only decide the slogan when no load module is corrupted. Either way all four
                // lists are still printed in full below.
                if (theCorruptedLoadModuleNames.isEmpty()) {
                    if (theCorruptedSignatureModuleNames.isEmpty()) {
                        // No Load Module or Signature Module corrupted
                        theUP_IsMissingInfo =
                                new UpgradePackageIsMissingInformation("Upgrade package referenced in the downloaded backup CV is not present in the node.\n\tSee also attribute 'missingUpgradePackages'.");
                    } else {
                        // No Load Module corrupted but one or several Signature
                        // Modules
                        theUP_IsMissingInfo =
                                new UpgradePackageIsMissingInformation("Upgrade package referenced in the downloaded backup CV is not present in the node.\n\tOne or several signature modules already existing in the node are corrupted (checksum errors detected).\n\tThe checksum errors can be corrected by requesting forced install on the upgrade package.\n\tSee also attribute 'missingUpgradePackages'.");
                    }
                } else {
                    // One or several Load Modules corrupted, Signature Modules
                    // ignored
                    theUP_IsMissingInfo =
                            new UpgradePackageIsMissingInformation("Upgrade package referenced in the downloaded backup CV is not present in the node.\n\tOne or several load modules already existing in the node are corrupted (checksum errors detected).\n\tThe checksum errors can be corrected by requesting forced install on the upgrade package.\n\tSee also attribute 'missingUpgradePackages'.");
                }

                // The text lists product identity, then missing load modules, missing signature
                // modules, corrupted load modules and corrupted signature modules, in that order.
                // The activated-type text comes last.
                aCollectedAdditionalResultDataVerificationResultInformation
                    .add(new ActionAdditionalResultData(theUP_IsMissingInfo,
                                                        "\n\tMissing Upgrade Package" +
                                                        "\n\t-----------------------" + "\n\t" +
                                                        "Document number: " +
                                                        theProductDataContainer.getNumber() + "\n\t" +
                                                        "Revision: " +
                                                        theProductDataContainer.getRevision() + "\n\t" +
                                                        "Name: " +
                                                        theProductDataContainer.getName() + "\n\t" +
                                                        "Date: " +
                                                        theProductDataContainer.getDate() + "\n\t" +
                                                        "Is executing UP: " +
                                                        theMissingUP.getIsExecutingUP() + "\n\n\t\t" +
                                                        "Missing Load Modules" +
                                                        "\n\t\t--------------------" + "\n\t\t" +
                                                        getLMsToString(theMissingLoadModuleNames) +
                                                        "\n\n\t\t" +
                                                        "Missing Signature Modules" +
                                                        "\n\t\t--------------------" + "\n\t\t" +
                                                        getLMsToString(theMissingSignatureModuleNames) +
                                                        "\n\n\t\t" +
                                                        "Corrupted Load Modules" +
                                                        "\n\t\t----------------------" + "\n\t\t" +
                                                        getLMsToString(theCorruptedLoadModuleNames) +
                                                        "\n\n\t\t" +
                                                        "Corrupted Signature Modules" +
                                                        "\n\t\t----------------------" + "\n\t\t" +
                                                        getLMsToString(theCorruptedSignatureModuleNames) + "\n\n\t" +
                                                        theActivatedUPType, true));

                // If one upgrade package is missing it is not allowed to do a
                // restore or a forced restore
                anRestoreVariantActionsAllowed.isActionRestoreAllowed(false);
                anRestoreVariantActionsAllowed.isActionForcedRestoreAllowed(false);
            }
        } catch (Throwable e) {
            Trace.error(this.getClass(),
                        "addMissingUPsToVerificationResult(Collection aCollectedAdditionalResultDataVerificationResultInformation, Collection aMissingUPs, Collection aCorruptedUPs, RestoreVariantActionsAllowed anRestoreVariantActionsAllowed)",
                        "aCollectedAdditionalResultDataVerificationResultInformation: " +
                        aCollectedAdditionalResultDataVerificationResultInformation + "\n\taMissingUPs: " +
                        aMissingUPs + "\n\taCorruptedUPs: " + aCorruptedUPs +
                        "\n\tanRestoreVariantActionsAllowed: " + anRestoreVariantActionsAllowed + "Throwable caught.",
                        e);

            // The wrapping is the same as in the other helpers. Entries already added for earlier
            // packages, and any flags already cleared, stay in place when this is thrown.
            throw new VerifyException("Class name: " + this.getClass().getName() +
                                      "\n\taddMissingUPsToVerificationResult(Collection aCollectedAdditionalResultDataVerificationResultInformation, Collection aMissingUPs, Collection aCorruptedUPs, RestoreVariantActionsAllowed anRestoreVariantActionsAllowed)" +
                                      "aCollectedAdditionalResultDataVerificationResultInformation: " +
                                      aCollectedAdditionalResultDataVerificationResultInformation + "\n\taMissingUPs: " +
                                      aMissingUPs + "\n\taCorruptedUPs: " + aCorruptedUPs +
                                      "\n\tanRestoreVariantActionsAllowed: " + anRestoreVariantActionsAllowed +
                                      "\n\tThrowable caught." + "\n\tThrowable: " + e + "\n\tThrowable data: " +
                                      e.toString());
        }
    }

    /**
     * Warnings and errors are checked independently, in that order. Their entries are appended in
     * the same order, so warning entries come before error entries in the result.
     */
    private void addSignedSoftwareInformationToVerificationResult(Collection aCollectedAdditionalResultDataVerificationResultInformation,
                                                                  SSW_ValidationInformation aSSW_ValidationInformation,
                                                                  RestoreVariantActionsAllowed aRestoreVariantActionsAllowed)
        throws VerifyException {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "addSignedSoftwareInformationToVerificationResult(Collection aCollectedAdditionalResultDataVerificationResultInformation, SSW_ValidationInformation aSSW_ValidationInformation, RestoreVariantActionsAllowed aRestoreVariantActionsAllowed)", "aCollectedAdditionalResultDataVerificationResultInformation: " + aCollectedAdditionalResultDataVerificationResultInformation + "\n\taSSW_ValidationInformation: " + aSSW_ValidationInformation + "\n\taRestoreVariantActionsAllowed: " + aRestoreVariantActionsAllowed);
        }

        try {
            // Warnings only clear plain restore. Forced restore is left as set by earlier checks.
            if (aSSW_ValidationInformation.isAnySswIndicationIndicatingWarningsForRestore() == true) {
                // Add Information about SSW Warnings
                addSignedSoftwareInformationToVerificationResult(aCollectedAdditionalResultDataVerificationResultInformation,
                                                                 "Validation of signed software generated warning. ",
                                                                 aSSW_ValidationInformation.getSswIndicationIndicatingWarningsForRestore());

                // It is not recommended to restore the content of the backup CV
                aRestoreVariantActionsAllowed.isActionRestoreAllowed(false);
            }

            // Errors are checked even when warnings were found. Both groups are reported.
            if (aSSW_ValidationInformation.isAnySswIndicationIndicatingErrorsForRestore() == true) {
                // Add Information about SSW Errors
                addSignedSoftwareInformationToVerificationResult(aCollectedAdditionalResultDataVerificationResultInformation,
                                                                 "Validation of signed software generated error. ",
                                                                 aSSW_ValidationInformation.getSswIndicationIndicatingErrorsForRestore());

                // SSW errors block both restore and forced restore
                aRestoreVariantActionsAllowed.isActionRestoreAllowed(false);
                aRestoreVariantActionsAllowed.isActionForcedRestoreAllowed(false);
            }
        } catch (Throwable e) {
            Trace.error(this.getClass(),
                        "addSignedSoftwareInformationToVerificationResult(Collection aCollectedAdditionalResultDataVerificationResultInformation, SSW_ValidationInformation aSSW_ValidationInformation, RestoreVariantActionsAllowed anRestoreVariantActionsAllowed)",
                        "aCollectedAdditionalResultDataVerificationResultInformation: " +
                        aCollectedAdditionalResultDataVerificationResultInformation +
                        "\n\taSSW_ValidationInformation: " + aSSW_ValidationInformation +
                        "\n\taRestoreVariantActionsAllowed: " + aRestoreVariantActionsAllowed + "Throwable caught.", e);

            // This wrapper rethrows any failure, including a null aSSW_ValidationInformation, as
            // VerifyException. Entries appended before the failure stay in the collection.
            throw new VerifyException("Class name: " + this.getClass().getName() +
                                      "\n\taddSubrackInfo_DiffInformationToVerificationResult(Collection aCollectedAdditionalResultDataVerificationResultInformation, SubrackInfo_DiffInformation aSubrackInfo_DiffInformation, RestoreVariantActionsAllowed anRestoreVariantActionsAllowed)" +
                                      "\n\taCollectedAdditionalResultDataVerificationResultInformation: " +
                                      aCollectedAdditionalResultDataVerificationResultInformation +
                                      "\n\taSSW_ValidationInformation: " + aSSW_ValidationInformation +
                                      "\n\taRestoreVariantActionsAllowed: " + aRestoreVariantActionsAllowed +
                                      "\n\tThrowable caught." + "\n\tThrowable: " + e + "\n\tThrowable data: " +
                                      e.toString());
        }
    }

    /**
     * Helper that adds one CertificateOrSignatureProblemInformation entry for each indication, and
     * nothing for an empty collection. It has no try/catch of its own, so a failure here
     * propagates to the calling overload, which wraps it.
     */
    private void addSignedSoftwareInformationToVerificationResult(Collection aCollectedAdditionalResultDataVerificationResultInformation,
                                                                  String aSloganStart, Collection aSswIndications) {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "addSignedSoftwareInformationToVerificationResult(Collection aCollectedAdditionalResultDataVerificationResultInformation, String aSloganStart, Collection aSswIndications)", "aCollectedAdditionalResultDataVerificationResultInformation: " + aCollectedAdditionalResultDataVerificationResultInformation + "\n\taSloganStart: " + aSloganStart + "\n\taSswIndications: " + aSswIndications);
        }

        String theSsswIndicationErrorSlogan = null;
        Iterator theIter = aSswIndications.iterator();
        OsaVerifySswConfErrorIndInformation theSSW_Ind = null;
        // The value -1 is only an initial value. Every iteration overwrites it before it is used.
        int theSsswIndicationErrorReason = -1;

        while (theIter.hasNext() == true) {
            // Each indication must be an OsaVerifySswConfErrorIndInformation. The reason code read
            // from it is passed back to the same object to get the matching slogan text.
            theSSW_Ind = (OsaVerifySswConfErrorIndInformation) theIter.next();
            theSsswIndicationErrorReason = theSSW_Ind.getIndicationErrorReason();
            theSsswIndicationErrorSlogan =
                    theSSW_Ind.getIndicationErrorSlogan(theSsswIndicationErrorReason);
            aCollectedAdditionalResultDataVerificationResultInformation
                .add(new ActionAdditionalResultData(new CertificateOrSignatureProblemInformation(),
                                                    aSloganStart + "\n\tMain information: " +
                                                    theSsswIndicationErrorSlogan +
                                                    "\n\tDetailed information: " +
                                                    theSSW_Ind.getErrorInformation() + "\n\tLoadModule path: " +
                                                    theSSW_Ind.getLoadModulePath() +
                                                    "\n\tBoard position information: " + theSSW_Ind.getLNH_Name()));
        }
    }

    /**
     * Runs the three subrack difference groups in a fixed order: values that do not match, entries
     * only in the node, and entries only in the CV. Entries therefore appear in the result in that
     * order. The same flags object is passed to all three calls, so a change made by one call is
     * seen by the later ones.
     */
    private void addSubrackInfo_DiffInformationToVerificationResult(Collection aCollectedAdditionalResultDataVerificationResultInformation,
                                                                    SubrackInfo_DiffInformation aSubrackInfo_DiffInformation,
                                                                    RestoreVariantActionsAllowed anRestoreVariantActionsAllowed)
        throws VerifyException {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "addSubrackInfo_DiffInformationToVerificationResult(Collection aCollectedAdditionalResultDataVerificationResultInformation, SubrackInfo_DiffInformation aSubrackInfo_DiffInformation, RestoreVariantActionsAllowed anRestoreVariantActionsAllowed)", "aCollectedAdditionalResultDataVerificationResultInformation: " + aCollectedAdditionalResultDataVerificationResultInformation + "\n\taSubrackInfo_DiffInformation: " + aSubrackInfo_DiffInformation + "\n\tanRestoreVariantActionsAllowed: " + anRestoreVariantActionsAllowed);
        }

        try {
            // Add the information about the differences found in the subrack
            // configuration.
            addSubrackDiffInfoToVerificationResult(aCollectedAdditionalResultDataVerificationResultInformation,
                                                   "Subrack Configuration data in CV and Node is not matching.",
                                                   aSubrackInfo_DiffInformation.getNotMatching(),
                                                   anRestoreVariantActionsAllowed);
            // This runs even if the previous call added nothing. Each group is handled
            // independently.
            addSubrackDiffInfoToVerificationResult(aCollectedAdditionalResultDataVerificationResultInformation,
                                                   "Subrack Configuration data in Node is not present in CV.",
                                                   aSubrackInfo_DiffInformation.getNotPresentInCV(),
                                                   anRestoreVariantActionsAllowed);
            addSubrackDiffInfoToVerificationResult(aCollectedAdditionalResultDataVerificationResultInformation,
                                                   "Subrack Configuration data in CV is not present in Node.",
                                                   aSubrackInfo_DiffInformation.getNotPresentInNode(),
                                                   anRestoreVariantActionsAllowed);
        } catch (Throwable e) {
            Trace.error(this.getClass(),
                        "addSubrackInfo_DiffInformationToVerificationResult(Collection aCollectedAdditionalResultDataVerificationResultInformation, SubrackInfo_DiffInformation aSubrackInfo_DiffInformation, RestoreVariantActionsAllowed anRestoreVariantActionsAllowed)",
                        "aCollectedAdditionalResultDataVerificationResultInformation: " +
                        aCollectedAdditionalResultDataVerificationResultInformation +
                        "\n\taSubrackInfo_DiffInformation: " + aSubrackInfo_DiffInformation +
                        "\n\tanRestoreVariantActionsAllowed: " + anRestoreVariantActionsAllowed + "Throwable caught.",
                        e);

            throw new VerifyException("Class name: " + this.getClass().getName() +
                                      "\n\taddSubrackInfo_DiffInformationToVerificationResult(Collection aCollectedAdditionalResultDataVerificationResultInformation, SubrackInfo_DiffInformation aSubrackInfo_DiffInformation, RestoreVariantActionsAllowed anRestoreVariantActionsAllowed)" +
                                      "\n\taCollectedAdditionalResultDataVerificationResultInformation: " +
                                      aCollectedAdditionalResultDataVerificationResultInformation +
                                      "\n\taSubrackInfo_DiffInformation: " + aSubrackInfo_DiffInformation +
                                      "\n\tanRestoreVariantActionsAllowed: " + anRestoreVariantActionsAllowed +
                                      "\n\tThrowable caught." + "\n\tThrowable: " + e + "\n\tThrowable data: " +
                                      e.toString());
        }
    }

    /**
     * Revision mismatches are recorded before index mismatches. The slogans say that a revision
     * mismatch makes restore impossible, while an index mismatch requires a forced restore. The
     * flags themselves are changed inside addBackupRestoreDiffInfoToVerificationResult.
     */
    private void addBackupRestore_DiffInformationToVerificationResult(Collection aCollectedAdditionalResultDataVerificationResultInformation,
                                                                      BackupRestore_DiffInformation aBackupRestore_DiffInformation,
                                                                      RestoreVariantActionsAllowed anRestoreVariantActionsAllowed)
        throws VerifyException {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "addBackupRestore_DiffInformationToVerificationResult(Collection aCollectedAdditionalResultDataVerificationResultInformation, BackupRestore_DiffInformation aBackupRestore_DiffInformation, RestoreVariantActionsAllowed anRestoreVariantActionsAllowed)", "aCollectedAdditionalResultDataVerificationResultInformation: " + aCollectedAdditionalResultDataVerificationResultInformation + "\n\taBackupRestore_DiffInformation: " + aBackupRestore_DiffInformation + "\n\tanRestoreVariantActionsAllowed: " + anRestoreVariantActionsAllowed);
        }

        try {
            // Store Information about not matching revision.
            addBackupRestoreDiffInfoToVerificationResult(aCollectedAdditionalResultDataVerificationResultInformation,
                                                         "BackupRestore revision in backup CV and node does not match.\n\t" +
                                                         "The attribute revision states the compability of functionality in backup restore.\n\t" +
                                                         "The backup restore function will not be able to read the information in the backup CV.\n\t" +
                                                         "It will not be possible to restore the CV.",
                                                         aBackupRestore_DiffInformation.getNotMatching(),
                                                         anRestoreVariantActionsAllowed);
            // Store information about not matching index.
            addBackupRestoreDiffInfoToVerificationResult(aCollectedAdditionalResultDataVerificationResultInformation,
                                                         "BackupRestore index in CV and node does not match.\n\t" +
                                                         "The attribute index states the level of functionality in backup restore.\n\t" +
                                                         "It will not be possible to perform all controls of the content in the backup CV.\n\t" +
                                                         "A forced restore will be required to restore the CV into current configuration.",
                                                         aBackupRestore_DiffInformation.getPartlyMatching(),
                                                         anRestoreVariantActionsAllowed);
        } catch (Throwable e) {
            Trace.error(this.getClass(),
                        "addBackupRestore_DiffInformationToVerificationResult(Collection aCollectedAdditionalResultDataVerificationResultInformation, BackupRestore_DiffInformation aBackupRestore_DiffInformation, RestoreVariantActionsAllowed anRestoreVariantActionsAllowed)",
                        "aCollectedAdditionalResultDataVerificationResultInformation: " +
                        aCollectedAdditionalResultDataVerificationResultInformation +
                        "\n\taBackupRestore_DiffInformation: " + aBackupRestore_DiffInformation +
                        "\n\tanRestoreVariantActionsAllowed: " + anRestoreVariantActionsAllowed + "Throwable caught.",
                        e);

            throw new VerifyException("Class name: " + this.getClass().getName() +
                                      "\n\taddBackupRestore_DiffInformationToVerificationResult(Collection aCollectedAdditionalResultDataVerificationResultInformation, BackupRestore_DiffInformation aBackupRestore_DiffInformation, RestoreVariantActionsAllowed anRestoreVariantActionsAllowed)" +
                                      "\n\taCollectedAdditionalResultDataVerificationResultInformation: " +
                                      aCollectedAdditionalResultDataVerificationResultInformation +
                                      "\n\taBackupRestore_DiffInformation: " + aBackupRestore_DiffInformation +
                                      "\n\tanRestoreVariantActionsAllowed: " + anRestoreVariantActionsAllowed +
                                      "\n\tThrowable caught." + "\n\tThrowable: " + e + "\n\tThrowable data: " +
                                      e.toString());
        }
    }

}
