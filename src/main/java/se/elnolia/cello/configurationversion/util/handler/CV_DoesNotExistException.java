/*
 * Thrown when no stored configuration version has the requested name; callers tell it apart from
 * lookup failures by its type.
 */
package se.elnolia.cello.configurationversion.util.handler;

import se.elnolia.cello.configurationversion.main.exception.ConfigurationVersionException;

/**
 *  CV_DoesNotExistException class
 *
 **/
public class CV_DoesNotExistException extends ConfigurationVersionException
{
	public CV_DoesNotExistException(String message)
	{
		super(message);

	} // area end

} // end CV_DoesNotExistException
