/*
 * Creates a configuration version for a client that only receives progress. The handler busy-marks
 * the createCV subtype, registers as listener, passes every argument in the same order to create
 * on the CV_Controller singleton, and reports createCV finished once that call returns. Any
 * Throwable from these steps goes to handleThrowable with createCV and a text of the arguments. No
 * action id is created, so the method returns nothing.
 */
package se.elnolia.cello.configurationversion.main.handler;

import se.elnolia.cello.configurationversion.control.CV_Controller;
import se.elnolia.cello.configurationversion.main.exception.ConfigurationVersionException;
import se.elnolia.cello.configurationversion.main.interfaces.CV_ActionProgressInterface;
import se.elnolia.cello.su.extsuif.configurationversion.service.ServiceSubType;
import se.elnolia.cello.upgradepackage.main.interfaces.UpgradePackageMo;
import se.elnolia.cello.upgradepackage.trace.Trace;

public class CV_ActionCreateHandler extends CV_ActionHandler {

    public CV_ActionCreateHandler(
            CV_ActionProgressInterface aCV_ActionProgressInterface) {
        super(aCV_ActionProgressInterface);
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(
                    this.getClass(),
                    20,
                    "CV_ActionCreateHandler(CV_ActionProgressInterface aCV_ActionProgressInterface)",
                    "aCV_ActionProgressInterface: "
                            + aCV_ActionProgressInterface);
        }
    }

    /**
     * aType is an int handed on unchecked, and anIsLongCreationTimeoutValueToBeUsed only reaches
     * the controller; no argument is validated here.
     */
    public void create(UpgradePackageMo aCurrentUpgradePackageMo,
            String aCvName, String anIdentity, int aType,
            String anUpgradePackageDocumentId, String anOperatorName,
            String aComment, boolean anIsLongCreationTimeoutValueToBeUsed)
            throws ConfigurationVersionException {

        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(
                    this.getClass(),
                    20,
                    "create(UpgradePackageMo aCurrentUpgradePackageMo, String aCvName, String anIdentity, int aType, String anUpgradePackageDocumentId, String anOperatorName, String aComment)",
                    "aCurrentUpgradePackageMo: " + aCurrentUpgradePackageMo
                            + "\n\taCvName: " + aCvName + "\n\tanIdentity: "
                            + anIdentity + "\n\taType: " + aType
                            + "\n\tanUpgradePackageDocumentId: "
                            + anUpgradePackageDocumentId + "\n\tanOperatorName: "
                            + anOperatorName + "\n\taComment: " + aComment
                            + "\n\tanIsLongCreationTimeoutValueToBeUsed: " + anIsLongCreationTimeoutValueToBeUsed);
        }

        try {
            // The createCV busy mark comes first, so a failing mark skips the listener and the
            // controller call, and the catch reports the failure under the same subtype.
            busyMark(ServiceSubType.createCV);
            addAsListener();
            // The controller takes the handler first, then the package, name, identity, type,
            // document id, operator, comment and timeout flag, exactly as received.
            CV_Controller.instance().create(this, aCurrentUpgradePackageMo,
                    aCvName, anIdentity, aType, anUpgradePackageDocumentId,
                    anOperatorName, aComment, anIsLongCreationTimeoutValueToBeUsed);
            // Reached only if create returns normally, so finished runs within this same call.
            finished(ServiceSubType.createCV);
        } catch (Throwable th) {
            // The argument text for diagnosis is built here only on the failure path.
            handleThrowable(
                    ServiceSubType.createCV,
                    th,
                    this.getClass(),
                    "create(UpgradePackageMo aCurrentUpgradePackageMo, String aCvName, String anIdentity, int aType, String anUpgradePackageDocumentId, String anOperatorName, String aComment)",
                    "aCurrentUpgradePackageMo: " + aCurrentUpgradePackageMo
                            + "\n\taCvName: " + aCvName + "\n\tanIdentity: "
                            + anIdentity + "\n\taType: " + aType
                            + "\n\tanUpgradePackageDocumentId: "
                            + anUpgradePackageDocumentId + "\n\tanOperatorName: "
                            + anOperatorName + "\n\taComment: " + aComment);
        }

    }
}
