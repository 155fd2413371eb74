package se.elnolia.cello.configurationversion.startable;

import se.elnolia.cello.configurationversion.main.exception.ConfigurationVersionException;


/**
 * This is the SetStartableControllerException class. <br>
 * <br>
 * This is the exception for the SetStartableController class. If any errors occurs during the execution of methods in the SetStartableController class, this exception is thrown. <br>
 * <br>
 */

public class SetStartableControllerException extends ConfigurationVersionException {


	/**
	 * Constructor for a new SetStartableControllerException with the supplied detail message.<br>
	 * 
	 * @param aMessage of the created SetStartableControllerException.<br>
	 */
	public SetStartableControllerException( String aMessage ) {
		// The message is passed unchanged, so callers that catch ConfigurationVersionException
		// also receive this type and can read the same detail text.
		super(aMessage);
	}
}
