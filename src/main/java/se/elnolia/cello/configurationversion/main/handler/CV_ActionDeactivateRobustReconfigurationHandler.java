/*
 * Stops the robust reconfiguration function, mirroring the activate handler with the opposite
 * guard. When the caller reports the function active, it busy-marks the client only, creates an
 * action id, registers as listener, asks the CV_Controller singleton to deactivate with the given
 * backup flag and returns the action id. When the function is not active, it throws
 * ActionNotAllowedException before touching any busy state.
 */
package se.elnolia.cello.configurationversion.main.handler;

import se.elnolia.cello.configurationversion.control.CV_Controller;
import se.elnolia.cello.configurationversion.main.exception.ActionNotAllowedException;
import se.elnolia.cello.configurationversion.main.exception.ConfigurationVersionException;
import se.elnolia.cello.configurationversion.main.interfaces.CV_ActionProgressAndResultInterface;
import se.elnolia.cello.su.extsuif.configurationversion.service.ServiceSubType;
import se.elnolia.cello.upgradepackage.trace.Trace;

public class CV_ActionDeactivateRobustReconfigurationHandler extends
        CV_ResultActionHandler_2 {

    public CV_ActionDeactivateRobustReconfigurationHandler(
            CV_ActionProgressAndResultInterface aCV_ActionProgressAndResultInterface) {
        // The base class gets the same extra CV_AttributeConfigCountdownActivatedHandler that the
        // activate handler passes.
        super(aCV_ActionProgressAndResultInterface,
                new CV_AttributeConfigCountdownActivatedHandler());
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(
                    this.getClass(),
                    20,
                    "CV_ActionActivateOrDeactivateConfigCountdownHandler(CV_ActionProgressAndResultInterface aCV_ActionProgressAndResultInterface)",
                    "aCV_ActionProgressAndResultInterface: "
                            + aCV_ActionProgressAndResultInterface);
        }
    }

    public int deactivateRobustReconfiguration(
            boolean anIsCurrentlyActivated,
            boolean anAutoCreatedCVIsTurnedOnBackup) throws ConfigurationVersionException {

        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(
                    this.getClass(),
                    20,
                    "deactivateRobustReconfiguration(boolean anIsCurrentlyActivated, boolean anAutoCreatedCVIsTurnedOnBackup)",
                    "anIsCurrentlyActivated: " + anIsCurrentlyActivated
                            + "\n\tanAutoCreatedCVIsTurnedOnBackup: "
                            + anAutoCreatedCVIsTurnedOnBackup);
        }

        // Example: anIsCurrentlyActivated false skips the try block and throws; true runs the
        // deactivation.
        if (anIsCurrentlyActivated) {
            try {
                // Here only the client is busy-marked, whereas activation marks the
                // robustReconfiguration subtype.
                busyMarkClientOnly();
                createActionId();
                addAsListener();
                CV_Controller.instance().deactivateRobustReconfiguration(this,
                        anAutoCreatedCVIsTurnedOnBackup);
            } catch (Throwable th) {
                // The trailing true passed to handleThrowable is absent in the activate handler,
                // so the two handlers differ in how failures are handled with respect to that
                // flag.
                handleThrowable(
                        ServiceSubType.robustReconfiguration,
                        th,
                        this.getClass(),
                        "deactivateRobustReconfiguration(boolean anIsCurrentlyActivated, boolean anAutoCreatedCVIsTurnedOnBackup)",
                        "anIsCurrentlyActivated: " + anIsCurrentlyActivated
                                + "\n\tanAutoCreatedCVIsTurnedOnBackup: "
                                + anAutoCreatedCVIsTurnedOnBackup, true);
            }
            // Also reached if handleThrowable returns instead of throwing.
            return myActionId;
        } else {
            throw new ActionNotAllowedException(
                    "Class name: "
                            + this.getClass().getName()
                            + "\n\tdeactivateRobustReconfiguration(boolean anIsCurrentlyActivated, boolean anAutoCreatedCVIsTurnedOnBackup)"
                            + "\n\tFunction robust reconfiguration can not be deactivated when it isn't active."
                            + "\n\tanIsCurrentlyActivated: "
                            + anIsCurrentlyActivated);
        }
    }

}
