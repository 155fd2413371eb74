/*
 * Changes the timeout, in minutes, for confirming a restore. After a client-only busy mark and
 * listener registration, the value goes unchanged to the CV_Controller singleton, and
 * changeRestoreConfirmationTimeout is then reported finished with an extra true flag. Failures go
 * to handleThrowable with the same subtype and the same flag.
 */
package se.elnolia.cello.configurationversion.main.handler;

import se.elnolia.cello.configurationversion.control.CV_Controller;
import se.elnolia.cello.configurationversion.main.exception.ConfigurationVersionException;
import se.elnolia.cello.configurationversion.main.interfaces.CV_ActionProgressInterface;
import se.elnolia.cello.su.extsuif.configurationversion.service.ServiceSubType;
import se.elnolia.cello.upgradepackage.trace.Trace;

public class CV_ActionChangeRestoreConfirmationTimeoutHandler extends
        CV_ActionHandler {

    public CV_ActionChangeRestoreConfirmationTimeoutHandler(
            CV_ActionProgressInterface aCV_ActionProgressInterface) {
        super(aCV_ActionProgressInterface);

        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(
                    this.getClass(),
                    20,
                    "CV_ActionChangeConfirmationTimeoutHandler(CV_ActionProgressInterface aCV_ActionProgressInterface)",
                    "aCV_ActionProgressInterface: "
                            + aCV_ActionProgressInterface);
        }
    }

    public void changeRestoreConfirmationTimeout(int aTimeoutValueInMinutes)
            throws ConfigurationVersionException {

        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(
                    this.getClass(),
                    20,
                    "changeRestoreConfirmationTimeout(int aTimeoutValueInMinutes)",
                    "aTimeoutValueInMinutes: " + aTimeoutValueInMinutes);
        }
        try {
            // Client-only busy mark, because the restore awaiting confirmation already holds the
            // function; only the client is freed again, so the restore keeps awaiting confirmation.
            busyMarkClientOnly();
            addAsListener();
            // aTimeoutValueInMinutes reaches the controller exactly as given; zero or negative
            // values are not rejected at this level.
            CV_Controller.instance()
                    .changeRestoreConfirmationTimeout(this,
                            aTimeoutValueInMinutes);
            // Success and failure both pass true as the last argument, so both ways out of the
            // call are treated alike in that respect.
            finished(ServiceSubType.changeRestoreConfirmationTimeout, true);
        } catch (Throwable th) {
            handleThrowable(ServiceSubType.changeRestoreConfirmationTimeout,
                    th, this.getClass(),
                    "changeRestoreConfirmationTimeout(int aTimeoutValueInMinutes)",
                    "aTimeoutValueInMinutes: " + aTimeoutValueInMinutes, true);
        }
    }

}
