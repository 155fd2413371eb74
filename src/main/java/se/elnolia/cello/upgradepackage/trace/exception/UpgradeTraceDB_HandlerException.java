package se.elnolia.cello.upgradepackage.trace.exception;

import se.elnolia.cello.moframework.MoAccessException;

/**
 * Exception thrown by the upgrade trace database handler.
 */

public class UpgradeTraceDB_HandlerException extends MoAccessException {

    /**
     * The message is passed to MoAccessException unchanged.
     */
    public UpgradeTraceDB_HandlerException(String message) {
        super(message);
    }

}
