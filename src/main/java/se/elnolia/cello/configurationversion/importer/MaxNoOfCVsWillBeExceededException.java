/*
 * ConfigurationVersionException subtype whose single constructor forwards the given message to the
 * superclass unchanged.
 */
package se.elnolia.cello.configurationversion.importer;

import se.elnolia.cello.configurationversion.main.exception.ConfigurationVersionException;

public class MaxNoOfCVsWillBeExceededException extends ConfigurationVersionException 
{
	
	public MaxNoOfCVsWillBeExceededException(String aMessage){
		
		super(aMessage);
	}

}
