package se.elnolia.cello.configurationversion.verify.control;

import java.util.Collection;
import java.util.LinkedList;

import se.elnolia.cello.configurationversion.base.CV_SubFunctionController;
import se.elnolia.cello.configurationversion.base.IllegalInputDataException;
import se.elnolia.cello.configurationversion.base.InsufficientDiskSpaceOnNodeException;
import se.elnolia.cello.configurationversion.control.CV_Controller;
import se.elnolia.cello.configurationversion.file.base.FilePath;
import se.elnolia.cello.configurationversion.file.base.FilePathException;
import se.elnolia.cello.configurationversion.main.event.actionresult.CV_IsNotFoundInformation;
import se.elnolia.cello.configurationversion.main.event.actionresult.IllegalValueReceivedInInputParameterInformation;
import se.elnolia.cello.configurationversion.main.event.actionresult.InsufficientDiskspaceOnNodeInformation;
import se.elnolia.cello.configurationversion.main.event.actionresult.UnspecifiedErrorInformation;
import se.elnolia.cello.configurationversion.main.event.detailedactivity.ExecutionFailedEvent;
import se.elnolia.cello.configurationversion.main.event.detailedactivity.IdleEvent;
import se.elnolia.cello.configurationversion.main.event.detailedactivity.VerifyingChecksumForLoadModulesEvent;
import se.elnolia.cello.configurationversion.main.event.mainactivity.MainIdleEvent;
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
import se.elnolia.cello.configurationversion.verify.event.VerifyRequestEvent;
import se.elnolia.cello.configurationversion.verify.html.VerifyResultInfo;
import se.elnolia.cello.configurationversion.verify.hwconfiguration.HW_ConfigurationDiffInformation;
import se.elnolia.cello.configurationversion.verify.ip.IP_InfoDiffInformation;
import se.elnolia.cello.configurationversion.verify.nodeapplconf.NodeApplConfDiffInformation;
import se.elnolia.cello.configurationversion.verify.nodeid.NodeID_DiffInformation;
import se.elnolia.cello.configurationversion.verify.subrackinfo.SubrackInfo_DiffInformation;
import se.elnolia.cello.moframework.ValueOutOfRangeException;
import se.elnolia.cello.su.signedsw.SignedSoftwareUtils;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.mohandler.configurationversion.VerifyCVsToBeCreatedResult;
import se.elnolia.cello.upgradepackage.util.servicefinder.ServiceFinder;
import se.elnolia.cello.upgradepackage.verify.ssw.SSW_ValidationInformation;

public class RestoreVerifier extends CV_SubFunctionController implements Runnable {

