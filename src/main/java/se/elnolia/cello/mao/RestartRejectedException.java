/*
 * Access exception keyed RestartRejected that carries the caller's message as variable Msg.
 */
package se.elnolia.cello.mao;

import se.elnolia.cello.moframework.MoAccessException;

public class RestartRejectedException extends MoAccessException {

	public RestartRejectedException(String msg) {
		super("RestartRejected");
		addVariableValue("Msg", msg);
	}

}
