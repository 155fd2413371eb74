/*
 * Runs two PiuType consistency checks on an upgrade package's UCF during install verification and
 * returns their outcomes in a two-slot VerificationResult array. It parses the package document,
 * converts the install event into a BlockingVerifyRequestEvent to check the upgrade window, and
 * runs the checks only when that window reports a supported sequence and a data container can be
 * built. The load-list check runs first, then the overlap check, and a progress event is fired
 * before each. Any Throwable raised along the way is traced and turned into a non-stopping failure
 * in slot 0.
 */
package se.elnolia.cello.su.uci.verify;

import java.util.Collection;
import java.util.LinkedList;

import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.TypeOfUpgrade;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.NotifyingSystemUpgradePropertyName;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.ProgressInformationHandler;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.sequence.SupportedSequenceInformation;
import se.elnolia.cello.sudom.proxy.DocumentObjectProxyInterface;
import se.elnolia.cello.sudom.proxy.UCF_ParserFacade;
import se.elnolia.cello.upgradepackage.install.event.UP_InstallRequestEvent;
import se.elnolia.cello.upgradepackage.main.util.ActionResultData;
import se.elnolia.cello.upgradepackage.main.util.ActionResultInformationEnum;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.datacontainer.VerifyingPiuTypeConfigOverlappInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.VerifyingPiuTypeLoadListsInformation;
import se.elnolia.cello.upgradepackage.verify.UcfDataContainer;
import se.elnolia.cello.upgradepackage.verify.VerifyHelper;
import se.elnolia.cello.upgradepackage.verify.event.BlockingVerifyRequestEvent;

/**
 * Has no fields, so each call parses the package again and one instance can be reused for repeated
 * calls.
 */
public class PiuTypeConfigurationVerifier {

