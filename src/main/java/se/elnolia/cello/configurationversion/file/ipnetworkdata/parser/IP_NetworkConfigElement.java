/*
 * Represents the IpNetworkConfig root element of a node configuration XML file, either parsed from
 * attributes or created directly with a version. The version is not kept in a field. It goes into
 * the BackupRestoreDataHandler singleton, and print, validate and getVersion read it back from
 * there, so they reflect whatever the handler currently holds. During parsing, createChild sends
 * each child element name to a factory method that builds the IP_Address, DefaultGateway or
 * IPv6_Address element and stores it in a field. validate and print then walk these fields in that
 * fixed order and skip any that are absent.
 */
package se.elnolia.cello.configurationversion.file.ipnetworkdata.parser;

import java.io.PrintStream;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;
import org.xml.sax.helpers.LocatorImpl;

import se.elnolia.cello.configurationversion.file.nodeinformation.parser.NodeInformationAttributeName;
import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreDataHandler;
import se.elnolia.cello.su.xmlparser.base.BackupRestoreXML_RootElement;
import se.elnolia.cello.su.xmlparser.base.UnknownXML_AttributeException;
import se.elnolia.cello.su.xmlparser.base.ValidateException;
import se.elnolia.cello.su.xmlparser.base.XML_ElementInterface;
import se.elnolia.cello.su.xmlparser.base.XML_Exception;
import se.elnolia.cello.sudom.parser.dom.util.locator.LocatorProxy;
import se.elnolia.cello.upgradepackage.trace.Trace;

/**
 * IP_NetworkConfigElement
 * Class for containing a valid attribute values for XML element <em>!--IpNetworkConfig!--</em>.
 */
public class IP_NetworkConfigElement extends BackupRestoreXML_RootElement {

	/** Contains IP_AddressElement for IP eth OaM interface in read node configuration file. */
	private IP_AddressElement myIP_AddressElement;
	/** Contains DefaultGatewayElement in read node configuration file. */
	private DefaultGatewayElement myDefaultGatewayElement;
	/** Contains IPv6_AddressElement for IPv6 eth OaM interface in read node configuration file. */
	private IPv6_AddressElement myIPv6_AddressElement;

