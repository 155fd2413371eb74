package se.elnolia.cello.su.xmlparser.base;

import org.xml.sax.Locator;
import org.xml.sax.SAXParseException;

/**
 *
 * Base class for <code>XML_Parser</CODE> exceptions
 * The subclasses are reported the first time and the reporting element
 * aborts parsing and brings up the stack.
 */

public abstract class XML_Exception extends SAXParseException {

    /**
     * XML_Exception constructor
     * @param String aMessage, int aLineNumber, int aColumnNumber
     */
    public XML_Exception( String aMessage, int aLineNumber, int aColumnNumber ) {
        // System and public ids are null because only the position is known.
        super( aMessage + '\n'
                + "\tLine number: "+aLineNumber+'\n'
                + "\tColumnNumber: "+aColumnNumber, null, null, aLineNumber, aColumnNumber);
    }


    /**
     * XML_Exception constructor
     * @param String aMessage, int aLineNumber, int aColumnNumber, Exception e
     */
    public XML_Exception( String aMessage, int aLineNumber, int aColumnNumber, Exception e  ) {
        // The same as above, and the cause is kept as well.
        super( aMessage + '\n'
                + "\tLine number: "+aLineNumber+'\n'
                + "\tColumnNumber: "+aColumnNumber, null, null, aLineNumber, aColumnNumber, e);
    }

    /**
     * XML_Exception constructor
     * @param String msg, Locator aLocator
     */
    public XML_Exception( String msg, Locator aLocator ){
        // aLocator must not be null; its position is both added to the text and kept by
        // SAXParseException.
        super( msg + '\n'
                + "\tLine number: "+aLocator.getLineNumber()+'\n'
                + "\tColumnNumber: "+aLocator.getColumnNumber(), aLocator );
    }


    /**
     * XML_Exception constructor
     * @param String msg, Locator aLocator, Exception e
     */
    public XML_Exception( String msg, Locator aLocator, Exception e ){
        // The locator must not be null; the cause is kept.
        super( msg + '\n'
                + "\tLine number: "+aLocator.getLineNumber()+'\n'
                + "\tColumnNumber: "+aLocator.getColumnNumber(), aLocator, e );
    }


}
