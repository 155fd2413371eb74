package se.elnolia.cello.upgradepackage.main.exception;

import se.elnolia.cello.moframework.MoAccessException;

/**
 * This exception class is used to add fault code
 * "InstallClient" to the list possible error
 * codes in the standard moframework exceptions.
 * 
 */
public class InstallClientException extends MoAccessException {
    /**
     * The result string is passed as the fault code itself, with no "msg" variable.
     */
    public InstallClientException(String result) {
        super(result);
    }
}
