/*
 * Serializes system-upgrade work through one singleton that owns a background thread. Public
 * request methods check the busy mark and queue events on inQueue, and run() dispatches each
 * queued event by its type to a private handler. Callers are expected to call busyMark first,
 * issue requests as that same client, receive finished() from the matching response method, and
 * then call freeMark. An upgrade request parses the control file one step at a time and executes
 * each step until the end label is reached or a progress event asks it to stop. Any failure is
 * broadcast as progress information and followed by a rollback node restart.
 */
package se.elnolia.cello.upgradepackage.control;

import java.io.File;
import java.io.FileReader;
import java.util.EventObject;
import java.util.Vector;

import org.xml.sax.InputSource;
import org.xml.sax.Parser;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.ParserFactory;

import se.elnolia.cello.configurationversion.service.ServiceController;
import se.elnolia.cello.configurationversion.service.ServiceTypeInformation;
import se.elnolia.cello.equipment.suaccess.JvmMoSU_Access;
import se.elnolia.cello.managedelement.suaccess.ManagedElementMoSU_Access;
import se.elnolia.cello.mao.RestartReasonEnum;
import se.elnolia.cello.mao.SingletonMoFactory;
import se.elnolia.cello.moframework.AttrList;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoFactoryMgr;
import se.elnolia.cello.property.PropertyChangeEvent;
import se.elnolia.cello.property.PropertyChangeListener;
import se.elnolia.cello.su.classloader.DynamicClassLoaderCentral;
import se.elnolia.cello.su.convert.step.SU_TriggerHandler;
import se.elnolia.cello.su.extsuif.configurationversion.service.ServiceSubType;
import se.elnolia.cello.su.extsuif.configurationversion.service.ServiceType;
import se.elnolia.cello.su.extsuif.upgradepackage.main.exception.UpgradeException;
import se.elnolia.cello.su.extsuif.upgradepackage.util.datacontainer.UpgradeProgressInformation;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.NotifyingSystemUpgradePropertyName;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.ProgressInformationHandler;
import se.elnolia.cello.su.upgradedbstorage.UpgradeDB_StorageHandlerException;
import se.elnolia.cello.su.upgradedbstorage.UpgradeDB_StorageUtil;
import se.elnolia.cello.sudom.parser.InvalidMainElementNameException;
import se.elnolia.cello.sudom.parser.ParserFactoryException;
import se.elnolia.cello.sudom.parser.UpgradeControlFileNotFoundException;
import se.elnolia.cello.sudom.proxy.UCF_ParserFacade;
import se.elnolia.cello.sudom.proxy.exceptions.UpgradeControlFileParserException;
import se.elnolia.cello.sudom.proxy.repertoire.RepertoiresProxyInterface;
import se.elnolia.cello.support.servloc.ServiceLocatorFacade;
import se.elnolia.cello.support.thread.AWTEventMulticaster;
import se.elnolia.cello.support.thread.ActionEvent;
import se.elnolia.cello.support.thread.ActionListener;
import se.elnolia.cello.support.thread.BlockingQueue;
import se.elnolia.cello.swmanagement.suaccess.ReliableProgramUniterMoSU_Access;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.upgradepackage.create.CreateException;
import se.elnolia.cello.upgradepackage.create.UpgradePackageCreator;
import se.elnolia.cello.upgradepackage.information.ReferringConfigurationVersionsController;
import se.elnolia.cello.upgradepackage.information.event.ReadRefCV_InfoRequestEvent;
import se.elnolia.cello.upgradepackage.install.CancelInstallRequestException;
import se.elnolia.cello.upgradepackage.install.UpgradePackageInstaller;
import se.elnolia.cello.upgradepackage.install.event.CancelInstallConfirmedEvent;
import se.elnolia.cello.upgradepackage.install.event.CancelInstallRejectedEvent;
import se.elnolia.cello.upgradepackage.install.event.CancelInstallRequestEvent;
import se.elnolia.cello.upgradepackage.install.event.CancelInstallResponseEvent;
import se.elnolia.cello.upgradepackage.install.event.InstallConfirmedEvent;
import se.elnolia.cello.upgradepackage.install.event.InstallRejectedEvent;
import se.elnolia.cello.upgradepackage.install.event.InstallRequestEvent;
import se.elnolia.cello.upgradepackage.install.event.InstallResponseEvent;
import se.elnolia.cello.upgradepackage.main.exception.ActionNotAllowedException;
import se.elnolia.cello.upgradepackage.main.exception.BusyMarkException;
import se.elnolia.cello.upgradepackage.main.handler.actionhandler.ControllerClientInterface;
import se.elnolia.cello.upgradepackage.main.handler.attributehandler.AttributePiusUpgradeInformationHandlerInterface;
import se.elnolia.cello.upgradepackage.main.interfaces.UpgradeMaster;
import se.elnolia.cello.upgradepackage.main.interfaces.UpgradePackageMoExtended;
import se.elnolia.cello.upgradepackage.main.interfaces.UpgradeParticipator;
import se.elnolia.cello.upgradepackage.readsupportedupgradetypesstatus.ReadSupportedUpgradeTypesStatusService;
import se.elnolia.cello.upgradepackage.readsupportedupgradetypesstatus.ReadSupportedUpgradeTypesStatusServiceException;
import se.elnolia.cello.upgradepackage.readsupportedupgradetypesstatus.event.ReadSupportedUpgradeTypesStatusRequestEvent;
import se.elnolia.cello.upgradepackage.readsupportedupgradetypesstatus.event.ReadSupportedUpgradeTypesStatusResponseEvent;
import se.elnolia.cello.upgradepackage.shrink.ShrinkController;
import se.elnolia.cello.upgradepackage.shrink.ShrinkRequestEvent;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.trace.exception.SUExceptionTrace;
import se.elnolia.cello.upgradepackage.update.UpdateController;
import se.elnolia.cello.upgradepackage.update.event.UpdateRequestEvent;
import se.elnolia.cello.upgradepackage.upgrade.UpgradePackageUpgrader;
import se.elnolia.cello.upgradepackage.upgrade.event.UpgradeRequestEvent;
import se.elnolia.cello.upgradepackage.upgrade.exception.UpgradeRejectedException;
import se.elnolia.cello.upgradepackage.upgrade.parser.opgroupcreator.OpGroupCreatorSAXdh;
import se.elnolia.cello.upgradepackage.upgrade.step.ExecutableOp;
import se.elnolia.cello.upgradepackage.upgrade.step.rebootjvmupgrade.NoJvmRestartNeededSinceNoChangeInClassPathException;
import se.elnolia.cello.upgradepackage.upgrade.step.rebootnodeupgrade.RebootNodeUpgradeOp;
import se.elnolia.cello.upgradepackage.upgrade.step.rebootpiuupgrade.UnlockAndWaitOp;
import se.elnolia.cello.upgradepackage.upgrade.step.rebootpiuupgrade.WaitForLockedOp;
import se.elnolia.cello.upgradepackage.upgrade.step.rebootpiuupgrade.WaitOp;
import se.elnolia.cello.upgradepackage.upgrade.step.trigger.TriggerCentralHandlerInterface;
import se.elnolia.cello.upgradepackage.util.datacontainer.ExecutionOfUpgradeSequenceFinishedInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.JVM_RestartRequestContinueInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.NodeRestartFailureReqInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.NodeRestartReqInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.ProgramAdditionRemovalInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.RebootPlugInUnitInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.SoftPIU_UpgradeRequestInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.UpgradeExecutionFailedInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.WaitingForConfirmUpgrade;
import se.elnolia.cello.upgradepackage.util.datacontainer.WaitingForResumeUpgrade;
import se.elnolia.cello.upgradepackage.util.mohandler.configurationversion.ConfigurationVersionMO_HandlerInterface;
import se.elnolia.cello.upgradepackage.util.servicefinder.ServiceFinder;
import se.elnolia.cello.upgradepackage.util.time.TimeHandler;
import se.elnolia.cello.upgradepackage.verify.Verifier;
import se.elnolia.cello.upgradepackage.verify.event.VerifyRequestEvent;

/**
 * Singleton that coordinates the system upgrade actions.
 *
 */
