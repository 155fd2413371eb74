package se.elnolia.cello.configurationversion.util.mohandler.iphostlink;

import se.elnolia.cello.moframework.MoAccessException;

/**
 * IpHostLinkMO_HandlerException.
 *
 */
public class IpHostLinkMO_HandlerException extends MoAccessException {
    /**
     * Constructor.
     * @param message   The message of the exception.
     */
    public IpHostLinkMO_HandlerException(String message){
        // This has the same MoAccessException parent as IpMO_HandlerException, so a catch of
        // either subclass does not catch the other.
        super(message);
    }

}
