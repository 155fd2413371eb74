package se.elnolia.cello.upgradepackage.verify;

import se.elnolia.cello.moframework.MoAccessException;

/**
 * VerifyInformationRejectedException is an exception that tells that
 * the response to a verify request was rejected.
 * 
 */
public class VerifyInformationRejectedException extends MoAccessException {

	/**
	 * Constructor of the VerifyInformationRejectedException class
	 * using String parameter.
	 * @param aString - String that contains information about the exception
	 * that will be the case.
	 */
	public VerifyInformationRejectedException(String aString) {
		// Being a MoAccessException, this can escape any method declared to throw
		// MoAccessException without a separate throws clause.
		super(aString);
	}
	
}
