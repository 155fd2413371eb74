package se.elnolia.cello.configurationversion.importer;

import se.elnolia.cello.configurationversion.main.exception.ActionNotAllowedException;

/**
 * Entry point for requesting a CV import.
 */
public interface ImporterInterface
{
	/**
	 * This method generates a request to import a configuration version
	 * 
	 * @param aFilePath  path to import directory
	 * @param aFileName  name of file to import
	 * @param aNewCVName new cv name
	 * @param aCV_Comment new cv comment
	 */
	public void importRequest(final String aFilePath, final String aFileName, final String aNewCVName, final String aCV_Comment) throws ActionNotAllowedException;	
}
