package se.elnolia.cello.configurationversion.file.ipnetworkdata.parser;

import org.xml.sax.Locator;

import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreDataHandler;
import se.elnolia.cello.su.xmlparser.base.AttributeValue;
import se.elnolia.cello.su.xmlparser.base.ValidateException;
import se.elnolia.cello.sudom.parser.dom.util.locator.LocatorProxy;
import se.elnolia.cello.upgradepackage.trace.Trace;

/**
 * Class for DefaultGateway attribute NextHopIP_Address.
 *
 */
public class DefaultGatewayNextHopIP_AddressValue extends AttributeValue {

    /**
     * Verifies that a given String is a valid nextHopIpAddress attribute value.
     * IMPLEMENTATION DESCRIPTION:
     * First verify that the given String is not a null reference.
     * This attribute is optional and will not produce a fault if not present.
     * If is not a null reference then it is validated as an IP address or the example value.
     * @param aValue Value of the attribute.
     * @param aLocator a locator. Used in error reporting.
     * @throws ValidateException Thrown if value is not valid.
     */
    public static void validate(String aValue, Locator aLocator) throws ValidateException  {
    if (Trace.valid(DefaultGatewayNextHopIP_AddressValue.class, 20)) {
      Trace.debug(DefaultGatewayNextHopIP_AddressValue.class, 20, "validate(String aValue, Locator aLocator)",
                  "aValue: " + aValue +
                  "\n\taLocator: " + LocatorProxy.getLocatorInfo(aLocator));
    }
    // A null value means the attribute is absent, and that is accepted without error.
    if (aValue != null) {
        // Validation accepts either an IP address or the example value, so the a.b.c.d placeholder
        // passes unchanged.
        validateIP_AddressOrExample(DefaultGatewayNextHopIP_AddressValue.class, "validate(String aValue, Locator aLocator)",
                                    BackupRestoreDataHandler.instance().getCurrentFileName(),
                                    IP_NetworkConfigSubElementName.DefaultGateway.getValue(),
                                    DefaultGatewayAttributeName.NextHopIP_Address.getValue(), aValue, aLocator);
    }
    else {
      // The trace for the null case is logged under IP_AddressIP_AddressValue, so it will not show
      // up when tracing this class.
      if (Trace.valid(IP_AddressIP_AddressValue.class, 20)) {
        Trace.debug(IP_AddressIP_AddressValue.class, 20, "validate(String aValue, Locator aLocator)",
                    "aValue (NextHopIP_Address) is null.");
      }
    }
  }
}
