/*
 * Lists the sub-elements allowed inside UpgradeLogic, currently only the mandatory SuLmRef.
 * UpgradeLogic.validate passes its SuLmRef vector to the collection overload, and both overloads
 * report problems under the parent name "UpgradeLogic".
 */
package se.elnolia.cello.sudom.parser.dom.upgradelogic;

import java.util.Collection;

import org.xml.sax.Locator;

import se.elnolia.cello.sudom.parser.dom.ElementProperty;
import se.elnolia.cello.sudom.parser.dom.ParsedData;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

public class UpgradeLogicSubElementName extends ElementProperty {

  /**
   * Its string value is also the element name that SuLmRef and UpgradeLogic use when matching,
   * printing and reporting errors.
   */
  public static final UpgradeLogicSubElementName SuLmRef = new UpgradeLogicSubElementName("SuLmRef", true);

  private UpgradeLogicSubElementName(String theValue, boolean theMandatoryFlag) {
    super(theValue, theMandatoryFlag);
  }
  
  public void validate(Collection aCollection, Locator aLocator) throws ValidateException {
    super.validate("UpgradeLogic", aCollection, aLocator);
  }

  public void validate(ParsedData aParsedData, Locator aLocator) throws ValidateException {
    super.validate("UpgradeLogic", aParsedData, aLocator);
  }

}
