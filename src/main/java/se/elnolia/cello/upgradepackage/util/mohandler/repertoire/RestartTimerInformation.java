/*
 * Holds a restart timer string and a flag recording whether the load module reference came without
 * a restart timer; both are set once in the constructor and read through getters.
 */
package se.elnolia.cello.upgradepackage.util.mohandler.repertoire;

public class RestartTimerInformation
{
    private String myRT = null;
    private boolean myIsLmRefGivenWithoutRestartTimer = false;
    
    
    public RestartTimerInformation(String aRT,boolean anIsLmRefGivenWithoutRT)
    {
        myRT = aRT;
        myIsLmRefGivenWithoutRestartTimer = anIsLmRefGivenWithoutRT;
    }
    
    public String getRestartTimer()
    {
        return myRT;
    }
    
    public boolean isLmRefGivenWithoutRestartTimer()
    {
        return myIsLmRefGivenWithoutRestartTimer;
    }
    
    
    public String toString()
    {
        return("\n\tmyRT: "+myRT+"\n\tmyIsLmRefGivenWithoutRestartTimer: "+myIsLmRefGivenWithoutRestartTimer);
    }


}
