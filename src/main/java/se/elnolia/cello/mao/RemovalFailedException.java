package se.elnolia.cello.mao;

import se.elnolia.cello.moframework.MoAccessException;

/**
 * Signaled if an entry in a Set or Map could not be removed.
 */
public class RemovalFailedException extends MoAccessException {
	/**
	 * Only the message is recorded as a variable value; the exception key is always
	 * "RemovalFailed".
	 */
	public RemovalFailedException(String distName, String msg) {
		super("RemovalFailed");

		addVariableValue("msg", msg);
	}
}
