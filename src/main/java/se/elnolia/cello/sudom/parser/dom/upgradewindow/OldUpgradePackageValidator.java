/*
 * Checks an OldUpgradePackage read from the upgrade description for structural errors, reporting
 * them through the error helpers inherited from Validator along with element names and the parser
 * position. The public validate method runs three stages in a fixed order. First it checks which
 * of the three alternative sub elements is present. Then it hands a present ProductData to
 * ProductDataValidator. Last, it checks that no two UpgradeCase children, and no two
 * PreUpgradeCase children, repeat a Type value. The private helpers share no state: each receives
 * the package and locator, and the presence helpers also receive the prepared message text.
 */
package se.elnolia.cello.sudom.parser.dom.upgradewindow;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.xml.sax.Locator;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.sudom.parser.IllegalAttributeValueException;
import se.elnolia.cello.sudom.parser.dom.productdata.ProductDataValidator;
import se.elnolia.cello.sudom.parser.dom.util.locator.LocatorProxy;
import se.elnolia.cello.sudom.parser.dom.validators.Validator;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

/**
 * A class used to validate the OldUpgradePackage information that has been read from the SW upgrade
 * description file.
 * 
 */
public class OldUpgradePackageValidator extends Validator {

  /**
   * Any exception from an earlier stage propagates out of this method, so the later stages run
   * only when the earlier ones return normally.
   */
  public static void validate(OldUpgradePackage anOldUpgradePackage, Locator aLocator)
      throws ValidateException {

    // The valid check guards the debug call, so the argument string, which calls toString on both
    // parameters, is built only when tracing for this class is enabled.
    if (UpgradeTrace.valid(OldUpgradePackageValidator.class, 25)) {
      UpgradeTrace.debug(OldUpgradePackageValidator.class, 25,
          "validate(OldUpgradePackage anOldUpgradePackage, Locator aLocator)",
          "anOldUpgradePackage: " + anOldUpgradePackage + //
              "\n\taLocator: " + aLocator);
    }

    // Runs first so that an illegal combination or a missing alternative is reported before any
    // sub element content is examined.
    validateSubElementPresens(anOldUpgradePackage, aLocator);

    //
    // ProductData sub element
    //

    if (anOldUpgradePackage.getProductData() != null) {
      // Reached only when ProductData is present; the numeric and boolean arguments pass unchanged
      // to ProductDataValidator, and the last argument gives the parent element name for its
      // messages.
      ProductDataValidator.validate(anOldUpgradePackage.getProductData(), 1, 36, 1, 10, false,
          false, UpgradeWindowSubElementName.OldUpgradePackage.getValue());
    }

    //
    // Validate the Type attribute in the UpgradeCase sub element.
    // The value of the Type attribute in one UpgradeCase shall not have the same value
    // in another UpgradeCase.
    //

    validateTypeAttributeInUpgradeCase(anOldUpgradePackage, aLocator);

    //
    // Validate the Type attribute in the PreUpgradeCase sub element.
    // The value of the Type attribute in one PreUpgradeCase shall not have the same value
    // in another PreUpgradeCase.
    //

    validateTypeAttributeInPreUpgradeCase(anOldUpgradePackage, aLocator);
  }

