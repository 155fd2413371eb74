package se.elnolia.cello.su.upgradedbstorage;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import se.elnolia.cello.persistence.DbAccessException;
import se.elnolia.cello.persistence.DbStringWrapper;
import se.elnolia.cello.transaction.Control;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.transaction.Transaction;

/**
 * Implements the upgrade database storage handler.
 */
public class UpgradeDB_StorageHandler
 implements UpgradeDB_StorageHandlerInterface
{
	/**
	 * Constant declaration: holds string representing SU DynamicTable 00.
	 */
	public static final String SU_DYNAMIC_TABLE_00 = "sudynamictable_00";
	
	/**
	 * Contains the single instance of the class.
	 */
	private static UpgradeDB_StorageHandlerInterface myInstance =
		new UpgradeDB_StorageHandler( );
	
	/**
	 * Indicates if the handling has been previously initiated. Works as a guard variable.
	 */
	private boolean myIsInitiated = false;
	
	/**
	 * Used to access the database table.
	 */
	private DbStringWrapper myDbStringWrapper = null;
	
	/**
	 * Information about a dynamic attribute in the upgrade package.
	 */
	private HashMap myAttributes = new HashMap();
	
	/**
	 * Information about the primary key for a dynamic attribute.
	 */
	private HashMap myPrimaryKeys = new HashMap( );
	
	
	/**
	 * Returns the single instance of the UpgradeDB_StorageHandlerInterface.
	 */
	public synchronized static UpgradeDB_StorageHandlerInterface instance( )
	{
		// The instance is created eagerly when the class loads, so this never returns null.
		return myInstance;
	}//End of method
	
	
	/**
	 * Returns the value earlier set to the attribute or null if the attribute name doesn't
	 * exist.
	 * 
	 * @param anAttributeName The name of the attribute that value is returned.
	 */
	public synchronized String getAttribute( String anAttributeName ) 
		throws UpgradeDB_StorageHandlerException
	{
		if ( Trace.valid( getClass(), 20 ) )
			Trace.debug( getClass(), 20, 
				"getAttribute(String anAttributeName)", 
				"anAttributeName: " + 
				anAttributeName );
		
		// Loads the table into memory on first use; every public method calls this first so the
		// maps reflect the database.
		initiateDB_Handling( );
		
		String theAttributeValue = (String) myAttributes.get( anAttributeName );
		
		if ( Trace.valid( getClass(), 21 ) )
			Trace.debug( getClass(), 21, 
				"getAttribute(String anAttributeName)",
				"Returning - theAttributeValue: " +
				theAttributeValue );
		
		logReturnedData( 
			"getAttribute", 
			anAttributeName, 
			theAttributeValue );
		
		return theAttributeValue;
	}//End getAttribute

	
	/**
	 * Returns the attribute names.
	 * 
	 * @return a collection of the attribute names.
	 */
	public synchronized Collection getAttributeNames( ) 
		throws UpgradeDB_StorageHandlerException
	{
		initiateDB_Handling( );
		
		// Returns the key set of a copy of the map, so later set or remove calls do not
		// change the collection the caller holds.
		return (Collection) ( (HashMap) myAttributes.clone( ) ).keySet( );
	}//End getAttributeNames

	
	/**
	 * Removes the attribute and returns its value or null if the attribute name doesn't exist.
	 * 
	 * @param anAttributeName The name of the attribute that value is returned.
	 */
	public synchronized String removeAttribute( String anAttributeName ) 
		throws UpgradeDB_StorageHandlerException
	{
		if ( Trace.valid( getClass(), 20 ) )
			Trace.debug( getClass(), 20, 
				"removeAttribute(String anAttributeName)", 
				"anAttributeName: " + 
				anAttributeName );
		
		try
		{
			initiateDB_Handling( );
			
			String theAttributeValue = (String) myAttributes.get( anAttributeName );
			
			// A missing name leaves the database untouched and returns null.
			if ( theAttributeValue != null )
			{
				// The row is deleted before the maps are changed, so a database failure leaves
				// memory and table still matching.
				deleteRowInDB_Table(
					(Integer) myPrimaryKeys.get( anAttributeName ) );
			
				myAttributes.remove( anAttributeName );
				myPrimaryKeys.remove( anAttributeName );
			}//End if
			
			if ( Trace.valid( getClass(), 21 ) )
				Trace.debug( getClass(), 21, 
					"removeAttribute(String anAttributeName)",
					"Returning - theAttributeValue: " +
					theAttributeValue );
			
			logReturnedData( 
				"removeAttribute", 
				anAttributeName, 
				theAttributeValue );
			
			return theAttributeValue;
		}//End try
		catch ( UpgradeDB_StorageHandlerException upgradeDB_StorageHandlerException )
		{
			throw upgradeDB_StorageHandlerException;
		}//End catch UpgradeDB_StorageHandlerException
		catch ( Throwable throwable )
		{
			Trace.error(
				getClass(), 
				"removeAttribute(String anAttributeName)", 
				"anAttributeName: " +
				anAttributeName +
				"\n\tThrowable caught.",
				throwable );
				
			throw new UpgradeDB_StorageHandlerException(
				"Class name: " + 
				getClass( ).getName( ) + 
				"\n\tremoveAttribute(String anAttributeName)" + 
				"\n\tThrowable caught," +
				"\n\tThrowable info: " + 
				throwable.toString( ) );
		}//End catch Throwable
	}//End of method
	
	
	/**
	 * Removes all attributes from memory and database and returns them.
	 * 
	 * @return an object containing all attributes.
	 */
	public synchronized UpgradeDB_StorageData removeAttributes( ) 
		throws UpgradeDB_StorageHandlerException
	{
		if ( Trace.valid( getClass(), 20 ) )
			Trace.debug( getClass(), 20, 
				"removeAttributes( )" );
		
		try
		{
			initiateDB_Handling( );
			
			// Copies are taken before clearing, so the returned object keeps the attributes after
			// the maps are emptied.
			UpgradeDB_StorageData theUpgradeDB_StorageData =
				new UpgradeDB_StorageData( 
					(HashMap) myAttributes.clone( ),
					(HashMap) myPrimaryKeys.clone( ) );
			
			if ( !myAttributes.isEmpty( ) )
			{
				// The whole table is dropped rather than each row, and a new wrapper is made for
				// the same table name, which equals the table used by UpgradeDbStorage.
				deleteDB_Table( );
				
				myDbStringWrapper = new DbStringWrapper( SU_DYNAMIC_TABLE_00 );
				
				myAttributes.clear( );
				myPrimaryKeys.clear( );
			}//End if
			
			if ( Trace.valid( getClass(), 21 ) )
				Trace.debug( getClass(), 21, 
					"removeAttributes( )",
					"Returning - theUpgradeDB_StorageData: " +
					theUpgradeDB_StorageData );
			
			logReturnedData( 
				"removeAttributes", 
				theUpgradeDB_StorageData );
			
			return theUpgradeDB_StorageData;
		}//End try
		catch ( UpgradeDB_StorageHandlerException upgradeDB_StorageHandlerException )
		{
			throw upgradeDB_StorageHandlerException;
		}//End catch UpgradeDB_StorageHandlerException
		catch ( Throwable throwable )
		{
			Trace.error(
				getClass(), 
				"removeAttributes( )", 
				"Throwable caught.",
				throwable );
				
			throw new UpgradeDB_StorageHandlerException(
				"Class name: " + 
				getClass( ).getName( ) + 
				"\n\tremoveAttributes( )" + 
				"\n\tThrowable caught," +
				"\n\tThrowable info: " + 
				throwable.toString( ) );
		}//End catch Throwable
	}//End of method
	
	
	/**
	 * Restores the attributes from memory to the database.
	 * 
	 * @param anUpgradeDB_StorageData The attribute information that will be restored.
	 */
	public synchronized void restoreAttributes( UpgradeDB_StorageData anUpgradeDB_StorageData ) 
		throws UpgradeDB_StorageHandlerException
	{
		if ( Trace.valid( getClass(), 20 ) )
			Trace.debug( getClass(), 20, 
				"restoreAttributes(UpgradeDB_StorageData anUpgradeDB_StorageData)", 
				"anUpgradeDB_StorageData: " + 
				anUpgradeDB_StorageData );
		
		try
		{
			initiateDB_Handling( );
			
			// Restoring is only allowed into an empty table; otherwise restored primary keys could
			// clash with existing rows.
			if ( !myAttributes.isEmpty( ) )
			{
				Trace.error(
					getClass(), 
					"restoreAttributes(UpgradeDB_StorageData anUpgradeDB_StorageData)", 
					"anUpgradeDB_StorageData: " +
					anUpgradeDB_StorageData +
					"\n\tNot allowed method call, database table is not empty." +
					"\n\tmyAttributes: " + 
					myAttributes );
					
				throw new UpgradeDB_StorageHandlerException(
					"Class name: " + 
					getClass( ).getName( ) + 
					"\n\trestoreAttributes(UpgradeDB_StorageData anUpgradeDB_StorageData)" + 
					"\n\tNot allowed method call, database table is not empty." );
			}//End if
		
			HashMap theAttributes = anUpgradeDB_StorageData.getAttributes( );
			Iterator theAttributeNames = theAttributes.keySet( ).iterator( );
		
			String theAttributeName = null;
			String theAttributeValue = null;
		
			HashMap thePrimaryKeys = anUpgradeDB_StorageData.getPrimaryKeys( );
		
			Object theFirstAvailablePrimaryKey = null;
		
			while ( theAttributeNames.hasNext( ) )
			{
				theAttributeName = (String) theAttributeNames.next( );
				theAttributeValue = (String) theAttributes.get( theAttributeName );
				
				// Each row is written with its saved primary key, so keys stay the same as before
				// removeAttributes.
				createRowInDB_Table(
					(Integer) thePrimaryKeys.get( theAttributeName ),
					theAttributeName, 
					theAttributeValue );
			}//End while
		
			// The given maps are adopted by reference, so later changes here also show in the
			// passed storage data object.
			myAttributes = theAttributes;
			myPrimaryKeys = thePrimaryKeys;
		}//End try
		catch ( UpgradeDB_StorageHandlerException upgradeDB_StorageHandlerException )
		{
			throw upgradeDB_StorageHandlerException;
		}//End catch UpgradeDB_StorageHandlerException
		catch ( Throwable throwable )
		{
			Trace.error(
				getClass(), 
				"restoreAttributes(UpgradeDB_StorageData anUpgradeDB_StorageData)", 
				"anUpgradeDB_StorageData: " + 
				anUpgradeDB_StorageData +
				"\n\tThrowable caught.",
				throwable );
				
			throw new UpgradeDB_StorageHandlerException(
				"Class name: " + 
				getClass( ).getName( ) + 
				"\n\trestoreAttributes(UpgradeDB_StorageData anUpgradeDB_StorageData)" + 
				"\n\tThrowable caught," +
				"\n\tThrowable info: " + 
				throwable.toString( ) );
		}//End catch Throwable
	}//End of method
	
	
	/**
	 * Sets an attribute and its value. Returns the old value or null if the
	 * attribute name doesn't exist.
	 * 
	 * @param anAttributeName The name of the attribute.
	 * @param anAttributeValue The new value of the attribute.
	 */
	public synchronized String setAttribute( 
		String anAttributeName, 
		String anAttributeValue ) 
		throws UpgradeDB_StorageHandlerException
	{
		if ( Trace.valid( getClass(), 20 ) )
			Trace.debug( getClass(), 20, 
				"setAttribute(String anAttributeName, String anAttributeValue)", 
				"anAttributeName: " + 
				anAttributeName +
				"\n\tanAttributeValue: " +
				anAttributeValue );
		
		try
		{
			initiateDB_Handling( );
			
			String theOldAttributeValue = (String) myAttributes.get( anAttributeName );
			
			Integer thePrimaryKey = null;
			
			// A null old value marks a new attribute: it gets a fresh key and a new row, while an
			// existing one keeps its key and its row is updated.
			if ( theOldAttributeValue == null )
			{
				thePrimaryKey = getFirstAvailablePrimaryKey( );
				
				createRowInDB_Table(
					thePrimaryKey,
					anAttributeName,
					anAttributeValue );
					
				myPrimaryKeys.put( anAttributeName, thePrimaryKey );
			}//End if
			else
			{
				updateRowInDB_Table( (Integer) myPrimaryKeys.get( anAttributeName ), 
					anAttributeName, 
					anAttributeValue );
			}//End else
			
			// Memory is updated only after the database write succeeded.
			myAttributes.put( anAttributeName, anAttributeValue );
			
			if ( Trace.valid( getClass(), 21 ) )
				Trace.debug( getClass(), 21, 
					"setAttribute(String anAttributeName, String anAttributeValue)",
					"Returning - theOldAttributeValue: " +
					theOldAttributeValue );
			
			logReturnedData( 
				"setAttribute", 
				anAttributeName, 
				anAttributeValue, 
				theOldAttributeValue );

			return theOldAttributeValue;
		}//End try
		catch ( UpgradeDB_StorageHandlerException upgradeDB_StorageHandlerException )
		{
			throw upgradeDB_StorageHandlerException;
		}//End catch UpgradeDB_StorageHandlerException
		catch ( Throwable throwable )
		{
			Trace.error(
				getClass(), 
				"setAttribute(String anAttributeName, String anAttributeValue)", 
				"anAttributeName: " +
				anAttributeName +
				"\n\tanAttributeValue: " +
				anAttributeValue +
				"\n\tThrowable caught.",
				throwable );
				
			throw new UpgradeDB_StorageHandlerException(
				"Class name: " + 
				getClass( ).getName( ) + 
				"\n\tsetAttribute(String anAttributeName, String anAttributeValue)" + 
				"\n\tThrowable caught," +
				"\n\tThrowable info: " + 
				throwable.toString( ) );
		}//End catch Throwable
	}//End of method
	
	
	/**
	 * Checks if the attribute related data has been loaded. If it has not been 
	 * done, the loading is done.
	 */
	private void initiateDB_Handling( ) 
		throws UpgradeDB_StorageHandlerException
	{
		if ( Trace.valid( getClass(), 20 ) )
			Trace.debug( getClass(), 20, 
				"initiateDB_Handling( )" );
		
		boolean connectionEstablished = false;
		
		try
		{
			// Loading happens once; after a failure the flag stays false, so the next call tries
			// again.
			if ( !myIsInitiated )
			{
				if ( myDbStringWrapper == null )
					myDbStringWrapper = UpgradeDbStorage.instance( );
				
				myDbStringWrapper.connectToDatabase( ); //Sets up a connection to the database.
				
				// Set right after connecting so the finally block disconnects only when a
				// connection was really made.
				connectionEstablished = true;
				
				int[] theAllPrimaryKeys = myDbStringWrapper.retrieveAllPrimaryKeys( ); //Retrieves the primary keys.
				
				// A null or empty key array means an empty table and leaves the maps empty.
				if ( ( theAllPrimaryKeys != null ) && ( theAllPrimaryKeys.length > 0 ) )
				{
					for ( int i = 0; i < theAllPrimaryKeys.length; i++ )
						retrieveAndStoreRowDataFromDB_Table( theAllPrimaryKeys[ i ] );
				}//End if
				
				myIsInitiated = true;
			}//End if
		}//End try
		catch ( UpgradeDB_StorageHandlerException upgradeDB_StorageHandlerException )
		{
			throw upgradeDB_StorageHandlerException;
		}//End catch UpgradeDB_StorageHandlerException
		catch ( Throwable throwable )
		{
			Trace.error(
				getClass(), 
				"initiateDB_Handling( )", 
				"Throwable caught.",
				throwable );
				
			throw new UpgradeDB_StorageHandlerException(
				"Class name: " + 
				getClass( ).getName( ) + 
				"\n\tinitiateDB_Handling( )" + 
				"\n\tThrowable caught," +
				"\n\tThrowable info: " + 
				throwable.toString( ) );
		}//End catch Throwable
		finally
		{
			if ( connectionEstablished )
			{
				try
				{
					myDbStringWrapper.disconnectFromDatabase( );
				}//End try
				catch ( DbAccessException dbAccessException )
				{
					Trace.error(
						getClass(), 
						"initiateDB_Handling( )", 
						"Throwable caught when trying to disconnect from database.",
						dbAccessException );
				}//End catch DbAccessException
			}//End if
		}//End finally
	}//End of method
	
	
	/**
	 * Retrieve the data about a row in the database table and store the data locally.
	 * 
	 * @param aPrimaryKey The primary key of the row.
	 */
	private void retrieveAndStoreRowDataFromDB_Table( int aPrimaryKey ) 
		throws UpgradeDB_StorageHandlerException
	{
		if ( Trace.valid( getClass(), 20 ) )
			Trace.debug( getClass(), 20, 
				"retrieveAndStoreRowDataFromDB_Table(int aPrimaryKey)", 
				"aPrimaryKey: " + 
				aPrimaryKey );
		
		try
		{
			String theAttributeNameAndValue = myDbStringWrapper.retrieveRow( aPrimaryKey ); //Retrieves the rowdata.
			
			if ( Trace.valid( getClass(), 22 ) )
				Trace.debug( getClass(), 22, 
					"retrieveAndStoreRowDataFromDB_Table(int aPrimaryKey)", 
					"theAttributeNameAndValue: " + 
					theAttributeNameAndValue );
			
			// Rows are stored as "name;value" and split at the first semicolon.
			String theAttributeName = UpgradeDB_StorageStringHandler.getAttributeName(
				theAttributeNameAndValue );
			
			String theAttributeValue = UpgradeDB_StorageStringHandler.getAttributeValue(
				theAttributeNameAndValue );
				
			myAttributes.put( theAttributeName, theAttributeValue );
			myPrimaryKeys.put( theAttributeName, new Integer( aPrimaryKey ) );
		}//End try
		catch ( Throwable throwable )
		{
			Trace.error(
				getClass(), 
				"retrieveAndStoreRowDataFromDB_Table(int aPrimaryKey)", 
				"aPrimaryKey: " +
				aPrimaryKey +
				"\n\tThrowable caught.",
				throwable );
				
			throw new UpgradeDB_StorageHandlerException(
				"Class name: " + 
				getClass( ).getName( ) + 
				"\n\tretrieveAndStoreRowDataFromDB_Table(int aPrimaryKey)" + 
				"\n\tThrowable caught," +
				"\n\tThrowable info: " + 
				throwable.toString( ) );
		}//End catch Throwable
	}//End of method
	
	
	/**
	 * Deletes a row in the database table.
	 * 
	 * @param aPrimaryKey The primary key of the row.
	 */
	private void deleteRowInDB_Table( Integer aPrimaryKey ) 
		throws UpgradeDB_StorageHandlerException
	{
		if ( Trace.valid( getClass(), 20 ) )
			Trace.debug( getClass(), 20, 
				"deleteRowInDB_Table(Integer aPrimaryKey)", 
				"aPrimaryKey: " + 
				aPrimaryKey );
		
		Control theControl = null;
		
		try
		{
			// Each row change runs in its own transaction; on failure it is rolled back and
			// wrapped in the storage handler exception.
			theControl = Transaction.create( );
			int theTransactionID = theControl.getCoordinator( ).getTransactionID( );
			
			myDbStringWrapper.deleteRow( 
				theTransactionID, 
				aPrimaryKey );
			
			Transaction.commit( theControl );
		}//End try
		catch ( Throwable throwable )
		{
			Trace.error(
				getClass(), 
				"deleteRowInDB_Table(Integer aPrimaryKey)", 
				"aPrimaryKey: " +
				aPrimaryKey +
				"\n\tThrowable caught.",
				throwable );
				
			Transaction.rollback( theControl );
				
			throw new UpgradeDB_StorageHandlerException(
				"Class name: " + 
				getClass( ).getName( ) + 
				"\n\tdeleteRowInDB_Table(Integer aPrimaryKey)" + 
				"\n\tThrowable caught," +
				"\n\tThrowable info: " + 
				throwable.toString( ) );
		}//End catch Throwable
	}//End of method
	
	
	
	/**
	 * Deletes the database table.
	 */
	private void deleteDB_Table( ) 
		throws UpgradeDB_StorageHandlerException
	{
		if ( Trace.valid( getClass(), 20 ) )
			Trace.debug( getClass(), 20, 
				"deleteDB_Table( )" );
		
		Control theControl = null;
		
		try
		{
			theControl = Transaction.create( );
			int theTransactionID = theControl.getCoordinator( ).getTransactionID( );
			
			myDbStringWrapper.deleteTable( theTransactionID );
			
			Transaction.commit( theControl );
		}//End try
		catch ( Throwable throwable )
		{
			Trace.error(
				getClass(), 
				"deleteDB_Table( )", 
				"Throwable caught.",
				throwable );
				
			Transaction.rollback( theControl );
				
			throw new UpgradeDB_StorageHandlerException(
				"Class name: " + 
				getClass( ).getName( ) + 
				"\n\tdeleteDB_Table( )" + 
				"\n\tThrowable caught," +
				"\n\tThrowable info: " + 
				throwable.toString( ) );
		}//End catch Throwable
	}//End of method
	
	
	/**
	 * Creates a row in the database table.
	 * 
	 * @param aPrimaryKey The primary key of the row.
	 * @param anAttributeName The name for which the dynamic attribute is associated with.
	 * @param anAttributeValue The value for which the dynamic attribute is holding. 
	 */
	private void createRowInDB_Table( 
		Integer aPrimaryKey, 
		String anAttributeName, 
		String anAttributeValue )
		throws UpgradeDB_StorageHandlerException
	{
		if ( Trace.valid( getClass(), 20 ) )
			Trace.debug( getClass(), 20, 
				"createRowInDB_Table(Integer aPrimaryKey, String anAttributeName, String anAttributeValue)", 
				"aPrimaryKey: " + 
				aPrimaryKey +
				"\n\tanAttributeName: " +
				anAttributeName +
				"\n\tanAttributeValue: " +
				anAttributeValue );
				
		Control theControl = null;
		
		try
		{
			theControl = Transaction.create( );
			int theTransactionID = theControl.getCoordinator( ).getTransactionID( );
			
			String theAttributeNameAndValue = 
				UpgradeDB_StorageStringHandler.createDB_String( 
					anAttributeName, 
					anAttributeValue );
			
			myDbStringWrapper.createRow( 
				theTransactionID, 
				aPrimaryKey, 
				theAttributeNameAndValue );
			
			Transaction.commit( theControl );
		}//End try
		catch ( Throwable throwable )
		{
			Trace.error(
				getClass(), 
				"createRowInDB_Table(Integer aPrimaryKey, String anAttributeName, String anAttributeValue)", 
				"aPrimaryKey: " +
				aPrimaryKey +
				"\n\tanAttributeName: " +
				anAttributeName +
				"\n\tanAttributeValue: " +
				anAttributeValue +
				"\n\tThrowable caught.",
				throwable );
				
			Transaction.rollback( theControl );
				
			throw new UpgradeDB_StorageHandlerException(
				"Class name: " + 
				getClass( ).getName( ) + 
				"\n\tcreateRowInDB_Table(Integer aPrimaryKey, String anAttributeName, String anAttributeValue)" + 
				"\n\tThrowable caught," +
				"\n\tThrowable info: " + 
				throwable.toString( ) );
		}//End catch Throwable
	}//End of method
	
	
	/**
	 * Returns the first available primary key.
	 */
	private Integer getFirstAvailablePrimaryKey( )
	{
		if ( Trace.valid( getClass(), 20 ) )
			Trace.debug( getClass(), 20, 
				"getFirstAvailablePrimaryKey( )" );
		
		// Returns the lowest key not yet in use. Trying 0 to size inclusive always finds one,
		// since size keys cannot fill size plus one slots. Example: keys 0, 1, 3 give 2; keys 0,
		// 1, 2 give 3.
		Integer thePrimaryKey = null;
		
		for ( int i = 0; i < myPrimaryKeys.size( ) + 1; i++ )
		{
			thePrimaryKey = new Integer( i );
			
			if ( !myPrimaryKeys.containsValue( thePrimaryKey ) )
				break;
		}//End for
		
		if ( Trace.valid( getClass(), 21 ) )
			Trace.debug( getClass(), 21, 
				"getFirstAvailablePrimaryKey( )",
				"Returning - thePrimaryKey: " +
				thePrimaryKey );
		
		return thePrimaryKey;
	}//End of method
	
	
	/**
	 * Updates a row in the database table.
	 * 
	 * @param aPrimaryKey The primary key of the row
	 * @param anAttributeName The name of the attribute
	 * @param anAttributeValue The value to update to.
	 */
	private void updateRowInDB_Table( 
		Integer aPrimaryKey, 
		String anAttributeName, 
		String anAttributeValue )
		throws UpgradeDB_StorageHandlerException
	{
		if ( Trace.valid( getClass(), 20 ) )
			Trace.debug( getClass(), 20, 
				"updateRowInDB_Table(Integer aPrimaryKey, String anAttributeName, String anAttributeValue)", 
				"aPrimaryKey: " + 
				aPrimaryKey +
				"\n\tanAttributeName: " +
				anAttributeName +
				"\n\tanAttributeValue: " +
				anAttributeValue );
		
		Control theControl = null;
		
		try
		{
			theControl = Transaction.create( );
			int theTransactionID = theControl.getCoordinator( ).getTransactionID( );
			
			String theAttributeNameAndValue = 
				UpgradeDB_StorageStringHandler.createDB_String( 
					anAttributeName, 
					anAttributeValue );
			
			myDbStringWrapper.updateRow( 
				theTransactionID, 
				aPrimaryKey, 
				theAttributeNameAndValue );
			
			Transaction.commit( theControl );
		}//End try
		catch ( Throwable throwable )
		{
			Trace.error(
				getClass(), 
				"updateRowInDB_Table(Integer aPrimaryKey, String anAttributeName, String anAttributeValue)", 
				"aPrimaryKey: " +
				aPrimaryKey +
				"\n\tanAttributeName: " +
				anAttributeName +
				"\n\tanAttributeValue: " +
				anAttributeValue +
				"\n\tThrowable caught.",
				throwable );
				
			Transaction.rollback( theControl );
				
			throw new UpgradeDB_StorageHandlerException(
				"Class name: " + 
				getClass( ).getName( ) + 
				"\n\tupdateRowInDB_Table(Integer aPrimaryKey, String anAttributeName, String anAttributeValue)" + 
				"\n\tThrowable caught," +
				"\n\tThrowable info: " + 
				throwable.toString( ) );
		}//End catch Throwable
	}//End of method
	
	
	/**
	 * Logs the value that is returned from the method.
	 * 
	 * @param aMethodName The name of the calling method.
	 * @param anUpgradeDB_StorageData The UpgradeDB_StorageData object.
	 */
	private void logReturnedData( 
		String aMethodName, 
		UpgradeDB_StorageData anUpgradeDB_StorageData )
	{
		// Level 40 is used for the returned data of public methods, separate from the entry and
		// return trace levels 20 and 21.
		if ( Trace.valid( getClass(), 40 ) )
			Trace.debug( getClass(), 40, 
				"logReturnedData(String aMethodName, String aReturnedUpgradeDB_StorageData)", 
				aMethodName +
				" is returning: " +
				anUpgradeDB_StorageData );
	}//End of method
	
	
	/**
	 * Logs the value that is returned from the method.
	 * 
	 * @param aMethodName The name of the calling method.
	 * @param anAttributeName The name of the attribute.
	 * @param aReturnedString The returned string.
	 */
	private void logReturnedData( 
		String aMethodName, 
		String anAttributeName,
		String aReturnedString )
	{
		if ( Trace.valid( getClass(), 40 ) )
			Trace.debug( getClass(), 40, 
				"logReturnedData(String aMethodName, String anAttributeName, String aReturnedString)", 
				aMethodName +
				" " +
				anAttributeName +
				" is returning: " +
				aReturnedString );
	}//End logReturnedData
	
	
	/**
	 * Logs the value that is returned from the method.
	 * 
	 * @param aMethodName The name of the calling method.
	 * @param anAttributeName The name of the attribute.
	 * @param anAttributeValue The value of the attribute.
	 * @param aReturnedString The returned string.
	 */
	private void logReturnedData( 
		String aMethodName, 
		String anAttributeName,
		String anAttributeValue,
		String aReturnedString )
	{
		if ( Trace.valid( getClass(), 40 ) )
			Trace.debug( getClass(), 40, 
				"logReturnedData(String aMethodName, String anAttributeName, String anAttributeValue, String aReturnedString)", 
				aMethodName +
				" " +
				anAttributeName +
				"=" +
				anAttributeValue +
				" is returning: " +
				aReturnedString );
	}//End logReturnedData

}//End of class
