/*
 * Access exception keyed TimeAndDateFormat that carries the caller's message as variable msg.
 */
package se.elnolia.cello.mao;

import se.elnolia.cello.moframework.MoAccessException;

public class TimeAndDateFormatException extends MoAccessException {
	
	private static final long serialVersionUID = 1L;
	public TimeAndDateFormatException(String msg) {
		super("TimeAndDateFormat");
		addVariableValue("msg", msg);
	}
	
}
