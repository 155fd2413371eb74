package se.elnolia.cello.upgradepackage.util.datacontainer;

/**
 * A helper java class to relate information that can be stored in the attribute
 * objectOfReference from the class UpgradeSessionStateChangeInformation.
 */
public class VerifyingLM_TypesInSWA_ConnectionsInformation extends
		VerificationInformation {

	/**
	 * 
	 * @param obj
	 *            The representative object
	 */
	public VerifyingLM_TypesInSWA_ConnectionsInformation(Object obj) {
		// No slogan is given, so getProgressSlogan translates header 45.
		super(
				obj,
				45);
	}
}
