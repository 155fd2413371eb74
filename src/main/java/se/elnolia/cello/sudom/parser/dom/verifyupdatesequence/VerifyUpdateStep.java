/*
 * Parses and holds one verify-update step element read from a SAX stream. The constructor checks
 * the start tag's attributes and keeps the label. The parser then calls create() for each child
 * tag, which builds one of three operation objects. Each creator first checks all three child
 * fields, because a step may hold only one child. After parsing, getOperation() returns whichever
 * child was set, validate() checks the label and the children, and print() writes the step back
 * out as indented XML-like text.
 */
package se.elnolia.cello.sudom.parser.dom.verifyupdatesequence;

import java.io.PrintStream;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.sudom.parser.ParseException;
import se.elnolia.cello.sudom.parser.UnexpectedAttributeException;
import se.elnolia.cello.sudom.parser.dom.DocumentObjectInterface;
import se.elnolia.cello.sudom.parser.dom.ParsedData;
import se.elnolia.cello.sudom.parser.dom.UnexpectedElementReason;
import se.elnolia.cello.sudom.parser.dom.installsequence.SoftJvmUpgrade;
import se.elnolia.cello.sudom.parser.dom.upgradesequence.Trigger;
import se.elnolia.cello.sudom.parser.dom.verifysequence.VerifyStepAttributeName;
import se.elnolia.cello.sudom.parser.dom.verifysequence.VerifyUP;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;
import se.elnolia.cello.sudom.proxy.installsequence.OperationInterface;
import se.elnolia.cello.sudom.proxy.verifyupdatesequence.VerifyUpdateStepInterface;

