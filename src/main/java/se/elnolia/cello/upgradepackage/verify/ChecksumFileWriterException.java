/*
 * Declares a MoAccessException subtype whose only constructor passes a message to its parent.
 */
package se.elnolia.cello.upgradepackage.verify;

import se.elnolia.cello.moframework.MoAccessException;

public class ChecksumFileWriterException extends MoAccessException {
	public ChecksumFileWriterException(String aMsg) {
		super(aMsg);
	}
}
