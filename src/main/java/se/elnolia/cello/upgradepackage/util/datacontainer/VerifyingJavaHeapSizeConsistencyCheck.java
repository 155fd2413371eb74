package se.elnolia.cello.upgradepackage.util.datacontainer;

/**
 * Class to wrap information when verifying that javaHeapSize is consistently
 * defined in the UCF.
 */
public class VerifyingJavaHeapSizeConsistencyCheck extends
		VerificationInformation {

	/**
	 * 
	 * @param obj
	 *            Reference to UpgradeSession Mo.
	 */
	public VerifyingJavaHeapSizeConsistencyCheck(Object obj) {
		// Header 79 with an explicit slogan.
		super(obj, 79,
				"Verifying that UCF attribute javaHeapSize has been specified in a consistent manner.");
	}
}
