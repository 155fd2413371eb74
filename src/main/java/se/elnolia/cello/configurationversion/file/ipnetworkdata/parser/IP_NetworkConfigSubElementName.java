/*
 * Provides the fixed set of child element tags allowed under the IP network configuration root,
 * each a non-array property holding its tag string. Validation hands the base check the current
 * file name from the shared data handler and the root's tag as the expected parent, so errors can
 * name both.
 */
package se.elnolia.cello.configurationversion.file.ipnetworkdata.parser;

import org.xml.sax.Locator;

import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreDataHandler;
import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreXmlElement;
import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreXmlProperty;
import se.elnolia.cello.su.xmlparser.base.ValidateException;

public class IP_NetworkConfigSubElementName extends BackupRestoreXmlProperty {

    /**
     * Private, so the three constants below are the only instances.
     */
    private IP_NetworkConfigSubElementName(String aValue, boolean isArray) {
        super(aValue, isArray);
    }

    public static final IP_NetworkConfigSubElementName DefaultGateway = new IP_NetworkConfigSubElementName ("DefaultGateway", false);
    public static final IP_NetworkConfigSubElementName IP_Address = new IP_NetworkConfigSubElementName ("IpAddress", false);
    public static final IP_NetworkConfigSubElementName IPv6_Address = new IP_NetworkConfigSubElementName ("Ipv6Address", false);

    public void validate(BackupRestoreXmlElement aParent, Locator aLocator) throws ValidateException {
        super.validate ( 
                BackupRestoreDataHandler.instance().getCurrentFileName(),
                IP_NetworkConfigRootElementName.IP_NetworkConfig.getValue(),
                aParent, aLocator);
    }
}
