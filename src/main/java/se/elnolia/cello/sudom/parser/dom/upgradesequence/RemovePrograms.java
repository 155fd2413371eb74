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
import se.elnolia.cello.sudom.proxy.installsequence.RemoveProgramsInterface;

/**
 * Object that wraps the removePrograms of a RebootProgramUpgrade.
 * 
 */
public class RemovePrograms extends ParsedData

    implements DocumentObjectInterface, RemoveProgramsInterface {
    /**
     * Stays null until set from the attribute list or the setter; null means the attribute was
     * absent.
     */
    private String myRepertoireName = null;;

    /**
     * Create from attribute list
     * 
     * @param anAttributeList The attribute list for this spf
     * @param aLocator The locator data for this spf
     * 
     * @exception UnexpectedAttributeException An unexpected attributeList was
     *                found
     */
    public RemovePrograms(final AttributeList anAttributeList,
        final Locator aLocator) throws UnexpectedAttributeException {
        super(aLocator);

        // Trace level 25 is checked first so the debug string is only built when tracing is on.
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(),
                25,
                "RemovePrograms("
                    + "AttributeList anAttributeList, Locator aLocator)", "anAttributeList: "
                    + anAttributeList + "\n" + "\taLocator: " + aLocator);
        }

        // Check attribute names
        String[] unexpectedAttributeNames = RemoveProgramsAttributeName.verifyNames(anAttributeList);
        // A null result is treated as a failure, same as a non-empty list of bad names.
        if (unexpectedAttributeNames == null
            || unexpectedAttributeNames.length > 0) {
            // Any error raised here stops construction before the repertoire name is read.
            super.handleUnexpectedAttribute("RemovePrograms"
                + "(AttributeList anAttributeList, Locator aLocator)",
                RebootProgramUpgradeSubElementName.RemovePrograms.getValue(),
                unexpectedAttributeNames, aLocator);
        }

        // A missing attribute leaves this null; it is reported by validate, not here.
        myRepertoireName = anAttributeList.getValue(RemoveProgramsAttributeName.RepertoireName.getValue());
    }

    /**
     * Overridden method to handle unexpected elements below this spf
     * 
     * @param aDocumentObjectName The name of the unexpected element
     * @param anAttributeList The attribute list for this spf
     * @param aLocator The locator data for this spf
     * 
     * @exception UnexpectedElementException An unexpected element
     */
    public DocumentObjectInterface create(final String aDocumentObjectName,
        final AttributeList anAttributeList, final Locator aLocator)
        throws ParseException {
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(),
                25,
                "create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)", "aDocumentObjectName: " + aDocumentObjectName + "\n"
                    + "\tanAttributeList: " + anAttributeList + "\n"
                    + "\taLocator: " + aLocator);
        }

        // This element takes no child elements; every child name goes to the unexpected-element
        // handler.
        return super.handleUnexpectedElement("create(String aDocumentObjectName"
            + ", AttributeList anAttributeList, Locator aLocator)",
            RebootProgramUpgradeSubElementName.RemovePrograms.getValue(),
            aDocumentObjectName, aLocator);
    }

    /**
     * Return value of repertoireName attribute
     * 
     * @return The value of repertoireName attribute
     */
    public String getRepertoireName() {
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(),
                25, "getRepertoireName( )");
        }
        // May be null if the attribute was absent and validate has not been run.
        return myRepertoireName;
    }

    /**
     * Print content.
     * 
     * @param aPrintStream The stream to print to
     * @param anIndentation The indentation to use
     */
    public void print(final PrintStream aPrintStream, final String anIndentation) {
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(),
                25,
                "print(PrintStream aPrintStream, String anIndentation)", "aPrintStream: " + aPrintStream + "\n"
                    + "\tanIndentation: " + anIndentation);
        }

        aPrintStream.println(anIndentation
            + "<"
            + RebootProgramUpgradeSubElementName.RemovePrograms.getValue());

        // An absent repertoire name prints no attribute line, not an empty value.
        if (myRepertoireName != null) {
            aPrintStream.println("  "
                + anIndentation
                + RemoveProgramsAttributeName.RepertoireName.getValue()
                + " = \"" + myRepertoireName + "\"");
        }

        // Always printed, so the element is closed even with no attributes.
        aPrintStream.println(anIndentation + "/>");
    }

    /**
     * Set the value of repertoireName attribute
     * 
     * @param aRepertoireName The value to set
     */
    public void setRepertoireName(final String aRepertoireName) {
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(),
                25,
                "setRepertoireName(String aRepertoireName)", "aRepertoireName: " + aRepertoireName);
        }
        // No check here; a null value is only caught by a later validate call.
        myRepertoireName = aRepertoireName;
    }
    
    /**
     * Validate content.
     * 
     * @exception ValidateException This is thrown when invalid data is found
     */
    public void validate() throws ValidateException {
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(),
                    25, "validate( )");
        }
        // Only presence is checked; there is no length or format rule on the repertoire name.
        RemoveProgramsAttributeName.RepertoireName.validate(myRepertoireName, super.getLocatorData());
    }
}
