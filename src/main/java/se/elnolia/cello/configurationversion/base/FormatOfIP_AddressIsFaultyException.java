package se.elnolia.cello.configurationversion.base;

import se.elnolia.cello.configurationversion.main.exception.ConfigurationVersionException;

/**
 * This indication is thrown if the format of an IP address is faulty
 *
 */
public class FormatOfIP_AddressIsFaultyException extends ConfigurationVersionException{
	
	/*
	 * ********************* CONSTRUCTOR **********************
	 */
	public FormatOfIP_AddressIsFaultyException(String aReason) {
		// The reason text is handed straight to the base exception; this class adds no fields of
		// its own.
		super(aReason);
	} // End FormatOfIP_AddressIsFaultyException

	
} // End FormatOfIP_AddressIsFaultyException
