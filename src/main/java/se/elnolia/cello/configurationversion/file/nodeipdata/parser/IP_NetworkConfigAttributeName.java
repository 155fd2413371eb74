/*
 * Names and checks the attributes of the IP network configuration root element. A private
 * constructor limits the attributes to the constants declared here. verifyNames requires the
 * version attribute, and validate applies the base rules before the version value rule.
 */
package se.elnolia.cello.configurationversion.file.nodeipdata.parser;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreDataHandler;
import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreXmlProperty;
import se.elnolia.cello.su.xmlparser.base.ValidateException;
import se.elnolia.cello.sudom.parser.dom.util.locator.LocatorProxy;
import se.elnolia.cello.upgradepackage.trace.Trace;

public class IP_NetworkConfigAttributeName extends BackupRestoreXmlProperty
{
  public static final IP_NetworkConfigAttributeName Version = new IP_NetworkConfigAttributeName("version", true);

  private IP_NetworkConfigAttributeName(String aName, boolean isRequired)
  {
    super(aName, isRequired);
  }

  public void validate(String anAttributeValue, Locator aLocator) throws ValidateException
  {
    if (Trace.valid(getClass(), 20)) {
      Trace.debug(getClass(), 20, "validate(String anAttributeValue, Locator aLocator", "anAttributeValue: " + anAttributeValue + "\n\taLocator: " + LocatorProxy.getLocatorInfo(aLocator));
    }

    // The base check gets the current file name and the root element name, and it runs before the
    // value-specific rule.
    super.validate(BackupRestoreDataHandler.instance().getCurrentFileName(), IP_NetworkConfigRootElementName.IP_NetworkConfig.getValue(), anAttributeValue, aLocator);
    // Attributes are matched by name string, so the version value rule applies only to the
    // attribute called "version".
    if (getValue().equals(Version.getValue())) {
      IP_NetworkConfigVersionValue.validate(anAttributeValue, aLocator);
    }
  }

  public static String[] verifyNames(AttributeList anAttributeList) {
    // Version is the only name marked mandatory, so a list without it fails the base verification.
    String[] theMandatoryAttributeNames = { Version.getValue() };

    return BackupRestoreXmlProperty.verifyNames(anAttributeList, theMandatoryAttributeNames);
  }
}
