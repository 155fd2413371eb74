package se.elnolia.cello.su.xmlparser.base;

import java.io.PrintStream;

import org.xml.sax.Locator;

import se.elnolia.cello.upgradepackage.trace.Trace;

/**
 * Functionality common for all  XML document root elements.
 */
public abstract class XML_RootElement extends XmlElement
{
    /** The document type, for example "<!DOCTYPE su_inventory SYSTEM "su_inventory.dtd">". */
    private String myDocumentType                   = "";
    /**
     * Printed on its own line right after the document type, so both values appear in the output;
     * an empty value prints a blank line.
     */
    private String myDocumentTypeAsItShouldBe       = "";
    /**
     * Always the first line written by both print methods; no constructor changes it.
     */
    private String myVersionEncoding                = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";

/**
 * Creates a new <code>XML_RootElement</code> instance with a locator.
 * @param aDocumentType The document type as defined in the XML file.
  * @param aDocumentTypeAsItShouldBe The document type as defined in the parser.
 * @param aLocator The locator that can be used to determine the relation between
 * the rows in the XML file and the created object.
 */
    public XML_RootElement( String aDocumentType, String aDocumentTypeAsItShouldBe, Locator aLocator )
    {
        // Only this constructor sets a locator; the other one keeps the empty LocatorImpl made by
        // XmlElement.
        super ( aLocator );
        if (Trace.valid (getClass(), 20)) {
                Trace.debug     (   getClass(),
                    20,
                    "XML_RootElement(String aDocumentType, String aDocumentTypeAsItShouldBe, Locator aLocator)",
                    "aDocumentType: " + aDocumentType +
                    "\n\taDocumentTypeAsItShouldBe: " + aDocumentTypeAsItShouldBe +
                    "\n\taLocator: " + aLocator
                                );
            }
        // Stored as given with no check, so a null value is printed as "null" by print.
        myDocumentType                  = aDocumentType;
        myDocumentTypeAsItShouldBe      = aDocumentTypeAsItShouldBe;
    }

/**
 * Creates a new <code>XML_RootElement</code> instance.
 * @param aDocumentType The document type as defined in the XML file.
 * @param aDocumentTypeAsItShouldBe The document type as defined in the parser file.
 */
    public XML_RootElement( String aDocumentType, String aDocumentTypeAsItShouldBe )
    {
        if (Trace.valid (getClass(), 20)) {
                Trace.debug     (   getClass(),
                    20,
                    "XML_RootElement(String aDocumentType, String aDocumentTypeAsItShouldBe)",
                    "aDocumentType: " + aDocumentType +
                    "\n\taDocumentTypeAsItShouldBe: " + aDocumentTypeAsItShouldBe
                                );
            }

        // This constructor calls the no-argument XmlElement constructor, so getLocator returns a
        // fresh LocatorImpl and not null.
        myDocumentType                  = aDocumentType;
        myDocumentTypeAsItShouldBe      = aDocumentTypeAsItShouldBe;
    }

/**
 * Prints the document data to the print stream given as argument.
 * @param aPrintStream  The print stream.
 */
    public void print( PrintStream aPrintStream )
    {
        if (Trace.valid (getClass(), 20)) {
                Trace.debug     (   getClass(),
                    20,
                    "print(PrintStream aPrintStream)",
                    "aPrintStream: " + aPrintStream
                                );
            }

        // Order matters: the XML declaration, then both document type lines, then the comments
        // from XmlElement with no indentation.
        aPrintStream.println( myVersionEncoding );
        aPrintStream.println( myDocumentType );
        aPrintStream.println( myDocumentTypeAsItShouldBe );
        super.print  ( aPrintStream, "" );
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
                    "aPrintStream: " + aPrintStream + "\n\tanIndentation: '" + anIndentation + "'"
                                );
            }

        // The header lines are not indented; only the general comments printed by the superclass
        // get anIndentation.
        aPrintStream.println( myVersionEncoding );
        aPrintStream.println( myDocumentType );
        aPrintStream.println( myDocumentTypeAsItShouldBe );
        super.print  ( aPrintStream, anIndentation );
    }
}
