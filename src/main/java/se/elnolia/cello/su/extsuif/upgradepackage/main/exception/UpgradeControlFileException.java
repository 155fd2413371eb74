/*
 * Passes the fixed string "UpgradeControlFile" to the parent and stores the caller's text as the
 * variable "msg".
 */
package se.elnolia.cello.su.extsuif.upgradepackage.main.exception;

public class UpgradeControlFileException extends UpgradePackageException {

	public UpgradeControlFileException(String msg) {
		super("UpgradeControlFile");
		addVariableValue("msg", msg);
	}
}
