package se.elnolia.cello.mao;

import se.elnolia.cello.moframework.MoAccessException;

/**
 * Exception indicating that maximum allowed number of objects has been reached. 
 */
public class MaxNumberExceededException  extends MoAccessException
{
  /**
   * Constructor
   * @param className The type of the MO.
   * @param message The message that will be logged.
   */
	public MaxNumberExceededException(final String className,
												  final String message)
	{
		// The key passed here identifies the error kind, and the details are carried as variable
		// values.
		super("MaxNumberExceeded");
		// The class name is stored under "msg" and the message under "type".
		addVariableValue("msg", className);
		addVariableValue("type", message);
	}
}
