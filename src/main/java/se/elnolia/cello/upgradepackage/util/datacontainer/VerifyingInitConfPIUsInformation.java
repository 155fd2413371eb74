package se.elnolia.cello.upgradepackage.util.datacontainer;

/**
 * A helper java class to relate information that can be stored in the attribute
 * objectOfReference from the class UpgradeSessionStateChangeInformation.
 */
public class VerifyingInitConfPIUsInformation extends VerificationInformation {

	/**
	 * 
	 * @param obj
	 *            The representative object
	 */
	public VerifyingInitConfPIUsInformation(Object obj) {
		// Header 38. This slogan takes precedence over translating the header.
		super(
				obj,
				38,
				"Verifying that initial configured PIUs (with programs) are supported by the Upgrade Package (in UCF) and that all load modules referenced in programs are valid");
	}
}
