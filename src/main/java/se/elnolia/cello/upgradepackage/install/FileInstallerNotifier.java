package se.elnolia.cello.upgradepackage.install;

import java.io.File;
import java.util.Collection;
import java.util.EventObject;
import java.util.Vector;

import se.elnolia.cello.su.extsuif.upgradepackage.util.constants.SystemUpgradeConstantsInterface;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.NotifyingSystemUpgradePropertyName;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.ProgressInformationHandler;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumberAndRevision;
import se.elnolia.cello.sudom.proxy.DocumentObjectProxyInterface;
import se.elnolia.cello.sudom.proxy.UCF_ParserFacade;
import se.elnolia.cello.sudom.util.datacontainer.ProductDataContainer;
import se.elnolia.cello.support.servloc.ServiceLocatorFacade;
import se.elnolia.cello.support.thread.ActionEvent;
import se.elnolia.cello.support.thread.BlockingQueue;
import se.elnolia.cello.upgradepackage.control.UpgradeCoordinator;
import se.elnolia.cello.upgradepackage.install.event.FTP_ServerInformation;
import se.elnolia.cello.upgradepackage.install.event.InstallCancelledEvent;
import se.elnolia.cello.upgradepackage.install.event.InstallFailedEvent;
import se.elnolia.cello.upgradepackage.install.event.InstallFinishedEvent;
import se.elnolia.cello.upgradepackage.install.event.InstallerNotifierEvent;
import se.elnolia.cello.upgradepackage.install.event.LoadModuleInstalledEvent;
import se.elnolia.cello.upgradepackage.install.event.LoadModuleStateInformationEvent;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.enumer.LoadModuleState;
import se.elnolia.cello.upgradepackage.util.library.SuLib;
import se.elnolia.cello.upgradepackage.util.mohandler.loadmodule.CreateLoadModuleException;
import se.elnolia.cello.upgradepackage.util.mohandler.loadmodule.LoadModuleMO_HandlerInterface;
import se.elnolia.cello.upgradepackage.util.servicefinder.ServiceFinder;
import se.elnolia.cello.upgradepackage.util.time.TimeHandler;

/**
 * Thread that handles install notifications for an upgrade package.
 * Received install notifications are handled by updating or creating the
 * relevant Load Module MO's and reporting the install progress.
 * 
 * 
 */
public class FileInstallerNotifier extends Thread {

	/**
	 * myQueue. The queue for install notification events.
	 */
	private BlockingQueue myQueue = new BlockingQueue();

	/**
	 * myInstallCoordinator. The install controller respective sender of the events.
	 */
	private InstallCoordinator myInstallCoordinator = null;

	/**
	 * myLoadModulesToBeInstalled. A list of load modules.
	 */
	private Vector myLoadModulesToBeInstalled = null;

	/**
	 * myProductDataOfUP. Product data of the UP that is being processed.
	 */
	private ProductDataContainer myProductDataOfUP = null;

	/**
	 * myDocumentObjectProxyInterface. The Document Object of the parsed UCF
	 * belonging to the UP.
	 */
	private DocumentObjectProxyInterface myDocumentObjectProxyInterface = null;

	/**
	 * myFTP_ServerInformation. The FTP Server information of the node from which
	 * UCFs has been copied.
	 */
	private FTP_ServerInformation myFTP_ServerInformation = null;

	/**
	 * myIsLoadModuleInstalledOngoing. Variable that indicates if a load module is
	 * handled by a request to install it to system group and creation of the
	 * corresponding Load Module MO although no further event has been received.
	 */
	private boolean myIsLoadModuleInstalledOngoing = false;

	/**
	 * myQueuedEventCount. Number of events given to installNotification that the
	 * thread has not yet taken from the queue and marked in
	 * myIsLoadModuleInstalledOngoing.
	 */
	private volatile int myQueuedEventCount = 0;

	/**
	 * The string is 'Unknown' and is a part of productNumberAndRevision of a
	 * LoadModule object.
	 */
	private static final String Unknown = "Unknown";

