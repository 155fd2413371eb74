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

/**
 * This class a part of the implementation of the CV_Verify MP.
 *
 */
public class RestoreVerifier extends CV_SubFunctionController implements Runnable {
  /**
   * Carries VerifyRequestEvents from verifyRestoreRequest to the thread started in the
   * constructor.
   */
  private BlockingQueue myQueue = new BlockingQueue(); 

  public RestoreVerifier() {
    if (Trace.valid(getClass(),20)) {
      Trace.debug(getClass(),20,"RestoreVerifier()");
    }

    // Starts a thread that runs this object's run method on every construction. Each instance
    // therefore owns one background thread serving myQueue.
    new Thread(this).start();
  }
  
  /**
   * Runs all restore checks for the named CV, in sequence, on the calling thread. Success returns
   * a VerifyConfirmedDetailedEvent. Every failure is caught and turned into a rejection from
   * handleVerifyRejected, so the declared VerifyException is not thrown out of this body.
   * Temporary files and the DOM proxy preparation are cleaned up on every path.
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
    
    // Shared accumulator. Each check below appends its permission findings here and updates
    // aPermissions.
    Collection aPermissionsCollection = new LinkedList();

    // Created with the no-argument constructor and updated by the checks. Its final state is
    // reported only on success.
    RestoreVariantActionsAllowed aPermissions = new RestoreVariantActionsAllowed();

    String aVerifyFilesPath = null;
    String aNodeVerifyFilesPath = null; 
    String aTmp_CV_VerifyFilesPath = null;
    VerifyProperties aVerifyProperties = new VerifyProperties();

    Collection aSoftwareIntegrityList = new LinkedList();
    Collection aMissingUPsList = new LinkedList();
    Collection checksumUCFFailureList = new LinkedList();
    HW_ConfigurationDiffInformation aCV_NodeHW_ConfigurationInfo = null;
    HW_ConfigurationDiffInformation aNodeCV_HW_ConfigurationInfo = null;
    Collection nonSupportedPopulatedSlots = new LinkedList();
    Collection supportedPopulatedSlots = new LinkedList();
    IP_InfoDiffInformation aIP_InfoDiffInformation = null; 
    String aMatchingRevisionNr = null;
    CoreMP_CompatibilityInformation aCoreMP_CompatibilityInformation = null;
    NodeID_DiffInformation aNodeID_DiffInformation = null;
    NodeApplConfDiffInformation aNodeApplConfDiffInformation = null;
    VerifyCVsToBeCreatedResult aCVsToBeCreatedResult = null;
    SubrackInfo_DiffInformation aSubrackInfoAdm = null;
    BackupRestore_DiffInformation aBackupRestoreInfo = null;
    SSW_ValidationInformation asswValidationInformations = null;
    try {
      informationCreator.activate();
      informAboutDetailedActivity();
      if (Trace.valid(getClass(),22)) {
        Trace.debug(getClass(), 22, "autoVerifyRestore(String aCV_Name)", "Validates input parameters.");
      }
      // Input and CV type are validated before any path is created or file copied, so a rejection
      // here leaves the three paths null.
      validateInputdata(aCV_Name);
      validateTypeOfCV(aCV_Name);
      if (Trace.valid(getClass(),22)) {
        Trace.debug(getClass(), 22, "autoVerifyRestore(String aCV_Name)", "Create filePaths.");
      }
      // Create new FilePathObject.
      FilePath aFilePath = new FilePath();
      // Three separate roots on the same disk: the verify files, a temporary area, and the node
      // verify files. All three are deleted afterwards.
      aVerifyFilesPath = aFilePath.createValidCV_RootFilePath(aVerifyProperties.cvCMA_FileDisk, 
                                                                         aVerifyProperties.getCV_VerifyFilesPath());

      aTmp_CV_VerifyFilesPath = aFilePath.createValidCV_RootFilePath(aVerifyProperties.cvCMA_FileDisk, 
                                                                                  aVerifyProperties.getCV_TmpPath());

      aNodeVerifyFilesPath = aFilePath.createValidCV_RootFilePath(aVerifyProperties.cvCMA_FileDisk, 
              aVerifyProperties.getNodeVerifyFilesPath());
      // Create new CV_ArmamentHandler to handle references to the armaments
      //within the xml file.
      CV_ArmamentHandler aCV_ArmamentHandler = new CV_ArmamentHandler(aCV_Name,
              aVerifyFilesPath, aNodeVerifyFilesPath);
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
      aBackupRestoreInfo = checkBackupRestore(aVerifyFilesPath, aPermissionsCollection, aPermissions);
      // The backup restore check is the only step whose findings abort verification. Any
      // non-matching entry throws IllegalInputDataException, which skips every later check and
      // goes to the IllegalInputDataException rejection path.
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
      aCoreMP_CompatibilityInformation = checkCoreMP(aCV_ArmamentHandler, aPermissionsCollection, aPermissions);
      // Check UP dependency
      if (Trace.valid(getClass(), 22)) {
        Trace.debug(getClass(), 22, "autoVerifyRestore(String aCV_Name)", "Validates UP Dependency.");
      }
      aMissingUPsList = getMissingUPs(aVerifyFilesPath);
      // Uses the missing UP list from the line above, so getMissingUPs must run first.
      checksumUCFFailureList = checkChecksumUCF(aPermissionsCollection, aMissingUPsList, aVerifyFilesPath,
          aPermissions);
      // Validate LoadModules Certitifcates and get hold of the signed software information.
      if (Trace.valid(getClass(), 22)) {
        Trace.debug(getClass(), 
            22, 
            "handleVerifyRestoreRequest(VerifyRequestEvent aVerifyRequestEvent)", 
            "Validates LoadModules Certitificates.");
      }
      asswValidationInformations = checkAndGetSignedSoftwareInformation(aVerifyFilesPath, aPermissionsCollection, aPermissions);
      
      // Check software integrity, skipped while the verification timer runs for the executing UP.
      if (Trace.valid(getClass(), 22)) {
        Trace.debug(getClass(), 22, "autoVerifyRestore(String aCV_Name)", "Validates Software Integrity.");
      }
      ProductDataContainer productDataContainer = getExecutingUPs(aVerifyFilesPath);
      // Checksumming of load modules is skipped while the verification timer runs for the
      // executing UP's number and revision. In both branches the same detailed activity event is
      // still fired, so progress listeners see the step either way.
      if (!VerificationTimerController.instance().isVerificationTimerRunning(
          productDataContainer.getNumber(), productDataContainer.getRevision())) {                
        VerifyingChecksumForLoadModulesEvent verifyingEvent = new VerifyingChecksumForLoadModulesEvent(this);
        CV_ProgressInformationHandler.instance().firePropertyChange(
            NotifyingConfigurationVersionPropertyName.DetailedActivity, verifyingEvent);
        Collection lms = new LinkedList();
        // Narrows the load modules to product and revision numbers from signed software
        // validation. This happens only when every PIU is enabled and signed software information
        // was obtained; otherwise lms stays empty.
        if (ServiceFinder.getUpgradeablePIU_HandlerInterface().isAllPIUEnabled() 
            && asswValidationInformations != null) {
          lms = SignedSoftwareUtils.getSSW_ValidationInformationOnlyProductAndRevisionNumbers(
              asswValidationInformations.getSignedSoftwareInformation());
        }
        if (Trace.valid(getClass(), 40)) {
          Trace.debug(getClass(), 40, "Calculate LMs need to be checksum for UP:" + productDataContainer.getNumber() + "_" + productDataContainer.getRevision());
        }
        // Receives aMissingUPsList from getMissingUPs before checkUPDependency rebuilds it below.
        aSoftwareIntegrityList = checkSoftwareIntegrity(aVerifyFilesPath, aTmp_CV_VerifyFilesPath, aPermissionsCollection,
            aPermissions, aMissingUPsList, lms);
      } else {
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
      aIP_InfoDiffInformation = checkIP(aVerifyFilesPath, aPermissionsCollection, aPermissions);
      if (Trace.valid(getClass(), 22)) {
        Trace.debug(getClass(), 22, "autoVerifyRestore(String aCV_Name)", "Build up any UP dependency information.");
      }
      // Must follow checkSoftwareIntegrity, because it takes the integrity result as input. It
      // replaces aMissingUPsList, so the list placed in the result is the rebuilt one.
      aMissingUPsList = checkUPDependency(aMissingUPsList, 
                                           aPermissionsCollection, 
                                           aPermissions,
                                           aSoftwareIntegrityList);
      if (Trace.valid(getClass(), 22)) {
        Trace.debug(getClass(), 22, "autoVerifyRestore(String aCV_Name)", "Validates number of CVs.");
      }
      aCVsToBeCreatedResult = checkCVs(aPermissionsCollection, aPermissions);
      //9. Check HW configuration
      if (Trace.valid(getClass(), 22)) {
        Trace.debug(getClass(), 22, "autoVerifyRestore(String aCV_Name)", "Validates Hardware Configuration.");
      }
      HardwareConfigurationInformation aHardwareConfigurationInfo = checkHardwareConfiguration(
          aCV_ArmamentHandler, aPermissionsCollection, aPermissions);
      aCV_NodeHW_ConfigurationInfo = aHardwareConfigurationInfo.cvNodeHW_ConfigurationDiffInformation;
      aNodeCV_HW_ConfigurationInfo = aHardwareConfigurationInfo.nodeCV_HW_ConfigurationDiffInformation;
      //10. Check HW - SW item compability
      Trace.log1(getClass(), "autoVerifyRestore(String aCV_Name)", "Validates HW SW.");
      HWSW_Information aHWSW_Information = checkHWSW(aVerifyFilesPath, aPermissionsCollection, aPermissions);
      supportedPopulatedSlots = aHWSW_Information.supportedPIUs;
      nonSupportedPopulatedSlots = aHWSW_Information.nonSupportedPIUs;
      if (Trace.valid(getClass(), 22)) {
        Trace.debug(getClass(), 22, "autoVerifyRestore(String aCV_Name)", "Validates Node ID.");
      }
      aNodeID_DiffInformation = checkNodeID(aVerifyFilesPath, aPermissionsCollection, aPermissions);
      //12. Check NodeApplConf
      if (Trace.valid(getClass(), 22)) {
        Trace.debug(getClass(), 22, "autoVerifyRestore(String aCV_Name)",
            "Validates Node Application Configuration.");
      }
      aNodeApplConfDiffInformation = checkNodeApplConf(aVerifyFilesPath, aPermissionsCollection, aPermissions);
      //13. Check SubrackInfoADM
      if (Trace.valid(getClass(), 22)) {
        Trace.debug(getClass(), 22, "autoVerifyRestore(String aCV_Name)", "Validates Subrack Configuration.");
      }

      aSubrackInfoAdm = checkSubrackConfiguration(aCV_ArmamentHandler, 
                                                  aPermissionsCollection,
                                                  aPermissions);

      // Runs after every check so that trace warnings and errors raised by any step can still
      // change aPermissions before it is folded into the result.
      checkForTraceErrorsAndWarnings(
          informationCreator.getAdditionalInformations().getTraceWarnings(),
          informationCreator.getAdditionalInformations().getTraceErrors(), aPermissions);
      // Reassigns the collection; the permissions of the restore variant actions are added only
      // after all checks have written into it. The result built here is the one passed to the
      // confirmation event.
      aPermissionsCollection =
          addPermissionsOfRestoreVariantsActionToVerificationResult(aPermissionsCollection,
              aPermissions);
      /*
       * All files created on the NBI is to be deleted.
       */
      deleteAllCreatedFiles(aNodeVerifyFilesPath, aVerifyFilesPath, aTmp_CV_VerifyFilesPath);
      // The same three directories are deleted again here, after the first call, and the finally
      // block deletes each of them once more.
      deleteAllCreatedFiles(aNodeVerifyFilesPath, aVerifyFilesPath, aTmp_CV_VerifyFilesPath);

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


