/*
 * Holds one service type and subtype pair, such as the snapshot that ServiceController returns.
 * There are no setters, so the pair is fixed once the constructor has run.
 */
package se.elnolia.cello.configurationversion.service;

import se.elnolia.cello.su.extsuif.configurationversion.service.ServiceSubType;
import se.elnolia.cello.su.extsuif.configurationversion.service.ServiceType;

public class ServiceTypeInformation {


	private ServiceType myServiceType;
	private ServiceSubType myServiceSubType;
	
	public ServiceTypeInformation(ServiceType aServiceType, ServiceSubType aServiceSubType)
	{
		// These defaults are overwritten straight away by the arguments, so a null argument is
		// stored as null.
		myServiceType = ServiceType.None;
		myServiceSubType = ServiceSubType.none;
		myServiceType = aServiceType;
		myServiceSubType = aServiceSubType;
	}
	
	/**
	 * The object counts as busy when its type is not the ServiceType.None constant; the subtype
	 * plays no part in the result.
	 */
	public synchronized boolean isBusy()
	{
		boolean theIsBusy = false;

		if (this.myServiceType == ServiceType.None) //Is the service controller not busy with a service ?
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
	
	public ServiceType getServiceType()
	{
		return(this.myServiceType);
	}
	
	public ServiceSubType getServiceSubType()
	{
		return(this.myServiceSubType);
	}	

	public String toString ()
	{
		StringBuffer theBuffer = new StringBuffer();

		// The output puts each field on its own tab-indented line, for example "\n\tmyServiceType;
		// X\n\tmyServiceSubType; Y".
		theBuffer.append( "\n\t" ); theBuffer.append( "myServiceType; " ); theBuffer.append( myServiceType );
		theBuffer.append( "\n\t" ); theBuffer.append( "myServiceSubType; " ); theBuffer.append( myServiceSubType );

		return( theBuffer.toString() );
	}


}
