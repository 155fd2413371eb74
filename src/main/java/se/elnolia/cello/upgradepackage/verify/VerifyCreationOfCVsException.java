package se.elnolia.cello.upgradepackage.verify;

/**
 * VerifyCreationOfCVsException is a representation of the case when MAU is not supposed to continue the
 * Verify Step because no CVs are created by the Verify Step or an error has occured while creating CVs 
 * in this step.
 * 
 */
public class VerifyCreationOfCVsException extends VerifyRequestException {

	/**
	 * Constructor of the VerifyCreationOfCVsException class using String
	 * parameter.
	 * @param aString - String containing information about the exception
	 * that will be the case
	 */
	public VerifyCreationOfCVsException(String aString) {
		// The message is passed unchanged to VerifyRequestException, so handlers of the general
		// verify failure also catch this case.
		super(aString);
	}
}
