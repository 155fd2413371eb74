/*
 * Exception used by verification code; CoreMP_Verifier wraps any failure in it, keeping only
 * message text.
 */
package se.elnolia.cello.configurationversion.verify.base;

import se.elnolia.cello.configurationversion.main.exception.ConfigurationVersionException;

public class VerifyException extends ConfigurationVersionException {
	public VerifyException(String aMessage) {
		super(aMessage);
	}

}
