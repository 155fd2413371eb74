package se.elnolia.cello.upgradepackage.main.exception;

import se.elnolia.cello.moframework.MoAccessException;

/**
 * This exception class is used to add fault code
 * "UpgradePackageDeleteNotAllowed" to the list
 * possible error codes in the standard moframework
 * exceptions.
 */
public class UpgradePackageDeleteNotAllowedException extends MoAccessException {

    public UpgradePackageDeleteNotAllowedException(String theMoName, String theCause) {
        // The MO type name and cause are kept as separate variables, "MO typename" and "result".
        super("UpgradePackageDeleteNotAllowed");
        addVariableValue("MO typename", theMoName);
        addVariableValue("result", theCause);
    }
}
