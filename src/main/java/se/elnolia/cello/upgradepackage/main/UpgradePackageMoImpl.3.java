package se.elnolia.cello.upgradepackage.main;

import java.io.File;

import se.elnolia.cello.configurationversion.service.CelloConfigurationServiceListenerInterface;
import se.elnolia.cello.managedelement.meaccess.UpgradePackageAccess;
import se.elnolia.cello.managedelement.suaccess.MoDataRecoveryHelperProxy;
import se.elnolia.cello.managedelement.suaccess.RestartNodeProxy;
import se.elnolia.cello.moframework.BooleanAttribute;
import se.elnolia.cello.moframework.IntegerAttribute;
import se.elnolia.cello.moframework.LongAttribute;
import se.elnolia.cello.moframework.ManagedObjectBase;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoData;
import se.elnolia.cello.moframework.MoNameAlreadyTakenException;
import se.elnolia.cello.moframework.ReferenceAttribute;
import se.elnolia.cello.moframework.SequenceAttribute;
import se.elnolia.cello.moframework.StringAttribute;
import se.elnolia.cello.moframework.StructAttribute;
import se.elnolia.cello.productinventory.ProductRepository;
import se.elnolia.cello.productinventory.UpgradePackageProductData;
import se.elnolia.cello.property.PropertyChangeListener;
import se.elnolia.cello.property.PropertyChangeSupport;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.NotifyingSystemUpgradePropertyName;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.ProgressInformationHandler;
import se.elnolia.cello.sudom.parser.dom.UpgradePackageAttributeValue;
import se.elnolia.cello.support.servloc.ServiceLocatorFacade;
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
import se.elnolia.cello.upgradepackage.main.interfaces.UpgradePackageMoExtended;
import se.elnolia.cello.upgradepackage.main.moaccess.UpdateClientInterface;
import se.elnolia.cello.upgradepackage.shrink.ShrinkClientInterface;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.upgrade.ConfigurationServiceClientInterface;
import se.elnolia.cello.upgradepackage.upgrade.UpgradeClientInterface;
import se.elnolia.cello.upgradepackage.upgrade.UpgradeSupervisionTimerHandler;
import se.elnolia.cello.upgradepackage.util.enumer.ActionResultDataName;
import se.elnolia.cello.upgradepackage.util.eventhandler.EventClientInterface;
import se.elnolia.cello.upgradepackage.util.library.SuLib;
import se.elnolia.cello.upgradepackage.util.programhandler.DeleteOldProgramHandler;
import se.elnolia.cello.upgradepackage.verify.VerifyClientInterface;

/**
 * Representation of the Managed Object (MO) 'UpgradePackage'
 */