      // Stopped before the confirmation event is built, so the trace infos, warnings and errors it
      // carries are final and later cleanup traces are not added to them.
      informationCreator.deactivate();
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
      return detailedVerifyConfirmation;
    }
    catch (IllegalInputDataException e) {
      // Every catch block builds a VerifyResultInfo from whatever the checks stored before the
      // failure. Results of steps not reached stay null, and the lists keep their empty LinkedList
      // defaults, so consumers of the rejected result must accept nulls.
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
       // Rejections always report RestoreVariantActionsAllowed(false, false), whatever permissions
       // the checks gathered so far.
       return handleVerifyRejected(aPermissionsCollection,
         new RestoreVariantActionsAllowed(false, false),
         informationCreator, aCV_Name,
         new IllegalValueReceivedInInputParameterInformation(), e.toString(), aSoftwareIntegrityList,
         aMissingUPsList, aNodeVerifyFilesPath, aVerifyFilesPath, aTmp_CV_VerifyFilesPath, verifyResultInfo);
    }
    catch (ValueOutOfRangeException e) {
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
      // This is the only rejection passed null for both the action result information and the
      // message text, so handleVerifyRejected has to accept nulls here.
      return handleVerifyRejected(aPermissionsCollection,
                                  new RestoreVariantActionsAllowed(false, false),
                                  informationCreator, aCV_Name,
                                  null, null, aSoftwareIntegrityList,
                                  aMissingUPsList, aNodeVerifyFilesPath, aVerifyFilesPath, aTmp_CV_VerifyFilesPath, verifyResultInfo);
    }
    catch (ConfigurationVersionException e) {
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
      // Must stay after its more specific catches, such as UnexpectedXML_FileContentException and
      // CVFileSystemErrorException, so those keep their own handling.
      return handleVerifyRejected(aPermissionsCollection,
                                  new RestoreVariantActionsAllowed(false, false),
                                  informationCreator, aCV_Name, new UnspecifiedErrorInformation(),
                                  e.toString(), aSoftwareIntegrityList, aMissingUPsList,
                                  aNodeVerifyFilesPath, aVerifyFilesPath, aTmp_CV_VerifyFilesPath, verifyResultInfo);
    }
    catch (Throwable e) {
      // The Throwable catch is the only path that traces the failure as an error before rejecting.
      // It also turns errors and runtime exceptions into a rejection response, so none of them
      // leave the method as an exception.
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
      Trace.log1(getClass(),"autoVerifyRestore(String aCV_Name)","Cleaning up.");
      // Runs on every exit. On the success path deactivate was already called before the
      // confirmation event was built, so it runs a second time there.
      informationCreator.deactivate();
      Exception e = null;
      // Each temporary root gets its own call so every path is deleted, even when verification
      // stopped early. A path left null because validation failed before the paths were built is
      // passed on as null.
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
   * Asynchronous entry point. It only queues a request event and returns at once; no result is
   * returned to the caller.
   */
  public void verifyRestoreRequest(String aCV_Name) {
    if (Trace.valid(getClass(), 20)) {
      Trace.debug(getClass(), 
          20, 
          "verifyRestoreRequest(String aCV_Name)",
          "aCV_Name: " + aCV_Name);
    }
    VerifyRequestEvent verifyRequestEvent = new VerifyRequestEvent(this, aCV_Name);
    // Hands the request to the background thread through myQueue. The caller does not wait for it
    // to be processed.
    myQueue.enqueue(verifyRequestEvent);
  }

}
