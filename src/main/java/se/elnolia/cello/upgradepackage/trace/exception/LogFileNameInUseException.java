package se.elnolia.cello.upgradepackage.trace.exception;

import se.elnolia.cello.moframework.MoAccessException;

/**
 * Exception thrown when a file already occupied by a Log is tried to be used
 * again.
 */
public class LogFileNameInUseException extends MoAccessException {

    /**
     * The message is passed unchanged to MoAccessException, so catch blocks that handle
     * MoAccessException also catch this exception.
     */
    public LogFileNameInUseException(String message) {
        super(message);
    }

}
