package se.elnolia.cello.configurationversion.restore;

import java.io.File;
import java.util.EventObject;

import se.elnolia.cello.configurationversion.base.CV_SubFunctionController;
import se.elnolia.cello.configurationversion.cancelrestore.RestoreCancelInterface;
import se.elnolia.cello.configurationversion.cancelrestore.RestoreCanceller;
import se.elnolia.cello.configurationversion.control.CV_Controller;
import se.elnolia.cello.configurationversion.main.event.detailedactivity.AwaitingRestoreConfirmationEvent;
import se.elnolia.cello.configurationversion.main.event.detailedactivity.ExecutionFailedEvent;
import se.elnolia.cello.configurationversion.main.event.detailedactivity.IdleEvent;
import se.elnolia.cello.configurationversion.main.event.detailedactivity.InitiatingConfirmRestoreTimeSupervisionEvent;
import se.elnolia.cello.configurationversion.main.event.detailedactivity.NodeRestartRequestEvent;
import se.elnolia.cello.configurationversion.main.event.detailedactivity.RestoreCancelledEvent;
import se.elnolia.cello.configurationversion.main.event.mainactivity.MainIdleEvent;
import se.elnolia.cello.configurationversion.main.event.mainactivity.RestoringDownloadedBackupCV_Event;
import se.elnolia.cello.configurationversion.main.event.restoreconfirmationdeadline.RestoreConfirmationDeadlineEvent;
import se.elnolia.cello.configurationversion.main.exception.ConfigurationVersionException;
import se.elnolia.cello.configurationversion.util.progresshandler.CV_ProgressInformationHandler;
import se.elnolia.cello.configurationversion.util.progresshandler.NotifyingConfigurationVersionPropertyName;
import se.elnolia.cello.mao.RestartReasonEnum;
import se.elnolia.cello.support.thread.BlockingQueue;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.mohandler.managedelementdata.ManagedElementDataMO_HandlerException;
import se.elnolia.cello.upgradepackage.util.servicefinder.ServiceFinder;

/**
 * Implements continue restore of a downloaded CV.
 */
public class ContinueRestorer extends CV_SubFunctionController implements RestoreCancelInterface, Runnable {
    /** Used for queuing incoming events for supervised execution in this thread. */
    private BlockingQueue myQueue = new BlockingQueue();
    /**
     * The object to use for sending a response when restore is cancelled.<br>
     * When not null then restore is to be cancelled.
     */
    private RestoreCanceller myRestoreCanceller = null;
    /** Initial value is false. Set to true when restore is to be cancelled. */
    private boolean myIsRestoreToBeCancelled = false;

    //-----------------------------------------------------------------------------------

    /**
     * The constructor starts the thread that executes the continue.
     */
    public ContinueRestorer() {
        if (Trace.valid(getClass(), 20)) Trace.debug(getClass(), 20, "ContinueRestorer()");

        // The thread is started from the constructor, so it may already be blocked in dequeue
        // before the constructor returns. It handles one event and then ends, so only the first
        // continueRestoreRequest on an instance is ever processed; later ones stay in the queue.
        new Thread(this).start(); // Start the command handler thread.
    } // ContinueRestorer ()

    //-----------------------------------------------------------------------------------

    /**
     * <b>RestoreCancelInterface</b><br>
     * Request the execution of restore to be cancelled.
     * @param aRestoreCanceller The object to use for sending a response. The execution of restore is cancelled.
     * Stars the handling of a request to cancel the restore execution.
     */
    public void cancelExecutionOfRestore(RestoreCanceller aRestoreCanceller) {
        if (Trace.valid(getClass(), 20)) Trace.debug(getClass(), 20,
            "cancelExecutionOfRestore(RestoreCanceller aRestoreCanceller)", "aRestoreCanceller: " + aRestoreCanceller);

        // The canceller is stored before the flag is raised, so by the time restoreToBeAborted
        // sees the flag, the cancelled branch has a canceller to answer through. Cancellation is
        // not acted on here: it is only noticed at the next checkpoint in the restore thread.
        myRestoreCanceller = aRestoreCanceller;
        // A continue restore request taking place right now to be aborted.
        myIsRestoreToBeCancelled = true;
    } // cancelExecutionOfRestore ()

