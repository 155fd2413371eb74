/*
 * Names the two mandatory attributes of the UpgradeLogic element, name and compatibilityIndex.
 * verifyNames lets the UpgradeLogic constructor detect unknown attribute names, and validate only
 * reports a mandatory attribute whose value is null.
 */
package se.elnolia.cello.sudom.parser.dom.upgradelogic;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.sudom.parser.dom.AttributeProperty;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

public class UpgradeLogicAttributeName extends AttributeProperty {

  public static final UpgradeLogicAttributeName Name = new UpgradeLogicAttributeName("name",true);
  public static final UpgradeLogicAttributeName CompatibilityIndex = new UpgradeLogicAttributeName("compatibilityIndex",true);
  
  private UpgradeLogicAttributeName(String theValue, boolean theMandatoryFlag) {
    super(theValue, theMandatoryFlag);
  }
  
  /**
   * An overload of equals taking this type, not an override of Object.equals; it compares the
   * string values.
   */
  public boolean equals(UpgradeLogicAttributeName anUpgradeLogicAttributeName) {
    return super.equals(anUpgradeLogicAttributeName.getValue());
  }

  public void validate(String aValue, Locator aLocator) throws ValidateException {
      // No format or length checks exist for these attributes: any non-null value, even an empty
      // string, passes here.
      if (aValue == null && isMandatory) {
        errorAttributeMissing(this.getClass(), "validate(String aValue, Locator aLocator)", "UpgradeLogic", super.getValue(), aLocator);
      }
  }

  //verifyNames attributes are the same - used before create
  public static String[] verifyNames(AttributeList anAttributeList) {
    // Only name and compatibilityIndex are allowed; the inherited verifyNames reports any other
    // attribute.
    return verifyNames(anAttributeList, new String[] {Name.getValue(),
                                                      CompatibilityIndex.getValue()});
  }

}
