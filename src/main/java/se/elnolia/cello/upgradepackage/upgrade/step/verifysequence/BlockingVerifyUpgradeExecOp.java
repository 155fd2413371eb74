/*
 * Runs a blocking verification of an upgrade package and reports whether an upgrade with it may go
 * ahead. The constructor stores one request event, and execute() reads everything from it.
 * execute() parses the package's UCF document once and runs a fixed series of checks through
 * VerifyHelper and the verifier classes. Before most checks it fires a progress event. Many checks
 * are skipped unless the upgrade sequence turns out to be supported, and those keep empty or
 * default results. All results then go to one decision call, which leads to a confirmed or a
 * rejected result event, and every exception leaving execute() is an
 * ExecuteableOperationException.
 */
package se.elnolia.cello.upgradepackage.upgrade.step.verifysequence;

import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Vector;

import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.TypeOfUpgrade;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.NotifyingSystemUpgradePropertyName;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.ProgressInformationHandler;
import se.elnolia.cello.su.signedsw.SignedSoftwareUtils;
import se.elnolia.cello.su.timerforverification.VerificationTimerController;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.sequence.SequenceInformation;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.sequence.SupportedSequenceInformation;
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
import se.elnolia.cello.upgradepackage.verify.VerifyCoreMPsException;
import se.elnolia.cello.upgradepackage.verify.VerifyCreationOfCVsException;
import se.elnolia.cello.upgradepackage.verify.VerifyFoundUpgradeNotPossibleException;
import se.elnolia.cello.upgradepackage.verify.VerifyHelper;
import se.elnolia.cello.upgradepackage.verify.VerifyOperationalPIUsException;
import se.elnolia.cello.upgradepackage.verify.VerifySupportedPIUsException;
import se.elnolia.cello.upgradepackage.verify.VerifyUpgradeWindowException;
import se.elnolia.cello.upgradepackage.verify.event.BlockingVerifyInformationConfirmedEvent;
import se.elnolia.cello.upgradepackage.verify.event.BlockingVerifyInformationRejectedEvent;
import se.elnolia.cello.upgradepackage.verify.event.BlockingVerifyRequestEvent;
import se.elnolia.cello.upgradepackage.verify.event.VerifyRequestEvent;
import se.elnolia.cello.upgradepackage.verify.ssw.SSW_ValidationInformation;
import se.elnolia.cello.upgradepackage.verify.ssw.SignedSoftwareVerifier;

/**
 * One instance handles one request: it is built around a single BlockingVerifyRequestEvent and
 * then run through execute(), which may be called after construction. The object keeps no state
 * other than that event, so every check in a run reads the same request data.
 */
public class BlockingVerifyUpgradeExecOp implements ExecuteableOperationInterface{

    /**
     * The request supplies everything the checks need: the document number, revision, production
     * date and UCF path of the package, its upgrade package MO, the requested type of upgrade and
     * the installed type of UP. It is assigned once in the constructor and only read afterwards.
     */
    BlockingVerifyRequestEvent myBlockingVerifyRequestEvent = null;