    //-----------------------------------------------------------------------------------

    /**
     * Request the continuation of restore execution.
     * Queues the request for handling by this thread.
     */
    public void continueRestoreRequest() {
        if (Trace.valid(getClass(), 20)) Trace.debug(getClass(), 20,
            "continueRestoreRequest()");

        // Queue for handling by this thread.
        ContinueRestoreRequestEvent theRequestEvent = new ContinueRestoreRequestEvent(this);
        // The event is only enqueued here. All restore work runs on the thread started in the
        // constructor, so the caller returns at once and gets its answer later through
        // CV_Controller.continueRestoreResponse.
        myQueue.enqueue(theRequestEvent);
    } // continueRestoreRequest ()

    //-----------------------------------------------------------------------------------

    /**
     * Handles incoming events.
     * The thread terminates when it has handled an event or there are an exception while waiting.
     */
    public void run() {
        if (Trace.valid(getClass(), 20)) Trace.debug(getClass(), 20, "run()");

        if (Trace.valid(getClass(), 22)) Trace.debug(getClass(), 22, "run ( )",
            "New thread handling continue restore of a downloaded CV has been started.");

        EventObject theRequestEvent = null;
        try {
            // Awaits either the request or an unexpected exception (in both cases this thread terminates).
            theRequestEvent = (EventObject) myQueue.dequeue();

            if (Trace.valid(getClass(), 22)) Trace.debug(getClass(), 22, "run ()",
                "Received event: " + theRequestEvent.getClass().getName() + "\n\tEventData: " + theRequestEvent);

            if (theRequestEvent instanceof ContinueRestoreRequestEvent) { // Request received.
                handleContinueRestoreRequest((ContinueRestoreRequestEvent) theRequestEvent);
            } else { // Unexpected event.
                Trace.warning(getClass(), "run ()", "Unexected event received (ignored)"
                    + "\n\tReceived event: " + theRequestEvent.getClass().getName() + "\n\tEventData: " + theRequestEvent);
            } // if ( theRequestEvent instanceof ...

        } catch (RestoreException theException) { //Should not happen.
            // The handler catches Throwable itself, so this path only sees a RestoreException
            // raised outside its own catches, such as from its failure handling. No failure, idle
            // or response events are fired here. The node goes straight to rollback.
            Trace.info(getClass(), "run()", "RestoreException caught while waiting for an event or executing an received event (this should not happen)."
                + "\n\ttheRequestEvent: " + theRequestEvent
                + "\n\tException data: " + theException.toString());
            try {
                CV_ProgressInformationHandler.instance().firePropertyChange(NotifyingConfigurationVersionPropertyName.DetailedActivity,
                    new NodeRestartRequestEvent(this));
                requestRollback("The execution of continue restore failed i.e. the node is restarted on the rollback CV.",
                        new RestartReasonEnum(24, getClass()));
            } catch (Throwable theThrowable2) { // Catching any errors(not expected) is done so that the thread can be stopped.
            }

        } catch (Throwable theThrowable) { // Catching all exceptions is done so that the thread can be stopped.
            // This is a last-resort path. It reports failure, returns both activities to idle and
            // answers the controller, so the requester is not left waiting, and then requests
            // rollback.
            Trace.error(getClass(), "run()", "Exception caught while waiting for an event or executing an received event."
                + "theRequestEvent: " + theRequestEvent, theThrowable);

            // Inform about failure.
            CV_ProgressInformationHandler.instance().firePropertyChange(NotifyingConfigurationVersionPropertyName.DetailedActivity,
                new ExecutionFailedEvent(this));
            CV_ProgressInformationHandler.instance().firePropertyChange(NotifyingConfigurationVersionPropertyName.DetailedActivity,
                new IdleEvent(this));
            CV_ProgressInformationHandler.instance().firePropertyChange(NotifyingConfigurationVersionPropertyName.MainActivity,
                new MainIdleEvent(this));

            // Respond to the continue restore request.
            CV_Controller.instance().continueRestoreResponse();

            // Errors from the rollback request are swallowed so that run still reaches the final
            // trace and the thread ends.
            try {
                CV_ProgressInformationHandler.instance().firePropertyChange(NotifyingConfigurationVersionPropertyName.DetailedActivity,
                    new NodeRestartRequestEvent(this));
                requestRollback("The execution of continue restore failed i.e. the node is restarted on the rollback CV.",
                        new RestartReasonEnum(24, getClass()));
            } catch (Throwable theThrowable2) { // Catching any errors(not expected) is done so that the thread can be stopped.
            }
        } // try

        if (Trace.valid(getClass(), 22)) Trace.debug(getClass(), 22, "run ( )",
            "Thread handling the continue restore of a CV is now stopped.");

        // The trace is flushed on every exit path, because the thread ends right after.
        Trace.flushToTraceFile();
    } // run ()

