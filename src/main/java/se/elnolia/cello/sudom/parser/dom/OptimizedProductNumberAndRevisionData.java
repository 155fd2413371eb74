/*
 * Holds a product number and revision for parsed data, keeping a normalized working value next to
 * the value as first given. Each setter stores the new value and immediately runs the matching
 * optimize step; when the value contains whitespace or lowercase, the given text moves to the raw
 * field and the working field receives StringHandler.optimize of it. Plain getters return the
 * working values, while the raw getters fall back to them when no raw copy exists, so print and
 * callers that need the original text use the raw getters. Subclasses fill the protected fields
 * directly and may call optimizeProductNumberAndRevision afterwards.
 */
package se.elnolia.cello.sudom.parser.dom;

import java.io.PrintStream;

import org.xml.sax.Locator;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.su.extsuif.upgradepackage.util.helpers.StringHandler;
import se.elnolia.cello.sudom.extif.eq.suaccess.sudom.ProductNumberAndRevisionRawInterface;

/**
 * <code>OptimizedProductNumberAndRevisionData</code> is base class for 
 * data where ProductNumber and Revision is represented. 
 * If the values contain whitespace or lowercase they are optimized,
 * and the original values are kept as raw values.
 * 
 */
public class OptimizedProductNumberAndRevisionData extends ParsedData implements ProductNumberAndRevisionRawInterface {
   
   /**
    * Working value, optimized once it has contained whitespace or lowercase.
    */
   protected String myProductNumber = null; 
   protected String myRevision = null;
   /**
    * Null unless optimization changed the product number; it then holds the text as given.
    */
   protected String myProductNumberRaw = null; 
   protected String myRevisionRaw = null;
   
   /**
    * Constructor without a locator, for data not tied to a document position.
    */
   protected OptimizedProductNumberAndRevisionData( ) {
      if ( UpgradeTrace.valid( this.getClass( ), 25 ) ) {
         UpgradeTrace.debug( this.getClass( ), 25, "OptimizedProductNumberAndRevisionData( )" );
      }
   }
   
   protected OptimizedProductNumberAndRevisionData( Locator aLocator ) {
      super( aLocator );
      if ( UpgradeTrace.valid( this.getClass( ), 25 ) ) {
         UpgradeTrace.debug( this.getClass( ), 25, "OptimizedProductNumberAndRevisionData(Locator aLocator)", "\n\taLocator: " + aLocator );
      }
   }
   
   /**
    * Optimizes the product number first and then the revision; the two steps are independent.
    */
   protected void optimizeProductNumberAndRevision( ) {
      if ( UpgradeTrace.valid( this.getClass( ), 25 ) ) {
         UpgradeTrace.debug( this.getClass( ), 25, "optimizeProductNumberAndRevision( )" );
      }
      optimizeProductNumber( );
      optimizeRevision( );
   }  
   
   protected void optimizeProductNumber( ) {
      if ( UpgradeTrace.valid( this.getClass( ), 25 ) ) {
         UpgradeTrace.debug( this.getClass( ), 25, "optimizeProductNumber( )" );
      }
      // Values that are already free of whitespace and lowercase stay as they are and get no raw
      // copy; for example, "abc" moves to the raw field and the working field becomes
      // optimize("abc").
      if ( StringHandler.isContainingWhiteSpaceOrLowerCase( myProductNumber ) ) {
         myProductNumberRaw = myProductNumber;
         myProductNumber = StringHandler.optimize( myProductNumberRaw );
      }
   }
   
   protected void optimizeRevision( ) {
      if ( UpgradeTrace.valid( this.getClass( ), 25 ) ) {
         UpgradeTrace.debug( this.getClass( ), 25, "optimizeRevision( )" );
      }
      if ( StringHandler.isContainingWhiteSpaceOrLowerCase( myRevision )) {
         myRevisionRaw = myRevision;
         myRevision = StringHandler.optimize( myRevisionRaw );
      }
   }
   