	/**
	 * The constructor responsible for initiation of the data.
	 * 
	 * @param anInstallCoordinator
	 *            The install controller.
	 * @param anUCF_Path
	 *            The path to the UCF.
	 * @param aLoadModulesToBeInstalled
	 *            List of load modules.
	 * @param aProductDataOfUP
	 *            Product data of the UP.
	 * @param aFTP_ServerInformation
	 *            The FTP Server information of the node from which UCFs has been
	 *            copied.
	 */
	public FileInstallerNotifier(InstallCoordinator anInstallCoordinator, File anUCF_Path,
			Collection aLoadModulesToBeInstalled, ProductDataContainer aProductDataOfUP,
			FTP_ServerInformation aFTP_ServerInformation) throws InstallException {
		// Naming the thread makes it recognisable in thread dumps and traces. The thread is
		// started at the end of the constructor, so every field it reads must already be assigned.
		super("FileInstallerNotifierThread");
		if (Trace.valid(this.getClass(), 20)) {
			Trace
				.debug(this.getClass(),
							 20,
							 "FileInstallerNotifier(InstallCoordinatorInterface anInstallCoordinator, File anUCF_Path, Collection aLoadModulesToBeInstalled, ProductDataContainer aProductDataOfUP, FTP_ServerInformation aFTP_ServerInformation)",
							 "anInstallCoordinator: " + anInstallCoordinator + "\n"
									 + "\tanUCF_Path: " + SuLib.toString(anUCF_Path) + "\n"
									 + "\taLoadModulesToBeInstalled: "
									 + aLoadModulesToBeInstalled + "\n"
									 + "\taProductDataOfUP: " + aProductDataOfUP + "\n"
									 + "\taFTP_ServerInformation: "
									 + aFTP_ServerInformation);
		}
		try {
			myInstallCoordinator = anInstallCoordinator;
			// The caller's collection is copied, so removing entries as load modules are reported
			// never changes the caller's collection. A null collection throws here and is turned
			// into an InstallException.
			myLoadModulesToBeInstalled = new Vector(aLoadModulesToBeInstalled);
			myProductDataOfUP = aProductDataOfUP;
			// Only these two main elements of the UCF are parsed for this notifier. The resulting
			// document object is released again when run() ends.
			String[] mainElements = { "InstallUp", "LoadModule" };
			myDocumentObjectProxyInterface = UCF_ParserFacade.parseMainElements(myProductDataOfUP
				.getNumber(), myProductDataOfUP.getRevision(), anUCF_Path.getAbsolutePath(),
					mainElements);
			myFTP_ServerInformation = aFTP_ServerInformation;
			// start() is the last step of the try block. Any failure before it throws
			// InstallException and no thread is started.
			start();
		} catch (Throwable theThrowable) {
			Trace
				.error(this.getClass(),
							 "FileInstallerNotifier(InstallCoordinator anInstallCoordinator, File anUCF_Path, Collection aLoadModulesToBeInstalled)",
							 "Throwable caught." + "anInstallCoordinator: "
							 + anInstallCoordinator + "\n" + "\tanUCF_Path: "
							 + SuLib.toString(anUCF_Path) + "\n"
							 + "\taLoadModulesToBeInstalled: " + aLoadModulesToBeInstalled + "\n"
							 + "\taProductDataOfUP: " + aProductDataOfUP, theThrowable);
			// Every Throwable from the setup, including errors and runtime exceptions, is rethrown
			// as the single declared InstallException. The original is kept only in its text form.
			throw new InstallException("Class name: " + this.getClass().getName() + "\n\t"
					+ "method: FileInstallerNotifier(InstallCoordinator anInstallCoordinator, File anUCF_Path, Collection aLoadModulesToBeInstalled)"
					+ "\n\t" + "anInstallCoordinator: " + anInstallCoordinator + "\n\t"
					+ "anUCF_Path: " + SuLib.toString(anUCF_Path) + "\n\t"
					+ "aLoadModulesToBeInstalled: " + aLoadModulesToBeInstalled + "\n\t"
					+ "aProductDataOfUP: " + aProductDataOfUP + "\n\t"
					+ "Origin Throwable data: " + theThrowable);
		}
	}

