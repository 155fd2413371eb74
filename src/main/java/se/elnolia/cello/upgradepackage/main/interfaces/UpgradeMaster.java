package se.elnolia.cello.upgradepackage.main.interfaces;

/**
 * Master to which UpgradeParticipators report the completion of upgrade
 * steps. UpgradeMasterExtended provides a richer set of API's to
 * UpgradeParticipators interested in Upgrade Progress.
 * 
 */
public interface UpgradeMaster {

	/**
	 * A UpgradeParticipator calls this API method on the master to inform that
	 * it has completed a certain action related to upgrade step(preload,
	 * convert, execute).
	 * 
	 * @param caller
	 *            - Subscribed UpgradeParticipator
	 * @param currentStep
	 *            - Upgrade step the above UpgradeParticipator has completed
	 * @param result
	 *            - true if the action was executed successfully, else false
	 */
	void triggerConfirmed(UpgradeParticipator caller, String currentStep, boolean result);

}
