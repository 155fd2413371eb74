/*
 * Abstract base for parser exceptions that appends the SAX locator's line and column numbers to
 * the message given to ConfigurationVersionException.
 */
package se.elnolia.cello.su.xmlparser.backuprestore;

import org.xml.sax.Locator;

import se.elnolia.cello.configurationversion.main.exception.ConfigurationVersionException;

/**
 * Super class for parser exceptions; adds the locator position to the message.
 */
public abstract class ProxyException extends ConfigurationVersionException {

    public ProxyException(String aMessage, Locator aLocator) {
        
        // aLocator must not be null, since its getters are called while building the message.
        super(aMessage + "\n\tLine number: " + aLocator.getLineNumber()+"\n\tColumnNumber: " + aLocator.getColumnNumber());
    }

    public ProxyException(String aMessage, Locator aLocator, Exception aParserException) {
        
        // aParserException must also be non-null, because toString() is called on it directly.
        super(aMessage + "\n\tLine number: " + aLocator.getLineNumber()+"\n\tColumnNumber: " + aLocator.getColumnNumber() + "\n\tException: "+ aParserException +"\n\tException data: "+aParserException.toString());
    }
}
