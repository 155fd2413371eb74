/*
 * Signals a failure while reading stored configuration version data, other than a missing name; it
 * carries only a message.
 */
package se.elnolia.cello.configurationversion.util.handler;

import se.elnolia.cello.configurationversion.main.exception.ConfigurationVersionException;

/**
 *  CV_DataHandlerException class
 *
 **/
public class CV_DataHandlerException extends ConfigurationVersionException
{
	public CV_DataHandlerException(String message)
	{
		super(message);

	} // area end

	
} // end CV_DataHandlerException
