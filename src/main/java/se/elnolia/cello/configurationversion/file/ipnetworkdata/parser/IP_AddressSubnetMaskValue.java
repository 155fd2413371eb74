package se.elnolia.cello.configurationversion.file.ipnetworkdata.parser;

import org.xml.sax.Locator;

import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreDataHandler;
import se.elnolia.cello.su.xmlparser.base.AttributeValue;
import se.elnolia.cello.su.xmlparser.base.ValidateException;
import se.elnolia.cello.upgradepackage.trace.Trace;

/**
 * IP_AddressSubnetMaskValue
 * Class for containing a optional value for atribute <em>SubnetMask</em> for XML
 * element <em>!--IP_Address!--</em>.
 * @see IP_AddressElement
 */
public class IP_AddressSubnetMaskValue extends AttributeValue {

	/**
	 * Placeholder text, not a valid mask; it is kept apart from LOCALHOST, which is a real
	 * address.
	 */
	public static final String DefaultValue = "a.b.c.d";
	public static final String LOCALHOST = "127.0.0.1";
	static Class ipAddressSubnetMaskValueClass = null;
	/**
	 * Tracing for the null case uses the IP_AddressIP_AddressValue class, so those messages appear
	 * under that class's trace settings, not this one's.
	 */
	static Class ipAddressIpAddressValueClass = null;

	/**
	 * Check if any value has been set for IP_AddressAttributeName.SubnetMask. If this is the case, make a check if it is a valid value. 
	 * @param aValue IP_AddressAttributeName.SubnetMask to validate.
	 * @param aLocator Locator containing information of where the element/attribute is in the file.
	 * @throws ValidateException if any problems occurred.
	 */
	public static void validate(final String aValue, final Locator aLocator) throws ValidateException {
		// SubnetMask is optional: only a present value is checked, and null passes silently.
		if (aValue != null) {
			// The shared base check gets the file, element and attribute names so any error points
			// at SubnetMask on IP_Address.
			validateIP_AddressOrExample(ipAddressSubnetMaskValueClass == null ? (ipAddressSubnetMaskValueClass = classForName("se.elnolia.cello.configurationversion.file.ipnetworkdata.parser.IP_AddressSubnetMaskValue")) : ipAddressSubnetMaskValueClass, "validate(String aValue, Locator aLocator)", BackupRestoreDataHandler.instance().getCurrentFileName(), IP_NetworkConfigSubElementName.IP_Address.getValue(), IP_AddressAttributeName.SubnetMask.getValue(), aValue, aLocator);
		} else {
			if (Trace.valid(ipAddressIpAddressValueClass == null ? (ipAddressIpAddressValueClass = classForName("se.elnolia.cello.configurationversion.file.ipnetworkdata.parser.IP_AddressIP_AddressValue")) : ipAddressIpAddressValueClass, 20)) {
				Trace.debug(ipAddressIpAddressValueClass == null ? (ipAddressIpAddressValueClass = classForName("se.elnolia.cello.configurationversion.file.ipnetworkdata.parser.IP_AddressIP_AddressValue")) : ipAddressIpAddressValueClass, 20, "validate(String aValue, Locator aLocator)", "aValue (subnetMaskValue) is null.");
			}
			return;
		}
	} 

	// Looks up a class by name, turning a missing class into a NoClassDefFoundError.
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException $ex) {
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause($ex);
		}
	}

}
