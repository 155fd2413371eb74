package se.elnolia.cello.configurationversion.util.mohandler.iphostlink;

import se.elnolia.cello.configurationversion.main.exception.ConfigurationVersionException;
import se.elnolia.cello.configurationversion.util.mohandler.ip.IpMO_HandlerException;
import se.elnolia.cello.configurationversion.util.mohandler.ip.IpMO_HandlerInterface;
import se.elnolia.cello.ipoam.suaccess.IpHostLinkMoSU_Access;
import se.elnolia.cello.moframework.MoIterator;
import se.elnolia.cello.moframework.MoRepository;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.mohandler.factory.MO_HandlerFactoryInterface;
import se.elnolia.cello.upgradepackage.util.servicefinder.ServiceFinder;

/**
 * The concrete class of IpHostLinkMO_HandlerInterface.
 *
 * @see IpHostLinkMO_HandlerInterface
 */
public class IpHostLinkMO_Handler implements IpHostLinkMO_HandlerInterface {    
    /**
     * Reference to the singular IpHostLinkMoSU_Access instance
     */
    private IpHostLinkMoSU_Access myIpHostLinkMoSU_Access = null;
    
    
    /**
     * Constructor.
     * @param theMO_HandlerFactory the parent factory .
     */
    public IpHostLinkMO_Handler(final MO_HandlerFactoryInterface theMO_HandlerFactory){
        
    }
    
    
    /**
     * Asks to find out if the IpHostLink Mo is configured or not.
     * @return true if the IpHostLink is configured, false otherwise.
     * @exception ConfigurationVersionException   If any kind of error occurs during the operation.
     */
    public boolean existsIpHostLinkMo() throws ConfigurationVersionException {
        if (Trace.valid(this.getClass(), 20)){
            Trace.debug(this.getClass(), 20, "existsIpHostLinkMo()");
        }
        
        try {
            // Any lookup failure, including an IpMo lookup failure, is turned into
            // ConfigurationVersionException instead of being answered false.
            if (getIpHostLinkMo() == null){
                return false;
            }
            return true;
        } catch (Throwable t){
            Trace.error(this.getClass(), "existsIpHostLinkMo()", "Throwable caught when attempting to find out if the IpHostLinkMo exists.", t);
            throw new ConfigurationVersionException("Class name: " + this.getClass().getName() +
                    "\n\texistsIpHostLinkMo()" +
                    "\n\tThrowable caught when attempting to find out if the IpHostLinkMo exists." +
                    "\n\tThrowable: " + t +
                    "\n\tThrowable data: " + t.toString());
        }
    }
    
    /**
     * Gets the configured interface name (NodeInterfaceName) for the LinkMo instance in the running node configuration.
     * @return the configured interface name (NodeInterfaceName) for the LinkMo instance in the running node configuration.
     * @exception IpHostLinkMO_HandlerException   If any kind of error (which prevents to perform the operation)
     * occurs during the operation.
     */
    public String getInterfaceName() throws IpHostLinkMO_HandlerException {
        if (Trace.valid(this.getClass(), 20)){
            Trace.debug(this.getClass(), 20, "getInterfaceName()");
        }
        
        String theInterfaceName = null;
        
        try {
            // The lookup uses the cached instance when one exists, so repeated calls do not search
            // the repository again.
            final IpHostLinkMoSU_Access theIpHostLinkMoSU_Access = getIpHostLinkMo();
            
            if (theIpHostLinkMoSU_Access == null){
                // A missing MO is an error here, so callers must first check existsIpHostLinkMo()
                // if absence is acceptable.
                throw new IpHostLinkMO_HandlerException("No IpHostLink Mo is configured");
            } else {
                theInterfaceName = theIpHostLinkMoSU_Access.getInterfaceName(null);
            }
            
            if (Trace.valid(this.getClass(), 21)){
                // The trace is labelled getNodeInterfaceName() although it is emitted from
                // getInterfaceName().
                Trace.debug(this.getClass(), 21, "getNodeInterfaceName()", "RETURNS - " + theInterfaceName);
            }
        } catch (IpHostLinkMO_HandlerException exc){
            throw exc;
        } catch (Throwable t){
            Trace.error(this.getClass(), "getInterfaceName()", "Throwable caught when attempting to look up the IpHostLink.", t);
            throw new IpHostLinkMO_HandlerException("Class name: " + this.getClass().getName() +
                    "\n\tgetInterfaceName()" +
                    "\n\tThrowable: " + t +
                    "\n\tThrowable data: " + t.toString());
        }
        
        return theInterfaceName;
    }
    
    
    /**
     * Gets the configured IP address for the IpHostLink instance in the running node configuration.
     * @return the configured IP address for the IpHostLink instance in the running node configuration.
     * @exception IpHostLinkMO_HandlerException If any kind of error occurs during the operation.
     */
    public String getIP_Address() throws IpHostLinkMO_HandlerException {
        if (Trace.valid(this.getClass(), 20)){
            Trace.debug(this.getClass(), 20, "getIP_Address()");
        }
        
        String theIP_Address = null;
        
        try {
            final IpHostLinkMoSU_Access theIpHostLinkMoSU_Access = getIpHostLinkMo();
            
            if (theIpHostLinkMoSU_Access == null){
                throw new IpHostLinkMO_HandlerException("No IpHostLink Mo is configured");
            } else {
                theIP_Address = theIpHostLinkMoSU_Access.getIpAddress(null);
            }
            
            if (Trace.valid(this.getClass(), 21)){
                Trace.debug(this.getClass(), 21, "getIP_Address()", "RETURNS - " + theIP_Address);
            }
        } catch (IpHostLinkMO_HandlerException exc){
            throw exc;
        } catch (Throwable t){
            Trace.error(this.getClass(), "getIP_Address()", "Throwable caught when attempting to get the ip address.", t);
            throw new IpHostLinkMO_HandlerException("Class name: " + this.getClass().getName() +
                    "\n\tgetIP_Address()" +
                    "\n\tThrowable: " + t +
                    "\n\tThrowable data: " + t.toString());
        }
        
        return theIP_Address;
    }
    
