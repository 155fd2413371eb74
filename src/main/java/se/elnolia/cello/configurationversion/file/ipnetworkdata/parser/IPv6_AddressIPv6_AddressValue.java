/*
 * Checks the IPv6 address attribute value by rejecting only null, with an
 * IllegalAttributeValueException that carries the locator. Any non-null string passes with no
 * format check. Trace level 20 logs every call, and level 22 also logs the rejection just before
 * the throw.
 */
package se.elnolia.cello.configurationversion.file.ipnetworkdata.parser;

import org.xml.sax.Locator;

import se.elnolia.cello.su.xmlparser.base.AttributeValue;
import se.elnolia.cello.su.xmlparser.base.IllegalAttributeValueException;
import se.elnolia.cello.su.xmlparser.base.ValidateException;
import se.elnolia.cello.sudom.parser.dom.util.locator.LocatorProxy;
import se.elnolia.cello.upgradepackage.trace.Trace;

public class IPv6_AddressIPv6_AddressValue extends AttributeValue {

    public static final String DefaultValue = "";
    
	public static void validate(String aValue, Locator aLocator) throws ValidateException {

    	if (Trace.valid (IPv6_AddressIPv6_AddressValue.class, 20)) {
    		String method = "validate(String aValue, Locator aLocator)";
    		String text = "aValue: " + aValue +
    				"\n\taLocator: " + aLocator;
    		Trace.debug (IPv6_AddressIPv6_AddressValue.class, 20, method, text);
    	}
        // Null arrives when the attribute was absent from the parsed list or a setter stored null.
        if (aValue == null)
        {
        	if (Trace.valid (IPv6_AddressIPv6_AddressValue.class, 22)) {
        		String method = "validate(String aValue, Locator aLocator)";
        		String text = IP_NetworkConfigSubElementName.IPv6_Address.getValue() + " is null" +
        				"\n\taLocator: " + LocatorProxy.getLocatorInfo (aLocator);
        		Trace.debug (IPv6_AddressIPv6_AddressValue.class, 22, method, text);
        	}
            // The message is built from the element tag, so it reads "Ipv6Address is null" rather
            // than naming the attribute.
            throw new IllegalAttributeValueException(
                    IP_NetworkConfigSubElementName.IPv6_Address.getValue() + " is null",
                    aLocator);
        }
    }
}
