package se.elnolia.cello.upgradepackage.main.exception;

import se.elnolia.cello.su.extsuif.upgradepackage.main.exception.UpgradePackageException;

/**
 * This exception class is used to add fault code
 * "ActionNotAllowed" to the list possible error
 * codes in the standard moframework exceptions.
 */
public class ActionNotAllowedException extends UpgradePackageException {

    /**
     * The fault code is always "ActionNotAllowed"; the cause is carried only as the "msg"
     * variable.
     */
    public ActionNotAllowedException(String theCause) {
        super("ActionNotAllowed");
        addVariableValue("msg", theCause);
    }
}
