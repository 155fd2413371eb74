/*
 * Signals a refused action on a managed object, carrying the MO type name and a description.
 */
package se.elnolia.cello.mao;

import se.elnolia.cello.moframework.MoAccessException;

public class ActionNotAllowedException extends MoAccessException {

    public ActionNotAllowedException(String moTypeName, String description) {
        super("ActionNotAllowed");
        addVariableValue("MO typename", moTypeName);
        addVariableValue("Description", description);
    }
}
