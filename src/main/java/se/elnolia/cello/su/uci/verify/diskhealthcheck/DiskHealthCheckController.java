/*
 * Runs a disk health check for one upgrade package (UP) and waits for its outcome. The calling
 * thread stores the UP's document number and revision, starts a worker thread and blocks in a wait
 * loop. The worker starts a fifty-minute timer, registers for file system results, asks the
 * managed element handler for a file system check, then verifies the checksums of every upgrade
 * package. Completion can come from the worker, from a property change carrying the file system
 * result, from the not-supported callback, from timer expiry or from an exception. Each of these
 * paths calls notifyDiskHealthCheckIsFinished, which sets a shared flag and wakes the caller. The
 * caller then builds a VerificationResult from the corrupted-UP list, the file system result and
 * any caught throwable.
 */
package se.elnolia.cello.su.uci.verify.diskhealthcheck;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

import se.elnolia.cello.managedelement.suaccess.DiskHealthCheckResultFileSystemInformation;
import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.property.PropertyChangeEvent;
import se.elnolia.cello.property.PropertyChangeHandler;
import se.elnolia.cello.property.PropertyChangeListener;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.NotifyingSystemUpgradePropertyName;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.ProgressInformationHandler;
import se.elnolia.cello.su.extsuif.upgradepackage.util.time.Timer;
import se.elnolia.cello.su.extsuif.upgradepackage.util.time.TimerEvent;
import se.elnolia.cello.su.extsuif.upgradepackage.util.time.TimerListener;
import se.elnolia.cello.su.timerforverification.VerificationTimer;
import se.elnolia.cello.su.timerforverification.VerificationTimerController;
import se.elnolia.cello.su.uci.verify.VerificationResult;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumberAndRevision;
import se.elnolia.cello.upgradepackage.main.interfaces.UpgradePackageMoExtended;
import se.elnolia.cello.upgradepackage.main.util.ActionResultData;
import se.elnolia.cello.upgradepackage.main.util.ActionResultInformationEnum;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.datacontainer.VerifyingChecksumForLMsInformation;
import se.elnolia.cello.upgradepackage.util.mohandler.managedelement.ManagedElementMO_HandlerException;
import se.elnolia.cello.upgradepackage.util.servicefinder.ServiceFinder;

/**
 * Controls the disk health check
 */
public class DiskHealthCheckController implements TimerListener, Runnable, PropertyChangeListener, FileSystemHealthCheckControllerInterface {
	
	/**
	 * myDiskHealthCheckResultFileSystemInformation
	 */
	private Object myDiskHealthCheckResultFileSystemInformation = null;
	
	/**
	 * myIsME_SupportingFileSystemHealthCheck contain information if ME is supporting FileSystemHealthCheck or not.
	 */
	private boolean myIsME_SupportingFileSystemHealthCheck = true;
	
	/**
	 * myIsUP_HealthCheckExecuted is true if health check is executed for all transferred UP.
	 */
	private boolean myIsUP_HealthCheckExecuted = false;
	
	/**
	 * myCorruptedUPs
	 */
	private Collection myCorruptedUPs = new LinkedList(); // Of type UP_HealthCheckCorruptInformation
	
	/**
	 * myAnyCaughtThrowable
	 */
	private Throwable myAnyCaughtThrowable = null;
	
	/**
	 * The timer used for timing out.
	 */
	private Timer myTimer = null;
	
	/**
	 * FIFTY_MINUTES
	 */
	private static final long FIFTY_MINUTES = 50 * 60 * 1000;
	
	/**
	 * myIsTimedOut if true, timer is timed out.
	 */
	private boolean myIsTimedOut = false;
	
	/**
	 * EMPTY_STRING
	 */
	private static final String EMPTY_STRING = "";
	
	/**
	 * myUP_DocumentNumber
	 */
	private String myUP_DocumentNumber = null;
	
	/**
	 * myUP_DocumentRevision
	 */
	private String myUP_DocumentRevision = null;
	
	/**
	 * myIsHealthCheckFinished is true when the waiting caller may continue.
	 */
	private boolean myIsHealthCheckFinished = false;
	
	/**
	 * DiskHealthCheckController
	 */
	public DiskHealthCheckController() {
		if (Trace.valid(this.getClass(), 20))
			Trace.debug(this.getClass(), 20, "DiskHealthCheckController()");
	}
	
