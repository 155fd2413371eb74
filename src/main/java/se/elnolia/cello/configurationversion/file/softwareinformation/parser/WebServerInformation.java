/*
 * Represents one WebServerInformation element of the software information file. It can be built
 * directly from slot data containers, or filled in by the parser. During parsing, the
 * attribute-list constructor reports any attributes it is given. createChild then accepts only a
 * Slots child, and only once, and stores it in mySlots through createSlots. validate checks the
 * Slots property before validating the child itself. print writes the element back as indented
 * XML.
 */
package se.elnolia.cello.configurationversion.file.softwareinformation.parser;

import java.io.PrintStream;
import java.util.Collection;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreDataHandler;
import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreXmlElement;
import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreXmlProperty;
import se.elnolia.cello.su.xmlparser.base.UnknownXML_AttributeException;
import se.elnolia.cello.su.xmlparser.base.ValidateException;
import se.elnolia.cello.su.xmlparser.base.XML_ElementInterface;
import se.elnolia.cello.su.xmlparser.base.XML_Exception;
import se.elnolia.cello.sudom.parser.dom.util.locator.LocatorProxy;
import se.elnolia.cello.upgradepackage.trace.Trace;

public class WebServerInformation extends BackupRestoreXmlElement {

	/**
	 * Holds the single Slots child. It stays null until a Slots element is parsed or the data
	 * constructor builds one; getSlotsElement, print, validate and toString all read it.
	 */
	private Slots mySlots = null;

	/**
	 * Builds the element from slot data instead of parsing, so the implicit superclass constructor
	 * runs with no locator and mySlots is set at once.
	 */
	public WebServerInformation(Collection aSlotDataContainers) {
		if (Trace.valid(getClass(), 20)) {

			Trace.debug(getClass(), 20,
					"WebServerInformation(Collection aSlotDataContainers)",
					"aSlotDataContainers: " + aSlotDataContainers);
		}

		mySlots = new Slots(aSlotDataContainers);
	}

	public WebServerInformation(AttributeList anAttributeList, Locator aLocator)
			throws UnknownXML_AttributeException {
		super(aLocator);

		if (Trace.valid(getClass(), 20)) {

			Trace.debug(getClass(), 20,
					"WebServerInformation(AttributeList anAttributeList, Locator aLocator)",
					"anAttributeList: " + anAttributeList
							+ "\n\taLocator: "
							+ LocatorProxy.getLocatorInfo(aLocator));
		}

		// The element expects no attributes, so the attribute list is handed to verifyNoNames to
		// collect any names found.
		String[] theNaughtyNames = BackupRestoreXmlProperty
				.verifyNoNames(anAttributeList);

		// A null result is reported the same way as a non-empty array; only an empty array skips
		// the report.
		if (theNaughtyNames == null || theNaughtyNames.length > 0) {

			reportUnknownAttribute(
					getClass(),
					"WebServerInformation(AttributeList anAttributeList, Locator aLocator)",
					BackupRestoreDataHandler.instance().getCurrentFileName(),
					SoftwareInformationSubElementName.WebServerInformation
							.getValue(), theNaughtyNames, aLocator);
		}
	}

	@Override
	public XML_ElementInterface createChild(String anElementName,
			AttributeList anAttributeList, Locator aLocator)
			throws XML_Exception {

		if (Trace.valid(getClass(), 20)) {

			Trace.debug(
					getClass(),
					20,
					"createChild(String anElementName, AttributeList anAttributeList, Locator aLocator)",
					"anElementName: " + anElementName
							+ "\n\tanAttributeList: " + anAttributeList
							+ "\n\taLocator: "
							+ LocatorProxy.getLocatorInfo(aLocator));
		}

		XML_ElementInterface theChildren = null;

		// Slots is the only child name handled here. Any other name goes to reportUnknownElement,
		// and whatever that returns is handed back to the parser as the child.
		if (anElementName
				.equals(SwAllocationSubElementName.Slots.getValue())) {

			theChildren = createSlots(anAttributeList, aLocator);

		} else {

			theChildren = reportUnknownElement(
					getClass(),
					"createChild(String anElementName, AttributeList anAttributeList, Locator aLocator)",
					BackupRestoreDataHandler.instance().getCurrentFileName(),
					SoftwareInformationSubElementName.WebServerInformation
							.getValue(), anElementName, aLocator);
		}

		return theChildren;
	}

	public Slots getSlotsElement() {

		if (Trace.valid(getClass(), 20)) {

			Trace.debug(
					getClass(),
					21,
					"getSlotsElement()",
					"Returning - mySlots: " + mySlots);
		}

		return mySlots;
	}

	@Override
	public void print(PrintStream aPrintStream, String anIndentation) {
		if (Trace.valid(getClass(), 20)) {

			Trace.debug(
					getClass(),
					20,
					"print(PrintStream aPrintStream, String anIndentation)",
					"aPrintStream: " + aPrintStream
							+ "\n\tanIndentation: " + anIndentation);
		}

		// The superclass output is written before this element's opening tag.
		super.print(aPrintStream, anIndentation);

		aPrintStream.println(anIndentation
				+ "<"
				+ SoftwareInformationSubElementName.WebServerInformation
						.getValue() + ">");

		// Without slots, only the opening tag, a blank line and the closing tag are written.
		if (mySlots != null) {

			aPrintStream.println();
			// The indentation is prefixed with two spaces, e.g. four spaces becomes six for the
			// slots.
			mySlots.print(aPrintStream, "  " + anIndentation);
		}

		aPrintStream.println();
		aPrintStream.println(anIndentation
				+ "</"
				+ SoftwareInformationSubElementName.WebServerInformation
						.getValue() + ">");
	}

	@Override
	public void validate() throws ValidateException {
		if (Trace.valid(getClass(), 20)) {

			Trace.debug(getClass(), 20, "validate( )");
		}

		// The Slots property checks mySlots, null included, before the child's own validation runs
		// below.
		WebServerInformationSubElementName.Slots.validate(mySlots, super
				.getLocator());

		if (mySlots != null) {

			mySlots.validate();
		}
	}

	private XML_ElementInterface createSlots(AttributeList anAttributeList,
			Locator aLocator) throws XML_Exception {
		if (Trace.valid(getClass(), 20)) {

			Trace.debug(
					getClass(),
					20,
					"createSlots(AttributeList anAttributeList, Locator aLocator)",
					"anAttributeList: " + anAttributeList
							+ "\n\taLocator: "
							+ LocatorProxy.getLocatorInfo(aLocator));
		}

		XML_ElementInterface theChildren = null;

		// Only the first Slots element is kept. A second one is not stored; the result of
		// errorMoreElementsThanExpected is returned as the child instead.
		if (mySlots == null) {

			mySlots = new Slots(anAttributeList, aLocator);
			theChildren = mySlots;

		} else {

			theChildren = errorMoreElementsThanExpected(
					getClass(),
					"createSlots(AttributeList anAttributeList, Locator aLocator)",
					BackupRestoreDataHandler.instance().getCurrentFileName(),
					SoftwareInformationSubElementName.WebServerInformation
							.getValue(),
					WebServerInformationSubElementName.Slots.getValue(),
					aLocator);
		}

		return theChildren;
	}
	
	/**
	 * Shows only mySlots on a new tab-indented line, in the same layout as the trace messages.
	 */
	public String toString(){
		StringBuffer toString = new StringBuffer( );
		toString.append( "\n\tmySlots: " ).append( mySlots );
		
		return toString.toString();
	}
}
