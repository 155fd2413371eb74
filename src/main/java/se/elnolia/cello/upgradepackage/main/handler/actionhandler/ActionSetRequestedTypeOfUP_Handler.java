/*
 * Runs setRequestedTypeOfUP synchronously on the caller's thread. After access control and a check
 * that the target is not the INIT_UP package, it takes the busy mark, activates the event's three
 * attribute handler activation interfaces and hands the event to RequestedTypeOfUP_Controller. The
 * finally block deactivates the interfaces in reverse order and calls freeMark, including when a
 * check failed before busyMark or activation was reached.
 */
package se.elnolia.cello.upgradepackage.main.handler.actionhandler;

import se.elnolia.cello.moframework.AccessControlHelper;
import se.elnolia.cello.moframework.NoPermissionException;
import se.elnolia.cello.su.extsuif.configurationversion.service.ServiceSubType;
import se.elnolia.cello.upgradepackage.control.UpgradeCoordinator;
import se.elnolia.cello.upgradepackage.main.exception.ActionNotAllowedException;
import se.elnolia.cello.upgradepackage.main.exception.RequestedTypeOfUP_NotAllowedException;
import se.elnolia.cello.upgradepackage.requestedtype.RequestedTypeOfUP_Controller;
import se.elnolia.cello.upgradepackage.requestedtype.SetRequestedTypeOfUP_RequestEvent;
import se.elnolia.cello.upgradepackage.trace.Trace;

/**
 * ActionSetRequestedTypeOfUP_Handler implements the method
 * setRequestedTypeOfUP as an action on the upgrade package.
 */
