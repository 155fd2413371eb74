package se.elnolia.cello.su.upgradedbstorage;

/**
 * Implements a class that is used to handle table Strings.
 */
public class UpgradeDB_StorageStringHandler
{
	public UpgradeDB_StorageStringHandler( )
	{
	}//End constructor
	
	/**
	 * Creates a String of the attribute name and the attribute value.
	 * 
	 * @param anAttributeName The name of the attribute.
	 * @param anAttributeValue The attributes value.
	 */
	public static String createDB_String( String anAttributeName, String anAttributeValue )
	{
		// Example: name "a" and value "b;c" give "a;b;c". A name containing a semicolon would not
		// split back correctly, since reading splits at the first one.
		return anAttributeName + ";" + anAttributeValue;
	}//End of method
	
	
	/**
	 * Returns the attribute name from a String.
	 * 
	 * @param anAttributeNameAndValue A String containing the attribute name and value.
	 * 
	 * @return the attribute name.
	 */
	public static String getAttributeName( String anAttributeNameAndValue )
	{
		// Throws if the string has no semicolon, since indexOf returns -1.
		return anAttributeNameAndValue.substring( 0, anAttributeNameAndValue.indexOf( ";" ) );
	}//End of method
	
	
	/**
	 * Returns the attribute value from a String.
	 * 
	 * @param anAttributeNameAndValue A String containing the attribute name and value.
	 * 
	 * @return the attribute value.
	 */
	public static String getAttributeValue( String anAttributeNameAndValue )
	{
		// Everything after the first semicolon, so a value may itself hold semicolons.
		return anAttributeNameAndValue.substring( anAttributeNameAndValue.indexOf( ";" ) + 1 );
	}//End of method

}//End of class
