/*
 * Holds the accepted values of the SoftwareInformation version attribute and checks a parsed value
 * against them, reporting an illegal value through the inherited error routine.
 */
package se.elnolia.cello.configurationversion.file.softwareinformation.parser;

import org.xml.sax.Locator;

import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreDataHandler;
import se.elnolia.cello.su.xmlparser.base.AttributeValue;
import se.elnolia.cello.su.xmlparser.base.ValidateException;

public class SoftwareInformationVersionValue extends AttributeValue {

	public static final String HighestKnownVersion = "2";

	public static String[] getValues() {
		// A fresh array is built on each call, so a caller that changes the returned array cannot
		// alter the accepted set.
		return new String[] { "1", HighestKnownVersion };
	}

	public static void validate(final String aValue, final Locator aLocator) throws ValidateException {
		if (validate(aValue, getValues()) == false) {
			errorIllegalAttributeValue(SoftwareInformationVersionValue.class,
					"validate(String aValue, Locator aLocator)", BackupRestoreDataHandler.instance()
							.getCurrentFileName(),
					SoftwareInformationRootElementName.SoftwareInformation.getValue(),
					SoftwareInformationAttributeName.Version.getValue(), aValue, getValues(),
					aLocator);
		}
	}

}