public class UpgradeCoordinator implements Runnable, UpgradeParticipator, PropertyChangeListener,
        ActionListener {

    /**
     * Values of seqExecutionState. The step loop in doExecuteSequence runs only while the state
     * equals RUN_SEQ_LOOP. propertyChange switches it to STOP_GRACEFULLY, and executeParsedStep
     * sets it back to RUN_SEQ_LOOP when no JVM restart turns out to be needed.
     */
    private static final int RUN_SEQ_LOOP = 0;
    private static final int STOP_GRACEFULLY = 1;

    /**
     * Returned by participatorName(). run() registers this object as an upgrade participator with
     * the trigger central handler.
     */
    private static final String UPGRADE_CONTROLLER_PARTICIPATOR_NAME = "Cello CMA Upgrade Package Controller";

    /**
     * Local busy mark of the upgrade logic. lock() sets it, and only after ServiceController has
     * also accepted the busy mark. unlock() and freeMarkHard() clear it. The client request
     * methods (read referring CV, read supported types, shrink, update, upgrade, verify) refuse to
     * act unless it is true and the caller equals myClient.
     */
    private boolean isBusy = false;

    /**
     * Label of the step to parse next. doExecuteSequence seeds it from the request's stepLabel,
     * and parseSequenceCallback replaces it during each parse, so the loop can tell when it has
     * reached the end label.
     */
    private String myStepLabel;
    /**
     * Upgrade case identifier. upgradeRequest stores it before the event is queued, so
     * getUpgradeCaseLabel can return it while the sequence runs on the worker thread.
     */
    private String qcmdUpgCaseId;
    /**
     * Read by the for loop in doExecuteSequence and written by propertyChange and
     * executeParsedStep. Switching it to STOP_GRACEFULLY ends the loop after the step that is
     * currently executing.
     */
    private int seqExecutionState;

    /**
     * Operation tree of the most recently parsed step, set by parseSequenceCallback.
     * executeParsedStep executes it with this object as participant and does nothing while it is
     * null.
     */
    private ExecutableOp myStepOps;

    /**
     * Set together with the step by parseSequenceCallback. When true, executeParsedStep fires
     * ProgramAdditionRemovalInformation before it executes the step.
     */
    private boolean myStepContainsRebootProgramUpgrade = false;
    /**
     * When true, executeParsedStep fires SoftPIU_UpgradeRequestInformation before it executes the
     * step.
     */
    private boolean myStepContainsSoftPiuUpgrade = false;

    /**
     * Upgrade package MO of the current upgrade request. upgradeRequest stores it, and
     * triggerIndicated hands it to each SU_TriggerHandler it creates.
     */
    private UpgradePackageMoExtended myUpgradePackageMo = null;

    /**
     * Non-null while an installation is in progress. handleInstallRequestEvent sets it, and the
     * install confirmed and rejected handlers clear it. cancelInstallRequest queues a cancel only
     * while it is non-null.
     */
    private UpgradePackageInstaller myUpgradePackageInstaller = null;
    /**
     * Separate installer instance that carries a cancel request. Non-null means a cancel is in
     * progress, so a second cancel is rejected until a confirmed or rejected event clears it.
     */
    private UpgradePackageInstaller myUpgradePackageCancelInstaller = null;

    /**
     * Singleton reference. It is assigned in the constructor and again in instance(), which is
     * synchronized so that only one coordinator and one worker thread are created.
     */
    private static UpgradeCoordinator instance;

    /**
     * The File handle of the UpControlFile.
     */
    private File qcmdUpgradeControlFile;
    /**
     * Upgrader for the upgrade request being executed. It is created at the start of
     * handleUpgradeRequestEvent and cleaned up and nulled in that method's finally block, so
     * triggerIndicated sees a non-null upgrader only while a sequence runs.
     */
    private UpgradePackageUpgrader myUpgradePackageUpgrader = null;

    /**
     * Hands events from caller threads to the single worker thread in run(). Queued events are
     * handled strictly in arrival order, one at a time.
     */
    private BlockingQueue inQueue = new BlockingQueue();

    /**
     * Listener chain built by addActionListener and removeActionListener. While it is null,
     * progress events from installProgressInformation and exceptions from handleException are
     * dropped.
     */
    private ActionListener observers;
    /**
     * Kept only from the start of a queued shrink until shrinkResponse clears it.
     */
    private ShrinkController myShrinkController = null;
    /**
     * updateRequest creates a new one for each update, on the caller thread rather than through
     * inQueue. updateResponse cleans it up and clears it.
     */
    private UpdateController myUpdateController = null;
    /**
     * Client that holds the busy mark. Request methods compare the caller to it with equals, and
     * the response methods call its finished().
     */
    private ControllerClientInterface myClient = null;
    /**
     * Created for each queued read request by handleReadRefCV_InfoRequestEvent and dropped by
     * readReferringCvInformationResponse.
     */
    private ReferringConfigurationVersionsController myReferringConfigurationVersionsController = null;

    /**
     * Passed to the upgrader's upgradeExecutionMode and normalExecutionMode. It starts as an empty
     * string and changes only through setMyExecutedStepLabel.
     */
    private String myExecutedStepLabel = "";

    public String getMyExecutedStepLabel() {
        return myExecutedStepLabel;
    }

    public void setMyExecutedStepLabel(String executedStepLabel) {
        myExecutedStepLabel = executedStepLabel;
    }

    /**
     * The constructor, normally it should never be called
     * other then if we do not have an instance of the
     * controller yet
     */
    private UpgradeCoordinator() {

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "UpgradeCoordinator (new) () ");
        }
        // The singleton field is set here as well, before the worker thread starts.
        instance = this;

        // Starts the worker thread that executes run(). That thread registers this object as an
        // upgrade participator and then processes inQueue in a loop that never ends, so creating
        // the instance is what starts event processing.
        new Thread(this, "UpgradePackageControllerThread").start();
    }

    public UpdateController getMyUpdateController() {
        return myUpdateController;
    }

    public void setMyUpdateController(UpdateController myUpdateController) {
        this.myUpdateController = myUpdateController;
    }

    /**
     * actionPerformed - only traces the received event.
     * 
     * @param anActionEvent
     *                in
     */
    public void actionPerformed(ActionEvent anActionEvent) {

        // Events received here are only traced; nothing is forwarded or changed.
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "actionPerformed(ActionEvent anActionEvent)",
                    "\n\tanActionEvent: " + anActionEvent);
        }
    }

    /**
     * addActionListener
     * 
     * @param al
     *                in
     */
    public void addActionListener(ActionListener al) {

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "addActionListener( ActionListener al )", "al: " + al);
        }
        // observers is replaced by the chain returned from the multicaster with al added.
        observers = AWTEventMulticaster.add(observers, al);
    }

    /**
     * busyMark
     * 
     * @param aClient
     *                in
     * @param aServiceSubType
     *                in
     * @exception BusyMarkException
     *                    Throws if, for some reason, it's not allowed to busy mark the resource for
     *                    the system upgrade logic!
     */
    public void busyMark(ControllerClientInterface aClient, ServiceSubType aServiceSubType)
            throws BusyMarkException {

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "busyMark(ControllerClientInterface aClient)", "aClient: "
                    + aClient + "\n\taServiceSubType: " + aServiceSubType);
        }

        // A null client is refused before any locking. A null owner could never pass the client
        // checks of later requests and could not be sent finished().
        if (aClient == null) {
            throw new BusyMarkException(
                    "Invalid input data when attemting to busy mark the System Upgrade function.\n\taClient: "
                            + aClient);
        }

        // lock() takes both the local mark and the ServiceController busy mark. The caller is
        // recorded as the owning client only when both succeed.
        if (lock(aServiceSubType) == true) {
            myClient = aClient;
        } else {
            // On refusal, the message names the service that is currently executing. It adds that
            // service's sub type unless the sub type is none, so the caller can see what is
            // blocking it.
            ServiceTypeInformation itsServiceTypeInformation = ServiceController.instance()
                    .getExecutingServiceTypeInformation();

            String itsServiceInfo = "\n\texecuting service: "
                    + itsServiceTypeInformation.getServiceType().getValue();

            if (itsServiceTypeInformation.getServiceSubType().getValue()
                    .equals(ServiceSubType.none.getValue()) == false) {
                itsServiceInfo += "\n\texecuting function: "
                        + itsServiceTypeInformation.getServiceSubType().getValue();
            }

            // The refusal is traced with both the caller and the current owner before the
            // exception is thrown; nothing on this object changes.
            if (Trace.valid(getClass(), 20)) {
                Trace.debug(
                        getClass(),
                        20,
                        "busyMark(ControllerClientInterface aClient, ServiceSubType aServiceSubType)",
                        "Not possible to busy mark i.e. an other interacting service is already in execution.\n\taClient: "
                                + aClient + "\n\taServiceSubType: " + aServiceSubType
                                + "\n\tmyClient: " + myClient + itsServiceInfo);
            }
            throw new BusyMarkException(
                    "Start of Execution of a System Upgrade function is currently not allowed.\n\tNot possible to busy mark due to an other interacting service is already in execution.\n\taClient: "
                            + aClient + "\n\tmyClient: " + myClient + itsServiceInfo);
        }
    }

    /**
     * readReferringCvInformationRequest.
     * 
     * @param aClient
     *                in
     * @param aReadRefCV_InfoRequestEvent
     *                in
     * @exception ActionNotAllowedException
     *                    Thrown in situations that Action(s) not can take place.
     */
    public void readReferringCvInformationRequest(ControllerClientInterface aClient,
            ReadRefCV_InfoRequestEvent aReadRefCV_InfoRequestEvent)
            throws ActionNotAllowedException {

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20,
                    "readReferringCvInformationRequest(ControllerClientInterface aClient, ReadRefCV_InfoRequestEvent aReadRefCV_InfoRequestEvent)",
                    "aClient: " + aClient + "\n\taReadRefCV_InfoRequestEvent: "
                            + aReadRefCV_InfoRequestEvent);
        }

        // The request is queued only for the client that holds the busy mark. Any other client, a
        // null client, or a call while idle gets ActionNotAllowedException, and nothing is queued.
        if ((isBusy == true) && (aClient != null) && (aClient.equals(myClient) == true)) {

            // Enqueue the event.
            inQueue.enqueue(aReadRefCV_InfoRequestEvent);
        } else {

            throw new ActionNotAllowedException(
                    "Not allowed to continue the execution of the read referring ConfigurationVersions request since illegal input behaviour.\n\tisBusy: "
                            + isBusy + "\n\taClient: " + aClient + "\n\tmyClient: " + myClient);
        }
    }

    /**
     * readReferringCvInformationResponse.
     */
    public void readReferringCvInformationResponse() {

        // Drops the controller created for the request and tells the owning client that the work
        // is finished. The busy mark stays set until the client calls freeMark.
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "readReferringCvInformationResponse()");
        }

        // These needs to be cleaned!
        if (myReferringConfigurationVersionsController != null) {
            // Replaces the cleanup method call and instead
            // the object is just dedicated to the GC.
            myReferringConfigurationVersionsController = null;
        }

        if (myClient != null) {
            myClient.finished();
        } else {
            Trace.warning(getClass(), "readReferringCvInformationResponse()",
                    "A read referring configuration versions response was received when no client is expecting it (ignored).");
        }
    }

    /**
     * cancelInstallRequest - enqueues the cancel request if an installation is executing.
     * 
     * @param aCancelInstallRequestEvent
     * @exception CancelInstallRequestException
     */
    public void cancelInstallRequest(CancelInstallRequestEvent aCancelInstallRequestEvent)
            throws CancelInstallRequestException {

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(
                    getClass(),
                    20,
                    "cancelInstallRequest ( CancelInstallRequestEvent aCancelInstallRequestEvent )",
                    "aCancelInstallRequestEvent: " + aCancelInstallRequestEvent);
        }

        // A cancel is accepted only while the logic is busy and an installer exists.
        // handleCancelInstallRequestEvent checks the installer again on the worker thread, because
        // earlier queued confirm or reject events can clear it before the cancel is dequeued.
        if (isLocked() == true) {
            if (myUpgradePackageInstaller != null) {
                // Enqueue the Event.
                inQueue.enqueue(aCancelInstallRequestEvent);
            } else {
                Trace.info(getClass(),
                        "cancelInstallRequest ( CancelInstallRequestEvent aCancelInstallRequestEvent )",
                        "Cancellation of an ongoing installation is rejected due to no installation is currently executing.\n\tisLocked: true");
                throw new CancelInstallRequestException(
                        "Cancellation of an ongoing installation is rejected due to no installation is currently executing.");
            }
        } else {
            Trace.info(getClass(),
                    "cancelInstallRequest ( CancelInstallRequestEvent aCancelInstallRequestEvent )",
                    "Cancellation of an ongoing installation is rejected due to no installation is currently executing.\n\tisLocked: false");
            throw new CancelInstallRequestException(
                    "Cancellation of an ongoing installation is rejected due to no installation is currently executing");
        }
    }

    /**
     * cancelInstallResponse - enqueues the response event.
     * 
     * @param aCancelInstallResponseEvent
     *                in
     */
    public void cancelInstallResponse(CancelInstallResponseEvent aCancelInstallResponseEvent) {

        if (Trace.valid(getClass(), 20)) {
            Trace
                    .debug(getClass(), 20,
                            "cancelInstallResponse ( CancelInstallResponseEvent aCancelInstallResponseEvent )",
                            "aCancelInstallResponseEvent: " + aCancelInstallResponseEvent);
        }

        // Queued without any busy-mark or client check, unlike the client request methods.
        inQueue.enqueue(aCancelInstallResponseEvent);
    }

    /**
     * Performs the Node restart.
     * 
     * @param theReason
     */
    public void doPerformNodeRestart(RestartReasonEnum theReason) {

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "doPerformNodeRestart ()");
        }

        String itsTraceMethodName = "doPerformNodeRestart(RestartReasonEnum anReason)";

        // Waits 5000 ms before touching any configuration version. An exception during the wait is
        // traced, and the restart is still requested.
        try {
            Trace.log1(getClass(), itsTraceMethodName,
                    "Requesting node to be restarted within 5000 milliseconds.");
            // Wait 5 seconds before the node is restarted.
            TimeHandler.sleep(5000);
        } catch (Exception anException) {
            Trace
                    .error(
                            getClass(),
                            itsTraceMethodName,
                            "Error when attemting to inform all involved parties about the coming node restart.",
                            anException);
        }

        // If the startable CV is an upgrade temporary CV, the rollback CV is set as
        // startable and the rollback data is set before the restart.
        try {
            // Rollback preparation runs only when the startable CV is an upgrade temporary CV.
            // Otherwise the node restarts from whichever CV is already startable.
            ConfigurationVersionMO_HandlerInterface itsConfigurationVersionMO_HandlerInterface = ServiceFinder
                    .getConfigurationVersionMO_HandlerInterface();

            if (itsConfigurationVersionMO_HandlerInterface
                    .isAnUpgradeTemporaryCV(itsConfigurationVersionMO_HandlerInterface
                            .getStartableCV()) == true) {

                if (Trace.valid(getClass(), 22)) {
                    Trace.debug(getClass(), 22, itsTraceMethodName,
                            "Setting Rollback CV as startable.");
                }

                // Returns the name of the CV that was made startable. That name is checked below
                // against the expected rollback name.
                String theRollbackCVSetAsStartable = itsConfigurationVersionMO_HandlerInterface
                        .setRollbackCVAsStartable();
                UpgradePackageMoExtended itsUpgradePackageMoExtended = itsConfigurationVersionMO_HandlerInterface
                        .getCurrentUpgradePackage(null);

                itsConfigurationVersionMO_HandlerInterface.setRollbackData();

                // Builds the expected rollback name from the prefix "Rb" plus the upgrade
                // package's document number and revision. The actual name only has to start with
                // it. For example, if the built name is X, a startable CV named X followed by a
                // timestamp passes. Any other name is only traced at info level, and the restart
                // continues with it.
                String itsRollbackCvNameWithoutTimestamp = itsConfigurationVersionMO_HandlerInterface
                        .createMainNameForCV("Rb", itsUpgradePackageMoExtended
                                .getDocumentNumber(null), itsUpgradePackageMoExtended
                                .getDocumentRevision(null));

                if (theRollbackCVSetAsStartable.startsWith(itsRollbackCvNameWithoutTimestamp) == false) {

                    Trace
                            .info(
                                    getClass(),
                                    "doPerformNodeRestart ()",
                                    "The first CV in the roll back list is not the one expected.\n\ttheRollbackCVSetAsStartable: "
                                            + theRollbackCVSetAsStartable
                                            + "\n\ttheRollbackCvNameWithoutTimestamp: "
                                            + itsRollbackCvNameWithoutTimestamp);
                }
            }
        } catch (Throwable aFrameworkRuntimeException) {

            // Everything is caught and only traced, so the node restart is still requested.
            Trace.error(getClass(), itsTraceMethodName,
                    "Throwable caught when trying to set rollback CV and data.",
                    aFrameworkRuntimeException);
        }

        try {
            // Looks up the ManagedElement singleton MO and asks for a restart with delay 0, since
            // this method has already waited. If the request throws, the exception is traced and
            // the method returns without a restart being requested.
            ManagedElementMoSU_Access itsManagedElementMoImpl = (ManagedElementMoSU_Access) ((SingletonMoFactory) MoFactoryMgr
                    .instance().lookup("ManagedElement")).getMo();

            // delay is set to 0 here.
            itsManagedElementMoImpl.systemInitiatedRestartFromSU(0, theReason.getValue(), "", null);
        } catch (Exception aFrameworkRuntimeException) {

            Trace.error(getClass(), itsTraceMethodName,
                    "Exception when requesting for a node restart.",
                    aFrameworkRuntimeException);
        }
    }

    /**
     * createUP_Request()
     * 
     * Handles the creation of the upgrade package MO while the upgrade logic is
     * locked for the createUP service sub type.
     * 
     * @param aParent
     * @param anAttributeList
     * @param anIdentity
     * @param aSource
     * @param aContext
     * @return The instance of the created MO.
     * @exception MoAccessException
     */
    public ManagedObject createUP_Request(ManagedObject aParent, AttrList anAttributeList,
            String anIdentity, ManagedObject aSource, Coordinator aContext)
            throws MoAccessException {

        if (Trace.valid(getClass(), 20)) {
            Trace
                    .debug(
                            getClass(),
                            20,
                            "createUP_Request(ManagedObject aParent, AttrList anAttributeList, String anIdentity, ManagedObject aSource, Coordinator aContext)",
                            "aParent: " + aParent + "\n\tanAttributeList: " + anAttributeList
                                    + "\n\tanIdentity: " + anIdentity + "\n\taSource: " + aSource
                                    + "\n\taContext: " + aContext);
        }

        // Takes the busy mark for the createUP sub type only for the create call. The finally
        // block releases it on every exit from the try, whether create returns or throws.
        if (lock(ServiceSubType.createUP) == true) {
            try {
                return UpgradePackageCreator.create(aParent, anAttributeList, anIdentity, aSource,
                        aContext);
            } catch (CreateException theCreateException) {
                // CreateException passes through unchanged. Any other throwable is traced and
                // then, as SUExceptionTrace decides, wrapped in a CreateException, rethrown as
                // MoAccessException, or rethrown as it is.
                throw theCreateException;
            } catch (Throwable theDroppedException) {
                String itsReason = "At execution of create operation";
                String itsMethod = "create ( ManagedObject parent, AttrList attributes, String identity, ManagedObject source, Coordinator aContext )";
                SUExceptionTrace.traceWhenNeeded(getClass(), theDroppedException, 0, itsMethod,
                        itsReason);

                if (SUExceptionTrace.needWrapping(theDroppedException, 0) == true) {
                    throw new CreateException(theDroppedException.toString());
                } else if (theDroppedException instanceof MoAccessException) {
                    throw (MoAccessException) theDroppedException;
                } else {
                    SUExceptionTrace.throwOriginal(theDroppedException);
                }
            } finally {
                unlock(ServiceSubType.createUP);
            }
        } else {
            // The refusal carries the same executing-service detail as in busyMark.
            ServiceTypeInformation itsServiceTypeInformation = ServiceController.instance()
                    .getExecutingServiceTypeInformation();

            String itsServiceInfo = "\n\texecuting service: "
                    + itsServiceTypeInformation.getServiceType().getValue();

            if (itsServiceTypeInformation.getServiceSubType().getValue()
                    .equals(ServiceSubType.none.getValue()) == false) {
                itsServiceInfo += "\n\texecuting function: "
                        + itsServiceTypeInformation.getServiceSubType().getValue();
            }

            throw new ActionNotAllowedException(
                    "The creation of the UP MO is not allowed due to that an interacting service is executing,"
                            + itsServiceInfo);
        }
        // Reached only if SUExceptionTrace.throwOriginal returns without throwing. Every other
        // path either returns the created MO or throws.
        return null;
    }

    /**
     * Finishes a JVM upgrade by running up to three PIU operations, in an order chosen from the
     * reliable program move flag and the JVM's RPU MO. Each operation runs with a null
     * participant. Only SAXException is caught, and it is only traced. Other exceptions, such as a
     * ClassCastException from a non-MO element in the PIU list, reach the caller.
     */
    public void executeJvmLastIteration(Vector theListOfPiusAffectedByRpuProgramRemoveMethod,
                                        Vector theListOfProgramsThatFailedWhenTransferedStateToPassive,
                                        Vector theNonSupportedProgramsAndPiusLockedBeforeUpgrade,
                                        Vector theListOfProgramsThatFailedWhenTransferingStateToPassive,
                                        Vector theNonSupportedProgramsAndPiusLockedDuringUpgrade,
                                        int thePiuStartupDelay,
                                        boolean noReliableProgramMove,
                                        AttributePiusUpgradeInformationHandlerInterface anAttributePiusUpgradeInformationHandlerInterface) {

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20,
                    "executeJvmLastIteration(Vector aPIUsToBeRestarted, Vector aFaultyPIUsLockedBeforeUpgrade, Vector aNonSupportedPIUsLockedBeforeUpgrade, Vector aFaultyPIUsLockedByUpgrade, Vector aNonSupportedPIUsLockedByUpgrade, int aStartupDelay, boolean aNoReliableProgramMove, AttributePiusUpgradeInformationHandlerInterface anAttributePiusUpgradeInformationHandlerInterface)",
                    "aPIUsToBeRestarted: " + theListOfPiusAffectedByRpuProgramRemoveMethod
                            + "\n\taFaultyPIUsLockedBeforeUpgrade: "
                            + theListOfProgramsThatFailedWhenTransferedStateToPassive
                            + "\n\taNonSupportedPIUsLockedBeforeUpgrade: "
                            + theNonSupportedProgramsAndPiusLockedBeforeUpgrade
                            + "\n\taFaultyPIUsLockedByUpgrade: "
                            + theListOfProgramsThatFailedWhenTransferingStateToPassive
                            + "\n\taNonSupportedPIUsLockedByUpgrade: "
                            + theNonSupportedProgramsAndPiusLockedDuringUpgrade
                            + "\n\taStartupDelay: " + thePiuStartupDelay
                            + "\n\taNoReliableProgramMove: " + noReliableProgramMove
                            + "\n\tanAttributePiusUpgradeInformationHandlerInterface: "
                            + anAttributePiusUpgradeInformationHandlerInterface);
        }


        // The wait-for-locked and unlock operations each get their own shallow clone of the PIU
        // list. Removing or adding elements in one vector does not affect the other or the
        // caller's list, but the PIU objects themselves are shared.
        ExecutableOp waitForLockedOp =
                new WaitForLockedOp((Vector) theListOfPiusAffectedByRpuProgramRemoveMethod.clone(),
                        anAttributePiusUpgradeInformationHandlerInterface);

        ExecutableOp waitOp =
                new WaitOp(thePiuStartupDelay, noReliableProgramMove);

        ExecutableOp unlockAndWaitOp =
                new UnlockAndWaitOp((Vector) theListOfPiusAffectedByRpuProgramRemoveMethod.clone(),
                        theListOfProgramsThatFailedWhenTransferedStateToPassive,
                        theNonSupportedProgramsAndPiusLockedBeforeUpgrade, 
                        noReliableProgramMove);

        try {
            // Without reliable program move: wait, then unlock. With it, the RPU's operational
            // mode is read. If the mode is 1 and an affected PIU sits in the RPU's admin passive
            // slot: wait for locked, wait, then unlock. If the mode is 1 and no PIU does: unlock
            // only. If the mode is anything but 1: wait for locked, publish
            // RebootPlugInUnitInformation, then wait, with no unlock in this method.
            if (noReliableProgramMove == true) {

                waitOp.executeOp(null);
                unlockAndWaitOp.executeOp(null);

            } else {
                // getJvmRpu throws SAXException when the RPU cannot be read or is null. That ends
                // this method through the catch below, before any operation has run.
                ReliableProgramUniterMoSU_Access itsReliableProgramUniterMoSU_Access =
                        getJvmRpu();

                if (isOperModeAsConfigured(itsReliableProgramUniterMoSU_Access) == true) {

                    if (isAffectedPiuOnPassiveSlot(itsReliableProgramUniterMoSU_Access, theListOfPiusAffectedByRpuProgramRemoveMethod) == true) {
                                                
                        waitForLockedOp.executeOp(null);
                        waitOp.executeOp(null);
                        unlockAndWaitOp.executeOp(null);
                    } else {
                        unlockAndWaitOp.executeOp(null);
                    }

                } else {

                    waitForLockedOp.executeOp(null);
                    // The published progress event also gets its own clone of the PIU list.
                    setJvmPiuEventCallback((Vector) theListOfPiusAffectedByRpuProgramRemoveMethod.clone(),
                            noReliableProgramMove,
                            thePiuStartupDelay);
                    waitOp.executeOp(null);
                }
            }
        } catch (SAXException theSAXException) {

            // The failure is only traced. The caller gets no exception, and none of the remaining
            // operations in the chosen branch runs.
            Trace.error(getClass(), "executeJvmLastIteration(Vector aPIUsToBeRestarted, Vector aFaultyPIUsLockedBeforeUpgrade, Vector aNonSupportedPIUsLockedBeforeUpgrade, Vector aFaultyPIUsLockedByUpgrade, Vector aNonSupportedPIUsLockedByUpgrade, int aStartupDelay, boolean aNoReliableProgramMove, AttributePiusUpgradeInformationHandlerInterface anAttributePiusUpgradeInformationHandlerInterface)", "Error when continuing JVM upgrade.\n\taPIUsToBeRestarted: " +theListOfPiusAffectedByRpuProgramRemoveMethod +"\n\taFaultyPIUsLockedBeforeUpgrade: " +theListOfProgramsThatFailedWhenTransferedStateToPassive +"\n\taNonSupportedPIUsLockedBeforeUpgrade: " +theNonSupportedProgramsAndPiusLockedBeforeUpgrade +"\n\taFaultyPIUsLockedByUpgrade: " +theListOfProgramsThatFailedWhenTransferingStateToPassive +"\n\taNonSupportedPIUsLockedByUpgrade: " +theNonSupportedProgramsAndPiusLockedDuringUpgrade +"\n\taStartupDelay: " +thePiuStartupDelay +"\n\taNoReliableProgramMove: " +noReliableProgramMove +"\n\tanAttributePiusUpgradeInformationHandlerInterface: " +anAttributePiusUpgradeInformationHandlerInterface +"\n\tException reason: " +theSAXException.toString(), theSAXException);
        }
    }

    /**
     * freeMark
     * 
     * @param aClient
     *                in
     * @param aServiceSubType
     *                in
     */
    public void freeMark(ControllerClientInterface aClient, ServiceSubType aServiceSubType) {

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "freeMark(ControllerClientInterface aClient)", "aClient: "
                    + aClient + "\n\taServiceSubType: " + aServiceSubType);
        }

        // Only the owning client can release the mark. A different client, a null client, or a
        // call while the logic is idle is traced at level 22 and ignored.
        if (isBusy == true) {
            if (aClient != null && aClient.equals(myClient)) {

                // unlock() always returns true, so a matching client always clears myClient here.
                if (unlock(aServiceSubType) == true) {
                    myClient = null;
                }
            } else {
                if (Trace.valid(getClass(), 22)) {
                    Trace.debug(getClass(), 22,
                            "freeMark(ControllerClientInterface aClient, ServiceSubType aServiceSubType)",
                            "An attempt to free mark the CV function when it was busy (from an other client).\n\tThe free mark request is ignored.");
                }
            }
        } else {
            if (Trace.valid(getClass(), 22)) {
                Trace.debug(getClass(), 22,
                        "freeMark(ControllerClientInterface aClient, ServiceSubType aServiceSubType)",
                        "An attempt to free mark the SU logic when it already was idle.\n\tThe free mark request is ignored.\n\taServiceSubType: "
                                + aServiceSubType);
            }
        }
    }

    /**
     * Disables the busyMarkResult. This should only be used if some programmer error
     * caused a situation that leads to a locked up AP.
     */
    public void freeMarkHard() {
        // Clears the local mark and the owning client without checking either, then asks
        // ServiceController to drop its own mark. A later response finds myClient null, so no
        // client is sent finished().
        Trace.warning(getClass(), "freeMarkHard()",
                "The busyMark of the SU logic is disabled!!!");

        isBusy = false;
        myClient = null;

        ServiceController.instance().freeMarkHard();
    }

    /**
     * Parses the Repertoire main element of the UCF.
     * 
     * @param theUpgCaseID
     * @param theRcsRevision
     * @param anUCF_Path
     * @return RepertoiresProxyInterface the object that contains Parsed Repertoire data.
     * @throws UpgradeControlFileNotFoundException
     * @throws UpgradeControlFileParserException
     * @throws ParserFactoryException
     * @throws InvalidMainElementNameException
     */
    public RepertoiresProxyInterface getRepertoiresProxyInterface(String theUpgCaseID,
            String theRcsRevision, File anUCF_Path) throws UpgradeControlFileNotFoundException,
            UpgradeControlFileParserException, ParserFactoryException, InvalidMainElementNameException {

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "getRepertoiresProxyInterface (File anUCF_Path)");
        }

        // Parses only the main element named Repertoire from the control file at its absolute path
        // and returns the repertoire proxy. Parser exceptions pass straight to the caller.
        return UCF_ParserFacade.parseMainElement(theUpgCaseID, theRcsRevision, anUCF_Path
                .getAbsolutePath(), "Repertoire").getRepertoiresProxyInterface();
    }

    /**
     * readSupportedUpgradeTypesStatus.
     * 
     * @param aClient
     *                in
     * @param aReadSupportedUpgradeTypesStatusRequestEvent
     *                in
     * @return ReadSupportedUpgradeTypesStatusResponseEvent
     * @exception ActionNotAllowedException
     *                    Thrown in situations that Action(s) not can take place.
     * @exception ReadSupportedUpgradeTypesStatusServiceException
     *                    Thrown when something in the execution of the read supported upgrade types
     *                    status has gone wrong.
     */
    public ReadSupportedUpgradeTypesStatusResponseEvent readSupportedUpgradeTypesStatus(
            ControllerClientInterface aClient,
            ReadSupportedUpgradeTypesStatusRequestEvent aReadSupportedUpgradeTypesStatusRequestEvent)
            throws ActionNotAllowedException, ReadSupportedUpgradeTypesStatusServiceException {

        if (Trace.valid(getClass(), 20)) {
            Trace
                    .debug(
                            getClass(),
                            20,
                            "readSupportedUpgradeTypesStatus(ControllerClientInterface aClient, ReadSupportedUpgradeTypesStatusRequestEvent aReadSupportedUpgradeTypesStatusRequestEvent)",
                            "aReadSupportedUpgradeTypesStatusRequestEvent: "
                                    + aReadSupportedUpgradeTypesStatusRequestEvent);
        }

        // Like update and verify, this runs synchronously on the caller thread with a new service
        // object and returns its response directly, without going through inQueue.
        if ((isBusy == true) && (aClient != null) && (aClient.equals(myClient) == true)) {

            ReadSupportedUpgradeTypesStatusService itsReadSupportedUpgradeTypesStatusService = new ReadSupportedUpgradeTypesStatusService();

            return itsReadSupportedUpgradeTypesStatusService
                    .readSupportedUpgradeTypesStatus(aReadSupportedUpgradeTypesStatusRequestEvent);
        } else {
            throw new ActionNotAllowedException(
                    "Not allowed to continue the execution of the retreival of the supported upgrade types status data due to illegal input behaviour.\n\tisBusy: "
                            + isBusy + "\n\taClient: " + aClient + "\n\tmyClient: " + myClient);
        }
    }

    /**
     * getUpControlFile
     * 
     * @return the upgrade control file
     */
    public File getUpControlFile() {

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "getUpControlFile()");
        }

        // Set by upgradeRequest; null until the first accepted upgrade request.
        return qcmdUpgradeControlFile;
    }

    /**
     * getUpgradeCaseLabel
     * 
     * @return the upgrade case identifier
     */
    public String getUpgradeCaseLabel() {

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "getUpgradeCaseLabel()");
        }

        return qcmdUpgCaseId;
    }

    /**
     * installProgressInformation - forwards the progress event to the observers.
     * 
     * @param anInstallProgressEvent
     *                in
     */
    public void installProgressInformation(ActionEvent anInstallProgressEvent) {

        // Traces only the event ID. If getID() throws, for example on a null event, the event
        // itself is traced instead, so the forwarding below still happens.
        try {
            if (Trace.valid(getClass(), 20)) {
                Trace.debug(getClass(), 20,
                        "installProgressInformation ( ActionEvent anInstallProgressEvent )",
                        "anInstallProgressEvent: " + anInstallProgressEvent.getID());
            }
        } catch (Exception e) {
            if (Trace.valid(getClass(), 20)) {
                Trace.debug(getClass(), 20,
                        "installProgressInformation ( ActionEvent anInstallProgressEvent )",
                        "anInstallProgressEvent: " + anInstallProgressEvent);
            }
        }
        // Forwarded to listeners on the caller thread, not through inQueue.
        if (observers != null) {
            observers.actionPerformed(anInstallProgressEvent);
        }
    }

    /**
     * installRequest - enqueues the install request.
     * 
     * @param anInstallRequestEvent
     *                in
     * 
     */
    public void installRequest(InstallRequestEvent anInstallRequestEvent) {

        // Queued without a busy-mark or client check. Each such event makes the worker thread
        // create a new installer in handleInstallRequestEvent.
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20,
                    "installRequest ( InstallRequestEvent anInstallRequestEvent )",
                    "anInstallRequestEvent: " + anInstallRequestEvent);
        }

        // Enqueue the event.
        inQueue.enqueue(anInstallRequestEvent);
    }

    /**
     * installResponse - enqueues the install response.
     * 
     * @param anInstallResponseEvent
     *                in
     */
    public void installResponse(InstallResponseEvent anInstallResponseEvent) {

        // Queued without checks, like the request. run() then dispatches the queued object by its
        // concrete event type.
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20,
                    "installResponse ( InstallResponseEvent anInstallResponseEvent )",
                    "anInstallResponseEvent: " + anInstallResponseEvent);
        }

        // Enqueue the event.
        inQueue.enqueue(anInstallResponseEvent);
    }

    /**
     * Returns the singleton instance, creating it on the first call.
     * 
     * @return an instance of the controller class for the UpgradePackage.
     */
    public static synchronized UpgradeCoordinator instance() {

        if (Trace.valid(UpgradeCoordinator.class, 20)) {
            Trace.debug(UpgradeCoordinator.class, 20, "instance()");
        }

        // Lazy creation inside a synchronized method, so concurrent first calls still yield one
        // instance and one worker thread.
        if (instance == null) {
            instance = new UpgradeCoordinator();
        }

        return instance;
    }

    /**
     * lock
     * 
     * @param aServiceSubTypeAsString
     *                in
     * @return boolean
     * @exception MoAccessException
     *                    Thrown when accessing MO:s
     */
    public boolean lock(String aServiceSubTypeAsString) throws MoAccessException {

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "String aServiceSubTypeAsString)",
                    "aServiceSubTypeAsString: " + aServiceSubTypeAsString);
        }

        // Only the healthCheck sub type can be locked by name. Any other string throws
        // ActionNotAllowedException, and a null string throws NullPointerException from equals.
        if (aServiceSubTypeAsString.equals(ServiceSubType.healthCheck.getValue()) == true) {
            return lock(ServiceSubType.healthCheck);
        } else {
            throw new ActionNotAllowedException(
                    "Failed to lock the upgrade logic, unknown serviceSubType received: "
                            + aServiceSubTypeAsString);
        }
    }

    /**
     * lock
     * 
     * @param aServiceSubType
     *                in
     * @return boolean
     */
    public synchronized boolean lock(ServiceSubType aServiceSubType) {

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "lock(ServiceSubType aServiceSubType)",
                    "aServiceSubType: " + aServiceSubType + "\n\tisBusy: " + isBusy);
        }

        // Both marks must be free: first the local isBusy, then ServiceController's busy mark for
        // SystemUpgrade. isBusy is set only if ServiceController accepts, so a refusal there
        // leaves this object idle. Because the method is synchronized like unlock, the check and
        // the set cannot interleave with another lock or unlock call.
        if (isBusy == false) {

            if (ServiceController.instance().busyMark(ServiceType.SystemUpgrade, aServiceSubType) == true) {
                isBusy = true;
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * opIntRegister only traces; it does not create the instance.
     */
    public static void opIntRegister() {

        if (Trace.valid(UpgradeCoordinator.class, 20)) {
            Trace.debug(UpgradeCoordinator.class, 20, "opIntRegister ()");
        }
    }

    /**
     * Stores the parsed step of the UpgradePackage.
     * 
     */
    public void parseSequenceCallback(ExecutableOp anExecutableOp, String aParsedStepLabel,
            boolean aStepContainsRebootProgramUpgrade, boolean aStepContainsSoftPiuUpgrade) {

        if (Trace.valid(getClass(), 20)) {
            Trace
                    .debug(
                            getClass(),
                            20,
                            "parseSequenceCallback(ExecutableOp anExecutableOp, String aParsedStepLabel, boolean aStepContainsRebootProgramUpgrade, boolean aStepContainsSoftPiuUpgrade)",
                            "anExecutableOp: " + anExecutableOp + "\n\taParsedStepLabel: "
                                    + aParsedStepLabel
                                    + "\n\taStepContainsRebootProgramUpgrade: "
                                    + aStepContainsRebootProgramUpgrade
                                    + "\n\taStepContainsSoftPiuUpgrade: "
                                    + aStepContainsSoftPiuUpgrade);
        }

        // Expected to be called during each parse. doExecuteSequence checks myStepLabel right
        // after parse() returns. If no call arrives, the label and the operation stay unchanged,
        // and the loop parses and executes the previous step again.
        myStepOps = anExecutableOp;
        myStepLabel = aParsedStepLabel;
        myStepContainsRebootProgramUpgrade = aStepContainsRebootProgramUpgrade;
        myStepContainsSoftPiuUpgrade = aStepContainsSoftPiuUpgrade;
    }

    /**
     * participatorName.
     * 
     * @return String
     */
    public String participatorName() {

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "participatorName()");
        }

        return UPGRADE_CONTROLLER_PARTICIPATOR_NAME;

    }

    /**
     * propertyChange is the PropertyChangeListener interface implementation of the
     * ProgressInformationHandler's firePropertyChange() events.
     * 
     * @param aPropertyChangeEvent
     *                in
     */
    public void propertyChange(PropertyChangeEvent aPropertyChangeEvent) {

        if (Trace.valid(getClass(), 20)) {
            Trace
                    .debug(
                            getClass(),
                            20,
                            "propertyChange(PropertyChangeEvent aPropertyChangeEvent)",
                            "aPropertyChangeEvent: "
                                    + aPropertyChangeEvent.getNewValue().getClass().getName()
                                    + "\n\taPropertyChangeEvent: "
                                    + aPropertyChangeEvent.getNewValue());
        }

        // Only these four progress types stop the step loop. The loop ends after the step that is
        // executing, and doExecuteSequence returns false. Any other progress type is ignored.
        if (aPropertyChangeEvent.getNewValue() instanceof UpgradeProgressInformation) {

            UpgradeProgressInformation itsUpgradeProgressInformation = (UpgradeProgressInformation) aPropertyChangeEvent
                    .getNewValue();

            if ((itsUpgradeProgressInformation instanceof NodeRestartReqInformation)
                    || (itsUpgradeProgressInformation instanceof WaitingForConfirmUpgrade)
                    || (itsUpgradeProgressInformation instanceof WaitingForResumeUpgrade)
                    || (itsUpgradeProgressInformation instanceof JVM_RestartRequestContinueInformation)) {

                // Upgrade Sequence execution waits for reboot, stop gracefully.
                seqExecutionState = STOP_GRACEFULLY;
            }
        } else {
            Trace
                    .info(getClass(),
                            "propertyChange(PropertyChangeEvent aPropertyChangeEvent)",
                            "An unexpected type of progress information received (IGNORED)\n\taPropertyChangeEvent: "
                                    + aPropertyChangeEvent);
        }
    }

    /**
     * removeActionListener
     * 
     * @param al
     *                in
     */
    public void removeActionListener(ActionListener al) {

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "removeActionListener( ActionListener al )", "al: " + al);
        }
        observers = AWTEventMulticaster.remove(observers, al);
    }

    /**
     * Worker thread body started by the constructor. It first registers this object with the
     * trigger central handler found through the service locator. It then loops forever, taking
     * events from inQueue and dispatching them by type, so every private handler runs on this one
     * thread in arrival order.
     */
    public void run() {

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "run()");
        }

        // This lookup and the registration run outside the try. If either throws, the thread ends
        // before the loop starts, and no queued event is ever processed.
        TriggerCentralHandlerInterface itsTriggerCentralHandlerInterface = (TriggerCentralHandlerInterface) ServiceLocatorFacade
                .getRepository().getService(TriggerCentralHandlerInterface.class);

        itsTriggerCentralHandlerInterface.addUpgradeParticipator(this);

        while (true) {
            try {
                // Each event is handled to completion before the next one is taken. A long-running
                // handler, such as an upgrade sequence, delays every later queued event, including
                // cancel requests.
                EventObject itsEventObject = (EventObject) inQueue.dequeue();

                if (Trace.valid(getClass(), 22)) {
                    Trace.debug(getClass(), 22, "run ()",
                            "Received Upgrade event: " + itsEventObject.getClass().getName()
                                    + "\n\tEventData: " + itsEventObject);
                }

                if (itsEventObject instanceof InstallRequestEvent) {

                    handleInstallRequestEvent((InstallRequestEvent) itsEventObject);

                } else if (itsEventObject instanceof InstallConfirmedEvent) {

                    handleInstallConfirmedEvent((InstallConfirmedEvent) itsEventObject);

                } else if (itsEventObject instanceof InstallRejectedEvent) {

                    handleInstallRejectedEvent((InstallRejectedEvent) itsEventObject);

                } else if (itsEventObject instanceof CancelInstallRequestEvent) {

                    handleCancelInstallRequestEvent((CancelInstallRequestEvent) itsEventObject);

                } else if (itsEventObject instanceof CancelInstallRejectedEvent) {

                    handleCancelInstallRejectedEvent((CancelInstallRejectedEvent) itsEventObject);

                } else if (itsEventObject instanceof CancelInstallConfirmedEvent) {

                    handleCancelInstallConfirmedEvent((CancelInstallConfirmedEvent) itsEventObject);

                } else if (itsEventObject instanceof UpgradeRequestEvent) {

                    // Throwables that escape handleUpgradeRequestEvent, such as Errors it does not
                    // catch, get the same treatment as failures inside it: restart-imminent and
                    // failure information are fired, then a rollback restart is requested.
                    try {
                        handleUpgradeRequestEvent((UpgradeRequestEvent) itsEventObject);
                    } catch (Throwable theThrowable) {

                        Trace.error(getClass(), "run()",
                                "Throwable caught when upgrade has been requested.", theThrowable);

                        // Inform the processes listening on the progress information handler that a restart is imminent
                        NodeRestartFailureReqInformation itsNodeRestartFailureReqInformation = new NodeRestartFailureReqInformation(
                                this);
                        ProgressInformationHandler.instance().firePropertyChange(
                                NotifyingSystemUpgradePropertyName.ProgressInformation,
                                itsNodeRestartFailureReqInformation);

                        // Inform all listening parties that the upgrade sequence execution has failed.
                        UpgradeExecutionFailedInformation itsUpgradeExecutionFailedInformation = new UpgradeExecutionFailedInformation(
                                this,
                                "run()Throwable caught when upgrade has been requested.",
                                theThrowable);
                        ProgressInformationHandler.instance().firePropertyChange(
                                NotifyingSystemUpgradePropertyName.ProgressInformation,
                                itsUpgradeExecutionFailedInformation);

                        // Rollback and reboot the node. 
                        doPerformNodeRestart(new RestartReasonEnum(21, getClass()));
                    }
                } else if (itsEventObject instanceof ShrinkRequestEvent) {

                    handleShrinkRequestEvent((ShrinkRequestEvent) itsEventObject);
                } else if (itsEventObject instanceof ReadRefCV_InfoRequestEvent) {

                    handleReadRefCV_InfoRequestEvent((ReadRefCV_InfoRequestEvent) itsEventObject);
                } else {

                    // An unknown event type is traced and reported to observers as an
                    // UpgradeException. Nothing is retried, and the loop continues with the next
                    // event.
                    Trace
                            .error(
                                    getClass(),
                                    "run()",
                                    "Unexpected event received in class UpgradeCoordinator."
                                            + "Received Upgrade event: "
                                            + itsEventObject.getClass().getName()
                                            + "\n\tEventData: " + itsEventObject);

                    UpgradeException theUpgradeException = new UpgradeException(
                            "Upgrade request aborted due to unexpected event received in thread UpgradeCoordinator"
                                    + "Received Upgrade event: " + itsEventObject.getClass().getName()
                                    + "\n\tEventData: " + itsEventObject);

                    handleException(theUpgradeException);
                }

            } catch (Throwable theException) {

                // Catching Throwable keeps the single worker thread alive. Without it, one failing
                // handler would stop all later queued requests. The throwable is also reported to
                // observers.
                Trace
                        .error(getClass(),
                                "run()",
                                "Throwable caught. Waits for new EventObject's to be put into the BlockingQueue.",
                                theException);

                handleException(theException);
            }
        }
    }

    /**
     * setJvmPiuEventCallback.
     * 
     * @param aPIUsAffectedByTheRebootOfPIUsDuringUpgrade
     *                in
     * @param aNoReliableProgramMove
     *                in
     * @param aPiuStartupDelay
     *                in
     */
    public void setJvmPiuEventCallback(Vector aPIUsAffectedByTheRebootOfPIUsDuringUpgrade,
            boolean aNoReliableProgramMove, int aPiuStartupDelay) {

        if (Trace.valid(getClass(), 20)) {
            Trace
                    .debug(
                            getClass(),
                            20,
                            "setJvmPiuEventCallback(Vector aPIUsAffectedByTheRebootOfPIUsDuringUpgrade, boolean aNoReliableProgramMove, int aPiuStartupDelay)",
                            "aPIUsAffectedByTheRebootOfPIUsDuringUpgrade: "
                                    + aPIUsAffectedByTheRebootOfPIUsDuringUpgrade
                                    + "\n\taNoReliableProgramMove: "
                                    + aNoReliableProgramMove
                                    + "\n\taPiuStartupDelay: " + aPiuStartupDelay);
        }

        // Inform the processes listening on the progress information handler about the PIU reboot
        RebootPlugInUnitInformation itsRebootPlugInUnitInformation = new RebootPlugInUnitInformation(
                this, aPIUsAffectedByTheRebootOfPIUsDuringUpgrade, aNoReliableProgramMove,
                aPiuStartupDelay);

        // Publishes the PIU list, the flag and the delay as progress information. The vector is
        // passed as given, so executeJvmLastIteration passes a clone.
        ProgressInformationHandler.instance().firePropertyChange(
                NotifyingSystemUpgradePropertyName.ProgressInformation,
                itsRebootPlugInUnitInformation);
    }

    /**
     * Execute an Upgrade instruction (TRIGGER) in the UpgradePackage.
     * 
     * @param master
     *                in
     * @param subSpec
     *                in
     */
    public void triggerIndicated(UpgradeMaster master, java.lang.String subSpec) {

        String itsTraceMethodName = "triggerIndicated(UpgradeMaster master, String subSpec)";

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, itsTraceMethodName,
                    "master instance class name: " + master + "\n\tsubSpec: " + subSpec);
        }

        // A new SU_TriggerHandler is built for every trigger from the current control file,
        // upgrade package MO and upgrader. These are null until an upgrade request sets them, and
        // the upgrader is null again once handleUpgradeRequestEvent finishes.
        new SU_TriggerHandler(master, qcmdUpgradeControlFile, this, myUpgradePackageMo,
                myUpgradePackageUpgrader).triggerIndicated(subSpec);
    }

    /**
     * unlock
     * 
     * @param aServiceSubType
     * @return boolean
     */
    public synchronized boolean unlock(ServiceSubType aServiceSubType) {

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "unlock(ServiceSubType aServiceSubType)",
                    "aServiceSubType: " + aServiceSubType);
        }

        // Clears the local mark whatever sub type is passed, then releases the ServiceController
        // mark for that sub type.
        isBusy = false;

        ServiceController.instance().freeMark(ServiceType.SystemUpgrade, aServiceSubType);


        // Always true; freeMark relies on this to clear myClient.
        return true;
    }

    /**
     * shrinkRequest.
     * 
     * @param aClient
     *                in
     * @param aShrinkRequestEvent
     *                in
     * @exception ActionNotAllowedException
     *                    Thrown in situations that Action(s) not can take place.
     */
    public void shrinkRequest(ControllerClientInterface aClient,
            ShrinkRequestEvent aShrinkRequestEvent) throws ActionNotAllowedException {

        if (Trace.valid(getClass(), 20)) {
            Trace
                    .debug(
                            getClass(),
                            20,
                            "shrinkRequest(ControllerClientInterface, ShrinkRequestEvent)(ControllerClientInterface aClient, ShrinkRequestEvent aShrinkRequestEvent )",
                            "aClient: " + aClient + "\n\taShrinkRequestEvent: "
                                    + aShrinkRequestEvent);
        }

        // Queued only for the owning client. The worker thread then creates a ShrinkController,
        // and shrinkResponse later drops it.
        if ((isBusy == true) && (aClient != null) && (aClient.equals(myClient) == true)) {

            // Enqueue the event.
            inQueue.enqueue(aShrinkRequestEvent);
        } else {

            throw new ActionNotAllowedException(
                    "Not allowed to continue the execution of the shrink request since illegal input behaviour.\n\tisBusy: "
                            + isBusy + "\n\taClient: " + aClient + "\n\tmyClient: " + myClient);
        }
    }

    /**
     * shrinkResponse.
     */
    public void shrinkResponse() {

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "shrinkResponse ()");
        }
        // These needs to be cleaned!
        if (myShrinkController != null) {
            // The object is just dedicated to the GC.
            myShrinkController = null;
        }

        // Unlike the other responses, a missing client is ignored here without a warning.
        if (myClient != null) {
            myClient.finished();
        }
    }

    /**
     * updateRequest.
     * 
     * @param aClient
     *                in
     * @param anUpdateRequestEvent
     *                in
     * @exception ActionNotAllowedException
     *                    Thrown in situations that Action(s) not can take place.
     */
    public void updateRequest(ControllerClientInterface aClient,
            UpdateRequestEvent anUpdateRequestEvent) throws ActionNotAllowedException {

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20,
                    "updateRequest(ControllerClientInterface aClient, UpdateRequestEvent anUpdateRequestEvent )",
                    "aClient: " + aClient + "\n\tanUpdateRequestEvent: "
                            + anUpdateRequestEvent);
        }

        // Runs on the caller thread, not through inQueue. Each call replaces myUpdateController
        // with a new controller, which updateResponse later cleans up.
        if ((isBusy == true) && (aClient != null) && (aClient.equals(myClient) == true)) {

            myUpdateController = new UpdateController();

            myUpdateController.updateRequest(anUpdateRequestEvent);
        } else {

            throw new ActionNotAllowedException(
                    "Not allowed to continue the execution of the update request since illegal input behaviour.\n\tisBusy: "
                            + isBusy + "\n\taClient: " + aClient + "\n\tmyClient: " + myClient);
        }
    }

    /**
     * updateResponse.
     */
    public void updateResponse() {

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "updateResponse ()");
        }

        // These needs to be cleaned!
        if (myUpdateController != null) {
            // cleanup() is called before the reference is dropped. The shrink and referring-CV
            // controllers are only dereferenced.
            myUpdateController.cleanup();
            // The object is dedicated to the GC.
            myUpdateController = null;
        }

        if (myClient != null) {
            myClient.finished();
        } else {
            Trace
                    .warning(getClass(), "updateResponse()",
                            "An update response was received when no client is expecting it (ignored).");
        }
    }

    /**
     * upgradeRequest
     * 
     * @param aClient
     *                in
     * @param anUpgradeRequestEvent
     *                in
     * @exception Exception
     *                    In case of error
     */
    public void upgradeRequest(ControllerClientInterface aClient,
            UpgradeRequestEvent anUpgradeRequestEvent) throws Exception {

        if (Trace.valid(getClass(), 20)) {
            Trace
                    .debug(
                            getClass(),
                            20,
                            "upgradeRequest ( ControllerClientInterface aClient, UpgradeRequestEvent anUpgradeRequestEvent )",
                            "aClient: " + aClient + "\n\tanUpgradeRequestEvent: "
                                    + anUpgradeRequestEvent);
        }

        // The control file, the case identifier and the UP MO are stored here, on the caller
        // thread, before queuing. triggerIndicated, getUpControlFile and getUpgradeCaseLabel
        // therefore already see them while the worker thread runs the sequence. A later request
        // overwrites them.
        if ((isBusy == true) && (aClient != null) && (aClient.equals(myClient) == true)) {

            // Store the request data before the event is enqueued.
            qcmdUpgradeControlFile = anUpgradeRequestEvent.upgradePackageControlFile;
            qcmdUpgCaseId = anUpgradeRequestEvent.caseIdentifier;

            myUpgradePackageMo = anUpgradeRequestEvent.upgradePackageMoImpl;

            // Enqueue the event.
            inQueue.enqueue(anUpgradeRequestEvent);
        } else {

            throw new ActionNotAllowedException(
                    "Not allowed to continue the execution of the upgrade request since illegal input behaviour.\n\tisBusy: "
                            + isBusy + "\n\taClient: " + aClient + "\n\tmyClient: " + myClient);
        }
    }

    /**
     * verifyRequest.
     * 
     * @param aClient
     *                in
     * @param aVerifyRequestEvent
     *                in
     * @exception ActionNotAllowedException
     *                    Thrown in situations that Action(s) not can take place.
     */
    public void verifyRequest(ControllerClientInterface aClient,
            VerifyRequestEvent aVerifyRequestEvent) throws ActionNotAllowedException {

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20,
                    "verifyRequest(ControllerClientInterface aClient, VerifyRequestEvent aVerifyRequestEvent)",
                    "aClient: " + aClient + "\n\taVerifyRequestEvent: " + aVerifyRequestEvent);
        }

        // Runs the Verifier synchronously on the caller thread; nothing is queued.
        if ((isBusy == true) && (aClient != null) && (aClient.equals(myClient) == true)) {

            /**
             * There is no other work to coordinate here then starting the Verifier
             */

            Verifier itsVerifier = new Verifier();

            itsVerifier.verifyRequest(aVerifyRequestEvent);
        } else {

            throw new ActionNotAllowedException(
                    "Not allowed to continue the execution of the verify request since illegal input behaviour.\n\tisBusy: "
                            + isBusy + "\n\taClient: " + aClient + "\n\tmyClient: " + myClient);
        }
    }

    /**
     * Executes the UpgradePackage step sequence, step by step, until the end of the
     * sequence is reached or the execution is asked to stop gracefully.
     * 
     * @param anUpgradeRequestEvent
     *                in
     * @param anUpgradePackageUpgrader
     *                in
     * @return true if the end of the sequence was reached
     * @throws Exception
     *                     In case of error
     */
    private boolean doExecuteSequence(UpgradeRequestEvent anUpgradeRequestEvent,
            UpgradePackageUpgrader anUpgradePackageUpgrader) throws Exception {

        // Returns true only when the parsed step label equals the end label. Returns false when
        // propertyChange stops the loop, or when a failure was handled here by broadcasting
        // failure information and requesting a restart. Only exceptions from creating the parser
        // reach the caller.
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20,
                    "doExecuteSequence(UpgradeRequestEvent anUpgradeRequestEvent, UpgradePackageUpgrader anUpgradePackageUpgrader)",
                    "anUpgradeRequestEvent: " + anUpgradeRequestEvent
                            + "\n\tanUpgradePackageUpgrader: " + anUpgradePackageUpgrader);
        }

        Parser parser;
        // The SAX 1 parser is created by class name through ParserFactory, before the try block.
        // If the class cannot be loaded, the exception reaches handleUpgradeRequestEvent, which
        // reports the failure and restarts the node. One parser is reused for every step.
        parser = ParserFactory.makeParser("com.microstar.xml.SAXDriver");

        // parse a parsableStep
        myStepLabel = anUpgradeRequestEvent.stepLabel;

        // Reset so that a stop left over from an earlier sequence does not end this one before its
        // first step.
        seqExecutionState = RUN_SEQ_LOOP;

        try {

            // Listening for progress events during the whole sequence is what lets propertyChange
            // stop the loop. The finally block removes the listener on every exit.
            ProgressInformationHandler.instance().addPropertyChangeListener(
                    NotifyingSystemUpgradePropertyName.ProgressInformation, this);

            // The executed-from state is saved only if it does not already exist. It is removed
            // only when the end label is reached, so a stopped or failed sequence keeps it.
            if (UpgradeDB_StorageUtil.isExecutedFromStateExisting() == false) {
                UpgradeDB_StorageUtil.saveExecutedFromState();

                UpgradeDB_StorageUtil.logUpgradeDB("----------CREATE ExecutedFromState--------");
            }

            // Delete any stored CERT CRL programs.
            deleteCertCrlProgramsFromDB();

            /**
             * Start the loop to execute the Upgrade sequence.
             */
            for (; seqExecutionState == RUN_SEQ_LOOP;) {
                // Each pass builds a new document handler for the current step label and parses
                // the whole control file again from the start. The step that is found is expected
                // to arrive through parseSequenceCallback. A missing control file or a parse error
                // ends in the failure path below.
                parser.setDocumentHandler(new OpGroupCreatorSAXdh(anUpgradeRequestEvent.upgradePackageProductNumber,
                        anUpgradeRequestEvent.upgradePackageProductRevision, myStepLabel,
                        anUpgradeRequestEvent.sequenceLabel, anUpgradeRequestEvent.upgradePackageMoImpl, anUpgradePackageUpgrader,
                        anUpgradeRequestEvent.attributePiusUpgradeInformationHandlerInterface,
                        anUpgradeRequestEvent.installedTypeOfUP, anUpgradeRequestEvent.caseIdentifier));

                /**
                 * Start to parse a step in the UpgradePackage.
                 */
                parser.parse(new InputSource(new FileReader(anUpgradeRequestEvent.upgradePackageControlFile)));

                // The end check comes after the parse and before execution, so the end label
                // itself is never executed. Reaching it removes the executed-from state and
                // returns true.
                if (myStepLabel.equalsIgnoreCase("e_ndo_fseq_uence") == true) {
                    UpgradeDB_StorageUtil.removeExecutedFromState();

                    return true;
                }

                executeParsedStep(anUpgradeRequestEvent);
            }
            // Reached when propertyChange set STOP_GRACEFULLY. The executed-from state is kept.
            return false;
        } catch (SAXException theSAXException) {

            // A SAXException and any other throwable from parsing or from a step are handled
            // alike: trace, announce that a restart is imminent, announce the failure, then
            // request a rollback restart. The method then returns false.
            Trace.error(getClass(),
                    "doExecuteSequence(UpgradeRequestEvent anUpgradeRequestEvent, UpgradePackageUpgrader anUpgradePackageUpgrader)",
                    "SAXException from trigger (at execution of an Operation 'executeOp')."
                            + "\n\tanUpgradeRequestEvent: " + anUpgradeRequestEvent
                            + "\n\tmyStepOps (ExceuteableOP) instance class name: "
                            + myStepOps.getClass().getName(),
                    theSAXException);

            // Inform the processes listening on the progress information handler that a restart is imminent
            NodeRestartFailureReqInformation itsNodeRestartFailureReqInformation = new NodeRestartFailureReqInformation(
                    this);
            ProgressInformationHandler.instance().firePropertyChange(
                    NotifyingSystemUpgradePropertyName.ProgressInformation,
                    itsNodeRestartFailureReqInformation);

            // Inform all listening parties that the upgrade sequence execution has failed.
            UpgradeExecutionFailedInformation itsUpgradeExecutionFailedInformation = new UpgradeExecutionFailedInformation(
                    this,
                    "SAXException from trigger (at execution of an Operation 'executeOp')."
                            + "\n\tanUpgradeRequestEvent: " + anUpgradeRequestEvent
                            + "\n\tmyStepOps (ExceuteableOP) instance class name: "
                            + myStepOps.getClass().getName(),
                    theSAXException);
            ProgressInformationHandler.instance().firePropertyChange(
                    NotifyingSystemUpgradePropertyName.ProgressInformation,
                    itsUpgradeExecutionFailedInformation);

            // Rollback and reboot the node. 
            doPerformNodeRestart(new RestartReasonEnum(21, getClass()));
        } catch (Throwable aFrameworkRuntimeException) {
            Trace.error(getClass(), "doExecuteSequence(UpgradeRequestEvent anUpgradeRequestEvent, UpgradePackageUpgrader anUpgradePackageUpgrader)",
                    "Throwable from trigger (at execution of an Operation 'executeOp')."
                            + "\n\tanUpgradeRequestEvent: " + anUpgradeRequestEvent
                            + "\n\tmyStepOps (ExceuteableOP) instance class name: "
                            + myStepOps.getClass().getName(),
                    aFrameworkRuntimeException);

            // Inform the processes listening on the progress information handler that a restart is imminent
            NodeRestartFailureReqInformation itsNodeRestartFailureReqInformation = new NodeRestartFailureReqInformation(
                    this);
            ProgressInformationHandler.instance().firePropertyChange(
                    NotifyingSystemUpgradePropertyName.ProgressInformation,
                    itsNodeRestartFailureReqInformation);

            // Inform all listening parties that the upgrade sequence execution has failed.
            UpgradeExecutionFailedInformation itsUpgradeExecutionFailedInformation = new UpgradeExecutionFailedInformation(
                    this,
                    "Throwable from trigger (at execution of an Operation 'executeOp')."
                            + "\n\tanUpgradeRequestEvent: " + anUpgradeRequestEvent
                            + "\n\tmyStepOps (ExceuteableOP) instance class name: "
                            + myStepOps.getClass().getName(),
                    aFrameworkRuntimeException);

            ProgressInformationHandler.instance().firePropertyChange(
                    NotifyingSystemUpgradePropertyName.ProgressInformation,
                    itsUpgradeExecutionFailedInformation);

            // Rollback and reboot the node. 
            doPerformNodeRestart(new RestartReasonEnum(21, getClass()));
        } finally {
            ProgressInformationHandler.instance().removePropertyChangeListener(
                    NotifyingSystemUpgradePropertyName.ProgressInformation, this);
        }

        // Reached only after one of the failure branches above.
        return false;
    }


    /**
     * Deletes the stored CERT CRL programs, if there are any.
     * 
     * @throws UpgradeDB_StorageHandlerException
     */
    private void deleteCertCrlProgramsFromDB()
            throws UpgradeDB_StorageHandlerException {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "deleteCertCrlProgramsFromDB");
        }

        // Deletes only when the store reports CERT CRL programs, so an empty store is left
        // untouched. Storage errors propagate to the failure path of doExecuteSequence.
        if (UpgradeDB_StorageUtil.existsCertCrlPrograms() == true) {
            UpgradeDB_StorageUtil.deleteCertCrlPrograms();
        }
    }

    /**
     * executeParsedStep. controls the execution of one parsed step label.
     * 
     * @param anUpgradeRequestEvent
     *                in
     * @exception SAXException
     *                    In case of error
     */
    private void executeParsedStep(UpgradeRequestEvent anUpgradeRequestEvent)
            throws SAXException, UpgradeRejectedException {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "executeParsedStep(UpgradeRequestEvent anUpgradeRequestEvent)", "anUpgradeRequestEvent: " + anUpgradeRequestEvent);
        }


        // When myStepOps is null, nothing is fired or executed, and the loop moves on to parse the
        // next label.
        if (myStepOps != null) {

            if (Trace.valid(getClass(), 20)) {
                // Debug Trace before execution of step label.
                Trace.debug(
                        getClass(),
                        20,
                        "executeParsedStep(UpgradeRequestEvent anUpgradeRequestEvent)",
                        "Execution of step label '" + myStepLabel + "' is starting.");
            }

            // Progress information is fired before the step executes, so listeners learn about a
            // program addition or removal or a soft PIU upgrade before the operations run.
            if (myStepContainsRebootProgramUpgrade == true) {
                ProgramAdditionRemovalInformation itsPrgAddRemInfo = new ProgramAdditionRemovalInformation(this);
                ProgressInformationHandler.instance().firePropertyChange(NotifyingSystemUpgradePropertyName.ProgressInformation, itsPrgAddRemInfo);
            }

            if (myStepContainsSoftPiuUpgrade == true) {
                SoftPIU_UpgradeRequestInformation itsSoftPIU_UpgradeRequestInformation = new SoftPIU_UpgradeRequestInformation(this);
                ProgressInformationHandler.instance().firePropertyChange(NotifyingSystemUpgradePropertyName.ProgressInformation, itsSoftPIU_UpgradeRequestInformation);
            }

            try {
                myStepOps.executeOp(this);
            } catch (NoJvmRestartNeededSinceNoChangeInClassPathException anNoJvmRestartNeededSinceNoChangeInClassPathException) {
                if (Trace.valid(getClass(), 20)) {

                    Trace
                            .debug(
                                    getClass(),
                                    20,
                                    "executeParsedStep(UpgradeRequestEvent anUpgradeRequestEvent)",
                                    "No JVM restart was required. Ensure that coming steps in UpgradeSequence are parsed.");
                }

                // A step may have fired a progress event that set STOP_GRACEFULLY. When no JVM
                // restart is needed after all, the state is set back so that parsing continues
                // with the next step.
                seqExecutionState = RUN_SEQ_LOOP;
            } catch (SAXException theSAXException) {

                // Only a SAXException whose text contains this exact phrase is handled here, by a
                // node-reboot operation for the rejected PIU restart that uses the upgrader's
                // tolerate-errors setting. Any other SAXException goes to the failure path of
                // doExecuteSequence.
                if (theSAXException.toString().lastIndexOf("Handling FTC state faulty at reboot PIU") != -1) {

                    RebootNodeUpgradeOp itsRebootNodeUpgradeOp =
                            new RebootNodeUpgradeOp(anUpgradeRequestEvent.upgradePackageMoImpl,
                                    myStepLabel,
                                    myUpgradePackageUpgrader);

                    itsRebootNodeUpgradeOp.executeOpAtPiuRestartRejected(
                            anUpgradeRequestEvent.upgradePackageProductNumber,
                            anUpgradeRequestEvent.upgradePackageProductRevision,
                            myUpgradePackageUpgrader.getTolerateErrors());

                } else {

                    throw theSAXException;
                }
            }

            if (Trace.valid(getClass(), 20)) {
                // Debug Trace after execution of step label.
                Trace.debug(getClass(), 20, "executeParsedStep(UpgradeRequestEvent anUpgradeRequestEvent)", "Execution of step label '" + myStepLabel + "' is finished.");
            }
        }
    }

    /**
     * getJvmRpu. returns The RPU Mo of the JVM MO.
     * 
     * @return ReliableProgramUniterMoSU_Access
     * @exception SAXException
     *                    In case of error
     */
    private ReliableProgramUniterMoSU_Access getJvmRpu() throws SAXException {

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "getJvmRpu( )");
        }

        ReliableProgramUniterMoSU_Access itsReliableProgramUniterMoSU_Access = null;

        try {
            // Reads the RPU from the Jvm singleton MO.
            JvmMoSU_Access itsJvmMoSU_Access = (JvmMoSU_Access) ((SingletonMoFactory) MoFactoryMgr
                    .instance().lookup("Jvm")).getMo();

            itsReliableProgramUniterMoSU_Access = (ReliableProgramUniterMoSU_Access) itsJvmMoSU_Access
                    .getReliableProgramUniter(null);

            // A null RPU is thrown as SAXException inside the try, so the catch below traces it
            // and wraps it again. Every failure therefore reaches the caller as a SAXException.
            if (itsReliableProgramUniterMoSU_Access == null) {
                throw new SAXException("isJvmRpuAsConfigured(): ERROR: jvm RPU is null");
            }
            return itsReliableProgramUniterMoSU_Access;
        } catch (Exception aFrameworkRuntimeException) {
            Trace
                    .error(
                            getClass(),
                            "getJvmRpu ()",
                            "Exception caught when trying to get RPU of the JvmMoImpl.\n\tException: "
                                    + aFrameworkRuntimeException.toString(),
                            aFrameworkRuntimeException);

            throw new SAXException(aFrameworkRuntimeException.toString());
        }
    }

    /**
     * isAffectedPiuOnPassiveSlot.
     * 
     * @param anRpuMo
     *                in
     * @param aPiuList
     *                in
     * @return boolean
     * @exception SAXException
     *                    In case of error
     */
    private boolean isAffectedPiuOnPassiveSlot(
            ReliableProgramUniterMoSU_Access anRpuMo, Vector aPiuList)
            throws SAXException {

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20,
                    "isAffectedPiuOnPassiveSlot ( ReliableProgramUniterMoSU_Access anRpuMo, Vector aPiuList )",
                    "anRpuMo: " + anRpuMo + "\n\taPiuList: " + aPiuList);
        }

        ManagedObject itsFirstPiuSlotMO = null;
        ManagedObject itsAddressingTypeMO = null;
        boolean itsBooleanState = false;

        try {

            itsAddressingTypeMO = (ManagedObject) anRpuMo.getAdmPassiveSlot(null);

            // Returns true at the first PIU whose parent MO equals the RPU's admin passive slot;
            // an empty list gives false. Each element must be a ManagedObject; any other element
            // throws ClassCastException, which is not caught here.
            for (int i = 0; i < aPiuList.size(); i++) {

                itsFirstPiuSlotMO = (ManagedObject) ((ManagedObject) aPiuList.elementAt(i)).getParent();

                if (itsAddressingTypeMO.equals(itsFirstPiuSlotMO) == true) {
                    return true;
                }
            }

            return itsBooleanState;

        } catch (MoAccessException aFrameworkRuntimeException) {
            Trace
                    .error(
                            getClass(),
                            "isActiveOnAffectedPiu()",
                            "Exception caught when trying to access MO.\n\tException: "
                                    + aFrameworkRuntimeException.toString(),
                            aFrameworkRuntimeException);

            throw new SAXException(aFrameworkRuntimeException.toString());
        }
    }

    /**
     * isLocked.
     * 
     * @return boolean
     */
    private synchronized boolean isLocked() {

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "isLocked ()");
        }

        return isBusy;
    }

    /**
     * isOperModeAsConfigured.
     * 
     * @param anRpuMo
     *                in
     * @return boolean
     * @exception SAXException
     *                    In case of error
     */
    private boolean isOperModeAsConfigured(
            ReliableProgramUniterMoSU_Access anRpuMo) throws SAXException {

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20,
                    "isOperModeAsConfigured(ReliableProgramUniterMoSU_Access anRpuMo)",
                    "anRpuMo: " + anRpuMo);
        }

        int itsAdminOperMode = 0;
        try {
            // Any operational mode value other than 1 gives false. MO access failures become
            // SAXException.
            itsAdminOperMode = anRpuMo.getOperationalMode(null);

            return (itsAdminOperMode == 1);

        } catch (MoAccessException aFrameworkRuntimeException) {
            Trace
                    .error(
                            getClass(),
                            "isOperModeAsConfigured()",
                            "Exception caught when trying to get operationalMode of the RPU.\n\tException: "
                                    + aFrameworkRuntimeException.toString(),
                            aFrameworkRuntimeException);

            throw new SAXException(aFrameworkRuntimeException.toString());
        }
    }

    /**
     * handleCancelInstallConfirmedEvent.
     * 
     * @param aCancelInstallConfirmedEvent
     *                in
     */
    private void handleCancelInstallConfirmedEvent(
            CancelInstallConfirmedEvent aCancelInstallConfirmedEvent) {

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20,
                    "handleCancelInstallConfirmedEvent ( CancelInstallConfirmedEvent aCancelInstallConfirmedEvent )",
                    "aCancelInstallConfirmedEvent: " + aCancelInstallConfirmedEvent);
        }

        // A cancel confirmation clears the cancel installer only when the installation is already
        // cleared. While the installer is still set, the cancel installer stays, and further
        // cancel requests are still rejected.
        if (myUpgradePackageInstaller == null) {
            myUpgradePackageCancelInstaller = null;
        }
    }

    /**
     * handleCancelInstallRejectedEvent.
     * 
     * @param aCancelInstallRejectedEvent
     *                in
     */
    private void handleCancelInstallRejectedEvent(
            CancelInstallRejectedEvent aCancelInstallRejectedEvent) {

        if (Trace.valid(getClass(), 20)) {
            Trace
                    .debug(getClass(), 20,
                            "handleCancelInstallRejectedEvent ( CancelInstallRejectedEvent aCancelInstallRejectedEvent )",
                            "aCancelInstallRejectedEvent: " + aCancelInstallRejectedEvent);
        }

        // A rejected cancel always clears the cancel installer, which allows a new cancel request.
        myUpgradePackageCancelInstaller = null;
    }

    /**
     * handleCancelInstallRequestEvent.
     * 
     * @param aCancelInstallRequestEvent
     *                in
     */
    private void handleCancelInstallRequestEvent(
            CancelInstallRequestEvent aCancelInstallRequestEvent) {

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20,
                    "handleCancelInstallRequestEvent ( CancelInstallRequestEvent aCancelInstallRequestEvent )",
                    "aCancelInstallRequestEvent: " + aCancelInstallRequestEvent);
        }

        try {
            if (myUpgradePackageInstaller != null) {
                // Only one cancel at a time. The flag on the running installer is set, and a
                // separate installer sends the cancel. While that cancel installer exists, further
                // requests are reported to observers as CancelInstallRequestException instead of
                // being thrown to a caller.
                if (myUpgradePackageCancelInstaller == null) {

                    // Set flag to limit CancelInstall requests to one!

                    myUpgradePackageInstaller.setIsCancelInstallRequested(true);

                    // Initiate the cancel and send cancel request.
                    myUpgradePackageCancelInstaller = new UpgradePackageInstaller();
                    myUpgradePackageCancelInstaller
                            .cancelInstallRequest(aCancelInstallRequestEvent);
                } else {
                    Trace
                            .info(getClass(),
                                    "cancelInstallRequest ( CancelInstallRequestEvent aCancelInstallRequestEvent )",
                                    "Cancellation of an ongoing installation was rejected due to a cancel of ongoing installation already has been requested and is in progress.");

                    CancelInstallRequestException itsCancelInstallRequestException = new CancelInstallRequestException(
                            "Cancellation of an ongoing installation was rejected due to a cancel of ongoing installation already has been requested and is in progress.");
                    handleException(itsCancelInstallRequestException);
                }
            } else {
                // Checked again on the worker thread, because the installation may have been
                // confirmed or rejected after cancelInstallRequest accepted the request.
                Trace.info(
                        getClass(),
                        "cancelInstallRequest ( CancelInstallRequestEvent aCancelInstallRequestEvent )",
                        "Cancellation of an ongoing installation is rejected due to no installation is currently executing.");

                CancelInstallRequestException itsCancelInstallRequestException = new CancelInstallRequestException(
                        "Cancellation of an ongoing installation is rejected due to no installation is currently executing.");
                handleException(itsCancelInstallRequestException);
            }
        } catch (Exception anException) {

            Trace.error(getClass(),
                    "cancelInstallRequest ( CancelInstallRequestEvent aCancelInstallRequestEvent )",
                    "Exception caught when an attempt was made to cancel an ongoing installation.\n\tmyUpgradePackageInstaller: "
                            + myUpgradePackageInstaller
                            + "\n\tmyUpgradePackageCancelInstaller: "
                            + myUpgradePackageCancelInstaller, anException);

            // Cleared on failure so that a later cancel request can be tried.
            myUpgradePackageCancelInstaller = null;

            handleException(anException);
        }
    }

    /**
     * handleException.
     * 
     * @param e
     *                in
     */
    private void handleException(Throwable e) {

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "handleException (Throwable e )", "e: " + e);
        }

        // Every exception is reported with this fixed ID and the command "--", with the throwable
        // as the event source. With no observers the exception goes no further than the trace.
        int id = 0x3E1;

        if (observers != null) {
            ActionEvent anActionEvent = null;

            anActionEvent = new ActionEvent(e, id, "--");
            observers.actionPerformed(anActionEvent);
        }
    }

    /**
     * handleInstalConfirmedEvent.
     * 
     * @param anInstallConfirmedEvent
     *                in
     */
    private void handleInstallConfirmedEvent(
            InstallConfirmedEvent anInstallConfirmedEvent) {

        if (Trace.valid(getClass(), 20)) {
            Trace
                    .debug(getClass(), 20,
                            "handleInstalConfirmedEvent ( InstallConfirmedEvent anInstallConfirmedEvent )",
                            "anInstallConfirmedEvent: " + anInstallConfirmedEvent);
        }

        try {
            // Clears both installers so the next install starts fresh. A confirmation that arrives
            // with no installation known is traced at level 22 and ignored.
            if (myUpgradePackageInstaller != null) {
                myUpgradePackageInstaller = null;
                myUpgradePackageCancelInstaller = null;
            } else {
                if (Trace.valid(getClass(), 22)) {
                    Trace
                            .debug(getClass(), 22,
                                    "handleInstalConfirmedEvent ( InstallConfirmedEvent anInstallConfirmedEvent )",
                                    "For some reason the UpgradeCoordinator do not suspect that an installation is ongoing when a confirmation of an executed installation is reported.\n\tanInstallConfirmedEvent: "
                                            + anInstallConfirmedEvent);
                }
            }
        } catch (Exception anException) {

            Trace
                    .error(getClass(),
                            "handleInstalConfirmedEvent ( InstallConfirmedEvent anInstallConfirmedEvent )",
                            "Exception caught when resets the installation variables", anException);
        }
    }

    /**
     * handleInstallRequestEvent.
     * 
     * @param anInstallRequestEvent
     *                in
     */
    private void handleInstallRequestEvent(
            InstallRequestEvent anInstallRequestEvent) {

        if (Trace.valid(getClass(), 20)) {
            Trace
                    .debug(getClass(), 20,
                            "handleInstallRequestEvent ( InstallRequestEvent anInstallRequestEvent )",
                            "anInstallRequestEvent: " + anInstallRequestEvent);
        }

        // Each install request replaces any earlier installer reference. installRequest runs on
        // this worker thread, so later queued events wait until it returns.
        myUpgradePackageInstaller = new UpgradePackageInstaller();
        myUpgradePackageInstaller.installRequest(anInstallRequestEvent);
    }

    /**
     * handleInstalRejectedEvent.
     * 
     * @param anInstallRejectedEvent
     *                in
     */
    private void handleInstallRejectedEvent(
            InstallRejectedEvent anInstallRejectedEvent) {

        if (Trace.valid(getClass(), 20)) {
            Trace
                    .debug(getClass(), 20,
                            "handleInstallRejectedEvent ( InstallRejectedEvent anInstallRejectedEvent )",
                            "anInstallRejectedEvent: " + anInstallRejectedEvent);
        }

        try {

            // Same reset as on confirmation. A rejection with no installation known is ignored
            // without a trace.
            if (myUpgradePackageInstaller != null) {
                myUpgradePackageInstaller = null;
                myUpgradePackageCancelInstaller = null;
            }
        } catch (Exception anException) {

            Trace
                    .error(getClass(),
                            "handleInstallRejectedEvent ( InstallRejectedEvent anInstallRejectedEvent )",
                            "Exception caught when resets the installation variables", anException);
        }
    }

    /**
     * handleShrinkRequestEvent.
     * 
     * @param aShrinkRequestEvent
     *                in
     */
    private void handleShrinkRequestEvent(
            ShrinkRequestEvent aShrinkRequestEvent) {

        if (Trace.valid(getClass(), 20)) {
            Trace
                    .debug(getClass(), 20,
                            "handleUpdateRequestEvent(ShrinkRequestEvent aShrinkRequestEvent)",
                            "aShrinkRequestEvent: " + aShrinkRequestEvent);
        }

        // Kept in myShrinkController until shrinkResponse drops it.
        myShrinkController = new ShrinkController();

        myShrinkController.shrink(aShrinkRequestEvent);
    }
    
    /**
     * handleReadRefCV_InfoRequestEvent.
     * 
     * @param aReadRefCV_InfoRequestEvent
     *                in
     */
    private void handleReadRefCV_InfoRequestEvent(
            ReadRefCV_InfoRequestEvent aReadRefCV_InfoRequestEvent) {

        if (Trace.valid(getClass(), 20)) {
            Trace
                    .debug(getClass(), 20,
                            "handleReadRefCV_InfoRequestEvent( ReadRefCV_InfoRequestEvent aReadRefCV_InfoRequestEvent )",
                            "aReadRefCV_InfoRequestEvent: " + aReadRefCV_InfoRequestEvent);
        }

        // Kept until readReferringCvInformationResponse drops it.
        myReferringConfigurationVersionsController = new ReferringConfigurationVersionsController();

        myReferringConfigurationVersionsController.readReadReferringCvInformation(aReadRefCV_InfoRequestEvent);
    }

    /**
     * handleUpgradeRequestEvent.
     * 
     * @param anUpgradeRequestEvent
     *                in
     */
    private void handleUpgradeRequestEvent(
            UpgradeRequestEvent anUpgradeRequestEvent) {

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20,
                    "handleUpgradeRequestEvent(UpgradeRequestEvent anUpgradeRequestEvent)",
                    "anUpgradeRequestEvent: " + anUpgradeRequestEvent);
        }

        try {
            // The upgrader lives only for this request; the finally block cleans it up and nulls
            // it on every exit. It is switched into upgrade execution mode with the requested step
            // label and the stored executed step label.
            myUpgradePackageUpgrader = new UpgradePackageUpgrader(
                    anUpgradeRequestEvent.upgradePackageControlFile,
                    anUpgradeRequestEvent.sequenceLabel,
                    anUpgradeRequestEvent.upgradeClientInterface);

            myUpgradePackageUpgrader.upgradeExecutionMode(anUpgradeRequestEvent.upgradePackageProductNumber,
                    anUpgradeRequestEvent.upgradePackageProductRevision,
                    anUpgradeRequestEvent.upgradePackageControlFile,
                    anUpgradeRequestEvent.stepLabel,
                    myExecutedStepLabel);

            // Load the UP's load modules into the dynamic class path, except in
            // upgrade stages 2 and 4 or when no step label is given.
            if ((anUpgradeRequestEvent.upgradeStage != 4) && (anUpgradeRequestEvent.upgradeStage != 2)
                    && (anUpgradeRequestEvent.stepLabel != null && !anUpgradeRequestEvent.stepLabel.equals(""))) {

                // For example, stage 3 with step label "x" loads the modules. Stage 2, stage 4, a
                // null label or an empty label skip loading.
                DynamicClassLoaderCentral.getInstance().loadLoadModulesInDynClassPath(
                        anUpgradeRequestEvent.upgradePackageMoImpl);
            }

            // Only a sequence that reached its end label unloads the modules, switches the
            // upgrader back to normal execution mode and announces completion. A false result,
            // stopped or already failed, leaves the modules loaded and fires nothing more here.
            if (doExecuteSequence(anUpgradeRequestEvent, myUpgradePackageUpgrader) == true) {

                try {
                    // An unload failure is traced and ignored so the completion steps after it
                    // still run.
                    DynamicClassLoaderCentral.getInstance().unloadAllLoadModules(anUpgradeRequestEvent.upgradePackageMoImpl);
                } catch (Throwable aFrameworkRuntimeException) {
                    Trace.error(getClass(),
                            "handleUpgradeRequestEvent(UpgradeRequestEvent anUpgradeRequestEvent)", 
                            "Throwable caught when trying to unload any dynamically loaded classes (ignored)",
                            aFrameworkRuntimeException);
                }

                // The stored executed step label is passed again when leaving upgrade execution
                // mode.
                myUpgradePackageUpgrader.normalExecutionMode(myExecutedStepLabel);

                // Inform all listening parties that the upgrade sequence execution has finished.
                ExecutionOfUpgradeSequenceFinishedInformation itsExecutionOfUpgradeSequenceFinishedInformation = new ExecutionOfUpgradeSequenceFinishedInformation(
                        this);
                ProgressInformationHandler.instance().firePropertyChange(
                        NotifyingSystemUpgradePropertyName.ProgressInformation,
                        itsExecutionOfUpgradeSequenceFinishedInformation);
            }
        } catch (UpgradeRejectedException anUpgradeRejectedException) {

            // A rejection gets the same restart-imminent, failure and rollback-restart sequence as
            // any other exception. Only the trace differs: debug level instead of error.
            if (Trace.valid(getClass(), 22)) {
                Trace.debug(
                        getClass(),
                        22,
                        "handleUpgradeRequestEvent(UpgradeRequestEvent anUpgradeRequestEvent)",
                        "UpgradeRejectedException caught. Exception message: " + anUpgradeRejectedException.toString());
            }

            // Inform the processes listening on the progress information handler that a restart is imminent
            NodeRestartFailureReqInformation itsNodeRestartFailureReqInformation = new NodeRestartFailureReqInformation(
                    this);
            ProgressInformationHandler.instance().firePropertyChange(
                    NotifyingSystemUpgradePropertyName.ProgressInformation,
                    itsNodeRestartFailureReqInformation);

            // Inform all listening parties that the upgrade sequence execution has failed.
            UpgradeExecutionFailedInformation itsUpgradeExecutionFailedInformation = new UpgradeExecutionFailedInformation(
                    this,
                    "handleUpgradeRequestEvent(UpgradeRequestEvent anUpgradeRequestEvent)\n\tUpgradeRejectedException caught. Exception message: "
                    + anUpgradeRejectedException.toString(), anUpgradeRejectedException);
            ProgressInformationHandler.instance().firePropertyChange(NotifyingSystemUpgradePropertyName.ProgressInformation,
                    itsUpgradeExecutionFailedInformation);

            // Rollback and reboot the node. 
            doPerformNodeRestart(new RestartReasonEnum(21, getClass()));

        } catch (Exception anException) {
            Trace.error(getClass(),
                    "handleUpgradeRequestEvent(UpgradeRequestEvent anUpgradeRequestEvent)",
                    "Exception caught. Exception message: " + anException.toString(), anException);

            // Inform the processes listening on the progress information handler that a restart is imminent
            NodeRestartFailureReqInformation itsNodeRestartFailureReqInformation = new NodeRestartFailureReqInformation(
                    this);
            ProgressInformationHandler.instance().firePropertyChange(
                    NotifyingSystemUpgradePropertyName.ProgressInformation,
                    itsNodeRestartFailureReqInformation);

            // Inform all listening parties that the upgrade sequence execution has failed.
            UpgradeExecutionFailedInformation itsUpgradeExecutionFailedInformation = new UpgradeExecutionFailedInformation(
                    this,
                    "handleUpgradeRequestEvent(UpgradeRequestEvent anUpgradeRequestEvent)\n\tException caught. Exception message: "
                    + anException.toString(), anException);
            ProgressInformationHandler.instance().firePropertyChange(NotifyingSystemUpgradePropertyName.ProgressInformation,
                    itsUpgradeExecutionFailedInformation);

            // Rollback and reboot the node. 
            doPerformNodeRestart(new RestartReasonEnum(21, getClass()));

        } finally {
            // Runs after any restart request above, so the upgrader is released on failure paths
            // too. triggerIndicated gets a null upgrader from then on.
            if (myUpgradePackageUpgrader != null) {
                myUpgradePackageUpgrader.cleanup();

                // Replaces the cleanup method call and instead
                // the object is just dedicated to the GC.
                myUpgradePackageUpgrader = null;
            }
        }
    }
}
