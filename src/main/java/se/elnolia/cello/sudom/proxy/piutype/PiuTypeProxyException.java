/*
 * Raised by PiuTypeProxy when a transformed default PIU role matches no known value.
 */
package se.elnolia.cello.sudom.proxy.piutype;

import se.elnolia.cello.moframework.MoAccessException;

public class PiuTypeProxyException extends MoAccessException {

  public PiuTypeProxyException(String aS) {
    super(aS);
  }

}
