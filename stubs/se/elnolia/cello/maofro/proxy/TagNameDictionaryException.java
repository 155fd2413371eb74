package se.elnolia.cello.maofro.proxy;

import se.elnolia.cello.moframework.MoAccessException;

/**
 * Stand-in for se.elnolia.cello.maofro.proxy.TagNameDictionaryException (node platform service, not served anywhere):
 * only the members the project calls.
 */
public class TagNameDictionaryException extends MoAccessException {

    public TagNameDictionaryException() {
        super();
    }

    public TagNameDictionaryException(String aMessage) {
        super(aMessage);
    }
}
