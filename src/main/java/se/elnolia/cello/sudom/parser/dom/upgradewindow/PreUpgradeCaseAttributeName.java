package se.elnolia.cello.sudom.parser.dom.upgradewindow;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.sudom.parser.dom.AttributeProperty;
import se.elnolia.cello.sudom.parser.dom.AttributeValidationInterface;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

/**
 * Class :
 * se.elnolia.cello.sudom.parser.dom.upgradewindow.PreUpgradeCaseAttributeName
 * Allowed attribute names of the pre upgrade case element.
 */
public class PreUpgradeCaseAttributeName extends AttributeProperty implements
		AttributeValidationInterface {

	/**
	 * Constructor for internal use
	 * 
	 * @param aName
	 *            String
	 * @param aMandatory
	 *            boolean
	 */
	private PreUpgradeCaseAttributeName(String aName, boolean aMandatory) {
		// The mandatory flag set here decides whether a null value is reported as missing in
		// validate.
		super(aName, aMandatory);
	}

	/**
	 * Mandatory attribute "case"
	 * 
	 */
	public static final PreUpgradeCaseAttributeName Case = new PreUpgradeCaseAttributeName(
			"case", true);

	/**
	 * Mandatory attribute "type"
	 * 
	 */
	public static final PreUpgradeCaseAttributeName Type = new PreUpgradeCaseAttributeName(
			"type", true);

	/**
	 * Two enums or more are equal when their names are equal
	 * 
	 * @param anUpgradeCaseAttributeName
	 *            enum to compare
	 * @return true if same
	 */
	public boolean equals(PreUpgradeCaseAttributeName anUpgradeCaseAttributeName) {
		// Compares by attribute name only; a null argument throws NullPointerException.
		return super.equals(anUpgradeCaseAttributeName.getValue());
	}

	/**
	 * Validates an attribute's value
	 * 
	 * @param aValue
	 *            attribute's value
	 * @param aLocator
	 *            SAX default locator object
	 * @param anIsTransform
	 *            transform indicator
	 * @throws ValidateException
	 *             otherwise
	 */
	public void validate(String aValue, Locator aLocator, boolean anIsTransform)
			throws ValidateException {

		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace
					.debug(
							this.getClass(),
							25,
							"validate(String aValue, Locator aLocator, boolean anIsTransform)",
							new StringBuffer().append("aValue: ")
									.append(aValue).append("\n\taLocator: ")
									.append(aLocator).append("\n\tanIsTransform: ")
									.append(anIsTransform)
									.toString());
		}

		// A missing value is an error only for mandatory attributes
		if (aValue == null) {
			// Both constants are created as mandatory, so for them a null value is always
			// reported.
			if (isMandatory) {
				// The class passed is resolved by name on first use and cached in the static field
				// afterwards.
				super.errorAttributeMissing(
						classUpgradeCaseAttributeName==null?classUpgradeCaseAttributeName=classForName("se.elnolia.cello.sudom.parser.dom.upgradewindow.UpgradeCaseAttributeName"):classUpgradeCaseAttributeName,
						"validate(String aValue, Locator aLocator, boolean anIsTransform)",
						OldUpgradePackageSubElementName.PreUpgradeCase.getValue(),
						super.getValue(), aLocator);
			}

			// Returns without checking the value further, since there is nothing to check.
			return;
		}

		boolean isAttributeNameCorrect = true;

		// Which check runs depends on which attribute this instance stands for, matched by name.
		if (getValue().equals(Type.getValue())) {
			isAttributeNameCorrect = PreUpgradeCaseTypeValue.validate(aValue);
		} else if (getValue().equals(Case.getValue())) {
			// The case value check reports its own error, so the flag stays true on this branch.
			PreUpgradeCaseCaseValue.validate(aValue, aLocator);
		}
		
		// Only the type check can clear the flag, so only a type value outside the allowed set is
		// reported here.
		if (!isAttributeNameCorrect) {
			super
					.errorIllegalAttributeValue(
							this.getClass(),
							"validate(String aValue, Locator aLocator, boolean anIsTransform)",
							OldUpgradePackageSubElementName.PreUpgradeCase.getValue(),
							super.getValue(), aValue, aLocator,
							anIsTransform);
		}
	}

	/**
	 * Verify that all the names of the attributes in the list belong to the
	 * allowed names defined for the element
	 * 
	 * @param anAttributeList
	 *            list
	 * @return wrong name or null
	 */
	public static String[] verifyNames(AttributeList anAttributeList) {
		// The allowed names are exactly "case" and "type"; any other name comes back as wrong.
		return verifyNames(anAttributeList, new String[] { Case.getValue(),
				Type.getValue() });
	}
	static Class classUpgradeCaseAttributeName;

	// Loads a class by name, failing like an unresolved class literal
	static Class classForName(String s) {
		try {
			// A missing class becomes a NoClassDefFoundError carrying the original exception as
			// its cause.
			return Class.forName(s);
		}
		catch(ClassNotFoundException exception) {
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(exception);
		}
	}
}
