/*
 * Gives callers a ConfigurationServiceInterface. Each call builds a new ConfigurationService, so
 * callers share no instance.
 */
package se.elnolia.cello.configurationversion.service;

import se.elnolia.cello.upgradepackage.trace.Trace;

public class ConfigurationServiceFacade {

	public static ConfigurationServiceInterface getConfigurationServiceInterface()
	{
		if( Trace.valid( ConfigurationServiceFacade.class, 20 ) ) Trace.debug( ConfigurationServiceFacade.class, 20, "getConfigurationServiceInterface ()");
		
		return (new ConfigurationService());
	}

}
