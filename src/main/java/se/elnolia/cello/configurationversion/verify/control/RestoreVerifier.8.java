package se.elnolia.cello.configurationversion.verify.control;

import java.util.Collection;
import java.util.LinkedList;

import se.elnolia.cello.configurationversion.base.CV_SubFunctionController;
import se.elnolia.cello.configurationversion.main.event.actionresult.ActionAdditionalResultData;
import se.elnolia.cello.configurationversion.main.event.actionresult.ActionInformationResultErrorInformation;
import se.elnolia.cello.configurationversion.main.event.actionresult.InsufficientDiskspaceOnNodeInformation;
import se.elnolia.cello.configurationversion.main.event.actionresult.InvokedActionVerifyRestoreInformation;
import se.elnolia.cello.configurationversion.main.event.actionresult.MaxNoOfCVsWillBeExceededInformation;
import se.elnolia.cello.configurationversion.main.event.detailedactivity.VerifyingChecksumUCF_Event;
import se.elnolia.cello.configurationversion.main.event.detailedactivity.VerifyingCoreCentralMpEvent;
import se.elnolia.cello.configurationversion.main.event.detailedactivity.VerifyingHardwareCompatibilityEvent;
import se.elnolia.cello.configurationversion.main.event.detailedactivity.VerifyingPossibleToCreateRequiredNumberOfCVsEvent;
import se.elnolia.cello.configurationversion.main.exception.ConfigurationVersionException;
import se.elnolia.cello.configurationversion.main.handler.CV_ArmamentHandler;
import se.elnolia.cello.configurationversion.main.util.CV_ActionResultCreator;
import se.elnolia.cello.configurationversion.util.additionalinfo.AdditionalInformationContainer;
import se.elnolia.cello.configurationversion.util.progresshandler.CV_ProgressInformationHandler;
import se.elnolia.cello.configurationversion.util.progresshandler.NotifyingConfigurationVersionPropertyName;
import se.elnolia.cello.configurationversion.verify.base.VerifyException;
import se.elnolia.cello.configurationversion.verify.coremp.CoreMP_CompatibilityInformation;
import se.elnolia.cello.configurationversion.verify.coremp.CoreMP_Verifier;
import se.elnolia.cello.configurationversion.verify.event.VerifyConfirmedEvent;
import se.elnolia.cello.configurationversion.verify.event.VerifyRejectedEvent;
import se.elnolia.cello.configurationversion.verify.hwconfiguration.HW_ConfigurationDiffInformation;
import se.elnolia.cello.configurationversion.verify.hwconfiguration.HW_ConfigurationVerifier;
import se.elnolia.cello.configurationversion.verify.swintegrity.SoftwareIntegrityVerifier;
import se.elnolia.cello.configurationversion.verify.ucf.UCF_Verifier;
import se.elnolia.cello.su.froproxy.cv.interfaces.CV_ArmamentInformation;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.mohandler.configurationversion.ConfigurationVersionMO_HandlerException;
import se.elnolia.cello.upgradepackage.util.mohandler.configurationversion.VerifyCVsToBeCreatedResult;
import se.elnolia.cello.upgradepackage.util.servicefinder.ServiceFinder;

/**
 * Runs the restore verification checks, gathering their findings into one collection and narrowing
 * the allowed restore actions, then reports the outcome as a confirmed or rejected action result.
 */
public class RestoreVerifier extends CV_SubFunctionController implements Runnable {

