package se.elnolia.cello.upgradepackage.util.datacontainer;

/**
 * A helper java class to relate information that can be stored in the attribute
 * objectOfReference from the class UpgradeSessionStateChangeInformation.
 */
public class VerifyingPIUsSupportedInformation extends VerificationInformation {

	/**
	 * 
	 * @param obj
	 *            The loadServerMo
	 */
	public VerifyingPIUsSupportedInformation(Object obj) {
		// Header 18. The explicit slogan wins over translation.
		super(
				obj,
				18,
				"Verifying that the used PIUs in the node are supported according to the Upgrade Control File");
	}
}
