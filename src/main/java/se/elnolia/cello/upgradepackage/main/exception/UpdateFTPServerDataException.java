/*
 * Upgrade-package exception taking its fault code straight from the caller's string, adding no
 * message variable.
 */
package se.elnolia.cello.upgradepackage.main.exception;

import se.elnolia.cello.su.extsuif.upgradepackage.main.exception.UpgradePackageException;

public class UpdateFTPServerDataException extends UpgradePackageException {
    public UpdateFTPServerDataException(String result) {
        super(result);
    }
}