    //-----------------------------------------------------------------------------------

    /**
     * Handles the received request.
     * @param aContinueRestoreRequestEvent The received continue restore request event.
     * @throws RestoreException A fault situation occurred that is unexpected.
     */
    private void handleContinueRestoreRequest(ContinueRestoreRequestEvent aContinueRestoreRequestEvent) throws RestoreException {
        if (Trace.valid(getClass(), 20)) Trace.debug(getClass(), 20,
            "handleContinueRestoreRequest(ContinueRestoreRequestEvent aContinueRestoreRequestEvent)",
            "aContinueRestoreRequestEvent: " + aContinueRestoreRequestEvent);

        try { // for Controller....response

            // The CV to use is fixed to be the restore CV.
            RestoreProperties theProperties = new RestoreProperties();
            // The two parts are joined with no separator added, so the restore files path must
            // carry its own leading separator if one is needed.
            String theRestoreCV_FilePath = theProperties.cvCMA_FileDisk + theProperties.getCV_RestoreFilesPath();

            // Indicate the main activity of restore.
            CV_ProgressInformationHandler.instance().firePropertyChange(NotifyingConfigurationVersionPropertyName.MainActivity,
                new RestoringDownloadedBackupCV_Event(this));

            // Indicate the handling of an execution supervision timer is initiated.
            CV_ProgressInformationHandler.instance().firePropertyChange(NotifyingConfigurationVersionPropertyName.DetailedActivity,
                new InitiatingConfirmRestoreTimeSupervisionEvent(this));
            // The supervision timer is armed before any restore step. A failure or cancel in a
            // later step therefore still leaves confirmation supervised.
            setRestoreSupervisionTimer(theProperties.restoreSupervisionTimerValue);      // Set the timer used.

            // Indicate the deadline for confirming restore execution.
            CV_ProgressInformationHandler.instance().firePropertyChange(NotifyingConfigurationVersionPropertyName.RestoreConfirmationDeadline,
                new RestoreConfirmationDeadlineEvent(this, theProperties.restoreSupervisionTimerValue * 1000));

            // If restore is cancelled, then abort the execution.
            restoreToBeAborted();

            // 1. Update IP data.
            if (Trace.valid(getClass(), 22)) Trace.debug(getClass(), 22,
                "handleContinueRestoreRequest(ContinueRestoreRequestEvent aContinueRestoreRequestEvent)",
                "Updates IP data.");
            // IP data is applied from the restore CV files. The false argument is passed as shown.
            new IP_handling().setIP_AddressData(theRestoreCV_FilePath, false);

            // If restore is cancelled, then abort the execution.
            restoreToBeAborted();

            // 2. Invoke any restore participator.
            if (Trace.valid(getClass(), 22)) Trace.debug(getClass(), 22,
                "handleContinueRestoreRequest(ContinueRestoreRequestEvent aContinueRestoreRequestEvent)",
                "Invokes any restore participator.");
            // There is no cancel checkpoint between this step and the auto-configuration update. A
            // cancel requested while participators run is noticed only after step 3.
            new RestoreParticipatorHandler().nodeStartedIndication();

            // 3. Update auto-configuration data.
            if (Trace.valid(getClass(), 22)) Trace.debug(getClass(), 22,
                "handleContinueRestoreRequest(ContinueRestoreRequestEvent aContinueRestoreRequestEvent)",
                "Updates auto-configuration data.");
            setAutoConfigurationData(theRestoreCV_FilePath);

            // If restore is cancelled, then abort the execution.
            restoreToBeAborted();

            // Indicate the sub-activity of waiting for the confirmation.
            CV_ProgressInformationHandler.instance().firePropertyChange(NotifyingConfigurationVersionPropertyName.DetailedActivity,
                new AwaitingRestoreConfirmationEvent(this));

            if (Trace.valid(getClass(), 22)) Trace.debug(getClass(), 22,
                "handleContinueRestoreRequest(ContinueRestoreRequestEvent aContinueRestoreRequestEvent)",
                "Waits for confirmation."
            );

            /*
             * The execution of restore is now completed successfully.
             * Await confirmation (or timeout or cancel.
             */
            CV_Controller.instance().continueRestoreResponse(); // Responds regardless if confirmed.

        } catch (RestoreCancelledException theException) { // Restore is cancelled. This is not an error.

            // Indicate the reason for cancelled restore.
            CV_ProgressInformationHandler.instance().firePropertyChange(NotifyingConfigurationVersionPropertyName.DetailedActivity,
                new RestoreCancelledEvent(this));

            // For a cancel, the continue request is answered first, and then the cancel request is
            // answered as allowed. The canceller was set in cancelExecutionOfRestore before the
            // flag that led here.
            CV_Controller.instance().continueRestoreResponse();

            // Respond to the cancelRestore request.
            myRestoreCanceller.cancelRestoreAllowed(true);

        } catch (RestoreParticipatorException theException) { // Indication from restore participator that restore failed.
            // Inform about failure.
            CV_ProgressInformationHandler.instance().firePropertyChange(NotifyingConfigurationVersionPropertyName.DetailedActivity,
                new ExecutionFailedEvent(this));
            // Each failure branch keeps the same order. It reports execution failed, answers the
            // controller, announces the node restart, and then requests rollback to the rollback
            // CV.
            CV_Controller.instance().continueRestoreResponse();
            CV_ProgressInformationHandler.instance().firePropertyChange(NotifyingConfigurationVersionPropertyName.DetailedActivity,
                    new NodeRestartRequestEvent(this));
            // The participator's failure is treated as a restore failure, so the node is restarted
            // on the rollback CV, the same as for other errors.
            requestRollback("The execution of continue restore failed due to failure reported from restore participator i.e. the node is restarted on the rollback CV.",
                    new RestartReasonEnum(24, getClass()));

        } catch (ConfigurationVersionException theException) {
            // Inform about failure.
            CV_ProgressInformationHandler.instance().firePropertyChange(NotifyingConfigurationVersionPropertyName.DetailedActivity,
                new ExecutionFailedEvent(this));
            CV_Controller.instance().continueRestoreResponse();
            CV_ProgressInformationHandler.instance().firePropertyChange(NotifyingConfigurationVersionPropertyName.DetailedActivity,
                    new NodeRestartRequestEvent(this));
            requestRollback("The execution of continue restore failed i.e. the node is restarted on the rollback CV.",
                    new RestartReasonEnum(24, getClass()));

        } catch (Throwable theThrowable) { // Catching all exceptions is done so that restore can be reported as failed.
            // Any other error is also reported as a failed restore with rollback, so the
            // controller always receives a continueRestoreResponse.
            Trace.error(getClass(), "handleContinueRestoreRequest(ContinueRestoreRequestEvent aContinueRestoreRequestEvent)",
                "Throwable caught."
                + "\n\taContinueRestoreRequestEvent: " + aContinueRestoreRequestEvent,
                theThrowable);

            // Inform about failure.
            CV_ProgressInformationHandler.instance().firePropertyChange(NotifyingConfigurationVersionPropertyName.DetailedActivity,
                new ExecutionFailedEvent(this));
            CV_Controller.instance().continueRestoreResponse();
            CV_ProgressInformationHandler.instance().firePropertyChange(NotifyingConfigurationVersionPropertyName.DetailedActivity,
                    new NodeRestartRequestEvent(this));
            requestRollback("The execution of continue restore failed i.e. the node is restarted on the rollback CV.",
                    new RestartReasonEnum(24, getClass()));

        } finally { // try
            Trace.log1(getClass(), "handleContinueRestoreRequest(ContinueRestoreRequestEvent aContinueRestoreRequestEvent)",
                "Cleaning up.");

            // The trace is flushed in finally, so it runs after success, after cancel and after
            // every failure branch.
            Trace.flushToTraceFile();
        } // try

    } // handleContinueRestoreRequest ( )

