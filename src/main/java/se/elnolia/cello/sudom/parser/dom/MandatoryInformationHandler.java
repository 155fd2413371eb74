/*
 * Pairs syntax versions with mandatory flags in two parallel arrays and answers whether an element
 * is mandatory for the syntax version currently held by CommonDocumentObjectInformation,
 * delegating the lookup to UpgradePackageSyntaxVersionValue.
 */
package se.elnolia.cello.sudom.parser.dom;

/**
 * <code>MandatoryInformationHandler</code> is used to dynamically
 * check if a specified Element/attribute is mandatory for the 
 * syntaxVersion stored in the CommonDocumentObjectInformation.
 * 
 */
public class MandatoryInformationHandler {

   /**
    * Index i here corresponds to index i in myMandatoryInfos.
    */
   private String[] mySyntaxVersions = null;
   private boolean[] myMandatoryInfos = null;
   
   public MandatoryInformationHandler( String[] aSyntaxVersions, boolean[] aMandatoryInfos ) {      
      mySyntaxVersions = aSyntaxVersions;
      myMandatoryInfos = aMandatoryInfos;
   }
   
   public boolean isMandatory( ) {
	      return ( UpgradePackageSyntaxVersionValue.isMandatory (
	    		  CommonDocumentObjectInformation.getInstance( ).getSyntaxVersion( ), this  ) );
   }
   
   /**
    * Size of the syntax version array; valid indexes for both accessors run from zero to this
    * value minus one.
    */
   public int getNumberOfIndex( ) {
      return mySyntaxVersions.length;
   }
   
   public String getSyntaxVersionAt( int aIndex ) {
      return mySyntaxVersions[aIndex];
   } 
  
   public boolean getMandatoryAt( int aIndex ) {
      return myMandatoryInfos[aIndex];
   } 
   
}
