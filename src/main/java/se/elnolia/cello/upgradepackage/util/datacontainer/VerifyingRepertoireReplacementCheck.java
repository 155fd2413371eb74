package se.elnolia.cello.upgradepackage.util.datacontainer;

/**
 * Java class that warps information for verifying repertoire replacement check
 * 
 */
public class VerifyingRepertoireReplacementCheck extends
		VerificationInformation {

	/**
	 * 
	 * @param obj
	 * 
	 *            Reference to UpgradeSession Mo.
	 * 
	 */
	public VerifyingRepertoireReplacementCheck(Object obj) {
		// Header 68 with an explicit slogan.
		super(obj, 68,
				"Verifying that repertoire replacement definitions in UCF are consistent.");
	}
}
