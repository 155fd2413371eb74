package se.elnolia.cello.upgradepackage.util.datacontainer;

/**
 * A helper java class to relate information that can be stored in the attribute
 * objectOfReference from the class UpgradeSessionStateChangeInformation.
 */
public class VerifyingChecksumForLMsInformation extends VerificationInformation {

	/**
	 * 
	 * @param obj
	 *            The object for which information is registered
	 */
	public VerifyingChecksumForLMsInformation(Object obj) {
		// Header 19. The slogan is given here, so translation of 19 is not used.
		super(obj,
				19,
				"Verifying checksum for all load modules that has a checksum value defined in the Upgrade Control File");
	}
}
