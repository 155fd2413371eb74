package se.elnolia.cello.upgradepackage.trace.writers;

import java.util.Collection;
import java.util.Vector;

import se.elnolia.cello.genericlog.Log;
import se.elnolia.cello.genericlog.LogAlreadyExistsException;
import se.elnolia.cello.genericlog.LogMgr;
import se.elnolia.cello.property.PropertyChangeEvent;
import se.elnolia.cello.upgradepackage.trace.datacontainer.LogContainer;
import se.elnolia.cello.upgradepackage.trace.datacontainer.TraceInfoDataContainer;
import se.elnolia.cello.upgradepackage.trace.exception.LogFileNameInUseException;
import se.elnolia.cello.upgradepackage.trace.exception.LogFileNotInUseException;
import se.elnolia.cello.upgradepackage.trace.exception.TraceWriterException;
import se.elnolia.cello.upgradepackage.util.enumer.NotifyingTracePropertyName;

/**
 * Handles the writing to log that is configured. The log may either be a single
 * flat file, or the message log in the EFI system.
 * <p>
 * Is using the MPC object <code>Log</code>.
 */
public class TraceLogServiceWriter extends TraceLogWriter
{
    /**
     * The generic log object reference.
     */
    Log myGenericLog = null;

    /**
     * The name of the trace file to use.
     */
    private static String myFileNameUsed = "";

    /**
     * The size in kilobytes of the trace file.
     */
    private int myFileSizeUsed = -1;

    /**
     * The buffer size to be used
     */
    private int myBufferSize = -1;
    
    /**
     * The inactivity timeout to be used
     */
    private int myInactivityTimeout = -1;
    
    /**
     * Indicator whether the last output failed or not.
     */
    private boolean myLastLogWriteFailed = false;

    /**
     * Constructor.
     * <p>
     * Will register itself as a property change listener at the information container. Will also create the log.
     *
     * @param aTraceInfoDataContainer
     *            Information container.
     */
    public TraceLogServiceWriter(final TraceInfoDataContainer aTraceInfoDataContainer)
    {
        myFileNameUsed = aTraceInfoDataContainer.getFileName(false);
        myFileSizeUsed = aTraceInfoDataContainer.getFileSize();
        myBufferSize = aTraceInfoDataContainer.getBufferSize();
        myInactivityTimeout = aTraceInfoDataContainer.getInactivityTimeout();

        try
        {
            // Set also the Log object reference
            myGenericLog = createLog();
        }
        catch (final Throwable t)
        {
            TraceTE_LogWriter
              .teLogError(
                          this.getClass(),
                          "TraceLogServiceWriter(TraceInfoDataContainer aTraceInfoDataContainer)",
                          "Throwable caught when setting Log object reference (ignored for now)",
                          t);
        }

        aTraceInfoDataContainer.addPropertyChangeListener(this);
    }

    /**
     * Clears the reference to the information container.
     * Will de-register itself as a property change listener at the information container.
     *
     * @param aTraceInfoDataContainer
     *            Information container.
     */
    public synchronized void clear(final TraceInfoDataContainer aTraceInfoDataContainer)
    {
        // Remove the Log object reference.
        myGenericLog = null;
        myFileNameUsed = "";
        // The size becomes 0 here, unlike the -1 initial value, so a createLog call before new
        // settings arrive would ask for a 0-byte log.
        myFileSizeUsed = 0;

        aTraceInfoDataContainer.removePropertyChangeListener(this);
        myLastLogWriteFailed = false;
    }

    /**
     * Get all existing su logs except the one in use.
     *
     * @return The name of all existing su logs except the one in use, with extension .txt.
     */
    public static Collection getNotActiveLogFiles()
    {
        Collection result = new Vector(1);
        try
        {
            String[] logFiles = LogMgr.instance().listExistingLogs();

            Log log = null;
            for (int i = 0; i < logFiles.length; i++)
            {
                // Names from listExistingLogs have no extension, so the active file name is
                // stripped before the comparison.
                if (!logFiles[i].equals(getLogName(myFileNameUsed)))
                {
                    log = findLog(logFiles[i]);
                    // Only logs at the "su" location are listed; ".txt" is appended so the names
                    // match what deleteLogFile expects.
                    if (log.getLocation().equals("su"))
                    {
                        result.add(logFiles[i] + ".txt");
                    }
                }
            }
        }
        catch (Throwable t)
        {
            TraceTE_LogWriter.teLogError(TraceLogServiceWriter.class,
                                         "getNotActiveLogFiles()",
                                         "Failed to get list of existing logs, exception caught.",
                                         t);
        }

        return result;
    }

