/*
 * Validates the MaxPowerDissipation attribute of SubrackProdTypeData through
 * AttributeValueValidator.validateInRange with the bounds 0 to 100000. The element name, attribute
 * name and locator are passed along for error reporting.
 */
package se.elnolia.cello.sudom.parser.dom.subrackprodtype;

import org.xml.sax.Locator;

import se.elnolia.cello.sudom.parser.dom.AttributeValue;
import se.elnolia.cello.sudom.parser.dom.AttributeValueValidator;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

public class SubrackProdTypeData_MaxPowerDissipationValue extends AttributeValue {
    private static final int MIN_VALUE = 0;
    /**
     * This is a compile-time constant of 100000, the largest accepted value.
     */
    private static final int MAX_VALUE = 100 * 1000;

    public static void validate(String aValue, Locator aLocator) 
        throws ValidateException {
        AttributeValueValidator.validateInRange(
            SubrackProdTypeData_MaxPowerDissipationValue.class, 
            "validate(String aValue, Locator aLocator)", 
            SubrackProdTypeSubElementName.SubrackProdTypeData.getValue(), 
            SubrackProdTypeDataAttributeName.MaxPowerDissipation.getValue(), 
            aValue, aLocator, MIN_VALUE, MAX_VALUE);    
    }
}
