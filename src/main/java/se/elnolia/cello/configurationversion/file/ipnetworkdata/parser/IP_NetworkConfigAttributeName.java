/*
 * Defines "version" as the only known attribute of the IpNetworkConfig root element and marks it
 * mandatory. Validation first runs the base class check with the current file name and the root
 * element name, then the version-specific value check in IP_NetworkConfigVersionValue.
 */
package se.elnolia.cello.configurationversion.file.ipnetworkdata.parser;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreDataHandler;
import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreXmlProperty;
import se.elnolia.cello.su.xmlparser.base.ValidateException;
import se.elnolia.cello.sudom.parser.dom.util.locator.LocatorProxy;
import se.elnolia.cello.upgradepackage.trace.Trace;

/**
 * IP_NetworkConfigAttributeName
 * Class for containing valid attribute names for element <em>!--IpNetworkConfig!--</em>.
 * @see IP_NetworkConfigElement
 */
public class IP_NetworkConfigAttributeName extends BackupRestoreXmlProperty {

	/**
	 * The constructor is private, so this is the only instance, and verifyNames lists only its
	 * name as known.
	 */
	public final static IP_NetworkConfigAttributeName Version = new IP_NetworkConfigAttributeName("version", true);

	private IP_NetworkConfigAttributeName(final String aName, final boolean isMandatory) {
		super(aName, isMandatory);
	}
	
	/** {@inheritDoc} */
	public void validate(final String anAttributeValue, final Locator aLocator) throws ValidateException {
		if(Trace.valid(getClass(), 20)){
			Trace.debug(getClass(), 20, "validate(String anAttributeValue, Locator aLocator", "anAttributeValue: " + anAttributeValue + "\n\taLocator: " + LocatorProxy.getLocatorInfo(aLocator) );
		}

		super.validate(BackupRestoreDataHandler.instance().getCurrentFileName(), IP_NetworkConfigRootElementName.IP_NetworkConfig.getValue(), anAttributeValue, aLocator);
		// Only the version attribute gets a value check beyond the base one.
		if (getValue().equals(Version.getValue())) {
			IP_NetworkConfigVersionValue.validate(anAttributeValue, aLocator);
		}
	}

	/**
	 * Returns the attribute names that are not known. The caller treats a null result, or any
	 * non-empty one, as unknown attributes to report.
	 */
	public static String[] verifyNames(final AttributeList anAttributeList) {
		return verifyNames(anAttributeList, new String[]{Version.getValue()});
	}
	
}
