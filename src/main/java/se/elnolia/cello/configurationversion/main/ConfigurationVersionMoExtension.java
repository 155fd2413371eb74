/*
 * Implements the ConfigurationVersion managed object. It takes operator actions and attribute
 * reads and writes, runs access control, and hands each action to a newly built handler object.
 * Persistent attributes live in one MoData store, which registerData builds or recover restores.
 * Most usage, rollback and countdown values are fetched from the CV proxy on every read, and
 * nonzero result codes go through handlErrorResult. A daily BackupTimer calls actionPerformed,
 * which checks capacity, auto-creates a CV, makes it startable and raises an alarm on failure.
 * Changes to the creation time or on/off flag only reach the timer at commit, through flags that
 * the setters raise and commit reads.
 */
package se.elnolia.cello.configurationversion.main;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import se.elnolia.cello.commandlog.logcontentcontrol.InspectorRepository;
import se.elnolia.cello.commandlog.logcontentcontrol.LogContentInspector;
import se.elnolia.cello.configurationversion.main.event.actionresult.ActionExecuted;
import se.elnolia.cello.configurationversion.main.event.actionresult.InvokedActionPutToFTP_ServerInformation;
import se.elnolia.cello.configurationversion.main.event.detailedactivity.DetailedActivityEvent;
import se.elnolia.cello.configurationversion.main.event.mainactivity.MainActivityEvent;
import se.elnolia.cello.configurationversion.main.exception.ActionNotAllowedException;
import se.elnolia.cello.configurationversion.main.exception.ConfigurationVersionException;
import se.elnolia.cello.configurationversion.main.exception.FunctionBusyException;
import se.elnolia.cello.configurationversion.main.handler.CV_ActionActivateRobustReconfigurationHandler;
import se.elnolia.cello.configurationversion.main.handler.CV_ActionCancelRestoreHandler;
import se.elnolia.cello.configurationversion.main.handler.CV_ActionChangeRestoreConfirmationTimeoutHandler;
import se.elnolia.cello.configurationversion.main.handler.CV_ActionConfirmRestoreHandler;
import se.elnolia.cello.configurationversion.main.handler.CV_ActionCreateHandler;
import se.elnolia.cello.configurationversion.main.handler.CV_ActionDeactivateRobustReconfigurationHandler;
import se.elnolia.cello.configurationversion.main.handler.CV_ActionDeleteHandler;
import se.elnolia.cello.configurationversion.main.handler.CV_ActionExportHandler;
import se.elnolia.cello.configurationversion.main.handler.CV_ActionForcedRestoreHandler;
import se.elnolia.cello.configurationversion.main.handler.CV_ActionImportHandler;
import se.elnolia.cello.configurationversion.main.handler.CV_ActionRemoveFromRollbackListHandler;
import se.elnolia.cello.configurationversion.main.handler.CV_ActionRestoreHandler;
import se.elnolia.cello.configurationversion.main.handler.CV_ActionSetFirstInRollbackListHandler;
import se.elnolia.cello.configurationversion.main.handler.CV_ActionSetStartableHandler;
import se.elnolia.cello.configurationversion.main.handler.CV_ActionVerifyRestoreHandler;
import se.elnolia.cello.configurationversion.main.handler.CV_AttributeCorruptedUpgradePackagesHandler;
import se.elnolia.cello.configurationversion.main.handler.CV_AttributeMissingUpgradePackagesHandler;
import se.elnolia.cello.configurationversion.main.handler.CV_AttributeRestoreConfirmationDeadlineHandler;
import se.elnolia.cello.configurationversion.main.handler.CV_AttributeRollbackListHandler;
import se.elnolia.cello.configurationversion.main.handler.CV_AttributeStartableConfigurationVersionHandler;
import se.elnolia.cello.configurationversion.main.handler.CV_AttributeStoredConfigurationVersionsHandler;
import se.elnolia.cello.configurationversion.main.handler.CV_ConfigCountdownActivatedHandler;
import se.elnolia.cello.configurationversion.main.handler.CV_RestoreRobustReconfigurationActivatedHandler;
import se.elnolia.cello.configurationversion.main.interfaces.CV_ActionProgressAndResultInterface;
import se.elnolia.cello.configurationversion.main.interfaces.CV_MO_AttributeHandlerSetInterface;
import se.elnolia.cello.configurationversion.main.interfaces.ConfigurationVersionMoInterface;
import se.elnolia.cello.configurationversion.main.interfaces.UP_CV_Information;
import se.elnolia.cello.configurationversion.preupgrade.CV_PreUpgradeRelationHandler;
import se.elnolia.cello.configurationversion.service.ServiceDecider;
import se.elnolia.cello.configurationversion.util.enumer.CV_ActionResultAttributeName;
import se.elnolia.cello.configurationversion.util.enumer.CV_MO_AttributeName;
import se.elnolia.cello.configurationversion.util.handler.SignalHandler;
import se.elnolia.cello.configurationversion.verify.base.VerifyProperties;
import se.elnolia.cello.faultmanagement.AdditionalInfo;
import se.elnolia.cello.managedelement.suaccess.RestartNodeProxy;
import se.elnolia.cello.mao.MoAttributeValidator;
import se.elnolia.cello.moframework.AccessControlHelper;
import se.elnolia.cello.moframework.AttrList;
import se.elnolia.cello.moframework.BooleanAttribute;
import se.elnolia.cello.moframework.FroNotAccessibleException;
import se.elnolia.cello.moframework.IntegerAttribute;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoData;
import se.elnolia.cello.moframework.MoIterator;
import se.elnolia.cello.moframework.MoNameAlreadyTakenException;
import se.elnolia.cello.moframework.MoRemovedException;
import se.elnolia.cello.moframework.MoRepository;
import se.elnolia.cello.moframework.NoPermissionException;
import se.elnolia.cello.moframework.NotificationSender;
import se.elnolia.cello.moframework.ReferenceAttribute;
import se.elnolia.cello.moframework.SequenceAttribute;
import se.elnolia.cello.moframework.StringAttribute;
import se.elnolia.cello.moframework.Struct;
import se.elnolia.cello.moframework.StructAttribute;
import se.elnolia.cello.moframework.TransactionRequiredException;
import se.elnolia.cello.moframework.UndeletableMoException;
import se.elnolia.cello.moframework.ValueOutOfRangeException;
import se.elnolia.cello.su.froproxy.cv.interfaces.CV_UsageResultInformation;
import se.elnolia.cello.su.froproxy.cv.interfaces.OsaCvCountdownAttributes;
import se.elnolia.cello.su.froproxy.cv.interfaces.OsaCvMgmntProxyAccess;
import se.elnolia.cello.su.froproxy.cv.interfaces.VerifyCVsInformation;
import se.elnolia.cello.support.debug.MessageLog;
import se.elnolia.cello.support.servloc.ServiceLocatorFacade;
import se.elnolia.cello.support.thread.ActionEvent;
import se.elnolia.cello.support.thread.ActionListener;
import se.elnolia.cello.transaction.Control;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.transaction.InactiveTransactionException;
import se.elnolia.cello.transaction.Resource;
import se.elnolia.cello.transaction.TransactionRolledBackException;
import se.elnolia.cello.transaction.TransactionServiceImpl;
import se.elnolia.cello.upgradepackage.main.interfaces.UpgradePackageMo;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.library.SuLib;
import se.elnolia.cello.upgradepackage.util.mohandler.configurationversion.ConfigurationVersionMO_HandlerException;
import se.elnolia.cello.upgradepackage.util.mohandler.configurationversion.VerifyCVsToBeCreatedResult;
import se.elnolia.cello.upgradepackage.util.mohandler.factory.MO_HandlerFactoryInterface;
import se.elnolia.cello.upgradepackage.util.servicefinder.ServiceFinder;
import se.elnolia.cello.upgradetrace.main.UpgradeTraceMoImpl;

/**
 * One instance plays several roles at once: a transaction Resource (prepare, commit, rollback),
 * the ActionListener of its own BackupTimer, and a log content inspector registered under the type
 * name "ConfigurationVersion". The constructor registers it as inspector, and recover registers it
 * again when the stored revision matches.
 */
