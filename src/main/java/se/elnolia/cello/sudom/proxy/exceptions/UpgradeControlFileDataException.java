package se.elnolia.cello.sudom.proxy.exceptions;

/**
 * UpgradeControlFileDataException is the base class that all other Exceptions 
 * in the SUDOM UpgradeControlFile Proxy should inherit from.
 */
public class UpgradeControlFileDataException extends DocumentObjectProxyException {

    /**
     * Sits under DocumentObjectProxyException, so handlers for the proxy base class also catch it.
     */
    public UpgradeControlFileDataException(String theDetailedMessage) {
        super(theDetailedMessage);
    }
}
