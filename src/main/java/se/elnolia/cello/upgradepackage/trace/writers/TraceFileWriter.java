package se.elnolia.cello.upgradepackage.trace.writers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

import se.elnolia.cello.property.PropertyChangeEvent;
import se.elnolia.cello.su.extsuif.configurationversion.service.ServiceStatusInformationEvent;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.NotifyingSystemUpgradePropertyName;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.ProgressInformationHandler;
import se.elnolia.cello.su.extsuif.upgradepackage.util.time.Timer;
import se.elnolia.cello.su.extsuif.upgradepackage.util.time.TimerEvent;
import se.elnolia.cello.su.extsuif.upgradepackage.util.time.TimerListener;
import se.elnolia.cello.upgradepackage.trace.TraceConstants;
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
 * If trace buffering is used, this object is responsible for storage of the
 * buffered log messages, as long as they are not written to out (regardless of
 * the output handler).
 */
public class TraceFileWriter extends TraceLogWriter implements TimerListener
{
    /**
     * The name of the trace file to use.
     */
    private static String myFileNameUsed = "";

    /**
     * The size in kilobytes of the trace file.
     */
    private int myFileSizeUsed = 1;

    /**
     * Determines how often the writing to file shall be performed, i.e. after how many traces.
     * The file output is performed when this number of traces have been stored, or immediately
     * for INFO, WARNING and ERROR traces.
     */
    private int myFlushIntervalUsed = 1;

    /**
     * List used for storage of log containers when buffering is activated.
     */
    List myBufferList = Collections.synchronizedList(new LinkedList());

    /**
     * The print stream used.
     */
    private PrintStream myPrintStream = null;
    
    /**
     * Timer used for a delayed flush of the buffered traces.
     */
    private Timer myFlushTimer = null;
    
    /**
     * Indicator whether the last output failed or not.
     */
    private boolean myLastLogWriteFailed = false;

    /**
     * Constructor.
     * <p>
     * Will register itself as a property change listener at the information container. Will also create the trace file.
     *
     * @param aTraceInfoDataContainer
     *            Information container.
     */
    public TraceFileWriter(final TraceInfoDataContainer aTraceInfoDataContainer)
    {
        // The file name is static and shared by every instance and by the static methods, so
        // constructing a second writer changes which file getNotActiveLogFiles and deleteLogFile
        // treat as active.
        myFileNameUsed = aTraceInfoDataContainer.getFileName(false);
        myFileSizeUsed = aTraceInfoDataContainer.getFileSize();
        myFlushIntervalUsed = aTraceInfoDataContainer.getFlushInterval();

        try
        {
            createTraceFileDir();
            // Opening and closing at once creates the trace file early and runs the size check, so
            // a failure shows up here rather than at the first trace.
            openOut(); // will create the trace file if needed
            closeOut();
        }
        catch (final TraceWriterException e)
        {
            // A failure here is only logged; later writes call openOut again, so the file can
            // still appear once the directory or file becomes usable.
            TraceTE_LogWriter.teLogError(this.getClass(),
                                         "TraceFileWriter(TraceInfoDataContainer aTraceInfoDataContainer)",
                                         "Failed to open trace file (ignored for now)",
                                         e);
        }

        // Registration comes last so no property change can reach a half-initialised writer.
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
        // Buffered traces are written under the old file name before the settings are reset, so
        // nothing is lost or sent to an empty name.
        flushOut();

        // After this the static name is empty, so getNotActiveLogFiles no longer excludes any file
        // and deleteLogFile refuses only the name "".
        myFileNameUsed = "";
        myFileSizeUsed = 1;
        myFlushIntervalUsed = 1;

        aTraceInfoDataContainer.removePropertyChangeListener(this);
        myLastLogWriteFailed = false;
    }

