// Stand-in for se.elnolia.cello.util.library.Lib (the node platform's utility library, not served anywhere).
package se.elnolia.cello.util.library;

import java.lang.reflect.Array;

import se.elnolia.cello.moframework.AttrList;

/**
 * Stand-in for se.elnolia.cello.util.library.Lib (the node platform's utility library, not served
 * anywhere): readable text of values for traces: null, arrays (element by element, nested arrays
 * too), attribute lists (name=value pairs) and other objects (their own toString).
 */
public final class Lib {

    private Lib() {
    }

    public static String toString(Object aValue) {
        if (aValue == null) {
            return "null";
        }
        if (aValue instanceof AttrList) {
            return toString((AttrList) aValue);
        }
        if (aValue.getClass().isArray()) {
            StringBuffer theText = new StringBuffer("[");
            int theLength = Array.getLength(aValue);
            for (int i = 0; i < theLength; i++) {
                theText.append(i == 0 ? "" : ", ").append(toString(Array.get(aValue, i)));
            }
            return theText.append(']').toString();
        }
        return aValue.toString();
    }

    public static String toString(Object[] someValues) {
        return toString((Object) someValues);
    }

    public static String toString(AttrList anAttrList) {
        if (anAttrList == null) {
            return "null";
        }
        StringBuffer theText = new StringBuffer("{");
        for (int i = 0; i < anAttrList.size(); i++) {
            theText.append(i == 0 ? "" : ", ").append(anAttrList.getName(i)).append('=');
            try {
                theText.append(toString(anAttrList.getValue(i)));
            } catch (se.elnolia.cello.moframework.MoAccessException e) {
                theText.append(e.getMessage());
            }
        }
        return theText.append('}').toString();
    }
}
