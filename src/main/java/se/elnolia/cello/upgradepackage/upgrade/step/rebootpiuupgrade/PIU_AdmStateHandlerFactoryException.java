package se.elnolia.cello.upgradepackage.upgrade.step.rebootpiuupgrade;

import se.elnolia.cello.moframework.MoAccessException;

/**
 * The PIU_AdmStateHandlerFactoryException is thrown by the factory when problems occur during creation of a new PIU admin state handler.
 */
public class PIU_AdmStateHandlerFactoryException extends MoAccessException {

	/**
	 * Construct a PIU_AdmStateHandlerFactoryException.
	 * 
	 * @param aMessage The message, containing information about what has happened.
	 */
	public PIU_AdmStateHandlerFactoryException (String aMessage) {
		
		// The message is passed unchanged to MoAccessException, so callers catching that supertype
		// also catch this exception.
		super(aMessage);
		return;
	}

}
