/*
 * Represents one parsed Mopplet element, a leaf that holds only a name attribute. The constructor
 * checks the SAX attribute list against the expected names and stores the name. create rejects
 * every child element, and print writes the element back in an XML-like form. validate later
 * checks the stored name, using the locator data that the ParsedData superclass kept from
 * construction. Each method first emits a level 25 debug trace when that tracing is enabled.
 */
package se.elnolia.cello.sudom.parser.dom.loadmodule;

import java.io.PrintStream;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.sudom.parser.ParseException;
import se.elnolia.cello.sudom.parser.UnexpectedAttributeException;
import se.elnolia.cello.sudom.parser.dom.DocumentObjectInterface;
import se.elnolia.cello.sudom.parser.dom.ParsedData;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

public class Mopplet
extends ParsedData
implements DocumentObjectInterface {

    /**
     * Stays null when the name attribute is absent or after setName(null); validate is where that
     * case is reported as a missing mandatory attribute.
     */
    private String myName = null;

    public Mopplet (AttributeList aAttributeList,
                    Locator       aLocator)
    throws UnexpectedAttributeException {

        super(aLocator);

        if (UpgradeTrace.valid(getClass(),
                               25)) {

            UpgradeTrace.debug(getClass(),
                               25,
                               "Mopplet(AttributeList anAttributeList, Locator aLocator)",
                               "anAttributeList: " + aAttributeList +
                               "\n\taLocator: " + aLocator);
        }

        String[] someMissingExpectedAttributeNames   = MoppletAttributeName.verifyNames(aAttributeList);
        // A null result from verifyNames is treated the same as a non-empty array, so both lead to
        // handleUnexpectedAttribute.
        if ( ( someMissingExpectedAttributeNames == null ) || ( someMissingExpectedAttributeNames.length > 0) ) {

            super.handleUnexpectedAttribute("Mopplet(AttributeList anAttributeList, Locator aLocator)",
                                            LoadModuleSubElementName.Mopplet.getValue(),
                                            someMissingExpectedAttributeNames,
                                            aLocator);
        }

        // SAX AttributeList.getValue returns null for an absent attribute, so if construction gets
        // this far without one, myName stays null for validate to report.
        myName = aAttributeList.getValue(MoppletAttributeName.Name.getValue());
    }

    public DocumentObjectInterface create (String        aDocumentObjectName,
                                           AttributeList anAttributeList,
                                           Locator       aLocator)
    throws ParseException {

        if (UpgradeTrace.valid(getClass(),
                               25)) {

            UpgradeTrace.debug(getClass(),
                               25,
                               "create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
                               "aDocumentObjectName: " + aDocumentObjectName +
                               "\n\tanAttributeList: " + anAttributeList +
                               "\n\taLocator: " + aLocator);
        }

        // A Mopplet has no child elements, so every child name goes to handleUnexpectedElement and
        // whatever that returns goes back to the parser.
        return super.handleUnexpectedElement("create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
                                             LoadModuleSubElementName.Mopplet.getValue(),
                                             aDocumentObjectName,
                                             aLocator);
    }

    public void print (PrintStream aPrintStream,
                       String      aIndent) {

        if (UpgradeTrace.valid(getClass(),
                               25)) {

            UpgradeTrace.debug(getClass(),
                               25,
                               "print(PrintStream aPrintStream, String anIndentation)",
                               "aPrintStream: " + aPrintStream +
                               "\n\tanIndentation: " + aIndent);
        }

        aPrintStream.println(aIndent + "<" + LoadModuleSubElementName.Mopplet.getValue());
        // The name line is indented two spaces beyond the element and omitted when no name is set,
        // so an incomplete Mopplet still prints as a closed element.
        if (myName != null) {
            aPrintStream.println("  " + aIndent + MoppletAttributeName.Name.getValue() + " = \"" + myName + "\"");
        }

        aPrintStream.println(aIndent + "/>");
    }

    public String getName( ) {

        if (UpgradeTrace.valid(getClass(),
                               25)) {

            UpgradeTrace.debug(getClass(),
                               25,
                               "getName( )");
        }

        return myName;
    }

    public void setName ( String aName ) {

        if (UpgradeTrace.valid(getClass(),
                               25)) {

            UpgradeTrace.debug(getClass(),
                               25,
                               "setName(String aName)",
                               "aName: " + aName);
        }

        myName = aName;
    }

    public void validate ( )
    throws ValidateException {

        if (UpgradeTrace.valid(getClass(),
                               25)) {

            UpgradeTrace.debug(getClass(),
                               25,
                               "validate( )");
        }

        // Uses the locator captured at construction, so an error raised here points at where the
        // Mopplet element appeared in the document.
        MoppletAttributeName.Name.validate(myName,
                                           super.getLocatorData());
    }
}
