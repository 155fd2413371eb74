package se.elnolia.cello.upgradepackage.util.datacontainer;

/**
 * A helper java class to relate information that can be stored in the attribute
 * objectOfReference from the class UpgradeSessionStateChangeInformation.
 */
public class VerifyingAvailableDiskSpaceIsSufficientForInstallInformation
		extends VerificationInformation {

	/**
	 * 
	 * @param obj
	 *            The Disc Mo containing information about free space.
	 */
	public VerifyingAvailableDiskSpaceIsSufficientForInstallInformation(
			Object obj) {
		// Header 64. The explicit slogan overrides any translated text for this header.
		super(obj, 64,
				"Verifying that available space on C- and D- disk partition(s) is sufficient for installation of required load module files");
	}
}
