/*
 * Gives every NodeIP_DataHandler failure a single MoAccessException subtype that carries only a
 * message string.
 */
package se.elnolia.cello.configurationversion.util.handler;

import se.elnolia.cello.moframework.MoAccessException;

/**
 *  NodeIP_DataHandlerException class
 **/
public class NodeIP_DataHandlerException 
	extends MoAccessException
{
	public NodeIP_DataHandlerException(String message)
	{
		super(message);

	} // area end

} // end NodeIP_DataHandlerException
