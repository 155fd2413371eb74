/*
 * Holds a parsed SoftPiuUpgrade element of a STEP XML document: two optional attributes as raw
 * text, any number of FindPiu and ReliableProgramSelect children, and at most one SoftSequence.
 * The constructor checks attribute names and copies their values. During parsing, create receives
 * each nested element name and calls a private factory that builds the child, stores it and
 * returns it as the target for that child's own nested data. After parsing, validate checks
 * attributes, child counts and every child, and print writes the tree as indented text; getters
 * and setters share the same fields by reference.
 */
package se.elnolia.cello.sudom.parser.dom.upgradesequence;

import java.io.PrintStream;
import java.util.Enumeration;
import java.util.Vector;

import org.xml.sax.AttributeList;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.sudom.parser.ParseException;
import se.elnolia.cello.sudom.parser.UnexpectedAttributeException;
import se.elnolia.cello.sudom.parser.dom.DocumentObjectInterface;
import se.elnolia.cello.sudom.parser.dom.ParsedData;
import se.elnolia.cello.sudom.parser.dom.UnexpectedElementReason;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

/**
 * This class is responsible for setting/getting values to/from following data structure of STEP XML document.
 * 
 * SoftPiuUpgrade.SoftStartupDelay = xxx SoftPiuUpgrade.UnreliableProgramSelect = xxx
 * SoftPiuUpgrade.FindPiu = xxx SoftPiuUpgrade.SoftSequence = xxx
 * SoftPiuUpgrade.ReliableProgramSelect = xxx
 * 
 * SoftStartupDelay, UnreliableProgramSelect attributes are optional.
 */
public class SoftPiuUpgrade extends ParsedData implements DocumentObjectInterface {

    /**
     * Attribute values are kept as the raw text from the XML; null means the attribute was absent
     * or was cleared by a setter.
     */
    private String mySoftStartupDelay;
    private String myUnreliableProgramSelect;

    /**
     * Created empty by the constructor and filled in document order by the create methods; a
     * setter replaces the vector itself, not its contents.
     */
    private Vector myFindPiu;
    /**
     * At most one SoftSequence is kept; createSoftSequence sets it once and reports any further
     * one.
     */
    private SoftSequence mySoftSequence;
    private Vector myReliableProgramSelect;

