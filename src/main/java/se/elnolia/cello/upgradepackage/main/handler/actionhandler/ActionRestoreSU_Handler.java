/*
 * Runs the restoreSU action on an upgrade package in two stages, with the restore itself on a
 * worker thread. The caller-side methods restoreSU and restoreSU_Cont check access, reject the
 * INIT_UP package and check the pre-upgrade state. Each then starts a new thread and enqueues the
 * request on myRestoreQueue. Each thread runs run() once: it dequeues one request, points
 * myRestoreClientInterface at that request's MO and registers with ProgressInformationHandler, so
 * propertyChange can copy progress, pre-upgrade state, state and ongoing action id onto the MO.
 * run() then hands the request to RestoreSU_Controller, records the action result, returns state
 * and progress to idle and, on confirmation, replaces the downgrade CVs. The busy mark taken in
 * restoreSU is freed at the end of run().
 */
package se.elnolia.cello.upgradepackage.main.handler.actionhandler;

import se.elnolia.cello.moframework.AccessControlHelper;
import se.elnolia.cello.moframework.NoPermissionException;
import se.elnolia.cello.property.PropertyChangeEvent;
import se.elnolia.cello.property.PropertyChangeListener;
import se.elnolia.cello.su.convert.UpgradeMoDataConverter;
import se.elnolia.cello.su.convert.exception.SuConverterException;
import se.elnolia.cello.su.extsuif.configurationversion.service.ServiceSubType;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.NotifyingSystemUpgradePropertyName;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.ProgressInformationHandler;
import se.elnolia.cello.support.thread.BlockingQueue;
import se.elnolia.cello.upgradepackage.control.UpgradeCoordinator;
import se.elnolia.cello.upgradepackage.main.event.state.SU_DowngradeExecutingEvent;
import se.elnolia.cello.upgradepackage.main.exception.ActionNotAllowedException;
import se.elnolia.cello.upgradepackage.main.exception.BusyMarkException;
import se.elnolia.cello.upgradepackage.main.interfaces.UpgradePackageMoExtended;
import se.elnolia.cello.upgradepackage.main.util.ActionResultHandler;
import se.elnolia.cello.upgradepackage.restoresu.RestoreSU_ConfirmedEvent;
import se.elnolia.cello.upgradepackage.restoresu.RestoreSU_Controller;
import se.elnolia.cello.upgradepackage.restoresu.RestoreSU_Exception;
import se.elnolia.cello.upgradepackage.restoresu.RestoreSU_RejectedInformationEvent;
import se.elnolia.cello.upgradepackage.restoresu.RestoreSU_RequestEvent;
import se.elnolia.cello.upgradepackage.restoresu.RestoreSU_ResponseEvent;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.datacontainer.IdleProgressInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.OngoingActionID_Information;
import se.elnolia.cello.upgradepackage.util.datacontainer.PreUpgradeStateInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.ProgressHeaderInformationInterface;
import se.elnolia.cello.upgradepackage.util.enumer.ActionResultDataTypeOfInvokedActionValue;
import se.elnolia.cello.upgradepackage.util.mohandler.configurationversion.ConfigurationVersionMO_HandlerInterface;
import se.elnolia.cello.upgradepackage.util.servicefinder.ServiceFinder;

/**
 * ActionRestoreSU_Handler implements the method restoreSU as an action on the
 * upgrade package. The restore itself is executed in a separate thread.
 */

