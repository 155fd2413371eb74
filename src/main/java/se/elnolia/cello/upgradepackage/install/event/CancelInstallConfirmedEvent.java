package se.elnolia.cello.upgradepackage.install.event;

/**
 * This class is used to inform the Installer module about the confirmation for
 * Cancel Operation. It extends CancelInstallResponseEvent class
 */

public class CancelInstallConfirmedEvent extends CancelInstallResponseEvent {

	/**
	 * Adds no state; the subclass type alone marks the response as a confirmation.
	 */
	public CancelInstallConfirmedEvent(Object source) {
		super(source);
	}
}
