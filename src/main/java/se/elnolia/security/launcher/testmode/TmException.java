/*
 * Unchecked exception for faulty test mode data, so it passes through callers with no throws
 * clause; each constructor hands its arguments unchanged to EmasRuntimeException.
 */
package se.elnolia.security.launcher.testmode;

import se.elnolia.security.launcher.eprops.EProps;
import se.elnolia.security.launcher.eprops.EmasRuntimeException;

/**
 * Thrown on faulty test mode configuration data.
 */
public class TmException extends EmasRuntimeException {

    private static final long serialVersionUID = 1L;

    public TmException(final String message) {
        super(message);
    }

    public TmException(final EProps props) {
        super(props);
    }

    public TmException(final String message, final EProps props, final Throwable cause) {
        super(message, props, cause);
    }
}
