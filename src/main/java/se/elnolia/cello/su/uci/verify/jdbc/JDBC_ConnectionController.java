package se.elnolia.cello.su.uci.verify.jdbc;

import com.polyhedra.sql.Connection;
import com.polyhedra.sql.DriverManager;
import com.polyhedra.sql.SQLException;

import se.elnolia.cello.su.uci.verify.VerificationResult;
import se.elnolia.cello.support.control.Control;
import se.elnolia.cello.upgradepackage.main.util.ActionResultData;
import se.elnolia.cello.upgradepackage.main.util.ActionResultInformationEnum;
import se.elnolia.cello.upgradepackage.trace.Trace;

/**
 * This requirement is about checking connection to Polyhedra.
 * If the Polyhedra JDBC driver is found and
 * connection is established and no errors are reported
 * then return with success result.
 * In the other case, return with failed result.
 * On Linux the check is skipped.
 */

public class JDBC_ConnectionController {

	private static final String JDBC_DRIVER = "com.polyhedra.jdbc.JdbcDriver";
	private static final String HOST = "127.0.0.1";
	private static final String PORT = "5434";
	private static final String POLYHEDRA_URL = "jdbc:polyhedra://" + HOST
			+ ":" + PORT;
			

	public JDBC_ConnectionController() {
	};

	/**
	 * This requirement is about checking connection to Polyhedra. Try locate
	 * Polyhedra JDBC driver by using "forName" method. "forName"-method should
	 * invoke the initialization of the class and it will call the required
	 * static initialization blocks of this class. After that the normal code
	 * flow can continue using that class.
	 * 
	 * @return VerificationResult Will return with the success or failure
	 *         VerificationResult related to the operation requested.
	 */
	public VerificationResult execute() {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "execute()");
		}

		// The OS code is compared against 1 only, so any other value runs the full connection
		// check.
		int os = Control.getOs();

		// 1 denotes Linux, where Polyhedra is not supported
		if (os == 1) {
			if (Trace.valid(this.getClass(), 40)) {
				Trace.debug(this.getClass(), 40, "execute()",
						"DB Connection check will be not performed as Polyhedra is not supported in Linux OS");
			}

			return new VerificationResult(true);

		} else {

			Connection connection = null;
			String aditionalInformation = "";

			try {
				// A missing driver class, whether it shows up as ClassNotFoundException or
				// NoClassDefFoundError, counts as Polyhedra not being installed and passes.
				// Instantiation and access failures fail the check.
				Class.forName(JDBC_DRIVER).newInstance();
			} catch (InstantiationException exception) {
				aditionalInformation = "Not possible to connect to the DB by using JDBC "
						+ "due to Polyhedra driver not found."
						+ "\n\tDetails: "
						+ exception;
				return defineVerificationResult(aditionalInformation);
			} catch (java.lang.NoClassDefFoundError noDefClassException) {
				if (Trace.valid(this.getClass(), 20)) {
					Trace.debug(this.getClass(), 20, "execute()",
							"Do not report problems sine the Polyhedra functionallity "
									+ "not even is part of the node configuration"
									+ "\n\tNoClassDefFoundError: "
									+ noDefClassException);
				}
				// We have a server or client with no POLY functionallity installed.
				// Do notreport problems, since we will pass this step
				return new VerificationResult(true);
			} catch (java.lang.ClassNotFoundException exception) {
				if (Trace.valid(this.getClass(), 20)) {
					Trace.debug(this.getClass(), 20, "execute()",
							"Do not report problems sine the Polyhedra functionallity "
									+ "not even is part of the node configuration"
									+ "\n\tClassNotFoundException: "
									+ exception);
				}
				// We have a server or client with no POLY functionallity installed.
				// Do notreport problems, since we will pass this step
				return new VerificationResult(true);
			} catch (IllegalAccessException exception) {
				aditionalInformation = "Not possible to connect to the DB by using JDBC "
						+ "due to can not access the Polyhedra JDBC driver."
						+ "\n\tDetails: "
						+ exception;
				return defineVerificationResult(aditionalInformation);
			} catch (Throwable problem) {
				aditionalInformation = "Not possible to connect to the DB by using JDBC "
						+ "due to a connection problem occured."
						+ "\n\tDetails: "
						+ problem;
				return defineVerificationResult(aditionalInformation);
			}

			try {
				// Connects with no user or password to the local Polyhedra port. An SQLException
				// here is a real failure, unlike a missing class.
				connection = DriverManager.getConnection(POLYHEDRA_URL);
			} catch (java.lang.NoClassDefFoundError noDefClassException) {
				if (Trace.valid(this.getClass(), 20)) {
					Trace.debug(this.getClass(), 20, "execute()",
							"Do not report problems sine the Polyhedra functionallity "
									+ "not even is part of the node configuration"
									+ "\n\tNoClassDefFoundError: "
									+ noDefClassException);
				}
				// We have a server or client with no POLY functionallity installed.
				// Do notreport problems, since we will pass this step
				return new VerificationResult(true);
			} catch (SQLException exception) {
				aditionalInformation = "Not possible to connect to the DB by using JDBC "
						+ "due to not possible to connect to the database."
						+ "\n\tDetails: "
						+ exception;
				return defineVerificationResult(aditionalInformation);
			} catch (Throwable problem) {
				aditionalInformation = "Not possible to connect to the DB by using JDBC "
						+ "due to not possible to problems to connect to the database."
						+ "\n\tDetails: " + problem;
				return defineVerificationResult(aditionalInformation);
			}

			try {
				// The connection is only opened to prove it works and is closed at once. A failure
				// to close still fails the check. If close throws, nothing else releases the
				// connection.
				connection.close();
			} catch (Throwable exception) {
				aditionalInformation = "Failed to disconnect from the Polyhedra database."
						+ "\n\tDetails: " + exception;
				return defineVerificationResult(aditionalInformation);
			}
			return new VerificationResult(true);

		}
	}

	// Private methods.

	// Define the verification result as JDBC_Connection failed.
	private VerificationResult defineVerificationResult(String additionalInformation) {
		// Every failure in this class is reported as DB_CONNECTION_FAILED, and the message text is
		// the only thing that tells the causes apart.
		ActionResultData data = new ActionResultData(ActionResultInformationEnum.DB_CONNECTION_FAILED, additionalInformation);
		return new VerificationResult(false, false, data);
	}

}
