/*
 * Holds a named list of PiuTypeRef entries, built either from a SAX parse or directly in code, and
 * writes it back out as markup. During parsing the Locator constructor reads the attributes, and
 * create() adds one PiuTypeRef per matching child element. Code can instead use the String
 * constructor and the add and set methods. All entries live in one Vector that print(),
 * validate(), toString() and both getters share, and the getters hand out that same Vector rather
 * than a copy. validate() is meant to run once the list is filled, since it checks the name, then
 * the child list as a whole, then each child.
 */
package se.elnolia.cello.sudom.parser.dom.nodetypespecificpiutypelist;

import java.io.PrintStream;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Vector;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.sudom.extif.eq.suaccess.sudom.ProductNumberAndRevisionInterface;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumberAndRevision;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumbersAndRevisions;
import se.elnolia.cello.sudom.parser.ParseException;
import se.elnolia.cello.sudom.parser.UnexpectedAttributeException;
import se.elnolia.cello.sudom.parser.dom.DocumentObjectInterface;
import se.elnolia.cello.sudom.parser.dom.ParsedData;
import se.elnolia.cello.sudom.parser.dom.repertoire.PiuTypeRef;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;
import se.elnolia.cello.sudom.proxy.nodetypespecificpiutypelist.NodeTypeSpecificPiuTypeListInterface;

