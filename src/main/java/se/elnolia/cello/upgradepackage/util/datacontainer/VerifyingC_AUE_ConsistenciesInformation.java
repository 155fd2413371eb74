package se.elnolia.cello.upgradepackage.util.datacontainer;

/**
 * A helper java class to relate information that can be stored in the attribute
 * objectOfReference from the class UpgradeSessionStateChangeInformation.
 */
public class VerifyingC_AUE_ConsistenciesInformation extends
		VerificationInformation {

	/**
	 * Pre-defined integer value to represent phase=
	 * "Verifying C_AUEs are specified in a consistent way."
	 */
	public static final int VERIFYING_C_AUE_CONSISTENCY = 76;

	/**
	 * Uses the public constant, so other code can compare getProgressHeader against 76 without a
	 * literal.
	 */
	public VerifyingC_AUE_ConsistenciesInformation(Object obj) {
		super(obj, VERIFYING_C_AUE_CONSISTENCY,
				"Verifying C_AUEs are specified in a consistent way.");
	}
}
