package se.elnolia.cello.upgradepackage.main.exception;

import se.elnolia.cello.su.extsuif.upgradepackage.main.exception.UpgradePackageException;
import se.elnolia.cello.su.extsuif.upgradepackage.trace.exceptions.IsNotWrappableException;

/**
 * This exception class is used to add fault code
 * "IpAddress" to the list possible error
 * codes in the standard moframework exceptions.
 */
public class IpAddressException extends UpgradePackageException implements IsNotWrappableException {

    public IpAddressException(String result) {
        // Not wrappable, so the "IpAddress" fault code reaches the caller as is; the text is the
        // "msg" variable.
        super("IpAddress");
        addVariableValue("msg", result);
    }
}
