/*
 * Supplies the default and the format check for the subnet mask attribute of the IP address
 * element.
 */
package se.elnolia.cello.configurationversion.file.nodeipdata.parser;

import org.xml.sax.Locator;

import se.elnolia.cello.su.xmlparser.base.AttributeValue;
import se.elnolia.cello.su.xmlparser.base.ValidateException;

public class IP_AddressSubnetMaskValue extends AttributeValue
{
  public static final String DefaultValue = "a.b.c.d";

  public static void validate(String aValue, Locator aLocator) throws ValidateException
  {
    // Unlike the address check, this one writes no trace before it delegates.
    validateIP_AddressOrExample(IP_AddressSubnetMaskValue.class,
      "validate(String aValue, Locator aLocator)",
      "ipaddress.xml",
      IP_NetworkConfigSubElementName.IP_Address.getValue(),
      IP_AddressAttributeName.SubnetMask.getValue(),
      aValue,
      aLocator);
  }
}
