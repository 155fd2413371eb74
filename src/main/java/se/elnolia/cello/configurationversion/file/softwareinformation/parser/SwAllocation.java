/*
 * Models one SwAllocation element of the software information file, built either from a
 * SwAllocationDataContainer or, during SAX parsing, from the element's attribute list. In the
 * parsing path the constructor reads the ldn attribute and createChild is then called once per
 * nested Slots or Repertoires element, filling the matching field. validate reads the fields those
 * steps filled in: it checks the ldn attribute and both child slots, then recurses into the
 * children. print writes the element back out as indented XML text, with the children two spaces
 * deeper.
 */
package se.elnolia.cello.configurationversion.file.softwareinformation.parser;

import java.io.PrintStream;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreDataHandler;
import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreXmlElement;
import se.elnolia.cello.su.xmlparser.base.UnknownXML_AttributeException;
import se.elnolia.cello.su.xmlparser.base.ValidateException;
import se.elnolia.cello.su.xmlparser.base.XML_ElementInterface;
import se.elnolia.cello.su.xmlparser.base.XML_Exception;
import se.elnolia.cello.sudom.parser.dom.util.locator.LocatorProxy;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.datacontainer.SwAllocationDataContainer;

public class SwAllocation extends BackupRestoreXmlElement {

	// ==========================================================================
	// Member Variables
	// ==========================================================================
	private String myLdn;
	/**
	 * Null until a Slots child is created; the parsing path uses null to detect a second Slots
	 * element.
	 */
	private Slots mySlots;
	private Repertoires myRepertoires; // Optional Repertoires