   /**
    * Writes a self-closing tag whose attribute names come from the caller, so subclasses can reuse
    * it for different element and attribute names.
    */
   protected void print( PrintStream aPrintStream, String anIndentation, String aSubElementName, String aProductNumberString, String aRevisionString ) {
      if ( UpgradeTrace.valid( this.getClass( ), 25 ) ) {
         UpgradeTrace.debug( this.getClass( ), 25, "print(PrintStream aPrintStream, String anIndentation)", "aPrintStream: " + aPrintStream + 
                                                       "\n\tanIndentation: " + anIndentation + "\n\taSubElementName: " + aSubElementName +
                                                       "\n\taProductNumberString: " + aProductNumberString + "\n\taRevisionString: " + aRevisionString );
      }
      aPrintStream.println( anIndentation + "<" + aSubElementName  );
      // Absence is decided by the working field, but the printed text is the raw value, so the
      // output shows what the document contained.
      if ( myProductNumber != null ) {
         aPrintStream.println( anIndentation + "  " + aProductNumberString + " = \"" + getProductNumberRaw( ) + "\"" );
      }
      if ( myRevision != null ) {
         aPrintStream.println( anIndentation + "  " + aRevisionString + " = \"" + getRevisionRaw( ) + "\"" );
      }
      aPrintStream.println( anIndentation + "/>" );
   }
   
   public String getProductNumber( ) {
      if ( UpgradeTrace.valid( this.getClass( ), 25 ) ) {
         UpgradeTrace.debug( this.getClass( ), 25, "getProductNumber( )" );
      }
      return myProductNumber;
   }

   public String getRevision( ) { 
      if ( UpgradeTrace.valid( this.getClass( ), 25 ) ) {
         UpgradeTrace.debug( this.getClass( ), 25, "getRevision( )" );
      }
      return myRevision;
   }
   
   public String getProductNumberRaw( ) {
      if ( UpgradeTrace.valid( this.getClass( ), 25 ) ) {
         UpgradeTrace.debug( this.getClass( ), 25, "getProductNumberRaw( )" );
      }
      // Falls back to the working value when no optimization took place, since the two are then
      // the same.
      if ( myProductNumberRaw != null ) {
         return myProductNumberRaw;
      }
      return myProductNumber;
   }
   
   public String getRevisionRaw( ) {
      if ( UpgradeTrace.valid( this.getClass( ), 25 ) ) {
         UpgradeTrace.debug( this.getClass( ), 25, "getRevisionRaw( )" );
      }
      if ( myRevisionRaw != null ) {
         return myRevisionRaw;
      }
      return myRevision;
   }
   
   /**
    * Optimizes right after storing, so getProductNumber returns the normalized form as soon as the
    * value is set.
    */
   public void setProductNumber( String aProductNumber ) { 
      if ( UpgradeTrace.valid( this.getClass( ), 25 ) ) {
         UpgradeTrace.debug( this.getClass( ), 25, "setProductNumber(String aProductNumber)", "aProductNumber: " + aProductNumber );
      }
      myProductNumber = aProductNumber;
      optimizeProductNumber( ); 
   }
   
   /**
    * Optimizes straight after storing, like setProductNumber.
    */
   public void setRevision( String aRevision ) {
      if ( UpgradeTrace.valid( this.getClass( ), 25 ) ) {
         UpgradeTrace.debug( this.getClass( ), 25, "setRevision(String aRevision)", "aRevision: " + aRevision );
      }
      myRevision = aRevision;
      optimizeRevision( );
   }
   
   /**
    * Raw lines appear only when optimization produced a raw copy.
    */
   public String toString( ) {
      String strToReturn = "\n\tProductNumber: " + myProductNumber;
      if ( myProductNumberRaw != null ) {
         strToReturn += "\n\tProductNumberRaw: " + myProductNumberRaw;
      }
      strToReturn += "\n\tRevision: " + myRevision;
      if ( myRevisionRaw != null ) {
         strToReturn += "\n\tRevisionRaw: " + myRevisionRaw;
      }
      return strToReturn;
   }
   
}