	/**
	 * @return Returns the first of the load modules file(s) to be installed
	 *         <br>
	 *         If the list is empty, a product number and revision of 'Unknown'
	 *         is returned to prevent null pointer exception
	 */
	public ProductNumberAndRevision getFirstLoadModuleToBeInstalled() {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "getFirstLoadModuleToBeInstalled ()");
		}
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "getFirstLoadModuleToBeInstalled ()",
				"myLoadModulesToBeInstalled: " + myLoadModulesToBeInstalled);
		}
		// On an empty list an "Unknown"/"Unknown" placeholder is returned instead of null, so
		// callers can always read the fields of the result.
		if (!myLoadModulesToBeInstalled.isEmpty()) {
			return (ProductNumberAndRevision) myLoadModulesToBeInstalled.firstElement();
		} else {
			return new ProductNumberAndRevision(Unknown, Unknown);
		}
	}

	/**
	 * Method for install notifications from the installer. The received install
	 * notifications are stored in a buffer and will later be consumed by this
	 * thread.
	 * 
	 * @param aInstallerNotifierEvent
	 *            Must be one of InstallFinishedEvent, InstallFailedEvent,
	 *            InstallCancelledEvent or LoadModuleInstalledEvent.
	 */
	public void installNotification(InstallerNotifierEvent aInstallerNotifierEvent)
			throws InstallOfLoadModulesRejectedException {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20,
						"installNotification(InstallerNotifierEvent aInstallerNotifierEvent)",
						"aInstallerNotifierEvent: " + aInstallerNotifierEvent);
		}
		// run() sets myQueue to null when the thread ends. After that, notifications are rejected
		// with an exception instead of being queued with nobody to read them.
		if (myQueue != null) {
			synchronized (this) {
				myQueuedEventCount++;
			}
			myQueue.enqueue(aInstallerNotifierEvent);
		} else {
			Trace
				.error(this.getClass(),
							 "installNotification(InstallerNotifierEvent aInstallerNotifierEvent)",
							 "Failed to insert the event into the buffert.\n\taInstallerNotifierEvent: "
									 + aInstallerNotifierEvent);
			throw new InstallOfLoadModulesRejectedException(
					"Failed to insert the event into the buffert.\n\taInstallerNotifierEvent: "
							+ aInstallerNotifierEvent);
		}
	}

	/**
	 * Method is enclosing the work that is to be performed by the thread.
	 * Events collected by the method 'installNotification' are processed by
	 * this method.
	 */
	public void run() {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "run()");
		}
		EventObject theEvent = null;
		// Only one of the three terminal events (finished, failed, cancelled), or a failed
		// recovery, ends this loop. Unknown events and interrupts are logged, and the loop keeps
		// waiting.
		while (true) {
			try {
				theEvent = (EventObject) myQueue.dequeue();
				// The flag is set before the event leaves the count, so a waiter always sees one of them.
				myIsLoadModuleInstalledOngoing = theEvent instanceof LoadModuleInstalledEvent;
				synchronized (this) {
					myQueuedEventCount--;
				}
				if (Trace.valid(this.getClass(), 22)) {
					Trace.debug(this.getClass(), 22, "run ()",
								"Received event: " + theEvent.getClass().getName() + "\n\t"
										+ "EventData: " + theEvent);
				}
				if (theEvent instanceof LoadModuleInstalledEvent) {
					// While this flag is true, waitForAllLoadModuleFilesToProperlyInstalled()
					// keeps waiting even when the queue is already empty. It must be set before
					// the handling starts and cleared afterwards.
					myIsLoadModuleInstalledOngoing = true;
					// Processing of Install request is the longest transaction
					handleInstallNotification((LoadModuleInstalledEvent) theEvent);
					myIsLoadModuleInstalledOngoing = false;
				} else if (theEvent instanceof InstallFinishedEvent) {
					handleInstallNotification((InstallFinishedEvent) theEvent);
					break;
				} else if (theEvent instanceof InstallFailedEvent) {
					handleInstallNotification((InstallFailedEvent) theEvent);
					break;
				} else if (theEvent instanceof InstallCancelledEvent) {
					handleInstallNotification((InstallCancelledEvent) theEvent);
					break;
				} else {
					Trace
						.error(this.getClass(), "run()",
									 "Unexpected event received in class UpgradeController, ignoring this event and starts waiting for further events...\n\tReceived event: "
											 + theEvent.getClass().getName() + "\n\t"
											 + "EventData: " + theEvent);
				}
			} catch (InterruptedException theInterruptedException) {
				Trace
					.error(this.getClass(), "run()",
								 "Interrupted exception caught. Ignored and starts waiting for further events...\n\tReceived event: "
										 + theEvent, theInterruptedException);
				// The flag is cleared on every exception path as well, so that a waiting caller is
				// never blocked forever.
				myIsLoadModuleInstalledOngoing = false;
				// Stay in while loop and wait for next event
			} catch (InstallOfLoadModulesRejectedException anInstallOfLoadModulesRejectedException) {
				myIsLoadModuleInstalledOngoing = false;
				// Send a request to FileInstaller for cancel of the current
				// installation
				if (theEvent instanceof LoadModuleInstalledEvent && cancelFileTransfer(theEvent)) {
					// Cancel request successful, wait for next event
				} else {
					break; // break and terminate the thread.
				}
			} catch (Exception theUnexpectedException) {
				Trace
					.error(this.getClass(), "run()",
								 "Exception caught when notifying install progress during installation."
										 + "\n\t"
										 + "Requests for cancel of the ongoing installation.\n\t"
										 + "Received event: "
										 + theEvent.getClass().getName() + "\n\t"
										 + "EventData: " + theEvent, theUnexpectedException);
				myIsLoadModuleInstalledOngoing = false;
				// Send a request to FileInstaller for cancel of the current
				// installation
				if (theEvent instanceof LoadModuleInstalledEvent && cancelFileTransfer(theEvent)) {
					// Cancel request successful, wait for next event
				} else {
					break; // break and terminate the thread.
				}
			}
		} // End of while
		// These fields are cleared once the loop has ended. A null myQueue tells
		// installNotification() and the wait method that this thread has stopped.
		myQueue = null;
		myInstallCoordinator = null;
		// This releases the parsed UCF document that the constructor registered for this UP's
		// number and revision.
		UCF_ParserFacade.removeDocumentObjectForUpgradePackage(myProductDataOfUP.getNumber(),
			myProductDataOfUP.getRevision());
		myDocumentObjectProxyInterface = null;
		myIsLoadModuleInstalledOngoing = false; // Just to be sure
		if (Trace.valid(this.getClass(), 22)) {
			Trace.debug(this.getClass(), 22, "run ()",
				"The tread for this object is stopped");
		}
	}

	/**
	 * Requests the FileInstaller to cancel the running installation.
	 * 
	 * @param anEventObject
	 *            The event data that caused the cancellation request.
	 * @return true If the cancel request was successful.<br>
	 *         false If the cancel request has failed.
	 */
	private boolean cancelFileTransfer(EventObject anEventObject) {
		if (Trace.valid(this.getClass(), 20)) {
			Trace
				.debug(this.getClass(),
							 20,
							 "cancelFileTransfer(EventObject anEventObject)",
							 "anEventObject: " + anEventObject);
		}
		try {
			// A new FileInstaller is created on the current coordinator for each cancel request. A
			// CancelInstallRequestException is reported as false and is not thrown on.
			FileInstaller myFileInstaller = new FileInstaller(myInstallCoordinator);
			myFileInstaller.cancelInstallLoadModules();
			return true;
		} catch (CancelInstallRequestException theCancelInstallRequestException) {
			Trace
				.error(this.getClass(), "cancelFileTransfer( )",
							 "Exception caught when trying to cancel an install.\n\t"
									 + "Aborting this installation by stopping the thread.\n\t"
									 + "Received event: "
									 + anEventObject.getClass().getName() + "\n\t"
									 + "EventData: " + anEventObject,
							 theCancelInstallRequestException);
			// Just abort the thread...
			return false;
		}
	}

	/**
	 * Method for processing of a LoadModuleInstalledEvent.
	 * 
	 * @param aLoadModuleInstalledEvent
	 *            Data of the event.
	 * @throws InstallOfLoadModulesRejectedException
	 */
	private void handleInstallNotification(LoadModuleInstalledEvent aLoadModuleInstalledEvent)
			throws InstallOfLoadModulesRejectedException {
		if (Trace.valid(this.getClass(), 20)) {
			Trace
				.debug(this.getClass(),
							 20,
							 "handleInstallNotification(LoadModuleInstalledEvent aLoadModuleInstalledEvent)",
							 "aLoadModuleInstalledEvent: "
									 + aLoadModuleInstalledEvent);
		}
		loadModuleInstalled(aLoadModuleInstalledEvent.completeLoadModuleInstalled);
	}

	/**
	 * Method for processing of a InstallFinishedEvent.
	 * 
	 * @param anInstallFinishedEvent
	 *            Data of the event.
	 */
	private void handleInstallNotification(InstallFinishedEvent anInstallFinishedEvent) {
		if (Trace.valid(this.getClass(), 20)) {
			Trace
				.debug(this.getClass(),
							 20,
							 "handleInstallNotification(InstallFinishedEvent anInstallFinishedEvent)",
							 "anInstallFinishedEvent: " + anInstallFinishedEvent);
		}
		
		if (Trace.valid(this.getClass(), 20)) {
			Trace
				.debug(this.getClass(), 
					     20,
					     "handleInstallNotification(InstallFinishedEvent anInstallFinishedEvent)",
					     "Requests for update of lmFilesInstallState in all PiuType MO's");
		}

		// The overall result is reported as a load module state change under a fixed product
		// number and revision. Listeners tell the outcome apart by the product number string. All
		// three terminal handlers send the state Installed.
		ProgressInformationHandler
			.instance()
			.firePropertyChange(
													NotifyingSystemUpgradePropertyName.LoadModuleState,
													new LoadModuleStateInformationEvent(
															this,
															new ProductNumberAndRevision(
																	"InstallFinsihed", "R1A"),
															LoadModuleState.Installed));
	
	}// end handleInstallNotificaion

	/**
	 * Method for processing of a InstallFailedEvent.
	 * 
	 * @param anInstallFailedEvent
	 *            Data of the event.
	 */
	private void handleInstallNotification(InstallFailedEvent anInstallFailedEvent) {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20,
						"handleInstallNotification(InstallFailedEvent anInstallFailedEvent)",
						"anInstallFailedEvent: " + anInstallFailedEvent);
		}
		
		if (Trace.valid(this.getClass(), 20)) {
			Trace
				.debug(this.getClass(), 
					     20,
					     "handleInstallNotification(InstallFailedEvent anInstallFailedEvent)",
					     "Requests for update of lmFilesInstallState in all PiuType MO's");
		}
		
		ProgressInformationHandler
		.instance()
		.firePropertyChange(
												NotifyingSystemUpgradePropertyName.LoadModuleState,
												new LoadModuleStateInformationEvent(
														this,
														new ProductNumberAndRevision(
																"InstallFailed", "R1A"),
														LoadModuleState.Installed));

		// The failed event itself decides whether a cancel is needed. The result of the cancel is
		// ignored, because the thread ends after this event anyway.
		if (anInstallFailedEvent.cancelOfFileTransferIsNeeded) {
			cancelFileTransfer(anInstallFailedEvent);
		}
	}

	/**
	 * Method for processing of a InstallCancelledEvent.
	 * 
	 * @param anInstallCancelledEvent
	 *            Data of the event.
	 */
	private void handleInstallNotification(InstallCancelledEvent anInstallCancelledEvent) {
		if (Trace.valid(this.getClass(), 20)) {
			Trace
				.debug(this.getClass(),
							 20,
							 "handleInstallNotification(InstallCancelledEvent anInstallCancelledEvent)",
							 "anInstallCancelledEvent: "
									 + anInstallCancelledEvent);
		}
		if (Trace.valid(this.getClass(), 20)) {
			Trace
				.debug(this.getClass(), 
					     20,
					     "handleInstallNotification(InstallCancelledEvent anInstallCancelledEvent)",
					     "Requests for update of lmFilesInstallState in all PiuType MO's");
		}
		
		ProgressInformationHandler
			.instance()
			.firePropertyChange(
													NotifyingSystemUpgradePropertyName.LoadModuleState,
													new LoadModuleStateInformationEvent(
															this,
															new ProductNumberAndRevision(
																	"InstallCancelled", "R1A"),
															LoadModuleState.Installed));
	}

	/**
	 * Waits until the data in the buffer and the
	 * myIsLoadModuleInstalledOngoing variable indicate that all ongoing
	 * installations have finished their work. The method returns to the caller
	 * when it detects that all installations are finished.
	 */
	public void waitForAllLoadModuleFilesToProperlyInstalled() {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20,
						"waitForAllLoadModuleFilesToProperlyInstalled()");
		}
		boolean isBufferFree = false;
		SystemUpgradeConstantsInterface theSystemUpgradeConstantsInterface = (SystemUpgradeConstantsInterface) ServiceLocatorFacade
			.getRepository().getService(SystemUpgradeConstantsInterface.class);
		boolean isFirstRound = true;
		while (isBufferFree == false) {
			if (myQueue == null) {
				// Queue is removed, the thread has stopped
				isBufferFree = true;
			} else if ((myQueuedEventCount == 0 && myQueue.isEmpty() == true && myIsLoadModuleInstalledOngoing == false)) {
				isBufferFree = true;
			}
			// The first round checks without sleeping, so a caller whose work is already finished
			// returns at once. Each later round that finds work left sleeps for the configured
			// timer value before checking again.
			if (isFirstRound == false && isBufferFree == false) {
				if (Trace.valid(this.getClass(), 20)) {
					Trace
						.debug(this.getClass(),
									 20,
									 "waitForAllLoadModuleFilesToProperlyInstalled()",
									 "Waiting "
											 + theSystemUpgradeConstantsInterface
												 .getWaitForInstallOfLoadModulesFinishedTimerValue()
											 + " ms for all load module files to be properly installed.");
				}
				TimeHandler.sleep(theSystemUpgradeConstantsInterface
					.getWaitForInstallOfLoadModulesFinishedTimerValue());
			}
			isFirstRound = false;
		}
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20,
						"waitForAllLoadModuleFilesToProperlyInstalled()",
						"Stop waiting...");
		}
	}

	/**
	 * Method invoked when a load module has been installed on the node. Note
	 * that parameter 'aCompleteLoadModuleInstalled' indicates that all load
	 * module files associated to a load module identity has been installed.
	 * 
	 * @param aCompleteLoadModuleInstalled
	 *            Indicates whether all the load module files associated with a
	 *            load module identity are installed or not. <br>
	 *            <br>
	 *            true = means that all the load module files associated with a
	 *            load module identity are installed <br>
	 *            false = means that all the load module file(s) associated with
	 *            a load module identity are not installed
	 * @throws InstallOfLoadModulesRejectedException
	 */
	public void loadModuleInstalled(boolean aCompleteLoadModuleInstalled)
			throws InstallOfLoadModulesRejectedException {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20,
						"loadModuleInstalled(boolean aCompleteLoadModuleInstalled)",
						"aCompleteLoadModuleInstalled: " + aCompleteLoadModuleInstalled);
		}
		// The value -1 is used only in the trace and marks a list that was never set.
		int theSizeOfLoadModulesToBeInstalled = -1;
		if (myLoadModulesToBeInstalled != null) {
			theSizeOfLoadModulesToBeInstalled = myLoadModulesToBeInstalled.size();
		}
		if (Trace.valid(this.getClass(), 22)) {
			Trace.debug(this.getClass(), 22,
						"loadModuleInstalled(boolean aCompleteLoadModuleInstalled)",
						"myLoadModulesToBeInstalled: " + myLoadModulesToBeInstalled + "\n\t"
								+ "theSizeOfLoadModulesToBeInstalled: "
								+ theSizeOfLoadModulesToBeInstalled);
		}
		ProductNumberAndRevision theProductNumberAndRevision = null;
		try {
			// The IF case indicates that an install also could be
			// performed of a single load module file directly associated
			// to a Load Module MO (note several such file could be
			// installed for one load module)
			if (aCompleteLoadModuleInstalled) {
				// Each complete notification consumes the next entry in list order. This assumes
				// the installer reports load modules in the same order as the list given to the
				// constructor.
				if (!myLoadModulesToBeInstalled.isEmpty()) {
					// The following IF case will be the normal case
					// since myLoadModulesToBeInstalled initially have
					// build up with the product data of the load
					// modules to be installed
					theProductNumberAndRevision = (ProductNumberAndRevision) myLoadModulesToBeInstalled
						.remove(0);
					if (Trace.valid(this.getClass(), 22)) {
						Trace
							.debug(this.getClass(),
										 22,
										 "loadModuleInstalled(boolean aCompleteLoadModuleInstalled)",
										 "The load module file(s) for a load module have been installed on the node.\n\t"
												 + "Product data of load module: "
												 + theProductNumberAndRevision);
					}
					LoadModuleMO_HandlerInterface theLoadModuleMO_HandlerInterface = ServiceFinder
						.getLoadModuleMO_HandlerInterface();
					// When the MO already exists, the active-UP update is done first and only for
					// the current UP. The general install update is always done.
					if (theLoadModuleMO_HandlerInterface
						.isLoadModulePresent(theProductNumberAndRevision)) {
						// A Load Module MO already exist for the
						// product number and revision.
						// If the UP is the current UP, the MO is also
						// updated for install of the active UP
						if (ServiceFinder.getConfigurationVersionMO_HandlerInterface()
								.isCurrentUP(myProductDataOfUP.getNumber(),
									myProductDataOfUP.getRevision())) {
							theLoadModuleMO_HandlerInterface
								.updateLoadModuleAtInstallOfActiveUP(theProductNumberAndRevision,
																																		 myDocumentObjectProxyInterface);
						}
						theLoadModuleMO_HandlerInterface.updateLoadModuleAtInstall(
							theProductNumberAndRevision, myDocumentObjectProxyInterface);
					} else {
						// No Load Module MO exists yet, one shall be created
						theLoadModuleMO_HandlerInterface.createLoadModule(
							theProductNumberAndRevision, myDocumentObjectProxyInterface,
							myFTP_ServerInformation.ftpServerUCF_Path);
					}
					// Progress is reported both after a complete load module and after a partial
					// one, so every file installation moves the progress forward.
					UpgradeCoordinator.instance().installProgressInformation(
						new ActionEvent(this, 997, null));
					if (Trace.valid(this.getClass(), 22)) {
						Trace.debug(this.getClass(), 22,
							"loadModuleInstalled(boolean aCompleteLoadModuleInstalled)",
							"A load module with product number '"
									+ theProductNumberAndRevision.productNumber
									+ "' and revision '" + theProductNumberAndRevision.revision
									+ "' has been installed.");
					}
				} else {
					// No load modules left in the list, the notification
					// is ignored
					Trace
						.info(this.getClass(),
									"loadModuleInstalled(boolean aCompleteLoadModuleInstalled)",
									"A load module has been installed. However, there is no information about which load module that has been installed i.e. \n\tIgnoring this information.");
				}
			} else {
				// Only one or more, but not all, load module files
				// associated to a load module has been installed.
				UpgradeCoordinator.instance().installProgressInformation(
					new ActionEvent(this, 997, null));
			}
		} catch (CreateLoadModuleException theCreateLoadModuleException) {
			// Converted to the exception type declared by this method
			throw new InstallOfLoadModulesRejectedException(theCreateLoadModuleException.toString());
		} catch (Throwable theThrowable) {
			Trace
				.error(this.getClass(),
							 "loadModuleInstalled(boolean aCompleteLoadModuleInstalled)",
							 "At creation of a Load Module MO after "
									 + "installation of its load module file(s) a Throwable was caught.\n\t"
									 + "theProductNumberAndRevision: "
									 + theProductNumberAndRevision, theThrowable);
			// Every failure is turned into InstallOfLoadModulesRejectedException. In run() this
			// leads to a cancel of the file transfer.
			throw new InstallOfLoadModulesRejectedException(
					"Due to internal error at creation of the Load Module MO that "
							+ "shall represent the installed load module file(s) the installation "
							+ "is interrupted.\n\t"
							+ "Product number and revision of latest installed load module: "
							+ theProductNumberAndRevision + "\n\t"
							+ "Original exception message: " + theThrowable.toString());
		}
	}
}