	/**
	 * isHealthCheckStoping
	 * @param anUP_DocumentNumber
	 * @param anUP_DocumentRevision
	 * @return the boolean value
	 */
	private boolean isHealthCheckStoping(String anUP_DocumentNumber, String anUP_DocumentRevision) {
		// Reports whether the requested UP is itself among the corrupted packages. It compares the
		// number and revision of each corrupt entry's UP MO with the arguments.
		if (Trace.valid(this.getClass(), 20))
			Trace.debug(this.getClass(), 20, "isHealthCheckStoping(String anUP_DocumentNumber, String anUP_DocumentRevision)",
				"anUP_DocumentNumber: " + anUP_DocumentNumber + "\n\tanUP_DocumentRevision: " + anUP_DocumentRevision);

		boolean theIsStoping = false;

		try {
			Iterator anIterator = myCorruptedUPs.iterator();
			UP_HealthCheckCorruptInformation anUP_HealthCheckCorruptInformation = null;
			ProductNumberAndRevision aCorruptProductNumberAndRevision = null;

			// Every entry is scanned without breaking early, so a duplicate match only sets the
			// same flag again.
			while (anIterator.hasNext()) {
				anUP_HealthCheckCorruptInformation = (UP_HealthCheckCorruptInformation) anIterator.next();

				aCorruptProductNumberAndRevision = new ProductNumberAndRevision(anUP_HealthCheckCorruptInformation.getUP_Mo().getDocumentNumber(null),
					anUP_HealthCheckCorruptInformation.getUP_Mo().getDocumentRevision(null));

				if (aCorruptProductNumberAndRevision.equals(anUP_DocumentNumber, anUP_DocumentRevision))
					theIsStoping = true;
			}

			if (Trace.valid(this.getClass(), 20))
				Trace.debug(this.getClass(), 20, "isHealthCheckStoping(String anUP_DocumentNumber, String anUP_DocumentRevision)",
					"RETURNS - theIsStoping: " + theIsStoping);

			return theIsStoping;
		} catch (Throwable theException) {
			// Any failure while reading the MOs is logged, and the value found so far is returned
			// instead of being propagated.
			Trace.error(this.getClass(), "isHealthCheckStoping(String anUP_DocumentNumber, String anUP_DocumentRevision)",
				"anUP_DocumentNumber: " + anUP_DocumentNumber + "\n\tanUP_DocumentRevision: " + anUP_DocumentRevision, theException);
		}

		return theIsStoping;
	}

	/**
	 * isHealthCheckExecuted
	 * @return the boolean value
	 */
	private boolean isHealthCheckExecuted() {
		if (Trace.valid(this.getClass(), 20))
			Trace.debug(this.getClass(), 20, "isHealthCheckExecuted()");

		boolean theIsHealthCheckExecuted = false;

		// Both halves must have reported. A timeout substitute set by timerAction counts as a file
		// system result here.
		if (myIsUP_HealthCheckExecuted && (getDiskHealthCheckResultFileSystemInformation() != null))
			theIsHealthCheckExecuted = true;

		if (Trace.valid(this.getClass(), 20))
			Trace.debug(this.getClass(), 20, "isHealthCheckExecuted()", "RETURNS - theIsHealthCheckExecuted: " + theIsHealthCheckExecuted);

		return theIsHealthCheckExecuted;
	}


	/**
	 * isHealthCheckResultOk
	 * @return the boolean value
	 */
	private boolean isHealthCheckResultOk() {
		if (Trace.valid(this.getClass(), 20))
			Trace.debug(this.getClass(), 20, "isHealthCheckResultOk()");

		boolean theIsHealthCheckResultOk = false;

		// OK requires an executed UP check with no corrupted packages and a file system result
		// code of exactly FS_HEALTHCHECK_OK. A timeout or aborted code therefore yields false.
		if (myIsUP_HealthCheckExecuted && myCorruptedUPs.isEmpty()) {
			if (getDiskHealthCheckResultFileSystemInformation() != null) {
				if (getDiskHealthCheckResultFileSystemInformation().getResultCode() == DiskHealthCheckResultFileSystemInformation.FS_HEALTHCHECK_OK)
					theIsHealthCheckResultOk = true;
			}
		}

		if (Trace.valid(this.getClass(), 20))
			Trace.debug(this.getClass(), 20, "isHealthCheckResultOk()", "\n\tmyCorruptedUPs: " + myCorruptedUPs +
				"\n\tmyDiskHealthCheckResultFileSystemInformation: " + getDiskHealthCheckResultFileSystemInformation() +
				"\n\tRETURNS - theIsHealthCheckResultOk: " + theIsHealthCheckResultOk);

		return theIsHealthCheckResultOk;
	}

