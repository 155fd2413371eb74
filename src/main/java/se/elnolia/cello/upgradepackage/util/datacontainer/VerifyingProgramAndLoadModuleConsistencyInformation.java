package se.elnolia.cello.upgradepackage.util.datacontainer;

/**
 * A helper java class to relate information that can be stored in the attribute
 * objectOfReference from the class UpgradeSessionStateChangeInformation.
 */
public class VerifyingProgramAndLoadModuleConsistencyInformation extends
		VerificationInformation {

	public VerifyingProgramAndLoadModuleConsistencyInformation(Object obj) {
		// Header 72 with its own slogan.
		super(
				obj,
				72,
				"Verifying that references from Program MOs to LoadModule MOs are consistent.");
	}
}
