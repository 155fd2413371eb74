package se.elnolia.cello.upgradepackage.main;

import se.elnolia.cello.configurationversion.service.CelloConfigurationServiceListenerInterface;
import se.elnolia.cello.managedelement.meaccess.UpgradePackageAccess;
import se.elnolia.cello.moframework.AccessControlHelper;
import se.elnolia.cello.moframework.BooleanAttribute;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.ManagedObjectBase;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoData;
import se.elnolia.cello.moframework.StringAttribute;
import se.elnolia.cello.moframework.TransactionRequiredException;
import se.elnolia.cello.productinventory.UpgradePackageProductData;
import se.elnolia.cello.property.PropertyChangeListener;
import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.ActualTypeOfUP;
import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.TypeOfUpgrade;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.upgradepackage.install.InstallClientInterface;
import se.elnolia.cello.upgradepackage.install.event.FTP_ServerInformation;
import se.elnolia.cello.upgradepackage.main.exception.ActionNotAllowedException;
import se.elnolia.cello.upgradepackage.main.exception.UpdateFTPServerDataException;
import se.elnolia.cello.upgradepackage.main.handler.actionhandler.ActionShrinkHandler;
import se.elnolia.cello.upgradepackage.main.handler.actionhandler.ActionUpdateFTP_ServerDataHandler;
import se.elnolia.cello.upgradepackage.main.handler.actionhandler.ActionUpdateHandler;
import se.elnolia.cello.upgradepackage.main.handler.actionhandler.ControllerClientInterface;
import se.elnolia.cello.upgradepackage.main.handler.attributehandler.AttributeActivatedTypeOfUP_Handler;
import se.elnolia.cello.upgradepackage.main.handler.attributehandler.AttributeInstalledTypeOfUP_Handler;
import se.elnolia.cello.upgradepackage.main.interfaces.UpgradePackageMoExtended;
import se.elnolia.cello.upgradepackage.main.moaccess.UpdateClientInterface;
import se.elnolia.cello.upgradepackage.main.util.SimulatePnP_AutoInstall;
import se.elnolia.cello.upgradepackage.shrink.ShrinkClientInterface;
import se.elnolia.cello.upgradepackage.shrink.ShrinkRequestEvent;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.update.event.UpdateRequest2_Event;
import se.elnolia.cello.upgradepackage.upgrade.ConfigurationServiceClientInterface;
import se.elnolia.cello.upgradepackage.upgrade.UpgradeClientInterface;
import se.elnolia.cello.upgradepackage.util.enumer.ActionResultDataTypeOfInvokedActionValue;
import se.elnolia.cello.upgradepackage.util.enumer.RequestedTypeOfUP;
import se.elnolia.cello.upgradepackage.util.eventhandler.EventClientInterface;
import se.elnolia.cello.upgradepackage.util.library.SuLib;
import se.elnolia.cello.upgradepackage.verify.VerifyClientInterface;

