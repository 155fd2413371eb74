package se.elnolia.cello.sudom.parser.dom;

import java.io.PrintStream;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.sudom.parser.ParseException;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

/**
 * This class implements the functionality required for the UnknownElement.
 * 
 */

public class UnknownElement extends ParsedData implements DocumentObjectInterface
{

    /**
     * Creates an instance of UnknownElement.
     * @param aLocator locator data
     */
    public UnknownElement(Locator aLocator)
    {
        // The locator is kept so that later errors about this ignored subtree can still point at
        // where it began.
        super(aLocator);
        if (UpgradeTrace.valid(getClass(), 25))
        {
            UpgradeTrace.debug(getClass(), 25,
                            "UnknownElement(Locator aLocator)",
                            "\n\taLocator: " + aLocator);
        }
    }

    /**
     * This implementation overrides the create method inherited from parent interface.
     * Creates the UnknownElement as a parse tree for aDocumentObjectName, anAttributeList, and aDocumentLocator.
     * @param  aDocumentObjectName name of document object
     * @param  anAttributeList attribute list
     * @param  aDocumentLocator locator 
     * @return  Object
     * @throws ParseException Parsing exceptions
     */

    public DocumentObjectInterface create(String aDocumentObjectName, AttributeList anAttributeList, Locator aDocumentLocator) throws ParseException
    {
        if (UpgradeTrace.valid(getClass(), 25))
        {
            UpgradeTrace.debug(getClass(), 25,
                            "create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
                            "aDocumentObjectName: " + aDocumentObjectName +
                            "\n\tanAttributeList: " + anAttributeList +
                            "\n\taLocator: " + aDocumentLocator);
        }
        // Returns itself, so every subelement nested inside an unknown element collapses into this
        // one placeholder and is discarded.
        return this;
    }

    /**
     * This implementation overrides the print method inherited from parent interface.
     * Prints the UnknownElement and its sub elements on the specified print stream, aPrintStream.
     * @param aPrintStream print stream
     * @param anIndentation level of indetation
     */

    public void print(PrintStream aPrintStream, String anIndentation)
    {
        // Prints nothing, so ignored content never appears in the printed tree.
        if (UpgradeTrace.valid(getClass(), 25))
        {
            UpgradeTrace.debug(getClass(), 25,
                            "print(PrintStream aPrintStream, String anIndentation)",
                            "aPrintStream: " + aPrintStream + "\n\tanIndentation: " + anIndentation);
        }
    }

    /**
     * This implementation overrides the validate method inherited from parent interface.
     * Does validation of UnKnownElement.
     * 
     */

    public void validate() throws ValidateException
    {
        // Always succeeds, so ignored content can never fail validation.
        if (UpgradeTrace.valid(getClass(), 25))
        {
            UpgradeTrace.debug(getClass(), 25,
                            "validate( )");
        }
    }

}
