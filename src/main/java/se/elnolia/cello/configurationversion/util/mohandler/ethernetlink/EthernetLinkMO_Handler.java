package se.elnolia.cello.configurationversion.util.mohandler.ethernetlink;

import se.elnolia.cello.configurationversion.file.ipnetworkdata.proxy.IP_NetworkDataProxy;
import se.elnolia.cello.configurationversion.file.ipnetworkdata.proxy.IP_NetworkDataProxyLookup;
import se.elnolia.cello.configurationversion.main.exception.ConfigurationVersionException;
import se.elnolia.cello.ipoam.suaccess.EthernetLinkMoSU_Access;
import se.elnolia.cello.moframework.MoIterator;
import se.elnolia.cello.moframework.MoRepository;
import se.elnolia.cello.transaction.Control;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.mohandler.factory.MO_HandlerFactoryInterface;
import se.elnolia.cello.upgradepackage.util.transaction.Transaction;

/**
 * This class is responsible for handling the EthernetLink MO in the node.
 * With this the IP configuration can be set if the configuration found in the node is different.
 */
public class EthernetLinkMO_Handler implements EthernetLinkMO_handlerInterface
{
    //**************************************************
    //*** Members
    //**************************************************

    /** A reference to the EthernetLinkMoSU_Access */
    private EthernetLinkMoSU_Access myEthernetLinkMoSU_Access = null;

    /** Indicates if the fact that there is no EthernetLink been logged. */
    private boolean myIsLogged = false;

    //**************************************************
    //*** Constructors
    //**************************************************

    /**
     * Constructor
     */
    public EthernetLinkMO_Handler(final MO_HandlerFactoryInterface aMO_HandlerFactoryInterface)
    {
        // Trace level 20 marks method entry throughout this class. Level 21 marks returned values
        // and level 22 marks detailed state.
        if (Trace.valid( this.getClass(), 20 ))
        {
            Trace.debug( this.getClass(), 20, "EthernetLinkMO_Handler(" +
                    "MO_HandlerFactoryInterface aMO_HandlerFactoryInterface)");
        }
    } // end constructor

    //**************************************************
    //*** Methods
    //**************************************************


    //===== Public Methods ==================================================

    /**
     * This method checks if there exist an EthernetLinkMo or not.
     *
     * @exception ConfigurationVersionException If a failure occurs during the method
     */
    public boolean existsEthernetLinkMo() throws ConfigurationVersionException
    {
        if (Trace.valid( this.getClass(), 20 ))
        {
            Trace.debug( this.getClass(), 20, "existsEthernetLinkMo()" );
        }
        try
        {
            // A missing MO gives false. Only a failure during the lookup itself throws an
            // exception.
            if (getEthernetLinkMo() == null)
            {
                return false;
            }
            else
            {
                return true;
            }
        }
        catch (final Throwable theThrowable)
        {
            // Any throwable from the lookup, even an unchecked one, is traced and then wrapped in
            // a ConfigurationVersionException.
            Trace.error( this.getClass(), "existsEthernetLinkMo()",
                    "Throwable caught when attempting to find out if the EthernetLinkMo exists.", theThrowable );
            throw new ConfigurationVersionException("Class name: " + this.getClass().getName() + "\n" +
                    "\texistsEthernetLinkMo()" + "\n" +
                    "\tThrowable caught when attempting to find out if the EthernetLinkMo exists." + "\n" +
                    "\tThrowable: " + theThrowable + "\n" +
                    "\tThrowable data: " + theThrowable.toString() );
        } // end try-catch
    } // end method

