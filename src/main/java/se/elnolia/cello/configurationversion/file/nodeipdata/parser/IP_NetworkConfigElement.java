/*
 * Models the root element of an IP network configuration XML document, which holds at most one IP
 * address child and one default gateway child. During parsing, createChild builds and stores the
 * matching child for each nested element. The proxy layer can fill the same children through the
 * setters instead. The version is not kept in a field: the constructor hands it to the shared
 * BackupRestoreDataHandler singleton, and getVersion, print and validate read it back from there.
 * NodeIP_Proxy calls validate before print, which writes the element out as indented XML text.
 */
package se.elnolia.cello.configurationversion.file.nodeipdata.parser;

import java.io.PrintStream;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;
import org.xml.sax.helpers.LocatorImpl;

import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreDataHandler;
import se.elnolia.cello.su.xmlparser.base.BackupRestoreXML_RootElement;
import se.elnolia.cello.su.xmlparser.base.ValidateException;
import se.elnolia.cello.su.xmlparser.base.XML_ElementInterface;
import se.elnolia.cello.su.xmlparser.base.XML_Exception;
import se.elnolia.cello.sudom.parser.dom.util.locator.LocatorProxy;
import se.elnolia.cello.upgradepackage.trace.Trace;

public class IP_NetworkConfigElement extends BackupRestoreXML_RootElement {

	/**
	 * Null until an IpAddress child is parsed or set. validate passes it, possibly null, to the
	 * mandatory-element check, and recurses into it only when it is non-null.
	 */
	private IP_AddressElement myIP_AddressElement = null;
	private DefaultGatewayElement myDefaultGatewayElement = null;

