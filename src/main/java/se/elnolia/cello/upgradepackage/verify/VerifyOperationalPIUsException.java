package se.elnolia.cello.upgradepackage.verify;

/**
 * VerifyOperationalPIUsException is a representation of a case
 * when the MAU is not supposed to continue the verify
 * step because OperationalPIUs are found in the configuration.
 * This exception is a general case of any OperationalPIU handling
 * failure.
 * 
 * 
 */
public class VerifyOperationalPIUsException extends VerifyRequestException {
	
	/**
	 * Constructor of the VerifyOperationalPIUsException using
	 * String parameter
	 * @param aString - String containing information about the exception
	 * that will be the case
	 */
	public VerifyOperationalPIUsException(String aString) {
		// The message is passed unchanged to VerifyRequestException, so handlers of the general
		// verify failure also catch this case.
		super(aString);
	}
}
