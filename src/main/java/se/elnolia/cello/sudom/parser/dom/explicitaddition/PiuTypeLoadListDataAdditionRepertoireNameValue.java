/*
 * Checks the RepertoireName attribute value of a PiuTypeLoadListDataAddition element by handing it
 * to the shared no-whitespace validator, along with the element and attribute names.
 */
package se.elnolia.cello.sudom.parser.dom.explicitaddition;

import org.xml.sax.Locator;

import se.elnolia.cello.sudom.parser.dom.AttributeValue;
import se.elnolia.cello.sudom.parser.dom.AttributeValueValidator;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

public class PiuTypeLoadListDataAdditionRepertoireNameValue
  extends AttributeValue
{
   /**
* Validate method.
    */
  public static void validate(String aValue
                            , Locator aLocator
                             ) throws ValidateException
  {
    // The class object and method signature text go along with the value and locator for the
    // validator's error reporting.
    AttributeValueValidator.validateNoWhiteSpaceCharacter(
      PiuTypeLoadListDataAdditionRepertoireNameValue.class,
      "validate(String aValue, Locator aLocator)",
      ExplicitAdditionSubElementName.PiuTypeLoadListDataAddition.getValue(),
      PiuTypeLoadListDataAdditionAttributeName.RepertoireName.getValue(), aValue, aLocator);
   }
}
