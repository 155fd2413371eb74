/*
 * Defines the two attribute names an AddJavaLM element may carry as fixed mandatory instances, and
 * routes each non-null value to the length check for its attribute.
 */
package se.elnolia.cello.sudom.parser.dom.upgradesequence;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.sudom.parser.dom.AttributeProperty;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

public class AddJavaLM_AttributeName extends AttributeProperty
{

  /**
   * Only these two instances exist because the constructor is private, and both are built with
   * isMandatory true.
   */
  public static final AddJavaLM_AttributeName ProductNumber = 
    new AddJavaLM_AttributeName( "productNumber" , true );

  public static final AddJavaLM_AttributeName Revision = 
    new AddJavaLM_AttributeName( "revision" , true );

  /**
   *  
   * 
   * @param aValue  
   * @param isMandatory  
   */
  private AddJavaLM_AttributeName( final String aValue , 
    final boolean isMandatory )
  {
    super( aValue , isMandatory );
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
    // A null value means the attribute was absent; since both instances are mandatory, this always
    // leads to errorAttributeMissing and no length check runs.
    if ( aValue == null )
    {
      if ( isMandatory )
      {
        errorAttributeMissing(
          AddJavaLM_AttributeName.class ,
          "validate(String aValue, Locator aLocator)" ,
          RebootJvmUpgradeSubElementName.AddJavaLM.getValue() ,
          super.getValue() ,
          aLocator );
      }
    }
    else 
    if ( super.getValue().equals( ProductNumber.getValue() ) )
    {
      // The instance's own name selects the value check: productNumber goes to
      // AddJavaLM_ProductNumberValue and revision goes to AddJavaLM_RevisionValue.
      AddJavaLM_ProductNumberValue.validate( aValue , aLocator );
    }
    else 
    if ( super.getValue().equals( Revision.getValue() ) )
    {
      AddJavaLM_RevisionValue.validate( aValue , aLocator );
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
    // The expected list is built fresh on each call and passed with the SAX attribute list to the
    // inherited two-argument verifyNames.
    final String [] expectedAttributeArray =
    {
      ProductNumber.getValue() , Revision.getValue()
    };

    return verifyNames( attributeList , expectedAttributeArray );
  }
}