    /**
     * This method returns the interface name
     *
     * @return The interface name
     * @exception ConfigurationVersionException If a failure occurs during the method
     */
    public String getInterfaceName() throws ConfigurationVersionException
    {
        if (Trace.valid( this.getClass(), 20 ))
        {
            Trace.debug( this.getClass(), 20, "getInterfaceName()" );
        }
        try
        {
            final EthernetLinkMoSU_Access anEthernetLinkMoSU_Access =
                getEthernetLinkMo();
            // A node without an EthernetLink MO is reported as an error here. Callers that allow
            // that case should check existsEthernetLinkMo first.
            if (anEthernetLinkMoSU_Access == null)
            {
                throw new ConfigurationVersionException(
                        "No EthernetLink Mo instance was configured");
            }
            // The attribute is read with a null argument, the same way as for the other attributes
            // in this class.
            final String theInterfaceName = anEthernetLinkMoSU_Access.getInterfaceName(null);
            if (Trace.valid( this.getClass(), 21 ))
            {
                Trace.debug( this.getClass(), 21, "getInterfaceName()",
                        "RETURNS - " + theInterfaceName );
            }
            return theInterfaceName;
        }
        catch (final ConfigurationVersionException theConfigurationVersionException)
        {
            throw theConfigurationVersionException;
        }
        catch (final Throwable theThrowable)
        {
            Trace.error(
                    this.getClass(),
                    "getNodeIP_Address()",
                    "Throwable caught when attempting to retreive the SubnetMask of the node.",
                    theThrowable );
            throw new ConfigurationVersionException(
                    "Class name: "
                    + this.getClass().getName() + "\n" +
                    "\tgetNodeIP_Address()" + "\n" +
                    "\tThrowable caught when attempting to retreive the SubnetMask of the node." + "\n" +
                    "\tThrowable: " + theThrowable + "\n" +
                    "\tThrowable data: " + theThrowable.toString());
        } // end try-catch
    } // end method

    /**
     * This method returns the IP address
     *
     * @return The IP address
     * @exception ConfigurationVersionException If a failure occurs during the method
     */
    public String getNodeIP_Address() throws ConfigurationVersionException
    {
        if (Trace.valid( this.getClass(), 20 ))
        {
            Trace.debug( this.getClass(), 20, "getNodeIP_Address()" );
        }
        try
        {
            final EthernetLinkMoSU_Access anEthernetLinkMoSU_Access =
                getEthernetLinkMo();
            if (anEthernetLinkMoSU_Access == null)
            {
                throw new ConfigurationVersionException(
                        "No EthernetLink Mo instance was configured");
            }
            final String theIpAddress = anEthernetLinkMoSU_Access.getIpAddress(null);
            if (Trace.valid( this.getClass(), 22 ))
            {
                Trace.debug( this.getClass(), 22, "getNodeIP_Address()",
                        "The IP address on the node is " + theIpAddress );
            }
            return theIpAddress;
        }
        catch (final ConfigurationVersionException theConfigurationVersionException)
        {
            throw theConfigurationVersionException;
        }
        catch (final Throwable theThrowable)
        {
            Trace.error(
                    this.getClass(),
                    "getNodeIP_Address()",
                    "Throwable caught when attempting to retreive the IP address of the node.",
                    theThrowable );
            throw new ConfigurationVersionException(
                    "Class name: "
                    + this.getClass().getName() + "\n" +
                    "\tgetNodeIP_Address()" + "\n" +
                    "\tThrowable caught when attempting to retreive the IP address of the node." + "\n" +
                    "\tThrowable: " + theThrowable + "\n" +
                    "\tThrowable data: " + theThrowable.toString() );
        } // end try-catch
    } // end method

    /**
     * This method returns the subnet mask
     *
     * @return The subnet mask
     * @exception ConfigurationVersionException If a failure occurs during the method
     */
    public String getNodeSubnetMask() throws ConfigurationVersionException
    {
        if (Trace.valid( this.getClass(), 20 ))
        {
            Trace.debug( this.getClass(), 20, "getNodeSubnetMask()" );
        }
        try
        {
            final EthernetLinkMoSU_Access anEthernetLinkMoSU_Access =
                getEthernetLinkMo();
            if (anEthernetLinkMoSU_Access == null)
            {
                throw new ConfigurationVersionException(
                        "No EthernetLink Mo instance was configured");
            }
            final String theSubnetMask = anEthernetLinkMoSU_Access.getSubnetMask(null);
            if (Trace.valid( this.getClass(), 21 ))
            {
                Trace.debug( this.getClass(), 21, "getNodeSubnetMask()",
                        "RETURNS - " + theSubnetMask );
            }
            return theSubnetMask;
        }
        catch (final ConfigurationVersionException theConfigurationVersionException)
        {
            throw theConfigurationVersionException;
        }
        catch (final Throwable theThrowable)
        {
            Trace.error(
                    this.getClass(),
                    "getNodeSubnetMask()",
                    "Throwable caught when attempting to retreive the SubnetMask of the node.",
                    theThrowable );
            throw new ConfigurationVersionException(
                    "Class name: "
                    + this.getClass().getName() + "\n" +
                    "\tgetNodeIP_Address()" + "\n" +
                    "\tThrowable caught when attempting to retreive the SubnetMask of the node." + "\n" +
                    "\tThrowable: " + theThrowable + "\n" +
                    "\tThrowable data: " + theThrowable.toString() );
        } // end try-catch
    } // end method

