/*
 * Exception type for node information file creation errors; it only passes its detail text to
 * ConfigurationVersionException.
 */
package se.elnolia.cello.configurationversion.file.nodeinformation.create;

import se.elnolia.cello.configurationversion.main.exception.ConfigurationVersionException;

public class NodeInformationDataFileCreatorException extends
		ConfigurationVersionException {

	public NodeInformationDataFileCreatorException(String aDetailedInformation)
	{
		super(aDetailedInformation);
	}
}
