package se.elnolia.cello.su.xmlparser.base;

import org.xml.sax.Locator;

/**
 *
 * UnsupportedAttributeException when an unsupported attribute is detected...
 */
public class UnsupportedAttributeException extends ValidateException {

    /**
     *
     * @param aMessage
     * @param aLocator
     */
    public UnsupportedAttributeException( String aMessage, Locator aLocator ) {
        // The locator must not be null; ValidateException reads its line and column.
        super( aMessage, aLocator );
    }

}