    /**
     * Nothing is validated here, so a null event is accepted. In that case execute() fails as soon
     * as it reads the event's document number while parsing. The Throwable clause then logs that
     * failure and wraps it into an ExecuteableOperationException.
     */
    public BlockingVerifyUpgradeExecOp(BlockingVerifyRequestEvent aBlockingVerifyRequestEvent) throws ExecuteableOperationException{
        // The debug text is built only inside this guard, so the event's string form is produced
        // only when tracing at level 20 is enabled for this class.
        if(Trace.valid(getClass(), 20)){
            Trace.debug(getClass(),20,"BlockingVerifyUpgradeExecOp(BlockingVerifyRequestEvent aBlockingVerifyRequestEvent)","aBlockingVerifyRequestEvent: "+aBlockingVerifyRequestEvent);
        }

        // This assignment is the only place the field is set, so every later step of execute()
        // sees the same request object.
        myBlockingVerifyRequestEvent = aBlockingVerifyRequestEvent;
    }
    /**
     * @see se.elnolia.cello.upgradepackage.install.ExecuteableOperationInterface#execute()
     */
    public void execute() throws ExecuteableOperationException {
        // Progress listeners get a VerifyUP_Started event first, then a ProgressInformation event
        // before most checks, and finally exactly one VerifyResult event if the decision step is
        // reached. If an earlier step throws, no VerifyResult event is fired, and the caller gets
        // only the wrapped exception.
        Trace.log1(getClass(), "execute()", "Execution of operation VerifyUpgrade");
        try{
            // The start notification is fired before any parsing, so listeners learn that
            // verification began even when the UCF cannot be read.
            ProgressInformationHandler.instance().firePropertyChange(NotifyingSystemUpgradePropertyName.VerifyUP_Started, new VerifyUP_Started(this));

            // The package document is parsed once here, and the resulting proxy is shared by the
            // later checks. These include subracks, CV creation, load module checksums, main MPs,
            // required load modules, LM types in SWA connections and the multiple SWA
            // configuration setup. Any parse failure aborts the whole verification through the
            // catch clauses.
            DocumentObjectProxyInterface dopi=UCF_ParserFacade.parseAllMainElements(
                    myBlockingVerifyRequestEvent.upgradePackageDocumentNumber,
                    myBlockingVerifyRequestEvent.upgradePackageDocumentRevision,
                    myBlockingVerifyRequestEvent.upgradePackageUCF_Path,
                    false);


            /**
             * Verify that the needed subracks are supported
             */
            ProgressInformationHandler.instance().firePropertyChange(NotifyingSystemUpgradePropertyName.ProgressInformation, new VerifyingSubracksSupportedInformation(this));
            // The subracks result is passed both to the final decision and to the rejected event,
            // but the confirmed event does not carry it.
            Collection subracksSupported=VerifyHelper.verifySubracksSupported(dopi,myBlockingVerifyRequestEvent);

            /**
             * Verify that the affected PIUs are supported in the upgrade packge UP
             */
            ProgressInformationHandler.instance().firePropertyChange(NotifyingSystemUpgradePropertyName.ProgressInformation, new VerifyingPIUsSupportedInformation(this));
            Vector supportedPIUs=new Vector(1);
            // The Vector built just before is replaced by the helper's result. This list must be
            // computed before the initial configuration check, which takes it as input. It is
            // reported in both result events but is not an argument to the final decision.
            supportedPIUs=VerifyHelper.verifySupportedPIUs(myBlockingVerifyRequestEvent);

            /**
             * Check if affected supported PIUs having initial conf handler=1
             * have initial configuration data file
             */
            ProgressInformationHandler.instance().firePropertyChange(NotifyingSystemUpgradePropertyName.ProgressInformation, new VerifyingInitConfPIUsInformation(this));
            // Only the PIUs that passed the support check are examined here, so an empty supported
            // list gives this step nothing to look at. Its result feeds the decision and the
            // rejected event only.
            Vector initConfPIUs=VerifyHelper.checkForPgmAndInitialConfiguration(supportedPIUs);

            /**
             * Check that the system can be upgraded from the running version
             * Get upgrade sequence information to deal with multiple SW configurations(MSC)
             */
            ProgressInformationHandler.instance().firePropertyChange(NotifyingSystemUpgradePropertyName.ProgressInformation, new VerifyingUpgradeFromVersionInformation(this));
            // The sequence information decides which checks run. When isSupported() is false, the
            // CV creation, signed software, main MP, LM type, PIU type load list and overlap,
            // program consistency, C/AUE consistency and MAO checks are skipped and keep their
            // initial values. The load module checksum and required load module checks still run
            // if the installed UP is not HW sensitive.
            SupportedSequenceInformation supportedSequenceInformation=VerifyHelper.verifyUpgradeWindow(dopi,myBlockingVerifyRequestEvent);

            /**
             * Check that programs related information is consistent
             */
            ProgramsContainer refPgmsInfo=VerifyHelper.verifyPgms();

            /**
             * Verify that it is possible to create the CVs required at the
             * execution of an attempted upgrade
             */
            VerifyCVsToBeCreatedResult verifyCVsToBeCreatedResult=null;
            // When the sequence is unsupported, the CV result stays null, and that null is passed
            // on to the decision and to the rejected event.
            if (supportedSequenceInformation.isSupported()){
                ProgressInformationHandler.instance().firePropertyChange(NotifyingSystemUpgradePropertyName.ProgressInformation, new VerifyingPossibleToCreateRequiredNumberOfCVsInformation(this));
                // The private helper below returns null when the requested type of upgrade is none
                // of the three it handles, so a null result is possible even on this path.
                verifyCVsToBeCreatedResult=verifyCreationOfUpgradeCVs(dopi,myBlockingVerifyRequestEvent,supportedSequenceInformation);
            }

            /**
             * Verify the checksum of the UCF file and modify the
             * checksum-calculation status.
             */
            FailedUCFChecksumErrorInformation checksumErrors_orig = new FailedUCFChecksumErrorInformation(true);
            // Both UCF checksum results start from the same constructor value and keep it unless
            // the calculation below actually runs. That happens when the check is switched off, or
            // when either stored checksum is empty.
            FailedUCFChecksumErrorInformation checksumErrors = new FailedUCFChecksumErrorInformation(true);
            // Check if checksum verification is turned On
            if(VerifyHelper.isCheckToBeDone(new VerifyingChecksumForUCFInformation(this).getProgressHeader(), myBlockingVerifyRequestEvent)) {
                // The progress event is fired as soon as the check is enabled, even if the
                // calculation is then skipped because a stored checksum is missing.
                ProgressInformationHandler.instance().firePropertyChange(NotifyingSystemUpgradePropertyName.ProgressInformation, new VerifyingChecksumForUCFInformation(this));
                // Both stored checksums, the current one and the original, must be non-empty for
                // the calculation to run. If just one of them is empty, both results keep their
                // defaults.
                if (!myBlockingVerifyRequestEvent.getUpgradePackageMo().getOrigUcfChecksum(null).equals("") && !myBlockingVerifyRequestEvent.getUpgradePackageMo().getUcfChecksum(null).equals("")) {
                    //Only do calculation if 'checksum' and 'origUcfChecksum' exist
                    UCF_ControlResultContainer ucf_cr_c = new ChecksumHandler().checksumUCF(myBlockingVerifyRequestEvent.getUpgradePackageMo());
                    // A single ChecksumHandler run gives two comparisons: the calculated checksum
                    // against the stored checksum, and against the stored original checksum. Each
                    // goes into its own result object.
                    checksumErrors = ucf_cr_c.isCalculated_StoredChecksumMatched();
                    checksumErrors_orig = ucf_cr_c.isCalculated_StoredOrigChecksumMatched();
                }
            }
            // This default is used whenever the signed software check is skipped. The load module
            // checksum step below always reads getSignedSoftwareInformation() from whatever object
            // is held here, whether this default or the verifier's result.
            SSW_ValidationInformation ssw_validationInformation = new SSW_ValidationInformation(0);
            // Two conditions must both hold: the upgrade sequence must be supported, and the check
            // identified by this progress header must be enabled for the request.
            if (supportedSequenceInformation.isSupported() && VerifyHelper.isCheckToBeDone(new VerifyingLM_SM_Information(this).getProgressHeader(), myBlockingVerifyRequestEvent)){
                ProgressInformationHandler.instance().firePropertyChange(NotifyingSystemUpgradePropertyName.ProgressInformation, new VerifyingLM_SM_Information(this));
                SignedSoftwareVerifier signedSoftwareVerifier = new SignedSoftwareVerifier();
                // The verifier receives the package's number, revision, production date and UCF
                // path together with the sequence information, and its result replaces the default
                // above. That result is then passed to the decision and to both result events.
                ssw_validationInformation = signedSoftwareVerifier.execute(myBlockingVerifyRequestEvent.upgradePackageDocumentNumber,
                        myBlockingVerifyRequestEvent.upgradePackageDocumentRevision,
                        myBlockingVerifyRequestEvent.upgradePackageProductionDate,
                        myBlockingVerifyRequestEvent.upgradePackageUCF_Path,
                        supportedSequenceInformation);
            }


            /**
             * Verify the checksums of the load modules
             */
            FailedLoadModulesChecksumErrorInformation lmCheckSumErrors = new FailedLoadModulesChecksumErrorInformation (true);
            // For example, if the installed UP is HW sensitive and the sequence is unsupported,
            // this whole block is skipped and lmCheckSumErrors keeps its constructor value. With a
            // non-HW-sensitive installed UP, the block runs whatever the sequence support.
            if (!myBlockingVerifyRequestEvent.installedTypeOfUP.isHW_Sensitive() || supportedSequenceInformation.isSupported()) {
                ProgressInformationHandler.instance().firePropertyChange(NotifyingSystemUpgradePropertyName.ProgressInformation, new VerifyingChecksumForLMsInformation(this));
                /*
                 * Condition for switch between verification of checksum for
                 * all load modules or only the verified onces at service window
                 */
                if (!VerificationTimerController.instance().isVerificationTimerRunning()) {
                    /* No Service window has been executed yet */
                    if (ServiceFinder.getUpgradeablePIU_HandlerInterface()
                            .isAllPIUEnabled()) {
                        // With no verification timer running and every PIU enabled, the third
                        // argument is the list of product and revision numbers taken from the
                        // signed software information. If any PIU is disabled, the else branch
                        // passes an empty LinkedList instead. In both cases the helper's result is
                        // stored in lmCheckSumErrors.
                        lmCheckSumErrors.setChecksumErrorsLoadModules(VerifyHelper.
                                verifyLoadModulesChecksum(dopi,
                                                          myBlockingVerifyRequestEvent,
                                                          SignedSoftwareUtils.
                                                          getSSW_ValidationInformationOnlyProductAndRevisionNumbers(
                                                                  ssw_validationInformation.
                                                                  getSignedSoftwareInformation())));

                    }
                    else {
                        /*
                         * One or more PIUs are disabled, therefore no load modules
                         * are checksumed
                         */
                        lmCheckSumErrors.setChecksumErrorsLoadModules(VerifyHelper.
                                verifyLoadModulesChecksum(dopi,
                                                          myBlockingVerifyRequestEvent,
                                                          new LinkedList()));
                    }
                    // This trace runs after either branch of the all-PIUs-enabled test, and only
                    // while no verification timer is running.
                    if (Trace.valid(getClass(), 20)) {
                        Trace.debug(getClass(), 20,
                                    "execute()",
                                    "Verify LMs need to be checksum for UP: " +
                                    myBlockingVerifyRequestEvent.
                                    getUpgradePackageMo().getDocumentNumber(null) +
                                    "_" +
                                    myBlockingVerifyRequestEvent.
                                    getUpgradePackageMo().getDocumentRevision(null));
                    }
                }
                else {
                    /*
                     * A Service Window has been executed and it is allowed that
                     * some PIUs are disabled => only load modules associated with
                     * the enabled PIUs shall bee checksumed. This requirement is
                     * achieved by relying on the array
                     * <p>getLoadModulesThatHaveBeenChecksumed</p> in
                     * VerificationTimer. This array is loaded with the load
                     * modules at a service window.
                     */
                    if (!VerificationTimerController.instance().
                        getVerificationTimer().
                        getLoadModulesThatHaveBeenChecksumed().isEmpty()) {
                        /*
                         * The verified load modules during Service Window
                         * operation shall be calculated for checksum before
                         * continuing the upgrade
                         */
                        if (!myBlockingVerifyRequestEvent.
                            installedTypeOfUP.isHW_Sensitive() ||
                            supportedSequenceInformation.isSupported()) {
                            // The same list that was tested for emptiness above is read again from
                            // the timer and passed as the third argument. The surrounding
                            // condition repeats the outer block's test, so within this block it
                            // always holds. When the list is empty, nothing is checksummed, and
                            // lmCheckSumErrors keeps its constructor value.
                            lmCheckSumErrors.setChecksumErrorsLoadModules(
                                    VerifyHelper.verifyLoadModulesChecksum(dopi,
                                    myBlockingVerifyRequestEvent,
                                    VerificationTimerController.instance().
                                    getVerificationTimer().
                                    getLoadModulesThatHaveBeenChecksumed()));
                            // This trace is written only after the stored list has been
                            // checksummed. It names the package by document number and revision.
                            if (Trace.valid(getClass(), 20)) {
                                Trace.debug(getClass(),
                                            20,
                                            "execute()",
                                            "Calculate LMs need to be checksum for UP: " +
                                            myBlockingVerifyRequestEvent.
                                            getUpgradePackageMo().
                                            getDocumentNumber(null) + "_" +
                                            myBlockingVerifyRequestEvent.
                                            getUpgradePackageMo().getDocumentRevision(
                                null));
                            }
                        }
                    }
                    else {
                        /*
                         * No load modules have been calculated during service
                         * window operation, and therefor it is not necessary to
                         * checksum any of the load modules.
                         */
                        if (Trace.valid(getClass(), 20)) {
                            // This branch only traces, so lmCheckSumErrors keeps its constructor
                            // value. Unlike the other debug calls here, this one passes no method
                            // name.
                            Trace.
                                debug(getClass(), 20,
                                      "NO LMs need to be checksum for UP:" +
                                      myBlockingVerifyRequestEvent.
                                      getUpgradePackageMo().getDocumentNumber(null) +
                                      "_" +
                                      myBlockingVerifyRequestEvent.
                                      getUpgradePackageMo().getDocumentRevision(null));
                        }
                    }
                }
            }

            /**
             * Verify that affected processors are not faulty at the moment
             */
            ProgressInformationHandler.instance().firePropertyChange(NotifyingSystemUpgradePropertyName.ProgressInformation, new VerifyingPIUsNotFaultyInformation(this));
            // The operational PIUs are only reported in the two result events and are not an
            // argument to the decision. A VerifyOperationalPIUsException raised during this step
            // is handled by its own catch clause below.
            Vector operationalPIUs=VerifyHelper.verifyOperationalPIUs(myBlockingVerifyRequestEvent);

            /**
             * Check the supported main MPs
             */
            Vector mainMPs=new Vector();
            // Without a supported sequence, mainMPs stays an empty Vector, and that empty vector
            // goes to the decision and to both events.
            if (supportedSequenceInformation.isSupported()){
                ProgressInformationHandler.instance().firePropertyChange(NotifyingSystemUpgradePropertyName.ProgressInformation, new VerifyingJVM_PIUsInformation(this));
                // Only the label of the first sequence information is used, so with several
                // sequences the later ones play no part in this check.
                mainMPs=VerifyHelper.verifyMainMPs(dopi,myBlockingVerifyRequestEvent,supportedSequenceInformation.getFirstSequenceInformation().label);
            }

            /**
             * Check the supported Core MP FTC status
             */
            ProgressInformationHandler.instance().firePropertyChange(NotifyingSystemUpgradePropertyName.ProgressInformation, new VerifyingFTC_Information(this));
            // This check runs whether or not the sequence is supported, and it always uses the
            // first sequence information. The private helper turns that into a collection of zero
            // or one element, with zero when the value is null.
            CoreMPsFTC_StatusInformation coreMPsFTC_StatusInformation=verifyCoreMPs(myBlockingVerifyRequestEvent,supportedSequenceInformation.getFirstSequenceInformation());

            /**
             * Verify that all load modules required by the new UP are installed
             */
            NotInstalledLMsInformation notInstalledLMsInfo=new NotInstalledLMsInformation (true);
            // The condition is the same as for the load module checksum step, so both run or both
            // are skipped. When skipped, notInstalledLMsInfo keeps its constructor value.
            if(!myBlockingVerifyRequestEvent.installedTypeOfUP.isHW_Sensitive() || supportedSequenceInformation.isSupported()) {
                ProgressInformationHandler.instance().firePropertyChange(NotifyingSystemUpgradePropertyName.ProgressInformation, new VerifyingLM_FilesInformation(this));
                // The result is reported in both events but is not an argument to the decision.
                notInstalledLMsInfo.setTheNotInstalledLMs(VerifyHelper.verifyRequiredLMsAreInstalled(dopi,myBlockingVerifyRequestEvent));
            }

            /**
             * Verify the slots of the PIUs connected to SWA
             */
            ProgressInformationHandler.instance().firePropertyChange(NotifyingSystemUpgradePropertyName.ProgressInformation, new VerifyingSlotsOfPIUsConnectedToSWA_Information(this));
            // The slots result is only reported in the two events and is not an argument to the
            // decision.
            Vector slotsOfPIUsConnectedToSWA=VerifyHelper.verifySlotsOfPIUsConnectedToSWA(myBlockingVerifyRequestEvent);

            /**
             * Verify that the new UP has LM_Types equal to the upgrade case
             * for all resource instances in the UP XML that are connected to SWA
             */
            Collection lmTypesInSWA_ConnectionsInconsistencies=new LinkedList();
            if(supportedSequenceInformation.isSupported()) {
                ProgressInformationHandler.instance().firePropertyChange(NotifyingSystemUpgradePropertyName.ProgressInformation, new VerifyingLM_TypesInSWA_ConnectionsInformation(this));
                // The current case of the first sequence is compared against the LM types of the
                // resources connected to SWA. The result stays an empty list when the sequence is
                // unsupported.
                lmTypesInSWA_ConnectionsInconsistencies=VerifyHelper.verifyLM_TypesInSWA_Connections(dopi,myBlockingVerifyRequestEvent,supportedSequenceInformation.getFirstSequenceInformation().currentCase);
            }

            /**
             * Verify the PIU type load lists and configuration overlap
             */
            Collection piuTypeLoadListsResult=new LinkedList();
            Collection piuTypeConfigOverlappResult=new LinkedList();
            if(supportedSequenceInformation.isSupported()) {
                // This container is built once and shared by both PIU type checks, which makes it
                // the setup step that must come first.
                UcfDataContainer ucf_container = VerifyHelper.initMultipleSwaConfigValidation(dopi,myBlockingVerifyRequestEvent,supportedSequenceInformation.getFirstSequenceInformation().currentCase);
                // A null container skips both checks and fires neither progress event, so both
                // results stay empty lists.
                if (ucf_container!=null)
                {
                    ProgressInformationHandler.instance().firePropertyChange(NotifyingSystemUpgradePropertyName.ProgressInformation, new VerifyingPiuTypeLoadListsInformation(this));
                    piuTypeLoadListsResult=VerifyHelper.verifyPiuTypeLoadLists(myBlockingVerifyRequestEvent, ucf_container);
                    ProgressInformationHandler.instance().firePropertyChange(NotifyingSystemUpgradePropertyName.ProgressInformation, new VerifyingPiuTypeConfigOverlappInformation(this));
                    piuTypeConfigOverlappResult=VerifyHelper.verifyPiuTypeOverlapp(myBlockingVerifyRequestEvent, ucf_container);
                }
            }

            /**
             * Verify that running programs' information (MMI data) are consistent
             * with the configuration data in the new manager put in jurisdiction
             */
            ProgramInconsistencyInformations programInconsistencyInformations =new ProgramInconsistencyInformations();
            if(supportedSequenceInformation.isSupported()) {
                // This check is gated by three things: a supported sequence, the numeric check id
                // passed here being enabled for the request, and the timer test below.
                if(VerifyHelper.isCheckToBeDone(47, myBlockingVerifyRequestEvent)) {
                    // Check if Program consistencies verification is turned On
                    ProgressInformationHandler.instance().firePropertyChange(NotifyingSystemUpgradePropertyName.ProgressInformation, new VerifyingProgramConsistenciesInformation(this));
                    // If the verification timer is running after a verify upgrade, the check is
                    // skipped with only a trace. programInconsistencyInformations then stays the
                    // freshly constructed object, and its getters still supply values to both
                    // result events.
                    if(!VerificationTimerController.instance().isVerificationTimerRunningAfterVerifyUpgrade()) {
                        programInconsistencyInformations=(new ProgramConsistencyVerifier()).verifyProgramConsistency(myBlockingVerifyRequestEvent,supportedSequenceInformation);
                    } else {
                        if(Trace.valid(getClass(), 20)){
                            Trace.debug(getClass(),20,"Skipping VERIFYING_PROGRAM_CONSISTENCIES checks :" + myBlockingVerifyRequestEvent.getUpgradePackageMo().getDocumentNumber(null)+"_"+myBlockingVerifyRequestEvent.getUpgradePackageMo().getDocumentRevision(null));
                        }
                    }
                }
            }

            /**
             * Verify C and AUE consistencies
             */
            C_AUE_InconsistencyInformationsContainer c_AUE_InconsistencyInformations =new C_AUE_InconsistencyInformationsContainer();
            if(supportedSequenceInformation.isSupported()) {
                ProgressInformationHandler.instance().firePropertyChange(NotifyingSystemUpgradePropertyName.ProgressInformation, new VerifyingC_AUE_ConsistenciesInformation(this));
                // The same timer test as the program consistency check applies. When it skips, the
                // freshly constructed container goes to the decision and to both events.
                if(!VerificationTimerController.instance().isVerificationTimerRunningAfterVerifyUpgrade()) {
                    c_AUE_InconsistencyInformations=(new C_AUE_ConsistencyVerifier()).verifyC_AUE_Consistency(myBlockingVerifyRequestEvent,supportedSequenceInformation);
                } else {
                    if(Trace.valid(getClass(), 20)){
                        Trace.debug(getClass(),20,"Skipping VERIFYING_C_AUE_CONSISTENCIES checks :" + myBlockingVerifyRequestEvent.getUpgradePackageMo().getDocumentNumber(null)+"_"+myBlockingVerifyRequestEvent.getUpgradePackageMo().getDocumentRevision(null));
                    }
                }
            }

            /**
             * Verify the MAO layer for consistency
             */
            Collection maoLayerConsistencyVerifierResult=new LinkedList();
            // Here the enable test comes before the sequence test. As a result, the progress event
            // is fired even when the sequence is unsupported and the verifier does not run,
            // leaving an empty list.
            if(VerifyHelper.isCheckToBeDone(70, myBlockingVerifyRequestEvent)) {
                ProgressInformationHandler.instance().firePropertyChange(NotifyingSystemUpgradePropertyName.ProgressInformation, new VerifyingMaoLayerConsistencyInformation(this));
                if(supportedSequenceInformation.isSupported()) {
                    maoLayerConsistencyVerifierResult=(new MAO_LayerConsistencyVerifier()).verify(myBlockingVerifyRequestEvent);
                }
            }

            /**
             * Verify AUEs and AURs
             */
            Collection cAUE_VerificationResult=new HashSet();
            // This check does not depend on sequence support. The sequence information is still
            // passed to the verifier, and when the check is disabled, the result stays an empty
            // HashSet.
            if(VerifyHelper.isCheckToBeDone(new VerifyingC_AUE_Repertoires(this).getProgressHeader(), myBlockingVerifyRequestEvent)) {
                ProgressInformationHandler.instance().firePropertyChange(NotifyingSystemUpgradePropertyName.ProgressInformation, new VerifyingC_AUE_Repertoires(this));
                // The verifier receives the package's number, revision, production date and UCF
                // path. Its collection goes to the decision and to the rejected event only.
                cAUE_VerificationResult=new C_AUE_Verifier().execute(myBlockingVerifyRequestEvent.upgradePackageDocumentNumber,
                        myBlockingVerifyRequestEvent.upgradePackageDocumentRevision,
                        myBlockingVerifyRequestEvent.upgradePackageProductionDate,
                        myBlockingVerifyRequestEvent.upgradePackageUCF_Path,
                        supportedSequenceInformation);
            }
            /**
             * Control of the program and Load Module (LM) UCF consistency
             */
            ProgressInformationHandler.instance().firePropertyChange(NotifyingSystemUpgradePropertyName.ProgressInformation, new VerifyingProgramAndLoadModuleConsistencyInformation(this));
            // This check always runs, takes no arguments, and its result is passed to the decision
            // and to the rejected event.
            Collection programsWithLoadModuleNotInUCF=VerifyHelper.getProgramsWithRefToMissingLM();

            /*
             * Verification that the fromState of the DU does not contain the JVM associated with load_java
             */
            ProgressInformationHandler.instance().firePropertyChange(NotifyingSystemUpgradePropertyName.ProgressInformation, new VerifyingNoJvmRestartInFromState(this));
            // This check always runs, even for an unsupported sequence. Its result is carried by
            // both events but is not an argument to the decision, so it cannot on its own cause a
            // rejection here.
            Collection noRestartInfo = new NoRestartDueToLoadJavaAUE_Verifier().verifyNoJvmRestartInFromState(myBlockingVerifyRequestEvent.upgradePackageDocumentNumber,
                    myBlockingVerifyRequestEvent.upgradePackageDocumentRevision,
                    myBlockingVerifyRequestEvent.upgradePackageUCF_Path,
                    supportedSequenceInformation);

            /**
             * Fire results of validation of UP
             */
            if (!VerifyHelper.checkIfPossibleToExecuteAnUpgrade(
                    supportedSequenceInformation.getFirstSequenceInformation(),
                    verifyCVsToBeCreatedResult,
                    lmCheckSumErrors,
                    checksumErrors_orig,
                    checksumErrors,
                    mainMPs,
                    coreMPsFTC_StatusInformation,
                    myBlockingVerifyRequestEvent.typeOfUpgrade,
                    initConfPIUs,
                    refPgmsInfo,
                    subracksSupported,
                    lmTypesInSWA_ConnectionsInconsistencies,
                    piuTypeLoadListsResult,
                    piuTypeConfigOverlappResult,
                    programInconsistencyInformations,
                    c_AUE_InconsistencyInformations,
                    ssw_validationInformation,
                    maoLayerConsistencyVerifierResult,
                    cAUE_VerificationResult,
                    programsWithLoadModuleNotInUCF)) {
                // A false decision leads to the rejected event, which carries every result
                // gathered above. This includes the program inconsistency object split into its
                // eight categories and the values the decision never saw, such as the supported
                // and operational PIUs, the slots, the uninstalled load modules and the no-restart
                // information.
                ProgressInformationHandler.instance().firePropertyChange(NotifyingSystemUpgradePropertyName.VerifyResult, new BlockingVerifyInformationRejectedEvent(this,
                        supportedSequenceInformation,
                        subracksSupported,
                        verifyCVsToBeCreatedResult,
                        lmCheckSumErrors,
                        checksumErrors_orig,
                        checksumErrors,
                        supportedPIUs,
                        operationalPIUs,
                        mainMPs,
                        coreMPsFTC_StatusInformation,
                        initConfPIUs,
                        refPgmsInfo,
                        notInstalledLMsInfo,

                        slotsOfPIUsConnectedToSWA,
                        lmTypesInSWA_ConnectionsInconsistencies,
                        piuTypeLoadListsResult,
                        piuTypeConfigOverlappResult,
                        programInconsistencyInformations.getProgramInstancesInconsistencyInformations(),
                        programInconsistencyInformations.getHeapSizeInconsistencyInformations(),
                        programInconsistencyInformations.getPoolSizeInconsistencyInformations(),
                        programInconsistencyInformations.getRestartCounterLimitInconsistencyInformations(),
                        programInconsistencyInformations.getRestartTimerInconsistencyInformations(),
                        programInconsistencyInformations.getMandatoryLoaderDataInconsistencyInformations(),
                        programInconsistencyInformations.getDeviceLoaderInformationDataInconsistencyInformations(),
                        programInconsistencyInformations.getLoaderNameNotAllowedForProgramParentInformations(),
                        c_AUE_InconsistencyInformations,
                        ssw_validationInformation,
                        maoLayerConsistencyVerifierResult,
                        cAUE_VerificationResult,
                        programsWithLoadModuleNotInUCF,
                        noRestartInfo));
                // The rejected event is fired before this throw, so listeners always receive the
                // details before the caller sees the failure. The exception carries an empty
                // message. The catch clauses below turn it into an ExecuteableOperationException,
                // either rethrowing it as is or wrapping its text.
                throw new VerifyFoundUpgradeNotPossibleException("");
            }
            else
            {
                // The confirmed event carries a subset of the results. Left out are the subracks,
                // the CV result, both UCF checksum results, the initial configuration PIUs, the LM
                // type and PIU type results, the MAO and C/AUE repertoire results and the programs
                // with missing load modules. Of the program inconsistencies, only the heap size,
                // pool size, restart counter limit, restart timer and device loader categories are
                // included.
                ProgressInformationHandler.instance().firePropertyChange(NotifyingSystemUpgradePropertyName.VerifyResult, new BlockingVerifyInformationConfirmedEvent(this,
                        supportedSequenceInformation,
                        supportedPIUs,
                        lmCheckSumErrors,
                        operationalPIUs,
                        mainMPs,
                        coreMPsFTC_StatusInformation,
                        refPgmsInfo,
                        notInstalledLMsInfo,
                        slotsOfPIUsConnectedToSWA,
                        programInconsistencyInformations.getHeapSizeInconsistencyInformations(),
                        programInconsistencyInformations.getPoolSizeInconsistencyInformations(),
                        programInconsistencyInformations.getRestartCounterLimitInconsistencyInformations(),
                        programInconsistencyInformations.getRestartTimerInconsistencyInformations(),
                        programInconsistencyInformations.getDeviceLoaderInformationDataInconsistencyInformations(),
                        c_AUE_InconsistencyInformations,
                        ssw_validationInformation,
                        noRestartInfo));
            }
        }
        catch (ExecuteableOperationException e) {
            // Rethrowing here stops an ExecuteableOperationException raised inside the try block
            // from being caught and wrapped a second time by the Throwable clause at the end.
            throw e;
        }
        catch (VerifySupportedPIUsException e1) {
            // Each specific verification exception is traced only when level 22 is enabled, unlike
            // the final clause, which always logs at error level.
            if(Trace.valid(getClass(), 22)){
                Trace.debug(getClass(),22,"handleVerifyRequest(BlockingVerifyRequestEvent myBlockingVerifyRequestEvent)","VerifySupportedPIUsException caught.myBlockingVerifyRequestEvent: "+myBlockingVerifyRequestEvent+"\n\tOrigin VerifySupportedPIUsException:"+e1.toString());
            }
            // Only the text from e1.toString() carries over into the new exception, which becomes
            // the caller's sole view of the failure.
            throw new ExecuteableOperationException(e1.toString());
        }
        catch (VerifyUpgradeWindowException e2) {
            if(Trace.valid(getClass(), 22)){
                Trace.debug(getClass(),22,"handleVerifyRequest(BlockingVerifyRequestEvent myBlockingVerifyRequestEvent)","VerifyUpgradeWindowException caught.myBlockingVerifyRequestEvent: "+myBlockingVerifyRequestEvent+"\n\tOrigin VerifyUpgradeWindowException:"+e2.toString());
            }
            // Wrapping works as for the supported PIUs failure: the upgrade window exception's
            // text becomes the message of the new exception.
            throw new ExecuteableOperationException(e2.toString());
        }
        catch (VerifyCreationOfCVsException e3) {
            if(Trace.valid(getClass(), 22)){
                Trace.debug(getClass(),22,"handleVerifyRequest(BlockingVerifyRequestEvent myBlockingVerifyRequestEvent)","VerifyCreationOfCVsException caught.myBlockingVerifyRequestEvent: "+myBlockingVerifyRequestEvent+"\n\tOrigin VerifyCreationOfCVsException:"+e3.toString());
            }
            // The CV creation failure is converted the same way, with its string form as the new
            // message.
            throw new ExecuteableOperationException(e3.toString());
        }
        catch (VerifyChecksumException e4) {
            if(Trace.valid(getClass(), 22)){
                Trace.debug(getClass(),22,"handleVerifyRequest(BlockingVerifyRequestEvent myBlockingVerifyRequestEvent)","VerifyChecksumException caught.myBlockingVerifyRequestEvent: "+myBlockingVerifyRequestEvent+"\n\tOrigin VerifyChecksumException:"+e4.toString());
            }
            // The checksum failure is converted the same way, with its string form as the new
            // message.
            throw new ExecuteableOperationException(e4.toString());
        }
        catch (VerifyOperationalPIUsException e5) {
            if(Trace.valid(getClass(), 22)){
                Trace.debug(getClass(),22,"handleVerifyRequest(BlockingVerifyRequestEvent myBlockingVerifyRequestEvent)","VerifyOperationalPIUsException caught.myBlockingVerifyRequestEvent: "+myBlockingVerifyRequestEvent+"\n\tOrigin VerifyOperationalPIUsException:"+e5.toString());
            }
            // The operational PIU failure is converted the same way, with its string form as the
            // new message.
            throw new ExecuteableOperationException(e5.toString());
        }
        catch (Throwable e5) {
            // Any other throwable lands here, runtime exceptions and errors included. It is always
            // logged at error level, with the throwable attached to the trace entry.
            Trace.error(getClass(),"handleVerifyRequest(BlockingVerifyRequestEvent myBlockingVerifyRequestEvent)","Exception caught.myBlockingVerifyRequestEvent: "+myBlockingVerifyRequestEvent+"\n\tOrigin Exception:"+e5.toString(),e5);
            // Because of this clause, execute() throws only ExecuteableOperationException,
            // whatever failed inside.
            throw new ExecuteableOperationException(e5.toString());
        }

    }



