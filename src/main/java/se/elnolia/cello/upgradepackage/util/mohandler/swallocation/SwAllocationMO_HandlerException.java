/*
 * Exception for the SW allocation handler that passes a fixed source name upward and records the
 * caller's message as variable "msg".
 */
package se.elnolia.cello.upgradepackage.util.mohandler.swallocation;

import se.elnolia.cello.moframework.MoAccessException;

public class SwAllocationMO_HandlerException extends MoAccessException
{
    public SwAllocationMO_HandlerException(String aMsg)
    {
        super("SwAllocationMO_Handler");

        addVariableValue("msg", aMsg);

    }

}
