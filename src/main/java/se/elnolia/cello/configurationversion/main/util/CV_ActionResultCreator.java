/*
 * Builds the final result of a configuration version action (export, import, verify, confirm
 * restore, and confirmed or rejected responses) and publishes it. Each createActionResult overload
 * gathers entries into a fresh ActionAdditionalResultDatas container from the incoming event:
 * verification or rejection details, then its trace errors, warnings and infos. It then picks a
 * main result (ActionExecuted, ActionExecutedWithWarnings or ActionExecutionFailed) and wraps
 * everything in a CV_ActionResultDataContainerEvent. That event is fired through the
 * CV_ProgressInformationHandler singleton under the ActionResult property, and only after that is
 * the outcome written to the trace log by logActionResult and its four per-category helpers. The
 * class has no fields, so one instance can serve any number of calls; it serves only as the event
 * source. Throwables inside each overload's try block are traced as errors and never rethrown.
 */
package se.elnolia.cello.configurationversion.main.util;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import se.elnolia.cello.configurationversion.base.ResponseConfirmedEvent;
import se.elnolia.cello.configurationversion.base.ResponseRejectedInfoEvent;
import se.elnolia.cello.configurationversion.base.ResponseRejectedInfosEvent;
import se.elnolia.cello.configurationversion.export.event.ExportConfirmedEvent;
import se.elnolia.cello.configurationversion.importer.event.ImportConfirmedEvent;
import se.elnolia.cello.configurationversion.main.event.actionresult.ActionAdditionalResultData;
import se.elnolia.cello.configurationversion.main.event.actionresult.ActionAdditionalResultDatas;
import se.elnolia.cello.configurationversion.main.event.actionresult.ActionExecuted;
import se.elnolia.cello.configurationversion.main.event.actionresult.ActionExecutedWithWarnings;
import se.elnolia.cello.configurationversion.main.event.actionresult.ActionExecutionFailed;
import se.elnolia.cello.configurationversion.main.event.actionresult.ActionMainResultInformation;
import se.elnolia.cello.configurationversion.main.event.actionresult.CV_ActionResultDataContainerEvent;
import se.elnolia.cello.configurationversion.main.event.actionresult.CV_ActionResultDataTypeOfInvokedActionValue;
import se.elnolia.cello.configurationversion.main.event.actionresult.CV_BackupNameInformation;
import se.elnolia.cello.configurationversion.main.event.actionresult.UnspecifiedErrorInformation;
import se.elnolia.cello.configurationversion.main.event.actionresult.UnspecifiedInformation;
import se.elnolia.cello.configurationversion.main.event.actionresult.UnspecifiedWarningInformation;
import se.elnolia.cello.configurationversion.main.exception.ConfigurationVersionException;
import se.elnolia.cello.configurationversion.restore.ConfirmRestoreConfirmedEvent;
import se.elnolia.cello.configurationversion.util.progresshandler.CV_ProgressInformationHandler;
import se.elnolia.cello.configurationversion.util.progresshandler.NotifyingConfigurationVersionPropertyName;
import se.elnolia.cello.configurationversion.verify.event.VerifyConfirmedEvent;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.trace.datacontainer.TraceError;
import se.elnolia.cello.upgradepackage.trace.datacontainer.TraceInfo;
import se.elnolia.cello.upgradepackage.trace.datacontainer.TraceWarning;

/**
 * <p>Title: This class creates the result of actions</p>
 */
public class CV_ActionResultCreator {

