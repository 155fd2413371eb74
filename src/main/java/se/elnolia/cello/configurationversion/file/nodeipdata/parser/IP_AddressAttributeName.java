package se.elnolia.cello.configurationversion.file.nodeipdata.parser;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreDataHandler;
import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreXmlProperty;
import se.elnolia.cello.su.xmlparser.base.ValidateException;
import se.elnolia.cello.sudom.parser.dom.util.locator.LocatorProxy;
import se.elnolia.cello.upgradepackage.trace.Trace;

/**
 * ipaddress element attributes.
 */
public class IP_AddressAttributeName extends BackupRestoreXmlProperty {

	/**
	 * First XML file IP_Address
	 */
	public static final IP_AddressAttributeName IP_Address = new IP_AddressAttributeName("ipAddress", true);

	/**
	 * Second XML file IP_AddressSubnet_Mask
	 */
	public static final IP_AddressAttributeName SubnetMask = new IP_AddressAttributeName("subnetMask", true);

	/**
	 * Third XML file IP_AddressOaM_Cable
	 */
	public static final IP_AddressAttributeName OaM_Cable = new IP_AddressAttributeName("oamCable", false);

	/**
	 * Fourth XML file IP_AddressBroadcastAddress
	 */
	public static final IP_AddressAttributeName BroadcastAddress = new IP_AddressAttributeName("broadcastAddress", false);

	/**
	 * IP_AddressAttributeName.
	 * 
	 * @param aName
	 * @param aRequired
	 */
	private IP_AddressAttributeName(String aName, boolean aRequired) {
		super(aName, aRequired);
	}

	/**
	 * Check the ipaddress element attribute value in the XML file
	 */
	public void validate(String anAttributeValue, Locator aLocator) throws ValidateException {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "validate(String anAttributeValue, Locator aLocator", "anAttributeValue: "
					+ anAttributeValue + "\n\taLocator: " + LocatorProxy.getLocatorInfo(aLocator));
		}

		super.validate(BackupRestoreDataHandler.instance().getCurrentFileName(),
				IP_NetworkConfigSubElementName.IP_Address.getValue(),anAttributeValue, aLocator);

		// Dispatch is by attribute name; broadcastAddress reuses the IP address validator, so it
		// follows the same format rules as ipAddress.
		if (getValue().equals(IP_Address.getValue())) {
			IP_AddressIP_AddressValue.validate(anAttributeValue, aLocator);
		} else if (getValue().equals(SubnetMask.getValue())) {
			IP_AddressSubnetMaskValue.validate(anAttributeValue, aLocator);
		} else if (getValue().equals(OaM_Cable.getValue())) {
			IP_AddressOaM_CableValue.validate(anAttributeValue, aLocator);
		} else if (getValue().equals(BroadcastAddress.getValue())) {
			IP_AddressIP_AddressValue.validate(anAttributeValue, aLocator);
		}
	}

	/**
	 * Verifies the attribute names of the given list against the ipaddress element attributes.
	 * 
	 * @param anAttributeList
	 * @return Result of the verification.
	 */
	static public String[] verifyNames(AttributeList anAttributeList) {
		// This list fixes which names the ipaddress element accepts; a new attribute constant must
		// be added here too.
		String[] names = {IP_Address.getValue(), SubnetMask.getValue(), OaM_Cable.getValue(),
				BroadcastAddress.getValue()
		};
		return verifyNames(anAttributeList, names);
	}

}
