/*
 * Builds an MoAccessException keyed "Occupied" whose only variable value is the given message.
 */
package se.elnolia.cello.mao;

import se.elnolia.cello.moframework.MoAccessException;

public class OccupiedException extends MoAccessException
{
	public OccupiedException(String moType, String msg)
	{
		super("Occupied");
		addVariableValue("msg", msg);
	}
}
