package se.elnolia.cello.upgradepackage.main.exception;

import se.elnolia.cello.su.extsuif.upgradepackage.main.exception.UpgradePackageException;
import se.elnolia.cello.su.extsuif.upgradepackage.trace.exceptions.IsNotWrappableException;

/**
 * This exception class is used to add fault code
 * "FtpServerNotAccessible" to the list possible error
 * codes in the standard moframework exceptions.
 *
 */
public class FtpServerNotAccessibleException extends UpgradePackageException implements IsNotWrappableException {

    /**
     * Constructor of FtpServerNotAccessibleException.
     * 
     * @param result error response code
     */
    public FtpServerNotAccessibleException(String result) {
        // Marked IsNotWrappableException so the fault code "FtpServerNotAccessible" is meant to
        // reach the caller unwrapped; the result text travels as "msg".
        super("FtpServerNotAccessible");
        addVariableValue("msg", result);
    }
}
