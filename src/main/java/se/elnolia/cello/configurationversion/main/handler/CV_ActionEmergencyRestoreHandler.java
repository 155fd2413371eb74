/*
 * Starts an emergency restore for a client that only receives progress. Two boolean flags tell the
 * controller whether an auto-configuration file and an IP network configuration file exist. The
 * current upgrade package and a text about missing package information are passed along as well.
 * The flow is: busy-mark emergencyRestore, register as listener, call the CV_Controller singleton,
 * then report emergencyRestore finished, with any Throwable going to handleThrowable under the
 * same subtype.
 */
package se.elnolia.cello.configurationversion.main.handler;

import se.elnolia.cello.configurationversion.control.CV_Controller;
import se.elnolia.cello.configurationversion.main.exception.ConfigurationVersionException;
import se.elnolia.cello.configurationversion.main.interfaces.CV_ActionProgressInterface;
import se.elnolia.cello.su.extsuif.configurationversion.service.ServiceSubType;
import se.elnolia.cello.upgradepackage.main.interfaces.UpgradePackageMo;
import se.elnolia.cello.upgradepackage.trace.Trace;

public class CV_ActionEmergencyRestoreHandler extends CV_ActionHandler {

    public CV_ActionEmergencyRestoreHandler(
            CV_ActionProgressInterface aCV_ActionProgressInterface) {
        super(aCV_ActionProgressInterface);

        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(
                    this.getClass(),
                    20,
                    "CV_ActionEmergencyRestoreHandler(CV_ActionProgressInterface aCV_ActionProgressInterface)",
                    "aCV_ActionProgressInterface: "
                            + aCV_ActionProgressInterface);
        }
    }

    /**
     * No flag or argument is checked here; all four are handed on in declaration order.
     */
    public void emergencyRestore(boolean anAutoConfigFileExists,
            boolean anIP_NetworkConfigFileExists,
            UpgradePackageMo aCurrentUpgradePackage,
            String aMissingCurrentUP_Information)
            throws ConfigurationVersionException {

        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(
                    this.getClass(),
                    20,
                    "emergencyRestore(boolean anAutoConfigFileExists, boolean anIP_NetworkConfigFileExists, UpgradePackageMo aCurrentUpgradePackage, String aMissingCurrentUP_Information)",
                    "anAutoConfigFileExists: " + anAutoConfigFileExists
                            + "\n\tanIP_NetworkConfigFileExists: "
                            + anIP_NetworkConfigFileExists
                            + "\n\taCurrentUpgradePackage: "
                            + aCurrentUpgradePackage
                            + "\n\taMissingCurrentUP_Information: "
                            + aMissingCurrentUP_Information);
        }
        try {
            // Marks the emergencyRestore subtype, which is separate from the restore subtype used
            // by confirm, cancel and continue.
            busyMark(ServiceSubType.emergencyRestore);
            addAsListener();
            CV_Controller.instance().emergencyRestore(this,
                    anAutoConfigFileExists, anIP_NetworkConfigFileExists,
                    aCurrentUpgradePackage, aMissingCurrentUP_Information);
            // Reached only when the controller call returns without throwing, so finished runs
            // within this same call.
            finished(ServiceSubType.emergencyRestore);
        } catch (Throwable th) {
            // The full argument text is rebuilt here for the failure report, whether or not debug
            // tracing was on.
            handleThrowable(
                    ServiceSubType.emergencyRestore,
                    th,
                    this.getClass(),
                    "emergencyRestore(boolean anAutoConfigFileExists, boolean anIP_NetworkConfigFileExists, UpgradePackageMo aCurrentUpgradePackage, String aMissingCurrentUP_Information)",
                    "anAutoConfigFileExists: " + anAutoConfigFileExists
                            + "\n\tanIP_NetworkConfigFileExists: "
                            + anIP_NetworkConfigFileExists
                            + "\n\taCurrentUpgradePackage: "
                            + aCurrentUpgradePackage
                            + "\n\taMissingCurrentUP_Information: "
                            + aMissingCurrentUP_Information);
        }
    }
}
