package se.elnolia.cello.su.upgradedbstorage;

import java.util.HashMap;

import se.elnolia.cello.upgradepackage.trace.Trace;

/**
 * Holds data related to dynamic attributes and used to make it possible to reset
 * the attributes.
 */
public class UpgradeDB_StorageData
{
	/**
	 * Information about a dynamic attribute to be stored in the database.
	 */
	private HashMap myAttributes = null;
	
	/**
	 * Information about the primary key for a dynamic attribute stored in the database.
	 */
	private HashMap myPrimaryKeys = null;
	
	
	/**
	 * The constructor.
	 * 
	 * @param anAttributes a hashmap with the current attributes.
	 * @param aPrimaryKeys a hashmap with the primary key for the current attributes
	 */
	protected UpgradeDB_StorageData( HashMap anAttributes, HashMap aPrimaryKeys )
	{
		if ( Trace.valid( getClass(), 20 ) )
			Trace.debug( getClass(), 20, 
				"UpgradeDB_StorageData(HashMap anAttributes, HashMap aPrimaryKeys)", 
				"anAttributes: " + 
				anAttributes +
				"\n\taPrimaryKeys: " +
				aPrimaryKeys );
		
		// The maps are kept by reference, not copied, so changes made to them by the caller
		// afterwards show through this object.
		myAttributes = anAttributes;
		myPrimaryKeys = aPrimaryKeys;
	}//End constructor
	
	
	/**
	 * Returns information about the attributes.
	 * 
	 * @return information about the attributes in the form of a hashmap.
	 */
	protected HashMap getAttributes( )
	{
		if ( Trace.valid( getClass(), 20 ) )
			Trace.debug( getClass(), 20, 
				"getAttributes( )" );
		
		if ( Trace.valid( getClass(), 21 ) )
			Trace.debug( getClass(), 21, 
				"getAttributes( )",
				"Returning - myAttributes: " +
				myAttributes );
		
		// The map itself is returned, so a caller that changes it also changes this object's
		// contents.
		return myAttributes;
	}//End of method
	
	
	/**
	 * Returns information about the primary keys.
	 * 
	 * @return information about the primary keys in the form of a hashmap.
	 */
	protected HashMap getPrimaryKeys( )
	{
		if ( Trace.valid( getClass(), 20 ) )
			Trace.debug( getClass(), 20, 
				"getPrimaryKeys( )" );
		
		if ( Trace.valid( getClass(), 21 ) )
			Trace.debug( getClass(), 21, 
				"getPrimaryKeys( )",
				"Returning - myPrimaryKeys: " +
				myPrimaryKeys );
		
		return myPrimaryKeys;
	}//End of method
	
	
	/**
	 * Returns a string representation of the attributes and primary keys.
	 * 
	 * @return a string.
	 */
	public String toString( )
	{
		// Uses the maps' own toString, so a null map prints as "null" rather than failing.
		return "\n\tmyAttributes: " +
			myAttributes +
			"\n\tmyPrimaryKeys: " +
			myPrimaryKeys;
	}//End of method

}//End of class
