package se.elnolia.cello.upgradepackage.util.datacontainer;

/**
 * A helper java class to relate information that can be stored in the attribute
 * objectOfReference from the class UpgradeSessionStateChangeInformation.
 */
public class VerifyingPiuTypeConfigOverlappInformation extends
		VerificationInformation {

	public VerifyingPiuTypeConfigOverlappInformation(Object obj) {
		// No slogan is given, so the text comes from translating header 43.
		super(obj,
				43);
	}
}
