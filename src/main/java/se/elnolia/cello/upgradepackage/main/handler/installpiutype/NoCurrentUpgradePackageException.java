package se.elnolia.cello.upgradepackage.main.handler.installpiutype;

import se.elnolia.cello.su.extsuif.upgradepackage.main.exception.UpgradePackageException;

/**
 * Signals that there is no current upgrade package.
 */
public class NoCurrentUpgradePackageException extends UpgradePackageException {

	/**
	 * @param aMessageParameter The message to the client
	 */
	public NoCurrentUpgradePackageException(final String aMessageParameter) {
		// The message is passed to the parent unchanged.
		super(aMessageParameter);
	}

}
