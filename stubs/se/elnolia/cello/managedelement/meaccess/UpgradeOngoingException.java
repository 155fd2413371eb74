// Stand-in for se.elnolia.cello.managedelement.meaccess.UpgradeOngoingException (node platform service, not served anywhere).
package se.elnolia.cello.managedelement.meaccess;

/**
 * Stand-in for se.elnolia.cello.managedelement.meaccess.UpgradeOngoingException (node platform service, not served anywhere):
 * only the members the project calls.
 */
public class UpgradeOngoingException extends Exception {

    public UpgradeOngoingException() {
        super();
    }

    public UpgradeOngoingException(String aMessage) {
        super(aMessage);
    }
}
