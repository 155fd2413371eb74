package se.elnolia.cello.configurationversion.base;

import se.elnolia.cello.configurationversion.main.exception.ConfigurationVersionException;
import se.elnolia.cello.moframework.MoAccessException;

/**
 * This indication is thown at.. If input data has a faulty 
 * parameter format(on format level) etc. that is not allowed
 */
public class IllegalInputDataException extends ConfigurationVersionException{
	

	// *******************  CONSTRUCTORS *************************
	public IllegalInputDataException(String aReason) {
		// Use this form when there is no underlying cause to carry, only a reason text.
		super(aReason);
	} // End IllegalInputDataException

	/**
	 * This form keeps the MoAccessException as the cause, so the original MO access failure
	 * travels with the reason text.
	 */
	public IllegalInputDataException(String aReason,
							   MoAccessException aThrowable) {
		super(aReason, aThrowable);
	} // End IllegalInputDataException
	
} // End IllegalInputDataException
