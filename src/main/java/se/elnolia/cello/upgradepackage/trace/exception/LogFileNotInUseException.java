package se.elnolia.cello.upgradepackage.trace.exception;

import se.elnolia.cello.moframework.MoAccessException;

/**
 * Exception thrown when a file is not in use.
 */
public class LogFileNotInUseException extends MoAccessException {

    /**
     * The message is passed to MoAccessException unchanged, so this is handled as a
     * MoAccessException.
     */
    public LogFileNotInUseException(String message) {
        super(message);
    }

}
