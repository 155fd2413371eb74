package se.elnolia.cello.su.upgradedbstorage;

import se.elnolia.cello.moframework.MoAccessException;

/**
 * Exception class used when failing to perform storage handling.
 */
public class UpgradeDB_StorageHandlerException extends MoAccessException 
{
	/**
	 * The constructor.
	 * 
	 * @param aMessage A string describing the exception.
	 */
	public UpgradeDB_StorageHandlerException( String aMessage )
	{
		// Extends MoAccessException, so callers can handle it together with other managed object
		// access errors.
		super( aMessage );
	}//End constructor
	
}//End of class