	/**
	 * createActionResultData
	 * @param aMessage
	 * @return the ActionResultData value
	 */
	private ActionResultData createActionResultData(String aMessage) {
		// Builds the user-facing summary and chooses between DISK_HEALTH_CHECK_ERROR_DETECTED and
		// UNSPECIFIED. The choice depends on which of the two checks produced a result.
		if (Trace.valid(this.getClass(), 20))
			Trace.debug(this.getClass(), 20, "createActionResultData(String aMessage)", "aMessage: " + aMessage);

		ActionResultData theActionResultData = null;

		// Any throwable recorded by the worker is appended after the caller's message prefix.
		if (myAnyCaughtThrowable != null)
			aMessage += "\n\tReported problem: " + myAnyCaughtThrowable;

		String theUP_HealthCheckResult = "No corrupted Upgrade Packages";

		if (myIsUP_HealthCheckExecuted) {
			if (!myCorruptedUPs.isEmpty())
				theUP_HealthCheckResult = "Corrupted Upgrade Packages: " + myCorruptedUPs;
		} else {
			theUP_HealthCheckResult = "No UP health check result available";
		}

		// Neither check reported: no error can be asserted, so the result is UNSPECIFIED. The text
		// explains whether the file system check was missing or was unsupported by the managed
		// element.
		if ((getDiskHealthCheckResultFileSystemInformation() == null) && !myIsUP_HealthCheckExecuted) {
			String theFS_HealthCheckResult = "";

			if (myIsME_SupportingFileSystemHealthCheck) {
				theFS_HealthCheckResult = "\n\tNo file system health check result available";
			}else{
				theFS_HealthCheckResult = "The file system health check could not be requested due to the ManagedElement MA do not support this function in current release.";
			}
			
			theActionResultData = new ActionResultData(ActionResultInformationEnum.UNSPECIFIED, aMessage + theFS_HealthCheckResult + "\n\t" + theUP_HealthCheckResult);



		} else if ((getDiskHealthCheckResultFileSystemInformation() == null)) {
			ActionResultInformationEnum theActionResultEnum = ActionResultInformationEnum.UNSPECIFIED;

			if (!myCorruptedUPs.isEmpty()) {
				theUP_HealthCheckResult = "The corrupted Upgrade Packages are: " + myCorruptedUPs;
				theActionResultEnum = ActionResultInformationEnum.DISK_HEALTH_CHECK_ERROR_DETECTED;
			}
			String theFS_HealthCheckResult = "";

			if (myIsME_SupportingFileSystemHealthCheck) {
				theFS_HealthCheckResult = "\n\tNo file system health check result available";
			}else{
				theFS_HealthCheckResult = "The file system health check could not be requested due to the ManagedElement MA do not support this function in current release.";
			}

			theActionResultData = new ActionResultData(theActionResultEnum, aMessage + theFS_HealthCheckResult + "\n\t" + theUP_HealthCheckResult);

		} else if (!myIsUP_HealthCheckExecuted) {
			ActionResultInformationEnum theActionResultEnum = ActionResultInformationEnum.UNSPECIFIED;

			if ((getDiskHealthCheckResultFileSystemInformation().getResultCode() == DiskHealthCheckResultFileSystemInformation.FS_HEALTHCHECK_NOK)
			|| (getDiskHealthCheckResultFileSystemInformation().getResultCode() == DiskHealthCheckResultFileSystemInformation.FS_HEALTHCHECK_ABORTED_NOK)) {
				theActionResultEnum = ActionResultInformationEnum.DISK_HEALTH_CHECK_ERROR_DETECTED;
			}

			theActionResultData = new ActionResultData(theActionResultEnum, aMessage + getDiskHealthCheckResultFileSystemInformation() + "\n\t" + theUP_HealthCheckResult);

		} else {
			ActionResultInformationEnum theActionResultEnum = ActionResultInformationEnum.UNSPECIFIED;

			// Both checks reported and something is not OK.
			if (!myCorruptedUPs.isEmpty() || (getDiskHealthCheckResultFileSystemInformation().getResultCode() != DiskHealthCheckResultFileSystemInformation.FS_HEALTHCHECK_OK)) {

				// Corruption or an explicit NOK code is an error. A non-OK code such as
				// HEALTHCHECK_TIMEOUT falls to the UNSPECIFIED branch below.
				if (!myCorruptedUPs.isEmpty() || (getDiskHealthCheckResultFileSystemInformation().getResultCode() == DiskHealthCheckResultFileSystemInformation.FS_HEALTHCHECK_NOK)
				|| (getDiskHealthCheckResultFileSystemInformation().getResultCode() == DiskHealthCheckResultFileSystemInformation.FS_HEALTHCHECK_ABORTED_NOK)) {
					theActionResultEnum = ActionResultInformationEnum.DISK_HEALTH_CHECK_ERROR_DETECTED;
					theActionResultData = new ActionResultData(theActionResultEnum, aMessage + getDiskHealthCheckResultFileSystemInformation() + "\n\t" + theUP_HealthCheckResult);

				} else {
					theActionResultData = new ActionResultData(theActionResultEnum, aMessage + getDiskHealthCheckResultFileSystemInformation() + "\n\t" + theUP_HealthCheckResult);
				}
			}
		}

		if (Trace.valid(this.getClass(), 20))
			Trace.debug(this.getClass(), 20, "createActionResultData(String aMessage)", "RETURNS - theActionResultData: " + theActionResultData);

		return theActionResultData;
	}

