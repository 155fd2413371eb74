package se.elnolia.cello.pms.generic;

/**
 * Stand-in for se.elnolia.cello.pms.generic.GranularityAndAttributeActivationException (node platform service, not served anywhere):
 * only the members the project calls.
 */
public class GranularityAndAttributeActivationException extends Exception {

    public GranularityAndAttributeActivationException() {
        super();
    }

    public GranularityAndAttributeActivationException(String aMessage) {
        super(aMessage);
    }
}
