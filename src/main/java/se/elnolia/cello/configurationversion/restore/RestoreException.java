package se.elnolia.cello.configurationversion.restore;

import se.elnolia.cello.configurationversion.main.exception.ConfigurationVersionException;

/**
 * The Restore Exception class is extended from the {@link ConfigurationVersionException} class
 * 
 */

public class RestoreException extends ConfigurationVersionException {

	/**
	 * Constructor
	 * @param str The error message
	 */
	public RestoreException(String str) {
		// Being a ConfigurationVersionException, this is caught by catch blocks for that base
		// type.
		super(str);
	}

}
