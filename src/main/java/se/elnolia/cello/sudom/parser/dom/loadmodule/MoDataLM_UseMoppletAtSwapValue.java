package se.elnolia.cello.sudom.parser.dom.loadmodule;

import se.elnolia.cello.sudom.parser.dom.AttributeValue;

public class MoDataLM_UseMoppletAtSwapValue extends AttributeValue {

    public static final String Yes = "yes";
    public static final String No  = "no";

    public static String getDefaultValue () {

        return No;
    }

    /**
     * Only "yes" is listed. "no" is left out, so validate rejects an explicit "no" even though
     * getDefaultValue returns it.
     */
    public static String[] getValues () {

        return new String[] {
            Yes
        };
    }

    public static boolean validate (String aValue) {

        return validate (aValue,
                         getValues());
    }
}