	/**
	 * Reports a confirmed verification, carrying the trace infos, warnings and errors from the
	 * container along with the collected result data.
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
	
		// Any failure while setting the action result is traced and swallowed. The method never
		// throws, and the verification flow continues even if the result could not be stored.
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
		
				// Delegates with an empty collection, an empty container and empty CV name and
				// file path, so a rejection can be reported when no verification data has been
				// gathered yet.
				setActionRejectedResult(
				new LinkedList(),//There is no collected additional information.
				new AdditionalInformationContainer(),
				anActionResultErrorInformation, 
				anAdditionalInformationToActionInformation,
				"",
				""			
		);
				
	}
	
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
		
		// The whole sequence is inside one catch-all. If the add fails, nothing is reported and
		// the failure is only traced.
		try {
			 // The error information is appended to the caller's collection, which changes it, so
			 // the caller sees the added entry afterwards.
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
		
		// Same as for the confirmed result: failures are traced and ignored so that reporting
		// never interrupts the caller.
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
	
	/**
	 * Runs the software integrity check and adds the resulting findings to the collected result
	 * data. It may withdraw allowed restore actions through theRestoreVariantActionsAllowed, and
	 * returns every corrupted load module found.
	 */
	private Collection
	checkSoftwareIntegrity(String aVerifyCV_FilePath, String theCV_TmpFilePath, Collection aCollectedAdditionalResultDataVerificationResultInformation, RestoreVariantActionsAllowed theRestoreVariantActionsAllowed, Collection aMissingUPs, Collection aLoadModulesBeExculded) throws VerifyException {
		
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

			return theCorruptedLoadModules;
			
		} catch (VerifyException aVerifyException) {
			// VerifyException is rethrown unchanged and only other configuration version
			// exceptions are wrapped, so the caller sees a single exception type. When an
			// exception is wrapped, only its toString text is kept and the cause is lost.
			throw aVerifyException;
		} catch (ConfigurationVersionException aCVexception) {
			throw new VerifyException(aCVexception.toString());
		}
	}
	
	/**
	 * Compares the Core MP of the CV against the node, records the outcome in the collected result
	 * data and returns it for further use by the caller.
	 */
	private CoreMP_CompatibilityInformation checkCoreMP(CV_ArmamentHandler theCV_ArmamentHandler, Collection aCollectedAdditionalResultDataVerificationResultInformation, RestoreVariantActionsAllowed theRestoreVariantActionsAllowed) throws VerifyException
	{
		try {
			
			VerifyingCoreCentralMpEvent aVerifyingCoreCentralMpEvent = new VerifyingCoreCentralMpEvent(this);
			// The progress event is fired before the armament information is read, so listeners
			// see the activity even if reading it fails.
			CV_ProgressInformationHandler.instance().firePropertyChange(
					NotifyingConfigurationVersionPropertyName.DetailedActivity, 
					aVerifyingCoreCentralMpEvent
			);
			
			// The node and the CV armament information are both taken from the same handler so
			// that the comparison uses one consistent snapshot pair.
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
			// The failure is logged as a warning and then rethrown as a VerifyException, so this
			// check always either fully completes or stops the verification.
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

	/**
	 * Verifies the UCF checksums while skipping the missing UPs, reports corrupted UCF entries
	 * into the collected data and returns the raw checksum information.
	 */
	private Collection checkChecksumUCF(Collection aCollectedAdditionalResultDataVerificationResultInformation, Collection aMissingUPs, String theVerifyCV_FilePath, RestoreVariantActionsAllowed aRestoreVariantActionsAllowed) throws VerifyException {
		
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
			
			
			
			// Reporting may clear allowed restore actions in aRestoreVariantActionsAllowed, so
			// this must run before the caller reads that object.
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

	/**
	 * Checks whether the node can create the CVs needed during a restore. The restore action is
	 * disabled when the maximum number of CVs would be exceeded or when there is no disk space.
	 */
	private VerifyCVsToBeCreatedResult 
	checkCVs(Collection aCollectedAdditionalResultDataVerificationResultInformation, RestoreVariantActionsAllowed aRestoreVariantActionsAllowed) throws VerifyException 
	{
		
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
			// Progress is announced before the handler is queried, so a failure of the query still
			// shows in the detailed activity.
			VerifyingPossibleToCreateRequiredNumberOfCVsEvent aVerifyingPossibleToCreateRequiredNumberOfCVsEvent = new VerifyingPossibleToCreateRequiredNumberOfCVsEvent(this);
			CV_ProgressInformationHandler.instance().firePropertyChange(
					NotifyingConfigurationVersionPropertyName.DetailedActivity, 
							aVerifyingPossibleToCreateRequiredNumberOfCVsEvent);
			
			// The count of 2 is the number of CVs the restore phase itself needs to create, so the
			// check asks whether the node can take that many more before a restore starts.
			VerifyCVsToBeCreatedResult theVerifyCVsToBeCreatedResult
			=
			ServiceFinder.getConfigurationVersionMO_HandlerInterface().verifyNumberOfCVsToBeCreated(
					2 // CVs required during the restore phase
					);

			// Results are compared by their getValue() rather than by reference, so any result
			// object carrying the same value as Confirmed counts as confirmed. Only the two
			// refusal outcomes below add result data and clear the restore flag; any other value
			// is traced and returned without blocking the restore.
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
				
				// The flag is only ever moved from allowed to not allowed here, never back, so a
				// refusal recorded by an earlier check in the same verification is kept.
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
			
				// Lack of disk space is reported with its own information type, so it can be told
				// apart from the CV limit case above.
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
				// An unknown result does not block the restore; it is only traced at info level
				// and returned to the caller.
				Trace.info(getClass(), "checkCVs(Collection aCollectedAdditionalResultDataVerificationResultInformation, RestoreVariantActionsAllowed aRestoreVariantActionsAllowed)",
						new StringBuffer()
						.append("Unexpected cause returned when trying to check if it possible to create the reuqired number of CV at a restore.")
						.append("theVerifyCVsToBeCreatedResult: ").append(theVerifyCVsToBeCreatedResult)
						.toString());
			}

			return theVerifyCVsToBeCreatedResult;
			
		} catch (ConfigurationVersionMO_HandlerException e1) {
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
	

	/**
	 * Compares the hardware configuration of the CV with that of the node in both directions,
	 * records the differences and returns both results.
	 */
	private 
	HardwareConfigurationInformation 
	checkHardwareConfiguration(CV_ArmamentHandler aCV_ArmamentHandler, Collection aCollectedAdditionalResultDataVerificationResultInformation, RestoreVariantActionsAllowed aRestoreVariantActionsAllowed) throws VerifyException 
	{
		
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
			
			// The event is fired first so that the hardware step is visible even when reading the
			// armament information fails.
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

			HW_ConfigurationVerifier hWconfVer = new HW_ConfigurationVerifier();
			HW_ConfigurationDiffInformation forwardIncompatibleHW_Info = 
				hWconfVer
					.getHardwareCompatibilityInfo(theCV_ArmamentInformation, theNodeArmamentInformation);

			// The comparison is made in both directions, with the CV and node arguments swapped.
			// Hardware in the CV that the node lacks and hardware in the node that the CV lacks
			// are reported separately.
			HW_ConfigurationDiffInformation backwardIncompatibleHW_Info =
				hWconfVer
					.getHardwareCompatibilityInfo(theNodeArmamentInformation, theCV_ArmamentInformation);

			// The backward pair is passed before the forward pair, which is the reverse of the
			// order in which they were computed; the parameter order of the receiving method must
			// be kept in step with this.
			addHW_ConfigurationDiffInformationToVerificationResult(aCollectedAdditionalResultDataVerificationResultInformation, 
					backwardIncompatibleHW_Info.matchingSubracks, 
					backwardIncompatibleHW_Info.notMatchingSubracks, 
					forwardIncompatibleHW_Info.matchingSubracks, 
					forwardIncompatibleHW_Info.notMatchingSubracks, 
					aRestoreVariantActionsAllowed);
			
			// Both diff results are returned together so the caller can act on either direction
			// without computing them again.
			return 
			new HardwareConfigurationInformation(forwardIncompatibleHW_Info, backwardIncompatibleHW_Info);
			
		} catch (ConfigurationVersionException e1) {
			// Any failure to read armament information ends the check with a VerifyException, and
			// no partial hardware result is recorded.
			throw new VerifyException(
					new StringBuffer()
					.append("Could not get the armament information from the backup CV due to that exception were caught.")
					.append("\n\tcheckHardwareConfiguration(String aCV_Name, Collection aCollectedAdditionalResultDataVerificationResultInformation, RestoreVariantActionsAllowed aRestoreVariantActionsAllowed)")
					.append("\n\tCVArmamentInformationException: ").append(e1)
					.toString()
			);
		}
	}

}
