/*
 * Turns the name of an XML document's root element into the matching root element object, built
 * from that element's attributes and the parser's locator. createXML_Root compares the name
 * against seven known root names in turn and constructs the first match. Any other name, and any
 * failure while building, ends in a ConfigurationVersionSAX_Exception carrying the name,
 * attributes and locator details. The exception is an unknown attribute, which leaves as an
 * UnexpectedXML_FileContentSAX_Exception.
 */
package se.elnolia.cello.configurationversion.file.parser;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.configurationversion.file.autoconfiguration.parser.AutoConfigElement;
import se.elnolia.cello.configurationversion.file.autoconfiguration.parser.AutoConfigRootElementName;
import se.elnolia.cello.configurationversion.file.base.ConfigurationVersionSAX_Exception;
import se.elnolia.cello.configurationversion.file.base.UnexpectedXML_FileContentSAX_Exception;
import se.elnolia.cello.configurationversion.file.dependency.parser.UP_ListElement;
import se.elnolia.cello.configurationversion.file.dependency.parser.UP_ListRootElementName;
import se.elnolia.cello.configurationversion.file.ipnetworkdata.parser.IP_NetworkConfigElement;
import se.elnolia.cello.configurationversion.file.ipnetworkdata.parser.IP_NetworkConfigRootElementName;
import se.elnolia.cello.configurationversion.file.nodeinformation.parser.NodeInformationElement;
import se.elnolia.cello.configurationversion.file.nodeinformation.parser.NodeInformationRootElementName;
import se.elnolia.cello.configurationversion.file.softwareinformation.parser.SoftwareInformationElement;
import se.elnolia.cello.configurationversion.file.softwareinformation.parser.SoftwareInformationRootElementName;
import se.elnolia.cello.configurationversion.file.subrackinformation.parser.SubrackInformationElement;
import se.elnolia.cello.configurationversion.file.subrackinformation.parser.SubrackInformationRootElementName;
import se.elnolia.cello.su.convert.file.parser.UnConvertRootElementName;
import se.elnolia.cello.su.convert.file.parser.UnConvertStepsElement;
import se.elnolia.cello.su.xmlparser.base.UnknownXML_AttributeException;
import se.elnolia.cello.su.xmlparser.base.XML_RootElement;
import se.elnolia.cello.sudom.parser.dom.util.locator.LocatorProxy;
import se.elnolia.cello.upgradepackage.trace.Trace;

public class XML_FileSelectorFactory {
	public XML_FileSelectorFactory() {
		if (Trace.valid(getClass(), 20))
			Trace.debug(getClass(), 20, "XML_FileSelectorFactory()");
	}

	/**
	 * Each root type receives the same attribute list and locator, so its constructor can read its
	 * own attributes and report positions in the file.
	 */
	public XML_RootElement createXML_Root(final String aXML_RootElementName, final AttributeList anAttributeList, final Locator aLocator) throws ConfigurationVersionSAX_Exception {
		if (Trace.valid(getClass(), 20))
			Trace.debug(
					getClass(),
					20,
					"createXML_Root(String aXML_RootElementName, AttributeList anAttributeList, Locator aLocator)",
					"aXML_RootElementName: " + aXML_RootElementName
							+ "\n\tanAttributeList: " + anAttributeList
							+ "\n\taLocator: " + LocatorProxy.getLocatorInfo(aLocator)
			);

		// Every branch below either assigns this or throws, so the returned value is never null.
		XML_RootElement rootElement = null;
		try {
			// The comparison calls equals on the argument, so a null name throws
			// NullPointerException here, and the Throwable clause below turns it into a
			// ConfigurationVersionSAX_Exception.
			if (aXML_RootElementName.equals(AutoConfigRootElementName.AutoConfig.getValue())) {
				rootElement = new AutoConfigElement(anAttributeList, aLocator);
			} else if (aXML_RootElementName.equals(IP_NetworkConfigRootElementName.IP_NetworkConfig.getValue())) {
				rootElement = new IP_NetworkConfigElement(anAttributeList, aLocator);
			} else if (aXML_RootElementName.equals(NodeInformationRootElementName.NodeInformation.getValue())) {
				rootElement = new NodeInformationElement(anAttributeList, aLocator);
			} else if (aXML_RootElementName.equals(UP_ListRootElementName.UP_List.getValue())) {
				rootElement = new UP_ListElement(anAttributeList, aLocator);
			} else if (aXML_RootElementName.equals(SubrackInformationRootElementName.SubrackInformation.getValue())) {
				rootElement = new SubrackInformationElement(anAttributeList, aLocator);
			} else if (aXML_RootElementName.equals(UnConvertRootElementName.UnConvertSteps.getValue())) {
				rootElement = new UnConvertStepsElement(anAttributeList, aLocator);
			} else if (aXML_RootElementName.equals(SoftwareInformationRootElementName.SoftwareInformation.getValue())) {
				rootElement = new SoftwareInformationElement(anAttributeList, aLocator);
			} else {
				// This throw sits inside the try, so the Throwable clause below catches it too and
				// the caller gets it rewrapped with the attribute list and locator added to the
				// message.
				throw new ConfigurationVersionSAX_Exception("Detected an unexpected type of XML file to be parsed." + "\n\taXML_RootElementName: " + aXML_RootElementName);
			}
		} catch (UnknownXML_AttributeException theXML_AttributeException) {
			// Thrown from a catch clause, so the later Throwable clause does not see it: it leaves
			// the method unlogged and unwrapped.
			throw new UnexpectedXML_FileContentSAX_Exception(theXML_AttributeException.toString());
		} catch (Throwable aThrowable) {
			Trace.error(
					getClass(),
					"createXML_Root(String aXML_RootElementName, AttributeList anAttributeList, Locator aLocator)",
					"\n\taXML_RootElementName: " + aXML_RootElementName
							+ "\n\tanAttributeList: " + anAttributeList
							+ "\n\taLocator: " + LocatorProxy.getLocatorInfo(aLocator)
							+ "Throwable caught.",
					aThrowable
			);
			// Only the text of aThrowable goes into the new exception, not the exception itself as
			// a cause, so the stack trace survives only in the error trace logged just above.
			throw new ConfigurationVersionSAX_Exception(
					"Class name: " + getClass().getName()
							+ "\n\tcreateXML_Root(String aXML_RootElementName, AttributeList anAttributeList, Locator aLocator)"
							+ "\n\taXML_RootElementName: " + aXML_RootElementName
							+ "\n\tanAttributeList: " + anAttributeList
							+ "\n\taLocator: " + LocatorProxy.getLocatorInfo(aLocator)
							+ "Throwable caught."
							+ "Throwable data: " + aThrowable.toString()
			);
		}
		return rootElement;
	}
}
