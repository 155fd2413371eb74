/*
 * Starts the robust reconfiguration function for a client that receives both progress and a result
 * through the given interface. The caller supplies whether the function is already active. If it
 * is not, the handler busy-marks the robustReconfiguration subtype, creates an action id,
 * registers as listener, hands the request to the CV_Controller singleton and returns the action
 * id. Any Throwable on that path goes to handleThrowable under the same subtype. If the function
 * is already active, nothing is marked or registered and ActionNotAllowedException is thrown.
 */
package se.elnolia.cello.configurationversion.main.handler;

import se.elnolia.cello.configurationversion.control.CV_Controller;
import se.elnolia.cello.configurationversion.main.exception.ActionNotAllowedException;
import se.elnolia.cello.configurationversion.main.exception.ConfigurationVersionException;
import se.elnolia.cello.configurationversion.main.interfaces.CV_ActionProgressAndResultInterface;
import se.elnolia.cello.su.extsuif.configurationversion.service.ServiceSubType;
import se.elnolia.cello.upgradepackage.trace.Trace;

public class CV_ActionActivateRobustReconfigurationHandler extends
        CV_ResultActionHandler_2 {

    public CV_ActionActivateRobustReconfigurationHandler(
            CV_ActionProgressAndResultInterface aCV_ActionProgressAndResultInterface) {
        // The base class receives a new CV_AttributeConfigCountdownActivatedHandler together with
        // the client interface; the deactivate handler builds its base the same way.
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

    public int activateRobustReconfiguration(
            boolean anIsCurrentlyActivated,
            boolean anAutoCreatedCVIsTurnedOn) throws ConfigurationVersionException {

        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(
                    this.getClass(),
                    20,
                    "activateRobustReconfiguration(boolean anIsCurrentlyActivated, boolean anAutoCreatedCVIsTurnedOn)",
                    "anIsCurrentlyActivated: " + anIsCurrentlyActivated
                            + "\n\tanAutoCreatedCVIsTurnedOn: "
                            + anAutoCreatedCVIsTurnedOn);
        }

        // The state check runs before any busy mark, so a refused request leaves no busy state or
        // listener behind. Example: anIsCurrentlyActivated true goes straight to the exception
        // below.
        if (!anIsCurrentlyActivated) {
            try {
                // The busy mark, action id and listener steps run in this order before the
                // controller call, and a failure in any of them skips the controller.
                busyMark(ServiceSubType.robustReconfiguration);
                createActionId();
                addAsListener();
                CV_Controller.instance().activateRobustReconfiguration(this,
                        anAutoCreatedCVIsTurnedOn);
            } catch (Throwable th) {
                handleThrowable(
                        ServiceSubType.robustReconfiguration,
                        th,
                        this.getClass(),
                        "activateRobustReconfiguration(boolean anIsCurrentlyActivated, boolean anAutoCreatedCVIsTurnedOn)",
                        "anIsCurrentlyActivated: " + anIsCurrentlyActivated
                                + "\n\tanAutoCreatedCVIsTurnedOn: "
                                + anAutoCreatedCVIsTurnedOn);
            }
            // Reached also when handleThrowable returns instead of throwing; myActionId then holds
            // whatever it had when the failure occurred.
            return myActionId;
        } else {
            throw new ActionNotAllowedException(
                    "Class name: "
                            + this.getClass().getName()
                            + "\n\tactivateRobustReconfiguration(boolean anIsCurrentlyActivated, boolean anAutoCreatedCVIsTurnedOn)"
                            + "\n\tFunction robust reconfiguration can not be activated when it already is active."
                            + "\n\tanIsCurrentlyActivated: "
                            + anIsCurrentlyActivated);
        }
    }

}
