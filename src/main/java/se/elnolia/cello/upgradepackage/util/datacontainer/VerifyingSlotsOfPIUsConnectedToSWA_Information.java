package se.elnolia.cello.upgradepackage.util.datacontainer;

/**
 * A helper java class to relate information that can be stored in the attribute
 * objectOfReference from the class UpgradeSessionStateChangeInformation.
 */
public class VerifyingSlotsOfPIUsConnectedToSWA_Information extends
		VerificationInformation {

	/**
	 * 
	 * @param obj
	 *            The representative object
	 */
	public VerifyingSlotsOfPIUsConnectedToSWA_Information(Object obj) {
		// No slogan is given, so getProgressSlogan translates header 44.
		super(obj,
				44);
	}
}
