package se.elnolia.cello.upgradepackage.main;

import se.elnolia.cello.configurationversion.service.CelloConfigurationServiceListenerInterface;
import se.elnolia.cello.managedelement.meaccess.UpgradePackageAccess;
import se.elnolia.cello.mao.RestartReasonEnum;
import se.elnolia.cello.moframework.AccessControlHelper;
import se.elnolia.cello.moframework.ManagedObjectBase;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.NoPermissionException;
import se.elnolia.cello.moframework.ValueOutOfRangeException;
import se.elnolia.cello.productinventory.BasedOnData;
import se.elnolia.cello.productinventory.UpSwData;
import se.elnolia.cello.productinventory.UpgradePackageProductData;
import se.elnolia.cello.property.PropertyChangeListener;
import se.elnolia.cello.su.extsuif.upgradepackage.main.exception.UpgradeControlFileException;
import se.elnolia.cello.su.extsuif.upgradepackage.main.exception.UpgradePackageException;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.NotifyingSystemUpgradePropertyName;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.ProgressInformationHandler;
import se.elnolia.cello.sudom.proxy.exceptions.UCF_ValidationException;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.upgradepackage.control.UpgradeCoordinator;
import se.elnolia.cello.upgradepackage.initiate.InitiateException;
import se.elnolia.cello.upgradepackage.install.InstallClientInterface;
import se.elnolia.cello.upgradepackage.install.InstallException;
import se.elnolia.cello.upgradepackage.install.verify.InstallVerifyException;
import se.elnolia.cello.upgradepackage.main.exception.ActionNotAllowedException;
import se.elnolia.cello.upgradepackage.main.exception.FtpServerNotAccessibleException;
import se.elnolia.cello.upgradepackage.main.exception.GetFileException;
import se.elnolia.cello.upgradepackage.main.exception.InsufficientDiskspaceException;
import se.elnolia.cello.upgradepackage.main.exception.IpAddressException;
import se.elnolia.cello.upgradepackage.main.handler.actionhandler.ControllerClientInterface;
import se.elnolia.cello.upgradepackage.main.interfaces.UpgradePackageMoExtended;
import se.elnolia.cello.upgradepackage.main.moaccess.UpdateClientInterface;
import se.elnolia.cello.upgradepackage.shrink.ShrinkClientInterface;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.upgrade.ConfigurationServiceClientInterface;
import se.elnolia.cello.upgradepackage.upgrade.UpgradeClientInterface;
import se.elnolia.cello.upgradepackage.util.datacontainer.NodeRestartUpgradeCancelledInformation;
import se.elnolia.cello.upgradepackage.util.eventhandler.EventClientInterface;
import se.elnolia.cello.upgradepackage.util.library.SuLib;
import se.elnolia.cello.upgradepackage.util.servicefinder.ServiceFinder;
import se.elnolia.cello.upgradepackage.verify.VerifyClientInterface;

