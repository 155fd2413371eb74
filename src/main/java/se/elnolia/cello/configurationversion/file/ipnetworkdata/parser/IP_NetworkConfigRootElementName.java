/*
 * Holds the single mandatory root element name "IpNetworkConfig", used in messages, validation and
 * printing.
 */
package se.elnolia.cello.configurationversion.file.ipnetworkdata.parser;

import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreXmlProperty;

/**
 * IP_NetworkConfigRootElementName
 * Class for containing the root element name.
 */
public class IP_NetworkConfigRootElementName extends BackupRestoreXmlProperty {
	
	public final static IP_NetworkConfigRootElementName IP_NetworkConfig = new IP_NetworkConfigRootElementName("IpNetworkConfig", true);
	
	/**
	 * The constructor is private, so IP_NetworkConfig is the only instance.
	 */
	private IP_NetworkConfigRootElementName(final String aName, final boolean isMandatory) {
		super(aName, isMandatory);
	}
}
