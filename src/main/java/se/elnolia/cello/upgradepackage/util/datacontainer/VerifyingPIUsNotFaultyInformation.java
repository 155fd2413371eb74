package se.elnolia.cello.upgradepackage.util.datacontainer;

/**
 * A helper java class to relate information that can be stored in the attribute
 * objectOfReference from the class UpgradeSessionStateChangeInformation.
 */
public class VerifyingPIUsNotFaultyInformation extends VerificationInformation {

	/**
	 * 
	 * @param obj
	 *            The loadServerMo
	 */
	public VerifyingPIUsNotFaultyInformation(Object obj) {
		// Header 20. This slogan overrides translation.
		super(
				obj,
				20,
				"Verifying that Plug In Units (PIUs) on the node are not faulty before the upgrade is initiated");
	}
}
