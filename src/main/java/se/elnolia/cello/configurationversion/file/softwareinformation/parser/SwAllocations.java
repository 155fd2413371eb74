/*
 * Models the SwAllocations container element, which holds an ordered list of SwAllocation
 * children. The list is filled either from a collection of SwAllocationDataContainer objects,
 * through the constructor or createSwAllocations, or during SAX parsing, where createChild adds
 * one SwAllocation per nested element in document order. validate first checks the list as a whole
 * against the required SwAllocation child rule and then validates each entry. print writes the
 * list back as indented XML.
 */
package se.elnolia.cello.configurationversion.file.softwareinformation.parser;

import java.io.PrintStream;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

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
import se.elnolia.cello.upgradepackage.util.datacontainer.SwAllocationDataContainer;

public class SwAllocations extends BackupRestoreXmlElement {

	/**
	 * Raw list of SwAllocation objects in insertion order; every path that adds to it adds
	 * SwAllocation instances, which print and validate rely on when they cast.
	 */
	private LinkedList mySwAllocations;

	/**
	 * Builds one SwAllocation per container, in the collection's iteration order; every element
	 * must be a SwAllocationDataContainer or the cast throws ClassCastException, and a null
	 * collection fails on the iterator call.
	 */
	public SwAllocations(final Collection aSwAllocationDataContainers) {
		mySwAllocations = new LinkedList();

		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "SwAllocations(Collections aSwAllocationDataContainers)",
					"aSwAllocationDataContainers: " + aSwAllocationDataContainers);
		}

		Iterator lSwAllocationList = null;
		Iterator lSwAllocationDataContainerList = aSwAllocationDataContainers.iterator();
		SwAllocationDataContainer lSwAllocationDataContainer;

		while (lSwAllocationDataContainerList.hasNext()) {
			lSwAllocationDataContainer = (SwAllocationDataContainer) lSwAllocationDataContainerList.next();
			mySwAllocations.add(new SwAllocation(lSwAllocationDataContainer));
		}
	}

	/**
	 * Parsing constructor: verifyNoNames is used because this element defines no attributes, and a
	 * null result or any returned name is reported as unknown; the list starts empty and grows as
	 * createChild runs.
	 */
	public SwAllocations(final AttributeList anAttributeList, final Locator aLocator) throws UnknownXML_AttributeException {
		super(aLocator);
		mySwAllocations = new LinkedList();
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "SwAllocations(AttributeList anAttributeList, Locator aLocator)",
					"anAttributeList: " + anAttributeList + "\n\taLocator: " + LocatorProxy.getLocatorInfo(aLocator));
		}

		// Verify Attribute Names
		final String[] lAttributeNames = BackupRestoreXmlProperty.verifyNoNames(anAttributeList);

		if (lAttributeNames == null || (lAttributeNames.length > 0)) {
			reportUnknownAttribute(
				this.getClass(),
				"SwAllocations(AttributeList anAttributeList, Locator aLocator)",
				BackupRestoreDataHandler.instance().getCurrentFileName(),
				SoftwareInformationSubElementName.SwAllocations.getValue(),
				lAttributeNames, aLocator);
		}
	}

	// ==========================================================================
	// Public Methods
	// ==========================================================================
	public XML_ElementInterface createChild(final String anElementName, final AttributeList anAttributeList,
			final Locator aLocator) throws XML_Exception {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20,
					"createChild(String anElementName, AttributeList anAttributeList, Locator aLocator)",
					"anElementName: " + anElementName + "\n\tanAttributeList: " + anAttributeList
							+ "\n\taLocator: " + LocatorProxy.getLocatorInfo(aLocator));
		}

		// Only SwAllocation children are accepted, and any number of them; each other name goes to
		// reportUnknownElement with SwAllocations as the parent.
		if (anElementName.equals(SwAllocationsSubElementName.SwAllocation.getValue())) {
			return createSwAllocation(anAttributeList, aLocator);

		} else {
			return reportUnknownElement(
					this.getClass(),
					"createChild(String anElementName, AttributeList anAttributeList, Locator aLocator)",
					BackupRestoreDataHandler.instance().getCurrentFileName(),
					SoftwareInformationSubElementName.SwAllocations.getValue(), anElementName, aLocator);
		}
	}

	/**
	 * Appends to the existing list rather than replacing it, so calling this after the collection
	 * constructor or a previous call adds the new allocations after the old ones.
	 */
	public void createSwAllocations(final Collection aSwAllocationDataContainers) {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20,
					"createSwAllocations(Collection aSwAllocationDataContainers)",
					"aSwAllocationDataContainers: " + aSwAllocationDataContainers);
		}

		Iterator lSwAllocationList = null;
		Iterator lSwAllocationDataContainerList = aSwAllocationDataContainers.iterator();
		SwAllocation lSwAllocation;
		SwAllocationDataContainer lSwAllocationDataContainer;

		while (lSwAllocationDataContainerList.hasNext()) {
			lSwAllocationDataContainer = (SwAllocationDataContainer) lSwAllocationDataContainerList.next();
			lSwAllocation = new SwAllocation(lSwAllocationDataContainer);
			mySwAllocations.add(lSwAllocation);
		}
	}

	/**
	 * The live internal list is returned, not a copy, so a caller that adds or removes entries
	 * changes what print and validate see.
	 */
	public Collection getSwAllocations() {
		return mySwAllocations;
	}

	public void print(final PrintStream aPrintStream, final String anIndentation) {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20,
					"print(PrintStream aPrintStream, String anIndentation)",
					"aPrintStream: " + aPrintStream + "\n\tanIndentation: " + anIndentation);
		}

		super.print(aPrintStream, anIndentation);

		aPrintStream.println(anIndentation + "<"
				+ SoftwareInformationSubElementName.SwAllocations.getValue() + ">");

		// An empty list prints only the opening tag, one blank line and the closing tag.
		if (!mySwAllocations.isEmpty()) {
			aPrintStream.println();
			final Iterator lSwAllocations = mySwAllocations.iterator();
			SwAllocation lSwAllocation;

			// iterate through list and call print on each SwAllocation
			while (lSwAllocations.hasNext()) {
				lSwAllocation = (SwAllocation) lSwAllocations.next();
				// Each child gets this element's indentation plus two spaces, which SwAllocation
				// in turn deepens for its own children.
				lSwAllocation.print(aPrintStream, anIndentation + "  ");
			}
		}

		aPrintStream.println();
		aPrintStream.println(anIndentation + "</"
				+ SoftwareInformationSubElementName.SwAllocations.getValue() + ">");

	}

	@Override
	public void validate() throws ValidateException {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "validate( )");
		}
		// The collection check runs even when the list is empty, so a SwAllocations with no
		// children still goes through the required-child rule before the per-entry loop is
		// skipped.
		SwAllocationsSubElementName.SwAllocation.validate(mySwAllocations, super.getLocator());

		if (!mySwAllocations.isEmpty()) {
			final Iterator lSwAllocationList = mySwAllocations.iterator();
			SwAllocation lSwAllocation = null;

			while (lSwAllocationList.hasNext()) {
				lSwAllocation = (SwAllocation) lSwAllocationList.next();
				// A ValidateException from any entry stops the loop, leaving later entries
				// unchecked.
				lSwAllocation.validate();
			}
		}
	}

	// ==========================================================================
	// Private Methods
	// ==========================================================================

	/**
	 * Creates SoftwareInformation, SwInventory, SwAllocation instance.
	 * 
	 * @param anAttributeList
	 * @param aLocator
	 * @return SwAllocation
	 * @throws XML_Exception
	 */
	private XML_ElementInterface createSwAllocation(final AttributeList anAttributeList,
			final Locator aLocator) throws XML_Exception {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20,
					"createSwAllocation(AttributeList anAttributeList, Locator aLocator)",
					"anAttributeList: " + anAttributeList + "\n\taLocator: " + LocatorProxy.getLocatorInfo(aLocator));
		}

		// The new child is appended and then read back with getLast, so the returned object is the
		// same instance stored in the list, and anything the parser later does to it is kept.
		mySwAllocations.add(new SwAllocation(anAttributeList, aLocator));
		return (SwAllocation) mySwAllocations.getLast();
	}

	// ==========================================================================
	// Object Methods
	// ==========================================================================

	@Override
	public String toString() {
		return "\n\tmySwAllocations: " + mySwAllocations;
	}

}
