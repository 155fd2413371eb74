/*
 * XML element for the JVM section, which holds at most one Slots child. It works the same way as
 * the other slot-holding section. The collection constructor fills Slots for writing, and the SAX
 * constructor plus createChild build Slots while parsing. validate enforces the required Slots and
 * then recurses, and print emits the tags with Slots indented inside.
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

public class JvmInformation extends BackupRestoreXmlElement {
	/**
	 * Null until the data constructor runs or a Slots element is parsed.
	 */
	private Slots mySlots = null;

	public JvmInformation(Collection aSlotDataContainers) {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "JvmInformation(Collection aSlotDataContainers)",
					"aSlotDataContainers: " + aSlotDataContainers);
		}

		// Builds the Slots subtree directly from the given data containers; no parser Locator is
		// involved.
		mySlots = new Slots(aSlotDataContainers);
	}

	public JvmInformation(AttributeList anAttributeList, Locator aLocator) throws UnknownXML_AttributeException {
		super(aLocator);

		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20,
					"JvmInformation(AttributeList anAttributeList, Locator aLocator)", "anAttributeList: "
							+ anAttributeList + "\n\taLocator: " + LocatorProxy.getLocatorInfo(aLocator));
		}

		// No attributes are allowed, so a null result or any leftover attribute name is reported
		// with the JvmInformation element name.
		String[] theUnknownAttributes = BackupRestoreXmlProperty.verifyNoNames(anAttributeList);
		if (theUnknownAttributes == null || theUnknownAttributes.length > 0) {
			reportUnknownAttribute(getClass(), "JvmInformation(AttributeList anAttributeList, Locator aLocator)",
					BackupRestoreDataHandler.instance().getCurrentFileName(),
					SoftwareInformationSubElementName.JvmInformation.getValue(), theUnknownAttributes, aLocator);
		}
	}

	public XML_ElementInterface createChild(String anElementName, AttributeList anAttributeList, Locator aLocator)
			throws XML_Exception {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20,
					"createChild(String anElementName, AttributeList anAttributeList, Locator aLocator)",
					"anElementName: " + anElementName + "\n\tanAttributeList: " + anAttributeList + "\n\taLocator: "
							+ LocatorProxy.getLocatorInfo(aLocator));
		}

		// Matches against the Slots value from SwAllocationSubElementName; any other child name is
		// reported as unknown, and that result is returned.
		if (anElementName.equals(SwAllocationSubElementName.Slots.getValue())) {
			return createSlots(anAttributeList, aLocator);

		} else {
			return reportUnknownElement(getClass(),
					"createChild(String anElementName, AttributeList anAttributeList, Locator aLocator)",
					BackupRestoreDataHandler.instance().getCurrentFileName(),
					SoftwareInformationSubElementName.JvmInformation.getValue(), anElementName, aLocator);
		}

	}

	/**
	 * The trace call uses level 21 after testing level 20; the getter returns null if no Slots
	 * exists.
	 */
	public Slots getSlotsElement() {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 21, "getSlotsElement()"
					, "Returning - mySlots: " + mySlots);
		}

		return mySlots;
	}

	public void print(PrintStream aPrintStream, String anIndentation) {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20,
					"print(PrintStream aPrintStream, String anIndentation)", "aPrintStream: " + aPrintStream
							+ "\n\tanIndentation: " + anIndentation);
		}

		// Base output comes before the opening tag.
		super.print(aPrintStream, anIndentation);

		aPrintStream.println(anIndentation + "<" + SoftwareInformationSubElementName.JvmInformation.getValue() + ">");

		// Slots is printed two spaces deeper and preceded by a blank line; the closing tag follows
		// in every case.
		if (mySlots != null) {
			aPrintStream.println();
			mySlots.print(aPrintStream, "  " + anIndentation);
		}

		aPrintStream.println();
		aPrintStream.println(anIndentation + "</" + SoftwareInformationSubElementName.JvmInformation.getValue() + ">");

	}

	public void validate() throws ValidateException {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "validate( )");
		}

		// Uses JvmInformationSubElementName.Slots, which is marked required, so a missing Slots is
		// caught here before any recursion.
		JvmInformationSubElementName.Slots.validate(mySlots, super.getLocator());

		if (mySlots != null) {
			mySlots.validate();
		}

	}

	private XML_ElementInterface createSlots(AttributeList anAttributeList, Locator aLocator) throws XML_Exception {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20,
					"createSlots(AttributeList anAttributeList, Locator aLocator)", "anAttributeList: "
							+ anAttributeList + "\n\taLocator: " + LocatorProxy.getLocatorInfo(aLocator));
		}

		// The first Slots is kept and returned to the parser; a repeat is passed to
		// errorMoreElementsThanExpected and does not replace it.
		if (mySlots == null) {
			mySlots = new Slots(anAttributeList, aLocator);
			return mySlots;

		} else {
			// Multiple Slots used.
			return errorMoreElementsThanExpected(this.getClass(),
					"createSlots(AttributeList anAttributeList, Locator aLocator)", BackupRestoreDataHandler.instance()
							.getCurrentFileName(), SoftwareInformationSubElementName.JvmInformation.getValue(),
					JvmInformationSubElementName.Slots.getValue(), aLocator);
		}

	}

	/**
	 * Shows only the Slots child.
	 */
	public String toString() {
		return "\n\tmySlots: " + mySlots;
	}

}
