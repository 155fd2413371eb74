/*
 * Enumerates requested upgrade package types as integer constants with descriptions: three base
 * kinds, a Delta variant of each, and Undefined. getInstance maps an integer to a constant over
 * the full list, Undefined included, while isValueValid and getValidValuesToString cover only the
 * six real types. The is-methods sort a constant into families through the typed equals, and
 * toString reports those flags.
 */
package se.elnolia.cello.upgradepackage.util.enumer;

import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.ActualTypeOfUP;
import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.EnumInt;
import se.elnolia.cello.upgradepackage.trace.Trace;

public class RequestedTypeOfUP extends EnumInt {

    public static final RequestedTypeOfUP Adapted = new RequestedTypeOfUP(0, "Adapted");
    public static final RequestedTypeOfUP DeltaAdapted = new RequestedTypeOfUP(1, "DeltaAdapted");
    public static final RequestedTypeOfUP Selective = new RequestedTypeOfUP(2, "Selective");
    public static final RequestedTypeOfUP DeltaSelective = new RequestedTypeOfUP(3,
            "DeltaSelective");
    public static final RequestedTypeOfUP HW_Sensitive = new RequestedTypeOfUP(4, "HW_Sensitive");
    public static final RequestedTypeOfUP DeltaHW_Sensitive = new RequestedTypeOfUP(5,
            "DeltaHW_Sensitive");

    /**
     * Undefined appears only in getAllValidValues, so getInstance(6) returns it while
     * isValueValid(6) is false.
     */
    public static final RequestedTypeOfUP Undefined = new RequestedTypeOfUP(6, "Undefined");

    private RequestedTypeOfUP(int aValue, String aDescription) {
        super(aValue, aDescription);
    }

    public boolean equals(RequestedTypeOfUP aRequesttedTypeOfUP) {
        // Overloads Object.equals and compares this constant with the argument's integer value. A
        // null argument throws NullPointerException.
        return super.equals(aRequesttedTypeOfUP.getValue());
    }

    public static EnumInt[] getValidValues() {
        return (new EnumInt[] { Adapted, DeltaAdapted, Selective, DeltaSelective, HW_Sensitive,
                DeltaHW_Sensitive });
    }

    public static EnumInt[] getAllValidValues() {
        return (new EnumInt[] { Adapted, DeltaAdapted, Selective, DeltaSelective, HW_Sensitive,
                DeltaHW_Sensitive, Undefined });
    }

    public static String[] getValidValuesToString() {
        // Each entry joins a constant's value and description as the value, a space and the
        // description in parentheses; for example, 3 and DeltaSelective give "3 (DeltaSelective)".
        // The order matches getValidValues, and Undefined is left out.
        return (new String[] { new StringBuffer().append(Adapted.getValue()).append(" (").append(
                Adapted.getDescription()).append(")").toString(),
                new StringBuffer().append(DeltaAdapted.getValue()).append(" (").append(
                        DeltaAdapted.getDescription()).append(")").toString(),
                new StringBuffer().append(Selective.getValue()).append(" (").append(
                        Selective.getDescription()).append(")").toString(),
                new StringBuffer().append(DeltaSelective.getValue()).append(" (").append(
                        DeltaSelective.getDescription()).append(")").toString(),
                new StringBuffer().append(HW_Sensitive.getValue()).append(" (").append(
                        HW_Sensitive.getDescription()).append(")").toString(),
                new StringBuffer().append(DeltaHW_Sensitive.getValue()).append(" (").append(
                        DeltaHW_Sensitive.getDescription()).append(")").toString() });
    }

    public boolean isDelta() {
        // isDelta accepts the three Delta types, while each of the other family tests accepts a
        // base type and its Delta variant. Undefined matches none of the listed constants, so all
        // four tests return false for it.
        if (equals(RequestedTypeOfUP.DeltaAdapted) || equals(RequestedTypeOfUP.DeltaHW_Sensitive)
                || equals(RequestedTypeOfUP.DeltaSelective)) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isHW_Sensitive() {
        if (equals(RequestedTypeOfUP.HW_Sensitive) || equals(RequestedTypeOfUP.DeltaHW_Sensitive)) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isAdapted() {
        if (equals(RequestedTypeOfUP.Adapted) || equals(RequestedTypeOfUP.DeltaAdapted)) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isSelective() {
        if (equals(RequestedTypeOfUP.Selective) || equals(RequestedTypeOfUP.DeltaSelective)) {
            return true;
        } else {
            return false;
        }
    }

    public static RequestedTypeOfUP getInstance(int aValue) {
        // The lookup uses the list that includes Undefined, so any value from 0 to 6 yields its
        // constant. Anything else, such as -1 or 7, is logged and mapped to Adapted rather than
        // returned as null.
        EnumInt returnValue = selectInstance(aValue, getAllValidValues());
        if (returnValue != null) {
            return (RequestedTypeOfUP) returnValue;
        } else {
            Trace.warning(ActualTypeOfUP.class, "getInstance(int aValue)",
                    "Received value doesn't match any value defined in EnumInt RequestedTypeOfUP,\n\treceived value: "
                            + aValue + "\n\treturning instance of default type (Adapted)");
            return Adapted;
        }
    }

    public static boolean isValueValid(int aValue) {
        // Checks against the list without Undefined, so 0 to 5 are valid and 6 is not, even though
        // getInstance accepts 6.
        EnumInt returnValue = selectInstance(aValue, getValidValues());
        if (returnValue != null) {
            return true;
        } else {
            return false;
        }
    }

    public String toString() {
        // Appends the three family flags after the base class text, each on its own tab-indented
        // line.
        return (new StringBuffer().append(super.toString()).append("\n\tisDelta: ").append(
                isDelta()).append("\n\tisSelective: ").append(isSelective()).append(
                "\n\tisHW_Sensitive: ").append(isHW_Sensitive())).toString();
    }

}
