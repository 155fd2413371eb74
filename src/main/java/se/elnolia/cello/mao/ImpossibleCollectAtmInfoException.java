/*
 * Signals that ATM information could not be collected, carrying a free-text message under the Msg
 * key.
 */
package se.elnolia.cello.mao;

import se.elnolia.cello.moframework.MoAccessException;

public class ImpossibleCollectAtmInfoException extends MoAccessException
{
  
  public ImpossibleCollectAtmInfoException(String msg)
  {
    super("ImpossibleCollectAtmInfo");
    addVariableValue("Msg", msg);
  }

}
