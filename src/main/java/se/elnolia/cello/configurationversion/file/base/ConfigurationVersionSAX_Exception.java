package se.elnolia.cello.configurationversion.file.base;

import org.xml.sax.SAXParseException;

/*******************************************************************************
 * Instances of this class represents a ConfigurationVersionFile SAX exception.
 ******************************************************************************/
public class ConfigurationVersionSAX_Exception extends SAXParseException {
	
	/***************************************************************************
	 * Used to construct an instance of this class.
	 * 
	 * @param aMessage the detailed message.
	 **************************************************************************/
	public ConfigurationVersionSAX_Exception(String aMessage) {
		// The message is the only real content; public and system ids are empty and line and
		// column are zero, so a handler reading the location gets no position.
		super(aMessage, "", "", 0, 0);	
	}
}
