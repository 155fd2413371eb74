package se.elnolia.cello.upgradepackage.main;

import se.elnolia.cello.configurationversion.service.CelloConfigurationServiceListenerInterface;
import se.elnolia.cello.equipment.suaccess.JvmMoSU_Access;
import se.elnolia.cello.managedelement.meaccess.UpgradePackageAccess;
import se.elnolia.cello.mao.SingletonMoFactory;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.ManagedObjectBase;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoFactoryMgr;
import se.elnolia.cello.productinventory.UpgradePackageProductData;
import se.elnolia.cello.property.PropertyChangeListener;
import se.elnolia.cello.su.extsuif.configurationversion.service.ServiceSubType;
import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.ActualTypeOfUP;
import se.elnolia.cello.support.thread.BlockingQueue;
import se.elnolia.cello.swmanagement.suaccess.PiuTypeMoSU_Access;
import se.elnolia.cello.swmanagement.suaccess.ReliableProgramUniterMoSU_Access;
import se.elnolia.cello.upgradepackage.control.UpgradeCoordinator;
import se.elnolia.cello.upgradepackage.install.InstallClientInterface;
import se.elnolia.cello.upgradepackage.install.InstallException;
import se.elnolia.cello.upgradepackage.install.InstallHandler;
import se.elnolia.cello.upgradepackage.install.event.ForcedInstallLoadModulesForPiuTypeRequestEvent;
import se.elnolia.cello.upgradepackage.install.event.InstallLoadModulesForPiuTypeRequestEvent;
import se.elnolia.cello.upgradepackage.main.event.steplabel.StepLabelEvent;
import se.elnolia.cello.upgradepackage.main.handler.actionhandler.ActionRestoreSU_Handler;
import se.elnolia.cello.upgradepackage.main.handler.actionhandler.ControllerClientInterface;
import se.elnolia.cello.upgradepackage.main.interfaces.UpgradePackageMoExtended;
import se.elnolia.cello.upgradepackage.main.moaccess.UpdateClientInterface;
import se.elnolia.cello.upgradepackage.main.util.ActionResultHandler;
import se.elnolia.cello.upgradepackage.restoresu.RestoreSU_Exception;
import se.elnolia.cello.upgradepackage.restoresu.RestoreSU_RejectedInformationEvent;
import se.elnolia.cello.upgradepackage.restoresu.RestoreSU_RequestEvent;
import se.elnolia.cello.upgradepackage.shrink.ShrinkClientInterface;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.upgrade.ConfigurationServiceClientInterface;
import se.elnolia.cello.upgradepackage.upgrade.UpgradeClientInterface;
import se.elnolia.cello.upgradepackage.util.datacontainer.AueInfo;
import se.elnolia.cello.upgradepackage.util.datacontainer.ConfirmationDeadlineTimerInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.CreatingA_FinalConfigurationVersion;
import se.elnolia.cello.upgradepackage.util.datacontainer.CreatingA_RollbackConfigurationVersion;
import se.elnolia.cello.upgradepackage.util.datacontainer.CurrentStepNumberInSequence;
import se.elnolia.cello.upgradepackage.util.datacontainer.ExecutionOfUpgradeSequenceFinishedInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.IdleProgressInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.JVM_RestartRequestContinueInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.JVM_RestartRequestInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.NewStepLabelInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.NodeRestartReqInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.ProgressHeaderInformationInterface;
import se.elnolia.cello.upgradepackage.util.datacontainer.RebootPlugInUnitInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.SequenceLabel;
import se.elnolia.cello.upgradepackage.util.datacontainer.TotalNumberOfStepsInSequence;
import se.elnolia.cello.upgradepackage.util.datacontainer.UpgradeExecutionFailedInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.WaitingForConfirmUpgrade;
import se.elnolia.cello.upgradepackage.util.datacontainer.WaitingForResumeUpgrade;
import se.elnolia.cello.upgradepackage.util.enumer.ActionResultDataTypeOfInvokedActionValue;
import se.elnolia.cello.upgradepackage.util.enumer.RequestedTypeOfUP;
import se.elnolia.cello.upgradepackage.util.eventhandler.EventClientInterface;
import se.elnolia.cello.upgradepackage.verify.VerifyClientInterface;