    /**
     * If the file name has extension then this will be removed in order
     * to get the log name.
     *
     * @param  aFileName  The file name possibly having an extension.
     * @return  The log name without extension.
     */
    private static String getLogName(final String aFileName)
    {
        String result = aFileName;

        // The cut is at the first dot, so "a.b.txt" becomes "a".
        int index = aFileName.indexOf(".");
        if (index != -1)
        {
            result = aFileName.substring(0, index);
        }

        return result;
    }

    /**
     * Creates a log, or finds it if it already exists.
     *
     * @return the MPC Log object used for writing
     * @throws TraceWriterException
     *             if the creation fails
     */
    private Log createLog() throws TraceWriterException
    {
        Log log = null;
        try
        {
            // The size is given in kilobytes and turned into bytes: 4 becomes 4096.
            log = LogMgr.instance().lsi4CreateLog(getLogName(myFileNameUsed), // name of the log
                                                  myFileSizeUsed * 1024, // maximum size of the log in bytes
                                                  LogMgr.GLOBAL_STORAGE, // type of storage
                                                  LogMgr.RAW_FORMAT, // format
                                                  "su", // location of the log
                                                  LogMgr.PUSHED, // data semantic of the log
                                                  LogMgr.NO_INFO_RECORDS, // information records
                                                  0L, // number of volumes
                                                  "", // verb
                                                  myBufferSize, // buffer size
                                                  myInactivityTimeout); // inactivity timeout
        }
        catch (final LogAlreadyExistsException e)
        {
            // It was executing previously
            log = findLog();
        }
        catch (final Throwable e)
        {
            throw new TraceWriterException("Failed to create Log object, throwable caught: "
                                           + e);
        }

        return log;
    }

    /**
     * Tries to find the log with the name specified in the property <code>myFileNameUsed</code>.
     *
     * @return the <b>already existing</b> MPC Log object
     * @throws TraceWriterException If the log could not be found.
     */
    private Log findLog() throws TraceWriterException
    {
        return findLog(getLogName(myFileNameUsed));
    }

    /**
     * Tries to find the log with the name specified in the property<code>aLogName</code>.
     *
     * @param    aLogName   The name of the log to find. Extension is not allowed.
     * @return   The MPC Log object
     * @throws   TraceWriterException If the log could not be found.
     */
    private static Log findLog(final String aLogName) throws TraceWriterException
    {
        Log log = null;
        try
        {
            log = LogMgr.instance().findLog(aLogName);
        }
        catch (final Throwable e)
        {
            throw new TraceWriterException("Failed to find a Log object for log file, throwable caught. "
                                           + "LogName: "
                                           + aLogName
                                           + ". Throwable: "
                                           + e);
        }

        return log;
    }

    /**
     * Clear the Service log. This is executed synchronized in order to prevent the log to become corrupted.
     *
     * @throws LogFileNotInUseException if the log is NOT currently in use
     */
    public synchronized void clearOut() throws LogFileNotInUseException
    {
        try
        {
            // If the delete fails, createLog is skipped and the old reference is kept.
            deleteLog();
            myGenericLog = createLog();
        }
        catch (final TraceWriterException e)
        {
            TraceTE_LogWriter
              .teLogError(this.getClass(),
                          "clearOut()",
                          "Failed to clear the generic SU trace log, TraceWriterException caught.",
                          e);
        }
    }

    /**
     * Deletes the log.
     *
     * @param  aLogName   Name of the log, must have extension .txt which is removed to get the log name.
     * @throws LogFileNameInUseException If the log wanted to be deleted is the one created and is in use.
     * @return true if the log was deleted, false if the log was not deleted.
     */
    public static boolean deleteLogFile(String aLogName) throws LogFileNameInUseException
    {
        // Names without ".txt" are rejected quietly, because getNotActiveLogFiles always adds that
        // extension.
        if (!aLogName.endsWith(".txt"))
        {
            return false;
        }
        
        // Only the part before the first dot is compared, so any extension on the active name is
        // ignored.
        if (getLogName(aLogName).equals(getLogName(myFileNameUsed)))
        {
            throw new LogFileNameInUseException(aLogName);
        }
        
        boolean result = false;

        try
        {
            Log log = findLog(getLogName(aLogName));
            log.deleteLog();
            result = true;
        }
        catch (Throwable t)
        {
            // Could not delete the log for some reason.
        }

        return result;
    }

    /**
     * Deletes the log.
     *
     * @throws TraceWriterException
     *             if the deletion failed.
     */
    private void deleteLog() throws TraceWriterException
    {
        try
        {
            if (myGenericLog != null)
            {
                myGenericLog.deleteLog();
            }
        }
        catch (final Throwable e)
        {
            throw new TraceWriterException("Failed to delete the generic SU trace log, throwable caught: "
                                           + e);
        }
    }

