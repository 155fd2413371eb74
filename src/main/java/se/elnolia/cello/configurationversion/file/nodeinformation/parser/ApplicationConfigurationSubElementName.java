/*
 * Defines the ApplicationData child name of ApplicationConfiguration as a property constant and
 * validates the children collected under that name, reporting errors against the fixed file name
 * "nodeinformation.xml".
 */
package se.elnolia.cello.configurationversion.file.nodeinformation.parser;

import java.util.Collection;

import org.xml.sax.Locator;

import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreXmlProperty;
import se.elnolia.cello.su.xmlparser.base.ValidateException;

public class ApplicationConfigurationSubElementName extends BackupRestoreXmlProperty {

	// ---------------------------------------------------------------------------------------------

	public final static ApplicationConfigurationSubElementName ApplicationData = new ApplicationConfigurationSubElementName("ApplicationData", true);

	// ---------------------------------------------------------------------------------------------

	private ApplicationConfigurationSubElementName(String aName, boolean anIsRequired) {
		super(aName, anIsRequired);
	}

	// ---------------------------------------------------------------------------------------------

	public void validate(Collection anApplicationDataElements, Locator aLocator) throws ValidateException {
		// Passes the file name, the parent element name and the collected children to the base
		// check, so any error points at ApplicationConfiguration at the given locator.
		super.validate(  "nodeinformation.xml",
							  NodeInformationSubElementName.ApplicationConfiguration.getValue(),
							  anApplicationDataElements,
							  aLocator);
	}

	// ---------------------------------------------------------------------------------------------
}
