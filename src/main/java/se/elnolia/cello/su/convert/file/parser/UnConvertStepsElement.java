/*
 * Builds the root node of a parsed un-convert step list. The parser framework calls createChild
 * for each nested element. Only UnConvertStep names are accepted; each creates a step that is
 * appended to a shared list, and any other name goes to reportUnknownElement. After parsing,
 * validate checks the list as a whole and then each step in order. print writes the tree back out
 * as indented XML-style text. The same list can also be filled directly through
 * addUnConvertStepElement and read through getUnConvertStepElements.
 */
package se.elnolia.cello.su.convert.file.parser;

import java.io.PrintStream;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;
import org.xml.sax.helpers.LocatorImpl;

import se.elnolia.cello.su.convert.base.UpgradeConvertFileInfoContainer;
import se.elnolia.cello.su.xmlparser.base.UnknownXML_AttributeException;
import se.elnolia.cello.su.xmlparser.base.ValidateException;
import se.elnolia.cello.su.xmlparser.base.XML_ElementInterface;
import se.elnolia.cello.su.xmlparser.base.XML_Exception;
import se.elnolia.cello.su.xmlparser.base.XML_RootElement;
import se.elnolia.cello.sudom.parser.dom.util.locator.LocatorProxy;
import se.elnolia.cello.upgradepackage.trace.Trace;

public class UnConvertStepsElement extends XML_RootElement 
{
    /**
     * Child steps in the order they were created or added. The list is raw, so readers cast
     * entries to UnConvertStepElement. getUnConvertStepElements hands out this same list, so
     * changes made through it are seen by validate and print.
     */
    LinkedList myUnConvertSteps = new LinkedList();

    /**
     * Constructor for building a tree in code without a parser. It passes a fresh empty
     * LocatorImpl because there is no source position. Its doctype strings name UnConvertSteps,
     * while the parser constructor below uses UnConvert.
     */
    public UnConvertStepsElement()
    {
        super( "<!DOCTYPE UnConvertSteps>",
               "<!--DOCTYPE UnConvertSteps SYSTEM \"file:///..\\unconvert.dtd\"-->",
               new LocatorImpl() );

        // The guard means the trace call runs only when trace level 20 is enabled for this class.
        if( Trace.valid( getClass(), 20) )
        {
            Trace.debug( "UnConvertStepsElement()" );
        }
    }
    /**
     * Parser constructor. The element's attribute names are checked against the
     * UnConvertStepsAttributeName list, and any problem is reported with the unconvert file path
     * and the parser locator so the message points at the source position.
     */
    public UnConvertStepsElement( AttributeList anAttributeList,
                                  Locator       aLocator )
        throws UnknownXML_AttributeException
    {
        super( "<!DOCTYPE UnConvert>", 
               "<!--DOCTYPE UnConvert SYSTEM \"file:///..\\unconvert.dtd\"-->",
               aLocator );

        if( Trace.valid( getClass(), 20) )
        {
            Trace.debug( getClass(),
                        20,
                        "UnConvertStepsElement(AttributeList anAttributeList, Locator aLocator)" ,
                        "anAttributeList: "+ anAttributeList+
                        "\n\taLocator: "+ LocatorProxy.getLocatorInfo( aLocator ) );
        }

        String[] unknownAttributes = UnConvertStepsAttributeName.verifyNames( anAttributeList );
        // A null result is treated like a list of unknown names, so only an empty array passes
        // without a report.
        if( unknownAttributes == null ||
            unknownAttributes.length > 0 )
        {
            reportUnknownAttribute( getClass(),
                                    "UnConvertStepsElement(AttributeList anAttributeList, Locator aLocator)",
                                    UpgradeConvertFileInfoContainer.getUnConvertFilePath(),
                                    UnConvertRootElementName.UnConvertSteps.getValue(),
                                    unknownAttributes,
                                    aLocator );
        }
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

        // The match is an exact, case-sensitive String.equals. A null anElementName would throw
        // NullPointerException here.
        if( anElementName.equals( UnConvertStepsSubElementName.UnConvertStep.getValue() ) )
        {
            return( createUnConvertStep( anAttributeList, aLocator ) );
        }
        else
        {
            return( reportUnknownElement( getClass(),
                                          "createChild(String anElementName, AttributeList anAttributeList, Locator aLocator)",
                                          UpgradeConvertFileInfoContainer.getUnConvertFilePath(),
                                          UnConvertRootElementName.UnConvertSteps.getValue(), 
                                          anElementName, 
                                          aLocator ) );
        }
    }

