/*
 * Declares the attributes allowed on an InstallStep element, which is only the mandatory "label".
 * It provides a check for unknown attribute names and a check that reports a missing label value.
 */
package se.elnolia.cello.sudom.parser.dom.installsequence;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.sudom.parser.dom.AttributeProperty;
import se.elnolia.cello.sudom.parser.dom.updatesequence.UpdateStepAttributeName;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

/**
 * class InstallStepAttributeName.
 */
public class InstallStepAttributeName extends AttributeProperty {

  /**
   * The only attribute constant, marked mandatory so that validate reports it when the value is
   * null.
   */
  public static final InstallStepAttributeName Label =
      new InstallStepAttributeName("label", true);


  /**
   * Private constructor.
   */
  private InstallStepAttributeName(final String aName, final boolean anIsMandatory) {
    super(aName, anIsMandatory);
  }


  /**
   * Method verifyNames Returns an array of all unidentified attribute names found in this
   * anAttributeList
   * 
   * @param anAttributeList
   */
  public static String[] verifyNames(final AttributeList anAttributeList) {
    // Passes the single allowed name to the shared check, which returns the names it did not
    // recognise; InstallStep treats a null or non-empty result as unexpected attributes.
    return AttributeProperty.verifyNames(anAttributeList, new String[] {
      Label.getValue()
    });
  }



  /**
   * Method validate.
   * 
   * @param anAttributeValue
   */
  public void validate(final String anAttributeValue, final Locator aLocator)
      throws ValidateException {
    // Only a null value is reported as missing; any non-null value, an empty one included, passes
    // this check.
    if ((anAttributeValue == null) && super.isMandatory) {
      errorAttributeMissing(
          UpdateStepAttributeName.class,
          "validate(String aValue, Locator aLocator)",
          InstallSequenceSubElementName.InstallStep.getValue(),
          super.getValue(),
          aLocator);
    }

  }


}