public class UpgradePackageMoImpl extends ManagedObjectBase implements UpgradePackageMoExtended, VerifyClientInterface,
        UpgradeClientInterface, InstallClientInterface, ConfigurationServiceClientInterface, PropertyChangeListener,
        UpgradePackageProductData, UpdateClientInterface, UpgradePackageAccess,
        CelloConfigurationServiceListenerInterface, ControllerClientInterface, ShrinkClientInterface,
        EventClientInterface {

    /**
     * These are verify checks to skip on the next Update. The field starts as an empty array,
     * never null, and is reset to empty after each Update or Shrink request is built.
     */
    private int[] myOmittVerifyUpgradeChecks = new int[0];
    /**
     * These handlers are null until they are assigned. actionUpdate dereferences both, so they
     * must be set before an Update is invoked.
     */
    private AttributeInstalledTypeOfUP_Handler myAttributeInstalledTypeOfUP_Handler = null;
    private AttributeActivatedTypeOfUP_Handler myAttributeActivatedTypeOfUP_Handler = null;

    /**
     * The value returned is whatever the update handler returns for the built event.
     */
    public int actionUpdate(Coordinator aCoordinator) throws MoAccessException {
        // A failed trace reload is only logged, and the action continues with whatever trace
        // settings are already in effect.
        if (!reloadTraceProperties()) {
            Trace.warning(this.getClass(), "actionUpdate(Coordinator aCoordinator)",
                    "Could not find an instance of UpgradeTrace MO, reloadTraceProperties failed (ignored)");
        }
        // The message is built only when trace level 20 is enabled, which avoids the string work
        // when tracing is off.
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(
                    this.getClass(),
                    20,
                    "actionUpdate(Coordinator aCoordinator)",
                    new StringBuffer().append("aCoordinator: ").append(SuLib.toString(aCoordinator)).toString());
        }
        // Check if we have a virtual UP, we can not perform an Update on a
        // virtual UP.
        if (isVirtualUP()) {
            if (Trace.valid(this.getClass(), 22)) {
                Trace.debug(
                        this.getClass(),
                        22,
                        "actionUpdate(Coordinator aCoordinator)",
                        new StringBuffer()
                                .append("Requested Update rejected due to the Upgrade Package Mo is a virtual UP.")
                                .append("\n\tThe virtual UP LDN: ").append(getLocalDistinguishedName()).toString());
            }
            throw new ActionNotAllowedException(
                    "Requested Update rejected due to the Upgrade Package Mo is a virtual UP.");
        }

        // Call the handler
        ActionUpdateHandler tempActionUpdateHandler = new ActionUpdateHandler(myAttributeActivatedTypeOfUP_Handler,
                this, this);
        // The FTP data is read from the MO attributes at the moment the action is invoked. A later
        // actionUpdateFTPServerData call does not affect an Update already started.
        FTP_ServerInformation tempFTP_ServerInformation = new FTP_ServerInformation(getFtpServerIpAddress(null),
                getPasswordToFTP_Server(null), getUser(null), getUpFilePathOnFtpServer(null));
        // The arguments are positional and several share a type, so their order must match the
        // UpdateRequest2_Event constructor exactly. getStateValue() is passed twice, once near the
        // middle and once just before the forced pre-upgrade flag, and getStepLabel(null) also
        // appears twice. The literal false and 0 are fixed values for every Update.
        UpdateRequest2_Event tempEvent = new UpdateRequest2_Event(this, // UpgradePackageMoExtended
                getBaseUP_UCF_Path(null), // String
                getPlugAndPlayAutoConfigurationIsAllowed(null), // boolean
                autoCreatedCV.getValue(null), // boolean
                false, // boolean
                rollbackCV.getValue(null), getDocumentNumber(null), // String
                getDocumentRevision(null), // String
                getOriginalUpgradeControlFilePath(null), // String
                getStateValue(), // int
                getProductionDate(null), // String
                getProductName(null), // String
                currentCase.getValue(null), // String
                currentSequence.getValue(null), // String
                getStepLabel(null), getTypeOfUpgradePackage(null), // String
                TypeOfUpgrade.Update, getUpgradeControlFilePath(null), // String
                getUP_CompatibilityIndex(null), // String
                this,
                0, getProgressCountValue(), // int
                myAttributeInstalledTypeOfUP_Handler.get(), cloneOmittVerifyChecks(), // int[]
                getSU_LogicCompatibilityIndex(null), // int
                getStepLabel(null), // String
                getCurrentSequenceLabel(null), // String
                getPreUpgradeState(null), // int
                RequestedTypeOfUP.getInstance(getRequestedTypeOfUP(null)), // RequestedTypeOfUP
                getHsiVariantInternal(),
                tempFTP_ServerInformation, // FTP_ServerInformation
                myAttributeActivatedTypeOfUP_Handler.get(), getStateValue(), // int
                getForcedPreUpgrade(null)); // boolean

        // Reset the data
        myOmittVerifyUpgradeChecks = new int[0];

        return tempActionUpdateHandler.update(tempEvent);
    }

    /**
     * Shrink does not join the coordinator's transaction here. The coordinator is used only for
     * tracing, and the result comes from the shrink handler.
     */
    public int actionShrink(Coordinator aCoordinator) throws MoAccessException {
        if (!reloadTraceProperties()) {
            Trace.warning(this.getClass(), "actionShrink(Coordinator aCoordinator)",
                    "Could not find an instance of UpgradeTrace MO, reloadTraceProperties failed (ignored)");
        }
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "actionShrink(Coordinator aCoordinator)", new StringBuffer()
                    .append("aCoordinator: ").append(SuLib.toString(aCoordinator)).toString());
        }

        // Shrink on an obsolete UP is refused before resetForcedPreUpgrade runs. A rejected call
        // therefore leaves the forced pre-upgrade setting untouched.
        if (isObsoleteLmUP()) {
            throw new ActionNotAllowedException("Requested action rejected due to the Upgrade Package Mo is an obsolete UP.");
        }
        // Reset the forced pre-upgrade.
        resetForcedPreUpgrade();

        // Call the handler
        ActionShrinkHandler tempActionShrinkHandler = new ActionShrinkHandler(this);
        ShrinkRequestEvent tempShrinkRequestEvent = new ShrinkRequestEvent(this, // UpgradePackageMoExtended
                getDocumentNumber(null), getDocumentRevision(null), ActualTypeOfUP
                        .getInstance(getActualTypeOfUP(null)), getUpgradeControlFilePath(null), getPreUpgradeState(null), // int
                getStateValue()); // int

        // Reset the data
        myOmittVerifyUpgradeChecks = new int[0];

        return tempActionShrinkHandler.shrink(tempShrinkRequestEvent);
    }

    /**
     * Every failure except ActionNotAllowedException reaches the caller as
     * UpdateFTPServerDataException. The exception message repeats the arguments, with the password
     * masked.
     */
    public void actionUpdateFTPServerData(String anFTP_ServerIP_Address, String anUP_FilePathOnFTP_Server,
            String anFTP_ServerUserID, String anFTP_ServerPassword, Coordinator aCoordinator)
            throws UpdateFTPServerDataException, MoAccessException {
        if (!reloadTraceProperties()) {
            Trace
                    .warning(
                            this.getClass(),
                            "actionUpdateFTPServerData(String anFTP_ServerIP_Address, String anUP_FilePathOnFTP_Server, String anFTP_ServerUserID, String anFTP_ServerPassword, Coordinator aCoordinator)",
                            "Could not find an instance of UpgradeTrace MO, reloadTraceProperties failed (ignored)");
        }
        if (Trace.valid(this.getClass(), 20)) {
            Trace
                    .debug(
                            this.getClass(),
                            20,
                            "actionUpdateFTPServerData(String anFTP_ServerIP_Address, String anUP_FilePathOnFTP_Server, String anFTP_ServerUserID, String anFTP_ServerPassword, Coordinator aCoordinator)",
                            new StringBuffer().append("anFTP_ServerIP_Address: ").append(anFTP_ServerIP_Address)
                                    .append("\n\tanUP_FilePathOnFTP_Server: ").append(anUP_FilePathOnFTP_Server).append(
                                            "\n\tanFTP_ServerUserID: ").append(anFTP_ServerUserID).append(
                                            "\n\tanFTP_ServerPassword: *****").append("\n\taCoordinator: ").append(
                                            SuLib.toString(aCoordinator)).toString());
        }
        Trace
                .log1(
                        this.getClass(),
                        "actionUpdateFTPServerData(String anFTP_ServerIP_Address, String anUP_FilePathOnFTP_Server, String anFTP_ServerUserID, String anFTP_ServerPassword, Coordinator aCoordinator)",
                        new StringBuffer().append("Start Action - Update FTP Server Data").append("\n\tProduct number: ")
                                .append(getDocumentNumber(null)).append("\n\tProduct revision: ").append(
                                        getDocumentRevision(null)).toString());
        // Flushing before the work starts keeps the start record in the trace file even if the
        // action fails hard. The finally block flushes again on every exit path.
        Trace.flushToTraceFile();
        try {
            // Disable actions that can be done (Update) when a LM package is
            // obsolete
            if (isObsoleteLmUP()) {
                throw new ActionNotAllowedException(
                        "Requested Update rejected due to the Upgrade Package Mo is an obsolete UP.");
            }

            // This joins the caller's transaction with write access before the handler runs. If
            // there is no usable transaction, the resulting TransactionRequiredException is caught
            // below and converted.
            data.handleTransaction(aCoordinator, MoData.WRITE_ACCESS);

            ActionUpdateFTP_ServerDataHandler tempActionUpdateFTP_ServerDataHandler = new ActionUpdateFTP_ServerDataHandler(
                    this);
            tempActionUpdateFTP_ServerDataHandler.updateFTP_ServerData(anFTP_ServerIP_Address,
                    anUP_FilePathOnFTP_Server, anFTP_ServerUserID, anFTP_ServerPassword, aCoordinator);
            if (Trace.valid(this.getClass(), 22)) {
                Trace
                        .debug(
                                this.getClass(),
                                22,
                                "actionUpdateFTPServerData ( String anFTP_ServerIP_Address, String anUP_FilePathOnFTP_Server, String anFTP_ServerUserID, String anFTP_ServerPassword, Coordinator aCoordinator )",
                                new StringBuffer().append("End Action - Update FTP Server Data").append("\n").toString());
            }
        } catch (ActionNotAllowedException e) {
            throw e;
        } catch (TransactionRequiredException e) {
            Trace
                    .error(
                            this.getClass(),
                            "actionUpdateFTPServerData(String anFTP_ServerIP_Address, String anUP_FilePathOnFTP_Server, String anFTP_ServerUserID, String anFTP_ServerPassword, Coordinator aCoordinator)",
                            new StringBuffer().append(
                                    "TransactionRequiredException caught when trying to update the FTP server data.")
                                    .append("anFTP_ServerIP_Address: ").append(anFTP_ServerIP_Address).append(
                                            "\n\tanUP_FilePathOnFTP_Server: ").append(anUP_FilePathOnFTP_Server).append(
                                            "\n\tanFTP_ServerUserID: ").append(anFTP_ServerUserID).append(
                                            "\n\tanFTP_ServerPassword: *****").append("\n\taCoordinator: ").append(
                                            SuLib.toString(aCoordinator)).toString(), e);
            throw new UpdateFTPServerDataException(new StringBuffer()
                    .append("Class name: ")
                    .append(this.getClass().getName())
                    .append(
                            "\n\tactionUpdateFTPServerData(String anFTP_ServerIP_Address, String anUP_FilePathOnFTP_Server, String anFTP_ServerUserID, String anFTP_ServerPassword, Coordinator aCoordinator")
                    .append("\n\tanFTP_ServerIP_Address: ").append(anFTP_ServerIP_Address).append(
                            "\n\tanUP_FilePathOnFTP_Server: ").append(anUP_FilePathOnFTP_Server).append(
                            "\n\tanFTP_ServerUserID: ").append(anFTP_ServerUserID).append(
                            "\n\tanFTP_ServerPassword: *****").append("\n\taCoordinator: ").append(
                            SuLib.toString(aCoordinator)).append("\n\tTransactionRequiredException caught.").append(
                            "\n\tTransactionRequiredException: ").append(e).append(
                            "\n\tTransactionRequiredException data: ").append(e.toString()).toString());
        } catch (MoAccessException e) {
            Trace
                    .error(
                            this.getClass(),
                            "actionUpdateFTPServerData(String anFTP_ServerIP_Address, String anUP_FilePathOnFTP_Server, String anFTP_ServerUserID, String anFTP_ServerPassword, Coordinator aCoordinator)",
                            new StringBuffer().append(
                                    "MoAccessException caught when trying to update the FTP server data.").append(
                                    "anFTP_ServerIP_Address: ").append(anFTP_ServerIP_Address).append(
                                    "\n\tanUP_FilePathOnFTP_Server: ").append(anUP_FilePathOnFTP_Server).append(
                                    "\n\tanFTP_ServerUserID: ").append(anFTP_ServerUserID).append(
                                    "\n\tanFTP_ServerPassword: *****").append("\n\taCoordinator: ").append(
                                    SuLib.toString(aCoordinator)).toString(), e);
            throw new UpdateFTPServerDataException(new StringBuffer()
                    .append("Class name: ")
                    .append(this.getClass().getName())
                    .append(
                            "\n\tactionUpdateFTPServerData(String anFTP_ServerIP_Address, String anUP_FilePathOnFTP_Server, String anFTP_ServerUserID, String anFTP_ServerPassword, Coordinator aCoordinator")
                    .append("\n\tanFTP_ServerIP_Address: ").append(anFTP_ServerIP_Address).append(
                            "\n\tanUP_FilePathOnFTP_Server: ").append(anUP_FilePathOnFTP_Server).append(
                            "\n\tanFTP_ServerUserID: ").append(anFTP_ServerUserID).append(
                            "\n\tanFTP_ServerPassword: *****").append("\n\taCoordinator: ").append(
                            SuLib.toString(aCoordinator))
                    .append("\n\tMoAccessException caught.").append("\n\tMoAccessException: ").append(e).append(
                            "\n\tMoAccessException data: ").append(e.toString()).toString());
        } catch (Throwable e) {
            Trace
                    .error(
                            this.getClass(),
                            "actionUpdateFTPServerData(String anFTP_ServerIP_Address, String anUP_FilePathOnFTP_Server, String anFTP_ServerUserID, String anFTP_ServerPassword, Coordinator aCoordinator)",
                            new StringBuffer().append(
                                    "Throwable caught when trying to update the FTP server data.").append(
                                    "anFTP_ServerIP_Address: ").append(anFTP_ServerIP_Address).append(
                                    "\n\tanUP_FilePathOnFTP_Server: ").append(anUP_FilePathOnFTP_Server).append(
                                    "\n\tanFTP_ServerUserID: ").append(anFTP_ServerUserID).append(
                                    "\n\tanFTP_ServerPassword: *****").append("\n\taCoordinator: ").append(
                                    SuLib.toString(aCoordinator)).toString(), e);
            throw new UpdateFTPServerDataException(new StringBuffer()
                    .append("Class name: ")
                    .append(this.getClass().getName())
                    .append(
                            "\n\tactionUpdateFTPServerData(String anFTP_ServerIP_Address, String anUP_FilePathOnFTP_Server, String anFTP_ServerUserID, String anFTP_ServerPassword, Coordinator aCoordinator")
                    .append("\n\tanFTP_ServerIP_Address: ").append(anFTP_ServerIP_Address).append(
                            "\n\tanUP_FilePathOnFTP_Server: ").append(anUP_FilePathOnFTP_Server).append(
                            "\n\tanFTP_ServerUserID: ").append(anFTP_ServerUserID).append(
                            "\n\tanFTP_ServerPassword: *****").append("\n\taCoordinator: ").append(
                            SuLib.toString(aCoordinator)).append("\n\tThrowable caught.").append("\n\tThrowable: ")
                    .append(e).append("\n\tThrowable data: ").append(e.toString()).toString());
        } finally {
            Trace.flushToTraceFile();
        }
    }

    /**
     * This runs a simulated plug-and-play auto install. The piu type MO, the install count, the
     * delay and the coordinator are passed on unchanged, without any access control or trace
     * reload.
     */
    public void actionStartAutoInstall(ManagedObject aPiuTypeMo, int aNumberOfInstalls, int aDelay,
            Coordinator aCoordinator) throws MoAccessException {
        if (Trace.valid(this.getClass(), 20)) {
            Trace
                    .debug(
                            this.getClass(),
                            20,
                            "actionStartAutoInstall(ManagedObject aPiuTypeMo, int aNumberOfInstalls, int aDelay, Coordinator aCoordinator)",
                            new StringBuffer().append("aPiuTypeMo: ").append(aPiuTypeMo).append(
                                    "\n\taNumberOfInstalls: ").append(aNumberOfInstalls).append("\n\taDelay: ").append(
                                    aDelay).append("\n\taCoordinator: ").append(SuLib.toString(aCoordinator))
                                    .toString());
        }

        SimulatePnP_AutoInstall tempSimulatePnP_AutoInstall = new SimulatePnP_AutoInstall();
        tempSimulatePnP_AutoInstall.start(aPiuTypeMo, aNumberOfInstalls, aDelay, aCoordinator);
    }
    
    
    /**
     * This is the MO data holder used to join the caller's transaction before the FTP server data
     * is changed.
     */
    private MoData data;
    
    /**
     * These attribute values are read with a null coordinator when the update event is built.
     */
    private StringAttribute currentSequence;
    private StringAttribute currentCase;
    private BooleanAttribute autoCreatedCV;
    private BooleanAttribute rollbackCV;


    /**
     * The coordinator is used only in the trace output. The access check comes first, the action
     * ID is registered next, and the upgrade is initiated last. The returned value is the
     * registered action ID.
     */
    public int actionUpgrade(Coordinator c) throws MoAccessException {

        if (!reloadTraceProperties()) {
            Trace.warning(this.getClass(), "actionUpgrade(Coordinator c)",
                    "Could not find an instance of UpgradeTrace MO, reloadTraceProperties failed (ignored)");
        }

        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "actionUpgrade ( Coordinator c )", new StringBuffer().append(
                    "c: ").append(c).toString());
        }

        // The log1 record includes the active UP information taken when the action starts, so the
        // trace shows the starting state of the upgrade.
        Trace
                .log1(this.getClass(), "actionUpgrade ( Coordinator c )", new StringBuffer().append(
                        "Start Action - Upgrade").append("\n\tOn UP with Product number: ").append(
                        getDocumentNumber(null)).append("\n\tOn UP with Product revision: ").append(
                        getDocumentRevision(null)).append("\n\n\tCurrent active UP information - ").append(
                        SuLib.getActiveUP_Information()).toString());
        Trace.flushToTraceFile();
        // This flag is set only after createActionId returns. The catch block relies on it to tell
        // a failure before registration from a failure after it.
        boolean actionCreated = false;
        try {
            // Access control
            AccessControlHelper.performAccessControl();

            // Create a action result data common part and register it
            int actionId = createActionId(ActionResultDataTypeOfInvokedActionValue.Upgrade);
            actionCreated = true;

            // Call the initiateUpgrade (private back-end)
            initiateUpgrade(TypeOfUpgrade.Upgrade, false, false);

            if (Trace.valid(this.getClass(), 22)) {
                Trace.debug(this.getClass(), 22, "actionUpgrade ( Coordinator c )", new StringBuffer()
                        .append("End Action - Upgrade, upgrade initiated (Action ID: ").append(actionId).append(")")
                        .append("\n").toString());
            }

            return actionId;
        } catch (MoAccessException moae) {
            // Only a MoAccessException undoes the registration, and only once createActionId has
            // returned. The flag keeps a failure from the access check, which happens before any
            // ID exists, from removing an action result that this call never registered.
            if (actionCreated) {
                removeActionId(ActionResultDataTypeOfInvokedActionValue.Upgrade);
            }
            throw moae;
        } finally {
            Trace.flushToTraceFile();
        }
    }

    /**
     * Action for executing an upgrade with a forced stop.
     * 
     * @param c The current Coordinator.
     * @return int The Action Identity.
     * @throws MoAccessException General Managed Object access exception.
     */
    public int actionUpgradeWithStop(Coordinator c) throws MoAccessException {

        if (!reloadTraceProperties()) {
            Trace.warning(this.getClass(), "actionUpgradeWithStop(Coordinator c)",
                    "Could not find an instance of UpgradeTrace MO, reloadTraceProperties failed (ignored)");
        }

        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "actionUpgradeWithStop ( Coordinator c )",
                    new StringBuffer().append("c: ").append(c).toString());
        }

        Trace.log1(this.getClass(), "actionUpgradeWithStop ( Coordinator c )", new StringBuffer().append(
                "Start Action - Upgrade With STOP").append("\n\tOn UP with Product number: ").append(
                getDocumentNumber(null)).append("\n\tOn UP with Product revision: ").append(
                getDocumentRevision(null)).append("\n\n\tCurrent active UP information - ").append(
                SuLib.getActiveUP_Information()).toString());
        Trace.flushToTraceFile();
        try {

            // Access control
            AccessControlHelper.performAccessControl();

            // Call the initiateUpgrade (private back-end)
            initiateUpgrade(TypeOfUpgrade.Upgrade, true, false);

            // Create a action result data common part and register it
            int actionId = createActionId(ActionResultDataTypeOfInvokedActionValue.Upgrade);

            if (Trace.valid(this.getClass(), 22)) {
                Trace.debug(this.getClass(), 22, "actionUpgradeWithStop ( Coordinator c )",
                        new StringBuffer().append("End Action - Upgrade, upgrade initiated (Action ID: ").append(
                                actionId).append(")").append("\n").toString());
            }

            return actionId;
        } catch (MoAccessException moae) {
            throw moae;
        } finally {
            Trace.flushToTraceFile();
        }
    }

}