public class VerifyUpdateStep
    extends ParsedData
    implements DocumentObjectInterface, VerifyUpdateStepInterface
{
    /**
     * Value of the label attribute, or null when the tag has none; a missing label is only
     * reported later, in validate(), because the label is declared mandatory.
     */
    private String myLabel = null;

    /**
     * Child operations: create() lets at most one of these three become non-null, while the public
     * setters assign them directly without that check.
     */
    private VerifyUP myVerifyUP = null;
    private SoftJvmUpgrade mySoftJvmUpgrade = null;
    private Trigger myTrigger = null;

    /**
     * Builds the step from the start tag's attributes; the locator goes to ParsedData, whose
     * locator data validate() later passes along with each check.
     */
    public VerifyUpdateStep(final AttributeList anAttributeList,
                        final Locator aLocator)
        throws UnexpectedAttributeException
    {
        super(aLocator);

        if (UpgradeTrace.valid(getClass(), 25))
        {
            UpgradeTrace.debug(getClass(), 25,
                    "VerifyUpdateStep(AttributeList anAttributeList, Locator aLocator)",
                    "anAttributeList: " + anAttributeList
                        + "\n\taLocator: " + aLocator);
        }

        String[] attrs = VerifyUpdateStepAttributeName.verifyNames(anAttributeList);
        // Only an empty array is accepted: null, or any name that verifyNames returns, is passed
        // on as unexpected attributes for this element.
        if((null == attrs) || (attrs.length > 0))
        {
            super.handleUnexpectedAttribute(
                        "VerifyStep(AttributeList anAttributeList, Locator aLocator)",
                        VerifyUpdateSequenceSubElementName.VerifyUpdateStep.getValue(),
                        attrs, aLocator);
        }

        // An absent attribute leaves myLabel null here; nothing is rejected until validate() runs.
        myLabel = anAttributeList.getValue(VerifyStepAttributeName.Label.getValue());
    }

    public String getLabel()
    {
        if (UpgradeTrace.valid(getClass(), 25))
        {
            UpgradeTrace.debug(getClass(), 25, "getLabel( )");
        }

        return myLabel;
    }

    public SoftJvmUpgrade getSoftJvmUpgrade()
    {

        if (UpgradeTrace.valid(getClass(), 25))
        {
            UpgradeTrace.debug(getClass(),25, "getSoftJvmUpgrade()");
        }

        return mySoftJvmUpgrade;
    }

    public Trigger getTrigger()
    {
        if (UpgradeTrace.valid(getClass(), 25))
        {
            UpgradeTrace.debug(getClass(),25, "getTrigger()");
        }

        return myTrigger;
    }

    public VerifyUP getVerifyUP()
    {
        if (UpgradeTrace.valid(getClass(), 25))
        {
            UpgradeTrace.debug(getClass(), 25, "getVerifyUP( )");
        }

        return myVerifyUP;
    }

    /**
     * Returns the one child operation, checking VerifyUP first, then SoftJvmUpgrade, then Trigger;
     * if the setters filled more than one field, the first one in that order is returned.
     */
    public OperationInterface getOperation()
    {
        if (UpgradeTrace.valid(getClass(), 25))
        {
            UpgradeTrace.debug(getClass(), 25, "getLabel( )");
        }
        OperationInterface operation = null;


        if (myVerifyUP != null)
        {
            operation = myVerifyUP;
        }
        else if (mySoftJvmUpgrade != null)
        {
            operation = mySoftJvmUpgrade;
        }
        else if (myTrigger != null)
        {
            operation = myTrigger;
        }
        else
        {
            // No child was parsed or set, so an error is logged and null is returned; callers must
            // be ready for null.
            UpgradeTrace.error(getClass(), "getOperation( )", "Unexpected operation - returning 'null'.");
        }

          return operation;
    }

    /**
     * Called for each child start tag inside this step; the tag name picks the matching creator,
     * for example "Trigger" goes to createTrigger(). The new object is returned to the caller.
     */
    public DocumentObjectInterface create(final String aDocumentObjectName,
                                                 final AttributeList anAttributeList,
                                                 final Locator aLocator)
        throws ParseException
    {
        if (UpgradeTrace.valid(getClass(), 25))
        {
            UpgradeTrace.debug(getClass(), 25,
                    "create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
                    "aDocumentObjectName: " + aDocumentObjectName
                        + "\n\tanAttributeList: " + anAttributeList
                        + "\n\taLocator: " + aLocator);
        }

        if (aDocumentObjectName.equals(VerifyUpdateStepSubElementName.VerifyUP.getValue()))
        {
            return createVerifyUP(aDocumentObjectName, anAttributeList, aLocator);
        }
        else if (aDocumentObjectName.equals(VerifyUpdateStepSubElementName.SoftJvmUpgrade.getValue()))
        {
            return createSoftJvmUpgrade(aDocumentObjectName, anAttributeList, aLocator);
        }
        else if (aDocumentObjectName.equals(VerifyUpdateStepSubElementName.Trigger.getValue()))
        {
            return createTrigger(aDocumentObjectName, anAttributeList, aLocator);
        }
        else
        {
            // Any other tag name is handed to handleUnexpectedElement with SubElementNotAllowed,
            // and whatever that returns becomes this method's result.
            return super.handleUnexpectedElement(UnexpectedElementReason.SubElementNotAllowed,
                                                 "create(String aDocumentObjectName, " +
                                                         "AttributeList anAttributeList, Locator aLocator)",
                                                 VerifyUpdateSequenceSubElementName.VerifyUpdateStep.getValue(),
                                                 aDocumentObjectName,
                                                 aLocator);
        }
    }

    /**
     * The three creators follow one pattern: enforce the one-child rule, build the child from its
     * own attributes and locator, store it in its field, and return it.
     */
    private DocumentObjectInterface createVerifyUP(final String aDocumentObjectName,
                                                           final AttributeList anAttributeList,
                                                           final Locator aLocator)
        throws ParseException
    {
        if (UpgradeTrace.valid(getClass(), 25))
        {
            UpgradeTrace.debug(getClass(), 25,
                    "createVerifyUP(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
                    "aDocumentObjectName: " + aDocumentObjectName
                        + "\n\tanAttributeList: " + anAttributeList
                        + "\n\taLocator: " + aLocator);
        }

        // Must run before the assignment, because it reads the current fields; once the field was
        // set, even the first child would look like a repeat.
        verifyThatNoSubElementExists(aDocumentObjectName, myVerifyUP, aLocator);

        myVerifyUP = new VerifyUP(anAttributeList, aLocator);

        return myVerifyUP;
    }

    private DocumentObjectInterface createSoftJvmUpgrade(final String aDocumentObjectName,
                                                               final AttributeList anAttributeList,
                                                               final Locator aLocator)
        throws ParseException
    {
        if (UpgradeTrace.valid(getClass(), 25))
        {
            UpgradeTrace.debug(getClass(), 25,
                    "createSoftJvmUpgrade(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
                    "aDocumentObjectName: " + aDocumentObjectName
                        + "\n\tanAttributeList: " + anAttributeList
                        + "\n\taLocator: " + aLocator);
        }

        // Passes mySoftJvmUpgrade so that a second SoftJvmUpgrade is told apart from a different
        // kind of child.
        verifyThatNoSubElementExists(aDocumentObjectName, mySoftJvmUpgrade, aLocator);

        mySoftJvmUpgrade = new SoftJvmUpgrade(anAttributeList, aLocator);

        return mySoftJvmUpgrade;
    }

    private DocumentObjectInterface createTrigger(final String aDocumentObjectName,
                                                               final AttributeList anAttributeList,
                                                               final Locator aLocator)
        throws ParseException
    {
        if (UpgradeTrace.valid(getClass(), 25))
        {
            UpgradeTrace.debug(getClass(), 25,
                    "createTrigger(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
                    "aDocumentObjectName: " + aDocumentObjectName
                        + "\n\tanAttributeList: " + anAttributeList
                        + "\n\taLocator: " + aLocator);
        }

        // Passes myTrigger for the same reason: the check compares the new child's kind with what
        // is already stored.
        verifyThatNoSubElementExists(aDocumentObjectName, myTrigger, aLocator);

        myTrigger = new Trigger(anAttributeList, aLocator);

        return myTrigger;
    }


    /**
     * Writes the opening tag name, then the label attribute on its own line if set, then a lone
     * closing bracket. Each child that is present follows, indented two spaces more than this
     * element. For example, an indentation of two spaces gives the children four. The end tag is
     * written at the original indentation.
     */
    public void print(final PrintStream aPrintStream,
                      final String anIndentation)
    {
        if (UpgradeTrace.valid(getClass(), 25))
        {
            UpgradeTrace.debug(getClass(), 25,
                               "print(PrintStream aPrintStream, String anIndentation)",
                               "aPrintStream: " + aPrintStream
                                   + "\n\tanIndentation: " + anIndentation);
        }

        // The leading newline puts an empty line before every step.
        aPrintStream.println("\n" + anIndentation + "<" +
                                  VerifyUpdateSequenceSubElementName.VerifyUpdateStep.getValue());

        if (myLabel != null)
        {
            aPrintStream.println("  " + anIndentation +
                                      VerifyUpdateStepAttributeName.Label.getValue() + " = \"" +
                                      myLabel + "\"");
        }


        // The attribute list is closed on its own line, even when no label is printed.
        aPrintStream.println("  " + anIndentation + ">");


        if (myVerifyUP != null)
        {
            myVerifyUP.print(aPrintStream, "  " + anIndentation);
        }

        if (mySoftJvmUpgrade != null)
        {
            // SoftJvmUpgrade and Trigger get a blank line before them; VerifyUP does not.
            aPrintStream.println();
            mySoftJvmUpgrade.print(aPrintStream, "  " + anIndentation);
        }

        if (myTrigger != null)
        {
            aPrintStream.println();
            myTrigger.print(aPrintStream, "  " + anIndentation);
        }

        aPrintStream.println(anIndentation + "</" +
                                  VerifyUpdateSequenceSubElementName.VerifyUpdateStep.getValue() + ">");

    }

    /**
     * Skips the one-child check that create() performs, so calling it can leave several child
     * fields set at once.
     */
    public void setSoftJvmUpgrade(final SoftJvmUpgrade aSoftJvmUpgrade)
    {

        if (UpgradeTrace.valid(getClass(), 25))
        {
            UpgradeTrace.debug(getClass(),
                               25,
                               "setSoftJvmUpgrade(SoftJvmUpgrade aSoftJvmUpgrade)",
                               "aSoftJvmUpgrade: " + aSoftJvmUpgrade);
        }

        mySoftJvmUpgrade = aSoftJvmUpgrade;
    }

    /**
     * Like setSoftJvmUpgrade, this assigns without the one-child check.
     */
    public void setTrigger(final Trigger aTrigger)
    {

        if (UpgradeTrace.valid(getClass(), 25))
        {
            UpgradeTrace.debug(getClass(),
                               25,
                               "setTrigger(Trigger aSoftJvmUpgrade)",
                               "aTrigger: " + aTrigger);
        }

        myTrigger = aTrigger;
    }

    /**
     * Checks the label, then each child slot against its element rules, then calls validate() on
     * each non-null child, so the whole subtree from this step down is checked.
     */
    public void validate() throws ValidateException
    {
        if (UpgradeTrace.valid(getClass(), 25))
        {
            UpgradeTrace.debug(getClass(), 25,
                               "validate( )");
        }

        // The label is declared mandatory, so a null value is reported here with this element's
        // locator data.
        VerifyUpdateStepAttributeName.Label.validate(myLabel, super.getLocatorData());

        // All three child properties are declared with a mandatory flag of false.
        VerifyUpdateStepSubElementName.VerifyUP.validate(myVerifyUP, super.getLocatorData());

        VerifyUpdateStepSubElementName.SoftJvmUpgrade.validate(mySoftJvmUpgrade, super.getLocatorData());

        VerifyUpdateStepSubElementName.Trigger.validate(myTrigger, super.getLocatorData());

        // Recursion happens only for present children; empty slots were already handled by the
        // property checks above.
        if (myVerifyUP != null)
        {
            myVerifyUP.validate();
        }

        if (mySoftJvmUpgrade != null)
        {
            mySoftJvmUpgrade.validate();
        }

        if (myTrigger != null)
        {
            myTrigger.validate();
        }
    }

    /**
     * Enforces that a step holds at most one child element of any kind. aSubElement is the field
     * for the kind now being created, and aDocumentObjectName is that child's tag name.
     */
    private void verifyThatNoSubElementExists(final String aDocumentObjectName,
                                              final ParsedData aSubElement,
                                              final Locator aLocator)
        throws ParseException
    {
        if (UpgradeTrace.valid(getClass(), 25))
        {
            UpgradeTrace.debug(getClass(), 25,
                    "verifyThatNoSubElementExists(String aDocumentObjectName, ParsedData aSubElement, Locator aLocator)",
                    "aDocumentObjectName: " + aDocumentObjectName
                        + "\n\taLocator: " + aLocator);
        }

        // When all three fields are still null, nothing is reported, whatever the new kind is.
        if ((myVerifyUP != null) || (mySoftJvmUpgrade != null) || (myTrigger != null))
        {
            // If VerifyUP comes twice, myVerifyUP is set and passed in, so
            // MoreElementsThanExpected is reported. If VerifyUP is followed by Trigger, myVerifyUP
            // is set but myTrigger is null, so the else branch reports mixed child types.
            if (aSubElement != null)
            {
                super.errorUnexpectedElement(UnexpectedElementReason.MoreElementsThanExpected,
                                   "verifyThatNoSubElementExists(String aDocumentObjectName, Locator aLocator)",
                                   VerifyUpdateSequenceSubElementName.VerifyUpdateStep.getValue(),
                                   aDocumentObjectName,
                                   aLocator);
            }
            else
            {
                String aReason = "\n\tA " + VerifyUpdateSequenceSubElementName.VerifyUpdateStep.getValue() +
                           " element is not allowed to contain several types of " +
                           "sub elements at the same time (on the first sub element level).";

                super.errorUnexpectedElement(UnexpectedElementReason.SubElementNotAllowed,
                                   "verifyThatNoSubElementExists(String aDocumentObjectName, Locator aLocator)",
                                   VerifyUpdateSequenceSubElementName.VerifyUpdateStep.getValue(),
                                   aDocumentObjectName,
                                   aReason,
                                   aLocator);
            }
        }
    }
}
