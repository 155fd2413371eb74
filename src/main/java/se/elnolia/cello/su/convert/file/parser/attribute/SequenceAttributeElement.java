/*
 * Holds one sequence attribute read from the unconverted file: its name and isAvcNotifier text
 * plus an ordered list of nested attribute elements. An instance is built either from plain values
 * and a ready list, or from SAX attributes whose names are first checked against
 * SequenceAttributeElementAttributeName. While parsing, createChild turns each nested tag into the
 * matching attribute element, appends it to the list and returns it. validate then checks this
 * element's own attributes and each child in list order, and print writes the whole tree back as
 * indented XML-like text.
 */
package se.elnolia.cello.su.convert.file.parser.attribute;

import java.io.PrintStream;
import java.util.LinkedList;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.su.convert.base.UpgradeConvertFileInfoContainer;
import se.elnolia.cello.su.convert.file.parser.action.AttributeParentSubElementName;
import se.elnolia.cello.su.xmlparser.base.UnknownXML_AttributeException;
import se.elnolia.cello.su.xmlparser.base.ValidateException;
import se.elnolia.cello.su.xmlparser.base.XML_ElementInterface;
import se.elnolia.cello.su.xmlparser.base.XML_Exception;
import se.elnolia.cello.su.xmlparser.base.XmlElement;
import se.elnolia.cello.sudom.parser.dom.util.locator.LocatorProxy;
import se.elnolia.cello.upgradepackage.trace.Trace;

/**
* The SequenceAttributeElement class.
* <BR>
* The purpose of the SequenceAttributeElement class is to ...
* <BR>
*/
public class SequenceAttributeElement extends XmlElement implements UnConvertAttributeInterface {
	private String myName = null;
	private String myIsAvcNotifier = null;
	/**
	 * Starts as an empty list so the SAX constructor can collect children through createChild; the
	 * value constructor replaces it with the caller's list.
	 */
	private LinkedList myAttributeElements = new LinkedList();
	
