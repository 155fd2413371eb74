/*
 * Shared error helpers for the upgrade control file validators. Each method builds a message that
 * starts with "Upgrade control file error,", writes it with any position details to
 * UpgradeTrace.info, and then throws an exception of the matching kind, so none of them returns
 * normally. The overloads differ in how position arrives: either as a SAX Locator, which
 * LocatorProxy.getLocatorInfo turns into text for the trace, or as a prebuilt locator string,
 * often paired with a document id. The static helpers trace under the class the caller passes in.
 * The instance errorReferencedElementMissing overloads trace under this.getClass() instead and
 * carry no position.
 */
package se.elnolia.cello.sudom.parser.dom.validators;

import org.xml.sax.Locator;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.sudom.parser.AttributeMissingException;
import se.elnolia.cello.sudom.parser.AttributeValueOutOfRangeException;
import se.elnolia.cello.sudom.parser.IllegalAttributeValueException;
import se.elnolia.cello.sudom.parser.MandatoryElementIsMissingException;
import se.elnolia.cello.sudom.parser.UnexpectedAttributeException;
import se.elnolia.cello.sudom.parser.dom.AttributeOrElementMissingException;
import se.elnolia.cello.sudom.parser.dom.UnexpectedElementReason;
import se.elnolia.cello.sudom.parser.dom.exceptions.UnexpectedElementException;
import se.elnolia.cello.sudom.parser.dom.util.locator.LocatorProxy;

/**
 * Super class for validators.
 * 
 */
public class Validator {

    // -------------------------------------------------------------------------
    // Error methods for determining what type of exception that should be
    // generated.
    // -------------------------------------------------------------------------

    /**
     * Throws an AttributeMissingException
     * 
     * @see se.elnolia.cello.sudom.parser.AttributeMissingException for further
     *      info
     */
    protected static void errorAttributeMissingWithLocatorString(
            Class aClassType, String aMsgType, String aParentElementType,
            String anElementType, String aMissingAttributeName,
            String aLocatorString, String aDocumentId)
            throws AttributeMissingException {
        // The message names the missing attribute, its element and the parent. The locator string
        // and document id are kept out of it and handed to the exception as separate arguments.
        String anErrorString = "Upgrade control file error,"
                + "\n\tmandatory attribute missing: " + "attribute "
                + aMissingAttributeName + " not found in element of type "
                + anElementType + " where that element is defined in parent "
                + "element " + aParentElementType + ".";
        // Message, locator string and document id are joined with no separators, so any line
        // breaks or spacing must already be inside those strings.
        UpgradeTrace.info(aClassType, aMsgType, anErrorString + aLocatorString
                + aDocumentId);
        throw new AttributeMissingException(anErrorString, aLocatorString,
                aDocumentId);
    }

    /**
     * Throws an AttributeOrElementMissingException when an attribute or an
     * element is missing.
     * 
     * @see se.elnolia.cello.sudom.parser.dom.AttributeOrElementMissingException.
     */
    protected static void errorAttributeOrElementMissingWithLocatorString(
            Class aClassType, String aMsgType, String anElementType,
            String aMissingAttributeName, String aMissingElementName,
            String aLocatorString) throws AttributeOrElementMissingException {
        // Used when an element must carry at least one of the named attribute or sub element.
        // Neither a parent type nor a document id is part of this report.
        String anErrorString = "Upgrade control file error,"
                + "\n\tmandatory attribute or element missing: "
                + "\n\tan element of type "
                + anElementType
                + " must contain either attribute "
                + aMissingAttributeName
                + " or sub element "
                + aMissingElementName
                + " (or both of them).";
        UpgradeTrace.info(aClassType, aMsgType, anErrorString + aLocatorString);
        // Only the message and the locator string reach the exception, which matches what was
        // traced.
        throw new AttributeOrElementMissingException(anErrorString, aLocatorString);
    }

