/*
 * Unchecked exception that carries an EProps, which ErrorPopUpPrinter looks for along the cause
 * chain; when no message is given, one is built from the problem texts in the properties.
 */
package se.elnolia.security.launcher.eprops;

/**
 * Unchecked exception carrying error properties.
 */
public class EmasRuntimeException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    private final EProps eprops;

    public EmasRuntimeException(final String message) {
        this(message, null, null);
    }

    public EmasRuntimeException(final EProps props) {
        this(null, props, null);
    }

    public EmasRuntimeException(final String message, final EProps props, final Throwable cause) {
        // A given message always wins; only a null message falls back to the properties.
        super(message != null ? message : messageOf(props), cause);
        this.eprops = props;
    }

    public EProps getEProps() {
        return eprops;
    }

    /**
     * With user "Cannot start" and designer "no jar" it returns "Cannot start: no jar"; with only
     * one of them set, that one alone; with neither, or with null props, null.
     */
    static String messageOf(final EProps props) {
        if (props == null) {
            return null;
        }
        final String user = props.get(EKEY.PROBLEM_USER_LEVEL);
        final String designer = props.get(EKEY.PROBLEM_DESIGNER_LEVEL);
        if (user != null && designer != null) {
            return user + ": " + designer;
        }
        return user != null ? user : designer;
    }
}
