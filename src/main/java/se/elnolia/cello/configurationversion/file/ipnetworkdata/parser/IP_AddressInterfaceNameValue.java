/*
 * Supplies the default and the check for the node interface name attribute, which
 * IP_AddressElement uses as its initial interface name and validates only for file versions other
 * than 1 and 2.
 */
package se.elnolia.cello.configurationversion.file.ipnetworkdata.parser;

import org.xml.sax.Locator;

import se.elnolia.cello.su.xmlparser.base.ValidateException;
import se.elnolia.cello.sudom.parser.dom.util.locator.LocatorProxy;
import se.elnolia.cello.upgradepackage.trace.Trace;

public class IP_AddressInterfaceNameValue {

    public static final String DefaultValue = "";

    /**
     * As written, this rejects nothing: non-null names pass with no further check, and a null name
     * only produces a level 22 trace with the locator details, so this body never throws the
     * declared ValidateException.
     */
    public static void validate(String aValue, Locator aLocator) throws ValidateException {
        if (Trace.valid(IP_AddressInterfaceNameValue.class, 20)) {
            String aDebugData = "aValue: " + aValue + "\n\taLocator: " + aLocator;
            Trace.debug(IP_AddressInterfaceNameValue.class, 20, "validate(String aValue, Locator aLocator)", aDebugData);
        }
        
        // A missing interface name is only traced, not rejected
        if (aValue == null) {
            if (Trace.valid(IP_AddressInterfaceNameValue.class, 22)) {
                Trace.debug(IP_AddressInterfaceNameValue.class, 22, "validate(String aValue, Locator aLocator)", 
                            IP_AddressAttributeName.NodeInterfaceName.getValue() + " is null" +
                            "\n\taLocator: " + LocatorProxy.getLocatorInfo(aLocator));
            }
        }
    }

}
