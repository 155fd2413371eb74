/*
 * Registers and unregisters RestoreParticipator instances with the restore service.
 */
package se.elnolia.cello.upgradepackage.main.interfaces;

public interface RestoreSubscription {
	void addAsListener(RestoreParticipator aParticipator);

	void removeAsListener(RestoreParticipator aParticipator);

}
