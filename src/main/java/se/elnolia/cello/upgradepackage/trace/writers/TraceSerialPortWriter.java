package se.elnolia.cello.upgradepackage.trace.writers;

import java.io.PrintStream;

import se.elnolia.cello.upgradepackage.trace.datacontainer.LogContainer;
import se.elnolia.cello.upgradepackage.trace.datacontainer.TraceInfoDataContainer;

/**
 * This class contains methods for writing direct to the serial port (i.e. the standard out from the calling jvm board).
 */
public class TraceSerialPortWriter extends TraceLogWriter 
{
	// *********** Init of variables
	/**
	 * The print stream used when writing a log message to the serial port, i.e. System.out.
	 */
	private PrintStream myPrintStream = System.out; 

	// ************ Constructor
	/**
	 * Constructor
	 */
	public TraceSerialPortWriter(TraceInfoDataContainer aTraceInfo) {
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
		// Collecting the fields in one container keeps the TELOG copy and the printed text built
		// from the same values.
		LogContainer logContainer = new LogContainer(aSloganTitle, aTimeStamp, aSU_Version, aTheClass, aClassName, aMethod, aMessage, aThrowable);
		
		// Write to TELOG if not running in the SU_SIM environment
		if (!isInSuSimEnvironment()) {
			// The false flag means only ERROR, INFO and WARNING titles reach the message log;
			// Debug and Log titles are printed here only.
			TraceTE_LogWriter.writeToMessageLog(logContainer, false);
		}
		
		String returnString = getLogMessageString(logContainer);
		
		final int noOfElementsPerLine = 200;	// Longer messages are printed in chunks of this size
		int beginIx = 0;
		int endIx = noOfElementsPerLine;
		int len = returnString.length();
		
		// The message is printed without newlines between chunks, so the output reads as one line.
		// For example, a 450-character string is printed as chunks 0-200, 200-400 and 400-450.
		if (len <= noOfElementsPerLine) {
			myPrintStream.println(returnString);
		} else {
			boolean loop = true;
			while (loop) {
				if (endIx < len) {
					// Do not end a chunk with a backslash
					if (returnString.charAt(endIx - 1) == '\\') {
						// Moving the cut back one position keeps a backslash from ending a chunk;
						// the next chunk then starts at the backslash. Only one character is
						// checked, so a chunk is at least 199 characters long.
						endIx -= 1;
					}
					myPrintStream.print(returnString.substring(beginIx, endIx));
					beginIx = endIx;
					endIx += noOfElementsPerLine;
				} else {
					myPrintStream.println(returnString.substring(beginIx, len));
					loop = false;
				}
			}
		}
	}
}
