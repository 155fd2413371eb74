package se.elnolia.cello.upgradepackage.verify;

import se.elnolia.cello.su.extsuif.upgradepackage.main.exception.UpgradePackageException;

/**
 * This exception is thrown when some software inconsistency related exception
 * occurs during an upgrade-session.
 */
public class SSW_Exception extends UpgradePackageException{

    /**
     * The text is passed unchanged to UpgradePackageException.
     */
    public SSW_Exception(String text){
	super(text);
    }
}
