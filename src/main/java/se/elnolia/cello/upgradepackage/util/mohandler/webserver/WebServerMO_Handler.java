/*
 * Reads and updates the singleton WebServer managed object: it fetches the SW allocation the web
 * server reserves and rewrites the web server path list inside its own transaction. Each call
 * looks the MO up again through MoFactoryMgr, so the handler holds no state. Failures are logged
 * and rethrown as WebServerMO_HandlerException, with the cause's text copied into the message
 * rather than chained as a cause.
 */
package se.elnolia.cello.upgradepackage.util.mohandler.webserver;

import java.util.Collection;
import java.util.Iterator;

import se.elnolia.cello.managedelement.meaccess.MO_HandlerException;
import se.elnolia.cello.managedelement.suaccess.WebServerMoSU_Access;
import se.elnolia.cello.mao.SingletonMoFactory;
import se.elnolia.cello.moframework.MoFactoryMgr;
import se.elnolia.cello.swmanagement.suaccess.SwAllocationMoSU_Access;
import se.elnolia.cello.transaction.Control;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.mohandler.factory.MO_HandlerFactoryInterface;
import se.elnolia.cello.upgradepackage.util.transaction.Transaction;

public class WebServerMO_Handler implements WebServerMO_HandlerInterface
{
    /**
     * The factory argument is not used; construction only traces.
     */
    public WebServerMO_Handler(MO_HandlerFactoryInterface aMO_HandlerFactory)
    {
        if (Trace.valid(this.getClass(), 20))
        {
            Trace.debug(getClass(), 20, "WebServerMO_Handler(MO_HandlerFactoryInterface aMO_HandlerFactoryInterface)");
        }
    }

    public SwAllocationMoSU_Access getReferencedSwAllocationMo() throws MO_HandlerException
    {
        if (Trace.valid(this.getClass(), 20))
        {
            Trace.debug(getClass(), 20, "getReferencedSwAllocationMo()");
        }

        try
        {
            // The cast assumes the reservation is a SwAllocationMoSU_Access; any other type raises
            // ClassCastException, which the catch converts into the handler exception.
            SwAllocationMoSU_Access theReferencedSwAllocationMo = (SwAllocationMoSU_Access) getWebserverMO().getReservedSwAllocationMo(null);

            if (Trace.valid(this.getClass(), 21))
            {
                Trace.debug(getClass(), 21, "getReferencedSwAllocationMo()", "RETURNS - " + theReferencedSwAllocationMo);
            }

            return theReferencedSwAllocationMo;
        }
        catch (Throwable e)
        {
            Trace.error(getClass(), "getReferencedSwAllocationMo()", "Throwable caught.", e);

            throw new WebServerMO_HandlerException("Class name: " + this.getClass().getName() +
                    "\n\tMethod: getReferencedSwAllocationMo()" +
                    "\n\tThrowable caught." +
                    "\n\tThrowable data: " + e);
        }
    }

    public void setWebServerPaths(Collection aWebServerPaths) throws MO_HandlerException
    {
        if (Trace.valid(this.getClass(), 20))
        {
            Trace.debug(getClass(), 20, "setWebServerPaths(Collection aWebServerPaths)", "aWebServerPaths: " + aWebServerPaths);
        }

        // This runs before the try, so a null collection throws NullPointerException that escapes
        // unwrapped and without rollback.
        Iterator theIterator = aWebServerPaths.iterator();

        String theCurrentPath = null;

        StringBuffer theWebServerRoot = new StringBuffer();

        // Declared outside the try so the catch can roll back the same transaction after a failed
        // set or commit.
        Control theControl = null;

        try
        {
            while (theIterator.hasNext())
            {
                theCurrentPath = (String) theIterator.next();

                // Paths starting with /c/public_html are skipped and every other path is appended
                // with a trailing colon. For example, [/c/a, /c/public_html/x, /d/b] gives
                // "/c/a:/d/b:", and an empty collection gives "". A null element throws inside the
                // try and is wrapped.
                if (!theCurrentPath.startsWith("/c/public_html"))
                {
                    theWebServerRoot.append(theCurrentPath + ":");
                    if (Trace.valid(this.getClass(), 22))
                    {
                        Trace.debug(getClass(), 22, "setWebServerPaths(Collection aWebServerPaths)",
                                "Load Module file path added to webserver root path.\n\t" + "Load Module file path: " + theCurrentPath);
                    }
                }
                else
                {
                    if (Trace.valid(this.getClass(), 22))
                    {
                        Trace.debug(getClass(), 22, "setWebServerPaths(Collection aWebServerPaths)",
                                "Load Module file path not added to webserver root path.\n\t" + "Load Module file path: " + theCurrentPath);
                    }
                }
            }

            String theNewWebServerPaths = theWebServerRoot.toString();

            WebServerMoSU_Access theWebserverMO = (WebServerMoSU_Access) ((SingletonMoFactory) MoFactoryMgr.instance().lookup("WebServer")).getMo();

            if (Trace.valid(this.getClass(), 22))
            {
                // The old paths are read only when tracing at level 22 is on.
                Trace.debug(getClass(), 22, "setWebServerPaths(Collection aWebServerPaths)", "Current (i.e. old )WebServer paths: " + theWebserverMO.getWebServerPaths(null) + "\n\t"
                        + "New WebServer paths: " + theNewWebServerPaths);
            }

            theControl = Transaction.create();
            // The whole colon-separated string replaces the existing paths in one call under the
            // new transaction's coordinator.
            theWebserverMO.setWebServerPathsFromSU(theNewWebServerPaths, theControl.getCoordinator());

            Transaction.commit(theControl);
        }
        catch (Throwable e)
        {
            Trace.error(this.getClass(), "setWebServerPaths(Collection aWebServerPaths)", "aWebServerPaths: " + aWebServerPaths + "\n\tThrowable caught.", e);
            // Rollback comes before the wrapped exception is thrown, so the caller never sees a
            // half-applied change held open.
            Transaction.rollback(theControl);
            throw new WebServerMO_HandlerException("Class: " + this.getClass().getName() + "\n\tMethod: setWebServerPaths(Collection aWebServerPaths)" + "\n\taWebServerPaths: " + aWebServerPaths
                    + "\n\tThrowable caught." + "\n\tThrowable data: " + e);
        }
    }

    /**
     * Used by getReferencedSwAllocationMo; setWebServerPaths repeats the same lookup inline.
     */
    public WebServerMoSU_Access getWebserverMO()
    {
        if (Trace.valid(this.getClass(), 20))
        {
            Trace.debug(getClass(), 20, "getWebserverMO()");
        }

        return (WebServerMoSU_Access) ((SingletonMoFactory) MoFactoryMgr.instance().lookup("WebServer")).getMo();
    }
}
