package se.elnolia.cello.upgradepackage.main.exception;

import se.elnolia.cello.moframework.MoAccessException;

/**
 * This exception class is used to add fault code
 * "WebServerPathHandlingException" to the list of possible
 * error codes in the standard moframework exceptions.
 * 
 */
public class WebServerPathHandlingException extends MoAccessException {
    public WebServerPathHandlingException(String result) {
        // The result string becomes the fault code.
        super(result);
    }
}
