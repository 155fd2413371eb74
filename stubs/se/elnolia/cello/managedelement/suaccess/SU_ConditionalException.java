// Stand-in for se.elnolia.cello.managedelement.suaccess.SU_ConditionalException (node platform service, not served anywhere).
package se.elnolia.cello.managedelement.suaccess;

/**
 * Stand-in for se.elnolia.cello.managedelement.suaccess.SU_ConditionalException (node platform service, not served anywhere):
 * only the members the project calls.
 */
public class SU_ConditionalException extends Exception {

    public SU_ConditionalException() {
        super();
    }

    public SU_ConditionalException(String aMessage) {
        super(aMessage);
    }
}
