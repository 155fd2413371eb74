/*
 * Signals that a configuration could not be fetched, parsed or used. The EProps constructor
 * carries error properties without a cause, and every constructor hands on to LauncherException.
 */
package se.elnolia.security.launcher;

import se.elnolia.security.launcher.eprops.EProps;

/**
 * Thrown when an application configuration cannot be read or used.
 */
public class ConfigurationException extends LauncherException {

    private static final long serialVersionUID = 1L;

    public ConfigurationException(final String message) {
        super(message);
    }

    public ConfigurationException(final String message, final Throwable cause) {
        super(message, cause);
    }

    public ConfigurationException(final String message, final EProps props) {
        super(message, props, null);
    }
}
