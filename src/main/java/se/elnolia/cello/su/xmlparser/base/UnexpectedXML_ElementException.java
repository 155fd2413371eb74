package se.elnolia.cello.su.xmlparser.base;

import org.xml.sax.Locator;

/**
 *
 * UnexpectedXML_ElementException exception for detecting
 * when element is present where it is not expected.
 *
 */
public class UnexpectedXML_ElementException extends XML_Exception{


    /**
     * UnexpectedXML_ElementException constructor
     * @param msg the error description
     * @param aLocator The locator
     */
    public UnexpectedXML_ElementException(String msg, Locator aLocator){
        // The locator must not be null; XML_Exception reads its line and column.
        super(msg, aLocator);
    }

    /**
     * UnexpectedXML_ElementException constructor
     * @param msg the error description
     * @param aLocator The locator
     * @param e is an Exception thrown
     */
    public UnexpectedXML_ElementException(String msg, Locator aLocator, Exception e){
        // The cause is kept; the locator must not be null.
        super(msg, aLocator, e);
    }

    /**
     * UnexpectedXML_ElementException constructor
     * @param String aMessage, int aLineNumber, int aColumnNumber
     */
    public UnexpectedXML_ElementException( String aMessage, int aLineNumber, int aColumnNumber ) {
        // Used where no Locator is available; only line and column are recorded.
        super(aMessage, aLineNumber, aColumnNumber);
    }


    /**
     * UnexpectedXML_ElementException constructor
     * @param String aMessage, int aLineNumber, int aColumnNumber, Exception e
     */
    public UnexpectedXML_ElementException( String aMessage, int aLineNumber, int aColumnNumber,  Exception e ) {
        // Line and column are given directly and the cause is kept.
        super(aMessage, aLineNumber,  aColumnNumber,  e );
    }

}
