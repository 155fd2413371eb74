package se.elnolia.cello.configurationversion.file.ipnetworkdata.parser;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreDataHandler;
import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreXmlProperty;
import se.elnolia.cello.su.xmlparser.base.ValidateException;
import se.elnolia.cello.sudom.parser.dom.util.locator.LocatorProxy;
import se.elnolia.cello.upgradepackage.trace.Trace;

/**
 * Attribute names for DefaultGateway element.
 *
 */
public class DefaultGatewayAttributeName extends BackupRestoreXmlProperty
{
  /**
   * Public declaration of the <b> nextHopIpAddress </b> attribute name.
   */
  public static final DefaultGatewayAttributeName NextHopIP_Address = new DefaultGatewayAttributeName("nextHopIpAddress", true);

  /**
   * The constructor is private, so NextHopIP_Address is the only instance and verifyNames below
   * accepts exactly that one name.
   */
  private DefaultGatewayAttributeName(String anAttributeName, boolean isMandatoryAttributeName)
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

    // The generic property check runs before the value check, and both report against the current
    // file name and the DefaultGateway element.
    super.validate(BackupRestoreDataHandler.instance().getCurrentFileName(), IP_NetworkConfigSubElementName.DefaultGateway.getValue(), anAttributeValue, aLocator);
    // Only the nextHopIpAddress property has a value-specific check; any other instance would stop
    // after the generic check.
    if (this.getValue().equals(NextHopIP_Address.getValue())) {
        DefaultGatewayNextHopIP_AddressValue.validate(anAttributeValue, aLocator);
    }
  }

  /**
   * Verifies that all attributes in the provided list is known.
   * @param anAttributeList
   * @return String array, the array elements is the names of unknown attributes. Zero length if all attributes are known
   */
  public static String[] verifyNames(AttributeList anAttributeList)
  {
    // Any attribute name other than nextHopIpAddress is returned as unknown.
    return verifyNames(anAttributeList, new String[] {NextHopIP_Address.getValue()}) ;
  }
}