    /**
     * This method returns the broadcast address
     *
     * @return The broadcast address
     * @exception ConfigurationVersionException If a failure occurs during the method
     */
    public String getBroadcastAddress() throws ConfigurationVersionException
    {
        if (Trace.valid( this.getClass(), 20 ))
        {
            Trace.debug( this.getClass(), 20, "getBroadcastAddress()" );
        }
        try
        {
            final EthernetLinkMoSU_Access anEthernetLinkMoSU_Access =
                getEthernetLinkMo();
            if (anEthernetLinkMoSU_Access == null)
            {
                throw new ConfigurationVersionException(
                        "No EthernetLink Mo instance was configured");
            }
            final String theBroadcastAddress = anEthernetLinkMoSU_Access.getBroadcastAddress(null);
            if (Trace.valid( this.getClass(), 21 ))
            {
                Trace.debug( this.getClass(), 21, "getBroadcastAddress()",
                        "RETURNS - " + theBroadcastAddress );
            }
            return theBroadcastAddress;
        }
        catch (final ConfigurationVersionException theConfigurationVersionException)
        {
            throw theConfigurationVersionException;
        }
        catch (final Throwable theThrowable)
        {
            Trace.error(
                    this.getClass(),
                    "getBroadcastAddress()",
                    "Throwable caught when attempting to retreive the BroadcastAddress of the node.",
                    theThrowable );
            throw new ConfigurationVersionException(
                    "Class name: "
                    + this.getClass().getName() + "\n" +
                    "\tgetBroadcastAddress()" + "\n" +
                    "\tThrowable caught when attempting to retreive the BroadcastAddress of the node." + "\n" +
                    "\tThrowable: " + theThrowable + "\n" +
                    "\tThrowable data: " + theThrowable.toString() );
        } // end try-catch
    } // end method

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
    throws ConfigurationVersionException
    {
        if (Trace.valid( this.getClass(), 20 ))
        {
            Trace.debug( this.getClass(), 20, "setIP_AddressData(String aPathToIP_AddressDir)",
                    "aPathToIP_AddressDir: " + aPathToIP_AddressDir + "\n\t" +
                    "aCompareToFirstVersion: " + aCompareToFirstVersion );
        }
        boolean theReturnBoolean = false;
        try
        {
            // Retreive ip data in the IP file.
            final IP_NetworkDataProxy theIP_NetworkDataProxy =
                IP_NetworkDataProxyLookup.getIP_NetworkDataProxy(aPathToIP_AddressDir, aCompareToFirstVersion);
            final String theIP_FileIP_Address = theIP_NetworkDataProxy.getIP_Address();
            final String theIP_FileSubnetMask = theIP_NetworkDataProxy.getSubnetMask();
            final String theIP_FileBroadcastAddress = theIP_NetworkDataProxy.getBroadcastAddress();

            // Retreive current ip data in the node.
            final String theNodeIP_Address = getNodeIP_Address();
            final String theNodeSubnetMask = getNodeSubnetMask();
            final String theNodeBroadcastAddress = getBroadcastAddress();

            // Default value to be set to the ip configuration of the node.
            String theIpAddressToBeUsed = theNodeIP_Address;
            String theSubnetMaskToBeUsed = theNodeSubnetMask;
            String theBroadcastAddressToBeUsed = theNodeBroadcastAddress;

            if (Trace.valid( this.getClass(), 22 ))
            {
                Trace.debug( this.getClass(), 22,
                        "setIP_AddressData(String aPathToIP_AddressDir, boolean aCompareToFirstVersion)",
                        "theIP_FileIP_Address: " + theIP_FileIP_Address + "\n\t" +
                        "theIP_FileBroadcastAddress: " + theIP_FileBroadcastAddress + "\n\t" +
                        "theIP_FileSubnetmask: " + theIP_FileSubnetMask + "\n\t" +
                        "theNodeIP_Address: " + theNodeIP_Address + "\n\t" +
                        "theNodeSubnetmask: " + theNodeSubnetMask + "\n\t" +
                        "theNodeBroadcastAddress: " + theNodeBroadcastAddress );
            } // end if

            // This flag is set if any of the three comparisons finds a difference, and the write
            // is then done once. The return value is true only when that write ran.
            boolean aSetIpDataRequired = false;

            // Compare IP value in the IP_File with the IP value in the node.
            if (checkIfIP_DataNeedToBeSet(
                    theIP_FileIP_Address,
                    theNodeIP_Address,
                    "a.b.c.d"))
            {
                // Set that the new IP value should be set to the node.
                if (Trace.valid( this.getClass(), 22 ))
                {
                    Trace.debug( this.getClass(), 22,
                            "setIP_AddressData(String aPathToIP_AddressDir, boolean aCompareToFirstVersion)",
                            "ipAddress is different. Setting of IPData required." );
                } // end if
                theIpAddressToBeUsed = theIP_FileIP_Address;
                aSetIpDataRequired = true;
            } // end if

            // Compare SubnetMask value in the IP_File with the SubnetMask value in the node.
            if (checkIfIP_DataNeedToBeSet(
                    theIP_FileSubnetMask,
                    theNodeSubnetMask,
                    "a.b.c.d"))
            {
                // Set that the new Subnetmask value should be set to the node.
                if (Trace.valid( this.getClass(), 22 ))
                {
                    Trace.debug( this.getClass(), 22,
                            "setIP_AddressData(String aPathToIP_AddressDir, boolean aCompareToFirstVersion)",
                            "subnetMask is different. Setting of IPData required." );
                } // end if
                theSubnetMaskToBeUsed = theIP_FileSubnetMask;
                aSetIpDataRequired = true;
            } // end if

            // Compare BroadcastAddress value in the IP_File with the BroadcastAddress value in the node.
            if (checkIfIP_DataNeedToBeSet(
                    theIP_FileBroadcastAddress,
                    theNodeBroadcastAddress,
                    "a.b.c.d"))
            {
                // Set that the new BroadcastAddress value should be set to the node.
                if (Trace.valid( this.getClass(), 22 ))
                {
                    Trace.debug( this.getClass(), 22,
                            "setIP_AddressData(String aPathToIP_AddressDir, boolean aCompareToFirstVersion)",
                            "broadcastAddress is different. Setting of IPData required." );
                } // end if
                theBroadcastAddressToBeUsed = theIP_FileBroadcastAddress;
                aSetIpDataRequired = true;
            } // end if

            // Set the new values to the node if any difference from the old values were found.
            if (aSetIpDataRequired)
            {
                if (Trace.valid( this.getClass(), 22 ))
                {
                    Trace.debug( this.getClass(), 22,
                            "setIP_AddressData(String aPathToIP_AddressDir, boolean aCompareToFirstVersion)",
                            "Setting IPData.\n\t" +
                            "theIpAddressToBeUsed: " + theIpAddressToBeUsed + "\n\t" +
                            "theSubnetMaskToBeUsed: " + theSubnetMaskToBeUsed + "\n\t" +
                            "theBroadcastAddressToBeUsed: " + theBroadcastAddressToBeUsed );
                } // end if
                setIP_Data(
                        theIpAddressToBeUsed,
                        theSubnetMaskToBeUsed,
                        theBroadcastAddressToBeUsed);
                theReturnBoolean = true;
            }
            else if (Trace.valid( this.getClass(), 22 ))
            {
                Trace.debug( this.getClass(), 22,
                        "setIP_AddressData(String aPathToIP_AddressDir, boolean aCompareToFirstVersion)",
                        "Don't need to change IP data in node." );
            } // end if

        }
        catch (final Throwable theThrowable)
        {
            Trace.error( this.getClass(), "setIP_AddressData(String aPathToIP_AddressFile)",
                    "aPathToIP_AddressDir: " + aPathToIP_AddressDir + "\n\t" +
                    "Throwable caught when attempting to retreive the SubnetMask of the node.", theThrowable );
            throw new ConfigurationVersionException("Class name: " + this.getClass().getName() + "\n" +
                    "\tsetIP_AddressData(String aPathToIP_AddressFile)" + "\n" +
                    "\taPathToIP_AddressDir: " + aPathToIP_AddressDir + "\n" +
                    "\tThrowable caught when attempting to retreive the SubnetMask of the node." + "\n" +
                    "\tThrowable: " + theThrowable + "\n" +
                    "\tThrowable data: " + theThrowable.toString() );
        } // end try-catch

        return theReturnBoolean;
    } // end method

