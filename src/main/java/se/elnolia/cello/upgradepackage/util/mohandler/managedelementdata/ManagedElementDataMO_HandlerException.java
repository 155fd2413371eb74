/*
 * Checked exception for ManagedElementDataMO_Handler. Its message is always the handler name, and
 * the caller's text is stored as variable "msg".
 */
package se.elnolia.cello.upgradepackage.util.mohandler.managedelementdata;

import se.elnolia.cello.moframework.MoAccessException;

public class ManagedElementDataMO_HandlerException extends MoAccessException {

    public ManagedElementDataMO_HandlerException (String msg) {
        super ("ManagedElementDataMO_Handler");
        addVariableValue ("msg", msg);
    }
} // END CLASS ManagedElementDataMO_HandlerException
