/*
 * Describes the two mandatory attributes of an OldSubrackProdType element, productNumber and
 * Revision. verifyNames checks a parsed attribute list for other names. validate first reports a
 * missing value. Given a value, it sends it to the length validator for the attribute this
 * instance names: OldSubrackProdTypeProductNumberValue or OldSubrackProdTypeRevisionValue.
 */
package se.elnolia.cello.sudom.parser.dom.explicitreplacement;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.sudom.parser.dom.AttributeProperty;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

public class OldSubrackProdTypeAttributeName extends AttributeProperty {
  public static final OldSubrackProdTypeAttributeName ProductNumber =
      new OldSubrackProdTypeAttributeName("productNumber", true);
  public static final OldSubrackProdTypeAttributeName Revision =
      new OldSubrackProdTypeAttributeName("revision", true);

  /**
   * Private, so ProductNumber and Revision are the only two instances and every call to validate
   * matches one of its two branches.
   */
  private OldSubrackProdTypeAttributeName(String aName, boolean anMandatoryFlag) {
    super(aName, anMandatoryFlag);
  }

  /**
   * An overload, not an override of equals(Object); it compares by attribute name and throws
   * NullPointerException when passed null.
   */
  public boolean equals(OldSubrackProdTypeAttributeName anAttributeName) {
    return super.equals(anAttributeName.getValue());
  }

  public void validate(String aValue, Locator aLocator) throws ValidateException {

    // Check if there is no value
    if (aValue == null) {
      // Both attributes are created mandatory, so a null value always reaches
      // errorAttributeMissing, and the value checks below are skipped.
      if (isMandatory) {
        errorAttributeMissing(this.getClass(),
                              "validate(String aValue, Locator aLocator)",
                              SubrackProdTypeReplacementSubElementName.OldSubrackProdType.getValue(),
                              super.getValue(),
                              aLocator);
      }
    }


    // Check if there is a value to validate
    else  if (this.getValue().equals(ProductNumber.getValue())) {
      // The branch is picked by comparing this instance's name, so ProductNumber.validate checks a
      // value such as a product number string against the product number limits only.
      OldSubrackProdTypeProductNumberValue.validate(aValue, aLocator);
    }

    else if (this.getValue().equals(OldSubrackProdTypeAttributeName.Revision.getValue())) {
      OldSubrackProdTypeRevisionValue.validate(aValue, aLocator);
    }

  }

  /**
   * Lists both expected names; an attribute list with any third name yields a non-empty result.
   */
  public static String[] verifyNames(AttributeList anAttributeList) {
    String[] expectedNames = { ProductNumber.getValue(), Revision.getValue() };

    return verifyNames(anAttributeList, expectedNames);
  }
}
