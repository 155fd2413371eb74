package se.elnolia.cello.sudom.parser.dom.loadmodule;

import se.elnolia.cello.sudom.parser.dom.AttributeValue;

public class MoDataLM_UseMoppletAtSwapValue extends AttributeValue {

    public static final String Yes = "yes";
    public static final String No  = "no";

    public static String getDefaultValue () {

        return No;
    }

    /**
     * Both "yes" and "no" are listed, so validate accepts an explicit "no", the value that
     * getDefaultValue returns.
     */
    public static String[] getValues () {

        return new String[] {
            Yes,
            No
        };
    }

    public static boolean validate (String aValue) {

        return validate (aValue,
                         getValues());
    }
}