    /**
     * Get all existing log files except the one in use.
     *
     * @return The name of all existing log files except the one in use.
     */
    public static Collection getNotActiveLogFiles()
    {
        Collection result = new Vector(1);

        File logDir = new File(TraceConstants.TRACE_FILE_PATH_NAME);
        if (logDir.exists())
        {
            String[] fileNames = logDir.list();

            // list() returns null on an I/O error even when the directory exists, and this loop
            // would then throw.
            for (int i = 0; i < fileNames.length; i++)
            {
                File file = new File(TraceConstants.TRACE_FILE_PATH_NAME  + fileNames[i]);
                // Subdirectories and the file currently in use are left out; the "_old" copy is
                // included because its name differs.
                if ((!file.isDirectory()) && (!file.getName().equals(myFileNameUsed)))
                {
                    result.add(file.getName());
                }
            }
        }
        else
        {
            TraceTE_LogWriter.teLogError(TraceFileWriter.class,
                                         "getNotActiveLogFiles ( )",
                                         "\n\tCould not find the directory: "+ TraceConstants.TRACE_FILE_PATH_NAME);
        }

        return result;
    }

    /**
     * Clear the trace file. This is executed synchronized in order to prevent the trace file to become corrupted.
     *
     * @throws LogFileNotInUseException if the log is NOT currently in use
     */
    public synchronized void clearOut() throws LogFileNotInUseException
    {
        // Flushing first makes buffered traces land in the file that is about to be deleted rather
        // than in the new one, so they are dropped together with the old content.
        flushOut();

        // The stream is closed between writes, so myPrintStream is normally null here and the
        // delete goes ahead.
        deleteLogFile();
        try {
            createTraceFile();
        } catch (TraceWriterException e) {
            TraceTE_LogWriter.teLogError(this.getClass(),
                                         "clearOut()",
                                         "Failed to re-create the trace file, exception caught.",
                                         e);
        }
    }

    /**
     * Opens the print stream for further writing. Creates the trace file if it does not exist.
     *
     * @throws TraceWriterException
     *             if the opening failed.
     */
    private void openOut() throws TraceWriterException
    {
        // Makes the call idempotent: a second open while a stream exists reuses it instead of
        // leaking one.
        if (myPrintStream != null)
        {
            return; // already opened
        }

        try
        {
            createTraceFile();

            // Open the file in append mode
            OutputStream outputStream = new FileOutputStream(TraceConstants.TRACE_FILE_PATH_NAME + myFileNameUsed, true);
            myPrintStream = new PrintStream(outputStream);
        }
        catch (TraceWriterException e)
        {
            // Rethrown unchanged so the message from createTraceFile is kept rather than being
            // wrapped by the catch-all below.
            throw e;
        }
        catch (Throwable e)
        {
            // Every other throwable, including runtime errors from FileOutputStream, is turned
            // into TraceWriterException, the only type callers catch.
            throw new TraceWriterException("Failed to open printStream for trace file, throwable caught. "
                                           + "Throwable: "
                                           + e);
        }
    }

    /**
     * Closes the writing to file. Moves the file if needed.
     */
    private void closeOut()
    {
        if (myPrintStream != null)
        {
            try
            {
                myPrintStream.flush();
                myPrintStream.close();
                // Cleared before the size check, because moveTraceContentIfNeeded reopens the file
                // through openOut, which returns early while the stream is still set.
                myPrintStream = null;

                // The size is checked only after the stream is closed, so the rename never acts on
                // an open file.
                moveTraceContentIfNeeded();
            }
            catch (Throwable e)
            {
                TraceTE_LogWriter.teLogError(this.getClass(),
                                             "closeOut()",
                                             "Throwable caught when trying to close printStream for su trace file.",
                                             e);
            }
        }
    }

