package se.elnolia.cello.managedelement.suaccess;

/**
 * Stand-in for se.elnolia.cello.managedelement.suaccess.FroRequestFailedInformationException (node platform service, not served anywhere):
 * only the members the project calls.
 */
public class FroRequestFailedInformationException extends Exception {

    public FroRequestFailedInformationException() {
        super();
    }

    public FroRequestFailedInformationException(String aMessage) {
        super(aMessage);
    }
}
