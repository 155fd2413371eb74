package se.elnolia.cello.upgradepackage.main;

import java.io.File;
import java.util.Collection;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.Vector;

import se.elnolia.cello.configurationversion.service.CelloConfigurationServiceListenerInterface;
import se.elnolia.cello.managedelement.meaccess.UpgradePackageAccess;
import se.elnolia.cello.moframework.BooleanAttribute;
import se.elnolia.cello.moframework.IntegerAttribute;
import se.elnolia.cello.moframework.LongAttribute;
import se.elnolia.cello.moframework.ManagedObjectBase;
import se.elnolia.cello.moframework.MoData;
import se.elnolia.cello.moframework.SequenceAttribute;
import se.elnolia.cello.moframework.StringAttribute;
import se.elnolia.cello.moframework.Struct;
import se.elnolia.cello.moframework.StructAttribute;
import se.elnolia.cello.productinventory.UpgradePackageProductData;
import se.elnolia.cello.property.PropertyChangeListener;
import se.elnolia.cello.property.PropertyChangeSupport;
import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.TypeOfUpgrade;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.sequence.ValidSequencesInformation;
import se.elnolia.cello.support.thread.BlockingQueue;
import se.elnolia.cello.upgradepackage.control.UpgradeCoordinator;
import se.elnolia.cello.upgradepackage.install.InstallClientInterface;
import se.elnolia.cello.upgradepackage.main.handler.actionhandler.ControllerClientInterface;
import se.elnolia.cello.upgradepackage.main.handler.attributehandler.AttributeActivatedTypeOfUP_Handler;
import se.elnolia.cello.upgradepackage.main.handler.attributehandler.AttributeActualTypeOfUP_Handler;
import se.elnolia.cello.upgradepackage.main.handler.attributehandler.AttributeHSI_VariantHandler;
import se.elnolia.cello.upgradepackage.main.handler.attributehandler.AttributeInstalledTypeOfUP_Handler;
import se.elnolia.cello.upgradepackage.main.handler.attributehandler.AttributePiusUpgradeInformationHandler;
import se.elnolia.cello.upgradepackage.main.handler.attributehandler.AttributeRequestedTypeOfUP_Handler;
import se.elnolia.cello.upgradepackage.main.handler.attributehandler.NSI_ElementPresentEnum;
import se.elnolia.cello.upgradepackage.main.interfaces.UpgradePackageMoExtended;
import se.elnolia.cello.upgradepackage.main.moaccess.UpdateClientInterface;
import se.elnolia.cello.upgradepackage.shrink.ShrinkClientInterface;
import se.elnolia.cello.upgradepackage.upgrade.ConfigurationServiceClientInterface;
import se.elnolia.cello.upgradepackage.upgrade.UpgradeClientInterface;
import se.elnolia.cello.upgradepackage.upgrade.UpgradeSupervisionTimerHandler;
import se.elnolia.cello.upgradepackage.util.datacontainer.UpgradePackageRelatedCVsDataContainer;
import se.elnolia.cello.upgradepackage.util.eventhandler.EventClientInterface;
import se.elnolia.cello.upgradepackage.util.eventhandler.InstallEventHandler;
import se.elnolia.cello.upgradepackage.util.eventhandler.RestoreSU_EventHandler;
import se.elnolia.cello.upgradepackage.util.eventhandler.UpgradeEventHandler;
import se.elnolia.cello.upgradepackage.verify.VerifyClientInterface;

