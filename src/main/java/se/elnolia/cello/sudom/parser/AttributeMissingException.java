package se.elnolia.cello.sudom.parser;

import org.xml.sax.Locator;

import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

/**
 * This exception is used when a specific attribute is missing.
 */
public class AttributeMissingException extends ValidateException {

  /**
   * Creates a AttributeMissingException object
   */
  public AttributeMissingException(String aMessageString, int aColumnNumber, int aLineNumber) {
    // Column comes before line in this constructor, which is the opposite of the order used by
    // ControlFileDocumentHandlerException.
    super(aMessageString, aColumnNumber, aLineNumber);
  }

  /**
   * Creates a AttributeMissingException object
   */
  public AttributeMissingException(String aMessageString, Locator aLocator, Exception anException) {
    super(aMessageString, aLocator, anException);
  }

  /**
   * Creates a AttributeMissingException object
   */
  public AttributeMissingException(String aMessageString, Locator aLocator) {
    super(aMessageString, aLocator);
  }

  /**
   * Creates a AttributeMissingException object
   */
  public AttributeMissingException(String aMessageString1, String aMessageString2, String aMessageString3) {
    // The three parts are joined with no separator, so callers must supply any spaces themselves;
    // for example "a", "b", "c" gives "abc".
    super(new StringBuffer().append(aMessageString1).append(aMessageString2).append(aMessageString3).toString());
  }
}
