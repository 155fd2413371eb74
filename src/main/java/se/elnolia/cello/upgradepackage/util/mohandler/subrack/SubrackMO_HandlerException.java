package se.elnolia.cello.upgradepackage.util.mohandler.subrack;

import se.elnolia.cello.moframework.MoAccessException;

/**
 * This class extends the MoAccessException.
 */
public class SubrackMO_HandlerException extends MoAccessException {

	/**
	 * Constructs a new exception with the specified detail message. The cause is not
	 * initialized, and may subsequently be initialized by a call to Throwable.initCause.
	 *
	 * @param message The detail message. The detail message is saved for later retrieval by
	 *            the Throwable.getMessage() method.
	 */
	public SubrackMO_HandlerException(String message) {
		// Because this extends MoAccessException, callers that already catch MoAccessException
		// also catch this exception without any change.
		super(message);
	}

} // END SubrackMO_HandlerException
