package se.elnolia.cello.su.timerforverification;

import java.util.Collection;
import java.util.LinkedList;

import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumberAndRevision;
import se.elnolia.cello.upgradepackage.trace.Trace;

/**
 * Keeps the one verification timer of the node. The timer is started for an Upgrade Package
 * when its load modules have been checksummed, during installation or verification of upgrade;
 * while it runs, a later verification may skip the load modules already checksummed. The timer
 * belongs to one Upgrade Package (document number and revision) at a time: preparing it for
 * another package replaces it.
 */
public class VerificationTimerController {

	/**
	 * How long the checksums taken at installation or verification are trusted [ms]. The code base
	 * gives no duration; one hour is this project's own choice.
	 */
	public static final int VERIFICATION_TIMER_DURATION_IN_MS = 60 * 60 * 1000;

	/**
	 * Created lazily by instance(); every field of the instance is read and written only under its
	 * lock.
	 */
	private static VerificationTimerController myInstance = null;

	private VerificationTimer myVerificationTimer = null;

	/** The Upgrade Package the timer belongs to. */
	private ProductNumberAndRevision myUpgradePackage = null;

	private VerificationTimerController() {
	}

	/**
	 * Synchronized so two first callers cannot create two controllers.
	 */
	public static synchronized VerificationTimerController instance() {
		if (myInstance == null) {
			myInstance = new VerificationTimerController();
		}
		return myInstance;
	}

