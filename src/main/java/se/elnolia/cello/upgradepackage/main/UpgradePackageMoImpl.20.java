package se.elnolia.cello.upgradepackage.main;

import java.io.File;

import se.elnolia.cello.configurationversion.service.CelloConfigurationServiceListenerInterface;
import se.elnolia.cello.managedelement.meaccess.UpgradePackageAccess;
import se.elnolia.cello.mao.RestartReasonEnum;
import se.elnolia.cello.moframework.ManagedObjectBase;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.StringAttribute;
import se.elnolia.cello.productinventory.UpgradePackageProductData;
import se.elnolia.cello.property.PropertyChangeListener;
import se.elnolia.cello.su.extsuif.configurationversion.service.ServiceSubType;
import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.TypeOfUpgrade;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.NotifyingSystemUpgradePropertyName;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.ProgressInformationHandler;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.ValueAVC_Property;
import se.elnolia.cello.su.timerforverification.VerificationTimerController;
import se.elnolia.cello.su.upgradedbstorage.UpgradeDB_StorageUtil;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumberAndRevision;
import se.elnolia.cello.sudom.proxy.UCF_ParserFacade;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.upgradepackage.control.UpgradeCoordinator;
import se.elnolia.cello.upgradepackage.install.InstallClientInterface;
import se.elnolia.cello.upgradepackage.main.event.steplabel.StepLabelEvent;
import se.elnolia.cello.upgradepackage.main.exception.ActionNotAllowedException;
import se.elnolia.cello.upgradepackage.main.handler.actionhandler.ControllerClientInterface;
import se.elnolia.cello.upgradepackage.main.handler.attributehandler.AttributeActivatedTypeOfUP_Handler;
import se.elnolia.cello.upgradepackage.main.handler.attributehandler.AttributeInstalledTypeOfUP_Handler;
import se.elnolia.cello.upgradepackage.main.handler.attributehandler.AttributePiusUpgradeInformationHandler;
import se.elnolia.cello.upgradepackage.main.interfaces.UpgradePackageMoExtended;
import se.elnolia.cello.upgradepackage.main.moaccess.UpdateClientInterface;
import se.elnolia.cello.upgradepackage.shrink.ShrinkClientInterface;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.upgrade.ConfigurationServiceClientInterface;
import se.elnolia.cello.upgradepackage.upgrade.ConfigurationServiceHandler;
import se.elnolia.cello.upgradepackage.upgrade.UpgradeClientInterface;
import se.elnolia.cello.upgradepackage.upgrade.event.UpgradeRequestEvent;
import se.elnolia.cello.upgradepackage.util.datacontainer.NodeRestartFailureReqInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.UpgradeExecutionFailedInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.UpgradeRequestedInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.UpgradeResume;
import se.elnolia.cello.upgradepackage.util.eventhandler.EventClientInterface;
import se.elnolia.cello.upgradepackage.util.eventhandler.UpgradeEventHandler;
import se.elnolia.cello.upgradepackage.util.library.SuLib;
import se.elnolia.cello.upgradepackage.util.mohandler.configurationversion.ConfigurationVersionMO_HandlerInterface;
import se.elnolia.cello.upgradepackage.util.servicefinder.ServiceFinder;
import se.elnolia.cello.upgradepackage.verify.VerifyClientInterface;