  /**
   * Picks the presence rule by testing the alternatives in the order ProductData,
   * OtherUpgradePackages, UP_CompatibilityIndex, then delegates to a helper that reports the first
   * extra alternative it finds; when none of the three is set, it reports a missing element
   * instead.
   */
  private static void validateSubElementPresens(OldUpgradePackage anOldUpgradePackage,
      Locator aLocator) throws ValidateException {

    if (UpgradeTrace.valid(OldUpgradePackageValidator.class, 25)) {
      UpgradeTrace.debug(OldUpgradePackageValidator.class, 25,
          "validateSubElementPresens(OldUpgradePackage anOldUpgradePackage)",
          "anOldUpgradePackage: " + anOldUpgradePackage);
    }

    // Shared explanation text passed to whichever helper reports an unexpected element; the
    // all-missing branch below replaces it with its own wording.
    String anAdditionalInformation = //
    "\n\tOnly one of the elements " + //
        OldUpgradePackageSubElementName.ProductData.getValue() + ",\n\t" + //
        OldUpgradePackageSubElementName.UP_CompatibilityIndex.getValue() + " or " + //
        OldUpgradePackageSubElementName.OtherUpgradePackages.getValue() + //
        " shall be defined under the parent element " + //
        UpgradeWindowSubElementName.OldUpgradePackage.getValue() + ".";

    // Example: with ProductData and UP_CompatibilityIndex both set, this branch is taken and the
    // helper reports UP_CompatibilityIndex as unexpected.
    if (anOldUpgradePackage.getProductData() != null) {
      validateSubElementPresensWhenProductDataIsDefined(anOldUpgradePackage,
          anAdditionalInformation, aLocator);

    } else if (anOldUpgradePackage.getOtherUpgradePackages() != null) {
      // ProductData is already known to be null here, so the helper is called only when
      // UP_CompatibilityIndex is also set; for example, OtherUpgradePackages plus
      // UP_CompatibilityIndex leads to UP_CompatibilityIndex being reported.
      if (anOldUpgradePackage.getProductData() != null
          || anOldUpgradePackage.getUP_CompatibilityIndex() != null) {
        validateSubElementPresensWhenOtherUpgradePackagesIsDefined(anOldUpgradePackage,
            anAdditionalInformation, aLocator);
      }

    } else if (anOldUpgradePackage.getUP_CompatibilityIndex() != null) {
      if (anOldUpgradePackage.getProductData() != null
          || anOldUpgradePackage.getOtherUpgradePackages() != null) {
        validateSubElementPresensWhenUP_CompatibilityIndexIsDefined(anOldUpgradePackage,
            anAdditionalInformation, aLocator);
      }

    } else if (anOldUpgradePackage.getUP_CompatibilityIndex() == null
        && anOldUpgradePackage.getProductData() == null
        && anOldUpgradePackage.getOtherUpgradePackages() == null) {

      // Lists all three alternatives as the missing sub element, since any one of them would
      // satisfy the rule.
      String aSubElementName = OldUpgradePackageSubElementName.UP_CompatibilityIndex //
          .getValue() + ", " + //
          OldUpgradePackageSubElementName.ProductData.getValue() + " or " + //
          OldUpgradePackageSubElementName.OtherUpgradePackages.getValue();

      anAdditionalInformation = //
      "\n\tOne of the sub elements " + //
          OldUpgradePackageSubElementName.UP_CompatibilityIndex.getValue() + ", " + //
          OldUpgradePackageSubElementName.ProductData.getValue() + " or " + //
          "\n\t" + //
          OldUpgradePackageSubElementName.OtherUpgradePackages.getValue() + //
          " must be specified under element " + //
          UpgradeWindowSubElementName.OldUpgradePackage.getValue() + ".";

      // Passes UpgradeWindow and OldUpgradePackage as the enclosing element names, so the message
      // places the missing child under its parent.
      errorElementIsMissing(OldUpgradePackageValidator.class,
          "validateSubElementPresens(OldUpgradePackage anOldUpgradePackage)",
          "UpgradeWindow", UpgradeWindowSubElementName.OldUpgradePackage.getValue(),
          aSubElementName, anAdditionalInformation, aLocator);
    }
  }

  /**
   * Checks OtherUpgradePackages before UP_CompatibilityIndex, so when all three alternatives are
   * set only OtherUpgradePackages is named in the report.
   */
  private static void validateSubElementPresensWhenProductDataIsDefined(
      OldUpgradePackage anOldUpgradePackage, String anAdditionalInformation, Locator aLocator)
      throws ValidateException {

    if (UpgradeTrace.valid(OldUpgradePackageValidator.class, 25)) {
      UpgradeTrace.debug(OldUpgradePackageValidator.class, 25,
          "validateSubElementPresensWhenProductDataIsDefined(OldUpgradePackage anOldUpgradePackage, String anAdditionalInformation, Locator aLocator)",
          "anOldUpgradePackage: " + anOldUpgradePackage + //
              "\n\tanAdditionalInformation: " + anAdditionalInformation + //
              "\n\taLocator: " + aLocator);
    }

    if (anOldUpgradePackage.getOtherUpgradePackages() != null) {
      errorUnexpectedElement(OldUpgradePackageValidator.class,
          "validateSubElementPresensWhenProductDataIsDefined(OldUpgradePackage anOldUpgradePackage, String anAdditionalInformation, Locator aLocator)",
          "UpgradeWindow", UpgradeWindowSubElementName.OldUpgradePackage.getValue(),
          OldUpgradePackageSubElementName.OtherUpgradePackages.getValue(),
          anAdditionalInformation, aLocator);

    } else if (anOldUpgradePackage.getUP_CompatibilityIndex() != null) {
      errorUnexpectedElement(OldUpgradePackageValidator.class,
          "validateSubElementPresensWhenProductDataIsDefined(OldUpgradePackage anOldUpgradePackage, String anAdditionalInformation, Locator aLocator)",
          "UpgradeWindow", UpgradeWindowSubElementName.OldUpgradePackage.getValue(),
          OldUpgradePackageSubElementName.UP_CompatibilityIndex.getValue(),
          anAdditionalInformation, aLocator);
    }
  }

