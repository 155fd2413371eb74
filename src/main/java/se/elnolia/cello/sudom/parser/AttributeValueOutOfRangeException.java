package se.elnolia.cello.sudom.parser;

import org.xml.sax.Locator;

import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

/**
 * Exception to be used when an attribute value is out of range i.e. is
 * outside of its expected value range.
 */
public class AttributeValueOutOfRangeException extends ValidateException {


  /**
   * Creates a AttributeValueOutOfRangeException object
   */
  public AttributeValueOutOfRangeException(String aMessageString, Locator aLocator) {
    // Position information is taken from the locator passed in by the caller.
    super(aMessageString, aLocator);
  }


  /**
   * Creates a AttributeValueOutOfRangeException object
   */
  public AttributeValueOutOfRangeException(String aMessageString1, String aMessageString2) {
    // The two parts are joined with no separator, so the caller must put spacing into them.
    super(new StringBuffer().append(aMessageString1).append(aMessageString2).toString());
  }
}
