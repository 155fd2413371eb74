package se.elnolia.cello.upgradepackage.verify;

import java.util.LinkedList;
import java.util.Vector;

import se.elnolia.cello.property.PropertyChangeEvent;
import se.elnolia.cello.property.PropertyChangeListener;
import se.elnolia.cello.property.PropertyChangeSupport;
import se.elnolia.cello.su.extsuif.configurationversion.service.ServiceSubType;
import se.elnolia.cello.su.extsuif.upgradepackage.util.datacontainer.UpgradeProgressInformation;
import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.NotifyingUpgradePackagePropertyName;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.NotifyingSystemUpgradePropertyName;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.ProgressInformationHandler;
import se.elnolia.cello.support.thread.ActionEvent;
import se.elnolia.cello.support.thread.BlockingQueue;
import se.elnolia.cello.upgradepackage.control.UpgradeCoordinator;
import se.elnolia.cello.upgradepackage.main.event.UpgradePackageProperty;
import se.elnolia.cello.upgradepackage.main.event.progresstotal.ProgressTotalEvent;
import se.elnolia.cello.upgradepackage.main.event.steplabel.StepLabelEvent;
import se.elnolia.cello.upgradepackage.main.event.supportedupgradetypesstatus.SupportedUpgradeTypesStatusEvent;
import se.elnolia.cello.upgradepackage.main.exception.ActionNotAllowedException;
import se.elnolia.cello.upgradepackage.main.exception.BusyMarkException;
import se.elnolia.cello.upgradepackage.main.handler.actionhandler.ControllerClientInterface;
import se.elnolia.cello.upgradepackage.main.util.ActionResultData;
import se.elnolia.cello.upgradepackage.main.util.ActionResultHandler;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.datacontainer.ActionResultDataContainer;
import se.elnolia.cello.upgradepackage.util.datacontainer.AueCfmWithWarningInfo;
import se.elnolia.cello.upgradepackage.util.datacontainer.AueFailureInfo;
import se.elnolia.cello.upgradepackage.util.datacontainer.CurrentProgressCount;
import se.elnolia.cello.upgradepackage.util.datacontainer.OngoingActionID_Information;
import se.elnolia.cello.upgradepackage.util.datacontainer.PreUpgradeExecutingPhaseInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.PreUpgradeStateInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.PreviousJavaHeapSizeInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.ProgressHeaderInformationInterface;
import se.elnolia.cello.upgradepackage.util.datacontainer.RemovedJavaLMsAtPreUpgradeInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.SequenceLabel;
import se.elnolia.cello.upgradepackage.util.datacontainer.SuAueConfirmedWithWarningInfo;
import se.elnolia.cello.upgradepackage.util.datacontainer.SuAueFailureInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.UpgradePackageInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.VerificationRequestedInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.VerifyUP_Started;
import se.elnolia.cello.upgradepackage.util.enumer.ActionResultDataTypeOfInvokedActionValue;
import se.elnolia.cello.upgradepackage.util.enumer.AueInfoValue;
import se.elnolia.cello.upgradepackage.util.eventhandler.EventClientInterface;
import se.elnolia.cello.upgradepackage.util.eventhandler.VerifyEventHandler;
import se.elnolia.cello.upgradepackage.util.library.SuLib;
import se.elnolia.cello.upgradepackage.util.mohandler.configurationversion.VerifyCVsToBeCreatedResult;
import se.elnolia.cello.upgradepackage.verify.event.VerifyConfirmedEvent;
import se.elnolia.cello.upgradepackage.verify.event.VerifyInformationConfirmedEvent;
import se.elnolia.cello.upgradepackage.verify.event.VerifyInformationRejectedEvent;
import se.elnolia.cello.upgradepackage.verify.event.VerifyRejectedEvent;
import se.elnolia.cello.upgradepackage.verify.event.VerifyRequestEvent;

/**
 * This class is responsible for waiting for a verify response regarding the
 * verification of whether the UP can be installed or not. It will register as a
 * listener in the singleton ProgressInformationHandler to wait for the verify
 * response. If, for some kind of reason, this response does not come the wait
 * mechanism must be terminated some way.
 */
public class VerifyUpgradeHandler extends Thread implements PropertyChangeListener, ControllerClientInterface, EventClientInterface {
    /**
     * This is the old value for every fired change. See firePropertyChange.
     */
    private static final String EMPTY_STRING = "";

    // Action ID's
    /**
     * Stop action id
     */
    private static final int AID_VERIFICATION_STOP = 0;

    // Working attributes
    /**
     * The VerifyClientInterface..
     */
    private VerifyClientInterface myVerifyClientInterface = null;
    /**
     * The VerifyRequestEvent for the verification
     */
    private VerifyRequestEvent myVerifyRequestEvent = null;
    /**
     * The event handler for the verification
     */
    private VerifyEventHandler myVerifyEventHandler = null;
    /**
     * The property change support object used by this class.
     */
    private PropertyChangeSupport myPropertyChangeSupport = null;
    /**
     * The queue holding an event when the verification is complete. Will be
     * used by other threads to stop the wait in verifyResponse method.
     */
    private BlockingQueue myVerifyQueue = new BlockingQueue();

