/*
 * Checks a non-null productNumber value of an AddJavaLM element.
 */
package se.elnolia.cello.sudom.parser.dom.upgradesequence;

import org.xml.sax.Locator;

import se.elnolia.cello.sudom.parser.dom.AttributeValue;
import se.elnolia.cello.sudom.parser.dom.AttributeValueValidator;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

public class AddJavaLM_ProductNumberValue extends AttributeValue
{

  /**
   *  
   * 
   * @param aValue  
   * @param aLocator  
   * @exception ValidateException  
   */
  public static void validate( final String aValue , 
    final Locator aLocator )
    throws ValidateException
  {
    // Delegates entirely to AttributeValueValidator.validateLength with the bounds 8 and 24, along
    // with the element name, attribute name and locator used for error reporting.
    AttributeValueValidator.validateLength(
      AddJavaLM_ProductNumberValue.class , 
      "validate(String aValue, Locator aLocator)" , 
      RebootNodeUpgradeSubElementName.AddJavaLM.getValue() , 
      AddJavaLM_AttributeName.ProductNumber.getValue() , 
      aValue, aLocator, 8, 24 ) ;
  }
}
