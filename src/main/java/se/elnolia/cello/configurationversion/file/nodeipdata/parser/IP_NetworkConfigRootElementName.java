/*
 * Holds the only name constant for the IP network configuration root element, "IpNetworkConfig",
 * flagged mandatory. The private constructor prevents any other instance.
 */
package se.elnolia.cello.configurationversion.file.nodeipdata.parser;

import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreXmlProperty;

public class IP_NetworkConfigRootElementName extends BackupRestoreXmlProperty {

	public static final IP_NetworkConfigRootElementName IP_NetworkConfig = new IP_NetworkConfigRootElementName(
			"IpNetworkConfig", true);

	private IP_NetworkConfigRootElementName(String aName, boolean aMandatoryData) {
		super(aName, aMandatoryData);
	}
}