    /**
     * Throws an AttributeValueOutOfRangeException when an attribute value is
     * out of range.
     * 
     * @see se.elnolia.cello.sudom.parser.AttributeValueOutOfRangeException for
     *      more info.
     */
    protected static void errorAttributeValueOutOfRange(Class aClassType,
            String aMsgType, String anElementType, String myAttributeName,
            String anAttributeValue, String anAllowedAttributeValueRange,
            Locator aLocator) throws AttributeValueOutOfRangeException {
        // The range text is placed between "is" and the final period, so a caller should pass a
        // phrase such as 1..255 rather than a full sentence.
        String anErrorString = "Upgrade control file error,"
                + "\n\tattribute value out of range: " + myAttributeName
                + " = \"" + anAttributeValue + "\""
                + " found in element of type " + anElementType + "."
                + "\n\tAllowed range for this attribute value is "
                + anAllowedAttributeValueRange + ".";
        // The locator is expanded into text only for the trace, while the exception receives the
        // Locator object itself. A null locator still yields a trace line reading "Locator is
        // null" with -1 numbers.
        UpgradeTrace.info(aClassType, aMsgType, anErrorString
                + LocatorProxy.getLocatorInfo(aLocator));
        throw new AttributeValueOutOfRangeException(anErrorString, aLocator);
    }

    /**
     * Throws an AttributeValueOutOfRangeException when an attribute value is
     * out of range. The difference between this method and
     * errorAttributeValueOutOfRange is that this method takes an aLocatorString
     * string instead of a locator.
     * 
     * @see se.elnolia.cello.sudom.parser.AttributeValueOutOfRangeException
     */
    protected static void errorAttributeValueOutOfRangeWithLocatorString(
            Class aClassType, String aMsgType, String aParentElementType,
            String anElementType, String anAttributeName,
            String anAttributeValue, String anAllowedAttributeValueRange,
            String aLocatorString) throws AttributeValueOutOfRangeException {
        // Unlike the Locator overload, the range text is appended straight after the closing
        // period with no "Allowed range" lead-in, so the caller's string must bring its own
        // newline and wording.
        String anErrorString = "Upgrade control file error,"
                + "\n\tattribute value out of range: " + anAttributeName
                + " = \"" + anAttributeValue + "\""
                + " found in element of type " + anElementType
                + " in parent element of type " + aParentElementType + "."
                + anAllowedAttributeValueRange;
        // As in the other locator-string helpers, the trace is just the message followed directly
        // by the locator string.
        UpgradeTrace.info(aClassType, aMsgType, anErrorString + aLocatorString);
        throw new AttributeValueOutOfRangeException(anErrorString, aLocatorString);
    }

    /**
     * Throws an MandatoryElementIsMissingException when an mandatory element is
     * missing.
     * 
     * @see se.elnolia.cello.sudom.parser.MandatoryElementIsMissingException
     *      for more info.
     */
    protected static void errorElementIsMissing(Class aClassType,
            String aMsgType, String currentElementName, String aDocumentId)
            throws MandatoryElementIsMissingException {
        // This overload names only the element, not which sub elements are missing, and it has no
        // locator at all.
        String anErrorString = "Upgrade control file error,"
                + "\n\telement of type " + currentElementName
                + " does not contain all mandatory sub elements.";
        UpgradeTrace.info(aClassType, aMsgType, anErrorString + aDocumentId);
        // The document id is folded into the exception message itself, and line and column are
        // given as 0, 0. The other overloads pass position separately instead.
        throw new MandatoryElementIsMissingException(anErrorString + aDocumentId, 0, 0);
    }

    /**
     * Throws an MandatoryElementIsMissingException when a mandatory element is
     * missing.
     * 
     * @see se.elnolia.cello.sudom.parser.MandatoryElementIsMissingException
     */
    protected static void errorElementIsMissing(Class aClassType,
            String aMsgType, String aParentElementType,
            String aCurrentElementName, String aMandatoryElements,
            String aLocatorString, Locator aLocator)
            throws MandatoryElementIsMissingException {
        // aMandatoryElements is inserted as a single string, so a caller that lists several names
        // must join them beforehand.
        String anErrorString = "Upgrade control file error," + "\n\telement of type "
                + aCurrentElementName + " in parent element of type "
                + aParentElementType + "\n\tdo not contain mandatory sub element(s) "
                + aMandatoryElements + ".";
        // The trace holds the locator string followed by the expanded Locator text, and the
        // exception receives both forms.
        UpgradeTrace.info(aClassType, aMsgType, anErrorString + aLocatorString
                + LocatorProxy.getLocatorInfo(aLocator));
        throw new MandatoryElementIsMissingException(anErrorString, aLocatorString, aLocator);
    }

