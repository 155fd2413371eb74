/*
 * A MoAccessException whose main message is fixed to the handler name; the caller's text is
 * attached as the msg variable.
 */
package se.elnolia.cello.upgradepackage.util.mohandler.repertoire;

import se.elnolia.cello.moframework.MoAccessException;

public class RepertoireMO_HandlerException extends MoAccessException
{
    public RepertoireMO_HandlerException(String message) 
    {
      super("RepertoireMO_Handler");
      addVariableValue("msg",message);
    }
}
