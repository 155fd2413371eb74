/*
 * Defines the fixed set of child element names that may appear under a PiuType element, as shared
 * constants built through private constructors, so no further instances can be made outside this
 * class. ProductData and PiuTypeData pass true for the element-of-interest flag; the other two use
 * the one-argument constructor, which leaves the flag to ElementProperty. Both validate overloads
 * delegate to the inherited checks with the parent name PiuType fixed.
 */
package se.elnolia.cello.sudom.parser.dom.piutype;

import java.util.Collection;

import org.xml.sax.Locator;

import se.elnolia.cello.sudom.parser.dom.ElementProperty;
import se.elnolia.cello.sudom.parser.dom.ParsedData;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

public class PiuTypeSubElementName extends ElementProperty {

    public static final PiuTypeSubElementName ProductData = new PiuTypeSubElementName("ProductData", true);
    public static final PiuTypeSubElementName PiuTypeData = new PiuTypeSubElementName("PiuTypeData", true);
    public static final PiuTypeSubElementName ProgramConfiguration = new PiuTypeSubElementName("ProgramConfiguration");
    public static final PiuTypeSubElementName MoConfiguration = new PiuTypeSubElementName("MoConfiguration");

    private PiuTypeSubElementName(String aName, boolean anIsElementOfInterest) {
        super(aName, anIsElementOfInterest);
    }

    private PiuTypeSubElementName(String aName) {
        super(aName);
    }

    /**
     * This is an overload, not an override of Object.equals; it compares against the other name's
     * string value and throws NullPointerException if aChildName is null.
     */
    public boolean equals(PiuTypeSubElementName aChildName) {
        return super.equals(aChildName.getValue());
    }

    public boolean getIsElementOfInterest() {
        return isElementOfInterest;
    }

    public boolean isElementOfInterest() {
        return isElementOfInterest;
    }

    /**
     * This changes a shared static constant, so every user of that name in the same class loader
     * sees the new flag.
     */
    public void setIsElementOfInterest(boolean anIsElementOfInterest) {
        isElementOfInterest = anIsElementOfInterest;
    }

    public void validate(Collection aParsedChildrenData, Locator aLocatorData) throws ValidateException {
        super.validate("PiuType", aParsedChildrenData, aLocatorData);
    }

    public void validate(ParsedData aParsedData, Locator aLocatorData) throws ValidateException {
        super.validate("PiuType", aParsedData, aLocatorData);
    }
}
