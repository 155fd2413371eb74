package se.elnolia.cello.configurationversion.restore;

import se.elnolia.cello.configurationversion.main.exception.ConfigurationVersionException;

/**
 * The Restore Cancelled Exception class is extended from the {@link ConfigurationVersionException} class
 * 
 */

public class RestoreCancelledException extends ConfigurationVersionException {

	/**
	 * Constructor
	 * @param str The exception message
	 */
	public RestoreCancelledException(String str) {
		// Being a ConfigurationVersionException, this is caught by handlers written for that base
		// type.
		super(str);
	}

}
