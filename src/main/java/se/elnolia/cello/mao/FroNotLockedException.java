/*
 * Signals a FroNotLocked access error, recording the MO type name and FRO type name as variable
 * values.
 */
package se.elnolia.cello.mao;

import se.elnolia.cello.moframework.MoAccessException;

public class FroNotLockedException extends MoAccessException {

    public FroNotLockedException(String moType, String froName) {
        super("FroNotLocked");
        addVariableValue("MO typename", moType);
        addVariableValue("FRO typename", froName);
    }
}
