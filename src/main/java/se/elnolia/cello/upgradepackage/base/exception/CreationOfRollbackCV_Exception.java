/*
 * Signals failure to create a rollback configuration version, carrying only a message.
 */
package se.elnolia.cello.upgradepackage.base.exception;

import se.elnolia.cello.su.extsuif.upgradepackage.main.exception.UpgradePackageException;

public class CreationOfRollbackCV_Exception 
    extends UpgradePackageException {

    public CreationOfRollbackCV_Exception(String aMessage) {
        super(aMessage);
    }
}
