package se.elnolia.cello.upgradepackage.main.exception;

/**
 * This exception class is used in the cases where an action is refused due to
 * the current state.
 * 
 */
public class StateNotAllowedException extends ActionNotAllowedException {

    /**
     * Shares the "ActionNotAllowed" fault code; only the subtype marks a state refusal.
     */
    public StateNotAllowedException(String theCause) {
        super(theCause);
    }
}
