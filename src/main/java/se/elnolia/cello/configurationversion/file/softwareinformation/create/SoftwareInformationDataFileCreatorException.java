/*
 * Checked exception for the software-information file creator, carrying only a message passed to
 * ConfigurationVersionException.
 */
package se.elnolia.cello.configurationversion.file.softwareinformation.create;

import se.elnolia.cello.configurationversion.main.exception.ConfigurationVersionException;

public class SoftwareInformationDataFileCreatorException extends ConfigurationVersionException {

	public SoftwareInformationDataFileCreatorException(String aMessage) {
		super(aMessage);
	}
}
