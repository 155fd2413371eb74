package se.elnolia.cello.configurationversion.file.dependency.parser;

import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreXmlProperty;

/**
 * Represents the name of the XML root element in configuration version data files.
 * 
 */
public class UP_ListRootElementName extends BackupRestoreXmlProperty {

	/**
	 * This is the single root element name, and it is marked as mandatory. It is used as the
	 * element name in every report and in the printed tags.
	 */
	public static final UP_ListRootElementName UP_List = new UP_ListRootElementName( "UP_List", true );
	
	private UP_ListRootElementName( String aName, boolean aMandotory ) {
	
		super( aName, aMandotory );
	}
}