//
// SUDOM PARSER
//
public class NodeTypeSpecificPiuTypeList extends ParsedData  
implements DocumentObjectInterface,
           NodeTypeSpecificPiuTypeListInterface
{

    
    /**
     * Ordered list of PiuTypeRef objects in the order they were added; every add path appends
     * here, and setPiuTypes empties it first.
     */
    private Vector myPiuTypeRefs = new Vector(1);
    
    /**
     * Stays null when the name attribute is absent or when null is passed to the String
     * constructor; print() then skips the attribute and validate() hands the null to the Name
     * check.
     */
    private String myName = null;



    //--------------------------------------------------------------------------
    //Constructor
    //--------------------------------------------------------------------------
    public NodeTypeSpecificPiuTypeList(AttributeList anAttributeList, Locator aLocator)
    throws UnexpectedAttributeException {
	// Gives the locator to ParsedData, which validate() later reads back through getLocatorData()
	// when reporting errors.
	super(aLocator);

        if (UpgradeTrace.valid(this.getClass(), 25))
            UpgradeTrace.debug(this.getClass(), 25,
                               "NodeTypeSpecificPiuTypeList(AttributeList anAttributeList, Locator aLocator)",
                               "anAttributeList: " + anAttributeList +
                               "\n\taLocator: " + aLocator);
        
        
	// Only an empty array counts as passing; a null or non-empty result is handed to
	// handleUnexpectedAttribute together with the locator.
	String[] missing = NodeTypeSpecificPiuTypeListAttributeName.verifyNames(anAttributeList);

	if ((missing == null) || (missing.length > 0)) {
	    super.handleUnexpectedAttribute(
						    "NodeTypeSpecificPiuTypeList(AttributeList anAttributeList, Locator aLocator)",
						    "NodeTypeSpecificPiuTypeList",
						    missing,
						    aLocator);
	}
	// Reached whenever handleUnexpectedAttribute returns instead of throwing; SAX getValue yields
	// null for an absent attribute, which leaves myName null.
	myName = anAttributeList.getValue(NodeTypeSpecificPiuTypeListAttributeName.Name.getValue());

    }


    /**
     * Builds the list in code with no Locator and no entries.
     */
    public NodeTypeSpecificPiuTypeList(String aName) {
        if (UpgradeTrace.valid(this.getClass(), 25))
            UpgradeTrace.debug(this.getClass(), 25,
                               "NodeTypeSpecificPiuTypeList(String aName)");
        
	myName = aName;
    }    

    /**
     * Stores a new ProductNumberAndRevision made from the number and revision rather than the
     * given object itself; a null argument throws NullPointerException before anything is added.
     */
    public void addPiuType (ProductNumberAndRevisionInterface aProductNumberAndRevisionInterface){
	PiuTypeRef piuTypeRef = new PiuTypeRef(new ProductNumberAndRevision (aProductNumberAndRevisionInterface.getProductNumber(),
									     aProductNumberAndRevisionInterface.getRevision()));
	myPiuTypeRefs.add(piuTypeRef);
    }



    //--------------------------------------------------------------------------
    //addPiuTypeRef
    //--------------------------------------------------------------------------
    public void addPiuTypeRef(PiuTypeRef aPiuTypeRef) {
	
        if (UpgradeTrace.valid(this.getClass(), 25))
            UpgradeTrace.debug(this.getClass(), 25,
                               "addPiuTypeRef(PiuTypeRef aPiuTypeRef)");
	
	// Appends without checks, so duplicates are kept, and a null entry would later throw
	// NullPointerException in print() or validate().
	myPiuTypeRefs.addElement(aPiuTypeRef); 
    }

    
    //--------------------------------------------------------------------------
    //getName
    //--------------------------------------------------------------------------
    public String getName() {
	return myName;
    }
    
    
    /**
     * Returns the live entry Vector typed as Collection; its elements are the stored PiuTypeRef
     * objects, and adding or removing through it changes this list.
     */
    public Collection getProductNumberAndRevisionInterfacesForPiuTypes() {
	
        if (UpgradeTrace.valid(this.getClass(), 25))
            UpgradeTrace.debug(this.getClass(), 25,
                               "getProductNumberAndRevisionInterfacesForPiuTypes()");
	
	return (Collection) myPiuTypeRefs;
    }
    
    
    
    
    //--------------------------------------------------------------------------
    //getPiuTypeRefs
    //--------------------------------------------------------------------------
    public Vector getPiuTypeRefs() {
	
        if (UpgradeTrace.valid(this.getClass(), 25))
            UpgradeTrace.debug(this.getClass(), 25,
                               "getPiuTypeRefs( )");
	
	// Same Vector as the field; anything added through it must be a PiuTypeRef, or print() and
	// validate() fail on the cast.
	return myPiuTypeRefs; 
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
        
	// PiuTypeRef is the only child element accepted; the name must match exactly, and a null name
	// throws NullPointerException here.
	if (aDocumentObjectName.equals(
				       NodeTypeSpecificPiuTypeListSubElementName.PiuTypeRef.getValue())) {
	    // The returned object is the one stored in the list, so anything the caller later does to
	    // it shows up in this list too.
	    return createPiuTypeRef(anAttributeList, aLocator);
	    
	} else {
	    // Any other element name goes to the ParsedData handler, and whatever it returns, if it
	    // does not throw, becomes this create() result.
	    return super.handleUnexpectedElement("create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
							 "NodeTypeSpecificPiuTypeList",
							 aDocumentObjectName,
							 aLocator);
	}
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
        
	// An empty list prints nothing at all, not even the opening tag or the name.
	if ( !(myPiuTypeRefs.isEmpty()) ) {
	    
	    aPrintStream.println(anIndentation + "<" + "NodeTypeSpecificPiuTypeList");
	    
	    if(myName !=null)
		aPrintStream.println(anIndentation + "  " + NodeTypeSpecificPiuTypeListAttributeName.Name.getValue() + " = \"" + myName + "\"");
	    	    	    
	    // close the tag
	    aPrintStream.println(anIndentation + "  " + ">");
	    
	    // Children print in insertion order with two more spaces of indentation; for example, an
	    // indentation of two spaces puts each PiuTypeRef at four.
	    Enumeration e = myPiuTypeRefs.elements();

	    while (e.hasMoreElements())
		((PiuTypeRef)e.nextElement()).print(aPrintStream, anIndentation + "  ");
	    
	    aPrintStream.println(anIndentation + "</" + 
				 "NodeTypeSpecificPiuTypeList" + 
				 ">");
	}
	
	return;
    }
    
    
    
    
    //--------------------------------------------------------------------------
    //validate
    //--------------------------------------------------------------------------
    public void validate() throws ValidateException {
	
        if (UpgradeTrace.valid(this.getClass(), 25))
            UpgradeTrace.debug(this.getClass(), 25,
                               "validate( )");
        
	// Checks run in a fixed order: name, then the list as a whole, then each child. The first
	// ValidateException stops the rest, so a name error hides any child errors.
	NodeTypeSpecificPiuTypeListAttributeName.Name.validate(myName, super.getLocatorData());
	// Checks the whole Vector against the PiuTypeRef element rule, in the context of the parent
	// element, before any single child is looked at.
	NodeTypeSpecificPiuTypeListSubElementName.PiuTypeRef.validate(myPiuTypeRefs,
									  super.getLocatorData());
	// validate all the sub-elements
	Enumeration e = myPiuTypeRefs.elements();
	
	// Each child validates itself; an element that is not a PiuTypeRef throws ClassCastException
	// here.
	while (e.hasMoreElements())
	    ((PiuTypeRef)e.nextElement()).validate();
	
    }
    
    
    //--------------------------------------------------------------------------
    //createPiuTypeRef
    //--------------------------------------------------------------------------
    private PiuTypeRef createPiuTypeRef(AttributeList anAttributeList, Locator aLocator)
    throws ParseException {
	
        if (UpgradeTrace.valid(this.getClass(), 25))
            UpgradeTrace.debug(this.getClass(), 25,
                               "createPiuTypeRef(AttributeList anAttributeList, Locator aLocator)",
                               "anAttributeList: " + anAttributeList +
                               "\n\taLocator: " + aLocator);
        
        
	// Attribute parsing happens inside the PiuTypeRef constructor, so a ParseException from it
	// leaves the list unchanged.
	myPiuTypeRefs.addElement(new PiuTypeRef(anAttributeList, aLocator));
	
	// lastElement() is the entry appended on the line above.
	return (PiuTypeRef) myPiuTypeRefs.lastElement();
    }


    /**
     * Appends to any existing entries, one new PiuTypeRef per element of the given container, in
     * its order; it does not look for entries already present.
     */
    public void addPiuTypes (ProductNumbersAndRevisions aProductNumbersAndRevisions){
	
        if (UpgradeTrace.valid(this.getClass(), 25))
            UpgradeTrace.debug(this.getClass(), 25,
                               "addPiuTypes(ProductNumbersAndRevisions aProductNumbersAndRevisions)",
                               "aProductNumbersAndRevisions: " + aProductNumbersAndRevisions);
	
	// A null container throws NullPointerException, and an element that is not a
	// ProductNumberAndRevision throws ClassCastException on the cast below, keeping the entries
	// already appended.
	Enumeration e = aProductNumbersAndRevisions.getElements().elements();
	ProductNumberAndRevision productNumberAndRevision = null;
	while(e.hasMoreElements()) {
	    productNumberAndRevision = (ProductNumberAndRevision)e.nextElement();
	    // Goes through addPiuTypeRef, so each new entry also produces that method's trace line.
	    addPiuTypeRef (new PiuTypeRef(productNumberAndRevision));
	}
    }



    /**
     * Replaces the whole list by clearing it and then filling it like addPiuTypes. Because the
     * clear comes first, a null argument or a failing element leaves the old entries gone and only
     * those added before the failure.
     */
    public void setPiuTypes (ProductNumbersAndRevisions aProductNumbersAndRevisions){

        if (UpgradeTrace.valid(this.getClass(), 25))
            UpgradeTrace.debug(this.getClass(), 25,
                               "setPiuTypes(ProductNumbersAndRevisions aProductNumbersAndRevisions)",
                               "aProductNumbersAndRevisions: " + aProductNumbersAndRevisions);

	myPiuTypeRefs.clear();

	Enumeration e = aProductNumbersAndRevisions.getElements().elements();
	ProductNumberAndRevision productNumberAndRevision = null;
	while(e.hasMoreElements()) {
	    productNumberAndRevision = (ProductNumberAndRevision)e.nextElement();
	    addPiuTypeRef (new PiuTypeRef(productNumberAndRevision));
	}
    }

    

    
    
    //--------------------------------------------------------------------------
    //toString
    //--------------------------------------------------------------------------
    public String toString() {
	
	// Relies on Vector.toString, which shows each element's own toString inside square brackets.
	return
	    "\n\tmyName: " +
	    myName +
	    "\n\tmyPiuTypeRefs: " +
	    myPiuTypeRefs;
	
    }
    
}
