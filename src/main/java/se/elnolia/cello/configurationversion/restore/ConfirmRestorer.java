package se.elnolia.cello.configurationversion.restore;

import java.util.EventObject;

import se.elnolia.cello.configurationversion.base.CV_SubFunctionController;
import se.elnolia.cello.configurationversion.control.CV_Controller;
import se.elnolia.cello.configurationversion.main.ConfigurationVersionAlarm;
import se.elnolia.cello.configurationversion.main.event.actionresult.InvokedActionConfirmRestoreInformation;
import se.elnolia.cello.configurationversion.main.event.detailedactivity.ExecutionFailedEvent;
import se.elnolia.cello.configurationversion.main.event.detailedactivity.IdleEvent;
import se.elnolia.cello.configurationversion.main.event.detailedactivity.NodeRestartRequestEvent;
import se.elnolia.cello.configurationversion.main.event.detailedactivity.RestoreExecutedEvent;
import se.elnolia.cello.configurationversion.main.event.detailedactivity.SavingFinalCVEvent;
import se.elnolia.cello.configurationversion.main.event.detailedactivity.TerminatingConfirmRestoreTimeSupervisionEvent;
import se.elnolia.cello.configurationversion.main.event.mainactivity.ConfirmingRestoreOfDownloadedBackupCV_Event;
import se.elnolia.cello.configurationversion.main.event.mainactivity.MainIdleEvent;
import se.elnolia.cello.configurationversion.main.event.restoreconfirmationdeadline.RestoreConfirmationDeadlineEvent;
import se.elnolia.cello.configurationversion.main.exception.ConfigurationVersionException;
import se.elnolia.cello.configurationversion.main.util.CV_ActionResultCreator;
import se.elnolia.cello.configurationversion.util.additionalinfo.AdditionalInformationContainer;
import se.elnolia.cello.configurationversion.util.additionalinfo.AdditionalInformationCreator;
import se.elnolia.cello.configurationversion.util.handler.RestoreCV_Handler;
import se.elnolia.cello.configurationversion.util.progresshandler.CV_ProgressInformationHandler;
import se.elnolia.cello.configurationversion.util.progresshandler.NotifyingConfigurationVersionPropertyName;
import se.elnolia.cello.faultmanagement.AdditionalInfo;
import se.elnolia.cello.mao.RestartReasonEnum;
import se.elnolia.cello.support.thread.BlockingQueue;
import se.elnolia.cello.upgradepackage.main.interfaces.UpgradePackageMo;
import se.elnolia.cello.upgradepackage.trace.Trace;

/**
 * Handles the confirmation of a restore of a downloaded CV in a thread of its
 * own: deletes files remaining from earlier actions, configures the restore
 * final CV data and sets the action result. On failure a rollback is
 * requested.
 */
