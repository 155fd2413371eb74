/*
 * Exception that carries only a message and adds no state of its own to the upgrade-package
 * exception base class.
 */
package se.elnolia.cello.upgradepackage.information;

import se.elnolia.cello.su.extsuif.upgradepackage.main.exception.UpgradePackageException;

public class ReadReferringConfigurationVersionsException extends UpgradePackageException {

	private static final long serialVersionUID = 1L;

	public ReadReferringConfigurationVersionsException(String aMessage) {
		super(aMessage);
	}
	
}
