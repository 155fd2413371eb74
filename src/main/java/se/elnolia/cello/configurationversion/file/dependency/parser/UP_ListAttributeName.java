package se.elnolia.cello.configurationversion.file.dependency.parser;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreDataHandler;
import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreXmlProperty;
import se.elnolia.cello.su.xmlparser.base.ValidateException;
import se.elnolia.cello.sudom.parser.dom.util.locator.LocatorProxy;
import se.elnolia.cello.upgradepackage.trace.Trace;

/**
 * Represents the attributes in a UP_List element.
 * 
 */
public class UP_ListAttributeName extends BackupRestoreXmlProperty {

	public static final UP_ListAttributeName Version = new UP_ListAttributeName( "version", true );
	
	private UP_ListAttributeName( String aName, boolean aMandotory ) {
		
		super( aName, aMandotory );
	}
	/**
	 * Runs the general property check first. The version attribute is then also checked against
	 * the supported version values.
	 */
	public void validate(String anAttributeValue, Locator aLocator) throws ValidateException {
		
		if ( Trace.valid( getClass(), 20 ) )
			Trace.debug( getClass(), 20, 
						 "validate(String anAttributeValue, Locator aLocator",
					     "anAttributeValue: "+ anAttributeValue
					     +"\n\taLocator: "+ LocatorProxy.getLocatorInfo(aLocator));
		
		// Validate the attribute value
		super.validate( BackupRestoreDataHandler.instance().getCurrentFileName(), 
		                UP_ListRootElementName.UP_List.getValue(), 
		                anAttributeValue, aLocator );
		// The version attribute also needs a supported version value
		if ( getValue().equals( Version.getValue() ) ) {
			// This extra check runs only for the version attribute, which is the only constant
			// this class declares at present.
			UP_ListVersionValue.validate( anAttributeValue, aLocator );
		}
	}
	/**
	 * Validates the names of the attributes of an UP_List element.
	 * It reports mandatory attributes that aren't in the list and attributes in the list that isn't allowed.<br>
	 * The attributes {<code>Version</code>} are mandatory<br> 
	 *   
	 * @param anAttributeList the list of attributes to validate 
	 *
	 * @return empty list if all allowed and mandatory attributes exist in the list<br>
	 *         otherwise a list of the unknown attributes
	 */
	public static String[] verifyNames( AttributeList anAttributeList ) {
	
		// Version is the only allowed attribute name, so any other attribute on UP_List is
		// returned as unknown.
		return verifyNames( anAttributeList, new String [] { Version.getValue() } );
	}	
}
