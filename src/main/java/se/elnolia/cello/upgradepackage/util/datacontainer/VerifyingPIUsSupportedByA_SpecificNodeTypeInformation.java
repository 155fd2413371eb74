package se.elnolia.cello.upgradepackage.util.datacontainer;

/**
 * A helper java class to relate information that can be stored in the attribute
 * objectOfReference from the class UpgradeSessionStateChangeInformation.
 */
public class VerifyingPIUsSupportedByA_SpecificNodeTypeInformation
		extends
			VerificationInformation {

	/**
	 * 
	 * @param obj
	 *            The loadServerMo
	 */
	public VerifyingPIUsSupportedByA_SpecificNodeTypeInformation(Object obj) {
		// Header 65 with its own slogan instead of a translated one.
		super(
				obj,
				65,
				"Verifying that the used PIUs in the node are supported by a specific node type according to the Upgrade Control File");
	}
}