  /**
   * Mirrors the ProductData helper with the roles swapped: OtherUpgradePackages is checked first,
   * then ProductData, and only the first one found is reported.
   */
  private static void validateSubElementPresensWhenUP_CompatibilityIndexIsDefined(
      OldUpgradePackage anOldUpgradePackage, String anAdditionalInformation, Locator aLocator)
      throws ValidateException {

    if (UpgradeTrace.valid(OldUpgradePackageValidator.class, 25)) {
      UpgradeTrace.debug(OldUpgradePackageValidator.class, 25,
          "validateSubElementPresensWhenUP_CompatibilityIndexIsDefined(OldUpgradePackage anOldUpgradePackage, String anAdditionalInformation, Locator aLocator)",
          "anOldUpgradePackage: " + anOldUpgradePackage + //
              "\n\tanAdditionalInformation: " + anAdditionalInformation + //
              "\n\taLocator: " + aLocator);
    }

    if (anOldUpgradePackage.getOtherUpgradePackages() != null) {
      errorUnexpectedElement(OldUpgradePackageValidator.class,
          "validateSubElementPresensWhenUP_CompatibilityIndexIsDefined(OldUpgradePackage anOldUpgradePackage, String anAdditionalInformation, Locator aLocator)",
          "UpgradeWindow", UpgradeWindowSubElementName.OldUpgradePackage.getValue(),
          OldUpgradePackageSubElementName.OtherUpgradePackages.getValue(),
          anAdditionalInformation, aLocator);

    } else if (anOldUpgradePackage.getProductData() != null) {
      errorUnexpectedElement(OldUpgradePackageValidator.class,
          "validateSubElementPresensWhenUP_CompatibilityIndexIsDefined(OldUpgradePackage anOldUpgradePackage, String anAdditionalInformation, Locator aLocator)",
          "UpgradeWindow", UpgradeWindowSubElementName.OldUpgradePackage.getValue(),
          OldUpgradePackageSubElementName.ProductData.getValue(), anAdditionalInformation,
          aLocator);
    }
  }

  /**
   * Checks ProductData before UP_CompatibilityIndex; the caller invokes it only when ProductData
   * is null, so the element reported from there is UP_CompatibilityIndex.
   */
  private static void validateSubElementPresensWhenOtherUpgradePackagesIsDefined(
      OldUpgradePackage anOldUpgradePackage, String anAdditionalInformation, Locator aLocator)
      throws ValidateException {

    if (UpgradeTrace.valid(OldUpgradePackageValidator.class, 25)) {
      UpgradeTrace.debug(OldUpgradePackageValidator.class, 25,
          "validateSubElementPresensWhenOtherUpgradePackagesIsDefined(OldUpgradePackage anOldUpgradePackage, String anAdditionalInformation, Locator aLocator)",
          "anOldUpgradePackage: " + anOldUpgradePackage + //
              "\n\tanAdditionalInformation: " + anAdditionalInformation + //
              "\n\taLocator: " + aLocator);
    }

    if (anOldUpgradePackage.getProductData() != null) {
      errorUnexpectedElement(OldUpgradePackageValidator.class,
          "validateSubElementPresensWhenOtherUpgradePackagesIsDefined(OldUpgradePackage anOldUpgradePackage, String anAdditionalInformation, Locator aLocator)",
          "UpgradeWindow", UpgradeWindowSubElementName.OldUpgradePackage.getValue(),
          OldUpgradePackageSubElementName.ProductData.getValue(), anAdditionalInformation,
          aLocator);

    } else if (anOldUpgradePackage.getUP_CompatibilityIndex() != null) {
      errorUnexpectedElement(OldUpgradePackageValidator.class,
          "validateSubElementPresensWhenOtherUpgradePackagesIsDefined(OldUpgradePackage anOldUpgradePackage, String anAdditionalInformation, Locator aLocator)",
          "UpgradeWindow", UpgradeWindowSubElementName.OldUpgradePackage.getValue(),
          OldUpgradePackageSubElementName.UP_CompatibilityIndex.getValue(),
          anAdditionalInformation, aLocator);
    }
  }

