package se.elnolia.cello.mao;

import se.elnolia.cello.moframework.MoAccessException;

/**
 * Exception thrown when wrapping a {@link MoAccessException} exception in a {@link se.elnolia.cello.moframework.MoFilter} class.
 */
public class MoFilterException extends RuntimeException {
    private static final long serialVersionUID = 1L;
    private MoAccessException rootCause;

    /**
     * Constructor.
     * @param e The cause of the exception.
     */
    public MoFilterException(final MoAccessException e) {
        // The wrapped exception is only reachable through getRootCause; it is not set as the
        // standard cause, and no message is set.
        rootCause = e;
    }

    /**
     * Get the root cause of this exception.
     * @return The root cause.
     */
    public MoAccessException getRootCause() {
        return rootCause;
    }
}