	/**
	 * createActionResultData
	 * @return the ActionResultData value
	 */
	private ActionResultData createActionResultData() {
		if (Trace.valid(this.getClass(), 20))
			Trace.debug(this.getClass(), 20, "createActionResultData()");

		// Used on the normal path, so the message starts directly with the health check details.
		return createActionResultData(EMPTY_STRING);
	}

	/**
	 * 
	 * Request disk health check on existing Upgrade Packages and on the File 
	 * System function in the ME, which is reported through the 
	 * FileSystemHealthCheck property.
	 * 
	 * The method ends first when both the actions have responded or when the
	 * operation times out.
	 * 
	 * @param anUP_DocumentNumber
	 * @param anUP_DocumentRevision
	 * @return the VerificationResult value
	 */
	public VerificationResult requestDiskHealthCheck(String anUP_DocumentNumber, String anUP_DocumentRevision) {
		if (Trace.valid(this.getClass(), 20))
			Trace.debug(this.getClass(), 20, "requestDiskHealthCheck(String anUP_DocumentNumber, String anUP_DocumentRevision)", "\n\tanUP_DocumentNumber: " +
				anUP_DocumentNumber + "\n\tanUP_DocumentRevision: " + anUP_DocumentRevision);

		VerificationResult theVerificationResult;

		try {
			// The fields must be written before the thread starts so that run() reads this
			// request's values.
			myUP_DocumentNumber = anUP_DocumentNumber;
			myUP_DocumentRevision = anUP_DocumentRevision;

			// The worker runs on its own thread while this thread blocks below. Both file system
			// and UP results are therefore delivered asynchronously to the waiting caller.
			new Thread(this, "DiskHealthCheckController").start();

			// Wait for response from ME FRO for disk health check result 
			// or the timer expired.
			waitForUP_AndFileSystemHealthCheckToComplete();

			// The three flags and the message are all derived from state filled in by the worker,
			// the property callback or the timer.
			theVerificationResult = new VerificationResult(isHealthCheckStoping(anUP_DocumentNumber, anUP_DocumentRevision), isHealthCheckExecuted(), isHealthCheckResultOk(),
				createActionResultData());

			if (Trace.valid(this.getClass(), 40))
				Trace.debug(this.getClass(), 40, "requestDiskHealthCheck()", "RETURNS - theVerificationResult: " + theVerificationResult);

		} catch (Throwable theException) {
			Trace.error(this.getClass(), "requestDiskHealthCheck()", "Throwable caught", theException);

			// On an unexpected failure the stopping flag is forced to false. The exception text
			// becomes the message prefix so it appears in the result.
			theVerificationResult = new VerificationResult(false, isHealthCheckExecuted(), isHealthCheckResultOk(), createActionResultData(theException.toString()));
		}

		return theVerificationResult;
	}

