package se.elnolia.cello.upgradepackage.main.handler.obsolete;

import se.elnolia.cello.su.extsuif.upgradepackage.main.exception.UpgradePackageException;

/**
 * Exception for failures when handling obsolete LM upgrade packages.
 */
public class ObsoleteLmUpHandlerException extends UpgradePackageException {

	/**
	 * @param aMessageParameter The message to the client
	 */
	public ObsoleteLmUpHandlerException(final String aMessageParameter) {
		// The message is passed to the parent unchanged.
		super(aMessageParameter);
	}

}