	// ==========================================================================
	// Constructor
	// ==========================================================================
	public SwAllocation(final SwAllocationDataContainer aSwAllocationDataContainer) {
		myLdn = null;
		mySlots = null;
		myRepertoires = null;

		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "SwAllocation(SwAllocationDataContainer aSwAllocationDataContainer)",
					"aSwAllocationDataContainer: " + aSwAllocationDataContainer);
		}

		// The ldn is kept as its string form; a container without one leaves myLdn null, which
		// validate then passes to the ldn check.
		if (aSwAllocationDataContainer.getLdn() != null) {
			myLdn = aSwAllocationDataContainer.getLdn().toString();
		}
		// Both children are always built from the container, even when its slot and repertoire
		// lists are empty, so after this constructor neither field is null.
		mySlots = new Slots(aSwAllocationDataContainer.getSlotDataContainers());
		myRepertoires = new Repertoires(aSwAllocationDataContainer.getRepertoireNames());
	}

	/**
	 * Parsing constructor: records the locator for later error reports, screens the attributes and
	 * reads ldn; Slots and Repertoires stay null until createChild meets them.
	 */
	public SwAllocation(final AttributeList anAttributeList, final Locator aLocator) throws UnknownXML_AttributeException {
		super(aLocator);
		myLdn = null;
		mySlots = null;
		myRepertoires = null;
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20,
					"SwAllocation(AttributeList anAttributeList, Locator aLocator)", "anAttributeList: " + anAttributeList
							+ "\n\taLocator: " + LocatorProxy.getLocatorInfo(aLocator));
		}

		// Verify Attribute Names
		final String[] lAttributeNames = SwAllocationAttributeName.verifyNames(anAttributeList);

		// A null result or any returned name is treated as an unknown attribute and reported
		// against the SwAllocation element of the current file.
		if (lAttributeNames == null || (lAttributeNames.length > 0)) {
			reportUnknownAttribute(
							this.getClass(),
							"SwAllocation(AttributeList anAttributeList, Locator aLocator)",
							BackupRestoreDataHandler.instance().getCurrentFileName(),
							SwAllocationsSubElementName.SwAllocation.getValue(), lAttributeNames,
							aLocator);
		}

		// Get Attribute Values
		myLdn = anAttributeList.getValue(SwAllocationAttributeName.Ldn.getValue());

	}

	// ==========================================================================
	// Public Methods
	// ==========================================================================
	public XML_ElementInterface createChild(final String anElementName,
			final AttributeList anAttributeList, final Locator aLocator) throws XML_Exception {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20,
					"createChild(String anElementName, AttributeList anAttributeList, Locator aLocator)",
					"anElementName: " + anElementName + "\n\tanAttributeList: " + anAttributeList
							+ "\n\taLocator: " + LocatorProxy.getLocatorInfo(aLocator));
		}

		// Child elements are matched by exact, case-sensitive name; Slots and Repertoires each go
		// to their own create method, which also enforces that each appears at most once.
		if (anElementName.equals(SwAllocationSubElementName.Slots.getValue())) {
			return createSlots(anAttributeList, aLocator);
		}
		if (anElementName.equals(SwAllocationSubElementName.Repertoires.getValue())) {
			return createRepertoires(anAttributeList, aLocator);
		}

		// Any other name, including PiuTypes, which the sub-element name class also defines, is
		// handed to reportUnknownElement and its result is returned as the child.
		return reportUnknownElement(
				this.getClass(),
				"createChild(String anElementName, AttributeList anAttributeList, Locator aLocator)",
				BackupRestoreDataHandler.instance().getCurrentFileName(),
				SwAllocationsSubElementName.SwAllocation.getValue(), anElementName, aLocator);
	}

	/**
	 * Returns the raw ldn text, which is null when the attribute was absent from the SAX attribute
	 * list or the container had none.
	 */
	public String getLdn() {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 21, "getLdn( )", "Returning - myLdn: " + myLdn);
		}
		return myLdn;
	}

	public Repertoires getRepertoiresElement() {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 21, "getRepertoiresElement()",
					"Returning - myRepertoires: " + myRepertoires);
		}
		return myRepertoires;
	}

	public Slots getSlotsElement() {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 21, "getSlotsElement()", "Returning - mySlots: " + mySlots);
		}
		return mySlots;
	}

	public void print(final PrintStream aPrintStream, final String anIndentation) {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20,
					"print(PrintStream aPrintStream, String anIndentation)",
					"aPrintStream: " + aPrintStream + "\n\tanIndentation: " + anIndentation);
		}

		// The base class output is written first, then this element's own tag with its ldn
		// attribute; a null ldn prints as the text null inside the quotes.
		super.print(aPrintStream, anIndentation);

		aPrintStream.println(anIndentation + "<" + SwAllocationsSubElementName.SwAllocation.getValue());
		aPrintStream.println("  " + anIndentation + SwAllocationAttributeName.Ldn.getValue()
				+ " = \"" + myLdn + "\"");
		aPrintStream.println("  " + anIndentation + ">");

		// Children are printed only when present and are indented two spaces deeper than this
		// element, so nesting in the output follows the element tree.
		if (mySlots != null) {
			aPrintStream.println();
			mySlots.print(aPrintStream, "  " + anIndentation);
		}

		if (myRepertoires != null) {
			aPrintStream.println();
			myRepertoires.print(aPrintStream, "  " + anIndentation);
		}
		aPrintStream.println();
		aPrintStream.println(anIndentation + "</" + SwAllocationsSubElementName.SwAllocation.getValue()
				+ ">\n");
	}

	/**
	 * Checks this element's own ldn attribute and child presence first, using the locator stored
	 * at construction, then validates each child that exists.
	 */
	public void validate() throws ValidateException {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "validate( )");
		}
		SwAllocationAttributeName.Ldn.validate(myLdn, super.getLocator());
		SwAllocationSubElementName.Slots.validate(mySlots, super.getLocator());
		SwAllocationSubElementName.Repertoires.validate(myRepertoires, super.getLocator());

		// Slots and Repertoires are declared not required, so either may be null here; the null
		// guards keep validation from failing on an element that simply has no such child.
		if (mySlots != null) {
			mySlots.validate();
		}
		if (myRepertoires != null) {
			myRepertoires.validate();
		}
	}

	// ==========================================================================
	// Private Methods
	// ==========================================================================
	/**
	 * Creates SoftwareInformation, SwInventory Slots instance.
	 * 
	 * @param anAttributeList
	 * @param aLocator
	 * @return Slots
	 * @throws XML_Exception
	 */
	private XML_ElementInterface createSlots(final AttributeList anAttributeList, final Locator aLocator) throws XML_Exception {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "createSlots(AttributeList anAttributeList, Locator aLocator)",
					"anAttributeList: " + anAttributeList + "\n\taLocator: " + LocatorProxy.getLocatorInfo(aLocator));
		}

		// Only the first Slots element is kept; for a second one the field is already set, and the
		// call goes to errorMoreElementsThanExpected instead of replacing it.
		if (mySlots == null) {
			mySlots = new Slots(anAttributeList, aLocator);
			return mySlots;
		}

		return super.errorMoreElementsThanExpected(
						this.getClass(),
						"createSlots(AttributeList anAttributeList, Locator aLocator)",
						BackupRestoreDataHandler.instance().getCurrentFileName(),
						SwAllocationsSubElementName.SwAllocation.getValue(), SwAllocationSubElementName.Slots.getValue(), aLocator);
	}

	/**
	 * Creates SoftwareInformation, SwInventory Repertoires instance.
	 * 
	 * @param anAttributeList
	 * @param aLocator
	 * @return Repertoires
	 * @throws XML_Exception
	 */
	private XML_ElementInterface createRepertoires(final AttributeList anAttributeList,
			final Locator aLocator) throws XML_Exception {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20,
					"createRepertoires(AttributeList anAttributeList, Locator aLocator)",
					"anAttributeList: " + anAttributeList + "\n\taLocator: " + LocatorProxy.getLocatorInfo(aLocator));
		}

		// Same at-most-once rule as for Slots: a second Repertoires element is reported rather
		// than overwriting the first.
		if (myRepertoires == null) {
			myRepertoires = new Repertoires(anAttributeList, aLocator);
			return myRepertoires;
		}

		return super.errorMoreElementsThanExpected(
						this.getClass(),
						"createRepertoires(AttributeList anAttributeList, Locator aLocator)",
						BackupRestoreDataHandler.instance().getCurrentFileName(),
						SwAllocationsSubElementName.SwAllocation.getValue(),
						SwAllocationSubElementName.Repertoires.getValue(), aLocator);
	}

	// ==========================================================================
	// Object Methods
	// ==========================================================================

	@Override
	public String toString() {
		return "\n\tmyLdn: " + myLdn + "\n\tmySlots: " + mySlots + "\n\tmyRepertoires: " + myRepertoires;
	}

}
