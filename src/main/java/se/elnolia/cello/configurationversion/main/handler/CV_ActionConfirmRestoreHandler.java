/*
 * Confirms a restore for a client that also receives a result. It busy-marks the client only,
 * creates an action id and registers as listener. It then passes the current upgrade package and a
 * text about missing upgrade package information to the CV_Controller singleton and returns the
 * action id. It does not call finished, and errors go to handleThrowable under the restore
 * subtype.
 */
package se.elnolia.cello.configurationversion.main.handler;

import se.elnolia.cello.configurationversion.control.CV_Controller;
import se.elnolia.cello.configurationversion.main.exception.ConfigurationVersionException;
import se.elnolia.cello.configurationversion.main.interfaces.CV_ActionProgressAndResultInterface;
import se.elnolia.cello.su.extsuif.configurationversion.service.ServiceSubType;
import se.elnolia.cello.upgradepackage.main.interfaces.UpgradePackageMo;
import se.elnolia.cello.upgradepackage.trace.Trace;

public class CV_ActionConfirmRestoreHandler extends CV_ResultActionHandler {

    public CV_ActionConfirmRestoreHandler(
            CV_ActionProgressAndResultInterface aCV_ActionProgressAndResultInterface) {
        super(aCV_ActionProgressAndResultInterface);

        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(
                    this.getClass(),
                    20,
                    "CV_ActionConfirmRestoreHandler(CV_ActionProgressAndResultInterface aCV_ActionProgressAndResultInterface)",
                    "aCV_ActionProgressAndResultInterface: "
                            + aCV_ActionProgressAndResultInterface);
        }
    }

    public int confirmRestore(UpgradePackageMo aCurrentUpgradePackage,
            String aMissingCurrentUP_Information)
            throws ConfigurationVersionException {

        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20,
                    "confirmRestore(UpgradePackageMo aCurrentUpgradePackage, String aMissingCurrentUP_Information)",
                    "aCurrentUpgradePackage: " + aCurrentUpgradePackage
                            + "\n\taMissingCurrentUP_Information: "
                            + aMissingCurrentUP_Information);
        }
        try {
            // Marks only the client, as the cancel and timeout-change handlers do; the restore
            // subtype itself is not busy-marked here.
            busyMarkClientOnly();
            createActionId();
            addAsListener();
            // Both arguments are passed through untouched; a null package or information string is
            // not checked at this level.
            CV_Controller.instance().confirmRestore(this,
                    aCurrentUpgradePackage, aMissingCurrentUP_Information);
        } catch (Throwable th) {
            // Failures are filed under the restore subtype; no separate confirm subtype is used.
            handleThrowable(
                    ServiceSubType.restore,
                    th,
                    this.getClass(),
                    "confirmRestore(UpgradePackageMo aCurrentUpgradePackage, String aMissingCurrentUP_Information)",
                    "aCurrentUpgradePackage: " + aCurrentUpgradePackage
                            + "\n\taMissingCurrentUP_Information: "
                            + aMissingCurrentUP_Information);
        }
        // Returned also when handleThrowable comes back without throwing.
        return myActionId;
    }

}
