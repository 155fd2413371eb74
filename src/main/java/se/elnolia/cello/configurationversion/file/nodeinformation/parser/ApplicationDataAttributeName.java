/*
 * Defines the two attributes of an ApplicationData element, "name" and "value", both marked as
 * required. validate checks one attribute value, reporting errors against the handler's current
 * file name and the ApplicationData element. verifyNames checks an attribute list against exactly
 * these two names; ApplicationDataElement treats a null or non-empty result as unknown attributes.
 */
package se.elnolia.cello.configurationversion.file.nodeinformation.parser;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreDataHandler;
import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreXmlProperty;
import se.elnolia.cello.su.xmlparser.base.ValidateException;
import se.elnolia.cello.sudom.parser.dom.util.locator.LocatorProxy;
import se.elnolia.cello.upgradepackage.trace.Trace;

public class ApplicationDataAttributeName extends BackupRestoreXmlProperty {

	// ---------------------------------------------------------------------------------------------

	public final static ApplicationDataAttributeName Name  = new ApplicationDataAttributeName("name", true);
	/**
	 * Required like name; validate receives the attribute's value, which is null when the
	 * attribute was absent from the parsed list.
	 */
	public final static ApplicationDataAttributeName Value = new ApplicationDataAttributeName("value", true);

	// ---------------------------------------------------------------------------------------------

	private ApplicationDataAttributeName(String aName, boolean anIsRequired) {
		super(aName, anIsRequired);
	}

	// ---------------------------------------------------------------------------------------------

	public void validate(String anAttributeValue, Locator aLocator) throws ValidateException {
		if(Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20,
						"validate(String anAttributeValue, Locator aLocator",
						"anAttributeValue: " + anAttributeValue + "\n" +
							 "\taLocator: " + LocatorProxy.getLocatorInfo(aLocator));
		}
		// The current file name is read from the shared handler on each call, so it reflects
		// whichever file is being parsed at that moment.
		super.validate(BackupRestoreDataHandler.instance().getCurrentFileName(), ApplicationConfigurationSubElementName.ApplicationData.getValue(), anAttributeValue, aLocator);
	}

	// ---------------------------------------------------------------------------------------------

	public static String[] verifyNames(AttributeList anAttributeList) {
		// The allowed names are "name" and "value"; an attribute list holding, for example, "type"
		// as well would not pass the check.
		return verifyNames(anAttributeList, new String[]{Name.getValue(), Value.getValue()});
	}

	// ---------------------------------------------------------------------------------------------
}
