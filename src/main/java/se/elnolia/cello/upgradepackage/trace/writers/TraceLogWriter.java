package se.elnolia.cello.upgradepackage.trace.writers;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Properties;

import se.elnolia.cello.mao.OperationNotAllowedException;
import se.elnolia.cello.property.PropertyChangeEvent;
import se.elnolia.cello.property.PropertyChangeListener;
import se.elnolia.cello.upgradepackage.trace.datacontainer.LogContainer;
import se.elnolia.cello.upgradepackage.trace.datacontainer.TraceInfoDataContainer;
import se.elnolia.cello.upgradepackage.trace.exception.LogFileNotInUseException;

/**
 * This class contains protected methods, constants, etc. for writing to a messageLog or to a file.
 */
public abstract class TraceLogWriter extends UpgradeTraceWriter implements TraceLogWriterInterface, PropertyChangeListener {
	/**
	 * Always throws since logs are not written to file.
	 */
	public void clearOut() throws LogFileNotInUseException {
		// Callers that clear a file-backed log get this exception as the signal that output is not
		// going to a file; subclasses that write to a file must override this.
		throw new LogFileNotInUseException("OutputMode is not to file or logService.");
	}
	/**
	 * Always throws since logs are not written to file.
	 */
	public void flushOut() throws OperationNotAllowedException {
		// The second argument names the managed object the refusal is reported against.
		throw new OperationNotAllowedException("The upgrade trace output is currently not directed to a file.", "UpgradeTrace");
	}
	
	/**
	 * Empty implementation
	 */
	public void propertyChange(PropertyChangeEvent evt) {
	}
	
	/**
	 * Empty implementation
	 */
	public void clear(TraceInfoDataContainer aTraceInfo) {		
	}
	
	/**
	 * Returns a string with all additional information that are in LogContainer.
	 * @param aLogContainer The container holding the information to be used in the message string.
	 * @return The message string.
	 */
	protected String getLogMessageString(LogContainer aLogContainer) {
		// Delegates field by field; the class object and the class name are both passed, but the
		// formatted text uses only the class name.
		return getLogMessageString(aLogContainer.getSloganTitle(), aLogContainer.getTimeStamp(), aLogContainer.getSU_Version(), aLogContainer.getTheClass(), aLogContainer.getClassName(), aLogContainer.getMethod(), aLogContainer.getMessage(), aLogContainer.getThrowable());
	}
	
	/**
	 * Returns a string with all the additional information.
	 * @param aSloganTitle The string title of the log message.
	 * @param aTimeStamp The string that contains the time stamp of the message.
	 * @param aSU_Version The string that contains the SU version information.
	 * @param aTheClass The class the log belongs to.
	 * @param aClassName The class name of the log.
	 * @param aMethod The name of method for which the log message belongs.
	 * @param aMessage The 'real' message, i.e. the text to display.
	 * @param aThrowable The throwable. Will get a stacktrace added if it is not null. 
	 * @return The message string.
	 */
	protected String getLogMessageString(String aSloganTitle, String aTimeStamp, String aSU_Version, Class aTheClass, String aClassName, String aMethod, String aMessage, Throwable aThrowable) {
		// Every entry starts with a newline, so consecutive entries are separated by a blank line.
		// A null time stamp or version is printed as the text "null".
		String returnString = "\n" + aTimeStamp + ",  " + aSU_Version + "\nClass:\t" + aClassName + "\nMethod: " + aMethod;
		// With a null message the slogan line is left out entirely, so only the header, plus any
		// throwable, is written.
		if (aMessage != null) {
			// The separators differ only so that message text lines up after titles of different
			// lengths. aSloganTitle must not be null whenever aMessage is set.
			if (aSloganTitle.equals("Log")) {
				returnString += "\n" + aSloganTitle + ":\t" + aMessage;
			} else if (aSloganTitle.equals("Debug")) {
				returnString += "\n" + aSloganTitle + ":  " + aMessage;
			}else {
				returnString += "\n" + aSloganTitle + ": " + aMessage;
			}
		}
		// Both the throwable's toString and its full stack trace are appended, so the exception
		// line appears twice in the output.
		if (aThrowable != null) {
			returnString += "\nThrowable: " + aThrowable;
			returnString += "\nStackTrace: " + getStackTrace(aThrowable);
		}
		return returnString;
	}
	
	/**
	 * Returns the stacktrace as a string from a throwable.
	 * @param aThrowable The throwable from which the stacktrace will be created.
	 * @return The stacktrace as a string.
	 */
	protected String getStackTrace(Throwable aThrowable) {
        // The stack trace is rendered in memory rather than to a stream, so it becomes part of the
        // single returned string.
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        aThrowable.printStackTrace(printWriter);
        return stringWriter.toString();
    } 
	
	/**
	 * Returns a string with information stored in aLogContainer.
	 * @param aLogContainer The information container.
	 * @return The log info string.
	 */
	protected String getLogInfoForTeLog(LogContainer aLogContainer) {
		// Uses the Class object itself (printed as "class x.y.Z"), not the class name string. A
		// null message prints as "null".
		String returnString = "\n\tLog Class: " + aLogContainer.getTheClass() + "\n\tLog Method: " + aLogContainer.getMethod() + "\n\tLog Message: " + aLogContainer.getMessage();
		if (aLogContainer.getThrowable() != null) {
			returnString += "\n\tLog Throwable: " + aLogContainer.getThrowable();
		}
		return returnString;
	}

	/**
	 * @return true if SU_SIM is yes, false otherwise.
	 */
	protected boolean isInSuSimEnvironment() {
		boolean returnValue = false;
		
		// System properties are used as defaults, so getProperty still finds them. The comparison
		// is case sensitive: only the exact value "yes" counts, and "YES" or "true" give false.
		Properties props = new Properties(System.getProperties());
		String value = props.getProperty("SU_SIM");
		if (value != null)
			if(value.equals("yes"))
				returnValue = true;
		
		return returnValue;
	}
}
