package se.elnolia.cello.upgradepackage.trace;

import se.elnolia.cello.upgradepackage.trace.datacontainer.TraceInfoDataContainer;
import se.elnolia.cello.upgradepackage.trace.writers.TraceLogWriterInterface;

/**
 * 
 * This class defines the public interface for all the client to the tracehandler
 *
 */
public interface UpgradeTraceInfoInterface {
  
    /**
     * Returns the writer, creating it from the current output mode if none exists yet.
     */
    public TraceLogWriterInterface getTraceWriter();
    public TraceInfoDataContainer getTraceInfoData();
    /**
     * Returns true when no method filter is set for the given class.
     */
    public boolean isMethodSU_ToBeLogged(String aClassName, String aMethodName);

    /**
     * This function flushes all buffers to disk. If there are an error no exception are thrown.
     */
    public void flushToTraceFile();

}
