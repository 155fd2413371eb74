package se.elnolia.cello.upgradepackage.main;

import se.elnolia.cello.configurationversion.service.CelloConfigurationServiceListenerInterface;
import se.elnolia.cello.managedelement.meaccess.UpgradePackageAccess;
import se.elnolia.cello.managedelement.suaccess.ManagedElementMoSU_Access;
import se.elnolia.cello.mao.RestartReasonEnum;
import se.elnolia.cello.mao.SingletonMoFactory;
import se.elnolia.cello.moframework.ManagedObjectBase;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoFactoryMgr;
import se.elnolia.cello.productinventory.UpgradePackageProductData;
import se.elnolia.cello.property.PropertyChangeListener;
import se.elnolia.cello.su.extsuif.configurationversion.service.ServiceSubType;
import se.elnolia.cello.su.extsuif.upgradepackage.util.datacontainer.UpgradeProgressInformation;
import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.TypeOfUpgrade;
import se.elnolia.cello.su.extsuif.upgradepackage.util.helpers.StringUtils;
import se.elnolia.cello.su.upgradedbstorage.UpgradeDB_StorageUtil;
import se.elnolia.cello.sudom.proxy.UCF_ParserFacade;
import se.elnolia.cello.upgradepackage.control.UpgradeCoordinator;
import se.elnolia.cello.upgradepackage.install.InstallClientInterface;
import se.elnolia.cello.upgradepackage.install.event.FTP_ServerInformation;
import se.elnolia.cello.upgradepackage.main.exception.ActionNotAllowedException;
import se.elnolia.cello.upgradepackage.main.handler.actionhandler.ControllerClientInterface;
import se.elnolia.cello.upgradepackage.main.handler.attributehandler.AttributeActivatedTypeOfUP_Handler;
import se.elnolia.cello.upgradepackage.main.handler.attributehandler.AttributeInstalledTypeOfUP_Handler;
import se.elnolia.cello.upgradepackage.main.interfaces.UpgradePackageMoExtended;
import se.elnolia.cello.upgradepackage.main.moaccess.UpdateClientInterface;
import se.elnolia.cello.upgradepackage.shrink.ShrinkClientInterface;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.trace.datacontainer.TraceData;
import se.elnolia.cello.upgradepackage.trace.datacontainer.TraceDebug;
import se.elnolia.cello.upgradepackage.trace.datacontainer.TraceError;
import se.elnolia.cello.upgradepackage.trace.datacontainer.TraceInfo;
import se.elnolia.cello.upgradepackage.trace.datacontainer.TraceLog;
import se.elnolia.cello.upgradepackage.trace.datacontainer.TraceWarning;
import se.elnolia.cello.upgradepackage.upgrade.ConfigurationServiceClientInterface;
import se.elnolia.cello.upgradepackage.upgrade.UpgradeClientInterface;
import se.elnolia.cello.upgradepackage.upgrade.UpgradeHandler;
import se.elnolia.cello.upgradepackage.upgrade.UpgradeNotPossibleException;
import se.elnolia.cello.upgradepackage.util.datacontainer.AueInfo;
import se.elnolia.cello.upgradepackage.util.datacontainer.ConfirmationDeadlineTimerInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.CreatingA_FinalConfigurationVersion;
import se.elnolia.cello.upgradepackage.util.datacontainer.CreatingA_RollbackConfigurationVersion;
import se.elnolia.cello.upgradepackage.util.datacontainer.ExecutionOfUpgradeSequenceFinishedInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.JVM_RestartRequestContinueInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.JVM_RestartRequestInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.NewStepLabelInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.NodeRestartReqInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.ProgressHeaderInformationInterface;
import se.elnolia.cello.upgradepackage.util.datacontainer.RebootPlugInUnitInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.SuAueConfirmedWithWarningInfo;
import se.elnolia.cello.upgradepackage.util.datacontainer.SuAueFailureInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.UpgradeExecutionFailedInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.WaitingForConfirmUpgrade;
import se.elnolia.cello.upgradepackage.util.datacontainer.WaitingForResumeUpgrade;
import se.elnolia.cello.upgradepackage.util.enumer.RequestedTypeOfUP;
import se.elnolia.cello.upgradepackage.util.eventhandler.EventClientInterface;
import se.elnolia.cello.upgradepackage.util.library.SuLib;
import se.elnolia.cello.upgradepackage.util.servicefinder.ServiceFinder;
import se.elnolia.cello.upgradepackage.util.time.TimeHandler;
import se.elnolia.cello.upgradepackage.verify.VerifyClientInterface;
import se.elnolia.cello.upgradepackage.verify.VerifyUpgradeException;
import se.elnolia.cello.upgradepackage.verify.VerifyUpgradeHandler;
import se.elnolia.cello.upgradepackage.verify.event.VerifyRequestEvent;