	/**
	 * 
	 * Starts the timeout timer, requests the file system health check and
	 * runs the UP health check.
	 * 
	 */
	public void run() {
		if (Trace.valid(this.getClass(), 20))
			Trace.debug(this.getClass(), 20, "run()");

		try {
			// The timer is armed first, so the whole sequence, including the UP checksum pass, is
			// covered by the fifty-minute timeout.
			myTimer = new Timer(FIFTY_MINUTES);

			myTimer.addListener(this);
			myTimer.startTimer();

			// Registration happens before the request, so a result delivered promptly after the
			// request can still be received.
			addAsListener();

			ServiceFinder.getManagedElementMO_HandlerInterface().requestForDiskHealthCheck(this);

			// If the flag has been cleared by this point, a progress notification is fired
			// reporting that load module checksums are being verified.
			if (!myIsME_SupportingFileSystemHealthCheck) {
				ProgressInformationHandler.instance().firePropertyChange(NotifyingSystemUpgradePropertyName.ProgressInformation,
				new VerifyingChecksumForLMsInformation(this));
			}

			myCorruptedUPs = doExecuteUP_HealthCheck(myUP_DocumentNumber, myUP_DocumentRevision);
			
			// If a supported file system check is still outstanding, this thread ends without
			// notifying. propertyChange or timerAction will then wake the caller.
			if ((getDiskHealthCheckResultFileSystemInformation() == null) && myIsME_SupportingFileSystemHealthCheck) {
				if (Trace.valid(this.getClass(), 20))
					Trace.debug(this.getClass(), 20, "run()", "Waiting for File System health check to be finished.");
			} else {
				// Reached when the file system result already arrived or the function is
				// unsupported. In that case diskCheckOfFileSystemFinished saw no UP result yet and
				// left the notification to this thread.
				Trace.debug(this.getClass(), 22, "requestDiskHealthCheck()", "UP and File System health check have been completed.");
				notifyDiskHealthCheckIsFinished();
			}
			
		} catch (DiskHealthCheckException theException) {
			// Every failure path records the cause, unregisters and wakes the caller, so the
			// waiting thread is not left blocked until timeout.
			myAnyCaughtThrowable = theException;

			removeAsListener();
			notifyDiskHealthCheckIsFinished();

		} catch (ManagedElementMO_HandlerException theException) {
			myAnyCaughtThrowable = theException;

			removeAsListener();
			notifyDiskHealthCheckIsFinished();

		} catch (Throwable theException) {
			// Catch any undefined exception
			Trace.error(this.getClass(), "run()", "Throwable caught when running health check on existing UpgradePackage MO's");

			myAnyCaughtThrowable = theException;

			removeAsListener();
			notifyDiskHealthCheckIsFinished();
		}

	}

	/**
	 * doExecuteUP_HealthCheck
	 * @param anUP_DocumentNumber
	 * @param anUP_DocumentRevision
	 * @return the Collection value
	 * @throws DiskHealthCheckException
	 */
	private Collection doExecuteUP_HealthCheck(String anUP_DocumentNumber, String anUP_DocumentRevision) throws DiskHealthCheckException {
		// Calls verifyLMsAndUcfChecksums on every upgrade package MO with the requested UP's
		// identity. A non-null return marks that package as corrupt and is collected.
		if (Trace.valid(this.getClass(), 20))
			Trace.debug(this.getClass(), 20, "doExecuteUP_HealthCheck(String anUP_DocumentNumber, String anUP_DocumentRevision)",
				"anUP_DocumentNumber: " + anUP_DocumentNumber + "\n\tanUP_DocumentRevision: " + anUP_DocumentRevision);

		try {
			Collection theUP_HealthCheckCorruptInformations = new LinkedList(); // Of type UP_HealthCheckCorruptInformation

			UpgradePackageMoExtended anUpgradePackageMoExtended = null;

			Iterator anIterator = ServiceFinder.getUpgradePackageMO_HandlerInterface().getUpgradePackageMOs()
				.iterator();
			UP_HealthCheckCorruptInformation theUP_HealthCheckCorruptInformation = null;

			while (anIterator.hasNext()) {
				anUpgradePackageMoExtended = (UpgradePackageMoExtended) anIterator.next();
				theUP_HealthCheckCorruptInformation = anUpgradePackageMoExtended.verifyLMsAndUcfChecksums(anUP_DocumentNumber, anUP_DocumentRevision);
				if (theUP_HealthCheckCorruptInformation != null) {
					if (Trace.valid(this.getClass(), 22))
						Trace.debug(this.getClass(), 22, "doExecuteUP_HealthCheck(String anUP_DocumentNumber, String anUP_DocumentRevision)",
							"Health check executed with on UP: " + anUpgradePackageMoExtended +
							"\n\ttheUP_HealthCheckCorruptInformations: " + theUP_HealthCheckCorruptInformations);

					theUP_HealthCheckCorruptInformations.add(theUP_HealthCheckCorruptInformation);

				} else {
					if (Trace.valid(this.getClass(), 22))
						Trace.debug(this.getClass(), 22, "doExecuteUP_HealthCheck(String anUP_DocumentNumber, String anUP_DocumentRevision)",
							"Health check executed with on UP: " + anUpgradePackageMoExtended + "\n\tNo corrupt information found.");
				}
			}
			
			// The verification timer is consulted only to trace how many load modules it lists for
			// the requested UP.
			VerificationTimer aVerificationTimer = VerificationTimerController.instance().getVerificationTimer(anUP_DocumentNumber, anUP_DocumentRevision);
			if (aVerificationTimer != null) {
				if (Trace.valid(this.getClass(), 22)) {
					Trace.debug(this.getClass(), 22, "doExecuteUP_HealthCheck(String anUP_DocumentNumber, String anUP_DocumentRevision)", "For UP "
							+ anUP_DocumentNumber + "_" + anUP_DocumentRevision + ", " + aVerificationTimer.getLoadModulesThatHaveBeenChecksumed().size()
							+ " LoadModule(s) are omitted during DiskHealthCheck checksum. ");
				}
			}

			// The list is stored before the flag is set, keeping the order that readers of the
			// flag rely on.
			myCorruptedUPs = theUP_HealthCheckCorruptInformations;
			setIsUP_HealthCheckPerformed(true);

			return theUP_HealthCheckCorruptInformations;

		} catch (Throwable theException) {
			// Catch any undefined exception
			Trace.error(this.getClass(), "doExecuteUP_HealthCheck(String anUP_DocumentNumber, String anUP_DocumentRevision)",
				"Throwable caught when running health check on existing UpgradePackage MO's");

			// Any failure is rethrown as DiskHealthCheckException carrying the cause's text, which
			// run() catches and records.
			throw new DiskHealthCheckException(theException.toString());
		}

	}

