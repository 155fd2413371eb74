package se.elnolia.cello.configurationversion.base;

import se.elnolia.cello.configurationversion.main.exception.ConfigurationVersionException;

/**
 * This indication is thrown if error occur in communication with the FTP server
 *
 */
public class FTP_ServerIsNotAccessibleException extends ConfigurationVersionException{
	
	/*
	 * ********************* CONSTRUCTOR **********************
	 */
	public FTP_ServerIsNotAccessibleException(String aReason) {
		// The reason text is passed unchanged to the ConfigurationVersionException base, which is
		// the only place it is kept.
		super(aReason);
	} // End FTP_ServerIsNotAccessibleException

	
} // End FTP_ServerIsNotAccessibleException
