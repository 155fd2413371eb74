package se.elnolia.cello.upgradepackage.util.datacontainer;

/**
 * A helper java class to relate information that can be stored in the attribute
 * objectOfReference from the class UpgradeSessionStateChangeInformation.
 */
public class VerifyingProgramConsistenciesInformation extends
		VerificationInformation {

	public VerifyingProgramConsistenciesInformation(Object obj) {
		// Only the header is given, so the slogan is the translation of 47.
		super(obj, 47);
	}
}
