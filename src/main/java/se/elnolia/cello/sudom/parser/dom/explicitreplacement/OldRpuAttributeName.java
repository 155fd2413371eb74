/*
 * Describes the attributes of an OldRpu element: a single mandatory rpLabel. verifyNames compares
 * a parsed attribute list against that one name, and validate reports a missing value itself
 * instead of deferring to AttributeProperty. OldRpu uses both, the first while it is constructed
 * and the second when it is validated.
 */
package se.elnolia.cello.sudom.parser.dom.explicitreplacement;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.sudom.parser.dom.AttributeProperty;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

public class OldRpuAttributeName extends AttributeProperty {
  public static final OldRpuAttributeName RpLabel =
      new OldRpuAttributeName("rpLabel", true);

  /**
   * Private, so RpLabel is the only instance of this class.
   */
  private OldRpuAttributeName(String aName, boolean anMandatoryFlag) {
    super(aName, anMandatoryFlag);
  }

  /**
   * An overload of equals, not an override, so collections using equals(Object) do not call it; it
   * compares attribute names and throws NullPointerException on null.
   */
  public boolean equals(OldRpuAttributeName anAttributeName) {
    return super.equals(anAttributeName.getValue());
  }

  public void validate(String aValue, Locator aLocator) throws ValidateException {

    // Only presence is checked: any non-null string, including an empty one, passes without a
    // call.
    if (aValue == null && isMandatory) {
      errorAttributeMissing(OldRpuAttributeName.class,
                            "validate(String aValue, Locator aLocator)",
                            RpuAdditionSubElementName.OldRpu.getValue(),
                            super.getValue(),
                            aLocator);
    }

  }

  /**
   * Builds the one-name expected list; every other attribute name in the list counts as
   * unexpected.
   */
  public static String[] verifyNames(AttributeList anAttributeList) {
    String[] expectedNames = { RpLabel.getValue() };

    return verifyNames(anAttributeList, expectedNames);
  }

}
