/*
 * Sends each log call either to the adapter installed with setImplementation or, when none is set,
 * to java.util.logging. The adapter is held in a static volatile field, so one install affects
 * every instance in the process. Each method reads that field once into a local, so a concurrent
 * change cannot switch targets between the null check and the call.
 */
package se.elnolia.security.corba.interceptor;

import java.util.logging.Level;
import java.util.logging.Logger;

import se.elnolia.security.corba.TraceErrorLogAdapter;

/**
 * The trace and error log of the CORBA security plug-in. It writes to the TraceErrorLogAdapter
 * set for the process, else to the java.util.logging logger "se.elnolia.security.corba", where
 * trace level 1 is FINE, 2 FINER and higher FINEST.
 */
public class TraceErrorLogger {

    private static final Logger LOGGER = Logger.getLogger("se.elnolia.security.corba");
    private static volatile TraceErrorLogAdapter implementation = null;

    /** Sends all later logging of every TraceErrorLogger to the adapter. */
    public static void setImplementation(final TraceErrorLogAdapter adapter) {
        implementation = adapter;
    }

    public void trace(final int level, final Class<?> source, final String message) {
        final TraceErrorLogAdapter adapter = implementation;
        if (adapter != null) {
            adapter.trace(level, nameOf(source), message);
        } else {
            // logp gives the reporting class as the source class with no method name, so the
            // record names the caller rather than this logger.
            LOGGER.logp(levelOf(level), nameOf(source), null, message);
        }
    }

    public void traceStack(final int level, final Class<?> source, final String message, final Throwable t) {
        final TraceErrorLogAdapter adapter = implementation;
        if (adapter != null) {
            // The adapter's trace takes no throwable, so the exception's toString is appended to
            // the message and its stack trace is not passed on.
            adapter.trace(level, nameOf(source), message + " " + t);
        } else {
            LOGGER.logp(levelOf(level), nameOf(source), null, message, t);
        }
    }

    public void traceError(final Class<?> source, final String message, final Throwable t) {
        final TraceErrorLogAdapter adapter = implementation;
        if (adapter != null) {
            adapter.error(nameOf(source), message, t);
        } else {
            LOGGER.logp(Level.SEVERE, nameOf(source), null, message, t);
        }
    }

    public void info(final Class<?> source, final String message) {
        final TraceErrorLogAdapter adapter = implementation;
        if (adapter != null) {
            adapter.info(nameOf(source), message);
        } else {
            LOGGER.logp(Level.INFO, nameOf(source), null, message);
        }
    }

    private static String nameOf(final Class<?> source) {
        // A null source gives an empty name rather than a NullPointerException.
        return source == null ? "" : source.getName();
    }

    private static Level levelOf(final int level) {
        // For example, level 0 or a negative level maps to FINE, 2 maps to FINER, and 5 maps to
        // FINEST.
        return level <= 1 ? Level.FINE : (level == 2 ? Level.FINER : Level.FINEST);
    }
}
