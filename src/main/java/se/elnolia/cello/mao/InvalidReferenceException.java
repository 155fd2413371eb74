package se.elnolia.cello.mao;

import se.elnolia.cello.moframework.MoAccessException;

/**
 * Signals an invalid reference from an MO, recording the issuing MO, optionally the attribute
 * name, and the referenced value.
 */
public class InvalidReferenceException extends MoAccessException {
    public InvalidReferenceException(String mo, Object value) {
        super("InvalidReference");
        addVariableValue("MO issueing the exception : ", mo);
        // A null value is recorded as the text null rather than as a null reference, and the
        // three-argument constructor does the same.
        if (value == null) {
            addVariableValue("Referenced object         : ", "null");
        } else {
            addVariableValue("Referenced object         : ", value);
        }
    }

    public InvalidReferenceException(String mo, String attributeName, Object value) {
        super("InvalidReference");
        addVariableValue("MO issueing the exception : ", mo);
        addVariableValue("attributeName : ", attributeName);
        if (value == null) {
            addVariableValue("Referenced object         : ", "null");
        } else {
            addVariableValue("Referenced object         : ", value);
        }
    }
}
