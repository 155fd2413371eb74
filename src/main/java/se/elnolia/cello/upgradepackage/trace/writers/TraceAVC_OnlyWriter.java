package se.elnolia.cello.upgradepackage.trace.writers;

import se.elnolia.cello.upgradepackage.trace.datacontainer.LogContainer;
import se.elnolia.cello.upgradepackage.trace.datacontainer.TraceInfoDataContainer;

/**
 * <p>
 * Trace writer (only) for traces that go into the message log.
 */
public class TraceAVC_OnlyWriter extends TraceLogWriter
{
    /**
     * Constructor.
     *
     * @param aTraceInfoDataContainer
     *            Information container.
     */
    public TraceAVC_OnlyWriter(final TraceInfoDataContainer aTraceInfoDataContainer)
    {
    }

    /**
     * Performs the trace output.
     */
    public void writeToOut(final String aLevelInfo,
                           final String aTimeString,
                           final String aThreadId,
                           final Class aTraceClass,
                           final String aTraceMethod,
                           final String aMessage,
                           final String aParameter,
                           final Throwable aThrowable)
    {
        // The container is built even when nothing is written, so every call pays for the
        // allocation whatever the environment.
        LogContainer logContainer = new LogContainer(aLevelInfo,
                                                     aTimeString,
                                                     aThreadId,
                                                     aTraceClass,
                                                     aTraceMethod,
                                                     aMessage,
                                                     aParameter,
                                                     aThrowable);

        // The message log is skipped whenever isInSuSimEnvironment() is true, so simulation runs
        // produce no output from this writer at all.
        if (!isInSuSimEnvironment())
        {
            // Nothing is written to the message log in a SU simulation environment.
            TraceTE_LogWriter.writeToMessageLog(logContainer, false);
        }
    }
}
