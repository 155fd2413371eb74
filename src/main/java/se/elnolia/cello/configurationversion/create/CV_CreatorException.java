/*
 * Subclass of ConfigurationVersionException whose only constructor passes a message straight to
 * its parent.
 */
package se.elnolia.cello.configurationversion.create;

import se.elnolia.cello.configurationversion.main.exception.ConfigurationVersionException;

public class CV_CreatorException extends ConfigurationVersionException {
  private static final long serialVersionUID = 1L;

  public CV_CreatorException(String message) {
    super(message);
  }
}
