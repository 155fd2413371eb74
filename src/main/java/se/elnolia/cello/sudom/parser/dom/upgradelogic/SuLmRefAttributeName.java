/*
 * Describes the two mandatory attributes of a SuLmRef element, productNumber and revision, and
 * checks their values. Each constant carries its own length bounds. verifyNames is used by the
 * SuLmRef constructor to find unknown attribute names, and validate is called by SuLmRef.validate
 * once parsing is complete.
 */
package se.elnolia.cello.sudom.parser.dom.upgradelogic;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.Type;
import se.elnolia.cello.sudom.parser.dom.AttributeProperty;
import se.elnolia.cello.sudom.parser.dom.AttributeValueValidator;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

public class SuLmRefAttributeName extends AttributeProperty {

  /**
   * Passed to validateLength as bounds 8 and 24, so a product number such as "ABC12345" (8
   * characters) reaches the lower bound.
   */
  public static final SuLmRefAttributeName ProductNumber = new SuLmRefAttributeName("productNumber", true, Type.String, 8, 24);
  public static final SuLmRefAttributeName Revision = new SuLmRefAttributeName("revision", true, Type.String, 1, 7);

  /**
   * The constructor does not assign this field, so both constants check their values as
   * Type.String.
   */
  private Type typeOfValue = Type.String;
  private int minLength = 0;
  private int maxLength = 0;
  
  private SuLmRefAttributeName(String theValue, boolean theMandatoryFlag, Type theType, int theMinLength, int theMaxLength) {
    super(theValue, theMandatoryFlag);
    
    minLength = theMinLength;
    maxLength = theMaxLength;
  }

  //verifyNames attributes are the same - used before create
  public static String[] verifyNames(AttributeList anAttributeList) {
    // Only these two names are allowed; the inherited verifyNames reports any other attribute in
    // the list.
    return verifyNames(anAttributeList, new String[] {ProductNumber.getValue(),
                                                      Revision.getValue()});
  }

  public void validate(String aValue, Locator aLocator) throws ValidateException {
    if (UpgradeTrace.valid(this.getClass(), 25)) {
      UpgradeTrace.debug(this.getClass(), 25, "validate(String aValue, Locator aLocator)", "aValue: " + aValue);
    }
    
    // The inherited check runs first, for every value including null, and reports problems under
    // the element name SuLmRef.
    super.validate(UpgradeLogicSubElementName.SuLmRef.getValue(), aValue, aLocator);
    
    // A null value skips the format and length checks, leaving any missing-value reporting to the
    // inherited check above.
    if (aValue != null) { 
      if (!typeOfValue.isValid(aValue)) {
        super.errorUnexpectedAttributeFormat(this.getClass(), "validate(String aValue, Locator aLocator)", UpgradeLogicSubElementName.SuLmRef.getValue(), super.getValue(), aValue, typeOfValue.getValue(), aLocator);
      }
      else if (super.getValue().equals(ProductNumber.getValue()) || super.getValue().equals(Revision.getValue())) {
        AttributeValueValidator.validateLength(this.getClass(), "validate(String aValue, Locator aLocator)", UpgradeLogicSubElementName.SuLmRef.getValue(), super.getValue(), aValue, aLocator, minLength, maxLength);
      }
    }
  }

}
