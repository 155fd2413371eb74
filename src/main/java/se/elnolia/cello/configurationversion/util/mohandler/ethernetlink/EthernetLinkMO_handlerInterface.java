package se.elnolia.cello.configurationversion.util.mohandler.ethernetlink;

import se.elnolia.cello.configurationversion.main.exception.ConfigurationVersionException;

/**
 * This class is responsible for handling the EthernetLink MO in the node.
 * With this the IP configuration can be set if the configuration found in the node is different.
 */
public interface EthernetLinkMO_handlerInterface
{
    //**************************************************
    //*** Methods
    //**************************************************


    /**
     * This method checks if there exist an EthernetLinkMo or not.
     *
     * @exception ConfigurationVersionException If a failure occurs during the method
     */
    public boolean existsEthernetLinkMo() throws ConfigurationVersionException;

    /**
     * This method returns the interface name
     *
     * @return The interface name
     * @exception ConfigurationVersionException If a failure occurs during the method
     */
    public String getInterfaceName() throws ConfigurationVersionException;

    /**
     * This method returns the IP address
     *
     * @return The IP address
     * @exception ConfigurationVersionException If a failure occurs during the method
     */
    public String getNodeIP_Address() throws ConfigurationVersionException;

    /**
     * This method returns the subnet mask
     *
     * @return The subnet mask
     * @exception ConfigurationVersionException If a failure occurs during the method
     */
    public String getNodeSubnetMask() throws ConfigurationVersionException;

    /**
     * This method returns the broadcast address
     *
     * @return The broadcast address
     * @exception ConfigurationVersionException If a failure occurs during the method
     */
    public String getBroadcastAddress() throws ConfigurationVersionException;

    /**
     * This method tries to find the IP_File and reads out the ip address, the
     * subnetMask and the broadcastAddress. These data are compared with the
     * ipAddress, subnetMask and broadcastAddress that is in the node (EthernetLink).
     * If any difference is found then the data in the node are changed.
     *
     * @param aPathToIP_AddressDir The path to the directory that contains the IP file (only the path)
     * @param aCompareToFirstVersion If the ip data in the node should be compared to the first version im the ip file.
     * @return True if the node has been updated with new ip data, otherwise False.
     * @exception ConfigurationVersionException If a failure occurs during the method
     */
    public boolean setIP_AddressData(final String aPathToIP_AddressDir, final boolean aCompareToFirstVersion)
    throws ConfigurationVersionException;

    /**
     * This method logs the ip address, subnetmask and broadcastAddress
     * @exception ConfigurationVersionException If a failure occurs during the method
     */
    public void logEthernetLinkIP_Data()
    throws ConfigurationVersionException;

} // end class
