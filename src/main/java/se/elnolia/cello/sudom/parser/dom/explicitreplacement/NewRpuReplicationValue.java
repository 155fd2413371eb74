package se.elnolia.cello.sudom.parser.dom.explicitreplacement;

import se.elnolia.cello.sudom.parser.dom.AttributeValue;

/**
 * Type: always | applControlled | atShutDown | never<br>
 * <p>
 * <cc-leaf alias="Always" name="always"/>:
 * <dl>
 * <dt>Parameter Value</dt><dd>always</dd>
 * </dl>
 * <p>
 * <cc-leaf alias="ApplControlled" name="applControlled"/>:
 * <dl>
 * <dt>Parameter Value</dt><dd>applControlled</dd>
 * </dl>
 * <p>
 * <cc-leaf alias="AtShutDown" name="atShutDown"/>:
 * <dl>
 * <dt>Parameter Value</dt><dd>atShutDown</dd>
 * </dl>
 * <p>
 * <cc-leaf alias="Never" name="never"/>:
 * <dl>
 * <dt>Parameter Value</dt><dd>never</dd>
 * </dl>
 */
public class NewRpuReplicationValue extends AttributeValue {

    public static final String Always = "always";
    public static final String ApplControlled = "applControlled";
    public static final String AtShutDown = "atShutDown";
    public static final String Never = "never";

    static
    public String[] getValues() {
        // This array lists every accepted replication value. Adding a constant without listing it
        // here makes that value fail validation.
        return new String[] {
            Always,
            ApplControlled,
            AtShutDown,
            Never
        };
    }

    public static void validate(String aValue, org.xml.sax.Locator aLocator, boolean legacyFlag) throws se.elnolia.cello.sudom.parser.exceptions.ValidateException {
        // Matching is against these exact strings, so the spelling and case of constants such as
        // "applControlled" must be kept.
        if (!validate(aValue, getValues())) {
            errorIllegalAttributeValue(NewRpuReplicationValue.class, "validate(String aValue, Locator aLocator)", RpuAdditionSubElementName.NewRpu.getValue(), se.elnolia.cello.sudom.parser.dom.explicitreplacement.NewRpuAttributeName.Replication.getValue(), aValue, aLocator, legacyFlag);
        }
    }

}
