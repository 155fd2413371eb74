package se.elnolia.cello.upgradepackage.verify;

import se.elnolia.cello.upgradepackage.install.ExecuteableOperationException;

/**
 * VerifyFoundUpgradeNotPossibleException is an exception that
 * tells that the Main Sequence may not continue because of the
 * detection of upgrade not being possible.
 * 
 */
public class VerifyFoundUpgradeNotPossibleException extends ExecuteableOperationException {
	
	/**
	 * Constructor of the VerifyFoundUpgradeNotPossibleException class using
	 * String parameter.
	 * @param aString - String that contains information about the exception
	 * that will be the case
	 */
	public VerifyFoundUpgradeNotPossibleException(String aString) {
		// Extends ExecuteableOperationException rather than VerifyRequestException, so handlers
		// written only for verify request failures do not catch it.
		super(aString);
	}
	
}
