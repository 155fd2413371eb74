/*
 * Lets a participator answer a node-started indication by confirming, rejecting with a reason, or
 * warning with a reason.
 */
package se.elnolia.cello.upgradepackage.main.interfaces;

public interface RestoreResponse {

	void nodeStartedConfirmed(RestoreParticipator aParticipator);

	void nodeStartedRejected(RestoreParticipator aParticipator, String aRejectReason);

	void nodeStartedWarning(RestoreParticipator aParticipator, String aWarningReason);

}
