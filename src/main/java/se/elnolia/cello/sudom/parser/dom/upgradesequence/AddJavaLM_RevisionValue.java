/*
 * Checks a non-null revision value of an AddJavaLM element.
 */
package se.elnolia.cello.sudom.parser.dom.upgradesequence;

import org.xml.sax.Locator;

import se.elnolia.cello.sudom.parser.dom.AttributeValue;
import se.elnolia.cello.sudom.parser.dom.AttributeValueValidator;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

public class AddJavaLM_RevisionValue extends AttributeValue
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
    // Same delegation as the product number check, but with the bounds 1 and 7 passed to
    // validateLength.
    AttributeValueValidator.validateLength(
      AddJavaLM_RevisionValue.class , 
      "validate(String aValue, Locator aLocator)" , 
      RebootNodeUpgradeSubElementName.AddJavaLM.getValue() , 
      AddJavaLM_AttributeName.Revision.getValue() , 
      aValue, aLocator, 1, 7 ) ;
  }
}