    /**
     * Throws an MandatoryElementIsMissingException when a mandatory element is
     * missing. Difference between this method and errorElementIsMissing is that
     * this method takes a locator string instead of a locator.
     * 
     * @see se.elnolia.cello.sudom.parser.MandatoryElementIsMissingException
     */
    protected static void errorElementIsMissingWithLocatorString(
            Class aClassType, String aMsgType, String aParentElementType,
            String aCurrentElementName, String aMandatoryElementName1,
            String aMandatoryElementName2, String aLocatorString,
            String aDocumentId) throws MandatoryElementIsMissingException {
        // Reports two alternative sub elements joined by " or ". For example, names A and B give
        // "sub element(s) A or B.".
        String anErrorString = "Upgrade control file error,"
                + "\n\telement of type " + aCurrentElementName
                + " in parent element of type " + aParentElementType
                + "\n\tdo not contain mandatory sub element(s) "
                + aMandatoryElementName1 + " or " + aMandatoryElementName2 + ".";
        UpgradeTrace.info(aClassType, aMsgType, anErrorString + aLocatorString
                + aDocumentId);
        // Position travels as locator string plus document id, with no Locator object.
        throw new MandatoryElementIsMissingException(anErrorString, aLocatorString,
                aDocumentId);
    }

    /**
     * Throws an MandatoryElementIsMissingException when a mandatory element is
     * missing.
     * 
     * @see se.elnolia.cello.sudom.parser.MandatoryElementIsMissingException
     */
    protected static void errorElementIsMissingNoSubElementWithLocatorString(
            Class aClassType, String aMsgType, String aParentElementType,
            String aCurrentElementName, String aLocatorString, String aDocumentId)
            throws MandatoryElementIsMissingException {
        // Used when there is no particular sub element to name; the message only says that
        // mandatory ones are missing.
        String anErrorString = "Upgrade control file error,"
                + "\n\telement of type " + aCurrentElementName
                + " in parent element of type " + aParentElementType
                + "\n\tdoes not contain mandatory sub element(s).";
        UpgradeTrace.info(aClassType, aMsgType, anErrorString + aLocatorString
                + aDocumentId);
        throw new MandatoryElementIsMissingException(anErrorString, aLocatorString,
                aDocumentId);
    }

    /**
     * Throws an MandatoryElementIsMissingException when a mandatory element is
     * missing.
     * 
     * @see se.elnolia.cello.sudom.parser.MandatoryElementIsMissingException
     */
    protected static void errorElementIsMissingOneElement(Class aClassType,
            String aMsgType, String aParentElementType,
            String aCurrentElementName, String aMandatoryElement,
            String aLocatorString, Locator aLocator)
            throws MandatoryElementIsMissingException {
        // The wording refers to a single sub element, and the position handling matches the
        // Locator form of errorElementIsMissing.
        String anErrorString = "Upgrade control file error,"
                + "\n\telement of type " + aCurrentElementName
                + " in parent element of type " + aParentElementType
                + "\n\tdoesn't contain mandatory sub element "
                + aMandatoryElement + ".";
        UpgradeTrace.info(aClassType, aMsgType, anErrorString + aLocatorString
                + LocatorProxy.getLocatorInfo(aLocator));
        throw new MandatoryElementIsMissingException(anErrorString, aLocatorString, aLocator);
    }

    /**
     * Throws an IllegalAttributeValueException when an attribute value is
     * illegal.
     * 
     * @see se.elnolia.cello.sudom.parser.IllegalAttributeValueException
     */
    protected static void errorIllegalAttributeValue(Class aClassType,
            String aMsgType, String aParentElementType,
            String aCurrentElementName, String anAttributeName,
            String anIllegalAttributeValue, String anInformationString,
            Locator aLocator) throws IllegalAttributeValueException {
        // The information string is kept out of the message and passed as its own argument. In the
        // trace it follows the message directly, ahead of the locator text.
        String anErrorString = "Upgrade control file error,"
                + "\n\tillegal attribute value: " + anAttributeName + " = \""
                + anIllegalAttributeValue + "\""
                + " found in element of type " + aCurrentElementName
                + " in parent element of type " + aParentElementType + ".";
        UpgradeTrace.info(aClassType, aMsgType, anErrorString + anInformationString
                + LocatorProxy.getLocatorInfo(aLocator));
        // The exception receives the message, the information string and the Locator as three
        // separate arguments.
        throw new IllegalAttributeValueException(anErrorString,
                anInformationString, aLocator);
    }

