package se.elnolia.cello.configurationversion.util.mohandler.ip;

/**
 * The interface to implement by all the IpMO handlers.
 */
public interface IpMO_HandlerInterface {
    /**
     * Gets if the OaM cable is in use (configured) or not.
     * @return "yes" if the OaM cable is configured, "no" otherwise.
     * @exception IpMO_HandlerException   If any kind of error occurs during the operation.
     */
    public String getIsOaM_CableConfiguredToString() throws IpMO_HandlerException;
    
    /**
     * Gets if the OaM cable is in use (configured) or not.
     * @return true if the OaM cable is configured, false otherwise.
     * @exception IpMO_HandlerException   If any kind of error occurs during the operation.
     */
    public boolean getIsOaM_CableConfigured() throws IpMO_HandlerException;
    
    /**
     * Gets the configured interface name (NodeInterfaceName) for the IpMo instance in the running node configuration.
     * @return the configured interface name (NodeInterfaceName) for the IpMo instance in the running node configuration.
     * @exception IpMO_HandlerException                   If any kind of error (which prevents to perform the
     * required operation) occurs during the operation.
     */
    public String getNodeInterfaceName() throws IpMO_HandlerException;
    
    /**
     * Gets the configured interface name (NodeIpv6InterfaceName) for the IpMo instance in the running node configuration.
     * @return the configured interface name (NodeIpv6InterfaceName) for the IpMo instance in the running node configuration.
     * @exception IpMO_HandlerException                   If any kind of error (which prevents to perform the
     * required operation) occurs during the operation.
     */
    public String getNodeIpv6InterfaceName() throws IpMO_HandlerException;
    
    /**
     * Gets the configured IPv6 address for the IpMo instance in the running node configuration.
     * @return the configured IPv6 address for the IpMo instance in the running node configuration.
     * @exception IpMO_HandlerException                   If any kind of error (which prevents to perform the
     * required operation) occurs during the operation.
     */
    public String getNodeIpv6Address() throws IpMO_HandlerException;
}
