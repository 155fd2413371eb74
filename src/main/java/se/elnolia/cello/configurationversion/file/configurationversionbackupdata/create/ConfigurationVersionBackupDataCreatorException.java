package se.elnolia.cello.configurationversion.file.configurationversionbackupdata.create;

import se.elnolia.cello.configurationversion.export.control.ExporterException;

/*******************************************************************************
 * Instances of this class represents a Configuration Version backup data creation exception.
 ******************************************************************************/public class 
ConfigurationVersionBackupDataCreatorException extends ExporterException {
	
	/***************************************************************************
	 * Used to construct an instance of this class.
	 * 
	 * @param aMessage the detailed message.
	 **************************************************************************/
	public ConfigurationVersionBackupDataCreatorException(String aMessage) {
		// Subclassing ExporterException lets export code handle these failures together with its
		// own.
		super(aMessage);
	}
}
