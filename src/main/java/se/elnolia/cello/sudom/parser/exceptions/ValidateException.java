/*
 * Signals a validation failure as a ParseException tagged with the IsNotWrappableException marker,
 * passing the message, position (line and column or SAX Locator) and optional cause unchanged to
 * the superclass.
 */
package se.elnolia.cello.sudom.parser.exceptions;

import org.xml.sax.Locator;

import se.elnolia.cello.su.extsuif.upgradepackage.trace.exceptions.IsNotWrappableException;
import se.elnolia.cello.sudom.parser.ParseException;

/**
 * Exception class which is used to represent failure during a DocumentProxyObject validation
 */

public class ValidateException extends ParseException implements IsNotWrappableException {

    /**
     * Protected like the next two constructors, so outside this package and its subclasses only
     * the Locator and message-only forms can be called.
     */
    protected ValidateException(String message, int lineNumber, int columnNumber, Exception e) {
        super(message, lineNumber, columnNumber, e);
    }

    protected ValidateException(String message, int lineNumber, int columnNumber) {
        super(message, lineNumber, columnNumber);
    }

    protected ValidateException(String message, Locator locator, Exception e) {
        super(message, locator, e);
    }

    public ValidateException(String message, Locator locator) {
        super(message, locator);
    }

    public ValidateException(String message) {
        super(message);
    }
}
