package se.elnolia.cello.common.fropxy;

import se.elnolia.cello.moframework.FroNotAccessibleException;

/**
 * Exception that is used at FRO shutdown.
 * 
 */
public class FroShutdownException extends FroNotAccessibleException {

	/**
	 * The first constructor argument is always the fixed tag "FroShutdown".
	 */
	public FroShutdownException(String reason) {
		super("FroShutdown", reason);
	}
}
