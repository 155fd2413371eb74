/*
 * Validates the Case attribute of an UpgradeCase element, reached only through the static validate
 * method. On the first call it resolves this class by name and caches it. It then hands the value
 * to the shared no-whitespace validator, together with the UpgradeCase element name and the Case
 * attribute name. That validator may throw ValidateException.
 */
package se.elnolia.cello.sudom.parser.dom.upgradewindow;

import org.xml.sax.Locator;

import se.elnolia.cello.sudom.parser.dom.AttributeValue;
import se.elnolia.cello.sudom.parser.dom.AttributeValueValidator;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

public
class UpgradeCaseCaseValue extends AttributeValue
{

  /**
   * Filled lazily by validate and reused by later calls; it is passed to the validator as the
   * owning class.
   */
  static Class upgradeCaseCaseValueClass;

    // Methods from AttributeValue

  public static
  void validate( String       aValue
               , Locator      aLocator ) throws ValidateException
  {
      if (upgradeCaseCaseValueClass == null) {
        upgradeCaseCaseValueClass = loadClass("se.elnolia.cello.sudom.parser.dom.upgradewindow.UpgradeCaseCaseValue");
    }

    AttributeValueValidator.validateNoWhiteSpaceCharacter

        (
          upgradeCaseCaseValueClass
        , "validate(String aValue, Locator aLocator)"
        , OldUpgradePackageSubElementName.UpgradeCase.getValue( )
        , UpgradeCaseAttributeName.Case.getValue( )
        , aValue
        , aLocator
        );
  }

  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      // The checked ClassNotFoundException is wrapped in an unchecked NoClassDefFoundError that
      // keeps it as the cause, so validate need not declare it.
      throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
    }
  }
}