public class ActionRestoreSU_Handler extends ActionHandler implements
        ControllerClientInterface, Runnable, PropertyChangeListener {

    /* Queue for requests */
    private BlockingQueue myRestoreQueue = new BlockingQueue();

    /* MO instance to be used as a client interface to MO functionality */
    private UpgradePackageMoExtended myRestoreClientInterface = null;

    /**
     * Constructor.
     */
    public ActionRestoreSU_Handler() {
        // Construction only traces at level 20; the queue starts empty and the client field stays
        // null until a worker thread in run() assigns it from a dequeued request.
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20,
                    "ActionRestoreSU_Handler");
        }
    }

    /**
     * Starts the restore SU service by putting the data on the appropriate
     * sub-queue
     * 
     * @param theRestoreSU_Event
     *            Event containing information to access the UpgradePackageMO
     *            initiated and the Upgrade Package to be used for restore.
     * @throws NoPermissionException
     *             User does not have the necessary permissions to perform
     *             operation.
     * @throws RestoreSU_Exception
     *             Error response for an exception, e.g. unexpected operation.
     */
    public void restoreSU(RestoreSU_RequestEvent theRestoreSU_Event)
            throws NoPermissionException, ActionNotAllowedException,
            RestoreSU_Exception {

        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20,
                    "restoreSU(RestoreSU_RequestEvent aRestoreSU_Event)",
                    "aRestoreSU_Event: " + theRestoreSU_Event);
        }

        // The action id logged here is whatever the incoming event already carries; the new id is
        // created and written into the event further down, after the busy mark is taken.
        Trace
                .log1(
                        this.getClass(),
                        "restoreSU(RestoreSU_RequestEvent aRestoreSU_Event)",
                        "Start Action - restoreSU initiated (Action ID: "
                                + theRestoreSU_Event.getActionId()
                                + ")"
                                + "\n\tProduct number: "
                                + theRestoreSU_Event
                                        .getUpgradePackageDocumentNumber()
                                + "\n\tProduct revision: "
                                + theRestoreSU_Event
                                        .getUpgradePackageDocumentRevision());

        // Flushing before the checks puts the start entry in the trace file even if access control
        // or a later step throws; the finally block flushes again for the end or error entries.
        Trace.flushToTraceFile();

        try {
            /* 1 Check Legal requestor. */
            AccessControlHelper.performAccessControl();

            /* 1a Check that the action is not invoked on the INIT_UP */
            verifyActionNotInvokedOnTheInitUP(theRestoreSU_Event
                    .getUpgradePackageDocumentNumber(), theRestoreSU_Event
                    .getUpgradePackageDocumentRevision());

            /* 1b Check that the preUpgradeState allows a restore */
            if (theRestoreSU_Event.getPreUpgradeState() != 2) {
                // Only a pre-upgrade state of exactly 2 is accepted here, and restoreSU_Cont
                // accepts only 3, so for a given event at most one of the two entry points passes
                // this check.
                String errorMessage = "Not allowed to execute function RestoreSU when not pre upgraded";
                if (Trace.valid(this.getClass(), 22)) {
                    Trace
                            .debug(
                                    this.getClass(),
                                    22,
                                    "restoreSU (RestoreSU_RequestEvent aRestoreSU_Event)",
                                    errorMessage
                                            + "\n\tPreUpgradeState: "
                                            + theRestoreSU_Event
                                                    .getPreUpgradeState());
                }
                // Thrown before busyMark is called, so no mark is held; the RestoreSU_Exception
                // catch below rethrows it unchanged, and the Throwable branch, which calls
                // freeMark, is not reached.
                throw new RestoreSU_Exception(errorMessage);
            }

            /* 2a Set busy mark */
            UpgradeCoordinator.instance().busyMark(
                    (ControllerClientInterface) theRestoreSU_Event.getSource(),
                    ServiceSubType.restoreSU);

            /* 2b Create a new action id */
            int theActionId = theRestoreSU_Event.getUpgradePackageMO()
                    .createActionId(
                            ActionResultDataTypeOfInvokedActionValue.Install);

            /* 2c Set new actionId in event and save it */
            theRestoreSU_Event.setActionId(theActionId);

            // The id created just above is saved on the MO under the RestoreSU action type and was
            // also written into the event, so the request handed to the worker carries the same id
            // the MO holds.
            theRestoreSU_Event.getUpgradePackageMO().saveActionId(
                    ActionResultDataTypeOfInvokedActionValue.RestoreSU,
                    new Integer(theActionId));

            /* 3 Put data on the appropriate sub-queue. */
            initiateThread();
            // initiateThread runs first and the new thread dequeues in run(). Each call starts one
            // thread and enqueues one event, and each thread dequeues one event. Threads and
            // requests therefore pair up one to one, but a thread may take an event enqueued by a
            // different call.
            myRestoreQueue.enqueue(theRestoreSU_Event);

            // Reached as soon as the request is queued; the restore runs on the worker thread, so
            // this method returns before it finishes, and its outcome reaches the MO through
            // ActionResultHandler in run().
            if (Trace.valid(this.getClass(), 22)) {
                Trace.debug(this.getClass(), 22,
                        "restoreSU(RestoreSU_RequestEvent aRestoreSU_Event)",
                        "End Action - restoreSU initiated (Action ID: "
                                + theActionId + ")" + "\n");
            }

        } catch (NoPermissionException e) {
            if (Trace.valid(this.getClass(), 22)) {
                Trace
                        .debug(
                                this.getClass(),
                                22,
                                "restoreSU(RestoreSU_RequestEvent aRestoreSU_Event)",
                                "NoPermissionException caught when performing access control,"
                                        + "\n\tNoPermissionException info: " + e);
            }

            // The only shown source of NoPermissionException is performAccessControl, which runs
            // before busyMark, so rethrowing without freeMark leaves no mark from this call
            // behind.
            throw e;
        } catch (BusyMarkException e) {
            if (Trace.valid(this.getClass(), 22)) {
                Trace.debug(this.getClass(),
                        22,
                        "restoreSU(RestoreSU_RequestEvent aRestoreSU_Event)",
                        "BusyMarkException caught," + "\n\tBusyMarkException info: "
                                + e);
            }
            // Rethrown without calling freeMark, unlike the Throwable branch below.
            throw e;

        } catch (ActionNotAllowedException e) {
            if (Trace.valid(this.getClass(), 22)) {
                Trace.debug(this.getClass(),
                        22,
                        "restoreSU(RestoreSU_RequestEvent aRestoreSU_Event)",
                        "ActionNotAllowedException caught,"
                                + "\n\tActionNotAllowedException info: " + e);
            }
            throw e;

        } catch (RestoreSU_Exception e) {
            // Caught separately so that the pre-upgrade state rejection above is passed on as-is
            // instead of being wrapped again and triggering freeMark in the Throwable branch.
            throw e;
        } catch (Throwable aThrowable) {

            Trace
                    .error(
                            this.getClass(),
                            "restoreSU(RestoreSU_RequestEvent aRestoreSU_Event)",
                            "Throwable caught when trying to execute action restoreSU."
                                    + "\n\taRestoreSU_Event: "
                                    + theRestoreSU_Event, aThrowable);
            // An unexpected failure, for example from createActionId, saveActionId or enqueue,
            // releases the busy mark here, because the request was not handed to a worker whose
            // run() would release it. freeMark is also reached when the failure came before
            // busyMark.
            UpgradeCoordinator.instance().freeMark(
                    (ControllerClientInterface) theRestoreSU_Event.getSource(),
                    ServiceSubType.restoreSU);

            // Only the Throwable's toString survives in the RestoreSU_Exception; the stack trace
            // is kept only in the error trace written above.
            throw new RestoreSU_Exception(aThrowable.toString());
        } finally {
            // Flushes the end, debug or error entries of this call on both normal and exceptional
            // exit.
            Trace.flushToTraceFile();
        }
    }

    /**
     * Continues with the restore SU service by putting the data on the
     * appropriate sub-queue
     * 
     * @param theRestoreSU_Event
     *            Event containing information to access the UpgradePackageMO
     *            initiated and the Upgrade Package to be used for restore.
     * @throws NoPermissionException
     *             User does not have the necessary permissions to perform
     *             operation.
     * @throws RestoreSU_Exception
     *             Error response for an exception, e.g. unexpected operation.
     */
    public void restoreSU_Cont(RestoreSU_RequestEvent theRestoreSU_Event)
            throws NoPermissionException, ActionNotAllowedException,
            RestoreSU_Exception {

        // Continuation stage of the restore: unlike restoreSU it neither calls busyMark nor
        // creates or saves an action id, yet run() still calls freeMark when the continued restore
        // ends.
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20,
                    "restoreSU_Cont(RestoreSU_RequestEvent aRestoreSU_Event)",
                    "aRestoreSU_Event: " + theRestoreSU_Event);
        }

        // Logged under the restoreSU method label; the missing "Start Action" prefix is what tells
        // a continuation entry apart from a first-stage entry in the trace.
        Trace
                .log1(
                        this.getClass(),
                        "restoreSU(RestoreSU_RequestEvent aRestoreSU_Event)",
                        "RestoreSU initiated (Action ID: "
                                + theRestoreSU_Event.getActionId()
                                + ")"
                                + "\n\tProduct number: "
                                + theRestoreSU_Event
                                        .getUpgradePackageDocumentNumber()
                                + "\n\tProduct revision: "
                                + theRestoreSU_Event
                                        .getUpgradePackageDocumentRevision());

        Trace.flushToTraceFile();

        try {
            /* 1a Check Legal requestor. */
            AccessControlHelper.performAccessControl();

            /* 1b Check that the action is not invoked on the INIT_UP */
            verifyActionNotInvokedOnTheInitUP(theRestoreSU_Event
                    .getUpgradePackageDocumentNumber(), theRestoreSU_Event
                    .getUpgradePackageDocumentRevision());

            /* 1c Check that the preUpgradeState allows continuing the restore */
            if (theRestoreSU_Event.getPreUpgradeState() != 3) {
                // Only a pre-upgrade state of exactly 3 passes; for example an event with state 2
                // is refused here and has to go through restoreSU instead.
                String errorMessage = "Not allowed to execute function RestoreSU when not pre upgraded";
                if (Trace.valid(this.getClass(), 22)) {
                    Trace
                            .debug(
                                    this.getClass(),
                                    22,
                                    "restoreSU (RestoreSU_RequestEvent aRestoreSU_Event)",
                                    errorMessage
                                            + "\n\tPreUpgradeState: "
                                            + theRestoreSU_Event
                                                    .getPreUpgradeState());
                }
                throw new RestoreSU_Exception(errorMessage);
            }

            /* 3 Put data on the appropriate sub-queue. */
            initiateThread();
            // As in restoreSU, a new thread is started before the event is enqueued; no action id
            // is created here, so the worker uses the id the event already carries.
            myRestoreQueue.enqueue(theRestoreSU_Event);

        } catch (NoPermissionException e) {
            if (Trace.valid(this.getClass(), 20)) {
                Trace
                        .debug(
                                this.getClass(),
                                20,
                                "restoreSU_Cont(RestoreSU_RequestEvent aRestoreSU_Event)",
                                "NoPermissionException caught when performing access control,"
                                        + "\n\tNoPermissionException info: " + e);
            }

            throw e;
        } catch (BusyMarkException e) {
            if (Trace.valid(this.getClass(), 22)) {
                Trace
                        .debug(
                                this.getClass(),
                                22,
                                "restoreSU_Cont(RestoreSU_RequestEvent aRestoreSU_Event)",
                                "BusyMarkException caught,"
                                        + "\n\tBusyMarkException info: " + e);
            }
            throw e;

        } catch (ActionNotAllowedException e) {
            if (Trace.valid(this.getClass(), 22)) {
                Trace.debug(this.getClass(),
                        22,
                        "restoreSU_Cont(RestoreSU_RequestEvent aRestoreSU_Event)",
                        "ActionNotAllowedException caught,"
                                + "\n\tActionNotAllowedException info: " + e);
            }
            throw e;

        } catch (RestoreSU_Exception e) {
            throw e;
        } catch (Throwable aThrowable) {

            Trace
                    .error(
                            this.getClass(),
                            "restoreSU_Cont(RestoreSU_RequestEvent aRestoreSU_Event)",
                            "Throwable caught when trying to execute action restoreSU."
                                    + "\n\taRestoreSU_Event: "
                                    + theRestoreSU_Event, aThrowable);

            // Unlike restoreSU this branch does not call freeMark, matching the fact that this
            // method never calls busyMark.
            throw new RestoreSU_Exception(aThrowable.toString());
        } finally {
            Trace.flushToTraceFile();
        }
    }

    /**
     * Not relevant as far as this operation is concerned. Employed because of
     * superclass requirements. Implemented here to signal misscalls etc...
     */
    public void finished() {
        // Unexpected calls are only traced at level 22 and change nothing; completion of this
        // action is handled at the end of run().
        if (Trace.valid(this.getClass(), 22)) {
            Trace.debug(this.getClass(), 22,
                    "finished()",
                    "Unexpected call to this method received and ignored.");
        }
    }

    /**
     * Change of property received, store value.
     * 
     * @param theProgressEvent
     *            Event containing new value
     */
    public void propertyChange(PropertyChangeEvent theProgressEvent) {
        // Receives events for the four property names registered in
        // addAsListenerToStatusInformation and writes them to whatever MO myRestoreClientInterface
        // points at, which run() sets before registering.
        if (Trace.valid(this.getClass(), 23)) {
            Trace
                    .debug(
                            this.getClass(),
                            23,
                            "propertyChange(PropertyChangeEvent aPropertyChangeEvent)",
                            "aPropertyChangeEvent (new value): "
                                    + theProgressEvent.getNewValue()
                                    + "\n\tthis: " + this, false);
        }

        // The branch is chosen by the runtime type of the new value, not by the property name; for
        // example a PreUpgradeStateInformation goes to setPreUpgradeState under whichever
        // registered name it arrives.
        try {

            /* Progress event */
            if (theProgressEvent.getNewValue() instanceof ProgressHeaderInformationInterface) {
                ProgressHeaderInformationInterface aProgressHeaderInformation = (ProgressHeaderInformationInterface) theProgressEvent
                        .getNewValue();

                // Progress headers go to the MO's setProgressHeader as they arrive; listeners are
                // registered only around the RestoreSU_Controller call in run(), so this covers
                // the restore's own progress.
                myRestoreClientInterface
                        .setProgressHeader(aProgressHeaderInformation);
                /* PreUpgradeState */
            } else if (theProgressEvent.getNewValue() instanceof PreUpgradeStateInformation) {
                PreUpgradeStateInformation aPreUpgradeStateInformation = (PreUpgradeStateInformation) theProgressEvent
                        .getNewValue();

                myRestoreClientInterface
                        .setPreUpgradeState(aPreUpgradeStateInformation);

            } else if (theProgressEvent.getNewValue() instanceof SU_DowngradeExecutingEvent) {

                /* Put client in DOWNGRADE_EXECUTING mode */
                myRestoreClientInterface
                        .setPreviousState(myRestoreClientInterface
                                .getStateValue());
                // The current state value is copied into the MO's previous state before setState
                // replaces it with the downgrade event; resetWorkingAttributes later clears that
                // copy back to -1.
                myRestoreClientInterface
                        .setState((SU_DowngradeExecutingEvent) theProgressEvent
                                .getNewValue());

                /* OngoingID */
            } else if (theProgressEvent.getNewValue() instanceof OngoingActionID_Information) {
                OngoingActionID_Information anOngoingActionID_Information = (OngoingActionID_Information) theProgressEvent
                        .getNewValue();

                // Only the int value is stored on the MO; resetWorkingAttributes later sets it
                // back to -1.
                myRestoreClientInterface
                        .setOngoingActionID(anOngoingActionID_Information
                                .getValue());
            } else {
                // A value of any other type is logged at info level and dropped without raising an
                // exception.
                Trace
                        .info(
                                this.getClass(),
                                "propertyChange(PropertyChangeEvent aPropertyChangeEvent)",
                                "Unknown type of property change value received (ignored)."
                                        + "aPropertyChangeEvent: "
                                        + theProgressEvent, false);
            }

        } catch (Throwable aThrowable) {
            // Every Throwable from the MO calls is logged as a warning and swallowed, so nothing
            // propagates from here back to the notifying caller.
            Trace
                    .warning(
                            this.getClass(),
                            "propertyChange(PropertyChangeEvent aPropertyChangeEvent)",
                            "Throwable caught (IGNORED), message: "
                                    + aThrowable, false);

        }

    }

    /**
     * Execute thread for dequeueing data.
     */
    public void run() {

        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "run()");
        }

        // Declared outside the try so the catch and finally blocks can read the request; it stays
        // null only if dequeue itself fails.
        RestoreSU_RequestEvent aRestoreSU_RequestEvent = null;
        /* Final restore message response */
        RestoreSU_ResponseEvent aRestoreSU_ResponseEvent = null;

        try {
            /* Extract data */
            aRestoreSU_RequestEvent = (RestoreSU_RequestEvent) myRestoreQueue
                    .dequeue();

            // Assigned before the listeners are added, so events arriving during this restore are
            // applied to this request's MO. The field is shared by all threads this handler
            // starts, so a later request's thread reassigns it.
            myRestoreClientInterface = aRestoreSU_RequestEvent
                    .getUpgradePackageMO();

            /* 1a Set status information listener */
            addAsListenerToStatusInformation();

            /*******************************************************************
             * Main restore sequence
             ******************************************************************/
            aRestoreSU_ResponseEvent = new RestoreSU_Controller()
                    .restoreSU(aRestoreSU_RequestEvent);

            /*******************************************************************
             * Set action result status
             ******************************************************************/
            if (aRestoreSU_ResponseEvent instanceof RestoreSU_ConfirmedEvent) {
                // The response's runtime type picks the action result: a RestoreSU_ConfirmedEvent
                // is recorded as success, and any other response is cast to
                // RestoreSU_RejectedInformationEvent and recorded as a rejection.
                ActionResultHandler.setActionResult(
                        (RestoreSU_ConfirmedEvent) aRestoreSU_ResponseEvent,
                        myRestoreClientInterface,
                        ActionResultDataTypeOfInvokedActionValue.RestoreSU);
            } else { /* RestoreSU_RejectedInformationEvent */
                // A response of some other type fails this cast and lands in the catch below,
                // which records a rejection built from the resulting Throwable.
                ActionResultHandler
                        .setActionResult(
                                (RestoreSU_RejectedInformationEvent) aRestoreSU_ResponseEvent,
                                myRestoreClientInterface,
                                ActionResultDataTypeOfInvokedActionValue.RestoreSU);
            }

            /*******************************************************************
             * Set state = previous; Progress = Idle, without notification of
             * the MO client
             ******************************************************************/
            if (aRestoreSU_RequestEvent.getPreviousState() != -1) {
                // -1 marks "no previous state", the same value resetWorkingAttributes writes. For
                // example, a request with previous state 4 has the MO's state set back to 4 here
                // without notification, and the notification follows further down.
                myRestoreClientInterface
                        .setStateValueNoNotification(aRestoreSU_RequestEvent
                                .getPreviousState());
            }
            // Progress is set to idle silently as well; the matching notifications are sent only
            // after the CV handling below, via setStateValueOnlyNotification and
            // setProgressHeaderValueNotificationOnly.
            myRestoreClientInterface
                    .setProgressHeaderValueNoNotification(new IdleProgressInformation(
                            this).getProgressHeader());

            /*******************************************************************
             * On success: delete SU Convert data, create the downgrade final
             * CV and set it startable, then delete the downgrade rollback CVs.
             ******************************************************************/
            if (aRestoreSU_ResponseEvent instanceof RestoreSU_ConfirmedEvent) {

                // Only a confirmed restore reaches this block; after a rejection the SU Convert
                // data and downgrade CVs are left untouched here.
                ConfigurationVersionMO_HandlerInterface theConfigurationVersionMO_HandlerInterface = ServiceFinder
                        .getConfigurationVersionMO_HandlerInterface();

                /* Delete SU Convert data in tables */
                deleteSuConvertTables();

                /* Reset working attributes */
                resetWorkingAttributes();

                // The final CV is created from the package's document number and revision and set
                // startable first. Its returned name is then passed to deleteDowngradeRollbackCVs
                // with the same number and revision. If creation throws, the delete is not reached
                // and the catch records a rejection.
                String aDowgradeFinalCV_Name = theConfigurationVersionMO_HandlerInterface
                        .createDowngradeFinalCV_AndSetStartable(
                                aRestoreSU_RequestEvent
                                        .getUpgradePackageDocumentNumber(),
                                aRestoreSU_RequestEvent
                                        .getUpgradePackageDocumentRevision());

                theConfigurationVersionMO_HandlerInterface
                        .deleteDowngradeRollbackCVs(
                                aRestoreSU_RequestEvent
                                        .getUpgradePackageDocumentNumber(),
                                aRestoreSU_RequestEvent
                                        .getUpgradePackageDocumentRevision(),
                                aDowgradeFinalCV_Name);

            }

            // These calls only notify: state and idle progress were already stored silently above.
            // The state comes from the request event, not the MO, so the earlier
            // resetWorkingAttributes does not change it, and it is sent even when it is -1.
            myRestoreClientInterface
                    .setStateValueOnlyNotification(aRestoreSU_RequestEvent
                            .getPreviousState());
            myRestoreClientInterface
                    .setProgressHeaderValueNotificationOnly(new IdleProgressInformation(
                            this));

        } catch (Throwable aThrowable) {

            /* Catch ALL errors */
            Trace
                    .error(
                            this.getClass(),
                            "run()",
                            "Throwable caught when trying to execute action restoreSU."
                                    + "\n\ttheRestoreSU_RequestEvent: "
                                    + aRestoreSU_RequestEvent, aThrowable);

            // Any failure ends here, including one in the CV handling after a confirmed result was
            // already recorded; a rejection carrying the Throwable's text is then recorded as
            // well. If resetWorkingAttributes already ran, the ongoing action id read here is -1.
            ActionResultHandler
                    .setActionResult(
                            (RestoreSU_ResponseEvent) new RestoreSU_RejectedInformationEvent(
                                    this, myRestoreClientInterface
                                            .getOngoingActionID_NoException(),
                                    aThrowable.toString()),
                            myRestoreClientInterface,
                            ActionResultDataTypeOfInvokedActionValue.RestoreSU);

        } finally {

            /* remove listener for progress event */
            removeAsListenerToStatusInformation();

            // The finally block sets state and idle progress again, this time with notification,
            // so this happens even when the restore threw before the earlier updates; on the
            // normal path the same values are simply written again.
            if (aRestoreSU_RequestEvent.getPreviousState() != -1) {
                myRestoreClientInterface
                        .setStateValue(aRestoreSU_RequestEvent
                                .getPreviousState());
            }

            // The busy mark is freed last, after listeners are removed and attributes reset; the
            // client passed is the MO cast to ControllerClientInterface, while restoreSU took the
            // mark with the event's source.
            myRestoreClientInterface
                    .setProgressHeaderValue(new IdleProgressInformation(
                            this));

            /* Reset working attributes */
            resetWorkingAttributes();

            /*******************************************************************
             * 5. Remove busy mark
             ******************************************************************/
            UpgradeCoordinator.instance().freeMark(
                    (ControllerClientInterface) myRestoreClientInterface,
                    ServiceSubType.restoreSU);
        }
    }

    /**
     * Add listener for progress information event.
     */
    private void addAsListenerToStatusInformation() {
        // Registers under four property names; removeAsListenerToStatusInformation must remove the
        // same four, or this handler would keep receiving events after run() ends.
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20,
                    "addAsListenerToStatusInformation()");
        }

        /* ProgressInformation */
        ProgressInformationHandler.instance().addPropertyChangeListener(
                NotifyingSystemUpgradePropertyName.ProgressInformation, this);

        /* PreUpgradeState */
        ProgressInformationHandler.instance().addPropertyChangeListener(
                NotifyingSystemUpgradePropertyName.PreUpgradeState, this);

        /* State */
        ProgressInformationHandler.instance().addPropertyChangeListener(
                NotifyingSystemUpgradePropertyName.State, this);

        /* OngoingActionID_Information */
        ProgressInformationHandler.instance().addPropertyChangeListener(
                NotifyingSystemUpgradePropertyName.OngoingActionID, this);
    }

    /**
     * Initiate the restore thread. The thread will read the next restore order
     * from the blocking queue.
     */
    private void initiateThread() {

        /* Start a listening thread */
        Thread aThread = new Thread(this, "RestoreSU_Handler");

        // Each call starts a new thread named RestoreSU_Handler that runs run() once and then
        // ends; no thread is reused between requests.
        aThread.start();

    }

    /**
     * remove this listener for progress information event.
     */
    private void removeAsListenerToStatusInformation() {
        // Removes the same four registrations in the same order; it is the first step of run()'s
        // finally block, so it also runs when the restore threw.
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20,
                    "removeAsListenerToStatusInformation()");
        }

        /* ProgressInformation */
        ProgressInformationHandler.instance().removePropertyChangeListener(
                NotifyingSystemUpgradePropertyName.ProgressInformation, this);

        /* PreUpgradeState */
        ProgressInformationHandler.instance().removePropertyChangeListener(
                NotifyingSystemUpgradePropertyName.PreUpgradeState, this);

        /* State */
        ProgressInformationHandler.instance().removePropertyChangeListener(
                NotifyingSystemUpgradePropertyName.State, this);

        /* OngoingActionID_Information */
        ProgressInformationHandler.instance().removePropertyChangeListener(
                NotifyingSystemUpgradePropertyName.OngoingActionID, this);

    }

    /**
     * Reset working attributes regardless if action failed or not.
     */
    private void resetWorkingAttributes() {

        // Errors are only traced, so run()'s finally block can go on to free the busy mark even if
        // these writes fail. On a confirmed restore this runs twice, once in the success block and
        // again in finally.
        try {
            /* Clear ongoing action id and previous state */
            myRestoreClientInterface
                    .setOngoingActionID(-1);
            // -1 is the same no-value marker that run() checks for on the request's previous
            // state.
            myRestoreClientInterface.setPreviousState(-1);

        } catch (Throwable aThrowable) {
            Trace.error(this.getClass(), "resetWorkingAttributes()",
                    "Throwable caught", aThrowable);
        }

    }

    /**
     * Delete all data stored to support SU Convert.
     * 
     * @throws RestoreSU_Exception
     *             Restoring failed.
     */
    private void deleteSuConvertTables() throws RestoreSU_Exception {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20,
                    "deleteSuConvertTables()");
        }

        try {
            /* Delete table SuConvert */
            UpgradeMoDataConverter
                    .deleteSuConvertInfoInTables();
        } catch (SuConverterException aThrowable) {
            // Wrapping the SuConverterException makes it propagate out of run()'s try. The catch
            // then records a rejection even though a confirmed result was already recorded and the
            // state already set back silently.
            throw new RestoreSU_Exception(
                    "Exception caught when creating SU Convert table."
                            + "\n\tThrowable: " + aThrowable);
        }
    }
}
