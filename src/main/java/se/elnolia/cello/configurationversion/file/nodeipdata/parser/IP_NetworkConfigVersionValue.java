/*
 * Lists the accepted values of the root element's version attribute and reports any other value as
 * an illegal attribute value.
 */
package se.elnolia.cello.configurationversion.file.nodeipdata.parser;

import org.xml.sax.Locator;

import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreDataHandler;
import se.elnolia.cello.su.xmlparser.base.AttributeValue;
import se.elnolia.cello.su.xmlparser.base.ValidateException;

public class IP_NetworkConfigVersionValue extends AttributeValue {

	/**
	 * Must stay equal to the highest entry in getValues, because IP_NetworkConfigElement falls
	 * back to this value.
	 */
	public final static String HighestKnownVersion = "3";

	public static String[] getValues() {
		// A new array is built on each call, so a caller can change the returned array without
		// affecting later checks.
		return new String[] { "1", "2", "3" };
	}

	public static void validate(String aVersionValue, Locator aLocator) throws ValidateException {
		if (!validate(aVersionValue, getValues())) {
			// The class reference is resolved by name on the first failure and then cached in the
			// static field. The report carries the current file name, the root and attribute
			// names, the rejected value and the full list of allowed values.
			errorIllegalAttributeValue(
					(classCache$IP_NetworkConfigVersionValue == null ? (classCache$IP_NetworkConfigVersionValue = loadClass("se.elnolia.cello.configurationversion.file.nodeipdata.parser.IP_NetworkConfigVersionValue"))
							: classCache$IP_NetworkConfigVersionValue),
					"validate(String aValue, Locator aLocator)", BackupRestoreDataHandler.instance()
							.getCurrentFileName(),
					IP_NetworkConfigRootElementName.IP_NetworkConfig.getValue(),
					IP_NetworkConfigAttributeName.Version.getValue(), aVersionValue,
					getValues(), aLocator);
		}
	}

	// Lazily resolved class reference used when reporting illegal values
	static Class classCache$IP_NetworkConfigVersionValue;

	static Class loadClass(String aClassName) {
		try {
			return Class.forName(aClassName);
		} catch (ClassNotFoundException aClassNotFoundException) {
			// Turns ClassNotFoundException into an unchecked NoClassDefFoundError with the
			// original as its cause, so callers need not declare it.
			throw (NoClassDefFoundError) (new NoClassDefFoundError()).initCause(aClassNotFoundException);
		}
	}
}
