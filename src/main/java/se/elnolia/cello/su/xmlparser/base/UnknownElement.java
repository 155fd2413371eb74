package se.elnolia.cello.su.xmlparser.base;

import java.io.PrintStream;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.sudom.parser.dom.util.locator.LocatorProxy;
import se.elnolia.cello.upgradepackage.trace.Trace;

/**
 * The UnknownElement class...
 */
public class UnknownElement extends XmlElement {

    /**
     * Constructor for this XML_Element ...
     */
    public UnknownElement( Locator aLocator ) {

        // The constructor runs no checks, so any unknown subtree can be taken in.
        super( aLocator );

        if( Trace.valid( getClass(), 20 ) ) {
            Trace.debug( getClass(), 20, "UnknownElement(Locator aLocator)", "\n\taLocator: " + aLocator );
        }
    }

    /**
     * createChild is called for all the elements enclosed within this unknown element;
     * they are ignored and this element is returned
     * @param String anElementName
     * @param AttributeList anAttributeList
     * @param Locator aLocator
     * @return XML_ElementInterface
     */
    public XML_ElementInterface createChild( String anElementName, AttributeList anAttributeList, Locator aLocator )  throws XML_Exception {

        if( Trace.valid( getClass(), 20 ) ) {
            Trace.debug( getClass(), 20, "createChild(String anElementName, AttributeList anAttributeList, Locator aLocator)", "anElementName: " + anElementName + "\n\tanAttributeList: "+anAttributeList+"\n\taLocator: " + LocatorProxy.getLocatorInfo( aLocator ));
        }

        // Returning this makes every nested element land here, so the whole subtree is ignored at
        // any depth.
        return this;
    }

    /**
     * method for printing this UnknownElement, prints nothing
     * @param PrintStream aPrintStream
     * @param String anIndentation
     */
    public void print( PrintStream aPrintStream, String anIndentation ) {

        // Prints nothing on purpose, so ignored content never shows up in the output.
        if( Trace.valid( getClass(), 20 ) ) {
            Trace.debug( getClass(), 20, "print(PrintStream aPrintStream, String anIndentation)", "aPrintStream: " + aPrintStream + "\n\tanIndentation: "+anIndentation);
        }
    }

    /**
     * method implemented from XML_ElementInterface
     * this is an UnknownElement, do nothing
     */
    public void validate( ) throws ValidateException {

        // Always passes, so ignored content can never fail validation.
        if( Trace.valid( getClass(), 20 ) ) {
            Trace.debug( getClass(), 20, "validate( )");
        }

    }

}