    /**
     * Throws an IllegalAttributeValueException when an attribute value is
     * illegal. This method differs from errorIllegalAttributeValue in that this
     * method takes a locator string instead of a locator.
     * 
     * @see se.elnolia.cello.sudom.parser.IllegalAttributeValueException
     */
    protected static void errorIllegalAttributeValueWithLocatorString(
            Class aClassType, String aMsgType, String aParentElementType,
            String aCurrentElementName, String anAttributeName,
            String anIllegalAttributeValue, String anInformationString,
            String aLocatorString) throws IllegalAttributeValueException {
        // The text is the same as in the Locator overload with a parent; only the form of the
        // position differs.
        String anErrorString = "Upgrade control file error,"
                + "\n\tillegal attribute value: " + anAttributeName + " = \""
                + anIllegalAttributeValue + "\""
                + " found in element of type " + aCurrentElementName
                + " in parent element of type " + aParentElementType + ".";
        // The trace order here is message, then information string, then locator string, all with
        // no separators.
        UpgradeTrace.info(aClassType, aMsgType, anErrorString + anInformationString
                + aLocatorString);
        throw new IllegalAttributeValueException(anErrorString,
                anInformationString, aLocatorString);
    }

    /**
     * Throws an IllegalAttributeValueException when an attribute value is
     * illegal.
     * 
     * @see se.elnolia.cello.sudom.parser.IllegalAttributeValueException
     */
    protected static void errorIllegalAttributeValue(Class aClassType,
            String aMsgType, String aCurrentElementName,
            String anAttributeName, String anIllegalAttributeValue,
            String anInformationString, Locator aLocator)
            throws IllegalAttributeValueException {
        // This overload leaves the parent element out of the message.
        String anErrorString = "Upgrade control file error,"
                + "\n\tillegal attribute value: " + anAttributeName + " = \""
                + anIllegalAttributeValue + "\""
                + " found in element of type " + aCurrentElementName + ".";
        UpgradeTrace.info(aClassType, aMsgType, anErrorString + anInformationString
                + LocatorProxy.getLocatorInfo(aLocator));
        throw new IllegalAttributeValueException(anErrorString,
                anInformationString, aLocator);
    }

    /**
     * Throws an IllegalAttributeValueException when an attribute value is
     * illegal.
     * 
     * @see se.elnolia.cello.sudom.parser.IllegalAttributeValueException
     */
    protected static void errorIllegalAttributeValueWithLocatorString(
            Class aClassType, String aMsgType, String aCurrentElementName,
            String anAttributeName, String anIllegalAttributeValue,
            String anInformationString, String aLocatorString)
            throws IllegalAttributeValueException {
        // This has the same wording as the overload above, but position comes as a prebuilt
        // locator string.
        String anErrorString = "Upgrade control file error,"
                + "\n\tillegal attribute value: " + anAttributeName + " = \""
                + anIllegalAttributeValue + "\""
                + " found in element of type " + aCurrentElementName + ".";
        UpgradeTrace.info(aClassType, aMsgType, anErrorString + anInformationString
                + aLocatorString);
        throw new IllegalAttributeValueException(anErrorString,
                anInformationString, aLocatorString);
    }

    /**
     * Throws an IllegalAttributeValueException when an attribute value is
     * illegal.
     * 
     * @see se.elnolia.cello.sudom.parser.IllegalAttributeValueException
     */
    protected static void errorIllegalAttributeValue(Class aClassType,
            String aMsgType, String aCurrentElementName,
            String anAttributeName, String anIllegalAttributeValue,
            String aLocatorString) throws IllegalAttributeValueException {
        // With no information string, the exception is built from the message and the locator
        // string alone.
        String anErrorString = "Upgrade control file error,"
                + "\n\tillegal attribute value: " + anAttributeName + " = \""
                + anIllegalAttributeValue + "\""
                + " found in element of type " + aCurrentElementName + ".";
        UpgradeTrace.info(aClassType, aMsgType, anErrorString + aLocatorString);
        throw new IllegalAttributeValueException(anErrorString, aLocatorString);
    }