    /**
     * Gets the singular IpHostLinkMoSU_Access instance.
     * @return the singular IpHostLinkMoSU_Access instance, null if there is no instance.
     * @exception IpHostLinkMO_HandlerException If the lookup of the IpHostLinkMo fails.
     * @see MoRepository
     * @see IpHostLinkMoSU_Access
     */
    private IpHostLinkMoSU_Access getIpHostLinkMo() throws IpHostLinkMO_HandlerException {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "getIpHostLinkMo( )");
        }
        
        try {
            // Only a found MO is cached; while nothing matches, the field stays null and every
            // call repeats the full search.
            if (myIpHostLinkMoSU_Access == null){
                MoIterator moi = MoRepository.instance().lookupType("IpHostLink");
                // Selecting the link depends on the Ip MO, so a missing Ip MO makes this lookup
                // fail instead of returning null.
                final IpMO_HandlerInterface theIpMO_Handler = ServiceFinder.getIpMO_HandlerInterface();
                
                if (moi != null) {
                    // getNodeInterfaceName() is called again for every candidate, so each
                    // iteration repeats the Ip MO lookup.
                    while (moi.hasMoreElements()) {
                        final IpHostLinkMoSU_Access theIpHostLinkMoSU_Access = (IpHostLinkMoSU_Access) moi.nextElement();
                        
                        // Only take the IpHostLinkMO that has the same interface name as the IpMO NodeInterfaceName
                        if (theIpMO_Handler.getNodeInterfaceName().equals(theIpHostLinkMoSU_Access.getInterfaceName(null))){
                            // The first IpHostLink whose interface name equals the Ip MO
                            // NodeInterfaceName is kept for the lifetime of this handler; later
                            // configuration changes are not seen.
                            myIpHostLinkMoSU_Access = theIpHostLinkMoSU_Access;
                            break;
                        }
                    }
                }
            }
        } catch (IpMO_HandlerException exc) {
            // IpMO_HandlerException is not a subtype of this method's exception, so it is wrapped
            // with its text to keep the declared type.
            throw new IpHostLinkMO_HandlerException(exc.toString());
        } catch (Throwable t) {
            Trace.error(this.getClass(), "getIpHostLinkMo( )", "Throwable caught when attempting to look up the IpHostLinkMo.", t);
            throw new IpHostLinkMO_HandlerException("Class name: " + this.getClass().getName() +
                    "\n\tgetIpHostLinkMo( )" +
                    "\n\tThrowable caught when attempting to look up the IpHostLinkMo." +
                    "\n\tThrowable: " + t +
                    "\n\tThrowable data: " + t.toString());
        }
        
        return myIpHostLinkMoSU_Access;
    }
}
