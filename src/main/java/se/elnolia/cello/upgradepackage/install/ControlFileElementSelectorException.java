package se.elnolia.cello.upgradepackage.install;

import se.elnolia.cello.su.extsuif.upgradepackage.main.exception.UpgradeException;

/**
 * This exception indicates that the upgrade can not be performed with the
 * detected preconditions.
 * 
 * 
 */
public class ControlFileElementSelectorException extends UpgradeException {

    /**
     * 
     * @param reason
     *            a String describing the reason for the exception
     */
    public ControlFileElementSelectorException(String reason) {
        // This is an UpgradeException, not a MoAccessException, so adaptFileToCurrentConfiguration
        // rethrows it through its own catch clause rather than the MoAccessException one.
        super(reason);
    }

}
