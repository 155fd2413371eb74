package se.elnolia.cello.sudom.proxy.exceptions;

import se.elnolia.cello.moframework.MoAccessException;

/**
 * UCF_ValidationException is the base class for all validations on the UCF.
 */
public class UCF_ValidationException extends MoAccessException {

    /**
     * UCF_ValidationException constructor.
     * 
     * @param theDetailedMessage the detail message
     */
    public UCF_ValidationException(String theDetailedMessage) {
        // Extends MoAccessException directly, so it is not caught by handlers for
        // DocumentObjectProxyException.
        super(theDetailedMessage);
    }
}
