package se.elnolia.cello.configurationversion.util.mohandler.ip;

import se.elnolia.cello.moframework.MoAccessException;

/**
 * IpMO_HandlerException.
 *
 */
public class IpMO_HandlerException extends MoAccessException {
    /**
     * Constructor.
     * @param message   The message of the exception.
     */
    public IpMO_HandlerException(final String message){
        // Because this extends MoAccessException, a catch of MoAccessException placed before it
        // would also catch it.
        super(message);
    }
}
