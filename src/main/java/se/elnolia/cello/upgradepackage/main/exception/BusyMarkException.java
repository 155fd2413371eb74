package se.elnolia.cello.upgradepackage.main.exception;

/**
 * This exception class is used in the cases where an action is refused due to 
 * that the busy mark is set.
 * 
 */
public class BusyMarkException extends ActionNotAllowedException {

    /**
     * Shares the "ActionNotAllowed" fault code, so only the Java type tells a busy mark apart.
     */
    public BusyMarkException(String theCause) {
        super(theCause);
    }
}