    /**
     * Throws an IllegalAttributeValueException when an attribute value is
     * illegal.
     * 
     * @see se.elnolia.cello.sudom.parser.IllegalAttributeValueException
     */
    protected static void errorIllegalAttributeValue(Class aClassType,
            String aMsgType, String aParentElementType,
            String aCurrentElementName, String anAttributeName,
            String anIllegalAttributeValue, String aLocatorString)
            throws IllegalAttributeValueException {
        // This is the same as the overload above, with the parent element added to the message.
        String anErrorString = "Upgrade control file error,"
                + "\n\tillegal attribute value: " + anAttributeName + " = \""
                + anIllegalAttributeValue + "\""
                + " found in element of type " + aCurrentElementName
                + " in parent element of type " + aParentElementType + ".";
        UpgradeTrace.info(aClassType, aMsgType, anErrorString + aLocatorString);
        throw new IllegalAttributeValueException(anErrorString, aLocatorString);
    }

    /**
     * Throws an ReferencedElementMissingException when a reference attribute
     * refers to a non-existing element.
     */
    protected void errorReferencedElementMissing(String aMsgType,
            String aReferenceValue, String aCurrentElementName,
            String aReferenceAttributeName, String aReferencedElementType)
            throws ReferencedElementMissingException {
        // This is an instance method, so the caller needs a Validator object. The trace is filed
        // under that object's runtime class, so a subclass name appears rather than Validator.
        String anErrorString = "Upgrade control file error,"
                + "\n\treferenced " + aReferencedElementType
                + " element does not exist." + "\n\tAn element of type "
                + aCurrentElementName
                + " contains the reference data: " + aReferenceAttributeName
                + " = " + aReferenceValue + "." + "\n\t"
                + "This reference data does not indicate any existing element of type "
                + aReferencedElementType;
        UpgradeTrace.info(this.getClass(), aMsgType, anErrorString);
        // The one-argument constructor passes 0 for both line and column, so the exception carries
        // no document position; any location must be written into the message.
        throw new ReferencedElementMissingException(anErrorString);
    }

    /**
     * Throws an ReferencedElementMissingException when a reference attribute
     * refers to a non-existing element.
     */
    protected void errorReferencedElementMissing(String aMsgType,
            String aReferenceValue, String aParentElementType,
            String aCurrentElementName, String aReferenceAttributeName,
            String aReferencedElementType)
            throws ReferencedElementMissingException {
        // Adds the parent element and splits the text over tab-indented lines, ending with a fixed
        // sentence that names the referenced type.
        String anErrorString = "Upgrade control file error,"
                + "\n\treferenced " + aReferencedElementType
                + " element does not exist." + "\n\tAn element of type "
                + aCurrentElementName
                + " in parent element of type " + aParentElementType + "\n"
                + "\tcontains the reference data: " + aReferenceAttributeName
                + " = " + aReferenceValue + "." + "\n"
                + "\tThis reference data does not indicate any existing element of type "
                + aReferencedElementType;
        UpgradeTrace.info(this.getClass(), aMsgType, anErrorString);
        throw new ReferencedElementMissingException(anErrorString);
    }

    /**
     * Throws an ReferencedElementMissingException when a reference attribute
     * refers to a non-existing element.
     */
    protected void errorReferencedElementMissing(String aMsgType,
            String aReferenceValue, String aParentElementType,
            String aCurrentElementName, String aReferenceAttributeName,
            String aReferencedElementType, String anErrorInformationString)
            throws ReferencedElementMissingException {
        // Instead of the fixed closing sentence, the caller's information string is appended right
        // after the period with no separator, so it should start with its own newline.
        String anErrorString = "Upgrade control file error,"
                + "\n\treferenced " + aReferencedElementType
                + " element does not exist." + "\n\tAn element of type "
                + aCurrentElementName
                + " in parent element of type " + aParentElementType + "\n"
                + "\tcontains the reference data: " + aReferenceAttributeName
                + " = " + aReferenceValue + "."
                + anErrorInformationString;
        UpgradeTrace.info(this.getClass(), aMsgType, anErrorString);
        throw new ReferencedElementMissingException(anErrorString);
    }

