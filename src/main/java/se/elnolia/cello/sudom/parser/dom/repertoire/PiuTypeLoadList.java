/*
 * Builds one PiuTypeLoadList element while an XML document is read through the SAX AttributeList
 * API. The constructor accepts no attributes. The caller then invokes create once per child
 * element, which appends a PiuTypeRef or LoadModuleRef to one of two vectors and hands the new
 * child back. After parsing, validate first runs the collection-level checks of
 * PiuTypeLoadListSubElementName on each vector and then validates every child, while print writes
 * the element out as indented tag text. The two vectors are the state shared by create, print,
 * validate and the accessors, which expose or replace them directly.
 */
package se.elnolia.cello.sudom.parser.dom.repertoire;

import java.io.PrintStream;
import java.util.Enumeration;
import java.util.Vector;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.sudom.parser.ParseException;
import se.elnolia.cello.sudom.parser.UnexpectedAttributeException;
import se.elnolia.cello.sudom.parser.dom.AttributeProperty;
import se.elnolia.cello.sudom.parser.dom.DocumentObjectInterface;
import se.elnolia.cello.sudom.parser.dom.ParsedData;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

/**
 * PiuTypeLoadList Element object class.
 * <p>
 */

public class PiuTypeLoadList extends ParsedData implements DocumentObjectInterface {

	/**
	 * Holds children in the order create added them. The Vector is raw, so the casts in print and
	 * validate rely on only PiuTypeRef objects being put in this vector and only LoadModuleRef
	 * objects in the next.
	 */
	private Vector myPiuTypeRefs;

	private Vector myLoadModuleRefs;

	/**
	 * Constructs a PiuTypeLoadList Element object which contains no
	 * attributes.
	 * <p>
	 * 
	 * @param anAttributeList
	 *            The attributes supplied by the parser.
	 * @param aLocator
	 *            The locator supplied by the parser. Used to locate an element
	 *            within an XML instance file.
	 * 
	 * @exception UnexpectedAttributeException
	 *                Thrown when one or more unknown attributes are detected.
	 */
	public PiuTypeLoadList(AttributeList anAttributeList, Locator aLocator) throws UnexpectedAttributeException {

		super(aLocator);

		myPiuTypeRefs = new Vector(1);
		myLoadModuleRefs = new Vector(1);

		if (UpgradeTrace.valid(getClass(), 25)) {
			UpgradeTrace.debug(getClass(), 25,
					"PiuTypeLoadList(AttributeList anAttributeList, Locator aLocator)",
					"anAttributeList: " + anAttributeList + 
							"\n\taLocator: " +	aLocator);
		}

		// The array from verifyNoNames passes only when it exists and is empty. For example, an
		// element carrying one attribute gives length 1, and a null result is treated the same way
		// as found names.
		String[] names = AttributeProperty.verifyNoNames(anAttributeList);

		if ((names == null) || (names.length > 0)) {

			// The handler receives the caller's signature text, this element's own name, the names
			// found and the locator.
			super.handleUnexpectedAttribute("PiuTypeLoadList(AttributeList anAttributeList, Locator aLocator)",
					RepertoireSubElementName.PiuTypeLoadList.getValue(), names, aLocator);
		}
	}

	public DocumentObjectInterface create(String aDocumentObjectName, AttributeList anAttributeList,
			Locator aLocator) throws ParseException {

		if (UpgradeTrace.valid(getClass(), 25)) {
			UpgradeTrace.debug(getClass(), 25,
					"create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
					"aDocumentObjectName: " + aDocumentObjectName + 
							"\n\tanAttributeList: " + anAttributeList + 
							"\n\taLocator: " + aLocator);
		}

		// Child names are compared exactly with String.equals, so any difference in case or
		// spacing falls through to the unexpected-element branch. A null name throws
		// NullPointerException at this call.
		if (aDocumentObjectName
				.equals(PiuTypeLoadListSubElementName.PiuTypeRef.getValue())) {
			return createPiuTypeRef(anAttributeList, aLocator);
		}
		else if (aDocumentObjectName
				.equals(PiuTypeLoadListSubElementName.LoadModuleRef.getValue())) {
			return createLoadModuleRef(anAttributeList, aLocator);
		}
		else {
			// Neither vector changes on this path, and whatever handleUnexpectedElement returns is
			// handed back in place of a new child.
			return super.handleUnexpectedElement("create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
					RepertoireSubElementName.PiuTypeLoadList.getValue(), aDocumentObjectName, aLocator);
		}
	}

	public void print(PrintStream aPrintStream, String anIndentation) {

		if (UpgradeTrace.valid(getClass(), 25)) {
			UpgradeTrace.debug(getClass(), 25, "print(PrintStream aPrintStream, String anIndentation)",
					"aPrintStream: " + aPrintStream + 
							"\n\tanIndentation: " + anIndentation);
		}

		Enumeration sequenceOfPiuTypeRef;
		Enumeration sequenceOfLoadModuleRef;

		// All PiuTypeRef children are printed before all LoadModuleRef children, each two spaces
		// deeper than the enclosing tags, so interleaved input children come out grouped. For
		// example, with anIndentation "  " the children start at four spaces.
		aPrintStream.println(anIndentation + "<" + RepertoireSubElementName.PiuTypeLoadList.getValue() + ">");

		sequenceOfPiuTypeRef = myPiuTypeRefs.elements();

		while (sequenceOfPiuTypeRef.hasMoreElements()) {
			((PiuTypeRef) sequenceOfPiuTypeRef.nextElement()).print(aPrintStream, anIndentation + "  ");
		}

		sequenceOfLoadModuleRef = myLoadModuleRefs.elements();

		while (sequenceOfLoadModuleRef.hasMoreElements()) {
			((LoadModuleRef) sequenceOfLoadModuleRef.nextElement()).print(aPrintStream, anIndentation + "  ");
		}

		aPrintStream.println(anIndentation + "</" + RepertoireSubElementName.PiuTypeLoadList.getValue() + ">");
	}

