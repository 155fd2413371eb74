/*
 * Runs the full set of upgrade-package verification checks for one verify request, then reports
 * through the ProgressInformationHandler singleton whether an upgrade can be executed. The flow is
 * always the same: fire a start event, parse the package's UCF once, then run each check in turn,
 * announcing it with a ProgressInformation event before calling into VerifyHelper or a dedicated
 * verifier. Many checks run only when the upgrade-window result reports a supported variant, when
 * VerifyHelper.isCheckToBeDone enables them, or when the package MO shows it was installed. All
 * results are handed to VerifyHelper.checkIfPossibleToExecuteAnUpgrade, which picks between a
 * rejected event followed by VerifyFoundUpgradeNotPossibleException and a confirmed event. Any
 * other failure comes back to the caller as ExecuteableOperationException.
 */
package se.elnolia.cello.upgradepackage.upgrade.step.verifysequence;

import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Vector;

import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.NotifyingSystemUpgradePropertyName;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.ProgressInformationHandler;
import se.elnolia.cello.su.signedsw.SignedSoftwareUtils;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.sequence.ValidSequencesInformation;
import se.elnolia.cello.sudom.proxy.DocumentObjectProxyInterface;
import se.elnolia.cello.sudom.proxy.UCF_ParserFacade;
import se.elnolia.cello.upgradepackage.install.ExecuteableOperationException;
import se.elnolia.cello.upgradepackage.install.ExecuteableOperationInterface;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.datacontainer.ProgramsContainer;
import se.elnolia.cello.upgradepackage.util.datacontainer.UCF_ControlResultContainer;
import se.elnolia.cello.upgradepackage.util.datacontainer.VerifyUP_Started;
import se.elnolia.cello.upgradepackage.util.datacontainer.VerifyingC_AUE_ConsistenciesInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.VerifyingC_AUE_Repertoires;
import se.elnolia.cello.upgradepackage.util.datacontainer.VerifyingChecksumForLMsInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.VerifyingChecksumForUCFInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.VerifyingFTC_Information;
import se.elnolia.cello.upgradepackage.util.datacontainer.VerifyingInitConfPIUsInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.VerifyingJVM_PIUsInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.VerifyingLM_FilesInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.VerifyingLM_SM_Information;
import se.elnolia.cello.upgradepackage.util.datacontainer.VerifyingLM_TypesInSWA_ConnectionsInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.VerifyingMaoLayerConsistencyInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.VerifyingNoJvmRestartInFromState;
import se.elnolia.cello.upgradepackage.util.datacontainer.VerifyingPIUsNotFaultyInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.VerifyingPIUsSupportedInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.VerifyingPiuTypeConfigOverlappInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.VerifyingPiuTypeLoadListsInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.VerifyingPossibleToCreateRequiredNumberOfCVsInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.VerifyingProgramAndLoadModuleConsistencyInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.VerifyingProgramConsistenciesInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.VerifyingSlotsOfPIUsConnectedToSWA_Information;
import se.elnolia.cello.upgradepackage.util.datacontainer.VerifyingSubracksSupportedInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.VerifyingUpgradeFromVersionInformation;
import se.elnolia.cello.upgradepackage.util.mohandler.configurationversion.VerifyCVsToBeCreatedResult;
import se.elnolia.cello.upgradepackage.util.servicefinder.ServiceFinder;
import se.elnolia.cello.upgradepackage.verify.C_AUE_ConsistencyVerifier;
import se.elnolia.cello.upgradepackage.verify.C_AUE_InconsistencyInformationsContainer;
import se.elnolia.cello.upgradepackage.verify.C_AUE_Verifier;
import se.elnolia.cello.upgradepackage.verify.ChecksumHandler;
import se.elnolia.cello.upgradepackage.verify.CoreMPsFTC_StatusInformation;
import se.elnolia.cello.upgradepackage.verify.FailedLoadModulesChecksumErrorInformation;
import se.elnolia.cello.upgradepackage.verify.FailedUCFChecksumErrorInformation;
import se.elnolia.cello.upgradepackage.verify.MAO_LayerConsistencyVerifier;
import se.elnolia.cello.upgradepackage.verify.NoRestartDueToLoadJavaAUE_Verifier;
import se.elnolia.cello.upgradepackage.verify.NotInstalledLMsInformation;
import se.elnolia.cello.upgradepackage.verify.ProgramConsistencyVerifier;
import se.elnolia.cello.upgradepackage.verify.ProgramInconsistencyInformations;
import se.elnolia.cello.upgradepackage.verify.UcfDataContainer;
import se.elnolia.cello.upgradepackage.verify.VerifyChecksumException;
import se.elnolia.cello.upgradepackage.verify.VerifyCreationOfCVsException;
import se.elnolia.cello.upgradepackage.verify.VerifyFoundUpgradeNotPossibleException;
import se.elnolia.cello.upgradepackage.verify.VerifyHelper;
import se.elnolia.cello.upgradepackage.verify.VerifyOperationalPIUsException;
import se.elnolia.cello.upgradepackage.verify.VerifySupportedPIUsException;
import se.elnolia.cello.upgradepackage.verify.VerifyUpgradeWindowException;
import se.elnolia.cello.upgradepackage.verify.event.VerifyInformationConfirmedEvent;
import se.elnolia.cello.upgradepackage.verify.event.VerifyInformationRejectedEvent;
import se.elnolia.cello.upgradepackage.verify.event.VerifyRequestEvent;
import se.elnolia.cello.upgradepackage.verify.ssw.SSW_ValidationInformation;
import se.elnolia.cello.upgradepackage.verify.ssw.SignedSoftwareVerifier;