    /**
     * Moves the contents to a new file with suffix _old if the file has grown
     * too much. The move will be done when closing out the writing.
     */
    private void moveTraceContentIfNeeded()
    {
        // check if the file has reached its maximum size
        File file = new File(getTotalTraceFilePath());
        // The limit is in kilobytes; with a size of 1 the file is rolled once it exceeds 1024
        // bytes. The file is rolled only after it passes the limit, so it can grow past it by the
        // size of the last write.
        if (file.length() > myFileSizeUsed * 1024)
        {
            TraceTE_LogWriter.teLogInfo(this.getClass(),
                                        "moveTraceContentIfNeeded()",
                                        new StringBuffer().append("The file '")
                                          .append(myFileNameUsed)
                                          .append("' has exceeded the maximum size. (")
                                          .append(myFileSizeUsed)
                                          .append(" kB)")
                                          .append("\n\tThe contents is moved to file '")
                                          .append(myFileNameUsed)
                                          .append("_old.")
                                          .append("\n\tThe trace logging continues to the existing trace log file '")
                                          .append(myFileNameUsed).append("'.")
                                          .toString());
            try
            {
                // rename the file
                final String toName = myFileNameUsed + "_old";

                File newFile = new File(TraceConstants.TRACE_FILE_PATH_NAME + toName);
                // renameTo replaces or fails on an existing "_old" file depending on the platform,
                // so an earlier "_old" copy may or may not survive.
                if (!file.renameTo(newFile))
                {
                    TraceTE_LogWriter.teLogError(this.getClass(),
                                                 "moveTraceContentIfNeeded()",
                                                 "Failed to rename the trace file to trace old");
                }

                // Delete specified file if renameTo() fails.
                file.delete();
            }
            catch (Throwable e)
            {
                TraceTE_LogWriter
                  .teLogError(this.getClass(),
                              "moveTraceContentIfNeeded()",
                              new StringBuffer().append("Creation of trace file ")
                                .append(myFileNameUsed)
                                .append("_old")
                                .append(" failed due to throwable caught.")
                                .toString(),
                              e);
            }

            // A file that could be neither moved nor deleted is left as it is until the next write
            if (file.exists())
            {
                return;
            }

            // Restart (which also creates a new empty file)
            try
            {
                // Reopening recreates an empty file. This recursion stops because the new file is
                // below the limit.
                openOut();
                closeOut();
            }
            catch (TraceWriterException e)
            {
                TraceTE_LogWriter.teLogInfo(this.getClass(),
                                            "moveTraceContentIfNeeded()",
                                            new StringBuffer().append("Failed to create the trace file '")
                                              .append(myFileNameUsed)
                                              .append("', exception caught (ignored for now).")
                                              .append("Exception: ")
                                              .append(e)
                                              .toString());
            }
        }
    }

    /**
     * Creates an empty trace file. Cannot be used if myPrintStream is not null.
     *
     * @throws TraceWriterException
     *             on failure
     */
    private void createTraceFile() throws TraceWriterException
    {
        File file = new File(getTotalTraceFilePath());

        // An existing plain file is left as it is, so appending keeps earlier content; a directory
        // with the same name is an error.
        if (file.exists())
        {
            if (!file.isFile())
            {
                throw new TraceWriterException("Creation of trace file failed. The trace file name "
                                               + myFileNameUsed
                                               + " does not refer to a file.");
            }
        }
        else
        {
            PrintStream printStream = null;

            try
            {
                // Open the file for writing
                OutputStream outputStream = new FileOutputStream(TraceConstants.TRACE_FILE_PATH_NAME + myFileNameUsed);
                printStream = new PrintStream(outputStream); // will create empty file

                // close the (empty) print stream immediately
                printStream.close();
            }
            catch (Throwable e)
            {
                throw new TraceWriterException("Creation of trace file failed. Creation of trace file "
                                               + myFileNameUsed
                                               + " failed, throwable caught."
                                               + "Throwable: "
                                               + e);
            }
        }
    }

    /**
     * Get the total path to the trace log file
     *
     * @return  The total path to the trace log file
     */
    private String getTotalTraceFilePath()
    {
        return TraceConstants.TRACE_FILE_PATH_NAME + myFileNameUsed;
    }