public class UpgradePackageMoImpl extends ManagedObjectBase implements UpgradePackageMoExtended, VerifyClientInterface,
        UpgradeClientInterface, InstallClientInterface, ConfigurationServiceClientInterface, PropertyChangeListener,
        UpgradePackageProductData, UpdateClientInterface, UpgradePackageAccess,
        CelloConfigurationServiceListenerInterface, ControllerClientInterface, ShrinkClientInterface,
        EventClientInterface {

    private int[] myOmittVerifyUpgradeChecks = new int[0];
    
    public int actionCancelInstall(Coordinator aCoordinator) throws MoAccessException {
        
        if (!reloadTraceProperties()) {
            Trace.warning(getClass(), "actionCancelInstall(Coordinator aCoordinator)",
                         "Could not find an instance of UpgradeTrace MO, reloadTraceProperties failed (ignored)");
        }
        
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "actionCancelInstall ( Coordinator c )", "aCoordinator: " + aCoordinator);
        }
        
        Trace.log1(getClass(),
                     "actionCancelInstall ( Coordinator aCoordinator )",
                     "Start Action - Cancel Install" + "\n\tProduct number: " + this.getDocumentNumber(null) + "\n\tProduct revision: "
                    + this.getDocumentRevision(null));
        Trace.flushToTraceFile();
        
        int toReturn = -1;
        
        try {
            AccessControlHelper.performAccessControl();
            
            toReturn = handleActionCancelInstall();
            
            if (Trace.valid(this.getClass(), 22)) {
                Trace.debug(this.getClass(),
                           22,
                           "actionCancelInstall ( Coordinator aCoordinator )",
                           "End Action -  Cancel Install, cancel install initiated (Action ID: " + toReturn + ")" + "\n");
            }
        } catch (NoPermissionException npe) {
            if (Trace.valid(this.getClass(), 22)) {
                Trace.debug(this.getClass(),
                           22,
                           "actionCancelInstall ( Coordinator aCoordinator )",
                           "NoPermissionException caught when performing access control,NoPermissionException info: " + npe);
            }
            throw npe;
        } catch (ActionNotAllowedException anae) {
            throw anae;
        } catch (MoAccessException moae) {
            Trace.error(
                        this.getClass(),
                        "actionCancelInstall ( Coordinator aCoordinator )",
                        "MoAccess Exception caught when trying to transfer the cancel install request to the installation part of the Upgrade Package MO."
                                + "aCoordinator: " + aCoordinator, moae);
            throw new ActionNotAllowedException(moae.toString());
        } catch (Exception e) {
            Trace.error(
                        this.getClass(),
                        "actionCancelInstall ( Coordinator aCoordinator )",
                        "Exception caught when trying to transfer the cancel install request to the installation part of the Upgrade Package MO."
                                + "aCoordinator: " + aCoordinator, e);
            throw new ActionNotAllowedException(e.toString());
        } finally {
            Trace.flushToTraceFile();
        }
        
        return toReturn;
    }

    public void actionCancelUpgrade(Coordinator c) throws MoAccessException {

        if (!reloadTraceProperties()) {
            Trace.warning(getClass(), "actionCancelUpgrade(Coordinator c)",
                         "Could not find an instance of UpgradeTrace MO, reloadTraceProperties failed (ignored)");
        }
        
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "actionCancelUpgrade ( Coordinator c )", "c: " + SuLib.toString(c));
        }
        
        Trace.log1(getClass(), "actionCancelUpgrade ( Coordinator c )", "Start Action - Cancel Upgrade" + "\n\tProduct number: "
                + this.getDocumentNumber(null) + "\n\tProduct revision: " + this.getDocumentRevision(null));
        Trace.flushToTraceFile();
        
        AccessControlHelper.performAccessControl();
        
        if (getStateValue() != 2 && getStateValue() != 3
                && getStateValue() != 10) {
            if (Trace.valid(this.getClass(), 22)) {
                Trace.debug(this.getClass(), 22, "actionBlockingConfirmUpgrade ( Coordinator c )",
                        "Requested Cancel Upgrade action rejected due to current state, current state: "
                                + SuLib.translateStateValueToString(getStateValue()));
            }
            Trace.flushToTraceFile();
            throw new ActionNotAllowedException("Action not accepted, Wrong state" + "\n\tCurrent state: " + getStateValue());
        }
        
        if (Trace.valid(this.getClass(), 22)) {
            Trace.debug(this.getClass(), 22, "actionCancelUpgrade ( Coordinator c )", "End Action - Cancel Upgrade, restart initiated"
                    + "\n");
        }
        Trace.flushToTraceFile();
        
        ProgressInformationHandler.instance().firePropertyChange(NotifyingSystemUpgradePropertyName.ProgressInformation,
                                new NodeRestartUpgradeCancelledInformation(this));
        setRollbackCVAsStartableIfNeeded();
        nodeRestartRequest(new RestartReasonEnum(22, getClass()));
    }

    public void actionCCV(String aName, int anAction, Coordinator aCoordinator) throws MoAccessException {

        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "actionCCV ( String aName, Coordinator aCoordinator)", "aName: " + aName
                    + "\n\taCoordinator: " + aCoordinator);
        }
        
        AccessControlHelper.performAccessControl();
        
        ServiceFinder.getConfigurationVersionMO_HandlerInterface()
                .createForVerSpec(aName, anAction, "Not Available", "theComment", true);
        
    }

    public void actionConfirmUpgrade(Coordinator c) throws MoAccessException {

        if (!reloadTraceProperties()) {
            Trace.warning(getClass(), "actionConfirmUpgrade(Coordinator c)",
                         "Could not find an instance of UpgradeTrace MO, reloadTraceProperties failed (ignored)");
        }
        
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "actionConfirmUpgrade ( Coordinator c )", "c: " + c);
        }
        
        Trace.log1(getClass(),
                     "actionConfirmUpgrade ( Coordinator c )",
                     "Start Action - Confirm Upgrade" + "\n\tProduct number: " + this.getDocumentNumber(null) + "\n\tProduct revision: "
                    + this.getDocumentRevision(null));
        Trace.flushToTraceFile();
        
        try {
            AccessControlHelper.performAccessControl();
            confirmUpgrade();
            
            if (Trace.valid(this.getClass(), 22)) {
                Trace.debug(this.getClass(), 22, "actionConfirmUpgrade ( Coordinator c )",
                               "End Action - Confirm Upgrade, continue upgrade initiated" + "\n");
            }
        } catch (MoAccessException moae) {
            throw moae;
        } finally {
            Trace.flushToTraceFile();
        }
    }

    public int actionForcedInstall(Coordinator aCoordinator) throws MoAccessException {
        
        if (!reloadTraceProperties()) {
            Trace.warning(getClass(), "actionForcedInstall(Coordinator aCoordinator)",
                         "Could not find an instance of UpgradeTrace MO, reloadTraceProperties failed (ignored)");
        }
        
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "actionForcedInstall ( Coordinator aCoordinator )", "aCoordinator: " + aCoordinator);
        }
        
        Trace.log1(getClass(),
                     "actionForcedInstall ( Coordinator aCoordinator )",
                     "Start Action - Forced Install" + "\n\tProduct number: " + this.getDocumentNumber(null) + "\n\tProduct revision: "
                    + this.getDocumentRevision(null));
        Trace.flushToTraceFile();
        
        int toReturn = -1;
        
        try {
            AccessControlHelper.performAccessControl();
            
            toReturn = handleActionForcedInstall();
            
            if (Trace.valid(this.getClass(), 22)) {
                Trace.debug(this.getClass(),
                           22,
                           "actionForcedInstall ( Coordinator aCoordinator )",
                           "End Action - Forced Install (Action ID: " + toReturn + ")" + "\n");
            }
        } catch (NoPermissionException npe) {
            if (Trace.valid(this.getClass(), 22)) {
                Trace.debug(this.getClass(),
                           22,
                           "actionForcedInstall ( Coordinator aCoordinator )",
                           "NoPermissionException caught when performing access control,NoPermissionException info: " + npe);
            }
            throw npe;
        } catch (ActionNotAllowedException anae) {
            throw anae;
        } catch (FtpServerNotAccessibleException fsnae) {
            throw fsnae;
        } catch (GetFileException gfe) {
            throw gfe;
        } catch (IpAddressException iae) {
            throw iae;
        } catch (InsufficientDiskspaceException idse) {
            throw idse;
        } catch (UpgradeControlFileException ucfe) {
            throw ucfe;
        } catch (InstallException ie) {
            throw ie;
        } catch (UpgradePackageException upe) {
            throw upe;
        } catch (MoAccessException moae) {
            Trace.error(
                        this.getClass(),
                        "actionForcedInstall ( Coordinator aCoordinator )",
                        "MoAccess Exception caught when trying to transfer the install request to the installation part of the Upgrade Package MO."
                                + "aCoordinator: " + aCoordinator, moae);
            throw new InstallException(moae.toString());
        } catch (Exception e) {
            Trace.error(
                        this.getClass(),
                        "actionForcedInstall ( Coordinator aCoordinator )",
                        "Exception caught when trying to transfer the install request to the installation part of the Upgrade Package MO."
                                + "aCoordinator: " + aCoordinator, e);
            throw new InstallException(e.toString());
        } finally {
            Trace.flushToTraceFile();
        }
        
        return toReturn;
    }

    public void actionGetBasedOnData(Coordinator aCoordinator) throws MoAccessException {

        if (Trace.valid(this.getClass(), 22)) {
            Trace.debug(this.getClass(), 22, "actionGetBasedOnData ( Coordinator aCoordinator )", "Invoked");
        }
        
        BasedOnData theBasedOnData = getBasedOnData(aCoordinator);
        
        if (theBasedOnData != null) {
            if (Trace.valid(this.getClass(), 22)) {
                Trace.debug(this.getClass(), 22, "actionGetBasedOnData ( Coordinator aCoordinator )", "RETURNS BasedOnData: "
                        + "\n\t\tNumber: " + theBasedOnData.documentNumber + "\n\t\tRevision: " + theBasedOnData.revision);
            }
        } else {
            if (Trace.valid(this.getClass(), 22)) {
                Trace.debug(this.getClass(), 22, "actionGetBasedOnData ( Coordinator aCoordinator )", "RETURNS BasedOnData: null");
            }
        }
    }

    public void actionGetUpSwList(Coordinator aCoordinator) throws MoAccessException {
        if (Trace.valid(this.getClass(), 22)) {
            Trace.debug(this.getClass(), 22, "actionGetUpSwList ( Coordinator aCoordinator )", "Invoked");
        }
        
        AccessControlHelper.performAccessControl();
        
        UpSwData[] theUpSwList = getUpSwList(aCoordinator);
        if (Trace.valid(this.getClass(), 22)) {
            Trace.debug(this.getClass(), 22, "actionGetUpSwList ( Coordinator aCoordinator )", "RETURNS theUpSwList: "
                    + SuLib.toString(theUpSwList));
        }
        
    }

    public void actionGetUpStatus(Coordinator aCoordinator) throws MoAccessException {
        if (Trace.valid(this.getClass(), 22)) {
            Trace.debug(this.getClass(), 22, "actionGetUpStatus ( Coordinator aCoordinator )", "Invoked");
        }
        
        AccessControlHelper.performAccessControl();
        
        UpgradePackageProductData.UpStatus theUpStatus = getUpStatus(aCoordinator);
        if (Trace.valid(this.getClass(), 22)) {
            Trace.debug(this.getClass(), 22, "actionGetUpStatus ( Coordinator aCoordinator )", "RETURNS theUpStatus: "
                    + SuLib.toString(theUpStatus));
        }
        
    }

    public void actionOmittVerifyUpgradeChecks(int[] anOmittVerifyUpgradeChecks, Coordinator aCoordinator) throws MoAccessException {
        
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20,
                        "actionOmittVerifyUpgradeChecks ( int[] anOmittVerifyUpgradeChecks, Coordinator aCoordinator )",
                        "anOmittVerifyUpgradeChecks: " + SuLib.toString(anOmittVerifyUpgradeChecks) + "aCoordinator: " + aCoordinator);
        }
        
        validateOmittVerifyUpgradeChecksValues(anOmittVerifyUpgradeChecks);
        
        this.myOmittVerifyUpgradeChecks = anOmittVerifyUpgradeChecks;
    }

    private void validateOmittVerifyUpgradeChecksValues(int[] anOmittVerifyUpgradeChecks) throws MoAccessException {
        // 47 is the only check that may be omitted
        for (int i = 0; i < anOmittVerifyUpgradeChecks.length; i++) {
            if (anOmittVerifyUpgradeChecks[i] != 47) {
                throw new ValueOutOfRangeException("Unknown check to be omitted", "Given value: " + anOmittVerifyUpgradeChecks[i]);
            }
        }
    }

    public void actionFreeMarkSU_Hard(Coordinator coordinator) {
        
        if (Trace.valid(this.getClass(), 4)) {
            Trace.debug("actionFreeMarkSU_Hard(Coordinator aCoordinator))","aCoordinator: " + SuLib.toString(coordinator));
        }
        UpgradeCoordinator.instance().freeMarkHard();
 
    }

    public int actionInstall(Coordinator aCoordinator) throws MoAccessException {
        if (!reloadTraceProperties()) {
            Trace.warning(getClass(), "actionInstall(Coordinator aCoordinator)",
                         "Could not find an instance of UpgradeTrace MO, reloadTraceProperties failed (ignored)");
        }
        
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "actionInstall ( Coordinator aCoordinator )", "aCoordinator: " + aCoordinator);
        }
        
        Trace.log1(getClass(), "actionInstall ( Coordinator aCoordinator )", "Start Action - Install" + "\n\tOn UP with Product number: "
                + this.getDocumentNumber(null) + "\n\tOn UP with Product revision: " + this.getDocumentRevision(null)
                + "\n\n\tCurrent active UP information: " + SuLib.getActiveUP_Information());
        Trace.flushToTraceFile();
        
        int toReturn = -1;
        
        try {
            AccessControlHelper.performAccessControl();
            
            toReturn = handleActionInstall();
            
            if (Trace.valid(this.getClass(), 22)) {
                Trace.debug(this.getClass(), 22, "actionInstall ( Coordinator aCoordinator )",
                               "End Action - Install (Action ID: " + toReturn + ")" + "\n");
            }
        } catch (NoPermissionException npe) {
            if (Trace.valid(this.getClass(), 22)) {
                Trace.debug(this.getClass(),
                           22,
                           "actionInstall ( Coordinator aCoordinator )",
                           "NoPermissionException caught when performing access control,NoPermissionException info: " + npe);
            }
            throw npe;
        } catch (ActionNotAllowedException anae) {
            throw anae;
        } catch (FtpServerNotAccessibleException fsnae) {
            throw fsnae;
        } catch (GetFileException gfe) {
            throw gfe;
        } catch (IpAddressException iae) {
            throw iae;
        } catch (InsufficientDiskspaceException idse) {
            throw idse;
        } catch (UpgradeControlFileException ucfe) {
            throw ucfe;
        } catch (InstallException ie) {
            throw ie;
        } catch (InstallVerifyException ive) {
            throw ive;
        } catch (UCF_ValidationException ve) {
            throw ve;
        } catch (InitiateException initae) {
            throw initae;
        } catch (UpgradePackageException upe) {
            throw upe;
        } catch (Throwable e) {
            Trace.error(
                        this.getClass(),
                        "actionInstall ( Coordinator aCoordinator )",
                        "Throwable caught when trying to transfer the install request to the installation part of the Upgrade Package MO."
                                + "aCoordinator: " + aCoordinator, e);
            throw new InstallException(e.toString());
        } finally {
            Trace.flushToTraceFile();
        }
        
        return toReturn;
    }
}
