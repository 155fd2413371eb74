/*
 * ConfigurationVersionException subtype with no state of its own; its constructor forwards the
 * message to the superclass.
 */
package se.elnolia.cello.configurationversion.importer;

import se.elnolia.cello.configurationversion.main.exception.ConfigurationVersionException;

public class CV_NameAlreadyExistsException extends ConfigurationVersionException 
{
	
	public CV_NameAlreadyExistsException(String aMessage){
		
		super(aMessage);
	}

}
