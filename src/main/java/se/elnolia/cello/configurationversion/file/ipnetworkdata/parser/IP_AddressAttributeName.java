package se.elnolia.cello.configurationversion.file.ipnetworkdata.parser;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreDataHandler;
import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreXmlProperty;
import se.elnolia.cello.su.xmlparser.base.ValidateException;
import se.elnolia.cello.sudom.parser.dom.util.locator.LocatorProxy;
import se.elnolia.cello.upgradepackage.trace.Trace;

/**
 * Attribute names for IP_Address element.
 *
 */
public class IP_AddressAttributeName extends BackupRestoreXmlProperty
{
  /**
   * Public declaration of the <b> ipAddress </b> attribute.
   */
  public static final IP_AddressAttributeName IP_Address = new IP_AddressAttributeName("ipAddress", false);
  /**
   * Public declaration of the <b> subnetMask </b> attribute.
   */
  public static final IP_AddressAttributeName SubnetMask = new IP_AddressAttributeName("subnetMask", false);
  /**
   * Public declaration of the <b> oamCable </b> attribute.
   */
  public static final IP_AddressAttributeName OaM_Cable = new IP_AddressAttributeName("oamCable", false);
  /**
   * Public declaration of the <b> broadcastAddress </b> attribute.
   */
  public static final IP_AddressAttributeName BroadcastAddress = new IP_AddressAttributeName("broadcastAddress", false);
  /**
   * Public declaration of the <b> nodeInterfaceName </b> attribute.
   */
  public static final IP_AddressAttributeName NodeInterfaceName = new IP_AddressAttributeName("nodeInterfaceName", false);

  /**
   * Every IP_Address attribute is registered as not mandatory, so each of the five may be left
   * out.
   */
  private IP_AddressAttributeName(String anAttributeName, boolean isMandatoryAttributeName)
  {
    super(anAttributeName, isMandatoryAttributeName);
  }

  public void validate(String anAttributeValue, org.xml.sax.Locator aLocator)
      throws ValidateException {
    if (Trace.valid(getClass(), 20)) {
      Trace.debug(getClass(), 20, "validate(String anAttributeValue, Locator aLocator",
          "anAttributeValue: " + anAttributeValue +
          "\n\taLocator: " + LocatorProxy.getLocatorInfo(aLocator));

    }
    // The generic property check always runs first, under the IP_Address element name, whatever
    // the attribute is.
    super.validate(BackupRestoreDataHandler.instance().getCurrentFileName(), IP_NetworkConfigSubElementName.IP_Address.getValue(), anAttributeValue, aLocator);
    // Dispatch goes by attribute name string. A new constant must get its own branch here, or it
    // passes only the generic check.
    if (this.getValue().equals(IP_Address.getValue())) {
      IP_AddressIP_AddressValue.validate(anAttributeValue, aLocator);
    }
    else if (this.getValue().equals(SubnetMask.getValue())) {
       IP_AddressSubnetMaskValue.validate(anAttributeValue, aLocator);
    }
    else if (this.getValue().equals(OaM_Cable.getValue())) {
      IP_AddressOaM_CableValue.validate(anAttributeValue, aLocator);
    }
    else if (this.getValue().equals(BroadcastAddress.getValue())) {
      IP_AddressBroadcastAddressValue.validate(anAttributeValue, aLocator);
    }
    else if (this.getValue().equals(NodeInterfaceName.getValue())) {
      IP_AddressInterfaceNameValue.validate(anAttributeValue, aLocator);
    }
  }

  /**
   * Verifies that all attributes in the provided list is known.
   * @param anAttributeList
   * @return String array, the array elements is the names of unknown attributes. Zero length if all attributes are known
   */
  public static String[] verifyNames(AttributeList anAttributeList)
  {
    // This list must match the constants above. A name missing here is reported as unknown even if
    // a constant for it exists.
    return verifyNames(anAttributeList, new String[] {IP_Address.getValue(), SubnetMask.getValue(), OaM_Cable.getValue(), BroadcastAddress.getValue(), NodeInterfaceName.getValue()});
  }
}