public class UpgradePackageMoImpl extends ManagedObjectBase implements UpgradePackageMoExtended,
        VerifyClientInterface, UpgradeClientInterface, InstallClientInterface, ConfigurationServiceClientInterface,
        PropertyChangeListener, UpgradePackageProductData, UpdateClientInterface, UpgradePackageAccess,
        CelloConfigurationServiceListenerInterface, ControllerClientInterface, ShrinkClientInterface,
        EventClientInterface {

    /**
     * Maps action ids currently in use; created with an initial capacity of 4, the same number as
     * MAX_NUMBER_OF_ACTIONS_IN_ACTION_RESULT.
     */
    private Hashtable currentlyUsedActionIds = new Hashtable(4);

    private boolean installExecuting = false;

    private Vector myNewTroublePrograms = null;

    /**
     * Starts at -1, which lies outside the values a progress header is given, so "not yet set" can
     * be told apart from a real header.
     */
    private int myTrueProgressHeader = -1;

    /**
     * Starts true, so no cleared notification for the additional progress header information is
     * due until that information has been set at least once.
     */
    private boolean myProgressHeaderAddInfoClearedNotificationHasBeenSent = true;

    /**
     * Starts at -1, which lies outside the valid state values, marking that no true state has been
     * recorded yet.
     */
    private int myTrueState = -1;

    /**
     * Defaults to a plain upgrade until another type is requested.
     */
    private TypeOfUpgrade myTypeOfUpgrade = TypeOfUpgrade.Upgrade;

    private HSI_VariantEnum myHSI_Variant = HSI_VariantEnum.UNDEFINED;

    private boolean myIsForcedPreUpgrade = false;

    /**
     * Starts as an empty array rather than null, so code that loops over the omitted checks needs
     * no null test.
     */
    private int[] myOmittVerifyUpgradeChecks = new int[0];

    String myDocumentNumberOpt = null;

    String myDocumentRevisionOpt = null;

    private static final String EMPTY_STRING = "";

    /**
     * Key prefix for an info id inside a composed string; it ends in a colon so the value can
     * follow it directly.
     */
    private static final String INFO_ID_KEY = "INFO_ID:";

    private static final String ADD_INFO_KEY = "ADD_INFO:";

    /**
     * Separator written between fields of a composed string. It is three characters long so that
     * the single colon ending INFO_ID_KEY and ADD_INFO_KEY does not split a field.
     */
    private static final String SEPARATOR = ":::";

    private boolean upgradeExecuting = false;

    private boolean verifyExecuting = false;

    private boolean shrinkExecuting = false;

    /** Indicates whether a UP MO has an auto created CV. */
    private static final String AUTO_CREATED_CV = "AutoCreatedCV";

    /** Indicates which step the upgrade workflow is currently executing. */
    private static final String CURRENT_SEQUENCE = "currentSequence";

    private static final String CURRENT_CASE = "currentCase";

    /** Name of the UP confirmation timer attribute. */
    private static final String CONFIRM_TIMER = "confirmTimer";

    /** Name of the error escalation attribute. */
    private static final String ERROR_ESCALATION_ATTR = "errorEscalation";

    private static final String FTP_SERVER_IP_ADDRESS = "ftpServeripAddress";

    private static final String INSTALL_PASSWORD = "installPassword";

    private static final String INSTALL_USER_NAME = "InstallUserName";

    /**
     * Constant true, passed where a rollback is to happen at once instead of being deferred.
     */
    private static final boolean INSTANT_ROLLBACK = true;

    /** Maximum number of actions kept in the action result. */
    private static final int MAX_NUMBER_OF_ACTIONS_IN_ACTION_RESULT = 4;

    /**
     * Name of the attribute that tells whether new programs were not copied correctly to memory
     * during upgrade.
     */
    private static final String NO_RELIABLE_PROGRAM_MOVE = "NoReliableProgramMove";

    /**
     * The empty string means that no step is in progress.
     */
    static final String NO_STEP = "";

    /**
     * Holding the PIU id's that are affected by a reboot request.
     */
    private static final String PIUS_AFFECTED_BY_REBOOT = "PIUsAffectedByReboot";

    /** Indicates whether a UP MO has a rollback CV. */
    private static final String ROLL_BACK_CV = "RollbackCV";

    private static final String STARTUP_DELAY = "StartupDelay";

    private static final String UP_PATH_ON_FTP_SERVER = "upgradePackagePathOnFtpServer";

    /**
     * Name under which this MO takes part as a participator.
     */
    private static final String UPGRADE_PACKAGE_MO_PARTICIPATOR_NAME = "Cello CMA Upgrade Package MO";

    private static final String REMAINED_OLD_PROGRAMS = "remainedOldPrograms";


    private static final String UNDERSCORE = "_";

    /**
     * Prefix that marks the name of a virtual upgrade package.
     */
    private static final String VIRTUAL_UP_START_STRING = "Virtual_";

    /**
     * Attribute name for the checksum of the original UCF; it is public so other classes can read
     * the same attribute.
     */
    public static final String ORIGINAL_UCF_CHECKSUM = "origUcfChecksum";


    /**
     * Attribute name for the current UCF checksum, to be compared with ORIGINAL_UCF_CHECKSUM.
     */
    public static final String UCF_CHECKSUM = "ucfChecksum";

    public static final String NSI_ELEMENTPRESENT = "NSI_ElementPresent";


    /**
     * Revision number of the persisted MO data layout.
     */
    private static final int MO_DATA_REVISION_14100 = 14100;

    /** The latest data revision number. **/
    private static final int MO_DATA_REVISION_LATEST = MO_DATA_REVISION_14100;

    /**
     * One flag shared by every instance, so turning tracing on or off affects all upgrade package
     * MOs.
     */
    private static boolean traceActive = false;

    /**
     * Field names of the trace struct; the position of each name must match its position in
     * traceDataValues.
     */
    private static String[] traceDataNames = { "Type", "ClassName", "Method", "Slogan", "TimeStamp", "Version",
        "Exception" };

    /**
     * Default value for each trace field, in the same order as traceDataNames and of the same
     * length (seven).
     */
    private static Object[] traceDataValues = { "", "", "", "", "", "", "" };

    /**
     * A single-member struct that wraps the trace data. It is paired by index with
     * traceDataStructValue.
     */
    private static String[] traceDataStructName = { "traceData" };

    private static Object[] traceDataStructValue = { "" };

    /** Upgrade packages that prevent the deletion of this upgrade package. */
    private Struct[] myDeletePreventingUPs = null;


    /**
     * Shall this upgrade package be deleteable or not.
     * <p>
     * Can be null which gives the default behaviour.
     */
    private Boolean myIsDeleteable = null;

    /**
     * Attribute that tells if originator UP will be handled as a selective UP, or mandatory UP by
     * the selection manager.
     */
    private BooleanAttribute myIsUP_ToBeTreatedAsA_SelectiveUP = null;

    /**
     * Status of the upgrade types supported by this UP; null until it has been set.
     */
    private ValidSequencesInformation mySupportedUpgradeTypesStatus = null;

    /**
     * Whether this UP is an obsolete LM UP.
     */
    private boolean myIsObsoleteLmUP = false;

    /**
     * Control file of this upgrade package; upgradeControlFilePath holds its path as an attribute.
     */
    private File upgradeControlFile;

    private UpgradeCoordinator upCoordinator;

    /**
     * for the event handling
     */
    private PropertyChangeSupport myPropertyChangeSupport = null;

    /**
     * Handler for install events.
     */
    private InstallEventHandler myInstallEventHandler = null;

    /**
     * Handler for restore SU events.
     */
    private RestoreSU_EventHandler myRestoreSU_EventHandler = null;

    /**
     * Handler for upgrade events.
     */
    private UpgradeEventHandler myUpgradeEventHandler = null;

    /**
     * Handler for the upgrade supervision timers.
     */
    private UpgradeSupervisionTimerHandler myUpgradeSupervisionTimerHandler = null;

    /**
     * The configuration versions related to this upgrade package.
     */
    private UpgradePackageRelatedCVsDataContainer myUpgradePackageRelatedCVsDataContainer = null;

    /**
     * Handles the PIUs upgrade information attribute
     */
    private AttributePiusUpgradeInformationHandler myAttributePiusUpgradeInformationHandler = null;

    private AttributeRequestedTypeOfUP_Handler myAttributeRequestedTypeOfUP_Handler = null;

    private AttributeInstalledTypeOfUP_Handler myAttributeInstalledTypeOfUP_Handler = null;

    private AttributeActivatedTypeOfUP_Handler myAttributeActivatedTypeOfUP_Handler = null;

    private AttributeActualTypeOfUP_Handler myAttributeActualTypeOfUP_Handler = null;

    private AttributeHSI_VariantHandler myAttributeHSI_VariantHandler = null;

    private NSI_ElementPresentEnum myNSI_ElementPresentEnum = NSI_ElementPresentEnum.UNDEFINED;

    /**
     * Load modules whose checksum has already been checked. It is public and mutable, so other
     * classes can add entries directly.
     */
    public Collection myLoadModulesThatHaveBeenChecksumed = new LinkedList();

    /**
     * MO data that backs the attributes below.
     */
    private MoData data;


    private StringAttribute userLabel;

    private SequenceAttribute loadModules;

    private StringAttribute upgradeControlFilePath;

    private StringAttribute myOriginalUpgradeControlFilePath = null;

    private StringAttribute myTypeOfUpgradePackage = null;

    private StringAttribute confirmationDeadline;

    private StructAttribute admData;

    private IntegerAttribute state;

    private IntegerAttribute progressTotal;

    private IntegerAttribute progressCount;

    private IntegerAttribute progressHeader;

    private StringAttribute upgradePackageDocumentId;

    /**
     * Base upgrade package data.
     * */
    private StructAttribute myBaseUP_Data;

    private SequenceAttribute progressHeaderAddInfo;

    /**
     * Holds the step the upgrade workflow is executing, stored under CURRENT_SEQUENCE.
     */
    private StringAttribute currentSequence;

    private StringAttribute currentCase;

    private StringAttribute confirmTimer;

    private StringAttribute upFilePathOnFtpServerAttr;

    private StringAttribute installUserAttr;

    /**
     * The install password is kept as an MO attribute, stored under INSTALL_PASSWORD.
     */
    private StringAttribute installPasswordAttr;

    private StringAttribute ftpServerIpAddressAttr;

    private BooleanAttribute errorEscalation;

    private BooleanAttribute autoCreatedCV;

    private BooleanAttribute rollbackCV;

    /**
     * Holds the PIU ids affected by a reboot request, under PIUS_AFFECTED_BY_REBOOT.
     */
    private SequenceAttribute myPIUsAffectedByReboot;

    /**
     * True when new programs were not copied correctly to memory during upgrade, stored under
     * NO_RELIABLE_PROGRAM_MOVE.
     */
    private BooleanAttribute myNoReliableProgramMove;


    private IntegerAttribute startupDelay;


    private BooleanAttribute myNodeRestartRequested;

    private BooleanAttribute myPlugAndPlayAutoConfigurationIsAllowed;

    /**
     * Blocking queue used for the upgrade.
     * */
    private BlockingQueue upgradeQueue;

    /**
     * Struct sequence attribute including the UPs that this UP is based on.
     */
    private SequenceAttribute myBasedOnUpgradePackages = null;

    /**
     * An index to tell which set of UPs a particular UP can be activated from.
     */
    private StringAttribute myUP_CompatibilityIndex = null;

    /**
     * A struct that holds a version number of a UP.
     */
    private StructAttribute myCPP_UP_Version = null;

    /**
     * SequenceAttribute of upgrade action results
     */
    private SequenceAttribute myActionResult = null;

    /**
     * PIUs locked by the upgrade because they are faulty; it is kept apart from those locked
     * before the upgrade so each group can be handled on its own.
     */
    private SequenceAttribute faultyPIUsLockedByUpgrade = null;

    private SequenceAttribute nonSupportedPIUsLockedByUpgrade = null;

    private SequenceAttribute nonSupportedPIUsLockedBeforeUpgrade = null;

    private SequenceAttribute faultyPIUsLockedBeforeUpgrade = null;

    private BooleanAttribute myIsSU_CV_ForPiuUpgradeCreated;

    /**
     * Old programs that remained after the upgrade, stored under REMAINED_OLD_PROGRAMS.
     */
    private SequenceAttribute myRemainedOldPrograms = null;

    private StringAttribute myStepLabel = null;

    /**
     * Maximum time between UP action events during an upgrade.
     */
    private IntegerAttribute myMaxTimeBetweenUpgradeEvents = null;

    /**
     * Specifies whether events shall be sent.
     */
    private BooleanAttribute mySendEvents = null;

    private BooleanAttribute myTraceActive = null;

    /**
     * Compatibility index of the SU logic.
     */
    private IntegerAttribute mySU_LogicCompatibilityIndex = null;

    /**
     * Name of the SU logic.
     */
    private StringAttribute mySU_LogicName = null;

    /**
     * Paired with myCurrentStepNumberInSequence to report progress through the current sequence.
     */
    private IntegerAttribute myTotalNumberOfStepsInSequence = null;

    private IntegerAttribute myCurrentStepNumberInSequence = null;

    private SequenceAttribute mySU_LMs = null;

    private SequenceAttribute mySU_LMsProductDatas = null;

    /**
     * ID of the ongoing action.
     */
    private IntegerAttribute myOngoingActionID = null;

    private BooleanAttribute myIsForcedInstall = null;

    private IntegerAttribute myPreviousState = null;

    private IntegerAttribute myTotalSumOfInstalledLMs = null;

    private BooleanAttribute myIsMergeOfUCF_Successfull = null;

    private IntegerAttribute myPreUpgradeState = null;

    /**
     * Java heap size recorded before the upgrade, so it can be compared or restored later.
     */
    private LongAttribute myPreviousJavaHeapSize = null;

    private SequenceAttribute myRemovedJavaLMs_AtPreUpgrade = null;

    private BooleanAttribute myIsDeleteUP_InProgress = null;

    /**
     * During pre upgrade action, this indicates at which phase is the upgrade executed.
     */
    private IntegerAttribute myPreUpgradeExecutedInPhase = null;

    /**
     * This is a SequenceAttribute of Struct(s) saving the java modules dependencies
     */
    private SequenceAttribute myDynamicClassPath = null;

    private StringAttribute myDynamicClassPathDirFilePath = null;

    /**
     * Holds the Action ID of the upgrade action which is currently executing
     */

    private IntegerAttribute myUpgradeActionExecuting = null;

    /**
     * Temporary upgrade action result data.
     */
    private SequenceAttribute myTmpActionResultDatas = null;


    private BooleanAttribute myLMsInstalledInVerifyStep = null;

    /**
     * Checksum calculated from the original UCF.
     */

    private StringAttribute myOrigUcfChecksum = null;

    /**
     * Current UCF checksum.
     */
    private StringAttribute myCurrentUcfChecksum = null;

    /**
     * Integer form of the NSI element present value, stored under NSI_ELEMENTPRESENT;
     * myNSI_ElementPresentEnum holds the same value as an enum.
     */
    private IntegerAttribute myNSI_ElementPresent = null;

}