    //===== Private Methods =================================================

    /**
     * This method checks if the IP Data in the Ip_File and in the node is different
     * and returns the result as a boolean.
     *
     * If the anIP_FileIP_Data is the same as the aNodeIP_Data, then the method
     * will return false.
     *
     * If value is different but the anIP_FileIP_Data is the same as the aDefaultValue, then the method
     * will return false.
     *
     * If value is different but the anIP_FileIP_Data is not the same as the aDefaultValue, then the method
     * will return truen.
     *
     * @param anIP_FileIP_Data The IP data in the Ip_File
     * @param aNodeIP_Data The IP data in the IP Data
     * @param aDefaultValue The default value for the IP Data
     * @return True if the IP Data in the node needs to be set otherwise false
     */
    private boolean checkIfIP_DataNeedToBeSet(final String anIP_FileIP_Data,
            final String aNodeIP_Data,
            final String aDefaultValue)
    {
        // Method entrance
        if (Trace.valid( this.getClass(), 20 ))
        {
            Trace.debug( this.getClass(), 20,
                    "checkIfIP_DataNeedToBeSet(String anIP_FileIP_Data, String aNodeIP_Data, String aDefaultValue)",
                    "anIP_FileIP_Data: " + anIP_FileIP_Data + "\n\t" +
                    "aNodeIP_Data: " + aNodeIP_Data + "\n\t" +
                    "aDefaultValue: " + aDefaultValue );
        }

        if (anIP_FileIP_Data != null && aNodeIP_Data != null)
        {
            if (anIP_FileIP_Data.equals(aNodeIP_Data))
            {
                // exactly the same value.
                return false;
            }
            else if (anIP_FileIP_Data.equals(aDefaultValue))
            {
                // Not allowed to change this value to the default value
                return false;
            }
            else
            {
                // anIP_FileIP_Data has different value than aNodeIP_Data
                // and not the same value as aDefaultValue
                return true;
            } // end if
        }
        else if (anIP_FileIP_Data == aNodeIP_Data)
        {
            // both are null.
            return false;
        }
        else if (anIP_FileIP_Data != null)
        {
            // aNodeIP_Data is null
            return true;
        }
        else
        {
            // anIP_FileIP_Data is null
            return false;
        } // end if
    } // end method

