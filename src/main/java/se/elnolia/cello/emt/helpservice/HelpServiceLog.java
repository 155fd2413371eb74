package se.elnolia.cello.emt.helpservice;

import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;
import java.util.logging.ConsoleHandler;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.Logger;

/**
 * Class to access and fetch the help service logger.
 */
public class HelpServiceLog {
	/**
	 * The name of to the used Logger
	 */
	public static final String HELP_SERVICE_LOGNAME = "se.elnolia.cello.helpservice";

	private static Logger myHelpServiceLogger = null;

	/**
	 * Returns the logger used by Help Service.
	 * 
	 * @return the help service logger.
	 */
	public static synchronized Logger logger() {
		// The console handler is added only when the logger is first created, so repeated calls do
		// not duplicate output.
		if (null == myHelpServiceLogger) {
			Logger log = Logger.getLogger(HELP_SERVICE_LOGNAME);
			LogManager theManager = LogManager.getLogManager();
			theManager.addLogger(log);
			myHelpServiceLogger = log;
			String debugString = System.getProperty("se.elnolia.cello.nex.debug");
			if ((debugString != null) && (debugString.equalsIgnoreCase("true"))) {
				ConsoleHandler handler = new ConsoleHandler();
				handler.setLevel(Level.ALL);
				myHelpServiceLogger.setLevel(Level.ALL);
				myHelpServiceLogger.addHandler(handler);
			}
		}
		// Checked on every call, so SILENT set later still silences the logger. The level is never
		// restored after SILENT is cleared.
		if (System.getProperty("SILENT", "false").equalsIgnoreCase("true")) {
			myHelpServiceLogger.setLevel(Level.OFF);
		}
		return myHelpServiceLogger;
	}

	/**
	 * Returns the stack of an exception as a string.
	 * 
	 * @param e
	 *            - the exception
	 * @return - the stack as a string.
	 */
	public static String stackToString(final Exception e) {
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		// Autoflush pushes the println output of printStackTrace into the buffer before toString
		// reads it.
		PrintWriter writer = new PrintWriter(buffer, true);
		e.printStackTrace(writer);
		return buffer.toString();
	}
}
