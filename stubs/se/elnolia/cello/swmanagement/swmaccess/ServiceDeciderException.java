// Stand-in for se.elnolia.cello.swmanagement.swmaccess.ServiceDeciderException (node platform service, not served anywhere).
package se.elnolia.cello.swmanagement.swmaccess;

/**
 * Stand-in for se.elnolia.cello.swmanagement.swmaccess.ServiceDeciderException (node platform service, not served anywhere):
 * only the members the project calls.
 */
public class ServiceDeciderException extends Exception {

    public ServiceDeciderException(String aMessage) {
        super(aMessage);
    }
}