    /**
     * Verifies that the conditions for creating n CVs, where n is the number of operatoinal
     * SCs that is expected to be upgraded, are fulfilled
     * @param aDocumentObjectProxyInterface
     * @param aBlockingVerifyRequestEvent
     * @param aSupportedSequenceInformation
     * @throws VerifyCreationOfCVsException
     */

        private VerifyCVsToBeCreatedResult verifyCreationOfUpgradeCVs(DocumentObjectProxyInterface aDocumentObjectProxyInterface,BlockingVerifyRequestEvent aBlockingVerifyRequestEvent,SupportedSequenceInformation aSupportedSequenceInformation) throws VerifyCreationOfCVsException{
        // The parameter trace is built only when level 20 is enabled.
        if(Trace.valid(getClass(), 20)){
            Trace.debug(getClass(),20,"verifyCreationOfUpgradeCVs(DocumentObjectProxyInterface aDocumentObjectProxyInterface, BlockingVerifyRequestEvent aBlockingVerifyRequestEvent, SupportedSequenceInformation aSupportedSequenceInformation)","aBlockingVerifyRequestEvent: "+aBlockingVerifyRequestEvent+"\n\taSupportedSequenceInformation: "+aSupportedSequenceInformation);
        }

        // The request's type is matched by comparing getValue() results. For example, a
        // RebootNodeUpgrade request with a supported sequence takes this branch. The supported
        // test is repeated in each branch, even though execute() calls this method only for
        // supported sequences.
        if(aBlockingVerifyRequestEvent.typeOfUpgrade.getValue().equals(TypeOfUpgrade.RebootNodeUpgrade.getValue()) && aSupportedSequenceInformation.isSupported()){
            // This branch passes the label of the first sequence information, and the next branch
            // does the same.
            return VerifyHelper.verifyCreationOfUpgradeCVs(aDocumentObjectProxyInterface,aBlockingVerifyRequestEvent,aSupportedSequenceInformation.getFirstSequenceInformation().label);
        }else if(aBlockingVerifyRequestEvent.typeOfUpgrade.getValue().equals(TypeOfUpgrade.Upgrade.getValue()) && aSupportedSequenceInformation.isSupported()){
            // A plain Upgrade request uses the same helper and label as RebootNodeUpgrade, so the
            // two give identical CV checks.
            return VerifyHelper.verifyCreationOfUpgradeCVs(aDocumentObjectProxyInterface,aBlockingVerifyRequestEvent,aSupportedSequenceInformation.getFirstSequenceInformation().label);
        }else if(aBlockingVerifyRequestEvent.typeOfUpgrade.getValue().equals(TypeOfUpgrade.Update.getValue()) && aSupportedSequenceInformation.isSupported()){
            // Only an Update request uses the separate update variant of the CV check, again with
            // the first sequence's label.
            return VerifyHelper.verifyCreationOfUpdateCVs(aDocumentObjectProxyInterface,aBlockingVerifyRequestEvent,aSupportedSequenceInformation.getFirstSequenceInformation().label);
        }
        // This is reached when the type of upgrade matches none of the three above, or when the
        // sequence is unsupported. It is logged at info level, not treated as an error.
        Trace.info(getClass(),"verifyCreationOfUpgradeCVs(DocumentObjectProxyInterface aDocumentObjectProxyInterface, BlockingVerifyRequestEvent aBlockingVerifyRequestEvent, SequenceInformation anSequenceInformation)","The requested variant of upgrade is not supported and therefor it is not possible to verify that the required number of CVs is possible to create at an execution of an upgrade.\n\taSupportedSequenceInformation: "+aSupportedSequenceInformation+"\n\taBlockingVerifyRequestEvent: "+aBlockingVerifyRequestEvent);
        // Returning null tells execute() that no CV verification was done. The null then goes
        // unchanged to the decision and to the rejected event.
        return null;
    }