    /**
     * This method return the EthernetLinkMo that is defined in the node.
     * If no EthernetLinkMo is found then null is returned.
     *
     * @return The EthernetLinkMoSU_Access That is managing the EthernetLinkMo. Null if no EthernetLinkMo is found
     * @exception ConfigurationVersionException If a failure occurs during the method
     */
    private EthernetLinkMoSU_Access getEthernetLinkMo() throws ConfigurationVersionException
    {
        if (Trace.valid( this.getClass(), 20 ))
        {
            Trace.debug( this.getClass(), 20, "getEthernetLinkMo( )" );
        }
        try
        {
            // The first EthernetLink instance found is cached for the life of this handler, so
            // later calls skip the repository lookup. While nothing is found the field stays null,
            // and every call repeats the lookup.
            if (myEthernetLinkMoSU_Access == null)
            {
                final MoRepository theMoRepository = MoRepository.instance();
                final MoIterator theMoIterator =
                    theMoRepository.lookupType("EthernetLink");
                if (theMoIterator != null)
                {
                    // Only the first element of the iterator is taken. Any further EthernetLink
                    // instances are ignored.
                    myEthernetLinkMoSU_Access = (EthernetLinkMoSU_Access)theMoIterator.nextElement();
                }
                else
                {
                    // The missing-MO message is logged once per handler instance, so repeated
                    // calls from the node getters do not flood the log.
                    if (!myIsLogged)
                    {
                        Trace.log1( this.getClass(), "getEthernetLinkMo( )", "No EthernetLink MO instance was found in the node." );
                        myIsLogged = true;
                    }
                } // end if
            } // end if
            return myEthernetLinkMoSU_Access;
        }
        catch (final Throwable theThrowable)
        {
            Trace.error( this.getClass(), "getEthernetLinkMo( )",
                    "Throwable caught when attempting to look up the EthernetLinkMo.", theThrowable );
            throw new ConfigurationVersionException(
                    "Class name: "
                    + this.getClass().getName() + "\n" +
                    "\tgetEthernetLinkMo( )" + "\n" +
                    "\tThrowable caught when attempting to look up the EthernetLinkMo." + "\n" +
                    "\tThrowable: " + theThrowable + "\n" +
                    "\tThrowable data: " + theThrowable.toString() );
        } // end try-catch
    } // end method

