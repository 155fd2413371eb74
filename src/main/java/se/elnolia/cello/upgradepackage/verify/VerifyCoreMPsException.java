package se.elnolia.cello.upgradepackage.verify;

/**
 * VerifyCoreMPsException is a representation of a case
 * when the MAU is not supposed to continue the verify 
 * step because CoreMPs are found in the configuration.
 * This exception is a general case of any CoreMP handling
 * failure.
 * 
 */
public class VerifyCoreMPsException extends VerifyRequestException {

	/**
	 * Constructor of the VerifyCoreMPsException class using String
	 * parameter.
	 * @param aString - String containing information about the exception
	 * that will be the case
	 */
	public VerifyCoreMPsException(String aString) {
		// The message becomes the exception message, so callers catching VerifyRequestException
		// can report it without knowing this subtype.
		super(aString);
	}
}
