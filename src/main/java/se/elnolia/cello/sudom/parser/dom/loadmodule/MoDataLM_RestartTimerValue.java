/*
 * Holds the default and the accepted range for the RestartTimer attribute of a MoDataLM element.
 * validate runs two bound checks on the raw string through AttributeValueValidator, each reporting
 * with the element and attribute names and the SAX locator, and getDefaultValue hands out the
 * shared default.
 */
package se.elnolia.cello.sudom.parser.dom.loadmodule;

import org.xml.sax.Locator;

import se.elnolia.cello.sudom.parser.dom.AttributeValue;
import se.elnolia.cello.sudom.parser.dom.AttributeValueValidator;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

public class MoDataLM_RestartTimerValue extends AttributeValue {

    /**
     * Shared Integer instance that getDefaultValue returns as is, so every caller receives the
     * same object.
     */
    public static final Integer DEFAULT_VALUE = new Integer(60);
    /**
     * Passed as the lower bound below, so -1 itself passes the range check while anything smaller
     * is rejected.
     */
    public static final int USE_DEFAULT_VALUE = -1;

    /**
     * Accepted values run from USE_DEFAULT_VALUE (-1) up to 65535; for example "60" and "-1" pass
     * both checks, while "-2" fails the first check and "70000" fails the second.
     */
    public static void validate (String aValue, Locator aLocator) throws ValidateException {

        // check lower limit
        AttributeValueValidator.validateEqualsToOrGreaterThan(MoDataLM_RestartTimerValue.class,
                                                              "validate(String aValue, Locator aLocator)",
                                                              LoadModuleSubElementName.MoDataLM.getValue(),
                                                              MoDataLM_AttributeName.RestartTimer.getValue(),
                                                              aValue,
                                                              aLocator,
                                                              USE_DEFAULT_VALUE);
        // check upper limit
        AttributeValueValidator.validateEqualsToOrLessThan(MoDataLM_RestartCounterLimitValue.class,
                                                              "validate(String aValue, Locator aLocator)",
                                                              LoadModuleSubElementName.MoDataLM.getValue(),
                                                              MoDataLM_AttributeName.RestartTimer.getValue(),
                                                              aValue,
                                                              aLocator,
                                                              65535);
    }

    public static Integer getDefaultValue () {

        return MoDataLM_RestartTimerValue.DEFAULT_VALUE;
    }
}
