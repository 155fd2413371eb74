package se.elnolia.cello.su.extsuif.upgradepackage.util.helpers;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.StringTokenizer;

import se.elnolia.cello.mao.UpgradeTrace;

/**
 * Static and instance string helpers; "whitespace" here means only the space character ' ', not
 * tabs or newlines.
 */
public class StringHandler {

	
	
// Private constants:	
	
	private static final String      EMPTY_STRING                         = "";
	
	private static final String      WHITE_SPACE                          = " "; 
	
	private static final char        WHITE_SPACE_CHAR                     = ' '; 
	
	
	


// CLASS METHODS:


	public static boolean isContainingStringIgnoringCase ( Collection aStrings, String aString ) {
			
			
        if (UpgradeTrace.valid(StringHandler.class, 25)) {
            UpgradeTrace.debug(StringHandler.class, 25, "isContainingStringIgnoringCase(Collection aStrings, String aString)", (new StringBuffer()).append("aStrings: ").append(aStrings).append("\n\taString: ").append(aString).toString());
        }
					

		// A null collection throws; a null element throws at equalsIgnoreCase, while a null
		// aString simply never matches.
		Iterator    elementIterator    = aStrings.iterator();

			
		while ( elementIterator.hasNext() ) {
			

			//	Get the next element:					
  			
			String  anElement = (String) elementIterator.next();
  			

  			if ( anElement.equalsIgnoreCase( aString ) ) {
  				
  			 	return true;
  			 	
  			} // end of if ( anElement.equalsIgnoreCase( aString ) ) {
  				
  				
  		} // end of while ( elementIterator.hasNext() ) {
  			
  			
  		return false;
			
			
	} // end of public static boolean isContainingStringIgnoringCase ( Collection aStrings, String aString )
	
	
	
	/**
	 * Compares with equals and hashCode, so case matters; a null element is allowed once, and two
	 * nulls make the result false.
	 */
	public boolean isUnique ( Collection aStrings ) {
		
			
        if (UpgradeTrace.valid(StringHandler.class, 25)) {
            UpgradeTrace.debug(StringHandler.class, 25, "isUnique ( Collection aStrings )", (new StringBuffer()).append("aStrings: ").append(aStrings).toString());
        }
		

	   Iterator      collectionIterator = aStrings.iterator();
		
	   Collection    uniqueChecker      = new HashSet();
		
		
	   while ( collectionIterator.hasNext() ) {
			
			
			// HashSet.add returns false on a repeat, so the first duplicate ends the scan early.
			if ( uniqueChecker.add ( collectionIterator.next() ) == false ) {
				
				return false;
				
			} // end of if ( uniqueChecker.add ( collectionIterator.next() ) == false ) {				
				
				
		} // end of while ( collectionIterator.hasNext() ) {
		
		
		return true;
		
		
	} // end of public boolean isUnique ( Collection aStrings )
	
	
	
	/**
	 * Same rule as the Collection overload; a null array throws at aStrings.length.
	 */
	public boolean isUnique ( String[] aStrings ) {
	
			
        if (UpgradeTrace.valid(StringHandler.class, 25)) {
            UpgradeTrace.debug(StringHandler.class, 25, "isUnique ( String[] aStrings )", (new StringBuffer()).append("aStrings: ").append(StringUtils.toString(aStrings)).toString());
        }
		

	    Collection    uniqueChecker    = new HashSet();
		

	   	for ( int i = 0; i < aStrings.length; ++i ) {		
				
				
			if ( uniqueChecker.add ( aStrings[ i ] ) == false ) {
				
				return false;
				
			} // end of if ( uniqueChecker.add ( aStrings[ i ] ) == false ) {				
				
				
		} // end of for ( int i = 0; i < aStrings.length; ++i ) {
		
		
		return true;
		
		
	} // end of public boolean isUnique ( String[] aStrings )

	
	
	/**
	 * True when the string holds a space or any lower-case letter; null gives false.
	 */
	public static boolean isContainingWhiteSpaceOrLowerCase( String aString ) {
		
			
		if ( aString != null ) {
			
			if ( StringHandler.containsWhiteSpace( aString ) ) {
				
				return true;
				
			} // end of if ( StringHandler.containsWhiteSpace( aString ) ) {
			else if ( StringHandler.containsLowerCase( aString ) ) {
				
				return true;
				
			} // end of else if ( StringHandler.containsLowerCase( aString ) ) {
			
			
		} // end of if ( aString != null ) {
		
		
		return false;
		
		
	} // end of public static boolean isContainingWhiteSpaceOrLowerCase( String aString )
	
	
	