    /**
     * Verify SC status information inclusive FTC information.
     * At most one sequence information is passed on, so the verification
     * is done for a single upgrade sequence.
     * @param aVerifyRequestEvent
     * @param aSequenceInformation
     * @return CoreMPsFTC_StatusInformation
     * @throws VerifyCoreMPsException
     */

    private CoreMPsFTC_StatusInformation verifyCoreMPs (VerifyRequestEvent aVerifyRequestEvent,
                                                        SequenceInformation aSequenceInformation) throws VerifyCoreMPsException
    {
        // The trace shows both arguments, including a null sequence information.
        if(Trace.valid(getClass(), 20)){
            Trace.debug(getClass(),20,"verifyCoreMPs(VerifyRequestEvent aVerifyRequestEvent, SequenceInformation aSequenceInformation)","aVerifyRequestEvent: "+aVerifyRequestEvent+"\n\taSequenceInformation: "+aSequenceInformation);
        }


        // Wrap the single sequence information in a collection
        Collection venctor_sequenceInformation = new Vector(1);
        // A null sequence information gives an empty collection, so the helper is still called,
        // just with nothing in the collection.
        if (aSequenceInformation !=null)
        {
            venctor_sequenceInformation.add(aSequenceInformation);
        }
        // The result comes straight from VerifyHelper. Any VerifyCoreMPsException it raises passes
        // through to execute(), where it meets the catch clauses.
        return VerifyHelper.verifyCoreMPs(aVerifyRequestEvent,venctor_sequenceInformation);

    }



}