    /**
     * Throws an ReferencedElementMissingException when a reference attribute
     * refers to a non-existing element.
     */
    protected void errorReferencedElementMissing(String aMsgType,
            String aReferenceValue, String aGrandParentElementType,
            String aParentElementType, String aCurrentElementName,
            String aReferenceAttributeName, String aReferencedElementType,
            String anErrorInformationString)
            throws ReferencedElementMissingException {
        // Adds the grandparent in parentheses on its own line. For current X, parent Y and
        // grandparent Z, it reads "X in parent element of type Y" and then "(in parent element of
        // type Z)".
        String anErrorString = "Upgrade control file error,"
                + "\n\treferenced " + aReferencedElementType
                + " element does not exist." + "\n\tAn element of type "
                + aCurrentElementName
                + " in parent element of type " + aParentElementType
                + "\n\t(in parent element of type " + aGrandParentElementType
                + ")" + "\n\t" + "contains the reference data: "
                + aReferenceAttributeName
                + " = " + aReferenceValue + "."
                + anErrorInformationString;
        UpgradeTrace.info(this.getClass(), aMsgType, anErrorString);
        // This thrown exception also holds position 0, 0.
        throw new ReferencedElementMissingException(anErrorString);
    }

    /**
     * Throws an UnexpectedAttributeException when an attribute is unexpected.
     * 
     * @see se.elnolia.cello.sudom.parser.UnexpectedAttributeException.
     */
    protected static void errorUnexpectedAttribute(Class aClassType,
            String aMsgType, String aParentElementType,
            String anElementType, String anAttributeName,
            String aLocatorString, Locator aLocator)
            throws UnexpectedAttributeException {
        // Reports one unexpected attribute. The exception receives both the locator string and the
        // Locator.
        String anErrorString = "Upgrade control file error,"
                + "\n\telement of type " + anElementType
                + " in parent element of type " + aParentElementType
                + " contains unexpected attribute " + anAttributeName + ".";
        // The trace shows the locator string first and then the expanded Locator text.
        UpgradeTrace.info(aClassType, aMsgType, anErrorString + aLocatorString
                + LocatorProxy.getLocatorInfo(aLocator));
        throw new UnexpectedAttributeException(anErrorString, aLocatorString, aLocator);
    }

    /**
     * Throws an UnexpectedAttributeException when an attribute is unexpected.
     * 
     * @see se.elnolia.cello.sudom.parser.UnexpectedAttributeException for more
     *      information.
     */
    protected static void errorUnexpectedAttributeWithLocatorString(
            Class aClassType, String aMsgType, String aParentElementType,
            String anElementType, String anAttributeName,
            String aLocatorString, String aDocumentId)
            throws UnexpectedAttributeException {
        // This matches the overload above, but a document id takes the place of the Locator, both
        // in the trace and in the exception.
        String anErrorString = "Upgrade control file error,"
                + "\n\telement of type " + anElementType
                + " in parent element of type " + aParentElementType
                + " contains unexpected attribute " + anAttributeName + ".";
        UpgradeTrace.info(aClassType, aMsgType, anErrorString + aLocatorString
                + aDocumentId);
        throw new UnexpectedAttributeException(anErrorString, aLocatorString,
                aDocumentId);
    }

    /**
     * Throws an UnexpectedAttributeException when an attribute is unexpected.
     * 
     * @see se.elnolia.cello.sudom.parser.UnexpectedAttributeException for more
     *      info.
     */
    protected static void errorUnexpectedAttribute(Class aClassType,
            String aMsgType, String aParentElementType,
            String anElementType, String[] anUnexpectedAttributeNames,
            String aLocatorString, Locator aLocator)
            throws UnexpectedAttributeException {
        // Lists several unexpected attributes in one report rather than throwing once per
        // attribute.
        String anErrorString = "Upgrade control file error,"
                + "\n\telement of type " + anElementType
                + " in parent element of type " + aParentElementType
                + " contains unexpected attribute(s)."
                + "\n\tUnexpected attribute(s): ";
        // The list sits in brackets on a new tab-indented line. For names a and b, the finished
        // text is "[ a, b ]".
        String anAttributeNameString = "\n\t[ ";

        // A null array is accepted and produces an empty "[  ]". An empty array gives the same
        // result because the loop body never runs.
        if (anUnexpectedAttributeNames != null) {
            for (int i = 0; i < anUnexpectedAttributeNames.length; i++) {
                // Only the last name is written without a trailing ", ", so no comma comes before
                // the closing bracket.
                if (i == anUnexpectedAttributeNames.length - 1) {
                    anAttributeNameString += anUnexpectedAttributeNames[i];
                }
                else {
                    anAttributeNameString += anUnexpectedAttributeNames[i]
                            + ", ";
                }
            }
        }
        anAttributeNameString += " ]";

        // The bracketed list goes both into the trace and into the exception message, placed ahead
        // of the locator text in the trace.
        UpgradeTrace.info(aClassType, aMsgType, anErrorString
                + anAttributeNameString + aLocatorString
                + LocatorProxy.getLocatorInfo(aLocator));
        throw new UnexpectedAttributeException(anErrorString
                + anAttributeNameString, aLocatorString, aLocator);
    }
    
