package se.elnolia.cello.sudom.proxy.exceptions;

/**
 * FindAndReplaceException signals a failed find and replace operation.
 */
public class FindAndReplaceException extends DocumentObjectProxyException {

    /**
     * Carries only a message; no cause or context object is stored.
     */
    public FindAndReplaceException (String theDetailedMessage) {
        super(theDetailedMessage);
    }
}
