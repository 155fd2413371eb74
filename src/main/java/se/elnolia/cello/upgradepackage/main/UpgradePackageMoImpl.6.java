package se.elnolia.cello.upgradepackage.main;

import java.io.File;

import se.elnolia.cello.configurationversion.service.CelloConfigurationServiceListenerInterface;
import se.elnolia.cello.managedelement.meaccess.UpgradePackageAccess;
import se.elnolia.cello.moframework.AccessControlHelper;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.ManagedObjectBase;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.NoPermissionException;
import se.elnolia.cello.moframework.Struct;
import se.elnolia.cello.productinventory.UpgradePackageProductData;
import se.elnolia.cello.property.PropertyChangeListener;
import se.elnolia.cello.su.extsuif.configurationversion.service.ServiceSubType;
import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.TypeOfUpgrade;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.sequence.ValidSequencesInformation;
import se.elnolia.cello.sudom.proxy.UCF_ParserFacade;
import se.elnolia.cello.sudom.proxy.exceptions.UCF_ValidationException;
import se.elnolia.cello.swmanagement.suaccess.PiuTypeMoSU_Access;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.upgradepackage.control.UpgradeCoordinator;
import se.elnolia.cello.upgradepackage.initiate.InitiateException;
import se.elnolia.cello.upgradepackage.install.InitiateHandler;
import se.elnolia.cello.upgradepackage.install.InstallClientInterface;
import se.elnolia.cello.upgradepackage.install.InstallException;
import se.elnolia.cello.upgradepackage.install.event.FTP_ServerInformation;
import se.elnolia.cello.upgradepackage.main.exception.ActionNotAllowedException;
import se.elnolia.cello.upgradepackage.main.exception.BusyMarkException;
import se.elnolia.cello.upgradepackage.main.exception.StateNotAllowedException;
import se.elnolia.cello.upgradepackage.main.handler.actionhandler.ActionReadSupportedUpgradeTypesStatusHandler;
import se.elnolia.cello.upgradepackage.main.handler.actionhandler.ActionRestoreSU_Handler;
import se.elnolia.cello.upgradepackage.main.handler.actionhandler.ActionSetRequestedTypeOfUP_Handler;
import se.elnolia.cello.upgradepackage.main.handler.actionhandler.ControllerClientInterface;
import se.elnolia.cello.upgradepackage.main.handler.attributehandler.AttributeActivatedTypeOfUP_Handler;
import se.elnolia.cello.upgradepackage.main.handler.attributehandler.AttributeActualTypeOfUP_Handler;
import se.elnolia.cello.upgradepackage.main.handler.attributehandler.AttributeInstalledTypeOfUP_Handler;
import se.elnolia.cello.upgradepackage.main.handler.attributehandler.AttributeRequestedTypeOfUP_Handler;
import se.elnolia.cello.upgradepackage.main.interfaces.UpgradePackageMoExtended;
import se.elnolia.cello.upgradepackage.main.moaccess.UpdateClientInterface;
import se.elnolia.cello.upgradepackage.readsupportedupgradetypesstatus.event.ReadSupportedUpgradeTypesStatusRequestEvent;
import se.elnolia.cello.upgradepackage.requestedtype.SetRequestedTypeOfUP_RequestEvent;
import se.elnolia.cello.upgradepackage.restoresu.RestoreSU_RequestEvent;
import se.elnolia.cello.upgradepackage.shrink.ShrinkClientInterface;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.upgrade.ConfigurationServiceClientInterface;
import se.elnolia.cello.upgradepackage.upgrade.UpgradeClientInterface;
import se.elnolia.cello.upgradepackage.util.enumer.ActionResultDataTypeOfInvokedActionValue;
import se.elnolia.cello.upgradepackage.util.enumer.RequestedTypeOfUP;
import se.elnolia.cello.upgradepackage.util.eventhandler.EventClientInterface;
import se.elnolia.cello.upgradepackage.util.library.SuLib;
import se.elnolia.cello.upgradepackage.verify.VerifyClientInterface;

