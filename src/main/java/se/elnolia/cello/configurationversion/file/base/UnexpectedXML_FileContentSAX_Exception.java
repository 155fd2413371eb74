package se.elnolia.cello.configurationversion.file.base;

/*******************************************************************************
 * Instances of this class represents an exception caused by an unexpected ConfigurationVersionFile XML tag.
 ******************************************************************************/
public class UnexpectedXML_FileContentSAX_Exception extends ConfigurationVersionSAX_Exception {
	
	/***************************************************************************
	 * Used to construct an instance of this class.
	 * 
	 * @param aMessage the detailed message.
	 **************************************************************************/	
	public UnexpectedXML_FileContentSAX_Exception(String aMessage) {
		// A subclass so that callers can handle unexpected content apart from other parse errors.
		super(aMessage);
	}
}
