package se.elnolia.cello.su.xmlparser.base;

import org.xml.sax.Locator;

/**
 *
 * UnsupportedElementException when an unsupported element is detected...
 */
public class UnsupportedElementException extends ValidateException {

    /**
     *
     * @param aMessage
     * @param aLocator
     */
    public UnsupportedElementException( String aMessage, Locator aLocator ) {
        // The locator must not be null; ValidateException reads its line and column.
        super( aMessage, aLocator );
    }

}
