package se.elnolia.cello.sudom.parser;

/**
 * An InvalidMainElementNameException is thrown to indicate that
 * the main element name is unknown.
 */
public class InvalidMainElementNameException extends Exception {


  /**
   * Creates a InvalidMainElementNameException object.
   */
  public InvalidMainElementNameException(String aMessageString) {
    // Call super constructor Exception(String)
    super(aMessageString);
  }
}
