package se.elnolia.cello.upgradepackage.verify;

import se.elnolia.cello.moframework.MoAccessException;

/**
 * This class is created by the ChecksumHandler class and it is thrown when
 * problems occur.
 * 
 */
public class ChecksumHandlerException extends MoAccessException {

	/**
	 * @param aMessage
	 *            - extra info
	 */
	public ChecksumHandlerException(String aMessage) {
		// Extends MoAccessException, so existing catch blocks for MO access errors also catch this
		// one.
		super(aMessage);
	}
}
