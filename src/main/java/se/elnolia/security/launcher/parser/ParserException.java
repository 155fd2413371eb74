package se.elnolia.security.launcher.parser;

/**
 * Thrown when a configuration file cannot be parsed.
 */
public class ParserException extends Exception {

    private static final long serialVersionUID = 1L;

    public ParserException(final String message) {
        super(message);
    }

    public ParserException(final Throwable cause) {
        // The message is the cause's message; a null cause gives a null message.
        super(cause == null ? null : cause.getMessage(), cause);
    }
}
