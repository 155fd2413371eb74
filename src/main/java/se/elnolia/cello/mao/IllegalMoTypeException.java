/*
 * Signals an IllegalMoType error in one of two forms: a reason with the MO type, or a sub-MO name
 * with its existing and requested types.
 */
package se.elnolia.cello.mao;

import se.elnolia.cello.moframework.MoAccessException;

public class IllegalMoTypeException extends MoAccessException {
    public IllegalMoTypeException(String reason, String moName) {
        super("IllegalMoType");
        addVariableValue("MoType", moName);
        addVariableValue("Msg", reason);
    }

    /**
     * Used when a sub-MO would change type; both type names are recorded.
     */
    public IllegalMoTypeException(String subMoName, String currentSubMoName, String newSubMoName) {
        super("IllegalMoType");
        addVariableValue("MoType", subMoName);
        addVariableValue("Existing type", currentSubMoName);
        addVariableValue("New type", newSubMoName);
    }
}
