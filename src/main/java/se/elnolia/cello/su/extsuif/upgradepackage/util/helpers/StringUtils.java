/*
 * Formats a File, a List or a String array as readable text for trace output. Lists and arrays
 * come out as "[ a, b ]", with ", " between elements and one space inside each bracket. If
 * formatting fails, the exception is logged through UpgradeTrace when tracing is enabled, and its
 * text is returned instead of being thrown.
 */
package se.elnolia.cello.su.extsuif.upgradepackage.util.helpers;

import java.io.File;
import java.util.Iterator;
import java.util.List;

import se.elnolia.cello.mao.UpgradeTrace;

/**
 * Class that provides string utility methods.
 * 
 */
public class StringUtils {

	/**
	 * Gives the absolute path of a file.
	 * 
	 * @param theFile
	 *            the file
	 * @return the absolute path of the file, or "NULL" if the file is null
	 */
	public static String toString(File theFile) {
		
		if (theFile != null ) {
			return theFile.getAbsolutePath();
		} else {
			// A null file gives the literal "NULL" rather than throwing.
			return "NULL";
		}		
	}

	
	/**
	 * There is no null check here: a null list makes iterator() throw, and an element that is not
	 * a String fails the cast. Both land in the catch below.
	 */
	public static String toString( List theStringArray ) {

		try {
			String result = "[ ";
			Iterator iterator = theStringArray.iterator();
			
			while( iterator.hasNext() ) {
				result += (String)iterator.next();			
				// The separator depends on whether more elements follow, so ["a","b"] becomes "[
				// a, b ]" and an empty list becomes "[ ]".
				result += ( iterator.hasNext() == true ? ", " : " " );
			}
			result += "]";
			
			return result;
		} catch( Exception e ) {
			if( UpgradeTrace.valid( StringHandler.class, 27 ) ) {
				UpgradeTrace.debug( StringHandler.class, 27, 
						"toString ( List theStringArray )", 
						"Exception caught when trying to print out a string list." + e.toString() );
			}
			return "[ exception caught: " + e.toString() ;
		}
	}
	
	public static String toString( String[] theStringArray ) {
		
		// A null array gives lowercase "null", unlike the "NULL" that the File overload returns.
		if( theStringArray == null ) {
			return "null";
		}

		try {
			String result = "[ "; 
			for( int i = 0; i < theStringArray.length; i++ ) {
			
				// Null elements are appended as the text "null" by string concatenation, so they
				// do not reach the catch.
				result += theStringArray[i];
				// For {"x","y"}, index 0 gets ", " and index 1 gets " ", so the result is "[ x, y
				// ]".
				result += ( (i+1) < theStringArray.length ? ", " : " ");		
			}
			result += "]";
			
			return result;
		} catch( Exception e ) {
			if( UpgradeTrace.valid( StringHandler.class, 27 ) ) {
				UpgradeTrace.debug( StringHandler.class, 27, 
						"toString ( String[] theStringArray )", 
						"Exception caught when trying to print out a string array." + e.toString() );
			}
			return "[ exception caught: " + e.toString() ;
		}
	}
		
}