    /**
     * Performs the trace output. This is executed synchronized in order to prevent the trace stack from becoming
     * corrupted.
     */
    public synchronized void writeToOut(final String aLevelInfo,
                                        final String aTimeString,
                                        final String aThreadId,
                                        final Class aTraceClass,
                                        final String aTraceMethod,
                                        final String aMessage,
                                        final String aParameter,
                                        final Throwable aThrowable)
    {
        LogContainer logContainer = new LogContainer(aLevelInfo,
                                                     aTimeString,
                                                     aThreadId,
                                                     aTraceClass,
                                                     aTraceMethod,
                                                     aMessage,
                                                     aParameter,
                                                     aThrowable);

        boolean redirected = writeToOut(logContainer);
        
        writeTraceToTE_Log(logContainer, redirected);
    }

    /**
     * Write a log message.
     *
     * @param aLogContainer    The information needed to write logs
     *
     * @return true if writing to the generic log failed, false if the trace was written to the generic log
     * @see #getLogMessageString(LogContainer)
     */
    private boolean writeToOut(final LogContainer aLogContainer)
    {
        boolean redirected = false;
        
        try
        {
            // Creates the log lazily, which recovers after a failed constructor or after clear.
            if (myGenericLog == null)
            {
                myGenericLog = createLog();
            }

            String logMessage = getLogMessageString(aLogContainer);
            
            if (myLastLogWriteFailed)
            {
                // The last attempt failed, need to report this
                logMessage = new StringBuffer()
                                .append("\n **** SU traces has been lost due "
                                        + "to problem accessing the trace file. ****\n")
                                .append(logMessage)
                                .toString();
            }
            
            // No timestamp is added because getLogMessageString output already carries the trace
            // time string.
            myGenericLog.lsi2WriteRecord(Log.ADD_NO_TIME_STAMP, -1L, logMessage);
            
            myLastLogWriteFailed = false;
        }
        catch (final Throwable t)
        {
            redirected = true;
            
            // Avoid excessive trace output if there are problem writing
            if (!myLastLogWriteFailed)
            {
                // write the log error explicitly (as it is not redirected)
                TraceTE_LogWriter.teLogError(this.getClass(),
                                             "writeToOut(LogContainer aLogContainer)",
                                             "Failed to write an upgrade trace to log file, throwable caught.",
                                             t);

                myLastLogWriteFailed = true;
            }
        }

        return redirected;
    }

    /**
     * Writes the trace to TE log.
     * <p>
     * If the output was actually redirected, this is indicated in the start of the log message.
     * 
     * @param aLogContainer The trace data
     * @param aRedirected Indicator whether writing to the generic log failed or not
     */
    private void writeTraceToTE_Log(LogContainer aLogContainer, boolean aRedirected)
    {
        if (aRedirected)
        {
            // This prefix has no opening parenthesis, unlike the one used by the file writer.
            aLogContainer.appendBeforeMessage("SU Log redirected.) ");
        }
        
        // In simulation, successful traces go to standard output; redirected ones still reach the
        // message log.
        if (isInSuSimEnvironment() && !aRedirected)
        {
            System.out.println(getLogMessageString(aLogContainer));
        }
        else
        {
            TraceTE_LogWriter.writeToMessageLog(aLogContainer,
                                                aRedirected);
        }
    }

    /**
     * {@inheritDoc}
     */
    public void propertyChange(final PropertyChangeEvent aPropertyChangeEvent)
    {
        if (aPropertyChangeEvent.getPropertyName().equals(NotifyingTracePropertyName.FileName.getValue()))
        {
            myFileNameUsed = (String)aPropertyChangeEvent.getNewValue();
        }
        else if (aPropertyChangeEvent.getPropertyName().equals(NotifyingTracePropertyName.FileSize.getValue()))
        {
            myFileSizeUsed = ((Integer)aPropertyChangeEvent.getNewValue()).intValue();
        }
        else
        {
            // Buffer size and timeout changes are ignored here, so they apply only when a log is
            // created next.
            return;
        }

        // Refresh the Log object reference
        try
        {
            // If the log already exists, createLog returns it unchanged, so a new size does not
            // apply to an existing log.
            myGenericLog = createLog();
        }
        catch (final Throwable t)
        {
            TraceTE_LogWriter
              .teLogError(this.getClass(),
                          "refreshLog()",
                          "Throwable caught when updating Log object reference (ignored for now)",
                          t);
        }
    }
}