    /**
     * Deletes the log file.
     *
     * @param   aLogName    The name of the log file
     *
     * @return  true if the file was deleted, false if the file was not deleted
     * @throws  LogFileNameInUseException   If the file wanted to be deleted is the currently used log file
     */
    public static boolean deleteLogFile(String aLogName) throws LogFileNameInUseException
    {
        // Exact comparison: a different case or path form of the active name is not treated as in
        // use.
        if (aLogName.equals(myFileNameUsed))
        {
            throw new LogFileNameInUseException(aLogName);
        }
        
        boolean result = false;

        File fileToRemove = new File(TraceConstants.TRACE_FILE_PATH_NAME + aLogName);
        // A missing file or a directory gives false rather than an exception.
        if (fileToRemove.exists() && fileToRemove.isFile())
        {
            result = fileToRemove.delete();
        }

        return result;
    }

    /**
     * Deletes the log file. Cannot be used if myPrintStream is not null.
     */
    private void deleteLogFile()
    {
        // Deleting while the stream is open would leave writes going to an unlinked file, so the
        // call is refused and only logged.
        if (myPrintStream != null)
        {
            TraceTE_LogWriter.teLogError(this.getClass(),
                                         "deleteLogFile()",
                                         "Attempt to delete the log file when it is in use.");
        }
        else
        {
            File fileToRemove = new File(getTotalTraceFilePath());
            fileToRemove.delete();
        }
    }

    /**
     * Creates the trace file directory.
     *
     * @throws TraceWriterException
     *             if the directory creation failed
     */
    private void createTraceFileDir() throws TraceWriterException
    {
        try
        {
            File file = new File(TraceConstants.TRACE_FILE_PATH_NAME);
            if ((!file.exists()) && (!file.mkdirs()))
            {
                throw new TraceWriterException("Failed to create the trace file directory. Directory: "
                                               + TraceConstants.TRACE_FILE_PATH_NAME);
            }
        }
        catch (Throwable e)
        {
            throw new TraceWriterException("Failed to create the trace file directory due to throwable caught. "
                                           + "Directory: "
                                           + TraceConstants.TRACE_FILE_PATH_NAME
                                           + " Throwable: "
                                           + e);
        }
    }

    /**
     * Performs the trace output. This is executed synchronized in order to prevent the trace stack to become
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

        // An interval of 1 means no buffering, so each trace goes straight to the file and to the
        // message log.
        if (myFlushIntervalUsed == 1)
        {
            // Do NOT use the buffer
            boolean redirected = writeToOut(logContainer);
            // write the trace to TE log.
            writeTraceToTE_Log(logContainer, redirected);
        }
        else
        {
            // Use the buffer
            myBufferList.add(logContainer);
            
            // The level strings must match the spaced form exactly. A trace at these levels
            // flushes the whole buffer at once so important traces are not held back.
            if (myBufferList.size() >= myFlushIntervalUsed
                ||
                aLevelInfo.equals("I N F O")
                ||
                aLevelInfo.equals("W A R N I N G")
                ||
                aLevelInfo.equals("E R R O R"))
            {
                // With an interval of 0 or less, size() >= interval is always true, so every trace
                // flushes at once, the same as an interval of 1.
                flushOut();
            }
        }
    }

    /**
     * Flush outputs of current list.
     */
    public synchronized void flushOut()
    {
        if (!myBufferList.isEmpty())
        {
            // One open and close covers the whole batch; one failure marks every buffered trace as
            // redirected.
            boolean redirected = writeToOut(myBufferList);

            for (Iterator iter = myBufferList.iterator(); iter.hasNext();)
            {
                LogContainer logContainer = (LogContainer) iter.next();
                // write the trace to TE log.
                writeTraceToTE_Log(logContainer, redirected);
            }

            // Clear all entries
            myBufferList.clear();
        }
    }

