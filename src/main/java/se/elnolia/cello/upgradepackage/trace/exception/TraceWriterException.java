package se.elnolia.cello.upgradepackage.trace.exception;

import se.elnolia.cello.moframework.MoAccessException;

/**
 * Exception thrown when a trace writer fails.
 */
public class TraceWriterException extends MoAccessException {

    /**
     * The message is passed to MoAccessException unchanged, so this exception is caught as a
     * MoAccessException.
     */
    public TraceWriterException(String message) {
        super(message);
    }

}
