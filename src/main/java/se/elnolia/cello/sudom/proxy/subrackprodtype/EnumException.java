/*
 * Exception carrying only a message, thrown when a description string matches no enumeration
 * constant.
 */
package se.elnolia.cello.sudom.proxy.subrackprodtype;

import se.elnolia.cello.moframework.MoAccessException;

public class EnumException extends MoAccessException
{

    public EnumException(String message)
    {
        super(message);
    }
    
}
