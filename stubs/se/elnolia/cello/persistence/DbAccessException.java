// Stand-in for se.elnolia.cello.persistence.DbAccessException (node platform service, not served anywhere).
package se.elnolia.cello.persistence;

/**
 * Stand-in for se.elnolia.cello.persistence.DbAccessException (node platform service, not served anywhere):
 * only the members the project calls.
 */
public class DbAccessException extends Exception {

    public DbAccessException(String aMessage) {
        super(aMessage);
    }
}
