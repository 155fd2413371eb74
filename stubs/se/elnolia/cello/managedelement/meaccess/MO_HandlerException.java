package se.elnolia.cello.managedelement.meaccess;

/**
 * Stand-in for se.elnolia.cello.managedelement.meaccess.MO_HandlerException (node platform service, not served anywhere):
 * only the members the project calls.
 */
public class MO_HandlerException extends Exception {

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