public class UpgradePackageMoImpl extends ManagedObjectBase implements UpgradePackageMoExtended,
        VerifyClientInterface, UpgradeClientInterface, InstallClientInterface,
        ConfigurationServiceClientInterface, PropertyChangeListener, UpgradePackageProductData,
        UpdateClientInterface, UpgradePackageAccess, CelloConfigurationServiceListenerInterface, ControllerClientInterface,
        ShrinkClientInterface, EventClientInterface {
    String myDocumentNumberOpt = null;
    String myDocumentRevisionOpt = null;

    private StringAttribute myUP_CompatibilityIndex = null;

    private File upgradeControlFile;
    private UpgradeCoordinator upCoordinator;
    private PropertyChangeSupport myPropertyChangeSupport = null;
    private UpgradeSupervisionTimerHandler myUpgradeSupervisionTimerHandler = null;

    private AttributePiusUpgradeInformationHandler myAttributePiusUpgradeInformationHandler = null;
    private AttributeRequestedTypeOfUP_Handler myAttributeRequestedTypeOfUP_Handler = null;
    private AttributeInstalledTypeOfUP_Handler myAttributeInstalledTypeOfUP_Handler = null;
    private AttributeActivatedTypeOfUP_Handler myAttributeActivatedTypeOfUP_Handler = null;

    private AttributeActualTypeOfUP_Handler myAttributeActualTypeOfUP_Handler = null;

    private AttributeHSI_VariantHandler myAttributeHSI_VariantHandler = null;

    private BooleanAttribute mySendEvents = null;
    private BooleanAttribute myTraceActive = null;
    private BooleanAttribute myIsUP_ToBeTreatedAsA_SelectiveUP = null;
    private BooleanAttribute myIsSU_CV_ForPiuUpgradeCreated;

    private static boolean traceActive = false;

    private SequenceAttribute progressHeaderAddInfo;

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
    private StructAttribute myBaseUP_Data;
    private StringAttribute currentSequence;
    private StringAttribute currentCase;
    private StringAttribute confirmTimer;
    private StringAttribute upFilePathOnFtpServerAttr;
    private StringAttribute installUserAttr;
    private StringAttribute installPasswordAttr;
    private StringAttribute ftpServerIpAddressAttr;
    private BooleanAttribute errorEscalation;
    private BooleanAttribute autoCreatedCV;
    private BooleanAttribute rollbackCV;
    private SequenceAttribute myPIUsAffectedByReboot;
    private BooleanAttribute myNoReliableProgramMove;
    private IntegerAttribute startupDelay;
    private BooleanAttribute myNodeRestartRequested;
    private BooleanAttribute myPlugAndPlayAutoConfigurationIsAllowed;
    private BlockingQueue upgradeQueue;
    private SequenceAttribute myBasedOnUpgradePackages = null;
    private StructAttribute myCPP_UP_Version = null;
    private SequenceAttribute myActionResult = null;
    private SequenceAttribute faultyPIUsLockedByUpgrade = null;
    private SequenceAttribute nonSupportedPIUsLockedByUpgrade = null;
    private SequenceAttribute nonSupportedPIUsLockedBeforeUpgrade = null;
    private SequenceAttribute faultyPIUsLockedBeforeUpgrade = null;
    private SequenceAttribute myRemainedOldPrograms = null;
    private StringAttribute myStepLabel = null;
    private IntegerAttribute myMaxTimeBetweenUpgradeEvents = null;
    private IntegerAttribute mySU_LogicCompatibilityIndex = null;
    private StringAttribute mySU_LogicName = null;
    private IntegerAttribute myTotalNumberOfStepsInSequence = null;
    private IntegerAttribute myCurrentStepNumberInSequence = null;
    private SequenceAttribute mySU_LMs = null;
    private SequenceAttribute mySU_LMsProductDatas = null;
    private IntegerAttribute myOngoingActionID = null;
    private BooleanAttribute myIsForcedInstall = null;
    private IntegerAttribute myPreviousState = null;
    private IntegerAttribute myTotalSumOfInstalledLMs = null;
    private BooleanAttribute myIsMergeOfUCF_Successfull = null;
    private IntegerAttribute myPreUpgradeState = null;
    private LongAttribute myPreviousJavaHeapSize = null;
    private SequenceAttribute myRemovedJavaLMs_AtPreUpgrade = null;
    private BooleanAttribute myIsDeleteUP_InProgress = null;
    private IntegerAttribute myPreUpgradeExecutedInPhase = null;
    private SequenceAttribute myDynamicClassPath = null;
    private StringAttribute myDynamicClassPathDirFilePath = null;
    private IntegerAttribute myUpgradeActionExecuting = null;
    private SequenceAttribute myTmpActionResultDatas = null;
    private BooleanAttribute myLMsInstalledInVerifyStep = null;
    private StringAttribute myOrigUcfChecksum = null;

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

            // This attribute and myCurrentUcfChecksum are assigned here but not declared in this
            // part of the class. They are taken as-is from the persisted data and may be null.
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

            // Keep UCF checksum.
            myCurrentUcfChecksum = (StringAttribute) data.getAttribute("ucfChecksum");

            // This trace dereferences several attributes that are only read and never defaulted,
            // so any of them missing would throw a NullPointerException. That happens only when
            // trace level 22 is enabled.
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
}
