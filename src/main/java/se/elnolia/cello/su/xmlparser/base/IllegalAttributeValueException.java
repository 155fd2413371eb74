package se.elnolia.cello.su.xmlparser.base;

import org.xml.sax.Locator;

/**
 *
 * IllegalAttributeValueException when an illegal attribute value is detected...
 */
public class IllegalAttributeValueException extends ValidateException {

    /**
     *
     * @param aMessage
     * @param aLocator
     */
    public IllegalAttributeValueException( String aMessage, Locator aLocator ) {
        // The message gets line and column added from the locator by ValidateException.
        super( aMessage, aLocator );
    }

}
