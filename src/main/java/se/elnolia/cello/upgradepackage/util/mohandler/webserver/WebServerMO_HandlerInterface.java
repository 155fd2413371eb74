/*
 * Contract for the web server handler: replace the web server path list, read the SW allocation
 * the web server references, and reach the WebServer managed object itself. Only the getter for
 * the managed object declares no exception.
 */
package se.elnolia.cello.upgradepackage.util.mohandler.webserver;

import java.util.Collection;

import se.elnolia.cello.managedelement.meaccess.MO_HandlerException;
import se.elnolia.cello.managedelement.suaccess.WebServerMoSU_Access;
import se.elnolia.cello.swmanagement.suaccess.SwAllocationMoSU_Access;

public interface WebServerMO_HandlerInterface
{
    public void setWebServerPaths(Collection aNewPaths) throws MO_HandlerException;

    public SwAllocationMoSU_Access getReferencedSwAllocationMo() throws MO_HandlerException;

    public WebServerMoSU_Access getWebserverMO();
}
