package se.elnolia.cello.sudom.parser.dom.deltaaddition;

import java.util.Collection;

import org.xml.sax.Locator;

import se.elnolia.cello.sudom.parser.dom.ElementProperty;
import se.elnolia.cello.sudom.parser.dom.ParsedData;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

/**
 * This class enumerates a list of sub elements which the element "DeltaAddition" can contain.
 *
 */
public class DeltaAdditionSubElementName extends ElementProperty {
    /**
     * Enumeration value for the sub element "PiuTypeNodeTypeAddition".
     */
    public static final DeltaAdditionSubElementName PiuTypeNodeTypeAddition = new DeltaAdditionSubElementName("PiuTypeNodeTypeAddition", false);

    /**
     * Constructor for generating instances of this element only once. Used internally in this class to create enumerations.
     *
     * @param aName
     *            Name of the corresponding element.
     */
    private DeltaAdditionSubElementName(final String aName) {
        // This one-argument constructor is not used by the single constant above. It leaves the
        // unique flag to whatever ElementProperty uses by default.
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
    private DeltaAdditionSubElementName(final String aName, final boolean anIsUnique) {
        // The constant passes false here, so PiuTypeNodeTypeAddition is not marked as unique
        // within DeltaAddition. More than one may appear.
        super(aName, anIsUnique);
    }

    /**
     * Compares if two elements of this class are equal.
     *
     * @param aCpName
     *            Name of the element to compare to.
     * @return ‘true’ if they are equal.
     */
    public boolean equals(final DeltaAdditionSubElementName aCpName) {
        // This is an overload, not an override of Object.equals, because it takes this class
        // rather than Object. Collections and hash-based lookups will not call it. It compares by
        // element name, and a null argument throws.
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
        // The parent name "DeltaAddition" is passed through to ElementProperty, which performs the
        // check on the children collection.
        super.validate("DeltaAddition", aVector, aParseLocator);
    }

    /**
     * Function for validating uniqueness for the sub elements. Used when only one sub element exists.
     *
     * @param aParsedData
     *            A single element that is to be validated.
     * @param aParseLocator
     *            The location within the input file. May be null if it is not known.
     * @exception ValidateException
     *                This exception is thrown if a validation error occurs.
     */
    public void validate(final ParsedData aParsedData, final Locator aParseLocator) throws ValidateException {
        // This variant checks a single child instead of a collection. It reports against the same
        // parent name as the collection version.
        super.validate("DeltaAddition", aParsedData, aParseLocator);
    }
}
