/*
 * ConfigurationVersionException subtype with one message-only constructor that hands the text to
 * its superclass.
 */
package se.elnolia.cello.configurationversion.importer;

import se.elnolia.cello.configurationversion.main.exception.ConfigurationVersionException;

public class CV_BackupFileNotFoundException extends ConfigurationVersionException 
{
	
	public CV_BackupFileNotFoundException(String aMessage){
		
		super(aMessage);
	}

}
