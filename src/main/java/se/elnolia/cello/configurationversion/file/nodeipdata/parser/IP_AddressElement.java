/*
 * Holds the IP address element of an IP network configuration XML file, filled either from the SAX
 * attribute list while parsing or through setters on an empty instance. The parser calls
 * createChild for nested elements, and it rejects every one. validate and print both read the
 * current format version from the shared BackupRestoreDataHandler singleton, so that version must
 * be set before either is called. Version "1" covers the address and subnet mask, "2" adds the OaM
 * cable flag, and "3" adds the broadcast address.
 */
package se.elnolia.cello.configurationversion.file.nodeipdata.parser;

import java.io.PrintStream;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreDataHandler;
import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreXmlElement;
import se.elnolia.cello.su.xmlparser.base.UnknownXML_AttributeException;
import se.elnolia.cello.su.xmlparser.base.ValidateException;
import se.elnolia.cello.su.xmlparser.base.XML_ElementInterface;
import se.elnolia.cello.su.xmlparser.base.XML_Exception;
import se.elnolia.cello.sudom.parser.dom.util.locator.LocatorProxy;
import se.elnolia.cello.upgradepackage.trace.Trace;

public class IP_AddressElement extends BackupRestoreXmlElement
{
  /**
   * These defaults only survive on instances built with the no-arg constructor, because the
   * parsing constructor overwrites all four fields.
   */
  private String myIP_Address = IP_AddressIP_AddressValue.DefaultValue;
  private String mySubnetMask = IP_AddressSubnetMaskValue.DefaultValue;
  private String myIsOaM_CableConfigured = IP_AddressOaM_CableValue.DefaultValue;
  /**
   * Unlike the other three fields, this default is a literal here rather than a constant from a
   * value class.
   */
  private String myBroadcastAddress = "a.b.c.d";

  public IP_AddressElement(AttributeList anAttributeList, Locator aLocator)
    throws UnknownXML_AttributeException
  {
    super(aLocator);
    if (Trace.valid(getClass(), 20)) {
      Trace.debug(getClass(), 20, "IP_AddressElement(AttributeList anAttributeList, Locator aLocator", "anAttributeList: " + anAttributeList + "\n\taLocator: " + LocatorProxy.getLocatorInfo(aLocator));
    }

    // verifyNames returns the attribute names it does not recognise, so a null result or any
    // leftover name is reported as an unknown attribute before the values are read.
    String[] str = IP_AddressAttributeName.verifyNames(anAttributeList);

    if ((str == null) || (str.length > 0)) {
      reportUnknownAttribute(getClass(), "DefaultGatewayElement(AttributeList anAttributeList, Locator aLocator)", "ipaddress.xml", IP_NetworkConfigSubElementName.IP_Address.getValue(), str, aLocator);
    }

    // AttributeList.getValue returns null for an attribute that is absent, so a missing attribute
    // leaves its field null and not at its default. print then omits that attribute.
    this.myIP_Address = anAttributeList.getValue(IP_AddressAttributeName.IP_Address.getValue());
    this.mySubnetMask = anAttributeList.getValue(IP_AddressAttributeName.SubnetMask.getValue());
    this.myIsOaM_CableConfigured = anAttributeList.getValue(IP_AddressAttributeName.OaM_Cable.getValue());
    this.myBroadcastAddress = anAttributeList.getValue(IP_AddressAttributeName.BroadcastAddress.getValue());
  }

  /**
   * Leaves every field at its default, so a caller can build the element in code and override
   * values through the setters.
   */
  public IP_AddressElement()
  {
    if (Trace.valid(getClass(), 20))
      Trace.debug(getClass(), 20, "NodeID_Element()");
  }

  /**
   * This element has no child elements, so every nested element name is passed to
   * reportUnknownElement, and its result is returned to the parser.
   */
  public XML_ElementInterface createChild(String anElementName, AttributeList anAttributeList, Locator aLocator)
    throws XML_Exception
  {
    if (Trace.valid(getClass(), 20)) {
      Trace.debug(getClass(), 20, "createChild(String anElementName, AttributeList anAttributeList, Locator aLocator)", "anElementName: " + anElementName + "\n\tanAttributeList: " + anAttributeList + "\n\taLocator: " + LocatorProxy.getLocatorInfo(aLocator));
    }

    return BackupRestoreXmlElement.reportUnknownElement(getClass(), "createChild(String anElementName, AttributeList anAttributeList, Locator aLocator)", "ipaddress.xml", IP_NetworkConfigSubElementName.IP_Address.getValue(), anElementName, aLocator);
  }

  public String getIP_Address()
  {
    if (Trace.valid(getClass(), 20)) {
      Trace.debug(getClass(), 20, "getIP_Address()");
    }

    return this.myIP_Address;
  }

  public String getOaM_Cable()
  {
    if (Trace.valid(getClass(), 20)) {
      Trace.debug(getClass(), 20, "getOaM_Cable()");
    }

    return this.myIsOaM_CableConfigured;
  }

  public String getSubnetMask()
  {
    if (Trace.valid(getClass(), 20)) {
      Trace.debug(getClass(), 20, "getSubnetMask()");
    }

    return this.mySubnetMask;
  }

  public String getBroadcastAddress()
  {
    if (Trace.valid(getClass(), 20)) {
      Trace.debug(getClass(), 20, "getBroadcastAddress()");
    }

    return this.myBroadcastAddress;
  }

