package se.elnolia.cello.upgradepackage.update.exception;

/**
 * This Exception is used when the 'verifyPhaseRejection' is called but when it is not allowed to call 'verifyPhaseRejection' in the 'Verify Phase'.
 */
public class UpdateNotAllowedVerifyPhaseRejectionException extends UpdateException
{
	/**
	 * The String parameter specifies the new exception's 'message string'. This message <br>
	 * string can e.g. be used (by application) to display data about the Exception.
	 */
	public UpdateNotAllowedVerifyPhaseRejectionException(String msg)
	{
		// The message is stored only through UpdateException, so callers catching UpdateException
		// also catch this one.
		super(msg);
	}	
}
