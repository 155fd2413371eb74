/*
 * Exposes three of NodeIP_DataHandler's address getters; callers typed to this interface cannot
 * reach its interface-name, IPv6 or broadcast getters.
 */
package se.elnolia.cello.configurationversion.util.handler;

/**
 *  NodeIP_DataHandlerInterface interface
 *
 **/
public interface NodeIP_DataHandlerInterface
{
	public abstract 
	String getIP_Address()
		throws NodeIP_DataHandlerException;

	public abstract 
	String getNodeNextHopIP_Address()
		throws NodeIP_DataHandlerException;

	public abstract 
	String getSubnetMask()
		throws NodeIP_DataHandlerException;

} // end NodeIP_DataHandlerInterface
