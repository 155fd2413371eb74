package se.elnolia.cello.upgradepackage.util.mohandler.subrackprodtype;

/**
 * Exception thrown by the SubrackProdType MO handler for a reserved SubrackProdType MO.
 */
public class SubrackProdTypeMO_ReservedHandlerException extends SubrackProdTypeMO_HandlerException {

    /**
	 * Constructs a new exception with the specified detail message. The cause is not
	 * initialized, and may subsequently be initialized by a call to Throwable.initCause.
	 *
	 * @param message The detail message. The detail message is saved for later retrieval by
	 *            the Throwable.getMessage() method.
	 */
	public SubrackProdTypeMO_ReservedHandlerException(String message)
	{
	    // Catch this before SubrackProdTypeMO_HandlerException. This class is a subclass, so a
	    // catch of the parent placed first would also take the reserved case.
	    super(message);
	}

} // END SubrackProdTypeMO_ReservedHandlerException
