/*
 * Callbacks for the outcome of a piu type install, keyed by an int reference id; a rejection can
 * also carry detail text.
 */
package se.elnolia.cello.upgradepackage.main.interfaces;

public interface PiuTypeInstallListener {

	void installPiuTypeConfirmed(int referenceId);

	void installPiuTypeRejected(int referenceId, InstallRejectReason rejectReason);

	void installPiuTypeRejected(int referenceId, InstallRejectReason rejectReason,
			String optionalRejectDetails);
}
