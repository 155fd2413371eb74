/*
 * A closed set of three service types, each a single instance labelled with its own name. The
 * private constructor stops code outside the class from creating more.
 */
package se.elnolia.cello.su.extsuif.configurationversion.service;

import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.Enumer;

/**
 * This enumeration contains the supported service types.
 *
 */
public class ServiceType  extends Enumer {

	public static final ServiceType SystemUpgrade = new ServiceType( "SystemUpgrade" );
	public static final ServiceType ConfigurationVersion = new ServiceType( "ConfigurationVersion" );
	public static final ServiceType None = new ServiceType( "None" );	
	
	private ServiceType( String aEnumLabel ) {
		super( aEnumLabel );
	} 
	
	
}
