/*
 * Builds an MoAccessException keyed "PathAlreadyRegistered" that records the name of the issuing
 * MO and the already registered object.
 */
package se.elnolia.cello.mao;

import se.elnolia.cello.moframework.MoAccessException;

public class PathAlreadyRegisteredException extends MoAccessException
{
	public PathAlreadyRegisteredException ( String moName, Object reference )
	{		
		super("PathAlreadyRegistered");
		addVariableValue("MO issueing the exception : ",moName);
		addVariableValue("Referenced object         : ",reference);
	}
}
