/*
 * Models a Transform element that accepts no attributes and holds one or more Value children in
 * the order they were parsed. The constructor reports any attribute through
 * handleUnexpectedAttribute. Then create is called once for each child element: only the name
 * given by TransformSubElementName.Value is accepted and appended through createValue, and every
 * other name goes to handleUnexpectedElement. validate and print both walk the shared myValues
 * list in insertion order and delegate to each Value.
 */
package se.elnolia.cello.sudom.parser.dom.transform;

import java.io.PrintStream;
import java.util.Collection;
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
import se.elnolia.cello.sudom.parser.dom.UnexpectedElementReason;
import se.elnolia.cello.sudom.parser.dom.util.PrintFormatter;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

public class Transform extends ParsedData implements DocumentObjectInterface {

	/**
	 * Children in parse order. It starts with capacity 1 and grows as create adds entries, and
	 * validate treats an empty list as an error.
	 */
	private Vector myValues = new Vector(1);

	public Transform(AttributeList anAttributeList, Locator aLocator) throws UnexpectedAttributeException {
		super(aLocator);
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25, "Transform(AttributeList anAttributeList, Locator aLocator)", "anAttributeList: " + anAttributeList + "\n\t" + "aLocator: " + aLocator);
		}
		// verifyNoNames is given no allowed names, so a null result or a non-empty array of names
		// is passed to handleUnexpectedAttribute.
		String[] nonVerifiedAttributeNameArray = AttributeProperty.verifyNoNames(anAttributeList);
		if (nonVerifiedAttributeNameArray == null || nonVerifiedAttributeNameArray.length > 0) {
			super.handleUnexpectedAttribute("Transform(AttributeList anAttributeList, Locator aLocator)",
			"Transform", nonVerifiedAttributeNameArray, aLocator);
		}
	}

	/**
	 * Returns the internal Vector itself, not a copy, so callers see later additions and any
	 * change they make alters this element's children.
	 */
	public Collection getValues(){
		return myValues;
	}
	
	public DocumentObjectInterface create(String aDobumentObjectName, AttributeList anAttributeList, Locator aLocator) throws ParseException {
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25, "create(aDobumentObjectName, anAttributeList, aLocator)", "aDocumentObjectName: " + aDobumentObjectName + "\n\t" + "anAttributeList: " + anAttributeList + "'n\t" + "aLocator:" + aLocator);
		}
		DocumentObjectInterface newDocumentObject;
		// Only the exact, case-sensitive name of TransformSubElementName.Value is accepted; a null
		// aDobumentObjectName makes equals throw NullPointerException.
		if (aDobumentObjectName.equals((TransformSubElementName.Value).getValue())) {
			newDocumentObject = this.createValue(aDobumentObjectName,  anAttributeList, aLocator);
		} else {
			newDocumentObject = super.handleUnexpectedElement(UnexpectedElementReason.SubElementNotAllowed,
			"create{String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator",
			"Transform", aDobumentObjectName, aLocator);
		}
		return newDocumentObject;
	}

	public void print(java.io.PrintStream aPrintStream, String anIndentation){
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25, "print(PrintStream aPrintStream, String anIndentation)", "aPrintStream: " + aPrintStream + "\n\t" + "anIndentation: " + anIndentation);
		}
		aPrintStream.println(PrintFormatter.createStartElement("Transform", anIndentation));
		aPrintStream.println();
		// Each child is printed with one extra leading space, so with indentation "  " the Value
		// lines start with three spaces.
		for (Enumeration e = myValues.elements(); e.hasMoreElements(); ) {
			Value d = (Value)e.nextElement();
			d.print(aPrintStream, " " + anIndentation);
		}
		aPrintStream.println(PrintFormatter.createEndElement("Transform", anIndentation));
	}

	public void validate() throws ValidateException {
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25, "validate()");
		}
		// An empty Transform is reported before any child is checked; children are then validated
		// in insertion order, and the loop ends at the first one that throws.
		if (myValues.isEmpty()) {
			super.errorLackingSubElementException( getClass(), "validate()", "Transform", super.getLocatorData());
		}

		for (Enumeration e = myValues.elements(); e.hasMoreElements(); ) {
			Value value = (Value)e.nextElement();
			value.validate();
		}
	}

	private DocumentObjectInterface createValue(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator) throws UnexpectedAttributeException {
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25, "createValue(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator", "aDocumentObjectName " + aDocumentObjectName + "\n\t" + "anAttributeList: " + anAttributeList + "\n\t" + "aLocator: " + aLocator);
		}
		// The Value constructor checks its own attribute names, so if it throws nothing is added;
		// otherwise lastElement yields the object just added.
		myValues.add(new Value(anAttributeList, aLocator));
		Value d = (Value)myValues.lastElement();
		return d;
	}
}
