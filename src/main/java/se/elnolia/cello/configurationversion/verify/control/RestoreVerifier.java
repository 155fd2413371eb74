/*
 * Decides whether a stored CV may be restored onto the node: its restore files are copied to
 * working directories and compared, check by check, with the node, and every difference becomes an
 * ActionAdditionalResultData entry in one shared list. The checks share a
 * RestoreVariantActionsAllowed object and can only withdraw restore or forced restore; two final
 * entries record what survives. autoVerifyRestore runs the checks on the caller's thread and
 * returns an event. verifyRestoreRequest queues the CV name for the worker thread started in the
 * constructor, which publishes an action result and an HTML report. Both paths delete the working
 * files before they end.
 */
package se.elnolia.cello.configurationversion.verify.control;

import java.util.Collection;
import java.util.LinkedList;

import se.elnolia.cello.configurationversion.base.CV_SubFunctionController;
import se.elnolia.cello.configurationversion.base.IllegalInputDataException;
import se.elnolia.cello.configurationversion.base.InsufficientDiskSpaceOnNodeException;
import se.elnolia.cello.configurationversion.base.ResponseEvent;
import se.elnolia.cello.configurationversion.file.base.FilePath;
import se.elnolia.cello.configurationversion.file.base.FilePathException;
import se.elnolia.cello.configurationversion.main.event.actionresult.CV_IsNotFoundInformation;
import se.elnolia.cello.configurationversion.main.event.actionresult.IllegalValueReceivedInInputParameterInformation;
import se.elnolia.cello.configurationversion.main.event.actionresult.InsufficientDiskspaceOnNodeInformation;
import se.elnolia.cello.configurationversion.main.event.actionresult.UnspecifiedErrorInformation;
import se.elnolia.cello.configurationversion.main.event.detailedactivity.VerifyingChecksumForLoadModulesEvent;
import se.elnolia.cello.configurationversion.main.exception.CVFileSystemErrorException;
import se.elnolia.cello.configurationversion.main.exception.CVLLPErrorException;
import se.elnolia.cello.configurationversion.main.exception.ConfigurationVersionException;
import se.elnolia.cello.configurationversion.main.exception.UnexpectedXML_FileContentException;
import se.elnolia.cello.configurationversion.main.handler.CV_ArmamentHandler;
import se.elnolia.cello.configurationversion.util.additionalinfo.AdditionalInformationCreator;
import se.elnolia.cello.configurationversion.util.file.factory.BackupRestoreDomProxyFactory;
import se.elnolia.cello.configurationversion.util.handler.CV_DoesNotExistException;
import se.elnolia.cello.configurationversion.util.progresshandler.CV_ProgressInformationHandler;
import se.elnolia.cello.configurationversion.util.progresshandler.NotifyingConfigurationVersionPropertyName;
import se.elnolia.cello.configurationversion.verify.backuprestoreinfo.BackupRestore_DiffInformation;
import se.elnolia.cello.configurationversion.verify.base.VerifyException;
import se.elnolia.cello.configurationversion.verify.base.VerifyProperties;
import se.elnolia.cello.configurationversion.verify.coremp.CoreMP_CompatibilityInformation;
import se.elnolia.cello.configurationversion.verify.event.VerifyConfirmedDetailedEvent;
import se.elnolia.cello.configurationversion.verify.event.VerifyRequestEvent;
import se.elnolia.cello.configurationversion.verify.html.VerifyResultInfo;
import se.elnolia.cello.configurationversion.verify.hwconfiguration.HW_ConfigurationDiffInformation;
import se.elnolia.cello.configurationversion.verify.ip.IP_InfoDiffInformation;
import se.elnolia.cello.configurationversion.verify.nodeapplconf.NodeApplConfDiffInformation;
import se.elnolia.cello.configurationversion.verify.nodeid.NodeID_DiffInformation;
import se.elnolia.cello.configurationversion.verify.subrackinfo.SubrackInfo_DiffInformation;
import se.elnolia.cello.moframework.ValueOutOfRangeException;
import se.elnolia.cello.su.signedsw.SignedSoftwareUtils;
import se.elnolia.cello.su.timerforverification.VerificationTimerController;
import se.elnolia.cello.sudom.util.datacontainer.ProductDataContainer;
import se.elnolia.cello.support.thread.BlockingQueue;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.mohandler.configurationversion.VerifyCVsToBeCreatedResult;
import se.elnolia.cello.upgradepackage.util.servicefinder.ServiceFinder;
import se.elnolia.cello.upgradepackage.verify.ssw.SSW_ValidationInformation;
import java.util.EventObject;
import java.util.Iterator;
import java.util.Vector;
import se.elnolia.cello.configurationversion.control.CV_Controller;
import se.elnolia.cello.configurationversion.main.event.actionresult.ActionAdditionalResultData;
import se.elnolia.cello.configurationversion.main.event.actionresult.ActionForcedRestoreIsAllowedInformation;
import se.elnolia.cello.configurationversion.main.event.actionresult.ActionForcedRestoreIsNotAllowedInformation;
import se.elnolia.cello.configurationversion.main.event.actionresult.ActionInformationResultErrorInformation;
import se.elnolia.cello.configurationversion.main.event.actionresult.ActionRestoreIsAllowedInformation;
import se.elnolia.cello.configurationversion.main.event.actionresult.ActionRestoreIsNotAllowedInformation;
import se.elnolia.cello.configurationversion.main.event.actionresult.CertificateOrSignatureProblemInformation;
import se.elnolia.cello.configurationversion.main.event.actionresult.CoreCentralMP_PositionPartlyMatchingInformation;
import se.elnolia.cello.configurationversion.main.event.actionresult.CoreCentralMpPositionNotMatchingInformation;
import se.elnolia.cello.configurationversion.main.event.actionresult.HardwareIsIncompatibleInformation;
import se.elnolia.cello.configurationversion.main.event.actionresult.HardwareSoftwareIsIncompatibleInformation;
import se.elnolia.cello.configurationversion.main.event.actionresult.InvokedActionVerifyRestoreInformation;
import se.elnolia.cello.configurationversion.main.event.actionresult.MaxNoOfCVsWillBeExceededInformation;
import se.elnolia.cello.configurationversion.main.event.actionresult.NetworkConfigurationMismatchForIP_Information;
import se.elnolia.cello.configurationversion.main.event.actionresult.UnknownNodeIdentityInformation;
import se.elnolia.cello.configurationversion.main.event.actionresult.UnspecifiedInformation;
import se.elnolia.cello.configurationversion.main.event.actionresult.UpgradePackageIsCorruptedInformation;
import se.elnolia.cello.configurationversion.main.event.actionresult.UpgradePackageIsMissingInformation;
import se.elnolia.cello.configurationversion.main.event.actionresult.UpgradePackageUcfIsCorruptedInformation;
import se.elnolia.cello.configurationversion.main.event.detailedactivity.ExecutionFailedEvent;
import se.elnolia.cello.configurationversion.main.event.detailedactivity.IdleEvent;
import se.elnolia.cello.configurationversion.main.event.detailedactivity.VerifyRestoreRequestedEvent;
import se.elnolia.cello.configurationversion.main.event.detailedactivity.VerifyingApplicationConfigurationDataEvent;
import se.elnolia.cello.configurationversion.main.event.detailedactivity.VerifyingChecksumUCF_Event;
import se.elnolia.cello.configurationversion.main.event.detailedactivity.VerifyingCoreCentralMpEvent;
import se.elnolia.cello.configurationversion.main.event.detailedactivity.VerifyingHardwareCompatibilityEvent;
import se.elnolia.cello.configurationversion.main.event.detailedactivity.VerifyingHardwareSoftwareCompatibilityEvent;
import se.elnolia.cello.configurationversion.main.event.detailedactivity.VerifyingLmSmEvent;
import se.elnolia.cello.configurationversion.main.event.detailedactivity.VerifyingNetworkConfigurationForIpEvent;
import se.elnolia.cello.configurationversion.main.event.detailedactivity.VerifyingNodeIdentityEvent;
import se.elnolia.cello.configurationversion.main.event.detailedactivity.VerifyingPossibleToCreateRequiredNumberOfCVsEvent;
import se.elnolia.cello.configurationversion.main.event.detailedactivity.VerifyingUpgradePackagesPresentEvent;
import se.elnolia.cello.configurationversion.main.event.mainactivity.MainIdleEvent;
import se.elnolia.cello.configurationversion.main.event.mainactivity.VerifyingDownloadedBackupCV_BeforeRestoreEvent;
import se.elnolia.cello.configurationversion.main.handler.CV_AttributeStoredConfigurationVersionsHandler;
import se.elnolia.cello.configurationversion.main.util.CV_ActionResultCreator;
import se.elnolia.cello.configurationversion.util.additionalinfo.AdditionalInformationContainer;
import se.elnolia.cello.configurationversion.util.enumer.CV_InputParameterType;
import se.elnolia.cello.configurationversion.util.handler.SignalHandler;
import se.elnolia.cello.configurationversion.util.validator.CV_ParameterValidator;
import se.elnolia.cello.configurationversion.verify.backuprestoreinfo.BackupRestore_NotCompatibleInformation;
import se.elnolia.cello.configurationversion.verify.backuprestoreinfo.BackupRestore_PartlyCompatibleInformation;
import se.elnolia.cello.configurationversion.verify.backuprestoreinfo.BackupRestore_Verifier;
import se.elnolia.cello.configurationversion.verify.backuprestoreinfo.BackupRestore_VersionInformation;
import se.elnolia.cello.configurationversion.verify.base.CV_IsInvalidForRestoreException;
import se.elnolia.cello.configurationversion.verify.coremp.CoreMP_NotCompatibleInformation;
import se.elnolia.cello.configurationversion.verify.coremp.CoreMP_PartlyCompatibleInformation;
import se.elnolia.cello.configurationversion.verify.coremp.CoreMP_Verifier;
import se.elnolia.cello.configurationversion.verify.event.VerifyConfirmedEvent;
import se.elnolia.cello.configurationversion.verify.event.VerifyRejectedDetailedEvent;
import se.elnolia.cello.configurationversion.verify.event.VerifyRejectedEvent;
import se.elnolia.cello.configurationversion.verify.html.HtmlGenerator;
import se.elnolia.cello.configurationversion.verify.hwconfiguration.ComparedSlotInformation;
import se.elnolia.cello.configurationversion.verify.hwconfiguration.HW_ConfigurationVerifier;
import se.elnolia.cello.configurationversion.verify.hwconfiguration.MasterSlotInformation;
import se.elnolia.cello.configurationversion.verify.hwconfiguration.SubrackInformation;
import se.elnolia.cello.configurationversion.verify.hwsw.HW_SW_Verifier;
import se.elnolia.cello.configurationversion.verify.hwsw.PIU_PositionAndProductData;
import se.elnolia.cello.configurationversion.verify.ip.ComparedIP_Info;
import se.elnolia.cello.configurationversion.verify.ip.IP_Verifier;
import se.elnolia.cello.configurationversion.verify.ip.MasterIP_Info;
import se.elnolia.cello.configurationversion.verify.nodeapplconf.ComparedApplConfInfo;
import se.elnolia.cello.configurationversion.verify.nodeapplconf.MasterApplConfInfo;
import se.elnolia.cello.configurationversion.verify.nodeapplconf.NodeApplConfVerifier;
import se.elnolia.cello.configurationversion.verify.nodeid.ComparedNodeID_Info;
import se.elnolia.cello.configurationversion.verify.nodeid.MasterNodeID_Info;
import se.elnolia.cello.configurationversion.verify.nodeid.NodeID_Verifier;
import se.elnolia.cello.configurationversion.verify.signedsoftware.SignedSoftwareCvDataContainer;
import se.elnolia.cello.configurationversion.verify.signedsoftware.SignedSoftwareCvInfoCollector;
import se.elnolia.cello.configurationversion.verify.subrackinfo.SubrackInfo_CompatibleInformation;
import se.elnolia.cello.configurationversion.verify.subrackinfo.SubrackInfo_NotCompatibleInformation;
import se.elnolia.cello.configurationversion.verify.subrackinfo.SubrackInfo_NotCompatibleIntegratedHWInformation;
import se.elnolia.cello.configurationversion.verify.subrackinfo.SubrackInfo_Verifier;
import se.elnolia.cello.configurationversion.verify.swintegrity.LM_Data;
import se.elnolia.cello.configurationversion.verify.swintegrity.SoftwareIntegrityVerifier;
import se.elnolia.cello.configurationversion.verify.swintegrity.UP_LM_Relation;
import se.elnolia.cello.configurationversion.verify.ucf.UCF_ChecksumInformation;
import se.elnolia.cello.configurationversion.verify.ucf.UCF_Verifier;
import se.elnolia.cello.configurationversion.verify.updependency.UP_DependencyVerifier;
import se.elnolia.cello.equipment.suaccess.PlugInUnitMoSU_Access;
import se.elnolia.cello.su.froproxy.cv.interfaces.CV_ArmamentInformation;
import se.elnolia.cello.su.froproxy.cv.interfaces.OsaCvMgmntProxyAccess;
import se.elnolia.cello.su.froproxy.swinstall.OsaVerifySswConfErrorIndInformation;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumberAndRevision;
import se.elnolia.cello.support.servloc.ServiceLocatorFacade;
import se.elnolia.cello.upgradepackage.util.datacontainer.UpgradePackageDataContainer;
import se.elnolia.cello.upgradepackage.util.enumer.ActivatedTypeOfUP;
import se.elnolia.cello.upgradepackage.util.mohandler.configurationversion.ConfigurationVersionMO_HandlerException;
import se.elnolia.cello.upgradepackage.util.mohandler.piu.PIU_MO_HandlerException;
import se.elnolia.cello.upgradepackage.util.time.TimeHandler;
import se.elnolia.cello.upgradepackage.verify.SSW_Exception;
import se.elnolia.cello.upgradepackage.verify.ssw.SSW_Validator;

/**
 * This class a part of the implementation of the CV_Verify MP.
 *
 */
public class RestoreVerifier extends CV_SubFunctionController implements Runnable {
  /**
   * Carries request events from verifyRestoreRequest, called on some other thread, to run on the
   * worker thread. It is the only state the two threads share in this class. Field initialisers
   * run before the constructor body, so the queue exists before the constructor starts the thread
   * and before any request can be enqueued.
   */
  private BlockingQueue myQueue = new BlockingQueue(); 

  /**
   * Starting the thread is the last step, so myQueue is already set when run begins. run takes one
   * event from the queue, handles it and returns. There is no loop, so the thread of an instance
   * ends after serving one request, and a second request on the same instance would need another
   * thread.
   */
  public RestoreVerifier() {
    // The debug text is built and written only when Trace.valid reports that level enabled for
    // this class. The same guard recurs before most debug calls below, and it keeps the string
    // concatenation off the normal path.
    if (Trace.valid(getClass(),20)) {
      Trace.debug(getClass(),20,"RestoreVerifier()");
    }

    // Passes this instance as the Runnable. The new thread runs run() alongside whatever the
    // creator does next, including a call to verifyRestoreRequest, which only enqueues and does
    // not wait for the thread.
    new Thread(this).start();
  }
  
  /**
   * Runs the whole restore verification for aCV_Name on the calling thread and returns the outcome
   * instead of writing an action result or HTML file. Success returns a
   * VerifyConfirmedDetailedEvent. Every caught failure returns a VerifyRejectedDetailedEvent from
   * handleVerifyRejected with both restore variants marked not allowed. The
   * prepareForVerifyRestore call before the try is undone by cleanupAfterVerifyRestore in the
   * finally block, which also deletes the working directories on every exit, including returns
   * from the catch blocks. Unlike handleVerifyRestoreRequest, this path fires no MainActivity
   * event and no idle events.
   */
  public ResponseEvent autoVerifyRestore(String aCV_Name) throws VerifyException{
    if (Trace.valid(getClass(), 20)) {
      Trace.debug(getClass(), 
          20, 
          "autoVerifyRestore(String aCV_Name) ",
          "aCV_Name: " + aCV_Name);
    }
    /**
     * Prepare the file mapping for access to temporary files.
     */
    BackupRestoreDomProxyFactory.getInstance().prepareForVerifyRestore();

    // Register additional information container
    AdditionalInformationCreator informationCreator = new AdditionalInformationCreator();
    
    // The single list that every check appends its entries to; it is handed to each check and
    // finally to the confirmed or rejected event. All result holders from here down are declared
    // before the try and start as empty lists or null. That lets each catch block build a
    // VerifyResultInfo from whatever the checks produced before the failure, with a stage that was
    // never reached showing up as null or an empty list.
    Collection aPermissionsCollection = new LinkedList();

    // Starts with whatever the no-argument constructor sets. The checks below only ever set its
    // two flags to false and never back to true, so the final values combine every check's
    // verdict. For example, a partly matching Core MP clears only the restore flag, while one
    // missing upgrade package clears both flags.
    RestoreVariantActionsAllowed aPermissions = new RestoreVariantActionsAllowed();

    // The three working directories. The verify directory receives the files copied out of the CV
    // and is read by most checks. The node directory is given to CV_ArmamentHandler, and the tmp
    // directory is used by the software integrity check. They stay null until built inside the
    // try, so a failure in input validation reaches cleanup with null paths.
    String aVerifyFilesPath = null;
    String aNodeVerifyFilesPath = null; 
    String aTmp_CV_VerifyFilesPath = null;
    // Supplies the disk prefix cvCMA_FileDisk and the relative paths that are joined into the
    // three working directories.
    VerifyProperties aVerifyProperties = new VerifyProperties();

    // Becomes the list of UP_LM_Relation objects returned by checkSoftwareIntegrity. It stays
    // empty when the integrity check is skipped, which leaves checkUPDependency with no module
    // details to attach to missing UPs.
    Collection aSoftwareIntegrityList = new LinkedList();
    // Replaced first by getMissingUPs and later by checkUPDependency, which returns the same
    // collection it was given. Its elements are read as UpgradePackageDataContainer objects when
    // they are reported.
    Collection aMissingUPsList = new LinkedList();
    // Receives the UCF_ChecksumInformation objects from checkChecksumUCF, one per corrupted UCF;
    // an empty list means no UCF checksum failed.
    Collection checksumUCFFailureList = new LinkedList();
    // The two directions of the hardware comparison, taken from the
    // HardwareConfigurationInformation that checkHardwareConfiguration returns; both go into
    // VerifyResultInfo.
    HW_ConfigurationDiffInformation aCV_NodeHW_ConfigurationInfo = null;
    HW_ConfigurationDiffInformation aNodeCV_HW_ConfigurationInfo = null;
    // Filled from the HWSW_Information of checkHWSW: the PIUs in the node whose type the CV's UCF
    // does not support, and those it does support.
    Collection nonSupportedPopulatedSlots = new LinkedList();
    Collection supportedPopulatedSlots = new LinkedList();
    IP_InfoDiffInformation aIP_InfoDiffInformation = null; 
    String aMatchingRevisionNr = null;
    // These holders keep each check's raw result for VerifyResultInfo, in addition to the text
    // entries each check has already appended to aPermissionsCollection.
    CoreMP_CompatibilityInformation aCoreMP_CompatibilityInformation = null;
    NodeID_DiffInformation aNodeID_DiffInformation = null;
    NodeApplConfDiffInformation aNodeApplConfDiffInformation = null;
    VerifyCVsToBeCreatedResult aCVsToBeCreatedResult = null;
    SubrackInfo_DiffInformation aSubrackInfoAdm = null;
    BackupRestore_DiffInformation aBackupRestoreInfo = null;
    // Stays null unless checkAndGetSignedSoftwareInformation returns normally. When no signature
    // validation took place, that method returns an SSW_ValidationInformation constructed with 0
    // rather than null.
    SSW_ValidationInformation asswValidationInformations = null;
    // Every step below can throw. The catch blocks that follow map each exception type to an error
    // information object, and Java uses the first catch whose type matches.
    try {
      // Activated before any check so that its container can report the trace infos, warnings and
      // errors of the verification. These are read after the checks:
      // checkForTraceErrorsAndWarnings turns them into permission changes, and the result event
      // carries them.
      informationCreator.activate();
      // Fires VerifyRestoreRequestedEvent as the first DetailedActivity. Each check below fires
      // its own DetailedActivity event before it works, so listeners see progress in check order.
      informAboutDetailedActivity();
      if (Trace.valid(getClass(),22)) {
        Trace.debug(getClass(), 22, "autoVerifyRestore(String aCV_Name)", "Validates input parameters.");
      }
      // Rejects a name longer than 40 characters, or one that CV_ParameterValidator refuses, with
      // IllegalInputDataException or ValueOutOfRangeException. Both are caught below and reported
      // as IllegalValueReceivedInInputParameterInformation.
      validateInputdata(aCV_Name);
      // Raises CV_DoesNotExistException when no CV with this name is stored, and
      // CV_IsInvalidForRestoreException when its type is not the restorable one. Both happen
      // before any path is built or any file is copied.
      validateTypeOfCV(aCV_Name);
      if (Trace.valid(getClass(),22)) {
        Trace.debug(getClass(), 22, "autoVerifyRestore(String aCV_Name)", "Create filePaths.");
      }
      // Create new FilePathObject.
      FilePath aFilePath = new FilePath();
      // Each directory is the disk prefix combined with a relative path from VerifyProperties. A
      // FilePathException from these steps is reported as UnspecifiedErrorInformation by its catch
      // below.
      aVerifyFilesPath = aFilePath.createValidCV_RootFilePath(aVerifyProperties.cvCMA_FileDisk, 
                                                                         aVerifyProperties.getCV_VerifyFilesPath());

      aTmp_CV_VerifyFilesPath = aFilePath.createValidCV_RootFilePath(aVerifyProperties.cvCMA_FileDisk, 
                                                                                  aVerifyProperties.getCV_TmpPath());

      // Built last but passed to CV_ArmamentHandler together with the verify directory. That
      // armament handler is then shared by the Core MP, hardware configuration and subrack checks.
      aNodeVerifyFilesPath = aFilePath.createValidCV_RootFilePath(aVerifyProperties.cvCMA_FileDisk, 
              aVerifyProperties.getNodeVerifyFilesPath());
      // Create new CV_ArmamentHandler to handle references to the armaments
      //within the xml file.
      CV_ArmamentHandler aCV_ArmamentHandler = new CV_ArmamentHandler(aCV_Name,
              aVerifyFilesPath, aNodeVerifyFilesPath);
      // The CV's restore files must be in the verify directory before any check runs, because
      // every check that takes aVerifyFilesPath reads from there. A failed copy surfaces as
      // CV_DoesNotExistException, InsufficientDiskSpaceOnNodeException,
      // CVFileSystemErrorException, CVLLPErrorException or VerifyException.
      if (Trace.valid(getClass(),22)) {
        Trace.debug(getClass(),
            22,"autoVerifyRestore(String aCV_Name)",
            "Copy restore files from given CV to the tmp restore directory on C disk.");
      }
      /*
       * Since we will make modifications in the verify process this file should be preserved.
       * To handle that the file is copied to a fixed area on C disk.
       */
      copyNeededRestoreFilesFromCV_ToC(aCV_Name, aVerifyFilesPath);
      // check if CV version is supported by the node
      if (Trace.valid(getClass(), 22)) {
        Trace.debug(getClass(), 22, "autoVerifyRestore(String aCV_Name)",
            "Validates Backup Restore.");
      }
      // The first check. It appends entries for partly matching (index) and not matching
      // (revision) backup restore data before it returns, so those entries exist even when the
      // next step aborts.
      aBackupRestoreInfo = checkBackupRestore(aVerifyFilesPath, aPermissionsCollection, aPermissions);
      // A non-empty not-matching set stops the remaining checks by throwing
      // IllegalInputDataException. Its catch still passes aPermissionsCollection on, so the
      // revision entries just appended are part of the rejection. aBackupRestoreInfo is already
      // set for the VerifyResultInfo built there.
      if (!aBackupRestoreInfo.getNotMatching().isEmpty()) {
        /*
         * The current backup restore information handled by the node does not match to the
         * information in the CV, i.e. data default versions - then verification shall be stopped.
         */
        throw new IllegalInputDataException(
            "autoVerifyRestore(String aCV_Name)\n\tThe backup restore revision information"
                + " in the CV is not supported by the node.\n\tAborting the verification of backup CV.");
      }
      // check if MP is supported
      if (Trace.valid(getClass(), 22)) {
        Trace.debug(getClass(), 22, "autoVerifyRestore(String aCV_Name)", "Validates Core MP.");
      }
      // Compares the Core MP positions in the CV's armament with the node's. Not compatible clears
      // both flags; partly compatible clears only the restore flag.
      aCoreMP_CompatibilityInformation = checkCoreMP(aCV_ArmamentHandler, aPermissionsCollection, aPermissions);
      // Check UP dependency
      if (Trace.valid(getClass(), 22)) {
        Trace.debug(getClass(), 22, "autoVerifyRestore(String aCV_Name)", "Validates UP Dependency.");
      }
      // Must run before the UCF and integrity checks, because both take the missing UPs. The
      // progress event fired for this step is VerifyingUpgradePackagesPresentEvent.
      aMissingUPsList = getMissingUPs(aVerifyFilesPath);
      // Checks the UCF checksums for the CV, given the missing UPs. Each corrupted UCF adds a
      // non-critical entry and clears only the restore flag.
      checksumUCFFailureList = checkChecksumUCF(aPermissionsCollection, aMissingUPsList, aVerifyFilesPath,
          aPermissions);
      // Validate LoadModules Certitifcates and get hold of the signed software information.
      if (Trace.valid(getClass(), 22)) {
        Trace.debug(getClass(), 
            22, 
            "handleVerifyRestoreRequest(VerifyRequestEvent aVerifyRequestEvent)", 
            "Validates LoadModules Certitificates.");
      }
      // Runs before the integrity check because its result supplies the signed-software products
      // passed to checkSoftwareIntegrity. It can also add an unsigned-CV warning that clears both
      // flags.
      asswValidationInformations = checkAndGetSignedSoftwareInformation(aVerifyFilesPath, aPermissionsCollection, aPermissions);
      
      // Check software integrity, skipped while the verification timer runs for the executing UP.
      if (Trace.valid(getClass(), 22)) {
        Trace.debug(getClass(), 22, "autoVerifyRestore(String aCV_Name)", "Validates Software Integrity.");
      }
      // Product data of the executing UP taken from the verify directory. It is used only to ask
      // VerificationTimerController whether the verification timer of that UP is running.
      ProductDataContainer productDataContainer = getExecutingUPs(aVerifyFilesPath);
      // While that timer runs for the executing UP, the load module checksum check is skipped and
      // aSoftwareIntegrityList stays empty; otherwise corrupted UPs are collected. For example,
      // with the timer running for UP number N revision R, no corrupted-UP entries are added, and
      // checkUPDependency reports missing UPs with empty module lists.
      if (!VerificationTimerController.instance().isVerificationTimerRunning(
          productDataContainer.getNumber(), productDataContainer.getRevision())) {                
        // The same progress event is fired in both branches, so listeners see one sequence of
        // detailed activities whether or not the checksum work is done.
        VerifyingChecksumForLoadModulesEvent verifyingEvent = new VerifyingChecksumForLoadModulesEvent(this);
        CV_ProgressInformationHandler.instance().firePropertyChange(
            NotifyingConfigurationVersionPropertyName.DetailedActivity, verifyingEvent);
        // Defaults to an empty list, meaning no load modules are left out of the integrity check.
        Collection lms = new LinkedList();
        // The product and revision numbers from the signed-software information are passed on as
        // load modules to leave out only when every upgradeable PIU is enabled and that
        // information exists. In every other case lms stays empty.
        if (ServiceFinder.getUpgradeablePIU_HandlerInterface().isAllPIUEnabled() 
            && asswValidationInformations != null) {
          lms = SignedSoftwareUtils.getSSW_ValidationInformationOnlyProductAndRevisionNumbers(
              asswValidationInformations.getSignedSoftwareInformation());
        }
        if (Trace.valid(getClass(), 40)) {
          Trace.debug(getClass(), 40, "Calculate LMs need to be checksum for UP:" + productDataContainer.getNumber() + "_" + productDataContainer.getRevision());
        }
        // Reports the corrupted UPs that are not also missing, and returns the full corrupted list
        // including missing ones, so checkUPDependency can attach their module details.
        aSoftwareIntegrityList = checkSoftwareIntegrity(aVerifyFilesPath, aTmp_CV_VerifyFilesPath, aPermissionsCollection,
            aPermissions, aMissingUPsList, lms);
      } else {
        // Skipped branch: only the UP whose checksum control is skipped is traced.
        if (Trace.valid(getClass(), 40)) {
          Trace.debug(getClass(), 40, "autoVerifyRestore(String aCV_Name)" 
              + "Skipping checksum control for UP: " + productDataContainer.getNumber() + "_" + productDataContainer.getRevision());
        }
        VerifyingChecksumForLoadModulesEvent verifyingEvent = new VerifyingChecksumForLoadModulesEvent(this);
        CV_ProgressInformationHandler.instance().firePropertyChange(
            NotifyingConfigurationVersionPropertyName.DetailedActivity, verifyingEvent);
      }
      if (Trace.valid(getClass(), 22)) {
        Trace.debug(getClass(), 22, "autoVerifyRestore(String aCV_Name)", "Validates IP.");
      }
      // Compares the IP data in the CV with the node in three groups. Every difference clears only
      // the restore flag.
      aIP_InfoDiffInformation = checkIP(aVerifyFilesPath, aPermissionsCollection, aPermissions);
      if (Trace.valid(getClass(), 22)) {
        Trace.debug(getClass(), 22, "autoVerifyRestore(String aCV_Name)", "Build up any UP dependency information.");
      }
      // Adds one critical entry per missing UP, with module details from the matching relation in
      // aSoftwareIntegrityList, and withdraws both variants for each. It returns the same
      // collection it was given, so the reassignment leaves the content unchanged. It must follow
      // the integrity check.
      aMissingUPsList = checkUPDependency(aMissingUPsList, 
                                           aPermissionsCollection, 
                                           aPermissions,
                                           aSoftwareIntegrityList);
      if (Trace.valid(getClass(), 22)) {
        Trace.debug(getClass(), 22, "autoVerifyRestore(String aCV_Name)", "Validates number of CVs.");
      }
      // Asks whether the two CVs needed during the restore phase can be created. A refusal adds an
      // entry and clears only the restore flag, and the raw answer is kept for the report.
      aCVsToBeCreatedResult = checkCVs(aPermissionsCollection, aPermissions);
      //9. Check HW configuration
      if (Trace.valid(getClass(), 22)) {
        Trace.debug(getClass(), 22, "autoVerifyRestore(String aCV_Name)", "Validates Hardware Configuration.");
      }
      // Compares the hardware in both directions, CV against node and node against CV. Every slot
      // it reports clears the restore flag; forced restore is left alone.
      HardwareConfigurationInformation aHardwareConfigurationInfo = checkHardwareConfiguration(
          aCV_ArmamentHandler, aPermissionsCollection, aPermissions);
      aCV_NodeHW_ConfigurationInfo = aHardwareConfigurationInfo.cvNodeHW_ConfigurationDiffInformation;
      aNodeCV_HW_ConfigurationInfo = aHardwareConfigurationInfo.nodeCV_HW_ConfigurationDiffInformation;
      //10. Check HW - SW item compability
      Trace.log1(getClass(), "autoVerifyRestore(String aCV_Name)", "Validates HW SW.");
      // PIUs whose type the UCF in the CV does not support clear the restore flag. The supported
      // list is kept for the report only.
      HWSW_Information aHWSW_Information = checkHWSW(aVerifyFilesPath, aPermissionsCollection, aPermissions);
      supportedPopulatedSlots = aHWSW_Information.supportedPIUs;
      nonSupportedPopulatedSlots = aHWSW_Information.nonSupportedPIUs;
      if (Trace.valid(getClass(), 22)) {
        Trace.debug(getClass(), 22, "autoVerifyRestore(String aCV_Name)", "Validates Node ID.");
      }
      // Node identity differences are reported as UnknownNodeIdentityInformation and clear only
      // the restore flag.
      aNodeID_DiffInformation = checkNodeID(aVerifyFilesPath, aPermissionsCollection, aPermissions);
      //12. Check NodeApplConf
      if (Trace.valid(getClass(), 22)) {
        Trace.debug(getClass(), 22, "autoVerifyRestore(String aCV_Name)",
            "Validates Node Application Configuration.");
      }
      // Application configuration differences are also reported as UnknownNodeIdentityInformation
      // and clear only the restore flag.
      aNodeApplConfDiffInformation = checkNodeApplConf(aVerifyFilesPath, aPermissionsCollection, aPermissions);
      //13. Check SubrackInfoADM
      if (Trace.valid(getClass(), 22)) {
        Trace.debug(getClass(), 22, "autoVerifyRestore(String aCV_Name)", "Validates Subrack Configuration.");
      }

      // Subrack differences in fan configuration or integrated hardware clear both flags.
      // Compatible subracks only add an informational entry.
      aSubrackInfoAdm = checkSubrackConfiguration(aCV_ArmamentHandler, 
                                                  aPermissionsCollection,
                                                  aPermissions);

      // Runs after every check so that warnings and errors traced during all of them count. Any
      // warning clears the restore flag and any error clears the forced restore flag.
      checkForTraceErrorsAndWarnings(
          informationCreator.getAdditionalInformations().getTraceWarnings(),
          informationCreator.getAdditionalInformations().getTraceErrors(), aPermissions);
      // Must be the last step that reads the flags. It appends one restore entry and one forced
      // restore entry reflecting the final values, and it returns the same list.
      aPermissionsCollection =
          addPermissionsOfRestoreVariantsActionToVerificationResult(aPermissionsCollection,
              aPermissions);
      /*
       * All files created on the NBI is to be deleted.
       */
      deleteAllCreatedFiles(aNodeVerifyFilesPath, aVerifyFilesPath, aTmp_CV_VerifyFilesPath);
      // deleteAllCreatedFiles removes the node, tmp and verify directories, in that order, before
      // the result is built. The finally block deletes them once more through deleteCreatedFiles.
      deleteAllCreatedFiles(aNodeVerifyFilesPath, aVerifyFilesPath, aTmp_CV_VerifyFilesPath);

      // Gathers every check's raw result for the detailed event. On this path every holder has
      // been set by its check.
      VerifyResultInfo verifyResultInfo = new VerifyResultInfo(
              aBackupRestoreInfo,
              aMissingUPsList,
              aSoftwareIntegrityList,
              aNodeID_DiffInformation,
              aIP_InfoDiffInformation,
              aNodeApplConfDiffInformation,
              aSubrackInfoAdm,
              aCoreMP_CompatibilityInformation,
              supportedPopulatedSlots,
              nonSupportedPopulatedSlots,
              aNodeCV_HW_ConfigurationInfo,
              aCV_NodeHW_ConfigurationInfo,
              aCVsToBeCreatedResult,
              asswValidationInformations,
              checksumUCFFailureList
              );


      // Deactivated before the trace lists are read for the event. The finally block calls
      // deactivate again on every exit.
      informationCreator.deactivate();
      // A confirmed event only means the verification ran to the end. Whether restore or forced
      // restore may follow is read from aPermissions and from the two permission entries at the
      // end of aPermissionsCollection.
      VerifyConfirmedDetailedEvent detailedVerifyConfirmation = new VerifyConfirmedDetailedEvent(
          this,
          informationCreator.getAdditionalInformations().getTraceInfos(),
          informationCreator.getAdditionalInformations().getTraceWarnings(),
          informationCreator.getAdditionalInformations().getTraceErrors(),
          aPermissionsCollection,
          aCV_Name,
          aPermissions,
          aSoftwareIntegrityList,
          aMissingUPsList,
          verifyResultInfo

          );
      // The finally block still runs after this return, deleting the working directories and
      // ending the DOM proxy preparation.
      return detailedVerifyConfirmation;
    }
    catch (IllegalInputDataException e) {
      // Reached for input-validation failures and for the backup restore revision abort near the
      // start. Each catch builds a VerifyResultInfo from whatever had been set; after the revision
      // abort only aBackupRestoreInfo and the initial empty lists are present.
      VerifyResultInfo verifyResultInfo = new VerifyResultInfo(
              aBackupRestoreInfo,
              aMissingUPsList,
              aSoftwareIntegrityList,
              aNodeID_DiffInformation,
              aIP_InfoDiffInformation,
              aNodeApplConfDiffInformation,
              aSubrackInfoAdm,
              aCoreMP_CompatibilityInformation,
              supportedPopulatedSlots,
              nonSupportedPopulatedSlots,
              aNodeCV_HW_ConfigurationInfo,
              aCV_NodeHW_ConfigurationInfo,
              aCVsToBeCreatedResult,
              asswValidationInformations,
              checksumUCFFailureList
              );
       // Both variants are reported as not allowed, whatever the checks had decided. The entries
       // already in aPermissionsCollection are kept, and handleVerifyRejected appends the two
       // permission entries to them.
       return handleVerifyRejected(aPermissionsCollection,
         new RestoreVariantActionsAllowed(false, false),
         informationCreator, aCV_Name,
         new IllegalValueReceivedInInputParameterInformation(), e.toString(), aSoftwareIntegrityList,
         aMissingUPsList, aNodeVerifyFilesPath, aVerifyFilesPath, aTmp_CV_VerifyFilesPath, verifyResultInfo);
    }
    catch (ValueOutOfRangeException e) {
      // ValueOutOfRangeException comes from validateInputdata and is reported the same way as an
      // illegal input parameter.
      VerifyResultInfo verifyResultInfo = new VerifyResultInfo(
              aBackupRestoreInfo,
              aMissingUPsList,
              aSoftwareIntegrityList,
              aNodeID_DiffInformation,
              aIP_InfoDiffInformation,
              aNodeApplConfDiffInformation,
              aSubrackInfoAdm,
              aCoreMP_CompatibilityInformation,
              supportedPopulatedSlots,
              nonSupportedPopulatedSlots,
              aNodeCV_HW_ConfigurationInfo,
              aCV_NodeHW_ConfigurationInfo,
              aCVsToBeCreatedResult,
              asswValidationInformations,
              checksumUCFFailureList
              );
      return handleVerifyRejected(aPermissionsCollection,
                                  new RestoreVariantActionsAllowed(false, false),
                                  informationCreator, aCV_Name,
                                  new IllegalValueReceivedInInputParameterInformation(), e.toString(), aSoftwareIntegrityList,
                                  aMissingUPsList, aNodeVerifyFilesPath, aVerifyFilesPath,
                                  aTmp_CV_VerifyFilesPath, verifyResultInfo);
    }
    catch (CV_DoesNotExistException e) {
      // Raised when the CV has no stored type, or when the copy request answers that the CV does
      // not exist. It is reported as CV_IsNotFoundInformation with the exception text.
      VerifyResultInfo verifyResultInfo = new VerifyResultInfo(
              aBackupRestoreInfo,
              aMissingUPsList,
              aSoftwareIntegrityList,
              aNodeID_DiffInformation,
              aIP_InfoDiffInformation,
              aNodeApplConfDiffInformation,
              aSubrackInfoAdm,
              aCoreMP_CompatibilityInformation,
              supportedPopulatedSlots,
              nonSupportedPopulatedSlots,
              aNodeCV_HW_ConfigurationInfo,
              aCV_NodeHW_ConfigurationInfo,
              aCVsToBeCreatedResult,
              asswValidationInformations,
              checksumUCFFailureList
              );
      return handleVerifyRejected(aPermissionsCollection,
                                  new RestoreVariantActionsAllowed(false, false),
                                  informationCreator, aCV_Name,
                                  new CV_IsNotFoundInformation(), e.toString(), aSoftwareIntegrityList,
                                  aMissingUPsList, aNodeVerifyFilesPath, aVerifyFilesPath, aTmp_CV_VerifyFilesPath, verifyResultInfo);
    }
    catch (FilePathException e) {
      // A FilePathException is reported as UnspecifiedErrorInformation together with the exception
      // text.
      VerifyResultInfo verifyResultInfo = new VerifyResultInfo(
              aBackupRestoreInfo,
              aMissingUPsList,
              aSoftwareIntegrityList,
              aNodeID_DiffInformation,
              aIP_InfoDiffInformation,
              aNodeApplConfDiffInformation,
              aSubrackInfoAdm,
              aCoreMP_CompatibilityInformation,
              supportedPopulatedSlots,
              nonSupportedPopulatedSlots,
              aNodeCV_HW_ConfigurationInfo,
              aCV_NodeHW_ConfigurationInfo,
              aCVsToBeCreatedResult,
              asswValidationInformations,
              checksumUCFFailureList
              );
      return handleVerifyRejected(aPermissionsCollection,
                                  new RestoreVariantActionsAllowed(false, false),
                                  informationCreator, aCV_Name,
                                  new UnspecifiedErrorInformation(), e.toString(), aSoftwareIntegrityList,
                                  aMissingUPsList, aNodeVerifyFilesPath, aVerifyFilesPath, aTmp_CV_VerifyFilesPath, verifyResultInfo);
    }
    catch (InsufficientDiskSpaceOnNodeException e) {
      // Raised when the copy request reports too little disk space. It is reported as
      // InsufficientDiskspaceOnNodeInformation, so the caller sees that specific cause.
      VerifyResultInfo verifyResultInfo = new VerifyResultInfo(
              aBackupRestoreInfo,
              aMissingUPsList,
              aSoftwareIntegrityList,
              aNodeID_DiffInformation,
              aIP_InfoDiffInformation,
              aNodeApplConfDiffInformation,
              aSubrackInfoAdm,
              aCoreMP_CompatibilityInformation,
              supportedPopulatedSlots,
              nonSupportedPopulatedSlots,
              aNodeCV_HW_ConfigurationInfo,
              aCV_NodeHW_ConfigurationInfo,
              aCVsToBeCreatedResult,
              asswValidationInformations,
              checksumUCFFailureList
              );
      return handleVerifyRejected(aPermissionsCollection,
                                  new RestoreVariantActionsAllowed(false, false),
                                  informationCreator, aCV_Name,
                                  new InsufficientDiskspaceOnNodeInformation(), e.toString(), aSoftwareIntegrityList,
                                  aMissingUPsList, aNodeVerifyFilesPath, aVerifyFilesPath,
                                  aTmp_CV_VerifyFilesPath, verifyResultInfo);
    }
    catch (CVFileSystemErrorException e) {
      // Thrown for the file system result code of the copy request; it maps to
      // UnspecifiedErrorInformation with the exception text.
      VerifyResultInfo verifyResultInfo = new VerifyResultInfo(
              aBackupRestoreInfo,
              aMissingUPsList,
              aSoftwareIntegrityList,
              aNodeID_DiffInformation,
              aIP_InfoDiffInformation,
              aNodeApplConfDiffInformation,
              aSubrackInfoAdm,
              aCoreMP_CompatibilityInformation,
              supportedPopulatedSlots,
              nonSupportedPopulatedSlots,
              aNodeCV_HW_ConfigurationInfo,
              aCV_NodeHW_ConfigurationInfo,
              aCVsToBeCreatedResult,
              asswValidationInformations,
              checksumUCFFailureList
              );
      return handleVerifyRejected(aPermissionsCollection,
                                  new RestoreVariantActionsAllowed(false, false),
                                  informationCreator, aCV_Name,
                                  new UnspecifiedErrorInformation(), e.toString(), aSoftwareIntegrityList,
                                  aMissingUPsList, aNodeVerifyFilesPath, aVerifyFilesPath,
                                  aTmp_CV_VerifyFilesPath, verifyResultInfo);
    }
    catch (CVLLPErrorException e) {
      // Thrown for the LLP result code of the copy request; it is also reported as
      // UnspecifiedErrorInformation.
      VerifyResultInfo verifyResultInfo = new VerifyResultInfo(
              aBackupRestoreInfo,
              aMissingUPsList,
              aSoftwareIntegrityList,
              aNodeID_DiffInformation,
              aIP_InfoDiffInformation,
              aNodeApplConfDiffInformation,
              aSubrackInfoAdm,
              aCoreMP_CompatibilityInformation,
              supportedPopulatedSlots,
              nonSupportedPopulatedSlots,
              aNodeCV_HW_ConfigurationInfo,
              aCV_NodeHW_ConfigurationInfo,
              aCVsToBeCreatedResult,
              asswValidationInformations,
              checksumUCFFailureList
              );
      return handleVerifyRejected(aPermissionsCollection,
                                  new RestoreVariantActionsAllowed(false, false),
                                  informationCreator, aCV_Name,
                                  new UnspecifiedErrorInformation(), e.toString(), aSoftwareIntegrityList,
                                  aMissingUPsList, aNodeVerifyFilesPath, aVerifyFilesPath,
                                  aTmp_CV_VerifyFilesPath, verifyResultInfo);
    }
    catch (VerifyException e) {
      // VerifyException wraps most failures inside the check methods, including the Throwables
      // that the add methods catch and rethrow. It is reported as UnspecifiedErrorInformation.
      VerifyResultInfo verifyResultInfo = new VerifyResultInfo(
              aBackupRestoreInfo,
              aMissingUPsList,
              aSoftwareIntegrityList,
              aNodeID_DiffInformation,
              aIP_InfoDiffInformation,
              aNodeApplConfDiffInformation,
              aSubrackInfoAdm,
              aCoreMP_CompatibilityInformation,
              supportedPopulatedSlots,
              nonSupportedPopulatedSlots,
              aNodeCV_HW_ConfigurationInfo,
              aCV_NodeHW_ConfigurationInfo,
              aCVsToBeCreatedResult,
              asswValidationInformations,
              checksumUCFFailureList
              );
      return handleVerifyRejected(aPermissionsCollection,
                                  new RestoreVariantActionsAllowed(false, false),
                                  informationCreator, aCV_Name,
                                  new UnspecifiedErrorInformation(), e.toString(), aSoftwareIntegrityList,
                                  aMissingUPsList, aNodeVerifyFilesPath, aVerifyFilesPath,
                                  aTmp_CV_VerifyFilesPath, verifyResultInfo);
    }
    catch (UnexpectedXML_FileContentException e) {
      // Raised by the check methods that declare UnexpectedXML_FileContentException. This
      // rejection passes a null error information and a null text, so the event carries no cause
      // beyond the collected entries.
      VerifyResultInfo verifyResultInfo = new VerifyResultInfo(
              aBackupRestoreInfo,
              aMissingUPsList,
              aSoftwareIntegrityList,
              aNodeID_DiffInformation,
              aIP_InfoDiffInformation,
              aNodeApplConfDiffInformation,
              aSubrackInfoAdm,
              aCoreMP_CompatibilityInformation,
              supportedPopulatedSlots,
              nonSupportedPopulatedSlots,
              aNodeCV_HW_ConfigurationInfo,
              aCV_NodeHW_ConfigurationInfo,
              aCVsToBeCreatedResult,
              asswValidationInformations,
              checksumUCFFailureList
              );
      // The null error information and null text are forwarded through handleVerifyRejected to
      // VerifyRejectedDetailedEvent unchanged.
      return handleVerifyRejected(aPermissionsCollection,
                                  new RestoreVariantActionsAllowed(false, false),
                                  informationCreator, aCV_Name,
                                  null, null, aSoftwareIntegrityList,
                                  aMissingUPsList, aNodeVerifyFilesPath, aVerifyFilesPath, aTmp_CV_VerifyFilesPath, verifyResultInfo);
    }
    catch (ConfigurationVersionException e) {
      // Handles any remaining ConfigurationVersionException. Java takes the first matching catch,
      // so any more specific type has to stay above this one to keep its own mapping.
      VerifyResultInfo verifyResultInfo = new VerifyResultInfo(
              aBackupRestoreInfo,
              aMissingUPsList,
              aSoftwareIntegrityList,
              aNodeID_DiffInformation,
              aIP_InfoDiffInformation,
              aNodeApplConfDiffInformation,
              aSubrackInfoAdm,
              aCoreMP_CompatibilityInformation,
              supportedPopulatedSlots,
              nonSupportedPopulatedSlots,
              aNodeCV_HW_ConfigurationInfo,
              aCV_NodeHW_ConfigurationInfo,
              aCVsToBeCreatedResult,
              asswValidationInformations,
              checksumUCFFailureList
              );
      return handleVerifyRejected(aPermissionsCollection,
                                  new RestoreVariantActionsAllowed(false, false),
                                  informationCreator, aCV_Name, new UnspecifiedErrorInformation(),
                                  e.toString(), aSoftwareIntegrityList, aMissingUPsList,
                                  aNodeVerifyFilesPath, aVerifyFilesPath, aTmp_CV_VerifyFilesPath, verifyResultInfo);
    }
    catch (Throwable e) {
      // Last resort for errors and runtime exceptions. It is the only catch here that writes an
      // error trace with the Throwable before rejecting with UnspecifiedErrorInformation.
      Trace.error(getClass(),
                  "autoVerifyRestore(String aCV_Name)",
                  "Throwable caught.\n\taCV_Name: "
                  + aCV_Name,
                  e);
      VerifyResultInfo verifyResultInfo = new VerifyResultInfo(
              aBackupRestoreInfo,
              aMissingUPsList,
              aSoftwareIntegrityList,
              aNodeID_DiffInformation,
              aIP_InfoDiffInformation,
              aNodeApplConfDiffInformation,
              aSubrackInfoAdm,
              aCoreMP_CompatibilityInformation,
              supportedPopulatedSlots,
              nonSupportedPopulatedSlots,
              aNodeCV_HW_ConfigurationInfo,
              aCV_NodeHW_ConfigurationInfo,
              aCVsToBeCreatedResult,
              asswValidationInformations,
              checksumUCFFailureList
              );
      return handleVerifyRejected(aPermissionsCollection,
                                  new RestoreVariantActionsAllowed(false, false),
                                  informationCreator, aCV_Name,
                                  new UnspecifiedErrorInformation(), e.toString(), aSoftwareIntegrityList,
                                  aMissingUPsList, aNodeVerifyFilesPath, aVerifyFilesPath,
                                  aTmp_CV_VerifyFilesPath, verifyResultInfo);
    }
    finally {
      // The finally block runs after the return in the try or in any catch. It deactivates the
      // information creator, deletes each working directory separately and then ends the DOM proxy
      // preparation begun at the start of the method.
      Trace.log1(getClass(),"autoVerifyRestore(String aCV_Name)","Cleaning up.");
      // deactivate has already been called on the success path or by handleVerifyRejected; calling
      // it here covers every exit, including a throw from handleVerifyRejected itself.
      informationCreator.deactivate();
      Exception e = null;
      // Deletes the node, verify and tmp directories, in that order. A path is still null here
      // when the failure came before that path was built.
      deleteCreatedFiles(aNodeVerifyFilesPath);
      deleteCreatedFiles(aVerifyFilesPath);
      deleteCreatedFiles(aTmp_CV_VerifyFilesPath);
      /**
       * If the prepareForVerifyRestore is used, a call to cleanupAfterVerifyRestore
       * must be executed.
       */
      BackupRestoreDomProxyFactory.getInstance().cleanupAfterVerifyRestore();
    }
  }
  
