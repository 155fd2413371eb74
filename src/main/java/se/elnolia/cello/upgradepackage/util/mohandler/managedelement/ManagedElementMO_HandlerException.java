/*
 * Checked exception for ManagedElementMO_Handler failures; its message is passed unchanged to
 * MoAccessException.
 */
package se.elnolia.cello.upgradepackage.util.mohandler.managedelement;

import se.elnolia.cello.moframework.MoAccessException;

public class ManagedElementMO_HandlerException extends MoAccessException {
    public ManagedElementMO_HandlerException (String message) {
        super (message);
    }
}
