package se.elnolia.cello.upgradepackage.main;

import java.io.File;

import se.elnolia.cello.configurationversion.service.CelloConfigurationServiceListenerInterface;
import se.elnolia.cello.managedelement.meaccess.UpgradePackageAccess;
import se.elnolia.cello.moframework.BooleanAttribute;
import se.elnolia.cello.moframework.IntegerAttribute;
import se.elnolia.cello.moframework.LongAttribute;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.ManagedObjectBase;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoData;
import se.elnolia.cello.moframework.SequenceAttribute;
import se.elnolia.cello.moframework.StringAttribute;
import se.elnolia.cello.moframework.StructAttribute;
import se.elnolia.cello.productinventory.ProductRepository;
import se.elnolia.cello.productinventory.UpgradePackageProductData;
import se.elnolia.cello.property.PropertyChangeListener;
import se.elnolia.cello.property.PropertyChangeSupport;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.sequence.ValidSequencesInformation;
import se.elnolia.cello.sudom.parser.dom.UpgradePackageAttributeValue;
import se.elnolia.cello.sudom.util.datacontainer.ProductDataContainer;
import se.elnolia.cello.support.servloc.ServiceLocatorFacade;
import se.elnolia.cello.support.thread.BlockingQueue;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.upgradepackage.control.UpgradeCoordinator;
import se.elnolia.cello.upgradepackage.create.BaseUP_Data;
import se.elnolia.cello.upgradepackage.create.UpgradePackageCreateAttributeData;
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
import se.elnolia.cello.upgradepackage.util.datacontainer.BasedOnUpgradePackagesContainer;
import se.elnolia.cello.upgradepackage.util.enumer.ActionResultDataName;
import se.elnolia.cello.upgradepackage.util.enumer.RequestedTypeOfUP;
import se.elnolia.cello.upgradepackage.util.eventhandler.EventClientInterface;
import se.elnolia.cello.upgradepackage.util.library.SuLib;
import se.elnolia.cello.upgradepackage.verify.VerifyClientInterface;

public class UpgradePackageMoImpl extends ManagedObjectBase implements UpgradePackageMoExtended,
        VerifyClientInterface, UpgradeClientInterface, InstallClientInterface,
        ConfigurationServiceClientInterface, PropertyChangeListener, UpgradePackageProductData,
        UpdateClientInterface, UpgradePackageAccess, CelloConfigurationServiceListenerInterface,
        ControllerClientInterface, ShrinkClientInterface, EventClientInterface {

    String myDocumentNumberOpt = null;

    String myDocumentRevisionOpt = null;

    private BooleanAttribute myIsUP_ToBeTreatedAsA_SelectiveUP = null;
    private ValidSequencesInformation mySupportedUpgradeTypesStatus = null;

    // Upgrade Control File
    private File upgradeControlFile;

    private UpgradeCoordinator upCoordinator;

    private BlockingQueue upgradeQueue;

    private PropertyChangeSupport myPropertyChangeSupport = null;

    private AttributePiusUpgradeInformationHandler myAttributePiusUpgradeInformationHandler = null;
    private AttributeRequestedTypeOfUP_Handler myAttributeRequestedTypeOfUP_Handler = null;
    private AttributeInstalledTypeOfUP_Handler myAttributeInstalledTypeOfUP_Handler = null;
    private AttributeActivatedTypeOfUP_Handler myAttributeActivatedTypeOfUP_Handler = null;
    private AttributeActualTypeOfUP_Handler myAttributeActualTypeOfUP_Handler = null;
    private AttributeHSI_VariantHandler myAttributeHSI_VariantHandler = null;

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
    private SequenceAttribute progressHeaderAddInfo;
    private StringAttribute currentSequence;
    private StringAttribute currentCase;
    private StringAttribute confirmTimer;
    private BooleanAttribute errorEscalation;
    private IntegerAttribute startupDelay;
    private BooleanAttribute myNodeRestartRequested;
    private BooleanAttribute myPlugAndPlayAutoConfigurationIsAllowed;

    private BooleanAttribute myNoReliableProgramMove;
    private SequenceAttribute myBasedOnUpgradePackages = null;
    private StringAttribute myUP_CompatibilityIndex = null;
    private StructAttribute myCPP_UP_Version = null;

    private SequenceAttribute myActionResult = null;

    private BooleanAttribute myIsSU_CV_ForPiuUpgradeCreated;

    private SequenceAttribute myRemainedOldPrograms = null; // remained old program tags

    private StringAttribute myStepLabel = null; // full name of label of the step corresponding to a state during upgrade sequence.

    private IntegerAttribute myMaxTimeBetweenUpgradeEvents = null;
    private BooleanAttribute mySendEvents = null;
    private BooleanAttribute myTraceActive = null;

    private SequenceAttribute myPIUsAffectedByReboot; // PIUs affected by reboot
    private SequenceAttribute faultyPIUsLockedByUpgrade = null; // this attribute is used to store the list of faulty PIUs that are locked by an upgrade
    private SequenceAttribute nonSupportedPIUsLockedByUpgrade = null; // this attribute is used to store the list of non-supported PIUs that are locked by an upgrade
    private SequenceAttribute faultyPIUsLockedBeforeUpgrade = null; // this attribute is used to store the list of faulty PIUs that are locked before upgrade
    private SequenceAttribute nonSupportedPIUsLockedBeforeUpgrade = null;// this attribute is used to store the list of non-supported PIUs that are locked before upgrade

    private BooleanAttribute myIsForcedInstall = null;

    private IntegerAttribute mySU_LogicCompatibilityIndex = null;
    private StringAttribute mySU_LogicName = null;
    private StringAttribute upFilePathOnFtpServerAttr;
    private StringAttribute ftpServerIpAddressAttr;
    private StringAttribute installUserAttr;
    private StringAttribute installPasswordAttr;
    private BooleanAttribute autoCreatedCV;
    private BooleanAttribute rollbackCV;
    private IntegerAttribute myTotalNumberOfStepsInSequence = null;
    private IntegerAttribute myCurrentStepNumberInSequence = null;
    private SequenceAttribute mySU_LMs = null;
    private SequenceAttribute mySU_LMsProductDatas = null;
    private IntegerAttribute myOngoingActionID = null;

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
    private IntegerAttribute myUpgradeActionExecuting = null; //0: No Action executing

    private SequenceAttribute myTmpActionResultDatas = null; // intermediate action result datas
    private BooleanAttribute myLMsInstalledInVerifyStep = null;

    private StringAttribute myOrigUcfChecksum = null;
    private StringAttribute myCurrentUcfChecksum = null;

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

}