    /**
     * Appends the new step and then returns getLast, which is the step just added. The parser
     * therefore fills in the same object that is stored in the list.
     */
    private XML_ElementInterface createUnConvertStep( AttributeList anAttributeList,
                                                      Locator       aLocator )
        throws XML_Exception
    {
        if( Trace.valid( getClass(), 20) )
        {
            Trace.debug( getClass(),
                         20,
                         "createUnConvertStep(AttributeList anAttributeList, Locator aLocator)" ,
                         "anAttributeList: "+ anAttributeList+
                         "\n\taLocator: "+ LocatorProxy.getLocatorInfo( aLocator ) );
        }

        myUnConvertSteps.add( new UnConvertStepElement( anAttributeList, aLocator) );
        return( (UnConvertStepElement) myUnConvertSteps.getLast() );
    }

    /**
     * Validation runs in two stages: first the list as a whole through
     * UnConvertStepsSubElementName, using this root's locator, then each step in list order. If
     * the first stage throws, no step is validated.
     */
    public void validate()
        throws ValidateException
    {
        if( Trace.valid( getClass(), 20) )
        {
            Trace.debug( getClass(),
                         20,
                         "validate( )" );
        }

        UnConvertStepsSubElementName.UnConvertStep.validate( myUnConvertSteps, super.getLocator() );
        if( !myUnConvertSteps.isEmpty() )
        {
            // Validate all the subelements.
            Iterator iterator = myUnConvertSteps.iterator();
            while( iterator.hasNext() )
            {
                ((UnConvertStepElement) iterator.next()).validate();
            }
        }
    }

    /**
     * Prints with an empty indentation, so the root tag starts at column zero.
     */
    public void print( PrintStream aPrintStream )
    {
        if( Trace.valid( getClass(), 4) )
        {
            Trace.debug( "print(PrintStream aPrintStream)" ,
                         "aPrintStream: "+ aPrintStream );
        }

        print( aPrintStream, "" );
    }

    public void print( PrintStream aPrintStream, String anIndentation )
    {
        if( Trace.valid( getClass(), 4) )
        {
            Trace.debug( "print(PrintStream aPrintStream, String anIndentation)" ,
                         "aPrintStream: "+ aPrintStream+
                         "\n\tanIndentation: "+ anIndentation );
        }

        // Output from the base root element comes first. Then the opening tag is written with the
        // given indentation, and each child receives the indentation plus two spaces. For example,
        // "" gives the children "  ".
        super.print( aPrintStream );
        aPrintStream.println( "\n"+ anIndentation +"<"+ UnConvertRootElementName.UnConvertSteps.getValue() +">\n" );

        if( !myUnConvertSteps.isEmpty() )
        {
            Iterator iterator = myUnConvertSteps.iterator();
            while( iterator.hasNext() )
            {
                ((UnConvertStepElement) iterator.next()).print( aPrintStream, anIndentation +"  " );
            }
        }
        aPrintStream.println( anIndentation +"</"+ UnConvertRootElementName.UnConvertSteps.getValue() +">\n" );
    }
    /**
     * Appends without any check. The element is validated only when validate is next called.
     */
    public void addUnConvertStepElement( UnConvertStepElement myElement )
    {
        myUnConvertSteps.add( myElement );
    }
    /**
     * Returns the live list itself, not a copy.
     */
    public Collection getUnConvertStepElements()
    {
        return( myUnConvertSteps );
    }

    /**
     * Relies on LinkedList.toString, which includes each step's own toString.
     */
    public String toString()
    {
        return( "\n\tmyUnConvertSteps: "+ myUnConvertSteps );
    }
}
