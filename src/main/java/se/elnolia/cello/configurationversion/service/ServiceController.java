/*
 * Keeps one process-wide mark of which service type and subtype is executing, so that only one
 * service runs at a time. A caller claims the mark with busyMark and must release it with
 * freeMark, passing the same type and subtype. freeMarkHard clears the mark without checking
 * anything. A claim also needs the PiuTypeInstallStateSupervisor, looked up through the service
 * locator, to report idle. Each claim and each matching release fires a ServiceStatus property
 * change on ProgressInformationHandler.
 */
package se.elnolia.cello.configurationversion.service;

import se.elnolia.cello.equipment.eqaccess.ServiceControllerAccess;
import se.elnolia.cello.equipment.eqaccess.UpgradeBackupServiceInformation;
import se.elnolia.cello.su.extsuif.configurationversion.service.ServiceStatusInformationEvent;
import se.elnolia.cello.su.extsuif.configurationversion.service.ServiceSubType;
import se.elnolia.cello.su.extsuif.configurationversion.service.ServiceType;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.NotifyingSystemUpgradePropertyName;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.ProgressInformationHandler;
import se.elnolia.cello.support.servloc.ServiceLocatorFacade;
import se.elnolia.cello.upgradepackage.piutypesupervisor.PiuTypeInstallStateSupervisor;
import se.elnolia.cello.upgradepackage.trace.Trace;

public class ServiceController implements	ServiceControllerAccess {

	
    /** The single instance of this class. */
	
	private static ServiceController myInstance = null;


	/** What type of service that is in execution */
	private ServiceType myExecutingServiceType;
	
	/** What sub type of service that is in execution */
	private ServiceSubType myExecutingServiceSubType;	
	
	//The constructor is private thereby only one instance can exist.
	private ServiceController()
	{
		// The None/none pair means "nothing executing", and it is the state that busyMark and
		// freeMark test against.
		myExecutingServiceType = ServiceType.None;
		myExecutingServiceSubType = ServiceSubType.none;
		// instance() returns this field after calling the constructor, so the constructor itself
		// has to publish the instance.
		myInstance = this; //Notify that the singleton instance of this controller is now created.
	}
	
	//Implementation of the singelton creation.
	public static synchronized ServiceController instance()
	{
		// The method is synchronized, so two threads that call it first at the same time cannot
		// create two controllers.
		if ( myInstance == null ) //Is it necessary to create the singleton instance of this service.
		{
			new ServiceController(); // Create the single instance
		}
		
		return( myInstance );
	}

	//Implementation required by the ServiceControllerAccess interface.
	public synchronized boolean busyMark (ServiceType aServiceType, ServiceSubType aServiceSubType)
	{
		if( Trace.valid( getClass(), 20 ) ) Trace.debug( getClass(), 20, "busyMark(ServiceType aServiceType, ServiceSubType aServiceSubType)","aServiceType: " + aServiceType + "aServiceSubType: " + aServiceSubType);		

		// The method starts from "rejected", so only the path where no service is marked and the
		// supervisor is idle can grant execution.
		boolean theAllowToExecute = false;
		
		// The supervisor is fetched from the repository on every call. If either it is busy or a
		// service type is already marked, the claim is refused.
		PiuTypeInstallStateSupervisor thePiuTypeInstallStateSupervisor = (PiuTypeInstallStateSupervisor)ServiceLocatorFacade.getRepository().getService(PiuTypeInstallStateSupervisor.class);
		if( Trace.valid( getClass(), 22 ) ) Trace.debug( getClass(), 22, "busyMark(ServiceType aServiceType, ServiceSubType aServiceSubType)","thePiuTypeInstallStateSupervisor: " + thePiuTypeInstallStateSupervisor);				
			
		// Is the Service Controller already busy with another activity ?
		if ((myExecutingServiceType.getValue().equals(ServiceType.None.getValue())) && (thePiuTypeInstallStateSupervisor.isIdle()))
		{
		// The Service Controller is not busy with another activity
			myExecutingServiceType = aServiceType;
			myExecutingServiceSubType = aServiceSubType;
			theAllowToExecute = true;
			// The event is fired only when a claim is accepted. A rejected call leaves both fields
			// unchanged and only writes a trace.
			ProgressInformationHandler.instance().firePropertyChange(NotifyingSystemUpgradePropertyName.ServiceStatus, new ServiceStatusInformationEvent(this, myExecutingServiceType, myExecutingServiceSubType, theAllowToExecute));
		}
		else
		{
		// Reject the new service.
			if( Trace.valid( getClass(), 22 ) ) Trace.debug( getClass(), 22, "busyMark(ServiceType aServiceType, ServiceSubType aServiceSubType)","A service is already in execution.\n\tmyExecutingServiceType: " + myExecutingServiceType + "\n\tmyExecutingServiceSubType: "+ myExecutingServiceSubType + "\n\tthePiuTypeInstallStateSupervisor state: " + thePiuTypeInstallStateSupervisor.isIdle());				
		}

		return(theAllowToExecute);
	}
	
