package se.elnolia.cello.configurationversion.file.dependency.parser;

import java.io.PrintStream;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreDataHandler;
import se.elnolia.cello.su.xmlparser.base.BackupRestoreXML_RootElement;
import se.elnolia.cello.su.xmlparser.base.UnknownXML_AttributeException;
import se.elnolia.cello.su.xmlparser.base.ValidateException;
import se.elnolia.cello.su.xmlparser.base.XML_ElementInterface;
import se.elnolia.cello.su.xmlparser.base.XML_Exception;
import se.elnolia.cello.sudom.parser.dom.util.locator.LocatorProxy;
import se.elnolia.cello.upgradepackage.trace.Trace;

/**
 * Represents the root element of configuration version data file data.
 * 
 */
public class UP_ListElement extends BackupRestoreXML_RootElement {

	// The UP that is executing when this configuration version data file is created
	private ExecutingUP myExecutingUP = null;
	// The baseline configuration version data information when it is created
	private BasedOnUP_List myBasedOnUP_List = null;
	// The configuration version data information at the time when 
	// the change is done when this configuration version data file is created
	private BasedOnUP_ListInfo myBasedOnUP_ListInfo = null;
	
	/**
	 * Creates a UP_ListElement that is empty.
	 * That is the attributes aren't assigned any values nor are any sub elements created.<br>
	 * A version higher than "3", the highest handled, is replaced by "3".
	 * 
	 * @param aVersionValue The version used in the attributes of the configuration version data
	 */
	public UP_ListElement( String aVersionValue ) {
		
		// This constructor is for building a new file in code. The version is registered with the
		// handler through setCurrentUpListInfo, which is not the setter used when parsing.
		super( "<!DOCTYPE UP_List>", "<!--DOCTYPE UP_List SYSTEM \"file:///..\\uplist.dtd\"-->" );

		if ( Trace.valid( getClass(), 20 ) )
			Trace.debug( getClass(), 20, 
						 "UP_List( int aVersionValue )",
						 "aVersionValue: "+aVersionValue );
		
		// If set current version and higher than handled by the system
		if ( BackupRestoreDataHandler.greaterThanVersion( "3", aVersionValue ) ) {

			String message = "Version used when creating UP_ListElement is larger than handled by the system."  
             + "\n\taVersion: " + aVersionValue
			 + "\n\tHighest supported version " + "3" + " will be used.";
			
			Trace.error( getClass(), "UP_ListElement(String aVersion)", message );
			aVersionValue = "3";
		}
		
		// The version is kept in the shared handler rather than in this object, so print() and
		// validate() read it back from the handler.
		BackupRestoreDataHandler.instance().setCurrentUpListInfo( aVersionValue );
	}
	/**
	 * Creates an UP_ListElement by validating the given attribute list. 
	 * It reports mandatory attributes that aren't in the list and attributes in the list that isn't allowed.<br>
	 * The attributes {<code>Version</code>} are mandatory<br> 
	 * 
	 * @param anAttributeList the attribute list to parse for attributes to create the element with
	 * @param aLocator the locator pointing to the position in the XML document where this element was created
	 * 
	 * @throws UnknownXML_AttributeException if an unknown attribute was specified
	 */
	public UP_ListElement( AttributeList anAttributeList, Locator aLocator ) throws UnknownXML_AttributeException {
		
		// Sets the current version in the handler before anything else happens, because
		// createChild decides which sub elements are allowed from that version.
		super( "<!DOCTYPE UP_List>", "<!--DOCTYPE UP_List SYSTEM \"file:///..\\uplist.dtd\"-->", aLocator );
		
		if ( Trace.valid( getClass(), 20 ) )
			Trace.debug( getClass(), 20, 
						 "UP_List(AttributeList anAttributeList, Locator aLocator)",
					     "anAttributeList: " + anAttributeList +
						 "\n\taLocator: " + LocatorProxy.getLocatorInfo( aLocator ) );

		
		String versionString = anAttributeList.getValue( UP_ListAttributeName.Version.getValue() );
		boolean reportError = false;

		// If set current version and higher than handled by the system
		if ( BackupRestoreDataHandler.greaterThanVersion( "3", versionString ) ) {
			
			String message = "XML file " + BackupRestoreDataHandler.instance().getCurrentFileName() + "." + "\n" +
					"\tThe attribute '" + UP_ListAttributeName.Version.getValue() + "'" + " in element '" + UP_ListRootElementName.UP_List + "'" + " has a value that is not supported: '" + versionString + "'." + "\n" +
					"\tHighest supported version '" + "3" + "' will be used." + "\n" +
					"\tUnknown XML elements and attributes will be ignored.";
			
			Trace.warning( getClass(), "UP_ListElement(AttributeList anAttributeList, Locator aLocator)", message );
			reportError = true;
			versionString = "3";
		}
		
		// This call must come before any child is created, because createChild reads the current
		// version from the handler.
		BackupRestoreDataHandler.instance().setCurrentVersion( versionString, reportError );
		
		String [] unknownAttributes = UP_ListAttributeName.verifyNames( anAttributeList );
				
		if ( ( unknownAttributes == null ) || ( unknownAttributes.length > 0 ) ) {
			
			super.reportUnknownAttribute( getClass(), "UP_List(AttributeList anAttributeList, Locator aLocator)", 
							              BackupRestoreDataHandler.instance().getCurrentFileName(), 
							              UP_ListRootElementName.UP_List.getValue(), unknownAttributes, aLocator );
		}
	}
	/**
	 * Creates a new sub element within this element.
	 * If unknown element it's reported.
	 * If more than the expected number of this sub element is created it's reported.
	 * 
	 * @param anElementName the name of the element to create
	 * @param anAttributeList the list of attributes to pass on to the created element when it's created
	 * @param aLocator the locator pointing to the position in the XML document where this element and it's subelements was created
	 *           
	 * @return the created element
	 * @throws XML_Exception if there was an error creating the element
	 */
	public XML_ElementInterface createChild( String anElementName
			 							  , AttributeList anAttributeList
			 							  , Locator aLocator
			 							  ) throws XML_Exception {
		
		if ( Trace.valid( getClass(), 20 ) )
			Trace.debug( getClass(), 20, 
						 "createChild(String anElementName, AttributeList anAttributeList, Locator aLocator)",
					     "anElementName: " + anElementName +
						 "\n\tanAttributeList: " + anAttributeList +
						 "\n\taLocator: " + LocatorProxy.getLocatorInfo( aLocator ) );
		
		// ExecutingUP is accepted in every version. BasedOnUP_List is accepted only in version
		// "1", and BasedOnUP_ListInfo only in versions above "1". Any other name, or a sub element
		// used under the wrong version, is reported as unknown.
		if ( anElementName.equals( UP_ListSubElementName.ExecutingUP.getValue() ) )
			return createExecutingUP( anAttributeList, aLocator );
		
		if ( BackupRestoreDataHandler.instance().currentVersionEqualTo( "1" ) ) {
			
			if ( anElementName.equals( UP_ListSubElementName.BasedOnUP_List.getValue() ) )
				return createBasedOnUP_List( anAttributeList, aLocator );
		}
		else if ( BackupRestoreDataHandler.instance().currentVersionGreaterThan( "1" ) ) {
			
			if ( anElementName.equals( UP_ListSubElementName.BasedOnUP_ListInfo.getValue() ) )
				return createBasedOnUP_ListInfo( anAttributeList, aLocator );
		}
		
		// Any other element name are unknown
		return super.reportUnknownElement( getClass(), "createChild(String anElementName, AttributeList anAttributeList, Locator aLocator)", 
						                   BackupRestoreDataHandler.instance().getCurrentFileName(), 
						                   UP_ListRootElementName.UP_List.getValue(), anElementName, aLocator );
	}
	/**
	 * Get a reference to the BasedOnUP_List sub element.
	 * 
	 * @return the BasedOnUP_List element 
	 */
	public BasedOnUP_List getBasedOnUP_List() {
		
		if ( Trace.valid( getClass(), 20 ) )
			Trace.debug( getClass(), 20, "getBasedOnUP_List( )" );
		
		return myBasedOnUP_List;
	}
	/**
	 * Get a reference to the BasedOnUP_ListInfo sub element.
	 * 
	 * @return the BasedOnUP_ListInfo element 
	 */
	public BasedOnUP_ListInfo getBasedOnUP_ListInfo() {
		
		if ( Trace.valid( getClass(), 20 ) )
			Trace.debug( getClass(), 20, "getBasedOnUP_ListInfo( )" );
		
		return myBasedOnUP_ListInfo;
	}
	/**
	 * Get a reference to the ExecutingUP sub element.
	 * 
	 * @return the ExecutingUP element 
	 */
	public ExecutingUP getExecutingUP() {
		
		if ( Trace.valid( getClass(), 20 ) )
			Trace.debug( getClass(), 20, "getExecutingUP( )" );
		
		return myExecutingUP;
	}
	
