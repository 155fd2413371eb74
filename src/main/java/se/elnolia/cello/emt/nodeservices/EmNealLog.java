package se.elnolia.cello.emt.nodeservices;

import java.util.logging.Logger;

import se.elnolia.cello.neal.NealLogger;

/**
 * Java Logging wrapper class for NEAL Logging
 * 
 */
public class EmNealLog implements NealLogger {
    /**
     * All messages go to the java.util.logging logger named "se.elnolia.cello.neal", so its level
     * and handlers decide what NEAL output is kept.
     */
    Logger log = Logger.getLogger("se.elnolia.cello.neal");

    /**
     * @see se.elnolia.cello.neal.NealLogger#config(java.lang.String)
     */
    public void config(String msg) {
        log.config(msg);
    }

    /**
     * @see se.elnolia.cello.neal.NealLogger#entering(java.lang.String,
     *      java.lang.String)
     */
    public void entering(String sourceClass, String sourceMethod) {
        // Logged at FINER, as Logger.entering does, so it is dropped unless that logger is set to
        // FINER or lower.
        log.entering(sourceClass, sourceMethod);
    }

    /**
     * @see se.elnolia.cello.neal.NealLogger#entering(java.lang.String,
     *      java.lang.String, java.lang.Object)
     */
    public void entering(String sourceClass, String sourceMethod, Object param1) {
        // The single parameter is logged as {0} in the ENTRY record.
        log.entering(sourceClass, sourceMethod, param1);
    }

    /**
     * @see se.elnolia.cello.neal.NealLogger#entering(java.lang.String,
     *      java.lang.String, java.lang.Object[])
     */
    public void entering(String sourceClass, String sourceMethod, Object[] params) {
        // The array is logged as {0}, {1} and so on in the ENTRY record.
        log.entering(sourceClass, sourceMethod, params);
    }

    /**
     * @see se.elnolia.cello.neal.NealLogger#exiting(java.lang.String,
     *      java.lang.String)
     */
    public void exiting(String sourceClass, String sourceMethod) {
        log.exiting(sourceClass, sourceMethod);
    }

    /**
     * @see se.elnolia.cello.neal.NealLogger#exiting(java.lang.String,
     *      java.lang.String, java.lang.Object)
     */
    public void exiting(String sourceClass, String sourceMethod, Object result) {
        // The result is logged at FINER in a RETURN record.
        log.exiting(sourceClass, sourceMethod, result);
    }

    /**
     * @see se.elnolia.cello.neal.NealLogger#fine(java.lang.String)
     */
    public void fine(String msg) {
        log.fine(msg);
    }

    /**
     * @see se.elnolia.cello.neal.NealLogger#finer(java.lang.String)
     */
    public void finer(String msg) {
        log.finer(msg);
    }

    /**
     * @see se.elnolia.cello.neal.NealLogger#finest(java.lang.String)
     */
    public void finest(String msg) {
        log.finest(msg);
    }

    /**
     * @see se.elnolia.cello.neal.NealLogger#info(java.lang.String)
     */
    public void info(String msg) {
        log.info(msg);
    }

    /**
     * @see se.elnolia.cello.neal.NealLogger#severe(java.lang.String)
     */
    public void severe(String msg) {
        log.severe(msg);
    }

    /**
     * @see se.elnolia.cello.neal.NealLogger#warning(java.lang.String)
     */
    public void warning(String msg) {
        log.warning(msg);
    }
}
