/*
 * Cancels an ongoing restore for a client that only receives progress. The call busy-marks the
 * client alone, registers as listener, asks the CV_Controller singleton to cancel and then reports
 * the restore subtype finished. No action id is created or returned.
 */
package se.elnolia.cello.configurationversion.main.handler;

import se.elnolia.cello.configurationversion.control.CV_Controller;
import se.elnolia.cello.configurationversion.main.exception.ConfigurationVersionException;
import se.elnolia.cello.configurationversion.main.interfaces.CV_ActionProgressInterface;
import se.elnolia.cello.su.extsuif.configurationversion.service.ServiceSubType;
import se.elnolia.cello.upgradepackage.trace.Trace;

public class CV_ActionCancelRestoreHandler extends CV_ActionHandler {

    public CV_ActionCancelRestoreHandler(
            CV_ActionProgressInterface aCV_ActionProgressInterface) {
        super(aCV_ActionProgressInterface);
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(
                    this.getClass(),
                    20,
                    "CV_ActionCancelRestoreHandler(CV_ActionProgressInterface aCV_ActionProgressInterface)",
                    "aCV_ActionProgressInterface: "
                            + aCV_ActionProgressInterface);
        }
    }

    public void cancelRestore() throws ConfigurationVersionException {

        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20,
                    "cancelRestore( )");
        }
        try {
            // Only the client is busy-marked, not the restore subtype, unlike the handlers that
            // start a function with busyMark.
            busyMarkClientOnly();
            addAsListener();
            CV_Controller.instance().cancelRestore(this);
            // Reached only when the controller call returns normally; a Throwable from any earlier
            // step goes to handleThrowable instead, still under the restore subtype.
            finished(ServiceSubType.restore);
        } catch (Throwable th) {
            handleThrowable(ServiceSubType.restore, th, this.getClass(),
                    "cancelRestore( )", "");
        }
    }

}
