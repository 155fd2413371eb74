package se.elnolia.cello.sudom.parser.dom.loadmodule;

import org.xml.sax.Locator;

import se.elnolia.cello.sudom.parser.dom.AttributeValue;
import se.elnolia.cello.sudom.parser.dom.AttributeValueValidator;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

/**
 * The value range allowed for restartCounterLimit.
 */
public class MoDataLM_RestartCounterLimitValue extends AttributeValue {

    /** The default value if the attribute is missing. */
    public static final Integer DEFAULT_VALUE = new Integer(3);
    
    /** Lowest allowed value, selecting the default value. */
    public static final int USE_DEFAULT_VALUE = -1;
    
    /**
     * Used when restartCounterLimit is absent; a value of -1 in the document also selects this
     * default of 3.
     */
    public static Integer getDefaultValue() {
        return DEFAULT_VALUE;
    }
    
    /**
     * Validates the Restart Counter Limit value to be between -1 and 65535
     * 
     * @param anAttr the string containing the value of the restart counter limit.
     * @param aLocator location in the document
     * 
     * @throws ValidateException is thrown if the validation fails.
     */
    public static void validate(final String anAttr,
                                final Locator aLocator)
                         throws ValidateException {
        
        // Greater than or equal to -1.
        AttributeValueValidator.validateEqualsToOrGreaterThan(
            MoDataLM_RestartCounterLimitValue.class,
            "validate(String aValue, Locator aLocator)",
            LoadModuleSubElementName.MoDataLM.getValue(),
            MoDataLM_AttributeName.RestartCounterLimit.getValue(), 
            anAttr, 
            aLocator, 
            USE_DEFAULT_VALUE);
        
        // Less than or equal to 65535.
        AttributeValueValidator.validateEqualsToOrLessThan(
            MoDataLM_RestartCounterLimitValue.class,
            "validate(String aValue, Locator aLocator)",
            LoadModuleSubElementName.MoDataLM.getValue(),
            MoDataLM_AttributeName.RestartCounterLimit.getValue(), 
            anAttr, 
            aLocator, 
            65535);
    }
}
