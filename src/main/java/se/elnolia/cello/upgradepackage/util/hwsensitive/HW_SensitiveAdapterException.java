/*
 * Upgrade exception whose string form is the message it was built with, falling back to the
 * inherited toString only when that message is null.
 */
package se.elnolia.cello.upgradepackage.util.hwsensitive;

import se.elnolia.cello.su.extsuif.upgradepackage.main.exception.UpgradeException;

public class HW_SensitiveAdapterException extends UpgradeException
{
    private String myMessage = null;

    public HW_SensitiveAdapterException( String aMessage )
    {
        super( aMessage );
        myMessage = aMessage;
    }

    /**
     * Gives the bare message, without any inherited prefix, whenever a message was supplied.
     */
    public String toString( )
    {
        if ( myMessage != null )
            return myMessage;
        else
            return super.toString();
    }
}
