/*
 * Holds the parsed attributes of a program-running element, a repertoire name and a one-instance
 * flag, both kept as the raw strings from the input. The constructor checks attribute names
 * against RunProgramsAttributeName and copies the two values. Setters may replace the values
 * later, and validate then checks whatever values are current, using the same attribute
 * definitions. isOneInstance turns the raw flag into a boolean, print writes the element back with
 * only the attributes that are set, and create refuses every nested element.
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
import se.elnolia.cello.sudom.proxy.installsequence.RunProgramsInterface;

public class RunPrograms extends ParsedData implements DocumentObjectInterface, RunProgramsInterface {

    /**
     * Raw attribute text, null when the attribute was absent from the input or later set to null.
     */
    private String myRepertoireName = null;

    private String myOneInstance = null;

    public RunPrograms(AttributeList theAttributeList, Locator theLocator) throws UnexpectedAttributeException {
        // The locator is stored first, so attribute and validation errors can point at this
        // element.
        super(theLocator);

        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(), 25,
                               "RunPrograms(AttributeList anAttributeList, Locator aLocator)",
                               "anAttributeList: " + theAttributeList + 
                               "\n\taLocator: " + theLocator);
        }

        // Any name other than repertoireName or oneInstance comes back as unexpected.
        String[] unExpectedAttributes = RunProgramsAttributeName.verifyNames(theAttributeList);
        
        // A null array is handled the same way as a non-empty one.
        if (unExpectedAttributes == null || unExpectedAttributes.length > 0) {
            handleUnexpectedAttribute("RunPrograms(AttributeList anAttributeList, Locator aLocator)",
                                      RebootProgramUpgradeSubElementName.RunPrograms.getValue(),
                                      unExpectedAttributes, theLocator);
        }

        // SAX AttributeList.getValue returns null for an attribute that is not in the list, so a
        // missing attribute leaves its field null. Only validate decides whether that is an error.
        myRepertoireName = theAttributeList.getValue(RunProgramsAttributeName.RepertoireName.getValue());
        myOneInstance = theAttributeList.getValue(RunProgramsAttributeName.OneInstance.getValue());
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

        // Nested elements are never accepted. Every name goes to the unexpected-element handler,
        // and the handler's result is returned.
        return handleUnexpectedElement("create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)", 
                                       RebootProgramUpgradeSubElementName.RunPrograms.getValue(), theDocumentObjectName, aLocator);
    }

    public String getRepertoireName() {
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(), 25,
                               "getRepertoireName( )");
        }

        return myRepertoireName;
    }

    public String getOneInstance() {
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(), 25,
                               "getOneInstance( )");
        }

        return myOneInstance;
    }

    /**
     * The raw flag is matched without regard to case against "yes". "YES" and "yes" give true,
     * while "no", any other text or an absent attribute give false.
     */
    public boolean isOneInstance() {
        boolean oneInstance = false;

        if (myOneInstance != null && myOneInstance.equalsIgnoreCase(RunProgramsOneInstanceValue.Yes)) {
            oneInstance = true;
        }

        return oneInstance;
    }

    public void print(PrintStream theStream, String theIndent) {
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(), 25,
                               "print(PrintStream aPrintStream, String anIndentation)",
                               "aPrintStream: " + theStream + 
                               "\n\tanIndentation: " + theIndent);
        }

        // Example: with an empty indent and only repertoireName "r" set, three lines are written:
        // "<" plus the element name, then "  repertoireName = \"r\"", then "/>". Attributes that
        // are null are skipped.
        theStream.println(theIndent + "<" + 
                          RebootProgramUpgradeSubElementName.RunPrograms.getValue());
        
        if (myRepertoireName != null) {
            theStream.println("  " + theIndent +
                              RunProgramsAttributeName.RepertoireName.getValue() + " = \"" + 
                              myRepertoireName + "\"");
        }

        if (myOneInstance != null) {
            theStream.println("  " + theIndent +
                              RunProgramsAttributeName.OneInstance.getValue() + " = \"" + 
                              myOneInstance + "\"");
        }

        theStream.println(theIndent + "/>");
    }

    /**
     * Setters store the value without any check. Call validate afterwards if the new value must be
     * checked.
     */
    public void setRepertoireName(String theRepertoireName) {
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(), 25,
                               "setRepertoireName(String aRepertoireName)",
                               "aRepertoireName: " + theRepertoireName);
        }

        myRepertoireName = theRepertoireName;
    }

    public void setOneInstance(String theOneInstance) {
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(), 25,
                               "setOneInstance(String aOneInstance)",
                               "aOneInstance: " + theOneInstance);
        }
        
        myOneInstance = theOneInstance;
    }

    public void validate() throws ValidateException {
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(), 25,
                               "validate( )");
        }

        // Both values are checked with the transform flag false, against the locator saved by the
        // constructor. If the first check throws, the second does not run.
        RunProgramsAttributeName.RepertoireName.validate(myRepertoireName, super.getLocatorData(), false);
        RunProgramsAttributeName.OneInstance.validate(myOneInstance, super.getLocatorData(), false);
    }

    /**
     * Lists both raw fields on tab-indented lines, without the element name.
     */
    public String toString() {
        StringBuilder string = new StringBuilder();

        string.append("\n\tmyRepertoireName: " + myRepertoireName +
                      "\n\tmyOneInstance: " + myOneInstance);

        return string.toString();
    }
}
