/*
 * Subtype of ConfigurationVersionException holding only a message, so handlers for the parent type
 * also catch it.
 */
package se.elnolia.cello.configurationversion.delete;

import se.elnolia.cello.configurationversion.main.exception.ConfigurationVersionException;

public class RemoverException extends ConfigurationVersionException {

	public RemoverException(String aMessage) {

		super(aMessage);
	}
}
