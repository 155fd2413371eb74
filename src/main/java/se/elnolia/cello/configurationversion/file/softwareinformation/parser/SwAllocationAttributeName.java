/*
 * Names the single required ldn attribute of a SwAllocation element. A parsed ldn value is checked
 * through the inherited property validation, with the current file and the SwAllocation element as
 * context, and an attribute list can be screened against the allowed names.
 */
package se.elnolia.cello.configurationversion.file.softwareinformation.parser;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreDataHandler;
import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreXmlProperty;
import se.elnolia.cello.su.xmlparser.base.ValidateException;
import se.elnolia.cello.sudom.parser.dom.util.locator.LocatorProxy;
import se.elnolia.cello.upgradepackage.trace.Trace;

public class SwAllocationAttributeName extends BackupRestoreXmlProperty {

	public static final SwAllocationAttributeName Ldn = new SwAllocationAttributeName("ldn", true);

	private SwAllocationAttributeName(final String anName, final boolean aRequired) {
		super(anName, aRequired);
	}

	public void validate(final String aSwAllocationAttributeValue, final Locator aLocator)
			throws ValidateException {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20,
					"validate(String anAttributeValue, Locator aLocator",
					"anAttributeValue: " + aSwAllocationAttributeValue + "\n\taLocator: "
							+ LocatorProxy.getLocatorInfo(aLocator));
		}
		super.validate(BackupRestoreDataHandler.instance().getCurrentFileName(),
				SwAllocationsSubElementName.SwAllocation.getValue(), aSwAllocationAttributeValue,
				aLocator);
	}

	public static String[] verifyNames(final AttributeList anAttributeList) {
		// The allowed-name list given to the inherited check holds ldn alone; SwAllocation treats
		// any name in the returned array as an unknown attribute.
		return verifyNames(anAttributeList, new String[] { Ldn.getValue() });
	}

}
