package se.elnolia.cello.upgradepackage.util.datacontainer;

/**
 * A helper java class to relate information that can be stored in the attribute
 * objectOfReference from the class UpgradeSessionStateChangeInformation.
 */
public class VerifyingChecksumForUCFInformation extends VerificationInformation {

	/**
	 * Standard constructor.
	 * 
	 * @param obj
	 *            The application represented by an UpgradeActionMO
	 */
	public VerifyingChecksumForUCFInformation(Object obj) {
		// Header 75 with a fixed slogan that overrides translation.
		super(obj, 75,
				"Verifying the checksum for UCF related to selected UP.");
	}
}