public class ConfigurationVersionMoExtension extends ConfigurationVersionMoImpl implements ActionListener, Resource,
	CV_ActionProgressAndResultInterface, CV_MO_AttributeHandlerSetInterface, ConfigurationVersionMoInterface,
	LogContentInspector {

    /**
     * Default for autoCreatedCVIsTurnedOn, written only when registerData builds fresh data.
     * Recovered data keeps whatever value was stored.
     */
    private static final boolean AUTO_CREATION_ON = true;

    /**
     * Default daily creation time in HH:mm form, written by registerData. It lies inside the 0–23
     * hour and 0–59 minute range that checkInputTime applies to later writes.
     */
    private static final String AUTO_CREATION_TIME = "04:00";

    /**
     * Comment text stored with every CV that autocreate makes.
     */
    private static final String COMMENT = "Daily autocreated CV.";

    /**
     * Passed as the upgrade package id argument of create by both actionCreate and autocreate.
     * Only createForVerSpec passes a caller-supplied document id instead.
     */
    private static final String NOT_AVAILABLE = "Not Available";

    /**
     * Instance data - persistent piece.
     */
    private static final String AUTO_CREATED_C_V_IS_TURNED_ON_BACKUP = "autoCreatedCVIsTurnedOnBackup";

    /**
     * Lowest value accepted by setRollbackCounterForSU. So 0 passes there, while
     * setRollbackCounter needs at least ROLL_BACK_INIT_MIN.
     */
    private static final int ROLL_BACK_COUNTER = 0;

    /**
     * Inclusive upper bound shared by setRollbackCounter, setRollbackInitCounterValue and
     * setRollbackInitTimerValue. For example, 10000 passes and 10001 raises
     * ValueOutOfRangeException.
     */
    private static final int ROLL_BACK_INIT_MAX = 10000;

    /**
     * Inclusive lower bound for the same three setters, so 0 or a negative value is rejected by
     * each of them.
     */
    private static final int ROLL_BACK_INIT_MIN = 1;

    /**
     * Raised by setAutoCreatedCVIsTurnedOn within a transaction, and read by commit to choose
     * which timer update to run. resetIndications clears it on both commit and rollback, so it
     * never outlives the transaction that raised it unless a commit-time timer update throws.
     */
    private boolean txOnAutoCreatedCVIsTurnedOn = false;

    /**
     * Companion flag raised by setTimeForAutoCreatedCV. When both flags are raised in one
     * transaction, commit runs changeTimeAndAutoCv: the timer is rebuilt with the new time and
     * then stopped if auto creation is off.
     */
    private boolean txOnTimeForAutoCreatedCV = false;

    /**
     * Inclusive lower bound checked by setConfigAdmCountdown before anything is sent to the proxy.
     * For example, 299 is rejected and 300 passes.
     */
    private static final int MIN_CONFIG_ADM_COUNTDOWN = 300;

    /**
     * Inclusive upper bound for the same check. For example, 86400 passes and 86401 is rejected by
     * MoAttributeValidator.
     */
    private static final int MAX_CONFIG_ADM_COUNTDOWN = 86400;

    /**
     * Id passed to cvProxy.registerForNotifications from both recover and registerData.
     */
    private static final int THE_ONE_AND_ONLY_FRO_ID = 1;

    /**
     * The value 1 serves two checks. It is the number of CVs that verifyIfCVCanBeCreated asks room
     * for, and the exact number of PlugInUnit MOs that actionCreate requires for type 9.
     */
    private static final int ONE_AUTO_CV = 1;

    /**
     * Revision number that registerData stamps on freshly built MoData.
     */
    private static final int MO_DATA_REVISION_7 = 7000;

    /**
     * recover only accepts stored data whose revision equals this value. Any other revision leads
     * to RestartNodeProxy.restartIfNull(null, ...) with an error text naming the revision found.
     */
    private static final int MO_DATA_REVISION_LATEST = MO_DATA_REVISION_7;

    // Active action data holders.
    private StructAttribute myActionResult = null;

    /**
     * Sequence whose elements are StructAttribute objects. getAdditionalActionResultData unpacks
     * them in enumeration order into a Struct array of the same size.
     */
    private SequenceAttribute myAdditionalActionResultData = null;

    /**
     * Written whole by setCorruptedUpgradePackagesValue. It is read only through
     * myCorruptedUpgradePackagesHandler, which turns it into a Struct array.
     */
    private SequenceAttribute myCorruptedUpgradePackages = null;

    /**
     * Persistent copy of the detailed activity id. getCurrentDetailedActivity does not read it;
     * the setter reads it only to decide whether to send a change notification.
     */
    private IntegerAttribute myCurrentDetailedActivity = null;

    /**
     * Persistent copy of the main activity id, used by setCurrentMainActivityValue in the same way
     * as the detailed one.
     */
    private IntegerAttribute myCurrentMainActivity = null;

    /**
     * Written whole by setMissingUpgradePackagesValue and converted to a Struct array by
     * myMissingUpgradePackagesHandler on read.
     */
    private SequenceAttribute myMissingUpgradePackages = null;

    /**
     * Looked up once when the object is built. Every proxy request in this class goes through this
     * one reference: usage, rollback, countdown, UP-related CV listing and removal, and
     * notification registration.
     */
    private OsaCvMgmntProxyAccess cvProxy = (OsaCvMgmntProxyAccess) ServiceLocatorFacade.getRepository().getService(
	    OsaCvMgmntProxyAccess.class);

    /**
     * Created by startBackupTimer and replaced each time the creation time changes.
     * startOrStopAutoCv, changeTimeValue and changeTimeAndAutoCv all dereference it, so they rely
     * on registerData having started a timer first.
     */
    private BackupTimer timer;

    /**
     * Transaction in which this object is currently registered as a Resource. registerResource
     * compares new keys against it, commit and the change methods read pending attribute values
     * through it, and registerData also stores its own setup transaction here before clearing it.
     */
    private Coordinator coordinator = null;

    // Shadow attribute needed because real attr gets set several times /
    // transaction
    private int myTrueCurrentDetailedActivity = 0;

    // Shadow attribute needed because real attr gets set several times /
    // transaction
    private int myTrueCurrentMainActivity = 0;

    /**
     * Every getter and setter that touches the attributes below first calls handleTransaction on
     * it with read or write access for the given coordinator.
     */
    private MoData data; // This is part of persistent storage.

    /**
     * Free text. setUserLabel checks it with MoAttributeValidator (bounds 128 and 0) before
     * writing.
     */
    private StringAttribute userLabel = null;

    /**
     * HH:mm string that the BackupTimer is built from, at start in registerData and again at
     * commit when it changes.
     */
    private StringAttribute timeForAutoCreatedCV = null;

    /**
     * When false after registerData or a commit, the timer exists but is stopped.
     */
    private BooleanAttribute autoCreatedCVIsTurnedOn = null;

    /**
     * Stored copy written through setAutoCreatedCVIsTurnedOnBackup.
     * actionDeactivateRobustReconfiguration passes it to its handler, where activation passes the
     * live flag instead.
     */
    private BooleanAttribute autoCreatedCVIsTurnedOnBackup = null;

    /**
     * Reference to the current UpgradePackage MO. Reading it is where MoRemovedException surfaces
     * in confirm, restore, forced restore and create when the referenced MO no longer exists.
     */
    private ReferenceAttribute currentUpgradePackage = null;

    /**
     * Attribute handlers are built once in the constructor and reused by every getter. Action
     * handlers, in contrast, are built afresh on each action call. This one backs
     * getStoredConfigurationVersions, which createNewCVName scans for name clashes.
     */
    private CV_AttributeStoredConfigurationVersionsHandler myStoredConfigurationVersionsHandler = null;

    private CV_AttributeCorruptedUpgradePackagesHandler myCorruptedUpgradePackagesHandler = null;

    private CV_AttributeMissingUpgradePackagesHandler myMissingUpgradePackagesHandler = null;

    private CV_AttributeRestoreConfirmationDeadlineHandler myRestoreConfirmationDeadlineHandler = null;

    /**
     * Backs getRollbackList. autocreate reads the rollback list from the proxy reply instead of
     * from this handler.
     */
    private CV_AttributeRollbackListHandler myRollbackListHandler = null;

    /**
     * Backs getStartableConfigurationVersion.
     */
    private CV_AttributeStartableConfigurationVersionHandler myStartableConfigurationVersionHandler = null;

    /**
     * setConfigCountdownActivated delegates all work to this handler, which is given this instance
     * at construction.
     */
    private CV_ConfigCountdownActivatedHandler configCountdownActivatedHandler = null;

    /*
     * Constructor
     */
    public ConfigurationVersionMoExtension(final ManagedObject superior) throws MoNameAlreadyTakenException {
	// Registers under superior with type "ConfigurationVersion" and id "1". setInstance(this)
	// follows right away, before any handler below is built, and several of those handlers receive
	// this instance.
	super(superior, "ConfigurationVersion", "1", null);
	setInstance(this);
	if (Trace.valid(this.getClass(), 20)) {
	    Trace.debug(this.getClass(), 20, "ConfigurationVersionMoExtension ()");
	}
	// The true arguments and the this references are passed to the handler constructors as they
	// stand. Persistent attribute fields are not set here; they stay null until recover or
	// registerData fills them.
	myStoredConfigurationVersionsHandler = new CV_AttributeStoredConfigurationVersionsHandler(true);
	myCorruptedUpgradePackagesHandler = new CV_AttributeCorruptedUpgradePackagesHandler(this);
	myMissingUpgradePackagesHandler = new CV_AttributeMissingUpgradePackagesHandler(this);
	myRestoreConfirmationDeadlineHandler = new CV_AttributeRestoreConfirmationDeadlineHandler();
	myRollbackListHandler = new CV_AttributeRollbackListHandler(true);
	myStartableConfigurationVersionHandler = new CV_AttributeStartableConfigurationVersionHandler(true);
	configCountdownActivatedHandler = new CV_ConfigCountdownActivatedHandler(this);
	// Register for log content filtering
	((InspectorRepository)getMaoContext().getServiceRepository().getService(
		InspectorRepository.class)).register(this, "ConfigurationVersion");
    }

    /*
     * Action - ActivateRobustReconfiguration
     */
    @Override
    public int actionActivateRobustReconfiguration(final Coordinator coordinator) throws MoAccessException {

	if (Trace.valid(this.getClass(), 20)) {
	    Trace.debug(this.getClass(), 20, "actionActivateRobustReconfiguration(Coordinator aCoordinator)",
		    "aCoordinator: " + SuLib.toString(coordinator));
	}

	// Always make sure initial trace values have effect.
	if (!reloadTraceProperties()) {
	    Trace.warning(this.getClass(), "actionActivateRobustReconfiguration(Coordinator aCoordinator)",
		    "Could not find an instance of UpgradeTrace MO, reloadTraceProperties failed (ignored)");
	}

	// Every action below runs the same sequence. It reloads trace settings, traces the call, logs
	// the start, flushes, runs access control and delegates to a fresh handler.
	// NoPermissionException and ConfigurationVersionException are rethrown as they are, any other
	// Throwable is wrapped in a new ConfigurationVersionException, and the trace is flushed again
	// in finally.
	Trace.log1(this.getClass(), "actionActivateRobustReconfiguration(Coordinator aCoordinator)",
		"Start Action - Activate Robust Reconfiguration");
	Trace.flushToTraceFile();
	int returnValue = -1;
	try {
	    // A NoPermissionException raised here reaches the caller unchanged through the first
	    // catch, before any handler runs, so a refused call changes no state.
	    AccessControlHelper.performAccessControl();
	    // The handler gets the current countdown-activated value and the live auto-creation flag,
	    // both read with a null coordinator, that is outside any transaction. Its int return value
	    // becomes the action's result.
	    returnValue = new CV_ActionActivateRobustReconfigurationHandler(this).activateRobustReconfiguration(
		    getConfigCountdownActivated(null), getAutoCreatedCVIsTurnedOn(null));
	    if (Trace.valid(this.getClass(), 22)) {
		Trace.debug(this.getClass(), 22, "actionActivateRobustReconfiguration(Coordinator aCoordinator)",
			"End Action - Activate Robust Reconfiguration, activation initiated\n");
	    }
	    return returnValue;
	} catch (final NoPermissionException ex) {
	    if (Trace.valid(this.getClass(), 22)) {
		Trace.debug(this.getClass(), 22, "actionActivateRobustReconfiguration(Coordinator aCoordinator)",
			"aCoordinator: " + SuLib.toString(coordinator) + "\n\tNoPermissionException caught."
				+ "\n\tNoPermissionException: " + ex);
	    }
	    throw ex;
	} catch (final ConfigurationVersionException cvEx) {
	    if (Trace.valid(this.getClass(), 22)) {
		Trace.debug(this.getClass(), 22, "actionActivateRobustReconfiguration(Coordinator aCoordinator)",
			"aCoordinator: " + SuLib.toString(coordinator) + "\n\tConfigurationVersionException caught."
				+ "\n\tConfigurationVersionException: " + cvEx
				+ "\n\tConfigurationVersionException data: " + cvEx.toString());
	    }
	    throw cvEx;
	} catch (final Throwable th) {
	    Trace.error(this.getClass(), "actionActivateRobustReconfiguration(Coordinator aCoordinator)",
		    "Throwable caught.", th);
	    // The wrapper carries the class name, method, coordinator text and the cause's toString in
	    // its message. It is built from that string only, so the caller sees every unexpected
	    // failure as ConfigurationVersionException.
	    throw new ConfigurationVersionException("Class name: " + this.getClass().getName()
		    + "\n\tactionActivateRobustReconfiguration(Coordinator aCoordinator)" + "\n\taCoordinator: "
		    + SuLib.toString(coordinator) + "\n\tThrowable caught." + "\n\tThrowable: " + th
		    + "\n\tThrowable data: " + th.toString());
	} finally {
	    // Flushing in finally makes the trace file hold the exception lines too, whichever path
	    // leaves the method.
	    Trace.flushToTraceFile();
	}
    }

    /*
     * Action - CancelRestore
     */
    @Override
    public void actionCancelRestore(final Coordinator coordinator) throws MoAccessException {

	// Always make sure initial trace values have effect.
	if (!reloadTraceProperties()) {
	    Trace.warning(this.getClass(), "actionCancelRestore(Coordinator aCoordinator)",
		    "Could not find an instance of UpgradeTrace MO, reloadTraceProperties failed (ignored)");
	}

	if (Trace.valid(this.getClass(), 20)) {
	    Trace.debug(this.getClass(), 20, "actionCancelRestore(Coordinator aCoordinator)",
		    "aCoordinator: " + SuLib.toString(coordinator));
	}
	Trace.log1(this.getClass(), "actionCancelRestore(Coordinator aCoordinator)", "Start Action - Cancel Restore");
	Trace.flushToTraceFile();
	try {
	    AccessControlHelper.performAccessControl();
	    // cancelRestore returns nothing, so this action has no result value for the caller.
	    new CV_ActionCancelRestoreHandler(this).cancelRestore();
	    if (Trace.valid(this.getClass(), 22)) {
		Trace.debug(this.getClass(), 22, "actionCancelRestore(Coordinator aCoordinator)",
			"End Action - Cancel Restore, cancellation initiated\n");
	    }
	} catch (final NoPermissionException ex) {
	    if (Trace.valid(this.getClass(), 22)) {
		Trace.debug(this.getClass(), 22, "actionCancelRestore(Coordinator aCoordinator)",
			"NoPermissionException caught.\n\tNoPermissionException: " + ex);
	    }
	    throw ex;
	} catch (final ConfigurationVersionException cvEx) {
	    if (Trace.valid(this.getClass(), 22)) {
		Trace.debug(this.getClass(), 22, "actionCancelRestore(Coordinator aCoordinator)",
			"ConfigurationVersionException caught.\n\tConfigurationVersionException: " + cvEx
				+ "\n\tConfigurationVersionException data: " + cvEx.toString());
	    }
	    throw cvEx;
	} catch (final Throwable th) {
	    Trace.error(this.getClass(), "actionCancelRestore(Coordinator aCoordinator)",
		    "\n\taCoordinator: " + SuLib.toString(coordinator) + "Throwable caught.", th);
	    throw new ConfigurationVersionException("Class name: " + this.getClass().getName()
		    + "\n\tactionCancelRestore(Coordinator aCoordinator)" + "\n\taCoordinator: "
		    + SuLib.toString(coordinator) + "\n\tThrowable caught." + "\n\tThrowable: " + th
		    + "\n\tThrowable data: " + th.toString());
	} finally {
	    Trace.flushToTraceFile();
	}
    }

    /*
     * Action - ChangeRestoreConfirmationDeadline
     */
    @Override
    public void actionChangeRestoreConfirmationDeadline(final int timeoutValueInMinutes,
	    final Coordinator coordinator) throws MoAccessException {

	// Always make sure initial trace values have effect.
	if (!reloadTraceProperties()) {
	    Trace.warning(this.getClass(),
		    "actionChangeRestoreConfirmationDeadline(int aTimeoutValueInMinutes, Coordinator aCoordinator)",
		    "Could not find an instance of UpgradeTrace MO, reloadTraceProperties failed (ignored)");
	}
	if (Trace.valid(this.getClass(), 20)) {
	    Trace.debug(this.getClass(),
		    20,
		    "actionChangeRestoreConfirmationDeadline(int aTimeoutValueInMinutes, Coordinator aCoordinator)",
		    "aTimeoutValueInMinutes: " + timeoutValueInMinutes + "\n\taCoordinator: "
			    + SuLib.toString(coordinator));
	}
	Trace.log1(this.getClass(),
		"actionChangeRestoreConfirmationDeadline(int aTimeoutValueInMinutes, Coordinator aCoordinator)",
		"Start Action - Change Restore Confirmation Deadline");
	Trace.flushToTraceFile();
	try {
	    AccessControlHelper.performAccessControl();
	    // The timeout is passed on in minutes, unchanged. No range check happens in this method
	    // itself.
	    new CV_ActionChangeRestoreConfirmationTimeoutHandler(this).changeRestoreConfirmationTimeout(timeoutValueInMinutes);
	    if (Trace.valid(this.getClass(), 22)) {
		Trace.debug(this.getClass(),
			22,
			"actionChangeRestoreConfirmationDeadline(int aTimeoutValueInMinutes, Coordinator aCoordinator)",
			"End Action - Change Restore Confirmation Deadline\n");
	    }
	} catch (final NoPermissionException ex) {
	    if (Trace.valid(this.getClass(), 22)) {
		Trace.debug(this.getClass(),
			22,
			"actionChangeRestoreConfirmationDeadline(int aTimeoutValueInMinutes, Coordinator aCoordinator)",
			"NoPermissionException caught.\n\tNoPermissionException: " + ex);
	    }
	    throw ex;
	} catch (final ConfigurationVersionException cvEx) {
	    if (Trace.valid(this.getClass(), 22)) {
		Trace.debug(this.getClass(),
			22,
			"actionChangeRestoreConfirmationDeadline(int aTimeoutValueInMinutes, Coordinator aCoordinator)",
			"ConfigurationVersionException caught.\n\tConfigurationVersionException: " + cvEx
				+ "\n\tConfigurationVersionException data: " + cvEx.toString());
	    }
	    // When the handler has wrapped a framework MoAccessException inside its
	    // ConfigurationVersionException, the original is thrown instead, so the caller sees the
	    // framework's own exception type, for example a range error.
	    if (cvEx.originalMoAccessException != null) {
		throw cvEx.originalMoAccessException;
	    }
	    throw cvEx;
	} catch (final Throwable th) {
	    Trace.error(
		    this.getClass(),
		    "actionChangeRestoreConfirmationDeadline(int aTimeoutValueInMinutes, Coordinator aCoordinator)",
		    "aTimeoutValueInMinutes: " + timeoutValueInMinutes + "\n\taCoordinator: "
			    + SuLib.toString(coordinator) + "Throwable caught.", th);
	    throw new ConfigurationVersionException("Class name: "
		    + this.getClass().getName()
		    + "\n\tactionChangeRestoreConfirmationDeadline(int aTimeoutValueInMinutes, Coordinator aCoordinator)"
		    + "\n\taTimeoutValueInMinutes: " + timeoutValueInMinutes + "\n\taCoordinator: "
		    + SuLib.toString(coordinator) + "\n\tThrowable caught." + "\n\tThrowable: " + th
		    + "\n\tThrowable data: " + th.toString());
	} finally {
	    Trace.flushToTraceFile();
	}
    }

    /*
     * Action - ConfirmRestore
     */
    @Override
    public int actionConfirmRestore(final Coordinator coordinator) throws MoAccessException {

	// Always make sure initial trace values have effect.
	if (!reloadTraceProperties()) {
	    Trace.warning(this.getClass(), "actionConfirmRestore(Coordinator aCoordinator)",
		    "Could not find an instance of UpgradeTrace MO, reloadTraceProperties failed (ignored)");
	}
	if (Trace.valid(this.getClass(), 20)) {
	    Trace.debug(this.getClass(), 20, "actionConfirmRestore(Coordinator aCoordinator)",
		    "aCoordinator: " + SuLib.toString(coordinator));
	}
	Trace.log1(this.getClass(), "actionConfirmRestore(Coordinator aCoordinator)", "Start Action - Confirm Restore");
	Trace.flushToTraceFile();
	try {
	    AccessControlHelper.performAccessControl();

	    // Defaults for the case where the referenced upgrade package has been removed:
	    // confirmation then still proceeds.
	    UpgradePackageMo currentUpgradePackage = null;
	    String notificationInfo = "";

	    try {
		// If this read throws MoRemovedException, the handler is called with a null package and
		// with the exception's variable text as notificationInfo, unlike restore and forced
		// restore, which fail in that case.
		currentUpgradePackage = (UpgradePackageMo) getCurrentUpgradePackage(null);
	    } catch (final MoRemovedException ex) {
		if (Trace.valid(this.getClass(), 22)) {
		    Trace.debug(
			    this.getClass(),
			    22,
			    "actionConfirmRestore(Coordinator aCoordinator)",
			    "MoRemovedException caught,\n\t"
				    + "the referenced current Upgrade Package is not present, it must be re-created before it's possible to create a CV,\n\t"
				    + "MoRemovedException info: " + ex.toString() + "\n\t"
				    + "sending 'null' as reference for current Upgrade Package.");
		}
		notificationInfo = ex.getVariablesAsString();
	    }
	    // The handler's int result is returned to the caller as the action's result.
	    final int returnValue = new CV_ActionConfirmRestoreHandler(this).confirmRestore(currentUpgradePackage,
		    notificationInfo);
	    if (Trace.valid(this.getClass(), 22)) {
		Trace.debug(this.getClass(), 22, "actionConfirmRestore(Coordinator aCoordinator)",
			"End Action - Confirm Restore, confirmation initiated\n");
	    }
	    return returnValue;
	} catch (final NoPermissionException ex) {
	    if (Trace.valid(this.getClass(), 22)) {
		Trace.debug(this.getClass(), 22, "actionConfirmRestore(Coordinator aCoordinator)",
			"NoPermissionException caught.\n\tNoPermissionException: " + ex);
	    }
	    throw ex;
	} catch (final ConfigurationVersionException cvEx) {
	    if (Trace.valid(this.getClass(), 22)) {
		Trace.debug(this.getClass(), 22, "actionConfirmRestore(Coordinator aCoordinator)",
			"ConfigurationVersionException caught.\n\tConfigurationVersionException: " + cvEx
				+ "\n\tConfigurationVersionException data: " + cvEx.toString());
	    }
	    throw cvEx;
	} catch (final Throwable th) {
	    Trace.error(this.getClass(), "actionConfirmRestore(Coordinator aCoordinator)",
		    "aCoordinator: " + SuLib.toString(coordinator) + "Throwable caught.", th);
	    throw new ConfigurationVersionException("Class name: " + this.getClass().getName()
		    + "\n\tactionConfirmRestore(Coordinator aCoordinator)" + "\n\taCoordinator: "
		    + SuLib.toString(coordinator) + "\n\tThrowable caught." + "\n\tThrowable: " + th
		    + "\n\tThrowable data: " + th.toString());
	} finally {
	    Trace.flushToTraceFile();
	}
    }

    /*
     * Action - Create
     */
    @Override
    public void actionCreate(final String configurationVersionName, final String identity,
	    final int configurationVersionType, final String operatorName, final String comment, final Coordinator c)
	    throws MoAccessException {
	// Always make sure initial trace values have effect.
	if (!reloadTraceProperties()) {
	    Trace.warning(this.getClass(),
		    "actionCreate(String configurationVersionName, String identity, int type, String operatorName, String comment, Coordinator c)",
		    "Could not find an instance of UpgradeTrace MO, reloadTraceProperties failed (ignored).");
	}
	if (Trace.valid(this.getClass(), 20)) {
	    Trace.debug(
		    this.getClass(),
		    20,
		    "actionCreate(String configurationVersionName, String identity, int type, String operatorName, String comment, Coordinator c)",
		    "configurationVersionName: " + configurationVersionName + "\n\tidentity: " + identity
			    + "\n\ttype: " + configurationVersionType + "\n\toperatorName: " + operatorName
			    + "\n\tcomment: " + comment + "\n\tc: " + SuLib.toString(c));
	}
	Trace.log1(
		this.getClass(),
		"actionCreate(String configurationVersionName, String identity, int type, String operatorName, String comment, Coordinator c)",
		"Start Action - Create" + "\n\tConfiguration version name: " + configurationVersionName);
	Trace.flushToTraceFile();
	try {
	    AccessControlHelper.performAccessControl();
	    // Types 0, 2, 3 and 5 are accepted with no further check. Type 9 is accepted only when
	    // exactly one PlugInUnit MO exists; with two, ActionNotAllowedException names the count 2.
	    // Every other type raises ValueOutOfRangeException, including type 4, which autocreate
	    // passes straight to create.
	    switch (configurationVersionType) {
		case 9:
		    // A standalone CV needs exactly one configured PlugInUnit
		    final Collection piuMOs = ServiceFinder.getPIU_MO_HandlerInterface().getAllPIU_MOs();
		    // ONE_AUTO_CV doubles here as the required PlugInUnit count.
		    if (piuMOs.size() != ONE_AUTO_CV) {
			throw new ActionNotAllowedException(
				"Not allowed to create a standalone CV when more than one PlugInUnit configured. Number of configured PlugInUnit MOs: "
					+ piuMOs.size());
		    }
		    break;
		case 0:
		case 2:
		case 3:
		case 5:
		    break;
		default:
		    throw new ValueOutOfRangeException("configurationVersionType", "ConfigurationVersion");
	    }
	    // An operator-made CV gets NOT_AVAILABLE as its upgrade package id and false for the long
	    // creation timeout, which only createForVerSpec can set.
	    create(configurationVersionName, identity, configurationVersionType, NOT_AVAILABLE, operatorName, comment,
		    false);
	    if (Trace.valid(this.getClass(), 22)) {
		Trace.debug(
			this.getClass(),
			22,
			"actionCreate(String configurationVersionName, String identity, int type, String operatorName, String comment, Coordinator c)",
			"End Action - Create\n");
	    }
	} catch (final ActionNotAllowedException ex) {
	    if (Trace.valid(this.getClass(), 22)) {
		Trace.debug(
			this.getClass(),
			22,
			"actionCreate(String configurationVersionName, String identity, int type, String operatorName, String comment, Coordinator c)",
			"ActionNotAllowedException caught.\n\tActionNotAllowedException: " + ex
				+ "\n\tActionNotAllowedException data: " + ex.toString());
	    }
	    // Rethrown as is, so the caller gets the type check's exception type and not the generic
	    // wrapper below.
	    throw ex;
	} catch (final ValueOutOfRangeException ex) {
	    if (Trace.valid(this.getClass(), 22)) {
		Trace.debug(
			this.getClass(),
			22,
			"actionCreate(String configurationVersionName, String identity, int type, String operatorName, String comment, Coordinator c)",
			"ValueOutOfRangeException caught.\n\tValueOutOfRangeException: " + ex
				+ "\n\tValueOutOfRangeException data: " + ex.toString());
	    }
	    throw ex;
	} catch (final NoPermissionException ex) {
	    if (Trace.valid(this.getClass(), 22)) {
		Trace.debug(
			this.getClass(),
			22,
			"actionCreate(String configurationVersionName, String identity, int type, String operatorName, String comment, Coordinator c)",
			"NoPermissionException caught.\n\tNoPermissionException: " + ex);
	    }
	    throw ex;
	} catch (final ConfigurationVersionException cvEx) {
	    if (Trace.valid(this.getClass(), 22)) {
		Trace.debug(
			this.getClass(),
			22,
			"actionCreate(String configurationVersionName, String identity, int type, String operatorName, String comment, Coordinator c)",
			"ConfigurationVersionException caught.\n\tConfigurationVersionException: " + cvEx
				+ "\n\tConfigurationVersionException data: " + cvEx.toString());
	    }
	    // As in actionChangeRestoreConfirmationDeadline, a wrapped framework exception is
	    // unwrapped so the caller sees its real type.
	    if (cvEx.originalMoAccessException != null) {
		throw cvEx.originalMoAccessException;
	    }
	    throw cvEx;
	} catch (final Throwable th) {
	    Trace.error(
		    this.getClass(),
		    "actionCreate(String configurationVersionName, String identity, int type, String operatorName, String comment, Coordinator c)",
		    "configurationVersionName: " + configurationVersionName + "\n\tidentity: " + identity
			    + "\n\ttype: " + configurationVersionType + "\n\toperatorName: " + operatorName
			    + "\n\tcomment: " + comment + "\n\tc: " + SuLib.toString(c) + "Throwable caught.", th);
	    throw new ConfigurationVersionException(
		    "Class name: "
			    + this.getClass().getName()
			    + "\n\tactionCreate(String configurationVersionName, String identity, int type, String operatorName, String comment, Coordinator c)"
			    + "\n\tconfigurationVersionName: " + configurationVersionName + "\n\tidentity: "
			    + identity + "\n\ttype: " + configurationVersionType + "\n\toperatorName: "
			    + operatorName + "\n\tcomment: " + comment + "\n\tc: " + SuLib.toString(c)
			    + "\n\tThrowable caught." + "\n\tThrowable: " + th + "\n\tThrowable data: "
			    + th.toString());
	} finally {
	    Trace.flushToTraceFile();
	}
    }

    /*
     * Action - DeactivateRobustReconfiguration
     */
    @Override
    public int actionDeactivateRobustReconfiguration(final Coordinator coordinator) throws MoAccessException {

	// Always make sure initial trace values have effect.
	if (!reloadTraceProperties()) {
	    Trace.warning(this.getClass(), "actionDeactivateRobustReconfiguration(Coordinator aCoordinator)",
		    "Could not find an instance of UpgradeTrace MO, reloadTraceProperties failed (ignored)");
	}

	if (Trace.valid(this.getClass(), 20)) {
	    Trace.debug(this.getClass(), 20, "actionDeactivateRobustReconfiguration(Coordinator aCoordinator)",
		    "aCoordinator: " + SuLib.toString(coordinator));
	}
	Trace.log1(this.getClass(), "actionDeactivateRobustReconfiguration(Coordinator aCoordinator)",
		"Start Action - Deactivate Robust Reconfiguration");
	Trace.flushToTraceFile();
	int returnValue = -1;
	try {
	    AccessControlHelper.performAccessControl();
	    // Deactivation passes the stored backup flag, where activation passed the live flag, so
	    // the two handlers see different sources for the auto-creation state.
	    returnValue = new CV_ActionDeactivateRobustReconfigurationHandler(this).deactivateRobustReconfiguration(
		    getConfigCountdownActivated(null), getAutoCreatedCVIsTurnedOnBackup(null));
	    if (Trace.valid(this.getClass(), 22)) {
		Trace.debug(this.getClass(), 22, "actionDeactivateRobustReconfiguration(Coordinator aCoordinator)",
			"End Action - Deactivate Robust Reconfiguration, deactivation initiated\n");
	    }
	    return returnValue;
	} catch (final NoPermissionException ex) {
	    if (Trace.valid(this.getClass(), 22)) {
		Trace.debug(this.getClass(), 22, "actionDeactivateRobustReconfiguration(Coordinator aCoordinator)",
			"aCoordinator: " + SuLib.toString(coordinator) + "\n\tNoPermissionException caught."
				+ "\n\tNoPermissionException: " + ex);
	    }
	    throw ex;
	} catch (final ConfigurationVersionException cvEx) {
	    if (Trace.valid(this.getClass(), 22)) {
		Trace.debug(this.getClass(), 22, "actionDeactivateRobustReconfiguration(Coordinator aCoordinator)",
			"aCoordinator: " + SuLib.toString(coordinator) + "\n\tConfigurationVersionException caught."
				+ "\n\tConfigurationVersionException: " + cvEx
				+ "\n\tConfigurationVersionException data: " + cvEx.toString());
	    }
	    throw cvEx;
	} catch (final Throwable th) {
	    Trace.error(this.getClass(), "actionDeactivateRobustReconfiguration(Coordinator aCoordinator)",
		    "Throwable caught.", th);
	    throw new ConfigurationVersionException("Class name: " + this.getClass().getName()
		    + "\n\tactionDeactivateRobustReconfiguration(Coordinator aCoordinator)" + "\n\taCoordinator: "
		    + SuLib.toString(coordinator) + "\n\tThrowable caught." + "\n\tThrowable: " + th
		    + "\n\tThrowable data: " + th.toString());
	} finally {
	    Trace.flushToTraceFile();
	}
    }

    /*
     * Action - Delete
     */
    @Override
    public void actionDelete(final String configurationVersionName, final Coordinator c) throws MoAccessException {

	// Always make sure initial trace values have effect.
	if (!reloadTraceProperties()) {
	    Trace.warning(this.getClass(), "actionDelete(String configurationVersionName, Coordinator c)",
		    "Could not find an instance of UpgradeTrace MO, reloadTraceProperties failed (ignored)");
	}

	if (Trace.valid(this.getClass(), 20)) {
	    Trace.debug(this.getClass(), 20, "actionDelete(String configurationVersionName, Coordinator c)",
		    "configurationVersionName: " + configurationVersionName + "\n\tc: " + SuLib.toString(c));
	}
	if (Trace.valid(this.getClass(), 22)) {
	    Trace.debug(this.getClass(), 22, "actionDelete(String configurationVersionName, Coordinator c)",
		    "Start Action - Delete" + "\n\tConfiguration version name: " + configurationVersionName);
	}
	Trace.flushToTraceFile();
	try {
	    AccessControlHelper.performAccessControl();
	    // The name is passed on unchanged; any lookup or state check belongs to the delete
	    // handler.
	    new CV_ActionDeleteHandler(this).delete(configurationVersionName);
	    if (Trace.valid(this.getClass(), 22)) {
		Trace.debug(this.getClass(), 22, "actionDelete(String configurationVersionName, Coordinator c)",
			"End Action - Delete\n");
	    }
	} catch (final NoPermissionException ex) {
	    if (Trace.valid(this.getClass(), 22)) {
		Trace.debug(this.getClass(), 22, "actionDelete(String configurationVersionName, Coordinator c)",
			"NoPermissionException caught.\n\tNoPermissionException: " + ex);
	    }
	    throw ex;
	} catch (final ConfigurationVersionException cvEx) {
	    if (Trace.valid(this.getClass(), 22)) {
		Trace.debug(this.getClass(), 22, "actionDelete(String configurationVersionName, Coordinator c)",
			"ConfigurationVersionException caught.\n\tConfigurationVersionException: " + cvEx
				+ "\n\tConfigurationVersionException data: " + cvEx.toString());
	    }
	    throw cvEx;
	} catch (final Throwable th) {
	    Trace.error(
		    this.getClass(),
		    "actionDelete(String configurationVersionName, Coordinator c)",
		    "configurationVersionName: " + configurationVersionName + "\n\tc: " + SuLib.toString(c)
			    + "Throwable caught.", th);
	    throw new ConfigurationVersionException("Class name: " + this.getClass().getName()
		    + "\n\tactionDelete(String configurationVersionName, Coordinator c)"
		    + "\n\tconfigurationVersionName: " + configurationVersionName + "\n\tc: " + SuLib.toString(c)
		    + "\n\tThrowable caught." + "\n\tThrowable: " + th + "\n\tThrowable data: " + th.toString());
	} finally {
	    Trace.flushToTraceFile();
	}
    }

    /*
     * Action - ForcedRestore
     */
    @Override
    public int actionForcedRestore(final String aCvName, final int aCvAutoConfigurationInformation,
	    final Coordinator aCoordinator) throws MoAccessException {

	// Always make sure initial trace values have effect.
	if (!reloadTraceProperties()) {
	    Trace.warning(this.getClass(),
		    "actionForcedRestore(String aCvName, int aCvAutoConfigurationInformation, Coordinator aCoordinator)",
		    "Could not find an instance of UpgradeTrace MO, reloadTraceProperties failed (ignored)");
	}

	if (Trace.valid(this.getClass(), 20)) {
	    Trace.debug(this.getClass(),
		    20,
		    "actionForcedRestore(String aCvName, int aCvAutoConfigurationInformation, Coordinator aCoordinator)",
		    "aCvName: " + aCvName + "\n\taCvAutoConfigurationInformation: "
			    + aCvAutoConfigurationInformation + "\n\taCoordinator: " + SuLib.toString(aCoordinator));
	}
	Trace.log1(
		this.getClass(),
		"actionForcedRestore(String aCvName, int aCvAutoConfigurationInformation, Coordinator aCoordinator)",
		"Start Action - Forced Restore" + "\n\tConfiguration version name: " + aCvName);
	Trace.flushToTraceFile();
	int returnValue = -1;
	try {
	    AccessControlHelper.performAccessControl();
	    // The current upgrade package is read with a null coordinator. A MoRemovedException from
	    // that read is caught below and turned into an explanatory ConfigurationVersionException.
	    returnValue = new CV_ActionForcedRestoreHandler(this).forcedRestore(aCvName,
		    aCvAutoConfigurationInformation, (UpgradePackageMo) getCurrentUpgradePackage(null));
	    if (Trace.valid(this.getClass(), 22)) {
		Trace.debug(
			this.getClass(),
			22,
			"actionForcedRestore(String aCvName, int aCvAutoConfigurationInformation, Coordinator aCoordinator)",
			"End Action - Forced Restore, restore initiated\n");
	    }
	    return returnValue;
	} catch (final NoPermissionException ex) {
	    if (Trace.valid(this.getClass(), 22)) {
		Trace.debug(
			this.getClass(),
			22,
			"actionForcedRestore(String aCvName, int aCvAutoConfigurationInformation, Coordinator aCoordinator)",
			"NoPermissionException caught.\n\tNoPermissionException: " + ex);
	    }
	    throw ex;
	} catch (final ConfigurationVersionException cvEx) {
	    if (Trace.valid(this.getClass(), 22)) {
		Trace.debug(
			this.getClass(),
			22,
			"actionForcedRestore(String aCvName, int aCvAutoConfigurationInformation, Coordinator aCoordinator)",
			"ConfigurationVersionException caught.\n\tConfigurationVersionException: " + cvEx
				+ "\n\tConfigurationVersionException data: " + cvEx.toString());
	    }
	    throw cvEx;
	} catch (final MoRemovedException ex) {
	    Trace.error(
	    	this.getClass(),
		    "actionForcedRestore(String aCvName, int aCvAutoConfigurationInformation, Coordinator aCoordinator)",
		    "MoRemovedException caught, "
			    + "\n\tthe referenced current Upgrade Package is not present, it must be re-created before trying to execute action Forced Restore,"
			    + "\n\tMoRemovedException info: " + ex.toString() + "\n\taCvName: " + aCvName
			    + "\n\taCvAutoConfigurationInformation: " + aCvAutoConfigurationInformation
			    + "\n\taCoordinator: " + SuLib.toString(aCoordinator));
	    // The rethrown exception explains that the upgrade package must be re-created first, and
	    // repeats the CV name and auto-configuration value for the log reader.
	    throw new ConfigurationVersionException(
			    "Class name: "
				    + this.getClass().getName()
				    + "\n\tactionForcedRestore(String aCvName, int aCvAutoConfigurationInformation, Coordinator aCoordinator)"
				    + "\n\tMoRemovedException caught, "
				    + "\n\tthe referenced current Upgrade Package is not present, it must be re-created before trying to execute action Forced Restore,"
				    + "\n\tMoRemovedException info: " + ex.toString() + "\n\taCvName: " + aCvName
				    + "\n\taCvAutoConfigurationInformation: " + aCvAutoConfigurationInformation
				    + "\n\taCoordinator: " + SuLib.toString(aCoordinator));
	} catch (final Throwable th) {
	    Trace.error(
		    this.getClass(),
		    "actionForcedRestore(String aCvName, int aCvAutoConfigurationInformation, Coordinator aCoordinator)",
		    "aCvName: " + aCvName + "\n\taCvAutoConfigurationInformation: "
			    + aCvAutoConfigurationInformation + "\n\taCoordinator: " + SuLib.toString(aCoordinator)
			    + "Throwable caught.", th);
	    throw new ConfigurationVersionException(
		    "Class name: "
			    + this.getClass().getName()
			    + "\n\tactionForcedRestore(String aCvName, int aCvAutoConfigurationInformation, Coordinator aCoordinator)"
			    + "\n\taCvName: " + aCvName + "\n\taCvAutoConfigurationInformation: "
			    + aCvAutoConfigurationInformation + "\n\taCoordinator: " + SuLib.toString(aCoordinator)
			    + "\n\tThrowable caught." + "\n\tThrowable: " + th + "\n\tThrowable data: "
			    + th.toString());
	} finally {
	    Trace.flushToTraceFile();
	}
    }

    /*
     * Action - Get
     */
    @Override
    public int actionGetFromFtpServer(final String aFilePathAndCvBackupZipName, final String anFtpServerIpAddress,
	    final String anFtpServerUserId, final String anFtpServerPassword, final Coordinator aCoordinator)
	    throws MoAccessException {

	// Always make sure initial trace values have effect.
	if (!reloadTraceProperties()) {
	    Trace.warning(
		    this.getClass(),
		    "actionGetFromFtpServer(String aFilePathAndCvBackupZipName, String anFtpServerIpAddress, String anFtpServerUserId, String anFtpServerPassword, Coordinator aCoordinator)",
		    "Could not find an instance of UpgradeTrace MO, reloadTraceProperties failed (ignored)");
	}

	if (Trace.valid(this.getClass(), 20)) {
	    // The password is never written out: debug, error and exception texts all show "*****" in
	    // its place, while the user id and address appear in clear.
	    Trace.debug(
		    this.getClass(),
		    20,
		    "actionGetFromFtpServer(String aFilePathAndCvBackupZipName, String anFtpServerIpAddress, String anFtpServerUserId, String anFtpServerPassword, Coordinator aCoordinator)",
		    "aFilePathAndCvBackupZipName: " + aFilePathAndCvBackupZipName + "\n\tanFtpServerIpAddress: "
			    + anFtpServerIpAddress + "\n\tanFtpServerUserId: " + anFtpServerUserId
			    + "\n\tanFtpServerPassword: *****" + "\n\taCoordinator: "
			    + SuLib.toString(aCoordinator));
	}
	Trace.log1(
		this.getClass(),
		"actionGetFromFtpServer(String aFilePathAndCvBackupZipName, String anFtpServerIpAddress, String anFtpServerUserId, String anFtpServerPassword, Coordinator aCoordinator)",
		"Start Action - Get From Ftp Server" + "\n\tFilepath and CV backup zip name: "
			+ aFilePathAndCvBackupZipName);
	Trace.flushToTraceFile();
	int returnValue = -1;
	try {
	    AccessControlHelper.performAccessControl();
	    // Only the handler receives the real password. The int it returns is passed back as the
	    // action's result.
	    returnValue = new CV_ActionImportHandler(this).importCV(aFilePathAndCvBackupZipName, anFtpServerIpAddress,
		    anFtpServerUserId, anFtpServerPassword);
	    if (Trace.valid(this.getClass(), 22)) {
		Trace.debug(
			this.getClass(),
			22,
			"actionGetFromFtpServer(String aFilePathAndCvBackupZipName, String anFtpServerIpAddress, String anFtpServerUserId, String anFtpServerPassword, Coordinator aCoordinator)",
			"End Action - Get From Ftp Server, get initiated\n");
	    }
	    return returnValue;
	} catch (final NoPermissionException ex) {
	    if (Trace.valid(this.getClass(), 22)) {
		Trace.debug(
			this.getClass(),
			22,
			"actionGetFromFtpServer(String aFilePathAndCvBackupZipName, String anFtpServerIpAddress, String anFtpServerUserId, String anFtpServerPassword, Coordinator aCoordinator)",
			"NoPermissionException caught.\n\tNoPermissionException: " + ex);
	    }
	    throw ex;
	} catch (final ConfigurationVersionException cvEx) {
	    if (Trace.valid(this.getClass(), 22)) {
		Trace.debug(
			this.getClass(),
			22,
			"actionGetFromFtpServer(String aFilePathAndCvBackupZipName, String anFtpServerIpAddress, String anFtpServerUserId, String anFtpServerPassword, Coordinator aCoordinator)",
			"ConfigurationVersionException caught.\n\tConfigurationVersionException: " + cvEx
				+ "\n\tConfigurationVersionException data: " + cvEx.toString());
	    }
	    throw cvEx;
	} catch (final Throwable th) {
	    Trace.error(
		    this.getClass(),
		    "actionGetFromFtpServer(String aFilePathAndCvBackupZipName, String anFtpServerIpAddress, String anFtpServerUserId, String anFtpServerPassword, Coordinator aCoordinator)",
		    "aFilePathAndCvBackupZipName: " + aFilePathAndCvBackupZipName + "\n\tanFtpServerIpAddress: "
			    + anFtpServerIpAddress + "\n\tanFtpServerUserId: " + anFtpServerUserId
			    + "\n\tanFtpServerPassword: *****" + "\n\taCoordinator: "
			    + SuLib.toString(aCoordinator) + "Throwable caught.", th);
	    throw new ConfigurationVersionException(
		    "Class name: "
			    + this.getClass().getName()
			    + "\n\tactionGetFromFtpServer(String aFilePathAndCvBackupZipName, String anFtpServerIpAddress, String anFtpServerUserId, String anFtpServerPassword, Coordinator aCoordinator)"
			    + "\n\taFilePathAndCvBackupZipName: " + aFilePathAndCvBackupZipName
			    + "\n\tanFtpServerIpAddress: " + anFtpServerIpAddress + "\n\tanFtpServerUserId: "
			    + anFtpServerUserId + "\n\tanFtpServerPassword: *****" + "\n\taCoordinator: "
			    + SuLib.toString(aCoordinator) + "\n\tThrowable caught." + "\n\tThrowable: " + th
			    + "\n\tThrowable data: " + th.toString());
	} finally {
	    Trace.flushToTraceFile();
	}
    }

    /*
     * Action Performed
     */
    @Override
    public void actionPerformed(final ActionEvent act) {
	if (Trace.valid(this.getClass(), 20)) {
	    Trace.debug(this.getClass(), 20, "actionPerformed(ActionEvent act)", "act: " + act);
	}
	// Any command except "stopped" triggers a creation attempt. An alarm is raised when the
	// capacity check fails, in which case no creation is tried, or when autocreate returns false.
	if (!act.getActionCommand().equals("stopped")) {
	    boolean raiseAlarm = true;
	    // Before autocreate of CV, check if resources on Node are available
	    if (verifyIfCVCanBeCreated()) {
		// Try to autocreate CV
		raiseAlarm = !autocreate();
	    }
	    if (raiseAlarm) {
		raiseConfigurationVersionAlarm();
	    }
	}
    }

    /**
     * Checks if it will be possible to create an autoCreate CV on Node or not
     * 
     * @return - true if an autoCreate CV can be created
     */
    private boolean verifyIfCVCanBeCreated() {
	// Starts as false, so a reply that matches none of the three checked results also leaves
	// creation refused.
	boolean isPossibleToCreateCV = false;
	if (Trace.valid(this.getClass(), 20)) {
	    Trace.debug(this.getClass(), 20, "verifyIfCVCanBeCreated()");
	}

	try {
	    // number of CV to create is one
	    VerifyCVsToBeCreatedResult result = ServiceFinder.getConfigurationVersionMO_HandlerInterface()
		    .verifyNumberOfCVsToBeCreated(ONE_AUTO_CV);
	    // If result == Confirmed than return true, there is possible to
	    // create a CV
	    if (result.equals(VerifyCVsToBeCreatedResult.Confirmed)) {
		isPossibleToCreateCV = true;
	    } else if (result.equals(VerifyCVsToBeCreatedResult.NumberOfCVsExceeded)) {
		Trace.info(this.getClass(), "verifyIfCVCanBeCreated()", "Max number of CVs Exceeded for autoCreate CV");
		isPossibleToCreateCV = false;
	    } else if (result.equals(VerifyCVsToBeCreatedResult.NoAvailableMemoryForCVs)) {
		Trace.info(this.getClass(), "verifyIfCVCanBeCreated()",
			"There is not enough space on the node for autoCreate CV");
		isPossibleToCreateCV = false;
	    }
	} catch (ConfigurationVersionMO_HandlerException configurationVersionMO_HandlerException) {
	    // Exception occurred, return false
	    isPossibleToCreateCV = false;
	    Trace.error(this.getClass(), "verifyIfCVCanBeCreated()",
		    "Problem while verifying if new autoCreate Cv can be created "
			    + configurationVersionMO_HandlerException);
	} catch (Throwable e) {
	    isPossibleToCreateCV = false;
	    Trace.error(this.getClass(), "verifyIfCVCanBeCreated()",
		    "Problem while verifying if new autoCreate Cv can be created " + e);
	}
	return isPossibleToCreateCV;
    }

    /**
     * Raise an alarm when autocreate of CV didn't succeed.
     */
    private void raiseConfigurationVersionAlarm() {
	if (Trace.valid(this.getClass(), 20)) {
	    Trace.debug(this.getClass(), 20, "raiseConfigurationVersionAlarm()");
	}
	// The alarm carries one AdditionalInfo whose value is the name the daily CV would have had.
	// The name is worked out again here, because autocreate may have failed before naming it.
	final AdditionalInfo[] info = new AdditionalInfo[1];
	// Fallback identity, kept when the naming call below throws, for example when the current
	// upgrade package has been removed.
	String identity = "Au";

	try {
	    // Find out what the name would have been
	    identity = ServiceFinder.getConfigurationVersionMO_HandlerInterface()
		    .createNameForDailyAutoCV(currentUpgradePackage.getValue(null));
	} catch (final Exception ex) {
	    // Attempt to get it failed. Just leave as it was.
	}

	info[0] = new AdditionalInfo("Create and set CV as startable failed for CV", identity);
	ConfigurationVersionAlarm.instance().raiseAlarm(info);
    }

    /*
     * Action - Put
     */
    @Override
    public int actionPutToFtpServer(final String aCvName, final String aPathOnFtpServer,
	    final String aCvBackupNameOnFtpServer, final String anFtpServerIpAddress, final String anFtpServerUserId,
	    final String anFtpServerPassword, final Coordinator aCoordinator) throws MoAccessException {

	// Always make sure initial trace values have effect.
	if (!reloadTraceProperties()) {
	    Trace.warning(
		    this.getClass(),
		    "actionPutToFtpServer(String aCvName, String aPathOnFtpServer, String aCvBackupNameOnFtpServer, String anFtpServerIpAddress, String anFtpServerUserId, String anFtpServerPassword, Coordinator aCoordinator)",
		    "Could not find an instance of UpgradeTrace MO, reloadTraceProperties failed (ignored)");
	}

	if (Trace.valid(this.getClass(), 20)) {
	    Trace.debug(
		    this.getClass(),
		    20,
		    "actionPutToFtpServer(String aCvName, String aPathOnFtpServer, String aCvBackupNameOnFtpServer, String anFtpServerIpAddress, String anFtpServerUserId, String anFtpServerPassword, Coordinator aCoordinator)",
		    "aCvName: " + aCvName + "\n\taPathOnFtpServer: " + aPathOnFtpServer
			    + "\n\taCvBackupNameOnFtpServer: " + aCvBackupNameOnFtpServer
			    + "\n\tanFtpServerIpAddress: " + anFtpServerIpAddress + "\n\tanFtpServerUserId: "
			    + anFtpServerUserId + "\n\tanFtpServerPassword: *****" + "\n\taCoordinator: "
			    + SuLib.toString(aCoordinator));
	}
	Trace.log1(
		this.getClass(),
		"actionPutToFtpServer(String aCvName, String aPathOnFtpServer, String aCvBackupNameOnFtpServer, String anFtpServerIpAddress, String anFtpServerUserId, String anFtpServerPassword, Coordinator aCoordinator)",
		"Start Action - Put To Ftp Server" + "\n\tConfiguration version name: " + aCvName);
	Trace.flushToTraceFile();
	int result = -1;
	try {
	    AccessControlHelper.performAccessControl();
	    // Empty user name and password default to anonymous
	    String ftpServerUserId = anFtpServerUserId;
	    String ftpServerPassword = anFtpServerPassword;
	    // The user id and the password are replaced by "anonymous" independently of each other.
	    // For example, user "" with password "x" gives anonymous/x. A null value would throw
	    // inside length() and come out wrapped by the Throwable catch.
	    if (ftpServerUserId.length() == 0) {
		ftpServerUserId = "anonymous";
	    }
	    if (ftpServerPassword.length() == 0) {
		ftpServerPassword = "anonymous";
	    }
	    // The substituted credentials go to the export handler. Trace and exception texts keep the
	    // caller's original user id.
	    result = new CV_ActionExportHandler(this).export(aCvName, aPathOnFtpServer, aCvBackupNameOnFtpServer,
		    anFtpServerIpAddress, ftpServerUserId, ftpServerPassword);
	    if (Trace.valid(this.getClass(), 22)) {
		Trace.debug(
			this.getClass(),
			22,
			"actionPutToFtpServer(String aCvName, String aPathOnFtpServer, String aCvBackupNameOnFtpServer, String anFtpServerIpAddress, String anFtpServerUserId, String anFtpServerPassword, Coordinator aCoordinator)",
			"End Action - Put To Ftp Server, put initiated\n");
	    }
	    return result;
	} catch (final NoPermissionException ex) {
	    if (Trace.valid(this.getClass(), 22)) {
		Trace.debug(
			this.getClass(),
			22,
			"actionPutToFtpServer(String aCvName, String aPathOnFtpServer, String aCvBackupNameOnFtpServer, String anFtpServerIpAddress, String anFtpServerUserId, String anFtpServerPassword, Coordinator aCoordinator)",
			"NoPermissionException caught.\n\tNoPermissionException: " + ex);
	    }
	    throw ex;
	} catch (final ConfigurationVersionException cvEx) {
	    if (Trace.valid(this.getClass(), 22)) {
		Trace.debug(
			this.getClass(),
			22,
			"actionPutToFtpServer(String aCvName, String aPathOnFtpServer, String aCvBackupNameOnFtpServer, String anFtpServerIpAddress, String anFtpServerUserId, String anFtpServerPassword, Coordinator aCoordinator)",
			"ConfigurationVersionException caught.\n\tConfigurationVersionException: " + cvEx
				+ "\n\tConfigurationVersionException data: " + cvEx.toString());
	    }
	    throw cvEx;
	} catch (final Throwable th) {
	    Trace.error(
		    this.getClass(),
		    "actionPutToFtpServer(String aCvName, String aPathOnFtpServer, String aCvBackupNameOnFtpServer, String anFtpServerIpAddress, String anFtpServerUserId, String anFtpServerPassword, Coordinator aCoordinator)",
		    "aCvName: " + aCvName + "\n\taPathOnFtpServer: " + aPathOnFtpServer
			    + "\n\taCvBackupNameOnFtpServer: " + aCvBackupNameOnFtpServer
			    + "\n\tanFtpServerIpAddress: " + anFtpServerIpAddress + "\n\tanFtpServerUserId: "
			    + anFtpServerUserId + "\n\tanFtpServerPassword: *****" + "\n\taCoordinator: "
			    + SuLib.toString(aCoordinator) + "Throwable caught.", th);
	    throw new ConfigurationVersionException(
		    "Class name: "
			    + this.getClass().getName()
			    + "\n\tactionPutToFtpServer(String aCvName, String aPathOnFtpServer, String aCvBackupNameOnFtpServer, String anFtpServerIpAddress, String anFtpServerUserId, String anFtpServerPassword, Coordinator aCoordinator)"
			    + "\n\taCvName: " + aCvName + "\n\taPathOnFtpServer: " + aPathOnFtpServer
			    + "\n\taCvBackupNameOnFtpServer: " + aCvBackupNameOnFtpServer
			    + "\n\tanFtpServerIpAddress: " + anFtpServerIpAddress + "\n\tanFtpServerUserId: "
			    + anFtpServerUserId + "\n\tanFtpServerPassword: *****" + "\n\taCoordinator: "
			    + SuLib.toString(aCoordinator) + "\n\tThrowable caught." + "\n\tThrowable: " + th
			    + "\n\tThrowable data: " + th.toString());
	} finally {
	    Trace.flushToTraceFile();
	}
    }

    /*
     * Action - RemoveFromRollbackList
     */
    @Override
    public void actionRemoveFromRollbackList(final String configurationVersionName, final Coordinator c)
	    throws MoAccessException {

	// Always make sure initial trace values have effect.
	if (!reloadTraceProperties()) {
	    Trace.warning(this.getClass(), "actionRemoveFromRollbackList(String configurationVersionName, Coordinator c)",
		    "Could not find an instance of UpgradeTrace MO, reloadTraceProperties failed (ignored)");
	}

	if (Trace.valid(this.getClass(), 20)) {
	    Trace.debug(this.getClass(), 20, "actionRemoveFromRollbackList(String configurationVersionName, Coordinator c)",
		    "configurationVersionName: " + configurationVersionName + "\n\tc: " + SuLib.toString(c));
	}
	Trace.log1(this.getClass(), "actionRemoveFromRollbackList(String configurationVersionName, Coordinator c)",
		"Start Action - Remove From Rollback List" + "\n\tConfiguration version name: "
			+ configurationVersionName);
	Trace.flushToTraceFile();
	try {
	    AccessControlHelper.performAccessControl();
	    // The name is passed unchanged to the handler. autocreate also reaches this action through
	    // checkIfStartableInRollbacklist, with a null coordinator.
	    new CV_ActionRemoveFromRollbackListHandler(this).removeFromRollbackList(configurationVersionName);
	    if (Trace.valid(this.getClass(), 22)) {
		Trace.debug(this.getClass(), 22, "actionRemoveFromRollbackList(String configurationVersionName, Coordinator c)",
			"End Action - Remove From Rollback List\n");
	    }
	} catch (final NoPermissionException ex) {
	    if (Trace.valid(this.getClass(), 22)) {
		Trace.debug(this.getClass(), 22, "actionRemoveFromRollbackList(String configurationVersionName, Coordinator c)",
			"NoPermissionException caught.\n\tNoPermissionException: " + ex);
	    }
	    throw ex;
	} catch (final ConfigurationVersionException cvEx) {
	    if (Trace.valid(this.getClass(), 22)) {
		Trace.debug(this.getClass(), 22, "actionRemoveFromRollbackList(String configurationVersionName, Coordinator c)",
			"ConfigurationVersionException caught.\n\tConfigurationVersionException: " + cvEx
				+ "\n\tConfigurationVersionException data: " + cvEx.toString());
	    }
	    throw cvEx;
	} catch (final Throwable th) {
	    Trace.error(
		    this.getClass(),
		    "actionRemoveFromRollbackList(String configurationVersionName, Coordinator c)",
		    "configurationVersionName: " + configurationVersionName + "\n\tc: " + SuLib.toString(c)
			    + "Throwable caught.", th);
	    throw new ConfigurationVersionException(
		    "Class name: "
			    + this.getClass().getName()
			    + "\n\tactionRemoveFromRollbackList(String configurationVersionName, Coordinator c)"
			    + "\n\tconfigurationVersionName: " + configurationVersionName + "\n\tc: "
			    + SuLib.toString(c) + "\n\tThrowable caught." + "\n\tThrowable: " + th
			    + "\n\tThrowable data: " + th.toString());
	} finally {
	    Trace.flushToTraceFile();
	}
    }

    /*
     * Action - Restore
     */
    @Override
    public int actionRestore(final String aCvName, final int aCvAutoConfigurationInformation,
	    final Coordinator aCoordinator) throws MoAccessException {

	// Always make sure initial trace values have effect.
	if (!reloadTraceProperties()) {
	    Trace.warning(this.getClass(),
		    " actionRestore(String aCvName, int aCvAutoConfigurationInformation, Coordinator aCoordinator)",
		    "Could not find an instance of UpgradeTrace MO, reloadTraceProperties failed (ignored)");
	}

	if (Trace.valid(this.getClass(), 20)) {
	    Trace.debug(this.getClass(), 20,
		    "actionRestore(String aCvName, int aCvAutoConfigurationInformation, Coordinator aCoordinator)",
		    "aCvName: " + aCvName + "\n\taCvAutoConfigurationInformation: " + aCvAutoConfigurationInformation
			    + "\n\taCoordinator: " + SuLib.toString(aCoordinator));
	}
	Trace.log1(this.getClass(),
		"actionRestore(String aCvName, int aCvAutoConfigurationInformation, Coordinator aCoordinator)",
		"Start Action - Restore" + "\n\tConfiguration version name: " + aCvName);
	Trace.flushToTraceFile();
	int returnValue = -1;
	try {
	    AccessControlHelper.performAccessControl();
	    // Like forced restore, this needs the current upgrade package; a removed package ends in
	    // the MoRemovedException catch below.
	    returnValue = new CV_ActionRestoreHandler(this).restore(aCvName, aCvAutoConfigurationInformation,
		    (UpgradePackageMo) getCurrentUpgradePackage(null));
	    if (Trace.valid(this.getClass(), 22)) {
		Trace.debug(this.getClass(), 22,
			"actionRestore(String aCvName, int aCvAutoConfigurationInformation, Coordinator aCoordinator)",
			"End Action - Restore, restore initiated\n");
	    }
	    return returnValue;
	} catch (final NoPermissionException ex) {
	    if (Trace.valid(this.getClass(), 22)) {
		Trace.debug(this.getClass(), 22,
			"actionRestore(String aCvName, int aCvAutoConfigurationInformation, Coordinator aCoordinator)",
			"NoPermissionException caught.\n\tNoPermissionException: " + ex);
	    }
	    throw ex;
	} catch (final ConfigurationVersionException cvEx) {
	    if (Trace.valid(this.getClass(), 22)) {
		Trace.debug(this.getClass(), 22,
			"actionRestore(String aCvName, int aCvAutoConfigurationInformation, Coordinator aCoordinator)",
			"ConfigurationVersionException caught.\n\tConfigurationVersionException: " + cvEx
				+ "\n\tConfigurationVersionException data: " + cvEx.toString());
	    }
	    throw cvEx;
	} catch (final MoRemovedException ex) {
	    Trace.error(
	    	this.getClass(),
		    "actionRestore(String aCvName, int aCvAutoConfigurationInformation, Coordinator aCoordinator)",
		    "MoRemovedException caught, "
			    + "\n\tthe referenced current Upgrade Package is not present, it must be re-created before trying to execute action Restore,"
			    + "\n\tMoRemovedException info: " + ex.toString() + "\n\taCvName: " + aCvName
			    + "\n\taCvAutoConfigurationInformation: " + aCvAutoConfigurationInformation
			    + "\n\taCoordinator: " + SuLib.toString(aCoordinator));
	    throw new ConfigurationVersionException(
			    "Class name: "
				    + this.getClass().getName()
				    + "\n\tactionRestore(String aCvName, int aCvAutoConfigurationInformation, Coordinator aCoordinator)"
				    + "\n\tMoRemovedException caught, "
				    + "\n\tthe referenced current Upgrade Package is not present, it must be re-created before trying to execute action Restore,"
				    + "\n\tMoRemovedException info: " + ex.toString() + "\n\taCvName: " + aCvName
				    + "\n\taCvAutoConfigurationInformation: " + aCvAutoConfigurationInformation
				    + "\n\taCoordinator: " + SuLib.toString(aCoordinator));
	} catch (final Throwable th) {
	    Trace.error(this.getClass(),
		    "actionRestore(String aCvName, int aCvAutoConfigurationInformation, Coordinator aCoordinator)",
		    "aCvName: " + aCvName + "\n\taCvAutoConfigurationInformation: " + aCvAutoConfigurationInformation
			    + "\n\taCoordinator: " + SuLib.toString(aCoordinator) + "Throwable caught.", th);
	    throw new ConfigurationVersionException(
		    "Class name: "
			    + this.getClass().getName()
			    + "\n\tactionRestore(String aCvName, int aCvAutoConfigurationInformation, Coordinator aCoordinator)"
			    + "\n\taCvName: " + aCvName + "\n\taCvAutoConfigurationInformation: "
			    + aCvAutoConfigurationInformation + "\n\taCoordinator: " + SuLib.toString(aCoordinator)
			    + "\n\tThrowable caught." + "\n\tThrowable: " + th + "\n\tThrowable data: "
			    + th.toString());
	} finally {
	    Trace.flushToTraceFile();
	}
    }

    /*
     * Action - SetFirstRollbackList
     */
    @Override
    public void actionSetFirstRollbackList(final String configurationVersionName, final Coordinator c)
	    throws MoAccessException {

	// Always make sure initial trace values have effect.
	if (!reloadTraceProperties()) {
	    Trace.warning(this.getClass(), "actionSetFirstRollbackList(String configurationVersionName, Coordinator c)",
		    "Could not find an instance of UpgradeTrace MO, reloadTraceProperties failed (ignored)");
	}

	if (Trace.valid(this.getClass(), 20)) {
	    Trace.debug(this.getClass(), 20, "actionSetFirstRollbackList(String configurationVersionName, Coordinator c)",
		    "configurationVersionName: " + configurationVersionName + "\n\tc: " + SuLib.toString(c));
	}
	Trace.log1(this.getClass(), "actionSetFirstRollbackList(String configurationVersionName, Coordinator c)",
		"Start Action - Set First Rollback List" + "\n\tConfiguration version name: "
			+ configurationVersionName);
	Trace.flushToTraceFile();
	try {
	    AccessControlHelper.performAccessControl();
	    // autocreate calls this action with the startable CV's name right after removing that name
	    // from the list.
	    new CV_ActionSetFirstInRollbackListHandler(this).setFirstInRollbackList(configurationVersionName);
	    if (Trace.valid(this.getClass(), 22)) {
		Trace.debug(this.getClass(), 22, "actionSetFirstRollbackList(String configurationVersionName, Coordinator c)",
			"End Action - Set First Rollback List\n");
	    }
	} catch (final NoPermissionException ex) {
	    if (Trace.valid(this.getClass(), 22)) {
		Trace.debug(this.getClass(), 22, "actionSetFirstRollbackList(String configurationVersionName, Coordinator c)",
			"NoPermissionException caught.\n\tNoPermissionException: " + ex);
	    }
	    throw ex;
	} catch (final ConfigurationVersionException cvEx) {
	    if (Trace.valid(this.getClass(), 22)) {
		Trace.debug(this.getClass(), 22, "actionSetFirstRollbackList(String configurationVersionName, Coordinator c)",
			"ConfigurationVersionException caught.\n\tConfigurationVersionException: " + cvEx
				+ "\n\tConfigurationVersionException data: " + cvEx.toString());
	    }
	    throw cvEx;
	} catch (final Throwable th) {
	    Trace.error(
		    this.getClass(),
		    "actionSetFirstRollbackList(String configurationVersionName, Coordinator c)",
		    "configurationVersionName: " + configurationVersionName + "\n\tc: " + SuLib.toString(c)
			    + "Throwable caught.", th);
	    throw new ConfigurationVersionException(
		    "Class name: "
			    + this.getClass().getName()
			    + "\n\tactionSetFirstRollbackList(String configurationVersionName, Coordinator c)"
			    + "\n\tconfigurationVersionName: " + configurationVersionName + "\n\tc: "
			    + SuLib.toString(c) + "\n\tThrowable caught." + "\n\tThrowable: " + th
			    + "\n\tThrowable data: " + th.toString());
	} finally {
	    Trace.flushToTraceFile();
	}
    }

    /*
     * Action - SetStartable
     */
    @Override
    public void actionSetStartable(final String configurationVersionName, final Coordinator c)
	    throws MoAccessException {

	// Always make sure initial trace values have effect.
	if (!reloadTraceProperties()) {
	    Trace.warning(this.getClass(), "actionSetStartable(String configurationVersionName, Coordinator c)",
		    "Could not find an instance of UpgradeTrace MO, reloadTraceProperties failed (ignored)");
	}

	if (Trace.valid(this.getClass(), 20)) {
	    Trace.debug(this.getClass(), 20, "actionSetStartable(String configurationVersionName, Coordinator c)",
		    "configurationVersionName: " + configurationVersionName + "\n\tc: " + SuLib.toString(c));
	}
	Trace.log1(this.getClass(), "actionSetStartable(String configurationVersionName, Coordinator c)",
		"Start Action - Set Startable" + "\n\tConfiguration version name: " + configurationVersionName);
	Trace.flushToTraceFile();
	try {
	    AccessControlHelper.performAccessControl();
	    // The second argument is always false from this action. autocreate also goes through this
	    // action to make the new daily CV startable.
	    new CV_ActionSetStartableHandler(this).setStartable(configurationVersionName, false);
	    if (Trace.valid(this.getClass(), 22)) {
		Trace.debug(this.getClass(), 22, "actionSetStartable(String configurationVersionName, Coordinator c)",
			"End Action - Set Startable\n");
	    }
	} catch (final NoPermissionException ex) {
	    if (Trace.valid(this.getClass(), 22)) {
		Trace.debug(this.getClass(), 22, "actionSetStartable(String configurationVersionName, Coordinator c)",
			"NoPermissionException caught.\n\tNoPermissionException: " + ex);
	    }
	    throw ex;
	} catch (final ConfigurationVersionException cvEx) {
	    if (Trace.valid(this.getClass(), 22)) {
		Trace.debug(this.getClass(), 22, "actionSetStartable(String configurationVersionName, Coordinator c)",
			"ConfigurationVersionException caught.\n\tConfigurationVersionException: " + cvEx
				+ "\n\tConfigurationVersionException data: " + cvEx.toString());
	    }
	    throw cvEx;
	} catch (final Throwable th) {
	    Trace.error(
		    this.getClass(),
		    "actionSetStartable(String configurationVersionName, Coordinator c)",
		    "configurationVersionName: " + configurationVersionName + "\n\tc: " + SuLib.toString(c)
			    + "Throwable caught.", th);
	    throw new ConfigurationVersionException(
		    "Class name: "
			    + this.getClass().getName()
			    + "\n\tactionSetStartable(String configurationVersionName, Coordinator c)"
			    + "\n\tconfigurationVersionName: " + configurationVersionName + "\n\tc: "
			    + SuLib.toString(c) + "\n\tThrowable caught." + "\n\tThrowable: " + th
			    + "\n\tThrowable data: " + th.toString());
	} finally {
	    Trace.flushToTraceFile();
	}
    }

    /*
     * Action - VerifyRestore
     */
    @Override
    public int actionVerifyRestore(final String aCvName, final Coordinator aCoordinator) throws MoAccessException {

	// Always make sure initial trace values have effect.
	if (!reloadTraceProperties()) {
	    Trace.warning(this.getClass(), "actionVerifyRestore(String aCvName, Coordinator aCoordinator)",
		    "Could not find an instance of UpgradeTrace MO, reloadTraceProperties failed (ignored)");
	}

	if (Trace.valid(this.getClass(), 20)) {
	    Trace.debug(this.getClass(), 20, "actionVerifyRestore(String aCvName, Coordinator aCoordinator)",
		    "aCvName: " + aCvName + "\n\taCoordinator: " + SuLib.toString(aCoordinator));
	}
	Trace.log1(this.getClass(), "actionVerifyRestore(String aCvName, Coordinator aCoordinator)",
		"Start Action - Verify Restore" + "\n\tConfiguration version name: " + aCvName);
	Trace.flushToTraceFile();
	int returnValue = -1;
	try {
	    AccessControlHelper.performAccessControl();
	    // The handler's int result is returned unchanged.
	    returnValue = new CV_ActionVerifyRestoreHandler(this).verifyRestore(aCvName);
	    if (Trace.valid(this.getClass(), 22)) {
		Trace.debug(this.getClass(), 22, "actionVerifyRestore(String aCvName, Coordinator aCoordinator)",
			"End Action - Verify Restore, verification initiated\n");
	    }
	    return returnValue;
	} catch (final NoPermissionException ex) {
	    if (Trace.valid(this.getClass(), 22)) {
		Trace.debug(this.getClass(), 22, "actionVerifyRestore(String aCvName, Coordinator aCoordinator)",
			"NoPermissionException caught.\n\tNoPermissionException: " + ex);
	    }
	    throw ex;
	} catch (final ConfigurationVersionException cvEx) {
	    if (Trace.valid(this.getClass(), 22)) {
		Trace.debug(this.getClass(), 22, "actionVerifyRestore(String aCvName, Coordinator aCoordinator)",
			"ConfigurationVersionException caught.\n\tConfigurationVersionException: " + cvEx
				+ "\n\tConfigurationVersionException data: " + cvEx.toString());
	    }
	    throw cvEx;
	} catch (final Throwable th) {
	    Trace.error(this.getClass(), "actionVerifyRestore(String aCvName, Coordinator aCoordinator)",
		    "aCvName: " + aCvName + "\n\taCoordinator: " + SuLib.toString(aCoordinator) + "Throwable caught.", th);
	    throw new ConfigurationVersionException("Class name: "
		    + this.getClass().getName()
		    + "\n\tactionVerifyRestore(String aCvName, Coordinator aCoordinator)" + "\n\taCvName: " + aCvName
		    + "\n\taCoordinator: " + SuLib.toString(aCoordinator) + "\n\tThrowable caught." + "\n\tThrowable: "
		    + th + "\n\tThrowable data: " + th.toString());
	} finally {
	    Trace.flushToTraceFile();
	}
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * se.elnolia.cello.configurationversion.main.interfaces.ConfigurationVersionMoInterface
     * #createForVerSpec (java.lang.String, int, java.lang.String,
     * java.lang.String, boolean)
     */
    @Override
    public void createForVerSpec(final String aCV_Name, final int aType, final String anUpgradePackageDocumentId,
	    final String aComment, final boolean anIsLongTimeoutValueToBeUsed) throws MoAccessException {
	if (Trace.valid(this.getClass(), 20)) {
	    Trace.debug(
		    this.getClass(),
		    20,
		    "createForVerSpec(String aCV_Name, int aType, String anUpgradePackageDocumentId, String aComment, boolean anIsLongTimeoutValueToBeUsed)",
		    "aCV_Name: " + aCV_Name + "\n\taType: " + aType + "\n\t" + "anUpgradePackageDocumentId: "
			    + anUpgradePackageDocumentId + "\n\taComment: " + aComment
			    + "\n\tanIsLongTimeoutValueToBeUsed: " + anIsLongTimeoutValueToBeUsed);
	}

	// Internal creation path: no access control, no trace reload and no type check, unlike
	// actionCreate. The identity is empty, the operator name is fixed, and the caller chooses the
	// upgrade package document id and the long-timeout flag.
	create(aCV_Name, "", aType, anUpgradePackageDocumentId, "Cello Packet Platform", aComment,
		anIsLongTimeoutValueToBeUsed);
    }

    /*
     * MO methods specified by Resource
     */
    @Override
    public synchronized void commit() {
	// Which timer update runs depends on the two flags. Only on/off changed: startOrStopAutoCv.
	// Only the time changed: changeTimeValue. Both changed: changeTimeAndAutoCv. Neither: nothing.
	if (Trace.valid(this.getClass(), 20)) {
	    Trace.debug(this.getClass(), 20, "commit( )");
	}
	try {
	    if (txOnAutoCreatedCVIsTurnedOn && !txOnTimeForAutoCreatedCV) {
		startOrStopAutoCv();
	    } else if (!txOnAutoCreatedCVIsTurnedOn && txOnTimeForAutoCreatedCV) {
		changeTimeValue();
	    } else if (txOnAutoCreatedCVIsTurnedOn && txOnTimeForAutoCreatedCV) {
		changeTimeAndAutoCv();
	    }
	    // These two steps sit inside the try. If a timer update throws, they are skipped and the
	    // flags stay raised until the next commit or rollback.
	    resetIndications();
	    coordinator = null;
	} catch (final Exception e) {
	    if (Trace.valid(this.getClass(), 22)) {
		Trace.debug(this.getClass(), 22, "commit( )",
			"Exception caught when trying to commit the current transaction,\n\tException: " + e.toString());
	    }
	}
    }

    /**
     * Delete the MO.
     */
    @Override
    public void delete(final Coordinator c) throws MoAccessException {
	if (Trace.valid(this.getClass(), 20)) {
	    Trace.debug(this.getClass(), 20, "delete(Coordinator c)", "c: " + SuLib.toString(c));
	}
	// The MO always refuses deletion, whatever the coordinator.
	throw new UndeletableMoException(this);
    }

    /*
     * Attributes
     */

    @Override
    public Struct getActionResult(final Coordinator aCoordinator) throws MoAccessException {
	if (Trace.valid(this.getClass(), 20)) {
	    Trace.debug(this.getClass(), 20, "getActionResult(Coordinator aCoordinator)", "aCoordinator: " + aCoordinator);
	}

	// Joins the caller's transaction for reading, so the value returned is the one that
	// coordinator sees, including its own pending writes.
	data.handleTransaction(aCoordinator, MoData.READ_ACCESS);
	return myActionResult.getValue(aCoordinator);
    }

    @Override
    public Struct[] getAdditionalActionResultData(final Coordinator aCoordinator) throws MoAccessException {
	if (Trace.valid(this.getClass(), 20)) {
	    Trace.debug(this.getClass(), 20, "getAdditionalActionResultData(Coordinator aCoordinator)", "aCoordinator: "
		    + aCoordinator);
	}
	data.handleTransaction(aCoordinator, MoData.READ_ACCESS);
	// We get a seq of Struct in return. We need to convert the
	// sequence/structAttr into an array of Struct
	final Enumeration elements = myAdditionalActionResultData.elements();
	// The array is sized from the sequence and filled through its enumeration. An empty sequence
	// gives an empty array, not null.
	final Struct[] valueArray = new Struct[myAdditionalActionResultData.size()];
	int i = 0;
	while (elements.hasMoreElements()) {
	    valueArray[i] = ((StructAttribute) elements.nextElement()).getValue(aCoordinator);
	    i++;
	}
	return valueArray;
    }

    @Override
    public boolean getAutoCreatedCVIsTurnedOn(final Coordinator c) throws MoAccessException {
	if (Trace.valid(this.getClass(), 20)) {
	    Trace.debug(this.getClass(), 20, "getAutoCreatedCVIsTurnedOn(Coordinator c)", "c: " + SuLib.toString(c));
	}
	data.handleTransaction(c, MoData.READ_ACCESS);
	return autoCreatedCVIsTurnedOn.getValue(c);
    }

    @Override
    public Struct[] getCorruptedUpgradePackages(final Coordinator aCoordinator) throws MoAccessException {
	if (Trace.valid(this.getClass(), 20)) {
	    Trace.debug(this.getClass(), 20, "getCorruptedUpgradePackages(Coordinator aCoordinator)", "aCoordinator: "
		    + SuLib.toString(aCoordinator));
	}
	try {
	    data.handleTransaction(aCoordinator, MoData.READ_ACCESS);
	    // The handler does the sequence-to-array conversion. Its ConfigurationVersionException is
	    // traced and rethrown unchanged.
	    final Struct[] valueArray = myCorruptedUpgradePackagesHandler
		    .convertSequenceAttributeOfStructAttributesToStructArray(myCorruptedUpgradePackages, aCoordinator);
	    return valueArray;
	} catch (final ConfigurationVersionException cvEx) {
	    if (Trace.valid(this.getClass(), 22)) {
		Trace.debug(this.getClass(), 22, "getCorruptedUpgradePackages(Coordinator aCoordinator)",
			"ConfigurationVersionException caught.\n\taCoordinator: " + SuLib.toString(aCoordinator)
				+ "\n\tConfigurationVersionException: " + cvEx + "\n\tConfigurationVersionException data: "
				+ cvEx.toString());
	    }
	    throw cvEx;
	}
    }

    @Override
    public int getCurrentDetailedActivity(final Coordinator aCoordinator) throws MoAccessException {
	if (Trace.valid(this.getClass(), 20)) {
	    Trace.debug(this.getClass(), 20, "getCurrentDetailedActivity(Coordinator aCoordinator)", "aCoordinator: "
		    + SuLib.toString(aCoordinator));
	}
	// Returns the shadow field with no transaction handling, so the newest value set is visible at
	// once, even while the transaction that set it is still open.
	return myTrueCurrentDetailedActivity;
    }

    @Override
    public String getCurrentLoadedConfigurationVersion(final Coordinator c) throws MoAccessException {
	if (Trace.valid(this.getClass(), 20)) {
	    Trace.debug(this.getClass(), 20, "getCurrentLoadedConfigurationVersion(Coordinator c)", "c: "
		    + SuLib.toString(c));
	}
	data.handleTransaction(c, MoData.READ_ACCESS);
	// The three usage getters each send a fresh usage request. A nonzero result code is passed to
	// handlErrorResult, and the field is read from the same reply once that returns.
	final CV_UsageResultInformation proxyReply = cvProxy.sendOsaCvGetCvUsageReq();
	if (proxyReply.result != 0) {
	    handlErrorResult(proxyReply.result);
	}
	return proxyReply.loadedCV;
    }

    @Override
    public int getCurrentMainActivity(final Coordinator aCoordinator) throws MoAccessException {
	if (Trace.valid(this.getClass(), 20)) {
	    Trace.debug(this.getClass(), 20, "getCurrentMainActivity(Coordinator aCoordinator)", "aCoordinator: "
		    + SuLib.toString(aCoordinator));
	}
	// Like the detailed activity, this reads the shadow value and ignores the coordinator.
	return myTrueCurrentMainActivity;
    }

    @Override
    public ManagedObject getCurrentUpgradePackage(final Coordinator c) throws MoAccessException {
	if (Trace.valid(this.getClass(), 20)) {
	    Trace.debug(this.getClass(), 20, "getCurrentUpgradePackage(Coordinator c)", "c: " + SuLib.toString(c));
	}
	data.handleTransaction(c, MoData.READ_ACCESS);
	// May throw MoRemovedException when the referenced MO is gone; callers in this class catch
	// that case separately.
	return currentUpgradePackage.getValue(c);
    }

    @Override
    public String getExecutingCv(final Coordinator c) throws MoAccessException {
	if (Trace.valid(this.getClass(), 20)) {
	    Trace.debug(this.getClass(), 20, "getExecutingCv(Coordinator c)", "c: " + SuLib.toString(c));
	}
	data.handleTransaction(c, MoData.READ_ACCESS);
	final CV_UsageResultInformation proxyReply = cvProxy.sendOsaCvGetCvUsageReq();
	if (proxyReply.result != 0) {
	    handlErrorResult(proxyReply.result);
	}
	return proxyReply.executingCV;
    }

    @Override
    public String getLastCreatedCv(final Coordinator c) throws MoAccessException {
	if (Trace.valid(this.getClass(), 20)) {
	    Trace.debug(this.getClass(), 20, "getLastCreatedCv ( Coordinator c )", "c : " + SuLib.toString(c));
	}
	data.handleTransaction(c, MoData.READ_ACCESS);
	final CV_UsageResultInformation proxyReply = cvProxy.sendOsaCvGetCvUsageReq();
	if (proxyReply.result != 0) {
	    handlErrorResult(proxyReply.result);
	}
	return proxyReply.lastCreatedCV;
    }

    @Override
    public String[] getListOfHtmlResultFiles(final Coordinator aCoordinator) throws MoAccessException {
	if (Trace.valid(this.getClass(), 20)) {
	    Trace.debug(this.getClass(), 20, "getListOfHtmlResults( Coordinator aCoordinator )", "aCoordinator: "
		    + SuLib.toString(aCoordinator));
	}
	// The files are searched one directory level below cvCMA_FileDisk plus the CV path plus "/".
	// For example, a file res/x.html under that path is listed as path + "res/x.html", while files
	// directly in the path and names not ending in ".html" are skipped.
	final VerifyProperties verifyProps = new VerifyProperties();
	final String pathForHtmlFiles = verifyProps.cvCMA_FileDisk + verifyProps.getCV_CMA_CV_Path() + "/";
	String[] listFileArray = null;
	final Vector listFile = new Vector();

	try {

	    File repositoryPath;

	    repositoryPath = new File(pathForHtmlFiles);

	    // If new path exists

	    if (repositoryPath.exists()) {
		// Create a list of files in the directory

		final String[] aFileList = repositoryPath.list();

		// list() returns null when the path cannot be read as a directory; that case, like a
		// missing path, yields an empty array.
		if (aFileList == null) {
		    // Nothing to list
		} else {
		    // Collect the html files found in each subdirectory
		    for (int i = 0; i < aFileList.length; i++) {
			final File currentFile = new File(pathForHtmlFiles + aFileList[i] + "/");
			if (currentFile.isDirectory()) {
			    if (Trace.valid(this.getClass(), 20)) {
				Trace.debug(this.getClass(), 20, "getListOfHtmlResultFiles( )Directory: "
					+ pathForHtmlFiles + aFileList[i] + " found.");
			    }
			    final String[] currentList = currentFile.list();
			    if (currentList != null) {
				for (int j = 0; j < currentList.length; j++) {
				    final File currentHtmlFile = new File(pathForHtmlFiles + aFileList[i] + "/"
					    + currentList[j]);
				    if (currentHtmlFile.isFile()) {
					if (currentList[j].endsWith(".html")) {
					    listFile.addElement(pathForHtmlFiles + currentFile.getName() + "/"
						    + currentList[j]);
					    if (Trace.valid(this.getClass(), 20)) {
						Trace.debug(this.getClass(), 20,
							"getListOfHtmlResultFiles( )File: " + currentList[j] + " found.");
					    }
					}
				    }
				}
			    }
			}
		    }
		}
	    } else {
		if (Trace.valid(this.getClass(), 20)) {
		    Trace.debug(this.getClass(), 20, "getListOfHtmlResultFiles()", "Directory not found. Path: "
			    + pathForHtmlFiles);
		}
	    }

	    // The array is built after the scan on every path, so the method returns an empty array
	    // rather than null when nothing is found.
	    listFileArray = new String[listFile.size()];
	    listFile.toArray(listFileArray);

	} catch (final Throwable th) {
	    if (Trace.valid(this.getClass(), 22)) {
		Trace.debug(this.getClass(), 22, "getListOfHtmlResultFiles()", "Throwable caught,\n\tPath: "
			+ pathForHtmlFiles + "\n\tThrowable: " + th);
	    }
	    // Any failure during the scan is reported as ConfigurationVersionException carrying only
	    // the cause's text.
	    throw new ConfigurationVersionException(th.toString());
	}

	return listFileArray;
    }

    @Override
    public Struct[] getMissingUpgradePackages(final Coordinator aCoordinator) throws MoAccessException {
	// Same conversion as the corrupted-packages getter, through the missing-packages handler; this
	// getter traces nothing on entry.
	try {
	    data.handleTransaction(aCoordinator, MoData.READ_ACCESS);
	    final Struct[] valueArray = myMissingUpgradePackagesHandler
		    .convertSequenceAttributeOfStructAttributesToStructArray(myMissingUpgradePackages, aCoordinator);
	    return valueArray;
	} catch (final ConfigurationVersionException cvEx) {
	    if (Trace.valid(this.getClass(), 22)) {
		Trace.debug(this.getClass(), 22, "getMissingUpgradePackages(Coordinator aCoordinator)",
			"ConfigurationVersionException caught.\n\taCoordinator: " + SuLib.toString(aCoordinator)
				+ "\n\tConfigurationVersionException: " + cvEx
				+ "\n\tConfigurationVersionException data: " + cvEx.toString());
	    }
	    throw cvEx;
	}
    }

    @Override
    public String getRestoreConfirmationDeadline(final Coordinator aCoordinator) throws MoAccessException {
	if (Trace.valid(this.getClass(), 20)) {
	    Trace.debug(this.getClass(), 20, "getRestoreConfirmationDeadline(Coordinator aCoordinator)",
		    "aCoordinator: " + SuLib.toString(aCoordinator));
	}
	data.handleTransaction(aCoordinator, MoData.READ_ACCESS);
	// The deadline string comes from the handler, not from MoData; handleTransaction here only
	// joins the transaction.
	return myRestoreConfirmationDeadlineHandler.get();
    }

    @Override
    public int getRollbackCounter(final Coordinator c) throws MoAccessException {
	if (Trace.valid(this.getClass(), 20)) {
	    Trace.debug(this.getClass(), 20, "getRollbackCounter(Coordinator c)", "c: " + SuLib.toString(c));
	}
	data.handleTransaction(c, MoData.READ_ACCESS);
	final CV_UsageResultInformation proxyReply = cvProxy.sendOsaCvGetCvUsageReq();
	if (proxyReply.result != 0) {
	    handlErrorResult(proxyReply.result);
	}
	// The counter value is taken from the reply through its accessor once a nonzero result has
	// gone through handlErrorResult.
	return proxyReply.getCounterValue();
    }

    @Override
    public int getRollbackInitCounterValue(final Coordinator c) throws MoAccessException {
	if (Trace.valid(this.getClass(), 20)) {
	    Trace.debug(this.getClass(), 20, "getRollbackInitCounterValue(Coordinator c)", "c: " + SuLib.toString(c));
	}
	data.handleTransaction(c, MoData.READ_ACCESS);
	// The init counter and init timer getters do not check the reply's result code; they return
	// the fields as delivered.
	return cvProxy.sendOsaCvGetCvUsageReq().rollbackCounterValue;
    }

    @Override
    public int getRollbackInitTimerValue(final Coordinator c) throws MoAccessException {
	if (Trace.valid(this.getClass(), 20)) {
	    Trace.debug(this.getClass(), 20, "getRollbackInitTimerValue(Coordinator c)", "c: "
		    + SuLib.toString(c));
	}
	data.handleTransaction(c, MoData.READ_ACCESS);
	return cvProxy.sendOsaCvGetCvUsageReq().rollbackTimerValue;
    }

    @Override
    public String[] getRollbackList(final Coordinator c) throws MoAccessException {
	if (Trace.valid(this.getClass(), 20)) {
	    Trace.debug(this.getClass(), 20, "getRollbackList(Coordinator c)", "c: " + SuLib.toString(c));
	}
	try {
	    data.handleTransaction(c, MoData.READ_ACCESS);
	    return myRollbackListHandler.get();
	} catch (final ConfigurationVersionException cvEx) {
	    if (Trace.valid(this.getClass(), 22)) {
		Trace.debug(this.getClass(), 22, "getRollbackList(Coordinator c)",
			"ConfigurationVersionException caught.\n\tc: " + SuLib.toString(c)
				+ "\n\tConfigurationVersionException: " + cvEx + "\n\tConfigurationVersionException data: "
				+ cvEx.toString());
	    }
	    throw cvEx;
	}
    }

    @Override
    public boolean getRollbackOn(final Coordinator c) throws MoAccessException {
	if (Trace.valid(this.getClass(), 20)) {
	    Trace.debug(this.getClass(), 20, "getRollbackOn(Coordinator c)", "c: " + SuLib.toString(c));
	}
	data.handleTransaction(c, MoData.READ_ACCESS);
	// Also unchecked: the boolean comes from the reply whatever its result code.
	// setRollbackCounter and setRollbackCounterForSU depend on it.
	return cvProxy.sendOsaCvGetCvUsageReq().isRollbackOn();
    }

    @Override
    public String getStartableConfigurationVersion(final Coordinator c) throws MoAccessException {
	if (Trace.valid(this.getClass(), 20)) {
	    Trace.debug(this.getClass(), 20, "getStartableConfigurationVersion(Coordinator c)", "c: "
		    + SuLib.toString(c));
	}
	try {
	    data.handleTransaction(c, MoData.READ_ACCESS);
	    final String theCV = myStartableConfigurationVersionHandler.get();
	    if (Trace.valid(this.getClass(), 20)) {
		Trace.debug(this.getClass(), 20, "getStartableConfigurationVersion(Coordinator c)", "RETURNS - theCV: "
			+ theCV);
	    }
	    return theCV;

	} catch (final ConfigurationVersionException cvEx) {
	    if (Trace.valid(this.getClass(), 22)) {
		Trace.debug(this.getClass(), 22, "getStartableConfigurationVersion(Coordinator c)",
			"ConfigurationVersionException caught.\n\tc: " + SuLib.toString(c)
				+ "\n\tConfigurationVersionException: " + cvEx + "\n\tConfigurationVersionException data: "
				+ cvEx.toString());
	    }
	    throw cvEx;
	}
    }

    @Override
    public Struct[] getStoredConfigurationVersions(final Coordinator c) throws MoAccessException {
	if (Trace.valid(this.getClass(), 20)) {
	    Trace.debug(this.getClass(), 20, "getStoredConfigurationVersions(Coordinator c)", "c: " + SuLib.toString(c));
	}
	try {
	    data.handleTransaction(c, MoData.READ_ACCESS);
	    return myStoredConfigurationVersionsHandler.get();
	} catch (final ConfigurationVersionException cvEx) {
	    if (Trace.valid(this.getClass(), 22)) {
		Trace.debug(this.getClass(), 22, "getStoredConfigurationVersions(Coordinator c)",
			"ConfigurationVersionException caught.\n\tc: " + SuLib.toString(c)
				+ "\n\tConfigurationVersionException: " + cvEx + "\n\tConfigurationVersionException data: "
				+ cvEx.toString());
	    }
	    throw cvEx;
	}
    }

    @Override
    public String getStoredConfigurationVersionName(final Struct aStoredConfigurationVersion) throws MoAccessException {
	if (Trace.valid(this.getClass(), 20)) {
	    Trace.debug(this.getClass(), 20, "getStoredConfigurationVersionName (Struct aStoredConfigurationVersion)",
		    "aStoredConfigurationVersion: " + SuLib.toString(aStoredConfigurationVersion));
	}
	// A null struct gives null; otherwise the "name" field is cast to String.
	if (aStoredConfigurationVersion != null) {
	    return (String) aStoredConfigurationVersion.getValue("name");
	} else {
	    return null;
	}
    }

    @Override
    public String getStoredConfigurationVersionType(final Struct aStoredConfigurationVersion)
	    throws MoAccessException {
	if (Trace.valid(this.getClass(), 20)) {
	    Trace.debug(this.getClass(), 20, "getStoredConfigurationVersionType (Struct aStoredConfigurationVersion)",
		    "aStoredConfigurationVersion: " + SuLib.toString(aStoredConfigurationVersion));
	}
	if (aStoredConfigurationVersion != null) {
	    // Same pattern for the "type" field, also cast to String.
	    return (String) aStoredConfigurationVersion.getValue("type");
	} else {
	    return null;
	}
    }

    @Override
    public String getTimeForAutoCreatedCV(final Coordinator c) throws MoAccessException {
	if (Trace.valid(this.getClass(), 20)) {
	    Trace.debug(this.getClass(), 20, "getTimeForAutoCreatedCV(Coordinator c)", "c: " + SuLib.toString(c));
	}
	data.handleTransaction(c, MoData.READ_ACCESS);
	return timeForAutoCreatedCV.getValue(c);
    }

    @Override
    public String getType() {
	return "ConfigurationVersion";
    }

    @Override
    public String getUserLabel(final Coordinator c) throws MoAccessException {
	if (Trace.valid(this.getClass(), 20)) {
	    Trace.debug(this.getClass(), 20, "getUserLabel(Coordinator c)", "c: " + SuLib.toString(c));
	}
	data.handleTransaction(c, MoData.READ_ACCESS);
	return userLabel.getValue(c);
    }

    /**
     * We can always commit, so we always vote that we want to.
     */
    @Override
    public synchronized boolean prepare() {
	if (Trace.valid(this.getClass(), 20)) {
	    Trace.debug(this.getClass(), 20, "prepare( )");
	}
	// Always votes yes. Timer changes are applied in commit, and failures there are only traced.
	return true;
    }

    /**
     * Recover the persistent attributes from the stored MO data.
     */
    @Override
    public void recover(final MoData recoveredData) {
	// The store is kept before the revision check, so data is no longer null even when the
	// revision is wrong; registerData then skips building fresh attributes.
	data = recoveredData;
	if (Trace.valid(this.getClass(), 20)) {
	    Trace.debug(this.getClass(), 20, "recover(MoData recoveredData)", "recoveredData: " + recoveredData);
	}
	if (data.getRevision() == MO_DATA_REVISION_LATEST) {
	    userLabel = (StringAttribute) recoveredData.getAttribute("userLabel");
	    // Each required attribute goes through restartIfNull with a "corrupt database" text, so a
	    // store lacking any of them is handled by RestartNodeProxy instead of leaving a null
	    // field.
	    RestartNodeProxy.restartIfNull(userLabel, "userLabel, corrupt database");

	    timeForAutoCreatedCV = (StringAttribute) recoveredData
		    .getAttribute("timeForAutoCreatedCV");
	    RestartNodeProxy.restartIfNull(timeForAutoCreatedCV, "timeForAutoCreatedCV, corrupt database");

	    autoCreatedCVIsTurnedOn = (BooleanAttribute) recoveredData
		    .getAttribute("autoCreatedCVIsTurnedOn");
	    RestartNodeProxy.restartIfNull(autoCreatedCVIsTurnedOn,
		    "autoCreatedCVIsTurnedOn, corrupt database");

	    autoCreatedCVIsTurnedOnBackup = (BooleanAttribute) recoveredData.getAttribute(AUTO_CREATED_C_V_IS_TURNED_ON_BACKUP);
	    RestartNodeProxy.restartIfNull(autoCreatedCVIsTurnedOnBackup,
	    	    "autoCreatedCVIsTurnedOnBackup, corrupt database");

	    currentUpgradePackage = (ReferenceAttribute) recoveredData
		    .getAttribute("currentUpgradePackage");
	    RestartNodeProxy.restartIfNull(currentUpgradePackage, "currentUpgradePackage, corrupt database");

	    // Active action data holders.
	    myActionResult = (StructAttribute) this.data.getAttribute(CV_MO_AttributeName.ActionResult.getValue());
	    // The action data holders may be missing from stored data. They are then created with the
	    // same defaults as in registerData and registered, so older stored data still loads:
	    // action id 1, empty time, name and path, invoked action set to the put-to-FTP identifier,
	    // main result set to the executed identifier.
	    if (myActionResult == null) {
		myActionResult = new StructAttribute(CV_MO_AttributeName.ActionResult.getValue(), true);
		final IntegerAttribute myActionId = new IntegerAttribute(
			CV_ActionResultAttributeName.ActionId.getValue(), false, 1);
		myActionResult.addElement(myActionId);
		final StringAttribute time = new StringAttribute(CV_ActionResultAttributeName.Time.getValue(), false,
			"");
		myActionResult.addElement(time);
		final IntegerAttribute invokedAction = new IntegerAttribute(
			CV_ActionResultAttributeName.InvokedAction.getValue(), false,
			new InvokedActionPutToFTP_ServerInformation().getIdentifier());
		myActionResult.addElement(invokedAction);
		final IntegerAttribute mainResult = new IntegerAttribute(
			CV_ActionResultAttributeName.MainResult.getValue(), false,
			new ActionExecuted().getIdentifier());
		myActionResult.addElement(mainResult);
		final StringAttribute configurationVersionName = new StringAttribute(
			CV_ActionResultAttributeName.ConfigurationVersionName.getValue(), false, "");
		myActionResult.addElement(configurationVersionName);
		final StringAttribute pathToDetailedInformation = new StringAttribute(
			CV_ActionResultAttributeName.PathToDetailedInformation.getValue(), false, "");
		myActionResult.addElement(pathToDetailedInformation);
		this.data.registerPersistentAttr(myActionResult);
	    }
	    RestartNodeProxy.restartIfNull(myActionResult, "myActionResult, corrupt database");

	    myAdditionalActionResultData = (SequenceAttribute) this.data
		    .getAttribute(CV_MO_AttributeName.AdditionalActionResultData.getValue());
	    // The sequence attributes below follow the same pattern: created empty and registered when
	    // absent, then passed to restartIfNull.
	    if (myAdditionalActionResultData == null) {
		myAdditionalActionResultData = new SequenceAttribute(
			CV_MO_AttributeName.AdditionalActionResultData.getValue(), true);
		this.data.registerPersistentAttr(myAdditionalActionResultData);
	    }
	    RestartNodeProxy.restartIfNull(myAdditionalActionResultData,
		    "myAdditionalActionResultData, corrupt database");

	    myCorruptedUpgradePackages = (SequenceAttribute) this.data
		    .getAttribute(CV_MO_AttributeName.CorruptedUpgradePackages.getValue());
	    if (myCorruptedUpgradePackages == null) {
		myCorruptedUpgradePackages = new SequenceAttribute(
			CV_MO_AttributeName.CorruptedUpgradePackages.getValue(), true);
		this.data.registerPersistentAttr(myCorruptedUpgradePackages);
	    }
	    RestartNodeProxy.restartIfNull(myCorruptedUpgradePackages,
		    "myCorruptedUpgradePackages, corrupt database");

	    myCurrentDetailedActivity = (IntegerAttribute) this.data
		    .getAttribute(CV_MO_AttributeName.CurrentDetailedActivity.getValue());
	    // The activity ids default to 0 when absent, which matches the initial values of the two
	    // shadow fields.
	    if (myCurrentDetailedActivity == null) {
		myCurrentDetailedActivity = new IntegerAttribute(
			CV_MO_AttributeName.CurrentDetailedActivity.getValue(), true, 0);
		this.data.registerPersistentAttr(myCurrentDetailedActivity);
	    }
	    RestartNodeProxy.restartIfNull(myCurrentDetailedActivity, "myCurrentDetailedActivity, corrupt database");

	    myCurrentMainActivity = (IntegerAttribute) this.data.getAttribute(CV_MO_AttributeName.CurrentMainActivity
		    .getValue());
	    if (myCurrentMainActivity == null) {
		myCurrentMainActivity = new IntegerAttribute(CV_MO_AttributeName.CurrentMainActivity.getValue(), true,
			0);
		this.data.registerPersistentAttr(myCurrentMainActivity);
	    }
	    RestartNodeProxy.restartIfNull(myCurrentMainActivity, "myCurrentMainActivity, corrupt database");

	    myMissingUpgradePackages = (SequenceAttribute) this.data
		    .getAttribute(CV_MO_AttributeName.MissingUpgradePackages.getValue());
	    if (myMissingUpgradePackages == null) {
		myMissingUpgradePackages = new SequenceAttribute(
			CV_MO_AttributeName.MissingUpgradePackages.getValue(), true);
		this.data.registerPersistentAttr(myMissingUpgradePackages);
	    }
	    RestartNodeProxy.restartIfNull(myMissingUpgradePackages, "myMissingUpgradePackages, corrupt database");

	    // The ServiceDecider is built with this instance and not kept in a field.
	    new ServiceDecider(this);
			// Register for log content filtering
			((InspectorRepository)getMaoContext().getServiceRepository().getService(
					InspectorRepository.class)).register(this,
					"ConfigurationVersion");
	} else {
	    final String errorMsg = "Wrong Mo data revision for ConfigurationVersionMo: Revision = "
		    + data.getRevision();
	    // A wrong revision is reported by passing null to restartIfNull with the revision in the
	    // text.
	    RestartNodeProxy.restartIfNull(null, errorMsg);
	}
	// Runs for every recovered store, including one with the wrong revision, and with a null
	// coordinator, whereas registerData registers inside its setup transaction.
	cvProxy.registerForNotifications(null, this, THE_ONE_AND_ONLY_FRO_ID);
    }

    @Override
    public void recoverConfigCountdown() {
	// The handler is built with this instance and not kept; its construction is the whole effect
	// of this method.
	new CV_RestoreRobustReconfigurationActivatedHandler(this);
    }

    /**
     * Creates and registers the persistent attributes if none were recovered,
     * then starts the auto creation timer.
     */
    @Override
    public synchronized void registerData() {
	if (Trace.valid(this.getClass(), 20)) {
	    Trace.debug(this.getClass(), 20, "registerData( )");
	}
	// Fresh attributes are built only when recover has not supplied a store. The build runs in its
	// own transaction with an 1800-second timeout, held in the coordinator field until committed.
	if (data == null) {
	    try {
		final Control control = TransactionServiceImpl.instance().getTransactionFactory()
			.create(1800);
		coordinator = control.getCoordinator();
		if (Trace.valid(this.getClass(), 22)) {
		    Trace.debug(this.getClass(), 22, "registerData( )",
			    "Cello_CMA txId = " + coordinator.getTransactionID() + "\n\ttimeout = 1800 sec");
		}
		// The MoData is created with the local distinguished name, the type "ConfigurationVersion"
		// and the setup coordinator.
		data = new MoData(getLocalDistinguishedName(), getType(), true, coordinator);
		userLabel = new StringAttribute("userLabel", true);
		userLabel.setValue("");
		data.registerPersistentAttr(userLabel);

		timeForAutoCreatedCV = new StringAttribute("timeForAutoCreatedCV", true);
		timeForAutoCreatedCV.setValue(AUTO_CREATION_TIME);
		data.registerPersistentAttr(timeForAutoCreatedCV);

		autoCreatedCVIsTurnedOn = new BooleanAttribute("autoCreatedCVIsTurnedOn", true, true);
		autoCreatedCVIsTurnedOn.setValue(AUTO_CREATION_ON); // ON
		data.registerPersistentAttr(autoCreatedCVIsTurnedOn);
		
		// Unlike the other attributes, the backup flag is created with false in both boolean
		// arguments and registered without a separate setValue.
		autoCreatedCVIsTurnedOnBackup = new BooleanAttribute(AUTO_CREATED_C_V_IS_TURNED_ON_BACKUP, false, false);
		data.registerPersistentAttr(autoCreatedCVIsTurnedOnBackup);

		currentUpgradePackage = new ReferenceAttribute("currentUpgradePackage", true);
		currentUpgradePackage.setValue(null);
		data.registerPersistentAttr(currentUpgradePackage);

		// Active action.
		myActionResult = new StructAttribute(CV_MO_AttributeName.ActionResult.getValue(), true);
		// Action result defaults match those used in recover, so a fresh store and a recovered
		// store lacking these fields start alike.
		final IntegerAttribute myActionId = new IntegerAttribute(CV_ActionResultAttributeName.ActionId
			.getValue(), false, 1);
		myActionResult.addElement(myActionId);
		final StringAttribute time = new StringAttribute(CV_ActionResultAttributeName.Time.getValue(), false,
			"");
		myActionResult.addElement(time);
		final IntegerAttribute invokedAction = new IntegerAttribute(CV_ActionResultAttributeName.InvokedAction
			.getValue(), false, new InvokedActionPutToFTP_ServerInformation().getIdentifier());
		myActionResult.addElement(invokedAction);
		final IntegerAttribute mainResult = new IntegerAttribute(CV_ActionResultAttributeName.MainResult
			.getValue(), false, new ActionExecuted().getIdentifier());
		myActionResult.addElement(mainResult);
		final StringAttribute configurationVersionName = new StringAttribute(
			CV_ActionResultAttributeName.ConfigurationVersionName.getValue(), false, "");
		myActionResult.addElement(configurationVersionName);
		final StringAttribute pathToDetailedInformation = new StringAttribute(
			CV_ActionResultAttributeName.PathToDetailedInformation.getValue(), false, "");
		myActionResult.addElement(pathToDetailedInformation);
		data.registerPersistentAttr(myActionResult);

		myAdditionalActionResultData = new SequenceAttribute(
			CV_MO_AttributeName.AdditionalActionResultData.getValue(), true);
		data.registerPersistentAttr(myAdditionalActionResultData);

		myCorruptedUpgradePackages = new SequenceAttribute(CV_MO_AttributeName.CorruptedUpgradePackages
			.getValue(), true);
		data.registerPersistentAttr(myCorruptedUpgradePackages);

		myCurrentDetailedActivity = new IntegerAttribute(CV_MO_AttributeName.CurrentDetailedActivity.getValue(),
			true, 0);
		data.registerPersistentAttr(myCurrentDetailedActivity);

		myCurrentMainActivity = new IntegerAttribute(CV_MO_AttributeName.CurrentMainActivity.getValue(), true,
			0);
		data.registerPersistentAttr(myCurrentMainActivity);

		myMissingUpgradePackages = new SequenceAttribute(CV_MO_AttributeName.MissingUpgradePackages.getValue(),
			true);
		data.registerPersistentAttr(myMissingUpgradePackages);

		// The revision is stamped before commit so that a later recover of this store passes the
		// MO_DATA_REVISION_LATEST check.
		data.setRevision(MO_DATA_REVISION_LATEST);
		cvProxy.registerForNotifications(coordinator, this, THE_ONE_AND_ONLY_FRO_ID);

		// Write access is taken for the setup transaction, then its terminator commits, and the
		// coordinator field is cleared so registerResource starts from no transaction.
		data.handleTransaction(coordinator, MoData.WRITE_ACCESS);
		control.getTerminator().commit();
		coordinator = null;
	    } catch (final TransactionRequiredException tre) {
		Trace.error(this.getClass(), "registerData( )",
			"TransactionRequiredException caught when trying to instantiate necessary attributes at start of ConfigurationVersion.", tre);
	    } catch (final TransactionRolledBackException e) {
		Trace.error(this.getClass(), "registerData( )",
			"TransactionRolledBackException caught when trying to instantiate necessary attributes at start of ConfigurationVersion.", e);
	    } catch (final InactiveTransactionException e) {
		Trace.error(this.getClass(), "registerData( )",
			"InactiveTransactionException caught when trying to instantiate necessary attributes at start of ConfigurationVersion.", e);
	    } catch (final MoAccessException e) {
		Trace.error(this.getClass(), "registerData( )",
			"MoAccessException caught when trying to instantiate necessary attributes at start of ConfigurationVersion.", e);
	    }
	}
	try {
	    // The timer is always created and started, then stopped when auto creation is off. That
	    // way a later commit through startOrStopAutoCv always has a timer to start or stop.
	    startBackupTimer(timeForAutoCreatedCV.getValue(null));
	    if (!autoCreatedCVIsTurnedOn.getValue(null)) {
		timer.stop();
	    }
	} catch (final MoAccessException e) {
	    Trace.error(this.getClass(), "registerData( )",
		    "MoAccessException caught when trying to start or stop auto creation timer at start of ConfigurationVersion.", e);
	}
    }

    @Override
    public synchronized void rollback() {
	if (Trace.valid(this.getClass(), 20)) {
	    Trace.debug(this.getClass(), 20, "rollback( )");
	}
	// Only the pending-change flags are reset. Attribute values are left to MoData's own
	// transaction handling, and the coordinator field is not cleared here.
	resetIndications();
    }

    /*
     * Intra Class
     */

    @Override
    public void setActionResultValue(final int anActionId, final String aTime, final int anInvokedAction,
	    final int aMainResult, final String aConfigurationVersionName, final String aPathToDetailedInformation,
	    final Coordinator aCoordinator) throws MoAccessException {
	if (Trace.valid(this.getClass(), 20)) {
	    Trace.debug(this.getClass(), 20,
		    "setActionResultValue(int anActionId, String aTime, int anInvokedAction, int aMainResult, String aConfigurationVersionName, String aPathToDetailedInformation, Coordinator aCoordinator)",
		    "anActionId: " + anActionId + "\n\taTime: " + aTime + "\n\tanInvokedAction: " + anInvokedAction
			    + "\n\taMainResult: " + aMainResult + "\n\taConfigurationVersionName: "
			    + aConfigurationVersionName + "\n\taPathToDetailedInformation: "
			    + aPathToDetailedInformation + "\n\taCoordinator: " + SuLib.toString(aCoordinator));
	}
	// All six elements of the action result struct are written one at a time in the same
	// transaction, looked up by name through the coordinator.
	data.handleTransaction(aCoordinator, MoData.WRITE_ACCESS);
	IntegerAttribute attr = (IntegerAttribute) myActionResult.getElement(CV_ActionResultAttributeName.ActionId
		.getValue(), aCoordinator);
	attr.setValue(anActionId);

	StringAttribute attr2 = (StringAttribute) myActionResult.getElement(
		CV_ActionResultAttributeName.Time.getValue(), aCoordinator);
	attr2.setValue(aTime);

	attr = (IntegerAttribute) myActionResult.getElement(CV_ActionResultAttributeName.InvokedAction.getValue(),
		aCoordinator);
	attr.setValue(anInvokedAction);

	attr = (IntegerAttribute) myActionResult.getElement(CV_ActionResultAttributeName.MainResult.getValue(),
		aCoordinator);
	attr.setValue(aMainResult);

	attr2 = (StringAttribute) myActionResult.getElement(CV_ActionResultAttributeName.ConfigurationVersionName
		.getValue(), aCoordinator);
	attr2.setValue(aConfigurationVersionName);

	attr2 = (StringAttribute) myActionResult.getElement(
		CV_ActionResultAttributeName.PathToDetailedInformation.getValue(), aCoordinator);
	attr2.setValue(aPathToDetailedInformation);
    }

    @Override
    public void setAdditionalActionResultDataValue(final StructAttribute[] anAdditionalActionResultData,
	    final Coordinator aCoordinator) throws MoAccessException {
	if (Trace.valid(this.getClass(), 20)) {
	    Trace.debug(this.getClass(), 20,
		    "setAdditionalActionResultDataValue(StructAttribute[] anActionResult, Coordinator aCoordinator)",
		    "anAdditionalActionResultData: " + anAdditionalActionResultData + "\n\taCoordinator: "
			    + SuLib.toString(aCoordinator));
	}
	data.handleTransaction(aCoordinator, MoData.WRITE_ACCESS);
	// The whole sequence is replaced by the given array in one call.
	myAdditionalActionResultData.setValue(anAdditionalActionResultData);
    }

    @Override
    public void setAutoCreatedCVIsTurnedOn(final boolean value, final Coordinator c) throws MoAccessException {
	if (Trace.valid(this.getClass(), 20)) {
	    Trace.debug(this.getClass(), 20, "setAutoCreatedCVIsTurnedOn(boolean value, Coordinator c)", "value: "
		    + value + "\n\tc: " + SuLib.toString(c));
	}
	// Order matters: write access first, then registration as Resource so commit will be called,
	// then the flag, then the value. The timer itself changes only in commit.
	data.handleTransaction(c, MoData.WRITE_ACCESS);
	registerResource(c);
	txOnAutoCreatedCVIsTurnedOn = true;
	autoCreatedCVIsTurnedOn.setValue(value);
    }

    @Override
    public void setCorruptedUpgradePackagesValue(final StructAttribute[] aCorruptedUpgradePackages,
	    final Coordinator aCoordinator) throws MoAccessException {
	if (Trace.valid(this.getClass(), 20)) {
	    Trace.debug(this.getClass(), 20,
		    "setCorruptedUpgradePackagesValue(StructAttribute[] aCorruptedUpgradePackages, Coordinator aCoordinator)",
		    "aCorruptedUpgradePackages: " + aCorruptedUpgradePackages + "\n\taCoordinator: "
			    + SuLib.toString(aCoordinator));
	}
	data.handleTransaction(aCoordinator, MoData.WRITE_ACCESS);
	myCorruptedUpgradePackages.setValue(aCorruptedUpgradePackages);
    }

    @Override
    public void setCurrentDetailedActivityValue(final DetailedActivityEvent aCurrentDetailedActivity, final Coordinator aCoordinator)
	    throws MoAccessException {
	if (Trace.valid(this.getClass(), 20)) {
	    Trace.debug(this.getClass(), 20,
		    "setCurrentDetailedActivityValue(DetailedActivityEvent aCurrentDetailedActivity, Coordinator aCoordinator)",
		    "aCurrentDetailedActivity: " + aCurrentDetailedActivity + "\n\taCoordinator: "
			    + SuLib.toString(aCoordinator));
	}
	data.handleTransaction(aCoordinator, MoData.WRITE_ACCESS);
	// The stored value is read before being overwritten, then handed to
	// sendActivityChangeNotification as the old database value.
	final int valueInDB = myCurrentDetailedActivity.getValue(aCoordinator);
	myCurrentDetailedActivity.setValue(aCurrentDetailedActivity.getIdentifier());
	// Identifiers 30, 31 and 32 never trigger a notification, but they are still stored and copied
	// into the shadow field below.
	if (aCurrentDetailedActivity.getIdentifier() != 30 && aCurrentDetailedActivity.getIdentifier() != 31 && aCurrentDetailedActivity.getIdentifier() != 32) {
		sendActivityChangeNotification(CV_MO_AttributeName.CurrentDetailedActivity.getValue(), aCurrentDetailedActivity.getIdentifier(), myTrueCurrentDetailedActivity, valueInDB, aCoordinator);
	}
	// The shadow field is updated last and unconditionally, so the next call compares against this
	// value.
	myTrueCurrentDetailedActivity = aCurrentDetailedActivity.getIdentifier();
    }

    @Override
    public void setCurrentMainActivityValue(final MainActivityEvent aCurrentMainActivity, final Coordinator aCoordinator)
	    throws MoAccessException {
	if (Trace.valid(this.getClass(), 20)) {
	    Trace.debug(this.getClass(), 20,
		    "setCurrentMainActivityValue(MainActivityEvent aCurrentMainActivity, Coordinator aCoordinator)",
		    "aCurrentMainActivity: " + aCurrentMainActivity + "\n\taCoordinator: "
			    + SuLib.toString(aCoordinator));
	}
	data.handleTransaction(aCoordinator, MoData.WRITE_ACCESS);
	final int valueInDB = myCurrentMainActivity.getValue(aCoordinator);
	myCurrentMainActivity.setValue(aCurrentMainActivity.getIdentifier());
	// Identifiers 13 and 14 are stored but never notified; all other values go through the same
	// notification check as the detailed activity.
	if (aCurrentMainActivity.getIdentifier() != 13 && aCurrentMainActivity.getIdentifier() != 14) {
		sendActivityChangeNotification(CV_MO_AttributeName.CurrentMainActivity.getValue(), aCurrentMainActivity.getIdentifier(), myTrueCurrentMainActivity, valueInDB, aCoordinator);
	}
	myTrueCurrentMainActivity = aCurrentMainActivity.getIdentifier();
    }

    @Override
    public void setMissingUpgradePackagesValue(final StructAttribute[] aMissingUpgradePackages,
	    final Coordinator aCoordinator) throws MoAccessException {
	if (Trace.valid(this.getClass(), 20)) {
	    Trace.debug(this.getClass(), 20,
		    "setMissingUpgradePackagesValue(StructAttribute[] aMissingUpgradePackages, Coordinator aCoordinator)",
		    "aMissingUpgradePackages: " + aMissingUpgradePackages + "\n\taCoordinator: "
			    + SuLib.toString(aCoordinator));
	}
	data.handleTransaction(aCoordinator, MoData.WRITE_ACCESS);
	myMissingUpgradePackages.setValue(aMissingUpgradePackages);
    }

    @Override
    public void setRollbackCounter(final int value, final Coordinator c) throws MoAccessException {
	if (Trace.valid(this.getClass(), 20)) {
	    Trace.debug(this.getClass(), 20, "setRollbackCounter(int value, Coordinator c)", "value: " + value + "\n\tc: "
		    + SuLib.toString(c));
	}
	// Read access only: the new value goes to the proxy, not into MoData.
	data.handleTransaction(c, MoData.READ_ACCESS);
	boolean isFunctionBusy = false;
	// The same ValueOutOfRangeException covers both an out-of-range value and rollback being off.
	// For example, 0 is rejected; 5000 is sent when getRollbackOn is true and rejected when it is
	// false.
	if (value < ROLL_BACK_INIT_MIN || value > ROLL_BACK_INIT_MAX) {
	    isFunctionBusy = true;
	} else {
	    if (getRollbackOn(c) == false) {
		isFunctionBusy = true;
	    }
	}
	if (isFunctionBusy) {
	    throw new ValueOutOfRangeException("rollbackCounter", "ConfigurationVersion");
	}
	// A nonzero proxy result raises FroNotAccessibleException directly, without going through
	// handlErrorResult as the init setters do.
	int result = cvProxy.sendOsaCvSetRollbackCounter(value);
	if (result != 0) {
	    throw new FroNotAccessibleException("ConfigurationVersion", "cvFro");
	}
    }

    @Override
    public void setRollbackCounterForSU(final int value, final Coordinator c) throws MoAccessException {
	if (Trace.valid(this.getClass(), 20)) {
	    Trace.debug(this.getClass(), 20, "setRollbackCounterForSU(int value, Coordinator c)", "value: " + value + "\n\tc: "
		    + SuLib.toString(c));
	}
	data.handleTransaction(c, MoData.READ_ACCESS);
	boolean isFunctionBusy = false;
	// The only bound is value >= 0, so for example 0 or 20000 are accepted as long as rollback is
	// on.
	if (value < ROLL_BACK_COUNTER) {
	    isFunctionBusy = true;
	} else {
	    if (getRollbackOn(c) == false) {
		isFunctionBusy = true;
	    }
	}
	if (isFunctionBusy) {
	    throw new ValueOutOfRangeException("rollbackCounter", "ConfigurationVersion");
	}
	int result = cvProxy.sendOsaCvSetRollbackCounter(value);
	if (result != 0) {
	    throw new FroNotAccessibleException("ConfigurationVersion", "cvFro");
	}
    }

    @Override
    public void setRollbackInitCounterValue(final int value, final Coordinator c) throws MoAccessException {
	if (Trace.valid(this.getClass(), 20)) {
	    Trace.debug(this.getClass(), 20, "setRollbackInitCounterValue(int value, Coordinator c)", "value: " + value + "\n\tc: "
		    + SuLib.toString(c));
	}
	data.handleTransaction(c, MoData.READ_ACCESS);
	if (value >= ROLL_BACK_INIT_MIN && value <= ROLL_BACK_INIT_MAX) {
	    // The change notification is sent, or queued on the transaction, before the proxy request.
	    // It therefore goes out even when the proxy result is nonzero.
	    sendChangeNotification(this, new String[] { "rollbackInitCounterValue" }, new Object[] { new Integer(
			value) }, c);
	    // The value travels in the third position with zeros in the other two.
	    // setRollbackInitTimerValue puts it in the second position and setRollbackOn uses the
	    // first.
	    int result = cvProxy.sendOsaCvInitRollbackReq(0, 0, value);
	    if (result != 0) {
		handlErrorResult(result);
	    }
	} else {
	    throw new ValueOutOfRangeException("rollbackInitCounterValue", "ConfigurationVersion");
	}
    }

    @Override
    public void setRollbackInitTimerValue(final int value, final Coordinator c) throws MoAccessException {
	if (Trace.valid(this.getClass(), 20)) {
	    Trace.debug(this.getClass(), 20, "setRollbackInitTimerValue(int value, Coordinator c)", "value: " + value + "\n\tc: "
		    + SuLib.toString(c));
	}
	data.handleTransaction(c, MoData.READ_ACCESS);
	if (value >= ROLL_BACK_INIT_MIN && value <= ROLL_BACK_INIT_MAX) {
	    sendChangeNotification(this, new String[] { "rollbackInitTimerValue" }, new Object[] { new Integer(value) }, c);
	    int result = cvProxy.sendOsaCvInitRollbackReq(0, value, 0);
	    if (result != 0) {
		handlErrorResult(result);
	    }
	} else {
	    throw new ValueOutOfRangeException("rollbackInitTimerValue", "ConfigurationVersion");
	}
    }

    @Override
    public void setRollbackOn(final boolean value, final Coordinator c) throws MoAccessException {
	if (Trace.valid(this.getClass(), 20)) {
	    Trace.debug(this.getClass(), 20, "setRollbackOn(boolean value, Coordinator c)", "value: " + value + "\n\tc: "
		    + SuLib.toString(c));
	}
	data.handleTransaction(c, MoData.READ_ACCESS);
	int setValue;
	// Mapped for the proxy as true to 1 and false to 2, with zeros for the two other positions.
	if (value) {
	    setValue = 1;
	} else {
	    setValue = 2;
	}
	sendChangeNotification(this, new String[] { "rollbackOn" }, new Object[] { new Boolean(value) }, c);
	int result = cvProxy.sendOsaCvInitRollbackReq(setValue, 0, 0);
	if (result != 0) {
	    handlErrorResult(result);
	}
    }

    @Override
    public void setTimeForAutoCreatedCV(final String value, final Coordinator c) throws MoAccessException {
	if (Trace.valid(this.getClass(), 20)) {
	    Trace.debug(this.getClass(), 20, "setTimeForAutoCreatedCV(String value, Coordinator c)", "value: " + value + "\n\tc: "
		    + SuLib.toString(c));
	}
	// The time is checked after joining the transaction but before registration. An invalid value
	// therefore raises no flag and leaves the stored time unchanged.
	data.handleTransaction(c, MoData.WRITE_ACCESS);
	checkInputTime(value);
	registerResource(c);
	txOnTimeForAutoCreatedCV = true;
	timeForAutoCreatedCV.setValue(value);
    }

    @Override
    public void setConfigAdmCountdown(final int value, final Coordinator c) throws MoAccessException {
	if (Trace.valid(this.getClass(), 20)) {
	    Trace.debug(this.getClass(), 20, "setConfigAdmCountdown(int value, Coordinator c)", "value: " + value + "\n\tc: "
		    + SuLib.toString(c));
	}
	data.handleTransaction(c, MoData.READ_ACCESS);
	// Validated before any proxy contact. A value such as 100 throws here, so nothing is sent and
	// nothing is notified.
	MoAttributeValidator.checkIntegerAttribute("configAdmCountdown", value,
		MIN_CONFIG_ADM_COUNTDOWN, MAX_CONFIG_ADM_COUNTDOWN, "ConfigurationVersion");
	int result = cvProxy.sendOsaCvSetConfigAdmCountdownReq(value);
	if (result != 0) {
	    handlErrorResult(result);
	}
	// The notification comes after the proxy call and its result check, the opposite order to the
	// rollback setters.
	sendChangeNotification(this, new String[] { "configAdmCountdown" }, new Object[] { new Integer(value) }, c);
    }

    @Override
    public int getConfigAdmCountdown(final Coordinator c) throws MoAccessException {
	if (Trace.valid(this.getClass(), 20)) {
	    Trace.debug(this.getClass(), 20, "getConfigAdmCountdown(Coordinator c)", "c: " + SuLib.toString(c));
	}
	data.handleTransaction(c, MoData.READ_ACCESS);
	// Each countdown getter sends its own attributes request; none of them caches the reply.
	OsaCvCountdownAttributes countdownAttributes = cvProxy.sendOsaCvGetCountdownAttributesReq();
	if (countdownAttributes.getResult() != 0) {
	    handlErrorResult(countdownAttributes.getResult());
	}
	return countdownAttributes.getConfigAdmCountdown();
    }

    @Override
    public int getConfigOpCountdown(final Coordinator c) throws MoAccessException {
	if (Trace.valid(this.getClass(), 20)) {
	    Trace.debug(this.getClass(), 20, "getConfigOpCountdown(Coordinator c)", "c: " + SuLib.toString(c));
	}
	data.handleTransaction(c, MoData.READ_ACCESS);
	OsaCvCountdownAttributes countdownAttributes = cvProxy.sendOsaCvGetCountdownAttributesReq();
	if (countdownAttributes.getResult() != 0) {
	    handlErrorResult(countdownAttributes.getResult());
	}
	return countdownAttributes.getConfigOpCountdown();
    }

    @Override
    public boolean getConfigCountdownActivated(final Coordinator c) throws MoAccessException {
    	if (Trace.valid(this.getClass(), 20)) {
    		Trace.debug(this.getClass(), 20, "getConfigCountdownActivated(Coordinator c)", 
    				"c: " + SuLib.toString(c));
    	}
    	data.handleTransaction(c, MoData.READ_ACCESS);
    	OsaCvCountdownAttributes countdownAttributes = cvProxy.sendOsaCvGetCountdownAttributesReq();
    	if (countdownAttributes.getResult() != 0) {
    		handlErrorResult(countdownAttributes.getResult());
    	}
    	return countdownAttributes.getConfigCountdownActivated();
    }

    @Override
    public void setConfigCountdownActivated(final boolean value, final Coordinator c) throws MoAccessException {
    	if (Trace.valid(this.getClass(), 20)) {
    		Trace.debug(this.getClass(), 20, "setConfigCountdownActivated(boolean value, Coordinator c)", "value: " + value + "\n\tc: "
    				+ SuLib.toString(c));
    	}

    	// No transaction handling here; the handler does all the work with the given coordinator.
    	configCountdownActivatedHandler.setConfigCountdownActivated(value, c);
    }

    @Override
    public void setUserLabel(final String value, final Coordinator c) throws MoAccessException {
	if (Trace.valid(this.getClass(), 20)) {
	    Trace.debug(this.getClass(), 20, "setUserLabel(String value, Coordinator c)", "value: " + value + "\n\tc: "
		    + SuLib.toString(c));
	}
	// Validated before joining the transaction, so a rejected label touches no transaction state.
	MoAttributeValidator.checkStringWithLength(value, "userLabel",
		"ConfigurationVersion", 128, 0);
	data.handleTransaction(c, MoData.WRITE_ACCESS);
	userLabel.setValue(value);
    }

    @Override
    public void upgradeSetCurrentUpgradePackage(final ManagedObject value, final Coordinator c) throws MoAccessException {
	if (Trace.valid(this.getClass(), 20)) {
	    Trace.debug(this.getClass(), 20, "upgradeSetCurrentUpgradePackage(ManagedObject value, Coordinator c)", "value: "
		    + value + "\n\tc: " + SuLib.toString(c));
	}
	data.handleTransaction(c, MoData.WRITE_ACCESS);
	// Plain write with no notification and no timer effect; later autocreate runs use this
	// reference to name the daily CV.
	currentUpgradePackage.setValue(value);
    }

    /*
     * CV-ICheck related interface methods.
     */
    @Override
    public UP_CV_Information getUP_CV_Information(final String anUpgradePackageDocumentId) throws MoAccessException {
	if (Trace.valid(this.getClass(), 20)) {
	    Trace.debug(this.getClass(), 20,
		    "getUP_CV_Information ( String anUpgradePackageDocumentId )", "anUpgradePackageDocumentId: "
			    + anUpgradePackageDocumentId);
	}
	// Passed straight to the proxy, with no transaction and no result check here.
	return cvProxy.sendSignalOsaCvListUpCvReq(anUpgradePackageDocumentId);
    }

    public void deleteCVsRelatedToUP(final String anUpgradePackageDocumentId) throws MoAccessException {
	if (Trace.valid(this.getClass(), 20)) {
	    Trace.debug(this.getClass(), 20,
		    "deleteCVsRelatedToUP ( String anUpgradePackageDocumentId )", "anUpgradePackageDocumentId: "
			    + anUpgradePackageDocumentId);
	}
	// Sends the removal request for CVs tied to the given document id; any reply is not examined
	// here.
	cvProxy.sendSignalOsaCvRemoveCvReq(anUpgradePackageDocumentId);
    }

    /*
     * Upgrade related interface methods.
     */
    @Override
    public VerifyCVsInformation checkIfNumberOfCVsMayBeCreated(final int aNumberOfCvs) throws MoAccessException {
	if (Trace.valid(this.getClass(), 20)) {
	    Trace.debug(this.getClass(), 20, "checkIfNumberOfCVsMayBeCreated(int aNumberOfCvs)", "aNumberOfCvs: "
		    + aNumberOfCvs);
	}
	// The proxy's pre-check reply is returned whole for the caller to interpret.
	return cvProxy.sendOsaCvPreCheckBeforeSuReq(aNumberOfCvs);
    }

    /*
     * Software upgrade related interface methods.
     */
    @Override
    public String[] getPreUpgradedCVs(final Coordinator aCoordinator) throws MoAccessException {
	if (Trace.valid(this.getClass(), 20)) {
	    Trace.debug(this.getClass(), 20, "getPreUpgradedCVs( Coordinator aCoordinator )", "aCoordinator: "
		    + SuLib.toString(aCoordinator));
	}
	// Always passes a null coordinator, whatever coordinator the caller supplied.
	return CV_PreUpgradeRelationHandler.getInstance().getAllPreUpgradedCVs(null);
    }

    /*
     * Private methods
     */

    /**
     * Auto create a CV at scheduled time
     */
    private boolean autocreate() {
	if (Trace.valid(this.getClass(), 20)) {
	    Trace.debug(this.getClass(), 20, "autocreate( )");
	}
	String configurationVersionName = "";
	try {
	    // Builds the base name from the current upgrade package, then createNewCVName shifts it
	    // forward minute by minute until it matches no stored CV.
	    configurationVersionName = ((MO_HandlerFactoryInterface) ServiceLocatorFacade.getRepository().getService(
		    MO_HandlerFactoryInterface.class)).getConfigurationVersionMO_HandlerInterface()
		    .createNameForDailyAutoCV(currentUpgradePackage.getValue(null));
	    configurationVersionName = createNewCVName(configurationVersionName);
	    try {
		// Put the current startable CV first in the rollback list
		final CV_UsageResultInformation proxyReply = cvProxy.sendOsaCvGetCvUsageReq();
		if (proxyReply.result != 0) {
		    handlErrorResult(proxyReply.result);
		}
		String startableCV = proxyReply.startableCV;
		checkIfStartableInRollbacklist(startableCV, proxyReply.rollbackList);
		actionSetFirstRollbackList(startableCV, null);
	    } catch (final Exception ex) {
		// A failure to adjust the rollback list does not stop the
		// auto creation
		Trace.info(this.getClass(), "autocreate()",
			"Exception caught at configuration of the rollbackList, autocreate CV will proceed. Exception: "
				+ ex);
	    }
	    // Creates a type 4 CV identified by this MO's naming attribute, then makes it startable
	    // through the same action an operator would use.
	    create(configurationVersionName, getNamingAttributeValue(), 4,
		    NOT_AVAILABLE, "Cello Packet Platform", COMMENT, false);
	    actionSetStartable(configurationVersionName, null);
	} catch (final FunctionBusyException fbe) {
	    Trace.info(this.getClass(), "autocreate( )", "cannot Auto Create CV,ConfigurationVersion MO is busy with another task");
	    return false;
	} catch (final MoRemovedException ex) {
	    Trace.error(
	    	this.getClass(),
		    "autocreate( )",
		    "MoRemovedException caught when trying to auto create a daily CV, "
			    + "\n\tthe referenced current Upgrade Package is not present, it must be re-created before it's possible to create a CV,"
			    + "\n\tMoRemovedException info: " + ex.toString());
	    return false;
	} catch (final Throwable e) {
	    Trace.error(this.getClass(), "autocreate( )",
		    "Exception caught when trying to auto create a daily CV.", e);
	    return false;
	}

	// Reached only when both creation and set-startable returned normally.
	return true;
    }

    private void changeBackupTime(final String aTime) throws ValueOutOfRangeException {
	if (Trace.valid(this.getClass(), 20)) {
	    Trace.debug(this.getClass(), 20, "changeBackupTime(String value)", "value: " + aTime);
	}
	// The old timer is stopped and this listener removed from it before a new one is built, so the
	// discarded timer no longer delivers events here.
	timer.stop();
	timer.removeActionListener(this);
	startBackupTimer(aTime);
    }

    private void changeTimeAndAutoCv() throws ValueOutOfRangeException {
	if (Trace.valid(this.getClass(), 20)) {
	    Trace.debug(this.getClass(), 20, "changeTimeAndAutoCv( )");
	}
	try {
	    // The pending time is read through the coordinator, so the value set in the transaction
	    // being committed is used. Any failure is reported as ValueOutOfRangeException.
	    changeBackupTime(timeForAutoCreatedCV.getValue(coordinator));
	} catch (final Exception e) {
	    if (Trace.valid(this.getClass(), 22)) {
		Trace.debug(this.getClass(), 22, "changeTimeAndAutoCv( )",
			"Exception caught when trying to change both auto CV timer value and auto CV on/off,\n\tException: "
				+ e.toString() + "\n\tthrowing ValueOutOfRangeException");
	    }
	    throw new ValueOutOfRangeException("timeForAutoCreatedCV", "ConfigurationVersion");
	}
	// startBackupTimer always starts the new timer, so it is stopped again here when the pending
	// flag says auto creation is off.
	if (!autoCreatedCVIsTurnedOn.getValue(coordinator)) {
	    timer.stop();
	}
    }

    private void changeTimeValue() throws ValueOutOfRangeException {
	if (Trace.valid(this.getClass(), 20)) {
	    Trace.debug(this.getClass(), 20, "changeTimeValue( )");
	}
	try {
	    changeBackupTime(timeForAutoCreatedCV.getValue(coordinator));
	} catch (final Exception e) {
	    if (Trace.valid(this.getClass(), 22)) {
		Trace.debug(this.getClass(), 22, "changeTimeValue( )",
			"Exception caught when trying to change auto CV timer value,\n\tException: " + e.toString()
				+ "\n\tthrowing ValueOutOfRangeException");
	    }
	    throw new ValueOutOfRangeException("timeForAutoCreatedCV", "ConfigurationVersion");
	}
	// The flag is read with a null coordinator here, since this path only runs when the time alone
	// changed in the transaction.
	if (!autoCreatedCVIsTurnedOn.getValue(null)) {
	    timer.stop();
	}
    }

    /**
     * Check if startableCV exist in rollbacklist and if true then remove it
     * from the rollbacklist
     * 
     * @throws MoAccessException
     */
    private void checkIfStartableInRollbacklist(final String aStartable, final String[] aRollbacklist) throws MoAccessException {
		if (Trace.valid(this.getClass(), 20)) {
		    Trace.debug(this.getClass(), 20, "checkIfStartableInRollbacklist(String aStartable, String[] aRollbacklist)", 
		    		"aStartable: " + aStartable + "\n\taRollbacklist: " + SuLib.toString(aRollbacklist));
		}		
		boolean startableExistInRollbacklist = false;
		int cvInRollbackList = 0;
	
		// The loop ends at the first match, so at most one removal action is called even if the
		// name occurs twice. No match leaves the list untouched.
		while (startableExistInRollbacklist == false && cvInRollbackList < aRollbacklist.length) {
			if (aStartable.equals(aRollbacklist[cvInRollbackList])) {
			    Trace.info(this.getClass(), "checkIfStartableInRollbacklist(String aStartable, String[] aRollbacklist)", "About to remove startableCV " + aStartable + " from the rollbacklist.");
		
			    startableExistInRollbacklist = true;
			    actionRemoveFromRollbackList(aStartable, null);
			}
		
			cvInRollbackList++;
		}
    }

    private void checkInputTime(final String timeVal) throws ValueOutOfRangeException {
	if (Trace.valid(this.getClass(), 20)) {
	    Trace.debug(this.getClass(), 20, "checkInputTime(String value)", "value: " + timeVal);
	}
	final int[] val = new int[2];
	// The string must split on ':' into exactly two integers, hour 0–23 and minute 0–59. For
	// example, "04:00" and "4:5" pass, while "24:00", "12:60", "12:30:00" and "ab:cd" raise
	// ValueOutOfRangeException.
	final StringTokenizer st = new StringTokenizer(timeVal, ":");
	if (st.countTokens() != 2) {
	    throw new ValueOutOfRangeException("timeForAutoCreatedCV", "ConfigurationVersion");
	} else {
	    try {
		val[0] = Integer.parseInt(st.nextToken());
		val[1] = Integer.parseInt(st.nextToken());
	    } catch (final Exception e) {
		throw new ValueOutOfRangeException("timeForAutoCreatedCV", "ConfigurationVersion");
	    }
	    if (!(val[0] >= 0 && val[0] <= 23 && val[1] >= 0 && val[1] <= 59)) {
		throw new ValueOutOfRangeException("timeForAutoCreatedCV", "ConfigurationVersion");
	    }
	}
    }

    private void create(final String configurationVersionName, final String identity, final int configurationVersionType,
	    final String upPackageId, final String operatorName, final String comment, final boolean anIsLongCreationTimeoutValueToBeUsed) throws MoAccessException {
	if (Trace.valid(this.getClass(), 20)) {
	    Trace.debug(
		    this.getClass(),
		    20,
		    "create(String configurationVersionName, String identity, int type, String upPackageId, String operatorName, String comment, boolean anIsLongCreationTimeoutValueToBeUsed)",
		    "configurationVersionName: " + configurationVersionName + "\n\tidentity: " + identity + "\n\ttype: "
			    + configurationVersionType + "\n\tupPackageId: " + upPackageId + "\n\toperatorName: " + operatorName
			    + "\n\tcomment: " + comment
		    		+ "\n\tanIsLongCreationTimeoutValueToBeUsed: " + anIsLongCreationTimeoutValueToBeUsed);
	}
	try {
	    // Reads the current upgrade package with a null coordinator. If the referenced MO is gone,
	    // the MoRemovedException becomes a ConfigurationVersionException telling that the package
	    // must be re-created first.
	    new CV_ActionCreateHandler(this).create(((UpgradePackageMo) currentUpgradePackage.getValue(null)),
		    configurationVersionName, identity, configurationVersionType, upPackageId, operatorName, comment,
		    anIsLongCreationTimeoutValueToBeUsed);
	} catch (final ConfigurationVersionException cvEx) {
	    if (Trace.valid(this.getClass(), 22)) {
		Trace.debug(
			this.getClass(),
			22,
			"create(String configurationVersionName, String identity, int type, String upPackageId, String operatorName, String comment)",
			"ConfigurationVersionException caught.\n\tconfigurationVersionName: " + configurationVersionName
				+ "\n\tidentity: " + identity + "\n\ttype: " + configurationVersionType
				+ "\n\tupPackageId: " + upPackageId + "\n\toperatorName: " + operatorName + "\n\tcomment: "
				+ comment + "\n\tThrowable: " + cvEx + "\n\tThrowable data: " + cvEx.toString());
	    }
	    throw cvEx;
	} catch (final MoRemovedException ex) {
	    Trace.error(
	    	this.getClass(),
		    "create(String configurationVersionName, String identity, int type, String upPackageId, String operatorName, String comment)",
		    "MoRemovedException caught, "
			    + "\n\tthe referenced current Upgrade Package is not present, it must be re-created before it's possible to create a CV,"
			    + "\n\tMoRemovedException info: " + ex.toString() + "\n\tconfigurationVersionName: "
			    + configurationVersionName + "\n\tidentity: " + identity + "\n\ttype: "
			    + configurationVersionType + "\n\tupPackageId: " + upPackageId + "\n\toperatorName: "
			    + operatorName + "\n\tcomment: " + comment);
	    throw new ConfigurationVersionException(
			    "Class name: "
				    + this.getClass().getName()
				    + "\n\tcreate(String configurationVersionName, String identity, int type, String upPackageId, String operatorName, String comment)"
				    + "\n\tMoRemovedException caught, "
				    + "\n\tthe referenced current Upgrade Package is not present, it must be re-created before it's possible to create a CV,"
				    + "\n\tMoRemovedException info: " + ex.toString() + "\n\tconfigurationVersionName: "
				    + configurationVersionName + "\n\tidentity: " + identity + "\n\ttype: "
				    + configurationVersionType + "\n\tupPackageId: " + upPackageId + "\n\toperatorName: "
				    + operatorName + "\n\tcomment: " + comment);
	} catch (final Throwable th) {
	    Trace.error(
		    this.getClass(),
		    "create(String configurationVersionName, String identity, int type, String upPackageId, String operatorName, String comment)",
		    "configurationVersionName: " + configurationVersionName + "\n\tidentity: " + identity + "\n\ttype: "
			    + configurationVersionType + "\n\tupPackageId: " + upPackageId + "\n\toperatorName: "
			    + operatorName + "\n\tcomment: " + comment + "Throwable caught.", th);
	    throw new ConfigurationVersionException(
		    "Class name: "
			    + this.getClass().getName()
			    + "\n\tcreate(String configurationVersionName, String identity, int type, String upPackageId, String operatorName, String comment)"
			    + "\n\tconfigurationVersionName: " + configurationVersionName + "\n\tidentity: " + identity
			    + "\n\ttype: " + configurationVersionType + "\n\tupPackageId: " + upPackageId
			    + "\n\toperatorName: " + operatorName + "\n\tcomment: " + comment + "\n\tThrowable caught."
			    + "\n\tThrowable: " + th + "\n\tThrowable data: " + th.toString());
	}
    }

    private void handlErrorResult(final int result) throws MoAccessException {
	if (Trace.valid(this.getClass(), 20)) {
	    Trace.debug(this.getClass(), 20, "handlErrorResult(int result)", "result: " + result);
	}
	// SignalHandler.checkResult interprets the nonzero proxy code. Every proxy-backed getter and
	// setter here relies on it to throw for codes it treats as errors.
	new SignalHandler().checkResult(result);
    }

    // Synchronized since several attribute changes may register in parallel.
    private synchronized void registerResource(final Coordinator key) throws MoAccessException {
	if (Trace.valid(this.getClass(), 20)) {
	    Trace.debug(this.getClass(), 20, "registerResource(Coordinator key)", "key: " + SuLib.toString(key));
	}
	// Register with the transaction unless already registered with it.
	if (coordinator == null || !coordinator.isSameTransaction(key)) {
	    coordinator = key;
	    try {
		coordinator.registerResource(this);
	    } catch (final InactiveTransactionException ite) {
		Trace.error(this.getClass(), "registerResource(Coordinator key)",
			"InactiveTransactionException caught when trying to register a resource in a transaction.\n\tkey: "
				+ SuLib.toString(key), ite);
		// An inactive transaction is reported to the setter's caller as
		// TransactionRequiredException, after the coordinator field has already been switched to
		// the new key.
		throw new TransactionRequiredException();
	    }
	}
    }

    private void resetIndications() {
	if (Trace.valid(this.getClass(), 20)) {
	    Trace.debug(this.getClass(), 20, "resetIndications( )");
	}
	// Clears both pending-change flags, so the next commit starts with no timer update pending.
	txOnAutoCreatedCVIsTurnedOn = false;
	txOnTimeForAutoCreatedCV = false;
    }

    /**
     * Sends a change notification on the supplied activity attribute if the new
     * value differs from the old one and equals the value in the database.
     * Notifications will be sent immediately or will be added to transaction in
     * case the latter is set.
     */
    private void sendActivityChangeNotification(final String anNameOfAcvitityAttribute, final int aNewValue,
	    final int anOldValue, final int anOldValueInDB, final Coordinator aCoordinator) {
	if (Trace.valid(ConfigurationVersionMoExtension.class, 20)) {
	    Trace.debug(ConfigurationVersionMoExtension.class, 20,
		    "sendActivityChangeNotification(String anNameOfAcvitityAttribute, int aNewValue, int anOldValue, int anOldValueInDB, Coordinator aCoordinator)",
		    "anNameOfAcvitityAttribute: " + anNameOfAcvitityAttribute + "\n\taNewValue: " + aNewValue
			    + "\n\tanOldValue: " + anOldValue + "\n\tanOldValueInDB: " + anOldValueInDB + "\n\tcontext: "
			    + SuLib.toString(aCoordinator));
	}
	// Notifies only when the value changed against the shadow and equals the database value read
	// before the write. For example, shadow 5, stored 7 and new 7 sends; shadow 5, stored 5 and
	// new 7 sends nothing; equal new and shadow values never send.
	if (aNewValue != anOldValue) {
	    if (aNewValue == anOldValueInDB) {
		sendChangeNotification(this, new String[] { anNameOfAcvitityAttribute }, new Object[] { new Integer(aNewValue) }, aCoordinator);
	    }
	}
    }

    private static void sendChangeNotification(final ManagedObject mo, final String[] attrName, final Object[] newValue,
	    final Coordinator context) {
	if (Trace.valid(ConfigurationVersionMoExtension.class, 20)) {
	    Trace.debug(ConfigurationVersionMoExtension.class, 20,
		    "sendChangeNotification(ManagedObject mo, String[] attrNames, Object[] newValues, Coordinator context)", "mo: "
			    + mo + "\n\tattrNames: " + SuLib.toString(attrName) + "\n\tnewValues: " + newValue + "\n\tcontext: "
			    + SuLib.toString(context));
	}

	final NotificationSender notificationSender = NotificationSender.instance();
	// A null coordinator pushes the attribute value change at once; otherwise the notification is
	// tied to that transaction.
	if (context == null) {
	    // If no TransactionContext was provided, send the notification
	    // instantly
	    notificationSender.pushAVC(mo, attrName, newValue);
	} else {
	    // Otherwise, add it to the TransactionContext
	    notificationSender.pushAVC(mo, attrName, newValue, context);
	}
    }

    /**
     * Starts the daily backup timer.
     * 
     * @param time
     *            the time for the daily backup to start
     * @throws ValueOutOfRangeException
     */
    private void startBackupTimer(final String time) throws ValueOutOfRangeException {
	if (Trace.valid(this.getClass(), 20)) {
	    Trace.debug(this.getClass(), 20, "startBackupTimer(String value)", "value: " + time);
	}
	// A new timer on every call, with this listener added before start, so the first event from it
	// cannot be missed.
	timer = new BackupTimer(time);
	timer.addActionListener(this);
	timer.start();
    }

    private void startOrStopAutoCv() throws ValueOutOfRangeException {
	if (Trace.valid(this.getClass(), 20)) {
	    Trace.debug(this.getClass(), 20, "startOrStopAutoCv( )");
	}
	// Reads the pending flag through the transaction being committed, then starts or stops the
	// existing timer without rebuilding it.
	if (autoCreatedCVIsTurnedOn.getValue(coordinator)) {
	    timer.start();
	} else {
	    timer.stop();
	}
    }

    /**
     * If CV with name cvName already exists create a new and unique name by
     * modifying the given cvName.
     * 
     * @param cvName
     *            Name of CV to create
     */
    public String createNewCVName(String cvName) throws Exception {

	// Compares the name with every stored CV name. On a clash, modifiedCV adds one minute and the
	// scan restarts from the first entry (i = -1, then i++). For example, if names ending 1259 and
	// 1300 both exist, a base ending 1259 becomes 1301.
	Struct st[] = getStoredConfigurationVersions(null);

	for (int i = 0; i < st.length; i++) {
	    String CVname = "";
	    CVname = (String) st[i].getValue("name");

	    if (cvName.equals(CVname)) { // If CV name exists set new CV name
		cvName = modifiedCV(cvName); // Set new name
		i = -1; // start again from the first stored CV
	    }
	}
	return cvName;
    }

    /**
     * Add one minute to default autocreate name.
     * 
     * @param cvName
     *            cvName to be modified
     * @return Returns modified CV name
     * @throws Exception
     */
    public String modifiedCV(String cvName) throws Exception {

	// Create a tokenizer for the default name
	StringTokenizer st = new StringTokenizer(cvName, "_");
	// The name is split on "_". The last two tokens must form yyMMddHHmm once joined; everything
	// before them is kept as a prefix.
	int k = 0;
	String cvTypeIndetifier = "";
	String cvType = "";

	// Set all the options into a vector
	Vector vect = new Vector();
	while (st.hasMoreElements()) {
	    cvTypeIndetifier = st.nextToken();
	    vect.add(cvTypeIndetifier);
	    k++;
	}
	// Transfer vector to array
	Object[] strng = new String[k];
	vect.toArray(strng);

	// Get last 2 elements from the array (YYMMDD+HHmm)
	String strng2 = (String) strng[strng.length - 2] + (String) strng[strng.length - 1];

	// Create Date format
	Calendar cal = Calendar.getInstance();
	// The input format has no separator; the output format puts the underscore back between date
	// and time.
	SimpleDateFormat dateFormatIn = new SimpleDateFormat("yyMMddHHmm");
	SimpleDateFormat dateFormatOut = new SimpleDateFormat("yyMMdd_HHmm");

	// Parsing last two elements to date format
	cal.setTime(dateFormatIn.parse(strng2));

	// Add one minute to the time
	cal.set(Calendar.MINUTE, cal.get(Calendar.MINUTE) + 1);

	Date tempDate = cal.getTime();

	// Collect all the cvName parts without the date and time
	for (int i = 0; i < strng.length - 2; i++) {
	    // Each prefix token is rejoined with a trailing "_", so prefix plus formatted date gives a
	    // name in the same shape as the input.
	    cvType += strng[i] + "_";
	}

	// Set cvName to default formated name +1min
	cvName = cvType + dateFormatOut.format(tempDate);

	return cvName;
    }

    /**
     * No attribute values need hiding.
     */
    @Override
    public Object[] hideHazardousAttributeValues(final AttrList attributes) {
	// Returning null tells the inspector framework that no attribute values are masked.
	return null;
    }

    /**
     * Method will return an Object array with the hazardous action parameters
     * values hidden
     */
    @Override
    public Object[] hideHazardousActionParameters(final String actionName, final Object[] parameters) {
	// The password position in each action's parameter list: index 3 is anFtpServerPassword in
	// actionGetFromFtpServer, and index 5 is the same parameter in actionPutToFtpServer. Other
	// action names return null and leave the parameters untouched.
	final int indexToHide = 3;
	int modIndexToHide = 0;
	try {
	    if (actionName.equalsIgnoreCase("getFromFtpServer")) {
	    	modIndexToHide = indexToHide;
	    } else if (actionName.equalsIgnoreCase("putToFtpServer")) {
	    	modIndexToHide = indexToHide + 2;
	    } else {
		return null;
	    }

	    // The caller's array is changed in place and then returned. An array too short or null
	    // raises a RuntimeException, which the catch logs before returning null.
	    parameters[modIndexToHide] = "*****";

	    return (parameters);

	} catch (final RuntimeException ex) {
	    MessageLog.info(this.getClass(), "In hideHazardousActionParameters, not able to hide hazardous parameters" + ex);
	    return null;
	}
    }

    private static boolean reloadTraceProperties() {

	boolean entryFound = false;

	// Only the first UpgradeTrace MO from the lookup is reloaded. A null iterator makes the method
	// return false, which the actions log as a warning before going ahead anyway.
	final MoIterator upgradeTraceIter = MoRepository.instance().lookupType("UpgradeTrace");

	if (upgradeTraceIter != null) {
	    final UpgradeTraceMoImpl mo = (UpgradeTraceMoImpl) upgradeTraceIter.nextElement();
	    mo.reloadTraceProperties();
	    entryFound = true;
	}
	return entryFound;
    }

    /**
     * Method to set the autoCreatedCVIsTurnedOn backup value.
     * 
     * One transaction.
     * 
     * @param newvalue
     *            - value to set in AutoCreatedCVIsTurnedOnBackup.
     * @param coordinator
     *            - The current pending transaction.
     * @throws MoAccessException
     */
    @Override
    public void setAutoCreatedCVIsTurnedOnBackup(final boolean newvalue,
	    final Coordinator coordinator) throws MoAccessException {
	// Plain transactional write with no resource registration, so a change of the backup flag
	// never triggers a timer update at commit.
	data.handleTransaction(coordinator, MoData.WRITE_ACCESS);
	autoCreatedCVIsTurnedOnBackup.setValue(newvalue);
    }

    /**
     * Method to get the persistent value for autoCreatedCVIsTurnedOnBackup.
     * 
     * One transaction.
     * 
     * @param coordinator
     *            - The current pending transaction.
     * @return The stored backup of the autoCreatedCVIsTurnedOnValue.
     * @throws MoAccessException
     */
    @Override
    public boolean getAutoCreatedCVIsTurnedOnBackup(final Coordinator coordinator)
	    throws MoAccessException {
	// Read through the given coordinator; actionDeactivateRobustReconfiguration reads it with
	// null, outside any transaction.
	data.handleTransaction(coordinator, MoData.READ_ACCESS);
	return autoCreatedCVIsTurnedOnBackup.getValue(coordinator);
    }

	/**
	 * Method to return MO data revision.
	 * 
	 * @return Latest MO data revision as an Integer.
	 */
	public static Integer getMoDataRevision() {
		// Returns MO_DATA_REVISION_LATEST, the only revision recover accepts.
		return new Integer(MO_DATA_REVISION_LATEST);
	}

}
