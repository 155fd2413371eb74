package se.elnolia.cello.upgradepackage.install.event;

/**
 * This class is used to inform the Installer module about the rejection reason
 * of Cancel Install Operation. This class extends CancelInstallResponseEvent
 */
public class CancelInstallRejectedEvent extends CancelInstallResponseEvent {
	/**
	 * Constructor of CancelInstallRejectedEvent class taking source of Event as
	 * its parameter. It may contain the reason for cancelling installation.
	 * 
	 * @param source
	 *            Object source of Event.
	 */
	public CancelInstallRejectedEvent(Object source) {
		// Despite the Javadoc, no reason is stored here; only the source is kept, and the type
		// marks the rejection.
		super(source);
	}
}
