package se.elnolia.cello.mao;

import se.elnolia.cello.moframework.MoAccessException;

/**
 * This exception should be thrown when an operation is not allowed on a MO 
 */
public class OperationNotAllowedException extends MoAccessException
{
	/**
	 * The first argument is recorded under "Message:", so free text may be passed in place of an
	 * operation name.
	 */
	public OperationNotAllowedException(String operationName, String moType)
	{
		super("OperationNotAllowed");
		addVariableValue("Message:", operationName);
		addVariableValue("MO typename", moType);		
	}
}
