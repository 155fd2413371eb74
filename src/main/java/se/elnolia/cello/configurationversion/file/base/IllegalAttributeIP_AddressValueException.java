package se.elnolia.cello.configurationversion.file.base;

import org.xml.sax.Locator;

import se.elnolia.cello.su.xmlparser.base.ValidateException;

/*******************************************************************************
 * Thrown when a DOM XML parsing attribute key value has a not allowed value.
 ******************************************************************************/public class 
IllegalAttributeIP_AddressValueException extends ValidateException {
	
	/***************************************************************************
	 * Creates an IllegalAttributeIP_AddressValueException with the specified detail message.
	 * 
	 * @param aMessage the detail message.
	 * @param aLocator a Locator that can be queried for the location 
	 * 		(line number, node content, et c) associated with parsing exception.
	 **************************************************************************/	
	public IllegalAttributeIP_AddressValueException(String aMessage, Locator aLocator) {
		// The locator lets the parsing code report where in the XML the value was found.
		super(aMessage, aLocator);
	}
}
