/*
 * Contract for validating an element's attributes, given its name, a SAX locator and a
 * logMissingElement flag.
 */
package se.elnolia.cello.sudom.parser.dom;

import org.xml.sax.Locator;

import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

public interface AttributeValidationInterface {
    public void validate (String anElementName, Locator aDocumentLocator, boolean logMissingElement)
        throws ValidateException;
}