	/**
	 * propertyChange
	 * @param aPropertyChangeEvent
	 */
	public void propertyChange(PropertyChangeEvent aPropertyChangeEvent) {
		if (Trace.valid(this.getClass(), 20))
			Trace.debug(this.getClass(), 20, "propertyChange(PropertyChangeEvent aPropertyChangeEvent)", "aPropertyChangeEvent getPropertyName: " +
				aPropertyChangeEvent.getPropertyName() + "\n\taPropertyChangeEvent new value: " + aPropertyChangeEvent.getNewValue());

		// Only a DiskHealthCheckResultFileSystemInformation value is accepted as the file system
		// result. Any other value is logged and ignored.
		if (aPropertyChangeEvent.getNewValue() instanceof DiskHealthCheckResultFileSystemInformation) {
			myDiskHealthCheckResultFileSystemInformation = ((DiskHealthCheckResultFileSystemInformation) aPropertyChangeEvent.getNewValue());

			// Unregisters after the first accepted result so that later events do not overwrite
			// it.
			removeAsListener();

			// The value is stored before the timeout check, so a result arriving after expiry
			// still replaces the timeout substitute in the stored field.
			diskCheckOfFileSystemFinished();

		} else {
			Trace.warning(this.getClass(), "propertyChange(PropertyChangeEvent aPropertyChangeEvent)", "Unexpected property received (ignored)" +
				"\n\taPropertyChangeEvent getPropertyName: " + aPropertyChangeEvent.getPropertyName() + // should
				// be
				// FileSystemHealthCheckProperty
				"\n\taPropertyChangeEvent new value: " + aPropertyChangeEvent.getNewValue());
			// should be DiskHealthCheckResultFileSystemInformation
		}

	}

	/**
	 * addAsListener
	 * @throws ManagedElementMO_HandlerException
	 */
	private void addAsListener() throws ManagedElementMO_HandlerException {
		if (Trace.valid(this.getClass(), 20))
			Trace.debug(this.getClass(), 20, "addAsListener()");

		// Registration is only attempted when the managed element supports "SU_2"; otherwise no
		// file system result can arrive through this listener.
		if (ServiceFinder.getManagedElementMO_HandlerInterface().isSU_VersionSupported("SU_2")) {
			PropertyChangeHandler.instance().addPropertyChangeListener("FileSystemHealthCheckProperty", this);
		}else{
			if (Trace.valid(this.getClass(), 20))
				Trace.debug(this.getClass(), 20, "addAsListener()", "Not possible to add as listener due to ME do not support this function." );
		}
	}

	/**
	 * removeAsListener
	 */
	private void removeAsListener() {
		if (Trace.valid(this.getClass(), 20))
			Trace.debug(this.getClass(), 20, "removeAsListener()");

		try {
			// Mirrors the "SU_2" condition of addAsListener so that removal matches registration.
			if (ServiceFinder.getManagedElementMO_HandlerInterface().isSU_VersionSupported("SU_2")) {
				PropertyChangeHandler.instance().removePropertyChangeListener("FileSystemHealthCheckProperty", this);
			}else{
				if (Trace.valid(this.getClass(), 20))
					Trace.debug(this.getClass(), 20, "addAsListener()", "Not possible to remove as listener due to ME do not support this function." );
			}

		} catch (ManagedElementMO_HandlerException theException) {
			// Ignore any warnings
			Trace.info(this.getClass(), "removeAsListener()", "Failed to remove as listener (ignored)");
		}
	}
	
