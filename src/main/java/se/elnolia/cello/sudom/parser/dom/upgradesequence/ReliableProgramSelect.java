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

/**
 * Object that wraps a reliableProgramSelect element.
 * 
 * 
 */
public class ReliableProgramSelect extends ParsedData
    implements DocumentObjectInterface {
    /**
     * Stays null until set from the attribute list or the setter; null means the attribute was
     * absent and is reported only by validate.
     */
    private String myReliableProgramLabel = null;

    /**
     * Create from attribute list
     * 
     * @param anAttributeList The attribute list for this spf
     * @param aLocator The locator data for this spf
     * 
     * @exception UnexpectedAttributeException An unexpected attributeList was
     *                found
     */
    public ReliableProgramSelect(final AttributeList anAttributeList,
        final Locator aLocator) throws UnexpectedAttributeException {
        super(aLocator);

        // Trace level 25 is checked first so the debug string is only built when tracing is on.
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(),
                25,
                "ReliableProgramSelect("
                    + "AttributeList anAttributeList, Locator aLocator)", "anAttributeList: "
                    + anAttributeList + "\n" + "\taLocator: " + aLocator);
        }

        // Check attribute names
        String[] unexpectedAttributeNames = ReliableProgramSelectAttributeName.verifyNames(anAttributeList);
        // A null result is treated the same as a non-empty one, so a failed name check is never
        // silently accepted.
        if (unexpectedAttributeNames == null || unexpectedAttributeNames.length > 0) {
            // Any error raised here stops construction before the label is read.
            super.handleUnexpectedAttribute("ReliableProgramSelect"
                + "(AttributeList anAttributeList, Locator aLocator)",
                SoftPiuUpgradeSubElementName.ReliableProgramSelect.getValue(),
                unexpectedAttributeNames, aLocator);
        }

        // Read after the name check; a missing attribute leaves the field null here instead of
        // failing, and validate reports it later.
        myReliableProgramLabel = anAttributeList.getValue(ReliableProgramSelectAttributeName.ReliableProgramLabel.getValue());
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
        // This element takes no child elements.
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(),
                25,
                "create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)", "aDocumentObjectName: " + aDocumentObjectName + "\n"
                    + "\tanAttributeList: " + anAttributeList + "\n"
                    + "\taLocator: " + aLocator);
        }

        // Every child name is routed to the unexpected-element handler, whatever its value.
        return super.handleUnexpectedElement("create(String aDocumentObjectName"
            + ", AttributeList anAttributeList, Locator aLocator)",
            SoftPiuUpgradeSubElementName.ReliableProgramSelect.getValue(),
            aDocumentObjectName, aLocator);
    }

    /**
     * Return value of reliableProgramLabel attribute
     * 
     * @return The value of reliableProgramLabel attribute
     */
    public String getReliableProgramLabel() {
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(),
                25, "getReliableProgramLabel( )");
        }
        // May be null if the attribute was absent and validate has not been run.
        return myReliableProgramLabel;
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
        // Output is an empty element: the opening name, then the attribute line if present, then
        // the closing "/>".
        aPrintStream.println(anIndentation
            + "<"
            + SoftPiuUpgradeSubElementName.ReliableProgramSelect.getValue());

        // An absent label prints no attribute line at all, not an empty value.
        if (myReliableProgramLabel != null) {
            aPrintStream.println("  "
                + anIndentation
                + ReliableProgramSelectAttributeName.ReliableProgramLabel.getValue()
                + " = \"" + myReliableProgramLabel + "\"");
        }

        // Always printed, so the element is closed even with no attributes.
        aPrintStream.println(anIndentation + "/>");
    }

    /**
     * Set the value of reliableProgramLabel attribute
     * 
     * @param aReliableProgramLabel The value to set
     */
    public void setReliableProgramLabel(final String aReliableProgramLabel) {
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(),
                25,
                "setReliableProgramLabel(String aReliableProgramLabel)", "aReliableProgramLabel: " + aReliableProgramLabel);
        }
        // No check here; a null value is only caught by a later validate call.
        myReliableProgramLabel = aReliableProgramLabel;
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
        // Only presence is checked for this attribute; there is no length or format rule on the
        // label.
        ReliableProgramSelectAttributeName.ReliableProgramLabel.validate(myReliableProgramLabel, super.getLocatorData());
    }
}
