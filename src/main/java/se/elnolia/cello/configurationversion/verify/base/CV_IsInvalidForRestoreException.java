/*
 * Exception subtype that hands its message unchanged to ConfigurationVersionException, so callers
 * can catch restore-invalid cases on their own.
 */
package se.elnolia.cello.configurationversion.verify.base;

import se.elnolia.cello.configurationversion.main.exception.ConfigurationVersionException;

public class CV_IsInvalidForRestoreException extends
		ConfigurationVersionException {
	public CV_IsInvalidForRestoreException(String aMessage) {
		super(aMessage);
	}

}
