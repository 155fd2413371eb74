/*
 * Defines the closed set of child element names that may appear under the SoftwareInformation
 * root, each a shared constant marked required. Checking a child element is delegated to the
 * inherited property validation. The current file name comes from the shared
 * BackupRestoreDataHandler singleton and the root element's name is given as the parent, so any
 * report points at the file and element being parsed.
 */
package se.elnolia.cello.configurationversion.file.softwareinformation.parser;

import org.xml.sax.Locator;

import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreDataHandler;
import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreXmlElement;
import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreXmlProperty;
import se.elnolia.cello.su.xmlparser.base.ValidateException;

public class SoftwareInformationSubElementName extends BackupRestoreXmlProperty {

	/**
	 * The private constructor means these four instances are the only ones; callers compare
	 * against them or read their names with getValue.
	 */
	public static final SoftwareInformationSubElementName SwAllocations =
		new SoftwareInformationSubElementName("SwAllocations", true);
	public static final SoftwareInformationSubElementName JvmInformation =
		new SoftwareInformationSubElementName("JvmInformation", true);
	public static final SoftwareInformationSubElementName WebServerInformation =
		new SoftwareInformationSubElementName("WebServerInformation", true);
	public static final SoftwareInformationSubElementName ActiveOtherLMsInformation =
		new SoftwareInformationSubElementName("ActiveOtherLMsInformation", true);

	// ==========================================================================
	// Private Constructor
	// ==========================================================================
	private SoftwareInformationSubElementName(final String aValue,
			final boolean aRequired) {
		super(aValue, aRequired);
	}

	// ==========================================================================
	// Public Methods
	// ==========================================================================
	public void validate(final BackupRestoreXmlElement aSoftwareInformation,
			final Locator aLocator) throws ValidateException {
		super.validate(BackupRestoreDataHandler.instance().getCurrentFileName(),
				SoftwareInformationRootElementName.SoftwareInformation.getValue(),
				aSoftwareInformation, aLocator);
	}

}
