package se.elnolia.cello.mao;

import se.elnolia.cello.moframework.MoAccessException;

/**
 * Exception telling that an MO could not reserve any other MO. 
 */
public class MoNotPossibleToReserveException extends MoAccessException
{
  /**
   * Constructor
   * @param className The name of the MO.
   * @param message The message that will be logged for this exception.
   */
	public MoNotPossibleToReserveException(final String message,
																				final String className)
	{
		super("MoNotPossibleToReserveException");
		// Unlike MaxNumberExceededException, the message here goes under "msg" and the class name
		// under "type".
		addVariableValue("msg", message);
		addVariableValue("type", className);
	}
}
