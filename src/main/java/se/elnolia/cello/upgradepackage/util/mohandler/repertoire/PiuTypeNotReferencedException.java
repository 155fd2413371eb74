/*
 * Adds no behaviour of its own; its message passes through RepertoireMO_HandlerException into the
 * msg variable.
 */
package se.elnolia.cello.upgradepackage.util.mohandler.repertoire;

public class PiuTypeNotReferencedException extends RepertoireMO_HandlerException
{
    public PiuTypeNotReferencedException(String message) 
    {
      super(message);
    }
}
