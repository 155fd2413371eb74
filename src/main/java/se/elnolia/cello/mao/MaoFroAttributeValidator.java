/*
 * Checks attribute values against an exact Java class and, when they pass, appends a matching
 * parameter object to a caller-supplied list, which is returned for chaining. Each check comes in
 * two forms. One looks the attribute up by name in an AttrList, skips it when absent and removes
 * it from that list once taken; the other validates a single value directly and rejects null.
 * Strings become StringParameter, optionally with a maximum length, Integer and Boolean values
 * become SignedIntParameter, and Long values become UnsignedIntParameter after a check against the
 * unsigned 32-bit ceiling. A wrong or missing value type raises WrongAttributeTypeException, and
 * an oversized Long raises ValueOutOfRangeException.
 */
package se.elnolia.cello.mao;

import java.util.ArrayList;

import se.elnolia.cello.maofro.framework.SignedIntParameter;
import se.elnolia.cello.maofro.framework.StringParameter;
import se.elnolia.cello.maofro.framework.UnsignedIntParameter;
import se.elnolia.cello.moframework.AttrList;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.ValueOutOfRangeException;
import se.elnolia.cello.moframework.WrongAttributeTypeException;

public class MaoFroAttributeValidator {

    /**
     * 4294967295 is 2^32 - 1, the largest unsigned 32-bit value; valueUpperLimitCheck rejects any
     * Long above it.
     */
    private static long valueUpperLimit = 4294967295L;

    /**
     * An absent attribute leaves addTo unchanged. A present one whose value is null or of another
     * class throws WrongAttributeTypeException.
     */
    public static ArrayList checkAndAddString(String attrName, AttrList toCheck,
                                              String moType, ArrayList addTo)
        throws MoAccessException
    {
        String value = (String) checkAndGetAttributeType(attrName, toCheck, String.class,
                                                              moType);

        if (value != null) {
            addTo.add(new StringParameter(attrName, value));
        }

        return addTo;
    }

    /**
     * Unlike the AttrList form, there is no optional case here: a null value throws
     * WrongAttributeTypeException.
     */
    public static ArrayList checkAndAddString(String attrName, Object valueObj,
                                              String moType, ArrayList addTo)
        throws MoAccessException
    {
        checkAttributeType(attrName, valueObj, String.class, moType);

        String value = (String) valueObj;

        addTo.add(new StringParameter(attrName, value));

        return addTo;
    }

    public static ArrayList checkAndAddString(String attrName, AttrList toCheck,
                                              String moType, ArrayList addTo,
                                              int maxLength)
        throws MoAccessException
    {
        String value = (String) checkAndGetAttributeType(attrName, toCheck, String.class,
                                                              moType);

        if (value != null) {
            // maxLength is given to StringParameter together with the value; this class does not
            // check the length itself.
            addTo.add(new StringParameter(attrName, value, maxLength));
        }

        return addTo;
    }

    public static ArrayList checkAndAddString(String attrName, Object valueObj,
                                              String moType, ArrayList addTo,
                                              int maxLength)
        throws MoAccessException
    {
        checkAttributeType(attrName, valueObj, String.class, moType);

        String value = (String) valueObj;

        addTo.add(new StringParameter(attrName, value, maxLength));

        return addTo;
    }

    public static ArrayList checkAndAddInteger(String attrName, AttrList toCheck,
                                               String moType, ArrayList addTo)
        throws MoAccessException
    {
        // The class must match exactly, so a Long or Short stored under an integer attribute is
        // rejected rather than converted.
        Integer value = (Integer)checkAndGetAttributeType(attrName, toCheck,
                                                          Integer.class, moType);

        if (value != null) {
            addTo.add(new SignedIntParameter(attrName, value));
        }

        return addTo;
    }

    public static ArrayList checkAndAddInteger(String attrName, Object valueObj,
                                               String moType, ArrayList addTo)
        throws MoAccessException
    {
        checkAttributeType(attrName, valueObj, Integer.class, moType);

        Integer value = (Integer) valueObj;

        addTo.add(new SignedIntParameter(attrName, value));

        return addTo;
    }

    public static ArrayList checkAndAddLong(String attrName, AttrList toCheck,
                                            String moType, ArrayList addTo)
        throws MoAccessException
    {
        Long value = (Long) checkAndGetAttributeType(attrName, toCheck, Long.class, moType);

        if (value != null) {
            // The limit is checked before the parameter is added, so on failure addTo is left as
            // it was: 4294967295L passes, while 4294967296L throws ValueOutOfRangeException.
            valueUpperLimitCheck(attrName, value, moType);
            addTo.add(new UnsignedIntParameter(attrName, value));
        }

        return addTo;
    }

    public static ArrayList checkAndAddLong(String attrName, Object valueObj,
                                            String moType, ArrayList addTo)
        throws MoAccessException
    {
        checkAttributeType(attrName, valueObj, Long.class, moType);

        Long value = (Long) valueObj;

        valueUpperLimitCheck(attrName, value, moType);
        addTo.add(new UnsignedIntParameter(attrName, value));

        return addTo;
    }

    public static ArrayList checkAndAddBoolean(String attrName, AttrList toCheck,
                                               String moType, ArrayList addTo)
        throws MoAccessException
    {
        Boolean value = (Boolean) checkAndGetAttributeType(attrName,
                                                                toCheck, Boolean.class, moType);

        if (value != null) {
            // The Boolean is handed to the SignedIntParameter constructor as is; no conversion
            // happens in this class.
            addTo.add(new SignedIntParameter(attrName, value));
        }

        return addTo;
    }

    public static ArrayList checkAndAddBoolean(String attrName, Object valueObj,
                                               String moType, ArrayList addTo)
        throws MoAccessException
    {
        checkAttributeType(attrName, valueObj, Boolean.class, moType);

        Boolean value = (Boolean) valueObj;

        addTo.add(new SignedIntParameter(attrName, value));

        return addTo;
    }

    private static Object checkAndGetAttributeType(String attrName, AttrList toCheck,
                                                   Class type, String moType)
        throws MoAccessException
    {
        // indexOf gives -1 when no attribute has this name, which the branch below treats as not
        // supplied.
        int attrIndex = toCheck.indexOf(attrName);

        if (attrIndex == -1) {
            // ok, the attribute wasn't defined.
            return null;
        } else {
            // getClass().equals demands the exact class, so subclasses fail just like unrelated
            // types.
            if (toCheck.getValue(attrIndex) != null &&
                toCheck.getValue(attrIndex).getClass().equals(type))
            {
                Object value = toCheck.getValue(attrIndex);
                // Taking the attribute removes it from toCheck. After a series of checks the list
                // holds only the attributes no check has taken, and a second check of the same
                // name finds nothing.
                toCheck.removeElementAt(attrIndex);
                return value;
            } else {
                // Not the correct type
                throw new WrongAttributeTypeException(attrName, moType);
            }
        }
    }

    private static void checkAttributeType(String attrName, Object valueObj,
                                                   Class type, String moType)
        throws MoAccessException
    {
        if (valueObj == null || ! valueObj.getClass().equals(type))
            // check if a value is given and of correct type
            throw new WrongAttributeTypeException(attrName, moType);
    }

    private static void valueUpperLimitCheck(String attrName, Long value, String moType) throws ValueOutOfRangeException {
        // Both callers pass a non-null Long, so unboxing here cannot fail.
        if (value > valueUpperLimit) {
            throw new ValueOutOfRangeException(attrName, moType);
        }
    }
}
