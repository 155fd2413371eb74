package se.elnolia.cello.su.xmlparser.base;

import org.xml.sax.Locator;

/**
 *
 *UnknownXML_ElementException
 * Exception-class for reporting of element with unknown name.
 * When parsing an XML file.
 *
 */

public class UnknownXML_ElementException extends XML_Exception {


    /**
     * UnknownXML_ElementException constructor
     * @param String msg
     * @param Locator aLocator
     */
    public UnknownXML_ElementException( String msg, Locator aLocator ) {
        // The locator must not be null; its line and column are added to the message.
        super( msg, aLocator );
    }


    /**
     * UnknownXML_ElementException constructor
     * @param String msg, Locator aLocator, Exception e
     */
    public UnknownXML_ElementException( String msg, Locator aLocator, Exception e ){
        // The cause is kept; the locator must not be null.
        super( msg, aLocator, e );
    }

    /**
     * UnknownXML_ElementException constructor
     * @param String aMessage, int aLineNumber, int aColumnNumber
     */
    public UnknownXML_ElementException( String aMessage, int aLineNumber, int aColumnNumber ) {
        // Used where no Locator is available; only line and column are recorded.
        super(aMessage,aLineNumber, aColumnNumber);
    }


    /**
     * UnknownXML_ElementException constructor
     * @param String aMessage, int aLineNumber, int aColumnNumber, Exception e
     */
    public UnknownXML_ElementException( String aMessage, int aLineNumber, int aColumnNumber, Exception e ) {
        // Line and column are given directly and the cause is kept.
        super(aMessage, aLineNumber, aColumnNumber,  e );
    }

}
