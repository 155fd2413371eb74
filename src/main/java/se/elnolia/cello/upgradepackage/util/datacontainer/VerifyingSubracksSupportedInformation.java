package se.elnolia.cello.upgradepackage.util.datacontainer;

/**
 * A helper java class to relate information that can be stored in the attribute
 * objectOfReference from the class UpgradeSessionStateChangeInformation.
 */
public class VerifyingSubracksSupportedInformation
		extends
			VerificationInformation {

	/**
	 * 
	 * @param obj
	 *            The representative object
	 */
	public VerifyingSubracksSupportedInformation(Object obj) {
		// Only header 42 is given, so the slogan is translated.
		super(obj, 42);
	}
}
