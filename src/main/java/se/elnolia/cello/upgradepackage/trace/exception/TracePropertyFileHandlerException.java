package se.elnolia.cello.upgradepackage.trace.exception;

import se.elnolia.cello.moframework.MoAccessException;

/**
 * Exception thrown by the trace property file handler.
 */
public class TracePropertyFileHandlerException extends MoAccessException {

    /**
     * The message is passed to MoAccessException unchanged.
     */
    public TracePropertyFileHandlerException(String message) {
        super(message);
    }

}