    /**
     * Writes the trace to TE log.
     * <p>
     * If the output was actually redirected, this is indicated in the start of the log message.
     * 
     * @param aLogContainer The trace data
     * @param aRedirected Indicator whether writing to the trace file failed or not
     */
    private void writeTraceToTE_Log(LogContainer aLogContainer, boolean aRedirected)
    {
        if (aRedirected)
        {
            // This prefix changes the container's message for any later use of the same object.
            aLogContainer.appendBeforeMessage("(SU Log redirected.) ");
        }
        
        TraceTE_LogWriter.writeToMessageLog(aLogContainer, aRedirected);
    }

    /**
     * Write a log message.
     *
     * @param aLogContainer    The information needed to write logs
     *
     * @return  true if writing to the trace file failed, false if the trace was written to the trace file
     * @see #getLogMessageString(LogContainer)
     */
    private boolean writeToOut(LogContainer aLogContainer)
    {
        boolean redirected = false;
        
        try
        {
            openOut(); // will open and (re-)create the trace file if needed

            String logMessage = getLogMessageString(aLogContainer);
            
            // The notice is added to the first trace that succeeds after a failure, so the file
            // shows where a gap lies.
            if (myLastLogWriteFailed)
            {
                // The last attempt failed, need to report this
                logMessage = new StringBuffer()
                                .append("\n **** SU traces has been lost due "
                                        + "to problem accessing the trace file. ****\n")
                                .append(logMessage)
                                .toString();
            }

            myPrintStream.println(logMessage);
            
            myLastLogWriteFailed = false;
        }
        catch (final TraceWriterException e)
        {
            // A failure is logged only on its first occurrence; later failures just set the
            // redirected flag until a write succeeds again.
            redirected = true;
            
            // Avoid excessive trace output if there are problem writing
            if (!myLastLogWriteFailed)
            {
                // write the log error explicitly (as it is not redirected)
                TraceTE_LogWriter.teLogError(this.getClass(),
                                             "writeToOut(LogContainer aLogContainer)",
                                             "Failed to write an upgrade trace to log file, exception caught.",
                                             e);

                myLastLogWriteFailed = true;
            }
        }
        finally
        {
            // Closing after every write keeps the file consistent on disk and lets the size-based
            // roll happen after each trace.
            closeOut();
        }
        
        return redirected;
    }

    /**
     * Write a list with log messages.
     *
     * @param aLogList   A list containing information needed to write logs
     *
     * @return  true if writing to the trace file failed, false if the traces were written to the trace file
     * @see #getLogMessageString(LogContainer)
     */
    private boolean writeToOut(final Collection aLogList)
    {
        boolean redirected = false;
        
        try
        {
            openOut(); // will open and (re-)create the trace file if needed

            final Iterator logIter = aLogList.iterator();

            while (logIter.hasNext())
            {
                LogContainer logContainer = (LogContainer)logIter.next();

                String logMessage = getLogMessageString(logContainer);

                if (myLastLogWriteFailed)
                {
                    // The last attempt failed, need to report this
                    logMessage = new StringBuffer()
                                    .append("\n **** SU traces has been lost due "
                                            + "to problem accessing the trace file. ****\n")
                                    .append(logMessage)
                                    .toString();
                }

                myPrintStream.println(logMessage);

                // Reset after the first line, so in a batch only the first trace carries the
                // lost-traces notice.
                myLastLogWriteFailed = false;
            }
        }
        catch (final TraceWriterException e)
        {
            redirected = true;
            
            // Avoid excessive trace output if there are problem writing
            if (!myLastLogWriteFailed)
            {
                // write the log error explicitly (as it is not redirected)
                TraceTE_LogWriter.teLogError(this.getClass(),
                                             "writeToOut(LogContainer aLogContainer)",
                                             "Failed to write an upgrade trace to log file, exception caught.",
                                             e);

                myLastLogWriteFailed = true;
            }
        }
        finally
        {
            closeOut();
        }
        
        return redirected;
    }
    
