/*
 * Models the BasedOnUP_ListInfo element of a backup/restore XML file as a node that the parser
 * builds while reading. The parsing constructor rejects every attribute. After that, createChild
 * turns each BasedOnUP child into a BasedOnUP object and appends it to one list, so the list keeps
 * document order. validate first checks the list as a whole against the BasedOnUP property rule
 * and then asks each child to validate itself. print walks the same list to write the element back
 * out as indented tags, and the getter and setter expose or replace that list directly.
 */
package se.elnolia.cello.configurationversion.file.dependency.parser;

import java.io.PrintStream;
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

public class BasedOnUP_ListInfo extends BackupRestoreXmlElement {

	/**
	 * Holds the parsed BasedOnUP children. It is a raw list, so print and validate cast each entry
	 * to BasedOnUP.
	 */
	private LinkedList myBasedOnUPs = new LinkedList();

	/**
	 * Skips the locator and the attribute check that the parsing constructor performs.
	 */
	public BasedOnUP_ListInfo() {

		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "BasedOnUP_ListInfo( )");
		}

	}

	public BasedOnUP_ListInfo(AttributeList anAttributeList, Locator aLocator)
			throws UnknownXML_AttributeException {
		super(aLocator);

		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "BasedOnUP_ListInfo(AttributeList anAttributeList, Locator aLocator)",
				"anAttributeList: " + anAttributeList + "\n" + "\taLocator: " + LocatorProxy.getLocatorInfo(aLocator));
		}

		String[] aUnknownAttributes = BackupRestoreXmlProperty.verifyNoNames(anAttributeList);
		// A null result is handled like a non-empty one, so both cases are passed to
		// reportUnknownAttribute.
		if ((aUnknownAttributes == null) || (aUnknownAttributes.length > 0)) {
			reportUnknownAttribute(getClass(), "BasedOnUP_ListInfo(AttributeList anAttributeList, Locator aLocator)",
					BackupRestoreDataHandler.instance().getCurrentFileName(), UP_ListSubElementName.BasedOnUP_ListInfo.getValue(),
					aUnknownAttributes, aLocator);
		}
	}

	public XML_ElementInterface createChild(String anElementName, AttributeList anAttributeList, Locator aLocator)
			throws XML_Exception {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "createChild(String anElementName, AttributeList anAttributeList, Locator aLocator)",
				"anElementName: " + anElementName + "\n" + "\tanAttributeList: " + anAttributeList + "\n" + "\taLocator: "
				+ LocatorProxy.getLocatorInfo(aLocator));
		}

		// Child names are matched exactly, including case. Any other name goes to
		// reportUnknownElement, and its result is returned in place of a child.
		if (anElementName.equals(BasedOnUP_ListInfoSubElementName.BasedOnUP.getValue())) {
			return createBasedOnUP(anAttributeList, aLocator);
		} else {
			return reportUnknownElement(getClass(), "createChild(String anElementName, AttributeList anAttributeList, Locator aLocator)",
					BackupRestoreDataHandler.instance().getCurrentFileName(), UP_ListSubElementName.BasedOnUP_ListInfo.getValue(), anElementName, aLocator);
		}
	}

	public LinkedList getBasedOnUPs() {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "getBasedOnUP( )");
		}

		// Returns the live list, not a copy, so changes made by callers show up in print and
		// validate.
		return myBasedOnUPs;
	}

	public void print(PrintStream aPrintStream, String anIndentation) {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "print(PrintStream aPrintStream, String anIndentation)",
				"aPrintStream: " + aPrintStream + "\n" + "\tanIndentation: " + anIndentation);
		}

		super.print(aPrintStream, anIndentation);
		aPrintStream.println(anIndentation + "<" + UP_ListSubElementName.BasedOnUP_ListInfo.getValue() + ">");
		// With no children, the output is just the opening tag, a blank line and the closing tag.
		if (!myBasedOnUPs.isEmpty()) {
			aPrintStream.println();
			// Children are indented two spaces deeper than this element.
			for (Iterator i = myBasedOnUPs.iterator(); i.hasNext();) {
				((BasedOnUP)i.next()).print(aPrintStream, anIndentation + "  ");
			}
		}
		aPrintStream.println();
		aPrintStream.println(anIndentation + "</" + UP_ListSubElementName.BasedOnUP_ListInfo.getValue() + ">");
	}

	public void setBasedOnUPs(LinkedList aBasedOnUPs) {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "setBasedOnUPs(LinkedList aBasedOnUPs)",
				"aBasedOnUPs: " + aBasedOnUPs);
		}

		// Replaces the list by reference. print, validate and createBasedOnUP all dereference it,
		// so the new list must not be null.
		myBasedOnUPs = aBasedOnUPs;
	}

	public void validate() throws ValidateException {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "validate( )");
		}

		// Checks the whole list against the BasedOnUP rule before any single child is validated.
		BasedOnUP_ListInfoSubElementName.BasedOnUP.validate(myBasedOnUPs, super.getLocator());
		if (!myBasedOnUPs.isEmpty()) {
			for (Iterator i = myBasedOnUPs.iterator(); i.hasNext();) {
				((BasedOnUP)i.next()).validate();
			}
		}
	}

	private XML_ElementInterface createBasedOnUP(AttributeList anAttributeList, Locator aLocator)
		throws XML_Exception {

		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "createBasedOnUP(AttributeList anAttributeList, Locator aLocator)",
				"anAttributeList: " + anAttributeList + "\n" + "\taLocator: " + LocatorProxy.getLocatorInfo(aLocator));
		}

		myBasedOnUPs.add(new BasedOnUP(anAttributeList, aLocator));
		// getLast yields the element just added, which createChild returns as the new child.
		return (BasedOnUP)myBasedOnUPs.getLast();
	}
}
