/*
 * Signals an internal configuration error, recording the MO type and a message as variable values.
 */
package se.elnolia.cello.mao;

import se.elnolia.cello.moframework.MoAccessException;

public class InternalConfigurationErrorException extends MoAccessException
{
  public InternalConfigurationErrorException(String MoType, String msg)
  {
    super("InternalConfigurationError");
    addVariableValue(" MoType", MoType);
    addVariableValue("msg", msg);
  }
}
