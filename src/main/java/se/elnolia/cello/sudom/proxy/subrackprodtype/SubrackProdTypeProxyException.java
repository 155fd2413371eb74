package se.elnolia.cello.sudom.proxy.subrackprodtype;

import se.elnolia.cello.moframework.MoAccessException;

/**
 * This class represents an exception relating to Proxy Access to the system.
 */
public class SubrackProdTypeProxyException extends MoAccessException {
  /**
   * Contructor for the exception taking the exception text as parameter.
   * @param aMessage The exception text.
   */
  public SubrackProdTypeProxyException(String aMessage) {
    // Only the message text is kept, so no cause is chained to the exception.
    super(aMessage);
  }
}
