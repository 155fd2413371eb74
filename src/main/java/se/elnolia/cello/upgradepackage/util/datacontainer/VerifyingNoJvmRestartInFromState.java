package se.elnolia.cello.upgradepackage.util.datacontainer;

/**
 * Java class that warps information for verifying the case when an upgrade
 * intended to be executed without JVM restart.
 */
public class VerifyingNoJvmRestartInFromState extends VerificationInformation {

	/**
	 * 
	 * @param obj
	 *            Reference to UpgradeSession Mo.
	 */
	public VerifyingNoJvmRestartInFromState(Object obj) {
		// Header 78 with a fixed slogan.
		super(obj, 78,
				"Verifying that no JVM restart will be executed in from state");
	}
}