    /**
     * Reports a sub element whose type is not allowed inside its element. Position is given only
     * as a locator string, with no document id or Locator.
     */
    protected static void errorUnexpectedElement(
            Class aClassType,
            String aMsgType,
            String aParentElementType,
            String anElementType,
            String aSubElementType,
            String aLocatorString) throws UnexpectedElementException {
        
        String anErrorString = "Upgrade control file error,"
            +"\n\telement of type "+anElementType+" with parent element of type "
            +aParentElementType+" contains sub element of not allowed type "
            +aSubElementType+".";
        // The trace is the message with the locator string appended directly.
        UpgradeTrace.info(aClassType, aMsgType, anErrorString+aLocatorString);
        throw new UnexpectedElementException(anErrorString, aLocatorString);
    }

    /**
     * This gives the same report as errorUnexpectedElement, but the exception also receives a
     * document id, which the trace appends after the locator string.
     */
    protected static void errorUnexpectedElementWithLocatorString(
            Class aClassType, String aMsgType, String aParentElementType,
            String anElementType, String aSubElementType,
            String aLocatorString, String aDocumentId)
            throws UnexpectedElementException {
        String anErrorString = "Upgrade control file error,"
                + "\n\telement of type " + anElementType
                + " with parent element of type " + aParentElementType
                + " contains sub element of not allowed type "
                + aSubElementType + ".";
        UpgradeTrace.info(aClassType, aMsgType, anErrorString + aLocatorString
                + aDocumentId);
        throw new UnexpectedElementException(anErrorString, aLocatorString,
                aDocumentId);
    }

    /**
     * In this Locator form, the exception gets both the locator string and the Locator, and the
     * trace appends the expanded locator text.
     */
    protected static void errorUnexpectedElement(Class aClassType,
            String aMsgType, String aParentElementType,
            String anElementType, String aSubElementType,
            String aLocatorString, Locator aLocator)
            throws UnexpectedElementException {
        String anErrorString = "Upgrade control file error," + "\n\telement of type "
                + anElementType + " with parent element of type "
                + aParentElementType + " contains sub element of not allowed type "
                + aSubElementType + ".";
        UpgradeTrace.info(aClassType, aMsgType, anErrorString + aLocatorString
                + LocatorProxy.getLocatorInfo(aLocator));
        throw new UnexpectedElementException(anErrorString, aLocatorString, aLocator);
    }
    
    /**
     * Chooses the wording from an UnexpectedElementReason and leaves the parent element out of
     * both cases.
     */
    protected static void errorUnexpectedElementWithLocatorString(            
            UnexpectedElementReason aReason,
            Class aClassType,
            String aMsgType,
            String anElementType,
            String aSubElementType,
            String aLocatorString,
            String aDocumentId) throws  UnexpectedElementException{
        
        // Starts empty, so a reason that matches neither branch is still traced and thrown, but
        // with a message that holds no error text.
        String anErrorString = "";        
                        
        // aReason must not be null, because equals is called on it and a null would raise a
        // NullPointerException before anything is traced.
        if ( aReason.equals(UnexpectedElementReason.SubElementNotAllowed) ){
                        
            anErrorString = "Upgrade control file error,"
                    +"\n\telement of type "+anElementType+" contains sub element of not allowed type "
                    +aSubElementType+".";
        }        
        else if ( aReason.equals(UnexpectedElementReason.MoreElementsThanExpected) ){
            
            // Covers a sub element type that is allowed but occurs more often than permitted.
            anErrorString = "Upgrade control file error,"
                    +"\n\telement of type "+anElementType+" contains more sub elements of type "
                    +aSubElementType+" than allowed.";
        }
        
        // The trace joins message, locator string and document id with no separators, as in the
        // other locator-string helpers.
        UpgradeTrace.info(aClassType, aMsgType, anErrorString+aLocatorString+aDocumentId);
        
        // The exception receives the message, locator string and document id separately, whichever
        // reason was chosen.
        throw new UnexpectedElementException(anErrorString, aLocatorString, aDocumentId);
    }
}
