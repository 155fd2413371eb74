/*
 * Validates the OaM_Cable attribute of an IP_Address element. The static validate method accepts
 * only the exact strings "yes" and "no" and throws IllegalAttributeValueException for anything
 * else, including null. getInformation builds the error message from the current file name held by
 * BackupRestoreDataHandler, the attribute and element names, and the list from getValues. The
 * Class used for trace calls is looked up by name on first use and cached in a static field.
 */
package se.elnolia.cello.configurationversion.file.ipnetworkdata.parser;

import org.xml.sax.Locator;

import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreDataHandler;
import se.elnolia.cello.su.xmlparser.base.IllegalAttributeValueException;
import se.elnolia.cello.su.xmlparser.base.ValidateException;
import se.elnolia.cello.sudom.parser.dom.util.locator.LocatorProxy;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.library.SuLib;

/**
 * IP_AddressOaM_CableValue
 * Class for containing a valid value for atribute <em>OaM_Cable</em> for XML
 * element <em>!--IP_Address!--</em>.
 * @see IP_AddressElement
 */
public class IP_AddressOaM_CableValue {

	/**
	 * validate never consults DefaultValue: a missing attribute (null) is rejected rather than
	 * replaced by this default.
	 */
	public static final String DefaultValue = "yes";
	public static final String Yes = "yes";
	public static final String No = "no";
	/**
	 * Starts null and is filled on the first trace check through classForName. It is not
	 * synchronized, so concurrent first calls may each do the lookup, and all of them store the
	 * same Class.
	 */
	static Class ipAddressOaMCableValueClass = null;

	/**
	 * Check if the aValue is a valid value for IP_AddressAttributeName.OaM_Cable.
	 * @param aValue IP_AddressAttributeName.OaM_Cable to validate.
	 * @param aLocator Locator containing information of where the element/attribute is in the file.
	 * @throws ValidateException if any problems occurred.
	 */
	public static void validate(final String aValue, final Locator aLocator) throws ValidateException {
		// Level 20 traces the raw arguments, while the two rejection paths below trace at level 22
		// and add the locator details.
		if (Trace.valid(ipAddressOaMCableValueClass == null ? (ipAddressOaMCableValueClass = classForName("se.elnolia.cello.configurationversion.file.ipnetworkdata.parser.IP_AddressOaM_CableValue")) : ipAddressOaMCableValueClass, 20)) {
			Trace.debug(ipAddressOaMCableValueClass == null ? (ipAddressOaMCableValueClass = classForName("se.elnolia.cello.configurationversion.file.ipnetworkdata.parser.IP_AddressOaM_CableValue")) : ipAddressOaMCableValueClass, 20, "validate(String aValue, Locator aLocator)", "aValue: " + aValue + "\n\taLocator: " + aLocator);
		}

		// Null is an error here, not an absent optional value.
		if (aValue == null) {
			if (Trace.valid(ipAddressOaMCableValueClass == null ? (ipAddressOaMCableValueClass = classForName("se.elnolia.cello.configurationversion.file.ipnetworkdata.parser.IP_AddressOaM_CableValue")) : ipAddressOaMCableValueClass, 22)) {
				Trace.debug(ipAddressOaMCableValueClass == null ? (ipAddressOaMCableValueClass = classForName("se.elnolia.cello.configurationversion.file.ipnetworkdata.parser.IP_AddressOaM_CableValue")) : ipAddressOaMCableValueClass, 22, "validate(String aValue, Locator aLocator)", getInformation(aValue) + "\n\taLocator: " + LocatorProxy.getLocatorInfo(aLocator));
			}
			// The same message text goes to the trace and into the exception, with the locator
			// giving the position in the file.
			throw new IllegalAttributeValueException(getInformation(aValue), aLocator);
		} else {
			// The comparison is exact and case-sensitive, so "Yes", "NO" or " yes" are all
			// rejected.
			if (! ((aValue.equals(Yes)) || ((aValue.equals(No))))) {
				if (Trace.valid(ipAddressOaMCableValueClass == null ? (ipAddressOaMCableValueClass = classForName("se.elnolia.cello.configurationversion.file.ipnetworkdata.parser.IP_AddressOaM_CableValue")) : ipAddressOaMCableValueClass, 22)) {
					Trace.debug(ipAddressOaMCableValueClass == null ? (ipAddressOaMCableValueClass = classForName("se.elnolia.cello.configurationversion.file.ipnetworkdata.parser.IP_AddressOaM_CableValue")) : ipAddressOaMCableValueClass, 22, "validate(String aValue, Locator aLocator)", getInformation(aValue) + "\n\taLocator: " + LocatorProxy.getLocatorInfo(aLocator));
				}
				throw new IllegalAttributeValueException(getInformation(aValue), aLocator);
			}
		}
	}

	/**
	 * For example, the value "maybe" yields a message naming the file, then OaM_Cable = "maybe",
	 * the element name, and the allowed values formatted by SuLib.toString from {"yes", "no"}.
	 */
	private static String getInformation(final String aValue){
		return "XML file " + BackupRestoreDataHandler.instance().getCurrentFileName() + "," +
		"\n\tillegal attribute value: " + IP_AddressAttributeName.OaM_Cable.getValue() + " = \"" + aValue + "\"" +
		" found in element of type " + IP_NetworkConfigSubElementName.IP_Address.getValue() + ".\n\tAllowed values: " + SuLib.toString(getValues());
	}

	/**
	 * Returns all possible values for
	 * IP_AddressAttributeName.OaM_Cable
	 * @return Returns all possible values for
	 * IP_AddressAttributeName.OaM_Cable
	 */
	public static String[] getValues() {
		// A new array is built on each call, so a caller that changes it does not affect later
		// calls or error messages.
		final String[] ret = {
			Yes,
			No
		};

		return ret;
	}

	// Looks up a class by name, turning a missing class into a NoClassDefFoundError.
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException $ex) {
			// The cast is needed because initCause returns Throwable. The original
			// ClassNotFoundException stays attached as the cause.
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause($ex);
		}
	}

}
