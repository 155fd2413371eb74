/*
 * Builds an MoAccessException keyed "NoDiskException" carrying the message and the error code,
 * boxed as an Integer under "result".
 */
package se.elnolia.cello.mao;

import se.elnolia.cello.moframework.MoAccessException;

public class NoDiskException extends MoAccessException
{
	public NoDiskException(String moType, String msg, int error)
	{
		super("NoDiskException");
		addVariableValue("msg", msg);
		addVariableValue("result", new Integer(error));
	}
}
