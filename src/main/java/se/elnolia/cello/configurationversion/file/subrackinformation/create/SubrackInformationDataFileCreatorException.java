/*
 * Signals a failure to build the subrack information content, thrown by createDom and by the
 * Subrack constructor when a required attribute is null.
 */
package se.elnolia.cello.configurationversion.file.subrackinformation.create;

import se.elnolia.cello.configurationversion.main.exception.ConfigurationVersionException;

/**
 * Specific SubrackInformationDataFileCreatorException.
 */

public class SubrackInformationDataFileCreatorException extends ConfigurationVersionException {

	/**
	 * SubrackInformationDataFileCreatorException constructor comment.
	 * 
	 * @param aMsg
	 *            java.lang.String
	 */
	public SubrackInformationDataFileCreatorException(final String aMsg) {
		// Callers already embed the class name and cause in the message.
		super(aMsg);
	}

}
