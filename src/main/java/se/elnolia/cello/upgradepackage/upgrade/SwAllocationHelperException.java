/*
 * MoAccessException subtype thrown by SwAllocationHelper, carrying only a message string.
 */
package se.elnolia.cello.upgradepackage.upgrade;

import se.elnolia.cello.moframework.MoAccessException;

public class SwAllocationHelperException extends MoAccessException {

	public SwAllocationHelperException(String msg) {
		super(msg);
	}
}
