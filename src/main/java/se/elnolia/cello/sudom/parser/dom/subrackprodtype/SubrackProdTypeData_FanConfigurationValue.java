/*
 * Checks a fan configuration string in two stages. First it must be one of the six values copied
 * into constants from FanConfiguration, and then FanConfiguration.isAllowed must also accept it.
 */
package se.elnolia.cello.sudom.parser.dom.subrackprodtype;

import org.xml.sax.Locator;

import se.elnolia.cello.sudom.parser.dom.AttributeValue;

public class SubrackProdTypeData_FanConfigurationValue extends AttributeValue {
    
    // Predefined constants for possible values.
    public static final String NO_CPP_FAN = FanConfiguration.NO_CPP_FAN.getValue();
    public static final String BFD7422019_ONE = FanConfiguration.BFD7422019_ONE.getValue();
    public static final String BFD528_ONE = FanConfiguration.BFD528_ONE.getValue();
    public static final String BFD528_TWO = FanConfiguration.BFD528_TWO.getValue();
    public static final String EGEM2_TWO = FanConfiguration.EGEM2_TWO.getValue();
    public static final String CAX_TWO = FanConfiguration.CAX_TWO.getValue();

    
    /**
     * A new array is built on each call, so a caller can change it without affecting later calls.
     */
    public static String [] getValues(){
        String values [] = {NO_CPP_FAN, BFD7422019_ONE, BFD528_ONE, BFD528_TWO, EGEM2_TWO, CAX_TWO};
        
        return values;
        
    }
    
    public static boolean validate(String value, Locator locator) {
        // The inherited membership check runs first, and isAllowed is consulted only when it
        // passes. The locator is not used.
        boolean result = validate(value, getValues());
        if(result) {
            result = FanConfiguration.isAllowed(value);
        }
        return result;
    }
}
