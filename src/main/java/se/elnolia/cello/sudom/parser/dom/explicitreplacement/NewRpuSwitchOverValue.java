/*
 * Defines the two accepted values, atPiuFault and atPiuRestart, for the SwitchOver attribute of a
 * NewRpu element and validates a parsed value against them. A value outside getValues is reported
 * through errorIllegalAttributeValue together with the element and attribute names, the value and
 * the locator.
 */
package se.elnolia.cello.sudom.parser.dom.explicitreplacement;

import se.elnolia.cello.sudom.parser.dom.AttributeValue;

/**
 * Type: atPiuFault | atPiuRestart<br>
 * <p>
 * <cc-leaf alias="AtPiuFault" name="atPiuFault"/>:
 * <dl>
 * <dt>Parameter Value</dt><dd>atPiuFault</dd>
 * </dl>
 * <p>
 * <cc-leaf alias="AtPiuRestart" name="atPiuRestart"/>:
 * <dl>
 * <dt>Parameter Value</dt><dd>atPiuRestart</dd>
 * </dl>
 */
public class NewRpuSwitchOverValue extends AttributeValue {

    public static final String AtPiuFault = "atPiuFault";
    public static final String AtPiuRestart = "atPiuRestart";

    static
    public String[] getValues() {
        return new String[] {
            AtPiuFault,
            AtPiuRestart
        };
    }

    public static void validate(String aValue, org.xml.sax.Locator aLocator, boolean legacyFlag) throws se.elnolia.cello.sudom.parser.exceptions.ValidateException {
        // getValues builds a new array on each call, so the accepted set is exactly the constants
        // listed there.
        if (!validate(aValue, getValues())) {
            errorIllegalAttributeValue(NewRpuSwitchOverValue.class, "validate(String aValue, Locator aLocator)", RpuAdditionSubElementName.NewRpu.getValue(), se.elnolia.cello.sudom.parser.dom.explicitreplacement.NewRpuAttributeName.SwitchOver.getValue(), aValue, aLocator, legacyFlag);
        }
    }

}
