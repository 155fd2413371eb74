/*
 * Holds one DeleteAttribute step: the LDN of the managed object and an ordered list of typed
 * attribute child elements naming what to remove. It is filled either directly through the value
 * constructor and addAttributeElement, or while parsing, where the constructor reads the tag's
 * attributes and createChild adds one element for each nested attribute tag. validate() and
 * print() walk the same list in insertion order.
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

public class DeleteAttributeElement extends XmlElement implements UnConvertActionInterface {    

    /**
     * Child attribute elements in insertion order. createChild and addAttributeElement both append
     * here. The value constructor swaps in the caller's list, which must not be null because
     * validate and print iterate it.
     */
    private LinkedList myAttributeElements = new LinkedList();
    
    /**
     * Null until a constructor sets it; print then leaves the attribute out.
     */
    private String myMoLdn = null;
    
    
    /**
     * Keeps the caller's list itself, not a copy, so both sides share later changes.
     */
    public DeleteAttributeElement(String aMoLDN,
                                   LinkedList anAttributeElements) {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(),20, "DeleteAttributeElement(String aMoLdn, LinkedList anAttributeElements))",
                        "aMoLdn: " + aMoLDN + "\n\tanAttributeElements");
        }// end if
            
        myMoLdn = aMoLDN;
        myAttributeElements = anAttributeElements;
    }// end Constructor
        
    /**
     * Parsing constructor: checks the attribute names, then stores the moLdn value without
     * checking it.
     */
    public DeleteAttributeElement(AttributeList anAttributeList, Locator aLocator) throws UnknownXML_AttributeException {
            
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(),20, "DeleteAttributeElement(AttributeList anAttributeList, Locator aLocator)", 
                        "anAttributeList: " + anAttributeList + "\n\taLocator: " + LocatorProxy.getLocatorInfo(aLocator));
        }// end if
            
        // Only moLdn is allowed. A null result or any unknown name is passed to
        // reportUnknownAttribute; only an empty array skips it.
        String[] aUnknownAttributes = DeleteAttributeAttributeName.verifyNames(anAttributeList);
        if ((aUnknownAttributes == null) || (aUnknownAttributes.length > 0)) {
            this.reportUnknownAttribute(this.getClass(),"DeleteAttributeElement(AttributeList anAttributeList, Locator aLocator)", 
                                        UpgradeConvertFileInfoContainer.getUnConvertFilePath(), UnConvertStepSubElementName.DeleteAttribute.getValue(), 
                                        aUnknownAttributes, aLocator);
        }// end if
            
        // A missing attribute gives null from the SAX AttributeList, which validate() later
        // checks.
        myMoLdn = anAttributeList.getValue(AddAttributeAttributeName.MoLdn.getValue());
    }// end Constructor
        
    /**
     * Dispatches on the exact child tag name. A known attribute type is created, appended and
     * returned so its content can be fed to it. Any other name goes to reportUnknownElement and
     * adds nothing.
     */
    public XML_ElementInterface createChild(String anElementName, AttributeList anAttributeList, Locator aLocator) throws XML_Exception {
            
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(),20, "createChild(String anElementName, AttributeList anAttributeList, Locator aLocator)", 
                        "anElementName: " + anElementName+ "\n\tanAttributeList: " + anAttributeList + "\n\taLocator: " + LocatorProxy.getLocatorInfo(aLocator));
        }// end if
            
        if (anElementName.equals(AttributeParentSubElementName.BooleanAttribute.getValue())) {// startBooleanAttributeElement
            myAttributeElements.add(new BooleanAttributeElement(anAttributeList, aLocator));

            // getLast is the element appended just above, so this cast cannot fail.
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
        }else {
            return this.reportUnknownElement(this.getClass(),
                                             "createChild(String anElementName, AttributeList anAttributeList, Locator aLocator)",
                                             UpgradeConvertFileInfoContainer.getUnConvertFilePath(),
                                             UnConvertStepSubElementName.DeleteAttribute.getValue(), anElementName, aLocator);
        }// end if
    }// end createChild    
        
    public String getMoLdn() {
        return myMoLdn;
    }// end getMoLdn
        
    /**
     * Returns the live list; changes through it affect validate and print.
     */
    public Collection getAttributeElements() {
        return myAttributeElements;
    }// end getAttributeElements
        
    
    
    /**
     * Appends after any elements already parsed or passed in, so it adds to the list rather than
     * replacing it.
     */
    public void addAttributeElement(UnConvertAttributeInterface anUnConvertAttribute) {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(),20, " addAttributeElement(UnConvertAttributeInterface anUnConvertAttribute)",
                        "anUnConvertAttribute: " + anUnConvertAttribute);
        }// end if

        myAttributeElements.add(anUnConvertAttribute);
    }// end addAttributeElement

        

    /**
     * Checks the LDN first, then each child in list order. The first ValidateException ends the
     * walk.
     */
    public void validate() throws ValidateException {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(),20, "validate( )");
        }// end if
            
        AddAttributeAttributeName.MoLdn.validate(myMoLdn, super.getLocator());
    
        UnConvertAttributeInterface unConvertAttribute = null;
                
        for (Iterator anIterator = myAttributeElements.iterator(); anIterator.hasNext();) {
            unConvertAttribute = (UnConvertAttributeInterface) anIterator.next();
                
            unConvertAttribute.validate();
        }// end for
    }// end validate    
        
    /**
     * Starts printing at column zero.
     */
    public void print(PrintStream aPrintStream) {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(),20, "print(PrintStream aPrintStream)", 
                        "aPrintStream: " +  aPrintStream);
        }// end if

        print(aPrintStream, "");
    }// end print    
        
        
    /**
     * Unlike AddMoElement, the opening tag always ends with ">" and a closing tag is always
     * written, followed by a blank line, even when there are no children. Children are printed at
     * this indentation plus two spaces.
     */
    public void print(PrintStream aPrintStream, String anIndentation) {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(),20, "print(PrintStream aPrintStream, String anIndentation)",
                        "aPrintStream: "+aPrintStream + "\n\tanIndentation: "+anIndentation);
        }// end if
            
        aPrintStream.print(anIndentation+"<"+UnConvertStepSubElementName.DeleteAttribute.getValue());
            
        if (myMoLdn != null) {
            // The attribute text starts with the indentation again and then two spaces, so at
            // indentation "  " it is preceded by four spaces on the tag line.
            aPrintStream.print(anIndentation+"  "+AddAttributeAttributeName.MoLdn.getValue()+" = \""+myMoLdn+"\"");
        }// end if
            
        aPrintStream.println(">");
            
        if (!myAttributeElements.isEmpty()) {
            UnConvertAttributeInterface unConvertAttribute = null;
                
            for (Iterator anIterator = myAttributeElements.iterator(); anIterator.hasNext();) {
                unConvertAttribute = (UnConvertAttributeInterface) anIterator.next();
                    
                unConvertAttribute.print(aPrintStream, anIndentation+"  ");
            }// end for
        }// end if        
            
        aPrintStream.println(anIndentation+"</"+UnConvertStepSubElementName.DeleteAttribute.getValue()+">\n");

    }// end print    
    
    
    /**
     * Debug text that uses the list's own toString for the children.
     */
    public String toString() {
        StringBuffer str = new StringBuffer();

        str.append("\n\tDeleteAttribute:").append("\n\tMoLdn: ").append(myMoLdn).append("\n\tAttributeElements: ").append(
                        myAttributeElements);

        return str.toString();
    }// end toString
    
}// end Class
