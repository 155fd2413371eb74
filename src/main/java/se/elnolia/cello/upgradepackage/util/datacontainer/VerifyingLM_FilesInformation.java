package se.elnolia.cello.upgradepackage.util.datacontainer;

/**
 * A helper java class to relate information that can be stored in the attribute
 * objectOfReference from the class UpgradeSessionStateChangeInformation.
 */
public class VerifyingLM_FilesInformation extends VerificationInformation {

	/**
	 * 
	 * @param obj
	 *            The object for which information is registered
	 */
	public VerifyingLM_FilesInformation(Object obj) {
		// Header 41. The fixed slogan replaces translation of the header.
		super(
				obj,
				41,
				"Verifying that all required load module files are installed for supported PIUs according to the Upgrade Control File");
	}
}
