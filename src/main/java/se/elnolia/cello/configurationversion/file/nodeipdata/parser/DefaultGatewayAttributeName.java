/*
 * Defines the required nextHopIpAddress attribute of the default gateway element and validates its
 * values. Validation runs the base property check, with the current file name and the element name
 * as context, and then checks that the value is an IP address or the example address.
 */
package se.elnolia.cello.configurationversion.file.nodeipdata.parser;

import org.xml.sax.Locator;

import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreDataHandler;
import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreXmlProperty;
import se.elnolia.cello.su.xmlparser.base.ValidateException;
import se.elnolia.cello.sudom.parser.dom.util.locator.LocatorProxy;
import se.elnolia.cello.upgradepackage.trace.Trace;

public class DefaultGatewayAttributeName extends BackupRestoreXmlProperty {
/**
 * This is the only instance, since the constructor is private.
 */
public static final DefaultGatewayAttributeName NextHopIP_Address = new DefaultGatewayAttributeName(
			"nextHopIpAddress", true);

	private DefaultGatewayAttributeName(String aName, boolean aRequired) {
		super(aName, aRequired);
	}


	/**
	 * Check the default gateway attribute value in the XML file
	 */
	public void validate(String anAttributeValue, Locator aLocator) throws ValidateException {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "validate(String anAttributeValue, Locator aLocator",
					"anAttributeValue: " + anAttributeValue + "\n\taLocator: "
					+ LocatorProxy.getLocatorInfo(aLocator));
		}
		super.validate(BackupRestoreDataHandler.instance().getCurrentFileName(),
				IP_NetworkConfigSubElementName.DefaultGateway.getValue(), anAttributeValue, aLocator);
		// The comparison uses names, so the address format check runs only for the next-hop
		// attribute.
		if (getValue().equals(NextHopIP_Address.getValue())) {
			DefaultGatewayNextHopIP_AddressValue.validate(anAttributeValue, aLocator);
		}
	}
}
