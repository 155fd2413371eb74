/*
 * Hands its string straight to MoAccessException, whereas UpgradeControlFileException passes a
 * fixed string here instead.
 */
package se.elnolia.cello.su.extsuif.upgradepackage.main.exception;

import se.elnolia.cello.moframework.MoAccessException;

public class UpgradePackageException extends MoAccessException {

	public UpgradePackageException(String msg) {
		super(msg);
	}
}
