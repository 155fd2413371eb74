package se.elnolia.cello.maofro.proxy;

/**
 * Stand-in for se.elnolia.cello.maofro.proxy.KeyNotFoundException (node platform service, not served anywhere):
 * only the members the project calls.
 */
public class KeyNotFoundException extends TagNameDictionaryException {

    public KeyNotFoundException() {
        super();
    }

    public KeyNotFoundException(String aMessage) {
        super(aMessage);
    }
}
