package se.elnolia.cello.su.xmlparser.base;

import org.xml.sax.Locator;

import se.elnolia.cello.su.xmlparser.backuprestore.ProxyException;

/**
 *
 *  super abstract class for the Exceptions used in the validate() method
 */

public abstract class ValidateException extends ProxyException {


    /**
     * Validate Exception constructor
     * @param String aMessage, Locator aLocator
     */
    public ValidateException( String aMessage, Locator aLocator ) {
        // A null locator throws NullPointerException here, while the exception is still being
        // built.
        super( aMessage + '\n'
                + "\tLine number: "+aLocator.getLineNumber()+'\n'
                + "\tColumnNumber: "+aLocator.getColumnNumber(), aLocator );
    }


    /**
     * Validate Exception constructor
     * @param String aMessage, Locator aLocator, Exception e
     */
    public ValidateException( String aMessage, Locator aLocator, Exception anException ) {
        // The same line and column suffix as above, and the cause is kept as well.
        super( aMessage + '\n'
                + "\tLine number: "+aLocator.getLineNumber()+'\n'
                + "\tColumnNumber: "+aLocator.getColumnNumber(), aLocator, anException );
    }

}