  /**
   * Queues the request and returns at once. The worker thread started in the constructor runs
   * handleVerifyRestoreRequest for it, which reports through the action result and
   * CV_Controller.verifyRestoreResponse rather than through a return value.
   */
  public void verifyRestoreRequest(String aCV_Name) {
    if (Trace.valid(getClass(), 20)) {
      Trace.debug(getClass(), 
          20, 
          "verifyRestoreRequest(String aCV_Name)",
          "aCV_Name: " + aCV_Name);
    }
    // The event carries the name in its cvName field, which handleVerifyRestoreRequest reads for
    // validation, the copy request and the HTML report.
    VerifyRequestEvent verifyRequestEvent = new VerifyRequestEvent(this, aCV_Name);
    myQueue.enqueue(verifyRequestEvent);
  }



    /**
         * When an object implementing interface <code>Runnable</code> is used
         * to create a thread, starting the thread causes the object's
         * <code>run</code> method to be called in that separately executing
         * thread.
         * <p>
         * The general contract of the method <code>run</code> is that it may
         * take any action whatsoever.
         *
         * @see java.lang.Thread#run()
         */
    public void run() {

        // Runs on the thread started in the constructor. It takes one event from myQueue, handles
        // it and ends, so the thread of this instance serves a single request.
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "run()");
        }

        if (Trace.valid(this.getClass(), 22)) {
            Trace.debug(this.getClass(), 22, "run ( )", "New thread handling verifyRestore of a CV has been started.");
        }

        // Declared outside the try so that the catch blocks can put the event in their traces and
        // choose the rejection text. It stays null if dequeue fails.
        EventObject tmpRequestEvent = null;
        
        try {
            // The catch texts describe this step as waiting for an event. Whatever dequeue returns
            // is cast to EventObject, so an object of another type would end up in the Throwable
            // catch.
            tmpRequestEvent = (EventObject) myQueue.dequeue();

            if (Trace.valid(this.getClass(), 22)) {
                Trace.debug(this.getClass(), 22, "run ()", "Received event: "
                            + tmpRequestEvent.getClass().getName() + "\n\tEventData: " + tmpRequestEvent);
            }

            // Only VerifyRequestEvent is handled. Any other event is logged as a warning and
            // dropped, and the thread still ends afterwards.
            if (tmpRequestEvent instanceof VerifyRequestEvent) {
                handleVerifyRestoreRequest((VerifyRequestEvent)tmpRequestEvent);
            } else {
                Trace.warning(this.getClass(), "run ()",
                    "Unexected event received (ignored)\n\tReceived event: " + tmpRequestEvent.getClass().getName() + "\n\tEventData: " + tmpRequestEvent);
            }

        } catch (VerifyException ve) {
            // VerifyException and ConfigurationVersionException are only traced at info level.
            // When they come out of handleVerifyRestoreRequest, its finally block has already
            // reset the activities to idle and sent verifyRestoreResponse.
            Trace.info(this.getClass(), "run()",
                "VerifyException caught while waiting for an event or executing an received event (this should not happen).\n\ttheRequestEvent: " + tmpRequestEvent
                    + "\n\tException data: " + ve.toString());

        } catch (ConfigurationVersionException cve) {
            Trace.info(this.getClass(), "run()",
                "ConfigurationVersionException caught while waiting for an event or executing an received event (this should not happen).\n\ttheRequestEvent: "
                    + tmpRequestEvent + "\n\tException data: " + cve.toString());

        } catch (Throwable t) {
            // Reject the action and bring the activities back to idle.
            Trace.error(this.getClass(), "run()", "Throwable caught while waiting for an event or executing an received event.theRequestEvent: "
                + tmpRequestEvent, t);

            // For a Throwable that got this far, the action is rejected here with
            // UnspecifiedErrorInformation. When the event is not a VerifyRequestEvent, for example
            // null because dequeue failed, the event is appended to the text.
            if (tmpRequestEvent instanceof VerifyRequestEvent) {
                setActionRejectedResult(new UnspecifiedErrorInformation(), t.toString());
            } else {
                setActionRejectedResult(new UnspecifiedErrorInformation(), t.toString() + "\n\tReceived request event: " + tmpRequestEvent);
            }

            // Reports the failure, then sets DetailedActivity and MainActivity back to idle and
            // tells CV_Controller that the verify restore has ended. This matches the ending that
            // the finally block of handleVerifyRestoreRequest produces.
            CV_ProgressInformationHandler.instance().firePropertyChange(NotifyingConfigurationVersionPropertyName.DetailedActivity,
                new ExecutionFailedEvent(this));

            CV_ProgressInformationHandler.instance().firePropertyChange(NotifyingConfigurationVersionPropertyName.DetailedActivity, new IdleEvent(this));
            CV_ProgressInformationHandler.instance().firePropertyChange(NotifyingConfigurationVersionPropertyName.MainActivity, new MainIdleEvent(this));

            CV_Controller.instance().verifyRestoreResponse();
        }

        if (Trace.valid(this.getClass(), 22)) {
            Trace.debug(this.getClass(), 22, "run ( )", "Thread handling the verifyRestore of a CV is now stopped.");
        }

        // Reached on every way out of run, since all Throwables are caught above, so trace output
        // is flushed even after a failure.
        Trace.flushToTraceFile();
    }


    /**
     * Adds information to the verification result concerning <code>CoreMP_CompatibilityInformation</code>.
     *
     * @param    aCollectedAdditionalResultDataVerificationResultInformation
     *                The collection of <code>ActionAdditionalResultData</code> to set the
     *                information into. Must not be null.
     *
     * @param    aCoreMP_CompatibilityInformation
     *                The <code>CoreMP_CompatibilityInformation</code> to handle.
     *
     * @param    anRestoreVariantActionsAllowed
     *                The <code>RestoreVariantActionsAllowed</code> to set individual allowed actions into.
     *                When verify has executed, the verification flag for individual allowed actions
     *                can be read out. Must not be null.
     *
     * @throws VerifyException if any unexpected error occurrs.
     */
    private void addCoreMP_CompatibilityInformationToVerificationResult(Collection     aCollectedAdditionalResultDataVerificationResultInformation,
                                                                        CoreMP_CompatibilityInformation      aCoreMP_CompatibilityInformation,
                                                                        RestoreVariantActionsAllowed         anRestoreVariantActionsAllowed
                                                                        ) throws VerifyException
    {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "addCoreMP_CompatibilityInformationToVerificationResult(Collection aCollectedAdditionalResultDataVerificationResultInformation, CoreMP_CompatibilityInformation aCoreMP_CompatibilityInformation, RestoreVariantActionsAllowed anRestoreVariantActionsAllowed)", 
                        "aCollectedAdditionalResultDataVerificationResultInformation: " + aCollectedAdditionalResultDataVerificationResultInformation + 
                        "\n\taCoreMP_CompatibilityInformation: " + aCoreMP_CompatibilityInformation + 
                        "\n\tanRestoreVariantActionsAllowed: " + anRestoreVariantActionsAllowed);
        }

        try {
            // Three cases. Not compatible reports the A and B positions in both CV and node, and
            // clears both flags. Partly compatible reports the matching position and the two
            // differing B positions, and clears only restore. Any other value, including null, for
            // which instanceof is false, adds nothing.
            if (aCoreMP_CompatibilityInformation instanceof CoreMP_NotCompatibleInformation) {
                // The third constructor argument true is the critical flag of the entry. The
                // partly compatible entry below uses the two-argument constructor instead.
                aCollectedAdditionalResultDataVerificationResultInformation.add(new ActionAdditionalResultData(new CoreCentralMpPositionNotMatchingInformation(),
                    "The Core MP position(s) in CV is/are not matching the Core MP position(s) in Node." +

                            "\n\tCore MP A position in CV: "
                                + ((CoreMP_NotCompatibleInformation)aCoreMP_CompatibilityInformation).getIncompatibleSlotA_InCV_AsString()
                            + "\n\tCore MP B position in CV: "
                                + ((CoreMP_NotCompatibleInformation)aCoreMP_CompatibilityInformation).getIncompatibleSlotB_InCV_AsString()
                            + "\n\tCore MP A position in Node: "
                                + ((CoreMP_NotCompatibleInformation)aCoreMP_CompatibilityInformation).getIncompatibleSlotA_InNode_AsString()
                            + "\n\tCore MP B position in Node: "
                                + ((CoreMP_NotCompatibleInformation)aCoreMP_CompatibilityInformation).getIncompatibleSlotB_InNode_AsString(),
                    true
                    ));

                // Non-matching Core MP positions withdraw forced restore as well as plain restore.
                // The getter guards do not change the outcome, because the setters in this class
                // only ever write false.
                if (anRestoreVariantActionsAllowed.isActionRestoreAllowed()) {
                    anRestoreVariantActionsAllowed.isActionRestoreAllowed(false);
                }

                if (anRestoreVariantActionsAllowed.isActionForcedRestoreAllowed()) {
                    anRestoreVariantActionsAllowed.isActionForcedRestoreAllowed(false);
                }

            } else if (aCoreMP_CompatibilityInformation instanceof CoreMP_PartlyCompatibleInformation) {
                aCollectedAdditionalResultDataVerificationResultInformation.add(new ActionAdditionalResultData(new CoreCentralMP_PositionPartlyMatchingInformation(),
                    "The Core MP position(s) in CV is partly matching the Core MP position(s) in Node." +

                            "\n\tMatching Core MP position: "
                                + ((CoreMP_PartlyCompatibleInformation)aCoreMP_CompatibilityInformation).getCompatibleSlotA()
                            + "\n\tNot matching Core MP position in CV: "
                                + ((CoreMP_PartlyCompatibleInformation)aCoreMP_CompatibilityInformation).getIncompatibleSlotB_InCV_AsString()
                            + "\n\tNot matching Core MP position in Node: "
                                + ((CoreMP_PartlyCompatibleInformation)aCoreMP_CompatibilityInformation).getIncompatibleSlotB_InNodeAsString()
                    ));

                // A partly matching Core MP leaves forced restore as it was.
                if (anRestoreVariantActionsAllowed.isActionRestoreAllowed()) {
                    anRestoreVariantActionsAllowed.isActionRestoreAllowed(false);
                }
            }

        } catch (Throwable t) {
            // Any Throwable while building the entry, such as a failing getter, is logged and
            // rethrown as a VerifyException whose text lists the arguments, so the caller's
            // VerifyException catch reports it.
            Trace.error(this.getClass(), "addCoreMP_CompatibilityInformationToVerificationResult(Collection aCollectedAdditionalResultDataVerificationResultInformation, CoreMP_CompatibilityInformation aCoreMP_CompatibilityInformation, RestoreVariantActionsAllowed anRestoreVariantActionsAllowed)", 
                    "aCollectedAdditionalResultDataVerificationResultInformation: " + aCollectedAdditionalResultDataVerificationResultInformation + 
                    "\n\taCoreMP_CompatibilityInformation: " + aCoreMP_CompatibilityInformation + 
                    "\n\tanRestoreVariantActionsAllowed: " + anRestoreVariantActionsAllowed + "Throwable caught.",
                t);

            throw new VerifyException("Class name: " + this.getClass().getName()
                                      + "\n\taddCoreMP_CompatibilityInformationToVerificationResult(Collection aCollectedAdditionalResultDataVerificationResultInformation, CoreMP_CompatibilityInformation aCoreMP_CompatibilityInformation, RestoreVariantActionsAllowed anRestoreVariantActionsAllowed)"
                                      + "aCollectedAdditionalResultDataVerificationResultInformation: " + aCollectedAdditionalResultDataVerificationResultInformation
                                      + "\n\taCoreMP_CompatibilityInformation: " + aCoreMP_CompatibilityInformation
                                      + "\n\tanRestoreVariantActionsAllowed: " + anRestoreVariantActionsAllowed
                                      + "\n\tThrowable caught."
                                      + "\n\tThrowable: " + t
                                      + "\n\tThrowable data: " + t.toString());
        }
    }


    /**
     * Adds information to the verification result concerning <code>Corrupted_UCF_Informations</code>.
     *
     * @param    aCollectedAdditionalResultDataVerificationResultInformation
     *                The collection of <code>ActionAdditionalResultData</code> to set the
     *                information into. Must not be null.
     *
     * @param    aCorruptedUCF_Informations
     *                The <code>Collection</code> of <code>UCF_ChecksumInformation</code>-objects to handle.
     *                Each <code>UCF_ChecksumInformation</code>-object shall contain information about a
     *                corrupted UCF. Must not be null.

     * @param    anRestoreVariantActionsAllowed
     *                The <code>RestoreVariantActionsAllowed</code> to set individual allowed actions into.
     *                When verify has executed, the verification flag for individual allowed actions
     *                can be read out. Must not be null.
     *
     * @throws VerifyException if any unexpected error occurrs.
     */
    private void addCorruptedUCFInformationToVerificationResult(Collection     aCollectedAdditionalResultDataVerificationResultInformation, 
                                                                Collection     aCorruptedUCF_Informations,
                                                                RestoreVariantActionsAllowed    anRestoreVariantActionsAllowed
                                                                ) throws VerifyException
    {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "addCorruptedUCFInformationToVerificationResult(Collection aCollectedAdditionalResultDataVerificationResultInformation, Collection aCorruptedUCF_Informations, RestoreVariantActionsAllowed anRestoreVariantActionsAllowed)", 
                        "aCollectedAdditionalResultDataVerificationResultInformation: " + aCollectedAdditionalResultDataVerificationResultInformation + 
                        "\n\taCorruptedUCF_Informations: " + aCorruptedUCF_Informations + 
                        "\n\tanRestoreVariantActionsAllowed: " + anRestoreVariantActionsAllowed);
        }

        try {
            // Each element must be a UCF_ChecksumInformation. An element of another type throws
            // ClassCastException, which the catch turns into a VerifyException.
            Iterator ucfInformationIterator = aCorruptedUCF_Informations.iterator();
            UCF_ChecksumInformation     referenceToUCF_ChecksumInformation = null;

            while (ucfInformationIterator.hasNext()) {
                referenceToUCF_ChecksumInformation = (UCF_ChecksumInformation)ucfInformationIterator.next();

                // The entry shows the UP product number and revision, the UCF path and both
                // checksums, the one stored and the one calculated. false marks it non-critical,
                // and only the restore flag is cleared, so forced restore stays possible if
                // nothing else forbids it.
                aCollectedAdditionalResultDataVerificationResultInformation.add(new ActionAdditionalResultData(new UpgradePackageUcfIsCorruptedInformation(),
                    "The UCF for associated Upgrade Package is corrupt." +

                        "\n\tUP Product Number: " + referenceToUCF_ChecksumInformation.getProdNoOfUP() +
                        "\n\tUP Product Revision: " + referenceToUCF_ChecksumInformation.getProdRevOfUP() +
                        "\n\tUCF File Path: " + referenceToUCF_ChecksumInformation.getUCF_FilePath() +
                        "\n\tExpected checksum (in DB): " + referenceToUCF_ChecksumInformation.getUCF_ChecksumInDB() +
                        "\n\tCalculated checksum: " + referenceToUCF_ChecksumInformation.getUCF_ChecksumCalculated(),
                    false
                    ));

                if (anRestoreVariantActionsAllowed.isActionRestoreAllowed()) {
                    anRestoreVariantActionsAllowed.isActionRestoreAllowed(false);
                }
            }

        } catch (Throwable t) {
            // Unlike its sibling methods, the VerifyException thrown here carries only
            // t.toString(), without the argument values.
            Trace.error(this.getClass(), "addCorruptedUCFInformationToVerificationResult(Collection aCollectedAdditionalResultDataVerificationResultInformation, CoreMP_CompatibilityInformation aCoreMP_CompatibilityInformation, RestoreVariantActionsAllowed anRestoreVariantActionsAllowed)", 
                    "aCollectedAdditionalResultDataVerificationResultInformation: " + aCollectedAdditionalResultDataVerificationResultInformation + 
                    "\n\taCorruptedUCF_Informations: " + aCorruptedUCF_Informations + 
                    "\n\tanRestoreVariantActionsAllowed: " + anRestoreVariantActionsAllowed + "Throwable caught.",
                t);

            throw new VerifyException(t.toString());
        }
    }


    /**
     * Adds information to the verification result concerning <code>corruptedUPs</code>.
     *
     * @param    aCollectedAdditionalResultDataVerificationResultInformation
     *                The collection of <code>ActionAdditionalResultData</code> to set the
     *                information into. Must not be null.
     *
     * @param    aCorruptedUPs
     *                The <code>Collection</code> of <code>UP_LM_Relation</code>-objects to handle.
     *                Each <code>UP_LM_Relation</code>-object shall contain relations between
     *                a corrupted UP and a LM or SM that is missing, corrupted or other faulty.
     *                Each <code>UP_LM_Relation</code>-objects shall also contain a
     *                <code>ActivatedTypeOfUP</code>-object. Must not be null.

     * @param    anRestoreVariantActionsAllowed
     *                The <code>RestoreVariantActionsAllowed</code> to set individual allowed actions into.
     *                When verify has executed, the verification flag for individual allowed actions
     *                can be read out. Must not be null.
     *
     * @throws VerifyException if any unexpected error occurred.
     */
    private void addCorruptedUPsToVerificationResult(Collection     aCollectedAdditionalResultDataVerificationResultInformation, 
                                                                Collection     aCorruptedUPs,
                                                                RestoreVariantActionsAllowed    anRestoreVariantActionsAllowed
                                                                ) throws VerifyException
    {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "addCorruptedUPsToVerificationResult(Collection aCollectedAdditionalResultDataVerificationResultInformation, Collection aCorruptedUPs, RestoreVariantActionsAllowed anRestoreVariantActionsAllowed)", 
                        "aCollectedAdditionalResultDataVerificationResultInformation: " + aCollectedAdditionalResultDataVerificationResultInformation + 
                        "\n\taCorruptedUPs: " + aCorruptedUPs + 
                        "\n\tanRestoreVariantActionsAllowed: " + anRestoreVariantActionsAllowed);
        }

        try {
            // Each element is a UP_LM_Relation, holding the UP's product data, its activated type
            // and four LM_Data lists: missing and corrupted load modules and missing and corrupted
            // signature modules.
            Iterator corruptedUPInformationIterator  = aCorruptedUPs.iterator();
            UP_LM_Relation referenceToUP_LM_Relation = null;

            ProductDataContainer referenceToUP_ProductDataCont  = null;
            String                  informationText             = null;
            String                  warningTextText             = null;
            ActivatedTypeOfUP       referenceToActivatedTypeOfUP    = null;
            String                  analysedActivatedTypeOfUP_AsString   = null;
            boolean isCriticalError = false;

            // One entry per corrupted UP. The variables declared above are reused from one loop
            // turn to the next.
            while (corruptedUPInformationIterator.hasNext()) {
                referenceToUP_LM_Relation = (UP_LM_Relation)corruptedUPInformationIterator.next();

                referenceToActivatedTypeOfUP = referenceToUP_LM_Relation.activatedTypeOfUP;
                analysedActivatedTypeOfUP_AsString = getActivatedTypeOfUPInfo(referenceToActivatedTypeOfUP);
                referenceToUP_ProductDataCont = referenceToUP_LM_Relation.upProductData;

                // The headline names only the first kind of fault found, in the order missing load
                // modules, corrupted load modules, missing signature modules. When none of these
                // lists has entries, the corrupted-signature-module text is used. For example, a
                // UP with both missing and corrupted load modules gets the missing-load-modules
                // text, while the detail text still lists both.
                if  (!(referenceToUP_LM_Relation.missingLoadModules.isEmpty())) {
                    warningTextText = "Upgrade package referenced in the downloaded backup CV is corrupted in the node.\n\tOne or several load modules are missing or not installed.\n\tSee also attribute 'corruptedUpgradePackages'.";
                } else if (!(referenceToUP_LM_Relation.corruptedLoadModules.isEmpty())) {
                    warningTextText = "Upgrade package referenced in the downloaded backup CV is corrupted in the node.\n\tOne or several load modules are corrupted (checksum errors detected).\n\tThe checksum errors can be corrected by requesting forced install on the upgrade package.\n\tSee also attribute 'corruptedUpgradePackages'.";
                } else if (!(referenceToUP_LM_Relation.missingSignatureModules.isEmpty())) {
                    warningTextText = "Upgrade package referenced in the downloaded backup CV is corrupted in the node.\n\tOne or several signature modules are missing or not installed.\n\tSee also attribute 'corruptedUpgradePackages'.";
                } else {
                    warningTextText = "Upgrade package referenced in the downloaded backup CV is corrupted in the node.\n\tOne or several signature modules are corrupted (checksum errors detected).\n\tThe checksum errors can be corrected by requesting forced install on the upgrade package.\n\tSee also attribute 'corruptedUpgradePackages'.";
                }

                // Reset for each UP because the variable is shared across loop turns. A UP counts
                // as critical when the relation reports any missing or corrupted load or signature
                // module as critical.
                isCriticalError = false;
                if(referenceToUP_LM_Relation.isAnyMissingLM_Critical()){
                    isCriticalError = true;
                } else if(referenceToUP_LM_Relation.isAnyCorruptedLM_Critical()){
                    isCriticalError = true;
                } else if(referenceToUP_LM_Relation.isAnyMissingSM_Critical()){
                    isCriticalError = true;
                } else if(referenceToUP_LM_Relation.isAnyCorruptedSM_Critical()){
                    isCriticalError = true;
                }


                // The detail text lists the UP's document number, revision, name and date, then
                // the four module lists formatted by getLMsToString, then the activated-type
                // advice from getActivatedTypeOfUPInfo.
                informationText = "\n\tCorrupted Upgrade Package" +
                    "\n\t-------------------------" +
                    "\n\tDocument number: " + referenceToUP_ProductDataCont.getNumber() +
                    "\n\tRevision: " + referenceToUP_ProductDataCont.getRevision() +
                    "\n\tName: " + referenceToUP_ProductDataCont.getName() +
                    "\n\tDate: " + referenceToUP_ProductDataCont.getDate() +
                    "\n\n\t\tMissing Load Modules" +
                    "\n\t\t--------------------" +
                    "\n\t\t" + getLMsToString(referenceToUP_LM_Relation.missingLoadModules) +
                    "\n\n\t\tMissing Signature Modules" +
                    "\n\t\t--------------------" +
                    "\n\t\t" + getLMsToString(referenceToUP_LM_Relation.missingSignatureModules) +
                    "\n\n\t\tCorrupted Load Modules" +
                    "\n\t\t----------------------" +
                    "\n\t\t" + getLMsToString(referenceToUP_LM_Relation.corruptedLoadModules) +
                    "\n\n\t\tCorrupted Signature Modules" +
                    "\n\t\t----------------------" +
                    "\n\t\t" + getLMsToString(referenceToUP_LM_Relation.corruptedSignatureModules) +
                    "\n\n\t" + analysedActivatedTypeOfUP_AsString;

                // The headline goes into UpgradePackageIsCorruptedInformation; the detail text and
                // the critical flag complete the entry.
                aCollectedAdditionalResultDataVerificationResultInformation.add(new ActionAdditionalResultData(new UpgradePackageIsCorruptedInformation(warningTextText), informationText, isCriticalError));

                // Every corrupted UP withdraws plain restore. Forced restore is withdrawn only
                // when a critical module is involved, so one non-critical corrupted load module
                // leaves forced restore allowed if nothing else has cleared it.
                anRestoreVariantActionsAllowed.isActionRestoreAllowed(false);
                if(isCriticalError)
                    anRestoreVariantActionsAllowed.isActionForcedRestoreAllowed(false);

            }

        } catch (Throwable t) {
            // Any failure, for example a wrongly typed element or null product data, is logged and
            // rethrown as a VerifyException listing the arguments.
            Trace.error(this.getClass(), "addCorruptedUPsToVerificationResult(Collection aCollectedAdditionalResultDataVerificationResultInformation, Collection aCorruptedUPs, RestoreVariantActionsAllowed anRestoreVariantActionsAllowed)", 
                    "aCollectedAdditionalResultDataVerificationResultInformation: " + aCollectedAdditionalResultDataVerificationResultInformation + 
                    "\n\taCorruptedUPs: " + aCorruptedUPs + 
                    "\n\tanRestoreVariantActionsAllowed: " + anRestoreVariantActionsAllowed + "Throwable caught.",
                t);

            throw new VerifyException("Class name: " + this.getClass().getName()
                                      + "\n\taddCorruptedUPsToVerificationResult(Collection aCollectedAdditionalResultDataVerificationResultInformation, Collection aCorruptedUPs, RestoreVariantActionsAllowed anRestoreVariantActionsAllowed)"
                                      + "aCollectedAdditionalResultDataVerificationResultInformation: " + aCollectedAdditionalResultDataVerificationResultInformation
                                      + "\n\taCorruptedUPs: " + aCorruptedUPs
                                      + "\n\tanRestoreVariantActionsAllowed: " + anRestoreVariantActionsAllowed
                                      + "\n\tThrowable caught."
                                      + "\n\tThrowable: " + t
                                      + "\n\tThrowable data: " + t.toString());
        }
    }

    /**
     * Gets information about the activated type of UP and the value the attribute
     * 'RequestedTypeOfUP' shall be set to.
     *
     * @return    The information text about the activated type of UP.
     */
    private String getActivatedTypeOfUPInfo(ActivatedTypeOfUP anActivatedTypeOfUP) {

        // Builds an advice text. Selective advises Adapted's description, DeltaSelective advises
        // DeltaAdapted's, and any other defined type advises its own description. Undefined gets
        // an internal-error remark instead. For a Selective UP the result is the sentence "This UP
        // is of type '<Selective description>'." followed by advice to set 'RequestedTypeOfUP' to
        // the Adapted description before installation.
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "getActivatedTypeOfUPInfo(ActivatedTypeOfUP anActivatedTypeOfUP)", 
                        "anActivatedTypeOfUP: " + anActivatedTypeOfUP);
        }

        StringBuffer returnString = new StringBuffer();

        // A null anActivatedTypeOfUP throws NullPointerException here. This method has no catch,
        // so the exception reaches the calling add method, which wraps it.
        returnString.append("This UP is of type '" + anActivatedTypeOfUP.getDescription() + "'.\n\t");

            if (!(anActivatedTypeOfUP.equals(ActivatedTypeOfUP.Undefined))){
                // StringBuffer.append returns the same buffer, so internalStringBuffer and
                // returnString are one object, and the appends continue after the first sentence.
                StringBuffer internalStringBuffer = returnString.append("Make sure that the attribute 'RequestedTypeOfUP' is set to '");

                if (anActivatedTypeOfUP.equals(ActivatedTypeOfUP.Selective)){
                    internalStringBuffer = internalStringBuffer.append(ActivatedTypeOfUP.Adapted.getDescription() + "'");
                } else {
                    if (anActivatedTypeOfUP.equals(ActivatedTypeOfUP.DeltaSelective)){
                        internalStringBuffer = internalStringBuffer.append(ActivatedTypeOfUP.DeltaAdapted.getDescription() + "'");
                    } else {
                        internalStringBuffer = internalStringBuffer.append(anActivatedTypeOfUP.getDescription() + "'");
                    }
                }
                // Returns early for every defined type, so the internal-error text below is
                // reached only for Undefined.
                return (internalStringBuffer.append(" before the installation is performed.")).toString();
            }

            returnString.append(" Unexpected type, internal error.");

            // Undefined is also traced at info level. The returned text still starts with the type
            // sentence, followed by the remark.
            Trace.info(this.getClass(), "getActivatedTypeOfUPInfo(ActivatedTypeOfUP anActivatedTypeOfUP)",
                        "anActivatedTypeOfUP: " + anActivatedTypeOfUP + "\n\tUnexpected type in ActivatedTypeOfUP. Internal Error. ");

            return  (returnString.toString());
    }



	/**
	 * Turns both directions of the hardware comparison into entries, in six passes over the
	 * subrack lists. Each pass picks one slot collection and one slogan for
	 * addHW_ConfigurationDiffInfoToVerificationResult. The NodeCV lists come from comparing node
	 * against CV and the CV_Node lists from comparing CV against node, as
	 * checkHardwareConfiguration passes them. Every slot any pass reports clears the restore flag;
	 * forced restore is never touched here.
	 */
	private void addHW_ConfigurationDiffInformationToVerificationResult(final Collection aCollectedAdditionalResultDataVerificationResultInformation, final Collection aNodeCV_MatchingSubracks, final Collection aNodeCV_NotMatchingSubracks, final Collection aCV_NodeMatchingSubracks,
            final Collection aCV_NodeNotMatchingSubracks, final RestoreVariantActionsAllowed anRestoreVariantActionsAllowed) throws VerifyException {

        if (Trace.valid(getClass(), 20)) {

            Trace.debug(getClass(), 20, "addHW_ConfigurationDiffInformationToVerificationResult(Collection aCollectedAdditionalResultDataVerificationResultInformation, Collection aNodeCV_MatchingSubracks, Collection aNodeCV_NotMatchingSubracks, Collection aCV_NodeMatchingSubracks, Collection aCV_NodeNotMatchingSubracks, RestoreVariantActionsAllowed anRestoreVariantActionsAllowed)", new StringBuffer().append("aCollectedAdditionalResultDataVerificationResultInformation: ").append(aCollectedAdditionalResultDataVerificationResultInformation)
                    .append("\n\taNodeCV_MatchingSubracks: ").append(aNodeCV_MatchingSubracks).append("\n\taNodeCV_NotMatchingSubracks: ").append(aNodeCV_NotMatchingSubracks).append("\n\taCV_NodeMatchingSubracks: ").append(aCV_NodeMatchingSubracks).append("\n\taCV_NodeNotMatchingSubracks: ").append(aCV_NodeNotMatchingSubracks).append("\n\tanRestoreVariantActionsAllowed: ")
                    .append(anRestoreVariantActionsAllowed).toString());
        }

        try {

            // Pass one: for each node subrack not matching the CV, the slots that
            // getSlotsWithNoPIUs returns are reported under the "does not exist in CV" slogan,
            // labelled "in Node".
            final Iterator iterator = aNodeCV_NotMatchingSubracks.iterator();
            SubrackInformation theSubrackInformation = null;
            Collection theComparedSlotInformation = null;

            while (iterator.hasNext()) {

                theSubrackInformation = (SubrackInformation) (iterator.next());
                theComparedSlotInformation = theSubrackInformation.getSlotsWithNoPIUs();
                addHW_ConfigurationDiffInfoToVerificationResult(aCollectedAdditionalResultDataVerificationResultInformation, theSubrackInformation.smn, theComparedSlotInformation, "PlugInUnit (PIU) in Node does not exist in CV", "in Node", anRestoreVariantActionsAllowed);
            }

            // Pass two does the same for node subracks that match a CV subrack, so single slots
            // are found even inside matching subracks.
            final Iterator nodeCV_MatchingSubracks_iterator = aNodeCV_MatchingSubracks.iterator();

            while (nodeCV_MatchingSubracks_iterator.hasNext()) {

                theSubrackInformation = (SubrackInformation) (nodeCV_MatchingSubracks_iterator.next());
                theComparedSlotInformation = theSubrackInformation.getSlotsWithNoPIUs();
                addHW_ConfigurationDiffInfoToVerificationResult(aCollectedAdditionalResultDataVerificationResultInformation, theSubrackInformation.smn, theComparedSlotInformation, "PlugInUnit (PIU) in Node does not exist in CV", "in Node", anRestoreVariantActionsAllowed);
            }

            // Passes three to five walk the CV-to-node matching subracks three times. Pass three
            // takes the slots with incompatible PIUs and passes an empty suffix, because compared
            // slots do not print it.
            final Iterator cV_NodeMatchingSubracks_1_iterator = aCV_NodeMatchingSubracks.iterator();

            while (cV_NodeMatchingSubracks_1_iterator.hasNext()) {

                theSubrackInformation = (SubrackInformation) (cV_NodeMatchingSubracks_1_iterator.next());
                theComparedSlotInformation = theSubrackInformation.getSlotsWithIncompatiblePIUs();
                addHW_ConfigurationDiffInfoToVerificationResult(aCollectedAdditionalResultDataVerificationResultInformation, theSubrackInformation.smn, theComparedSlotInformation, "PlugInUnit (PIU) in Node is not compatible with the one in CV", "", anRestoreVariantActionsAllowed);
            }

            // Pass four reports the slots with compatible PIUs under the "is compatible" slogan,
            // again with an empty suffix.
            final Iterator cV_NodeMatchingSubracks_2_iterator = aCV_NodeMatchingSubracks.iterator();

            while (cV_NodeMatchingSubracks_2_iterator.hasNext()) {

                theSubrackInformation = (SubrackInformation) (cV_NodeMatchingSubracks_2_iterator.next());
                theComparedSlotInformation = theSubrackInformation.getSlotsWithCompatiblePIUs();
                addHW_ConfigurationDiffInfoToVerificationResult(aCollectedAdditionalResultDataVerificationResultInformation, theSubrackInformation.smn, theComparedSlotInformation, "PlugInUnit (PIU) in Node is compatible with the one in CV", "", anRestoreVariantActionsAllowed);
            }

            // Pass five reports the CV slots from getSlotsWithNoPIUs of matching subracks,
            // labelled "in CV".
            final Iterator cV_NodeMatchingSubracks_3_iterator = aCV_NodeMatchingSubracks.iterator();

            while (cV_NodeMatchingSubracks_3_iterator.hasNext()) {

                theSubrackInformation = (SubrackInformation) (cV_NodeMatchingSubracks_3_iterator.next());
                theComparedSlotInformation = theSubrackInformation.getSlotsWithNoPIUs();
                addHW_ConfigurationDiffInfoToVerificationResult(aCollectedAdditionalResultDataVerificationResultInformation, theSubrackInformation.smn, theComparedSlotInformation, "PlugInUnit (PIU) in CV does not exist in Node.", "in CV", anRestoreVariantActionsAllowed);
            }

            // Pass six reports, for CV subracks that do not match the node, the slots with no
            // PIUs, labelled "in CV".
            final Iterator cV_NodeNotMatchingSubracks_iterator = aCV_NodeNotMatchingSubracks.iterator();

            while (cV_NodeNotMatchingSubracks_iterator.hasNext()) {

                theSubrackInformation = (SubrackInformation) (cV_NodeNotMatchingSubracks_iterator.next());
                theComparedSlotInformation = theSubrackInformation.getSlotsWithNoPIUs();
                addHW_ConfigurationDiffInfoToVerificationResult(aCollectedAdditionalResultDataVerificationResultInformation, theSubrackInformation.smn, theComparedSlotInformation, "PlugInUnit (PIU) in CV does not exist in Node", "in CV", anRestoreVariantActionsAllowed);
            }

            return;

        } catch (Throwable theThrowable) {

            // Any Throwable from the passes, including one rethrown by the helper, is logged and
            // replaced by a VerifyException that lists all six arguments.
            Trace.error(getClass(), "addHW_ConfigurationDiffInformationToVerificationResult(Collection aCollectedAdditionalResultDataVerificationResultInformation, Collection aNodeCV_MatchingSubracks, Collection aNodeCV_NotMatchingSubracks, Collection aCV_NodeMatchingSubracks, Collection aCV_NodeNotMatchingSubracks, RestoreVariantActionsAllowed anRestoreVariantActionsAllowed)", new StringBuffer().append(
                    "aCollectedAdditionalResultDataVerificationResultInformation: ").append(aCollectedAdditionalResultDataVerificationResultInformation).append("\n\taNodeCV_MatchingSubracks: ").append(aNodeCV_MatchingSubracks).append("\n\taNodeCV_NotMatchingSubracks: ").append(aNodeCV_NotMatchingSubracks).append("\n\taCV_NodeMatchingSubracks: ").append(aCV_NodeMatchingSubracks).append(
                    "\n\taCV_NodeNotMatchingSubracks: ").append(aCV_NodeNotMatchingSubracks).append("\n\tanRestoreVariantActionsAllowed: ").append(anRestoreVariantActionsAllowed).append("Throwable caught.").toString(), theThrowable);

            throw new VerifyException(new StringBuffer().append("Class name: ").append(getClass().getName()).append("\n\taddHW_ConfigurationDiffInformationToVerificationResult(Collection aCollectedAdditionalResultDataVerificationResultInformation, Collection aNodeCV_MatchingSubracks, Collection aNodeCV_NotMatchingSubracks, Collection aCV_NodeMatchingSubracks, Collection aCV_NodeNotMatchingSubracks, RestoreVariantActionsAllowed anRestoreVariantActionsAllowed)")
                    .append("aCollectedAdditionalResultDataVerificationResultInformation: ").append(aCollectedAdditionalResultDataVerificationResultInformation).append("\n\taNodeCV_MatchingSubracks: ").append(aNodeCV_MatchingSubracks).append("\n\taNodeCV_NotMatchingSubracks: ").append(aNodeCV_NotMatchingSubracks).append("\n\taCV_NodeMatchingSubracks: ").append(aCV_NodeMatchingSubracks)
                    .append("\n\taCV_NodeNotMatchingSubracks: ").append(aCV_NodeNotMatchingSubracks).append("\n\tanRestoreVariantActionsAllowed: ").append(anRestoreVariantActionsAllowed).append("\n\tThrowable caught.").append("\n\tThrowable: ").append(theThrowable).append("\n\tThrowable data: ").append(theThrowable.toString()).toString());
        }
    }

    /**
     * Adds one HardwareIsIncompatibleInformation entry for each slot object in aListOfPIUs, with
     * the subrack number aSMN and the slot number. ComparedSlotInformation shows the PIU role,
     * product number and revision on both sides, node first. MasterSlotInformation shows the
     * number, revision and role of one PIU, labelled with aSuffixSlogan. Any other element type is
     * only traced as a warning.
     */
    private void addHW_ConfigurationDiffInfoToVerificationResult(final Collection aCollectedAdditionalResultDataVerificationResultInformation, final int aSMN, final Collection aListOfPIUs, final String aSlogan, final String aSuffixSlogan, final RestoreVariantActionsAllowed anRestoreVariantActionsAllowed) throws VerifyException {

        if (Trace.valid(getClass(), 20)) {

            Trace.debug(getClass(), 20, "addHW_ConfigurationDiffInfoToVerificationResult(Collection aCollectedAdditionalResultDataVerificationResultInformation, int aSMN, Collection aListOfPIUs, String aSlogan, String aSuffixSlogan, RestoreVariantActionsAllowed anRestoreVariantActionsAllowed)", new StringBuffer().append(
                    "aCollectedAdditionalResultDataVerificationResultInformation: ").append(aCollectedAdditionalResultDataVerificationResultInformation).append("\n\taSrNumber: ").append(aSMN).append("\n\taListOfPIUs: ").append(aListOfPIUs).append("\n\taSlogan: ").append(aSlogan).append("\n\tanRestoreVariantActionsAllowed: ").append(anRestoreVariantActionsAllowed)
                    .toString());
        }

        try {

            final Iterator iterator = aListOfPIUs.iterator();
            ActionAdditionalResultData theActionAdditionalResultData = null;
            ComparedSlotInformation theComparedSlotInformation = null;
            MasterSlotInformation theMasterSlotInformation = null;
            ProductNumberAndRevision thePIU_ProductNumberAndRevision = null;
            ProductNumberAndRevision thePIU_CompProductNumberAndRevision = null;
            ProductNumberAndRevision thePIU_MastProductNumberAndRevision = null;

            while (iterator.hasNext()) {

                final Object theHW_DiffInfo = iterator.next();

                // Example for a ComparedSlotInformation in subrack 1, slot 3: the slogan, then
                // "SubrackNumber: 1" and "SlotNumber: 3", then a "PIU (role) in Node:" line with
                // the compared product number and revision, and a "PIU (role) in CV:" line with
                // the master's.
                if (theHW_DiffInfo instanceof ComparedSlotInformation) {

                    theComparedSlotInformation = (ComparedSlotInformation) (theHW_DiffInfo);

                    if (Trace.valid(getClass(), 22)) {

                        Trace.debug(getClass(), 22, "addHW_ConfigurationDiffInfoToVerificationResult(Collection aCollectedAdditionalResultDataVerificationResultInformation, int aSMN, Collection aListOfPIUs, String aSlogan, String aSuffixSlogan, RestoreVariantActionsAllowed anRestoreVariantActionsAllowed)", new StringBuffer().append("theHW_DiffInfo (ComparedSlotInformation): ")
                                .append(theHW_DiffInfo).append("\n\ttheComparedSlotInformation: ").append(theComparedSlotInformation).toString());
                    }

                    // The text labels the master side as the CV and the compared side as the node.
                    thePIU_MastProductNumberAndRevision = theComparedSlotInformation.piuProductDataInMaster;
                    thePIU_CompProductNumberAndRevision = theComparedSlotInformation.piuProductDataInCompared;

                    if (Trace.valid(getClass(), 22)) {

                        Trace.debug(getClass(), 22, "addHW_ConfigurationDiffInfoToVerificationResult(Collection aCollectedAdditionalResultDataVerificationResultInformation, int aSMN, Collection aListOfPIUs, String aSlogan, String aSuffixSlogan, RestoreVariantActionsAllowed anRestoreVariantActionsAllowed)", new StringBuffer().append(
                                "\n\tthePIU_MastProductNumberAndRevision: ").append(thePIU_MastProductNumberAndRevision).append("\n\tthePIU_CompProductNumberAndRevision: ").append(thePIU_CompProductNumberAndRevision).toString());
                    }

                    // Null product data on either side throws NullPointerException at the field
                    // access, and the catch turns it into a VerifyException.
                    theActionAdditionalResultData = new ActionAdditionalResultData(new HardwareIsIncompatibleInformation(), new StringBuffer().append(aSlogan).append("\n\tSubrackNumber: ").append(aSMN).append("\n\tSlotNumber: ").append(theComparedSlotInformation.slotNumber).append("\n\tPIU (").append(theComparedSlotInformation.piuRoleInCompared).append(") in Node:").append("\t").append(
                            thePIU_CompProductNumberAndRevision.productNumber).append("\t\t").append(thePIU_CompProductNumberAndRevision.revision).append("\n\tPIU (").append(theComparedSlotInformation.piuRoleInMaster).append(") in CV: ").append("\t").append(thePIU_MastProductNumberAndRevision.productNumber)
                            .append("\t\t").append(thePIU_MastProductNumberAndRevision.revision).toString());

                    aCollectedAdditionalResultDataVerificationResultInformation.add(theActionAdditionalResultData);

                    // Each reported compared slot clears only the restore flag.
                    if (anRestoreVariantActionsAllowed.isActionRestoreAllowed()) {

                        anRestoreVariantActionsAllowed.isActionRestoreAllowed(false);
                    }

                } else if (theHW_DiffInfo instanceof MasterSlotInformation) {

                    theMasterSlotInformation = (MasterSlotInformation) (theHW_DiffInfo);

                    if (Trace.valid(getClass(), 22)) {

                        Trace.debug(getClass(), 22, "addHW_ConfigurationDiffInfoToVerificationResult(Collection aCollectedAdditionalResultDataVerificationResultInformation, int aSMN, Collection aListOfPIUs, String aSlogan, String aSuffixSlogan, RestoreVariantActionsAllowed anRestoreVariantActionsAllowed)", new StringBuffer().append("theHW_DiffInfo (MasterSlotInformation): ")
                                .append(theHW_DiffInfo).append("\n\ttheMasterSlotInformation: ").append(theMasterSlotInformation).toString());
                    }

                    thePIU_ProductNumberAndRevision = theMasterSlotInformation.piuProductDataInMaster;

                    if (Trace.valid(getClass(), 22)) {

                        Trace.debug(getClass(), 22, "addHW_ConfigurationDiffInfoToVerificationResult(Collection aCollectedAdditionalResultDataVerificationResultInformation, int aSMN, Collection aListOfPIUs, String aSlogan, String aSuffixSlogan, RestoreVariantActionsAllowed anRestoreVariantActionsAllowed)", new StringBuffer().append(
                                "\n\tthePIU_MastProductNumberAndRevision: ").append(thePIU_ProductNumberAndRevision).toString());
                    }

                    // Example with suffix "in CV": "Product number of PIU in CV: <number>",
                    // "Product revision of PIU in CV: <revision>" and "Role of PIU in CV: <role>",
                    // each on its own line.
                    theActionAdditionalResultData = new ActionAdditionalResultData(new HardwareIsIncompatibleInformation(), new StringBuffer().append(aSlogan).append("\n\tSubrackNumber: ").append(aSMN).append("\n\tSlotNumber: ").append(theMasterSlotInformation.slotNumber).append("\n\tProduct number of PIU ").append(aSuffixSlogan).append(": ").append(
                            thePIU_ProductNumberAndRevision.productNumber).append("\n\tProduct revision of PIU ").append(aSuffixSlogan).append(": ").append(thePIU_ProductNumberAndRevision.revision).append("\n\tRole of PIU ").append(aSuffixSlogan).append(": ").append(theMasterSlotInformation.piuRoleInMaster).toString());

                    aCollectedAdditionalResultDataVerificationResultInformation.add(theActionAdditionalResultData);

                    // A reported master slot also clears only the restore flag.
                    if (anRestoreVariantActionsAllowed.isActionRestoreAllowed()) {

                        anRestoreVariantActionsAllowed.isActionRestoreAllowed(false);
                    }

                } else {

                    // Unknown element types are skipped with a warning and change no flag.
                    Trace.warning(getClass(), "addHW_ConfigurationDiffInfoToVerificationResult(Collection aCollectedAdditionalResultDataVerificationResultInformation, int aSMN, Collection aListOfPIUs, String aSlogan, String aSuffixSlogan, RestoreVariantActionsAllowed anRestoreVariantActionsAllowed)", new StringBuffer().append(
                            "An unexpected type of HW Diff information has been detected (IGNORED).\n\taCollectedAdditionalResultDataVerificationResultInformation: ").append(aCollectedAdditionalResultDataVerificationResultInformation).append("\n\tSubrackNumber: ").append(aSMN).append("\n\taSlogan: ").append(aSlogan).append("\n\ttheHW_DiffInfo: ").append(theHW_DiffInfo).append("\n\tanRestoreVariantActionsAllowed: ").append(anRestoreVariantActionsAllowed).append(
                            "\n\taListOfPIUs: ").append(aListOfPIUs).toString());
                }
            }

            return;

        } catch (Throwable theThrowable) {

            // Any failure is logged and rethrown as a VerifyException, which aborts the calling
            // pass loop as well.
            Trace.error(getClass(), "addHW_ConfigurationDiffInfoToVerificationResult(Collection aCollectedAdditionalResultDataVerificationResultInformation, int aSMN, Collection aListOfPIUs, String aSlogan, String aSuffixSlogan, RestoreVariantActionsAllowed anRestoreVariantActionsAllowed)", new StringBuffer().append(
                    "\n\taCollectedAdditionalResultDataVerificationResultInformation: ").append(aCollectedAdditionalResultDataVerificationResultInformation).append("\n\tSubrackNumber: ").append(aSMN).append("\n\taListOfPIUs: ").append(aListOfPIUs).append("\n\taSlogan: ").append(aSlogan).append("\n\tanRestoreVariantActionsAllowed: ").append(anRestoreVariantActionsAllowed).append(
                    "Throwable caught.").toString(), theThrowable);

            throw new VerifyException(new StringBuffer().append("Class name: ").append(getClass().getName()).append("\n\taddHW_ConfigurationDiffInfoToVerificationResult(Collection aCollectedAdditionalResultDataVerificationResultInformation, int aSMN, Collection aListOfPIUs, String aSlogan, String aSuffixSlogan, RestoreVariantActionsAllowed anRestoreVariantActionsAllowed)").append(
                    "\n\taCollectedAdditionalResultDataVerificationResultInformation: ").append(aCollectedAdditionalResultDataVerificationResultInformation).append("\n\tSubrackNumber: ").append(aSMN).append("\n\taListOfPIUs: ").append(aListOfPIUs).append("\n\taSlogan: ").append(aSlogan).append("\n\tanRestoreVariantActionsAllowed: ").append(
                    anRestoreVariantActionsAllowed).append("\n\tThrowable caught.").append("\n\tThrowable: ").append(theThrowable).append("\n\tThrowable data: ").append(theThrowable.toString()).toString());
        }
    }

    /**
     * Reports the three IP difference groups in order: not matching, present only in the CV,
     * present only in the node. Each group has its own slogan and its own label for one-sided
     * values. The label is empty for the not-matching group, whose ComparedIP_Info entries print
     * both values themselves.
     */
    private void addIP_InfoToVerificationResult(final Collection aCollectedAdditionalResultDataVerificationResultInformation, final IP_InfoDiffInformation anIP_InfoDiffInformation, final RestoreVariantActionsAllowed anRestoreVariantActionsAllowed) throws VerifyException {

        if (Trace.valid(getClass(), 20)) {

            Trace.debug(getClass(), 20, "addIP_InfoToVerificationResult(Collection aCollectedAdditionalResultDataVerificationResultInformation, IP_InfoDiffInformation anIP_InfoDiffInformation, RestoreVariantActionsAllowed anRestoreVariantActionsAllowed)", new StringBuffer().append(
                    "aCollectedAdditionalResultDataVerificationResultInformation: ").append(aCollectedAdditionalResultDataVerificationResultInformation).append("\n\tanIP_InfoDiffInformation: ").append(anIP_InfoDiffInformation).append("\n\tanRestoreVariantActionsAllowed: ").append(anRestoreVariantActionsAllowed).toString());
        }

        try {

            addIP_InfoToVerificationResult(aCollectedAdditionalResultDataVerificationResultInformation, "IP data in CV and Node is not matching.", "", anIP_InfoDiffInformation.notMatching, anRestoreVariantActionsAllowed);
            addIP_InfoToVerificationResult(aCollectedAdditionalResultDataVerificationResultInformation, "IP data in CV is not present in Node.", "in CV", anIP_InfoDiffInformation.notPresentInNode, anRestoreVariantActionsAllowed);
            addIP_InfoToVerificationResult(aCollectedAdditionalResultDataVerificationResultInformation, "IP data in Node is not present in CV.", "in Node", anIP_InfoDiffInformation.notPresentInCV, anRestoreVariantActionsAllowed);

            return;

        } catch (Throwable theThrowable) {

            // A failure in any group stops the later groups and is rethrown as a VerifyException
            // listing the arguments.
            Trace.error(getClass(), "addIP_InfoToVerificationResult(Collection aCollectedAdditionalResultDataVerificationResultInformation, IP_InfoDiffInformation anIP_InfoDiffInformationd, RestoreVariantActionsAllowed anRestoreVariantActionsAllowed)", new StringBuffer().append(
                    "aCollectedAdditionalResultDataVerificationResultInformation: ").append(aCollectedAdditionalResultDataVerificationResultInformation).append("\n\tanIP_InfoDiffInformation: ").append(anIP_InfoDiffInformation).append("\n\tanRestoreVariantActionsAllowed: ").append(anRestoreVariantActionsAllowed).append("Throwable caught.").toString(), theThrowable);

            throw new VerifyException(new StringBuffer().append("Class name: ").append(getClass().getName()).append("\n\taddIP_InfoToVerificationResult(Collection aCollectedAdditionalResultDataVerificationResultInformation, IP_InfoDiffInformation anIP_InfoDiffInformation, RestoreVariantActionsAllowed anRestoreVariantActionsAllowed)").append(
                    "aCollectedAdditionalResultDataVerificationResultInformation: ").append(aCollectedAdditionalResultDataVerificationResultInformation).append("\n\tanIP_InfoDiffInformation: ").append(anIP_InfoDiffInformation).append("\n\tanRestoreVariantActionsAllowed: ").append(anRestoreVariantActionsAllowed).append("\n\tThrowable caught.")
                    .append("\n\tThrowable: ").append(theThrowable).append("\n\tThrowable data: ").append(theThrowable.toString()).toString());
        }
    }

    /**
     * Adds one NetworkConfigurationMismatchForIP_Information entry per element, with the XML
     * element and attribute names taken from the master side. ComparedIP_Info prints the CV and
     * node values. MasterIP_Info prints one value whose label comes from aMasterValueLocation:
     * "Value in CV: 10" for location "in CV", or "Value : 10" when the location is empty. Each
     * reported element clears only the restore flag.
     */
    private void addIP_InfoToVerificationResult(Collection aCollectedAdditionalResultDataVerificationResultInformation, String aSlogan,
                                                String aMasterValueLocation, Collection anIP_DiffInformation,
                                                RestoreVariantActionsAllowed anRestoreVariantActionsAllowed) throws VerifyException {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "addIP_InfoToVerificationResult(Collection aCollectedAdditionalResultDataVerificationResultInformation, String aSlogan, Collection anIP_DiffInformation, RestoreVariantActionsAllowed anRestoreVariantActionsAllowed)", "aCollectedAdditionalResultDataVerificationResultInformation: " + aCollectedAdditionalResultDataVerificationResultInformation + "\n\taSlogan: " + aSlogan + "\n\tanIP_DiffInformation: " + anIP_DiffInformation + "\n\tanRestoreVariantActionsAllowed: " + anRestoreVariantActionsAllowed);
        }

        try {
            Collection theIP_DiffInformation = anIP_DiffInformation;
            Iterator theIter = theIP_DiffInformation.iterator();
            Object theIPDiffInfo = null;
            ComparedIP_Info theComparedIP_Info = null;
            MasterIP_Info theMasterIP_Info = null;

            while (theIter.hasNext()) {
                theIPDiffInfo = theIter.next();

                if (theIPDiffInfo instanceof ComparedIP_Info) {
                    // Store Information about incorrect configuration in the
                    // Node
                    theComparedIP_Info = (ComparedIP_Info) theIPDiffInfo;
                    aCollectedAdditionalResultDataVerificationResultInformation
                        .add(new ActionAdditionalResultData(new NetworkConfigurationMismatchForIP_Information(),
                                                            aSlogan + "\n\tXML Element: " +
                                                            theComparedIP_Info.typeMaster.getValue() + "\n\tAttribute: " +
                                                            theComparedIP_Info.nameMaster.getValue() + "\n\tValue in CV: " +
                                                            theComparedIP_Info.valueMaster + "\n\tValue in Node: " +
                                                            theComparedIP_Info.valueCompared));

                    if (anRestoreVariantActionsAllowed.isActionRestoreAllowed() == true) {
                        anRestoreVariantActionsAllowed.isActionRestoreAllowed(false);
                    }
                } else if (theIPDiffInfo instanceof MasterIP_Info) {
                    // Store information about incorrect configuration in the CV
                    theMasterIP_Info = (MasterIP_Info) theIPDiffInfo;
                    aCollectedAdditionalResultDataVerificationResultInformation
                        .add(new ActionAdditionalResultData(new NetworkConfigurationMismatchForIP_Information(),
                                                            aSlogan + "\n\tXML Element: " +
                                                            theMasterIP_Info.typeMaster.getValue() + "\n\tAttribute: " +
                                                            theMasterIP_Info.nameMaster.getValue() + "\n\tValue " +
                                                            aMasterValueLocation +
                                                            ": " + theMasterIP_Info.valueMaster));

                    if (anRestoreVariantActionsAllowed.isActionRestoreAllowed() == true) {
                        anRestoreVariantActionsAllowed.isActionRestoreAllowed(false);
                    }
                } else {
                    // Unknown element types are traced as a warning and leave both the result and
                    // the flags unchanged.
                    Trace.warning(this.getClass(),
                                  "addIP_InfoToVerificationResult(Collection aCollectedAdditionalResultDataVerificationResultInformation, String aSlogan, Collection anIP_DiffInformation, RestoreVariantActionsAllowed anRestoreVariantActionsAllowed)",
                                  "An unexpected type of IP Diff information has been detected (IGNORED).\n\taCollectedAdditionalResultDataVerificationResultInformation: " +
                                  aCollectedAdditionalResultDataVerificationResultInformation + "\n\taSlogan: " + aSlogan +
                                  "\n\tanIP_DiffInformation: " + anIP_DiffInformation +
                                  "\n\tanRestoreVariantActionsAllowed: " + anRestoreVariantActionsAllowed +
                                  "\n\ttheIPDiffInfo: " + theIPDiffInfo);
                }
            }
        } catch (Throwable e) {
            // Any Throwable, such as a null typeMaster, is logged and rethrown as a
            // VerifyException.
            Trace.error(this.getClass(),
                        "addIP_InfoToVerificationResult(Collection aCollectedAdditionalResultDataVerificationResultInformation, String aSlogan, Collection anIP_DiffInformation, RestoreVariantActionsAllowed anRestoreVariantActionsAllowed)",
                        "aCollectedAdditionalResultDataVerificationResultInformation: " +
                        aCollectedAdditionalResultDataVerificationResultInformation + "\n\taSlogan: " + aSlogan +
                        "\n\tanIP_DiffInformation: " + anIP_DiffInformation + "\n\tanRestoreVariantActionsAllowed: " +
                        anRestoreVariantActionsAllowed + "Throwable caught.", e);

            throw new VerifyException("Class name: " + this.getClass().getName() +
                                      "\n\taddIP_InfoToVerificationResult(Collection aCollectedAdditionalResultDataVerificationResultInformation, String aSlogan, Collection anIP_DiffInformation, RestoreVariantActionsAllowed anRestoreVariantActionsAllowed)" +
                                      "\n\taCollectedAdditionalResultDataVerificationResultInformation: " +
                                      aCollectedAdditionalResultDataVerificationResultInformation + "\n\taSlogan: " +
                                      aSlogan + "\n\tanIP_DiffInformation: " + anIP_DiffInformation +
                                      "\n\tanRestoreVariantActionsAllowed: " + anRestoreVariantActionsAllowed +
                                      "\n\tThrowable caught." + "\n\tThrowable: " + e + "\n\tThrowable data: " + e.toString());
        }
    }

    /**
     * For each missing UP, adds a critical entry whose module details come from the corrupted-UP
     * relation with the same product number and revision, or from empty lists when no such
     * relation exists.
     */
    private void addMissingUPsToVerificationResult(Collection aCollectedAdditionalResultDataVerificationResultInformation,
                                                   Collection aMissingUPs, Collection aCorruptedUPs, RestoreVariantActionsAllowed anRestoreVariantActionsAllowed)
        throws VerifyException {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "addMissingUPsToVerificationResult(Collection aCollectedAdditionalResultDataVerificationResultInformation, Collection aMissingUPs, Collection aCorruptedUPs, RestoreVariantActionsAllowed anRestoreVariantActionsAllowed)", "aCollectedAdditionalResultDataVerificationResultInformation: " + aCollectedAdditionalResultDataVerificationResultInformation + "\n\taMissingUPs: " + aMissingUPs + "\n\taCorruptedUPs: " + aCorruptedUPs + "\n\tanRestoreVariantActionsAllowed: " + anRestoreVariantActionsAllowed);
        }

        try {
            String theActivatedUPType = null;
            ProductDataContainer theProductDataContainer = null;
            // The elements here are UpgradePackageDataContainer objects, unlike the UP_LM_Relation
            // elements of aCorruptedUPs.
            Iterator theIter = aMissingUPs.iterator();
            Object theCorruptedUPLM = null;
            Collection theMissingLoadModuleNames = null;
            Collection theCorruptedLoadModuleNames = null;
            Collection theMissingSignatureModuleNames = null;
            Collection theCorruptedSignatureModuleNames = null;
            // One empty list stands in for all four module lists when no corrupted relation
            // matches; getLMsToString turns each of them into "[]".
            Collection theEmptyLoadModuleNamesList = new LinkedList();
            UpgradePackageIsMissingInformation theUP_IsMissingInfo = null;
            UpgradePackageDataContainer theMissingUP = null;

            while (theIter.hasNext()) {
                theMissingUP = (UpgradePackageDataContainer) theIter.next();
                // The activated-type advice is built before the lookup. A null activated type
                // throws here and aborts the whole method through the catch.
                theActivatedUPType = getActivatedTypeOfUPInfo(theMissingUP.getActivatedTypeOfUP());
                theProductDataContainer = theMissingUP.getProductDataContainer();
                // Matches on product number and revision only; the first matching relation is
                // used.
                theCorruptedUPLM =
                        getMatchingCorruptedUP(theProductDataContainer, aCorruptedUPs);

                if (theCorruptedUPLM == null) {
                    // Use an empty list if no corrupted UP being found
                    theMissingLoadModuleNames = theEmptyLoadModuleNamesList;
                    theCorruptedLoadModuleNames = theEmptyLoadModuleNamesList;
                    theMissingSignatureModuleNames = theEmptyLoadModuleNamesList;
                    theCorruptedSignatureModuleNames = theEmptyLoadModuleNamesList;
                } else {
                    theMissingLoadModuleNames = ((UP_LM_Relation) theCorruptedUPLM).missingLoadModules;
                    theCorruptedLoadModuleNames = ((UP_LM_Relation) theCorruptedUPLM).corruptedLoadModules;
                    theMissingSignatureModuleNames =
                            ((UP_LM_Relation) theCorruptedUPLM).missingSignatureModules;
                    theCorruptedSignatureModuleNames =
                            ((UP_LM_Relation) theCorruptedUPLM).corruptedSignatureModules;
                }

                // The headline depends only on corrupted modules. Corrupted load modules take
                // precedence and signature modules are then ignored; corrupted signature modules
                // alone give their own text; otherwise the plain missing text is used. Missing
                // modules never change the headline. Example: one corrupted signature module and
                // no corrupted load modules gives the signature-module text.
                if (theCorruptedLoadModuleNames.isEmpty()) {
                    if (theCorruptedSignatureModuleNames.isEmpty()) {
                        // No Load Module or Signature Module corrupted
                        theUP_IsMissingInfo =
                                new UpgradePackageIsMissingInformation("Upgrade package referenced in the downloaded backup CV is not present in the node.\n\tSee also attribute 'missingUpgradePackages'.");
                    } else {
                        // No Load Module corrupted but one or several Signature
                        // Modules
                        theUP_IsMissingInfo =
                                new UpgradePackageIsMissingInformation("Upgrade package referenced in the downloaded backup CV is not present in the node.\n\tOne or several signature modules already existing in the node are corrupted (checksum errors detected).\n\tThe checksum errors can be corrected by requesting forced install on the upgrade package.\n\tSee also attribute 'missingUpgradePackages'.");
                    }
                } else {
                    // One or several Load Modules corrupted, Signature Modules
                    // ignored
                    theUP_IsMissingInfo =
                            new UpgradePackageIsMissingInformation("Upgrade package referenced in the downloaded backup CV is not present in the node.\n\tOne or several load modules already existing in the node are corrupted (checksum errors detected).\n\tThe checksum errors can be corrected by requesting forced install on the upgrade package.\n\tSee also attribute 'missingUpgradePackages'.");
                }

                // The detail text adds "Is executing UP" to the fields that the corrupted-UP
                // report shows, then the four module lists and the activated-type advice. true
                // marks the entry critical.
                aCollectedAdditionalResultDataVerificationResultInformation
                    .add(new ActionAdditionalResultData(theUP_IsMissingInfo,
                                                        "\n\tMissing Upgrade Package" +
                                                        "\n\t-----------------------" + "\n\t" +
                                                        "Document number: " +
                                                        theProductDataContainer.getNumber() + "\n\t" +
                                                        "Revision: " +
                                                        theProductDataContainer.getRevision() + "\n\t" +
                                                        "Name: " +
                                                        theProductDataContainer.getName() + "\n\t" +
                                                        "Date: " +
                                                        theProductDataContainer.getDate() + "\n\t" +
                                                        "Is executing UP: " +
                                                        theMissingUP.getIsExecutingUP() + "\n\n\t\t" +
                                                        "Missing Load Modules" +
                                                        "\n\t\t--------------------" + "\n\t\t" +
                                                        getLMsToString(theMissingLoadModuleNames) +
                                                        "\n\n\t\t" +
                                                        "Missing Signature Modules" +
                                                        "\n\t\t--------------------" + "\n\t\t" +
                                                        getLMsToString(theMissingSignatureModuleNames) +
                                                        "\n\n\t\t" +
                                                        "Corrupted Load Modules" +
                                                        "\n\t\t----------------------" + "\n\t\t" +
                                                        getLMsToString(theCorruptedLoadModuleNames) +
                                                        "\n\n\t\t" +
                                                        "Corrupted Signature Modules" +
                                                        "\n\t\t----------------------" + "\n\t\t" +
                                                        getLMsToString(theCorruptedSignatureModuleNames) + "\n\n\t" +
                                                        theActivatedUPType, true));

                // If one upgrade package is missing it is not allowed to do a
                // restore or a forced restore
                anRestoreVariantActionsAllowed.isActionRestoreAllowed(false);
                anRestoreVariantActionsAllowed.isActionForcedRestoreAllowed(false);
            }
        } catch (Throwable e) {
            // Any Throwable, including a VerifyException from getMatchingCorruptedUP or
            // getLMsToString, is logged and wrapped in a new VerifyException.
            Trace.error(this.getClass(),
                        "addMissingUPsToVerificationResult(Collection aCollectedAdditionalResultDataVerificationResultInformation, Collection aMissingUPs, Collection aCorruptedUPs, RestoreVariantActionsAllowed anRestoreVariantActionsAllowed)",
                        "aCollectedAdditionalResultDataVerificationResultInformation: " +
                        aCollectedAdditionalResultDataVerificationResultInformation + "\n\taMissingUPs: " +
                        aMissingUPs + "\n\taCorruptedUPs: " + aCorruptedUPs +
                        "\n\tanRestoreVariantActionsAllowed: " + anRestoreVariantActionsAllowed + "Throwable caught.",
                        e);

            throw new VerifyException("Class name: " + this.getClass().getName() +
                                      "\n\taddMissingUPsToVerificationResult(Collection aCollectedAdditionalResultDataVerificationResultInformation, Collection aMissingUPs, Collection aCorruptedUPs, RestoreVariantActionsAllowed anRestoreVariantActionsAllowed)" +
                                      "aCollectedAdditionalResultDataVerificationResultInformation: " +
                                      aCollectedAdditionalResultDataVerificationResultInformation + "\n\taMissingUPs: " +
                                      aMissingUPs + "\n\taCorruptedUPs: " + aCorruptedUPs +
                                      "\n\tanRestoreVariantActionsAllowed: " + anRestoreVariantActionsAllowed +
                                      "\n\tThrowable caught." + "\n\tThrowable: " + e + "\n\tThrowable data: " +
                                      e.toString());
        }
    }

    /**
     * Warning indications are reported first, then error indications. A validation that has both
     * yields both groups of entries and the stricter outcome of the two. Nothing is added when
     * neither kind is indicated.
     */
    private void addSignedSoftwareInformationToVerificationResult(Collection aCollectedAdditionalResultDataVerificationResultInformation,
                                                                  SSW_ValidationInformation aSSW_ValidationInformation,
                                                                  RestoreVariantActionsAllowed aRestoreVariantActionsAllowed)
        throws VerifyException {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "addSignedSoftwareInformationToVerificationResult(Collection aCollectedAdditionalResultDataVerificationResultInformation, SSW_ValidationInformation aSSW_ValidationInformation, RestoreVariantActionsAllowed aRestoreVariantActionsAllowed)", "aCollectedAdditionalResultDataVerificationResultInformation: " + aCollectedAdditionalResultDataVerificationResultInformation + "\n\taSSW_ValidationInformation: " + aSSW_ValidationInformation + "\n\taRestoreVariantActionsAllowed: " + aRestoreVariantActionsAllowed);
        }

        try {
            if (aSSW_ValidationInformation.isAnySswIndicationIndicatingWarningsForRestore() == true) {
                // Add Information about SSW Warnings
                addSignedSoftwareInformationToVerificationResult(aCollectedAdditionalResultDataVerificationResultInformation,
                                                                 "Validation of signed software generated warning. ",
                                                                 aSSW_ValidationInformation.getSswIndicationIndicatingWarningsForRestore());

                // It is not recommended to restore the content of the backup CV
                aRestoreVariantActionsAllowed.isActionRestoreAllowed(false);
            }

            if (aSSW_ValidationInformation.isAnySswIndicationIndicatingErrorsForRestore() == true) {
                // Add Information about SSW Errors
                addSignedSoftwareInformationToVerificationResult(aCollectedAdditionalResultDataVerificationResultInformation,
                                                                 "Validation of signed software generated error. ",
                                                                 aSSW_ValidationInformation.getSswIndicationIndicatingErrorsForRestore());

                // SSW errors block both restore and forced restore
                aRestoreVariantActionsAllowed.isActionRestoreAllowed(false);
                aRestoreVariantActionsAllowed.isActionForcedRestoreAllowed(false);
            }
        } catch (Throwable e) {
            // Failures, including those from the helper overload, which has no catch of its own,
            // are logged and wrapped in a VerifyException.
            Trace.error(this.getClass(),
                        "addSignedSoftwareInformationToVerificationResult(Collection aCollectedAdditionalResultDataVerificationResultInformation, SSW_ValidationInformation aSSW_ValidationInformation, RestoreVariantActionsAllowed anRestoreVariantActionsAllowed)",
                        "aCollectedAdditionalResultDataVerificationResultInformation: " +
                        aCollectedAdditionalResultDataVerificationResultInformation +
                        "\n\taSSW_ValidationInformation: " + aSSW_ValidationInformation +
                        "\n\taRestoreVariantActionsAllowed: " + aRestoreVariantActionsAllowed + "Throwable caught.", e);

            throw new VerifyException("Class name: " + this.getClass().getName() +
                                      "\n\taddSubrackInfo_DiffInformationToVerificationResult(Collection aCollectedAdditionalResultDataVerificationResultInformation, SubrackInfo_DiffInformation aSubrackInfo_DiffInformation, RestoreVariantActionsAllowed anRestoreVariantActionsAllowed)" +
                                      "\n\taCollectedAdditionalResultDataVerificationResultInformation: " +
                                      aCollectedAdditionalResultDataVerificationResultInformation +
                                      "\n\taSSW_ValidationInformation: " + aSSW_ValidationInformation +
                                      "\n\taRestoreVariantActionsAllowed: " + aRestoreVariantActionsAllowed +
                                      "\n\tThrowable caught." + "\n\tThrowable: " + e + "\n\tThrowable data: " +
                                      e.toString());
        }
    }

    /**
     * Formats each OsaVerifySswConfErrorIndInformation as one
     * CertificateOrSignatureProblemInformation entry: the slogan start, the main information for
     * the indication's error reason, the detailed information, the load module path and the board
     * position. It changes no flag; the calling overload does that. An element of another type
     * throws ClassCastException to the caller.
     */
    private void addSignedSoftwareInformationToVerificationResult(Collection aCollectedAdditionalResultDataVerificationResultInformation,
                                                                  String aSloganStart, Collection aSswIndications) {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "addSignedSoftwareInformationToVerificationResult(Collection aCollectedAdditionalResultDataVerificationResultInformation, String aSloganStart, Collection aSswIndications)", "aCollectedAdditionalResultDataVerificationResultInformation: " + aCollectedAdditionalResultDataVerificationResultInformation + "\n\taSloganStart: " + aSloganStart + "\n\taSswIndications: " + aSswIndications);
        }

        String theSsswIndicationErrorSlogan = null;
        Iterator theIter = aSswIndications.iterator();
        OsaVerifySswConfErrorIndInformation theSSW_Ind = null;
        // Only an initial value. Each loop turn reads the reason from the indication before it is
        // used.
        int theSsswIndicationErrorReason = -1;

        while (theIter.hasNext() == true) {
            theSSW_Ind = (OsaVerifySswConfErrorIndInformation) theIter.next();
            theSsswIndicationErrorReason = theSSW_Ind.getIndicationErrorReason();
            // The slogan is looked up by giving the indication its own reason code.
            theSsswIndicationErrorSlogan =
                    theSSW_Ind.getIndicationErrorSlogan(theSsswIndicationErrorReason);
            aCollectedAdditionalResultDataVerificationResultInformation
                .add(new ActionAdditionalResultData(new CertificateOrSignatureProblemInformation(),
                                                    aSloganStart + "\n\tMain information: " +
                                                    theSsswIndicationErrorSlogan +
                                                    "\n\tDetailed information: " +
                                                    theSSW_Ind.getErrorInformation() + "\n\tLoadModule path: " +
                                                    theSSW_Ind.getLoadModulePath() +
                                                    "\n\tBoard position information: " + theSSW_Ind.getLNH_Name()));
        }
    }

    /**
     * Reports three subrack groups, each with its slogan: not matching, present only in the node,
     * present only in the CV. The flag changes depend on the element types and are made in
     * addSubrackDiffInfoToVerificationResult.
     */
    private void addSubrackInfo_DiffInformationToVerificationResult(Collection aCollectedAdditionalResultDataVerificationResultInformation,
                                                                    SubrackInfo_DiffInformation aSubrackInfo_DiffInformation,
                                                                    RestoreVariantActionsAllowed anRestoreVariantActionsAllowed)
        throws VerifyException {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "addSubrackInfo_DiffInformationToVerificationResult(Collection aCollectedAdditionalResultDataVerificationResultInformation, SubrackInfo_DiffInformation aSubrackInfo_DiffInformation, RestoreVariantActionsAllowed anRestoreVariantActionsAllowed)", "aCollectedAdditionalResultDataVerificationResultInformation: " + aCollectedAdditionalResultDataVerificationResultInformation + "\n\taSubrackInfo_DiffInformation: " + aSubrackInfo_DiffInformation + "\n\tanRestoreVariantActionsAllowed: " + anRestoreVariantActionsAllowed);
        }

        try {
            // Add the information about the differences found in the subrack
            // configuration.
            addSubrackDiffInfoToVerificationResult(aCollectedAdditionalResultDataVerificationResultInformation,
                                                   "Subrack Configuration data in CV and Node is not matching.",
                                                   aSubrackInfo_DiffInformation.getNotMatching(),
                                                   anRestoreVariantActionsAllowed);
            addSubrackDiffInfoToVerificationResult(aCollectedAdditionalResultDataVerificationResultInformation,
                                                   "Subrack Configuration data in Node is not present in CV.",
                                                   aSubrackInfo_DiffInformation.getNotPresentInCV(),
                                                   anRestoreVariantActionsAllowed);
            addSubrackDiffInfoToVerificationResult(aCollectedAdditionalResultDataVerificationResultInformation,
                                                   "Subrack Configuration data in CV is not present in Node.",
                                                   aSubrackInfo_DiffInformation.getNotPresentInNode(),
                                                   anRestoreVariantActionsAllowed);
        } catch (Throwable e) {
            // A failure in any group stops the later ones and is rethrown as a VerifyException
            // listing the arguments.
            Trace.error(this.getClass(),
                        "addSubrackInfo_DiffInformationToVerificationResult(Collection aCollectedAdditionalResultDataVerificationResultInformation, SubrackInfo_DiffInformation aSubrackInfo_DiffInformation, RestoreVariantActionsAllowed anRestoreVariantActionsAllowed)",
                        "aCollectedAdditionalResultDataVerificationResultInformation: " +
                        aCollectedAdditionalResultDataVerificationResultInformation +
                        "\n\taSubrackInfo_DiffInformation: " + aSubrackInfo_DiffInformation +
                        "\n\tanRestoreVariantActionsAllowed: " + anRestoreVariantActionsAllowed + "Throwable caught.",
                        e);

            throw new VerifyException("Class name: " + this.getClass().getName() +
                                      "\n\taddSubrackInfo_DiffInformationToVerificationResult(Collection aCollectedAdditionalResultDataVerificationResultInformation, SubrackInfo_DiffInformation aSubrackInfo_DiffInformation, RestoreVariantActionsAllowed anRestoreVariantActionsAllowed)" +
                                      "\n\taCollectedAdditionalResultDataVerificationResultInformation: " +
                                      aCollectedAdditionalResultDataVerificationResultInformation +
                                      "\n\taSubrackInfo_DiffInformation: " + aSubrackInfo_DiffInformation +
                                      "\n\tanRestoreVariantActionsAllowed: " + anRestoreVariantActionsAllowed +
                                      "\n\tThrowable caught." + "\n\tThrowable: " + e + "\n\tThrowable data: " +
                                      e.toString());
        }
    }

    /**
     * Reports the not-matching entries, which concern the revision, before the partly matching
     * ones, which concern the index. The flag changes come from the element types handled in
     * addBackupRestoreDiffInfoToVerificationResult, not from which group an element is in.
     */
    private void addBackupRestore_DiffInformationToVerificationResult(Collection aCollectedAdditionalResultDataVerificationResultInformation,
                                                                      BackupRestore_DiffInformation aBackupRestore_DiffInformation,
                                                                      RestoreVariantActionsAllowed anRestoreVariantActionsAllowed)
        throws VerifyException {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "addBackupRestore_DiffInformationToVerificationResult(Collection aCollectedAdditionalResultDataVerificationResultInformation, BackupRestore_DiffInformation aBackupRestore_DiffInformation, RestoreVariantActionsAllowed anRestoreVariantActionsAllowed)", "aCollectedAdditionalResultDataVerificationResultInformation: " + aCollectedAdditionalResultDataVerificationResultInformation + "\n\taBackupRestore_DiffInformation: " + aBackupRestore_DiffInformation + "\n\tanRestoreVariantActionsAllowed: " + anRestoreVariantActionsAllowed);
        }

        try {
            // Store Information about not matching revision.
            addBackupRestoreDiffInfoToVerificationResult(aCollectedAdditionalResultDataVerificationResultInformation,
                                                         "BackupRestore revision in backup CV and node does not match.\n\t" +
                                                         "The attribute revision states the compability of functionality in backup restore.\n\t" +
                                                         "The backup restore function will not be able to read the information in the backup CV.\n\t" +
                                                         "It will not be possible to restore the CV.",
                                                         aBackupRestore_DiffInformation.getNotMatching(),
                                                         anRestoreVariantActionsAllowed);
            // Store information about not matching index.
            addBackupRestoreDiffInfoToVerificationResult(aCollectedAdditionalResultDataVerificationResultInformation,
                                                         "BackupRestore index in CV and node does not match.\n\t" +
                                                         "The attribute index states the level of functionality in backup restore.\n\t" +
                                                         "It will not be possible to perform all controls of the content in the backup CV.\n\t" +
                                                         "A forced restore will be required to restore the CV into current configuration.",
                                                         aBackupRestore_DiffInformation.getPartlyMatching(),
                                                         anRestoreVariantActionsAllowed);
        } catch (Throwable e) {
            // A failure in either group is logged and rethrown as a VerifyException listing the
            // arguments.
            Trace.error(this.getClass(),
                        "addBackupRestore_DiffInformationToVerificationResult(Collection aCollectedAdditionalResultDataVerificationResultInformation, BackupRestore_DiffInformation aBackupRestore_DiffInformation, RestoreVariantActionsAllowed anRestoreVariantActionsAllowed)",
                        "aCollectedAdditionalResultDataVerificationResultInformation: " +
                        aCollectedAdditionalResultDataVerificationResultInformation +
                        "\n\taBackupRestore_DiffInformation: " + aBackupRestore_DiffInformation +
                        "\n\tanRestoreVariantActionsAllowed: " + anRestoreVariantActionsAllowed + "Throwable caught.",
                        e);

            throw new VerifyException("Class name: " + this.getClass().getName() +
                                      "\n\taddBackupRestore_DiffInformationToVerificationResult(Collection aCollectedAdditionalResultDataVerificationResultInformation, BackupRestore_DiffInformation aBackupRestore_DiffInformation, RestoreVariantActionsAllowed anRestoreVariantActionsAllowed)" +
                                      "\n\taCollectedAdditionalResultDataVerificationResultInformation: " +
                                      aCollectedAdditionalResultDataVerificationResultInformation +
                                      "\n\taBackupRestore_DiffInformation: " + aBackupRestore_DiffInformation +
                                      "\n\tanRestoreVariantActionsAllowed: " + anRestoreVariantActionsAllowed +
                                      "\n\tThrowable caught." + "\n\tThrowable: " + e + "\n\tThrowable data: " +
                                      e.toString());
        }
    }


    // ----------------------------------------------------------------------
    /**
     * Writes the Application Configuration data differences into the ActionResult data.
     * <p/>
     * @param aCollectedAdditionalResultDataVerificationResultInformation The collected ActionResult data.
     * @param aNodeApplConfDiffInformation                                The NodeApplConfDiffInformation
     *                                                                    object to handle.
     * @param anRestoreVariantActionsAllowed                              The RestoreVariantActionsAllowed
     *                                                                    object to handle.
     * @throws VerifyException Exceptional case in method.
     */
    private void addNodeApplConfDiffInformationToVerificationResult(
            Collection aCollectedAdditionalResultDataVerificationResultInformation,
            NodeApplConfDiffInformation aNodeApplConfDiffInformation,
            RestoreVariantActionsAllowed anRestoreVariantActionsAllowed)
            throws VerifyException {

        // ----------------------------------------------------------------------
        //	Check trace conditions.
        if (Trace.valid (this.getClass (), 20)) {
            // ----------------------------------------------------------------------
            //	Enter method.
            Trace.debug (this.getClass (),
                    20,
                    "addNodeApplConfDiffInformationToVerificationResult(" +
                    "Collection aCollectedAdditionalResultDataVerificationResultInformation, " +
                    "NodeApplConfDiffInformation aNodeApplConfDiffInformation, " +
                    "RestoreVariantActionsAllowed anRestoreVariantActionsAllowed",
                    new StringBuffer ()
                            .append ("aCollectedAdditionalResultDataVerificationResultInformation: ")
                            .append (aCollectedAdditionalResultDataVerificationResultInformation)
                            .append ("\n\taNodeApplConfDiffInformation: ")
                            .append (aNodeApplConfDiffInformation)
                            .append ("\n\tanRestoreVariantActionsAllowed: ")
                            .append (anRestoreVariantActionsAllowed)
                            .toString ());
        }

        // Each call handles one group, so entries appear in the order not matching, node only, CV
        // only. A failure in any group stops the later ones.
        try {
            // ----------------------------------------------------------------------
            //	Insert the not matching Application Configuration data into the ActionResult.
            this.addNodeApplConfDiffInfoToVerificationResult (
                    aCollectedAdditionalResultDataVerificationResultInformation,
                    "Application Configuration data in CV and Node is not matching.",
                    aNodeApplConfDiffInformation.getNotMatching (),
                    anRestoreVariantActionsAllowed);

            // ----------------------------------------------------------------------
            //	Insert the Application Configuration data missing in the CV into the ActionResult.
            this.addNodeApplConfDiffInfoToVerificationResult (
                    aCollectedAdditionalResultDataVerificationResultInformation,
                    "Application Configuration data in Node is not present in CV.",
                    aNodeApplConfDiffInformation.getNotPresentInCV (),
                    anRestoreVariantActionsAllowed);

            // ----------------------------------------------------------------------
            //	Insert the Application Configuration data missing in the Node into the ActionResult.
            this.addNodeApplConfDiffInfoToVerificationResult (
                    aCollectedAdditionalResultDataVerificationResultInformation,
                    "Application Configuration data in CV is not present in Node.",
                    aNodeApplConfDiffInformation.getNotPresentInNode (),
                    anRestoreVariantActionsAllowed);

        } catch (Throwable theThrowable) {
            // The Throwable is logged and replaced by a VerifyException that lists the three
            // arguments and the cause.
            Trace.error (this.getClass (),
                    "addNodeApplConfDiffInformationToVerificationResult(" +
                    "Collection aCollectedAdditionalResultDataVerificationResultInformation, " +
                    "NodeApplConfDiffInformation aNodeApplConfDiffInformation, " +
                    "RestoreVariantActionsAllowed anRestoreVariantActionsAllowed",
                    new StringBuffer ()
                            .append ("aCollectedAdditionalResultDataVerificationResultInformation: ")
                            .append (aCollectedAdditionalResultDataVerificationResultInformation)
                            .append ("\n\taNodeApplConfDiffInformation: ")
                            .append (aNodeApplConfDiffInformation)
                            .append ("\n\tanRestoreVariantActionsAllowed: ")
                            .append (anRestoreVariantActionsAllowed)
                            .append ("Throwable caught.")
                            .toString (),
                    theThrowable);

            throw new VerifyException (new StringBuffer ()
                    .append("Class name: ")
                    .append(this.getClass ().getName ())

                    .append ("\n\taddNodeApplConfDiffInformationToVerificationResult(")
                    .append ("Collection aCollectedAdditionalResultDataVerificationResultInformation, ")
                    .append ("NodeApplConfDiffInformation aNodeApplConfDiffInformation, ")
                    .append ("RestoreVariantActionsAllowed anRestoreVariantActionsAllowed")
                    .append ("\n\taCollectedAdditionalResultDataVerificationResultInformation: ")
                    .append (aCollectedAdditionalResultDataVerificationResultInformation)
                    .append ("\n\taNodeApplConfDiffInformation: ")
                    .append (aNodeApplConfDiffInformation)
                    .append ("\n\tanRestoreVariantActionsAllowed: ")
                    .append (anRestoreVariantActionsAllowed)

                    .append ("\n\tThrowable caught.")
                    .append ("\n\tThrowable: ")
                    .append (theThrowable)
                    .append ("\n\tThrowable data: ")
                    .append (theThrowable.toString ())
                    .toString ());
        }
    }

    // ----------------------------------------------------------------------

    /**
     * Writes the difference info of the Subrack configuration into the ActionResult data.
     * <p/>
     * @param aCollectedAdditionalResultDataVerificationResultInformation The collected ActionResult data.
     * @param aSlogan                                                     The slogan to output together.
     * @param aSubrackDiffInformation                                     The SubrackDiffInformation object to handle.
     * @param anRestoreVariantActionsAllowed                              The RestoreVariantActionsAllowed
     *                                                                    object to handle.
     * @throws VerifyException Exceptional case in method.
     */
    private void addSubrackDiffInfoToVerificationResult(
            Collection aCollectedAdditionalResultDataVerificationResultInformation,
            String aSlogan, Collection aSubrackDiffInformation,
            RestoreVariantActionsAllowed anRestoreVariantActionsAllowed)
            throws VerifyException {

        // ----------------------------------------------------------------------
        //	Check trace conditions.
        if (Trace.valid (this.getClass (), 20)) {
            // ----------------------------------------------------------------------
            //	Enter method.
            Trace.debug (this.getClass (),
                    20,
                    "addSubrackDiffInfoToVerificationResult(" +
                    "Collection aCollectedAdditionalResultDataVerificationResultInformation, " +
                    "String aSlogan, " +
                    "Collection aSubrackDiffInformation, " +
                    "RestoreVariantActionsAllowed anRestoreVariantActionsAllowed)",
                    new StringBuffer ()
                            .append ("aCollectedAdditionalResultDataVerificationResultInformation: ")
                            .append (aCollectedAdditionalResultDataVerificationResultInformation)
                            .append ("\n\taSlogan: ")
                            .append (aSlogan)
                            .append ("\n\taSubrackDiffInformation: ")
                            .append (aSubrackDiffInformation)
                            .append ("\n\tanRestoreVariantActionsAllowed: ")
                            .append (anRestoreVariantActionsAllowed)
                            .toString ());
        }


        // Three element types are recognised. Compatible subracks add an UnspecifiedInformation
        // entry with only the subrack number and leave the flags alone. Subracks not compatible in
        // fan configuration, or in integrated hardware, report the CV and node values, add a
        // critical UnspecifiedErrorInformation entry and clear both restore and forced restore.
        try {
            Iterator theIterator;
            SubrackInfo_CompatibleInformation theSubrackInfo_CompatibleInformation;
            SubrackInfo_NotCompatibleInformation theSubrackInfo_NotCompatibleInformation;
            SubrackInfo_NotCompatibleIntegratedHWInformation theSubrackInfo_NotCompatibleIntegratedHWInformation;
            Object theTypeInfo;
            Object theSubrackDiffInfo;
            String theSubrackDiffInfoInsert;

            // ----------------------------------------------------------------------
            //	Iterate the given Subrack Diff information and handle the found object accordingly.
            theIterator = aSubrackDiffInformation.iterator ();
            theTypeInfo = null;
            theSubrackInfo_CompatibleInformation = null;
            theSubrackInfo_NotCompatibleInformation = null;
            theSubrackInfo_NotCompatibleIntegratedHWInformation = null;

            while (theIterator.hasNext ()) {
                theSubrackDiffInfo = theIterator.next ();

                // ----------------------------------------------------------------------
                //	Fill the object depending on it's instance.
                if (theSubrackDiffInfo instanceof SubrackInfo_CompatibleInformation) {
                    theSubrackInfo_CompatibleInformation = (SubrackInfo_CompatibleInformation) theSubrackDiffInfo;
                    // Example: for subrack number 2 the text is the slogan, the XML element name,
                    // the subrack-number attribute name and "Value: 2", each on its own line.
                    theSubrackDiffInfoInsert = new StringBuffer ()
                            .append (aSlogan)
                            .append ("\n\tXML Element: ")
                            .append (theSubrackInfo_CompatibleInformation.typeSubrackElement.getValue ())
                            .append ("\n\tAttribute: ")
                            .append (theSubrackInfo_CompatibleInformation.typeSmnAttribute.getValue ())
                            .append ("\n\tValue: ")
                            .append (theSubrackInfo_CompatibleInformation.getSmn ())
                            .toString ();


                    // ----------------------------------------------------------------------
                    //	Insert the Subrack Diff information into the collection of Subrack Diff information.
                    aCollectedAdditionalResultDataVerificationResultInformation.add (
                            new ActionAdditionalResultData (new UnspecifiedInformation (),
                                    theSubrackDiffInfoInsert));

                } else if (theSubrackDiffInfo instanceof SubrackInfo_NotCompatibleInformation) {
                    theSubrackInfo_NotCompatibleInformation = (SubrackInfo_NotCompatibleInformation) theSubrackDiffInfo;
                    // The fan configuration lines follow the subrack lines: the attribute name,
                    // "Value in CV" with the CV's fan configuration and "Value in Node" with the
                    // node's.
                    theSubrackDiffInfoInsert = new StringBuffer ()
                            .append (aSlogan)
                            .append ("\n\tXML Element: ")
                            .append (theSubrackInfo_NotCompatibleInformation.typeSubrackElement.getValue ())
                            .append ("\n\tAttribute: ")
                            .append (theSubrackInfo_NotCompatibleInformation.typeSmnAttribute.getValue ())
                            .append ("\n\tValue: ")
                            .append (theSubrackInfo_NotCompatibleInformation.getSmn ())

                            .append ("\n\tAttribute: ")
                            .append (theSubrackInfo_NotCompatibleInformation.typeFanConfigAttribute.getValue ())
                            .append ("\n\tValue in CV: ")
                            .append (theSubrackInfo_NotCompatibleInformation.getIncompatibleCVFanConfig ())
                            .append ("\n\tValue in Node: ")
                            .append (theSubrackInfo_NotCompatibleInformation.getFanConfig ())
                            .toString ();


                    // ----------------------------------------------------------------------
                    //	Insert the Subrack Diff information into the collection of Subrack Diff information.
                    aCollectedAdditionalResultDataVerificationResultInformation.add (
                            new ActionAdditionalResultData (new UnspecifiedErrorInformation (),
                                    theSubrackDiffInfoInsert,
                                    true));

                    // ----------------------------------------------------------------------
                    //	Set the information into the RestoreVariantActionsAllowed object.
                    anRestoreVariantActionsAllowed.isActionRestoreAllowed (false);
                    anRestoreVariantActionsAllowed.isActionForcedRestoreAllowed (false);
                } else if (theSubrackDiffInfo instanceof SubrackInfo_NotCompatibleIntegratedHWInformation) {
                    theSubrackInfo_NotCompatibleIntegratedHWInformation = (SubrackInfo_NotCompatibleIntegratedHWInformation) theSubrackDiffInfo;
                    // For integrated hardware, the field integratedHW is appended directly, not
                    // through getValue, followed by the CV value and the node value.
                    theSubrackDiffInfoInsert = new StringBuffer ()
                            .append (aSlogan)
                            .append ("\n\tXML Element: ")
                            .append (theSubrackInfo_NotCompatibleIntegratedHWInformation.typeSubrackElement.getValue ())
                            .append ("\n\tAttribute: ")
                            .append (theSubrackInfo_NotCompatibleIntegratedHWInformation.typeSmnAttribute.getValue ())
                            .append ("\n\tValue: ")
                            .append (theSubrackInfo_NotCompatibleIntegratedHWInformation.getSmn ())

                            .append ("\n\tAttribute IntegratedHW: ")
                            .append (theSubrackInfo_NotCompatibleIntegratedHWInformation.integratedHW)
                            .append ("\n\tIntegratedHW Value in CV: ")
                            .append (theSubrackInfo_NotCompatibleIntegratedHWInformation.getIncompatibleIntegratedHW ())
                            .append ("\n\tIntegratedHW Value in Node: ")
                            .append (theSubrackInfo_NotCompatibleIntegratedHWInformation.getIntegratedHW ())
                            .toString ();


                    // ----------------------------------------------------------------------
                    //	Insert the Subrack Diff information into the collection of Subrack Diff information.
                    aCollectedAdditionalResultDataVerificationResultInformation.add (
                            new ActionAdditionalResultData (new UnspecifiedErrorInformation (),
                                    theSubrackDiffInfoInsert,
                                    true));

                    // ----------------------------------------------------------------------
                    //	Set the information into the RestoreVariantActionsAllowed object.
                    anRestoreVariantActionsAllowed.isActionRestoreAllowed (false);
                    anRestoreVariantActionsAllowed.isActionForcedRestoreAllowed (false);
                } else {
                    // Unknown element types are traced as a warning and skipped without changing a
                    // flag.
                    Trace.warning (this.getClass (),
                            "addSubrackDiffInfoToVerificationResult(" +
                            "Collection aCollectedAdditionalResultDataVerificationResultInformation, " +
                            "String aSlogan, " +
                            "Collection aSubrackDiffInformation, " +
                            "RestoreVariantActionsAllowed anRestoreVariantActionsAllowed)",
                            new StringBuffer ()
                                    .append ("An unexpected type of Subrack Diff information has been detected (IGNORED).")
                                    .append ("\n\taCollectedAdditionalResultDataVerificationResultInformation: ")
                                    .append (aCollectedAdditionalResultDataVerificationResultInformation)
                                    .append ("\n\taSlogan: ")
                                    .append (aSlogan)
                                    .append ("\n\taSubrackDiffInformation: ")
                                    .append (aSubrackDiffInformation)
                                    .append ("\n\tanRestoreVariantActionsAllowed: ")
                                    .append (anRestoreVariantActionsAllowed)
                                    .append ("\n\ttheSubrackDiffInfo: ")
                                    .append (theSubrackDiffInfo)
                                    .toString ());
                }
            }

        } catch (Throwable theThrowable) {
            // Any failure is logged and rethrown as a VerifyException listing the arguments.
            Trace.error (this.getClass (),
                    "addSubrackDiffInfoToVerificationResult(" +
                    "Collection aCollectedAdditionalResultDataVerificationResultInformation, " +
                    "String aSlogan, " +
                    "Collection aSubrackDiffInformation, " +
                    "RestoreVariantActionsAllowed anRestoreVariantActionsAllowed)",
                    new StringBuffer ()
                            .append ("aCollectedAdditionalResultDataVerificationResultInformation: ")
                            .append (aCollectedAdditionalResultDataVerificationResultInformation)
                            .append ("\n\taSlogan: ")
                            .append (aSlogan)
                            .append ("\n\taSubrackDiffInformation: ")
                            .append (aSubrackDiffInformation)
                            .append ("\n\tanRestoreVariantActionsAllowed: ")
                            .append (anRestoreVariantActionsAllowed)
                            .append ("Throwable caught.")
                            .toString (),
                    theThrowable);

            throw new VerifyException (new StringBuffer ()
                    .append("Class name: ")
                    .append(this.getClass ().getName ())

                    .append ("\n\taddSubrackDiffInfoToVerificationResult(")
                    .append ("Collection aCollectedAdditionalResultDataVerificationResultInformation, ")
                    .append ("String aSlogan, ")
                    .append ("Collection aSubrackDiffInformation, ")
                    .append ("RestoreVariantActionsAllowed anRestoreVariantActionsAllowed)")
                    .append ("\n\taCollectedAdditionalResultDataVerificationResultInformation: ")
                    .append (aCollectedAdditionalResultDataVerificationResultInformation)
                    .append ("\n\taSlogan: ")
                    .append (aSlogan)
                    .append ("\n\taSubrackDiffInformation: ")
                    .append (aSubrackDiffInformation)
                    .append ("\n\tanRestoreVariantActionsAllowed: ")
                    .append (anRestoreVariantActionsAllowed)

                    .append ("\n\tThrowable caught.")
                    .append ("\n\tThrowable: ")
                    .append (theThrowable)
                    .append ("\n\tThrowable data: ")
                    .append (theThrowable.toString ())
                    .toString ());
        }
    }

    // ----------------------------------------------------------------------
    /**
     * Writes the difference info of the backup restore result into the ActionResult data.
     * <p/>
     * @param aCollectedAdditionalResultDataVerificationResultInformation The collected ActionResult data.
     * @param aSlogan                                                     The slogan to output together.
     * @param aBackupRestoreDiffInformation                               The BackupRestoreDiffInformation object to handle.
     * @param anRestoreVariantActionsAllowed                              The RestoreVariantActionsAllowed
     *                                                                    object to handle.
     * @throws VerifyException Exceptional case in method.
     */
    private void addBackupRestoreDiffInfoToVerificationResult( Collection aCollectedAdditionalResultDataVerificationResultInformation,
            String aSlogan,
            Collection aBackupRestoreDiffInformation,
            RestoreVariantActionsAllowed anRestoreVariantActionsAllowed)
            throws VerifyException {
        // ----------------------------------------------------------------------
        //	Check trace conditions.
        if (Trace.valid (this.getClass (), 20)) {
            // ----------------------------------------------------------------------
            //	Enter method.
            Trace.debug (this.getClass (),
                    20,
                    "addBackupRestoreDiffInfoToVerificationResult(" +
                    "Collection aCollectedAdditionalResultDataVerificationResultInformation, " +
                    "String aSlogan, " +
                    "Collection aBackupRestoreDiffInformation, " +
                    "RestoreVariantActionsAllowed anRestoreVariantActionsAllowed)",
                    new StringBuffer ()
                            .append ("aCollectedAdditionalResultDataVerificationResultInformation: ")
                            .append (aCollectedAdditionalResultDataVerificationResultInformation)
                            .append ("\n\taSlogan: ")
                            .append (aSlogan)
                            .append ("\n\taBackupRestoreDiffInformation: ")
                            .append (aBackupRestoreDiffInformation)
                            .append ("\n\tanRestoreVariantActionsAllowed: ")
                            .append (anRestoreVariantActionsAllowed)
                            .toString ());
        }


        // Partly compatible entries are informational and clear only the restore flag. Not
        // compatible entries are critical errors and clear both flags. Both kinds show element,
        // attribute, CV value and node value. Example: an attribute that is 3 in the CV and 4 in
        // the node, delivered as partly compatible, gives one informational entry and withdraws
        // plain restore only.
        try {
            Iterator theIterator;
            BackupRestore_PartlyCompatibleInformation theBackupRestore_PartlyCompatibleInformation;
            BackupRestore_NotCompatibleInformation theBackupRestore_NotCompatibleInformation;
            Object theTypeInfo;
            Object theBackupRestoreDiffInfo;
            String theBackupRestoreDiffInfoInsert;

            // ----------------------------------------------------------------------
            //	Iterate the given Backup Restore Diff information and handle the found object accordingly.
            theIterator = aBackupRestoreDiffInformation.iterator ();
            theTypeInfo = null;
            theBackupRestore_PartlyCompatibleInformation = null;
            theBackupRestore_NotCompatibleInformation = null;

            while (theIterator.hasNext ()) {
                theBackupRestoreDiffInfo = theIterator.next ();

                // ----------------------------------------------------------------------
                //	Fill the object depending on it's instance.
                if (theBackupRestoreDiffInfo instanceof BackupRestore_PartlyCompatibleInformation) {
                    theBackupRestore_PartlyCompatibleInformation = (BackupRestore_PartlyCompatibleInformation) theBackupRestoreDiffInfo;
                    theBackupRestoreDiffInfoInsert = new StringBuffer ()
                            .append (aSlogan)
                            .append ("\n\tXML Element: ")
                            .append (theBackupRestore_PartlyCompatibleInformation.getElementName ())
                            .append ("\n\tAttribute: ")
                            .append (theBackupRestore_PartlyCompatibleInformation.getAttributeName ())
                            .append ("\n\tCV Value: ")
                            .append (theBackupRestore_PartlyCompatibleInformation.getValue_InCV ())
                            .append ("\n\tNode Value: ")
                            .append (theBackupRestore_PartlyCompatibleInformation.getValue_InNode ())
                            .toString ();


                    // ----------------------------------------------------------------------
                    //	Insert the Backup Restore Diff information into the collected ActionResult data.
                    aCollectedAdditionalResultDataVerificationResultInformation.add (
                            new ActionAdditionalResultData (new UnspecifiedInformation (),
                                    theBackupRestoreDiffInfoInsert));

                    // ----------------------------------------------------------------------
                    //	Set the information into the RestoreVariantActionsAllowed object.
                    anRestoreVariantActionsAllowed.isActionRestoreAllowed (false);
                } else if (theBackupRestoreDiffInfo instanceof BackupRestore_NotCompatibleInformation) {
                    theBackupRestore_NotCompatibleInformation = (BackupRestore_NotCompatibleInformation) theBackupRestoreDiffInfo;
                    theBackupRestoreDiffInfoInsert = new StringBuffer ()
                            .append (aSlogan)
                            .append ("\n\tXML Element: ")
                            .append (theBackupRestore_NotCompatibleInformation.getElementName ())
                            .append ("\n\tAttribute: ")
                            .append (theBackupRestore_NotCompatibleInformation.getAttributeName ())
                            .append ("\n\tCV Value: ")
                            .append (theBackupRestore_NotCompatibleInformation.getValue_InCV ())
                            .append ("\n\tNode Value: ")
                            .append (theBackupRestore_NotCompatibleInformation.getValue_InNode ())
                            .toString ();


                    // ----------------------------------------------------------------------
                    //	Insert the Backup Restore Diff information into the collected ActionResult data.
                    aCollectedAdditionalResultDataVerificationResultInformation.add (
                            new ActionAdditionalResultData (new UnspecifiedErrorInformation (),
                                    theBackupRestoreDiffInfoInsert,
                                    true));

                    // ----------------------------------------------------------------------
                    //	Set the information into the RestoreVariantActionsAllowed object.
                    anRestoreVariantActionsAllowed.isActionRestoreAllowed (false);
                    anRestoreVariantActionsAllowed.isActionForcedRestoreAllowed (false);
                } else {
                    // Unknown element types are traced as a warning and skipped without changing a
                    // flag.
                    Trace.warning (this.getClass (),
                            "addBackupRestoreDiffInfoToVerificationResult(" +
                            "Collection aCollectedAdditionalResultDataVerificationResultInformation, " +
                            "String aSlogan, " +
                            "Collection aBackupRestoreDiffInformation, " +
                            "RestoreVariantActionsAllowed aRestoreVariantActionsAllowed)",
                            new StringBuffer ()
                                    .append ("An unexpected type of Subrack Diff information has been detected (IGNORED).")
                                    .append ("\n\taCollectedAdditionalResultDataVerificationResultInformation: ")
                                    .append (aCollectedAdditionalResultDataVerificationResultInformation)
                                    .append ("\n\taSlogan: ")
                                    .append (aSlogan)
                                    .append ("\n\taBackupRestoreDiffInformation: ")
                                    .append (aBackupRestoreDiffInformation)
                                    .append ("\n\tanRestoreVariantActionsAllowed: ")
                                    .append (anRestoreVariantActionsAllowed)
                                    .append ("\n\ttheBackupRestoreDiffInfo: ")
                                    .append (theBackupRestoreDiffInfo)
                                    .toString ());
                }
            }

        } catch (Throwable theThrowable) {
            // Any failure is logged and rethrown as a VerifyException listing the arguments.
            Trace.error (this.getClass (),
                    "addBackupRestoreDiffInfoToVerificationResult(" +
                    "Collection aCollectedAdditionalResultDataVerificationResultInformation, " +
                    "String aSlogan, " +
                    "Collection aBackupRestoreDiffInformation, " +
                    "RestoreVariantActionsAllowed aRestoreVariantActionsAllowed)",
                    new StringBuffer ()
                            .append ("aCollectedAdditionalResultDataVerificationResultInformation: ")
                            .append (aCollectedAdditionalResultDataVerificationResultInformation)
                            .append ("\n\taSlogan: ")
                            .append (aSlogan)
                            .append ("\n\taBackupRestoreDiffInformation: ")
                            .append (aBackupRestoreDiffInformation)
                            .append ("\n\tanRestoreVariantActionsAllowed: ")
                            .append (anRestoreVariantActionsAllowed)
                            .append ("Throwable caught.")
                            .toString (),
                    theThrowable);

            throw new VerifyException (new StringBuffer ()
                    .append("Class name: ")
                    .append(this.getClass ().getName ())

                    .append ("\n\taddBackupRestoreDiffInfoToVerificationResult(")
                    .append ("Collection aCollectedAdditionalResultDataVerificationResultInformation, ")
                    .append ("String aSlogan, ")
                    .append ("Collection aBackupRestoreDiffInformation, ")
                    .append ("RestoreVariantActionsAllowed aRestoreVariantActionsAllowed)")
                    .append ("\n\taCollectedAdditionalResultDataVerificationResultInformation: ")
                    .append (aCollectedAdditionalResultDataVerificationResultInformation)
                    .append ("\n\taSlogan: ")
                    .append (aSlogan)
                    .append ("\n\taBackupRestoreDiffInformation: ")
                    .append (aBackupRestoreDiffInformation)
                    .append ("\n\tanRestoreVariantActionsAllowed: ")
                    .append (anRestoreVariantActionsAllowed)

                    .append ("\n\tThrowable caught.")
                    .append ("\n\tThrowable: ")
                    .append (theThrowable)
                    .append ("\n\tThrowable data: ")
                    .append (theThrowable.toString ())
                    .toString ());
        }
    }

    // ----------------------------------------------------------------------
    /**
     * Writes the Application Configuration data diff info into the ActionResult.
     * <p/>
     * @param aCollectedAdditionalResultDataVerificationResultInformation The collected ActionResult data.
     * @param aSlogan                                                     The slogan to output together.
     * @param aNodeApplConfDiffInformation                                The NodeApplConfDiffInformation object to handle.
     * @param anRestoreVariantActionsAllowed                              The RestoreVariantActionsAllowed
     *                                                                    object to handle.
     * @throws VerifyException Exceptional case in method.
     */
    private void addNodeApplConfDiffInfoToVerificationResult(
            Collection aCollectedAdditionalResultDataVerificationResultInformation,
            String aSlogan,
            Collection aNodeApplConfDiffInformation,
            RestoreVariantActionsAllowed anRestoreVariantActionsAllowed)
            throws VerifyException {
        // ----------------------------------------------------------------------
        //	Check trace conditions.
        if (Trace.valid (this.getClass (), 20)) {
            // ----------------------------------------------------------------------
            //	Enter method.
            Trace.debug (this.getClass (),
                    20,
                    "addNodeApplConfDiffInfoToVerificationResult(" +
                    "Collection aCollectedAdditionalResultDataVerificationResultInformation, " +
                    "String aSlogan, " +
                    "Collection aNodeApplConfDiffInformation, " +
                    "RestoreVariantActionsAllowed anRestoreVariantActionsAllowed)",
                    new StringBuffer ()
                            .append ("aCollectedAdditionalResultDataVerificationResultInformation: ")
                            .append (aCollectedAdditionalResultDataVerificationResultInformation)
                            .append ("\n\taSlogan: ")
                            .append (aSlogan)
                            .append ("\n\taNodeApplConfDiffInformation: ")
                            .append (aNodeApplConfDiffInformation)
                            .append ("\n\tanRestoreVariantActionsAllowed: ")
                            .append (anRestoreVariantActionsAllowed)
                            .toString ());
        }


        // Both recognised types add UnknownNodeIdentityInformation entries and clear only the
        // restore flag. ComparedApplConfInfo prints the CV and node values; MasterApplConfInfo
        // prints one value. The attribute name nameMaster is appended as it stands, while the IP
        // and node ID variants call getValue on theirs.
        try {
            Iterator theIterator;
            ComparedApplConfInfo theComparedApplConfInfo;
            MasterApplConfInfo theMasterApplConfInfo;
            Object theTypeInfo;
            Object theNodeApplConfDiffInfo;
            String theNodeApplConfDiffInfoInsert;

            // ----------------------------------------------------------------------
            //	Iterate the given Application Configuration Diff information and handle the found object accordingly.
            theIterator = aNodeApplConfDiffInformation.iterator ();
            theTypeInfo = null;
            theComparedApplConfInfo = null;
            theMasterApplConfInfo = null;

            while (theIterator.hasNext ()) {
                theNodeApplConfDiffInfo = theIterator.next ();

                // ----------------------------------------------------------------------
                //	Fill the object depending on it's instance.
                if (theNodeApplConfDiffInfo instanceof ComparedApplConfInfo) {
                    theComparedApplConfInfo = (ComparedApplConfInfo) theNodeApplConfDiffInfo;
                    theNodeApplConfDiffInfoInsert = new StringBuffer ()
                            .append (aSlogan)
                            .append ("\n\tXML Element: ")
                            .append (theComparedApplConfInfo.typeMaster.getValue ())
                            .append ("\n\tAttribute: ")
                            .append (theComparedApplConfInfo.nameMaster)
                            .append ("\n\tValue in CV: ")
                            .append (theComparedApplConfInfo.valueMaster)
                            .append ("\n\tValue in Node: ")
                            .append (theComparedApplConfInfo.valueCompared)
                            .toString ();


                    // ----------------------------------------------------------------------
                    //	Insert the Application Configuration data information into the collection of
                    //	Application Configuration data information.
                    aCollectedAdditionalResultDataVerificationResultInformation.add (
                            new ActionAdditionalResultData (new UnknownNodeIdentityInformation (),
                                    theNodeApplConfDiffInfoInsert));

                    // ----------------------------------------------------------------------
                    //	Set the information into the RestoreVariantActionsAllowed object.
                    if (anRestoreVariantActionsAllowed.isActionRestoreAllowed ()) {
                        anRestoreVariantActionsAllowed.isActionRestoreAllowed (false);
                    }
                } else if (theNodeApplConfDiffInfo instanceof MasterApplConfInfo) {
                    theMasterApplConfInfo = (MasterApplConfInfo) theNodeApplConfDiffInfo;
                    theNodeApplConfDiffInfoInsert = new StringBuffer ()
                            .append (aSlogan)
                            .append ("\n\tXML Element: ")
                            .append (theMasterApplConfInfo.typeMaster.getValue ())
                            .append ("\n\tAttribute: ")
                            .append (theMasterApplConfInfo.nameMaster)
                            .append ("\n\tValue: ")
                            .append (theMasterApplConfInfo.valueMaster)
                            .toString ();


                    // ----------------------------------------------------------------------
                    //	Insert the Application Configuration data information into the collection of
                    //	Application Configuration data information.
                    aCollectedAdditionalResultDataVerificationResultInformation.add (
                            new ActionAdditionalResultData (new UnknownNodeIdentityInformation (),
                                    theNodeApplConfDiffInfoInsert));

                    // ----------------------------------------------------------------------
                    //	Set the information into the RestoreVariantActionsAllowed object.
                    if (anRestoreVariantActionsAllowed.isActionRestoreAllowed ()) {
                        anRestoreVariantActionsAllowed.isActionRestoreAllowed (false);
                    }
                } else {
                    // Unknown element types are traced and skipped without changing a flag.
                    Trace.warning (this.getClass (),
                            "addNodeApplConfDiffInfoToVerificationResult(" +
                            "Collection aCollectedAdditionalResultDataVerificationResultInformation, " +
                            "String aSlogan, " +
                            "Collection aNodeApplConfDiffInformation, " +
                            "RestoreVariantActionsAllowed anRestoreVariantActionsAllowed)",
                            new StringBuffer ()
                                    .append ("An unexpected type of IP Diff information has been detected (IGNORED).")
                                    .append ("\n\taCollectedAdditionalResultDataVerificationResultInformation: ")
                                    .append (aCollectedAdditionalResultDataVerificationResultInformation)
                                    .append ("\n\taSlogan: ")
                                    .append (aSlogan)
                                    .append ("\n\taNodeApplConfDiffInformation: ")
                                    .append (aNodeApplConfDiffInformation)
                                    .append ("\n\tanRestoreVariantActionsAllowed: ")
                                    .append (anRestoreVariantActionsAllowed)
                                    .append ("\n\ttheNodeApplConfDiffInfo: ")
                                    .append (theNodeApplConfDiffInfo)
                                    .toString ());
                }
            }

        } catch (Throwable theThrowable) {
            // Any failure is logged and rethrown as a VerifyException listing the arguments.
            Trace.error (this.getClass (),
                    "addNodeApplConfDiffInfoToVerificationResult(" +
                    "Collection aCollectedAdditionalResultDataVerificationResultInformation, " +
                    "String aSlogan, " +
                    "Collection aNodeApplConfDiffInformation, " +
                    "RestoreVariantActionsAllowed anRestoreVariantActionsAllowed)",
                    new StringBuffer ()
                            .append ("aCollectedAdditionalResultDataVerificationResultInformation: ")
                            .append (aCollectedAdditionalResultDataVerificationResultInformation)
                            .append ("\n\taSlogan: ")
                            .append (aSlogan)
                            .append ("\n\taNodeApplConfDiffInformation: ")
                            .append (aNodeApplConfDiffInformation)
                            .append ("\n\tanRestoreVariantActionsAllowed: ")
                            .append (anRestoreVariantActionsAllowed)
                            .append ("Throwable caught.")
                            .toString (),
                    theThrowable);

            throw new VerifyException (new StringBuffer ()
                    .append("Class name: ")
                    .append(this.getClass ().getName ())

                    .append ("\n\taddNodeApplConfDiffInfoToVerificationResult(")
                    .append ("Collection aCollectedAdditionalResultDataVerificationResultInformation, ")
                    .append ("String aSlogan, ")
                    .append ("Collection aNodeApplConfDiffInformation, ")
                    .append ("RestoreVariantActionsAllowed anRestoreVariantActionsAllowed)")
                    .append ("\n\taCollectedAdditionalResultDataVerificationResultInformation: ")
                    .append (aCollectedAdditionalResultDataVerificationResultInformation)
                    .append ("\n\taSlogan: ")
                    .append (aSlogan)
                    .append ("\n\taNodeApplConfDiffInformation: ")
                    .append (aNodeApplConfDiffInformation)
                    .append ("\n\tanRestoreVariantActionsAllowed: ")
                    .append (anRestoreVariantActionsAllowed)

                    .append ("\n\tThrowable caught.")
                    .append ("\n\tThrowable: ")
                    .append (theThrowable)
                    .append ("\n\tThrowable data: ")
                    .append (theThrowable.toString ())
                    .toString ());
        }
    }


	/**
	 * Reports three node ID groups in the order not matching, node only, CV only, each formatted
	 * by addNodeID_DiffInfoToVerificationResult. A failure in one group stops the later ones.
	 */
	private void addNodeID_DiffInformationToVerificationResult(Collection aCollectedAdditionalResultDataVerificationResultInformation, NodeID_DiffInformation aNodeID_DiffInformation, RestoreVariantActionsAllowed anRestoreVariantActionsAllowed) throws VerifyException{
		if(Trace.valid(this.getClass(),20)){
			Trace.debug(this.getClass(),20,"addNodeID_DiffInformationToVerificationResult(Collection aCollectedAdditionalResultDataVerificationResultInformation, NodeID_DiffInformation aNodeID_DiffInformation, RestoreVariantActionsAllowed anRestoreVariantActionsAllowed",("aCollectedAdditionalResultDataVerificationResultInformation: "+ aCollectedAdditionalResultDataVerificationResultInformation+
		             "\n\taNodeID_DiffInformation: "+ aNodeID_DiffInformation+
		             "\n\tanRestoreVariantActionsAllowed: "+anRestoreVariantActionsAllowed));
		}
		try{
			//Handling of the node id diff information that exists in CV and Node but does not match.
			this.addNodeID_DiffInfoToVerificationResult(aCollectedAdditionalResultDataVerificationResultInformation, "Node ID data in CV and Node is not matching.", aNodeID_DiffInformation.getNotMatching(), anRestoreVariantActionsAllowed);

			//Handling of the node id diff information that exists in Node but does not exist in CV.
			this.addNodeID_DiffInfoToVerificationResult(aCollectedAdditionalResultDataVerificationResultInformation, "Node ID data in Node is not present in CV.", aNodeID_DiffInformation.getNotPresentInCV(), anRestoreVariantActionsAllowed);
			
			//Handling of the node id diff information that exists in CV but does not exist in Node.
			this.addNodeID_DiffInfoToVerificationResult(aCollectedAdditionalResultDataVerificationResultInformation, "Node ID data in CV is not present in Node.", aNodeID_DiffInformation.getNotPresentInNode(), anRestoreVariantActionsAllowed);			
		}catch(Throwable theThrowable){
			// The Throwable is logged and replaced by a VerifyException carrying the arguments.
			Trace.error(this.getClass(),"addNodeID_DiffInformationToVerificationResult(Collection aCollectedAdditionalResultDataVerificationResultInformation, NodeID_DiffInformation aNodeID_DiffInformation, RestoreVariantActionsAllowed anRestoreVariantActionsAllowed", "aCollectedAdditionalResultDataVerificationResultInformation: "+ aCollectedAdditionalResultDataVerificationResultInformation+
		             "\n\taNodeID_DiffInformation: "+ aNodeID_DiffInformation+
		             "\n\tanRestoreVariantActionsAllowed: "+anRestoreVariantActionsAllowed+"Throwable caught.",theThrowable);
			throw new VerifyException("Class name: "+this.getClass().getName()+
		             "\n\taddNodeID_DiffInformationToVerificationResult(Collection aCollectedAdditionalResultDataVerificationResultInformation, NodeID_DiffInformation aNodeID_DiffInformation, RestoreVariantActionsAllowed anRestoreVariantActionsAllowed"+
		             "\n\taCollectedAdditionalResultDataVerificationResultInformation: "+ aCollectedAdditionalResultDataVerificationResultInformation+
		             "\n\taNodeID_DiffInformation: "+ aNodeID_DiffInformation+
		             "\n\tanRestoreVariantActionsAllowed: "+anRestoreVariantActionsAllowed+
		             "\n\tThrowable caught."+
		             "\n\tThrowable: "+theThrowable+
		             "\n\tThrowable data: "+theThrowable.toString());
		}		
	}	

	/**
	 * ComparedNodeID_Info prints the CV and node values, and MasterNodeID_Info prints one value.
	 * Both add UnknownNodeIdentityInformation entries and clear only the restore flag. Unknown
	 * types are traced and skipped.
	 */
	private void addNodeID_DiffInfoToVerificationResult(Collection aCollectedAdditionalResultDataVerificationResultInformation, String aSlogan, Collection aNodeID_DiffInformation, RestoreVariantActionsAllowed anRestoreVariantActionsAllowed) throws VerifyException{
		if(Trace.valid(this.getClass(),20)){
			Trace.debug(this.getClass(),20,"addNodeID_DiffInfoToVerificationResult(Collection aCollectedAdditionalResultDataVerificationResultInformation, String aSlogan, Collection aNodeID_DiffInformation, RestoreVariantActionsAllowed anRestoreVariantActionsAllowed)",("aCollectedAdditionalResultDataVerificationResultInformation: "+ aCollectedAdditionalResultDataVerificationResultInformation+
		             "\n\taSlogan: "+ aSlogan+
		             "\n\taNodeID_DiffInformation: "+ aNodeID_DiffInformation+
		             "\n\tanRestoreVariantActionsAllowed: "+anRestoreVariantActionsAllowed));
		}
		try{
			Iterator theNodeID_DiffInfosToIteratePointer = aNodeID_DiffInformation.iterator();
			ComparedNodeID_Info theComparedNodeID_InfoTemp = null;
			MasterNodeID_Info theMasterNodeID_InfoTemp = null;
			Object theNodeID_DiffInfo = null;
			while(theNodeID_DiffInfosToIteratePointer.hasNext()){
				theNodeID_DiffInfo =  theNodeID_DiffInfosToIteratePointer.next();
				
				if(theNodeID_DiffInfo instanceof ComparedNodeID_Info){
					theComparedNodeID_InfoTemp = (ComparedNodeID_Info)theNodeID_DiffInfo;
					
					aCollectedAdditionalResultDataVerificationResultInformation.add(new ActionAdditionalResultData(new UnknownNodeIdentityInformation(), aSlogan+
					                                                                                                 "\n\tXML Element: "+theComparedNodeID_InfoTemp.typeMaster.getValue()+
					                                                                                                 "\n\tAttribute: "+theComparedNodeID_InfoTemp.nameMaster.getValue()+
					                                                                                                 "\n\tValue in CV: "+theComparedNodeID_InfoTemp.valueMaster+
					                                                                                                 "\n\tValue in Node: "+theComparedNodeID_InfoTemp.valueCompared));
					
					if(anRestoreVariantActionsAllowed.isActionRestoreAllowed()){
						anRestoreVariantActionsAllowed.isActionRestoreAllowed(false);
					}
				}else if(theNodeID_DiffInfo instanceof MasterNodeID_Info){
					theMasterNodeID_InfoTemp = (MasterNodeID_Info)theNodeID_DiffInfo;

					aCollectedAdditionalResultDataVerificationResultInformation.add(new ActionAdditionalResultData(new UnknownNodeIdentityInformation(), aSlogan+
					                                                                                                 "\n\tXML Element: "+theMasterNodeID_InfoTemp.typeMaster.getValue()+
					                                                                                                 "\n\tAttribute: "+theMasterNodeID_InfoTemp.nameMaster.getValue()+
					                                                                                                 "\n\tValue: "+theMasterNodeID_InfoTemp.valueMaster));
					if(anRestoreVariantActionsAllowed.isActionRestoreAllowed()){
						anRestoreVariantActionsAllowed.isActionRestoreAllowed(false);
					}
				}else{
					Trace.warning(this.getClass(),"addNodeID_DiffInfoToVerificationResult(Collection aCollectedAdditionalResultDataVerificationResultInformation, String aSlogan, Collection aNodeID_DiffInformation, RestoreVariantActionsAllowed anRestoreVariantActionsAllowed)","An unexpected type of IP Diff information has been detected (IGNORED)."+
		                  "\n\taCollectedAdditionalResultDataVerificationResultInformation: "+aCollectedAdditionalResultDataVerificationResultInformation+
		                  "\n\taSlogan: "+aSlogan+
		                  "\n\taNodeID_DiffInformation: "+aNodeID_DiffInformation+
		                  "\n\tanRestoreVariantActionsAllowed: "+anRestoreVariantActionsAllowed+
		                  "\n\ttheNodeID_DiffInfo: "+theNodeID_DiffInfo);
				}
			}//end while loop				
		}catch(Throwable theThrowable){
			// Any failure is logged and rethrown as a VerifyException listing the arguments.
			Trace.error(this.getClass(),"addNodeID_DiffInfoToVerificationResult(Collection aCollectedAdditionalResultDataVerificationResultInformation, String aSlogan, Collection aNodeID_DiffInformation, RestoreVariantActionsAllowed anRestoreVariantActionsAllowed)", "aCollectedAdditionalResultDataVerificationResultInformation: "+ aCollectedAdditionalResultDataVerificationResultInformation+
		             "\n\taSlogan: "+ aSlogan+
		             "\n\taNodeID_DiffInformation: "+ aNodeID_DiffInformation+
		             "\n\tanRestoreVariantActionsAllowed: "+anRestoreVariantActionsAllowed+"Throwable caught.",theThrowable);
			throw new VerifyException("Class name: "+this.getClass().getName()+
		             "\n\taddNodeID_DiffInfoToVerificationResult(Collection aCollectedAdditionalResultDataVerificationResultInformation, String aSlogan, Collection aNodeID_DiffInformation, RestoreVariantActionsAllowed anRestoreVariantActionsAllowed)"+
		             "\n\taCollectedAdditionalResultDataVerificationResultInformation: "+ aCollectedAdditionalResultDataVerificationResultInformation+
		             "\n\taSlogan: "+ aSlogan+
		             "\n\taNodeID_DiffInformation: "+ aNodeID_DiffInformation+
		             "\n\tanRestoreVariantActionsAllowed: "+anRestoreVariantActionsAllowed+
		             "\n\tThrowable caught."+
		             "\n\tThrowable: "+theThrowable+
		             "\n\tThrowable data: "+theThrowable.toString());
		}		
	}	
	
	/**
	 * Each PIU_PositionAndProductData becomes a HardwareSoftwareIsIncompatibleInformation entry
	 * with the SMN and APN as strings, the product number and revision, and the LDN of its
	 * PiuType. Each entry clears only the restore flag.
	 */
	private void addNonSupportedPIUsToVerificationResult(Collection aCollectedAdditionalResultDataVerificationResultInformation, Collection aNonSupportedPIUs, RestoreVariantActionsAllowed anRestoreVariantActionsAllowed) throws VerifyException{
		if(Trace.valid(this.getClass(),20)){
			Trace.debug(this.getClass(),20,"addNonSupportedPIUsToVerificationResult(Collection aCollectedAdditionalResultDataVerificationResultInformation, Collection aNonSupportedPIUs, RestoreVariantActionsAllowed anRestoreVariantActionsAllowed)",("aCollectedAdditionalResultDataVerificationResultInformation: "+ aCollectedAdditionalResultDataVerificationResultInformation+
                                                                                                                                                                                                                         "\n\taNonSupportedPIUs: "+ aNonSupportedPIUs+
                                                                                                                                                                                                                         "\n\tanRestoreVariantActionsAllowed: "+anRestoreVariantActionsAllowed));
		}
		try{

			Iterator theNonSupportedPIUsToIteratePointer = aNonSupportedPIUs.iterator();
			PIU_PositionAndProductData theNonSuportedPIU_InfoToIterateTemp = null;
			ProductNumberAndRevision thePIU_T_TemporaryToAdd = null;
			while(theNonSupportedPIUsToIteratePointer.hasNext()){
				theNonSuportedPIU_InfoToIterateTemp = (PIU_PositionAndProductData)theNonSupportedPIUsToIteratePointer.next();
				thePIU_T_TemporaryToAdd = theNonSuportedPIU_InfoToIterateTemp.getProductData();

				aCollectedAdditionalResultDataVerificationResultInformation.add(new ActionAdditionalResultData(new HardwareSoftwareIsIncompatibleInformation(), "The PiuType for an Upgradeable PlugInUnit (PIU) in Node is not supported by the Upgrade Control File (UCF) that is connected to the CV."+
		                                                                                                "\n\tSMN: "+theNonSuportedPIU_InfoToIterateTemp.getSMN_AsString()+
		                                                                                                "\n\tAPN: "+theNonSuportedPIU_InfoToIterateTemp.getAPN_AsString()+
		                                                                                                "\n\tProduct number: "+thePIU_T_TemporaryToAdd.productNumber+
		                                                                                                "\n\tProduct revision: "+thePIU_T_TemporaryToAdd.revision+
		                                                                                                "\n\tLocal Distinguished Name (LDN) of PiuType: "+theNonSuportedPIU_InfoToIterateTemp.getLDN()));
                if(anRestoreVariantActionsAllowed.isActionRestoreAllowed()){
                        anRestoreVariantActionsAllowed.isActionRestoreAllowed(false);
                }
			}
		}catch(Throwable theThrowable){
			// A wrongly typed element or missing product data ends up here and is rethrown as a
			// VerifyException.
			Trace.error(this.getClass(),"addNonSupportedPIUsToVerificationResult(Collection aCollectedAdditionalResultDataVerificationResultInformation, Collection aNonSupportedPIUs, RestoreVariantActionsAllowed anRestoreVariantActionsAllowed)", "aCollectedAdditionalResultDataVerificationResultInformation: "+ aCollectedAdditionalResultDataVerificationResultInformation+
		             "\n\taNonSupportedPIUs: "+ aNonSupportedPIUs+
		             "\n\tanRestoreVariantActionsAllowed: "+anRestoreVariantActionsAllowed+"Throwable caught.",theThrowable);
			throw new VerifyException("Class name: "+this.getClass().getName()+
		             "\n\taddNonSupportedPIUsToVerificationResult(Collection aCollectedAdditionalResultDataVerificationResultInformation, Collection aNonSupportedPIUs, RestoreVariantActionsAllowed anRestoreVariantActionsAllowed)"+
		             "\n\taCollectedAdditionalResultDataVerificationResultInformation: "+ aCollectedAdditionalResultDataVerificationResultInformation+
		             "\n\taNonSupportedPIUs: "+ aNonSupportedPIUs+
		             "\n\tanRestoreVariantActionsAllowed: "+anRestoreVariantActionsAllowed+
		             "\n\tThrowable caught."+
		             "\n\tThrowable: "+theThrowable+
		             "\n\tThrowable data: "+theThrowable.toString());
		}		
	}	

	/**
	 * Appends exactly two entries with empty text, one saying whether restore is allowed and one
	 * whether forced restore is allowed, and returns the same collection. Example: if the object
	 * started with both flags true and only a partly matching Core MP was found, the entries are
	 * "restore not allowed" and "forced restore allowed".
	 */
	private Collection addPermissionsOfRestoreVariantsActionToVerificationResult(Collection aCollectedAdditionalResultDataVerificationResultInformation, RestoreVariantActionsAllowed anRestoreVariantActionsAllowed) throws VerifyException{
		if(Trace.valid(this.getClass(),20)){
			Trace.debug(this.getClass(),20,"addPermissionsOfRestoreVariantsActionToVerificationResult(Collection aCollectedAdditionalResultDataVerificationResultInformation, RestoreVariantActionsAllowed anRestoreVariantActionsAllowed)",("aCollectedAdditionalResultDataVerificationResultInformation: "+ aCollectedAdditionalResultDataVerificationResultInformation+
                                                                                                                                                                                                                          "\n\tanRestoreVariantActionsAllowed: "+anRestoreVariantActionsAllowed));
		}
		try{
                        if(anRestoreVariantActionsAllowed.isActionRestoreAllowed()){
                                aCollectedAdditionalResultDataVerificationResultInformation.add(new ActionAdditionalResultData(new ActionRestoreIsAllowedInformation(), ""));
                        }else{
                                aCollectedAdditionalResultDataVerificationResultInformation.add(new ActionAdditionalResultData(new ActionRestoreIsNotAllowedInformation(), ""));
                        }
                
                        if(anRestoreVariantActionsAllowed.isActionForcedRestoreAllowed()){
                                aCollectedAdditionalResultDataVerificationResultInformation.add(new ActionAdditionalResultData(new ActionForcedRestoreIsAllowedInformation(), ""));
                        }else{
                                aCollectedAdditionalResultDataVerificationResultInformation.add(new ActionAdditionalResultData(new ActionForcedRestoreIsNotAllowedInformation(), ""));
                        }
                        return aCollectedAdditionalResultDataVerificationResultInformation;
		}catch(Throwable theThrowable){
			// Any failure is logged and rethrown as a VerifyException listing the arguments.
			Trace.error(this.getClass(),"addPermissionsOfRestoreVariantsActionToVerificationResult(Collection aCollectedAdditionalResultDataVerificationResultInformation, RestoreVariantActionsAllowed anRestoreVariantActionsAllowed)", "aCollectedAdditionalResultDataVerificationResultInformation: "+ aCollectedAdditionalResultDataVerificationResultInformation+
		             "\n\tanRestoreVariantActionsAllowed: "+anRestoreVariantActionsAllowed+"\n\tThrowable caught.",theThrowable);
			throw new VerifyException("Class name: "+this.getClass().getName()+
		             "\n\taddPermissionsOfRestoreVariantsActionToVerificationResult(Collection aCollectedAdditionalResultDataVerificationResultInformation, RestoreVariantActionsAllowed anRestoreVariantActionsAllowed)"+
		             "\n\taCollectedAdditionalResultDataVerificationResultInformation: "+ aCollectedAdditionalResultDataVerificationResultInformation+
		             "\n\tanRestoreVariantActionsAllowed: "+anRestoreVariantActionsAllowed+
		             "\n\tThrowable caught."+
		             "\n\tThrowable: "+theThrowable+
		             "\n\tThrowable data: "+theThrowable.toString());
		}		
	}	
	
	/**
	 * Asks the CV management proxy to copy the CV's restore files into aTmpRestoreFilePath, and
	 * turns a non-zero result code into an exception naming the cause. Following the case
	 * comments, 6 means the CV is missing, 12 too little disk space, 2 a file system error and 4
	 * an LLP error. Any other non-zero code becomes a VerifyException with the proxy's message for
	 * that code. Callers pass the verify directory.
	 */
	private void copyNeededRestoreFilesFromCV_ToC(String aCV_Name, String aTmpRestoreFilePath) throws ConfigurationVersionException{

		if(Trace.valid(this.getClass(),20)){
			Trace.debug(this.getClass(),20,"copyNeededRestoreFilesFromCV_ToC(String aCV_Name, String aTmpRestoreFilePath)",("aCV_Name: "+ aCV_Name+
	                                                                                                                                          "\n\taTmpRestoreFilePath: "+aTmpRestoreFilePath));
		}

		// Looked up outside the try, so a failure to find the service is not wrapped by the catch
		// below.
		OsaCvMgmntProxyAccess theDomAdditionsInfoProxy = (OsaCvMgmntProxyAccess)ServiceLocatorFacade.getRepository().getService(OsaCvMgmntProxyAccess.class);

		try{
			//Request the copy of the restore files from the CV
			int theResultCodeForSendOsaCvCopyFilesFromCvReq = theDomAdditionsInfoProxy.sendOsaCvCopyFilesFromCvReq(aCV_Name, aTmpRestoreFilePath);
			
			// Zero means the copy succeeded, and the method simply returns.
			if(theResultCodeForSendOsaCvCopyFilesFromCvReq != 0){

				switch(theResultCodeForSendOsaCvCopyFilesFromCvReq){
				//Handle all known error cases:

				case 6: //The CV does not exist
					throw new CV_DoesNotExistException("Could not copy the requested restore files to C disk due to the CV does not exist."+
							"\n\tcopyNeededRestoreFilesFromCV_ToC(String aCV_Name, String aTmpRestoreFilePath)"+
							"\n\taCV_Name: "+aCV_Name+
							"\n\taTmpRestoreFilePath: "+aTmpRestoreFilePath);
				case 12: //Insufficient disk space
					throw new InsufficientDiskSpaceOnNodeException("Could not copy the requested restore files to C disk due to insufficient disk space on the Node."+
							"\n\tcopyNeededRestoreFilesFromCV_ToC(String aCV_Name, String aTmpRestoreFilePath)"+
							"\n\taCV_Name: "+aCV_Name+
							"\n\taTmpRestoreFilePath: "+aTmpRestoreFilePath);
				case 2: //File system error
					throw new CVFileSystemErrorException("ConfigurationVersion","Could not copy the requested restore files to C disk due to File System Error."+
							"\n\tcopyNeededRestoreFilesFromCV_ToC(String aCV_Name, String aTmpRestoreFilePath)"+
							"\n\taCV_Name: "+aCV_Name+
							"\n\taTmpRestoreFilePath: "+aTmpRestoreFilePath);
				case 4: //LLP error
					throw new CVLLPErrorException("ConfigurationVersion","Could not copy the requested restore files to C disk due LLP error."+
							"\n\tcopyNeededRestoreFilesFromCV_ToC(String aCV_Name, String aTmpRestoreFilePath)"+
							"\n\taCV_Name: "+aCV_Name+
							"\n\taTmpRestoreFilePath: "+aTmpRestoreFilePath);

				default: //An unknown result code!
					// Example: an unmapped code 9 gives a text ending "due to the reason cause 9
					// (<proxy message for 9>)." followed by the method, CV name and path lines.
					throw new VerifyException("Could not copy the requested restore files to C disk due to the reason cause "+theResultCodeForSendOsaCvCopyFilesFromCvReq+" ("+theDomAdditionsInfoProxy.getResultMsg(theResultCodeForSendOsaCvCopyFilesFromCvReq)+")."+
					"\n\tcopyNeededRestoreFilesFromCV_ToC(String aCV_Name, String aTmpRestoreFilePath)"+
					"\n\taCV_Name: "+aCV_Name+
					"\n\taTmpRestoreFilePath: "+aTmpRestoreFilePath);
				}//end switch

			}//end if .
			
			//If we reach this place the requested files have been copied. I.e. nothing else to do!

		} catch(ConfigurationVersionException theCV_Exception){
		    // Exceptions of type ConfigurationVersionException are rethrown unchanged, so their
		    // specific type reaches the caller's catch blocks; only other Throwables are logged
		    // and wrapped.
		    throw theCV_Exception;
		}catch(Throwable theThrowable){
			Trace.error(this.getClass(),"copyNeededRestoreFilesFromCV_ToC(String aCV_Name, String aTmpRestoreFilePath)", "Throwable caught.\n\taCV_Name: "+ aCV_Name+
		             "\n\taTmpRestoreFilePath: "+ aTmpRestoreFilePath,theThrowable);
			
		    throw new VerifyException("Class name: "+this.getClass().getName()+
		             "\n\tcopyNeededRestoreFilesFromCV_ToC(String aCV_Name, String aTmpRestoreFilePath)"+
		             "\n\taTmpRestoreFilePath: "+aTmpRestoreFilePath+
		             "\n\taCV_Name: "+aCV_Name+
		             "\n\tThrowable caught."+
		             "\n\tThrowable: "+theThrowable+
		             "\n\tThrowable data: "+theThrowable.toString());
		}
	}//end method copyNeededRestoreFilesFromCV_ToC.

	/**
	 * Formats a collection of LM_Data as a bracketed, tab-indented block: "[]" when empty.
	 * Otherwise "[" is followed, for each module, by its product number, revision and critical
	 * flag on three lines, with an extra newline between modules and a closing bracket on its own
	 * line. Example with one module: "[", "  Product number: X", "  Product revision: R1", "  Is
	 * critical: true", then "]".
	 */
	private String getLMsToString(Collection aCorruptedLMs) throws VerifyException{
		if(Trace.valid(this.getClass(),20)){
			Trace.debug(this.getClass(),20,"getLMsToString(Collection aCorruptedLMs)",("aCorruptedLMs: "+ aCorruptedLMs));
		}
		try{
			Iterator theLM_DatasToIteratePointer = aCorruptedLMs.iterator();
			LM_Data theLM_DataToIterateTemp = null;
			String theReturnedString = null;
			ProductNumberAndRevision theProductNumberAndRevisionTemp = null;
			
			// An empty collection returns before the loop, so the result never contains an empty
			// bracket pair with a newline inside.
			if(theLM_DatasToIteratePointer.hasNext()){
				theReturnedString = "[";
			}else{
				return "[]";
			}
			
			while(theLM_DatasToIteratePointer.hasNext()){
				theLM_DataToIterateTemp = (LM_Data)theLM_DatasToIteratePointer.next();
				
				theProductNumberAndRevisionTemp = theLM_DataToIterateTemp.productNumberAndRevision;
				
				theReturnedString += "\n\t\t  Product number: "+theProductNumberAndRevisionTemp.productNumber+
				                     "\n\t\t  Product revision: "+theProductNumberAndRevisionTemp.revision+
				                     "\n\t\t  Is critical: "+theLM_DataToIterateTemp.isCriticalForRestore;
				// The extra newline is added only between modules, never after the last one.
				if(theLM_DatasToIteratePointer.hasNext()){
					theReturnedString += "\n";
				}
			}
			return theReturnedString+"\n\t\t]";			
		}catch(Throwable theThrowable){
			// A null collection or a non-LM_Data element is rethrown as a VerifyException, which
			// aborts the whole add method that asked for the text.
			Trace.error(this.getClass(),"getLMsToString(Collection aCorruptedLMs)", "\n\taCorruptedLMs: "+ aCorruptedLMs+"Throwable caught.",theThrowable);
			throw new VerifyException("Class name: "+this.getClass().getName()+
		             "\n\tgetLMsToString(Collection aCorruptedLMs)"+
		             "\n\taCorruptedLMs: "+ aCorruptedLMs+
		             "\n\tThrowable caught."+
		             "\n\tThrowable: "+theThrowable+
		             "\n\tThrowable data: "+theThrowable.toString());
		}
	}


	/**
	 * Function that verifies the request to VerifyRestore.
	 * 
	 * @param aVerifyRequestEvent
	 *            the request event that started this function
	 * @exception ConfigurationVersionException
	 *                thrown if reporting the result or cleaning up fails
	 */
	private void handleVerifyRestoreRequest(VerifyRequestEvent aVerifyRequestEvent) throws ConfigurationVersionException {
		// Worker-thread counterpart of autoVerifyRestore: the same checks in the same order, but
		// the outcome is published as an action result with an HTML report. The finally block
		// returns both activities to idle and calls CV_Controller.verifyRestoreResponse on every
		// exit.
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20,
					"handleVerifyRestoreRequest(VerifyRequestEvent aVerifyRequestEvent)",
					new StringBuffer().append("aVerifyRequestEvent: ").append(aVerifyRequestEvent).toString());
		}
		// Paired with cleanupAfterVerifyRestore at the end of the finally block. It sits outside
		// the try, so if it throws, neither that cleanup nor the idle events run.
		BackupRestoreDomProxyFactory.getInstance().prepareForVerifyRestore();
		String theVerifyRestoreFilesDirectory = null;
		String theNodeVerifyRestoreFilesDirectory = null;
		String theCV_TmpFilePath = null;
		// Gathers trace infos, warnings and errors between activate and deactivate. It is set to
		// null in the finally block after its last use.
		AdditionalInformationCreator theAdditionalInformationCreator = new AdditionalInformationCreator();
		// The one list every check appends to; it later carries the permission entries and, on
		// rejection, the error entry.
		Collection theCollectedAdditionalResultDataVerificationResultInformation = new LinkedList();
		// Starts with whatever the no-argument constructor sets. The checks can only clear its
		// flags.
		RestoreVariantActionsAllowed theRestoreVariantActionsAllowed = new RestoreVariantActionsAllowed();
		VerifyProperties verify = new VerifyProperties();
		// The result holders start empty or null, so every catch can write an HTML report from
		// whatever was collected before the failure.
		Collection theMissingUPs = new LinkedList();
		Collection theCorruptedUPs = new LinkedList();
		/** Information about checksum of restored files */
		Collection theChecksumResult = new LinkedList();

		/** The differences concerning HW configuration between CV and node. */
		HW_ConfigurationDiffInformation theCV_NodeHW_ConfigurationDiffInformation = null;

		/** The differences concerning HW configuration between node and CV. */
		HW_ConfigurationDiffInformation theNodeCV_HW_ConfigurationDiffInformation = null;

		/**
		 * A collection with all the not supported PIUs.
		 */
		Collection theNonSupportedPIUs = new LinkedList();
		/**
		 * A collection with all the supported PIUs.
		 */
		Collection theSupportedPIUs = new LinkedList();

		CoreMP_CompatibilityInformation theCoreMP_CompatibilityInformation = null;

		NodeID_DiffInformation theNodeID_DiffInformation = null;
		NodeApplConfDiffInformation theNodeApplConfDiffInformation = null;
		IP_InfoDiffInformation theIP_InfoDiffInformation = null;
		VerifyCVsToBeCreatedResult theVerifyCVsToBeCreatedResult = null;
		SubrackInfo_DiffInformation theSubrackInfo_DiffInformation = null;
		BackupRestore_DiffInformation theBackupRestore_DiffInformation = null;
		SSW_ValidationInformation theSSW_ValidationInformation = null;

		CV_ArmamentHandler theCV_ArmamentHandler = null;
		try {

			// Activated before the first event so that traces from every check are gathered for
			// the final result.
			theAdditionalInformationCreator.activate();

			// The MainActivity event is fired only on this path, before the first DetailedActivity
			// event. The finally block sets MainActivity back to idle.
			informAboutMainActivity();

			informAboutDetailedActivity();

			// Validate the input data.
			if (Trace.valid(getClass(), 22)) {
				Trace.debug(getClass(), 22,
						"handleVerifyRestoreRequest(VerifyRequestEvent aVerifyRequestEvent)",
						"Validates input parameters.");
			}

			// An overlong or malformed name raises IllegalInputDataException or
			// ValueOutOfRangeException, which are rejected as illegal input parameters below.
			validateInputdata(aVerifyRequestEvent.cvName);

			// A CV that is missing or of a type that cannot be restored is rejected before any
			// directory is built.
			validateTypeOfCV(aVerifyRequestEvent.cvName);

			// Create the file paths.
			if (Trace.valid(getClass(), 22)) {
				Trace.debug(getClass(), 22,
						"handleVerifyRestoreRequest(VerifyRequestEvent aVerifyRequestEvent)",
						"Create filePaths.");
			}

			// The directories are created only after the name and type are accepted, so early
			// rejections have nothing to delete.
			FilePath filePath = new FilePath();

			// Each directory is the disk prefix plus a relative path from VerifyProperties; these
			// are the same three directories autoVerifyRestore uses.
			theVerifyRestoreFilesDirectory = filePath.createValidCV_RootFilePath(
					verify.cvCMA_FileDisk,
					verify.getCV_VerifyFilesPath());

			theCV_TmpFilePath = filePath.createValidCV_RootFilePath(
					verify.cvCMA_FileDisk,
					verify.getCV_TmpPath());

			theNodeVerifyRestoreFilesDirectory = filePath.createValidCV_RootFilePath(
					verify.cvCMA_FileDisk,
					verify.getNodeVerifyFilesPath());

			// Armament information of the CV, used by several of the checks below.
			theCV_ArmamentHandler = new CV_ArmamentHandler(
					aVerifyRequestEvent.cvName,
					theVerifyRestoreFilesDirectory,
					theNodeVerifyRestoreFilesDirectory);

			if (Trace.valid(getClass(), 22)) {
				Trace.debug(getClass(), 22,
						"handleVerifyRestoreRequest(VerifyRequestEvent aVerifyRequestEvent)",
						"Copy restore files from given CV to the tmp restore directory on C disk.");
			}

			// Copies the needed restore files to the tmp restore directory.
			copyNeededRestoreFilesFromCV_ToC(aVerifyRequestEvent.cvName,
					theVerifyRestoreFilesDirectory);

			if (Trace.valid(getClass(), 22)) {
				Trace.debug(getClass(), 22,
						"handleVerifyRestoreRequest(VerifyRequestEvent aVerifyRequestEvent)",
						"Validates Backup Restore.");
			}

			// The first check. Its partly matching and not matching entries are appended before
			// the abort test below.
			theBackupRestore_DiffInformation = checkBackupRestore(
					theVerifyRestoreFilesDirectory,
					theCollectedAdditionalResultDataVerificationResultInformation,
					theRestoreVariantActionsAllowed);

			// Throwing here skips the remaining checks. The IllegalInputDataException catch still
			// writes the HTML report with the backup restore differences already collected.
			if (!theBackupRestore_DiffInformation.getNotMatching().isEmpty()) {
				// Some backup restore data did not match, and all of it must.
				throw new IllegalInputDataException(
						"handleVerifyRestoreRequest(VerifyRequestEvent aVerifyRequestEvent)" +
								"\n\tThe backup restore revision information in the CV is not supported by the node." +
								"\n\tAborting the verification of backup CV.");
			}

			if (Trace.valid(getClass(), 22)) {
				Trace.debug(getClass(), 22,
						"handleVerifyRestoreRequest(VerifyRequestEvent aVerifyRequestEvent)",
						"Validates Core MP.");
			}

			// Not compatible Core MP positions clear both flags; partly compatible positions clear
			// only restore.
			theCoreMP_CompatibilityInformation = checkCoreMP(
					theCV_ArmamentHandler,
					theCollectedAdditionalResultDataVerificationResultInformation,
					theRestoreVariantActionsAllowed);

			if (Trace.valid(getClass(), 22)) {
				Trace.debug(getClass(), 22,
						"handleVerifyRestoreRequest(VerifyRequestEvent aVerifyRequestEvent)",
						"Validates UP Dependency.");
			}

			// Returns the missing up dependencies.
			theMissingUPs = getMissingUPs(theVerifyRestoreFilesDirectory);
			// Takes the missing UPs just collected; each corrupted UCF clears only the restore
			// flag.
			theChecksumResult = checkChecksumUCF(
					theCollectedAdditionalResultDataVerificationResultInformation,
					theMissingUPs,
					theVerifyRestoreFilesDirectory,
					theRestoreVariantActionsAllowed);

			if (Trace.valid(getClass(), 22)) {
				Trace.debug(getClass(), 22,
						"handleVerifyRestoreRequest(VerifyRequestEvent aVerifyRequestEvent)",
						"Validates LoadModules Certificates.");
			}

			// Must precede the integrity check, whose list of modules to leave out comes from this
			// result.
			theSSW_ValidationInformation = checkAndGetSignedSoftwareInformation(
					theVerifyRestoreFilesDirectory,
					theCollectedAdditionalResultDataVerificationResultInformation,
					theRestoreVariantActionsAllowed);

			if (Trace.valid(getClass(), 22)) {
				Trace.debug(getClass(), 22,
						"handleVerifyRestoreRequest(VerifyRequestEvent aVerifyRequestEvent)",
						"Validates Software Integrity.");
			}

			// Inform about the next detailed activity.
			VerifyingChecksumForLoadModulesEvent theDetailedActivity = new VerifyingChecksumForLoadModulesEvent(this);
			// Unlike autoVerifyRestore, this path has no verification timer check, so the load
			// module checksums are always verified here.
			CV_ProgressInformationHandler.instance().firePropertyChange(
					NotifyingConfigurationVersionPropertyName.DetailedActivity,
					theDetailedActivity);

			// Checks the software integrity of the CV.
			Collection thePIU_productAndRevisionNumbers = new LinkedList();
			// The signed PIU software is only taken into account when all PIUs are enabled.
			if (ServiceFinder.getUpgradeablePIU_HandlerInterface().isAllPIUEnabled()){
				if (theSSW_ValidationInformation != null) {
					thePIU_productAndRevisionNumbers = SignedSoftwareUtils.
							getSSW_ValidationInformationOnlyProductAndRevisionNumbers(
									theSSW_ValidationInformation.getSignedSoftwareInformation());
				}
			}

			// Returns every corrupted UP, including missing ones, and reports only those not
			// missing.
			theCorruptedUPs = checkSoftwareIntegrity(
					theVerifyRestoreFilesDirectory,
					theCV_TmpFilePath,
					theCollectedAdditionalResultDataVerificationResultInformation,
					theRestoreVariantActionsAllowed,
					theMissingUPs,
					thePIU_productAndRevisionNumbers);

			if (Trace.valid(getClass(), 22)) {
				Trace.debug(getClass(), 22,
						"handleVerifyRestoreRequest(VerifyRequestEvent aVerifyRequestEvent)",
						"theCorruptedUPs: " +
								theCorruptedUPs);
			}

			if (Trace.valid(getClass(), 22)) {
				Trace.debug(getClass(), 22,
						"handleVerifyRestoreRequest(VerifyRequestEvent aVerifyRequestEvent)",
						"Validates IP.");
			}

			// Each IP difference clears only the restore flag.
			theIP_InfoDiffInformation = checkIP(
					theVerifyRestoreFilesDirectory,
					theCollectedAdditionalResultDataVerificationResultInformation,
					theRestoreVariantActionsAllowed);

			if (Trace.valid(getClass(), 22)) {
				Trace.debug(getClass(), 22,
						"handleVerifyRestoreRequest(VerifyRequestEvent aVerifyRequestEvent)",
						"Build up any UP dependency information.");
			}

			// Checks and build up any UP dependency information.
			theMissingUPs = checkUPDependency(
					theMissingUPs,
					theCollectedAdditionalResultDataVerificationResultInformation,
					theRestoreVariantActionsAllowed,
					theCorruptedUPs);

			if (Trace.valid(getClass(), 22)) {
				Trace.debug(getClass(), 22,
						"handleVerifyRestoreRequest(VerifyRequestEvent aVerifyRequestEvent)",
						"Validates number of CVs.");
			}

			// The raw answer is kept for the report; a refusal clears only the restore flag.
			theVerifyCVsToBeCreatedResult = checkCVs(
					theCollectedAdditionalResultDataVerificationResultInformation,
					theRestoreVariantActionsAllowed);

			if (Trace.valid(getClass(), 22)) {
				Trace.debug(getClass(), 22,
						"handleVerifyRestoreRequest(VerifyRequestEvent aVerifyRequestEvent)",
						"Validates Hardware Configuration.");
			}

			// The hardware comparison runs in both directions, and the two results are kept
			// separately for the report.
			HardwareConfigurationInformation theHardwareConfigurationInformation = checkHardwareConfiguration(
					theCV_ArmamentHandler,
					theCollectedAdditionalResultDataVerificationResultInformation,
					theRestoreVariantActionsAllowed);

			theCV_NodeHW_ConfigurationDiffInformation = theHardwareConfigurationInformation.cvNodeHW_ConfigurationDiffInformation;
			theNodeCV_HW_ConfigurationDiffInformation = theHardwareConfigurationInformation.nodeCV_HW_ConfigurationDiffInformation;

			if (Trace.valid(getClass(), 22)) {
				Trace.debug(getClass(), 22,
						"handleVerifyRestoreRequest(VerifyRequestEvent aVerifyRequestEvent)",
						"Validates HW SW.");
			}

			// Unsupported PIUs clear the restore flag; the supported list is kept for the report
			// only.
			HWSW_Information theHWSW_Information = checkHWSW(
					theVerifyRestoreFilesDirectory,
					theCollectedAdditionalResultDataVerificationResultInformation,
					theRestoreVariantActionsAllowed);

			theSupportedPIUs = theHWSW_Information.supportedPIUs;
			theNonSupportedPIUs = theHWSW_Information.nonSupportedPIUs;

			if (Trace.valid(getClass(), 22)) {
				Trace.debug(getClass(), 22,
						"handleVerifyRestoreRequest(VerifyRequestEvent aVerifyRequestEvent)",
						"Validates Node ID.");
			}

			// Check NodeID

			theNodeID_DiffInformation = checkNodeID(
					theVerifyRestoreFilesDirectory,
					theCollectedAdditionalResultDataVerificationResultInformation,
					theRestoreVariantActionsAllowed);

			if (Trace.valid(getClass(), 22)) {
				Trace.debug(getClass(), 22,
						"handleVerifyRestoreRequest(VerifyRequestEvent aVerifyRequestEvent)",
						"Validates Node Application Configuration.");
			}

			// Check NodeApplConf
			theNodeApplConfDiffInformation = checkNodeApplConf(
					theVerifyRestoreFilesDirectory,
					theCollectedAdditionalResultDataVerificationResultInformation,
					theRestoreVariantActionsAllowed);

			if (Trace.valid(getClass(), 22)) {
				Trace.debug(getClass(), 22,
						"handleVerifyRestoreRequest(VerifyRequestEvent aVerifyRequestEvent)",
						"Validates Subrack Configuration.");
			}

			// Checks subrack configuration
			theSubrackInfo_DiffInformation = checkSubrackConfiguration(
					theCV_ArmamentHandler,
					theCollectedAdditionalResultDataVerificationResultInformation,
					theRestoreVariantActionsAllowed);

			// Must follow every check so that all their trace warnings and errors count: a warning
			// withdraws restore and an error withdraws forced restore.
			checkForTraceErrorsAndWarnings(
					theAdditionalInformationCreator.getAdditionalInformations().getTraceWarnings(),
					theAdditionalInformationCreator.getAdditionalInformations().getTraceErrors(),
					theRestoreVariantActionsAllowed);

			if (Trace.valid(getClass(), 22)) {
				Trace.debug(getClass(), 22,
						"handleVerifyRestoreRequest(VerifyRequestEvent aVerifyRequestEvent)",
						"Removing all files that were created/copied for the verification of the downloaded CV.\n\t" +
								"NodeVerifyRestore path: " +
								theNodeVerifyRestoreFilesDirectory +
								"\n\t" +
								"CV verifyrestore path: " +
								theVerifyRestoreFilesDirectory +
								"\n\t" +
								"theCV_TmpFilePath: " +
								theCV_TmpFilePath);
			}

			// Delete all created files.
			deleteAllCreatedFiles(
					theNodeVerifyRestoreFilesDirectory,
					theVerifyRestoreFilesDirectory,
					theCV_TmpFilePath);

			// Appended after every flag change, so the two entries show the final verdict. The
			// HTML report below is built from the raw results, not from this collection.
			theCollectedAdditionalResultDataVerificationResultInformation = addPermissionsOfRestoreVariantsActionToVerificationResult(
					theCollectedAdditionalResultDataVerificationResultInformation,
					theRestoreVariantActionsAllowed);

			// The report is written to a per-CV directory that writeToHTML_File clears first, and
			// the returned path goes into the action result.
			String theVerifyRestoreResultHTML_File = writeToHTML_File(
					new VerifyResultInfo(
							theBackupRestore_DiffInformation,
							theMissingUPs,
							theCorruptedUPs,
							theNodeID_DiffInformation,
							theIP_InfoDiffInformation,
							theNodeApplConfDiffInformation,
							theSubrackInfo_DiffInformation,
							theCoreMP_CompatibilityInformation,
							theSupportedPIUs,
							theNonSupportedPIUs,
							theNodeCV_HW_ConfigurationDiffInformation,
							theCV_NodeHW_ConfigurationDiffInformation,
							theVerifyCVsToBeCreatedResult,
							theSSW_ValidationInformation,
							theChecksumResult),
					aVerifyRequestEvent.cvName);

			// Deactivated before its containers are read into the action result.
			theAdditionalInformationCreator.deactivate();

			// A confirmed result means the checks ran to the end; the permission entries inside it
			// tell whether restore or forced restore may follow.
			setActionConfirmedResult(
					theCollectedAdditionalResultDataVerificationResultInformation,
					theAdditionalInformationCreator.getAdditionalInformations(),
					aVerifyRequestEvent.cvName,
					theVerifyRestoreResultHTML_File);

			// The corrupted and missing UP lists are published after the action result; both lists
			// go to firePropertyChangeCorruptedUPs.
			firePropertyChangeCorruptedUPs(theCorruptedUPs, theMissingUPs);
			firePropertyChangeMissingUPs(theMissingUPs);

		} catch (IllegalInputDataException theIllegalInputDataParameterException) {
			// Every catch follows the same order: delete the working directories, write the HTML
			// report from the partial results, deactivate the information creator, publish a
			// rejected result with both variants not allowed, fire ExecutionFailedEvent, publish
			// the UP lists and return into the finally block. Only the error information and its
			// text differ between them.
			deleteAllCreatedFiles(theNodeVerifyRestoreFilesDirectory, theVerifyRestoreFilesDirectory, theCV_TmpFilePath);

			// If writing the report fails here, its VerifyException leaves this catch block, the
			// finally block still runs, and run only traces the exception, so no rejected result
			// is published in that case.
			String theVerifyRestoreResultHTML_File = writeToHTML_File(
					new VerifyResultInfo(
							theBackupRestore_DiffInformation,
							theMissingUPs,
							theCorruptedUPs,
							theNodeID_DiffInformation,
							theIP_InfoDiffInformation,
							theNodeApplConfDiffInformation,
							theSubrackInfo_DiffInformation,
							theCoreMP_CompatibilityInformation,
							theSupportedPIUs,
							theNonSupportedPIUs,
							theNodeCV_HW_ConfigurationDiffInformation,
							theCV_NodeHW_ConfigurationDiffInformation,
							theVerifyCVsToBeCreatedResult,
							theSSW_ValidationInformation,
							theChecksumResult),
					aVerifyRequestEvent.cvName);

			theAdditionalInformationCreator.deactivate();

			// The permission entries come from a new object with both flags false rather than from
			// theRestoreVariantActionsAllowed. A rejection therefore always reports both variants
			// as not allowed, while every entry the checks already added is kept.
			setActionRejectedResult(
					addPermissionsOfRestoreVariantsActionToVerificationResult(
							theCollectedAdditionalResultDataVerificationResultInformation,
							new RestoreVariantActionsAllowed(false, false)),
					theAdditionalInformationCreator.getAdditionalInformations(),
					new IllegalValueReceivedInInputParameterInformation(),
					theIllegalInputDataParameterException.toString(),
					aVerifyRequestEvent.cvName,
					theVerifyRestoreResultHTML_File);

			// Inform about the detailed activity.
			ExecutionFailedEvent theDetailedActivity = new ExecutionFailedEvent(this);
			// ExecutionFailedEvent is fired before the finally block fires IdleEvent, so listeners
			// see the failure before the return to idle.
			CV_ProgressInformationHandler.instance().firePropertyChange(
					NotifyingConfigurationVersionPropertyName.DetailedActivity,
					theDetailedActivity);

			firePropertyChangeCorruptedUPs(theCorruptedUPs, theMissingUPs);
			firePropertyChangeMissingUPs(theMissingUPs);

			return;
		} catch (ValueOutOfRangeException theValueOutOfRangeException) {
			// ValueOutOfRangeException from the name validation is reported as an illegal input
			// parameter, like IllegalInputDataException.
			deleteAllCreatedFiles(theNodeVerifyRestoreFilesDirectory, theVerifyRestoreFilesDirectory, theCV_TmpFilePath);

			String theVerifyRestoreResultHTML_File = writeToHTML_File(
					new VerifyResultInfo(
							theBackupRestore_DiffInformation,
							theMissingUPs,
							theCorruptedUPs,
							theNodeID_DiffInformation,
							theIP_InfoDiffInformation,
							theNodeApplConfDiffInformation,
							theSubrackInfo_DiffInformation,
							theCoreMP_CompatibilityInformation,
							theSupportedPIUs,
							theNonSupportedPIUs,
							theNodeCV_HW_ConfigurationDiffInformation,
							theCV_NodeHW_ConfigurationDiffInformation,
							theVerifyCVsToBeCreatedResult,
							theSSW_ValidationInformation,
							theChecksumResult),
					aVerifyRequestEvent.cvName);

			theAdditionalInformationCreator.deactivate();

			setActionRejectedResult(
					addPermissionsOfRestoreVariantsActionToVerificationResult(
							theCollectedAdditionalResultDataVerificationResultInformation,
							new RestoreVariantActionsAllowed(false, false)),
					theAdditionalInformationCreator.getAdditionalInformations(),
					new IllegalValueReceivedInInputParameterInformation(),
					theValueOutOfRangeException.toString(),
					aVerifyRequestEvent.cvName,
					theVerifyRestoreResultHTML_File);

			// Inform about the detailed activity.
			ExecutionFailedEvent theDetailedActivity = new ExecutionFailedEvent(this);
			CV_ProgressInformationHandler.instance().firePropertyChange(
					NotifyingConfigurationVersionPropertyName.DetailedActivity,
					theDetailedActivity);

			firePropertyChangeCorruptedUPs(theCorruptedUPs, theMissingUPs);
			firePropertyChangeMissingUPs(theMissingUPs);

			return;
		} catch (CV_DoesNotExistException theCV_DoesNotExistException) {
			// A CV that is not stored, or that the copy request could not find, is reported as
			// CV_IsNotFoundInformation.
			deleteAllCreatedFiles(theNodeVerifyRestoreFilesDirectory, theVerifyRestoreFilesDirectory, theCV_TmpFilePath);

			String theVerifyRestoreResultHTML_File = writeToHTML_File(
					new VerifyResultInfo(
							theBackupRestore_DiffInformation,
							theMissingUPs,
							theCorruptedUPs,
							theNodeID_DiffInformation,
							theIP_InfoDiffInformation,
							theNodeApplConfDiffInformation,
							theSubrackInfo_DiffInformation,
							theCoreMP_CompatibilityInformation,
							theSupportedPIUs,
							theNonSupportedPIUs,
							theNodeCV_HW_ConfigurationDiffInformation,
							theCV_NodeHW_ConfigurationDiffInformation,
							theVerifyCVsToBeCreatedResult,
							theSSW_ValidationInformation,
							theChecksumResult),
					aVerifyRequestEvent.cvName);

			theAdditionalInformationCreator.deactivate();

			setActionRejectedResult(
					addPermissionsOfRestoreVariantsActionToVerificationResult(
							theCollectedAdditionalResultDataVerificationResultInformation,
							new RestoreVariantActionsAllowed(false, false)),
					theAdditionalInformationCreator.getAdditionalInformations(),
					new CV_IsNotFoundInformation(),
					theCV_DoesNotExistException.toString(),
					aVerifyRequestEvent.cvName,
					theVerifyRestoreResultHTML_File);

			// Inform about the detailed activity.
			ExecutionFailedEvent theDetailedActivity = new ExecutionFailedEvent(this);
			CV_ProgressInformationHandler.instance().firePropertyChange(
					NotifyingConfigurationVersionPropertyName.DetailedActivity,
					theDetailedActivity);

			firePropertyChangeCorruptedUPs(theCorruptedUPs, theMissingUPs);
			firePropertyChangeMissingUPs(theMissingUPs);

			return;
		} catch (FilePathException theFilePathException) {
			// A FilePathException is reported as UnspecifiedErrorInformation with its text.
			deleteAllCreatedFiles(theNodeVerifyRestoreFilesDirectory, theVerifyRestoreFilesDirectory, theCV_TmpFilePath);

			String theVerifyRestoreResultHTML_File = writeToHTML_File(
					new VerifyResultInfo(
							theBackupRestore_DiffInformation,
							theMissingUPs,
							theCorruptedUPs,
							theNodeID_DiffInformation,
							theIP_InfoDiffInformation,
							theNodeApplConfDiffInformation,
							theSubrackInfo_DiffInformation,
							theCoreMP_CompatibilityInformation,
							theSupportedPIUs,
							theNonSupportedPIUs,
							theNodeCV_HW_ConfigurationDiffInformation,
							theCV_NodeHW_ConfigurationDiffInformation,
							theVerifyCVsToBeCreatedResult,
							theSSW_ValidationInformation,
							theChecksumResult),
					aVerifyRequestEvent.cvName);

			theAdditionalInformationCreator.deactivate();

			setActionRejectedResult(
					addPermissionsOfRestoreVariantsActionToVerificationResult(
							theCollectedAdditionalResultDataVerificationResultInformation,
							new RestoreVariantActionsAllowed(false, false)),
					theAdditionalInformationCreator.getAdditionalInformations(),
					new UnspecifiedErrorInformation(),
					theFilePathException.toString(),
					aVerifyRequestEvent.cvName,
					theVerifyRestoreResultHTML_File);

			// Inform about the detailed activity.
			ExecutionFailedEvent theDetailedActivity = new ExecutionFailedEvent(this);
			CV_ProgressInformationHandler.instance().firePropertyChange(
					NotifyingConfigurationVersionPropertyName.DetailedActivity,
					theDetailedActivity);

			firePropertyChangeCorruptedUPs(theCorruptedUPs, theMissingUPs);
			firePropertyChangeMissingUPs(theMissingUPs);

			return;

		} catch (InsufficientDiskSpaceOnNodeException theInsufficientDiskSpaceOnNodeException) {
			// Too little disk space for the copy is reported as
			// InsufficientDiskspaceOnNodeInformation.
			deleteAllCreatedFiles(theNodeVerifyRestoreFilesDirectory, theVerifyRestoreFilesDirectory, theCV_TmpFilePath);

			String theVerifyRestoreResultHTML_File = writeToHTML_File(
					new VerifyResultInfo(
							theBackupRestore_DiffInformation,
							theMissingUPs,
							theCorruptedUPs,
							theNodeID_DiffInformation,
							theIP_InfoDiffInformation,
							theNodeApplConfDiffInformation,
							theSubrackInfo_DiffInformation,
							theCoreMP_CompatibilityInformation,
							theSupportedPIUs,
							theNonSupportedPIUs,
							theNodeCV_HW_ConfigurationDiffInformation,
							theCV_NodeHW_ConfigurationDiffInformation,
							theVerifyCVsToBeCreatedResult,
							theSSW_ValidationInformation,
							theChecksumResult),
					aVerifyRequestEvent.cvName);

			theAdditionalInformationCreator.deactivate();

			setActionRejectedResult(
					addPermissionsOfRestoreVariantsActionToVerificationResult(
							theCollectedAdditionalResultDataVerificationResultInformation,
							new RestoreVariantActionsAllowed(false, false)),
					theAdditionalInformationCreator.getAdditionalInformations(),
					new InsufficientDiskspaceOnNodeInformation(),
					theInsufficientDiskSpaceOnNodeException.toString(),
					aVerifyRequestEvent.cvName,
					theVerifyRestoreResultHTML_File);

			// Inform about the detailed activity.
			ExecutionFailedEvent theDetailedActivity = new ExecutionFailedEvent(this);
			CV_ProgressInformationHandler.instance().firePropertyChange(
					NotifyingConfigurationVersionPropertyName.DetailedActivity,
					theDetailedActivity);

			firePropertyChangeCorruptedUPs(theCorruptedUPs, theMissingUPs);
			firePropertyChangeMissingUPs(theMissingUPs);

			return;
		} catch (CVFileSystemErrorException theCVFileSystemErrorException) {
			// A file system error from the copy request is reported as UnspecifiedErrorInformation
			// with its text.
			deleteAllCreatedFiles(theNodeVerifyRestoreFilesDirectory, theVerifyRestoreFilesDirectory, theCV_TmpFilePath);

			String theVerifyRestoreResultHTML_File = writeToHTML_File(
					new VerifyResultInfo(
							theBackupRestore_DiffInformation,
							theMissingUPs,
							theCorruptedUPs,
							theNodeID_DiffInformation,
							theIP_InfoDiffInformation,
							theNodeApplConfDiffInformation,
							theSubrackInfo_DiffInformation,
							theCoreMP_CompatibilityInformation,
							theSupportedPIUs,
							theNonSupportedPIUs,
							theNodeCV_HW_ConfigurationDiffInformation,
							theCV_NodeHW_ConfigurationDiffInformation,
							theVerifyCVsToBeCreatedResult,
							theSSW_ValidationInformation,
							theChecksumResult),
					aVerifyRequestEvent.cvName);

			theAdditionalInformationCreator.deactivate();

			setActionRejectedResult(
					addPermissionsOfRestoreVariantsActionToVerificationResult(
							theCollectedAdditionalResultDataVerificationResultInformation,
							new RestoreVariantActionsAllowed(false, false)),
					theAdditionalInformationCreator.getAdditionalInformations(),
					new UnspecifiedErrorInformation(),
					theCVFileSystemErrorException.toString(),
					aVerifyRequestEvent.cvName,
					theVerifyRestoreResultHTML_File);

			// Inform about the detailed activity.
			ExecutionFailedEvent theDetailedActivity = new ExecutionFailedEvent(this);
			CV_ProgressInformationHandler.instance().firePropertyChange(
					NotifyingConfigurationVersionPropertyName.DetailedActivity,
					theDetailedActivity);

			firePropertyChangeCorruptedUPs(theCorruptedUPs, theMissingUPs);
			firePropertyChangeMissingUPs(theMissingUPs);

			return;
		} catch (CVLLPErrorException theCVLLPErrorException) {
			// An LLP error from the copy request is reported as UnspecifiedErrorInformation with
			// its text.
			deleteAllCreatedFiles(theNodeVerifyRestoreFilesDirectory, theVerifyRestoreFilesDirectory, theCV_TmpFilePath);

			String theVerifyRestoreResultHTML_File = writeToHTML_File(
					new VerifyResultInfo(
							theBackupRestore_DiffInformation,
							theMissingUPs,
							theCorruptedUPs,
							theNodeID_DiffInformation,
							theIP_InfoDiffInformation,
							theNodeApplConfDiffInformation,
							theSubrackInfo_DiffInformation,
							theCoreMP_CompatibilityInformation,
							theSupportedPIUs,
							theNonSupportedPIUs,
							theNodeCV_HW_ConfigurationDiffInformation,
							theCV_NodeHW_ConfigurationDiffInformation,
							theVerifyCVsToBeCreatedResult,
							theSSW_ValidationInformation,
							theChecksumResult),
					aVerifyRequestEvent.cvName);

			theAdditionalInformationCreator.deactivate();

			setActionRejectedResult(
					addPermissionsOfRestoreVariantsActionToVerificationResult(
							theCollectedAdditionalResultDataVerificationResultInformation,
							new RestoreVariantActionsAllowed(false, false)),
					theAdditionalInformationCreator.getAdditionalInformations(),
					new UnspecifiedErrorInformation(),
					theCVLLPErrorException.toString(),
					aVerifyRequestEvent.cvName,
					theVerifyRestoreResultHTML_File);

			// Inform about the detailed activity.
			ExecutionFailedEvent theDetailedActivity = new ExecutionFailedEvent(this);
			CV_ProgressInformationHandler.instance().firePropertyChange(
					NotifyingConfigurationVersionPropertyName.DetailedActivity,
					theDetailedActivity);

			firePropertyChangeCorruptedUPs(theCorruptedUPs, theMissingUPs);
			firePropertyChangeMissingUPs(theMissingUPs);

			return;
		} catch (VerifyException theVerifyException) {
			// Before cleaning up, the collected state is traced, since VerifyException wraps
			// failures from many different check methods.
			if (Trace.valid(getClass(), 22)) {
				Trace.debug(getClass(), 22,
						"handleVerifyRestoreRequest(VerifyRequestEvent aVerifyRequestEvent)",
						"theAdditionalInformationCreator: " +
								theAdditionalInformationCreator +
								"\n\t" +
								"theCollectedAdditionalResultDataVerificationResultInformation: " +
								theCollectedAdditionalResultDataVerificationResultInformation);
			}

			deleteAllCreatedFiles(theNodeVerifyRestoreFilesDirectory, theVerifyRestoreFilesDirectory, theCV_TmpFilePath);

			String theVerifyRestoreResultHTML_File = writeToHTML_File(
					new VerifyResultInfo(
							theBackupRestore_DiffInformation,
							theMissingUPs,
							theCorruptedUPs,
							theNodeID_DiffInformation,
							theIP_InfoDiffInformation,
							theNodeApplConfDiffInformation,
							theSubrackInfo_DiffInformation,
							theCoreMP_CompatibilityInformation,
							theSupportedPIUs,
							theNonSupportedPIUs,
							theNodeCV_HW_ConfigurationDiffInformation,
							theCV_NodeHW_ConfigurationDiffInformation,
							theVerifyCVsToBeCreatedResult,
							theSSW_ValidationInformation,
							theChecksumResult),
					aVerifyRequestEvent.cvName);

			theAdditionalInformationCreator.deactivate();

			setActionRejectedResult(
					addPermissionsOfRestoreVariantsActionToVerificationResult(
							theCollectedAdditionalResultDataVerificationResultInformation,
							new RestoreVariantActionsAllowed(false, false)),
					theAdditionalInformationCreator.getAdditionalInformations(),
					new UnspecifiedErrorInformation(),
					theVerifyException.toString(),
					aVerifyRequestEvent.cvName,
					theVerifyRestoreResultHTML_File);

			// Inform about the detailed activity.
			ExecutionFailedEvent theDetailedActivity = new ExecutionFailedEvent(this);
			CV_ProgressInformationHandler.instance().firePropertyChange(
					NotifyingConfigurationVersionPropertyName.DetailedActivity,
					theDetailedActivity);

			firePropertyChangeCorruptedUPs(theCorruptedUPs, theMissingUPs);
			firePropertyChangeMissingUPs(theMissingUPs);
			return;
		} catch (UnexpectedXML_FileContentException theUnexpectedXML_FileContentException) {
			// UnexpectedXML_FileContentException gets no error information object of its own.
			if (Trace.valid(getClass(), 22)) {
				Trace.debug(getClass(), 22,
						"handleVerifyRestoreRequest(VerifyRequestEvent aVerifyRequestEvent)",
						"UnexpectedXML_FileContentException theAdditionalInformationCreator: " +
								theAdditionalInformationCreator +
								"\n\t" +
								"theCollectedAdditionalResultDataVerificationResultInformation: " +
								theCollectedAdditionalResultDataVerificationResultInformation);
			}

			deleteAllCreatedFiles(theNodeVerifyRestoreFilesDirectory, theVerifyRestoreFilesDirectory, theCV_TmpFilePath);

			String theVerifyRestoreResultHTML_File = writeToHTML_File(
					new VerifyResultInfo(
							theBackupRestore_DiffInformation,
							theMissingUPs,
							theCorruptedUPs,
							theNodeID_DiffInformation,
							theIP_InfoDiffInformation,
							theNodeApplConfDiffInformation,
							theSubrackInfo_DiffInformation,
							theCoreMP_CompatibilityInformation,
							theSupportedPIUs,
							theNonSupportedPIUs,
							theNodeCV_HW_ConfigurationDiffInformation,
							theCV_NodeHW_ConfigurationDiffInformation,
							theVerifyCVsToBeCreatedResult,
							theSSW_ValidationInformation,
							theChecksumResult),
					aVerifyRequestEvent.cvName);

			theAdditionalInformationCreator.deactivate();

			// The four-argument overload adds no error entry, so this rejection carries only the
			// collected entries, the two permission entries and the traces.
			setActionRejectedResult(
					addPermissionsOfRestoreVariantsActionToVerificationResult(
							theCollectedAdditionalResultDataVerificationResultInformation,
							new RestoreVariantActionsAllowed(false, false)),
					theAdditionalInformationCreator.getAdditionalInformations(),
					aVerifyRequestEvent.cvName,
					theVerifyRestoreResultHTML_File);

			// Inform about the detailed activity.
			ExecutionFailedEvent theDetailedActivity = new ExecutionFailedEvent(this);
			CV_ProgressInformationHandler.instance().firePropertyChange(
					NotifyingConfigurationVersionPropertyName.DetailedActivity,
					theDetailedActivity);

			firePropertyChangeCorruptedUPs(theCorruptedUPs, theMissingUPs);
			firePropertyChangeMissingUPs(theMissingUPs);
			return;
		} catch (ConfigurationVersionException theConfigurationVersionException) {
			// Any other ConfigurationVersionException; it must stay below the more specific
			// catches so that their mappings apply first.
			if (Trace.valid(getClass(), 22)) {
				Trace.debug(getClass(), 22,
						"handleVerifyRestoreRequest(VerifyRequestEvent aVerifyRequestEvent)",
						"ConfigurationVersionException theAdditionalInformationCreator: " +
								theAdditionalInformationCreator +
								"\n\t" +
								"theCollectedAdditionalResultDataVerificationResultInformation: " +
								theCollectedAdditionalResultDataVerificationResultInformation);
			}
			deleteAllCreatedFiles(theNodeVerifyRestoreFilesDirectory, theVerifyRestoreFilesDirectory, theCV_TmpFilePath);

			String theVerifyRestoreResultHTML_File = writeToHTML_File(
					new VerifyResultInfo(
							theBackupRestore_DiffInformation,
							theMissingUPs,
							theCorruptedUPs,
							theNodeID_DiffInformation,
							theIP_InfoDiffInformation,
							theNodeApplConfDiffInformation,
							theSubrackInfo_DiffInformation,
							theCoreMP_CompatibilityInformation,
							theSupportedPIUs,
							theNonSupportedPIUs,
							theNodeCV_HW_ConfigurationDiffInformation,
							theCV_NodeHW_ConfigurationDiffInformation,
							theVerifyCVsToBeCreatedResult,
							theSSW_ValidationInformation,
							theChecksumResult),
					aVerifyRequestEvent.cvName);

			theAdditionalInformationCreator.deactivate();

			setActionRejectedResult(
					addPermissionsOfRestoreVariantsActionToVerificationResult(
							theCollectedAdditionalResultDataVerificationResultInformation,
							new RestoreVariantActionsAllowed(false, false)),
					theAdditionalInformationCreator.getAdditionalInformations(),
					new UnspecifiedErrorInformation(),
					theConfigurationVersionException.toString(),
					aVerifyRequestEvent.cvName,
					theVerifyRestoreResultHTML_File);

			// Inform about the detailed activity.
			ExecutionFailedEvent theDetailedActivity = new ExecutionFailedEvent(this);
			CV_ProgressInformationHandler.instance().firePropertyChange(
					NotifyingConfigurationVersionPropertyName.DetailedActivity,
					theDetailedActivity);

			firePropertyChangeCorruptedUPs(theCorruptedUPs, theMissingUPs);
			firePropertyChangeMissingUPs(theMissingUPs);
			return;
		} catch (Throwable theThrowable) {
			// Last resort; the only catch here that writes an error trace with the Throwable
			// before rejecting with UnspecifiedErrorInformation.
			Trace.error(getClass(), "handleVerifyRestoreRequest(VerifyRequestEvent aVerifyRequestEvent)",
					"Throwable caught." +
							"\n\t" +
							"aVerifyRequestEvent: " +
							aVerifyRequestEvent +
					"",
					theThrowable);

			deleteAllCreatedFiles(theNodeVerifyRestoreFilesDirectory, theVerifyRestoreFilesDirectory, theCV_TmpFilePath);

			String theVerifyRestoreResultHTML_File = writeToHTML_File(
					new VerifyResultInfo(
							theBackupRestore_DiffInformation,
							theMissingUPs,
							theCorruptedUPs,
							theNodeID_DiffInformation,
							theIP_InfoDiffInformation,
							theNodeApplConfDiffInformation,
							theSubrackInfo_DiffInformation,
							theCoreMP_CompatibilityInformation,
							theSupportedPIUs,
							theNonSupportedPIUs,
							theNodeCV_HW_ConfigurationDiffInformation,
							theCV_NodeHW_ConfigurationDiffInformation,
							theVerifyCVsToBeCreatedResult,
							theSSW_ValidationInformation,
							theChecksumResult),
					aVerifyRequestEvent.cvName);

			theAdditionalInformationCreator.deactivate();

			setActionRejectedResult(
					addPermissionsOfRestoreVariantsActionToVerificationResult(
							theCollectedAdditionalResultDataVerificationResultInformation,
							new RestoreVariantActionsAllowed(false, false)),
					theAdditionalInformationCreator.getAdditionalInformations(),
					new UnspecifiedErrorInformation(),
					theThrowable.toString(),
					aVerifyRequestEvent.cvName,
					theVerifyRestoreResultHTML_File);

			// Inform about the detailed activity.
			ExecutionFailedEvent theDetailedActivity = new ExecutionFailedEvent(this);
			CV_ProgressInformationHandler.instance().firePropertyChange(
					NotifyingConfigurationVersionPropertyName.DetailedActivity,
					theDetailedActivity);

			firePropertyChangeCorruptedUPs(theCorruptedUPs, theMissingUPs);
			firePropertyChangeMissingUPs(theMissingUPs);
			return;
		} finally {
			// Runs after the success path and after every catch's return. It deletes the working
			// directories again, fires IdleEvent and MainIdleEvent, notifies CV_Controller, and
			// ends the DOM proxy preparation last.
			Trace.log1(getClass(), "handleVerifyRestoreRequest(VerifyRequestEvent aVerifyRequestEvent)", "Cleaning up.");
			// Do the best to try to clean up.
			theAdditionalInformationCreator.deactivate();
			// The creator is not used after this point in the method.
			theAdditionalInformationCreator = null;
			// Deletes the directories whether or not an earlier step already did; after an early
			// failure the paths are still null here.
			deleteAllCreatedFiles(theNodeVerifyRestoreFilesDirectory, theVerifyRestoreFilesDirectory, theCV_TmpFilePath);
			CV_ProgressInformationHandler.instance().firePropertyChange(
					NotifyingConfigurationVersionPropertyName.DetailedActivity,
					new IdleEvent(this));
			CV_ProgressInformationHandler.instance().firePropertyChange(
					NotifyingConfigurationVersionPropertyName.MainActivity,
					new MainIdleEvent(this));
			// Tells CV_Controller that this verify restore has finished, on every exit of the
			// method. run relies on this when it only traces exceptions from here.
			CV_Controller.instance().verifyRestoreResponse();
			BackupRestoreDomProxyFactory.getInstance().cleanupAfterVerifyRestore();
		}
	}



	/**
	 * Publishes a VerifyConfirmedEvent through CV_ActionResultCreator, tagged with
	 * InvokedActionVerifyRestoreInformation, carrying the trace lists, the collected entries, the
	 * CV name and the HTML path. A failure is traced and ignored, so the caller goes on to its UP
	 * notifications and the finally block.
	 */
	private void
	setActionConfirmedResult(Collection aCollectedVerificationResultInformation, AdditionalInformationContainer anAdditionalInformationContainer, String aCV_Name, String aHTML_FilePathAndName) {
		
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(
					getClass(), 
					20, 
					"setActionConfirmedResult(Collection aCollectedVerificationResultInformation, AdditionalInformationContainer anAdditionalInformationContainer, String aCV_Name, String aHTML_FilePathAndName)", 
					new StringBuffer()
					.append("aCollectedVerificationResultInformation: ").append(aCollectedVerificationResultInformation)
					.append("\n\tanAdditionalInformationContainer: ").append(anAdditionalInformationContainer)
					.append("\n\taCV_Name: ").append(aCV_Name)
					.append("\n\taHTML_FilePathAndName: ").append(aHTML_FilePathAndName)
					.toString());
		}
	
		try {
			new CV_ActionResultCreator().createActionResult(new VerifyConfirmedEvent(this, anAdditionalInformationContainer.getTraceInfos(), anAdditionalInformationContainer.getTraceWarnings(), anAdditionalInformationContainer.getTraceErrors(), aCollectedVerificationResultInformation, aCV_Name, aHTML_FilePathAndName), new InvokedActionVerifyRestoreInformation());
		} catch (Throwable aThrowable) {
			Trace.error(
					getClass(), 
					"setActionConfirmedResult(Collection aCollectedVerificationResultInformation, AdditionalInformationContainer anAdditionalInformationContainer, String aCV_Name)", 
					new StringBuffer()
					.append("Throwable caugth when attempting to set the attribute actionResult (ignored)")
					.append("\n\taCollectedVerificationResultInformation: ").append(aCollectedVerificationResultInformation)
					.append("\n\tanAdditionalInformationContainer: ").append(anAdditionalInformationContainer)
					.append("\n\taCV_Name: ").append(aCV_Name)
					.append("\n\taHTML_FilePathAndName: ").append(aHTML_FilePathAndName)
					.toString()
					,
					aThrowable
			);
		}
	}

	/**
	 * Used by run when a request could not be handled. It rejects with a fresh empty entry list,
	 * an empty AdditionalInformationContainer and empty strings for CV name and HTML path, so the
	 * given error becomes the only entry.
	 */
	private void
	setActionRejectedResult(ActionInformationResultErrorInformation anActionResultErrorInformation, String anAdditionalInformationToActionInformation) {

		if (Trace.valid(getClass(), 20)) {
			Trace.debug(
					getClass(), 
					20, 
					"setActionRejectedResult(ActionInformationResultErrorInformation anActionResultErrorInformation, String anAdditionalInformationToActionInformation)", 
					new StringBuffer()
					.append("anActionResultErrorInformation: ").append(anActionResultErrorInformation)
					.append("\n\tanAdditionalInformationToActionInformation: ").append(anAdditionalInformationToActionInformation)
					.toString());
		}
		
				setActionRejectedResult(
				new LinkedList(),//There is no collected additional information.
				new AdditionalInformationContainer(),
				anActionResultErrorInformation, 
				anAdditionalInformationToActionInformation,
				"",
				""			
		);
				
	}
	
	/**
	 * Appends the error information and its text as one more entry before publishing, so the cause
	 * sits in the same collection as the check entries. Failures are traced and ignored.
	 */
	private void
	setActionRejectedResult(Collection aCollectedVerificationResultInformation, AdditionalInformationContainer anAdditionalInformationContainer, ActionInformationResultErrorInformation anActionResultErrorInformation, String anAdditionalInformationToActionInformation, String aCV_Name, String aHTML_FilePathAndName) {
		
		 if (Trace.valid(getClass(), 20)) {
			Trace.debug(
					getClass(), 
					20, 
					"setActionRejectedResult(Collection aCollectedVerificationResultInformation, AdditionalInformationContainer anAdditionalInformationContainer, ActionInformationResultErrorInformation anActionResultErrorInformation, String anAdditionalInformationToActionInformation, String aCV_Name, String aHTML_FilePathAndName)", 
					new StringBuffer()
					.append("aCollectedVerificationResultInformation: ").append(aCollectedVerificationResultInformation)
					.append("\n\tanAdditionalInformationContainer: ").append(anAdditionalInformationContainer)
					.append("\n\tanActionResultErrorInformation: ").append(anActionResultErrorInformation)
					.append("\n\tanAdditionalInformationToActionInformation: ").append(anAdditionalInformationToActionInformation)
					.append("\n\taCV_Name: ").append(aCV_Name)
					.append("\n\taHTML_FilePathAndName: ").append(aHTML_FilePathAndName)
					.toString());
		}
		
		try {
			 aCollectedVerificationResultInformation.add(new ActionAdditionalResultData(anActionResultErrorInformation, anAdditionalInformationToActionInformation));
			  
			  setActionRejectedResult(aCollectedVerificationResultInformation, anAdditionalInformationContainer, aCV_Name, aHTML_FilePathAndName);
			  
			  new CV_ActionResultCreator().createActionResult(new VerifyRejectedEvent(this, anAdditionalInformationContainer.getTraceInfos(), anAdditionalInformationContainer.getTraceWarnings(), anAdditionalInformationContainer.getTraceErrors(), aCollectedVerificationResultInformation, aCV_Name, aHTML_FilePathAndName), new InvokedActionVerifyRestoreInformation());
		} catch (Throwable aThrowable) {
			Trace.error(
					getClass(), 
					"setActionRejectedResult(Collection aCollectedVerificationResultInformation, AdditionalInformationContainer anAdditionalInformationContainer, ActionInformationResultErrorInformation anActionResultErrorInformation, String anAdditionalInformationToActionInformation, String aCV_Name, String aHTML_FilePathAndName)", 
					new StringBuffer()
					.append("Throwable caugth when attempting to set the attribute actionResult (ignored)")
					.append("\n\taCollectedVerificationResultInformation: ").append(aCollectedVerificationResultInformation)
					.append("\n\tanAdditionalInformationContainer: ").append(anAdditionalInformationContainer)
					.append("\n\tanActionResultErrorInformation: ").append(anActionResultErrorInformation)
					.append("\n\tanAdditionalInformationToActionInformation: ").append(anAdditionalInformationToActionInformation)
					.append("\n\taCV_Name: ").append(aCV_Name)
					.append("\n\taHTML_FilePathAndName: ").append(aHTML_FilePathAndName)
					.toString()
					,
					aThrowable
			);
		}
	}
	
	/**
	 * Publishes a VerifyRejectedEvent with the collection as given. It adds no error entry of its
	 * own, so a caller that wants a cause in the result adds it first, as the six-argument
	 * overload does. Failures are traced and ignored.
	 */
	private void
	setActionRejectedResult(Collection aCollectedVerificationResultInformation, AdditionalInformationContainer anAdditionalInformationContainer, String aCV_Name, String aHTML_FilePathAndName) {
		
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(
					getClass(), 
					20, 
					"setActionRejectedResult(Collection aCollectedVerificationResultInformation, AdditionalInformationContainer anAdditionalInformationContainer, String aCV_Name, String aHTML_FilePathAndName)", 
					new StringBuffer()
					.append("aCollectedVerificationResultInformation: ").append(aCollectedVerificationResultInformation)
					.append("\n\tanAdditionalInformationContainer: ").append(anAdditionalInformationContainer)
					.append("\n\taCV_Name: ").append(aCV_Name)
					.append("\n\taHTML_FilePathAndName: ").append(aHTML_FilePathAndName)
					.toString());
		}
		
		try {
			new CV_ActionResultCreator().createActionResult(new VerifyRejectedEvent(this, anAdditionalInformationContainer.getTraceInfos(), anAdditionalInformationContainer.getTraceWarnings(), anAdditionalInformationContainer.getTraceErrors(), aCollectedVerificationResultInformation, aCV_Name, aHTML_FilePathAndName), new InvokedActionVerifyRestoreInformation());
		} catch (Throwable aThrowable) {
			Trace.error(
					getClass(), 
					"setActionRejectedResult(Collection aCollectedVerificationResultInformation, AdditionalInformationContainer anAdditionalInformationContainer, String aCV_Name, String aHTML_FilePathAndName)", 
					new StringBuffer()
					.append("Throwable caugth when attempting to set the attribute actionResult (ignored)")
					.append("\n\taCollectedVerificationResultInformation: ").append(aCollectedVerificationResultInformation)
					.append("\n\tanAdditionalInformationContainer: ").append(anAdditionalInformationContainer)
					.append("\n\taCV_Name: ").append(aCV_Name)
					.append("\n\taHTML_FilePathAndName: ").append(aHTML_FilePathAndName)
					.toString()
					,
					aThrowable
			);
		}
	}
	
	private Collection
	checkSoftwareIntegrity(String aVerifyCV_FilePath, String theCV_TmpFilePath, Collection aCollectedAdditionalResultDataVerificationResultInformation, RestoreVariantActionsAllowed theRestoreVariantActionsAllowed, Collection aMissingUPs, Collection aLoadModulesBeExculded) throws VerifyException {
		
		// Collects the corrupted load and signature modules per UP with SoftwareIntegrityVerifier,
		// leaving out the modules in aLoadModulesBeExculded. It reports only UPs not also in
		// aMissingUPs, which addMissingUPsToVerificationResult reports later. VerifyException is
		// rethrown as it is, and any other ConfigurationVersionException is wrapped in a new
		// VerifyException.
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(
					getClass(), 
					20, 
					"checkSoftwareIntegrity(String aVerifyCV_FilePath, String theCV_TmpFilePath, Collection aCollectedAdditionalResultDataVerificationResultInformation, RestoreVariantActionsAllowed theRestoreVariantActionsAllowed, Collection aMissingUPs, Collection aLoadModulesBeExculded )",
					new StringBuffer()
					.append("aVerifyCV_FilePath: ").append(aVerifyCV_FilePath)
					.append("\n\ttheCV_TmpFilePath: ").append(theCV_TmpFilePath)
					.append("\n\taCollectedAdditionalResultDataVerificationResultInformation: ").append(aCollectedAdditionalResultDataVerificationResultInformation)
					.append("\n\ttheRestoreVariantActionsAllowed: ").append(theRestoreVariantActionsAllowed)
					.append("\n\taMissingUPs: ").append(aMissingUPs)
					.append("\n\taLoadModulesBeExculded: ").append(aLoadModulesBeExculded)
					.toString());
		}
		
		try
		{
			//Collect the corrupted load modules of the verify CV.
			Collection theCorruptedLoadModules 
			=
			new SoftwareIntegrityVerifier()
			.getCorruptedLoadModules(
					aVerifyCV_FilePath, 
					theCV_TmpFilePath,
					aMissingUPs,
					aLoadModulesBeExculded
				);
			
			//Report the corrupted UPs that are not among the missing ones.
			addCorruptedUPsToVerificationResult(
					aCollectedAdditionalResultDataVerificationResultInformation, 
					removeMissingUPsFromCorruptedUPs(aMissingUPs, theCorruptedLoadModules),
					theRestoreVariantActionsAllowed
					);

			// The unfiltered list is returned so that checkUPDependency can find the module
			// details of UPs that are both missing and corrupted.
			return theCorruptedLoadModules;
			
		} catch (VerifyException aVerifyException) {
			throw aVerifyException;
		} catch (ConfigurationVersionException aCVexception) {
			throw new VerifyException(aCVexception.toString());
		}
	}
	
	private CoreMP_CompatibilityInformation checkCoreMP(CV_ArmamentHandler theCV_ArmamentHandler, Collection aCollectedAdditionalResultDataVerificationResultInformation, RestoreVariantActionsAllowed theRestoreVariantActionsAllowed) throws VerifyException
	{
		// Fires the Core MP progress event, reads the node's and the CV's armament from the shared
		// handler, compares them with CoreMP_Verifier, reports the outcome and returns it for the
		// report. ConfigurationVersionException is traced as a warning and rethrown as
		// VerifyException.
		try {
			
			VerifyingCoreCentralMpEvent aVerifyingCoreCentralMpEvent = new VerifyingCoreCentralMpEvent(this);
			CV_ProgressInformationHandler.instance().firePropertyChange(
					NotifyingConfigurationVersionPropertyName.DetailedActivity, 
					aVerifyingCoreCentralMpEvent
			);
			
			CV_ArmamentInformation theNodeArmamentInformation 
			= 
			theCV_ArmamentHandler.getNodeArmamentInformation();
			
			CV_ArmamentInformation theCV_ArmamentInformation 
			= 
			theCV_ArmamentHandler.getCV_ArmamentInformation();
			
			//Compare the Core MP of the CV with the one of the node.
			CoreMP_CompatibilityInformation theCoreMP_CompatibilityInformation
			= new CoreMP_Verifier()
			.getCoreMP_Compatibility(theCV_ArmamentInformation, theNodeArmamentInformation);
			
			addCoreMP_CompatibilityInformationToVerificationResult(
					aCollectedAdditionalResultDataVerificationResultInformation, 
					theCoreMP_CompatibilityInformation, 
					theRestoreVariantActionsAllowed
			);
			
			return theCoreMP_CompatibilityInformation;
		} catch (ConfigurationVersionException e) {
			Trace.warning(
					getClass(), 
					"checkCoreMP(String theVerifyCV_Name, String aVerifyCV_FilePath, String aVerifyNodeFilePath, Collection aCollectedAdditionalResultDataVerificationResultInformation, RestoreVariantActionsAllowed theRestoreVariantActionsAllowed)", 
					new StringBuffer()
					.append("Exception caught when trying to the the Core MP inormation for CV.")
					.append("\n\tException info: ").append(e)
					.toString()
			);
			throw new VerifyException(e.toString());
		}
	}

	private Collection checkChecksumUCF(Collection aCollectedAdditionalResultDataVerificationResultInformation, Collection aMissingUPs, String theVerifyCV_FilePath, RestoreVariantActionsAllowed aRestoreVariantActionsAllowed) throws VerifyException {
		
		// Verifies the UCF checksums with UCF_Verifier for the CV in theVerifyCV_FilePath, given
		// the missing UPs. Each corrupted UCF is reported, and the list of UCF_ChecksumInformation
		// is returned; an empty list adds nothing.
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(
					getClass(), 
					20, 
					"checkChecksumUCF(Collection aCollectedAdditionalResultDataVerificationResultInformation, Collection aMissingUPs, String theVerifyCV_FilePath, RestoreVariantActionsAllowed aRestoreVariantActionsAllowed)",
					new StringBuffer()
					.append("aMissingUPs: ").append(aMissingUPs)
					.append("\n\ttheVerifyCV_FilePath: ").append(theVerifyCV_FilePath)
					.append("\n\taRestoreVariantActionsAllowed: ").append(aRestoreVariantActionsAllowed)
					.toString()
			);
		}
		
		try {
			
			VerifyingChecksumUCF_Event aVerifyingChecksumUCF_Event = new VerifyingChecksumUCF_Event(this);
			CV_ProgressInformationHandler.instance().firePropertyChange(
					NotifyingConfigurationVersionPropertyName.DetailedActivity, 
							aVerifyingChecksumUCF_Event);
			
			
			Collection theUCF_ChecksumInformations 
			= 
			new UCF_Verifier()
			.checkChecksumUCF(
					aMissingUPs, 
					theVerifyCV_FilePath
				);
			
			
			
			addCorruptedUCFInformationToVerificationResult(
					aCollectedAdditionalResultDataVerificationResultInformation, 
					theUCF_ChecksumInformations, 
					aRestoreVariantActionsAllowed
			);
			
			if (Trace.valid(getClass(), 20)) {
				Trace.debug(
						getClass(), 
						20, 
						"checkChecksumUCF(Collection aCollectedAdditionalResultDataVerificationResultInformation, Collection aMissingUPs, String theVerifyCV_FilePath, RestoreVariantActionsAllowed aRestoreVariantActionsAllowed)",
						new StringBuffer()
						.append("RETURNS - theUCF_ChecksumInformations: ").append(theUCF_ChecksumInformations)
						.toString()
				);
			}
			
			return theUCF_ChecksumInformations;
		} catch (ConfigurationVersionException e) {
			Trace.warning(
					getClass(), 
					"checkChecksumUCF(Collection aCollectedAdditionalResultDataVerificationResultInformation, Collection aMissingUPs, String theVerifyCV_FilePath, RestoreVariantActionsAllowed aRestoreVariantActionsAllowed)", 
					new StringBuffer()
					.append("ConfigurationVersionException caught when trying to the check checksum of the UCF.")
					.append("\n\tConfigurationVersionException info: ").append(e)
					.toString()
			);
			throw new VerifyException(e.toString());
		}
	}

	private VerifyCVsToBeCreatedResult 
	checkCVs(Collection aCollectedAdditionalResultDataVerificationResultInformation, RestoreVariantActionsAllowed aRestoreVariantActionsAllowed) throws VerifyException 
	{
		
		// Asks the configuration version MO handler whether two more CVs can be created and maps
		// the answer. Confirmed adds nothing. NumberOfCVsExceeded and NoAvailableMemoryForCVs each
		// add an entry and clear only the restore flag. Any other answer is traced at info level
		// with no entry. Answers are compared by their getValue strings.
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(
					getClass(),
					20, 
					"checkCVs(Collection aCollectedAdditionalResultDataVerificationResultInformation, RestoreVariantActionsAllowed aRestoreVariantActionsAllowed)", 
					new StringBuffer()
					.append("aCollectedAdditionalResultDataVerificationResultInformation: ").append(aCollectedAdditionalResultDataVerificationResultInformation)
					.append("\n\taRestoreVariantActionsAllowed: ").append(aRestoreVariantActionsAllowed)
					.toString());		
		}
		
		try {
			VerifyingPossibleToCreateRequiredNumberOfCVsEvent aVerifyingPossibleToCreateRequiredNumberOfCVsEvent = new VerifyingPossibleToCreateRequiredNumberOfCVsEvent(this);
			CV_ProgressInformationHandler.instance().firePropertyChange(
					NotifyingConfigurationVersionPropertyName.DetailedActivity, 
							aVerifyingPossibleToCreateRequiredNumberOfCVsEvent);
			
			VerifyCVsToBeCreatedResult theVerifyCVsToBeCreatedResult
			=
			ServiceFinder.getConfigurationVersionMO_HandlerInterface().verifyNumberOfCVsToBeCreated(
					2 // CVs required during the restore phase
					);

			if(
					theVerifyCVsToBeCreatedResult
					.getValue()
					.equals(
							VerifyCVsToBeCreatedResult.Confirmed.getValue()
					)
			)
			{
				//The required CVs can be created.
			} else if (	
					theVerifyCVsToBeCreatedResult
					.getValue()
					.equals(
							VerifyCVsToBeCreatedResult.NumberOfCVsExceeded.getValue()
					)
			) {
				aCollectedAdditionalResultDataVerificationResultInformation.add(
						new ActionAdditionalResultData(
								new MaxNoOfCVsWillBeExceededInformation(),
								"It is not possible to create required CVs during the restore phase due to the max number of CVs will be exceeded."));
				
				if(
						aRestoreVariantActionsAllowed
						.isActionRestoreAllowed()
				)
				{
					aRestoreVariantActionsAllowed.isActionRestoreAllowed(false);
				}
			} else if (
					theVerifyCVsToBeCreatedResult
					.getValue()
					.equals(
							VerifyCVsToBeCreatedResult
							.NoAvailableMemoryForCVs
							.getValue()
					)
			) {
			
				aCollectedAdditionalResultDataVerificationResultInformation.add(
						new ActionAdditionalResultData(
								new InsufficientDiskspaceOnNodeInformation(),
								"It is not possible to create required CVs during the restore phase due to no available disk space."));
				
				if(
						aRestoreVariantActionsAllowed
						.isActionRestoreAllowed()
				)
				{
					aRestoreVariantActionsAllowed.isActionRestoreAllowed(false);
				}
			} else {
				Trace.info(getClass(), "checkCVs(Collection aCollectedAdditionalResultDataVerificationResultInformation, RestoreVariantActionsAllowed aRestoreVariantActionsAllowed)",
						new StringBuffer()
						.append("Unexpected cause returned when trying to check if it possible to create the reuqired number of CV at a restore.")
						.append("theVerifyCVsToBeCreatedResult: ").append(theVerifyCVsToBeCreatedResult)
						.toString());
			}

			// The raw answer is returned for VerifyResultInfo, including when it caused an entry
			// above.
			return theVerifyCVsToBeCreatedResult;
			
		} catch (ConfigurationVersionMO_HandlerException e1) {
			// Handler failures are wrapped without an extra trace; any other Throwable is traced
			// before being wrapped.
			throw new VerifyException(e1.toString());
		} catch (Throwable aThrowable) {
			Trace.error(
					getClass(), 
					"checkCVs(Collection aCollectedAdditionalResultDataVerificationResultInformation, RestoreVariantActionsAllowed aRestoreVariantActionsAllowed)", 
					new StringBuffer()
					.append("aCollectedAdditionalResultDataVerificationResultInformation: ").append(aCollectedAdditionalResultDataVerificationResultInformation)
					.append("\n\taRestoreVariantActionsAllowed: ").append(aRestoreVariantActionsAllowed)
					.append("\n\tThrowable caught when attempting to retreive the SubnetMask of the node.")
					.toString()
					,
					aThrowable
				);
			throw new VerifyException(
					new StringBuffer()
					.append("Class name: ").append(getClass().getName())
					.append("\n\tcheckCVs(Collection aCollectedAdditionalResultDataVerificationResultInformation, RestoreVariantActionsAllowed aRestoreVariantActionsAllowed)")
					.append("\n\taCollectedAdditionalResultDataVerificationResultInformation: ").append(aCollectedAdditionalResultDataVerificationResultInformation)
					.append("\n\taRestoreVariantActionsAllowed: ").append(aRestoreVariantActionsAllowed)
					.append("\n\tThrowable caught when attempting to retreive the SubnetMask of the node.")
					.append("\n\tThrowable: ").append(aThrowable)
					.append("\n\tThrowable data: ").append(aThrowable.toString())
					.toString()
			);
		}
	}
	

	private 
	HardwareConfigurationInformation 
	checkHardwareConfiguration(CV_ArmamentHandler aCV_ArmamentHandler, Collection aCollectedAdditionalResultDataVerificationResultInformation, RestoreVariantActionsAllowed aRestoreVariantActionsAllowed) throws VerifyException 
	{
		
		// Fires the hardware compatibility progress event, then runs HW_ConfigurationVerifier
		// twice with the armaments in both orders: CV against node gives the forward result, node
		// against CV the backward one. The backward result supplies the node-side arguments and
		// the forward result the CV-side arguments of
		// addHW_ConfigurationDiffInformationToVerificationResult, and both are returned together.
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(
					getClass(), 
					20, 
					"checkHardwareConfiguration(CV_ArmamentHandler aCV_ArmamentHandler, Collection aCollectedAdditionalResultDataVerificationResultInformation, RestoreVariantActionsAllowed aRestoreVariantActionsAllowed)", 
					new StringBuffer()
					.append("aCV_ArmamentHandler: ").append(aCV_ArmamentHandler)
					.append("\n\taCollectedAdditionalResultDataVerificationResultInformation: ").append(aCollectedAdditionalResultDataVerificationResultInformation)
					.append("\n\taRestoreVariantActionsAllowed: ").append(aRestoreVariantActionsAllowed)
					.toString()
			);
		}
		
		try {
			
			VerifyingHardwareCompatibilityEvent aVerifyingHardwareCompatibilityEvent = new VerifyingHardwareCompatibilityEvent(this);
			CV_ProgressInformationHandler.instance().firePropertyChange(
					NotifyingConfigurationVersionPropertyName.DetailedActivity, 
					aVerifyingHardwareCompatibilityEvent);			

			CV_ArmamentInformation theNodeArmamentInformation 
			= 
			aCV_ArmamentHandler.getNodeArmamentInformation();
			
			CV_ArmamentInformation theCV_ArmamentInformation 
			= 
			aCV_ArmamentHandler.getCV_ArmamentInformation();

			// One verifier instance serves both comparisons.
			HW_ConfigurationVerifier hWconfVer = new HW_ConfigurationVerifier();
			HW_ConfigurationDiffInformation forwardIncompatibleHW_Info = 
				hWconfVer
					.getHardwareCompatibilityInfo(theCV_ArmamentInformation, theNodeArmamentInformation);

			HW_ConfigurationDiffInformation backwardIncompatibleHW_Info =
				hWconfVer
					.getHardwareCompatibilityInfo(theNodeArmamentInformation, theCV_ArmamentInformation);

			addHW_ConfigurationDiffInformationToVerificationResult(aCollectedAdditionalResultDataVerificationResultInformation, 
					backwardIncompatibleHW_Info.matchingSubracks, 
					backwardIncompatibleHW_Info.notMatchingSubracks, 
					forwardIncompatibleHW_Info.matchingSubracks, 
					forwardIncompatibleHW_Info.notMatchingSubracks, 
					aRestoreVariantActionsAllowed);
			
			return 
			new HardwareConfigurationInformation(forwardIncompatibleHW_Info, backwardIncompatibleHW_Info);
			
		} catch (ConfigurationVersionException e1) {
			// A ConfigurationVersionException from reading or comparing the armament is wrapped in
			// a VerifyException; no trace is written here.
			throw new VerifyException(
					new StringBuffer()
					.append("Could not get the armament information from the backup CV due to that exception were caught.")
					.append("\n\tcheckHardwareConfiguration(String aCV_Name, Collection aCollectedAdditionalResultDataVerificationResultInformation, RestoreVariantActionsAllowed aRestoreVariantActionsAllowed)")
					.append("\n\tCVArmamentInformationException: ").append(e1)
					.toString()
			);
		}
	}



  /**
   * Method that finds hardware-software incompatibility. 
   * The PIUs not supported by the UPs in the verify CV are added to the 
   * aCollectedAdditionalResultDataVerificationResultInformation Collection
   */
  private HWSW_Information checkHWSW(final String aVerifyCV_FilePath, 
  																	 final java.util.Collection aCollectedAdditionalResultDataVerificationResultInformation,
  	                                 final RestoreVariantActionsAllowed aRestoreVariantActionsAllowed)
  throws VerifyException
  {
  	// Both lists are computed from the verify directory by separate calls. Only the unsupported
  	// list changes the result and the flags; the supported list is returned for the report.
  	if (Trace.valid(getClass(), 20))
  	{
  		Trace.debug(getClass(),
                 20,
                 "checkHWSW(String aVerifyCV_FilePath, Collection aCollectedAdditionalResultDataVerificationResultInformation, RestoreVariantActionsAllowed aRestoreVariantActionsAllowed)",
                 new StringBuffer().append("aVerifyCV_FilePath: ").append(aVerifyCV_FilePath).append("\n\taCollectedAdditionalResultDataVerificationResultInformation: ").append(aCollectedAdditionalResultDataVerificationResultInformation).append("\n\taRestoreVariantActionsAllowed: ").append(aRestoreVariantActionsAllowed).toString());
  	}

  	try
    {
      final VerifyingHardwareSoftwareCompatibilityEvent verifyingHardwareSoftwareCompatibilityEvent = new VerifyingHardwareSoftwareCompatibilityEvent(RestoreVerifier.this);
      CV_ProgressInformationHandler.instance().firePropertyChange(NotifyingConfigurationVersionPropertyName.DetailedActivity,
                                                                  verifyingHardwareSoftwareCompatibilityEvent);

      final HW_SW_Verifier hwSwVerifier = new HW_SW_Verifier();
      final java.util.Collection notSupportedPIUs = hwSwVerifier.getNotSupportedPIUs(aVerifyCV_FilePath); // ACTIVITY		 
      final java.util.Collection supportedPIUs = hwSwVerifier.getSupportedPIUs(aVerifyCV_FilePath); // ACTIVITY		 

      addNonSupportedPIUsToVerificationResult(aCollectedAdditionalResultDataVerificationResultInformation, 
                                                   notSupportedPIUs, 
                                                   aRestoreVariantActionsAllowed);

      return new HWSW_Information(notSupportedPIUs, supportedPIUs);
    } // try
    catch (VerifyException verifyException)
    {
      throw verifyException;
    } // catch (VerifyException verifyException)
  } // checkHWSW(String aVerifyCV_FilePath, Collection aCollectedAdditionalResultDataVerificationResultInformation, RestoreVariantActionsAllowed aRestoreVariantActionsAllowed)
	

  private NodeID_DiffInformation checkNodeID(final String aVerifyCV_FilePath, 
  	       																 final java.util.Collection aCollectedAdditionalResultDataVerificationResultInformation,
  																		   final RestoreVariantActionsAllowed aRestoreVariantActionsAllowed) 
  throws VerifyException, UnexpectedXML_FileContentException
  {
    // Fires the node identity progress event, computes the differences from the verify directory
    // with NodeID_Verifier, reports them and returns them. Both declared exception types pass
    // through unchanged.
    if (Trace.valid(getClass(), 20))
    {
      Trace.debug(getClass(),
                  20,
                  "checkNodeID(String aVerifyCV_FilePath, Collection aCollectedAdditionalResultDataVerificationResultInformation, RestoreVariantActionsAllowed aRestoreVariantActionsAllowed)",
                  new StringBuffer().append("aVerifyCV_FilePath: ").append(aVerifyCV_FilePath).append("\n\taCollectedAdditionalResultDataVerificationResultInformation: ").append(aCollectedAdditionalResultDataVerificationResultInformation).append("\n\taRestoreVariantActionsAllowed: ").append(aRestoreVariantActionsAllowed).toString());
    }
    
    try
    {
      final VerifyingNodeIdentityEvent verifyingNodeIdentityEvent = new VerifyingNodeIdentityEvent(RestoreVerifier.this);
      CV_ProgressInformationHandler.instance().firePropertyChange(NotifyingConfigurationVersionPropertyName.DetailedActivity,
                                                                  verifyingNodeIdentityEvent);

      final NodeID_DiffInformation nodeIdDiffInformation =  new NodeID_Verifier().getNodeID_DifferenceInfo(aVerifyCV_FilePath); // ACTIVITY
      
      addNodeID_DiffInformationToVerificationResult(aCollectedAdditionalResultDataVerificationResultInformation, 
   	                                          nodeIdDiffInformation,
   	                                          aRestoreVariantActionsAllowed);

      
      return nodeIdDiffInformation;
    } // try
    catch (UnexpectedXML_FileContentException unexpectedXML_FileContentException)
    {
      throw unexpectedXML_FileContentException;
    } // catch (UnexpectedXML_FileContentException unexpectedXML_FileContentException)
    catch (VerifyException verifyException)
    {
      throw verifyException;
    } // catch (VerifyException verifyException)
  } // checkNodeID(String aVerifyCV_FilePath, Collection aCollectedAdditionalResultDataVerificationResultInformation, RestoreVariantActionsAllowed aRestoreVariantActionsAllowed)
	

  private SubrackInfo_DiffInformation checkSubrackConfiguration(CV_ArmamentHandler aCV_ArmamentHandler,
  	                                                            final java.util.Collection aCollectedAdditionalResultDataVerificationResultInformation,
  																		                        final RestoreVariantActionsAllowed aRestoreVariantActionsAllowed) 
  throws VerifyException, UnexpectedXML_FileContentException
  {
  	// Fires no progress event of its own, and reads through the shared CV_ArmamentHandler rather
  	// than from the verify directory.
  	if (Trace.valid(getClass(), 20))
  	{
  		Trace.debug(getClass(),
                 20,
                 "checkSubrackConfiguration(String aCV_Name, String aVerifyCV_FilePath, Collection aCollectedAdditionalResultDataVerificationResultInformation, RestoreVariantActionsAllowed aRestoreVariantActionsAllowed)",
                 new StringBuffer().append("aCV_ArmamentHandler: ").append(aCV_ArmamentHandler).append("\n\taCollectedAdditionalResultDataVerificationResultInformation: ").append(aCollectedAdditionalResultDataVerificationResultInformation).append("\n\taRestoreVariantActionsAllowed: ").append(aRestoreVariantActionsAllowed).toString());
  	}
  	
  	try
    {
  		final SubrackInfo_DiffInformation subrackInfoDiffInformation = new SubrackInfo_Verifier().getSubrack_DifferenceInfo(aCV_ArmamentHandler); // ACTIVITY
      
  		addSubrackInfo_DiffInformationToVerificationResult(aCollectedAdditionalResultDataVerificationResultInformation, 
  	    		                                                   subrackInfoDiffInformation,
  	    		                                                   aRestoreVariantActionsAllowed);
			
  		return subrackInfoDiffInformation;
    } // try
    catch (UnexpectedXML_FileContentException unexpectedXML_FileContentException)
    {
      throw unexpectedXML_FileContentException;
    } // catch (UnexpectedXML_FileContentException unexpectedXML_FileContentException)
    catch (VerifyException verifyException)
    {
      throw verifyException;
    } // catch (VerifyException verifyException)
  } // checkSubrackConfiguration(CV_ArmamentHandler aCV_ArmamentHandler, Collection aCollectedAdditionalResultDataVerificationResultInformation, RestoreVariantActionsAllowed aRestoreVariantActionsAllowed)

  
  private BackupRestore_VersionInformation getCV_BackupRestoreVersionInformation(final String aVerifyCV_FilePath) 
    throws UnexpectedXML_FileContentException, VerifyException
  {
    // Reads the backup restore version information of the CV from the verify directory. It is used
    // only to decide whether the CV may carry signed software.
    if (Trace.valid(getClass(), 20))
    {
      Trace.debug(getClass(),
                  20,
                  "getCV_BackupRestoreVersionInformation(String aVerifyCV_FilePath)",
                  new StringBuffer().append("aVerifyCV_FilePath: ").append(aVerifyCV_FilePath).toString());
    }
    
    try
    {
      return new BackupRestore_Verifier().getBackupRestoreVersionInformation(aVerifyCV_FilePath);
    } // try
    catch (UnexpectedXML_FileContentException unexpectedXML_FileContentException)
    {
      throw unexpectedXML_FileContentException;
    } // catch (UnexpectedXML_FileContentException unexpectedXML_FileContentException)
    catch (VerifyException verifyException)
    {
      throw verifyException;
    } // catch (VerifyException verifyException)
  } // getCV_BackupRestoreVersionInformation(String aVerifyCV_FilePath)
  
  /**
   * Method that handles the check on backup restore information
   * 
   * @param aVerifyCV_FilePath
   * @param aCollectedAdditionalResultDataVerificationResultInformation
   * @param aRestoreVariantActionsAllowed
   * @return the backup restore difference information
   * @throws VerifyException
   */
  private BackupRestore_DiffInformation checkBackupRestore(final String aVerifyCV_FilePath,
                                                           final java.util.Collection aCollectedAdditionalResultDataVerificationResultInformation, 
                                                           final RestoreVariantActionsAllowed aRestoreVariantActionsAllowed)
    throws VerifyException, UnexpectedXML_FileContentException
  {
  	// Fires no progress event. It computes the differences with BackupRestore_Verifier, reports
  	// them and returns them, so the caller can abort when the not-matching set is non-empty.
  	if (Trace.valid(getClass(), 20))
  	{
  		Trace.debug(getClass(),
                 20,
                 "checkBackupRestore(String aVerifyCV_FilePath, Collection aCollectedAdditionalResultDataVerificationResultInformation, RestoreVariantActionsAllowed aRestoreVariantActionsAllowed)",
                 new StringBuffer().append("aVerifyCV_FilePath: ").append(aVerifyCV_FilePath).append("\n\taCollectedAdditionalResultDataVerificationResultInformation: ").append(aCollectedAdditionalResultDataVerificationResultInformation).append("\n\taRestoreVariantActionsAllowed: ").append(aRestoreVariantActionsAllowed).toString());
  	}

    try
    {
      final BackupRestore_DiffInformation backupRestore_DiffInformation = new BackupRestore_Verifier().getBackupRestore_DifferenceInfo(aVerifyCV_FilePath); // ACTIVITY

      addBackupRestore_DiffInformationToVerificationResult(aCollectedAdditionalResultDataVerificationResultInformation, 
   	    		                                     backupRestore_DiffInformation,
   	    		                                     aRestoreVariantActionsAllowed);
      
      return backupRestore_DiffInformation;
    } // try
    catch (UnexpectedXML_FileContentException unexpectedXML_FileContentException)
    {
      throw unexpectedXML_FileContentException;
    } // catch (UnexpectedXML_FileContentException unexpectedXML_FileContentException)
    catch (VerifyException verifyException)
    {
      throw verifyException;
    } // catch (VerifyException verifyException)
  } // checkBackupRestore(String aVerifyCV_FilePath, Collection   aCollectedAdditionalResultDataVerificationResultInformation, RestoreVariantActionsAllowed aRestoreVariantActionsAllowed)
  

  private NodeApplConfDiffInformation checkNodeApplConf(final String aVerifyCV_FilePath,
                                                        final java.util.Collection aCollectedAdditionalResultDataVerificationResultInformation,
          																		    final RestoreVariantActionsAllowed aRestoreVariantActionsAllowed)
    throws VerifyException, UnexpectedXML_FileContentException
  {
    // Fires the application configuration progress event, computes the differences from the verify
    // directory with NodeApplConfVerifier, reports them and returns them.
    try
    {
      final VerifyingApplicationConfigurationDataEvent verifyingApplicationConfigurationDataEvent = new VerifyingApplicationConfigurationDataEvent(RestoreVerifier.this);
      CV_ProgressInformationHandler.instance().firePropertyChange(NotifyingConfigurationVersionPropertyName.DetailedActivity,
                                                                  verifyingApplicationConfigurationDataEvent);

      final NodeApplConfDiffInformation nodeApplConfDiffInformation = new NodeApplConfVerifier().getApplicationConfigurationDifferenceInfo(aVerifyCV_FilePath); // ACTIVITY
      
      addNodeApplConfDiffInformationToVerificationResult(aCollectedAdditionalResultDataVerificationResultInformation,
  	                                          nodeApplConfDiffInformation,
  	                                          aRestoreVariantActionsAllowed);
      
      return nodeApplConfDiffInformation;
    } // try
    catch (UnexpectedXML_FileContentException unexpectedXML_FileContentException)
    {
      throw unexpectedXML_FileContentException;
    } // catch (UnexpectedXML_FileContentException unexpectedXML_FileContentException)
    catch (VerifyException verifyException)
    {
      throw verifyException;
    } // catch (VerifyException verifyException)
  }
  
  /**
   * Method that collects signed software information
   * 
   * @param aVerifyCV_FilePath
   * @param aCollectedAdditionalResultDataVerificationResultInformation
   * @param aRestoreVariantActionsAllowed
   * @return the signed software validation information
   * @throws VerifyException
   */
  private SSW_ValidationInformation checkAndGetSignedSoftwareInformation(final String aVerifyCV_FilePath,
  	                                                                     final java.util.Collection aCollectedAdditionalResultDataVerificationResultInformation, 
                                                                         final RestoreVariantActionsAllowed aRestoreVariantActionsAllowed)
    throws VerifyException, UnexpectedXML_FileContentException
  {
  	// Three outcomes. If no PIU in the node supports signature validation, nothing is checked and
  	// a default SSW_ValidationInformation built with 0 is returned. If some do, and the CV has
  	// index 5 or higher and signed software, the validator's result is reported and returned. If
  	// some do but the CV is older or unsigned, a warning lists the PIUs needing validation, both
  	// flags are cleared and the default is returned.
  	if (Trace.valid(getClass(), 20))
  	{
  		Trace.debug(getClass(),
                 20,
                 "checkAndGetSignedSoftwareInformation(String aVerifyCV_FilePath, Collection aCollectedAdditionalResultDataVerificationResultInformation, RestoreVariantActionsAllowed aRestoreVariantActionsAllowed)",
                 new StringBuffer().append("aVerifyCV_FilePath: ").append(aVerifyCV_FilePath).append("\n\taCollectedAdditionalResultDataVerificationResultInformation: ").append(aCollectedAdditionalResultDataVerificationResultInformation).append("\n\taRestoreVariantActionsAllowed: ").append(aRestoreVariantActionsAllowed).toString());
  	}

    SignedSoftwareCvInfoCollector signedSoftwareCvInfoCollector = null;
    SignedSoftwareCvDataContainer signedSoftwareCvDataContainer = null;
    
    try
    {
      final VerifyingLmSmEvent verifyingLmSmEvent = new VerifyingLmSmEvent(RestoreVerifier.this);
      CV_ProgressInformationHandler.instance().firePropertyChange(NotifyingConfigurationVersionPropertyName.DetailedActivity,
                                                                  verifyingLmSmEvent);
      
      // The default result, returned unless a validation replaces it.
      SSW_ValidationInformation sswValidationInformation = new SSW_ValidationInformation(0);
      // A PIU_MO_HandlerException from this query or from the later PIU lookup becomes a
      // VerifyException below.
      if(ServiceFinder.getPIU_MO_HandlerInterface().isSignatureValidationSupported())
      {
        Trace.debug(getClass(),
                    22,
                    "checkAndGetSignedSoftwareInformation(String aVerifyCV_FilePath, Collection aCollectedAdditionalResultDataVerificationResultInformation, RestoreVariantActionsAllowed aRestoreVariantActionsAllowed)",
                    "PIUs in node supporting SSW validation service i.e. contains trusted boards.");		
        // Stays false unless validation actually ran, so the low-index case and the unsigned-CV
        // case end in the same warning below.
        boolean signatureValidationPerformed = false;

    	  // The backup restore index has to be checked before trying to perform the signature verification;
    	  // only a CV with index 5 or higher may contain signed software
    	  final BackupRestore_VersionInformation backupRestoreVersionInformation = getCV_BackupRestoreVersionInformation(aVerifyCV_FilePath);
    	  // Example: a CV with index 4 skips collection and validation, leaves
    	  // signatureValidationPerformed false and so gets the unsigned warning. Index 5 with
    	  // signed software goes on to validation.
    	  if (backupRestoreVersionInformation.hasIndexEqualOrGreaterThan(5))
    	  {
    	    Trace.debug(getClass(), 
                    22,
                    "checkAndGetSignedSoftwareInformation(String aVerifyCV_FilePath, Collection aCollectedAdditionalResultDataVerificationResultInformation, RestoreVariantActionsAllowed aRestoreVariantActionsAllowed)",
                    new StringBuffer().append("Backup restore index indicates that backup CV might support SSW validation service.")
                                      .toString());   		
     		signedSoftwareCvInfoCollector = new SignedSoftwareCvInfoCollector();
     		signedSoftwareCvDataContainer = signedSoftwareCvInfoCollector.getSignedSoftwareInformationFromCV(aVerifyCV_FilePath); 	    	  
     		if (signedSoftwareCvDataContainer.getIsCvSignedSW())
     		{
    	      Trace.debug(getClass(), 
    	                  22,
    	                  "checkAndGetSignedSoftwareInformation(String aVerifyCV_FilePath, Collection aCollectedAdditionalResultDataVerificationResultInformation, RestoreVariantActionsAllowed aRestoreVariantActionsAllowed)",
    	                  "UpgradePackage in backup CV is SignedSW.");
    	      // SSW Validation in Scope
     			signatureValidationPerformed = true;
     			final SSW_Validator localSswValidator = new SSW_Validator();
				    // The validation uses the UP product number, revision and date and the slot
				    // data containers taken from the CV.
				    SSW_ValidationInformation sswValidationInformationProposedByValidator = localSswValidator.validate(signedSoftwareCvDataContainer.getUP_ProductNumber(),
                                                                                                               signedSoftwareCvDataContainer.getUP_ProductRevision(),
                                                                                                               signedSoftwareCvDataContainer.getUP_Date(),
                                                                                                               signedSoftwareCvDataContainer.getSignedSoftwareSlotDataContainers());
     			sswValidationInformation = sswValidationInformationProposedByValidator;
     			addSignedSoftwareInformationToVerificationResult(aCollectedAdditionalResultDataVerificationResultInformation,
                                                         sswValidationInformationProposedByValidator,
                                                         aRestoreVariantActionsAllowed);
     		} // if (signedSoftwareCvDataContainer.getIsCvSignedSW())
    	  } // if (backupRestoreVersionInformation.hasIndexEqualOrGreaterThan(5))

        // The node needs signatures but none were validated, so both restore and forced restore
        // are withdrawn.
        if (signatureValidationPerformed == false)
    	  {
          Trace.log1(getClass(),
                     "checkAndGetSignedSoftwareInformation(String aVerifyCV_FilePath, Collection aCollectedAdditionalResultDataVerificationResultInformation, RestoreVariantActionsAllowed aRestoreVariantActionsAllowed)",
                     "PIUs in node supporting SSW validation service i.e. trusted boards but the UpgradePackage in CV is unsigned (since the index backup restore index is less than 5).");                	 
          // Example with two PIUs: this header line, then a newline, a tab and each PIU's local
          // distinguished name, one per line.
          String piuLdnFaultyList = "\n\tThe following PIUs (ldn) in the node requires signature validation:"; 
          final Collection slots = ServiceFinder.getPIU_MO_HandlerInterface().getPIUsSupportingValidationService();
          for (final Object slot: slots)
          {
            // Each element is cast to PlugInUnitMoSU_Access. Another type throws
            // ClassCastException, which is not among the caught types and leaves the method
            // unwrapped.
            final PlugInUnitMoSU_Access pium = PlugInUnitMoSU_Access.class.cast(slot);
            piuLdnFaultyList = new StringBuffer().append(piuLdnFaultyList).append("\n\t").append(pium.getLocalDistinguishedName()).toString();
          }
          aCollectedAdditionalResultDataVerificationResultInformation.add(new ActionAdditionalResultData(new CertificateOrSignatureProblemInformation(),
                                                                                                         new StringBuffer().append("Validation of signed software generated warning.")
                                                                                                                           .append(" \n\tMain information: The UpgradePackage in backup CV is not signed while at least one board in the node requires it to be.")
                                                                                                                           .append(piuLdnFaultyList)
                                                                                                                           .toString()));
          aRestoreVariantActionsAllowed.isActionRestoreAllowed(false);
          aRestoreVariantActionsAllowed.isActionForcedRestoreAllowed(false);
    	  }
      } // if (ServiceFinder.getPIU_MO_HandlerInterface().isSignatureValidationSupported())
      else
      {			// "No involved PIUs in node supporting SSW validation service"
        if (Trace.valid(getClass(), 22))
        {
          Trace.debug(getClass(),
                      22,
                      "checkAndGetSignedSoftwareInformation(String aVerifyCV_FilePath, Collection aCollectedAdditionalResultDataVerificationResultInformation, RestoreVariantActionsAllowed aRestoreVariantActionsAllowed)",
                      "No PIUs in node supporting SSW validation service i.e. trusted boards");
        }
      } // else
      if (Trace.valid(getClass(), 21))
      {
		    Trace.debug(getClass(),
		                21,
		                "checkAndGetSignedSoftwareInformation(String aVerifyCV_FilePath, Collection aCollectedAdditionalResultDataVerificationResultInformation, RestoreVariantActionsAllowed aRestoreVariantActionsAllowed)",
		                new StringBuffer().append("Returning - theSSW_ValidationInformation: ").append(sswValidationInformation).toString());
      } // if (Trace.valid(getClass(), 21))
	    
      return sswValidationInformation;
    } // try
    catch (UnexpectedXML_FileContentException unexpectedXML_FileContentException)
    {
      throw unexpectedXML_FileContentException;
    } // catch (UnexpectedXML_FileContentException unexpectedXML_FileContentException)
    catch (SSW_Exception ssw_Exception)
    {
      // SSW_Exception and PIU_MO_HandlerException are wrapped in a VerifyException naming the
      // path; UnexpectedXML_FileContentException and VerifyException pass through as they are.
      throw new VerifyException(new StringBuffer().append("Class name: ").append(getClass().getName())
	                                                 .append("\n\tcheckAndGetSignedSoftwareInformation(String aVerifyCV_FilePath)")
	                                                 .append("\n\taVerifyCV_FilePath: ").append(aVerifyCV_FilePath)
	                                                 .append("\n\tSSW_Exception caught.")
	                                                 .append("\n\tSSW_Exception: ").append(ssw_Exception)
	                                                 .append("\n\tSSW_Exception data: ").append(ssw_Exception.toString())
	                                                 .toString());
    } // catch (SSW_Exception ssw_Exception)
    catch (PIU_MO_HandlerException piuMo_HandlerException) 
    {
      throw new VerifyException(new StringBuffer().append("Class name: ").append(getClass().getName())
                                                  .append("\n\tcheckAndGetSignedSoftwareInformation(String aVerifyCV_FilePath)")
                                                  .append("\n\taVerifyCV_FilePath: ").append(aVerifyCV_FilePath)
                                                  .append("\n\tPIU_MO_HandlerException caught.")
                                                  .append("\n\tPIU_MO_HandlerException: ").append(piuMo_HandlerException)
                                                  .append("\n\tPIU_MO_HandlerException data: ").append(piuMo_HandlerException.toString())
                                                  .toString());
    } // catch (PIU_MO_HandlerException piuMo_HandlerException) 
    catch (VerifyException verifyException)
    {
      throw verifyException;
    } // catch (VerifyException verifyException)
  } // checkAndGetSignedSoftwareInformation(String aVerifyCV_FilePath, Collection aCollectedAdditionalResultDataVerificationResultInformation, RestoreVariantActionsAllowed aRestoreVariantActionsAllowed)
  
  
  /**
   * Method that checks the IP information of the verify CV against the node and adds the differences to the verification result
   */
  private IP_InfoDiffInformation checkIP(final String aVerifyCV_DirPath,
                                              	 final java.util.Collection aCollectedAdditionalResultDataVerificationResultInformation,
  	                                           final RestoreVariantActionsAllowed aRestoreVariantActionsAllowed)
    throws VerifyException, UnexpectedXML_FileContentException
  {
  	// Fires the IP progress event, compares with IP_Verifier, reports the three groups and returns
  	// the diff object for the report.
  	if (Trace.valid(getClass(), 20))
  	{
  		Trace.debug(getClass(),
                 20,
                 "checkIP(String theVerifyCV_DirPath, Collection aCollectedAdditionalResultDataVerificationResultInformation, RestoreVariantActionsAllowed aRestoreVariantActionsAllowed)",
                 new StringBuffer().append("aVerifyCV_DirPath: ").append(aVerifyCV_DirPath).append("\n\taCollectedAdditionalResultDataVerificationResultInformation: ").append(aCollectedAdditionalResultDataVerificationResultInformation).append("\n\taRestoreVariantActionsAllowed: ").append(aRestoreVariantActionsAllowed).toString());
  	}

  	try
    {
      final VerifyingNetworkConfigurationForIpEvent verifyingNetworkConfigurationForIpEvent = new VerifyingNetworkConfigurationForIpEvent(RestoreVerifier.this);
      CV_ProgressInformationHandler.instance().firePropertyChange(NotifyingConfigurationVersionPropertyName.DetailedActivity,
                                                                  verifyingNetworkConfigurationForIpEvent);

      final IP_InfoDiffInformation ipInfoDiffInformation = new IP_Verifier().getIP_DifferenceInfo(aVerifyCV_DirPath);  // ACTIVITY
      
      addIP_InfoToVerificationResult(aCollectedAdditionalResultDataVerificationResultInformation,
                                     	ipInfoDiffInformation,
                                      aRestoreVariantActionsAllowed);

      return ipInfoDiffInformation;
    } // try
    catch (UnexpectedXML_FileContentException unexpectedXML_FileContentException)
    {
      throw unexpectedXML_FileContentException;
    } // catch (UnexpectedXML_FileContentException unexpectedXML_FileContentException)
    catch (VerifyException verifyException)
    {
      throw verifyException;
    } // catch (VerifyException verifyException)
  } // checkIP(String aVerifyCV_DirPath, Collection aCollectedAdditionalResultDataVerificationResultInformation, RestoreVariantActionsAllowed aRestoreVariantActionsAllowed)
  
  
  private Collection/*UP_LM_Relation*/ getMissingUPs(final String aVerifyCV_FilePath)
  	throws VerifyException, UnexpectedXML_FileContentException
  {
    // Fires the "upgrade packages present" progress event and returns UP_DependencyVerifier's list
    // of UPs in the CV that are missing in the node. The elements are read as
    // UpgradePackageDataContainer objects by addMissingUPsToVerificationResult.
    try
    {
      final VerifyingUpgradePackagesPresentEvent verifyingUpgradePackagesPresentEvent = new VerifyingUpgradePackagesPresentEvent(RestoreVerifier.this);
      CV_ProgressInformationHandler.instance().firePropertyChange(NotifyingConfigurationVersionPropertyName.DetailedActivity,
                                                                  verifyingUpgradePackagesPresentEvent);
    	
    	return new UP_DependencyVerifier().getMissingUPs(aVerifyCV_FilePath);
    } // try
    catch (UnexpectedXML_FileContentException unexpectedXML_FileContentException)
    {
    	throw unexpectedXML_FileContentException;
    } // catch (UnexpectedXML_FileContentException unexpectedXML_FileContentException)
    catch (VerifyException verifyException)
    {
    	throw verifyException;
    } // catch (VerifyException verifyException)
  } // getMissingUPs(String aVerifyCV_FilePath)


  
  
  private ProductDataContainer getExecutingUPs(final String aVerifyCV_FilePath)
  	throws VerifyException
  {
    // Returns the executing UP's product data as UP_DependencyVerifier reads it from the verify
    // directory; only autoVerifyRestore uses it, for the verification timer check.
    try
    {
      new VerifyingUpgradePackagesPresentEvent(RestoreVerifier.this);
    	return new UP_DependencyVerifier().getExecutingUPs(aVerifyCV_FilePath);
    } // try
    catch (VerifyException verifyException)
    {
    	throw verifyException;
    } // catch (VerifyException verifyException)
  } // getExecutingUPs(String aVerifyCV_FilePath)

  
  private Collection/*UP_LM_Relation*/ checkUPDependency(final Collection missingUPs,
    		                                                   final Collection/*AdditionalResultData*/ aCollectedAdditionalResultDataVerificationResultInformation, 
    		                                                   final RestoreVariantActionsAllowed aRestoreVariantActionsAllowed, 
    		                                                   final Collection/*UP_LM_Relation*/ corruptedLms) 
  throws VerifyException
  {
    // Reports every missing UP, using the corrupted-UP list for module details, and returns the
    // missing list unchanged. It has to run after the integrity check so that list is complete.
    try
    {
  	  // Add according to dependencies and corrupted stuff
  	  addMissingUPsToVerificationResult(aCollectedAdditionalResultDataVerificationResultInformation,
                                        missingUPs,
                                        corruptedLms,
 	    		                                    aRestoreVariantActionsAllowed);
            
  	  return missingUPs;
    } // try
    catch (VerifyException verifyException)
    {
  	  throw verifyException;
    } // catch (VerifyException verifyException)
  } // checkUPDependency(Collection missingUPs, Collection aCollectedAdditionalResultDataVerificationResultInformation, RestoreVariantActionsAllowed aRestoreVariantActionsAllowed, Collection corruptedLms) throws VerifyException


  
  
  /**
   * Deletes the three directories in the order first, third, second argument. Callers pass node,
   * verify and tmp directories, so the tmp directory goes before the verify directory. If one
   * deletion throws, the later ones do not run.
   */
  private void deleteAllCreatedFiles(final String aVerifyCV_DirPath, final String aVerifyCV_FilePath, final String anUPsInCVAsProductsFilePath) throws VerifyException 
  {
  	deleteCreatedFiles(aVerifyCV_DirPath);
  	deleteCreatedFiles(anUPsInCVAsProductsFilePath);
  	deleteCreatedFiles(aVerifyCV_FilePath);
  	
  } // deleteAllCreatedFiles(String aVerifyCV_DirPath, String aVerifyCV_FilePath, String anUPsInCVAsProductsFilePath)
  
  
  private UP_LM_Relation getMatchingCorruptedUP(final ProductDataContainer aProductDataOfUP,
                                                final Collection aCorruptedUPs) throws VerifyException
  {
  	// Linear search for the relation whose UP has the same product number and revision, compared
  	// with equals; the first match is returned. It returns null when the query UP lacks a number
  	// or revision, or when no candidate matches. Example: looking for number N, revision R2 skips
  	// a relation for N, R1 and returns the one for N, R2.
  	if (Trace.valid(getClass(), 20))
  	{
  		Trace.debug(getClass(),
                 20,
                 "getMatchingCorruptedUP(ProductDataContainer aProductDataOfUP, Collection aCorruptedUPs)",
                 new StringBuffer().append("aProductDataOfUP: ").append(aProductDataOfUP).append("\n\taCorruptedUPs: ").append(aCorruptedUPs).toString());
  	}
  	
    try
    {
      if (aProductDataOfUP.getNumber() != null && aProductDataOfUP.getRevision() != null)
      {
        for (Iterator it = aCorruptedUPs.iterator(); it.hasNext();)
        {
          UP_LM_Relation lm = (UP_LM_Relation) it.next();
          ProductDataContainer productData = lm.upProductData;
          // Relations with a null number or revision are skipped rather than compared, which also
          // avoids calling equals on null.
          if (productData.getNumber() != null && productData.getRevision() != null)
          {
            if (productData.getNumber().equals(aProductDataOfUP.getNumber()) && 
            	  productData.getRevision().equals(aProductDataOfUP.getRevision())) 
            {
              return lm;
            } // if (productData.getNumber().equals(aProductDataOfUP.getNumber()) && productData.getRevision().equals(aProductDataOfUP.getRevision())) 
          } // if (productData.getNumber() != null && productData.getRevision() != null)
        } // for (Iterator it = aCorruptedUPs.iterator(); it.hasNext();)
      } // if (aProductDataOfUP.getNumber() != null && aProductDataOfUP.getRevision() != null)
      return null;
    } // try
    catch (Throwable throwable)
    {
      // A wrongly typed element or a relation without product data ends here and is rethrown as a
      // VerifyException.
      Trace.error(getClass(),
                  "getMatchingCorruptedUP(ProductDataContainer aProductDataOfUP, Collection aCorruptedUPs)",
                  new StringBuffer().append("Throwable caught.\n\taProductDataOfUP: ").append(aProductDataOfUP).append("\n\taCorruptedUPs: ").append(aCorruptedUPs).append(throwable).toString());
      throw new VerifyException(new StringBuffer().append("Class name: ").append(getClass().getName())
                                                  .append("\n\tgetMatchingCorruptedUP(ProductDataContainer aProductDataOfUP, Collection aCorruptedUPs)")
                                                  .append("\n\taProductDataOfUP: ").append(aProductDataOfUP)
                                                  .append("\n\taCorruptedUPs: ").append(aCorruptedUPs)
                                                  .append("\n\tThrowable caught.")
                                                  .append("\n\tThrowable: ").append(throwable)
                                                  .append("\n\tThrowable data: ").append(throwable.toString())
                                                  .toString());
    } // catch (Throwable throwable)
  } // getMatchingCorruptedUP(ProductDataContainer aProductDataOfUP, Collection aCorruptedUPs)



	/**
	 * Builds the rejected outcome for autoVerifyRestore: appends the two permission entries from
	 * the given flags, deletes the working directories, deactivates the information creator and
	 * wraps everything into a VerifyRejectedDetailedEvent. Callers here pass the CV name as
	 * errorCode, the exception text as aHasPreviousActionCompleted, the corrupted and missing UP
	 * lists as theSubordinateBackupCvs and theCvNames, and the node, verify and tmp directories as
	 * the next three; values go to the event in the same positions.
	 */
	private VerifyRejectedDetailedEvent handleVerifyRejected(
			final Collection theMessages,
			final RestoreVariantActionsAllowed theRestoreVariantActionsAllowed,
			final AdditionalInformationCreator theAdditionalInformationCreator,
			final String errorCode,
			final ActionInformationResultErrorInformation theActionInformationResultErrorInformation,
			final String aHasPreviousActionCompleted,
			final Collection theSubordinateBackupCvs, final Collection theCvNames, String aCvCmaPath,
			String aCvName, String theTargetFileName,
			VerifyResultInfo aVerifyResultInfo) throws VerifyException {
		
		// The entries are appended to theMessages itself, which is the same list autoVerifyRestore
		// collected into.
		final Collection aResultPermission = addPermissionsOfRestoreVariantsActionToVerificationResult(
				theMessages, theRestoreVariantActionsAllowed);
		
		// If a deletion throws, the VerifyException leaves this method before the event is built,
		// and autoVerifyRestore ends with it after its finally block.
		deleteAllCreatedFiles(aCvCmaPath, aCvName, theTargetFileName);

		// Deactivated before the trace lists are read for the event, as on the success path.
		theAdditionalInformationCreator.deactivate();

		final VerifyRejectedDetailedEvent aVerifyRejectedDetailedEvent = new VerifyRejectedDetailedEvent(
				this, theAdditionalInformationCreator
						.getAdditionalInformations().getTraceInfos(),
				theAdditionalInformationCreator.getAdditionalInformations()
						.getTraceWarnings(),
				theAdditionalInformationCreator.getAdditionalInformations()
						.getTraceErrors(), aResultPermission, errorCode,
				theRestoreVariantActionsAllowed,
				theActionInformationResultErrorInformation,
				aHasPreviousActionCompleted, theSubordinateBackupCvs,
				theCvNames, aVerifyResultInfo);

		return aVerifyRejectedDetailedEvent;
	}

	/**
	 * Fires VerifyingDownloadedBackupCV_BeforeRestoreEvent as the MainActivity; only
	 * handleVerifyRestoreRequest calls it.
	 */
	private void informAboutMainActivity() throws VerifyException {
		final CV_ProgressInformationHandler aCV_ProgressInformationHandler = CV_ProgressInformationHandler
				.instance();

		final VerifyingDownloadedBackupCV_BeforeRestoreEvent aVerifyingDownloadedCV_BeforeRestoreEvent = new VerifyingDownloadedBackupCV_BeforeRestoreEvent(
				this);
		aCV_ProgressInformationHandler.firePropertyChange(
				NotifyingConfigurationVersionPropertyName.MainActivity,
				aVerifyingDownloadedCV_BeforeRestoreEvent);
	}

	/**
	 * Fires VerifyRestoreRequestedEvent as the first DetailedActivity; both verification paths
	 * call it right after activating the information creator.
	 */
	private void informAboutDetailedActivity() throws VerifyException {

		final CV_ProgressInformationHandler aCV_ProgressInformationHandler = CV_ProgressInformationHandler
				.instance();

		final VerifyRestoreRequestedEvent aSetRestoreRequestedEvent = new VerifyRestoreRequestedEvent(
				this);

		aCV_ProgressInformationHandler.firePropertyChange(
				NotifyingConfigurationVersionPropertyName.DetailedActivity,
				aSetRestoreRequestedEvent);
	}

	private void validateInputdata(String theCV_Name)
			throws IllegalInputDataException, ValueOutOfRangeException {
		// Checks the CV name in two steps: first its length against 40 characters with the
		// inherited validateLengthOfString, whose message quotes the limit and the name, then its
		// content with CV_ParameterValidator as a CV_Name parameter. Example: a 41-character name
		// fails the first step and never reaches the validator. The catch blocks only rethrow the
		// same exceptions.
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20,
					"validateInputdata(VerifyRequestEvent aVerifyRequestEvent)",
					"aCV_Name: " + theCV_Name);
		}

		try {
			final int maximumLengthOfCV_NamePart = 40;
			this.validateLengthOfString(
					theCV_Name,
					maximumLengthOfCV_NamePart,
					"The max length of the parameter 'cvName' is "
							+ maximumLengthOfCV_NamePart + " characters."
							+ "\n\tcvName: " + theCV_Name);

			final CV_ParameterValidator aCV_ParameterValidator = new CV_ParameterValidator();
			aCV_ParameterValidator.validateString(theCV_Name,
					CV_InputParameterType.CV_Name);

		} catch (final IllegalInputDataException x) {
			throw x;
		} catch (final ValueOutOfRangeException x) {
			throw x;
		}

	}

	private void validateTypeOfCV(final String theCV_Name)
			throws VerifyException, ConfigurationVersionException {
		// Looks up the stored type of the named CV. A null type means no such CV, and any type
		// other than the name SignalHandler gives for 7 means the CV cannot be restored. Neither
		// caller has a catch of its own for the invalid-type exception, so a broader catch handles
		// it there.
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20,
					"validateTypeOfCV(String aCV_Name)", "aCV_Name: "
							+ theCV_Name);
		}

		try {
			final CV_AttributeStoredConfigurationVersionsHandler aCV_AttributeStoredConfigurationVersionsHandler = new CV_AttributeStoredConfigurationVersionsHandler();
			final String aCV_Type = aCV_AttributeStoredConfigurationVersionsHandler
					.getCV_Type(theCV_Name);

			if (aCV_Type == null) {
				throw new CV_DoesNotExistException(
						"The verification phase could not be performed due to no CV were found with given name."
								+ "\n\taCV_Name: " + theCV_Name);

			}

			final SignalHandler aSignalHandler = new SignalHandler();

			// Only CVs of type 7 may be restored
			if (!aCV_Type.equals(aSignalHandler
					.getCV_TypeName(7))) {

				throw new CV_IsInvalidForRestoreException(
						"The choosen CV is not valid for restore i.e. the CV is of illegal type.Allowed type: "
								+ 7
								+ "\n\tCV Type: " + aCV_Type);
			}

		} catch (final CV_DoesNotExistException x) {
			throw x;
		} catch (final CV_IsInvalidForRestoreException x) {
			throw x;
		}
	}

  
	private String writeToHTML_File(final VerifyResultInfo anVerifyResultInfo,
			String aCV_Name) throws VerifyException {
		
		// Writes the report as HTML into the disk prefix plus the CMA CV path plus "/" and the CV
		// name, creating that directory and removing files already in it. The file name is a new
		// action id followed by the HTML suffix from VerifyProperties, so id 1234 gives "1234"
		// plus that suffix. The full path is returned for the action result; any failure is traced
		// and becomes a VerifyException.
		if (Trace.valid(getClass(),20)){
			Trace.debug(getClass(), 20, "writeToHTML_File(VerifyResultInfo anVerifyResultInfo, String aCV_Name)", 
					"anVerifyResultInfo: "
					+ anVerifyResultInfo + "\n\taCV_Name: " + aCV_Name);
		}

		try {
			
			VerifyProperties aVerifyProperties = new VerifyProperties();
			
			final String theCV_CMA_CV_NamePath = aVerifyProperties.cvCMA_FileDisk +
			aVerifyProperties.getCV_CMA_CV_Path() + "/" + aCV_Name;
		  
			final FilePath aFilePath = new FilePath();
			// The directory has to exist before it is cleared; clearing removes files left by an
			// earlier verification of the same CV name.
			aFilePath.createDirPath(theCV_CMA_CV_NamePath);
			aFilePath.removeFilesInDirectory(theCV_CMA_CV_NamePath);
		  
			if (Trace.valid(getClass(),22)){
				Trace.debug(getClass(), 22, "writeToHTML_File(VerifyResultInfo anVerifyResultInfo, String aCV_Name)", 
					"Directory for CV on CMA level created (to be used for HTML)." +
					"\n\ttheCV_CMA_CV_NamePath: " + theCV_CMA_CV_NamePath);
			}
		  
			// TimeHandler.createActionId supplies the number that names the report file.
			Integer anId = TimeHandler.createActionId();
			final String theDataHtmlFileName = anId.intValue() + aVerifyProperties.getHTML_FileSuffix();
		  
			final HtmlGenerator aHtmlGenerator = new HtmlGenerator();
			// The directory is passed with a trailing slash, and the same directory and name form
			// the returned path.
			aHtmlGenerator.generateVerificationHtml(theCV_CMA_CV_NamePath + "/", theDataHtmlFileName, anVerifyResultInfo);
		  
			return theCV_CMA_CV_NamePath + "/" + theDataHtmlFileName;
			
		} catch (final Throwable x) {
			
			Trace.error(getClass(), "writeToHTML_File(VerifyResultInfo anVerifyResultInfo, String aCV_Name)", 
					"Throwable caught.\n\tanVerifyResultInfo: " 
					+	anVerifyResultInfo + "\n\taCV_Name: " + aCV_Name,  x);
			
			throw new VerifyException(
					"Class name: " + getClass().getName() +
					"\n\twriteToHTML_File(VerifyResultInfo anVerifyResultInfo, String aCV_Name)" +
					"\n\tanVerifyResultInfo: "
					+ anVerifyResultInfo + "\n\taCV_Name: " + aCV_Name
					+ "\n\tThrowable caught." + "\n\tThrowable: " + x
					+ "\n\tThrowable data: " + x.toString());
		}
	}

	private void checkForTraceErrorsAndWarnings(final Vector aTraceWarnings,
			final Vector aTraceErrors,
			final RestoreVariantActionsAllowed theRestoreVariantActionsAllowed) {
		// Any trace warning gathered during verification withdraws plain restore, and any trace
		// error withdraws forced restore. The two tests are independent, so one error and no
		// warnings leaves plain restore as the checks left it, and one warning and no errors
		// leaves forced restore untouched.
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20,
					"checkForTraceErrorsAndWarnings(Vector aTraceWarnings, Vector aTraceErrors, RestoreVariantActionsAllowed theRestoreVariantActionsAllowed)",
					"aTraceWarnings: " + aTraceWarnings + "\n\taTraceErrors: "
							+ aTraceErrors + "\n\ttheRestoreVariantActionsAllowed: "
							+ theRestoreVariantActionsAllowed);
		}

		if (!aTraceWarnings.isEmpty()) {
			theRestoreVariantActionsAllowed.isActionRestoreAllowed(false);
		}

		if (!aTraceErrors.isEmpty()) {
			theRestoreVariantActionsAllowed.isActionForcedRestoreAllowed(false);
		}
	}

}
