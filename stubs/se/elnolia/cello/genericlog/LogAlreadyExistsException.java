// Stand-in for se.elnolia.cello.genericlog.LogAlreadyExistsException (node platform service, not served anywhere).
package se.elnolia.cello.genericlog;

/**
 * Stand-in for se.elnolia.cello.genericlog.LogAlreadyExistsException (node platform service, not served anywhere):
 * only the members the project calls.
 */
public class LogAlreadyExistsException extends Exception {

    public LogAlreadyExistsException(String aMessage) {
        super(aMessage);
    }
}
