/*
 * Gives access to the singleton SwManagement managed object and checks whether a given SU access
 * version is supported by it. Both methods look the object up again through the MoFactoryMgr
 * registry on each call, so the handler keeps no state. The version check turns any failure into
 * false instead of throwing.
 */
package se.elnolia.cello.upgradepackage.util.mohandler.swmanagement;

import se.elnolia.cello.mao.SingletonMoFactory;
import se.elnolia.cello.moframework.MoFactoryMgr;
import se.elnolia.cello.su.util.versionhandler.SU_AccessVersionHandler;
import se.elnolia.cello.swmanagement.suaccess.SwManagementMoSU_Access;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.mohandler.factory.MO_HandlerFactoryInterface;

public class SwManagementMO_Handler implements SwManagementMO_HandlerInterface
{
    /**
     * The factory argument is not used.
     */
    public SwManagementMO_Handler(MO_HandlerFactoryInterface theMO_HandlerFactory)
    {

    }

    public SwManagementMoSU_Access getMo()
    {
        // The factory registered as "SwManagement" is cast to SingletonMoFactory; a factory of
        // another type raises ClassCastException here.
        return (SwManagementMoSU_Access) ((SingletonMoFactory) MoFactoryMgr.instance().lookup("SwManagement")).getMo();
    }

    public boolean isSU_VersionSupported(String theSU_Version)
    {
        if (Trace.valid(this.getClass(), 20))
        {
            Trace.debug(getClass(), 20, "isSU_VersionSupported(SU_AccessVersion aSU_AccessVersion)", "aSU_AccessVersion: " + theSU_Version);
        }


        try
        {
            boolean theIsSupported = false;

            // getMo() is called inside the try, so a failed lookup also lands in the catch and
            // yields false.
            if (SU_AccessVersionHandler.getInstance().isSupported(theSU_Version, getMo()))
            {
                theIsSupported = true;
            }

            if (Trace.valid(this.getClass(), 20))
            {
                Trace.debug(getClass(), 20, "isSU_VersionSupported(SU_AccessVersion aSU_AccessVersion)", "RETURNS - theIsSupported: " + theIsSupported);
            }

            return theIsSupported;
        }
        catch (Throwable e)
        {
            // Catching Throwable means even Errors are logged and reported as an unsupported
            // version.
            Trace
                    .error(getClass(), "isSU_VersionSupported(SU_AccessVersion aSU_AccessVersion)", "aSU_AccessVersion: " + theSU_Version
                            + "\n\tThrowable caught (assuming that requested version not is supported)" + "\n\taSU_AccessVersion: " + theSU_Version, e);

            return false;

        }
    }

}
