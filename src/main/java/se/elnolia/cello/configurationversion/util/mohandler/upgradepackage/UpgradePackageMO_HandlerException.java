/*
 * Message-only ConfigurationVersionException subtype; catch blocks for that base type also receive
 * it.
 */
package se.elnolia.cello.configurationversion.util.mohandler.upgradepackage;

import se.elnolia.cello.configurationversion.main.exception.ConfigurationVersionException;

public class UpgradePackageMO_HandlerException extends ConfigurationVersionException {

    public UpgradePackageMO_HandlerException(String aMessage) {
        super(aMessage);
    }

}
