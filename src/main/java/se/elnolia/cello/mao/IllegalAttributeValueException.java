/*
 * Signals an IllegalAttributeValue error; the two constructors differ only in whether the
 * offending attribute name is recorded besides the message and the MO type.
 */
package se.elnolia.cello.mao;

import se.elnolia.cello.moframework.MoAccessException;

public class IllegalAttributeValueException extends MoAccessException
{
  
  public IllegalAttributeValueException(String msg, String MoType)
  {
    super("IllegalAttributeValue");
    addVariableValue("MoType", MoType);
    addVariableValue("Msg", msg);
  }
  public IllegalAttributeValueException(String msg, String attribute, String MoType)
  {
    super("IllegalAttributeValue");
    addVariableValue("Msg", msg);
    addVariableValue("Attribute", attribute);
    addVariableValue("MoType", MoType);
  }
}
