package se.elnolia.cello.sudom.parser.dom.upgradewindow;

import org.xml.sax.Locator;

import se.elnolia.cello.sudom.parser.dom.AttributeValue;
import se.elnolia.cello.sudom.parser.dom.AttributeValueValidator;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

/**
 * Class :
 * se.elnolia.cello.sudom.parser.dom.upgradewindow.PreUpgradeCaseCaseValue
 * Validation of the case attribute of the pre upgrade case element.
 */
public class PreUpgradeCaseCaseValue extends AttributeValue {

	/**
	 * Validates an attribute's value
	 * 
	 * @param aValue
	 *            attribute's value
	 * @param aLocator
	 *            SAX default locator object
	 * @throws ValidateException
	 *             otherwise
	 */
	public static void validate(String aValue, Locator aLocator)
			throws ValidateException {
		// The case value may be any text as long as it has no white space; the class argument is
		// looked up by name once and then cached.
		AttributeValueValidator
				.validateNoWhiteSpaceCharacter(
						classPreUpgradeCaseCaseValue==null?classPreUpgradeCaseCaseValue=classForName("se.elnolia.cello.sudom.parser.dom.upgradewindow.PreUpgradeCaseCaseValue"):classPreUpgradeCaseCaseValue,
						"validate(String aValue, Locator aLocator)",
						OldUpgradePackageSubElementName.PreUpgradeCase.getValue(),
						PreUpgradeCaseAttributeName.Case.getValue(), aValue, aLocator);
	}
	static Class classPreUpgradeCaseCaseValue;

	// Loads a class by name, failing like an unresolved class literal
	static Class classForName(String s) {
		try {
			// Turns ClassNotFoundException into the unchecked error a missing class literal would
			// raise.
			return Class.forName(s);
		}
		catch(ClassNotFoundException exception) {
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(exception);
		}
	}
}