	/**
	 * Create instance of IP_NetworkConfig root.
	 */
	public IP_NetworkConfigElement(final String aVersion){
		// This element is built in code rather than parsed, so it gets a fresh LocatorImpl that
		// carries no file position.
		super("<!DOCTYPE IpNetworkConfig>", "<!--DOCTYPE IpNetworkConfig SYSTEM \"file:///..\\ipnetworkconfig.dtd\"-->", new LocatorImpl());
		
		// Children start absent. print and validate skip null fields, and the setters fill them
		// in.
		this.myIP_AddressElement = null;
		this.myDefaultGatewayElement = null;
		this.myIPv6_AddressElement = null;
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "IP_NetworkConfigurationElement()");
		}

		String version = aVersion;
		// According to the logged message, this branch covers a requested version above 3. It is
		// logged as an error and clamped, so for example aVersion "4" is recorded as "3".
		if (BackupRestoreDataHandler.greaterThanVersion("3", aVersion)) {
			Trace.error(getClass(), "IP_NetworkConfigElement(String aVersion)" , "Version used when creating IP_NetworkConfigElement is larger than handled by the system.\n\taVersion: " + aVersion + "\n\tHighest supported version " + "3" +" will be used.");
			version = "3";
		}

		// Unlike the parsing constructor, this records the version through
		// setCurrentIpNetworkConfigInfo and passes no changed flag.
		BackupRestoreDataHandler.instance().setCurrentIpNetworkConfigInfo(version);		
	}

	/**
	 * Create instance of IP_NetworkConfigElement
	 * @param anAttributeList attributes for element <em>!--IpNetworkConfig!--</em>.
	 * @param aLocator Locator containing information of where the element/attribute is in the file.
	 * @throws UnknownXML_AttributeException if any problems occurred.
	 */
	public IP_NetworkConfigElement(final AttributeList anAttributeList, final Locator aLocator) throws UnknownXML_AttributeException {
		super("<!DOCTYPE IpNetworkConfig>", "<!--DOCTYPE IpNetworkConfig SYSTEM \"file:///..\\ipnetworkconfig.dtd\"-->", aLocator);
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "IP_NetworkConfigElement(AttributeList anAttributeList, Locator aLocator", "anAttributeList: " 	+ anAttributeList + "\n\taLocator: " + LocatorProxy.getLocatorInfo(aLocator));
		}

		// SAX AttributeList.getValue returns null when the attribute is missing. The lookup uses
		// the name from NodeInformationAttributeName.Version.
		String version = anAttributeList.getValue(NodeInformationAttributeName.Version.getValue());
		boolean changed = false;					//Makes sure that the correct version is set even if a later version is detected
		// An unsupported newer version only produces a warning, not an exception. Parsing
		// continues at version "3".
		if (BackupRestoreDataHandler.greaterThanVersion("3", version)) {
			//Valid new version in file but not supported
			StringBuilder message = new StringBuilder();
			message.append("XML file " + BackupRestoreDataHandler.instance().getCurrentFileName() + ".");
			message.append("\n\tThe attribute '" + IP_NetworkConfigAttributeName.Version.getValue() + "' in element '" + IP_NetworkConfigRootElementName.IP_NetworkConfig + "' has a value that is not supported: '" + version + "'.");
			message.append("\n\tHighest supported version '" + "3" + "' will be used."); 
			message.append("\n\tUnknown XML elements and attributes will be ignored.");
			Trace.warning(getClass(), "IP_NetworkConfigElement(AttributeList anAttributeList, Locator aLocator)", message.toString() );
			version = "3";
			changed = true;
		}
		
		// The handler is given the version, and whether it replaced the file's value, before
		// attribute names are checked and before any child is created.
		BackupRestoreDataHandler.instance().setCurrentVersion(version, changed);
		final String[] unknownAttributes = IP_NetworkConfigAttributeName.verifyNames(anAttributeList);
		// A null result is reported the same way as a non-empty list of unknown names.
		if (unknownAttributes == null || unknownAttributes.length > 0) {
			reportUnknownAttribute(getClass(), "IP_NetworkConfigElement(AttributeList anAttributeList, Locator aLocator)", BackupRestoreDataHandler.instance().getCurrentFileName(), IP_NetworkConfigRootElementName.IP_NetworkConfig.getValue(), unknownAttributes, aLocator);
		}
	}

	/** {@inheritDoc} */
	public XML_ElementInterface createChild(final String anElementName, final AttributeList anAttributeList, final Locator aLocator) throws XML_Exception {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "createChild(String anElementName, AttributeList anAttributeList, Locator aLocator)", "anElementName: " 	+ anElementName	+ "\n\tanAttributeList: " + anAttributeList + "\n\taLocator: " + LocatorProxy.getLocatorInfo(aLocator));
		}

		// Names are compared exactly. A second occurrence of the same child replaces the stored
		// element.
		if (anElementName.equals(IP_NetworkConfigSubElementName.IP_Address.getValue())) {
			return createIP_AddressElement(anElementName, anAttributeList, aLocator);
		}

		if (anElementName.equals(IP_NetworkConfigSubElementName.DefaultGateway.getValue())) {
			return createDefaultGatewayElement(anElementName, anAttributeList, aLocator);
		}

		if (anElementName.equals(IP_NetworkConfigSubElementName.IPv6_Address.getValue())) {
			return createIPv6_AddressElement(anElementName, anAttributeList, aLocator);
		}

		// Any other name goes to the base class report, and its return value is handed back to the
		// parser as the child.
		return reportUnknownElement(getClass(), "createChild(String anElementName, AttributeList anAttributeList, Locator aLocator)", BackupRestoreDataHandler.instance().getCurrentFileName() , IP_NetworkConfigRootElementName.IP_NetworkConfig.getValue(), anElementName, aLocator);

	}

	/**
	 * Prints this element and its sub-elements into given PrintStream.
	 * @param aPrintStream PrintStream to be used for printing.
	 */
	public void print(final PrintStream aPrintStream) {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "print(PrintStream aPrintStream)", "aPrintStream: " + aPrintStream);
		}

		// Printing starts with no indentation, so children are indented two spaces.
		print(aPrintStream, "");
	}

	/** {@inheritDoc} */
	public void print(final PrintStream aPrintStream, final String anIndentation) {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "print(PrintStream aPrintStream, String anIndentation)", 
					"aPrintStream: " + aPrintStream + "\n\tanIndentation: " + anIndentation);
		}

		// The base class output is printed before the opening tag.
		super.print(aPrintStream);
		aPrintStream.println(anIndentation + '<' + IP_NetworkConfigRootElementName.IP_NetworkConfig.getValue());
		// The version comes from the handler's current value, not from this object.
		aPrintStream.println("  " + anIndentation + IP_NetworkConfigAttributeName.Version.getValue() + " = \"" + BackupRestoreDataHandler.instance().getCurrentVersion() + "\"");
		aPrintStream.println("  " + anIndentation + '>');

		// Children print two spaces deeper than the root, always in the order IP_Address,
		// DefaultGateway, IPv6_Address. For example, with indentation "  " each child gets "    ".
		if(myIP_AddressElement != null){
			myIP_AddressElement.print(aPrintStream, "  " + anIndentation);
		}

		if(myDefaultGatewayElement != null){
			myDefaultGatewayElement.print(aPrintStream, "  " + anIndentation);
		}

		if(myIPv6_AddressElement != null){
			myIPv6_AddressElement.print(aPrintStream, "  " + anIndentation);
		}

		// An empty line separates the children from the closing tag.
		aPrintStream.println();
		aPrintStream.println(anIndentation + "</" + IP_NetworkConfigRootElementName.IP_NetworkConfig.getValue() +'>');
	}

	/** {@inheritDoc} */
	public void validate() throws ValidateException {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "validate()");
		}

		// The version is checked first, against this element's locator.
		IP_NetworkConfigAttributeName.Version.validate(BackupRestoreDataHandler.instance().getCurrentVersion(), getLocator());

		// Only IP_Address and DefaultGateway go through a sub-element name check, and that check
		// receives the field even when it is null. IPv6_Address has no such check.
		IP_NetworkConfigSubElementName.IP_Address.validate(myIP_AddressElement, super.getLocator());
		IP_NetworkConfigSubElementName.DefaultGateway.validate(myDefaultGatewayElement, super.getLocator());

		// Children are validated only after the root-level checks pass, because any
		// ValidateException thrown above ends the method.
		if(myIP_AddressElement != null){
			myIP_AddressElement.validate();
		}

		if(myDefaultGatewayElement != null){
			myDefaultGatewayElement.validate();
		}

		if(myIPv6_AddressElement != null){
			myIPv6_AddressElement.validate();
		}
	}
	
	private XML_ElementInterface createDefaultGatewayElement(final String anElementName, final AttributeList anAttributeList, final Locator aLocator) throws XML_Exception {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20,
					"createDefaultGatewayElement(String anElementName, AttributeList anAttributeList, Locator aLocator)",
					"anElementName: " 		+ anElementName 
					+ "\n\tanAttributeList: " + anAttributeList 
					+ "\n\taLocator: " 		+ LocatorProxy.getLocatorInfo(aLocator));
		}

		// If the constructor throws XML_Exception, the assignment does not happen and the
		// previously stored element stays.
		myDefaultGatewayElement = new DefaultGatewayElement(anAttributeList, aLocator);

		return myDefaultGatewayElement;
	}

	private XML_ElementInterface createIP_AddressElement(final String anElementName, final AttributeList anAttributeList, final Locator aLocator) throws XML_Exception {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "createIP_AddressElement(String anElementName, AttributeList anAttributeList, Locator aLocator)", "anElementName: " + anElementName + "\n\tanAttributeList: " + anAttributeList + "\n\taLocator: " + LocatorProxy.getLocatorInfo(aLocator));		}

		// The stored field and the returned child are the same instance.
		myIP_AddressElement = new IP_AddressElement(anAttributeList, aLocator);
		return myIP_AddressElement;
	}

	private XML_ElementInterface createIPv6_AddressElement(final String anElementName, final AttributeList anAttributeList, final Locator aLocator) throws XML_Exception {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20,
					"createIPv6_AddressElement(String anElementName, AttributeList anAttributeList, Locator aLocator)",
					"anElementName: " 		+ anElementName 
					+ "\n\tanAttributeList: " + anAttributeList 
					+ "\n\taLocator: " 		+ LocatorProxy.getLocatorInfo(aLocator));
		}

		myIPv6_AddressElement = new IPv6_AddressElement(anAttributeList, aLocator);
		return myIPv6_AddressElement;
	}

	/**
	 * Return DefaultGatewayElement.
	 * @return DefaultGatewayElement.
	 */
	public DefaultGatewayElement getDefaultGatewayElement(){
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "getDefaultGatewayElement()");
		}

		return myDefaultGatewayElement;
	}

	/**
	 * Return IP_AddressElement.
	 * @return IP_AddressElement.
	 */
	public IP_AddressElement getIP_AddressElement(){
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "getIP_AddressElement()");
		}

		return myIP_AddressElement;
	}

	/**
	 * Return IPv6_AddressElement.
	 * @return IPv6_AddressElement.
	 */
	public IPv6_AddressElement getIPv6_AddressElement(){
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "getIPv6_AddressElement()");
		}

		return myIPv6_AddressElement;
	}

	/**
	 * Set the DefaultGatewayElement.
	 * @param aDefaultGatewayElement Value to set as DefaultGatewayElement.
	 */
	public void setDefaultGatewayElement(final DefaultGatewayElement aDefaultGatewayElement) {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20,
					"setDefaultGatewayElement(DefaultGatewayElement aDefaultGatewayElement)",
					"aDefaultGatewayElement: " + aDefaultGatewayElement);
		}

		// Passing null removes the child, so print and validate skip it.
		myDefaultGatewayElement = aDefaultGatewayElement;
	}

	/**
	 * Set the IP_AddressElement.
	 * @param anIP_AddressElement Value to set as IP_AddressElement.
	 */
	public void setIP_AddressElement(final IP_AddressElement anIP_AddressElement) {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20,
					"setIP_AddressElement(IP_AddressElement anIP_AddressElement)",
					"anIP_AddressElement: " + anIP_AddressElement);
		}

		// Passing null removes the child, so print and validate skip it.
		myIP_AddressElement = anIP_AddressElement;
	}

	/**
	 * Set the IPv6_AddressElement.
	 * @param anIPv6_AddressElement Value to set as IPv6_AddressElement.
	 */
	public void setIPv6_AddressElement(final IPv6_AddressElement anIPv6_AddressElement) {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20,
					"setIPv6_AddressElement(IPv6_AddressElement anIPv6_AddressElement)",
					"anIPv6_AddressElement: " + anIPv6_AddressElement);
		}

		// Passing null removes the child, so print and validate skip it.
		myIPv6_AddressElement = anIPv6_AddressElement;
	}
	
	/**
	 * Get the IpNetworkConfig version.
	 * @return The IpNetworkConfig version.
	 */
	public String getVersion(){
		// Read from the shared handler on each call rather than cached in this object.
		return BackupRestoreDataHandler.instance().getCurrentVersion();
	}
}
