/*
 * Defines an exception that passes its description text unchanged to ConfigurationVersionException
 * and adds no state of its own.
 */
package se.elnolia.cello.configurationversion.base;

import se.elnolia.cello.configurationversion.main.exception.ConfigurationVersionException;

public class CV_IsDamagedException extends ConfigurationVersionException {
	
	private static final long serialVersionUID = -7223816368629280170L;

	public CV_IsDamagedException(String aDescription) {
		super(aDescription);
	}
}