  /**
   * Finds repeated Type values among the UpgradeCase children in a single pass with a HashSet; it
   * expects getUpgradeCases to return a non-null collection, and an empty one passes without any
   * report.
   */
  private static void validateTypeAttributeInUpgradeCase(OldUpgradePackage anOldUpgradePackage,
      Locator aLocator) throws IllegalAttributeValueException {

    if (UpgradeTrace.valid(OldUpgradePackageValidator.class, 25)) {
      UpgradeTrace.debug(OldUpgradePackageValidator.class, 25,
          "validateTypeAttributeInUpgradeCase(OldUpgradePackage anOldUpgradePackage, Locator aLocator)",
          "anOldUpgradePackage: " + anOldUpgradePackage + //
              "\n\taLocator: " + aLocator);
    }

    Collection aUpgradeCaseList = anOldUpgradePackage.getUpgradeCases();

    Iterator aUpgradeCaseIterator = aUpgradeCaseList.iterator();

    // Holds every Type seen so far; a HashSet accepts one null, so two cases whose getType returns
    // null also count as a duplicate.
    Set allTheTypes = new HashSet();

    String anAttributeName = null;
    String aNodeName = null;

    while (aUpgradeCaseIterator.hasNext()) {
      // The raw collection is cast element by element, so every member must be an UpgradeCase or
      // the cast throws ClassCastException.
      UpgradeCase anUpgradeCase = (UpgradeCase) aUpgradeCaseIterator.next();

      String theTypeValue = anUpgradeCase.getType();

      // add returns false when the value is already present. Example: Types A, B, A give true,
      // true, false, so the report fires on the third element with value A.
      if (!allTheTypes.add(theTypeValue)) {
        // The count is the size of the whole list, not the number of repeats; for A, B, A the
        // message says 3 elements.
        String anAdditionalInformation = "\n\t" + aUpgradeCaseList.size() + " elements have been " //
            + "defined: " + OldUpgradePackageSubElementName.UpgradeCase.getValue() //
            + " in parent element " //
            + UpgradeWindowSubElementName.OldUpgradePackage.getValue() //
            + "." // 
            + " The attribute " + UpgradeCaseAttributeName.Type.getValue() //
            + " in these elements must not have the same value.";

        // Passes the string form of the position built by LocatorProxy from the locator; if this
        // call returns normally, the loop goes on and any later repeat is reported as well.
        errorIllegalAttributeValueWithLocatorString(OldUpgradePackageValidator.class,
            "validateTypeAttributeInUpgradeCase(OldUpgradePackage anOldUpgradePackage, Locator aLocator)",
            UpgradeWindowSubElementName.OldUpgradePackage.getValue(),
            OldUpgradePackageSubElementName.UpgradeCase.getValue(), UpgradeCaseAttributeName.Type
                .getValue(), theTypeValue, anAdditionalInformation, LocatorProxy
                .getLocatorInfo(aLocator));
      }
    }
  }

  /**
   * Applies the same single-pass duplicate check as for UpgradeCase, here to the PreUpgradeCase
   * children, using the PreUpgradeCase attribute name in the message.
   */
  private static void validateTypeAttributeInPreUpgradeCase(OldUpgradePackage anOldUpgradePackage,
      Locator aLocator) throws IllegalAttributeValueException {

    if (UpgradeTrace.valid(OldUpgradePackageValidator.class, 25)) {
      UpgradeTrace.debug(OldUpgradePackageValidator.class, 25,
          "validateTypeAttributeInPreUpgradeCase(OldUpgradePackage anOldUpgradePackage, Locator aLocator)",
          "anOldUpgradePackage: " + anOldUpgradePackage + //
              "\n\taLocator: " + aLocator);
    }

    Collection aPreUpgradeCaseList = anOldUpgradePackage.getPreUpgradeCases();

    Iterator aPreUpgradeCaseIterator = aPreUpgradeCaseList.iterator();

    // A fresh set, separate from the UpgradeCase one, so an UpgradeCase and a PreUpgradeCase may
    // share a Type value without a report.
    Set allTheTypes = new HashSet();

    String anAttributeName = null;
    String aNodeName = null;

    while (aPreUpgradeCaseIterator.hasNext()) {
      PreUpgradeCase aPreUpgradeCase = (PreUpgradeCase) aPreUpgradeCaseIterator.next();

      String theTypeValue = aPreUpgradeCase.getType();

      // Example: Types X, X report on the second element, and the message states the total list
      // size of 2.
      if (!allTheTypes.add(theTypeValue)) {
        String anAdditionalInformation = "\n\t" + aPreUpgradeCaseList.size() + " elements have " //
            + "been defined: " + OldUpgradePackageSubElementName.PreUpgradeCase.getValue() //
            + " in parent element " //
            + UpgradeWindowSubElementName.OldUpgradePackage.getValue() //
            + "." // 
            + " The attribute " + PreUpgradeCaseAttributeName.Type.getValue() //
            + " in these elements must not have the same value.";

        errorIllegalAttributeValueWithLocatorString(OldUpgradePackageValidator.class,
            "validateTypeAttributeInPreUpgradeCase(OldUpgradePackage anOldUpgradePackage, Locator aLocator)",
            UpgradeWindowSubElementName.OldUpgradePackage.getValue(),
            OldUpgradePackageSubElementName.PreUpgradeCase.getValue(),
            PreUpgradeCaseAttributeName.Type.getValue(), theTypeValue, anAdditionalInformation,
            LocatorProxy.getLocatorInfo(aLocator));
      }
    }
  }

}
