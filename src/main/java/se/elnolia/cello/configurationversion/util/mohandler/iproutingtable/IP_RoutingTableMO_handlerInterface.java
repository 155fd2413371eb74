package se.elnolia.cello.configurationversion.util.mohandler.iproutingtable;

import se.elnolia.cello.configurationversion.main.exception.ConfigurationVersionException;

/**
 * The next hop address is read and written as a plain String; this interface applies no format
 * check of its own.
 */
public interface IP_RoutingTableMO_handlerInterface {

    /**
     * Gets the NextHopAddress attribute of this IP_Routing MO.
     * 
     * @return the node's next hop IP address.
     * @throws ConfigurationVersionException
     */
    public abstract String getNodeNextHopIP_Address() throws ConfigurationVersionException;

    /**
     * Sets the NextHopAddress attribute to the provided value.
     * 
     * @param aNodeNextHopIpAddress
     * @param testMode
     * @return <code>true</code> if the operation was performed without errors, otherwise
     *         <code>false</code>.
     * @throws ConfigurationVersionException
     */
    public abstract boolean setNodeNextHopIP_Address(String aNodeNextHopIpAddress, boolean testMode) throws ConfigurationVersionException;

}
