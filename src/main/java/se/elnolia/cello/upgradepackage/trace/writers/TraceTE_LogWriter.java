package se.elnolia.cello.upgradepackage.trace.writers;

import se.elnolia.cello.support.debug.MessageLog;
import se.elnolia.cello.upgradepackage.trace.datacontainer.LogContainer;
import se.elnolia.cello.upgradepackage.trace.datacontainer.TraceInfoDataContainer;

/**
 * This class contains methods for writing to a messageLog log TELOG.
 */
public class TraceTE_LogWriter extends TraceLogWriter 
{
	// ************ Constructor
	/**
	 * Constructor
	 */
	public TraceTE_LogWriter(TraceInfoDataContainer aTraceInfo) {
		//Empty constructor
	}
	// *********** Public methods
	/**
	 * Writes out a string to the output.
	 * @param aSloganTitle A text title. Examples: "E R R O R", "I N F O", ..
	 * @param aClassName The name of the class that calls this method.
	 * @param aMethod The name of the method that calls this method.
	 * @param aMessage The 'real' message to log.
	 * @param aThrowable If this parameter is != null a stack trace will be displayed in the log string.
	 */
	public void writeToOut(String aSloganTitle, String aTimeStamp, String aSU_Version, Class aTheClass, String aClassName, String aMethod, String aMessage, Throwable aThrowable) {
		// The time stamp, version and class name are put into the container, but getLogString uses
		// only the slogan, method and message.
		LogContainer logContainer = new LogContainer(aSloganTitle, aTimeStamp, aSU_Version, aTheClass, aClassName, aMethod, aMessage, aThrowable);
		// Forced, i.e. the log is written to the message log whatever its slogan title
		writeToMessageLog(logContainer, true);
	}
	
	// ************** Public static methods
	/**
	 * Writes the info string to the message log using MessageLog.info(...).
	 * @param aTheClass The class the info message belongs to.
	 * @param aMethod The name of method for which the info message belongs.
	 * @param aMessage The 'real' message, i.e. the text to display.
	 */
	public static void teLogInfo(Class aTheClass, String aMethod, String aMessage) {
		// Its title equals the "I N F O" literal, so the default non-forced path still writes it.
		teLogInfo("I N F O", aTheClass, aMethod, aMessage);
	}

	/**
	 * Writes the info string to the message log using MessageLog.info(...).
	 * @param aSloganTitle The string title of the log message.
	 * @param aTheClass The class the info message belongs to.
	 * @param aMethod The name of method for which the info message belongs.
	 * @param aMessage The 'real' message, i.e. the text to display.
	 */
	public static synchronized void teLogInfo(String aSloganTitle, Class aTheClass, String aMethod, String aMessage) {
		// The time stamp, version and class name are null. That is allowed because getLogString
		// does not read them.
		LogContainer logContainer = new LogContainer(aSloganTitle, null, null, aTheClass, null, aMethod, aMessage, null);
		writeToMessageLog(logContainer);
	}
	
	/**
	 * Writes the error string to the message log using MessageLog.traceError(...).
	 * @param aTheClass The class the error message belongs to.
	 * @param aMethod The name of method for which the error message belongs.
	 * @param aMessage The 'real' message, i.e. the text to display.
	 */
	public static void teLogError(Class aTheClass, String aMethod, String aMessage) {
		teLogError(aTheClass, aMethod, aMessage, null);
	}
	
	/**
	 * Writes the error string to the message log using MessageLog.traceError(...).
	 * @param aTheClass The class of the error.
	 * @param aMethod The name of method for which the error message belongs.
	 * @param aMessage The 'real' message, i.e. the text to display.
	 * @param aThrowable Holds the error.
	 */
	public static synchronized void teLogError(Class aTheClass, String aMethod, String aMessage, Throwable aThrowable) {
		// This title routes the entry to traceError, so it is written whatever the forced flag is.
		LogContainer logContainer = new LogContainer("E R R O R", null, null, aTheClass, null, aMethod, aMessage, aThrowable);
		writeToMessageLog(logContainer);
	}
	
