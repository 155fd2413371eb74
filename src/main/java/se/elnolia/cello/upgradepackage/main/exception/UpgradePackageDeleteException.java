package se.elnolia.cello.upgradepackage.main.exception;

import se.elnolia.cello.moframework.MoAccessException;

/**
 * This exception class is used to add MO "UpgradePackageDelete" to the list possible error codes in the
 * standard moframework exceptions.
 * 
 */
public class UpgradePackageDeleteException extends MoAccessException {

    /**
     * @param theMessage error response code
     */
    public UpgradePackageDeleteException(String theMessage) {
        // Every constructor uses the fault code "UpgradePackageDelete"; they differ only in the
        // variables attached.
        super("UpgradePackageDelete");
        addVariableValue("msg", theMessage);
    }

    /**
     * @param theThowable the origin exception, may be null
     */
    public UpgradePackageDeleteException(Throwable theThowable) {
        super("UpgradePackageDelete");

        // A null throwable gives an exception with no variables at all.
        if (theThowable != null) {
            addVariableValue("origin exception", theThowable.toString());
        }
    }

    /**
     * @param theMessage error response code
     * @param theThowable the origin exception, may be null
     */
    public UpgradePackageDeleteException(String theMessage, Throwable theThowable) {
        super("UpgradePackageDelete");

        // "msg" is always added, even when the message is null.
        addVariableValue("msg", theMessage);

        // Only the throwable's toString() is kept, not the throwable, so its stack trace is not
        // carried on.
        if (theThowable != null) {
            addVariableValue("origin exception", theThowable.toString());
        }
    }
}
