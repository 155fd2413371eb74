package se.elnolia.cello.su.xmlparser.base;

import org.xml.sax.Locator;

/**
 *
 * MandatoryElementMissingException
 * Exception-class thrown when mandatory element is missing.
 *
 */
public class MandatoryElementMissingException extends ValidateException {


    /**
     * MandatoryElementMissingException constructor
     * @param String aMessage
     * @param Locator aLocator
     */
    public MandatoryElementMissingException( String aMessage, Locator aLocator ) {
        // The locator must not be null; ValidateException reads its line and column.
        super( aMessage, aLocator );
    }


}
