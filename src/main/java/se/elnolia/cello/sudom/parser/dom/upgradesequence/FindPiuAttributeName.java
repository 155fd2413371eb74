/*
 * Defines the two attribute names a FindPiu element may carry as fixed instances. It supplies the
 * expected-name list for the constructor's check and performs the presence check for a single
 * value.
 */
package se.elnolia.cello.sudom.parser.dom.upgradesequence;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.sudom.parser.dom.AttributeProperty;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

public class FindPiuAttributeName extends AttributeProperty
{

  /**
   * Both instances use the one-argument inherited constructor, which takes no mandatory flag.
   */
  public static final FindPiuAttributeName MatchRepertoireName = 
    new FindPiuAttributeName( "matchRepertoireName" );

  public static final FindPiuAttributeName UpgradeGroupTypeName = 
    new FindPiuAttributeName( "upgradeGroupTypeName" );

  /**
   *  
   * 
   * @param aValue  
   */
  private FindPiuAttributeName( final String aValue )
  {
    super( aValue );
  }

  /**
   *  
   * 
   * @param aValue  
   * @param aLocator  
   * @exception ValidateException  
   */
  public void validate( final String aValue , 
    final Locator aLocator )
    throws ValidateException
  {
    // Only presence is checked here; unlike the AddJavaLM attributes, a non-null value gets no
    // value or length check.
    if ( ( aValue == null ) && ( isMandatory == true ) )
    {
      errorAttributeMissing(
        FindPiuAttributeName.class ,
        "validate(String aValue, Locator aLocator)" ,
        RebootPiuUpgradeSubElementName.FindPiu.getValue() ,
        super.getValue() ,
        aLocator );
    }
  }

  /**
   *  
   * 
   * @param attributeList  
   * @return java.lang.String[] 
   */
  public static String [] verifyNames( final AttributeList attributeList )
  {
    // The trailing comma adds no element, so the expected list holds exactly two names.
    final String [] anArray =
    {
      MatchRepertoireName.getValue() , UpgradeGroupTypeName.getValue() ,
    };

    return verifyNames( attributeList , anArray );
  }
}
