/*
 * Builds an MoAccessException keyed "InvalidReference" that records the name of the MO raising it.
 */
package se.elnolia.cello.mao;

import se.elnolia.cello.moframework.MoAccessException;

public class NotInGroupException extends MoAccessException
{
	public NotInGroupException( String moName )
	{		
		super("InvalidReference");
		addVariableValue("MO issueing the exception : ",moName );
	}
}
