package se.elnolia.cello.sudom.proxy.installup;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.sudom.parser.dom.installup.InstallUp;
import se.elnolia.cello.sudom.util.datacontainer.InstallUpContainer;

/**
 * Proxy over one InstallUp value object; reads go to the current InstallUp and writes replace it
 * with a new InstallUp built from a container.
 */
public class InstallUpProxy implements InstallUpProxyInterface 
{
    //The actual value object
    private InstallUp myInstallUp = null;

    /**
    * Constructor
    * @param anInstallUp  The installUp object
    */
    public InstallUpProxy(InstallUp anInstallUp) 
    {
        // The valid check guards the debug call so the argument string is only built when tracing
        // at level 25 is on for this class.
        if(UpgradeTrace.valid(this.getClass(), 25))
        {
            UpgradeTrace.debug (this.getClass(), 25, 
	                    "InstallUpProxy(InstallUp anInstallUp)", "anInstallUp: " + anInstallUp);
        }
        // The reference is stored as given; a null here makes every later getter throw
        // NullPointerException.
        myInstallUp = anInstallUp;
    }

    /**
    * Gets the InstallUp element
    */
    public InstallUpContainer getInstallUp()
    {
        if(UpgradeTrace.valid(this.getClass(), 25))
        {
            UpgradeTrace.debug(this.getClass(), 25, "getInstallUp( )");
        }
        // A new container is built on every call, so changes made to the returned container do not
        // reach this proxy; use setInstallUp to write back.
        return (new InstallUpContainer(myInstallUp.getSrcRootPath(), myInstallUp.getSrcDefaultLmPath()));
    }

    /**
    * Sets the InstallUp element
    */
    public void setInstallUp(InstallUpContainer anInstallUpContainer)
    {
        if(UpgradeTrace.valid(this.getClass(), 25))
        {
            UpgradeTrace.debug(this.getClass(), 25, "setInstallUp(InstallUpContainer anInstallUpContainer", "anInstallUpContainer: " + anInstallUpContainer);
        }
        // Replaces the whole InstallUp rather than changing it; a null container throws
        // NullPointerException here, after the trace line.
        myInstallUp = new InstallUp(anInstallUpContainer.getSrcRootPath(), anInstallUpContainer.getSrcDefaultLmPath());
    }

    /**
    * Gets the name of the Source (LM) root directory to be used in the LM.xml
    */
    public String getSourceRootPath()
    {
        if(UpgradeTrace.valid(this.getClass(), 25))
        {
            UpgradeTrace.debug(this.getClass(), 25, "getSourceRootPath( )");
        }
        // Returns whatever the current InstallUp holds, which after setInstallUp is the value
        // taken from the last container passed in.
        return myInstallUp.getSrcRootPath();
    }

    /**
    * Gets the name of the Source default LM path to be used in the LM.xml
    */
    public String getSourceDefaultLmPath()
    {
        if(UpgradeTrace.valid(this.getClass(), 25))
        {
            UpgradeTrace.debug(this.getClass(), 25, "getSourceDefaultLmPath( )");
        }
        return myInstallUp.getSrcDefaultLmPath();
    }
}
