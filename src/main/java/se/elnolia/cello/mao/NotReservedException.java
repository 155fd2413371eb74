/*
 * Builds an MoAccessException keyed "NotReserved" whose only variable value is the given message.
 */
package se.elnolia.cello.mao;

import se.elnolia.cello.moframework.MoAccessException;

public class NotReservedException extends MoAccessException
{
	public NotReservedException(String moType, String msg)
	{
		super("NotReserved");
		addVariableValue("msg", msg);
	}
}
