package se.elnolia.cello.upgradepackage.main.exception;

import se.elnolia.cello.moframework.MoAccessException;

/**
 * This exception class is used to add fault code "UpgradePackageDoesNotExist" to the list possible error codes in
 * the standard moframework exceptions.
 * 
 */
public class UpgradePackageDoesNotExistException extends MoAccessException {

    public UpgradePackageDoesNotExistException(String theMoName, String theCause) {
        // Same variable layout as the delete-not-allowed fault: "MO typename" plus "result".
        super("UpgradePackageDoesNotExist");
        addVariableValue("MO typename", theMoName);
        addVariableValue("result", theCause);
    }
}
