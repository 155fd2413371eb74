/*
 * Holds a restart counter limit string and a flag recording whether the load module reference came
 * without such a limit; both are set only in the constructor and read through getters.
 */
package se.elnolia.cello.upgradepackage.util.mohandler.repertoire;

public class RestartCounterLimitInformation
{
    private String myRCL = null;
    private boolean myIsLmRefGivenWithoutRestartCounterLimit = false;
    
    
    public RestartCounterLimitInformation(String aRCL,boolean anIsLmRefGivenWithoutRCL)
    {
        myRCL = aRCL;
        myIsLmRefGivenWithoutRestartCounterLimit = anIsLmRefGivenWithoutRCL;
    }
    
    public String getRestartCounterLimit()
    {
        return myRCL;
    }
    
    public boolean isLmRefGivenWithoutRestartCounterLimit()
    {
        return myIsLmRefGivenWithoutRestartCounterLimit;
    }
    
    
    public String toString()
    {
        return("\n\tmyRCL: "+myRCL+"\n\tmyIsLmRefGivenWithoutRestartCounterLimit: "+myIsLmRefGivenWithoutRestartCounterLimit);
    }


}
