package se.elnolia.cello.configurationversion.util.mohandler.iphostlink;

import se.elnolia.cello.configurationversion.main.exception.ConfigurationVersionException;

/**
 * IpHostLinkMO_HandlerInterface.
 */
public interface IpHostLinkMO_HandlerInterface {
    /**
     * Gets if the IpHostLink is configured in the running node configuration or not.
     * @return true if it exists, false otherwise
     * @exception ConfigurationVersionException  If any kind of error occurs during the operation.
     */
    public boolean existsIpHostLinkMo() throws ConfigurationVersionException;
    
    /**
     * Gets the configured interface name (NodeInterfaceName) for the LinkMo instance in the running node configuration.
     * @return the configured interface name (NodeInterfaceName) for the LinkMo instance in the running node configuration.
     * @exception IpHostLinkMO_HandlerException If any kind of error (which prevents to perform the required operation) occurs during the operation.
     */
    public String getInterfaceName() throws IpHostLinkMO_HandlerException ;
    
    /**
     * Gets the configured IP address for the IpHostLink instance in the running node configuration.
     * @return the configured IP address for the IpHostLink instance in the running node configuration.
     * @exception IpHostLinkMO_HandlerException If any kind of error occurs during the operation.
     */
    public String getIP_Address() throws IpHostLinkMO_HandlerException;
}
