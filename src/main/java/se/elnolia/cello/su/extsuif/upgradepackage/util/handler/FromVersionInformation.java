/*
 * Holds three strings that are stored once by the constructor and read back through getters, with
 * toString listing them for trace output.
 */
package se.elnolia.cello.su.extsuif.upgradepackage.util.handler;

public class FromVersionInformation {


	private String myUP_ProductNumber        = null;
	
	private String myUP_ProductRevision      = null;		


	private String myUP_CompIndex            = null;


	/**
	 * Arguments are stored as given, nulls included; with no setters, the values are fixed once
	 * the object is built.
	 */
	public FromVersionInformation ( String theUP_ProductNumber, 
			                        String theUP_ProductRevision,
			                        String theUP_CompIndex        ) {


		myUP_ProductNumber = theUP_ProductNumber;	
		myUP_ProductRevision = theUP_ProductRevision;
		myUP_CompIndex = theUP_CompIndex;
		
		
	} // end public FromVersionInformation


	public String getUP_ProductNumber() {
		return myUP_ProductNumber;		
	}
	
	
	public String getUP_ProductRevision() {
		return myUP_ProductRevision;		
	}


	public String getUP_CompIndex() {
		return myUP_CompIndex;		
	}
	
	
	public String toString() {
	
		// Each field goes on its own tab-indented line after a leading newline; a null field
		// prints as "null".
		return ( new StringBuffer()).append ( "\n\tmyUP_ProductNumber: " ).append ( myUP_ProductNumber )
				                    .append ( "\n\tmyUP_ProductRevision: " ).append ( myUP_ProductRevision )
				                    .append ( "\n\tmyUP_CompIndex: " ).append ( myUP_CompIndex )
				.toString();
	
	}
	
	
} // end of class FromVersionInformation
