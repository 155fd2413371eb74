/*
 * Represents one leaf element with three attributes and no children: a sub-parent LDN, an MO type
 * name and an identity. The parse-time constructor checks the attribute names and copies the three
 * values. create() refuses every child element, print() writes the element back as a self-closing
 * tag, and validate() applies each attribute's rule from MoConfigurationAttributeName. The setters
 * change values without any checking, so only validate() catches a mandatory value set to null.
 */
package se.elnolia.cello.sudom.parser.dom.piutype;

import java.io.PrintStream;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.sudom.extif.sudom.proxy.piutype.MoConfigurationInterface;
import se.elnolia.cello.sudom.parser.ParseException;
import se.elnolia.cello.sudom.parser.UnexpectedAttributeException;
import se.elnolia.cello.sudom.parser.dom.DocumentObjectInterface;
import se.elnolia.cello.sudom.parser.dom.ParsedData;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

//
// SUDOM PARSER
//
public class MoConfiguration extends ParsedData  
implements DocumentObjectInterface, 
	   MoConfigurationInterface
{
    
    //--------------------------------------------------------------------------
    //members
    //--------------------------------------------------------------------------
    private String mySubParentLdn = null;
    /**
     * Null until set from the attribute or a setter, like the other two attribute fields.
     */
    private String myMoTypeName = null;
    private String myIdentity = null;
    
    //--------------------------------------------------------------------------
    //Constructor
    //--------------------------------------------------------------------------
    public MoConfiguration(AttributeList anAttributeList, Locator aLocator)
    throws UnexpectedAttributeException {
	// Stores the locator so validate() can report the element's position through getLocatorData().
	super(aLocator);

        if (UpgradeTrace.valid(this.getClass(), 25))
            UpgradeTrace.debug(this.getClass(), 25,
                               "MoConfiguration(AttributeList anAttributeList, Locator aLocator)",
                               "anAttributeList: " + anAttributeList +
                               "\n\taLocator: " + aLocator);
        
        
	// Checks the attribute names against the three known ones; only an empty result skips
	// handleUnexpectedAttribute.
	String[] missing = MoConfigurationAttributeName.verifyNames(anAttributeList);
	if ((missing == null) || (missing.length > 0)) {
	    // Uses the element name text from PiuTypeSubElementName, so the report names the same
	    // element that print() writes.
	    super.handleUnexpectedAttribute(
					    "MoConfiguration(AttributeList anAttributeList, Locator aLocator)",
					    PiuTypeSubElementName.MoConfiguration.getValue(),
					    missing,
					    aLocator);
	}
	// Each value is read on its own and is null when that attribute is absent; only validate()
	// turns that into an error.
	mySubParentLdn = anAttributeList.getValue(MoConfigurationAttributeName.SubParentLdn.getValue());
	myMoTypeName = anAttributeList.getValue(MoConfigurationAttributeName.MoTypeName.getValue());
	myIdentity = anAttributeList.getValue(MoConfigurationAttributeName.Identity.getValue());
    }
    
    
    //--------------------------------------------------------------------------
    //create
    //--------------------------------------------------------------------------
    public DocumentObjectInterface create(String aDocumentObjectName,
					  AttributeList anAttributeList,
					  Locator aLocator)
    throws ParseException
    {
        if (UpgradeTrace.valid(this.getClass(), 25))
            UpgradeTrace.debug(this.getClass(), 25,
                               "create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
                               "aDocumentObjectName: " + aDocumentObjectName +
                               "\n\tanAttributeList: " + anAttributeList +
                               "\n\taLocator: " + aLocator);
        
	// This element has no children, so every nested element name goes to the unexpected-element
	// handler.
	return super.handleUnexpectedElement("create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
						 PiuTypeSubElementName.MoConfiguration.getValue(),
						 aDocumentObjectName,
						 aLocator);
    }
    
    
    
    //--------------------------------------------------------------------------
    //print
    //--------------------------------------------------------------------------
    public void print(PrintStream aPrintStream, String anIndentation) {
	
        if (UpgradeTrace.valid(this.getClass(), 25))
            UpgradeTrace.debug(this.getClass(), 25,
                               "print(PrintStream aPrintStream, String anIndentation)",
                               "aPrintStream: " + aPrintStream +
                               "\n\tanIndentation: " + anIndentation);
        
	aPrintStream.println(anIndentation + "<" + PiuTypeSubElementName.MoConfiguration.getValue());
	
	// Null attributes are left out, so an object with none set prints only the opening line and
	// the closing marker.
	if (this.mySubParentLdn != null) {
	    aPrintStream.println(anIndentation + "  " + MoConfigurationAttributeName.SubParentLdn.getValue() + " = \"" 
				 + this.mySubParentLdn + "\"");
	}
	
	if (this.myMoTypeName != null) {
	    aPrintStream.println(anIndentation + "  " + MoConfigurationAttributeName.MoTypeName.getValue() + " = \"" 
				 + this.myMoTypeName + "\"");
	}
	
	if (this.myIdentity != null) {
	    aPrintStream.println(anIndentation + "  " + MoConfigurationAttributeName.Identity.getValue() + " = \"" 
				 + this.myIdentity + "\"");
	}
	
	// Closes as an empty element because this type never holds children.
	aPrintStream.println(anIndentation + "/>");
	
	return;
    }
    
    //--------------------------------------------------------------------------
    //validate
    //--------------------------------------------------------------------------
    public void validate() throws ValidateException {
	
        if (UpgradeTrace.valid(this.getClass(), 25))
            UpgradeTrace.debug(this.getClass(), 25,
                               "validate( )");

        // Attributes are checked in a fixed order, and the first ValidateException stops the rest,
        // so an error for moTypeName hides any for identity.
        MoConfigurationAttributeName.SubParentLdn.validate(this.mySubParentLdn,super.getLocatorData());
        MoConfigurationAttributeName.MoTypeName.validate(this.myMoTypeName,super.getLocatorData());
        MoConfigurationAttributeName.Identity.validate(this.myIdentity,super.getLocatorData());
    }
    
    //--------------------------------------------------------------------------
    //get methodes
    //--------------------------------------------------------------------------
    public String getSubParentLdn(){
        // Each getter writes a trace line when tracing is on and returns the stored value, which
        // may be null.
        if (UpgradeTrace.valid(this.getClass(), 25))
            UpgradeTrace.debug(this.getClass(), 25,
                               "getSubParentLdn( )");

	return this.mySubParentLdn;
    }
    public String getMoTypeName(){
        if (UpgradeTrace.valid(this.getClass(), 25))
            UpgradeTrace.debug(this.getClass(), 25,
                               "getMoTypeName( )");

	return this.myMoTypeName;
    }
    public String getIdentity(){
        if (UpgradeTrace.valid(this.getClass(), 25))
            UpgradeTrace.debug(this.getClass(), 25,
                               "getIdentity( )");

	return this.myIdentity;
    }
    
    //--------------------------------------------------------------------------
    //set methodes
    //--------------------------------------------------------------------------
    public void setSubParentLdn(String aSubParentLdn){

        // Each setter stores the value as given, null included, without checking; call validate()
        // afterwards to catch a missing mandatory value.
        if (UpgradeTrace.valid(this.getClass(), 25))
            UpgradeTrace.debug(this.getClass(), 25,
                               "setSubParentLdn(String aSubParentLdn)",
                               "aSubParentLdn: " + aSubParentLdn);

	this.mySubParentLdn = aSubParentLdn;
    }
    public void setMoTypeName(String aMoTypeName){

        if (UpgradeTrace.valid(this.getClass(), 25))
            UpgradeTrace.debug(this.getClass(), 25,
                               "setMoTypeName(String anMoTypeName)",
                               "anMoTypeName: " + aMoTypeName);

	this.myMoTypeName = aMoTypeName;
    }
    public void setIdentity(String anIdentity){

        if (UpgradeTrace.valid(this.getClass(), 25))
            UpgradeTrace.debug(this.getClass(), 25,
                               "setIdentity(String anIdentity)",
                               "anIdentity: " + anIdentity);

	this.myIdentity = anIdentity;
    }
}
