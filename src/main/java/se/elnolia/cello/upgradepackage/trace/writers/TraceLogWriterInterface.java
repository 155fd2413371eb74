package se.elnolia.cello.upgradepackage.trace.writers;

import se.elnolia.cello.mao.OperationNotAllowedException;
import se.elnolia.cello.upgradepackage.trace.datacontainer.TraceInfoDataContainer;
import se.elnolia.cello.upgradepackage.trace.exception.LogFileNotInUseException;

/**
 * Contract for trace output back ends. The clear and flush operations are allowed to refuse by
 * throwing when the back end does not write to a file.
 */
public interface TraceLogWriterInterface 
{
	
	/**
	 * Clears the contents of the log file.
	 * @exception LogFileNotInUseException thrown if logs are not written to file. 
	 */
	public void clearOut() throws LogFileNotInUseException;

	/**
	 * Writes everything from the buffer to file if outputMode is "file".
	 */
	public void flushOut() throws OperationNotAllowedException;

	/**
	 * Reinitialise some of the internal values of the class using the new TraceInfo.
	 */
	public void clear(TraceInfoDataContainer aTraceInfo);

	/**
	 * Writes out a string to the output.
	 * @param aTitle A text title. Examples: "E R R O R", "I N F O", ..
	 * @param aClassName The name of the class that calls this method.
	 * @param aMethodName The name of the method that calls this method.
	 * @param aMessage The 'real' message to log.
	 * @param aThrowable If this parameter is != null a stack trace will be displayed in the log string.
	 */
	public void writeToOut(String aTitle, String aTimeStamp, String aSU_Version, Class aTheClass, String aClassName, String aMethodName, String aMessage, Throwable aThrowable);
}
