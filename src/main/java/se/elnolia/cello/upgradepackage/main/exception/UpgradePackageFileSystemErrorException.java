package se.elnolia.cello.upgradepackage.main.exception;

import se.elnolia.cello.moframework.MoAccessException;

/**
 * This exception class is used to add MO "UpgradePackageFileSystemError" to the list possible error codes in the
 * standard moframework exceptions.
 * 
 */
public class UpgradePackageFileSystemErrorException extends MoAccessException {

    public UpgradePackageFileSystemErrorException(String theMoName, String theCause) {
        // Same variable layout as the other MO faults: "MO typename" plus "result".
        super("UpgradePackageFileSystemError");
        addVariableValue("MO typename", theMoName);
        addVariableValue("result", theCause);
    }
}
