package se.elnolia.cello.configurationversion.verify.control;

import java.util.Collection;
import java.util.Vector;

import se.elnolia.cello.configurationversion.base.CV_SubFunctionController;
import se.elnolia.cello.configurationversion.base.IllegalInputDataException;
import se.elnolia.cello.configurationversion.file.base.FilePath;
import se.elnolia.cello.configurationversion.main.event.actionresult.ActionInformationResultErrorInformation;
import se.elnolia.cello.configurationversion.main.event.detailedactivity.VerifyRestoreRequestedEvent;
import se.elnolia.cello.configurationversion.main.event.mainactivity.VerifyingDownloadedBackupCV_BeforeRestoreEvent;
import se.elnolia.cello.configurationversion.main.exception.ConfigurationVersionException;
import se.elnolia.cello.configurationversion.main.handler.CV_AttributeStoredConfigurationVersionsHandler;
import se.elnolia.cello.configurationversion.util.additionalinfo.AdditionalInformationCreator;
import se.elnolia.cello.configurationversion.util.enumer.CV_InputParameterType;
import se.elnolia.cello.configurationversion.util.handler.CV_DoesNotExistException;
import se.elnolia.cello.configurationversion.util.handler.SignalHandler;
import se.elnolia.cello.configurationversion.util.progresshandler.CV_ProgressInformationHandler;
import se.elnolia.cello.configurationversion.util.progresshandler.NotifyingConfigurationVersionPropertyName;
import se.elnolia.cello.configurationversion.util.validator.CV_ParameterValidator;
import se.elnolia.cello.configurationversion.verify.base.CV_IsInvalidForRestoreException;
import se.elnolia.cello.configurationversion.verify.base.VerifyException;
import se.elnolia.cello.configurationversion.verify.base.VerifyProperties;
import se.elnolia.cello.configurationversion.verify.event.VerifyRejectedDetailedEvent;
import se.elnolia.cello.configurationversion.verify.html.HtmlGenerator;
import se.elnolia.cello.configurationversion.verify.html.VerifyResultInfo;
import se.elnolia.cello.moframework.ValueOutOfRangeException;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.time.TimeHandler;

public class RestoreVerifier extends CV_SubFunctionController implements
		Runnable {

	/**
	 * Builds the rejection event from the permission-annotated messages and the collected trace
	 * lists, after cleaning up created files.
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
		
		final Collection aResultPermission = addPermissionsOfRestoreVariantsActionToVerificationResult(
				theMessages, theRestoreVariantActionsAllowed);
		
		// Files created for this CV are removed before the rejection event is built, so a rejected
		// verify leaves nothing behind on disk.
		deleteAllCreatedFiles(aCvCmaPath, aCvName, theTargetFileName);

		// The creator is deactivated before its trace lists are read, so the event carries the
		// infos, warnings and errors as they stood at rejection.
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
	 * Announces the main activity to progress listeners before the detailed activity is reported.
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

	private void informAboutDetailedActivity() throws VerifyException {

		final CV_ProgressInformationHandler aCV_ProgressInformationHandler = CV_ProgressInformationHandler
				.instance();

		final VerifyRestoreRequestedEvent aSetRestoreRequestedEvent = new VerifyRestoreRequestedEvent(
				this);

		aCV_ProgressInformationHandler.firePropertyChange(
				NotifyingConfigurationVersionPropertyName.DetailedActivity,
				aSetRestoreRequestedEvent);
	}

	/**
	 * Checks the CV name before any lookup: at most 40 characters, then the general CV_Name format
	 * rules.
	 */
	private void validateInputdata(String theCV_Name)
			throws IllegalInputDataException, ValueOutOfRangeException {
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

	/**
	 * Fails with CV_DoesNotExistException when no CV has this name, and with
	 * CV_IsInvalidForRestoreException when its type differs from the one named by type 7.
	 */
	private void validateTypeOfCV(final String theCV_Name)
			throws VerifyException, ConfigurationVersionException {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20,
					"validateTypeOfCV(String aCV_Name)", "aCV_Name: "
							+ theCV_Name);
		}

		try {
			final CV_AttributeStoredConfigurationVersionsHandler aCV_AttributeStoredConfigurationVersionsHandler = new CV_AttributeStoredConfigurationVersionsHandler();
			final String aCV_Type = aCV_AttributeStoredConfigurationVersionsHandler
					.getCV_Type(theCV_Name);

			// A null type means the name is not among the stored CVs; it is checked first so the
			// equals call below never runs on null.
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

  
	/**
	 * Writes the verification result as HTML into the CV's own CMA directory and returns the full
	 * file path.
	 */
	private String writeToHTML_File(final VerifyResultInfo anVerifyResultInfo,
			String aCV_Name) throws VerifyException {
		
		if (Trace.valid(getClass(),20)){
			Trace.debug(getClass(), 20, "writeToHTML_File(VerifyResultInfo anVerifyResultInfo, String aCV_Name)", 
					"anVerifyResultInfo: "
					+ anVerifyResultInfo + "\n\taCV_Name: " + aCV_Name);
		}

		try {
			
			VerifyProperties aVerifyProperties = new VerifyProperties();
			
			// cvCMA_FileDisk is joined directly to the CV path with no separator, while "/" is put
			// before the CV name.
			final String theCV_CMA_CV_NamePath = aVerifyProperties.cvCMA_FileDisk +
			aVerifyProperties.getCV_CMA_CV_Path() + "/" + aCV_Name;
		  
			final FilePath aFilePath = new FilePath();
			aFilePath.createDirPath(theCV_CMA_CV_NamePath);
			// The directory is emptied first, so only the newest verification HTML for this CV
			// remains there.
			aFilePath.removeFilesInDirectory(theCV_CMA_CV_NamePath);
		  
			if (Trace.valid(getClass(),22)){
				Trace.debug(getClass(), 22, "writeToHTML_File(VerifyResultInfo anVerifyResultInfo, String aCV_Name)", 
					"Directory for CV on CMA level created (to be used for HTML)." +
					"\n\ttheCV_CMA_CV_NamePath: " + theCV_CMA_CV_NamePath);
			}
		  
			// The file name is the new action id plus the HTML suffix, e.g. id 1234 gives "1234"
			// followed by that suffix; two calls getting the same id would overwrite each other's
			// file.
			Integer anId = TimeHandler.createActionId();
			final String theDataHtmlFileName = anId.intValue() + aVerifyProperties.getHTML_FileSuffix();
		  
			final HtmlGenerator aHtmlGenerator = new HtmlGenerator();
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

	/**
	 * Narrows the allowed restore variants from the trace results; both vectors must be non-null.
	 */
	private void checkForTraceErrorsAndWarnings(final Vector aTraceWarnings,
			final Vector aTraceErrors,
			final RestoreVariantActionsAllowed theRestoreVariantActionsAllowed) {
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
