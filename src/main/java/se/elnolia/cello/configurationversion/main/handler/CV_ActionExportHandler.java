/*
 * Exports a named configuration version to an FTP server for a client that receives progress and a
 * result. It busy-marks exportCV, creates an action id and registers as listener. It then passes
 * the name, remote path, backup name, server address, user id and password to the CV_Controller
 * singleton and returns the action id. It does not call finished, and failures go to
 * handleThrowable under exportCV.
 */
package se.elnolia.cello.configurationversion.main.handler;

import se.elnolia.cello.configurationversion.control.CV_Controller;
import se.elnolia.cello.configurationversion.main.exception.ConfigurationVersionException;
import se.elnolia.cello.configurationversion.main.interfaces.CV_ActionProgressAndResultInterface;
import se.elnolia.cello.su.extsuif.configurationversion.service.ServiceSubType;
import se.elnolia.cello.upgradepackage.trace.Trace;

public class CV_ActionExportHandler extends CV_ResultActionHandler {

    public CV_ActionExportHandler(
            CV_ActionProgressAndResultInterface aCV_ActionProgressAndResultInterface) {
        super(aCV_ActionProgressAndResultInterface);
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(
                    this.getClass(),
                    20,
                    "CV_ActionExportHandler(CV_ActionProgressAndResultInterface aCV_ActionProgressAndResultInterface)",
                    "aCV_ActionProgressAndResultInterface: "
                            + aCV_ActionProgressAndResultInterface);
        }
    }

    public int export(String aCvName, String aPathOnFtpServer,
            String aCvBackupNameOnFtpServer, String anFtpServerIpAddress,
            String anFtpServerUserId, String anFtpServerPassword)
            throws ConfigurationVersionException {

        // The password is replaced by a fixed five-asterisk text in both trace outputs, so its
        // value never appears there, while the user id and address do.
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(
                    this.getClass(),
                    20,
                    "export(String aCvName, String aPathOnFtpServer, String aCvBackupNameOnFtpServer, String anFtpServerIpAddress, String anFtpServerUserId, String anFtpServerPassword)",
                    "aCvName: " + aCvName + "\n\taPathOnFtpServer: "
                            + aPathOnFtpServer + "\n\taCvBackupNameOnFtpServer: "
                            + aCvBackupNameOnFtpServer
                            + "\n\tanFtpServerIpAddress: "
                            + anFtpServerIpAddress
                            + "\n\tanFtpServerUserId: " + anFtpServerUserId
                            + "\n\tanFtpServerPassword: " + "*****");
        }
        try {
            busyMark(ServiceSubType.exportCV);
            // Comes after the busy mark, so a failed mark means createActionId is never reached.
            createActionId();
            addAsListener();
            // The password goes to the controller as given; only the trace text masks it.
            CV_Controller.instance().export(this, aCvName, aPathOnFtpServer,
                    aCvBackupNameOnFtpServer, anFtpServerIpAddress,
                    anFtpServerUserId, anFtpServerPassword);
        } catch (Throwable th) {
            handleThrowable(
                    ServiceSubType.exportCV,
                    th,
                    this.getClass(),
                    "export(String aCvName, String aPathOnFtpServer, String aCvBackupNameOnFtpServer, String anFtpServerIpAddress, String anFtpServerUserId, String anFtpServerPassword)",
                    "aCvName: " + aCvName + "\n\taPathOnFtpServer: "
                            + aPathOnFtpServer + "\n\taCvBackupNameOnFtpServer: "
                            + aCvBackupNameOnFtpServer
                            + "\n\tanFtpServerIpAddress: "
                            + anFtpServerIpAddress
                            + "\n\tanFtpServerUserId: " + anFtpServerUserId
                            + "\n\tanFtpServerPassword: " + "*****");
        }
        // Returned also when handleThrowable returns without throwing.
        return myActionId;
    }

}
