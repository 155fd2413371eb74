package se.elnolia.cello.sudom.parser.dom.upgradesequence;

import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.Type;
import se.elnolia.cello.sudom.parser.dom.AttributeValue;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

/**
 * This class verifies Sequence.Shutdown attribute value. Sequence.Shutdown={@value #NoRpMove} or x
 * where x is an Integer value.
 */
public class SequenceShutdownValue extends AttributeValue {

    /**
     * The value is equals to noRpMove
     */
    public static final String NoRpMove = "noRpMove";

    /**
     * Cache for the Class object passed to error reporting. It is filled lazily by class$.
     */
    static Class class$se$ericsson$cello$sudom$parser$dom$upgradesequence$SequenceShutdownValue;

    /**
     * Constructor of class SequenceShutdownValue
     */
    public SequenceShutdownValue() {
    }

    /**
     * Returns the allowed symbolic values
     * 
     * @return the allowed values
     */
    public static String[] getValues() {
        return new String[] { NoRpMove };
    }

    /**
     * This is a validation method for Sequence.Shutdown attribute.Sequence.Shutdown= {@value #NoRpMove}
     * or x where x is an Integer value.
     * 
     * @param aValue
     *            - Attribute value
     * @param aLocator
     *            - This object is needed to report the location of the data being passed.
     * @param aNegativeAllowed
     *            - whether a negative integer value is allowed
     * 
     * @throws ValidateException
     *             - Attribute value is neither noRpMove nor an allowed integer value.
     */
    public static void validate(String aValue, org.xml.sax.Locator aLocator,
            boolean aNegativeAllowed) throws ValidateException {
        // The symbolic keyword is checked before any numeric parse, so "noRpMove" is accepted
        // without being treated as a number.
        String[] values = getValues();

        String errorText = "Allowed values are:\n\t" + NoRpMove + " or\n\tx where x is an integer value.";

        if (!validate(aValue, values)) {
            // Type.Int.isValid has to screen the text before new Integer is called. Otherwise a
            // malformed value would throw NumberFormatException out of this method instead of
            // being reported as a format error.
            if (!Type.Int.isValid(aValue)) {
                errorUnexpectedAttributeFormat(
                        class$se$ericsson$cello$sudom$parser$dom$upgradesequence$SequenceShutdownValue == null
                                ? (class$se$ericsson$cello$sudom$parser$dom$upgradesequence$SequenceShutdownValue = class$("se.elnolia.cello.sudom.parser.dom.upgradesequence.SequenceShutdownValue"))
                                : class$se$ericsson$cello$sudom$parser$dom$upgradesequence$SequenceShutdownValue,
                        "validate(String aValue, Locator aLocator)",
                        RebootPiuUpgradeSubElementName.Sequence.getValue(),
                        SequenceAttributeName.Shutdown.getValue(), aValue, errorText, aLocator,
                        aNegativeAllowed);
            }

            // This line is reached only if the check above did not end validation. A failed check
            // followed by a return would make this parse throw.
            Integer value = new Integer(aValue);

            // Negative integers are rejected only when the caller has not allowed them. For
            // example, "-1" fails when aNegativeAllowed is false and passes when it is true.
            if ((value.intValue() < 0) && (!aNegativeAllowed)) {
                errorUnexpectedAttributeFormat(
                        class$se$ericsson$cello$sudom$parser$dom$upgradesequence$SequenceShutdownValue == null
                                ? (class$se$ericsson$cello$sudom$parser$dom$upgradesequence$SequenceShutdownValue = class$("se.elnolia.cello.sudom.parser.dom.upgradesequence.SequenceShutdownValue"))
                                : class$se$ericsson$cello$sudom$parser$dom$upgradesequence$SequenceShutdownValue,
                        "validate(String aValue, Locator aLocator)",
                        RebootPiuUpgradeSubElementName.Sequence.getValue(),
                        SequenceAttributeName.Shutdown.getValue(), aValue, errorText, aLocator,
                        aNegativeAllowed);
            }
        }
    }

    static Class class$(String string) {
        try {
            return Class.forName(string);
        } catch (ClassNotFoundException ex) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(ex);
        }
    }
}
