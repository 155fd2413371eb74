// Stand-in for se.elnolia.cello.managedelement.meaccess.MO_HandlerException (node platform service, not served anywhere).
package se.elnolia.cello.managedelement.meaccess;

import se.elnolia.cello.moframework.MoAccessException;

/**
 * Stand-in for se.elnolia.cello.managedelement.meaccess.MO_HandlerException (node platform service, not served anywhere):
 * only the members the project calls.
 */
public class MO_HandlerException extends MoAccessException {

    public MO_HandlerException() {
        super();
    }

    public MO_HandlerException(String aMessage) {
        super(aMessage);
    }

    /** A failure reported by the named MO handler. */
    public MO_HandlerException(String aHandlerName, String aMessage) {
        super(aHandlerName + ": " + aMessage);
    }
}
