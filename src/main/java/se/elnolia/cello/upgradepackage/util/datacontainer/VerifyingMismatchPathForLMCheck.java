package se.elnolia.cello.upgradepackage.util.datacontainer;

/**
 * Java class that warps information for verifying mismatch path information
 * among Load Modules.
 */
public class VerifyingMismatchPathForLMCheck extends VerificationInformation {

	/**
	 * 
	 * @param obj
	 *            Reference to UpgradeSession Mo.
	 */
	public VerifyingMismatchPathForLMCheck(Object obj) {
		// Header 67 with an explicit slogan.
		super(obj, 67,
				"Verifying that the LM file path in the UCF is not matching the one configured in the node.");
	}
}
