/*
 * Defines an exception whose one constructor hands its description unchanged to
 * ConfigurationVersionException.
 */
package se.elnolia.cello.configurationversion.base;

import se.elnolia.cello.configurationversion.main.exception.ConfigurationVersionException;

public class CV_IsIncompleteException extends ConfigurationVersionException {


	public CV_IsIncompleteException(String aDescription) {
		super(aDescription);
	}
}
