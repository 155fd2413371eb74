/*
 * Defines the sub-elements allowed under a Repertoire element as static constants; the only one is
 * PiuTypeLoadList, which is mandatory. Its two validate overloads forward to ElementProperty with
 * the parent element name fixed to Repertoire, one for a collection of parsed children and one for
 * a single parsed object.
 */
package se.elnolia.cello.sudom.parser.dom.repertoire;

import java.util.Collection;

import org.xml.sax.Locator;

import se.elnolia.cello.sudom.parser.dom.ElementProperty;
import se.elnolia.cello.sudom.parser.dom.ParsedData;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

public class RepertoireSubElementName extends ElementProperty{


  //Static data ======================================
  //All known sub element names encapsuled in this enumeration
  public static final RepertoireSubElementName PiuTypeLoadList = 
                        new RepertoireSubElementName(
    "PiuTypeLoadList", true 
  );

  //Constructor ======================================
  private RepertoireSubElementName( String anElementNameValue, 
                               boolean aMandatory )
  {
    super( anElementNameValue, aMandatory );
    
  }//RepertoireSubElementName( String anElementNameValue, boolean aMandatory )

  public boolean equals( RepertoireSubElementName anElementName )
  {
    return super.equals( anElementName.getValue() );
  }//equals



  //Public methods ===================================

  public boolean getIsElementOfInterest()
  {
    // Both this getter and isElementOfInterest return the same inherited flag.
    return isElementOfInterest;
  }//getIsElementOfInterest

  public boolean isElementOfInterest()
  {
    return isElementOfInterest;
  }//isElementOfInterest

  public void setIsElementOfInterest( boolean anIsElementOfInterest )
  {
    // The constants are shared static instances, so a change to this flag is seen by every user of
    // the constant.
    isElementOfInterest = anIsElementOfInterest;
  }//setIsElementOfInterest
  
  public void validate( Collection aCollection, 
                        Locator aLocator )
                throws ValidateException
  {
    // Repertoire.validate passes its PiuTypeLoadList vector here.
    super.validate( "Repertoire",
                    aCollection, aLocator );
  }//validate( Collection aCollection, Locator aLocator )

  public void validate( ParsedData aParsedData, 
                        Locator aLocator )
                throws ValidateException
  {
    super.validate( "Repertoire",
                    aParsedData, aLocator );
  }//validate( ParsedData aParsedData, Locator aLocator )
  

}//class RepertoireSubElementName
