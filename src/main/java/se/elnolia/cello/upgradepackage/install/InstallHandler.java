/*
 * Runs the install phase of an upgrade package for a managed-object client. It can run on the
 * caller's thread through blockingInstallRequest, or on the handler's own thread through
 * nonBlockingInstallRequest followed by run. Both paths subscribe the handler to thirteen
 * properties on the ProgressInformationHandler singleton and add it as an action listener on the
 * UpgradeCoordinator. They then pass the request to the coordinator and drain a queue of action
 * events in waitForInstallResponse until an event ends the install with success, cancel or
 * failure. propertyChange copies progress values into the client's attributes, while
 * actionPerformed only queues events for the waiting loop. Once waiting starts, its finally block
 * resets the client, reports the result and fires InstallResult; the request methods' own finally
 * blocks then unsubscribe and clear every field, so one handler object serves one request.
 */
package se.elnolia.cello.upgradepackage.install;

import java.util.Collection;
import java.util.Iterator;

import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.property.PropertyChangeEvent;
import se.elnolia.cello.property.PropertyChangeListener;
import se.elnolia.cello.su.extsuif.configurationversion.service.ServiceSubType;
import se.elnolia.cello.su.extsuif.upgradepackage.main.exception.UpgradeControlFileException;
import se.elnolia.cello.su.extsuif.upgradepackage.main.exception.UpgradeException;
import se.elnolia.cello.su.extsuif.upgradepackage.main.exception.UpgradePackageException;
import se.elnolia.cello.su.extsuif.upgradepackage.util.datacontainer.UpgradeProgressInformation;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.NotifyingSystemUpgradePropertyName;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.ProgressInformationHandler;
import se.elnolia.cello.sudom.proxy.UCF_ParserFacade;
import se.elnolia.cello.sudom.proxy.exceptions.UCF_ValidationException;
import se.elnolia.cello.support.thread.ActionEvent;
import se.elnolia.cello.support.thread.ActionListener;
import se.elnolia.cello.support.thread.BlockingQueue;
import se.elnolia.cello.upgradepackage.control.UpgradeCoordinator;
import se.elnolia.cello.upgradepackage.initiate.InitiateException;
import se.elnolia.cello.upgradepackage.install.event.CancelInstallConfirmedEvent;
import se.elnolia.cello.upgradepackage.install.event.CancelInstallRejectedEvent;
import se.elnolia.cello.upgradepackage.install.event.CancelInstallRequestEvent;
import se.elnolia.cello.upgradepackage.install.event.InstallConfirmedEvent;
import se.elnolia.cello.upgradepackage.install.event.InstallConfirmedReasonEvent;
import se.elnolia.cello.upgradepackage.install.event.InstallLoadModulesForPiuTypeRequestEvent;
import se.elnolia.cello.upgradepackage.install.event.InstallRejectedEvent;
import se.elnolia.cello.upgradepackage.install.event.InstallRejectedReasonEvent;
import se.elnolia.cello.upgradepackage.install.event.InstallRequestEvent;
import se.elnolia.cello.upgradepackage.install.event.InstallResponseEvent;
import se.elnolia.cello.upgradepackage.install.event.UP_InstallRequestEvent;
import se.elnolia.cello.upgradepackage.install.verify.InstallVerifyException;
import se.elnolia.cello.upgradepackage.install.verify.event.ConfigurationMissmatchForLM;
import se.elnolia.cello.upgradepackage.main.event.steplabel.StepLabelEvent;
import se.elnolia.cello.upgradepackage.main.exception.ActionNotAllowedException;
import se.elnolia.cello.upgradepackage.main.exception.GetFileException;
import se.elnolia.cello.upgradepackage.main.exception.InsufficientDiskspaceException;
import se.elnolia.cello.upgradepackage.main.exception.IpAddressException;
import se.elnolia.cello.upgradepackage.main.handler.actionhandler.ControllerClientInterface;
import se.elnolia.cello.upgradepackage.main.handler.attributehandler.AttributeHandlerActivationInterface;
import se.elnolia.cello.upgradepackage.main.util.ActionResultData;
import se.elnolia.cello.upgradepackage.main.util.ActionResultHandler;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.datacontainer.AueCfmWithWarningInfo;
import se.elnolia.cello.upgradepackage.util.datacontainer.AueFailureInfo;
import se.elnolia.cello.upgradepackage.util.datacontainer.CurrentStepNumberInSequence;
import se.elnolia.cello.upgradepackage.util.datacontainer.IsForcedInstallInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.LM_FilePathInconsistencyInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.OngoingActionID_Information;
import se.elnolia.cello.upgradepackage.util.datacontainer.PreUpgradeExecutingPhaseInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.PreUpgradeStateInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.PreviousJavaHeapSizeInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.ProgressHeaderInformationInterface;
import se.elnolia.cello.upgradepackage.util.datacontainer.RemovedJavaLMsAtPreUpgradeInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.SequenceLabel;
import se.elnolia.cello.upgradepackage.util.datacontainer.StateValueInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.SuAueConfirmedWithWarningInfo;
import se.elnolia.cello.upgradepackage.util.datacontainer.SuAueFailureInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.TotalNumberOfStepsInSequence;
import se.elnolia.cello.upgradepackage.util.enumer.ActionResultDataTypeOfInvokedActionValue;
import se.elnolia.cello.upgradepackage.util.enumer.AueInfoValue;
import se.elnolia.cello.upgradepackage.util.library.SuLib;
import se.elnolia.cello.upgradepackage.util.mohandler.configurationversion.ConfigurationVersionMO_HandlerException;
import se.elnolia.cello.upgradepackage.util.mohandler.configurationversion.ConfigurationVersionMO_HandlerInterface;
import se.elnolia.cello.upgradepackage.util.nsi.NSI_AdapterNoNodeTypeListFoundException;
import se.elnolia.cello.upgradepackage.util.servicefinder.ServiceFinder;

/**
 * Install handler's main task is to handle the upgrade packages participation in the installation process.
 */
public class InstallHandler extends Thread implements ActionListener, ControllerClientInterface, PropertyChangeListener {
    ///////////////////////// Attributes
    private InstallClientInterface myInstallClientInterface = null;   // Managed Object
    /**
     * Written by nonBlockingInstallRequest before it calls start(), so that run, on the new
     * thread, can read the request. Java guarantees that writes made before Thread.start are
     * visible to the started thread. The blocking path passes its request as a parameter and never
     * sets this field, so it stays null there, including in the fallback message that
     * waitForInstallResponse builds when it has no response event.
     */
    private InstallRequestEvent myInstallRequestEvent = null;          // Only used at non-blocking install, new thread
    /**
     * Hand-off point between threads: actionPerformed enqueues the coordinator's action events and
     * waitForInstallResponse takes them out in arrival order. The events are buffered here, so a
     * response that arrives after installRequest but before the wait loop starts is kept. The
     * field is set to null when a request ends, so the handler can no longer accept events after
     * that.
     */
    private BlockingQueue myInstallQueue = new BlockingQueue();
    
    /**
     * Optional pair of attribute handlers. They are activated just before the install request is
     * sent and deactivated in the request's finally block. Only the three-argument constructor
     * sets them; the activate and deactivate helpers check only the first one for null and then
     * call both.
     */
    private AttributeHandlerActivationInterface myAttributeHandlerActivationInterface1 = null;
    private AttributeHandlerActivationInterface myAttributeHandlerActivationInterface2 = null;
    
    /**
     * Blank text that resetWorkingAttributes writes into the sequence and step labels when a
     * request ends.
     */
    private final static String EMPTY_STRING = "";

