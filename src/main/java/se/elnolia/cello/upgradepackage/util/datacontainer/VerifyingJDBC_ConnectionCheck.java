package se.elnolia.cello.upgradepackage.util.datacontainer;

/**
 * Class to wrappe information for verifying a JDBC connection.
 */
public class VerifyingJDBC_ConnectionCheck extends VerificationInformation {

	/**
	 * 
	 * @param obj
	 *            Reference to UpgradeSession Mo.
	 */
	public VerifyingJDBC_ConnectionCheck(Object obj) {
		// Header 77 with a fixed slogan.
		super(obj, 77,
				"Verifying that its possible to connect to the Database via JDBC.");
	}
}
