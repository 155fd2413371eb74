/*
 * Deletes a named configuration version for a client that only receives progress. It busy-marks
 * deleteCV, registers as listener, calls delete on the CV_Controller singleton and then reports
 * deleteCV finished. Any Throwable is passed to handleThrowable together with the name.
 */
package se.elnolia.cello.configurationversion.main.handler;

import se.elnolia.cello.configurationversion.control.CV_Controller;
import se.elnolia.cello.configurationversion.main.exception.ConfigurationVersionException;
import se.elnolia.cello.configurationversion.main.interfaces.CV_ActionProgressInterface;
import se.elnolia.cello.su.extsuif.configurationversion.service.ServiceSubType;
import se.elnolia.cello.upgradepackage.trace.Trace;

public class CV_ActionDeleteHandler extends CV_ActionHandler {

    public CV_ActionDeleteHandler(
            CV_ActionProgressInterface aCV_ActionProgressInterface) {
        super(aCV_ActionProgressInterface);
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(
                    this.getClass(),
                    20,
                    "CV_ActionDeleteHandler(CV_ActionProgressInterface aCV_ActionProgressInterface)",
                    "aCV_ActionProgressInterface: "
                            + aCV_ActionProgressInterface);
        }
    }

    public void delete(String aCvName) throws ConfigurationVersionException {

        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20,
                    "delete(String aCvName)", "aCvName: " + aCvName);
        }
        try {
            // aCvName is not checked here; a null or unknown name is left to the controller, and
            // anything it throws ends up in the catch below.
            busyMark(ServiceSubType.deleteCV);
            addAsListener();
            CV_Controller.instance().delete(this, aCvName);
            // Skipped when any earlier step throws; the failure is then reported through
            // handleThrowable instead.
            finished(ServiceSubType.deleteCV);
        } catch (Throwable th) {
            handleThrowable(ServiceSubType.deleteCV, th, this.getClass(),
                    "delete(String aCvName)", "aCvName: " + aCvName);
        }
    }

}
