/*
 * Validates the DefNumberOfSlots attribute of SubrackProdTypeData by handing the raw string, its
 * element and attribute names, the locator and the bounds 1 to 28 to
 * AttributeValueValidator.validateInRange.
 */
package se.elnolia.cello.sudom.parser.dom.subrackprodtype;

import org.xml.sax.Locator;

import se.elnolia.cello.sudom.parser.dom.AttributeValue;
import se.elnolia.cello.sudom.parser.dom.AttributeValueValidator;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

public class SubrackProdTypeData_DefNumberOfSlotsValue extends AttributeValue {
    /**
     * The lower bound is 1, so a value of 0 is rejected here, whereas board positions accept 0.
     */
    private static final int MIN_VALUE = 1;
    private static final int MAX_VALUE = 28;

    public static void validate(String aValue, Locator aLocator) 
        throws ValidateException {
        AttributeValueValidator.validateInRange(
            SubrackProdTypeData_DefNumberOfSlotsValue.class, 
            "validate(String aValue, Locator aLocator)", 
            SubrackProdTypeSubElementName.SubrackProdTypeData.getValue(), 
            SubrackProdTypeDataAttributeName.DefNumberOfSlots.getValue(), 
            aValue, aLocator, MIN_VALUE, MAX_VALUE);    
    }
}
