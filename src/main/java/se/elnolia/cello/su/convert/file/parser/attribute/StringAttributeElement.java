package se.elnolia.cello.su.convert.file.parser.attribute;

import java.io.PrintStream;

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
* The StringAttributeElement class.
* <BR>
* The purpose of the StringAttributeElement class is to ...
* <BR>
*/
public class StringAttributeElement extends XmlElement implements UnConvertAttributeInterface {
	/**
	 * All fields stay null when the matching attribute is absent; print skips null fields and
	 * validate decides if that is an error.
	 */
	private String myName = null;
	private String myValue = null;
	private String myIsAvcNotifier = null;
	
    /**
	 * The StringAttributeElement constructor ...
	 * <BR>
	 * The normal StringAttributeElement
	 * <BR>
	 * @param aName ...
	 * @param aValue ...
	 * @param anIsAvcNotifier ...
	 */
	public StringAttributeElement(String aName, String aValue, String anIsAvcNotifier) {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "StringAttributeElement(String aName, String aValue, String anIsAvcNotifier)", "aName: " + aName + "\n\taValue: " + aValue + "\n\tanIsAvcNotifier: " + anIsAvcNotifier);
		}
		myName = aName;
		myValue = aValue;
		myIsAvcNotifier = anIsAvcNotifier;
	}
	
    /**
	 * The StringAttributeElement constructor ...
	 * <BR>
	 * The normal StringAttributeElement
	 * <BR>
	 * @param anAttributeList ...
	 * @param aLocator ...
	 * @throws UnknownXML_AttributeException ...
	 */
	public StringAttributeElement(AttributeList anAttributeList, Locator aLocator) throws UnknownXML_AttributeException {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "StringAttributeElement(AttributeList anAttributeList, Locator aLocator)", "anAttributeList: " + anAttributeList + "\n\taLocator: " + LocatorProxy.getLocatorInfo(aLocator));
		}
		
		// The attribute list is checked against the accepted names before any value is read.
		String [ ] theUnknownAttributes = StringAttributeElementAttributeName.verifyNames(anAttributeList);
		
		// A null result is treated the same as unknown names found and goes to the error report.
		if ((theUnknownAttributes == null) || theUnknownAttributes.length > 0) {
			reportUnknownAttribute(getClass(), "StringAttributeElement(AttributeList anAttributeList, Locator aLocator)", UpgradeConvertFileInfoContainer.getUnConvertFilePath(), AttributeParentSubElementName.StringAttribute.getValue(), theUnknownAttributes, aLocator);
		}
		// Name, value and isAvcNotifier are read by their exact attribute names; a missing one
		// gives null.
		myName = anAttributeList.getValue(StringAttributeElementAttributeName.Name.getValue());
		myValue = anAttributeList.getValue(StringAttributeElementAttributeName.Value.getValue());
		myIsAvcNotifier = anAttributeList.getValue(StringAttributeElementAttributeName.IsAvcNotifier.getValue());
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
		
		// A string attribute takes no child elements, so every child name goes to the
		// unknown-element report.
		return reportUnknownElement(getClass(), "createChild(String anElementName, AttributeList anAttributeList, Locator aLocator)", UpgradeConvertFileInfoContainer.getUnConvertFilePath(), AttributeParentSubElementName.StringAttribute.getValue(), anElementName, aLocator);
	}
    
    
    //  Methods from the UnConvertAttributeInterface interface
    //  
    // -----------------------------------------------------------
    public String getName() {
		return myName;
	}
	
	public String getValue() {
		return myValue;
	}
	
	public String getIsAvcNotifier() {
		return myIsAvcNotifier;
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
		// Checks run in order name, value, isAvcNotifier, so the first missing mandatory one is
		// what gets reported.
		StringAttributeElementAttributeName.Name.validate(myName, super.getLocator());
		StringAttributeElementAttributeName.Value.validate(myValue, super.getLocator());
		StringAttributeElementAttributeName.IsAvcNotifier.validate(myIsAvcNotifier, super.getLocator());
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
        // The superclass print runs before this element's own tag is written.
        super.print(aPrintStream, anIndentation);
        aPrintStream.print(anIndentation + "<" + AttributeParentSubElementName.StringAttribute.getValue());
        if (myName != null) {
        	aPrintStream.print("  " + StringAttributeElementAttributeName.Name.getValue() + " = \"" + myName + "\"");
        }
        if (myValue != null) {
        	aPrintStream.print("  " + StringAttributeElementAttributeName.Value.getValue() + " = \"" + myValue + "\"");
        }
        if (myIsAvcNotifier != null) {
        	aPrintStream.print("  " + StringAttributeElementAttributeName.IsAvcNotifier.getValue() + " = \"" + myIsAvcNotifier + "\"");
        }
        // A string attribute is always written as a self-closing tag, since it has no children.
        aPrintStream.println("/>");
	}
	
	public String toString() {
		return "\n\tName: " + myName + "\n\tValue: " + myValue + "\n\tIsAvcNotifier: " + myIsAvcNotifier;
	}	
}