    /**
     * Creates an instance of the Install Handler class 
     * @param anInstallClientInterface the Managed Object associated with the upgrade package (through a MO controller)
     */
    public InstallHandler (final InstallClientInterface anInstallClientInterface) {
        // Gives the thread the name InstallHandler. The thread only runs when
        // nonBlockingInstallRequest calls start(); the blocking path does all its work on the
        // caller's thread.
        super ("InstallHandler");
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "InstallHandler(InstallClientInterface anInstallClientInterface)", 
                        "anInstallClientInterface: " + anInstallClientInterface);
        }
        // This form leaves both attribute handler fields null, so activateAttributeHandlers and
        // deactivateAttributeHandlers do nothing for this handler.
        setInstallClientInterface(anInstallClientInterface);
    }

    /**
     * Creates an instance of the Install Handler class 
     * @param anInstallClientInterface the Managed Object associated with the upgrade package (through a MO controller)
     * @param anAttributeHandlerActivationInterface1 first attribute handler, activated while the installation is executed
     * @param anAttributeHandlerActivationInterface2 second attribute handler, activated while the installation is executed
     */
    public InstallHandler (final InstallClientInterface anInstallClientInterface, 
                           final AttributeHandlerActivationInterface anAttributeHandlerActivationInterface1, 
                           final AttributeHandlerActivationInterface anAttributeHandlerActivationInterface2) {
        super ("InstallHandler");
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, 
                        "InstallHandler(InstallClientInterface anInstallClientInterface, " +
                        "AttributeHandlerActivationInterface anAttributeHandlerActivationInterface1, " +
                        "AttributeHandlerActivationInterface anAttributeHandlerActivationInterface2)", 
                        "anInstallClientInterface: " +  anInstallClientInterface +  
                        "\n\tanAttributeHandlerActivationInterface1: " + anAttributeHandlerActivationInterface1 +
                        "\n\tanAttributeHandlerActivationInterface2: " + anAttributeHandlerActivationInterface2 +
                        "\n\tthis: " + this);
        }
        setInstallClientInterface(anInstallClientInterface);
        // These references are kept only for the length of one request; both request paths set
        // them to null again in their finally blocks.
        myAttributeHandlerActivationInterface1 = anAttributeHandlerActivationInterface1;
        myAttributeHandlerActivationInterface2 = anAttributeHandlerActivationInterface2;
    }

    /**
     * This method is invoked on an notification (an "ActionEvent") which encapsulates install results originally coming from the UCI participants (upgrade packages)
     *
     * Execution: The received event is queued and handled by the thread waiting for the install response.
     * 
     * @param anActionEvent contains the encapsulated results from the install process along with the identity of the upgrade package caused it.
     */
    public void actionPerformed (final ActionEvent anActionEvent) {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "actionPerformed ( ActionEvent anActionEvent )",
                        "Action Event received - " + SuLib.translateActionIdValueToString (anActionEvent.getID()));
        }
        // Only queues the event, so this callback returns to its caller at once. All
        // interpretation happens on the thread waiting in waitForInstallResponse, which handles
        // events one at a time in the order they were queued.
        myInstallQueue.enqueue (anActionEvent);
    }

    /**
     * Sets the Managed Object (client) the install handler works for.
     * 
     * @param anInstallClientInterface
     */
    private void setInstallClientInterface( final InstallClientInterface anInstallClientInterface) {
        if (Trace.valid(this.getClass(), 23)) {
            Trace.debug(this.getClass(), 23, "setInstallClientInterface(InstallClientInterface anInstallClientInterface)",
                        "anInstallClientInterface: " +  anInstallClientInterface + 
                        "\n\tthis: " + this);
        }
        // Every other method dereferences this field. The request finally blocks set it to null,
        // and that is why a handler cannot run a second request.
        myInstallClientInterface = anInstallClientInterface;
    }
    
    /**
     * This call-back is invoked when there are actually a "real" property change.
     *
     * @param aPropertyChangeEvent the property change event whose new value is forwarded to the Managed Object
     */
    public void propertyChange (PropertyChangeEvent aPropertyChangeEvent) {
        if (Trace.valid(this.getClass(), 23)) {
            Trace.debug(this.getClass(), 23, "propertyChange(PropertyChangeEvent aPropertyChangeEvent)",
                        "Property name: " + aPropertyChangeEvent.getPropertyName() +
                        "\n\taPropertyChangeEvent (new value): " + aPropertyChangeEvent.getNewValue() + false);
        }
        // Dispatches on the runtime type of the new value. The first matching instanceof test
        // wins, so order matters only for a value that implements several of these types. A
        // failure while writing to the managed object is traced as a warning and does not reach
        // the code that fired the change.
        try {
            //=================================================================================        
            // TemporaryData to be stored in the attribute "Progress"
            // Message for failed AUE (Action Un-executed) to be stored in the attribute "Progress"
            //=================================================================================        
            if (aPropertyChangeEvent.getNewValue() instanceof SuAueFailureInformation) {
                // Failure reported by a system-upgrade participant. One temporary action-result
                // entry is added per ActionResultData, keyed by that entry's own information ID
                // and tagged with participator name and AUE type, and then the whole object is
                // also pushed as the progress header. An empty array adds no entries but still
                // updates the header.
                SuAueFailureInformation tmpSuAueFailureInformation = (SuAueFailureInformation) aPropertyChangeEvent.getNewValue();
                final ActionResultData[] newActionResultDatas = tmpSuAueFailureInformation.getActionResultDatas();
                for (int i=0; i<newActionResultDatas.length; i++) {
                    myInstallClientInterface.addTmpActionResultData (newActionResultDatas[i].getInformationID(), 
                                                             "UCI Participator: " + tmpSuAueFailureInformation.getParticipatorName() +
                                                             "\n\tType of AUE: " + tmpSuAueFailureInformation.getTypeOfAUE() +
                                                             "\n\tFailure information: " + newActionResultDatas[i].getAdditionalInformation());
                }
                invokeHandlePropertyChange (tmpSuAueFailureInformation);
            }
            //=================================================================================        
            // Message for successful AUE (Action Un-executed) to be stored in the attribute "Progress"
            //=================================================================================        
            else if (aPropertyChangeEvent.getNewValue() instanceof SuAueConfirmedWithWarningInfo) {
                // Same as the failure branch above, but the entries carry warning text. With two
                // ActionResultData entries, two temporary entries are added before the progress
                // header is set.
                SuAueConfirmedWithWarningInfo theSuAueConfirmedWithWarningInfo = (SuAueConfirmedWithWarningInfo) aPropertyChangeEvent.getNewValue();
                final ActionResultData[] newActionResultDatas = theSuAueConfirmedWithWarningInfo.getActionResultDatas();
                for (int i=0; i<newActionResultDatas.length; i++) {
                    myInstallClientInterface.addTmpActionResultData (newActionResultDatas[i].getInformationID(),
                                                             "UCI Participator: " + theSuAueConfirmedWithWarningInfo.getParticipatorName() +
                                                             "\n\tType of AUE: " + theSuAueConfirmedWithWarningInfo.getTypeOfAUE() +
                                                             "\n\tWarning information: " + newActionResultDatas[i].getAdditionalInformation());
                }
                invokeHandlePropertyChange (theSuAueConfirmedWithWarningInfo);
            }
            else if (aPropertyChangeEvent.getNewValue() instanceof ActionResultTempData) {
                // Temporary data is stored as given, under its own information ID. The progress
                // header is not touched.
                ActionResultTempData newActionResultTempData = (ActionResultTempData) aPropertyChangeEvent.getNewValue();
                myInstallClientInterface.addTmpActionResultData (newActionResultTempData.getActionresultInformationID(), 
                                                         newActionResultTempData.getMessage());
            }
            else if (aPropertyChangeEvent.getNewValue() instanceof LM_FilePathInconsistencyInformation) {
                // Load-module file path inconsistencies are stored the same way as plain temporary
                // data: their own ID and message, and no header update.
                LM_FilePathInconsistencyInformation lm_FilePathInconsistencyInformation = (LM_FilePathInconsistencyInformation) aPropertyChangeEvent.getNewValue();
                myInstallClientInterface.addTmpActionResultData (lm_FilePathInconsistencyInformation.getActionresultInformationID(), 
                                                         lm_FilePathInconsistencyInformation.getMessage());
            }
            //=================================================================================        
            // Message for failed AUE (Action Un-executed) to be stored in the attribute "Progress"
            //=================================================================================        
            else if (aPropertyChangeEvent.getNewValue() instanceof AueFailureInfo) {
                // Unlike the SuAue variants, this object carries a single additional-info value.
                // Exactly one entry is added, under the fixed AUE_ReportedFailure key instead of a
                // per-entry ID, and the object then becomes the progress header.
                AueFailureInfo tmpAueFailureInfo = (AueFailureInfo) aPropertyChangeEvent.getNewValue();
                myInstallClientInterface.addTmpActionResultData (AueInfoValue.AUE_ReportedFailure.getValue(),
                                                         "UCI Participator: " + tmpAueFailureInfo.getParticipatorName() +
                                                         "\n\tType of AUE: " + tmpAueFailureInfo.getTypeOfAUE() +
                                                         "\n\tFailure information: " + SuLib.toString(tmpAueFailureInfo.getAdditionalInfo()));
                invokeHandlePropertyChange ((ProgressHeaderInformationInterface) aPropertyChangeEvent.getNewValue());
            }
            //=================================================================================        
            // Message for successful AUE (Action Un-executed) to be stored in the attribute "Progress"
            //=================================================================================        
            else if (aPropertyChangeEvent.getNewValue() instanceof AueCfmWithWarningInfo) {
                // Mirrors the AueFailureInfo branch: one entry under the fixed
                // AUE_ConfirmedWithWarning key, then a header update.
                AueCfmWithWarningInfo tmpAueCfmWithWarningInfo = (AueCfmWithWarningInfo) aPropertyChangeEvent.getNewValue();
                myInstallClientInterface.addTmpActionResultData (AueInfoValue.AUE_ConfirmedWithWarning.getValue(),
                                                         "UCI Participator: " + tmpAueCfmWithWarningInfo.getParticipatorName() +
                                                         "\n\tType of AUE: " + tmpAueCfmWithWarningInfo.getTypeOfAUE() +
                                                         "\n\tWarning information: " + SuLib.toString(tmpAueCfmWithWarningInfo.getAdditionalInfo()));
                invokeHandlePropertyChange ((ProgressHeaderInformationInterface) aPropertyChangeEvent.getNewValue());
            }
            //=================================================================================        
            // ProgressHeaderInformationInterface to be stored directly in the attribute "Progress" (i.e. not as TemporaryData or Message for AUE)
            //=================================================================================        
            else if (aPropertyChangeEvent.getNewValue() instanceof UpgradeProgressInformation) {
                // General progress information goes straight to the progress header, with no
                // temporary entry.
                invokeHandlePropertyChange ((ProgressHeaderInformationInterface) aPropertyChangeEvent.getNewValue());
            }
            else if (aPropertyChangeEvent.getNewValue() instanceof TotalNumberOfStepsInSequence) {
                // Step counters and labels are forwarded as whole objects. resetWorkingAttributes
                // calls the same setters with zero counts and blank labels when a request ends.
                TotalNumberOfStepsInSequence theTotalNumberOfStepsInSequence = (TotalNumberOfStepsInSequence) aPropertyChangeEvent.getNewValue();
                myInstallClientInterface.setTotalNumberOfStepsInSequence (theTotalNumberOfStepsInSequence);
            }
            else if (aPropertyChangeEvent.getNewValue() instanceof CurrentStepNumberInSequence) {
                CurrentStepNumberInSequence theCurrentStepNumberInSequence = (CurrentStepNumberInSequence) aPropertyChangeEvent.getNewValue();
                myInstallClientInterface.setCurrentStepNumberInSequence (theCurrentStepNumberInSequence);
            }
            else if (aPropertyChangeEvent.getNewValue() instanceof StepLabelEvent) {
                StepLabelEvent theStepLabelEvent = (StepLabelEvent) aPropertyChangeEvent.getNewValue();
                myInstallClientInterface.setStepLabel (theStepLabelEvent);
            }
            else if (aPropertyChangeEvent.getNewValue() instanceof SequenceLabel) {
                SequenceLabel theSequenceLabel = (SequenceLabel) aPropertyChangeEvent.getNewValue();
                myInstallClientInterface.setSequenceLabel (theSequenceLabel);
            }
            else if (aPropertyChangeEvent.getNewValue() instanceof OngoingActionID_Information) {
                OngoingActionID_Information anOngoingActionID_Information = (OngoingActionID_Information) aPropertyChangeEvent.getNewValue();
                // Only the numeric payload is forwarded here, as in the flag and pre-upgrade
                // branches that follow.
                myInstallClientInterface.setOngoingActionID (anOngoingActionID_Information.getValue());
            }
            else if (aPropertyChangeEvent.getNewValue() instanceof IsForcedInstallInformation) {
                IsForcedInstallInformation anIsForcedInstallInformation = (IsForcedInstallInformation) aPropertyChangeEvent.getNewValue();
                // The forced-install flag is stored through setIsForcedRestore, which is the same
                // setter resetWorkingAttributes sets back to false.
                myInstallClientInterface.setIsForcedRestore (anIsForcedInstallInformation.getValue());
            }
            else if (aPropertyChangeEvent.getNewValue() instanceof PreUpgradeStateInformation) {
                PreUpgradeStateInformation theInformation = (PreUpgradeStateInformation) aPropertyChangeEvent.getNewValue();
                myInstallClientInterface.setPreUpgradeState (theInformation.getPreUpgradeState());
            }
            else if (aPropertyChangeEvent.getNewValue() instanceof PreviousJavaHeapSizeInformation) {
                PreviousJavaHeapSizeInformation theInformation = (PreviousJavaHeapSizeInformation) aPropertyChangeEvent.getNewValue();
                myInstallClientInterface.setPreviousJavaHeapSize (theInformation.getPreviousJavaHeapSize());
            }
            else if (aPropertyChangeEvent.getNewValue() instanceof RemovedJavaLMsAtPreUpgradeInformation) {
                RemovedJavaLMsAtPreUpgradeInformation theInformation = (RemovedJavaLMsAtPreUpgradeInformation) aPropertyChangeEvent.getNewValue();
                myInstallClientInterface.setRemovedJavaLMsAtPreUpgrade (theInformation.getRemovedJavaLMs());
            }
            else if (aPropertyChangeEvent.getNewValue() instanceof PreUpgradeExecutingPhaseInformation) {
                PreUpgradeExecutingPhaseInformation theInformation = (PreUpgradeExecutingPhaseInformation) aPropertyChangeEvent.getNewValue();
                myInstallClientInterface.setPreUpgradeExecutingPhase (theInformation.getPreUpgradeExecutingPhase());
            }
            else if (aPropertyChangeEvent.getNewValue() instanceof StateValueInformation) {
                StateValueInformation stateValueInformation = (StateValueInformation) aPropertyChangeEvent.getNewValue();
                // Three outcomes. If both flags are true, the value is set with a notification. If
                // only isValueToBeSet is true, the value is set silently. Whenever isValueToBeSet
                // is false, only a notification is sent, whatever isAVC_ToBeSent says; for
                // example, both flags false still send a notification.
                if ((stateValueInformation.isAVC_ToBeSent()) && (stateValueInformation.isValueToBeSet())) {                // Set value and send AVC
                    myInstallClientInterface.setStateValue (stateValueInformation.getStateValue());
                }
                else if (stateValueInformation.isValueToBeSet()) {                                                        // Only set value in MO Attribute
                    myInstallClientInterface.setStateValueNoNotification (stateValueInformation.getStateValue());
                }
                else {                                                                                                   // Only AVC Send
                    myInstallClientInterface.setStateValueOnlyNotification (stateValueInformation.getStateValue());
                }
            }
            else {
                // A value of any other type is traced at info level and dropped; nothing is
                // written to the client.
                Trace.info(this.getClass(), "propertyChange(PropertyChangeEvent aPropertyChangeEvent)",
                           "Unknown type of property change value received (ignored)." + 
                           "aPropertyChangeEvent: " +  aPropertyChangeEvent, false);
            }
        } catch (Throwable t) {
            Trace.warning(this.getClass(), "propertyChange(PropertyChangeEvent aPropertyChangeEvent)",
                          "Throwable caught (IGNORED), message: " + t, false);
        }
    }


    /**
     * The method resets some working attributes (operational data) of the Managed Object
     */
    private void resetWorkingAttributes () {
        // Puts the client's operational attributes back to idle values. The forced flag becomes
        // false, the action ID 0, the labels blank, both step counters 0 and the previous state
        // -1, and temporary results and forced pre-upgrade are cleared. The -1 previous state is
        // the marker that the rejection and catch paths test before restoring a state. A single
        // try covers all the setters, so if one fails, the ones after it are skipped and the
        // failure is only traced.
        try {
            myInstallClientInterface.setIsForcedRestore (false);
            myInstallClientInterface.setOngoingActionID (0);
            myInstallClientInterface.setSequenceLabel (new SequenceLabel (this, EMPTY_STRING));
            myInstallClientInterface.setStepLabel (new StepLabelEvent (this, EMPTY_STRING));
            myInstallClientInterface.setCurrentStepNumberInSequence (new CurrentStepNumberInSequence (this, 0));
            myInstallClientInterface.setTotalNumberOfStepsInSequence (new TotalNumberOfStepsInSequence (this, 0));
            myInstallClientInterface.setPreviousState (-1);
            myInstallClientInterface.clearTmpActionResultData();
            myInstallClientInterface.resetForcedPreUpgrade();
        } catch (Throwable t) {
            Trace.error(this.getClass(), "resetWorkingAttributes()", "Throwable caught", t);
        }
    }

    /**
     * The method is used by propertyChange to update the progress header of the Managed Object.
     */
    private void invokeHandlePropertyChange (final ProgressHeaderInformationInterface anUpgradeProgressInformation) {
        if (Trace.valid(this.getClass(), 23)) {
            Trace.debug(this.getClass(), 23, 
                        "invokeHandlePropertyChange (ProgressHeaderInformationInterface anUpgradeProgressInformation)", 
                        false);
        }
        // A thin wrapper with no catch of its own, so a failure here is handled by the Throwable
        // catch in propertyChange.
        myInstallClientInterface.setProgressHeader (anUpgradeProgressInformation);
    }
 
  /**
   * Requests an install for an upgrade package.
   * 
   * The client is blocked until the installation phase is completed.
   *
   * @param anInstallRequestEvent the encapsulated request data
   */
    public void blockingInstallRequest (final InstallRequestEvent anInstallRequestEvent) 
                throws UpgradePackageException, UCF_ValidationException, InitiateException {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "blockingInstallRequest(InstallRequestEvent anInstallRequestEvent)",
                        "anInstallRequestEvent: " + anInstallRequestEvent);
        }
        try {
            // Subscribes to every progress property before anything is requested, so updates fired
            // while the request is being sent already reach the client. The finally block removes
            // the same thirteen names; a name added here must also be removed there.
            ProgressInformationHandler.instance().addPropertyChangeListener (NotifyingSystemUpgradePropertyName.ProgressInformation, this);
            ProgressInformationHandler.instance().addPropertyChangeListener (NotifyingSystemUpgradePropertyName.TotalNumberofStepsInSequence, this);
            ProgressInformationHandler.instance().addPropertyChangeListener (NotifyingSystemUpgradePropertyName.CurrentStepNumberInSequence, this);
            ProgressInformationHandler.instance().addPropertyChangeListener (NotifyingSystemUpgradePropertyName.StepLabel, this);
            ProgressInformationHandler.instance().addPropertyChangeListener (NotifyingSystemUpgradePropertyName.SequenceLabel, this);
            ProgressInformationHandler.instance().addPropertyChangeListener (NotifyingSystemUpgradePropertyName.OngoingActionID, this);
            ProgressInformationHandler.instance().addPropertyChangeListener (NotifyingSystemUpgradePropertyName.IsForcedInstall, this);
            ProgressInformationHandler.instance().addPropertyChangeListener (NotifyingSystemUpgradePropertyName.PreUpgradeState, this);
            ProgressInformationHandler.instance().addPropertyChangeListener (NotifyingSystemUpgradePropertyName.PreviousJavaHeapSize, this);
            ProgressInformationHandler.instance().addPropertyChangeListener (NotifyingSystemUpgradePropertyName.RemovedJavaLMsAtPreUpgrade, this);
            ProgressInformationHandler.instance().addPropertyChangeListener (NotifyingSystemUpgradePropertyName.PreUpgradeExecutingPhase, this);
            ProgressInformationHandler.instance().addPropertyChangeListener (NotifyingSystemUpgradePropertyName.State, this);  
            ProgressInformationHandler.instance().addPropertyChangeListener (NotifyingSystemUpgradePropertyName.TempActionResultData, this);
            // Moves the client to state value 5 and remembers the earlier state, both on the
            // client and in the request event. If the state is already 5, nothing is recorded and
            // the event keeps the previous state it already had. The Throwable catch below
            // restores only a saved value other than -1.
            if (myInstallClientInterface.getStateValue() != 5) {
                myInstallClientInterface.setPreviousState (myInstallClientInterface.getStateValue());
                myInstallClientInterface.setStateValue (5);
                anInstallRequestEvent.setPreviousState (myInstallClientInterface.getPreviousState (null));
            }
            // The handlers and the coordinator listener are attached before installRequest is
            // called, so no coordinator event can be sent before this handler is listening.
            activateAttributeHandlers();
            UpgradeCoordinator.instance().addActionListener (this);
            // An upgrade-package request with pre-upgrade state 1 is advanced to 2 in two places:
            // a PreUpgradeState change is fired to listeners on that name, and the event itself is
            // updated. In every other upgrade-package case, and for load-module-per-PIU-type
            // requests, the package's temporary action results are cleared so the new run starts
            // empty.
            if (anInstallRequestEvent instanceof UP_InstallRequestEvent) {
                if (((UP_InstallRequestEvent)anInstallRequestEvent).getPreUpgradeState() == 1) {
                    ProgressInformationHandler.instance().firePropertyChange (NotifyingSystemUpgradePropertyName.PreUpgradeState, 
                                                                      new PreUpgradeStateInformation (this, 2));
                    ((UP_InstallRequestEvent)anInstallRequestEvent).setPreUpgradeState (2);
                }
                else {
                    anInstallRequestEvent.upgradePackageMO.clearTmpActionResultData();
                }
            }
            else if (anInstallRequestEvent instanceof InstallLoadModulesForPiuTypeRequestEvent) {
                anInstallRequestEvent.upgradePackageMO.clearTmpActionResultData();
            }
            // The coordinator receives the request, and waitForInstallResponse then holds this
            // caller until an event ends the install. A failure from either call arrives as an
            // exception and is handled below.
            UpgradeCoordinator.instance().installRequest (anInstallRequestEvent);
            waitForInstallResponse (anInstallRequestEvent);
        }
        catch (InstallException ie) {
            resetWorkingAttributes();
            throw ie;
        }
        catch (UpgradePackageException upe) {
            resetWorkingAttributes();
            throw upe;
        }
        catch (Throwable t) {
            // Any other failure, such as a runtime error during subscription or the request,
            // restores the state saved earlier if one was saved, resets the working attributes and
            // is rethrown wrapped in an InstallException.
            Trace.error(this.getClass(), "blockingInstallRequest(InstallRequestEvent anInstallRequestEvent)", "Throwable caught", t);
            if (anInstallRequestEvent.getPreviousState() != -1) {                                // Set the State attribute back to the previous state.
                myInstallClientInterface.setStateValue (anInstallRequestEvent.getPreviousState());
            }                                                                                    
            resetWorkingAttributes();
            throw new InstallException(t.toString());
        }
        finally {
            // Runs on every exit. It detaches the handler from the coordinator and from all
            // thirteen properties, then clears the queue, the client and both attribute handlers,
            // so this object cannot serve another install.
            deactivateAttributeHandlers();
            UpgradeCoordinator.instance().removeActionListener (this);
            ProgressInformationHandler.instance().removePropertyChangeListener (NotifyingSystemUpgradePropertyName.ProgressInformation, this);
            ProgressInformationHandler.instance().removePropertyChangeListener (NotifyingSystemUpgradePropertyName.TotalNumberofStepsInSequence, this);
            ProgressInformationHandler.instance().removePropertyChangeListener (NotifyingSystemUpgradePropertyName.CurrentStepNumberInSequence, this);
            ProgressInformationHandler.instance().removePropertyChangeListener (NotifyingSystemUpgradePropertyName.StepLabel, this);
            ProgressInformationHandler.instance().removePropertyChangeListener (NotifyingSystemUpgradePropertyName.SequenceLabel, this);
            ProgressInformationHandler.instance().removePropertyChangeListener (NotifyingSystemUpgradePropertyName.OngoingActionID, this);
            ProgressInformationHandler.instance().removePropertyChangeListener (NotifyingSystemUpgradePropertyName.IsForcedInstall, this);
            ProgressInformationHandler.instance().removePropertyChangeListener (NotifyingSystemUpgradePropertyName.PreUpgradeState, this);
            ProgressInformationHandler.instance().removePropertyChangeListener (NotifyingSystemUpgradePropertyName.PreviousJavaHeapSize, this);
            ProgressInformationHandler.instance().removePropertyChangeListener (NotifyingSystemUpgradePropertyName.RemovedJavaLMsAtPreUpgrade, this);
            ProgressInformationHandler.instance().removePropertyChangeListener (NotifyingSystemUpgradePropertyName.PreUpgradeExecutingPhase, this);
            ProgressInformationHandler.instance().removePropertyChangeListener (NotifyingSystemUpgradePropertyName.State, this);
            ProgressInformationHandler.instance().removePropertyChangeListener (NotifyingSystemUpgradePropertyName.TempActionResultData, this);
            myInstallQueue = null;
            setInstallClientInterface (null);
            myAttributeHandlerActivationInterface1 = null;
            myAttributeHandlerActivationInterface2 = null;
        }
    }

    /**
     * Requests to cancel an ongoing installation for an upgrade package.
     * 
     * Note: The cancel is only accepted while an installation is ongoing.
     *
     * @param aCancelInstallRequestEvent the identity of the upgrade package to be aborted
     */
    public void cancelInstallRequest (CancelInstallRequestEvent aCancelInstallRequestEvent)
               throws ActionNotAllowedException  {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, 
                        "cancelInstallRequest(CancelInstallRequestEvent aCancelInstallRequestEvent)",
                        "aCancelInstallRequestEvent: " + aCancelInstallRequestEvent);
        }
        try {
            // Cancel is forwarded only while the client reports state 5. In any other state it is
            // refused without writing an action result.
            if (myInstallClientInterface.getState(null) != 5) {
                if (Trace.valid(this.getClass(), 22)) {
                    Trace.debug(this.getClass(), 22, "cancelInstallRequest ( )", 
                                "Not possible to cancel a non-ongoing installation." + 
                                "\n\tProgressHeader: " + myInstallClientInterface.getProgressHeaderValue());
                }
                throw new ActionNotAllowedException ("Action not accepted, Wrong state");
            }
            else {
                // Acceptance here only forwards the cancel. Its outcome reaches the waiting loop
                // later, as event 887 when the cancel is confirmed or 889 when it is refused.
                UpgradeCoordinator.instance().cancelInstallRequest (aCancelInstallRequestEvent);
            }
        }
        catch (ActionNotAllowedException anae) {
            throw anae;
        }
        catch (CancelInstallRequestException cire) {
            ActionResultHandler.setActionResult (new CancelInstallRejectedEvent (this), myInstallClientInterface,
                                                 ActionResultDataTypeOfInvokedActionValue.CancelInstall);
            throw new ActionNotAllowedException (cire.toString());
        }
        catch (MoAccessException mae) {
            Trace.error(this.getClass(), "handleActionCancelInstall ( )", 
                        "MoAccess Exception caught at execution of cancel of an ongoing installation.", mae);
            ActionResultHandler.setActionResult (new CancelInstallRejectedEvent (this), myInstallClientInterface,
                                                 ActionResultDataTypeOfInvokedActionValue.CancelInstall);
            throw new ActionNotAllowedException (mae.toString());
        }
        catch (Exception e) {    // In order to set the correct reason when the "cancel" action fails
            Trace.error(this.getClass(), "handleActionCancelInstall ( )", 
                        "Exception caught at execution of cancel of an ongoing installation.", e);
            ActionResultHandler.setActionResult (new CancelInstallRejectedEvent (this), myInstallClientInterface,
                                                 ActionResultDataTypeOfInvokedActionValue.CancelInstall);
            throw new ActionNotAllowedException (e.toString());
        }
    }  
    
    /**
     * Not expected to be called; a call is traced and ignored.
     */
    public void finished() {
        // A ControllerClientInterface callback that this handler does not act on; the call is only
        // traced.
        if (Trace.valid(this.getClass(), 22)) {
            Trace.debug(this.getClass(), 22, "finished( )", "Unexpected call to this method received and ignored.");
        }
    }    
    
   /**
     * Requests an install for an upgrade package.
     * 
     * The client is NOT blocked; the installation is executed in the thread of this handler.
     *
     * @param anInstallRequestEvent the encapsulated request data
     */
    public void nonBlockingInstallRequest (final InstallRequestEvent anInstallRequestEvent)         
                throws InstallException {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, 
                        "nonBlockingInstallRequest(InstallRequestEvent anInstallRequestEvent)",
                        "anInstallRequestEvent: " + anInstallRequestEvent);
        }
        try {
            // Same state bookkeeping as the blocking path. It runs on the caller's thread before
            // the worker starts, so the client already shows state 5 when this method returns.
            if (myInstallClientInterface.getStateValue() != 5) {
                myInstallClientInterface.setPreviousState (myInstallClientInterface.getStateValue());
                myInstallClientInterface.setStateValue (5);
                anInstallRequestEvent.setPreviousState (myInstallClientInterface.getPreviousState (null));
            }
            // Must be stored before start(), because run reads the request from this field on the
            // new thread.
            myInstallRequestEvent = anInstallRequestEvent;
            // A Thread can be started only once; a second call throws IllegalThreadStateException,
            // which the catch below turns into an InstallException after restoring the state.
            start();
        } 
        catch (Throwable t) {
            Trace.error(this.getClass(), "nonBlockingInstallRequest(InstallRequestEvent anInstallRequestEvent)",
                        "anInstallRequestEvent: " + anInstallRequestEvent + 
                        "\n\tThrowable caught at execution of non blocking install when attempting to start up a thread.", t);
            // Restores the saved state unless none was saved (-1) and resets the working
            // attributes. No listener has been registered yet at this point, so nothing else needs
            // undoing.
            if (anInstallRequestEvent.getPreviousState() != -1) {                                // Set the State attribute back to the previous state.
                myInstallClientInterface.setStateValue (anInstallRequestEvent.getPreviousState());
            }                                                                                    
            resetWorkingAttributes();
            throw new InstallException(t.toString());
        } 
    }

   /**
     * Executes the installation requested by nonBlockingInstallRequest in the thread of this handler.
     */
    public void run () {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "run()",
                        "New THREAD handling the installation of the upgrade package has been STARTED." + 
                        "\n\tmyInstallRequestEvent: " + myInstallRequestEvent);
        }
        try {
            // The same thirteen-property subscription as the blocking path, done here on the
            // handler's own thread.
            ProgressInformationHandler.instance().addPropertyChangeListener (NotifyingSystemUpgradePropertyName.ProgressInformation, this);
            ProgressInformationHandler.instance().addPropertyChangeListener (NotifyingSystemUpgradePropertyName.TotalNumberofStepsInSequence, this);
            ProgressInformationHandler.instance().addPropertyChangeListener (NotifyingSystemUpgradePropertyName.CurrentStepNumberInSequence, this);
            ProgressInformationHandler.instance().addPropertyChangeListener (NotifyingSystemUpgradePropertyName.StepLabel, this);
            ProgressInformationHandler.instance().addPropertyChangeListener (NotifyingSystemUpgradePropertyName.SequenceLabel, this);
            ProgressInformationHandler.instance().addPropertyChangeListener (NotifyingSystemUpgradePropertyName.OngoingActionID, this);
            ProgressInformationHandler.instance().addPropertyChangeListener (NotifyingSystemUpgradePropertyName.IsForcedInstall, this);
            ProgressInformationHandler.instance().addPropertyChangeListener (NotifyingSystemUpgradePropertyName.PreUpgradeState, this);
            ProgressInformationHandler.instance().addPropertyChangeListener (NotifyingSystemUpgradePropertyName.PreviousJavaHeapSize, this);
            ProgressInformationHandler.instance().addPropertyChangeListener (NotifyingSystemUpgradePropertyName.RemovedJavaLMsAtPreUpgrade, this);
            ProgressInformationHandler.instance().addPropertyChangeListener (NotifyingSystemUpgradePropertyName.PreUpgradeExecutingPhase, this);
            ProgressInformationHandler.instance().addPropertyChangeListener (NotifyingSystemUpgradePropertyName.State, this);  
            ProgressInformationHandler.instance().addPropertyChangeListener (NotifyingSystemUpgradePropertyName.TempActionResultData, this);
            activateAttributeHandlers();
            UpgradeCoordinator.instance().addActionListener (this);
            // Pre-upgrade state 1 is advanced to 2 as in the blocking path, and the event is also
            // marked as having run its pre-upgrade. Otherwise, if the client's state is 5, the
            // progress count, total and installed-LM sum are set to zero so that events 997 and
            // 998 count from zero. Only when the state is not 5 are the temporary results cleared
            // instead.
            if (myInstallRequestEvent instanceof UP_InstallRequestEvent) {
                if (((UP_InstallRequestEvent)myInstallRequestEvent).getPreUpgradeState() == 1) {
                    ProgressInformationHandler.instance().firePropertyChange (NotifyingSystemUpgradePropertyName.PreUpgradeState, 
                                                                      new PreUpgradeStateInformation (this, 2));
                    ((UP_InstallRequestEvent)myInstallRequestEvent).setPreUpgradeState (2);
                    ((UP_InstallRequestEvent)myInstallRequestEvent).setHasPreUpgradeBeenExecuted (true);
                }
                else if (myInstallClientInterface.getState(null) == 5){
                    myInstallClientInterface.setProgressCountValue (0);
                    myInstallClientInterface.setProgressTotalValue (0);
                    myInstallClientInterface.setTotalSumOfInstalledLMs(0);
                }
                else {
                    myInstallRequestEvent.upgradePackageMO.clearTmpActionResultData();
                }
            }
            else if (myInstallRequestEvent instanceof InstallLoadModulesForPiuTypeRequestEvent) {
                myInstallRequestEvent.upgradePackageMO.clearTmpActionResultData();
            }
            // Request and wait both happen on this thread. The caller of nonBlockingInstallRequest
            // has already returned, so the result reaches the client only through the finally
            // block of waitForInstallResponse.
            UpgradeCoordinator.instance().installRequest (myInstallRequestEvent);
            waitForInstallResponse (myInstallRequestEvent);
        } catch (UpgradeException ue1) {
        } catch (UpgradePackageException upe) { 
        } catch (Throwable t) {
            Trace.error(this.getClass(), "run()", 
                        "Throwable caught", t);
        } finally {
            // Besides the cleanup of the blocking path, this removes the parsed UCF document for
            // the package's document number and revision, marks the install as not executing and
            // frees the coordinator's install mark for this client. These calls read the request
            // and client fields, so they must come before those fields are cleared.
            deactivateAttributeHandlers();
            UpgradeCoordinator.instance().removeActionListener (this);
            ProgressInformationHandler.instance().removePropertyChangeListener (NotifyingSystemUpgradePropertyName.ProgressInformation, this);
            ProgressInformationHandler.instance().removePropertyChangeListener (NotifyingSystemUpgradePropertyName.TotalNumberofStepsInSequence, this);
            ProgressInformationHandler.instance().removePropertyChangeListener (NotifyingSystemUpgradePropertyName.CurrentStepNumberInSequence, this);
            ProgressInformationHandler.instance().removePropertyChangeListener (NotifyingSystemUpgradePropertyName.StepLabel, this);
            ProgressInformationHandler.instance().removePropertyChangeListener (NotifyingSystemUpgradePropertyName.SequenceLabel, this);
            ProgressInformationHandler.instance().removePropertyChangeListener (NotifyingSystemUpgradePropertyName.OngoingActionID, this);
            ProgressInformationHandler.instance().removePropertyChangeListener (NotifyingSystemUpgradePropertyName.IsForcedInstall, this);
            ProgressInformationHandler.instance().removePropertyChangeListener (NotifyingSystemUpgradePropertyName.PreUpgradeState, this);
            ProgressInformationHandler.instance().removePropertyChangeListener (NotifyingSystemUpgradePropertyName.PreviousJavaHeapSize, this);
            ProgressInformationHandler.instance().removePropertyChangeListener (NotifyingSystemUpgradePropertyName.RemovedJavaLMsAtPreUpgrade, this);
            ProgressInformationHandler.instance().removePropertyChangeListener (NotifyingSystemUpgradePropertyName.PreUpgradeExecutingPhase, this);
            ProgressInformationHandler.instance().removePropertyChangeListener (NotifyingSystemUpgradePropertyName.State, this);
            ProgressInformationHandler.instance().removePropertyChangeListener (NotifyingSystemUpgradePropertyName.TempActionResultData, this);
            UCF_ParserFacade.removeDocumentObjectForUpgradePackage (myInstallRequestEvent.upgradePackageDocumentNumber, 
                                                                    myInstallRequestEvent.upgradePackageDocumentRevision);
            myInstallClientInterface.setInstallNotExecuting();
            UpgradeCoordinator.instance().freeMark(myInstallClientInterface, ServiceSubType.install);
            myInstallQueue = null;
            setInstallClientInterface (null);
            myAttributeHandlerActivationInterface1 = null;
            myAttributeHandlerActivationInterface2 = null;
        }
    }

    /**
     * The method activates the attribute handlers given at construction, if any
     */
    private void activateAttributeHandlers() {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "activateAttributeHandlers( )");
        }
        // Only the first handler is checked for null. Both constructors set the two fields
        // together, either both from arguments or both left null.
        if (myAttributeHandlerActivationInterface1 != null) {
            myAttributeHandlerActivationInterface1.activate();
            myAttributeHandlerActivationInterface2.activate();
        }
    }

    /**
     * Creates an installation Configuration Version (CV) for the upgrade package and sets the previously
     * startable CV as its rollback data.
     *
     * @return true if the CV was created properly, otherwise false is returned
     */
    private boolean createInstallCV () {  
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "createInstallCV ( )");
        }
        try {
            // The current startable CV label is read first, because creating the install CV makes
            // the new CV startable. The saved label is then stored as the install CV's rollback
            // data. For example, if CV A is startable before the call, the new install CV becomes
            // startable and records A for rollback.
            ConfigurationVersionMO_HandlerInterface configurationVersionMO_HandlerInterface = ServiceFinder.getConfigurationVersionMO_HandlerInterface();
            String tmpStartableCV_Label = configurationVersionMO_HandlerInterface.getStartableCV();
            configurationVersionMO_HandlerInterface.createInstallTemporaryCV_AndSetStartable (myInstallClientInterface.getUpgradePackageProductNumber(), 
                                                                       myInstallClientInterface.getUpgradePackageProductRevision());
            configurationVersionMO_HandlerInterface.setRollbackDataForInstallTemporaryCV (tmpStartableCV_Label);
        }
        catch (ConfigurationVersionMO_HandlerException cvmohe) {
            if (Trace.valid(this.getClass(), 22)) {
                Trace.debug(this.getClass(), 22, "createInstallCV ( )",
                            "Install Configuration Version was not created due to an exception was caught." +
                            "\n\tConfigurationVersionMO_HandlerException data: " + cvmohe.toString());
            }
            return false;
        }
        catch (MoAccessException mae) {
            Trace.error (this.getClass(), "createInstallCV ( )", 
                         "Install Configuration Version was not created due to an exception was caught." +
                         "\n\tMoAccessException data: " + mae.toString());
            return false;
        }
        catch (Exception e) {
            Trace.error (this.getClass(), "createInstallCV ( )", 
                         "Install Configuration Version was not created due to an exception was caught." +
                         "\n\tException data: " + e.toString());
            return false;
        }
        return true;
    }
    
    /**
     * The method deactivates the attribute handlers given at construction, if any
     */
    private void deactivateAttributeHandlers() {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "deactivateAttributeHandlers( )");
        }
        // The counterpart of activateAttributeHandlers. It is called from both request finally
        // blocks, so the handlers are deactivated whether the install succeeded or not.
        if (myAttributeHandlerActivationInterface1 != null) {
            myAttributeHandlerActivationInterface1.deactivate();
            myAttributeHandlerActivationInterface2.deactivate();
        }
    }             
           
    /**
     * The method is used by waitForInstallResponse ( InstallRequestEvent anInstallRequestEvent ) at an rejected install.
     * 
     * @param anInstallResponseEvent the install response event e.g. values to be used for the progress attribute
     */
    private void setInstallRejectedInformation (final InstallResponseEvent anInstallResponseEvent) {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, 
                        "setInstallRejectedInformation(InstallResponseEvent anInstallResponseEvent)",
                        "anInstallResponseEvent: " + anInstallResponseEvent + 
                        "\n\tprogressCounter: " + myInstallClientInterface.getProgressCountValue());
        }
        try {
            // Fetches the temporary action results collected so far and passes them on. If the
            // fetch fails, the rejection is only traced, and no progress header, state or action
            // result is written.
            setInstallRejectedInformation (anInstallResponseEvent, myInstallClientInterface.getTmpActionResultDatas());
        }
        catch (MoAccessException mae) {
            Trace.error(this.getClass(), "setInstallRejectedInformation(InstallResponseEvent anInstallResponseEvent) ",
                        "hrowable caught", mae);
        }
    }
    
    /**
     * The method is used by waitForInstallResponse ( InstallRequestEvent anInstallRequestEvent ) at an rejected install.
     * 
     * @param anInstallResponseEvent the install response event e.g. values to be used for the progress attribute
     * @param anAdditionalResultDatas additional action result data to be stored along with the result
     */
    private void setInstallRejectedInformation (final InstallResponseEvent anInstallResponseEvent, final Collection anAdditionalResultDatas) {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, 
                        "setInstallRejectedInformation(InstallResponseEvent anInstallResponseEvent, Collection anAdditionalResultDatas)",
                        "anInstallResponseEvent: " + anInstallResponseEvent + 
                        "\n\tanAdditionalResultDatas: " + anAdditionalResultDatas + 
                        "\n\tprogressCounter: " + myInstallClientInterface.getProgressCountValue());
        }
        try {
            // Progress header value 12 is written first, before the state is changed.
            myInstallClientInterface.setProgressHeaderValue (12);

            // State rollback. Nothing changes when no previous state was saved (-1). A previous
            // state of 0 becomes 6 once the progress count is above zero; in every other case the
            // saved state is restored. Examples: previous 0 with count 3 gives 6, previous 0 with
            // count 0 gives 0, and previous 1 gives 1.
            if (myInstallClientInterface.getPreviousState (null) != -1) {
                if ((myInstallClientInterface.getPreviousState (null) == 0) &&
                    (myInstallClientInterface.getProgressCountValue() > 0)) {
                    myInstallClientInterface.setStateValue (6);
                }
                else {
                    myInstallClientInterface.setStateValue (myInstallClientInterface.getPreviousState (null));
                }
            }
            // The reason variant is tested first. A response of neither type is only traced, so no
            // action result is written even though the header and state have already changed.
            if (anInstallResponseEvent instanceof InstallRejectedReasonEvent) {
                ActionResultHandler.setActionResult ((InstallRejectedReasonEvent)anInstallResponseEvent, anAdditionalResultDatas,
                                                              myInstallClientInterface, 
                                                              ActionResultDataTypeOfInvokedActionValue.Install);
            }
            else if (anInstallResponseEvent instanceof InstallRejectedEvent) {
                ActionResultHandler.setActionResult ((InstallRejectedEvent)anInstallResponseEvent, anAdditionalResultDatas,
                                                              myInstallClientInterface, 
                                                              ActionResultDataTypeOfInvokedActionValue.Install);
            }
            else {
                Trace.error(this.getClass(), "setInstallRejectedInformation(InstallResponseEvent anInstallResponseEvent)",
                            "Illegal type of install response event received." + 
                            "\n\tanInstallResponseEvent: " + anInstallResponseEvent);
            }
        }
        catch (Throwable t) {
            Trace.error(this.getClass(), "setInstallRejectedInformation(InstallResponseEvent anInstallResponseEvent) ",
                        "hrowable caught", t);
        }
    }
    
    /**
     * The method waits for an response from the install request sent from the install handler to the upgrade packages participating in the installation.
     *
     * @param anInstallRequestEvent the event (request) towards the upgrade package
     * @throws UpgradePackageException if the installation failed
     */
    private void waitForInstallResponse (final InstallRequestEvent anInstallRequestEvent ) throws UpgradePackageException {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, 
                        "waitForInstallResponse (InstallRequestEvent anInstallRequestEvent)");
        }
        // Holds the final outcome built by the case that ends the wait. The finally block reads it
        // to verify, report and broadcast the result, so each ending case assigns it before it
        // throws or leaves the loop.
        InstallResponseEvent theInstallResponseEvent = null;
        ActionEvent theActionEvent = null;
        try {
            // isFullInstallation starts true and only event 856 sets it to false. On event 992 it
            // decides which state is set and whether an install CV is created.
            boolean runningLoop = true;               // Set to false when a final response has been received
            boolean isFullInstallation = true;
            
            // Events 992, 871 and 887 end the loop normally, and every listed failure case throws.
            // Events 997, 998, 856, 857, 861, 877, 888 and 889 only update the client and keep
            // waiting. Any unlisted ID goes to default and aborts the install.
            while (runningLoop == true) {
                // Takes the next queued event in arrival order. The cast holds because
                // actionPerformed is the only place in this class that enqueues, and it enqueues
                // ActionEvents.
                theActionEvent = (ActionEvent) myInstallQueue.dequeue();
                if (Trace.valid(this.getClass(), 22)) {
                    Trace.debug(this.getClass(), 22, "waitForInstallResponse ( )",
                                "Action Event received - " + SuLib.translateActionIdValueToString (theActionEvent.getID()));
                }
                switch (theActionEvent.getID()) {
                    case 992 :
                        if (Trace.valid(this.getClass(), 22)) {
                            Trace.debug(this.getClass(), 22, 
                                        "waitForInstallResponse (InstallRequestEvent anInstallRequestEvent)",
                                        "Install response: Install finished");
                        }
                        // Install finished. A previous state of 7 is kept. Otherwise a full
                        // installation goes to state 1, and a partial one, after event 856, goes
                        // to 6. These writes send no notification; sendNotificationForStateValue
                        // sends one at the end of this case, after the action result is stored.
                        if (myInstallClientInterface.getPreviousState (null) == 7) {
                            myInstallClientInterface.setStateValueNoNotification (myInstallClientInterface.getPreviousState (null));
                        }
                        else {
                            if (isFullInstallation) {
                                myInstallClientInterface.setStateValueNoNotification (1);
                            }
                            else {
                                myInstallClientInterface.setStateValueNoNotification (6);
                            }
                        }
                        // Only a full installation sets the progress header to 2, then silently to
                        // 0, and tries to create the install CV. A partial installation reports
                        // that no CV was created.
                        boolean isInstallCV_Created = false;
                        if (isFullInstallation) {
                            myInstallClientInterface.setProgressHeaderValue (2);
                            myInstallClientInterface.setProgressHeaderValueNoNotification (0);
                            isInstallCV_Created = createInstallCV();
                        }
                        // The confirmed event carries whether the CV was created, whether the run
                        // was full, and the installed load-module total built up by event 998.
                        theInstallResponseEvent = new InstallConfirmedReasonEvent (this, isInstallCV_Created, 
                                                                                                isFullInstallation, 
                                                                                                myInstallClientInterface.getTotalSumOfInstalledLMs (null));
                        ActionResultHandler.setActionResult ((InstallConfirmedReasonEvent)theInstallResponseEvent, 
                                                                      myInstallClientInterface.getTmpActionResultDatas(), 
                                                                      myInstallClientInterface, 
                                                                      ActionResultDataTypeOfInvokedActionValue.Install);
                        myInstallClientInterface.sendNotificationForStateValue();
                        runningLoop = false;
                        break;
                    case 993 : 
                        if (Trace.valid(this.getClass(), 22)) {
                            Trace.debug(this.getClass(), 22, 
                                        "waitForInstallResponse (InstallRequestEvent anInstallRequestEvent)",
                                        "Install response: Exception caught");
                        }
                        // An exception raised during installation. The source text and action
                        // command form the reason, the rejection is stored with the results
                        // collected so far, and an InstallException ends the wait. Unlike the
                        // other failure cases, this one fetches the temporary results itself, so
                        // if that fetch fails the Throwable catch handles it.
                        theInstallResponseEvent = new InstallRejectedReasonEvent (this, 993,
                                                                  "" + theActionEvent.getSource().toString() + "\n\t" + theActionEvent.getActionCommand());
                        setInstallRejectedInformation (theInstallResponseEvent, myInstallClientInterface.getTmpActionResultDatas());
                        throw new InstallException (theActionEvent.getSource().toString() + "\n\t" + theActionEvent.getActionCommand());
                    case 895 : 
                        if (Trace.valid(this.getClass(), 22)) {
                            Trace.debug(this.getClass(), 22, 
                                        "waitForInstallResponse (InstallRequestEvent anInstallRequestEvent)",
                                        "Install response: IP Address error");   
                        }                     
                        // IP address failure: recorded with code 895 and thrown as an
                        // IpAddressException.
                        theInstallResponseEvent = new InstallRejectedReasonEvent (this, 895,
                                                                  "" + theActionEvent.getSource().toString() + "\n\t" + theActionEvent.getActionCommand());
                        setInstallRejectedInformation (theInstallResponseEvent);
                        throw new IpAddressException (theActionEvent.getSource().toString() + "\n\t" + theActionEvent.getActionCommand());
                    case 896 : 
                        if (Trace.valid(this.getClass(), 22)) {
                            Trace.debug(this.getClass(), 22, 
                                        "waitForInstallResponse (InstallRequestEvent anInstallRequestEvent)",
                                        "Install response: FTP Server error" + 
                                        "\n\ttheActionEvent.getSource().toString(): " + theActionEvent.getSource().toString() +
                                        "\n\ttheActionEvent.getActionCommand(): " + theActionEvent.getActionCommand());   
                        }                     
                        // FTP server failure, per its trace text. The rejection carries code 896,
                        // but the exception thrown is a GetFileException, the same type that case
                        // 897 throws.
                        theInstallResponseEvent = new InstallRejectedReasonEvent (this, 896,
                                                                  "" + theActionEvent.getSource().toString() + "\n\t" + theActionEvent.getActionCommand());
                        setInstallRejectedInformation (theInstallResponseEvent);
                        throw new GetFileException (theActionEvent.getSource().toString() + "\n\t" + theActionEvent.getActionCommand());
                    case 897 : 
                        if (Trace.valid(this.getClass(), 22)) {
                            Trace.debug(this.getClass(), 22, 
                                        "waitForInstallResponse (InstallRequestEvent anInstallRequestEvent)",
                                        "Install response: Get file error");   
                        }    
                        // The reason uses the failing load module's product data when the source
                        // is a GetFileException that names one; otherwise the fixed fallback text
                        // is used. The exception thrown is a new GetFileException, not the source
                        // itself.
                        String tmpString = "No identification is found of the load module that failed to be installed.";
                        if (theActionEvent.getSource() instanceof GetFileException) {
                            GetFileException tmpGetFileException = (GetFileException) theActionEvent.getSource();
                            if (tmpGetFileException.productNumberAndRevisionOfLoadModule != null) {
                                tmpString = "Failed to install load module with product data:" + 
                                            tmpGetFileException.productNumberAndRevisionOfLoadModule.toString() + 
                                            theActionEvent.getSource().toString();
                            }
                        }
                        theInstallResponseEvent = new InstallRejectedReasonEvent (this, 897,
                                                                  "" + tmpString + "\n\t: " + theActionEvent.getActionCommand());
                        setInstallRejectedInformation (theInstallResponseEvent);
                        throw new GetFileException (theActionEvent.getSource().toString() + "\n\t" + theActionEvent.getActionCommand());
                    case 997 :
                        // One more unit of progress; for example, a count of 2 becomes 3. On a
                        // later rejection or cancel, this count decides between state 0 and state
                        // 6.
                        myInstallClientInterface.setProgressCountValue (myInstallClientInterface.getProgressCountValue() + 1);
                        break;
                    case 892 : 
                        if (Trace.valid(this.getClass(), 22)) {
                            Trace.debug(this.getClass(), 22, 
                                        "waitForInstallResponse (InstallRequestEvent anInstallRequestEvent)",
                                        "Install response: Insufficient diskspace");   
                        }    
                        // Insufficient disk space: recorded with code 892 and thrown as an
                        // InsufficientDiskspaceException.
                        theInstallResponseEvent = new InstallRejectedReasonEvent (this, 892,
                                                                  "" + theActionEvent.getSource().toString() + "\n\t" + theActionEvent.getActionCommand());
                        setInstallRejectedInformation (theInstallResponseEvent);
                        throw new InsufficientDiskspaceException (theActionEvent.getSource().toString() + "\n\t" + theActionEvent.getActionCommand());
                    case 859 : 
                        if (Trace.valid(this.getClass(), 22)) {
                            Trace.debug(this.getClass(), 22, 
                                        "waitForInstallResponse (InstallRequestEvent anInstallRequestEvent)",
                                        "UCF validation failure" + 
                                        "\n\ttheActionEvent.getSource().toString(): " + theActionEvent.getSource().toString() +
                                        "\n\ttheActionEvent.getActionCommand(): " + theActionEvent.getActionCommand());   
                        }      
                        // The source itself is rethrown after a cast, so it is expected to be an
                        // InitiateException; the InitiateException catch below wraps it in an
                        // UpgradePackageException. A source of another type fails the cast and
                        // goes to the Throwable catch.
                        theInstallResponseEvent = new InstallRejectedReasonEvent (this, 859,
                                                                  "" + theActionEvent.getSource().toString() + "\n\t" + theActionEvent.getActionCommand());
                        setInstallRejectedInformation (theInstallResponseEvent);
                        throw ((InitiateException)theActionEvent.getSource());
                    case 860 : 
                        if (Trace.valid(this.getClass(), 22)) {
                            Trace.debug(this.getClass(), 22, 
                                        "waitForInstallResponse (InstallRequestEvent anInstallRequestEvent)",
                                        "UCF validation failure" + 
                                        "\n\ttheActionEvent.getSource().toString(): " + theActionEvent.getSource().toString() +
                                        "\n\ttheActionEvent.getActionCommand(): " + theActionEvent.getActionCommand());   
                        }      
                        // Same handling as 859, but the source is rethrown as a
                        // UCF_ValidationException, which its own catch below converts.
                        theInstallResponseEvent = new InstallRejectedReasonEvent (this, 860,
                                                                  "" + theActionEvent.getSource().toString() + "\n\t" + theActionEvent.getActionCommand());
                        setInstallRejectedInformation (theInstallResponseEvent);
                        throw ((UCF_ValidationException)theActionEvent.getSource());
                    case 866 :
                        if (Trace.valid(this.getClass(), 22)) {
                            Trace.debug(this.getClass(), 22, 
                                        "waitForInstallResponse (InstallRequestEvent anInstallRequestEvent)",
                                        "Install response: The PiuType is not referenced in any repertoire.");
                        }
                        // The PIU type is not referenced in any repertoire: recorded with code 866
                        // and thrown as a dedicated exception type.
                        theInstallResponseEvent = new InstallRejectedReasonEvent (this, 866,
                                                                  "" + theActionEvent.getSource().toString() + "\n\t" + theActionEvent.getActionCommand());
                        setInstallRejectedInformation (theInstallResponseEvent);
                        throw new InstallRejectedPiuTypeNotReferencedException((theActionEvent.getSource().toString()) + "\n\t" + 
                                                                               theActionEvent.getActionCommand());
                    case 853 : 
                        if (Trace.valid(this.getClass(), 22)) {
                            Trace.debug(this.getClass(), 22, 
                                        "waitForInstallResponse (InstallRequestEvent anInstallRequestEvent)",
                                        "Install response: No node type specific piu type list was found that matches actual PIUs configured on the node");   
                        }     
                        // The reason is the node-type-list summary from the exception when the
                        // source carries one; otherwise it is a fixed placeholder. Here the action
                        // command is used only in the thrown exception, not in the reason.
                        String stringForNodeTypeList = "No info available";
                        if (theActionEvent.getSource() instanceof NSI_AdapterNoNodeTypeListFoundException) {
                            NSI_AdapterNoNodeTypeListFoundException e = (NSI_AdapterNoNodeTypeListFoundException)theActionEvent.getSource();
                            stringForNodeTypeList = e.selectedNodeTypeListInformation.toStringWhenNoNodeListMatching();
                        }
                        theInstallResponseEvent = new InstallRejectedReasonEvent (this, 853,
                                                                  stringForNodeTypeList);
                        setInstallRejectedInformation (theInstallResponseEvent);
                        throw new InstallException (theActionEvent.getSource().toString() + "\n\t" + theActionEvent.getActionCommand());
                    case 872 : 
                        if (Trace.valid(this.getClass(), 22)) {
                            Trace.debug(this.getClass(), 22, 
                                        "waitForInstallResponse (InstallRequestEvent anInstallRequestEvent)",
                                        "Install response: Verification phase at execution of install discovered node configurations or UCF problems.");   
                        }      
                        // Builds the verification report: a header line, then one line per load
                        // module whose configured destination path differs from the UCF, then a
                        // disk-space note when disk information is present and says space is
                        // unavailable. For example, two mismatches and no disk data give the
                        // header plus two lines. The source is cast without an instanceof test and
                        // rethrown unchanged.
                        String stringAfterVerificationPhase = "Installation aborted due to the verification phase discovered node configurations or UCF problems related to load modules.\n";
                        InstallVerifyException tmpInstallVerifyException = (InstallVerifyException) theActionEvent.getSource();
                        if (!tmpInstallVerifyException.configurationMissmatchForLMs.isEmpty()) {
                            stringAfterVerificationPhase += "\n" + 
                            "Existing configuration of LM destination file path (in LoadModule Mo) do not match the one specified in the UCF" + 
                            "\n";
                            Iterator it = tmpInstallVerifyException.configurationMissmatchForLMs.iterator();
                            ConfigurationMissmatchForLM tmpCML = null;
                            while (it.hasNext()) {
                                tmpCML = (ConfigurationMissmatchForLM) it.next();
                                stringAfterVerificationPhase += "" + tmpCML.toString() + "\n";
                            }
                        }
                        if ((tmpInstallVerifyException.diskspaceInformation != null) && (!tmpInstallVerifyException.diskspaceInformation.isDiskspaceAvailable)) {
                            stringAfterVerificationPhase += "" + "\n\tNot enough with diskspace to continue the installation." + 
                                                            "\n\tdiskspaceInformation: " + tmpInstallVerifyException.diskspaceInformation;
                        }
                        theInstallResponseEvent = new InstallRejectedReasonEvent (this, 872,
                                                                  "" + stringAfterVerificationPhase);
                        setInstallRejectedInformation (theInstallResponseEvent);
                        throw (InstallVerifyException) theActionEvent.getSource();
                    // Failure to create the required number of CVs: recorded with code 855 and
                    // thrown as a MaxNoOfCVsException.
                    case 855 :
                        theInstallResponseEvent = new InstallRejectedReasonEvent (this, 855,
                                                                  "The installation was aborted due to it was not possible to create the required number of CVs" + 
                                                                  "\n\t: " + theActionEvent.getActionCommand());      
                        setInstallRejectedInformation (theInstallResponseEvent);
                        throw new MaxNoOfCVsException (theActionEvent.getSource().toString() + "\n\t" + theActionEvent.getActionCommand());
                    // Not enough disk space for the required CVs: recorded with code 854. The
                    // exception text uses the event's toString instead of its action command.
                    case 854 :
                        theInstallResponseEvent = new InstallRejectedReasonEvent (this, 854,
                                                                  "There is not enough with disk space to be able to create the required number of CVs during installation" + 
                                                                  "\n\t: " + theActionEvent.getActionCommand());            
                        setInstallRejectedInformation (theInstallResponseEvent);
                        throw new NotEnoughWithDiskSpaceForRequiredNoOfCVsException (theActionEvent.getSource().toString() + "\n\t" + theActionEvent.toString());
                    case 856 :
                        // The source carries the load modules to install. This event also marks
                        // the run as partial, which on completion selects state 6 and skips CV
                        // creation. The action command is parsed as a Boolean, which is true only
                        // for the text true in any letter case; when it is true, the package is
                        // flagged to be treated as selective.
                        myInstallClientInterface.setLoadModules ((ManagedObject[]) theActionEvent.getSource());
                        isFullInstallation = false;
                        if (new Boolean (theActionEvent.getActionCommand())) {
                            myInstallClientInterface.setIsUP_ToBeTreatedAsA_SelectiveUP (true);
                        }
                        break;
                    case 857 :
                        // Same as 856, but the run stays a full installation.
                        myInstallClientInterface.setLoadModules ((ManagedObject[]) theActionEvent.getSource());
                        if (new Boolean (theActionEvent.getActionCommand())) {
                            myInstallClientInterface.setIsUP_ToBeTreatedAsA_SelectiveUP (true);
                        }
                        break;
                    case 871 :
                        if (Trace.valid(this.getClass(), 22)) {
                            Trace.debug(this.getClass(), 22, 
                                        "waitForInstallResponse (InstallRequestEvent anInstallRequestEvent)",
                                        "Install response: Install of load modules for a PiuType is finished");
                        }
                        // Load modules for a PIU type are installed. The client is set to state 7
                        // with a notification, and a confirmed event carrying the progress count
                        // is stored as the action result before the wait ends. This is the event
                        // type that the finally block checks before it verifies load modules and
                        // UCF checksums.
                        myInstallClientInterface.setStateValue (7);
                        theInstallResponseEvent = new InstallConfirmedEvent (this, myInstallClientInterface.getProgressCountValue());
                        ActionResultHandler.setActionResult ((InstallConfirmedEvent)theInstallResponseEvent, 
                                                                      myInstallClientInterface.getTmpActionResultDatas(), 
                                                                      myInstallClientInterface, 
                                                                      ActionResultDataTypeOfInvokedActionValue.Install);
                        runningLoop = false;
                        break;
                    case 890 :
                        if (Trace.valid(this.getClass(), 22)) {
                            Trace.debug(this.getClass(), 22, 
                                        "waitForInstallResponse (InstallRequestEvent anInstallRequestEvent)",
                                        "Install response: Load list error");   
                        }     
                        // Load list error: recorded as a rejection with code 875, with the source
                        // and command added to the explanatory text, and thrown as an
                        // InstallException.
                        theInstallResponseEvent = new InstallRejectedReasonEvent (this, 875,
                                                                  "" + "The load list (used by RO layer in Osa) that points out where to put load modules on disk at installation is faulty.\n\t" +
                                                                  theActionEvent.getSource().toString() + "\n\t" + theActionEvent.getActionCommand());
                        setInstallRejectedInformation (theInstallResponseEvent);
                        throw new InstallException (theActionEvent.getSource().toString() + "\n\t" + theActionEvent.getActionCommand());
                    case 861 :
                        // Events 861, 877 and 888 only move the progress header, to 55, 2 and 13
                        // respectively; the wait continues.
                        myInstallClientInterface.setProgressHeaderValue (55);
                        break;
                    case 877 :
                        myInstallClientInterface.setProgressHeaderValue (2);
                        break;
                    case 888 :
                        myInstallClientInterface.setProgressHeaderValue (13);
                        break;
                    case 998 :
                        // Restarts progress counting for a new batch. The action command is the
                        // batch size; for example, with "4" and a current installed total of 10,
                        // the count becomes 0, the total value 4 and the installed-LM sum 14. A
                        // zero or negative size leaves the sum unchanged. Non-numeric text throws
                        // NumberFormatException, which ends the wait through the Throwable catch.
                        myInstallClientInterface.setProgressCountValue (0);
                        int tmpNoOfInstalledMarkedForDelete = Integer.parseInt (theActionEvent.getActionCommand());
                        myInstallClientInterface.setProgressTotalValue (tmpNoOfInstalledMarkedForDelete);
                        if (tmpNoOfInstalledMarkedForDelete > 0) {
                            int originalTotalSum = myInstallClientInterface.getTotalSumOfInstalledLMs (null);
                            myInstallClientInterface.setTotalSumOfInstalledLMs ((originalTotalSum + tmpNoOfInstalledMarkedForDelete));
                        }
                        break;
                    case 898 :
                        if (Trace.valid(this.getClass(), 22)) {
                            Trace.debug(this.getClass(), 22, 
                                        "waitForInstallResponse ( )",
                                        "Install response: File error");
                        }
                        // Errors in the Upgrade Control File: recorded with code 875 and thrown as
                        // an UpgradeControlFileException.
                        theInstallResponseEvent = new InstallRejectedReasonEvent (this, 875,
                                                                  "" + "Errors are detected in the Upgrade Control File (UCF)" +
                                                                  "\n\t" + theActionEvent.getSource().toString() + "\n\t" + theActionEvent.getActionCommand());
                        setInstallRejectedInformation (theInstallResponseEvent);
                        throw new UpgradeControlFileException (theActionEvent.getSource().toString() + "\n\t" + theActionEvent.getActionCommand());
                    case 889 :
                        // A refused cancel counts only while the progress header is 1. The header
                        // is set to 14 and straight back to 1, and the cancel is recorded as
                        // rejected while the install keeps running. With any other header value,
                        // the event is traced and ignored.
                        if (myInstallClientInterface.getProgressHeaderValue() == 1) {
                            myInstallClientInterface.setProgressHeaderValue (14);
                            myInstallClientInterface.setProgressHeaderValue (1);
                            ActionResultHandler.setActionResult (new CancelInstallRejectedEvent (this), myInstallClientInterface,
                                                                 ActionResultDataTypeOfInvokedActionValue.CancelInstall);
                        }
                        else {
                            Trace.info(this.getClass(), "waitForInstallResponse ( InstallRequestEvent anInstallRequestEvent)", 
                                       "The received notification (AID_CANCEL_INSTALL_REQUEST_FAILURE) is unexpected and ignored.\n\tCurrent value of progress header: " + 
                                       myInstallClientInterface.getProgressHeaderValue());   
                        }
                        break;
                    case 887 :
                        Trace.info(this.getClass(), "waitForInstallResponse (InstallRequestEvent anInstallRequestEvent)", 
                                   "An ongoing installation has been cancelled (cancel was requested by operator)");
                        // Cancel confirmed. With a previous state of 0, the state stays 0 if
                        // nothing was counted and becomes 6 otherwise; any other previous state is
                        // restored. Two action results are written: cancel confirmed, and install
                        // rejected with reason 887 together with the collected temporary results.
                        // The loop then ends normally, so the caller gets no exception.
                        if (myInstallClientInterface.getPreviousState (null) == 0) {
                            if (myInstallClientInterface.getProgressCountValue() == 0) {
                                myInstallClientInterface.setStateValue (0);
                            }
                            else {
                                myInstallClientInterface.setStateValue (6);
                            }
                        }
                        else {
                            myInstallClientInterface.setStateValue (myInstallClientInterface.getPreviousState (null));
                        }
                        ActionResultHandler.setActionResult (new CancelInstallConfirmedEvent (this), myInstallClientInterface,
                                                             ActionResultDataTypeOfInvokedActionValue.CancelInstall);
                        theInstallResponseEvent = new InstallRejectedReasonEvent (this, 887);
                        ActionResultHandler.setActionResult ((InstallRejectedReasonEvent)theInstallResponseEvent, 
                                   myInstallClientInterface.getTmpActionResultDatas(), 
                                   myInstallClientInterface, 
                                   ActionResultDataTypeOfInvokedActionValue.Install);
                        runningLoop = false;
                        break;
                    case 852 :
                        if (Trace.valid(this.getClass(), 22)) {
                            Trace.debug(this.getClass(), 22, "waitForInstallResponse (InstallRequestEvent anInstallRequestEvent)",
                                        "Install response: UCF checksum problem detected");
                        }
                        // The reason is the checksum detail when the source is a
                        // ChecksumException; otherwise it is a fixed placeholder.
                        String tmpActionInfoString = "No info available";
                        if (theActionEvent.getSource() instanceof ChecksumException) {
                            ChecksumException tmpChecksumException = (ChecksumException) theActionEvent.getSource();
                            tmpActionInfoString = tmpChecksumException.getChecksumInfo();
                        }
                        theInstallResponseEvent = new InstallRejectedReasonEvent (this, 852,
                                                                  tmpActionInfoString);
                        setInstallRejectedInformation (theInstallResponseEvent);
                        throw new InstallException (theActionEvent.getSource().toString() + "\n\t" + theActionEvent.getActionCommand()); 
                    default:
                        // An unlisted event ID aborts the install: it is traced as an error,
                        // recorded as a rejection with code 875, and thrown as an InstallException
                        // that names the ID.
                        Trace.error(this.getClass(), "waitForInstallResponse (InstallRequestEvent anInstallRequestEvent)", 
                                    "Unexpected installation response. Aborts the execution of the installation phase." + 
                                    "\n\tResponse: " + 
                                    SuLib.translateActionIdValueToString (theActionEvent.getID()));

                        theInstallResponseEvent = new InstallRejectedReasonEvent (this, 875, 
                                                                  "Unexpected installation response. Aborts the execution of the installation phase." + 
                                                                  "\n\tReceived notification: " + SuLib.translateActionIdValueToString (theActionEvent.getID()));
                        setInstallRejectedInformation (theInstallResponseEvent);
                        throw new InstallException ("Unexpected installation response. Aborts the execution of the installation phase." + 
                                                    "\n\tReturned result: " + SuLib.translateActionIdValueToString (theActionEvent.getID()) + 
                                                    "\n\tSource: " + theActionEvent.getSource().toString() +
                                                    "\n\t" + theActionEvent.getActionCommand());
                }//switch
            }//while   
            if (Trace.valid(this.getClass(), 22)) {
                Trace.debug(this.getClass(), 22, "waitForInstallResponse (InstallRequestEvent anInstallRequestEvent)", 
                            "Leaving the loop that waits for further action events regarding the installation process");
            }
        }
        catch (InterruptedException ie) {
            // An interrupted wait is recorded as a 993 rejection and turned into an
            // InstallException.
            Trace.error(this.getClass(), "waitForInstallResponse (InstallRequestEvent anInstallRequestEvent)", 
                        "The wait mechanism for a response from the install request was interrupted due to exception." + 
                        "\n\tInterruptedException: " + ie.toString() ,
                        ie);
            theInstallResponseEvent = new InstallRejectedReasonEvent (this, 993,
                                                          "The wait mechanism for a response from the install request was interrupted due to exception." + 
                                                          "\n\tInterruptedException: " + ie.toString());
            setInstallRejectedInformation (theInstallResponseEvent);
            throw new InstallException ("The wait mechanism for a response from the verify request was interrupted." + 
                                        "\n\tInterruptedException: " + ie.toString());
        }
        catch (UCF_ValidationException ucfve) {
            // Sources rethrown by cases 860 and 859 are converted here to UpgradePackageException;
            // their rejection was already recorded inside the case.
            throw new UpgradePackageException (ucfve.toString());          
        }
        catch (InitiateException ie) {
            throw new UpgradePackageException (ie.toString());               
        }
        catch (UpgradePackageException upe) {
            // UpgradePackageExceptions thrown by the cases pass through unchanged; each case
            // recorded its rejection before throwing.
            if (Trace.valid(this.getClass(), 22)) {
                Trace.debug(this.getClass(), 22, 
                            "waitForInstallResponse (InstallRequestEvent anInstallRequestEvent)", 
                            "UpgradePackageException caught while waiting for a response from the installation process." + 
                            "\n\tException: " + upe.toString());
            }
            throw upe;
        }
        catch (Throwable t) {
            // Any other failure, including a failed cast or parse inside a case, is recorded as a
            // 993 rejection. If a case had already built a response, this replaces it with the new
            // event.
            Trace.error(this.getClass(), "waitForInstallResponse (InstallRequestEvent anInstallRequestEvent)",  
                        "The wait mechanism for a response from the install request received an exception." + 
                        "\n\tThrowable: " + t.toString() ,
                        t);
            theInstallResponseEvent = new InstallRejectedReasonEvent (this, 993,
                                                          "" + "\n\tException: " + t.toString());
            setInstallRejectedInformation (theInstallResponseEvent);
            throw new InstallException ("The wait mechanism for a response from the install request was interrupted." + 
                                        "\n\tException: " + t.toString());
        }                      
        finally {
            // Runs for every outcome. A confirmed event first triggers the post-install check of
            // load modules and UCF checksums. Then the working attributes, progress count, total,
            // installed-LM sum and header are all reset.
            if ((theInstallResponseEvent != null) && (theInstallResponseEvent instanceof InstallConfirmedEvent)) {
                myInstallClientInterface.verifyLMsAndUcfChecksumsAfterInstall();
            }
            resetWorkingAttributes();
            myInstallClientInterface.setProgressCountValue (0);
            myInstallClientInterface.setProgressTotalValue (0);
            myInstallClientInterface.setTotalSumOfInstalledLMs(0);
            myInstallClientInterface.setProgressHeaderValue (0);         // Reset the progress header
            // Delivers the outcome through the matching installResponse overload. A null outcome,
            // which means no case built an event, becomes a generic 875 rejection, so the client
            // always gets a response from this point.
            if (theInstallResponseEvent != null) {
                if (theInstallResponseEvent instanceof InstallConfirmedEvent) {
                    myInstallClientInterface.installResponse ((InstallConfirmedEvent) theInstallResponseEvent);
                }
                else if (theInstallResponseEvent instanceof InstallRejectedEvent) {
                    myInstallClientInterface.installResponse ((InstallRejectedEvent) theInstallResponseEvent);
                }
                else {
                    Trace.info(this.getClass(), "waitForInstallResponse (InstallRequestEvent anInstallRequestEvent)", 
                                                "Unexpected type of install response event." + 
                                                "\n\theInstallResponseEvent: " + theInstallResponseEvent);
                }
            }
            else {
                theInstallResponseEvent = new InstallRejectedReasonEvent (this, 875,
                                                          "Unknown error occured when attempting to request for an installation" + 
                                                          "myInstallRequestEvent: " + myInstallRequestEvent);
                myInstallClientInterface.installResponse ((InstallRejectedReasonEvent) theInstallResponseEvent);
            }
            // The response is tagged with the action ID of the request it answers and then fired
            // as the InstallResult property.
            theInstallResponseEvent.setActionID (anInstallRequestEvent.getActionID());
            ProgressInformationHandler.instance().firePropertyChange (NotifyingSystemUpgradePropertyName.InstallResult, 
                                                              theInstallResponseEvent);
        }
    }
}
