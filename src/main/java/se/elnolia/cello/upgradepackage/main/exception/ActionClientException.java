package se.elnolia.cello.upgradepackage.main.exception;

import se.elnolia.cello.moframework.MoAccessException;

/**
 * This exception class is used to add fault code
 * "ActionClient" to the list possible error
 * codes in the standard moframework exceptions.
 */
public class ActionClientException extends MoAccessException {
    /**
     * The result string goes straight to the superclass as the fault code, so callers choose the
     * code text.
     */
    public ActionClientException(String result) {
        super(result);
    }
}
