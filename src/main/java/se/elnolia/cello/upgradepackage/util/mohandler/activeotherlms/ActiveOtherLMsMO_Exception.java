/*
 * Managed-object access exception that only passes its message to MoAccessException.
 */
package se.elnolia.cello.upgradepackage.util.mohandler.activeotherlms;

import se.elnolia.cello.moframework.MoAccessException;

public class ActiveOtherLMsMO_Exception extends MoAccessException
{
    public ActiveOtherLMsMO_Exception( String aMessage )
    {
        super( aMessage );
    }
}