	/**
	 * diskCheckOfFileSystemNotSupported
	 */
	public void diskCheckOfFileSystemNotSupported() {
		if (Trace.valid(this.getClass(), 20))
			Trace.debug(this.getClass(), 20, "diskCheckOfFileSystemNotSupported()" );
		
		// The cleared flag makes run() notify as soon as the UP check is done, instead of waiting
		// for a file system result.
		myIsME_SupportingFileSystemHealthCheck=false;
		
		this.diskCheckOfFileSystemFinished();
	}
	

	/**
	 * diskCheckOfFileSystemFinished
	 */
	private void diskCheckOfFileSystemFinished() {
		if (Trace.valid(this.getClass(), 20))
			Trace.debug(this.getClass(), 20, "diskCheckOfFileSystemFinished()");

		// Stops and drops the timer once the file system side has answered. Any UP check still
		// running then has no timeout covering it.
		if (myTimer != null) {
			myTimer.removeListener(this);
			myTimer.stopTimer();

			myTimer = null;
		}

		// Completion is signalled here only when the UP check is also done; otherwise run()
		// signals after its checksum pass.
		if (!myIsTimedOut) {
			if (isUP_HealthCheckPerformed()) {
				notifyDiskHealthCheckIsFinished();
			} else {
				if (Trace.valid(this.getClass(), 20))
					Trace.debug(this.getClass(), 20, "diskCheckOfFileSystemFinished()", "Wait for UP health check to be finished.");
			}

		} else {
			if (Trace.valid(this.getClass(), 22))
				Trace.debug(this.getClass(), 22, "diskCheckOfFileSystemFinished()",
					"File system disk health check result received after time out (ignored).");
		}

	}

	/**
	 * timerAction
	 * @param aTimerEvent
	 */
	public void timerAction(TimerEvent aTimerEvent) {
		if (Trace.valid(this.getClass(), 20))
			Trace.debug(this.getClass(), 20, "timerAction(TimerEvent aTimerEvent)", "aTimerEvent: " + aTimerEvent);

		// Substitutes a HEALTHCHECK_TIMEOUT file system result, with text naming what was still
		// outstanding.
		if ((getDiskHealthCheckResultFileSystemInformation() == null) && !isUP_HealthCheckPerformed()) {
			setDiskHealthCheckResultFileSystemInformation(new DiskHealthCheckResultFileSystemInformation(
				DiskHealthCheckResultFileSystemInformation.HEALTHCHECK_TIMEOUT,
				"Time out occured while waiting for response from the Disk Health Check of the File System Function and also the UP Health check function"));

			if (Trace.valid(this.getClass(), 22))
				Trace.debug(
					this.getClass(),
					22,
					"timerAction(TimerEvent aTimerEvent)",
					"Time out occured while waiting for response from the Disk Health Check of the File System Function and also the UP Health check function.");

		} else if ((getDiskHealthCheckResultFileSystemInformation() == null)) {
			setDiskHealthCheckResultFileSystemInformation(new DiskHealthCheckResultFileSystemInformation(
				DiskHealthCheckResultFileSystemInformation.HEALTHCHECK_TIMEOUT,
				"Time out occured while waiting for response from the Disk Health Check of the File System Function"));

			if (Trace.valid(this.getClass(), 22))
				Trace.debug(this.getClass(), 22, "timerAction(TimerEvent aTimerEvent)",
					"Time out occured while waiting for response from the Disk Health Check of the File System Function.");

		} else if (!isUP_HealthCheckPerformed()) {
			setDiskHealthCheckResultFileSystemInformation(new DiskHealthCheckResultFileSystemInformation(DiskHealthCheckResultFileSystemInformation.HEALTHCHECK_TIMEOUT,
				"Time out occured while waiting for response from the UP Health check function"));

			if (Trace.valid(this.getClass(), 22))
				Trace.debug(this.getClass(), 22, "timerAction(TimerEvent aTimerEvent)",
					"Time out occured while waiting for response from the Disk Health Check of the File System Function.");

		} else {
			if (Trace.valid(this.getClass(), 22))
				Trace.debug(this.getClass(), 22, "timerAction(TimerEvent aTimerEvent)",
					"Time out occured after that the Disk Health Check function has been completed.");
		}

		// The timed-out flag is set before waking the caller, so a file system result arriving
		// afterwards is ignored by diskCheckOfFileSystemFinished.
		myTimer = null;
		myIsTimedOut = true;
		notifyDiskHealthCheckIsFinished();
		removeAsListener();
	}