	public synchronized ServiceType getExecutingServiceType()
	{
		return(myExecutingServiceType);
	}		

	/**
	 * Both fields are read under the controller lock, so the returned pair always belongs to the
	 * same service.
	 */
	public synchronized ServiceTypeInformation getExecutingServiceTypeInformation()
	{
		return(new ServiceTypeInformation(myExecutingServiceType, myExecutingServiceSubType));
	}
	
	public boolean isAnyUpgradeBackupServiceInExecution()
	{
		boolean theIsBusy = false;

		if (this.isBusy())
		{
			// The subtypes are compared by value. For example, a service marked with subtype
			// restore gives true, while subtype none, or any subtype not listed here, gives false
			// even though isBusy is true.
			if ((this.myExecutingServiceSubType.getValue().equals(ServiceSubType.install.getValue())) || 
					(this.myExecutingServiceSubType.getValue().equals(ServiceSubType.restore.getValue())) || 
					(this.myExecutingServiceSubType.getValue().equals(ServiceSubType.update.getValue())) || 
					(this.myExecutingServiceSubType.getValue().equals(ServiceSubType.upgrade.getValue())) || 
					(this.myExecutingServiceSubType.getValue().equals(ServiceSubType.verifyUpgrade.getValue())))
			{
				theIsBusy = true;					
			}
		}
		if( Trace.valid( getClass(), 21 ) ) Trace.debug( getClass(), 21, "isAnyUpgradeBackupServiceInExecution()", "RETURNS - theIsBusy: " + theIsBusy);										
		return(theIsBusy);		
	}
	
	/**Returns information about the Upgrade Backup Service(s) that are in execution (if any).
	 * 
	 * @return The service information.
	 * 
	 */
	
	public UpgradeBackupServiceInformation getExecutingUpgradeBackupServiceInformation()
	{
		if( Trace.valid( getClass(), 20 ) ) Trace.debug( getClass(), 20, "getExecutingUpgradeBackupServiceInformation()");
		
		// The busy flag here is the narrower upgrade/backup check, while the type and subtype
		// values are reported whatever service is marked.
		boolean theIsBusy = this.isAnyUpgradeBackupServiceInExecution();
		UpgradeBackupServiceInformation theUpgradeBackupServiceInformation = 
			new UpgradeBackupServiceInformation(theIsBusy, this.myExecutingServiceType.getValue(), this.myExecutingServiceSubType.getValue());
		
		return(theUpgradeBackupServiceInformation);
	}
			
