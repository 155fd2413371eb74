package se.elnolia.cello.upgradepackage.upgrade.step.replaceconfigsupportmos;

import org.xml.sax.SAXException;

/**
 * The class <code>RPU_HandlerException</code> is used when a corresponding exception 
 * is thrown by a method of the interface RPU_HandlerInterface and implementations.
 */
public class RPU_HandlerException extends SAXException{
	/** 
	 * Constructor with error message
	 * @param aParams error message
	 */
	public RPU_HandlerException(String aParams) {
		// Extends SAXException so it can pass through code that only declares SAXException.
		super(aParams);
	}
}
