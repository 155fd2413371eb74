package se.elnolia.cello.configurationversion.cancelrestore;

import se.elnolia.cello.configurationversion.main.exception.ConfigurationVersionException;

/**
 * This indication is thrown if it is not possible to request cancelling of the
 * execution of restore.
 */
public class RestoreCancellerException extends ConfigurationVersionException{
	
	/**
	 * The reason text is passed unchanged to the ConfigurationVersionException base.
	 */
	public RestoreCancellerException (String aReason) {
		super(aReason);
	} // End RestoreCancellerException

} // End RestoreCancellerException
