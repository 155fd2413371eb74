package se.elnolia.cello.configurationversion.base;

import se.elnolia.cello.configurationversion.main.exception.ConfigurationVersionException;

/**
 * This indication is thrown if there is NOT enough disk space for
 * intended activity to be performed on the node.
 *
 */
public class InsufficientDiskSpaceOnNodeException extends ConfigurationVersionException{
	
	/*
	 * ********************* CONSTRUCTOR **********************
	 */
	public InsufficientDiskSpaceOnNodeException(String aReason) {
		// The reason text is passed unchanged to the ConfigurationVersionException base exception.
		super(aReason);
	} // End InsufficientDiskSpaceOnNodeException

	
} // End InsufficientDiskSpaceOnNodeException
