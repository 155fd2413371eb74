package se.elnolia.cello.upgradepackage.upgrade.step.replaceconfigsupportmos;

import org.xml.sax.SAXException;

/**
 * The class <code>ReplaceConfigSupportMOsOpException</code> is used when a corresponding exception 
 * is thrown by a method of the interface ReplaceConfigSupportMOsOpInterface and implementations.
 */
public class ReplaceConfigSupportMOsOpException extends SAXException{
	/** 
	 * Constructor with error message
	 * @param aParams error message
	 */
	public ReplaceConfigSupportMOsOpException(String aParams) {
		// Extends SAXException, so callers declaring SAXException can propagate it without
		// wrapping.
		super(aParams);
	}
}
