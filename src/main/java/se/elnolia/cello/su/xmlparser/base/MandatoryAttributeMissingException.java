package se.elnolia.cello.su.xmlparser.base;

import org.xml.sax.Locator;

/**
 * Exception-class thrown when a mandatory attribute is missing.
 *
 */

public class MandatoryAttributeMissingException extends ValidateException {


    /**
     * constructor
     * @param String aMessage, Locator aLocator
     */
    public MandatoryAttributeMissingException( String aMessage, Locator aLocator ) {
        // The locator must not be null; ValidateException reads its line and column.
        super( aMessage, aLocator );
    }

}
