/*
 * Message-only exception thrown by SignedSW_ValidationDataHandler when gathering validation data
 * fails.
 */
package se.elnolia.cello.su.signedsw;

import se.elnolia.cello.moframework.MoAccessException;

public class SignedSW_ValidationDataHandlerException extends MoAccessException {
	public SignedSW_ValidationDataHandlerException(String aMessage) {
		super(aMessage);
	}
}
