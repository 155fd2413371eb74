// Stand-in for se.elnolia.cello.maofro.proxy.TagNameDictionaryException (node platform service, not served anywhere).
package se.elnolia.cello.maofro.proxy;

import se.elnolia.cello.moframework.MoAccessException;

/**
 * Stand-in for se.elnolia.cello.maofro.proxy.TagNameDictionaryException (node platform service, not served anywhere):
 * only the members the project calls.
 */
public class TagNameDictionaryException extends MoAccessException {

    public TagNameDictionaryException(String aMessage) {
        super(aMessage);
    }
}
