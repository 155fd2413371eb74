/*
 * Holds one empty UpgradeCaseRef element with a single required case attribute. It is built from
 * SAX attributes, where names are checked against UpgradeCaseRefAttributeName, or built directly
 * from a string. validate() checks only that case is present, using the locator from parsing. Two
 * instances are equal when their case strings match. print writes the element back with one
 * attribute per line.
 */
package se.elnolia.cello.sudom.parser.dom.upgradesequence;

import java.io.PrintStream;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.sudom.parser.ParseException;
import se.elnolia.cello.sudom.parser.UnexpectedAttributeException;
import se.elnolia.cello.sudom.parser.dom.DocumentObjectInterface;
import se.elnolia.cello.sudom.parser.dom.ParsedData;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

/**
 * Content model: EMPTY
 * 
 * 
 * <!ELEMENT UpgradeCaseRef EMPTY >
 * <!-- This element refers to a configuration case-->
 *
 * <!ATTLIST UpgradeCaseRef
 *		case CDATA #REQUIRED
 * >
 *
 * <!-- This attribute specifies which configuration case is referred.-->
 * 
 * 
 *  
 */
public class UpgradeCaseRef  extends ParsedData implements DocumentObjectInterface {
    
    /****************************** PRIVATE ATTRIBUTES ******************************/
    
	private String myCase = null;
	
	/****************************** PUBLIC METHODS   ******************************/
	public UpgradeCaseRef(final String aCase) {
		// This constructor passes no locator. It only traces and stores the given case, which may
		// be null until validate() reports it.
		if (UpgradeTrace.valid (this.getClass(), 25)){
	        UpgradeTrace.debug (this.getClass(), 
	        					25, 
	        					"UpgradeCaseRef(String aCase)" , 
	        					"aCase: " + aCase);
	    }
		myCase = aCase;
	}
	
        
        
    /**
     * The parsing constructor records the locator first, so later validation errors can refer to
     * this element's position.
     */
    public UpgradeCaseRef(final AttributeList anAttributeList, final Locator aLocator) throws UnexpectedAttributeException {
        super(aLocator);
        
        if (UpgradeTrace.valid (this.getClass(), 25))
            UpgradeTrace.debug (this.getClass(), 25, "UpgradeCaseRef(AttributeList anAttributeList, Locator aLocator)",
                                "anAttributeList: " + anAttributeList +"\n\taLocator: " + aLocator);
        
        String[] unexpectedAttributeNames = UpgradeCaseRefAttributeName.verifyNames(anAttributeList);
        
        // A null result is handled the same way as a list of unknown names, and both go to
        // handleUnexpectedAttribute.
        if (unexpectedAttributeNames == null || unexpectedAttributeNames.length > 0)
            super.handleUnexpectedAttribute("UpgradeCaseRef(AttributeList anAttributeList, Locator aLocator)",                                    
                                            UpgradeSequenceSubElementName.UpgradeCaseRef.getValue(), unexpectedAttributeNames, aLocator);
        
        /* Extracting Data */        
        myCase = anAttributeList.getValue(UpgradeCaseRefAttributeName.Case.getValue() );
    }

    public DocumentObjectInterface create(final String aDocumentObjectName, final AttributeList anAttributeList, final Locator aLocator) throws ParseException{
        if (UpgradeTrace.valid (this.getClass(), 25))
            UpgradeTrace.debug (this.getClass(), 25, "create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
                                "aDocumentObjectName: " + aDocumentObjectName + "\n\tanAttributeList: " + anAttributeList + 
                                "\n\taLocator: " + aLocator);
        
        // UpgradeCaseRef has an EMPTY content model, so every child element name goes to
        // handleUnexpectedElement, and its result is returned.
        return (super.handleUnexpectedElement("create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
                                              UpgradeSequenceSubElementName.UpgradeCaseRef.getValue(), aDocumentObjectName, aLocator));
    }

	/**
     * Returns the case value
     *
     * @return case value
     */
	public String getCase() {
		if (UpgradeTrace.valid (this.getClass(), 25))
            UpgradeTrace.debug (this.getClass(), 25, "getCase( )");
        
        return myCase;
	}
	
	public void print(final PrintStream aPrintStream, final String anIndentation) {
		if (UpgradeTrace.valid (this.getClass(), 25))
            UpgradeTrace.debug (this.getClass(), 25, "print(PrintStream aPrintStream, String anIndentation)",
                                "aPrintStream: " + aPrintStream + "\n\tanIndentation: " + anIndentation);
        
        // For example, case "A" with empty indentation prints "<UpgradeCaseRef", then "  case =
        // "A"", then "/>". The case line is skipped when case is null.
        aPrintStream.println(anIndentation + "<" + UpgradeSequenceSubElementName.UpgradeCaseRef.getValue());;
		
        if (myCase != null)
            aPrintStream.println("  " + anIndentation + UpgradeCaseRefAttributeName.Case.getValue() + " = \"" + myCase + "\"");                    
        
        aPrintStream.println(anIndentation+"/>");
	}
	
	/**
     * Sets the property case  with new value.
     *
     * @param   aCase with a new value
     */
	public void setCase(final String aCase) {
		if (UpgradeTrace.valid (this.getClass(), 25))
            UpgradeTrace.debug (this.getClass(), 25, "setCase(String aCase)",
                                "aCase: " + aCase);
                   
        myCase = aCase;
	}

    /**
     * Precondition: the argument must be a non-null UpgradeCaseRef whose case is non-null, because
     * it is cast and its getCase() is called. When this object's case is null and the other's is
     * not, the result is false.
     */
    public boolean equals(Object o){
        UpgradeCaseRef ur = (UpgradeCaseRef) o;
        if (ur.getCase().equals(myCase)){
            return true;
        }
        return false;            
    }
        
        
        
	public void validate() throws ValidateException{
	
		if (UpgradeTrace.valid (this.getClass(), 25))
            UpgradeTrace.debug (this.getClass(), 25, "validate( )");
            
        // Only presence is checked. A non-null case with any content passes.
        UpgradeCaseRefAttributeName.Case.validate(myCase, super.getLocatorData());
	}
};
