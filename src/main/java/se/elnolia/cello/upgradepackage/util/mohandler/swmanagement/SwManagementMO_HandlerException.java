/*
 * Handler exception for SW management that passes a fixed source name and the caller's message to
 * MO_HandlerException.
 */
package se.elnolia.cello.upgradepackage.util.mohandler.swmanagement;

import se.elnolia.cello.managedelement.meaccess.MO_HandlerException;

public class SwManagementMO_HandlerException extends MO_HandlerException
{
    public SwManagementMO_HandlerException(String aMsg)
    {
        super("SwManagementMO_Handler", aMsg);
    }
}
