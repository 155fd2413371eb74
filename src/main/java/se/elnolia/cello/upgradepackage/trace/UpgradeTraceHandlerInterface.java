package se.elnolia.cello.upgradepackage.trace;

import java.util.Collection;

import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.upgradepackage.trace.exception.LogFileNotInUseException;

/**
 * This is interface that should be used when writing to the trace
 */

public interface UpgradeTraceHandlerInterface extends UpgradeTraceInfoInterface{

    /**
     * Re-reads the package revision from the classpath into the trace data.
     */
    public void reloadSWM_Version();
    
    //Throws exception LogFileNotInUse if the output is not to file or log service
    public void clearTraceFile() throws LogFileNotInUseException;

    public void reloadTraceInfoFromPropFile();
    public void flushToTraceFile();
    public Collection getNotActiveLogFiles();
    /**
     * Throws LogFileNotFoundException when neither the file storage nor the log service has the
     * named file.
     */
    public void deleteLogFile(String aLogFileName) throws MoAccessException;

}
