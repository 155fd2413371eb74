/*
 * Holds the parsed attributes of a sequence element, type, iterations and shutdown, all kept as
 * raw strings. The constructor checks names through SequenceAttributeName and copies the values.
 * Setters replace values without checks, and validate checks whatever values are current when it
 * is called. print writes the element back with only the attributes that are set, and create
 * refuses every nested element. Element names in errors and output come from
 * RebootPiuUpgradeSubElementName.
 */
package se.elnolia.cello.sudom.parser.dom.upgradesequence;

import java.io.PrintStream;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.sudom.parser.ParseException;
import se.elnolia.cello.sudom.parser.UnexpectedAttributeException;
import se.elnolia.cello.sudom.parser.dom.DocumentObjectInterface;
import se.elnolia.cello.sudom.parser.dom.ParsedData;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

public class Sequence extends ParsedData implements DocumentObjectInterface {

    /**
     * Raw attribute text, null when absent or set to null. This class never parses these strings
     * into other types.
     */
    private String myType = null;

    private String myIterations = null;

    private String myShutdown = null;

    public Sequence(AttributeList theAttributeList, Locator theLocator) throws UnexpectedAttributeException {
        // The locator is stored first, so later errors point at this element.
        super(theLocator);

        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(), 25,
                               "Sequence(AttributeList anAttributeList, Locator aLocator)",
                               "anAttributeList: " + theAttributeList + 
                               "\n\taLocator: " + theLocator);
        }

        // Accepted names are type, iterations and shutdown; anything else comes back as
        // unexpected.
        String[] unExpectedAttributes = SequenceAttributeName.verifyNames(theAttributeList);

        // A null array is handled the same way as a non-empty one.
        if (unExpectedAttributes == null || unExpectedAttributes.length > 0) {
            handleUnexpectedAttribute("Sequence(AttributeList anAttributeList, Locator aLocator)", 
                                      RebootPiuUpgradeSubElementName.Sequence.getValue(),
                                      unExpectedAttributes, theLocator);
        }

        // Absent attributes read as null from the SAX list. The mandatory type attribute is only
        // checked later, in validate.
        myType = theAttributeList.getValue(SequenceAttributeName.Type.getValue());
        myIterations = theAttributeList.getValue(SequenceAttributeName.Iterations.getValue());
        myShutdown = theAttributeList.getValue(SequenceAttributeName.Shutdown.getValue());
    }

    @Override    
    public DocumentObjectInterface create(String theDocumentObjectName, AttributeList theAttributeList, Locator aLocator) throws ParseException {
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(), 25,
                               "create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
                               "aDocumentObjectName: " + theDocumentObjectName + 
                               "\n\tanAttributeList: " + theAttributeList + 
                               "\n\taLocator: " + aLocator);
        }

        // No nested element is accepted. Each name goes to the unexpected-element handler, and the
        // handler's result is returned.
        return handleUnexpectedElement("create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)", 
                                       RebootPiuUpgradeSubElementName.Sequence.getValue(), 
                                       theDocumentObjectName, aLocator);
    }

    /**
     * Returns the stored string unchanged, so callers must convert it themselves if they need
     * another type.
     */
    public String getIterations() {
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(), 25,
                               "getIterations( )");
        }

        return myIterations;
    }

    public String getShutdown() {
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(), 25,
                               "getShutdown( )");
        }

        return myShutdown;
    }

    public String getType() {
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(), 25,
                               "getType( )");
        }

        return myType;
    }

    public void print(PrintStream theStream, String theIndent) {
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(), 25,
                               "print(PrintStream aPrintStream, String anIndentation)",
                               "aPrintStream: " + theStream + 
                               "\n\tanIndentation: " + theIndent);
        }

        // Attributes print in a fixed order, type, iterations, shutdown, each on its own line two
        // spaces past theIndent. For example, with indent "  " and only type "t" set, the lines
        // are "  <" plus the element name, then "    type = \"t\"", then "  />".
        theStream.println(theIndent + "<" + 
                          RebootPiuUpgradeSubElementName.Sequence.getValue());

        if (myType != null) {
            theStream.println("  " + theIndent + 
                              SequenceAttributeName.Type.getValue() + " = \"" + 
                              myType + "\"");
        }

        if (myIterations != null) {
            theStream.println("  " + theIndent + 
                              SequenceAttributeName.Iterations.getValue() + " = \"" +
                              myIterations + "\"");
        }

        if (myShutdown != null) {
            theStream.println("  " + theIndent +
                              SequenceAttributeName.Shutdown.getValue() + " = \"" + 
                              myShutdown + "\"");
        }
        
        theStream.println(theIndent + "/>");
    }

    /**
     * The value is stored without any check. Run validate afterwards if the new value must be
     * checked.
     */
    public void setIterations(String theIterations) {
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(), 25,
                               "setIterations(String aIterations)",
                               "aIterations: " + theIterations);
        }

        myIterations = theIterations;
    }

    public void setShutdown(String theShutdown) {
         if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(), 25,
                               "setShutdown(String aShutdown)",
                               "aShutdown: " + theShutdown);
        }

       myShutdown = theShutdown;
    }

    public void setType(String theType) {
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(), 25,
                               "setType(String aType)",
                               "aType: " + theType);
        }

        myType = theType;
    }

    /**
     * Checks run in the order type, iterations, shutdown, with the transform flag false and the
     * locator saved at construction. If one check throws, the later ones do not run.
     */
    public void validate() throws ValidateException {
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(), 25,
                               "validate( )");
        }

        SequenceAttributeName.Type.validate(myType, super.getLocatorData(), false);
        SequenceAttributeName.Iterations.validate(myIterations, super.getLocatorData(), false);
        SequenceAttributeName.Shutdown.validate(myShutdown, super.getLocatorData(), false);
    }    
}
