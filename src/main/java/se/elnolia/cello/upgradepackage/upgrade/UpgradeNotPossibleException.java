package se.elnolia.cello.upgradepackage.upgrade;

import se.elnolia.cello.moframework.MoAccessException;

/**
 * UpgradeNotPossibleException.
 *
 * Thrown when a software action can not be performed.
 *
 */
public class UpgradeNotPossibleException extends MoAccessException {

    public UpgradeNotPossibleException(String aMsg) {
        // The message is always the fixed key "UpgradeNotPossible"; the caller's text goes only
        // into the "msg" variable value.
        super("UpgradeNotPossible");
        addVariableValue("msg", aMsg);
    }
}