public class ActionSetRequestedTypeOfUP_Handler extends ActionHandler
        implements ControllerClientInterface {

    /**
     * Triggers the set requested type of UP service by calling the
     * RequestedTypeOfUP_Controller
     * 
     * @param theSetRequestedTypeOfUP_RequestEvent
     *            Event containing information to access the UpgradePackageMO
     *            initiated, the Upgrade Package and the attribute handler
     *            activation interfaces.
     * @throws NoPermissionException
     *             User does not have the necessary permissions to perform
     *             operation.
     * @throws RequestedTypeOfUP_NotAllowedException
     *             Error response for an exception, e.g. unexpected operation.
     */
    public void setRequestedTypeOfUP(
            SetRequestedTypeOfUP_RequestEvent theSetRequestedTypeOfUP_RequestEvent)
            throws NoPermissionException, ActionNotAllowedException,
            RequestedTypeOfUP_NotAllowedException {

        // One method label, reused by every trace call and by the wrapping exception message
        // below.
        String aMethodName = "setRequestedTypeOfUP(SetRequestedTypeOfUP_RequestEvent aSetRequestedTypeOfUP_RequestEvent)";

        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, aMethodName,
                    "aSetRequestedTypeOfUP_RequestEvent: "
                            + theSetRequestedTypeOfUP_RequestEvent);
        }

        // Logged and flushed before any check, so the start entry reaches the trace file even when
        // access control fails.
        Trace.log1(this.getClass(), aMethodName,
                "Start Action - Set Requested Type Of UP"
                        + "\n\tProduct number: "
                        + theSetRequestedTypeOfUP_RequestEvent
                                .getUpgradePackageDocumentNumber()
                        + "\n\tProduct revision: "
                        + theSetRequestedTypeOfUP_RequestEvent
                                .getUpgradePackageDocumentRevision());

        Trace.flushToTraceFile();

        try {
            /* 1a Check Legal requestor. */
            AccessControlHelper.performAccessControl();

            /* 1b Check that the action is not invoked on the INIT_UP */
            verifyActionNotInvokedOnTheInitUP(
                    theSetRequestedTypeOfUP_RequestEvent
                            .getUpgradePackageDocumentNumber(),
                    theSetRequestedTypeOfUP_RequestEvent
                            .getUpgradePackageDocumentRevision());

            /* 2a Set busy mark */
            UpgradeCoordinator.instance().busyMark(this,
                    ServiceSubType.setRequestedTypeOfUP);

            /* 2b Activate ActivationInterfaces */
            theSetRequestedTypeOfUP_RequestEvent
                    .getAttributeHandlerActivationInterface1().activate();
            // Activation runs in order 1, 2, 3 after the busy mark; the finally block deactivates
            // 3, 2, 1. If activating interface 2 throws, the finally still calls deactivate on all
            // three, including 3, which was never activated.
            theSetRequestedTypeOfUP_RequestEvent
                    .getAttributeHandlerActivationInterface2().activate();
            theSetRequestedTypeOfUP_RequestEvent
                    .getAttributeHandlerActivationInterface3().activate();

            /* 3a Start setRequestedTypeOfUP */
            new RequestedTypeOfUP_Controller()
                    .setRequestedTypeOfUP(theSetRequestedTypeOfUP_RequestEvent);

            // The controller runs on this thread, so reaching this trace means
            // RequestedTypeOfUP_Controller.setRequestedTypeOfUP returned without throwing.
            if (Trace.valid(this.getClass(), 22)) {
                Trace.debug(this.getClass(), 22, aMethodName,
                        "End Action - Set Requested Type Of UP" + "\n");
            }

        } catch (NoPermissionException e) {
            if (Trace.valid(this.getClass(), 22)) {
                Trace
                        .debug(
                                this.getClass(),
                                22,
                                aMethodName,
                                "NoPermissionException caught when performing access control,"
                                        + "\n\tNoPermissionException info: " + e);
            }

            // Rethrown unchanged; the finally block still deactivates the interfaces and calls
            // freeMark, although access control runs before busyMark and activation.
            throw e;
        } catch (ActionNotAllowedException e) {
            if (Trace.valid(this.getClass(), 22)) {
                Trace.debug(this.getClass(), 22, aMethodName,
                        "ActionNotAllowedException caught,"
                                + "\n\tActionNotAllowedException info: " + e);
            }
            throw e;
        } catch (RequestedTypeOfUP_NotAllowedException e) {
            // Passed on as-is, so the controller's own rejection is not wrapped a second time by
            // the Throwable branch.
            throw e;
        } catch (Throwable aThrowable) {
            Trace
                    .error(
                            this.getClass(),
                            aMethodName,
                            "Throwable caught when trying to execute action setRequestedTypeOfUP."
                                    + "\n\taSetRequestedTypeOfUP_RequestEvent: "
                                    + theSetRequestedTypeOfUP_RequestEvent,
                            aThrowable);

            // Every other failure becomes a RequestedTypeOfUP_NotAllowedException whose message
            // carries the class, method, event and original exception text; the stack trace is
            // kept only in the error trace above.
            throw new RequestedTypeOfUP_NotAllowedException("Class: "
                    + this.getClass().getName() + "\n\tMethod: " + aMethodName
                    + "\n\taSetRequestedTypeOfUP_RequestEvent: "
                    + theSetRequestedTypeOfUP_RequestEvent
                    + "\n\tUnexpected exception caught."
                    + "\n\tOrigin exeption message: " + aThrowable);
        } finally {
            /* Deactivate Activation Interfaces */
            theSetRequestedTypeOfUP_RequestEvent
                    .getAttributeHandlerActivationInterface3().deactivate();
            // If a deactivate call throws, the later deactivations, freeMark and the flush in this
            // finally block are skipped, and that exception replaces any one already propagating.
            theSetRequestedTypeOfUP_RequestEvent
                    .getAttributeHandlerActivationInterface2().deactivate();
            theSetRequestedTypeOfUP_RequestEvent
                    .getAttributeHandlerActivationInterface1().deactivate();

            /* Remove busy mark */
            UpgradeCoordinator.instance().freeMark(this,
                    ServiceSubType.setRequestedTypeOfUP);
            // Flushed after freeMark so the end or error entries written during the call reach the
            // trace file.
            Trace.flushToTraceFile();
        }
    }

    /**
     * Not relevant as far as this operation is concerned. Employed because of
     * superclass requirements. Implemented here to signal mis-calls etc...
     */
    public void finished() {
        // The action finishes when setRequestedTypeOfUP returns, so a call here is only traced at
        // level 22 and otherwise ignored.
        if (Trace.valid(this.getClass(), 22)) {
            Trace.debug(this.getClass(), 22, "finished( )",
                    "Unexpected call to this method received and ignored.");
        }
    }

}
