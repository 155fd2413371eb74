/*
 * Represents one AddAttribute action: the managed-object name from its moLdn attribute plus an
 * ordered list of typed attribute children. It is built either by the parser (the AttributeList
 * constructor, then one createChild call per nested element) or in code from a moLdn and one
 * attribute element. validate checks moLdn first and then each child. print writes the action back
 * out as XML-style text, and toString gives a debug dump.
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

public class AddAttributeElement extends XmlElement implements UnConvertActionInterface
{
    /**
     * Typed attribute children in creation order. validate and print cast each entry to
     * UnConvertAttributeInterface, so anything stored here must implement it or a
     * ClassCastException follows.
     */
    private LinkedList myAttributeElements = new LinkedList();
    /**
     * Stays null when the moLdn attribute is absent, because SAX AttributeList.getValue returns
     * null for a name not in the list.
     */
    private String myMoLdn = null;

    /**
     * Constructor for building an action in code. It stores the name and makes the given element
     * the first child, with no null check on either argument.
     */
    public AddAttributeElement( String aMoLdn, UnConvertAttributeInterface anElement )
    {
        if( Trace.valid( getClass(), 20) )
        {
            Trace.debug( getClass(),
                         20,
                         "AddAttributeElement(String aMoLdn, UnConvertAttributeInterface anAttributeElement)" ,
                         "aMoLdn: "+ aMoLdn+
                         "\n\tanAttributeElement: "+ anElement );
        }

        myMoLdn = aMoLdn;
        myAttributeElements.add( anElement );
    }
    /**
     * Parser constructor. Unknown attribute names are reported first; moLdn is then read from the
     * same attribute list.
     */
    public AddAttributeElement( AttributeList anAttributeList,
                                Locator       aLocator )
        throws UnknownXML_AttributeException
    {
        if( Trace.valid( getClass(), 20) )
        {
            Trace.debug( getClass(),
                         20,
                         "AddAttributeElement(AttributeList anAttributeList, Locator aLocator)" ,
                         "anAttributeList: "+ anAttributeList+
                         "\n\taLocator: "+ LocatorProxy.getLocatorInfo( aLocator ) );
        }

        String[] unknownAttributes = AddAttributeAttributeName.verifyNames( anAttributeList );
        // A null result counts as a failure just like a non-empty one, so only an empty array
        // skips the report.
        if( unknownAttributes == null ||
            unknownAttributes.length > 0 )
        {
            reportUnknownAttribute( getClass(),
                                    "AddAttributeElement(AttributeList anAttributeList, Locator aLocator)",
                                    UpgradeConvertFileInfoContainer.getUnConvertFilePath(),
                                    UnConvertStepSubElementName.AddAttribute.getValue(),
                                    unknownAttributes,
                                    aLocator );
        }
        // Read after the name check, so the value is kept even when other attributes were
        // reported.
        myMoLdn = anAttributeList.getValue( AddAttributeAttributeName.MoLdn.getValue() );
    }

    public XML_ElementInterface createChild( String         anElementName,
                                             AttributeList  anAttributeList,
                                             Locator        aLocator )
        throws XML_Exception
    {
        if( Trace.valid( getClass(), 20) )
        {
            Trace.debug( getClass(),
                         20,
                         "createChild(String anElementName, AttributeList anAttributeList, Locator aLocator)" ,
                         "anElementName: "+ anElementName+
                         "\n\tanAttributeList: "+ anAttributeList+
                         "\n\taLocator: "+ LocatorProxy.getLocatorInfo( aLocator ) );
        }
        // Dispatches on the exact element name to one of eight typed attribute elements. Each new
        // child is appended and then returned through getLast. For example, a StringAttribute name
        // creates a StringAttributeElement at the end of the list, and the parser continues
        // filling that same object.
        if( anElementName.equals( AttributeParentSubElementName.BooleanAttribute.getValue() ) )
        {
            myAttributeElements.add( new BooleanAttributeElement( anAttributeList, aLocator) );
            return( (BooleanAttributeElement) myAttributeElements.getLast() );
        }
        else if( anElementName.equals( AttributeParentSubElementName.FloatAttribute.getValue() ) )
        {
            myAttributeElements.add( new FloatAttributeElement( anAttributeList, aLocator) );
            return( (FloatAttributeElement) myAttributeElements.getLast() );
        }
        else if( anElementName.equals( AttributeParentSubElementName.IntegerAttribute.getValue() ) )
        {
            myAttributeElements.add( new IntegerAttributeElement( anAttributeList, aLocator) );
            return( (IntegerAttributeElement) myAttributeElements.getLast() );
        }
        else if( anElementName.equals( AttributeParentSubElementName.LongAttribute.getValue() ) )
        {
            myAttributeElements.add( new LongAttributeElement( anAttributeList, aLocator) );
            return( (LongAttributeElement) myAttributeElements.getLast() );
        }
        else if( anElementName.equals( AttributeParentSubElementName.ReferenceAttribute.getValue() ) )
        {
            myAttributeElements.add( new ReferenceAttributeElement( anAttributeList, aLocator) );
            return( (ReferenceAttributeElement) myAttributeElements.getLast() );
        }
        else if( anElementName.equals( AttributeParentSubElementName.SequenceAttribute.getValue() ) )
        {
            myAttributeElements.add( new SequenceAttributeElement( anAttributeList, aLocator) );
            return( (SequenceAttributeElement) myAttributeElements.getLast() );
        }
        else if( anElementName.equals( AttributeParentSubElementName.StringAttribute.getValue() ) )
        {
            myAttributeElements.add( new StringAttributeElement( anAttributeList, aLocator) );
            return( (StringAttributeElement) myAttributeElements.getLast() );
        }
        else if( anElementName.equals( AttributeParentSubElementName.StructAttribute.getValue() ) )
        {
            myAttributeElements.add( new StructAttributeElement( anAttributeList, aLocator) );
            return( (StructAttributeElement) myAttributeElements.getLast() );
        }
        else
        {
            // Any other name goes to reportUnknownElement with AddAttribute as the parent, and
            // whatever it returns is this method's result.
            return( reportUnknownElement( getClass(),
                                          "createChild(String anElementName, AttributeList anAttributeList, Locator aLocator)",
                                          UpgradeConvertFileInfoContainer.getUnConvertFilePath(),
                                          UnConvertStepSubElementName.AddAttribute.getValue(), 
                                          anElementName, 
                                          aLocator ) );
        }
    }

    public String getMoLdn()
    {
        return( myMoLdn );
    }

    /**
     * Returns the live list itself, so changes made through it affect validate and print.
     */
    public Collection getAttributeElements()
    {
        return( myAttributeElements );
    }
    public void validate()
        throws ValidateException
    {
        if( Trace.valid( getClass(), 20) )
        {
            Trace.debug( getClass(),
                         20,
                         "validate( )" );
        }

        // Checks moLdn at this element's locator before any child, so a bad moLdn throws before
        // the children are looked at.
        AddAttributeAttributeName.MoLdn.validate( myMoLdn, super.getLocator() );

        Object prevElement = null;
        Iterator iterator = myAttributeElements.iterator();
        while( iterator.hasNext() )
        {
            // Children are validated in list order, and the first ValidateException stops the
            // loop.
            UnConvertAttributeInterface element = (UnConvertAttributeInterface) iterator.next();

            element.validate();
        }
    }

    public void print( PrintStream aPrintStream )
    {
        if( Trace.valid( getClass(), 20) )
        {
            Trace.debug( getClass(),
                         20,
                         "print(PrintStream aPrintStream)" ,
                         "aPrintStream: "+ aPrintStream );
        }

        // Prints with an empty indentation.
        print( aPrintStream, "" );
    }

    public void print( PrintStream aPrintStream, String anIndentation )
    {
        if( Trace.valid( getClass(), 20) )
        {
            Trace.debug( getClass(),
                         20,
                         "print(PrintStream aPrintStream, String anIndentation)" ,
                         "aPrintStream: "+ aPrintStream+
                         "\n\tanIndentation: "+ anIndentation );
        }

        // The opening tag always starts with two fixed spaces and ignores anIndentation. Only the
        // children receive anIndentation plus two spaces.
        aPrintStream.print( "  <"+ UnConvertStepSubElementName.AddAttribute.getValue() );

        // When moLdn is null the attribute is left out, so the tag is printed with only its name.
        if( myMoLdn != null )
        {
            aPrintStream.print( "  "+ AddAttributeAttributeName.MoLdn.getValue() + " = \"" + myMoLdn +"\"" );
        }

        // With children, the tag is closed by ">", each child is printed on the following lines,
        // and a separate closing tag follows. With no children, the tag ends at once with "/>".
        if( !myAttributeElements.isEmpty() )
        {
            aPrintStream.println( ">" );
            Iterator iterator = myAttributeElements.iterator();
            while( iterator.hasNext() )
            {
                ((UnConvertAttributeInterface)iterator.next()).print(aPrintStream, anIndentation +"  ");
            }
            aPrintStream.println( " </"+ UnConvertStepSubElementName.AddAttribute.getValue() + ">\n" );
        }
        else
        {
            aPrintStream.println( "/>" );
        }
    }
    /**
     * Debug text built from the name and the list's toString, which calls each child's toString.
     */
    public String toString()
    {
        return( "\n\tAddAttribute:"+
                "\n\tMoLdn: "+ myMoLdn +
                "\n\tAttributeElements: "+ myAttributeElements );
    }
}
