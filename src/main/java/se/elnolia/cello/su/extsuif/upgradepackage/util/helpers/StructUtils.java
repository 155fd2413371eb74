package se.elnolia.cello.su.extsuif.upgradepackage.util.helpers;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.moframework.Struct;

/**
 * Class that provides struct utility methods.
 *  
 */
public class StructUtils {

	/**
	 * Print the struct in a readable format.
	 * 
	 * @param aStruct
	 * @return the attribute names and values of the struct, or "NULL" if the struct is null
	 */
	public static String toString( Struct aStruct ) {
		
		// Stays "NULL" only for a null struct; otherwise the result starts empty and gains one
		// tab-indented line per attribute.
		String result = "NULL";
		
		if( aStruct != null ) {
			try {
				result = "";
		    	final String[] currentAttrNames = aStruct.getNames();
		    	final Object[] currentAttrValues = aStruct.getValues();
		    	
		    	// Assumes getValues() is at least as long as getNames(); a shorter array throws,
		    	// and the text collected so far is kept with the exception appended.
		    	for( int j = 0; j < currentAttrNames.length; j++ ) {
		    		result += "\n\t" + currentAttrNames[j] + ": " + currentAttrValues[j];		    			
		    	}
			} catch( Exception e ) {
				UpgradeTrace.debug( StructUtils.class,72, 
						"toString(Struct aStruct)", 						
						"Exception caught: "+e.toString() );
				result += e.toString();
			}
		}
	    return result;
	}
	
	/**
	 * Print the Struct in a readable format.
	 * 
	 * @param someStructs
	 * @return each struct prefixed with its array index, or "NULL" if the array is null
	 */
	public static String toString( final Struct[] someStructs ) {
		
		String result = "NULL";
		
		if( someStructs != null ) {
			
			result = "";
			
			for( int i = 0; i < someStructs.length; i++ ) {		
		   
				// Each element goes through the single-struct toString, so a null element prints
				// as "NULL" after its index.
				result += "\n\tarray index: " + i  + toString( someStructs[i] );
			}
		}
	    return result;
	}	
}
