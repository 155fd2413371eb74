/*
 * Holds one boolean-attribute element of the file being converted as three strings: name, value
 * and isAvcNotifier. It is built either directly from values or from a SAX attribute list. In the
 * second case the attribute names are first checked against BooleanAttributeElementAttributeName,
 * and construction stops with an exception on any unknown name. The element takes no children.
 * validate() checks each stored string through the matching BooleanAttributeElementAttributeName
 * constant, using the locator kept by XmlElement. print() writes the element back as one
 * self-closing tag.
 */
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

public class BooleanAttributeElement extends XmlElement implements UnConvertAttributeInterface 
{
    private String myName          = null;
    private String myValue         = null;
    private String myIsAvcNotifier = null;

    /**
     * Sets the three fields as given without any checks; validate() must be called separately to
     * check them.
     */
    public BooleanAttributeElement( String aName, String aValue, String anIsAvcNotifier)
    {
        super();
        if (Trace.valid( getClass(), 0x14))
            Trace.debug( getClass(), 0x14, "BooleanAttributeElement(String aName, String aValue, String anIsAvcNotifier)", 
                                    "aName: " + aName + "\n\taValue: " + aValue + "\n\tanIsAvcNotifier: " + anIsAvcNotifier );
        myName          = aName;
        myValue         = aValue;
        myIsAvcNotifier = anIsAvcNotifier;
    }
    
    public BooleanAttributeElement( AttributeList anAttributeList, Locator aLocator) throws UnknownXML_AttributeException
    {
        super();
        if (Trace.valid( getClass(), 0x14))
            Trace.debug( getClass(), 0x14, "BooleanAttributeElement(AttributeList anAttributeList, Locator aLocator)",
                     "anAttributeList: " + anAttributeList + "\n\taLocator: " + LocatorProxy.getLocatorInfo( aLocator) );
        
        String[] illegalAttributes = BooleanAttributeElementAttributeName.verifyNames( anAttributeList);
        
        // A null result from verifyNames is treated the same as a list of unknown names, so both
        // end in reportUnknownAttribute.
        if ( illegalAttributes == null || illegalAttributes.length > 0)
        {
            // Exception will be thrown here !
            reportUnknownAttribute( getClass(), "BooleanAttributeElement(AttributeList anAttributeList, Locator aLocator)", 
                                    UpgradeConvertFileInfoContainer.getUnConvertFilePath(), 
                                    AttributeParentSubElementName.BooleanAttribute.getValue(), illegalAttributes, aLocator);
        }
        
        // SAX returns null for an attribute that is not in the list, so each missing attribute
        // leaves its field null; print() then skips it and validate() passes it through the null
        // checks.
        myName          = anAttributeList.getValue( BooleanAttributeElementAttributeName.Name.getValue());
        myValue         = anAttributeList.getValue( BooleanAttributeElementAttributeName.Value.getValue());
        myIsAvcNotifier = anAttributeList.getValue( BooleanAttributeElementAttributeName.IsAvcNotifier.getValue());
        return;
    }
    
    public XML_ElementInterface createChild( String anElementName, AttributeList anAttributeList,
                                             Locator aLocator) throws XML_Exception
    {
        if (Trace.valid( getClass(), 0x14))
            Trace.debug( getClass(), 0x14, "createChild(String anElementName, AttributeList anAttributeList, Locator aLocator)", 
                                    "anElementName: " + anElementName +
                                    "\n\tanAttributeList: " + anAttributeList + 
                                    "\n\taLocator: " + LocatorProxy.getLocatorInfo( aLocator) );
        // Every child name, whatever it is, is handed to reportUnknownElement, so a valid file
        // never nests anything inside this element.
        XML_ElementInterface child = null;
        // Abstract method in superclass XmlElement()
        // Exception will be thrown if unknown element
        child = reportUnknownElement( getClass(), 
                                      "createChild(String anElementName, AttributeList anAttributeList, Locator aLocator)",
                                      UpgradeConvertFileInfoContainer.getUnConvertFilePath(),
                                      AttributeParentSubElementName.BooleanAttribute.getValue(), anElementName, aLocator);
        return(child);
    }
    
    // Public methods
    
    public String getName()
    {
        return(myName);
    }
    
    public String getValue()
    {
        return(myValue);
    }
    
    public String getIsAvcNotifier()
    {
        return(myIsAvcNotifier);
    }
    
    
    /**
     * The checks run in the order name, value, isAvcNotifier, and the first failure stops the
     * rest. Value and isAvcNotifier must be "true" or "false" in any letter case, while name gets
     * only the base XmlProperty check.
     */
    public void validate() throws ValidateException
    {
        if (Trace.valid( getClass(), 0x14))
            Trace.debug( getClass(), 0x14, "validate( )");
        
        BooleanAttributeElementAttributeName.Name.validate( myName, super.getLocator());
        BooleanAttributeElementAttributeName.Value.validate( myValue, super.getLocator());
        BooleanAttributeElementAttributeName.IsAvcNotifier.validate( myIsAvcNotifier, super.getLocator());
    }
    
    /**
     * Delegates with an empty indentation, so the tag starts at the left margin.
     */
    public void print( PrintStream aPrintStream)
    {
        if (Trace.valid( getClass(), 0x04))
            Trace.debug( "print(PrintStream aPrintStream)", "aPrintStream: " + aPrintStream);
        print( aPrintStream, "");
        return;
    }
    
    public void print( PrintStream aPrintStream, String anIndentation)
    {
        if (Trace.valid( getClass(), 0x04))
            Trace.debug( "print(PrintStream aPrintStream, String anIndentation)", "aPrintStream: " + aPrintStream + "\n\tanIndentation: " + anIndentation);
        // The superclass output comes before this element's own tag.
        super.print( aPrintStream, anIndentation);
	// For example, with name "a", value "true" and isAvcNotifier null, this prints the
	// indentation, "<", the element name, then  name = "a"  value = "true", and finally "/>" with
	// a newline.
	aPrintStream.print( anIndentation + "<" + AttributeParentSubElementName.BooleanAttribute.getValue());
	if ( myName != null)
	   aPrintStream.print("  " + BooleanAttributeElementAttributeName.Name.getValue() + " = " + "\"" + myName + "\"");
	if ( myValue != null)
	   aPrintStream.print("  " + BooleanAttributeElementAttributeName.Value.getValue() + " = " + "\"" + myValue + "\"");
	if ( myIsAvcNotifier != null)
	   aPrintStream.print("  " + BooleanAttributeElementAttributeName.IsAvcNotifier.getValue() + " = " + "\"" + myIsAvcNotifier + "\"");
	aPrintStream.println( "/>");
    }

    /**
     * Unlike print(), this includes absent attributes, shown as the text "null", and the result
     * starts with a newline and a tab.
     */
    public String toString()
    {
    	return(   "\n\t" + "Name: " + myName + "\n\tValue: " + myValue + "\n\tIsAvcNotifier: " + myIsAvcNotifier);
    }
}
