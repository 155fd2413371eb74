/*
 * Checks the text of the Iterations attribute of a Sequence element, which may be one non-negative
 * integer x or a pair x/y of non-negative integers with x not greater than y. The static validate
 * method splits the text at its last slash, parses each part with the Integer constructor and
 * compares the numbers. Each failed check, including parse failures caught as
 * NumberFormatException, is reported through the inherited errorIllegalAttributeValue with the
 * same element name, attribute name, value and help text. The Class object passed to each report
 * is looked up through class$ and cached in a static field.
 */
package se.elnolia.cello.sudom.parser.dom.upgradesequence;

import se.elnolia.cello.sudom.parser.dom.AttributeValue;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

/**
 * This class verifies Sequence.Iterations=x/y attribute value. Checks the value is in terms of
 * x/y where x and y are Integer values.
 */
public class SequenceIterationsValue extends AttributeValue {

    /**
     * Cache for this class's Class object; it starts null, is filled by class$ the first time an
     * error is reported, and is reused by each later report.
     */
    static Class class$se$ericsson$cello$sudom$parser$dom$upgradesequence$SequenceIterationsValue;

    public SequenceIterationsValue() {
    }

    /**
     * This is a validation method for Sequence.Iterations=x/y attribute value. Checks the value is
     * in terms of x/y where x and y are Integer values.Here x <= y.
     * 
     * 
     * @param aValue
     *            - Attribute value
     * @param aLocator
     *            - This object is needed to report the location of the data being passed.
     * 
     * @throws ValidateException
     *             - Attribute value is not in terms of x or x/y where x,y are integer values.
     */
    public static void validate(String aValue, org.xml.sax.Locator aLocator)
            throws ValidateException {

        // Help text attached to every error report below, whichever check failed.
        String errorText = "Allowed syntax are:\n\tx where x is an integer value or\n\tx/y where x and y are integer values.\n\tValue of x must be less than or equals to y";

        // Text before and after the slash; both stay null when the value has no slash.
        String string1 = null;
        String string2 = null;

        try {
            // Splitting at the last slash turns "1/2/3" into "1/2" and "3", and the first part
            // then fails to parse and ends in the catch block. A null aValue throws
            // NullPointerException here, which is not caught.
            int i = aValue.lastIndexOf("/");
            if (i != -1) {
                // A leading slash, as in "/5", leaves no x and is reported here.
                if (i == 0) {
                    errorIllegalAttributeValue(
                            class$se$ericsson$cello$sudom$parser$dom$upgradesequence$SequenceIterationsValue == null
                                    ? (class$se$ericsson$cello$sudom$parser$dom$upgradesequence$SequenceIterationsValue = class$("se.elnolia.cello.sudom.parser.dom.upgradesequence.SequenceIterationsValue"))
                                    : class$se$ericsson$cello$sudom$parser$dom$upgradesequence$SequenceIterationsValue,
                            "validate(String aValue, Locator aLocator)",
                            RebootPiuUpgradeSubElementName.Sequence.getValue(),
                            SequenceAttributeName.Iterations.getValue(), aValue, errorText,
                            aLocator);
                }

                string1 = aValue.substring(0, i);
                // For "3/" the second part is empty, so the parse below throws
                // NumberFormatException and the catch block reports it.
                string2 = aValue.substring(i + 1, aValue.length());

                // Integer(String) accepts only decimal digits with an optional leading sign, so
                // inner spaces or values beyond the int range such as "3000000000" throw
                // NumberFormatException.
                Integer firstValue = new Integer(string1);

                // Zero passes; only negative counts such as "-1/4" are refused.
                if (firstValue.intValue() < 0) {
                    errorIllegalAttributeValue(
                            class$se$ericsson$cello$sudom$parser$dom$upgradesequence$SequenceIterationsValue == null
                                    ? (class$se$ericsson$cello$sudom$parser$dom$upgradesequence$SequenceIterationsValue = class$("se.elnolia.cello.sudom.parser.dom.upgradesequence.SequenceIterationsValue"))
                                    : class$se$ericsson$cello$sudom$parser$dom$upgradesequence$SequenceIterationsValue,
                            "validate(String aValue, Locator aLocator)",
                            RebootPiuUpgradeSubElementName.Sequence.getValue(),
                            SequenceAttributeName.Iterations.getValue(), aValue, errorText,
                            aLocator);
                }

                Integer secondValue = new Integer(string2);

                if (secondValue.intValue() < 0) {
                    errorIllegalAttributeValue(
                            class$se$ericsson$cello$sudom$parser$dom$upgradesequence$SequenceIterationsValue == null
                                    ? (class$se$ericsson$cello$sudom$parser$dom$upgradesequence$SequenceIterationsValue = class$("se.elnolia.cello.sudom.parser.dom.upgradesequence.SequenceIterationsValue"))
                                    : class$se$ericsson$cello$sudom$parser$dom$upgradesequence$SequenceIterationsValue,
                            "validate(String aValue, Locator aLocator)",
                            RebootPiuUpgradeSubElementName.Sequence.getValue(),
                            SequenceAttributeName.Iterations.getValue(), aValue, errorText,
                            aLocator);
                }

                // Worked example: "3/5" gives 3 and 5 and passes, "5/5" passes because equal
                // values are allowed, while "5/3" fails since 5 > 3.
                if (firstValue.intValue() > secondValue.intValue()) {
                    errorIllegalAttributeValue(
                            class$se$ericsson$cello$sudom$parser$dom$upgradesequence$SequenceIterationsValue == null
                                    ? (class$se$ericsson$cello$sudom$parser$dom$upgradesequence$SequenceIterationsValue = class$("se.elnolia.cello.sudom.parser.dom.upgradesequence.SequenceIterationsValue"))
                                    : class$se$ericsson$cello$sudom$parser$dom$upgradesequence$SequenceIterationsValue,
                            "validate(String aValue, Locator aLocator)",
                            RebootPiuUpgradeSubElementName.Sequence.getValue(),
                            SequenceAttributeName.Iterations.getValue(), aValue, errorText,
                            aLocator);
                }
            } else {
                // With no slash the whole value must be a single integer: "7" passes and "abc"
                // goes to the catch block.
                Integer value = new Integer(aValue);
                if (value.intValue() < 0) {
                    errorIllegalAttributeValue(
                            class$se$ericsson$cello$sudom$parser$dom$upgradesequence$SequenceIterationsValue == null
                                    ? (class$se$ericsson$cello$sudom$parser$dom$upgradesequence$SequenceIterationsValue = class$("se.elnolia.cello.sudom.parser.dom.upgradesequence.SequenceIterationsValue"))
                                    : class$se$ericsson$cello$sudom$parser$dom$upgradesequence$SequenceIterationsValue,
                            "validate(String aValue, Locator aLocator)",
                            RebootPiuUpgradeSubElementName.Sequence.getValue(),
                            SequenceAttributeName.Iterations.getValue(), aValue, errorText,
                            aLocator);
                }
            }
        } catch (java.lang.NumberFormatException anException) {
            // Any text that does not parse as an int ends here and is reported with the same help
            // text as the range checks.
            errorIllegalAttributeValue(
                    class$se$ericsson$cello$sudom$parser$dom$upgradesequence$SequenceIterationsValue == null
                            ? (class$se$ericsson$cello$sudom$parser$dom$upgradesequence$SequenceIterationsValue = class$("se.elnolia.cello.sudom.parser.dom.upgradesequence.SequenceIterationsValue"))
                            : class$se$ericsson$cello$sudom$parser$dom$upgradesequence$SequenceIterationsValue,
                    "validate(String aValue, Locator aLocator)",
                    RebootPiuUpgradeSubElementName.Sequence.getValue(),
                    SequenceAttributeName.Iterations.getValue(), aValue, errorText, aLocator);
        }
    }

    /**
     * Looks up a class by its fully qualified name with Class.forName and turns a
     * ClassNotFoundException into a NoClassDefFoundError that carries it as cause, so callers need
     * not handle the checked exception.
     */
    static Class class$(String string) {
        try {
            return Class.forName(string);
        } catch (ClassNotFoundException ex) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(ex);
        }
    }
}
