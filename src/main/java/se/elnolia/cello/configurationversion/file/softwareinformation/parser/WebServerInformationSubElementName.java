/*
 * Declares the named child elements allowed under WebServerInformation; Slots is the only one so
 * far, and it is mandatory. Validation is forwarded to BackupRestoreXmlProperty, together with the
 * current file name. The private constructor makes the static constants the only instances.
 */
package se.elnolia.cello.configurationversion.file.softwareinformation.parser;

import java.util.Collection;

import org.xml.sax.Locator;

import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreDataHandler;
import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreXmlElement;
import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreXmlProperty;
import se.elnolia.cello.su.xmlparser.base.ValidateException;

public class WebServerInformationSubElementName extends BackupRestoreXmlProperty
{
	public static final WebServerInformationSubElementName Slots = new WebServerInformationSubElementName( "Slots", true );
	
	private WebServerInformationSubElementName( String aValue, boolean isMandatory )
	{
		super( aValue, isMandatory );
	}
	
	/**
	 * The file name is read from the BackupRestoreDataHandler singleton at call time. It therefore
	 * reflects whichever file was last set as current.
	 */
	public void validate(BackupRestoreXmlElement theWebServerInformation, Locator aLocator) throws ValidateException
	{
		super.validate( BackupRestoreDataHandler.instance().getCurrentFileName(), 
				SoftwareInformationSubElementName.ActiveOtherLMsInformation.getValue(), theWebServerInformation, aLocator);
	}
	
	/**
	 * Overload for a collection of children, checked under the SwAllocation name.
	 */
	public void validate(Collection theSwAllocations, Locator aLocator) throws ValidateException
	{
		super.validate( BackupRestoreDataHandler.instance().getCurrentFileName(), 
				SwAllocationsSubElementName.SwAllocation.getValue(), theSwAllocations, aLocator );
	}
}
