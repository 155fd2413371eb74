package se.elnolia.cello.sudom.parser;

import org.xml.sax.SAXParseException;

/**
 * An ControlFileDocumentHandlerException is thrown to indicate that
 * validation of the upgrade control file could not be performed.
 */
public class ControlFileDocumentHandlerException extends SAXParseException {

  /**
   * Creates a ControlFileDocumentHandlerException object<br>
   * Use when the public Id and System Id are not known.
   */
  public ControlFileDocumentHandlerException(String aMessageString, int aLineNumber, int aColumnNumber, Exception anException) {
    // Call the super constructor of SAXParseException with following parameters:
    //   String    message = aMessageString,
    //   String    publicId = null,
    //   String    systemId = null,
    //   int       lineNumber = aLineNumber,
    //   int       columnNumber = aColumnNumber,
    //   Exception e = anException
    super(aMessageString, null, null, aLineNumber, aColumnNumber, anException);
  }


  /**
   * Creates a ControlFileDocumentHandlerException object<br>
   * Use when the public Id, System Id and an Exception are not
   * required as a parameter.
   */
  public ControlFileDocumentHandlerException(String aMessageString, int aLineNumber, int aColumnNumber) {
    // Call the super constructor of SAXParseException with following parameters:
    //   String message = aMessageString,
    //   String publicId = null,
    //   String systemId = null,
    //   int    lineNumber = aLineNumber,
    //   int    columnNumber = aColumnNumber
    super(aMessageString, null, null, aLineNumber, aColumnNumber);
  }
}
