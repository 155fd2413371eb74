package se.elnolia.cello.su.xmlparser.base;

import java.io.PrintStream;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

/**
 * The XML_Element interface
 */
public interface XML_ElementInterface{

    /**
     * createChild delivers the objects that are members of the element...
     */
    public XML_ElementInterface createChild( String anElementName, AttributeList anAttributeList, Locator aLocator )  throws XML_Exception;

    /**
     * method for printing this XML element.
     * @param PrintStream aPrintStream
     * @param String blanks
     */
    public void print( PrintStream aPrintStream, String blanks );

    /**
     * method for DOM tree validation
     */
    public void validate() throws ValidateException;

}
