package se.elnolia.cello.configurationversion.util.mohandler.ip;

import se.elnolia.cello.configurationversion.main.exception.ConfigurationVersionException;
import se.elnolia.cello.configurationversion.util.mohandler.ethernetlink.EthernetLinkMO_handlerInterface;
import se.elnolia.cello.configurationversion.util.mohandler.iphostlink.IpHostLinkMO_HandlerException;
import se.elnolia.cello.configurationversion.util.mohandler.iphostlink.IpHostLinkMO_HandlerInterface;
import se.elnolia.cello.ipoam.suaccess.IpMoSU_Access;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoIterator;
import se.elnolia.cello.moframework.MoRepository;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.mohandler.factory.MO_HandlerFactoryInterface;
import se.elnolia.cello.upgradepackage.util.servicefinder.ServiceFinder;

/**
 * The concrete class of IpMO_HandlerInterface (IpMO handler).
 *
 * @see IpMO_HandlerInterface
 */
public class IpMO_Handler implements IpMO_HandlerInterface {
    
    /**
     * Constructor.
     * @param theMO_HandlerFactory the parent factory.
     */
    public IpMO_Handler(final MO_HandlerFactoryInterface theMO_HandlerFactory) {
        
    }
    
    /**
     * Gets if the OaM cable is in use (configured) or not.
     * @return "yes" if the OaM cable is configured, "no" otherwise.
     * @exception IpMO_HandlerException   If any kind of error occurs during the operation.
     */
    public String getIsOaM_CableConfiguredToString() throws IpMO_HandlerException {
        // Level 20 traces method entry and level 21 traces the returned value; the valid() guard
        // skips building the message when that level is off.
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "getIsOaM_CableConfiguredToString()");
        }
        
        // Defaults to "no", so only a true result from getIsOaM_CableConfigured() gives "yes"; its
        // exceptions pass straight through to the caller.
        String isOaM_CableConfigured = "no";
        
        if (getIsOaM_CableConfigured()) {
            isOaM_CableConfigured = "yes";
        }
        
        return isOaM_CableConfigured;
    }
    
    /**
     * Gets if the OaM cable is in use (configured) or not.
     * @return true if the OaM cable is configured, false otherwise.
     * @exception IpMO_HandlerException   If any kind of error occurs during the operation.
     */
    public boolean getIsOaM_CableConfigured() throws IpMO_HandlerException {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "getIsOaM_CableConfigured()");
        }
        
        // Stays false when neither an EthernetLink MO nor an IpHostLink MO exists, because none of
        // the branches below matches that case.
        boolean isOaM_CableConfigured = false;
        
        try {
            // The IpMO handler is taken from ServiceFinder instead of using this object, so
            // getNodeInterfaceName() runs on whatever instance ServiceFinder returns.
            IpMO_HandlerInterface theIpMO_Handler = ServiceFinder.getIpMO_HandlerInterface();
            IpHostLinkMO_HandlerInterface theIpHostLinkMO_Handler = ServiceFinder.getIpHostLinkMO_HandlerInterface();
            EthernetLinkMO_handlerInterface theEthernetLinkMO_Handler = ServiceFinder.getEthernetLinkMO_handlerInterface();
            
            // With both link MOs present, the IpMo NodeInterfaceName decides which cable carries
            // management; with only one present, that one wins without a name comparison.
            if ((theEthernetLinkMO_Handler.existsEthernetLinkMo()) && (theIpHostLinkMO_Handler.existsIpHostLinkMo())) {
                // Find out what interface name is being used.
                final String theNodeInterfaceName = theIpMO_Handler.getNodeInterfaceName();
                // getInterfaceName() on both handlers throws when its MO is missing, so these
                // calls are only made inside the branch where both MOs exist.
                final String theEthernetLinkMO_InterfaceName = theEthernetLinkMO_Handler.getInterfaceName();
                final String theIpHostLinkInterfaceName = theIpHostLinkMO_Handler.getInterfaceName();
                
                if (Trace.valid(this.getClass(), 20)) {
                    Trace.debug(this.getClass(), 20, "getIsOaM_CableConfigured()",
                            "theNodeInterfaceName: " + theNodeInterfaceName +
                            "\n\ttheEthernetLinkMO_InterfaceName: " + theEthernetLinkMO_InterfaceName +
                            "\n\ttheIpHostLinkInterfaceName: " + theIpHostLinkInterfaceName);
                }
                
                // A null NodeInterfaceName leaves the result false, since equals() cannot be
                // called on it.
                if (theNodeInterfaceName != null) {
                    if (theNodeInterfaceName.equals(theEthernetLinkMO_InterfaceName)) {
                        // OaM cable is used for Management.
                        isOaM_CableConfigured = true;
                    } else if (theNodeInterfaceName.equals(theIpHostLinkInterfaceName)) {    
                        // The Data cable is used for Management. Should never happen.
                        isOaM_CableConfigured = false;
                    } else {
                        // When the name matches neither link, the trace says the OaM cable is
                        // assumed, yet the result stays at its default of false.
                        if (Trace.valid(this.getClass(), 20)) {
                            Trace.debug(this.getClass(), 20, "getIsOaM_CableConfigured()",
                                    "Unexpected.. The configured NodeInterfaceName should match any of the two values configured in\n\t" +
                            "the EthernetLinkMo or IpHostLinkMo.\n\t" +
                            "Assuming that OaM cable is used.");
                        }
                    }
                }
            } else if ((theEthernetLinkMO_Handler.existsEthernetLinkMo()) && (!theIpHostLinkMO_Handler.existsIpHostLinkMo())){
                // OaM cable is used for Management.
                isOaM_CableConfigured = true;
            } else if ((!theEthernetLinkMO_Handler.existsEthernetLinkMo()) && (theIpHostLinkMO_Handler.existsIpHostLinkMo())){
                // The Data cable is used for Management. Should never happen.
                isOaM_CableConfigured = false;
            }
            
            // Reached only on success; every failure path below throws before this point.
            if (Trace.valid(this.getClass(), 21)) {
                Trace.debug(this.getClass(), 21, "getIsOaM_CableConfigured()", "RETURNS - " + isOaM_CableConfigured);
            }
        } catch (ConfigurationVersionException exc) {
            // Only ConfigurationVersionException, which the exists...() checks throw, is logged as
            // a warning before it is wrapped.
            Trace.warning(this.getClass(), "getIsOaM_CableConfigured()", "ConfigurationVersionException caught." +
                    "\n\tConfigurationVersionException info: " + exc);
            throw new IpMO_HandlerException(exc.toString());
        } catch (IpMO_HandlerException exc) {
            // Rethrown unchanged so the generic Throwable handler does not wrap it a second time.
            throw exc;
        } catch (IpHostLinkMO_HandlerException exc) {
            // IpHostLinkMO_HandlerException extends MoAccessException, not IpMO_HandlerException,
            // so it is wrapped to keep this method's declared exception type.
            throw new IpMO_HandlerException(exc.toString());
        } catch (Throwable t) {
            // Any other failure, including runtime errors, is logged and converted so that callers
            // only ever see IpMO_HandlerException.
            Trace.error(this.getClass(), "getIsOaM_CableConfigured()", "Throwable caught.", t);
            throw new IpMO_HandlerException("Class name: " + this.getClass().getName() +
                    "\n\tgetIsOaM_CableConfigured()" +
                    "\n\tThrowable: " + t);
        }
        
        return isOaM_CableConfigured;
    }
    
    /**
     * Gets the configured interface name (NodeInterfaceName) for the IpMo instance in the running node configuration.
     * @return the configured interface name (NodeInterfaceName) for the IpMo instance in the running node configuration.
     * @exception IpMO_HandlerException             If any kind of error (which prevents to perform the
     * required operation) occurs during the operation.
     */
    public String getNodeInterfaceName() throws IpMO_HandlerException {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "getNodeInterfaceName()");
        }
        
        String theInterfaceName = null;
        
        try {
            // getIpMo() returns null when no Ip MO is found and throws IpMO_HandlerException when
            // the lookup itself fails.
            final IpMoSU_Access theIpMoSU_Access = getIpMo();
            
            if (theIpMoSU_Access == null) {
                // A missing Ip MO is reported as an error rather than returned as null, so a null
                // result can come only from the MO attribute.
                throw new IpMO_HandlerException("No Ip Mo instance was found");
            } else {
                theInterfaceName = theIpMoSU_Access.getNodeInterfaceName(null);
            }
            
            if (Trace.valid(this.getClass(), 21)) {
                Trace.debug(this.getClass(), 21, "getNodeInterfaceName()", "RETURNS - " + theInterfaceName);
            }
        } catch (IpMO_HandlerException exc) {
            // Rethrown as is, so the "No Ip Mo instance" message is not buried inside a generic
            // wrapper.
            throw exc;
        } catch (Throwable t) {
            Trace.error(this.getClass(), "getNodeInterfaceName()", "Throwable caught.", t);
            throw new IpMO_HandlerException("Class name: " + this.getClass().getName() +
                    "\n\tgetNodeInterfaceName()" +
                    "\n\tThrowable: " + t +
                    "\n\tThrowable data: " + t.toString());
        }
        
        return theInterfaceName;
    }
    
    /**
     * Gets the configured IPv6 address for the IpMo instance in the running node configuration.
     * @return the configured IPv6 address for the IpMo instance in the running node configuration.
     * @exception IpMO_HandlerException If any kind of error occurs during the operation.
     */
    public String getNodeIpv6Address() throws IpMO_HandlerException {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "getNodeIpv6Address()");
        }
        
        String theIpv6Address = null;
        
        try {
            // Same lookup and missing-MO rule as getNodeInterfaceName(); the Ip MO is looked up
            // again on every call and never cached.
            final IpMoSU_Access theIpMoSU_Access = getIpMo();
            
            if (theIpMoSU_Access == null) {
                throw new IpMO_HandlerException("No Ip Mo instance was found");
            } else {
                theIpv6Address = theIpMoSU_Access.getNodeIpv6Address(null);
            }
            
            if (Trace.valid(this.getClass(), 21)) {
                Trace.debug(this.getClass(), 21, "getNodeIpv6Address()", "RETURNS - " + theIpv6Address);
            }
        } catch (IpMO_HandlerException exc) {
            throw exc;
        } catch (MoAccessException exc) {
            throw new IpMO_HandlerException(exc.toString());
        } catch (Throwable t) {
            Trace.error(this.getClass(), "getNodeIpv6Address()", "Throwable caught.", t);
            throw new IpMO_HandlerException("Class name: " + this.getClass().getName() +
                    "\n\tgetNodeIpv6Address()" +
                    "\n\tThrowable: " + t +
                    "\n\tThrowable data: " + t.toString());
        }
        
        return theIpv6Address;
    }
    
    /**
     * Gets the configured interface name (NodeIpv6InterfaceName) for the IpMo instance in the running node configuration.
     * @return the configured interface name (NodeIpv6InterfaceName) for the IpMo instance in the running node configuration.
     * @exception IpMO_HandlerException             If any kind of error (which prevents to perform the
     * required operation) occurs during the operation.
     */
    public String getNodeIpv6InterfaceName() throws IpMO_HandlerException {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "getNodeIpv6InterfaceName()");
        }
        
        String theIpv6InterfaceName = null;
        
        try {
            final IpMoSU_Access theIpMoSU_Access = getIpMo();
            
            if (theIpMoSU_Access == null) {
                throw new IpMO_HandlerException("No Ip Mo instance was found");
            } else {
                theIpv6InterfaceName = theIpMoSU_Access.getNodeIpv6InterfaceName(null);
            }
            
            if (Trace.valid(this.getClass(), 21)) {
                Trace.debug(this.getClass(), 21, "getNodeIpv6InterfaceName()", "RETURNS - " + theIpv6InterfaceName);
            }
        } catch (IpMO_HandlerException exc) {
            throw exc;
        } catch (MoAccessException exc) {
            throw new IpMO_HandlerException(exc.toString());
        } catch (Throwable t) {
            Trace.error(this.getClass(), "getNodeIpv6InterfaceName()", "Throwable caught.", t);
            throw new IpMO_HandlerException("Class name: " + this.getClass().getName() +
                    "\n\tgetNodeIpv6InterfaceName()" +
                    "\n\tThrowable: " + t +
                    "\n\tThrowable data: " + t.toString());
        }
        
        return theIpv6InterfaceName;
    }
    
    /**
     * Gets the first Ip Mo instance.
     * @return Ip MO instance, null if there is no instance 
     * @see MoRepository
     * @see IpMoSU_Access
     * @exception IpMO_HandlerException if the lookup of the Ip MO fails
     */
    private IpMoSU_Access getIpMo() throws IpMO_HandlerException {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "getIpMo( )");
        }
        
        IpMoSU_Access theIpMoSU_Access = null;
        
        try {
            // Only the first Ip MO returned by the iterator is used; any further instances are
            // ignored.
            MoIterator moi = MoRepository.instance().lookupType("Ip");
            
            if (moi != null) {
                // nextElement() is called without checking hasMoreElements(), so an empty iterator
                // ends up in the Throwable handler below and becomes an IpMO_HandlerException.
                theIpMoSU_Access = (IpMoSU_Access) moi.nextElement();
            } else {
                // A null iterator is treated as "no instance": it is only logged, and null is
                // returned.
                Trace.log1(this.getClass(), "getIpMo()", "No Ip MO instance was found in the node.");
            }
        } catch (Throwable t) {
            Trace.error(this.getClass(), "getIpMo( )", "Throwable caught when attempting to look up the IpMo.", t);
            throw new IpMO_HandlerException("Class name: " + this.getClass().getName() +
                    "\n\tgetIpMo()" +
                    "\n\tThrowable caught when attempting to look up the IpMo." +
                    "\n\tThrowable: " + t +
                    "\n\tThrowable data: " + t.toString());
        }
        
        return theIpMoSU_Access;
    }
}
