package se.elnolia.cello.emt.logservices.view;

import java.util.logging.ConsoleHandler;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * One editable logger. A level chosen with setLevel is applied to the logger by set(); the console
 * and file handlers are the ones the controller shares among all logs.
 */
class Log {

    private final Logger logger;
    /**
     * Null means no level has been chosen here, and set() then leaves the logger's own level
     * unchanged.
     */
    private String level = null;
    private ConsoleHandler consoleHandler = null;
    private FileHandler fileHandler = null;

    Log(Logger logger) {
        this.logger = logger;
    }

    void setLevel(String level) {
        this.level = level;
    }

    /**
     * The chosen level, else the logger's own; null when the logger has no level of its own.
     */
    String getLevel() {
        if (level != null) {
            return level;
        }
        Level loggerLevel = logger.getLevel();
        return loggerLevel == null ? null : loggerLevel.getName();
    }

    void set() {
        if (level != null) {
            // Level.parse accepts level names and numbers such as "800". Any other text makes it
            // throw IllegalArgumentException.
            logger.setLevel(Level.parse(level));
        }
    }

    void setConsoleHandler(ConsoleHandler handler) {
        // The comparison is by identity, so passing the handler already held adds nothing and the
        // logger never gets it twice.
        if (consoleHandler != handler) {
            // The old handler is detached first, so the logger holds at most one console handler
            // from this Log.
            removeConsoleHandler();
            consoleHandler = handler;
            logger.addHandler(handler);
        }
    }

    void removeConsoleHandler() {
        if (consoleHandler != null) {
            logger.removeHandler(consoleHandler);
            consoleHandler = null;
        }
    }

    void setFileHandler(FileHandler handler) {
        // As with the console handler, the logger holds one file handler at a time from this Log
        // and never gets it twice.
        if (fileHandler != handler) {
            removeFileHandler();
            fileHandler = handler;
            logger.addHandler(handler);
        }
    }

    void removeFileHandler() {
        if (fileHandler != null) {
            logger.removeHandler(fileHandler);
            fileHandler = null;
        }
    }
}