	/**
	 * Removes spaces first, then upper-cases, e.g. "ab c" becomes "ABC"; null is returned as null
	 * and tabs are kept.
	 */
	public static String optimize( String aString ) {
		
		
		String         theOptimizedString    = aString;
		
		if ( theOptimizedString != null ) {
			
			if ( StringHandler.containsWhiteSpace( theOptimizedString ) ) {
				
				theOptimizedString = StringHandler.removeWhiteSpaces( theOptimizedString );
				
			} // end of if ( StringHandler.containsWhiteSpace( theOptimizedString ) ) {
			
			
			if ( StringHandler.containsLowerCase( theOptimizedString ) ) {
				
				theOptimizedString = theOptimizedString.toUpperCase();
				
			} // end of if ( StringHandler.containsLowerCase( theOptimizedString ) ) {
			
			
		} // end of if ( aString != null ) {
		
		
		return theOptimizedString;
	
		
	} // end of public static String optimize( String aString ) {
	
	
	
	public static boolean containsWhiteSpace( String aString ) {

	
		if ( aString != null ) {
			
			for ( int i = 0; i < aString.length(); ++i ) {
				
				// Only ' ' matches, unlike pathIsAbsolute which uses Character.isWhitespace.
				if ( aString.charAt( i ) == WHITE_SPACE_CHAR ) {
				
					return true;
					
				} // end of if ( aString.charAt( i ) == ' ' ) {
				
			} // end of for ( int i = 0; i < aString.length(); ++i ) {
			
			
		} // end of if ( aString != null ) {
		
		
		return false;

		
	} // end of public static boolean containsWhiteSpace( String aString )
	
	
	
	public static boolean containsLowerCase( String aString ) {

	
		boolean        answer    = false;
		
		
		if ( aString != null ) {
			
			for ( int i = 0; i < aString.length(); ++i ) {
				
				if ( Character.isLowerCase( aString.charAt( i ) ) ) {
				
					return true;
					
				} // end of if ( Character.isLowerCase( aString.charAt( i ) ) ) {
				
			} // end of for ( int i = 0; i < aString.length(); ++i ) {
			
			
		} // end of if ( aString != null ) {
		
		
		return answer;

		
	} // end of public static boolean containsLowerCase( String aString )



	/**
	 * Collapses "/./" and then "/../" into a single '/'; it does not drop the parent folder for
	 * "..", e.g. "/a/../b" becomes "/a/b".
	 */
	public static String removeSingleDotsAndDoubleDots( String aString ) {
		
        if (UpgradeTrace.valid(StringHandler.class, 25)) {
            UpgradeTrace.debug(StringHandler.class, 25, "removeSingleDotsAndDoubleDots(String aString)", (new StringBuffer()).append("aString: ").append(aString).toString());
        }


		String     theRemedyString    = aString;
		
		
		if ( ( theRemedyString == null ) || ( theRemedyString.length() == 0 ) ) {
		
			return theRemedyString;
				
			
		} // end if ( ( theRemedyString == null ) || ( theRemedyString.length() == 0 ) ) {
		else {
			
			// Each replacement shrinks the string by two, so the search restarts from the
			// beginning; overlapping forms like "/././" are handled on the next pass.
			int singleDotPosition = theRemedyString.indexOf( "/./" );
			
			while ( singleDotPosition != -1 ) {
				
				if ( singleDotPosition == 0 ) {
					
					// Special case.
					
					if ( theRemedyString.length() == 3 ) {
					
						theRemedyString = "/";
						
					} // end if ( theRemedyString.length() == 3 ) {
					else {
							
						theRemedyString = ( new StringBuffer() ).append( "/" ).append( theRemedyString.substring( 3 ) ).toString();

					} // end else [if ( theRemedyString.length() == 3 ) {]
						
						
				} // end if ( singleDotPosition == 0 ) {
				else if ( singleDotPosition + 3 == theRemedyString.length() ) {
					
					theRemedyString = ( new StringBuffer() ).append( theRemedyString.substring( 0, singleDotPosition ) ).append( "/" ).toString();
			
					
				} // end else if ( singleDotPosition + 3 == theRemedyString.length() ) {
				else {
					
					theRemedyString = ( new StringBuffer() ).append( theRemedyString.substring( 0, singleDotPosition ) )
													        .append( "/" )
													        .append( theRemedyString.substring( singleDotPosition + 3 ) )
													        .toString();
					
					
				} // end else [if ( singleDotPosition == 0 ) {]
				
				singleDotPosition = theRemedyString.indexOf( "/./" );
				
					
			} // end of while ( singleDotPosition != - 1 ) {
			
			// Searched only now, since removing the single dots shifts the positions:
			
			int doubleDotPosition = theRemedyString.indexOf( "/../" );
				
			// Runs after all single dots are gone, so a "/./" exposed by removing "/../" is left
			// in place.
			while ( doubleDotPosition != - 1 ) {
				
				if ( doubleDotPosition == 0 ) {
					
					// Special case.
					
					if ( theRemedyString.length() == 4 ) {
					
						theRemedyString = "/";
						
					} // end if ( theRemedyString.length() == 4 ) {
					else {
					
						theRemedyString = ( new StringBuffer() ).append( "/" ).append( theRemedyString.substring( 4 ) ).toString();
					
					} // end else [if ( theRemedyString.length() == 4 ) {]
						
						
				} // end if ( doubleDotPosition == 0 ) {
				else if ( doubleDotPosition + 4 == theRemedyString.length() ) {
					
					theRemedyString = ( new StringBuffer() ).append( theRemedyString.substring( 0, doubleDotPosition ) ).append( "/" ).toString();
					
					
				} // end else if ( doubleDotPosition + 4 == theRemedyString.length() ) {
				else {
					
					theRemedyString = ( new StringBuffer() ).append( theRemedyString.substring( 0, doubleDotPosition ) )
											                .append( "/" )
											                .append( theRemedyString.substring( doubleDotPosition + 4 )  )
											                .toString();
				
					
				} // end else [if ( doubleDotPosition == 0 ) {]
				
				doubleDotPosition = theRemedyString.indexOf( "/../" );

	
			} // end while ( doubleDotPosition != - 1 ) {
			
			
		} // end else [if ( ( theRemedyString == null ) || ( theRemedyString.length() == 0 ) ) {]
		
		
		return theRemedyString;
		
		
	} // end public static String removeSingleDotsAndDoubleDots( String aString )

	