    /**
     * Sets the IP configuration to the node with the given data.
     *
     * @param anIP_Address The IP Address to be set
     * @param aSubnetMask  The SubnetMask to be set
     * @param aBroadcastAddress  The broadcastAddress to be set.
     * @exception ConfigurationVersionException If a failure occurs during the method
     */
    private void setIP_Data(final String anIP_Address, final String aSubnetMask, final String aBroadcastAddress)
    throws ConfigurationVersionException
    {
        // Method Entrance for trace.
        if (Trace.valid( this.getClass(), 20 ))
        {
            Trace.debug( this.getClass(), 20,
                    "setIP_Data(String anIP_Address, String aSubnetMask)",
                    "anIP_Address: " + anIP_Address + "\n\t" +
                    "aSubnetMask: " + aSubnetMask + "\n\t" +
                    "aBroadcastAddress: " + aBroadcastAddress);
        }

        // Initialize transactional data structure
        Control theControl = null;
        Coordinator theCoordinator = null;
        try
        {
            // Look up the reference to the EthernetLinkMo.
            final EthernetLinkMoSU_Access theEthernetLinkMoSU_Access = getEthernetLinkMo();
            // Without an EthernetLink MO nothing is written and only a warning is traced. No
            // exception is thrown in that case.
            if (theEthernetLinkMoSU_Access != null)
            {
                // Create transactional control and get the coordinator from it.
                theControl = Transaction.create();
                theCoordinator = Transaction.getCoordinator( theControl );

                // Log the current ip data in the node.
                logEthernetLinkIP_Data();

                // Set the ip data by carrying out the MO method
                theEthernetLinkMoSU_Access.actionAssignAllIpAddresses(
                        anIP_Address,
                        aSubnetMask,
                        aBroadcastAddress,
                        theCoordinator);
                // Commit the transaction
                Transaction.commit(theControl);

                if (Trace.valid( this.getClass(), 22 ))
                {
                    Trace.debug( this.getClass(), 22,
                            "setIP_Data(String anIP_Address, String aSubnetMask)",
                            "Following IP data has been set:\n\t" +
                            "anIP_Address: " + anIP_Address + "\n\t" +
                            "aSubnetMask: " + aSubnetMask + "\n\t" +
                            "aBroadcastAddress: " + aBroadcastAddress);
                } // end if

                // Log the new ip data in the node.
                logEthernetLinkIP_Data();
            }
            else
            {
                // The EthernetLinkMo does not exist and it is not possible to set the ip data to the node.
                Trace.warning(
                        this.getClass(),
                        "setIP_Data(String anIP_Address, String aSubnetMask)",
                        "Not possible to set IP data for the node due to no EthernetLinkMo exists.\n\t" +
                        "IP data that should have been set: \n\t" +
                        "anIP_Address: " + anIP_Address + "\n\t" +
                        "aSubnetMask: " + aSubnetMask + "\n\t" +
                        "aBroadcastAddress: " + aBroadcastAddress);
            } // end if

        }
        catch (final Throwable theThrowable)
        {
            Trace.error(
                    this.getClass(),
                    "setIP_Data(String anIP_Address, String aSubnetMask)",
                    "Throwable caught when attempting to set the IP data of the node.\n\t" +
                    "anIP_Address: " + anIP_Address + "\n\t" +
                    "aSubnetMask: " + aSubnetMask + "\n\t" +
                    "aBroadcastAddress: " + aBroadcastAddress,
                    theThrowable);
            // The rollback runs before the rethrow, so a failed assignment leaves the transaction
            // undone when the caller gets the exception.
            Transaction.rollback( theControl );
            throw new ConfigurationVersionException("Class name: " + this.getClass().getName() + "\n" +
                    "\tsetIP_Data(String anIP_Address, String aSubnetMask)" + "\n" +
                    "\tanIP_Address: " + anIP_Address + "\n" +
                    "\taSubnetMask: " + aSubnetMask + "\n" +
                    "\taBroadcastAddress: " + aBroadcastAddress + "\n" +
                    "\tThrowable caught when attempting to set the IP data of the node.\n" +
                    "\tThrowable: " + theThrowable);
        } // end try-catch
    } // end method

