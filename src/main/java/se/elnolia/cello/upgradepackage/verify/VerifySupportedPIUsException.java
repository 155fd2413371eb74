/*
 * Verify request exception for supported-PIUs failures, carrying only a message.
 */
package se.elnolia.cello.upgradepackage.verify;

public class VerifySupportedPIUsException extends VerifyRequestException
{
	public VerifySupportedPIUsException(String msg)
	{
    	super(msg);			
	}

}
;
