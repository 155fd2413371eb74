/*
 * Runs the restore of a configuration version (CV) on a worker thread that the constructor starts
 * and that waits on a blocking queue. restoreRequest packs its arguments into a
 * RestoreRequestEvent and enqueues it. run takes one event and hands it to handleRestoreRequest,
 * which validates the input, auto-verifies the CV, decides whether the plain or forced variant may
 * proceed, copies CV files to disk, writes auto-configuration and IP network files, prepares the
 * rollback CV and finally requests a node restart. Progress is published as property changes
 * through CV_ProgressInformationHandler, and the outcome goes to CV_Controller.restoreResponse.
 * cancelExecutionOfRestore only raises a flag, which handleRestoreRequest polls at fixed
 * checkpoints. Its failure paths report the rejection, delete created files and set the activities
 * back to idle.
 */
package se.elnolia.cello.configurationversion.restore;

import java.util.EventObject;

import se.elnolia.cello.configurationversion.base.CV_SubFunctionController;
import se.elnolia.cello.configurationversion.base.IllegalInputDataException;
import se.elnolia.cello.configurationversion.base.InsufficientDiskSpaceOnNodeException;
import se.elnolia.cello.configurationversion.base.ResponseEvent;
import se.elnolia.cello.configurationversion.base.ResponseRejectedInfosEvent;
import se.elnolia.cello.configurationversion.cancelrestore.RestoreCancelInterface;
import se.elnolia.cello.configurationversion.cancelrestore.RestoreCanceller;
import se.elnolia.cello.configurationversion.control.CV_Controller;
import se.elnolia.cello.configurationversion.file.autoconfiguration.create.AutoConfigurationDataFileCreator;
import se.elnolia.cello.configurationversion.file.autoconfiguration.create.AutoConfigurationDataFileCreatorException;
import se.elnolia.cello.configurationversion.file.autoconfiguration.parser.SettingModeValue;
import se.elnolia.cello.configurationversion.file.base.FilePath;
import se.elnolia.cello.configurationversion.file.ipnetworkdata.create.IP_NetworkDataFileCreator;
import se.elnolia.cello.configurationversion.main.event.actionresult.ActionAdditionalResultData;
import se.elnolia.cello.configurationversion.main.event.actionresult.ActionInformationResultInformation;
import se.elnolia.cello.configurationversion.main.event.actionresult.CV_ActionResultDataTypeOfInvokedActionValue;
import se.elnolia.cello.configurationversion.main.event.actionresult.InvokedActionForcedRestoreInformation;
import se.elnolia.cello.configurationversion.main.event.actionresult.InvokedActionRestoreInformation;
import se.elnolia.cello.configurationversion.main.event.actionresult.RestoreManuallyCancelledInformation;
import se.elnolia.cello.configurationversion.main.event.actionresult.UnspecifiedErrorInformation;
import se.elnolia.cello.configurationversion.main.event.detailedactivity.ExecutionFailedEvent;
import se.elnolia.cello.configurationversion.main.event.detailedactivity.IdleEvent;
import se.elnolia.cello.configurationversion.main.event.detailedactivity.NodeRestartRequestEvent;
import se.elnolia.cello.configurationversion.main.event.detailedactivity.RestoreCancelledEvent;
import se.elnolia.cello.configurationversion.main.event.detailedactivity.RestoreInitiatedEvent;
import se.elnolia.cello.configurationversion.main.event.detailedactivity.RestoreRequestedEvent;
import se.elnolia.cello.configurationversion.main.event.detailedactivity.SavingRollbackCVEvent;
import se.elnolia.cello.configurationversion.main.event.mainactivity.MainIdleEvent;
import se.elnolia.cello.configurationversion.main.event.mainactivity.RestoringDownloadedBackupCV_Event;
import se.elnolia.cello.configurationversion.main.exception.CVFileSystemErrorException;
import se.elnolia.cello.configurationversion.main.exception.CVLLPErrorException;
import se.elnolia.cello.configurationversion.main.exception.ConfigurationVersionException;
import se.elnolia.cello.configurationversion.main.util.CV_ActionResultCreator;
import se.elnolia.cello.configurationversion.util.additionalinfo.AdditionalInformationContainer;
import se.elnolia.cello.configurationversion.util.additionalinfo.AdditionalInformationCreator;
import se.elnolia.cello.configurationversion.util.handler.CV_DoesNotExistException;
import se.elnolia.cello.configurationversion.util.handler.RestoreCV_Handler;
import se.elnolia.cello.configurationversion.util.progresshandler.CV_ProgressInformationHandler;
import se.elnolia.cello.configurationversion.util.progresshandler.NotifyingConfigurationVersionPropertyName;
import se.elnolia.cello.configurationversion.verify.base.VerifyException;
import se.elnolia.cello.configurationversion.verify.base.VerifyProperties;
import se.elnolia.cello.configurationversion.verify.control.RestoreVerifier;
import se.elnolia.cello.configurationversion.verify.event.VerifyConfirmedDetailedEvent;
import se.elnolia.cello.configurationversion.verify.event.VerifyRejectedDetailedEvent;
import se.elnolia.cello.configurationversion.verify.html.HtmlGenerator;
import se.elnolia.cello.configurationversion.verify.html.VerifyResultInfo;
import se.elnolia.cello.managedelement.suaccess.ManagedElementMoSU_Access;
import se.elnolia.cello.mao.RestartReasonEnum;
import se.elnolia.cello.moframework.MibMgr;
import se.elnolia.cello.su.froproxy.cv.interfaces.OsaCvMgmntProxyAccess;
import se.elnolia.cello.su.util.versionhandler.SU_AccessVersionHandler;
import se.elnolia.cello.support.servloc.ServiceLocatorFacade;
import se.elnolia.cello.support.thread.BlockingQueue;
import se.elnolia.cello.upgradepackage.main.interfaces.UpgradePackageMo;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.time.TimeHandler;

/**
 * Acts both as the Runnable for its own worker thread and as the RestoreCancelInterface through
 * which a running restore is cancelled; each instance's thread serves one request, since run
 * dequeues once and then ends.
 */