	public IP_NetworkConfigElement(String aVersion) {
		// The DOCTYPE text and the commented-out DTD reference go to the base class. A fresh
		// LocatorImpl is passed too, so an element built this way carries no real source position.
		super("<!DOCTYPE IpNetworkConfig>",
		"<!--DOCTYPE IpNetworkConfig SYSTEM \"file:///..\\ipaddress.dtd\"-->", new LocatorImpl());
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(getClass(),
					20,
					"IP_NetworkConfigElement( String aVersion )",
					new StringBuffer().append("aVersionValue: ").append(aVersion).toString());
		}
		// When greaterThanVersion(HighestKnownVersion, aVersion) holds, an error is traced and
		// aVersion is replaced by HighestKnownVersion ("3") before it is stored.
		if (BackupRestoreDataHandler.greaterThanVersion(
				IP_NetworkConfigVersionValue.HighestKnownVersion, aVersion)) {
			Trace.error(getClass(),
					"IP_NetworkConfigElement(String aVersion) ",
					new StringBuffer().append(
							"Version used when creating IP_NetworkConfigElement is larger than handled by the system.\n\t")
							.append("aVersion: ").append(aVersion).append("\n\t").append(
									"Highest supported version ").append(
									IP_NetworkConfigVersionValue.HighestKnownVersion).append(
									" will be used.").toString());
			aVersion = IP_NetworkConfigVersionValue.HighestKnownVersion;
		}
		// The version goes only to the shared handler singleton, not to this object, so later
		// reads through getCurrentVersion see whatever that handler currently holds.
		BackupRestoreDataHandler.instance().setCurrentIpAddressInfo(aVersion);
	}

	@Override
	public XML_ElementInterface createChild(String anElementName, AttributeList anAttributeList,
			Locator aLocator) throws XML_Exception {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(getClass(), 20,
					"createChild(String anElementName, AttributeList anAttributeList, Locator aLocator)",
					new StringBuffer().append("anElementName: ").append(anElementName).append("\n\t").append(
							"anAttributeList: ").append(anAttributeList).append("\n\t").append(
							"aLocator: ").append(LocatorProxy.getLocatorInfo(aLocator)).toString());
		}
		// Each match overwrites the stored child, so a second IpAddress element replaces the
		// first. Any other name goes to reportUnknownElement with the current file name and the
		// root name, and its return value becomes the result.
		if (anElementName.equals(IP_NetworkConfigSubElementName.IP_Address.getValue())) {
			return createIP_AddressElement(anElementName, anAttributeList, aLocator);
		} else if (anElementName.equals(IP_NetworkConfigSubElementName.DefaultGateway.getValue())) {
			return createDefaultGatewayElement(anElementName, anAttributeList, aLocator);
		} else {
			return reportUnknownElement(
					getClass(),
					"createChild(String anElementName, AttributeList anAttributeList, Locator aLocator)",
					BackupRestoreDataHandler.instance().getCurrentFileName(),
					IP_NetworkConfigRootElementName.IP_NetworkConfig.getValue(), anElementName,
					aLocator);
		}
	}

	public DefaultGatewayElement getDefaultGatewayElement() {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(getClass(), 20, "getDefaultGatewayElement()");
		}
		return myDefaultGatewayElement;
	}

	public IP_AddressElement getIP_AddressElement() {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(getClass(), 20, "getIP_AddressElement()");
		}
		return myIP_AddressElement;
	}

	@Override
	public void print(PrintStream aPrintStream) {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(getClass(), 20,
					"print(PrintStream aPrintStream)",
					new StringBuffer().append("aPrintStream: ").append(aPrintStream).toString());
		}
		print(aPrintStream, "");
	}

	@Override
	public void print(PrintStream aPrintStream, String anIndentation) {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(getClass(),
					20,
					"print(PrintStream aPrintStream, String anIndentation)",
					new StringBuffer().append("aPrintStream: ").append(aPrintStream).append("\n\t")
							.append("anIndentation: ").append(anIndentation).toString());
		}
		// The base-class output comes before the root tag, even when a non-empty indentation is
		// given. For example, with anIndentation of two spaces, the tag line starts at column 2,
		// the version attribute and ">" lines start at column 4, and both children are printed
		// with four spaces.
		super.print(aPrintStream);
		aPrintStream.println(new StringBuffer().append(anIndentation).append("<").append(
				IP_NetworkConfigRootElementName.IP_NetworkConfig.getValue()).toString());
		aPrintStream.println(new StringBuffer("  ").append(anIndentation).append(
				IP_NetworkConfigAttributeName.Version.getValue()).append(" = \"").append(
				BackupRestoreDataHandler.instance().getCurrentVersion()).append("\"")
				.toString());
		aPrintStream.println(new StringBuffer("  ").append(anIndentation).append(">").toString());
		// Absent children are skipped without any message, so print writes whatever is present.
		// Catching a missing child is left to validate. Each child that is printed is preceded by
		// a blank line.
		if (myIP_AddressElement != null) {
			aPrintStream.println();
			myIP_AddressElement.print(aPrintStream, new StringBuffer("  ").append(anIndentation).toString());
		}
		if (myDefaultGatewayElement != null) {
			aPrintStream.println();
			myDefaultGatewayElement.print(aPrintStream, new StringBuffer("  ").append(anIndentation)
					.toString());
		}
		// A blank line, then the closing tag at the caller's own indentation, matching the opening
		// tag line.
		aPrintStream.println();
		aPrintStream.println(new StringBuffer().append(anIndentation).append("</").append(
				IP_NetworkConfigRootElementName.IP_NetworkConfig.getValue()).append(">").toString());
	}

	/**
	 * No check is made, so passing null removes the gateway child, and validate will then hand
	 * null to the mandatory check.
	 */
	public void setDefaultGatewayElement(DefaultGatewayElement aDefaultGatewayElement) {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(getClass(),
					20,
					"setDefaultGatewayElement(DefaultGatewayElement aDefaultGatewayElement)",
					new StringBuffer().append("aDefaultGatewayElement: ").append(
							aDefaultGatewayElement).toString());
		}
		myDefaultGatewayElement = aDefaultGatewayElement;
	}

	/**
	 * Replaces any child created by createChild or by an earlier call. Passing null removes it.
	 */
	public void setIP_AddressElement(IP_AddressElement anIP_AddressElement) {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(getClass(), 20,
					"setIP_AddressElement(IP_AddressElement anIP_AddressElement)",
					new StringBuffer().append("anIP_AddressElement: ").append(anIP_AddressElement)
							.toString());
		}
		myIP_AddressElement = anIP_AddressElement;
	}

	@Override
	public void validate() throws ValidateException {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(getClass(), 20, "validate()");
		}
		// The shared current version is checked first, then the presence of each child against its
		// mandatory flag, and only then the content of each existing child. The first
		// ValidateException stops all later checks.
		IP_NetworkConfigAttributeName.Version.validate(BackupRestoreDataHandler.instance()
				.getCurrentVersion(), getLocator());
		IP_NetworkConfigSubElementName.IP_Address.validate(myIP_AddressElement, super.getLocator());
		IP_NetworkConfigSubElementName.DefaultGateway.validate(myDefaultGatewayElement,
				super.getLocator());
		if (myIP_AddressElement != null) {
			myIP_AddressElement.validate();
		}
		if (myDefaultGatewayElement != null) {
			myDefaultGatewayElement.validate();
		}
	}

	/**
	 * Read from the shared handler rather than from this object, so it reflects the last version
	 * the handler was given.
	 */
	public String getVersion() {
		return BackupRestoreDataHandler.instance().getCurrentVersion();
	}

	private XML_ElementInterface createDefaultGatewayElement(String anElementName,
			AttributeList anAttributeList,
			Locator aLocator) throws XML_Exception {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(getClass(),
					20,
					"createDefaultGatewayElement(String anElementName, AttributeList anAttributeList, Locator aLocator)",
					new StringBuffer().append("anElementName: ").append(anElementName).append("\n\t")
							.append("anAttributeList: ").append(anAttributeList).append("\n\t")
							.append("aLocator: ").append(LocatorProxy.getLocatorInfo(aLocator))
							.toString());
		}
		// The child is built from the parsed attributes and locator and stored before it is
		// returned. The returned object is the same one that the getter, print and validate use.
		myDefaultGatewayElement = new DefaultGatewayElement(anAttributeList, aLocator);
		return myDefaultGatewayElement;
	}

	private XML_ElementInterface createIP_AddressElement(String anElementName,
			AttributeList anAttributeList,
			Locator aLocator) throws XML_Exception {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(getClass(),
					20,
					"createIP_AddressElement(String anElementName, AttributeList anAttributeList, Locator aLocator)",
					new StringBuffer().append("anElementName: ").append(anElementName).append("\n\t")
							.append("anAttributeList: ").append(anAttributeList).append("\n\t")
							.append("aLocator: ").append(LocatorProxy.getLocatorInfo(aLocator))
							.toString());
		}
		// Same pattern as createDefaultGatewayElement: store the new child, then return it,
		// replacing any earlier IpAddress child.
		myIP_AddressElement = new IP_AddressElement(anAttributeList, aLocator);
		return myIP_AddressElement;
	}
}
