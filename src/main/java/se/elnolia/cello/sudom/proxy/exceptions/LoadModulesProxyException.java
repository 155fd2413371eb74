package se.elnolia.cello.sudom.proxy.exceptions;

/**
 * LoadModulesProxyException is the base class that all other Exceptions 
 * in the SUDOM Document Object layer LoadModules Proxy should inherit from.
 */
public class LoadModulesProxyException extends DocumentObjectProxyException {
    /**
     * Kept for catch blocks that target load module proxy failures; it adds nothing beyond the
     * message.
     */
    public LoadModulesProxyException (String theDetailedMessage) {
        super(theDetailedMessage);
    }

}