	public void validate() throws ValidateException {

		if (UpgradeTrace.valid(getClass(), 25)) {
			UpgradeTrace.debug(getClass(), 25, "validate( )");
		}

		Enumeration sequenceOfPiuTypeRef;
		Enumeration sequenceOfLoadModuleRef;

		// Both collection-level checks run before any single child is validated, so a
		// ValidateException from them stops the method before any child is examined. The locator
		// kept by ParsedData is passed along for the report.
		PiuTypeLoadListSubElementName.PiuTypeRef.validate(
				myPiuTypeRefs, super.getLocatorData());
		PiuTypeLoadListSubElementName.LoadModuleRef.validate(
				myLoadModuleRefs, super.getLocatorData());

		sequenceOfPiuTypeRef = myPiuTypeRefs.elements();

		while (sequenceOfPiuTypeRef.hasMoreElements()) {
			((PiuTypeRef) sequenceOfPiuTypeRef.nextElement()).validate();
		}

		sequenceOfLoadModuleRef = myLoadModuleRefs.elements();

		while (sequenceOfLoadModuleRef.hasMoreElements()) {
			((LoadModuleRef) sequenceOfLoadModuleRef.nextElement()).validate();
		}
	}

	/**
	 * Returns the live vector rather than a copy, so a caller's changes show up in later create,
	 * print and validate calls.
	 */
	public Vector getLoadModuleRefs() {

		if (UpgradeTrace.valid(getClass(), 26)) {
			UpgradeTrace.debug(getClass(), 26, "getLoadModuleRefs()", "RETURNS - myLoadModuleRefs: " + myLoadModuleRefs);
		}

		return myLoadModuleRefs;
	}

	public Vector getPiuTypeRefs() {

		if (UpgradeTrace.valid(getClass(), 25)) {
			UpgradeTrace.debug(getClass(), 25, "getPiuTypeRefs( )");
		}

		return myPiuTypeRefs;
	}
	

	/**
	 * Sets the LoadModuleRefs field.
	 * <p>
	 * 
	 * @param aLoadModuleRefs
	 *            Used to set the LoadModuleRefs field.
	 */
	public void setLoadModuleRefs(Vector aLoadModuleRefs) {

		if (UpgradeTrace.valid(getClass(), 25)) {
			UpgradeTrace.debug(getClass(), 25, "setLoadModuleRefs(Vector aLoadModuleRefs)",
					"aLoadModuleRefs: " + aLoadModuleRefs);
		}

		// Replaces the vector that create appends to and that print and validate read. Setting
		// null makes those later calls throw NullPointerException.
		myLoadModuleRefs = aLoadModuleRefs;
	}

	/**
	 * Sets the PiuTypeRefs field.
	 * <p>
	 * 
	 * @param aPiuTypeRefs
	 *            Used to set the PiuTypeRefs field.
	 */
	public void setPiuTypeRefs(Vector aPiuTypeRefs) {

		if (UpgradeTrace.valid(getClass(), 25)) {
			UpgradeTrace.debug(getClass(), 25, "setPiuTypeRefs(Vector aPiuTypeRefs)",
					"aPiuTypeRefs: " + aPiuTypeRefs);
		}

		myPiuTypeRefs = aPiuTypeRefs;
	}

	private PiuTypeRef createPiuTypeRef(AttributeList anAttributeList, Locator aLocator)
			throws ParseException {

		if (UpgradeTrace.valid(getClass(), 25)) {
			UpgradeTrace.debug(getClass(), 25,
					"createPiuTypeRef(AttributeList anAttributeList, Locator aLocator)",
					"anAttributeList: " + anAttributeList + 
							"\n\taLocator: " + aLocator);
		}

		// The child is appended and then read back with lastElement, which is the one just added
		// as long as nothing else adds to this vector between the two calls.
		myPiuTypeRefs.addElement(new PiuTypeRef(anAttributeList, aLocator));
		return ((PiuTypeRef)myPiuTypeRefs.lastElement());
	}

	private LoadModuleRef createLoadModuleRef(AttributeList anAttributeList, Locator aLocator)
			throws ParseException {

		if (UpgradeTrace.valid(getClass(), 25)) {
			UpgradeTrace.debug(getClass(), 25,
					"createLoadModuleRef(AttributeList anAttributeList, Locator aLocator)",
					"anAttributeList: " + anAttributeList + 
							"\n\taLocator: " + aLocator);
		}

		myLoadModuleRefs.addElement(new LoadModuleRef(anAttributeList, aLocator));
		return ((LoadModuleRef)myLoadModuleRefs.lastElement());
	}

	@Override
	public String toString() {
		// Relies on Vector's toString, which lists each child's own toString in order.
		return "PiuTypeLoadList [myPiuTypeRefs=" + myPiuTypeRefs + ", myLoadModuleRefs=" + myLoadModuleRefs + "]";
	}
}
