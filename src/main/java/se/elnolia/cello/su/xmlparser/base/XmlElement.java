package se.elnolia.cello.su.xmlparser.base;

import java.io.PrintStream;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

import org.xml.sax.Locator;
import org.xml.sax.helpers.LocatorImpl;

import se.elnolia.cello.sudom.parser.dom.util.locator.LocatorProxy;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.library.SuLib;

/**
 * Functionality common for all  XML document elements.
 */
public abstract class XmlElement implements XML_ElementInterface
{
    /**
     * Comments keep the order they were added in, and duplicates are kept; print writes them in
     * that order.
     */
    private Collection myGeneralComments = new LinkedList();
    /**
     * Default for the no-argument constructor, so toString reports positions from an empty
     * LocatorImpl instead of the null branch.
     */
    private Locator    myLocator         = new LocatorImpl();

/**
 * Creates a new <code>XmlElement</code> instance.
 */
    public XmlElement()
    {

    }

/**
 * Creates a new <code>XmlElement</code> instance with a locator.
 * @param aLocator The locator that can be used to determine the relation between
 * the rows in the XML file and the created object.
 */
    public XmlElement( Locator aLocator )
    {
        // May be null; toString handles that, but a null locator is also passed on as is to the
        // error methods.
        myLocator    = aLocator;
    }

/**
 * Adds a general comment to the XML element.
 * @param aComment The comment.
 */
    public void addGeneralComment( String aComment )
    {
        if (Trace.valid (getClass(), 20)) {
                Trace.debug     (   getClass(),
                    20,
                    "addGeneralComment(String aComment)",
                    "aComment: " + aComment
                                );
            }

        // No null check, so a null comment is stored and later printed as "<!-- null -->".
        myGeneralComments.add( aComment );
    }

    /**
     * This method should be called if the parser encounters an illegal attribute value.
     * @param aCallerClass The class calling the method.
     * @param aCallingMethod The name of the calling method.
     * @param aFileName The name of the XML file.
     * @param aParentElementName The name of the parent element.
     * @param anElementName The name of the element containing the attribute.
     * @param anIllegalAttributeValue The illegal attribute value.
     * @param aLocator The locator pointing out the position in the file.
     * @throws IllegalXML_AttributeValueException is thrown every time the method is called.
     */
    public static XML_ElementInterface errorIllegalAttributeValue   ( Class    aCallerClass,
                                                                      String   aCallingMethod,
                                                                      String   aFileName,
                                                                      String   aParentElementName,
                                                                      String   anElementName,
                                                                      String   anIllegalAttributeValue,
                                                                      Locator  aLocator
                                                                    ) throws IllegalXML_AttributeValueException

    {
        // There is no space after the comma, and aMessage has no trailing separator, so the
        // locator info follows the final period directly in the trace.
        String aMessage = "XML file " + aFileName + "," +
        				  "illegal attribute value " + anIllegalAttributeValue +
                          " found in element of type " + anElementName + " in parent element of type  " +
                          aParentElementName + ".";
        // Logged before the throw so the position goes to the trace; the exception message itself
        // carries no locator text, only the locator object.
        Trace.error     ( aCallerClass,
                          aCallingMethod,
                          aMessage + "aLocator: " + LocatorProxy.getLocatorInfo( aLocator )
                        );
        // Always throws, so the declared return type never yields a value; callers can write
        // "return errorIllegalAttributeValue(...)" to end a branch.
        throw new IllegalXML_AttributeValueException( aMessage, aLocator );
    }

/**
 * This method should be called if an element contains more child elements of a type than allowed.
 * @param aCallerClass The class calling the method.
 * @param aCallingMethod The name of the calling method.
 * @param aFileName The name of the XML file.
 * @param aParentElementName The name of the parent element.
 * @param aChildElementName The name of the child element.
 * @param aLocator The locator pointing out the position in the file.
 * @throws UnexpectedXML_ElementException is thrown every time the method is called.
 */
    public static XML_ElementInterface errorMoreElementsThanExpected  ( Class    aCallerClass,
                                                                        String   aCallingMethod,
                                                                        String   aFileName,
                                                                        String   aParentElementName,
                                                                        String   aChildElementName,
                                                                        Locator  aLocator
                                                                      ) throws UnexpectedXML_ElementException
    {
        // The same message is used for the trace and the exception; only the trace line gets the
        // locator info added.
        String aMessage = "XML file " + aFileName + "," +
                          "\n\tthe element '" + aParentElementName + "'" +
                          "\n\tcontains more child elements of type " + aChildElementName + " than allowed.";

        Trace.error     ( aCallerClass,
                          aCallingMethod,
                          aMessage + "aLocator: " + LocatorProxy.getLocatorInfo( aLocator )
                        );
        // Always throws; the return type only lets callers use the call in a return statement.
        throw new UnexpectedXML_ElementException( aMessage, aLocator );
    }

/**
 * The method reports an unknown child of the element with a given name.
 * @param aCallerClass The class calling the method.
 * @param aCallingMethod The name of the calling method.
 * @param aFileName The name of the XML file.
 * @param aParentElementName The name of the element containing the unknown child element.
 * @param aChildElementName The name of the unknown child element.
 * @param aLocator The locator pointing out the position in the file.
 * @throws UnknownXML_ElementException is thrown every time the method is called.
 */
    public static XML_ElementInterface reportUnknownElement  ( Class    aCallerClass,
                                                               String   aCallingMethod,
                                                               String   aFileName,
                                                               String   aParentElementName,
                                                               String   aChildElementName,
                                                               Locator  aLocator
                                                             ) throws UnknownXML_ElementException
    {
        // The child name is quoted here, unlike in errorMoreElementsThanExpected, so an empty name
        // shows as ''.
        String aMessage = "XML file " + aFileName + "," +
                          "\n\tthe element '" + aParentElementName + "'" +
                          "\n\t contains a child element of not allowed type '" + aChildElementName + "'.";
        Trace.error     ( aCallerClass,
                          aCallingMethod,
                          aMessage + "aLocator: " + LocatorProxy.getLocatorInfo( aLocator )
                        );
        // Always throws; nothing is returned even though the signature declares a value.
        throw new UnknownXML_ElementException( aMessage, aLocator );
    }

/**
 * The method reports unexpected attributes of an element.
 * @param aCallerClass The class calling the method.
 * @param aCallingMethod The name of the calling method.
 * @param aFileName The name of the XML file.
 * @param anElementName The name of the element containing the attributes.
 * @param anUnexpectedAttributeNameList The names of the unexpected attributes.
 * @param aLocator The locator pointing out the position in the file.
 * @throws UnknownXML_AttributeException is thrown every time the method is called.
 */
    public static void reportUnknownAttribute( Class    aCallerClass,
                                               String   aCallingMethod,
                                               String   aFileName,
                                               String   anElementName,
                                               String  [] anUnexpectedAttributeNameList,
                                               Locator  aLocator
                                             ) throws UnknownXML_AttributeException

