package se.elnolia.cello.configurationversion.file.nodeipdata.parser;

import org.xml.sax.Locator;

import se.elnolia.cello.su.xmlparser.base.AttributeValue;
import se.elnolia.cello.su.xmlparser.base.ValidateException;
import se.elnolia.cello.sudom.parser.dom.util.locator.LocatorProxy;
import se.elnolia.cello.upgradepackage.trace.Trace;

/**
 * Validator for the default gateway next hop IP address value.
 */
public class DefaultGatewayNextHopIP_AddressValue extends AttributeValue {

	/**
	 * Verify that the value is an IP address or the example address.
 * @param aValue
 * @param aLocator
 * @throws ValidateException
	 */
	public static void validate(String aValue, Locator aLocator) throws ValidateException {
		if (Trace.valid(DefaultGatewayNextHopIP_AddressValue.class, 20)) {
			Trace.debug(DefaultGatewayNextHopIP_AddressValue.class, 20, "validate(String aValue, Locator aLocator)",
					"aValue: " + aValue + "\n\taLocator: " + LocatorProxy.getLocatorInfo(aLocator));
		}
		// Both a real IP address and the example address "a.b.c.d" are accepted here.
		validateIP_AddressOrExample(DefaultGatewayNextHopIP_AddressValue.class, "validate(String aValue, Locator aLocator)",
				"ipaddress.xml", IP_NetworkConfigSubElementName.DefaultGateway.getValue(),
				DefaultGatewayAttributeName.NextHopIP_Address.getValue(), aValue, aLocator);
	}
}
