package se.elnolia.cello.upgradepackage.util.datacontainer;

/**
 * A helper java class to relate information that can be stored in the attribute
 * objectOfReference from the class UpgradeSessionStateChangeInformation.
 */
public class VerifyingPiuTypeLoadListsInformation extends
		VerificationInformation {

	/**
	 * 
	 * @param obj
	 *            The representative object
	 */
	public VerifyingPiuTypeLoadListsInformation(Object obj) {
		// Only header 46 is given, so the slogan is always the translation of 46.
		super(
				obj,
				46);
	}
}