/**
 * Holds one verify request and a trigger flag, both set once in the constructor; execute() is the
 * only entry point and reads them without changing them.
 */
public class NonBlockingVerifyUpgradeExecOp implements
        ExecuteableOperationInterface {

    /**
     * Supplies everything the checks need: document number, revision, production date, UCF path,
     * the upgrade package MO, the installed type and the pre-upgrade flag. If it is null, the
     * first dereference inside execute() throws and the catch-all wraps the error as
     * ExecuteableOperationException.
     */
    private VerifyRequestEvent myVerifyRequestEvent = null;

    /**
     * When true, the load-module checksum check in execute() is skipped, even for an installed
     * package that would otherwise qualify; no other check reads it.
     */
    private boolean myExisTriggerVerifyUpgrade = false;

    /**
     * Only stores its arguments. Neither is validated here, so a null request fails only when
     * execute() runs.
     */
    public NonBlockingVerifyUpgradeExecOp(VerifyRequestEvent aVerifyRequestEvent,
                        boolean anExistsTriggerVerifyUpgrade) {

        // The Trace.valid guard keeps the string concatenation from running unless trace level 20
        // is enabled for this class.
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(),
                        20,
                        "NonBlockingVerifyUpgradeExecOp(VerifyRequestEvent aVerifyRequestEvent, "
                                        + "VerifyListenerInterface aListener, boolean anExistsTriggerVerifyUpgrade)",
                        "aVerifyRequestEvent: " + aVerifyRequestEvent
                                        + "\n\tanExistsTriggerVerifyUpgrade: "
                                        + anExistsTriggerVerifyUpgrade);
        }

        myVerifyRequestEvent = aVerifyRequestEvent;

        myExisTriggerVerifyUpgrade = anExistsTriggerVerifyUpgrade;
    }

    /**
     * The raw Vector, Collection, LinkedList and HashSet values passed between VerifyHelper and
     * the event constructors would otherwise produce unchecked and rawtypes warnings.
     */
    @SuppressWarnings({
        "unchecked",
        "rawtypes"
    })
    @Override
    public void execute() throws ExecuteableOperationException {

        Trace.log1(getClass(), "execute()", "Execution of operation VerifyUpgrade");

        try {

            // Fired before the UCF is parsed, so listeners see the start even when parsing or a
            // later check throws.
            ProgressInformationHandler.instance().firePropertyChange(
                            NotifyingSystemUpgradePropertyName.VerifyUP_Started,
                            new VerifyUP_Started(this));

            // The one parsed document proxy shared by the subrack, upgrade-window, CV-creation,
            // load-module checksum, required-LM, main-MP, LM-type and SWA-config checks. A parse
            // failure is not one of the specific verify exceptions, so it reaches the catch-all.
            final DocumentObjectProxyInterface dopi = UCF_ParserFacade.parseAllMainElements(
                            myVerifyRequestEvent.upgradePackageDocumentNumber,
                            myVerifyRequestEvent.upgradePackageDocumentRevision,
                            myVerifyRequestEvent.upgradePackageUCF_Path,
                            false);

            // Every check follows this pattern: a progress container built with this operation as
            // its source is fired just before the matching helper call, so listeners can follow
            // how far verification has got.
            ProgressInformationHandler
                            .instance()
                            .firePropertyChange(
                                            NotifyingSystemUpgradePropertyName.ProgressInformation,
                                            new VerifyingSubracksSupportedInformation(this));

            // Feeds both the final decision and the rejected event; the confirmed event does not
            // carry it.
            final Collection subracksNotSupported = VerifyHelper.verifySubracksSupported(dopi,
                            myVerifyRequestEvent);

            ProgressInformationHandler
                            .instance()
                            .firePropertyChange(
                                            NotifyingSystemUpgradePropertyName.ProgressInformation,
                                            new VerifyingPIUsSupportedInformation(this));

            Vector piusRemovedInUP = new Vector(1);

            // A VerifySupportedPIUsException from here is traced and rewrapped below. The result
            // is needed by the init-configuration check that follows and is reported in both
            // result events, but it is not an input to the decision.
            final Vector piusSupported = VerifyHelper
                            .verifySupportedPIUs(myVerifyRequestEvent);

            ProgressInformationHandler
                            .instance()
                            .firePropertyChange(
                                            NotifyingSystemUpgradePropertyName.ProgressInformation,
                                            new VerifyingInitConfPIUsInformation(this));

            // Works only on the supported PIUs found above, so it must run after
            // verifySupportedPIUs.
            final Vector initConfPIUs = VerifyHelper.checkForPgmAndInitialConfiguration(piusSupported);

            ProgressInformationHandler
                            .instance()
                            .firePropertyChange(
                                            NotifyingSystemUpgradePropertyName.ProgressInformation,
                                            new VerifyingUpgradeFromVersionInformation(this));

            // Central to the rest of execute(): isAnyUpgradeVariantSupported() on this result
            // gates the CV-creation, signed-software, main-MP, LM-type, PIU-type, program, C_AUE
            // and MAO checks, and the result itself is passed to most verifiers and to both
            // events. A VerifyUpgradeWindowException is rewrapped below.
            final ValidSequencesInformation information = VerifyHelper.verifyUpgradeWindow(dopi,
                            myVerifyRequestEvent);

            // Stays null when no upgrade variant is supported, and the null is then passed on to
            // the decision and to the rejected event.
            VerifyCVsToBeCreatedResult result = null;

            if (information.isAnyUpgradeVariantSupported()) {

                ProgressInformationHandler
                                .instance()
                                .firePropertyChange(
                                                NotifyingSystemUpgradePropertyName.ProgressInformation,
                                                new VerifyingPossibleToCreateRequiredNumberOfCVsInformation(
                                                                this));

                // May throw VerifyCreationOfCVsException, which is traced and rewrapped below.
                result = VerifyHelper.verifyCreationOfUpgradeCVs(dopi, myVerifyRequestEvent,
                                information);
            }

            // Default result for the stored-checksum comparison; it is kept when the UCF checksum
            // check is disabled or its inner condition fails.
            FailedUCFChecksumErrorInformation checksumErrorInfo = new FailedUCFChecksumErrorInformation(
                            true);

            // Default result for the original-checksum comparison, replaced under the same
            // conditions as the one above.
            FailedUCFChecksumErrorInformation origChecksumErrorInfo = new FailedUCFChecksumErrorInformation(
                            true);

            // The check is looked up by the progress header of a throwaway info object, and a
            // second instance is built for the event itself. Other checks below are looked up by
            // the numeric keys 47 and 70 instead.
            if (VerifyHelper.isCheckToBeDone(
                            (new VerifyingChecksumForUCFInformation(this)).getProgressHeader(),
                            myVerifyRequestEvent)) {
                ProgressInformationHandler
                                .instance()
                                .firePropertyChange(
                                                NotifyingSystemUpgradePropertyName.ProgressInformation,
                                                new VerifyingChecksumForUCFInformation(this));

                // The comparison runs only when the MO reports a non-empty original UCF checksum;
                // otherwise both defaults above reach the decision unchanged.
                if (!myVerifyRequestEvent.getUpgradePackageMo().getOrigUcfChecksum(null)
                                .equals("")
                                && !myVerifyRequestEvent.getUpgradePackageMo().equals("")) {

                    // A single ChecksumHandler pass yields both comparison results, for the stored
                    // checksum and for the stored original checksum. A VerifyChecksumException
                    // from it is rewrapped below.
                    final UCF_ControlResultContainer ucfResult = (new ChecksumHandler())
                                    .checksumUCF(myVerifyRequestEvent.getUpgradePackageMo());
                    checksumErrorInfo = ucfResult.isCalculated_StoredChecksumMatched();

                    origChecksumErrorInfo = ucfResult.isCalculated_StoredOrigChecksumMatched();
                }
            }

            // Default used whenever the signed-software check is skipped. It still reaches the
            // load-module checksum step, the decision and both events.
            SSW_ValidationInformation sswValidationInformation = new SSW_ValidationInformation(0);

            if (information.isAnyUpgradeVariantSupported()
                            && VerifyHelper.isCheckToBeDone(
                                            (new VerifyingLM_SM_Information(this))
                                                            .getProgressHeader(),
                                            myVerifyRequestEvent)) {
                ProgressInformationHandler
                                .instance()
                                .firePropertyChange(
                                                NotifyingSystemUpgradePropertyName.ProgressInformation,
                                                new VerifyingLM_SM_Information(this));

                // Runs only when a variant is supported and the check is enabled. Its result later
                // supplies the product and revision list for the load-module checksum check when
                // all PIUs are enabled.
                sswValidationInformation = (new SignedSoftwareVerifier()).execute(
                                myVerifyRequestEvent.upgradePackageDocumentNumber,
                                myVerifyRequestEvent.upgradePackageDocumentRevision,
                                myVerifyRequestEvent.upgradePackageProductionDate,
                                myVerifyRequestEvent.upgradePackageUCF_Path,
                                myVerifyRequestEvent.getSU_LogicCompatibilityIndex(), information);
            }

            // Starts with the installed flag unset; only the installed branch below sets it and
            // possibly fills in checksum errors.
            FailedLoadModulesChecksumErrorInformation loadModulesChecksumErrors = new FailedLoadModulesChecksumErrorInformation();

            // Previous states 0 and 6 mean the UP has not been installed
            if (myVerifyRequestEvent.getUpgradePackageMo().getPreviousState(null) == 0
                            || myVerifyRequestEvent.getUpgradePackageMo().getPreviousState(null) == 6) {

                // Nothing is checked in this branch; the trace only records the skip and the
                // previous state at level 22.
                if (Trace.valid(getClass(),
                                22)) {

                    Trace.debug(
                                    getClass(),
                                    22,
                                    "execute()",
                                    "The UP has not been installed, the checksum control of loadmodules has not been performed.\n"
                                                    + "\tThe UP Previous state: "
                                                    + myVerifyRequestEvent.getUpgradePackageMo()
                                                                    .getPreviousState(null));
                }
            } else {

                // Set before the inner conditions are tested, so the result reports an installed
                // package even when the checksum check below is then skipped, for example because
                // the trigger flag is true.
                loadModulesChecksumErrors.setIsUpInstalled(true);

                // Runs for a package that is not hardware-sensitive, or for any package with a
                // supported variant. A hardware-sensitive package with no supported variant skips
                // the check and keeps only the installed flag.
                if (!myVerifyRequestEvent.installedTypeOfUP.isHW_Sensitive()
                                || information.isAnyUpgradeVariantSupported()) {
                    if (!myExisTriggerVerifyUpgrade) {
                        ProgressInformationHandler
                                        .instance()
                                        .firePropertyChange(
                                                        NotifyingSystemUpgradePropertyName.ProgressInformation,
                                                        new VerifyingChecksumForLMsInformation(
                                                                        this));

                        // With every PIU enabled, the signed-software result reduced to product
                        // and revision numbers is passed on; otherwise an empty list is passed, so
                        // no signed-software data takes part in the checksum check.
                        if (ServiceFinder.getUpgradeablePIU_HandlerInterface()
                                        .isAllPIUEnabled()) {
                            loadModulesChecksumErrors.setChecksumErrorsLoadModules(VerifyHelper.verifyLoadModulesChecksum(dopi,
                                            myVerifyRequestEvent,
                                            SignedSoftwareUtils
                                                            .getSSW_ValidationInformationOnlyProductAndRevisionNumbers(sswValidationInformation
                                                                            .getSignedSoftwareInformation())));
                        } else {
                            loadModulesChecksumErrors.setChecksumErrorsLoadModules(VerifyHelper.verifyLoadModulesChecksum(dopi,
                                            myVerifyRequestEvent, new LinkedList()));
                        }

                    }
                }
            }

            ProgressInformationHandler
                            .instance()
                            .firePropertyChange(
                                            NotifyingSystemUpgradePropertyName.ProgressInformation,
                                            new VerifyingPIUsNotFaultyInformation(this));

            // May throw VerifyOperationalPIUsException, which is rewrapped below. The result
            // appears in both events but is not an input to the decision.
            final Vector operationalPIUs = VerifyHelper
                            .verifyOperationalPIUs(myVerifyRequestEvent);

            // Stays an empty Vector when no upgrade variant is supported.
            Vector mainMPs = new Vector();
            if (information.isAnyUpgradeVariantSupported()) {
                ProgressInformationHandler
                                .instance()
                                .firePropertyChange(
                                                NotifyingSystemUpgradePropertyName.ProgressInformation,
                                                new VerifyingJVM_PIUsInformation(this));

                mainMPs = VerifyHelper.verifyMainMPs(dopi, myVerifyRequestEvent, information);
            }
            ProgressInformationHandler
                            .instance()
                            .firePropertyChange(
                                            NotifyingSystemUpgradePropertyName.ProgressInformation,
                                            new VerifyingFTC_Information(this));

            // Runs whether or not a variant is supported, using the first supported sequence
            // information from the upgrade-window result.
            final CoreMPsFTC_StatusInformation coreMPsFtcStatus = VerifyHelper
                            .verifyCoreMPs(myVerifyRequestEvent,
                                            information.getAllFirstSupportedSequenceInformations(false));

            // Receives nothing from this operation; its container goes into the decision and both
            // events.
            final ProgramsContainer programsContainer = VerifyHelper.verifyPgms();

            // Follows the same installed and not-installed split as the load-module checksum
            // above, but the trigger flag does not gate it.
            NotInstalledLMsInformation notInstalledLMs = new NotInstalledLMsInformation();

            if (myVerifyRequestEvent.getUpgradePackageMo().getPreviousState(null) == 0
                            || myVerifyRequestEvent.getUpgradePackageMo().getPreviousState(null) == 6) {

                if (Trace.valid(getClass(),
                                22)) {

                    Trace.debug(
                                    getClass(),
                                    22,
                                    "execute()",
                                    "The UP has not been installed, the control of not installed loadmodules has not been performed.\n"
                                                    + "\tThe UP Previous state: "
                                                    + myVerifyRequestEvent.getUpgradePackageMo()
                                                                    .getPreviousState(null));
                }
            } else {

                // As with the checksum result, the installed flag is set even when the
                // hardware-sensitivity condition below then skips the check.
                notInstalledLMs.setIsUpInstalled(true);

                if (!myVerifyRequestEvent.installedTypeOfUP.isHW_Sensitive()
                                || information.isAnyUpgradeVariantSupported()) {

                    ProgressInformationHandler
                                    .instance()
                                    .firePropertyChange(
                                                    NotifyingSystemUpgradePropertyName.ProgressInformation,
                                                    new VerifyingLM_FilesInformation(this));

                    // The list of not-installed LMs is reported in both events only; it is not
                    // passed to the decision.
                    notInstalledLMs.setTheNotInstalledLMs(VerifyHelper
                                    .verifyRequiredLMsAreInstalled(dopi, myVerifyRequestEvent));
                }
            }

            ProgressInformationHandler
                            .instance()
                            .firePropertyChange(
                                            NotifyingSystemUpgradePropertyName.ProgressInformation,
                                            new VerifyingSlotsOfPIUsConnectedToSWA_Information(this));

            // Reported in both events and not passed to the decision.
            final Vector slotsOfPIUs = VerifyHelper
                            .verifySlotsOfPIUsConnectedToSWA(myVerifyRequestEvent);

            // An empty default, so the decision and the rejected event get a collection rather
            // than null when no variant is supported.
            Collection lmTypesInSwaConnections = new LinkedList();

            if (information.isAnyUpgradeVariantSupported()) {
                ProgressInformationHandler
                                .instance()
                                .firePropertyChange(
                                                NotifyingSystemUpgradePropertyName.ProgressInformation,
                                                new VerifyingLM_TypesInSWA_ConnectionsInformation(
                                                                this));

                lmTypesInSwaConnections = VerifyHelper.verifyLM_TypesInSWA_Connections(dopi,
                                myVerifyRequestEvent, information);
            }

            // Both PIU-type error collections start empty and stay empty unless a variant is
            // supported and the SWA config container below is built.
            Collection piuTypeLoadListsErrors = new LinkedList();
            Collection piuTypeOverlappErrors = new LinkedList();

            if (information.isAnyUpgradeVariantSupported()) {

                final UcfDataContainer ucfDataContainer = VerifyHelper.initMultipleSwaConfigValidation(dopi,
                                myVerifyRequestEvent, information);

                // A null container skips both PIU-type checks and their progress events without
                // any error.
                if (ucfDataContainer != null) {
                    ProgressInformationHandler
                                    .instance()
                                    .firePropertyChange(
                                                    NotifyingSystemUpgradePropertyName.ProgressInformation,
                                                    new VerifyingPiuTypeLoadListsInformation(this));

                    piuTypeLoadListsErrors = VerifyHelper.verifyPiuTypeLoadLists(myVerifyRequestEvent,
                                    ucfDataContainer);

                    ProgressInformationHandler
                                    .instance()
                                    .firePropertyChange(
                                                    NotifyingSystemUpgradePropertyName.ProgressInformation,
                                                    new VerifyingPiuTypeConfigOverlappInformation(this));

                    piuTypeOverlappErrors = VerifyHelper.verifyPiuTypeOverlapp(myVerifyRequestEvent,
                                    ucfDataContainer);
                }
            }

            ProgramInconsistencyInformations programInconsistencies = new ProgramInconsistencyInformations();

            // Gated both by variant support and by check key 47; when skipped, the empty container
            // built above is used.
            if (information.isAnyUpgradeVariantSupported()
                            && VerifyHelper.isCheckToBeDone(
                                            47,
                                            myVerifyRequestEvent)) {
                ProgressInformationHandler
                                .instance()
                                .firePropertyChange(
                                                NotifyingSystemUpgradePropertyName.ProgressInformation,
                                                new VerifyingProgramConsistenciesInformation(this));

                // The result is split into separate inconsistency lists when the events are built
                // below.
                programInconsistencies = (new ProgramConsistencyVerifier())
                                .verifyProgramConsistency(myVerifyRequestEvent, information);
            }

            C_AUE_InconsistencyInformationsContainer cAueInconsistencies = new C_AUE_InconsistencyInformationsContainer();

            if (information.isAnyUpgradeVariantSupported()) {
                ProgressInformationHandler
                                .instance()
                                .firePropertyChange(
                                                NotifyingSystemUpgradePropertyName.ProgressInformation,
                                                new VerifyingC_AUE_ConsistenciesInformation(this));

                // Runs whenever a variant is supported, with no isCheckToBeDone gate, unlike the
                // program-consistency check above.
                cAueInconsistencies = (new C_AUE_ConsistencyVerifier()).verifyC_AUE_Consistency(
                                myVerifyRequestEvent, information);
            }

            Collection maoLayerInconsistencies = new LinkedList();

            // With key 70 enabled, the progress event fires even when no variant is supported, but
            // the verifier itself runs only for a supported variant, so the list can stay empty
            // after being announced.
            if (VerifyHelper.isCheckToBeDone(
                            70,
                            myVerifyRequestEvent)) {
                ProgressInformationHandler
                                .instance()
                                .firePropertyChange(
                                                NotifyingSystemUpgradePropertyName.ProgressInformation,
                                                new VerifyingMaoLayerConsistencyInformation(this));

                if (information.isAnyUpgradeVariantSupported()) {
                    maoLayerInconsistencies = (new MAO_LayerConsistencyVerifier())
                                    .verify(myVerifyRequestEvent);
                }
            }

            // A HashSet rather than a list, so the empty default matches the collection type the
            // C_AUE verifier returns.
            Collection cAueRepertoireErrors = new HashSet();

            if (VerifyHelper.isCheckToBeDone(
                            (new VerifyingC_AUE_Repertoires(this)).getProgressHeader(),
                            myVerifyRequestEvent)) {

                ProgressInformationHandler
                                    .instance()
                                    .firePropertyChange(
                                                    NotifyingSystemUpgradePropertyName.ProgressInformation,
                                                    new VerifyingC_AUE_Repertoires(this));

                    // Runs whenever the check is enabled, with no variant-support condition.
                    cAueRepertoireErrors = (new C_AUE_Verifier()).execute(
                            myVerifyRequestEvent.upgradePackageDocumentNumber,
                            myVerifyRequestEvent.upgradePackageDocumentRevision,
                            myVerifyRequestEvent.upgradePackageProductionDate,
                            myVerifyRequestEvent.upgradePackageUCF_Path,
                            information);

            }

            ProgressInformationHandler
                            .instance()
                            .firePropertyChange(
                                            NotifyingSystemUpgradePropertyName.ProgressInformation,
                                            new VerifyingProgramAndLoadModuleConsistencyInformation(this));


            // Takes no arguments from this operation. Its result feeds the decision and the
            // rejected event but not the confirmed one.
            Collection programsWithRefToMissingLM = VerifyHelper.getProgramsWithRefToMissingLM();

            ProgressInformationHandler
                            .instance()
                            .firePropertyChange(
                                            NotifyingSystemUpgradePropertyName.ProgressInformation,
                                            new VerifyingNoJvmRestartInFromState(this));

            // Always runs. Its errors go into both events but are not an input to the decision.
            Collection noJvmRestartErrors = (new NoRestartDueToLoadJavaAUE_Verifier()).verifyNoJvmRestartInFromState(
                            myVerifyRequestEvent.upgradePackageDocumentNumber,
                            myVerifyRequestEvent.upgradePackageDocumentRevision,
                            myVerifyRequestEvent.upgradePackageUCF_Path,
                            information);


            // The only place where the verdict is reached: each collected result except the
            // supported and operational PIUs, the slots, the not-installed LMs and the JVM-restart
            // errors is passed in. The original-checksum result comes before the stored-checksum
            // result, the same order used in the rejected event.
            if (!VerifyHelper.checkIfPossibleToExecuteAnUpgrade(information, result,
                            loadModulesChecksumErrors, origChecksumErrorInfo, checksumErrorInfo,
                            mainMPs, coreMPsFtcStatus, initConfPIUs, programsContainer,
                            subracksNotSupported, lmTypesInSwaConnections,
                            piuTypeLoadListsErrors, piuTypeOverlappErrors, programInconsistencies,
                            cAueInconsistencies, sswValidationInformation,
                            maoLayerInconsistencies, cAueRepertoireErrors, programsWithRefToMissingLM)) {

                // The rejected event carries every collected result, with the program
                // inconsistencies split into eight separate lists, so listeners get the full
                // details before the exception below.
                ProgressInformationHandler
                                .instance()
                                .firePropertyChange(
                                                NotifyingSystemUpgradePropertyName.VerifyResult,
                                                new VerifyInformationRejectedEvent(
                                                                this,
                                                                information,
                                                                subracksNotSupported,
                                                                result,
                                                                loadModulesChecksumErrors,
                                                                origChecksumErrorInfo,
                                                                checksumErrorInfo,
                                                                piusSupported,
                                                                operationalPIUs,
                                                                mainMPs,
                                                                coreMPsFtcStatus,
                                                                initConfPIUs,
                                                                programsContainer,
                                                                notInstalledLMs,
                                                                slotsOfPIUs,
                                                                lmTypesInSwaConnections,
                                                                piuTypeLoadListsErrors,
                                                                piuTypeOverlappErrors,
                                                                programInconsistencies
                                                                                .getProgramInstancesInconsistencyInformations(),
                                                                programInconsistencies
                                                                                .getHeapSizeInconsistencyInformations(),
                                                                programInconsistencies
                                                                                .getPoolSizeInconsistencyInformations(),
                                                                programInconsistencies
                                                                                .getRestartCounterLimitInconsistencyInformations(),
                                                                programInconsistencies
                                                                                .getRestartTimerInconsistencyInformations(),
                                                                programInconsistencies
                                                                                .getMandatoryLoaderDataInconsistencyInformations(),
                                                                programInconsistencies
                                                                                .getDeviceLoaderInformationDataInconsistencyInformations(),
                                                                programInconsistencies
                                                                                .getLoaderNameNotAllowedForProgramParentInformations(),
                                                                cAueInconsistencies,
                                                                myVerifyRequestEvent
                                                                                .getPreUpgradeExecuted(),
                                                                sswValidationInformation,
                                                                maoLayerInconsistencies,
                                                                cAueRepertoireErrors,
                                                                programsWithRefToMissingLM, noJvmRestartErrors));

                // Thrown only after the rejected event has fired; the catch below passes it on
                // unchanged.
                throw new VerifyFoundUpgradeNotPossibleException("");
            }

            // The confirmed event carries a subset of the results. It includes five of the program
            // inconsistency lists, leaving out program-instance, mandatory-loader and loader-name
            // data, and it omits the MAO, C_AUE repertoire and missing-LM results.
            ProgressInformationHandler
                            .instance()
                            .firePropertyChange(
                                            NotifyingSystemUpgradePropertyName.VerifyResult,
                                            new VerifyInformationConfirmedEvent(
                                                            this,
                                                            information,
                                                            piusSupported,
                                                            loadModulesChecksumErrors,
                                                            operationalPIUs,
                                                            mainMPs,
                                                            coreMPsFtcStatus,
                                                            programsContainer,
                                                            notInstalledLMs,
                                                            slotsOfPIUs,
                                                            programInconsistencies
                                                                            .getHeapSizeInconsistencyInformations(),
                                                            programInconsistencies
                                                                            .getPoolSizeInconsistencyInformations(),
                                                            programInconsistencies
                                                                            .getRestartCounterLimitInconsistencyInformations(),
                                                            programInconsistencies
                                                                            .getRestartTimerInconsistencyInformations(),
                                                            programInconsistencies
                                                                            .getDeviceLoaderInformationDataInconsistencyInformations(),
                                                            cAueInconsistencies, myVerifyRequestEvent
                                                                            .getPreUpgradeExecuted(),
                                                            sswValidationInformation, noJvmRestartErrors));

        } catch (VerifyFoundUpgradeNotPossibleException e) {
            // Caught ahead of the catch-all so a rejection reaches the caller as itself rather
            // than being wrapped like other failures.
            throw e;

        } catch (VerifySupportedPIUsException e) {

            // Each specific verify exception is traced at level 22 together with the request and
            // then wrapped. Only its toString() text is passed to ExecuteableOperationException;
            // the original exception object is not attached.
            if (Trace.valid(getClass(), 22)) {
                Trace.debug(getClass(), 22, "execute()",
                                "VerifySupportedPIUsException caught."
                                + "myVerifyRequestEvent: "
                                + myVerifyRequestEvent
                                + "\n\tOrigin VerifySupportedPIUsException:" + e.toString());
            }

            throw new ExecuteableOperationException(e.toString());

        } catch (VerifyUpgradeWindowException e) {

            // Comes from verifyUpgradeWindow; because no result exists yet at that point, nothing
            // after that check has run.
            if (Trace.valid(getClass(), 22)) {
                Trace.debug(getClass(), 22, "execute()",
                                "VerifyUpgradeWindowException caught."
                                + "myVerifyRequestEvent: "
                                + myVerifyRequestEvent
                                + "\n\tOrigin VerifyUpgradeWindowException:" + e.toString());
            }

            throw new ExecuteableOperationException(e.toString());

        } catch (VerifyCreationOfCVsException e) {

            // Comes from the CV-creation check, which runs only when a variant is supported.
            if (Trace.valid(getClass(), 22)) {
                Trace.debug(getClass(), 22, "execute()",
                                "VerifyCreationOfCVsException caught."
                                + "myVerifyRequestEvent: "
                                + myVerifyRequestEvent
                                + "\n\tOrigin VerifyCreationOfCVsException:" + e.toString());
            }

            throw new ExecuteableOperationException(e.toString());

        } catch (VerifyChecksumException e) {

            // Comes from the UCF checksum computation or from the load-module checksum check.
            if (Trace.valid(getClass(), 22)) {
                Trace.debug(getClass(), 22, "execute()",
                                "VerifyChecksumException caught."
                                + "myVerifyRequestEvent: " + myVerifyRequestEvent
                                + "\n\tOrigin VerifyChecksumException:" + e.toString());
            }

            throw new ExecuteableOperationException(e.toString());

        } catch (VerifyOperationalPIUsException e) {

            // Comes from verifyOperationalPIUs, so every check after it, including the decision,
            // has not run.
            if (Trace.valid(getClass(), 22)) {
                Trace.debug(getClass(), 22, "execute()",
                                "VerifyOperationalPIUsException caught."
                                + "myVerifyRequestEvent: "
                                + myVerifyRequestEvent
                                + "\n\tOrigin VerifyOperationalPIUsException:" + e.toString());
            }

            throw new ExecuteableOperationException(e.toString());

        } catch (Throwable e) {

            // Catches everything else, including runtime exceptions and Errors such as a failed
            // UCF parse or a null request. It is always logged at error level with the throwable
            // attached, then rethrown as ExecuteableOperationException carrying only its text.
            Trace.error(getClass(), "execute()",
                            "Throwable caught." + "myVerifyRequestEvent: "
                            + myVerifyRequestEvent
                            + "\n\tOrigin Exception:" + e.toString(), e);

            throw new ExecuteableOperationException(e.toString());
        }
    }

}
