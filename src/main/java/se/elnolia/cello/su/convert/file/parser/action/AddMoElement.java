/*
 * Holds one AddMo step read from an unconvert file: the new object's parent LDN, its id, and an
 * ordered list of typed attribute child elements. It can be built in two ways. One constructor
 * takes values directly. The other reads the XML start tag's attribute list, after which the
 * parser calls createChild once for each nested attribute element. validate() and print() both
 * walk the shared attribute list in insertion order, so validation and output follow the order of
 * the file.
 */
package se.elnolia.cello.su.convert.file.parser.action;

import java.io.PrintStream;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.su.convert.base.UpgradeConvertFileInfoContainer;
import se.elnolia.cello.su.convert.file.parser.UnConvertStepSubElementName;
import se.elnolia.cello.su.convert.file.parser.attribute.BooleanAttributeElement;
import se.elnolia.cello.su.convert.file.parser.attribute.FloatAttributeElement;
import se.elnolia.cello.su.convert.file.parser.attribute.IntegerAttributeElement;
import se.elnolia.cello.su.convert.file.parser.attribute.LongAttributeElement;
import se.elnolia.cello.su.convert.file.parser.attribute.ReferenceAttributeElement;
import se.elnolia.cello.su.convert.file.parser.attribute.SequenceAttributeElement;
import se.elnolia.cello.su.convert.file.parser.attribute.StringAttributeElement;
import se.elnolia.cello.su.convert.file.parser.attribute.StructAttributeElement;
import se.elnolia.cello.su.convert.file.parser.attribute.UnConvertAttributeInterface;
import se.elnolia.cello.su.xmlparser.base.UnknownXML_AttributeException;
import se.elnolia.cello.su.xmlparser.base.ValidateException;
import se.elnolia.cello.su.xmlparser.base.XML_ElementInterface;
import se.elnolia.cello.su.xmlparser.base.XML_Exception;
import se.elnolia.cello.su.xmlparser.base.XmlElement;
import se.elnolia.cello.sudom.parser.dom.util.locator.LocatorProxy;
import se.elnolia.cello.upgradepackage.trace.Trace;

/**
 * Parsed form of an AddMo step; getMoLdn always answers null here, and the target is described by
 * getParentLDN and getId instead.
 */
public class AddMoElement extends XmlElement implements UnConvertActionInterface {

    /**
     * Attribute child elements in the order they were added. It starts empty so createChild can
     * append to it. The direct constructor replaces it with the caller's list. validate and print
     * iterate it, so it must not be null.
     */
    private LinkedList myAttributeElements = new LinkedList();

    /**
     * Stays null until set by a constructor; print leaves the attribute out while it is null.
     */
    private String myParentLDN = null;

    private String myId = null;

    /**
     * Builds the element from values already at hand. The given list becomes the field itself
     * rather than a copy, so later changes made by the caller or through getAttributeElements are
     * seen by both sides.
     */
    public AddMoElement(String aParentLDN, String anId, LinkedList anAttributeElements) {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(
                    this.getClass(),
                    20,
                    "AddMoElement(String aParentLDN, String aTypeName, String anId, LinkedList anAttributeElements)",
                    "aParentLDN: " + aParentLDN + "\n\tanId: " + anId + "\n\tanAttributeElements: "
                            + anAttributeElements);
        }// end if

