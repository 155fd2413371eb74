/*
 * Checks a board-position value from a SubrackProdTypeData sub-element by passing the raw string,
 * the BoardPositions element name, the caller's attribute name and the locator to
 * AttributeValueValidator.validateInRange. One overload uses the fixed bounds 0 to 28. The other
 * takes its upper bound from a count string supplied by the caller.
 */
package se.elnolia.cello.sudom.parser.dom.subrackprodtype;

import org.xml.sax.Locator;

import se.elnolia.cello.sudom.parser.dom.AttributeValue;
import se.elnolia.cello.sudom.parser.dom.AttributeValueValidator;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

public class SubrackProdTypeData_BoardPositionsValue extends AttributeValue {
    private static final int MIN_VALUE = 0;
    private static final int MAX_VALUE = 28;
    
    public static void validate(String aValue, String aPositions, Locator aLocator) 
        throws ValidateException {
        AttributeValueValidator.validateInRange(SubrackProdTypeData_BoardPositionsValue.class, 
            "validate(String aValue, Locator aLocator)", 
            SubrackProdTypeDataSubElementName.BoardPositions.getValue(), 
            aPositions, aValue, aLocator, MIN_VALUE, MAX_VALUE);
    }
    
    public static void validate(String aValue, 
                                String aPositions, 
                                String aNumberOfItems, 
                                Locator aLocator) 
        throws ValidateException {
        // Integer.valueOf throws NumberFormatException for a null or non-numeric count, so a bad
        // count fails before any range check. For example, "12" gives the bounds 0 to 12.
        Integer maxValue = Integer.valueOf(aNumberOfItems);
        AttributeValueValidator.validateInRange(SubrackProdTypeData_BoardPositionsValue.class, 
            "validate(String aValue, Locator aLocator)", 
            SubrackProdTypeDataSubElementName.BoardPositions.getValue(), 
            aPositions, aValue, aLocator, MIN_VALUE, maxValue);
    }
}
