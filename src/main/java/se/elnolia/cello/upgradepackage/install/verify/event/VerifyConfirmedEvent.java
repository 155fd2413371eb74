package se.elnolia.cello.upgradepackage.install.verify.event;

/**
 * Description: </br>
 * Indicator that the verify process was accepted.</br>
 * I.e. the upgrade package can be fully installed.</br>
 */
public class VerifyConfirmedEvent extends VerifyResponseEvent {

	/**
	 * The constructor with the object that fire this event.
	 * 
	 * @param from
	 *            the object that fire this event.
	 */
	public VerifyConfirmedEvent(Object from) {

		// This carries no data beyond the source; a rejected verify is reported with
		// VerifyRejectedEvent.
		super(from);
	}
}
