package se.elnolia.cello.sudom.parser.dom.upgradewindow;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.sudom.parser.dom.AttributeValue;

/**
 * Class :
 * se.elnolia.cello.sudom.parser.dom.upgradewindow.PreUpgradeCaseTypeValue
 * Allowed values of the type attribute of the pre upgrade case element.
 */
public class PreUpgradeCaseTypeValue extends AttributeValue {

	/**
	 * install
	 * 
	 */
	public static final String Install = "install";

	/**
	 * verify
	 * 
	 */
	public static final String Verify = "verify";

	/**
	 * Validates an attribute's value
	 * 
	 * @param aValue
	 *            attribute's value
	 * @return true if the value is one of the allowed values
	 */
	public static boolean validate(String aValue) {

		// The class is loaded by name and cached on first use, so later calls reuse the same
		// reference.
		if (UpgradeTrace.valid(classPreUpgradeCaseTypeValue==null?classPreUpgradeCaseTypeValue=classForName("se.elnolia.cello.sudom.parser.dom.upgradewindow.PreUpgradeCaseTypeValue"):classPreUpgradeCaseTypeValue, 25)) {
			UpgradeTrace
					.debug(
							classPreUpgradeCaseTypeValue==null?classPreUpgradeCaseTypeValue=classForName("se.elnolia.cello.sudom.parser.dom.upgradewindow.PreUpgradeCaseTypeValue"):classPreUpgradeCaseTypeValue,
							25,
							"validate(String aValue)",
							new StringBuffer().append("aValue: ").append(
									aValue).toString());
		}

		// Returns true only when the value is one of "install" or "verify".
		return AttributeValue.validate(aValue, getValues());
	}

	/**
	 * Value of the enum
	 * 
	 * @return enum value
	 */
	public static String[] getValues() {
		// A new array is returned on each call, so callers cannot change the allowed set.
		return new String[] { Install, Verify };
	}
	static Class classPreUpgradeCaseTypeValue;

	// Loads a class by name, failing like an unresolved class literal
	static Class classForName(String s) {
		try {
			// A ClassNotFoundException is wrapped so callers see an Error, not a checked
			// exception.
			return Class.forName(s);
		}
		catch(ClassNotFoundException exception) {
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(exception);
		}
	}
}