public class UpgradePackageMoImpl extends ManagedObjectBase implements
        UpgradePackageMoExtended, VerifyClientInterface,
        UpgradeClientInterface, InstallClientInterface,
        ConfigurationServiceClientInterface, PropertyChangeListener,
        UpgradePackageProductData, UpdateClientInterface, UpgradePackageAccess,
        CelloConfigurationServiceListenerInterface, ControllerClientInterface,
        ShrinkClientInterface, EventClientInterface {

    // == Members ==
    private TypeOfUpgrade myTypeOfUpgrade = TypeOfUpgrade.Upgrade; // By default the type of upgrade is set to Upgrade.

    private File upgradeControlFile;

    private UpgradeCoordinator upCoordinator;

    private UpgradeEventHandler myUpgradeEventHandler = null;

    private AttributePiusUpgradeInformationHandler myAttributePiusUpgradeInformationHandler = null;
    
    private AttributeInstalledTypeOfUP_Handler myAttributeInstalledTypeOfUP_Handler = null;
    private AttributeActivatedTypeOfUP_Handler myAttributeActivatedTypeOfUP_Handler = null;

    private StringAttribute currentSequence;
    private StringAttribute currentCase;

    public void start() {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "start()");
        }

        // Kept outside the try so the error traces can report the state, or -1 if reading it
        // failed.
        int state = -1;
        try {
            // Passing null to the getters reads the current attribute value without a transaction;
            // the same convention holds for every get...(null) call in this class.
            state = getState(null);
            if (Trace.valid(this.getClass(), 22)) {
                Trace.debug(this.getClass(), 22, "start()", new StringBuffer().append("Current state: ").append(SuLib.translateStateValueToString(state)).toString());
            }
            // Each persisted state means an operation was cut short by a restart. Its busy marking
            // is restored first, then a thread waits for the Configuration Service before
            // resuming, so start() itself never blocks.
            if (state == 2) {
                restoreBusyMarking(ServiceSubType.upgrade);
                new Thread(new ConfigurationServiceHandler(this, 2), "ConfigurationServiceHandler").start();
            } else if (state == 5) {
                restoreBusyMarking(ServiceSubType.install);
                new Thread(new ConfigurationServiceHandler(this, 1), "ConfigurationServiceHandler").start();
            } else if (state == 8) {
                // State 8 serves two operations, and the isDeleteUP_InProgress flag is the only
                // thing that tells a delete apart from a restore.
                if (getIsDeleteUP_InProgress(null)) {
                    restoreBusyMarking(ServiceSubType.deleteUP);
                    new Thread(new ConfigurationServiceHandler(this, 4), "ConfigurationServiceHandler").start();
                } else {
                    restoreBusyMarking(ServiceSubType.restoreSU);
                    new Thread(new ConfigurationServiceHandler(this, 3), "ConfigurationServiceHandler").start();
                }
            } else if (state == 9) {
                // In state 9 the sub type depends on the action that was running: 1 or 2 (normal
                // or reboot-node upgrade) are restored as upgrade, any other value as
                // verifyUpgrade.
                int actionExecuting = getUpgradeActionExecuting(null);
                ServiceSubType m_SST = ServiceSubType.verifyUpgrade;
                if (actionExecuting == 2 || actionExecuting == 1) {
                    m_SST = ServiceSubType.upgrade;
                }
                restoreBusyMarking(m_SST);
                new Thread(new ConfigurationServiceHandler(this, 5), "ConfigurationServiceHandler").start();
            } else if (state == 10) {
                // State 10 restores only the marking, and no handler thread is started for it.
                restoreBusyMarking(ServiceSubType.upgrade);
            }
        } catch (Exception ex1) {
            Trace.error(this.getClass(), "start ( )", new StringBuffer().append("Exception caught when retreiving state value or at start up of the thread that shall wait for the Configuration Service to be started.\n\tCurrent state: ").append(state).toString(), ex1);
        } catch (Error er1) {
            Trace.error(this.getClass(), "start ( )", new StringBuffer().append("Error caught when retreiving state value or at start up of the thread that shall wait for the Configuration Service to be started.\n\tCurrent state: ").append(state).toString(), er1);
        }
    }

    public void upgradeRun(final int anUpgradeStage, final boolean anUpgradeWithStop) {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "upgradeRun(int anUpgradeStage, boolean anUpgradeWithStop)", new StringBuffer().append("anUpgradeStage: ").append(anUpgradeStage)
                            .append("\n\tanUpgradeWithStop: ").append(anUpgradeWithStop).toString());
        }
        String currentStepLabel = "";
        boolean change = false;
        try {
            // Stage 2 keeps any existing event handler, and every other stage builds a new one
            // from the current attribute values. With stage 2 and no earlier handler, the field
            // stays null and the finally block skips it.
            if (anUpgradeStage != 2) {
                myUpgradeEventHandler = new UpgradeEventHandler(this, getState(null), getStepLabel(null),
                        getProgressTotal(null), getProgressCount(null), getPreUpgradeState(null));
            }
            // The label is captured before stage 1 clears it, so a later stage resumes from the
            // label that was stored. Stage 1 sends an empty label instead.
            currentStepLabel = getStepLabel(null);
            upCoordinator.setMyExecutedStepLabel(getStepLabel(null));
            if (anUpgradeStage == 1) {
                boolean isInVerification = false;
                // When already in state 9 (verification), the progress header and step count are
                // left as they are, and the rollback CV handling below is skipped.
                if (getState(null) != 9) {
                    setProgressHeader(new UpgradeRequestedInformation(this));
                    calculateNumberOfStepsInUpgradeSequence();
                } else {
                    isInVerification = true;
                }
                // The values are compared rather than the instances, so an equal TypeOfUpgrade
                // object created elsewhere still matches.
                if (myTypeOfUpgrade.getValue().equals(TypeOfUpgrade.RebootNodeUpgrade.getValue())) {
                    setUpgradeActionExecuting(2);
                } else if (myTypeOfUpgrade.getValue().equals(TypeOfUpgrade.Upgrade.getValue())) {
                    setUpgradeActionExecuting(1);
                } else {
                    Trace.log1(this.getClass(), "upgradeRun(int anUpgradeStage)", "Unknown type of upgrade received.");
                    setUpgradeActionExecuting(0);
                }
                // Removing the notifying PropertyChangeListener before setting step label to blank and state.
                if (ProgressInformationHandler.instance().isListener(NotifyingSystemUpgradePropertyName.ProgressInformation, this)) {
                    ProgressInformationHandler.instance().removePropertyChangeListener(NotifyingSystemUpgradePropertyName.ProgressInformation, this);
                }
                // Request execution of the verification phase.
                if (!requestForVerification(isInVerification, anUpgradeWithStop)) {
                    // The verification phase discovered that it is not possible to execute an upgrade.
                    Trace.info(this.getClass(), "upgradeRun(int anUpgradeStage, boolean anUpgradeWithStop)",
                            "The verification phase discovered that it is not possible to execute an upgrade.\n\tAborting the execution of the upgrade.");
                    setProgressHeaderValue(new UpgradeExecutionFailedInformation(this,
                            "The verification phase discovered that it is not possible to execute an upgrade.\n\tAborting the execution of the upgrade."));
                    setProgressHeaderValue(0);
                    setProgressTotalValue(0);
                    setProgressCountValue(0);
                    setStepLabel(new StepLabelEvent(this, "", ValueAVC_Property.ValueAndAVC));
                    setStateValue(getPreviousState(null));
                    setUpgradeActionExecuting(0);
                    resetForcedPreUpgrade();
                    setUpgradeNotExecuting(); // resetting Trigger and Already in Process flag
                    UCF_ParserFacade.removeDocumentObjectForUpgradePackage(getDocumentNumber(null), getDocumentRevision(null));
                    upCoordinator.freeMark(this, ServiceSubType.upgrade);
                    return;
                }
                // Setting progress listener
                if (!ProgressInformationHandler.instance().isListener(NotifyingSystemUpgradePropertyName.ProgressInformation, this)) {
                    ProgressInformationHandler.instance().addPropertyChangeListener(NotifyingSystemUpgradePropertyName.ProgressInformation, this);
                }
                resetForcedPreUpgrade();
                // These writes skip notification so operators never see the intermediate blank
                // label or previous state before the change to state 2.
                setStepLabelNoNotification("", change);
                setStateValueNoNotification(getPreviousState(null));
                setUpgradeActionExecuting(0);
                setProgressHeaderValueNoNotification(0);
                final ConfigurationVersionMO_HandlerInterface cVMoHi = ServiceFinder.getConfigurationVersionMO_HandlerInterface();
                if (!isInVerification) {
                    // The upgradeWithStop data is removed before the CV work and saved again
                    // afterwards, with a log at each point. Both steps happen only when a stop is
                    // requested.
                    if (anUpgradeWithStop) {
                        UpgradeDB_StorageUtil.logUpgradeDB("Before creation of Rollback CV :");
                        UpgradeDB_StorageUtil.removeUpgradeWithStop();
                    }
                    // Preparing and storing CV_identity of the CV currently set as startable to be used during the execution of an upgrade.
                    final String prevStartableCV = cVMoHi.getStartableCV();
                    if (Trace.valid(this.getClass(), 22)) {
                        Trace.debug(this.getClass(), 22, "upgradeRun(int anUpgradeStage, boolean anUpgradeWithStop)",
                                new StringBuffer().append("Create an upgrade rollback CV.").append("\n\tCV currently set as startable: ").append(prevStartableCV).toString());
                    }
                    // The verification timer is stopped only after the rollback CV exists, so the
                    // timer cannot expire while there is no CV to roll back to.
                    final String upgradeRollbackCV = cVMoHi.createUpgradeRollbackCV_AndSetStartable(getDocumentNumber(null), getDocumentRevision(null));
                    VerificationTimerController.instance().stopVerificationTimer(
                            new ProductNumberAndRevision(getDocumentNumber(null), getDocumentRevision(null)));// Stopping timer once rollback CV is created
                    // Deleting the Install CVs and the old rollback CVs.
                    cVMoHi.deleteInstallCVsAndOldRollbackCVs(getDocumentNumber(null), getDocumentRevision(null), upgradeRollbackCV);
                    // Updating that the CV_identity which was startable at time of starting the upgrade is the one to be used during a rollback.
                    cVMoHi.setRollbackDataForUpgradeRollbackCV(prevStartableCV);
                    // Removing the CVs with the given reasons
                    cVMoHi.deleteCVsWithReasons(new String[] { "Ir", "Vr", "Vf", "Pb", "Pr" }, getDocumentNumber(null), getDocumentRevision(null));
                    if (anUpgradeWithStop) {
                        UpgradeDB_StorageUtil.logUpgradeDB("After creation of Rollback CV :");
                        UpgradeDB_StorageUtil.saveUpgradeWithStop();
                        UpgradeDB_StorageUtil.logUpgradeDB("After restoring attribute upgradeWithStop :");
                    }
                }
                // This runs for verification resumes too, not only when a rollback CV was created.
                saveCV_DataAndDisableAutoCV(cVMoHi);
                // Save if Plug And Play is allowed.
                setPlugAndPlayAutoConfigurationIsAllowed(ServiceFinder.getManagedElementDataMO_HandlerInterface().disablePlugAndPlay());
                // If the state change is refused, the ActionNotAllowedException is caught by the
                // Throwable handler below, which leads to a node restart request.
                if (!changeToState(2, true)) {
                    Trace.info(this.getClass(), "upgradeRun ( int anUpgradeStage )", new StringBuffer().append("Requested Upgrade rejected due to failure when trying to change state to ")
                                    .append(SuLib.translateStateValueToString(2)).append(".").toString());
                    throw new ActionNotAllowedException("Action not accepted, Wrong state");
                }
                setUpgradeNotExecuting();
                // After a fresh start the coordinator receives an empty step label, so it begins
                // at the first step.
                currentStepLabel = "";
            } else if (anUpgradeStage == 4) {
                // Stage 4 is a resume. Only the progress header is updated, and the step label
                // read earlier is kept.
                final UpgradeResume upgradeResume = new UpgradeResume(this);
                setProgressHeader(upgradeResume);
            }

            // The listener may already be registered from stage 1, so the check keeps it from
            // being added twice.
            if (!ProgressInformationHandler.instance().isListener(NotifyingSystemUpgradePropertyName.ProgressInformation, this)) {
                ProgressInformationHandler.instance().addPropertyChangeListener(NotifyingSystemUpgradePropertyName.ProgressInformation, this);
            }
            // Activate the attribute handlers that are passed on with the upgrade request.
            myAttributePiusUpgradeInformationHandler.activate();
            myAttributeActivatedTypeOfUP_Handler.activate();

            final UpgradeRequestEvent upgradeRequestEvent = new UpgradeRequestEvent(this, getDocumentNumber(null), getDocumentRevision(null), upgradeControlFile, currentStepLabel,
                    currentSequence.getValue(null), currentCase.getValue(null), this, this, myAttributePiusUpgradeInformationHandler,myAttributeInstalledTypeOfUP_Handler.get(), anUpgradeStage);
            upCoordinator.upgradeRequest(this, upgradeRequestEvent);

            // This blocks until the coordinator answers, which keeps the finally cleanup from
            // running while the upgrade is still executing.
            waitForUpgradeResponse();
        } catch (Throwable th) {
            Trace.error(this.getClass(), "upgradeRun(int anUpgradeStage, boolean anUpgradeWithStop)", new StringBuffer().append("Throwable caught when trying execute Upgrade, anUpgradeStage: ")
                    .append(anUpgradeStage).append(", Reason: ").append(th.toString()).toString(), th);
            // Report the failure and request a node restart for rollback.
            setProgressHeaderValue(new NodeRestartFailureReqInformation(this));
            setProgressHeaderValue(new UpgradeExecutionFailedInformation(this, new StringBuffer()
                    .append("Java run-time error caught at execution of an upgrade.\n\tRequesting for rollback i.e. a node restart is performed.\n\tError data: ").append(th.toString())
                    .toString(), th));
            setRollbackCVAsStartableIfNeeded();
            nodeRestartRequest(new RestartReasonEnum(21, this
                    .getClass()));
        } finally {
            setUpgradeNotExecuting(); // resetting Trigger and Already in Process flag

            // This is removed unconditionally because, in every path, the listener should not
            // outlive this run.
            ProgressInformationHandler.instance().removePropertyChangeListener(NotifyingSystemUpgradePropertyName.ProgressInformation, this);
            // Stopping Upgrade Event handler
            try {
                // In state 3 the event handler is left running. It is stopped only when the state
                // is something else, or when the state cannot be read at all.
                if (getState(null) != 3) {
                    if (myUpgradeEventHandler != null) {
                        myUpgradeEventHandler.stop();
                        myUpgradeEventHandler = null;
                    }
                }
            } catch (Exception ex4) {
                if (myUpgradeEventHandler != null) {
                    myUpgradeEventHandler.stop();
                    myUpgradeEventHandler = null;
                }
            }

        }
    }

    /**
     * Runs the UP health check by verifying the load module checksums.
     *
     * @return true if no checksum problem was found
     */
    public boolean actionHealthCheck(final Coordinator aCoordinator) throws MoAccessException {
        Trace.log1(this.getClass(), "actionHealthCheck(Coordinator aCoordinator)", new StringBuffer().append("Start Action - UP Health Check").append("\n\tProduct number: ")
                .append(getDocumentNumber(null)).append("\n\tProduct revision: ").append(getDocumentRevision(null)).toString());
        // Reset the pre upgrade/install flag
        resetForcedPreUpgrade();

        final boolean result = verifyLMChecksums();

        if (Trace.valid(this.getClass(), 22)) {
            Trace.debug(this.getClass(), 22, "actionHealthCheck(Coordinator aCoordinator)", new StringBuffer().append("Action Finished - UP Health Check").append("\n\tResult: ")
                            .append(result).append("\n\tProduct number: ").append(getDocumentNumber(null)).append("\n\tProduct revision: ").append(getDocumentRevision(null)).toString());
        }
        return result;
    }

    /**
     * Verifies the checksums of the load modules and the UCF.
     *
     * @return true if no corruption was found
     */
    public boolean verifyLMChecksums() throws MoAccessException {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "verifyLMChecksums()");
        }

        boolean result = true;
        // A non-null result from verifyLMsAndUcfChecksums means corruption was found. Its content
        // is ignored here.
        if (verifyLMsAndUcfChecksums(null, null) != null) {
            result = false;
        }
        return result;
    }

    public void verifyLMsAndUcfChecksumsAfterInstall() {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "verifyLMsAndUcfChecksumsAfterInstall( )");
        }

        // The check is repeated only while a file error alarm is raised, presumably so that a
        // successful check can clear it. Failures are only logged, because the install has already
        // succeeded.
        if (isFileErrorAlarmRaised()) {
            try {
                verifyLMsAndUcfChecksums(null, null);
            } catch (Throwable th) {
                Trace.warning(this.getClass(), "verifyLMsAndUcfChecksumsAfterInstall( )",
                        new StringBuffer().append("Throwable caught when verifying UCF and LM consistency after successful install. Throwable info: ").append(th.toString()).toString());
            }
        }
    }

}