public class Restorer extends CV_SubFunctionController implements
		RestoreCancelInterface, Runnable {
	/**
	 * Hands RestoreRequestEvent objects from the caller's thread to the worker thread; dequeue in
	 * run blocks until restoreRequest has enqueued something, so a request may arrive before or
	 * after the thread reaches run.
	 */
	private BlockingQueue myQueue = new BlockingQueue();
	/**
	 * Set only by cancelExecutionOfRestore, and there before the cancel flag, so it is non-null
	 * whenever restoreToBeAborted throws; the cancelled branch of handleRestoreRequest then calls
	 * cancelRestoreAllowed(false) on it.
	 */
	private RestoreCanceller myRestoreCanceller = null;
	/**
	 * Polled by restoreToBeAborted; nothing resets it to false, so once raised every later
	 * checkpoint aborts as well.
	 */
	private boolean myIsRestoreToBeCancelled = false;

	/**
	 * Starts the worker thread right away with this instance as its Runnable; the thread then
	 * blocks in run until a request is enqueued.
	 */
	public Restorer() {

		if (Trace.valid(getClass(), 20))
			Trace.debug(getClass(), 20, "Restorer()");

		new Thread(this).start();
	}

	/**
	 * Records the canceller and raises the flag; no running work is interrupted here. The restore
	 * notices the flag only at its next restoreToBeAborted checkpoint, and a restore already past
	 * the last checkpoint, the one after the sleep before restart, goes on to request the restart.
	 */
	public void cancelExecutionOfRestore(RestoreCanceller aRestoreCanceller) {
		if (Trace.valid(getClass(), 20))
			Trace.debug(getClass(), 20,
					"cancelExecutionOfRestore(RestoreCanceller aRestoreCanceller)",
					new StringBuffer().append("aRestoreCanceller: ").append(
							aRestoreCanceller).toString());

		myRestoreCanceller = aRestoreCanceller;
		myIsRestoreToBeCancelled = true;
	}

	/**
	 * Called on the caller's thread; it does no checking itself and returns as soon as the event
	 * is queued, leaving the range and length checks to validateInputData on the worker thread.
	 */
	public void restoreRequest(String aCV_Name,
			int aCvAutoConfigurationInformation,
			boolean anIsForcedRestoreRequested,
			UpgradePackageMo aCurrentUpgradePackage) {
		if (Trace.valid(getClass(), 20))
			Trace
					.debug(
							getClass(),
							20,
							"restoreRequest(String aCV_Name, int aCvAutoConfigurationInformation, boolean anIsForcedRestoreRequested, UpgradePackageMo aCurrentUpgradePackage)",
							new StringBuffer().append("aCV_Name: ").append(
									aCV_Name).append(
									"\n\taCvAutoConfigurationInformation: ")
									.append(
											aCvAutoConfigurationInformation)
									.append(
											"\n\tanIsForcedRestoreRequested: ")
									.append(anIsForcedRestoreRequested).append(
											"\n\taCurrentUpgradePackage: ")
									.append(aCurrentUpgradePackage).toString());

		RestoreRequestEvent myEvent = new RestoreRequestEvent(this, aCV_Name,
				aCvAutoConfigurationInformation,
				anIsForcedRestoreRequested, aCurrentUpgradePackage);
		myQueue.enqueue(myEvent);
	}

	/**
	 * Worker-thread body. It takes exactly one event from the queue, runs it, then lets the thread
	 * end with the trace flushed last.
	 */
	public void run() {
		if (Trace.valid(getClass(), 20))
			Trace.debug(getClass(), 20, "run()");

		// Declared outside the try so both catch branches can report which event was being
		// handled; it is still null if dequeue itself fails.
		EventObject myEvent = null;

		if (Trace.valid(getClass(), 22))
			Trace
					.debug(getClass(), 22, "run ( )",
							"New thread handling restore of a downloaded CV has been started.");

		try {
			// Blocks until restoreRequest has enqueued an event.
			myEvent = (EventObject) myQueue.dequeue();

			if (Trace.valid(getClass(), 22))
				Trace.debug(
						getClass(),
						22,
						"run ()",
						new StringBuffer().append("Received event: ").append(
								myEvent.getClass().getName()).append(
								"\n\tEventData: ").append(myEvent).toString());

			// Only RestoreRequestEvent is acted on; any other event is traced as a warning, and no
			// restore response is sent to CV_Controller for it.
			if (myEvent instanceof RestoreRequestEvent)
				handleRestoreRequest((RestoreRequestEvent) myEvent);
			else
				Trace
						.warning(
								getClass(),
								"run ()",
								new StringBuffer()
										.append(
												"Unexected event received (ignored)\n\tReceived event: ")
										.append(myEvent.getClass().getName())
										.append("\n\tEventData: ").append(
												myEvent).toString());
		} catch (RestoreException e) {
			// This branch only traces; unlike the Throwable branch below it sets no rejected
			// result, publishes no activity change and sends no restore response.
			Trace
					.info(
							getClass(),
							"run()",
							new StringBuffer()
									.append(
											"RestoreException caught while waiting for an event or executing an received event (this should not happen).\n\ttheRequestEvent: ")
									.append(myEvent).append(
											"\n\tException data: ").append(
											e.toString()).toString());
		} catch (Throwable e) {
			Trace
					.error(
							getClass(),
							"run()",
							new StringBuffer()
									.append(
											"Exception caught while waiting for an event or executing an received event.theRequestEvent: ")
									.append(myEvent).toString(), e);

			// When the failing event is a restore request, its CV name and forced flag fill the
			// rejected result; otherwise, including a null event after a failed dequeue, an empty
			// CV name and a non-forced restore are reported, with the event text appended to the
			// error.
			if (myEvent instanceof RestoreRequestEvent)
				setActionRejectedResult(
						new UnspecifiedErrorInformation(),
						e.toString(),
						((RestoreRequestEvent) myEvent).cvName,
						((RestoreRequestEvent) myEvent).isForcedRestoreRequested);
			else
				setActionRejectedResult(
						new UnspecifiedErrorInformation(),
						new StringBuffer()
								.append(e.toString())
								.append(
										"\n\tReceived request event: ")
								.append(myEvent).toString(), "", false);

			// The three notifications go in the order failed, detailed idle, main idle, the same
			// order used by the failure branches of handleRestoreRequest.
			CV_ProgressInformationHandler.instance().firePropertyChange(
					NotifyingConfigurationVersionPropertyName.DetailedActivity,
					new ExecutionFailedEvent(this));

			CV_ProgressInformationHandler.instance().firePropertyChange(
					NotifyingConfigurationVersionPropertyName.DetailedActivity,
					new IdleEvent(this));

			CV_ProgressInformationHandler.instance().firePropertyChange(
					NotifyingConfigurationVersionPropertyName.MainActivity,
					new MainIdleEvent(this));

			// Tells CV_Controller that the restore did not go ahead, closing the request on its
			// side.
			CV_Controller.instance().restoreResponse(false);
		}
		if (Trace.valid(getClass(), 22))
			Trace.debug(getClass(), 22, "run ( )",
					"Thread handling the restore of a CV is now stopped.");

		// Flushed last so all trace output of this one-shot thread is on file before it ends.
		Trace.flushToTraceFile();
	}

	/**
	 * Asks the CV management proxy to copy the files of the named CV into aTmpFilePath and turns
	 * every non-zero result into an exception. Anything thrown inside the try, including the
	 * exceptions built here, leaves as a RestoreException: either through the
	 * ConfigurationVersionException catch, which keeps only its text, or through the Throwable
	 * catch, which traces it and adds the method and argument details.
	 */
	private void copyNeededCV_FilesToC(String aCV_Name, String aTmpFilePath)
			throws RestoreException {
		if (Trace.valid(getClass(), 20))
			Trace
					.debug(
							getClass(),
							20,
							"copyNeededCV_FilesToC(String aCV_Name, String aTmpFilePath)",
							new StringBuffer().append("aCV_Name: ").append(
									aCV_Name).append("\n\taTmpFilePath: ")
									.append(aTmpFilePath).toString());

		// The proxy is looked up from the service repository on each call instead of being held in
		// a field.
		OsaCvMgmntProxyAccess myProxy = (OsaCvMgmntProxyAccess) ServiceLocatorFacade
				.getRepository().getService(OsaCvMgmntProxyAccess.class);

		try {
			// The copy result comes back as an int code, which the checks below map onto
			// exceptions; any code without its own branch is reported together with the proxy's
			// message for that code.
			int theReturnCode = myProxy.sendOsaCvCopyFilesFromCvReq(aCV_Name,
					aTmpFilePath);

			// Result codes of the copy request: 0 ok, 6 CV missing, 12 disk
			// space, 2 file system error, 4 LLP error.
			if (theReturnCode == 0)
				return;
			else if (theReturnCode == 6)
				throw new CV_DoesNotExistException(new StringBuffer()
						.append(
								"Could not copy the requested restore files to C disk due to the CV does not exist.")
						.append(
								"\n\tcopyNeededCV_FilesToC(String aCV_Name, String aTmpFilePath)")
						.append("\n\taCV_Name: ").append(aCV_Name).append(
								"\n\taTmpFilePath: ").append(aTmpFilePath)
						.toString());

			else if (theReturnCode == 12)
				throw new InsufficientDiskSpaceOnNodeException(new StringBuffer()
						.append(
								"Could not copy the requested restore files to C disk due to insufficient disk space on the Node.")
						.append(
								"\n\tcopyNeededCV_FilesToC(String aCV_Name, String aTmpFilePath)")
						.append("\n\taCV_Name: ").append(aCV_Name).append(
								"\n\taTmpFilePath: ").append(aTmpFilePath)
						.toString());
			else if (theReturnCode == 2)
				throw new CVFileSystemErrorException(
						"ConfigurationVersion",
						new StringBuffer()
								.append(
										"Could not copy the requested restore files to C disk due to File System Error.")
								.append(
										"\n\tcopyNeededCV_FilesToC(String aCV_Name, String aTmpFilePath)")
								.append("\n\taCV_Name: ").append(aCV_Name)
								.append("\n\taTmpFilePath: ").append(
										aTmpFilePath).toString());
			else if (theReturnCode == 4)
				throw new CVLLPErrorException(
						"ConfigurationVersion",
						new StringBuffer()
								.append(
										"Could not copy the requested restore files to C disk due LLP error.")
								.append(
										"\n\tcopyNeededCV_FilesToC(String aCV_Name, String aTmpFilePath)")
								.append("\n\taCV_Name: ").append(aCV_Name)
								.append("\n\taTmpFilePath: ").append(
										aTmpFilePath).toString());
			else
				throw new RestoreException(new StringBuffer()
						.append(
								"Could not copy the requested restore files to C disk due to the reason cause ")
						.append(theReturnCode).append(" (").append(
								myProxy.getResultMsg(theReturnCode)).append(
								").").append(
								"\n\tcopyNeededCV_FilesToC(String aCV_Name, String aTmpFilePath)")
						.append("\n\taCV_Name: ").append(aCV_Name).append(
								"\n\taTmpFilePath: ").append(aTmpFilePath)
						.toString());
		} catch (ConfigurationVersionException e) {
			// Only the message text of the caught exception is carried into the RestoreException.
			throw new RestoreException(e.toString());
		} catch (Throwable e) {
			Trace
					.error(
							getClass(),
							"copyNeededCV_FilesToC(String aCV_Name, String aTmpFilePath)",
							new StringBuffer().append(
									"Throwable caught.\n\taCV_Name: ").append(
									aCV_Name).append("\n\taTmpFilePath: ")
									.append(aTmpFilePath).toString(), e);

			throw new RestoreException(new StringBuffer().append("Class name: ")
					.append(this.getClass().getName()).append(
							"\n\tcopyNeededCV_FilesToC(String aCV_Name, String aTmpFilePath)")
					.append("\n\taTmpFilePath: ").append(aTmpFilePath).append(
							"\n\taCV_Name: ").append(aCV_Name).append(
							"\n\tThrowable caught.").append("\n\tThrowable: ")
					.append(e).append("\n\tThrowable data: ").append(
							e.toString()).toString());
		}
	}

	/**
	 * Delegates to RestoreCV_Handler.configureCV_DataBeforeRestart with the current upgrade
	 * package, the CV being restored and the forced flag; as in the other steps, every failure is
	 * surfaced as a RestoreException, so the caller deals with one checked type.
	 */
	private void createRestoreRollbackCV(UpgradePackageMo aCurrentUpgradePackage, String aCV_ToBeRestored, boolean anIsForcedRestoreRequested)
			throws RestoreException {
		if (Trace.valid(getClass(), 20)) {
			Trace
					.debug(
							getClass(),
							20,
							"createRestoreRollbackCV(UpgradePackageMo aCurrentUpgradePackage, String aCV_ToBeRestored, boolean anIsForcedRestoreRequested)",
							new StringBuffer().append(
									"aCurrentUpgradePackage: ").append(
									aCurrentUpgradePackage).append(
									"\n\taCV_ToBeRestored: ").append(
									aCV_ToBeRestored).append(
									"\n\tanIsForcedRestoreRequested: ")
									.append(anIsForcedRestoreRequested)
									.toString());
		};		
		try {
			// A new handler is created for each call and nothing of it is kept afterwards.
			RestoreCV_Handler restoreCV_Handler = new RestoreCV_Handler();

			restoreCV_Handler.configureCV_DataBeforeRestart(
					aCurrentUpgradePackage, aCV_ToBeRestored, anIsForcedRestoreRequested);
		} catch (ConfigurationVersionException e) {
			throw new RestoreException(e.toString());
		} catch (Throwable e) {
			Trace
					.error(
							getClass(),
							"createRestoreRollbackCV(UpgradePackageMo aCurrentUpgradePackage, String aCV_ToBeRestored, boolean anIsForcedRestoreRequested)",
							new StringBuffer().append(
									"Throwable caught.\n\taCurrentUpgradePackage: ").append(
									aCurrentUpgradePackage).append(
									"\n\taCV_ToBeRestored: ").append(
									aCV_ToBeRestored).append(
									"\n\tanIsForcedRestoreRequested: ")
									.append(anIsForcedRestoreRequested)
									.toString(), e);

			throw new RestoreException(new StringBuffer().append("Class name: ")
					.append(this.getClass().getName()).append(
							"\n\tcreateRestoreRollbackCV(UpgradePackageMo aCurrentUpgradePackage, String aCV_ToBeRestored, boolean anIsForcedRestoreRequested)")
					.append("\n\taCurrentUpgradePackage: ").append(
							aCurrentUpgradePackage).append(
							"\n\taCV_ToBeRestored: ").append(
							aCV_ToBeRestored).append(
							"\n\tanIsForcedRestoreRequested: ")
					.append(anIsForcedRestoreRequested).append("\n\tThrowable caught.").append(
							"\n\tThrowable data: ").append(e.toString())
					.toString());
		}
	}

	/**
	 * Drives one restore from start to restart request. The order matters: input is validated and
	 * the CV auto-verified before anything is written, files are copied before the
	 * auto-configuration and IP files are written into the same directory, and the rollback CV is
	 * prepared before the restart. The failure branches record the rejection, call
	 * deleteCreatedFiles on the restore directory path, publish the failed or cancelled state and
	 * then idle, and answer CV_Controller with false.
	 */
	private void handleRestoreRequest(RestoreRequestEvent aRestoreRequestEvent)
			throws RestoreException {
		if (Trace.valid(getClass(), 20))
			Trace.debug(getClass(), 20,
					"handleRestoreRequest(RestoreRequestEvent aRestoreRequestEvent)",
					new StringBuffer().append("aRestoreRequestEvent: ").append(
							aRestoreRequestEvent).toString());

		// Stays null if building the path fails, and the failure branches still pass it on to
		// deleteCreatedFiles.
		String myRestoreCV_DirPath = null;
		// Created before the try so the failure branches and the finally block can read and
		// deactivate it even when activate was never reached.
		AdditionalInformationCreator myAdditionalInformationCreator = new AdditionalInformationCreator();
		// Stays null until autoVerifyRestore returns; a failure before that reaches
		// writeToHTML_File with null, which matches neither verify event type, so no report is
		// written.
		ResponseEvent myVerifyResultEvent = null;

		try {
			RestoreProperties myProperties = new RestoreProperties();

			FilePath pc = new FilePath();

			// Root path built from the CV disk and the restore files path of RestoreProperties;
			// every file written during the restore goes under it.
			myRestoreCV_DirPath = pc
					.createValidCV_RootFilePath(myProperties.cvCMA_FileDisk,
							myProperties.getCV_RestoreFilesPath());

			// The main activity switches to restoring before any check runs, so even a rejected
			// request shows a restore attempt followed by idle.
			CV_ProgressInformationHandler.instance().firePropertyChange(
					NotifyingConfigurationVersionPropertyName.MainActivity,
					new RestoringDownloadedBackupCV_Event(this));

			// On success the detailed activity goes on through the initiated, saving rollback and
			// restart request events published further down.
			CV_ProgressInformationHandler.instance().firePropertyChange(
					NotifyingConfigurationVersionPropertyName.DetailedActivity,
					new RestoreRequestedEvent(this));

			if (Trace.valid(getClass(), 22))
				Trace.debug(
						getClass(),
						22,
						"handleRestoreRequest(RestoreRequestEvent aRestoreRequestEvent)",
						"Validates input parameters.");

			// Validation comes before the first cancel checkpoint, so bad input is reported as an
			// error even when a cancel is already pending.
			validateInputData(aRestoreRequestEvent);
			// Cancel checkpoint. The checkpoints sit after validation, after the allow decision,
			// after the IP data is saved and after the sleep, so a cancel raised during the copy
			// or the file writing takes effect only at the next one.
			restoreToBeAborted();

			if (Trace.valid(getClass(), 22))
				Trace
						.debug(
								getClass(),
								22,
								"handleRestoreRequest(RestoreRequestEvent aRestoreRequestEvent)",
								"Verify that the choosen CV is possible to use for restore (auto-verifyRestore).");
			// Auto-verifies that the named CV can be used; the returned event feeds the allow
			// decision and the HTML report of the failure branches.
			myVerifyResultEvent = new RestoreVerifier()
					.autoVerifyRestore(aRestoreRequestEvent.cvName);

			if (Trace.valid(getClass(), 22))
				Trace
						.debug(
								getClass(),
								22,
								"handleRestoreRequest(RestoreRequestEvent aRestoreRequestEvent)",
								"Determine if it is allowed to continue with restore.");
			// Throws VariantOfRestoreActionNotAllowedException when the verify result does not
			// allow the requested plain or forced variant; in that case the report and the action
			// result have already been produced inside the call.
			determineIfRestoreIsAllowed(
					aRestoreRequestEvent.isForcedRestoreRequested,
					myVerifyResultEvent);
			restoreToBeAborted();

			// Log entry before restore is initiated.
			CV_ProgressInformationHandler.instance().firePropertyChange(
					NotifyingConfigurationVersionPropertyName.DetailedActivity,
					new RestoreInitiatedEvent(this));

			// Copy CV files to C disk
			if (Trace.valid(getClass(), 22))
				Trace
						.debug(
								getClass(),
								22,
								"handleRestoreRequest(RestoreRequestEvent aRestoreRequestEvent)",
								"Copying files from CV to C disk.");
			// Copied into the restore directory before the auto-configuration and IP files are
			// added to it.
			copyNeededCV_FilesToC(aRestoreRequestEvent.cvName,
					myRestoreCV_DirPath);

			// Collection of additional information starts only after the copy has succeeded, so it
			// covers the steps from here on.
			myAdditionalInformationCreator.activate();

			// Saves Automatic Configuration Information
			if (Trace.valid(getClass(), 22))
				Trace
						.debug(
								getClass(),
								22,
								"handleRestoreRequest(RestoreRequestEvent aRestoreRequestEvent)",
								"Saving auto-configuration data.");
			// The mode value was range-checked to 0..2 in validateInputData before it reaches the
			// translation in saveAutoConfigMode.
			saveAutoConfigMode(myRestoreCV_DirPath,
					aRestoreRequestEvent.cvAutoConfigurationInformation);

			// Saves IP-address information
			if (Trace.valid(getClass(), 22))
				Trace
						.debug(
								getClass(),
								22,
								"handleRestoreRequest(RestoreRequestEvent aRestoreRequestEvent)",
								"Saving IP address information.");
			saveIP_AddressData(myRestoreCV_DirPath);

			// Last checkpoint before the rollback CV is prepared.
			restoreToBeAborted();
			CV_ProgressInformationHandler.instance().firePropertyChange(
					NotifyingConfigurationVersionPropertyName.DetailedActivity,
					new SavingRollbackCVEvent(this));

			// Creates the restore rollback CV
			createRestoreRollbackCV(aRestoreRequestEvent.currentUpgradePackage,
					aRestoreRequestEvent.cvName, aRestoreRequestEvent.isForcedRestoreRequested);

			// Published after the rollback CV is prepared and before the sleep, so observers see
			// the restart announced ahead of the actual request.
			CV_ProgressInformationHandler.instance().firePropertyChange(
					NotifyingConfigurationVersionPropertyName.DetailedActivity,
					new NodeRestartRequestEvent(this));

			// The node is restarted.
			if (Trace.valid(getClass(), 22))
				Trace
						.debug(
								getClass(),
								22,
								"handleRestoreRequest(RestoreRequestEvent aRestoreRequestEvent)",
								new StringBuffer().append(
										"Restarts the node (sleeps ").append(
										myProperties.sleepTimeoutValueBeforeRestartNode)
										.append(
												" ms. before requesting restart).")
										.toString());

			// The sleep length comes from RestoreProperties; a cancel raised during the sleep is
			// still honoured by the checkpoint that follows it.
			TimeHandler
					.sleep(myProperties.sleepTimeoutValueBeforeRestartNode);
			restoreToBeAborted();

			// CV_Controller gets the positive response before the restart is requested; if
			// restartNode then fails, its RestoreException lands in one of the catch branches
			// below, which answer false as well.
			CV_Controller.instance().restoreResponse(true);
			// The reason object carries this class together with a fixed reason value, which
			// restartNode passes on to the restart request.
			restartNode(new RestartReasonEnum(23, getClass()));
		} catch (RestoreCancelledException aRestoreCancelledException) {
			// Unlike the other branches, this one reports RestoreManuallyCancelledInformation
			// instead of an unspecified error and publishes RestoreCancelledEvent instead of
			// ExecutionFailedEvent.
			writeToHTML_FileInFailureBranch(myVerifyResultEvent);
			setActionRejectedResult(myAdditionalInformationCreator
					.getAdditionalInformations(),
					new RestoreManuallyCancelledInformation(),
					aRestoreCancelledException.toString(),
					aRestoreRequestEvent.cvName,
					aRestoreRequestEvent.isForcedRestoreRequested);
			deleteCreatedFiles(myRestoreCV_DirPath);

			CV_ProgressInformationHandler.instance().firePropertyChange(
					NotifyingConfigurationVersionPropertyName.DetailedActivity,
					new RestoreCancelledEvent(this));

			// Passes false to the canceller's cancelRestoreAllowed; the canceller is non-null here
			// because it is assigned before the flag that raised this exception.
			myRestoreCanceller.cancelRestoreAllowed(false);

			CV_ProgressInformationHandler.instance().firePropertyChange(
					NotifyingConfigurationVersionPropertyName.DetailedActivity,
					new IdleEvent(this));

			CV_ProgressInformationHandler.instance().firePropertyChange(
					NotifyingConfigurationVersionPropertyName.MainActivity,
					new MainIdleEvent(this));

			CV_Controller.instance().restoreResponse(false);
			return;
		} catch (VariantOfRestoreActionNotAllowedException aVariantOfRestoreActionNotAllowedException) {
			// The HTML has already been written to file.
			deleteCreatedFiles(myRestoreCV_DirPath);

			// No rejected result is set here, because determineIfRestoreIsAllowed already created
			// the action result before throwing.
			CV_ProgressInformationHandler.instance().firePropertyChange(
					NotifyingConfigurationVersionPropertyName.DetailedActivity,
					new ExecutionFailedEvent(this));

			CV_ProgressInformationHandler.instance().firePropertyChange(
					NotifyingConfigurationVersionPropertyName.DetailedActivity,
					new IdleEvent(this));

			CV_ProgressInformationHandler.instance().firePropertyChange(
					NotifyingConfigurationVersionPropertyName.MainActivity,
					new MainIdleEvent(this));

			CV_Controller.instance().restoreResponse(false);
			return;
		} catch (VerifyException aVerifyException) {
			// Verify failures are reported as unspecified errors carrying the exception text;
			// unlike the two branches below, the information creator is not deactivated before its
			// collected information is read.
			writeToHTML_FileInFailureBranch(myVerifyResultEvent);
			setActionRejectedResult(myAdditionalInformationCreator
					.getAdditionalInformations(),
					new UnspecifiedErrorInformation(), aVerifyException
							.toString(), aRestoreRequestEvent.cvName,
					aRestoreRequestEvent.isForcedRestoreRequested);
			deleteCreatedFiles(myRestoreCV_DirPath);

			CV_ProgressInformationHandler.instance().firePropertyChange(
					NotifyingConfigurationVersionPropertyName.DetailedActivity,
					new ExecutionFailedEvent(this));

			CV_ProgressInformationHandler.instance().firePropertyChange(
					NotifyingConfigurationVersionPropertyName.DetailedActivity,
					new IdleEvent(this));

			CV_ProgressInformationHandler.instance().firePropertyChange(
					NotifyingConfigurationVersionPropertyName.MainActivity,
					new MainIdleEvent(this));

			CV_Controller.instance().restoreResponse(false);
			return;
		} catch (ConfigurationVersionException aCV_Exception) {
			writeToHTML_FileInFailureBranch(myVerifyResultEvent);
			// Deactivated before its information is read, as in the Throwable branch; the finally
			// block deactivates it again regardless.
			myAdditionalInformationCreator.deactivate();
			setActionRejectedResult(myAdditionalInformationCreator
					.getAdditionalInformations(),
					new UnspecifiedErrorInformation(), aCV_Exception
							.toString(), aRestoreRequestEvent.cvName,
					aRestoreRequestEvent.isForcedRestoreRequested);
			deleteCreatedFiles(myRestoreCV_DirPath);

			CV_ProgressInformationHandler.instance().firePropertyChange(
					NotifyingConfigurationVersionPropertyName.DetailedActivity,
					new ExecutionFailedEvent(this));

			CV_ProgressInformationHandler.instance().firePropertyChange(
					NotifyingConfigurationVersionPropertyName.DetailedActivity,
					new IdleEvent(this));

			CV_ProgressInformationHandler.instance().firePropertyChange(
					NotifyingConfigurationVersionPropertyName.MainActivity,
					new MainIdleEvent(this));

			CV_Controller.instance().restoreResponse(false);
			return;
		} catch (Throwable aThrowable) {
			// Any other failure, runtime exceptions and errors included, is traced with its stack
			// and then reported the same way as in the branch above.
			Trace
					.error(
							getClass(),
							"handleRestoreRequest(RestoreRequestEvent aRestoreRequestEvent)",
							new StringBuffer().append(
									"Exception caugth,\n\taRestoreRequestEvent: ")
									.append(aRestoreRequestEvent).toString(),
							aThrowable);

			writeToHTML_FileInFailureBranch(myVerifyResultEvent);
			myAdditionalInformationCreator.deactivate();
			setActionRejectedResult(myAdditionalInformationCreator
					.getAdditionalInformations(),
					new UnspecifiedErrorInformation(), aThrowable
							.toString(), aRestoreRequestEvent.cvName,
					aRestoreRequestEvent.isForcedRestoreRequested);
			deleteCreatedFiles(myRestoreCV_DirPath);

			CV_ProgressInformationHandler.instance().firePropertyChange(
					NotifyingConfigurationVersionPropertyName.DetailedActivity,
					new ExecutionFailedEvent(this));

			CV_ProgressInformationHandler.instance().firePropertyChange(
					NotifyingConfigurationVersionPropertyName.DetailedActivity,
					new IdleEvent(this));

			CV_ProgressInformationHandler.instance().firePropertyChange(
					NotifyingConfigurationVersionPropertyName.MainActivity,
					new MainIdleEvent(this));

			CV_Controller.instance().restoreResponse(false);
			return;
		} finally {
			// Runs after every branch, the early returns included, so the creator is deactivated
			// and the trace flushed even after the restart has been requested.
			Trace
					.log1(
							this.getClass(),
							"handleRestoreRequest(RestoreRequestEvent aRestoreRequestEvent)",
							"Cleaning up.");

			myAdditionalInformationCreator.deactivate();

			Trace.flushToTraceFile();
		}
	}

	/**
	 * Selects the overload by the runtime type of the verify result; a null or any other type is
	 * traced and turned into a RestoreException, which handleRestoreRequest reports as an
	 * unspecified error.
	 */
	private void determineIfRestoreIsAllowed(boolean anIsForcedRestoreRequested, ResponseEvent aVerifyResponseEvent)
			throws RestoreException, VariantOfRestoreActionNotAllowedException {
		if (Trace.valid(getClass(), 20)) {
			Trace
					.debug(
							getClass(),
							20,
							"determineIfRestoreIsAllowed(boolean anIsForcedRestoreRequested, ResponseEvent aVerifyResponseEvent)",
							new StringBuffer().append(
									"anIsForcedRestoreRequested: ")
									.append(anIsForcedRestoreRequested).append(
											"\n\taVerifyResponseEvent: ")
									.append(aVerifyResponseEvent).toString());
		}
		// The casts make the calls bind to the typed overloads at compile time; without them this
		// method would call itself.
		if (aVerifyResponseEvent instanceof VerifyConfirmedDetailedEvent)
			determineIfRestoreIsAllowed(anIsForcedRestoreRequested,
					(VerifyConfirmedDetailedEvent) aVerifyResponseEvent);
		else if (aVerifyResponseEvent instanceof VerifyRejectedDetailedEvent)
			determineIfRestoreIsAllowed(anIsForcedRestoreRequested,
					(VerifyRejectedDetailedEvent) aVerifyResponseEvent);
		else {
			Trace
					.error(
							getClass(),
							"determineIfRestoreIsAllowed(boolean anIsForcedRestoreRequested, ResponseEvent aVerifyResponseEvent)",
							new StringBuffer().append(
									"Unexpected verify response event received.")
									.append(
											"\n\tanIsForcedRestoreRequested: ")
									.append(anIsForcedRestoreRequested).append(
											"\n\taVerifyResponseEvent: ")
									.append(aVerifyResponseEvent).toString());

			throw new RestoreException(new StringBuffer().append(
					"Class name: ").append(this.getClass().getName()).append(
					"\n\tdetermineIfRestoreIsAllowed(boolean anIsForcedRestoreRequested, ResponseEvent aVerifyResponseEvent)")
					.append(
							"\n\tUnexpected verify response event received.")
					.append("\n\tanIsForcedRestoreRequested: ").append(anIsForcedRestoreRequested).append(
							"\n\taVerifyResponseEvent: ").append(
							aVerifyResponseEvent).toString());
		}
	}

	/**
	 * For a confirmed verify result, checks the allowed variants: a forced request needs forced
	 * restore allowed, a plain request needs plain restore allowed. If the requested variant is
	 * not allowed, it writes the HTML report, records its path on the event, creates the action
	 * result with the extra true argument, publishes the corrupted and missing upgrade packages,
	 * and throws. If it is allowed, the method returns without side effects.
	 */
	private void determineIfRestoreIsAllowed(boolean anIsForcedRestoreRequested, VerifyConfirmedDetailedEvent aVerifyConfirmedDetailedEvent)
			throws RestoreException,
			VariantOfRestoreActionNotAllowedException {
		if (Trace.valid(getClass(), 20)) {
			Trace
					.debug(
							getClass(),
							20,
							"determineIfRestoreIsAllowed(boolean anIsForcedRestoreRequested, VerifyConfirmedDetailedEvent aVerifyConfirmedDetailedEvent)",
							new StringBuffer().append(
									"anIsForcedRestoreRequested: ").append(
									anIsForcedRestoreRequested).append(
									"\n\taVerifyConfirmedDetailedEvent: ")
									.append(aVerifyConfirmedDetailedEvent)
									.toString());
		}

		// Starts as allowed, and only the check for the requested variant can clear it, so the
		// other variant's permission is never consulted. Example: a forced request with forced
		// restore allowed but plain restore disallowed goes on.
		boolean theRestoreIsAllowed = true;
		CV_ActionResultDataTypeOfInvokedActionValue myInvokedAction = null;

		try {		
			if (anIsForcedRestoreRequested) {
				if (!aVerifyConfirmedDetailedEvent.getRestoreVariantActionsAllowed()
						.isActionForcedRestoreAllowed()) {
					theRestoreIsAllowed = false;
					myInvokedAction = new InvokedActionForcedRestoreInformation();
				}
			} else {
				if (!aVerifyConfirmedDetailedEvent.getRestoreVariantActionsAllowed()
						.isActionRestoreAllowed()) {
					theRestoreIsAllowed = false;
					myInvokedAction = new InvokedActionRestoreInformation();
				}
			}

			if (!theRestoreIsAllowed) {
				// A failure while writing the report propagates as RestoreException through the
				// Throwable catch below, so no action result is created in that case.
				String theHTML_FileName = writeToHTML_File(aVerifyConfirmedDetailedEvent);

				aVerifyConfirmedDetailedEvent
						.setPathToDetailedInformation(theHTML_FileName);

				CV_ActionResultCreator actionResultCreator = new CV_ActionResultCreator();

				actionResultCreator.createActionResult(aVerifyConfirmedDetailedEvent,
						myInvokedAction, true);

				// Corrupted and missing upgrade packages are published before the exception, so
				// observers have them by the time the restore is reported as not allowed.
				firePropertyChangeCorruptedUPs(
						aVerifyConfirmedDetailedEvent.getCorruptedUPs(),
						aVerifyConfirmedDetailedEvent.getMissingUPs());
				firePropertyChangeMissingUPs(
						aVerifyConfirmedDetailedEvent.getMissingUPs());

				throw new VariantOfRestoreActionNotAllowedException(
						new StringBuffer().append("Action ").append(
								myInvokedAction.getName()).append(
								" is not allowed to execute according to the verify restore phase.")
								.toString());
			}
		} catch (VariantOfRestoreActionNotAllowedException e) {
			// Rethrown unchanged so the catch-all below does not wrap it into a RestoreException;
			// handleRestoreRequest relies on this type to take the branch that neither writes the
			// report nor sets the result again.
			throw e;
		} catch (Throwable aThrowable) {
			Trace
					.error(
							getClass(),
							"determineIfRestoreIsAllowed(boolean anIsForcedRestoreRequested, VerifyConfirmedDetailedEvent aVerifyConfirmedDetailedEvent)",
							new StringBuffer().append(
									"Throwable caught.anIsForcedRestoreRequested: ")
									.append(anIsForcedRestoreRequested).append(
											"\n\taVerifyConfirmedDetailedEvent: ")
									.append(aVerifyConfirmedDetailedEvent)
									.append(aThrowable).toString());

			throw new RestoreException(new StringBuffer().append(
					"Class name: ").append(this.getClass().getName()).append(
					"\n\tdetermineIfRestoreIsAllowed(boolean anIsForcedRestoreRequested, VerifyConfirmedDetailedEvent aVerifyConfirmedDetailedEvent)")
					.append("\n\tThrowable caught.").append(
							"anIsForcedRestoreRequested: ").append(
							anIsForcedRestoreRequested).append(
							"\n\taVerifyConfirmedDetailedEvent: ").append(
							aVerifyConfirmedDetailedEvent).append(
							"\n\tThrowable data: ").append(
							aThrowable.toString()).toString());
		}
	}

	/**
	 * Same decision as the confirmed overload, for a rejected verify result; when the variant is
	 * disallowed it also appends the event's action error information to its verification result
	 * list before the action result is created, and it calls createActionResult without the extra
	 * flag.
	 */
	private void determineIfRestoreIsAllowed(boolean anIsForcedRestoreRequested,
			VerifyRejectedDetailedEvent aVerifyRejectedDetailedEvent) throws RestoreException, VariantOfRestoreActionNotAllowedException {
		if (Trace.valid(getClass(), 20)) {
			Trace
					.debug(
							getClass(),
							20,
							"determineIfRestoreIsAllowed(boolean anIsForcedRestoreRequested, VerifyRejectedDetailedEvent aVerifyRejectedDetailedEvent)",
							new StringBuffer().append(
									"anIsForcedRestoreRequested: ").append(
									anIsForcedRestoreRequested).append(
									"\n\taVerifyRejectedDetailedEvent: ")
									.append(aVerifyRejectedDetailedEvent)
									.toString());
		}
		boolean theRestoreIsAllowed = true;
		CV_ActionResultDataTypeOfInvokedActionValue myInvokedAction = null;

		try {
			if (anIsForcedRestoreRequested) {
				if (!aVerifyRejectedDetailedEvent.getRestoreVariantActionsAllowed()
						.isActionForcedRestoreAllowed()) {
					theRestoreIsAllowed = false;
					myInvokedAction = new InvokedActionForcedRestoreInformation();
				}
			} else {
				if (!aVerifyRejectedDetailedEvent.getRestoreVariantActionsAllowed()
						.isActionRestoreAllowed()) {
					theRestoreIsAllowed = false;
					myInvokedAction = new InvokedActionRestoreInformation();
				}
			}

			if (!theRestoreIsAllowed) {
				String theHTML_FileName = writeToHTML_File(aVerifyRejectedDetailedEvent);

				aVerifyRejectedDetailedEvent
						.setPathToDetailedInformation(theHTML_FileName);
				// Adds the action error information, when present, to the
				// verification result informations.
				if (aVerifyRejectedDetailedEvent.getActionInformationResultErrorInformation() != null) {
					// Pairs the error information with its additional text as one entry; when the
					// error information is null, nothing is added.
					ActionAdditionalResultData additionalResultData = new ActionAdditionalResultData(
							aVerifyRejectedDetailedEvent
									.getActionInformationResultErrorInformation(),
							aVerifyRejectedDetailedEvent
									.getAdditionalInformationToActionInformation());

					aVerifyRejectedDetailedEvent
							.getAdditionalResultDataVerificationResultInformations()
							.add(additionalResultData);
				}

				CV_ActionResultCreator actionResultCreator = new CV_ActionResultCreator();

				actionResultCreator.createActionResult(
						aVerifyRejectedDetailedEvent, myInvokedAction);

				firePropertyChangeCorruptedUPs(
						aVerifyRejectedDetailedEvent.getCorruptedUPs(),
						aVerifyRejectedDetailedEvent.getMissingUPs());
				firePropertyChangeMissingUPs(
						aVerifyRejectedDetailedEvent.getMissingUPs());

				throw new VariantOfRestoreActionNotAllowedException(
						new StringBuffer().append("Action ").append(
								myInvokedAction.getName()).append(
								" is not allowed to execute according to the verify restore phase.")
								.toString());
			}
		} catch (VariantOfRestoreActionNotAllowedException e) {
			// Same reason as in the confirmed overload: the exception keeps its type for
			// handleRestoreRequest.
			throw e;
		} catch (Throwable aThrowable) {
			Trace
					.error(
							getClass(),
							"determineIfRestoreIsAllowed(boolean anIsForcedRestoreRequested, VerifyRejectedDetailedEvent aVerifyRejectedDetailedEvent)",
							new StringBuffer().append(
									"Throwable caught.anIsForcedRestoreRequested: ")
									.append(anIsForcedRestoreRequested)
									.append("\n\taVerifyRejectedDetailedEvent: ")
									.append(aVerifyRejectedDetailedEvent).append(
											aThrowable).toString());

			throw new RestoreException(new StringBuffer().append("Class name: ")
					.append(this.getClass().getName()).append(
							"\n\tdetermineIfRestoreIsAllowed(boolean anIsForcedRestoreRequested, VerifyRejectedDetailedEvent aVerifyRejectedDetailedEvent)")
					.append("\n\tThrowable caught.").append(
							"anIsForcedRestoreRequested: ").append(
							anIsForcedRestoreRequested).append(
							"\n\taVerifyRejectedDetailedEvent: ").append(
							aVerifyRejectedDetailedEvent).append(
							"\n\tThrowable data: ").append(
							aThrowable.toString()).toString());
		}
	}

	/**
	 * Requests a system-initiated restart through the managed element root object of the MIB,
	 * passing the value taken from aReason; any failure is traced and rethrown as
	 * RestoreException.
	 */
	private void restartNode(RestartReasonEnum aReason)
			throws RestoreException {

		final String theMethodName = "restartNode(RestartReasonEnum aReason)";

		if (Trace.valid(getClass(), 20))
			Trace.debug(getClass(), 20, theMethodName);

		try {
			// Flushed first so the trace output written so far is on file before the restart is
			// requested.
			Trace.flushToTraceFile();

			// The root MO is cast to ManagedElementMoSU_Access; a root of another type fails here
			// with ClassCastException, which the catch converts like any other failure.
			ManagedElementMoSU_Access myMO = (ManagedElementMoSU_Access) MibMgr
					.instance().getMib().getRootMo();

			myMO.systemInitiatedRestartFromSU(
					0,
					aReason.getValue(), "", null);
		} catch (Throwable e) {
			Trace
					.error(getClass(), theMethodName, new StringBuffer().append(
							"Throwable caught.").append(e).toString());

			throw new RestoreException(new StringBuffer()
					.append("Class name: ").append(this.getClass().getName())
					.append("\n\t").append(theMethodName).append(
							"\n\tThrowable caught.").append(
							"\n\tThrowable data: ").append(e.toString())
					.toString());
		}
	}

	/**
	 * Cancel checkpoint: throws RestoreCancelledException when cancelExecutionOfRestore has run,
	 * and otherwise does nothing; it never clears the flag.
	 */
	private void restoreToBeAborted() throws RestoreCancelledException {
		if (Trace.valid(getClass(), 20))
			Trace.debug(getClass(), 20, "restoreToBeAborted()");

		if (myIsRestoreToBeCancelled)
			throw new RestoreCancelledException(
					"The execution of restore is cancelled due to request from outside.");
	}

	/**
	 * Writes the auto-configuration data file into the restore directory, with the mode translated
	 * from the 0..2 input by SettingModeValue.translateValue. Both catch branches wrap the failure
	 * in a RestoreException carrying the mode value, without tracing it here.
	 */
	private void saveAutoConfigMode(String aRestoreCV_DirPath,
			int aCvAutoConfigurationInformation) throws RestoreException {

		if (Trace.valid(getClass(), 20))
			Trace
					.debug(
							getClass(),
							20,
							"saveAutoConfigMode(String aRestoreCV_DirPath, int aCvAutoConfigurationInformation)",
							new StringBuffer().append("aRestoreCV_DirPath: ")
									.append(aRestoreCV_DirPath).append(
											"\n\taCvAutoConfigurationInformation: ")
									.append(aCvAutoConfigurationInformation)
									.toString());

		try {
			// The creator receives the directory with '/' appended; for example, a directory path
			// "/c/restore" becomes "/c/restore/". saveIP_AddressData builds its path the same way.
			String validCV_FilePath = aRestoreCV_DirPath + "/";

			AutoConfigurationDataFileCreator myAutoConfig = new AutoConfigurationDataFileCreator();

			myAutoConfig.createFile(
					"1",
					validCV_FilePath,
					SettingModeValue
							.translateValue(aCvAutoConfigurationInformation),
					false);
		} catch (AutoConfigurationDataFileCreatorException e) {
			throw new RestoreException(new StringBuffer().append("Class name: ")
					.append(this.getClass().getName()).append(
							"\n\tsaveAutoConfigMode(String aRestoreCV_FilePath, int aCvAutoConfigurationInformation)")
					.append(
							"\n\taCvAutoConfigurationInformation: ").append(
							aCvAutoConfigurationInformation).append(
							"\n\tAutoConfigurationDataFileCreatorException caught.")
					.append("\n\tThrowable data: ").append(e.toString())
					.toString());

		} catch (Throwable e) {
			throw new RestoreException(new StringBuffer().append("Class name: ")
					.append(this.getClass().getName()).append(
							"\n\tsaveAutoConfigMode(String aRestoreCV_FilePath, int aCvAutoConfigurationInformation)")
					.append(
							"\n\taCvAutoConfigurationInformation: ").append(
							aCvAutoConfigurationInformation).append(
							"\n\tThrowable caught.").append(
							"\n\tThrowable data: ").append(e.toString())
					.toString());
		}
	}

	/**
	 * Writes the IP network data files for the two zones into the restore directory. The proxy's
	 * support for the version labelled "SU_3" is checked first and passed to each createFile call,
	 * so both files are created with the same setting.
	 */
	private void saveIP_AddressData(String aRestoreCV_DirPath) throws RestoreException {
		if (Trace.valid(getClass(), 20))
			Trace.debug(getClass(), 20, "saveIP_AddressData(String aRestoreCV_DirPath)",
					new StringBuffer().append("aRestoreCV_DirPath: ").append(
							aRestoreCV_DirPath).toString());

		try {
			String validCV_FilePath = aRestoreCV_DirPath + "/";

			OsaCvMgmntProxyAccess myOsaCvMgmntProxyAccess = (OsaCvMgmntProxyAccess) ServiceLocatorFacade
					.getRepository().getService(OsaCvMgmntProxyAccess.class);

			// Defaults to supported and is cleared only when the version handler reports no
			// current support.
			boolean isSu_3Supported = true;
			SU_AccessVersionHandler myVersionHandler = SU_AccessVersionHandler.getInstance();
			if (! myVersionHandler.isCurrentlySupported("SU_3", myOsaCvMgmntProxyAccess)) {
				isSu_3Supported = false;
			}

			IP_NetworkDataFileCreator restoreIP = new IP_NetworkDataFileCreator();

			// Network data for zones "1" and "3".
			restoreIP.createFile("1",
					validCV_FilePath, isSu_3Supported, true);

			restoreIP.createFile("3",
					validCV_FilePath, isSu_3Supported, true);

		} catch (ConfigurationVersionException e) {
			throw new RestoreException(e.toString());
		} catch (Throwable e) {
			Trace
					.error(getClass(), "saveIP_AddressData()",
							new StringBuffer().append("Throwable caught.")
									.append(e).toString());

			throw new RestoreException(new StringBuffer().append("Class name: ")
					.append(this.getClass().getName()).append(
							"\n\tsaveIP_AddressData()").append(
							"\n\tThrowable caught.").append(
							"\n\tThrowable data: ").append(e.toString())
					.toString());
		}
	}

	/**
	 * Overload for callers that have no collected information, used by run; it passes a newly
	 * created AdditionalInformationContainer to the full overload.
	 */
	private void setActionRejectedResult(ActionInformationResultInformation anActionResultErrorInformation, String anAdditionalInformationToActionInformation,
			String aCV_Name, boolean anIsForcedRestoreRequested) {
		if (Trace.valid(getClass(), 20)) {
			Trace
					.debug(
							getClass(),
							20,
							"setActionRejectedResult(ActionInformationResultErrorInformation anActionResultErrorInformation, String anAdditionalInformationToActionInformation, String aCV_Name, boolean anIsForcedRestoreRequested)",
							new StringBuffer().append(
									"anActionResultErrorInformation: ").append(
									anActionResultErrorInformation).append(
									"\n\tanAdditionalInformationToActionInformation: ")
									.append(
											anAdditionalInformationToActionInformation)
									.append("\n\taCV_Name: ").append(
											aCV_Name)
									.append(
											"\n\tanIsForcedRestoreRequested: ")
									.append(anIsForcedRestoreRequested)
									.toString());
		}
		setActionRejectedResult(new AdditionalInformationContainer(),
				anActionResultErrorInformation,
				anAdditionalInformationToActionInformation, aCV_Name,
				anIsForcedRestoreRequested);
	}

	/**
	 * Builds a RestoreRejectedEvent from the container's trace infos, warnings and errors plus the
	 * error information, its text and the CV name, picks the invoked action from the forced flag,
	 * and creates the action result from them. Any failure is traced and swallowed, so the failure
	 * branches that call this still publish the idle state and send their response.
	 */
	private void setActionRejectedResult(AdditionalInformationContainer anAdditionalInformationContainer, ActionInformationResultInformation anActionResultErrorInformation,
			String anAdditionalInformationToActionInformation, String aCV_Name, boolean anIsForcedRestoreRequested) {
		if (Trace.valid(getClass(), 20)) {
			Trace
					.debug(
							getClass(),
							20,
							"setActionRejectedResult(AdditionalInformationContainer anAdditionalInformationContainer, ActionInformationResultErrorInformation anActionResultErrorInformation, String anAdditionalInformationToActionInformation, String aCV_Name, boolean anIsForcedRestoreRequested)",
							new StringBuffer().append(
									"anAdditionalInformationContainer: ")
									.append(anAdditionalInformationContainer)
									.append("\n\tanActionResultErrorInformation: ")
									.append(anActionResultErrorInformation)
									.append(
											"\n\tanAdditionalInformationToActionInformation: ")
									.append(
											anAdditionalInformationToActionInformation)
									.append("\n\taCV_Name: ").append(aCV_Name)
									.append(
											"\n\tanIsForcedRestoreRequested: ")
									.append(anIsForcedRestoreRequested)
									.toString());
		}
		try {
			CV_ActionResultCreator actionResultCreator = new CV_ActionResultCreator();
			RestoreRejectedEvent myRestoreRejectedEvent = new RestoreRejectedEvent(
					this, anAdditionalInformationContainer.getTraceInfos(),
					anAdditionalInformationContainer.getTraceWarnings(),
					anAdditionalInformationContainer
							.getTraceErrors(),
					anActionResultErrorInformation,
					anAdditionalInformationToActionInformation, aCV_Name);
			CV_ActionResultDataTypeOfInvokedActionValue myInvokedAction = null;

			// Example: a forced request reports InvokedActionForcedRestoreInformation; any other
			// request reports InvokedActionRestoreInformation.
			if (anIsForcedRestoreRequested)
				myInvokedAction = new InvokedActionForcedRestoreInformation();
			else
				myInvokedAction = new InvokedActionRestoreInformation();

			actionResultCreator.createActionResult(myRestoreRejectedEvent, myInvokedAction);
		} catch (Throwable aThrowable) {
			Trace
					.error(
							getClass(),
							"setActionRejectedResult(AdditionalInformationContainer anAdditionalInformationContainer, ActionInformationResultErrorInformation anActionResultErrorInformation, String anAdditionalInformationToActionInformation, String aCV_Name, boolean anIsForcedRestoreRequested)",
							new StringBuffer().append(
									"Throwable caugth when attempting to set the attribute actionResult (ignored).\n\tanAdditionalInformationContainer: ")
									.append(anAdditionalInformationContainer)
									.append("\n\tanActionResultErrorInformation: ")
									.append(anActionResultErrorInformation)
									.append(
											"\n\tanAdditionalInformationToActionInformation: ")
									.append(
											anAdditionalInformationToActionInformation)
									.append(
											"\n\taCV_Name: ")
									.append(aCV_Name)
									.append(
											"\n\tanIsForcedRestoreRequested: ")
									.append(anIsForcedRestoreRequested)
									.toString(), aThrowable);
		}
	}

	/**
	 * Rejects the request with IllegalInputDataException: the CV name is checked as mandatory, the
	 * auto-configuration value must lie in 0..2 inclusive, and the name may be at most 40
	 * characters long. Example: a value of 3 or -1 fails before the length check runs.
	 */
	private void validateInputData(RestoreRequestEvent aRestoreRequestEvent)
			throws IllegalInputDataException {
		if (Trace.valid(getClass(), 20))
			Trace.debug(getClass(), 20,
					"validateInputData(RestoreRequestEvent aRestoreRequestEvent)",
					new StringBuffer().append("aRestoreRequestEvent: ").append(
							aRestoreRequestEvent).toString());

		validateMandatoryString("cvName", aRestoreRequestEvent.cvName);

		// The bounds are inclusive: 0, 1 and 2 pass.
		if ((aRestoreRequestEvent.cvAutoConfigurationInformation < 0)
				|| (aRestoreRequestEvent.cvAutoConfigurationInformation > 2))
			throw new IllegalInputDataException(
					new StringBuffer()
							.append(
									"The parameter cvAutoConfigurationInformation must have a value between 0-2.")
							.append("\n\tInput value: ").append(
									aRestoreRequestEvent.cvAutoConfigurationInformation)
							.toString());

		final int CV_NAME_MAX_LENGTH = 40;

		// The message names the limit and the given name; the comparison itself is left to
		// validateLengthOfString.
		validateLengthOfString(aRestoreRequestEvent.cvName,
				CV_NAME_MAX_LENGTH, new StringBuffer().append(
						"The max length of the parameter 'cvName' is ").append(
						CV_NAME_MAX_LENGTH).append(" characters.").append(
						"\n\tcvName: ").append(aRestoreRequestEvent.cvName)
						.toString());
	}

	/**
	 * Writes the HTML report from a failure branch. A failure is only traced, so the rest of the
	 * branch still reports the result and sends the response.
	 */
	private void writeToHTML_FileInFailureBranch(ResponseEvent aResponseEvent) {
		// writeToHTML_File turns every Throwable into RestoreException, so this one catch covers
		// all of its failures.
		try {
			writeToHTML_File(aResponseEvent);
		} catch (RestoreException e) {
			Trace.warning(getClass(),
					"writeToHTML_FileInFailureBranch(ResponseEvent aResponseEvent)",
					new StringBuffer().append(
							"HTML report could not be written (ignored).\n\tException data: ")
							.append(e.toString()).toString());
		}
	}

	/**
	 * Writes the verify result of a confirmed or rejected verify event as an HTML file into a
	 * directory named after the event's CV and returns its full path. Any other event type, null
	 * included, gives a warning and an empty string. The directory path is created and its files
	 * are removed before the report is generated, so earlier files in it do not remain.
	 */
	private String writeToHTML_File(ResponseEvent aResponseEvent) throws RestoreException {
		if (Trace.valid(getClass(), 20))
			Trace.debug(getClass(), 20, "writeToHTML_File(ResponseEvent aResponseEvent)",
					new StringBuffer().append("aResponseEvent: ").append(
							aResponseEvent).toString());

		VerifyResultInfo myVerifyResultInfo = null;

		try {
			if (aResponseEvent instanceof VerifyConfirmedDetailedEvent)
				myVerifyResultInfo = ((VerifyConfirmedDetailedEvent) aResponseEvent)
						.getVerifyResultInfo();
			else if (aResponseEvent instanceof VerifyRejectedDetailedEvent)
				myVerifyResultInfo = ((VerifyRejectedDetailedEvent) aResponseEvent)
						.getVerifyResultInfo();
			else {
				Trace
						.warning(getClass(),
								"writeToHTML_File(ResponseEvent aResponseEvent)",
								new StringBuffer()
										.append(
												"Unexpected type of event received (no HTML report is generated).")
										.append("\n\taResponseEvent: ").append(
												aResponseEvent).toString());
				// Returned in place of a path; no directory is touched for such an event.
				return "";
			}

			VerifyProperties myVerifyProperties = new VerifyProperties();

			// The path is the CMA file disk, then the CV path from VerifyProperties, then '/' and
			// the CV name, with no trailing separator until the directory has been prepared.
			String theCV_DirPath = new StringBuffer().append(
					myVerifyProperties.cvCMA_FileDisk).append(
					myVerifyProperties.getCV_CMA_CV_Path()).append(
					"/").append(aResponseEvent.getCV_Name()).toString();

			FilePath pc = new FilePath();

			pc.createDirPath(theCV_DirPath);

			// Ensure that the directory is empty.
			pc.removeFilesInDirectory(theCV_DirPath);

			// The file name is the action id followed by the HTML suffix; for example, an id of 57
			// gives "57" followed by the suffix from VerifyProperties.
			Integer myActionId = TimeHandler.createActionId();

			// The separator is added only now, so createDirPath and removeFilesInDirectory get the
			// path without it, while the generator and the returned path get it.
			theCV_DirPath += "/";

			String theHTML_FileName = myActionId.intValue()
					+ myVerifyProperties.getHTML_FileSuffix();

			new HtmlGenerator().generateVerificationHtml(theCV_DirPath,
					theHTML_FileName, myVerifyResultInfo);

			// Rejected-infos events get the report path set here; the allow decision additionally
			// sets it on the verify events itself.
			if (aResponseEvent instanceof ResponseRejectedInfosEvent)
				((ResponseRejectedInfosEvent) aResponseEvent)
						.setPathToDetailedInformation(theCV_DirPath
								+ theHTML_FileName);

			return theCV_DirPath + theHTML_FileName;
		} catch (Throwable aThrowable) {
			Trace
					.error(getClass(),
							"writeToHTML_File(ResponseEvent aResponseEvent)",
							new StringBuffer().append(
									"Throwable caught.\n\taResponseEvent: ")
									.append(aResponseEvent).toString(),
							aThrowable);

			throw new RestoreException(new StringBuffer().append(
					"Class name: ").append(this.getClass().getName()).append(
					"\n\twriteToHTML_File(ResponseEvent aResponseEvent)")
					.append("\n\taResponseEvent: ").append(aResponseEvent)
					.append("\n\tThrowable caught.").append("\n\tThrowable: ")
					.append(aThrowable).append("\n\tThrowable data: ").append(
							aThrowable.toString()).toString());
		}
	}
}
