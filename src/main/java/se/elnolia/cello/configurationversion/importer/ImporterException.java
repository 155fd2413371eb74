package se.elnolia.cello.configurationversion.importer;

import se.elnolia.cello.configurationversion.main.exception.ConfigurationVersionException;

/**
 * General failure during CV import.
 */
public class ImporterException extends ConfigurationVersionException
{
	/**
	 * @param aMessgae contains information about the error
	 */
	public ImporterException(String aMessgae)
	{
		super (aMessgae);
	}
}