        myParentLDN = aParentLDN;
        myId = anId;
        myAttributeElements = anAttributeElements;
    }// end Constructor

    /**
     * Parsing constructor: checks the tag's attribute names first, then stores the values, leaving
     * value checks to validate().
     */
    public AddMoElement(AttributeList anAttributeList, Locator aLocator)
            throws UnknownXML_AttributeException {

        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20,
                    "AddMoElement(AttributeList anAttributeList, Locator aLocator)",
                    "anAttributeList: " + anAttributeList + "\n\taLocator: "
                            + LocatorProxy.getLocatorInfo(aLocator));
        }// end if

        // Compares the names in the attribute list with the names AddMoAttributeName accepts. A
        // null result is treated like a non-empty one, and both go to reportUnknownAttribute, so
        // only an empty array counts as success.
        String[] aUnknownAttributes = AddMoAttributeName.verifyNames(anAttributeList);
        if ((aUnknownAttributes == null) || (aUnknownAttributes.length > 0)) {
            this.reportUnknownAttribute(this.getClass(),
                    "AddMoElement(AttributeList anAttributeList, Locator aLocator)",
                    UpgradeConvertFileInfoContainer.getUnConvertFilePath(),
                    UnConvertStepSubElementName.AddMo.getValue(), aUnknownAttributes, aLocator);
        }// end if

        // The SAX AttributeList returns null for a name that is absent, so a missing parentLdn or
        // id leaves the field null until validate() checks it.
        myParentLDN = anAttributeList.getValue(AddMoAttributeName.ParentLDN.getValue());
        myId = anAttributeList.getValue(AddMoAttributeName.Id.getValue());
    }// end Constructor

    /**
     * Called for each child start tag. The name is matched exactly (case-sensitive) against the
     * eight AttributeParentSubElementName values. On a match, the new typed element is appended to
     * the list and returned so that later content can be delivered to it.
     */
    public XML_ElementInterface createChild(String anElementName, AttributeList anAttributeList,
            Locator aLocator) throws XML_Exception {

        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20,
                    "createChild(String anElementName, AttributeList anAttributeList, Locator aLocator)",
                    "anElementName: " + anElementName + "\n\tanAttributeList: " + anAttributeList
                            + "\n\taLocator: " + LocatorProxy.getLocatorInfo(aLocator));
        }// end if

        if (anElementName.equals(AttributeParentSubElementName.BooleanAttribute.getValue())) {// startBooleanAttributeElement
            myAttributeElements.add(new BooleanAttributeElement(anAttributeList, aLocator));

            // getLast is the element added on the line above, so the cast always matches the type
            // just created.
            return (BooleanAttributeElement) myAttributeElements.getLast();
        } else if (anElementName.equals(AttributeParentSubElementName.FloatAttribute.getValue())) { // startFloatAttributeElement
            myAttributeElements.add(new FloatAttributeElement(anAttributeList, aLocator));

            return (FloatAttributeElement) myAttributeElements.getLast();
        } else if (anElementName.equals(AttributeParentSubElementName.IntegerAttribute.getValue())) { // startIntegerAttributeElement
            myAttributeElements.add(new IntegerAttributeElement(anAttributeList, aLocator));

            return (IntegerAttributeElement) myAttributeElements.getLast();
        } else if (anElementName.equals(AttributeParentSubElementName.LongAttribute.getValue())) { // startLongAttributeElement
            myAttributeElements.add(new LongAttributeElement(anAttributeList, aLocator));

            return (LongAttributeElement) myAttributeElements.getLast();
        } else if (anElementName.equals(AttributeParentSubElementName.ReferenceAttribute.getValue())) { // startReferenceElement
            myAttributeElements.add(new ReferenceAttributeElement(anAttributeList, aLocator));

            return (ReferenceAttributeElement) myAttributeElements.getLast();
        } else if (anElementName.equals(AttributeParentSubElementName.SequenceAttribute.getValue())) { // startSequenceElement
            myAttributeElements.add(new SequenceAttributeElement(anAttributeList, aLocator));

            return (SequenceAttributeElement) myAttributeElements.getLast();
        } else if (anElementName.equals(AttributeParentSubElementName.StringAttribute.getValue())) { // startStringAttributeElement
            myAttributeElements.add(new StringAttributeElement(anAttributeList, aLocator));

            return (StringAttributeElement) myAttributeElements.getLast();
        } else if (anElementName.equals(AttributeParentSubElementName.StructAttribute.getValue())) { // startStructElement
            myAttributeElements.add(new StructAttributeElement(anAttributeList, aLocator));

            return (StructAttributeElement) myAttributeElements.getLast();
        } else {
            // No known attribute type matched; the result of reportUnknownElement is returned as
            // the child and nothing is added to the list.
            return this.reportUnknownElement(this.getClass(),
                    "createChild(String anElementName, AttributeList anAttributeList, Locator aLocator)",
                    UpgradeConvertFileInfoContainer.getUnConvertFilePath(),
                    UnConvertStepSubElementName.AddMo.getValue(), anElementName, aLocator);
        }// end if
    }// end createChild

    public String getId() {
        return myId;
    }// end getId

    public String getParentLDN() {
        return myParentLDN;
    }// end getParentLDN

    // an added MO is given by its parent LDN and id instead
    public String getMoLdn() {
        return null;
    }// end getMoLdn

    /**
     * Checks the parent LDN first, then the id, then each attribute child in list order. The first
     * ValidateException stops the loop, so later children go unchecked.
     */
    public void validate() throws ValidateException {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "validate( )");
        }// end if

        AddMoAttributeName.ParentLDN.validate(myParentLDN, super.getLocator());
        AddMoAttributeName.Id.validate(myId, super.getLocator());

        UnConvertAttributeInterface unConvertAttribute = null;

        for (Iterator iter = myAttributeElements.iterator(); iter.hasNext();) {
            unConvertAttribute = (UnConvertAttributeInterface) iter.next();

            unConvertAttribute.validate();
        }// end for
    }// end validate

    /**
     * Prints with no indentation; nested attribute elements are indented two spaces more than this
     * element.
     */
    public void print(PrintStream aPrintStream) {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "print(PrintStream aPrintStream)",
                    "aPrintStream: " + aPrintStream);
        }// end if

        print(aPrintStream, "");
    }// end print

    /**
     * Writes an XML-like form. Each non-null field adds two spaces, its name, = and the value in
     * quotes. For example, with only id "7" set and no children, the output is indentation, "<",
     * the AddMo name, "  ", the id name, " = \"7\"", then "/>". With children, the tag ends in
     * ">", each child prints at indentation plus two spaces, and a closing tag follows with a
     * blank line after it.
     */
    public void print(PrintStream aPrintStream, String anIndentation) {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20,
                    "print(PrintStream aPrintStream, String anIndentation)", "aPrintStream: "
                            + aPrintStream + "\n\tanIndentation: " + anIndentation);
        }// end if

        aPrintStream.print(anIndentation + "<" + UnConvertStepSubElementName.AddMo.getValue());

        if (myParentLDN != null) {
            aPrintStream.print("  " + AddMoAttributeName.ParentLDN.getValue() + " = \""
                    + myParentLDN + "\"");
        }// end if

        if (myId != null) {
            aPrintStream.print("  " + AddMoAttributeName.Id.getValue() + " = \"" + myId + "\"");
        }// end if

        if (!myAttributeElements.isEmpty()) {
            aPrintStream.println(">");

            UnConvertAttributeInterface unConvertAttribute = null;

            for (Iterator iter = myAttributeElements.iterator(); iter.hasNext();) {
                unConvertAttribute = (UnConvertAttributeInterface) iter.next();

                unConvertAttribute.print(aPrintStream, anIndentation + "  ");
            }// end for

            aPrintStream.println(" </" + UnConvertStepSubElementName.AddMo.getValue() + ">\n");
        } else {
            aPrintStream.println("/>");
        }// end if
    }// end print

    /**
     * Debug text that relies on the list's own toString for the children.
     */
    public String toString() {
        StringBuffer str = new StringBuffer();

        str.append("\n\tAddMo:").append("\n\tParentLDN: ").append(myParentLDN).append("\n\tId: ")
                .append(myId).append("\n\tAttributeElements: ").append(myAttributeElements);

        return str.toString();
    }// end toString

    /**
     * Returns the live list, not a copy, so callers that add to it change what validate and print
     * see.
     */
    public Collection getAttributeElements() {

        return myAttributeElements;
    }// end getAttributeElements

}// end Class
