/*
 * Upgrade package exception for verify failures whose toString returns the bare message rather
 * than the inherited form, and falls back to that inherited form when the message is null.
 */
package se.elnolia.cello.upgradepackage.verify;

import se.elnolia.cello.su.extsuif.upgradepackage.main.exception.UpgradePackageException;

public class VerifyUpgradeException extends UpgradePackageException
{
    private String myMessage = null;
    
    public VerifyUpgradeException(String msg)
    {
        super(msg);
        
        myMessage = msg;
    }

    
    public String toString()
    {    	
    	if(myMessage != null)
    	    return myMessage;
    	else
    	    return super.toString();
    }    
    
}
;
