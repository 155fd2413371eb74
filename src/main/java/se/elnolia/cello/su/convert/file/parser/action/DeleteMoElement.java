/*
 * Models one DeleteMo step of the un-convert file as an XML element with two attributes and no
 * children. The parser path builds it from a SAX attribute list after checking the attribute
 * names. The programmatic path takes the parent LDN and id directly. Both paths end with the same
 * two string fields. validate checks those fields through DeleteMoAttributeName, and print writes
 * them back as a self-closing tag, while the action interface sees no MO LDN and no attribute
 * elements.
 */
package se.elnolia.cello.su.convert.file.parser.action;

import java.io.PrintStream;
import java.util.Collection;
import java.util.LinkedList;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.su.convert.base.UpgradeConvertFileInfoContainer;
import se.elnolia.cello.su.convert.file.parser.UnConvertStepSubElementName;
import se.elnolia.cello.su.xmlparser.base.UnknownXML_AttributeException;
import se.elnolia.cello.su.xmlparser.base.ValidateException;
import se.elnolia.cello.su.xmlparser.base.XML_ElementInterface;
import se.elnolia.cello.su.xmlparser.base.XML_Exception;
import se.elnolia.cello.su.xmlparser.base.XmlElement;
import se.elnolia.cello.sudom.parser.dom.util.locator.LocatorProxy;
import se.elnolia.cello.upgradepackage.trace.Trace;