	/**
	 * Drops every ' ' by joining the tokens between them, e.g. " a b " gives "ab"; an all-space
	 * string gives "" and null or "" is returned unchanged.
	 */
	public static String removeWhiteSpaces( String aString ) {
		
		if ( ( aString == null ) || ( aString.length() == 0 ) ) {
			
			return aString;
						
		} // end of if ( ( aString == null ) || ( aString.length() == 0 ) ) {
		else {
			
			String       theRemainingString    = EMPTY_STRING;
			
			StringTokenizer tokenizer = new StringTokenizer( aString, WHITE_SPACE );
			
			while ( tokenizer.hasMoreTokens() ) {
								
				// Reinsert the former character that are not trimed:
				
				theRemainingString = ( new StringBuffer() ).append( theRemainingString )
															   .append( tokenizer.nextToken() )
															   .toString();
			
			} // end of while ( tokenizer.hasMoreTokens() ) {


			return theRemainingString;
			

		} // end of else [if ( ( aString == null ) || ( aString.length() == 0 ) ) {]
	
		
	} // end of public static String removeWhiteSpaces( String aString )
	
	


	public static String truncateFromTheMiddle ( String aStringToTruncate, int aRequestedLength ) {
	
	
        if (UpgradeTrace.valid(StringHandler.class, 25)) {
            UpgradeTrace.debug(StringHandler.class, 25, "truncateFromTheMiddle(String aStringToTruncate, int aRequestedLength)", (new StringBuffer()).append("aStringToTruncate: ").append(aStringToTruncate).append("\n\taRequestedLength: ").append(aRequestedLength).toString());
        }
		
		
		// Zero or negative excess skips the loop but one middle character is still replaced with
		// '.', so the result then has the original length, not aRequestedLength.
		int       excessLength       = aStringToTruncate.length() - aRequestedLength;
		
		// Uses the original length; recalculated after every cut.
		int       middleIndex        = aStringToTruncate.length() / 2;
		
		
		while ( excessLength > 0 ) {
		
		    // One character left over is removed alone at the middle, since excessLength / 2 would
		    // be zero and the loop would never end.
		    if (excessLength == 1) { 
		    	
		   	    // Special case for odd number handling:
		   	    	
				aStringToTruncate  = ( new StringBuffer() ).append( aStringToTruncate.substring( 0, middleIndex ) )
					                                       .append( aStringToTruncate.substring( middleIndex + 1, aStringToTruncate.length() ) )
					                                       .toString();
					                                   
			    --excessLength;
			    
		    	
		   	} // end of if (excessLength == 1) {
		   	else {
		   		
            	// Cut out the excess characters around the middle:
    		
			    aStringToTruncate  = ( new StringBuffer() ).append( aStringToTruncate.substring( 0, middleIndex - excessLength / 2 ) )
				                                           .append( aStringToTruncate.substring( middleIndex + excessLength / 2, aStringToTruncate.length() ) )
				                                           .toString();
			
 			    // Leaves 0 for an even excess and 1 for an odd one, so the loop runs at most
 			    // twice.
 			    excessLength       = excessLength - excessLength / 2 - excessLength / 2;
 			    	
		    } // end of else [if (excessLength == 1) { ]
	 		
	 		
		    middleIndex        = aStringToTruncate.length() / 2;

	    } // end of "while ( excessLength > 0 ) {"
	    
	    
	    // Replace the middle character of the current string with a '.' to mark the truncation:
	    			
		if ( aStringToTruncate.length() > 0 ) {
		aStringToTruncate  = ( new StringBuffer() ).append( aStringToTruncate.substring( 0, middleIndex ) )
			                                       .append( "." )
			                                       .append( aStringToTruncate.substring( middleIndex + 1, aStringToTruncate.length() ) )
			                                       .toString();
		} // end of if ( aStringToTruncate.length() > 0 ) {
	
						
		return aStringToTruncate;
	
	    
	} // end of public static String truncateFromTheMiddle ( String aStringToTruncate, int aRequestedLength )



