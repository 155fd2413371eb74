/*
 * An exception that may carry error properties for display. Every constructor ends in the
 * three-argument one, so eprops is set exactly once and may be null.
 */
package se.elnolia.security.launcher;

import se.elnolia.security.launcher.eprops.EProps;

/**
 * Thrown when an application or resource cannot be launched. May carry error properties.
 */
public class LauncherException extends Exception {

    private static final long serialVersionUID = 1L;

    private final EProps eprops;

    public LauncherException(final String message) {
        this(message, null, null);
    }

    public LauncherException(final String message, final Throwable cause) {
        this(message, null, cause);
    }

    public LauncherException(final Throwable cause) {
        // The message is the cause's toString; a null cause gives a null message.
        this(cause == null ? null : cause.toString(), null, cause);
    }

    public LauncherException(final EProps props, final Throwable cause) {
        this(null, props, cause);
    }

    public LauncherException(final String message, final EProps props, final Throwable cause) {
        super(message, cause);
        this.eprops = props;
    }

    public EProps getEProps() {
        return eprops;
    }
}
