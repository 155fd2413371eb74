/*
 * Models one ReplaceLdn step as an XML element that holds a new and an old MO LDN and has no
 * children. It is created either from a SAX attribute list, after its names are checked against
 * ReplaceLdnAttributeName, or directly from two strings. validate applies the checks of both
 * mandatory attribute names, and print writes a self-closing tag. Through the action interface it
 * shows a null MO LDN and null attribute elements.
 */
package se.elnolia.cello.su.convert.file.parser.action;

import java.io.PrintStream;
import java.util.Collection;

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

public class ReplaceLdnElement extends XmlElement
	implements UnConvertActionInterface
{
	/**
	 * Each field stays null until it is set; the parser path leaves a field null when its
	 * attribute is absent, and validate then checks it against a name flagged mandatory.
	 */
	private String myNewMoLdn = null;
	private String myOldMoLdn = null;

	/**
	 * Stores the two LDNs as given; nothing is checked until validate is called.
	 */
	public ReplaceLdnElement( String aNewMoLdn, String anOldMoLdn )
	{
		if( Trace.valid( getClass( ), 20 ) )
			Trace.debug( getClass( ), 20,
						 "ReplaceLdnAttributeElement(String aNewMoLdn, String anOldMoLdn)",
						 "aNewMoLdn: " + aNewMoLdn +
						 "\n\tanOldMoLdn: " + anOldMoLdn );

		myNewMoLdn = aNewMoLdn;
		myOldMoLdn = anOldMoLdn;
	}

	public ReplaceLdnElement( AttributeList anAttributeList, Locator aLocator )
		throws UnknownXML_AttributeException
	{
		if( Trace.valid( getClass( ), 20 ) )
			Trace.debug( getClass( ), 20,
						 "ReplaceLdnAttributeElement(AttributeList anAttributeList, Locator aLocator)",
						 "anAttributeList: " + anAttributeList +
						 "\n\taLocator: " + LocatorProxy.getLocatorInfo( aLocator ) );

		// Unknown names, or a null result from verifyNames, are handed to reportUnknownAttribute
		// together with the ReplaceLdn element name and the locator for the position.
		String[] anUnknownNameList = ReplaceLdnAttributeName.verifyNames( anAttributeList );
		if( anUnknownNameList == null || anUnknownNameList.length > 0 )
		{
			reportUnknownAttribute( getClass( ),
								   "ReplaceLdnAttributeElement(AttributeList anAttributeList, Locator aLocator)",
								   UpgradeConvertFileInfoContainer.getUnConvertFilePath( ),
								   UnConvertStepSubElementName.ReplaceLdn.getValue( ),
								   anUnknownNameList,
								   aLocator );
		}// if( anUnknownNameList == null || anUnknownNameList.length > 0 )

		// A missing attribute yields null from SAX getValue, which leaves the field null.
		myNewMoLdn = anAttributeList.getValue( ReplaceLdnAttributeName.NewMoLdn.getValue( ) );
		myOldMoLdn = anAttributeList.getValue( ReplaceLdnAttributeName.OldMoLdn.getValue( ) );

	}// public ReplaceLdnElement( AttributeList anAttributeList, Locator aLocator )

	/**
	 * Every child is reported as unknown, and the result of the report is returned.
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

		// A ReplaceLdn element has no valid child elements.
		return reportUnknownElement( getClass( ),
									  "createChild(String anElementName, AttributeList anAttributeList, Locator aLocator)",
									  UpgradeConvertFileInfoContainer.getUnConvertFilePath( ),
									  UnConvertStepSubElementName.ReplaceLdn.getValue( ),
									  anElementName,
									  aLocator );

	}// public XML_ElementInterface createChild( String anElementName, AttributeList anAttributeList, Locator aLocator )
	 // throws XML_Exception

	public String getMoLdn( )
	{
		// The replacement is described by an old and a new LDN rather than by one MO LDN, so this
		// returns null.
		return null;
	}// public String getMoLdn( )

	public String getNewMoLdn( )
	{
		return myNewMoLdn;
	}// public String getNewMoLdn( )

	public String getOldMoLdn( )
	{
		return myOldMoLdn;
	}// public String getOldMoLdn( )

	/**
	 * Returns null rather than an empty collection, so a caller going through the action interface
	 * must check for null before iterating.
	 */
	public Collection getAttributeElements( )
	{
		return null;
	}// public Collection getAttributeElements( )

	/**
	 * Both values are checked against their mandatory attribute names, using this element's
	 * locator for error positions.
	 */
	public void validate( )
		throws ValidateException
	{
		if( Trace.valid( getClass( ), 20 ) )
			Trace.debug( getClass( ), 20, "validate( )" );

		ReplaceLdnAttributeName.NewMoLdn.validate( myNewMoLdn, super.getLocator() );
		ReplaceLdnAttributeName.OldMoLdn.validate( myOldMoLdn, super.getLocator() );

	}// end of validate( )

	public void print( PrintStream aPrintStream )
	{
		if( Trace.valid( getClass( ), 20 ) )
			Trace.debug( getClass( ), 20,
						 "print(PrintStream aPrintStream)",
						 "aPrintStream: " + aPrintStream  );

		print( aPrintStream, "" );

	}// public void print( PrintStream aPrintStream )

	/**
	 * Writes one self-closing tag. Each non-null LDN is added as name = "value", preceded by the
	 * indentation and two spaces; a null LDN is left out.
	 */
	public void print( PrintStream aPrintStream, String anIndentation )
	{
		if( Trace.valid( getClass( ), 20 ) )
			Trace.debug( getClass( ), 20,
						 "print(PrintStream aPrintStream, String anIndentation)",
						 "aPrintStream: " + aPrintStream +
						 "\n\tanIndentation: " + anIndentation );

		aPrintStream.print( anIndentation + "<" + UnConvertStepSubElementName.ReplaceLdn.getValue( ) );

		if( myNewMoLdn != null )
			aPrintStream.print( anIndentation + "  " +
								ReplaceLdnAttributeName.NewMoLdn.getValue( ) +
								" = \"" + myNewMoLdn + "\"" );

		if( myOldMoLdn != null )
			aPrintStream.print( anIndentation + "  " +
								ReplaceLdnAttributeName.OldMoLdn.getValue( ) +
								" = \"" + myOldMoLdn + "\"" );

		aPrintStream.println( "/>" );

	}// public void print( PrintStream aPrintStream, String anIndentation )

	/**
	 * Plain-text summary used for tracing, in which a null field shows as "null".
	 */
	public String toString( )
	{
		return "\n\tReplaceLdn:" +
			   "\n\tNewMoLdn: " + myNewMoLdn +
			   "\n\tOldMoLdn: " + myOldMoLdn;

	}// public String toString( )

};// public class ReplaceLdnElement extends XmlElement implements UnConvertActionInterface
