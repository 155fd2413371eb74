/*
 * Defines the BoardPositions sub-element name used by SubrackProdTypeData, created with true as
 * its mandatory flag. It reports child-presence errors using SubrackProdTypeData as the parent
 * element name. The two validate overloads differ only in whether they pass a collection or a
 * single parsed child to the inherited check.
 */
package se.elnolia.cello.sudom.parser.dom.subrackprodtype;

import java.util.Collection;

import org.xml.sax.Locator;

import se.elnolia.cello.sudom.parser.dom.ElementProperty;
import se.elnolia.cello.sudom.parser.dom.ParsedData;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

/**
 * This class contains data and methods for handling sub-elements.
 *
 */
public class SubrackProdTypeDataSubElementName extends ElementProperty {

    /**
     * Created with true as its flag, so the inherited validate handles BoardPositions as a
     * mandatory child of SubrackProdTypeData.
     */
    public final static SubrackProdTypeDataSubElementName BoardPositions = new SubrackProdTypeDataSubElementName(
            "BoardPositions", true);

    private SubrackProdTypeDataSubElementName(String aName, boolean aMandatoryAttribute) {
        super(aName, aMandatoryAttribute);
    }

    public boolean equals(
            SubrackProdTypeDataSubElementName aSubrackProdTypeDataSubElementName) {
        return (super.equals(aSubrackProdTypeDataSubElementName.getValue()));
    }

    public boolean getIsElementOfInterest() {
        return isElementOfInterest;
    }

    public boolean isElementOfInterest() {
        return isElementOfInterest;
    }

    public void setIsElementOfInterest(boolean aIsElementOfInterest) {
        isElementOfInterest = aIsElementOfInterest;
    }

    /**
     * Both overloads use SubrackProdTypeData as the parent element name in any error, so messages
     * identify where the child was expected.
     */
    public void validate(Collection aCollection, Locator aLocator) throws ValidateException {
        super.validate(SubrackProdTypeSubElementName.SubrackProdTypeData.getValue(), aCollection, aLocator);
    }

    public void validate(ParsedData aParsedData, Locator aLocator) throws ValidateException {
        super.validate(SubrackProdTypeSubElementName.SubrackProdTypeData.getValue(), aParsedData, aLocator);
    }
}