	/**
	 * Prints the whole element starting with no indentation.
	 */
	public void print( PrintStream aPrintStream ) {
		
		if ( Trace.valid( getClass(), 20 ) )
			Trace.debug( getClass(), 20, 
						 "print(PrintStream aPrintStream)",
						 "aPrintStream: "+aPrintStream );

		print( aPrintStream, "" );
	}
	/**
	 * Print attributes of the UP_List in a formatted way.<br>
	 * The elements in the element are indented with the indentation string.<br>
	 * Prints sub elements by calling there print methods.<br> 
	 *  
	 * @param aPrintStream the stream where the attributes are printed
	 * @param anIndentation the string to use to indent what is printed
	 */
	public void print( PrintStream aPrintStream, String anIndentation ) {
		
		if ( Trace.valid( getClass(), 20 ) )
			Trace.debug( getClass(), 20, 
						 "print(PrintStream aPrintStream, String anIndentation)",
					     "aPrintStream: "+ aPrintStream +
					     "\n\tanIndentation: "+ anIndentation );
		
		// The superclass prints its own output first. This one-argument call does not receive the
		// indentation.
		super.print( aPrintStream );
			
		aPrintStream.println( anIndentation + "<" + UP_ListRootElementName.UP_List.getValue() );
		// The version printed is the one stored in the handler, so a file read with a version
		// above "3" is printed as "3".
		aPrintStream.println( "  " + anIndentation + UP_ListAttributeName.Version.getValue() + " = \"" + BackupRestoreDataHandler.instance().getCurrentVersion() +"\"" );
		aPrintStream.println( "  " + anIndentation + ">" );
		
		if ( myExecutingUP != null ) {
			aPrintStream.println();
			
			myExecutingUP.print( aPrintStream, "  " + anIndentation );
		}
		// The same version test as in createChild decides which of the two BasedOn sub elements is
		// printed. Only a version of exactly "1" prints BasedOnUP_List, and every other version
		// prints BasedOnUP_ListInfo.
		if ( BackupRestoreDataHandler.instance().getCurrentVersion().equals( "1" ) ) {
			if ( myBasedOnUP_List != null ) {
				aPrintStream.println();
				
				myBasedOnUP_List.print( aPrintStream, "  " + anIndentation );
			}
		}
		else {
			if ( myBasedOnUP_ListInfo != null ) {
				aPrintStream.println();
				
				myBasedOnUP_ListInfo.print( aPrintStream, "  " + anIndentation );
			}
		}
		
		aPrintStream.println();
		aPrintStream.println( anIndentation + "</" + UP_ListRootElementName.UP_List.getValue() + ">" );
	}
	/**
	 * Sets the BasedOnUP_List sub element to the given element
	 * ( to be used when creating a new configuration version data file ).
	 *  
	 * @param aBasedOnUP_List the element that should become the BasedOnUP_List sub element
	 */
	public void setBasedOnUP_List( BasedOnUP_List aBasedOnUP_List ) {
		
		if ( Trace.valid( getClass(), 20 ) )
			Trace.debug( getClass(), 20, 
						 "setBasedOnUP_List(BasedOnUP_List aBasedOnUP_List)",
						 "aBasedOnUP_List: "+aBasedOnUP_List );
		
		myBasedOnUP_List = aBasedOnUP_List;
	}
	/**
	 * Sets the BasedOnUP_ListInfo sub element to the given element
	 * ( to be used when creating a new configuration version data file ).
	 *  
	 * @param aBasedOnUP_ListInfo the element that should become the BasedOnUP_ListInfo sub element
	 */
	public void setBasedOnUP_ListInfo( BasedOnUP_ListInfo aBasedOnUP_ListInfo ) {
		
		if ( Trace.valid( getClass(), 20 ) )
			Trace.debug( getClass(), 20, 
						 "setBasedOnUP_ListInfo(BasedOnUP_ListInfo aBasedOnUP_ListInfo)",
						 "aBasedOnUP_ListInfo: " + aBasedOnUP_ListInfo );
		
		myBasedOnUP_ListInfo = aBasedOnUP_ListInfo;
	}
	/**
	 * Set the ExecutingUP sub element to the given element
	 * ( to be used when creating a new configuration version data file ).
	 *  
	 * @param anExecutingUP the element that should become the ExecutingUP sub element
	 */
	public void setExecutingUP( ExecutingUP anExecutingUP ) {
		
		if ( Trace.valid( getClass(), 20 ) )
			Trace.debug( getClass(), 20, 
						 "setExecutingUP(ExecutingUP anExecutingUP)",
						 "anExecutingUP: "+anExecutingUP );
		
		myExecutingUP = anExecutingUP;
	}
	/**
	 * Validates this element:<br>
	 * - validates this element's attributes' values<br>
	 * - validates this element's sub elements values<br>
	 * - validates this element's sub element number<br>
	 * - validates this element's set of sub elements<br>
	 * By calling this methods on sub elements these elements are validated also.<br>
	 * Reports if this element isn't valid.
	 *
	 * @throws ValidateException if validation fails
	 */
	public void validate( ) throws ValidateException {
		
		if ( Trace.valid( getClass(), 20 ) )
			Trace.debug( getClass(), 20, "validate( )" );
		
		// Verify attribute numbers
		UP_ListAttributeName.Version.validate( BackupRestoreDataHandler.instance().getCurrentVersion(), super.getLocator() );
		
		// Verify sub element numbers
		UP_ListSubElementName.ExecutingUP.validate( myExecutingUP, super.getLocator() );
		// Both BasedOn sub elements have their counts checked whatever the version is. Whether one
		// is allowed to be missing depends on the rules in UP_ListSubElementName.
		UP_ListSubElementName.BasedOnUP_List.validate( myBasedOnUP_List, super.getLocator() );
		UP_ListSubElementName.BasedOnUP_ListInfo.validate( myBasedOnUP_ListInfo, super.getLocator() );
	
		// validate sub elements, they may be null and are then ignored
		if ( myExecutingUP != null )
			myExecutingUP.validate();
		
		if ( myBasedOnUP_List != null )
			myBasedOnUP_List.validate();
		
		if ( myBasedOnUP_ListInfo != null )
			myBasedOnUP_ListInfo.validate();
	}
	/**
	 * Creates the BasedOnUP_List sub element by parsing the attribute list.<br>
	 * If the element is created already an error is reported.
	 *
	 * @param anAttributeList the list of attributes to parse for attributes to create the BasedOnUP_List element with
	 * @param aLocator the locator pointing to the position in the XML document where this element was created
	 * 
	 * @return the element to pass to the parser
	 * @throws XML_Exception if there was an error creating the element
	 */
	private XML_ElementInterface createBasedOnUP_List( AttributeList anAttributeList, Locator aLocator ) throws XML_Exception {
		
		if ( Trace.valid( getClass(), 20 ) )
			Trace.debug( getClass(), 20, 
						 "createBasedOnUP_List(AttributeList anAttributeList, Locator aLocator)",
					     "anAttributeList: " + anAttributeList +
						 "\n\taLocator: " + LocatorProxy.getLocatorInfo( aLocator ) );
		
		// Only the first occurrence is kept. A second occurrence leaves the first one in place and
		// is reported through errorMoreElementsThanExpected.
		if ( myBasedOnUP_List == null ) {
			myBasedOnUP_List = new BasedOnUP_List( anAttributeList, aLocator );
			
			return myBasedOnUP_List;
		}
		
		return super.errorMoreElementsThanExpected( getClass(), "createBasedOnUP_List(AttributeList anAttributeList, Locator aLocator)", 
				                                    BackupRestoreDataHandler.instance().getCurrentFileName(), 
				                                    UP_ListRootElementName.UP_List.getValue(), UP_ListSubElementName.BasedOnUP_List.getValue(), aLocator );
	}
	/**
	 * Creates the BasedOnUP_ListInfo sub element by parsing the attribute list.<br>
	 * If the element is created already an error is reported.
	 *
	 * @param anAttributeList the list of attributes to parse for attributes to create the BasedOnUP_ListInfo element with
	 * @param aLocator the locator pointing to the position in the XML document where this element was created
	 * 
	 * @return the element to pass to the parser
	 * @throws XML_Exception if there was an error creating the element
	 */
	private XML_ElementInterface createBasedOnUP_ListInfo( AttributeList anAttributeList, Locator aLocator ) throws XML_Exception {
		
		if ( Trace.valid( getClass(), 20 ) )
			Trace.debug( getClass(), 20, 
						 "createBasedOnUP_ListInfo(AttributeList anAttributeList, Locator aLocator)",
					     "anAttributeList: " + anAttributeList +
						 "\n\taLocator: " + LocatorProxy.getLocatorInfo( aLocator ) );
		
		if ( myBasedOnUP_ListInfo == null ) {
			myBasedOnUP_ListInfo = new BasedOnUP_ListInfo( anAttributeList, aLocator );

			return myBasedOnUP_ListInfo;
		}
		
		// The method name passed in this report is the name of createBasedOnUP_List, even though
		// this method handles BasedOnUP_ListInfo.
		return super.errorMoreElementsThanExpected( getClass(), "createBasedOnUP_List(AttributeList anAttributeList, Locator aLocator)", 
				                                    BackupRestoreDataHandler.instance().getCurrentFileName(), 
				                                    UP_ListRootElementName.UP_List.getValue(), UP_ListSubElementName.BasedOnUP_ListInfo.getValue(), aLocator );
	}
	/**
	 * Creates the ExecutingUP sub element by parsing the attribute list.<br>
	 * If the element is created already an error is reported.
	 *
	 * @param anAttributeList the list of attributes to parse for attributes to create the ExecutingUP element with
	 * @param aLocator the locator pointing to the position in the XML document where this element was created
	 * 
	 * @return the element to pass to the parser
	 * @throws XML_Exception if there was an error creating the element
	 */
	private XML_ElementInterface createExecutingUP( AttributeList anAttributeList, Locator aLocator ) throws XML_Exception {
		
		if ( Trace.valid( getClass(), 20 ) )
			Trace.debug( getClass(), 20, 
						 "createExecutingUP(AttributeList anAttributeList, Locator aLocator)",
					     "anAttributeList: "+ anAttributeList +
						 "\n\taLocator: " + LocatorProxy.getLocatorInfo( aLocator ) );
		
		// A repeated ExecutingUP element does not replace the first one. It is reported as more
		// elements than expected instead.
		if ( myExecutingUP == null ) {
			myExecutingUP = new ExecutingUP( anAttributeList, aLocator );

			return myExecutingUP;
		}
		
		return super.errorMoreElementsThanExpected( getClass(), "createExecutingUP(AttributeList anAttributeList, Locator aLocator)", 
				                                    BackupRestoreDataHandler.instance().getCurrentFileName(), 
				                                    UP_ListRootElementName.UP_List.getValue(), UP_ListSubElementName.ExecutingUP.getValue(), aLocator );
	}		
}