    /**
     * This method logs the ip address, subnetmask and broadcastAddress
     * @exception ConfigurationVersionException If a failure occurs during the method
     */
    public void logEthernetLinkIP_Data()
    throws ConfigurationVersionException
    {
        // Method Entrance for trace.
        if (Trace.valid( this.getClass(), 20 ))
        {
            Trace.debug( this.getClass(), 20, "logEthernetLinkIP_Data()");
        }

        try
        {
            // Look up the reference to the EthernetLinkMo.
            final EthernetLinkMoSU_Access theEthernetLinkMoSU_Access = getEthernetLinkMo();
            // A missing MO is only traced at debug level here, so this logging never fails just
            // because the MO is absent.
            if (theEthernetLinkMoSU_Access != null)
            {
                // These values are read from the MO on every call, never from a cache, so the log
                // taken after a commit shows the assigned values.
                final String theIpAddress = theEthernetLinkMoSU_Access.getIpAddress(null);
                final String theSubnetMask = theEthernetLinkMoSU_Access.getSubnetMask(null);
                final String theBroadcastAddress = theEthernetLinkMoSU_Access.getBroadcastAddress(null);
                if (Trace.valid( this.getClass(), 22 ))
                {
                    Trace.debug( this.getClass(), 22, "logEthernetLinkIP_Data()",
                            "The IP address on the node is " + theIpAddress + "\n\t" +
                            "The SubnetMask on the node is " + theSubnetMask + "\n\t" +
                            "The BroadcastAddress on the node is " + theBroadcastAddress);
                } // end if

            }
            else
            {
                // The EthernetLinkMo does not exist.
                if (Trace.valid( this.getClass(), 22 ))
                {
                    Trace.debug( this.getClass(), 22,
                            "logEthernetLinkIP_Data()",
                            "No EthernetLink is defined on the node.");
                } // end if
            } // end if
        }
        catch (final Throwable theThrowable)
        {
            Trace.error(
                    this.getClass(),
                    "logEthernetLinkIP_Data()",
                    "Throwable caught when attempting to log the ip configuration on the node.",
                    theThrowable);
            throw new ConfigurationVersionException("Class name: " + this.getClass().getName() + "\n" +
                    "\tlogEthernetLinkIP_Data()" + "\n" +
                    "\tThrowable caught when attempting to log the ip configuration on the node." + "\n" +
                    "\tThrowable: " + theThrowable + "\n" +
                    "\tThrowable data: " + theThrowable.toString());
        } // end try-catch
    } // end method

} // end class
