package se.elnolia.cello.upgradepackage.util.datacontainer;

/**
 * A helper java class to relate information that can be stored in the attribute
 * objectOfReference from the class UpgradeSessionStateChangeInformation.
 */
public class VerifyingPossibleToCreateRequiredNumberOfCVsInformation extends
		VerificationInformation {

	/**
	 * 
	 * @param obj
	 *            The loadServerMo
	 */
	public VerifyingPossibleToCreateRequiredNumberOfCVsInformation(Object obj) {
		// Header 17 with a fixed slogan.
		super(
				obj,
				17,
				"Verifying that it is possible to create the required number of CV's during the upgrade phase");
	}
}
