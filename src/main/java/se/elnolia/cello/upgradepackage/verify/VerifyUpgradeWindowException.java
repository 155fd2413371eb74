/*
 * Verify request exception for upgrade-window failures, carrying only a message.
 */
package se.elnolia.cello.upgradepackage.verify;

public class VerifyUpgradeWindowException extends VerifyRequestException
{
	public VerifyUpgradeWindowException(String msg)
	{
    	super(msg);			
	}

}
;
