package se.elnolia.cello.configurationversion.file.ipnetworkdata.parser;

import org.xml.sax.Locator;

import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreDataHandler;
import se.elnolia.cello.su.xmlparser.base.AttributeValue;
import se.elnolia.cello.su.xmlparser.base.ValidateException;
import se.elnolia.cello.upgradepackage.trace.Trace;

/**
 * Class for IP_Address attribute broadcastAddress.
 *
 */
public class IP_AddressBroadcastAddressValue extends AttributeValue {

  /**
   * Placeholder example value.
   */
  public final static String DefaultValue = "a.b.c.d";

  /**
   * The loopback address.
   */
  public final static String LOCALHOST = "127.0.0.1";

    /**
     * Verifies that a given String is a valid broadcastAddress attribute value.
     * IMPLEMENTATION DESCRIPTION:
     * First verify that the given String is not a null reference.
     * If it is not a null reference then it is validated as an IP address or the example value.
     * @param aValue Value of the attribute.
     * @param aLocator a locator. Used in error reporting.
     * @throws ValidateException Thrown if value is not valid.
     */
    public static void validate(String aValue, Locator aLocator) throws ValidateException {
    // A null value means the attribute is absent, and that is accepted without error.
    if (aValue != null) {
        // The class passed for error reporting is IP_AddressSubnetMaskValue, so faults in
        // broadcastAddress are attributed to that class while naming the broadcastAddress
        // attribute.
        validateIP_AddressOrExample(IP_AddressSubnetMaskValue.class, "validate(String aValue, Locator aLocator)",
                                    BackupRestoreDataHandler.instance().getCurrentFileName(),
                                    IP_NetworkConfigSubElementName.IP_Address.getValue(),
                                    IP_AddressAttributeName.BroadcastAddress.getValue(), aValue, aLocator);
    }
    else {
      // The trace for the null case is logged under IP_AddressIP_AddressValue, not under this
      // class.
      if (Trace.valid(IP_AddressIP_AddressValue.class, 20)) {
        Trace.debug(IP_AddressIP_AddressValue.class, 20, "validate(String aValue, Locator aLocator)",
                    "aValue (broadcastAddress) is null.");
      }
    }
  }
}