	public synchronized boolean freeMark (ServiceType aServiceType, ServiceSubType aServiceSubType)
	{
		if( Trace.valid( getClass(), 20 ) ) Trace.debug( getClass(), 20, "freeMark(ServiceType aServiceType, ServiceSubType aServiceSubType)",
				"aServiceType: " + aServiceType + "\n\taServiceSubType: " + aServiceSubType);		

		boolean theAllowToExecute = true;
		
		// A release takes effect only when both the type and the subtype match the marked pair by
		// value. Releasing with the right type but a different subtype leaves the mark set.
		if((this.myExecutingServiceType.getValue().equals(aServiceType.getValue())) && (this.myExecutingServiceSubType.getValue().equals(aServiceSubType.getValue()))) //Is the current service the service to free mark ?
		{
			// The old pair is saved before the reset, so that the event names the service that
			// ended, with its allow flag set to false.
			ServiceType theServiceType = this.myExecutingServiceType;
			ServiceSubType theServiceSubType = this.myExecutingServiceSubType;
			this.myExecutingServiceType = ServiceType.None;
			this.myExecutingServiceSubType = ServiceSubType.none;
			ProgressInformationHandler.instance().firePropertyChange(NotifyingSystemUpgradePropertyName.ServiceStatus, new ServiceStatusInformationEvent(this, theServiceType, theServiceSubType, false));
		}
		else
		{
			// A mismatch while another service is marked is logged as an error and the mark is
			// kept. A release when nothing is marked is only traced and ignored.
			if (!this.myExecutingServiceType.getValue().equals(ServiceType.None.getValue()))
			{
				Trace.error( getClass(), "freeMark(ServiceType aServiceType, ServiceSubType aServiceSubType)", "The service that is requested to be free marked is not the one that is in execution!." +
				"myExecutingServiceType: " + this.myExecutingServiceType + "\n\tmyExecutingServiceSubType: "+ this.myExecutingServiceSubType + "\n\taServiceType: " + aServiceType + "\n\taServiceSubType: "+ aServiceSubType);
			}
			else
			{
				if( Trace.valid( getClass(), 22 ) ) Trace.debug( getClass(), 22, "freeMark(ServiceType aServiceType, ServiceSubType aServiceSubType)", "The service that is requested to be free marked is not in execution!!! (ignoring this free mark request)." + 
				"\n\tExecutingServiceType: " + this.myExecutingServiceType + "\n\tExecutingServiceSubType: "+ this.myExecutingServiceSubType + "\n\tService requested to be free marked: " + aServiceType + "\n\tSubService requested to be free marked: "+ aServiceSubType );
			}
		}
		
		// The return value is true in every branch, so callers cannot tell from it whether the
		// mark was actually cleared.
		return(theAllowToExecute);

	}

	/**
	 * Clears the mark unconditionally. Unlike freeMark, it fires no ServiceStatus event, so
	 * listeners are not told the service ended.
	 */
	public synchronized void freeMarkHard()
	{
		if( Trace.valid( ServiceController.class, 4 ) ) Trace.debug( "freeMarkHard()" );

		this.myExecutingServiceType = ServiceType.None;
		this.myExecutingServiceSubType = ServiceSubType.none;
	}
	
	
	public synchronized boolean isBusy()
	{
		boolean theIsBusy = false;

		// Only the marked type is checked; the supervisor is not consulted. So a false result from
		// isBusy does not imply that isIdle returns true.
		if (this.myExecutingServiceType == ServiceType.None) //Is the service controller not busy with a service ?
		{
			theIsBusy = false;
		}
		else
		{
		// The service controller is busy with a service.
			theIsBusy = true;
		}

		return(theIsBusy);
	}

	public synchronized boolean isIdle()
	{
		boolean theIsIdle = false;
		
		// Idle needs both no marked service type and an idle supervisor, the same condition
		// busyMark uses to accept a claim.
		PiuTypeInstallStateSupervisor thePiuTypeInstallStateSupervisor = (PiuTypeInstallStateSupervisor)ServiceLocatorFacade.getRepository().getService(PiuTypeInstallStateSupervisor.class);

		//Is the service controller idle? That is, the service that is/has been in execution is marked as free ?
		if ((this.myExecutingServiceType.getValue().equals(ServiceType.None.getValue())) && (thePiuTypeInstallStateSupervisor.isIdle()))
		{
			theIsIdle = true;
		}

		return(theIsIdle);
	}	
	
	
}
