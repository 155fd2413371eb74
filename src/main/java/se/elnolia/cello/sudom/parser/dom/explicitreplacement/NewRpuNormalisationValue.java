/*
 * Holds the two accepted values of the normalisation attribute on a NewRpu element and checks a
 * parsed value against them. validate compares the value with the array from getValues and, if the
 * inherited check rejects it, reports the element name, attribute name, value and locator through
 * errorIllegalAttributeValue.
 */
package se.elnolia.cello.sudom.parser.dom.explicitreplacement;

import se.elnolia.cello.sudom.parser.dom.AttributeValue;

/**
 * Type: automatic | manual<br>
 * <p>
 * <cc-leaf alias="Automatic" name="automatic"/>:
 * <dl>
 * <dt>Parameter Value</dt><dd>automatic</dd>
 * </dl>
 * <p>
 * <cc-leaf alias="Manual" name="manual"/>:
 * <dl>
 * <dt>Parameter Value</dt><dd>manual</dd>
 * </dl>
 */
public class NewRpuNormalisationValue extends AttributeValue {

    public static final String Automatic = "automatic";
    public static final String Manual = "manual";

    static
    public String[] getValues() {
        return new String[] {
            Automatic,
            Manual
        };
    }

    /**
     * legacyFlag does not change which values pass; it is only passed on to the error report.
     */
    public static void validate(String aValue, org.xml.sax.Locator aLocator, boolean legacyFlag) throws se.elnolia.cello.sudom.parser.exceptions.ValidateException {
        if (!validate(aValue, getValues())) {
            errorIllegalAttributeValue(NewRpuNormalisationValue.class, "validate(String aValue, Locator aLocator)", RpuAdditionSubElementName.NewRpu.getValue(), se.elnolia.cello.sudom.parser.dom.explicitreplacement.NewRpuAttributeName.Normalisation.getValue(), aValue, aLocator, legacyFlag);
        }
    }

}