	/**
	 * waitForUP_AndFileSystemHealthCheckToComplete
	 */
	private synchronized void waitForUP_AndFileSystemHealthCheckToComplete() {
		// Blocks the requesting thread on this object's monitor until myIsHealthCheckFinished
		// becomes true.
		if (Trace.valid(this.getClass(), 20))
			Trace.debug(this.getClass(), 20, "waitForUP_AndFileSystemHealthCheckToComplete() - Before wait()");

		try {
			boolean theIsInterrupted = false;
			// The loop re-tests the flag after every wake-up. If notification happened before the
			// wait began, the flag is already true and no wait occurs.
			while (!myIsHealthCheckFinished) {
				try {
					wait();
				} catch (InterruptedException theInterruptedException) {
					// An interrupt does not end the wait. It is remembered and the thread's
					// interrupt status is restored once the check has finished.
					theIsInterrupted = true;
				}
			}
			if (theIsInterrupted)
				Thread.currentThread().interrupt();
		} catch (Throwable theThrowable) {
			UpgradeTrace.error(this.getClass(), "waitForUP_AndFileSystemHealthCheckToComplete()",
				"Throwable caught while waiting for response from ME FRO for disk health check result", theThrowable);
		}

	}

	/**
	 * notifyDiskHealthCheckIsFinished
	 */
	private synchronized void notifyDiskHealthCheckIsFinished() {
		if (Trace.valid(this.getClass(), 20))
			Trace.debug(this.getClass(), 20, "notifyDiskHealthCheckIsFinished() - Before notify()");

		try {
			// The flag is set under the monitor before notify, so a waiter that tests it under the
			// same monitor cannot miss the signal. A single notify is enough for the one
			// requesting thread.
			myIsHealthCheckFinished = true;
			notify();
		} catch (Throwable theThrowable) {
			UpgradeTrace.error(this.getClass(), "notifyDiskHealthCheckIsFinished()",
				"Throwable caught while waiting for response from ME FRO for disk health check result", theThrowable);
		}
	}

	/**
	 * isUP_HealthCheckPerformed
	 * @return the boolean value
	 */
	private synchronized boolean isUP_HealthCheckPerformed() {
		if (Trace.valid(this.getClass(), 20))
			Trace.debug(this.getClass(), 20, "isUP_HealthCheckPerformed()");

		// Synchronized so that the worker, the property callback and the timer thread see each
		// other's updates.
		return myIsUP_HealthCheckExecuted;
	}

	/**
	 * setIsUP_HealthCheckPerformed
	 * @param anIsUP_HealthCheckPerformed
	 */
	private synchronized void setIsUP_HealthCheckPerformed(boolean anIsUP_HealthCheckPerformed) {
		if (Trace.valid(this.getClass(), 20))
			Trace.debug(this.getClass(), 20, "setIsUP_HealthCheckPerformed(boolean anIsUP_HealthCheckPerformed)", "anIsUP_HealthCheckPerformed: " +
				anIsUP_HealthCheckPerformed);

		myIsUP_HealthCheckExecuted = anIsUP_HealthCheckPerformed;
	}

	
	/**
	 * @return the DiskHealthCheckResultFileSystemInformation value
	 */
	private synchronized DiskHealthCheckResultFileSystemInformation getDiskHealthCheckResultFileSystemInformation() {
		if (Trace.valid(this.getClass(), 20))
			Trace.debug(this.getClass(), 20, "getDiskHealthCheckResultFileSystemInformation()");

		// Converts the Object field back to the result type, returning null when no result has
		// been stored yet.
		if (myDiskHealthCheckResultFileSystemInformation != null)
			return (DiskHealthCheckResultFileSystemInformation) myDiskHealthCheckResultFileSystemInformation;
		else
			return null;
	}

	/**
	 * setDiskHealthCheckResultFileSystemInformation
	 * @param aDiskHealthCheckResultFileSystemInformation
	 */
	private synchronized void setDiskHealthCheckResultFileSystemInformation(DiskHealthCheckResultFileSystemInformation aDiskHealthCheckResultFileSystemInformation) {
		if (Trace.valid(this.getClass(), 20))
			Trace.debug(this.getClass(), 20, "setDiskHealthCheckResultFileSystemInformation(DiskHealthCheckResultFileSystemInformation aDiskHealthCheckResultFileSystemInformation)",
				"aDiskHealthCheckResultFileSystemInformation: " + aDiskHealthCheckResultFileSystemInformation);
		
		// Used only by timerAction; propertyChange writes the field directly.
		myDiskHealthCheckResultFileSystemInformation = aDiskHealthCheckResultFileSystemInformation;
	}

}
