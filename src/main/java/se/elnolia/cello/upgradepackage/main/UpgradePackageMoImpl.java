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
import java.net.URL;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import se.elnolia.cello.configurationversion.service.ServiceController;
import se.elnolia.cello.configurationversion.service.ServiceTypeInformation;
import se.elnolia.cello.equipment.suaccess.JvmMoSU_Access;
import se.elnolia.cello.faultmanagement.AlarmManager;
import se.elnolia.cello.managedelement.suaccess.ManagedElementMoSU_Access;
import se.elnolia.cello.managedelement.suaccess.MoDataRecoveryHelperProxy;
import se.elnolia.cello.managedelement.suaccess.RestartNodeProxy;
import se.elnolia.cello.mao.MoAttributeValidator;
import se.elnolia.cello.mao.RestartReasonEnum;
import se.elnolia.cello.mao.SingletonMoFactory;
import se.elnolia.cello.moframework.AccessControlHelper;
import se.elnolia.cello.moframework.AttrList;
import se.elnolia.cello.moframework.Attribute;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoFactoryMgr;
import se.elnolia.cello.moframework.MoIterator;
import se.elnolia.cello.moframework.MoNameAlreadyTakenException;
import se.elnolia.cello.moframework.MoRemovedException;
import se.elnolia.cello.moframework.MoRepository;
import se.elnolia.cello.moframework.NoPermissionException;
import se.elnolia.cello.moframework.NotificationSender;
import se.elnolia.cello.moframework.ReferenceAttribute;
import se.elnolia.cello.moframework.StructImpl;
import se.elnolia.cello.moframework.TransactionRequiredException;
import se.elnolia.cello.moframework.ValueOutOfRangeException;
import se.elnolia.cello.productinventory.BasedOnData;
import se.elnolia.cello.productinventory.ProductRepository;
import se.elnolia.cello.productinventory.UpSwData;
import se.elnolia.cello.property.PropertyChangeEvent;
import se.elnolia.cello.su.classloader.DynamicClassLoaderCentral;
import se.elnolia.cello.su.extsuif.configurationversion.service.ServiceSubType;
import se.elnolia.cello.su.extsuif.upgradepackage.main.exception.UpgradeControlFileException;
import se.elnolia.cello.su.extsuif.upgradepackage.main.exception.UpgradePackageException;
import se.elnolia.cello.su.extsuif.upgradepackage.util.datacontainer.UpgradeProgressInformation;
import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.ActualTypeOfUP;
import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.NotifyingUpgradePackagePropertyName;
import se.elnolia.cello.su.extsuif.upgradepackage.util.helpers.StringUtils;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.NotifyingSystemUpgradePropertyName;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.ProgressInformationHandler;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.ValueAVC_Property;
import se.elnolia.cello.su.timerforverification.VerificationTimerController;
import se.elnolia.cello.su.uci.verify.diskhealthcheck.UP_HealthCheckCorruptInformation;
import se.elnolia.cello.su.upgradedbstorage.UpgradeDB_StorageHandlerException;
import se.elnolia.cello.su.upgradedbstorage.UpgradeDB_StorageUtil;
import se.elnolia.cello.sudom.extif.eq.suaccess.sudom.ProductNumberAndRevisionRawInterface;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumberAndRevision;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.sequence.SupportedSequenceInformation;
import se.elnolia.cello.sudom.parser.UpgradeControlFileParserFactory;
import se.elnolia.cello.sudom.parser.dom.UpgradePackageAttributeValue;
import se.elnolia.cello.sudom.proxy.DocumentObjectProxyInterface;
import se.elnolia.cello.sudom.proxy.UCF_ParserFacade;
import se.elnolia.cello.sudom.proxy.exceptions.UCF_ValidationException;
import se.elnolia.cello.sudom.proxy.upgradesequence.UpgradeSequenceProxyInterface;
import se.elnolia.cello.sudom.proxy.verifyupgradesequence.VerifyUpgradeSequenceProxyInterface;
import se.elnolia.cello.sudom.proxy.verifyupgradesequence.VerifyUpgradeSequencesProxyInterface;
import se.elnolia.cello.sudom.util.datacontainer.BasedOnContainer;
import se.elnolia.cello.sudom.util.datacontainer.ProductDataContainer;
import se.elnolia.cello.support.servloc.ServiceLocatorFacade;
import se.elnolia.cello.swmanagement.suaccess.LoadModuleMoSU_Access;
import se.elnolia.cello.swmanagement.suaccess.PiuTypeMoSU_Access;
import se.elnolia.cello.swmanagement.suaccess.ReliableProgramUniterMoSU_Access;
import se.elnolia.cello.transaction.Control;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.transaction.InactiveTransactionException;
import se.elnolia.cello.transaction.Status;
import se.elnolia.cello.transaction.TransactionRolledBackException;
import se.elnolia.cello.transaction.TransactionServiceImpl;
import se.elnolia.cello.upgradepackage.create.BaseUP_Data;
import se.elnolia.cello.upgradepackage.create.CreateException;
import se.elnolia.cello.upgradepackage.create.UpgradePackageCreateAttributeData;
import se.elnolia.cello.upgradepackage.create.UpgradePackageCreator;
import se.elnolia.cello.upgradepackage.create.UpgradePackageShadowCreator;
import se.elnolia.cello.upgradepackage.create.UpgradePackageShadowData;
import se.elnolia.cello.upgradepackage.delete.DeleteRequestEvent;
import se.elnolia.cello.upgradepackage.delete.UpgradePackageRemover;
import se.elnolia.cello.upgradepackage.information.event.ReadRefCV_InfoRequestEvent;
import se.elnolia.cello.upgradepackage.initiate.InitiateException;
import se.elnolia.cello.upgradepackage.initiate.Initiator;
import se.elnolia.cello.upgradepackage.install.InitiateHandler;
import se.elnolia.cello.upgradepackage.install.InstallException;
import se.elnolia.cello.upgradepackage.install.InstallHandler;
import se.elnolia.cello.upgradepackage.install.PiuTypeInstallLMs;
import se.elnolia.cello.upgradepackage.install.event.CancelInstallRequestEvent;
import se.elnolia.cello.upgradepackage.install.event.FTP_ServerInformation;
import se.elnolia.cello.upgradepackage.install.event.ForcedInstallLoadModulesForPiuTypeAtUpgradeRequestEvent;
import se.elnolia.cello.upgradepackage.install.event.ForcedInstallLoadModulesForPiuTypeRequestEvent;
import se.elnolia.cello.upgradepackage.install.event.ForcedInstallRequestEvent;
import se.elnolia.cello.upgradepackage.install.event.InstallConfirmedEvent;
import se.elnolia.cello.upgradepackage.install.event.InstallLoadModulesForPiuTypeAtUpgradeRequestEvent;
import se.elnolia.cello.upgradepackage.install.event.InstallLoadModulesForPiuTypeRequestEvent;
import se.elnolia.cello.upgradepackage.install.event.InstallRejectedEvent;
import se.elnolia.cello.upgradepackage.install.event.InstallRequestEvent;
import se.elnolia.cello.upgradepackage.install.event.UP_InstallRequestEvent;
import se.elnolia.cello.upgradepackage.install.verify.InstallVerifyException;
import se.elnolia.cello.upgradepackage.main.event.UpgradePackageProperty;
import se.elnolia.cello.upgradepackage.main.event.autocreatecv.AutoCreateCV_Event;
import se.elnolia.cello.upgradepackage.main.event.plugandplay.PlugAndPlayOnEvent;
import se.elnolia.cello.upgradepackage.main.event.progresstotal.ProgressTotalEvent;
import se.elnolia.cello.upgradepackage.main.event.rollbackon.RollbackOnEvent;
import se.elnolia.cello.upgradepackage.main.event.sequence.SequenceEvent;
import se.elnolia.cello.upgradepackage.main.event.state.StateEvent;
import se.elnolia.cello.upgradepackage.main.event.steplabel.StepLabelEvent;
import se.elnolia.cello.upgradepackage.main.event.supportedupgradetypesstatus.SupportedUpgradeTypesStatusEvent;
import se.elnolia.cello.upgradepackage.main.exception.ActionNotAllowedException;
import se.elnolia.cello.upgradepackage.main.exception.BusyMarkException;
import se.elnolia.cello.upgradepackage.main.exception.FtpServerNotAccessibleException;
import se.elnolia.cello.upgradepackage.main.exception.GetFileException;
import se.elnolia.cello.upgradepackage.main.exception.InsufficientDiskspaceException;
import se.elnolia.cello.upgradepackage.main.exception.IpAddressException;
import se.elnolia.cello.upgradepackage.main.exception.RequestedTypeOfUP_NotAllowedException;
import se.elnolia.cello.upgradepackage.main.exception.StateNotAllowedException;
import se.elnolia.cello.upgradepackage.main.exception.UpdateFTPServerDataException;
import se.elnolia.cello.upgradepackage.main.handler.actionhandler.ActionDeleteHandler;
import se.elnolia.cello.upgradepackage.main.handler.actionhandler.ActionHandler;
import se.elnolia.cello.upgradepackage.main.handler.actionhandler.ActionReadReferringCvInformationHandler;
import se.elnolia.cello.upgradepackage.main.handler.actionhandler.ActionReadSupportedUpgradeTypesStatusHandler;
import se.elnolia.cello.upgradepackage.main.handler.actionhandler.ActionRestoreSU_Handler;
import se.elnolia.cello.upgradepackage.main.handler.actionhandler.ActionSetRequestedTypeOfUP_Handler;
import se.elnolia.cello.upgradepackage.main.handler.actionhandler.ActionShrinkHandler;
import se.elnolia.cello.upgradepackage.main.handler.actionhandler.ActionUpdateFTP_ServerDataHandler;
import se.elnolia.cello.upgradepackage.main.handler.actionhandler.ActionUpdateHandler;
import se.elnolia.cello.upgradepackage.main.handler.attributehandler.AttributeUP_SW_ListHandler;
import se.elnolia.cello.upgradepackage.main.handler.attributehandler.AttributeUP_StatusHandler;
import se.elnolia.cello.upgradepackage.main.handler.installpiutype.PiuTypeInstallSupportException;
import se.elnolia.cello.upgradepackage.main.util.ActionResultHandler;
import se.elnolia.cello.upgradepackage.main.util.AdditionalResultData;
import se.elnolia.cello.upgradepackage.main.util.AttributeHandler;
import se.elnolia.cello.upgradepackage.main.util.SimulatePnP_AutoInstall;
import se.elnolia.cello.upgradepackage.readsupportedupgradetypesstatus.event.ReadSupportedUpgradeTypesStatusRequestEvent;
import se.elnolia.cello.upgradepackage.requestedtype.SetRequestedTypeOfUP_RequestEvent;
import se.elnolia.cello.upgradepackage.restoresu.RestoreSU_Exception;
import se.elnolia.cello.upgradepackage.restoresu.RestoreSU_RejectedInformationEvent;
import se.elnolia.cello.upgradepackage.restoresu.RestoreSU_RequestEvent;
import se.elnolia.cello.upgradepackage.shrink.ShrinkRequestEvent;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.trace.UpgradeTraceHandler;
import se.elnolia.cello.upgradepackage.trace.datacontainer.TraceData;
import se.elnolia.cello.upgradepackage.trace.datacontainer.TraceDebug;
import se.elnolia.cello.upgradepackage.trace.datacontainer.TraceError;
import se.elnolia.cello.upgradepackage.trace.datacontainer.TraceInfo;
import se.elnolia.cello.upgradepackage.trace.datacontainer.TraceLog;
import se.elnolia.cello.upgradepackage.trace.datacontainer.TraceWarning;
import se.elnolia.cello.upgradepackage.trace.exception.SUExceptionTrace;
import se.elnolia.cello.upgradepackage.update.event.UpdateRequest2_Event;
import se.elnolia.cello.upgradepackage.upgrade.ActiveOtherLMsHelper;
import se.elnolia.cello.upgradepackage.upgrade.ConfigurationServiceHandler;
import se.elnolia.cello.upgradepackage.upgrade.UpgradeHandler;
import se.elnolia.cello.upgradepackage.upgrade.UpgradeNotPossibleException;
import se.elnolia.cello.upgradepackage.upgrade.WebserverLMsHelper;
import se.elnolia.cello.upgradepackage.upgrade.event.ActivatedTypeOfUP_InformationEvent;
import se.elnolia.cello.upgradepackage.upgrade.event.UpgradeRequestEvent;
import se.elnolia.cello.upgradepackage.upgrade.exception.UpgradeRejectedException;
import se.elnolia.cello.upgradepackage.upgrade.step.trigger.TriggerNotifier;
import se.elnolia.cello.upgradepackage.upgrade.step.trigger.UpiTriggerSender;
import se.elnolia.cello.upgradepackage.util.datacontainer.ActionResultDataContainer;
import se.elnolia.cello.upgradepackage.util.datacontainer.AueCfmWithWarningInfo;
import se.elnolia.cello.upgradepackage.util.datacontainer.AueFailureInfo;
import se.elnolia.cello.upgradepackage.util.datacontainer.AueInfo;
import se.elnolia.cello.upgradepackage.util.datacontainer.BasedOnUpgradePackagesContainer;
import se.elnolia.cello.upgradepackage.util.datacontainer.ChecksumErrorLoadModuleContainer;
import se.elnolia.cello.upgradepackage.util.datacontainer.ConfirmationDeadlineTimerInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.CreatingA_FinalConfigurationVersion;
import se.elnolia.cello.upgradepackage.util.datacontainer.CreatingA_RollbackConfigurationVersion;
import se.elnolia.cello.upgradepackage.util.datacontainer.CurrentStepNumberInSequence;
import se.elnolia.cello.upgradepackage.util.datacontainer.ExecutionOfUpgradeSequenceFinishedInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.IdleProgressInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.InstallExecutedInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.InstallFailedInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.InstallRequestedInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.JVM_RestartRequestContinueInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.JVM_RestartRequestInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.NewStepLabelInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.NodeRestartFailureReqInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.NodeRestartReqInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.NodeRestartUpgradeCancelledInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.PreUpgradeStateInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.ProgressCount;
import se.elnolia.cello.upgradepackage.util.datacontainer.ProgressHeaderInformationInterface;
import se.elnolia.cello.upgradepackage.util.datacontainer.RebootPlugInUnitInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.SequenceLabel;
import se.elnolia.cello.upgradepackage.util.datacontainer.StateValueChangeInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.StepLabel;
import se.elnolia.cello.upgradepackage.util.datacontainer.SuAueConfirmedWithWarningInfo;
import se.elnolia.cello.upgradepackage.util.datacontainer.SuAueFailureInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.TotalNumberOfStepsInSequence;
import se.elnolia.cello.upgradepackage.util.datacontainer.UCF_ControlResultContainer;
import se.elnolia.cello.upgradepackage.util.datacontainer.UpLoadModuleListChangeInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.UpgradeExecutedInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.UpgradeExecutionFailedInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.UpgradeRequestedInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.UpgradeResume;
import se.elnolia.cello.upgradepackage.util.datacontainer.VerifyingC_AUE_Repertoires;
import se.elnolia.cello.upgradepackage.util.datacontainer.VerifyingDiskHealthCheck;
import se.elnolia.cello.upgradepackage.util.datacontainer.VerifyingJavaHeapSizeConsistencyCheck;
import se.elnolia.cello.upgradepackage.util.datacontainer.VerifyingLM_SM_Information;
import se.elnolia.cello.upgradepackage.util.datacontainer.VerifyingMaoLayerConsistencyInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.VerifyingMismatchPathForLMCheck;
import se.elnolia.cello.upgradepackage.util.datacontainer.VerifyingNoJvmRestartInFromState;
import se.elnolia.cello.upgradepackage.util.datacontainer.VerifyingPIUsSupportedByA_SpecificNodeTypeInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.VerifyingProgramAndLoadModuleConsistencyInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.VerifyingRepertoireReplacementCheck;
import se.elnolia.cello.upgradepackage.util.datacontainer.WaitingForConfirmUpgrade;
import se.elnolia.cello.upgradepackage.util.datacontainer.WaitingForResumeUpgrade;
import se.elnolia.cello.upgradepackage.util.enumer.ActionResultDataName;
import se.elnolia.cello.upgradepackage.util.enumer.ActionResultDataTypeOfInvokedActionValue;
import se.elnolia.cello.upgradepackage.util.enumer.ActivatedTypeOfUP;
import se.elnolia.cello.upgradepackage.util.enumer.InstalledTypeOfUP;
import se.elnolia.cello.upgradepackage.util.enumer.NotifyingTracePropertyName;
import se.elnolia.cello.upgradepackage.util.enumer.RequestedTypeOfUP;
import se.elnolia.cello.upgradepackage.util.enumer.TypeOfAUE;
import se.elnolia.cello.upgradepackage.util.library.SuLib;
import se.elnolia.cello.upgradepackage.util.mohandler.configurationversion.ConfigurationVersionMO_HandlerInterface;
import se.elnolia.cello.upgradepackage.util.programhandler.DeleteOldProgramHandler;
import se.elnolia.cello.upgradepackage.util.programhandler.ProgramCollector;
import se.elnolia.cello.upgradepackage.util.servicefinder.ServiceFinder;
import se.elnolia.cello.upgradepackage.util.time.TimeHandler;
import se.elnolia.cello.upgradepackage.util.transaction.Transaction;
import se.elnolia.cello.upgradepackage.verify.BlockingVerifyHandler;
import se.elnolia.cello.upgradepackage.verify.ChecksumHandler;
import se.elnolia.cello.upgradepackage.verify.Verifier;
import se.elnolia.cello.upgradepackage.verify.VerifyHelper;
import se.elnolia.cello.upgradepackage.verify.VerifyUpgradeException;
import se.elnolia.cello.upgradepackage.verify.VerifyUpgradeHandler;
import se.elnolia.cello.upgradepackage.verify.event.BlockingVerifyInformationConfirmedEvent;
import se.elnolia.cello.upgradepackage.verify.event.BlockingVerifyRequestEvent;
import se.elnolia.cello.upgradepackage.verify.event.VerifyRequestEvent;
import se.elnolia.cello.upgradetrace.main.UpgradeTraceMoImpl;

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

    public UpgradePackageMoImpl(ManagedObject aParent, String anIdentity, File anUpgradeControlFile,
            ProductDataContainer aProductData,
            UpgradePackageCreateAttributeData anUpgrladePackageCreateAttributeData,
            BaseUP_Data aBaseUP_Data, String anOriginalUpgradeControlFilePath,
            boolean anOnlyDeletableUpgradePackage, String theTypeOfUpgradePackage,
            ProductDataContainer aCPP_UP_Version,
            String anUP_CompatibilityIndex,
            BasedOnUpgradePackagesContainer aBasedOnUpgradePackagesContainer,
            ValidSequencesInformation aValidSequencesInformation, boolean aSendEvents,
            RequestedTypeOfUP aRequestedTypeOfUP, String anOrigUcfChecksum, String aCurrentUcfChecksum
            , Coordinator aCoordinator)
    throws MoAccessException {
        super(aParent, "UpgradePackage", anIdentity, aCoordinator);

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20,
                    "UpgradePackageMoImpl ( "
                    + "ManagedObject aParent, "
                    + "String anIdentity, "
                    + "File anUpgradeControlFile, "
                    + "ProductDataContainer aProductData, "
                    + "UpgradePackageCreateAttributeData anUpgrladePackageCreateAttributeData, "
                    + "BaseUP_Data aBaseUP_Data, "
                    + "String anOriginalUpgradeControlFilePath, "
                    + "boolean anOnlyDeletableUpgradePackage, "
                    + "String theTypeOfUpgradePackage,"
                    + "ProductDataContainer aCPP_UP_Version, "
                    + "String anUP_CompatibilityIndex,"
                    + "BasedOnUpgradePackagesContainer aBasedOnUpgradePackagesContainer, "
                    + "ValidSequencesInformation aValidSequencesInformation, "
                    + "boolean aSendEvents, "
                    + "RequestedTypeOfUP aRequestedTypeOfUP, "
                    + "String anOrigUcfChecksum, "
                    + "String aCurrentUcfChecksum,"
                    + "Coordinator aCoordinator )",
                    "aParent: " + aParent + "\n\t" +
                            "anIdentity: " + anIdentity + "\n\t" +
                            "anUpgradeControlFile: " + anUpgradeControlFile + "\n\t" +
                            "aProductData: " + aProductData + "\n\t" +
                            "anUpgradePackageCreateAttributeData: " +
                            anUpgrladePackageCreateAttributeData + "\n\t" +
                            "aBaseUP_Data: " + aBaseUP_Data + "\n\t" +
                            "anOriginalUpgradeControlFilePath: " +
                            anOriginalUpgradeControlFilePath + "\n\t" +
                            "anOnlyDeletableUpgradePackage: " +
                            anOnlyDeletableUpgradePackage + "\n\t" +
                            "aTypeOfUpgradePackage: " + theTypeOfUpgradePackage + "\n\t" +
                            "aCPP_UP_Version: " + aCPP_UP_Version + "\n\t" +
                            "anUP_CompatibilityIndex: " + anUP_CompatibilityIndex + "\n\t" +
                            "aBasedOnUpgradePackagesContainer: " + aBasedOnUpgradePackagesContainer + "\n\t" +
                            "aValidSequencesInformation: " + aValidSequencesInformation + "\n\t" +
                            "aRequestedTypeOfUP: " + aRequestedTypeOfUP + "\n\t" +
                            "anOrigUcfChecksum: " + anOrigUcfChecksum + "\n\t" +
                            "aCurrentUcfChecksum: " + aCurrentUcfChecksum + "\n\t" +
                            "aCoordinator: " + aCoordinator);
        }

        // Upgrade Control File
        upgradeControlFile = anUpgradeControlFile;               
        upCoordinator = UpgradeCoordinator.instance();
        upgradeQueue = new BlockingQueue();
        mySupportedUpgradeTypesStatus = aValidSequencesInformation;
        myPropertyChangeSupport = new PropertyChangeSupport(this);
        data = new MoData(getLocalDistinguishedName(), getType(), true, aCoordinator);

        if (Trace.valid(getClass(), 22)) {
            Trace.debug(getClass(), 22,
                    "UpgradePackageMoImpl ( "
                    + "ManagedObject aParent, "
                    + "String anIdentity, "
                    + "File anUpgradeControlFile, "
                    + "ProductDataContainer aProductData, "
                    + "UpgradePackageCreateAttributeData anUpgradePackageCreateAttributeData, "
                    + "BaseUP_Data aBaseUP_Data, "
                    + "String anOriginalUpgradeControlFilePath, "
                    + "boolean aShadowUpgradePackage, "
                    + "String theTypeOfUpgradePackage,"
                    + "ProductDataContainer aCPP_UP_Version, "
                    + "String anUP_CompatibilityIndex,"
                    + "BasedOnUpgradePackagesContainer aBasedOnUpgradePackagesContainer, "
                    + "ValidSequencesInformation aValidSequencesInformation,"
                    + "Coordinator aCoordinator )", "Start Registering Attributes");
        }

        //******************************************************************************//
        //                         UP Data                                              //
        //******************************************************************************//
        // This struct holds MoAttributes defined in CPP for UP
        admData = new StructAttribute("administrativeData", false);
        // create administrative data
        StringAttribute productNumberAttr = new StringAttribute("productNumber", false,
                aProductData.getNumber());
        admData.addElement(productNumberAttr);
        StringAttribute productRevisionAttr = new StringAttribute("productRevision", false,
                aProductData.getRevision());
        admData.addElement(productRevisionAttr);
        StringAttribute productNameAttr = new StringAttribute("productName", false, 
                aProductData.getName());
        admData.addElement(productNameAttr);
        StringAttribute productInfoAttr = new StringAttribute("productInfo", false, 
                aProductData.getInformation());
        admData.addElement(productInfoAttr);
        StringAttribute productionDateAttr = new StringAttribute("productionDate", false, 
                aProductData.getDate());
        admData.addElement(productionDateAttr);          
        data.registerPersistentAttr(admData);

        myDocumentNumberOpt
                = SuLib.optimize(productNumberAttr.getValue(aCoordinator));

        myDocumentRevisionOpt
                = SuLib.optimize(productRevisionAttr.getValue(aCoordinator));

        // Create attribute userLabel UP
        userLabel = new StringAttribute("userLabel", true, anUpgrladePackageCreateAttributeData.userLabel);
        data.registerPersistentAttr(userLabel);

        // Create attribute UP state
        if (anOnlyDeletableUpgradePackage) {
            // Only deletable upgrade packages start in a state of their own
            state = new IntegerAttribute("state", false, 4);
            data.registerPersistentAttr(state);
        } else {
            state = new IntegerAttribute("state", false, 0);
            data.registerPersistentAttr(state);
        }

        // Create attribute progressHeader UP
        progressHeader = new IntegerAttribute("progressHeader", false, 0);
        data.registerPersistentAttr(progressHeader);

        // Create attribute progressTotal UP
        progressTotal = new IntegerAttribute("progressTotal", true, 0);
        data.registerPersistentAttr(progressTotal);

        // Create attribute progressCount UP
        progressCount = new IntegerAttribute("progressCount", true, 0);
        data.registerPersistentAttr(progressCount);

        // set the UP default attribute confirmationDeadline
        confirmationDeadline = new StringAttribute("confirmationDeadline", false, "");
        data.registerPersistentAttr(confirmationDeadline);

        // set the UP path attribute
        upgradeControlFilePath = new StringAttribute("upgradeControlFilePath", false, anUpgradeControlFile.getPath());
        data.registerPersistentAttr(upgradeControlFilePath);

        // set load module list attribute
        loadModules = new SequenceAttribute("loadModuleList", false);
        data.registerPersistentAttr(loadModules);

        currentSequence = new StringAttribute("currentSequence", false);
        data.registerPersistentAttr(currentSequence);

        currentCase = new StringAttribute("currentCase", false);
        data.registerPersistentAttr(currentCase);

        confirmTimer = new StringAttribute("confirmTimer", false);
        data.registerPersistentAttr(confirmTimer);

        // set the UP default attribute errorEscalation
        errorEscalation = new BooleanAttribute("errorEscalation", false, true);
        data.registerPersistentAttr(errorEscalation);

        upgradePackageDocumentId = new StringAttribute("UpgradePackageDocumentId", false, SuLib.createUpgradePackageDocumentId(aProductData.getNumber(), aProductData.getRevision()));
        data.registerPersistentAttr(upgradePackageDocumentId);

        // register an struct to store the Base UPs information if exist.
        myBaseUP_Data = new StructAttribute("baseUP_Data", false);
        StringAttribute baseUP_ProductNumberAttr = new StringAttribute("baseUP_ProductNumber",
                false, aBaseUP_Data.productNumber);
        myBaseUP_Data.addElement(baseUP_ProductNumberAttr);
        StringAttribute baseUP_ProductRevisionAttr = new StringAttribute("baseUP_ProductRevision",
                false, aBaseUP_Data.productRevision);
        myBaseUP_Data.addElement(baseUP_ProductRevisionAttr);
        StringAttribute baseUP_ProductNameAttr = new StringAttribute("baseUP_ProductName", false,
                aBaseUP_Data.productName);
        myBaseUP_Data.addElement(baseUP_ProductNameAttr);
        StringAttribute baseUP_UCF_PathAttr = new StringAttribute("baseUP_UCF_Path", false,
                aBaseUP_Data.upgradeControlFileAbsolutePath);
        myBaseUP_Data.addElement(baseUP_UCF_PathAttr);
        data.registerPersistentAttr(myBaseUP_Data);

        // get original Upgrade Control File Path of the Upgrade Package
        myOriginalUpgradeControlFilePath = new StringAttribute("originalUpgradeControlFilePath",false,anOriginalUpgradeControlFilePath);
        data.registerPersistentAttr(myOriginalUpgradeControlFilePath);
        
        myOrigUcfChecksum = new StringAttribute("origUcfChecksum", false, anOrigUcfChecksum);
        data.registerPersistentAttr(myOrigUcfChecksum);
        
        myCurrentUcfChecksum = new StringAttribute("ucfChecksum", false, aCurrentUcfChecksum);
        data.registerPersistentAttr(myCurrentUcfChecksum);

        // set NSI flag attribute
        myNSI_ElementPresent = new IntegerAttribute("NSI_ElementPresent", false, 0);
        data.registerPersistentAttr(myNSI_ElementPresent);

        // set type of Upgrade Package attribute
        myTypeOfUpgradePackage = new StringAttribute("typeOfUpgradePackage",false,theTypeOfUpgradePackage);
        data.registerPersistentAttr(myTypeOfUpgradePackage);

        // set the UP path on FTP Server attribute
        upFilePathOnFtpServerAttr = new StringAttribute("upgradePackagePathOnFtpServer",
                false, anUpgrladePackageCreateAttributeData.ucfPathOnFtpServer);
        data.registerPersistentAttr(upFilePathOnFtpServerAttr);

        // set the UP ftp Server IP attribute
        ftpServerIpAddressAttr = new StringAttribute("ftpServeripAddress", false,
                anUpgrladePackageCreateAttributeData.ftpServerIP_Address);
        data.registerPersistentAttr(ftpServerIpAddressAttr);

        // set the UP installation username attribute
        installUserAttr = new StringAttribute("InstallUserName", false,
                anUpgrladePackageCreateAttributeData.userIdentifier);
        data.registerPersistentAttr(installUserAttr);

        // set the UP installation password attribute
        installPasswordAttr = new StringAttribute("installPassword", false,
                anUpgrladePackageCreateAttributeData.userPassword);
        data.registerPersistentAttr(installPasswordAttr);

        // set the Automatically created CV attribute
        autoCreatedCV = new BooleanAttribute("AutoCreatedCV", false, true);
        data.registerPersistentAttr(autoCreatedCV);
        
        //set the Automatically created CV attribute for rollback CV
        rollbackCV = new BooleanAttribute("RollbackCV", false, false);
        data.registerPersistentAttr(rollbackCV);

        myNoReliableProgramMove = new BooleanAttribute("NoReliableProgramMove", false, false);
        data.registerPersistentAttr(myNoReliableProgramMove);

        myPIUsAffectedByReboot = new SequenceAttribute("PIUsAffectedByReboot", false);
        data.registerPersistentAttr(myPIUsAffectedByReboot);

        // set startup delay attribute
        startupDelay = new IntegerAttribute("StartupDelay", false, 0);
        data.registerPersistentAttr(startupDelay);

        myNodeRestartRequested = new BooleanAttribute("NodeRestartRequested", false, false);
        data.registerPersistentAttr(myNodeRestartRequested);

        // set the Upgrade Package Plug And Play AutoConfiguration Allowed attribute
        myPlugAndPlayAutoConfigurationIsAllowed
                = new BooleanAttribute("PlugAndPlayAutoConfigIsAllowed", false, false);
        data.registerPersistentAttr(myPlugAndPlayAutoConfigurationIsAllowed);

        // set CPP-UP Version
        myUP_CompatibilityIndex = new StringAttribute("UP_CompatibilityIndex", false , anUP_CompatibilityIndex);
        data.registerPersistentAttr(myUP_CompatibilityIndex);

        myCPP_UP_Version = new StructAttribute("CPP_UP_Version", false);
        StringAttribute myCPP_UP_VersionProductNumberAttr = new StringAttribute("productNumber", false, aCPP_UP_Version.getNumber());
        myCPP_UP_Version.addElement(myCPP_UP_VersionProductNumberAttr);
        StringAttribute myCPP_UP_VersionProductRevisionAttr = new StringAttribute("productRevision", false, aCPP_UP_Version.getRevision());
        myCPP_UP_Version.addElement(myCPP_UP_VersionProductRevisionAttr);
        StringAttribute myCPP_UP_VersionProductNameAttr = new StringAttribute("productName", false, aCPP_UP_Version.getName());
        myCPP_UP_Version.addElement(myCPP_UP_VersionProductNameAttr);
        StringAttribute myCPP_UP_VersionProductionDateAttr = new StringAttribute("productionDate", false, aCPP_UP_Version.getDate());
        myCPP_UP_Version.addElement(myCPP_UP_VersionProductionDateAttr);
        StringAttribute myCPP_UP_VersionProductInfoAttr = new StringAttribute("productInfo", false, aCPP_UP_Version.getInformation());
        myCPP_UP_Version.addElement(myCPP_UP_VersionProductInfoAttr);

        data.registerPersistentAttr(myCPP_UP_Version);
        
        // register array for basedOnUpgradePackage atribute
        myBasedOnUpgradePackages = new SequenceAttribute("BasedOnUpgradePackages", false);
        setBasedOnUpgradePackages(aBasedOnUpgradePackagesContainer.getExistingBasedOnUpgradePackages(),
                                  aBasedOnUpgradePackagesContainer.getNewBasedOnUpgradePackage());
        data.registerPersistentAttr(myBasedOnUpgradePackages);

        // action result of this UP
        myActionResult = new SequenceAttribute(ActionResultDataName.ActionResult.getValue(), true);
        data.registerPersistentAttr(myActionResult);

        // set faulty PIUs list attribute
        faultyPIUsLockedByUpgrade = new SequenceAttribute("faultyPIUsLockedByUpgrade", false);
        data.registerPersistentAttr(faultyPIUsLockedByUpgrade);

        // set Non Supported PIUs list attribute
        nonSupportedPIUsLockedByUpgrade = new SequenceAttribute("nonSupportedPIUsLockedByUpgrade", false);
        data.registerPersistentAttr(nonSupportedPIUsLockedByUpgrade);

        // set faulty PIUs list attribute
        faultyPIUsLockedBeforeUpgrade = new SequenceAttribute("faultyPIUsLockedBeforeUpgrade", false);
        data.registerPersistentAttr(faultyPIUsLockedBeforeUpgrade);

        // set Non Supported PIUs list attribute
        nonSupportedPIUsLockedBeforeUpgrade = new SequenceAttribute("nonSupportedPIUsLockedBeforeUpgrade", false);
        data.registerPersistentAttr(nonSupportedPIUsLockedBeforeUpgrade);

        // Create array for list of remained old programs
        myRemainedOldPrograms = new SequenceAttribute("remainedOldPrograms", false);
        data.registerPersistentAttr(myRemainedOldPrograms);

        myIsSU_CV_ForPiuUpgradeCreated = new BooleanAttribute("suCV_ForPiuUpgradeCreated", false, false);
        data.registerPersistentAttr(myIsSU_CV_ForPiuUpgradeCreated);

        // Create attribute UP step label
        myStepLabel = new StringAttribute("stepLabel", false, "");
        data.registerPersistentAttr(myStepLabel);

        myMaxTimeBetweenUpgradeEvents = new IntegerAttribute("maxTimeBetweenUpgradeEvents", true, anUpgrladePackageCreateAttributeData.maxTimeBetweenUpgradeEvents);
        data.registerPersistentAttr(myMaxTimeBetweenUpgradeEvents);

        mySendEvents = new BooleanAttribute("sendEvents", false, aSendEvents);
        data.registerPersistentAttr(mySendEvents);

        myTraceActive = new BooleanAttribute("traceActive", false, false);
        data.registerPersistentAttr(myTraceActive);

        boolean isUP_ToBeTreatedAsA_SelectiveUP = false;

        if ((theTypeOfUpgradePackage != null) && (theTypeOfUpgradePackage.equals(UpgradePackageAttributeValue.Selective.getValue()))) {
            isUP_ToBeTreatedAsA_SelectiveUP = true;
        }

        myIsUP_ToBeTreatedAsA_SelectiveUP = new BooleanAttribute("isUP_ToBeTreatedAsASelectiveUP", false, isUP_ToBeTreatedAsA_SelectiveUP);
        data.registerPersistentAttr(myIsUP_ToBeTreatedAsA_SelectiveUP);

        progressHeaderAddInfo = new SequenceAttribute("progressHeaderAddInfo", false);
        data.registerPersistentAttr(progressHeaderAddInfo);

        // ****************************************************************************

        myAttributePiusUpgradeInformationHandler = new AttributePiusUpgradeInformationHandler(data, false);
        myAttributeRequestedTypeOfUP_Handler = new AttributeRequestedTypeOfUP_Handler(aRequestedTypeOfUP, data);
        myAttributeInstalledTypeOfUP_Handler = new AttributeInstalledTypeOfUP_Handler(data);
        myAttributeActivatedTypeOfUP_Handler = new AttributeActivatedTypeOfUP_Handler(data);
        myAttributeActualTypeOfUP_Handler = new AttributeActualTypeOfUP_Handler(this,
                myAttributeRequestedTypeOfUP_Handler,
                myAttributeInstalledTypeOfUP_Handler,
                myAttributeActivatedTypeOfUP_Handler);
        myAttributeHSI_VariantHandler = new AttributeHSI_VariantHandler(this, myAttributeActualTypeOfUP_Handler);

        // compatibility Index as Integer
        mySU_LogicCompatibilityIndex = new IntegerAttribute("suCompatibilityIndex", false, 1);
        data.registerPersistentAttr(mySU_LogicCompatibilityIndex);

        mySU_LogicName = new StringAttribute("SU_LogicName", false);
        data.registerPersistentAttr(mySU_LogicName);

        myDynamicClassPathDirFilePath = new StringAttribute("DynamicClassPathDirFilePath", false);
        data.registerPersistentAttr(myDynamicClassPathDirFilePath);

        myOngoingActionID = new IntegerAttribute("OngoingActionID", false);
        data.registerPersistentAttr(myOngoingActionID);

        myIsForcedInstall = new BooleanAttribute("IsForcedInstall", false, false);
        data.registerPersistentAttr(myIsForcedInstall);

        myPreviousState = new IntegerAttribute("PreviousState", false, -1);
        data.registerPersistentAttr(myPreviousState);

        myTotalSumOfInstalledLMs = new IntegerAttribute("TotalSumOfInstalledLMs", false, 0);
        data.registerPersistentAttr(myTotalSumOfInstalledLMs);

        myIsMergeOfUCF_Successfull = new BooleanAttribute("IsMergeOfUCF_Successfull", false, true);
        data.registerPersistentAttr(myIsMergeOfUCF_Successfull);

        myTotalNumberOfStepsInSequence = new IntegerAttribute("TotalNumberOfStepsInSequence", false, 0);
        data.registerPersistentAttr(myTotalNumberOfStepsInSequence);

        myCurrentStepNumberInSequence = new IntegerAttribute("CurrentStepNumberInSequence", false, 0);
        data.registerPersistentAttr(myCurrentStepNumberInSequence);

        mySU_LMs = new SequenceAttribute("SU_LMs", false);
        data.registerPersistentAttr(mySU_LMs);

        mySU_LMsProductDatas = new SequenceAttribute("SU_LMsProductDatas", false);
        data.registerPersistentAttr(mySU_LMsProductDatas);

        myPreUpgradeState = new IntegerAttribute("preUpgradeState", true, 0);
        data.registerPersistentAttr(myPreUpgradeState);

        myPreviousJavaHeapSize = new LongAttribute("previousJavaHeapSize", false, -1L);
        data.registerPersistentAttr(myPreviousJavaHeapSize);

        myRemovedJavaLMs_AtPreUpgrade = new SequenceAttribute("removedJavaLMsAtPreUpgrade", false);
        data.registerPersistentAttr(myRemovedJavaLMs_AtPreUpgrade);

        myIsDeleteUP_InProgress = new BooleanAttribute("isDeleteUP_InProgress", false, false);
        data.registerPersistentAttr(myIsDeleteUP_InProgress);

        myPreUpgradeExecutedInPhase = new IntegerAttribute("PreUpgradeExecutedInPhase", false, 0);
        data.registerPersistentAttr(myPreUpgradeExecutedInPhase);

        myDynamicClassPath = new SequenceAttribute("DynamicClassPath", false);
        data.registerPersistentAttr(myDynamicClassPath);

        myTmpActionResultDatas = new SequenceAttribute("tmpActionResultDatas", false);
        data.registerPersistentAttr(myTmpActionResultDatas);

        myLMsInstalledInVerifyStep = new BooleanAttribute("lmsInstalledInVerifyStep", false, false);
        data.registerPersistentAttr(myLMsInstalledInVerifyStep);

        // Set myUpgradeActionExecuting to 0 as initial value
        myUpgradeActionExecuting = new IntegerAttribute("upgradeActionExecuting", false, 0);
        data.registerPersistentAttr(myUpgradeActionExecuting);

        if (Trace.valid(getClass(), 22)) {
            Trace.debug(getClass(), 22,
                    "UpgradePackageMoImpl ( "
                    + "ManagedObject aParent, "
                    + "String anIdentity, "
                    + "File anUpgradeControlFile, "
                    + "ProductDataContainer aProductData, "
                    + "UpgradePackageCreateAttributeData anUpgradePackageCreateAttributeData, "
                    + "BaseUP_Data aBaseUP_Data, "
                    + "boolean aShadowUpgradePackage,"
                    + "String theTypeOfUpgradePackage, "
                    + "ProductDataContainer aCPP_UP_Version, "
                    + "String anUP_CompatibilityIndex,"
                    + "Coordinator aCoordinator, "
                    + "BasedOnUpgradePackagesContainer aBasedOnUpgradePackagesContainer )",
                            "mySU_LogicCompatibilityIndex: " + mySU_LogicCompatibilityIndex.getValue(null) + "\n\t" +
                            "mySU_LogicName: " + mySU_LogicName.getValue(null) + "\n\t" +
                            "myDynamicClassPathDirFilePath: " + myDynamicClassPathDirFilePath.getValue(null) + "\n\t" +
                            "myOngoingActionID: " + myOngoingActionID.getValue(null) + "\n\t" +
                            "myIsForcedInstall: " + myIsForcedInstall.getValue(null) + "\n\t" +
                            "myPreviousState: " + myPreviousState.getValue(null) + "\n\t" +
                            "myTotalSumOfInstalledLMs: " + myTotalSumOfInstalledLMs.getValue(null) + "\n\t" +
                            "myIsMergeOfUCF_Successfull: " + myIsMergeOfUCF_Successfull.getValue(null) + "\n\t" +
                            "myTotalNumberOfStepsInSequence: " + myTotalNumberOfStepsInSequence.getValue(null) + "\n\t" +
                            "myCurrentStepNumberInSequence: " + myCurrentStepNumberInSequence.getValue(null) + "\n\t" +
                            "mySU_LMs: " + mySU_LMs.getValue(null) + "\n\t" +
                            "mySU_LMsProductDatas: " + mySU_LMsProductDatas.getValue(null) + "\n\t" +
                            "myPreUpgradeState: " + myPreUpgradeState.getValue(null) + "\n\t" +
                            "myPreviousJavaHeapSize: " + myPreviousJavaHeapSize.getValue(null) + "\n\t" +
                            "myRemovedJavaLMs_AtPreUpgrade: " + myRemovedJavaLMs_AtPreUpgrade.getValue(null) + "\n\t" +
                            "myIsDeleteUP_InProgress: " + myIsDeleteUP_InProgress.getValue(null) + "\n\t" +
                            "myPreUpgradeExecutedInPhase: " + myPreUpgradeExecutedInPhase.getValue(null) + "\n\t" +
                            "myDynamicClassPath: " + myDynamicClassPath.getValue(null) + "\n\t" +
                            "myUpgradeActionExecuting: " + myUpgradeActionExecuting.getValue(null) + "\n\t" +
                            "myTmpActionResultDatas: " + myTmpActionResultDatas.getValue(null) + "\n\t" +
                            "myLMsInstalledInVerifyStep: " + myLMsInstalledInVerifyStep.getValue(null));
        }

        data.setRevision(14100);
        data.handleTransaction(aCoordinator, MoData.WRITE_ACCESS);
        ProductRepository.instance().registerUp(this);
        ServiceLocatorFacade.getRepository().addService(this, UpgradePackageAccess.class, aCoordinator);

        if (Trace.valid(getClass(), 22)) {
            Trace.debug(getClass(), 22,
                    "UpgradePackageMoImpl ( "
                    + "ManagedObject aParent, "
                    + "String anIdentity, "
                    + "File anUpgradeControlFile, "
                    + "ProductDataContainer aProductData, "
                    + "UpgradePackageCreateAttributeData anUpgradePackageCreateAttributeData, "
                    + "BaseUP_Data aBaseUP_Data, "
                    + "boolean aShadowUpgradePackage,"
                    + "String theTypeOfUpgradePackage, "
                    + "ProductDataContainer aCPP_UP_Version, "
                    + "String anUP_CompatibilityIndex,"
                    + "Coordinator aCoordinator, "
                    + "BasedOnUpgradePackagesContainer aBasedOnUpgradePackagesContainer )",
                    "All Attributes Registered");
        }
    } /* end of constructor */

    /**
     * Rebuilds an UpgradePackage MO from persisted MoData after a restart. Attributes missing from
     * older persisted data are created with defaults, and most of those defaults are registered as
     * persistent so they are stored from then on. Only revision 14100 is accepted; any other
     * revision ends in a node restart request instead of a half-built object.
     */
    public UpgradePackageMoImpl(MoData recoveredData) throws MoNameAlreadyTakenException {
        super(recoveredData.getLocalDistinguishedName());
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "UpgradePackageMoImpl ( MoData recoveredData )"
                    , "recoveredData: " + recoveredData);
        }
        // Every attribute lookup below reads from this MoData. Attributes created here are
        // registered into it so they are persisted together with the recovered ones.
        data = recoveredData;

        (new MoDataRecoveryHelperProxy(data, this)).assertMoDataRevision(14100);

        // The whole recovery body depends on the revision matching exactly. A persisted attribute
        // with a different name or type would break the casts below, so a new revision needs its
        // own branch.
        if (data.getRevision() == 14100) {
            admData = (StructAttribute) data.getAttribute("administrativeData");

            userLabel = (StringAttribute) data.getAttribute("userLabel");
            state = (IntegerAttribute) data.getAttribute("state");
            progressHeader = (IntegerAttribute) data.getAttribute("progressHeader");
            progressTotal = (IntegerAttribute) data.getAttribute("progressTotal");
            progressCount = (IntegerAttribute) data.getAttribute("progressCount");
            confirmationDeadline = (StringAttribute) data.getAttribute("confirmationDeadline");
            upgradeControlFilePath = (StringAttribute) data.getAttribute("upgradeControlFilePath");
            loadModules = (SequenceAttribute) data.getAttribute("loadModuleList");
            upgradePackageDocumentId = (StringAttribute) data.getAttribute("UpgradePackageDocumentId");

            // Persisted data may lack the document id. It falls back to the MO's naming attribute
            // value, so it is never null after this point.
            if (upgradePackageDocumentId == null) {
                upgradePackageDocumentId = new StringAttribute("UpgradePackageDocumentId", false, super.getNamingAttributeValue());
                data.registerPersistentAttr(upgradePackageDocumentId);
            }

            myNoReliableProgramMove = (BooleanAttribute) data.getAttribute("NoReliableProgramMove");

            if (myNoReliableProgramMove == null) {
                myNoReliableProgramMove = new BooleanAttribute("NoReliableProgramMove", false, false);
                data.registerPersistentAttr(myNoReliableProgramMove);
            }

            myBaseUP_Data = (StructAttribute) data.getAttribute("baseUP_Data");

            // The base UP data is derived from this package's own product number, revision, name
            // and UCF path. Those getters must already work at this stage, because only the
            // attributes read above are set. If any getter throws, the struct is left unregistered
            // and only the error is traced; construction still goes on.
            if (myBaseUP_Data == null) {
                try {
                    myBaseUP_Data = new StructAttribute("baseUP_Data", false);
                    StringAttribute baseUpProductNumber = new StringAttribute("baseUP_ProductNumber"
                            , false, getDocumentNumber(null));
                    myBaseUP_Data.addElement(baseUpProductNumber);

                    StringAttribute productRevision = new StringAttribute("baseUP_ProductRevision"
                            , false, getDocumentRevision(null));
                    myBaseUP_Data.addElement(productRevision);

                    StringAttribute baseUpProductName = new StringAttribute("baseUP_ProductName"
                            , false, getProductName(null));
                    myBaseUP_Data.addElement(baseUpProductName);

                    StringAttribute baseUP_UCF_Path = new StringAttribute("baseUP_UCF_Path", false
                            , getUpgradeControlFilePath(null));
                    myBaseUP_Data.addElement(baseUP_UCF_Path);

                    data.registerPersistentAttr(myBaseUP_Data);

                } catch (MoAccessException e) {
                    Trace.error(this.getClass()
                            , "UpgradePackageMoImpl ( MoData recoveredData )"
                            , "MoAccess Exception caught when trying to define the attribute myBaseUP_Data.", e);
                }
            }

            myOriginalUpgradeControlFilePath = (StringAttribute) data
                    .getAttribute("originalUpgradeControlFilePath");
            myTypeOfUpgradePackage = (StringAttribute) data.getAttribute("typeOfUpgradePackage");

            // This default is not registered as persistent, so it is only kept in memory unless
            // something else stores it. Later code calls getValue on it, so it must not stay null.
            if (myTypeOfUpgradePackage == null) {
                // Default value is Standard Upgrade Package
                myTypeOfUpgradePackage = new StringAttribute("typeOfUpgradePackage", false, "Standard");
            }
            currentSequence = (StringAttribute) data.getAttribute("currentSequence");
            currentCase = (StringAttribute) data.getAttribute("currentCase");
            // currentCase is registered with an empty value when absent. Without it, later reads
            // would fail on a null attribute.
            if (currentCase == null) {
                currentCase = new StringAttribute("currentCase", false);
                data.registerPersistentAttr(currentCase);
            }
            confirmTimer = (StringAttribute) data.getAttribute("confirmTimer");

            errorEscalation = (BooleanAttribute) data.getAttribute("errorEscalation");
            upFilePathOnFtpServerAttr = (StringAttribute) data.getAttribute("upgradePackagePathOnFtpServer");
            ftpServerIpAddressAttr = (StringAttribute) data.getAttribute("ftpServeripAddress");
            installUserAttr = (StringAttribute) data.getAttribute("InstallUserName");
            installPasswordAttr = (StringAttribute) data.getAttribute("installPassword");

            // AutoCreatedCV defaults to true when absent, but the default is not registered as
            // persistent.
            autoCreatedCV = (BooleanAttribute) data.getAttribute("AutoCreatedCV");
            if (autoCreatedCV == null) {
                autoCreatedCV = new BooleanAttribute("AutoCreatedCV", false, true);
            }
            rollbackCV = (BooleanAttribute) data.getAttribute("RollbackCV");

            myNodeRestartRequested = (BooleanAttribute) data.getAttribute("NodeRestartRequested");
            if (myNodeRestartRequested == null) {
                myNodeRestartRequested = new BooleanAttribute("NodeRestartRequested", false, false);
                data.registerPersistentAttr(myNodeRestartRequested);
            }

            myPlugAndPlayAutoConfigurationIsAllowed = (BooleanAttribute) data
                    .getAttribute("PlugAndPlayAutoConfigIsAllowed");
            if (myPlugAndPlayAutoConfigurationIsAllowed == null) {
                myPlugAndPlayAutoConfigurationIsAllowed = new BooleanAttribute(
                        "PlugAndPlayAutoConfigIsAllowed", false, false);
                data.registerPersistentAttr(myPlugAndPlayAutoConfigurationIsAllowed);
            }

            // This attribute is taken as-is from the persisted data and may be null.
            myNSI_ElementPresent = (IntegerAttribute) data.getAttribute("NSI_ElementPresent");
            // If the UCF path cannot be read, upgradeControlFile stays null. The error is traced
            // and recovery continues.
            try {
                upgradeControlFile = new File(getUpgradeControlFilePath(null));
            } catch (Exception e) {
                Trace.error(
                        this.getClass(),
                        "UpgradePackageMoImpl ( MoData recoveredData )",
                        "Exception caught when trying to retrieve Upgrade Control File path at recovery.",
                        e);
            }
            startupDelay = (IntegerAttribute) data.getAttribute("StartupDelay");
            myPIUsAffectedByReboot = (SequenceAttribute) data.getAttribute("PIUsAffectedByReboot");

            // Like the other in-memory defaults, this empty sequence is not persisted. It only
            // keeps later reads from hitting null.
            if (myPIUsAffectedByReboot == null) {
                myPIUsAffectedByReboot = new SequenceAttribute("PIUsAffectedByReboot", false);
            }

            myBasedOnUpgradePackages = (SequenceAttribute) data.getAttribute("BasedOnUpgradePackages");

            if (myBasedOnUpgradePackages == null) {
                myBasedOnUpgradePackages = new SequenceAttribute("BasedOnUpgradePackages", false);
                data.registerPersistentAttr(myBasedOnUpgradePackages);
            }

            myActionResult = (SequenceAttribute) data.getAttribute(ActionResultDataName.ActionResult.getValue());

            if (myActionResult == null) {
                // Unlike most attributes created here, the action result sequence is created with
                // the second flag set to true. It is also registered as persistent.
                myActionResult = new SequenceAttribute(ActionResultDataName.ActionResult.getValue(), true);
                data.registerPersistentAttr(myActionResult);
            }

            myCPP_UP_Version = (StructAttribute) data.getAttribute("CPP_UP_Version");

            // A missing CPP UP version is rebuilt as a struct of five empty string elements:
            // productNumber, productRevision, productName, productionDate and productInfo. Code
            // that reads it elsewhere expects these element names.
            if (myCPP_UP_Version == null) {
                myCPP_UP_Version = new StructAttribute("CPP_UP_Version", false);

                StringAttribute productNumber = new StringAttribute("productNumber", false);
                myCPP_UP_Version.addElement(productNumber);

                StringAttribute productRevision = new StringAttribute("productRevision", false);
                myCPP_UP_Version.addElement(productRevision);

                StringAttribute productName = new StringAttribute("productName", false);
                myCPP_UP_Version.addElement(productName);

                StringAttribute productionDate = new StringAttribute("productionDate", false);
                myCPP_UP_Version.addElement(productionDate);

                StringAttribute productInfo = new StringAttribute("productInfo", false);
                myCPP_UP_Version.addElement(productInfo);

                data.registerPersistentAttr(myCPP_UP_Version);
            }

            myUP_CompatibilityIndex = (StringAttribute) data.getAttribute("UP_CompatibilityIndex");

            if (myUP_CompatibilityIndex == null) {
                myUP_CompatibilityIndex = new StringAttribute("UP_CompatibilityIndex", false);
                data.registerPersistentAttr(myUP_CompatibilityIndex);
            }

            mySU_LogicCompatibilityIndex = (IntegerAttribute) data.getAttribute("suCompatibilityIndex");
            mySU_LogicName = (StringAttribute) data.getAttribute("SU_LogicName");
            myDynamicClassPathDirFilePath = (StringAttribute) data.getAttribute("DynamicClassPathDirFilePath");
            myPreviousState = (IntegerAttribute) data.getAttribute("PreviousState");
            myTotalSumOfInstalledLMs = (IntegerAttribute) data.getAttribute("TotalSumOfInstalledLMs");

            myIsMergeOfUCF_Successfull = (BooleanAttribute) data.getAttribute("IsMergeOfUCF_Successfull");
            myIsDeleteUP_InProgress = (BooleanAttribute) data.getAttribute("isDeleteUP_InProgress");
            myOngoingActionID = (IntegerAttribute) data.getAttribute("OngoingActionID");
            myDynamicClassPath = (SequenceAttribute) data.getAttribute("DynamicClassPath");
            myTmpActionResultDatas = (SequenceAttribute) data.getAttribute("tmpActionResultDatas");
            myLMsInstalledInVerifyStep = (BooleanAttribute) data.getAttribute("lmsInstalledInVerifyStep");
            myIsForcedInstall = (BooleanAttribute) data.getAttribute("IsForcedInstall");
            myTotalNumberOfStepsInSequence = (IntegerAttribute) data
                    .getAttribute("TotalNumberOfStepsInSequence");
            myCurrentStepNumberInSequence = (IntegerAttribute) data
                    .getAttribute("CurrentStepNumberInSequence");
            mySU_LMs = (SequenceAttribute) data.getAttribute("SU_LMs");
            mySU_LMsProductDatas = (SequenceAttribute) data.getAttribute("SU_LMsProductDatas");
            myPreUpgradeState = (IntegerAttribute) data.getAttribute("preUpgradeState");
            myPreviousJavaHeapSize = (LongAttribute) data.getAttribute("previousJavaHeapSize");
            myPreUpgradeExecutedInPhase = (IntegerAttribute) data.getAttribute("PreUpgradeExecutedInPhase");
            myUpgradeActionExecuting = (IntegerAttribute) data.getAttribute("upgradeActionExecuting");
            faultyPIUsLockedByUpgrade = (SequenceAttribute) data
                    .getAttribute("faultyPIUsLockedByUpgrade");

            // Each of the four locked-PIU sequences is registered first and then set to an empty
            // ReferenceAttribute array. This means a later getValue returns a zero-length array
            // rather than null.
            if (faultyPIUsLockedByUpgrade == null) {
                faultyPIUsLockedByUpgrade = new SequenceAttribute("faultyPIUsLockedByUpgrade", false);
                data.registerPersistentAttr(faultyPIUsLockedByUpgrade);
                faultyPIUsLockedByUpgrade.setValue(new ReferenceAttribute[0]);
            }

            nonSupportedPIUsLockedByUpgrade = (SequenceAttribute) data
                    .getAttribute("nonSupportedPIUsLockedByUpgrade");

            if (nonSupportedPIUsLockedByUpgrade == null) {
                nonSupportedPIUsLockedByUpgrade = new SequenceAttribute(
                        "nonSupportedPIUsLockedByUpgrade", false);
                data.registerPersistentAttr(nonSupportedPIUsLockedByUpgrade);
                nonSupportedPIUsLockedByUpgrade.setValue(new ReferenceAttribute[0]);
            }

            faultyPIUsLockedBeforeUpgrade = (SequenceAttribute) data
                    .getAttribute("faultyPIUsLockedBeforeUpgrade");

            if (faultyPIUsLockedBeforeUpgrade == null) {
                faultyPIUsLockedBeforeUpgrade = new SequenceAttribute("faultyPIUsLockedBeforeUpgrade",
                        false);
                data.registerPersistentAttr(faultyPIUsLockedBeforeUpgrade);
                faultyPIUsLockedBeforeUpgrade.setValue(new ReferenceAttribute[0]);
            }

            nonSupportedPIUsLockedBeforeUpgrade = (SequenceAttribute) data
                    .getAttribute("nonSupportedPIUsLockedBeforeUpgrade");

            if (nonSupportedPIUsLockedBeforeUpgrade == null) {
                nonSupportedPIUsLockedBeforeUpgrade = new SequenceAttribute(
                        "nonSupportedPIUsLockedBeforeUpgrade", false);
                data.registerPersistentAttr(nonSupportedPIUsLockedBeforeUpgrade);
                nonSupportedPIUsLockedBeforeUpgrade.setValue(new ReferenceAttribute[0]);
            }

            myIsSU_CV_ForPiuUpgradeCreated = (BooleanAttribute) data.getAttribute("suCV_ForPiuUpgradeCreated");

            if (myIsSU_CV_ForPiuUpgradeCreated == null) {
                myIsSU_CV_ForPiuUpgradeCreated = new BooleanAttribute("suCV_ForPiuUpgradeCreated", false, false);
                data.registerPersistentAttr(myIsSU_CV_ForPiuUpgradeCreated);
            }

            try {
                // State 2 means the upgrade was still in progress when the node went down. The
                // progress listener is re-added only if it is not already registered, so
                // recovering twice cannot add a duplicate listener. The supervision timer is
                // restarted from the persisted confirmTimer value. Any exception here, for example
                // from a null confirmTimer, is only traced, and the timer then stays unset.
                if (getState(null) == 2) {

                    if (!(ProgressInformationHandler.instance().isListener(
                            NotifyingSystemUpgradePropertyName.ProgressInformation, this))) {
                        ProgressInformationHandler.instance().addPropertyChangeListener(
                                NotifyingSystemUpgradePropertyName.ProgressInformation, this);
                    }
                    myUpgradeSupervisionTimerHandler = new UpgradeSupervisionTimerHandler(confirmTimer
                            .getValue(null));

                    Trace.debug(this.getClass(), 22
                            , "UpgradePackageMoImpl ( MoData recoveredData )"
                            , "Setting of the Upgrade Supervision Timer has been requested.");
                } else {
                    if (Trace.valid(this.getClass(), 20)) {
                        Trace.debug(this.getClass(), 20
                                , "UpgradePackageMoImpl ( MoData recoveredData )"
                                , "State of this UP MO is: " + getState(null));
                    }
                }
            } catch (Exception e) {
                if (Trace.valid(this.getClass(), 22)) {
                    Trace.debug(
                            this.getClass(),
                            22,
                            "UpgradePackageMoImpl(MoData recoveredData)",
                            "Exception caught while attempting to find out if the Upgrade Supervision Timer should have been set or not (ignoring this exception)"
                                    + "Exception data : " + e.toString());
                }
            }

            myStepLabel = (StringAttribute) data.getAttribute("stepLabel");

            if (myStepLabel == null) {
                // Created with the second flag true and an empty label, then persisted.
                myStepLabel = new StringAttribute("stepLabel", true, "");
                data.registerPersistentAttr(myStepLabel);
            }

            myMaxTimeBetweenUpgradeEvents = (IntegerAttribute) data
                    .getAttribute("maxTimeBetweenUpgradeEvents");

            if (myMaxTimeBetweenUpgradeEvents == null) {
                // maxTimeBetweenUpgradeEvents defaults to 1 when it has not been persisted.
                myMaxTimeBetweenUpgradeEvents = new IntegerAttribute("maxTimeBetweenUpgradeEvents",
                        true, 1);
                data.registerPersistentAttr(myMaxTimeBetweenUpgradeEvents);
            }

            mySendEvents = (BooleanAttribute) data.getAttribute("sendEvents");

            if (mySendEvents == null) {
                mySendEvents = new BooleanAttribute("sendEvents", true, false);
                data.registerPersistentAttr(mySendEvents);
            }

            myTraceActive = (BooleanAttribute) data.getAttribute("traceActive");

            // When tracing was switched on before the restart, the trace data subscription is
            // re-established. The static flag is also set, which affects every instance of this
            // class and not just this MO.
            if (myTraceActive == null) {
                myTraceActive = new BooleanAttribute("traceActive", false, false);
                data.registerPersistentAttr(myTraceActive);
            } else {
                if (myTraceActive.getValue(null)) {
                    changeTraceDataSubscriptionStatus(true);
                    UpgradePackageMoImpl.traceActive = true;
                }
            }

            myRemovedJavaLMs_AtPreUpgrade = (SequenceAttribute) data
                    .getAttribute("removedJavaLMsAtPreUpgrade");
            myIsUP_ToBeTreatedAsA_SelectiveUP = (BooleanAttribute) data
                    .getAttribute("isUP_ToBeTreatedAsASelectiveUP");

            // Older data lacks the selective flag. It is derived from the type attribute: true
            // only when the type equals the Selective value, and false for a null type or any
            // other type. For example, the default "Standard" gives false.
            if (myIsUP_ToBeTreatedAsA_SelectiveUP == null) {
                boolean isSelective = false;
                String typeOfUpgradePackage = myTypeOfUpgradePackage.getValue(null);

                if ((typeOfUpgradePackage != null)
                        && typeOfUpgradePackage.equals(UpgradePackageAttributeValue.Selective.getValue())) {
                    isSelective = true;
                }

                myIsUP_ToBeTreatedAsA_SelectiveUP = new BooleanAttribute("isUP_ToBeTreatedAsASelectiveUP",
                        false, isSelective);
                data.registerPersistentAttr(myIsUP_ToBeTreatedAsA_SelectiveUP);
            }

            progressHeaderAddInfo = (SequenceAttribute) data.getAttribute("progressHeaderAddInfo");
            if (progressHeaderAddInfo == null) {
                progressHeaderAddInfo = new SequenceAttribute("progressHeaderAddInfo", false);
                data.registerPersistentAttr(progressHeaderAddInfo);
            }
            // The handlers are built in dependency order: requested, then installed, then
            // activated, then actual, then HSI variant. Each one is given the previous handler's
            // value or object. The constructor calls for installed, activated and actual are
            // guarded only for tracing. If one fails, its field stays null and the later steps
            // still run. In that case an exception from the next handler's get call or constructor
            // is also only traced. The HSI variant handler is not guarded, so it may be handed a
            // null actual handler.
            myAttributePiusUpgradeInformationHandler = new AttributePiusUpgradeInformationHandler(data, true);

            myAttributeRequestedTypeOfUP_Handler = new AttributeRequestedTypeOfUP_Handler(myTypeOfUpgradePackage.getValue(null)
                    , myIsUP_ToBeTreatedAsA_SelectiveUP.getValue(null), data);

            try {
                myAttributeInstalledTypeOfUP_Handler = new AttributeInstalledTypeOfUP_Handler(myAttributeRequestedTypeOfUP_Handler.get()
                        , getState(null), data);
            } catch (Exception e) {
                if (Trace.valid(this.getClass(), 22)) {
                    Trace.debug(
                            this.getClass(),
                            22,
                            "UpgradePackageMoImpl(MoData recoveredData)",
                            "Exception caught while attempting create attribute installedTypeOfUP during recovery (ignoring this exception)\n\tException data : "
                                    + e.toString());
                }
            }

            try {
                myAttributeActivatedTypeOfUP_Handler = new AttributeActivatedTypeOfUP_Handler(myAttributeInstalledTypeOfUP_Handler.get()
                        , getState(null), data);
            } catch (Exception e) {
                if (Trace.valid(this.getClass(), 22)) {
                    Trace.debug(
                            this.getClass(),
                            22,
                            "UpgradePackageMoImpl(MoData recoveredData)",
                            "Exception caught while attempting create attribute activatedTypeOfUP during recovery (ignoring this exception)\n\tException data : "
                                    + e.toString());
                }
            }

            try {
                myAttributeActualTypeOfUP_Handler = new AttributeActualTypeOfUP_Handler(this
                        , myAttributeRequestedTypeOfUP_Handler, myAttributeInstalledTypeOfUP_Handler
                        , myAttributeActivatedTypeOfUP_Handler);
            } catch (Exception e) {
                if (Trace.valid(this.getClass(), 22)) {
                    Trace.debug(
                            this.getClass(),
                            22,
                            "UpgradePackageMoImpl(MoData recoveredData)",
                            "Exception caught while attempting create attribute actualTypeOfUP during recovery (ignoring this exception)\n\tException data : "
                                    + e.toString());
                }
            }

            myAttributeHSI_VariantHandler = new AttributeHSI_VariantHandler(this
                    , myAttributeActualTypeOfUP_Handler);

            // Keep optimized copies of the product number and revision
            try {
                // Throwable is caught here, so a failed optimize only leaves the optimized copies
                // null.
                myDocumentNumberOpt = SuLib.optimize(getDocumentNumber(null));
                myDocumentRevisionOpt = SuLib.optimize(getDocumentRevision(null));
            } catch (Throwable e) {
                if (Trace.valid(this.getClass(), 22)) {
                    Trace.debug(this.getClass(), 22,
                            "UpgradePackageMoImpl(MoData recoveredData)",
                            "Throwable caught while attempting optimize the prod no and rev (ignored)");
                }
            }

            upCoordinator = UpgradeCoordinator.instance();
            // The queue and the property change support are created before this MO registers with
            // the product repository and the service locator. Callbacks that arrive from those
            // registrations can then use them.
            upgradeQueue = new BlockingQueue();
            myPropertyChangeSupport = new PropertyChangeSupport(this);
            // Register for product information
            ProductRepository.instance().registerUp(this);

            myRemainedOldPrograms = (SequenceAttribute) data.getAttribute("remainedOldPrograms");

            if (myRemainedOldPrograms == null) {
                myRemainedOldPrograms = new SequenceAttribute("remainedOldPrograms", false);
                data.registerPersistentAttr(myRemainedOldPrograms);
            } else {
                // A non-empty list of remaining old programs means a program deletion was left
                // unfinished. A handler is started to resume it. An empty list leaves nothing to
                // do.
                Object[] value = myRemainedOldPrograms.getValue(null);

                if (value.length != 0) {
                    new DeleteOldProgramHandler(this);
                }
            }

            myOrigUcfChecksum = (StringAttribute) data.getAttribute("origUcfChecksum");

            // Data kept without the UCF checksums gets them empty, as a package created without
            // checksums has them.
            if (myOrigUcfChecksum == null) {
                myOrigUcfChecksum = new StringAttribute("origUcfChecksum", false, "");
                data.registerPersistentAttr(myOrigUcfChecksum);
            }

            // Keep UCF checksum.
            myCurrentUcfChecksum = (StringAttribute) data.getAttribute("ucfChecksum");

            if (myCurrentUcfChecksum == null) {
                myCurrentUcfChecksum = new StringAttribute("ucfChecksum", false, "");
                data.registerPersistentAttr(myCurrentUcfChecksum);
            }

            // This trace dereferences the attributes read above; those not defaulted here are
            // registered by the creating constructor, so data of this revision holds them. It runs
            // only when trace level 22 is enabled.
            if (Trace.valid(this.getClass(), 22)) {
                Trace
                        .debug(
                                this.getClass(),
                                22,
                                "UpgradePackageMoImpl ( ManagedObject aParent, String anIdentity, File anUpgradeControlFile, ProductDataContainer aProductData, UpgradePackageCreateAttributeData anUpgradePackageCreateAttributeData, BaseUP_Data aBaseUP_Data, boolean aShadowUpgradePackage,"
                                        + "String theTypeOfUpgradePackage, ProductDataContainer aCPP_UP_Version, String anUP_CompatibilityIndex,"
                                        + "Coordinator aCoordinator, BasedOnUpgradePackagesContainer aBasedOnUpgradePackagesContainer )",
                                "mySU_LogicCompatibilityIndex: " + mySU_LogicCompatibilityIndex.getValue(null) + "\n\tmySU_LogicName: "
                                        + mySU_LogicName.getValue(null) + "\n\tmyDynamicClassPathDirFilePath: "
                                        + myDynamicClassPathDirFilePath.getValue(null) + "\n\tmyOngoingActionID: "
                                        + myOngoingActionID.getValue(null) + "\n\tmyIsForcedInstall: "
                                        + myIsForcedInstall.getValue(null) + "\n\tmyPreviousState: "
                                        + myPreviousState.getValue(null) + "\n\tmyTotalSumOfInstalledLMs: "
                                        + myTotalSumOfInstalledLMs.getValue(null) + "\n\tmyIsMergeOfUCF_Successfull: "
                                        + myIsMergeOfUCF_Successfull.getValue(null) + "\n\tmyTotalNumberOfStepsInSequence: "
                                        + myTotalNumberOfStepsInSequence.getValue(null)
                                        + "\n\tmyCurrentStepNumberInSequence: "
                                        + myCurrentStepNumberInSequence.getValue(null) + "\n\tmySU_LMs: "
                                        + mySU_LMs.getValue(null) + "\n\tmySU_LMsProductDatas: "
                                        + mySU_LMsProductDatas.getValue(null) + "\n\tmyPreUpgradeState: "
                                        + myPreUpgradeState.getValue(null) + "\n\tmyPreviousJavaHeapSize: "
                                        + myPreviousJavaHeapSize.getValue(null) + "\n\tmyRemovedJavaLMs_AtPreUpgrade: "
                                        + myRemovedJavaLMs_AtPreUpgrade.getValue(null) + "\n\tmyIsDeleteUP_InProgress: "
                                        + myIsDeleteUP_InProgress.getValue(null) + "\n\tmyPreUpgradeExecutedInPhase: "
                                        + myPreUpgradeExecutedInPhase.getValue(null) + "\n\tmyDynamicClassPath: "
                                        + myDynamicClassPath.getValue(null) + "\n\tmyUpgradeActionExecuting: "
                                        + myUpgradeActionExecuting.getValue(null) + "\n\tmyTmpActionResultDatas: "
                                        + myTmpActionResultDatas.getValue(null) + "\n\tmyCurrentUcfChecksum: "
                                        + myCurrentUcfChecksum.getValue(null) + "\n\tmyOrigUcfCkecksum: "
                                        + myOrigUcfChecksum.getValue(null));
            }

            // Register as UpgradePackageAccess service
            ServiceLocatorFacade.getRepository().addService(this
                    , UpgradePackageAccess.class, null);

            // Outside states 2, 3, 5, 8, 9 and 10, any progress left over from before the restart
            // is stale. The header is reset to 0 (IDLE), and the total and count are reset to 0.
            // Each value is written only if it is non-zero, to avoid needless persistent writes.
            if ((getStateValue()) != 3
                    && (getStateValue()) != 2
                    && (getStateValue()) != 5
                    && (getStateValue()) != 9
                    && (getStateValue()) != 8
                    && (getStateValue()) != 10) {
                if ((getProgressHeaderValue()) != 0) {
                    if (Trace.valid(this.getClass(), 22)) {
                        Trace.debug(this.getClass(), 22,
                                "UpgradePackageMoImpl(MoData recoveredData)",
                                "Setting progressHeader to IDLE.");

                    }
                    setProgressHeaderValue(0);
                }

                if ((getProgressTotalValue()) != 0) {
                    if (Trace.valid(this.getClass(), 22)) {
                        Trace.debug(this.getClass(), 22,
                                "UpgradePackageMoImpl(MoData recoveredData)",
                                "Setting progressTotal to 0.");
                    }
                    setProgressTotalValue(0);
                }

                if ((getProgressCountValue()) != 0) {
                    if (Trace.valid(this.getClass(), 22)) {
                        Trace.debug(this.getClass(), 22,
                                "UpgradePackageMoImpl(MoData recoveredData)",
                                "Setting progressCount to 0.");
                    }
                    setProgressCountValue(0);
                }
            }

            // The trace is flushed on both branches. On the wrong-revision branch this happens
            // before the restart request, so the trace output of this recovery is written to file
            // first.
            Trace.flushToTraceFile();

        } else {
            Trace.flushToTraceFile();
            // Any revision other than 14100 triggers a node restart request with the revision in
            // the reason text. None of the attributes above are set on this path.
            RestartNodeProxy.restartIfNull(null, "Wrong Mo data revision for UpgradePackageMo: Revision = "
                    + data.getRevision());
        }
    }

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

	//---------------------- Actions
	/**
	 * NonBlockingForcedInstall() starts a forced install of the upgrade package
	 */
	public int actionNonBlockingForcedInstall(final Coordinator coordinator)
			throws MoAccessException {

		// Load/reload trace properties, ignore if not sucessfull
		if (!reloadTraceProperties()) {
			Trace
					.warning(
							this.getClass(),
							"actionNonBlockingForcedInstall(Coordinator aCoordinator)",
							"Could not find an instance of UpgradeTrace MO, reloadTraceProperties failed (ignored)");
		}

		// Level 20 traces the input arguments and level 22 traces the action outcome. Both are
		// checked before the message is built so that the string concatenation is skipped when
		// tracing is off.
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20,
					"actionNonBlockingForcedInstall ( Coordinator aCoordinator )",
					"aCoordinator: " + SuLib.toString(coordinator));
		}
		Trace.log1(this.getClass(),"actionNonBlockingForcedInstall ( Coordinator aCoordinator )","Start Action - Non Blocking Forced Install"+
				"\n\tOn UP with Product number: "+ this.getDocumentNumber(null) +
				"\n\tOn UP with Product revision: "+ this.getDocumentRevision(null) +
				"\n\n\tCurrent active UP information - " + SuLib.getActiveUP_Information());
		// Flushed before the action runs so the start entry is in the trace file even if the
		// action hangs or the process fails. The finally block flushes again for the end or error
		// entries.
		Trace.flushToTraceFile();
		try {
			// Check access control
			AccessControlHelper.performAccessControl();

			// Create an action id that will be returned to caller if successful
			final int actionId = createActionId(ActionResultDataTypeOfInvokedActionValue.Install);

			// Handle the action
			handleActionNonBlockingForcedInstall(actionId);

			if (Trace.valid(this.getClass(), 22)) {
				Trace
						.debug(
								this.getClass(),
								22,
								"actionNonBlockingForcedInstall ( Coordinator aCoordinator )",
								"End Action - Non Blocking Forced Install, install initiated (Action ID: "
										+ actionId + ")\n");
			}

			// The returned id only means the install was initiated; completion is reported
			// separately under this id.
			return actionId;
		} catch (NoPermissionException npe) {
			if (Trace.valid(this.getClass(), 22)) {
				Trace
						.debug(
								this.getClass(),
								22,
								"actionNonBlockingForcedInstall ( Coordinator aCoordinator )",
								"NoPermissionException caught when performing access control,"
										+ "NoPermissionException info: "
										+ npe);
			}
			// Rethrown unchanged so that the permission failure is not turned into an
			// InstallException by the generic catch blocks below.
			throw npe;
		} catch (ActionNotAllowedException anae) {
			throw anae;
		} catch (InstallException ie) {
			throw ie;
		} catch (MoAccessException mons) {
			Trace
					.error(
							this.getClass(),
							"actionNonBlockingForcedInstall ( Coordinator aCoordinator )",
							"MoAccess Exception caught when trying to transfer the install request to the installation part of the Upgrade Package MO."
									+ "aCoordinator: " + coordinator, mons);
			throw new InstallException(mons.toString());
		} catch (Exception e) {
			Trace
					.error(
							this.getClass(),
							"actionNonBlockingForcedInstall ( Coordinator aCoordinator )",
							"Exception caught when trying to transfer the install request to the installation part of the Upgrade Package MO."
									+ "aCoordinator: " + coordinator, e);
			throw new InstallException(e.toString());

		}finally {
			Trace.flushToTraceFile();
		}

	}

	/**
	 * NonBlockingInstall() starts an install of the upgrade package
	 */
	public int actionNonBlockingInstall(final Coordinator coordinator)
			throws MoAccessException {

		// Load/reload trace properties, ignore if not sucessfull
		if (!reloadTraceProperties()) {
			Trace
					.warning(
							this.getClass(),
							"actionNonBlockingInstall(Coordinator aCoordinator)",
							"Could not find an instance of UpgradeTrace MO, reloadTraceProperties failed (ignored)");
		}

		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20,
					"actionNonBlockingInstall ( Coordinator aCoordinator )",
					"aCoordinator: " + coordinator);
		}
		Trace.log1(this.getClass(),"actionNonBlockingInstall ( Coordinator aCoordinator )","Start Action - Non Blocking Install"+
				"\n\tOn UP with Product number: "+ this.getDocumentNumber(null) +
				"\n\tOn UP with Product revision: "+ this.getDocumentRevision(null) +
				"\n\n\tCurrent active UP information - " + SuLib.getActiveUP_Information());
		Trace.flushToTraceFile();
		try {
			// Check access control
			AccessControlHelper.performAccessControl();

			// Create an action id that will be returned to caller if successful
			final int actionId = createActionId(ActionResultDataTypeOfInvokedActionValue.Install);

			// Handle the action
			handleActionNonBlockingInstall(actionId);

			if (Trace.valid(this.getClass(), 22)) {
				Trace.debug(this.getClass(), 22,
						"actionNonBlockingInstall ( Coordinator aCoordinator )",
						"End Action - Non Blocking Install, install initiated (Action ID: "
								+ actionId + ")\n");
			}

			return actionId;
		} catch (NoPermissionException npe) {
			if (Trace.valid(this.getClass(), 22)) {
				Trace
						.debug(this.getClass(), 22, "actionNonBlockingInstall ( Coordinator aCoordinator )",
								"NoPermissionException caught when performing access control,NoPermissionException info: " + npe);
			}
			throw npe;
		} catch (ActionNotAllowedException anae) {
			throw anae;
		} catch (InstallException ie) {
			throw ie;
		} catch (Throwable t) {
			Trace
					.error(
							this.getClass(),
							"actionNonBlockingInstall ( Coordinator aCoordinator )",
							"Throwable caught when trying to transfer the install request to the installation part of the Upgrade Package MO."
									+ "aCoordinator: " + coordinator, t);
			throw new InstallException(t.toString());

		} finally {
			Trace.flushToTraceFile();
		}

	}

	/**
	 * NonBlockingSelectiveForcedIntall() sets RequestedTypeOfUP to selective (or delta selective) before a forced install
	 */
	public int actionNonBlockingSelectiveForcedInstall(final Coordinator coordinator)
			throws MoAccessException {

		// Load/reload trace properties, ignore if not sucessfull
		if (!reloadTraceProperties()) {
			Trace
					.warning(
							this.getClass(),
							"actionNonBlockingSelectiveForcedInstall(Coordinator aCoordinator)",
							"Could not find an instance of UpgradeTrace MO, reloadTraceProperties failed (ignored)");
		}

		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20,
					"actionNonBlockingSelectiveForcedInstall ( Coordinator aCoordinator )",
					"aCoordinator: " + coordinator);
		}
		Trace.log1(this.getClass(),"actionNonBlockingSelectiveForcedInstall ( Coordinator aCoordinator )","Start Action - Non Blocking Selective Forced Install"+
				"\n\tOn UP with Product number: "+ this.getDocumentNumber(null) +
				"\n\tOn UP with Product revision: "+ this.getDocumentRevision(null) +
				"\n\n\tCurrent active UP information - " + SuLib.getActiveUP_Information());
		Trace.flushToTraceFile();

		// Keep hold of control for rollback
		Control control = null;
		// control stays null until Transaction.create succeeds, so an access-control failure or a
		// failure in createActionId reaches the catch blocks with null, and rollback is called
		// with null.
		try {
			// Check access control
			AccessControlHelper.performAccessControl();

			// Create an action id that will be returned to caller if successful
			final int actionId = createActionId(ActionResultDataTypeOfInvokedActionValue.Install);

			// Start transation
			control = Transaction.create();
			Coordinator installCoordinator = Transaction.getCoordinator(control);

			// determine which type of selective install is applicable

			RequestedTypeOfUP requestedTypeOfUP = RequestedTypeOfUP.Selective;

			ActualTypeOfUP actualTypeOfUP = ActualTypeOfUP
					.getInstance(getActualTypeOfUP(null));

			// A delta package requests DeltaSelective and any other actual type requests plain
			// Selective. The value comes from this package's own actual type, not from the caller.
			if (actualTypeOfUP.isDelta()) {
				requestedTypeOfUP =  RequestedTypeOfUP.DeltaSelective;
			}

			// Set requested type of UP
			actionSetRequestedTypeOfUP(requestedTypeOfUP
					.getValue(), installCoordinator);

			// Finish transaction
			Transaction.commit(control);
			// Cleared right after commit so that a later failure does not pass a committed control
			// to Transaction.rollback in the catch blocks below.
			control = null;

			// Handle the action
			handleActionNonBlockingForcedInstall(actionId);

			if (Trace.valid(this.getClass(), 22)) {
				Trace
						.debug(
								this.getClass(),
								22,
								"actionNonBlockingSelectiveForcedInstall ( Coordinator aCoordinator )",
								"End Action - Non Blocking Selective Forced Install, install initiated (Action ID: "
										+ actionId + ")\n");
			}

			return actionId;
		} catch (RequestedTypeOfUP_NotAllowedException rtona) {
			// Rollback transaction if started
			Transaction.rollback(control);
			throw rtona;
		} catch (NoPermissionException npe) {
			if (Trace.valid(this.getClass(), 22)) {
				Trace
						.debug(
								this.getClass(),
								22,
								"actionNonBlockingSelectiveForcedInstall ( Coordinator aCoordinator )",
								"NoPermissionException caught when performing access control,"
										+ "NoPermissionException info: "
										+ npe);
			}
			// Rollback transaction if started
			Transaction.rollback(control);
			throw npe;
		} catch (ActionNotAllowedException anae) {
			// Rollback transaction if started
			Transaction.rollback(control);
			throw anae;
		} catch (InstallException ie) {
			throw ie;
		} catch (Throwable t) {
			Trace
					.error(
							this.getClass(),
							"actionNonBlockingSelectiveForcedInstall ( Coordinator aCoordinator )",
							"Throwable caught when trying to transfer the install request to the installation part of the Upgrade Package MO."
									+ "aCoordinator: " + coordinator, t);
			// Rollback transaction if started
			Transaction.rollback(control);
			throw new InstallException(t.toString());

		}finally {
			Trace.flushToTraceFile();
		}

	}

	/**
	 * NonBlockingSelectiveIntall() sets RequestedTypeOfUP to selective (or delta selective) before an install
	 */
	public int actionNonBlockingSelectiveInstall(final Coordinator coordinator)
			throws MoAccessException {

		// Load/reload trace properties, ignore if not sucessfull
		if (!reloadTraceProperties()) {
			Trace
					.warning(
							this.getClass(),
							"actionNonBlockingSelectiveInstall(Coordinator aCoordinator)",
							"Could not find an instance of UpgradeTrace MO, reloadTraceProperties failed (ignored)");
		}

		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20,
					"actionNonBlockingSelectiveInstall ( Coordinator aCoordinator )",
					"aCoordinator: " + coordinator);
		}
		Trace.log1(this.getClass(),"actionNonBlockingSelectiveInstall ( Coordinator aCoordinator )","Start Action - Non Blocking Selective Install"+
				"\n\tOn UP with Product number: "+ this.getDocumentNumber(null) +
				"\n\tOn UP with Product revision: "+ this.getDocumentRevision(null) +
				"\n\n\tCurrent active UP information - " + SuLib.getActiveUP_Information());
		Trace.flushToTraceFile();

		// Keep hold of control for rollback
		Control control = null;
		// The requested type is set and committed in its own transaction before the install is
		// started, so the install handler sees the committed value. If the install start then
		// fails, that value stays committed.
		try {
			// Check access control
			AccessControlHelper.performAccessControl();

			// Create an action id that will be returned to caller if successful
			final int actionId = createActionId(ActionResultDataTypeOfInvokedActionValue.Install);

			// Start transation
			control = Transaction.create();
			Coordinator installCoordinator = Transaction.getCoordinator(control);
			
			// determine which type of selective install is applicable
			
			RequestedTypeOfUP requestedTypeOfUP = RequestedTypeOfUP.Selective;

			ActualTypeOfUP actualTypeOfUP = ActualTypeOfUP
			.getInstance(getActualTypeOfUP(null));

			if (actualTypeOfUP.isDelta()) {
				requestedTypeOfUP =  RequestedTypeOfUP.DeltaSelective;
			}

			// Set requested type of UP
			actionSetRequestedTypeOfUP(requestedTypeOfUP
					.getValue(), installCoordinator);

			// Finish transaction
			Transaction.commit(control);
			// Cleared after commit so that an exception from handleActionNonBlockingInstall does
			// not roll back the requested-type change that has already been committed.
			control = null;

			// Handle the action
			handleActionNonBlockingInstall(actionId);

			if (Trace.valid(this.getClass(), 22)) {
				Trace
						.debug(
								this.getClass(),
								22,
								"actionNonBlockingSelectiveInstall ( Coordinator aCoordinator )",
								"End Action - Non Blocking Selective Install, install initiated\n");
			}

			return actionId;
		} catch (RequestedTypeOfUP_NotAllowedException rtona) {
			// Rollback transaction if started
			Transaction.rollback(control);
			throw rtona;
		} catch (NoPermissionException npe) {
			if (Trace.valid(this.getClass(), 22)) {
				Trace
						.debug(
								this.getClass(),
								22,
								"actionNonBlockingSelectiveInstall ( Coordinator aCoordinator )",
								"NoPermissionException caught when performing access control,"
										+ "NoPermissionException info: "
										+ npe);
			}
			// Rollback transaction if started
			Transaction.rollback(control);
			throw npe;
		} catch (ActionNotAllowedException anae) {
			// Rollback transaction if started
			Transaction.rollback(control);
			throw anae;
		} catch (InstallException ie) {
			throw ie;
		} catch (Throwable t) {
			Trace
					.error(
							this.getClass(),
							"actionNonBlockingSelectiveInstall ( Coordinator aCoordinator )",
							"Throwable caught when trying to transfer the install request to the installation part of the Upgrade Package MO."
									+ "aCoordinator: " + coordinator, t);
			// Rollback transaction if started
			Transaction.rollback(control);
			throw new InstallException(t.toString());

		}finally {
			Trace.flushToTraceFile();
		}

	}

	/**
	 * PiuTypeForcedInstall() resets forcedPreUpgrade and starts a forced install for a PiuType MO
	 * 
	 * @throws InstallException
	 */
	public int actionPiuTypeForcedInstall(final ManagedObject aPiuTypeMo,
			final Coordinator aCoordinator) throws MoAccessException {

		final String METHOD = "actionPiuTypeForcedInstall(ManagedObject aPiuTypeMo, Coordinator aCoordinator)";
		// Load/reload trace properties, ignore if not sucessfull
		if (!reloadTraceProperties()) {
			Trace
					.warning(
							this.getClass(),
							METHOD,
							"Could not find an instance of UpgradeTrace MO, reloadTraceProperties failed (ignored)");
		}

		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, METHOD,
					"aCoordinator: " + SuLib.toString(aCoordinator));
		}

		String piuTypeActiveProductNumber = "";
		String piuTypeActiveProductRevision = "";

		// Product number and revision are read only for logging; they stay empty strings when the
		// argument is null or not a PiuType MO. Rejecting such an argument happens later, after
		// the access check.
		if (aPiuTypeMo != null && aPiuTypeMo instanceof PiuTypeMoSU_Access) {
			piuTypeActiveProductNumber = ((PiuTypeMoSU_Access) aPiuTypeMo)
					.getProductNumber(null);
			piuTypeActiveProductRevision = ((PiuTypeMoSU_Access) aPiuTypeMo)
					.getProductRevision(null);
		}

		
		Trace.log1(this.getClass(),METHOD,"Start Action - Piu Type Forced Install"+
				"\n\tOn UP with Product number: "+ this.getDocumentNumber(null) +
				"\n\tOn UP with Product revision: "+ this.getDocumentRevision(null) +
				"\n\n\tCurrent active UP information - " + SuLib.getActiveUP_Information()+
				"\n\tPiuType Product number: " + piuTypeActiveProductNumber +
				"\n\tPiuType Product revision: " + piuTypeActiveProductRevision);
		Trace.flushToTraceFile();
		
		try {
			// Check access control
			AccessControlHelper.performAccessControl();
			// A null aPiuTypeMo also fails this instanceof test, so null is rejected here with
			// ActionNotAllowedException.
			if (!(aPiuTypeMo instanceof PiuTypeMoSU_Access)) {
				if (Trace.valid(this.getClass(), 22)) {
					Trace
							.debug(
									this.getClass(),
									22,
									METHOD,
									"Only allowed to install load modules for a PiuType MO where the input parameter is a PiuType MO instance."
											+ "aPiuTypeMo: " + aPiuTypeMo);
				}
				throw new ActionNotAllowedException(
						"Only allowed to install load modules for a PiuType MO where the input parameter is a PiuType MO instance."
								+ "aPiuTypeMo: " + aPiuTypeMo);
			}

			// Throws StateNotAllowedException if not allowed for forced install
			verifyThatStateIsAllowedForInstallationOfPiuType();

			// Claims the install-in-progress flag. It must come before busyMark so that a
			// BusyMarkException can reset the flag. If it is refused, no flag or mark was taken,
			// so the ActionNotAllowedException catch releases nothing.
			if (!setInstallIsInProgress("PiuTypeForcedInstall")) {
				throw new ActionNotAllowedException(
						"Action not accepted, Wrong state");
			}

			// busyMark
			UpgradeCoordinator.instance().busyMark(this, ServiceSubType.install);

			// Reset forcedPreUpgrade
			resetForcedPreUpgrade();

			// Create an action id that will be returned to caller if successful
			final int actionId = createActionId(ActionResultDataTypeOfInvokedActionValue.Install);

			// Start the install for the PiuType MO
			handleActionPiuTypeForcedInstall(aPiuTypeMo, actionId);

			if (Trace.valid(this.getClass(), 22)) {
				Trace.debug(this.getClass(), 22, METHOD,
						"End Action - Piu Type Forced Install, install initiated (Action ID: "
								+ actionId + ")\n");
			}

			return actionId;
		} catch (NoPermissionException npe) {
			throw npe;
		}catch (BusyMarkException be) {
			// Reset suInstallInProgress
			setInstallNotExecuting();
			throw be;
		} catch (ActionNotAllowedException anae) {
			throw anae;
		} catch (InstallException ie) {
			UCF_ParserFacade.removeDocumentObjectForUpgradePackage(
					getDocumentNumber(null), getDocumentRevision(null));
			UpgradeCoordinator.instance().freeMark(this, ServiceSubType.install);
			// Reset suInstallInProgress
			setInstallNotExecuting();
			throw ie;
		} catch (Throwable tcf) {
			Trace.error(this.getClass(), METHOD,
					"Throwable caught when trying to transfer the install request to the installation part of the Upgrade Package MO."
							+ "aCoordinator: " + SuLib.toString(aCoordinator),
					tcf);
			UCF_ParserFacade.removeDocumentObjectForUpgradePackage(
					getDocumentNumber(null), getDocumentRevision(null));
			UpgradeCoordinator.instance().freeMark(this, ServiceSubType.install);
			// Reset suInstallInProgress
			setInstallNotExecuting();
			throw new InstallException(tcf.toString());
		} finally {
			Trace.flushToTraceFile();
		}
	}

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

	/**
	 * Called when a VERIFY UPGRADE action is requested against the MO.
	 * Performs the access control, creates an action ID and initiates the verify.
	 * @param coordinator the transaction and message coordination{@link se.elnolia.cello.transaction.Coordinator Coordinator}
	 * @return action ID for this verify request
	 * @throws MoAccessException when access is denied or the verify could not be initiated
	 */
	public int actionVerifyUpgrade(Coordinator coordinator) throws MoAccessException {
		if( !reloadTraceProperties() )
		Trace.warning(this.getClass(),"actionVerifyUpgrade(Coordinator c)","Could not find an instance of UpgradeTrace MO, reloadTraceProperties failed (ignored)");

		if( Trace.valid( this.getClass(), 20 ) )
			Trace.debug( this.getClass(), 20, "actionVerifyUpgrade ( Coordinator c )",
					"c: " + coordinator );

		Trace.log1(this.getClass(), "actionVerifyUpgrade ( Coordinator c )",
				"Start Action - Verify Upgrade" +
				"\n\tOn UP with Product number: " + getDocumentNumber(null) +
				"\n\tOn UP with Product revision: "+ getDocumentRevision(null) +
				"\n\tCurrent active UP information - "+SuLib.getActiveUP_Information()
				);

		// Flushed before the access check so the start entry reaches the trace file even if the
		// action fails.
		Trace.flushToTraceFile();
		// Stays zero unless an ID was created. Every failure path below throws, so zero is never
		// returned.
		int actionId = 0;
		try{
			// Perform the access control to the operation for this operation
			AccessControlHelper.performAccessControl();
			// The action ID is created only after access control has passed, so a denied request
			// consumes no ID.
			actionId = createActionId(ActionResultDataTypeOfInvokedActionValue.VerifyUpgrade);
			initiateVerify(actionId);
			if( Trace.valid( this.getClass(), 22 ) )
				Trace.debug( this.getClass(), 22, "actionVerifyUpgrade ( Coordinator c )",
						"Action - Verify Upgrade - Initiated (Action ID: " + actionId+")\n" );
			return actionId;
		}catch( NoPermissionException noPermissionExc ) {
			if( Trace.valid( this.getClass(), 22 ) )
					Trace.debug( this.getClass(), 22, "actionVerifyUpgrade ( Coordinator c )",
								"NoPermissionException caught when performing access control," +
								"NoPermissionException info: " + noPermissionExc );
			// Permission and not-allowed exceptions are rethrown unchanged so the caller sees the
			// specific reason.
			throw noPermissionExc;
		}catch( ActionNotAllowedException verifyExc ){
			if( Trace.valid( this.getClass(), 22 ) )
				Trace.debug( this.getClass(), 22, "actionVerifyUpgrade ( Coordinator c  )",
					"ActionNotAllowedException caught when trying to verify if upgrade is possible, " +
					"Reason: " + verifyExc.toString() );
			throw verifyExc;
		}catch( Exception e ){
			Trace.error( this.getClass(), "actionVerifyUpgrade ( Coordinator c  )",
					"Exception caught when trying to verify if upgrade is possible, "+
					"Reason: " + e.toString(),e );
			throw new VerifyUpgradeException("Exception caught when trying to verify if upgrade is possible, "+
					"Reason: " + e.toString());
		}catch( Error e ){
				Trace.error( this.getClass(), "actionVerifyUpgrade ( Coordinator c  )",
						    "Error caught when trying to verify if upgrade is possible, "+
						    "Reason: " + e.toString(),e );
				throw new VerifyUpgradeException("Exception caught when trying to verify if upgrade is possible, "+
						    "Reason: " + e.toString());
			} finally{
				// Flushed on every exit path, including the rethrows.
				Trace.flushToTraceFile();
			}

	}

	/**
	 * The implementation of the action CollectLMRefs.
	 * Collects the FTC-OaM-PIUTypeLoadModuleRef information, filters the LMs on
	 * load class 100 and sorts them into common load lists. The result is only traced.
	 */
	public void actionCollectLMRefs(Coordinator coordinator) throws Throwable {

		if (Trace.valid(this.getClass(), 4)) {
			Trace.debug("actionCollectLMRefs(Coordinator aCoordinator)", "aCoordinator: " + coordinator);
		}

		try {

			// Retrieving all the merged PIUType load module data
			if (Trace.valid(this.getClass(), 22)) {
				Trace.debug(this.getClass(), 22, "actionCollect(Coordinator aCoordinator)", "Invoking the method collectFTC_OaM_PiuTypeLoadModuleRefInformatios() in ProgramCollector");
			}

			ProgramCollector pc = new ProgramCollector();
			// Copied into a new LinkedList before filtering, so the collector's returned
			// collection is not handed on directly.
			LinkedList mergedPiuList = new LinkedList(pc.collectFTC_OaM_PiuTypeLoadModuleRefInformatios());

			if (Trace.valid(this.getClass(), 22)) {
				Trace.debug(this.getClass(), 22, "actionCollect(Coordinator aCoordinator)", "Method collectFTC_OaM_PiuTypeLoadModuleRefInformatios() returned");
			}
			// Filtering the PiuType information on load class 100
			if (Trace.valid(this.getClass(), 22)) {
				Trace.debug(this.getClass(), 22, "actionCollect(Coordinator aCoordinator)", "Requests for filtering of LMs for load class 100");
			}
			// Only load modules passing the load class 100 filter take part in the sorting.
			LinkedList filteredPiuList = pc.filterLMsWithHigherLoadClassThan(mergedPiuList,100L); 
			if (Trace.valid(this.getClass(), 22)) {
				Trace.debug(this.getClass(), 22, "actionCollect(Coordinator aCoordinator)", "Filtered");
			}
			
			// Sort the PIU LMs into common load lists
			if (Trace.valid(this.getClass(), 22)) {
				Trace.debug(this.getClass(), 22, "actionCollect(Coordinator aCoordinator)", "Requests for sorting into common load lists");
			}
			LinkedList sortedPiuList = pc.sortLoadLists(filteredPiuList); 
			if (Trace.valid(this.getClass(), 22)) {
				Trace.debug(this.getClass(), 22, "actionCollect(Coordinator aCoordinator)", "Sorted");
			}
			if (Trace.valid(this.getClass(), 22)) {
				Trace.debug(this.getClass(), 22, "actionCollect(Coordinator aCoordinator)", "Load lists per PIU: " + sortedPiuList);
			}
		} catch (Throwable t) {
			Trace.error(this.getClass(), "actionCollect(Coordinator aCoordinator)", "Throwable caught", t);
		}

	}

	/**
	 * Initiates a "actionReadReferringCvInformation" action for this MO, which reads
	 * the CV to which this UP refers.
	 * @param coordinator the transaction and message coordination
	 * @return the value returned by the read referring CV information handler
	 * @throws MoAccessException when the UP is an obsolete UP
	 */
	public int actionReadReferringCvInformation(Coordinator coordinator) throws MoAccessException{
		if( Trace.valid( this.getClass(), 20 ) )
		Trace.debug( this.getClass(), 20, "actionReadReferringCvInformation(Coordinator aCoordinator)",
			    "aCoordinator: " + SuLib.toString(coordinator) );
		// Obsolete UPs are rejected before anything else happens, including the trace reload and
		// the reset below.
		if( isObsoleteLmUP() ){
			// Requested action rejected due to the upgrade package object representing an obsolete UP
			throw new ActionNotAllowedException( "Requested action rejected due to the Upgrade Package Mo is an obsolete UP.");
		}
		if( !reloadTraceProperties() )
			Trace.warning(this.getClass(),"actionReadReferringCvInformation(Coordinator aCoordinator)",
				      "Could not find an instance of UpgradeTrace MO, reloadTraceProperties failed (ignored)");
		// Calling this action clears any forced pre-upgrade condition before the referring CV is
		// read.
		resetForcedPreUpgrade(); // reset the forced condition when actionReadReferringCvInformation is called
		
		/* Create new handler object */
		ActionReadReferringCvInformationHandler atmh = new ActionReadReferringCvInformationHandler(this);
		return atmh.readReferringCvInformation(
			new ReadRefCV_InfoRequestEvent(this,this.getDocumentNumber( null ),this.getDocumentRevision( null )));
	}

	/**
	 * Updates the attribute "ActionResultData" with the action
	 * progress and result values.
	 * When the attribute holds results of four actions, the results of the
	 * oldest action are removed before the new results are added.
	 * @param actionResultDataContainers
	 */
	public void addActionResult(Vector actionResultDataContainers){
		if( Trace.valid( this.getClass(), 20 ) )
			Trace.debug( this.getClass(), 20, "addActionResult(Vector anActionResultDataContainers)",
				     "anActionResultDataContainers: " + actionResultDataContainers );
		Control control = null;
		Object[] actionResultsJPA = null;
		try{
			// Nothing to add means no transaction is opened and the stored results are left
			// exactly as they are.
			if (actionResultDataContainers == null || actionResultDataContainers.isEmpty())
				return;
			// The attribute is updated in its own transaction with a 3600 timeout. It is committed
			// only after the whole new list is set, so on any failure the old list stays in place.
			control = TransactionServiceImpl.instance().getTransactionFactory().create(3600);
			Coordinator co = control.getCoordinator();
			// Write access must be taken on the MO data before reading the current entries, so the
			// read, trim and rewrite happen under the same coordinator.
			data.handleTransaction(co,MoData.WRITE_ACCESS);

			// Get current action results from the UP attribute
			Enumeration actionResults = myActionResult.elements();

			// Do some maintenance on the action result list. This is done to avoid being flooded
			// by old action result data
			Object actionIds[] = null;
			Object actionIdsJPA[] = null;
			int actionIdsCount = 0;
			int lastActionId = 0;
			@SuppressWarnings("unused")
			int actionIdJPA = 0;
			int firstActionId = 0;
			// Number of leading entries that belong to the oldest action. With entries 5,5,6,7,8
			// this is 2, and those two are what gets cleared when a fifth action arrives.
			int firstActionIdCount = 0; // holds the number of fetched elements for the first ActionId
			Vector actionResultsTmp = new Vector();

			// The action results are stored with the oldest action result first
			while( actionResults.hasMoreElements() ) {
				StructAttribute actionResult = (StructAttribute)actionResults.nextElement();
				// Each stored struct is read through the transaction coordinator. A missing or
				// non-Integer ActionId field throws and ends up in the rollback path below.
				int actionId = ((Integer)(actionResult.getValue(co).getValue(ActionResultDataName.ActionId.getValue()))).intValue();
				// Zero marks "no action seen yet", so the first stored ID is taken as the oldest
				// action. An action ID of zero in the list would be treated as not yet seen and
				// re-counted.
				if (firstActionId == 0) {
					// this is the first action, remember it
					firstActionId = actionId;
					lastActionId = actionId;
					firstActionIdCount++;
					actionIdsCount++;
				} else if (actionId == firstActionId) {
					// This action ID is the same as the first one, just increase our count
					firstActionIdCount++;
				} else if (actionId != lastActionId) {
					// this is a new action ID, remember it
					lastActionId = actionId;
					actionIdsCount++;
				}
				// Fill in the current action result to our temporary vector
				actionResultsTmp.addElement(actionResult);
			}

			// Four distinct action IDs already stored means the oldest one's entries go, so after
			// the new entries are appended at most four actions remain. The count only grows when
			// an ID differs from both the first and the previous ID, so entries of one action are
			// expected to be contiguous.
			if (actionIdsCount == 4) {
				// remove the results of the oldest action
				actionResultsTmp.subList(0,firstActionIdCount).clear();
			} 

			
			// Build the new action result data
			Enumeration pars = actionResultDataContainers.elements();
			// Fill existing elements
			while (pars.hasMoreElements()){
				// New entries are appended after the old ones, which keeps the oldest-first order
				// the trimming above depends on.
				actionResultsTmp.addElement(createActionResultDataStruct((ActionResultDataContainer)pars.nextElement()));	
			}

			// Sets the new attribute value in the UP
			StructAttribute[] new_att = new StructAttribute[actionResultsTmp.size()];
			actionResultsTmp.copyInto(new_att);
			// The attribute is replaced as a whole with the trimmed old entries followed by the
			// new ones.
			myActionResult.setValue(new_att);
			control.getTerminator().commit();
			
		} catch (Exception e) {
			Trace.error(this.getClass(), "addActionResult(Vector anActionResultDataContainers)",
					"Exception caught when trying to update attribute " +
					"'actionResultData', " +
				    "anActionResultDataContainers: " + actionResultDataContainers,e);
			// Failures are only traced and rolled back, never rethrown, so callers do not learn
			// that the result was not stored.
			rollbackIfNeeded(control);
		}
	}

	/**
	 * Adds a PropertyChangeListener for a specific property of this Mo instance.
	 * @param aNotifyingUpgradePackagePropertyName the property, defined in {@link se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.NotifyingUpgradePackagePropertyName NotifyingUpgradePackagePropertyName}
	 * @param aPropertyChangeListener PropertyChangeListener interface implementer to be add as listener to this Mo instance
	 */
	public void addPropertyChangeListener(NotifyingUpgradePackagePropertyName aNotifyingUpgradePackagePropertyName, PropertyChangeListener aPropertyChangeListener){
		if( Trace.valid( UpgradePackageMoImpl.class, 20 ) )
			Trace.debug( UpgradePackageMoImpl.class, 20 ,
					    "addPropertyChangeListener(NotifyingUpgradePackagePropertyName aNotifyingUpgradePackagePropertyName, PropertyChangeListener aPropertyChangeListener)",
					    "\n\taNotifyingUpgradePackagePropertyName: " + aNotifyingUpgradePackagePropertyName +
					    "\n\taPropertyChangeListener: "+aPropertyChangeListener
					    );

		// Listeners are registered under the property's string value. The property name argument
		// must not be null.
		myPropertyChangeSupport.addPropertyChangeListener(aNotifyingUpgradePackagePropertyName.getValue(), aPropertyChangeListener);
	}

	/**
	 * Creates a new instance of this MO.
	 * Checks the transaction and that the parent is a SwManagement MO, and then
	 * passes the request to UpgradeCoordinator, which creates the object.
	 * @param parentObject the parent MO
	 * @param requestAttributes the attributes of the request
	 * @param identity the requested identity
	 * @param source the source MO
	 * @param context the transaction coordinator
	 * @return The newly created MO
	 * @throws MoAccessException
	 */
	public static synchronized ManagedObject create(ManagedObject parentObject, AttrList requestAttributes, String identity, ManagedObject source, Coordinator context) throws MoAccessException{
		if( !reloadTraceProperties() )
			Trace.warning(UpgradePackageMoImpl.class,"create(ManagedObject aParent, AttrList anAttributeList, String anIdentity, ManagedObject aSource, Coordinator aContext)",
			            "Could not find an instance of UpgradeTrace MO, reloadTraceProperties failed (ignored)");

		if( Trace.valid( UpgradePackageMoImpl.class, 20 ) )
			Trace.debug( UpgradePackageMoImpl.class, 20, "create ( ManagedObject aParent, AttrList attributes, String anIdentity, ManagedObject aSource, Coordinator aContext )",
			"aParent: " + parentObject + "\n\t" +
			"anAttributeList: "+requestAttributes+"\n\t"+
			"anIdentity: "+identity+"\n\t"+
			"aSource: "+source+"\n\t"+
			"aContext: "+context
			);
		Trace.log1(UpgradePackageMoImpl.class, "create ( ManagedObject aParent, AttrList attributes, String anIdentity, ManagedObject aSource, Coordinator aContext )",
		""
			+"Start Operation - Create"
			+"\n\t"+"Requested identity: "+identity
			);
		try{
			// The transaction and the parent type are checked first, so no creation is attempted
			// unless the parent is a SwManagement MO.
			MoAttributeValidator.checkTransaction(context);
			MoAttributeValidator.checkParent(parentObject, "SwManagement");
			ManagedObject mo = UpgradeCoordinator.instance().createUP_Request(parentObject, requestAttributes, identity,source,context);
			if( Trace.valid( UpgradePackageMoImpl.class, 22 ) )
				Trace.debug( UpgradePackageMoImpl.class, 22, "create ( ManagedObject parent, AttrList attributes, String identity, ManagedObject source, Coordinator aContext )",
						"End Operation - Create"
				);
			Trace.flushToTraceFile();
			return mo;
		} catch( CreateException e ){
			if( Trace.valid( UpgradePackageCreator.class, 20 ) )
				Trace.debug( UpgradePackageCreator.class, 20, "create(ManagedObject aParent, AttrList anAttributeList, String anIdentifier, ManagedObject aSource, Coordinator aCoordinator)",
					     "CreateException exception caught.\n\tCreateException info: "+e
				);
			throw e;
		}catch( Throwable t ){
			SUExceptionTrace.traceWhenNeeded( UpgradePackageMoImpl.class,t,0,"create ( ManagedObject parent, AttrList attributes, String identity, ManagedObject source, Coordinator aContext )","At execution of create operation");
			// Throwables that SUExceptionTrace judges as needing wrapping become a
			// CreateException. Other MoAccessExceptions pass through unchanged, and anything else
			// is rethrown as the original.
			if( SUExceptionTrace.needWrapping( t, 0 ) ){
				throw new CreateException( t.toString() );
}else if( t instanceof MoAccessException ){
				throw (MoAccessException)t;
			}else{
	            SUExceptionTrace.throwOriginal(t);
	            // This line only satisfies the compiler, because throwOriginal is expected to
	            // throw.
	            return null;
			}
		}
		finally
		{
			Trace.flushToTraceFile();
		}

	}

	/**
	 * This method is used to create the UpgradePackage MO.
	 * 
	 * @param parent
	 *            the parent MO, must be a SwManagement MO
	 * 
	 * @param identity
	 *            local distinguished name of the UpgradePackage MO
	 * 
	 * @param shadowData
	 *            Contains the control file, the administrative data, the type and the based on data of the upgrade package.
	 * 
	 * @param createAttributeData
	 *            Contains some attributes that are used when creating the UpgradePackage MO.
	 * 
	 * @param baseUPData
	 *            Contains the relation between the created UP data and the activated UP data or the original activated UP data (if the data exists).
	 * 
	 * @param coordinator
	 *            a reference to the context, typically the work sheet for the transaction
	 * 
	 * @return a reference to the created MO.
	 * 
	 */
	public synchronized static ManagedObject create(ManagedObject parent,
			String identity, UpgradePackageShadowData shadowData,
			UpgradePackageCreateAttributeData createAttributeData,
			BaseUP_Data baseUPData, Coordinator coordinator)
			throws MoAccessException {
		if (Trace.valid(UpgradePackageMoImpl.class, 20)) {
			Trace
					.debug(
							UpgradePackageMoImpl.class,
							20,
							"create(ManagedObject aParent, String anIdentity, File anUpgradePackageControlFilePath, ProductData aProductData, UpgradePackageCreateAttributeData anUpgradePackageCreateAttributeData, BaseUP_Data aBaseUP_Data, Coordinator aContext)",
							"aParent: " + parent + "\n\tanIdentity: " + identity
									+ "\n\taShadowData: " + shadowData
									+ "\n\tanUpgradePackageCreateAttributeData: "
									+ createAttributeData + "\n\taBaseUP_Data: "
									+ baseUPData + "\n\taContext: "
									+ SuLib.toString(coordinator));
		}
		try {

			// The transaction and the parent are checked before any shadow data is read, so an
			// invalid request fails without touching the shadow data.
			MoAttributeValidator.checkTransaction(coordinator);

			MoAttributeValidator.checkParent(parent, "SwManagement");

			File upgradeControlFile = shadowData.getUpgradeControlFile();

			ProductDataContainer productNumber = new ProductDataContainer(
					shadowData.getProductData().getNumber(), shadowData
							.getProductData().getRevision(), shadowData
							.getProductData().getName(), shadowData
							.getProductData().getDate(), shadowData
							.getProductData().getType(), shadowData
							.getProductData().getInformation());

			String typeOfUP = shadowData.getTypeOfUP();

			// Only requestedTypeOfUP comes from the shadow data; the other values passed to the
			// constructor are fixed defaults for a newly created package.
			RequestedTypeOfUP requestedTypeOfUP = shadowData.getRequestedTypeOfUP();

			// The second product data container is created with all six fields empty and is passed
			// on to the constructor as it stands.
			ProductDataContainer productDataContainer = new ProductDataContainer(
					"", "", "", "", "", "");

			BasedOnContainer[] basedOnContainerArray = shadowData.getBasedOns();

			Vector basedOnVector = new Vector(1);

			Struct[] basedOnStructArray;

			BasedOnUpgradePackagesContainer basedOnContainer = new BasedOnUpgradePackagesContainer();

			ProductDataContainer basedOnContainerTmpProductDataContainer;

			// Based-on entries without product data are skipped, so the resulting struct array can
			// be shorter than the shadow data's based-on array, and it keeps the order of the
			// remaining entries.
			for (int i = 0; i < basedOnContainerArray.length; i++) {
				if ((basedOnContainerTmpProductDataContainer = basedOnContainerArray[i]
						.getProductData()) != null) {

					basedOnVector.addElement(basedOnContainerTmpProductDataContainer.toStruct());

				}
			}
			// When no based-on entry carries product data, the default empty
			// BasedOnUpgradePackagesContainer created above is kept instead of one built from a
			// zero-length array.
			if (basedOnVector.size() > 0) {
				basedOnStructArray = new Struct[basedOnVector.size()];
				basedOnVector.toArray(basedOnStructArray);
				basedOnContainer = new BasedOnUpgradePackagesContainer(basedOnStructArray);
			}
			// One empty supported sequence list is shared by all three slots of the valid
			// sequences, so a new package starts with no valid sequences of any kind.
			SupportedSequenceInformation supportedSequences = new SupportedSequenceInformation(
					new LinkedList());
			ValidSequencesInformation validSequences = new ValidSequencesInformation(
					supportedSequences, supportedSequences, supportedSequences);

			// Path of the original upgrade control file
			String tmpOriginalPath = upgradeControlFile.getAbsolutePath() + "Original";

			return new UpgradePackageMoImpl(
					parent, identity, upgradeControlFile, productNumber,
					createAttributeData, baseUPData, tmpOriginalPath,
					true, typeOfUP,
					productDataContainer, "", basedOnContainer,
					validSequences, false, requestedTypeOfUP, "", "",
					coordinator);
		} catch (MoAccessException e) {
			// MoAccessException is rethrown unchanged so that callers can tell access and
			// validation failures apart from other creation errors, which are wrapped in a
			// CreateException.
			throw e;
		} catch (Exception e) {

			throw new CreateException(e.toString());
		}
	}

	/**
	 * This method is used when the operator requests to delete the upgrade package.
	 * 
	 * @param coordinator
	 *            a reference to the context, typically the work sheet for the transaction
	 */
	public void delete(Coordinator coordinator) throws MoAccessException {

		// Trace properties may have been changed, need to update.
		if (!reloadTraceProperties()) {
			Trace
					.warning(
							this.getClass(),
							"delete(Coordinator context)",
							"Could not find an instance of UpgradeTrace MO, reloadTraceProperties failed (ignored)");
		}

		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20,
					"delete ( Coordinator context )", "context: "
							+ SuLib.toString(coordinator));
		}

		Trace.log1(this.getClass(), "delete ( Coordinator context )",
				"Start Operation - Delete" + "\n\tProduct number: " + this.getDocumentNumber(null) + "\n\tProduct revision: "
						+ this.getDocumentRevision(null));
		Trace.flushToTraceFile();

		// Deletion is refused outright while the state value is 2, 3, 5 or 10, before the upgrade
		// coordinator lock is even attempted.
		if (getStateValue() == 3 || getStateValue() == 5
				|| getStateValue() == 2 || getStateValue() == 10) {
			throw new ActionNotAllowedException(
					"The action is not allowed due to a conflict with an other action that is in execution..\n\tThe state of the UP MO is: "
							+ getStateValue());

		}
		// check if allowed to delete the UP
		if (UpgradeCoordinator.instance().lock(ServiceSubType.deleteUP)) {
			try {
				// The current state is saved as the previous state before handleDelete runs,
				// because the delete request event carries both values.
				setPreviousState(getStateValue());
				handleDelete();
			} catch (MoAccessException e) {
				throw e;
			} catch (Throwable t) {
				// Failures other than MoAccessException are only traced, so delete returns
				// normally even when the package was not removed.
				Trace.error(this.getClass(), "delete(Coordinator context)", "Throwable caught when trying to delete", t);
			} finally {
				// The deleteUP lock is released whatever the outcome, so a failed delete cannot
				// block later services.
				UpgradeCoordinator.instance().unlock(ServiceSubType.deleteUP);
			}
		} else {
			// When the lock is refused, the error text names the executing service, and also its
			// sub type unless that sub type is none.
			final ServiceTypeInformation executingServiceTypeInformation = ServiceController.instance()
					.getExecutingServiceTypeInformation();
			String helpText = "\n\texecuting service: " + executingServiceTypeInformation.getServiceType().getValue();
			if (!executingServiceTypeInformation.getServiceSubType().getValue().equals(ServiceSubType.none.getValue())) {
				helpText = helpText + "\n\texecuting function: " + executingServiceTypeInformation.getServiceSubType().getValue();
			}
			throw new ActionNotAllowedException(
					"The deletion of the UP MO is not allowed due to that an interacting service is executing," + helpText);
		}
	}

	/**
	 * Delete UP instance after event from SU.
	 */
	public void proceedWithDeleteRestoreSU() throws MoAccessException {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20,
					"proceedWithDeleteRestoreSU()");
		}

		try {
			// The deleteUP lock is released here as well as in delete, and any failure of the
			// delete is swallowed.
			handleDelete();
		}
		catch (Exception e) {
			// failures are ignored
		}
		finally {
			UpgradeCoordinator.instance().unlock(ServiceSubType.deleteUP);
		}

	}

	/**
	 * Sends a delete request and deletes the instance if the request is accepted.
	 * @throws MoAccessException 
	 */
	public synchronized void handleDelete() throws MoAccessException {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20,
					"handleDelete()");
		}
	
		boolean restoreActivated = false;
		try {
			
			// The restore event handler is deactivated in the finally block only when this call
			// reported that it activated it.
			restoreActivated = activateRestoreSU_EventHandler(false);
			
			String upgradePackageId = SuLib.createUpgradePackageDocumentId(
					this.getDocumentNumber(null), this.getDocumentRevision(null));

			DeleteRequestEvent deleteRequestEvent = new DeleteRequestEvent(this,
					getLocalDistinguishedName(), upgradePackageId,
					this.getDocumentNumber(null), this.getDocumentRevision(null),
					this.getUpgradeControlFilePath(null),
					this.getOriginalUpgradeControlFilePath(null), this,
					this.getPreUpgradeState(null), this.getPreviousState(null),
					this.getStateValue(), this.getPreviousJavaHeapSize(null),
					getRemovedJavaLMsAtPreUpgrade(null),
					getPreUpgradeExecutingPhase(null));
			
			// The instance is removed only when the delete handler accepts the request; a rejected
			// request leaves the MO in place and only traces at level 20.
			if ((new ActionDeleteHandler(this)).deleteUP_Request(deleteRequestEvent)) {
	
				CreateException exception = null;
				try {
					// An UpgradePackageException from the removal is only logged at info level and
					// does not propagate out of handleDelete.
					this.deleteAndRemoveInstance();
	
				} catch (UpgradePackageException e) {
					Trace
							.info(
									this.getClass(),
									"delete(Coordinator context)",
									"UpgradePackageException caught when trying to delete the UpgradePackage MO, Throwable: "
											+ e);
				}
	
				Trace.flushToTraceFile();
	
			} else {
				if (Trace.valid(this.getClass(), 20)) {
					Trace.debug(this.getClass(), 20,
							"delete(Coordinator context)", "Delete not allowed to execute.");
				}
			}
		} catch (MoAccessException e) {
			throw e;
		} catch (Throwable t) {
			Trace.error(this.getClass(), "delete(Coordinator context)", "Throwable caught when trying to delete", t);
		} finally {
			if (restoreActivated) {
				deactivateRestoreSU_EventHandler();
			}
		}
	}

	/**
	 * Deletes the instance in a transaction of its own and deregisters it from the product repository
	 * and the service repository.
	 * 
	 * @throws UpgradePackageException
	 */
	public synchronized void deleteAndRemoveInstance() throws UpgradePackageException {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "deleteAndRemoveInstance()"); 
		}

		
		Coordinator coordinator;
		Control control = null;
		try {
			// An MO that has already been removed is reported through the catch below as an
			// UpgradePackageException, and no transaction is created for it.
			if (isRemoved()) {
				throw new MoRemovedException("Delete not allowed to execute."); 

			}
			// The delete runs in a transaction of its own, so the MO data and the registry
			// removals are committed or rolled back together.
			control = Transaction.create();
			coordinator = Transaction.getCoordinator(control);

			// Write access to the MO data has to be taken in this transaction before the base MO
			// and its data are deleted.
			data.handleTransaction(coordinator, MoData.WRITE_ACCESS);
			super.delete(coordinator);
			data.delete(coordinator);

			// Deregistration happens only after both delete calls have succeeded, so a failed data
			// delete leaves the repositories untouched.
			ProductRepository.instance().deregisterUp(this);
			ServiceLocatorFacade.getRepository().removeService(this,
					UpgradePackageAccess.class,
					coordinator);
						
			Transaction.commit(control);
			Trace.log1(
					this.getClass(),
					"delete ( Coordinator context )",
					"End Operation - Delete\n");
			Trace.flushToTraceFile();
		} catch (Throwable t) {
			// This rollback is also reached when the failure happens before a transaction exists,
			// in which case control is still null.
			Transaction.rollback(control);
			throw new UpgradePackageException("Failed to delete instance, throwable caught: " + t.toString());
		}

	}

	/**
	 * Does nothing.
	 */
	public void finished() {
	}

	/**
	 * Function used to get the actionId that is currently used for a certain type of action that is
	 * ongoing.
	 * 
	 * @param anActionResultDataTypeOfInvokedActionvalue
	 *            identifies what type of action
	 * 
	 * @return the actionId, or -1 if none is stored
	 * 
	 */
	public int getActionID(ActionResultDataTypeOfInvokedActionValue anActionResultDataTypeOfInvokedActionvalue) {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "getActionID(ActionResultDataTypeOfInvokedActionValue anActionResultDataTypeOfInvokedActionvalue)",
					"anActionResultDataTypeOfInvokedActionvalue: " + anActionResultDataTypeOfInvokedActionvalue + "\n\tcurrentlyUsedActionIds: " + currentlyUsedActionIds);
		}

		// -1 is returned both when no id is stored for the action type and when the lookup throws
		// an exception; either case is traced as an error.
		int theActionIdIntValue = -1;
		Integer theActionIdIntegerObj = null;

		try {

			// The table is keyed by the string form of the action type, not by the value object,
			// so entries must be stored under that same string.
			if ((theActionIdIntegerObj = (Integer) currentlyUsedActionIds.get(anActionResultDataTypeOfInvokedActionvalue.toString())) != null) {
				theActionIdIntValue = theActionIdIntegerObj.intValue();
			} else {

				Trace.error(this.getClass(), "getActionID(ActionResultDataTypeOfInvokedActionValue anActionResultDataTypeOfInvokedActionvalue)", "Unexpected type of action received, no actionId stored for this type of action, anActionResultDataTypeOfInvokedActionvalue: " + anActionResultDataTypeOfInvokedActionvalue);
			}
		} catch (Exception e) {

			Trace.error(this.getClass(), "getActionID(ActionResultDataTypeOfInvokedActionValue anActionResultDataTypeOfInvokedActionvalue)", "Exception caught when trying to get actionId, anActionResultDataTypeOfInvokedActionvalue: " + anActionResultDataTypeOfInvokedActionvalue, e);

		}
		if (Trace.valid(this.getClass(), 21)) {
			Trace.debug(this.getClass(), 21, "getActionID(ActionResultDataTypeOfInvokedActionValue anActionResultDataTypeOfInvokedActionvalue)", "Returning - theActionIdIntValue: " + theActionIdIntValue);
		}
		return theActionIdIntValue;
	}

	/**
	 * Return action result
	 * 
	 * @param coordinator
	 *            the transaction
	 * @exception MoAccessException
	 *            thrown when the data cannot be accessed in the transaction
	 */
	public Struct[] getActionResult(Coordinator coordinator) throws MoAccessException {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "getActionResult(Coordinator aCoordinator)", "aCoordinator: " + coordinator);
		}
		// Read access has to be obtained in the caller's transaction before the sequence is read.
		data.handleTransaction(coordinator, MoData.READ_ACCESS);
		Enumeration enumeration = myActionResult.elements();
		// The result array is sized from the sequence before it is iterated, which assumes the
		// sequence does not change size while the elements are copied.
		Struct actionResults[] = new Struct[myActionResult.size()];
		int i = 0;
		while (enumeration.hasMoreElements()) {
			StructAttribute element = (StructAttribute) enumeration.nextElement();
			actionResults[i++] = element.getValue(coordinator);
		}
		return actionResults;
	}

	/**
	 * Method used to get the value of the activatedTypeOfUP attribute.
	 * 
	 * @param coordinator
	 *            Identifies the ongoing transaction
	 * 
	 * @return The value of the attribute activatedTypeOfUp
	 * 
	 * @exception MoAccessException
	 *                thrown when get fails (e.g. due to transaction failure) for the attribute
	 * 
	 */
	public int getActivatedTypeOfUP(Coordinator coordinator) throws MoAccessException {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "getActivatedTypeOfUP(Coordinator aCoordinator)", "aCoordinator: " + coordinator);
		}

		try {

			// The value is read through the attribute handler; a failure is traced and then
			// rethrown to the caller.
			return myAttributeActivatedTypeOfUP_Handler.getValue(coordinator);

		} catch (MoAccessException e) {

			Trace.error(this.getClass(), "getActivatedTypeOfUP(Coordinator aCoordinator)", "MoAccessException caught when trying to get attribute 'activatedTypeOfUP'.", e);
			throw e;

		}
	}

	/**
	 * Method used to get the value of the actualTypeOfUP attribute.
	 * 
	 * @param coordinator
	 *            Identifies the ongoing transaction
	 * 
	 * @return The value of the attribute actualTypeOfUP
	 * 
	 * @exception MoAccessException
	 *                thrown when get fails (e.g. due to transaction failure) for the attribute
	 * 
	 */
	public int getActualTypeOfUP(Coordinator coordinator) throws MoAccessException {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "getActualTypeOfUP(Coordinator aCoordinator)", "aCoordinator: " + coordinator);
		}

		try {

			return myAttributeActualTypeOfUP_Handler.getValue(coordinator);

		} catch (MoAccessException e) {

			Trace.error(this.getClass(), "getActualTypeOfUP(Coordinator aCoordinator)", "MoAccessException caught when trying to get attribute 'actualTypeOfUP'.", e);
			throw e;

		}
	}

	/**
	 * Returns the administrativeData attribute, i.e. the product data of the upgrade package.
	 * 
	 * @param coordinator
	 *            Identifies the ongoing transaction
	 * 
	 * @return The value of the attribute.
	 * 
	 * @exception MoAccessException
	 *                thrown when get fails (e.g. due to transaction failure) for the attribute
	 */
	public Struct getAdministrativeData(Coordinator coordinator)
			throws MoAccessException {
		if (Trace.valid(this.getClass(), 22)) {
			Trace.debug(this.getClass(), 22,
					"getAdministrativeData ( Coordinator c )", "c: " + coordinator);
		}

		data.handleTransaction(coordinator, MoData.READ_ACCESS);
		// Every element of the administrative data is assumed to be a StringAttribute, and the
		// struct keeps the elements in the order in which they are enumerated.
		Enumeration enumeration = admData.elements();
		Vector namesVector = new Vector(16);
		Vector valuesVector = new Vector(16);
		while (enumeration.hasMoreElements()) {
			Attribute attribute = (Attribute) enumeration.nextElement();
			String name = attribute.getName();
			String value = ((StringAttribute) attribute).getValue(coordinator);
			namesVector.addElement(name);
			valuesVector.addElement(value);
		}
		// The names and values arrays are filled from vectors of the same length, so each name
		// stays at the same index as its value.
		String names[] = new String[namesVector.size()];
		Object values[] = new Object[valuesVector.size()];
		namesVector.copyInto(names);
		valuesVector.copyInto(values);
		Struct structAdminArray = new StructImpl(names, values);

		return structAdminArray;
	}

	/**
	 * This function should return the administrativeData but in the format of the Struct
	 * used in basedOnUpgradePackage, i.e. productNumber, productRevision, productName,
	 * productionDate and productInfo.
	 * 
	 * @param coordinator
	 *            Identifies the ongoing transaction
	 * 
	 * @exception MoAccessException
	 *                thrown when get fails (e.g. due to transaction failure) for the attribute
	 */
	public Struct getAdministrativeDataAsBasedOnUpgradePackagesElement(Coordinator coordinator) throws MoAccessException {
		if (Trace.valid(this.getClass(), 22)) {
			Trace.debug(this.getClass(), 22,
					"getAdministrativeDataAsBasedOnUpgradePackagesElement(Coordinator aCoordinator)", "aCoordinator: " + coordinator);
		}

		data.handleTransaction(coordinator, MoData.READ_ACCESS);
		// Only these five fields are copied, in this fixed order, and each of them must exist in
		// the administrative data as a string attribute.
		String names[] = new String[] { "productNumber",
				"productRevision", "productName", "productionDate",
				"productInfo" };
		Object[] values = new Object[names.length];
		Object value = null;

		for (int i = 0; i < names.length; i++) {
			value = ((StringAttribute) admData.getElement(names[i], coordinator)).getValue(coordinator);

			values[i] = value;
		}
		Struct structAdminArray = new StructImpl(names, values);

		return structAdminArray;
	}

	/**
	 * See javadoc for the super-method.
	 */
	public Object[] getAttributes(String[] anAttributeNames, Coordinator aCoordinator) throws MoAccessException {
		if (Trace.valid(this.getClass(), 22))
			Trace.debug(this.getClass(), 22, "getAttributes (String anAttributeNames[], Coordinator aCoordinator )",
					"aCoordinator: " + aCoordinator + "\n\tmyUpgradePackageRelatedCVsDataContainer: "
							+ myUpgradePackageRelatedCVsDataContainer);
		try {

			// Only get CVs if they are requested
			if (isCV_DataRequested(anAttributeNames)) {
				// Filled before the delete-preventing and deleteable steps, because the deleteable
				// step reads this container. The getDeletePreventingCVs getter, reached through
				// super.getAttributes, also reuses it instead of fetching again.
				myUpgradePackageRelatedCVsDataContainer = UpgradePackageRemover.instance()
						.getUpgradePackageCV_Information(upgradePackageDocumentId.getValue(null));
			}

			if (isDeletePreventingUPsRequested(anAttributeNames)) {
				// Fetched before the deleteable step so that step can decide from this array
				// instead of asking the remover again.
				myDeletePreventingUPs = UpgradePackageRemover.instance().getUPsPreventingDeleteOfUpgradePackage(
						upgradePackageDocumentId.getValue(null), getDocumentNumber(null), getDocumentRevision(null));
			}

			// This step reads myUpgradePackageRelatedCVsDataContainer, so it needs the CV data to
			// have been fetched above in the same call.
			if (isDeleteableRequested(anAttributeNames)) {
				if (myUpgradePackageRelatedCVsDataContainer.allCVsAreDeleteable()) {
					// Null means the UPs were not requested in this call, so the remover decides.
					// A non-null array is used directly: zero entries means deleteable, one or
					// more means not.
					if (myDeletePreventingUPs != null) {
						if (myDeletePreventingUPs.length == 0) {
							myIsDeleteable = new Boolean(true);
						} else {
							myIsDeleteable = new Boolean(false);
						}
					} else {
						myIsDeleteable = new Boolean(UpgradePackageRemover.instance().isUpgradePackageDeleteable(
								upgradePackageDocumentId.getValue(null), getDocumentNumber(null),
								getDocumentRevision(null), getPreUpgradeState(null)));
					}
				} else {
					myIsDeleteable = new Boolean(false);
				}
			}

			// The cached fields stay set while the framework calls the individual getters, which
			// is why clearing waits for the finally block.
			return super.getAttributes(anAttributeNames, aCoordinator);
		} catch (MoAccessException mae) {
			// Rethrown unchanged so the finally block still runs and the caller sees the original
			// access error.
			throw mae;
		} finally {
			// Clean the varaibles
			myUpgradePackageRelatedCVsDataContainer = null;
			myDeletePreventingUPs = null;
			myIsDeleteable = null;
		}
	}

	/**
	 * See javadoc for the super-method.
	 */
	public BasedOnData getBasedOnData(Coordinator aContext) throws MoAccessException {
		if (Trace.valid(this.getClass(), 20))
			Trace.debug(this.getClass(), 20, "getBasedOnData(Coordinator context)", "context: " + SuLib.toString(aContext));

		try {
			data.handleTransaction(aContext, MoData.READ_ACCESS);

			// The last entry is the one reported. For example, with 3 based-on packages the value
			// is read from index 2.
			int noOfBasedOnUpgradePackages = myBasedOnUpgradePackages.size();
			// An empty sequence gives null rather than a BasedOnData.
			if (myBasedOnUpgradePackages.size() <= 0) {
				return null;
			}
			Attribute[] atts = (Attribute[]) myBasedOnUpgradePackages.getValue(aContext);
			String prodNum = (String) ((StructAttribute) atts[noOfBasedOnUpgradePackages - 1]).getValue(aContext).getValue("productNumber");
			String prodRev = (String) ((StructAttribute) atts[noOfBasedOnUpgradePackages - 1]).getValue(aContext).getValue("productRevision");

			return new BasedOnData(prodNum, prodRev);
		} catch (MoAccessException mae) {
			// Access errors pass through unchanged. Any other Throwable, such as a failed cast, is
			// traced and rethrown as an UpgradePackageException carrying only its text.
			throw mae;
		} catch (Throwable t) {

			Trace.error(this.getClass(), "getBasedOnData(Coordinator context)",
					"Throwable caught when trying to get product inventory data: 'BasedOnData',\n\tcontext: "
							+ SuLib.toString(aContext), t);

			throw new UpgradePackageException(t.toString());
		}
	}

	/**
	 * See javadoc for the super-method.
	 */
	public Struct[] getBasedOnUpgradePackages(Coordinator aCoordinator) throws MoAccessException {
		if (Trace.valid(this.getClass(), 20))
			Trace.debug(this.getClass(), 20, "getBasedOnUpgradePackages(Coordinator aCoordinator)",
					"aCoordinator: " + SuLib.toString(aCoordinator));

		data.handleTransaction(aCoordinator, MoData.READ_ACCESS);

		int i = 0;
		Enumeration st = myBasedOnUpgradePackages.elements();
		// The array is sized from size() and filled in enumeration order, so index i matches the
		// i:th sequence element.
		Struct[] retValue = new Struct[myBasedOnUpgradePackages.size()];

		for (; st.hasMoreElements(); i++) {
			retValue[i] = ((StructAttribute) st.nextElement()).getValue(aCoordinator);
		}
		return retValue;
	}

	/**
	 * See javadoc for the super-method.
	 */
	public Collection getBasedOnUpgradePackagesAsProductDatas(Coordinator aContext) throws MoAccessException {
		if (Trace.valid(this.getClass(), 20))
			Trace.debug(this.getClass(), 20, "getBasedOnUpgradePackagesAsProductDatas(Coordinator aCoordinator)",
					"context: " + SuLib.toString(aContext));

		try {
			data.handleTransaction(aContext, MoData.READ_ACCESS);

			Collection retValue = new LinkedList();
			// Struct fields are copied by name into ProductDataContainer. The fifth argument is
			// always null here.
			Struct[] st = getBasedOnUpgradePackages(aContext);

			for (int i = 0; i < st.length; i++) {
				retValue.add(new ProductDataContainer((String) st[i].getValue("productNumber"),
						(String) st[i].getValue("productRevision"), (String) st[i].getValue("productName"),
						(String) st[i].getValue("productionDate"), null, (String) st[i].getValue("productInfo")));
			}

			return retValue;
		} catch (MoAccessException mae) {
			throw mae;
		} catch (Throwable t) {
			Trace.error(this.getClass(), "getBasedOnUpgradePackagesAsProductDatas(Coordinator aCoordinator)",
					"Throwable caught.\n\tcontext: " + SuLib.toString(aContext), t);

			// Wraps non-access failures so callers only see MoAccessException types.
			throw new UpgradePackageException(t.toString());
		}
	}

	/**
	 * See javadoc for the super-method.
	 */
	public void setBaseUP_Data(BaseUP_Data aBaseUP_Data, Coordinator aCoordinator) throws MoAccessException {
		if (Trace.valid(this.getClass(), 22))
			Trace.debug(this.getClass(), 22, "setBaseUP_Data(BaseUP_Data aBaseUP_Data, Coordinator aCoordinator)",
					"aBaseUP_Data: " + aBaseUP_Data + "aCoordinator: " + SuLib.toString(aCoordinator));

		// Write access is claimed before the four struct elements are set. The setters run one by
		// one, so a failure partway leaves earlier elements already set within this coordinator.
		data.handleTransaction(aCoordinator, MoData.WRITE_ACCESS);

		((StringAttribute) myBaseUP_Data.getElement("baseUP_ProductNumber", aCoordinator)).setValue(aBaseUP_Data.productNumber);
		((StringAttribute) myBaseUP_Data.getElement("baseUP_ProductRevision", aCoordinator)).setValue(aBaseUP_Data.productRevision);
		((StringAttribute) myBaseUP_Data.getElement("baseUP_ProductName", aCoordinator)).setValue(aBaseUP_Data.productName);
		((StringAttribute) myBaseUP_Data.getElement("baseUP_UCF_Path", aCoordinator)).setValue(aBaseUP_Data.upgradeControlFileAbsolutePath);
	}

	/**
	 * See javadoc for the super-method.
	 */
	public Struct getBaseUP_Data(Coordinator aCoordinator) throws MoAccessException {
		if (Trace.valid(this.getClass(), 22))
			Trace.debug(this.getClass(), 22, "getBaseUP_Data ( Coordinator aCoordinator )", "aCoordinator: " + aCoordinator);

		data.handleTransaction(aCoordinator, MoData.READ_ACCESS);

		return myBaseUP_Data.getValue(aCoordinator);
	}

	/**
	 * See javadoc for the super-method.
	 */
	public String getBaseUP_ProductName(Coordinator aCoordinator) throws MoAccessException {
		if (Trace.valid(this.getClass(), 22))
			Trace.debug(this.getClass(), 22, "getBaseUP_ProductName ( Coordinator aCoordinator )", "aCoordinator: " + aCoordinator);

		// The next four getters read one named field from the struct returned by getBaseUP_Data,
		// which handles the transaction.
		return (String) getBaseUP_Data(aCoordinator).getValue("baseUP_ProductName");
	}

	/**
	 * See javadoc for the super-method.
	 */
	public String getBaseUP_ProductNumber(Coordinator aCoordinator) throws MoAccessException {
		if (Trace.valid(this.getClass(), 22))
			Trace.debug(this.getClass(), 22, "getBaseUP_ProductNumber ( Coordinator aCoordinator )", "aCoordinator: " + aCoordinator);

		return (String) getBaseUP_Data(aCoordinator).getValue("baseUP_ProductNumber");
	}

	/**
	 * See javadoc for the super-method.
	 */
	public String getBaseUP_ProductRevision(Coordinator aCoordinator) throws MoAccessException {
		if (Trace.valid(this.getClass(), 22))
			Trace.debug(this.getClass(), 22, "getBaseUP_ProductRevision ( Coordinator aCoordinator )", "aCoordinator: " + aCoordinator);

		return (String) getBaseUP_Data(aCoordinator).getValue("baseUP_ProductRevision");
	}

	/**
	 * See javadoc for the super-method.
	 */
	public String getBaseUP_UCF_Path(Coordinator aCoordinator) throws MoAccessException {
		if (Trace.valid(this.getClass(), 22))
			Trace.debug(this.getClass(), 22, "getBaseUP_UCF_Path ( Coordinator aCoordinator )", "aCoordinator: " + aCoordinator);

		return (String) getBaseUP_Data(aCoordinator).getValue("baseUP_UCF_Path");
	}

	/**
	 * See javadoc for the super-method.
	 */
	public String getConfirmationDeadline(Coordinator c) throws MoAccessException {
		if (Trace.valid(this.getClass(), 22))
			Trace.debug(this.getClass(), 22, "getConfirmationDeadline ( Coordinator c )", "c: " + c);

		data.handleTransaction(c, MoData.READ_ACCESS);

		return confirmationDeadline.getValue(c);
	}

	/**
	 * See javadoc for the super-method.
	 */
	public String getCurrentSequenceLabel(Coordinator c) throws MoAccessException {
		if (Trace.valid(this.getClass(), 22))
			Trace.debug(this.getClass(), 22, "getCurrentSequenceLabel ( Coordinator c )", "c: " + c);

		data.handleTransaction(c, MoData.READ_ACCESS);

		return currentSequence.getValue(c);
	}

	/**
	 * See javadoc for the super-method.
	 */
	public void setCPP_UP_Version(ProductDataContainer aCPP_UP_Version, Coordinator aCoordinator) throws MoAccessException {
		if (Trace.valid(this.getClass(), 20))
			Trace.debug(this.getClass(), 20, "setCPP_UP_Version(ProductDataContainer aCPP_UP_Version, Coordinator aCoordinator)",
					"aCPP_UP_Version: " + aCPP_UP_Version + "\n\taCoordinator: " + SuLib.toString(aCoordinator));

		// Write access comes first. Each of the five product fields is copied from the container
		// into its matching struct element.
		data.handleTransaction(aCoordinator, MoData.WRITE_ACCESS);

		((StringAttribute) myCPP_UP_Version.getElement("productNumber", aCoordinator)).setValue(aCPP_UP_Version.getNumber());
		((StringAttribute) myCPP_UP_Version.getElement("productRevision", aCoordinator)).setValue(aCPP_UP_Version.getRevision());
		((StringAttribute) myCPP_UP_Version.getElement("productName", aCoordinator)).setValue(aCPP_UP_Version.getName());
		((StringAttribute) myCPP_UP_Version.getElement("productionDate", aCoordinator)).setValue(aCPP_UP_Version.getDate());
		((StringAttribute) myCPP_UP_Version.getElement("productInfo", aCoordinator)).setValue(aCPP_UP_Version.getInformation());
	}

	/**
	 * See javadoc for the super-method.
	 */
	public Struct getCPP_UP_Version(Coordinator aCoordinator) throws MoAccessException {
		if (Trace.valid(this.getClass(), 20))
			Trace.debug(this.getClass(), 20, "getCPP_UP_Version ( Coordinator aCoordinator )", "aCoordinator: " + aCoordinator);

		data.handleTransaction(aCoordinator, MoData.READ_ACCESS);

		return myCPP_UP_Version.getValue(aCoordinator);
	}

	/**
	 * See javadoc for the super-method.
	 */
	public String getCPP_UP_VersionProductDate(Coordinator aCoordinator) throws MoAccessException {
		if (Trace.valid(this.getClass(), 20))
			Trace.debug(this.getClass(), 20, "getCPP_UP_VersionProductDate ( Coordinator aCoordinator )",
					"aCoordinator: " + aCoordinator);

		// The CPP UP version getters read one named field each through getCPP_UP_Version, which
		// does the read-access check.
		return (String) getCPP_UP_Version(aCoordinator).getValue("productionDate");
	}

	/**
	 * See javadoc for the super-method.
	 */
	public String getCPP_UP_VersionProductInformation(Coordinator aCoordinator) throws MoAccessException {
		if (Trace.valid(this.getClass(), 20))
			Trace.debug(this.getClass(), 20, "getCPP_UP_VersionProductInformation ( Coordinator aCoordinator )",
					"aCoordinator: " + aCoordinator);

		return (String) getCPP_UP_Version(aCoordinator).getValue("productInfo");
	}

	/**
	 * See javadoc for the super-method.
	 */
	public String getCPP_UP_VersionProductName(Coordinator aCoordinator) throws MoAccessException {
		if (Trace.valid(this.getClass(), 20))
			Trace.debug(this.getClass(), 20, "getCPP_UP_VersionProductName ( Coordinator aCoordinator )",
					"aCoordinator: " + aCoordinator);

		return (String) getCPP_UP_Version(aCoordinator).getValue("productName");
	}

	/**
	 * See javadoc for the super-method.
	 */
	public String getCPP_UP_VersionProductNumber(Coordinator aCoordinator) throws MoAccessException {
		if (Trace.valid(this.getClass(), 20))
			Trace.debug(this.getClass(), 20, "getBaseUP_ProductNumber ( Coordinator aCoordinator )", "aCoordinator: " + aCoordinator);

		return (String) getCPP_UP_Version(aCoordinator).getValue("productNumber");
	}

	/**
	 * See javadoc for the super-method.
	 */
	public String getCPP_UP_VersionProductRevision(Coordinator aCoordinator) throws MoAccessException {
		if (Trace.valid(this.getClass(), 20))
			Trace.debug(this.getClass(), 20, "getCPP_UP_VersionProductRevision ( Coordinator aCoordinator )",
					"aCoordinator: " + aCoordinator);

		return (String) getCPP_UP_Version(aCoordinator).getValue("productRevision");
	}

	/**
	 * See javadoc for the super-method.
	 */
	public Struct getCppUpVersion(Coordinator aCoordinator) throws MoAccessException {
		if (Trace.valid(this.getClass(), 20))
			Trace.debug(this.getClass(), 20, "getCppUpVersion ( Coordinator aCoordinator )", "aCoordinator: " + aCoordinator);

		data.handleTransaction(aCoordinator, MoData.READ_ACCESS);

		// Returns the same struct as getCPP_UP_Version.
		return myCPP_UP_Version.getValue(aCoordinator);
	}

	/**
	 * See javadoc for the super-method.
	 */
	public String[] getDeletePreventingCVs(Coordinator c) throws MoAccessException {
		if (Trace.valid(this.getClass(), 22))
			Trace.debug(this.getClass(), 22, "getDeletePreventingCVs ( Coordinator c )", "c: " + c);

		data.handleTransaction(c, MoData.READ_ACCESS);

		// Null means this is not running inside getAttributes with CV data requested. The CVs are
		// then fetched from the remover, using a document id built from the number and revision.
		if (myUpgradePackageRelatedCVsDataContainer == null) { // Not downloaded during getAttribute(...)

			// Number and revision are read with a null coordinator.
			String upDocumentId = SuLib.createUpgradePackageDocumentId(getDocumentNumber(null), getDocumentRevision(null));

			return UpgradePackageRemover.instance().getCVsPreventingDeleteOfUpgradePackage(upDocumentId);
		}

		if (Trace.valid(this.getClass(), 22))
			Trace.debug(this.getClass(), 22, "getDeletePreventingCVs ( Coordinator c )", "Using cached data"
					+ "\n\tmyUpgradePackageRelatedCVsDataContainer: " + myUpgradePackageRelatedCVsDataContainer);

		// Uses the container cached by getAttributes, so the list matches the one that
		// getAttributes used for its deleteable value.
		return myUpgradePackageRelatedCVsDataContainer.getNotDeleteableCVs();
	}

	/**
	 * See javadoc for the super-method.
	 */
	public Struct[] getDeletePreventingUPs(Coordinator aCoordinator) throws MoAccessException {
		if (Trace.valid(this.getClass(), 20))
			Trace.debug(this.getClass(), 20, "getDeletePreventingUPs(Coordinator aCoordinator)",
					"aCoordinator: " + aCoordinator);

		data.handleTransaction(aCoordinator, MoData.READ_ACCESS);

		// Null means not cached by getAttributes in this call, so the remover is asked directly. A
		// cached empty array is returned as it is and is not refetched.
		if (myDeletePreventingUPs == null) { // Not downloaded during getAttribute(...)
			String upNumber = getDocumentNumber(null);
			String upRevision = getDocumentRevision(null);
			String upDocumentId = SuLib.createUpgradePackageDocumentId(upNumber, upRevision);
			return UpgradePackageRemover.instance().getUPsPreventingDeleteOfUpgradePackage(upDocumentId, upNumber, upRevision);
		}

		if (Trace.valid(this.getClass(), 22))
			Trace.debug(this.getClass(), 22, "getDeletePreventingUPs(Coordinator aCoordinator)", "Using cached data"
					+ "\n\tmyDeletePreventingUPs: " + SuLib.toString(myDeletePreventingUPs));

		return myDeletePreventingUPs;
	}

	/**
	 * See javadoc for the super-method.
	 */
	public String getDocumentNumber(Coordinator aCoordinator) throws MoAccessException {
		if (Trace.valid(this.getClass(), 22))
			Trace.debug(this.getClass(), 22, "getDocumentNumber ( Coordinator aCoordinator )", "aCoordinator: " + aCoordinator);

		// Both document number and revision come from the productNumber and productRevision fields
		// of the administrative data.
		return (String) getAdministrativeData(aCoordinator).getValue("productNumber");
	}

	/**
	 * getDocumentNumberOpt
	 * 
	 * This method does not need an coordinate because it does not access any attributes.
	 * 
	 * @return String containing the documentNumber.
	 */
	public String getDocumentNumberOpt() {
		// No transaction handling; returns the field as stored, which may be null.
		return myDocumentNumberOpt;
	}

	/**
	 * getDocumentRevisionOpt
	 * 
	 * This method does not need a coordinator because it does not access any attributes.
	 * 
	 * @return String containing the documentRevision.
	 */
	public String getDocumentRevisionOpt() {
		return myDocumentRevisionOpt;
	}

	/**
	 * See javadoc for the super-method.
	 */
	public String getDocumentRevision(Coordinator aCoordinator) throws MoAccessException {
		if (Trace.valid(this.getClass(), 22))
			Trace.debug(this.getClass(), 22, "getDocumentRevision ( Coordinator aCoordinator )", "aCoordinator: " + aCoordinator);

		return (String) getAdministrativeData(aCoordinator).getValue("productRevision");
	}

	/**
	 * See javadoc for the super-method.
	 */
	public ManagedObject[] getFaultyPIUsLockedBeforeUpgrade(Coordinator aCoordinator) throws MoAccessException {
		if (Trace.valid(this.getClass(), 22))
			Trace.debug(this.getClass(), 22, "getFaultyPIUsLockedBeforeUpgrade ( Coordinator aCoordinator )",
					"aCoordinator: " + aCoordinator);

		// Both faulty PIU getters delegate the transaction and the conversion to managed objects
		// to AttributeHandler.
		return AttributeHandler.getManagedObjects(faultyPIUsLockedBeforeUpgrade, data, aCoordinator);
	}

	/**
	 * See javadoc for the super-method.
	 */
	public ManagedObject[] getFaultyPIUsLockedByUpgrade(Coordinator aCoordinator) throws MoAccessException {
		if (Trace.valid(this.getClass(), 22))
			Trace.debug(this.getClass(), 22, "getFaultyPIUsLockedByUpgrade ( Coordinator aCoordinator )",
					"aCoordinator: " + aCoordinator);

		return AttributeHandler.getManagedObjects(faultyPIUsLockedByUpgrade, data, aCoordinator);
	}

    public String getFilePath(final Coordinator c) throws MoAccessException {
        if (Trace.valid(this.getClass(), 22)) {
            Trace.debug(this.getClass(), 22, "getFilePath ( Coordinator c )", "c: " + c);
        }

        return getUpgradeControlFilePath(c);
    }

    public boolean getForcedPreUpgrade(final Coordinator aCoordinator) throws MoAccessException {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "getForcedPreUpgrade(Coordinator aCoordinator)", "aCoordinator: " + SuLib.toString(aCoordinator));
        }
        // Returns the in-memory flag only; no transaction is handled and the coordinator is used
        // only for tracing.
        return myIsForcedPreUpgrade;
    }

    public HSI_VariantEnum getHsiVariantInternal() throws MoAccessException {
        if (Trace.valid(this.getClass(), 22)) {
            Trace.debug(this.getClass(), 22, "getHsiVariantInternal()");
        }
        // Passes a null coordinator, so the read is not tied to any caller transaction.
        return HSI_VariantEnum.getInstance(getHsiVariant(null));
    }

    public int getHsiVariant(final Coordinator aCoordinator) throws MoAccessException {
        if (Trace.valid(this.getClass(), 22)) {
            Trace.debug(this.getClass(), 22, "getHsiVariant(Coordinator aCoordinator)", "aCoordinator: " + aCoordinator);
        }
        // The transaction is registered for reading, but the value comes from the in-memory field,
        // not an MO attribute.
        data.handleTransaction(aCoordinator, MoData.READ_ACCESS);

        return myHSI_Variant.getValue();
    }

    public void setNSI_ElementsPresent(final NSI_ElementPresentEnum anNSI_ElementPresentEnum) {
        if (Trace.valid(this.getClass(), 22)) {
            Trace.debug(this.getClass(), 22, "setNSI_ElementsPresent(NSI_ElementPresentEnum anNSI_ElementPresentEnum)", "UP Mo: " + this + "\n\tanNSI_ElementPresentEnum: "
                    + anNSI_ElementPresentEnum);
        }

        // Only the in-memory enum changes here; the myNSI_ElementPresent attribute read by
        // getNSI_ElementPresent is not touched.
        myNSI_ElementPresentEnum = anNSI_ElementPresentEnum;
    }

    public void setHsiVariant(final HSI_VariantEnum anHSI_Variant) {
        if (Trace.valid(this.getClass(), 22)) {
            Trace.debug(this.getClass(), 22, "setHsiVariant(HSI_Variant anHSI_Variant)", "UP MO: " + this + "\n\tanHSI_Variant: " + anHSI_Variant);
        }

        // The comparison is between the current enum and the new value's int, so whether a repeat
        // value is skipped depends on how the enum implements equals; when it does differ, the
        // field is replaced before the change is pushed.
        if (!myHSI_Variant.equals(anHSI_Variant.getValue())) {
            myHSI_Variant = anHSI_Variant;

            // The attribute value change for hsiVariant is only pushed when the MOM_2 software
            // version is supported; the field is updated either way.
            if (ServiceFinder.getSwManagementMO_HandlerInterface().isSU_VersionSupported("MOM_2")) {
                pushAVC("hsiVariant", myHSI_Variant.getValue());
            }
        }
    }

    public String getFtpServerIpAddress(final Coordinator c) throws MoAccessException {
        if (Trace.valid(this.getClass(), 22)) {
            Trace.debug(this.getClass(), 22, "getFtpServerIpAddress ( Coordinator c )", "c: " + c);
        }

        data.handleTransaction(c, MoData.READ_ACCESS);

        return ftpServerIpAddressAttr.getValue(c);
    }

    public boolean getIsDeletable(final Coordinator c) throws MoAccessException {
        if (Trace.valid(this.getClass(), 22)) {
            Trace.debug(this.getClass(), 22, "getIsDeletable ( Coordinator c )", "c: " + c);
        }

        data.handleTransaction(c, MoData.READ_ACCESS);

        // A null cache means deletability is computed on each call from the document id, number,
        // revision and pre-upgrade state; once myIsDeleteable is set, that stored value is
        // returned instead.
        if (myIsDeleteable == null) {
            // These lookups pass a null coordinator, so they read outside the caller's transaction
            // even though the caller's coordinator was handled just above.
            final boolean theUpgradedEver = UpgradePackageRemover.instance().isUpgradePackageDeleteable(upgradePackageDocumentId.getValue(null), this.getDocumentNumber(null),
                    this.getDocumentRevision(null), this.getPreUpgradeState(null));

            return theUpgradedEver;

        }
        return myIsDeleteable;
    }

    public boolean getIsSU_CV_ForPiuUpgradeCreated() throws MoAccessException {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "getIsSU_CV_ForPiuUpgradeCreated ( )");
        }

        // Delegates with a null coordinator, so the read is outside any caller transaction.
        return getIsSU_CV_ForPiuUpgradeCreate(null);
    }

    public boolean getIsSU_CV_ForPiuUpgradeCreate(final Coordinator aCoordinator) throws MoAccessException {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "getIsSU_CV_ForPiuUpgradeCreate ( Coordinator aCoordinator )");
        }

        boolean theIsSU_CV_ForPiuUpgradeCreated;

        try {
            data.handleTransaction(aCoordinator, MoData.READ_ACCESS);

            theIsSU_CV_ForPiuUpgradeCreated = myIsSU_CV_ForPiuUpgradeCreated.getValue(aCoordinator);

        } catch (final MoAccessException exception) {
            Trace.error(this.getClass(), "getIsSU_CV_ForPiuUpgradeCreate(Coordinator aCoordinator)",
                    "MoAccessException caught: " + exception.toString(), exception);

            throw exception;
        }
        return theIsSU_CV_ForPiuUpgradeCreated;
    }

    public boolean getIsUP_ToBeTreatedAsASelectiveUP(final Coordinator aCoordinator) throws MoAccessException {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "getIsUP_ToBeTreatedAsASelectiveUP( Coordinator aCoordinator )", "\n\taCoordinator: " + SuLib.toString(aCoordinator));
        }

        boolean theIsUP_ToBeTreatedAsA_SelectiveUP_Value;

        try {
            data.handleTransaction(aCoordinator, MoData.READ_ACCESS);

            theIsUP_ToBeTreatedAsA_SelectiveUP_Value = myIsUP_ToBeTreatedAsA_SelectiveUP.getValue(aCoordinator);

        } catch (final MoAccessException exception) {
            Trace.error(this.getClass(), "getIsUP_ToBeTreatedAsASelectiveUP(Coordinator aCoordinator)",
                    "MoAccessException caught when trying to get attribute 'IsUP_ToBeTreatedAsASelectiveUP'.", exception);

            throw exception;
        }

        return theIsUP_ToBeTreatedAsA_SelectiveUP_Value;
    }

    public ManagedObject[] getLoadModuleList(final Coordinator c) throws MoAccessException {
        if (Trace.valid(this.getClass(), 22)) {
            Trace.debug(this.getClass(), 22, "getLoadModuleList ( Coordinator c )", "c: " + c);
        }

        data.handleTransaction(c, MoData.READ_ACCESS);

        Attribute[] at = loadModules.getValue(c);
        return getLoadModuleList(c, at);
    }

    /**
     * Each element must be a ReferenceAttribute or a ClassCastException is thrown; an empty
     * sequence gives an empty array.
     */
    private ManagedObject[] getLoadModuleList(final Coordinator c, final Attribute[] at) throws MoAccessException {
        ManagedObject[] managedObjectList = new ManagedObject[at.length];

        for (int i = 0; i < at.length; i++) {
            managedObjectList[i] = ((ReferenceAttribute) at[i]).getValue(c);
        }

        return managedObjectList;
    }

    public String[] getProgressHeaderAddInfo(final Coordinator c) throws MoAccessException {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "getProgressHeaderAddInfo(Coordinator c)", "c: " + SuLib.toString(c));
        }

        data.handleTransaction(c, MoData.READ_ACCESS);

        final Attribute[] theElements = progressHeaderAddInfo.getValue(c);
        final String[] theElementValues = new String[theElements.length];

        // Each element must be a StringAttribute; the result has the same length and order as the
        // sequence.
        for (int counter = 0; counter < theElements.length; counter++) {
            theElementValues[counter] = ((StringAttribute) theElements[counter]).getValue(c);
        }

        return theElementValues;
    }

    public String[] getRemovedJavaLMsAtPreUpgrade(final Coordinator c) throws MoAccessException {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "getRemovedJavaLMsAtPreUpgrade(Coordinator c)", "c: " + SuLib.toString(c));
        }

        data.handleTransaction(c, MoData.READ_ACCESS);

        final Attribute[] theElements = myRemovedJavaLMs_AtPreUpgrade.getValue(c);
        final String[] theElementValues = new String[theElements.length];

        // Each element must be a StringAttribute; an empty sequence gives an empty array.
        for (int counter = 0; counter < theElements.length; counter++) {
            theElementValues[counter] = ((StringAttribute) theElements[counter]).getValue(c);
        }

        return theElementValues;
    }

    public int getMaxTimeBetweenUpgradeEvents(final Coordinator aCoordinator) throws MoAccessException {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "getMaxTimeBetweenUpgradeEvents( Coordinator aCoordinator )", "\n\taCoordinator: " + SuLib.toString(aCoordinator));
        }

        int theMaxTimeBetweenUpgradeEvents;

        try {
            data.handleTransaction(aCoordinator, MoData.READ_ACCESS);

            theMaxTimeBetweenUpgradeEvents = myMaxTimeBetweenUpgradeEvents.getValue(aCoordinator);

        } catch (final MoAccessException exception) {
            Trace.error(this.getClass(), "getMaxTimeBetweenUpgradeEvents(Coordinator aCoordinator)",
                    "MoAccessException caught when trying to get attribute 'maxTimeBetweenUpgradeEvents'.", exception);

            throw exception;
        }

        return theMaxTimeBetweenUpgradeEvents;
    }

    public ManagedObject[] getNonSupportedPIUsLockedBeforeUpgrade(final Coordinator aCoordinator) throws MoAccessException {
        if (Trace.valid(this.getClass(), 22)) {
            Trace.debug(this.getClass(), 22, "getNonSupportedPIUsLockedBeforeUpgrade ( Coordinator aCoordinator )", "aCoordinator: " + aCoordinator);
        }
        
        // The attribute, MO data and coordinator are passed through to the shared helper, which
        // returns the referenced objects.
        return AttributeHandler.getManagedObjects(nonSupportedPIUsLockedBeforeUpgrade, data, aCoordinator);
    }

    public ManagedObject[] getNonSupportedPIUsLockedByUpgrade(final Coordinator aCoordinator) throws MoAccessException {
        if (Trace.valid(this.getClass(), 22)) {
            Trace.debug(this.getClass(), 22, "getNonSupportedPIUsLockedByUpgrade ( Coordinator aCoordinator )", "aCoordinator: " + aCoordinator);
        }
        
        return AttributeHandler.getManagedObjects(nonSupportedPIUsLockedByUpgrade, data, aCoordinator);
    }

    public NSI_ElementPresentEnum getNSI_ElementPresentEnum() {
        return myNSI_ElementPresentEnum;
    }

    public int getNSI_ElementPresent(final Coordinator c) throws MoAccessException {
        data.handleTransaction(c, MoData.READ_ACCESS);
        
        return myNSI_ElementPresent.getValue(c);
    }

    public String getOriginalUpgradeControlFilePath(final Coordinator aCoordinator) throws MoAccessException {
        if (Trace.valid(this.getClass(), 22)) {
            Trace.debug(this.getClass(), 22, "getOriginalUpgradeControlFilePath ( Coordinator aCoordinator )", "aCoordinator: " + aCoordinator);
        }

        data.handleTransaction(aCoordinator, MoData.READ_ACCESS);

        final String theOriginalUpgradeControlFilePath = myOriginalUpgradeControlFilePath.getValue(aCoordinator);

        // If the attribute is not initialized. Just use the file path and append 'Original'.
        //
        if (theOriginalUpgradeControlFilePath == null || theOriginalUpgradeControlFilePath.length() <= 0) {
            return getUpgradeControlFilePath(aCoordinator) + "Original";

        }
        return theOriginalUpgradeControlFilePath;
    }

    public String[] getOtherReferringCVs(final Coordinator c) throws MoAccessException {
        if (Trace.valid(this.getClass(), 22)) {
            Trace.debug(this.getClass(), 22, "getOtherReferringCVs ( Coordinator c )", "c: " + c);
        }

        data.handleTransaction(c, MoData.READ_ACCESS);

        // Without the related-CVs container, the list is rebuilt from a document id made from
        // number and revision; otherwise the container's deletable CVs are returned.
        if (myUpgradePackageRelatedCVsDataContainer == null) {
            // Create from scratch
            final String theUpgradePackageDocumentId = SuLib.createUpgradePackageDocumentId(getDocumentNumber(null), getDocumentRevision(null));

            final String[] theOtherReferringCVs = UpgradePackageRemover.instance().getCVsNotPreventingDeleteOfUpgradePackage(theUpgradePackageDocumentId);

            return theOtherReferringCVs;
        }
        if (Trace.valid(this.getClass(), 22)) {
            Trace.debug(this.getClass(), 22, "getOtherReferringCVs ( Coordinator c )", "Using cached data" + "\n\tmyUpgradePackageRelatedCVsDataContainer: "
                    + myUpgradePackageRelatedCVsDataContainer);
        }

        return myUpgradePackageRelatedCVsDataContainer.getDeleteableCVs();
    }

    public String getPassword(final Coordinator c) throws MoAccessException {
        if (Trace.valid(this.getClass(), 22)) {
            Trace.debug(this.getClass(), 22, "getPassword ( Coordinator c )", "c: " + c);
        }

        // Always returns a single space, whatever the coordinator; the stored install password is
        // read only through getPwd.
        return " ";
    }

    public String getPwd() throws MoAccessException {
        if (Trace.valid(this.getClass(), 22)) {
            Trace.debug(this.getClass(), 22, "getPwd ()");
        }

        // The null coordinator reads the committed value outside any caller transaction.
        data.handleTransaction(null, MoData.READ_ACCESS);

        return installPasswordAttr.getValue(null);
    }

    public String getProductionDate(final Coordinator c) throws MoAccessException {
        if (Trace.valid(this.getClass(), 22)) {
            Trace.debug(this.getClass(), 22, "getProductionDate ( Coordinator c )", "c: " + c);
        }

        // The cast assumes productionDate in the administrative data is a String or null; any
        // other type throws ClassCastException.
        String productionDate = (String) getAdministrativeData(c).getValue("productionDate");

        // Null or shorter than eight characters becomes "00000000", so callers always get at least
        // eight characters; longer values pass through unchanged.
        if (productionDate == null || productionDate.length() < 8) {
            productionDate = "00000000";
        }

        return productionDate;
    }

    public String getProductInformation(final Coordinator c) throws MoAccessException {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "getProductInformation(Coordinator c)", "c: " + c);
        }

        // May return null when the administrative data has no productInfo entry.
        final String productInformation = (String) getAdministrativeData(c).getValue("productInfo");

        return productInformation;
    }

    public String getProductName(final Coordinator c) throws MoAccessException {
        if (Trace.valid(this.getClass(), 22)) {
            Trace.debug(this.getClass(), 22, "getProductName ( Coordinator c )", "c: " + c);
        }

        final String productName = (String) getAdministrativeData(c).getValue("productName");

        return productName;
    }

    public int getProgressCount(final Coordinator c) throws MoAccessException {
        if (Trace.valid(this.getClass(), 22)) {
            Trace.debug(this.getClass(), 22, "getProgressCount ( Coordinator c )", "c: " + c);
        }
        data.handleTransaction(c, MoData.READ_ACCESS);

        return progressCount.getValue(c);
    }

    public int getProgressCountValue() {

        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "getProgressCountValue( )");
        }
        try {

            // Reads with a null coordinator and no transaction handling; any exception is logged
            // and turned into -1.
            return progressCount.getValue(null);
        } catch (final Exception e) {
            Trace.error(this.getClass(), "getProgressCountValue( )", "Exception caught when trying to get attribute 'progressCount'.", e);
        }

        // -1 marks a failed read, since this method never throws.
        return -1;
    }

    public int getProgressHeader(final Coordinator c) throws MoAccessException {
        if (Trace.valid(this.getClass(), 22)) {
            Trace.debug(this.getClass(), 22, "getProgressHeader ( Coordinator c )", "c: " + c);
        }

        // While the override is -1 the stored progressHeader attribute is read under the caller's
        // transaction; any other value is returned without touching the transaction.
        if (myTrueProgressHeader == -1) {
            data.handleTransaction(c, MoData.READ_ACCESS);

            return progressHeader.getValue(c);
        }
        return myTrueProgressHeader;
    }

    public int getProgressHeaderValue() {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "getProgressHeaderValue( )");
        }

        try {
            // Same override rule as getProgressHeader, but read with a null coordinator and no
            // transaction handling.
            if (myTrueProgressHeader == -1) {
                return progressHeader.getValue(null);
            }
            return myTrueProgressHeader;
        } catch (final Exception e) {
            Trace.error(this.getClass(), "getProgressHeaderValue( )", "Exception caught when trying to get attribute 'progressHeader'.", e);
        }

        // -1 is returned only when reading the attribute threw; the error is logged rather than
        // propagated.
        return -1;
    }

    public int getProgressTotal(final Coordinator c) throws MoAccessException {
        if (Trace.valid(this.getClass(), 22)) {
            Trace.debug(this.getClass(), 22, "getProgressTotal ( Coordinator c )", "c: " + c);
        }

        data.handleTransaction(c, MoData.READ_ACCESS);

        return progressTotal.getValue(c);
    }

    public int getProgressTotalValue() {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "getProgressTotalValue( )");
        }

        try {
            // Any exception here is logged and -1 is returned instead, so callers must treat -1 as
            // unavailable.
            return progressTotal.getValue(null);
        } catch (final Exception e) {
            Trace.error(this.getClass(), "getProgressTotalValue( )", "Exception caught when trying to get attribute 'progressTotal'.", e);
        }

        return -1;
    }

    public InstalledTypeOfUP getInstalledTypeOfUP(final Coordinator aCoordinator) throws MoAccessException {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "getInstalledTypeOfUP(Coordinator aCoordinator)", "aCoordinator: " + SuLib.toString(aCoordinator));
        }

        // Returns the handler's value without handling the coordinator's transaction; the
        // coordinator is used only for tracing.
        return myAttributeInstalledTypeOfUP_Handler.get();
    }

	public int getRequestedTypeOfUP(Coordinator aCoordinator) throws MoAccessException {
		String theMethod = "getRequestedTypeOfUP(Coordinator aCoordinator)";
		if (Trace.valid(this.getClass(), 20)) {
			String theExtraInfo = "aCoordinator: " + SuLib.toString(aCoordinator);
			Trace.debug(this.getClass(), 20, theMethod, theExtraInfo);
		}
		
		int theReturnValue = -1;
		// -1 is returned only if the handler returns it; on failure the exception is traced and
		// rethrown, not replaced by a value.
		try {
			// This value comes from the handler, not from the MoData transaction, so no read
			// access is opened here.
			theReturnValue = myAttributeRequestedTypeOfUP_Handler.getValue(aCoordinator);
		} catch (MoAccessException e) {
			theMethod = "getRequestedTypeOfUP(Coordinator aCoordinator)";
			String theSlogan = "MoAccessException caught when trying to get attribute 'requestedTypeOfUP'.";
			Trace.error(this.getClass(), theMethod, theSlogan, e);
			throw e;
		}
		
		return theReturnValue;
	}

	public boolean getSendEvents(Coordinator aCoordinator) throws MoAccessException {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "getSendEvents( Coordinator aCoordinator )", "\n\taCoordinator: " + SuLib.toString(aCoordinator));
		}
		try {
			// Read access to the MO data must be taken within the caller's transaction before any
			// attribute value is read; the same pattern is used by the other getters.
			data.handleTransaction(aCoordinator, MoData.READ_ACCESS);
			return mySendEvents.getValue(aCoordinator);
		} catch (MoAccessException e) {
			String theMethod = "getSendEvents(Coordinator aCoordinator)";
			String theSlogan = "MoAccessException caught when trying to get attribute 'sendEvents'.";
			Trace.error(this.getClass(), theMethod, theSlogan, e);
			throw e;
		}
	}

	public int getState(Coordinator c) throws MoAccessException {
		if (Trace.valid(this.getClass(), 22)) {
			Trace.debug(this.getClass(), 22, "getState ( Coordinator c )", "c: " + c);
		}
		// Reads the state attribute inside the caller's transaction only while no cached state is
		// held; any other value returns the cache directly and skips the transaction.
		if (myTrueState == -1) {
			data.handleTransaction(c, MoData.READ_ACCESS);
			return state.getValue(c);
		} else {
			return myTrueState;
		}
	}

	public int getStateValue( ) {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "getStateValue( )");
		}
		// Reads outside any transaction by passing a null coordinator. Any exception is traced and
		// swallowed, and -1 is returned, so -1 is not a valid state here.
		try {
			// Because the coordinator is null, no handleTransaction call comes first, unlike the
			// transactional getters.
			return state.getValue(null);
		} catch (Exception e) {
			String theMethod = "getStateValue( )";
			String theSlogan = "Exception caught when trying to get attribute 'state'.";
			Trace.error(this.getClass(), theMethod, theSlogan, e);
		}
		return -1;
	}

	public String getStepLabel(Coordinator aCoordinator) throws MoAccessException {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "getStepLabel( Coordinator aCoordinator )", "\n\taCoordinator: " + SuLib.toString(aCoordinator));
		}
		try {
			data.handleTransaction(aCoordinator, MoData.READ_ACCESS);
			return myStepLabel.getValue(aCoordinator);
		} catch (MoAccessException e) {
			String theMethod = "getStepLabel(Coordinator aCoordinator)";
			String theSlogan = "MoAccessException caught when trying to get attribute 'stepLabel'.";
			Trace.error(this.getClass(), theMethod, theSlogan, e);
			throw e;
		}
	}

	public Struct getSupportedUpgradeTypesStatus(Coordinator aCoordinator) throws MoAccessException {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "getSupportedUpgradeTypesStatus(Coordinator aCoordinator)", "aCoordinator: " + SuLib.toString(aCoordinator));
		}
		
		Struct theReturnValue = null;
		
		// The value is not stored as an attribute; it is produced by the action read each time it
		// is requested.
		theReturnValue = actionReadSupportedUpgradeTypesStatus(aCoordinator);
		
		return theReturnValue;
	}

	public boolean getTraceActive(Coordinator aCoordinator) throws MoAccessException {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "getTraceActive( Coordinator aCoordinator )", new StringBuffer().append("\n\taCoordinator: ").append(SuLib.toString(aCoordinator)).toString());
		}
		
		// Static, so the flag is shared by every instance of this class; the coordinator is used
		// only for tracing.
		return traceActive;
	}

	public Struct getTraceData(Coordinator aCoordinator) throws MoAccessException {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "getTraceData ( Coordinator aCoordinator )", "aCoordinator: " + aCoordinator, false);
		}
		// A new struct is built on each call from the shared static name and value arrays; the
		// names and values are paired by position.
		return new StructImpl(traceDataNames, traceDataValues);
	}

	public String getType() {
		if (Trace.valid(this.getClass(), 23)) {
			Trace.debug(this.getClass(), 23, "getType ( )");
		}
		return "UpgradePackage";
	}

	public String getTypeOfUpgradePackage( Coordinator aCoordinator ) throws MoAccessException{
		if (Trace.valid(this.getClass(), 22)) {
			Trace.debug(this.getClass(), 22, "getTypeOfUpgradePackage ( Coordinator aCoordinator )", "aCoordinator: " + aCoordinator);
		}
		
		data.handleTransaction(aCoordinator, MoData.READ_ACCESS);
		return myTypeOfUpgradePackage.getValue(aCoordinator);
	}

	public int getTypeOfUP(Coordinator aCoordinator) throws MoAccessException {
		if (Trace.valid(this.getClass(), 22)) {
			Trace.debug(this.getClass(), 22, "getTypeOfUP ( Coordinator aCoordinator )", "aCoordinator: " + aCoordinator);
		}
		
		
		// getTypeOfUpgradePackage opens the same read access again, so this call is repeated
		// before the string is translated.
		data.handleTransaction(aCoordinator, MoData.READ_ACCESS);
		return translateTypeOfUP(getTypeOfUpgradePackage(aCoordinator));
	}

	// Maps the type name to its numeric type; an unknown name gives 99
	private int translateTypeOfUP(String aTypeOfUP_String) {
		// 99 stays the result for any name not listed below; a trace line is written only when
		// tracing level 22 is active.
		int theReturnValue = 99;
		if (aTypeOfUP_String.equalsIgnoreCase("Delta")){
			theReturnValue = 1;
		}else if (aTypeOfUP_String.equalsIgnoreCase("Selective")){
			theReturnValue = 2;
		}else if (aTypeOfUP_String.equalsIgnoreCase("Standard")){
			theReturnValue = 0;
		}else if (aTypeOfUP_String.equalsIgnoreCase("HwSensitive")){
			theReturnValue = 4;
		}else if (aTypeOfUP_String.equalsIgnoreCase("Delta_HwSensitive")){
			theReturnValue = 5;
		}else if (aTypeOfUP_String.equalsIgnoreCase("Delta_Selective")){
			theReturnValue = 3;
		}else if (aTypeOfUP_String.equalsIgnoreCase("Undefined")){
			theReturnValue = 6;
		}else if (Trace.valid(this.getClass(), 22)) {
			Trace.debug(this.getClass(), 22, "getTypeOfUP ( Coordinator aCoordinator )", "TypeOfUP might be wrong. \n\taTypeOfUP_String: " + aTypeOfUP_String );
		}
		
		return theReturnValue;
	}

	public String getUP_CompatibilityIndex( Coordinator aCoordinator ) throws MoAccessException {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "getUP_CompatibilityIndex(Coordinator aCoordinator)", "aCoordinator: " + aCoordinator);
		}
		
		data.handleTransaction(aCoordinator, MoData.READ_ACCESS);
		return myUP_CompatibilityIndex.getValue( aCoordinator );
	}

	/**
	 * Same attribute as getUP_CompatibilityIndex; both spellings return the same value.
	 */
	public String getUpCompatibilityIndex( Coordinator aCoordinator ) throws MoAccessException {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "getUpCompatibilityIndex(Coordinator aCoordinator)", "aCoordinator: " + aCoordinator);
		}
		
		data.handleTransaction(aCoordinator, MoData.READ_ACCESS);
		return myUP_CompatibilityIndex.getValue( aCoordinator );
	}

	public int getSU_LogicCompatibilityIndex(Coordinator aCoordinator) throws MoAccessException {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "getSU_LogicCompatibilityIndex(Coordinator aCoordinator)", "aCoordinator: "+SuLib.toString(aCoordinator));
		}
		data.handleTransaction(aCoordinator, MoData.READ_ACCESS);
		return mySU_LogicCompatibilityIndex.getValue(aCoordinator);
	}

	public String getSU_LogicName(Coordinator aCoordinator) throws MoAccessException {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "getSU_LogicName(Coordinator aCoordinator)", "aCoordinator: "+SuLib.toString(aCoordinator));
		}
		data.handleTransaction(aCoordinator, MoData.READ_ACCESS);
		return mySU_LogicName.getValue(aCoordinator);
	}

	public String getDynamicClassPathDirFilePath(Coordinator aCoordinator) throws MoAccessException {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "getDynamicClassPathDirFilePath(Coordinator aCoordinator)", "aCoordinator: "+SuLib.toString(aCoordinator));
		}
		data.handleTransaction(aCoordinator, MoData.READ_ACCESS);
		return myDynamicClassPathDirFilePath.getValue(aCoordinator);
	}

	public int getOngoingActionID( Coordinator aCoordinator ) throws MoAccessException {
		String theMethod = "getOngoingActionID(Coordinator aCoordinator)";
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, theMethod, "aCoordinator: "+SuLib.toString(aCoordinator));
		}
		
		data.handleTransaction(aCoordinator, MoData.READ_ACCESS);
		// The value is read once and reused for both the trace line and the return, so both show
		// the same value.
		int theOngoingActionID = myOngoingActionID.getValue( aCoordinator );

		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, theMethod, "Returning - theOngoingActionID: "+theOngoingActionID );
		}
		
		return theOngoingActionID;
	}

	public int getOngoingActionID_NoException(  ) {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "getOngoingActionID_NoException()");
		}
		try{
			// Uses a null coordinator, so the read is not bound to a caller's transaction. A
			// failed read gives -1 rather than an exception, so callers must treat -1 as
			// "unknown".
			data.handleTransaction(null, MoData.READ_ACCESS);
			return myOngoingActionID.getValue( null );
		} catch (MoAccessException e) {
			Trace.error(this.getClass(), "getOngoingActionID_NoException()", "MoAccessException caught (returns -1 i.e. almost ignored)", e);
		}
		return -1;
	}

	public ManagedObject[] getDynamicClassPath(Coordinator aCoordinator) throws MoAccessException {
		String theMethod = "getDynamicClassPath(Coordinator aCoordinator)";
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, theMethod, "aCoordinator: "+SuLib.toString(aCoordinator));
		}

		data.handleTransaction(aCoordinator, MoData.READ_ACCESS);
		Attribute[] theLM_RefAttr = myDynamicClassPath.getValue( aCoordinator );

		if (Trace.valid(this.getClass(), 20)) {
			// Reading theLM_RefAttr.length here assumes the sequence read returned an array; the
			// same array is then used below.
			Trace.debug(this.getClass(), 20, theMethod, "theLM_RefAttr: " + theLM_RefAttr
				+ "\n\ttheLM_RefAttr.length: " + theLM_RefAttr.length
				+ "\n\ttheLM_RefAttr data index 0: " + "TBD");
		}

		// The result array has the same length and order as the reference sequence; an empty
		// sequence gives an empty array.
		ManagedObject[] theLMs = new ManagedObject[theLM_RefAttr.length];
		for (int i = 0; i < theLM_RefAttr.length; i++) {
			// Every element of the sequence is cast to ReferenceAttribute, so an element of
			// another type throws ClassCastException.
			theLMs[i] = ((ReferenceAttribute) theLM_RefAttr[i]).getValue(aCoordinator);
		}

		return theLMs;
	}

	public String[] getTmpActionResultDatas(Coordinator c) throws MoAccessException {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "getTmpActionResultDatas(Coordinator c)", "c: "+SuLib.toString(c));
		}
		data.handleTransaction(c, MoData.READ_ACCESS);
		Attribute[] theDatas = myTmpActionResultDatas.getValue(c);
		// One string per sequence element, in the same order; every element must be a
		// StringAttribute.
		String[] theTmpActionResultDatas = new String[theDatas.length];
		for (int i = 0; i < theDatas.length; i++) {
			theTmpActionResultDatas[i] = ((StringAttribute) theDatas[i]).getValue(c);
		}
		return theTmpActionResultDatas;
	}

	public int getTotalSumOfInstalledLMs(Coordinator aCoordinator) throws MoAccessException {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "getTotalSumOfInstalledLMs(Coordinator aCoordinator)", "aCoordinator: "+SuLib.toString(aCoordinator));
		}
		data.handleTransaction(aCoordinator, MoData.READ_ACCESS);
		return myTotalSumOfInstalledLMs.getValue(aCoordinator);
	}

	public boolean getIsMergeOfUCF_Successfull(Coordinator aCoordinator) throws MoAccessException {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "getIsMergeOfUCF_Successfull(Coordinator aCoordinator)", "aCoordinator: "+SuLib.toString(aCoordinator));
		}
		data.handleTransaction(aCoordinator, MoData.READ_ACCESS);
		return myIsMergeOfUCF_Successfull.getValue(aCoordinator);
	}

	public boolean getIsDeleteUP_InProgress(Coordinator aCoordinator) throws MoAccessException {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "getIsDeleteUP_InProgress(Coordinator aCoordinator)", "aCoordinator: "+SuLib.toString(aCoordinator));
		}
		data.handleTransaction(aCoordinator, MoData.READ_ACCESS);
		return myIsDeleteUP_InProgress.getValue(aCoordinator);
	}

	public boolean getIsForcedInstall(Coordinator aCoordinator) throws MoAccessException {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "getIsForcedInstall(Coordinator aCoordinator)", "aCoordinator: "+SuLib.toString(aCoordinator));
		}
		data.handleTransaction(aCoordinator, MoData.READ_ACCESS);
		return myIsForcedInstall.getValue(aCoordinator);
	}

	public int getPreviousState(Coordinator aCoordinator) throws MoAccessException {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "getPreviousState(Coordinator aCoordinator)", "aCoordinator: "+SuLib.toString(aCoordinator));
		}
		data.handleTransaction(aCoordinator, MoData.READ_ACCESS);
		return myPreviousState.getValue(aCoordinator);
	}

	public int getTotalNumberOfStepsInSequence(Coordinator aCoordinator) throws MoAccessException {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "getTotalNumberOfStepsInSequence(Coordinator aCoordinator)", "aCoordinator: "+SuLib.toString(aCoordinator));
		}
		data.handleTransaction(aCoordinator, MoData.READ_ACCESS);
		return myTotalNumberOfStepsInSequence.getValue(aCoordinator);
	}

	public int getCurrentStepNumberInSequence(Coordinator aCoordinator) throws MoAccessException {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "getCurrentStepNumberInSequence(Coordinator aCoordinator)", "aCoordinator: "+SuLib.toString(aCoordinator));
		}
		data.handleTransaction(aCoordinator, MoData.READ_ACCESS);
		return myCurrentStepNumberInSequence.getValue(aCoordinator);
	}

	public int getPreUpgradeState(Coordinator aCoordinator) throws MoAccessException {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "getPreUpgradeState(Coordinator aCoordinator)", "aCoordinator: "+SuLib.toString(aCoordinator));
		}
		data.handleTransaction(aCoordinator, MoData.READ_ACCESS);
		return myPreUpgradeState.getValue(aCoordinator);
	}

	/**
	 * Reads the attribute preUpgradeExecutedInPhase despite the method name.
	 */
	public int getPreUpgradeExecutingPhase(Coordinator aCoordinator) throws MoAccessException {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "getPreUpgradeExecutingPhase(Coordinator aCoordinator)", "aCoordinator: "+SuLib.toString(aCoordinator));
		}
		data.handleTransaction(aCoordinator, MoData.READ_ACCESS);
		return myPreUpgradeExecutedInPhase.getValue(aCoordinator);
	}

	public long getPreviousJavaHeapSize(Coordinator aCoordinator) throws MoAccessException {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "getPreviousJavaHeapSize(Coordinator aCoordinator)", "aCoordinator: "+SuLib.toString(aCoordinator));
		}
		data.handleTransaction(aCoordinator, MoData.READ_ACCESS);
		return myPreviousJavaHeapSize.getValue(aCoordinator);
	}

	public LoadModuleMoSU_Access[] getSU_LMs(Coordinator aCoordinator) throws MoAccessException {
		if (Trace.valid(this.getClass(), 22)) {
			Trace.debug(this.getClass(), 22, "getSU_LMs(Coordinator aCoordinator)", "aCoordinator: "+aCoordinator);
		}

		data.handleTransaction(aCoordinator, MoData.READ_ACCESS);
		Attribute[] theLM_RefAttr = mySU_LMs.getValue( aCoordinator );
		// As in getDynamicClassPath, but each referenced object must also be a
		// LoadModuleMoSU_Access, or the cast throws ClassCastException.
		LoadModuleMoSU_Access[] theLMs = new LoadModuleMoSU_Access[theLM_RefAttr.length];
		for (int i=0; i < theLM_RefAttr.length; i++) {
			theLMs[i] = (LoadModuleMoSU_Access) ( (ReferenceAttribute) theLM_RefAttr[i] ).getValue( aCoordinator );
		}
		
		return theLMs;
	}

    public Struct[] getSU_LMsProductDatas(Coordinator aCoordinator)
    throws MoAccessException {
        if( Trace.valid(this.getClass(), 20) ) {
            Trace.debug(this.getClass(),
                        20,
                        "getSU_LMsProductDatas(Coordinator aCoordinator)",
                        "aCoordinator: " + SuLib.toString( aCoordinator ) );
        }
        //Acquire transaction for this part.
        data.handleTransaction( aCoordinator, MoData.READ_ACCESS );
        // The array is sized from the sequence while read access is held, so it holds exactly one
        // slot per element. An empty sequence gives an empty array, not null.
        Struct[] elements =
            new Struct[mySU_LMsProductDatas.size()];
        Enumeration tmp = mySU_LMsProductDatas.elements();
        int i = 0;
        while( tmp.hasMoreElements() ) {
            StructAttribute target = (StructAttribute)tmp.nextElement();
            // Each sequence element is expected to be a StructAttribute wrapping a Struct. Any
            // other type fails on the cast.
            elements[i] = (Struct)target.getValue( aCoordinator );
            i++;
        }
        return elements;

    } //End method getSU_LMsProductDatas.

    public Collection getSU_LMsProductDatasAsProductNumberAndRevisions(Coordinator context )
    throws MoAccessException {
        if( Trace.valid(this.getClass(), 20) ) {
            Trace.debug(this.getClass(),
                        20,
                        "getSU_LMsProductDatasAsProductNumberAndRevisions(Coordinator aCoordinator)",
                        "context: " + SuLib.toString( context ) );
        }
        try{
            //Acquire transaction for this part.
            data.handleTransaction( context, MoData.READ_ACCESS );
            // Keeps the order of the sequence elements, one entry per element, including
            // duplicates.
            Collection toBeReturned = new LinkedList();
            ProductNumberAndRevision productNumberAndRevision = null;
            // getSU_LMsProductDatas requests read access on the same coordinator again, so the
            // handleTransaction call above is made twice for one request.
            Struct[] elements =  getSU_LMsProductDatas( context );

            for( int i=0; i<elements.length; i++ ) {
                // The values of productNumber and productRevision must be Strings. A value of
                // another type throws ClassCastException, which the Throwable catch below turns
                // into an UpgradePackageException.
                productNumberAndRevision =
                    new ProductNumberAndRevision( (String)elements[i].getValue( "productNumber" ),
                                                  (String)elements[i].getValue( "productRevision" ) );
                toBeReturned.add( productNumberAndRevision );
            } //End for, i, elements.

            return toBeReturned;
        }//End try.
        catch( MoAccessException cudmE ) {
            throw cudmE;
        }//End catch MoAccessException.
        catch( Throwable t ) {
            Trace.error( this.getClass(),
                         "getSU_LMsProductDatasAsProductNumberAndRevisions(Coordinator aCoordinator)",
                         "Throwable caught.\n\tcontext: " + SuLib.toString( context ),
                         t );
            throw new UpgradePackageException( t.toString() );
        }//End catch Throwable
    } //End method getSU_LMsProductDatasAsProductNumberAndRevisions.

    public String getUpFilePathOnFtpServer( Coordinator c ) throws MoAccessException{
        if(Trace.valid(this.getClass(), 22) ) {
            Trace.debug(this.getClass(),
                        22,
                        "getUpFilePathOnFtpServer ( Coordinator c )",
                        "c: "+c );
        }
        //Acquire transaction for this part.
        data.handleTransaction( c, MoData.READ_ACCESS );
        // Read access must be acquired before the attribute is read with the same coordinator. The
        // other simple getters follow the same order.
        return upFilePathOnFtpServerAttr.getValue( c );
    }//End method getUpFilePathOnFtpServer.

    public String getUpgradeControlFilePath( Coordinator c ) throws MoAccessException{
        if(Trace.valid(this.getClass(), 22) ) {
            Trace.debug(this.getClass(),
                        22,
                        "getUpgradeControlFilePath ( Coordinator c )",
                        "c: "+c );
        }
        //Acquire transaction for this part.
        data.handleTransaction( c, MoData.READ_ACCESS );
        return upgradeControlFilePath.getValue( c );
    }//End method getUpgradeControlFilePath.

    public String getUpgradePackageDocumentId( Coordinator c) throws MoAccessException{
        if(Trace.valid(this.getClass(), 22) ) {
            Trace.debug(this.getClass(),
                        22,
                        "getUpgradePackageDocumentId ( Coordinator c )",
                        "c: "+c );
        }
        //Acquire transaction for this part.
        data.handleTransaction( c, MoData.READ_ACCESS );
        return upgradePackageDocumentId.getValue( c );
    }//End method getUpgradePackageDocumentId.

    public String getUpgradePackageDocumentIdForME(Coordinator c) throws MoAccessException {
        // Returns exactly the same value as getUpgradePackageDocumentId.
        return getUpgradePackageDocumentId(c);
    }

    public String getUpgradePackageId( Coordinator c) throws MoAccessException{
        if(Trace.valid(this.getClass(), 22) ) {
            Trace.debug(this.getClass(),
                        22,
                        "getUpgradePackageId ( Coordinator c )",
                        "c: "+c );
        }
        //Acquire transaction for this part.
        data.handleTransaction( c, MoData.READ_ACCESS );
        // The package id is the naming attribute of this MO, read after read access has been
        // taken.
        return getNamingAttributeValue();
    }//End method getUpgradePackageId.

    public String getUpgradePackageProductNumber(){
        if(Trace.valid(this.getClass(), 20) ) {
            Trace.debug(this.getClass(),
                        20,
                        "getUpgradePackageProductNumber( )" );
        }
        try {
            Struct theAdmData = null;
            // Read with a null coordinator, which means no transaction is requested here. Any
            // failure, including missing admData or a missing field, is logged and returns "", so
            // callers cannot tell a failure apart from an empty product number.
            theAdmData = (Struct)admData.getValue( null );
            return (String)theAdmData.getValue( "productNumber" );
        }
        catch(Exception e) {
            Trace.error( this.getClass(),
                         "getUpgradePackageProductNumber( )",
                         "Exception caught when trying to get 'product number' in attribute 'admData'." ,
                         e );
            return "";
        }
    } //End method getUpgradePackageProductNumber().

    public String getUpgradePackageProductRevision(){
        if(Trace.valid(this.getClass(), 20) ) {
            Trace.debug(this.getClass(),
                        20,
                        "getUpgradePackageProductRevision( )" );
        }
        try {
            Struct theAdmData = null;
            // Same rules as for the product number: null coordinator, and "" is returned on any
            // failure.
            theAdmData = (Struct)admData.getValue( null );
            return (String)theAdmData.getValue( "productRevision" );
        }
        catch(Exception e) {
            Trace.error( this.getClass(),
                         "getUpgradePackageProductRevision( )",
                         "Exception caught when trying to get 'product revision' in attribute 'admData'." ,
                         e );
            return "";
        }
    } //End method getUpgradePackageProductRevision().

    public UpSwData[] getUpSwList(Coordinator aCoordinator)
    throws MoAccessException {
        if(Trace.valid(this.getClass(), 20) ) {
            Trace.debug(this.getClass(),
                        20,
                        "getUpSwList(Coordinator aCoordinator)",
                        "aCoordinator: " + SuLib.toString( aCoordinator ) );
        }
        try {
            //Acquire transaction for this part.
            data.handleTransaction( aCoordinator, MoData.READ_ACCESS );
            AttributeUP_SW_ListHandler attributeUP_SW_ListHandler = new AttributeUP_SW_ListHandler( this );
            // A new handler is built on every call and turns the load module list into product
            // inventory entries. Nothing is cached between calls.
            return attributeUP_SW_ListHandler.getUP_SW_List( getLoadModuleList( aCoordinator ),
                                                             aCoordinator );
        } //End try.
        catch( MoAccessException cudmE ) {
            throw cudmE;
        } //End catch MoAccessException.
        catch( Throwable t ) {
            Trace.error( this.getClass(),
                         "getUpSwList(Coordinator context)",
                         "Throwable caught when trying to get product inventory data: 'UpSwData[]',\n\taCoordinator: " +SuLib.toString( aCoordinator ),
                         t);
            throw new UpgradePackageException( t.toString() );
        }// End catch Throwable.
    } //End method: getUpSwList.

    public UpgradePackageProductData.UpStatus getUpStatus(Coordinator aCoordinator)
    throws MoAccessException {
        if( Trace.valid(this.getClass(), 20) ) {
            Trace.debug(this.getClass(),
                        20,
                        "getUpStatus(Coordinator aCoordinator)",
                        "aCoordinator: " + SuLib.toString( aCoordinator ) );
        }
        try{
            //Acquire transaction for this part.
            data.handleTransaction( aCoordinator, MoData.READ_ACCESS );
            AttributeUP_StatusHandler attributeUP_StatusHandler = new AttributeUP_StatusHandler( this );
            // The status is derived from the current state on every call. Failures other than
            // MoAccessException become an UpgradePackageException.
            return attributeUP_StatusHandler.getUP_Status( getState( aCoordinator ),
                                                           aCoordinator );

        } //End try.
        catch( MoAccessException cudmE ) {
            throw cudmE;
        } //End catch MoAccessException.
        catch( Throwable t ) {
            Trace.error( this.getClass(),
                         "getUpStatus(Coordinator context)",
                         "Throwable caught when trying to get product inventory data: 'UpgradePackageProductData.UpStatus',\n\taCoordinator: " + SuLib.toString( aCoordinator ),
                         t);
            throw new UpgradePackageException( t.toString() );
        } //End catch Throwable.
    } //End method: getUpStatus.

    public void piuTypeInstallAtUpgrade(PiuTypeMoSU_Access aPiuTypeMo)
    throws MoAccessException {
        if(Trace.valid(this.getClass(), 20) ) {
            Trace.debug(this.getClass(),
                        20,
                        "piuTypeInstallAtUpgrade(PiuTypeMoSU_Access aPiuTypeMo, boolean anIsForcedInstall)",
                        "aPiuTypeMo: " + aPiuTypeMo );
        }
        try {
            // Every value is read with a null coordinator, so the event captures the attribute
            // values at the moment it is built, outside any caller transaction.
            InstallLoadModulesForPiuTypeAtUpgradeRequestEvent installLoadModulesForPiuTypeAtUpgradeRequestEvent=
                new InstallLoadModulesForPiuTypeAtUpgradeRequestEvent(this,
                                                                      getFtpServerIpAddress( null ),
                                                                      getPasswordToFTP_Server( null ),
                                                                      getUser( null ),
                                                                      getUpFilePathOnFtpServer( null ),
                                                                      getDocumentNumber( null ),
                                                                      getDocumentRevision( null ),
                                                                      getTypeOfUpgradePackage( null ),
                                                                      getOriginalUpgradeControlFilePath( null ),
                                                                      getUpgradeControlFilePath( null ),
                                                                      getProductName( null ),
                                                                      getProductionDate( null ),
                                                                      getBaseUP_UCF_Path( null ),
                                                                      aPiuTypeMo,
                                                                      ActualTypeOfUP.getInstance( getActualTypeOfUP( null ) ),
                                                                      RequestedTypeOfUP.getInstance( getRequestedTypeOfUP( null ) ),
                                                                      getHsiVariantInternal(),
                                                                      getUP_CompatibilityIndex( null ),
                                                                      getPreviousState( null ));



            //Get install execution going in a separate object.
            PiuTypeInstallLMs piuTypeInstallLMs = new PiuTypeInstallLMs();
            // false marks this as a normal install. forcedPiuTypeInstallAtUpgrade passes true
            // through the same entry point.
            piuTypeInstallLMs.installLMsForPiuTypeAtUpgradeRequest( installLoadModulesForPiuTypeAtUpgradeRequestEvent, false );
        }
        catch(InstallException iE) {
            throw iE;
        }
        catch(ActionNotAllowedException aE) {
            throw aE;
        }
        catch(UpgradePackageException cudmE) {
            throw cudmE;
        }
        catch( Throwable t ) {
            Trace.error( this.getClass(),
                         "piuTypeInstallAtUpgrade(PiuTypeMoSU_Access aPiuTypeMo)",
                         "aPiuTypeMo: " + aPiuTypeMo ,
                         t);
            throw new PiuTypeInstallSupportException( t.toString() );
        }
    } //End method: piuTypeInstallAtUpgrade.

    public void forcedPiuTypeInstallAtUpgrade(PiuTypeMoSU_Access aPiuTypeMo)
    throws MoAccessException {
        if(Trace.valid(this.getClass(), 20) ) {
            Trace.debug(this.getClass(),
                        20,
                        "forcedPiuTypeInstallAtUpgrade(PiuTypeMoSU_Access aPiuTypeMo)",
                        "aPiuTypeMo: " + aPiuTypeMo );
        }
        try {
            // Builds the same argument list as piuTypeInstallAtUpgrade but uses the forced event
            // type. The two lists must be kept in step when either one changes.
            ForcedInstallLoadModulesForPiuTypeAtUpgradeRequestEvent forcedInstallLoadModulesForPiuTypeAtUpgradeRequestEvent=
                new ForcedInstallLoadModulesForPiuTypeAtUpgradeRequestEvent(this,
                                                                            getFtpServerIpAddress( null ),
                                                                            getPasswordToFTP_Server( null ),
                                                                            getUser( null ),
                                                                            getUpFilePathOnFtpServer( null ),
                                                                            getDocumentNumber( null ),
                                                                            getDocumentRevision( null ),
                                                                            getTypeOfUpgradePackage( null ),
                                                                            getOriginalUpgradeControlFilePath( null ),
                                                                            getUpgradeControlFilePath( null ),
                                                                            getProductName( null ),
                                                                            getProductionDate( null ),
                                                                            getBaseUP_UCF_Path( null ),
                                                                            aPiuTypeMo,
                                                                            ActualTypeOfUP.getInstance( getActualTypeOfUP( null ) ),
                                                                            RequestedTypeOfUP.getInstance( getRequestedTypeOfUP( null ) ),
                                                                            getHsiVariantInternal(),
                                                                            getUP_CompatibilityIndex( null ),
                                                                            getPreviousState( null ));


            //Get install execution going in a separate object.
            PiuTypeInstallLMs piuTypeInstallLMs = new PiuTypeInstallLMs();
            // true selects the forced install path.
            piuTypeInstallLMs.installLMsForPiuTypeAtUpgradeRequest( forcedInstallLoadModulesForPiuTypeAtUpgradeRequestEvent, true );
        }
        catch(InstallException iE) {
            throw iE;
        }
        catch(ActionNotAllowedException aE) {
            throw aE;
        }
        catch(UpgradePackageException cudmE) {
            throw cudmE;
        }
        catch( Throwable t ) {
            Trace.error( this.getClass(),
                         "piuTypeInstallAtUpgrade(PiuTypeMoSU_Access aPiuTypeMo)",
                         "aPiuTypeMo: " + aPiuTypeMo ,
                         t);
            throw new PiuTypeInstallSupportException( t.toString() );
        }
    } //End method: forcedPiuTypeInstallAtUpgrade.

    public UpgradeSupervisionTimerHandler getUpgradeSupervisionTimerHandler() {
        if( Trace.valid(this.getClass(), 20) ) {
            Trace.debug(this.getClass(),
                        20,
                        "getUpgradeSupervisionTimerHandler ()" );
        }
        // The field starts as null, so callers must handle a null handler.
        return myUpgradeSupervisionTimerHandler;
    } //End method: getUpgradeSupervisionTimerHandler.

    public  String getUser( Coordinator c ) throws MoAccessException{
        if(Trace.valid(this.getClass(), 22) ) {
            Trace.debug(this.getClass(),
                        22,
                        "getUser ( Coordinator c )",
                        "c: "+c );
        }
        //Acquire transaction for this part.
        data.handleTransaction( c, MoData.READ_ACCESS );
        // Returns the install user attribute, read under the caller's coordinator.
        return installUserAttr.getValue( c );
    } //End method getUser.

    public  String getUserLabel( Coordinator c ) throws MoAccessException{
        if(Trace.valid(this.getClass(), 22) ) {
            Trace.debug(this.getClass(),
                        22,
                        "getUserLabel ( Coordinator c )",
                        "c: "+c );
        }
        //Acquire transaction for this part.
        data.handleTransaction( c, MoData.READ_ACCESS );
        return userLabel.getValue( c );
    } //End method getUserLabel.

    //Called when the install request has been confirmed.
    public void installResponse(InstallConfirmedEvent anInstallConfirmedEvent) {
        if( Trace.valid(this.getClass(), 20) ) {
            Trace.debug(this.getClass(),
                        20,
                        "installResponse(InstallConfirmedEvent anInstallConfirmedEvent)" ,
                        "anInstallConfirmedEvent: " + anInstallConfirmedEvent );
        }
        try{
            // Marks the install as no longer executing before anything is logged. The finally
            // block still deactivates the install event handler even if this call throws.
            setInstallNotExecuting();
            Trace.log1(this.getClass(),
                       "installResponse(InstallConfirmedEvent anInstallConfirmedEvent)" ,
                       "Install successfully executed.\n" );
            // Only the confirmed path flushes the trace file. The rejected path leaves the flush
            // for later.
            Trace.flushToTraceFile();
        }//End try.
        catch( Exception e ) {
            Trace.error( this.getClass(),
                         "installResponse(InstallConfirmedEvent anInstallConfirmedEvent)" ,
                         "Exception caught when calling method 'setInstallNotExecuting( )'.",
                         e );
        }//End catch Exception.
        finally {
            // true reports success to the deactivation. The rejected handler passes false.
            deactivateInstallEventHandler( true );
        }//End finally.
    }//End method installResponse.

    //Called when the install request has been rejected.
    public void installResponse(InstallRejectedEvent anInstallRejectedEvent) {
        if( Trace.valid(this.getClass(), 20) ) {
            Trace.debug(this.getClass(),
                        20,
                        "installResponse(InstallRejectedEvent anInstallRejectedEvent)" ,
                        "anInstallRejectedEvent: " + anInstallRejectedEvent );
        }
        try{
            // Same order as for a confirmed install: clear the executing flag first, then
            // deactivate the handler in the finally block whatever happens.
            setInstallNotExecuting();
            Trace.log1(this.getClass(),
            "installResponse(InstallRejectedEvent anInstallRejectedEvent)" ,
            "Install failed.\n" );
        }
        catch( Exception e ) {
            Trace.error( this.getClass(),
                         "installResponse(InstallRejectedEvent anInstallRejectedEvent)" ,
                         "Exception caught when calling method 'setInstallNotExecuting( )'.",
                         e );
        }
        finally {
            // false reports the rejection to the deactivation.
            deactivateInstallEventHandler( false );
        }
    }//End method installResponse.

    public String participatorName(){
        if(Trace.valid(this.getClass(), 20) ) {
            Trace.debug(this.getClass(),
                        20,
                        "participatorName ( )");
        }
        // A fixed name, the same for every instance of this class.
        return "Cello CMA Upgrade Package MO";
    }//End method participatorName.

    /**
     * Intentionally does nothing when the configuration service reports that it is up.
     */
    public void csUpAndRunning() {
    }//End method csUpAndRunning.

     public void proceedWithUpgrade() {
        if( Trace.valid(this.getClass(), 20) ) {
            Trace.debug(this.getClass(),
                        20,
                        "proceedWithUpgrade ( )" );
        }

        //Store the upgrade coordinator reference, needed when the upgrade fails.
        upCoordinator = UpgradeCoordinator.instance();

        // upCoordinator is assigned before the try block so that the catch block can always call
        // freeMark on it, even if getState itself throws.
        try{
            // The restart and reboot handling below runs only when getState returns 2; for any
            // other state this method does nothing, not even proceedWithUpgradeAfterRestart.
            if( getState( null ) == 2 ) {

                //Upgrade where PIUs affected by reboot are registered.
                if( !myPIUsAffectedByReboot.isEmpty() ) {
                    // Registered reboot PIUs take precedence. In this branch the node restart flag
                    // is neither checked nor reset, so it may still be set when
                    // proceedWithUpgradeAfterRestart runs.
                    proceedRebootPIU_Upgrade();
                }//End if, reboot logic.

                //If a node restart was requested we have to check that the JVM did
                //not change board during the node restart, i.e. that no switchover was executed.
                else if ( getNodeRestartRequested( null ) ) {
                    //Get MO access to JVM.
                    SingletonMoFactory singletonMoFactory=
                        (SingletonMoFactory)MoFactoryMgr.instance().lookup( "Jvm" );
                    JvmMoSU_Access mySU_Access = (JvmMoSU_Access)singletonMoFactory.getMo();
                    ReliableProgramUniterMoSU_Access theJVM_ReliableProgramUniter =
                        (ReliableProgramUniterMoSU_Access)mySU_Access.getReliableProgramUniter( null );
                    // With no RPU defined for the JVM the check cannot be made. The upgrade then
                    // continues as if no switchover had taken place.
                    if(theJVM_ReliableProgramUniter != null ) {
                        // waitForNormalisation is called only when both the normalisation value
                        // and the operational mode value equal 2. Every other combination only
                        // writes a trace and continues.
                        if( theJVM_ReliableProgramUniter.getNormalisation( null ) == 2 ) {
                            if( theJVM_ReliableProgramUniter.getOperationalMode( null ) == 2) {
                                waitForNormalisation();
                            } //End if, operational mode.
                            else {
                                if(Trace.valid(this.getClass(), 22)) {
                                    Trace.debug(this.getClass(),
                                                22,
                                                "proceedWithUpgrade ( )",
                                                "Node restart has been requested with operation RebootNodeUpgradeOp.\n\tAfter restart a check was performed to make sure that the JVM still executes on the normal active board and it does." );
                                }
                            }//End else, other operational mode.
                        } //End if, normalisation mode of the RPU for the JVM.
                        else{
                            if(Trace.valid(this.getClass(), 22)) {
                                Trace.debug(this.getClass(),
                                            22,
                                            "proceedWithUpgrade ( )",
                                            "Node restart has been requested with operation RebootNodeUpgradeOp.\n\tAfter restart a check was performed to make sure that the JVM still executes on the normal active board.\n\tA RPU was found with the normalisation mode set to MANUAL i.e. no switchover will automatically be performed.\n\ttheJVM_ReliableProgramUniter: " + theJVM_ReliableProgramUniter );
                            }
                        }//End else, manual mode.
                    } //End if, RPU != null.
                    else {
                        if(Trace.valid(this.getClass(), 22)) {
                            Trace.debug(this.getClass(),
                                        22,
                                        "proceedWithUpgrade ( )",
                                        "Node restart has been requested with operation RebootNodeUpgradeOp.\n\tAfter restart a check was performed to make sure that the JVM still executes on the normal active board.\n\tThe upgrade logic where not able to do this due to no RPU has been defined for the JVM.\n\tThe upgrade execution proceeds assuming that no switchover of the JVM has been executed." );
                        }
                    }//End else, RPU == null.
                    // Cleared on every path through the node restart branch, including the one
                    // with no RPU, so a later call does not repeat the JVM check.
                    setNodeRestartRequested( false );
                }//End else, node restart requested.
                else {
                    if( Trace.valid(this.getClass(), 22) ) {
                        Trace.debug(this.getClass(),
                                    22,
                                    "proceedWithUpgrade ( )",
                                    "Neither Node restart has been requested nor board restart upgrade is executing." );
                    }
                }//End else, neither node restart nor board restart upgrade.

                //Continue with upgrade.
                proceedWithUpgradeAfterRestart();

            }//End if, upgrade in progress.
        } //End try.
        catch( Exception e ) {
            Trace.error( this.getClass(),
                         "proceedWithUpgrade ( )",
                         "\n\tException caught: " + e.toString(),
                         e );
            // Kept in its own try so that a failure to drop the parsed control file document
            // cannot stop the freeMark call below.
            try{
                UCF_ParserFacade.removeDocumentObjectForUpgradePackage( this.getDocumentNumber( null ),
                                                                        this.getDocumentRevision( null ) );
            } catch(Throwable t)
            {
                Trace.error( this.getClass(), "proceedWithUpgrade()", "Throwable caught when trying to release the SU DOM from memory (ignored)", t);
            }
            // Releases this package's upgrade mark on the coordinator after any exception, so the
            // upgrade is not left holding it. This runs even when removing the parsed document
            // failed, because that failure is caught separately just above.
            upCoordinator.freeMark( this, ServiceSubType.upgrade );
        }
    } //End method proceedWithUpgrade.

	/**
	 * Dispatches upgrade progress and trace data property changes. A failure
	 * while an upgrade is executing leads to a node restart request.
	 */
	public void propertyChange(final PropertyChangeEvent aPropertyChangeEvent) {

		if (Trace.valid(this.getClass(), 23)){
		    Trace.debug(this.getClass(), 23,
			    "propertyChange(PropertyChangeEvent aPropertyChangeEvent)", false);
		    }

		// Every Throwable from the handlers is caught here, including errors, so one failing
		// listener cannot break the notifier's dispatch loop.
		try {
			// Dispatch goes by the runtime type of the new value; a value of any other type,
			// including null, is only traced and dropped.
			if (aPropertyChangeEvent.getNewValue() instanceof UpgradeProgressInformation) {
				this.invokeHandlePropertyChange((UpgradeProgressInformation) aPropertyChangeEvent
						.getNewValue());
			} else if (aPropertyChangeEvent.getNewValue() instanceof TraceData) {
				this.invokeHandleTraceDataPropertyChange((TraceData) aPropertyChangeEvent
						.getNewValue());
			} else {
				Trace
						.info(
								this.getClass(),
								"propertyChange(PropertyChangeEvent aPropertyChangeEvent)",
								"Unknown type of property change value received (ignored)."
										+ "aPropertyChangeEvent: "
										+ aPropertyChangeEvent, false);
			}
		} catch (Throwable t) {
			Trace.error(this.getClass(),
					"propertyChange(PropertyChangeEvent aPropertyChangeEvent)",
					"Throwable caught, message: " + t.toString(), t);
			
			try {
				// Only state 2 triggers the recovery below; in any other state the throwable is
				// traced and otherwise ignored, so the upgrade is not rolled back.
				if (this.getState(null) == 2) {
					// First clear..
					this
							.handlePropertyChange(new NodeRestartFailureReqInformation(
									this));
					// Then rollback needed...
					this
							.handlePropertyChange(new UpgradeExecutionFailedInformation(
									this,
									"At handling of property change mechanism at execution of an upgrade a throwable was caught.\n\tRequesting for rollback i.e. node restart.",
									t));				

					// Set up automatic node-restart
					this
							.nodeRestartRequest(new RestartReasonEnum(
									21, this
											.getClass()));
				} else {
					Trace
							.info(
									this.getClass(),
									"propertyChange(PropertyChangeEvent aPropertyChangeEvent)",
									"At handling of property change mechanism at execution of an upgrade a throwable was caught."
											+ "Execution of upgrade has not yet been started i.e. verification phase is in progress (ignoring).\n\tstate: "
											+ this.getState(null)
											+ "\n\tException data: "
											+ t.toString());
				}
			} catch (Exception e) {
				Trace.error(this.getClass(),
						"propertyChange(PropertyChangeEvent aPropertyChangeEvent)",
						"Exception at Exception Handling", e);
			}
			// Flushed on every caught throwable, whether or not recovery ran, so the trace of the
			// failure reaches the file before any restart.
			Trace.flushToTraceFile();
		}
	}

	/**
	 * @see se.elnolia.cello.upgradepackage.main.interfaces.UpgradePackageMoExtended#removePropertyChangeListener(NotifyingUpgradePackagePropertyName,
	 *      PropertyChangeListener)
	 */
	public void removePropertyChangeListener(
			final NotifyingUpgradePackagePropertyName aNotifyingUpgradePackagePropertyName,
			final PropertyChangeListener aPropertyChangeListener) {

		if (Trace.valid(UpgradePackageMoImpl.class, 20)){
			Trace
					.debug(
							UpgradePackageMoImpl.class,
							20,
							"removePropertyChangeListener(NotifyingUpgradePackagePropertyName aNotifyingUpgradePackagePropertyName, PropertyChangeListener aPropertyChangeListener)",
							new StringBuffer().append(
									"\n\taNotifyingUpgradePackagePropertyName: ").append(
									aNotifyingUpgradePackagePropertyName)
									.append("\n\taPropertyChangeListener: ")
									.append(aPropertyChangeListener)
									.toString());
		}

		// The listener is removed under the string value of the property name, so it must match
		// the key it was registered with. A null property name fails here with a
		// NullPointerException.
		myPropertyChangeSupport.removePropertyChangeListener(
				aNotifyingUpgradePackagePropertyName.getValue(),
				aPropertyChangeListener);

	}

	/**
	 * Sends an AVC notification for the current value of the state attribute.
	 */
	public void sendNotificationForStateValue() {
		if (Trace.valid(this.getClass(), 20)){
			Trace
					.debug(
							this.getClass(),
							20,
							"sendNotificationForStateValue( )");
		}

		// Any exception from pushAVC is traced and swallowed; callers get no sign that the
		// notification was not sent.
		try {
			// The cached true state is reset to -1 before the push, so the value sent in the AVC
			// is read fresh rather than from the cache.
			myTrueState = -1; // Reset the cached true state.
			this.pushAVC("state", this.getStateValue());
			Trace
					.debug(
							this.getClass(),
							22,
							"sendNotificationForStateValue( )",
							"Sending AVC Event - state: "
									+ SuLib
											.translateStateValueToString(this
													.getStateValue()));
		} catch (Exception e) {
			Trace
					.error(
							this.getClass(),
							"sendNotificationForStateValue( )",
							"Exception caught when calling method 'pushAVC(UpgradePackageMo.STATE, getStateValue( ))'.",
							e);
		}
	}

	/**
	 * This method sets the specified Upgrade Package as "the active UP".
	 *
	 * @param aManagedObject
	 *            The specified UP MO.
	 * @param aCoordinator
	 *            In context within Transaction Service.
	 * @throws MoAccessException
	 *             If any problem.
	 */
	public void setActiveUP(final ManagedObject aManagedObject,
			final Coordinator aCoordinator) throws MoAccessException {

		if (Trace.valid(this.getClass(), 20)){
			Trace
					.debug(
							this.getClass(),
							20,
							"setActiveUP(ManagedObject aManagedObject, Coordinator aCoordinator)",
							"aManagedObject: " + aManagedObject
									+ "\n\taCoordinator: " + aCoordinator);
		}

		// Only UpgradePackageMoImpl instances are forwarded to the configuration version handler;
		// any other object, including null, is traced at level 20 and ignored without an
		// exception.
		if (aManagedObject instanceof UpgradePackageMoImpl) {
			ServiceFinder.getConfigurationVersionMO_HandlerInterface()
					.upgradeSetCurrentUpgradePackage(aManagedObject,
							aCoordinator);
		} else {
			if (Trace.valid(this.getClass(), 20)){
				Trace
						.debug(
								this.getClass(),
								20,
								"setActiveUP(ManagedObject aManagedObject, Coordinator aCoordinator)",
								"The Managed Object must be of type UpgradePackageMoImpl.");
			}
		}
	}

	/**
	 * Sets the state value to the given test state value.
	 *
	 * @param aTestStateValue
	 *            The "internal test state value".
	 * @param aCoordinator
	 *            In context within Transaction service.
	 * @throws MoAccessException
	 *             If any problem.
	 */
	public void setTestState(final int aTestStateValue,
			final Coordinator aCoordinator) throws MoAccessException {

		if (Trace.valid(this.getClass(), 20)){
			Trace
					.debug(
							this.getClass(),
							20,
							"setTestState ( int aTestStateValue, Coordinator aCoordinator)",
									new StringBuffer().append(
									"\n\taCoordinator: ")
									.append(aCoordinator).toString());
		}
		// The coordinator is only traced; the state is set directly and is not tied to the
		// caller's transaction.
		this.setStateValue(aTestStateValue); 
	}

	/**
	 * This method sets the Type Of Upgrade Package to install.
	 *
	 * @param aTypeOfUpToInstall
	 *            The "Type Of Upgrade Package To Install" enumeration value.
	 * @param aCoordinator
	 *            In context within Transaction service.
	 */
	public void setTypeOfUpToInstall(final int aTypeOfUpToInstall,
			final Coordinator aCoordinator) {
		if (Trace.valid(this.getClass(), 20)){
			Trace
					.debug(
							this.getClass(),
							20,
							"setTypeOfUP_ToInstall(int aTypeOfUpToInstall, Coordinator aCoordinator)",
							new StringBuffer().append("aTypeOfUpToInstall: ")
									.append(aTypeOfUpToInstall).append(
											"\n\taCoordinator: ").append(
											aCoordinator).toString());
		}
		// The coordinator is only traced here; the handler receives the value without it.
		myAttributeRequestedTypeOfUP_Handler
				.setTypeOfUpToInstall(aTypeOfUpToInstall);
	}

	/**
	 * Setter for RequestedTypeOfUp attibute
	 * @param aRequestedTypeOfUP
	 * @param aCoordinator
	 * @throws MoAccessException
	 */
	public void setRequestedTypeOfUp(RequestedTypeOfUP aRequestedTypeOfUP, Coordinator aCoordinator)
			throws MoAccessException {
		if (Trace.valid(this.getClass(), 20)){
			Trace
					.debug(
							this.getClass(),
							20,
							"setRequestedTypeOfUp(RequestedTypeOfUP aRequestedTypeOfUP, Coordinator aCoordinator)",
							new StringBuffer().append("aRequestedTypeOfUP: ")
									.append(aRequestedTypeOfUP).append(
											"\n\taCoordinator: ").append(
											aCoordinator).toString());
		}
		// Unlike the int setters, this one passes the coordinator on to the handler.
		myAttributeRequestedTypeOfUP_Handler.setValue(aRequestedTypeOfUP, aCoordinator);
	}

	/**
	 * Setter for type of upgrade package activated
	 */
	public void setTypeOfUpActivated(final int aTypeOfUpActivated,
			final Coordinator aCoordinator ){
		if (Trace.valid(this.getClass(), 20)){
			Trace
					.debug(
							this.getClass(),
							20,
							"setTypeOfUpActivated(int aTypeOfUpActivated, Coordinator aCoordinator)",
							new StringBuffer().append("aTypeOfUpActivated: ")
									.append(aTypeOfUpActivated).append(
											"\n\taCoordinator: ").append(
											aCoordinator).toString());
		}
		// The coordinator is only traced; the handler receives just the value.
		myAttributeActivatedTypeOfUP_Handler.setTypeOfUpActivated(aTypeOfUpActivated);
	}

	/**
	 * Setter for type of upgrade package actual
	 */
	public void setTypeOfUpActual(final int aTypeOfUpActual,
			final Coordinator aCoordinator) {
		if (Trace.valid(this.getClass(), 20)){
			Trace
					.debug(
							this.getClass(),
							20,
							"setTypeOfUpActual(int aTypeOfUpActual, Coordinator aCoordinator)",
							new StringBuffer().append("aTypeOfUpActual: ")
									.append(aTypeOfUpActual).append(
											"\n\taCoordinator: ").append(
											aCoordinator).toString());
		}
		// The coordinator is only traced; the handler receives just the value.
		myAttributeActualTypeOfUP_Handler.setTypeOfUpAsActual(aTypeOfUpActual);
	}

	 public void setAutoCreatedCV(AutoCreateCV_Event anAutoCreateCV_Event){

			if (Trace.valid(this.getClass(), 20)){
				Trace
						.debug(
								this.getClass(),
								20,
								"setAutoCreatedCV(AutoCreateCV_Event anAutoCreateCV_Event)",
								new StringBuffer().append("anAutoCreateCV_Event: ")
										.append(anAutoCreateCV_Event).toString());
			}

			// This method runs in its own transaction, created, committed or rolled back here, so
			// the caller needs no transaction context.
			Control control = null;
		    Coordinator coordinator = null;
		        try {
		            control = Transaction.create();
		            coordinator = Transaction.getCoordinator(control);
		            data.handleTransaction(coordinator, MoData.WRITE_ACCESS);
		            autoCreatedCV.setValue(anAutoCreateCV_Event.isAutoCreateCV_On);
		            Transaction.commit(control);
		        } catch (Throwable t) {
		            Trace.error(this.getClass(), "setAutoCreatedCV(AutoCreateCV_Event anAutoCreateCV_Event)", "Throwable caught when trying to set attribute 'autoCreatedCV' to: "
		            		+ anAutoCreateCV_Event.isAutoCreateCV_On, t);
		            // If Transaction.create itself failed, control is still null at this point.
		            Transaction.rollback(control);
		        }
	}

	 public void setBasedOnUpgradePackages(BasedOnContainer[] aBasedOnContainers,
				 Coordinator aCoordinator) throws MoAccessException {

			if (Trace.valid(this.getClass(), 20)){
				Trace
						.debug(
								this.getClass(),
								20,
								"setBasedOnUpgradePackages(BasedOnContainer[] aBasedOnContainers)",
								new StringBuffer().append("aBasedOnContainers: ")
										.append(aBasedOnContainers).toString());
			}
			
			ProductDataContainer productData = null;
            // Containers that have no product data are skipped, so the resulting array can be
            // shorter than the input array.
            Vector<Struct> vector = new Vector<Struct>();
            for( int i=0; i<aBasedOnContainers.length; i++ ){
                productData = aBasedOnContainers[i].getProductData();
                if ( productData != null ){
                    vector.addElement(productData.toStruct());
                }
            }
            // The write lock is taken only when at least one struct was collected; an empty input
            // or all-null product data leaves the MO untouched. A null array fails with a
            // NullPointerException.
            if (vector.size() > 0) {
                data.handleTransaction(aCoordinator, MoData.WRITE_ACCESS);
                Struct[] basedonUpgradePackages = new Struct[vector.size()];
                
                vector.toArray(basedonUpgradePackages);
                
                BasedOnUpgradePackagesContainer basedonContainer = new BasedOnUpgradePackagesContainer(basedonUpgradePackages);
                // The container splits the collected structs into the existing based-on packages
                // and the new one before both are stored.
                setBasedOnUpgradePackages(basedonContainer.getExistingBasedOnUpgradePackages(),basedonContainer.getNewBasedOnUpgradePackage());
            }

	 }

	 public void setSU_LMsProductDatas(Collection aSU_LMsProductDatas, Coordinator aCoordinator)
			 throws MoAccessException{

			if (Trace.valid(this.getClass(), 20)){
				Trace
						.debug(
								this.getClass(),
								20,
								"setSU_LMsProductDatas(Collection aSU_LMsProductDatas, Coordinator aCoordinator)",
								new StringBuffer().append("aSU_LMsProductDatas: ")
										.append(aSU_LMsProductDatas).append(
												"\n\taCoordinator: ").append(
												SuLib.toString(aCoordinator))
										.toString());
			}
			// The write lock is taken before the sequence is cleared, so the clear and the rebuild
			// belong to the caller's transaction.
			data.handleTransaction(aCoordinator, MoData.WRITE_ACCESS);

			// The sequence is emptied first, so the result holds exactly the given entries; an
			// empty collection leaves it empty.
			mySU_LMsProductDatas.setValue(new StructAttribute[0]);
			
			StructAttribute structAttribute = null;
			StringAttribute stringAttribute = null;
			
			Iterator productNumberAndRevisionInterfaceIterator = aSU_LMsProductDatas.iterator();
			while (productNumberAndRevisionInterfaceIterator.hasNext()) {
				// Each element must implement ProductNumberAndRevisionRawInterface; any other type
				// throws ClassCastException, leaving the sequence partly rebuilt within the
				// transaction.
				final ProductNumberAndRevisionRawInterface productNumberAndRevisionInterface =
					(ProductNumberAndRevisionRawInterface) productNumberAndRevisionInterfaceIterator.next();
				// Each entry is an administrativeData struct holding productNumber and
				// productRevision, in that order, taken from the raw values.
				structAttribute = new StructAttribute("administrativeData", false);
				stringAttribute = new StringAttribute("productNumber", false, productNumberAndRevisionInterface.getProductNumberRaw());
				structAttribute.addElement(stringAttribute);
				stringAttribute = new StringAttribute("productRevision", false, productNumberAndRevisionInterface.getRevisionRaw());
				structAttribute.addElement(stringAttribute);
				mySU_LMsProductDatas.addElement(structAttribute);
			}
	 }

	 public void setCancelUpgradeIsAllowed(boolean aCancelUpgradeIsAllowed){

			if (Trace.valid(this.getClass(), 20)){
				Trace
						.debug(
								this.getClass(),
								20,
								"setCancelUpgradeIsAllowed(boolean aCancelUpgradeIsAllowed)",
								new StringBuffer().append("aCancelUpgradeIsAllowed: ")
										.append(aCancelUpgradeIsAllowed).toString());
			}

		}

		public void setCurrentSequenceAndCase(SequenceEvent aSequenceEvent) {

			if (Trace.valid(this.getClass(), 20)){
				Trace
						.debug(
								this.getClass(),
								20,
								"setCurrentSequenceAndCase(SequenceEvent aSequenceEvent)",
								new StringBuffer().append("aSequenceEvent: ").append(
										aSequenceEvent).toString());
			}
			
			// This method runs in its own transaction. The label and the case ID are committed
			// together, or the whole transaction is rolled back.
			Control control = null;
		    Coordinator coordinator = null;
			
			 try {
			            control = Transaction.create();
			            coordinator = Transaction.getCoordinator(control);
			            data.handleTransaction(coordinator, MoData.WRITE_ACCESS);
			            currentSequence.setValue(aSequenceEvent.sequenceLabel);
			            // A failure while setting the case or while committing is handled by the
			            // inner catch. A failure while creating the transaction or setting the
			            // label is handled by the outer one.
			            try {
			                  currentCase.setValue(aSequenceEvent.sequenceCaseID);
					            Transaction.commit(control);
			            } catch (Throwable t) {
			                  Trace.error(this.getClass(), "setCurrentSequenceAndCase(SequenceEvent aSequenceEvent)", "Throwable caught when trying to set attribute 'currentSequence' to: "
			                          + aSequenceEvent.sequenceLabel, t);
	 		            Transaction.rollback(control);
			            }
			        } catch (Throwable t) {
			            Trace.error(this.getClass(), "setCurrentSequenceAndCase(SequenceEvent aSequenceEvent)", "Throwable caught when trying to set attribute 'currentCase' to: "
			            		+ aSequenceEvent.sequenceCaseID, t);
			            Transaction.rollback(control);
			        }
		}

		  /**
		     * Sets the faultyPIUsLockedBeforeUpgrade attribute to references to
		     * the given plug-in units.
		     */
		    public void setFaultyPIUsLockedBeforeUpgrade(Vector aFaultyPIUs)
		        throws Exception {

		        // log some information
		        if (Trace.valid(this.getClass(), 20)){
		    	Trace.debug(this.getClass(), 20,
		    		"setFaultyPIUsLockedBeforeUpgrade ( Vector aFaultyPIUs )",
		    		new StringBuffer().append("aFaultyPIUs: ")
		    			.append(aFaultyPIUs).toString());
		        }

		        Control control = null;
		        // A null vector is a no-op: no transaction is created and the attribute keeps its
		        // value. An empty vector clears the attribute.
		        if (aFaultyPIUs != null) {
		            // need to update the faulty PIUs actively in MIM
		            try {
		                // The transaction is created by this method and ends here, either
		                // committed or rolled back; 3600 is passed to create as it stands.
		                control =  TransactionServiceImpl.instance().getTransactionFactory().create(3600);
		                Coordinator coordinator = control.getCoordinator();

		                data.handleTransaction(coordinator, MoData.WRITE_ACCESS);

		                ManagedObject ref = null;
		                ReferenceAttribute faultyPIUsSequence = null;
		                Iterator theIterator = aFaultyPIUs.iterator();
		                // The sequence is cleared before the refill, so the attribute holds
		                // exactly the given units, in the vector's iteration order.
		                faultyPIUsLockedBeforeUpgrade.setValue(new ReferenceAttribute[0]);
		                while (theIterator.hasNext()) {
		                    // Every element must be a ManagedObject; any other type throws
		                    // ClassCastException, which rolls back the whole update.
		                    ref = (ManagedObject) theIterator.next();
		                    faultyPIUsSequence = new ReferenceAttribute("faultyPIUsLockedBeforeUpgrade", false);
		                    faultyPIUsSequence.setValue(ref);
		                    faultyPIUsLockedBeforeUpgrade.addElement(faultyPIUsSequence);
		                }

		                control.getTerminator().commit();
		            } catch (Exception e) {
		        	Trace.error(this.getClass(), "setFaultyPIUsLockedBeforeUpgrade ( Vector aFaultyPIUs )",
		            		"Exception caught when trying to set the attribute faultyPIUsLockedBeforeUpgrade.\n\t"
		                                + "Exception message: " + e.toString(), e);
		                // A failed rollback is only traced; the original exception is the one
		                // rethrown to the caller.
		                try {
		                    if (control != null)
		                        control.getTerminator().rollback();
		                } catch (Exception ex3) {
		                    Trace.error(this.getClass(), "setFaultyPIUsLockedBeforeUpgrade ( Vector aFaultyPIUs )",
		                    		"Exception caught when trying to rollback the "
		                                + "attempt to set the faultyPIUsLockedBeforeUpgrade attribute.\n\t"
		                                + "Exception message: " + e.toString(), ex3);
		                }

		                // The exception is rethrown after the rollback, so unlike the setters
		                // above this method reports the failure to the caller.
		                throw e;
		            }
		        }
		    }

		    /**
		     * Sets the faultyPIUsLockedByUpgrade attribute to references to
		     * the given plug-in units.
		     */
		    public void setFaultyPIUsLockedByUpgrade(Vector aFaultyPIUs)
		        throws Exception {
		        // log some information
		        if (Trace.valid(this.getClass(), 20)){
		    	Trace.debug(this.getClass(), 20,
		    		"setFaultyPIUsLockedByUpgrade ( Vector aFaultyPIUs )", new StringBuffer().append(
		    			"aFaultyPIUs: ").append(aFaultyPIUs).toString());
		        }

		        Control control = null;
		        // A null vector is a no-op: no transaction is created and the attribute keeps its
		        // value. An empty vector clears the attribute.
		        if (aFaultyPIUs != null) {
		            // need to update the faulty PIUs actively in MIM
		            try {
		                // The transaction is created by this method and ends here, either
		                // committed or rolled back; 3600 is passed to create as it stands.
		                control = TransactionServiceImpl.instance().getTransactionFactory().create(3600);
		                Coordinator coordinator = control.getCoordinator();

		                data.handleTransaction(coordinator, MoData.WRITE_ACCESS);

		                ManagedObject ref = null;
		                ReferenceAttribute faultyPIUsSequence = null;
		                Iterator theIterator = aFaultyPIUs.iterator();
		                // The sequence is cleared before the refill, so the attribute holds
		                // exactly the given units, in the vector's iteration order.
		                faultyPIUsLockedByUpgrade.setValue(new ReferenceAttribute[0]);
		                while (theIterator.hasNext()) {
		                    // Every element must be a ManagedObject; any other type throws
		                    // ClassCastException, which rolls back the whole update.
		                    ref = (ManagedObject) theIterator.next();
		                    faultyPIUsSequence = new ReferenceAttribute("faultyPIUsLockedByUpgrade", false);
		                    faultyPIUsSequence.setValue(ref);
		                    faultyPIUsLockedByUpgrade.addElement(faultyPIUsSequence);
		                }
		                control.getTerminator().commit();
		            } catch (Exception e) {
		            Trace.error(this.getClass(), "setFaultyPIUsLockedByUpgrade ( GenericUpgradeablePlugInUnit[] aFaultyPIUs )",
		                    		"Exception caught when trying to set the attribute faultyPIUsLockedByUpgrade.\n\t"
		                                + "Exception message: " + e.toString(), e);
		                // A failed rollback is only traced; the original exception is the one
		                // rethrown to the caller.
		                try {
		                    if (control != null)
		                        control.getTerminator().rollback();
		                } catch (Exception ex3) {
		                    Trace
		                            .error(this.getClass(), "setFaultyPIUsLockedByUpgrade ( GenericUpgradeablePlugInUnit[] aFaultyPIUs )",
		                            		"Exception caught when trying to rollback the "
		                                        + "attempt to set the faultyPIUsLockedByUpgrade attribute.\n\t"
		                                        + "Exception message: " + e.toString(), ex3);
		                }
		                // The exception is rethrown after the rollback, so callers see the
		                // failure.
		                throw e;
		            }
		        }
		    }

  /**
   * Sets the isForcedPreUpgrade flag used when runInstall is called <br>
   * <br>
   *
   * @param anIsForcedPreUpgrade
   *          boolean, the new flag value.
   */
  public void setForcedPreUpgrade(boolean anIsForcedPreUpgrade,
      Coordinator aCoordinator)
      throws MoAccessException {
    if (Trace.valid(getClass(), 20)) {
      Trace.debug(getClass(), 20,
          "setForcedPreUpgrade(boolean anIsForcedPreUpgrade, " +
          "Coordinator aCoordinator)",
          "anIsForcedPreUpgrade: " + anIsForcedPreUpgrade
          + "\n\taCoordinator: "
          + SuLib.toString(aCoordinator));
    }
    // Only the field is set; the coordinator is traced but never used, so the value does not take
    // part in the transaction and is not rolled back with it.
    myIsForcedPreUpgrade = anIsForcedPreUpgrade;
  }

  /**
   * Sets the ftpServerIpAddress. <br>
   * @param anFTP_ServerIP_Address  String, ftpServerIpAddress.
   * @param anActionHandler         Not used in this implementation.
   */
  public void setFTP_ServerIP_Address(String anFTP_ServerIP_Address,
      ActionHandler anActionHandler, Coordinator aCoordinator)
      throws MoAccessException {
    if (Trace.valid(getClass(), 20)) {
      Trace.debug(getClass(), 20,
          "setFTP_ServerIP_Address(String anFTP_ServerIP_Address, " +
          "ActionHandler anActionHandler, " +
          "Coordinator aCoordinator)",
          "anFTP_ServerIP_Address: " + anFTP_ServerIP_Address
          + "\n\tanActionHandler: " + anActionHandler
          + "\n\taCoordinator: "
          + SuLib.toString(aCoordinator));
    }
    // Write access must be taken in the caller's transaction before the attribute changes, so a
    // rollback by the caller also undoes the change. This method never commits.
    data.handleTransaction(aCoordinator, MoData.WRITE_ACCESS);
    ftpServerIpAddressAttr.setValue(anFTP_ServerIP_Address);
  }

  /**
   * Sets the password that we need to use to log in to an FTP server. <br>
   * @param anFTP_ServerPassword     String, password.
   * @param anActionHandler          Not used in this implementation.
   */
  public void setFTP_ServerPassword(String anFTP_ServerPassword,
      ActionHandler anActionHandler, Coordinator aCoordinator)
      throws MoAccessException {
    if (Trace.valid(getClass(), 20)) {
      // The password is masked in the trace output, while the user ID and address in the
      // neighbouring setters are traced as given.
      Trace.debug(getClass(), 20,
          "setFTP_ServerIP_Address(String setFTP_ServerPassword, " +
          "ActionHandler anActionHandler, " +
          "Coordinator aCoordinator)",
          "anFTP_ServerPassword: *****"
          + "\n\tanActionHandler: " + anActionHandler
          + "\n\taCoordinator: "
          + SuLib.toString(aCoordinator));
    }
    data.handleTransaction(aCoordinator, MoData.WRITE_ACCESS);
    installPasswordAttr.setValue(anFTP_ServerPassword);
  }

  /**
   * Sets the user ID so that we can log in to an FTP server. <br>
   * @param anFTP_ServerUserID  String, user id.
   * @param anActionHandler     Not used in this implementation.
   */
  public void setFTP_ServerUserID(String anFTP_ServerUserID,
      ActionHandler anActionHandler, Coordinator aCoordinator)
      throws MoAccessException {
    if (Trace.valid(getClass(), 20)) {
      Trace.debug(getClass(), 20,
          "setFTP_ServerUserID(String anFTP_ServerUserID, " +
          "ActionHandler anActionHandler, " +
          "Coordinator aCoordinator)",
          "anFTP_ServerUserID: " + anFTP_ServerUserID
          + "\n\tanActionHandler: " + anActionHandler
          + "\n\taCoordinator: "
          + SuLib.toString(aCoordinator));
    }
    data.handleTransaction(aCoordinator, MoData.WRITE_ACCESS);
    installUserAttr.setValue(anFTP_ServerUserID);
  }

  /**
   * Sets the value of myIsSU_CV_ForPiuUpgradeCreated to anIsSU_CV_ForPiuUpgradeCreated <br>
   * @param anIsSU_CV_ForPiuUpgradeCreated  boolean, the new value.
   */
  public void setIsSU_CV_ForPiuUpgradeCreated(boolean anIsSU_CV_ForPiuUpgradeCreated) {
    if (Trace.valid(getClass(), 20)) {
      Trace.debug(getClass(), 20,
          "setIsSU_CV_ForPiuUpgradeCreated ( boolean anIsSU_CV_ForPiuUpgradeCreated )",
          "anIsSU_CV_ForPiuUpgradeCreated: " + anIsSU_CV_ForPiuUpgradeCreated);
    }

    Control control = null;
    Coordinator coordinator = null;
    try {
      // This setter creates and commits its own transaction with a timeout of 3600, unlike the
      // setters that join a caller's Coordinator. Every failure is traced and rolled back but not
      // rethrown, so callers cannot tell whether the value was stored.
      control = TransactionServiceImpl.instance().getTransactionFactory().create(3600);
      coordinator = control.getCoordinator();

      data.handleTransaction(coordinator, MoData.WRITE_ACCESS);
      myIsSU_CV_ForPiuUpgradeCreated.setValue(anIsSU_CV_ForPiuUpgradeCreated);

      control.getTerminator().commit();
    } catch (Exception aEx) {
      Trace.error(getClass(),
          "setIsSU_CV_ForPiuUpgradeCreated ( boolean anIsSU_CV_ForPiuUpgradeCreated )",
          "Exception caught when trying to set attribute 'myIsSU_CV_ForPiuUpgradeCreated' to: " + anIsSU_CV_ForPiuUpgradeCreated, aEx);
      rollbackIfNeeded(control);
    }
  }

  /**
   * Sets the value of myIsUP_ToBeTreatedAsA_SelectiveUP in a transaction of
   * its own. Failures are traced and the transaction is rolled back. <br>
   *
   * @param anIsUP_ToBeTreatedAsA_SelectiveUP  boolean, the new value.
   */
  public void setIsUP_ToBeTreatedAsA_SelectiveUP( boolean anIsUP_ToBeTreatedAsA_SelectiveUP ) throws MoAccessException {

    if (Trace.valid(getClass(), 20)) {
      Trace.debug(getClass(), 20,
          "setIsUP_ToBeTreatedAsA_SelectiveUP( boolean anIsUP_ToBeTreatedAsA_SelectiveUP )",
          "\n\tanIsUP_ToBeTreatedAsA_SelectiveUP: "
          + anIsUP_ToBeTreatedAsA_SelectiveUP);
    }

    Control control = null;
    Coordinator coordinator = null;

    try {
      // Like setIsSU_CV_ForPiuUpgradeCreated, this runs in its own transaction and swallows every
      // exception after rollback, even though the method declares MoAccessException.
      control = TransactionServiceImpl.instance().getTransactionFactory().create(3600);
      coordinator = control.getCoordinator();

      data.handleTransaction(coordinator, MoData.WRITE_ACCESS);
      myIsUP_ToBeTreatedAsA_SelectiveUP.setValue(anIsUP_ToBeTreatedAsA_SelectiveUP);

      control.getTerminator().commit();
    } catch (Exception aEx) {
      Trace.error(getClass(),
          "setIsUP_ToBeTreatedAsA_SelectiveUP ( boolean anIsUP_ToBeTreatedAsA_SelectiveUP )",
          "Exception caught when trying to set attribute 'myIsUP_ToBeTreatedAsA_SelectiveUP' to: " + anIsUP_ToBeTreatedAsA_SelectiveUP, aEx);

      rollbackIfNeeded(control);
    }
  }

  /**
   * Replaces the load module references of this UpgradePackage and informs
   * listeners when the resulting load module list has changed.
   */
  public void setLoadModules(ManagedObject[] aLoadModules) {
    ManagedObject[] oldLoadModuleList = null;
    ManagedObject[] newLoadModuleList = null;
    Control control = null;
    Coordinator coordinator = null;

    if (Trace.valid(getClass(), 20)) {
      Trace.debug(getClass(), 20, "setLoadModules ( ManagedObject[ ] aLoadModules )",  "aLoadModules: " + SuLib.toString(aLoadModules));
   }

    try {
      // A null array leaves the attribute untouched and fires no event, while an empty array
      // clears all references and fires an event if modules were present before.
      if (aLoadModules != null) {
        if (Trace.valid(getClass(), 22)) {
          Trace.debug(getClass(), 22, "setLoadModules ( ManagedObject[ ] aLoadModules )", "Number of Load Modules: " + aLoadModules.length);
        }

        // The old list is read before the write transaction starts, so the comparison after commit
        // sees the state before this call; reading it after handleTransaction would risk seeing
        // the partly rebuilt list.
        oldLoadModuleList = getLoadModuleList(null);
        control = TransactionServiceImpl.instance().getTransactionFactory().create(3600);
        coordinator = control.getCoordinator();

        data.handleTransaction(coordinator, MoData.WRITE_ACCESS);
        ReferenceAttribute loadModuleReference = null;

        // Delete old references in Attribute
        this.loadModules.setValue(new ReferenceAttribute[] {});

        for (int i = 0; i < aLoadModules.length; i++){
          loadModuleReference =
  		      new ReferenceAttribute("loadModuleList", false);
          loadModuleReference.setValue(aLoadModules[i]);
          loadModules.addElement(loadModuleReference);
        }

        control.getTerminator().commit();

        // The new list is read only after commit, so listeners notified below never see a list
        // that could still be rolled back.
        newLoadModuleList = getLoadModuleList(null, loadModules.getValue(null));

        // The change event is fired only when the set of local distinguished names differs, so
        // setting the same modules again (even in another order) notifies no one.
        if (!loadModuleListsEqual(oldLoadModuleList, newLoadModuleList)) {
          // Inform that the load module list has changed
          ProgressInformationHandler.instance().firePropertyChange(
        		  NotifyingSystemUpgradePropertyName.LoadModuleListChanged,  new UpLoadModuleListChangeInformation(this, -1));
        }
      }
    } catch (Exception aEx) {
      Trace.error(getClass(), "setLoadModules ( ManagedObject[ ] aLoadModules )",
          "Exception caught when trying to set the attribute loadModules." +
          "\n\tException message: " + aEx.toString(),  aEx);

      rollbackIfNeeded(control);
    }
  }

  /**
   * Compares two array of load modules and returns a boolean indicating if
   * they have identical member (LoadModules)
   * @param theOldLoadModules   ManagedObject[], array to compare with.
   * @param theNewLoadModules   ManagedObject[], array to compare with.
   * @return boolean            True if members are equals, otherwise false.
   */
  private boolean loadModuleListsEqual(ManagedObject[] theOldLoadModules, ManagedObject[] theNewLoadModules) {
    if(Trace.valid(getClass(), 20)) {
      Trace.debug(getClass(), 20,
          "loadModuleListsEqual(ManagedObject[] theOldLoadModules, ManagedObject[] theNewLoadModules)",
          "theOldLoadModules: " + SuLib.toString(theOldLoadModules) +
          "\n\ttheNewLoadModules: " + SuLib.toString(theNewLoadModules));
    }
    boolean equal = true;

    // Null and an empty array are different cases here: null against an empty array gives false,
    // while two empty arrays give true because the loop below never runs.
    if (theOldLoadModules == null) {
      if (theNewLoadModules == null) {
        // Old list and new list are the same (null)
        equal = true;
      }
      else {
        // Only the old list is null.
        equal = false;
      }
      // Done in both cases.
      return equal;
    }

    // Old load module list is != null (but maybe empty).
    if (theNewLoadModules == null) {
      // Only the new list is null.
      return false;
    }

    // Both old and new list are != null ( but maybe size 0)

    // If length differs then the lists are not equal.
    if (theOldLoadModules.length != theNewLoadModules.length) {
      return false;
    }

    // Both lists have equal length; two empty lists are equal.
    equal = true;
    ManagedObject oldModule = null;
    ManagedObject newModule = null;
    // For each old module the inner loop searches for a new module with the same local
    // distinguished name; the outer loop stops at the first old module with no match. The cost is
    // length squared, e.g. 50 modules give up to 2500 name comparisons.
    for (int i = 0; i < theOldLoadModules.length; i++) {
      oldModule = theOldLoadModules[i];

      equal = false;
      for (int j = 0; j < theNewLoadModules.length; j++) {
        newModule = theNewLoadModules[j];

        // When a match is found we need to compare the next element.
        if(oldModule.getLocalDistinguishedName().equals(newModule.getLocalDistinguishedName())) {
          equal = true;
          // A match was found for oldModule.
          break;
        }
      }
      if(!equal) {
        // No equal newModule was found for oldModule.
        break;
      }
    }

    return equal;
  }

  /**
   * Replaces the DynamicClassPath references with the given load modules,
   * within the given transaction. A failure is traced and thrown, for the caller to roll back.
   */
  public void setDynamicClassPath(ManagedObject[] aLoadModules, Coordinator transactionCoordinator) throws MoAccessException {

    if (Trace.valid(getClass(), 20)) {
      Trace.debug(getClass(), 20, "setDynamicClassPath(ManagedObject[] aLoadModules, Coordinator aCoordinator)",
          "aLoadModules: " + SuLib.toString(aLoadModules));
    }

    try {
      if (aLoadModules != null) {
        if (Trace.valid(getClass(), 22)) {
          Trace.debug(getClass(), 22, "setDynamicClassPath(ManagedObject[] aLoadModules)", "Number of Load Modules: " + aLoadModules.length);
        }

        // This joins the caller's transaction and never commits or rolls back; the caller owns its
        // outcome.
        data.handleTransaction(transactionCoordinator, MoData.WRITE_ACCESS);
        ReferenceAttribute loadModuleReference = null;

        // Delete old references in Attribute
        this.myDynamicClassPath.setValue(new ReferenceAttribute[] {});

        for (int i = 0; i < aLoadModules.length; i++){
          loadModuleReference =
  		      new ReferenceAttribute("DynamicClassPath", false);
          loadModuleReference.setValue(aLoadModules[i]);
          myDynamicClassPath.addElement(loadModuleReference);
        }
      }
    } catch (Throwable th) {
      Trace.error(getClass(), "setDynamicClassPath(ManagedObject[] aLoadModules)",
          "Throwable caught when trying to set the attribute myDynamicClassPath." +
          "\n\tThrowable message: " + th,  th);
      throw new UpgradePackageException(th.toString());
    }
  }

  /**
   * Sets the attribute mySU_LMs of UpgradePackage to point to the
   * given SU_LM managed objects.
   *
   */
  public void setSU_LMs(ManagedObject[] aSU_LM_MOs) {

    if (Trace.valid(getClass(), 20)) {
      Trace.debug(getClass(), 20, "setSU_LMs(ManagedObject[] aSU_LM_MOs)", "aSU_LM_MOs: "
          + SuLib.toString(aSU_LM_MOs));
    }

    Control control = null;
    Coordinator coordinator = null;

    try {
      if (aSU_LM_MOs != null) {
        if (Trace.valid(getClass(), 22)) {
          Trace.debug(getClass(), 22, "setSU_LMs(ManagedObject[] aSU_LM_MOs)", "Number of Load Modules: " + aSU_LM_MOs.length);
        }

        // Unlike the other self-transacting setters, this one uses the Transaction helper to
        // create the transaction and to roll it back.
        control = Transaction.create();
        coordinator = Transaction.getCoordinator(control);
        data.handleTransaction(coordinator, MoData.WRITE_ACCESS);
        ReferenceAttribute loadModuleReference = null;

        // Delete old references in Attribute
        this.mySU_LMs.setValue(new ReferenceAttribute[] {});

        for (int i = 0; i < aSU_LM_MOs.length; i++){
          loadModuleReference =
  		      new ReferenceAttribute("SU_LMs", false);
          loadModuleReference.setValue(aSU_LM_MOs[i]);
          mySU_LMs.addElement(loadModuleReference);
        }

        control.getTerminator().commit();
      }
    } catch (Throwable aEx) {
      Trace.error(getClass(),
          "setSU_LMs(ManagedObject[] aSU_LM_MOs)",
          "Exception caught when trying to set the attribute mySU_LMs." +
          "\n\taSU_LM_MOs: " + SuLib.toString(aSU_LM_MOs) +
          "\n\tThrowable message: " + aEx,
          aEx);

      // Rollback runs on every Throwable, including one thrown before a transaction existed, when
      // control is still null.
      Transaction.rollback(control);
    }
  }

/**
 * Set max time between upgrade events <br>
 * @param aMaxTimeBetweenUpgradeEvents  int, the time between upgrade events (1 - 60).
 * @throws MoAccessException <br>
 */
	public void setMaxTimeBetweenUpgradeEvents(int aMaxTimeBetweenUpgradeEvents,
			Coordinator aCoordinator) throws MoAccessException {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20,
					"setMaxTimeBetweenUpgradeEvents(int aMaxTimeBetweenUpgradeEvents, "
							+ "Coordinator aCoordinator)",
					"aMaxTimeBetweenUpgradeEvents: "
							+ aMaxTimeBetweenUpgradeEvents
							+ "\n\taCoordinator: "
							+ SuLib.toString(aCoordinator));
		}

		// The allowed range is 1 to 60 inclusive, so 0 and 61 are rejected and 1 and 60 are
		// accepted. The check runs before write access is taken, so a rejected value never joins
		// the caller's transaction.
		int lMin = 1;
		int lMax = 60;
		try {
			if ((aMaxTimeBetweenUpgradeEvents < lMin)
					|| (aMaxTimeBetweenUpgradeEvents > lMax)) {
				throw new ValueOutOfRangeException(
						"Attribute 'maxTimeBetweenUpgradeEvents' Valid value range is: "
								+ lMin + " - " + lMax + "."
								+ "\n\tAttempt to set it to value "
								+ aMaxTimeBetweenUpgradeEvents + ".", getType());
			}
			// This joins the caller's transaction and does not commit; the caller decides the
			// outcome. Both exception kinds are traced and then rethrown unchanged.
			data.handleTransaction(aCoordinator, MoData.WRITE_ACCESS);
			this.myMaxTimeBetweenUpgradeEvents
					.setValue(aMaxTimeBetweenUpgradeEvents);
		} catch (ValueOutOfRangeException aVOORE) {
			if (Trace.valid(getClass(), 22)) {
				Trace
						.debug(
								getClass(),
								22,
								"setMaxTimeBetweenUpgradeEvents(int aMaxTimeBetweenUpgradeEvents, Coordinator aCoordinator)",
								"Attribute 'maxTimeBetweenUpgradeEvents' Valid value range is: "
										+ lMin + " - " + lMax + "."
										+ "\n\tAttempt to set it to value "
										+ aMaxTimeBetweenUpgradeEvents + ".");
			}
			// Re-throw the exception, this exception is expected to be caught
			// at a higher level.
			throw aVOORE;
		} catch (MoAccessException aMoEx) {
			Trace.error(getClass(),
					"setMaxTimeBetweenUpgradeEvents(int aMaxTimeBetweenUpgradeEvents, Coordinator aCoordinator)",
					"Exception caught when trying to set attribute 'maxTimeBetweenUpgradeEvents' to: "
							+ aMaxTimeBetweenUpgradeEvents, aMoEx);
			// Re-throw the exception, this exception is expected to be caught
			// at a higher level.
			throw aMoEx;
		}
	}

  /**
   * Clears the current upgrade package reference of the configuration
   * version, so that no UP is active anymore. The aNonActiveUP value is
   * only traced. <br>
   */
    public void setNonActiveUP(int aNonActiveUP, Coordinator aCoordinator)
          throws MoAccessException
    {
      if (Trace.valid(getClass(), 20))
      {
        Trace.debug(getClass(), 20,
                    "setNonActiveUP(int aNonActiveUP, Coordinator aCoordinator)",
                    "aNonActiveUP: " + aNonActiveUP + "\n\taCoordinator: " +
                    aCoordinator);
      }
      // set the reference to "null" to know that no UP is active anymore
      ServiceFinder.getConfigurationVersionMO_HandlerInterface()
          .upgradeSetCurrentUpgradePackage(null, aCoordinator);
    } // setNonActiveUP(int aNonActiveUP, Coordinator aCoordinator)

    /**
     * Sets the PIUs that are to be locked before the upgrade is started.
     * @param aNonSupportedPIUs, the list of PIU which need to be locked before upgrade is started
     * @throws Exception
     */
    public void setNonSupportedPIUsLockedBeforeUpgrade(Vector aNonSupportedPIUs) throws Exception {
      if (Trace.valid(getClass(), 20)) {
        Trace.debug(getClass(), 20,
                    "setLockedPIUsBeforeUpgradeWasRequested ( Vector aNonSupportedPIUs )",
                    "aNonSupportedPIUs: " + aNonSupportedPIUs);
      }
      Control control = null;
      Coordinator coordinator = null;

      try {
        if(aNonSupportedPIUs != null) {
          // This method creates and commits its own transaction. Unlike the boolean setters it
          // rethrows the original exception after attempting rollback, so callers see the failure.
          control = TransactionServiceImpl.instance().getTransactionFactory().create(3600);
          coordinator = control.getCoordinator();

          // Checks the coordinator object.
          data.handleTransaction(coordinator, MoData.WRITE_ACCESS);
          ReferenceAttribute loadModuleReference = null;
          Iterator it = aNonSupportedPIUs.iterator();

          // Delete old references in Attribute
          nonSupportedPIUsLockedBeforeUpgrade.setValue(new ReferenceAttribute[] {});

          while(it.hasNext()) {
            loadModuleReference =
      		      new ReferenceAttribute("nonSupportedPIUsLockedBeforeUpgrade", false);
            loadModuleReference.setValue((ManagedObject)it.next());
            nonSupportedPIUsLockedBeforeUpgrade.addElement(loadModuleReference);
          }

          control.getTerminator().commit();
        }
      } catch (Exception aEx) {
        Trace.error(getClass(), "setLockedPIUsBeforeUpgradeWasRequested ( Vector aNonSupportedPIUs )",
            "Exception caught when trying to set the attribute nonSupportedPIUsLockedBeforeUpgrade." +
            "\n\tException message: " + aEx.toString(),  aEx);

        try {
          if(control != null) {
            control.getTerminator().rollback();
          }
        } catch (Exception aEx2) {
          Trace.error(getClass(), "setLockedPIUsBeforeUpgradeWasRequested ( Vector aNonSupportedPIUs )",
              "Exception caught when trying to rollback the attempt to set the nonSupportedPIUsLockedBeforeUpgrade attribute." +
              "\n\tException message: " + aEx.toString(),  aEx2);
        }
        // Let caller handle the exception.
        throw aEx;
      }
    }

    /**
     * Sets the PIUs that are locked by the upgrade.
     * @param aNonSupportedPIUs, the Vector of PIUs locked by the upgrade
     * @throws Exception
     */
      public void setNonSupportedPIUsLockedByUpgrade(Vector aNonSupportedPIUs) throws Exception {
        if (Trace.valid(getClass(), 20)) {
          Trace.debug(getClass(), 20,
                      "setLockedPIUsBeforeUpgradeWasRequested ( Vector aNonSupportedPIUs )",
                      "aNonSupportedPIUs: " + aNonSupportedPIUs);
        }
        Control control = null;
        Coordinator coordinator = null;

        try {
          if(aNonSupportedPIUs != null) {
            // Same pattern as setNonSupportedPIUsLockedBeforeUpgrade, applied to
            // nonSupportedPIUsLockedByUpgrade: own transaction, full replacement, rollback and
            // rethrow on failure, and no change when the Vector is null.
            control = TransactionServiceImpl.instance().getTransactionFactory().create(3600);
            coordinator = control.getCoordinator();

            // Checks the coordinator object.
            data.handleTransaction(coordinator, MoData.WRITE_ACCESS);
            ReferenceAttribute loadModuleReference = null;
            Iterator it = aNonSupportedPIUs.iterator();

            // Delete old references in Attribute
            nonSupportedPIUsLockedByUpgrade.setValue(new ReferenceAttribute[] {});

            while(it.hasNext()) {
              loadModuleReference =
        		      new ReferenceAttribute("nonSupportedPIUsLockedByUpgrade", false);
              loadModuleReference.setValue((ManagedObject)it.next());
              nonSupportedPIUsLockedByUpgrade.addElement(loadModuleReference);
            }

            control.getTerminator().commit();
          }
        } catch (Exception aEx) {
          Trace.error(getClass(), "setLockedPIUsBeforeUpgradeWasRequested ( Vector aNonSupportedPIUs )",
              "Exception caught when trying to set the attribute nonSupportedPIUsLockedByUpgrade." +
              "\n\tException message: " + aEx.toString(),  aEx);

          try {
            if(control != null) {
              control.getTerminator().rollback();
            }
          } catch (Exception aEx2) {
            Trace.error(getClass(), "setLockedPIUsBeforeUpgradeWasRequested ( Vector aNonSupportedPIUs )",
                "Exception caught when trying to rollback the attempt to set the nonSupportedPIUsLockedByUpgrade attribute." +
                "\n\tException message: " + aEx.toString(),  aEx2);
          }
          // Let caller handle the exception.
          throw aEx;
        }
      }

    public void setPlugAndPlayAutoConfigurationIsAllowed(
            final PlugAndPlayOnEvent aPlugAndPlayOnEvent) {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(
                    this.getClass(),
                    20,
                    "setPlugAndPlayAutoConfigurationIsAllowed(PlugAndPlayOnEvent aPlugAndPlayOnEvent)",
                    new StringBuffer().append("aPlugAndPlayOnEvent: ")
                            .append(aPlugAndPlayOnEvent).toString());
        }

        Control currentControl = null;
        try {

            currentControl = Transaction.create();
            final Coordinator coordinator = Transaction.getCoordinator(currentControl);
            data.handleTransaction(coordinator, MoData.WRITE_ACCESS);

            myPlugAndPlayAutoConfigurationIsAllowed.setValue(aPlugAndPlayOnEvent.isPlugAndPlayOn);

            Transaction.commit(currentControl);

        }

        catch (final Throwable exception) {
            Trace.error(
                    this.getClass(),
                    "setPlugAndPlayAutoConfigurationIsAllowed(PlugAndPlayOnEvent aPlugAndPlayOnEvent)",
                    new StringBuffer()
                            .append("Throwable caught when trying to set attribute 'myPlugAndPlayAutoConfigurationIsAllowed' to: ")
                            .append(aPlugAndPlayOnEvent.isPlugAndPlayOn).toString(), exception);
            Transaction.rollback(currentControl);
        }
    }

    /**
     * Stores the progress count in its own transaction, traces the change and then notifies
     * property listeners. Listeners are told only when the store succeeds, because the
     * notification sits inside the try block.
     */
    public synchronized void setProgressCount(final ProgressCount aProgressCount) {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20,
                    "setProgressCount(ProgressCount aProgressCount)",
                    new StringBuffer().append("aProgressCount: ").append(aProgressCount).toString());
        }

        Control currentControl = null;
        try {
            currentControl = Transaction.create();
            final Coordinator coordinator = Transaction.getCoordinator(currentControl);

            data.handleTransaction(coordinator, MoData.WRITE_ACCESS);
            // The old value is read after the MO has joined the write transaction and before it is
            // overwritten, so the comparison below sees the value this call replaces.
            final int currentProgressCountValue = getProgressCountValue();

            progressCount.setValue(aProgressCount.getValue());

            Transaction.commit(currentControl);

            // Tracing happens only when the count actually changes; repeated equal values are
            // still passed on to listeners.
            if ((currentProgressCountValue != aProgressCount.getValue())) {

                // In state 5 with more than 10 steps, only every twentieth step and the final step
                // are traced. For example, with a total of 95, steps 20, 40, 60, 80 and 95 are
                // logged.
                if ((getStateValue() == 5) && (getProgressTotalValue() > 10)) {
                    if (((aProgressCount.getValue() % 20) == 0)
                            || (aProgressCount.getValue() == getProgressTotalValue())) {
                        Trace.log1(this.getClass(),
                                "setProgressCount(ProgressCount aProgressCount)",
                                new StringBuffer().append("Sending AVC Event - progressCount: ")
                                        .append(aProgressCount.getValue()).toString());
                    }
                } else {
                    // Outside that case, every change is traced except in state 2.
                    if (getStateValue() != 2) {
                        Trace.log1(this.getClass(),
                                "setProgressCount(ProgressCount aProgressCount)",
                                new StringBuffer().append("Sending AVC Event - progressCount: ")
                                        .append(aProgressCount.getValue()).toString());
                    }
                }
            }

            // Fired after the commit, so listeners see the count that has already been stored.
            firePropertyChange(NotifyingUpgradePackagePropertyName.ProgressCount, aProgressCount);
        }

        catch (final Throwable exception) {
            Trace.error(
                    this.getClass(),
                    "setProgressCount(ProgressCount aProgressCount)",
                    new StringBuffer()
                            .append("Throwable caught when trying to set attribute 'progressCount' to: ")
                            .append(aProgressCount.getValue()).toString(), exception);
            // currentControl is still null if Transaction.create itself threw.
            Transaction.rollback(currentControl);
        }

    }

    /**
     * Same rules as setProgressCount, but the transaction is built directly from the factory with
     * the value 3600. The listener notification sits after the catch, so listeners are told even
     * when storing fails.
     */
    public synchronized void setProgressCountValue(final int aProgressCounter) {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20,
                    "setProgressCountValue ( int aProgressCounter )",
                    new StringBuffer().append("aProgressCounter: ").append(aProgressCounter)
                            .toString());
        }

        Control currentControl = null;
        try {
            currentControl = TransactionServiceImpl.instance().getTransactionFactory().create(
                    3600);

            final Coordinator coordinator = currentControl.getCoordinator();
            data.handleTransaction(coordinator, MoData.WRITE_ACCESS);
            final int currentProgressCountValue = getProgressCountValue();

            progressCount.setValue(aProgressCounter);

            currentControl.getTerminator().commit();

            if ((currentProgressCountValue != aProgressCounter)) {

                if ((getStateValue() == 5) && (getProgressTotalValue() > 10)) {
                    // Same throttling as setProgressCount. With a total of 40, only steps 20 and
                    // 40 are traced while the state is 5.
                    if (((aProgressCounter % 20) == 0)
                            || (aProgressCounter == getProgressTotalValue())) {
                        Trace.log1(this.getClass(),
                                "setProgressCountValue(int aProgressCounter)",
                                new StringBuffer().append("Sending AVC Event - progressCount: ")
                                        .append(aProgressCounter).toString());
                    }
                } else {
                    if (getStateValue() != 2) {
                        // Unlike the object variant, this trace is at debug level 22, so it
                        // appears only when that level is enabled.
                        Trace.debug(this.getClass(), 22,
                                "setProgressCountValue(int aProgressCounter)",
                                new StringBuffer().append("Sending AVC Event - progressCount: ")
                                        .append(aProgressCounter).toString());
                    }
                }
            }
        }

        catch (final Exception exception) {
            Trace.error(
                    this.getClass(),
                    "setProgressCountValue ( int aProgressCounter )",
                    new StringBuffer()
                            .append("Exception caught when trying to set attribute 'progressCounter' to: ")
                            .append(aProgressCounter).toString(), exception);
            rollbackIfNeeded(currentControl);
        }

        // Reached on both the success path and the failure path.
        firePropertyChange(
                NotifyingUpgradePackagePropertyName.ProgressCount,
                new ProgressCount(aProgressCounter));
    }

    /**
     * Writes and announces the header according to the flags on the information object. The
     * argument must be an UpgradeProgressInformation; otherwise the cast throws before any
     * transaction starts.
     */
    public void setProgressHeader(
            final ProgressHeaderInformationInterface aProgressHeaderInformationInterface) {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(
                    this.getClass(),
                    20,
                    "setProgressHeader(ProgressHeaderInformationInterface aProgressHeaderInformationInterface)",
                    new StringBuffer().append("aProgressHeaderInformationInterface: ").append(
                            aProgressHeaderInformationInterface).toString());
        }

        final UpgradeProgressInformation progressHeaderInformationInterface = (UpgradeProgressInformation) aProgressHeaderInformationInterface;

        // Read before any write so that every later comparison uses the header value this call may
        // replace.
        final int currentProgressHeaderIntValue = progressHeader.getValue(null);

        if (progressHeaderInformationInterface.isValueToBeSet()) {

            Control currentControl = null;
            try {

                // An OnlyValue update stores a header without announcing it. The header that was
                // last visible is remembered, but only if nothing is pending yet, so the earliest
                // one survives a run of silent updates.
                if (progressHeaderInformationInterface.getValueAVC_Property().getValue().equals(
                        ValueAVC_Property.OnlyValue.getValue())) {

                    if (myTrueProgressHeader == -1) {
                        myTrueProgressHeader = currentProgressHeaderIntValue;
                    }
                }

                currentControl = Transaction.create();

                final Coordinator coordinator = Transaction.getCoordinator(currentControl);
                data.handleTransaction(coordinator, MoData.WRITE_ACCESS);

                progressHeader.setValue(aProgressHeaderInformationInterface.getProgressHeader());

                Transaction.commit(currentControl);

            }

            catch (final Throwable exception) {
                Trace
                        .error(
                                this.getClass(),
                                "setProgressHeader(ProgressHeaderInformationInterface aProgressHeaderInformationInterface)",
                                new StringBuffer()
                                        .append(
                                                "Throwable caught when trying to set attribute 'progressHeader' to: ")
                                        .append(
                                                aProgressHeaderInformationInterface
                                                        .getProgressHeader()).append("(= ").append(
                                                aProgressHeaderInformationInterface
                                                        .getProgressSlogan())
                                        .append(").").toString(), exception);
                Transaction.rollback(currentControl);
                // A failed store returns here, so no AVC and no listener notification follow for a
                // value that was never written.
                return;
            }
        }

        // The AVC step runs even when isValueToBeSet is false, which allows an announcement
        // without a store.
        if (progressHeaderInformationInterface.isAVC_ToBeSent()) {

            // Headers the managed object model does not support are neither pushed nor sent to
            // listeners, but the progress total is still reset below.
            if (isProgressHeaderValueSupportedByMOM(aProgressHeaderInformationInterface)) {

                // ValueAndAVC means the stored and announced values agree, so nothing stays
                // pending.
                if (progressHeaderInformationInterface.getValueAVC_Property().getValue().equals(
                        ValueAVC_Property.ValueAndAVC.getValue())) {
                    myTrueProgressHeader = -1;
                } else if (aProgressHeaderInformationInterface.getProgressHeader() == currentProgressHeaderIntValue) {
                    myTrueProgressHeader = -1;
                } else {
                    myTrueProgressHeader = aProgressHeaderInformationInterface.getProgressHeader();
                }

                pushAVC("progressHeader", aProgressHeaderInformationInterface.getProgressHeader());

                Trace
                        .debug(
                                this.getClass(),
                                22,
                                "setProgressHeader(ProgressHeaderInformationInterface aProgressHeaderInformationInterface)",
                                new StringBuffer().append("Sending AVC Event - progressHeader: ")
                                        .append(
                                                aProgressHeaderInformationInterface
                                                        .getProgressSlogan()).toString());
                firePropertyChange(NotifyingUpgradePackagePropertyName.ProgressInformation,
                        aProgressHeaderInformationInterface);
            }

            // Applies whether or not the header was announced.
            resetProgressTotal(aProgressHeaderInformationInterface.getProgressHeader());
        }
    }

    /**
     * Stores the header, announces it when the model supports it, and then notifies listeners. The
     * notification and the cleanup after the catch also run when the store failed.
     */
    public void setProgressHeaderValue(
            final ProgressHeaderInformationInterface aProgressHeaderInforationInterface) {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20,
                    "setProgressHeaderValue ( ProgressHeaderInformationInterface "
                            + "aProgressHeaderInformationInterface )",
                    new StringBuffer().append("aProgressHeaderInformationInterface: ").append(
                            aProgressHeaderInforationInterface).toString());
        }

        Control currentControl = null;

        try {
            currentControl = TransactionServiceImpl.instance().getTransactionFactory().create(
                    3600);

            final Coordinator coordinator = currentControl.getCoordinator();
            data.handleTransaction(coordinator, MoData.WRITE_ACCESS);

            progressHeader.setValue(aProgressHeaderInforationInterface.getProgressHeader());

            // The pending header is cleared only after a successful commit. If the commit throws,
            // the earlier pending value is kept.
            currentControl.getTerminator().commit();

            myTrueProgressHeader = -1;

            // The support check runs after the commit, so an unsupported header is stored but not
            // pushed as an AVC.
            if (isProgressHeaderValueSupportedByMOM(aProgressHeaderInforationInterface)) {
                pushAVC("progressHeader", aProgressHeaderInforationInterface.getProgressHeader());

                Trace
                        .debug(
                                this.getClass(),
                                22,
                                "setProgressHeaderValue ( ProgressHeaderInformationInterface aProgressHeaderInformationInterface )",
                                new StringBuffer().append("Sending AVC Event - progressHeader: ")
                                        .append(
                                                aProgressHeaderInforationInterface
                                                        .getProgressSlogan()).toString());
            }

            resetProgressTotal(aProgressHeaderInforationInterface.getProgressHeader());

        }

        catch (final Exception exception) {
            Trace.error(
                    this.getClass(),
                    "setProgressHeaderValue(ProgressHeaderInformationInterface aProgressHeaderInformationInterface)",
                    new StringBuffer()
                            .append("Exception caught when trying to set attribute 'progressHeader' to: ")
                            .append(aProgressHeaderInforationInterface.getProgressHeader())
                            .toString(), exception);
            rollbackIfNeeded(currentControl);
        }

        // Sent even if the transaction failed, so listeners may see a header that was never
        // stored.
        firePropertyChange(NotifyingUpgradePackagePropertyName.ProgressInformation,
                aProgressHeaderInforationInterface);

        // The additional header information is cleared for every header except AueInfo, which
        // keeps it.
        if (!(aProgressHeaderInforationInterface instanceof AueInfo)) {
            clearProgressHeaderAddInfo(true);
        }

        // Reaching an idle header ends the restore event handling.
        if (aProgressHeaderInforationInterface instanceof IdleProgressInformation) {
            deactivateRestoreSU_EventHandler();
        }
    }

    /**
     * Decides whether the node's model version can carry this header in an AVC. Types not listed
     * here return true. The first matching instanceof branch wins, so the order matters for any
     * class that is a subtype of another type listed here.
     */
    private boolean isProgressHeaderValueSupportedByMOM(
            final ProgressHeaderInformationInterface aProgressHeaderInformationInterface) {
        boolean result = true;

        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20,
                    "isProgressHeaderValueSupportedByMOM(ProgressHeaderInformationInterface aProgressHeaderInformationInterface)",
                    new StringBuffer().append("aProgressHeaderInformationInterface: ").append(
                            aProgressHeaderInformationInterface).toString());
        }

        if (aProgressHeaderInformationInterface instanceof VerifyingPIUsSupportedByA_SpecificNodeTypeInformation) {
            // The header is reported only when the named model version is supported.
            if (ServiceFinder.getSwManagementMO_HandlerInterface().isSU_VersionSupported(
                    "MOM_2")) {
                result = true;
            } else {
                result = false;
            }
        } else if (aProgressHeaderInformationInterface instanceof VerifyingDiskHealthCheck) {
            if (ServiceFinder.getSwManagementMO_HandlerInterface().isSU_VersionSupported(
                            "MOM_3")) {
                result = true;
            } else {
                result = false;
            }
        } else if (aProgressHeaderInformationInterface instanceof VerifyingMismatchPathForLMCheck) {
            if (ServiceFinder.getSwManagementMO_HandlerInterface().isSU_VersionSupported(
                            "MOM_4")) {
                result = true;
            } else {
                result = false;
            }
        } else if (aProgressHeaderInformationInterface instanceof VerifyingMismatchPathForLMCheck) {
            if (ServiceFinder.getSwManagementMO_HandlerInterface().isSU_VersionSupported(
                            "MOM_6")) {
                result = true;
            } else {
                result = false;
            }
        } else if (aProgressHeaderInformationInterface instanceof VerifyingRepertoireReplacementCheck) {
            if (ServiceFinder.getSwManagementMO_HandlerInterface().isSU_VersionSupported(
                            "MOM_6")) {
                result = true;
            } else {
                result = false;
            }
        } else if (aProgressHeaderInformationInterface instanceof VerifyingMaoLayerConsistencyInformation) {
            if (ServiceFinder.getSwManagementMO_HandlerInterface().isSU_VersionSupported(
                            "MOM_8")) {
                result = true;
            } else {
                result = false;
            }
        } else if (aProgressHeaderInformationInterface instanceof VerifyingLM_SM_Information) {
            if (ServiceFinder.getSwManagementMO_HandlerInterface().isSU_VersionSupported(
                            "MOM_7")) {
                result = true;
            } else {
                result = false;
            }
        } else if (aProgressHeaderInformationInterface instanceof VerifyingC_AUE_Repertoires) {
            if (ServiceFinder.getSwManagementMO_HandlerInterface().isSU_VersionSupported(
                    "MOM_9")) {
                result = true;
            } else {
                result = false;
            }
        } else if (aProgressHeaderInformationInterface instanceof VerifyingProgramAndLoadModuleConsistencyInformation) {
            if (ServiceFinder.getSwManagementMO_HandlerInterface().isSU_VersionSupported(
                    "MOM_10")) {
                result = true;
            } else {
                result = false;
            }
        } else if (aProgressHeaderInformationInterface instanceof WaitingForResumeUpgrade) {
            if (ServiceFinder.getSwManagementMO_HandlerInterface().isSU_VersionSupported(
                    "MOM_11")) {
                result = true;
            } else {
                result = false;
            }
        } else if (aProgressHeaderInformationInterface instanceof UpgradeResume) {
            if (ServiceFinder.getSwManagementMO_HandlerInterface().isSU_VersionSupported(
                    "MOM_11")) {
                result = true;
            } else {
                result = false;
            }
        } else if (aProgressHeaderInformationInterface instanceof VerifyingJavaHeapSizeConsistencyCheck) {
            if (ServiceFinder.getSwManagementMO_HandlerInterface().isSU_VersionSupported(
                    "MOM_13")) {
                result = true;
            } else {
                result = false;
            }
        } else if (aProgressHeaderInformationInterface instanceof VerifyingC_AUE_Repertoires) {
            if (ServiceFinder.getSwManagementMO_HandlerInterface().isSU_VersionSupported(
                    "MOM_12")) {
                result = true;
            } else {
                result = false;
            }
        } else if (aProgressHeaderInformationInterface instanceof VerifyingNoJvmRestartInFromState) {
            if (ServiceFinder.getSwManagementMO_HandlerInterface().isSU_VersionSupported(
                    "MOM_14")) {
                result = true;
            } else {
                result = false;
            }
        }
        return result;
    }

    /**
     * Stores the header, always announces it (there is no support check on this path) and clears
     * the additional information with notification. Listeners are not notified here.
     */
    public void setProgressHeaderValue(final int aProgressHeader) {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20,
                    "setProgressHeaderValue ( int aProgressHeader )",
                    new StringBuffer().append("aProgressHeader: ").append(aProgressHeader)
                            .toString());
        }

        Control currentControl = null;

        try {
            currentControl = TransactionServiceImpl.instance().getTransactionFactory().create(
                    3600);

            final Coordinator coordinator = currentControl.getCoordinator();
            data.handleTransaction(coordinator, MoData.WRITE_ACCESS);

            progressHeader.setValue(aProgressHeader);

            // The AVC is pushed only after a successful commit. An exception from pushAVC or a
            // later step still ends in rollbackIfNeeded after the commit.
            currentControl.getTerminator().commit();

            myTrueProgressHeader = -1;

            pushAVC("progressHeader", aProgressHeader);

            if (Trace.valid(this.getClass(), 20)) {
                Trace.debug(this.getClass(), 20,
                        "setProgressHeaderValue ( int aProgressHeader )",
                        new StringBuffer().append("Sending AVC Event - progressHeader: ").append(
                                SuLib.translateProgressHeaderValueToString(aProgressHeader))
                                .toString());
            }

            clearProgressHeaderAddInfo(true);

            // Runs last, so a header of 0 also sets the total back to 0.
            resetProgressTotal(aProgressHeader);

        }

        catch (final Exception exception) {
            Trace.error(
                    this.getClass(),
                    "setProgressHeaderValue ( int aProgressHeader )",
                    new StringBuffer()
                            .append("Exception caught when trying to set attribute 'progressHeader' to: ")
                            .append(aProgressHeader).toString(), exception);
            rollbackIfNeeded(currentControl);
        }

    }

    /**
     * This method will reset the progressTotal if the progressHeader is cleared.
     */
    private void resetProgressTotal(final int aProgressHeader) {
        // A header of 0 means the header was cleared; the total is written only when it is not
        // already 0, which avoids a needless transaction.
        if ((aProgressHeader == 0) && (getProgressTotalValue() != 0)) {
            setProgressTotalValue(0);
        }
    }

    /**
     * Overwrites the stored header without an AVC or listener notification, for example for an
     * internal intermediate value.
     */
    public void setProgressHeaderValueNoNotification(final int aProgressHeader) {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20,
                    "setProgressHeaderValueNoNotification ( int aProgressHeader )",
                    new StringBuffer().append("aProgressHeader: ").append(aProgressHeader)
                            .toString());
        }

        Control currentControl = null;
        try {

            // Saves the header that was visible before the first silent overwrite. Later silent
            // writes keep that first value.
            if (myTrueProgressHeader == -1) {
                myTrueProgressHeader = progressHeader.getValue(null);
            }

            currentControl = TransactionServiceImpl.instance().getTransactionFactory().create(
                    3600);

            final Coordinator coordinator = currentControl.getCoordinator();
            data.handleTransaction(coordinator, MoData.WRITE_ACCESS);

            progressHeader.setValue(aProgressHeader);

            currentControl.getTerminator().commit();

            // false clears the additional information without notification, matching the silent
            // write.
            clearProgressHeaderAddInfo(false);

        }

        catch (final Exception exception) {
            Trace.error(
                    this.getClass(),
                    "setProgressHeaderValueNoNotification ( int aProgressHeader )",
                    new StringBuffer()
                            .append("Exception caught when trying to set attribute 'progressHeader' to: ")
                            .append(aProgressHeader).toString(), exception);
            rollbackIfNeeded(currentControl);
        }

    }

    /**
     * Announces a header without storing it. Nothing is written to the MO.
     */
    public void setProgressHeaderValueNotificationOnly(
            final ProgressHeaderInformationInterface aProgressHeaderInformationInterface) {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20,
                    "setProgressHeaderValueNotificationOnly ( ProgressHeaderInformationInterface "
                            + "aProgressHeaderInformationInterface )",
                    new StringBuffer().append("aProgressHeaderInformationInterface: ").append(
                            aProgressHeaderInformationInterface).toString());
        }

        // If the announced value matches the stored one, nothing is pending; otherwise the
        // announced value is remembered as the pending header.
        if (aProgressHeaderInformationInterface.getProgressHeader() == progressHeader
                .getValue(null)) {
            myTrueProgressHeader = -1;
        } else {
            myTrueProgressHeader = aProgressHeaderInformationInterface.getProgressHeader();
        }

        pushAVC("progressHeader", aProgressHeaderInformationInterface.getProgressHeader());

        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20,
                    "setProgressHeaderValue ( int aProgressHeader )",
                    new StringBuffer().append("Sending AVC Event - progressHeader: ").append(
                            aProgressHeaderInformationInterface.getProgressSlogan()).toString());
        }

        firePropertyChange(NotifyingUpgradePackagePropertyName.ProgressInformation,
                aProgressHeaderInformationInterface);

        // Clears only the notified view of the additional information, leaving the stored data as
        // it is.
        clearProgressHeaderAddInfoNotificationOnly();

    }

    /**
     * Stores the current sequence label in its own write transaction. A failure is logged and
     * rolled back, and the error is not passed on to the caller.
     */
    public void setSequenceLabel(final SequenceLabel aSequenceLabel) {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20,
                    "setSequenceLabel(SequenceLabel aSequenceLabel)",
                    new StringBuffer().append("aSequenceLabel: ").append(aSequenceLabel)
                            .toString());
        }

        Control currentControl = null;
        try {

            currentControl = Transaction.create();
            final Coordinator coordinator = Transaction.getCoordinator(currentControl);

            // The MO must join the transaction with write access before any attribute is set, so
            // the change is committed or rolled back together with the rest of the transaction.
            data.handleTransaction(coordinator, MoData.WRITE_ACCESS);

            currentSequence.setValue(aSequenceLabel.getValue());

            Transaction.commit(currentControl);
        }

        catch (final Throwable exception) {
            Trace.error(
                    this.getClass(),
                    "setSequenceLabel(SequenceLabel aSequenceLabel)",
                    new StringBuffer()
                            .append("Throwable caught when trying to set attribute 'currentCase' to: ")
                            .append(aSequenceLabel.getValue()).toString(), exception);
            Transaction.rollback(currentControl);
        }

    }

    /*
     * Sets the progressTotal attribute from an event (non public)
     */
    @Override
    public synchronized void setProgressTotal(
            ProgressTotalEvent aProgressTotalEvent) {

        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20,
                    "setProgressTotal(ProgressTotalEvent aProgressTotalEvent)",
                    "aProgressTotalEvent: " + aProgressTotalEvent);
        }

        // The control stays null until Transaction.create() returns, so the rollback in the catch
        // may receive null when creation itself fails.
        Control controlBase = null;
        Coordinator coordinatorBase = null;
        // -1 is only a placeholder; the old value is read after write access is taken on the data,
        // so the comparison below uses the value as seen inside this transaction.
        int theOldProgressTotalValue = -1;
        try {
            // get control
            controlBase = Transaction.create();
            // get coordinator
            coordinatorBase = Transaction.getCoordinator(controlBase);
            // set data to WRITE_ACCESS
            data.handleTransaction(coordinatorBase, MoData.WRITE_ACCESS);

            // get old progressTotal value
            theOldProgressTotalValue = getProgressTotalValue();

            // set progressTotal property
            this.progressTotal.setValue(aProgressTotalEvent.totalSteps);

            // commit control
            Transaction.commit(controlBase);

            // trace whether the value changed
            if (theOldProgressTotalValue != aProgressTotalEvent.totalSteps) {
                Trace.debug(this.getClass(),
                        22,
                        "setProgressTotalValue (ProgressTotalEvent aProgressTotalEvent)",
                        "Sending AVC Event - progressTotal: "
                                + aProgressTotalEvent.totalSteps
                                + "\n\ttheOldProgressTotalValue: "
                                + theOldProgressTotalValue);

            } else {
                Trace.debug(
                        this.getClass(),
                        22,
                        "setProgressTotalValue (ProgressTotalEvent aProgressTotalEvent)",
                        "Setting progressTotal (No AVC since new value == old value): "
                                + aProgressTotalEvent.totalSteps);

            } // end if

            // fire property change
            firePropertyChange(NotifyingUpgradePackagePropertyName.ProgressTotal,
                    aProgressTotalEvent);

        } catch (Throwable aThrowable) {

            Trace.error(
                    this.getClass(),
                    "setProgressTotal(ProgressTotalEvent aProgressTotalEvent)",
                    "Throwable caught when trying to set attribute 'progressTotal' to: "
                            + aProgressTotalEvent.totalSteps, aThrowable);

            // roll back if really necessary
            Transaction.rollback(controlBase);

        } // end try-catch

    } // method setProgressTotal

    /**
     * Sets the progressTotal attribute (non public).
     * 
     * @param aProgressTotal
     *            the progressTotal to set
     */
    @Override
    public synchronized void setProgressTotalValue(final int aProgressTotal) {

        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20,
                    "setProgressTotalValue ( int aProgressTotal )",
                    "aProgressTotal: " + aProgressTotal);
        }

        Control controlBase = null;
        Coordinator coordinatorBase = null;
        try {
            // get control
            controlBase = TransactionServiceImpl.instance()
                    .getTransactionFactory().create(3600);
            // get coordinator
            coordinatorBase = controlBase.getCoordinator();
            // set data to WRITE_ACCESS
            data.handleTransaction(coordinatorBase, MoData.WRITE_ACCESS);

            // send AVC if the value is not actually changed
            if ((this.getProgressTotalValue() == aProgressTotal)
                    && (aProgressTotal != 0)) {

                this.pushAVC("progressTotal", aProgressTotal);

            } // end if

            // set progressTotal property
            this.progressTotal.setValue(aProgressTotal);

            // commit control
            controlBase.getTerminator().commit();

        } catch (Exception aException) {

            Trace.error(this.getClass(),
                    "setProgressTotalValue ( int aProgressTotal )",
                    "Exception caught when trying to set attribute 'progressTotal' to: "
                            + aProgressTotal, aException);

            // rollback if really necessary
            rollbackIfNeeded(controlBase);

        } // end try-catch

        // fire property change
        firePropertyChange(NotifyingUpgradePackagePropertyName.ProgressTotal,
                new ProgressTotalEvent(this, aProgressTotal));
    } // end method setProgressTotalValue

    /**
     * Sets the remainedOldPrograms sequence attribute (non public).
     * 
     * @param anInstanceSet
     *            the managed objects to reference
     * @param theCoordinator
     *            the coordinator to assume control over
     * @throws MoAccessException
     */
    @Override
    public void setRemainedOldPrograms(final ManagedObject[] anInstanceSet,
            final Coordinator theCoordinator) throws MoAccessException {

        // The caller's coordinator is used and nothing is committed here. Any MoAccessException is
        // passed on to the caller without rollback.
        data.handleTransaction(theCoordinator, MoData.WRITE_ACCESS);

        // The sequence is emptied first, so the result holds exactly the given instances and no
        // entries left from an earlier call. An empty array leaves it empty; each element becomes
        // a separate non-containment reference.
        myRemainedOldPrograms.setValue(new ReferenceAttribute[] {});
        ReferenceAttribute tempReferenceAttribute;
        for (int i = 0; i < anInstanceSet.length; i++) {
            // The second parameter defines whether the reference attribute
            // is a reference to a contained managed object or not.
            tempReferenceAttribute = new ReferenceAttribute("", false);
            tempReferenceAttribute.setValue(anInstanceSet[i]);
            myRemainedOldPrograms.addElement(tempReferenceAttribute);
        } // end for

    } // end method setRemainedOldPrograms

    /*
     * Sets the rollbackCV attribute from an event (non public)
     */
    @Override
    public void setRollbackCV(final RollbackOnEvent aRollbackOnEvent) {

        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(
                    this.getClass(),
                    20,
                    "setRollbackCV(RollbackOnEvent aRollbackOnEvent)",
                    "aRollbackOnEvent: " + aRollbackOnEvent);
        } // end if

        Control controlBase = null;
        Coordinator coordinatorBase = null;
        try {
            // get control
            controlBase = Transaction.create();
            // get coordinator
            coordinatorBase = Transaction.getCoordinator(controlBase);
            // set data to WRITE_ACCESS
            data.handleTransaction(coordinatorBase, MoData.WRITE_ACCESS);

            // set rollbackCV
            this.rollbackCV.setValue(aRollbackOnEvent.isRollbackOn);

            // commit control
            Transaction.commit(controlBase);

        } catch (Throwable aThrowable) {

            Trace.error(
                    this.getClass(),
                    "setRollbackCV(RollbackOnEvent aRollbackOnEvent)",
                    "Throwable caught when trying to set attribute 'rollbackCV' to: "
                            + aRollbackOnEvent.isRollbackOn, aThrowable);

            // roll back if really necessary
            Transaction.rollback(controlBase);

        } // end try-catch

    } // end method setRollbackCV

    /**
     * @param aSendEvents
     *            the sendEvents to set (non public)
     */
    public void setSendEvents(final boolean aSendEvents,
            final Coordinator aCoordinator) throws MoAccessException {

        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(),
                    20,
                    "setSendEvents(boolean aSendEvents, Coordinator aCoordinator)",
                    "aSendEvents: " + aSendEvents + "\n\taCoordinator: "
                            + SuLib.toString(aCoordinator));
        } // end if

        // The caller's coordinator owns the transaction; a failure is traced and then passed on
        // unchanged, leaving rollback to the caller.
        try {
            // set data to WRITE_ACCESS
            data.handleTransaction(aCoordinator, MoData.WRITE_ACCESS);

            // set sendEvents
            this.mySendEvents.setValue(aSendEvents);

        } catch (MoAccessException aMoAccessException) {
            Trace.error(this.getClass(),
                    "setSendEvents(boolean aSendEvents, Coordinator aCoordinator)",
                    "Exception caught when trying to set attribute 'sendEvents' to: "
                            + aSendEvents, aMoAccessException);
            // re-throw exception
            throw aMoAccessException;
        }

    } // end method setSendEvents(boolean,Coordinator)

    /*
     * Sets the state attribute and/or sends a state AVC from an event (non
     * public)
     */
    @Override
    public void setState(final StateEvent aFunctionalStateEvent) {

        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20,
                    "setState(StateEvent aStateEvent)", "aStateEvent: "
                            + aFunctionalStateEvent);
        } // end if

        // for comparison of states
        int theCurrentState = this.getStateValue();

        // only set the attribute and fire property change if requested
        if (aFunctionalStateEvent.isValueToBeSet()) {
            Control controlBase = null;
            Coordinator coordinatorBase = null;
            try {
               
                // The OnlyValue check must run before the attribute is written: an OnlyValue event
                // stores the value without an AVC, so the last state already reported to managers
                // is remembered here, and only the first time, because -1 means no unreported
                // value is pending.
                if ((aFunctionalStateEvent.getValueAVC_Property()
                        .getValue().equals(ValueAVC_Property.OnlyValue
                        .getValue()))
                        && (myTrueState == -1)) {
                    myTrueState = theCurrentState;
                }
                // get the old state for the property change
                int theOldState = this.getStateValue();
                
                // get control
                controlBase = Transaction.create();
                // get coordinator
                coordinatorBase = Transaction.getCoordinator(controlBase);
                // set data to WRITE_ACCESS
                data.handleTransaction(coordinatorBase,
                        MoData.WRITE_ACCESS);
                
                // set state property
                this.state.setValue(aFunctionalStateEvent.identifier);
                // commit control
                Transaction.commit(controlBase);

                // notify
                fireStatePropertyChange(aFunctionalStateEvent.identifier,
                        theOldState);

            } catch (Throwable aThrowable) {

                Trace.error(
                        this.getClass(),
                        "setState(StateEvent aStateEvent)",
                        "Throwable caught when trying to set attribute 'state' to: "
                                + aFunctionalStateEvent.identifier
                                + "(= "
                                + SuLib.translateStateValueToString(aFunctionalStateEvent.identifier)
                                + ").", aThrowable);

                // roll back if really necessary
                Transaction.rollback(controlBase);

                return;

            } // end try-catch

        } // end if

        // This block runs even when isValueToBeSet() is false, so an event can send a state AVC
        // without touching the attribute. It is skipped when setting the value failed, because the
        // catch above returns.
        if (aFunctionalStateEvent.isAVC_ToBeSent()) {

            // After a ValueAndAVC event the attribute and the reported state agree again, so no
            // pending reported state is kept.
            if (aFunctionalStateEvent.getValueAVC_Property()
                    .getValue().equals(ValueAVC_Property.ValueAndAVC.getValue())) {
                myTrueState = -1;
            } else if (aFunctionalStateEvent.identifier == theCurrentState) {

                myTrueState = -1;
            } else {

                // Otherwise the AVC announces a state the attribute does not hold, and myTrueState
                // keeps that announced value. For example, with the attribute at 3 and an AVC-only
                // event for 5, myTrueState becomes 5.
                myTrueState = aFunctionalStateEvent.identifier;
            } // end if

            this.pushAVC("state", aFunctionalStateEvent.identifier);

            Trace.debug(this.getClass(), 22,
                    "setState(StateEvent aStateEvent)",
                    "Sending AVC Event - state: "
                            + SuLib.translateStateValueToString(aFunctionalStateEvent.identifier));

        } // end if

    } // end method setState

    /**
     * Set the state attribute within the given transaction, fire a state
     * property change and send a state AVC (non public).
     * 
     * @param aNewState
     *            the new upgrade package state
     * @param anActionHandler
     *            the action handler that wish to update the state
     * @param aCoordinator
     *            the coordinator to assume control over
     * @throws MoAccessException
     */
    public void setState(final int aNewState,
            final ActionHandler anActionHandler,
            final Coordinator aCoordinator) throws MoAccessException {

        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(
                    this.getClass(),
                    20,
                    "setState(int aState, ActionHandler anActionHandler, Coordinator aCoordinator",
                    "aNewState: " + aNewState + "\n\tanActionHandler: "
                            + anActionHandler + "\n\taCoordinator: "
                            + SuLib.toString(aCoordinator));
        } // end if

         // get the old state for comparison
         int theOldStateValue = this.getStateValue();
         // set data to WRITE_ACCESS
         data.handleTransaction(aCoordinator, MoData.WRITE_ACCESS);
        
         // set the state attribute
         this.state.setValue(aNewState);
         // fire property change
        fireStatePropertyChange(aNewState, theOldStateValue);

        // The attribute is written and an AVC is pushed inside the caller's transaction, so any
        // pending reported state is cleared. The caller owns aCoordinator and commits or rolls
        // back; this method does neither.
        myTrueState = -1;
        // push AVC
        this.pushAVC("state", aNewState);

        Trace.debug(this.getClass(),
                22,
                "setState(int aState, ActionHandler anActionHandler, Coordinator aCoordinator)",
                "Sending AVC Event - state: "
                        + SuLib.translateStateValueToString(aNewState));

    } // end method setState

    /**
     * Set the upgrade package state value (non public).
     * 
     * @param aState
     *            the state number to set
     */
    @Override
    public void setStateValue(final int aState) {

        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20,
                    "setStateValue(int aState)", "aState: " + aState);
        }

        Control controlBase = null;
        int theOldState = 0;
        try {
            // get the current value
            theOldState = getStateValue();
            // get control
            controlBase = TransactionServiceImpl.instance()
                    .getTransactionFactory().create(3600);
            // get coordinator
            Coordinator cod = controlBase.getCoordinator();
            // set data to WRITE_ACCESS
            data.handleTransaction(cod, MoData.WRITE_ACCESS);
            // set state property
            this.state.setValue(aState);
            // commit control
            controlBase.getTerminator().commit();

            // notify
            fireStatePropertyChange(aState, theOldState);

            // A state that is both written and announced leaves nothing pending between the
            // attribute and what was reported.
            myTrueState = -1;
            // send AVC
            this.pushAVC("state", aState);
            Trace.suTestLog(this.getClass(), "setStateValue(int aState)",
                    "Sending AVC Event - state: "
                            + SuLib.translateStateValueToString(aState));

            Trace.debug(this.getClass(),
                    22,
                    "setStateValue(int aState)",
                    "Sending AVC Event - state: "
                            + SuLib.translateStateValueToString(aState));

        } catch (Exception aException) {

            Trace.error(this.getClass(), "setStateValue(int aState)",
                    "Exception caught when trying to set Upgrade Package state to "
                            + SuLib.translateStateValueToString(aState) + ", Reason: "
                            + aException.toString(), aException);

            // rollback if really necessary
            rollbackIfNeeded(controlBase);

        } // end try-catch

    } // end method setStateValue

    /**
     * Send a state AVC without setting the state attribute (non-public).
     * 
     * @param aState
     *            the state number to send
     */
    @Override
    public void setStateValueOnlyNotification(final int aState) {

        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20,
                    "setStateValueOnlyNotification(int aState)", "aState: "
                            + aState);
        }

        // Only the AVC is sent and the attribute is left as it is, so the announced value is what
        // myTrueState has to keep.
        try {
            myTrueState = aState;
            // send AVC
            this.pushAVC("state", aState);
            Trace.debug(this.getClass(),
                    22,
                    "setStateValueOnlyNotification(int aState)",
                    "Sending AVC Event - state: "
                            + SuLib.translateStateValueToString(aState));

        } catch (Throwable aThrowable) {

            Trace.error(this.getClass(),
                    "setStateValueOnlyNotification(int aState)",
                    "Throwable caught when trying to set Upgrade Package state to "
                            + SuLib.translateStateValueToString(aState) + ", Reason: "
                            + aThrowable.toString(), aThrowable);

        } // end try-catch

    } // end method setStateValueOnlyNotification

    /**
     * Set the upgrade package state value without sending any AVC
     * (non-public).
     * 
     * @param aState
     *            the state number to set
     */
    @Override
    public void setStateValueNoNotification(final int aState) {

        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20,
                    "setStateValueNoNotification(int aState)", "aState: "
                            + aState);
        }

        Control controlBase = null;
        int theOldState = 0;
        try {
            // get the current value
            theOldState = getStateValue();

            // Keep the state that was in force before this silent change, but only if none is
            // pending yet, so a chain of silent changes still points back to the first one. With
            // the attribute at 2 and silent sets to 4 and then 6, myTrueState stays 2.
            if (myTrueState == -1) {

                myTrueState = getStateValue();
            } // end if

            // get control
            controlBase = TransactionServiceImpl.instance()
                    .getTransactionFactory().create(3600);
            // get coordinator
            Coordinator cod = controlBase.getCoordinator();
            // set data to WRITE_ACCESS
            data.handleTransaction(cod, MoData.WRITE_ACCESS);
            // set state property
            state.setValue(aState);
            // commit control
            controlBase.getTerminator().commit();

            // fire property change
            fireStatePropertyChange(aState, theOldState);

        } catch (Exception aException) {

            Trace.error(this.getClass(),
                    "setStateValueNoNotification(int aState)",
                    "Exception caught when trying to set Upgrade Package state to "
                            + SuLib.translateStateValueToString(aState) + ", Reason: "
                            + aException.toString(), aException);

            // rollback if really necessary
            rollbackIfNeeded(controlBase);

        } // end try-catch

    } // end method setStateValueNoNotification

    /**
     * Get the upgrade action executing attribute value
     * 
     * @param aContext
     *            the coordinator to assume control over
     * @return the upgrade action executing value
     */
    public int getUpgradeActionExecuting(final Coordinator aContext) {

        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20,
                    "getUpgradeActionExecuting(Coordinator aContext)",
                    "aContext: " + SuLib.toString(aContext));
        }

        // This reads within the caller's transaction context; no write access is taken here.
        return myUpgradeActionExecuting.getValue(aContext);

    } // end method getUpgradeActionExecuting

    /**
     * set the upgrade action executing attribute value.
     * 
     * @param anUpgradeActionExecuting
     *            the upgrade action executing value to set
     * @return true for successful operation, false for operation failure
     */
    public boolean setUpgradeActionExecuting(final int anUpgradeActionExecuting) {

        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(
                    this.getClass(),
                    20,
                    "setUpgradeActionExecuting(int anUpgradeActionExecuting)",
                    "anUpgradeActionExecuting: " + anUpgradeActionExecuting);
        }

        Control controlBase = null;
        try {

            // get control
            controlBase = TransactionServiceImpl.instance()
                    .getTransactionFactory().create(3600);
            // get coordinator
            Coordinator cod = controlBase.getCoordinator();
            // set data to WRITE_ACCESS
            data.handleTransaction(cod, MoData.WRITE_ACCESS);
            // set upgradeActionExecuting property
            this.myUpgradeActionExecuting.setValue(anUpgradeActionExecuting);
            // commit control
            controlBase.getTerminator().commit();

        } catch (Exception anException) {

            Trace.error(
                    this.getClass(),
                    "setUpgradeActionExecuting(int anUpgradeActionExecuting)",
                    "Exception caught when trying to set UpgradeActionExecuting to "
                            + anUpgradeActionExecuting + ".", anException);

            // rollback if really necessary
            rollbackIfNeeded(controlBase);

            // Failure is reported through the return value instead of an exception, after the
            // transaction has been rolled back.
            return false;
        }

        return true;

    } // end method setUpgradeActionExecuting

    /**
     * Set the step label (non-public).
     * 
     * @param aStepLabel
     *            the step label attribute value
     * @param aFirePropertyChange
     *            true to trigger property change callbacks and false to only set
     *            the property attribute.
     */
    public void setStepLabelNoNotification(final String aStepLabel,
            boolean aFirePropertyChange) {

        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20,
                    "setStepLabelNoNotification(String aStepLabel, boolean aFirePropertyChange)",
                    "aStepLabel: " + aStepLabel + "\n\taFirePropertyChange: "
                            + aFirePropertyChange);
        }

        Control controlBase = null;
        Coordinator coordinatorBase = null;
        try {
            // get control
            controlBase = Transaction.create();
            // get coordinator
            coordinatorBase = Transaction.getCoordinator(controlBase);
            // set data to WRITE_ACCESS
            data.handleTransaction(coordinatorBase, MoData.WRITE_ACCESS);

            // read the current value (result not used)
            this.myStepLabel.getValue(null);
            // set myStepLabel attribute
            this.myStepLabel.setValue(aStepLabel);

            // commit control
            Transaction.commit(controlBase);

            // The value is committed in either case; the flag only decides whether listeners are
            // told.
            if (aFirePropertyChange) {
                // fire property change
                firePropertyChange(
                        NotifyingUpgradePackagePropertyName.StepLabel,
                        new StepLabel(aStepLabel));
            } // end if

        } catch (Exception anException) {

            Trace.error(
                    this.getClass(),
                    "setStepLabelNoNotification(String aStepLabel, boolean aFirePropertyChange)",
                    "Exception caught when trying to set attribute 'myStepLabel' to: "
                            + aStepLabel, anException);

            // roll back if really necessary
            Transaction.rollback(controlBase);

        } // end try-catch

    } // end method setStepLabelNoNotification

    /*
     * Sets the step label and/or sends a step label AVC from an event (non
     * public)
     */
    @Override
    public void setStepLabel(final StepLabelEvent aStepLabelEvent) {

        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20,
                    "setStepLabel(StepLabelEvent aStepLabelEvent)",
                    "aStepLabelEvent: " + aStepLabelEvent);
        }

        Control controlBase = null;
        Coordinator coordinatorBase = null;
        try {
            String theOldStepLabel = null;

            if (aStepLabelEvent.isValueToBeSet()) {

                // get control
                controlBase = Transaction.create();
                // get coordinator
                coordinatorBase = Transaction.getCoordinator(controlBase);
                // set data to WRITE_ACCESS
                data.handleTransaction(coordinatorBase, MoData.WRITE_ACCESS);

                // This reads inside the same transaction before the write, so it sees the value
                // that is about to be replaced.
                theOldStepLabel = this.getStepLabel(coordinatorBase);

                // set myStepLabel attribute
                this.myStepLabel.setValue(aStepLabelEvent.stepLabel);

                // commit control
                Transaction.commit(controlBase);

            } // end if

            // When no value was set in this call, or the stored label was null, the label is read
            // again without a coordinator. In the first case the event's label is then compared
            // with the value currently held.
            if (theOldStepLabel == null) {

                theOldStepLabel = this.getStepLabel(null);

            }
            
            // send AVC only if the value changed
            if (aStepLabelEvent.isAVC_ToBeSent() && (!theOldStepLabel.equals(aStepLabelEvent.stepLabel))) {

                this.pushAVC(
                        NotifyingUpgradePackagePropertyName.StepLabel.getValue(),
                        aStepLabelEvent.stepLabel);

            }            
            // fire property change
            firePropertyChange(NotifyingUpgradePackagePropertyName.StepLabel,
                    new StepLabel(aStepLabelEvent.stepLabel));

        } catch (Throwable aThrowable) {

            Trace.error(
                    this.getClass(),
                    "setStepLabel(StepLabelEvent aStepLabelEvent)",
                    "Throwable caught when trying to set attribute 'myStepLabel' to: "
                            + aStepLabelEvent.stepLabel, aThrowable);

            // roll back if really necessary
            Transaction.rollback(controlBase);

        } // end try-catch

    } // end method setStepLabel

    /*
     * Sets the supported upgrade types status from an event (non public)
     */
    @Override
    public void setSupportedUpgradeTypesStatus(
            final SupportedUpgradeTypesStatusEvent aSupportedUpgradeTypesStatusEvent) {

        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(
                    this.getClass(),
                    20,
                    "setSupportedUpgradeTypesStatus(SupportedUpgradeTypesStatusEvent aSupportedUpgradeTypesStatusEvent)",
                    "aSupportedUpgradeTypesStatusEvent: "
                            + aSupportedUpgradeTypesStatusEvent);
        } // end if

        // The event form only unwraps its data; the value is kept in memory and no transaction is
        // used.
        setSupportedUpgradeTypesStatus(aSupportedUpgradeTypesStatusEvent.validSequencesInformation);

    } // end method setSupportedUpgradeTypesStatus

    /**
     * Set the supported upgrade types status (non-public). This value is only
     * held in memory.
     * 
     * @param anValidSequencesInformation
     *            the supported upgrade types status
     */
    @Override
    public void setSupportedUpgradeTypesStatus(
            final ValidSequencesInformation anValidSequencesInformation) {

        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20,
                    "setSupportedUpgradeTypesStatus(ValidSequencesInformation anValidSequencesInformation)",
                    "anValidSequencesInformation: "
                            + anValidSequencesInformation);
        } // end if

        // set supportedUpgradeTypesStatus attribute
        mySupportedUpgradeTypesStatus = anValidSequencesInformation;
    } // end setSupportedUpgradeTypesStatus

    /**
     * set the trace active attribute (non public).
     * 
     * @param aTraceActive
     *            the trace active to set
     * @param aCoordinator
     *            the coordinator to assume control over
     * @throws MoAccessException
     *             re-thrown after being traced
     */
    public void setTraceActive(boolean aTraceActive,
            Coordinator aCoordinator) throws MoAccessException {

        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(
                    this.getClass(),
                    20,
                    "setTraceActive(boolean aTraceActive, Coordinator aCoordinator)",
                    "aTraceActive: " + aTraceActive + "\n\taCoordinator: "
                            + SuLib.toString(aCoordinator));
        } // end if

        // traceActive is static and shared by every instance, so only a real change of value does
        // any work, and any one instance can switch it on or off. It is set only after the call
        // succeeds, so a thrown MoAccessException leaves the flag as it was.
        try {
            // act only on a change of value
            if (traceActive == false && aTraceActive == true) {
                setIndividualTraceActive(aTraceActive, aCoordinator);
                traceActive = true;
            } else if (traceActive == true && aTraceActive == false) {
                // Switching off goes through the reset across upgrade package MOs, instead of
                // through this instance only.
                findUpgradePackageMoAndResetIndividualTraceActive(aCoordinator);
                traceActive = false;
            } // end if
        } catch (MoAccessException aMoAccessException) {
            Trace.error(
                    this.getClass(),
                    "setTraceActive(boolean aTraceActive, Coordinator aCoordinator)",
                    "Exception caught when trying to set attribute 'traceActive' to: "
                            + aTraceActive, aMoAccessException);
            // re-throw exception
            throw aMoAccessException;
        }
    }

	/**
	 * Joins the caller's transaction, but any failure is only logged and never reaches the caller.
	 * setTypeOfUP is the variant that lets MoAccessException propagate.
	 */
	public void setTypeOfUPForUpgrade(
			UpgradePackageShadowCreator aUpgradePackageShadowCreator,
			String aType,
			Coordinator aCoordinator) {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(),
					20,
					"setTypeOfUPForUpgrade ( UpgradePackageShadowCreator aClass,String aType,Coordinator aContext)",
					"aType: " + aType);
		}
		try {
			// Writes are only allowed after `data` has joined the transaction with write access,
			// so this must come before setValue.
			data.handleTransaction(aCoordinator, MoData.WRITE_ACCESS);

			myTypeOfUpgradePackage.setValue(aType);
		} catch (Exception e) {
			Trace
					.error(
							getClass(),
							"setTypeOfUPForUpgrade ( UpgradePackageShadowCreator aClass,String aType,Coordinator aContext) ",
							"Exception caught when trying to set attribute 'myTypeOfUpgradePackage' to: "
									+ aType, e);

		}
	}

	public void setTypeOfUP(
			Initiator anInitiator,
			String aType,
			Coordinator aCoordinator)
			throws MoAccessException {
		if (Trace.valid(getClass(), 20)) {

			Trace
					.debug(
							((Object) this).getClass(),
							20,
							"setTypeOfUP(Initiator anInitiator, String aType, Coordinator aContext)",
							new StringBuffer().append("anInitiator: ").append(
									anInitiator).append("\n\taType: ").append(
									aType).append("\n\taContext: ").append(
									SuLib.toString(aCoordinator)).toString());

		}

		// The caller owns the transaction and commits it. If joining fails, MoAccessException goes
		// to the caller and nothing is written.
		data.handleTransaction(aCoordinator, MoData.WRITE_ACCESS);

		// A change notification goes out only when the value really changes, so setting the same
		// type twice sends nothing. The stored value is read inside the same transaction and must
		// not be null here.
		if (!myTypeOfUpgradePackage.getValue(aCoordinator).equals(
				aType)) {
			myTypeOfUpgradePackage.setValue(aType);
			// The notification carries the translated form of the type, not the raw string that is
			// stored.
			pushAVC("typeOfUP", translateTypeOfUP(aType));
		}

	}

	public void setUCF_PathOnFTP_Server(
			String anUCF_PathOnFTP_Server,
			ActionHandler anActionHandler,
			Coordinator aCoordinator)
			throws MoAccessException {
		if (Trace.valid(getClass(), 20)) {
			Trace
					.debug(
							((Object) this).getClass(),
							20,
							"setUCF_PathOnFTP_Server(String anUCF_PathOnFTP_Server, ActionHandler anActionHandler, Coordinator aCoordinator)",
							new StringBuffer().append("anUCF_PathOnFTP_Server: ").append(
									anUCF_PathOnFTP_Server).append("\n\tanActionHandler: ").append(
									anActionHandler).append("\n\taCoordinator: ").append(
									SuLib.toString(aCoordinator)).toString());
		}

		// Joins the caller's transaction; the caller commits or rolls back.
		data.handleTransaction(aCoordinator, MoData.WRITE_ACCESS);

		upFilePathOnFtpServerAttr.setValue(anUCF_PathOnFTP_Server);

	}

	public void setUP_CompatibilityIndex(
			String anUP_CompatibilityIndex,
			Coordinator aCoordinator)
			throws MoAccessException {
		if (Trace.valid(getClass(), 20)) {
			Trace
					.debug(
							getClass(),
							20,
							"setUP_CompatibilityIndex(String anUP_CompatibilityIndex, Coordinator aCoordinator)",
							new StringBuffer().append("anUP_CompatibilityIndex: ").append(
									anUP_CompatibilityIndex).append("\n\taCoordinator: ").append(
									aCoordinator).toString());
		}

		// The same join-then-set rule applies to every setter that takes a Coordinator.
		data.handleTransaction(aCoordinator, MoData.WRITE_ACCESS);
		myUP_CompatibilityIndex.setValue(anUP_CompatibilityIndex);
	}

	public void setSU_LogicCompatibilityIndex(
			int aSU_LogicCompatibilityIndex,
			Coordinator aCoordinator)
			throws MoAccessException {
		if (Trace.valid(getClass(), 20)) {
			Trace
					.debug(
							getClass(),
							20,
							"setSU_LogicCompatibilityIndex(int aSU_LogicCompatibilityIndex, Coordinator aCoordinator)",
							new StringBuffer().append("aSU_LogicCompatibilityIndex: ").append(
									aSU_LogicCompatibilityIndex).append("\n\taCoordinator: ").append(
									SuLib.toString(aCoordinator)).toString());

		}

		data.handleTransaction(aCoordinator, MoData.WRITE_ACCESS);
		mySU_LogicCompatibilityIndex.setValue(aSU_LogicCompatibilityIndex);
	}

	public void setSU_LogicName(
			String aSU_LogicName,
			Coordinator aCoordinator)
			throws MoAccessException {
		if (Trace.valid(getClass(), 20)) {
			Trace
					.debug(
							getClass(),
							20,
							"setSU_LogicName(int aSU_LogicCompatibilityIndex, Coordinator aCoordinator)",
							new StringBuffer().append("aSU_LogicName: ").append(
									aSU_LogicName).append("\n\taCoordinator: ").append(
									SuLib.toString(aCoordinator)).toString());
		}

		data.handleTransaction(aCoordinator, MoData.WRITE_ACCESS);
		mySU_LogicName.setValue(aSU_LogicName);
	}

	public void setDynamicClassPathDirFilePath(
			String aDynamicClassPathDirFilePath,
			Coordinator aCoordinator)
			throws MoAccessException {
		if (Trace.valid(getClass(), 20)) {
			Trace
					.debug(
							getClass(),
							20,
							"setDynamicClassPathDirFilePath(int aDynamicClassPathDirFilePath, Coordinator aCoordinator)",
							new StringBuffer().append("aSU_LogicName: ").append(
									aDynamicClassPathDirFilePath).append("\n\taCoordinator: ").append(
									SuLib.toString(aCoordinator)).toString());
		}

		data.handleTransaction(aCoordinator, MoData.WRITE_ACCESS);
		myDynamicClassPathDirFilePath.setValue(aDynamicClassPathDirFilePath);
	}

	/**
	 * Runs in a short transaction of its own, committed here. Any Throwable is logged and the
	 * transaction rolled back, so callers get no exception even though one is declared.
	 */
	public void setOngoingActionID(int anActionID) throws MoAccessException {
		if (Trace.valid(getClass(), 20)) {
			Trace
					.debug(getClass(), 20,
							"setOngoingActionID(int anActionID)",
							"\n\tanActionID: " + anActionID);
		}

		Control trans = null;
		Coordinator coord = null;

		try {			
			trans = Transaction.create();
			coord = Transaction.getCoordinator(trans);			
			data.handleTransaction(coord, MoData.WRITE_ACCESS);
			myOngoingActionID.setValue(anActionID);
			// Nothing is visible to other transactions until this commit.
			Transaction.commit(trans);

		} catch (Throwable e) {
			Trace.error(getClass(),
					"setOngoingActionID(int anActionID)", "\n\tanActionID: "
							+ anActionID
							+ "\n\tThrowable caught when trying to set attribute 'myOngoingActionID' to: "
							+ anActionID, e);

			Transaction.rollback(trans);
		}		
	}

	/**
	 * Same self-contained transaction pattern: a failure leaves the old value in place and is only
	 * logged.
	 */
	public void setTotalSumOfInstalledLMs(int aTotalSumOfInstalledLMs) {
		if (Trace.valid(getClass(), 20)) {
			Trace
					.debug(getClass(), 20,
							"setTotalSumOfInstalledLMs(int aTotalSumOfInstalledLMs)",
							"\n\taTotalSumOfInstalledLMs: "
									+ aTotalSumOfInstalledLMs);
		}

		Control trans = null;
		Coordinator coord = null;

		try {
			trans = Transaction.create();
			coord = Transaction.getCoordinator(trans);
			data.handleTransaction(coord, MoData.WRITE_ACCESS);
			myTotalSumOfInstalledLMs.setValue(aTotalSumOfInstalledLMs);

			Transaction.commit(trans);

		} catch (Throwable e) {
			Trace.error(getClass(), "setTotalSumOfInstalledLMs(int aTotalSumOfInstalledLMs)", "\n\taTotalSumOfInstalledLMs: "
											+ aTotalSumOfInstalledLMs
											+ "\n\tThrowable caught when trying to set attribute 'myTotalSumOfInstalledLMs' to: "
											+ aTotalSumOfInstalledLMs, e);

			Transaction.rollback(trans);

		}
	}

	public void setIsMergeOfUCF_Successfull(boolean anIsMergeOfUCF_Successfull) {
		if (Trace.valid(getClass(), 20)) {
			Trace
					.debug(getClass(), 20,
							"setIsMergeOfUCF_Successfull(boolean anIsMergeOfUCF_Successfull)",
							"\n\tanIsMergeOfUCF_Successfull: "
									+ anIsMergeOfUCF_Successfull);
		}

		Control trans = null;
		Coordinator coord = null;

		try {
			trans = Transaction.create();
			coord = Transaction.getCoordinator(trans);
			data.handleTransaction(coord, MoData.WRITE_ACCESS);

			myIsMergeOfUCF_Successfull.setValue(anIsMergeOfUCF_Successfull);
			Transaction.commit(trans);

		} catch (Throwable e) {
			Trace.error(getClass(), "setIsMergeOfUCF_Successfull(boolean anIsMergeOfUCF_Successfull)",
					"\n\tanIsMergeOfUCF_Successfull: "
							+ anIsMergeOfUCF_Successfull
							+ "\n\tThrowable caught when trying to set attribute 'myTotalSumOfInstalledLMs' to: "
							+ anIsMergeOfUCF_Successfull, e);

			Transaction.rollback(trans);
		}
	}

	public void setIsDeleteUP_InProgress(boolean anIsDeleteUP_InProgress) {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "setIsDeleteUP_InProgress(boolean anIsDeleteUP_InProgress)",
					"\n\tanIsDeleteUP_InProgress: " + anIsDeleteUP_InProgress);
		}

		Control trans = null;
		Coordinator coord = null;

		try {
			trans = Transaction.create();
			coord = Transaction.getCoordinator(trans);

			data.handleTransaction(coord, MoData.WRITE_ACCESS);
			myIsDeleteUP_InProgress.setValue(anIsDeleteUP_InProgress);

			Transaction.commit(trans);

		} catch (Throwable e) {
			Trace.error(getClass(), 
					"setIsDeleteUP_InProgress(boolean anIsDeleteUP_InProgress)", 
					"\n\tanIsDeleteUP_InProgress: " + anIsDeleteUP_InProgress 
					+ "\n\tThrowable caught when trying to set attribute 'myIsDeleteUP_InProgress' to: " 
					+ anIsDeleteUP_InProgress, e);
			Transaction.rollback(trans);
		}		
	}

	/**
	 * Stores into myIsForcedInstall; the parameter name differs from the attribute it writes.
	 */
	public void setIsForcedRestore(boolean anIsForcedRestore)
			throws MoAccessException {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20,
					"setIsForcedRestore(boolean anIsForcedRestore)",
					"anIsForcedRestore: " + anIsForcedRestore);
		}

		Control trans = null;
		Coordinator coord = null;
		try {
			trans = Transaction.create();
			coord = Transaction.getCoordinator(trans);

			data.handleTransaction(coord, MoData.WRITE_ACCESS);
			myIsForcedInstall.setValue(anIsForcedRestore);
			Transaction.commit(trans);
		} catch (Throwable e) {
			Trace.error(getClass(), "setOngoingActionID(int anIsForcedRestore)",
					"\n\tanActionID: " + anIsForcedRestore
							+ "\n\tThrowable caught when trying to set attribute 'myIsForcedInstall' to: "
							+ anIsForcedRestore, e);
			Transaction.rollback(trans);
		}
	}

	public void setPreviousState(int aPreviousState) {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20,
					"setPreviousState(int aPreviousState)",
					"aPreviousState: " + aPreviousState);
		}

		Control trans = null;
		Coordinator coord = null;
		try {
			trans = Transaction.create();
			coord = Transaction.getCoordinator(trans);

			data.handleTransaction(coord, MoData.WRITE_ACCESS);

			myPreviousState.setValue(aPreviousState);

			Transaction.commit(trans);

		} catch (Throwable e) {
			Trace.error(getClass(), 
					"setPreviousState(int aPreviousState)", 
					"\n\taPreviousState: " + aPreviousState 
					+ "\n\tThrowable caught when trying to set attribute 'myPreviousState' to: " + aPreviousState, e);

			Transaction.rollback(trans);
		}
	}

	/**
	 * Appends one entry by reading the whole list, copying it into an array one longer, and
	 * writing it all back. For example, 2 stored entries become 3. Entries are kept as
	 * "INFO_ID:<id>:::ADD_INFO:<info>", which getTmpActionResultDatas() parses.
	 */
	public void addTmpActionResultData(int anInfoID, String anAdditionalInfo) {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "addTmpActionResultData(int anInfoID, String anAdditionalInfo)",
							"anInfoID: " + anInfoID + "\n\tanAdditionalInfo: "
									+ anAdditionalInfo);
		}

		try {			
			// The read uses a null coordinator, so it is not part of the transaction that
			// setTmpActionResultDatas opens for the write.
			String[] theArray = getTmpActionResultDatas(null);
			String[] theTempArray = new String[theArray.length + 1];
			int i = 0;
			for (i = 0; i < theArray.length; i++) {
				theTempArray[i] = theArray[i];
			}
			// This layout must stay in step with the parser below. An entry made with id 7 and
			// info "disk full" is stored as "INFO_ID:7:::ADD_INFO:disk full".
			theTempArray[theArray.length] = "INFO_ID:" + anInfoID
					+ ":::" + "ADD_INFO:"
					+ anAdditionalInfo;
			setTmpActionResultDatas(theTempArray);

		} catch (Throwable e) {
			Trace.error(getClass(), 
					"addTmpActionResultData(int anInfoID, String anAdditionalInfo)",  
					"\n\tanInfoID: "	+ anInfoID 
					+ "\n\tanAdditionalInfo: " + anAdditionalInfo 
					+ "\n\tThrowable caught" , e);
		}
	}

	/**
	 * @return list A Collection with additional action resultdata
	 */
	public Collection getTmpActionResultDatas() {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "getTmpActionResultDatas()");
		}

		LinkedList theAdditionalResultdatas = new LinkedList();
		try {
			String[] theArray = getTmpActionResultDatas(null);// get all actionResultData in array	
			String theInfoIDStr = null;
			String theAdditionalInfoStr = null;

			for (int i = 0; i < theArray.length; i++) {
				// The id is the text between the "INFO_ID:" prefix and the first ":::ADD_INFO:".
				// For "INFO_ID:7:::ADD_INFO:disk full" this gives "7". If an entry lacks the
				// marker, indexOf returns -1 and substring throws, which ends parsing at that
				// entry.
				theInfoIDStr = theArray[i]
						.substring("INFO_ID:".length(), theArray[i]
								.indexOf(":::ADD_INFO:"));
				// The info is everything after the first marker, so "disk full" in the example. A
				// marker repeated inside the info stays part of the info.
				theAdditionalInfoStr = theArray[i].substring(theArray[i]
						.indexOf(":::ADD_INFO:")
						+ ":::ADD_INFO:".length(), theArray[i].length());

				//Install verification info is put at the start of the list
				if (theAdditionalInfoStr != null
						&& theAdditionalInfoStr.startsWith("Install verification: ")) {
					// Because of addFirst, several install verification entries end up in reverse
					// of their stored order, ahead of all others. An id that is not a number
					// throws NumberFormatException here and stops parsing.
					theAdditionalResultdatas.addFirst(new AdditionalResultData(new Integer(theInfoIDStr), theAdditionalInfoStr));
				} else {
					theAdditionalResultdatas.add(new AdditionalResultData(new Integer(theInfoIDStr).intValue(), theAdditionalInfoStr));
				}
			}
			if (Trace.valid(getClass(), 20)) {
				Trace
						.debug(getClass(), 20,
								"getTmpActionResultDatas()",
								"RETURNS - theAdditionalResultdatas: "
										+ theAdditionalResultdatas);
			}
			return theAdditionalResultdatas;
		} catch (Throwable e) {
			Trace.error(getClass(), "getTmpActionResultDatas()",
					"\n\tThrowable caught (ignored and returning an empty list)", e);
			return theAdditionalResultdatas;
		}
	}

	/**
	 * Clearing writes an empty array: all old elements are removed and none are added.
	 */
	public void clearTmpActionResultData() throws MoAccessException {

		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "clearTmpActionResultDatas()");			
		}
		try {			
			setTmpActionResultDatas(new String[0]);

		} catch (Throwable e) {
			Trace.error(getClass(), "clearTmpActionResultDatas()", "\n\tThrowable caught", e);			
		}
	}

	/**
	 * Replaces the whole sequence with the given strings in one transaction, so readers see either
	 * the old list or the new one. Failures are logged and rolled back, not thrown.
	 */
	private void setTmpActionResultDatas(String[] anActionResultDatas) throws MoAccessException {
		if (Trace.valid(getClass(), 20)) {
			Trace
					.debug(getClass(), 20,
							"setTmpActionResultDatas (String[] anActionResultDatas)",
							"anActionResultDatas: "
									+ SuLib.toString(anActionResultDatas));
		}
		Control trans = null;
		Coordinator coord = null;
		try {
			// Created straight from the transaction factory with 3600 passed to create, instead of
			// through Transaction.create like the single-attribute setters.
			trans = TransactionServiceImpl.instance().getTransactionFactory().create(3600);

			coord = trans.getCoordinator();
			data.handleTransaction(coord, MoData.WRITE_ACCESS);
			//First move all values from SequenceAttribute to Attribute array
			Attribute[] theOldTmpActionResultDatas = myTmpActionResultDatas.getValue(coord);

			//Second delete SequenceAttribute values			
			for (int i = 0; i < theOldTmpActionResultDatas.length; i++) {
				// Every old element is removed before any new one is added, so the result holds
				// only the given strings.
				myTmpActionResultDatas.removeElement(theOldTmpActionResultDatas[i]);
			}

			//Third add all new values to the SequenceAttribute
			StringAttribute theActionResultData = null;
			for (int i = 0; i < anActionResultDatas.length; i++) {
				// Each string gets its own StringAttribute under the same element name
				// "tmpActionResultData", in array order.
				theActionResultData = new StringAttribute("tmpActionResultData", 
						false, 
						anActionResultDatas[i]);
				myTmpActionResultDatas.addElement(theActionResultData);
			}	
			trans.getTerminator().commit();

		} catch (Throwable e) {
			Trace.error(getClass(), 
					"setTmpActionResultDatas (String[] anActionResultDatas)", 
					"Throwable caught when trying to update attribute 'myTmpActionResultDatas', " + 
					"\n\tanAdditionalInfo: " +
										SuLib.toString(anActionResultDatas), e);
			// Rolls back only when a transaction was actually created before the failure.
			rollbackIfNeeded(trans);
		}
	}

	/**
	 * Reads within the caller's transaction; read access is enough because nothing is changed.
	 */
	public boolean isLMsInstalledInVerifyStep(Coordinator aContext)
			throws MoAccessException {

		if (Trace.valid(getClass(), 20)) {
			Trace.debug(
					getClass(),
					20,
					"isLMsInstalledInVerifyStep(Coordinator aContext)",
					"aContext: " + SuLib.toString(aContext));
		}

		data.handleTransaction(aContext, MoData.READ_ACCESS);
		return myLMsInstalledInVerifyStep.getValue(aContext);
	}

	/**
	 * Own-transaction setter like the others: a failure is logged, rolled back and not passed on.
	 */
	public void setLMsInstalledInVerifyStep(boolean anIsLMsInstalledInVerifyStep) {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "setLMsInstalledInVerifyStep(boolean anIsLMsInstalledInVerifyStep)",
							"\n\tanIsLMsInstalledInVerifyStep: " + anIsLMsInstalledInVerifyStep);
		}
		Control trans = null;
		Coordinator coord = null;
		try {
			trans = Transaction.create();
			coord = Transaction.getCoordinator(trans);

			data.handleTransaction(coord, MoData.WRITE_ACCESS);
			myLMsInstalledInVerifyStep.setValue(anIsLMsInstalledInVerifyStep);

			Transaction.commit(trans);

		} catch (Throwable e) {
			Trace.error(getClass(), 
					"setLMsInstalledInVerifyStep(boolean anIsLMsInstalledInVerifyStep)", 
					"\n\tanIsLMsInstalledInVerifyStep: " + anIsLMsInstalledInVerifyStep + 
					"\n\tThrowable caught when trying to set attribute 'anIsLMsInstalledInVerifyStep' to: " + 
					anIsLMsInstalledInVerifyStep, e);
			Transaction.rollback(trans);
		}
	}

    /**
     * Stores the total step count in its own transaction. Listeners are notified only after the
     * commit succeeds.
     */
    public void setTotalNumberOfStepsInSequence(
            TotalNumberOfStepsInSequence aTotalNumberOfStepsInSequence)
            throws MoAccessException {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(
                    this.getClass(),
                    20,
                    "setTotalNumberOfStepsInSequence(TotalNumberOfStepsInSequence aTotalNumberOfStepsInSequence)",
                    "aTotalNumberOfStepsInSequence: "
                            + aTotalNumberOfStepsInSequence);
        }

        Control myTransaction = null;
        Coordinator myTransactionCoordinator = null;

        // Any Throwable from create, join, set, commit or notification is traced and rolled back
        // here and is not rethrown. A caller therefore cannot tell success from failure through
        // the declared MoAccessException.
        try {
            myTransaction = (Transaction.create());
            myTransactionCoordinator = Transaction
                    .getCoordinator(myTransaction);
            // Write access must be joined before setValue so that the change belongs to this
            // transaction and is discarded on rollback.
            data.handleTransaction(myTransactionCoordinator,
                    MoData.WRITE_ACCESS);
            // Set attribute value
            myTotalNumberOfStepsInSequence.setValue(aTotalNumberOfStepsInSequence
                    .getValue());
            // AVC
            Transaction.commit(myTransaction);

            // Inform listeners of attribute change
            firePropertyChange(
                            NotifyingUpgradePackagePropertyName.TotalNumberofStepsInSequence,
                            aTotalNumberOfStepsInSequence);

        } catch (Throwable t) {
            // Tracing calls getValue on the argument, so a null argument throws again inside this
            // handler.
            Trace.error(
                    this.getClass(),
                    "setTotalNumberOfStepsInSequence(TotalNumberOfStepsInSequence aTotalNumberOfStepsInSequence)",
                    "aTotalNumberOfStepsInSequence: "
                            + aTotalNumberOfStepsInSequence
                            + "\n\tThrowable caught when trying to set attribute 'myTotalNumberOfStepsInSequence' to: "
                            + aTotalNumberOfStepsInSequence.getValue(), t);

            // If creating the transaction failed, myTransaction is still null when it reaches
            // rollback.
            Transaction.rollback(myTransaction);
        }
    }

    /**
     * Sets value of 'Current step number in sequence' attribute.
     */
    public void setCurrentStepNumberInSequence(
            CurrentStepNumberInSequence aCurrentStepNumberInSequence)
            throws MoAccessException {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(
                    this.getClass(),
                    20,
                    "setCurrentStepNumberInSequence(CurrentStepNumberInSequence aCurrentStepNumberInSequence)",
                    "aCurrentStepNumberInSequence: "
                            + aCurrentStepNumberInSequence);
        }

        Control myTransaction = null;
        Coordinator myTransactionCoordinator = null;

        // This level 22 trace is not guarded by Trace.valid. getValue on the argument runs before
        // the transaction starts, so a null argument reaches the catch with no transaction to roll
        // back.
        try {
            Trace
                    .debug(
                            this.getClass(),
                            22,
                            "setCurrentStepNumberInSequence(CurrentStepNumberInSequence aCurrentStepNumberInSequence)",
                            "CurrentStepNumberInSequence: "
                                    + aCurrentStepNumberInSequence.getValue());

            // Create the transaction
            myTransaction = Transaction.create();
            myTransactionCoordinator = Transaction
                    .getCoordinator(myTransaction);
            data.handleTransaction(myTransactionCoordinator,
                    MoData.WRITE_ACCESS);

            // Set attribute value
            myCurrentStepNumberInSequence.setValue(aCurrentStepNumberInSequence
                    .getValue());
            // Send AVC
            Transaction.commit(myTransaction);
            // Inform listeners of attribute change
            firePropertyChange(
                            NotifyingUpgradePackagePropertyName.CurrentStepNumberInSequence,
                            aCurrentStepNumberInSequence);

        } catch (Throwable t) {
            Trace.error(
                    this.getClass(),
                    "aCurrentStepNumberInSequence(CurrentStepNumberInSequence aCurrentStepNumberInSequence)",
                    "aTotalNumberOfStepsInSequence: "
                            + aCurrentStepNumberInSequence
                            + "\n\tThrowable caught when trying to set attribute 'myCurrentStepNumberInSequence' to: "
                            + aCurrentStepNumberInSequence.getValue(), t);

            // Failures are swallowed after rollback. The step number then keeps its previous value
            // and no listener is told.
            Transaction.rollback(myTransaction);
        }
    }

    /**
     * Sets value of 'myPreUpgradeState' attribute.
     */
    public void setPreUpgradeState(int aPreUpgradeState) {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20,
                    "setPreUpgradeState(int aPreUpgradeState)",
                    "aPreUpgradeState: " + aPreUpgradeState);
        }

        Control myTransaction = null;
        Coordinator myTransactionCoordinator = null;

        try {
            // Create the transaction
            myTransaction = Transaction.create();
            myTransactionCoordinator = Transaction
                    .getCoordinator(myTransaction);
            data.handleTransaction(myTransactionCoordinator,
                    MoData.WRITE_ACCESS);
            // Set attribute value
            myPreUpgradeState.setValue(aPreUpgradeState);
            // Send AVC

            if (Trace.valid(this.getClass(), 22)) {
                Trace
                        .debug(
                                this.getClass(),
                                22,
                                "setPreUpgradeState(int aPreUpgradeState)",
                                "Sending AVC Event - preUpgradeState: "
                                        + PreUpgradeStateInformation
                                                .getPreUpgradeStateAsString(aPreUpgradeState));
            }
            // The commit is the last step. Any failure before it leaves the old state in place
            // through the rollback below.
            Transaction.commit(myTransaction);
        } catch (Throwable t) {
            Trace.error(this.getClass(),
                    "setPreUpgradeState(int aCurrentStepNumberInSequence)",
                    "aPreUpgradeState: " + aPreUpgradeState
                            + "\n\tThrowable caught when trying to set attribute 'myPreUpgradeState' to: "
                            + aPreUpgradeState, t);

            Transaction.rollback(myTransaction);
        }
    }

    /**
     * Sets value of 'myPreUpgradeState' attribute.
     */
    public void setPreUpgradeState(PreUpgradeStateInformation aPreUpgradeStateInformation) {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20,
                    "setPreUpgradeState(PreUpgradeStateInformation aPreUpgradeStateInformation)",
                    "aPreUpgradeStateInformation: " + aPreUpgradeStateInformation);
        }

        Control myTransaction = null;
        Coordinator myTransactionCoordinator = null;

        try {
            // Create the transaction
            myTransaction = Transaction.create();
            myTransactionCoordinator = Transaction.getCoordinator(myTransaction);
            data.handleTransaction(myTransactionCoordinator,
                    MoData.WRITE_ACCESS);
            // Set attribute value
            myPreUpgradeState.setValue(aPreUpgradeStateInformation.getPreUpgradeState());
            // Send AVC
            if (Trace.valid(this.getClass(), 22)) {
                Trace.debug(this.getClass(), 22,
                        "setPreUpgradeState(PreUpgradeStateInformation aPreUpgradeStateInformation)",
                        "Sending AVC Event - preUpgradeState: "
                                + PreUpgradeStateInformation.getPreUpgradeStateAsString(aPreUpgradeStateInformation.getPreUpgradeState()));
            }
            Transaction.commit(myTransaction);

            // Inform listeners of attribute change
            firePropertyChange(
                            NotifyingUpgradePackagePropertyName.PreUpgradeStateInformation,
                            aPreUpgradeStateInformation);

        } catch (Throwable t) {
            // The error text calls getPreUpgradeState on the argument again, so a null argument
            // throws inside the catch before rollback is reached.
            Trace.error(
                    this.getClass(),
                    "setPreUpgradeState(PreUpgradeStateInformation aPreUpgradeStateInformation)",
                    "aPreUpgradeStateInformation: "
                            + aPreUpgradeStateInformation
                            + "\n\tThrowable caught when trying to set attribute 'myPreUpgradeState' to: "
                            + PreUpgradeStateInformation.getPreUpgradeStateAsString(aPreUpgradeStateInformation.getPreUpgradeState())
                            , t);

            Transaction.rollback(myTransaction);
        }
    }

    /**
     * Sets value of 'myPreUpgradeExecutedInPhase' attribute.
     */
    public void setPreUpgradeExecutingPhase(int aPreUpgradeExecutingPhase) {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20,
                    "setPreUpgradeExecutingPhase(int aPreUpgradeExecutingPhase)",
                    "aPreUpgradeExecutingPhase: " + aPreUpgradeExecutingPhase);
        }

        Control myTransaction = null;
        Coordinator myTransactionCoordinator = null;

        try {
            // Create the transaction
            myTransaction = Transaction.create();
            myTransactionCoordinator = Transaction
                    .getCoordinator(myTransaction);
            data.handleTransaction(myTransactionCoordinator,
                    MoData.WRITE_ACCESS);
            // Set attribute value
            myPreUpgradeExecutedInPhase.setValue(aPreUpgradeExecutingPhase);
            // Send AVC
            Transaction.commit(myTransaction);
        } catch (Throwable t) {
            Trace
                    .error(
                            this.getClass(),
                            "setPreUpgradeExecutingPhase(int aPreUpgradeExecutingPhase)",
                            "aPreUpgradeExecutingPhase: "
                                    + aPreUpgradeExecutingPhase
                                    + "\n\tThrowable caught when trying to set attribute 'aPreUpgradeExecutingPhase' to: "
                                    + aPreUpgradeExecutingPhase, t);

            // Failures end here. The phase attribute then keeps its previous value and nothing is
            // thrown to the caller.
            Transaction.rollback(myTransaction);
        }
    }

    /**
     * Sets value of 'myPreviousJavaHeapSize' attribute.
     */
    public void setPreviousJavaHeapSize(long aPreviousJavaHeapSize) {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20,
                    "setPreviousJavaHeapSize(long aPreviousJavaHeapSize)",
                    "aPreviousJavaHeapSize: " + aPreviousJavaHeapSize);
        }

        Control myTransaction = null;
        Coordinator myTransactionCoordinator = null;

        try {
            // Create the transaction
            myTransaction = Transaction.create();
            myTransactionCoordinator = Transaction
                    .getCoordinator(myTransaction);
            data.handleTransaction(myTransactionCoordinator,
                    MoData.WRITE_ACCESS);
            // Set attribute value
            myPreviousJavaHeapSize.setValue(aPreviousJavaHeapSize);
            // Send AVC
            Transaction.commit(myTransaction);
            // This trace is not guarded by Trace.valid and runs on every successful call.
            Trace.debug(this.getClass(), 22,
                    "setPreviousJavaHeapSize(long aPreviousJavaHeapSize)",
                    "aPreviousJavaHeapSize: " + aPreviousJavaHeapSize);
        } catch (Throwable t) {
            Trace
                    .error(
                            this.getClass(),
                            "setPreviousJavaHeapSize(int aCurrentStepNumberInSequence)",
                            "aPreviousJavaHeapSize: "
                                    + aPreviousJavaHeapSize
                                    + "\n\tThrowable caught when trying to set attribute 'myPreviousJavaHeapSize' to: "
                                    + aPreviousJavaHeapSize, t);

            Transaction.rollback(myTransaction);
        }
    }

    /**
     * Delegates to setUpgradeExecuting and returns its result, which says whether the upgrade flag
     * could be taken.
     */
    public boolean setUpgradeIsExecuting() {

        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20,
                    "setUpgradeIsExecuting( )");
        }
        return setUpgradeExecuting();
    }

    /**
     * Claims the shrink flag only if no install, upgrade, verify or shrink is running. It returns
     * true on success and false if anything is busy, including a shrink that is already running,
     * so a second claim fails. For example, with verifyExecuting true the result is false and no
     * flag changes.
     */
    public boolean setShrinkIsExecuting() {

        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20,
                    "setShrinkIsExecuting( )");
        }
        if (!upgradeExecuting && !installExecuting && !verifyExecuting
                && !shrinkExecuting) {
            this.shrinkExecuting = true;
            if (Trace.valid(this.getClass(), 22)) {
                Trace.debug(this.getClass(), 22,
                        "setShrinkIsExecuting ( )",
                        "Setting of flag 'shrinkExecuting' SUCCEEDED");
            }
            // Returns the flag just set, so the result is always true on this path.
            return this.shrinkExecuting;
        }
        if (Trace.valid(this.getClass(), 22)) {
            Trace.debug(this.getClass(), 22,
                    "setShrinkIsExecuting ( )",
                    "Setting of flag 'shrinkExecuting' FAILED\n\tinstallExecuting: "
                            + installExecuting + "\n\tupgradeExecuting: "
                            + upgradeExecuting + "\n\tverifyExecuting: "
                            + verifyExecuting + "\n\tshrinkExecuting: "
                            + shrinkExecuting);
        }

        return false;
    }

    /**
     * Delegates to setUpgradeNotExecuting. The counterpart of setUpgradeIsExecuting.
     */
    public void setUpgradeIsNotExecuting() {

        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20,
                    "setUpgradeIsNotExecuting( )");
        }
        setUpgradeNotExecuting();
    }

    /**
     * Clears the shrink flag with no check. It is meant to follow a successful
     * setShrinkIsExecuting; calling it at other times still clears the flag.
     */
    public void setShrinkIsNotExecuting() {

        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20,
                    "setShrinkIsNotExecuting( )");
        }
        this.shrinkExecuting = false;
    }

    /**
     * Sets the Upgrade Supervision Timer Handler for this mo.
     *
     * @param anUpgradeSupervisionTimerHandler
     */
    public void setUpgradeSupervisionTimerHandler(
            UpgradeSupervisionTimerHandler anUpgradeSupervisionTimerHandler) {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(
                    this.getClass(),
                    20,
                    "setUpgradeSupervisionTimerHandler ( UpgradeSupervisionTimerHandler anUpgradeSupervisionTimerHandler )",
                    "anUpgradeSupervisionTimerHandler: "
                            + anUpgradeSupervisionTimerHandler);
        }

        this.myUpgradeSupervisionTimerHandler = anUpgradeSupervisionTimerHandler;
    }

    /**
     * Sets an user defined label attached to this MO.
     *
     * @param value
     * @param c
     *            , Coordinator
     */
    public void setUserLabel(String value, Coordinator c)
            throws MoAccessException {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20,
                    "setUserLabel ( String value, Coordinator c )",
                    "value: " + value + "\n\tc: " + c);
        }

        // Check parameters
        MoAttributeValidator.checkStringWithLength(value, "userLabel",
                "UpgradePackage", 128, 0);
        // Set 'userLabel' attribute value
        data.handleTransaction(c, MoData.WRITE_ACCESS);
        userLabel.setValue(value);
    }

    /**
     * Reads the other load modules listed in the upgrade control file and
     * traces them.
     *
     * @param aContext --
     *            The current context of this transaction.
     * @return 1 if the lms were read correctly, otherwise 0.
     * @throws MoAccessException , Standard managed object access exception.
     */
    public int getLmsForRepertoire(Coordinator aContext)
            throws MoAccessException {

        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20,
                    "getLmsForRepertoire(Coordinator aContext)");
        }
        try {
            // The control file path is looked up with a null coordinator, so the lookup does not
            // take part in aContext.
            Collection theOtherLMs = (new ActiveOtherLMsHelper()).getOtherLMs(
                    this, new File(getUpgradeControlFilePath(null)));
            if (Trace.valid(this.getClass(), 22)) {
                Trace.debug(this.getClass(), 22,
                        "getLmsForRepertoire(Coordinator aContext)",
                        "theOtherLMs: " + theOtherLMs);
            }
        } catch (Throwable e) {
            Trace.error(this.getClass(),
                    "getLmsForRepertoire(Coordinator aContext)",
                    "Throwable caught.", e);
            // Every failure is folded into the return value 0 after tracing. Callers must check
            // the value rather than expect an exception.
            return 0;
        }
        return 1;
    }

    /**
     * Resolves the web server load modules to file paths and hands them to the web server handler.
     * The coordinator is not used, and the method returns 1 only on success.
     */
    public int getWebserverLMs(Coordinator c) throws MoAccessException {

        try {
            Collection theWebserverLMs = (new WebserverLMsHelper())
                    .getWebserverLMs(this);

            Collection webServerPaths = ServiceFinder.getLoadModuleMO_HandlerInterface()
                    .getFilePathsForLoadModules(theWebserverLMs);
            ServiceFinder.getWebServerMO_HandlerInterface()
                    .setWebServerPaths(webServerPaths);
        } catch (MoAccessException moaexc) {
            if (Trace.valid(this.getClass(), 22)) {
                Trace
                        .debug(
                                this.getClass(),
                                22,
                                "updateWebServerPaths( )",
                                "MoAccessException caught during execution of the received trigger type."
                                        + "\n\tMoAccessException message: "
                                        + moaexc.getMessage()
                                        + "\n\tMoAccessException: "
                                        + moaexc.toString());
            }
            // The new exception carries the message and text of the original but not the original
            // as its cause.
            throw new UpgradeRejectedException(
                    "MoAccessException caught during execution of the received trigger type."
                            + "\n\tMoAccessException message: "
                            + moaexc.getMessage() + "\n\tMoAccessException: "
                            + moaexc.toString());
        } catch (Throwable thr) {
            // Any other Throwable is traced at error level and also rejects the upgrade. So
            // neither branch returns normally on failure.
            Trace.error(this.getClass(), "updateWebServerPaths( )",
                    "Throwable caught during execution of the received trigger type."
                            + "\n\tThrowable message: " + thr.getMessage()
                            + "\n\tThrowable: " + thr.toString(), thr);
            throw new UpgradeRejectedException(
                    "Throwable caught during execution of the received trigger type."
                            + "\n\tThrowable message: " + thr.getMessage()
                            + "\n\tThrowable: " + thr.toString());
        }

        return 1;
    }

    /**
     * Displays the current URL search path for the SU Class Loader.
     *
     * @param aCoordinator
     *            , transaction data
     * @return boolean Always true.
     * @throws MoAccessException
     */
    public boolean getURLs(Coordinator aCoordinator)
            throws MoAccessException {

        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20,
                    "getURLs(Coordinator aCoordinator)");
        }

        // Handles a particular type of transaction.
        data.handleTransaction(aCoordinator, MoData.READ_ACCESS);

        // Get all the URLs for the SU CLass Loader
        URL[] theURLs = DynamicClassLoaderCentral.getInstance().getURLs();

        StringBuffer theURLsAsString = new StringBuffer();
        // The URLs are appended with no separator between them, so they run together in the trace
        // output.
        for (int i = 0; i < theURLs.length; i++) {
            theURLsAsString.append(theURLs[i].toString());
        }
        if (Trace.valid(this.getClass(), 22)) {
            Trace
                    .debug(
                            this.getClass(),
                            22,
                            "getURLs(Coordinator aCoordinator)",
                            "The current URL search path for SU CLass Loader: \n\n"
                                    + theURLsAsString);
        }

        // Always true. The listing appears only in the trace, and only when level 22 is on,
        // although it is built on every call.
        return true;
    }

    /**
     * Displays the packages defined by the SU CLass Loader.
     *
     * @param aCoordinator
     *            , transaction data
     * @return boolean Always true.
     * @throws MoAccessException
     */
    public boolean getPackages(Coordinator aCoordinator)
            throws MoAccessException {

        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20,
                    "getPackages(Coordinator aCoordinator)");
        }

        // Handles a particular type of transaction.
        data.handleTransaction(aCoordinator, MoData.READ_ACCESS);

        // Get all packages defined by the SU CLass Loader
        Package[] thePackages = DynamicClassLoaderCentral.getInstance().getPackages();

        StringBuffer thePackagesAsString = new StringBuffer();
        // The column headed Number is filled from getSpecificationTitle and Revision from
        // getSpecificationVersion. Either can print as null when the package manifest does not
        // define it.
        thePackagesAsString.append("Number\tRevision\tPackage name\n\n");
        for (int i = 0; i < thePackages.length; i++) {
            thePackagesAsString.append(thePackages[i].getSpecificationTitle()
                    + "\t" + thePackages[i].getSpecificationVersion()
                    + "\t" + thePackages[i].getName() + "\n");
        }
        if (Trace.valid(this.getClass(), 22)) {
            Trace
                    .debug(
                            this.getClass(),
                            22,
                            "getPackages(Coordinator aCoordinator)",
                            "All packages defined by the SU CLass Loader: \n\n"
                                    + thePackagesAsString);
        }

        return true;
    }

    /**
     * Gets 'myOrigUcfChecksum' from attribute.
     *
     * @param aCoordinator,
     *            transaction data
     * @return String Checksum
     */
    public String getOrigUcfChecksum(Coordinator aCoordinator)
            throws MoAccessException {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20,
                    "getOrigUcfCkecksum()");
        }
        // Read access is joined before the value is read with the same coordinator.
        data.handleTransaction(aCoordinator, MoData.READ_ACCESS);
        return myOrigUcfChecksum.getValue(aCoordinator);
    }

    /**
     * Gets 'myCurrentUcfChecksum' from attribute.
     *
     * @param aCoordinator,
     *            transaction data
     * @return String Checksum
     */
    public String getUcfChecksum(Coordinator aCoordinator)
            throws MoAccessException {

        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20,
                    "getUcfChecksum ()");
        }
        data.handleTransaction(aCoordinator, MoData.READ_ACCESS);
        return myCurrentUcfChecksum.getValue(aCoordinator);
    }

    /**
     * Gets 'myCurrentUcfChecksum' from getUcfChecksum
     *
     * @param aCoordinator,
     *            transaction data
     * @return String Checksum
     */
    public String getcurrentUcfChecksum(Coordinator aCoordinator)
            throws MoAccessException {

        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20,
                    "getcurrentUcfChecksum ()");
        }
        // Returns the same value as getUcfChecksum. It adds only its own trace line.
        return getUcfChecksum(aCoordinator);
    }

    /**
     * Sets the original checksum for ucf file.
     *
     * @param aChecksum -
     *          The current checksum.
     * @param aCoordinator -
     *          Context for this transaction
     */
    public void setOriginalUcfChecksum(String aChecksum,
            Coordinator aCoordinator) throws MoAccessException {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20,
                    "setOriginalUcfChecksum(String aChecksum, Coordinator aCoordinator)",
                    "aChecksum: " + aChecksum + "\n\taCoordinator: "
                            + SuLib.toString(aCoordinator));
        }

        // Writes within the caller's transaction without committing. The original checksum
        // persists only if the caller commits.
        data.handleTransaction(aCoordinator, MoData.WRITE_ACCESS);
        myOrigUcfChecksum.setValue(aChecksum);
    }

    /**
     * Sets the checksum for ucf file.
     *
     * @param aChecksum -
     *          The current checksum.
     * @param aCoordinator -
     *          Context for this transaction
     */
    public void setCurrentUcfChecksum(String aChecksum,
            Coordinator aCoordinator) throws MoAccessException {
        // When level 20 tracing is on, the old checksum is read through getUcfChecksum, which
        // joins read access on the same coordinator before write access is joined below. That read
        // can also throw MoAccessException before anything is written.
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20,
                    "setCurrentUcfChecksum (String aChecksum, Coordinator aCoordinator)",
                    "aChecksum: " + aChecksum + "\n\tmyCurrentUcfChecksum: "
                            + getUcfChecksum(aCoordinator)
                            + "\n\taCoordinator: "
                            + SuLib.toString(aCoordinator));
        }

        data.handleTransaction(aCoordinator, MoData.WRITE_ACCESS);
        // Overwrites the current checksum only. The original checksum is unchanged, so the two can
        // differ after this call.
        myCurrentUcfChecksum.setValue(aChecksum);
    }

    public void start() {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "start()");
        }

        // Kept outside the try so the error traces can report the state, or -1 if reading it
        // failed.
        int state = -1;
        try {
            // Passing null to the getters reads the current attribute value without a transaction;
            // the same convention holds for every get...(null) call in this class.
            state = getState(null);
            if (Trace.valid(this.getClass(), 22)) {
                Trace.debug(this.getClass(), 22, "start()", new StringBuffer().append("Current state: ").append(SuLib.translateStateValueToString(state)).toString());
            }
            // Each persisted state means an operation was cut short by a restart. Its busy marking
            // is restored first, then a thread waits for the Configuration Service before
            // resuming, so start() itself never blocks.
            if (state == 2) {
                restoreBusyMarking(ServiceSubType.upgrade);
                new Thread(new ConfigurationServiceHandler(this, 2), "ConfigurationServiceHandler").start();
            } else if (state == 5) {
                restoreBusyMarking(ServiceSubType.install);
                new Thread(new ConfigurationServiceHandler(this, 1), "ConfigurationServiceHandler").start();
            } else if (state == 8) {
                // State 8 serves two operations, and the isDeleteUP_InProgress flag is the only
                // thing that tells a delete apart from a restore.
                if (getIsDeleteUP_InProgress(null)) {
                    restoreBusyMarking(ServiceSubType.deleteUP);
                    new Thread(new ConfigurationServiceHandler(this, 4), "ConfigurationServiceHandler").start();
                } else {
                    restoreBusyMarking(ServiceSubType.restoreSU);
                    new Thread(new ConfigurationServiceHandler(this, 3), "ConfigurationServiceHandler").start();
                }
            } else if (state == 9) {
                // In state 9 the sub type depends on the action that was running: 1 or 2 (normal
                // or reboot-node upgrade) are restored as upgrade, any other value as
                // verifyUpgrade.
                int actionExecuting = getUpgradeActionExecuting(null);
                ServiceSubType m_SST = ServiceSubType.verifyUpgrade;
                if (actionExecuting == 2 || actionExecuting == 1) {
                    m_SST = ServiceSubType.upgrade;
                }
                restoreBusyMarking(m_SST);
                new Thread(new ConfigurationServiceHandler(this, 5), "ConfigurationServiceHandler").start();
            } else if (state == 10) {
                // State 10 restores only the marking, and no handler thread is started for it.
                restoreBusyMarking(ServiceSubType.upgrade);
            }
        } catch (Exception ex1) {
            Trace.error(this.getClass(), "start ( )", new StringBuffer().append("Exception caught when retreiving state value or at start up of the thread that shall wait for the Configuration Service to be started.\n\tCurrent state: ").append(state).toString(), ex1);
        } catch (Error er1) {
            Trace.error(this.getClass(), "start ( )", new StringBuffer().append("Error caught when retreiving state value or at start up of the thread that shall wait for the Configuration Service to be started.\n\tCurrent state: ").append(state).toString(), er1);
        }
    }

    public void upgradeRun(final int anUpgradeStage, final boolean anUpgradeWithStop) {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "upgradeRun(int anUpgradeStage, boolean anUpgradeWithStop)", new StringBuffer().append("anUpgradeStage: ").append(anUpgradeStage)
                            .append("\n\tanUpgradeWithStop: ").append(anUpgradeWithStop).toString());
        }
        String currentStepLabel = "";
        boolean change = false;
        try {
            // Stage 2 keeps any existing event handler, and every other stage builds a new one
            // from the current attribute values. With stage 2 and no earlier handler, the field
            // stays null and the finally block skips it.
            if (anUpgradeStage != 2) {
                myUpgradeEventHandler = new UpgradeEventHandler(this, getState(null), getStepLabel(null),
                        getProgressTotal(null), getProgressCount(null), getPreUpgradeState(null));
            }
            // The label is captured before stage 1 clears it, so a later stage resumes from the
            // label that was stored. Stage 1 sends an empty label instead.
            currentStepLabel = getStepLabel(null);
            upCoordinator.setMyExecutedStepLabel(getStepLabel(null));
            if (anUpgradeStage == 1) {
                boolean isInVerification = false;
                // When already in state 9 (verification), the progress header and step count are
                // left as they are, and the rollback CV handling below is skipped.
                if (getState(null) != 9) {
                    setProgressHeader(new UpgradeRequestedInformation(this));
                    calculateNumberOfStepsInUpgradeSequence();
                } else {
                    isInVerification = true;
                }
                // The values are compared rather than the instances, so an equal TypeOfUpgrade
                // object created elsewhere still matches.
                if (myTypeOfUpgrade.getValue().equals(TypeOfUpgrade.RebootNodeUpgrade.getValue())) {
                    setUpgradeActionExecuting(2);
                } else if (myTypeOfUpgrade.getValue().equals(TypeOfUpgrade.Upgrade.getValue())) {
                    setUpgradeActionExecuting(1);
                } else {
                    Trace.log1(this.getClass(), "upgradeRun(int anUpgradeStage)", "Unknown type of upgrade received.");
                    setUpgradeActionExecuting(0);
                }
                // Removing the notifying PropertyChangeListener before setting step label to blank and state.
                if (ProgressInformationHandler.instance().isListener(NotifyingSystemUpgradePropertyName.ProgressInformation, this)) {
                    ProgressInformationHandler.instance().removePropertyChangeListener(NotifyingSystemUpgradePropertyName.ProgressInformation, this);
                }
                // Request execution of the verification phase.
                if (!requestForVerification(isInVerification, anUpgradeWithStop)) {
                    // The verification phase discovered that it is not possible to execute an upgrade.
                    Trace.info(this.getClass(), "upgradeRun(int anUpgradeStage, boolean anUpgradeWithStop)",
                            "The verification phase discovered that it is not possible to execute an upgrade.\n\tAborting the execution of the upgrade.");
                    setProgressHeaderValue(new UpgradeExecutionFailedInformation(this,
                            "The verification phase discovered that it is not possible to execute an upgrade.\n\tAborting the execution of the upgrade."));
                    setProgressHeaderValue(0);
                    setProgressTotalValue(0);
                    setProgressCountValue(0);
                    setStepLabel(new StepLabelEvent(this, "", ValueAVC_Property.ValueAndAVC));
                    setStateValue(getPreviousState(null));
                    setUpgradeActionExecuting(0);
                    resetForcedPreUpgrade();
                    setUpgradeNotExecuting(); // resetting Trigger and Already in Process flag
                    UCF_ParserFacade.removeDocumentObjectForUpgradePackage(getDocumentNumber(null), getDocumentRevision(null));
                    upCoordinator.freeMark(this, ServiceSubType.upgrade);
                    return;
                }
                // Setting progress listener
                if (!ProgressInformationHandler.instance().isListener(NotifyingSystemUpgradePropertyName.ProgressInformation, this)) {
                    ProgressInformationHandler.instance().addPropertyChangeListener(NotifyingSystemUpgradePropertyName.ProgressInformation, this);
                }
                resetForcedPreUpgrade();
                // These writes skip notification so operators never see the intermediate blank
                // label or previous state before the change to state 2.
                setStepLabelNoNotification("", change);
                setStateValueNoNotification(getPreviousState(null));
                setUpgradeActionExecuting(0);
                setProgressHeaderValueNoNotification(0);
                final ConfigurationVersionMO_HandlerInterface cVMoHi = ServiceFinder.getConfigurationVersionMO_HandlerInterface();
                if (!isInVerification) {
                    // The upgradeWithStop data is removed before the CV work and saved again
                    // afterwards, with a log at each point. Both steps happen only when a stop is
                    // requested.
                    if (anUpgradeWithStop) {
                        UpgradeDB_StorageUtil.logUpgradeDB("Before creation of Rollback CV :");
                        UpgradeDB_StorageUtil.removeUpgradeWithStop();
                    }
                    // Preparing and storing CV_identity of the CV currently set as startable to be used during the execution of an upgrade.
                    final String prevStartableCV = cVMoHi.getStartableCV();
                    if (Trace.valid(this.getClass(), 22)) {
                        Trace.debug(this.getClass(), 22, "upgradeRun(int anUpgradeStage, boolean anUpgradeWithStop)",
                                new StringBuffer().append("Create an upgrade rollback CV.").append("\n\tCV currently set as startable: ").append(prevStartableCV).toString());
                    }
                    // The verification timer is stopped only after the rollback CV exists, so the
                    // timer cannot expire while there is no CV to roll back to.
                    final String upgradeRollbackCV = cVMoHi.createUpgradeRollbackCV_AndSetStartable(getDocumentNumber(null), getDocumentRevision(null));
                    VerificationTimerController.instance().stopVerificationTimer(
                            new ProductNumberAndRevision(getDocumentNumber(null), getDocumentRevision(null)));// Stopping timer once rollback CV is created
                    // Deleting the Install CVs and the old rollback CVs.
                    cVMoHi.deleteInstallCVsAndOldRollbackCVs(getDocumentNumber(null), getDocumentRevision(null), upgradeRollbackCV);
                    // Updating that the CV_identity which was startable at time of starting the upgrade is the one to be used during a rollback.
                    cVMoHi.setRollbackDataForUpgradeRollbackCV(prevStartableCV);
                    // Removing the CVs with the given reasons
                    cVMoHi.deleteCVsWithReasons(new String[] { "Ir", "Vr", "Vf", "Pb", "Pr" }, getDocumentNumber(null), getDocumentRevision(null));
                    if (anUpgradeWithStop) {
                        UpgradeDB_StorageUtil.logUpgradeDB("After creation of Rollback CV :");
                        UpgradeDB_StorageUtil.saveUpgradeWithStop();
                        UpgradeDB_StorageUtil.logUpgradeDB("After restoring attribute upgradeWithStop :");
                    }
                }
                // This runs for verification resumes too, not only when a rollback CV was created.
                saveCV_DataAndDisableAutoCV(cVMoHi);
                // Save if Plug And Play is allowed.
                setPlugAndPlayAutoConfigurationIsAllowed(ServiceFinder.getManagedElementDataMO_HandlerInterface().disablePlugAndPlay());
                // If the state change is refused, the ActionNotAllowedException is caught by the
                // Throwable handler below, which leads to a node restart request.
                if (!changeToState(2, true)) {
                    Trace.info(this.getClass(), "upgradeRun ( int anUpgradeStage )", new StringBuffer().append("Requested Upgrade rejected due to failure when trying to change state to ")
                                    .append(SuLib.translateStateValueToString(2)).append(".").toString());
                    throw new ActionNotAllowedException("Action not accepted, Wrong state");
                }
                setUpgradeNotExecuting();
                // After a fresh start the coordinator receives an empty step label, so it begins
                // at the first step.
                currentStepLabel = "";
            } else if (anUpgradeStage == 4) {
                // Stage 4 is a resume. Only the progress header is updated, and the step label
                // read earlier is kept.
                final UpgradeResume upgradeResume = new UpgradeResume(this);
                setProgressHeader(upgradeResume);
            }

            // The listener may already be registered from stage 1, so the check keeps it from
            // being added twice.
            if (!ProgressInformationHandler.instance().isListener(NotifyingSystemUpgradePropertyName.ProgressInformation, this)) {
                ProgressInformationHandler.instance().addPropertyChangeListener(NotifyingSystemUpgradePropertyName.ProgressInformation, this);
            }
            // Activate the attribute handlers that are passed on with the upgrade request.
            myAttributePiusUpgradeInformationHandler.activate();
            myAttributeActivatedTypeOfUP_Handler.activate();

            final UpgradeRequestEvent upgradeRequestEvent = new UpgradeRequestEvent(this, getDocumentNumber(null), getDocumentRevision(null), upgradeControlFile, currentStepLabel,
                    currentSequence.getValue(null), currentCase.getValue(null), this, this, myAttributePiusUpgradeInformationHandler,myAttributeInstalledTypeOfUP_Handler.get(), anUpgradeStage);
            upCoordinator.upgradeRequest(this, upgradeRequestEvent);

            // This blocks until the coordinator answers, which keeps the finally cleanup from
            // running while the upgrade is still executing.
            waitForUpgradeResponse();
        } catch (Throwable th) {
            Trace.error(this.getClass(), "upgradeRun(int anUpgradeStage, boolean anUpgradeWithStop)", new StringBuffer().append("Throwable caught when trying execute Upgrade, anUpgradeStage: ")
                    .append(anUpgradeStage).append(", Reason: ").append(th.toString()).toString(), th);
            // Report the failure and request a node restart for rollback.
            setProgressHeaderValue(new NodeRestartFailureReqInformation(this));
            setProgressHeaderValue(new UpgradeExecutionFailedInformation(this, new StringBuffer()
                    .append("Java run-time error caught at execution of an upgrade.\n\tRequesting for rollback i.e. a node restart is performed.\n\tError data: ").append(th.toString())
                    .toString(), th));
            setRollbackCVAsStartableIfNeeded();
            nodeRestartRequest(new RestartReasonEnum(21, this
                    .getClass()));
        } finally {
            setUpgradeNotExecuting(); // resetting Trigger and Already in Process flag

            // This is removed unconditionally because, in every path, the listener should not
            // outlive this run.
            ProgressInformationHandler.instance().removePropertyChangeListener(NotifyingSystemUpgradePropertyName.ProgressInformation, this);
            // Stopping Upgrade Event handler
            try {
                // In state 3 the event handler is left running. It is stopped only when the state
                // is something else, or when the state cannot be read at all.
                if (getState(null) != 3) {
                    if (myUpgradeEventHandler != null) {
                        myUpgradeEventHandler.stop();
                        myUpgradeEventHandler = null;
                    }
                }
            } catch (Exception ex4) {
                if (myUpgradeEventHandler != null) {
                    myUpgradeEventHandler.stop();
                    myUpgradeEventHandler = null;
                }
            }

        }
    }

    /**
     * Runs the UP health check by verifying the load module checksums.
     *
     * @return true if no checksum problem was found
     */
    public boolean actionHealthCheck(final Coordinator aCoordinator) throws MoAccessException {
        Trace.log1(this.getClass(), "actionHealthCheck(Coordinator aCoordinator)", new StringBuffer().append("Start Action - UP Health Check").append("\n\tProduct number: ")
                .append(getDocumentNumber(null)).append("\n\tProduct revision: ").append(getDocumentRevision(null)).toString());
        // Reset the pre upgrade/install flag
        resetForcedPreUpgrade();

        final boolean result = verifyLMChecksums();

        if (Trace.valid(this.getClass(), 22)) {
            Trace.debug(this.getClass(), 22, "actionHealthCheck(Coordinator aCoordinator)", new StringBuffer().append("Action Finished - UP Health Check").append("\n\tResult: ")
                            .append(result).append("\n\tProduct number: ").append(getDocumentNumber(null)).append("\n\tProduct revision: ").append(getDocumentRevision(null)).toString());
        }
        return result;
    }

    /**
     * Verifies the checksums of the load modules and the UCF.
     *
     * @return true if no corruption was found
     */
    public boolean verifyLMChecksums() throws MoAccessException {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "verifyLMChecksums()");
        }

        boolean result = true;
        // A non-null result from verifyLMsAndUcfChecksums means corruption was found. Its content
        // is ignored here.
        if (verifyLMsAndUcfChecksums(null, null) != null) {
            result = false;
        }
        return result;
    }

    public void verifyLMsAndUcfChecksumsAfterInstall() {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "verifyLMsAndUcfChecksumsAfterInstall( )");
        }

        // The check is repeated only while a file error alarm is raised, presumably so that a
        // successful check can clear it. Failures are only logged, because the install has already
        // succeeded.
        if (isFileErrorAlarmRaised()) {
            try {
                verifyLMsAndUcfChecksums(null, null);
            } catch (Throwable th) {
                Trace.warning(this.getClass(), "verifyLMsAndUcfChecksumsAfterInstall( )",
                        new StringBuffer().append("Throwable caught when verifying UCF and LM consistency after successful install. Throwable info: ").append(th.toString()).toString());
            }
        }
    }

	/**
	 * Verifies the checksums of the UCF and the load modules, i.e. used in health check. The load modules are only
	 * checksumed if the UCF checksum is OK. Raises the file error alarm if any checksum failed, otherwise clears it.
	 *
	 * @param anUP_DocumentNumber				- The UP document number to compare with.
	 * @param anUP_DocumentRevision				- The UP document revision to compare with
	 *
	 * @return		Information why the checksum failed, or null if everything is OK.
	 *
	 * @throws MoAccessException
	 */
	public UP_HealthCheckCorruptInformation verifyLMsAndUcfChecksums(final String anUP_DocumentNumber, final String anUP_DocumentRevision) throws MoAccessException {
		if (Trace.valid(getClass(),20))
		{
			Trace.debug(getClass(), 20, "verifyLMsAndUcfChecksums(String anUP_DocumentNumber, String anUP_DocumentRevision)",
						new StringBuffer()
						.append("UpgradePackage MO ldn: ").append(getLocalDistinguishedName())
						.append("\n\tanUP_DocumentNumber: ").append(anUP_DocumentNumber)
						.append("\n\tanUP_DocumentRevision: ").append(anUP_DocumentRevision)
						.toString());
		}

		// Stays null when every checksum passes. A null return is therefore the only "everything
		// OK" signal to the caller.
		UP_HealthCheckCorruptInformation theUP_HealthCheckCorruptInformation = null;
		// Used to determine if the checksuming failed.
		boolean theChecksumingFailed = false;

		// Holds information the checksuming failure (LMs or UCF).
        StringBuffer theMessage = null;

		// ***************************************************
		// Check if the UCF and/or LM's are corrupt.
		// ***************************************************
		UCF_ControlResultContainer theUCF_ControlResultContainer = (new ChecksumHandler()).checksumUCF(this);
		// The load modules are checksummed only when the UCF checksum passes. With a corrupt UCF,
		// the returned information lists the UCF failure and never any load module.
		if (!theUCF_ControlResultContainer.isChecksumOK())
		{
			theUP_HealthCheckCorruptInformation = new UP_HealthCheckCorruptInformation(this, theUCF_ControlResultContainer);

			theChecksumingFailed = true;

	        theMessage = new StringBuffer();
	        theMessage.append("The upgrade package ");
	        theMessage.append(getLocalDistinguishedName());
	        theMessage.append(" is corrupt. An alarm has been issued. ");
			theMessage.append("The affected UCF's information: ");
			theMessage.append(theUCF_ControlResultContainer.getCorruptFileInformation());
		}
		else {
			// An empty collection here also covers the cases where checksumming was skipped
			// (InitialUP or unsuitable state). Both count as OK and clear the alarm. A failed
			// checksumming is thrown, leaving the alarm as it is.
			Collection theLMsCheckSumErrorCollection = verifyLMChecksumsSU(anUP_DocumentNumber, anUP_DocumentRevision);
			if (!theLMsCheckSumErrorCollection.isEmpty()) {
				theUP_HealthCheckCorruptInformation = new UP_HealthCheckCorruptInformation(this, theLMsCheckSumErrorCollection);

				theChecksumingFailed = true;

		        theMessage = new StringBuffer();
		        theMessage.append("The upgrade package ");
		        theMessage.append(getLocalDistinguishedName());
		        theMessage.append(" is corrupt. An alarm has been issued. ");
				theMessage.append("The affected LM's are: ");

                		// Build the information string from the collection.
                		for (Iterator<ChecksumErrorLoadModuleContainer> theIterator = theLMsCheckSumErrorCollection.iterator(); theIterator.hasNext();) {
		    		ChecksumErrorLoadModuleContainer theChecksumErrorLoadModuleContainer = theIterator.next();
					String theLinkHandlerName = theChecksumErrorLoadModuleContainer.getLinkHandlerName();
					// When a link handler name is present, it is prefixed with '!' as separator,
					// e.g. "lh1!/d/lm.bin". Null and empty names give the bare file path.
					if ((theLinkHandlerName != null) && !(theLinkHandlerName.equals(""))) {
						theMessage.append(theLinkHandlerName);
						theMessage.append('!');
					}

                    			theMessage.append(theChecksumErrorLoadModuleContainer.getLoadModuleFilePath());

	                		// The separator goes only between entries, so the list never ends in
	                		// ", ".
	                		if (theIterator.hasNext()) {
	                        		theMessage.append(", ");
	                    		}
                		}
            		}
        	}

		// theMessage is non-null exactly when theChecksumingFailed is true, so toString() below
		// cannot hit a null buffer.
		if (theChecksumingFailed) {
			// Raise the file error alarm, the alarm will be raised only if it is not already set.
			raiseFileErrorAlarm();
			Trace.info(getClass(), "verifyLMsAndUcfChecksums(String anUP_DocumentNumber, String anUP_DocumentRevision)", theMessage.toString());
		}
		else {
			// Everything is okay, clear the file error alarm if it is set.
			clearFileErrorAlarm();
		}

		return theUP_HealthCheckCorruptInformation;
	}

	/**
	 * Verifies the checksums of the load modules, i.e. used in health check. No checksuming is done for the
	 * InitialUP or when the state of the UP MO is not valid to do checksum on.
	 *
	 * @param anUP_DocumentNumber				- The UP document number to compare with.
	 * @param anUP_DocumentRevision				- The UP document revision to compare with
	 *
	 * @return		The load modules with checksum errors, empty if none.
	 *
	 * @throws MoAccessException
	 */
	private Collection verifyLMChecksumsSU(final String anUP_DocumentNumber, final String anUP_DocumentRevision) throws MoAccessException {
		if (Trace.valid(getClass(),20))
		{
			Trace.debug(getClass(), 20, "verifyLMChecksumsSU(String anUP_DocumentNumber, String anUP_DocumentRevision)" +
						"UpgradePackage MO ldn: " + getLocalDistinguishedName() +
						"\n\tanUP_DocumentNumber: " + anUP_DocumentNumber +
						"\n\tanUP_DocumentRevision: " + anUP_DocumentRevision);
		}

		// A HashSet, so duplicate error containers collapse according to their own equals. The
		// same empty set is returned on every early exit.
		Collection theChecksumErrorLoadModuleContainers = new HashSet();

		try
		{
			// InitialUP is never checksummed. Matching is exact and case-sensitive on the naming
			// attribute value.
			if (getNamingAttributeValue().equals("InitialUP"))
			{
				return theChecksumErrorLoadModuleContainers;
			}

			int theState = getStateValue();
			// In state 9 the decision uses the previous state instead, so this check judges the
			// state the MO was in before entering 9.
			if (theState == 9)
			{
				if (Trace.valid(getClass(),20))
				{
					Trace.debug(getClass(), 20, "verifyLMChecksumsSU()",
								"theState: " + theState + "\n\tthePreviousState: " + getPreviousState(null));
				}
				// This check runs once. If the previous state is also 9, it is not resolved
				// further.
				theState = getPreviousState(null);
			}

			// Checksuming not valid because of state of the UP MO.
			if ((theState == 0) || (theState == 6)  || (theState == 4))
			{
				if (Trace.valid(getClass(),22))
				{
					Trace.debug("verifyLMChecksumsSU()",
						"Checksuming ignored due to state not valid to do checksum on." +
						"\n\tState: " + theState +
						"\n\tUP product no: " + getDocumentNumber(null) +
						"\n\tUP product rev: " + getDocumentRevision(null)
					);
				}
				return theChecksumErrorLoadModuleContainers;
			}

			// The same event is read afterwards for the checksummed load modules, so it must be
			// the instance passed to the verifier.
			BlockingVerifyRequestEvent theEvent = createBlockingVerifyRequestEvent();

			theChecksumErrorLoadModuleContainers = (new Verifier()).healthCheckVerifyLoadModulesChecksum(theEvent, anUP_DocumentNumber, anUP_DocumentRevision);

        		// Add the load modules that have been checksumed.
			myLoadModulesThatHaveBeenChecksumed.addAll(theEvent.getLoadModulesThatHaveBeenChecksumed());
		}
		catch (Throwable e)
		{
			// Catch-all.
			Trace.error(getClass(), "verifyLMChecksumsSU(String anUP_DocumentNumber, String anUP_DocumentRevision)", "Throwable caught", e);
			throw new UpgradePackageException(e.toString());
		}

		return theChecksumErrorLoadModuleContainers;
	}

    /**
	 * Raises the file error alarm. The alarm will only be raised if it is not already raised i.e. already active.
     */
	public void raiseFileErrorAlarm()
	{
		if (Trace.valid(getClass(),20))
		{
			Trace.debug(getClass(), 20, "raiseFileErrorAlarm()");
		}

		// This check keeps a second raise from creating a duplicate alarm for this MO.
		if (!isFileErrorAlarmRaised())
		{
	        AlarmManager.getReporter().raiseAlarm(197, this, "", "", null, null, false, getClass().getName());
		}
	}

	/**
	 * Checks if the file error alarm is currently active i.e. raised.
	 *
	 * @return				- True if the alarm is currently active i.e. raised.
	 */
    private boolean isFileErrorAlarmRaised()
    {
    		boolean isFileErrorAlarmRaised = false;

	    	if (AlarmManager.getReporter().getActiveAlarm(197, this) != null)
	    	{
			isFileErrorAlarmRaised = true;
    		}

		if (Trace.valid(getClass(),21))
		{
			Trace.debug(getClass(), 21, "isFileErrorAlarmRaised()",
						"Returning - theAlarmIsRaised: " + isFileErrorAlarmRaised);
		}

		return isFileErrorAlarmRaised;
    }

    /**
	 * Clears the file error alarm, if currently set. When running in SU simulation the alarm is not cleared.
     */
	private void clearFileErrorAlarm()
	{
		if (Trace.valid(getClass(),20))
		{
			Trace.debug(getClass(), 20, "clearFileErrorAlarm()",
						"System.getProperty(SU_SIM): " + System.getProperty("SU_SIM"));
		}

		// In SU simulation the alarm is left active and only a trace is written.
		if (!SuLib.isSU_SIM())
		{
	    	if (AlarmManager.getReporter().getActiveAlarm(197, this) != null)
	        {
				AlarmManager.getReporter().ceaseAlarm(197, this);
	     	}
		}
		else
		{
	   		if (Trace.valid(getClass(),22))
			{
		    	Trace.debug(getClass(), 22, "clearFileErrorAlarm()",
							"Clear of alarm ALARM_UPGRADE_PACKAGE_CORRUPT_197 for UP " + this);
			}
		}
	}

    /**
     * Creates and returns a BlockingVerifyRequestEvent from the current data of the MO.
     */
    private BlockingVerifyRequestEvent createBlockingVerifyRequestEvent() throws MoAccessException
    {
		if (Trace.valid(getClass(),20))
		{
			Trace.debug(getClass(), 20, "createBlockingVerifyRequestEvent()");
		}


	    // Built from the current MO attribute values on each call, so later attribute changes are
	    // not reflected in an event already created.
	    FTP_ServerInformation theFTP_ServerInformation = new FTP_ServerInformation(getFtpServerIpAddress(null), getPasswordToFTP_Server(null), getUser(null), getUpFilePathOnFtpServer(null));

        BlockingVerifyRequestEvent theBlockingVerifyRequestEvent = new BlockingVerifyRequestEvent(
                this,
                getBaseUP_UCF_Path(null),
                getDocumentNumber(null),
                getDocumentRevision(null),
                getOriginalUpgradeControlFilePath(null),
                getProductionDate(null),
                getProductName(null),
                getTypeOfUpgradePackage(null),
                getUpgradeControlFilePath(null),
                myTypeOfUpgrade,
                getUP_CompatibilityIndex(null),
                getInstalledTypeOfUP(null),
				cloneOmittVerifyChecks(),
                getSU_LogicCompatibilityIndex(null),
                getProgressCount(null),
                getStepLabel(null),
                getCurrentSequenceLabel(null),
                getPreUpgradeState(null),
                RequestedTypeOfUP.getInstance(getRequestedTypeOfUP(null)),
                getHsiVariantInternal(),
	            theFTP_ServerInformation,
	            myAttributeActivatedTypeOfUP_Handler.get(),
	            getForcedPreUpgrade(null));

        return theBlockingVerifyRequestEvent;
    }

    /**
     * Creates and returns a BlockingVerifyRequestEvent from the current data of the MO, carrying the upgrade action id.
     */
    private BlockingVerifyRequestEvent createBlockingVerifyRequestEvent(boolean anPreUpgradeExecuted) throws MoAccessException
    {
		if (Trace.valid(getClass(),20))
		{
			Trace.debug(getClass(), 20, "createBlockingVerifyRequestEvent(boolean aPreUpgradeExecuted)" +
						"\n\taPreUpgradeExecuted: " + anPreUpgradeExecuted);
		}

        FTP_ServerInformation theFTP_ServerInformation = new FTP_ServerInformation(getFtpServerIpAddress(null), getPasswordToFTP_Server(null), getUser(null), getUpFilePathOnFtpServer(null));

        // If pre upgrade has been done the action id is the ongoing action id, which is saved as the upgrade
        // action id. Otherwise the upgrade action id is fetched.
        int theActionId = -1;
        // After a pre upgrade, the ongoing action id is both used and stored as the Upgrade action
        // id. Later calls with false then read that stored id back.
        if (anPreUpgradeExecuted)
        {
		    	theActionId = getOngoingActionID(null);
			// getOngoingActionID is read a second time here. The stored value matches theActionId
			// only if the ongoing id does not change between the two reads.
			saveActionId(ActionResultDataTypeOfInvokedActionValue.Upgrade, new Integer(getOngoingActionID(null)));
        }
        else
        {
			theActionId = getActionID(ActionResultDataTypeOfInvokedActionValue.Upgrade);
        }

        BlockingVerifyRequestEvent theBlockingVerifyRequestEvent = new BlockingVerifyRequestEvent(
                this,
                getBaseUP_UCF_Path(null),
                getDocumentNumber(null),
                getDocumentRevision(null),
                getOriginalUpgradeControlFilePath(null),
                getProductionDate(null),
                getProductName(null),
                getTypeOfUpgradePackage(null),
                getUpgradeControlFilePath(null),
                myTypeOfUpgrade,
                getUP_CompatibilityIndex(null),
                myAttributeInstalledTypeOfUP_Handler.get(),
                true,
				cloneOmittVerifyChecks(),
                getSU_LogicCompatibilityIndex(null),
                getProgressCount(null),
                getStepLabel(null),
                getCurrentSequenceLabel(null),
                getPreUpgradeState(null),
                RequestedTypeOfUP.getInstance(getRequestedTypeOfUP(null)),
                getHsiVariantInternal(),
                theFTP_ServerInformation,
                myAttributeActivatedTypeOfUP_Handler.get(),
                anPreUpgradeExecuted,
                theActionId,
                getForcedPreUpgrade(null));

        return theBlockingVerifyRequestEvent;
    }

	/**
	 * Clones the omitt verify checks.
	 *
	 * @return				- The cloned array of omitt verify checks.
	 */
	private int[] cloneOmittVerifyChecks()
	{
		// This is an element-by-element copy, equivalent to clone(). An empty omit list gives an
		// empty array, never null.
		int[] theClonedOmittVerifyChecks = new int[myOmittVerifyUpgradeChecks.length];

		for (int theCounter = 0; theCounter < myOmittVerifyUpgradeChecks.length; theCounter++)
		{
			theClonedOmittVerifyChecks[theCounter] = myOmittVerifyUpgradeChecks[theCounter];
		}

		return theClonedOmittVerifyChecks;
	}

    /**
     * Sets the RollbackCV as the startable CV if the startable CV is an upgrade temporary CV.
     */
    private void setRollbackCVAsStartableIfNeeded()
    {
		if (Trace.valid(getClass(),20))
		{
			Trace.debug(getClass(), 20, "setRollbackCVAsStartableIfNeeded(). ");
		}

        try
        {
			ConfigurationVersionMO_HandlerInterface theConfigurationVersionMO_HandlerInterface = ServiceFinder.getConfigurationVersionMO_HandlerInterface();
            String theCV_Name = theConfigurationVersionMO_HandlerInterface.getStartableCV();
            // Only an upgrade temporary CV is replaced. Any other startable CV is left as it is.
            if (theConfigurationVersionMO_HandlerInterface.isAnUpgradeTemporaryCV(theCV_Name))
            {
		    		if (Trace.valid(getClass(),22))
	    			{
	    	    			Trace.debug(getClass(), 22, "setRollbackCVAsStartableIfNeeded(). Setting RollbackCV as startable");
	    			}

				String theRollbackCVSetAsStartable = theConfigurationVersionMO_HandlerInterface.setRollbackCVAsStartable();

				// Set the roll back data from the CV set as the startable CV i.e. the RollbackCV.
				theConfigurationVersionMO_HandlerInterface.setRollbackData();

				// Verify that the first CV in the roll back list is the one expected i.e. an Rb
				// with the products in the upgrade. Only the CV name without the timestamp is compared.
				String theRollbackCvNameWithoutTimestamp = theConfigurationVersionMO_HandlerInterface.createMainNameForCV("Rb", getDocumentNumber(null), getDocumentRevision(null));

				// A prefix match, since the actual name also carries a timestamp. A mismatch is
				// only traced, and the rollback CV stays startable.
				if (!theRollbackCVSetAsStartable.startsWith(theRollbackCvNameWithoutTimestamp))
				{
					Trace.info(getClass(), "setRollbackCVAsStartableIfNeeded ()", "The first CV in the roll back list is not the one expected." +
								   "\n\ttheRollbackCVSetAsStartable: " + theRollbackCVSetAsStartable +
								   "\n\ttheRollbackCvNameWithoutTimestamp: " + theRollbackCvNameWithoutTimestamp);
				}
            }
        }
        catch (Throwable e)
        {
            Trace.error(getClass(), "setRollbackCVAsStartableIfNeeded ()", "Failure when trying to set rollback CV as startable.", e);
        }
    }

    /**
     * Handles the response to a blocking verify request. When the upgrade is executing the current sequence,
     * current case and confirm timer of the first supported sequence are stored in the MO.
     */
    public void  verifyResponse(final BlockingVerifyInformationConfirmedEvent aBlockingVerifyInformationConfirmedEvent) {

	    	if (Trace.valid(getClass(),20))
		{
			Trace.debug(getClass(), 20, " verifyResponse(BlockingVerifyInformationConfirmedEvent aBlockingVerifyInformationConfirmedEvent)",
       					"aBlockingVerifyInformationConfirmedEvent: " + aBlockingVerifyInformationConfirmedEvent +
       					"\n\tupgradeExecuting: " + upgradeExecuting);
		}

        Control theControl = null;
        try {
	    		// Responses that arrive while no upgrade is executing are traced and otherwise
	    		// ignored.
	    		if (upgradeExecuting) {
					final Object targetButNotUsed = null;
					final Object sourceButNotUsed = null;

                		// This opens its own transaction with a timeout argument of 3600. The
                		// write lock is taken under it before any attribute is set.
                		theControl = TransactionServiceImpl.instance().getTransactionFactory().create(3600);

				// Before doing anything else let the lock on the MO be obtained.
                Coordinator theCoordinator = theControl.getCoordinator();
                data.handleTransaction(theCoordinator, MoData.WRITE_ACCESS);

                		// Only the first supported sequence is stored, and the three values come
                		// from that same sequence entry.
                		currentSequence.setValue(aBlockingVerifyInformationConfirmedEvent.supportedSequenceInformation.getFirstSequenceInformation().label);
                		currentCase.setValue(aBlockingVerifyInformationConfirmedEvent.supportedSequenceInformation.getFirstSequenceInformation().currentCase);
                		confirmTimer.setValue(aBlockingVerifyInformationConfirmedEvent.supportedSequenceInformation.getFirstSequenceInformation().confirmWatchdogTimeout);

				// If an exception occurs before this line, the transaction is rolled back below.
				// The exception is only traced.
				theControl.getTerminator().commit();
    			}
	    		else
	    		{
				Trace.info(getClass(), "verifyResponse(BlockingVerifyInformationConfirmedEvent aBlockingVerifyInformationConfirmedEvent)",
						   "\n\tInconsistent data in UP MO i.e. a blocking verify confirmed event received when upgrade not executing. " +
					       "\n\taBlockingVerifyInformationConfirmedEvent: " + aBlockingVerifyInformationConfirmedEvent +
					       "\n\tupgradeExecuting: " + upgradeExecuting);
	    		}
    		} catch (Exception e) {
			Trace.error(getClass(),
					    "verifyResponse(BlockingVerifyInformationConfirmedEvent aBlockingVerifyInformationConfirmedEvent)",
					    "aBlockingVerifyInformationConfirmedEvent: " + aBlockingVerifyInformationConfirmedEvent +
					    "Exception caught at reception of the result after requesting for verification." +
					    "Exception: " + e.toString(), e);
			rollbackIfNeeded(theControl);
    		}
    		finally {
	    		// Flushed on every path, including the ignored and failed ones, so the trace of
	    		// this response is written out at once.
	    		Trace.flushToTraceFile();
    		}
    }

    /**
     * Add a trouble program to the collection.
	 */
	public void addNewTroubleProgram(final ManagedObject aNewTroubleProgram)
	{
    		// Valid only between oneLoopToRemoveBegin and oneLoopToRemoveFinished. Outside that
    		// window the holder is null and this throws NullPointerException.
    		myNewTroublePrograms.addElement(aNewTroubleProgram);
	}

    /**
     * All old trouble programs have been removed. All valid old trouble program's UP MO's have been identified.
	 */
	public void oneLoopToRemoveFinished(final Coordinator aCoordinator) throws  MoAccessException
	{
		// The write lock must be held before the reference list is replaced.
		data.handleTransaction(aCoordinator, MoData.WRITE_ACCESS);

		// First clear all old references to old trouble programs.
		myRemainedOldPrograms.setValue(new ReferenceAttribute[0]);

		// Add all current (old trouble programs) UP MO's.
        Enumeration theEnumeration = myNewTroublePrograms.elements();
        while (theEnumeration.hasMoreElements())
        {
            // Despite the local name, these are the programs collected during this loop, which
            // become the new "remained old" set.
            ManagedObject theOldTroublePromgram = (ManagedObject)theEnumeration.nextElement();
			// An empty name and false flag are passed for each element reference.
			ReferenceAttribute theReferenceAttribute = new ReferenceAttribute("", false);
	    	theReferenceAttribute.setValue(theOldTroublePromgram);
	    	myRemainedOldPrograms.addElement(theReferenceAttribute);

        }

	    	// Resetting to null closes the loop window, so a second finish call without a new
	    	// begin throws NullPointerException.
	    	myNewTroublePrograms = null;
	}

	/**
	 * The algorithm to locate the old trouble programs is started.
	 */
	public void oneLoopToRemoveBegin()
	{
    		// A fresh Vector discards anything collected by an earlier, unfinished loop.
    		myNewTroublePrograms = new Vector();
	}

    /**
     * Retrieves the RemainedOldPrograms references.
     */
    public ManagedObject [] getRemainedOldPrograms(final Coordinator aCoordinator) throws MoAccessException, MoRemovedException
    {
		data.handleTransaction(aCoordinator, MoData.READ_ACCESS);

    		Attribute[] theAttributes = myRemainedOldPrograms.getValue(aCoordinator);

		ReferenceAttribute theReferenceAttribute = null;
	   	// Output order follows the stored reference order. An empty attribute gives an empty
	   	// array, never null.
	   	ManagedObject[] theMOs = new ManagedObject[theAttributes.length];
	   	for (int i = 0; i < theAttributes.length; i++)
	   	{
	   		theReferenceAttribute = (ReferenceAttribute)theAttributes[i];
	   		// Every element is cast to ReferenceAttribute. Any other attribute type in the
	   		// sequence causes a ClassCastException.
	   		theMOs[i] = (ManagedObject)(theReferenceAttribute.getValue(aCoordinator));
   		}

	    	return theMOs;
    }

    /**
	 * Gets the individual trace active attribute i.e. if trace is to be sent out for this MO.
	 *
	 * @param aCoordinator				- The Coordinator for the transaction.
	 *
	 * @return						- True if trace shall be sent out for this MO, otherwise false.
	 *
     * @throws	MoAccessException	- Thrown when the attribute could not be read.
	 */
    protected boolean getIndividualTraceActive(final Coordinator aCoordinator) throws MoAccessException
    {
		if (Trace.valid(getClass(),20))
		{
			Trace.debug(getClass(), 20, "getIndividualTraceActive( Coordinator aCoordinator )",
						"\n\taCoordinator: " + SuLib.toString(aCoordinator));
		}

		try
		{
			// Get the attribute value from the MO attribute contents.
			data.handleTransaction(aCoordinator, MoData.READ_ACCESS);
			// The read lock from the line above must be in place before the value is read under
			// the same coordinator.
			return myTraceActive.getValue(aCoordinator);
		}
		catch (MoAccessException e)
		{
	   			Trace.error(getClass(), "getIndividualTraceActive(Coordinator aCoordinator)",
	           	"MoAccessException caught when trying to get attribute 'myTraceActive'.", e);
		
			// The exception is traced here and still rethrown, so callers see the failure.
			throw e;
		}
    }

    /**
	 * Sets the individual trace active attribute i.e. if trace is to be sent out for this MO.
	 *
     * @param aTraceActive			- The individual trace active value.
	 * @param aCoordinator			- The Coordinator for the transaction.
	 *
     * @throws	MoAccessException	- Thrown when the attribute could not be written.
	 */
    protected void setIndividualTraceActive(final boolean aTraceActive, final Coordinator aCoordinator) throws MoAccessException
    {
        if (Trace.valid(getClass(),20))
		{
			Trace.debug(getClass(), 20, "setIndividualTraceActive(boolean aTraceActive, Coordinator aCoordinator)",
						new StringBuffer()
						.append("aCoordinator: ").append(SuLib.toString(aCoordinator))
						.append("\n\taTraceActive: ").append(aTraceActive)
						.toString());
        }

		try
		{
			data.handleTransaction(aCoordinator, MoData.WRITE_ACCESS);

			// Update the trace data subscription according to the new trace status.
			changeTraceDataSubscriptionStatus(aTraceActive);

			myTraceActive.setValue(aTraceActive);
		}
		catch (MoAccessException e)
		{
			Trace.error(getClass(), "setIndividualTraceActive(boolean aTraceActive, Coordinator aCoordinator)",
						new StringBuffer()
						.append("Exception caught when trying to set attribute 'myTraceActive' to '").append(aTraceActive).append("'.")
						.toString(), e);

			throw e;
		}

    }

	/**
	 * The revision number of the MO data layout for this class.
	 */
	public static Integer getMoDataRevision() {
		return new Integer(14100);
	}

    /**
     * Returns the first UpgradePackage whose id equals the given identity, or null when the type
     * has no instances or none match. Every instance of the type is assumed to be an
     * UpgradePackageMoImpl, otherwise the cast fails.
     */
    static UpgradePackageMoImpl lookup(String identity) throws MoAccessException {
    	
    	if ( Trace.valid( UpgradePackageMoImpl.class, 20 ) ) {
			Trace.debug( UpgradePackageMoImpl.class, 20, "lookup ( String identity )" , new StringBuffer().append( "identity: " ).append( identity ).toString() );
		}
    	
        MoIterator iter = MoRepository.instance().lookupType("UpgradePackage");
        
        if(iter==null) return null;
        
        while(iter.hasMoreElements()) {
        	UpgradePackageMoImpl mo = null;
			mo = (UpgradePackageMoImpl)iter.nextMo();
			
			// The stored id is the receiver of equals, so a null identity matches nothing and
			// gives null.
			if(mo.getUpgradePackageId(null).equals(identity)) 
				return mo;
        }
    	
    	return null;
    }

	private void activateInstallEventHandler( boolean anIsInitialActivation ) throws MoAccessException {
		if ( Trace.valid(this.getClass(),  20 ) ) {
			Trace.debug(this.getClass(),  20 , "activateInstallEventHandler(boolean anIsInitialActivation)" , new StringBuffer().append( "anIsInitialActivation: " ).append( anIsInitialActivation ).toString() );
		}

		// A new handler is made only when sending events is on; it starts from the current step
		// number, so a reactivation goes on from the step already reached.
		if ( getSendEvents( null ) ) {
		    myInstallEventHandler = new InstallEventHandler( this, getMaxTimeBetweenUpgradeEvents( null ), getTotalNumberOfStepsInSequence( null ), getCurrentStepNumberInSequence( null ) );

		    // The install requested event is sent only on the first activation, not when the
		    // handler is created again.
		    if (anIsInitialActivation) {
		        firePropertyChange( NotifyingUpgradePackagePropertyName.InstallProgressInformation, new InstallRequestedInformation( this ) );
		    }
		}

	}

	/**
	 * @param anInvokedActionIsRestoreSU is the invoked action the restoreSoftwareUpgrade action.
	 */
	private boolean activateRestoreSU_EventHandler( boolean anInvokedActionIsRestoreSU ) throws MoAccessException {
		if ( Trace.valid(this.getClass(),  20 ) ) {
			Trace.debug(this.getClass(),  20 , "activateRestoreSU_EventHandler(boolean anInvokedActionIsRestoreSU)" , new StringBuffer().append( "anInvokedActionIsRestoreSU: " ).append( anInvokedActionIsRestoreSU ).toString() );
		}
		

		// Only one restore handler exists at a time; a second activation returns false and keeps
		// the existing handler, so the caller knows whether it created the handler and should
		// deactivate it.
		if ( myRestoreSU_EventHandler == null ) {
			// No handler is created when sending events is off, and false is returned in that case
			// too.
			if ( getSendEvents( null ) ) {
			    myRestoreSU_EventHandler = new RestoreSU_EventHandler( this, anInvokedActionIsRestoreSU );
			    return true;
			} else {
			    return false;
			}
		} else {
			return false;
		}
	}

    /**
     * Sets the progress total to the steps of the first supported upgrade sequence plus the steps
     * of the verify upgrade sequence; for example, 12 upgrade steps and 3 verify steps give 15,
     * and 12 steps with no verify sequence give 13. Any Throwable is logged and ignored, so the
     * progress total may simply stay unset.
     */
    private void calculateNumberOfStepsInUpgradeSequence(  ) {
		if ( Trace.valid(this.getClass(),  20 ) ) {
			Trace.debug(this.getClass(),  20 , "calculateNumberOfStepsInUpgradeSequence ()" );
		}

    	try {		    
    	    BlockingVerifyRequestEvent verificationEvent = createBlockingVerifyRequestEvent(  );
    	    
    		DocumentObjectProxyInterface documentObjectProxyInterface = UCF_ParserFacade.parseAllMainElements( verificationEvent.upgradePackageDocumentNumber, verificationEvent.upgradePackageDocumentRevision, verificationEvent.upgradePackageUCF_Path, false ); 

    		SupportedSequenceInformation supportedSequenceInformation = VerifyHelper.verifyUpgradeWindow( documentObjectProxyInterface, verificationEvent );    	

    		if ( supportedSequenceInformation.isSupported() ) {
    		    UpgradeSequenceProxyInterface upgradeSequenceProxyInterface = documentObjectProxyInterface.getUpgradeSequencesProxyInterface().getUpgradeSequenceProxyInterface( supportedSequenceInformation.getFirstSequenceInformation().label ); 

    		    int numberOfSteps = 0;
    		    
                if ( upgradeSequenceProxyInterface != null ) {
                    
                    numberOfSteps = upgradeSequenceProxyInterface.getNumberOfSteps();
                    
                    // Add the steps of the verify upgrade sequence, or one step if there is none.
        			VerifyUpgradeSequencesProxyInterface verifyUpgradeSequencesProxyInterface = documentObjectProxyInterface.getVerifyUpgradeSequencesProxyInterface();
        			VerifyUpgradeSequenceProxyInterface verifyUpgradeSequenceProxyInterface = verifyUpgradeSequencesProxyInterface.getVerifyUpgradeSequenceProxyInterface( verifyUpgradeSequencesProxyInterface.getAllCaseValues() );
                    
        			if ( verifyUpgradeSequenceProxyInterface != null ) {
        				numberOfSteps += verifyUpgradeSequenceProxyInterface.getNumberOfSteps();
        			} else {
                        // With no verify upgrade sequence, one step is still counted for
                        // verification.
                        numberOfSteps += 1;
        			}
        			
        			setProgressTotalValue( numberOfSteps );
    		    } else {
    		        Trace.info( this.getClass(), "calculateNumberOfStepsInUpgradeSequence ()", new StringBuffer().append( "No upgrade seqeuence was found with label name " ).append( supportedSequenceInformation ).append( " i.e. could not calculate the number of steps." ).toString() );
    		    }
    		} else {
    	        Trace.info( this.getClass(), "calculateNumberOfStepsInUpgradeSequence ()", "No valid upgrade seqeuence was found i.e. could not calculate the number of steps." );
    		}    	    	
        } catch ( Throwable e ) {
	        Trace.info( this.getClass(),  "calculateNumberOfStepsInUpgradeSequence ()", new StringBuffer().append( "Throwable caught while trying to calculate the number of steps to be executed at execution of the requested upgrade (IGNORED)" ).append("Throwable data: "). append(e.toString()).toString() );    			
    	}
    }

	/** Change the state of this Upgrade Package instance. Apart from setting the state,
	 *  this methods sends a State Change Notification via a PROPERTY CHANGE EVENT
	 *  carrying the <code>new</code> state and, when aSendNotification is set, also sends an AVC event. 
	 * 
	 *  The state is not changed while an install is executing.
	 */
	private synchronized boolean changeToState( int aToState, boolean aSendNotification ) {
		if ( Trace.valid(this.getClass(),  20 ) ) {
			Trace.debug(this.getClass(),  20 , "changeToState ( int aToState, boolean aSendNotification )" , new StringBuffer().append( "aToState: " ).append( aToState ).append( "\n\taSendNotification: " ).append( aSendNotification ).toString() );
		}
		
		Control tx = null;
		Throwable t = null;
		
		try {
			// While an install is executing, every state change is refused and false is returned,
			// with no transaction started and the saved state left untouched.
			if ( installExecuting ) {
			    if ( Trace.valid( this.getClass(), 22 ) ) {
			        Trace.debug( this.getClass(), 22 , "changeToState ( int aToState, boolean aSendNotification )", new StringBuffer().append( "State NOT changed to " ).append( aToState ).append( " due to Install is executing" ).toString() );
			    }
			    
				return false;
			}
		
			// A change without notification saves the current state first, so the caller can tell
			// what the state was before a series of silent changes.
			if ( !aSendNotification ) {
				
				// Only the first silent change in a row records the state; later silent changes
				// keep the state saved before the first one, so myTrueState always holds the state
				// from before the whole run of unannounced changes.
				if ( myTrueState == -1 ) {
				
					myTrueState = getStateValue( );
					
				}
			}
			
			// The old state is read before the transaction so the property change event can carry
			// both the new and the previous value.
			int oldState = getStateValue();
			
			// The transaction is created with a timeout argument of 3600 and write access is taken
			// on the MO data before the attribute is set, so the new state only becomes visible
			// through the commit below; a failure before commit leads to the rollback in the catch
			// block.
			tx = TransactionServiceImpl.instance().getTransactionFactory().create( 3600 );
			Coordinator c = tx.getCoordinator();

			data.handleTransaction( c, MoData.WRITE_ACCESS );
			
		    state.setValue(aToState);
	    	
	    	tx.getTerminator().commit();
	    	
	    	// Notify the listeners of the state change.
	    	fireStatePropertyChange(aToState, oldState);

			if ( Trace.valid( this.getClass(), 22 ) ) {
			    Trace.debug( this.getClass(), 22 , "changeToState ( int aToState, boolean aSendNotification )", new StringBuffer().append( "State changed to " ).append( aToState ).toString() );
			}

			// Sending a notification ends any run of silent changes, so the saved state is cleared
			// before the AVC event is pushed.
			if ( aSendNotification ) {
				myTrueState = -1;
				
				pushAVC( "state" , aToState );
				Trace.debug( this.getClass(), 22 , "changeToState ( int aToState, boolean aSendNotification )", new StringBuffer().append( "Sending AVC Event - state: " ).append( SuLib.translateStateValueToString( aToState ) ).toString() );
	    	}
			
			return true;
		    
		} catch (Exception e) {
			Trace.error(this.getClass(), "changeToState ( int aToState, boolean aSendNotification )", new StringBuffer().append( "Exception caught when trying to set Upgrade Package state to " ).append( SuLib.translateStateValueToString( aToState ) ).append( ", Reason: " ).append( e.toString() ).toString(), e);
			
		    try {
		    	if(tx!=null)
		    		tx.getTerminator().rollback();
			} catch (Exception e2) {
				Trace.error(this.getClass(), "changeToState ( int aToState, boolean aSendNotification )", new StringBuffer().append( "Exception caught when trying to rollback after set Upgrade Package state failed (due to Exception), Reason: " ).append( e2.toString() ).toString(), e2);		
		    }
		}

		// Reached only on failure; the saved state is cleared here too, so a failed change never
		// leaves a stale saved state behind.
		myTrueState = -1;
		
		return false;

	}

	/**
	 * Add or remove this Upgrade Package instance as a Trace data listener. 
	 */
	private void changeTraceDataSubscriptionStatus( boolean aSubcribeOnTraceData ) {
		if ( Trace.valid(this.getClass(),  20 ) ) {
			Trace.debug(this.getClass(),  20 , "changeTraceDataSubscriptionStatus ( boolean aSubcribeOnTraceData )" , new StringBuffer().append( "aSubcribeOnTraceData: " ).append( aSubcribeOnTraceData ).toString() );
		}

		// All five trace levels are added or removed together, so the subscription is always
		// either complete or empty.
		if ( aSubcribeOnTraceData ) {
		    Trace.addPropertyChangeListener(NotifyingTracePropertyName.Debug, this);
		    Trace.addPropertyChangeListener(NotifyingTracePropertyName.Error, this);
		    Trace.addPropertyChangeListener(NotifyingTracePropertyName.Info, this);
		    Trace.addPropertyChangeListener(NotifyingTracePropertyName.Log, this);
		    Trace.addPropertyChangeListener(NotifyingTracePropertyName.Warning, this);
		} else {
		    Trace.removePropertyChangeListener(NotifyingTracePropertyName.Debug, this);
		    Trace.removePropertyChangeListener(NotifyingTracePropertyName.Error, this);
		    Trace.removePropertyChangeListener(NotifyingTracePropertyName.Info, this);
		    Trace.removePropertyChangeListener(NotifyingTracePropertyName.Log, this);		
		    Trace.removePropertyChangeListener(NotifyingTracePropertyName.Warning, this);
		}
		
	}

	/**
	 * Method that confirm a yet not confirmed upgrade.
	 * The method spawn a thread that run the confirmation in background.
	 * @throws UpgradeNotPossibleException
	 * @throws ActionNotAllowedException
	 */
	private void confirmUpgrade( ) throws UpgradeNotPossibleException, ActionNotAllowedException {
		if ( Trace.valid(this.getClass(),  20 ) ) {
			Trace.debug(this.getClass(),  20 , "confirmUpgrade ( )" );
		}
		
		try {
			int state = getState(null);
			// Confirmation is accepted only from state 3; any other state is rejected without
			// changing anything.
			if(state!=3) {
				Trace.info(this.getClass(), "confirmUpgrade ( )", new StringBuffer().append( "Requested Confirm Upgrade not allowed in current state, current state: " ).append( SuLib.translateStateValueToString( getState(null) ) ).toString());
				
				throw new ActionNotAllowedException("Action not accepted, Wrong state");
			}
			
			// The state is changed and announced before the handler thread starts, so a rejected
			// state change never starts an upgrade; a false return becomes
			// ActionNotAllowedException.
			if ( changeToState( 2, true ) ) {
				new Thread(new UpgradeHandler( this, 2 ),"UpgradeHandler").start();
		    } else {
		        Trace.info(this.getClass(), "confirmUpgrade ( )", new StringBuffer().append( "Requested Confirm Upgrade rejected due to failure when trying to change state to " ).append( SuLib.translateStateValueToString( 2 ) ).toString());
		        
		    	throw new ActionNotAllowedException(new StringBuffer().append( "Requested confirmation of upgrade rejected due to failure when trying to change state to " ).append( SuLib.translateStateValueToString( 2 ) ).toString());
		    }

		} catch ( ActionNotAllowedException e ) {
			throw e;
			
		} catch (Exception e) {
		    Trace.error(this.getClass(), "confirmUpgrade ( )", new StringBuffer().append( "Exception caught when trying Confirm an Upgrade, Reason: " ).append( e.toString() ).toString(), e);
		    
			throw new UpgradeNotPossibleException("Confirmation of the upgrade failed before requesting for confirmation of the UpgradeCoordinator.");
		}
	}

	/**
	 * Method that resume a yet not confirmed upgrade.
	 * The method spawn a thread that run the resume in background.
	 * @throws UpgradeNotPossibleException
	 * @throws ActionNotAllowedException
	 */
	private void resumeUpgrade( ) throws UpgradeNotPossibleException, ActionNotAllowedException {
		if ( Trace.valid(this.getClass(),  20 ) ) {
			Trace.debug(this.getClass(),  20 , "resumeUpgrade ( )" );
		}
		
		try {
			int state = getState(null);
			// Resume is accepted only from state 10; it moves to state 2 like confirmation, but
			// starts the handler with 4 instead of 2.
			if(state!=10) {
				Trace.info(this.getClass(), "resumeUpgrade ( )", new StringBuffer().append( "Requested resume Upgrade not allowed in current state, current state: " ).append( SuLib.translateStateValueToString( getState(null) ) ).toString());
				
				throw new ActionNotAllowedException("Action not accepted, Wrong state");
			}
			
			if ( changeToState( 2, true ) ) {
				new Thread(new UpgradeHandler( this, 4 ),"UpgradeHandler").start();
		    } else {
		        Trace.info(this.getClass(), "confirmUpgrade ( )", new StringBuffer().append( "Requested Confirm Upgrade rejected due to failure when trying to change state to " ).append( SuLib.translateStateValueToString( 2 ) ).toString());
		        
		    	throw new ActionNotAllowedException(new StringBuffer().append( "Requested confirmation of upgrade rejected due to failure when trying to change state to " ).append( SuLib.translateStateValueToString( 2 ) ).toString());
		    }

		} catch ( ActionNotAllowedException e ) {
			throw e;
			
		} catch (Exception e) {
		    Trace.error(this.getClass(), "confirmUpgrade ( )", new StringBuffer().append( "Exception caught when trying Confirm an Upgrade, Reason: " ).append( e.toString() ).toString(), e);
		    
			throw new UpgradeNotPossibleException("Confirmation of the upgrade failed before requesting for confirmation of the UpgradeCoordinator.");
		}
	}

    /**
     * Stores a new id under the action type's string form; an earlier id for the same type is
     * replaced, so at most one id per action type is kept.
     */
    public int createActionId(ActionResultDataTypeOfInvokedActionValue aTypeOfInvokedAction) {
    	if ( Trace.valid(this.getClass(),  20 ) ) {
			Trace.debug(this.getClass(),  20 , "createActionId(ActionResultDataTypeOfInvokedActionValue aTypeOfInvokedAction)" , new StringBuffer().append( "aTypeOfInvokedAction: " ).append( aTypeOfInvokedAction ).toString() );
		}
    	
		Integer anActionID = TimeHandler.createActionId();
		
		currentlyUsedActionIds.put(aTypeOfInvokedAction.toString(), anActionID);
		
		return anActionID.intValue();
    }

    /**
     * Removing a type with no stored id has no effect.
     */
    public void removeActionId( ActionResultDataTypeOfInvokedActionValue aTypeOfInvokedAction ) {
    	if ( Trace.valid(this.getClass(),  20 ) ) {
			Trace.debug(this.getClass(),  20 , "removeActionId(ActionResultDataTypeOfInvokedActionValue aTypeOfInvokedAction)" , new StringBuffer().append( "aTypeOfInvokedAction: " ).append( aTypeOfInvokedAction ).toString() );
		}
    	
    	currentlyUsedActionIds.remove( aTypeOfInvokedAction.toString() );
    }

    /**
     * Field names come from ActionResultDataName; the struct holds time, action type, info, action
     * id and additional info, in that order.
     */
    private StructAttribute createActionResultDataStruct( ActionResultDataContainer anActionResultDataContainer ) {
    	if ( Trace.valid(this.getClass(),  20 ) ) {
			Trace.debug(this.getClass(),  20 , "createActionResultDataStruct(ActionResultDataContainer anActionResultDataContainer)" , new StringBuffer().append( "anActionResultDataContainer: " ).append( anActionResultDataContainer ).toString() );
		}

        StructAttribute actionResultDataStruct = new StructAttribute(ActionResultDataName.ActionResultData.getValue(), false);
        actionResultDataStruct.addElement( new StringAttribute( ActionResultDataName.Time.getValue(), false, anActionResultDataContainer.getTimeStamp() ) );
        actionResultDataStruct.addElement( new IntegerAttribute( ActionResultDataName.TypeOfInvokedAction.getValue(), false, anActionResultDataContainer.getTypeOfInvokedAction().getValue() ) );
        actionResultDataStruct.addElement( new IntegerAttribute( ActionResultDataName.Info.getValue(), false, anActionResultDataContainer.getInfo().getValue() ) );
        actionResultDataStruct.addElement( new IntegerAttribute( ActionResultDataName.ActionId.getValue(), false, anActionResultDataContainer.getActionId() ) );
        actionResultDataStruct.addElement( new StringAttribute( ActionResultDataName.AdditionalInfo.getValue(), false, anActionResultDataContainer.getAdditionalInfo() ) );
        
        return actionResultDataStruct;
    }

    /**
     * Like createActionId but with an id given by the caller; it also replaces any id already
     * stored for that action type.
     */
    public int saveActionId(ActionResultDataTypeOfInvokedActionValue aTypeOfInvokedAction, Integer anActionID) {
    	if ( Trace.valid(this.getClass(),  20 ) ) {
			Trace.debug(this.getClass(),  20 , "saveActionId(ActionResultDataTypeOfInvokedActionValue aTypeOfInvokedAction, Integer anActionID)" , new StringBuffer().append( "aTypeOfInvokedAction: " ).append( aTypeOfInvokedAction ).append( "\n\tanActionID: " ).append( anActionID ).toString() );
		}
    	
		currentlyUsedActionIds.put(aTypeOfInvokedAction.toString(), anActionID);
		
		return anActionID.intValue();
    }

	/**
	 * The struct is named administrativeData, although the method name says based on upgrade
	 * package.
	 */
	private StructAttribute createBasedOnUpgradePackageStruct( String aProductNumber, String aProductRevision, String aProductName, String aProductDate, String aProductInformation ) {
		if ( Trace.valid(this.getClass(),  20 ) ) {
			Trace.debug(this.getClass(),  20 , "createBasedOnOnUpgradePackageStruct(String aProductNumber, String aProductRevision, String aProductName, String aProductDate, String aProductInformation)" , new StringBuffer().append( "aProductNumber: " ).append( aProductNumber ).append( "\n\taProductRevision: " ).append( aProductRevision ).append( "\n\taProductName: " ).append( aProductName ).append( "\n\taProductDate: " ).append( aProductDate ).append( "\n\taProductInformation: " ).append( aProductInformation ).toString() );
		}
		
		StructAttribute administrativeDataStruct = new StructAttribute("administrativeData", false);
        administrativeDataStruct.addElement( new StringAttribute( "productNumber", false, aProductNumber ) );
        administrativeDataStruct.addElement( new StringAttribute( "productRevision", false, aProductRevision ) );
        administrativeDataStruct.addElement( new StringAttribute( "productName", false, aProductName ) );
        administrativeDataStruct.addElement( new StringAttribute( "productionDate", false, aProductDate ) );
        administrativeDataStruct.addElement( new StringAttribute( "productInfo", false, aProductInformation ) );
        
        return administrativeDataStruct;

	}

	/**
	 * @param anInstallationWasSuccessful was install successful? 
	 */
	private void deactivateInstallEventHandler( boolean anInstallationWasSuccessful ) {
		if ( Trace.valid(this.getClass(),  20 ) ) {
			Trace.debug(this.getClass(),  20 , "deactivateInstallEventHandler(boolean anInstallationWasSuccessful)" , new StringBuffer().append( "anInstallationWasSuccessful: " ).append( anInstallationWasSuccessful ).toString() );
		}

		// Does nothing when no handler is active, so calling it twice or without activation sends
		// no second executed or failed event.
		if ( myInstallEventHandler != null ) {
			UpgradePackageProperty upgradePackageProperty = null;
			
			if ( anInstallationWasSuccessful ) {
			    upgradePackageProperty = new InstallExecutedInformation( this );
			} else {
			    upgradePackageProperty = new InstallFailedInformation( this );
			}
			
		    // The final executed or failed event is fired before the handler is stopped and
		    // cleared.
		    firePropertyChange( NotifyingUpgradePackagePropertyName.InstallProgressInformation, upgradePackageProperty );					    

		    myInstallEventHandler.stop();
		    myInstallEventHandler = null;
		}
		
	}

	private void deactivateRestoreSU_EventHandler(  ) {
		if ( Trace.valid(this.getClass(),  20 ) ) {
			Trace.debug(this.getClass(),  20 , "deactivateRestoreSU_EventHandler( )" );
		}

		// Safe to call when no handler was activated; the field is cleared so a later activation
		// can create a new handler.
		if ( myRestoreSU_EventHandler != null ) {
		    myRestoreSU_EventHandler.stop();
		    myRestoreSU_EventHandler = null;			
		}
		
	}

  /**
   * Clears individual trace on the first UpgradePackage MO found with it set, then stops, so at
   * most one MO is reset per call. Each MO is cast to this class, so every object of type
   * "UpgradePackage" in the repository must be an UpgradePackageMoImpl.
   */
  private void findUpgradePackageMoAndResetIndividualTraceActive( Coordinator aCoordinator ) throws MoAccessException
  {
    if (Trace.valid( this.getClass(), 20)) {
      Trace.debug( this.getClass(), 20, "findUpgradePackageMoAndResetIndividualTraceActive( Coordinator aCoordinator )", "aCoordinator: " + aCoordinator );
    }

    MoIterator moIterator = MoRepository.instance().lookupType("UpgradePackage");
    if (moIterator != null) {
      UpgradePackageMoImpl upgradePackageMo = null;
      while (moIterator.hasMoreElements()) {
        upgradePackageMo = (UpgradePackageMoImpl) moIterator.nextMo();
        if (upgradePackageMo.getIndividualTraceActive(aCoordinator)) {
          upgradePackageMo.setIndividualTraceActive(false, aCoordinator);
          break;
        }
      }
      // The variable is still null only if the iterator held no elements, so the warning is logged
      // only when no UpgradePackage MO exists. If MOs exist but none has trace active, the
      // variable holds the last MO visited and nothing is logged.
      if (upgradePackageMo == null) {
        Trace.warning( this.getClass(), "findUpgradePackageMoAndResetIndividualTraceActive(Coordinator aCoordinator)", "Unexpected result, \n\tno UP MO with attribute 'myTraceActive' = 'true' was found,\n\ttraceActive is set to 'false'." );
      }
    }
  }

  /**
   * Notifies listeners with an empty string as the old value and the property object as the new
   * value. Any Throwable from a listener is logged at info level and swallowed, so a failing
   * listener never aborts the caller's action.
   */
  private void firePropertyChange( NotifyingUpgradePackagePropertyName aNotifyingUpgradePackagePropertyName, UpgradePackageProperty anUpgradePackageProperty )
  {
    if (Trace.valid( this.getClass(), 20)) {
      Trace.debug( this.getClass(), 20, "firePropertyChange(NotifyingUpgradePackagePropertyName aNotifyingUpgradePackagePropertyName, UpgradePackageProperty anUpgradePackageProperty)", "aNotifyingUpgradePackagePropertyName: " + aNotifyingUpgradePackagePropertyName + "\n\tanUpgradePackageProperty: " + anUpgradePackageProperty );
    }

    try {
      if (Trace.valid( this.getClass(), 20)) {
        Trace.debug( this.getClass(), 20, "firePropertyChange(NotifyingUpgradePackagePropertyName aNotifyingUpgradePackagePropertyName, UpgradePackageProperty anUpgradePackageProperty)", "BEFORE FIRE..." );
      }
      myPropertyChangeSupport.firePropertyChange( aNotifyingUpgradePackagePropertyName.getValue(), "", anUpgradePackageProperty );
      if (Trace.valid( this.getClass(), 20)) {
        Trace.debug( this.getClass(), 20, "firePropertyChange(NotifyingUpgradePackagePropertyName aNotifyingUpgradePackagePropertyName, UpgradePackageProperty anUpgradePackageProperty)", "AFTER FIRE..." );
      }
    } catch (Throwable t) {
      Trace.info( this.getClass(), "firePropertyChange(NotifyingUpgradePackagePropertyName aNotifyingUpgradePackagePropertyName, UpgradePackageProperty anUpgradePackageProperty))", "Throwable caught when trying to fire a property change to interesting listeners (ignoring)." + "\n\tmyPropertyChangeSupport: " + myPropertyChangeSupport + "\n\taNotifyingUpgradePackagePropertyName: " + aNotifyingUpgradePackagePropertyName + "\n\tanUpgradePackageProperty: " + anUpgradePackageProperty + "\n\tThrowable data: " + t.toString() );
    }
  }

  /**
   * Reads the CM attribute within the given transaction context.
   */
  private boolean getNodeRestartRequested( Coordinator aContext ) throws MoAccessException
  {
    if (Trace.valid( this.getClass(), 20)) {
      Trace.debug( this.getClass(), 20, "getNodeRestartRequested ( Coordinator aContext )", "aContext: " + aContext );
    }
    return myNodeRestartRequested.getValue(aContext);
  }

  /**
   * Marks the MO data for read access in the transaction before the password attribute is read.
   * The install actions call this with a null coordinator.
   */
  private String getPasswordToFTP_Server( Coordinator c ) throws MoAccessException
  {
    if (Trace.valid( this.getClass(), 20)) {
      Trace.debug( this.getClass(), 20, "getPasswordToFTP_Server ( Coordinator c )", "c: " + c );
    }
    data.handleTransaction(c, MoData.READ_ACCESS);
    return installPasswordAttr.getValue(c);
  }

  /**
   * Reads the CM attribute within the given transaction context.
   */
  private boolean getPlugAndPlayAutoConfigurationIsAllowed( Coordinator aContext ) throws MoAccessException
  {
    if (Trace.valid( this.getClass(), 20)) {
      Trace.debug( this.getClass(), 20, "getPlugAndPlayAutoConfigurationIsAllowed ( Coordinator aContext )", "aContext: " + aContext );
    }
    return myPlugAndPlayAutoConfigurationIsAllowed.getValue(aContext);
  }

  /**
   * Cancelling is accepted only while an install is executing and the progress header is 1. Every
   * other case raises ActionNotAllowedException.
   */
  private int handleActionCancelInstall() throws MoAccessException
  {
    if (Trace.valid( this.getClass(), 20)) {
      Trace.debug( this.getClass(), 20, "handleActionCancelInstall ( )" );
    }

    int actionId = -1;
    CancelInstallRequestEvent cancelInstallRequestEvent = new CancelInstallRequestEvent(this);
    try {
      if (installExecuting) {
        // progress header 1: downloading of load module files is in progress
        if(getProgressHeader(null) == 1)
        {
        // An action id is created only once the request is accepted, so a refused cancel never
        // consumes one.
        actionId = this.createActionId(ActionResultDataTypeOfInvokedActionValue.CancelInstall);
        InstallHandler installHandler = new InstallHandler(this);
        // A fresh handler is built for the cancel request. It is not the handler running the
        // blocking install.
        installHandler.cancelInstallRequest(cancelInstallRequestEvent);
        return actionId;
        }
        else
        {
          if (Trace.valid( this.getClass(), 22)) {
            Trace.debug( this.getClass(), 22, "handleActionCancelInstall ( )", "Install only possible to cancel when downloading of load module files is in progress." + "\n\tinstallExecuting: " + installExecuting + "\n\tProgressHeader: " + getProgressHeaderValue() + "\n\tState: " + getStateValue() );
          }
          throw new ActionNotAllowedException( "Install only possible to cancel when downloading of load module files is in progress." + "\n\tinstallExecuting: " + installExecuting + "\n\tProgressHeader: " + getProgressHeaderValue() + "\n\tState: " + getStateValue() );
        }
      } else {
        if( Trace.valid( this.getClass(), 22) ) {
          Trace.debug( this.getClass(), 22, "handleActionCancelInstall ( )", "Only possible to cancel install when installation is ongoing and when downloading of load module files is in progress." + "\n\tinstallExecuting: " + installExecuting + "\n\tProgressHeader: " + getProgressHeaderValue() + "\n\tState: " + getStateValue() );
        }
        throw new ActionNotAllowedException( "Install only possible to cancel when downloading of load module files is in progress." + "\n\tinstallExecuting: " + installExecuting + "\n\tProgressHeader: " + getProgressHeaderValue() + "\n\tState: " + getStateValue() );
      }
    } catch ( ActionNotAllowedException anae) {
      throw anae;
    } catch (Exception e ) {
      Trace.error( this.getClass(), "handleActionCancelInstall ( )", "Exception caught at execution of cancel of an ongoing installation." + "\n\tException data: " + e.toString(), e );
      throw new ActionNotAllowedException( "Exception caught at execution of cancel of an ongoing installation." + "\n\tException data: " + e.toString() );
    } catch (Error ee) {
      Trace.error( this.getClass(), "handleActionCancelInstall ( )", "Error caught at execution of cancel of an ongoing installation." + "\n\tError data: " + ee.toString(), ee );
      throw new ActionNotAllowedException( "Error caught at execution of cancel of an ongoing installation." + "\n\tError data: " + ee.toString() );
    }
  }

/**
 * Same flow as handleActionInstall, but sends a ForcedInstallRequestEvent. The event carries the
 * same attribute values, in the same order, as the normal install request.
 */
private int handleActionForcedInstall() throws MoAccessException
 {
   if (Trace.valid( this.getClass(), 20)) {
     Trace.debug( this.getClass(), 20, "handleActionForcedInstall()" );
   }

   int actionId = -1;
   try {
     // The state check runs before anything is marked, so a refused state needs no cleanup.
     verifyThatStateIsAllowedForInstallationOfUP();
     // A false return means the install-in-progress flag could not be taken. Nothing else has been
     // changed yet.
     if (!setInstallIsInProgress("forcedInstall")) {
      throw new ActionNotAllowedException("Action not accepted, Wrong state");
     }
    
     // The busy mark must be taken before the event handler is activated. Every later failure path
     // frees this mark.
     UpgradeCoordinator.instance().busyMark( this, ServiceSubType.install );
     activateInstallEventHandler(true);
     // The action id is set on the event, so results reported for this install can be matched to
     // the action.
     actionId = this.createActionId(ActionResultDataTypeOfInvokedActionValue.Install);
     ForcedInstallRequestEvent forcedInstallRequestEvent = new ForcedInstallRequestEvent(this,
                                                          getFtpServerIpAddress(null),
                                                          getPasswordToFTP_Server(null),
                                                          getUser(null),
                                                          getUpFilePathOnFtpServer(null),
                                                          getDocumentNumber(null),
                                                          getDocumentRevision(null),
                                                          getTypeOfUpgradePackage(null),
                                                          getOriginalUpgradeControlFilePath(null),
                                                          getUpgradeControlFilePath(null),
                                                          getProductName(null),
                                                          getProductionDate(null),
                                                          getBaseUP_UCF_Path(null),
                                                          RequestedTypeOfUP.getInstance(getRequestedTypeOfUP(null)),
                                                          getHsiVariantInternal(),
                                                          myAttributeActivatedTypeOfUP_Handler.get(),
                                                          getUpCompatibilityIndex(null),
                                                          getSU_LogicCompatibilityIndex(null),
                                                          getCurrentStepNumberInSequence(null),
                                                          getStepLabel(null),
                                                          getCurrentSequenceLabel(null),
                                                          getInstalledTypeOfUP(null),
                                                          getPreviousState(null),
                                                          getPreUpgradeState(null),
                                                          getForcedPreUpgrade(null));
     forcedInstallRequestEvent.setActionID(actionId);
     InstallHandler installHandler = new InstallHandler( this,
                                                         myAttributeInstalledTypeOfUP_Handler,
                                                         myAttributeActivatedTypeOfUP_Handler );
     // This call blocks until the install ends. All cleanup below runs only after it returns.
     installHandler.blockingInstallRequest(forcedInstallRequestEvent);
     // On success this method deactivates the handler before removing the parsed control-file
     // document. handleActionInstall removes the document first.
     deactivateInstallEventHandler(true);
     setInstallNotExecuting();
     UCF_ParserFacade.removeDocumentObjectForUpgradePackage( getDocumentNumber(null), getDocumentRevision(null) );
     UpgradeCoordinator.instance().freeMark(this, ServiceSubType.install);
     return actionId;
   }catch ( StateNotAllowedException snae) {
     throw snae;
   }catch ( BusyMarkException bme) {
     setInstallNotExecuting();
     throw bme;
   }catch ( ActionNotAllowedException anae) {
     throw anae;
   }catch ( InstallException ie) {
     UCF_ParserFacade.removeDocumentObjectForUpgradePackage( getDocumentNumber(null), getDocumentRevision(null) );
     deactivateInstallEventHandler(false);
     setInstallNotExecuting();
     UpgradeCoordinator.instance().freeMark(this, ServiceSubType.install);
     throw ie;
   }catch ( UCF_ValidationException ucfve) {
     UCF_ParserFacade.removeDocumentObjectForUpgradePackage( getDocumentNumber(null), getDocumentRevision(null) );
     deactivateInstallEventHandler(false);
     setInstallNotExecuting();
     UpgradeCoordinator.instance().freeMark(this, ServiceSubType.install);
     throw ucfve;
   }catch ( InitiateException ie) {
     UCF_ParserFacade.removeDocumentObjectForUpgradePackage( getDocumentNumber(null), getDocumentRevision(null) );
     deactivateInstallEventHandler(false);
     setInstallNotExecuting();
     UpgradeCoordinator.instance().freeMark(this, ServiceSubType.install);
     throw ie;
   }catch ( UpgradePackageException upe) {
     UCF_ParserFacade.removeDocumentObjectForUpgradePackage( getDocumentNumber(null), getDocumentRevision(null) );
     deactivateInstallEventHandler(false);
     setInstallNotExecuting();
     UpgradeCoordinator.instance().freeMark(this, ServiceSubType.install);
     throw upe;
   }catch (Throwable t) {
     Trace.error( this.getClass(), "handleActionForcedInstall()", "Throwable caught at execution of installation of an upgrade package." + "\n\tException data: " + t.toString(), t );
     UCF_ParserFacade.removeDocumentObjectForUpgradePackage( getDocumentNumber(null), getDocumentRevision(null) );
     deactivateInstallEventHandler(false);
     setInstallNotExecuting();
     UpgradeCoordinator.instance().freeMark(this, ServiceSubType.install);
     throw new InstallException( t.toString() );
   }
 }

/**
 * Runs a normal install synchronously and returns its action id. The order is: state check,
 * install flag, busy mark, event handler activation, action id, blocking request, cleanup.
 * Failures after the busy mark undo every step before rethrowing.
 */
private int handleActionInstall() throws MoAccessException
  {
    if (Trace.valid( this.getClass(), 20)) {
      Trace.debug( this.getClass(), 20, "handleActionInstall ( )" );
    }

    int actionId = -1;
    try {
      verifyThatStateIsAllowedForInstallationOfUP();
      if (!setInstallIsInProgress("install")) {
       throw new ActionNotAllowedException("Action not accepted, Wrong state");
      }
      UpgradeCoordinator.instance().busyMark( this, ServiceSubType.install );
      activateInstallEventHandler(true);
      actionId = this.createActionId(ActionResultDataTypeOfInvokedActionValue.Install);
      // The event snapshots the current attribute values with a null coordinator at request time.
      // The requested type is converted from its raw value through RequestedTypeOfUP.getInstance.
      UP_InstallRequestEvent upInstallRequestEvent = new UP_InstallRequestEvent(this,
      getFtpServerIpAddress(null),
      getPasswordToFTP_Server(null),
      getUser(null),
      getUpFilePathOnFtpServer(null),
      getDocumentNumber(null),
      getDocumentRevision(null),
      getTypeOfUpgradePackage(null),
      getOriginalUpgradeControlFilePath(null),
      getUpgradeControlFilePath(null),
      getProductName(null),
      getProductionDate(null),
      getBaseUP_UCF_Path(null),
      RequestedTypeOfUP.getInstance(getRequestedTypeOfUP(null)),
      getHsiVariantInternal(),
      myAttributeActivatedTypeOfUP_Handler.get(),
      getUpCompatibilityIndex(null),
      getSU_LogicCompatibilityIndex(null),
      getCurrentStepNumberInSequence(null),
      getStepLabel(null),
      getCurrentSequenceLabel(null),
      getInstalledTypeOfUP(null),
      getPreviousState(null),
      getPreUpgradeState(null),
      getForcedPreUpgrade(null));
      upInstallRequestEvent.setActionID(actionId);
      InstallHandler installHandler = new InstallHandler( this,
                                                          myAttributeInstalledTypeOfUP_Handler,
                                                          myAttributeActivatedTypeOfUP_Handler );
      // This call blocks until the install ends. The cached control-file document is released even
      // on success, so a later install parses it again.
      installHandler.blockingInstallRequest(upInstallRequestEvent);
      UCF_ParserFacade.removeDocumentObjectForUpgradePackage( getDocumentNumber(null), getDocumentRevision(null) );
      deactivateInstallEventHandler(true);
      setInstallNotExecuting();
      UpgradeCoordinator.instance().freeMark(this, ServiceSubType.install);
      return actionId;
    }catch ( StateNotAllowedException snae) {
      throw snae;
    }catch ( BusyMarkException bme) {
      setInstallNotExecuting();
      throw bme;
    }catch ( ActionNotAllowedException anae) {
      throw anae;
    }catch ( InstallException ie) {
      UCF_ParserFacade.removeDocumentObjectForUpgradePackage( getDocumentNumber(null), getDocumentRevision(null) );
      deactivateInstallEventHandler(false);
      setInstallNotExecuting();
      UpgradeCoordinator.instance().freeMark(this, ServiceSubType.install);
      throw ie;
    }catch ( UCF_ValidationException ucfve) {
      UCF_ParserFacade.removeDocumentObjectForUpgradePackage( getDocumentNumber(null), getDocumentRevision(null) );
      deactivateInstallEventHandler(false);
      setInstallNotExecuting();
      UpgradeCoordinator.instance().freeMark(this, ServiceSubType.install);
      throw ucfve;
    }catch ( InitiateException ie) {
      UCF_ParserFacade.removeDocumentObjectForUpgradePackage( getDocumentNumber(null), getDocumentRevision(null) );
      deactivateInstallEventHandler(false);
      setInstallNotExecuting();
      UpgradeCoordinator.instance().freeMark(this, ServiceSubType.install);
      throw ie;
    }catch ( UpgradePackageException upe) {
      UCF_ParserFacade.removeDocumentObjectForUpgradePackage( getDocumentNumber(null), getDocumentRevision(null) );
      deactivateInstallEventHandler(false);
      setInstallNotExecuting();
      UpgradeCoordinator.instance().freeMark(this, ServiceSubType.install);
      throw upe;
    }catch (Throwable t) {
      Trace.error( this.getClass(), "handleActionInstall()", "Throwable caught at execution of installation of an upgrade package." + "\n\tException data: " + t.toString(), t );
      UCF_ParserFacade.removeDocumentObjectForUpgradePackage( getDocumentNumber(null), getDocumentRevision(null) );
      deactivateInstallEventHandler(false);
      setInstallNotExecuting();
      UpgradeCoordinator.instance().freeMark(this, ServiceSubType.install);
      throw new InstallException( t.toString() );
    }
  }

/**
 * Returns silently for state values 0, 1, 6 and 7. Any other value throws StateNotAllowedException
 * with the state's text form. The debug trace before the throw is written only when trace level 22
 * is enabled.
 */
private void verifyThatStateIsAllowedForInstallationOfUP() throws StateNotAllowedException
  {
    if (Trace.valid( this.getClass(), 20)) {
      Trace.debug( this.getClass(), 20, "verifyThatStateIsAllowedForInstallationOfUP()" );
    }

    // state values in which installation of an upgrade package is allowed
    if ( ( getStateValue() == 0 )
        || ( getStateValue() == 6 )
        || ( getStateValue() == 1 )
        || ( getStateValue() == 7 ) )
    {
      return;
    }else if (Trace.valid( this.getClass(), 22)) {
      Trace.debug( this.getClass(), 22, "verifyThatStateIsAllowedForInstallationOfUP()", "Installation is not allowed in state: " + SuLib.translateStateValueToString( getStateValue() ) );
    }
    throw new StateNotAllowedException( "Action of type install is not allowed when state is " + SuLib.translateStateValueToString( getStateValue() ) );
  }

/**
 * Stricter than the package check: only state value 7 allows installing load modules for a piu
 * type. Any other value throws StateNotAllowedException.
 */
private void verifyThatStateIsAllowedForInstallationOfPiuType() throws StateNotAllowedException
  {
    if (Trace.valid( this.getClass(), 20)) {
      Trace.debug( this.getClass(), 20, "verifyThatStateIsAllowedForInstallationOfPiuType()" );
    }

    // only state value 7 allows installation of load modules for a piu type
    if ( getStateValue() == 7)
    {
      return;
    }else if (Trace.valid( this.getClass(), 22)) {
      Trace.debug( this.getClass(), 22, "verifyThatStateIsAllowedForInstallationOfPiuType()", "Installation is not allowed in state: " + SuLib.translateStateValueToString( getStateValue() ) );
    }
    throw new StateNotAllowedException( "Action of type 'install load modules for piu type' is not allowed when state is " + SuLib.translateStateValueToString( getStateValue() ) );
  }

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
            boolean theVerifyExecutingSet = false;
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
                theVerifyExecutingSet = true;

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
                // Only set a flag to false if it was true to start with.
                if (theVerifyExecutingSet == true) {
                    setVerifyNotExecuting();
                }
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

    /**
     * Proceeds with executing the RestoreSU action.
     * 
     * @exception se.elnolia.cello.moframework.MoAccessException
     *                When an access problem occurs
     */
    public void proceedWithRestoreSU() throws se.elnolia.cello.moframework.MoAccessException {
        // The tracing level is checked first so that the trace string is only built when level 20
        // is enabled.
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "proceedWithRestoreSU()");
        }
        // The inner catches undo the partial restoreSU: they deactivate the event handler, store a
        // rejection result, roll back state fields and free the coordinator mark for restoreSU.
        try {
            // The event handler is activated before the request is built and started, so events
            // sent during restoreSU_Cont are not missed.
            try {
                //
                // Activate the event handler to be able to receive the
                // transferred events
                //
                activateRestoreSU_EventHandler(true);

                //
                // Create the event RestoreSU_RequestEvent
                //
                RestoreSU_RequestEvent theRestoreSU_RequestEvent = new RestoreSU_RequestEvent(this,
                        getDocumentNumber(null), getDocumentRevision(null), getUpgradeControlFilePath(null),
                        getOriginalUpgradeControlFilePath(null), this, getPreUpgradeState(null), getPreviousState(null),
                        getStateValue(), getPreviousJavaHeapSize(null), getRemovedJavaLMsAtPreUpgrade(null),
                        getPreUpgradeExecutingPhase(null));

                //
                // Save the actionId in the action result database
                //
                saveActionId(ActionResultDataTypeOfInvokedActionValue.RestoreSU, new Integer(getOngoingActionID(null)));

                //
                // Set the actionId in the event
                //
                theRestoreSU_RequestEvent.setActionId(getOngoingActionID(null));

                //
                // Create the restoreSU control unit
                //
                ActionRestoreSU_Handler theRestoreSU_Handler = new ActionRestoreSU_Handler();

                //
                // Receive (invoke) the event - have the action started by this
                // statement
                //
                theRestoreSU_Handler.restoreSU_Cont(theRestoreSU_RequestEvent);
            } catch (RestoreSU_Exception theRestoreSU_Exception) {
                // Remember to deactivate the restoreSU event handler
                deactivateRestoreSU_EventHandler();

                // Save the action result
                ActionResultHandler.setActionResult(new RestoreSU_RejectedInformationEvent(this,
                        getOngoingActionID_NoException(), theRestoreSU_Exception.getMessage()), this,
                        ActionResultDataTypeOfInvokedActionValue.RestoreSU);

                // Reset the pre-upgrade state left by an earlier failed
                // restoreSU
                if (getPreUpgradeState(null) == 3) {
                    // A preUpgradeState of 3 is stepped back to 2 so that a later restoreSU starts
                    // from the state before this attempt; any other value is left as it is.
                    setPreUpgradeState(2);
                }

                // Reset stateValue/previousState
                if (getPreviousState(null) != -1) {
                    // previousState is -1 when nothing was saved, so stateValue is restored only
                    // when a real earlier value exists; it must be read before
                    // setPreviousState(-1) below clears it.
                    setStateValue(getPreviousState(null));
                }

                //
                // Reset the parameters ongoingActionID, previousState and
                // progress header data_s
                //
                setOngoingActionID(-1);
                // Cleared after stateValue has been restored from it; reversing these two steps
                // would make the restore above see -1 and skip.
                setPreviousState(-1);
                // The idle header marks the MO as having no ongoing action once the failure has
                // been recorded.
                setProgressHeaderValue(new IdleProgressInformation(this));

                // Free my coordinator
                UpgradeCoordinator.instance().freeMark(this, ServiceSubType.restoreSU);
            } catch (Throwable theThrowable) {
                // This branch repeats the RestoreSU_Exception recovery for any other Throwable,
                // using its toString() as the rejection text because the message may be null.
                Trace.error(this.getClass(), "proceedWithRestoreSU()",
                        "Throwable caught at execution of restoreSU.\n\tThrowable data: " + theThrowable, theThrowable);

                // Remember to deactivate the restoreSU event handler
                deactivateRestoreSU_EventHandler();

                // Save the action result
                ActionResultHandler.setActionResult(new RestoreSU_RejectedInformationEvent(this,
                        getOngoingActionID_NoException(), theThrowable.toString()), this,
                        ActionResultDataTypeOfInvokedActionValue.RestoreSU);

                // Reset the pre-upgrade state left by an earlier failed
                // restoreSU
                if (getPreUpgradeState(null) == 3) {
                    // Same rollback of preUpgradeState from 3 to 2 as in the RestoreSU_Exception
                    // branch.
                    setPreUpgradeState(2);
                }

                // Reset stateValue/previousState
                if (getPreviousState(null) != -1) {
                    // Must run before previousState is reset to -1 below, for the same reason as
                    // in the branch above.
                    setStateValue(getPreviousState(null));
                }

                //
                // Reset the parameters ongoingActionID, previousState and
                // progress header data_s
                //
                setOngoingActionID(-1);
                // The order here matches the RestoreSU_Exception branch: ongoingActionID, then
                // previousState, then the idle progress header.
                setPreviousState(-1);
                setProgressHeaderValue(new IdleProgressInformation(this));

                // Free my coordinator
                UpgradeCoordinator.instance().freeMark(this, ServiceSubType.restoreSU);
            }
        } catch (Throwable theThrowable) {
            // The outer catch only rethrows, so every Throwable that escaped the recovery in
            // either inner catch reaches the caller unchanged; the inner catches do not rethrow,
            // so a rejected restoreSU returns normally once its result has been stored.
            throw theThrowable;
        }
    } /* End of proceedWithRestoreSU */

    /**
     * Clears the forced preUpgrade flag; nothing else in this class sets it back to true.
     */
    public void resetForcedPreUpgrade() {
        myIsForcedPreUpgrade = false;
    }

    /**
     * This method resets working attributes in the UPG MO.
     */
    private void resetWorkingAttributes() {
        // Same trace guard as the other methods: the debug text is only built when level 20 is on.
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "resetWorkingAttributes()");
        }
        // Any Throwable from the setters is only traced, so a failed reset never reaches the
        // caller and may leave some of the fields unchanged.
        try {
            // Set isForcedRestore to false
            setIsForcedRestore(false);

            // Reset the ongoingActionID
            setOngoingActionID(-1);

            // Reset the parameters sequenceLabel, stepLabel,
            // currentStepNumberInSequence, totalNumberOfStepsInSequence,
            // previousState
            setSequenceLabel(new SequenceLabel(this, ""));
            // An empty label, together with zero step counts, is the neutral value for a sequence
            // that is not running.
            setStepLabel(new StepLabelEvent(this, ""));
            setCurrentStepNumberInSequence(new CurrentStepNumberInSequence(this, 0));
            setTotalNumberOfStepsInSequence(new TotalNumberOfStepsInSequence(this, 0));
            // -1 is the "no saved state" value that proceedWithRestoreSU checks before restoring
            // stateValue.
            setPreviousState(-1);
        } catch (Throwable theThrowable) {
            Trace.error(this.getClass(), "resetWorkingAttributes()", "Throwable caught", theThrowable);
        }
    } /* End of resetWorkingAttributes */

    /**
     * Transfers a forced install request for a PIU type to the install
     * handler.
     * 
     * @param aPiuTypeMo
     *            The PIU type MO for this action.
     * @param anActionID
     *            The action ID assigned for this sub-action.
     * @exception se.elnolia.cello.moframework.MoAccessException
     *                When an access problem occurs
     */
    private void handleActionPiuTypeForcedInstall(ManagedObject aPiuTypeMo, int anActionID)
            throws se.elnolia.cello.moframework.MoAccessException {
        // Held once so the trace and the error log use the same method signature.
        final String S_INSTALL = "handleActionPiuTypeForcedInstall ( ManagedObject aPiuTypeMo, int anActionID )";

        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, S_INSTALL, "aPiuTypeMo: " + aPiuTypeMo + "\n\tanActionID: "
                    + anActionID);
        }
        try {
            ForcedInstallLoadModulesForPiuTypeRequestEvent forcedInstallLoadModulesForPiuTypeRequestEvent;
            // The request carries the whole package context together with the PIU type MO; the
            // cast throws ClassCastException if aPiuTypeMo is not a PiuTypeMoSU_Access, and that
            // is turned into an InstallException below.
            forcedInstallLoadModulesForPiuTypeRequestEvent = new ForcedInstallLoadModulesForPiuTypeRequestEvent(this,
                    getFtpServerIpAddress(null), getPasswordToFTP_Server(null), getUser(null),
                    getUpFilePathOnFtpServer(null), getDocumentNumber(null), getDocumentRevision(null),
                    getTypeOfUpgradePackage(null), getOriginalUpgradeControlFilePath(null),
                    getUpgradeControlFilePath(null), getProductName(null), getProductionDate(null),
                    getBaseUP_UCF_Path(null), (PiuTypeMoSU_Access) aPiuTypeMo, ActualTypeOfUP.getInstance(getActualTypeOfUP(null)),
                    RequestedTypeOfUP.getInstance(getRequestedTypeOfUP(null)), getHsiVariantInternal(),
                    getUP_CompatibilityIndex(null), getPreviousState(null));

            // The sub-action ID is set on the event, not on the handler, so the result can be
            // matched to this PIU type action.
            forcedInstallLoadModulesForPiuTypeRequestEvent.setActionID(anActionID);

            // Create an install handler and transfer the install request to
            // this installation handler
            new InstallHandler(this).nonBlockingInstallRequest(forcedInstallLoadModulesForPiuTypeRequestEvent);
        } /* end of try clause */catch (InstallException theException) {
            // An InstallException is rethrown as it is, so it is not wrapped twice by the general
            // catch below.
            throw theException;
        } /* end of catch clause */catch (Throwable theThrowable) {
            Trace.error(this.getClass(), S_INSTALL,
                    "Throwable caught when trying to transfer the piu type install request "
                            + "to the installation part of the Upgrade Package MO.", theThrowable);

            // Any other failure, casts included, reaches callers only as an InstallException
            // carrying the Throwable's text.
            throw new InstallException(theThrowable.toString());
        } /* end of catch clause */
    } /* End of handleActionPiuTypeForcedInstall( ) */

    /**
     * Transfers an install request for a PIU type to the install handler.
     * 
     * @param aPiuTypeMo
     *            The PIU type MO for this action.
     * @param anActionID
     *            The action ID assigned for this sub-action.
     * @exception se.elnolia.cello.moframework.MoAccessException
     *                When an access problem occurs
     */
    private void handleActionPiuTypeInstall(ManagedObject aPiuTypeMo, int anActionID)
            throws se.elnolia.cello.moframework.MoAccessException {
        // Held once so the trace and the error log use the same method signature.
        final String S_INSTALL = "handleActionPiuTypeInstall ( ManagedObject aPiuTypeMo, int anActionID )";

        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, S_INSTALL, "aPiuTypeMo: " + aPiuTypeMo + "\n\tanActionID: "
                    + anActionID);
        }
        try {
            InstallLoadModulesForPiuTypeRequestEvent installLoadModulesForPiuTypeRequestEvent;
            // Same parameters as the forced variant; only the event class differs, and that class
            // decides whether the install is forced.
            installLoadModulesForPiuTypeRequestEvent = new InstallLoadModulesForPiuTypeRequestEvent(this,
                    getFtpServerIpAddress(null), getPasswordToFTP_Server(null), getUser(null),
                    getUpFilePathOnFtpServer(null), getDocumentNumber(null), getDocumentRevision(null),
                    getTypeOfUpgradePackage(null), getOriginalUpgradeControlFilePath(null),
                    getUpgradeControlFilePath(null), getProductName(null), getProductionDate(null),
                    getBaseUP_UCF_Path(null), (PiuTypeMoSU_Access) aPiuTypeMo, ActualTypeOfUP.getInstance(getActualTypeOfUP(null)),
                    RequestedTypeOfUP.getInstance(getRequestedTypeOfUP(null)), getHsiVariantInternal(),
                    getUP_CompatibilityIndex(null), getPreviousState(null));

            // The sub-action ID is set on the event so the install result can be traced back to
            // this action.
            installLoadModulesForPiuTypeRequestEvent.setActionID(anActionID);

            // Create an install handler and transfer the install request to
            // this installation handler
            new InstallHandler(this).nonBlockingInstallRequest(installLoadModulesForPiuTypeRequestEvent);
        } /* end of try clause */catch (InstallException theException) {
            // An InstallException passes through unwrapped; all other Throwables are converted
            // below.
            throw theException;
        } /* end of catch clause */catch (Throwable theThrowable) {
            Trace.error(this.getClass(), S_INSTALL,
                    "Throwable caught when trying to transfer the piu type install request "
                            + "to the installation part of the Upgrade Package MO.", theThrowable);

            // Callers therefore only see InstallException (an MoAccessException by the throws
            // clause) from this method.
            throw new InstallException(theThrowable.toString());
        } /* end of catch clause */
    } /* End of handleActionPiuTypeInstall( ) */

    /**
     * Handle RebootPlugInUnitInformation.
     * 
     * @param aRebootPlugInUnitInformation
     * @exception se.elnolia.cello.moframework.MoAccessException
     *                when an access problem or missing parameter data occurs
     */
    private void handlePropertyChange(RebootPlugInUnitInformation aRebootPlugInUnitInformation)
            throws se.elnolia.cello.moframework.MoAccessException {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20,
                    "handlePropertyChange ( RebootPlugInUnitInformation aRebootPlugInUnitInformation )",
                    "aRebootPlugInUnitInformation: " + aRebootPlugInUnitInformation);
        }
        // The reboot information is saved before any JVM restart so it is still there when the JVM
        // comes back.
        saveBeforeJvmRestart(aRebootPlugInUnitInformation);
    } /* End of handlePropertyChange( ) */

    /**
     * Handle ConfirmationDeadlineTimerInformation.
     * 
     * @param aConfirmationDeadlineTimerInformation
     * @exception se.elnolia.cello.moframework.MoAccessException
     *                when an access problem or missing parameter data occurs
     */
    private void handlePropertyChange(ConfirmationDeadlineTimerInformation aConfirmationDeadlineTimerInformation)
            throws se.elnolia.cello.moframework.MoAccessException {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20,
                    "handlePropertyChange ( ConfirmationDeadlineTimerInformation aConfirmationDeadlineTimerInformation )",
                    "aConfirmationDeadlineTimerInformation: " + aConfirmationDeadlineTimerInformation);
        }
        //
        // Update the UPG MO with the new confirmation deadline parameter value.
        // The event carries the deadline in seconds, while the UPG MO holds
        // it in minutes.
        //
        setConfirmationDeadLine(aConfirmationDeadlineTimerInformation.getConfirmationDeadline() / 60L);

        // The value is traced at level 22 in minutes, as stored. Integer division truncates, so
        // for example 3599 seconds gives 59 minutes and 59 seconds gives 0.
        Trace.debug(this.getClass(), 22, "handlePropertyChange ( )",
                "Confirmation deadline timer data: " + aConfirmationDeadlineTimerInformation.getConfirmationDeadline()
                        / 60L + " minutes.");
    } /* End of handlePropertyChange( ) */

    /**
     * Handle NewStepLabelInformation.
     * 
     * @param aNewStepLabelInformation
     * @exception se.elnolia.cello.moframework.MoAccessException
     *                when an access problem or missing parameter data occurs
     */
    private void handlePropertyChange(NewStepLabelInformation aNewStepLabelInformation)
            throws se.elnolia.cello.moframework.MoAccessException {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20,
                    "handlePropertyChange ( NewStepLabelInformation aNewStepLabelInformation)",
                    "aNewStepLabelInformation: " + aNewStepLabelInformation);
        }
        // A null label is not an error: it clears the stored label to an empty string.
        if (aNewStepLabelInformation.getNewStepLabel() != null) {
            // Update the UPG MO with the new step label parameter value
            if (aNewStepLabelInformation.getIsOnlyDB_ToBeUpdated() == false) {
                // The comparison ignores case, so a label that differs only in case neither
                // notifies nor advances the progress count.
                if (!getStepLabel(null).equalsIgnoreCase(aNewStepLabelInformation.getNewStepLabel())) {
                    // Progress is only counted when the label really changes, so repeated
                    // identical labels do not inflate the count.
                    setStepLabel(new StepLabelEvent(this, aNewStepLabelInformation.getNewStepLabel()));

                    //
                    // Increase the Progress Count to indicate non-invokable
                    // action(s)
                    // are in progress
                    //
                    setProgressCountValue(getProgressCountValue() + 1);
                }
            } else {
                // Step label shall only be updated in the UPG MO's database
                setStepLabelNoNotification(aNewStepLabelInformation.getNewStepLabel(), false);
            }
        } else {
            // If no step label has been sent to this method, reset the
            // step label to an empty string
            setStepLabelNoNotification("", true);
        }
    } /* End of handlePropertyChange( ) */

    /**
     * Handle WaitingForConfirmUpgrade.
     * 
     * @param aWaitingForConfirmUpgrade
     * @exception se.elnolia.cello.moframework.MoAccessException
     *                when an access problem or missing parameter data occurs
     */
    private void handlePropertyChange(WaitingForConfirmUpgrade aWaitingForConfirmUpgrade)
            throws se.elnolia.cello.moframework.MoAccessException {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20,
                    "handlePropertyChange ( WaitingForConfirmUpgrade aWaitingForConfirmUpgrade )",
                    "aWaitingForConfirmUpgrade: " + aWaitingForConfirmUpgrade);
        }
        //
        // Update progress header data_s in the UPG MO
        //
        setProgressHeaderValue(aWaitingForConfirmUpgrade);

        //
        // Queue the event in order to be able to receive the event again when
        // we are waiting on the event queue
        //
        if (upgradeQueue != null) {
            // The header is updated first and the event is queued afterwards, so a waiting
            // consumer sees the header already set. With no queue set the event is only reflected
            // in the header.
            upgradeQueue.enqueue(aWaitingForConfirmUpgrade);
        }
    } /* End of handlePropertyChange( ) */

    /**
     * Handle WaitingForResumeUpgrade.
     * 
     * @param aWaitingForResumeUpgrade
     * @exception se.elnolia.cello.moframework.MoAccessException
     *                when an access problem or missing parameter data occurs
     */
    private void handlePropertyChange(WaitingForResumeUpgrade aWaitingForResumeUpgrade)
            throws se.elnolia.cello.moframework.MoAccessException {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20,
                    "handlePropertyChange ( WaitingForResumeUpgrade aWaitingForResumeUpgrade )",
                    "aWaitingForResumeUpgrade: " + aWaitingForResumeUpgrade);
        }
        //
        // Update progress header data_s in the UPG MO
        //
        setProgressHeaderValue(aWaitingForResumeUpgrade);

        //
        // Queue the event in order to be able to receive the event again when
        // we are waiting on the event queue
        //
        if (upgradeQueue != null) {
            // Same ordering as for WaitingForConfirmUpgrade: header first, then queue; without a
            // queue the event is dropped after the header update.
            upgradeQueue.enqueue(aWaitingForResumeUpgrade);
        }
    } /* End of handlePropertyChange( ) */

    /**
     * Handle JVM_RestartRequestInformation.
     * 
     * @param aJvmRestartRequestInformation
     * @exception se.elnolia.cello.moframework.MoAccessException
     *                when an access problem or missing parameter data occurs
     */
    private void handlePropertyChange(JVM_RestartRequestInformation aJvmRestartRequestInformation)
            throws se.elnolia.cello.moframework.MoAccessException {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20,
                    "handlePropertyChange ( JVM_RestartRequestInformation aJVM_RestartRequestInformation )",
                    "aJVM_RestartRequestInformation: " + aJvmRestartRequestInformation);
        }
        //
        // Update progress header data_s in the UPG MO
        //
        setProgressHeaderValue(aJvmRestartRequestInformation);

        //
        // Queue the event in order to be able to receive the event again when
        // we are waiting on the event queue
        //
        if (upgradeQueue != null) {
            // Header first, then queue; without a queue nothing waits for the restart request.
            upgradeQueue.enqueue(aJvmRestartRequestInformation);
        }
    } /* End of handlePropertyChange( ) */

    /**
     * Handle JVM_RestartRequestContinueInformation.
     * 
     * @param aJvmRestartRequestContinueInformation
     * @exception se.elnolia.cello.moframework.MoAccessException
     *                when an access problem or missing parameter data occurs
     */
    private void handlePropertyChange(JVM_RestartRequestContinueInformation aJvmRestartRequestContinueInformation)
            throws se.elnolia.cello.moframework.MoAccessException {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20,
                    "handlePropertyChange ( JVM_RestartRequestContinueInformation aJVM_RestartRequestContinueInformation )",
                    "aJVM_RestartRequestContinueInformation: " + aJvmRestartRequestContinueInformation);
        }
        //
        // Queue the event in order to be able to receive the event again from
        // the event queue
        //
        if (upgradeQueue != null) {
            // Unlike the other restart events, this one does not touch the progress header and is
            // only queued; without a queue it has no effect.
            upgradeQueue.enqueue(aJvmRestartRequestContinueInformation);
        }
    } /* End of handlePropertyChange( ) */

    /**
     * Handle NodeRestartReqInformation.
     * 
     * @param aNodeRestartReqInformation
     * @exception se.elnolia.cello.moframework.MoAccessException
     *                when an access problem or missing parameter data occurs
     */
    private void handlePropertyChange(NodeRestartReqInformation aNodeRestartReqInformation)
            throws se.elnolia.cello.moframework.MoAccessException {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20,
                    "handlePropertyChange ( NodeRestartReqInformation aNodeRestartReqInformation )",
                    "aNodeRestartReqInformation: " + aNodeRestartReqInformation);
        }
        //
        // Update progress header data_s in the UPG MO
        //
        setProgressHeaderValue(aNodeRestartReqInformation);

        //
        // If the RPU normalisation mode for the JVM is automatic, remember the
        // node restart request so that the JVM board can be verified after
        // the node restart.
        //
        ReliableProgramUniterMoSU_Access theRPU_Mo;
        // Looks up the singleton Jvm MO through the factory registry; any missing factory or
        // failed cast leaves this method as an exception before the event is queued.
        theRPU_Mo = (ReliableProgramUniterMoSU_Access) ((JvmMoSU_Access) ((SingletonMoFactory) MoFactoryMgr.instance()
                .lookup("Jvm")).getMo()).getReliableProgramUniter(null);
        // A JVM with no RPU only gets a trace, and the event is still queued below.
        if (theRPU_Mo != null) {
            // Normalisation mode 2 is the one traced as AUTOMATIC; any other value is traced as
            // MANUAL and does not set the node restart flag.
            if (theRPU_Mo.getNormalisation(null) == 2) {
                if (Trace.valid(this.getClass(), 22)) {
                    Trace.debug(
                            this.getClass(),
                            22,
                            "handlePropertyChange ( NodeRestartReqInformation aNodeRestartReqInformation )",
                            "Node restart has been requested with operation RebootNodeUpgradeOp.\n\t"
                                    + "The RPU normalisation mode for the JVM has been configured as AUTOMATIC i.e. save the \n\t"
                                    + "node restart information to be able to verfiy that the JVM executes on right JVM board \n\t"
                                    + "after node restart.");
                }

                // The flag is kept so that, after the node restart, the JVM can be checked to be
                // running on the right board.
                setNodeRestartRequested(true);
            } else {
                if (Trace.valid(this.getClass(), 22)) {
                    Trace.debug(this.getClass(), 22,
                            "handlePropertyChange ( NodeRestartReqInformation aNodeRestartReqInformation )",
                            "Node restart has been requested with operation RebootNodeUpgradeOp.\n\t"
                                    + "The RPU normalisation mode for the JVM has been configured as MANUAL.");
                }
            }
        } else {
            if (Trace.valid(this.getClass(), 22)) {
                Trace.debug(this.getClass(), 22,
                        "handlePropertyChange ( NodeRestartReqInformation aNodeRestartReqInformation )",
                        "Node restart has been requested with operation RebootNodeUpgradeOp.\n\t"
                                + "No RPU has been defined for the JVM.");
            }
        }
        //
        // Queue the event in order to be able to receive the event again from
        // the event queue
        //
        if (upgradeQueue != null) {
            // The event is queued whatever the RPU branch decided, so the waiting consumer always
            // gets the node restart request when a queue is set.
            upgradeQueue.enqueue(aNodeRestartReqInformation);
        }
    } /* End of handlePropertyChange( ) */

    /**
     * Handle CreatingA_RollbackConfigurationVersion.
     * 
     * @param aCreatingA_RollbackConfigurationVersion
     * @exception se.elnolia.cello.moframework.MoAccessException
     *                when an access problem or missing parameter data occurs
     */
    private void handlePropertyChange(CreatingA_RollbackConfigurationVersion aCreatingA_RollbackConfigurationVersion)
            throws se.elnolia.cello.moframework.MoAccessException {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(
                    this.getClass(),
                    20,
                    "handlePropertyChange ( CreatingA_RollbackConfigurationVersion aCreatingA_RollbackConfigurationVersion )",
                    "aCreatingA_RollbackConfigurationVersion: " + aCreatingA_RollbackConfigurationVersion);
        }
        //
        // Update progress header data_s in the UPG MO through the
        // notification-only setter.
        //
        setProgressHeaderValueNotificationOnly(aCreatingA_RollbackConfigurationVersion);
    } /* End of handlePropertyChange( ) */

    /**
     * Handle CreatingA_FinalConfigurationVersion.
     * 
     * @param aCreatingA_FinalConfigurationVersion
     * @exception se.elnolia.cello.moframework.MoAccessException
     *                when an access problem or missing parameter data occurs
     */
    private void handlePropertyChange(CreatingA_FinalConfigurationVersion aCreatingA_FinalConfigurationVersion)
            throws se.elnolia.cello.moframework.MoAccessException {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20,
                    "handlePropertyChange ( CreatingA_FinalConfigurationVersion aCreatingA_FinalConfigurationVersion )",
                    "aCreatingA_FinalConfigurationVersion: " + aCreatingA_FinalConfigurationVersion);
        }
        //
        // Update progress header data_s in the UPG MO through the
        // notification-only setter.
        //
        setProgressHeaderValueNotificationOnly(aCreatingA_FinalConfigurationVersion);
    } /* End of handlePropertyChange( ) */

    /**
     * Handle the ExecutionOfUpgradeSequenceFinishedInformation event.
     * 
     * @param anExecutionOfUpgradeSequenceFinishedInformation
     *            The event that will be handled.
     * @exception se.elnolia.cello.moframework.MoAccessException
     *                when an access problem or missing parameter data occurs
     */
    private void handlePropertyChange(ExecutionOfUpgradeSequenceFinishedInformation anExecutionOfUpgradeSequenceFinishedInformation)
            throws se.elnolia.cello.moframework.MoAccessException {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20,
                    "handlePropertyChange ( ExecutionOfUpgradeSequenceFinishedInformation "
                            + "anExecutionOfUpgradeSequenceFinishedInformation )",

                    "anExecutionOfUpgradeSequenceFinishedInformation: " + anExecutionOfUpgradeSequenceFinishedInformation);
        }
        //
        // Queue the event in order to be able to receive the event again when
        // we are waiting on the event queue
        //
        if (upgradeQueue != null) {
            // This event only feeds the queue and does not change the progress header; with no
            // queue it is ignored.
            upgradeQueue.enqueue(anExecutionOfUpgradeSequenceFinishedInformation);
        }
    } /* End of handlePropertyChange( ) */

    /**
     * Handle the UpgradeExecutionFailedInformation event.
     * 
     * @param anUpgradeExecutionFailedInformation
     *            The event that will be handled.
     * @exception se.elnolia.cello.moframework.MoAccessException
     *                when an access problem or missing parameter data occurs
     */
    private void handlePropertyChange(UpgradeExecutionFailedInformation anUpgradeExecutionFailedInformation)
            throws se.elnolia.cello.moframework.MoAccessException {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20,
                    "handlePropertyChange ( UpgradeExecutionFailedInformation anUpgradeExecutionFailedInformation )",
                    "anUpgradeExecutionFailedInformation: " + anUpgradeExecutionFailedInformation);
        }
        //
        // Update progress header data_s in the UPG MO
        //
        setProgressHeaderValue(anUpgradeExecutionFailedInformation);

        //
        // Queue the event in order to be able to receive the event again when
        // we are waiting on the event queue
        //
        if (upgradeQueue != null) {
            // A failure is put in the header before it is queued, so readers of the MO see it even
            // if no queue is waiting.
            upgradeQueue.enqueue(anUpgradeExecutionFailedInformation);
        }
    } /* End of handlePropertyChange( ) */

    /**
     * Handle the ProgressHeaderInformationInterface event.
     * 
     * @param aProgressHeaderInformationInterface
     *            The event that will be handled.
     * @exception se.elnolia.cello.moframework.MoAccessException
     *                when an access problem or missing parameter data occurs
     */
    private void handlePropertyChange(ProgressHeaderInformationInterface aProgressHeaderInformationInterface)
            throws se.elnolia.cello.moframework.MoAccessException {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20,
                    "handlePropertyChange ( ProgressHeaderInformationInterface aProgressHeaderInformationInterface )",
                    "aProgressHeaderInformationInterface: " + aProgressHeaderInformationInterface);
        }
        // This is the general case for header events that have no more specific overload.
        setProgressHeaderValue(aProgressHeaderInformationInterface);
    } /* End of handlePropertyChange( ) */

    /**
     * Handle the AueInfo event.
     * 
     * @param anAueInfo
     *            The event that will be handled.
     * @exception se.elnolia.cello.moframework.MoAccessException
     *                when an access problem or missing parameter data occurs
     */
    private void handlePropertyChange(AueInfo anAueInfo) throws MoAccessException {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "handlePropertyChange ( AueInfo anAueInfo )",
                    "anAueInfo: " + anAueInfo);
        }
        // The header is set before the AUE additional information is added, so the added
        // information is attached to this header.
        setProgressHeaderValue(anAueInfo);
        checkAndTraceAueInfo(anAueInfo);
        updateProgressHeaderAddInfo(anAueInfo.getAdditionalInfo(), anAueInfo.getParticipatorName(),
                anAueInfo.getTypeOfAUE());
    } /* End of handlePropertyChange( ) */

    public void checkAndTraceAueInfo(AueInfo anAueInfo) throws MoAccessException {
        String myTriggerName = null;
        // The trigger name stays null when the source is neither kind of trigger sender, and it is
        // then traced as "null".
        if (anAueInfo.getSource() instanceof TriggerNotifier) {
            myTriggerName = ((TriggerNotifier) anAueInfo.getSource()).getTriggerName();
        } else if (anAueInfo.getSource() instanceof UpiTriggerSender) {
            myTriggerName = ((UpiTriggerSender) anAueInfo.getSource()).getTriggerName();
        }

        // Only failures and confirmations with a warning are traced. Any other AueInfo is ignored
        // without a trace.
        if (anAueInfo instanceof AueFailureInfo) {
            Trace.error(getClass(), "checkAndTraceAueInfo(AueInfo anAueInfo)", anAueInfo.getTypeOfAUE() + " has "
                    + "failed at " + "execution of trigger '" + myTriggerName + "'" + "\n\tAUE Name: "
                    + anAueInfo.getParticipatorName() + "\n\tAdditional Info: "
                    + SuLib.toString(anAueInfo.getAdditionalInfo()));
        } else if (anAueInfo instanceof AueCfmWithWarningInfo) {
            Trace.info(getClass(), "checkAndTraceAueInfo(AueInfo anAueInfo)", anAueInfo.getTypeOfAUE() + " has "
                    + "confirmed with warning at " + "execution of trigger '" + myTriggerName + "'" + "\n\tAUE Name: "
                    + anAueInfo.getParticipatorName() + "\n\tAdditional Info: "
                    + SuLib.toString(anAueInfo.getAdditionalInfo()));
        }
    }

    /**
     * Updates progressHeaderAddInfo.
     */
    private void updateProgressHeaderAddInfo(String[] anAdditionalInfo, String aParticipatorName, TypeOfAUE aTypeOfAUE)
            throws MoAccessException {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20,
                    "updateProgressHeaderAddInfo (String[] anAdditionalInfo, String aParticipatorName, TypeOfAUE aTypeOfAUE)",
                    "anAdditionalInfo: " + SuLib.toString(anAdditionalInfo) + "\n\taParticipatorName: "
                            + aParticipatorName + "\n\taTypeOfAUE: " + aTypeOfAUE);
        }

        Control myUpdateProgressHeaderAddInfoControl = null;
        Coordinator myUpdateProgressHeaderAddInfoterCoordinator = null;

        try {

            // The transaction timeout is 1 * 60 * 60, which is 3600 seconds, one hour. The same
            // timeout is used by the other write methods in this class.
            myUpdateProgressHeaderAddInfoControl = TransactionServiceImpl.instance().getTransactionFactory().create(
                    1 * 60 * 60);
            myUpdateProgressHeaderAddInfoterCoordinator = myUpdateProgressHeaderAddInfoControl.getCoordinator();
            // The MO data must be joined to the transaction with write access before any element
            // is removed or added, so the changes fall under the coordinator that is committed
            // below.
            data.handleTransaction(myUpdateProgressHeaderAddInfoterCoordinator, MoData.WRITE_ACCESS);

            // The whole sequence is cleared before the new lines are added, so the attribute
            // always holds exactly this one set of info and never an accumulation of earlier ones.
            Attribute[] myProgressHeaderAddInfoValues = progressHeaderAddInfo
                    .getValue(myUpdateProgressHeaderAddInfoterCoordinator);
            for (int i = 0; i < myProgressHeaderAddInfoValues.length; i++) {
                progressHeaderAddInfo.removeElement(myProgressHeaderAddInfoValues[i]);
            }
            // Two extra slots hold the participator-name and AUE-type lines appended after the
            // caller's info. For example, 3 additional-info strings give an array of 5, with the
            // name at index 3 and the type at index 4.
            String[] progHeadAddInfo = new String[anAdditionalInfo.length + 2];

            for (int i = 0; i < anAdditionalInfo.length; i++) {
                StringAttribute theAdditionalInfoStringAttribute = new StringAttribute("progressInfo", false,
                        anAdditionalInfo[i]);
                progressHeaderAddInfo.addElement(theAdditionalInfoStringAttribute);
                progHeadAddInfo[i] = anAdditionalInfo[i];
            }

            StringAttribute theParticipatorNameStringAttribute = new StringAttribute("progressInfo", false,
                    "AUE participatorName: " + aParticipatorName);
            progressHeaderAddInfo.addElement(theParticipatorNameStringAttribute);
            progHeadAddInfo[anAdditionalInfo.length] = "AUE participatorName: " + aParticipatorName;

            StringAttribute theTypeOfAUEStringAttribute = new StringAttribute("progressInfo", false, "Type of AUE: "
                    + aTypeOfAUE.getValue());
            progressHeaderAddInfo.addElement(theTypeOfAUEStringAttribute);
            progHeadAddInfo[anAdditionalInfo.length + 1] = "Type of AUE: " + aTypeOfAUE.getValue();

            myUpdateProgressHeaderAddInfoControl.getTerminator().commit();

            Trace
                    .debug(
                            getClass(),
                            22,
                            "updateProgressHeaderAddInfo ( String[] anAdditionalInfo, String aParticipatorName, TypeOfAUE aTypeOfAUE )",
                            "Sending AVC event - progressHeaderAddInfo" + "\n\taParticipatorName: "
                                    + aParticipatorName + "\n\tanAdditionalInfo: "
                                    + SuLib.toString(anAdditionalInfo) + "\n\taTypeOfAUE: " + aTypeOfAUE.getValue());
            // The AVC is pushed only after the commit has succeeded, so listeners never see a
            // value that could still be rolled back. It carries the same strings, in the same
            // order, as the elements that were just written.
            pushAVC("progressHeaderAddInfo", progHeadAddInfo);
        } catch (Exception e) {
            Trace.error(getClass(), "updateProgressHeaderAddInfo (String[] anAdditionalInfo, String aParticipatorName)",
                    "Exception caught when trying to update attribute 'progressHeaderAddInfo', " + "\n\tanAdditionalInfo: "
                            + SuLib.toString(anAdditionalInfo) + "\n\taParticipatorName: " + aParticipatorName, e);
            // On any failure, including a null anAdditionalInfo or aTypeOfAUE, the error is traced
            // and the transaction is rolled back. No AVC is sent and no exception reaches the
            // caller.
            rollbackIfNeeded(myUpdateProgressHeaderAddInfoControl);
        }
    }

    public void actionDeleteUP(Coordinator aCoordinator) throws MoAccessException {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "actionDeleteUP ( Coordinator aCoordinator )", "aCoordinator: "
                    + aCoordinator);
        }
        // The document id is built from the same number and revision that are passed separately to
        // the event below.
        String documentId = SuLib.createUpgradePackageDocumentId(getDocumentNumber(null), getDocumentRevision(null));

        DeleteRequestEvent deleteReqEvent = new DeleteRequestEvent(this, getLocalDistinguishedName(), documentId,
                getDocumentNumber(null), getDocumentRevision(null), getUpgradeControlFilePath(null),
                getOriginalUpgradeControlFilePath(null), this, getPreUpgradeState(null), getPreviousState(null),
                getStateValue(), getPreviousJavaHeapSize(null), getRemovedJavaLMsAtPreUpgrade(null),
                getPreUpgradeExecutingPhase(null));

        ActionDeleteHandler actionDeleteHandler = new ActionDeleteHandler(this);

        // The delete runs without blocking, so this action returns before the deletion is done.
        // Its result reaches this MO, which is passed both as the event source and as the handler
        // client.
        actionDeleteHandler.nonBlockingDelete(deleteReqEvent);
    }

    public void setRemovedJavaLMsAtPreUpgrade(String[] aRemovedJavaMs) throws MoAccessException {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "setRemovedJavaLMsAtPreUpgrade (String[] aRemovedJavaMs)",
                    "aRemovedJavaMs: " + SuLib.toString(aRemovedJavaMs));
        }

        Control myControl = null;
        Coordinator myCoordinator = null;
        try {
            myControl = TransactionServiceImpl.instance().getTransactionFactory().create(1 * 60 * 60);
            myCoordinator = myControl.getCoordinator();
            data.handleTransaction(myCoordinator, MoData.WRITE_ACCESS);

            // The stored list is replaced as a whole, not merged. An empty input array leaves the
            // attribute empty, and a null input fails, is traced and is rolled back.
            Attribute[] myRemovedJavaLMs = myRemovedJavaLMs_AtPreUpgrade.getValue(myCoordinator);
            for (int i = 0; i < myRemovedJavaLMs.length; i++) {
                myRemovedJavaLMs_AtPreUpgrade.removeElement(myRemovedJavaLMs[i]);
            }
            for (int i = 0; i < aRemovedJavaMs.length; i++) {
                StringAttribute removeJavaLM = new StringAttribute("removeJavaLM", false, aRemovedJavaMs[i]);
                myRemovedJavaLMs_AtPreUpgrade.addElement(removeJavaLM);
            }
            myControl.getTerminator().commit();
            if (Trace.valid(getClass(), 22)) {
                Trace.debug(getClass(), 22, "setRemovedJavaLMsAtPreUpgrade (String[] aRemovedJavaMs)",
                        "aRemovedJavaMs: " + SuLib.toString(aRemovedJavaMs));
            }

        } catch (Exception e) {
            Trace.error(getClass(), "setRemovedJavaLMsAtPreUpgrade (String[] aRemovedJavaMs)", "aRemovedJavaMs: "
                    + SuLib.toString(aRemovedJavaMs), e);
            // Errors are traced and the transaction is rolled back. The exception does not reach
            // the caller, so the attribute keeps its previous value.
            rollbackIfNeeded(myControl);
        }
    }

    /**
     * Clears progressHeaderAddInfo.
     * 
     * @param anIsNotificationToBeSent
     *            TRUE if notifications indicating that 'progressHeaderAddInfo' has been cleared are to be sent AFTER
     *            clearing progressHeaderAddInfo.
     * 
     *            FALSE if notifications indicating that 'progressHeaderAddInfo' has been cleared are NOT to be sent
     *            AFTER clearing progressHeaderAddInfo.
     */
    private void clearProgressHeaderAddInfo(boolean anIsNotificationToBeSent) {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "clearProgressHeaderAddInfo(boolean anIsNotificationToBeSent)",
                    "anIsNotificationToBeSent: " + anIsNotificationToBeSent);
        }

        Control myClearProgressHeaderAddInfoControl = null;
        Coordinator myClearProgressHeaderAddInfoterCoordinator = null;
        String[] realAdditionalInfo = new String[0];

        try {

            // The transaction is opened only when there is something to remove. An empty attribute
            // skips the write and may at most send a deferred notification.
            if (!progressHeaderAddInfo.isEmpty()) {
                // Attribute is populated
                myClearProgressHeaderAddInfoControl = TransactionServiceImpl.instance().getTransactionFactory()
                        .create(1 * 60 * 60);
                myClearProgressHeaderAddInfoterCoordinator = myClearProgressHeaderAddInfoControl.getCoordinator();
                data.handleTransaction(myClearProgressHeaderAddInfoterCoordinator, MoData.WRITE_ACCESS);

                Attribute[] myProgressHeaderAddInfoValues = progressHeaderAddInfo
                        .getValue(myClearProgressHeaderAddInfoterCoordinator);
                for (int i = 0; i < myProgressHeaderAddInfoValues.length; i++) {
                    progressHeaderAddInfo.removeElement(myProgressHeaderAddInfoValues[i]);
                }

                myClearProgressHeaderAddInfoControl.getTerminator().commit();

                if (anIsNotificationToBeSent) {
                    Trace.debug(getClass(), 22,
                            "clearProgressHeaderAddInfo(boolean anIsNotificationToBeSent)",
                            "Sending AVC Event - progressHeaderAddInfo: " + SuLib.toString(realAdditionalInfo));
                    // Only the empty array is sent here, never the removed values, because the
                    // notification reports the cleared state.
                    pushAVC("progressHeaderAddInfo", realAdditionalInfo);
                    // The flag records whether subscribers have been told about the latest clear.
                    // It starts as true, so a clear of an already empty attribute sends nothing
                    // unless an earlier silent clear left it false.
                    myProgressHeaderAddInfoClearedNotificationHasBeenSent = true;
                } else {
                    // SU has cleared progressHeaderAddInfo, but notification has NOT been sent.
                    myProgressHeaderAddInfoClearedNotificationHasBeenSent = false;
                }
            } else {
                // Attribute is cleared
                if (anIsNotificationToBeSent && !myProgressHeaderAddInfoClearedNotificationHasBeenSent) {
                    // A notification indicating that attribute has been cleared is to be sent, but has not been sent.
                    Trace.debug(getClass(), 22,
                            "clearProgressHeaderAddInfo(boolean anIsNotificationToBeSent)",
                            "Sending AVC Event - progressHeaderAddInfo: " + SuLib.toString(realAdditionalInfo));
                    pushAVC("progressHeaderAddInfo", realAdditionalInfo);
                    myProgressHeaderAddInfoClearedNotificationHasBeenSent = true;
                }
            }

        } catch (Exception e) {
            Trace.error(getClass(), "clearProgressHeaderAddInfo(boolean anIsNotificationToBeSent)",
                    "Exception caught when trying to clear attribute 'progressHeaderAddInfo', "
                            + "\n\tanIsNotificationToBeSent: " + anIsNotificationToBeSent, e);
            rollbackIfNeeded(myClearProgressHeaderAddInfoControl);
        }
    }

    /**
     * Sends the notification that progressHeaderAddInfo has been cleared, unless it has already been sent.
     */
    private void clearProgressHeaderAddInfoNotificationOnly() {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "clearProgressHeaderAddInfoNotificationOnly( )");
        }

        try {

            // This sends only the pending notification and never touches the attribute, so it
            // depends on an earlier silent clear having set the flag to false.
            if (!myProgressHeaderAddInfoClearedNotificationHasBeenSent) {
                pushAVC("progressHeaderAddInfo", new String[0]);
                myProgressHeaderAddInfoClearedNotificationHasBeenSent = true;
            }

        } catch (Exception e) {
            Trace.error(
                    getClass(),
                    "clearProgressHeaderAddInfoNotificationOnly( )",
                    "Exception caught when trying to send AVC indicating that attribute 'progressHeaderAddInfo' has been cleared.",
                    e);
        }
    }

    /**
     * This handler only traces the progress information and changes no attribute.
     */
    private void handlePropertyChange(UpgradeProgressInformation anUpgradeProgressInformation)
            throws MoAccessException {

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20,
                    "handlePropertyChange ( UpgradeProgressInformation anUpgradeProgressInformation )",
                    "anUpgradeProgressInformation: " + anUpgradeProgressInformation);
        }
    }

    private void handleTraceDataPropertyChange(TraceDebug aTraceDebug) throws MoAccessException {
        if (Trace.valid(getClass(), 23)) {
            Trace.debug(getClass(), 23, "handleTraceDataPropertyChange ( TraceDebug aTraceDebug )",
                    "aTraceDebug: " + aTraceDebug, false);
        }
        // Debug entries pass an empty version string, unlike the other trace kinds, which pass
        // getVersion().
        setTraceData("Debug", aTraceDebug.getClassName(), aTraceDebug.getMethod(), aTraceDebug.getSlogan(),
                aTraceDebug.getTimeStamp(), "", "");
    }

    private void handleTraceDataPropertyChange(TraceError aTraceError) throws MoAccessException {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "handleTraceDataPropertyChange ( TraceError aTraceError )",
                    "aTraceError: " + aTraceError, false);
        }

        // exception
        String exception = null;
        // A missing exception becomes an empty string, so setTraceData never receives null in the
        // exception field.
        Throwable exceptionThrow = aTraceError.getException();
        if (exceptionThrow != null)
            exception = exceptionThrow.toString();
        if (exception == null)
            exception = "";

        setTraceData("Error", aTraceError.getClassName(), aTraceError.getMethod(), aTraceError.getSlogan(),
                aTraceError.getTimeStamp(), aTraceError.getVersion(), exception);
    }

    private void handleTraceDataPropertyChange(TraceInfo aTraceInfo) throws MoAccessException {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "handleTraceDataPropertyChange ( TraceInfo aTraceInfo )",
                    "aTraceInfo: " + aTraceInfo, false);
        }
        setTraceData("Info", aTraceInfo.getClassName(), aTraceInfo.getMethod(), aTraceInfo.getSlogan(), aTraceInfo
                .getTimeStamp(), aTraceInfo.getVersion(), "");
    }

    private void handleTraceDataPropertyChange(TraceLog aTraceLog) throws MoAccessException {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "handleTraceDataPropertyChange ( TraceLog aTraceLog )",
                    "aTraceLog: " + aTraceLog, false);
        }
        setTraceData("Log", aTraceLog.getClassName(), aTraceLog.getMethod(), aTraceLog.getSlogan(), aTraceLog
                .getTimeStamp(), aTraceLog.getVersion(), "");
    }

    private void handleTraceDataPropertyChange(TraceWarning aTraceWarning) throws MoAccessException {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "handleTraceDataPropertyChange ( TraceWarning aTraceWarning )",
                    "aTraceWarning: " + aTraceWarning, false);
        }
        setTraceData("Warning", aTraceWarning.getClassName(), aTraceWarning.getMethod(), aTraceWarning.getSlogan(),
                aTraceWarning.getTimeStamp(), aTraceWarning.getVersion(), "");
    }

    /**
     * This is the fallback overload for a TraceData whose type has no specific handler. Such data
     * is only debug-traced and is never stored with setTraceData.
     */
    private void handleTraceDataPropertyChange(TraceData aTraceData) throws MoAccessException {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "handleTraceDataPropertyChange ( TraceData aTraceData )",
                    "Unexpected type of TraceData, aTraceData: " + aTraceData, false);
        }
    }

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
    boolean theVerifyExecutingSet = false;

    try {
        // Verify is accepted in states 0, 1, 6 and 7, and only if setVerifyExecuting succeeds.
        int theState = getStateValue();

        if (((theState == 1)
            || (theState == 0)
            || (theState == 6) || (theState == 7))
            && (setVerifyExecuting() == true)) {
            // Now we shall be able to verify the upgrade package.
            theVerifyExecutingSet = true;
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
        // Only set a flag to false if it was true to start with.
        if (theVerifyExecutingSet == true) {
            setVerifyNotExecuting();
        }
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

	/**
	 * Continues a reboot-PIU upgrade from the attribute values that saveBeforeJvmRestart
	 * committed. Any Throwable requests node restart with reason 21 instead of being passed on to
	 * the caller.
	 */
	private void proceedRebootPIU_Upgrade() {

		// Present thread will continue to execute if this method does not
		// restart the node as a result of a failure.

		if (Trace.valid(this.getClass(),20)) 
	    	Trace.debug(this.getClass(),20,"proceedRebootPIU_Upgrade ()");

		try {
			// The PIU list is read before the attribute is cleared and committed below; reading it
			// afterwards would give an empty list to executeJvmLastIteration.
			Vector thePIUsAffectedByReboot = AttributeHandler
					.getManagedObjects(myPIUsAffectedByReboot);

			// The transaction is created with the value 3600, the same value used in
			// saveBeforeJvmRestart and saveCV_DataAndDisableAutoCV.
			Control theControl = TransactionServiceImpl.instance().getTransactionFactory().create(3600);
			Coordinator theCoordinator = theControl.getCoordinator();

			// The MO data must join the transaction with write access before any attribute is set,
			// so that the clearing below is committed or discarded together with the transaction.
			data.handleTransaction(theCoordinator, MoData.WRITE_ACCESS);

			// Clear the PIUsAffectedByReboot of this UpgradePackage MO.
			ReferenceAttribute[] refDataSet = new ReferenceAttribute[0];
			// Clearing this attribute means that a second call of this method finds no PIUs left
			// from the earlier reboot.
			myPIUsAffectedByReboot.setValue(refDataSet);
			theControl.getTerminator().commit();

			// The UpgradeEventHandler is created again from the current attribute values.
			myUpgradeEventHandler = new UpgradeEventHandler(this, getState(null),
					getStepLabel(null), getProgressTotal(null),
					getProgressCount(null), getPreUpgradeState(null));

			// Register as listener if not already registered.
			if (!ProgressInformationHandler.instance().isListener(
					NotifyingSystemUpgradePropertyName.ProgressInformation, this)) {
				// The isListener check keeps this object from being registered twice for
				// ProgressInformation.
				ProgressInformationHandler.instance()
						.addPropertyChangeListener(
								NotifyingSystemUpgradePropertyName.ProgressInformation,
								this);
			}

			// The handler is activated before executeJvmLastIteration, which receives it as its
			// last argument.
			myAttributePiusUpgradeInformationHandler.activate();

			upCoordinator.executeJvmLastIteration(thePIUsAffectedByReboot,
					AttributeHandler
							.getManagedObjects(faultyPIUsLockedBeforeUpgrade),
					AttributeHandler
							.getManagedObjects(nonSupportedPIUsLockedBeforeUpgrade),
					AttributeHandler
							.getManagedObjects(faultyPIUsLockedByUpgrade),
					AttributeHandler
							.getManagedObjects(nonSupportedPIUsLockedByUpgrade),
					startupDelay.getValue(null),
					myNoReliableProgramMove.getValue(null),
					 myAttributePiusUpgradeInformationHandler);

		} catch (Throwable e) {

			Trace.error(this.getClass(),"proceedRebootPIU_Upgrade ()","Failure when trying to proceed with reboot PIU upgrade.\n\tThrowable: "+e.toString(), e);

			// Each report step has its own catch so that a failure here still falls through to the
			// restart request below; the node restart is always requested once the outer block
			// fails.
			try {
				// Requesting for node restart.
				handlePropertyChange(new NodeRestartFailureReqInformation(
						this));

				// Report progress information indicating failure and that a node
				// restart is expected.
				handlePropertyChange(new UpgradeExecutionFailedInformation(
						this,
						"Failure when trying to proceed with reboot PIU upgrade.\n\tRequesting for rollback i.e. node restart.",
						e));
			} catch (Throwable e2) {
				Trace.error(this.getClass(),"proceedRebootPIU_Upgrade ()","Failed to report progress information indicating the upgrade failure (Node restart is requested).\n\tThrowable e2: "+e2.toString()+e2);
			}

			// Request node restart as part of fallback.
			nodeRestartRequest(new RestartReasonEnum(21, this.getClass())); 

			// The finally block still runs after this return, so the listener is removed and the
			// event handler stopped on both the failure and the success path.
			return;

		} finally {
			// Unregister as progress listener and stop the event handler.
			ProgressInformationHandler.instance().removePropertyChangeListener(
					NotifyingSystemUpgradePropertyName.ProgressInformation,
					this);

			if (myUpgradeEventHandler != null) {
				myUpgradeEventHandler.stop();
				myUpgradeEventHandler = null;
			}
		}

	}

	/**
	 * Start a new Thread and then returns.
	 * 
	 * @throws UpgradeNotPossibleException
	 */
	private void proceedWithUpgradeAfterRestart()
			throws UpgradeNotPossibleException {
		
		if (Trace.valid(this.getClass(),20)) 
		    Trace.debug(this.getClass(),20,"proceedWithUpgradeAfterRestart ( )");
		
		try {
			// The upgrade continues on its own thread and this method returns at once. Only a
			// failure to create or start that thread reaches the catch block.
			Thread aTransactionAwareThread = new Thread(new UpgradeHandler(this,3), "UpgradeHandler");

			aTransactionAwareThread.start();

		} catch (Exception e) {
			Trace.error(this.getClass(),"proceedWithUpgradeAfterRestart ( )","Exception caught when trying proceed with Upgrade after a restart, Reason: "+e.toString(), e);
			
			// When the thread cannot be started, the package is reset to state 1, the parsed
			// document objects are released and the upgrade mark is freed. A failure at one step
			// does not stop the steps after it.
			if( !changeToState( 1, true ) ) {
		
				Trace.error(this.getClass(),"proceedWithUpgradeAfterRestart ( )","Exception caught when trying to reset the Upgrade Package state to "+SuLib.translateStateValueToString(1)+" when proceed with Upgrade after a restart fails");
			}
			
			try{
				
				//Go to SuDom and release the document objects to reduce the memory occupancy.
				UCF_ParserFacade.removeDocumentObjectForUpgradePackage(getDocumentNumber(null),getDocumentRevision(null));
							
			} catch( Throwable thr ){
				Trace.error(this.getClass(),"proceedWithUpgradeAfterRestart()","Throwable caught when trying to release SU DOM to free memory.",thr);
			}
		
			// The mark is freed even when the state reset or the document release above has
			// failed.
			upCoordinator.freeMark(this, ServiceSubType.upgrade);
		}
	}

	/**
	 * Convenience method to push AttributeValueChange notification triggered by an internal event inside the upgrade 
	 * package.
	 * @param theAttributeName
	 * @param theNewStringValue
	 */
	private void pushAVC( String theAttributeName, String theNewStringValue ) {
		
		if (Trace.valid(this.getClass(),20)) 
		    Trace.debug(this.getClass(),20,"pushAVC(" +
					"String attributeName, String newStringValue)","attributeName: " +
							theAttributeName + "\n\tnewStringValue: " + theNewStringValue);
		// Each pushAVC overload sends one attribute name with one value in parallel one-element
		// arrays. The String and String[] values are passed on as they are.
		String[] theAttributeNameArray = new String[1];
		Object[] theNewValueArray = new Object[1];
		theAttributeNameArray[0] = theAttributeName;
		theNewValueArray[0] = theNewStringValue;
	
		NotificationSender.instance().pushAVC(this,
				theAttributeNameArray,
				theNewValueArray);
		
	}

	/**
	 * Convenience method to push AttributeValueChange notification triggered by an internal event inside the upgrade 
	 * package.
	 * @param theAttributeName
	 * @param theNewIntValue
	 */
	private void pushAVC( String theAttributeName, int theNewIntValue ) {
		
		if (Trace.valid(this.getClass(),20)) 
		    Trace.debug(this.getClass(),20,"pushAVC ( " +
					"String attributeName, int newIntValue )","attributeName: " +
							theAttributeName + "\n\tnewIntValue: " + theNewIntValue);
		String[] theAttributeNameArray = new String[1];
		Object[] theNewValueArray = new Object[1];
		theAttributeNameArray[0] = theAttributeName;
		// The int value is boxed as an Integer because the notification takes an Object array.
		theNewValueArray[0] = new Integer( theNewIntValue );
	
		NotificationSender.instance().pushAVC(this,
				theAttributeNameArray,
				theNewValueArray);
		
		
	}

	/**
	 * Convenience method to push AttributeValueChange notification triggered by an internal event inside the upgrade 
	 * package.
	 * @param theAttributeName
	 * @param theNewStringArrayValue
	 */
	private void pushAVC( String theAttributeName, String[] theNewStringArrayValue	) {
		
		if (Trace.valid(this.getClass(),20)) 
		    Trace.debug(this.getClass(),20,"pushAVC ( String attributeName, String[] newStringArrayValue )",
				"attributeName: " + theAttributeName + "\n\tnewStringArrayValue: " + SuLib.toString(theNewStringArrayValue));
		String[] theAttributeNameArray = new String[1];
		Object[] theNewValueArray = new Object[1];
		theAttributeNameArray[0] = theAttributeName;
		theNewValueArray[0] = theNewStringArrayValue;
	
		NotificationSender.instance().pushAVC(this,
				theAttributeNameArray,
				theNewValueArray);
		

	}

	/**
	 * Request the verification phase.
	 * 
	 * @param aPreUpgradeExecuted
	 *            to indicate if pre upgrade were executed and
	 *            conditinal verifications are necessary.
	 * @param anUpgradeWithStop
	 *            to indicate if the upgrade with stop is to be saved.
	 *            If the verification phase failed then remove the UpgradeDB_Storage attributes
	 * @return <b>true</b> The verification phase was done.
	 * 
	 * 		   <b>false</b> The verification phase has failed for some reason.
	 */
	private boolean requestForVerification(boolean aPreUpgradeExecuted, boolean anUpgradeWithStop) {
		
		if (Trace.valid(this.getClass(),20)) Trace.debug(
		    		  this.getClass(),20,
					  "requestForVerification(boolean aPreUpgradeExecuted)"
		+ "\n\taPreUpgradeExecuted: " + aPreUpgradeExecuted
		+ "\n\tanUpgradeWithStop: " + anUpgradeWithStop
			);
		
		boolean returnValue = false;
		
		try {
			// Create an event for the blocking mode that will be used
			// when the verification request is performed.
			BlockingVerifyRequestEvent theVerifyEvent = createBlockingVerifyRequestEvent(aPreUpgradeExecuted);
			
			// Checks omitted by an earlier verification are cleared before each new request.
			myOmittVerifyUpgradeChecks = new int[0];
			
			BlockingVerifyHandler theBlockingVerifyHandler = new BlockingVerifyHandler(this);

			// Persistent to indicate that we have to roll backed.
			if (anUpgradeWithStop){
				UpgradeDB_StorageUtil.saveUpgradeWithStop();
				UpgradeDB_StorageUtil.logUpgradeDB("Save Upgrade with Stop ....");
			}

			// Register the fact that the EventHandler is expecting
			// replies from an AdditionalEventClient.
			myUpgradeEventHandler.setAdditionalEventClientInterface(theBlockingVerifyHandler);

			// Actual verification request i.e. the blocking method.
			returnValue = theBlockingVerifyHandler.verifyRequest(theVerifyEvent);
			
			// The return value is kept in returnValue before returning because the finally block
			// reads it to decide whether to remove the stored marker.
			return returnValue;
		} catch (Throwable e) {
			if (Trace.valid(this.getClass(),22))Trace.debug(
					this.getClass(),22,
					"requestForVerification(boolean aPreUpgradeExecuted, boolean anUpgradeWithStop)",
					"The verification phase failed for some reason.\n\tThrowable caught: "
					+ e.toString());
		} finally {
			// When anUpgradeWithStop is true, the stored upgrade-with-stop marker lives only while
			// verification succeeds. It is removed on a false result and also when an exception
			// skipped the assignment, since returnValue then stays false.
			if ((returnValue == false) && anUpgradeWithStop){
				try {
					UpgradeDB_StorageUtil.removeUpgradeWithStop();
					UpgradeDB_StorageUtil.logUpgradeDB("Remove Upgrade with Stop ....");
				} catch (UpgradeDB_StorageHandlerException e) {
					if (Trace.valid(this.getClass(),22))Trace.debug(
							this.getClass(),22,
							"requestForVerification(boolean aPreUpgradeExecuted, boolean anUpgradeWithStop)",
							"It is not possible to remove attributes of UpgradeDB_Storage\n\tThrowable caught: "
							+ e);
					
				}
			}
		}
		// Only reached when the verification phase failed.
		return false;
	}

	/**
	 * To reset the attribute confirmationDeadline to an empty string.
	 */
	private void resetConfirmationDeadLine() {
		
		if (Trace.valid(this.getClass(),20)) 
		    Trace.debug(this.getClass(),20,"resetConfirmationDeadLine( )");
		
		Control aControl = null;
		try {
			
			aControl = Transaction.create();
			Coordinator theCoordinator = Transaction.getCoordinator(aControl);
			
			data.handleTransaction(theCoordinator,MoData.WRITE_ACCESS);
			
			confirmationDeadline.setValue("");
			
			Transaction.commit(aControl);
			
		} catch (Throwable e) {
						
			// aControl is still null here if Transaction.create threw an exception.
			Transaction.rollback(aControl);
						
			Trace.error(this.getClass(),"resetConfirmationDeadLine( )","Throwable caught when trying to reset attribute 'confirmationDeadline'",e);
		}
	}

	/**
	 * Rolls back the transaction of the given Control if the transaction is still active.
	 */
	private void rollbackIfNeeded ( Control theUpgradeControl ){

		if (Trace.valid(this.getClass(),20)) Trace.debug(
				this.getClass(),20,
				"rollbackIfNeeded ( Control theUpgradeControl )",
				"theUpgradeControl: " + theUpgradeControl);
		
		try {
			// Only an ACTIVE transaction is rolled back. A null control or a transaction that is
			// already finished is left alone, and a failed rollback is only logged.
			if (theUpgradeControl != null && theUpgradeControl.getCoordinator().getStatus() == Status.ACTIVE) {
				theUpgradeControl.getTerminator().rollback();
			}
		} catch (Exception e) {
			Trace.error(this.getClass(),"rollbackIfNeeded ( Control theUpgradeControl )","Rollback failed even though the transaction was active.",e);
		}
	}

	/**
	 * Commits the PIUs involved in the reboot, the no-reliable-program-move flag and the startup
	 * delay in one transaction, so that proceedRebootPIU_Upgrade can read them back later.
	 * Transaction failures are thrown again as UpgradePackageException.
	 */
	private void saveBeforeJvmRestart ( RebootPlugInUnitInformation aRebootPlugInUnitInformation ) throws MoAccessException {
		
		if (Trace.valid(this.getClass(),20))
			Trace.debug(this.getClass(),20,
				"saveBeforeJvmRestart ( RebootPlugInUnitInformation aRebootPlugInUnitInformation )",
				"aRebootPlugInUnitInformation: " + aRebootPlugInUnitInformation
				);
		
		Control theControl = null;
		try {
			theControl = TransactionServiceImpl.instance().getTransactionFactory().create(3600);
			Coordinator theCoordinator = theControl.getCoordinator();
			data.handleTransaction(theCoordinator,MoData.WRITE_ACCESS);
	
			// Reference entries and the noReliableProgramMove flag left from an earlier reboot are
			// cleared first, so each new entry is added to an empty list instead of being appended
			// to old ones.
			if (!myPIUsAffectedByReboot.isEmpty()) {
				// Clear the PIUs saved from an earlier reboot.
				ReferenceAttribute[] refDataSet = new ReferenceAttribute[0];
				myPIUsAffectedByReboot.setValue(refDataSet);
				myNoReliableProgramMove.setValue(false);
			}
	
			Vector PIU_Vector = aRebootPlugInUnitInformation.plugInUnitsInvolvedInReboot;
			Enumeration PIU_Enumeration = PIU_Vector
					.elements();
			ReferenceAttribute aPIU_Ref = null;
			ManagedObject aPIU_MO = null;
			while (PIU_Enumeration.hasMoreElements()) {
				// Save current PIU.
				aPIU_Ref = new ReferenceAttribute("PIUsAffectedByReboot", false);
				aPIU_MO = (ManagedObject) PIU_Enumeration.nextElement();
				aPIU_Ref.setValue(aPIU_MO);
				
				if (Trace.valid(this.getClass(),22))
				    Trace.debug(this.getClass(),22,
					    "saveBeforeJvmRestart( RebootPlugInUnitInformation aRebootPlugInUnitInformation )",
					    "Saving PIU that is affected by the reboot of PIUs during upgrade: "+aPIU_MO.getLocalDistinguishedName());
	
				myPIUsAffectedByReboot.addElement(aPIU_Ref);
			}
	
			myNoReliableProgramMove.setValue(aRebootPlugInUnitInformation.noReliableProgramToMove);
			startupDelay.setValue(aRebootPlugInUnitInformation.piuStartupDelay);
			
			theControl.getTerminator().commit();
		} 
		catch (MoAccessException e) {
			Trace.error(this.getClass(),"saveBeforeJvmRestart ( RebootPlugInUnitInformation aRebootPlugInUnitInformation )","MoAccessException caught when attempting to save JVM data before restart of JVM.\n\tThrowable data: "+e.toString(), e);
			rollbackIfNeeded(theControl);
			throw e;
		} catch (TransactionRolledBackException e) {

			Trace.error(this.getClass(),
			"saveBeforeJvmRestart ( RebootPlugInUnitInformation aRebootPlugInUnitInformation )","TransactionRolledBackException caught when attempting to save JVM data before restart of JVM.\n\tThrowable data: "+e.toString(), e);

			// Both transaction failures are wrapped in UpgradePackageException, whose message
			// holds the text of the original exception.
			throw new UpgradePackageException(e.toString());
		} catch (InactiveTransactionException e) {

			Trace.error(this.getClass(),
					"saveBeforeJvmRestart ( RebootPlugInUnitInformation aRebootPlugInUnitInformation )","InactiveTransactionException caught when attempting to save JVM data before restart of JVM.\n\tThrowable data: "+e.toString(), e);

			throw new UpgradePackageException(e.toString());
		}

	}

	/**
	 * @param ConfigurationVersionMO_HandlerInterface aCV_MO_Handler
	 * 
	 * This method saves the original values for the attributes 'autoCreatedCV' and 'rollbackCV' and turns off
	 * the auto creation of configuration versions.
	 */
	private void saveCV_DataAndDisableAutoCV( ConfigurationVersionMO_HandlerInterface aCV_MO_Handler) {
		
		if (Trace.valid(this.getClass(),20)) 
		    Trace.debug(this.getClass(),20,"saveCV_DataAndDisableAutoCV(ConfigurationVersionMO_Handler aCV_MO_Handler)",
				"aCV_MO_Handler: " + aCV_MO_Handler);
		
		Control theControl = null;
		
		try {
								
			theControl = TransactionServiceImpl.instance().getTransactionFactory().create(3600);
			Coordinator theCoordinator = theControl.getCoordinator();
			data.handleTransaction(theCoordinator, MoData.WRITE_ACCESS);
			// Both original values are read through the same coordinator before auto creation is
			// turned off, so that saving them and disabling auto creation commit together or not
			// at all.
			autoCreatedCV.setValue(aCV_MO_Handler.getAutoCreatedCVIsTurnedOn(theCoordinator));
			rollbackCV.setValue( aCV_MO_Handler.getRollbackOn(theCoordinator));
			aCV_MO_Handler.setAutoCreatedCVIsTurnedOn(false,theCoordinator);
			theControl.getTerminator().commit();
		} 
		catch (Exception e) {
			Trace.error(this.getClass(),"saveCV_DataAndDisableAutoCV(ConfigurationVersionMO_HandlerInterface aCV_MO_Handler)",
					"Exception caught when trying to set attributes 'autoCreatedCV' and 'rollbackCV' and " +
					"disable auto creation of CVs\n\taCV_MO_Handler: " + aCV_MO_Handler,e);
			// On failure nothing is thrown to the caller. The transaction is rolled back only if
			// it is still active, and theControl may be null if creating it failed.
			this.rollbackIfNeeded(theControl);
		}
		
	}

public void setBasedOnUpgradePackages(Struct[] anExistingBasedOnUpgradePackages, Struct aNewBasedOnUpgradePackage) throws MoAccessException {
		
		if (Trace.valid(this.getClass(),20)) 
		    Trace.debug(this.getClass(),20,
					"setBasedOnUpgradePackages(StructImpl[] anExistingBasedOnUpgradePackages, StructImpl aNewBasedOnUpgradePackage)",
					"anExistingBasedOnUpgradePackages: " + SuLib.toString(anExistingBasedOnUpgradePackages)
					+ "\n\taNewBasedOnUpgradePackage: " + aNewBasedOnUpgradePackage);
		
		// Clear the current attribute data.
		StructAttribute[] aStructAttributeArray = new StructAttribute[0];
		
		// The attribute is rebuilt from scratch on each call. The existing entries are added in
		// the order given, and the new package, when not null, is added last. For example, two
		// existing entries and one new one give three entries.
		myBasedOnUpgradePackages.setValue(aStructAttributeArray);
		
		// Save the attributes from the existing UpgradePackage MOs linked to the current UpgradePackage MO.
		StructAttribute aNewStructAttribute = null;
		// anExistingBasedOnUpgradePackages must not be null, though it may be empty. Each element
		// must hold String values for the five product fields.
		for (int theArrayIndex = 0; theArrayIndex < anExistingBasedOnUpgradePackages.length; theArrayIndex++){

			aNewStructAttribute = createBasedOnUpgradePackageStruct((String) anExistingBasedOnUpgradePackages[theArrayIndex].getValue("productNumber"), (String) anExistingBasedOnUpgradePackages[theArrayIndex].getValue("productRevision"), 
					(String) anExistingBasedOnUpgradePackages[theArrayIndex].getValue("productName"), (String) anExistingBasedOnUpgradePackages[theArrayIndex].getValue("productionDate"), (String) anExistingBasedOnUpgradePackages[theArrayIndex].getValue("productInfo"));

			myBasedOnUpgradePackages.addElement(aNewStructAttribute);
		}

		// Save the data from the new UpgradePackage MO, if any.
		if (aNewBasedOnUpgradePackage != null) {
			aNewStructAttribute = createBasedOnUpgradePackageStruct((String) aNewBasedOnUpgradePackage.getValue("productNumber"), (String) aNewBasedOnUpgradePackage.getValue("productRevision"), 
					(String) aNewBasedOnUpgradePackage.getValue("productName"), (String) aNewBasedOnUpgradePackage.getValue("productionDate"), (String) aNewBasedOnUpgradePackage.getValue("productInfo"));

			myBasedOnUpgradePackages.addElement(aNewStructAttribute);	
		}


	}

   /**
    * Writes the confirmationDeadline attribute in its own transaction. Failures are traced and
    * never rethrown, so callers cannot tell whether the deadline was set.
    */
   private void setConfirmationDeadLine(long minutesUntilTimeout) {
      if (Trace.valid(this.getClass(), 20)) {
         Trace.debug(this.getClass(), 20,
               "setConfirmationDeadLine ( long minutesUntilTimeout )",
               "minutesUntilTimeout: " + minutesUntilTimeout);
      }

      Control control = null;
      Coordinator coordinator = null;

      try {
         // The write access lock on data is taken inside this transaction before the attribute is
         // touched, and commit releases it.
         control = TransactionServiceImpl.instance().getTransactionFactory().create(3600);
         coordinator = control.getCoordinator();
         data.handleTransaction(coordinator, MoData.WRITE_ACCESS);

         // The long argument is narrowed to int here, so values above Integer.MAX_VALUE wrap.
         confirmationDeadline.setValue(TimeHandler
               .createConfirmationDeadlineTimeStamp((int) minutesUntilTimeout));

         control.getTerminator().commit();

      } catch (Exception e) {
         try {
            control.getTerminator().rollback();
         } catch (Exception ex) {
            // Ignore, can't do anything
         }
         Trace.error(this.getClass(),
               "setConfirmationDeadLine ( long minutesUntilTimeout )",
               "Exception caught when trying to set attribute 'confirmationDeadline', "
                     + e.toString(), e);
      }
   }

   /**
    * Claims the install flag only when none of the four operations is running, including install
    * itself. Returns true only if this call set the flag; a second caller gets false until
    * setInstallNotExecuting runs.
    */
   private synchronized boolean setInstallExecuting() {
      if (Trace.valid(this.getClass(), 20))
         Trace.debug(this.getClass(), 20, "setInstallExecuting ( )");
      if ((!installExecuting)
            && (!(upgradeExecuting || verifyExecuting || shrinkExecuting))) {
         installExecuting = true;
         if (Trace.valid(this.getClass(), 22))
            Trace.debug(this.getClass(), 22, "setInstallExecuting ( )",
                  "Setting of flag 'installExecuting' SUCCEEDED");
         return true;
      } else {
         if (Trace.valid(this.getClass(), 22))
            Trace.debug(this.getClass(), 22, "setInstallExecuting ( )",
                  "Setting of flag 'installExecuting' FAILED\n" + "\tinstallExecuting: "
                        + installExecuting + "\n" + "\tupgradeExecuting: "
                        + upgradeExecuting + "\n" + "\tverifyExecuting: "
                        + verifyExecuting + "\n" + "\tshrinkExecuting: " + shrinkExecuting);
         return false;
      }
   }

   /**
    * Never throws: returns false both when another operation holds the flags and when claiming the
    * flag raises an exception. actionName is used only in the trace text.
    */
   private boolean setInstallIsInProgress(String actionName) {
      if (Trace.valid(this.getClass(), 20))
         Trace.debug(this.getClass(), 20, "setInstallIsInProgress ( )");
      try {
         if (this.setInstallExecuting()) {
            return true;
         } else {
            Trace.info(this.getClass(), "setInstallIsInProgress ( String aNameOfAction )",
                  "Requested install action '" + actionName
                        + "' rejected due to an install process already is in progress");
            return false;
         }
      } catch (Exception e) {
         Trace.error(this.getClass(),
               "setInstallIsInProgress ( String aNameOfAction )",
               "Exception caught...\n\t" + "Exception data: " + e.toString(), e);
         return false;
      }
   }

   /**
    * Releases only the install flag and always returns true. It does not check that install was
    * running.
    */
   public synchronized boolean setInstallNotExecuting() {
      if (Trace.valid(this.getClass(), 20))
         Trace.debug(this.getClass(), 20, "setInstallNotExecuting ( )");

      installExecuting = false;

      return true;
   }

   /**
    * Same transaction pattern as setConfirmationDeadLine: take write access, set, commit, and on
    * any exception trace it and roll back without rethrowing.
    */
   private void setNodeRestartRequested(boolean nodeRestartRequested) {
      if (Trace.valid(this.getClass(), 20)) {
         Trace.debug(this.getClass(), 20,
               "setNodeRestartRequested ( boolean aNodeRestartRequested )",
               "aNodeRestartRequested: " + nodeRestartRequested);
      }

      Control control = null;
      Coordinator coordinator = null;

      try {
         control = TransactionServiceImpl.instance().getTransactionFactory().create(3600);
         coordinator = control.getCoordinator();
         data.handleTransaction(coordinator, MoData.WRITE_ACCESS);

         myNodeRestartRequested.setValue(nodeRestartRequested);

         control.getTerminator().commit();

      } catch (Exception e) {
         Trace.error(this.getClass(),
               "setNodeRestartRequested ( boolean aNodeRestartRequested )",
               "Exception caught when trying to set attribute 'myNodeRestartRequested' to: "
                     + nodeRestartRequested, e);
         rollbackIfNeeded(control);
      }
   }

   /**
    * Same pattern for the plug-and-play attribute; a failed write leaves the previous value and is
    * only traced.
    */
   private void setPlugAndPlayAutoConfigurationIsAllowed(boolean plugAndPlayActive) {
      if (Trace.valid(this.getClass(), 20)) {
         Trace.debug(this.getClass(), 20,
               "setPlugAndPlayAutoConfigurationIsAllowed ( boolean anIsPlugAndPlayActive )",
               "anIsPlugAndPlayActive: " + plugAndPlayActive);
      }

      Control control = null;
      Coordinator coordinator = null;

      try {
         control = TransactionServiceImpl.instance().getTransactionFactory().create(3600);
         coordinator = control.getCoordinator();
         data.handleTransaction(coordinator, MoData.WRITE_ACCESS);
         myPlugAndPlayAutoConfigurationIsAllowed.setValue(plugAndPlayActive);
         control.getTerminator().commit();
      } catch (Exception e) {
         Trace.error(this.getClass(),
               "setPlugAndPlayAutoConfigurationIsAllowed ( boolean anIsPlugAndPlayActive )",
               "Exception caught when trying to set attribute 'myPlugAndPlayAutoConfigurationIsAllowed' to: "
                     + plugAndPlayActive, e);
         rollbackIfNeeded(control);
      }
   }

   /**
    * Sends the given trace data as a traceData struct in an attribute value change notification.
    */
   private void setTraceData(String aTraceType, String aClassName, String aMethod,
         String aSlogan, String aTimeStamp, String aVersion, String anExceptionInfo) {

      if (Trace.valid(this.getClass(), 23)) {
         Trace.debug(this.getClass(), 23,
               "setTraceData(String aTraceType, String aClassName, String aMethod, "
                     + "String aSlogan, String aTimeStamp, String aVersion, String anExceptionInfo)",
               "aTraceType: " + aTraceType + "\n" + "\taClassName: " + aClassName + "\n"
                     + "\taMethod: " + aMethod + "\n" + "\taSlogan: " + aSlogan + "\n"
                     + "\taTimeStamp: " + aTimeStamp + "\n" + "\taVersion: " + aVersion + "\n"
                     + "\tanExceptionInfo: " + anExceptionInfo, false);
      }
      try {
         traceDataValues[0] = aTraceType;
         traceDataValues[1] = aClassName;
         traceDataValues[2] = aMethod;
         traceDataValues[3] = aSlogan;
         traceDataValues[4] = aTimeStamp;
         traceDataValues[5] = aVersion;
         traceDataValues[6] = anExceptionInfo;

         // The struct is built from the shared static arrays, and the notification carries it as
         // the single value of the traceData attribute.
         StructImpl struct = new StructImpl(traceDataNames, traceDataValues);
         traceDataStructValue[0] = struct;

         NotificationSender.instance().pushAVC(this, traceDataStructName, traceDataStructValue);
      } catch (Exception e) {
         Trace.error(this.getClass(),
               "setTraceData(String aTraceType, String aClassName, String aMethod, "
                     + "String aSlogan, String aTimeStamp, String aVersion, String anExceptionInfo)",
               "Exception caught when trying to create and send TraceData Struct", e, false);
      }
   }

   /**
    * Same rule as setInstallExecuting: succeeds only when all four flags are false. On success it
    * returns the flag, which is true at that point.
    */
   private synchronized boolean setUpgradeExecuting() {
      if (Trace.valid(this.getClass(), 20))
         Trace.debug(this.getClass(), 20, "setUpgradeExecuting ( )");

      if ((!upgradeExecuting) && (!(installExecuting || verifyExecuting || shrinkExecuting))) {
         upgradeExecuting = true;
         if (Trace.valid(this.getClass(), 22)) {
            Trace.debug(this.getClass(), 22, "setUpgradeExecuting ( )",
                  "Setting of flag 'upgradeExecuting' SUCCEEDED");
         }
         return upgradeExecuting;
      } else {
         if (Trace.valid(this.getClass(), 22)) {
            Trace.debug(this.getClass(), 22, "setUpgradeExecuting ( )",
                  "Setting of flag 'upgradeExecuting' FAILED\n\t" + "installExecuting: "
                        + installExecuting + "\n\t" + "upgradeExecuting: " + upgradeExecuting
                        + "\n\t" + "verifyExecuting: " + verifyExecuting + "\n\t"
                        + "shrinkExecuting: " + shrinkExecuting);
         }
         return false;
      }
   }

   /**
    * Clears only the upgrade flag, with no check that an upgrade was running.
    */
   private synchronized void setUpgradeNotExecuting() {
      if (Trace.valid(this.getClass(), 20))
         Trace.debug(this.getClass(), 20, "setUpgradeNotExecuting ( )");
      upgradeExecuting = false;
   }

   /**
    * Claims the verify flag under the same all-flags-false rule; returns false while any
    * operation, including another verify, runs.
    */
   private synchronized boolean setVerifyExecuting() {
      if (Trace.valid(this.getClass(), 20))
         Trace.debug(this.getClass(), 20, "setVerifyExecuting ( )");
      if ((!installExecuting) && (!(upgradeExecuting || verifyExecuting || shrinkExecuting))) {
         verifyExecuting = true;
         if (Trace.valid(this.getClass(), 22)) {
            Trace.debug(this.getClass(), 22, "setVerifyExecuting ( )",
                  "Setting of flag 'verifyExecuting' SUCCEEDED");
         }
         return verifyExecuting;
      } else {
         if (Trace.valid(this.getClass(), 22)) {
            Trace.debug(this.getClass(), 22, "setVerifyExecuting ( )",
                  "Setting of flag 'verifyExecuting' FAILED\n\t" + "installExecuting: "
                        + installExecuting + "\n\t" + "upgradeExecuting: " + upgradeExecuting
                        + "\n\t" + "verifyExecuting: " + verifyExecuting + "\n\t"
                        + "shrinkExecuting: " + shrinkExecuting);
         }
         return false;
      }
   }

   /**
    * Releases only the verify flag and always returns true.
    */
   public synchronized boolean setVerifyNotExecuting() {

      if (Trace.valid(this.getClass(), 20))
         Trace.debug(this.getClass(), 20, "setVerifyNotExecuting ( )");

      verifyExecuting = false;

      return true;
   }

   /**
    * This method is used to wait for normalisation of the JVM.
    */
   private void waitForNormalisation() {
      if (Trace.valid(this.getClass(), 20))
         Trace.debug(this.getClass(), 20, "waitForNormalisation ( )");

      try {
         Trace.log1(this.getClass(), "waitForNormalisation ( )",
               "Waiting for normalisation of the JVM (up to 10 minutes...)");
         Thread.sleep(600000);
      } catch (Exception e) {
         Trace.error(this.getClass(), "waitForNormalisation ( )",
               "While an attempt was performed to wait up to 10 minutes for a "
                     + "normalisation of the JVM to be executed an exception was caught. "
                     + "The execution of the upgrade proceeds anyway. In case the upgrade "
                     + "seems to be executed successfully make sure that all programs that "
                     + "has startstate set to DISABLE really have been removed.", e);
      }
   }

   /**
    * Main waiting loop of the upgrade. Dequeues upgrade progress information and hands it to the
    * matching handler until a handler returns false.
    */
   private void waitForUpgradeResponse() throws MoAccessException,
         InterruptedException, TransactionRolledBackException,
         InactiveTransactionException, Error {
      if (Trace.valid(this.getClass(), 20))
         Trace.debug(this.getClass(), 20, "waitForUpgradeResponse ( )");

      try {

         boolean continueWaiting = true;

         while (continueWaiting) {

            UpgradeProgressInformation information = (UpgradeProgressInformation) upgradeQueue
                  .dequeue();

            if (Trace.valid(this.getClass(), 22))
               Trace.debug(this.getClass(), 22, "waitForUpgradeResponse ( )",
                     "Upgrade Progress Information received - " + information);

            // The instanceof checks are tested in this order and the first match wins; if one of
            // these types extends another, the more specific check must stay earlier. Anything
            // unmatched, including null, falls through to the generic handler.
            if (information instanceof WaitingForConfirmUpgrade) {
               continueWaiting = waitForUpgradeResponse((WaitingForConfirmUpgrade) information);
            } else if (information instanceof WaitingForResumeUpgrade) {
               continueWaiting = waitForUpgradeResponse((WaitingForResumeUpgrade) information);
            } else if (information instanceof ExecutionOfUpgradeSequenceFinishedInformation) {
               // Temporary action result data is cleared only after this handler returns; if it
               // throws, the clear is skipped.
               continueWaiting = waitForUpgradeResponse((ExecutionOfUpgradeSequenceFinishedInformation) information);

               // if upgrade is finished - clear tmp action result data
               this.clearTmpActionResultData();
            } else if (information instanceof JVM_RestartRequestInformation) {
               continueWaiting = waitForUpgradeResponse((JVM_RestartRequestInformation) information);
            } else if (information instanceof JVM_RestartRequestContinueInformation) {
               continueWaiting = waitForUpgradeResponse((JVM_RestartRequestContinueInformation) information);
            } else if (information instanceof NodeRestartFailureReqInformation) {
               continueWaiting = waitForUpgradeResponse((NodeRestartFailureReqInformation) information);
            } else if (information instanceof NodeRestartReqInformation) {
               continueWaiting = waitForUpgradeResponse((NodeRestartReqInformation) information);
            } else if (information instanceof UpgradeExecutionFailedInformation) {
               continueWaiting = waitForUpgradeResponse((UpgradeExecutionFailedInformation) information);
            } else {
               // Any other progress information goes to the generic handler.
               continueWaiting = waitForUpgradeResponse(information);
            }
         }
      } catch (InterruptedException e) {
         Trace.error(this.getClass(), "waitForUpgradeResponse ( )",
               "Interrupted Exception caught during execution of Upgrade.", e);
         throw e;
      } catch (MoAccessException e) {
         Trace.error(this.getClass(), "waitForUpgradeResponse ( )",
               "MoAccess Exception caught during execution of Upgrade, Reason: "
                     + e.toString(),
               e);
         throw e;
      } catch (Exception e) {
         Trace.error(this.getClass(), "waitForUpgradeResponse ( )",
               "Exception caught during execution of Upgrade.", e);
         // Only the message text is kept in the wrapper; the original exception object is not
         // passed on.
         throw new UpgradeControlFileException(e.toString());
      } catch (Error e) {
         Trace.error(this.getClass(), "waitForUpgradeResponse ( )",
               "Error caught during execution of Upgrade.", e);
         throw e;
      } finally {
         // Runs on every exit path, so the state is reset even when a handler throws.
         myTrueState = -1;
      }
   }

   /**
    * Called from the upgrade waiting loop when a WaitingForConfirmUpgrade object is received.
    * Returns false to stop waiting.
    */
   private boolean waitForUpgradeResponse(WaitingForConfirmUpgrade anUpgradeProgressInformation)
         throws MoAccessException {
      if (Trace.valid(this.getClass(), 20))
         Trace
               .debug(this.getClass(), 20,
                     "waitForUpgradeResponse ( WaitingForConfirmUpgrade aWaitingForConfirmUpgrade )");

      // A false result from changeToState is treated as fatal for the whole upgrade, not retried.
      if (!changeToState(3, true)) {
         Trace.error(this.getClass(), "waitForUpgradeResponse ( )",
               "Failed to set state to AwaitingConfirmation.\n"
                     + "\tThe execution of upgrade is aborted.");
         this
               .setProgressHeaderValue(new UpgradeExecutionFailedInformation(
                     this,
                     "Failed to set state to AwaitingConfirmation. "
                           + "The execution of upgrade is aborted"));
         throw new UpgradePackageException(
               "Failed to set state to AwaitingConfirmation. "
                     + "The execution of upgrade is aborted");
      }
      return false;
   }

   /**
    * Called from the upgrade waiting loop when a WaitingForResumeUpgrade object is received.
    * Returns false to stop waiting.
    */
   private boolean waitForUpgradeResponse(WaitingForResumeUpgrade anUpgradeProgressInformation)
         throws MoAccessException {
      if (Trace.valid(this.getClass(), 20))
         Trace.debug(this.getClass(), 20,
               "waitForUpgradeResponse(WaitingForResumeUpgrade aWaitingForResumeUpgrade)");

      resetConfirmationDeadLine();

      // Same failure handling as the confirm case: report through the progress header, then throw.
      if (!changeToState(10, true)) {
         Trace.error(this.getClass(),
               "waitForUpgradeResponse(WaitingForResumeUpgrade aWaitingForResumeUpgrade)",
               "Failed to set state to waiting for resume.\n"
                     + "\tThe execution of upgrade is aborted.");
         this.setProgressHeaderValue(new UpgradeExecutionFailedInformation(this,
               "Failed to set state to waiting for " + "resume. The execution "
                     + "of upgrade is aborted"));
         throw new UpgradePackageException(
               "Failed to set state to waiting for resume. The execution "
                     + "of upgrade is aborted");
      }
      // Always false on success, which ends the waiting loop after the state change.
      return false;
   }

	/* UPGRADE RESPONSE METHODS */

	/**
	 * Handles the response that the execution of the upgrade sequence has finished.
	 * <p/>
	 * Completes the upgrade: sets the state to UpgradeCompleted, creates the upgrade final CV,
	 * deletes remaining old programs and frees the upgrade marking.
	 *
	 * @return always false
	 * @throws MoAccessException
	 */
	private boolean waitForUpgradeResponse(final ExecutionOfUpgradeSequenceFinishedInformation aExecutionOfUpgradeSequenceFinishedInformation )
	throws MoAccessException 
	{
		if ( Trace.valid( getClass(), 20 ) )
		{
			Trace.debug( getClass(), 20, "waitForUpgradeResponse ( ExecutionOfUpgradeSequenceFinishedInformation aExecutionOfUpgradeSequenceFinishedInformation )" );
		}

		try 
		{
			
            // The installed type is published as the activated type before the PIU and
            // activated-type handlers are deactivated below.
            final ActivatedTypeOfUP anAsInstalledTypeOfUP = ActivatedTypeOfUP.getInstance( myAttributeInstalledTypeOfUP_Handler.get().getValue() );
            ProgressInformationHandler.instance().firePropertyChange( NotifyingSystemUpgradePropertyName.ActivatedTypeOfUP, new ActivatedTypeOfUP_InformationEvent( this, anAsInstalledTypeOfUP ) );
            
			setStepLabel( new StepLabelEvent( this, "" ) );
			resetConfirmationDeadLine( );
            myAttributePiusUpgradeInformationHandler.deactivate( );
            myAttributeActivatedTypeOfUP_Handler.deactivate( );

			// A failure here is only traced and the completion continues. Setting the flag is
			// treated as best effort while the final CV is saved.
			if ( !setUpgradeExecuting( ) )
			{
				Trace.info( getClass(), "waitForUpgradeResponse(ExecutionOfUpgradeSequenceFinishedInformation anExecutionOfUpgradeSequenceFinishedInformation)", "Failure when attempting to set the flag to 'UpgradeExecuting' while saving the final CV." );
			}
			//设置state为UPGRADE_COMPLETED
			if ( !changeToState( 7, false ) )
			{
				Trace.error( getClass(), "waitForUpgradeResponse(ExecutionOfUpgradeSequenceFinishedInformation anExecutionOfUpgradeSequenceFinishedInformation)", "Failure when attempting to change the Upgrade Package state to UpgradeCompleted.\n\tAfter successfully executed upgrade." );
			}
            //更新PlugAndPlayConfigurationAllowed
			ServiceFinder.getManagedElementDataMO_HandlerInterface( ).setPlugAndPlayConfigurationAllowed( getPlugAndPlayAutoConfigurationIsAllowed( null ) );
			
        			
			final ConfigurationVersionMO_HandlerInterface aConfVerMO_Handler = ServiceFinder.getConfigurationVersionMO_HandlerInterface( );
			// The startable CV is read once, before the final CV is created. The same value is
			// passed to both the creation at 185 and the rollback data at 186, so both refer to
			// the CV that was startable before the final CV existed.
			final String aStartableCVNumber = aConfVerMO_Handler.getStartableCV( );

			if ( Trace.valid( getClass(), 22 ) )
			{
				Trace.debug( getClass(), 22, "waitForUpgradeResponse(ExecutionOfUpgradeSequenceFinishedInformation anExecutionOfUpgradeSequenceFinishedInformation)", "CV currently set as startable: " + aStartableCVNumber );

			}

            aConfVerMO_Handler.setAutoCreatedCVIsTurnedOn( autoCreatedCV.getValue(null), null );
			aConfVerMO_Handler.setCurrentUpgradePackage( this, null );

            		UpgradeDB_StorageUtil.removeNewActiveUP();

            // Update Upgrade Database
            final int aPreUpgradeState = getPreUpgradeState( null );
            // Only a pre-upgrade state of 2 is reset to 0; any other value is left as stored.
            if ( aPreUpgradeState == 2 )
            {
                setPreUpgradeState( 0 );
            }

            UpgradeDB_StorageUtil.logUpgradeDB( "Before creation of Final CV :" );
            
            // Failing to remove suspendPM is not fatal; it is traced only at level 22 and the
            // final CV is still created.
            try
            {
                UpgradeDB_StorageUtil.removeSuspendPM( );
            }
            catch ( final UpgradeDB_StorageHandlerException exc )
            {
                if ( Trace.valid( getClass(), 22 ) )
                {
                    Trace.debug( getClass(), 22, "waitForUpgradeResponse(ExecutionOfUpgradeSequenceFinishedInformation anExecutionOfUpgradeSequenceFinishedInformation)", "It is not possible to remove attribute suspendPM in UpgradeDB_Storage.\n\tThrowable caught: " + exc );
                }
            }
            
            // reset the upgrade progress
            setProgressHeaderValueNoNotification( 0 );
            setProgressCountValue( 0 );
            setProgressTotalValue( 0 );
            // The flag is read before it is reset, because the final CV creation at 185 still
            // needs the value it had during this upgrade.
            final boolean aIsSU_CV_ForPiuUpgradeCreated = getIsSU_CV_ForPiuUpgradeCreated();
            setIsSU_CV_ForPiuUpgradeCreated( false );

            if ( Trace.valid( getClass(), 22 ) )
            {
                Trace.debug( getClass(), 22, "waitForUpgradeResponse ( )", "Create an upgrade final CV." );
            }
            aConfVerMO_Handler.createUpgradeFinalCV_AndSetStartable( getDocumentNumber( null ), getDocumentRevision( null ), aIsSU_CV_ForPiuUpgradeCreated, aStartableCVNumber );
            aConfVerMO_Handler.setRollbackDataForUpgradeFinalCV( aStartableCVNumber, rollbackCV.getValue(null) );

			// delete programs after successful upgrade
			if ( null != myRemainedOldPrograms && myRemainedOldPrograms.getValue(null).length != 0 )
			{
				// Deletion is started only when remaining old programs are recorded: a null
				// attribute or an empty sequence skips it.
				new DeleteOldProgramHandler( this );
			}
			ProgressInformationHandler.instance().firePropertyChange( NotifyingSystemUpgradePropertyName.ProgressInformation, new UpgradeExecutedInformation( this ) );
			// The header was reset without notification earlier; this reset notifies, and it comes
			// after the UpgradeExecuted event has been fired.
			setProgressHeaderValue( 0 );
			sendNotificationForStateValue();
			
			// 从map中移除已升级的meta数据
	    	UpgradeControlFileParserFactory.instance().removeDocumentObjectForUpgradePackage(getUpgradePackageProductNumber(), getUpgradePackageProductRevision());
	    	
	    	// The executing flag is cleared and the upgrade mark freed only after the final CV
	    	// exists and the parsed control file has been dropped. These are the last state
	    	// changes before returning.
	    	setUpgradeNotExecuting();
	    	upCoordinator.freeMark(this, ServiceSubType.upgrade);
	    	
			Trace.log1( getClass(), "waitForUpgradeResponse ( )", "Upgrade executed.\n" );
			Trace.flushToTraceFile();

	    	// The completion handler always returns false when it succeeds; a failure leaves by
	    	// the exception instead.
	    	return false;
		
		} 
		catch ( final Exception e) 
		{
			// Any exception from the steps above ends up here. In that case the executing flag and
			// the coordinator mark at 200 and 201 are not cleared, and the original exception is
			// kept only in this trace.
			Trace.error( getClass(), "waitForUpgradeResponse(ExecutionOfUpgradeSequenceFinishedInformation anExecutionOfUpgradeSequenceFinishedInformation)", "Exception caught during execution of Upgrade.", e );
			// Only the exception text is carried into the new UpgradePackageException. The
			// original stack trace survives only in the error trace written just before.
			throw new UpgradePackageException( e.toString() );
		}
	}

	/**
	 * Handles a JVM restart request response from the upgrade.
	 * 
	 * @return always true
	 * @throws MoAccessException 
	 */
	private boolean waitForUpgradeResponse( final JVM_RestartRequestInformation aJVM_RestartRequestInformation )
	throws MoAccessException
	{
		if ( Trace.valid( getClass(), 20 ) )
		{
			Trace.debug( getClass(), 20, "waitForUpgradeResponse ( JVM_RestartRequestInformation aJVM_RestartRequestInformation )" );
		}
		
		return true;
	}

	/**
	 * Handles a JVM restart request continue response from the upgrade.
	 * 
	 * @return always true
	 * @throws MoAccessException 
	 */
	private boolean waitForUpgradeResponse( final JVM_RestartRequestContinueInformation aJVM_RestartRequestContinueInformation )
	throws MoAccessException
	{
		if ( Trace.valid( getClass(), 20 ) )
		{
			Trace.debug( getClass(), 20, "waitForUpgradeResponse ( JVM_RestartRequestContinueInformation aJVM_RestartRequestContinueInformation )" );
		}
		
		return true;
	}

	/**
	 * Handles a node restart failure response from the upgrade.
	 * 
	 * @return always true
	 * @throws MoAccessException 
	 */
	private boolean waitForUpgradeResponse( final NodeRestartFailureReqInformation aNodeRestartFailureReqInformation )
	throws MoAccessException
	{
		if ( Trace.valid( getClass(), 20 ) )
		{
			Trace.debug( getClass(), 20, "waitForUpgradeResponse ( NodeRestartFailureReqInformation aNodeRestartFailureReqInformation )" );
		}
		
		return true;
	}

	/**
	 * Handles a node restart request response from the upgrade.
	 * 
	 * @return always false
	 * @throws MoAccessException 
	 */
	private boolean waitForUpgradeResponse( final NodeRestartReqInformation aNodeRestartReqInformation )
	throws MoAccessException
	{
		if ( Trace.valid( getClass(), 20 ) )
		{
			Trace.debug( getClass(), 20, "waitForUpgradeResponse ( NodeRestartReqInformation aNodeRestartReqInformation )" );
		}
		
		return false;
	}

	/**
	 * Handles an upgrade execution failed response from the upgrade.
	 * 
	 * @return always false
	 * @throws MoAccessException 
	 */
	private boolean waitForUpgradeResponse( final UpgradeExecutionFailedInformation anUpgradeExecutionFailedInformation )
	throws MoAccessException
	{
		if ( Trace.valid( getClass(), 20 ) )
		{
			Trace.debug( getClass(), 20, "waitForUpgradeResponse ( UpgradeExecutionFailedInformation anUpgradeExecutionFailedInformation )" );
		}
		
		return false;
	}

	/**
	 * Handles unexpected upgrade progress information; it is logged and ignored.
	 * 
	 * @return always true
	 * @throws MoAccessException 
	 */
	private boolean waitForUpgradeResponse( final UpgradeProgressInformation anUpgradeProgressInformation )
	throws MoAccessException
	{
		if ( Trace.valid( getClass(), 20 ) )
		{
			Trace.debug( getClass(), 20, "waitForUpgradeResponse ( UpgradeProgressInformation anUpgradeProgressInformation )" );
		}
		
		
		// Progress information is not expected at this point; it is traced at info level and the
		// method reports true without acting on it.
		Trace.info( getClass(), "waitForUpgradeResponse ( UpgradeProgressInformation anUpgradeProgressInformation )", 
						"Unexpected upgrade progress information received (IGNORED)." +
				"Upgrade progress information - " + anUpgradeProgressInformation );
		
		return true;
	}

	/**
	 * Returns true only when the upgrade trace MO is loaded and its properties were reloaded;
	 * otherwise nothing is done.
	 */
	private static boolean reloadTraceProperties() 
    {
        boolean aHasReloaded = false;
        				
        if ( UpgradeTraceHandler.instance().getTraceInfoData().isUpgradeTraceMoLoaded() )
        {
            aHasReloaded = true;
            UpgradeTraceMoImpl.instance().reloadTraceProperties();
        }
        
        return aHasReloaded;
    }

	/**
	 * A StateValueChanged event is fired only when the state actually differs; equal values send
	 * nothing.
	 */
	private void fireStatePropertyChange ( int oldState, int newState ) 
	{
		if ( oldState != newState )
		{
			ProgressInformationHandler.instance().firePropertyChange( NotifyingSystemUpgradePropertyName.StateValueChanged, new StateValueChangeInformation( this, oldState, newState ) );
		}
	}

	/**
	 * Restores a BusyMarking for the given service.
	 * 
	 * @param aServiceSubType
	 * 		The service.
	 * 
	 * @throws MoAccessException 
	 */
	private void restoreBusyMarking( final ServiceSubType aServiceSubType )
    throws MoAccessException
	{
		if ( Trace.valid( getClass(), 20 ) )
		{
			Trace.debug( getClass(), 20, "restoreBusyMarking(ServiceSubType aServiceSubType)\n\taServiceSubType: " + aServiceSubType );
		}
		
		try
		{
			// Every Throwable is caught and traced, so callers never learn that the busy marking
			// was not restored.
			UpgradeCoordinator.instance().busyMark( this, aServiceSubType ); // 重新标记繁忙状态
		} 
		catch ( Throwable anExc ) 
		{
			Trace.error( getClass(), "restoreBusyMarkingByUpgrade( )", "\n\tThrowable caught when trying to restore busy marking by " + aServiceSubType, anExc );
		}
	}

	public void updateLoadModuleListSU(final Collection aLoadModules, Coordinator aCoordinator)
    throws MoAccessException
	{
		if ( Trace.valid( getClass(), 20 ) )
		{
			Trace.debug( getClass(), 20, "updateLoadModuleListSU(Collection aLoadModules, Coordinator aCoordinator)", "aLoadModules: " + aLoadModules + "\n\taCoordinator: " + SuLib.toString ( aCoordinator ) ); 

		}

		// The transaction is joined with write access before the load module list is touched.
		data.handleTransaction( aCoordinator, MoData.WRITE_ACCESS );
		final ReferenceAttribute[] refs = new ReferenceAttribute[0];
		Object iterArray = null;
        // The list is emptied first, so it ends up holding exactly the given collection, in
        // iteration order. An empty collection leaves an empty list.
        loadModules.setValue(refs);
		
		final Iterator iter = aLoadModules.iterator();

		
		while ( iter.hasNext() )
        {
			final ReferenceAttribute ref = new ReferenceAttribute("loadModuleList", false);
			// Each element must be a ManagedObject, otherwise the cast throws ClassCastException
			// after the list has already been partly rebuilt.
			ref.setValue((ManagedObject) iter.next());
			loadModules.addElement(ref);
		}
		
	}

	public boolean isObsoleteLmUP()
    {
        return myIsObsoleteLmUP;
    }

	/**
	 * The flag can only be set, never cleared, by this class; once marked, the package stays
	 * obsolete for the life of this object.
	 */
	public void setIsObsoleteLmUP()
    {
        myIsObsoleteLmUP = true;
    }

}
