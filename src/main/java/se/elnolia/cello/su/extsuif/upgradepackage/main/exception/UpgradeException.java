/*
 * Passes the fixed string "Upgrade" to MoAccessException and attaches the caller's text as the
 * variable "msg".
 */
package se.elnolia.cello.su.extsuif.upgradepackage.main.exception;

import se.elnolia.cello.moframework.MoAccessException;

public class UpgradeException extends MoAccessException {

	public UpgradeException(String msg) {
		super("Upgrade");
		this.addVariableValue("msg", msg);
	}
}
