package se.elnolia.cello.su.xmlparser.base;

import org.xml.sax.Locator;

/**
 *
 * IllegalXML_AttributeValueException when an illegal attribute is detected...
 *
 */
public class IllegalXML_AttributeValueException extends XML_Exception{


    /**
     * IllegalXML_AttributeValueException constructor
     * @param String msg
     * @param Locator aLocator
     */
    public IllegalXML_AttributeValueException( String msg, Locator aLocator ){
        // The message gets line and column added from the locator by XML_Exception.
        super( msg, aLocator );
    }


    /**
     * IllegalXML_AttributeValueException constructor
     * @param String msg, Locator aLocator, Exception e
     */
    public IllegalXML_AttributeValueException( String msg, Locator aLocator, Exception e ){
        // The cause is kept so the underlying failure stays reachable.
        super( msg, aLocator, e );
    }



    /**
     * IllegalXML_AttributeValueException constructor
     * @param String aMessage, int aLineNumber, int aColumnNumber
     */
    public IllegalXML_AttributeValueException( String aMessage, int aLineNumber, int aColumnNumber ) {
        // Used where no Locator is available; no system or public id is recorded.
        super(aMessage,aLineNumber, aColumnNumber);
    }


    /**
     * IllegalXML_AttributeValueException constructor
     * @param String aMessage, int aLineNumber, int aColumnNumber, Exception e
     */
    public IllegalXML_AttributeValueException( String aMessage, int aLineNumber, int aColumnNumber, Exception e ) {
        // Line and column are given directly; the cause is kept.
        super(aMessage, aLineNumber, aColumnNumber,  e );
    }

}