	/**
	 * Constructor
	 */
	public CV_ActionResultCreator() {

		// Every method here wraps its level-20 debug trace in Trace.valid, so the argument strings
		// are only built when that trace level is on.
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20,
					"CV_ActionResultCreator()");
		}
	}

	/**
	 * Fires the result of a successfully completed export action and logs the result of the execution.
	 * 
	 * @param anExportConfirmedEvent		Signal for successful completion of an export action
	 * @param aCV_ActionResultDataTypeOfInvokedActionValue	The action that has been completed
	 */
	public void createActionResult(ExportConfirmedEvent anExportConfirmedEvent,
			CV_ActionResultDataTypeOfInvokedActionValue aCV_ActionResultDataTypeOfInvokedActionValue) {

		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20,
					"createActionResult(ExportConfirmedEvent anExportConfirmedEvent, CV_ActionResultDataTypeOfInvokedActionValue aCV_ActionResultDataTypeOfInvokedActionValue)",
					new StringBuffer(100)
							.append("anExportConfirmedEvent: ").append(
									anExportConfirmedEvent).append(
									"\n\taCV_ActionResultDataTypeOfInvokedActionValue: ").append(
									aCV_ActionResultDataTypeOfInvokedActionValue).toString());
		}

		try {
			
			// A new container is made on each call, so entries from an earlier action never appear
			// in this result.
			ActionAdditionalResultDatas actionAdditionalResultDatas = new ActionAdditionalResultDatas();
			
			//Add result information
			final ActionAdditionalResultData additionalResultData = new ActionAdditionalResultData(new CV_BackupNameInformation(), anExportConfirmedEvent.cvBackupName);
			// Export is the only overload that reports a backup name. It pairs a
			// CV_BackupNameInformation with the event's public cvBackupName field and adds it
			// before any trace entries are appended.
			actionAdditionalResultDatas.add(additionalResultData);
			
			// Add trace info
			actionAdditionalResultDatas = addTraceInfos(
					actionAdditionalResultDatas, anExportConfirmedEvent
							.getTraceInfos());

			// Add trace warnings
			actionAdditionalResultDatas = addTraceWarnings(
					actionAdditionalResultDatas, anExportConfirmedEvent
							.getTraceWarnings());

			// Create action result
			ActionExecuted actionExecuted = new ActionExecuted();

			// Create action result event
			final CV_ActionResultDataContainerEvent cv_ActionResultDataContainerEvent = 
				new CV_ActionResultDataContainerEvent(
						this, 
						aCV_ActionResultDataTypeOfInvokedActionValue,
						actionExecuted, 
						actionAdditionalResultDatas, 
						anExportConfirmedEvent.getCV_Name(), 
						"");

			// Export always reports ActionExecuted, even when trace warnings were just added. The
			// sixth constructor argument is an empty string, in the slot where the verify overload
			// passes getPathToDetailedInformation().
			CV_ProgressInformationHandler.instance().firePropertyChange(
					NotifyingConfigurationVersionPropertyName.ActionResult,
					cv_ActionResultDataContainerEvent);

			// Logging comes after firing. If a listener throws, control jumps to the catch below
			// and this action is not logged as a result.
			logActionResult(aCV_ActionResultDataTypeOfInvokedActionValue
					.getName(), aCV_ActionResultDataTypeOfInvokedActionValue
					.getSlogan(), actionExecuted.getSlogan(),
					actionAdditionalResultDatas);

		} catch (Throwable t) {

			// Any Throwable, including a NullPointerException from a null event or from a null
			// trace vector, ends here. If it happened before the fire call, listeners get no
			// result event at all; the caller is never told.
			Trace
					.error(
							getClass(),
							"createActionResult(ExportConfirmedEvent anExportConfirmedEvent, CV_ActionResultDataTypeOfInvokedActionValue aCV_ActionResultDataTypeOfInvokedActionValue), ",
							new StringBuffer(
									100)
									.append(
											"Throwable caught when attempting to set the attribute 'ActionResult'.")
									.append("anExportConfirmedEvent: ").append(
											anExportConfirmedEvent).append(
											"\n\taCV_ActionResultDataTypeOfInvokedActionValue: ").append(
											aCV_ActionResultDataTypeOfInvokedActionValue).append(
											"\n\tThrowable information: ").append(
											t.toString()).toString(), t);
		}
	}

	/**
	 * Fires the result of a successfully completed import action and logs the result of the execution
	 * 
	 * @param anImportConfirmedEvent				Signals that the import action has completed successfully
	 * @param aCV_ActionResultDataTypeOfInvokedActionValue	The invokation that has been completed
	 */
	public void createActionResult(ImportConfirmedEvent anImportConfirmedEvent,
			CV_ActionResultDataTypeOfInvokedActionValue aCV_ActionResultDataTypeOfInvokedActionValue) {

		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20,
					"createActionResult(ImportConfirmedEvent anImportConfirmedEvent, CV_ActionResultDataTypeOfInvokedActionValue aCV_ActionResultDataTypeOfInvokedActionValue)",
					new StringBuffer(100)
							.append("anImportConfirmedEvent: ").append(
									anImportConfirmedEvent).append(
									"\n\taCV_ActionResultDataTypeOfInvokedActionValue: ").append(
									aCV_ActionResultDataTypeOfInvokedActionValue).toString());
		}

		try {
			// Import adds no backup name and no verification entries; the container holds only
			// trace infos followed by trace warnings.
			ActionAdditionalResultDatas actionAdditionalResultDatas = new ActionAdditionalResultDatas();

			// Add trace info
			actionAdditionalResultDatas = addTraceInfos(
					actionAdditionalResultDatas, anImportConfirmedEvent
							.getTraceInfos());

			// Add trace warnings
			actionAdditionalResultDatas = addTraceWarnings(
					actionAdditionalResultDatas, anImportConfirmedEvent
							.getTraceWarnings());

			// Create action result
			ActionExecuted actionExecuted = new ActionExecuted();

			// Create action result event
			final CV_ActionResultDataContainerEvent cv_ActionResultDataContainerEvent = new CV_ActionResultDataContainerEvent(
					this, aCV_ActionResultDataTypeOfInvokedActionValue,
					actionExecuted, actionAdditionalResultDatas, anImportConfirmedEvent
							.getCV_Name(), "");

			// As with export, the main result is always ActionExecuted and no detailed-information
			// path is passed.
			CV_ProgressInformationHandler.instance().firePropertyChange(
					NotifyingConfigurationVersionPropertyName.ActionResult,
					cv_ActionResultDataContainerEvent);

			logActionResult(aCV_ActionResultDataTypeOfInvokedActionValue
					.getName(), aCV_ActionResultDataTypeOfInvokedActionValue
					.getSlogan(), actionExecuted.getSlogan(),
					actionAdditionalResultDatas);
		} catch (Throwable t) {

			Trace
					.error(
							getClass(),
							"createActionResult(ImportConfirmedEvent anImportConfirmedEvent, CV_ActionResultDataTypeOfInvokedActionValue aCV_ActionResultDataTypeOfInvokedActionValue), ",
							new StringBuffer(
									100)
									.append(
											"Throwable caught when attempting to set the attribute 'ActionResult'.")
									.append("anImportConfirmedEvent: ").append(
											anImportConfirmedEvent).append(
											"\n\taCV_ActionResultDataTypeOfInvokedActionValue: ").append(
											aCV_ActionResultDataTypeOfInvokedActionValue).append(
											"\n\tThrowable information: ").append(
											t.toString()).toString(), t);
		}
	}

	/**
	 * Fires the result of a completed verify action and logs the result of the execution
	 * 
	 * @param anVerifyConfirmedEvent					The signal that verification has completed
	 * @param aCV_ActionResultDataTypeOfInvokedActionValue	The action that has been completed
	 */
	public void createActionResult(VerifyConfirmedEvent anVerifyConfirmedEvent,
			CV_ActionResultDataTypeOfInvokedActionValue aCV_ActionResultDataTypeOfInvokedActionValue) {

		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20,
					"createActionResult(VerifyConfirmedEvent anVerifyConfirmedEvent, CV_ActionResultDataTypeOfInvokedActionValue aCV_ActionResultDataTypeOfInvokedActionValue)",
					new StringBuffer(100)
							.append("anVerifyConfirmedEvent: ").append(
									anVerifyConfirmedEvent).append(
									"\n\taCV_ActionResultDataTypeOfInvokedActionValue: ").append(
									aCV_ActionResultDataTypeOfInvokedActionValue).toString());
		}

		// The two-argument verify call always passes false, so a verify result only comes out as
		// failed when a caller uses the three-argument overload with true.
		createActionResult(
				anVerifyConfirmedEvent,
				aCV_ActionResultDataTypeOfInvokedActionValue,
				false); // Restore not aborted due to the verification phase.
	}

	/**
	 * Fires the result of a completed verify action and logs the result of the execution
	 * 
	 * @param anVerifyConfirmedEvent					The signal that verification has completed
	 * @param aCV_ActionResultDataTypeOfInvokedActionValue	The action that has been completed
	 * @param aRestoreAbortedDueToverificationPhase True when the restore has been aborted due to the verification phase; the action is then reported as failed
	 */
	public void createActionResult(VerifyConfirmedEvent anVerifyConfirmedEvent,
			CV_ActionResultDataTypeOfInvokedActionValue aCV_ActionResultDataTypeOfInvokedActionValue,
			boolean aRestoreAbortedDueToverificationPhase) {

		if (Trace.valid(getClass(), 20)) {
			Trace
					.debug(
							getClass(),
							20,
							"createActionResult(VerifyConfirmedEvent anVerifyConfirmedEvent, CV_ActionResultDataTypeOfInvokedActionValue aCV_ActionResultDataTypeOfInvokedActionValue, boolean aRestoreAbortedDueToverificationPhase)",
							new StringBuffer(
									100)
									.append("anVerifyConfirmedEvent: ").append(
											anVerifyConfirmedEvent).append(
											"\n\taCV_ActionResultDataTypeOfInvokedActionValue: ").append(aCV_ActionResultDataTypeOfInvokedActionValue).append("\n\taRestoreAbortedDueToverificationPhase: ").append(aRestoreAbortedDueToverificationPhase).toString());
		}

		try {
			// Prepared verification entries are added first. The helper mutates and returns the
			// same container, so the reassignment changes no reference.
			ActionAdditionalResultDatas actionAdditionalResultDatas = addActionAdditionalResultData(
					new ActionAdditionalResultDatas(),
					anVerifyConfirmedEvent
							.getAdditionalResultDataVerificationResultInformations());

			// Add trace info
			actionAdditionalResultDatas = addTraceInfos(
					actionAdditionalResultDatas, anVerifyConfirmedEvent
							.getTraceInfos());

			// Add trace warnings
			actionAdditionalResultDatas = addTraceWarnings(
					actionAdditionalResultDatas, anVerifyConfirmedEvent
							.getTraceWarnings());

			// Create action result
			ActionMainResultInformation actionMainResultInformation = null;
			// The abort flag is checked first and wins: with the flag true the result is failed
			// even when both lists are empty. With the flag false, 0 warnings and 0 errors give
			// ActionExecuted, and 0 warnings with 1 error give ActionExecutedWithWarnings.
			if (aRestoreAbortedDueToverificationPhase) {
				actionMainResultInformation = new ActionExecutionFailed();
			} else if (actionAdditionalResultDatas
					.getActionAdditionalWarningResultDatas().isEmpty()
					&& actionAdditionalResultDatas
							.getActionAdditionalErrorResultDatas().isEmpty()) {
				// Both the warning and the error lists must be empty for a plain success. Errors
				// have no outcome of their own here and fall into the with-warnings branch below.
				actionMainResultInformation = new ActionExecuted();
			} else {
				actionMainResultInformation = new ActionExecutedWithWarnings();
			}

			// Verify is one of two overloads that forwards the event's detailed-information path
			// instead of an empty string.
			final CV_ActionResultDataContainerEvent cv_ActionResultDataContainerEvent = new CV_ActionResultDataContainerEvent(
					this,
					aCV_ActionResultDataTypeOfInvokedActionValue,
					actionMainResultInformation,
					actionAdditionalResultDatas,
					anVerifyConfirmedEvent.getCV_Name(),
					anVerifyConfirmedEvent.getPathToDetailedInformation());

			// The selected main result object is both fired here and reused for the slogan in the
			// log call, so listeners and the log always agree on the outcome.
			CV_ProgressInformationHandler.instance().firePropertyChange(
					NotifyingConfigurationVersionPropertyName.ActionResult,
					cv_ActionResultDataContainerEvent);

			logActionResult(aCV_ActionResultDataTypeOfInvokedActionValue
					.getName(), aCV_ActionResultDataTypeOfInvokedActionValue
					.getSlogan(), actionMainResultInformation.getSlogan(),
					actionAdditionalResultDatas);
		} catch (Throwable t) {
			Trace
					.error(
							getClass(),
							"createActionResult(ExportConfirmedEvent anExportConfirmedEvent, CV_ActionResultDataTypeOfInvokedActionValue aCV_ActionResultDataTypeOfInvokedActionValue, boolean aRestoreAbortedDueToverificationPhase)",
							new StringBuffer(
									100)
									.append(
											"Throwable caught when attempting to set the attribute 'ActionResult'.")
									.append("anVerifyConfirmedEvent: ").append(
											anVerifyConfirmedEvent).append(
											"\n\taCV_ActionResultDataTypeOfInvokedActionValue: ").append(
											aCV_ActionResultDataTypeOfInvokedActionValue).append(
											"\n\tThrowable information: ").append(
											t.toString()).toString(), t);
		}

	}
	
	/**
	 * Fires the result of a completed confirmation and logs the result of the execution
	 * 
	 * @param aConfirmRestoreConfirmedEvent					The signal that confirmation has completed
	 * @param aCV_ActionResultDataTypeOfInvokedActionValue	The action that has been completed
	 */
	public void createActionResult(
			ConfirmRestoreConfirmedEvent aConfirmRestoreConfirmedEvent,
			CV_ActionResultDataTypeOfInvokedActionValue aCV_ActionResultDataTypeOfInvokedActionValue) {

		if (Trace.valid(getClass(), 20)) {
			Trace
					.debug(
							getClass(),
							20,
							"createActionResult(ConfirmRestoreConfirmedEvent aConfirmRestoreConfirmedEvent, CV_ActionResultDataTypeOfInvokedActionValue aCV_ActionResultDataTypeOfInvokedActionValue)",
							new StringBuffer(
									100)
									.append(
											"aConfirmRestoreConfirmedEvent: ")
									.append(aConfirmRestoreConfirmedEvent)
									.append(
											"\n\taCV_ActionResultDataTypeOfInvokedActionValue: ")
									.append(
											aCV_ActionResultDataTypeOfInvokedActionValue)
									.toString());
		}

		try {
			// Confirm restore collects the same data as import: trace infos, then trace warnings,
			// with no extra entries.
			ActionAdditionalResultDatas actionAdditionalResultDatas = new ActionAdditionalResultDatas();
			
			// Add trace info
			actionAdditionalResultDatas = addTraceInfos(
					actionAdditionalResultDatas, aConfirmRestoreConfirmedEvent
							.getTraceInfos());
			
			// Add trace warnings
			actionAdditionalResultDatas = addTraceWarnings(
					actionAdditionalResultDatas, aConfirmRestoreConfirmedEvent
							.getTraceWarnings());

			// These two checkpoints let a debug trace show whether a failure came while gathering
			// trace data or while building and firing the event.
			if (Trace.valid(getClass(), 20)) {
				Trace
						.debug(
								getClass(),
								20,
								"createActionResult(ConfirmRestoreConfirmedEvent aConfirmRestoreConfirmedEvent, CV_ActionResultDataTypeOfInvokedActionValue aCV_ActionResultDataTypeOfInvokedActionValue)",
								"Trace data added.");
			}
			
			// Create action result
			ActionExecuted actionExecuted = new ActionExecuted();

			// Create action result event
			final CV_ActionResultDataContainerEvent cv_ActionResultDataContainerEvent = new CV_ActionResultDataContainerEvent(
					this, aCV_ActionResultDataTypeOfInvokedActionValue,
					actionExecuted, actionAdditionalResultDatas, aConfirmRestoreConfirmedEvent
							.getCV_Name(), "");

			if (Trace.valid(getClass(), 20)) {
				Trace
						.debug(
								getClass(),
								20,
								"createActionResult(ConfirmRestoreConfirmedEvent aConfirmRestoreConfirmedEvent, CV_ActionResultDataTypeOfInvokedActionValue aCV_ActionResultDataTypeOfInvokedActionValue)",
								"Fire for ActionResult.");
			}

			// Confirm restore always reports ActionExecuted with an empty detailed-information
			// path.
			CV_ProgressInformationHandler.instance().firePropertyChange(
					NotifyingConfigurationVersionPropertyName.ActionResult,
					cv_ActionResultDataContainerEvent);

			logActionResult(aCV_ActionResultDataTypeOfInvokedActionValue
					.getName(), aCV_ActionResultDataTypeOfInvokedActionValue
					.getSlogan(), actionExecuted.getSlogan(),
					actionAdditionalResultDatas);

		} catch (Throwable t) {

			Trace
					.error(
							getClass(),
							"createActionResult(ConfirmRestoreConfirmedEvent aConfirmRestoreConfirmedEvent, CV_ActionResultDataTypeOfInvokedActionValue aCV_ActionResultDataTypeOfInvokedActionValue), ",
							new StringBuffer(
									100)
									.append(
											"Throwable caught when attempting to set the attribute 'ActionResult'.")
									.append("aConfirmRestoreConfirmedEvent: ")
									.append(aConfirmRestoreConfirmedEvent)
									.append(
											"\n\taCV_ActionResultDataTypeOfInvokedActionValue: ")
									.append(
											aCV_ActionResultDataTypeOfInvokedActionValue)
									.append("\n\tThrowable information: ")
									.append(t.toString()).toString(), t);
		}		
	}
	
	/**
	 * Handles a generic confirmed response. It gathers trace infos and warnings, and unlike export
	 * and import it downgrades the result to ActionExecutedWithWarnings when the container has
	 * warning entries.
	 */
	public void createActionResult(
			ResponseConfirmedEvent aResponseConfirmedEvent,
			CV_ActionResultDataTypeOfInvokedActionValue aCV_ActionResultDataTypeOfInvokedActionValue) {

		if (Trace.valid(getClass(), 20)) {
			Trace
					.debug(
							getClass(),
							20,
							"createActionResult(ResponseConfirmedEvent aResponseConfirmedEvent, CV_ActionResultDataTypeOfInvokedActionValue aCV_ActionResultDataTypeOfInvokedActionValue)",
							new StringBuffer(
									100)
									.append(
											"aResponseConfirmedEvent: ")
									.append(aResponseConfirmedEvent)
									.append(
											"\n\taCV_ActionResultDataTypeOfInvokedActionValue: ")
									.append(
											aCV_ActionResultDataTypeOfInvokedActionValue)
									.toString());
		}

		try {
			ActionAdditionalResultDatas actionAdditionalResultDatas = new ActionAdditionalResultDatas();
			
			// Add trace info
			actionAdditionalResultDatas = addTraceInfos(
					actionAdditionalResultDatas, aResponseConfirmedEvent
							.getTraceInfos());
			
			// Add trace warnings
			actionAdditionalResultDatas = addTraceWarnings(
					actionAdditionalResultDatas, aResponseConfirmedEvent
							.getTraceWarnings());

			
			// Create action result
			ActionMainResultInformation actionMainResultInformation = null;
			// Only the warning list is consulted here, not the error list. A container with two
			// error entries and no warnings still yields ActionExecuted.
			if (actionAdditionalResultDatas
					.getActionAdditionalWarningResultDatas().isEmpty()) {
				actionMainResultInformation = new ActionExecuted();
			} else {
				actionMainResultInformation = new ActionExecutedWithWarnings();
			}			

			// Create action result event
			final CV_ActionResultDataContainerEvent cv_ActionResultDataContainerEvent = new CV_ActionResultDataContainerEvent(
					this, aCV_ActionResultDataTypeOfInvokedActionValue,
					actionMainResultInformation, actionAdditionalResultDatas, aResponseConfirmedEvent
							.getCV_Name(), "");

			// The result is fired with an empty detailed-information path; logging follows only if
			// firing returns normally.
			CV_ProgressInformationHandler.instance().firePropertyChange(
					NotifyingConfigurationVersionPropertyName.ActionResult,
					cv_ActionResultDataContainerEvent);

			logActionResult(aCV_ActionResultDataTypeOfInvokedActionValue
					.getName(), aCV_ActionResultDataTypeOfInvokedActionValue
					.getSlogan(), actionMainResultInformation.getSlogan(),
					actionAdditionalResultDatas);

		} catch (Throwable t) {

			Trace
					.error(
							getClass(),
							"createActionResult(ResponseConfirmedEvent aResponseConfirmedEvent, CV_ActionResultDataTypeOfInvokedActionValue aCV_ActionResultDataTypeOfInvokedActionValue), ",
							new StringBuffer(
									100)
									.append(
											"Throwable caught when attempting to set the attribute 'ActionResult'.")
									.append("aResponseConfirmedEvent: ")
									.append(aResponseConfirmedEvent)
									.append(
											"\n\taCV_ActionResultDataTypeOfInvokedActionValue: ")
									.append(
											aCV_ActionResultDataTypeOfInvokedActionValue)
									.append("\n\tThrowable information: ")
									.append(t.toString()).toString(), t);
		}		
	}

	/**
	 * Handles a single rejected response; the main result is always ActionExecutionFailed whatever
	 * entries are gathered.
	 */
	public void createActionResult(
			ResponseRejectedInfoEvent aResponseRejectedInfoEvent,
			CV_ActionResultDataTypeOfInvokedActionValue aCV_ActionResultDataTypeOfInvokedActionValue) {

		if (Trace.valid(getClass(), 20)) {
			Trace
					.debug(
							getClass(),
							20,
							"createActionResult(ResponseRejectedInfoEvent aResponseRejectedInfoEvent, CV_ActionResultDataTypeOfInvokedActionValue aCV_ActionResultDataTypeOfInvokedActionValue)",
							new StringBuffer(
									100)
									.append(
											"aResponseRejectedInfoEvent: ")
									.append(aResponseRejectedInfoEvent)
									.append(
											"\n\taCV_ActionResultDataTypeOfInvokedActionValue: ")
									.append(
											aCV_ActionResultDataTypeOfInvokedActionValue)
									.toString());
		}

		try {
			ActionAdditionalResultDatas actionAdditionalResultDatas = new ActionAdditionalResultDatas();

			// The rejection's own error information is optional. When it is null, no entry is made
			// and the additional text is ignored as well.
			if (aResponseRejectedInfoEvent.getActionInformationResultErrorInformation() != null) {
				
				// The error information object supplies the category and slogan; the event's
				// additional information becomes the entry's free text.
				final ActionAdditionalResultData additionalResultData = new ActionAdditionalResultData(
					aResponseRejectedInfoEvent.getActionInformationResultErrorInformation(),
					aResponseRejectedInfoEvent.getAdditionalInformationToActionInformation());
				
				// This entry is added before the trace entries. The order that follows is trace
				// errors, then warnings, then infos, the reverse of the confirmed overloads.
				actionAdditionalResultDatas.add(additionalResultData);
			}

			// Add trace errors
			actionAdditionalResultDatas = addTraceErrors(
					actionAdditionalResultDatas, aResponseRejectedInfoEvent
							.getTraceErrors());

			// Add trace warnings
			actionAdditionalResultDatas = addTraceWarnings(
					actionAdditionalResultDatas, aResponseRejectedInfoEvent
							.getTraceWarnings());
			
			// Add trace infos
			actionAdditionalResultDatas = addTraceInfos(
					actionAdditionalResultDatas, aResponseRejectedInfoEvent
							.getTraceInfos());

			// Create action result
			ActionExecutionFailed actionExecutionFailed = new ActionExecutionFailed();

			// Create action result event
			final CV_ActionResultDataContainerEvent cv_ActionResultDataContainerEvent = new CV_ActionResultDataContainerEvent(
					this, aCV_ActionResultDataTypeOfInvokedActionValue,
					actionExecutionFailed, actionAdditionalResultDatas, aResponseRejectedInfoEvent
							.getCV_Name(), "");

			// Rejections are fired as failures with an empty detailed-information path.
			CV_ProgressInformationHandler.instance().firePropertyChange(
					NotifyingConfigurationVersionPropertyName.ActionResult,
					cv_ActionResultDataContainerEvent);

			logActionResult(aCV_ActionResultDataTypeOfInvokedActionValue
					.getName(), aCV_ActionResultDataTypeOfInvokedActionValue
					.getSlogan(), actionExecutionFailed.getSlogan(),
					actionAdditionalResultDatas);

		} catch (Throwable t) {

			Trace
					.error(
							getClass(),
							"createActionResult(ExportRejectedEvent aResponseRejectedInfoEvent, CV_ActionResultDataTypeOfInvokedActionValue aCV_ActionResultDataTypeOfInvokedActionValue), ",
							new StringBuffer(
									100)
									.append(
											"Throwable caught when attempting to set the attribute 'ActionResult'.")
									.append("aResponseRejectedInfoEvent: ")
									.append(aResponseRejectedInfoEvent)
									.append(
											"\n\taCV_ActionResultDataTypeOfInvokedActionValue: ")
									.append(
											aCV_ActionResultDataTypeOfInvokedActionValue)
									.append("\n\tThrowable information: ")
									.append(t.toString()).toString(), t);
		}
	}
	
	
	/**
	 * Handles a rejection carrying many prepared result entries. These go in first, followed by
	 * trace errors, warnings and infos, and the result is always ActionExecutionFailed.
	 */
	public void createActionResult(
			ResponseRejectedInfosEvent aResponseRejectedInfosEvent,
			CV_ActionResultDataTypeOfInvokedActionValue aCV_ActionResultDataTypeOfInvokedActionValue) {

		if (Trace.valid(getClass(), 20)) {
			Trace
					.debug(
							getClass(),
							20,
							"createActionResult(ResponseRejectedInfosEvent aResponseRejectedInfosEvent, CV_ActionResultDataTypeOfInvokedActionValue aCV_ActionResultDataTypeOfInvokedActionValue, ActionMainResultInformation anActionMainResultInformation)",
							new StringBuffer(
									100)
									.append(
											"aResponseRejectedInfosEvent: ")
									.append(aResponseRejectedInfosEvent)
									.append(
											"\n\taCV_ActionResultDataTypeOfInvokedActionValue: ")
									.append(
											aCV_ActionResultDataTypeOfInvokedActionValue)
									.toString());
		}

		try {
			// The collection must hold ActionAdditionalResultData objects. A wrong element type or
			// a null collection is caught inside the helper rather than here.
			ActionAdditionalResultDatas actionAdditionalResultDatas = addActionAdditionalResultData(
					new ActionAdditionalResultDatas(),
					aResponseRejectedInfosEvent
							.getAdditionalResultDataVerificationResultInformations());

			// Add trace errors
			actionAdditionalResultDatas = addTraceErrors(
					actionAdditionalResultDatas, aResponseRejectedInfosEvent
							.getTraceErrors());

			// Add trace warnings
			actionAdditionalResultDatas = addTraceWarnings(
					actionAdditionalResultDatas, aResponseRejectedInfosEvent
							.getTraceWarnings());
			
			// Add trace infos
			actionAdditionalResultDatas = addTraceInfos(
					actionAdditionalResultDatas, aResponseRejectedInfosEvent
							.getTraceInfos());

			// Create action result
			ActionMainResultInformation actionMainResultInformation = new ActionExecutionFailed();

			// Like verify, this forwards the event's detailed-information path so listeners can
			// point to the full report.
			final CV_ActionResultDataContainerEvent cv_ActionResultDataContainerEvent = new CV_ActionResultDataContainerEvent(
					this,
					aCV_ActionResultDataTypeOfInvokedActionValue,
					actionMainResultInformation,
					actionAdditionalResultDatas,
					aResponseRejectedInfosEvent.getCV_Name(),
					aResponseRejectedInfosEvent.getPathToDetailedInformation());

			CV_ProgressInformationHandler.instance().firePropertyChange(
					NotifyingConfigurationVersionPropertyName.ActionResult,
					cv_ActionResultDataContainerEvent);

			// The slogan logged is always that of ActionExecutionFailed for this overload.
			logActionResult(aCV_ActionResultDataTypeOfInvokedActionValue
					.getName(), aCV_ActionResultDataTypeOfInvokedActionValue
					.getSlogan(), actionMainResultInformation.getSlogan(),
					actionAdditionalResultDatas);
		} catch (Throwable t) {
			Trace
					.error(
							getClass(),
							"createActionResult(ExportRejectedEvent aResponseRejectedInfosEvent, CV_ActionResultDataTypeOfInvokedActionValue aCV_ActionResultDataTypeOfInvokedActionValue), ",
							new StringBuffer(
									100)
									.append(
											"Throwable caught when attempting to set the attribute 'ActionResult'.")
									.append("aResponseRejectedInfosEvent: ")
									.append(aResponseRejectedInfosEvent)
									.append(
											"\n\taCV_ActionResultDataTypeOfInvokedActionValue: ")
									.append(
											aCV_ActionResultDataTypeOfInvokedActionValue)
									.append("\n\tThrowable information: ")
									.append(t.toString()).toString(), t);
		}
	}


	/**
	 * Appends every element of the collection, in iteration order, to the container it is given
	 * and returns that same container. It does not copy it. On failure the error is traced and the
	 * container is returned as it stands, so elements added before the failing one remain. With a
	 * null collection, or a bad first element, it comes back unchanged. The caller then continues
	 * with that partial data instead of aborting.
	 */
	private ActionAdditionalResultDatas addActionAdditionalResultData(
			final ActionAdditionalResultDatas anActionAdditionalResultDatas, 
			final Collection anAdditionalResultDataVerificationResultInformations) throws ConfigurationVersionException { 
		
		if (Trace.valid(getClass(), 20)) {
			Trace
					.debug(
							getClass(),
							20,
							"addActionAdditionalResultData(ActionAdditionalResultDatas anActionAdditionalResultDatas, Collection anAdditionalResultDataVerificationResultInformations)",
							new StringBuffer(
									100)
									.append(
											"anAdditionalResultDataVerificationResultInformations: ")
									.append(anAdditionalResultDataVerificationResultInformations)
									.append("\n\tanActionAdditionalResultDatas: ")
									.append(anActionAdditionalResultDatas)
									.toString());
		}

		// Add verification information
		try {

			// ret is an alias of the argument, so additions are visible to the caller even when
			// this method later fails.
			ActionAdditionalResultDatas ret = anActionAdditionalResultDatas;
            
			// A null collection throws here and is handled by the catch below.
			Iterator it = anAdditionalResultDataVerificationResultInformations.iterator();			
							
			while (it.hasNext()) {			
				// Each element is cast. A non-ActionAdditionalResultData element throws
				// ClassCastException, which stops the loop, and later elements are skipped.
				ActionAdditionalResultData actionAdditionalResultData = (ActionAdditionalResultData)it.next();
				ret.add(actionAdditionalResultData);			
			}
			
			// Normal exit; the return after the catch is reached only when something was thrown.
			return ret;
									
		} catch (Throwable t) {

			// The failure is traced and swallowed, so the declared ConfigurationVersionException
			// is never raised from this body.
			Trace
					.error(
							getClass(),
							"addActionAdditionalResultData(Collection anAdditionalResultDataVerificationResultInformations)",
							new StringBuffer(
									100)
									.append(
											"Throwable caught when attempting to set the collect "
													+ " ActionAdditionalResultData.")
									.append(
											"anAdditionalResultDataVerificationResultInformations: ")
									.append(
											anAdditionalResultDataVerificationResultInformations)
									.append("\n\tThrowable information: ")
									.append(t.toString()).toString(), t);

		}

		// Returns the same, possibly partially filled, container after a caught failure.
		return anActionAdditionalResultDatas;
	}

	/**
	 * Turns each TraceInfo in the vector into an UnspecifiedInformation entry and appends it to
	 * the given container, which is also returned. There is no catch here: a null vector or an
	 * element of another type throws to the calling createActionResult, whose catch abandons the
	 * whole result.
	 */
	private ActionAdditionalResultDatas addTraceInfos(
			ActionAdditionalResultDatas anActionAdditionalTraceDatas,
			Vector aTraceInfos) {

		if (Trace.valid(getClass(), 20)) {
			Trace
					.debug(
							getClass(),
							20,
							"addTraceInfos(ActionAdditionalResultDatas anActionAdditionalTraceDatas, Vector aTraceInfos)",
							new StringBuffer(500)
									.append("anActionAdditionalTraceDatas: ")
									.append(anActionAdditionalTraceDatas)
									.append("\n\taTraceInfos: ").append(
											aTraceInfos).toString());
		}

		// Add trace information
		if (!aTraceInfos.isEmpty()) {
			// One variable is reused across iterations; each loop pass overwrites it with the next
			// element.
			TraceInfo ti = null;
			for (Iterator it = aTraceInfos.iterator(); it.hasNext();) {

				ti = (TraceInfo) it.next();

				// For a class Foo, method bar and slogan Done, the entry text becomes "Foo",
				// newline-tab, "bar", newline-tab, "Done". The capacity of 150 is only an initial
				// size and the buffer grows for longer text.
				final StringBuffer sb = new StringBuffer(150);
				sb.append(ti.getClassName()).append("\n\t").append(
						ti.getMethod()).append("\n\t").append(
						ti.getSlogan());
				final ActionAdditionalResultData additionalResultData = new ActionAdditionalResultData(
						new UnspecifiedInformation(), sb.toString());

				// The same container instance is mutated, so the return value and the argument
				// always refer to one object.
				anActionAdditionalTraceDatas.add(additionalResultData);
			}
		}
		return anActionAdditionalTraceDatas;
	}

	/**
	 * Same as addTraceInfos, but each TraceWarning becomes an UnspecifiedWarningInformation entry.
	 * That entry type is what the verify and confirmed-response overloads can later see as a
	 * warning when choosing the main result.
	 */
	private ActionAdditionalResultDatas addTraceWarnings(
			ActionAdditionalResultDatas anActionAdditionalTraceDatas,
			Vector aTraceWarnings) {

		if (Trace.valid(getClass(), 20)) {
			Trace
					.debug(
							getClass(),
							20,
							"addTraceWarnings(ActionAdditionalResultDatas anActionAdditionalTraceDatas, Vector aTraceWarnings)",
							new StringBuffer(500)
									.append("anActionAdditionalTraceDatas: ")
									.append(anActionAdditionalTraceDatas)
									.append("\n\taTraceWarnings: ").append(
											aTraceWarnings).toString());
		}

		// Add trace information
		if (!aTraceWarnings.isEmpty()) {
			TraceWarning tw = null;
			for (Iterator it = aTraceWarnings.iterator(); it.hasNext();) {

				tw = (TraceWarning) it.next();

				// The entry text uses the same three-part class, method and slogan format as trace
				// infos, so log output looks alike across categories.
				StringBuffer sb = new StringBuffer(150);
				sb.append(tw.getClassName()).append("\n\t").append(
						tw.getMethod()).append("\n\t").append(
						tw.getSlogan());
				final ActionAdditionalResultData additionalResultData = new ActionAdditionalResultData(
						new UnspecifiedWarningInformation(), sb.toString());

				anActionAdditionalTraceDatas.add(additionalResultData);
			}
		}
		return anActionAdditionalTraceDatas;
	}
	
	/**
	 * Same as addTraceWarnings, but each TraceError becomes an UnspecifiedErrorInformation entry.
	 * Only the two rejected-response overloads call this method.
	 */
	private ActionAdditionalResultDatas addTraceErrors(
			ActionAdditionalResultDatas anActionAdditionalTraceDatas,
			Vector aTraceErrors) {

		if (Trace.valid(getClass(), 20)) {
			Trace
					.debug(
							getClass(),
							20,
							"addTraceErrors(ActionAdditionalResultDatas anActionAdditionalTraceDatas, Vector aTraceErrors)",
							new StringBuffer(500)
									.append("anActionAdditionalTraceDatas: ")
									.append(anActionAdditionalTraceDatas)
									.append("\n\taTraceErrors: ").append(
											aTraceErrors).toString());
		}

		// Add trace information
		if (!aTraceErrors.isEmpty()) {
			TraceError tw = null;
			for (Iterator it = aTraceErrors.iterator(); it.hasNext();) {

				tw = (TraceError) it.next();

				StringBuffer sb = new StringBuffer(150);
				sb.append(tw.getClassName()).append("\n\t").append(
						tw.getMethod()).append("\n\t").append(
						tw.getSlogan());
				final ActionAdditionalResultData additionalResultData = new ActionAdditionalResultData(
						new UnspecifiedErrorInformation(), sb.toString());

				// Errors are appended where the caller calls this method; in both rejected
				// overloads that is right after the rejection details.
				anActionAdditionalTraceDatas.add(additionalResultData);
			}
		}
		return anActionAdditionalTraceDatas;
	}


	/**
	 * Logs the result of action
	 * 
	 * @param anInvokedActionName				The name of the invoked action
	 * @param anInvokedActionSlogan				The slogan of the invoked action
	 * @param aMainResult						The main result
	 * @param anActionAdditionalResultDatas		The additional result data of the action
	 */
	private void logActionResult(
			final String anInvokedActionName, 
			final String anInvokedActionSlogan, 
			final String aMainResult,
			final ActionAdditionalResultDatas anActionAdditionalResultDatas) {

		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20,
					"logErrorsAndWarnings(String anInvokedAction, String aMainResult, Vector anActionAdditionalResultDatas)",
					new StringBuffer(
					100).append("anInvokedActionName: ").append(
					anInvokedActionName).append("\n\tanInvokedActionSlogan: ").append(anInvokedActionSlogan).append("\n\taMainResult: ").append(aMainResult).append(
					"\n\tanActionAdditionalResultDatas: ").append(
							anActionAdditionalResultDatas).toString());
		}

		// Chooses between two log forms. When the container reports information, an info-level
		// header is written, followed by one line per entry; otherwise a single Trace.log1 summary
		// without the trailing notice is written.
		if (anActionAdditionalResultDatas.isContainsInformation()) {
			
			Trace.info(
					getClass(),
					"logActionResult(String aMainMessage, ActionAdditionalResultDatas anActionAdditionalResultDatas)",
							new StringBuffer().append("Action name: ").append(
									anInvokedActionName).append(
									"\n\tAction slogan: ").append(anInvokedActionSlogan).append(
									"\n\t").append(aMainResult).append(
									"\n\tWith the following information messages (see below).").toString());
			
			// The total is the sum of all four category sizes and is shared by every line as the
			// "of totally" figure. For example, 1 main info, 2 errors, 0 warnings and 3 infos give
			// 6.
			final int totallyNoOfMessages = 
				anActionAdditionalResultDatas.getActionAdditionalMainInfoResultDatas().size() + 
				anActionAdditionalResultDatas.getActionAdditionalErrorResultDatas().size() + 
				anActionAdditionalResultDatas.getActionAdditionalWarningResultDatas().size() + 
				anActionAdditionalResultDatas.getActionAdditionalInfoResultDatas().size();
			
			// Categories are logged in a fixed order: main info, errors, warnings, infos. Each
			// helper numbers its own entries from 1, so with the counts above the error lines read
			// 1(2) and 2(2), each "of totally 6".
			logMainInfoMessage(anActionAdditionalResultDatas.getActionAdditionalMainInfoResultDatas(), totallyNoOfMessages);
			logErrorMessage(anActionAdditionalResultDatas.getActionAdditionalErrorResultDatas(), totallyNoOfMessages);
			logWarningMessage(anActionAdditionalResultDatas.getActionAdditionalWarningResultDatas(), totallyNoOfMessages);
			logInfoMessage(anActionAdditionalResultDatas.getActionAdditionalInfoResultDatas(), totallyNoOfMessages);
			
		} else {
			
			// Header-only summary: action name, action slogan and main result slogan, with no
			// per-entry lines.
			Trace.log1(
					getClass(),
					"logActionResult(String aMainMessage, ActionAdditionalResultDatas anActionAdditionalResultDatas)",
							new StringBuffer().append("Action name: ").append(
									anInvokedActionName).append(
									"\n\tAction slogan: ").append(anInvokedActionSlogan).append(
									"\n\t").append(aMainResult).toString());
		}
	}
	
	/**
	 * Writes one Trace.info line per error entry, headed "Failure Information i(n) of totally T".
	 * Each line holds the entry's slogan and additional information. Entries flagged
	 * isPreventingForcedRestore get one more line saying they block 'forcedRestore'. An empty
	 * vector writes nothing.
	 */
	private void logErrorMessage(
			final Vector anActionAdditionalResultDatas, 
			final int aTotallyNoOfMessages) {
		if (Trace.valid(getClass(), 20)) {
			Trace
					.debug(
							getClass(),
							20,
							"logErrorMessage ( Vector anActionAdditionalResultDatas, int aTotallyNoOfMessages)",
							new StringBuffer(
									100)
									.append("anActionAdditionalResultDatas: ")
									.append(anActionAdditionalResultDatas)
									.append("\n\taTotallyNoOfMessages: ")
									.append(aTotallyNoOfMessages).toString());
		}

		Iterator it = anActionAdditionalResultDatas.iterator();
		ActionAdditionalResultData actionAdditionalResultData = null;
		// n is the size of this category only, while the total passed in covers all four
		// categories.
		final int noOfInformations = anActionAdditionalResultDatas.size();
		// Numbering is 1-based so the last entry reads n(n).
		int index = 1;
		
		while (it.hasNext()) {

            
            actionAdditionalResultData = (ActionAdditionalResultData) it.next();
            
            // The two branches differ only by the extra forcedRestore notice; the header and body
            // text are the same.
            if ( actionAdditionalResultData.isPreventingForcedRestore() ) {
				Trace.info(getClass(),
						"logErrorMessage ( Vector anActionAdditionalResultDatas, int aTotallyNoOfMessages)",
								new StringBuffer()
										.append("Failure Information ").append(
												index).append("(").append(
												noOfInformations).append(
												") of totally ").append(
												aTotallyNoOfMessages).append(
												":").append("\n\t").append(
												actionAdditionalResultData
														.getInformation()
														.getSlogan()).append(
												"\n\tAdditional Information: ")
										.append(
												actionAdditionalResultData
														.getAdditionalInformation())
										.append("\n\t").append(
												"Prevents action 'forcedRestore' to be executed.")
										.toString());          
			}
			else {
				Trace.info(getClass(),
						"logErrorMessage ( Vector anActionAdditionalResultDatas, int aTotallyNoOfMessages)",
								new StringBuffer()
										.append("Failure Information ").append(
												index).append("(").append(
												noOfInformations).append(
												") of totally ").append(
												aTotallyNoOfMessages).append(
												":").append("\n\t").append(
												actionAdditionalResultData
														.getInformation()
														.getSlogan()).append(
												"\n\tAdditional Information: ")
										.append(
												actionAdditionalResultData
														.getAdditionalInformation())
										.toString());
			}

			// The counter advances once per entry, whichever branch was taken.
			index++;
		}

	}
	
	
	/**
	 * Info counterpart of logErrorMessage: same numbering and forcedRestore notice, but headed
	 * "Information" instead of "Failure Information".
	 */
	private void logInfoMessage(
			final Vector anActionAdditionalResultDatas, 
			final int aTotallyNoOfMessages) {
		if (Trace.valid(getClass(), 20)) {
			Trace
					.debug(
							getClass(),
							20,
							"logInfoMessage ( Vector anActionAdditionalResultDatas, int aTotallyNoOfMessages)",
							new StringBuffer(
									100)
									.append("anActionAdditionalResultDatas: ")
									.append(anActionAdditionalResultDatas)
									.append("\n\taTotallyNoOfMessages: ")
									.append(aTotallyNoOfMessages).toString());
		}

		Iterator it = anActionAdditionalResultDatas.iterator();
		ActionAdditionalResultData actionAdditionalResultData = null;
		// Size of the info category only; the shared total still comes from the caller.
		final int noOfInformations = anActionAdditionalResultDatas.size();
		int index = 1;
		
		while (it.hasNext()) {

            
            actionAdditionalResultData = (ActionAdditionalResultData) it.next();
            
            // Even plain information entries can carry the forcedRestore flag, and it is reported
            // the same way as for errors.
            if ( actionAdditionalResultData.isPreventingForcedRestore() ) {
				Trace.info(getClass(),
						"logInfoMessage ( Vector anActionAdditionalResultDatas ",
								new StringBuffer()
										.append("Information ").append(
												index).append("(").append(
												noOfInformations).append(
												") of totally ").append(
												aTotallyNoOfMessages).append(
												":").append("\n\t").append(
												actionAdditionalResultData
														.getInformation()
														.getSlogan()).append(
												"\n\tAdditional Information: ")
										.append(
												actionAdditionalResultData
														.getAdditionalInformation())
										.append("\n\t").append(
												"Prevents action 'forcedRestore' to be executed.")
										.toString());          
			}
			else {
				Trace.info(getClass(),
						"logInfoMessage ( Vector anActionAdditionalResultDatas ",
								new StringBuffer()
										.append("Information ").append(
												index).append("(").append(
												noOfInformations).append(
												") of totally ").append(
												aTotallyNoOfMessages).append(
												":").append("\n\t").append(
												actionAdditionalResultData
														.getInformation()
														.getSlogan()).append(
												"\n\tAdditional Information: ")
										.append(
												actionAdditionalResultData
														.getAdditionalInformation())
										.toString());
			}

			// Advances the 1-based position within the info category.
			index++;
		}

	}
	
	
	/**
	 * Logs the main-information category. Unlike the other three helpers it never checks
	 * isPreventingForcedRestore, and its body line is labelled "Additional Main Information".
	 */
	private void logMainInfoMessage(
			final Vector anActionAdditionalResultDatas, 
			final int aTotallyNoOfMessages) {
		if (Trace.valid(getClass(), 20)) {
			Trace
					.debug(
							getClass(),
							20,
							"logMainInfoMessage ( Vector anActionAdditionalResultDatas, int aTotallyNoOfMessages)",
							new StringBuffer(
									100)
									.append("anActionAdditionalResultDatas: ")
									.append(anActionAdditionalResultDatas)
									.append("\n\taTotallyNoOfMessages: ")
									.append(aTotallyNoOfMessages).toString());
		}

		Iterator it = anActionAdditionalResultDatas.iterator();
		ActionAdditionalResultData actionAdditionalResultData = null;
		final int noOfInformations = anActionAdditionalResultDatas.size();
		int index = 1;
		
		while (it.hasNext()) {

            
            actionAdditionalResultData = (ActionAdditionalResultData) it.next();
      			// One info-level line per main-information entry, numbered within this category
      			// against the shared total.
      			Trace.info(getClass(),
						"logMainInfoMessage ( Vector anActionAdditionalResultDatas ",
								new StringBuffer()
										.append("Main Information ").append(
												index).append("(").append(
												noOfInformations).append(
												") of totally ").append(
												aTotallyNoOfMessages).append(
												":").append("\n\t").append(
												actionAdditionalResultData
														.getInformation()
														.getSlogan()).append(
												"\n\tAdditional Main Information: ")
										.append(
												actionAdditionalResultData
														.getAdditionalInformation())
										.toString());

			// Advances the 1-based position within the main-information category.
			index++;
		}

	}

	/**
	 * Warning counterpart of logErrorMessage, headed "Warning Information". The colon and the
	 * first newline-tab are appended together, so the text matches the other helpers.
	 */
	private void logWarningMessage(
			final Vector anActionAdditionalResultDatas, 
			final int aTotallyNoOfMessages) {
		if (Trace.valid(getClass(), 20)) {
			Trace
					.debug(
							getClass(),
							20,
							"logWarningMessage ( Vector anActionAdditionalResultDatas, int aTotallyNoOfMessages)",
							new StringBuffer(
									100)
									.append("anActionAdditionalResultDatas: ")
									.append(anActionAdditionalResultDatas)
									.append("\n\taTotallyNoOfMessages: ")
									.append(aTotallyNoOfMessages).toString());
		}

		Iterator it = anActionAdditionalResultDatas.iterator();
		ActionAdditionalResultData actionAdditionalResultData = null;
		// Count of warning entries only, shown as the n in i(n).
		final int noOfWarnings = anActionAdditionalResultDatas.size();
		int index = 1;
		
		while (it.hasNext()) {

            actionAdditionalResultData = (ActionAdditionalResultData) it.next();
                    
            // Warnings flagged isPreventingForcedRestore get the same blocking notice as errors
            // and infos.
            if ( actionAdditionalResultData.isPreventingForcedRestore() ) {
				Trace.info(getClass(),
						"logWarningMessage ( Vector anActionAdditionalResultDatas ",
								new StringBuffer()
										.append("Warning Information ").append(
												index).append("(").append(
												noOfWarnings).append(
												") of totally ").append(
												aTotallyNoOfMessages).append(
												":\n\t").append(
												actionAdditionalResultData
														.getInformation()
														.getSlogan()).append(
												"\n\tAdditional Information: ")
										.append(
												actionAdditionalResultData
														.getAdditionalInformation())
										.append("\n\t").append(
												"Prevents action 'forcedRestore' to be executed.")
										.toString());          
			}
			else {
				Trace.info(getClass(),
						"logWarningMessage ( Vector anActionAdditionalResultDatas ",
								new StringBuffer()
										.append("Warning Information ").append(
												index).append("(").append(
												noOfWarnings).append(
												") of totally ").append(
												aTotallyNoOfMessages).append(
												":\n\t").append(
												actionAdditionalResultData
														.getInformation()
														.getSlogan()).append(
												"\n\tAdditional Information: ")
										.append(
												actionAdditionalResultData
														.getAdditionalInformation())
										.toString());
			}

			// Advances the 1-based position within the warning category.
			index++;
		}
	}

}
