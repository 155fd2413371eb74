package se.elnolia.cello.upgradepackage.trace.validate;

import se.elnolia.cello.moframework.MoAccessException;

/**
 * TraceAttributeValidatorException is thrown when one of its validating methods
 * include value outside range.
 */

public class TraceAttributeValidatorException extends
MoAccessException {

    /** Generate serial version UID **/
    private static final long serialVersionUID = 1L;

    /**
     * The reason is passed to MoAccessException unchanged, so this exception is caught wherever
     * MoAccessException is handled.
     */
    public TraceAttributeValidatorException(String aReason) {
        super(aReason);
    }

}
