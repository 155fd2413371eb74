/*
 * Signals an element that is not allowed where it appears in a parsed document; every constructor
 * passes ValidateException a message formed by appending the element name, and any extra data,
 * directly to the given text.
 */
package se.elnolia.cello.sudom.parser.dom.exceptions;

import org.xml.sax.Locator;

import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

public class UnexpectedElementException extends ValidateException {

    /*
     * 
     *  ******************************************  
     *   PUBLIC METHODS
     *  ******************************************
     * 
     */

    public UnexpectedElementException(final String aMessage, final int aLineNumber, final int aColumnNumber) {
        super(aMessage, aLineNumber, aColumnNumber);
    }

    public UnexpectedElementException(final String aMessage, final String aName) {
        // With no locator available, line and column are both reported as 0.
        super(aMessage + aName, 0, 0);
    }

    public UnexpectedElementException(final String aMessage, final String aName, final Locator aLocator) {
        super(aMessage + aName, aLocator);
    }

    public UnexpectedElementException(final String aMessage, final String aName, final String aData) {
        super(aMessage + aName + aData);
    }
}
