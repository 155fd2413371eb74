package se.elnolia.cello.upgradepackage.util.datacontainer;

/**
 * A helper java class to relate information that can be stored in the attribute
 * objectOfReference from the class UpgradeSessionStateChangeInformation.
 */
public class VerifyingJVM_PIUsInformation extends VerificationInformation {

	/**
	 * 
	 * @param objRef
	 *            The reference object in which progressStatas shall be
	 *            registered
	 */
	public VerifyingJVM_PIUsInformation(Object objRef) {
		// Header 39. This slogan overrides the translated text.
		super(objRef, 39,
				"Verifying that the JVM MP(s) is operational");
	}
}
