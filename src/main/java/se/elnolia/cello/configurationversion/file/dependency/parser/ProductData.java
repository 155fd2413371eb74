package se.elnolia.cello.configurationversion.file.dependency.parser;

import java.io.PrintStream;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreDataHandler;
import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreXmlElement;
import se.elnolia.cello.su.xmlparser.base.UnknownXML_AttributeException;
import se.elnolia.cello.su.xmlparser.base.ValidateException;
import se.elnolia.cello.su.xmlparser.base.XML_ElementInterface;
import se.elnolia.cello.su.xmlparser.base.XML_Exception;
import se.elnolia.cello.sudom.parser.dom.util.locator.LocatorProxy;
import se.elnolia.cello.upgradepackage.trace.Trace;

/**
 * Represents information about which product this configuration version data
 * was produced for.
 * 
 */
public class ProductData extends BackupRestoreXmlElement {

	// The ID of the product
	private String myNumber = null;
	// The revision of the product
	private String myRevision = null;
	// The name of the product
	private String myName = null;
	// The creation date of the product
	private String myDate = null;
	// The type of the product
	private String myType = null;
	// The information about the product
	private String myInformation = null;
	
	/**
	 * Creates an ProductData element.
	 * 
	 * @param aNumber The number of the product
	 * @param aRevision The revision of the product
	 * @param aName The name of the product
	 * @param aDate The creation date of the product
	 * @param aType The type of the product
	 * @param anInformation The information about the product
	 */
	public ProductData( String aNumber, String aRevision, String aName, String aDate, String aType, String anInformation ) {
		
		// This constructor is used when building new data in code. It never calls the locator
		// constructor of the superclass, so the locator passed on by validate() comes from the
		// superclass default.
		if ( Trace.valid( getClass(), 20 ) )
			Trace.debug( getClass(), 20, 
						 "ProductData(String aNumber, String aRevision, String aName, String aDate, String aType, String anInformation)",
					     "aNumber: " + aNumber +
						 "\n\taRevision: " + aRevision + 
						 "\n\taName: " + aName + 
						 "\n\taDate: " + aDate + 
						 "\n\taType: " + aType + 
						 "\n\tanInformation: " + anInformation );
		
		// The values are stored as given, and none of them is checked here. A mandatory value left
		// null is only found when validate() runs.
		myNumber = aNumber;
		myRevision = aRevision;
		myName = aName;
		myDate = aDate;
		myType = aType;
		myInformation = anInformation;
	}
	/**
	 * Builds the element from the parsed attributes of a ProductData start tag. Unknown attributes
	 * are reported before any values are read, and the values are stored without validation, so
	 * validate() must be called later to check them.
	 */
	public ProductData( AttributeList anAttributeList, Locator aLocator )throws UnknownXML_AttributeException {
		
		super( aLocator );
		
		if ( Trace.valid( getClass(), 20 ) )
			Trace.debug( getClass(), 20, 
						 "ProductData(AttributeList anAttributeList, Locator aLocator)",
					     "anAttributeList: " + anAttributeList +
						 "\n\taLocator: " + LocatorProxy.getLocatorInfo(aLocator) );
	
		String [] unknownAttributes = ProductDataAttributeName.verifyNames( anAttributeList );
		
		// A null result is handled the same as a non-empty one, so any failure from verifyNames
		// leads to a report rather than to a null dereference here.
		if ( ( unknownAttributes == null ) || ( unknownAttributes.length > 0 ) ) {
			
			super.reportUnknownAttribute( getClass(), "ProductData(AttributeList anAttributeList, Locator aLocator)", 
					                      BackupRestoreDataHandler.instance().getCurrentFileName(), 
					                      ExecutingUP_SubElementName.ProductData.getValue(), unknownAttributes, aLocator );
		}
		
		// An attribute that is not in the list gives null, which print() skips and validate()
		// checks against the mandatory flag of that attribute.
		myNumber = anAttributeList.getValue( ProductDataAttributeName.Number.getValue() );
		myRevision = anAttributeList.getValue( ProductDataAttributeName.Revision.getValue() );
		myName = anAttributeList.getValue( ProductDataAttributeName.Name.getValue() );
		myDate = anAttributeList.getValue( ProductDataAttributeName.Date.getValue() );
		myType = anAttributeList.getValue( ProductDataAttributeName.Type.getValue() );
		myInformation = anAttributeList.getValue( ProductDataAttributeName.Information.getValue() );
	}
    /**
     * A ProductData element takes no child elements, so every child name is passed on to
     * reportUnknownElement, and its result is what the parser receives.
     */
    public XML_ElementInterface createChild( String anElementName, AttributeList anAttributeList, Locator aLocator ) throws XML_Exception {
		
		if ( Trace.valid( getClass(), 20 ) )
			Trace.debug( getClass(), 20, 
						 "createChild(String anElementName, AttributeList anAttributeList, Locator aLocator)",
					     "anElementName: " + anElementName +
						 "\n\tanAttributeList: " + anAttributeList +
						 "\n\taLocator: " + LocatorProxy.getLocatorInfo(aLocator) );
		
		return super.reportUnknownElement( getClass(), "createChild(String anElementName, AttributeList anAttributeList, Locator aLocator)", 
				                           BackupRestoreDataHandler.instance().getCurrentFileName(), 
				                           ExecutingUP_SubElementName.ProductData.getValue(), anElementName, aLocator );
	}
	/**
	 * Gets the creation date of the product
	 * 
	 * @return the creation date of the product
	 */
	public String getDate() {
		
		if ( Trace.valid( getClass(), 20 ) )
			Trace.debug( getClass(), 20, "getDate( )" );
		
		return myDate;
	}
	/**
	 * Gets the information about the product
	 * 
	 * @return the information about the product
	 */
	public String getInformation() {
		
		if ( Trace.valid( getClass(), 20 ) )
			Trace.debug( getClass(), 20, "getInformation( )" );
		
		return myInformation;
	}
	/**
	 * Gets the name of the product
	 * 
	 * @return the name of the product
	 */
	public String getName() {
		
		if ( Trace.valid( getClass(), 20 ) )
			Trace.debug( getClass(), 20, "getName( )" );
		
		return myName;
	}
	/**
	 * Gets the ID of the product
	 * 
	 * @return the ID of the product
	 */
	public String getNumber() {
		
		if ( Trace.valid( getClass(), 20 ) )
			Trace.debug( getClass(), 20, "getNumber( )" );
		
		return myNumber;
	}
	/**
	 * Gets the revision of the product
	 * 
	 * @return the revision of the product
	 */
	public String getRevision() {
		
		if ( Trace.valid( getClass(), 20 ) )
			Trace.debug( getClass(), 20, "getRevision( )" );
		
		return myRevision;
	}
	/**
	 * Gets the type of the product
	 * 
	 * @return the type of the product
	 */
	public String getType() {
		
		if ( Trace.valid( getClass(), 20 ) )
			Trace.debug( getClass(), 20, "getType( )" );
		
		return myType;
	}
	/**
	 * Print attributes of the ProductData in a formatted way.<br>
	 * The elements in the element are indented with the indentation string.<br>
	 * Only attributes with values assigned are printed. 
	 *  
	 * @param aPrintStream the stream where the attributes are printed
	 * @param anIndentation the string to use to indent what is printed
	 */
	public void print( PrintStream aPrintStream, String anIndentation ) {
		
		if ( Trace.valid( getClass(), 20 ) )
			Trace.debug( getClass(), 20, 
						 "print(PrintStream aPrintStream, String anIndentation)",
					     "aPrintStream: " + aPrintStream +
					     "\n\tanIndentation: " + anIndentation);
		
		// The superclass output is printed first, before the opening tag of this element.
		super.print( aPrintStream, anIndentation );
		
		aPrintStream.println( anIndentation + "<" +  ExecutingUP_SubElementName.ProductData.getValue() );
		
		// Each attribute is printed only when it is not null, so optional attributes that were
		// never given leave no line in the output.
		if ( myNumber != null )
			aPrintStream.println( anIndentation + "  " + ProductDataAttributeName.Number.getValue() + " = \"" + myNumber + "\"" );
			
		if ( myRevision != null )
			aPrintStream.println( anIndentation + "  " + ProductDataAttributeName.Revision.getValue() + " = \"" + myRevision + "\"" );
	
		if ( myName != null )
			aPrintStream.println( anIndentation + "  " + ProductDataAttributeName.Name.getValue() + " = \"" + myName + "\"" );
	
		if ( myDate != null )
			aPrintStream.println( anIndentation + "  " + ProductDataAttributeName.Date.getValue() + " = \"" + myDate + "\"" );
	
		if ( myType != null )
			aPrintStream.println( anIndentation + "  " + ProductDataAttributeName.Type.getValue() + " = \"" + myType + "\"" );
	
		if ( myInformation != null )
			aPrintStream.println( anIndentation + "  " + ProductDataAttributeName.Information.getValue() + " = \"" + myInformation + "\"" );
		
		aPrintStream.println( anIndentation + "/>" );
	}
	/**
	 * Checks each stored value against the rules of its attribute, in the same order as the
	 * attributes are declared. The first failure throws, so the later attributes are not checked.
	 */
	public void validate( ) throws ValidateException {
		
		if ( Trace.valid( getClass(), 20 ) )
			Trace.debug( getClass(), 20, "validate( )" );
		
		ProductDataAttributeName.Number.validate( myNumber, super.getLocator() );
		ProductDataAttributeName.Revision.validate( myRevision, super.getLocator() );
		ProductDataAttributeName.Name.validate( myName, super.getLocator() );
		ProductDataAttributeName.Date.validate( myDate, super.getLocator() );
		ProductDataAttributeName.Type.validate( myType, super.getLocator() );
		ProductDataAttributeName.Information.validate( myInformation, super.getLocator() );
	}
}