public class UpgradePackageMoImpl extends ManagedObjectBase implements UpgradePackageMoExtended,
    VerifyClientInterface, UpgradeClientInterface, InstallClientInterface, ConfigurationServiceClientInterface, PropertyChangeListener, UpgradePackageProductData, UpdateClientInterface, UpgradePackageAccess, CelloConfigurationServiceListenerInterface, ControllerClientInterface, ShrinkClientInterface ,EventClientInterface {

    private boolean             installExecuting                = false;

    private boolean             upgradeExecuting                = false;

    private boolean             verifyExecuting                 = false;

    private boolean             shrinkExecuting                 = false;

    private ValidSequencesInformation mySupportedUpgradeTypesStatus   = null;

    private AttributeRequestedTypeOfUP_Handler  myAttributeRequestedTypeOfUP_Handler  = null;

    private AttributeInstalledTypeOfUP_Handler  myAttributeInstalledTypeOfUP_Handler  = null;

    private AttributeActivatedTypeOfUP_Handler  myAttributeActivatedTypeOfUP_Handler  = null;

    private AttributeActualTypeOfUP_Handler     myAttributeActualTypeOfUP_Handler     = null;

    public int actionPiuTypeInstall(ManagedObject aPiuTypeMo, Coordinator aCoordinator) throws MoAccessException {
        // A failed reload of the trace properties is only logged.
        final String methodSignature = "actionPiuTypeInstall(ManagedObject aPiuTypeMo, Coordinator aCoordinator)";
        if ( reloadTraceProperties() == false) {
            Trace.warning(this.getClass(), methodSignature, "Could not find an instance of UpgradeTrace MO, reloadTraceProperties failed (ignored)");
        }

        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, methodSignature, "aCoordinator: " + aCoordinator);
        }

        String piuProductNumber = "";
        String piuProductRevision = "";
        if ( aPiuTypeMo != null && aPiuTypeMo instanceof PiuTypeMoSU_Access) {
            piuProductNumber = ((PiuTypeMoSU_Access)aPiuTypeMo).getProductNumber(null);
            piuProductRevision = ((PiuTypeMoSU_Access)aPiuTypeMo).getProductRevision(null);
        }
        Trace.log1(this.getClass(), methodSignature, "Start Action - Piu Type Install" + "\n\tOn UP with Product number: " + this.getDocumentNumber(null)
            + "\n\tOn UP with Product revision: " + this.getDocumentRevision(null)
            + "\n\tPiuType Product number: " + piuProductNumber
            + "\n\tPiuType Product revision: " + piuProductRevision
            + "\n\n\tCurrent active UP information: " + SuLib.getActiveUP_Information());
        Trace.flushToTraceFile();

        try {
            int actionId = -1;
            try {
                AccessControlHelper.performAccessControl();

                actionId = createActionId(ActionResultDataTypeOfInvokedActionValue.Install);

                if (!(aPiuTypeMo instanceof PiuTypeMoSU_Access)) {
                    String operationNotAllowed = "Only allowed to install load modules for a PiuType MO where the input parameter is a PiuType MO instance.aPiuTypeMo: "  + aPiuTypeMo;
                    if (Trace.valid(this.getClass(), 22)) {
                        Trace.debug(this.getClass(), 22, methodSignature, operationNotAllowed);
                    }
                    throw new ActionNotAllowedException(operationNotAllowed);
                }

                verifyThatStateIsAllowedForInstallationOfPiuType();

                boolean isChangedStateValueKnown = setInstallIsInProgress("piuTypeInstall");
                if (isChangedStateValueKnown == false) {
                    throw new ActionNotAllowedException("Action not accepted, Wrong state");
                }
                
                UpgradeCoordinator.instance().busyMark(this , ServiceSubType.install);
                this.resetForcedPreUpgrade();
                handleActionPiuTypeInstall(aPiuTypeMo, actionId);

                if (Trace.valid(this.getClass(), 22)) {
                    Trace.debug(this.getClass(), 22, methodSignature, "End Action - Piu Type Install, install initiated (Action ID: " + actionId + ")\n");
                }

            } catch (NoPermissionException npe) {
                if (Trace.valid(this.getClass(), 22)) {
                    Trace.debug(this.getClass(), 22, methodSignature, "NoPermissionException caught when performing access control," + "NoPermissionException info: " + npe);
                }
                throw npe;
            } catch (StateNotAllowedException e) {
                throw e;
            } catch (BusyMarkException be) {
                setInstallNotExecuting();
                throw be;
            } catch (ActionNotAllowedException anae) {
                throw anae;
            }catch (InstallException ie) {
                UCF_ParserFacade.removeDocumentObjectForUpgradePackage(this.getDocumentNumber(null), this.getDocumentRevision(null));
                UpgradeCoordinator.instance().freeMark(this , ServiceSubType.install);
                setInstallNotExecuting();
                throw ie;
            } catch (Throwable t) {
                Trace.error(this.getClass(), methodSignature,"Throwable caught when trying to transfer the install request to the installation part of the Upgrade Package MO." + "aCoordinator: " + aCoordinator, t);
                UCF_ParserFacade.removeDocumentObjectForUpgradePackage(this.getDocumentNumber(null), this.getDocumentRevision(null));
                UpgradeCoordinator.instance().freeMark(this , ServiceSubType.install);
                setInstallNotExecuting();
                throw new InstallException(t.toString());
            }

            return actionId;

        } finally {
            Trace.flushToTraceFile();
        }
    }


    
    public Struct getReadSupportedUpgradeTypesStatus(Coordinator c) throws MoAccessException {
        return actionReadSupportedUpgradeTypesStatus(c);
    }

    public Struct actionReadSupportedUpgradeTypesStatus(Coordinator aCoordinator) throws MoAccessException {
        final String methodSignature = "actionReadSupportedUpgradeTypesStatus(Coordinator aCoordinator)";
        if ( reloadTraceProperties() == false) {
            Trace.warning(this.getClass(), methodSignature, "Could not find an instance of UpgradeTrace MO, reloadTraceProperties failed (ignored)");
        }

        if (isObsoleteLmUP()) {
            throw new ActionNotAllowedException("Requested action rejected due to the Upgrade Package Mo is an obsolete UP.");
        }
        Trace.log1(this.getClass(), "readSupportedUpgradeTypesStatus(ReadSupportedUpgradeTypesStatusRequestEvent aReadSupportedUpgradeTypesStatusRequestEvent)", "Start Action - Read Supported Upgrade Types Status" + "\n\tProduct number: " + this.getDocumentNumber(null)
            + "\n\tProduct revision: " + this.getDocumentRevision(null));

        initUP();

        ActionReadSupportedUpgradeTypesStatusHandler h = new ActionReadSupportedUpgradeTypesStatusHandler();

        ReadSupportedUpgradeTypesStatusRequestEvent e = new ReadSupportedUpgradeTypesStatusRequestEvent(this, this.getTypeOfUpgradePackage(null),
            this.getUpgradeControlFilePath(null),
            this.getUP_CompatibilityIndex(null),
            this.getDocumentNumber(null),
            this.getDocumentRevision(null),
            RequestedTypeOfUP.getInstance(getRequestedTypeOfUP(null)).isDelta());
        this.resetForcedPreUpgrade();
        mySupportedUpgradeTypesStatus = h.readSupportedUpgradeTypesStatus(e).validSequencesInformation;

        if (Trace.valid(this.getClass(), 22)) {
            Trace.debug(this.getClass(), 22, methodSignature, "End Action - Read Supported Upgrade Types Status" + "\n");
        }

        return this.mySupportedUpgradeTypesStatus.toStruct();
    }
    
    // Initiates the UP when no requested type has been set yet.
    private void initUP() throws UCF_ValidationException, InitiateException, ActionNotAllowedException {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "initUP()");
        }

        try {
            if (this.getRequestedTypeOfUP(null) == RequestedTypeOfUP.Undefined.getValue()) {
                new InitiateHandler().initiateUP(this, new File(this.getOriginalUpgradeControlFilePath(null)), this.getDocumentNumber(null), this.getDocumentRevision(null), this.getUpFilePathOnFtpServer(null));
            }
        } catch (UCF_ValidationException ucf) {
            throw ucf;
        } catch (InitiateException ie) {
            throw ie;
        } catch (Throwable t) {
            Trace.error(this.getClass(), "initUP()", "Throwable caught.", t);
            throw new InitiateException(t.toString());
        }
    }

    public int actionRebootNodeUpgrade(Coordinator c) throws MoAccessException {
        if ( reloadTraceProperties() == false) {
            Trace.warning(this.getClass(), "actionRebootNodeUpgrade(Coordinator c)", "Could not find an instance of UpgradeTrace MO, reloadTraceProperties failed (ignored)");
        }

        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "actionRebootNodeUpgrade ( Coordinator c )", "c: " + c);
        }

        Trace.log1(this.getClass(), "actionRebootNodeUpgrade ( Coordinator c )", "Start Action - Reboot Node Upgrade" + "\n\tOn UP with Product number: " + this.getDocumentNumber(null)
            + "\n\tOn UP with Product revision: " + this.getDocumentRevision(null)
            + "\n\n\tCurrent active UP information - " + SuLib.getActiveUP_Information());
        Trace.flushToTraceFile();

        try {
            int actionId = -1;
            // Set once the action id exists, so that it is removed again on failure
            boolean endaction = false;
            try {
                AccessControlHelper.performAccessControl();
                actionId = createActionId(ActionResultDataTypeOfInvokedActionValue.Upgrade);
                endaction =true;

                initiateUpgrade(TypeOfUpgrade.RebootNodeUpgrade, false, false);

                if (Trace.valid(this.getClass(), 22)) {
                    Trace.debug(this.getClass(), 22, "actionRebootNodeUpgrade ( Coordinator c )", "End Action - Reboot Node Upgrade" + ", upgrade initiated (Action ID: " + actionId + ")\n");
                }
            } catch (MoAccessException mae) {
                if(endaction) {
                    removeActionId(ActionResultDataTypeOfInvokedActionValue.Upgrade);
                }
                throw mae;
            }

            return actionId;

        } finally {
            Trace.flushToTraceFile();
        }
    }

    public int actionRebootNodeUpgradeWithStop(Coordinator c) throws MoAccessException {
        if ( reloadTraceProperties() == false) {
            Trace.warning(this.getClass(), "actionRebootNodeUpgradeWithStop(Coordinator c)", "Could not find an instance of UpgradeTrace MO, reloadTraceProperties failed (ignored)");
        }

        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "actionRebootNodeUpgradeWithStop ( Coordinator c )", "c: " + c);
        }
        Trace.log1(this.getClass(), "actionRebootNodeUpgradeWithStop ( Coordinator c )", "Start Action - Reboot Node Upgrade With STOP" + "\n\tOn UP with Product number: " + this.getDocumentNumber(null)
            + "\n\tOn UP with Product revision: " + this.getDocumentRevision(null)
            + "\n\n\tCurrent active UP information - " + SuLib.getActiveUP_Information());
        Trace.flushToTraceFile();
        try {
            try {
                AccessControlHelper.performAccessControl();

                initiateUpgrade(TypeOfUpgrade.RebootNodeUpgrade, true, false);

                int actionId = createActionId(ActionResultDataTypeOfInvokedActionValue.Upgrade);

                if (Trace.valid(this.getClass(), 22)) {
                    Trace.debug(this.getClass(), 22, "actionRebootNodeUpgradeWithStop ( Coordinator c )", "End Action - Reboot Node Upgrade"
                        + ", upgrade initiated (Action ID: " + actionId + ")\n");
                }

                return actionId;
            } catch (MoAccessException mae) {
                throw mae;
            }
        } finally {
            Trace.flushToTraceFile();
        }
    }

    public void actionRestoreSU(Coordinator aCoordinator) throws MoAccessException {
        if ( reloadTraceProperties() == false) {
            Trace.warning(this.getClass(), "actionRestoreSU(oordinator aCoordinator)", "Could not find an instance of UpgradeTrace MO, reloadTraceProperties failed (ignored)");
        }

        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "actionRestoreSU(Coordinator aCoordinator)", "Coordinator: " + SuLib.toString(aCoordinator));
        }

        boolean restoreHandlerActivated = false;
        try {
            this.resetForcedPreUpgrade();
            restoreHandlerActivated = activateRestoreSU_EventHandler(true);
            new ActionRestoreSU_Handler().restoreSU(new RestoreSU_RequestEvent(this, this.getDocumentNumber(null), this.getDocumentRevision(null), this.getUpgradeControlFilePath(null), this.getOriginalUpgradeControlFilePath(null), this, this.getPreUpgradeState(null), this.getState(null), this.getStateValue(), this.getPreviousJavaHeapSize(null), this.getRemovedJavaLMsAtPreUpgrade(null), this.getPreUpgradeExecutingPhase(null)));
        } catch (MoAccessException mae) {
            if (restoreHandlerActivated) {
                deactivateRestoreSU_EventHandler();
            }
            throw mae;
        }
    }

    public void actionResumeSwUpgrade(Coordinator c) throws MoAccessException {
        if ( reloadTraceProperties() == false) {
            Trace.warning(this.getClass(), "actionResumeSWUpgrade(Coordinator c)", "Could not find an instance of UpgradeTrace MO, reloadTraceProperties failed (ignored)");
        }

        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "actionResumeSWUpgrade ( Coordinator c )", "c: " + c);
        }

        Trace.log1(this.getClass(), "actionResumeSWUpgrade ( Coordinator c )", "Start Action - Resume Upgrade" + "\n\tProduct number: " + this.getDocumentNumber(null)
            + "\n\tProduct revision: " + this.getDocumentRevision(null));
        Trace.flushToTraceFile();

        try {
            try {
                AccessControlHelper.performAccessControl();

                resumeUpgrade();

                if (Trace.valid(this.getClass(), 22)) {
                    Trace.debug(this.getClass(), 22, "actionResumeSWUpgrade ( Coordinator c )", "End Action - Resume Upgrade" + ", continue upgrade initiated\n");
                }
            } catch (MoAccessException mae) {
                throw mae;
            }
        } finally {
            Trace.flushToTraceFile();
        }
    }

    public void actionResetExecutionFlags(Coordinator aCoordinator) throws MoAccessException {
        if ( reloadTraceProperties() == false) {
            Trace.warning(this.getClass(), " actionResetExecutionFlags(Coordinator aCoordinator)", "Could not find an instance of UpgradeTrace MO, reloadTraceProperties failed (ignored)");
        }

        final String methodSignature = "actionResetExecutionFlags ( Coordinator aCoordinator )";
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, methodSignature, "aCoordinator: " + aCoordinator);
        }
        AccessControlHelper.performAccessControl();
        verifyExecuting = false;
        upgradeExecuting = false;
        installExecuting = false;
        shrinkExecuting = false;
    }

    public void actionSetRequestedTypeOfUP(int aRequestedTypeOfUP, Coordinator aCoordinator) throws MoAccessException {
        if ( reloadTraceProperties() == false) {
            Trace.warning(this.getClass(), "actionSetRequestedTypeOfUP(int aRequestedTypeOfUP, Coordinator aCoordinator)", "Could not find an instance of UpgradeTrace MO, reloadTraceProperties failed (ignored)");
        }

        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "actionSetRequestedTypeOfUP(int aRequestedTypeOfUP, Coordinator aCoordinator)", "aRequestedTypeOfUP: " + aRequestedTypeOfUP + "\n\taCoordinator: " + SuLib.toString(aCoordinator));
        }

        if (isObsoleteLmUP()) {
            throw new ActionNotAllowedException("Requested action rejected due to the Upgrade Package Mo is an obsolete UP.");
        }
        this.resetForcedPreUpgrade();

        ActionSetRequestedTypeOfUP_Handler h = new ActionSetRequestedTypeOfUP_Handler();

        FTP_ServerInformation serverInfo = new FTP_ServerInformation(this.getFtpServerIpAddress(null),this.getPasswordToFTP_Server(null),this.getUser(null),this.getUpFilePathOnFtpServer(null));

        SetRequestedTypeOfUP_RequestEvent e = new SetRequestedTypeOfUP_RequestEvent(this, this.getDocumentNumber(null), this.getDocumentRevision(null), aRequestedTypeOfUP, this.myAttributeRequestedTypeOfUP_Handler, this.myAttributeRequestedTypeOfUP_Handler.get(), this.myAttributeInstalledTypeOfUP_Handler, this.myAttributeInstalledTypeOfUP_Handler.get(), this.myAttributeActivatedTypeOfUP_Handler, this.myAttributeActivatedTypeOfUP_Handler.get(), this.myAttributeActualTypeOfUP_Handler.get(), this.getState(null), this.getUpgradeControlFilePath(null), this.getOriginalUpgradeControlFilePath(null), serverInfo);
        h.setRequestedTypeOfUP(e);
    }

}