	/**
	 * Called at start of SU: no timer runs after a restart.
	 */
	public synchronized void init() {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "init()");
		}
		// Also clears the owner, so after init no package owns a timer.
		stopVerificationTimer();
	}

	/**
	 * Starts (or restarts) the timer for the given Upgrade Package with the load modules that are
	 * checksummed during the installation. For the package that already owns the timer the load
	 * modules are added to those checksummed before.
	 */
	public synchronized void prepareToStartVerificationTimerDuringInstallation(String anUP_DocumentNumber,
			String anUP_DocumentRevision, Collection aLoadModules) {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "prepareToStartVerificationTimerDuringInstallation(String anUP_DocumentNumber, String anUP_DocumentRevision, Collection aLoadModules)",
					"anUP_DocumentNumber: " + anUP_DocumentNumber + "\n\tanUP_DocumentRevision: " + anUP_DocumentRevision
					+ "\n\taLoadModules: " + aLoadModules);
		}
		// false: a running timer of the same package keeps the load modules checksummed before.
		prepareToStart(anUP_DocumentNumber, anUP_DocumentRevision, aLoadModules, false);
	}

	/**
	 * Starts (or restarts) the timer for the given Upgrade Package with the load modules that
	 * passed the checksum control at verification of upgrade. For the package that already owns
	 * the timer the list starts over with these load modules.
	 */
	public synchronized void prepareToStartVerificationTimerDuringVerifyUpgrade(String anUP_DocumentNumber,
			String anUP_DocumentRevision, Collection aLoadModules) {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "prepareToStartVerificationTimerDuringVerifyUpgrade(String anUP_DocumentNumber, String anUP_DocumentRevision, Collection aLoadModules)",
					"anUP_DocumentNumber: " + anUP_DocumentNumber + "\n\tanUP_DocumentRevision: " + anUP_DocumentRevision
					+ "\n\taLoadModules: " + aLoadModules);
		}
		// true: a running timer of the same package drops its earlier load modules.
		prepareToStart(anUP_DocumentNumber, anUP_DocumentRevision, aLoadModules, true);
	}

	private void prepareToStart(String anUP_DocumentNumber, String anUP_DocumentRevision, Collection aLoadModules,
			boolean aVerifyUpgrade) {
		// A null collection counts as no checksummed load modules.
		Collection theLoadModules = (aLoadModules == null) ? new LinkedList() : aLoadModules;

		// Same package: the existing timer is reused and its duration renewed instead of a new one
		// being built.
		if (myVerificationTimer != null && isTimerOwnedBy(anUP_DocumentNumber, anUP_DocumentRevision)) {
			// A new verification of upgrade empties the list before the new load modules are added.
			myVerificationTimer.updateTimerDuration(VERIFICATION_TIMER_DURATION_IN_MS, aVerifyUpgrade);
			myVerificationTimer.setLoadModulesThatHaveBeenChecksumed(theLoadModules);
			// A stopped timer of the same package is started again.
			if (!myVerificationTimer.isStartedTimer()) {
				myVerificationTimer.startTimer();
			}
			return;
		}

		// Another package, or none: the old timer is stopped first, so at most one timer ever
		// runs.
		stopVerificationTimer();
		// A copy of the caller's collection, so later changes to it do not reach the new timer.
		myVerificationTimer = new VerificationTimer(VERIFICATION_TIMER_DURATION_IN_MS, new LinkedList(theLoadModules),
				aVerifyUpgrade);
		// Timer and owner are set together; stopVerificationTimer clears them together, so both
		// are null or both are set.
		myUpgradePackage = new ProductNumberAndRevision(anUP_DocumentNumber, anUP_DocumentRevision);
		myVerificationTimer.startTimer();
	}

	/**
	 * @return true if a verification timer runs, whichever package it belongs to.
	 */
	public synchronized boolean isVerificationTimerRunning() {
		return myVerificationTimer != null && myVerificationTimer.isStartedTimer();
	}

	/**
	 * @return true if a verification timer runs for the given Upgrade Package.
	 */
	public synchronized boolean isVerificationTimerRunning(String anUP_DocumentNumber, String anUP_DocumentRevision) {
		return isVerificationTimerRunning() && isTimerOwnedBy(anUP_DocumentNumber, anUP_DocumentRevision);
	}

	/**
	 * @return true if a verification timer runs that was started by a verification of upgrade.
	 */
	public synchronized boolean isVerificationTimerRunningAfterVerifyUpgrade() {
		// Checked after isVerificationTimerRunning, so myVerificationTimer is not null here.
		return isVerificationTimerRunning() && myVerificationTimer.isVerifyUpgrade();
	}

	/**
	 * @return the current verification timer, or null if there is none.
	 */
	public synchronized VerificationTimer getVerificationTimer() {
		// The live timer is returned; another thread may stop or replace it once the lock is
		// released.
		return myVerificationTimer;
	}

	/**
	 * @return the verification timer of the given Upgrade Package, or null if it has none.
	 */
	public synchronized VerificationTimer getVerificationTimer(String anUP_DocumentNumber, String anUP_DocumentRevision) {
		if (myVerificationTimer != null && isTimerOwnedBy(anUP_DocumentNumber, anUP_DocumentRevision)) {
			return myVerificationTimer;
		}
		return null;
	}

	/**
	 * Stops any verification timer.
	 */
	public synchronized void stopVerificationTimer() {
		if (myVerificationTimer != null) {
			if (Trace.valid(getClass(), 20)) {
				Trace.debug(getClass(), 20, "stopVerificationTimer()", "Stops the verification timer of UP: " + myUpgradePackage);
			}
			myVerificationTimer.stopTimer();
		}
		myVerificationTimer = null;
		myUpgradePackage = null;
	}

	/**
	 * Stops the verification timer if it belongs to the given Upgrade Package.
	 */
	public synchronized void stopVerificationTimer(ProductNumberAndRevision anUpgradePackage) {
		// A null package, or one that does not own the timer, leaves the timer running.
		if (myVerificationTimer != null && anUpgradePackage != null
				&& isTimerOwnedBy(anUpgradePackage.getProductNumber(), anUpgradePackage.getRevision())) {
			stopVerificationTimer();
		}
	}

	/**
	 * Called by the timer when it has expired.
	 */
	public synchronized void removeTimer(VerificationTimer aVerificationTimer) {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "removeTimer(VerificationTimer aVerificationTimer)", "aVerificationTimer: " + aVerificationTimer);
		}
		// Identity check: an old timer that expires after being replaced only stops itself and
		// leaves the current timer and its owner alone.
		if (aVerificationTimer == myVerificationTimer) {
			stopVerificationTimer();
		} else if (aVerificationTimer != null) {
			aVerificationTimer.stopTimer();
		}
	}

	private boolean isTimerOwnedBy(String anUP_DocumentNumber, String anUP_DocumentRevision) {
		// A null owner never matches, so with no timer no package is its owner.
		return myUpgradePackage != null && myUpgradePackage.equals(anUP_DocumentNumber, anUP_DocumentRevision);
	}
}