  /**
   * Writes the element as XML after the base class output, one attribute per line indented two
   * spaces past anIndentation. For any version other than "1", "2" or "3", only the base class
   * output appears.
   */
  public void print(PrintStream aPrintStream, String anIndentation)
  {
    if (Trace.valid(getClass(), 20)) {
      Trace.debug(getClass(), 20, "print(PrintStream aPrintStream, String anIndentation)", "aPrintStream: " + aPrintStream + "\n\tanIndentation: " + anIndentation);
    }

    super.print(aPrintStream, anIndentation);
    // The element is written only when the address or the mask is non-null. An element that has
    // only the cable flag or the broadcast address set prints nothing of its own.
    if (BackupRestoreDataHandler.instance().getCurrentVersion().equals("1")) {
      if ((this.myIP_Address != null) || (this.mySubnetMask != null)) {
        aPrintStream.println();
        aPrintStream.println(anIndentation + "<" + IP_NetworkConfigSubElementName.IP_Address.getValue());

        if (this.myIP_Address != null) {
          aPrintStream.println("  " + anIndentation + IP_AddressAttributeName.IP_Address.getValue() + " = \"" + this.myIP_Address + "\"");
        }
        if (this.mySubnetMask != null) {
          aPrintStream.println("  " + anIndentation + IP_AddressAttributeName.SubnetMask.getValue() + " = \"" + this.mySubnetMask + "\"");
        }

        aPrintStream.println(anIndentation + "/>");
      }
    } else if (BackupRestoreDataHandler.instance().getCurrentVersion().equals("2")) {
      if ((this.myIP_Address != null) || (this.mySubnetMask != null)) {
        aPrintStream.println();
        aPrintStream.println(anIndentation + "<" + IP_NetworkConfigSubElementName.IP_Address.getValue());

        if (this.myIP_Address != null) {
          aPrintStream.println("  " + anIndentation + IP_AddressAttributeName.IP_Address.getValue() + " = \"" + this.myIP_Address + "\"");
        }
        if (this.mySubnetMask != null) {
          aPrintStream.println("  " + anIndentation + IP_AddressAttributeName.SubnetMask.getValue() + " = \"" + this.mySubnetMask + "\"");
        }

        if (this.myIsOaM_CableConfigured != null) {
          aPrintStream.println("  " + anIndentation + IP_AddressAttributeName.OaM_Cable.getValue() + " = \"" + this.myIsOaM_CableConfigured + "\"");
        }

        aPrintStream.println(anIndentation + "/>");
      }

    }
    else if (BackupRestoreDataHandler.instance().getCurrentVersion().equals("3"))
    {
      if ((this.myIP_Address != null) || (this.mySubnetMask != null)) {
        aPrintStream.println();
        aPrintStream.println(anIndentation + "<" + IP_NetworkConfigSubElementName.IP_Address.getValue());

        if (this.myIP_Address != null) {
          aPrintStream.println("  " + anIndentation + IP_AddressAttributeName.IP_Address.getValue() + " = \"" + this.myIP_Address + "\"");
        }
        if (this.mySubnetMask != null) {
          aPrintStream.println("  " + anIndentation + IP_AddressAttributeName.SubnetMask.getValue() + " = \"" + this.mySubnetMask + "\"");
        }

        if (this.myIsOaM_CableConfigured != null) {
          aPrintStream.println("  " + anIndentation + IP_AddressAttributeName.OaM_Cable.getValue() + " = \"" + this.myIsOaM_CableConfigured + "\"");
        }

        if (this.myBroadcastAddress != null) {
          aPrintStream.println("  " + anIndentation + IP_AddressAttributeName.BroadcastAddress.getValue() + " = \"" + this.myBroadcastAddress + "\"");
        }

        aPrintStream.println(anIndentation + "/>");
      }
    }
  }

  /**
   * The cable flag has no setter, so on a no-arg instance it stays at its default.
   */
  public void setIP_Address(String anIP_Address)
  {
    if (Trace.valid(getClass(), 20)) {
      Trace.debug(getClass(), 20, "setIP_Address(String anIP_Address)", "anIP_Address: " + anIP_Address);
    }

    this.myIP_Address = anIP_Address;
  }

  public void setSubnetMask(String aSubnetMask) {
    if (Trace.valid(getClass(), 20)) {
      Trace.debug(getClass(), 20, "setSubnetMask(String aSubnetMask)", "aSubnetMask: " + aSubnetMask);
    }

    this.mySubnetMask = aSubnetMask;
  }

   public void setBroadcastAddress(String aBroadcastAddress) {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "setBroadcastAddress(String aBroadcastAddress)", "aBroadcastAddress: " + aBroadcastAddress);
        }

        this.myBroadcastAddress = aBroadcastAddress;
    }

  /**
   * Each attribute is checked only for the versions in which print writes it. The address and the
   * mask are always checked.
   */
  public void validate()
    throws ValidateException
  {
    if (Trace.valid(getClass(), 20)) {
      Trace.debug(getClass(), 20, "validate()");
    }

    IP_AddressAttributeName.IP_Address.validate(this.myIP_Address, super.getLocator());
    IP_AddressAttributeName.SubnetMask.validate(this.mySubnetMask, super.getLocator());
    // This also applies to any unrecognised version, such as "4", for which print writes no
    // attributes at all.
    if (!BackupRestoreDataHandler.instance().getCurrentVersion().equals("1")) {
      IP_AddressAttributeName.OaM_Cable.validate(this.myIsOaM_CableConfigured, super.getLocator());
    }
    // The broadcast address is skipped for versions "1" and "2" and checked for every other
    // version.
    if (!BackupRestoreDataHandler.instance().getCurrentVersion().equals("1") && !BackupRestoreDataHandler.instance().getCurrentVersion().equals("2")) {
      IP_AddressAttributeName.BroadcastAddress.validate(this.myBroadcastAddress, super.getLocator());
    }
  }
}