public class ConfirmRestorer extends CV_SubFunctionController implements
		Runnable {

	/*
	 * Confirm restore request events are put in this queue and are handled
	 * by the thread of this instance.
	 */
	private BlockingQueue myQueue = new BlockingQueue();

	/**
	 * Constructor that starts a new thread that handles confirm restore request
	 * events.
	 */
	public ConfirmRestorer() {

		// Tracing runs before the thread starts, so the trace shows construction even if the
		// thread fails at once.
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "ConfirmRestorer()");
		}
		
		/*
		 * Start the thread that handles the confirm restore request events.
		 */

		(new Thread(this)).start();
	}

	/**
	 * Requests confirmation of the restore of the CV currently used by the
	 * node. <br>
	 * The confirm restore request is not executed by this method; an event is
	 * put in the queue and handled by the thread of this instance.
	 * 
	 * @param currentUpgradePackage
	 * @param missingCurrentUP_Information
	 * @throws RestoreException
	 */

	public void confirmRestoreRequest(UpgradePackageMo currentUpgradePackage,
			String missingCurrentUP_Information) throws RestoreException {

		if (Trace.valid(this.getClass(),20)) {
			Trace.debug(this.getClass(),20,
					"confirmRestoreRequest(UpgradePackageMo aCurrentUpgradePackage, String aMissingCurrentUP_Information)",
					new StringBuffer()
						.append("aCurrentUpgradePackage: ").append(currentUpgradePackage)
						.append("\n\taMissingCurrentUP_Information: ").append(missingCurrentUP_Information)
						.toString());
		}

		// Only wraps the arguments; nothing is checked here, so a null MO is passed on and handled
		// later by createRestoreFinalCV.
		ConfirmRestoreRequestEvent confirmRestoreRequestEvent = new ConfirmRestoreRequestEvent(
				this, currentUpgradePackage, missingCurrentUP_Information);

		// Returns at once; the caller is not told whether the confirm succeeds. The worker handles
		// only the first event queued, so any later request on the same instance is never handled.
		myQueue.enqueue(confirmRestoreRequestEvent);
	}

	/**
	 * The code executed by the new thread. It waits for one received event
	 * and executes it, after which the thread stops.
	 * 
	 * 
	 * @see #confirmRestoreRequest
	 * @see #handleConfirmRestoreRequest
	 */
	public void run() {

		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "run()");
		}

		if (Trace.valid(this.getClass(), 22)) {
			Trace
					.debug(this.getClass(), 22, "run ( )",
							"New thread handling confimr restore of a downloaded CV has been started.");
		}

		// Declared outside the try so both catch blocks can include it in their traces; it stays
		// null if dequeue itself fails.
		EventObject theRequestEvent = null;

		// The thread handles exactly one event and then ends, so each confirm restore needs a new
		// ConfirmRestorer.
		try {
			/*
			 * Wait for a received event.
			 */

			theRequestEvent = (EventObject) myQueue.dequeue();

			if (Trace.valid(this.getClass(), 22)) {
				Trace.debug(this.getClass(), 22, "run ()",
						new StringBuffer()
							.append("Received event: ").append(theRequestEvent.getClass().getName())
							.append("\n\tEventData: ").append(theRequestEvent)
							.toString());
			}

			/*
			 * Handle the relevant event.
			 */

			if (theRequestEvent instanceof ConfirmRestoreRequestEvent) {
				// Only ConfirmRestoreRequestEvent is acted on; any other event type is traced and
				// dropped, and the thread still ends.
				handleConfirmRestoreRequest((ConfirmRestoreRequestEvent) theRequestEvent);

			} else {
				Trace.warning(this.getClass(), "run ()",
						new StringBuffer()
							.append("Unexected event received (ignored)\n\tReceived event: ").append(theRequestEvent.getClass().getName())
							.append("\n\tEventData: ").append(theRequestEvent)
							.toString());

			}

		} catch (RestoreException e) {

			// A RestoreException here comes from a failed rollback request inside the handler,
			// whose own catch blocks have already reported the failure and answered the
			// controller. This block therefore only retries the restart and rollback without
			// re-reporting.
			Trace
					.info(this.getClass(),
							"run()",
							new StringBuffer()
								.append("RestoreException caught while waiting for an event or executing an received event (this should not happen).")
								.append("\n\ttheRequestEvent: ").append(theRequestEvent)
								.append("\n\tException data: ").append(e.toString())
								.toString());

			// Errors from this second rollback attempt are swallowed; there is no further
			// fallback, and the thread ends either way.
			try {
				CV_ProgressInformationHandler
						.instance()
						.firePropertyChange(
								NotifyingConfigurationVersionPropertyName.DetailedActivity,
								new NodeRestartRequestEvent(this));

				requestRollback(
						"The execution of confirm restore failed i.e. the node is restarted on the rollback CV.",
						new RestartReasonEnum(24,
								this.getClass()));
			} catch (Throwable aRollbackException) {
				// Ignored.
			}
		} catch (Throwable e) {
			// Reached when dequeue or the handler fails in a way the handler did not catch itself.
			// The progress events and the controller response are sent here so the controller is
			// not left waiting.
			Trace
					.error(
							this.getClass(),
							"run()",
							new StringBuffer()
								.append("Exception caught while waiting for an event or executing an received event.")
								.append("theRequestEvent: ").append(theRequestEvent)
								.toString(), e);

			/*
			 * Inform CV Controller that the requested action failed.
			 */
			CV_ProgressInformationHandler
					.instance()
					.firePropertyChange(
							NotifyingConfigurationVersionPropertyName.DetailedActivity,
							new ExecutionFailedEvent(this));

			// The Idle events follow ExecutionFailedEvent so the CV function is marked free again
			// before the node restart is requested.
			CV_ProgressInformationHandler.instance()
					.firePropertyChange(
							NotifyingConfigurationVersionPropertyName.DetailedActivity,
							new IdleEvent(this));

			CV_ProgressInformationHandler.instance()
					.firePropertyChange(
							NotifyingConfigurationVersionPropertyName.MainActivity,
							new MainIdleEvent(this));

			// The controller is answered before the rollback, because the rollback restarts the
			// node and later steps may never run.
			CV_Controller.instance().confirmRestoreResponse();

			// Any failure in the restart request is ignored, so run always reaches the final trace
			// flush.
			try {
				CV_ProgressInformationHandler
						.instance()
						.firePropertyChange(
								NotifyingConfigurationVersionPropertyName.DetailedActivity,
								new NodeRestartRequestEvent(this));

				requestRollback(
						"The execution of confirm restore failed i.e. the node is restarted on the rollback CV.",
						new RestartReasonEnum(24,
								this.getClass()));
			} catch (Throwable aRollbackException) {
				// Ignored.
			}
		}

		if (Trace.valid(this.getClass(), 22)) {
			Trace.debug(this.getClass(), 22, "run ( )",
					"Thread handling the confirm restore of a CV is now stopped.");
		}

		// Flushed last so traces from this thread are on file before a node restart can discard
		// them.
		Trace.flushToTraceFile();

	}

	// --------------------------------------------------------------
	/**
	 * Calls the RestoreCV_Handler to configure the CV data after the confirm
	 * with help of the actually used UpgradePackage MO. If that MO is missing
	 * the default rollback data is set and an alarm is raised.
	 * <p>
	 * Valid for: Node<br>
	 * Valid at: Executing CV function<br>
	 * 
	 * @param currentUpgradePackage
	 *            UpgradePackageMo with the actually used Upgrade Package MO.
	 * @param missingCurrentUP_Information
	 *            Status info for currentUpgradePackage parameter.
	 * 
	 * @return Always an empty string.
	 * 
	 * @throws RestoreException
	 *             Declared only; all faulty situations are handled in the
	 *             method and the confirmation of the restore continues.
	 */
	private String createRestoreFinalCV(
			UpgradePackageMo currentUpgradePackage,
			String missingCurrentUP_Information) throws RestoreException {

		if (Trace.valid(this.getClass(), 20)) {
			Trace
					.debug(this.getClass(),
							20,
							"createRestoreFinalCV(UpgradePackageMo aCurrentUpgradePackage, String aMissingCurrentUP_Information)",
							new StringBuffer()
								.append("aCurrentUpgradePackage: ").append(currentUpgradePackage)
								.append("\n\taMissingCurrentUP_Information: ").append(missingCurrentUP_Information)
								.toString());
		}

		// Never reassigned, so the method always returns an empty string and the action result
		// always carries an empty CV name.
		String cvName = "";

		// Every failure inside this block is only traced. The confirm is still approved and no
		// rollback follows, because a missing final CV can be created manually afterwards.
		try {
			RestoreCV_Handler restoreCV_Handler = new RestoreCV_Handler();

			// Without the MO connected to the node configuration no final CV can be made. Default
			// rollback data is set and an alarm raised so an operator re-creates the Upgrade
			// Package.
			if (currentUpgradePackage == null) {
				Trace
						.warning(this.getClass(),
								"createRestoreFinalCV(UpgradePackageMo aCurrentUpgradePackage, String aMissingCurrentUP_Information)",
								new StringBuffer()
									.append("Can't create a Final Restore CV due to the Upgrade Package MO connected to the node configuration is missing.")
									.append("\n\tRe-create that Upgrade Package to be able to create CVs.")
									.append("\n\tThe missing UP MO instance: ").append(missingCurrentUP_Information)
									.toString());

				// Runs before the alarm, so the rollback data is in place even if raising the
				// alarm throws. That exception is then caught below and only traced.
				restoreCV_Handler.setDefaultRollbackData();

				AdditionalInfo[] additionalInfoArray = new AdditionalInfo[1];
				additionalInfoArray[0] = new AdditionalInfo(
						"Create and set CV as startable failed for CV"
						,
						"Restore Final CV, current UpgradePackage connected to the node configuration is missing.");

				ConfigurationVersionAlarm.instance().raiseAlarm(
						additionalInfoArray);

				return cvName;
			}

			restoreCV_Handler
					.configureCV_DataAfterConfirm(currentUpgradePackage);

		} catch (ConfigurationVersionException e) {
			// Logged as a warning, not an error, because the restore itself is still confirmed.
			Trace
					.warning(this.getClass(),
							"createRestoreFinalCV(UpgradePackageMo aCurrentUpgradePackage, String aMissingCurrentUP_Information)",
							new StringBuffer()
								.append("ConfigurationVersionException caught.")
								.append("\n\taCurrentUpgradePackage: ").append(currentUpgradePackage)
								.append("\n\taMissingCurrentUP_Information: ").append(missingCurrentUP_Information)
								.append("\n\tThe creation of the restore final CV or setting of the rollback data for the final CV failed for any reasons,")
								.append("\n\tSee earlier error messages for detailed reasons.")
								.append("\n\tThe confirmation of the restore is still approved i.e. no rollback for this case will be requested.")
								.append("\n\tPlease, make sure that a CV is created manually if this happen (after the confirmation of restore is finished).")
								.append("\n\tConfigurationVersionException data: ").append(e.toString())
								.toString());

		} catch (Throwable e) {
			Trace
					.warning(this.getClass(),
							"createRestoreFinalCV(UpgradePackageMo aCurrentUpgradePackage, String aMissingCurrentUP_Information)",
							new StringBuffer()
								.append("Throwable caught.")
								.append("\n\taCurrentUpgradePackage: ").append(currentUpgradePackage)
								.append("\n\taMissingCurrentUP_Information: ").append(missingCurrentUP_Information)
								.append("\n\tThe creation of the restore final CV or setting of the rollback data for the final CV failed for any reasons,")
								.append("\n\tSee earlier error messages for detailed reasons.")
								.append("\n\tThe confirmation of the restore is still approved i.e. no rollback for this case will be requested.")
								.append("\n\tPlease, make sure that a CV is created manually if this happen (after the confirmation of restore is finished).")
								.append("\n\tThrowable data: ").append(e.toString())
								.toString());
		}

		// Also reached after a caught exception, so callers cannot tell success from a traced
		// failure by the return value.
		return cvName;
	}

	/**
	 * The method is called by the run method when a confirm restore request
	 * event has been received.
	 * <p>
	 * Valid for: Node<br>
	 * Valid at: Executing CV function<br>
	 * 
	 * @param aConfirmRestoreRequestEvent
	 *            The received event.
	 * 
	 * @throws RestoreException
	 *             If the requested rollback fails. Other exceptions are
	 *             caught in the method, which then reports the failure and
	 *             requests a rollback.
	 * 
	 * @see #confirmRestoreRequest
	 */
	private void handleConfirmRestoreRequest(
			ConfirmRestoreRequestEvent aConfirmRestoreRequestEvent)
			throws RestoreException {

		if (Trace.valid(this.getClass(), 20)) {
			Trace
					.debug(this.getClass(),
							20,
							"handleConfirmRestoreRequest(ConfirmRestoreRequestEvent aConfirmRestoreRequestEvent)",
							new StringBuffer()
								.append("aConfirmRestoreRequestEvent: ").append(aConfirmRestoreRequestEvent)
								.toString());
		}

		// Created outside the try so each catch block can deactivate it.
		AdditionalInformationCreator additionalInformationCreator = new AdditionalInformationCreator();

		try {
			// Collecting starts before the first step, so the trace infos and warnings of the
			// whole confirm end up in the action result.
			additionalInformationCreator.activate();

			/*
			 * Inform Report handler that a restore is ongoing.
			 */
			CV_ProgressInformationHandler
					.instance()
					.firePropertyChange(
							NotifyingConfigurationVersionPropertyName.MainActivity,
							new ConfirmingRestoreOfDownloadedBackupCV_Event(
									this));
			/*
			 * Terminate the supervision timer due to the confirm restore
			 * function should not be supervised in the timer mechanism.
			 */
			CV_ProgressInformationHandler.instance().firePropertyChange(
					NotifyingConfigurationVersionPropertyName.DetailedActivity,
					new TerminatingConfirmRestoreTimeSupervisionEvent(this));

			/*
			 * Reset the restore confirmation timer, if any one is running.
			 */
			setRestoreSupervisionTimer(0);

			/*
			 * Delete files created by previous actions.
			 */
			RestoreProperties restoreProperties = new RestoreProperties();

			// Cleans the three restore work areas on the CMA disk. Each path is the disk prefix
			// concatenated with a relative path, so the path getters are expected to supply any
			// separator. A failure in any of them aborts the confirm and leads to rollback.
			deleteCreatedFiles(new StringBuffer()
					.append(restoreProperties.cvCMA_FileDisk)
					.append(restoreProperties.getNodeRestoreFilesPath())
					.toString());

			deleteCreatedFiles(new StringBuffer()
					.append(restoreProperties.cvCMA_FileDisk)
					.append(restoreProperties.getCV_RestoreFilesPath())
					.toString());

			deleteCreatedFiles(new StringBuffer()
					.append(restoreProperties.cvCMA_FileDisk)
					.append(restoreProperties.getCV_TmpPath()).toString());

			/*
			 * Terminate the restore confirmation deadline.
			 */
			CV_ProgressInformationHandler
					.instance()
					.firePropertyChange(
							NotifyingConfigurationVersionPropertyName.RestoreConfirmationDeadline,
							new RestoreConfirmationDeadlineEvent(this, true));

			/*
			 * Inform Report handler that the creation of the restore final CV
			 * is ongoing.
			 */
			CV_ProgressInformationHandler.instance()
					.firePropertyChange(
							NotifyingConfigurationVersionPropertyName.DetailedActivity,
							new SavingFinalCVEvent(this));

			/*
			 * Create the restore final CV.
			 */
			String theCV_Name = createRestoreFinalCV(
					aConfirmRestoreRequestEvent.currentUpgradePackage,
					aConfirmRestoreRequestEvent.missingCurrentUP_Information);

			// Reported even when createRestoreFinalCV traced a failure, since that method never
			// throws.
			CV_ProgressInformationHandler
					.instance()
					.firePropertyChange(
							NotifyingConfigurationVersionPropertyName.DetailedActivity,
							new RestoreExecutedEvent(this));

			// Deactivated before the result is built, so nothing produced later is included in it.
			additionalInformationCreator.deactivate();

			/*
			 * Set the action result of the confirm restore.
			 */
			setActionConfirmedResult(additionalInformationCreator
					.getAdditionalInformations(), theCV_Name);

			// The method name in this trace differs from the real method name; search traces for
			// this text, not the method name.
			if (Trace.valid(this.getClass(), 22)) {
				Trace
						.debug(this.getClass(),
								22,
								"handleRestoreRequest(RestoreRequestEvent aRestoreRequestEvent)",
								"Idle marks the CV function.");
			}

			/*
			 * Inform CV Controller that the requested action has been finished.
			 */

			CV_ProgressInformationHandler.instance()
					.firePropertyChange(
							NotifyingConfigurationVersionPropertyName.DetailedActivity,
							new IdleEvent(this));

			// Sent after the detailed Idle event so both activities are idle before the controller
			// is answered.
			CV_ProgressInformationHandler.instance()
					.firePropertyChange(
							NotifyingConfigurationVersionPropertyName.MainActivity,
							new MainIdleEvent(this));

			// Answering the controller is the last step, so it only hears of success after the
			// action result is set.
			CV_Controller.instance().confirmRestoreResponse();

		} catch (ConfigurationVersionException e) {
			/*
			 * Inform CV Controller that the requested action failed.
			 */
			CV_ProgressInformationHandler
					.instance()
					.firePropertyChange(
							NotifyingConfigurationVersionPropertyName.DetailedActivity,
							new ExecutionFailedEvent(this));

			// The collected information is discarded here; no action result is set on failure.
			additionalInformationCreator.deactivate();

			// The controller is answered before the rollback, since the rollback restarts the
			// node. A RestoreException from requestRollback leaves this method and is handled in
			// run.
			CV_Controller.instance().confirmRestoreResponse();

			CV_ProgressInformationHandler
					.instance()
					.firePropertyChange(
							NotifyingConfigurationVersionPropertyName.DetailedActivity,
							new NodeRestartRequestEvent(this));

			requestRollback(
					"The execution of confirm restore failed i.e. the node is restarted on the rollback CV.",
					new RestartReasonEnum(24,
							this.getClass()));

		} catch (Throwable e) {
			// Same failure path as above, but traced as an error because the cause was unexpected.
			Trace
					.error(
							this.getClass(),
							"handleConfirmRestoreRequest(ConfirmRestoreRequestEvent aConfirmRestoreRequestEvent)",
							new StringBuffer()
								.append("Throwable caught.")
								.append("\n\taConfirmRestoreRequestEvent: ").append(aConfirmRestoreRequestEvent)
								.toString(), e);

			/*
			 * Inform CV Controller that the requested action failed.
			 */
			CV_ProgressInformationHandler
					.instance()
					.firePropertyChange(
							NotifyingConfigurationVersionPropertyName.DetailedActivity,
							new ExecutionFailedEvent(this));

			additionalInformationCreator.deactivate();

			CV_Controller.instance().confirmRestoreResponse();

			CV_ProgressInformationHandler
					.instance()
					.firePropertyChange(
							NotifyingConfigurationVersionPropertyName.DetailedActivity,
							new NodeRestartRequestEvent(this));

			// A failure here also propagates to run, which retries the restart request once more.
			requestRollback(
					"The execution of confirm restore failed i.e. the node is restarted on the rollback CV.",
					new RestartReasonEnum(24,
							this.getClass()));

		} finally {
			// Runs on every path, including a rollback exception, so traces written before a
			// restart reach the file.
			Trace.flushToTraceFile();
		}
	}

	// --------------------------------------------------------------
	/**
	 * The method sets the action result of the confirm restore with help of
	 * a ConfirmRestoreConfirmedEvent. Failures are traced and ignored.
	 * <p>
	 * Valid for: Node<br>
	 * Valid at: DetailedActivity working<br>
	 * 
	 * @param anAdditionalInformationContainer
	 *            AdditionalInformationContainer contains the additional
	 *            information (trace infos/warnings) produced by the execution.
	 * @param aCV_Name
	 *            String containing the name of the CV.
	 */
	private void setActionConfirmedResult(
			AdditionalInformationContainer anAdditionalInformationContainer,
			String aCV_Name) {

		if (Trace.valid(this.getClass(), 20)) {
			Trace
					.debug(this.getClass(),
							20,
							"setActionConfirmedResult(AdditionalInformationContainer anAdditionalInformationContainer, String aCV_Name)",
							new StringBuffer()
								.append("anAdditionalInformationContainer: ").append(anAdditionalInformationContainer)
								.append("\n\taCV_Name: ").append(aCV_Name)
								.toString());
		}

		try {
			(new CV_ActionResultCreator())
					.createActionResult(
							/*
							 * The result data of the action.
							 */

							new ConfirmRestoreConfirmedEvent(
									this,
									anAdditionalInformationContainer
											.getTraceInfos(),
									anAdditionalInformationContainer
											.getTraceWarnings(),
									aCV_Name),

							/*
							 * The invoked action itself.
							 */
							new InvokedActionConfirmRestoreInformation());
		} catch (Throwable anThrowable) {
			// The method name in this trace is not the real one. A failure here is ignored, so the
			// confirm still completes without an action result.
			Trace
					.error(
							this.getClass(),
							"setActionResult(AdditionalInformationCreator anAdditionalInformationCreator, String aCV_Name)",
							new StringBuffer()
								.append("Throwable caugth when attempting to set the attribute actionResult (ignored)")
								.append("\n\tanAdditionalInformationContainer: ").append(anAdditionalInformationContainer)
								.append("\n\taCV_Name: ").append(aCV_Name)
								.toString(), anThrowable);
		}
	}
}