    /**
     * Constructor of class SoftPiuUpgrade
     * 
     * @param anAttributeList
     *            - AttributeList data, as gotten during invocation of startElement()
     * @param aLocator
     *            - This object is needed to report the location of the data being passed.
     * 
     * @exception UnexpectedAttributeException
     */
    public SoftPiuUpgrade(AttributeList anAttributeList, org.xml.sax.Locator aLocator)
            throws UnexpectedAttributeException {
        // The superclass keeps the locator, which validate later reads back through getLocatorData
        // to place error reports.
        super(aLocator);

        mySoftSequence = null;

        myFindPiu = new Vector(1);
        myReliableProgramSelect = new Vector(1);

        mySoftStartupDelay = null;
        myUnreliableProgramSelect = null;

        // The trace message is built only when UpgradeTrace reports level 25 enabled for this
        // class, so the string building is skipped otherwise.
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(), 25,
                    "SoftPiuUpgrade(AttributeList anAttributeList, Locator aLocator)",
                    (new StringBuffer())
                            .append("anAttributeList: ")
                            .append(anAttributeList)
                            .append("\n\taLocator: ")
                            .append(aLocator)
                            .toString());
        }
        // verifyNames checks the attribute names against the allowed set; an empty array passes,
        // while null or any returned entry is handed to handleUnexpectedAttribute as error data
        // together with this element's name.
        String errorData[] = SoftPiuUpgradeAttributeName.verifyNames(anAttributeList);
        if ((errorData == null) || (errorData.length > 0)) {
            super.handleUnexpectedAttribute(
                    "SoftPiuUpgrade(AttributeList anAttributeList, Locator aLocator)", StepSubElementName.SoftPiuUpgrade.getValue(),
                    errorData, aLocator);
        }
        // SAX AttributeList.getValue returns null for a name that is not in the list, so an
        // omitted optional attribute leaves its field null; the text is stored unparsed and
        // checked only in validate.
        mySoftStartupDelay = anAttributeList
                .getValue(SoftPiuUpgradeAttributeName.SoftStartupDelay.getValue());
        myUnreliableProgramSelect = anAttributeList
                .getValue(SoftPiuUpgradeAttributeName.UnreliableProgramSelect.getValue());
    }

    /**
     * Builds the STEP data structure given a list of attributes read from the xml file.
     * 
     * @param aDocumentObjectName
     *            - This parameter determines which document object the document parser will create.
     * @param anAttributeList
     *            - AttributeList data, as gotten during invocation of startElement()
     * @param aLocator
     *            - This object is needed to report the location of the data being passed.
     * @return The created sub element object.
     * 
     * @exception ParseException
     */
    public DocumentObjectInterface create(
            String aDocumentObjectName, AttributeList anAttributeList, org.xml.sax.Locator aLocator)
            throws ParseException {
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace
                    .debug(getClass(), 25, "create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)", (new StringBuffer()).append(
                            "aDocumentObjectName: ").append(aDocumentObjectName).append(
                            "\n\tanAttributeList: ").append(anAttributeList).append(
                            "\n\taLocator: ").append(aLocator).toString());
        }
        // Dispatch is by exact, case-sensitive comparison with the sub element names; the first
        // match builds the child, which is returned to the parser.
        if (aDocumentObjectName.equals(SoftPiuUpgradeSubElementName.FindPiu.getValue())) {
            return createFindPiu(aDocumentObjectName, anAttributeList, aLocator);
        }

        if (aDocumentObjectName.equals(SoftPiuUpgradeSubElementName.ReliableProgramSelect
                .getValue())) {
            return createReliableProgramSelect(aDocumentObjectName, anAttributeList, aLocator);
        }

        if (aDocumentObjectName.equals(SoftPiuUpgradeSubElementName.SoftSequence.getValue())) {
            return createSoftSequence(aDocumentObjectName, anAttributeList, aLocator);
        }

        // Any other element name is reported as not allowed under SoftPiuUpgrade, and whatever
        // handleUnexpectedElement returns becomes the result.
        return super.handleUnexpectedElement(
                UnexpectedElementReason.SubElementNotAllowed,
                "create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
                StepSubElementName.SoftPiuUpgrade.getValue(), aDocumentObjectName, aLocator);
    }

    /**
     * Returns the live vector, not a copy, so a caller that adds or removes elements changes this
     * object.
     */
    public Vector getFindPiu() {
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(), 25, "getFindPiu( )");
        }
        return myFindPiu;
    }

    public Vector getReliableProgramSelect() {
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(), 25, "getReliableProgramSelect( )");
        }
        return myReliableProgramSelect;
    }

    public SoftSequence getSoftSequence() {
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(), 25, "getSoftSequence( )");
        }
        return mySoftSequence;
    }

    /**
     * Parses the stored text on each call: "30" gives 30, null gives null, and text that is not an
     * int, such as "abc", throws NumberFormatException from the Integer constructor.
     */
    public Integer getSoftStartupDelay() {
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(), 25, "getSoftStartupDelay( )");
        }
        Integer aValue = null;

        if (mySoftStartupDelay != null) {
            aValue = new Integer(mySoftStartupDelay);
        }
        return aValue;
    }

    public String getUnreliableProgramSelect() {
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(), 25, "getUnreliableProgramSelect( )");
        }
        return myUnreliableProgramSelect;
    }

    public void print(PrintStream aPrintStream, String anIndentation) {
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(), 25, "print(PrintStream aPrintStream, String anIndentation)", (new StringBuffer()).append(
                    "aPrintStream: ").append(aPrintStream).append("\n\tanIndentation: ").append(
                    anIndentation).toString());
        }
        // Output format: the first line is the indentation, "<" and the element name; each present
        // attribute follows on its own line, two spaces further in, as name = "value"; then a line
        // with ">"; then the children one level deeper; finally the closing tag at the original
        // indentation.
        aPrintStream.println((new StringBuffer()).append(anIndentation).append("<").append(
                StepSubElementName.SoftPiuUpgrade.getValue()).toString());

        if (mySoftStartupDelay != null) {
            aPrintStream.println((new StringBuffer()).append("  ").append(anIndentation).append(
                    SoftPiuUpgradeAttributeName.SoftStartupDelay.getValue()).append(" = \"")
                    .append(mySoftStartupDelay).append("\"").toString());
        }
        if (myUnreliableProgramSelect != null) {
            aPrintStream.println((new StringBuffer()).append("  ").append(anIndentation).append(
                    SoftPiuUpgradeAttributeName.UnreliableProgramSelect.getValue()).append(" = \"")
                    .append(myUnreliableProgramSelect).append("\"").toString());
        }
        aPrintStream.println((new StringBuffer()).append("  ").append(anIndentation)
                .append(">").toString());

        // Children are written in a fixed order, every FindPiu first, then the SoftSequence, then
        // every ReliableProgramSelect, whatever their order in the input.
        Enumeration anEnum = myFindPiu.elements();

        while (anEnum.hasMoreElements()) {
            FindPiu value = (FindPiu) anEnum.nextElement();
            value.print(aPrintStream, (new StringBuffer()).append("  ").append(anIndentation)
                    .toString());
        }

        // The SoftSequence is optional at this point, so a missing one is simply left out of the
        // output.
        if (mySoftSequence != null) {
            mySoftSequence.print(aPrintStream, (new StringBuffer()).append("  ")
                    .append(anIndentation).toString());
        }
        anEnum = myReliableProgramSelect.elements();
        while (anEnum.hasMoreElements()) {
            ReliableProgramSelect value = (ReliableProgramSelect) anEnum.nextElement();
            value.print(aPrintStream, (new StringBuffer()).append("  ").append(anIndentation)
                    .toString());
        }
        aPrintStream.println((new StringBuffer()).append(anIndentation).append("</").append(
                StepSubElementName.SoftPiuUpgrade.getValue()).append(">").toString());
    }

    public void setFindPiu(Vector aFindPiu) {
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(), 25, "setFindPiu(Vector aFindPiu)", (new StringBuffer()).append(
                    "aFindPiu: ").append(aFindPiu).toString());
        }
        myFindPiu = aFindPiu;
    }

    public void setReliableProgramSelect(Vector aReliableProgramSelect) {
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(), 25,
                    "setReliableProgramSelect(Vector aReliableProgramSelect)", (new StringBuffer())
                            .append("aReliableProgramSelect: ").append(aReliableProgramSelect)
                            .toString());
        }
        myReliableProgramSelect = aReliableProgramSelect;
    }

    public void setSoftSequence(SoftSequence aSoftSequence) {
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(), 25, "setSoftSequence(SoftSequence aSoftSequence)", (new StringBuffer()).append(
                    "aSoftSequence: ").append(aSoftSequence).toString());
        }
        mySoftSequence = aSoftSequence;
    }

    /**
     * Stores the decimal text of the Integer, so 45 becomes "45" and print and validate see the
     * same form as a parsed attribute; null clears the attribute.
     */
    public void setSoftStartupDelay(Integer aSoftStartupDelay) {
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(), 25, "setSoftStartupDelay(Integer aSoftStartupDelay)", (new StringBuffer()).append(
                    "aSoftStartupDelay: ").append(aSoftStartupDelay).toString());
        }
        if (aSoftStartupDelay != null) {
            mySoftStartupDelay = aSoftStartupDelay.toString();
        } else {
            mySoftStartupDelay = null;
        }
    }

    public void setUnreliableProgramSelect(String aUnreliableProgramSelect) {
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(), 25, "setUnreliableProgramSelect(String aUnreliableProgramSelect)", (new StringBuffer()).append(
                    "aUnreliableProgramSelect: ").append(aUnreliableProgramSelect).toString());
        }
        myUnreliableProgramSelect = aUnreliableProgramSelect;
    }

    /**
     * Validates the attributes and sub elements of this object.
     * 
     */
    public void validate() throws ValidateException {
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(), 25, "validate( )");
        }
        // Checks run in a fixed order: the two attributes, then the occurrence rules for each
        // child kind (the SoftSequence rule also receives null when none was parsed), then each
        // child's own validate; the first ValidateException thrown ends the whole check.
        SoftPiuUpgradeAttributeName.SoftStartupDelay.validate(mySoftStartupDelay, super.getLocatorData(), false);
        SoftPiuUpgradeAttributeName.UnreliableProgramSelect.validate(myUnreliableProgramSelect, super.getLocatorData(), false);

        SoftPiuUpgradeSubElementName.FindPiu.validate(myFindPiu, super.getLocatorData());
        SoftPiuUpgradeSubElementName.SoftSequence.validate(mySoftSequence, super.getLocatorData());
        SoftPiuUpgradeSubElementName.ReliableProgramSelect.validate(myReliableProgramSelect, super.getLocatorData());

        // Calling validate on each child carries the check down through nested elements, so one
        // call on this object validates its whole subtree.
        Enumeration anEnum = myFindPiu.elements();

        while (anEnum.hasMoreElements()) {
            FindPiu value = (FindPiu) anEnum.nextElement();
            value.validate();
        }
        if (mySoftSequence != null) {
            mySoftSequence.validate();
        }
        anEnum = myReliableProgramSelect.elements();
        while (anEnum.hasMoreElements()) {
            ReliableProgramSelect value = (ReliableProgramSelect) anEnum.nextElement();
            value.validate();
        }
    }

    private DocumentObjectInterface createFindPiu(String aDocumentObjectName,
            AttributeList anAttributeList, org.xml.sax.Locator aLocator) throws ParseException {
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace
                    .debug(getClass(), 25, "createFindPiu(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)", (new StringBuffer()).append(
                            "aDocumentObjectName: ").append(aDocumentObjectName).append(
                            "\n\tanAttributeList: ").append(anAttributeList).append(
                            "\n\taLocator: ").append(aLocator).toString());
        }
        // The new child is appended and then read back with lastElement, which is the object just
        // added, so it can be returned to the parser as the receiver of its own nested elements.
        myFindPiu.addElement(new FindPiu(anAttributeList, aLocator));

        return (FindPiu) myFindPiu.lastElement();
    }

    private DocumentObjectInterface createReliableProgramSelect(String aDocumentObjectName,
            AttributeList anAttributeList, org.xml.sax.Locator aLocator) throws ParseException {
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace
                    .debug(getClass(), 25, "createReliableProgramSelect(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)", (new StringBuffer()).append(
                            "aDocumentObjectName: ").append(aDocumentObjectName).append(
                            "\n\tanAttributeList: ").append(anAttributeList).append(
                            "\n\taLocator: ").append(aLocator).toString());
        }
        // Same append-and-return steps as createFindPiu; repeated ReliableProgramSelect elements
        // are all kept in input order.
        myReliableProgramSelect.addElement(new ReliableProgramSelect(anAttributeList, aLocator));

        return (ReliableProgramSelect) myReliableProgramSelect.lastElement();
    }

    private DocumentObjectInterface createSoftSequence(String aDocumentObjectName,
            AttributeList anAttributeList, org.xml.sax.Locator aLocator) throws ParseException {
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace
                    .debug(getClass(), 25, "createSoftSequence(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)", (new StringBuffer()).append(
                            "aDocumentObjectName: ").append(aDocumentObjectName).append(
                            "\n\tanAttributeList: ").append(anAttributeList).append(
                            "\n\taLocator: ").append(aLocator).toString());
        }
        // Only the first SoftSequence is stored; for a second one no object is created, the
        // MoreElementsThanExpected report is returned instead, and the first stays in place.
        if (mySoftSequence == null) {
            mySoftSequence = new SoftSequence(anAttributeList, aLocator);

            return mySoftSequence;
        } else {
            return super
                    .errorUnexpectedElement(UnexpectedElementReason.MoreElementsThanExpected,
                            "createSoftSequence(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)", StepSubElementName.SoftPiuUpgrade
                                    .getValue(), aDocumentObjectName, aLocator);
        }
    }
}
