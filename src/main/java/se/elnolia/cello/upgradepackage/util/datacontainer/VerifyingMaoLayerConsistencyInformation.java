package se.elnolia.cello.upgradepackage.util.datacontainer;

/**
 * A helper java class to relate information that can be stored in the attribute
 * objectOfReference from the class UpgradeSessionStateChangeInformation.
 */
public class VerifyingMaoLayerConsistencyInformation extends
		VerificationInformation {

	/**
	 * Pre-defined integer value to represent phase="Verifying that the MAO
	 * Layer supports all information required by SU function."
	 */
	public static final int VERIFYING_MAO_LAYER_CONSISTENCY = 70;

	public VerifyingMaoLayerConsistencyInformation(Object obj) {
		// Header 70 comes from the public constant, so callers can match it. The slogan is fixed
		// here.
		super(
				obj,
				VERIFYING_MAO_LAYER_CONSISTENCY,
				"Verifying that the MAO Layer supports all information required by SU function.");
	}
}