    /**
	 * The SequenceAttributeElement constructor ...
	 * <BR>
	 * The normal SequenceAttributeElement
	 * <BR>
	 * @param aName ...
	 * @param anAttributElements ...
	 * @param anIsAvcNotifier ...
	 */
	public SequenceAttributeElement(String aName, LinkedList anAttributElements, String anIsAvcNotifier) {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "SequenceAttributeElement(String aName, LinkedList anAttributElements, String anIsAvcNotifier)", "aName: " + aName + "\n\tanAttributElements: " + anAttributElements + "\n\tanIsAvcNotifier: " + anIsAvcNotifier);
		}
		myName = aName;
		myIsAvcNotifier = anIsAvcNotifier;
		// The caller's list object itself is stored, so later createChild or addAttributeElement
		// calls also change that list, and a null list makes createChild, validate and print throw
		// NullPointerException.
		myAttributeElements = anAttributElements;
	}
    
    /**
	 * The SequenceAttributeElement constructor ...
	 * <BR>
	 * The normal SequenceAttributeElement
	 * <BR>
	 * @param anAttributeList ...
	 * @param aLocator ...
	 * @throws UnknownXML_AttributeException ...
	 */
	public SequenceAttributeElement(AttributeList anAttributeList, Locator aLocator) throws UnknownXML_AttributeException {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "SequenceAttributeElement(AttributeList anAttributeList, Locator aLocator)", "anAttributeList: " + anAttributeList + "\n\taLocator: " + LocatorProxy.getLocatorInfo(aLocator));
		}
		
		// Only name and isAvcNotifier are accepted on this tag; any other attribute name comes
		// back in the returned array.
		String [ ] theUnknownAttributes = SequenceAttributeElementAttributeName.verifyNames(anAttributeList);
		
		// A null result is reported the same way as a non-empty one.
		if ((theUnknownAttributes == null) || theUnknownAttributes.length > 0) {
			reportUnknownAttribute(getClass(), "SequenceAttributeElement(AttributeList anAttributeList, Locator aLocator)", UpgradeConvertFileInfoContainer.getUnConvertFilePath(), AttributeParentSubElementName.SequenceAttribute.getValue(), theUnknownAttributes, aLocator);
		}
		// The values are read after the name check; SAX AttributeList.getValue gives null for an
		// absent attribute, which leaves the field null for validate to check.
		myName = anAttributeList.getValue(SequenceAttributeElementAttributeName.Name.getValue());
		myIsAvcNotifier = anAttributeList.getValue(SequenceAttributeElementAttributeName.IsAvcNotifier.getValue());
		
	}
	
	
	//  Methods from the XmlElement class.
    // 
    // -----------------------------------------------------------
    
    /**
	 * The createChild method is used ...
	 * <BR>
	 * The createChild normal is by throwing XML_Exception if it is error by throw the Exception it can not continue.
	 * <BR>
	 * @param anElementName ...
	 * @param anAttributeList ...
	 * @param aLocator ...
	 * @return XML_ElementInterface ...
	 * @throws XML_Exception ...
	 */
	public XML_ElementInterface createChild(String anElementName, AttributeList anAttributeList, Locator aLocator) throws XML_Exception {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "createChild(String anElementName, AttributeList anAttributeList, Locator aLocator)", "anElementName: " + anElementName + "\n\tanAttributeList: " + anAttributeList + "\n\taLocator: " + LocatorProxy.getLocatorInfo(aLocator));
		}
		// Each branch compares the tag name with one of eight known attribute kinds, appends a new
		// element of that kind and returns it; getLast is the element just added.
		if (anElementName.equals(AttributeParentSubElementName.BooleanAttribute.getValue())) {
			myAttributeElements.add(new BooleanAttributeElement(anAttributeList, aLocator));
			// The returned child is the same object held in the list, so whatever is later set on
			// it is seen in this sequence's children.
			return (BooleanAttributeElement)myAttributeElements.getLast();
		}
		if (anElementName.equals(AttributeParentSubElementName.FloatAttribute.getValue())) {
			myAttributeElements.add(new FloatAttributeElement(anAttributeList, aLocator));
			return (FloatAttributeElement)myAttributeElements.getLast();
		}
		if (anElementName.equals(AttributeParentSubElementName.IntegerAttribute.getValue())) {
			myAttributeElements.add(new IntegerAttributeElement(anAttributeList, aLocator));
			return (IntegerAttributeElement)myAttributeElements.getLast();
		}
		if (anElementName.equals(AttributeParentSubElementName.LongAttribute.getValue())) {
			myAttributeElements.add(new LongAttributeElement(anAttributeList, aLocator));
			return (LongAttributeElement)myAttributeElements.getLast();
		}
		if (anElementName.equals(AttributeParentSubElementName.ReferenceAttribute.getValue())) {
			myAttributeElements.add(new ReferenceAttributeElement(anAttributeList, aLocator));
			return (ReferenceAttributeElement)myAttributeElements.getLast();
		}
		// A nested sequence is handled by this same class, so sequences can contain sequences to
		// any depth.
		if (anElementName.equals(AttributeParentSubElementName.SequenceAttribute.getValue())) {
			myAttributeElements.add(new SequenceAttributeElement(anAttributeList, aLocator));
			return (SequenceAttributeElement)myAttributeElements.getLast();
		}
		if (anElementName.equals(AttributeParentSubElementName.StringAttribute.getValue())) {
			myAttributeElements.add(new StringAttributeElement(anAttributeList, aLocator));
			return (StringAttributeElement)myAttributeElements.getLast();
		}
		if (anElementName.equals(AttributeParentSubElementName.StructAttribute.getValue())) {
			myAttributeElements.add(new StructAttributeElement(anAttributeList, aLocator));
			return (StructAttributeElement)myAttributeElements.getLast();
		}
		// A tag matching none of the eight kinds is reported with the sequence tag as its parent.
		return reportUnknownElement(getClass(), "createChild(String anElementName, AttributeList anAttributeList, Locator aLocator)", UpgradeConvertFileInfoContainer.getUnConvertFilePath(), AttributeParentSubElementName.SequenceAttribute.getValue(), anElementName, aLocator);
		
	}	
    /**
	 * The validate method is used ...
	 * <BR>
	 * The validate normal is by throwing ValidateException if it is error by throw the Exception it can not continue.
	 * <BR>
	 * @throws ValidateException ...
	 */
	public void validate() throws ValidateException {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "validate( )");
		}
		// Both checks use the mandatory flags set in SequenceAttributeElementAttributeName, where
		// name and isAvcNotifier are each built as mandatory.
		SequenceAttributeElementAttributeName.Name.validate(myName, super.getLocator());
		SequenceAttributeElementAttributeName.IsAvcNotifier.validate(myIsAvcNotifier, super.getLocator());
		// The cast is unchecked: every list entry must implement UnConvertAttributeInterface, or
		// the loop throws ClassCastException on reaching it.
		for(UnConvertAttributeInterface theAttributeElement : (LinkedList<UnConvertAttributeInterface>) myAttributeElements) {
			if (Trace.valid(getClass(), 20)) {
				Trace.debug(getClass(), 20, "validate( )", "theAttributeElement: " + theAttributeElement);
			}
			// A struct child runs its own validate instead of the sub-element name and value
			// checks.
			if (theAttributeElement instanceof StructAttributeElement) {
				theAttributeElement.validate();
			} else {
				// Child checks use the sub-element rules, whose Name was built as not mandatory
				// and whose Value and IsAvcNotifier were built as mandatory; errors are tied to
				// this sequence's locator, not the child's.
				SequenceAttributeSubElementAttributeName.Name.validate(theAttributeElement.getName(), super.getLocator());
				// A reference child skips the value check.
				if (!(theAttributeElement instanceof ReferenceAttributeElement)) {
					SequenceAttributeSubElementAttributeName.Value.validate(theAttributeElement.getValue(), super.getLocator());
				}
			}
			// Runs for every child, struct children included, after their own validation.
			SequenceAttributeSubElementAttributeName.IsAvcNotifier.validate(theAttributeElement.getIsAvcNotifier(), super.getLocator());				
		}
	}	
	
	
	//  Common methods.
    //
    // -----------------------------------------------------------
	
	/**
	 * The print method is used ...
	 * <BR>
	 * The print normal is for trace purpose
	 * <BR>
	 * @param aPrintStream ...
	 */
	public void print(PrintStream aPrintStream) {
		if (Trace.valid(getClass(), 4)) {
			Trace.debug("print(PrintStream aPrintStream)", "aPrintStream: " +aPrintStream);
		}
		
		// Starts the tree with no indentation; each nesting level adds two spaces.
		print(aPrintStream, "");
	}		
	
	/**
	 * The print method is used ...
	 * <BR>
	 * The print normal is for trace purpose
	 * <BR>
	 * @param aPrintStream ...
	 * @param anIndentation ...
	 */
	public void print(PrintStream aPrintStream, String anIndentation) {
		if (Trace.valid(getClass(), 4)) {
			Trace.debug("print(PrintStream aPrintStream, String anIndentation)", "aPrintStream: " + aPrintStream + "\n\tanIndentation: " + anIndentation);
		}
        // Name and isAvcNotifier are written only when non-null, so an attribute that was never
        // set is left out rather than printed as null.
        aPrintStream.print(anIndentation + "<" + AttributeParentSubElementName.SequenceAttribute.getValue());
        if (myName != null) {
        	aPrintStream.print("  " + SequenceAttributeElementAttributeName.Name.getValue() + " = \"" + myName + "\"");
        }
        if (myIsAvcNotifier != null) {
        	aPrintStream.print("  " + SequenceAttributeElementAttributeName.IsAvcNotifier.getValue() + " = \"" + myIsAvcNotifier + "\"");
        }
		aPrintStream.print("  >");
		// With no children the closing tag follows the opening one on the same line, for example
		// indentation "  " gives "  <tag  >  </tag>" with the tag name in place of tag.
		if (!myAttributeElements.isEmpty()) {
			aPrintStream.println();
			for(UnConvertAttributeInterface theAttributeElement : (LinkedList<UnConvertAttributeInterface>) myAttributeElements) {
				// Each child prints itself two spaces deeper and ends its own lines.
				theAttributeElement.print(aPrintStream, anIndentation + "  ");
			}
		}
		aPrintStream.println(anIndentation + "</" + AttributeParentSubElementName.SequenceAttribute.getValue() + ">");
	}
	public void addAttributeElement(UnConvertAttributeInterface aAttributeElement){
		myAttributeElements.add(aAttributeElement);
	}
	
	public LinkedList getAttributeElements(){
		// Returns the live list, so changes made by the caller affect this element.
		return myAttributeElements;
	}
	
	//  Methods from the UnConvertAttributeInterface interface.
    // 
    // -----------------------------------------------------------
	public String getName() {
		return myName;
	}
	
	public String getValue() {
		// A sequence has no single value of its own; its content is the child list.
		return null;
	}
	
	public String getIsAvcNotifier() {
		return myIsAvcNotifier;
	}
	
	public String toString() {
		// The child list is shown under Value, in the place where other attribute kinds show their
		// value.
		return "\n\tName: " + myName + "\n\tValue: " + myAttributeElements + "\n\tIsAvcNotifier: " + myIsAvcNotifier;
	}
}
