/*
 * Models the SubrackProdTypeData element. It holds four attributes, read as raw strings in the
 * constructor, and at most one BoardPositions child, which create builds on demand. validate first
 * runs the per-attribute checks in SubrackProdTypeDataAttributeName and the presence check for
 * BoardPositions, then has the child validate itself. It then checks each of the six board
 * positions against defNumberOfSlots, which getDefNumberOfSlots parses from its stored string on
 * each call. print writes the attributes and the child as indented pseudo-XML. The getters and
 * setters let other code read or replace the values after parsing.
 */
package se.elnolia.cello.sudom.parser.dom.subrackprodtype;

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
 * This class models the SubrackProdTypeData element in the data structure. It
 * stores the attributes and handles the direct subelements by utilizing internal
 * attribute/subelement classes.
 * 
 */
public class SubrackProdTypeData extends ParsedData implements
        DocumentObjectInterface {

    /**
     * Filled by createBoardPositions on the first BoardPositions child; validate reads its
     * positions directly.
     */
    private BoardPositions myBoardPositions = null;

    /**
     * All four attribute fields keep the text exactly as parsed, or null when the attribute is
     * absent; any numeric meaning is applied later, in validation or in getDefNumberOfSlots.
     */
    private String myFanConfiguration = null;

    private String myTransmissionType = null;

    private String myMaxPowerDissipation = null;

    /**
     * Stored as text and turned into an Integer only by getDefNumberOfSlots, so a non-numeric
     * value stays in place until something asks for it as a number.
     */
    private String myDefNumberOfSlots = null;

    /**
     * Create a new SubrackProdTypeData element.
     * 
     * @param anAttributeList the attribute list.
     * @param aLocator the document locator.
     * @throws UnexpectedAttributeException if unexpected attributes are found.
     */
    public SubrackProdTypeData(AttributeList anAttributeList, Locator aLocator)
            throws UnexpectedAttributeException {
        super(aLocator);
        String[] myUnexpectedAttribute = null;

        if (UpgradeTrace.valid(this.getClass(), 25)) {
            UpgradeTrace
                    .debug(
                            this.getClass(),
                            25,
                            "PiuTypeData(AttributeList anAttributeList, Locator aLocator)",
                            "anAttributeList: " + anAttributeList
                                    + "\n\taLocator: " + aLocator);
        }

        // Only the four names in SubrackProdTypeDataAttributeName.verifyNames are allowed. As in
        // SubrackProdType, a null result is handled the same way as a non-empty one.
        myUnexpectedAttribute = SubrackProdTypeDataAttributeName
                .verifyNames(anAttributeList);
        if (myUnexpectedAttribute == null || myUnexpectedAttribute.length > 0) {
            super.handleUnexpectedAttribute(
                    "SubrackProdTypeData(AttributeList anAttributeList, Locator aLocator)",
                    SubrackProdTypeSubElementName.SubrackProdTypeData.getValue(),
                    myUnexpectedAttribute, aLocator);
        }

        // The SAX AttributeList returns null for an attribute that is not present, so a missing
        // attribute leaves its field null here rather than causing an error. Whether it is
        // mandatory is checked later, in validate.
        myFanConfiguration = anAttributeList
                .getValue(SubrackProdTypeDataAttributeName.FanConfiguration
                        .getValue());
        myTransmissionType = anAttributeList
                .getValue(SubrackProdTypeDataAttributeName.TransmissionType
                        .getValue());
        myMaxPowerDissipation = anAttributeList
                .getValue(SubrackProdTypeDataAttributeName.MaxPowerDissipation
                        .getValue());
        myDefNumberOfSlots = anAttributeList
                .getValue(SubrackProdTypeDataAttributeName.DefNumberOfSlots
                        .getValue());
    }

    /**
     * This method is the implementation of the DocumentObjectInterface method
     * and is used to create the SubrackProdTypeData sub elements.
     * 
     * @param aDocumentObjectName specifies the element type.
     * @param anAttributeList the attribute list.
     * @param aLocator the document locator.
     * @return DocumentObjectInterface element.
     * @exception ParseException if an error occurs during parsing of the xml
     *                document.
     */
    public DocumentObjectInterface create(String aDocumentObjectName,
            AttributeList anAttributeList, Locator aLocator)
            throws ParseException {
        if (UpgradeTrace.valid(this.getClass(), 25)) {
            UpgradeTrace
                    .debug(
                            this.getClass(),
                            25,
                            "create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
                            "aDocumentObjectName: " + aDocumentObjectName
                                    + "\n\tanAttributeList: "
                                    + anAttributeList + "\n\taLocator: "
                                    + aLocator);
        }

        // BoardPositions is the only child name accepted; every other name is passed to the
        // inherited unexpected-element handler.
        if (aDocumentObjectName
                .equals(SubrackProdTypeDataSubElementName.BoardPositions
                        .getValue())) {
            return createBoardPositions(anAttributeList, aLocator);
        } else {
            return super
                    .handleUnexpectedElement(
                            "create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
                            SubrackProdTypeSubElementName.SubrackProdTypeData
                                    .getValue(), aDocumentObjectName, aLocator);
        }
    }

    private BoardPositions createBoardPositions(AttributeList anAttributeList,
            Locator aLocator) throws ParseException {

        if (UpgradeTrace.valid(this.getClass(), 25)) {
            UpgradeTrace
                    .debug(
                            this.getClass(),
                            25,
                            "createBoardPositions(AttributeList anAttributeList, Locator aLocator)",
                            "anAttributeList: " + anAttributeList
                                    + "\n\taLocator: " + aLocator);
        }

        // A second BoardPositions child is reported, not stored, so the first one seen is the one
        // that gets validated and printed.
        if (myBoardPositions == null) {
            myBoardPositions = new BoardPositions(anAttributeList, aLocator);
            return myBoardPositions;
        }

        return (BoardPositions) super
                .errorMoreElementsThanExpected(
                        "createBoardPositions(AttributeList anAttributeList, Locator aLocator)",
                        SubrackProdTypeSubElementName.SubrackProdTypeData.getValue(),
                        SubrackProdTypeDataSubElementName.BoardPositions.getValue(),
                        aLocator);
    }

    /**
     * Prints this element and its sub elements as text.
     * 
     * @see se.elnolia.cello.sudom.parser.dom.ParsedData#print(java.io.PrintStream,
     *      java.lang.String)
     */
    public void print(PrintStream aPrintStream, String anIndentation) {
        if (UpgradeTrace.valid(this.getClass(), 25)) {
            UpgradeTrace
                    .debug(
                            this.getClass(),
                            25,
                            "print(PrintStream aPrintStream, String anIndentation)",
                            "aPrintStream: " + aPrintStream
                                    + "\n\tanIndentation: " + anIndentation);
        }

        // The opening tag is printed without its closing bracket, so that each present attribute
        // can follow on its own line before the "  >" line.
        aPrintStream.println(anIndentation
                + "<"
                + SubrackProdTypeSubElementName.SubrackProdTypeData.getValue());

        // Attributes print in the order defNumberOfSlots, fanConfiguration, transmissionType,
        // maxPowerDissipation, and each is skipped when null. For example, with indentation "" and
        // defNumberOfSlots "28" the line printed is `  defNumberOfSlots = "28"`.
        if (myDefNumberOfSlots != null) {
            aPrintStream.println(anIndentation
                    + "  "
                    + SubrackProdTypeDataAttributeName.DefNumberOfSlots
                            .getValue() + " = \"" + myDefNumberOfSlots + "\"");
        }

        if (myFanConfiguration != null) {
            aPrintStream.println(anIndentation
                    + "  "
                    + SubrackProdTypeDataAttributeName.FanConfiguration
                            .getValue() + " = \"" + myFanConfiguration + "\"");
        }

        if (myTransmissionType != null) {
            aPrintStream.println(anIndentation
                    + "  "
                    + SubrackProdTypeDataAttributeName.TransmissionType
                            .getValue() + " = \"" + myTransmissionType + "\"");
        }

        if (myMaxPowerDissipation != null) {
            aPrintStream.println(anIndentation
                    + "  "
                    + SubrackProdTypeDataAttributeName.MaxPowerDissipation
                            .getValue() + " = \"" + myMaxPowerDissipation
                    + "\"");
        }

        // This closes the opening tag at the attribute indentation level; BoardPositions, if
        // present, follows at that same extra two spaces.
        aPrintStream.println(anIndentation + "  " + ">");

        if (myBoardPositions != null) {
            myBoardPositions.print(aPrintStream, anIndentation + "  ");
        }

        aPrintStream.println(anIndentation
                + "</"
                + SubrackProdTypeSubElementName.SubrackProdTypeData.getValue()
                + ">");
    }

    /*
     * @see se.elnolia.cello.sudom.parser.dom.ParsedData#validate()
     */
    public void validate() throws ValidateException {
        if (UpgradeTrace.valid(this.getClass(), 25)) {
            UpgradeTrace.debug(this.getClass(), 25, "validate( )");
        }

        // The presence and format checks run before the range checks below, and false is passed as
        // isTransform for every attribute check.
        SubrackProdTypeDataSubElementName.BoardPositions.validate(
                myBoardPositions, super.getLocatorData());
        SubrackProdTypeDataAttributeName.FanConfiguration.validate(
                myFanConfiguration, super.getLocatorData(), false);
        SubrackProdTypeDataAttributeName.TransmissionType.validate(
                myTransmissionType, super.getLocatorData(), false);
        SubrackProdTypeDataAttributeName.MaxPowerDissipation
                .validate(myMaxPowerDissipation, super.getLocatorData(), false);
        SubrackProdTypeDataAttributeName.DefNumberOfSlots.validate(
                myDefNumberOfSlots, super.getLocatorData(), false);

        if (myBoardPositions != null) {
            myBoardPositions.validate();
        }

        // The six checks below read myBoardPositions and its positions directly, so they rely on
        // BoardPositions having been set and validated by this point. Each position is compared
        // with the same parsed defNumberOfSlots.
        checkBoardPositionsValues(BoardPositionsAttributeName.CmxbPositionA,
                myBoardPositions.getCmxbPositionA());
        checkBoardPositionsValues(BoardPositionsAttributeName.CmxbPositionB,
                myBoardPositions.getCmxbPositionB());
        checkBoardPositionsValues(BoardPositionsAttributeName.ScuPositionA,
                myBoardPositions.getScuPositionA());
        checkBoardPositionsValues(BoardPositionsAttributeName.ScuPositionB,
                myBoardPositions.getScuPositionB());
        checkBoardPositionsValues(BoardPositionsAttributeName.TuPositionA,
                myBoardPositions.getTuPositionA());
        checkBoardPositionsValues(BoardPositionsAttributeName.TuPositionB,
                myBoardPositions.getTuPositionB());
    }

    // Check that a BoardPositions position is not larger than
    // defNumberOfSlots. This is not part of the syntax check so do it here.
    private void checkBoardPositionsValues(
            BoardPositionsAttributeName aBoardPositionsAttributeName,
            Integer aBoardPosition) throws ValidateException {
        if (UpgradeTrace.valid(this.getClass(), 25)) {
            UpgradeTrace
                    .debug(
                            this.getClass(),
                            25,
                            "checkBoardPositionsValues(BoardPositionsAttributeName aBoardPositionsAttributeName, Integer aBoardPosition)",
                            "aBoardPositionsAttributeName: "
                                    + aBoardPositionsAttributeName
                                    + "\n\taBoardPosition: " + aBoardPosition);
        }

        // A position may equal defNumberOfSlots but must not exceed it. With defNumberOfSlots
        // "28", position 28 passes and position 29 is reported as an illegal value.
        // getDefNumberOfSlots parses the stored text again on every check.
        if ((aBoardPosition.intValue()) > (this.getDefNumberOfSlots()
                .intValue())) {
            super
                    .errorIllegalAttributeValue(
                            getClass(),
                            "checkBoardPositionsValues(BoardPositionsAttributeName aBoardPositionsAttributeName, Integer aBoardPosition)",
                            SubrackProdTypeSubElementName.SubrackProdTypeData
                                    .getValue(),
                            SubrackProdTypeDataSubElementName.BoardPositions
                                    .getValue(),
                            aBoardPositionsAttributeName.getValue(),
                            aBoardPosition.toString(),
                            " Attribute cannot be larger than defNumberOfSlots.",
                            super.getLocatorData());
        }
    }

    public String getFanConfiguration() {
        if (UpgradeTrace.valid(this.getClass(), 25)) {
            UpgradeTrace.debug(this.getClass(), 25, "getFanConfiguration( )");
        }
        return myFanConfiguration;
    }

    public void setFanConfiguration(String aFanConfiguration) {
        if (UpgradeTrace.valid(this.getClass(), 25)) {
            UpgradeTrace
                    .debug(this.getClass(), 25,
                            "setFanConfiguration(String aFanConfiguration)",
                            "aFanConfiguration: " + aFanConfiguration);
        }

        this.myFanConfiguration = aFanConfiguration;
    }

    public String getTransmissionType() {
        if (UpgradeTrace.valid(this.getClass(), 25)) {
            UpgradeTrace.debug(this.getClass(), 25,
                    "getTransmissionType( )");
        }
        return myTransmissionType;
    }

    public void setTransmissionType(String aTransmissionType) {
        if (UpgradeTrace.valid(this.getClass(), 25)) {
            UpgradeTrace
                    .debug(this.getClass(), 25,
                            "setTransmissionType(Integer aTransmissionType)",
                            "aTransmissionType: " + aTransmissionType);
        }

        this.myTransmissionType = aTransmissionType.toString();
    }

    public String getMaxPowerDissipation() {
        if (UpgradeTrace.valid(this.getClass(), 25)) {
            UpgradeTrace.debug(this.getClass(), 25,
                    "getMaxPowerDissipation( )");
        }
        return myMaxPowerDissipation;
    }

    public void setMaxPowerDissipation(Integer aMaxPowerDissipation) {
        if (UpgradeTrace.valid(this.getClass(), 25)) {
            UpgradeTrace
                    .debug(
                            this.getClass(),
                            25,
                            "setMaxPowerDissipation(Integer aMaxPowerDissipation)",
                            "aMaxPowerDissipation: " + aMaxPowerDissipation);
        }

        // The Integer is stored in its decimal string form, matching how parsed values are kept,
        // so print and validate treat set values and parsed values alike; a null argument fails at
        // toString.
        this.myMaxPowerDissipation = aMaxPowerDissipation.toString();
    }

    public Integer getDefNumberOfSlots() {
        if (UpgradeTrace.valid(this.getClass(), 25)) {
            UpgradeTrace.debug(this.getClass(), 25, "getDefNumberOfSlots( )");
        }
        // The stored text is parsed on each call, and null is returned when the attribute was
        // absent. Text that is not an integer makes the Integer constructor throw
        // NumberFormatException.
        if (myDefNumberOfSlots != null) {
            return new Integer(myDefNumberOfSlots);
        } else {
            return null;
        }
    }

    public void setDefNumberOfSlots(Integer aDefNumberOfSlots) {
        if (UpgradeTrace.valid(this.getClass(), 25)) {
            UpgradeTrace.debug(this.getClass(), 25,
                    "setDefNumberOfSlots(Integer aDefNumberOfSlots)",
                    "aDefNumberOfSlots: " + aDefNumberOfSlots);
        }

        // The value is stored as text, so a later getDefNumberOfSlots call parses back the same
        // number.
        this.myDefNumberOfSlots = aDefNumberOfSlots.toString();
    }

    public BoardPositions getBoardPositions() {
        if (UpgradeTrace.valid(this.getClass(), 25)) {
            UpgradeTrace.debug(this.getClass(), 25, "getBoardPositions( )");
        }
        return myBoardPositions;
    }

    public void setBoardPositions(BoardPositions aBoardPositions) {
        if (UpgradeTrace.valid(this.getClass(), 25)) {
            UpgradeTrace
                    .debug(this.getClass(), 25,
                            "setBoardPositions(BoardPositions aBoardPositions)",
                            "aBoardPositions: " + aBoardPositions);
        }

        this.myBoardPositions = aBoardPositions;
    }
}
