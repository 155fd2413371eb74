package se.elnolia.cello.configurationversion.file.subrackinformation.parser;

import java.io.PrintStream;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.configurationversion.file.subrackinformation.create.SubrackInformationDataFileCreatorException;
import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreDataHandler;
import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreXmlElement;
import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreXmlProperty;
import se.elnolia.cello.su.xmlparser.base.UnknownXML_AttributeException;
import se.elnolia.cello.su.xmlparser.base.ValidateException;
import se.elnolia.cello.su.xmlparser.base.XML_ElementInterface;
import se.elnolia.cello.su.xmlparser.base.XML_Exception;
import se.elnolia.cello.sudom.parser.dom.util.locator.LocatorProxy;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.datacontainer.SubrackDataContainer;

/**
 * The SubrackList contains the subrack data items for the SubrackInformation Datafile.
 */
public class SubrackList extends BackupRestoreXmlElement {

	/**
	 * The subrack data items
	 */
	private LinkedList mySubracks = new LinkedList();

	/**
	 * Create an empty SubrackList instance.
	 */
	public SubrackList() {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "SubrackList( )");
		}
	}

	/**
	 * Create an SubrackList instance from parsed attributes.
	 * 
	 * @param anAttributeList
	 *            AttributeList The attributes that came with this element
	 *            instance in the XML file.
	 * @param aLocator
	 *            Locator The location in the XML file for this element
	 *            instance, e g for new subelements.
	 * @throws UnknownXML_AttributeException
	 *             If an unknown attribute is parsed.
	 */
	public SubrackList(AttributeList anAttributeList, Locator aLocator) throws UnknownXML_AttributeException {
		// The locator is handed to the superclass so that validation errors can point back to this
		// element's place in the file.
		super(aLocator);
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "SubrackList(AttributeList anAttributeList, Locator aLocator)",
					"anAttributeList: " + anAttributeList + "\n\taLocator: " + LocatorProxy.getLocatorInfo(aLocator));
		}

		// Check for unknown attributes
		String[] unknownAttributes = BackupRestoreXmlProperty.verifyNoNames(anAttributeList);
		// A null result is treated as unknown attributes, the same as in
		// SubrackInformationElement.
		if ((unknownAttributes == null) || (unknownAttributes.length > 0)) {
			reportUnknownAttribute(getClass(), "SubrackList(AttributeList anAttributeList, Locator aLocator)",
					BackupRestoreDataHandler.instance().getCurrentFileName(),
					SubrackInformationSubElementName.SubrackList.getValue(), unknownAttributes, aLocator);
		}
	}

	/**
	 * Create and return a child element to this element. The parser uses this
	 * method to build the internal structure for the data file.
	 * 
	 * @param anElementName
	 *            String The name of the child element.
	 * @param anAttributeList
	 *            AttributeList The attributes that came with this element
	 *            instance in the XML file.
	 * @param aLocator
	 *            Locator The current location in the XML file.
	 * @return XML_ElementInterface The new child element, if it is a known
	 *         element and it was allowed as a new child. Otherwise an error is
	 *         reported.
	 * @throws XML_Exception
	 *             For any XML parsing error.
	 */
	public XML_ElementInterface createChild(String anElementName, AttributeList anAttributeList, Locator aLocator)
			throws XML_Exception {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20,
					"createChild(String anElementName, AttributeList anAttributeList, Locator aLocator)",
					"anElementName: " + anElementName + "\n\tanAttributeList: " + anAttributeList + "\n\taLocator: "
							+ LocatorProxy.getLocatorInfo(aLocator));
		}

		// Only Subrack children are accepted; there is no upper limit on how many, and each one is
		// appended in file order.
		if (anElementName.equals(SubrackListSubElementName.Subrack.getValue())) {
			return createSubrack(anAttributeList, aLocator);
		} else {
			return reportUnknownElement(getClass(),
					"createChild(String anElementName, AttributeList anAttributeList, Locator aLocator)",
					BackupRestoreDataHandler.instance().getCurrentFileName(),
					SubrackInformationSubElementName.SubrackList.getValue(), anElementName, aLocator);
		}
	}

	/**
	 * @return The subrack data items for this file 
	 */
	public Collection getSubracks() {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "getSubracks( )");
		}
		// A new list of SubrackData is built on every call, so callers never get the internal
		// Subrack elements.
		LinkedList subracks = new LinkedList();
		 Iterator i = mySubracks.iterator();
		 while ( i.hasNext() ) {
			 Subrack next = (Subrack) i.next();
			subracks.add(next.getSubrackData());
		}
		return subracks;
	}

	/**
	 * Print output for this element and all its children.
	 * 
	 * @param aPrintStream
	 *            PrintStream The stream for the print output.
	 * @param anIndentation
	 *            String A string to be prepended to the line when printed.
	 */
	public void print(PrintStream aPrintStream, String anIndentation) {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "print(PrintStream aPrintStream, String anIndentation)",
					"aPrintStream: " + aPrintStream + "\n\tanIndentation: " + anIndentation);
		}
		super.print(aPrintStream, anIndentation);
		aPrintStream.println(anIndentation + "<" + SubrackInformationSubElementName.SubrackList.getValue() + ">");

		// When the list is empty, only the opening and closing tags are printed.
		if (!mySubracks.isEmpty()) {
			aPrintStream.println();
			Iterator i = mySubracks.iterator();
			while (i.hasNext()) {
				Subrack next = (Subrack) i.next();
				next.print(aPrintStream, anIndentation + "  ");
			}
		}

		aPrintStream.println();
		aPrintStream.println(anIndentation + "</" + SubrackInformationSubElementName.SubrackList.getValue() + ">");
	}

	/**
	 * Sets the subrack data item collection. 
	 * @param aCollection The collection to set
	 * @throws SubrackInformationDataFileCreatorException 
	 */
	public void setSubracks(Collection aCollection) throws SubrackInformationDataFileCreatorException {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "setSubracks(Collection aSubracks) ",
					"aSubracks: " + aCollection);
		}
		// The new items are appended to any subracks already held; nothing is cleared first, so
		// calling this twice leaves duplicates.
		Iterator subracksIterator = null;
		SubrackDataContainer subrackData = null;
		subracksIterator = aCollection.iterator();
		while ( subracksIterator.hasNext() ) {
			// Each element must be a SubrackDataContainer, or the cast throws ClassCastException.
			subrackData = (SubrackDataContainer) subracksIterator.next();
			Subrack subrackElement = new Subrack(subrackData);
			mySubracks.add(subrackElement);
		}
	}

	/**
	 * Check if all attribute values and all elements are valid, and report
	 * errors for invalid attribute values and missing, but mandatory elements.
	 * Call validate also for subelements.
	 * 
	 * @throws ValidateException
	 *             If there is an invalid attribute value.
	 */
	public void validate() throws ValidateException {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "validate( )");
		}
	   // Because Subrack is mandatory, the list check comes first and can report an empty list
	   // before the items themselves are validated.
	   SubrackListSubElementName.Subrack.validate(mySubracks, super.getLocator());
		if (!mySubracks.isEmpty()) {
			Iterator i = mySubracks.iterator();
			while (i.hasNext()) {
				Subrack next = (Subrack) i.next();
				next.validate();
			}
		}
	}

	private XML_ElementInterface createSubrack(AttributeList anAttributeList, Locator aLocator) throws XML_Exception {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "createSubrack(AttributeList anAttributeList, Locator aLocator)",
					"anAttributeList: " + anAttributeList + "\n\taLocator: " + LocatorProxy.getLocatorInfo(aLocator));
		}
		mySubracks.add(new Subrack(anAttributeList, aLocator));
		// The new Subrack is returned so that the parser can add its children into it.
		return (Subrack) mySubracks.getLast();
	}
}
