// Stand-in for se.elnolia.cello.maofro.proxy.KeyNotFoundException (node platform service, not served anywhere).
package se.elnolia.cello.maofro.proxy;

/**
 * Stand-in for se.elnolia.cello.maofro.proxy.KeyNotFoundException (node platform service, not served anywhere):
 * only the members the project calls.
 */
public class KeyNotFoundException extends TagNameDictionaryException {

    public KeyNotFoundException(String aMessage) {
        super(aMessage);
    }
}
