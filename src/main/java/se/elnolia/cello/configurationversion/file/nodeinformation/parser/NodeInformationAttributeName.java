package se.elnolia.cello.configurationversion.file.nodeinformation.parser;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreDataHandler;
import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreXmlProperty;
import se.elnolia.cello.su.xmlparser.base.ValidateException;
import se.elnolia.cello.sudom.parser.dom.util.locator.LocatorProxy;
import se.elnolia.cello.upgradepackage.trace.Trace;

/**
 * Attribute names of the root NodeInformation element, currently only the mandatory version
 * attribute.
 */
public class NodeInformationAttributeName extends BackupRestoreXmlProperty {
	public static final NodeInformationAttributeName Version = new NodeInformationAttributeName("version", true);

	/**
	 * Constructor
	 * 
	 * @param aName
	 *            the name of this XML-Property
	 * @param aMandatoryFlag
	 *            flag telling whether this property must be present or not
	 */
	private NodeInformationAttributeName(String aName, boolean aMandatoryFlag) {
		super(aName, aMandatoryFlag);
	}

	/**
	 * To validate the values
	 * 
	 * @param anAttributeValue
	 *            the value to verify
	 * @param aLocator
	 *            the locator object for pin point exception handling
	 * @throws ValidateException
	 */
	public void validate(String anAttributeValue, Locator aLocator) throws ValidateException {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "validate(String anAttributeValue, Locator aLocator", "anAttributeValue: " + anAttributeValue + "\n\taLocator: " + LocatorProxy.getLocatorInfo(aLocator));
		}

		// The shared checks in the superclass run first, tagged with the current file and the
		// NodeInformation root element, before any check specific to a single attribute.
		super.validate(BackupRestoreDataHandler.instance().getCurrentFileName(), NodeInformationRootElementName.NodeInformation.getValue(), anAttributeValue, aLocator);

		// Only the version attribute gets the extra value check; attribute names added later skip
		// it unless they are given a branch of their own.
		if (getValue().equals(Version.getValue())) {
			NodeInformationVersionValue.validate(anAttributeValue, aLocator);
		}
	}

	/**
	 * Checks if there are attribute names not defined for this element.
	 * 
	 * @param anAttributeList
	 *            the list of attribute names to verify
	 * @return the array of extra attribute names not defined for parent element.
	 *         If no extra attributes are found, then the returning array is empty.
	 */
	public static String[] verifyNames(AttributeList anAttributeList) {
		// Version is the only name accepted on the root element, so any other attribute comes back
		// as an extra name.
		final String[] tmpAttributeEntries = { Version.getValue() };
		return verifyNames(anAttributeList, tmpAttributeEntries);
	}
}
