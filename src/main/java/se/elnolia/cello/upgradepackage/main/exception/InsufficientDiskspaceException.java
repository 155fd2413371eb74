package se.elnolia.cello.upgradepackage.main.exception;

import se.elnolia.cello.su.extsuif.upgradepackage.main.exception.UpgradePackageException;

/**
 * This exception class is used to add fault code
 * "Insufficient Diskspace" to the list possible error
 * codes in the standard moframework exceptions.
 */
public class InsufficientDiskspaceException extends UpgradePackageException {
    public InsufficientDiskspaceException(String result) {
        // The fault code contains a space, and the text is stored under "result", not "msg",
        // unlike the sibling exceptions.
        super("Insufficient Diskspace");
        addVariableValue("result", result);
    }
}
