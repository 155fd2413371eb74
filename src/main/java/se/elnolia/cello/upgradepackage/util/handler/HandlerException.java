/*
 * Wraps any throwable as an MoAccessException, passing on only its toString text.
 */
package se.elnolia.cello.upgradepackage.util.handler;

import se.elnolia.cello.moframework.MoAccessException;

public class HandlerException extends MoAccessException {
	public HandlerException(Throwable anException) {
		super(anException.toString());
	}
}
