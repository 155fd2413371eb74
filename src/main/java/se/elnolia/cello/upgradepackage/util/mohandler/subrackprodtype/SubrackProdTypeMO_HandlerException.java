package se.elnolia.cello.upgradepackage.util.mohandler.subrackprodtype;

import se.elnolia.cello.moframework.MoAccessException;

/**
 * Exception thrown by the SubrackProdType MO handler.
 */
public class SubrackProdTypeMO_HandlerException extends MoAccessException {

    /**
	 * Constructs a new exception with the specified detail message. The cause is not
	 * initialized, and may subsequently be initialized by a call to Throwable.initCause.
	 *
	 * @param message The detail message. The detail message is saved for later retrieval by
	 *            the Throwable.getMessage() method.
	 */
	public SubrackProdTypeMO_HandlerException(String message)
	{
	    // Because this is a MoAccessException, a handler that catches MoAccessException also
	    // catches it, so callers must order their catch blocks with this class first if they need
	    // to tell the two apart.
	    super(message);
	}
}
