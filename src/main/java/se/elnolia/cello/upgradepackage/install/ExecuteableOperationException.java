package se.elnolia.cello.upgradepackage.install;

import se.elnolia.cello.moframework.MoAccessException;

/**
 * This exception is thrown when an operation fails.
 * 
 */
public class ExecuteableOperationException extends MoAccessException {
    
    /**
     * 
     * @param reason
     *            a String describing the reason for the exception
     */
    public ExecuteableOperationException(final String reason) {
        // Subclasses MoAccessException, so callers that already handle MO access failures also
        // catch failed step operations.
        super(reason);
    }
}
