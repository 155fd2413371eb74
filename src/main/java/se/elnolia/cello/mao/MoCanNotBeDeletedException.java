package se.elnolia.cello.mao;

import se.elnolia.cello.moframework.MoAccessException;

/**
 * Exception thrown when trying to delete a MO that can not be deleted for some reason.
 */
public class MoCanNotBeDeletedException extends MoAccessException
{
	public MoCanNotBeDeletedException(final String message)
	{
        // The key names the error kind, and the caller's text is attached as "msg".
        super("MoCanNotBeDeleted");
        addVariableValue("msg", message);
    }
}
