package se.elnolia.cello.upgradepackage.trace.exception;

import se.elnolia.cello.moframework.MoAccessException;

/**
 * Exception thrown when a file cannot be found in the log.
 */
public class LogFileNotFoundException extends MoAccessException {

    /**
     * The message is passed to MoAccessException unchanged, so this exception is caught wherever
     * MoAccessException is caught.
     */
    public LogFileNotFoundException(String message) {
        super(message);
    }

}