    /**
     * {@inheritDoc}
     */
    public void propertyChange(final PropertyChangeEvent aPropertyChangeEvent)
    {
        if (aPropertyChangeEvent.getPropertyName().equals(NotifyingTracePropertyName.FileName.getValue()))
        {
            // Only the name is changed; the reopen at the end of this method creates the file
            // under the new name.
            myFileNameUsed = (String)aPropertyChangeEvent.getNewValue();
        }
        else if (aPropertyChangeEvent.getPropertyName().equals(NotifyingTracePropertyName.FileSize.getValue()))
        {
            myFileSizeUsed = ((Integer)aPropertyChangeEvent.getNewValue()).intValue();
        }
        else if (aPropertyChangeEvent.getPropertyName().equals(NotifyingTracePropertyName.FlushInterval.getValue()))
        {
            // The new interval applies from now on; the buffer is flushed at once if it already
            // holds that many traces.
            myFlushIntervalUsed = ((Integer)aPropertyChangeEvent.getNewValue()).intValue();

            // Check whether buffered objects needs to be written to file
            if (myBufferList.size() >= myFlushIntervalUsed)
            {
                // Returns before the reopen below, because a change of interval needs no file
                // change.
                flushOut();
            }
            
            // do NOT reopen the trace file
            return;
        }
        else if (aPropertyChangeEvent.getPropertyName().equals(NotifyingTracePropertyName.UpgradeTraceMoLoaded.getValue()))
        {
            // start listening for the upgrade execution status
            ProgressInformationHandler.instance().addPropertyChangeListener(NotifyingSystemUpgradePropertyName.ServiceStatus, this);
            // This writer itself listens for ServiceStatus, and those events come back through
            // this same method and reach the branch below.
            return;
        }
        else if (aPropertyChangeEvent.getNewValue() instanceof ServiceStatusInformationEvent)
        {
            // An execution that has just ended causes a delayed flush, so traces buffered near the
            // end of an upgrade are written without waiting for the interval to fill.
            if (!((ServiceStatusInformationEvent)aPropertyChangeEvent.getNewValue()).isExecuting)
            {
                // The upgrade execution has ended/stopped, flush the traces after 2 seconds
                startFlushTimer();
            }
            
            // no further action needed          
            return;
        }
        else
        {
            // Any other property is ignored and does not touch the file.
            return;
        }

        try
        {
            // The directory is created again in case it is missing, then the file under the new
            // name or with the new size limit is created and checked.
            createTraceFileDir();
            openOut(); // will create and re-create the trace file if needed
            closeOut();
        }
        catch (TraceWriterException e)
        {
            TraceTE_LogWriter.teLogError(this.getClass(),
                                         "propertyChange(PropertyChangeEvent aPropertyChangeEvent)",
                                         "Failed to (re)open trace file (ignored for now)",
                                         e);
        }
    }

    /* (non-Javadoc)
     * @see se.elnolia.cello.su.extsuif.upgradepackage.util.time.TimerListener#timerAction(se.elnolia.cello.su.extsuif.upgradepackage.util.time.TimerEvent)
     */
    public void timerAction(TimerEvent aTimerEvent)
    {
        // the flush timer has timed out
        flushOut();

        // Clear the timer
        myFlushTimer.removeListener(this);
        // timerAction is not synchronized while startFlushTimer may replace myFlushTimer; the
        // field is cleared so stopFlushTimer does nothing for a timer that has already fired.
        myFlushTimer = null;
    }

    /**
     * Starts the flush timer in order to flush the buffered traces after a delay.
     */
    private void startFlushTimer()
    {
        // First make sure it is stopped
        stopFlushTimer();
        
        // The delay is in milliseconds, 2000 giving the two seconds after the end of execution.
        myFlushTimer = new Timer(2000);
        myFlushTimer.addListener(this);
        myFlushTimer.startTimer();
    }

    /**
     * Stops the flush timeout timer.
     */
    private void stopFlushTimer()
    {
        if (myFlushTimer != null)
        {
            myFlushTimer.removeListener(this);
            myFlushTimer.stopTimer();
            myFlushTimer = null;
        }
    }
}
