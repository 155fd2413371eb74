/*
 * Adapts the static Trace methods to the UpgradeTraceAccess interface, so callers that hold only
 * that interface can write trace output. Every method passes its arguments unchanged to the Trace
 * method with the same name and the same parameter list, and returns that method's result where
 * there is one. The single instance is created when the class is initialised and is handed out by
 * instance(). No state is kept beyond that reference.
 */
package se.elnolia.cello.upgradepackage.trace;

import se.elnolia.cello.mao.UpgradeTraceAccess;

/**
 *
 * This class works as the facade for trace towards the SystemUpgrade.
 * This facade's responsibility is to provide the mao access to the underlying trace functionality.
 *
 */

public class SystemUpgradeTraceFacade implements UpgradeTraceAccess {

    /**
     * Created eagerly during class initialisation, so instance() needs no locking and returns the
     * same object on every call; the shown code never reassigns this field.
     */
    private static UpgradeTraceAccess myInstance = new SystemUpgradeTraceFacade();

    /**
     * Private, so the object held in myInstance is the only instance.
     */
    private  SystemUpgradeTraceFacade()
    {
    }

    /**
     * Declared to return the interface rather than the class, so callers depend only on
     * UpgradeTraceAccess.
     */
    public static UpgradeTraceAccess instance()
    {
           return myInstance;
    }

    /**
     * Only the debug overloads carry a function ID, and Trace receives it unchanged; valid() takes
     * the same class and function ID pair.
     */
    public void debug (Class aClass,  int aFunctionID, String aMessage)
    {
        Trace.debug(aClass, aFunctionID, aMessage);
    }

    /**
     * The aForceLog overloads differ from their siblings only by passing the extra flag through to
     * Trace.
     */
    public void debug (Class aClass, int aFunctionID, String aMessage, boolean aForceLog) {
        Trace.debug(aClass, aFunctionID, aMessage, aForceLog);
    }

    public void debug (Class aClass,  int aFunctionID, String aMethodName, String aMessage)
    {
        Trace.debug(aClass, aFunctionID, aMethodName, aMessage);
    }
    
    public void debug (Class aClass,  int aFunctionID, String aMethodName, String aMessage, boolean aForceLog)
    {
        Trace.debug(aClass, aFunctionID, aMethodName, aMessage, aForceLog);
    }
    public void error (Class aClass, String aMethodName, String aMessage)
    {
        Trace.error(aClass,aMethodName, aMessage);
    }
    
    public void error (Class aClass, String aMethodName, String aMessage, boolean aForceLog)
    {
        Trace.error(aClass,aMethodName, aMessage, aForceLog);
    }

    public void error (Class aClass, String aMethodName, String aMessage , Throwable aException)
    {
        Trace.error(aClass,aMethodName, aMessage,  aException);
    }

    public void error (Class aClass, String aMethodName, String aMessage , Throwable aException , boolean aForceLog)
    {
        Trace.error(aClass,aMethodName, aMessage,  aException, aForceLog);
    }

    public void info (Class aClass, String aMethodName, String aMessage)
    {
        Trace.info(aClass, aMethodName, aMessage);
    }
    
    public void info (Class aClass, String aMethodName, String aMessage, boolean aForceLog)
    {
        Trace.info(aClass, aMethodName, aMessage, aForceLog);
    }

    public void log1 (Class aClass, String aMethodName, String aMessage)
    {
        Trace.log1(aClass,aMethodName, aMessage);
    }
    
    public void log1 (Class aClass, String aMethodName, String aMessage, boolean aForceLog)
    {
        Trace.log1(aClass,aMethodName, aMessage, aForceLog);
    }
    
    public void log2 (Class aClass, String aMethodName, String aMessage)
    {
        Trace.log2(aClass,aMethodName, aMessage);
    }
    
    public void log2 (Class aClass, String aMethodName, String aMessage, boolean aForceLog)
    {
        Trace.log2(aClass,aMethodName, aMessage, aForceLog);
    }

    public void warning (Class aClass, String aMethodName, String aMessage)
    {
        Trace.warning(aClass, aMethodName, aMessage);
    }
    
    public void warning (Class aClass, String aMethodName, String aMessage, boolean aForceLog)
    {
        Trace.warning(aClass, aMethodName, aMessage, aForceLog);
    }

    /**
     * The answer comes straight from Trace.valid for this class and function ID; nothing is cached
     * here.
     */
    public boolean valid(Class aClass, int aFunctionID) {
        return Trace.valid(aClass, aFunctionID);
    }

    public void flushToTraceFile() {
        Trace.flushToTraceFile();
    }
}
