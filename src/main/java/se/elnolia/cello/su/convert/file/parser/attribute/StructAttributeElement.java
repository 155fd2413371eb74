/*
 * Holds one parsed struct attribute element: a name, an isAvcNotifier string and an ordered list
 * of nested attribute elements, any of which may itself be a struct. It is built either from a
 * parsed attribute list or directly from values. createChild adds one typed child per nested
 * element name and returns that same child object. validate checks this element's own attributes
 * and then each child in list order. print writes the whole tree back out as indented XML-style
 * text.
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

public class StructAttributeElement extends XmlElement implements 
        UnConvertAttributeInterface {
    private String myName = null;
    private String myIsAvcNotifier = null;
    /**
     * Children in the order they were added. The raw list is cast to XML_ElementInterface in
     * createChild and to UnConvertAttributeInterface in validate and print, so every entry must
     * implement both.
     */
    private LinkedList myAttributeElements = new LinkedList();
    
    /**
     * Stores the given list itself, not a copy, so later createChild or addAttributeElement calls
     * also change the caller's list. The list must not be null, because createChild, validate and
     * print use it without a check.
     */
    public StructAttributeElement(final String aName, 
            final LinkedList anAttributeElements, 
            final String anIsAvcNotifier) {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 
                    20, 
                    "StructAttributeElement(String aName, LinkedList anAttributeElements, String anIsAvcNotifier)", 
                    "aName: " +
                    aName + 
                    "\n\tanIsAvcNotifier: " +
                    anIsAvcNotifier + 
                    "\n\tanAttributeElements: " + 
                    anAttributeElements);
        } 
        myName = aName;
        myIsAvcNotifier = anIsAvcNotifier;
        myAttributeElements = anAttributeElements;
    }
    
    /**
     * Builds the element from parsed attributes and starts with an empty child list.
     */
    public StructAttributeElement(final AttributeList anAttributeList,
            final Locator aLocator) throws UnknownXML_AttributeException {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 
                    20, 
                    "StructAttributeElement(AttributeList anAttributeList, Locator aLocator)", 
                    "anAttributeList: " +
                    anAttributeList +
                    "\n\taLocator: " +
                    LocatorProxy.getLocatorInfo(aLocator));
        }
        final String[] unverifiedNames = StructAttributeElementAttributeName
                .verifyNames(anAttributeList);
        // verifyNames returns the names outside the accepted pair. A null result is reported the
        // same way as a non-empty one, and both go to reportUnknownAttribute along with the file
        // path and this element's name.
        if (unverifiedNames == null || unverifiedNames.length > 0) {
            reportUnknownAttribute(getClass(), 
                    "StructAttributeElement(AttributeList anAttributeList, Locator aLocator)", 
                    UpgradeConvertFileInfoContainer.getUnConvertFilePath(),
                    AttributeParentSubElementName.StructAttribute.getValue(),
                    unverifiedNames,
                    aLocator);
        }
        // AttributeList.getValue gives null for a missing attribute, so either field may stay null
        // here and is only checked later by validate.
        myName = anAttributeList.
                getValue(StructAttributeElementAttributeName.Name.getValue());
        myIsAvcNotifier = anAttributeList.
                getValue(StructAttributeElementAttributeName.
                        IsAvcNotifier.getValue());
    }
    
    /**
     * Chooses the child class by exact, case-sensitive comparison of the element name with each
     * attribute kind's name. The new child is appended and then returned as the object that
     * handles the nested element.
     */
    public XML_ElementInterface createChild(final String anElementName,
            final AttributeList anAttributeList,
            final Locator aLocator) throws XML_Exception {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 
                    20, 
                    "createChild(String anElementName, AttributeList anAttributeList, Locator aLocator)", 
                    "anElementName: " +
                    anElementName +
                    "\n\tanAttributeList: " +
                    anAttributeList +
                    "\n\taLocator: " +
                    LocatorProxy.getLocatorInfo(aLocator));
        }
        if (anElementName.
                equals(AttributeParentSubElementName.
                        BooleanAttribute.getValue())) {
            myAttributeElements.add(new BooleanAttributeElement(
                    anAttributeList,
                    aLocator));
            // getLast is the child just added, because add appends at the tail.
            return (XML_ElementInterface) myAttributeElements.getLast();
        } else if (anElementName.
                equals(AttributeParentSubElementName.
                        FloatAttribute.getValue())) {
            myAttributeElements.add(new FloatAttributeElement(
                    anAttributeList, 
                    aLocator));
            return (XML_ElementInterface) myAttributeElements.getLast();
        } else if (anElementName.
                equals(AttributeParentSubElementName.
                        IntegerAttribute.getValue())) {
            myAttributeElements.add(new IntegerAttributeElement(
                    anAttributeList, 
                    aLocator));
            return (XML_ElementInterface) myAttributeElements.getLast();
        } else if (anElementName.
                equals(AttributeParentSubElementName.
                        LongAttribute.getValue())) {
            myAttributeElements.add(new LongAttributeElement(
                    anAttributeList, 
                    aLocator));
            return (XML_ElementInterface) myAttributeElements.getLast();
        } else if (anElementName.
                equals(AttributeParentSubElementName.
                        ReferenceAttribute.getValue())) {
            myAttributeElements.add(new ReferenceAttributeElement(
                    anAttributeList, 
                    aLocator));
            return (XML_ElementInterface) myAttributeElements.getLast();
        } else if (anElementName.
                equals(AttributeParentSubElementName.
                        SequenceAttribute.getValue())) {
            myAttributeElements.add(new SequenceAttributeElement(
                    anAttributeList, 
                    aLocator));
            return (XML_ElementInterface) myAttributeElements.getLast();
        } else if (anElementName.
                equals(AttributeParentSubElementName.
                        StringAttribute.getValue())) {
            myAttributeElements.add(new StringAttributeElement(
                    anAttributeList, 
                    aLocator));
            return (XML_ElementInterface) myAttributeElements.getLast();
        } else if (anElementName.
                equals(AttributeParentSubElementName.
                        StructAttribute.getValue())) {
            // A nested struct uses this same class, so structs can nest to any depth, each holding
            // its own child list.
            myAttributeElements.add(new StructAttributeElement(
                    anAttributeList, 
                    aLocator));
            return (XML_ElementInterface) myAttributeElements.getLast();
        }
        // Any name that matches no attribute kind ends up here, and this method returns whatever
        // reportUnknownElement returns.
        return reportUnknownElement(getClass(),
                "createChild(String anElementName, AttributeList anAttributeList, Locator aLocator)",
                UpgradeConvertFileInfoContainer.getUnConvertFilePath(),
                AttributeParentSubElementName.StructAttribute.getValue(),
                anElementName, 
                aLocator);
    }
    
    /**
     * Checks name and isAvcNotifier against the locator held by the base class, then validates
     * each child recursively. The first ValidateException ends the method, so children after it
     * are not checked.
     */
    public void validate() throws ValidateException {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 
                    20, 
                    "validate( )");
        }
        StructAttributeElementAttributeName.Name.
                validate(myName, 
                        super.getLocator());
        StructAttributeElementAttributeName.IsAvcNotifier.
                validate(myIsAvcNotifier, 
                        super.getLocator());
        for (UnConvertAttributeInterface theAttributeElement
                : (LinkedList<UnConvertAttributeInterface>) myAttributeElements) {
            if (Trace.valid(getClass(), 22)) {
                Trace.debug(getClass(), 
                        22, 
                        "validate( )",
                        "Calling attribute on theAttributeElement: " +
                        theAttributeElement);
            }
            theAttributeElement.validate();
        }
    }
    
    public void print(final PrintStream aPrintStream) {
        if (Trace.valid(getClass(), 4)) {
            Trace.debug("print(PrintStream aPrintStream)", 
                    "aPrintStream: " +
                    aPrintStream);
        }
        print(aPrintStream, "");
    }
    /**
     * Prints the opening tag, then each child indented two more spaces, then the closing tag. For
     * example, with indentation "", name "a" and isAvcNotifier "true", the first line is the tag
     * followed by  name = "a"  isAvcNotifier = "true">, with two spaces before each attribute. An
     * attribute whose value is null is left out.
     */
    public void print(final PrintStream aPrintStream, 
            final String anIndentation) {
        if (Trace.valid(getClass(), 4)) {
            Trace.debug("print(PrintStream aPrintStream, String anIndentation)", 
                    "aPrintStream: " +
                    aPrintStream + 
                    "\n\tanIndentation: " +
                    anIndentation);
        }
        aPrintStream.print(anIndentation + "<" +
                AttributeParentSubElementName.
                StructAttribute.getValue());
        if (myName != null) {
            aPrintStream.print("  " + 
                    StructAttributeElementAttributeName.
                    Name.getValue() + 
                    " = \"" +
                    myName + 
                    "\"");
        }
        if (myIsAvcNotifier != null) {
            aPrintStream.print("  " + 
                    StructAttributeElementAttributeName.
                    IsAvcNotifier.getValue() + 
                    " = \"" +
                    myIsAvcNotifier + 
                    "\"");
        }
        aPrintStream.println(">");
        if (myAttributeElements.isEmpty() == false) {
            for (UnConvertAttributeInterface theAttributeElement
                    : (LinkedList<UnConvertAttributeInterface>) myAttributeElements) {
                theAttributeElement.print(aPrintStream, 
                        anIndentation + "  ");
            }
        }
        aPrintStream.println(anIndentation + "</" +
                AttributeParentSubElementName.
                StructAttribute.getValue() + ">");
    }
    /**
     * Appends the element without checking it; it is checked only when validate runs on this
     * struct.
     */
    public void addAttributeElement(UnConvertAttributeInterface anElement)
    {
        myAttributeElements.add(anElement);
    }
    /**
     * Returns the live list, so changes made through it affect this element.
     */
    public LinkedList getAttributeElements()
    {
        return myAttributeElements;
    }
    public String getName() {
        return myName;
    }
    /**
     * Always null, because a struct has no scalar value; its content is the child list.
     */
    public String getValue() {
        return null;
    }    
    
    public String getIsAvcNotifier() {
        return myIsAvcNotifier;
    }    
    /**
     * The Value label shows the child list, which matches what getValue would mean for a struct.
     */
    public String toString()
    {
        return "\n\tName: " +
                myName + 
                "\n\tValue: " +
                myAttributeElements + 
                "\n\tIsAvcNotifier: " +
                myIsAvcNotifier;
    }
}
