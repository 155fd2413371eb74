/*
 * Defines the two required attributes of the BackupRestoreInfo element, "revision" and "index", as
 * property constants. validate checks one attribute value and reports any error against the
 * handler's current file name and the BackupRestoreInfo element at the given locator. verifyNames
 * checks a parsed attribute list against exactly these two names, in the same way as the
 * ApplicationData attributes.
 */
package se.elnolia.cello.configurationversion.file.nodeinformation.parser;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreDataHandler;
import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreXmlProperty;
import se.elnolia.cello.su.xmlparser.base.ValidateException;
import se.elnolia.cello.sudom.parser.dom.util.locator.LocatorProxy;
import se.elnolia.cello.upgradepackage.trace.Trace;

public class BackupRestoreInfoAttributeName extends BackupRestoreXmlProperty {

	// ---------------------------------------------------------------------------------------------

	public final static BackupRestoreInfoAttributeName Revision    = new BackupRestoreInfoAttributeName("revision", true);
	/**
	 * Required like revision; a missing attribute reaches validate as a null value.
	 */
	public final static BackupRestoreInfoAttributeName Index       = new BackupRestoreInfoAttributeName("index", true);

	// ---------------------------------------------------------------------------------------------
	
	private BackupRestoreInfoAttributeName(String aName, boolean anIsRequired) {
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
		// The file name is read from the shared handler when validate is called, not when the
		// constant is created.
		super.validate(BackupRestoreDataHandler.instance().getCurrentFileName(), NodeInformationSubElementName.BackupRestoreInfo.getValue(), anAttributeValue, aLocator);
	}
	
	// ---------------------------------------------------------------------------------------------

	public static String[] verifyNames(AttributeList anAttributeList) {								 
		// Only "revision" and "index" are allowed; any other attribute name in the list fails the
		// check.
		return verifyNames(anAttributeList, new String[]{Revision.getValue(), Index.getValue()});
	}
	
	// ---------------------------------------------------------------------------------------------
}
