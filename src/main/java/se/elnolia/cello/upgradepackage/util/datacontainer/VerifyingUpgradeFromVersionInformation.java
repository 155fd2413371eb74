package se.elnolia.cello.upgradepackage.util.datacontainer;

/**
 * A helper java class to relate information that can be stored in the attribute
 * objectOfReference from the class UpgradeSessionStateChangeInformation.
 */
public class VerifyingUpgradeFromVersionInformation extends
		VerificationInformation {

	/**
	 * 
	 * @param obj
	 *            The loadServerMo
	 */
	public VerifyingUpgradeFromVersionInformation(Object obj) {
		// Header 16 with a fixed slogan.
		super(
				obj,
				16,
				"Verifying that the upgrade window defined in the Upgrade Control File allows an upgrade");
	}
}
