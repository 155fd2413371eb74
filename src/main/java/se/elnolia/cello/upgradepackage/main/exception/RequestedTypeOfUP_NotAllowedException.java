package se.elnolia.cello.upgradepackage.main.exception;

import se.elnolia.cello.moframework.MoAccessException;

/**
 * This exception class is used when the requested
 * type of UP is not allowed.
 */
public class RequestedTypeOfUP_NotAllowedException extends MoAccessException {
    /**
     * The result string becomes the fault code directly.
     */
    public RequestedTypeOfUP_NotAllowedException(String result) {
        super(result);
    }
}
