/*
 * Defines the two recognised child elements of SubrackProdType, ProductData and
 * SubrackProdTypeData, as shared instances built through a private constructor, each marked as of
 * interest. Both validate overloads delegate to ElementProperty.validate with the parent name
 * SubrackProdType fixed, for either a raw collection or ParsedData.
 */
package se.elnolia.cello.sudom.parser.dom.subrackprodtype;

import java.util.Collection;

import org.xml.sax.Locator;

import se.elnolia.cello.sudom.parser.dom.ElementProperty;
import se.elnolia.cello.sudom.parser.dom.ParsedData;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

public class SubrackProdTypeSubElementName extends ElementProperty {
    // Possible subelements
    public static final SubrackProdTypeSubElementName ProductData = new SubrackProdTypeSubElementName("ProductData", true);
    public static final SubrackProdTypeSubElementName SubrackProdTypeData = new SubrackProdTypeSubElementName("SubrackProdTypeData", true);

    private SubrackProdTypeSubElementName(String aName, boolean isOfInterest) {
        super(aName, isOfInterest);
    }
    
    /**
     * This overloads rather than overrides Object.equals, so it is chosen only when the argument's
     * static type is this class. It compares by the element's value string and throws
     * NullPointerException on a null argument.
     */
    public boolean equals(SubrackProdTypeSubElementName anElement) {
        return super.equals(anElement.getValue());
    }

    public boolean getIsElementOfInterest() {
        return isElementOfInterest;
    }
    
    public boolean isElementOfInterest() {
        return isElementOfInterest;
    }
    
    /**
     * The flag lives on the shared constant, so setting it changes what every user of that
     * constant sees.
     */
    public void setIsElementOfInterest(boolean aValue) {
        isElementOfInterest = aValue;
    }
    
    public void validate(Collection aData, Locator aLocator) throws ValidateException {
        super.validate("SubrackProdType", aData, aLocator);
    }
    
    public void validate(ParsedData aData, Locator aLocator) throws ValidateException {
        super.validate("SubrackProdType", aData, aLocator);
    }
}