public class UpgradePackageMoImpl extends ManagedObjectBase implements UpgradePackageMoExtended,
    VerifyClientInterface, UpgradeClientInterface, InstallClientInterface,
    ConfigurationServiceClientInterface, PropertyChangeListener, UpgradePackageProductData,
    UpdateClientInterface, UpgradePackageAccess, CelloConfigurationServiceListenerInterface,
    ControllerClientInterface, ShrinkClientInterface, EventClientInterface {

private boolean installExecuting = false;

private TypeOfUpgrade myTypeOfUpgrade = TypeOfUpgrade.Upgrade;

private int[] myOmittVerifyUpgradeChecks = new int[0];

private boolean upgradeExecuting = false;

private boolean verifyExecuting = false;

private boolean shrinkExecuting = false;

/**
 * Coordinator used to mark the upgrade resources as busy or free.
 */
private UpgradeCoordinator upCoordinator;

private AttributeInstalledTypeOfUP_Handler myAttributeInstalledTypeOfUP_Handler = null;

private AttributeActivatedTypeOfUP_Handler myAttributeActivatedTypeOfUP_Handler = null;

/**
 * Initiates an Upgrade with UpgradeHandler in a separate thread.
 * 
 * @param aTypeOfUpgrade
 *            TypeOfUpgrade; the type of upgrade to perform.
 * @param anUpgradeWithStop
 *            boolean specifying if the upgrade shall be done with stop (true) or not (false).
 * @param anIsRestartDuringVerify
 *            boolean specifying if the restart during verify (true) or not (false).
 * @exception ActionNotAllowedException
 *                The action you have requested is not allowed when the state attribute has your wrong value.
 * @exception UpgradeNotPossibleException
 *                Occurs if the preparation for the upgrade fails.
 */
private void initiateUpgrade(TypeOfUpgrade aTypeOfUpgrade, boolean anUpgradeWithStop,
    boolean anIsRestartDuringVerify) throws ActionNotAllowedException, UpgradeNotPossibleException {
    // The upgrade-executing flag and the upgrade resource reservation are taken in that order, and
    // each is tracked by its own local flag so the catch blocks undo only what was actually taken;
    // the flags are never cleared on the success path, so ownership passes to the UpgradeHandler
    // thread.
    if (Trace.valid(this.getClass(), 20)) {
        Trace.debug(this.getClass(), 20, "initiateUpgrade ( TypeOfUpgrade aTypeOfUpgrade )",
            "aTypeOfUpgrade: " + aTypeOfUpgrade + "\n\t" + "anUpgradeWithStop: "
            + anUpgradeWithStop + "\n\t" + "anIsRestartDuringVerify: "
            + anIsRestartDuringVerify);
    }
    boolean theUpgradeExecutingSet = false;
    boolean theAllowedToExecuteUpgrade_Set = false;

    try {
        // Upgrade is accepted only in states 1, 7 and 9, and only if setUpgradeExecuting succeeds;
        // the state test comes first, so the flag is never set for a request in a wrong state.
        int theState = getStateValue();

        // check for action rejection
        if (((theState == 1)
            || (theState == 7) || (theState == 9))
            && (setUpgradeExecuting() == true)) {
            // From here on a failure must call setUpgradeNotExecuting, or no later upgrade request
            // could pass the setUpgradeExecuting check.
            theUpgradeExecutingSet = true;
        } else {
            if (Trace.valid(this.getClass(), 22)) {
                Trace.debug(
                    this.getClass(),
                    22,
                    "initiateUpgrade ( TypeOfUpgrade aTypeOfUpgrade )",
                    "Requested Upgrade rejected due to either wrong state or an upgrade has just been started."
                    + "State: " + SuLib.translateStateValueToString(theState)
                    + " and 'upgradeExecuting' flag is set to '" + upgradeExecuting
                    + "'.");
            }

            throw new ActionNotAllowedException("Action not accepted, Wrong state : "
                + theState);
        }

        // The virtual UP check runs after the executing flag is set, so its rejection reaches the
        // ActionNotAllowedException catch, which clears the flag again.
        if (isVirtualUP() == true) {
            if (Trace.valid(this.getClass(), 22)) {
                Trace.debug(
                    this.getClass(),
                    22,
                    "initiateUpgrade ( TypeOfUpgrade aTypeOfUpgrade )",
                    "Requested Upgrade rejected due to the Upgrade Package Mo is an virtual UP."
                    + "The virtual UP LDN: "
                    + getLocalDistinguishedName());
            }

            throw new ActionNotAllowedException(
                "Requested Upgrade rejected due to the Upgrade Package Mo is an virtual UP.The virtual UP LDN: "
                    + getLocalDistinguishedName());
        }

        // Some UP MO is already marked as 'preUpgraded'.
        UpgradePackageMoExtended thePreUpgradedUP = ServiceFinder.getUpgradePackageMO_HandlerInterface().getPreUpgradedUP();

        // Only one UP may be pre-upgraded at a time; a null result, or this very MO being the
        // pre-upgraded one, lets the request through.
        if ((thePreUpgradedUP != null) && (this != thePreUpgradedUP)) {
            if (Trace.valid(this.getClass(), 22)) {
                Trace.debug(
                    this.getClass(),
                    22,
                    "initiateUpgrade ( TypeOfUpgrade aTypeOfUpgrade )",
                    "Requested Upgrade rejected due to it exists an other UP Mo that is pre upgraded than the one to be upgraded.\n\t"
                    + "this UP: " + this + "\n\t"
                    + "thePreUpgradedUp: " + thePreUpgradedUP);
            }

            throw new ActionNotAllowedException(
                "Requested Upgrade rejected due to it exists an other UP Mo that is pre upgraded than the one to be upgraded.\n\t"
                    + "this UP: " + this + "\n\t"
                    + "thePreUpgradedUp: " + thePreUpgradedUP);
        }

        // Reserve the upgrade resources unless restarting during verify.
        if (anIsRestartDuringVerify == false) {
            // When restarting during verify no busyMark is made here, yet the flag below is still
            // set, so a later failure calls freeMark even though this method did not reserve the
            // resources.
            upCoordinator.busyMark(this, ServiceSubType.upgrade);
        }

        // Set after the reservation and before the storage cleanup, so any failure from here on
        // releases the upgrade resources in the catch blocks.
        theAllowedToExecuteUpgrade_Set = true;

        // Without stop, any stored UpgradeWithStop entry is removed so that it is not acted on by
        // this upgrade.
        if (anUpgradeWithStop == false) {
            UpgradeDB_StorageUtil.logUpgradeDB("UpgradeWithStop is not expected to be present :");
            UpgradeDB_StorageUtil.removeUpgradeWithStop();
            UpgradeDB_StorageUtil.logUpgradeDB("remove UpgradeWithStop .... "
                + anUpgradeWithStop);
        }

        UpgradeDB_StorageUtil.removeNameOfCreatedSU_CV();

        UpgradeDB_StorageUtil.removeSuspendPM();

        UpgradeDB_StorageUtil.removeResumePM_AtStop();

        // Recorded before the handler thread starts.
        myTypeOfUpgrade = aTypeOfUpgrade;

        // Make setups before progress info handling is started.
        if (getState(null) != 9) {
            // In state 9 the progress counters and step label are kept; in every other accepted
            // state progress restarts from zero with an empty label.
            setProgressCountValue(0);
            setProgressTotalValue(0);

            // Clean up the step label without sending a notification.
            setStepLabelNoNotification("", true);
        }

        // The upgrade runs asynchronously; this method returns once the thread is started, and
        // later failures are not reported through its exceptions.
        new Thread(new UpgradeHandler(this, 1,
            anUpgradeWithStop), "UpgradeHandler").start();
    } catch (ActionNotAllowedException anApe) {
        // Only set a flag to false if it was true to start with.
        if (theUpgradeExecutingSet == true) {
            // The rejection is rethrown unchanged after the undo steps, so callers can tell a
            // refused action from a failed preparation.
            setUpgradeNotExecuting();
        }

        // Only free the upgrade resources if such were allocated.
        if (theAllowedToExecuteUpgrade_Set == true) {
            upCoordinator.freeMark(this, ServiceSubType.upgrade);
        }

        throw anApe;
    } catch (Throwable aThrowable) {
        Trace.error(this.getClass(), "initiateUpgrade ( TypeOfUpgrade aTypeOfUpgrade )",
            "Throwable caught at preparation for Upgrade.", aThrowable);

        try {
            // Releases the parsed SU DOM held for this document number and revision; a failure
            // here is only traced so the undo steps below still run.
            UCF_ParserFacade.removeDocumentObjectForUpgradePackage(getDocumentNumber(null),
                getDocumentRevision(null));
        } catch (Throwable aTu) {
            Trace
                .error(
                    this.getClass(),
                    "initiateUpgrade ( TypeOfUpgrade aTypeOfUpgrade )",
                    "Throwable caught when trying to release the SU DOM to free memory.",
                    aThrowable);
        }

        // Only set a flag to false if it was true to start with.
        if (theUpgradeExecutingSet == true) {
            setUpgradeNotExecuting();
        }

        // Only free the upgrade resources if such were allocated.
        if (theAllowedToExecuteUpgrade_Set == true) {
            upCoordinator.freeMark(this, ServiceSubType.upgrade);
        }

        throw new UpgradeNotPossibleException(
            "Throwable caught at preparation for Upgrade." + "Throwable data: "
                + aThrowable.toString());

    }
}

/**
 * Determines if <code>this</code> represents a virtual UP or not.
 * <p>
 * The RDN value of a virtual UP starts with <code>"Virtual_"</code>, followed by an integer and a further <code>"_"</code>.
 * 
 * @return <code>true</code> if <code>this</code> represents a virtual UP, <code>false</code> otherwise.
 */

private boolean isVirtualUP() {
    // Returns true only for an RDN value like "Virtual_12_x": the text between the first and
    // second underscore must parse as an integer.
    if (Trace.valid(this.getClass(), 20)) {
        Trace.debug(this.getClass(), 20, "isVirtualUP ()");
    }

    boolean theRetVal = false;

    String theUP_RDN = getRelativeDistinguishedName();
    // Takes everything after the first "="; with no "=", indexOf gives -1 and the whole RDN is
    // used.
    String theUP_RDN_Value = theUP_RDN.substring(theUP_RDN.indexOf("=") + 1, theUP_RDN.length());

    if (Trace.valid(this.getClass(), 22)) {
        Trace.debug(this.getClass(), 22, "isVirtualUP ()", "theUP_RDN_Value: "
            + theUP_RDN_Value);
    }

    // Look upon if the virtual RDN value prefix does exists.
    if ((theUP_RDN_Value.startsWith("Virtual_")) == true) {
        theUP_RDN_Value = theUP_RDN_Value.substring(theUP_RDN_Value.indexOf("_") + 1);
        // If no second underscore follows, indexOf returns -1 and substring throws; the catch
        // below turns that into false, like a non-numeric middle part.
        theUP_RDN_Value = theUP_RDN_Value.substring(0, theUP_RDN_Value.indexOf("_"));

        try {
            // If UP name has a proper format, the below line will be executed successfully, otherwise it will throw an exception.
            new Integer(theUP_RDN_Value);

            // If we get here, there is a virtual UP MO.
            theRetVal = true;
        } catch (Throwable aTu) {
            // Not a problem if there is an exception thrown. It only indicate
            // a non necessary parsable UP name string.
        }
    }

    return theRetVal;
}

/**
 * Starts the verification of the Upgrade package in a separate VerifyUpgradeHandler thread.
 * 
 * @param anActionId
 *            The unique identity of the request advise from notice initiator.
 * @exception ActionNotAllowedException
 *                The action you have requested is not allowed when the state attribute has your wrong value.
 * @exception VerifyUpgradeException
 *                Some error has been detected when starting the verification of the upgrade package
 */
private void initiateVerify(int anActionId) throws ActionNotAllowedException,
    VerifyUpgradeException {
    if (Trace.valid(this.getClass(), 20)) {
        Trace.debug(this.getClass(), 20, "initiateVerify(int anActionId)"
            + "\n\t" + "anActionId: " + anActionId);
    }

    try {
        // Verify is accepted in states 0, 1, 6 and 7, and only if setVerifyExecuting succeeds.
        int theState = getStateValue();

        if (((theState == 1)
            || (theState == 0)
            || (theState == 6) || (theState == 7))
            && (setVerifyExecuting() == true)) {
            // Now we shall be able to verify the upgrade package.
        } else {
            Trace.info(this.getClass(), "initiateVerify(int anActionId)",
                "Requested Verify Upgrade action not allowed in current state" + "\n\t"
                    + "Current state: " + SuLib.translateStateValueToString(theState)
                    + "\n\t" + "verifyExecuting: " + verifyExecuting + "\n\t"
                    + "upgradeExecuting: " + upgradeExecuting + "\n\t"
                    + "installExecuting: " + installExecuting + "\n\t"
                    + "shrinkExecuting: " + shrinkExecuting);

            throw new ActionNotAllowedException("Action not accepted, Wrong state");
        }

        // Setup data container, including the supervised UP Mo instance (as the "this" object).

        FTP_ServerInformation theFTP_ServerInformation = new FTP_ServerInformation(
            getFtpServerIpAddress(null), getPasswordToFTP_Server(null), getUser(null),
            getUpFilePathOnFtpServer(null));
        // The handler for this request is read before the reset below, so the omitted checks reach
        // this verify and not any later one.
        VerifyRequestEvent theVerifyReqEve = new VerifyRequestEvent(this,
            getBaseUP_UCF_Path(null), getDocumentNumber(null),
            getDocumentRevision(null), getOriginalUpgradeControlFilePath(null),
            getProductionDate(null), getProductName(null),
            getTypeOfUpgradePackage(null), getUpgradeControlFilePath(null),
            TypeOfUpgrade.Upgrade, getUP_CompatibilityIndex(null),
            myAttributeInstalledTypeOfUP_Handler.get(), myOmittVerifyUpgradeChecks,
            getSU_LogicCompatibilityIndex(null), getProgressCount(null),
            getStepLabel(null), getCurrentSequenceLabel(null), getPreUpgradeState(null),
            RequestedTypeOfUP.getInstance(getRequestedTypeOfUP(null)),
            getHsiVariantInternal(), theFTP_ServerInformation,
            myAttributeActivatedTypeOfUP_Handler.get(), getState(null) == 9,
            anActionId,
            getForcedPreUpgrade(null));

        // The omitted checks apply to this verification only.
        myOmittVerifyUpgradeChecks = new int[0];

        VerifyUpgradeHandler theVerifyUpgradeHandler = new VerifyUpgradeHandler(this, theVerifyReqEve,
            getSendEvents(null), this, getMaxTimeBetweenUpgradeEvents(null), getProgressTotal(null));

        // The resources are marked busy only after the event and handler are built, so a failure
        // while building them reserves nothing.
        UpgradeCoordinator.instance().busyMark(this, ServiceSubType.verifyUpgrade);

        theVerifyUpgradeHandler.start();
    } catch (ActionNotAllowedException ane) {
        // Both catch blocks clear the verify flag.
        setVerifyNotExecuting();
        throw ane;
    } catch (Throwable aT) {
        Trace.error(this.getClass(), "initiateVerify ()",
            "Throwable caught at execution of verification of an upgrade package.", aT);

        // No freeMark is made here, so a failure in start after busyMark leaves the verifyUpgrade
        // mark set.
        setVerifyNotExecuting();
        throw new VerifyUpgradeException(aT.toString());
    }
}

/**
 * Call the type dependent handleXXX_PropertyChange methods.
 * 
 * @param anUpgradeProgressInformation
 *            UpgradeProgressInformation
 * @exception MoAccessException
 *                Thrown by the called handler method.
 */
private void invokeHandlePropertyChange(UpgradeProgressInformation anUpgradeProgressInformation)
    throws MoAccessException {
    if (Trace.valid(this.getClass(), 20)) {
        Trace.debug(
            this.getClass(),
            20,
            "invokeHandlePropertyChange(UpgradeProgressInformation anUpgradeProgressInformation)",
            "anUpgradeProgressInformation: " + anUpgradeProgressInformation);
    }

    // The order of these tests matters: a more specific class must come before any of its
    // supertypes, or the wider overload would get it.
    if (anUpgradeProgressInformation instanceof RebootPlugInUnitInformation) {
        handlePropertyChange((RebootPlugInUnitInformation) anUpgradeProgressInformation);
    } else if (anUpgradeProgressInformation instanceof ConfirmationDeadlineTimerInformation) {
        handlePropertyChange((ConfirmationDeadlineTimerInformation) anUpgradeProgressInformation);
    } else if (anUpgradeProgressInformation instanceof NewStepLabelInformation) {
        handlePropertyChange((NewStepLabelInformation) anUpgradeProgressInformation);
    } else if (anUpgradeProgressInformation instanceof WaitingForConfirmUpgrade) {
        handlePropertyChange((WaitingForConfirmUpgrade) anUpgradeProgressInformation);
    } else if (anUpgradeProgressInformation instanceof WaitingForResumeUpgrade) {
        handlePropertyChange((WaitingForResumeUpgrade) anUpgradeProgressInformation);
    } else if (anUpgradeProgressInformation instanceof JVM_RestartRequestInformation) {
        handlePropertyChange((JVM_RestartRequestInformation) anUpgradeProgressInformation);
    } else if (anUpgradeProgressInformation instanceof NodeRestartReqInformation) {
        handlePropertyChange((NodeRestartReqInformation) anUpgradeProgressInformation);
    } else if (anUpgradeProgressInformation instanceof JVM_RestartRequestContinueInformation) {
        handlePropertyChange((JVM_RestartRequestContinueInformation) anUpgradeProgressInformation);
    } else if (anUpgradeProgressInformation instanceof CreatingA_RollbackConfigurationVersion) {
        handlePropertyChange((CreatingA_RollbackConfigurationVersion) anUpgradeProgressInformation);
    } else if (anUpgradeProgressInformation instanceof CreatingA_FinalConfigurationVersion) {
        handlePropertyChange((CreatingA_FinalConfigurationVersion) anUpgradeProgressInformation);
    } else if (anUpgradeProgressInformation instanceof ExecutionOfUpgradeSequenceFinishedInformation) {
        handlePropertyChange((ExecutionOfUpgradeSequenceFinishedInformation) anUpgradeProgressInformation);
    } else if (anUpgradeProgressInformation instanceof UpgradeExecutionFailedInformation) {
        handlePropertyChange((UpgradeExecutionFailedInformation) anUpgradeProgressInformation);
    } else if (anUpgradeProgressInformation instanceof AueInfo) {
        handlePropertyChange((AueInfo) anUpgradeProgressInformation);
    } else if (anUpgradeProgressInformation instanceof SuAueConfirmedWithWarningInfo) {
        // Both of these are passed without a cast, so they reach the overload for the general
        // UpgradeProgressInformation type.
        handlePropertyChange(anUpgradeProgressInformation);
    } else if (anUpgradeProgressInformation instanceof SuAueFailureInformation) {
        handlePropertyChange(anUpgradeProgressInformation);
    } else if (anUpgradeProgressInformation instanceof AueInfo) {
        handlePropertyChange((AueInfo) anUpgradeProgressInformation);
    } else if (anUpgradeProgressInformation instanceof ProgressHeaderInformationInterface) {
        handlePropertyChange((ProgressHeaderInformationInterface) anUpgradeProgressInformation);
    } else {
        // Else some unknown progress information has arrived as a parameter which we can't handle.
        handlePropertyChange(anUpgradeProgressInformation);
    }
}

/**
 * Call the type dependent handleXXX_PropertyChange methods.
 * 
 * @param aTraceData
 *            TraceData
 */
private void invokeHandleTraceDataPropertyChange(TraceData aTraceData) throws MoAccessException {
    if (Trace.valid(this.getClass(), 23)) {
        Trace.debug(this.getClass(), 23,
            "invokeHandleTraceDataPropertyChange(TraceData aTraceData)",
            "aTraceData: " + aTraceData, false);
    }

    // Each TraceData subtype is sent to its own overload; anything else goes to the general one.
    if (aTraceData instanceof TraceDebug) {
        handleTraceDataPropertyChange((TraceDebug) aTraceData);
    } else if (aTraceData instanceof TraceError) {
        handleTraceDataPropertyChange((TraceError) aTraceData);
    } else if (aTraceData instanceof TraceInfo) {
        handleTraceDataPropertyChange((TraceInfo) aTraceData);
    } else if (aTraceData instanceof TraceLog) {
        handleTraceDataPropertyChange((TraceLog) aTraceData);
    } else if (aTraceData instanceof TraceWarning) {
        handleTraceDataPropertyChange((TraceWarning) aTraceData);
    } else {
        // Else some unknown trace data has arrived as a parameter which we can't handle.
        handleTraceDataPropertyChange(aTraceData);
    }
}

/**
 * Checks whether any configuration version related attribute is requested.
 * 
 * @param anAttributeName
 *            attribute name string array
 * @return <code>true</code> if IsDeletable, OtherReferringCVs or DeletePreventingCVs is requested
 */
private boolean isCV_DataRequested(String[] anAttributeName) {
    if (Trace.valid(this.getClass(), 22)) {
        Trace.debug(this.getClass(), 22,
            "isCV_DataRequested ( String[] anAttributeNames )", "anAttributeNames: "
                + StringUtils.toString(anAttributeName));
    }

    boolean theRetVal = false;

    // Names are compared ignoring case; an empty array gives false and a null element throws
    // NullPointerException.
    for (int i = 0; i < anAttributeName.length; i++) {
        if (anAttributeName[i].equalsIgnoreCase("IsDeletable")
            || anAttributeName[i].equalsIgnoreCase("OtherReferringCVs")
            || anAttributeName[i].equalsIgnoreCase("DeletePreventingCVs")) {
            theRetVal = true;
            break;
        }
    }

    return theRetVal;
}

/**
 * Checks whether the IsDeletable attribute is requested.
 * 
 * @param anAttributeName
 *            attribute name string array
 * @return <code>true</code> if IsDeletable is requested
 */
private boolean isDeleteableRequested(String[] anAttributeName) {
    if (Trace.valid(this.getClass(), 22)) {
        Trace.debug(this.getClass(), 22,
            "isDeleteableRequested(String[ ] anAttributeNames)",
            "anAttributeNames: " + StringUtils.toString(anAttributeName));
    }

    boolean theRetVal = false;

    // Case-insensitive match; an empty array gives false.
    for (int i = 0; i < anAttributeName.length; i++) {
        if (anAttributeName[i].equalsIgnoreCase("IsDeletable")) {
            theRetVal = true;
            break;
        }
    }

    return theRetVal;
}

/**
 * Checks whether the DeletePreventingUPs attribute is requested.
 * 
 * @param anAttributeName
 *            attribute name string array
 * @return <code>true</code> if DeletePreventingUPs is requested
 */
private boolean isDeletePreventingUPsRequested(String[] anAttributeName) {
    if (Trace.valid(this.getClass(), 22)) {
        Trace.debug(this.getClass(), 22,
            "isDeletePreventingUPsRequested(String[ ] anAttributeNames)",
            "anAttributeNames: " + StringUtils.toString(anAttributeName));
    }

    boolean theRetVal = false;

    // Case-insensitive match; an empty array gives false.
    for (int i = 0; i < anAttributeName.length; i++) {
        if (anAttributeName[i].equalsIgnoreCase("DeletePreventingUPs")) {
            theRetVal = true;
            break;
        }
    }

    return theRetVal;
}

/**
 * This method allow SU Layer to order a node restart. After a delay of 5000 ms a system initiated restart is requested from the ManagedElement MO.
 * Failures are only traced.
 * 
 * @param aReason
 *            RestartReasonEnum; Reason for requesting node restart.
 */
@SuppressWarnings("deprecation")
private void nodeRestartRequest(RestartReasonEnum aReason) {
    String methodDescription = "nodeRestartRequest(RestartReasonEnum aReason)";

    if (Trace.valid(this.getClass(), 20)) {
        Trace.debug(this.getClass(), 20, methodDescription);
    }

    try {
        // Blocks the calling thread for the full 5000 ms before asking ManagedElement for a system
        // initiated restart.
        Trace.log1(this.getClass(), methodDescription,
            "Requesting node to be restarted within 5000 milliseconds.");

        // Wait before the restart is requested.
        TimeHandler.sleep(5000L);

        ((ManagedElementMoSU_Access) ((SingletonMoFactory) MoFactoryMgr.instance().lookup(
            "ManagedElement")).getMo()).systemInitiatedRestartFromSU(0,
            aReason.getValue(), "", null);
    } catch (Throwable aThrowable) {
        // Every failure is only traced, so the caller never learns that the restart was not
        // requested.
        Trace.error(this.getClass(), methodDescription,
            "Failure when requesting for a node restart." + "\n\tThrowable caught: "
                + aThrowable.toString());
    }
}

}