    //-----------------------------------------------------------------------------------

    /**
     * Termination of restore is requested.
     * @throws RestoreCancelledException Exception thrown to indicate that restore is accepted-to-be cancelled.
     */
    private void restoreToBeAborted() throws RestoreCancelledException {
        if (Trace.valid(getClass(), 20)) Trace.debug(getClass(), 20, "restoreToBeAborted()");

        if (myIsRestoreToBeCancelled) { // Restore is requested to be aborted.
            // The exception unwinds the rest of handleContinueRestoreRequest into its cancelled
            // branch. It is the only way a cancel takes effect.
            throw new RestoreCancelledException("The execution of continue restore is cancelled due to request from outside.");

        } // if (myIsRestoreToBeCancelled
    } // restoreToBeAborted ()

    //-----------------------------------------------------------------------------------

    /**
     * Handle the possible set of auto-configuration data.
     * @param aRestoreCV_FilePath    Path to restore CV's files.
     * @throws RestoreException Auto-configuration failed.
     */
    private void setAutoConfigurationData(String aRestoreCV_FilePath) throws RestoreException {
        if (Trace.valid(getClass(), 20)) Trace.debug(getClass(), 20,
            "setAutoConfigurationData(String aRestoreCV_FilePath)",
            "aRestoreCV_FilePath: " + aRestoreCV_FilePath);

        try {
            // The auto-configuration file is looked up directly under the restore CV files path.
            String theAutoConfigPath = aRestoreCV_FilePath + "/" + "autoconfig.xml";
            File theAutoConfigFile = new File(theAutoConfigPath);
            // A missing file is not an error here. The update is skipped and restore goes on.
            if (theAutoConfigFile.exists()) {
                // The handler is given the directory, not the file path.
                ServiceFinder.getManagedElementDataMO_HandlerInterface().setAutoconfigurationData(aRestoreCV_FilePath);
            } else {
                // File not found case is handled in an earlier phase.
                if (Trace.valid(getClass(), 22)) Trace.debug(getClass(), 22,
                    "setAutoConfigurationData(String aRestoreCV_FilePath)",
                    "Ignores setting of auto config due to the file dose not exist(has already been handled)."
                        + "\n\ttheAutoConfigPath: " + theAutoConfigPath);
            }

        } catch (ManagedElementDataMO_HandlerException theException) {
            // Handler failures are wrapped as RestoreException and keep only the text of the
            // original exception.
            throw new RestoreException(theException.toString());

        } catch (Throwable theThrowable) {
            Trace.error(getClass(), "setAutoConfigurationData(String aRestoreCV_FilePath)",
                "Throwable caught."
                + "\n\taRestoreCV_FilePath: " + aRestoreCV_FilePath,
                theThrowable);
            // Any other error is logged with its stack trace and then rethrown as
            // RestoreException, so callers only have to deal with one checked type.
            throw new RestoreException(
                "Class name: " + getClass().getName()
                + "\n\tsetAutoConfigurationData(String aRestoreCV_FilePath)"
                + "\n\tThrowable caught."
                + "\n\taRestoreCV_FilePath: " + aRestoreCV_FilePath
                + "\n\tThrowable data: " + theThrowable.toString()
                );
        } // try

    } // setAutoConfigurationData ( )

    //-----------------------------------------------------------------------------------

} // class ContinueRestorer
