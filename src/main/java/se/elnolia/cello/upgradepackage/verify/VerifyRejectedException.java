package se.elnolia.cello.upgradepackage.verify;

import se.elnolia.cello.su.extsuif.upgradepackage.main.exception.UpgradePackageException;

/**
 * VerifyRejectedException is an exception that will be used to 
 * tell that the verify step was rejected. 
 * 
 */
public class VerifyRejectedException extends UpgradePackageException {

	/**
	 * Constructor of the VerifyRejectedException class using
	 * String parameter.
	 * @param aString - String that contains information about the exception that
	 * will be the case
	 */
	public VerifyRejectedException(String aString){
		// Extends UpgradePackageException directly, so handlers of VerifyRequestException do not
		// catch it.
		super(aString);
	}
}
