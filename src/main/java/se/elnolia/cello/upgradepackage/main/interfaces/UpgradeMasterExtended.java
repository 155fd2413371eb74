package se.elnolia.cello.upgradepackage.main.interfaces;

public interface UpgradeMasterExtended extends UpgradeMaster {
	
	/**
	 * Result codes for the int variant of triggerConfirmed; 0 means not OK, so a zeroed value
	 * reads as failure.
	 */
	public static final int AUE_CONFIRM_NOK = 0;

	public static final int AUE_CONFIRM_OK = 1;

	public static final int AUE_CONFIRM_WITH_WARNING = 2;

	/**
	 * A UpgradeParticipator calls this API method on the master to inform that
	 * it has completed a certain action related to upgrade step(preload,
	 * convert, execute). To have more elaborate
	 * details, this method can be used instead of void
	 * triggerConfirmed(UpgradeParticipator caller, String currentStep, boolean
	 * result);
	 * 
	 * @param caller
	 *            - Subscribed UpgradeParticipator
	 * @param currentStep
	 *            - Upgrade step the above UpgradeParticipator has completed
	 * @param result
	 *            - Result code of the command
	 * @param details
	 *            - Messages describing the result
	 */
	void triggerConfirmed(UpgradeParticipator caller, String currentStep, int result, String[] details);

	/**
	 * Subscribed UpgradeParticipator gives the master progress indications
	 * through this API
	 * 
	 * @param caller
	 *            - Subscribed UpgradeParticipator
	 * @param currentStep
	 *            - Upgrade step in which the UpgradeParticipator is undergoing
	 *            action
	 * @param progressMsgs
	 *            - message describing the progress
	 */
	void triggerProgress(UpgradeParticipator caller, String currentStep, String[] progressMsgs);

}
