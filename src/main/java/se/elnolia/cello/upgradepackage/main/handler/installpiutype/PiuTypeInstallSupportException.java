package se.elnolia.cello.upgradepackage.main.handler.installpiutype;

import se.elnolia.cello.moframework.MoAccessException;

/**
 * An MoAccessException, so it travels through the MO access error paths rather than as an
 * UpgradePackageException.
 */
public class PiuTypeInstallSupportException extends MoAccessException {

	/**
	 * Class constructor with message passed
	 *
	 * @param aMessageParameter
	 *            the error message
	 */
	public PiuTypeInstallSupportException(final String aMessageParameter) {
		super(aMessageParameter);
	}

}
