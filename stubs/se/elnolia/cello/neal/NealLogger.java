/*
 * Stand-in for the client-side node access library se.elnolia.cello.neal (NEAL), which is not
 * part of this project and not served by any registry. It reaches the node over HTTP at its
 * host (the node web server stand-in) and reads the node's MO attribute values from the file
 * cello/cm/attributes.txt there.
 */
package se.elnolia.cello.neal;

/**
 * Receives the log messages of the node access library.
 */
public interface NealLogger {
    void config(String msg);
    void entering(String sourceClass, String sourceMethod);
    void entering(String sourceClass, String sourceMethod, Object param1);
    void entering(String sourceClass, String sourceMethod, Object[] params);
    void exiting(String sourceClass, String sourceMethod);
    void exiting(String sourceClass, String sourceMethod, Object result);
    void fine(String msg);
    void finer(String msg);
    void finest(String msg);
    void info(String msg);
    void severe(String msg);
    void warning(String msg);
}
