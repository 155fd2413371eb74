/*
 * Supplies the default and the format check for the address attribute of the IP address element.
 */
package se.elnolia.cello.configurationversion.file.nodeipdata.parser;

import org.xml.sax.Locator;

import se.elnolia.cello.su.xmlparser.base.AttributeValue;
import se.elnolia.cello.su.xmlparser.base.ValidateException;
import se.elnolia.cello.upgradepackage.trace.Trace;

public class IP_AddressIP_AddressValue extends AttributeValue{
  /**
   * IP_AddressElement uses this as the initial value of its address field.
   */
  public static final String DefaultValue = "a.b.c.d";

  public static void validate(String aValue, Locator aLocator) throws ValidateException
  {
    if(Trace.valid(IP_AddressIP_AddressValue.class, 20))
    {
      Trace.debug(IP_AddressIP_AddressValue.class, 20, "validate(String aValue, Locator aLocator)",
        "aValue: " + aValue + "\n\taLocator: " + aLocator);
    }
    // The inherited check receives the file, element and attribute names so that a failure can
    // name where the bad value occurred.
    validateIP_AddressOrExample(IP_AddressIP_AddressValue.class,
      "validate(String aValue, Locator aLocator)",
      "ipaddress.xml",
      IP_NetworkConfigSubElementName.IP_Address.getValue(),
      IP_AddressAttributeName.IP_Address.getValue(),
      aValue,
      aLocator);
  }
}
