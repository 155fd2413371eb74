/*
 * Models one SetAttribute step: the LDN of the MO to change, an optional flag string for updating
 * the MO data revision, and an ordered list of typed attribute elements to set. The parser builds
 * it from the start tag's attributes and then calls createChild for each nested element.
 * createChild creates the matching typed attribute element and appends it to the list. The
 * programmatic constructor starts the list with one given element, and validate checks both
 * attribute values and then every child.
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

public class SetAttributeElement extends XmlElement
	implements UnConvertActionInterface
{
	/**
	 * Holds the children in document order. getAttributeElements returns this list directly, so
	 * any change a caller makes to that collection changes this element.
	 */
	private LinkedList myAttributeElements          = new LinkedList( );
	private String     myMoLdn                      = null;
	/**
	 * Kept as the raw attribute string; getUpdateMoDataRevision turns it into a boolean.
	 */
	private String     myUpdateMoDataRevision       = null;

	/**
	 * Builds a step with one attribute element. A true flag stores UpdateMoDataRevisionValue.True,
	 * while false leaves the string null, which getUpdateMoDataRevision reads as false and print
	 * leaves out.
	 */
	public SetAttributeElement( String aMoLdn,
								UnConvertAttributeInterface anAttributeElement,
								boolean anUpdateMoDataRevision )
	{
		if( Trace.valid( getClass( ), 20 ) )
			Trace.debug( getClass( ), 20,
						 "SetAttributeElement(String aMoLdn, UnConvertAttributeInterface anAttributeElement, boolean anUpdateMoDataRevision)",
						 "aMoLdn: " + aMoLdn +
						 "\n\tanAttributeElement: " + anAttributeElement );

		myMoLdn = aMoLdn;
		myAttributeElements.add( anAttributeElement );

		if( anUpdateMoDataRevision )
			myUpdateMoDataRevision = UpdateMoDataRevisionValue.True;

	}// public SetAttributeElement( String aMoLdn, UnConvertAttributeInterface anAttributeElement, boolean anUpdateMoDataRevision )

	public SetAttributeElement( AttributeList anAttributeList, Locator aLocator )
		throws UnknownXML_AttributeException
	{
		if( Trace.valid( getClass( ), 20 ) )
			Trace.debug( getClass( ), 20,
						 "SetAttributeElement(AttributeList anAttributeList, Locator aLocator)",
						 "anAttributeList: " + anAttributeList +
						 "\n\taLocator: " + LocatorProxy.getLocatorInfo( aLocator ) );

		// Names other than moLdn and updateMoDataRevision, or a null result, are reported with the
		// SetAttribute element name and the locator.
		String[] anUnknownNameList = SetAttributeAttributeName.verifyNames( anAttributeList );
		if( anUnknownNameList == null || anUnknownNameList.length > 0 )
		{
			reportUnknownAttribute( getClass( ),
								   "SetAttributeElement(AttributeList anAttributeList, Locator aLocator)",
								   UpgradeConvertFileInfoContainer.getUnConvertFilePath( ),
								   UnConvertStepSubElementName.SetAttribute.getValue( ),
								   anUnknownNameList,
								   aLocator );
		}// if( anUnknownNameList == null || anUnknownNameList.length > 0 )

		// Both attributes are optional, and an absent one comes back as null from SAX getValue.
		myMoLdn               = anAttributeList.getValue( SetAttributeAttributeName.MoLdn.getValue( ) );
		myUpdateMoDataRevision= anAttributeList.getValue( SetAttributeAttributeName.UpdateMoDataRevision.getValue( ) );

	}// public SetAttributeElement( AttributeList anAttributeList, Locator aLocator )

	/**
	 * Chooses the attribute element class by comparing the child's tag name exactly with the names
	 * in AttributeParentSubElementName. The new element is appended to the list, and that same
	 * object is returned to the caller. For example, with two integer children the list ends up
	 * holding two IntegerAttributeElements in the order they appear in the file.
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

		// Each branch adds the new element first and then reads getLast, which is the element just
		// added because nothing else touches the list in between.
		if( anElementName.equals( AttributeParentSubElementName.BooleanAttribute.getValue( ) ) )
		{
			myAttributeElements.add( new BooleanAttributeElement( anAttributeList, aLocator ) );
			return (BooleanAttributeElement)myAttributeElements.getLast( );

		}// if( anElementName.equals( AttributeParentSubElementName.BooleanAttribute.getValue( ) ) )

		else if( anElementName.equals( AttributeParentSubElementName.FloatAttribute.getValue( ) ) )
		{
			myAttributeElements.add( new FloatAttributeElement( anAttributeList, aLocator ) );
			return (FloatAttributeElement)myAttributeElements.getLast( );

		}// if( anElementName.equals( AttributeParentSubElementName.FloatAttribute.getValue( ) ) )

		else if( anElementName.equals( AttributeParentSubElementName.IntegerAttribute.getValue( ) ) )
		{
			myAttributeElements.add( new IntegerAttributeElement( anAttributeList, aLocator ) );
			return (IntegerAttributeElement)myAttributeElements.getLast( );

		}// if( anElementName.equals( AttributeParentSubElementName.IntegerAttribute.getValue( ) ) )

		else if( anElementName.equals( AttributeParentSubElementName.LongAttribute.getValue( ) ) )
		{
			myAttributeElements.add( new LongAttributeElement( anAttributeList, aLocator ) );
			return (LongAttributeElement)myAttributeElements.getLast( );

		}// if( anElementName.equals( AttributeParentSubElementName.LongAttribute.getValue( ) ) )

		else if( anElementName.equals( AttributeParentSubElementName.ReferenceAttribute.getValue( ) ) )
		{
			myAttributeElements.add( new ReferenceAttributeElement( anAttributeList, aLocator ) );
			return (ReferenceAttributeElement)myAttributeElements.getLast( );

		}// if( anElementName.equals( AttributeParentSubElementName.ReferenceAttribute.getValue( ) ) )

		else if( anElementName.equals( AttributeParentSubElementName.SequenceAttribute.getValue( ) ) )
		{
			myAttributeElements.add( new SequenceAttributeElement( anAttributeList, aLocator ) );
			return (SequenceAttributeElement)myAttributeElements.getLast( );

		}// if( anElementName.equals( AttributeParentSubElementName.SequenceAttribute.getValue( ) ) )

		else if( anElementName.equals( AttributeParentSubElementName.StringAttribute.getValue( ) ) )
		{
			myAttributeElements.add( new StringAttributeElement( anAttributeList, aLocator ) );
			return (StringAttributeElement)myAttributeElements.getLast( );

		}// if( anElementName.equals( AttributeParentSubElementName.StringAttribute.getValue( ) ) )

		else if( anElementName.equals( AttributeParentSubElementName.StructAttribute.getValue( ) ) )
		{
			myAttributeElements.add( new StructAttributeElement( anAttributeList, aLocator ) );
			return (StructAttributeElement)myAttributeElements.getLast( );

		}// if( anElementName.equals( AttributeParentSubElementName.StructAttribute.getValue( ) ) )

		else // Not a valid name for this class.
		{
		   // A tag name that matches none of the eight types is reported as unknown, and nothing
		   // is added to the list.
		   return reportUnknownElement( getClass( ),
										  "createChild(String anElementName, AttributeList anAttributeList, Locator aLocator)",
										  UpgradeConvertFileInfoContainer.getUnConvertFilePath( ),
										  UnConvertStepSubElementName.SetAttribute.getValue( ),
										  anElementName,
										  aLocator );

		}// else

	}// public XML_ElementInterface createChild( String anElementName, AttributeList anAttributeList, Locator aLocator )
	 // throws XML_Exception

	public String getMoLdn( )
	{
		return myMoLdn;

	}// public String getMoLdn( )

	/**
	 * Yields true only when the stored string equals UpdateMoDataRevisionValue.True; a null value
	 * from an absent attribute, or any other string, gives false.
	 */
	public boolean getUpdateMoDataRevision( )
	{
		if( myUpdateMoDataRevision != null )
		{
			if( myUpdateMoDataRevision.equals( UpdateMoDataRevisionValue.True ) )
				return true;
		}// if( myUpdateMoDataRevision != null )

		return false;

	}// public boolean getUpdateMoDataRevision( )

	public Collection getAttributeElements( )
	{
		return myAttributeElements;

	}// public Collection getAttributeElements( )

	/**
	 * Checks moLdn and the update flag first, then each child in list order. The first
	 * ValidateException thrown ends the method, so any later children go unchecked.
	 */
	public void validate( )
		throws ValidateException
	{
		if( Trace.valid( getClass( ), 20 ) )
			Trace.debug( getClass( ), 20, "validate( )" );

		SetAttributeAttributeName.MoLdn.validate( myMoLdn, super.getLocator() );
		SetAttributeAttributeName.UpdateMoDataRevision.validate( myUpdateMoDataRevision, super.getLocator() );

		UnConvertAttributeInterface anUnConvertAttributeElement = null;

		for( Iterator i = myAttributeElements.iterator( ); i.hasNext( ); )
		{
			anUnConvertAttributeElement = (UnConvertAttributeInterface)i.next( );
			anUnConvertAttributeElement.validate( );

		}// for( Iterator i = myAttributeElements.iterator( ); i.hasNext( ); )

	}// end of validate( )

	public void print( PrintStream aPrintStream )
	{
		if( Trace.valid( getClass( ), 20 ) )
			Trace.debug( getClass( ), 20,
						 "print(PrintStream aPrintStream)",
						 "aPrintStream: " + aPrintStream );

		print( aPrintStream, "" );

	}// public void print( PrintStream aPrintStream )

	/**
	 * Writes the start tag with its non-null attributes and a newline, then each child indented
	 * two more spaces, then the closing tag followed by an empty line. For example, with
	 * indentation "  " the children are printed with "    ".
	 */
	public void print( PrintStream aPrintStream, String anIndentation )
	{
		if( Trace.valid( getClass( ), 20 ) )
			Trace.debug( getClass( ), 20,
						 "print(PrintStream aPrintStream, String anIndentation)",
						 "aPrintStream: " + aPrintStream +
						 "\n\tanIndentation: " + anIndentation );

		aPrintStream.print( anIndentation + "<" + UnConvertStepSubElementName.SetAttribute.getValue( ) );

		if( myMoLdn != null )
			aPrintStream.print( anIndentation + "  " + SetAttributeAttributeName.MoLdn.getValue( ) +
								" = \"" + myMoLdn + "\"" );

		if( myUpdateMoDataRevision != null )
			aPrintStream.print( anIndentation + "  " + SetAttributeAttributeName.UpdateMoDataRevision.getValue( ) +
								" = \"" + myUpdateMoDataRevision + "\"" );


		aPrintStream.println( ">" );

		// With an empty list, only the start and end tags are written.
		if( !myAttributeElements.isEmpty( ) )
		{
			for( Iterator i = myAttributeElements.iterator( ); i.hasNext( ); )
				( (UnConvertAttributeInterface)i.next( ) ).print( aPrintStream, anIndentation + "  " );
		}// if( !myAttributeElements.isEmpty( ) )

		aPrintStream.println( anIndentation + "</" + UnConvertStepSubElementName.SetAttribute.getValue( ) + ">\n" );

	}// public void print( PrintStream aPrintStream, String anIndentation )

	/**
	 * Lists the children through LinkedList.toString, which uses each child's toString; the update
	 * flag is not included.
	 */
	public String toString( )
	{
		return "\n\tSetAttribute:" +
			   "\n\tMoLdn: " + myMoLdn +
			   "\n\tAttributeElements: " + myAttributeElements;

	}// public String toString( )

};// public class SetAttributeElement extends XmlElement implements UnConvertActionInterface
