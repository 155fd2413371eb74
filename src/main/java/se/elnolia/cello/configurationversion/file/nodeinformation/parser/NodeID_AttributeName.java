package se.elnolia.cello.configurationversion.file.nodeinformation.parser;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreDataHandler;
import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreXmlProperty;
import se.elnolia.cello.su.xmlparser.base.ValidateException;
import se.elnolia.cello.sudom.parser.dom.util.locator.LocatorProxy;
import se.elnolia.cello.upgradepackage.trace.Trace;

/**
 * Attribute names allowed on the NodeID element. FDN is mandatory, while ipAddress and site are
 * optional.
 */
public class NodeID_AttributeName extends BackupRestoreXmlProperty {
	public static final NodeID_AttributeName FDN = new NodeID_AttributeName("fdn", true);
	public static final NodeID_AttributeName IP_Address = new NodeID_AttributeName("ipAddress", false);
	public static final NodeID_AttributeName Site = new NodeID_AttributeName("site", false);

	/**
	 * Constructor
	 * 
	 * @param aName
	 *            the name of this XML-Property
	 * @param aMandatoryFlag
	 *            flag telling whether this property must be present or not
	 */
	private NodeID_AttributeName(String aName, boolean aMandatoryFlag) {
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

		// Only a missing mandatory value is an error; an optional attribute that is absent, or any
		// present value, passes without further checks.
		if (anAttributeValue == null && isMandatory) {
			errorAttributeMissing(getClass(), "validate(String aValue, Locator aLocator)", BackupRestoreDataHandler.instance().getCurrentFileName(), NodeInformationSubElementName.NodeID.getValue(),
					super.getValue(), aLocator);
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
		// This list is the complete set of names accepted on NodeID; adding a new constant without
		// listing it here makes that attribute be reported as unknown.
		final String[] tmpAttributeEntries = { FDN.getValue(), IP_Address.getValue(), Site.getValue() };
		return verifyNames(anAttributeList, tmpAttributeEntries);
	}
}
