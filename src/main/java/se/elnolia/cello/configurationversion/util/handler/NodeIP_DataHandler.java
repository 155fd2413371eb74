package se.elnolia.cello.configurationversion.util.handler;

import se.elnolia.cello.configurationversion.main.exception.ConfigurationVersionException;
import se.elnolia.cello.configurationversion.util.mohandler.ip.IpMO_HandlerException;
import se.elnolia.cello.configurationversion.util.mohandler.iphostlink.IpHostLinkMO_HandlerInterface;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.servicefinder.ServiceFinder;

/**
 *  NodeIP_DataHandler class
 *
 **/
public class NodeIP_DataHandler
	implements NodeIP_DataHandlerInterface
{
	/**
	 * Has no separate IpMO_HandlerException catch, so every failure, handler exceptions included,
	 * is logged and wrapped with the class and method name.
	 */
	public String getNodeIpv6InterfaceName()
			throws NodeIP_DataHandlerException
		{
			try
			{
				return ServiceFinder.getIpMO_HandlerInterface().getNodeIpv6InterfaceName();
			} // end try

			catch (Throwable t)
			{
				Trace.error(getClass(), "getNodeIpv6InterfaceName()",
					"Throwable caught when attempting to look up the IpMo.", t);

				throw new NodeIP_DataHandlerException(
					new StringBuffer().
					append("Class name: ").
					append(getClass().getName()).
					append("\n\t").
					append("getNodeIpv6InterfaceName()").
					append("\n\t").
					append("Throwable: ").
					append(t).
					append("\n\t").
					append("Throwable data: ").
					append(t.toString()).
					toString());



		} // end catch

	} // end

	/**
	 * Unlike getNodeIpv6InterfaceName, this method rewraps handler exceptions quietly and logs
	 * only other throwables.
	 */
	public String getNodeInterfaceName()
			throws NodeIP_DataHandlerException
		{
			try
			{
				return ServiceFinder.getIpMO_HandlerInterface().getNodeInterfaceName();
			} // end try

			catch (IpMO_HandlerException e)
			{
				// Rewrapped from toString without logging, which keeps the message but drops the
				// stack trace and cause.
				throw new NodeIP_DataHandlerException(e.toString());

			} // end catch

			catch (Throwable t)
			{
				Trace.error(getClass(), "getNodeInterfaceName()",
					"Throwable caught when attempting to look up the IpMo.", t);

				throw new NodeIP_DataHandlerException(
					new StringBuffer().
					append("Class name: ").
					append(getClass().getName()).
					append("\n\t").
					append("getNodeInterfaceName()").
					append("\n\t").
					append("Throwable: ").
					append(t).
					append("\n\t").
					append("Throwable data: ").
					append(t.toString()).
					toString());



		} // end catch

	} // end getNodeInterfaceName

	/**
	 * Reads the address from the IP MO handler directly, with no OaM cable check.
	 */
	public String getNodeIpv6Address()
		throws NodeIP_DataHandlerException
	{
		try
		{
			return ServiceFinder.getIpMO_HandlerInterface().getNodeIpv6Address();
		} // end try
		
		catch (IpMO_HandlerException e)
		{
			throw new NodeIP_DataHandlerException(e.toString());
			
		} // end catch

		catch (Throwable t)
		{
			Trace.error(getClass(), "getNodeIpv6Address()",
				"Throwable caught when attempting to look up the IpMo.", t);

			throw new NodeIP_DataHandlerException(
				new StringBuffer().
				append("Class name: ").
				append(getClass().getName()).
				append("\n\t").
				append("getNodeIpv6Address()").
				append("\n\t").
				append("Throwable: ").
				append(t).
				append("\n\t").
				append("Throwable data: ").
				append(t.toString()).
				toString());



		} // end catch
		
	} // end getNodeIpv6Address

	/**
	 * The entry trace is at level 20 and the fallback branch traces at level 21.
	 */
	public String getBroadcastAddress()
		throws NodeIP_DataHandlerException
	{
		if (Trace.valid(getClass(), 20))
		{
			Trace.debug(getClass(), 20,
				"getBroadcastAddress()");
		}

		try
		{
			String theBroadcastAddress = null;
			
			if(ServiceFinder.getIpMO_HandlerInterface().getIsOaM_CableConfigured())
			{
				theBroadcastAddress = ServiceFinder.
					getEthernetLinkMO_handlerInterface().getBroadcastAddress();
				
			} // end if
			else
			{
				if (Trace.valid(getClass(), 21))
				{
					Trace.debug(getClass(), 21,
						"getBroadcastAddress()", "RETURNS - 127.0.0.1");
				}
				
				theBroadcastAddress = "127.0.0.1";
				
			} // end else

			return theBroadcastAddress;

		} // end try

		catch (IpMO_HandlerException e)
		{
			// The specific catches come before the Throwable catch, so handler and configuration
			// version exceptions are rewrapped without logging, and only other throwables are
			// logged.
			throw new NodeIP_DataHandlerException(e.toString());

		} // end catch

		catch (ConfigurationVersionException e)
		{
			throw new NodeIP_DataHandlerException(e.toString());

		} // end catch
		
		catch (Throwable t)
		{
			Trace.error(getClass(), "getBroadcastAddress()",
				"Throwable caught when attempting to look up the EthernetLinkMo.",
				t);

			throw new NodeIP_DataHandlerException(
				new StringBuffer().
				append("Class name: ").
				append(getClass().getName()).
				append("\n\t").
				append("getBroadcastAddress()").
				append("\n\t").
				append("Throwable: ").
				append(t).
				append("\n\t").
				append("Throwable data: ").
				append(t.toString()).
				toString());
			
		} // end catch
		
	} // end getBroadcastAddress

	/**
	 * Can return null: if the cable is not configured and no IpHostLink MO exists, the method
	 * returns null instead of throwing, so callers must check for it.
	 */
	public String getIP_Address()
		throws NodeIP_DataHandlerException
	{
		if (Trace.valid(getClass(), 20))
		{
			Trace.debug(getClass(), 20,
				"getIP_Address()");
		} // area end

		try
		{
			String theIP_Address = null;

			if(ServiceFinder.getIpMO_HandlerInterface().getIsOaM_CableConfigured())
			{
				theIP_Address = ServiceFinder.
					getEthernetLinkMO_handlerInterface().getNodeIP_Address();
				
			} // end if
			else
			{
				// Without the OaM cable, the address is read from the IpHostLink MO, but only
				// after existsIpHostLinkMo confirms that the MO exists, so a missing MO gives null
				// rather than a handler exception.
				IpHostLinkMO_HandlerInterface anIpHostLinkMO_HandlerInterface =
					ServiceFinder.getIpHostLinkMO_HandlerInterface();
				
				if(anIpHostLinkMO_HandlerInterface.existsIpHostLinkMo())
				{
					theIP_Address = anIpHostLinkMO_HandlerInterface.getIP_Address();
				} // end if
				else
				{
					theIP_Address = null;

					if (Trace.valid(getClass(), 21))
					{
						Trace.debug(getClass(), 21,
							"getIP_Address()", "No IpHostLink Mo exists, RETURNS - null");
					} // area end
					
				} // area end
				
			} // end else

			return theIP_Address;

		} // end try

		catch (IpMO_HandlerException e)
		{
			throw new NodeIP_DataHandlerException(e.toString());

		} // end catch

		catch (ConfigurationVersionException e)
		{
			throw new NodeIP_DataHandlerException(e.toString());

		} // end catch
		
		catch (Throwable t)
		{
			Trace.error(getClass(), "getIP_Address()",
				"Throwable caught when attempting to look up the EthernetLinkMo.",
				t);

			throw new NodeIP_DataHandlerException(
				new StringBuffer().
				append("Class name: ").
				append(getClass().getName()).
				append("\n\t").
				append("getIP_Address()").
				append("\n\t").
				append("Throwable: ").
				append(t).
				append("\n\t").
				append("Throwable data: ").
				append(t.toString()).
				toString());
			
		} // end catch
		
	} // end getIP_Address()

	public String getNodeNextHopIP_Address()
		throws NodeIP_DataHandlerException
	{
		if (Trace.valid(getClass(), 20))
		{
			Trace.debug(getClass(), 20,
				"getNodeNextHopIP_Address()");
		}

		try
		{
			String theNodeNextHopIP_Address = null;
			
			if(ServiceFinder.getIpMO_HandlerInterface().getIsOaM_CableConfigured())
			{
				// With the cable configured, the next hop comes from the IP routing table handler,
				// not from the Ethernet link handler that the other getters use.
				theNodeNextHopIP_Address = ServiceFinder.
					getIP_RoutingTableMO_handlerInterface().getNodeNextHopIP_Address();
				
			} // end if
			else
			{
				if (Trace.valid(getClass(), 21))
				{
					Trace.debug(getClass(), 21,
						"getSubnetMask()", "RETURNS - 127.0.0.1");
				}
				
				theNodeNextHopIP_Address = "127.0.0.1";
				
			} // end else

			return theNodeNextHopIP_Address;

		} // end try

		catch (IpMO_HandlerException e)
		{
			throw new NodeIP_DataHandlerException(e.toString());

		} // end catch

		catch (ConfigurationVersionException e)
		{
			throw new NodeIP_DataHandlerException(e.toString());

		} // end catch
		
		catch (Throwable t)
		{
			Trace.error(getClass(), "getNodeNextHopIP_Address()",
				"Throwable caught when attempting to get nodeNextHopIpAddress.",
				t);

			throw new NodeIP_DataHandlerException(
				new StringBuffer().
				append("Class name: ").
				append(getClass().getName()).
				append("\n\t").
				append("getNodeNextHopIP_Address()").
				append("\n\t").
				append("Throwable: ").
				append(t).
				append("\n\t").
				append("Throwable data: ").
				append(t.toString()).
				toString());
			
		} // end catch

	} // end getNodeNextHopIP_Address()

	public String getSubnetMask()
		throws NodeIP_DataHandlerException
	{
		if (Trace.valid(getClass(), 20))
		{
			Trace.debug(getClass(), 20,
				"getSubnetMask()");
		}

		try
		{
			String theSubnetMask = null;
			
			if(ServiceFinder.getIpMO_HandlerInterface().getIsOaM_CableConfigured())
			{
				theSubnetMask = ServiceFinder.
					getEthernetLinkMO_handlerInterface().getNodeSubnetMask();
				
			} // end if
			else
			{
				if (Trace.valid(getClass(), 21))
				{
					Trace.debug(getClass(), 21,
						"getSubnetMask()", "RETURNS - 127.0.0.1");
				}
				
				theSubnetMask = "127.0.0.1";
				
			} // end else

			return theSubnetMask;

		} // end try

		catch (IpMO_HandlerException e)
		{
			throw new NodeIP_DataHandlerException(e.toString());

		} // end catch

		catch (ConfigurationVersionException e)
		{
			throw new NodeIP_DataHandlerException(e.toString());

		} // end catch
		
		catch (Throwable t)
		{
			// Logged before wrapping because the new exception keeps only the text of t.
			Trace.error(getClass(), "getSubnetMask()",
				"Throwable caught when attempting to look up the EthernetLinkMo.",
				t);

			throw new NodeIP_DataHandlerException(
				new StringBuffer().
				append("Class name: ").
				append(getClass().getName()).
				append("\n\t").
				append("getSubnetMask()").
				append("\n\t").
				append("Throwable: ").
				append(t).
				append("\n\t").
				append("Throwable data: ").
				append(t.toString()).
				toString());
			
		} // end catch
		
	} // end getSubnetMask



} // end NodeIP_DataHandler