    public PiuTypeConfigurationVerifier() {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "PiuTypeConfigurationVerifier( )");
        }
    }

    /**
     * Verify that all SWA are having Repertoire with consistent PiuTypes and
     * that no SWA configuration has duplicate PiuTypes.
     * 
     * @param anInstallRequestEvent
     *            {@link se.elnolia.cello.upgradepackage.install.event.UP_InstallRequestEvent
     *            UP_InstallRequestEvent} The UPINSTALL_REQ event.
     * @return {@link VerificationResult}[] The array keeping the
     *         VerificationResult objects.
     */
    public VerificationResult[] verifyConfigurationMismatchForPiuType(UP_InstallRequestEvent anInstallRequestEvent) {

        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "verifyConfigurationMismatchForLMs()");
        }

        // Slot 0 holds the load-list failure, the OK result or the Throwable failure, and slot 1
        // is set only when duplicates are found, so callers must expect null entries: a clean run
        // returns [OK, null] and an overlap-only failure returns [null, failure].
        VerificationResult[] aVerificationResults = new VerificationResult[2];

        try

        {
            DocumentObjectProxyInterface dopi = UCF_ParserFacade.parseAllMainElements(anInstallRequestEvent.upgradePackageDocumentNumber,
                    anInstallRequestEvent.upgradePackageDocumentRevision, anInstallRequestEvent.upgradePackageUCF_Path, false);

            // The upgrade window check takes a BlockingVerifyRequestEvent, so the install event is
            // converted first, and its result decides whether either PiuType check runs at all.
            SupportedSequenceInformation supportedSequenceInformation = VerifyHelper.verifyUpgradeWindow(dopi,
                    createBlockingVerifyRequestEvent(anInstallRequestEvent));

            // These empty defaults mean that an unsupported sequence or a null data container,
            // where neither check runs, falls through to the OK result below.
            Collection aReturnValue = new LinkedList();
            Collection aReturnValue2 = new LinkedList();

            if (supportedSequenceInformation.isSupported()) {
                
                // The container is built only for the current case of the first supported
                // sequence.
                UcfDataContainer aUcfDataContainer = VerifyHelper.initMultipleSwaConfigValidation(dopi,
                        supportedSequenceInformation.getFirstSequenceInformation().currentCase);

                if (aUcfDataContainer != null) {
                    
                	// Listeners learn which check is starting before it runs, in a fixed order:
                	// load lists here, overlap before the second call.
                	ProgressInformationHandler.instance().firePropertyChange(NotifyingSystemUpgradePropertyName.ProgressInformation,new VerifyingPiuTypeLoadListsInformation(this));
                	
                    aReturnValue = VerifyHelper.verifyPiuTypeLoadLists(aUcfDataContainer);

                    ProgressInformationHandler.instance().firePropertyChange(NotifyingSystemUpgradePropertyName.ProgressInformation,new VerifyingPiuTypeConfigOverlappInformation(this));
                	
                    aReturnValue2 = VerifyHelper.verifyPiuTypeOverlapp(aUcfDataContainer);
                }
            }

            // The two checks are reported separately, so one call can fill both slots when both
            // collections are non-empty.
            if (aReturnValue.isEmpty() == false || aReturnValue2.isEmpty() == false) {
                if (aReturnValue.isEmpty() == false) {
                    // The offending entries are appended with the collection's toString, which for
                    // a LinkedList lists the elements in brackets.
                    aVerificationResults[0] = createVerificationResult(ActionResultInformationEnum.PIUTYPE_LOADLIST_INCONSISTENT,
                            "Install verification: Faulty Repertoire configuration having inconsitent PiuTypes " + aReturnValue.toString());
                } 
                if (aReturnValue2.isEmpty() == false) {
                    aVerificationResults[1] = createVerificationResult(ActionResultInformationEnum.PIUTYPE_NOT_UNIQUE,
                            "Install verification: Faulty SWA configuration having duplicate PiuTypes " + aReturnValue2.toString());
                }
            } else {
                aVerificationResults[0] = createVerificationResultOK();
            }
        } catch (Throwable aThrowable) {

            // Catching Throwable turns parser, helper and runtime errors into a returned result
            // instead of letting them propagate, and the stack trace goes to the trace log.
            Trace.error(this.getClass(), "verifyConfigurationMismatchForPiuType()", "Throwable caught, message: " + aThrowable.toString(),
                    aThrowable);

            // Slot 1 is always null on this path, because filling it is the last step of the try
            // block and nothing after it can throw.
            aVerificationResults[0] = createVerificationResult(aThrowable);
        }

        return aVerificationResults;
    }

    /**
     * Create failing verification result.
     * 
     * @param anActionResultInformationEnum
     *            {@link se.elnolia.cello.upgradepackage.main.util.ActionResultInformationEnum
     *            ActionResultInformationEnum} The error code.
     * @param aReason
     *            String The result description.
     * @return {@link VerificationResult} The failing verification result.
     * @see se.elnolia.cello.su.uci.verify.VerificationResult
     * @see se.elnolia.cello.upgradepackage.main.util.ActionResultData
     * @see se.elnolia.cello.upgradepackage.main.util.ActionResultInformationEnum
     */
    private VerificationResult createVerificationResult(ActionResultInformationEnum anActionResultInformationEnum, String aReason) {

        // The three-argument constructor marks the check as executed and failed and flags it as
        // stopping, and it appends "Is stopping = true" to the action data.
        ActionResultData actionResultData = new ActionResultData(anActionResultInformationEnum, aReason);
        VerificationResult aVerificationResult = new VerificationResult(true, false, actionResultData);
        return aVerificationResult;
    }

    /**
     * Create successful verification result.
     * 
     * @return {@link VerificationResult} The successful verification result.
     * @see se.elnolia.cello.su.uci.verify.VerificationResult
     */
    private VerificationResult createVerificationResultOK() {

        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "createVerificationResultOK( )");
        }

        // The single-argument constructor sets executed and OK, leaves stopping false and attaches
        // no action data.
        VerificationResult aVerificationResult = new VerificationResult(true);
        return aVerificationResult;
    }

    /**
     * Create failing verification result by a Throwable.
     * 
     * @param aThrowable
     *            {@link java.lang.Throwable Throwable} The cause of the wrong
     *            verification result.
     * @return {@link VerificationResult} The failing verification result.
     * @see java.lang.Throwable
     * @see se.elnolia.cello.su.uci.verify.VerificationResult
     */
    private VerificationResult createVerificationResult(Throwable aThrowable) {

        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "createVerificationResult(hrowable aThrowable)", "aThrowable: " + aThrowable);
        }

        // The Throwable's toString is appended on its own tab-indented line, so its type and
        // message reach the result data.
        String aReason = "Install verification: Verification of that all SWA are having Repertoire with consitent PiuTypes "
                + "and does not have having duplicate PiuTypes was not possible to execute." + "Reason: Throwable caught," + "\n\taThrowable: " + aThrowable;

        ActionResultData actionResultData = new ActionResultData(ActionResultInformationEnum.PIUTYPE_LOADLIST_INCONSISTENT, aReason);
        // The two-argument constructor leaves isCheckExecuted and isResultOfCheckOK false and
        // stopping false, so a check that could not run is not flagged as stopping. The load-list
        // error code is reused for this case.
        VerificationResult aVerificationResult = new VerificationResult(false, actionResultData);
        return aVerificationResult;
    }

    /**
     * Converts a {@link UP_InstallRequestEvent UP_InstallRequestEvent} to a
     * {@link BlockingVerifyRequestEvent BlockingVerifyRequestEvent}.
     * 
     * @param anInstallRequestEvent
     *            {@link UP_InstallRequestEvent UP_InstallRequestEvent} The
     *            UPINSTALL_REQ event.
     * @return {@link BlockingVerifyRequestEvent BlockingVerifyRequestEvent} The
     *         checking UPVERIFY_REQ event.
     * @see se.elnolia.cello.upgradepackage.install.event.UP_InstallRequestEvent
     * @see se.elnolia.cello.upgradepackage.verify.event.BlockingVerifyRequestEvent
     */
    private BlockingVerifyRequestEvent createBlockingVerifyRequestEvent(UP_InstallRequestEvent anInstallRequestEvent) {

        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "createBlockingVerifyRequestEvent(UP_InstallRequestEvent anInstallRequestEvent)",
                    "UP_InstallRequestEvent: " + anInstallRequestEvent);
        }

        // Most arguments are copied from the install event. The type of upgrade is fixed to
        // Upgrade, and an empty int array, 0 and an empty string are passed in fixed positions.
        BlockingVerifyRequestEvent aVerifyRequestEvent = new BlockingVerifyRequestEvent(anInstallRequestEvent.getSource(), anInstallRequestEvent.baseUP_UCF_Path,
                anInstallRequestEvent.upgradePackageDocumentNumber, anInstallRequestEvent.upgradePackageDocumentRevision,
                anInstallRequestEvent.upgradePackageOriginalUCF_Path, anInstallRequestEvent.upgradePackageProductionDate,
                anInstallRequestEvent.upgradePackageProductName, anInstallRequestEvent.upgradePackageType, anInstallRequestEvent.upgradePackageUCF_Path,
                TypeOfUpgrade.Upgrade, anInstallRequestEvent.getUP_CompatibilityIndex(), anInstallRequestEvent.getInstalledTypeOfUP(), new int[0],
                anInstallRequestEvent.getSU_LogicCompatibilityIndex(), 0, "", anInstallRequestEvent.getCurrentSequenceLabel(),
                anInstallRequestEvent.getPreUpgradeState(), anInstallRequestEvent.getRequestedTypeOfUP(), anInstallRequestEvent.getHSI_Variant(),
                anInstallRequestEvent.ftpServerInformation, anInstallRequestEvent.activatedTypeOfUP, anInstallRequestEvent.hasPreUpgradeBeenExecuted());

        return aVerifyRequestEvent;
    }

}
