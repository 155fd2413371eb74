package se.elnolia.cello.upgradepackage.util.datacontainer;

/**
 * A helper java class to relate information that can be stored in the attribute
 * objectOfReference from the class UpgradeSessionStateChangeInformation.
 */
public class VerifyingFTC_Information
		extends
			VerificationInformation {

	/**
	 * 
	 * @param objRef
	 *            The reference object in which progressStatas shall be
	 *            registered
	 */
	public VerifyingFTC_Information(Object objRef) {
		// Header 40 with its own slogan, which overrides translation.
		super(objRef, 40,
				"Verifying the Fault Tolerant Core (FTC) states");
	}
}
