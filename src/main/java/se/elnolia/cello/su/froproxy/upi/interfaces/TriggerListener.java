package se.elnolia.cello.su.froproxy.upi.interfaces;

import se.elnolia.cello.su.froproxy.upi.UpgradeTriggerResultInformation;

/**
 * Told by the UPI proxy when an asynchronously sent upgrade trigger has been confirmed.
 */
public interface TriggerListener {

	/**
	 * Called with the result of the trigger it was handed with.
	 */
	void triggerResponse(UpgradeTriggerResultInformation anUpgradeTriggerResultInformation);

}
