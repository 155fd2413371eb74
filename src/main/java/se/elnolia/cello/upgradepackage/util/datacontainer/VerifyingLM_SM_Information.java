package se.elnolia.cello.upgradepackage.util.datacontainer;

/**
 * A helper java class to relate information that can be stored in the attribute
 * objectOfReference from the class UpgradeSessionStateChangeInformation.
 */
public class VerifyingLM_SM_Information extends VerificationInformation {

	public VerifyingLM_SM_Information(Object obj) {
		// Header 69 with its own slogan.
		super(
				obj,
				69,
				"Verifying that the signature for the load module files are valid.");
	}
}
