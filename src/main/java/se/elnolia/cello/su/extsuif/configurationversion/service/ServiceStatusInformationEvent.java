/*
 * Event reporting whether a service of a given type and sub type is currently executing. The owner
 * passed in becomes the EventObject source.
 */
package se.elnolia.cello.su.extsuif.configurationversion.service;

import java.util.EventObject;

/**
 * Event carrying the status of a service.
 *
 */
public class ServiceStatusInformationEvent extends EventObject {
	
	/**
	 * Public, non-final fields, so receivers can read and overwrite them directly.
	 */
	public ServiceType serviceType = null;
	public ServiceSubType serviceSubType = null;
	public boolean isExecuting = false;
	
	public ServiceStatusInformationEvent( Object aOwner, ServiceType aServiceType, ServiceSubType aServiceSubType, boolean aIsServiceExecuting  ) {
		super(aOwner);
		serviceType = aServiceType;
		serviceSubType = aServiceSubType;
		isExecuting = aIsServiceExecuting;
	} 
	
	
	/**
	 * Adds the three fields, each on its own indented line, after the EventObject text.
	 */
	public String toString() {
		return  super.toString() + 
		"\n\tserviceType: " + serviceType +
		"\n\tserviceSubType: " + serviceSubType + 
		"\n\tisExecuting: " + isExecuting;
	}

}
