package se.elnolia.cello.upgradepackage.trace;

/**
 * This class gives possibility to get properties...
 *
 */
public class TraceProperties {
    //Needs to be in correct directory depending on target.
    public final static String DEFAULT_TRACE_PATH_NAME = "/c/";
    public final static String DEFAULT_SIM_TRACE_PATH_NAME = "/host/";
    
    public static String getRootDirectoryPath()
    {
        // Only whether the property exists matters, not its value; any value chooses the simulator
        // root "/host/".
        if (System.getProperty("SIM") != null)
            return DEFAULT_SIM_TRACE_PATH_NAME;
        
        return DEFAULT_TRACE_PATH_NAME;
    }
    
    public static int getDefaultSendLogsAsNotifications() {
    	return TraceConstants.DEFAULT_SEND_LOGS_AS_NOTIFICATION;
    }
    
    /**
     * Always gives the target property path, even when running in SIM.
     */
    public static String getPropertyFilePathToUse() {
    	return TraceConstants.DEFAULT_PROP_PATH_NAME;
    }
}
