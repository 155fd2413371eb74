/*
 * Handler exception for the web server handler; passes a fixed source name and the message to
 * MO_HandlerException, with a fixed serial version.
 */
package se.elnolia.cello.upgradepackage.util.mohandler.webserver;

import se.elnolia.cello.managedelement.meaccess.MO_HandlerException;

public class WebServerMO_HandlerException extends MO_HandlerException
{
    private static final long serialVersionUID = 1L;

    public WebServerMO_HandlerException(String aMsg)
    {
        super("WebServerMO_Handler", aMsg);
    }
}
