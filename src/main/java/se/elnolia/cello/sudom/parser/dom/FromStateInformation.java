package se.elnolia.cello.sudom.parser.dom;

import java.util.StringTokenizer;

/**
 * <code>FromStateInformation</code> represents  from state data
 * in an Upgrade Control File.
 * The from state is stored in a string, with the following syntax, aaa£££bbbb.
 * aaa is the ProductNumber and bbb the Revision.
 * A string without delimiter holds the compatibility index.
 * Since format length is not known only the delimiter is specified as a constant.
 * 
 */
public class FromStateInformation {

   /**
    * The delimiter is a set of characters for StringTokenizer, not a sequence, so any single pound
    * sign splits the input.
    */
   public static final String DELIMITER = "\u00a3\u00a3\u00a3";
   
   private String myCompabilityIndex = null;  
   private String myProductNumer = null; 
   private String myProductRevision = null;
   
   /**
    * One token is taken as a compatibility index and two as product number and revision; any other
    * count leaves all fields null, and a null argument makes StringTokenizer throw.
    */
   public FromStateInformation( String aFromStateInformation ) {
      StringTokenizer tokenizer = new StringTokenizer( aFromStateInformation,DELIMITER );
      
      if ( tokenizer.countTokens( ) == 1 ) {
         myCompabilityIndex = tokenizer.nextToken( );
      } else if ( tokenizer.countTokens( ) == 2 ) {
         myProductNumer = tokenizer.nextToken( );
         myProductRevision = tokenizer.nextToken( );
      }
   }
   
   public boolean hasProductData( ) {
      if ( myProductNumer != null && myProductRevision != null ) {
         return true;
      }
      return false;
   }
   
   public boolean hasCompabilityIndex( ) {
      if ( myCompabilityIndex != null) {
         return true;
      }
      return false;
   }
      
   public String getProductNumber( ) {
      return myProductNumer;
   }
      
   public String getProductRevision( ) {
      return myProductRevision;
   }
      
   public String getUpCompabilityIndex( ) {
      return myCompabilityIndex;
   }
      
   /**
    * Product data wins over the compatibility index; "Unknown" is returned when the input had zero
    * or more than two tokens.
    */
   public String getFromStateInformation( ) {
      if ( myProductNumer != null && myProductRevision != null ) {
         return "ProductData number=" + myProductNumer + " revision=" + myProductRevision;
      } else if ( myCompabilityIndex != null ) {
         return "UpCompatibilityIndex index=" + myCompabilityIndex;
      }
      return "Unknown";
   }
   
   public String toString( ) {
      String strToReturn = "\n\tmyCompabilityIndex: " + myCompabilityIndex +
                           "\n\tmyProductNumer: " + myProductNumer +
                           "\n\tmyProductRevision: " + myProductRevision;
      return strToReturn;
   }
   
}
