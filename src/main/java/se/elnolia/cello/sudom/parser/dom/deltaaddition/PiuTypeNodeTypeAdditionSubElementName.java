package se.elnolia.cello.sudom.parser.dom.deltaaddition;

import java.util.Collection;

import org.xml.sax.Locator;

import se.elnolia.cello.sudom.parser.dom.ElementProperty;
import se.elnolia.cello.sudom.parser.dom.ParsedData;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

/**
 * This class enumerates a list of sub elements which the element "PiuTypeNodeTypeAddition" can contain.
 *
 */
public class PiuTypeNodeTypeAdditionSubElementName extends ElementProperty {
    /**
     * Enumeration value for the sub element "NodeTypeSpecificPiuTypeList".
     */
    public static final PiuTypeNodeTypeAdditionSubElementName NodeTypeSpecificPiuTypeList = new PiuTypeNodeTypeAdditionSubElementName(
            "NodeTypeSpecificPiuTypeList", true);

    /**
     * Constructor for generating instances of this element only once. Used internally in this class to create enumerations.
     *
     * @param aName
     *            Name of the corresponding element.
     */
    private PiuTypeNodeTypeAdditionSubElementName(final String aName) {
        // This constructor is not used by the constant above, which always passes an explicit
        // unique flag.
        super(aName);
    }

    /**
     * Constructor for generating instances of this element only once. Used internally in this class to create enumerations.
     *
     * @param aName
     *            Name of the corresponding element.
     * @param anIsUnique
     *            Flag indicating if this element is unique within the parent.
     */
    private PiuTypeNodeTypeAdditionSubElementName(final String aName, final boolean anIsUnique) {
        // The constant passes true here, so NodeTypeSpecificPiuTypeList is marked as unique within
        // PiuTypeNodeTypeAddition. This is the flag the collection validate checks.
        super(aName, anIsUnique);
    }

    /**
     * Compares if two elements of this class are equal.
     *
     * @param aCpName
     *            Name of the element to compare to.
     * @return ‘true’ if they are equal.
     */
    public boolean equals(final PiuTypeNodeTypeAdditionSubElementName aCpName) {
        // This overload does not override Object.equals, so collections and hash-based lookups
        // will not call it. It compares by name, and a null argument throws.
        return (super.equals(aCpName.getValue()));
    }

    /**
     * Function for validating uniqueness for the sub elements.
     *
     * @param aVector
     *            A collection containging appearences of this element.
     * @param aParseLocator
     *            The location within the input file. May be null if it is not known.
     * @exception ValidateException
     *                This exception is thrown if a validation error occurs.
     */
    public void validate(final Collection aVector, final Locator aParseLocator) throws ValidateException {
        // The parent name is taken from the DeltaAddition constant, not a literal, so it stays the
        // same as the tag name used in print and in error reports.
        super.validate(DeltaAdditionSubElementName.PiuTypeNodeTypeAddition.getValue(), aVector, aParseLocator);
    }

    /**
     * Function for validating uniqueness for the sub elements. Used when only one sub element exists.
     *
     * @param aParsedData
     *            An single element that is to be validated.
     * @param aParseLocator
     *            The location within the input file. May be null if it is not known.
     * @exception ValidateException
     *                This exception is thrown if a validation error occurs.
     */
    public void validate(final ParsedData aParsedData, final Locator aParseLocator) throws ValidateException {
        // This single-element check reports against the same parent name as the collection version
        // above.
        super.validate(DeltaAdditionSubElementName.PiuTypeNodeTypeAddition.getValue(), aParsedData, aParseLocator);
    }
}
