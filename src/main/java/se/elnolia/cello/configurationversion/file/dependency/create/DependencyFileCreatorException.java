/*
 * Reports a failed UP list creation as a ConfigurationVersionException that carries only a
 * message.
 */
package se.elnolia.cello.configurationversion.file.dependency.create;

import se.elnolia.cello.configurationversion.main.exception.ConfigurationVersionException;

public class DependencyFileCreatorException extends ConfigurationVersionException {

    public DependencyFileCreatorException(String aMessage) {
	super(aMessage);
    }
}