    /**
     * Constructor
     * 
     * 
     * @param aVerifyClientInterface
     * @param aVerifyRequestEvent
     * @param aSendEvents
     *            indicating if events shall be sent to the EM or not.
     * @param anEventClientInterface
     *            the interface that will receive events from this handler.
     * @param aMaxTimeBetweenUpgradeEvents
     *            the maximum time between receiving events regarding the
     *            progress of the action.
     * @param aProgressTotal
     */
    public VerifyUpgradeHandler(VerifyClientInterface aVerifyClientInterface, VerifyRequestEvent aVerifyRequestEvent, boolean aSendEvents, EventClientInterface anEventClientInterface, int aMaxTimeBetweenUpgradeEvents, int aProgressTotal) throws BusyMarkException {
        // The thread is only constructed here and not started. The caller must call start() for
        // run to register listeners and send the request.
        super("VerifyUpgradeHandler");
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "VerifyUpgradeHandler(VerifyClientInterface aVerifyClientInterface, VerifyRequestEvent aVerifyRequestEvent, boolean aSendEvents, EventClientInterface anEventClientInterface, int aMaxTimeBetweenUpgradeEvents, int aProgressTotal)", "aVerifyClientInterface: " + aVerifyClientInterface + "\n\taVerifyRequestEvent: " + aVerifyRequestEvent + "\n\taSendEvents: " + aSendEvents + "\n\tanEventClientInterface: " + anEventClientInterface + "\n\taMaxTimeBetweenUpgradeEvents: " + aMaxTimeBetweenUpgradeEvents + "\n\taProgressTotal: " + aProgressTotal);
        }
        myVerifyClientInterface = aVerifyClientInterface;
        myVerifyRequestEvent = aVerifyRequestEvent;
        // The support object must exist before activateVerifyEventHandler, which may fire
        // VerificationRequested through it.
        myPropertyChangeSupport = new PropertyChangeSupport(this);

        // The event handler is created before the thread starts, so a VerificationRequested
        // notification may be fired from the constructor's thread. Any listener added later
        // through addPropertyChangeListener will not see it.
        activateVerifyEventHandler(aSendEvents, anEventClientInterface, aMaxTimeBetweenUpgradeEvents, aProgressTotal);
    }

    /*
     * (overridden method in java.lang.Thread)
     */
    public void run() {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "run ( )", "New THREAD handling the verification of the upgrade has been STARTED.");
        }
        // Listeners are registered inside the try, before the request is sent. A response that
        // arrives while verifyRequest is still running is therefore already caught. The finally
        // block below removes them on every path.
        try {
            // Make sure to listen for the verify response in the
            // ProgressInformationHandler.
            ProgressInformationHandler.instance().addPropertyChangeListener(NotifyingSystemUpgradePropertyName.VerifyResult, this);
            ProgressInformationHandler.instance().addPropertyChangeListener(NotifyingSystemUpgradePropertyName.ProgressInformation, this);
            ProgressInformationHandler.instance().addPropertyChangeListener(NotifyingSystemUpgradePropertyName.ProgressTotal, this);
            ProgressInformationHandler.instance().addPropertyChangeListener(NotifyingSystemUpgradePropertyName.CurrentProgressCount, this);
            ProgressInformationHandler.instance().addPropertyChangeListener(NotifyingSystemUpgradePropertyName.StepLabel, this);
            ProgressInformationHandler.instance().addPropertyChangeListener(NotifyingSystemUpgradePropertyName.SequenceLabel, this);
            ProgressInformationHandler.instance().addPropertyChangeListener(NotifyingSystemUpgradePropertyName.OngoingActionID, this);
            ProgressInformationHandler.instance().addPropertyChangeListener(NotifyingSystemUpgradePropertyName.PreUpgradeState, this);
            ProgressInformationHandler.instance().addPropertyChangeListener(NotifyingSystemUpgradePropertyName.PreviousJavaHeapSize, this);
            ProgressInformationHandler.instance().addPropertyChangeListener(NotifyingSystemUpgradePropertyName.RemovedJavaLMsAtPreUpgrade, this);
            ProgressInformationHandler.instance().addPropertyChangeListener(NotifyingSystemUpgradePropertyName.PreUpgradeExecutingPhase, this);
            ProgressInformationHandler.instance().addPropertyChangeListener(NotifyingSystemUpgradePropertyName.VerifyUP_Started, this);

            // Notify the UpgradePackage number and revision, taken from the
            // verify request event, as an UpgradePackage Information.
            ProgressInformationHandler.instance().firePropertyChange(NotifyingSystemUpgradePropertyName.UpgradePackageInformation, new UpgradePackageInformation(this, myVerifyRequestEvent.getUpgradePackageMo().getDocumentNumber(null), myVerifyRequestEvent.getUpgradePackageMo().getDocumentRevision(null)));

            // Pre-upgrade state 1: report and store pre-upgrade state 2 for
            // the verify phase.
            if (myVerifyRequestEvent.getPreUpgradeState() == 1) {
                ProgressInformationHandler.instance().firePropertyChange(NotifyingSystemUpgradePropertyName.PreUpgradeState, new PreUpgradeStateInformation(this, 2));
                myVerifyRequestEvent.setPreUpgradeState(2);
            } else {//clear FailureInformation and LMsInstalledInVerifyStep when perform verify this UP for first time.
                myVerifyRequestEvent.getUpgradePackageMo().clearTmpActionResultData();	
                myVerifyRequestEvent.getUpgradePackageMo().setLMsInstalledInVerifyStep(false);
            }
            
            // Send a verify request to the UpgradeCoordinator.
            UpgradeCoordinator.instance().verifyRequest((ControllerClientInterface) myVerifyClientInterface, myVerifyRequestEvent);

            // Wait for the verify response.
            waitForVerifyResponse();
        } catch (ActionNotAllowedException anActionNotAllowedException) {
            // Reject the verify request.
            VerifyRejectedEvent theVerifyRejectedEvent = new VerifyRejectedEvent(this, "ActionNotAllowedException caught when waiting for verify response. Exception info: " + anActionNotAllowedException.toString());
            ActionResultHandler.setActionResult(ActionResultDataTypeOfInvokedActionValue.VerifyUpgrade, myVerifyClientInterface.getTmpActionResultDatas(), theVerifyRejectedEvent, myVerifyClientInterface);
            // Set the verification failed phase in the GUI.
            myVerifyClientInterface.setProgressHeaderValue(22);
        } catch (VerifyUpgradeException aVerifyUpgradeException) {
            // Reject the verify request.
            VerifyRejectedEvent theVerifyRejectedEvent = new VerifyRejectedEvent(this, "VerifyUpgradeException caught when waiting for verify response. Exception info: " + aVerifyUpgradeException.toString());
            ActionResultHandler.setActionResult(ActionResultDataTypeOfInvokedActionValue.VerifyUpgrade, myVerifyClientInterface.getTmpActionResultDatas(), theVerifyRejectedEvent, myVerifyClientInterface);
            // Set the verification failed phase in the GUI.
            myVerifyClientInterface.setProgressHeaderValue(22);
        } catch (Throwable aThrowable) {
            // Reject the verify request.
            VerifyRejectedEvent theVerifyRejectedEvent = new VerifyRejectedEvent(this, "Throwable caught when waiting for verify response. Throwable info: " + aThrowable.toString());
            ActionResultHandler.setActionResult(ActionResultDataTypeOfInvokedActionValue.VerifyUpgrade, myVerifyClientInterface.getTmpActionResultDatas(), theVerifyRejectedEvent, myVerifyClientInterface);
            // Set the verification failed phase in the GUI.
            myVerifyClientInterface.setProgressHeaderValue(22);
        } finally {
            ProgressInformationHandler.instance().removePropertyChangeListener(NotifyingSystemUpgradePropertyName.VerifyResult, this);
            ProgressInformationHandler.instance().removePropertyChangeListener(NotifyingSystemUpgradePropertyName.ProgressInformation, this);
            ProgressInformationHandler.instance().removePropertyChangeListener(NotifyingSystemUpgradePropertyName.ProgressTotal, this);
            ProgressInformationHandler.instance().removePropertyChangeListener(NotifyingSystemUpgradePropertyName.CurrentProgressCount, this);
            ProgressInformationHandler.instance().removePropertyChangeListener(NotifyingSystemUpgradePropertyName.StepLabel, this);
            ProgressInformationHandler.instance().removePropertyChangeListener(NotifyingSystemUpgradePropertyName.SequenceLabel, this);
            ProgressInformationHandler.instance().removePropertyChangeListener(NotifyingSystemUpgradePropertyName.OngoingActionID, this);
            ProgressInformationHandler.instance().removePropertyChangeListener(NotifyingSystemUpgradePropertyName.IsForcedInstall, this);
            ProgressInformationHandler.instance().removePropertyChangeListener(NotifyingSystemUpgradePropertyName.PreUpgradeState, this);
            ProgressInformationHandler.instance().removePropertyChangeListener(NotifyingSystemUpgradePropertyName.PreviousJavaHeapSize, this);
            ProgressInformationHandler.instance().removePropertyChangeListener(NotifyingSystemUpgradePropertyName.RemovedJavaLMsAtPreUpgrade, this);
            ProgressInformationHandler.instance().removePropertyChangeListener(NotifyingSystemUpgradePropertyName.PreUpgradeExecutingPhase, this);
            ProgressInformationHandler.instance().removePropertyChangeListener(NotifyingSystemUpgradePropertyName.VerifyUP_Started, this);

            deactivateVerifyEventHandler();
            // Remove any working attributes.
            resetWorkingAttributes();
            // Release the verify mark.
            UpgradeCoordinator.instance().freeMark((ControllerClientInterface) myVerifyClientInterface, ServiceSubType.verifyUpgrade);
            // After this point the handler cannot be reused. Any call that touches these fields,
            // such as addPropertyChangeListener, fails.
            myVerifyClientInterface = null;
            myVerifyRequestEvent = null;
            myPropertyChangeSupport = null;
            myVerifyQueue = null;
            if (Trace.valid(getClass(), 22)) {
                Trace.debug(getClass(), 22, "run ( )", "The THREAD handling the verification of the upgrade is going to be STOPPED.");
            }
        }
    }

    /**
     * Add a property change listener to this class.
     * 
     * @param aNotifyingUpgradePackagePropertyName
     *            the property name type to notify on.
     * @param aPropertyChangeListener
     *            the listener to be added.
     */
    public void addPropertyChangeListener(NotifyingUpgradePackagePropertyName aNotifyingUpgradePackagePropertyName, PropertyChangeListener aPropertyChangeListener) {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "addPropertyChangeListener(NotifyingUpgradePackagePropertyName aNotifyingUpgradePackagePropertyName, PropertyChangeListener aPropertyChangeListener)", "\n\taNotifyingUpgradePackagePropertyName: " + aNotifyingUpgradePackagePropertyName + "\n\taPropertyChangeListener: " + aPropertyChangeListener);
        }

        // Listeners are keyed by the string value of the property name. Removal must use the same
        // name to take effect.
        myPropertyChangeSupport.addPropertyChangeListener(aNotifyingUpgradePackagePropertyName.getValue(), aPropertyChangeListener);
    }

    /**
     * This method intentionally does nothing for this handler.
     */
    public void finished() {

    }

    /**
     * Remove a property change listener from this class.
     * 
     * @param aNotifyingUpgradePackagePropertyName
     *            the property name type to notify on.
     * @param aPropertyChangeListener
     *            the listener to be removed.
     */
    public void removePropertyChangeListener(NotifyingUpgradePackagePropertyName aNotifyingUpgradePackagePropertyName, PropertyChangeListener aPropertyChangeListener) {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "removePropertyChangeListener(NotifyingUpgradePackagePropertyName aNotifyingUpgradePackagePropertyName, PropertyChangeListener aPropertyChangeListener)", "\n\taNotifyingUpgradePackagePropertyName: " + aNotifyingUpgradePackagePropertyName + "\n\taPropertyChangeListener: " + aPropertyChangeListener);
        }

        myPropertyChangeSupport.removePropertyChangeListener(aNotifyingUpgradePackagePropertyName.getValue(), aPropertyChangeListener);
    }

    /**
     * This method will activate an event handler responsible for the sending of
     * events (to the notification center that EM has attached). If no
     * pre-upgrade has been executed, then this method will also send an
     * initial event that verification has been requested.
     * 
     * @param aSendEvents
     *            indicating if events shall be sent to the EM or not.
     * @param anEventClientInterface
     *            the interface that will receive events from this handler.
     * @param aMaxTimeBetweenUpgradeEvents
     *            the maximum time between receiving events regarding the
     *            progress of the action.
     * @param aProgressTotal
     * 
     */
    private void activateVerifyEventHandler(boolean aSendEvents, EventClientInterface anEventClientInterface, int aMaxTimeBetweenUpgradeEvents, int aProgressTotal) {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "activateVerifyEventHandler(boolean aSendEvents, EventClientInterface anEventClientInterface, int aMaxTimeBetweenUpgradeEvents, int aProgressTotal)", "aSendEvents: " + aSendEvents + "\n\tanEventClientInterface: " + anEventClientInterface + "\n\taMaxTimeBetweenUpgradeEvents: " + aMaxTimeBetweenUpgradeEvents + "\n\taProgressTotal: " + aProgressTotal);
        }
        // When aSendEvents is false, no event handler exists and myVerifyEventHandler stays null.
        // deactivateVerifyEventHandler relies on that null check.
        if (aSendEvents) {
            // Create the event handler.
            myVerifyEventHandler = new VerifyEventHandler(anEventClientInterface, this, aMaxTimeBetweenUpgradeEvents, aProgressTotal, myVerifyRequestEvent.getProgressCount());

            // VerificationRequested is sent only when no pre-upgrade has run for this request.
            if (!myVerifyRequestEvent.getPreUpgradeExecuted()) {
                firePropertyChange(NotifyingUpgradePackagePropertyName.VerificationRequested, new VerificationRequestedInformation(this));
            }
        }
    }

    /**
     * This method will deactivate an event handler responsible for the sending
     * of events (to the notification center that EM has attached).
     * 
     */
    private void deactivateVerifyEventHandler() {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "deactivateVerifyEventHandler( )");
        }

        // This is a no-op when events were never enabled, or when the handler was already stopped.
        if (myVerifyEventHandler != null) {
            // Stop the event thread.
            myVerifyEventHandler.stop();
            myVerifyEventHandler = null;
        }
    }

    /**
     * This method will create a new property change event and fire it to all
     * registered listeners.
     * 
     * @param aNotifyingUpgradePackagePropertyName
     *            the type of event to raise.
     * @param anUpgradePackageProperty
     *            an UpgradePackageProperty object containing information about
     *            the change.
     */
    private void firePropertyChange(NotifyingUpgradePackagePropertyName aNotifyingUpgradePackagePropertyName, UpgradePackageProperty anUpgradePackageProperty) {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "firePropertyChange(NotifyingUpgradePackagePropertyName aNotifyingUpgradePackagePropertyName, UpgradePackageProperty anUpgradePackageProperty)", "aNotifyingUpgradePackagePropertyName: " + aNotifyingUpgradePackagePropertyName + "\n\tanUpgradePackageProperty: " + anUpgradePackageProperty);
        }

        // Fire the change event to all registered listeners
        myPropertyChangeSupport.firePropertyChange(aNotifyingUpgradePackagePropertyName.getValue(), EMPTY_STRING, anUpgradePackageProperty);
    }

    /**
     * This method implements a wait mechanism for the receiving of verify
     * response.
     * 
     */
    private void waitForVerifyResponse() throws VerifyUpgradeException {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "waitForVerifyResponse( )");
        }
        // Every exception from the blocking dequeue, including an interrupt of this thread, is
        // logged and rethrown as VerifyUpgradeException. run then reports that as a rejected
        // verification rather than letting it escape the thread.
        try {
            boolean keepWaiting = true;
            while (keepWaiting) {
                // This dequeue should be the only one at a point in time.
                // Block and wait for an action event.
                ActionEvent theDequeuedActionEvent = (ActionEvent) myVerifyQueue.dequeue();
                // Only a stop event ends the loop. handleVerifyResult enqueues one only for
                // VerifyConfirmedEvent and VerifyRejectedEvent, so the two "Information" results
                // leave this thread waiting. Any other ID is logged and the loop blocks again.
                if (theDequeuedActionEvent.getID() == AID_VERIFICATION_STOP) {
                    // An action event detected indicating that I should stop
                    // the verification action. Stopping the loop by setting
                    // the "keepWaiting" attribute to false. The actual stopping
                    // of the thread is done in the run method.
                    if (Trace.valid(getClass(), 22)) {
                        Trace.debug(getClass(), 22, "waitForVerifyResponse( )", "Action Event received with request to stop the verify thread.\n\tLeaving the loop that waits for further action events regarding the verification process");
                    }
                    keepWaiting = false;
                } else {
                    Trace.error(getClass(), "waitForVerifyResponse()", "Unknown actionID received from actionEvent in queue. (ignored)");
                }
            }
        } catch (Throwable aThrowable) {
            Trace.error(getClass(), "waitForVerifyResponse( )", "The wait mechanism for a response from the verify request was interrupted.\n\tNo response will be presented to client requesting for the verification.\n\tThrowable: " + aThrowable.toString(), aThrowable);
            throw new VerifyUpgradeException("The wait mechanism for a response from the verify request was interrupted.\n\tNo response will be presented to client requesting for the verification.\n\tThrowable: " + aThrowable.toString());
        } finally {
            // Now any forcedPreUpgrade attribute set in the VerifyClientInterface must be
            // reset.
            myVerifyClientInterface.resetForcedPreUpgrade();
        }
    }

    /*
     * (overridden method in se.elnolia.cello.property.PropertyChangeListener)
     */
    public void propertyChange(PropertyChangeEvent aPropertyChangeEvent) {
        if (Trace.valid(getClass(), 23)) {
            Trace.debug(getClass(), 23, "propertyChange(PropertyChangeEvent aPropertyChangeEvent)", "aPropertyChangeEvent newValue class name): " + aPropertyChangeEvent.getNewValue().getClass().getName() + "aPropertyChangeEvent newValue): " + aPropertyChangeEvent.getNewValue() + "aPropertyChangeEvent property name): " + aPropertyChangeEvent.getPropertyName() + "\n\tthis: " + this, false);
        }
        try {
            // Check what type of property change event that has occurred.
            if (aPropertyChangeEvent.getPropertyName().equals(NotifyingSystemUpgradePropertyName.VerifyResult.getValue())) {
                // Verify response received.
                handleVerifyResult(aPropertyChangeEvent.getNewValue());
            } else if (aPropertyChangeEvent.getNewValue() instanceof SuAueFailureInformation) {
                // There is an SU AUE failure being reported from any of the UCI
                // clients. Add the failure to the failure information block.
                SuAueFailureInformation theSuAueFailureInformation = (SuAueFailureInformation) aPropertyChangeEvent.getNewValue();
                ActionResultData[] theActionResultDatas = theSuAueFailureInformation.getActionResultDatas();
                for (int i = 0; i < theActionResultDatas.length; i++) {
                    myVerifyClientInterface.addTmpActionResultData(theActionResultDatas[i].getInformationID(), "UCI Client: " + theSuAueFailureInformation.getParticipatorName() + "\n\tFailure: " + theActionResultDatas[i].getAdditionalInformation());
                }
                myVerifyClientInterface.setProgressHeaderValue(theSuAueFailureInformation);
            } else if (aPropertyChangeEvent.getNewValue() instanceof SuAueConfirmedWithWarningInfo) {
                // There is an SU AUE warning being reported from any of the UCI
                // clients. Add the warning to the warning information block.
                SuAueConfirmedWithWarningInfo theSuAueConfirmedWithWarningInfo = (SuAueConfirmedWithWarningInfo) aPropertyChangeEvent.getNewValue();
                ActionResultData[] theActionResultDatas = theSuAueConfirmedWithWarningInfo.getActionResultDatas();
                for (int i = 0; i < theActionResultDatas.length; i++) {
                    myVerifyClientInterface.addTmpActionResultData(theActionResultDatas[i].getInformationID(), "UCI Client: " + theSuAueConfirmedWithWarningInfo.getParticipatorName() + "\n\tWarning: " + theActionResultDatas[i].getAdditionalInformation());
                }
                myVerifyClientInterface.setProgressHeaderValue(theSuAueConfirmedWithWarningInfo);
            } else if (aPropertyChangeEvent.getNewValue() instanceof AueFailureInfo) {
                // There is an AUE failure being reported from any of the UCI
                // clients.
                AueFailureInfo theAueFailureInfo = (AueFailureInfo) aPropertyChangeEvent.getNewValue();
                // AUE failures are stored under the single AUE_ReportedFailure ID, not under
                // per-datum IDs.
                myVerifyClientInterface.addTmpActionResultData(AueInfoValue.AUE_ReportedFailure.getValue(), "UCI Participator: " + theAueFailureInfo.getParticipatorName() + "\n\tType of AUE: " + theAueFailureInfo.getTypeOfAUE() + "\n\tFailure information: " + SuLib.toString(theAueFailureInfo.getAdditionalInfo()));
                myVerifyClientInterface.setProgressHeaderValue((ProgressHeaderInformationInterface) aPropertyChangeEvent.getNewValue());
            } else if (aPropertyChangeEvent.getNewValue() instanceof AueCfmWithWarningInfo) {
                // There is an AUE warning being reported from any of the UCI
                // clients.
                AueCfmWithWarningInfo theAueCfmWithWarningInfo = (AueCfmWithWarningInfo) aPropertyChangeEvent.getNewValue();
                // AUE warnings are stored under AUE_ConfirmedWithWarning, with the AUE type and
                // additional information in the text.
                myVerifyClientInterface.addTmpActionResultData(AueInfoValue.AUE_ConfirmedWithWarning.getValue(), "UCI Participator: " + theAueCfmWithWarningInfo.getParticipatorName() + "\n\tType of AUE: " + theAueCfmWithWarningInfo.getTypeOfAUE() + "\n\tWarning information: " + SuLib.toString(theAueCfmWithWarningInfo.getAdditionalInfo()));
                myVerifyClientInterface.setProgressHeaderValue((ProgressHeaderInformationInterface) aPropertyChangeEvent.getNewValue());
            } else if (aPropertyChangeEvent.getNewValue() instanceof VerifyUP_Started) {
                // VerifyUP_Started is forwarded unchanged to this handler's own listeners, under
                // the upgrade package property name.
                firePropertyChange(NotifyingUpgradePackagePropertyName.VerifyUP_Started, (VerifyUP_Started) aPropertyChangeEvent.getNewValue());
            } else if (aPropertyChangeEvent.getNewValue() instanceof UpgradeProgressInformation) {
                // UCI progress event received, set the text in progress bar
                myVerifyClientInterface.setProgressHeaderValue((ProgressHeaderInformationInterface) aPropertyChangeEvent.getNewValue());
            } else if (aPropertyChangeEvent.getNewValue() instanceof ProgressTotalEvent) {
                ProgressTotalEvent theProgressTotalEvent = (ProgressTotalEvent) aPropertyChangeEvent.getNewValue();
                myVerifyClientInterface.setProgressTotal(theProgressTotalEvent);
            } else if (aPropertyChangeEvent.getNewValue() instanceof OngoingActionID_Information) {
                // The action ID of the action currently ongoing has been sent.
                OngoingActionID_Information theOngoingActionID_Information = (OngoingActionID_Information) aPropertyChangeEvent.getNewValue();
                myVerifyClientInterface.setOngoingActionID(theOngoingActionID_Information.getValue());
            } else if (aPropertyChangeEvent.getNewValue() instanceof CurrentProgressCount) {
                // The current progress count contained in this count.
                CurrentProgressCount theCurrentProgressCount = (CurrentProgressCount) aPropertyChangeEvent.getNewValue();
                myVerifyClientInterface.setProgressCountValue(theCurrentProgressCount.getValue());
            } else if (aPropertyChangeEvent.getNewValue() instanceof StepLabelEvent) {
                // The step label is changed and an event is received.
                StepLabelEvent theStepLabelEvent = (StepLabelEvent) aPropertyChangeEvent.getNewValue();
                myVerifyClientInterface.setStepLabel(theStepLabelEvent);
            } else if (aPropertyChangeEvent.getNewValue() instanceof SequenceLabel) {
                // The sequence label is changed. This is the title in an
                // action sequence.
                SequenceLabel theSequenceLabel = (SequenceLabel) aPropertyChangeEvent.getNewValue();
                myVerifyClientInterface.setSequenceLabel(theSequenceLabel);
            } else if (aPropertyChangeEvent.getNewValue() instanceof PreUpgradeStateInformation) {
                // The UpgradePackage preUpgradeState has been changed.
                PreUpgradeStateInformation thePreUpgradeStateInformation = (PreUpgradeStateInformation) aPropertyChangeEvent.getNewValue();
                myVerifyClientInterface.setPreUpgradeState(thePreUpgradeStateInformation.getPreUpgradeState());
            } else if (aPropertyChangeEvent.getNewValue() instanceof PreviousJavaHeapSizeInformation) {
                // The UpgradePackage previousJavaHeapSize has been changed.
                PreviousJavaHeapSizeInformation thePreviousJavaHeapSizeInformation = (PreviousJavaHeapSizeInformation) aPropertyChangeEvent.getNewValue();
                myVerifyClientInterface.setPreviousJavaHeapSize(thePreviousJavaHeapSizeInformation.getPreviousJavaHeapSize());
            } else if (aPropertyChangeEvent.getNewValue() instanceof RemovedJavaLMsAtPreUpgradeInformation) {
                // The UpgradePackage removedJavaLMsAtPreUpgrade has been
                // changed.
                RemovedJavaLMsAtPreUpgradeInformation theRemovedJavaLMsAtPreUpgradeInformation = (RemovedJavaLMsAtPreUpgradeInformation) aPropertyChangeEvent.getNewValue();
                myVerifyClientInterface.setRemovedJavaLMsAtPreUpgrade(theRemovedJavaLMsAtPreUpgradeInformation.getRemovedJavaLMs());
            } else if (aPropertyChangeEvent.getNewValue() instanceof PreUpgradeExecutingPhaseInformation) {
                // The UpgradePackage preUpgradeExcutingPhase has been changed.
                PreUpgradeExecutingPhaseInformation thePreUpgradeExecutingPhaseInformation = (PreUpgradeExecutingPhaseInformation) aPropertyChangeEvent.getNewValue();
                myVerifyClientInterface.setPreUpgradeExecutingPhase(thePreUpgradeExecutingPhaseInformation.getPreUpgradeExecutingPhase());
            } else {
                Trace.info(getClass(), "propertyChange(PropertyChangeEvent aPropertyChangeEvent)", "Unknown type of property change value received (ignored)." + "aPropertyChangeEvent: " + aPropertyChangeEvent + "\n\taPropertyChangeEvent.getNewValue()" + aPropertyChangeEvent.getNewValue() + "\n\taPropertyChangeEvent.getPropertyName(): " + aPropertyChangeEvent.getPropertyName() + "\n\taPropertyChangeEvent.getClass(): " + aPropertyChangeEvent.getClass(), false);
            }
        } catch (Throwable aThrowable) {
            Trace.warning(getClass(), "propertyChange(PropertyChangeEvent aPropertyChangeEvent)", "Throwable caught (IGNORED), message: " + aThrowable, false);
        }
    }

    /**
     * This method handles the arrival of a VerifyResult object (a
     * VerifyInformationConfirmedEvent, VerifyInformationRejectedEvent,
     * VerifyConfirmedEvent or VerifyRejectedEvent). They are received from
     * the ProgressInformationHandler.
     * 
     * @param anPropertyChangeEventObject
     *            holds the response regarding the verification of the upgrade.
     */
    private void handleVerifyResult(Object anPropertyChangeEventObject) {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "handleVerifyResult(Object anPropertyChangeEventObject)", "anPropertyChangeEventObject: " + anPropertyChangeEventObject, false);
        }

        // First check that I hold the right type of event object.
        if (anPropertyChangeEventObject instanceof VerifyInformationConfirmedEvent) {
            VerifyInformationConfirmedEvent theVerifyInformationConfirmedEvent=(VerifyInformationConfirmedEvent)anPropertyChangeEventObject;
            if (Trace.valid(getClass(), 22)) {
                Trace.debug(getClass(), 22, "handleVerifyResult(Object anPropertyChangeEventObject)", "VerifyInformationConfirmedEvent received.\n\ttheVerifyInformationConfirmedEvent: " + theVerifyInformationConfirmedEvent, false);
            }
            // Set what upgrade types are allowed based on sequence information
            // received in verify response.
            SupportedUpgradeTypesStatusEvent theSupportedUpgradeTypesStatusEvent = new SupportedUpgradeTypesStatusEvent(this, theVerifyInformationConfirmedEvent.validSequencesInformation);
            myVerifyClientInterface.setSupportedUpgradeTypesStatus(theSupportedUpgradeTypesStatusEvent);
            // Make a call to get the failure information from the
            // ActionResultHandler.
            Vector theTmpActionResultDatas = new Vector(1);
            // The first pass turns the valid sequence information into result data, starting from
            // an empty vector. Its output is the input list for the second, larger pass below.
            Vector theTmpVerifyResultDatas = ActionResultHandler.handleActionResult(myVerifyClientInterface.getActionID(ActionResultDataTypeOfInvokedActionValue.VerifyUpgrade), ActionResultDataTypeOfInvokedActionValue.VerifyUpgrade, theTmpActionResultDatas, theVerifyInformationConfirmedEvent.validSequencesInformation);
            // The empty Vector, LinkedList and FailedUCFChecksumErrorInformation(true) arguments
            // fill positions for which a verify result carries no data. The argument order must
            // match the handleActionResult signature exactly, since many parameters share the same
            // Vector type and a shift would not be caught by the compiler.
            Vector<ActionResultDataContainer> theActionResultDatas = (Vector<ActionResultDataContainer>) ActionResultHandler.handleActionResult(myVerifyClientInterface.getActionID(ActionResultDataTypeOfInvokedActionValue.VerifyUpgrade), ActionResultDataTypeOfInvokedActionValue.VerifyUpgrade, theTmpVerifyResultDatas, new Vector(), VerifyCVsToBeCreatedResult.Confirmed, theVerifyInformationConfirmedEvent.failedLoadModulesChecksumErrorInformation, new FailedUCFChecksumErrorInformation(true), new FailedUCFChecksumErrorInformation(true), theVerifyInformationConfirmedEvent.nonSupportedPIUs,
                    theVerifyInformationConfirmedEvent.nonOperationalPIUs, theVerifyInformationConfirmedEvent.faultyMainMPs, theVerifyInformationConfirmedEvent.reportedPgms, new Vector(), theVerifyInformationConfirmedEvent.notInstalledLMsInformation, theVerifyInformationConfirmedEvent.notConnectedPIUs, new Vector(), new Vector(), new Vector(), new Vector(), theVerifyInformationConfirmedEvent.heapSizeConsistentInformations, theVerifyInformationConfirmedEvent.poolSizeConsistentInformations,theVerifyInformationConfirmedEvent.restartCounterLimitConsistentInformations,
                    theVerifyInformationConfirmedEvent.restartTimerConsistentInformations, new Vector(),theVerifyInformationConfirmedEvent.deviceLoaderInformationDataConsistencyInformations,new Vector(), theVerifyInformationConfirmedEvent.c_AUE_InconsistencyInformationsContainer, theVerifyInformationConfirmedEvent.coreMPsFTC_StatusInformation, theVerifyInformationConfirmedEvent.sswValidationInformation,
                    new LinkedList(), new LinkedList(), new LinkedList(), theVerifyInformationConfirmedEvent.jvmRestartWillBeExecutedInfos);
            // Each container is copied to the client's temporary result list as an ID value and
            // its additional text. That list is what the later confirm or reject result is built
            // from.
            for (ActionResultDataContainer theActionResultData : theActionResultDatas) {
                myVerifyClientInterface.addTmpActionResultData(theActionResultData.getInfo().getValue(), theActionResultData.getAdditionalInfo());
            }
        } else if (anPropertyChangeEventObject instanceof VerifyInformationRejectedEvent) {
            VerifyInformationRejectedEvent theVerifyInformationRejectedEvent = (VerifyInformationRejectedEvent) anPropertyChangeEventObject;
            if (Trace.valid(getClass(), 22)) {
                Trace.debug(getClass(), 22, "handleVerifyResult(Object anPropertyChangeEventObject)", "VerifyInformationRejectedEvent received.\n\ttheVerifyInformationRejectedEvent: " + theVerifyInformationRejectedEvent, false);
            }
            // Set what upgrade types are allowed based on sequence information
            // received in verify response.
            SupportedUpgradeTypesStatusEvent theSupportedUpgradeTypesStatusEvent = new SupportedUpgradeTypesStatusEvent(this, theVerifyInformationRejectedEvent.validSequencesInformation);
            myVerifyClientInterface.setSupportedUpgradeTypesStatus(theSupportedUpgradeTypesStatusEvent);
            // Make a call to get the failure information from the
            // ActionResultHandler.
            ActionResultHandler.setActionResult(ActionResultDataTypeOfInvokedActionValue.VerifyUpgrade, myVerifyClientInterface.getTmpActionResultDatas(), myVerifyClientInterface, theVerifyInformationRejectedEvent);
        } else if (anPropertyChangeEventObject instanceof VerifyConfirmedEvent) {
            VerifyConfirmedEvent theVerifyConfirmedEvent = (VerifyConfirmedEvent) anPropertyChangeEventObject;
            if (Trace.valid(getClass(), 22)) {
                Trace.debug(getClass(), 22, "handleVerifyResult(Object anPropertyChangeEventObject)", "VerifyConfirmedEvent received.\n\ttheVerifyConfirmedEvent: " + theVerifyConfirmedEvent, false);
            }
            // Make a call to handle the confirmed result.
            ActionResultHandler.setActionResult(ActionResultDataTypeOfInvokedActionValue.VerifyUpgrade, myVerifyClientInterface.getTmpActionResultDatas(), myVerifyClientInterface, false);
            // Stop the verification action/thread.
            myVerifyQueue.enqueue(new ActionEvent(this, AID_VERIFICATION_STOP, "Stop verify thread"));
        } else if (anPropertyChangeEventObject instanceof VerifyRejectedEvent) {
            VerifyRejectedEvent theVerifyRejectedEvent = (VerifyRejectedEvent) anPropertyChangeEventObject;
            if (Trace.valid(getClass(), 22)) {
                Trace.debug(getClass(), 22, "handleVerifyResult(Object anPropertyChangeEventObject)", "VerifyRejectedEvent received.\n\ttheVerifyRejectedEvent: " + theVerifyRejectedEvent, false);
            }
            // Make a call to handle the rejection result.
            ActionResultHandler.setActionResult(ActionResultDataTypeOfInvokedActionValue.VerifyUpgrade, myVerifyClientInterface.getTmpActionResultDatas(), theVerifyRejectedEvent, myVerifyClientInterface);
            // Stop the verification action/thread.
            myVerifyQueue.enqueue(new ActionEvent(this, AID_VERIFICATION_STOP, "Stop verify thread"));
        } else {
            Trace.info(getClass(), "handleVerifyResult(Object anPropertyChangeEventObject)", "Unexpected type of VerifyResult event object received. (Ignored)");
        }
    }

    /**
     * This method resets all working attributes of this class
     */
    private void resetWorkingAttributes() {
        // Each step runs in order, and a throwable stops the remaining steps but is only logged.
        // If an earlier setter fails, the state is not restored and the previous state is not
        // cleared.
        try {
            myVerifyClientInterface.setOngoingActionID(0);
            myVerifyClientInterface.setProgressCountValue(0);
            myVerifyClientInterface.setProgressTotal(new ProgressTotalEvent(this, 0));
            myVerifyClientInterface.setSequenceLabel(new SequenceLabel(this, ""));
            myVerifyClientInterface.setStepLabel(new StepLabelEvent(this, ""));
            myVerifyClientInterface.setProgressHeaderValue(0);

            // The client is marked as no longer verifying before its state value is restored.
            myVerifyClientInterface.setVerifyNotExecuting();

            // The previous state is read before it is overwritten with -1 below.
            int previousState = myVerifyClientInterface.getPreviousState(null);
            // If LMs were installed in the verify step and the previous state is 0, set state 6;
            // otherwise restore the previous state.
            if(myVerifyClientInterface.isLMsInstalledInVerifyStep(null) && previousState == 0){
            	myVerifyClientInterface.setStateValue(6);
            } else {
            	myVerifyClientInterface.setStateValue(previousState); 
            }
            // The value -1 is stored after the state has been restored, so the next verification
            // starts without a saved previous state.
            myVerifyClientInterface.setPreviousState(-1);
        } catch (Throwable aThrowable) {
            Trace.error(getClass(), "resetWorkingAttributes()", "Throwable caught", aThrowable);
        }
    }
}
