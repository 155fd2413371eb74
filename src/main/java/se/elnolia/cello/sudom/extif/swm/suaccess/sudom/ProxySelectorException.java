package se.elnolia.cello.sudom.extif.swm.suaccess.sudom;

import se.elnolia.cello.moframework.MoAccessException;

/**
 * An exception that indicates that a problem occurred during the method
 * invocation.
 *
 */
public class ProxySelectorException extends MoAccessException {

  /**
   * Carries only a message, so the cause of the failure must be described in that text.
   */
  public ProxySelectorException(final String message) {
    super(message);
  }

}
