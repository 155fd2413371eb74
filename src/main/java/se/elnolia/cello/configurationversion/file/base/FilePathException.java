package se.elnolia.cello.configurationversion.file.base;

import se.elnolia.cello.configurationversion.main.exception.ConfigurationVersionException;

/*******************************************************************************
 * Instances of this class represents an ConfigurationVersion file path exception.
 ******************************************************************************/
public class FilePathException extends ConfigurationVersionException {

	/***************************************************************************
	 * Used to construct an instance of this class.
	 * 
	 * @param aMessage the detailed message.
	 **************************************************************************/	
	public FilePathException(String aMessage) {
		// Lets path errors travel through code that handles ConfigurationVersionException.
		super(aMessage);
	}
}
