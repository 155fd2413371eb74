package se.elnolia.cello.upgradepackage.main;

import se.elnolia.cello.configurationversion.service.CelloConfigurationServiceListenerInterface;
import se.elnolia.cello.managedelement.meaccess.UpgradePackageAccess;
import se.elnolia.cello.moframework.AccessControlHelper;
import se.elnolia.cello.moframework.ManagedObjectBase;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.productinventory.UpgradePackageProductData;
import se.elnolia.cello.property.PropertyChangeListener;
import se.elnolia.cello.su.extsuif.configurationversion.service.ServiceSubType;
import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.TypeOfUpgrade;
import se.elnolia.cello.su.upgradedbstorage.UpgradeDB_StorageUtil;
import se.elnolia.cello.sudom.proxy.UCF_ParserFacade;
import se.elnolia.cello.upgradepackage.control.UpgradeCoordinator;
import se.elnolia.cello.upgradepackage.install.InstallClientInterface;
import se.elnolia.cello.upgradepackage.install.InstallException;
import se.elnolia.cello.upgradepackage.install.InstallHandler;
import se.elnolia.cello.upgradepackage.install.event.FTP_ServerInformation;
import se.elnolia.cello.upgradepackage.install.event.ForcedInstallRequestEvent;
import se.elnolia.cello.upgradepackage.install.event.InstallRequestEvent;
import se.elnolia.cello.upgradepackage.install.event.UP_InstallRequestEvent;
import se.elnolia.cello.upgradepackage.main.exception.ActionNotAllowedException;
import se.elnolia.cello.upgradepackage.main.exception.BusyMarkException;
import se.elnolia.cello.upgradepackage.main.exception.StateNotAllowedException;
import se.elnolia.cello.upgradepackage.main.handler.actionhandler.ControllerClientInterface;
import se.elnolia.cello.upgradepackage.main.handler.attributehandler.AttributeActivatedTypeOfUP_Handler;
import se.elnolia.cello.upgradepackage.main.handler.attributehandler.AttributeInstalledTypeOfUP_Handler;
import se.elnolia.cello.upgradepackage.main.interfaces.UpgradePackageMoExtended;
import se.elnolia.cello.upgradepackage.main.moaccess.UpdateClientInterface;
import se.elnolia.cello.upgradepackage.shrink.ShrinkClientInterface;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.upgrade.ConfigurationServiceClientInterface;
import se.elnolia.cello.upgradepackage.upgrade.UpgradeClientInterface;
import se.elnolia.cello.upgradepackage.util.enumer.ActionResultDataTypeOfInvokedActionValue;
import se.elnolia.cello.upgradepackage.util.enumer.RequestedTypeOfUP;
import se.elnolia.cello.upgradepackage.util.eventhandler.EventClientInterface;
import se.elnolia.cello.upgradepackage.util.library.SuLib;
import se.elnolia.cello.upgradepackage.verify.VerifyClientInterface;
import se.elnolia.cello.upgradepackage.verify.VerifyUpgradeException;
import se.elnolia.cello.upgradepackage.verify.VerifyUpgradeHandler;
import se.elnolia.cello.upgradepackage.verify.event.VerifyRequestEvent;

/**
 * Managed object for one upgrade package. The flags installExecuting, upgradeExecuting,
 * verifyExecuting and shrinkExecuting record which long-running action this object currently owns;
 * each action sets its flag before starting and clears it on failure so that a later action is not
 * refused.
 */
