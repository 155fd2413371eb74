/*
 * Signals a reference that names no existing element, with its position given as a SAX locator, as
 * zero line and column, or folded into the message text.
 */
package se.elnolia.cello.sudom.parser.dom.validators;

import org.xml.sax.Locator;

import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

/**
 * This exception is fired when a referenced element does not exist.
 *
 */
public class ReferencedElementMissingException 
    extends ValidateException {

    public ReferencedElementMissingException(String aDetailMessage,
            Locator aLocator) {
        super(aDetailMessage, aLocator);
    }

    /**
     * Passes 0 for both line and column, so only the message tells where the fault lies.
     */
    protected ReferencedElementMissingException(String aMessage) {
        super(aMessage, 0, 0);
    }

    public ReferencedElementMissingException(String aDetailMessage,
            String anInformationString) {
        super(aDetailMessage + anInformationString);
    }

}
