package se.elnolia.cello.maofro.proxy;

/**
 * Stand-in for se.elnolia.cello.maofro.proxy.TagNameDictionaryException (node platform service, not served anywhere):
 * only the members the project calls.
 */
public class TagNameDictionaryException extends Exception {

    public TagNameDictionaryException() {
        super();
    }

    public TagNameDictionaryException(String aMessage) {
        super(aMessage);
    }
}
