package se.elnolia.cello.upgradepackage.verify;

import se.elnolia.cello.su.extsuif.upgradepackage.main.exception.UpgradePackageException;

/**
 * VerifyRequestException is an exception that will be used to 
 * tell that the verify request failed. 
 * 
 */
public class VerifyRequestException extends UpgradePackageException {

	/**
	 * Constructor of the VerifyRequestException class using
	 * String parameter.
	 * @param aString - String that contains information about the exception that
	 * will be the case
	 */
	public VerifyRequestException(String aString){
		// Base type for the CoreMP, MainMP, OperationalPIU and CV creation exceptions, so catching
		// this covers all of them.
		super(aString);
	}
}