	/**
	 * Function that verifies the request to VerifyRestore.
	 * 
	 * @param aVerifyRequestEvent
	 *            the request event that started this function
	 * @exception ConfigurationVersionException
	 *                thrown if reporting the result or cleaning up fails
	 */
	private void handleVerifyRestoreRequest(VerifyRequestEvent aVerifyRequestEvent) throws ConfigurationVersionException {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20,
					"handleVerifyRestoreRequest(VerifyRequestEvent aVerifyRequestEvent)",
					new StringBuffer().append("aVerifyRequestEvent: ").append(aVerifyRequestEvent).toString());
		}
		// Prepares the proxy factory for a verify-restore run. The finally block always undoes
		// this with cleanupAfterVerifyRestore, whichever way the method exits.
		BackupRestoreDomProxyFactory.getInstance().prepareForVerifyRestore();
		// The three paths start as null so that every catch and the finally block can pass them to
		// deleteAllCreatedFiles. They stay null if the failure comes before the paths are built
		// further down.
		String theVerifyRestoreFilesDirectory = null;
		String theNodeVerifyRestoreFilesDirectory = null;
		String theCV_TmpFilePath = null;
		// Trace warnings and errors gathered by this creator between activate and deactivate
		// become part of the reported result and feed the allowed restore actions.
		AdditionalInformationCreator theAdditionalInformationCreator = new AdditionalInformationCreator();
		// These collections start empty rather than null, so a result report built in a catch has
		// a value for every list even when the step that fills it was never reached.
		Collection theCollectedAdditionalResultDataVerificationResultInformation = new LinkedList();
		// Each check may narrow these permissions. Every rejected result replaces them with a
		// fresh instance that allows nothing.
		RestoreVariantActionsAllowed theRestoreVariantActionsAllowed = new RestoreVariantActionsAllowed();
		VerifyProperties verify = new VerifyProperties();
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

		// The diff results stay null until their check runs. A report written after an early
		// failure holds only the results reached so far.
		CoreMP_CompatibilityInformation theCoreMP_CompatibilityInformation = null;

		NodeID_DiffInformation theNodeID_DiffInformation = null;
		NodeApplConfDiffInformation theNodeApplConfDiffInformation = null;
		IP_InfoDiffInformation theIP_InfoDiffInformation = null;
		VerifyCVsToBeCreatedResult theVerifyCVsToBeCreatedResult = null;
		SubrackInfo_DiffInformation theSubrackInfo_DiffInformation = null;
		BackupRestore_DiffInformation theBackupRestore_DiffInformation = null;
		SSW_ValidationInformation theSSW_ValidationInformation = null;

		// Declared outside the try so that one handler instance, built once, serves the Core MP,
		// hardware and subrack checks.
		CV_ArmamentHandler theCV_ArmamentHandler = null;
		try {

			// Activated before any check runs so that trace output from every check is captured.
			theAdditionalInformationCreator.activate();

			informAboutMainActivity();

			informAboutDetailedActivity();

			// Validate the input data.
			if (Trace.valid(getClass(), 22)) {
				Trace.debug(getClass(), 22,
						"handleVerifyRestoreRequest(VerifyRequestEvent aVerifyRequestEvent)",
						"Validates input parameters.");
			}

			// Input and CV type are validated before any path is built or file copied. A failure
			// here reaches a catch with all three paths still null.
			validateInputdata(aVerifyRequestEvent.cvName);

			validateTypeOfCV(aVerifyRequestEvent.cvName);

			// Create the file paths.
			if (Trace.valid(getClass(), 22)) {
				Trace.debug(getClass(), 22,
						"handleVerifyRestoreRequest(VerifyRequestEvent aVerifyRequestEvent)",
						"Create filePaths.");
			}

			FilePath filePath = new FilePath();

			// The verify-restore, tmp and node verify-restore directories are all rooted on the
			// same disk, taken from verify.cvCMA_FileDisk.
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

			// Backup restore compatibility is checked first among the content checks. A mismatch
			// here stops the whole verification, while later checks only add to the collected
			// result.
			theBackupRestore_DiffInformation = checkBackupRestore(
					theVerifyRestoreFilesDirectory,
					theCollectedAdditionalResultDataVerificationResultInformation,
					theRestoreVariantActionsAllowed);

			// Any non-matching entry makes this an input-data failure. It is handled by the
			// IllegalInputDataException catch and reported as an illegal input value with no
			// restore actions allowed.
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

			// Core MP compatibility is read through the armament handler rather than from the
			// copied files directory.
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
			// Runs after getMissingUPs because it takes the missing UPs as input.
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

			// Must run before the software integrity step, which reads the PIU product and
			// revision numbers from this result.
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
			// Listeners are told that load module checksum verification is starting before
			// checkSoftwareIntegrity runs.
			CV_ProgressInformationHandler.instance().firePropertyChange(
					NotifyingConfigurationVersionPropertyName.DetailedActivity,
					theDetailedActivity);

			// Checks the software integrity of the CV.
			Collection thePIU_productAndRevisionNumbers = new LinkedList();
			// The signed PIU software is only taken into account when all PIUs are enabled.
			if (ServiceFinder.getUpgradeablePIU_HandlerInterface().isAllPIUEnabled()){
				// Guards against a null validation result. If it is null, or not all PIUs are
				// enabled, an empty list is passed on and signed PIU software is not taken into
				// account.
				if (theSSW_ValidationInformation != null) {
					thePIU_productAndRevisionNumbers = SignedSoftwareUtils.
							getSSW_ValidationInformationOnlyProductAndRevisionNumbers(
									theSSW_ValidationInformation.getSignedSoftwareInformation());
				}
			}

			// Needs both the missing UPs and the tmp path. The corrupted UPs it returns are later
			// used by the UP dependency check and the notifications.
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

			theVerifyCVsToBeCreatedResult = checkCVs(
					theCollectedAdditionalResultDataVerificationResultInformation,
					theRestoreVariantActionsAllowed);

			if (Trace.valid(getClass(), 22)) {
				Trace.debug(getClass(), 22,
						"handleVerifyRestoreRequest(VerifyRequestEvent aVerifyRequestEvent)",
						"Validates Hardware Configuration.");
			}

			HardwareConfigurationInformation theHardwareConfigurationInformation = checkHardwareConfiguration(
					theCV_ArmamentHandler,
					theCollectedAdditionalResultDataVerificationResultInformation,
					theRestoreVariantActionsAllowed);

			// Both diff directions are kept separately, CV against node and node against CV, and
			// both go into the result report.
			theCV_NodeHW_ConfigurationDiffInformation = theHardwareConfigurationInformation.cvNodeHW_ConfigurationDiffInformation;
			theNodeCV_HW_ConfigurationDiffInformation = theHardwareConfigurationInformation.nodeCV_HW_ConfigurationDiffInformation;

			if (Trace.valid(getClass(), 22)) {
				Trace.debug(getClass(), 22,
						"handleVerifyRestoreRequest(VerifyRequestEvent aVerifyRequestEvent)",
						"Validates HW SW.");
			}

			HWSW_Information theHWSW_Information = checkHWSW(
					theVerifyRestoreFilesDirectory,
					theCollectedAdditionalResultDataVerificationResultInformation,
					theRestoreVariantActionsAllowed);

			// These replace the empty lists created at the start, so the report shows what
			// checkHWSW found.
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

			// Trace warnings and errors gathered during all the checks above can still restrict
			// the allowed restore variants. This must stay after the last check and before the
			// permissions are added to the result.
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

			// The permissions are added only after every check has had its chance to restrict
			// them.
			theCollectedAdditionalResultDataVerificationResultInformation = addPermissionsOfRestoreVariantsActionToVerificationResult(
					theCollectedAdditionalResultDataVerificationResultInformation,
					theRestoreVariantActionsAllowed);

			// The HTML report is written from the same set of values on success and on every
			// failure path. Here every field is filled in.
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

			// Deactivated before its collected information is handed on, so no later trace output
			// is added to the confirmed result.
			theAdditionalInformationCreator.deactivate();

			setActionConfirmedResult(
					theCollectedAdditionalResultDataVerificationResultInformation,
					theAdditionalInformationCreator.getAdditionalInformations(),
					aVerifyRequestEvent.cvName,
					theVerifyRestoreResultHTML_File);

			// The corrupted UPs notification comes before the missing UPs one, in the same order
			// as on the failure paths.
			firePropertyChangeCorruptedUPs(theCorruptedUPs, theMissingUPs);
			firePropertyChangeMissingUPs(theMissingUPs);

		} catch (IllegalInputDataException theIllegalInputDataParameterException) {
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

			// A rejected verification always reports RestoreVariantActionsAllowed(false, false),
			// whatever the checks had allowed before the failure.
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
			CV_ProgressInformationHandler.instance().firePropertyChange(
					NotifyingConfigurationVersionPropertyName.DetailedActivity,
					theDetailedActivity);

			firePropertyChangeCorruptedUPs(theCorruptedUPs, theMissingUPs);
			firePropertyChangeMissingUPs(theMissingUPs);

			return;
		} catch (ValueOutOfRangeException theValueOutOfRangeException) {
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

			// This catch uses the setActionRejectedResult form that takes no result information
			// object and no exception text.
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
			// Runs on every exit, both after the normal path and after each catch's return.
			Trace.log1(getClass(), "handleVerifyRestoreRequest(VerifyRequestEvent aVerifyRequestEvent)", "Cleaning up.");
			// Do the best to try to clean up.
			theAdditionalInformationCreator.deactivate();
			// Cleared after its final deactivate. Nothing after this line may use it.
			theAdditionalInformationCreator = null;
			deleteAllCreatedFiles(theNodeVerifyRestoreFilesDirectory, theVerifyRestoreFilesDirectory, theCV_TmpFilePath);
			// Detailed activity is set to idle before main activity, and both happen before the
			// controller receives the response.
			CV_ProgressInformationHandler.instance().firePropertyChange(
					NotifyingConfigurationVersionPropertyName.DetailedActivity,
					new IdleEvent(this));
			CV_ProgressInformationHandler.instance().firePropertyChange(
					NotifyingConfigurationVersionPropertyName.MainActivity,
					new MainIdleEvent(this));
			// The controller always gets a verify-restore response, on success and on failure
			// alike.
			CV_Controller.instance().verifyRestoreResponse();
			// Ends the factory state set by prepareForVerifyRestore, after the response has been
			// sent.
			BackupRestoreDomProxyFactory.getInstance().cleanupAfterVerifyRestore();
		}
	}

}
