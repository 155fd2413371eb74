package se.elnolia.cello.su.upgradedbstorage;

import java.util.Collection;

/**
 * Specifies the API for handling the Upgrade Package database storage.
 * The handler is used to keep track of dynamic attributes related to the 
 * upgrade package.
 */
public interface UpgradeDB_StorageHandlerInterface
{
	
	/**
	 * Returns the value earlier set to the attribute or null if the attribute name doesn't
	 * exist.
	 * 
	 * @param anAttributeName The name of the attribute that value is returned.
	 */
	public String getAttribute( String anAttributeName ) 
		throws UpgradeDB_StorageHandlerException;
	
	
	/**
	 * Returns the attribute names.
	 * 
	 * @return a collection of the attribute names.
	 */
	public Collection getAttributeNames( ) 
		throws UpgradeDB_StorageHandlerException;

	
	/**
	 * Removes the attribute and returns its value or null if the attribute name doesn't exist.
	 * 
	 * @param anAttributeName The name of the attribute that value is returned.
	 */
	public String removeAttribute( String anAttributeName ) 
		throws UpgradeDB_StorageHandlerException;
	
	
	/**
	 * Removes all attributes from memory and database and returns them.
	 * 
	 * @return an object containing all attributes.
	 */
	public UpgradeDB_StorageData removeAttributes( ) 
		throws UpgradeDB_StorageHandlerException;
	
	
	/**
	 * Restores the attributes from memory to the database.
	 * 
	 * @param anUpgradeDB_StorageData The attribute information that will be restored.
	 */
	public void restoreAttributes( UpgradeDB_StorageData anUpgradeDB_StorageData ) 
		throws UpgradeDB_StorageHandlerException;
	
	
	/**
	 * Sets an attribute and its value. Returns the old value or null if the
	 * attribute name doesn't exist.
	 * 
	 * @param anAttributeName The name of the attribute.
	 * @param anAttributeValue The new value of the attribute.
	 */
	public String setAttribute( 
		String anAttributeName, 
		String anAttributeValue ) 
			throws UpgradeDB_StorageHandlerException;

}//End of interface