	/**
	 * Writes all info from the logContaine to the message log using different methods from the MessageLog class.
	 * Strings in SloganTitle from the LogComtainer decides which method to call int he MessageLog class.
	 * @param aLogContainer Holds the information needed to write to the message log.
	 */
	private static void writeToMessageLog(LogContainer aLogContainer) {
		// Not forced by default, only error, info and warning logs are written
		writeToMessageLog(aLogContainer, false);
	}
	
	/**
	 * Writes important info from the logContainer to the message log using different methods from the MessageLog class.
	 * Strings in SloganTitle from the LogComtainer decides which method to call int he MessageLog class.
	 * @param aLogContainer Holds the information needed to write to the message log.
	 * @param aRecursivFlag If true, the log is written as info whatever its slogan title.
	 */
	protected synchronized static void writeToMessageLog(LogContainer aLogContainer, boolean aRecursivFlag) {
		// A null slogan title throws NullPointerException here. An error entry is never downgraded
		// to info, even when forced.
		if (aLogContainer.getSloganTitle().equals("E R R O R")) {
			writeErrorToMessageLog(aLogContainer);
		}
		else if(aLogContainer.getSloganTitle().equals("I N F O") ||
				aLogContainer.getSloganTitle().equals("W A R N I N G") ||
				aRecursivFlag) {
			// With the forced flag, Debug, Log and unknown titles are written at info level too.
			writeInfoToMessageLog(aLogContainer);
		}
	}

	// *********** Private static methods
	/**
	 * Writes important info from the aLogContainer to the message log using method info in the MessageLog class.
	 * @param aLogContainer Holds the information needed to write to the message log.
	 */
	private static void writeInfoToMessageLog(LogContainer aLogContainer) {
		MessageLog.info(aLogContainer.getTheClass(), getLogString(aLogContainer));
	}
	
	/**
	 * Writes important info from the aLogContainer to the message log using method traceError in the MessageLog class.
	 * @param aLogContainer Holds the information needed to write to the message log.
	 * @see MessageLog#traceError(Class, String)
	 * @see MessageLog#traceError(Class, String, Throwable)
	 */
	private static void writeErrorToMessageLog(LogContainer aLogContainer) {
		// The overload is chosen by whether a throwable is present, so errors without a cause do
		// not pass null to MessageLog.
		if (aLogContainer.getThrowable() == null) {
			MessageLog.traceError(aLogContainer.getTheClass(), getLogString(aLogContainer));
		} else {
			MessageLog.traceError(aLogContainer.getTheClass(), getLogString(aLogContainer), aLogContainer.getThrowable());
		}
	}
	
	/**
	 * Creates the string that is written to MessageLog.
	 * @param aLogContainer Holds the information needed to write to the message log.
	 * @return The log message.
	 */
	private static String getLogString(LogContainer aLogContainer) {
		// For an unknown title the prefix is empty, so the text starts with " Method:".
		String returnString = convertSloganTitle(aLogContainer.getSloganTitle()) + " Method: " + aLogContainer.getMethod();
		if (aLogContainer.getMessage() != null) {
			returnString += " Message: " + aLogContainer.getMessage();
		}
		return returnString;
	}
	
	/**
	 * Converts the title string to a simpler format used in MsgLog.
	 * @param aTitle The string that describes the 'slogan', e.g. "I N F O".
	 * @return The converted string, e.g. "INFO -".
	 */
	private static String convertSloganTitle(String aTitle) {
		// The titles must match exactly, including the spaced spelling; anything else maps to the
		// empty string.
		if (aTitle.equals("Debug")) {
			return "DEBUG -";
		} else if (aTitle.equals("E R R O R")) {
			return "ERROR -";
		} else if (aTitle.equals("I N F O")) {
			return "INFO -";
		} else if (aTitle.equals("Log")) {
			return "LOG -";
		} else if (aTitle.equals("W A R N I N G")) {
			return "WARNING -";
		} else {
			return "";
		}
	}
}