public class UpgradePackageMoImpl extends ManagedObjectBase implements UpgradePackageMoExtended, VerifyClientInterface,
        UpgradeClientInterface, InstallClientInterface, ConfigurationServiceClientInterface, PropertyChangeListener,
        UpgradePackageProductData, UpdateClientInterface, UpgradePackageAccess, CelloConfigurationServiceListenerInterface,
        ControllerClientInterface, ShrinkClientInterface, EventClientInterface {

    /**
     * True while a forced preUpgrade is pending; cleared by
     * resetForcedPreUpgrade().
     */
    private boolean myIsForcedPreUpgrade = false;

    /**
     * Queue that receives upgrade progress events, when one is set.
     */
    private BlockingQueue upgradeQueue;

    /**
     * Proceeds with executing the RestoreSU action.
     * 
     * @exception se.elnolia.cello.moframework.MoAccessException
     *                When an access problem occurs
     */
    public void proceedWithRestoreSU() throws se.elnolia.cello.moframework.MoAccessException {
        // The tracing level is checked first so that the trace string is only built when level 20
        // is enabled.
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "proceedWithRestoreSU()");
        }
        // The inner catches undo the partial restoreSU: they deactivate the event handler, store a
        // rejection result, roll back state fields and free the coordinator mark for restoreSU.
        try {
            // The event handler is activated before the request is built and started, so events
            // sent during restoreSU_Cont are not missed.
            try {
                //
                // Activate the event handler to be able to receive the
                // transferred events
                //
                activateRestoreSU_EventHandler(true);

                //
                // Create the event RestoreSU_RequestEvent
                //
                RestoreSU_RequestEvent theRestoreSU_RequestEvent = new RestoreSU_RequestEvent(this,
                        getDocumentNumber(null), getDocumentRevision(null), getUpgradeControlFilePath(null),
                        getOriginalUpgradeControlFilePath(null), this, getPreUpgradeState(null), getPreviousState(null),
                        getStateValue(), getPreviousJavaHeapSize(null), getRemovedJavaLMsAtPreUpgrade(null),
                        getPreUpgradeExecutingPhase(null));

                //
                // Save the actionId in the action result database
                //
                saveActionId(ActionResultDataTypeOfInvokedActionValue.RestoreSU, new Integer(getOngoingActionID(null)));

                //
                // Set the actionId in the event
                //
                theRestoreSU_RequestEvent.setActionId(getOngoingActionID(null));

                //
                // Create the restoreSU control unit
                //
                ActionRestoreSU_Handler theRestoreSU_Handler = new ActionRestoreSU_Handler();

                //
                // Receive (invoke) the event - have the action started by this
                // statement
                //
                theRestoreSU_Handler.restoreSU_Cont(theRestoreSU_RequestEvent);
            } catch (RestoreSU_Exception theRestoreSU_Exception) {
                // Remember to deactivate the restoreSU event handler
                deactivateRestoreSU_EventHandler();

                // Save the action result
                ActionResultHandler.setActionResult(new RestoreSU_RejectedInformationEvent(this,
                        getOngoingActionID_NoException(), theRestoreSU_Exception.getMessage()), this,
                        ActionResultDataTypeOfInvokedActionValue.RestoreSU);

                // Reset the pre-upgrade state left by an earlier failed
                // restoreSU
                if (getPreUpgradeState(null) == 3) {
                    // A preUpgradeState of 3 is stepped back to 2 so that a later restoreSU starts
                    // from the state before this attempt; any other value is left as it is.
                    setPreUpgradeState(2);
                }

                // Reset stateValue/previousState
                if (getPreviousState(null) != -1) {
                    // previousState is -1 when nothing was saved, so stateValue is restored only
                    // when a real earlier value exists; it must be read before
                    // setPreviousState(-1) below clears it.
                    setStateValue(getPreviousState(null));
                }

                //
                // Reset the parameters ongoingActionID, previousState and
                // progress header data_s
                //
                setOngoingActionID(-1);
                // Cleared after stateValue has been restored from it; reversing these two steps
                // would make the restore above see -1 and skip.
                setPreviousState(-1);
                // The idle header marks the MO as having no ongoing action once the failure has
                // been recorded.
                setProgressHeaderValue(new IdleProgressInformation(this));

                // Free my coordinator
                UpgradeCoordinator.instance().freeMark(this, ServiceSubType.restoreSU);
            } catch (Throwable theThrowable) {
                // This branch repeats the RestoreSU_Exception recovery for any other Throwable,
                // using its toString() as the rejection text because the message may be null.
                Trace.error(this.getClass(), "proceedWithRestoreSU()",
                        "Throwable caught at execution of restoreSU.\n\tThrowable data: " + theThrowable, theThrowable);

                // Remember to deactivate the restoreSU event handler
                deactivateRestoreSU_EventHandler();

                // Save the action result
                ActionResultHandler.setActionResult(new RestoreSU_RejectedInformationEvent(this,
                        getOngoingActionID_NoException(), theThrowable.toString()), this,
                        ActionResultDataTypeOfInvokedActionValue.RestoreSU);

                // Reset the pre-upgrade state left by an earlier failed
                // restoreSU
                if (getPreUpgradeState(null) == 3) {
                    // Same rollback of preUpgradeState from 3 to 2 as in the RestoreSU_Exception
                    // branch.
                    setPreUpgradeState(2);
                }

                // Reset stateValue/previousState
                if (getPreviousState(null) != -1) {
                    // Must run before previousState is reset to -1 below, for the same reason as
                    // in the branch above.
                    setStateValue(getPreviousState(null));
                }

                //
                // Reset the parameters ongoingActionID, previousState and
                // progress header data_s
                //
                setOngoingActionID(-1);
                // The order here matches the RestoreSU_Exception branch: ongoingActionID, then
                // previousState, then the idle progress header.
                setPreviousState(-1);
                setProgressHeaderValue(new IdleProgressInformation(this));

                // Free my coordinator
                UpgradeCoordinator.instance().freeMark(this, ServiceSubType.restoreSU);
            }
        } catch (Throwable theThrowable) {
            // The outer catch only rethrows, so every Throwable that escaped the recovery in
            // either inner catch reaches the caller unchanged; the inner catches do not rethrow,
            // so a rejected restoreSU returns normally once its result has been stored.
            throw theThrowable;
        }
    } /* End of proceedWithRestoreSU */

    /**
     * Clears the forced preUpgrade flag; nothing else in this class sets it back to true.
     */
    public void resetForcedPreUpgrade() {
        myIsForcedPreUpgrade = false;
    }

    /**
     * This method resets working attributes in the UPG MO.
     */
    private void resetWorkingAttributes() {
        // Same trace guard as the other methods: the debug text is only built when level 20 is on.
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "resetWorkingAttributes()");
        }
        // Any Throwable from the setters is only traced, so a failed reset never reaches the
        // caller and may leave some of the fields unchanged.
        try {
            // Set isForcedRestore to false
            setIsForcedRestore(false);

            // Reset the ongoingActionID
            setOngoingActionID(-1);

            // Reset the parameters sequenceLabel, stepLabel,
            // currentStepNumberInSequence, totalNumberOfStepsInSequence,
            // previousState
            setSequenceLabel(new SequenceLabel(this, ""));
            // An empty label, together with zero step counts, is the neutral value for a sequence
            // that is not running.
            setStepLabel(new StepLabelEvent(this, ""));
            setCurrentStepNumberInSequence(new CurrentStepNumberInSequence(this, 0));
            setTotalNumberOfStepsInSequence(new TotalNumberOfStepsInSequence(this, 0));
            // -1 is the "no saved state" value that proceedWithRestoreSU checks before restoring
            // stateValue.
            setPreviousState(-1);
        } catch (Throwable theThrowable) {
            Trace.error(this.getClass(), "resetWorkingAttributes()", "Throwable caught", theThrowable);
        }
    } /* End of resetWorkingAttributes */

    /**
     * Transfers a forced install request for a PIU type to the install
     * handler.
     * 
     * @param aPiuTypeMo
     *            The PIU type MO for this action.
     * @param anActionID
     *            The action ID assigned for this sub-action.
     * @exception se.elnolia.cello.moframework.MoAccessException
     *                When an access problem occurs
     */
    private void handleActionPiuTypeForcedInstall(ManagedObject aPiuTypeMo, int anActionID)
            throws se.elnolia.cello.moframework.MoAccessException {
        // Held once so the trace and the error log use the same method signature.
        final String S_INSTALL = "handleActionPiuTypeForcedInstall ( ManagedObject aPiuTypeMo, int anActionID )";

        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, S_INSTALL, "aPiuTypeMo: " + aPiuTypeMo + "\n\tanActionID: "
                    + anActionID);
        }
        try {
            ForcedInstallLoadModulesForPiuTypeRequestEvent forcedInstallLoadModulesForPiuTypeRequestEvent;
            // The request carries the whole package context together with the PIU type MO; the
            // cast throws ClassCastException if aPiuTypeMo is not a PiuTypeMoSU_Access, and that
            // is turned into an InstallException below.
            forcedInstallLoadModulesForPiuTypeRequestEvent = new ForcedInstallLoadModulesForPiuTypeRequestEvent(this,
                    getFtpServerIpAddress(null), getPasswordToFTP_Server(null), getUser(null),
                    getUpFilePathOnFtpServer(null), getDocumentNumber(null), getDocumentRevision(null),
                    getTypeOfUpgradePackage(null), getOriginalUpgradeControlFilePath(null),
                    getUpgradeControlFilePath(null), getProductName(null), getProductionDate(null),
                    getBaseUP_UCF_Path(null), (PiuTypeMoSU_Access) aPiuTypeMo, ActualTypeOfUP.getInstance(getActualTypeOfUP(null)),
                    RequestedTypeOfUP.getInstance(getRequestedTypeOfUP(null)), getHsiVariantInternal(),
                    getUP_CompatibilityIndex(null), getPreviousState(null));

            // The sub-action ID is set on the event, not on the handler, so the result can be
            // matched to this PIU type action.
            forcedInstallLoadModulesForPiuTypeRequestEvent.setActionID(anActionID);

            // Create an install handler and transfer the install request to
            // this installation handler
            new InstallHandler(this).nonBlockingInstallRequest(forcedInstallLoadModulesForPiuTypeRequestEvent);
        } /* end of try clause */catch (InstallException theException) {
            // An InstallException is rethrown as it is, so it is not wrapped twice by the general
            // catch below.
            throw theException;
        } /* end of catch clause */catch (Throwable theThrowable) {
            Trace.error(this.getClass(), S_INSTALL,
                    "Throwable caught when trying to transfer the piu type install request "
                            + "to the installation part of the Upgrade Package MO.", theThrowable);

            // Any other failure, casts included, reaches callers only as an InstallException
            // carrying the Throwable's text.
            throw new InstallException(theThrowable.toString());
        } /* end of catch clause */
    } /* End of handleActionPiuTypeForcedInstall( ) */

    /**
     * Transfers an install request for a PIU type to the install handler.
     * 
     * @param aPiuTypeMo
     *            The PIU type MO for this action.
     * @param anActionID
     *            The action ID assigned for this sub-action.
     * @exception se.elnolia.cello.moframework.MoAccessException
     *                When an access problem occurs
     */
    private void handleActionPiuTypeInstall(ManagedObject aPiuTypeMo, int anActionID)
            throws se.elnolia.cello.moframework.MoAccessException {
        // Held once so the trace and the error log use the same method signature.
        final String S_INSTALL = "handleActionPiuTypeInstall ( ManagedObject aPiuTypeMo, int anActionID )";

        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, S_INSTALL, "aPiuTypeMo: " + aPiuTypeMo + "\n\tanActionID: "
                    + anActionID);
        }
        try {
            InstallLoadModulesForPiuTypeRequestEvent installLoadModulesForPiuTypeRequestEvent;
            // Same parameters as the forced variant; only the event class differs, and that class
            // decides whether the install is forced.
            installLoadModulesForPiuTypeRequestEvent = new InstallLoadModulesForPiuTypeRequestEvent(this,
                    getFtpServerIpAddress(null), getPasswordToFTP_Server(null), getUser(null),
                    getUpFilePathOnFtpServer(null), getDocumentNumber(null), getDocumentRevision(null),
                    getTypeOfUpgradePackage(null), getOriginalUpgradeControlFilePath(null),
                    getUpgradeControlFilePath(null), getProductName(null), getProductionDate(null),
                    getBaseUP_UCF_Path(null), (PiuTypeMoSU_Access) aPiuTypeMo, ActualTypeOfUP.getInstance(getActualTypeOfUP(null)),
                    RequestedTypeOfUP.getInstance(getRequestedTypeOfUP(null)), getHsiVariantInternal(),
                    getUP_CompatibilityIndex(null), getPreviousState(null));

            // The sub-action ID is set on the event so the install result can be traced back to
            // this action.
            installLoadModulesForPiuTypeRequestEvent.setActionID(anActionID);

            // Create an install handler and transfer the install request to
            // this installation handler
            new InstallHandler(this).nonBlockingInstallRequest(installLoadModulesForPiuTypeRequestEvent);
        } /* end of try clause */catch (InstallException theException) {
            // An InstallException passes through unwrapped; all other Throwables are converted
            // below.
            throw theException;
        } /* end of catch clause */catch (Throwable theThrowable) {
            Trace.error(this.getClass(), S_INSTALL,
                    "Throwable caught when trying to transfer the piu type install request "
                            + "to the installation part of the Upgrade Package MO.", theThrowable);

            // Callers therefore only see InstallException (an MoAccessException by the throws
            // clause) from this method.
            throw new InstallException(theThrowable.toString());
        } /* end of catch clause */
    } /* End of handleActionPiuTypeInstall( ) */

    /**
     * Handle RebootPlugInUnitInformation.
     * 
     * @param aRebootPlugInUnitInformation
     * @exception se.elnolia.cello.moframework.MoAccessException
     *                when an access problem or missing parameter data occurs
     */
    private void handlePropertyChange(RebootPlugInUnitInformation aRebootPlugInUnitInformation)
            throws se.elnolia.cello.moframework.MoAccessException {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20,
                    "handlePropertyChange ( RebootPlugInUnitInformation aRebootPlugInUnitInformation )",
                    "aRebootPlugInUnitInformation: " + aRebootPlugInUnitInformation);
        }
        // The reboot information is saved before any JVM restart so it is still there when the JVM
        // comes back.
        saveBeforeJvmRestart(aRebootPlugInUnitInformation);
    } /* End of handlePropertyChange( ) */

    /**
     * Handle ConfirmationDeadlineTimerInformation.
     * 
     * @param aConfirmationDeadlineTimerInformation
     * @exception se.elnolia.cello.moframework.MoAccessException
     *                when an access problem or missing parameter data occurs
     */
    private void handlePropertyChange(ConfirmationDeadlineTimerInformation aConfirmationDeadlineTimerInformation)
            throws se.elnolia.cello.moframework.MoAccessException {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20,
                    "handlePropertyChange ( ConfirmationDeadlineTimerInformation aConfirmationDeadlineTimerInformation )",
                    "aConfirmationDeadlineTimerInformation: " + aConfirmationDeadlineTimerInformation);
        }
        //
        // Update the UPG MO with the new confirmation deadline parameter value.
        // The event carries the deadline in seconds, while the UPG MO holds
        // it in minutes.
        //
        setConfirmationDeadLine(aConfirmationDeadlineTimerInformation.getConfirmationDeadline() / 60L);

        // The value is traced at level 22 in minutes, as stored. Integer division truncates, so
        // for example 3599 seconds gives 59 minutes and 59 seconds gives 0.
        Trace.debug(this.getClass(), 22, "handlePropertyChange ( )",
                "Confirmation deadline timer data: " + aConfirmationDeadlineTimerInformation.getConfirmationDeadline()
                        / 60L + " minutes.");
    } /* End of handlePropertyChange( ) */

    /**
     * Handle NewStepLabelInformation.
     * 
     * @param aNewStepLabelInformation
     * @exception se.elnolia.cello.moframework.MoAccessException
     *                when an access problem or missing parameter data occurs
     */
    private void handlePropertyChange(NewStepLabelInformation aNewStepLabelInformation)
            throws se.elnolia.cello.moframework.MoAccessException {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20,
                    "handlePropertyChange ( NewStepLabelInformation aNewStepLabelInformation)",
                    "aNewStepLabelInformation: " + aNewStepLabelInformation);
        }
        // A null label is not an error: it clears the stored label to an empty string.
        if (aNewStepLabelInformation.getNewStepLabel() != null) {
            // Update the UPG MO with the new step label parameter value
            if (aNewStepLabelInformation.getIsOnlyDB_ToBeUpdated() == false) {
                // The comparison ignores case, so a label that differs only in case neither
                // notifies nor advances the progress count.
                if (!getStepLabel(null).equalsIgnoreCase(aNewStepLabelInformation.getNewStepLabel())) {
                    // Progress is only counted when the label really changes, so repeated
                    // identical labels do not inflate the count.
                    setStepLabel(new StepLabelEvent(this, aNewStepLabelInformation.getNewStepLabel()));

                    //
                    // Increase the Progress Count to indicate non-invokable
                    // action(s)
                    // are in progress
                    //
                    setProgressCountValue(getProgressCountValue() + 1);
                }
            } else {
                // Step label shall only be updated in the UPG MO's database
                setStepLabelNoNotification(aNewStepLabelInformation.getNewStepLabel(), false);
            }
        } else {
            // If no step label has been sent to this method, reset the
            // step label to an empty string
            setStepLabelNoNotification("", true);
        }
    } /* End of handlePropertyChange( ) */

    /**
     * Handle WaitingForConfirmUpgrade.
     * 
     * @param aWaitingForConfirmUpgrade
     * @exception se.elnolia.cello.moframework.MoAccessException
     *                when an access problem or missing parameter data occurs
     */
    private void handlePropertyChange(WaitingForConfirmUpgrade aWaitingForConfirmUpgrade)
            throws se.elnolia.cello.moframework.MoAccessException {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20,
                    "handlePropertyChange ( WaitingForConfirmUpgrade aWaitingForConfirmUpgrade )",
                    "aWaitingForConfirmUpgrade: " + aWaitingForConfirmUpgrade);
        }
        //
        // Update progress header data_s in the UPG MO
        //
        setProgressHeaderValue(aWaitingForConfirmUpgrade);

        //
        // Queue the event in order to be able to receive the event again when
        // we are waiting on the event queue
        //
        if (upgradeQueue != null) {
            // The header is updated first and the event is queued afterwards, so a waiting
            // consumer sees the header already set. With no queue set the event is only reflected
            // in the header.
            upgradeQueue.enqueue(aWaitingForConfirmUpgrade);
        }
    } /* End of handlePropertyChange( ) */

    /**
     * Handle WaitingForResumeUpgrade.
     * 
     * @param aWaitingForResumeUpgrade
     * @exception se.elnolia.cello.moframework.MoAccessException
     *                when an access problem or missing parameter data occurs
     */
    private void handlePropertyChange(WaitingForResumeUpgrade aWaitingForResumeUpgrade)
            throws se.elnolia.cello.moframework.MoAccessException {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20,
                    "handlePropertyChange ( WaitingForResumeUpgrade aWaitingForResumeUpgrade )",
                    "aWaitingForResumeUpgrade: " + aWaitingForResumeUpgrade);
        }
        //
        // Update progress header data_s in the UPG MO
        //
        setProgressHeaderValue(aWaitingForResumeUpgrade);

        //
        // Queue the event in order to be able to receive the event again when
        // we are waiting on the event queue
        //
        if (upgradeQueue != null) {
            // Same ordering as for WaitingForConfirmUpgrade: header first, then queue; without a
            // queue the event is dropped after the header update.
            upgradeQueue.enqueue(aWaitingForResumeUpgrade);
        }
    } /* End of handlePropertyChange( ) */

    /**
     * Handle JVM_RestartRequestInformation.
     * 
     * @param aJvmRestartRequestInformation
     * @exception se.elnolia.cello.moframework.MoAccessException
     *                when an access problem or missing parameter data occurs
     */
    private void handlePropertyChange(JVM_RestartRequestInformation aJvmRestartRequestInformation)
            throws se.elnolia.cello.moframework.MoAccessException {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20,
                    "handlePropertyChange ( JVM_RestartRequestInformation aJVM_RestartRequestInformation )",
                    "aJVM_RestartRequestInformation: " + aJvmRestartRequestInformation);
        }
        //
        // Update progress header data_s in the UPG MO
        //
        setProgressHeaderValue(aJvmRestartRequestInformation);

        //
        // Queue the event in order to be able to receive the event again when
        // we are waiting on the event queue
        //
        if (upgradeQueue != null) {
            // Header first, then queue; without a queue nothing waits for the restart request.
            upgradeQueue.enqueue(aJvmRestartRequestInformation);
        }
    } /* End of handlePropertyChange( ) */

    /**
     * Handle JVM_RestartRequestContinueInformation.
     * 
     * @param aJvmRestartRequestContinueInformation
     * @exception se.elnolia.cello.moframework.MoAccessException
     *                when an access problem or missing parameter data occurs
     */
    private void handlePropertyChange(JVM_RestartRequestContinueInformation aJvmRestartRequestContinueInformation)
            throws se.elnolia.cello.moframework.MoAccessException {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20,
                    "handlePropertyChange ( JVM_RestartRequestContinueInformation aJVM_RestartRequestContinueInformation )",
                    "aJVM_RestartRequestContinueInformation: " + aJvmRestartRequestContinueInformation);
        }
        //
        // Queue the event in order to be able to receive the event again from
        // the event queue
        //
        if (upgradeQueue != null) {
            // Unlike the other restart events, this one does not touch the progress header and is
            // only queued; without a queue it has no effect.
            upgradeQueue.enqueue(aJvmRestartRequestContinueInformation);
        }
    } /* End of handlePropertyChange( ) */

    /**
     * Handle NodeRestartReqInformation.
     * 
     * @param aNodeRestartReqInformation
     * @exception se.elnolia.cello.moframework.MoAccessException
     *                when an access problem or missing parameter data occurs
     */
    private void handlePropertyChange(NodeRestartReqInformation aNodeRestartReqInformation)
            throws se.elnolia.cello.moframework.MoAccessException {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20,
                    "handlePropertyChange ( NodeRestartReqInformation aNodeRestartReqInformation )",
                    "aNodeRestartReqInformation: " + aNodeRestartReqInformation);
        }
        //
        // Update progress header data_s in the UPG MO
        //
        setProgressHeaderValue(aNodeRestartReqInformation);

        //
        // If the RPU normalisation mode for the JVM is automatic, remember the
        // node restart request so that the JVM board can be verified after
        // the node restart.
        //
        ReliableProgramUniterMoSU_Access theRPU_Mo;
        // Looks up the singleton Jvm MO through the factory registry; any missing factory or
        // failed cast leaves this method as an exception before the event is queued.
        theRPU_Mo = (ReliableProgramUniterMoSU_Access) ((JvmMoSU_Access) ((SingletonMoFactory) MoFactoryMgr.instance()
                .lookup("Jvm")).getMo()).getReliableProgramUniter(null);
        // A JVM with no RPU only gets a trace, and the event is still queued below.
        if (theRPU_Mo != null) {
            // Normalisation mode 2 is the one traced as AUTOMATIC; any other value is traced as
            // MANUAL and does not set the node restart flag.
            if (theRPU_Mo.getNormalisation(null) == 2) {
                if (Trace.valid(this.getClass(), 22)) {
                    Trace.debug(
                            this.getClass(),
                            22,
                            "handlePropertyChange ( NodeRestartReqInformation aNodeRestartReqInformation )",
                            "Node restart has been requested with operation RebootNodeUpgradeOp.\n\t"
                                    + "The RPU normalisation mode for the JVM has been configured as AUTOMATIC i.e. save the \n\t"
                                    + "node restart information to be able to verfiy that the JVM executes on right JVM board \n\t"
                                    + "after node restart.");
                }

                // The flag is kept so that, after the node restart, the JVM can be checked to be
                // running on the right board.
                setNodeRestartRequested(true);
            } else {
                if (Trace.valid(this.getClass(), 22)) {
                    Trace.debug(this.getClass(), 22,
                            "handlePropertyChange ( NodeRestartReqInformation aNodeRestartReqInformation )",
                            "Node restart has been requested with operation RebootNodeUpgradeOp.\n\t"
                                    + "The RPU normalisation mode for the JVM has been configured as MANUAL.");
                }
            }
        } else {
            if (Trace.valid(this.getClass(), 22)) {
                Trace.debug(this.getClass(), 22,
                        "handlePropertyChange ( NodeRestartReqInformation aNodeRestartReqInformation )",
                        "Node restart has been requested with operation RebootNodeUpgradeOp.\n\t"
                                + "No RPU has been defined for the JVM.");
            }
        }
        //
        // Queue the event in order to be able to receive the event again from
        // the event queue
        //
        if (upgradeQueue != null) {
            // The event is queued whatever the RPU branch decided, so the waiting consumer always
            // gets the node restart request when a queue is set.
            upgradeQueue.enqueue(aNodeRestartReqInformation);
        }
    } /* End of handlePropertyChange( ) */

    /**
     * Handle CreatingA_RollbackConfigurationVersion.
     * 
     * @param aCreatingA_RollbackConfigurationVersion
     * @exception se.elnolia.cello.moframework.MoAccessException
     *                when an access problem or missing parameter data occurs
     */
    private void handlePropertyChange(CreatingA_RollbackConfigurationVersion aCreatingA_RollbackConfigurationVersion)
            throws se.elnolia.cello.moframework.MoAccessException {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(
                    this.getClass(),
                    20,
                    "handlePropertyChange ( CreatingA_RollbackConfigurationVersion aCreatingA_RollbackConfigurationVersion )",
                    "aCreatingA_RollbackConfigurationVersion: " + aCreatingA_RollbackConfigurationVersion);
        }
        //
        // Update progress header data_s in the UPG MO through the
        // notification-only setter.
        //
        setProgressHeaderValueNotificationOnly(aCreatingA_RollbackConfigurationVersion);
    } /* End of handlePropertyChange( ) */

    /**
     * Handle CreatingA_FinalConfigurationVersion.
     * 
     * @param aCreatingA_FinalConfigurationVersion
     * @exception se.elnolia.cello.moframework.MoAccessException
     *                when an access problem or missing parameter data occurs
     */
    private void handlePropertyChange(CreatingA_FinalConfigurationVersion aCreatingA_FinalConfigurationVersion)
            throws se.elnolia.cello.moframework.MoAccessException {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20,
                    "handlePropertyChange ( CreatingA_FinalConfigurationVersion aCreatingA_FinalConfigurationVersion )",
                    "aCreatingA_FinalConfigurationVersion: " + aCreatingA_FinalConfigurationVersion);
        }
        //
        // Update progress header data_s in the UPG MO through the
        // notification-only setter.
        //
        setProgressHeaderValueNotificationOnly(aCreatingA_FinalConfigurationVersion);
    } /* End of handlePropertyChange( ) */

    /**
     * Handle the ExecutionOfUpgradeSequenceFinishedInformation event.
     * 
     * @param anExecutionOfUpgradeSequenceFinishedInformation
     *            The event that will be handled.
     * @exception se.elnolia.cello.moframework.MoAccessException
     *                when an access problem or missing parameter data occurs
     */
    private void handlePropertyChange(ExecutionOfUpgradeSequenceFinishedInformation anExecutionOfUpgradeSequenceFinishedInformation)
            throws se.elnolia.cello.moframework.MoAccessException {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20,
                    "handlePropertyChange ( ExecutionOfUpgradeSequenceFinishedInformation "
                            + "anExecutionOfUpgradeSequenceFinishedInformation )",

                    "anExecutionOfUpgradeSequenceFinishedInformation: " + anExecutionOfUpgradeSequenceFinishedInformation);
        }
        //
        // Queue the event in order to be able to receive the event again when
        // we are waiting on the event queue
        //
        if (upgradeQueue != null) {
            // This event only feeds the queue and does not change the progress header; with no
            // queue it is ignored.
            upgradeQueue.enqueue(anExecutionOfUpgradeSequenceFinishedInformation);
        }
    } /* End of handlePropertyChange( ) */

    /**
     * Handle the UpgradeExecutionFailedInformation event.
     * 
     * @param anUpgradeExecutionFailedInformation
     *            The event that will be handled.
     * @exception se.elnolia.cello.moframework.MoAccessException
     *                when an access problem or missing parameter data occurs
     */
    private void handlePropertyChange(UpgradeExecutionFailedInformation anUpgradeExecutionFailedInformation)
            throws se.elnolia.cello.moframework.MoAccessException {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20,
                    "handlePropertyChange ( UpgradeExecutionFailedInformation anUpgradeExecutionFailedInformation )",
                    "anUpgradeExecutionFailedInformation: " + anUpgradeExecutionFailedInformation);
        }
        //
        // Update progress header data_s in the UPG MO
        //
        setProgressHeaderValue(anUpgradeExecutionFailedInformation);

        //
        // Queue the event in order to be able to receive the event again when
        // we are waiting on the event queue
        //
        if (upgradeQueue != null) {
            // A failure is put in the header before it is queued, so readers of the MO see it even
            // if no queue is waiting.
            upgradeQueue.enqueue(anUpgradeExecutionFailedInformation);
        }
    } /* End of handlePropertyChange( ) */

    /**
     * Handle the ProgressHeaderInformationInterface event.
     * 
     * @param aProgressHeaderInformationInterface
     *            The event that will be handled.
     * @exception se.elnolia.cello.moframework.MoAccessException
     *                when an access problem or missing parameter data occurs
     */
    private void handlePropertyChange(ProgressHeaderInformationInterface aProgressHeaderInformationInterface)
            throws se.elnolia.cello.moframework.MoAccessException {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20,
                    "handlePropertyChange ( ProgressHeaderInformationInterface aProgressHeaderInformationInterface )",
                    "aProgressHeaderInformationInterface: " + aProgressHeaderInformationInterface);
        }
        // This is the general case for header events that have no more specific overload.
        setProgressHeaderValue(aProgressHeaderInformationInterface);
    } /* End of handlePropertyChange( ) */

    /**
     * Handle the AueInfo event.
     * 
     * @param anAueInfo
     *            The event that will be handled.
     * @exception se.elnolia.cello.moframework.MoAccessException
     *                when an access problem or missing parameter data occurs
     */
    private void handlePropertyChange(AueInfo anAueInfo) throws MoAccessException {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "handlePropertyChange ( AueInfo anAueInfo )",
                    "anAueInfo: " + anAueInfo);
        }
        // The header is set before the AUE additional information is added, so the added
        // information is attached to this header.
        setProgressHeaderValue(anAueInfo);
        checkAndTraceAueInfo(anAueInfo);
        updateProgressHeaderAddInfo(anAueInfo.getAdditionalInfo(), anAueInfo.getParticipatorName(),
                anAueInfo.getTypeOfAUE());
    } /* End of handlePropertyChange( ) */

} /* End of class UpgradePackageMoImpl */
