package se.elnolia.cello.su.upgradedbstorage;

import se.elnolia.cello.persistence.DbAccessException;
import se.elnolia.cello.persistence.DbStringWrapper;
import se.elnolia.cello.upgradepackage.trace.Trace;

/**
 * This class is the interface to the database needed for the Upgrade Package.
 * The class is based on the DbStringWrapper class.
 */
public class UpgradeDbStorage extends DbStringWrapper
{
	/**
	 * Variable declaration: holds the instance of the class.
	 */
	private static UpgradeDbStorage theInstance = null;
	
	/**
	 * Name of the table.
	 */
	private final static String TABLE_NAME = "sudynamictable_00";
	
	
	/**
	 * The constructor.
	 * 
	 * @exception DbAccessException is thrown when errors occurs during creation of the database table.
	 */
	private UpgradeDbStorage( ) 
		throws DbAccessException
	{
		// The table name must stay equal to SU_DYNAMIC_TABLE_00 in the storage handler, which
		// reopens the table by that name after deleting it.
		super( TABLE_NAME );
	}//End constructor
	
	
	/**
	 * Used to create a singleton.
	 * 
	 * @return an instance of the UpgradeDbStorage class.
	 * 
	 * @exception DbAccessException is thrown when errors occurs during creation of the database table.
	 */
	public synchronized static UpgradeDbStorage instance( ) 
		throws DbAccessException
	{
		// Lazy creation under the synchronized method, so only one instance is built even with
		// concurrent callers; if construction fails, the next call tries again.
		if ( theInstance == null) 
		{
			theInstance = new UpgradeDbStorage( );
		}//End if
		
		return theInstance;
	}//End of method
	
	
	/**
	 * Determines whether a table name is the name of the upgrade database storage table.
	 * 
	 * @param aTableName A specific table name.
	 * 
	 * @return true if the table name is the upgrade database storage table name, otherwise false.
	 */
	public boolean isUpgradeDbStorageTableName( String aTableName )
	{
		if ( Trace.valid( this.getClass( ), 4 ) )
			Trace.debug("isUpgradeDbStorageTableName(String aTableName) ",
				"aTableName: " +
				aTableName );
		
		boolean theIsUpgradeDbStorageTableName = false; 
		
		// A null name throws here; the comparison is exact and case sensitive.
		if ( aTableName.equals( TABLE_NAME ) )
				theIsUpgradeDbStorageTableName = true;
		
		if( Trace.valid( this.getClass( ), 4 ) )
			Trace.debug("isUpgradeDbStorageTableName(String aTableName) ",
				"Returning - theIsUpgradeDbStorageTableName: " +
				theIsUpgradeDbStorageTableName);
		
		return theIsUpgradeDbStorageTableName;
	}//End of method

}//End of class
