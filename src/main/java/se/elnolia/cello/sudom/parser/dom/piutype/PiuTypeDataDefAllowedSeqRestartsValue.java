/*
 * Holds the five accepted string values for the allowed-seq-restarts attribute of PIU type data,
 * and checks a candidate by handing it and that list to the inherited two-argument validate.
 */
package se.elnolia.cello.sudom.parser.dom.piutype;

import se.elnolia.cello.sudom.parser.dom.AttributeValue;

public class PiuTypeDataDefAllowedSeqRestartsValue extends AttributeValue {
    public static final String EnterAtWarm = "enterAtWarm";
    public static final String EnterAtCold = "enterAtCold";
    public static final String EnterAtColdWithTest = "enterAtColdWithTest";
    public static final String EnterAtFaultMark = "enterAtFaultMark";
    public static final String NoLimits = "noLimits";

    public static String[] getValues() {
        // A new array is built on every call, so a caller that changes the result cannot affect
        // later validations.
        return new String[] { EnterAtWarm, EnterAtCold, EnterAtColdWithTest, EnterAtFaultMark, NoLimits };
    }

    public static boolean validate(String aValue) {
        return validate(aValue, getValues());
    }
}
