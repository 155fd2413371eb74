package se.elnolia.cello.upgradepackage.verify;

/**
 * VerifyMainMPsException is a representation of a case
 * when the MAU is not supposed to continue the verify 
 * step because MainMPs are found in the configuration.
 * This exception is a general case of any MainMP handling
 * failure.
 * 
 */
public class VerifyMainMPsException extends VerifyRequestException {

	/**
	 * Constructor of the VerifyMainMPsException using String
	 * parameter.
	 * @param aString - String containing information about the exception
	 * that will be the case
	 */
	public VerifyMainMPsException(String aString) {
		// The message is passed unchanged to VerifyRequestException, so handlers of the general
		// verify failure also catch this case.
		super(aString);
	}
}