    {
        // All unexpected names are reported in a single exception, not one per attribute.
        String aMessage = "XML file " + aFileName + "," +
                          "\n\telement of type " + anElementName + " contains unexpected attribute(s)." +
                          "\n\tUnexpected attribute(s): " +
                          SuLib.toString( anUnexpectedAttributeNameList );
        Trace.error     ( aCallerClass,
                          aCallingMethod,
                          aMessage + "aLocator: " + LocatorProxy.getLocatorInfo( aLocator )
                        );
        // Always throws, so the caller's following code never runs when this is called.
        throw new UnknownXML_AttributeException( aMessage, aLocator );
    }

/**
 * Returns all general comments.
 * @return Collection The comments of the element.
 */
    public Collection getGeneralComments( )
    {
        if (Trace.valid (getClass(), 20)) {
                Trace.debug     (   getClass(),
                    20,
                    "getGeneralComments( )"
                                );
            }

        // Returns the live list, not a copy; changes made by the caller show up in later print and
        // toString output.
        return myGeneralComments;
    }

/**
 * Returns the locator.
 * @return Locator The locator is used to get the row number in the original XML file.
 */
    public Locator getLocator( )
    {
        // May be null when the locator constructor was given null.
        return myLocator;
    }

/**
 * Prints the document data to the print stream given as first argument.
 * @param aPrintStream  The print stream.
 * @param anIndentation The indentation that should be placed in front of
 * each line.
 */
    public void print( PrintStream aPrintStream, String anIndentation )
    {
        if (Trace.valid (getClass(), 20)) {
                Trace.debug     (   getClass(),
                    20,
                    "print(PrintStream aPrintStream)",
                    "aPrintStream: " + aPrintStream
                                );
            }


        // Each comment is printed on its own line with the given indentation, e.g. indentation "
        // " and comment "x" gives "  <!-- x -->".
        for ( Iterator anIterator = myGeneralComments.iterator(); anIterator.hasNext(); )
        {
            String aGeneralComment = ( String )anIterator.next();
            aPrintStream.println( anIndentation + "<!-- " + aGeneralComment + " -->" );
        }
    }

/**
 * Prints the object showing its main data.
 * @return String The description string.
 */
    public String toString( )
    {
        // Guards the Locator calls; without it a null locator passed to the constructor would
        // cause a NullPointerException here.
        if( myLocator != null )
        {
            return "\n\tLine number: " + myLocator.getLineNumber() +
                   "\n\tColumn number: " + myLocator.getColumnNumber() +
                   "\n\t"+"myGeneralComments: " + myGeneralComments;
        }
        else
        {
            return "No locator information available." +
                   "\n\t"+"myGeneralComments: " + myGeneralComments;
        }
    }
}