public class UpgradePackageMoImpl extends ManagedObjectBase implements UpgradePackageMoExtended, VerifyClientInterface,
        UpgradeClientInterface, InstallClientInterface, ConfigurationServiceClientInterface, PropertyChangeListener,
        UpgradePackageProductData, UpdateClientInterface, UpgradePackageAccess,
        CelloConfigurationServiceListenerInterface, ControllerClientInterface, ShrinkClientInterface,
        EventClientInterface {

    private boolean installExecuting = false;
    /**
     * Verify checks to omit for the next verify request. It is passed into the verify event and
     * then reset to an empty array, so an omission list applies to one verify run only.
     */
    private int[] myOmittVerifyUpgradeChecks = new int[0];
    private boolean upgradeExecuting = false;

    private boolean verifyExecuting = false;
    private boolean shrinkExecuting = false;

    private AttributeInstalledTypeOfUP_Handler myAttributeInstalledTypeOfUP_Handler = null;
    private AttributeActivatedTypeOfUP_Handler myAttributeActivatedTypeOfUP_Handler = null;

    /**
     * Handle upgrade package forced non-blocking installation
     * 
     * @param anActionID
     *            action ID
     * @throws MoAccessException
     */
    private void handleActionNonBlockingForcedInstall(final int anActionID) throws MoAccessException {

        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "handleActionNonBlockingForcedInstall ( )");
        }

        // Order matters: state check, then the in-progress flag, then the coordinator busy mark,
        // then the event handler. Each catch clause undoes only the steps that had already
        // succeeded when its exception could be thrown.
        try {
            // Check if the actual state allows installation of upgrade package.
            final String methodName = "nonBlockingForcedInstall";
            verifyThatStateIsAllowedForInstallationOfUP();
            // A false return means another action owns this object. Nothing has been marked yet,
            // so the ActionNotAllowedException handler below does no cleanup.
            if (!setInstallIsInProgress(methodName)) {
                throw new ActionNotAllowedException("Action not accepted, Wrong state");
            }
            // If busy marking fails the install flag is already set, so the BusyMarkException
            // handler clears it; the coordinator mark was never taken and is not freed.
            UpgradeCoordinator.instance().busyMark(this, ServiceSubType.install);
            activateInstallEventHandler(true);

            final ForcedInstallRequestEvent installRequestEvent = new ForcedInstallRequestEvent(this,
                    getFtpServerIpAddress(null), getPasswordToFTP_Server(null), getUser(null),
                    getUpFilePathOnFtpServer(null), getDocumentNumber(null), getDocumentRevision(null),
                    getTypeOfUpgradePackage(null), getOriginalUpgradeControlFilePath(null),
                    getUpgradeControlFilePath(null), getProductName(null), getProductionDate(null),
                    getBaseUP_UCF_Path(null), RequestedTypeOfUP.getInstance(getRequestedTypeOfUP(null)),
                    getHsiVariantInternal(), myAttributeActivatedTypeOfUP_Handler.get(),
                    getUpCompatibilityIndex(null), getSU_LogicCompatibilityIndex(null),
                    getCurrentStepNumberInSequence(null), getStepLabel(null), getCurrentSequenceLabel(null),
                    getInstalledTypeOfUP(null), getPreviousState(null), getPreUpgradeState(null),
                    getForcedPreUpgrade(null));
            // The action ID travels with the event so the result of the asynchronous install can
            // be reported against the invoking action.
            installRequestEvent.setActionID(anActionID);
            // Execute installation of UP
            final InstallHandler installHandler = new InstallHandler(this, myAttributeInstalledTypeOfUP_Handler,
                    myAttributeActivatedTypeOfUP_Handler);
            // Non-blocking: this returns once the request is handed over. From here the install
            // flag, busy mark and event handler stay held until the install handler reports
            // completion.
            installHandler.nonBlockingInstallRequest(installRequestEvent);
        } catch (StateNotAllowedException e) {
            // Raised before any flag or mark was taken, so there is nothing to undo.
            throw e;
        } catch (BusyMarkException e) {
            setInstallNotExecuting();
            throw e;
        } catch (ActionNotAllowedException e) {
            // Raised when the install flag could not be set; the flag belongs to the action
            // already running and must not be cleared here.
            throw e;
        } catch (InstallException e) {
            // Clean up UCF info stored in memory
            UCF_ParserFacade.removeDocumentObjectForUpgradePackage(getDocumentNumber(null),
                    getDocumentRevision(null));
            // Remove the event handler
            deactivateInstallEventHandler(false);
            setInstallNotExecuting();
            UpgradeCoordinator.instance().freeMark(this, ServiceSubType.install);
            // Re-throw the caught exception
            throw e;
        } catch (Throwable e1) {
            // Any other failure is treated like an install failure: the same cleanup runs and the
            // error is rethrown as an InstallException so callers see one exception type for
            // install problems.
            Trace.error(this.getClass(), "handleActionNonBlockingForcedInstall(int anActionID)", "Throwable caught"
                    + " at execution of installation of an upgrade package.\n\tThrowable data: " + e1, e1);
            // Clean up UCF info stored in memory
            UCF_ParserFacade.removeDocumentObjectForUpgradePackage(getDocumentNumber(null),
                    getDocumentRevision(null));
            deactivateInstallEventHandler(false);
            setInstallNotExecuting();
            UpgradeCoordinator.instance().freeMark(this, ServiceSubType.install);
            throw new InstallException(e1.toString());
        }
    }

    /**
     * Handle upgrade package non-blocking installation
     * 
     * @param anActionID
     *            action ID
     * @throws MoAccessException
     */
    private void handleActionNonBlockingInstall(final int anActionID) throws MoAccessException {

        // Same flow as handleActionNonBlockingForcedInstall; the two differ only in the event
        // type, so keep their state handling and cleanup in step.
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "handleActionNonBlockingInstall (int anActionID)",
                    "anActionID: " + anActionID);
        }
        try {
            // Check if the actual state allows installation of upgrade package.
            final String methodName = "nonBlockingInstall";
            verifyThatStateIsAllowedForInstallationOfUP();
            if (!setInstallIsInProgress(methodName)) {
                throw new ActionNotAllowedException("Action not accepted, Wrong state");
            }
            UpgradeCoordinator.instance().busyMark(this, ServiceSubType.install);
            activateInstallEventHandler(true);
            // Built from the current attribute values of this object, so those attributes must
            // hold the package data before the action is invoked.
            final InstallRequestEvent installRequestEvent = new UP_InstallRequestEvent(this,
                    getFtpServerIpAddress(null), getPasswordToFTP_Server(null), getUser(null),
                    getUpFilePathOnFtpServer(null), getDocumentNumber(null), getDocumentRevision(null),
                    getTypeOfUpgradePackage(null), getOriginalUpgradeControlFilePath(null),
                    getUpgradeControlFilePath(null), getProductName(null), getProductionDate(null),
                    getBaseUP_UCF_Path(null), RequestedTypeOfUP.getInstance(getRequestedTypeOfUP(null)),
                    getHsiVariantInternal(), myAttributeActivatedTypeOfUP_Handler.get(),
                    getUpCompatibilityIndex(null), getSU_LogicCompatibilityIndex(null),
                    getCurrentStepNumberInSequence(null), getStepLabel(null), getCurrentSequenceLabel(null),
                    getInstalledTypeOfUP(null), getPreviousState(null), getPreUpgradeState(null),
                    getForcedPreUpgrade(null));
            installRequestEvent.setActionID(anActionID);

            // Execute installation of UP
            final InstallHandler installHandler = new InstallHandler(this, myAttributeInstalledTypeOfUP_Handler,
                    myAttributeActivatedTypeOfUP_Handler);
            installHandler.nonBlockingInstallRequest(installRequestEvent);
        } catch (StateNotAllowedException e) {
            throw e;
        } catch (BusyMarkException e) {
            setInstallNotExecuting();
            throw e;
        } catch (ActionNotAllowedException e) {
            throw e;
        } catch (InstallException e) {
            // Drops the parsed UCF document for this package from memory so a retry starts from a
            // fresh parse.
            UCF_ParserFacade.removeDocumentObjectForUpgradePackage(getDocumentNumber(null),
                    getDocumentRevision(null));
            deactivateInstallEventHandler(false);
            setInstallNotExecuting();
            UpgradeCoordinator.instance().freeMark(this, ServiceSubType.install);
            throw e;
        } catch (Throwable e1) {
            Trace.error(this.getClass(), "handleActionNonBlockingInstall(int anActionID)",
                    "Throwable caught at execution of installation of an upgrade package.\n\tException data: "
                            + e1.toString(), e1);
            // Clean up UCF info stored in memory
            UCF_ParserFacade.removeDocumentObjectForUpgradePackage(getDocumentNumber(null),
                    getDocumentRevision(null));
            deactivateInstallEventHandler(false);
            setInstallNotExecuting();
            UpgradeCoordinator.instance().freeMark(this, ServiceSubType.install);
            throw new InstallException(e1.toString());
        }
    }

    /**
     * Proceed with installation of the upgrade package
     * 
     * @throws MoAccessException
     */
    public void proceedWithInstall() throws MoAccessException {

        // Resumes an install from persisted attributes instead of an operator action, so it takes
        // no action ID, reports failures through state and the trace log, and does not throw for
        // the handled exception types.
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "proceedWithInstall()");
        }
        try {
            final String methodName = "nonBlockingInstall";
            // No state check here, unlike the action handlers; the stored state from the
            // interrupted install is accepted as it is.
            if (!setInstallIsInProgress(methodName)) {
                throw new ActionNotAllowedException("Action not accepted, Wrong state");
            }

            // Unlike the action handlers, this method does not take a coordinator busy mark before
            // starting.
            activateInstallEventHandler(false);
            InstallRequestEvent installRequestEvent = null;

            // The persisted forced-install attribute decides which event type is rebuilt, so a
            // resumed install keeps the same mode as the original request.
            if (getIsForcedInstall(null)) {
                installRequestEvent = new ForcedInstallRequestEvent(this, getFtpServerIpAddress(null),
                        getPasswordToFTP_Server(null), getUser(null), getUpFilePathOnFtpServer(null),
                        getDocumentNumber(null), getDocumentRevision(null), getTypeOfUpgradePackage(null),
                        getOriginalUpgradeControlFilePath(null), getUpgradeControlFilePath(null), getProductName(null),
                        getProductionDate(null), getBaseUP_UCF_Path(null),
                        RequestedTypeOfUP.getInstance(getRequestedTypeOfUP(null)), getHsiVariantInternal(),
                        myAttributeActivatedTypeOfUP_Handler.get(), getUpCompatibilityIndex(null),
                        getSU_LogicCompatibilityIndex(null), getCurrentStepNumberInSequence(null), getStepLabel(null),
                        getCurrentSequenceLabel(null), getInstalledTypeOfUP(null), getPreviousState(null),
                        getPreUpgradeState(null), getForcedPreUpgrade(null));
            } else {
                installRequestEvent = new UP_InstallRequestEvent(this, getFtpServerIpAddress(null),
                        getPasswordToFTP_Server(null), getUser(null), getUpFilePathOnFtpServer(null),
                        getDocumentNumber(null), getDocumentRevision(null), getTypeOfUpgradePackage(null),
                        getOriginalUpgradeControlFilePath(null), getUpgradeControlFilePath(null), getProductName(null),
                        getProductionDate(null), getBaseUP_UCF_Path(null),
                        RequestedTypeOfUP.getInstance(getRequestedTypeOfUP(null)), getHsiVariantInternal(),
                        myAttributeActivatedTypeOfUP_Handler.get(), getUpCompatibilityIndex(null),
                        getSU_LogicCompatibilityIndex(null), getCurrentStepNumberInSequence(null), getStepLabel(null),
                        getCurrentSequenceLabel(null), getInstalledTypeOfUP(null), getPreviousState(null),
                        getPreUpgradeState(null), getForcedPreUpgrade(null));
            }
            // The ongoing action ID stored on the object stands in for the caller's ID; it is also
            // saved as the install action ID for result reporting.
            installRequestEvent.setActionID(getOngoingActionID(null));

            saveActionId(ActionResultDataTypeOfInvokedActionValue.Install, getOngoingActionID(null));

            // Execute installation of UP
            final InstallHandler installHandler = new InstallHandler(this, myAttributeInstalledTypeOfUP_Handler,
                    myAttributeActivatedTypeOfUP_Handler);
            installHandler.nonBlockingInstallRequest(installRequestEvent);
        } catch (BusyMarkException e) {
            // On each failure path the state is rolled back to the one recorded before the
            // install. A stored previous state of -1 means no earlier state is known, and the
            // current state is then left unchanged.
            Trace.error(this.getClass(), "proceedWithInstall()",
                    "Couldn't continue with the installation due to not possible to busy mark SU function");
            setInstallNotExecuting();

            // Revert to previous state
            if (getPreviousState(null) != -1) {
                setStateValue(getPreviousState(null));
            }
            // Reset working attributes
            resetWorkingAttributes();

        } catch (ActionNotAllowedException e) {
            Trace.error(this.getClass(), "proceedWithInstall()",
                    "Couldn't continue with the installation due to not possible to busy mark install in UP MO");
            // Revert to previous state
            if (getPreviousState(null) != -1) {
                setStateValue(getPreviousState(null));
            }
            // Reset working attributes
            resetWorkingAttributes();
            // Frees the install mark even though this method did not take it, so it releases a
            // mark held from the interrupted install.
            UpgradeCoordinator.instance().freeMark(this, ServiceSubType.install);
        } catch (InstallException e) {
            UCF_ParserFacade.removeDocumentObjectForUpgradePackage(getDocumentNumber(null),
                    getDocumentRevision(null));
            // Remove the event handler
            deactivateInstallEventHandler(false);
            setInstallNotExecuting();
            UpgradeCoordinator.instance().freeMark(this, ServiceSubType.install);
            // Revert to previous state
            if (getPreviousState(null) != -1) {
                setStateValue(getPreviousState(null));
            }
            // Reset working attributes
            resetWorkingAttributes();

        } catch (Throwable e1) {
            // The trace names handleActionNonBlockingInstall as its source although it is logged
            // from proceedWithInstall.
            Trace.error(this.getClass(), "handleActionNonBlockingInstall(int anActionID)",
                    "Throwable caught at execution of installation of an upgrade package.\n\tException data: "
                            + e1.toString(), e1);
            // Clean up UCF info stored in memory
            UCF_ParserFacade.removeDocumentObjectForUpgradePackage(getDocumentNumber(null),
                    getDocumentRevision(null));
            // Revert to previous state
            if (getPreviousState(null) != -1) {
                setStateValue(getPreviousState(null));
            }
            // Reset working attributes
            resetWorkingAttributes();
            deactivateInstallEventHandler(false);
            setInstallNotExecuting();
            UpgradeCoordinator.instance().freeMark(this, ServiceSubType.install);
        }
    }

    /**
     * Proceed with Verification of Upgrade Package after JVM restart
     * 
     * @throws MoAccessException
     */
    public void proceedWithVerify() throws MoAccessException {

        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "proceedWithVerify()");
        }

        // The persisted action code decides what to resume after the JVM restart: 0 resumes
        // verify, 1 resumes upgrade, 2 resumes reboot node upgrade. Any other value is only
        // logged, and nothing resumes.
        final int upgradeActionExecuting = getUpgradeActionExecuting(null);
        // A missing UpgradeTrace MO only lowers tracing; the resume goes on.
        if (!reloadTraceProperties()) {
            Trace.warning(this.getClass(), "proceedWithVerify()",
                    "Could not find an instance of UpgradeTrace MO, reloadTraceProperties failed (ignored)");
        }
        // 0: verification of upgrade package after JVM restart
        if (upgradeActionExecuting == 0) {
            try {
                // Refused when another action on this object is running. The trace lists all four
                // flags to show which one is blocking.
                if (!setVerifyExecuting()) {
                    Trace.info(this.getClass(), "initiateVerify ( )",
                            "Requested Verify Upgrade action not allowed in current state\n" + "\tCurrent state: "
                                    + SuLib.translateStateValueToString(getState(null)) + "\n" + "\tverifyExecuting: "
                                    + verifyExecuting + "\n" + "\tupgradeExecuting: " + upgradeExecuting + "\n"
                                    + "\tinstallExecuting: " + installExecuting + "\n" + "\tshrinkExecuting: "
                                    + shrinkExecuting);
                    throw new ActionNotAllowedException("Action not accepted, Wrong state");
                }

                Trace.log1(this.getClass(), "proceedWithVerify()",
                        "Continue Action - Verify after JVM restart due to upgrade of SU logic during verify.\n"
                                + "\tOn UP with Product number: "
                                + getDocumentNumber(null)
                                + "\n"
                                + "\tOn UP with Product revision: "
                                + getDocumentRevision(null)
                                + "\n\n"
                                + "\tCurrent active UP information - "
                                + SuLib.getActiveUP_Information());
                // The trace is flushed before the long verify starts so the resume is on record if
                // the JVM stops again.
                Trace.flushToTraceFile(); // Write upgrade trace

                final FTP_ServerInformation ftpServerInformation = new FTP_ServerInformation(getFtpServerIpAddress(null),
                        getPasswordToFTP_Server(null), getUser(null), getUpFilePathOnFtpServer(null));
                // The last-but-two argument, true, marks this as a resumed verify. The ongoing
                // action ID from before the restart is reused so the result matches the original
                // request.
                final VerifyRequestEvent verifyUpgradeRequestEvent = new VerifyRequestEvent(this,
                        getBaseUP_UCF_Path(null), getDocumentNumber(null), getDocumentRevision(null),
                        getOriginalUpgradeControlFilePath(null), getProductionDate(null), getProductName(null),
                        getTypeOfUpgradePackage(null), getUpgradeControlFilePath(null), TypeOfUpgrade.Upgrade,
                        getUP_CompatibilityIndex(null), myAttributeInstalledTypeOfUP_Handler.get(),
                        myOmittVerifyUpgradeChecks, getSU_LogicCompatibilityIndex(null), getProgressCount(null),
                        getStepLabel(null), getCurrentSequenceLabel(null), getPreUpgradeState(null),
                        RequestedTypeOfUP.getInstance(getRequestedTypeOfUP(null)), getHsiVariantInternal(),
                        ftpServerInformation, myAttributeActivatedTypeOfUP_Handler.get(), true,
                        getOngoingActionID(null), getForcedPreUpgrade(null));

                saveActionId(ActionResultDataTypeOfInvokedActionValue.VerifyUpgrade, getOngoingActionID(null));

                // Execute verification of UP Release
                myOmittVerifyUpgradeChecks = new int[0];
                final VerifyUpgradeHandler upgradeHandler = new VerifyUpgradeHandler(this,
                        verifyUpgradeRequestEvent, getSendEvents(null), this, getMaxTimeBetweenUpgradeEvents(null),
                        getProgressTotal(null));
                // The verify runs asynchronously in the handler, so the finally block below only
                // flushes the start of the run.
                upgradeHandler.start();
            } catch (ActionNotAllowedException anae) {
                // The verify busy mark is freed on failure although this method never took one; it
                // releases the mark left from before the restart.
                setVerifyNotExecuting();
                UpgradeCoordinator.instance().freeMark(this, ServiceSubType.verifyUpgrade);
                throw anae;
            } catch (Throwable e) {
                Trace.error(this.getClass(), "proceedWithVerify",
                        "Throwable caught at execution of verification of an upgrade package.", e);
                setVerifyNotExecuting();
                UpgradeCoordinator.instance().freeMark(this, ServiceSubType.verifyUpgrade);
                // Wrapped so callers get one verify exception type for any unexpected failure.
                throw new VerifyUpgradeException(e.toString());
            } finally {
                Trace.flushToTraceFile(); // Write upgrade trace
            }
        } else if (upgradeActionExecuting == 2) { // 2: reboot node upgrade
            Trace.log1(this.getClass(), "proceedWithVerify()",
                    "Continue Action - RebootNodeUpgrade after JVM restart due to upgrade of SU logic during verify.\n"
                            + "\tOn UP with Product number: "
                            + getDocumentNumber(null)
                            + "\n"
                            + "\tOn UP with Product revision: "
                            + getDocumentRevision(null)
                            + "\n\n"
                            + "\tCurrent active UP information - "
                            + SuLib.getActiveUP_Information());
            Trace.flushToTraceFile(); // Write upgrade trace

            try {
                // The access check runs before the upgrade is resumed. A MoAccessException from it
                // or from initiateUpgrade is passed on unchanged.
                AccessControlHelper.performAccessControl();

                // The persisted upgrade-with-stop choice is reapplied so the resumed upgrade
                // behaves as first requested. The last argument, true, marks the call as a resume
                // after restart.
                if (UpgradeDB_StorageUtil.isUpgradeWithStop()) {
                    initiateUpgrade(TypeOfUpgrade.RebootNodeUpgrade, true, true);
                } else {
                    initiateUpgrade(TypeOfUpgrade.RebootNodeUpgrade, false, true);
                }
            } catch (MoAccessException mex) {
                throw mex;
            } finally {
                Trace.flushToTraceFile(); // Write upgrade trace
            }
        } else if (upgradeActionExecuting == 1) { // 1: upgrade
            Trace.log1(this.getClass(), "proceedWithVerify()",
                    "Continue Action - Upgrade after JVM restart due to upgrade of SU logic during verify.\n"
                            + "\tOn UP with Product number: "
                            + getDocumentNumber(null)
                            + "\n"
                            + "\tOn UP with Product revision: "
                            + getDocumentRevision(null)
                            + "\n\n"
                            + "\tCurrent active UP information - "
                            + SuLib.getActiveUP_Information());
            Trace.flushToTraceFile(); // Write upgrade trace

            try {
                AccessControlHelper.performAccessControl();

                // Same as the reboot node case, with TypeOfUpgrade.Upgrade.
                if (UpgradeDB_StorageUtil.isUpgradeWithStop()) {
                    initiateUpgrade(TypeOfUpgrade.Upgrade, true, true);
                } else {
                    initiateUpgrade(TypeOfUpgrade.Upgrade, false, true);
                }
            } catch (MoAccessException mex) {
                throw mex;
            } finally {
                Trace.flushToTraceFile(); // Write upgrade trace
            }
        } else {
            Trace.error(this.getClass(), "proceedWithVerify()",
                    "Unknown value of UpgradeActionExecuting: " + upgradeActionExecuting + "."
                            + "Aborting verification of UpgradePackage");
        }
    }
}
