package se.elnolia.cello.upgradepackage.util.datacontainer;

/**
 * A helper java class to relate information that can be stored in the attribute
 * objectOfReference from the class UpgradeSessionStateChangeInformation.
 */
public class VerifyingDiskHealthCheck
		extends
			VerificationInformation {

	/**
	 * Header 66. This explicit slogan is returned instead of a translated one.
	 */
	public VerifyingDiskHealthCheck(Object obj) {
		super(
				obj,
				66,
				"Verifying that the file system, configuration versions and/or upgrade packages are NOT corrupt");
	}
}
