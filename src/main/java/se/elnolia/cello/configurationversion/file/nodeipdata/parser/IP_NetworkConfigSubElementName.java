/*
 * Names the two child elements of the IP network configuration root, "DefaultGateway" and
 * "IpAddress", both flagged mandatory, and checks a child element against its name.
 */
package se.elnolia.cello.configurationversion.file.nodeipdata.parser;

import org.xml.sax.Locator;

import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreXmlElement;
import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreXmlProperty;
import se.elnolia.cello.su.xmlparser.base.ValidateException;

public class IP_NetworkConfigSubElementName extends BackupRestoreXmlProperty {

	public static final IP_NetworkConfigSubElementName DefaultGateway = new IP_NetworkConfigSubElementName(
			"DefaultGateway", true);

	public static final IP_NetworkConfigSubElementName IP_Address = new IP_NetworkConfigSubElementName(
			"IpAddress", true);

	private IP_NetworkConfigSubElementName(String aName, boolean aMandatoryData) {
		super(aName, aMandatoryData);
	}

	public void validate(BackupRestoreXmlElement anXmlElement, Locator aLocator)
			throws ValidateException {
		// Delegates to the base check with the file name "ipaddress.xml" and the root element
		// name, so any report says where the child belongs. anXmlElement is null when the child is
		// absent.
		super.validate("ipaddress.xml",
				IP_NetworkConfigRootElementName.IP_NetworkConfig.getValue(), anXmlElement, aLocator);
	}
}
