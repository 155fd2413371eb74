/*
 * Signals an IdentityNotAllowed access error for the given MO type, stored under the MoType key.
 */
package se.elnolia.cello.mao;

import se.elnolia.cello.moframework.MoAccessException;

public class IdentityNotAllowedException extends MoAccessException
{
  
  public IdentityNotAllowedException(String moType)
  {
    super("IdentityNotAllowed");
    addVariableValue("MoType", moType);
  }
}
