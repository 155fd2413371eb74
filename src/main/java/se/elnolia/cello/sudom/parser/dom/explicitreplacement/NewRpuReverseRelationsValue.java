/*
 * Accepts yes as the only value of the ReverseRelations attribute on a NewRpu element; validate
 * checks a value against getValues and passes anything else, with the element and attribute names
 * and the locator, to errorIllegalAttributeValue.
 */
package se.elnolia.cello.sudom.parser.dom.explicitreplacement;

import se.elnolia.cello.sudom.parser.dom.AttributeValue;

/**
 * Type: yes<br>
 * <p>
 * <cc-leaf alias="Yes" name="yes"/>:
 * <dl>
 * <dt>Parameter Value</dt><dd>yes</dd>
 * </dl>
 */
public class NewRpuReverseRelationsValue extends AttributeValue {

    public static final String Yes = "yes";

    static
    public String[] getValues() {
        return new String[] {Yes};
    }

    public static void validate(String aValue, org.xml.sax.Locator aLocator, boolean legacyFlag) throws se.elnolia.cello.sudom.parser.exceptions.ValidateException {
        // With one allowed value this check only accepts yes; adding a constant to getValues
        // widens it.
        if (!validate(aValue, getValues())) {
            errorIllegalAttributeValue(NewRpuReverseRelationsValue.class, "validate(String aValue, Locator aLocator)", RpuAdditionSubElementName.NewRpu.getValue(), se.elnolia.cello.sudom.parser.dom.explicitreplacement.NewRpuAttributeName.ReverseRelations.getValue(), aValue, aLocator, legacyFlag);
        }
    }

}