	public static boolean stringsAreEqualIgnoringWhiteSpaceAndCase ( String aFirstString, String aSecondString ) {


        if (UpgradeTrace.valid(StringHandler.class, 25)) {
            UpgradeTrace.debug(StringHandler.class, 25, "stringsAreEqualIgnoringWhiteSpaceAndCase(String aFirstString, String aSecondString)", (new StringBuffer()).append("aFirstString: ").append(aFirstString).append("\n\taSecondString: ").append(aSecondString).toString());
        }


        if ( aFirstString == null ) {

        	// removeWhiteSpaces returns null only for null, so this is true only when both strings
        	// are null.
        	if ( StringHandler.removeWhiteSpaces( aSecondString ) == null ) {
	
        		return true;
	
        	} // end if ( StringHandler.removeWhiteSpaces( aSecondString ) == null ) {

        } // end if ( aFirstString == null ) {
        else if ( aSecondString == null ) {
	
        	if ( StringHandler.removeWhiteSpaces( aFirstString ) == null ) {

        		return true;

        	} // end if ( StringHandler.removeWhiteSpaces( aFirstString ) == null ) {

        } // end else if ( aSecondString == null ) {
        else if ( StringHandler.removeWhiteSpaces( aFirstString ).equalsIgnoreCase( StringHandler.removeWhiteSpaces( aSecondString ) ) ) {
	
        	return true;
	
        } // end if ( StringHandler.removeWhiteSpaces( aFirstString ).equalsIgnoreCase( StringHandler.removeWhiteSpaces( aSecondString ) ) ) {

        return false;
		
  
	} // end of public static boolean stringsAreEqualIgnoringWhiteSpaceAndCase ( String aFirstString, String aSecondString )



	/**
	 * Null-tolerant equals: two nulls are equal, one null is not.
	 */
	public static boolean stringsAreEqual ( String aFirstString, String aSecondString ) {


        if (UpgradeTrace.valid(StringHandler.class, 25)) {
            UpgradeTrace.debug(StringHandler.class, 25, "stringsAreEqual(String aFirstString, String aSecondString)", (new StringBuffer()).append("aFirstString: ").append(aFirstString).append("\n\taSecondString: ").append(aSecondString).toString());
        }


        if ( aFirstString == null ) {

        	if ( aSecondString == null ) {
	
        		return true;
	
        	} // end if ( aSecondString == null ) {

        } // end if ( aFirstString == null ) {
        else if ( aSecondString == null ) {
	
    		return false;

        } // end else if ( aSecondString == null ) {
        else if ( aFirstString.equals( aSecondString ) ) {
	
        	return true;
	
        } // end if ( aFirstString.equals( aSecondString ) ) {

        return false;
		
  
	} // end of public static boolean stringsAreEqual ( String aFirstString, String aSecondString )



    // Splits the string into its tokens, using the given character as separator.
	    public static String[] splitString(char separator, String str)
	    {
	        // Part 1. To use a String to initialize the Tokenizer
	        char[] separatorCharArray = {separator};
	        String separatorAsString = new String(separatorCharArray);

	        // StringTokenizer skips empty tokens, so "a,,b" gives two entries, and leading or
	        // trailing separators add none.
	        StringTokenizer tokenizer = new StringTokenizer(str, separatorAsString);

	        // Always prints the token count to standard output on every call.
	        System.out.println("\nThe number of tokens: " + tokenizer.countTokens());

	        // Part 2. Parse

	        String returnArray[] ;

	        // countTokens is read before any nextToken, so the array size matches the tokens that
	        // follow.
	        returnArray =new String[tokenizer.countTokens()];
	        int tempI = 0;
	        while(tokenizer.hasMoreElements())
	        {
	            returnArray[tempI] = tokenizer.nextToken();
	            tempI ++;
	        }

	        return returnArray;


	    }	


} // end of public class StringHandler
