/*
 * Gives the package's shared logger, built once on first use and switched to level ALL with its
 * own console handler when the debug system property read below is true. Also renders an
 * exception's stack trace as text for log messages.
 */
package se.elnolia.cello.emt.userpreferences.utils.impl;

import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;
import java.util.logging.ConsoleHandler;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.Logger;

public class UserPreferencesLog {
    private static final String USERPREFERENCE_LOGNAME = "se.elnolia.cello.emt.userpreferences";
    private static Logger myUserPreferencesLogger = null;

    /**
     * Synchronized so that concurrent first calls build and configure the logger only once, and a
     * second debug handler is never added.
     */
    public static synchronized Logger logger() {
        if (myUserPreferencesLogger == null) {
            Logger log = Logger.getLogger(USERPREFERENCE_LOGNAME);

            LogManager theManager = LogManager.getLogManager();
            theManager.addLogger(log);

            myUserPreferencesLogger = log;
            // If the system property is set to true, enable ALL logging
            String debugString = System.getProperty("se.elnolia.cello.userpreferences.debug");

            // The match ignores case, so TRUE also works. Any other value, or no property at all,
            // leaves the logger's level and handlers as they are configured elsewhere.
            if (debugString != null && debugString.equalsIgnoreCase("true")) {
                ConsoleHandler handler = new ConsoleHandler();
                handler.setLevel(Level.ALL);
                myUserPreferencesLogger.setLevel(Level.ALL);
                myUserPreferencesLogger.addHandler(handler);
            }
        }
        return myUserPreferencesLogger;
    }

    /**
     * Utility method to format a stack trace as string.
     */
    public static String stackToString(Exception e) {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        // Auto-flush pushes each printed trace line into the buffer before toString reads it.
        PrintWriter writer = new PrintWriter(buffer, true);
        e.printStackTrace(writer);
        return buffer.toString();
    }
}
