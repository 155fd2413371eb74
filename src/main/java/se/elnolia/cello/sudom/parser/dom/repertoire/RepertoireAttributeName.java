/*
 * Defines the fixed set of attribute names allowed on a Repertoire element as static constants,
 * each carrying its XML name and whether it is mandatory. verifyNames checks an attribute list
 * against these names. validate checks one attribute's value: a null value is reported only for a
 * mandatory name, and a non-null name value must contain no whitespace.
 */
package se.elnolia.cello.sudom.parser.dom.repertoire;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.sudom.parser.dom.AttributeProperty;
import se.elnolia.cello.sudom.parser.dom.AttributeValueValidator;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

public class RepertoireAttributeName extends AttributeProperty{


  //Static data ======================================
  //All known attribute names encapsuled in this enumeration
  public static final RepertoireAttributeName Name = 
                        new RepertoireAttributeName(
    "name", true 
  );
  /**
   * Built with the one-argument constructor, so its mandatory flag is whatever AttributeProperty
   * sets by default.
   */
  public static final RepertoireAttributeName Information = 
                             new RepertoireAttributeName(
    "information"
  );


 //Constructor ======================================  
  private RepertoireAttributeName( String anAttributeNameValue, 
                              boolean aMandatory)
  {
    super( anAttributeNameValue, aMandatory );
    
  }//RepertoireAttributeName( String anAttributeNameValue, boolean aMandatory )

  private RepertoireAttributeName( String anAttributeNameValue )
  {
    super( anAttributeNameValue );
  }//RepertoireAttributeName( String anAttributeNameValue )
  

  /**
   * Compares by attribute name string; it overloads rather than overrides Object.equals, so it is
   * used only when the argument is statically typed RepertoireAttributeName.
   */
  public boolean equals( RepertoireAttributeName anAttrName )
  {
    return super.equals( anAttrName.getValue() );
  }//equals


  public static String[] verifyNames( AttributeList anAttributeList )
  {
    // The known names are listed explicitly, so a new constant must also be added to this array to
    // be accepted.
    return verifyNames( anAttributeList, new String[]{ Name.getValue(), 
                        Information.getValue() } );
  }//verifyNames



  //AttributeProperty interface ======================
  public void validate( String aValue, Locator aLocator )
                throws ValidateException
  {
    if (UpgradeTrace.valid(getClass(), 25))
      UpgradeTrace.debug(getClass(), 25, "validate( String aValue, Locator aLocator )",
               "aValue: "+aValue );

    if( aValue == null )
    {
      if( isMandatory )
        errorAttributeMissing( this.getClass(),
          "validate(String aValue, Locator aLocator)",
          "Repertoire", super.getValue(), aLocator );
    }//if( aValue == null )
    else if( getValue().equals(Name.getValue()) )
    {
      // Only the name attribute reaches this whitespace check; a non-null information value passes
      // with no further check.
      AttributeValueValidator.validateNoWhiteSpaceCharacter( 
        this.getClass(), 
        "validate(String aValue, Locator aLocator)",
        "Repertoire",
        super.getValue(),
        aValue, aLocator );
    }//else if( getValue().equals(Name.getValue()) )
  }//validate( String aValue, Locator aLocator )

}//class RepertoireAttributeName
