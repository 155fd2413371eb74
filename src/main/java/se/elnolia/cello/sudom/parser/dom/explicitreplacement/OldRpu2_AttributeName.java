/*
 * Describes the attributes an OldRpu2 element may carry; RpLabel, marked mandatory, is the only
 * one. verifyNames checks a parsed attribute list against that name, and validate passes a value
 * to the shared AttributeProperty check under the OldRpu2 element name.
 */
package se.elnolia.cello.sudom.parser.dom.explicitreplacement;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.sudom.parser.dom.AttributeProperty;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

public class OldRpu2_AttributeName extends AttributeProperty {

  public static final OldRpu2_AttributeName RpLabel =
      new OldRpu2_AttributeName("rpLabel", true);

  /**
   * Private, so RpLabel is the only instance.
   */
  private OldRpu2_AttributeName(String aName, boolean anMandatoryFlag) {
    super(aName, anMandatoryFlag);
  }

  /**
   * Overloads rather than overrides equals(Object), comparing by attribute name; a null argument
   * throws NullPointerException.
   */
  public boolean equals(OldRpu2_AttributeName anAttributeName) {
    return super.equals(anAttributeName.getValue());
  }

  public void validate(String aValue, Locator aLocator) throws ValidateException {

    super.validate(RpuAdditionSubElementName.OldRpu2.getValue(), aValue, aLocator);

  }

  /**
   * rpLabel is the only expected name, so any other attribute in the list is reported by the
   * two-argument verifyNames.
   */
  public static String[] verifyNames(AttributeList anAttributeList) {
    String[] expectedNames = { RpLabel.getValue() };

    return verifyNames(anAttributeList, expectedNames);
  }

}
