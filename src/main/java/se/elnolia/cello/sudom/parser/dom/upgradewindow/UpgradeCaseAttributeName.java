package se.elnolia.cello.sudom.parser.dom.upgradewindow;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.sudom.parser.dom.AttributeProperty;
import se.elnolia.cello.sudom.parser.dom.AttributeValidationInterface;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

/**
 * Class :
 * se.elnolia.cello.sudom.parser.dom.upgradewindow.UpgradeCaseAttributeName
 * Allowed attribute names of the upgrade case element.
 */
public class UpgradeCaseAttributeName extends AttributeProperty implements
		AttributeValidationInterface {

	/**
	 * Constructor for internal use
	 * 
	 * @param aName
	 *            String
	 * @param aMandatory
	 *            boolean
	 */
	private UpgradeCaseAttributeName(String aName, boolean aMandatory) {
		// The mandatory flag decides whether validate reports a null value as missing.
		super(aName, aMandatory);
	}

	/**
	 * Constructor for internal use
	 * 
	 * @param aName
	 *            String
	 */
	private UpgradeCaseAttributeName(String aName) {
		// Uses the single-argument parent constructor; neither public constant is built with it.
		super(aName);
	}

	/**
	 * Mandatory attribute "case"
	 * 
	 */
	public static final UpgradeCaseAttributeName Case = new UpgradeCaseAttributeName(
			"case", true);

	/**
	 * Mandatory attribute "type"
	 * 
	 */
	public static final UpgradeCaseAttributeName Type = new UpgradeCaseAttributeName(
			"type", true);

	/**
	 * Two enums or more are equal when their names are equal
	 * 
	 * @param anUpgradeCaseAttributeName
	 *            enum to compare
	 * @return true if same
	 */
	public boolean equals(UpgradeCaseAttributeName anUpgradeCaseAttributeName) {
		// Equality is by attribute name; a null argument throws NullPointerException.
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
							new StringBuffer().append("aValue: ").append(aValue)
									.append("\n\taLocator: ").append(aLocator)
									.append("\n\tanIsTransform: ").append(
											anIsTransform).toString());
		}

		// A missing value is an error only for mandatory attributes
		if (aValue == null) {
			// Both public constants are mandatory, so a null value is always reported for them.
			if (isMandatory) {
				super
						.errorAttributeMissing(
								classUpgradeCaseAttributeName == null ? classUpgradeCaseAttributeName = classForName("se.elnolia.cello.sudom.parser.dom.upgradewindow.UpgradeCaseAttributeName")
										: classUpgradeCaseAttributeName,
								"validate(String aValue, Locator aLocator, boolean anIsTransform)",
								OldUpgradePackageSubElementName.UpgradeCase
										.getValue(), super.getValue(),
								aLocator);
			}

			// A null value gets no further checks whether or not it was reported.
			return;
		}

		boolean isAttributeNameCorrect = true;

		// The check to run is chosen by matching this instance's name against the constants.
		if (getValue().equals(Type.getValue())) {
			isAttributeNameCorrect = UpgradeCaseTypeValue.validate(aValue);
		} else if (getValue().equals(Case.getValue())) {
			// The case value check raises its own error, leaving the flag true here.
			UpgradeCaseCaseValue.validate(aValue, aLocator);
		}
		
		// Only an invalid type value reaches this error report.
		if (!isAttributeNameCorrect) {
			super
					.errorIllegalAttributeValue(
							this.getClass(),
							"validate ( String aValue, Locator aLocator, boolean anIsTransform)",
							OldUpgradePackageSubElementName.UpgradeCase.getValue(),
							super.getValue(), aValue, aLocator, anIsTransform);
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
		// Exactly "case" and "type" are accepted as attribute names.
		return verifyNames(anAttributeList, new String[] { Case.getValue(),
				Type.getValue() });
	}

	static Class classUpgradeCaseAttributeName;

	// Loads a class by name, failing like an unresolved class literal
	static Class classForName(String s) {
		try {
			// A missing class is rethrown as NoClassDefFoundError with the original exception as
			// cause.
			return Class.forName(s);
		} catch (ClassNotFoundException exception) {
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(exception);
		}
	}
}
