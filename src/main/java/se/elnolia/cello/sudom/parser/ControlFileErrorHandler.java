/*
 * Reports SAX parse problems for an upgrade control file through UpgradeTrace. warning and error
 * log the problem as a warning and return normally, so the parser goes on. fatalError logs it the
 * same way and then rethrows the exception, which ends the parse. Each message carries the file's
 * absolute path along with the exception's system ID, public ID, line number and column number,
 * and cleanup drops the file reference.
 */
package se.elnolia.cello.sudom.parser;

import java.io.File;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

import se.elnolia.cello.mao.UpgradeTrace;

public class ControlFileErrorHandler implements ErrorHandler {
  /**
   * May be null, either from the constructor or after cleanup; each handler method then writes
   * null in place of the path.
   */
  private File myHandleToControlFile = null;


  public ControlFileErrorHandler(File anHandleToControlFile) {
    // Computed only for the debug trace; later calls use the stored File, not this string.
    String pathControlFile = null;
    if (anHandleToControlFile != null) {
      pathControlFile = anHandleToControlFile.getAbsolutePath();
    }
    if (UpgradeTrace.valid(getClass(), 25)) {
      UpgradeTrace.debug(getClass(), 25, "ControlFileErrorHandler(File anHandleToControlFile)",
              new StringBuffer().append("anHandleToControlFile: ").append(pathControlFile).toString());
    }

    myHandleToControlFile = anHandleToControlFile;
  }


  public void warning(SAXParseException anException) throws SAXException {
    if (UpgradeTrace.valid(getClass(), 25)) {
      UpgradeTrace.debug(getClass(), 25, "warning(SAXParseException exception)",
              new StringBuffer().append("exception: ").
              append("\n\t\tSystem ID: ").append(anException.getSystemId()).
              append("\n\t\tPublic ID: ").append(anException.getPublicId()).
              append("\n\t\tLine number: ").append(anException.getLineNumber()).
              append("\n\t\tColumn number: ").append(anException.getColumnNumber()).toString());
    }
    // Get the absolut path to the upgrade control file if possible.
    String pathControlFile = null;
    // The path is resolved on every call instead of once in the constructor, so a null handle is
    // checked again each time.
    if (myHandleToControlFile != null) {
      pathControlFile = myHandleToControlFile.getAbsolutePath();
    }

    // Use warning as the minor fault in the control file is not stopping parsing.
    UpgradeTrace.warning(getClass(), "warning(SAXParseException exception)",
            new StringBuffer().append("The parsed XML file '").append(pathControlFile).append("' contains a minor fault i.e. the fault is not stopping the parsing.").
            append("\n\tWarning message: ").
            append("\n\t\tSystem ID: ").append(anException.getSystemId()).
            append("\n\t\tPublic ID: ").append(anException.getPublicId()).
            append("\n\t\tLine number: ").append(anException.getLineNumber()).
            append("\n\t\tColumn number: ").append(anException.getColumnNumber()).toString());
  }

  /**
   * Called for recoverable errors such as validation failures; because it returns without
   * throwing, a file that breaks the DTD still parses to the end, and the errors appear only in
   * the trace.
   */
  public void error(SAXParseException anException) throws SAXException {
    if (UpgradeTrace.valid(getClass(), 25)) {
      UpgradeTrace.debug(getClass(), 25, "error(SAXParseException exception)",
              new StringBuffer().append("\texception: ").
              append("\n\t\tSystem ID: ").append(anException.getSystemId()).
              append("\n\t\tPublic ID: ").append(anException.getPublicId()).
              append("\n\t\tLine number: ").append(anException.getLineNumber()).
              append("\n\t\tColumn number: ").append(anException.getColumnNumber()).toString());
    }
    // Get the absolut path to the upgrade control file if possible.
    String pathControlFile = null;
    // Same null-tolerant path lookup as in warning.
    if (myHandleToControlFile != null) {
      pathControlFile = myHandleToControlFile.getAbsolutePath();
    }

    // Use warning as the error i not a fatal error and the parsing will continue even when this type of error is encountered.
    UpgradeTrace.warning(getClass(), "error(SAXParseException exception)",
            new StringBuffer().append("The parsed XML file '").append(pathControlFile).append("' contains a validation error i.e. the error is not of fatal nature (the parsing will continue).").
            append("\n\tError message: ").
            append("\n\t\tSystem ID: ").append(anException.getSystemId()).
            append("\n\t\tPublic ID: ").append(anException.getPublicId()).
            append("\n\t\tLine number: ").append(anException.getLineNumber()).
            append("\n\t\tColumn number: ").append(anException.getColumnNumber()).toString());
  }


  /**
   * Called for errors that make the document not well-formed; the logged details are the location
   * fields only, not the exception's message text.
   */
  public void fatalError(SAXParseException anException) throws SAXException {
    if (UpgradeTrace.valid(getClass(), 25)) {
      UpgradeTrace.debug(getClass(), 25, "fatalError(SAXParseException exception)",
              new StringBuffer().append("\texception: ").
              append("\n\t\tSystem ID: ").append(anException.getSystemId()).
              append("\n\t\tPublic ID: ").append(anException.getPublicId()).
              append("\n\t\tLine number: ").append(anException.getLineNumber()).
              append("\n\t\tColumn number: ").append(anException.getColumnNumber()).toString());
    }
    // Get the absolut path to the upgrade control file if possible.
    String pathControlFile = null;
    if (myHandleToControlFile != null) {
      pathControlFile = myHandleToControlFile.getAbsolutePath();
    }

    // Logged at warning level like the other two methods, so the severity shows only in the
    // message text.
    UpgradeTrace.warning(getClass(), "fatalError(SAXParseException exception)",
            new StringBuffer().append("The parsed XML file '").append(pathControlFile).append("' contains a fatal error i.e. the XML file is not well-formed (the parsing is stopped).").
            append("\n\tFatal Error message: ").
            append("\n\t\tSystem ID: ").append(anException.getSystemId()).
            append("\n\t\tPublic ID: ").append(anException.getPublicId()).
            append("\n\t\tLine number: ").append(anException.getLineNumber()).
            append("\n\t\tColumn number: ").append(anException.getColumnNumber()).toString());

    // Rethrowing hands the exception back to the parser, which stops parsing and lets the
    // exception reach the code that started the parse.
    throw anException;
  }

  /**
   * After this, any further callback logs the path as null.
   */
  public void cleanup() {
    myHandleToControlFile = null;
  }
}
