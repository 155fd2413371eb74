package se.elnolia.cello.sudom.parser.dom.upgradesequence;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.sudom.parser.dom.AttributeValue;

/**
 * This class verifies Sequence.Type attribute value whether it is group/soft
 */
public class SequenceTypeValue extends AttributeValue {

    /**
     * The value is equals to group
     */
    public static final String Group = "group";
    /**
     * The value is equals to soft
     */
    public static final String Soft = "soft";

    /**
     * Cache for the Class object used as the trace key. It is filled lazily by class$.
     */
    static Class class$se$ericsson$cello$sudom$parser$dom$upgradesequence$SequenceTypeValue;

    /**
     * Constructor of class SequenceTypeValue
     */
    public SequenceTypeValue() {
    }

    /**
     * Returns the allowed values
     * 
     * @return the allowed values
     */
    public static String[] getValues() {
        return new String[] { Group, Soft };
    }

    /**
     * This is a validation method for Sequence.Type attribute. Checks the value is group/soft or not.
     * 
     * @param aValue
     *            - Attribute value
     * @param aLocator
     *            - This object is needed to report the location of the data being passed.
     */
    public static boolean validate(String aValue, org.xml.sax.Locator aLocator) {
        // The message string is built only when tracing is enabled at level 25 for this class,
        // which avoids the cost of concatenation on normal calls.
        if (UpgradeTrace
                .valid(class$se$ericsson$cello$sudom$parser$dom$upgradesequence$SequenceTypeValue == null
                        ? (class$se$ericsson$cello$sudom$parser$dom$upgradesequence$SequenceTypeValue = class$("se.elnolia.cello.sudom.parser.dom.upgradesequence.SequenceTypeValue"))
                        : class$se$ericsson$cello$sudom$parser$dom$upgradesequence$SequenceTypeValue,
                        25)) {
            UpgradeTrace.debug(class$se$ericsson$cello$sudom$parser$dom$upgradesequence$SequenceTypeValue == null
                    ? (class$se$ericsson$cello$sudom$parser$dom$upgradesequence$SequenceTypeValue = class$("se.elnolia.cello.sudom.parser.dom.upgradesequence.SequenceTypeValue"))
                    : class$se$ericsson$cello$sudom$parser$dom$upgradesequence$SequenceTypeValue, 25,
                    "validate(String aValue, Locator aLocator)", (new StringBuffer()).append(
                            "aValue: ").append(aValue).append("\n\taLocator: ").append(aLocator)
                            .toString());
        }
        // Unlike the other validators, this one returns a result instead of reporting an error. A
        // value other than "group" or "soft" simply yields false.
        return validate(aValue, getValues());
    }

    static Class class$(String string) {
        try {
            return Class.forName(string);
        } catch (ClassNotFoundException ex) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(ex);
        }
    }
}