public class DeleteMoElement extends XmlElement
	implements UnConvertActionInterface
{
	/**
	 * Both fields may stay null, because the parser path leaves a field null when its attribute is
	 * absent; print and toString handle a null value.
	 */
	private String myParentLDN = null;
	private String myId        = null;

	/**
	 * Programmatic constructor: the values are stored as given, with no name checks or validation,
	 * so validate must still be called to check them.
	 */
	public DeleteMoElement( String aParentLDN, String anId )
	{
		if( Trace.valid( getClass( ), 20 ) )
			Trace.debug( getClass( ), 20,
						 "DeleteMoElement(String aParentLDN, String anId, LinkedList anAttributeElements)",
						 "aParentLDN: " + aParentLDN +
						 "\n\tanId: " + anId );

		myParentLDN = aParentLDN;
		myId        = anId;
	}

	/**
	 * Parser constructor, called with the attributes of a DeleteMo start tag and the locator of
	 * that tag.
	 */
	public DeleteMoElement( AttributeList anAttributeList, Locator aLocator )
		throws UnknownXML_AttributeException
	{
		if( Trace.valid( getClass( ), 20 ) )
			Trace.debug( getClass( ), 20,
						 "DeleteMoElement(AttributeList anAttributeList, Locator aLocator)",
						 "anAttributeList: " + anAttributeList +
						 "\n\taLocator: " + LocatorProxy.getLocatorInfo( aLocator ) );

		// verifyNames returns the attribute names that DeleteMoAttributeName does not accept; a
		// null result is treated the same as a non-empty one and is reported with the locator's
		// position.
		String[] anUnknownNameList = DeleteMoAttributeName.verifyNames( anAttributeList );
		if( anUnknownNameList == null || anUnknownNameList.length > 0 )
		{
			reportUnknownAttribute( getClass( ),
									"DeleteMoElement(AttributeList anAttributeList, Locator aLocator)",
									UpgradeConvertFileInfoContainer.getUnConvertFilePath( ),
									UnConvertStepSubElementName.DeleteMo.getValue( ),
									anUnknownNameList,
									aLocator );
		}// if( anUnknownNameList == null || anUnknownNameList.length > 0 )

		// SAX AttributeList.getValue returns null for an attribute that is not present, so a
		// missing attribute leaves the field null rather than failing here; validate is where the
		// stored values are checked.
		myParentLDN = anAttributeList.getValue( DeleteMoAttributeName.ParentLDN.getValue( ) );
		myId        = anAttributeList.getValue( DeleteMoAttributeName.Id.getValue( ) );

	}// public DeleteMoElement( AttributeList anAttributeList, Locator aLocator )

	/**
	 * Any child element is reported as unknown, since this element carries only attributes; the
	 * result of reportUnknownElement is passed straight back to the caller.
	 */
	public XML_ElementInterface createChild( String anElementName,
											 AttributeList anAttributeList,
											 Locator aLocator )
		throws XML_Exception
	{
		if( Trace.valid( getClass( ), 20 ) )
			Trace.debug( getClass( ), 20,
						 "createChild(String anElementName, AttributeList anAttributeList, Locator aLocator)",
						 "anElementName: " + anElementName +
						 "\n\tanAttributeList: " + anAttributeList +
						 "\n\taLocator: " + LocatorProxy.getLocatorInfo( aLocator ) );

		// A DeleteMo element has no valid child elements.
		return reportUnknownElement( getClass( ),
						  "createChild(String anElementName, AttributeList anAttributeList, Locator aLocator)",
						  UpgradeConvertFileInfoContainer.getUnConvertFilePath( ),
						  UnConvertStepSubElementName.DeleteMo.getValue( ),
						  anElementName,
						  aLocator );

	}// public XML_ElementInterface createChild( String anElementName, AttributeList anAttributeList, Locator aLocator )
	 // throws XML_Exception


	public String getId( )
	{
		return myId;

	}// public String getId( )

	public String getParentLDN( )
	{
		return myParentLDN;
	}

	/**
	 * Checks each stored value against the rules of its attribute name, passing this element's
	 * locator so that a failure can point at the source position.
	 */
	public void validate( )
		throws ValidateException
	{
		if( Trace.valid( getClass( ), 20 ) )
			Trace.debug( getClass( ), 20, "validate( )" );

		DeleteMoAttributeName.ParentLDN.validate( myParentLDN, super.getLocator( ) );
		DeleteMoAttributeName.Id.validate( myId, super.getLocator( ) );

	}// end of validate( )

	/**
	 * Prints with no indentation by delegating to the two-argument form.
	 */
	public void print( PrintStream aPrintStream )
	{
		if( Trace.valid( getClass( ), 20 ) )
			Trace.debug( getClass( ), 20,
						 "print(PrintStream aPrintStream)",
						 "aPrintStream: " + aPrintStream );

		print( aPrintStream, "" );

	}// public void print( PrintStream aPrintStream )

	/**
	 * Writes a single self-closing tag and leaves out any attribute whose field is null. For
	 * example, with parent LDN "P" and a null id, the output is the indentation, then "<" and the
	 * DeleteMo tag name, then two spaces, the parent LDN attribute name and = "P", and finally
	 * "/>".
	 */
	public void print( PrintStream aPrintStream, String anIndentation )
	{
		if( Trace.valid( getClass( ), 20 ) )
			Trace.debug( getClass( ), 20,
						 "print(PrintStream aPrintStream, String anIndentation)",
						 "aPrintStream: " + aPrintStream +
						 "\n\tanIndentation: " + anIndentation );

		aPrintStream.print( anIndentation + "<" + UnConvertStepSubElementName.DeleteMo.getValue( ) );

		if( myParentLDN != null )
			aPrintStream.print( "  " + DeleteMoAttributeName.ParentLDN.getValue( ) + " = \"" + myParentLDN + "\"" );

		if( myId != null )
			aPrintStream.print( "  " + DeleteMoAttributeName.Id.getValue( ) + " = \"" + myId + "\"" );

		aPrintStream.println( "/>" );

	}// public void print( PrintStream aPrintStream, String anIndentation )

	public String toString( )
	{
		return "\n\tDeleteMo:" +
			   "\n\tParentLDN: " + myParentLDN +
			   "\n\tId: " + myId;

	}// end of  toString( )

	/**
	 * Returns a new empty list on each call, so callers iterating an action's attribute elements
	 * get nothing to process for a delete, and anything added to the list is not kept.
	 */
	public Collection getAttributeElements( )
	{
		return new LinkedList( );
	}// public Collection getAttributeElements( )

	/**
	 * A delete step is addressed by parent LDN and id instead of by one MO LDN, so this interface
	 * method always returns null here.
	 */
	public String getMoLdn( )
	{
		return null;
	}// public String getMoLdn()

};// public class DeleteMoElement extends
