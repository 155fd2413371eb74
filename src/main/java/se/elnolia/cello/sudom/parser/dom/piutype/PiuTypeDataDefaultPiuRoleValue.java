package se.elnolia.cello.sudom.parser.dom.piutype;

import se.elnolia.cello.sudom.parser.dom.AttributeValue;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

/*
 * Documents the allowed values for the DefaultPiuRole attribute with validation boolean.
 * Validates allowed value first, then, if allowed verifies if it is an allowed value of
 * DefaultPiuRole enumeration.
 */
public class PiuTypeDataDefaultPiuRoleValue extends AttributeValue {

    /**
     * The constants are taken from DefaultPiuRole so the strings cannot drift from the
     * enumeration.
     */
    public static final String MP = DefaultPiuRole.MP.getValue();
    public static final String BP = DefaultPiuRole.BP.getValue();
    public static final String CMXB = DefaultPiuRole.CMXB.getValue();
    public static final String OTHERS = DefaultPiuRole.OTHERS.getValue();
    public static final String GP = DefaultPiuRole.GP.getValue();

    public static String[] getValues() {
        return new String[] { MP, BP, CMXB, OTHERS, GP };
    }

    /**
     * Both checks must pass: the value must be in the listed strings and DefaultPiuRole must also
     * allow it, so a listed role can still be rejected.
     */
    public static boolean validate(String aValue) throws ValidateException {
        if (validate(aValue, getValues()) == true) {
            return DefaultPiuRole.isAllowed(aValue);
        }
        return false;
    }
}
