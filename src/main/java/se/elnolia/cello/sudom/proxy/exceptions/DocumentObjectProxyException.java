package se.elnolia.cello.sudom.proxy.exceptions;

import se.elnolia.cello.moframework.MoAccessException;

/**
 * DocumentObjectProxyException is the base class that all other Exceptions 
 * in the SUDOM Document Object layer Proxy should inherit from.
 */
public class DocumentObjectProxyException extends MoAccessException {
    /**
     * Only the message is kept; callers that need structured detail carry it in subclass fields.
     */
    public DocumentObjectProxyException (String theDetailedMessage) {
        super(theDetailedMessage);
    }
}
