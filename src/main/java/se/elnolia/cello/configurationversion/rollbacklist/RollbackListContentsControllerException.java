package se.elnolia.cello.configurationversion.rollbacklist;

import se.elnolia.cello.configurationversion.main.exception.ConfigurationVersionException;

/**
 * RollbackListContentsControllerException.
 * 
 */
public class RollbackListContentsControllerException extends ConfigurationVersionException {

	/**
	 * Constructor.
	 * 
	 * @param aMessage
	 *          exception message.
	 */
	public RollbackListContentsControllerException(final String aMessage) {
		// Only carries a message; the cause is embedded as text by the callers and is not chained.
		super(aMessage);

	} // End ctor.

} // End class RollbackListContentsControllerException

// End of file
