/*
 * Each constant names a java.util.logging logger. Every level method builds a LogRecord only when
 * that level is enabled. The record is stamped with the logger name and with the class and method
 * of the first stack frame outside EmLogger, so logs name the real caller. entering, exiting and
 * throwing use the same caller lookup and pass it to the logger's own methods.
 */
package se.elnolia.security.utils;

import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

/**
 * The loggers of the launcher and of the element manager tools. Each constant wraps one
 * java.util.logging Logger; messages may carry MessageFormat parameters ({0}, {1} ...).
 */
public enum EmLogger {
    STARTER("se.elnolia.security.starter"),
    LAUNCHER("se.elnolia.security.launcher"),
    NODE_SERVICE("se.elnolia.cello.emt.nodeservices"),
    HELP_SERVICE("se.elnolia.cello.emt.helpservice"),
    SSH_SFTP_SERVICE("se.elnolia.cello.emt.sshsftpservice");

    /**
     * Used twice: to look the logger up on each call, and as the logger name stored in each
     * record.
     */
    private final String loggerName;

    private EmLogger(final String loggerName) {
        this.loggerName = loggerName;
    }

    /**
     * The logger is looked up on every call, so a LogManager configuration read again later
     * (Starter does so for the test-mode logging file) takes effect.
     */
    public Logger getLogger() {
        return Logger.getLogger(loggerName);
    }

    public void severe(final String msg, final Throwable t) {
        // When a call passes one Throwable, Java picks this overload over the varargs one because
        // it is more specific. The Throwable then becomes the record's thrown value and is not
        // used as a format parameter.
        log(Level.SEVERE, msg, t);
    }

    public void severe(final String msg, final Object... params) {
        log(Level.SEVERE, msg, params);
    }

    public void warning(final String msg, final Throwable t) {
        log(Level.WARNING, msg, t);
    }

    public void warning(final String msg, final Object... params) {
        log(Level.WARNING, msg, params);
    }

    public void info(final String msg, final Throwable t) {
        log(Level.INFO, msg, t);
    }

    public void info(final String msg, final Object... params) {
        log(Level.INFO, msg, params);
    }

    public void fine(final String msg, final Throwable t) {
        log(Level.FINE, msg, t);
    }

    public void fine(final String msg, final Object... params) {
        log(Level.FINE, msg, params);
    }

    public void finer(final String msg, final Throwable t) {
        log(Level.FINER, msg, t);
    }

    public void finer(final String msg, final Object... params) {
        log(Level.FINER, msg, params);
    }

    public void finest(final String msg, final Throwable t) {
        log(Level.FINEST, msg, t);
    }

    public void finest(final String msg, final Object... params) {
        log(Level.FINEST, msg, params);
    }

    /** Logs entry to the calling method with its parameters. */
    public void entering(final Object... params) {
        // The caller is the first frame not in EmLogger, so these methods report the code that
        // called entering, not EmLogger.
        final StackTraceElement caller = getCaller();
        getLogger().entering(caller.getClassName(), caller.getMethodName(), params);
    }

    /** Logs return from the calling method with its result. */
    public void exiting(final Object result) {
        final StackTraceElement caller = getCaller();
        getLogger().exiting(caller.getClassName(), caller.getMethodName(), result);
    }

    public void throwing(final Throwable t) {
        final StackTraceElement caller = getCaller();
        getLogger().throwing(caller.getClassName(), caller.getMethodName(), t);
    }

    private void log(final Level level, final String msg, final Throwable t) {
        final Logger logger = getLogger();
        // The level check comes first, so the stack walk and record creation are skipped when the
        // level is off.
        if (logger.isLoggable(level)) {
            final LogRecord record = newRecord(level, msg);
            record.setThrown(t);
            logger.log(record);
        }
    }

    private void log(final Level level, final String msg, final Object[] params) {
        final Logger logger = getLogger();
        if (logger.isLoggable(level)) {
            final LogRecord record = newRecord(level, msg);
            // Parameters are set only when some are given, so a call with none leaves the record
            // without parameters.
            if (params != null && params.length > 0) {
                record.setParameters(params);
            }
            logger.log(record);
        }
    }

    private LogRecord newRecord(final Level level, final String msg) {
        final LogRecord record = new LogRecord(level, msg);
        final StackTraceElement caller = getCaller();
        // The name is set on the record by hand because this code builds the LogRecord itself
        // rather than letting the Logger create it.
        record.setLoggerName(loggerName);
        // The source is set explicitly from getCaller, so the record names the code that called
        // EmLogger.
        record.setSourceClassName(caller.getClassName());
        record.setSourceMethodName(caller.getMethodName());
        return record;
    }

    private static StackTraceElement getCaller() {
        // For LOG.warning("x") called from Foo.bar, the frames are getCaller, newRecord, log,
        // warning and then Foo.bar. The loop skips the four EmLogger frames and returns Foo.bar.
        final StackTraceElement[] stack = new Throwable().getStackTrace();
        for (StackTraceElement element : stack) {
            if (!element.getClassName().equals(EmLogger.class.getName())) {
                return element;
            }
        }
        // This fallback is reached only when every frame belongs to EmLogger; it returns the
        // outermost frame.
        return stack[stack.length - 1];
    }
}
