/*
 * Resumes a restore. It busy-marks the restore subtype, registers as listener and calls
 * continueRestore on the CV_Controller singleton, sending any Throwable to handleThrowable under
 * restore. Although the class is a result-type handler, this method creates no action id, returns
 * nothing and does not call finished.
 */
package se.elnolia.cello.configurationversion.main.handler;

import se.elnolia.cello.configurationversion.control.CV_Controller;
import se.elnolia.cello.configurationversion.main.exception.ConfigurationVersionException;
import se.elnolia.cello.configurationversion.main.interfaces.CV_ActionProgressAndResultInterface;
import se.elnolia.cello.su.extsuif.configurationversion.service.ServiceSubType;
import se.elnolia.cello.upgradepackage.trace.Trace;

public class CV_ActionContinueRestoreHandler extends CV_ResultActionHandler {

    public CV_ActionContinueRestoreHandler(
            CV_ActionProgressAndResultInterface aCV_ActionProgressAndResultInterface) {
        super(aCV_ActionProgressAndResultInterface);
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(
                    this.getClass(),
                    20,
                    "CV_ActionContinueRestoreHandler(CV_ActionProgressAndResultInterface aCV_ActionProgressAndResultInterface)",
                    "aCV_ActionProgressAndResultInterface: "
                            + aCV_ActionProgressAndResultInterface);
        }
    }

    public void continueRestore() throws ConfigurationVersionException {

        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20,
                    "continueRestore( )");
        }
        try {
            // Unlike confirm and cancel, which mark only the client, this marks the whole restore
            // subtype.
            busyMark(ServiceSubType.restore);
            addAsListener();
            // The handler passes itself, already registered as listener, as the only argument.
            CV_Controller.instance().continueRestore(this);
        } catch (Throwable th) {
            handleThrowable(ServiceSubType.restore, th, this.getClass(),
                    "continueRestore( )", "");
        }
    }

}
