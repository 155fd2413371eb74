/*
 * Checks the IPv6 interface name attribute value, rejecting only null with an
 * IllegalAttributeValueException that carries the locator. It is a stand-alone class, not an
 * AttributeValue subclass, so it has no shared error helpers. Level 20 tracing logs every call,
 * and level 22 logs the rejection.
 */
package se.elnolia.cello.configurationversion.file.ipnetworkdata.parser;

import org.xml.sax.Locator;

import se.elnolia.cello.su.xmlparser.base.IllegalAttributeValueException;
import se.elnolia.cello.su.xmlparser.base.ValidateException;
import se.elnolia.cello.sudom.parser.dom.util.locator.LocatorProxy;
import se.elnolia.cello.upgradepackage.trace.Trace;

public class IPv6_AddressIpv6InterfaceNameValue {

    public static final String DefaultValue = "";
   
    public static void validate(String aValue, Locator aLocator) throws ValidateException {
    	if (Trace.valid (IPv6_AddressIpv6InterfaceNameValue.class, 20)) {
    		String method = "validate(String aValue, Locator aLocator)";
    		String text = "aValue: " + aValue +
    				"\n\taLocator: " + aLocator;
    		Trace.debug (IPv6_AddressIpv6InterfaceNameValue.class, 20, method, text);
    	}
        // Null means the attribute was missing when parsed or a setter stored null; any other
        // string is accepted.
        if (aValue == null)
        {
           	if (Trace.valid (IPv6_AddressIpv6InterfaceNameValue.class, 22)) {
        		String method = "validate(String aValue, Locator aLocator)";
        		String text = IPv6_AddressAttributeName.NodeIpv6InterfaceName.getValue() + " is null" +
        				"\n\taLocator: " + LocatorProxy.getLocatorInfo (aLocator);
        		Trace.debug (IPv6_AddressIpv6InterfaceNameValue.class, 22, method, text);
        	}
            // The message names the attribute tag, giving "nodeIpv6InterfaceName is null".
            throw new IllegalAttributeValueException(
                    IPv6_AddressAttributeName.NodeIpv6InterfaceName.getValue() + " is null",
                    aLocator);
        }
    }
}
